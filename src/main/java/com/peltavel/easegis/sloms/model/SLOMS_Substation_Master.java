package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A row of SUBSTATION_MASTER: functional location code and description.
 */
public class SLOMS_Substation_Master implements Serializable {
    private String id;
    private String description;

    public SLOMS_Substation_Master(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    /** The spinners show the description. */
    @Override
    public String toString() {
        return description;
    }
}
