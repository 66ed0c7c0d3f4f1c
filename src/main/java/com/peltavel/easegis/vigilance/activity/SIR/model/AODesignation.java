/*
 * Holds one designation record whose JSON keys SRNO, CODE and DESCRIPTION are mapped onto its
 * fields by Gson annotations, with values set only through the constructor.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the ao_designation table: a number, a code and the designation text.
 */
public class AODesignation {

    @SerializedName("SRNO")
    private String sr_no;
    @SerializedName("CODE")
    private String code;
    @SerializedName("DESCRIPTION")
    private String description;

    public AODesignation(String sr_no, String code, String description) {
        this.sr_no = sr_no;
        this.code = code;
        this.description = description;
    }

    public String getSr_no() {
        return sr_no;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the description so a list or spinner adapter shows the designation text instead of
     * the default object string.
     */
    @Override
    public String toString() {
        return description;
    }
}
