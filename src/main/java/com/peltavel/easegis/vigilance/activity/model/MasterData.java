package com.peltavel.easegis.vigilance.activity.model;

/**
 * One row of a master list: its id and its description.
 */
public class MasterData {

    private String id;
    private String desc;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
