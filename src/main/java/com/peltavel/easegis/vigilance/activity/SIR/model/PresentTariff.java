/*
 * Pairs an int serial number with a tariff text, which Gson reads from the JSON keys SRNO and
 * APPLICABLE_TRIFF. toString returns only the tariff text, so that text is the label wherever the
 * object is turned into a string.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

public class PresentTariff {

    @SerializedName("SRNO")
    private int srno;

    @SerializedName("APPLICABLE_TRIFF")
    private String presenttariff;

    public PresentTariff(int srno, String presenttariff) {
        this.srno = srno;
        this.presenttariff = presenttariff;
    }

    public int getSrno() {
        return srno;
    }

    public void setSrno(int srno) {
        this.srno = srno;
    }

    public String getPresenttariff() {
        return presenttariff;
    }

    public void setPresenttariff(String presenttariff) {
        this.presenttariff = presenttariff;
    }

    @Override
    public String toString() {
        return presenttariff;
    }
}
