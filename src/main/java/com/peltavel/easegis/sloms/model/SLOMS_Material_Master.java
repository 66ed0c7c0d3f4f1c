package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A row of MATERIAL_MASTER: material id, description, the part group it belongs to and its SAP code.
 */
public class SLOMS_Material_Master implements Serializable {
    private String id;
    private String description;
    private String group_id;
    private String sap_code;

    public SLOMS_Material_Master(String id, String description, String group_id, String sap_code) {
        this.id = id;
        this.description = description;
        this.group_id = group_id;
        this.sap_code = sap_code;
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
