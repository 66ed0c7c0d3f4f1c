/*
 * Holds an id and a text value, optionally tagged with an order type, an activity type, an
 * activity code, a date-visibility flag and a day limit, all as strings. Each constructor fills
 * only the fields it takes; the rest stay null, and withCode stays false unless it is passed.
 * toString is the only logic: it puts the id in front of the text when withCode is set, so any
 * caller that turns the object into text gets either "id data" or just data.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing a field makes objects written before the change unreadable.
 */
public class MasterModel  implements Serializable {
    private String id,data,activity_type,order_type;
    private String activity_code,flag_date_visible,max_no_of_days;
    private boolean withCode;
    public MasterModel(String id, String data, boolean withCode) {
        this.id = id;
        this.data = data;
        this.withCode=withCode;
    }

    public MasterModel(String id, String data,String activity_type) {
        this.id = id;
        this.data = data;
        this.activity_type=activity_type;
    }

    public MasterModel(String id, String data,String order_type,String activity_type) {
        this.id = id;
        this.data = data;
        this.order_type=order_type;
        this.activity_type=activity_type;
    }
    /**
     * This is the only constructor that sets activity_code, flag_date_visible and max_no_of_days,
     * and it leaves withCode false, so toString shows data alone.
     */
    public MasterModel(String id, String data,String order_type,String activity_type,String activity_code,String flag_date_visible,String max_no_of_days) {
        this.id = id;
        this.data = data;
        this.order_type=order_type;
        this.activity_type=activity_type;
        this.activity_code=activity_code;
        this.flag_date_visible=flag_date_visible;
        this.max_no_of_days=max_no_of_days;
    }

    /**
     * Sets withCode together with both types, leaving the code, date-flag and day-limit fields
     * null.
     */
    public MasterModel(String id, String data, boolean withCode, String order_type, String activity_type) {
        this.id = id;
        this.data = data;
        this.order_type=order_type;
        this.activity_type=activity_type;
        this.withCode = withCode;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }
    public boolean isWithCode() {
        return withCode;
    }

    public void setWithCode(boolean withCode) {
        this.withCode = withCode;
    }
    public String getActivity_code() {
        return activity_code;
    }

    public void setActivity_code(String activity_code) {
        this.activity_code = activity_code;
    }
    public String getFlag_date_visible() {
        return flag_date_visible;
    }

    public void setFlag_date_visible(String flag_date_visible) {
        this.flag_date_visible = flag_date_visible;
    }
    public String getMax_no_of_days() {
        return max_no_of_days;
    }

    public void setMax_no_of_days(String max_no_of_days) {
        this.max_no_of_days = max_no_of_days;
    }


    /**
     * Example: id "12" and data "Meter" give "12 Meter" when withCode is true and "Meter" when it
     * is false.
     */
    @Override
    public String toString() {
        return  withCode ? id + " " + data: data;
    }
}
