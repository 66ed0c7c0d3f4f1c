package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the Connected_Loadlist table: a numeric code and the load type text.
 */
public class ConnectedLoad {

    @SerializedName("SR_NO")
    private int srno;
    @SerializedName("DESCRIPTION")
    private String description;

    public ConnectedLoad(int srno, String description) {
        this.srno = srno;
        this.description = description;
    }

    public int getSrno() {
        return srno;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }
}
