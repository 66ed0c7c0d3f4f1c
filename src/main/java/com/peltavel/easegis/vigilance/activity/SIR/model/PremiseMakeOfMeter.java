package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the premise_makeofmeter table: a numeric code and the make of meter text.
 */
public class PremiseMakeOfMeter {

    @SerializedName("SR_NO")
    private int srno;
    @SerializedName("DESCRIPTION")
    private String description;

    public PremiseMakeOfMeter(int srno, String description) {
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
