/*
 * Holds one meter's billing readings as plain strings and a Date, next to per-instance string
 * fields and a class-wide table of dotted six-group code strings. Nothing is parsed, computed or
 * validated: every instance value goes in through a constructor or setter and comes back unchanged
 * through its getter. The 25-argument constructor fills only the first two groups of sObis fields,
 * and the rest stay null until their setters run. The static code strings are public, mutable and
 * shared by every instance, and two of them can also be changed through static accessors.
 */
package com.peltavel.easegis.ltptwo.activity;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable means the instance fields are written when an object is serialized,
 * including the Date and every String. The static code table is class state, so it is not carried
 * with a serialized object. A receiver sees whatever its own copy of the class holds.
 */
public class AE2Model implements Serializable{

    /**
     * Starts the reading fields, which run through Billingdate. All of them except Billingdate are
     * String, so numbers and timestamps are kept exactly as the caller supplied them, with no
     * parsing or range check. Each one is null until its setter is called.
     */
    private String CustomerID;
    private String MeterSerialNo;
    /**
     * Total import energy is stored separately from the TOD1 to TOD6 values below. Nothing here
     * requires the six parts to add up to this total, so a caller that needs them consistent must
     * check that itself.
     */
    private String Active1_kWh;
    private String TOD1_kWh;
    private String TOD2_kWh;
    private String TOD3_kWh;
    private String TOD4_kWh;
    private String TOD5_kWh;
    private String TOD6_kWh;
    /**
     * Six TOD demand slots match the six TOD energy slots above. Each slot is an independent
     * string with no link to MD_kW or to the other slots.
     */
    private String TOD1_MD_kVA;
    private String TOD2_MD_kVA;
    private String TOD3_MD_kVA;
    private String TOD4_MD_kVA;
    private String TOD5_MD_kVA;
    private String TOD6_MD_kVA;
    private String Reactive1_kVArh;
    /**
     * Has no TOD breakdown, unlike the Reactive1 series that follows, which has six slots.
     */
    private String Lead_Active1_kVArh;
    private String TOD1_Reactive1_kVArh;
    private String TOD2_Reactive1_kVArh;
    private String TOD3_Reactive1_kVArh;
    private String TOD4_Reactive1_kVArh;
    private String TOD5_Reactive1_kVArh;
    private String TOD6_Reactive1_kVArh;
    private String MD_kW;
    /**
     * Kept as a string and never converted to or from Billingdate. Setting one of these two fields
     * leaves the other unchanged, so callers that need both must set both.
     */
    private String History1_Billing_DateTime;
    /**
     * The export series has five TOD slots, TOD1 to TOD5, one fewer than the import series. A
     * sixth export value has nowhere to go in this model.
     */
    private String Export_Total_kWh;
    private String TOD1_Export_kWh;
    private String TOD2_Export_kWh;
    private String TOD3_Export_kWh;
    private String TOD4_Export_kWh;
    private String TOD5_Export_kWh;
    private String MD_Export_kW;
    private String MD_kVA_MaxOfMonth1;
    private String MD_kVA_Max_DateTime;
    /**
     * Stored as the caller's Date reference. java.util.Date is mutable, so a later change to the
     * caller's object shows through getBillingdate.
     */
    private Date Billingdate;

    /**
     * Leaves every field null, both the readings and all the sObis fields. Callers fill the object
     * through setters afterwards.
     */
    public AE2Model(){

    }

    /**
     * First group of per-instance code strings, filled in declaration order by the 25-argument
     * constructor. These are separate from the static Obis constants at the end of the class, and
     * no shown code copies one into the other.
     */
    private String sObisTOTALKWH_IMPORT,sObiskWhImportTod1,sObiskWhImportTod2,sObiskWhImportTod3,sObiskWhImportTod4,sObiskWhImportTod5,
            sObisMD_KVA_TOD1,sObisMD_KVA_MAXOFMONTH,sObisMD_KW_IMPORT,sObisMD_KVA_MAXOFMONTH1,sObiskWhExportTod1,sObiskWhExportTod2,
            sObiskWhExportTod3,sObiskWhExportTod4,sObiskWhExportTod5,sObiskVArhLag,sObiskVArhLead,sObisMD_KW_EXPORT,sObisTOTALKWH_EXPORT;
    /**
     * The six voltage and current fields close the constructor's argument list as its last six
     * parameters.
     */
    private String sObisVoltage,sObisVoltage2,sObisVoltage3,sObisCurrent,sObisCurrent2,sObisCurrent3;
    /**
     * This group is never touched by either constructor, so these fields are reachable only
     * through their setters. The field sObiskWhImportTod6, declared near the end of the class,
     * behaves the same way.
     */
    private String sObisBillingDateTime,sObisMDkVATod1,sObisMDkVATod2,sObisMDkVATod3,sObisMDkVATod4,sObisMDkVATod5,sObisMDkVATod6,
            sObisMDkWImport,sObisMdkVAMaxDateTime,sObisMdkVAMaxOfMonth1,sObisMdkWExport,sObiskVArhLagTod1,sObiskVArhLagTod2,
            sObiskVArhLagTod3,sObiskVArhLagTod4,sObiskVArhLagTod5,sObiskVArhLagTod6,sObiskWhExport,sObiskWhImport;


