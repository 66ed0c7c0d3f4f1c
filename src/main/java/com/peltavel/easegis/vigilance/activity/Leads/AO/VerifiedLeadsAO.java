package com.peltavel.easegis.vigilance.activity.Leads.AO;

import android.os.Bundle;

/**
 * Leads this AO has verified, with their status: the AO leads table in its VERIFIED mode.
 */
public class VerifiedLeadsAO extends LeadsAOActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_lead_type", LEADS_AO_TYPE.VERIFIED);
        super.onCreate(savedInstanceState);
    }
}
