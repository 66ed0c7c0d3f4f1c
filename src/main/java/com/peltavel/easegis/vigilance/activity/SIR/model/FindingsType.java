/*
 * Represents one findings entry: a serial number, description and subdescription mapped by Gson
 * from SR_NO, DESCRIPTION and SUBDESCRIPTION, plus a state field. The serial number is a string
 * here, whereas ApplicableTariff uses an int.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

public class FindingsType {

    @SerializedName("SR_NO")
    private String  sr_no;
    @SerializedName("DESCRIPTION")
    private String description;
    @SerializedName("SUBDESCRIPTION")
    private String subdescription;
    /**
     * Has no SerializedName, so Gson would use the key state as written. Otherwise it is set only
     * through the constructor or setState.
     */
    private String state;

    /**
     * There is no no-argument constructor, so code creating an instance directly must supply all
     * four values.
     */
    public FindingsType(String sr_no, String description, String subdescription, String state) {
        this.sr_no = sr_no;
        this.description = description;
        this.subdescription = subdescription;
        this.state = state;
    }

    public String getSr_no() {
        return sr_no;
    }

    public void setSr_no(String sr_no) {
        this.sr_no = sr_no;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubdescription() {
        return subdescription;
    }

    public void setSubdescription(String subdescription) {
        this.subdescription = subdescription;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
