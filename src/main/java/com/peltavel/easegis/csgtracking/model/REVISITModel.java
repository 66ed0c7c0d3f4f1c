/*
 * Carries one revisit record of an incident as ten plain string fields. Gson binds each field to
 * the upper-case JSON key named in its annotation, so a JSON object with those keys deserializes
 * straight into an instance and serializes back with the same keys. Implementing Serializable lets
 * an instance be put into an Intent or Bundle. No field is validated or converted: dates, flags
 * and URLs stay as the raw strings received, and a key missing from the JSON leaves its field
 * null.
 */
package com.peltavel.easegis.csgtracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REVISITModel implements Serializable
{

    /**
     * SerializedName fixes the JSON key independently of the Java name, so renaming a field does
     * not change the wire format. Expose only has an effect when the Gson instance is built to
     * exclude unannotated fields.
     */
    @SerializedName("CSG_INCIDENT_ID")
    @Expose
    private String CSG_INCIDENT_ID;
    @SerializedName("REVISIT_INCIDENT_ID")
    @Expose
    private String REVISIT_INCIDENT_ID;
    @SerializedName("EXCAVATION_BY")
    @Expose
    private String EXCAVATION_BY;
    @SerializedName("CABLE_EXPOSED")
    @Expose
    private String CABLE_EXPOSED;
    @SerializedName("ASSETCARE_PERSON")
    @Expose
    private String ASSETCARE_PERSON;
    /**
     * The three photo URL fields are independent slots; one the source omits stays null.
     */
    @SerializedName("PHOTO1_URL")
    @Expose
    private String PHOTO1_URL;
    @SerializedName("PHOTO2_URL")
    @Expose
    private String PHOTO2_URL;
    @SerializedName("PHOTO3_URL")
    @Expose
    private String PHOTO3_URL;
    @SerializedName("EXCAVATION_STATUS")
    @Expose
    private String EXCAVATION_STATUS;
    /**
     * Kept as a string, so ordering visits or doing date arithmetic needs the caller to parse it
     * first.
     */
    @SerializedName("LAST_VISIT_DATE")
    @Expose
    private String LAST_VISIT_DATE;

    /**
     * Every argument is a String taken by position, so swapped values still compile. This order
     * puts the revisit id second and the status and last-visit date last, which differs from the
     * getter order below.
     */
    public REVISITModel(String CSG_INCIDENT_ID, String REVISIT_INCIDENT_ID, String EXCAVATION_BY, String CABLE_EXPOSED, String ASSETCARE_PERSON, String PHOTO1_URL, String PHOTO2_URL, String PHOTO3_URL, String EXCAVATION_STATUS, String LAST_VISIT_DATE) {
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
        this.REVISIT_INCIDENT_ID = REVISIT_INCIDENT_ID;
        this.EXCAVATION_BY = EXCAVATION_BY;
        this.CABLE_EXPOSED = CABLE_EXPOSED;
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
        this.PHOTO1_URL = PHOTO1_URL;
        this.PHOTO2_URL = PHOTO2_URL;
        this.PHOTO3_URL = PHOTO3_URL;
        this.EXCAVATION_STATUS = EXCAVATION_STATUS;
        this.LAST_VISIT_DATE = LAST_VISIT_DATE;
    }

    public String getCSG_INCIDENT_ID() {
        return CSG_INCIDENT_ID;
    }

    public void setCSG_INCIDENT_ID(String CSG_INCIDENT_ID) {
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
    }

    public String getEXCAVATION_BY() {
        return EXCAVATION_BY;
    }

    public void setEXCAVATION_BY(String EXCAVATION_BY) {
        this.EXCAVATION_BY = EXCAVATION_BY;
    }

    public String getCABLE_EXPOSED() {
        return CABLE_EXPOSED;
    }

    public void setCABLE_EXPOSED(String CABLE_EXPOSED) {
        this.CABLE_EXPOSED = CABLE_EXPOSED;
    }

    public String getASSETCARE_PERSON() {
        return ASSETCARE_PERSON;
    }

    public void setASSETCARE_PERSON(String ASSETCARE_PERSON) {
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
    }

    public String getPHOTO1_URL() {
        return PHOTO1_URL;
    }

    public void setPHOTO1_URL(String PHOTO1_URL) {
        this.PHOTO1_URL = PHOTO1_URL;
    }

    public String getPHOTO2_URL() {
        return PHOTO2_URL;
    }

    public void setPHOTO2_URL(String PHOTO2_URL) {
        this.PHOTO2_URL = PHOTO2_URL;
    }

    public String getPHOTO3_URL() {
        return PHOTO3_URL;
    }

    public void setPHOTO3_URL(String PHOTO3_URL) {
        this.PHOTO3_URL = PHOTO3_URL;
    }

    public String getREVISIT_INCIDENT_ID() {
        return REVISIT_INCIDENT_ID;
    }

    public void setREVISIT_INCIDENT_ID(String REVISIT_INCIDENT_ID) {
        this.REVISIT_INCIDENT_ID = REVISIT_INCIDENT_ID;
    }

    public String getEXCAVATION_STATUS() {
        return EXCAVATION_STATUS;
    }

    public void setEXCAVATION_STATUS(String EXCAVATION_STATUS) {
        this.EXCAVATION_STATUS = EXCAVATION_STATUS;
    }

    public String getLAST_VISIT_DATE() {
        return LAST_VISIT_DATE;
    }

    public void setLAST_VISIT_DATE(String LAST_VISIT_DATE) {
        this.LAST_VISIT_DATE = LAST_VISIT_DATE;
    }
}