    /**
     * Assigns the arguments positionally in the same order as the fields on the two declaration
     * lines above. Because all 25 parameters are String, swapping two arguments still compiles and
     * silently stores values under the wrong names. For example, the 20th argument becomes
     * sObisVoltage, and the 25th becomes sObisCurrent3.
     */
    public AE2Model(String sObisTOTALKWH_IMPORT, String sObiskWhImportTod1, String sObiskWhImportTod2, String sObiskWhImportTod3, String sObiskWhImportTod4, String sObiskWhImportTod5, String sObisMD_KVA_TOD1, String sObisMD_KVA_MAXOFMONTH, String sObisMD_KW_IMPORT, String sObisMD_KVA_MAXOFMONTH1, String sObiskWhExportTod1, String sObiskWhExportTod2, String sObiskWhExportTod3, String sObiskWhExportTod4, String sObiskWhExportTod5, String sObiskVArhLag, String sObiskVArhLead, String sObisMD_KW_EXPORT, String sObisTOTALKWH_EXPORT, String sObisVoltage, String sObisVoltage2, String sObisVoltage3, String sObisCurrent, String sObisCurrent2, String sObisCurrent3) {
        this.sObisTOTALKWH_IMPORT = sObisTOTALKWH_IMPORT;
        this.sObiskWhImportTod1 = sObiskWhImportTod1;
        this.sObiskWhImportTod2 = sObiskWhImportTod2;
        this.sObiskWhImportTod3 = sObiskWhImportTod3;
        this.sObiskWhImportTod4 = sObiskWhImportTod4;
        this.sObiskWhImportTod5 = sObiskWhImportTod5;
        this.sObisMD_KVA_TOD1 = sObisMD_KVA_TOD1;
        this.sObisMD_KVA_MAXOFMONTH = sObisMD_KVA_MAXOFMONTH;
        this.sObisMD_KW_IMPORT = sObisMD_KW_IMPORT;
        this.sObisMD_KVA_MAXOFMONTH1 = sObisMD_KVA_MAXOFMONTH1;
        this.sObiskWhExportTod1 = sObiskWhExportTod1;
        this.sObiskWhExportTod2 = sObiskWhExportTod2;
        this.sObiskWhExportTod3 = sObiskWhExportTod3;
        this.sObiskWhExportTod4 = sObiskWhExportTod4;
        this.sObiskWhExportTod5 = sObiskWhExportTod5;
        this.sObiskVArhLag = sObiskVArhLag;
        this.sObiskVArhLead = sObiskVArhLead;
        this.sObisMD_KW_EXPORT = sObisMD_KW_EXPORT;
        this.sObisTOTALKWH_EXPORT = sObisTOTALKWH_EXPORT;
        this.sObisVoltage = sObisVoltage;
        this.sObisVoltage2 = sObisVoltage2;
        this.sObisVoltage3 = sObisVoltage3;
        this.sObisCurrent = sObisCurrent;
        this.sObisCurrent2 = sObisCurrent2;
        this.sObisCurrent3 = sObisCurrent3;
    }

    /**
     * The instance accessors below only read or write their field. Setting sObisMD_KW_EXPORT here
     * does not change the static ObisMD_KW_EXPORT, and the reverse is also true.
     */
    public String getsObisMD_KW_EXPORT() {
        return sObisMD_KW_EXPORT;
    }

    public void setsObisMD_KW_EXPORT(String sObisMD_KW_EXPORT) {
        this.sObisMD_KW_EXPORT = sObisMD_KW_EXPORT;
    }


    public String getsObisTOTALKWH_EXPORT() {
        return sObisTOTALKWH_EXPORT;
    }

    public void setsObisTOTALKWH_EXPORT(String sObisTOTALKWH_EXPORT) {
        this.sObisTOTALKWH_EXPORT = sObisTOTALKWH_EXPORT;
    }

