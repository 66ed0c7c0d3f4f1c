/*
 * Groups four strings that are given together through the only constructor and can later be
 * changed through setters. Code in the same package can also change them by reaching the fields
 * directly.
 */
package com.peltavel.easegis.meterreading.model;

public class ServiceNoDetails {
    /**
     * These fields are package-private, not private. No relation among TOTAL, TAKEN and PENDING is
     * checked, and the class has no no-argument constructor and does not implement Serializable.
     */
    String SERNO, TOTAL,TAKEN,PENDING;

    public ServiceNoDetails(String SERNO, String TOTAL, String TAKEN, String PENDING) {
        this.SERNO = SERNO;
        this.TOTAL = TOTAL;
        this.TAKEN = TAKEN;
        this.PENDING = PENDING;
    }

    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public String getTAKEN() {
        return TAKEN;
    }

    public void setTAKEN(String TAKEN) {
        this.TAKEN = TAKEN;
    }

    public String getPENDING() {
        return PENDING;
    }

    public void setPENDING(String PENDING) {
        this.PENDING = PENDING;
    }
}
