/*
 * Holds one record of job, location, surface, trench and engineer details as plain String
 * properties. An instance is built empty, from a serial number and job id, or from a 42-argument
 * constructor, and is then filled or read through matching getters and setters. Nothing is
 * computed, parsed or validated: lengths, widths, depths, dates and flags are kept exactly as the
 * caller supplies them, and null is accepted everywhere. Several fields have no constructor
 * parameter at all, so callers using the full constructor must set those through setters
 * afterwards.
 */
package com.peltavel.easegis.row_egis.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the serialization runtime computes one from the class
 * structure, so adding, removing or renaming fields stops previously serialized instances from
 * reading back.
 */
public class RowModel implements Serializable {
    /**
     * Set only through their setters; no constructor touches them, so they stay null until
     * assigned.
     */
    private String multipleIntimationFlag, previousIntimationNo;
    /**
     * userName is filled by the full constructor, while gropuCode, divID, wardID, intimationDate
     * and pvt_Address have no constructor parameter and start as null.
     */
    private String userName, gropuCode, divID, wardID, intimationDate, pvt_Address;
    /**
     * Stored as a String rather than a boolean, so whatever text the caller passes is kept; only
     * the full constructor and its setter assign it.
     */
    private String submitToServer;

    /**
     * None of these seven is a constructor parameter, so they are null on every new instance until
     * their setters run. totalSurface and totalSurfaceLength hold whatever text the caller
     * provides, since nothing here sums carriageway or footpath values.
     */
    private String tab1_details, tab2Surface, tab3Excavation, tab4Trench, tab5Engineer, totalSurface, totalSurfaceLength;
    /**
     * The full constructor assigns every one of these except newRoadName. Measurements such as
     * carriageway_length, width_oftrench, depth_oftrench and totallength are Strings, so a value
     * like "2.5" is stored as typed and any arithmetic must parse it first.
     */
    private String srno, jobid, orderno, payrollno, department, zone, notificationno, substationfl, pillarno, complaintno,
            unit, agencyname, ward, address, carriageway_existingsurface, carriageway_length, footpath_existingsurface,
            footpath_length, location_of_excavatedearth, quantity_of_excavated_earth, nameofroad, nearestlandmark, exactlocation_of_startingpoint, exactlocation_of_endpoint,
            width_oftrench, depth_oftrench, totallength, proposed_start, completion_days, proposed_completion, services_damaged_duringexcavation, nameof_site_engineer,
            telephone, mobile_number, drawfault, keyno, pdfformat, pdfcreated, intimationNo, mobile_delete_flag, newRoadName;

    /**
     * Leaves every field null, for callers that fill the record one property at a time through
     * setters.
     */
    public RowModel() {
    }

    /**
     * Sets only srno and jobid, and every other field remains null; the parameter srNO is stored
     * in the field srno.
     */
    public RowModel(String srNO, String jobid) {
        this.srno = srNO;
        this.jobid = jobid;
    }

    /**
     * Takes 42 String arguments in a fixed order that does not follow the field declarations:
     * userName comes fifth, between payrollno and department, and submitToServer comes last.
     * Because every parameter is a String, two values passed in swapped positions still compile
     * and are stored in each other's fields.
     */
    public RowModel(String srno, String jobid, String orderno, String payrollno, String userName, String department, String zone, String notificationno,
                    String substationfl, String pillarno, String complaintno, String unit, String agencyname, String ward, String address, String carriageway_existingsurface,
                    String carriageway_length, String footpath_existingsurface, String footpath_length, String location_of_excavatedearth, String quantity_of_excavated_earth,
                    String nameofroad, String nearestlandmark, String exactlocation_of_startingpoint, String exactlocation_of_endpoint, String width_oftrench, String depth_oftrench,
                    String totallength, String proposed_start, String completion_days, String proposed_completion, String services_damaged_duringexcavation, String nameof_site_engineer,
                    String telephone, String mobile_number, String drawfault, String keyno, String pdfformat, String pdfcreated, String intimationNo, String mobile_delete_flag, String submitToServer) {

        // Each argument is assigned by reference to the field of the same name, with no trimming,
        // null check or default value.
        this.srno = srno;
        this.jobid = jobid;
        this.orderno = orderno;
        this.payrollno = payrollno;
        this.userName = userName;
        this.department = department;
        this.zone = zone;
        this.notificationno = notificationno;
        this.substationfl = substationfl;
        this.pillarno = pillarno;
        this.complaintno = complaintno;
        this.unit = unit;
        this.agencyname = agencyname;
        this.ward = ward;
        this.address = address;
        this.carriageway_existingsurface = carriageway_existingsurface;
        this.carriageway_length = carriageway_length;
        this.footpath_existingsurface = footpath_existingsurface;
        this.footpath_length = footpath_length;
        this.location_of_excavatedearth = location_of_excavatedearth;
        this.quantity_of_excavated_earth = quantity_of_excavated_earth;
        this.nameofroad = nameofroad;
        this.nearestlandmark = nearestlandmark;
        this.exactlocation_of_startingpoint = exactlocation_of_startingpoint;
        this.exactlocation_of_endpoint = exactlocation_of_endpoint;
        this.width_oftrench = width_oftrench;
        this.depth_oftrench = depth_oftrench;
        this.totallength = totallength;
        this.proposed_start = proposed_start;
        this.completion_days = completion_days;
        this.proposed_completion = proposed_completion;
        this.services_damaged_duringexcavation = services_damaged_duringexcavation;
        this.nameof_site_engineer = nameof_site_engineer;
        this.telephone = telephone;
        this.mobile_number = mobile_number;
        this.drawfault = drawfault;
        this.keyno = keyno;
        this.pdfformat = pdfformat;
        this.pdfcreated = pdfcreated;
        this.intimationNo = intimationNo;
        this.mobile_delete_flag = mobile_delete_flag;
        // multipleIntimationFlag, previousIntimationNo, gropuCode, divID, wardID, intimationDate,
        // pvt_Address, newRoadName, the five tab fields, totalSurface and totalSurfaceLength are
        // not set here and remain null.
        this.submitToServer = submitToServer;
    }

