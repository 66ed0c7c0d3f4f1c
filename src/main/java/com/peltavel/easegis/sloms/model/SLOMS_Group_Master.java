package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A row of GROUP_MASTER (a lamp part): id, description and the comma lists of object, damage, cause and action ids allowed for it.
 */
public class SLOMS_Group_Master implements Serializable {
    private String id;
    private String description;
    private String object_id;
    private String damage_id;
    private String cause_id;
    private String action_id;

    public SLOMS_Group_Master(String id, String description, String object_id, String damage_id, String cause_id, String action_id) {
        this.id = id;
        this.description = description;
        this.object_id = object_id;
        this.damage_id = damage_id;
        this.cause_id = cause_id;
        this.action_id = action_id;
    }

    public String getId() {
        return id;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getDamage_id() {
        return damage_id;
    }

    public String getCause_id() {
        return cause_id;
    }

    public String getAction_id() {
        return action_id;
    }

    /** The spinners show the description. */
    @Override
    public String toString() {
        return description;
    }
}
