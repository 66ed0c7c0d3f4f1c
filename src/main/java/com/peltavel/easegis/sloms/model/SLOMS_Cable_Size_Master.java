package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A row of CABLE_SIZE_MASTER: cable size id and its description.
 */
public class SLOMS_Cable_Size_Master implements Serializable {
    private String id;
    private String description;

    public SLOMS_Cable_Size_Master(String id, String description) {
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