    public String getsObisVoltage() {
        return sObisVoltage;
    }

    public void setsObisVoltage(String sObisVoltage) {
        this.sObisVoltage = sObisVoltage;
    }

    public String getsObisVoltage2() {
        return sObisVoltage2;
    }

    public void setsObisVoltage2(String sObisVoltage2) {
        this.sObisVoltage2 = sObisVoltage2;
    }

    public String getsObisVoltage3() {
        return sObisVoltage3;
    }

    public void setsObisVoltage3(String sObisVoltage3) {
        this.sObisVoltage3 = sObisVoltage3;
    }

    public String getsObisCurrent() {
        return sObisCurrent;
    }

    public void setsObisCurrent(String sObisCurrent) {
        this.sObisCurrent = sObisCurrent;
    }

    public String getsObisCurrent2() {
        return sObisCurrent2;
    }

    public void setsObisCurrent2(String sObisCurrent2) {
        this.sObisCurrent2 = sObisCurrent2;
    }

    public String getsObisCurrent3() {
        return sObisCurrent3;
    }

    public void setsObisCurrent3(String sObisCurrent3) {
        this.sObisCurrent3 = sObisCurrent3;
    }

    /**
     * The reading accessors from here onward pass values through unchanged. Passing null clears a
     * field, and an empty string is stored as given.
     */
    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getMeterSerialNo() {
        return MeterSerialNo;
    }

    public void setMeterSerialNo(String meterSerialNo) {
        MeterSerialNo = meterSerialNo;
    }

    public String getActive1_kWh() {
        return Active1_kWh;
    }

    public void setActive1_kWh(String active1_kWh) {
        Active1_kWh = active1_kWh;
    }

    public String getTOD1_kWh() {
        return TOD1_kWh;
    }

    public void setTOD1_kWh(String TOD1_kWh) {
        this.TOD1_kWh = TOD1_kWh;
    }

    public String getTOD2_kWh() {
        return TOD2_kWh;
    }

    public void setTOD2_kWh(String TOD2_kWh) {
        this.TOD2_kWh = TOD2_kWh;
    }

    public String getTOD3_kWh() {
        return TOD3_kWh;
    }

    public void setTOD3_kWh(String TOD3_kWh) {
        this.TOD3_kWh = TOD3_kWh;
    }

    public String getTOD4_kWh() {
        return TOD4_kWh;
    }

    public void setTOD4_kWh(String TOD4_kWh) {
        this.TOD4_kWh = TOD4_kWh;
    }

    public String getTOD5_kWh() {
        return TOD5_kWh;
    }

    public void setTOD5_kWh(String TOD5_kWh) {
        this.TOD5_kWh = TOD5_kWh;
    }

    public String getTOD6_kWh() {
        return TOD6_kWh;
    }

    public void setTOD6_kWh(String TOD6_kWh) {
        this.TOD6_kWh = TOD6_kWh;
    }

    public String getTOD1_MD_kVA() {
        return TOD1_MD_kVA;
    }

    public void setTOD1_MD_kVA(String TOD1_MD_kVA) {
        this.TOD1_MD_kVA = TOD1_MD_kVA;
    }

    public String getTOD2_MD_kVA() {
        return TOD2_MD_kVA;
    }

    public void setTOD2_MD_kVA(String TOD2_MD_kVA) {
        this.TOD2_MD_kVA = TOD2_MD_kVA;
    }

    public String getTOD3_MD_kVA() {
        return TOD3_MD_kVA;
    }

    public void setTOD3_MD_kVA(String TOD3_MD_kVA) {
        this.TOD3_MD_kVA = TOD3_MD_kVA;
    }

    public String getTOD4_MD_kVA() {
        return TOD4_MD_kVA;
    }

    public void setTOD4_MD_kVA(String TOD4_MD_kVA) {
        this.TOD4_MD_kVA = TOD4_MD_kVA;
    }

    public String getTOD5_MD_kVA() {
        return TOD5_MD_kVA;
    }

    public void setTOD5_MD_kVA(String TOD5_MD_kVA) {
        this.TOD5_MD_kVA = TOD5_MD_kVA;
    }

    public String getTOD6_MD_kVA() {
        return TOD6_MD_kVA;
    }

    public void setTOD6_MD_kVA(String TOD6_MD_kVA) {
        this.TOD6_MD_kVA = TOD6_MD_kVA;
    }

    public String getReactive1_kVArh() {
        return Reactive1_kVArh;
    }

