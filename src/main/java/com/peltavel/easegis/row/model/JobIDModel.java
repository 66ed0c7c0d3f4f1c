/*
 * Groups ten text identifiers for a job, such as orderNo, payrollNo, zone, notificationNo and
 * complaintNo, into one object with public fields and pass-through accessors. Values are kept
 * exactly as given, with no parsing or checks, so numeric-looking ones stay strings.
 */
package com.peltavel.easegis.row.model;

public class JobIDModel {
    /**
     * divisonID is not a constructor parameter, so it is null on every new instance until
     * setDivisonID assigns it.
     */
    public String divisonID;
    public String orderNo;
    public String payrollNo;
    public String dept;
    public String zone;
    public String notificationNo;
    public String substationFL;
    public String pillarNo;
    public String complaintNo;
    public String unit;

    /**
     * All nine parameters are Strings taken by position, so two swapped arguments still compile
     * and land in each other's fields. Keep call sites in the order orderNo, payrollNo, dept,
     * zone, notificationNo, substationFL, pillarNo, complaintNo, unit.
     */
    public JobIDModel(String orderNo, String payrollNo, String dept, String zone, String notificationNo, String substationFL, String pillarNo, String complaintNo, String unit) {
        this.orderNo = orderNo;
        this.payrollNo = payrollNo;
        this.dept = dept;
        this.zone = zone;
        this.notificationNo = notificationNo;
        this.substationFL = substationFL;
        this.pillarNo = pillarNo;
        this.complaintNo = complaintNo;
        this.unit = unit;
    }

    public String getDivisonID() {
        return divisonID;
    }

    public void setDivisonID(String divisonID) {
        this.divisonID = divisonID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayrollNo() {
        return payrollNo;
    }

    public void setPayrollNo(String payrollNo) {
        this.payrollNo = payrollNo;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getNotificationNo() {
        return notificationNo;
    }

    public void setNotificationNo(String notificationNo) {
        this.notificationNo = notificationNo;
    }

    public String getSubstationFL() {
        return substationFL;
    }

    public void setSubstationFL(String substationFL) {
        this.substationFL = substationFL;
    }

    public String getPillarNo() {
        return pillarNo;
    }

    public void setPillarNo(String pillarNo) {
        this.pillarNo = pillarNo;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns Object's class-name-and-hash-code form, not any of the ten field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
