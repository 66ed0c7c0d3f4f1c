/*
 * Groups ten strings that identify a job, from order and payroll numbers to department, zone and
 * location details, as public fields with matching accessors. The constructor fills nine of them;
 * divisonID is set only through its setter, so code that reads it must handle null.
 */
package com.peltavel.easegis.row_egis.model;

import androidx.annotation.NonNull;

public class JobIDModel {

  public String orderNo;
  public String payrollNo;
  public String dept;
  public String zone;
  public String notificationNo;
  public String substationFL;
  public String pillarNo;
  public String complaintNo;
  public String unit;
  public String divisonID;

  /**
   * Parameters map to fields by position and are all Strings, so swapping two, such as
   * notificationNo and complaintNo, compiles and is stored unnoticed.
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


  /**
   * Returns null unless setDivisonID has been called, since no constructor assigns this field.
   */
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
   * Delegates to Object.toString, so the result shows the class name and hash code rather than any
   * field, for example in logs.
   */
  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
