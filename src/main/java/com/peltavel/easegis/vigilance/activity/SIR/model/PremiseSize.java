package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the premise_size table: a numeric code and the size text.
 */
public class PremiseSize {

    @SerializedName("SRNO")
    private int srno;
    @SerializedName("PREMISE_SIZE")
    private String description;

    public PremiseSize(int srno, String description) {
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
