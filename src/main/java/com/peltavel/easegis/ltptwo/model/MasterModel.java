/*
 * Represents one master-data entry: an id and display text in data, plus optional order type,
 * activity type, activity code, parent id p_id, a date-visibility flag and a maximum number of
 * days. Six constructors each fill a different subset of fields. Fields a constructor skips stay
 * null, except p_id, which starts as an empty string, and withCode, which starts false. toString
 * builds the display text from id and data according to withCode.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

public class MasterModel implements Serializable {
    /**
     * p_id defaults to the empty string rather than null; only the nine-argument constructor or
     * setP_id replaces it.
     */
    private String id, data,p_id="";
    private String activity_type, order_type;
    /**
     * flag_date_visible and max_no_of_days are strings, so any numeric or flag use needs parsing
     * by the caller.
     */
    private String activity_code,flag_date_visible,max_no_of_days;



    /**
     * Selects the toString format. It stays false unless a constructor that takes it, or
     * setWithCode, sets it.
     */
    private boolean withCode;

    /**
     * Sets only id, data and activity_type. order_type, activity_code, flag_date_visible and
     * max_no_of_days stay null.
     */
    public MasterModel(String id, String data, String activity_type) {
        this.id = id;
        this.data = data;
        this.activity_type = activity_type;
    }

    public MasterModel(String id, String data, String order_type, String activity_type) {
        this.id = id;
        this.data = data;
        this.order_type = order_type;
        this.activity_type = activity_type;
    }


    public MasterModel(String id, String data, String order_type, String activity_type,
                       String activity_code,String flag_date_visible,String max_no_of_days) {
        this.id = id;
        this.data = data;
        this.order_type = order_type;
        this.activity_type = activity_type;
        this.activity_code = activity_code;
        this.flag_date_visible = flag_date_visible;
        this.max_no_of_days = max_no_of_days;

    }

    public MasterModel(String id, String data, String p_id, String order_type, String activity_type,
                       String activity_code, String flag_date_visible, String max_no_of_days, boolean withCode) {
        this.id = id;
        this.data = data;
        this.p_id = p_id;
        this.order_type = order_type;
        this.activity_type = activity_type;
        this.activity_code = activity_code;
        this.flag_date_visible = flag_date_visible;
        this.max_no_of_days = max_no_of_days;

        this.withCode = withCode;
    }

    /**
     * Sets only id, data and withCode; order and activity types stay null.
     */
    public MasterModel(String id, String data, boolean withCode) {
        this.id = id;
        this.data = data;
        this.withCode = withCode;
    }

    public MasterModel(String id, String data, boolean withCode, String order_type, String activity_type) {
        this.id = id;
        this.data = data;
        this.order_type = order_type;
        this.activity_type = activity_type;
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

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getMax_no_of_days() {
        return max_no_of_days;
    }

    public void setMax_no_of_days(String max_no_of_days) {
        this.max_no_of_days = max_no_of_days;
    }

    /**
     * With withCode true, id "12" and data "Meter" give "12 Meter"; with it false the result is
     * just "Meter". When withCode is false and data is null, the method returns null itself.
     */
    @Override
    public String toString() {
        if (withCode)
            return id + " " + data;
        else
            return data;
    }






}
