/*
 * Carries one complaint record as a flat set of strings, ints and one Boolean, with a getter and
 * setter for each field. It is built either all at once by the 27-argument constructor, or empty
 * and then filled through setters. No member validates, parses or derives one value from another,
 * so each field holds exactly what was last passed in.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Complaints implements Serializable {
    private String complaint_no;
    /**
     * Time values such as complaint_time and Crew_time are kept as text; nothing here parses or
     * orders them.
     */
    private String complaint_type, consumer_type, complaint_time, Name, Address, Landmark, Telephone, Crew_time;
    /**
     * ltp and tataorr are plain ints, so an instance made by the no-argument constructor holds 0
     * for both until they are set.
     */
    private int ltp, tataorr;
    private String  Dakc_Remark, Meter_no, Substation;
    private String ViewFlag, UpdateFlag, CO_ID, cust_type, trouble;
    /**
     * consolidate_flag is a string separate from the int consolidate_flag_server; setting one
     * never changes the other, so callers must keep them in step themselves.
     */
    private String default_substation,default_cluster,consolidate_flag,attend_flag,no_of_call_attach;
    /**
     * isSelected is the only field the large constructor does not take, so it stays null until
     * setSelected is called, even on fully constructed objects.
     */
    private Boolean isSelected;
    /**
     * Like the other int fields, these default to 0 when never set.
     */
    private int consolidate_flag_server,tab_flag_server;
    private String zone;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getConsolidate_flag_server() {
        return consolidate_flag_server;
    }

    public void setConsolidate_flag_server(int consolidate_flag_server) {
        this.consolidate_flag_server = consolidate_flag_server;
    }

    public int getTab_flag_server() {
        return tab_flag_server;
    }

    public void setTab_flag_server(int tab_flag_server) {
        this.tab_flag_server = tab_flag_server;
    }

    /**
     * Every argument is positional and most are strings, so a swap still compiles. Here
     * consolidate_flag and attend_flag come before default_substation and default_cluster, the
     * reverse of the field declarations. The two server ints and zone come last.
     */
    public Complaints(String complaint_no, String complaint_type, String consumer_type, String complaint_time, String name, String address, String landmark, String telephone, String crew_time, int ltp, int tataorr, String dakc_Remark, String meter_no, String substation, String viewFlag, String updateFlag, String CO_ID, String cust_type, String trouble, String consolidate_flag,String attend_flag, String default_substation, String default_cluster,String no_of_call_attach,int consolidate_flag_server,int tab_flag_server,String zone) {
        this.complaint_no = complaint_no;
        this.complaint_type = complaint_type;
        this.consumer_type = consumer_type;
        this.complaint_time = complaint_time;
        Name = name;
        Address = address;
        Landmark = landmark;
        Telephone = telephone;
        Crew_time = crew_time;
        this.ltp = ltp;
        this.tataorr = tataorr;
        Dakc_Remark = dakc_Remark;
        Meter_no = meter_no;
        Substation = substation;
        ViewFlag = viewFlag;
        UpdateFlag = updateFlag;
        this.CO_ID = CO_ID;
        this.cust_type = cust_type;
        this.trouble = trouble;
        this.default_substation = default_substation;
        this.default_cluster = default_cluster;
        this.consolidate_flag = consolidate_flag;
        this.attend_flag = attend_flag;
        this.no_of_call_attach = no_of_call_attach;
        this.consolidate_flag_server = consolidate_flag_server;
        this.tab_flag_server = tab_flag_server;
        this.zone = zone;
    }

    /**
     * Leaves every String and the Boolean null and every int 0; callers fill the fields through
     * setters.
     */
    public Complaints() {
    }

    public String getCust_type() {
        return cust_type;
    }

    public void setCust_type(String cust_type) {
        this.cust_type = cust_type;
    }

    public String getTrouble() {
        return trouble;
    }

    public void setTrouble(String trouble) {
        this.trouble = trouble;
    }

    public String getDakc_Remark() {
        return Dakc_Remark;
    }

    public void setDakc_Remark(String dakc_Remark) {
        Dakc_Remark = dakc_Remark;
    }

    public String getMeter_no() {
        return Meter_no;
    }

    public void setMeter_no(String meter_no) {
        Meter_no = meter_no;
    }

    public String getSubstation() {
        return Substation;
    }

    public void setSubstation(String substation) {
        Substation = substation;
    }

    public String getComplaint_no() {
        return complaint_no;
    }

    public void setComplaint_no(String complaint_no) {
        this.complaint_no = complaint_no;
    }

    public String getComplaint_type() {
        return complaint_type;
    }

    public void setComplaint_type(String complaint_type) {
        this.complaint_type = complaint_type;
    }

    public String getConsumer_type() {
        return consumer_type;
    }

    public void setConsumer_type(String consumer_type) {
        this.consumer_type = consumer_type;
    }

    public String getComplaint_time() {
        return complaint_time;
    }

    public void setComplaint_time(String complaint_time) {
        this.complaint_time = complaint_time;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getCrew_time() {
        return Crew_time;
    }

    public void setCrew_time(String crew_time) {
        Crew_time = crew_time;
    }

    public String getViewFlag() {
        return ViewFlag;
    }

    public void setViewFlag(String viewFlag) {
        ViewFlag = viewFlag;
    }

    public String getUpdateFlag() {
        return UpdateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        UpdateFlag = updateFlag;
    }
    /**
     * These attend and consolidate flag accessors use get_ and set_ names instead of the getX form
     * of the other accessors. A JavaBeans-style lookup therefore derives the property name
     * _attend_flag or _consolidate_flag from them.
     */
    public String get_attend_flag() {
        return attend_flag;
    }

    public void set_attend_flag(String attend_flag) {
        this.attend_flag = attend_flag;
    }
    public String get_consolidate_flag() {
        return consolidate_flag;
    }

    public void set_consolidate_flag(String consolidate_flag) {
        this.consolidate_flag = consolidate_flag;
    }

    public int getTataorr() {
        return tataorr;
    }

    public void setTataorr(int tataorr) {
        this.tataorr = tataorr;
    }

    public int getLtp() {
        return ltp;
    }

    public void setLtp(int ltp) {
        this.ltp = ltp;
    }

    public String getDefault_cluster() {
        return default_cluster;
    }

    public void setDefault_cluster(String default_cluster) {
        this.default_cluster = default_cluster;
    }

    public String getDefault_substation() {
        return default_substation;
    }

    public void setDefault_substation(String default_substation) {
        this.default_substation = default_substation;
    }

    public String getCO_ID() {
        return CO_ID;
    }

    public void setCO_ID(String CO_ID) {
        this.CO_ID = CO_ID;
    }

    /**
     * The attached-call count is kept as a string, so any arithmetic on it needs parsing by the
     * caller.
     */
    public String getNo_of_call_attach() {
        return no_of_call_attach;
    }

    public void setNo_of_call_attach(String no_of_call_attach) {
        this.no_of_call_attach = no_of_call_attach;
    }

    /**
     * Returns the boxed Boolean, which is null until setSelected runs; unboxing it into a boolean
     * in that state throws NullPointerException.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
