/*
 * Holds one large, flat record of String fields plus two double coordinates, which Gson reads from
 * and writes to JSON objects using each field's @SerializedName key, and which Java serialization
 * can also carry as a whole. An instance is built in one of two ways. Gson uses the public
 * no-argument constructor and then fills fields by key. Alternatively, one of the positional
 * constructors sets a chosen subset of fields and leaves the rest at their defaults. After that,
 * getters and setters read and replace one field at a time, with no parsing, checking or
 * cross-field updates. toString exposes a single field, so that field is what the object shows as
 * text.
 */
package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives the stream
 * identifier from the class structure. Adding, removing or retyping a member changes that
 * identifier, and streams written before the change then fail with InvalidClassException. Every
 * field is a String or a double, and both are serializable, so no extra handling is needed for the
 * fields themselves.
 */
public class ConnectionModel implements Serializable {


    /**
     * Backed by the field mapped to the key "GENERAL_REMARK", declared last in the class. No
     * constructor assigns it, so it stays null until Gson fills it or the setter runs.
     */
    public String getGeneral_remark() {
        return general_remark;
    }

    public void setGeneral_remark(String general_remark) {
        this.general_remark = general_remark;
    }

    /**
     * Gson uses this public no-argument constructor when it exists, so the field initializers run
     * before any keys are applied. That is why the save fields start as "" and Lat and Lng start
     * as 0.0 even when the JSON omits them. Without a no-argument constructor, Gson would allocate
     * the object without running initializers, and those fields would start as null and 0.0
     * instead.
     */
    public ConnectionModel() {}

    private String saveApplication="";
    private String savePremise="";
    private String saveMeterLoad="";
    private String saveExistingMTRLD="";
    private String saveCompliance="";
    private String saveBOM = "";
    private String saveSign="";

    /**
     * Copies the one argument into three fields: gis_list_ss_piller_pillertype,
     * substation_piller_pillertype and list_arrers. Everything else keeps its initializer value or
     * null. For example, new ConnectionModel("P-7") prints as "P-7", because toString returns the
     * first of those fields, and both getSubstation_piller_pillertype() and getList_arrers() also
     * return "P-7".
     */
    public ConnectionModel(String listofpiller) {

        this.gis_list_ss_piller_pillertype = listofpiller;
        this.substation_piller_pillertype = listofpiller;
        this.list_arrers = listofpiller;

    }

    /**
     * The argument order differs from the field order here. The first argument goes to
     * existing_loadCD, the second to existing_loadHP and the third to exisiting_loadKW. So new
     * ConnectionModel("10", "2", "5") gives CD "10", HP "2" and KW "5". Because all three
     * parameters are Strings, swapped arguments at a call site still compile.
     */
    public ConnectionModel(String existing_loadCD, String existing_loadHP,
                           String exisiting_loadKW) {

        this.exisiting_loadKW = exisiting_loadKW;
        this.existing_loadCD = existing_loadCD;
        this.existing_loadHP = existing_loadHP;

    }

    /**
     * Maps to the key "JE_SITE_VISIT_REMARKS_TYPE". The remarks text itself is a separate field,
     * je_site_visit_remarks, under "JE_SITE_VISIT_REMARKS", and neither setter changes the other.
     */
    public String getJe_remarks_type() {
        return je_remarks_type;
    }

    public void setJe_remarks_type(String je_remarks_type) {
        this.je_remarks_type = je_remarks_type;
    }

    public String getCoidFromValidateMeter() {
        return coidFromValidateMeter;
    }

    public void setCoidFromValidateMeter(String coidFromValidateMeter) {
        this.coidFromValidateMeter = coidFromValidateMeter;
    }

    public String getPremisePhoto() {
        return premisePhoto;
    }

    public void setPremisePhoto(String premisePhoto) {
        this.premisePhoto = premisePhoto;
    }

    /**
     * Returns a String coordinate that is stored and returned as given, never parsed. The numeric
     * position lives separately in the double fields read by getLat and getLng.
     */
    public String getPremise_latitude() {
        return premise_latitude;
    }

    public void setPremise_latitude(String premise_latitude) {
        this.premise_latitude = premise_latitude;
    }

    public String getPremise_longitude() {
        return premise_longitude;
    }

    public void setPremise_longitude(String premise_longitude) {
        this.premise_longitude = premise_longitude;
    }


    /**
     * The counter is held as text. Incrementing it means parsing and reformatting at the call
     * site, and handling null when the key "SAP_MOBILE_UPDATE_COUNTER" was absent from the JSON.
     */
    public String getSap_mobile_update_counter() {
        return sap_mobile_update_counter;
    }

    public void setSap_mobile_update_counter(String sap_mobile_update_counter) {
        this.sap_mobile_update_counter = sap_mobile_update_counter;
    }

    public String getValidateMeterNo() {
        return validateMeterNo;
    }

    public void setValidateMeterNo(String validateMeterNo) {
        this.validateMeterNo = validateMeterNo;
    }

    /**
     * Returns "" until something else is stored. It yields null only if setSaveApplication(null)
     * was called or a default Gson read a JSON null for "saveApplication", since Gson assigns null
     * to non-primitive fields.
     */
    public String getSaveApplication() {
        return saveApplication;
    }

    public void setSaveApplication(String saveApplication) {
        this.saveApplication = saveApplication;
    }

    public String getSavePremise() {
        return savePremise;
    }

    public void setSavePremise(String savePremise) {
        this.savePremise = savePremise;
    }

    public String getSaveMeterLoad() {
        return saveMeterLoad;
    }

    public void setSaveMeterLoad(String saveMeterLoad) {
        this.saveMeterLoad = saveMeterLoad;
    }

    public String getSaveExistingMTRLD() {
        return saveExistingMTRLD;
    }

    public void setSaveExistingMTRLD(String saveExistingMTRLD) {
        this.saveExistingMTRLD = saveExistingMTRLD;
    }

    public String getAlloc_date() {
        return alloc_date;
    }

    public void setAlloc_date(String alloc_date) {
        this.alloc_date = alloc_date;
    }

    public String getSaveCompliance() {
        return saveCompliance;
    }

    public void setSaveCompliance(String saveCompliance) {
        this.saveCompliance = saveCompliance;
    }

    public String getSaveBOM() {
        return saveBOM;
    }

    public void setSaveBOM(String saveBOM) {
        this.saveBOM = saveBOM;
    }

    public String getSaveSign() {
        return saveSign;
    }

    public void setSaveSign(String saveSign) {
        this.saveSign = saveSign;
    }

    /**
     * Sets seven fields by position and leaves mru, workcenter and the other fields untouched, so
     * Lat and Lng stay at 0.0. The caNo argument lands in cano and created lands in creationdate.
     */
    public ConnectionModel(String orderno, String orderType, String caNo,
                           String created, String pmactivitytype, String vigilanceFlag,
                           String recoveryFlag) {
        this.orderno = orderno;
        this.ordertype = orderType;
        this.cano = caNo;
        this.creationdate = created;
        this.pmactivitytype = pmactivitytype;
        // vigilanceFlag is stored in vigilance_clearance, the same field Gson fills from
        // "VIGILANCE_CLEARANCE".
        this.vigilance_clearance = vigilanceFlag;

        // recoveryFlag is stored in arrearsfound, which Gson maps to "ARREARS_FOUND". There is no
        // separate field for it.
        this.arrearsfound = recoveryFlag;
    }

    /**
     * Sets six fields. Lat and Lng keep 0.0, and basic_start_date stays null, so an instance from
     * this constructor has no usable coordinates by value.
     */
    public ConnectionModel(String orderno, String orderType, String mruNo,
                           String created, String workcenter, String pendingsince) {
        this.orderno = orderno;
        this.ordertype = orderType;
        this.workcenter = workcenter;
        // pendingsince has no annotation, so under an Expose-only Gson it never travels through
        // JSON. This constructor, the longer ones and setPendingsince are then its only sources.
        this.pendingsince = pendingsince;
        // The mruNo argument is stored in mru, whose JSON key is "NEAREST_MRU".
        this.mru = mruNo;
        this.creationdate = created;
    }

