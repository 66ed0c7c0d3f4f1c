/*
 * Holds one order's record as twenty plain String fields, with a getter and setter for each, and
 * implements Serializable so a whole instance can go through Java serialization. No field is
 * parsed, trimmed or checked, so amounts, dates and flags keep exactly the text they were given.
 * It declares no equals or hashCode, so two instances with identical values are still unequal
 * under equals.
 */
package com.peltavel.easegis.inc.model;

import java.io.Serializable;

public class OrderID implements Serializable {

    //Order No
    private String ordno;
    //Complaint type
    private String complaint_type;
    //Co id
    private String co_id;
    //C account no
    private String caccountn;
    //Func loc
    private String funcloc;
    //Name
    private String name;
    //House no
    private String houseno;
    //Street
    private String street;
    //Street2
    private String street2;
    //Street3
    private String street3;
    //City
    private String city;
    //Pincode
    private String pincode;
    //Mru
    private String mru;
    //Serial no
    private String serialno;
    //Telephone No
    private String telephoneno;
    //Last Amount paid
    private String lastamtpaid;
    //Last Amount paid date
    private String lastamtpaiddate;
    //Overdue amount
    private String overdueamt;
    //Priority
    private String priority;
    //ViewFlag
    private String viewflag;

    /**
     * Leaves every field null until the setters fill them in.
     */
    public OrderID() {

    }

    /**
     * The last two parameters are viewflag then priority, the reverse of the field order above.
     * Since every parameter is a String, swapped arguments still compile, so callers must match
     * this order exactly.
     */
    public OrderID(String ordno, String complaint_type, String co_id, String caccountn, String funcloc, String name, String houseno, String street, String street2, String street3, String city, String pincode, String mru, String serialno, String telephoneno, String lastamtpaid, String lastamtpaiddate, String overdueamt, String viewflag, String priority) {

        // Each argument is stored as given, nulls included, with no copying or validation.
        this.ordno = ordno;
        this.complaint_type = complaint_type;
        this.co_id = co_id;
        this.caccountn = caccountn;
        this.funcloc = funcloc;
        this.name = name;
        this.houseno = houseno;
        this.street = street;
        this.street2 = street2;
        this.street3 = street3;
        this.city = city;
        this.pincode = pincode;
        this.mru = mru;
        this.serialno = serialno;
        this.telephoneno = telephoneno;
        // Payment figures and the date stay text, so anything doing arithmetic or date comparison
        // must parse them first and handle values that do not parse.
        this.lastamtpaid = lastamtpaid;
        this.lastamtpaiddate = lastamtpaiddate;
        this.overdueamt = overdueamt;
        this.viewflag = viewflag;
        this.priority = priority;
    }

    /**
     * Any string is accepted here, since no fixed set of view flag values is enforced.
     */
    public String getViewflag() {
        return viewflag;
    }

    public void setViewflag(String viewflag) {
        this.viewflag = viewflag;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getComplaint_type() {
        return complaint_type;
    }

    public void setComplaint_type(String complainttype) {
        this.complaint_type = complainttype;
    }

    /**
     * This accessor pair names the co_id field without its underscore, while getComplaint_type
     * keeps it. Code that finds properties by accessor name sees "coid" here.
     */
    public String getCoid() {
        return co_id;
    }

    public void setCoid(String co_id) {
        this.co_id = co_id;
    }

    public String getCaccountn() {
        return caccountn;
    }

    public void setCaccountn(String caccountn) {
        this.caccountn = caccountn;
    }

    public String getFuncloc() {
        return funcloc;
    }

    public void setFuncloc(String funcloc) {
        this.funcloc = funcloc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseno() {
        return houseno;
    }

    public void setHouseno(String houseno) {
        this.houseno = houseno;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getStreet3() {
        return street3;
    }

    public void setStreet3(String street3) {
        this.street3 = street3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMru() {
        return mru;
    }

    public void setMru(String mru) {
        this.mru = mru;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTelephoneno() {
        return telephoneno;
    }

    public void setTelephoneno(String telephoneno) {
        this.telephoneno = telephoneno;
    }

    public String getLastamtpaid() {
        return lastamtpaid;
    }

    public void setLastamtpaid(String lastamtpaid) {
        this.lastamtpaid = lastamtpaid;
    }

    public String getLastamtpaiddate() {
        return lastamtpaiddate;
    }

    public void setLastamtpaiddate(String lastamtpaiddate) {
        this.lastamtpaiddate = lastamtpaiddate;
    }

    public String getOverdueamt() {
        return overdueamt;
    }

    public void setOverdueamt(String overdueamt) {
        this.overdueamt = overdueamt;
    }

    /**
     * Priority is text, so any comparison of it is textual unless parsed; for example, "10" sorts
     * before "9".
     */
    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