    public void setReactive1_kVArh(String reactive1_kVArh) {
        Reactive1_kVArh = reactive1_kVArh;
    }

    public String getTOD1_Reactive1_kVArh() {
        return TOD1_Reactive1_kVArh;
    }

    public void setTOD1_Reactive1_kVArh(String TOD1_Reactive1_kVArh) {
        this.TOD1_Reactive1_kVArh = TOD1_Reactive1_kVArh;
    }

    public String getTOD2_Reactive1_kVArh() {
        return TOD2_Reactive1_kVArh;
    }

    public void setTOD2_Reactive1_kVArh(String TOD2_Reactive1_kVArh) {
        this.TOD2_Reactive1_kVArh = TOD2_Reactive1_kVArh;
    }

    public String getTOD3_Reactive1_kVArh() {
        return TOD3_Reactive1_kVArh;
    }

    public void setTOD3_Reactive1_kVArh(String TOD3_Reactive1_kVArh) {
        this.TOD3_Reactive1_kVArh = TOD3_Reactive1_kVArh;
    }

    public String getTOD4_Reactive1_kVArh() {
        return TOD4_Reactive1_kVArh;
    }

    public void setTOD4_Reactive1_kVArh(String TOD4_Reactive1_kVArh) {
        this.TOD4_Reactive1_kVArh = TOD4_Reactive1_kVArh;
    }

    public String getTOD5_Reactive1_kVArh() {
        return TOD5_Reactive1_kVArh;
    }

    public void setTOD5_Reactive1_kVArh(String TOD5_Reactive1_kVArh) {
        this.TOD5_Reactive1_kVArh = TOD5_Reactive1_kVArh;
    }

    public String getTOD6_Reactive1_kVArh() {
        return TOD6_Reactive1_kVArh;
    }

    public void setTOD6_Reactive1_kVArh(String TOD6_Reactive1_kVArh) {
        this.TOD6_Reactive1_kVArh = TOD6_Reactive1_kVArh;
    }

    public String getMD_kW() {
        return MD_kW;
    }

    public void setMD_kW(String MD_kW) {
        this.MD_kW = MD_kW;
    }

    public String getHistory1_Billing_DateTime() {
        return History1_Billing_DateTime;
    }

    public void setHistory1_Billing_DateTime(String history1_Billing_DateTime) {
        History1_Billing_DateTime = history1_Billing_DateTime;
    }

    public String getExport_Total_kWh() {
        return Export_Total_kWh;
    }

    public void setExport_Total_kWh(String export_Total_kWh) {
        Export_Total_kWh = export_Total_kWh;
    }

    public String getTOD1_Export_kWh() {
        return TOD1_Export_kWh;
    }

    public void setTOD1_Export_kWh(String TOD1_Export_kWh) {
        this.TOD1_Export_kWh = TOD1_Export_kWh;
    }

    public String getTOD2_Export_kWh() {
        return TOD2_Export_kWh;
    }

    public void setTOD2_Export_kWh(String TOD2_Export_kWh) {
        this.TOD2_Export_kWh = TOD2_Export_kWh;
    }

    public String getTOD3_Export_kWh() {
        return TOD3_Export_kWh;
    }

    public void setTOD3_Export_kWh(String TOD3_Export_kWh) {
        this.TOD3_Export_kWh = TOD3_Export_kWh;
    }

    public String getTOD4_Export_kWh() {
        return TOD4_Export_kWh;
    }

    public void setTOD4_Export_kWh(String TOD4_Export_kWh) {
        this.TOD4_Export_kWh = TOD4_Export_kWh;
    }

    public String getTOD5_Export_kWh() {
        return TOD5_Export_kWh;
    }

    public void setTOD5_Export_kWh(String TOD5_Export_kWh) {
        this.TOD5_Export_kWh = TOD5_Export_kWh;
    }

    public String getMD_Export_kW() {
        return MD_Export_kW;
    }

    public void setMD_Export_kW(String MD_Export_kW) {
        this.MD_Export_kW = MD_Export_kW;
    }

    public String getMD_kVA_MaxOfMonth1() {
        return MD_kVA_MaxOfMonth1;
    }

    public void setMD_kVA_MaxOfMonth1(String MD_kVA_MaxOfMonth1) {
        this.MD_kVA_MaxOfMonth1 = MD_kVA_MaxOfMonth1;
    }

    public String getLead_Active1_kVArh() {
        return Lead_Active1_kVArh;
    }

    public void setLead_Active1_kVArh(String lead_Active1_kVArh) {
        Lead_Active1_kVArh = lead_Active1_kVArh;
    }

