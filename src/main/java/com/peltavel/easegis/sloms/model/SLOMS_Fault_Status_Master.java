package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A row of FAULT_STATUS_MASTER: the table holds only the description.
 */
public class SLOMS_Fault_Status_Master implements Serializable {
    private String description;

    public SLOMS_Fault_Status_Master(String description) {
        this.description = description;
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