    /**
     * Performs the same assignments as the six-argument constructor and adds the two coordinates
     * and basicStartDt. Passing 0.0 for lat and lng produces the same state as the shorter
     * constructor, so 0.0 cannot be told apart from "not given".
     */
    public ConnectionModel(String orderno, String orderType, String mruNo,
                           String created, String workcenter, String pendingsince, double lat,
                           double lng, String basicStartDt) {
        this.orderno = orderno;
        this.ordertype = orderType;
        this.workcenter = workcenter;
        this.pendingsince = pendingsince;
        this.mru = mruNo;
        this.creationdate = created;
        // Lat and Lng are primitive doubles, so the values are copied. Java is case-sensitive, so
        // the parameter lat and the field Lat are different identifiers.
        this.Lat = lat;
        this.Lng = lng;
        this.basic_start_date = basicStartDt;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    /**
     * Holds the same value that toString returns, so setting it changes how the object prints
     * anywhere it is turned into text.
     */
    public String getGis_list_ss_piller_pillertype() {
        return gis_list_ss_piller_pillertype;
    }

    public void setGis_list_ss_piller_pillertype(
            String gis_list_ss_piller_pillertype) {
        this.gis_list_ss_piller_pillertype = gis_list_ss_piller_pillertype;
    }

    public String getTemp_arrears() {
        return temp_arrears;
    }

    public void setTemp_arrears(String temp_arrears) {
        this.temp_arrears = temp_arrears;
    }

    /**
     * Once constructed, this field is independent of gis_list_ss_piller_pillertype, even when the
     * one-argument constructor gave both the same starting value. A later setter changes only its
     * own field.
     */
    public String getSubstation_piller_pillertype() {
        return substation_piller_pillertype;
    }

    public void setSubstation_piller_pillertype(String substation_piller_pillertype) {
        this.substation_piller_pillertype = substation_piller_pillertype;
    }

    /**
     * Maps to "BASIC_START_DATE" and is also filled by the nine-argument constructor. It is kept
     * as raw text, with no date parsing.
     */
    public String getBasic_start_date() {
        return basic_start_date;
    }

    public void setBasic_start_date(String basic_start_date) {
        this.basic_start_date = basic_start_date;
    }

    /**
     * Holds the existing single-phase count as text from "EXISTING_PHASE_1_METER_COUNT". This is
     * separate from phase1metercount ("APPLIED_PHASE_1_METER_COUNT") and from meter_count
     * ("METER_COUNT").
     */
    public String getExisting_1ph_meterCount() {
        return existing_1ph_meterCount;
    }

    public void setExisting_1ph_meterCount(String existing_1ph_meterCount) {
        this.existing_1ph_meterCount = existing_1ph_meterCount;
    }

    public String getExisting_3ph_meterCount() {
        return existing_3ph_meterCount;
    }

    public void setExisting_3ph_meterCount(String existing_3ph_meterCount) {
        this.existing_3ph_meterCount = existing_3ph_meterCount;
    }

    /**
     * doc_upload1 and doc_upload2 map to "DOCUMENT_UPLOAD_1" and "DOCUMENT_UPLOAD_2".
     * documentlist, under "DOCUMENT_LIST", is a third and separate field.
     */
    public String getDoc_upload1() {
        return doc_upload1;
    }

    public void setDoc_upload1(String doc_upload1) {
        this.doc_upload1 = doc_upload1;
    }

    public String getDoc_upload2() {
        return doc_upload2;
    }

    public void setDoc_upload2(String doc_upload2) {
        this.doc_upload2 = doc_upload2;
    }

    public String getNew_list_flag() {
        return new_list_flag;
    }

    public void setNew_list_flag(String new_list_flag) {
        this.new_list_flag = new_list_flag;
    }

    /**
     * Assigns each parameter to the field of the same name in declaration order, with lat and lng
     * going to Lat and Lng and tempArrers going to temp_arrears. This constructor leaves several
     * fields at their defaults: resi_load, comm_load, hp_load, user_status, list_arrers, the three
     * existing-load fields, every BOM field and the save fields. Note that orderno is the third
     * parameter here but the first in the shorter constructors.
     */
    public ConnectionModel(String srno, String transactiondate,
            String orderno, String ordertype, String workcenter, String bpno,
            String customername, String address1, String housenumber,
            String address2, String address3, String pincode, String city,
            String cano, String contractno, String pmactivitytype,
            String systemcondition,
            String meterno, String orderstatus, String creationdate,
            String mru, String pendingsince, String contactno,
            String applicationsupplypurpose, String applicationpremisetype,
            String appliedtariff, String voltagelevel, String lecname,
            String leccontactno, String actualsupplypurpose,
            String actualpremisetype, String leftcameterno,
            String rightcameterno, String zldpno, String appliedload,
            String phase1metercount, String phase3metercount,
            String contractdemand, String nearestmeterno,
            String nearestmeterno1, String nearestmeterno2, String jobtype,
            String gisssname, String gispillarno, String giscircuitno,
            String documentlist, String metercabinsize,
            String boardwiringcondition, String cablesize,
            String servicecablecount, String locationofmetercabin,
            String gismainstype, String looping, String statutorycompliance,
            String wiringready, String weatherproofshed, String arrearsfound,
            String routesketchgisapp, String routesketchgisappflag,
            String routesketchwhitepaper, String routesketchimage,
            String routesketchimageflag, String routesketchscan,
            String routesketchscanflag, String headstatus,
            String substation_piller_pillertype, String meter_cabin_ready,
            String vigilance_clearance, String trench_pipe_required,
            String key_no, double lat, double lng,
            String gis_list_ss_piller_pillertype, String tempArrers) {
        // Most parameters share their field's name, so each assignment needs the this. prefix.
        // Without it the parameter would be assigned to itself and the field would stay null, with
        // no compiler error.
        this.srno = srno;
        this.transactiondate = transactiondate;
        this.orderno = orderno;
        this.ordertype = ordertype;
        this.workcenter = workcenter;
        this.bpno = bpno;
        this.customername = customername;
        this.address1 = address1;
        this.housenumber = housenumber;
        this.address2 = address2;
        this.address3 = address3;
        this.pincode = pincode;
        this.city = city;
        this.cano = cano;
        this.contractno = contractno;
        this.pmactivitytype = pmactivitytype;
        this.systemcondition = systemcondition;
        this.meterno = meterno;
        this.orderstatus = orderstatus;
        this.creationdate = creationdate;
        this.mru = mru;
        this.pendingsince = pendingsince;
        this.contactno = contactno;
        this.applicationsupplypurpose = applicationsupplypurpose;
        this.applicationpremisetype = applicationpremisetype;
        this.appliedtariff = appliedtariff;
        this.voltagelevel = voltagelevel;
        this.lecname = lecname;
        this.leccontactno = leccontactno;
        this.actualsupplypurpose = actualsupplypurpose;
        this.actualpremisetype = actualpremisetype;
        this.leftcameterno = leftcameterno;
        this.rightcameterno = rightcameterno;
        this.zldpno = zldpno;
        this.appliedload = appliedload;
        this.phase1metercount = phase1metercount;
        this.phase3metercount = phase3metercount;
        this.contractdemand = contractdemand;
        this.nearestmeterno = nearestmeterno;
        this.nearestmeterno1 = nearestmeterno1;
        this.nearestmeterno2 = nearestmeterno2;
        this.jobtype = jobtype;
        this.gisssname = gisssname;
        this.gispillarno = gispillarno;
        this.giscircuitno = giscircuitno;
        this.documentlist = documentlist;
        this.metercabinsize = metercabinsize;
        this.boardwiringcondition = boardwiringcondition;
        this.cablesize = cablesize;
        this.servicecablecount = servicecablecount;
        this.locationofmetercabin = locationofmetercabin;
        this.gismainstype = gismainstype;
        this.looping = looping;

        this.statutorycompliance = statutorycompliance;
        this.wiringready = wiringready;
        this.weatherproofshed = weatherproofshed;
        this.arrearsfound = arrearsfound;
        this.routesketchgisapp = routesketchgisapp;
        this.routesketchgisappflag = routesketchgisappflag;
        this.routesketchwhitepaper = routesketchwhitepaper;
        this.routesketchimage = routesketchimage;
        this.routesketchimageflag = routesketchimageflag;
        this.routesketchscan = routesketchscan;
        this.routesketchscanflag = routesketchscanflag;
        this.headstatus = headstatus;
        // Here substation_piller_pillertype and gis_list_ss_piller_pillertype come from two
        // separate parameters, unlike the one-argument constructor. Only the second of them
        // affects toString.
        this.substation_piller_pillertype = substation_piller_pillertype;
        this.meter_cabin_ready = meter_cabin_ready;
        this.vigilance_clearance = vigilance_clearance;
        this.trench_pipe_required = trench_pipe_required;
        this.key_no = key_no;
        this.Lat = lat;
        this.Lng = lng;
        this.gis_list_ss_piller_pillertype = gis_list_ss_piller_pillertype;
        // The this. prefix is not needed here only because the parameter is spelled tempArrers. If
        // the parameter were renamed to temp_arrears, this line would assign the parameter to
        // itself and leave the field null.
        temp_arrears = tempArrers;

    }

    /**
     * Returns the value Gson read from "ORDER_NO" or the one passed to any constructor that has an
     * orderno parameter.
     */
    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;


    }

