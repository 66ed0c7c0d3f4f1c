package com.peltavel.easegis.vigilance.activity.Leads.AO;

import android.os.Bundle;

/**
 * Today's leads of this AO: the AO leads table in its TODAYS mode.
 */
public class TodaysLeadsAO extends LeadsAOActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_lead_type", LEADS_AO_TYPE.TODAYS);
        super.onCreate(savedInstanceState);
    }
}
