/*
 * Carries one travel record parsed by Gson from JSON keys that match the field names, with a
 * getter and setter for each field. Only SRNO and GET_SCREEN_CHOICE_FLAG are Integers;
 * coordinates, distance, times and every other field are strings. The report and pending adapters
 * read the ID, distance, times, route names, mode and reason from it, and the report adapter also
 * reads the status. It implements Serializable, so a whole record can go through Java
 * serialization.
 */
package com.peltavel.easegis.travellingtracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and changing the
 * fields changes it.
 */
public class TravelRecords implements Serializable {


    /**
     * Boxed Integer, so a record whose JSON lacks SRNO keeps null instead of 0.
     */
    @SerializedName("SRNO")
    @Expose
    private Integer SRNO;

    @SerializedName("GET_PAYROLL_NO")
    @Expose
    private String GET_PAYROLL_NO;

    @SerializedName("GET_ACTION_DATE")
    @Expose
    private String GET_ACTION_DATE;

    @SerializedName("HEAD_PAYROLL_NO")
    @Expose
    private String HEAD_PAYROLL_NO;

    @SerializedName("HEAD_ACTION_DATE")
    @Expose
    private String HEAD_ACTION_DATE;

    /**
     * Only the report adapter reads it, matching REJECTED and APPROVED without regard to case.
     */
    @SerializedName("STATUS")
    @Expose
    private String STATUS;

    /**
     * Shown verbatim by both adapters, inside parentheses after the distance.
     */
    @SerializedName("ACTUAL_TRAVELLING_TIME")
    @Expose
    private String ACTUAL_TRAVELLING_TIME;

    @SerializedName("SOURCE_NAME")
    @Expose
    private String SOURCE_NAME;

    /**
     * Coordinates stay as text; nothing in this class parses or checks them.
     */
    @SerializedName("SOURCE_LATITUDE")
    @Expose
    private String SOURCE_LATITUDE;

    @SerializedName("SOURCE_LONGITUDE")
    @Expose
    private String SOURCE_LONGITUDE;

    @SerializedName("DESTINATION_NAME")
    @Expose
    private String DESTINATION_NAME;

    @SerializedName("DESTINATION_LATITUDE")
    @Expose
    private String DESTINATION_LATITUDE;

    @SerializedName("DESTINATION_LONGITUDE")
    @Expose
    private String DESTINATION_LONGITUDE;

    @SerializedName("GET_SCREEN_CHOICE_FLAG")
    @Expose
    private Integer GET_SCREEN_CHOICE_FLAG;

    @SerializedName("SOURCE_ACCURACY")
    @Expose
    private String SOURCE_ACCURACY;

    @SerializedName("DESTINATION_ACCURACY")
    @Expose
    private String DESTINATION_ACCURACY;

    /**
     * Numeric text. The adapters parse it for the one-decimal heading and also show it unchanged,
     * so "12.36" appears both as "12.4" and as "12.36".
     */
    @SerializedName("DISTANCE")
    @Expose
    private String DISTANCE;

    /**
     * Only compared with "unknown", ignoring case, to decide whether the heading includes the
     * actual time; its own value is never displayed.
     */
    @SerializedName("ESTIMATED_TRAVELLING_TIME")
    @Expose
    private String ESTIMATED_TRAVELLING_TIME;

    @SerializedName("TRAVELLING_MODE")
    @Expose
    private String TRAVELLING_MODE;

    @SerializedName("TRAVELLING_REASON")
    @Expose
    private String TRAVELLING_REASON;

    /**
     * Leads the heading line in both adapters.
     */
    @SerializedName("RECORD_ID")
    @Expose
    private String RECORD_ID;

    /**
     * Start and end times are shown as received, with no parsing or reformatting.
     */
    @SerializedName("START_TIME")
    @Expose
    private String START_TIME;

    @SerializedName("END_TIME")
    @Expose
    private String END_TIME;

    @SerializedName("WAYPOINTS")
    @Expose
    private String WAYPOINTS;

    public String getGET_PAYROLL_NO() {
        return GET_PAYROLL_NO;
    }

    public void setGET_PAYROLL_NO(String GET_PAYROLL_NO) {
        this.GET_PAYROLL_NO = GET_PAYROLL_NO;
    }

    public Integer getSRNO() {
        return SRNO;
    }

    public void setSRNO(Integer SRNO) {
        this.SRNO = SRNO;
    }

    public String getGET_ACTION_DATE() {
        return GET_ACTION_DATE;
    }

    public void setGET_ACTION_DATE(String GET_ACTION_DATE) {
        this.GET_ACTION_DATE = GET_ACTION_DATE;
    }

    public String getHEAD_PAYROLL_NO() {
        return HEAD_PAYROLL_NO;
    }