    /**
     * Maps to "ORDER_TYPE". The shorter constructors name the parameter orderType but store it in
     * this lower-case field.
     */
    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;


    }

    /**
     * resi_load, comm_load and hp_load are filled only by Gson, from "RESI_LOAD", "COMM_LOAD" and
     * "HP_LOAD", or by their setters. No constructor assigns them.
     */
    public String getResi_load() {
        return resi_load;
    }

    public void setResi_load(String resi_load) {
        this.resi_load = resi_load;
    }

    public String getComm_load() {
        return comm_load;
    }

    public void setComm_load(String comm_load) {
        this.comm_load = comm_load;
    }

    public String getHp_load() {
        return hp_load;
    }

    public void setHp_load(String hp_load) {
        this.hp_load = hp_load;
    }

    @SerializedName("ORDER_NO")
    @Expose
    private String orderno;

    @SerializedName("ORDER_TYPE")
    @Expose
    private String ordertype;

    @SerializedName("RESI_LOAD")
    @Expose
    private String resi_load;

    @SerializedName("COMM_LOAD")
    @Expose
    private String comm_load;

    @SerializedName("HP_LOAD")
    @Expose
    private String hp_load;

    /**
     * Primitive double under the key "Lat". If the JSON has null for it or lacks the key, the
     * field keeps 0.0, because Gson skips assigning null to a primitive. A non-numeric string such
     * as "abc" makes Gson throw JsonSyntaxException for the whole object.
     */
    @SerializedName("Lat")
    @Expose
    private double Lat = 0.0;
    /**
     * A result of 0.0 means either that no latitude was given or that a real zero was stored. The
     * field alone cannot tell these apart.
     */
    public double getLat() {
        return Lat;
    }

    /**
     * Assigns without this., because the parameter lat and the field Lat differ in case. No range
     * check is made, so any double, including NaN, is stored as given.
     */
    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    /**
     * Declared after its accessors. Where a field sits in the source has no bearing on which JSON
     * key fills it. It behaves like Lat for null, missing and non-numeric values.
     */
    @SerializedName("Lng")
    @Expose
    private double Lng = 0.0;

    public String getWorkcenter() {
        return workcenter;
    }

    public void setWorkcenter(String workcenter) {
        this.workcenter = workcenter;


    }

    /**
     * Maps to "WORK_CENTER" and is also filled by the six-argument, nine-argument and full
     * constructors.
     */
    @SerializedName("WORK_CENTER")
    @Expose
    private String workcenter;

    /**
     * This field has no annotation. A default Gson reads and writes it under "pendingsince", while
     * an Expose-only Gson ignores it.
     */
    private String pendingsince;

    /**
     * The key is "NEAREST_MRU", which is not derived from the field name. The constructors pass
     * this value in as mruNo.
     */
    @SerializedName("NEAREST_MRU")
    @Expose
    private String mru;

    /**
     * Maps to "CREATED_ON" and is kept as raw text from JSON or the caller. No date parsing takes
     * place, so its format is whatever the source supplies.
     */
    @SerializedName("CREATED_ON")
    @Expose
    private String creationdate;

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;


    }

    /**
     * Maps to "USER_STATUS". orderstatus ("ORDER_STATUS"), status ("APPLICATION_STATUS") and
     * headstatus ("HEAD_STATUS") are three further, independent fields.
     */
    @SerializedName("USER_STATUS")
    @Expose
    private String user_status;

    public String getBpno() {
        return bpno;
    }

    public void setBpno(String bpno) {
        this.bpno = bpno;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;


    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;


    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;


    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;


    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;


    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;


    }

    /**
     * Returns the field mapped to "LIST_ARREARS_DETAILS". The one-argument constructor copies its
     * argument here too, so for such instances this value matches toString() until either field is
     * changed.
     */
    public String getList_arrers() {
        return list_arrers;
    }

    public void setList_arrers(String list_arrers) {
        this.list_arrers = list_arrers;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;


    }

    public String getCano() {
        return cano;
    }

    public void setCano(String cano) {
        this.cano = cano;


    }

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getPmactivitytype() {
        return pmactivitytype;
    }

    public void setPmactivitytype(String pmactivitytype) {
        this.pmactivitytype = pmactivitytype;
    }

    public String getSystemcondition() {
        return systemcondition;
    }

    public void setSystemcondition(String systemcondition) {
        this.systemcondition = systemcondition;
    }

    /**
     * The accessor keeps the field's spelling, exisiting, so callers must use getExisiting_loadKW.
     * The JSON key is "EXISTING_LOAD_KW".
     */
    public String getExisiting_loadKW() {
        return exisiting_loadKW;
    }

    public void setExisiting_loadKW(String exisiting_loadKW) {
        this.exisiting_loadKW = exisiting_loadKW;


    }

    /**
     * Filled by the first argument of the three-argument constructor, or by Gson from
     * "EXISTING_LOAD_CD".
     */
    public String getExisting_loadCD() {
        return existing_loadCD;
    }

    public void setExisting_loadCD(String existing_loadCD) {
        this.existing_loadCD = existing_loadCD;


    }

    public String getExisting_loadHP() {
        return existing_loadHP;
    }

    public void setExisting_loadHP(String existing_loadHP) {
        this.existing_loadHP = existing_loadHP;


    }

    public String getMeterno() {
        return meterno;
    }

    public void setMeterno(String meterno) {
        this.meterno = meterno;


    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;


    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;


    }

    public String getMru() {
        return mru;
    }

    public void setMru(String mru) {
        this.mru = mru;


    }

    public String getPendingsince() {
        return pendingsince;
    }

    public void setPendingsince(String pendingsince) {
        this.pendingsince = pendingsince;


    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;


    }

    /**
     * Maps to "APPLICATION_SUPPLY_PURPOSE". actualsupplypurpose has its own key,
     * "ACTUAL_SUPPLY_PURPOSE", so the two values are stored and sent separately.
     */
    public String getApplicationsupplypurpose() {
        return applicationsupplypurpose;
    }

    public void setApplicationsupplypurpose(String applicationsupplypurpose) {
        this.applicationsupplypurpose = applicationsupplypurpose;


    }

    /**
     * Backed by the key "PREMISE_TYPE" rather than a key built from the field name.
     * actualpremisetype uses "ACTUAL_PREMISE_TYPE" instead.
     */
    public String getApplicationpremisetype() {
        return applicationpremisetype;
    }

    public void setApplicationpremisetype(String applicationpremisetype) {
        this.applicationpremisetype = applicationpremisetype;


    }

    public String getAppliedtariff() {
        return appliedtariff;
    }

    public void setAppliedtariff(String appliedtariff) {
        this.appliedtariff = appliedtariff;


    }

    public String getVoltagelevel() {
        return voltagelevel;
    }

    public void setVoltagelevel(String voltagelevel) {
        this.voltagelevel = voltagelevel;


    }

    public String getLecname() {
        return lecname;
    }

    public void setLecname(String lecname) {
        this.lecname = lecname;


    }

    public String getLeccontactno() {
        return leccontactno;
    }

    public void setLeccontactno(String leccontactno) {
        this.leccontactno = leccontactno;
    }

    public String getActualsupplypurpose() {
        return actualsupplypurpose;
    }

    public void setActualsupplypurpose(String actualsupplypurpose) {
        this.actualsupplypurpose = actualsupplypurpose;
    }

    /**
     * Maps to "EXISTING_CABLE_LOAD" and is not assigned by any constructor.
     */
    public String getExisting_cable_load() {
        return existing_cable_load;
    }

    public void setExisting_cable_load(String existing_cable_load) {
        this.existing_cable_load = existing_cable_load;
    }

    public String getActualpremisetype() {
        return actualpremisetype;
    }

    public void setActualpremisetype(String actualpremisetype) {
        this.actualpremisetype = actualpremisetype;
    }

    public String getLeftcameterno() {
        return leftcameterno;
    }

    public void setLeftcameterno(String leftcameterno) {
        this.leftcameterno = leftcameterno;
    }

    public String getRightcameterno() {
        return rightcameterno;
    }

    public void setRightcameterno(String rightcameterno) {
        this.rightcameterno = rightcameterno;
    }

    public String getZldpno() {
        return zldpno;
    }

    public void setZldpno(String zldpno) {
        this.zldpno = zldpno;


    }

    public String getAppliedload() {
        return appliedload;
    }

    public void setAppliedload(String appliedload) {
        this.appliedload = appliedload;


    }

    /**
     * Maps to "GIS_CABLE_SIZE", which is separate from cablesize ("CABLE_SIZE"). The full
     * constructor sets cablesize but not this field.
     */
    public String getGis_cable_size() {
        return gis_cable_size;
    }

    public void setGis_cable_size(String gis_cable_size) {
        this.gis_cable_size = gis_cable_size;


    }

    /**
     * Holds the count as text from "APPLIED_PHASE_1_METER_COUNT". Gson reads a JSON number such as
     * 2 into this String as "2", so callers parse it themselves and must allow for null.
     */
    public String getPhase1metercount() {
        return phase1metercount;
    }

    public void setPhase1metercount(String phase1metercount) {
        this.phase1metercount = phase1metercount;


    }

    public String getPhase3metercount() {
        return phase3metercount;
    }

    public void setPhase3metercount(String phase3metercount) {
        this.phase3metercount = phase3metercount;


    }

    public String getContractdemand() {
        return contractdemand;
    }

    public void setContractdemand(String contractdemand) {
        this.contractdemand = contractdemand;


    }

    public String getNearestmeterno() {
        return nearestmeterno;
    }

    public void setNearestmeterno(String nearestmeterno) {
        this.nearestmeterno = nearestmeterno;


    }

    public String getNearestmeterno1() {
        return nearestmeterno1;
    }

    public void setNearestmeterno1(String nearestmeterno1) {
        this.nearestmeterno1 = nearestmeterno1;
    }

    /**
     * photo ("PHOTO"), meter_cabin_photo ("METER_CABIN_PHOTO") and premisePhoto ("PREMISE_PHOTO")
     * are three independent String fields. Whatever text is stored is returned unchanged.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMeter_cabin_photo() {
        return meter_cabin_photo;
    }

    public void setMeter_cabin_photo(String meter_cabin_photo) {
        this.meter_cabin_photo = meter_cabin_photo;
    }

    public String getNearestmeterno2() {
        return nearestmeterno2;
    }

    public void setNearestmeterno2(String nearestmeterno2) {
        this.nearestmeterno2 = nearestmeterno2;


    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public String getGisssname() {
        return gisssname;
    }

    public void setGisssname(String gisssname) {
        this.gisssname = gisssname;
    }

    public String getGispillarno() {
        return gispillarno;
    }

    public void setGispillarno(String gispillarno) {
        this.gispillarno = gispillarno;


    }

    public String getGiscircuitno() {
        return giscircuitno;
    }

    public void setGiscircuitno(String giscircuitno) {
        this.giscircuitno = giscircuitno;


    }

    public String getDocumentlist() {
        return documentlist;
    }

    public void setDocumentlist(String documentlist) {
        this.documentlist = documentlist;


    }

    public String getMetercabinsize() {
        return metercabinsize;
    }

    public void setMetercabinsize(String metercabinsize) {
        this.metercabinsize = metercabinsize;


    }

    public String getBoardwiringcondition() {
        return boardwiringcondition;
    }

    public void setBoardwiringcondition(String boardwiringcondition) {
        this.boardwiringcondition = boardwiringcondition;


    }

    public String getCablesize() {
        return cablesize;
    }

    public void setCablesize(String cablesize) {
        this.cablesize = cablesize;


    }

    public String getServicecablecount() {
        return servicecablecount;
    }

    public void setServicecablecount(String servicecablecount) {
        this.servicecablecount = servicecablecount;


    }

    public String getLocationofmetercabin() {
        return locationofmetercabin;
    }

    public void setLocationofmetercabin(String locationofmetercabin) {
        this.locationofmetercabin = locationofmetercabin;


    }

    /**
     * The key is "MAINS_S_W_SDF_SFU_TYPE", which does not resemble the field name. Search by that
     * key when tracing this value through JSON.
     */
    public String getGismainstype() {
        return gismainstype;
    }

    public void setGismainstype(String gismainstype) {
        this.gismainstype = gismainstype;


    }

    public String getLooping() {
        return looping;
    }

    public void setLooping(String looping) {
        this.looping = looping;


    }

    public String getStatutorycompliance() {
        return statutorycompliance;
    }

    public void setStatutorycompliance(String statutorycompliance) {
        this.statutorycompliance = statutorycompliance;


    }

    public String getWiringready() {
        return wiringready;
    }

    public void setWiringready(String wiringready) {
        this.wiringready = wiringready;


    }

    public String getWeatherproofshed() {
        return weatherproofshed;
    }

    public void setWeatherproofshed(String weatherproofshed) {
        this.weatherproofshed = weatherproofshed;


    }

    /**
     * Also filled by the seven-argument constructor from its recoveryFlag argument.
     */
    public String getArrearsfound() {
        return arrearsfound;
    }

    public void setArrearsfound(String arrearsfound) {
        this.arrearsfound = arrearsfound;


    }

    /**
     * gisapp, image and scan each have a companion flag field with its own key, for example
     * "ROUTE_SKETCH_IMAGE" and "ROUTE_SKETCH_IMAGE_FLAG". whitepaper has no flag. Setting a value
     * never updates its flag, or the other way round.
     */
    public String getRoutesketchgisapp() {
        return routesketchgisapp;
    }

    public void setRoutesketchgisapp(String routesketchgisapp) {
        this.routesketchgisapp = routesketchgisapp;


    }

    public String getRoutesketchgisappflag() {
        return routesketchgisappflag;
    }

    public void setRoutesketchgisappflag(String routesketchgisappflag) {
        this.routesketchgisappflag = routesketchgisappflag;


    }

    public String getRoutesketchwhitepaper() {
        return routesketchwhitepaper;
    }

    public void setRoutesketchwhitepaper(String routesketchwhitepaper) {
        this.routesketchwhitepaper = routesketchwhitepaper;


    }

    public String getRoutesketchimage() {
        return routesketchimage;
    }

    public void setRoutesketchimage(String routesketchimage) {
        this.routesketchimage = routesketchimage;


    }

    public String getRoutesketchimageflag() {
        return routesketchimageflag;
    }

    public void setRoutesketchimageflag(String routesketchimageflag) {
        this.routesketchimageflag = routesketchimageflag;


    }

    public String getRoutesketchscan() {
        return routesketchscan;
    }

    public void setRoutesketchscan(String routesketchscan) {
        this.routesketchscan = routesketchscan;


    }

    public String getRoutesketchscanflag() {
        return routesketchscanflag;
    }

    public void setRoutesketchscanflag(String routesketchscanflag) {
        this.routesketchscanflag = routesketchscanflag;


    }

    /**
     * Maps to "HEAD_STATUS". The matching reason is held in status_reason under
     * "HEAD_STATUS_REASON" and is read through getStatus_reason.
     */
    public String getHeadstatus() {
        return headstatus;
    }

    public void setHeadstatus(String headstatus) {
        this.headstatus = headstatus;


    }

    public String getMeter_cabin_ready() {
        return meter_cabin_ready;
    }

    public void setMeter_cabin_ready(String meter_cabin_ready) {
        this.meter_cabin_ready = meter_cabin_ready;


    }

    /**
     * Also filled by the seven-argument constructor from vigilanceFlag.
     */
    public String getVigilance_clearance() {
        return vigilance_clearance;
    }

    public void setVigilance_clearance(String vigilance_clearance) {
        this.vigilance_clearance = vigilance_clearance;


    }

    public String getTrench_pipe_required() {
        return trench_pipe_required;
    }

    public void setTrench_pipe_required(String trench_pipe_required) {
        this.trench_pipe_required = trench_pipe_required;


    }

    public String getKey_no() {
        return key_no;
    }

    public void setKey_no(String key_no) {
        this.key_no = key_no;
    }

    /**
     * Returns the field mapped to "APPLICATION_STATUS", not "HEAD_STATUS". getHeadstatus reads the
     * latter.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_reason() {
        return status_reason;
    }

    public void setStatus_reason(String status_reason) {
        this.status_reason = status_reason;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getJe_signature() {
        return je_signature;
    }

    public void setJe_signature(String je_signature) {
        this.je_signature = je_signature;
    }

    public String getJe_site_visit_remarks() {
        return je_site_visit_remarks;
    }

    public void setJe_site_visit_remarks(String je_site_visit_remarks) {
        this.je_site_visit_remarks = je_site_visit_remarks;
    }

    public String getSap_doc_link() {
        return sap_doc_link;
    }

    public void setSap_doc_link(String sap_doc_link) {
        this.sap_doc_link = sap_doc_link;
    }

    /**
     * The BOM accessors come in groups, one per item: a type field plus quantity fields whose keys
     * end in "_APPLICANT_QUANTITY" and "_COMPANY_QUANTITY". Not every item has all three. sfu,
     * earthing, neutral, elcb, elcb_encl, mcb and mcb_encl have no applicant field, and lbrhrs has
     * no type field.
     */
    public String getBom_cable_type() {
        return bom_cable_type;
    }

    public void setBom_cable_type(String bom_cable_type) {
        this.bom_cable_type = bom_cable_type;
    }

    /**
     * Quantities are held as Strings, so any arithmetic needs parsing by the caller, who must
     * handle null and non-numeric text. This class stores whatever it is given.
     */
    public String getBom_cable_applicant() {
        return bom_cable_applicant;
    }

    public void setBom_cable_applicant(String bom_cable_applicant) {
        this.bom_cable_applicant = bom_cable_applicant;
    }

    public String getBom_cable_comp() {
        return bom_cable_comp;
    }

    public void setBom_cable_comp(String bom_cable_comp) {
        this.bom_cable_comp = bom_cable_comp;
    }

    public String getBom_gland_type() {
        return bom_gland_type;
    }

    public void setBom_gland_type(String bom_gland_type) {
        this.bom_gland_type = bom_gland_type;
    }

    public String getBom_gland_applicant() {
        return bom_gland_applicant;
    }

    public void setBom_gland_applicant(String bom_gland_applicant) {
        this.bom_gland_applicant = bom_gland_applicant;
    }

    public String getBom_gland_comp() {
        return bom_gland_comp;
    }

    public void setBom_gland_comp(String bom_gland_comp) {
        this.bom_gland_comp = bom_gland_comp;
    }

    public String getBom_sfu_type() {
        return bom_sfu_type;
    }

    public void setBom_sfu_type(String bom_sfu_type) {
        this.bom_sfu_type = bom_sfu_type;
    }

    public String getBom_sfu_comp() {
        return bom_sfu_comp;
    }

    public void setBom_sfu_comp(String bom_sfu_comp) {
        this.bom_sfu_comp = bom_sfu_comp;
    }

    public String getBom_joint_type() {
        return bom_joint_type;
    }

    public void setBom_joint_type(String bom_joint_type) {
        this.bom_joint_type = bom_joint_type;
    }

    public String getBom_joint_applicant() {
        return bom_joint_applicant;
    }

    public void setBom_joint_applicant(String bom_joint_applicant) {
        this.bom_joint_applicant = bom_joint_applicant;
    }

    public String getBom_joint_comp() {
        return bom_joint_comp;
    }

    public void setBom_joint_comp(String bom_joint_comp) {
        this.bom_joint_comp = bom_joint_comp;
    }

    public String getBom_earthing_type() {
        return bom_earthing_type;
    }

    public void setBom_earthing_type(String bom_earthing_type) {
        this.bom_earthing_type = bom_earthing_type;
    }

    public String getBom_earthing_comp() {
        return bom_earthing_comp;
    }

    public void setBom_earthing_comp(String bom_earthing_comp) {
        this.bom_earthing_comp = bom_earthing_comp;
    }

    public String getBom_neutral_type() {
        return bom_neutral_type;
    }

    public void setBom_neutral_type(String bom_neutral_type) {
        this.bom_neutral_type = bom_neutral_type;
    }

    public String getBom_neutral_comp() {
        return bom_neutral_comp;
    }

    public void setBom_neutral_comp(String bom_neutral_comp) {
        this.bom_neutral_comp = bom_neutral_comp;
    }

    /**
     * lbrhrs is the only BOM group with quantities but no type. Its keys are
     * "BOM_LBR_HRS_APPLICANT_QUANTITY" and "BOM_LBR_HRS_COMPANY_QUANTITY".
     */
    public String getBom_lbrhrs_applicant() {
        return bom_lbrhrs_applicant;
    }

    public void setBom_lbrhrs_applicant(String bom_lbrhrs_applicant) {
        this.bom_lbrhrs_applicant = bom_lbrhrs_applicant;
    }

    public String getBom_lbrhrs_comp() {
        return bom_lbrhrs_comp;
    }

    public void setBom_lbrhrs_comp(String bom_lbrhrs_comp) {
        this.bom_lbrhrs_comp = bom_lbrhrs_comp;
    }

    public String getBom_elcb_type() {
        return bom_elcb_type;
    }

    public void setBom_elcb_type(String bom_elcb_type) {
        this.bom_elcb_type = bom_elcb_type;
    }

    public String getBom_elcb_comp() {
        return bom_elcb_comp;
    }

    public void setBom_elcb_comp(String bom_elcb_comp) {
        this.bom_elcb_comp = bom_elcb_comp;
    }

    public String getBom_elcb_encl_type() {
        return bom_elcb_encl_type;
    }

    public void setBom_elcb_encl_type(String bom_elcb_encl_type) {
        this.bom_elcb_encl_type = bom_elcb_encl_type;
    }

    public String getBom_elcb_encl_comp() {
        return bom_elcb_encl_comp;
    }

    public void setBom_elcb_encl_comp(String bom_elcb_encl_comp) {
        this.bom_elcb_encl_comp = bom_elcb_encl_comp;
    }

    /**
     * Maps to "MOBILE_DELETE_FLAG". Its accessors sit among the BOM ones, but it does not belong
     * to a BOM group.
     */
    public String getMobile_delete_flag() {
        return mobile_delete_flag;
    }

    public void setMobile_delete_flag(String mobile_delete_flag) {
        this.mobile_delete_flag = mobile_delete_flag;
    }

    public String getBom_mcb_type() {
        return bom_mcb_type;
    }

    public void setBom_mcb_type(String bom_mcb_type) {
        this.bom_mcb_type = bom_mcb_type;
    }

    public String getBom_mcb_comp() {
        return bom_mcb_comp;
    }

    public void setBom_mcb_comp(String bom_mcb_comp) {
        this.bom_mcb_comp = bom_mcb_comp;
    }

    public String getBom_mcb_encl_type() {
        return bom_mcb_encl_type;
    }

    public void setBom_mcb_encl_type(String bom_mcb_encl_type) {
        this.bom_mcb_encl_type = bom_mcb_encl_type;
    }

    public String getBom_mcb_encl_comp() {
        return bom_mcb_encl_comp;
    }

    public void setBom_mcb_encl_comp(String bom_mcb_encl_comp) {
        this.bom_mcb_encl_comp = bom_mcb_encl_comp;
    }

    public String getBom_row_foo_type() {
        return bom_row_foo_type;
    }

    public void setBom_row_foo_type(String bom_row_foo_type) {
        this.bom_row_foo_type = bom_row_foo_type;
    }

    public String getBom_row_foo_applicant() {
        return bom_row_foo_applicant;
    }

    public void setBom_row_foo_applicant(String bom_row_foo_applicant) {
        this.bom_row_foo_applicant = bom_row_foo_applicant;
    }

    public String getBom_row_foo_comp() {
        return bom_row_foo_comp;
    }

    public void setBom_row_foo_comp(String bom_row_foo_comp) {
        this.bom_row_foo_comp = bom_row_foo_comp;
    }

    public String getBom_row_roa_type() {
        return bom_row_roa_type;
    }

    public void setBom_row_roa_type(String bom_row_roa_type) {
        this.bom_row_roa_type = bom_row_roa_type;
    }

    public String getBom_row_roa_applicant() {
        return bom_row_roa_applicant;
    }

    public void setBom_row_roa_applicant(String bom_row_roa_applicant) {
        this.bom_row_roa_applicant = bom_row_roa_applicant;
    }

    public String getBom_row_roa_comp() {
        return bom_row_roa_comp;
    }

    public void setBom_row_roa_comp(String bom_row_roa_comp) {
        this.bom_row_roa_comp = bom_row_roa_comp;
    }

    public String getBom_mbox_type() {
        return bom_mbox_type;
    }

    public void setBom_mbox_type(String bom_mbox_type) {
        this.bom_mbox_type = bom_mbox_type;
    }

    public String getBom_mbox_applicant() {
        return bom_mbox_applicant;
    }

    public void setBom_mbox_applicant(String bom_mbox_applicant) {
        this.bom_mbox_applicant = bom_mbox_applicant;
    }

    public String getBom_mbox_comp() {
        return bom_mbox_comp;
    }

    public void setBom_mbox_comp(String bom_mbox_comp) {
        this.bom_mbox_comp = bom_mbox_comp;
    }

    public String getBom_others_type() {
        return bom_others_type;
    }

    public void setBom_others_type(String bom_others_type) {
        this.bom_others_type = bom_others_type;
    }

    public String getBom_others_applicant() {
        return bom_others_applicant;
    }

    public void setBom_others_applicant(String bom_others_applicant) {
        this.bom_others_applicant = bom_others_applicant;
    }

    public String getBom_others_comp() {
        return bom_others_comp;
    }

    public void setBom_others_comp(String bom_others_comp) {
        this.bom_others_comp = bom_others_comp;
    }

    public String getBom_remarks() {
        return bom_remarks;
    }

    public void setBom_remarks(String bom_remarks) {
        this.bom_remarks = bom_remarks;
    }

    /**
     * Maps to "HEAD_SUBMIT_DATE". je_submit_date is separate, under "JE_SUBMIT_DATE", and both are
     * kept as raw text.
     */
    public String getHead_submit_date() {
        return head_submit_date;
    }

    public void setHead_submit_date(String head_submit_date) {
        this.head_submit_date = head_submit_date;
    }

    public String getSap_delta_changes_flag() {
        return sap_delta_changes_flag;
    }

    public void setSap_delta_changes_flag(String sap_delta_changes_flag) {
        this.sap_delta_changes_flag = sap_delta_changes_flag;
    }

    public String getNeighbour_ca_meter_type() {
        return neighbour_ca_meter_type;
    }

    public void setNeighbour_ca_meter_type(String neighbour_ca_meter_type) {
        this.neighbour_ca_meter_type = neighbour_ca_meter_type;
    }

    /**
     * A String coordinate under the key "LATITUDE", separate from the double Lat ("Lat") and from
     * premise_latitude ("PREMISE_LATITUDE"). Gson matches keys case-sensitively, so "LATITUDE" and
     * "Lat" never collide.
     */
    public String getDevice_latitude() {
        return device_latitude;
    }

    public void setDevice_latitude(String device_latitude) {
        this.device_latitude = device_latitude;
    }

    public String getDevice_longitude() {
        return device_longitude;
    }

    public void setDevice_longitude(String device_longitude) {
        this.device_longitude = device_longitude;
    }

    public String getCircuit_no() {
        return circuit_no;
    }

    public void setCircuit_no(String circuit_no) {
        this.circuit_no = circuit_no;
    }

    /**
     * Maps to "COID". coidFromValidateMeter holds a separate value under
     * "COID_FROM_VALIDATEMETER", and neither setter touches the other.
     */
    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getDrawncablelength() {
        return drawncablelength;
    }

    public void setDrawncablelength(String drawncablelength) {
        this.drawncablelength = drawncablelength;
    }

    public String getJob_service_type() {
        return job_service_type;
    }

    public void setJob_service_type(String job_service_type) {
        this.job_service_type = job_service_type;
    }

    public String getJe_submit_date() {
        return je_submit_date;
    }

    public void setJe_submit_date(String je_submit_date) {
        this.je_submit_date = je_submit_date;
    }

    public String getPhase_type() {
        return phase_type;
    }

    public void setPhase_type(String phase_type) {
        this.phase_type = phase_type;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public String getLoad_meter() {
        return load_meter;
    }

    public void setLoad_meter(String load_meter) {
        this.load_meter = load_meter;
    }

    public String getMeter_count() {
        return meter_count;
    }

    public void setMeter_count(String meter_count) {
        this.meter_count = meter_count;
    }

    /**
     * The error flag and error message are two independent fields, under
     * "WSDL_SAP_COMMON_ERROR_FLAG" and "WSDL_SAP_COMMON_ERROR_MESSAGE". Setting one leaves the
     * other as it was.
     */
    public String getWsdl_sap_common_error_flag() {
        return wsdl_sap_common_error_flag;
    }

    public void setWsdl_sap_common_error_flag(String wsdl_sap_common_error_flag) {
        this.wsdl_sap_common_error_flag = wsdl_sap_common_error_flag;
    }

    public String getWsdl_sap_common_error_message() {
        return wsdl_sap_common_error_message;
    }

    public void setWsdl_sap_common_error_message(String wsdl_sap_common_error_message) {
        this.wsdl_sap_common_error_message = wsdl_sap_common_error_message;
    }

    public String getSap_doc_type_1() {
        return sap_doc_type_1;
    }

    public void setSap_doc_type_1(String sap_doc_type_1) {
        this.sap_doc_type_1 = sap_doc_type_1;
    }

    public String getSap_doc_type_2() {
        return sap_doc_type_2;
    }

    public void setSap_doc_type_2(String sap_doc_type_2) {
        this.sap_doc_type_2 = sap_doc_type_2;
    }

    /**
     * Returns gis_list_ss_piller_pillertype alone, so any code that turns the object into text
     * shows only that value, whether through string concatenation, String.valueOf or a list widget
     * that calls toString. For an instance where that field was never set, this returns null and
     * concatenation prints "null". Changing this method changes every such display.
     */
    @Override
    public String toString() {
        return gis_list_ss_piller_pillertype;
    }

    /**
     * The key is lower-case "sr_no", unlike the upper-case keys used elsewhere. Because matching
     * is case-sensitive, "SR_NO" would not fill this field. No two fields may resolve to the same
     * JSON name, counting unannotated fields under their own names. Otherwise Gson throws
     * IllegalArgumentException when it first builds the adapter for this class.
     */
    @SerializedName("sr_no")
    @Expose
    private String srno;

    @SerializedName("TRANSACTION_DATE")
    @Expose
    private String transactiondate;

    @SerializedName("METER_CABIN_SIZE")
    @Expose
    private String metercabinsize;

    @SerializedName("BOARD_WIRING_CONDITION")
    @Expose
    private String boardwiringcondition;

    @SerializedName("CABLE_SIZE")
    @Expose
    private String cablesize;

    @SerializedName("SERVICE_CABLE_COUNT")
    @Expose
    private String servicecablecount;

    @SerializedName("LOCATION_OF_METER_CABIN")
    @Expose
    private String locationofmetercabin;

    @SerializedName("MAINS_S_W_SDF_SFU_TYPE")
    @Expose
    private String gismainstype;


    @SerializedName("LOOPING")
    @Expose
    private String looping;

    /**
     * In the address block below, "STREET", "STREET2" and "STREET3" fill address1, address2 and
     * address3, and "POSTAL_CODE" fills pincode.
     */
    @SerializedName("BPNO")
    @Expose
    private String bpno;
    @SerializedName("NAME")
    @Expose
    private String customername;
    @SerializedName("STREET")
    @Expose
    private String address1;
    @SerializedName("HOUSE_NO")
    @Expose
    private String housenumber;
    @SerializedName("STREET2")
    @Expose
    private String address2;
    @SerializedName("STREET3")
    @Expose
    private String address3;
    @SerializedName("POSTAL_CODE")
    @Expose
    private String pincode;
    @SerializedName("CITY")
    @Expose
    private String city;
    @SerializedName("CA_NO")
    @Expose
    private String cano;
    @SerializedName("CONTRACT_NO")
    @Expose
    private String contractno;
    @SerializedName("PM_ACTIVITY")
    @Expose
    private String pmactivitytype;
    @SerializedName("SYSTEM_CONDITION")
    @Expose
    private String systemcondition;

    @SerializedName("METER_NO")
    @Expose
    private String meterno;

    @SerializedName("ORDER_STATUS")
    @Expose
    private String orderstatus;

    @SerializedName("CONTACT_NO")
    @Expose
    private String contactno;

    @SerializedName("APPLICATION_SUPPLY_PURPOSE")
    @Expose
    private String applicationsupplypurpose;

    /**
     * The key "PREMISE_TYPE" fills applicationpremisetype. Editing this string would break reading
     * of responses that use the current key.
     */
    @SerializedName("PREMISE_TYPE")
    @Expose
    private String applicationpremisetype;

    @SerializedName("APPLIED_TARIFF")
    @Expose
    private String appliedtariff;

    @SerializedName("VOLTAGE_LEVEL")
    @Expose
    private String voltagelevel;

    @SerializedName("LEC_NAME")
    @Expose
    private String lecname;

    @SerializedName("LEC_CONTACT_NO")
    @Expose
    private String leccontactno;


    @SerializedName("ACTUAL_SUPPLY_PURPOSE")
    @Expose
    private String actualsupplypurpose;

    @SerializedName("ACTUAL_PREMISE_TYPE")
    @Expose
    private String actualpremisetype;


    @SerializedName("LEFT_CA_METER_NO")
    @Expose
    private String leftcameterno;


    @SerializedName("RIGHT_CA_METER_NO")
    @Expose
    private String rightcameterno;

    @SerializedName("ZLDP_NO")
    @Expose
    private String zldpno;

    @SerializedName("APPLIED_LOAD")
    @Expose
    private String appliedload;

    @SerializedName("GIS_CABLE_SIZE")
    @Expose
    private String gis_cable_size;

    @SerializedName("MOBILE_DELETE_FLAG")
    @Expose
    private String mobile_delete_flag;

    @SerializedName("APPLIED_PHASE_1_METER_COUNT")
    @Expose
    private String phase1metercount;

    @SerializedName("APPLIED_PHASE_3_METER_COUNT")
    @Expose
    private String phase3metercount;

    @SerializedName("CONTRACT_DEMAND")
    @Expose
    private String contractdemand;

    @SerializedName("NEAREST_METER_NO")
    @Expose
    private String nearestmeterno;

    @SerializedName("NEAREST_METER_NO_1")
    @Expose
    private String nearestmeterno1;

    @SerializedName("NEAREST_METER_NO_2")
    @Expose
    private String nearestmeterno2;

    @SerializedName("JOB_TYPE")
    @Expose
    private String jobtype;

    @SerializedName("GIS_SS_NAME")
    @Expose
    private String gisssname;

    @SerializedName("GIS_PILLAR_NO")
    @Expose
    private String gispillarno;

    @SerializedName("GIS_CIRCUIT_NO")
    @Expose
    private String giscircuitno;

    @SerializedName("PREMISE_LATITUDE")
    @Expose
    private String premise_latitude;

    @SerializedName("PREMISE_PHOTO")
    @Expose
    private String premisePhoto;

    @SerializedName("PREMISE_LONGITUDE")
    @Expose
    private String premise_longitude;

    @SerializedName("SAP_MOBILE_UPDATE_COUNTER")
    @Expose
    private String sap_mobile_update_counter;

    /**
     * The key is "WSDL_VALIDATE_METER_NO_FLAG", and getValidateMeterNo returns whatever that key
     * carried.
     */
    @SerializedName("WSDL_VALIDATE_METER_NO_FLAG")
    @Expose
    private String validateMeterNo;

    @SerializedName("COID_FROM_VALIDATEMETER")
    @Expose
    private String coidFromValidateMeter;

    @SerializedName("JE_SITE_VISIT_REMARKS_TYPE")
    @Expose
    private String je_remarks_type;

    /**
     * The key is exactly "ALOC_DATE" as written. Renaming the field leaves the JSON key unchanged,
     * but editing the key string would stop Gson from filling this field.
     */
    @SerializedName("ALOC_DATE")
    @Expose
    private String alloc_date;


    /**
     * The key spells "PILLAR" while the field spells piller. Gson matches only the key string.
     * This field is the one toString returns.
     */
    @SerializedName("LIST_SS_PILLAR_PILLARTYPE")
    @Expose
    private String gis_list_ss_piller_pillertype;

    @SerializedName("SUBSTATION_PILLAR_PILLARTYPE")
    @Expose
    private String substation_piller_pillertype;

    @SerializedName("DOCUMENT_UPLOAD_1")
    @Expose
    private String doc_upload1;

    @SerializedName("DOCUMENT_UPLOAD_2")
    @Expose
    private String doc_upload2;
	
	  @SerializedName("BASIC_START_DATE")
    @Expose
    private String basic_start_date;

    @SerializedName("NEW_LIST_FLAG")
    @Expose
    private String new_list_flag;

    @SerializedName("METER_COUNT")
    @Expose
    private String meter_count;

    @SerializedName("EXISTING_PHASE_1_METER_COUNT")
    @Expose
    private String existing_1ph_meterCount;

    @SerializedName("EXISTING_PHASE_3_METER_COUNT")
    @Expose
    private String existing_3ph_meterCount;


    @SerializedName("PHOTO")
    @Expose
    private String photo;

    @SerializedName("METER_CABIN_PHOTO")
    @Expose
    private String meter_cabin_photo;

    @SerializedName("DOCUMENT_LIST")
    @Expose
    private String documentlist;

    /**
     * sap_doc_link, sap_doc_type_1 and sap_doc_type_2 are set independently. Nothing in the class
     * pairs a link with a type.
     */
    @SerializedName("SAP_DOCUMENT_LINK")
    @Expose
    private String sap_doc_link;

    @SerializedName("SAP_DOC_TYPE_1")
    @Expose
    private String sap_doc_type_1;

    @SerializedName("SAP_DOC_TYPE_2")
    @Expose
    private String sap_doc_type_2;

    @SerializedName("EXISTING_CABLE_LOAD")
    @Expose
    private String existing_cable_load;

    @SerializedName("LOAD_METER")
    @Expose
    private String load_meter;

    @Expose
    @SerializedName("STATUTORY_COMPLIANCE")
    private String statutorycompliance;

    @Expose
    @SerializedName("WIRING_READY")
    private String wiringready;

    @Expose
    @SerializedName("WEATHER_PROOF_SHED")
    private String weatherproofshed;

    @Expose
    @SerializedName("ARREARS_FOUND")
    private String arrearsfound;

    @Expose
    @SerializedName("ROUTE_SKETCH_GIS_APP")
    private String routesketchgisapp;

    @Expose
    @SerializedName("ROUTE_SKETCH_GIS_APP_FLAG")
    private String routesketchgisappflag;

    @Expose
    @SerializedName("ROUTE_SKETCH_WHITE_PAPER")
    private String routesketchwhitepaper;

    @Expose
    @SerializedName("ROUTE_SKETCH_IMAGE")
    private String routesketchimage;

    @Expose
    @SerializedName("ROUTE_SKETCH_IMAGE_FLAG")
    private String routesketchimageflag;

    @Expose
    @SerializedName("ROUTE_SKETCH_SCAN")
    private String routesketchscan;

    @Expose
    @SerializedName("ROUTE_SKETCH_SCAN_FLAG")
    private String routesketchscanflag;

    @Expose
    @SerializedName("HEAD_STATUS")
    private String headstatus;

    @Expose
    @SerializedName("METER_CABIN_READY")
    private String meter_cabin_ready;

    @Expose
    @SerializedName("VIGILANCE_CLEARANCE")
    private String vigilance_clearance;

    @Expose
    @SerializedName("TRENCH_PIPE_REQUIRED")
    private String trench_pipe_required;

    @Expose
    @SerializedName("HEAD_STATUS_REASON")
    private String status_reason;

    /**
     * The key is "APPLICATION_STATUS". The field name status does not reflect that key, so search
     * by the key when tracing it.
     */
    @Expose
    @SerializedName("APPLICATION_STATUS")
    private String status;

    @Expose
    @SerializedName("CYCLE")
    private String cycle;

    @Expose
    @SerializedName("BOOK")
    private String book;


    @Expose
    @SerializedName("SERVICE_NO")
    private String service_no;

    @Expose
    @SerializedName("KEY_NO")
    private String key_no;

    @Expose
    @SerializedName("JE_SIGNATURE")
    private String je_signature;

    @Expose
    @SerializedName("JE_SITE_VISIT_REMARKS")
    private String je_site_visit_remarks;

    @Expose
    @SerializedName("BOM_CABLE_TYPE")
    private String bom_cable_type;

    @Expose
    @SerializedName("BOM_CABLE_APPLICANT_QUANTITY")
    private String bom_cable_applicant;

    @Expose
    @SerializedName("BOM_CABLE_COMPANY_QUANTITY")
    private String bom_cable_comp;

    @Expose
    @SerializedName("BOM_GLAND_TYPE")
    private String bom_gland_type;

    @Expose
    @SerializedName("BOM_GLAND_APPLICANT_QUANTITY")
    private String bom_gland_applicant;

    @Expose
    @SerializedName("BOM_GLAND_COMPANY_QUANTITY")
    private String bom_gland_comp;

    @Expose
    @SerializedName("BOM_SFU_TYPE")
    private String bom_sfu_type;

    @Expose
    @SerializedName("BOM_SFU_COMPANY_QUANTITY")
    private String bom_sfu_comp;

    @Expose
    @SerializedName("BOM_JOINT_TYPE")
    private String bom_joint_type;

    @Expose
    @SerializedName("BOM_JOINT_APPLICANT_QUANTITY")
    private String bom_joint_applicant;

    @Expose
    @SerializedName("BOM_JOINT_COMPANY_QUANTITY")
    private String bom_joint_comp;

    @Expose
    @SerializedName("BOM_EARTHING_TYPE")
    private String bom_earthing_type;

    @Expose
    @SerializedName("BOM_EARTHING_COMPANY_QUANTITY")
    private String bom_earthing_comp;

    @Expose
    @SerializedName("BOM_NEUTRAL_TYPE")
    private String bom_neutral_type;

    @Expose
    @SerializedName("BOM_NEUTRAL_COMPANY_QUANTITY")
    private String bom_neutral_comp;

    @Expose
    @SerializedName("BOM_LBR_HRS_APPLICANT_QUANTITY")
    private String bom_lbrhrs_applicant;

    @Expose
    @SerializedName("BOM_LBR_HRS_COMPANY_QUANTITY")
    private String bom_lbrhrs_comp;

    @Expose
    @SerializedName("BOM_ELCB_TYPE")
    private String bom_elcb_type;

    @Expose
    @SerializedName("BOM_ELCB_COMPANY_QUANTITY")
    private String bom_elcb_comp;

    @Expose
    @SerializedName("BOM_ELCB_ENCL_TYPE")
    private String bom_elcb_encl_type;

    @Expose
    @SerializedName("BOM_ELCB_ENCL_COMPANY_QUANTITY")
    private String bom_elcb_encl_comp;

    @Expose
    @SerializedName("BOM_MCB_TYPE")
    private String bom_mcb_type;

    @Expose
    @SerializedName("BOM_MCB_COMPANY_QUANTITY")
    private String bom_mcb_comp;

    @Expose
    @SerializedName("BOM_MCB_ENCL_TYPE")
    private String bom_mcb_encl_type;

    @Expose
    @SerializedName("BOM_MCB_ENCL_COMPANY_QUANTITY")
    private String bom_mcb_encl_comp;

    @Expose
    @SerializedName("BOM_ROW_FOO_TYPE")
    private String bom_row_foo_type;

    @Expose
    @SerializedName("BOM_ROW_FOO_APPLICANT_QUANTITY")
    private String bom_row_foo_applicant;

    @Expose
    @SerializedName("BOM_ROW_FOO_COMPANY_QUANTITY")
    private String bom_row_foo_comp;

    @Expose
    @SerializedName("BOM_ROW_ROA_TYPE")
    private String bom_row_roa_type;

    @Expose
    @SerializedName("BOM_ROW_ROA_APPLICANT_QUANTITY")
    private String bom_row_roa_applicant;

    @Expose
    @SerializedName("BOM_ROW_ROA_COMPANY_QUANTITY")
    private String bom_row_roa_comp;

    @Expose
    @SerializedName("BOM_MBOX_TYPE")
    private String bom_mbox_type;

    @Expose
    @SerializedName("BOM_MBOX_APPLICANT_QUANTITY")
    private String bom_mbox_applicant;

    @Expose
    @SerializedName("BOM_MBOX_COMPANY_QUANTITY")
    private String bom_mbox_comp;

    @Expose
    @SerializedName("BOM_OTHERS_TYPE")
    private String bom_others_type;

    @Expose
    @SerializedName("BOM_OTHERS_APPLICANT_QUANTITY")
    private String bom_others_applicant;

    @Expose
    @SerializedName("BOM_OTHERS_COMPANY_QUANTITY")
    private String bom_others_comp;

    @Expose
    @SerializedName("BOM_REMARKS")
    private String bom_remarks;

    @Expose
    @SerializedName("HEAD_SUBMIT_DATE")
    private String head_submit_date;

    /**
     * Maps to "EXISTING_LOAD_KW" and is filled by the third argument of the three-argument
     * constructor.
     */
    @Expose
    @SerializedName("EXISTING_LOAD_KW")
    private String exisiting_loadKW;

    @Expose
    @SerializedName("EXISTING_LOAD_CD")
    private String existing_loadCD;

    @Expose
    @SerializedName("EXISTING_LOAD_HP")
    private String existing_loadHP;

    /**
     * Maps to "LIST_ARREARS_DETAILS". The one-argument constructor fills it along with the two
     * pillar-type fields.
     */
    @Expose
    @SerializedName("LIST_ARREARS_DETAILS")
    private String list_arrers;

    /**
     * Maps to "TEMP_ARREARS". The full constructor fills it from its last parameter, tempArrers.
     */
    @Expose
    @SerializedName("TEMP_ARREARS")
    private String temp_arrears;

    @Expose
    @SerializedName("COID")
    private String coid;

    @Expose
    @SerializedName("CIRCUIT_NO")
    private String circuit_no;

    /**
     * Has no annotation, so only a default Gson carries it, under the key "drawncablelength".
     * Otherwise only setDrawncablelength fills it, because no constructor does.
     */
    private String drawncablelength;

    @Expose
    @SerializedName("JOB_SERVICE_TYPE")
    private String job_service_type;

    @Expose
    @SerializedName("JE_SUBMIT_DATE")
    private String je_submit_date;

    @Expose
    @SerializedName("PHASE_TYPE")
    private String phase_type;

    @Expose
    @SerializedName("UNIT_TYPE")
    private String unit_type;

    @Expose
    @SerializedName("LATITUDE")
    private String device_latitude;

    @Expose
    @SerializedName("LONGITUDE")
    private String device_longitude;

    @Expose
    @SerializedName("WSDL_SAP_COMMON_ERROR_FLAG")
    private String wsdl_sap_common_error_flag;

    @Expose
    @SerializedName("WSDL_SAP_COMMON_ERROR_MESSAGE")
    private String wsdl_sap_common_error_message;

    /**
     * Maps to "SAP_DELTA_CHANGES_FLAG" and is not assigned by any constructor.
     */
    @Expose
    @SerializedName("SAP_DELTA_CHANGES_FLAG")
    private String sap_delta_changes_flag;

    @Expose
    @SerializedName("NEIGHBOUR_CA_METER_TYPE")
    private String neighbour_ca_meter_type;

    /**
     * The last field in the class. Its accessors are the first methods at the top of the class.
     */
    @Expose
    @SerializedName("GENERAL_REMARK")
    private String general_remark;



}
