/*
 * Holds one order as a set of string values and one boolean, all given once through the
 * constructor. It also holds a few values the phone sets later: the numeric distance, whether the
 * order is confirmed, and a title with a background colour. Of the constructor's values, only
 * jobOnHold and customPosition can be changed afterwards. Numbers such as latitude, longitude and
 * amount stay strings as given, so callers parse them. Being Serializable, an instance can be put
 * whole into an Intent or Bundle.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

/**
 * One LTP2 order of the order list, as stored in OrderDetailsINCR: the order and its type (option) and
 * activity, the consumer and meter, the place, the SAP send state, and the distance to it worked out
 * on the phone. The service number is the consumer's contract account.
 */
public class LTP2Recovery implements Serializable {
    private String order_no;
    private String meter_no;
    private String amount;
    private String name;
    private String priority;
    private String planner_grp;
    private String option;
    private String activity_type;
    private String address;
    private String orderStartDate;
    private String mru;
    private String coid;
    private String sap_coid;
    private String type;
    private String contact_no;
    private String latitude;
    private String longitude;
    private String cust_cat;
    private String sapSendFlag;
    private String sapErrorFlag;
    private String sapZbapiMessage;
    private String date;
    private String gis_priority;
    private String previousReading;
    private String paymentHistory;
    private boolean jobOnHold;
    private String problem_code;
    private String multimtrFlag;
    private String prevNotification;
    /**
     * A string handed in with the order, kept apart from the numeric distance below, which only
     * setDistance changes.
     */
    private String orderDistance;
    private String serial_no;
    private String meter_Make;
    private String meter_Type;
    private String old_Meter_Type;
    private String allowFaceAuth;
    private String contract_Account;
    private String customPosition;
    /**
     * Starts at -1 rather than 0, so an order not yet measured can't be mistaken for one at the
     * current spot.
     */
    private double distance = -1;
    /**
     * Not a constructor argument, so it is false until setOrderConfirmed runs; its getter is named
     * get rather than is.
     */
    private boolean orderConfirmed;
    /**
     * Neither title nor titleBgColor comes from the constructor; they stay null and 0 until their
     * setters run.
     */
    private String title;
    private int titleBgColor;

    /**
     * Takes 37 values in the order of the fields above, and jobOnHold, the 26th, is the only
     * non-String. Neighbouring String arguments can be swapped without a compile error, so callers
     * must keep this order exactly.
     */
    public LTP2Recovery(String order_no, String meter_no, String amount, String name, String priority, String planner_grp, String option, String activity_type, String address, String orderStartDate, String mru, String coid, String sap_coid, String type, String contact_no, String latitude, String longitude, String cust_cat, String sapSendFlag, String sapErrorFlag, String sapZbapiMessage, String date, String gis_priority, String previousReading, String paymentHistory, boolean jobOnHold, String problem_code, String multimtrFlag, String prevNotification, String orderDistance, String serial_no, String meter_Make, String meter_Type, String old_Meter_Type, String allowFaceAuth, String contract_Account, String customPosition) {
        this.order_no = order_no;
        this.meter_no = meter_no;
        this.amount = amount;
        this.name = name;
        this.priority = priority;
        this.planner_grp = planner_grp;
        this.option = option;
        this.activity_type = activity_type;
        this.address = address;
        this.orderStartDate = orderStartDate;
        this.mru = mru;
        this.coid = coid;
        this.sap_coid = sap_coid;
        this.type = type;
        this.contact_no = contact_no;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cust_cat = cust_cat;
        this.sapSendFlag = sapSendFlag;
        this.sapErrorFlag = sapErrorFlag;
        this.sapZbapiMessage = sapZbapiMessage;
        this.date = date;
        this.gis_priority = gis_priority;
        this.previousReading = previousReading;
        this.paymentHistory = paymentHistory;
        this.jobOnHold = jobOnHold;
        this.problem_code = problem_code;
        this.multimtrFlag = multimtrFlag;
        this.prevNotification = prevNotification;
        this.orderDistance = orderDistance;
        this.serial_no = serial_no;
        this.meter_Make = meter_Make;
        this.meter_Type = meter_Type;
        this.old_Meter_Type = old_Meter_Type;
        this.allowFaceAuth = allowFaceAuth;
        this.contract_Account = contract_Account;
        this.customPosition = customPosition;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getMeter_no() {
        return meter_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }

    public String getPlanner_grp() {
        return planner_grp;
    }

    public String getOption() {
        return option;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public String getMru() {
        return mru;
    }

    public String getCoid() {
        return coid;
    }

    public String getSap_coid() {
        return sap_coid;
    }

    public String getType() {
        return type;
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSapSendFlag() {
        return sapSendFlag;
    }

    public String getSapErrorFlag() {
        return sapErrorFlag;
    }

    public String getSapZbapiMessage() {
        return sapZbapiMessage;
    }

    public String getGis_priority() {
        return gis_priority;
    }

    /**
     * Like getPAYMENT_HISTORY, getMULTIMTR_FLAG, getPREV_NOTIFICATION and getORDER_DISTANCE, this
     * upper-case getter returns a camel-case field unchanged, and callers must use these names.
     */
    public String getPREVIOUS_READING() {
        return previousReading;
    }

    public String getPAYMENT_HISTORY() {
        return paymentHistory;
    }

    public boolean isJobOnHold() {
        return jobOnHold;
    }

    public String getMULTIMTR_FLAG() {
        return multimtrFlag;
    }

    public String getPREV_NOTIFICATION() {
        return prevNotification;
    }

    public String getORDER_DISTANCE() {
        return orderDistance;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public String getMeter_Make() {
        return meter_Make;
    }

    public String getMeter_Type() {
        return meter_Type;
    }

    public String getOld_Meter_Type() {
        return old_Meter_Type;
    }

    public String getContract_Account() {
        return contract_Account;
    }

    public String getCustomPosition() {
        return customPosition;
    }

    /**
     * Returns the same field as getContract_Account, so both always give the same value.
     */
    public String getServiceNo() {
        return contract_Account;
    }

    /**
     * Changes a value first set by the constructor; setCustomPosition below is the only other
     * setter that does.
     */
    public void setJobOnHold(boolean jobOnHold) {
        this.jobOnHold = jobOnHold;
    }

    public void setCustomPosition(String customPosition) {
        this.customPosition = customPosition;
    }

    /** Metres to the order from the last known location; -1 while not worked out. */
    public double getDistance() {
        return distance;
    }

    /**
     * Takes any value without a check; setting -1 again puts the order back to not measured.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean getOrderConfirmed() {
        return orderConfirmed;
    }

    public void setOrderConfirmed(boolean orderConfirmed) {
        this.orderConfirmed = orderConfirmed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
    }
}
