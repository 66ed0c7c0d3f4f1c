/*
 * Holds one record as 57 private String fields. They cover job identifiers, agency and ward,
 * carriageway and footpath surfaces, excavated earth, road and trench details, schedule, site
 * engineer contacts, PDF and intimation data, status flags and five tab values. Each field has its
 * own getter and setter, and no method reads one field to compute another. Related values such as
 * part lengths and totals, or start, days and completion, therefore stay consistent only if
 * callers set them together. The three constructors fill different subsets, and whatever a
 * constructor skips stays null until its setter runs.
 */
package com.peltavel.easegis.row.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's structure. Adding,
 * removing or renaming a member changes that value, and instances serialized before the change
 * then fail to deserialize with an InvalidClassException.
 */
public class RowModel implements Serializable {

    /**
     * srno and jobid are the only two fields the two-argument constructor sets.
     */
    private String srno;
    private String jobid;
    /**
     * orderno through unit hold the same nine values as JobIDModel's constructor arguments, under
     * different spellings such as orderno against orderNo and department against dept. Nothing
     * here converts between the two classes.
     */
    private String orderno;
    private String payrollno;
    private String department;
    private String zone;
    private String notificationno;
    private String substationfl;
    private String pillarno;
    private String complaintno;
    private String unit;
    /**
     * ward is a separate field from wardID further down, and the full constructor sets only ward.
     * The two can therefore disagree unless both are set.
     */
    private String agencyname;
    private String ward;
    private String address;
    /**
     * These four match the values SurfaceModel carries. Lengths are text, so "12.5" is stored as
     * typed, and nothing checks that a value is numeric.
     */
    private String carriageway_existingsurface;
    private String carriageway_length;
    private String footpath_existingsurface;
    private String footpath_length;
    private String location_of_excavatedearth;
    private String quantity_of_excavated_earth;
    private String nameofroad;
    private String nearestlandmark;
    private String exactlocation_of_startingpoint;
    private String exactlocation_of_endpoint;
    private String width_oftrench;
    private String depth_oftrench;
    /**
     * totallength is not derived from width_oftrench or depth_oftrench, so changing either leaves
     * it as it was.
     */
    private String totallength;
    /**
     * Start, days and completion are three independent strings. Setting completion_days to "10"
     * does not move proposed_completion.
     */
    private String proposed_start;
    private String completion_days;
    private String proposed_completion;
    private String services_damaged_duringexcavation;
    private String nameof_site_engineer;
    private String telephone;
    private String mobile_number;
    private String drawfault;
    private String keyno;
    private String pdfformat;
    private String pdfcreated;
    private String intimationNo;
    /**
     * Both flags are stored as text, so any test of their value must compare strings with equals.
     * Comparing with == checks identity, and equal text built at runtime can fail it.
     */
    private String mobile_delete_flag;
    private String submitToServer;
    /**
     * userName is declared late but is the fifth argument of the full constructor, between
     * payrollno and department.
     */
    private String userName;
    /**
     * gropuCode and every field below it are left null by all three constructors and are filled
     * only through setters.
     */
    private String gropuCode;
    private String totalSurface;
    private String totalSurfaceLength;
    private String intimationDate;
    private String wardID;
    private String divID;
    private String pvt_Address;
    private String previousIntimationNo;
    private String multipleIntimationFlag;
    private String newRoadName;
    private String tab1_details;
    private String tab2Surface;
    private String tab3Excavation;
    private String tab4Trench;
    private String tab5Engineer;

    /**
     * Leaves all 57 fields null; callers populate the row through setters afterwards.
     */
    public RowModel(){

    }

    /**
     * The parameter srNO is stored in srno. The other 55 fields stay null.
     */
    public RowModel(String srNO, String jobid) {
        this.srno = srNO;
        this.jobid = jobid;
    }


    /**
     * newRoadName, previousIntimationNo and multipleIntimationFlag are reachable only through
     * these accessors. A freshly built row returns null for each.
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

    /**
     * Sets 42 fields positionally, all as Strings, so swapping two arguments compiles silently.
     * The argument order follows the field order except that userName comes fifth. gropuCode,
     * totalSurface, totalSurfaceLength, intimationDate, wardID, divID, pvt_Address,
     * previousIntimationNo, multipleIntimationFlag, newRoadName and the five tab fields remain
     * null.
     */
    public RowModel(String srno, String jobid, String orderno, String payrollno, String userName,String department, String zone, String notificationno, String substationfl, String pillarno, String complaintno, String unit, String agencyname, String ward, String address, String carriageway_existingsurface, String carriageway_length, String footpath_existingsurface, String footpath_length, String location_of_excavatedearth, String quantity_of_excavated_earth, String nameofroad, String nearestlandmark, String exactlocation_of_startingpoint, String exactlocation_of_endpoint, String width_oftrench, String depth_oftrench, String totallength, String proposed_start, String completion_days, String proposed_completion, String services_damaged_duringexcavation, String nameof_site_engineer, String telephone, String mobile_number, String drawfault, String keyno, String pdfformat, String pdfcreated, String intimationNo, String mobile_delete_flag, String submitToServer) {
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
        this.submitToServer = submitToServer;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * No constructor takes gropuCode, so this setter is its only source.
     */
    public String getGropuCode() {
        return gropuCode;
    }

    public void setGropuCode(String gropuCode) {
        this.gropuCode = gropuCode;
    }

    /**
     * submitToServer is set by the full constructor and can later be replaced here. No method in
     * this class interprets its value.
     */
    public String getSubmitToServer() {
        return submitToServer;
    }

    public void setSubmitToServer(String submitToServer) {
        this.submitToServer = submitToServer;
    }

    /**
     * divID and wardID are set only through these setters; the full constructor's ward argument
     * does not reach wardID.
     */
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
     * intimationDate is plain text with no format enforced. Any date parsing and its failure
     * handling happen outside this class.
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

    /**
     * The totals are stored independently of carriageway_length and footpath_length. A caller that
     * changes a part length must update totalSurface and totalSurfaceLength itself.
     */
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

    /**
     * srno and jobid can be set by either non-empty constructor and replaced here at any time.
     */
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

    /**
     * The setters accept any text, including empty strings and null, without validation.
     */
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

    /**
     * location_of_excavatedearth and quantity_of_excavated_earth are independent strings. The
     * quantity is not parsed, so units or non-numeric text pass through unchanged.
     */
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
     * width_oftrench and depth_oftrench are stored as given; nothing multiplies or checks them
     * against totallength.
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

    public String getTotallength() {
        return totallength;
    }

    public void setTotallength(String totallength) {
        this.totallength = totallength;
    }

    /**
     * Each of the three schedule setters changes only its own field.
     */
    public String getProposed_start() {
        return proposed_start;
    }

    public void setProposed_start(String proposed_start) {
        this.proposed_start = proposed_start;
    }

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

    /**
     * Phone values are strings, so a number typed with a leading zero such as "0123" keeps that
     * zero.
     */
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

    /**
     * pdfformat and pdfcreated are independent strings; nothing here ties them to intimationNo or
     * to IntimationModel.
     */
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
     * mobile_delete_flag is set by the full constructor and otherwise only here, with no check on
     * its value.
     */
    public String getMobile_delete_flag() {
        return mobile_delete_flag;
    }

    public void setMobile_delete_flag(String mobile_delete_flag) {
        this.mobile_delete_flag = mobile_delete_flag;
    }

    /**
     * The five tab fields are independent strings that no constructor sets; each stays null until
     * its own setter runs.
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


    /**
     * Returns Object's class name and hash code, so logging a row shows none of its 57 fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