    /**
     * The setter is spelled setObis, without the s that the getter's getsObis spelling has. Code
     * that calls or looks up these methods by name must use each spelling exactly as written.
     */
    public String getsObisTOTALKWH_IMPORT() {
        return sObisTOTALKWH_IMPORT;
    }

    public void setObisTOTALKWH_IMPORT(String obisTOTALKWH_IMPORT) {
        this.sObisTOTALKWH_IMPORT = obisTOTALKWH_IMPORT;
    }

    /**
     * sObiskWhImport is not a constructor parameter, so this setter is the only way to give it a
     * value.
     */
    public String getsObiskWhImport() {
        return sObiskWhImport;
    }

    public void setObiskWhImport(String obiskWhImport) {
        this.sObiskWhImport = obiskWhImport;
    }

    public String getsObiskWhImportTod1() {
        return sObiskWhImportTod1;
    }

    public void setsObiskWhImportTod1(String sObiskWhImportTod1) {
        this.sObiskWhImportTod1 = sObiskWhImportTod1;
    }

    /**
     * The getter for sObiskWhImportTod2 carries an extra A in its name, while its setter below
     * does not. The two names must be used as they stand.
     */
    public String getAsObiskWhImportTod2() {
        return sObiskWhImportTod2;
    }

    public void setsObiskWhImportTod2(String sObiskWhImportTod2) {
        this.sObiskWhImportTod2 = sObiskWhImportTod2;
    }

    public String getsObiskWhImportTod3() {
        return sObiskWhImportTod3;
    }

    public void setsObiskWhImportTod3(String sObiskWhImportTod3) {
        this.sObiskWhImportTod3 = sObiskWhImportTod3;
    }

    public String getsObiskWhImportTod4() {
        return sObiskWhImportTod4;
    }

    public void setsObiskWhImportTod4(String sObiskWhImportTod4) {
        this.sObiskWhImportTod4 = sObiskWhImportTod4;
    }

    public String getsObiskWhImportTod5() {
        return sObiskWhImportTod5;
    }

    public void setsObiskWhImportTod5(String sObiskWhImportTod5) {
        this.sObiskWhImportTod5 = sObiskWhImportTod5;
    }

    /**
     * Reads sObiskWhImportTod6, which is declared further down the class. Like the rest of that
     * late group, it is set only through the setter that follows.
     */
    public String getsObiskWhImportTod6() {
        return sObiskWhImportTod6;
    }

    public void setsObiskWhImportTod6(String sObiskWhImportTod6) {
        this.sObiskWhImportTod6 = sObiskWhImportTod6;
    }

    public String getsObisMD_KVA_TOD1() {
        return sObisMD_KVA_TOD1;
    }

    /**
     * The MD_KVA family of setters also drops the leading s, so each pairs setObis with getsObis.
     */
    public void setObisMD_KVA_TOD1(String obisMD_KVA_TOD1) {
        this.sObisMD_KVA_TOD1 = obisMD_KVA_TOD1;
    }

    public String getsObisMD_KVA_MAXOFMONTH() {
        return sObisMD_KVA_MAXOFMONTH;
    }

    public void setObisMD_KVA_MAXOFMONTH(String obisMD_KVA_MAXOFMONTH) {
        this.sObisMD_KVA_MAXOFMONTH = obisMD_KVA_MAXOFMONTH;
    }

    public String getsObisMD_KW_IMPORT() {
        return sObisMD_KW_IMPORT;
    }

    public void setObisMD_KW_IMPORT(String obisMD_KW_IMPORT) {
        this.sObisMD_KW_IMPORT = obisMD_KW_IMPORT;
    }

    public String getsObisMD_KVA_MAXOFMONTH1() {
        return sObisMD_KVA_MAXOFMONTH1;
    }

    public void setObisMD_KVA_MAXOFMONTH1(String obisMD_KVA_MAXOFMONTH1) {
        this.sObisMD_KVA_MAXOFMONTH1 = obisMD_KVA_MAXOFMONTH1;
    }

    public String getsObisMDkVATod1() {
        return sObisMDkVATod1;
    }

    public void setsObisMDkVATod1(String sObisMDkVATod1) {
        this.sObisMDkVATod1 = sObisMDkVATod1;
    }

    public String getsObisMDkVATod2() {
        return sObisMDkVATod2;
    }

    public void setsObisMDkVATod2(String sObisMDkVATod2) {
        this.sObisMDkVATod2 = sObisMDkVATod2;
    }

