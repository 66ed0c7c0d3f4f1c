package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A row of FAULT_SECTION_MASTER: fault section id and description.
 */
public class SLOMS_Fault_Section_Master implements Serializable {
    private String id;
    private String description;

    public SLOMS_Fault_Section_Master(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /** The spinners show the description. */
    @Override
    public String toString() {
        return description;
    }
}
