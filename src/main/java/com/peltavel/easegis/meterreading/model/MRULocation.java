/*
 * A plain mutable holder of one MRU's progress figures and position, read and written only through
 * paired getters and setters. Every field is a String that stays null until its setter runs, and
 * no getter or setter converts, checks or derives anything.
 */
package com.peltavel.easegis.meterreading.model;

/** Progress of one MRU of a meter reader, with where it is (get_MRULocation). */
public class MRULocation {
    private String activeMRU;
    private String payroll;
    private String lastDate;
    /**
     * Latitude and longitude are kept as text, so any map or distance use has to parse them and
     * cope with null or malformed values itself.
     */
    private String latitude;
    private String longitude;
    /**
     * The four meter counts (pending, total, taken, empty) are also text, and nothing here keeps
     * them consistent with one another.
     */
    private String pendingMeter;
    private String totalMeter;
    private String readingTaken;
    private String readingEmpty;
    private String mruDate;

    public String getActiveMRU() {
        return activeMRU;
    }

    public void setActiveMRU(String activeMRU) {
        this.activeMRU = activeMRU;
    }

    public String getPayroll() {
        return payroll;
    }

    public void setPayroll(String payroll) {
        this.payroll = payroll;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPendingMeter() {
        return pendingMeter;
    }

    public void setPendingMeter(String pendingMeter) {
        this.pendingMeter = pendingMeter;
    }

    public String getTotalMeter() {
        return totalMeter;
    }

    public void setTotalMeter(String totalMeter) {
        this.totalMeter = totalMeter;
    }

    public String getReadingTaken() {
        return readingTaken;
    }

    public void setReadingTaken(String readingTaken) {
        this.readingTaken = readingTaken;
    }

    public String getReadingEmpty() {
        return readingEmpty;
    }

    public void setReadingEmpty(String readingEmpty) {
        this.readingEmpty = readingEmpty;
    }

    public String getMruDate() {
        return mruDate;
    }

    public void setMruDate(String mruDate) {
        this.mruDate = mruDate;
    }
}