    public String getsObisMDkVATod3() {
        return sObisMDkVATod3;
    }

    public void setsObisMDkVATod3(String sObisMDkVATod3) {
        this.sObisMDkVATod3 = sObisMDkVATod3;
    }

    public String getsObisMDkVATod4() {
        return sObisMDkVATod4;
    }

    /**
     * This method, with its trailing A, is the only setter that writes sObisMDkVATod4. Calls to a
     * setsObisMDkVATod4 without the A have no match.
     */
    public void setsObisMDkVATod4A(String sObisMDkVATod4) {
        this.sObisMDkVATod4 = sObisMDkVATod4;
    }

    public String getsObisMDkVATod5() {
        return sObisMDkVATod5;
    }

    public void setsObisMDkVATod5(String sObisMDkVATod5) {
        this.sObisMDkVATod5 = sObisMDkVATod5;
    }

    public String getsObisMDkVATod6() {
        return sObisMDkVATod6;
    }

    public void setsObisMDkVATod6(String sObisMDkVATod6) {
        this.sObisMDkVATod6 = sObisMDkVATod6;
    }

    public String getsObiskVArhLag() {
        return sObiskVArhLag;
    }

    public void setsObiskVArhLag(String sObiskVArhLag) {
        this.sObiskVArhLag = sObiskVArhLag;
    }

    public String getsObiskVArhLagTod1() {
        return sObiskVArhLagTod1;
    }

    public void setsObiskVArhLagTod1(String sObiskVArhLagTod1) {
        this.sObiskVArhLagTod1 = sObiskVArhLagTod1;
    }

    public String getsObiskVArhLagTod2() {
        return sObiskVArhLagTod2;
    }

    public void setsObiskVArhLagTod2(String sObiskVArhLagTod2) {
        this.sObiskVArhLagTod2 = sObiskVArhLagTod2;
    }

    public String getsObiskVArhLagTod3() {
        return sObiskVArhLagTod3;
    }

    /**
     * The lag Tod3 and Tod4 setters use the setObis spelling, while Tod1, Tod2, Tod5 and Tod6 use
     * setsObis.
     */
    public void setObiskVArhLagTod3(String sObiskVArhLagTod3) {
        this.sObiskVArhLagTod3 = sObiskVArhLagTod3;
    }

    public String getsObiskVArhLagTod4() {
        return sObiskVArhLagTod4;
    }

    public void setObiskVArhLagTod4(String sObiskVArhLagTod4) {
        this.sObiskVArhLagTod4 = sObiskVArhLagTod4;
    }

    public String getsObiskVArhLagTod5() {
        return sObiskVArhLagTod5;
    }

    public void setsObiskVArhLagTod5(String sObiskVArhLagTod5) {
        this.sObiskVArhLagTod5 = sObiskVArhLagTod5;
    }

    public String getsObiskVArhLagTod6() {
        return sObiskVArhLagTod6;
    }

    public void setsObiskVArhLagTod6(String sObiskVArhLagTod6) {
        this.sObiskVArhLagTod6 = sObiskVArhLagTod6;
    }

    public String getsObisMDkWImport() {
        return sObisMDkWImport;
    }

    public void setsObisMDkWImport(String sObisMDkWImport) {
        this.sObisMDkWImport = sObisMDkWImport;
    }

    public String getsObisBillingDateTime() {
        return sObisBillingDateTime;
    }

    public void setsObisBillingDateTime(String sObisBillingDateTime) {
        this.sObisBillingDateTime = sObisBillingDateTime;
    }

    public String getsObiskWhExport() {
        return sObiskWhExport;
    }

    public void setsObiskWhExport(String sObiskWhExport) {
        this.sObiskWhExport = sObiskWhExport;
    }

    public String getsObiskWhExportTod1() {
        return sObiskWhExportTod1;
    }

    public void setsObiskWhExportTod1(String sObiskWhExportTod1) {
        this.sObiskWhExportTod1 = sObiskWhExportTod1;
    }

    public String getsObiskWhExportTod2() {
        return sObiskWhExportTod2;
    }

    public void setsObiskWhExportTod2(String sObiskWhExportTod2) {
        this.sObiskWhExportTod2 = sObiskWhExportTod2;
    }

    public String getsObiskWhExportTod3() {
        return sObiskWhExportTod3;
    }

    public void setsObiskWhExportTod3(String sObiskWhExportTod3) {
        this.sObiskWhExportTod3 = sObiskWhExportTod3;
    }

    public String getsObiskWhExportTod4() {
        return sObiskWhExportTod4;
    }

