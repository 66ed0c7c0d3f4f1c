/*
 * Carries one incident row of nine string fields, from the person and excavator through incident
 * id, status and location to zone, district and site, as a serializable bean. The nine-argument
 * constructor is the only one, so every instance starts with all fields given at once. Setters may
 * later replace any field, and no value is checked, converted or derived.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

public class CSG_ZONE_MODEL implements Serializable {

    private String ASSETCARE_PERSON;
    private String EXCAVATION_BY;
    private String CSG_INCIDENT_ID;
    private String INCIDENT_STATUS;
    private String INCIDENT_LOC;
    private String ZONE;
    private String DISTRICT;
    private String SITE_NUMBER;
    private String SITE_LOC;

    /**
     * All nine arguments are Strings, so swapping two, such as ZONE and DISTRICT, compiles but
     * stores values in the wrong fields; order must match the parameter list exactly.
     */
    public CSG_ZONE_MODEL(String ASSETCARE_PERSON, String EXCAVATION_BY, String CSG_INCIDENT_ID, String INCIDENT_STATUS,
                          String INCIDENT_LOC, String ZONE, String DISTRICT, String SITE_NUMBER, String SITE_LOC) {
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
        this.EXCAVATION_BY = EXCAVATION_BY;
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
        this.INCIDENT_STATUS = INCIDENT_STATUS;
        this.INCIDENT_LOC = INCIDENT_LOC;
        this.ZONE = ZONE;
        this.DISTRICT = DISTRICT;
        this.SITE_NUMBER = SITE_NUMBER;
        this.SITE_LOC = SITE_LOC;
    }

    /**
     * Each getter and setter keeps the upper-case field name unchanged, one pair per field.
     */
    public String getASSETCARE_PERSON() {
        return ASSETCARE_PERSON;
    }

    public void setASSETCARE_PERSON(String ASSETCARE_PERSON) {
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
    }

    public String getEXCAVATION_BY() {
        return EXCAVATION_BY;
    }

    public void setEXCAVATION_BY(String EXCAVATION_BY) {
        this.EXCAVATION_BY = EXCAVATION_BY;
    }

    public String getCSG_INCIDENT_ID() {
        return CSG_INCIDENT_ID;
    }

    public void setCSG_INCIDENT_ID(String CSG_INCIDENT_ID) {
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
    }

    public String getINCIDENT_STATUS() {
        return INCIDENT_STATUS;
    }

    public void setINCIDENT_STATUS(String INCIDENT_STATUS) {
        this.INCIDENT_STATUS = INCIDENT_STATUS;
    }

    public String getINCIDENT_LOC() {
        return INCIDENT_LOC;
    }

    public void setINCIDENT_LOC(String INCIDENT_LOC) {
        this.INCIDENT_LOC = INCIDENT_LOC;
    }

    public String getZONE() {
        return ZONE;
    }

    public void setZONE(String ZONE) {
        this.ZONE = ZONE;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getSITE_NUMBER() {
        return SITE_NUMBER;
    }

    public void setSITE_NUMBER(String SITE_NUMBER) {
        this.SITE_NUMBER = SITE_NUMBER;
    }

    /**
     * SITE_LOC is separate from INCIDENT_LOC; the constructor takes it last, after SITE_NUMBER.
     */
    public String getSITE_LOC() {
        return SITE_LOC;
    }

    public void setSITE_LOC(String SITE_LOC) {
        this.SITE_LOC = SITE_LOC;
    }
}
