/*
 * Holds a flat record of twenty-one String values in a Serializable bean, filled at once by its
 * single constructor and afterwards read or replaced field by field. Nothing is parsed or checked:
 * each getter returns the last stored value, null included. A few field names match CSGIncident's
 * in upper case, but neither class refers to the other.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

/**
 * As in CSGIncident, no serialVersionUID is declared, so any field change alters the computed
 * serial version and breaks reading older serialized instances.
 */
public class CSGIncidentOfflineModel implements Serializable {
    /**
     * Fields are package-private and all text; LATLNG is a single string rather than two numbers,
     * so any splitting or parsing is left to callers.
     */
    String STREETLIGHT_POLE, LATLNG, EXCAVATION_BY, ASSETCARE_PERSON, CSG_INCIDENT_ID, SITE_TITLE, LAST_VISIT_DATE, CABLE_EXPOSED,
            REVISIT_COUNT, POCKET_ACCESS, CABLE_LENGTH_EXPOSED, CREATION_USER, ACTION_STATUS, USER_ZONE, USER_NAME,
            PHOTO1_URL, PHOTO2_URL, PHOTO3_URL, JCB_RTO_NO, CONTRACTOR_NAME, CONTRACTOR_NUMBER;

    /**
     * Takes 21 String parameters in fixed positional order. Adjacent ones such as the three photo
     * values or the two contractor values can be transposed with no compile error.
     */
    public CSGIncidentOfflineModel(String STREETLIGHT_POLE, String LATLNG, String EXCAVATION_BY, String ASSETCARE_PERSON,
                                   String CSG_INCIDENT_ID, String SITE_TITLE, String LAST_VISIT_DATE, String CABLE_EXPOSED, String REVISIT_COUNT,
                                   String POCKET_ACCESS, String CABLE_LENGTH_EXPOSED, String CREATION_USER, String ACTION_STATUS,
                                   String USER_ZONE, String USER_NAME, String PHOTO1_URL, String PHOTO2_URL, String PHOTO3_URL,
                                   String JCB_RTO_NO, String CONTRACTOR_NAME, String CONTRACTOR_NUMBER) {
        // A one-to-one copy in declaration order, with no defaults or null checks.
        this.STREETLIGHT_POLE = STREETLIGHT_POLE;
        this.LATLNG = LATLNG;
        this.EXCAVATION_BY = EXCAVATION_BY;
        this.ASSETCARE_PERSON = ASSETCARE_PERSON;
        this.CSG_INCIDENT_ID = CSG_INCIDENT_ID;
        this.SITE_TITLE = SITE_TITLE;
        this.LAST_VISIT_DATE = LAST_VISIT_DATE;
        this.CABLE_EXPOSED = CABLE_EXPOSED;
        this.REVISIT_COUNT = REVISIT_COUNT;
        this.POCKET_ACCESS = POCKET_ACCESS;
        this.CABLE_LENGTH_EXPOSED = CABLE_LENGTH_EXPOSED;
        this.CREATION_USER = CREATION_USER;
        this.ACTION_STATUS = ACTION_STATUS;
        this.USER_ZONE = USER_ZONE;
        this.USER_NAME = USER_NAME;
        this.PHOTO1_URL = PHOTO1_URL;
        this.PHOTO2_URL = PHOTO2_URL;
        this.PHOTO3_URL = PHOTO3_URL;
        this.JCB_RTO_NO = JCB_RTO_NO;
        this.CONTRACTOR_NAME = CONTRACTOR_NAME;
        this.CONTRACTOR_NUMBER = CONTRACTOR_NUMBER;
    }

    /**
     * Accessors keep the upper-case field names. Bean introspection leaves a name starting with
     * two capitals as is, so the property appears as STREETLIGHT_POLE.
     */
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

    public String getSITE_TITLE() {
        return SITE_TITLE;
    }

    public void setSITE_TITLE(String SITE_TITLE) {
        this.SITE_TITLE = SITE_TITLE;
    }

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

    /**
     * REVISIT_COUNT is text, so incrementing it means parsing, adding and formatting back outside
     * this class, e.g. "2" to "3".
     */
    public String getREVISIT_COUNT() {
        return REVISIT_COUNT;
    }

    public void setREVISIT_COUNT(String REVISIT_COUNT) {
        this.REVISIT_COUNT = REVISIT_COUNT;
    }

    public String getPOCKET_ACCESS() {
        return POCKET_ACCESS;
    }

    public void setPOCKET_ACCESS(String POCKET_ACCESS) {
        this.POCKET_ACCESS = POCKET_ACCESS;
    }

    public String getCABLE_LENGTH_EXPOSED() {
        return CABLE_LENGTH_EXPOSED;
    }

    public void setCABLE_LENGTH_EXPOSED(String CABLE_LENGTH_EXPOSED) {
        this.CABLE_LENGTH_EXPOSED = CABLE_LENGTH_EXPOSED;
    }

    public String getCREATION_USER() {
        return CREATION_USER;
    }

    public void setCREATION_USER(String CREATION_USER) {
        this.CREATION_USER = CREATION_USER;
    }

    public String getACTION_STATUS() {
        return ACTION_STATUS;
    }

    public void setACTION_STATUS(String ACTION_STATUS) {
        this.ACTION_STATUS = ACTION_STATUS;
    }

    public String getUSER_ZONE() {
        return USER_ZONE;
    }

    public void setUSER_ZONE(String USER_ZONE) {
        this.USER_ZONE = USER_ZONE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    /**
     * The three photo values are separate fields, not a list; code handling all of them must name
     * each getter, and null means that slot was never set.
     */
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

    public String getJCB_RTO_NO() {
        return JCB_RTO_NO;
    }

    public void setJCB_RTO_NO(String JCB_RTO_NO) {
        this.JCB_RTO_NO = JCB_RTO_NO;
    }

    public String getCONTRACTOR_NAME() {
        return CONTRACTOR_NAME;
    }

    public void setCONTRACTOR_NAME(String CONTRACTOR_NAME) {
        this.CONTRACTOR_NAME = CONTRACTOR_NAME;
    }

    public String getCONTRACTOR_NUMBER() {
        return CONTRACTOR_NUMBER;
    }

    /**
     * Like every other setter here, it replaces the value without any check.
     */
    public void setCONTRACTOR_NUMBER(String CONTRACTOR_NUMBER) {
        this.CONTRACTOR_NUMBER = CONTRACTOR_NUMBER;
    }


}
