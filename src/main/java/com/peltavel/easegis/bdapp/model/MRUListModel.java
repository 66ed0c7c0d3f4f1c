/*
 * Holds one MRU summary row matching the BDTS_MRULIST columns: the MRU, its division, unit, cycle
 * and book, the bill counts, month and year, posting date, attempted bills and transaction date.
 * Every field is a String, so counts such as totalBills must be parsed before arithmetic; adding
 * "12" and "3" with + gives "123". Unlike CAListModel, it is not Serializable.
 */
package com.peltavel.easegis.bdapp.model;

public class MRUListModel {
    private String mru;
    private String division;
    private String unit;
    private String cycle;
    private String book;
    private String totalBills;
    private String pendingBills;
    private String deliveredBills;
    private String notDeliveredBills;
    private String month;
    private String year;

    private String postingdate;
    /**
     * The setter parameter differs from this name only in the case of its first letter, so the
     * bare assignment in setAttempted_Bills writes this field, not the parameter.
     */
    private String Attempted_Bills;

    private String mobile_transaction_date;

    public MRUListModel() {
    }

    /**
     * Sets every field except mobile_transaction_date, which comes only from its setter; the last
     * parameter, AttemptedBills, fills Attempted_Bills.
     */
    public MRUListModel(String mru, String division, String unit, String cycle, String book, String totalBills, String pendingBills, String deliveredBills, String notDeliveredBills, String month, String year, String postingdate, String AttemptedBills) {
        this.mru = mru;
        this.division = division;
        this.unit = unit;
        this.cycle = cycle;
        this.book = book;
        this.totalBills = totalBills;
        this.pendingBills = pendingBills;
        this.deliveredBills = deliveredBills;
        this.notDeliveredBills = notDeliveredBills;
        this.month = month;
        this.year = year;
        this.postingdate = postingdate;
        this.Attempted_Bills = AttemptedBills;
    }

    public String getMru() {
        return mru;
    }

    public void setMru(String mru) {
        this.mru = mru;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getTotalBills() {
        return totalBills;
    }

    public void setTotalBills(String totalBills) {
        this.totalBills = totalBills;
    }

    public String getPendingBills() {
        return pendingBills;
    }

    public void setPendingBills(String pendingBills) {
        this.pendingBills = pendingBills;
    }

    public String getDeliveredBills() {
        return deliveredBills;
    }

    public void setDeliveredBills(String deliveredBills) {
        this.deliveredBills = deliveredBills;
    }

    public String getNotDeliveredBills() {
        return notDeliveredBills;
    }

    public void setNotDeliveredBills(String notDeliveredBills) {
        this.notDeliveredBills = notDeliveredBills;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMobile_transaction_date() {
        return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getAttempted_Bills() {
        return Attempted_Bills;
    }

    public void setAttempted_Bills(String attempted_Bills) {
        Attempted_Bills = attempted_Bills;
    }

    /**
     * Returns Object's default text, the class name and hash code, rather than any field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getPostingdate() {
        return postingdate;
    }

    public void setPostingdate(String postingdate) {
        this.postingdate = postingdate;
    }
}