    /**
     * This method writes sObiskWhExportTod4 even though it has no set prefix. Callers must invoke
     * it by this exact name.
     */
    public void sObiskWhExportTod4(String sObiskWhExportTod4) {
        this.sObiskWhExportTod4 = sObiskWhExportTod4;
    }

    public String getsObiskWhExportTod5() {
        return sObiskWhExportTod5;
    }

    public void setsObiskWhExportTod5(String sObiskWhExportTod5) {
        this.sObiskWhExportTod5 = sObiskWhExportTod5;
    }

    public String getsObisMdkWExport() {
        return sObisMdkWExport;
    }

    public void setsObisMdkWExport(String sObisMdkWExport) {
        this.sObisMdkWExport = sObisMdkWExport;
    }

    public String getsObisMdkVAMaxDateTime() {
        return sObisMdkVAMaxDateTime;
    }

    public void setsObisMdkVAMaxDateTime(String sObisMdkVAMaxDateTime) {
        this.sObisMdkVAMaxDateTime = sObisMdkVAMaxDateTime;
    }

    public String getsObisMdkVAMaxOfMonth1() {
        return sObisMdkVAMaxOfMonth1;
    }

    public void setsObisMdkVAMaxOfMonth1(String sObisMdkVAMaxOfMonth1) {
        this.sObisMdkVAMaxOfMonth1 = sObisMdkVAMaxOfMonth1;
    }

    /**
     * A static accessor that reads the class-wide ObisMD_KW_EXPORT, not the instance field
     * sObisMD_KW_EXPORT. It works without an object.
     */
    public static String getObisMD_KW_EXPORT() {
        return ObisMD_KW_EXPORT;
    }

    /**
     * Reassigns the shared constant for the whole class. Every instance and every direct reader of
     * the public field sees the new value from then on.
     */
    public static void setObisMD_KW_EXPORT(String obisMD_KW_EXPORT) {
        ObisMD_KW_EXPORT = obisMD_KW_EXPORT;
    }

    public static String getObisTOTALKWH_EXPORT() {
        return ObisTOTALKWH_EXPORT;
    }

    /**
     * Like the setter above, it changes ObisTOTALKWH_EXPORT for all code in the process and leaves
     * the instance field sObisTOTALKWH_EXPORT untouched.
     */
    public static void setObisTOTALKWH_EXPORT(String obisTOTALKWH_EXPORT) {
        ObisTOTALKWH_EXPORT = obisTOTALKWH_EXPORT;
    }

    public String getsObiskVArhLead() {
        return sObiskVArhLead;
    }

    public void setsObiskVArhLead(String sObiskVArhLead) {
        this.sObiskVArhLead = sObiskVArhLead;
    }

    /**
     * Returns the stored reference itself, so changes made through it also change this model's
     * Billingdate.
     */
    public Date getBillingdate() {
        return Billingdate;
    }

    public void setBillingdate(Date billingdate) {
        Billingdate = billingdate;
    }

    /**
     * Belongs with the setter-only instance fields, even though it is declared here. The
     * constructor never assigns it.
     */
    private String sObiskWhImportTod6;
    /**
     * Package-private, so only classes in this package can read it. No accessor exposes it.
     */
    static String ObisMeterNo = "0.0.96.1.0.255";

