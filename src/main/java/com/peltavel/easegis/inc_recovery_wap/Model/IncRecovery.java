/*
 * Holds one order as plain values and is Serializable, so an order or a list of them can travel in
 * an Intent extra. The constructor fills thirty-nine fields by position; orderConfirmed, title and
 * titleBgColor stay false, null and 0 until their setters run. Apart from distance, nothing is
 * parsed or checked: text goes in and comes out as given. Some getters read a field under another
 * name, so check which field a getter returns before relying on it.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import java.io.Serializable;

/**
 * One order of the order list, as stored in the order table: planner group, order type (the option, ZDIN, ZDRM ...), activity type, the consumer, the place and the distance to it. The type is INC for an installation order and RCV for a recovery order.
 */
public class IncRecovery implements Serializable {
    private String order_no;
    /**
     * Separate from meter_No below, with its own constructor argument; getMeter_no and
     * getSerial_no both read this one.
     */
    private String meter_no;
    private String amount;
    private String name;
    private String priority;
    private String planner_grp;
    private String option;
    private String activity_type;
    private String address;
    private String order_rcvd;
    private String mru;
    private String coid;
    private String sap_coid;
    private String type;
    private String contact_no;
    /**
     * Coordinates are kept as text; the setters replace them without parsing.
     */
    private String latitude;
    private String longitude;
    private String cust_cat;
    private String sapSendFlag;
    private String sapErrorFlag;
    private String sapZbapiMessage;
    private String date;
    private String gis_priority;
    private String prev_reading;
    private String payment_history;
    /**
     * One of the few fields the setters can change after construction.
     */
    private boolean jobOnHold;
    private String problem_code;
    private String multimtr_flag;
    private String prev_notification;
    /**
     * Raw text of the distance; getDistance parses it, setDistance writes it, getORDER_DISTANCE
     * returns it unparsed.
     */
    private String order_distance;
    private String meter_No;
    private String meter_Make;
    private String meter_Type;
    private String old_meter_type;
    private String allow_Face_Auth;
    private String contract_account;
    /**
     * A position chosen by the caller; nothing in this class orders by it.
     */
    private int customPosition;
    private String printDate;
    private String curr_dun_bal;
    /**
     * Not a constructor argument, so every new order starts unconfirmed.
     */
    private boolean orderConfirmed;
    private String title;
    private int titleBgColor;

    /**
     * Almost every argument is a String, so two swapped arguments still compile and put values in
     * the wrong fields; the parameter order must match the field order.
     */
    public IncRecovery(String order_no, String meter_no, String amount, String name, String priority, String planner_grp, String option, String activity_type, String address, String order_rcvd, String mru, String coid, String sap_coid, String type, String contact_no, String latitude, String longitude, String cust_cat, String sapSendFlag, String sapErrorFlag, String sapZbapiMessage, String date, String gis_priority, String prev_reading, String payment_history, boolean jobOnHold, String problem_code, String multimtr_flag, String prev_notification, String order_distance, String meter_No, String meter_Make, String meter_Type, String old_meter_type, String allow_Face_Auth, String contract_account, int customPosition, String printDate, String curr_dun_bal) {
        this.order_no = order_no;
        this.meter_no = meter_no;
        this.amount = amount;
        this.name = name;
        this.priority = priority;
        this.planner_grp = planner_grp;
        this.option = option;
        this.activity_type = activity_type;
        this.address = address;
        this.order_rcvd = order_rcvd;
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
        this.prev_reading = prev_reading;
        this.payment_history = payment_history;
        this.jobOnHold = jobOnHold;
        this.problem_code = problem_code;
        this.multimtr_flag = multimtr_flag;
        this.prev_notification = prev_notification;
        this.order_distance = order_distance;
        this.meter_No = meter_No;
        this.meter_Make = meter_Make;
        this.meter_Type = meter_Type;
        this.old_meter_type = old_meter_type;
        this.allow_Face_Auth = allow_Face_Auth;
        this.contract_account = contract_account;
        this.customPosition = customPosition;
        this.printDate = printDate;
        this.curr_dun_bal = curr_dun_bal;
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

    public void setPriority(String priority) {
        this.priority = priority;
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

    public String getMru() {
        return mru;
    }

    public String getCoid() {
        return coid;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public boolean isJobOnHold() {
        return jobOnHold;
    }

    public void setJobOnHold(boolean jobOnHold) {
        this.jobOnHold = jobOnHold;
    }

    public String getMeter_Make() {
        return meter_Make;
    }

    public String getMeter_Type() {
        return meter_Type;
    }

    public String getAllow_Face_Auth() {
        return allow_Face_Auth;
    }

    /** Metres to the order, from the ORDER_DISTANCE column; 0 where none is known yet. */
    public double getDistance() {
        try {
            // Blank or null text gives 0 without parsing; other bad text is caught below. Example:
            // " 820.5 " trims to "820.5" and returns 820.5.
            return order_distance == null || order_distance.trim().isEmpty() ? 0 : Double.parseDouble(order_distance.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDistance(double distance) {
        // Stored as text, so 1250.0 becomes "1250.0", which getDistance parses back to 1250.0.
        this.order_distance = String.valueOf(distance);
    }

    public int getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(int customPosition) {
        this.customPosition = customPosition;
    }

    /** The meter's serial number. */
    public String getSerial_no() {
        // Reads meter_no, the same field as getMeter_no, not meter_No.
        return meter_no;
    }

    /** The date the order was received. */
    public String getOrderStartDate() {
        // Returns order_rcvd as stored, with no date parsing.
        return order_rcvd;
    }

    /** The consumer's number: the contract account. */
    public String getServiceNo() {
        // Reads contract_account.
        return contract_account;
    }

    public String getORDER_DISTANCE() {
        // Unparsed, so null or blank comes back as it is rather than as 0.
        return order_distance;
    }

    public String getMULTIMTR_FLAG() {
        return multimtr_flag;
    }

    public boolean getOrderConfirmed() {
        // False unless setOrderConfirmed has been called, since the constructor leaves it alone.
        return orderConfirmed;
    }

    public void setOrderConfirmed(boolean orderConfirmed) {
        this.orderConfirmed = orderConfirmed;
    }

    /** The order's heading in the lists (order type and activity), and its colour. */
    public String getTitle() {
        // Null until setTitle runs, because the constructor does not set it.
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleBgColor() {
        // 0 until set; read as an Android colour int, 0 is fully transparent.
        return titleBgColor;
    }

    public void setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
    }
}
