/*
 * Represents one load entry that Gson can read from or write to JSON. Each field is bound to an
 * upper-case JSON key. Entries come from three constructors: a short one with only CA number,
 * description, wattage and count, and two longer ones that also fill order numbers, ids, load type
 * and transaction date and reset several other fields to "". After construction, plain getters and
 * setters read and replace each field without any checks. Every field defaults to "" except
 * mobile_transaction_date, which stays null unless a constructor or setter sets it.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoadListModel {


    @SerializedName("SRNO")
    @Expose
    private String srno = "";
    @SerializedName("LEAD_ORDERNO")
    @Expose
    private String lead_orderno = "";
    @SerializedName("SIR_ORDERNO")
    @Expose
    private String sir_orderno = "";
    @SerializedName("CA_NUMBER")
    @Expose
    private String ca_number = "";
    @SerializedName("CONNECTED_LOAD_TYPE")
    @Expose
    private String connected_load_type = "";
    @SerializedName("APPLICATION_ID")
    @Expose
    private String application_id = "";
    @SerializedName("DESCRIPTION")
    @Expose
    private String description = "";
    @SerializedName("WATTAGE")
    @Expose
    private String wattage = "";
    /**
     * Count and wattage are kept as text, so any arithmetic on them has to parse the strings
     * first.
     */
    @SerializedName("COUNT")
    @Expose
    private String count = "";
    @SerializedName("NO1")
    @Expose
    private String no1 = "";
    @SerializedName("MONTHLY_CONSUMPTION")
    @Expose
    private String monthly_consumption = "";
    @SerializedName("TOTAL_WATTAGE")
    @Expose
    private String total_wattage = "";
    @SerializedName("LFDF")
    @Expose
    private String lfdf = "";
    @SerializedName("LOAD_TYPE")
    @Expose
    private String load_type = "";

    @SerializedName("MOBILE_DELETE_FLAG")
    @Expose
    private String mobile_delete_flag = "";

    /**
     * This is the only field without an initializer, so it is null after the no-arg or
     * four-argument constructor.
     */
    @SerializedName("MOBILE_TRANSACTION_DATE")
    @Expose
    private String mobile_transaction_date ;


    /**
     * Gson can use this no-arg constructor, so fields whose keys are missing from the JSON keep
     * their "" defaults.
     */
    public LoadListModel() {
    }

    /**
     * Sets only CA number, description, wattage and count. connected_load_type, the order numbers
     * and load_type stay "", and mobile_transaction_date stays null.
     */
    public LoadListModel(String canumber, String description,  String wattage, String count) {
        this.ca_number = canumber;
        this.description = description;
        this.wattage = wattage;
        this.count = count;
    }

    /**
     * The application_no argument goes into ca_number. The total_wattage argument goes into the
     * wattage field, while the total_wattage field itself is set to "". connected_load_type is not
     * set and stays "".
     */
    public LoadListModel(String srno, String lead_orderno, String sir_orderno, String application_no,
                         String application_id,  String description, String total_wattage, String count, String load_type,
                         String mobile_transaction_date) {

        this.srno = srno;
        this.lead_orderno = lead_orderno;
        this.sir_orderno = sir_orderno;
        this.ca_number = application_no;
        this.application_id = application_id;
        this.description = description;
        this.wattage = total_wattage;
        this.count = count;
        // These four lines force the derived columns to "" whatever they held before, so a caller
        // must set them through setters after construction.
        this.no1 = "";
        this.monthly_consumption = "";
        this.total_wattage = "";
        this.lfdf = "";
        this.load_type = load_type;
        this.mobile_transaction_date = mobile_transaction_date;

    }

    /**
     * This constructor matches the first one except that it also takes connectedload_Type. Its
     * wattage argument goes straight into wattage.
     */
    public LoadListModel(String srno, String lead_orderno, String sir_orderno, String canumber,
                         String connectedload_Type, String application_id, String description, String wattage,
                         String count, String load_type, String mobile_transaction_date )
    {

        this.srno = srno;
        this.lead_orderno = lead_orderno;
        this.sir_orderno = sir_orderno;
        this.ca_number = canumber;
        this.connected_load_type = connectedload_Type;
        this.application_id = application_id;
        this.description = description;
        this.wattage = wattage;
        this.count = count;
        // As in the ten-argument constructor, these four fields are always cleared to "" here.
        this.no1 = "";
        this.monthly_consumption = "";
        this.total_wattage = "";
        this.lfdf = "";
        this.load_type = load_type;
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getConnected_load_type() {
        return connected_load_type;
    }

    public void setConnected_load_type(String connected_load_type) {
        this.connected_load_type = connected_load_type;
    }

    /**
     * The delete flag is set by no constructor, so it is "" until setMobile_delete_flag is called.
     */
    public String getMobile_delete_flag() {
        return mobile_delete_flag;
    }

    public void setMobile_delete_flag(String mobile_delete_flag) {
        this.mobile_delete_flag = mobile_delete_flag;
    }

    /**
     * This may return null, unlike every other getter here, when no constructor or setter has
     * supplied a date.
     */
    public String getMobile_transaction_date() {
        return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getCa_number() {
        return ca_number;
    }

    public void setCa_number(String ca_number) {
        this.ca_number = ca_number;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getLead_orderno() {
        return lead_orderno;
    }

    public void setLead_orderno(String lead_orderno) {
        this.lead_orderno = lead_orderno;
    }

    public String getSir_orderno() {
        return sir_orderno;
    }

    public void setSir_orderno(String sir_orderno) {
        this.sir_orderno = sir_orderno;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWattage() {
        return wattage;
    }

    public void setWattage(String wattage) {
        this.wattage = wattage;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNo1() {
        return no1;
    }

    public void setNo1(String no1) {
        this.no1 = no1;
    }

    public String getMonthly_consumption() {
        return monthly_consumption;
    }

    public void setMonthly_consumption(String monthly_consumption) {
        this.monthly_consumption = monthly_consumption;
    }

    /**
     * This holds "" after either long constructor, because those constructors put their wattage
     * input into the wattage field instead.
     */
    public String getTotal_wattage() {
        return total_wattage;
    }

    public void setTotal_wattage(String total_wattage) {
        this.total_wattage = total_wattage;
    }

    public String getLfdf() {
        return lfdf;
    }

    public void setLfdf(String lfdf) {
        this.lfdf = lfdf;
    }


    public String getLoad_type() {
        return load_type;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }
}