    public void setHEAD_PAYROLL_NO(String HEAD_PAYROLL_NO) {
        this.HEAD_PAYROLL_NO = HEAD_PAYROLL_NO;
    }

    public String getHEAD_ACTION_DATE() {
        return HEAD_ACTION_DATE;
    }

    public void setHEAD_ACTION_DATE(String HEAD_ACTION_DATE) {
        this.HEAD_ACTION_DATE = HEAD_ACTION_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSOURCE_NAME() {
        return SOURCE_NAME;
    }

    public void setSOURCE_NAME(String SOURCE_NAME) {
        this.SOURCE_NAME = SOURCE_NAME;
    }

    public String getSOURCE_LATITUDE() {
        return SOURCE_LATITUDE;
    }

    public void setSOURCE_LATITUDE(String SOURCE_LATITUDE) {
        this.SOURCE_LATITUDE = SOURCE_LATITUDE;
    }

    public String getSOURCE_LONGITUDE() {
        return SOURCE_LONGITUDE;
    }

    public void setSOURCE_LONGITUDE(String SOURCE_LONGITUDE) {
        this.SOURCE_LONGITUDE = SOURCE_LONGITUDE;
    }

    public String getDESTINATION_NAME() {
        return DESTINATION_NAME;
    }

    public void setDESTINATION_NAME(String DESTINATION_NAME) {
        this.DESTINATION_NAME = DESTINATION_NAME;
    }

    public String getDESTINATION_LATITUDE() {
        return DESTINATION_LATITUDE;
    }

    public void setDESTINATION_LATITUDE(String DESTINATION_LATITUDE) {
        this.DESTINATION_LATITUDE = DESTINATION_LATITUDE;
    }

    public String getDESTINATION_LONGITUDE() {
        return DESTINATION_LONGITUDE;
    }

    public void setDESTINATION_LONGITUDE(String DESTINATION_LONGITUDE) {
        this.DESTINATION_LONGITUDE = DESTINATION_LONGITUDE;
    }

    public Integer getGET_SCREEN_CHOICE_FLAG() {
        return GET_SCREEN_CHOICE_FLAG;
    }

    public void setGET_SCREEN_CHOICE_FLAG(Integer GET_SCREEN_CHOICE_FLAG) {
        this.GET_SCREEN_CHOICE_FLAG = GET_SCREEN_CHOICE_FLAG;
    }

    public String getSOURCE_ACCURACY() {
        return SOURCE_ACCURACY;
    }

    public void setSOURCE_ACCURACY(String SOURCE_ACCURACY) {
        this.SOURCE_ACCURACY = SOURCE_ACCURACY;
    }

    public String getDESTINATION_ACCURACY() {
        return DESTINATION_ACCURACY;
    }

    public void setDESTINATION_ACCURACY(String DESTINATION_ACCURACY) {
        this.DESTINATION_ACCURACY = DESTINATION_ACCURACY;
    }

    public String getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(String DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    public String getESTIMATED_TRAVELLING_TIME() {
        return ESTIMATED_TRAVELLING_TIME;
    }

    public void setESTIMATED_TRAVELLING_TIME(String ESTIMATED_TRAVELLING_TIME) {
        this.ESTIMATED_TRAVELLING_TIME = ESTIMATED_TRAVELLING_TIME;
    }

    public String getTRAVELLING_MODE() {
        return TRAVELLING_MODE;
    }

    public void setTRAVELLING_MODE(String TRAVELLING_MODE) {
        this.TRAVELLING_MODE = TRAVELLING_MODE;
    }

    public String getTRAVELLING_REASON() {
        return TRAVELLING_REASON;
    }

    public void setTRAVELLING_REASON(String TRAVELLING_REASON) {
        this.TRAVELLING_REASON = TRAVELLING_REASON;
    }

    public String getRECORD_ID() {
        return RECORD_ID;
    }

    public void setRECORD_ID(String RECORD_ID) {
        this.RECORD_ID = RECORD_ID;
    }

    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(String START_TIME) {
        this.START_TIME = START_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }


    public String getWAYPOINTS() {
        return WAYPOINTS;
    }

    public void setWAYPOINTS(String WAYPOINTS) {
        this.WAYPOINTS = WAYPOINTS;
    }

    public String getACTUAL_TRAVELLING_TIME() {
        return ACTUAL_TRAVELLING_TIME;
    }

    /**
     * Setters only store the value and none of them checks it, so callers must keep DISTANCE
     * numeric and ESTIMATED_TRAVELLING_TIME and STATUS non-null for the adapters.
     */
    public void setACTUAL_TRAVELLING_TIME(String ACTUAL_TRAVELLING_TIME) {
        this.ACTUAL_TRAVELLING_TIME = ACTUAL_TRAVELLING_TIME;
    }


}