    /**
     * The static codes from here on are public and not final, so any code can reassign them at
     * runtime for every user of the class. This one holds the same string as ObiskWhImport on the
     * next line. A value lookup therefore cannot tell the two names apart.
     */
    public static String ObisTOTALKWH_IMPORT = "1.0.1.8.0.255";
    public static String ObiskWhImport = "1.0.1.8.0.255";
    /**
     * The six import TOD codes share the first four groups with the import total and differ only
     * in the fifth group, which runs 1 to 6. Tod1 ends in 1.255, and Tod6 ends in 6.255.
     */
    public static String ObiskWhImportTod1 = "1.0.1.8.1.255";
    public static String ObiskWhImportTod2 = "1.0.1.8.2.255";
    public static String ObiskWhImportTod3 = "1.0.1.8.3.255";
    public static String ObiskWhImportTod4 = "1.0.1.8.4.255";
    public static String ObiskWhImportTod5 = "1.0.1.8.5.255";
    public static String ObiskWhImportTod6 = "1.0.1.8.6.255";
    /**
     * This holds the same string as ObisTOTALKWH_EXPORT at the end of the class. The export TOD
     * codes that follow vary the fifth group from 1 to 5 only, which matches the five export TOD
     * fields.
     */
    public static String ObiskWhExport = "1.0.2.8.0.255";
    public static String ObiskWhExportTod1 = "1.0.2.8.1.255";
    public static String ObiskWhExportTod2 = "1.0.2.8.2.255";
    public static String ObiskWhExportTod3 = "1.0.2.8.3.255";
    public static String ObiskWhExportTod4 = "1.0.2.8.4.255";
    public static String ObiskWhExportTod5 = "1.0.2.8.5.255";
    /**
     * The lag series repeats the import pattern: a total ending in 0.255, then Tod1 to Tod6
     * varying the fifth group from 1 to 6.
     */
    public static String ObiskVArhLag = "1.0.5.8.0.255";
    public static String ObiskVArhLagTod1 = "1.0.5.8.1.255";
    public static String ObiskVArhLagTod2 = "1.0.5.8.2.255";
    public static String ObiskVArhLagTod3 = "1.0.5.8.3.255";
    public static String ObiskVArhLagTod4 = "1.0.5.8.4.255";
    public static String ObiskVArhLagTod5 = "1.0.5.8.5.255";
    public static String ObiskVArhLagTod6 = "1.0.5.8.6.255";
    /**
     * There is a single lead code with no TOD variants, which matches the lone Lead_Active1_kVArh
     * reading field.
     */
    public static String ObiskVArhLead = "1.0.8.8.0.255";

    /**
     * ObisMD_KVA_TOD1 equals ObisMDkVATod1 further down. ObisMD_KVA_MAXOFMONTH and
     * ObisMD_KVA_MAXOFMONTH1 also hold one shared string with ObisMdkVAMaxDateTime and
     * ObisMdkVAMaxOfMonth1. Matching a code string against these four constants cannot pick out
     * which name it belongs to.
     */
    public static String ObisMD_KVA_TOD1 = "1.0.9.6.1.255";
    public static String ObisMD_KVA_MAXOFMONTH = "1.0.9.6.0.255";
    /**
     * Equal to ObisMDkWImport, so these are two names for one code string.
     */
    public static String ObisMD_KW_IMPORT = "1.0.1.6.0.255";
    public static String ObisMD_KVA_MAXOFMONTH1 ="1.0.9.6.0.255";

    /**
     * This is the only code in the table besides ObisMeterNo that starts with 0.0 rather than 1.0.
     */
    public static String ObisBillingDateTime = "0.0.0.1.2.255";
    /**
     * The six demand TOD codes follow the same fifth-group pattern as the energy series, with Tod1
     * to Tod6 using 1 to 6. Tod1 duplicates ObisMD_KVA_TOD1.
     */
    public static String ObisMDkVATod1 = "1.0.9.6.1.255";
    public static String ObisMDkVATod2 = "1.0.9.6.2.255";
    public static String ObisMDkVATod3 = "1.0.9.6.3.255";
    public static String ObisMDkVATod4 = "1.0.9.6.4.255";
    public static String ObisMDkVATod5 = "1.0.9.6.5.255";
    public static String ObisMDkVATod6 = "1.0.9.6.6.255";

    public static String ObisMDkWImport = "1.0.1.6.0.255";
    /**
     * Both names share the string used for the MAXOFMONTH constants above. A value alone does not
     * show whether a date-time or a demand figure was meant.
     */
    public static String ObisMdkVAMaxDateTime = "1.0.9.6.0.255";
    public static String ObisMdkVAMaxOfMonth1 = "1.0.9.6.0.255";
    /**
     * Holds the same string as ObisMD_KW_EXPORT at the end of the class.
     */
    public static String ObisMdkWExport = "1.0.2.6.0.255";


    /**
     * The three voltage codes differ only in the second group, 32, 52 and 72, which rises in steps
     * of 20. The current codes below follow the same step with 31, 51 and 71.
     */
    public static String ObisVoltage = "1.0.32.7.0.255";
    public static String ObisVoltage2 = "1.0.52.7.0.255";
    public static String ObisVoltage3 = "1.0.72.7.0.255";
    public static String ObisCurrent = "1.0.31.7.0.255";
    public static String ObisCurrent2 = "1.0.51.7.0.255";
    public static String ObisCurrent3 = "1.0.71.7.0.255";

    /**
     * These last two constants are the ones the static accessors read and write. Reassigning them
     * changes what every caller gets, including code that reads the fields directly.
     */
    public static String ObisMD_KW_EXPORT = "1.0.2.6.0.255";
    public static String ObisTOTALKWH_EXPORT = "1.0.2.8.0.255";


}
