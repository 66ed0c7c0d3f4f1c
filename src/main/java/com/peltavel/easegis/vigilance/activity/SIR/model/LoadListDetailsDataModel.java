/*
 * Holds one load-list header row as Strings: order, CA number, device, inspection report number,
 * SIR date, activity observed and applicable tariff. Setters store values unchanged, but every
 * getter returns a fixed dash placeholder whenever its field is null, so readers never get null
 * back. The fields have no initializers, so an instance built with the no-arg constructor returns
 * the placeholder from all seven getters until values are set.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class LoadListDetailsDataModel {
    private String order_no;
    private String ca_number;
    private String device;
    private String inspection_report_no;
    private String sir_date;
    private String activity_observed;
    private String applicable_tariff;


    /**
     * Leaves all seven fields null, so each getter yields the dash placeholder.
     */
    public LoadListDetailsDataModel() {
    }


    /**
     * Arguments are positional. Any argument passed as null is stored as null and later read back
     * as the placeholder.
     */
    public LoadListDetailsDataModel(String order_no, String ca_number, String device, String inspection_report_no, String sir_date, String activity_observed, String applicable_tariff) {
        this.order_no = order_no;
        this.ca_number = ca_number;
        this.device = device;
        this.inspection_report_no = inspection_report_no;
        this.sir_date = sir_date;
        this.activity_observed = activity_observed;
        this.applicable_tariff = applicable_tariff;
    }

    /**
     * Only null is replaced. An empty string or whitespace is returned unchanged, so a blank order
     * number would display as blank rather than as dashes.
     */
    public String getOrder_no() {
        if(order_no == null)
        return "--------------";
        else
        return order_no;
    }

    /**
     * Storing null here does not clear the displayed value to empty; getOrder_no will return the
     * dash placeholder instead.
     */
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Uses the same null-to-placeholder rule as getOrder_no. For example, after setCa_number(null)
     * this returns "--------------".
     */
    public String getCa_number() {

        if(ca_number == null)
            return "--------------";
        else
        return ca_number;
    }

    public void setCa_number(String ca_number) {
        this.ca_number = ca_number;
    }

    public String getDevice() {
        if(device == null)
            return "--------------";
        else
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getInspection_report_no() {
        if(inspection_report_no == null)
            return "--------------";
        else
        return inspection_report_no;
    }

    public void setInspection_report_no(String inspection_report_no) {
        this.inspection_report_no = inspection_report_no;
    }

    /**
     * The date is kept and returned as a String with no parsing, so its format is whatever the
     * caller stored.
     */
    public String getSir_date() {
        if(sir_date == null)
            return "--------------";
        else
        return sir_date;
    }

    public void setSir_date(String sir_date) {
        this.sir_date = sir_date;
    }

    public String getActivity_observed() {
        if(activity_observed == null)
            return "--------------";
        else
        return activity_observed;
    }

    public void setActivity_observed(String activity_observed) {
        this.activity_observed = activity_observed;
    }

    /**
     * This is the last field with the placeholder rule. Any new field that should behave the same
     * needs its own null check in its getter.
     */
    public String getApplicable_tariff() {
        if(applicable_tariff == null)
            return "--------------";
        else
        return applicable_tariff;
    }

    public void setApplicable_tariff(String applicable_tariff) {
        this.applicable_tariff = applicable_tariff;
    }
}
