/*
 * Mutable record of one order for display or history. The constructor fills sixteen string fields.
 * The title, title background colour and confirmation flag are set only through setters.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

public class HistoryOrderModel {
    private String order_no;
    private String order_type;
    private String planner_grp;
    private String activity_type;
    private String mobile_transaction_date;
    private String old_mtr_rdg_mode;

    /**
     * Not set by the constructor, so this is 0 until setTitleBgColor is called; likewise Title
     * stays null and OrderConfirmed stays false.
     */
    private int TitleBgColor;
    private String Title;
    private String Priority;
    private boolean OrderConfirmed;
    private String Amount;
    private String Serial_no;
    private String Name;
    private String Mru;
    private String Address;
    private String CANumber;
    private String COID;
    private String LastVisitRemark;

    /**
     * The sixteen String parameters are positional, and their order does not follow the field
     * declaration order (for example amount comes before name, and contact_No comes between
     * CANumber and COID). Any mismatch compiles silently.
     */
    public HistoryOrderModel(String order_no, String order_type, String planner_grp, String activity_type, String mobile_transaction_date, String old_mtr_rdg_mode, String amount, String name, String serial_no, String MRU, String priority, String address, String CANumber, String contact_No, String COID, String lastVisitRemark) {
        this.order_no = order_no;
        this.order_type = order_type;
        this.planner_grp = planner_grp;
        this.activity_type = activity_type;
        this.mobile_transaction_date = mobile_transaction_date;
        this.old_mtr_rdg_mode = old_mtr_rdg_mode;
        Amount = amount;
        Name = name;
        Serial_no = serial_no;
        Mru = MRU;
        Priority = priority;
        Address = address;
        this.CANumber = CANumber;
        // Contact_No is declared at the end of the class; Java allows a field to be assigned here
        // before its declaration appears.
        Contact_No = contact_No;
        this.COID = COID;
        LastVisitRemark = lastVisitRemark;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPlanner_grp() {
        return planner_grp;
    }

    public void setPlanner_grp(String planner_grp) {
        this.planner_grp = planner_grp;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getMobile_transaction_date() {
        return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getOld_mtr_rdg_mode() {
        return old_mtr_rdg_mode;
    }

    public void setOld_mtr_rdg_mode(String old_mtr_rdg_mode) {
        this.old_mtr_rdg_mode = old_mtr_rdg_mode;
    }

    public int getTitleBgColor() {
        return TitleBgColor;
    }

    public void setTitleBgColor(int titleBgColor) {
        TitleBgColor = titleBgColor;

    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    /**
     * The boolean accessor uses the get prefix rather than is, so callers must use
     * getOrderConfirmed.
     */
    public boolean getOrderConfirmed() {
        return OrderConfirmed;
    }

    public void setOrderConfirmed(boolean orderConfirmed) {
        OrderConfirmed = orderConfirmed;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getSerial_no() {
        return Serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.Serial_no = serial_no;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMru() {
        return Mru;
    }

    public void setMru(String mru) {
        Mru = mru;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCANumber() {
        return CANumber;
    }

    public void setCANumber(String CANumber) {
        this.CANumber = CANumber;
    }

    public String getCOID() {
        return COID;
    }

    public void setCOID(String COID) {
        this.COID = COID;
    }

    public String getLastVisitRemark() {
        return LastVisitRemark;
    }

    public void setLastVisitRemark(String lastVisitRemark) {
        LastVisitRemark = lastVisitRemark;
    }

    public String getContact_No() {
        return Contact_No;
    }

    public void setContact_No(String contact_No) {
        this.Contact_No = contact_No;
    }

    /**
     * It has no initializer, so the constructor's assignment is the only value until setContact_No
     * is called.
     */
    private String Contact_No;
}
