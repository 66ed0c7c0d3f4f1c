/*
 * Carries one site record as seven string fields, which Gson maps to the upper-case JSON keys in
 * their annotations; it is Serializable so it can travel in an Intent or Bundle. Counts and
 * coordinates are not parsed: ACTIVE_INCIDENTS and REVISIT_COUNT hold numbers as text, and LATLONG
 * holds both coordinates in one string, so callers must convert them before comparing or plotting.
 */
package com.peltavel.easegis.csgtracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SITESModel implements Serializable
{

    @SerializedName("DISTRICT")
    @Expose
    private String DISTRICT;
    @SerializedName("SITE_TITLE")
    @Expose
    private String SITE_TITLE;
    @SerializedName("SITE_NUMBER")
    @Expose
    private String SITE_NUMBER;
    /**
     * Latitude and longitude share this single string; splitting it is left to the code that reads
     * it.
     */
    @SerializedName("LATLONG")
    @Expose
    private String LATLONG;
    /**
     * Stored as text, so sorting sites by this value as strings would put "10" before "9"; parse
     * it to an int first.
     */
    @SerializedName("ACTIVE_INCIDENTS")
    @Expose
    private String ACTIVE_INCIDENTS;
    @SerializedName("REVISIT_COUNT")
    @Expose
    private String REVISIT_COUNT;
    @SerializedName("SURVEILLANCE_PERSON")
    @Expose
    private String SURVEILLANCE_PERSON;

    /**
     * Every argument is a String taken by position, so swapped values compile silently; the order
     * must match the field list above.
     */
    public SITESModel(String DISTRICT, String SITE_TITLE, String SITE_NUMBER, String LATLONG, String ACTIVE_INCIDENTS, String REVISIT_COUNT, String SURVEILLANCE_PERSON) {
        this.DISTRICT = DISTRICT;
        this.SITE_TITLE = SITE_TITLE;
        this.SITE_NUMBER = SITE_NUMBER;
        this.LATLONG = LATLONG;
        this.ACTIVE_INCIDENTS = ACTIVE_INCIDENTS;
        this.REVISIT_COUNT = REVISIT_COUNT;
        this.SURVEILLANCE_PERSON = SURVEILLANCE_PERSON;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getSITE_TITLE() {
        return SITE_TITLE;
    }

    public void setSITE_TITLE(String SITE_TITLE) {
        this.SITE_TITLE = SITE_TITLE;
    }

    public String getSITE_NUMBER() {
        return SITE_NUMBER;
    }

    public void setSITE_NUMBER(String SITE_NUMBER) {
        this.SITE_NUMBER = SITE_NUMBER;
    }

    public String getLATLONG() {
        return LATLONG;
    }

    public void setLATLONG(String LATLONG) {
        this.LATLONG = LATLONG;
    }

    public String getACTIVE_INCIDENTS() {
        return ACTIVE_INCIDENTS;
    }

    public void setACTIVE_INCIDENTS(String ACTIVE_INCIDENTS) {
        this.ACTIVE_INCIDENTS = ACTIVE_INCIDENTS;
    }

    public String getREVISIT_COUNT() {
        return REVISIT_COUNT;
    }

    public void setREVISIT_COUNT(String REVISIT_COUNT) {
        this.REVISIT_COUNT = REVISIT_COUNT;
    }

    public String getSURVEILLANCE_PERSON() {
        return SURVEILLANCE_PERSON;
    }

    public void setSURVEILLANCE_PERSON(String SURVEILLANCE_PERSON) {
        this.SURVEILLANCE_PERSON = SURVEILLANCE_PERSON;
    }
}
