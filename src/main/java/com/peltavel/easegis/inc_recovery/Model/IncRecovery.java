/*
 * Holds one order's values as strings, all passed to a single 21-argument constructor. Apart from
 * the confirmation flag, none of them changes afterwards. Every field has a getter, and three
 * getters are named after the value rather than the field: getSerial_no returns meter_no,
 * getOrderStartDate returns order_rec_date and getCreation_date returns date.
 */
package com.peltavel.easegis.inc_recovery.Model;

import java.io.Serializable;

/**
 * One order of the order list, as stored in the order table: planner group, order type (the option), activity type, the consumer and the place. The type is INC for an installation order and RCV for a recovery order.
 */
public class IncRecovery implements Serializable {
    /**
     * Fields are declared in the constructor's parameter order. Callers pass the columns
     * positionally, so two swapped String arguments still compile and land in the wrong fields.
     */
    private String order_no;
    private String meter_no;
    private String amount;
    private String name;
    private String priority;
    private String planner_grp;
    private String option;
    private String activity_type;
    private String address;
    private String order_rec_date;
    private String mru;
    private String coid;
    private String type;
    private String contact_no;
    /**
     * Latitude and longitude are kept as text; a caller that needs numbers must parse them and
     * handle an empty or malformed value itself.
     */
    private String latitude;
    private String longitude;
    private String serviceNo;
    private String sapSendFlag;
    private String sapErrorFlag;
    private String sapZbapiMessage;
    private String date;
    /**
     * The constructor does not set this, so every new order starts as false until
     * setOrderConfirmed is called.
     */
    private boolean orderConfirmed;

    /**
     * All 21 parameters are stored as given, with no trimming, checking or null replacement, so a
     * null column comes back null from its getter.
     */
    public IncRecovery(String order_no, String meter_no, String amount, String name, String priority, String planner_grp, String option, String activity_type, String address, String order_rec_date, String mru, String coid, String type, String contact_no, String latitude, String longitude, String serviceNo, String sapSendFlag, String sapErrorFlag, String sapZbapiMessage, String date) {
        this.order_no = order_no;
        this.meter_no = meter_no;
        this.amount = amount;
        this.name = name;
        this.priority = priority;
        this.planner_grp = planner_grp;
        this.option = option;
        this.activity_type = activity_type;
        this.address = address;
        this.order_rec_date = order_rec_date;
        this.mru = mru;
        this.coid = coid;
        this.type = type;
        this.contact_no = contact_no;
        this.latitude = latitude;
        this.longitude = longitude;
        this.serviceNo = serviceNo;
        this.sapSendFlag = sapSendFlag;
        this.sapErrorFlag = sapErrorFlag;
        this.sapZbapiMessage = sapZbapiMessage;
        this.date = date;
    }

    public String getOrder_no() {
        return order_no;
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

    public String getLongitude() {
        return longitude;
    }

    public String getServiceNo() {
        return serviceNo;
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

    /** The meter's serial number. */
    public String getSerial_no() {
        return meter_no;
    }

    /** The basic start date the order was received with. */
    public String getOrderStartDate() {
        return order_rec_date;
    }

    /**
     * Returns the date field, the twenty-first constructor argument, which is separate from the
     * received date that getOrderStartDate returns.
     */
    public String getCreation_date() {
        return date;
    }

    public boolean getOrderConfirmed() {
        return orderConfirmed;
    }

    /**
     * The only setter in the class. It changes this object alone and writes nothing back to the
     * order table.
     */
    public void setOrderConfirmed(boolean orderConfirmed) {
        this.orderConfirmed = orderConfirmed;
    }
}
