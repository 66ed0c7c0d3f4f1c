package com.peltavel.easegis.vigilance.activity.model;

import java.util.List;

/**
 * One master list of vigi_digi_get_masters_old (AO actions or UH statuses): its rows.
 */
public class Master {

    private List<MasterData> data;

    public List<MasterData> getData() {
        return data;
    }
}
