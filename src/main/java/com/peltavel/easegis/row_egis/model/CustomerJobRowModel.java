/*
 * Holds one customer job row as fourteen strings, each read and replaced through its getter and
 * setter pair. Unlike the capex row it has a job creation date and no AR number or AR status. One
 * constructor fills every field and the other only the first five, so code reading a row must
 * allow for the remaining fields being null. Instances are what createIntimationCustomer in
 * JobListingRowInterface receives.
 */
package com.peltavel.easegis.row_egis.model;

public class CustomerJobRowModel {

  /**
   * Package-private fields, so same-package classes can bypass the accessors; nothing here parses
   * or validates the text.
   */
  String jobNo,jobCreationDate,jobDescription,projectCreationDate,projectStatus,orderNo,dept,zone,funLoc,pillar,complaintNo,unit,groupCode,multiple_intimation_flag;

  /**
   * Full constructor. Positions matter because all fourteen parameters are Strings, so a swapped
   * pair such as jobCreationDate and projectCreationDate still compiles.
   */
  public CustomerJobRowModel(String jobNo, String jobCreationDate, String jobDescription, String projectCreationDate, String projectStatus, String orderNo, String dept, String zone, String funLoc, String pillar, String complaintNo, String unit, String groupCode, String multiple_intimation_flag) {
    this.jobNo = jobNo;
    this.jobCreationDate = jobCreationDate;
    this.jobDescription = jobDescription;
    this.projectCreationDate = projectCreationDate;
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

  /**
   * Short constructor sets only jobNo, both dates, the description and the status; the other nine
   * fields, from orderNo to multiple_intimation_flag, stay null until their setters are called.
   * For example, getOrderNo() on such a row returns null.
   */
  public CustomerJobRowModel(String jobNo, String jobCreationDate, String jobDescription, String projectCreationDate, String projectStatus) {
    this.jobNo = jobNo;
    this.jobCreationDate = jobCreationDate;
    this.jobDescription = jobDescription;
    this.projectCreationDate = projectCreationDate;
    this.projectStatus = projectStatus;
  }

  public String getJobNo() {
    return jobNo;
  }

  public void setJobNo(String jobNo) {
    this.jobNo = jobNo;
  }

  public String getJobCreationDate() {
    return jobCreationDate;
  }

  public void setJobCreationDate(String jobCreationDate) {
    this.jobCreationDate = jobCreationDate;
  }

  public String getJobDescription() {
    return jobDescription;
  }

  public void setJobDescription(String jobDescription) {
    this.jobDescription = jobDescription;
  }

  public String getProjectCreationDate() {
    return projectCreationDate;
  }

  public void setProjectCreationDate(String projectCreationDate) {
    this.projectCreationDate = projectCreationDate;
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
   * A String flag, so no boolean conversion happens here, and it is null on rows built with the
   * short constructor.
   */
  public String getMultiple_intimation_flag() {
    return multiple_intimation_flag;
  }

  public void setMultiple_intimation_flag(String multiple_intimation_flag) {
    this.multiple_intimation_flag = multiple_intimation_flag;
  }
}
