package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One row of a New Connection master table: its number and the text shown for it. */
public class MasterModel {
    @Expose
    @SerializedName("SRNO")
    private String srno;

    @Expose
    @SerializedName("DESCRIPTION")
    private String description;

    public MasterModel(String srno, String description) {
        this.srno = srno;
        this.description = description;
    }

    public String getSrno() {
        return srno;
    }

    public String getDescription() {
        return description;
    }

    /** Spinners and lists of masters show the description. */
    @Override
    public String toString() {
        return description;
    }
}
