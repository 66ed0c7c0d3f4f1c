/*
 * Holds one MRU entry for a payroll number with its date, an updated flag, a server-sync flag and
 * a file name, all stored as strings. id, mru, payroll and mruDate are fixed at construction,
 * while updatedFlag, isServerSync and fileName have setters so they can change later.
 */
package com.peltavel.easegis.ltptwo.model;

public class MruModel {

    private String id;
    private String mru;
    private String payroll;
    private String mruDate;
    /**
     * Kept as a String, unlike the int updatedFlag in MruMeterModel, so comparisons must use
     * string values.
     */
    private String updatedFlag;

    private String isServerSync;

    private String fileName;

    public MruModel(String id, String mru, String payroll, String mruDate,String updatedFlag,String isServerSync,String fileName) {
        this.id = id;
        this.mru = mru;
        this.payroll = payroll;
        this.mruDate = mruDate;
        this.updatedFlag = updatedFlag;
        this.isServerSync = isServerSync;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getMru() {
        return mru;
    }

    public String getPayroll() {
        return payroll;
    }

    public String getMruDate() {
        return mruDate;
    }

    public String getUpdatedFlag() {
        return updatedFlag;
    }

    public void setUpdatedFlag(String updatedFlag) {
        this.updatedFlag = updatedFlag;
    }

    public String getIsServerSync() {
        return isServerSync;
    }

    public void setIsServerSync(String isServerSync) {
        this.isServerSync = isServerSync;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
