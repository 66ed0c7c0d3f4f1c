/*
 * Holds one daily record of ten string fields as a serializable bean. Two constructors share the
 * same first eight arguments; the shorter one leaves REVISIT_SITE and DAMAGE_REPORTED null.
 * Distances and dates are kept as text, so any arithmetic or comparison needs parsing by the
 * caller. Only getDAMAGE_REPORTED alters what it returns, mapping null to an empty string; every
 * other getter returns the field as stored.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

public class DailyJobDetails implements Serializable {
   private String DATECREATED;
    private String DIVISION;
    private String VENDOR_NAME;
    private String PATROLER_NAME;
    private String MOBILE;
    private String VTS_DISTANCE;
    private String BILL_DISTANCE;
    private String AREA;

    /**
     * These two fields are set only by the ten-argument constructor or by their setters.
     */
    private String REVISIT_SITE;
    private String DAMAGE_REPORTED;


    /**
     * With this eight-argument form REVISIT_SITE and DAMAGE_REPORTED stay null; getDAMAGE_REPORTED
     * hides that null, but getREVISIT_SITE does not.
     */
    public DailyJobDetails(String DATECREATED, String DIVISION, String VENDOR_NAME, String PATROLER_NAME,
                           String MOBILE, String VTS_DISTANCE, String BILL_DISTANCE, String AREA) {
        this.DATECREATED = DATECREATED;
        this.DIVISION = DIVISION;
        this.VENDOR_NAME = VENDOR_NAME;
        this.PATROLER_NAME = PATROLER_NAME;
        this.MOBILE = MOBILE;
        this.VTS_DISTANCE = VTS_DISTANCE;
        this.BILL_DISTANCE = BILL_DISTANCE;
        this.AREA = AREA;
    }

    /**
     * Takes the same first eight arguments in the same order, followed by the revisit and damage
     * values.
     */
    public DailyJobDetails(String DATECREATED, String DIVISION, String VENDOR_NAME, String PATROLER_NAME,
                           String MOBILE, String VTS_DISTANCE, String BILL_DISTANCE, String AREA,
                           String REVISIT_SITE, String DAMAGE_REPORTED) {
        this.DATECREATED = DATECREATED;
        this.DIVISION = DIVISION;
        this.VENDOR_NAME = VENDOR_NAME;
        this.PATROLER_NAME = PATROLER_NAME;
        this.MOBILE = MOBILE;
        this.VTS_DISTANCE = VTS_DISTANCE;
        this.BILL_DISTANCE = BILL_DISTANCE;
        this.AREA = AREA;
        this.REVISIT_SITE = REVISIT_SITE;
        this.DAMAGE_REPORTED = DAMAGE_REPORTED;
    }






    public String getDATECREATED() {
        return DATECREATED;
    }

    public void setDATECREATED(String DATECREATED) {
        this.DATECREATED = DATECREATED;
    }

    public String getDIVISION() {
        return DIVISION;
    }

    public void setDIVISION(String DIVISION) {
        this.DIVISION = DIVISION;
    }

    public String getVENDOR_NAME() {
        return VENDOR_NAME;
    }

    public void setVENDOR_NAME(String VENDOR_NAME) {
        this.VENDOR_NAME = VENDOR_NAME;
    }

    public String getPATROLER_NAME() {
        return PATROLER_NAME;
    }

    public void setPATROLER_NAME(String PATROLER_NAME) {
        this.PATROLER_NAME = PATROLER_NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    /**
     * VTS_DISTANCE and BILL_DISTANCE are plain strings; nothing here compares, sums or parses
     * them.
     */
    public String getVTS_DISTANCE() {
        return VTS_DISTANCE;
    }

    public void setVTS_DISTANCE(String VTS_DISTANCE) {
        this.VTS_DISTANCE = VTS_DISTANCE;
    }

    public String getBILL_DISTANCE() {
        return BILL_DISTANCE;
    }

    public void setBILL_DISTANCE(String BILL_DISTANCE) {
        this.BILL_DISTANCE = BILL_DISTANCE;
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getREVISIT_SITE() {
        return REVISIT_SITE;
    }

    public void setREVISIT_SITE(String REVISIT_SITE) {
        this.REVISIT_SITE = REVISIT_SITE;
    }

    /**
     * Returns "" in place of null, so a record built with the eight-argument constructor yields ""
     * here. A stored empty string or any other value comes back unchanged.
     */
    public String getDAMAGE_REPORTED() {
        if (DAMAGE_REPORTED==null){
            return "";
        }
        return DAMAGE_REPORTED;
    }

    public void setDAMAGE_REPORTED(String DAMAGE_REPORTED) {
        this.DAMAGE_REPORTED = DAMAGE_REPORTED;
    }
}
