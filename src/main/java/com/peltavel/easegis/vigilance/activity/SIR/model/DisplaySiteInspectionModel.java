/*
 * Holds twelve string fields of one site inspection record: lead order number, SIR number, name,
 * three address lines, CA number, meter number, PIN, contact number, PM activity type and rate
 * category. Unlike the other models in this package it has no SerializedName annotations, so under
 * Gson the JSON keys would be the field names exactly as written. Values come from the
 * twelve-argument constructor or the setters, and nothing is validated.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class DisplaySiteInspectionModel {
    private String leadorder_no;
    private String sirno;
    private String name;
    /**
     * Three address lines declared together, each with its own getter and setter.
     */
    private String address1,address2,address3;

    private String canumber;
    private String meterno;
    /**
     * PIN is held as a string, so leading zeros survive.
     */
    private String pin;
    private String contactno;
    private String pmactivitytype;
    private String ratecategory;

    /**
     * Leaves all twelve fields null.
     */
    public DisplaySiteInspectionModel() {
    }

    /**
     * Parameters follow declaration order, with address1 to address3 right after name. All are
     * strings, so a swapped pair is not caught by the compiler.
     */
    public DisplaySiteInspectionModel(String leadorder_no, String sirno, String name, String address1, String address2,
                                      String address3, String canumber, String meterno, String pin, String contactno,
                                      String pmactivitytype, String ratecategory) {
        this.leadorder_no = leadorder_no;
        this.sirno = sirno;
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.canumber = canumber;
        this.meterno = meterno;
        this.pin = pin;
        this.contactno = contactno;
        this.pmactivitytype = pmactivitytype;
        this.ratecategory = ratecategory;
    }

    public String getLeadorder_no() {
        return leadorder_no;
    }

    public void setLeadorder_no(String leadorder_no) {
        this.leadorder_no = leadorder_no;
    }

    public String getSirno() {
        return sirno;
    }

    public void setSirno(String sirno) {
        this.sirno = sirno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCanumber() {
        return canumber;
    }

    public void setCanumber(String canumber) {
        this.canumber = canumber;
    }

    public String getMeterno() {
        return meterno;
    }

    public void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getPmactivitytype() {
        return pmactivitytype;
    }

    public void setPmactivitytype(String pmactivitytype) {
        this.pmactivitytype = pmactivitytype;
    }

    public String getRatecategory() {
        return ratecategory;
    }

    public void setRatecategory(String ratecategory) {
        this.ratecategory = ratecategory;
    }
}
