/*
 * Describes one incident as thirteen string fields. Each field is mapped by Gson's @SerializedName
 * to a JSON key spelled like the field, and marked @Expose so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes it. An instance can be filled by
 * Gson from JSON or built with the thirteen-argument constructor. projection() returns the first
 * seven fields in a fixed order, leaving out the visit, cable, revisit, posting, supervisor and
 * surveillance fields.
 */
package com.peltavel.easegis.csgtracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class INCIDENTSModel implements Serializable {

    /**
     * The JSON key equals the field name here and on every field below, so renaming a field keeps
     * the mapping only while this annotation stays unchanged.
     */
    @SerializedName("INCIDENT_STATUS")
    @Expose
    private String INCIDENT_STATUS;

    @SerializedName("STREETLIGHT_POLE")
    @Expose
    private String STREETLIGHT_POLE;

    /**
     * LATLNG is one string; nothing here splits it into separate coordinates.
     */
    @SerializedName("LATLNG")
    @Expose
    private String LATLNG;

    @SerializedName("EXCAVATION_BY")
    @Expose
    private String EXCAVATION_BY;

    @SerializedName("ASSETCARE_PERSON")
    @Expose
    private String ASSETCARE_PERSON;

    @SerializedName("CSG_INCIDENT_ID")
    @Expose
    private String CSG_INCIDENT_ID;

    @SerializedName("SITE_NUMBER")
    @Expose
    private String SITE_NUMBER;

    @SerializedName("LAST_VISIT_DATE")
    @Expose
    private String LAST_VISIT_DATE;

    @SerializedName("CABLE_EXPOSED")
    @Expose
    private String CABLE_EXPOSED;

    /**
     * REVISIT_COUNT is text, so any counting or comparison needs parsing by the caller.
     */
    @SerializedName("REVISIT_COUNT")
    @Expose
    private String REVISIT_COUNT;

    @SerializedName("POSTING_PERSON")
    @Expose
    private String POSTING_PERSON;

    @SerializedName("SUPERVISOR_NAME")
    @Expose
    private String SUPERVISOR_NAME;

    @SerializedName("SURVEILLANCE_PERSON")
    @Expose
    private String SURVEILLANCE_PERSON;

    /**
     * Arguments follow field declaration order, and all are Strings, so swapping two compiles but
     * puts data in the wrong fields.
     */
    public INCIDENTSModel(String INCIDENT_STATUS, String STREETLIGHT_POLE, String LATLNG, String EXCAVATION_BY,
                          String ASSETCARE_PERSON, String CSG_INCIDENT_ID, String SITE_NUMBER,
                          String LAST_VISIT_DATE, String CABLE_EXPOSED, String REVISIT_COUNT, String POSTING_PERSON,
                          String SUPERVISOR_NAME, String SURVEILLANCE_PERSON) {
        this.INCIDENT_STATUS = INCIDENT_STATUS;
        this.STREETLIGHT_POLE = STREETLIGHT_POLE;
        this.LATLNG = LATLNG;
        this.EXCAVATION_BY = EXCAVATION_BY;
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
        this.SITE_NUMBER = SITE_NUMBER;
        this.LAST_VISIT_DATE = LAST_VISIT_DATE;
        this.CABLE_EXPOSED = CABLE_EXPOSED;
        this.REVISIT_COUNT = REVISIT_COUNT;
        this.POSTING_PERSON = POSTING_PERSON;
        this.SUPERVISOR_NAME = SUPERVISOR_NAME;
        this.SURVEILLANCE_PERSON = SURVEILLANCE_PERSON;
    }

    public String getINCIDENT_STATUS() {
        return INCIDENT_STATUS;
    }

    public void setINCIDENT_STATUS(String INCIDENT_STATUS) {
        this.INCIDENT_STATUS = INCIDENT_STATUS;
    }

    public String getSTREETLIGHT_POLE() {
        return STREETLIGHT_POLE;
    }

    public void setSTREETLIGHT_POLE(String STREETLIGHT_POLE) {
        this.STREETLIGHT_POLE = STREETLIGHT_POLE;
    }

    public String getLATLNG() {
        return LATLNG;
    }

    public void setLATLNG(String LATLNG) {
        this.LATLNG = LATLNG;
    }

    public String getEXCAVATION_BY() {
        return EXCAVATION_BY;
    }

    public void setEXCAVATION_BY(String EXCAVATION_BY) {
        this.EXCAVATION_BY = EXCAVATION_BY;
    }

    public String getASSETCARE_PERSON() {
        return ASSETCARE_PERSON;
    }

    public void setASSETCARE_PERSON(String ASSETCARE_PERSON) {
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
    }

    public String getCSG_INCIDENT_ID() {
        return CSG_INCIDENT_ID;
    }

    public void setCSG_INCIDENT_ID(String CSG_INCIDENT_ID) {
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
    }

    public String getSITE_NUMBER() {
        return SITE_NUMBER;
    }

    public void setSITE_NUMBER(String SITE_NUMBER) {
        this.SITE_NUMBER = SITE_NUMBER;
    }

    /**
     * LAST_VISIT_DATE is kept as the raw string from the JSON or the constructor; no date format
     * is enforced.
     */
    public String getLAST_VISIT_DATE() {
        return LAST_VISIT_DATE;
    }

    public void setLAST_VISIT_DATE(String LAST_VISIT_DATE) {
        this.LAST_VISIT_DATE = LAST_VISIT_DATE;
    }

    public String getCABLE_EXPOSED() {
        return CABLE_EXPOSED;
    }

    public void setCABLE_EXPOSED(String CABLE_EXPOSED) {
        this.CABLE_EXPOSED = CABLE_EXPOSED;
    }

    public String getREVISIT_COUNT() {
        return REVISIT_COUNT;
    }

    public void setREVISIT_COUNT(String REVISIT_COUNT) {
        this.REVISIT_COUNT = REVISIT_COUNT;
    }

    public String getPOSTING_PERSON() {
        return POSTING_PERSON;
    }

    public void setPOSTING_PERSON(String POSTING_PERSON) {
        this.POSTING_PERSON = POSTING_PERSON;
    }

    public String getSURVEILLANCE_PERSON() {
        return SURVEILLANCE_PERSON;
    }

    public void setSURVEILLANCE_PERSON(String SURVEILLANCE_PERSON) {
        this.SURVEILLANCE_PERSON = SURVEILLANCE_PERSON;
    }

    /**
     * Builds a new seven-element array on each call, in the order INCIDENT_STATUS,
     * STREETLIGHT_POLE, LATLNG, EXCAVATION_BY, ASSETCARE_PERSON, CSG_INCIDENT_ID, SITE_NUMBER. A
     * caller reading it by position depends on this order, so reordering here changes what indexes
     * 0 to 6 mean. Null fields become null entries.
     */
    public String[] projection(){
        String projection[] = {INCIDENT_STATUS,STREETLIGHT_POLE,LATLNG,EXCAVATION_BY,ASSETCARE_PERSON,CSG_INCIDENT_ID,SITE_NUMBER};
        return projection;
    }

    public String getSUPERVISOR_NAME() {
        return SUPERVISOR_NAME;
    }

    public void setSUPERVISOR_NAME(String SUPERVISOR_NAME) {
        this.SUPERVISOR_NAME = SUPERVISOR_NAME;
    }
}
