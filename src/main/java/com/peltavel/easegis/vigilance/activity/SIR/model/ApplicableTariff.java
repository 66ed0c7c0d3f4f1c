/*
 * Holds one applicable tariff entry, a serial number and a tariff text, set by Gson from the
 * annotated keys or by PremiseDetailsDbHelper through the constructor.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

public class ApplicableTariff {

    @SerializedName("SRNO")
    private int srno;
    @SerializedName("APPLICABLE_TRIFF")
    private String applicableTariff;

    public ApplicableTariff(int srno, String applicableTariff) {
        this.srno = srno;
        this.applicableTariff = applicableTariff;
    }

    public int getSrno() {
        return srno;
    }

    public void setSrno(int srno) {
        this.srno = srno;
    }

    public String getApplicableTariff() {
        return applicableTariff;
    }

    public void setApplicableTariff(String applicableTariff) {
        this.applicableTariff = applicableTariff;
    }

    /**
     * Only the tariff text is returned, so anything that renders this object through toString
     * shows just that text, or null if it is unset.
     */
    @Override
    public String toString() {
        return applicableTariff;
    }
}
