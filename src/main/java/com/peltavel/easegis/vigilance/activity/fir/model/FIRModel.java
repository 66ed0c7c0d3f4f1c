/*
 * Holds one FIR record as parsed from the service's JSON reply, with each field filled through its
 * SerializedName key. Every field is a String, including dates and counts, so values pass through
 * as received with no parsing. The history list reads only some of the fields; the rest are kept
 * for callers that need the full record.
 */
package com.peltavel.easegis.vigilance.activity.fir.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds each instance with the no-argument constructor and then sets the fields by
 * reflection, so a key missing from the reply leaves its field null.
 */
public class FIRModel {

    // serialized names map the JSON keys onto the fields
    @SerializedName("SRNO")
    String srno;

    /**
     * SRNO and TRANSACTION_DATE lack Expose; the fragment's plain GsonBuilder().create() ignores
     * Expose and fills them anyway, but a Gson that requires Expose would leave these two null.
     */
    @SerializedName("TRANSACTION_DATE")
    String transaction_date;

    @Expose
    @SerializedName("COMPLAINANT_NAME")
    String complainant_name;

    @Expose
    @SerializedName("FIR_DATE")
    String fir_date;

    @Expose
    @SerializedName("POLICE_STATION")
    String police_station;

    @Expose
    @SerializedName("FIR_NO")
    String fir_no;

    @Expose
    @SerializedName("FIR_TYPE")
    String fir_type;

    @Expose
    @SerializedName("DISTRIBUTOR_NAME")
    String distributor_name;

    /**
     * Kept apart from transaction_date because the reply carries two separate keys for them.
     */
    @Expose
    @SerializedName("MOBILE_TRANSACTION_DATE")
    String mobile_transaction_date;

    @Expose
    @SerializedName("PAYROLL")
    String payroll;

    @Expose
    @SerializedName("POLICE_COMPLAINT_NO")
    String police_complaint_no;

    @Expose
    @SerializedName("POLICE_COMPLAINT_DATE")
    String police_complaint_date;

    @Expose
    @SerializedName("ORDER_NO")
    String order_no;

    /**
     * Held as text, so a numeric count in the reply is still read into a String and shown
     * unformatted.
     */
    @Expose
    @SerializedName("DISTRIBUTOR_COUNT")
    String distributor_count;

    @Expose
    @SerializedName("CHARGESHEET_DATE")
    String chargesheet_date;

    @Expose
    @SerializedName("IO_NAME")
    String io_name;

    @Expose
    @SerializedName("ACTION_DATE")
    String action_date;

    @Expose
    @SerializedName("ACTION_TYPE")
    String action_type;

    /**
     * Gson needs this constructor to create instances before setting the fields.
     */
    public FIRModel() {
    }

    /**
     * Parameters follow the field declaration order; since all are Strings, a swapped argument
     * still compiles and only shows up as wrong data.
     */
    public FIRModel(String srno, String transaction_date, String complainant_name,
                    String fir_date, String police_station, String fir_no, String fir_type,
                    String distributor_name, String mobile_transaction_date, String payroll,
                    String police_complaint_no, String police_complaint_date, String order_no,
                    String distributor_count, String chargesheet_date, String io_name,
                    String action_date, String action_type) {
        this.srno = srno;
        this.transaction_date = transaction_date;
        this.complainant_name = complainant_name;
        this.fir_date = fir_date;
        this.police_station = police_station;
        this.fir_no = fir_no;
        this.fir_type = fir_type;
        this.distributor_name = distributor_name;
        this.mobile_transaction_date = mobile_transaction_date;
        this.payroll = payroll;
        this.police_complaint_no = police_complaint_no;
        this.police_complaint_date = police_complaint_date;
        this.order_no = order_no;
        this.distributor_count = distributor_count;
        this.chargesheet_date = chargesheet_date;
        this.io_name = io_name;
        this.action_date = action_date;
        this.action_type = action_type;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getComplainant_name() {
        return complainant_name;
    }

    public void setComplainant_name(String complainant_name) {
        this.complainant_name = complainant_name;
    }

    public String getFir_date() {
        return fir_date;
    }

    public void setFir_date(String fir_date) {
        this.fir_date = fir_date;
    }

    public String getPolice_station() {
        return police_station;
    }

    public void setPolice_station(String police_station) {
        this.police_station = police_station;
    }

    public String getFir_no() {
        return fir_no;
    }

    public void setFir_no(String fir_no) {
        this.fir_no = fir_no;
    }

    public String getFir_type() {
        return fir_type;
    }

    public void setFir_type(String fir_type) {
        this.fir_type = fir_type;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public void setDistributor_name(String distributor_name) {
        this.distributor_name = distributor_name;
    }

    public String getMobile_transaction_date() {
        return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getPayroll() {
        return payroll;
    }

    public void setPayroll(String payroll) {
        this.payroll = payroll;
    }

    public String getPolice_complaint_no() {
        return police_complaint_no;
    }

    public void setPolice_complaint_no(String police_complaint_no) {
        this.police_complaint_no = police_complaint_no;
    }

    public String getPolice_complaint_date() {
        return police_complaint_date;
    }

    public void setPolice_complaint_date(String police_complaint_date) {
        this.police_complaint_date = police_complaint_date;
    }

    /**
     * Passed straight to the order numbers line in the history list, with no splitting or
     * formatting.
     */
    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDistributor_count() {
        return distributor_count;
    }

    public void setDistributor_count(String distributor_count) {
        this.distributor_count = distributor_count;
    }

    public String getChargesheet_date() {
        return chargesheet_date;
    }

    public void setChargesheet_date(String chargesheet_date) {
        this.chargesheet_date = chargesheet_date;
    }

    public String getIo_name() {
        return io_name;
    }

    public void setIo_name(String io_name) {
        this.io_name = io_name;
    }

    /**
     * Feeds the date column of the history list.
     */
    public String getAction_date() {
        return action_date;
    }

    public void setAction_date(String action_date) {
        this.action_date = action_date;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }
}
