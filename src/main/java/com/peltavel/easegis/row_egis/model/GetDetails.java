/*
 * Holds one job record's fields as private strings reachable only through getter and setter pairs.
 * It declares no constructor, so Java supplies a no-argument one and every field starts null until
 * its setter runs. Its field set is close to CapexJobRowModel's, but it adds notificationNo and
 * holds one status field where the capex row has two.
 */
package com.peltavel.easegis.row_egis.model;

public class GetDetails {
    /**
     * The upper-case fields keep their upper-case spelling in the accessor names too, so the
     * getter is getAPPROVED_STATUS rather than a camel-case name; renaming a field alone would not
     * rename its accessors.
     */
    private String APPROVED_STATUS;
    private String AR_CRDAT;
    private String JOB_DESCP;
    private String PROJ_CRDAT;
    private String JOB_NO;
    private String AR_NO;
    /**
     * These ten camel-case fields are declared together and likewise default to null. Among them,
     * notificationNo is the only one with no counterpart in CapexJobRowModel.
     */
    private String orderNo, dept, zone, notificationNo, funLoc, pillar, complaintNo, unit, groupCode, multiple_intimation_flag;

  public String getAPPROVED_STATUS() {
        return APPROVED_STATUS;
    }

    public void setAPPROVED_STATUS(String APPROVED_STATUS) {
        this.APPROVED_STATUS = APPROVED_STATUS;
    }

    public String getAR_CRDAT() {
        return AR_CRDAT;
    }

    public void setAR_CRDAT(String AR_CRDAT) {
        this.AR_CRDAT = AR_CRDAT;
    }

    public String getJOB_DESCP() {
        return JOB_DESCP;
    }

    public void setJOB_DESCP(String JOB_DESCP) {
        this.JOB_DESCP = JOB_DESCP;
    }

    public String getPROJ_CRDAT() {
        return PROJ_CRDAT;
    }

    public void setPROJ_CRDAT(String PROJ_CRDAT) {
        this.PROJ_CRDAT = PROJ_CRDAT;
    }

    public String getJOB_NO() {
        return JOB_NO;
    }

    public void setJOB_NO(String JOB_NO) {
        this.JOB_NO = JOB_NO;
    }

    public String getAR_NO() {
        return AR_NO;
    }

    public void setAR_NO(String AR_NO) {
        this.AR_NO = AR_NO;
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

  public String getNotificationNo() {
    return notificationNo;
  }

  public void setNotificationNo(String notificationNo) {
    this.notificationNo = notificationNo;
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

  public String getMultiple_intimation_flag() {
    return multiple_intimation_flag;
  }

  public void setMultiple_intimation_flag(String multiple_intimation_flag) {
    this.multiple_intimation_flag = multiple_intimation_flag;
  }
}