    /**
     * No constructor takes newRoadName, so this returns null unless setNewRoadName has been
     * called.
     */
    public String getNewRoadName() {
        return newRoadName;
    }

    public void setNewRoadName(String newRoadName) {
        this.newRoadName = newRoadName;
    }

    public String getPreviousIntimationNo() {
        return previousIntimationNo;
    }

    public void setPreviousIntimationNo(String previousIntimationNo) {
        this.previousIntimationNo = previousIntimationNo;
    }

    public String getMultipleIntimationFlag() {
        return multipleIntimationFlag;
    }

    public void setMultipleIntimationFlag(String multipleIntimationFlag) {
        this.multipleIntimationFlag = multipleIntimationFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Under JavaBeans naming this pair exposes the property gropuCode exactly as spelt, and that
     * is the name any property-based binding sees.
     */
    public String getGropuCode() {
        return gropuCode;
    }

    public void setGropuCode(String gropuCode) {
        this.gropuCode = gropuCode;
    }

    /**
     * Returns the raw text that was stored, so callers comparing it must use the same spelling and
     * case that was set.
     */
    public String getSubmitToServer() {
        return submitToServer;
    }

    public void setSubmitToServer(String submitToServer) {
        this.submitToServer = submitToServer;
    }

    public String getDivID() {
        return divID;
    }

    public void setDivID(String divID) {
        this.divID = divID;
    }

    public String getWardID() {
        return wardID;
    }

    public void setWardID(String wardID) {
        this.wardID = wardID;
    }

    /**
     * Held as a String, so its date format is whatever the caller used; no parsing or comparison
     * happens here.
     */
    public String getIntimationDate() {
        return intimationDate;
    }

    public void setIntimationDate(String intimationDate) {
        this.intimationDate = intimationDate;
    }

    public String getPvt_Address() {
        return pvt_Address;
    }

    public void setPvt_Address(String pvt_Address) {
        this.pvt_Address = pvt_Address;
    }

    public String getTotalSurface() {
        return totalSurface;
    }

    public void setTotalSurface(String totalSurface) {
        this.totalSurface = totalSurface;
    }

    public String getTotalSurfaceLength() {
        return totalSurfaceLength;
    }

    public void setTotalSurfaceLength(String totalSurfaceLength) {
        this.totalSurfaceLength = totalSurfaceLength;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPayrollno() {
        return payrollno;
    }

    public void setPayrollno(String payrollno) {
        this.payrollno = payrollno;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getNotificationno() {
        return notificationno;
    }

    public void setNotificationno(String notificationno) {
        this.notificationno = notificationno;
    }

    public String getSubstationfl() {
        return substationfl;
    }

    public void setSubstationfl(String substationfl) {
        this.substationfl = substationfl;
    }

    public String getPillarno() {
        return pillarno;
    }

    public void setPillarno(String pillarno) {
        this.pillarno = pillarno;
    }

    public String getComplaintno() {
        return complaintno;
    }

    public void setComplaintno(String complaintno) {
        this.complaintno = complaintno;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarriageway_existingsurface() {
        return carriageway_existingsurface;
    }

    public void setCarriageway_existingsurface(String carriageway_existingsurface) {
        this.carriageway_existingsurface = carriageway_existingsurface;
    }

    public String getCarriageway_length() {
        return carriageway_length;
    }

    public void setCarriageway_length(String carriageway_length) {
        this.carriageway_length = carriageway_length;
    }

    public String getFootpath_existingsurface() {
        return footpath_existingsurface;
    }

    public void setFootpath_existingsurface(String footpath_existingsurface) {
        this.footpath_existingsurface = footpath_existingsurface;
    }

    public String getFootpath_length() {
        return footpath_length;
    }

    public void setFootpath_length(String footpath_length) {
        this.footpath_length = footpath_length;
    }

    public String getLocation_of_excavatedearth() {
        return location_of_excavatedearth;
    }

    public void setLocation_of_excavatedearth(String location_of_excavatedearth) {
        this.location_of_excavatedearth = location_of_excavatedearth;
    }

    public String getQuantity_of_excavated_earth() {
        return quantity_of_excavated_earth;
    }

    public void setQuantity_of_excavated_earth(String quantity_of_excavated_earth) {
        this.quantity_of_excavated_earth = quantity_of_excavated_earth;
    }

    public String getNameofroad() {
        return nameofroad;
    }

    public void setNameofroad(String nameofroad) {
        this.nameofroad = nameofroad;
    }

    public String getNearestlandmark() {
        return nearestlandmark;
    }

    public void setNearestlandmark(String nearestlandmark) {
        this.nearestlandmark = nearestlandmark;
    }

    public String getExactlocation_of_startingpoint() {
        return exactlocation_of_startingpoint;
    }

    public void setExactlocation_of_startingpoint(String exactlocation_of_startingpoint) {
        this.exactlocation_of_startingpoint = exactlocation_of_startingpoint;
    }

    public String getExactlocation_of_endpoint() {
        return exactlocation_of_endpoint;
    }

    public void setExactlocation_of_endpoint(String exactlocation_of_endpoint) {
        this.exactlocation_of_endpoint = exactlocation_of_endpoint;
    }

    /**
     * Width, depth and length are unrelated Strings, and this class derives no area or volume from
     * them.
     */
    public String getWidth_oftrench() {
        return width_oftrench;
    }

    public void setWidth_oftrench(String width_oftrench) {
        this.width_oftrench = width_oftrench;
    }

    public String getDepth_oftrench() {
        return depth_oftrench;
    }

    public void setDepth_oftrench(String depth_oftrench) {
        this.depth_oftrench = depth_oftrench;
    }

    /**
     * totallength is independent of carriageway_length and footpath_length, and nothing here keeps
     * it equal to their sum.
     */
    public String getTotallength() {
        return totallength;
    }

    public void setTotallength(String totallength) {
        this.totallength = totallength;
    }

    public String getProposed_start() {
        return proposed_start;
    }

    public void setProposed_start(String proposed_start) {
        this.proposed_start = proposed_start;
    }

    /**
     * completion_days and the two proposed dates are stored separately, so changing one leaves the
     * others unchanged.
     */
    public String getCompletion_days() {
        return completion_days;
    }

    public void setCompletion_days(String completion_days) {
        this.completion_days = completion_days;
    }

    public String getProposed_completion() {
        return proposed_completion;
    }

    public void setProposed_completion(String proposed_completion) {
        this.proposed_completion = proposed_completion;
    }

    public String getServices_damaged_duringexcavation() {
        return services_damaged_duringexcavation;
    }

    public void setServices_damaged_duringexcavation(String services_damaged_duringexcavation) {
        this.services_damaged_duringexcavation = services_damaged_duringexcavation;
    }

    public String getNameof_site_engineer() {
        return nameof_site_engineer;
    }

    public void setNameof_site_engineer(String nameof_site_engineer) {
        this.nameof_site_engineer = nameof_site_engineer;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getDrawfault() {
        return drawfault;
    }

    public void setDrawfault(String drawfault) {
        this.drawfault = drawfault;
    }

    public String getKeyno() {
        return keyno;
    }

    public void setKeyno(String keyno) {
        this.keyno = keyno;
    }

    public String getPdfformat() {
        return pdfformat;
    }

    public void setPdfformat(String pdfformat) {
        this.pdfformat = pdfformat;
    }

    public String getPdfcreated() {
        return pdfcreated;
    }

    public void setPdfcreated(String pdfcreated) {
        this.pdfcreated = pdfcreated;
    }

    public String getIntimationNo() {
        return intimationNo;
    }

    public void setIntimationNo(String intimationNo) {
        this.intimationNo = intimationNo;
    }

    /**
     * mobile_delete_flag is plain text, and no method in this class reads it to hide or drop the
     * record.
     */
    public String getMobile_delete_flag() {
        return mobile_delete_flag;
    }

    public void setMobile_delete_flag(String mobile_delete_flag) {
        this.mobile_delete_flag = mobile_delete_flag;
    }

    /**
     * The tab fields are independent of the single values such as address or width_oftrench, so
     * setting one does not change the other.
     */
    public String getTab1_details() {
        return tab1_details;
    }

    public void setTab1_details(String tab1_details) {
        this.tab1_details = tab1_details;
    }

    public String getTab2Surface() {
        return tab2Surface;
    }

    public void setTab2Surface(String tab2Surface) {
        this.tab2Surface = tab2Surface;
    }

    public String getTab3Excavation() {
        return tab3Excavation;
    }

    public void setTab3Excavation(String tab3Excavation) {
        this.tab3Excavation = tab3Excavation;
    }

    public String getTab4Trench() {
        return tab4Trench;
    }

    public void setTab4Trench(String tab4Trench) {
        this.tab4Trench = tab4Trench;
    }

    public String getTab5Engineer() {
        return tab5Engineer;
    }

    public void setTab5Engineer(String tab5Engineer) {
        this.tab5Engineer = tab5Engineer;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, which gives the class name, '@' and the hexadecimal hash
        // code, so logging an instance shows none of its field values.
        return super.toString();
    }

}
