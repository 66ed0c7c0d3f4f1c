/*
 * Holds one capex job row as sixteen strings. The constructor sets them all at once, and each can
 * then be read or replaced through its getter and setter pair. No field is parsed or checked, so
 * dates, statuses and the flag keep whatever text the caller gave. Instances are what
 * createIntimationCapex in JobListingRowInterface receives.
 */
package com.peltavel.easegis.row_egis.model;

public class CapexJobRowModel {
  /**
   * The fields carry no access modifier, so classes in this package can read and write them
   * directly without going through the accessors. Each starts null, and the constructor then
   * assigns every one.
   */
  String arNo,jobNo,jobDescription,arCreationDate,projectCreationDate,arStatus,projectStatus,orderNo,dept,zone,funLoc,pillar,complaintNo,unit,groupCode,multiple_intimation_flag;

  /**
   * Arguments map to fields by position, and all sixteen are Strings, so swapping two (for example
   * arCreationDate and projectCreationDate) compiles and is stored without complaint; callers must
   * keep this order.
   */
  public CapexJobRowModel(String arNo, String jobNo, String jobDescription, String arCreationDate, String projectCreationDate, String arStatus, String projectStatus, String orderNo, String dept, String zone, String funLoc, String pillar, String complaintNo, String unit, String groupCode, String multiple_intimation_flag) {
    this.arNo = arNo;
    this.jobNo = jobNo;
    this.jobDescription = jobDescription;
    this.arCreationDate = arCreationDate;
    this.projectCreationDate = projectCreationDate;
    this.arStatus = arStatus;
    this.projectStatus = projectStatus;
    this.orderNo = orderNo;
    this.dept = dept;
    this.zone = zone;
    this.funLoc = funLoc;
    this.pillar = pillar;
    this.complaintNo = complaintNo;
    this.unit = unit;
    this.groupCode = groupCode;
    this.multiple_intimation_flag = multiple_intimation_flag;
  }

  public String getArNo() {
    return arNo;
  }

  public void setArNo(String arNo) {
    this.arNo = arNo;
  }

  public String getJobNo() {
    return jobNo;
  }

  public void setJobNo(String jobNo) {
    this.jobNo = jobNo;
  }

  public String getJobDescription() {
    return jobDescription;
  }

  public void setJobDescription(String jobDescription) {
    this.jobDescription = jobDescription;
  }

  /**
   * Returns the date exactly as stored text; any parsing or formatting is up to the caller.
   */
  public String getArCreationDate() {
    return arCreationDate;
  }

  public void setArCreationDate(String arCreationDate) {
    this.arCreationDate = arCreationDate;
  }

  public String getProjectCreationDate() {
    return projectCreationDate;
  }

  public void setProjectCreationDate(String projectCreationDate) {
    this.projectCreationDate = projectCreationDate;
  }

  public String getArStatus() {
    return arStatus;
  }

  public void setArStatus(String arStatus) {
    this.arStatus = arStatus;
  }

  public String getProjectStatus() {
    return projectStatus;
  }

  public void setProjectStatus(String projectStatus) {
    this.projectStatus = projectStatus;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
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

  public String getFunLoc() {
    return funLoc;
  }

  public void setFunLoc(String funLoc) {
    this.funLoc = funLoc;
  }

  public String getPillar() {
    return pillar;
  }

  public void setPillar(String pillar) {
    this.pillar = pillar;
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

  public String getGroupCode() {
    return groupCode;
  }

  public void setGroupCode(String groupCode) {
    this.groupCode = groupCode;
  }

  /**
   * The flag is a String rather than a boolean, so no true/false conversion happens here and any
   * text passes through unchanged.
   */
  public String getMultiple_intimation_flag() {
    return multiple_intimation_flag;
  }

  public void setMultiple_intimation_flag(String multiple_intimation_flag) {
    this.multiple_intimation_flag = multiple_intimation_flag;
  }
}
