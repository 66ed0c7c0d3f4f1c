/*
 * Holds the details entered for one inspection as plain String fields, including dates, times, a
 * logbook number, meter and vigilance seal numbers, yes/no style flags and finding entries.
 * Callers either build it empty and fill it through setters, or pass almost everything at once
 * through the long constructor and then read values back through getters. No field is checked or
 * converted, so a value comes back exactly as it went in. Every field starts as an empty string,
 * so an unset field reads as "" unless null was passed in explicitly.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class InspectionDetailsModel {

    /**
     * The "" default on this and every other field means a model made with the no-arg constructor
     * returns "" from each getter, never null, until a setter or constructor stores something
     * else.
     */
    private String detection_date  = "";
    private String new_sir_number  = "";
    /**
     * The start and end inspection times are not parameters of the long constructor, so after that
     * constructor they stay "" and only their own setters can change them.
     */
    private String inspection_start_time  = "";
    private String inspection_end_time  = "";
    private String disconnection_date  = "";
    private String disconnection_time  = "";
    private String logbook_number  = "";
    /**
     * Meter seals use three numbered slots and vigilance seals use eight. Adding a slot means
     * adding a field, a getter and setter pair, and a constructor parameter, because there is no
     * list behind them.
     */
    private String meter_seal_1  = "";
    private String meter_seal_2  = "";
    private String meter_seal_3  = "";
    private String vigilance_seal_1  = "";
    private String vigilance_seal_2  = "";
    private String vigilance_seal_3  = "";
    private String vigilance_seal_4  = "";
    private String vigilance_seal_5  = "";
    private String vigilance_seal_6  = "";
    private String vigilance_seal_7  = "";
    private String vigilance_seal_8  = "";
    /**
     * These capitalised fields are assigned without "this." wherever the parameter name differs in
     * case. setIrregularity and setSection need "this." because their parameter has exactly the
     * field's name.
     */
    private String Irregularity  = "";
    private String Section  = "";
    /**
     * The done, seized, complaint and photograph flags are Strings, not booleans, so whatever text
     * the caller stores is returned unchanged by the is-prefixed accessors.
     */
    private String Panchanama_done  = "";
    private String Evidence_Seized  = "";
    private String PoliceComplaintDone  = "";
    private String Photograph_taken = "";
    /**
     * There are six findings slots, each with an is-prefixed getter returning String and a
     * matching setter. Their values are independent of findingText.
     */
    private String FindingsAM = "";
    private String FindingsNABL = "";
    private String FindingsTM = "";
    private String FindingsOTABY = "";
    private String FindingsPAOTABL = "";
    private String FindingsanyOther = "";
    /**
     * Because the field itself is named getPMActivity, its accessors come out as getGetPMActivity
     * and setGetPMActivity.
     */
    private String getPMActivity = "";
    private String rdb = "";
    /**
     * findingText is filled by the long constructor and by setFindingText only. No other field is
     * derived from it.
     */
    private String findingText  = "";




    /**
     * Leaves every field at its "" default.
     */
    public InspectionDetailsModel() {
    }

    /**
     * Arguments are positional and do not follow field declaration order: findingText comes right
     * after irregularity and before section. A caller who reorders fields must match this list
     * exactly. Passing null for any argument stores null and replaces the "" default.
     */
    public InspectionDetailsModel(String detection_date, String new_sir_number, String disconnection_date,
                                  String disconnection_time, String logbook_number, String meter_seal_1,
                                  String meter_seal_2, String meter_seal_3, String vigilance_seal_1,
                                  String vigilance_seal_2, String vigilance_seal_3, String vigilance_seal_4,
                                  String vigilance_seal_5, String vigilance_seal_6, String vigilance_seal_7,
                                  String vigilance_seal_8, String irregularity, String findingText,
                                  String section, String panchanama_done, String evidence_Seized,
                                  String policeComplaintDone, String photograph_taken, String findingsAM,
                                  String findingsNABL, String findingsTM, String findingsOTABY,
                                  String findingsPAOTABL, String findinganyOther, String getPMActivity,
                                  String rdb) {
        // Each assignment copies one argument into one field with no checks, so the order of these
        // statements has no effect on the result.
        this.findingText = findingText;
        this.detection_date = detection_date;
        this.new_sir_number = new_sir_number;
        this.disconnection_date = disconnection_date;
        this.disconnection_time = disconnection_time;
        this.logbook_number = logbook_number;
        this.meter_seal_1 = meter_seal_1;
        this.meter_seal_2 = meter_seal_2;
        this.meter_seal_3 = meter_seal_3;
        this.vigilance_seal_1 = vigilance_seal_1;
        this.vigilance_seal_2 = vigilance_seal_2;
        this.vigilance_seal_3 = vigilance_seal_3;
        this.vigilance_seal_4 = vigilance_seal_4;
        this.vigilance_seal_5 = vigilance_seal_5;
        this.vigilance_seal_6 = vigilance_seal_6;
        this.vigilance_seal_7 = vigilance_seal_7;
        this.vigilance_seal_8 = vigilance_seal_8;
        // Plain assignment is enough here because the lowercase parameter names do not shadow the
        // capitalised fields.
        Irregularity = irregularity;
        Section = section;
        Panchanama_done = panchanama_done;
        Evidence_Seized = evidence_Seized;
        PoliceComplaintDone = policeComplaintDone;
        Photograph_taken = photograph_taken;
        FindingsAM = findingsAM;
        FindingsNABL = findingsNABL;
        FindingsTM = findingsTM;
        FindingsOTABY = findingsOTABY;
        FindingsPAOTABL = findingsPAOTABL;
        FindingsanyOther = findinganyOther;
        this.getPMActivity = getPMActivity;
        this.rdb = rdb;
    }

    public String getFindingText() {
        return findingText;
    }

    public void setFindingText(String findingText) {
        this.findingText = findingText;
    }

    /**
     * Although it has an is prefix, this returns the stored String unchanged.
     */
    public String isEvidence_Seized() {
        return Evidence_Seized;
    }

    public void setEvidence_Seized(String evidence_Seized) {
        Evidence_Seized = evidence_Seized;
    }

    public String isPoliceComplaintDone() {
        return PoliceComplaintDone;
    }

    public void setPoliceComplaintDone(String policeComplaintDone) {
        PoliceComplaintDone = policeComplaintDone;
    }

    public String getRdb() {
        return rdb;
    }

    public void setRdb(String rdb) {
        this.rdb = rdb;
    }

    public String isPhotograph_taken() {
        return Photograph_taken;
    }

    public void setPhotograph_taken(String photograph_taken) {
        Photograph_taken = photograph_taken;
    }

    public String isFindingsAM() {
        return FindingsAM;
    }

    public String isFindingsanyOther() {
        return FindingsanyOther;
    }

    public void setFindingsanyOther(String findingsanyOther) {
        FindingsanyOther = findingsanyOther;
    }

    public void setFindingsAM(String findingsAM) {
        FindingsAM = findingsAM;
    }

    public String isFindingsNABL() {
        return FindingsNABL;
    }

    public void setFindingsNABL(String findingsNABL) {
        FindingsNABL = findingsNABL;
    }

    public String isFindingsTM() {
        return FindingsTM;
    }

    public void setFindingsTM(String findingsTM) {
        FindingsTM = findingsTM;
    }

    public String isFindingsOTABY() {
        return FindingsOTABY;
    }

    public void setFindingsOTABY(String findingsOTABY) {
        FindingsOTABY = findingsOTABY;
    }

    public String isFindingsPAOTABL() {
        return FindingsPAOTABL;
    }

    public void setFindingsPAOTABL(String findingsPAOTABL) {
        FindingsPAOTABL = findingsPAOTABL;
    }


    public String isPanchanama_done() {
        return Panchanama_done;
    }

    public void setPanchanama_done(String panchanama_done) {
        Panchanama_done = panchanama_done;
    }

    /**
     * Getters in this class return the raw field with no null substitution. A null stored through
     * a setter or the constructor comes back as null.
     */
    public String getDetection_date() {
        return detection_date;
    }

    public void setDetection_date(String detection_date) {
        this.detection_date = detection_date;
    }

    public String getNew_sir_number() {
        return new_sir_number;
    }

    public void setNew_sir_number(String new_sir_number) {
        this.new_sir_number = new_sir_number;
    }

    public String getInspection_start_time() {
        return inspection_start_time;
    }

    public void setInspection_start_time(String inspection_start_time) {
        this.inspection_start_time = inspection_start_time;
    }

    public String getInspection_end_time() {
        return inspection_end_time;
    }

    public void setInspection_end_time(String inspection_end_time) {
        this.inspection_end_time = inspection_end_time;
    }

    public String getDisconnection_date() {
        return disconnection_date;
    }

    public void setDisconnection_date(String disconnection_date) {
        this.disconnection_date = disconnection_date;
    }

    public String getDisconnection_time() {
        return disconnection_time;
    }

    public void setDisconnection_time(String disconnection_time) {
        this.disconnection_time = disconnection_time;
    }

    public String getLogbook_number() {
        return logbook_number;
    }

    public void setLogbook_number(String logbook_number) {
        this.logbook_number = logbook_number;
    }

    public String getMeter_seal_1() {
        return meter_seal_1;
    }

    public void setMeter_seal_1(String meter_seal_1) {
        this.meter_seal_1 = meter_seal_1;
    }

    public String getMeter_seal_2() {
        return meter_seal_2;
    }

    public void setMeter_seal_2(String meter_seal_2) {
        this.meter_seal_2 = meter_seal_2;
    }

    public String getMeter_seal_3() {
        return meter_seal_3;
    }

    public void setMeter_seal_3(String meter_seal_3) {
        this.meter_seal_3 = meter_seal_3;
    }

    public String getVigilance_seal_1() {
        return vigilance_seal_1;
    }

    public void setVigilance_seal_1(String vigilance_seal_1) {
        this.vigilance_seal_1 = vigilance_seal_1;
    }

    public String getVigilance_seal_2() {
        return vigilance_seal_2;
    }

    public void setVigilance_seal_2(String vigilance_seal_2) {
        this.vigilance_seal_2 = vigilance_seal_2;
    }

    public String getVigilance_seal_3() {
        return vigilance_seal_3;
    }

    public void setVigilance_seal_3(String vigilance_seal_3) {
        this.vigilance_seal_3 = vigilance_seal_3;
    }

    public String getVigilance_seal_4() {
        return vigilance_seal_4;
    }

    public void setVigilance_seal_4(String vigilance_seal_4) {
        this.vigilance_seal_4 = vigilance_seal_4;
    }

    public String getVigilance_seal_5() {
        return vigilance_seal_5;
    }

    public void setVigilance_seal_5(String vigilance_seal_5) {
        this.vigilance_seal_5 = vigilance_seal_5;
    }

    public String getVigilance_seal_6() {
        return vigilance_seal_6;
    }

    public void setVigilance_seal_6(String vigilance_seal_6) {
        this.vigilance_seal_6 = vigilance_seal_6;
    }

    public String getVigilance_seal_7() {
        return vigilance_seal_7;
    }

    public void setVigilance_seal_7(String vigilance_seal_7) {
        this.vigilance_seal_7 = vigilance_seal_7;
    }

    public String getVigilance_seal_8() {
        return vigilance_seal_8;
    }

    public void setVigilance_seal_8(String vigilance_seal_8) {
        this.vigilance_seal_8 = vigilance_seal_8;
    }

    public String getIrregularity() {
        return Irregularity;
    }

    public void setIrregularity(String Irregularity) {
        this.Irregularity = Irregularity;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String Section) {
        this.Section = Section;
    }

    /**
     * Reads the field named getPMActivity, which the long constructor sets from its second-to-last
     * argument.
     */
    public String getGetPMActivity() {
        return getPMActivity;
    }

    public void setGetPMActivity(String getPMActivity) {
        this.getPMActivity = getPMActivity;
    }
}
