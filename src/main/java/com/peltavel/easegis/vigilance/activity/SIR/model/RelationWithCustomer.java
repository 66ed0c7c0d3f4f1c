/*
 * Holds a relation-to-customer entry, a serial number and a description, both strings, which Gson
 * maps from the JSON keys SRNO and DESCRIPTION. The serial number's accessors are getSr_no and
 * setSr_no, though the field is srno. toString returns only the description.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

public class RelationWithCustomer {

    @SerializedName("SRNO")
    private String srno;

    @SerializedName("DESCRIPTION")
    private String description;

    public RelationWithCustomer(String sr_no, String description) {
        this.srno = sr_no;
        this.description = description;
    }

    public RelationWithCustomer() {
    }

    public String getSr_no() {
        return srno;
    }

    public void setSr_no(String sr_no) {
        this.srno = sr_no;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
