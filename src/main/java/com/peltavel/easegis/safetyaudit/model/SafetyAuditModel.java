/*
 * Holds one safety-audit observation record as flat text fields plus one long number, so it can be
 * built from JSON through Gson or handed between Android components as a Parcel. Gson maps each
 * field to the JSON key given by its @SerializedName, which here is always the field's own name.
 * The Parcel path is a fixed sequence: writeToParcel writes SRNO, then UNIQUE_NUMBER as a long,
 * then every String field in one order, and the private Parcel constructor reads them back in
 * exactly that order. CREATOR is the entry point Android uses to rebuild instances. No method
 * validates, derives or cross-checks values; the getters and setters only read and replace single
 * fields.
 */
package com.peltavel.easegis.safetyaudit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable bean with no invariants of its own: any field may be null, empty or inconsistent with
 * its partner field, and both serialization paths carry such values through unchanged.
 */
public class SafetyAuditModel implements Parcelable  {
    /**
     * The only primitive field, so it is 0 rather than null until set, whether the object came
     * from the no-argument constructor or from JSON that lacks this key. It travels as the second
     * value in the parcel via writeLong and readLong.
     */
    @Expose
    @SerializedName("UNIQUE_NUMBER")
    private long UNIQUE_NUMBER;
    /**
     * Kept as free text, not a number; it is the first value written to and read from the parcel,
     * ahead of UNIQUE_NUMBER.
     */
    @Expose
    @SerializedName("SRNO")
    private String SRNO;
    @Expose
    @SerializedName("DIVISION")
    private String DIVISION;
    @Expose
    @SerializedName("DEPARTMENT")
    private String DEPARTMENT;
    @Expose
    @SerializedName("AUDIT_PERIOD")
    private String AUDIT_PERIOD;
    /**
     * Stored as the text supplied, never parsed, so any date format or an empty string passes
     * through both Gson and the parcel unchanged.
     */
    @Expose
    @SerializedName("DATE_OF_OBSERVATION")
    private String DATE_OF_OBSERVATION;
    @Expose
    @SerializedName("OBSERVER_NAME")
    private String OBSERVER_NAME;
    @Expose
    @SerializedName("SENIOR_PERSON_NAME")
    private String SENIOR_PERSON_NAME;
    @Expose
    @SerializedName("SENIOR_PERSON_PAYROLL_NO")
    private String SENIOR_PERSON_PAYROLL_NO;
    @Expose
    @SerializedName("JUNIOR_PERSON_NAME")
    private String JUNIOR_PERSON_NAME;
    @Expose
    @SerializedName("JOB_DESCRIPTION")
    private String JOB_DESCRIPTION;
    @Expose
    @SerializedName("SITE_ADDRESS")
    private String SITE_ADDRESS;
    /**
     * The IS_ fields from here on hold their answer as text, not as booleans, and most are
     * followed by a REASON_ field; the class never checks that a reason is present when the answer
     * calls for one, or absent when it does not.
     */
    @Expose
    @SerializedName("IS_SENIOR_PERSON_AVAILABLE")
    private String IS_SENIOR_PERSON_AVAILABLE;
    @Expose
    @SerializedName("REASON_SENIOR_PERSON_NOT_AVAILABLE")
    private String REASON_SENIOR_PERSON_NOT_AVAILABLE;
    @Expose
    @SerializedName("IS_PERMIT_ISSUED")
    private String IS_PERMIT_ISSUED;
    @Expose
    @SerializedName("REASON_PERMIT_NOT_ISSUED")
    private String REASON_PERMIT_NOT_ISSUED;
    /**
     * This block of equipment status fields has no REASON_ partner and accepts any text, including
     * null, which writeString and readString carry through a parcel round trip.
     */
    @Expose
    @SerializedName("SAFETY_SHOES_STATUS")
    private String SAFETY_SHOES_STATUS;
    @Expose
    @SerializedName("SAFETY_GLOVES_STATUS")
    private String SAFETY_GLOVES_STATUS;
    @Expose
    @SerializedName("FIRST_AID_POUCH_STATUS")
    private String FIRST_AID_POUCH_STATUS;
    @Expose
    @SerializedName("SAFETY_GOGGLE_STATUS")
    private String SAFETY_GOGGLE_STATUS;
    @Expose
    @SerializedName("SAFETY_HARD_HELMET_STATUS")
    private String SAFETY_HARD_HELMET_STATUS;
    @Expose
    @SerializedName("LT_ARC_FLASH_SUIT")
    private String LT_ARC_FLASH_SUIT;
    @Expose
    @SerializedName("BARRICADING")
    private String BARRICADING;
    @Expose
    @SerializedName("FLUROSCENT_JACKET")
    private String FLUROSCENT_JACKET;
    @Expose
    @SerializedName("HANDWAND_XENONBLINKERS")
    private String HANDWAND_XENONBLINKERS;
    /**
     * Paired with REASON_NOT_WORKING_BEYOND_SCOPE below; the two are stored, serialized and
     * parcelled independently of each other.
     */
    @Expose
    @SerializedName("IS_WORKING_BEYOND_SCOPE")
    private String IS_WORKING_BEYOND_SCOPE;
    @Expose
    @SerializedName("REASON_NOT_WORKING_BEYOND_SCOPE")
    private String REASON_NOT_WORKING_BEYOND_SCOPE;
    @Expose
    @SerializedName("IS_SAFETY_NONCOMPLIANCE_OBSERVED")
    private String IS_SAFETY_NONCOMPLIANCE_OBSERVED;
    @Expose
    @SerializedName("REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED")
    private String REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
    @Expose
    @SerializedName("IS_STENCILING_STATUS")
    private String IS_STENCILING_STATUS;
    @Expose
    @SerializedName("REASON_STENCILING_STATUS")
    private String REASON_STENCILING_STATUS;
    @Expose
    @SerializedName("IS_TOOL_BOX_CONDITION")
    private String IS_TOOL_BOX_CONDITION;
    @Expose
    @SerializedName("REASON_TOOL_BOX_CONDITION")
    private String REASON_TOOL_BOX_CONDITION;
    @Expose
    @SerializedName("IS_INSULATED_CROW_BAR")
    private String IS_INSULATED_CROW_BAR;
    @Expose
    @SerializedName("REASON_NOT_INSULATED_CROW_BAR")
    private String REASON_NOT_INSULATED_CROW_BAR;
    @Expose
    @SerializedName("IS_INSULATED_TOOL_KIT")
    private String IS_INSULATED_TOOL_KIT;
    @Expose
    @SerializedName("REASON_NOT_INSULATED_TOOL_KIT")
    private String REASON_NOT_INSULATED_TOOL_KIT;
    @Expose
    @SerializedName("IS_SHORTING_CLAMP")
    private String IS_SHORTING_CLAMP;
    @Expose
    @SerializedName("REASON_NOT_SHORTING_CLAMP")
    private String REASON_NOT_SHORTING_CLAMP;
    @Expose
    @SerializedName("IS_LIVE_LINE_TESTER")
    private String IS_LIVE_LINE_TESTER;
    @Expose
    @SerializedName("REASON_NOT_LIVE_LINE_TESTER")
    private String REASON_NOT_LIVE_LINE_TESTER;
    @Expose
    @SerializedName("IS_EARTH_ROD")
    private String IS_EARTH_ROD;
    /**
     * Filled by the full constructor from its parameter named
     * REASON_NOT_LIVE_LINE_TESTEREARTH_ROD, and by setREASON_NOT_EARTH_ROD, Gson and the parcel
     * under its own name.
     */
    @Expose
    @SerializedName("REASON_NOT_EARTH_ROD")
    private String REASON_NOT_EARTH_ROD ;
    @Expose
    @SerializedName("IS_DANGER_BOARD")
    private String IS_DANGER_BOARD;
    @Expose
    @SerializedName("REASON_NOT_DANGER_BOARD")
    private String REASON_NOT_DANGER_BOARD;
    @Expose
    @SerializedName("IS_PAD_LOCKS")
    private String IS_PAD_LOCKS;
    @Expose
    @SerializedName("REASON_NOT_PAD_LOCKS")
    private String REASON_NOT_PAD_LOCKS;
    @Expose
    @SerializedName("IS_WORKING_SKILLS")
    private String IS_WORKING_SKILLS;
    @Expose
    @SerializedName("REASON_NOT_WORKING_SKILLS")
    private String REASON_NOT_WORKING_SKILLS;
    @Expose
    @SerializedName("IS_PILLAR_LOCK")
    private String IS_PILLAR_LOCK;
    @Expose
    @SerializedName("REASON_NOT_PILLAR_LOCK")
    private String REASON_NOT_PILLAR_LOCK ;
    /**
     * A separate field from IS_SHORTING_CLAMP, with its own JSON key, accessors and parcel slot;
     * setting one never changes the other.
     */
    @Expose
    @SerializedName("IS_SHORTING_CLAMP_AVAILABLE")
    private String IS_SHORTING_CLAMP_AVAILABLE;
    @Expose
    @SerializedName("REASON_NOT_SHORTING_CLAMP_AVAILABLE")
    private String REASON_NOT_SHORTING_CLAMP_AVAILABLE;
    @Expose
    @SerializedName("IS_SAFETY_NONCOMPLIANCE_REPEATED")
    private String IS_SAFETY_NONCOMPLIANCE_REPEATED;
    @Expose
    @SerializedName("REASON_SAFETY_NONCOMPLIANCE_REPEATED")
    private String REASON_SAFETY_NONCOMPLIANCE_REPEATED;
    @Expose
    @SerializedName("IS_ACTION_TAKEN")
    private String IS_ACTION_TAKEN;
    @Expose
    @SerializedName("REASON_NOT_ACTION_TAKEN")
    private String REASON_NOT_ACTION_TAKEN;

    /**
     * The fields from here down are declared after the checklist and are also parcelled after it,
     * though the full constructor lists them in a different order.
     */
    @Expose
    @SerializedName("PERMIT_TYPE")
    private String PERMIT_TYPE;

    @Expose
    @SerializedName("JOB_EXECUTED_BY")
    private String JOB_EXECUTED_BY;

    @Expose
    @SerializedName("VENDOR_NAME")
    private String VENDOR_NAME;

    @Expose
    @SerializedName("SUPERVISOR_VENDOR_NAME")
    private String SUPERVISOR_VENDOR_NAME;

    @Expose
    @SerializedName("JOB_TYPE")
    private String JOB_TYPE;

    /**
     * Declared last and parcelled last, yet the full constructor takes it as the argument just
     * before PERMIT_TYPE, so positional callers must follow the constructor's order, not this
     * declaration order.
     */
    @Expose
    @SerializedName("IS_SAFETY_AWARENESS")
    private String IS_SAFETY_AWARENESS;






    /**
     * Leaves every String null and UNIQUE_NUMBER at 0, for callers that fill a record field by
     * field with setters. Gson also uses an available no-argument constructor when it creates an
     * instance, then sets fields from the JSON keys that are present.
     */
    public SafetyAuditModel(){

    }

    /**
     * Positional constructor whose arguments are all Strings except the second, a long. Because
     * neighbouring Strings are interchangeable to the compiler, an argument put in the wrong slot
     * still builds. For example, following the field declaration order and passing the permit type
     * where IS_SAFETY_AWARENESS is expected would store the permit text as the awareness answer
     * and shift each later value by one field.
     */
    public SafetyAuditModel(String SRNO, long UNIQUE_NUMBER,String DIVISION,String DEPARTMENT,String AUDIT_PERIOD,String DATE_OF_OBSERVATION,String OBSERVER_NAME,String SENIOR_PERSON_NAME,String SENIOR_PERSON_PAYROLL_NO,
                            String JUNIOR_PERSON_NAME,String JOB_DESCRIPTION,String SITE_ADDRESS,String IS_SENIOR_PERSON_AVAILABLE,String REASON_SENIOR_PERSON_NOT_AVAILABLE,
                            String IS_PERMIT_ISSUED,String REASON_PERMIT_NOT_ISSUED,String SAFETY_SHOES_STATUS,String SAFETY_GLOVES_STATUS,String FIRST_AID_POUCH_STATUS,
                            String SAFETY_GOGGLE_STATUS,String SAFETY_HARD_HELMET_STATUS,String LT_ARC_FLASH_SUIT,String BARRICADING,String FLUROSCENT_JACKET,
                            String HANDWAND_XENONBLINKERS,String IS_WORKING_BEYOND_SCOPE,String REASON_NOT_WORKING_BEYOND_SCOPE
            ,String IS_SAFETY_NONCOMPLIANCE_OBSERVED,String REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED,String IS_STENCILING_STATUS,String REASON_STENCILING_STATUS,
                            String IS_TOOL_BOX_CONDITION,String REASON_TOOL_BOX_CONDITION,String IS_INSULATED_CROW_BAR,String REASON_NOT_INSULATED_CROW_BAR,
                            String IS_INSULATED_TOOL_KIT,String REASON_NOT_INSULATED_TOOL_KIT,String IS_SHORTING_CLAMP,String REASON_NOT_SHORTING_CLAMP,String IS_LIVE_LINE_TESTER,
                            String REASON_NOT_LIVE_LINE_TESTER,String IS_EARTH_ROD,String REASON_NOT_LIVE_LINE_TESTEREARTH_ROD,String IS_DANGER_BOARD,String REASON_NOT_DANGER_BOARD,
                            String IS_PAD_LOCKS,String REASON_NOT_PAD_LOCKS,String IS_WORKING_SKILLS,String REASON_NOT_WORKING_SKILLS,String IS_PILLAR_LOCK,
                            String REASON_NOT_PILLAR_LOCK,String IS_SHORTING_CLAMP_AVAILABLE,String REASON_NOT_SHORTING_CLAMP_AVAILABLE,String IS_SAFETY_NONCOMPLIANCE_REPEATED,
                            String REASON_SAFETY_NONCOMPLIANCE_REPEATED,String IS_ACTION_TAKEN,String REASON_NOT_ACTION_TAKEN,String IS_SAFETY_AWARENESS, String PERMIT_TYPE
    ,String JOB_EXECUTED_BY,String VENDOR_NAME,String SUPERVISOR_VENDOR_NAME,String JOB_TYPE) {
        // Each assignment stores the given reference as is; null or empty arguments are accepted
        // without checks, the same as through the setters.
        this.SRNO = SRNO;
        this.UNIQUE_NUMBER = UNIQUE_NUMBER;
        this.DIVISION=DIVISION;
        this.DEPARTMENT=DEPARTMENT;
        this.AUDIT_PERIOD=AUDIT_PERIOD;
        this.DATE_OF_OBSERVATION=DATE_OF_OBSERVATION;
        this.OBSERVER_NAME=OBSERVER_NAME;
        this.SENIOR_PERSON_NAME=SENIOR_PERSON_NAME;
        this.SENIOR_PERSON_PAYROLL_NO=SENIOR_PERSON_PAYROLL_NO;
        this.JUNIOR_PERSON_NAME=JUNIOR_PERSON_NAME;
        this.JOB_DESCRIPTION=JOB_DESCRIPTION;
        this.SITE_ADDRESS=SITE_ADDRESS;
        this.IS_SENIOR_PERSON_AVAILABLE=IS_SENIOR_PERSON_AVAILABLE;
        this.REASON_SENIOR_PERSON_NOT_AVAILABLE=REASON_SENIOR_PERSON_NOT_AVAILABLE;
        this.IS_PERMIT_ISSUED=IS_PERMIT_ISSUED;
        this.REASON_PERMIT_NOT_ISSUED=REASON_PERMIT_NOT_ISSUED;
        this.SAFETY_SHOES_STATUS=SAFETY_SHOES_STATUS;
        this.SAFETY_GLOVES_STATUS=SAFETY_GLOVES_STATUS;
        this.FIRST_AID_POUCH_STATUS=FIRST_AID_POUCH_STATUS;
        this.SAFETY_GOGGLE_STATUS=SAFETY_GOGGLE_STATUS;
        this.SAFETY_HARD_HELMET_STATUS=SAFETY_HARD_HELMET_STATUS;
        this.LT_ARC_FLASH_SUIT=LT_ARC_FLASH_SUIT;
        this.BARRICADING=BARRICADING;
        this.FLUROSCENT_JACKET=FLUROSCENT_JACKET;
        this.HANDWAND_XENONBLINKERS=HANDWAND_XENONBLINKERS;
        this.IS_WORKING_BEYOND_SCOPE=IS_WORKING_BEYOND_SCOPE;
        this.REASON_NOT_WORKING_BEYOND_SCOPE=REASON_NOT_WORKING_BEYOND_SCOPE;
        this.IS_SAFETY_NONCOMPLIANCE_OBSERVED=IS_SAFETY_NONCOMPLIANCE_OBSERVED;
        this.REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED=REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
        this.IS_STENCILING_STATUS=IS_STENCILING_STATUS;
        this.REASON_STENCILING_STATUS=REASON_STENCILING_STATUS;
        this.IS_TOOL_BOX_CONDITION=IS_TOOL_BOX_CONDITION;
        this.REASON_TOOL_BOX_CONDITION=REASON_TOOL_BOX_CONDITION;
        this.IS_INSULATED_CROW_BAR=IS_INSULATED_CROW_BAR;
        this.REASON_NOT_INSULATED_CROW_BAR=REASON_NOT_INSULATED_CROW_BAR;
        this.IS_INSULATED_TOOL_KIT=IS_INSULATED_TOOL_KIT;
        this.REASON_NOT_INSULATED_TOOL_KIT=REASON_NOT_INSULATED_TOOL_KIT;
        this.IS_SHORTING_CLAMP=IS_SHORTING_CLAMP;
        this.REASON_NOT_SHORTING_CLAMP=REASON_NOT_SHORTING_CLAMP;
        this.IS_LIVE_LINE_TESTER=IS_LIVE_LINE_TESTER;
        this.REASON_NOT_LIVE_LINE_TESTER=REASON_NOT_LIVE_LINE_TESTER;
        this.IS_EARTH_ROD=IS_EARTH_ROD;
        // The parameter's name differs from the field it fills; the value lands in
        // REASON_NOT_EARTH_ROD, which is what getREASON_NOT_EARTH_ROD and the parcel then expose.
        this.REASON_NOT_EARTH_ROD =REASON_NOT_LIVE_LINE_TESTEREARTH_ROD;
        this.IS_DANGER_BOARD=IS_DANGER_BOARD;
        this.REASON_NOT_DANGER_BOARD=REASON_NOT_DANGER_BOARD;
        this.IS_PAD_LOCKS=IS_PAD_LOCKS;
        this.REASON_NOT_PAD_LOCKS=REASON_NOT_PAD_LOCKS;
        this.IS_WORKING_SKILLS=IS_WORKING_SKILLS;
        this.REASON_NOT_WORKING_SKILLS=REASON_NOT_WORKING_SKILLS;
        this.IS_PILLAR_LOCK=IS_PILLAR_LOCK;
        this.REASON_NOT_PILLAR_LOCK =REASON_NOT_PILLAR_LOCK;
        this.IS_SHORTING_CLAMP_AVAILABLE=IS_SHORTING_CLAMP_AVAILABLE;
        this.REASON_NOT_SHORTING_CLAMP_AVAILABLE=REASON_NOT_SHORTING_CLAMP_AVAILABLE;
        this.IS_SAFETY_NONCOMPLIANCE_REPEATED=IS_SAFETY_NONCOMPLIANCE_REPEATED;
        this.REASON_SAFETY_NONCOMPLIANCE_REPEATED=REASON_SAFETY_NONCOMPLIANCE_REPEATED;
        this.IS_ACTION_TAKEN=IS_ACTION_TAKEN;
        this.REASON_NOT_ACTION_TAKEN=REASON_NOT_ACTION_TAKEN;
        // Takes the argument that sits just before PERMIT_TYPE in the parameter list, although the
        // field itself is the last one written to the parcel.
        this.IS_SAFETY_AWARENESS=IS_SAFETY_AWARENESS;
        this.PERMIT_TYPE=PERMIT_TYPE;
        this.JOB_EXECUTED_BY=JOB_EXECUTED_BY;
        this.VENDOR_NAME=VENDOR_NAME;
        this.SUPERVISOR_VENDOR_NAME=SUPERVISOR_VENDOR_NAME;
        this.JOB_TYPE=JOB_TYPE;
    }


    /**
     * Android finds this object through the public static field named CREATOR when it unparcels
     * the class, so the field's name, modifiers and type argument must stay as they are for Intent
     * extras and Bundles to rebuild instances.
     */
    public static final Creator<SafetyAuditModel> CREATOR = new Creator<SafetyAuditModel>() {
        @Override
        public SafetyAuditModel createFromParcel(Parcel in) {
            // Delegates to the private Parcel constructor, which assumes the parcel is positioned
            // at the start of the data that writeToParcel produced for this object.
            return new SafetyAuditModel(in);
        }

        @Override
        public SafetyAuditModel[] newArray(int size) {
            // Returns an array of the requested size with every element null; the platform fills
            // the slots itself while unparcelling arrays.
            return new SafetyAuditModel[size];
        }
    };

    /**
     * Returns 0 for a record whose number was never set, because the field is a primitive long
     * rather than a nullable wrapper.
     */
    public long getUNIQUE_NUMBER() {
        return UNIQUE_NUMBER;
    }

    /**
     * Accepts any long, including zero and negative values, with no range or uniqueness check.
     */
    public void setUNIQUE_NUMBER(long UNIQUE_NUMBER) {
        this.UNIQUE_NUMBER = UNIQUE_NUMBER;
    }

    /**
     * May return null or an empty string; the value is whatever was last assigned by a
     * constructor, a setter, Gson or the parcel.
     */
    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getDIVISION() {
        return DIVISION;
    }

    public void setDIVISION(String DIVISION) {
        this.DIVISION = DIVISION;
    }

    public String getDEPARTMENT() {
        return DEPARTMENT;
    }

    public void setDEPARTMENT(String DEPARTMENT) {
        this.DEPARTMENT = DEPARTMENT;
    }

    /**
     * The getters and setters are grouped differently from the parcel order, which does not
     * matter: the wire order is fixed only by writeToParcel and the Parcel constructor.
     */
    public String getDATE_OF_OBSERVATION() {
        return DATE_OF_OBSERVATION;
    }

    public void setDATE_OF_OBSERVATION(String DATE_OF_OBSERVATION) {
        this.DATE_OF_OBSERVATION = DATE_OF_OBSERVATION;
    }

    public String getAUDIT_PERIOD() {
        return AUDIT_PERIOD;
    }

    public void setAUDIT_PERIOD(String AUDIT_PERIOD) {
        this.AUDIT_PERIOD = AUDIT_PERIOD;
    }

    public String getOBSERVER_NAME() {
        return OBSERVER_NAME;
    }

    public void setOBSERVER_NAME(String OBSERVER_NAME) {
        this.OBSERVER_NAME = OBSERVER_NAME;
    }

    public String getSENIOR_PERSON_NAME() {
        return SENIOR_PERSON_NAME;
    }

    public void setSENIOR_PERSON_NAME(String SENIOR_PERSON_NAME) {
        this.SENIOR_PERSON_NAME = SENIOR_PERSON_NAME;
    }

    public String getSENIOR_PERSON_PAYROLL_NO() {
        return SENIOR_PERSON_PAYROLL_NO;
    }

    public void setSENIOR_PERSON_PAYROLL_NO(String SENIOR_PERSON_PAYROLL_NO) {
        this.SENIOR_PERSON_PAYROLL_NO = SENIOR_PERSON_PAYROLL_NO;
    }

    public String getJUNIOR_PERSON_NAME() {
        return JUNIOR_PERSON_NAME;
    }

    public void setJUNIOR_PERSON_NAME(String JUNIOR_PERSON_NAME) {
        this.JUNIOR_PERSON_NAME = JUNIOR_PERSON_NAME;
    }

    public String getJOB_DESCRIPTION() {
        return JOB_DESCRIPTION;
    }

    public void setJOB_DESCRIPTION(String JOB_DESCRIPTION) {
        this.JOB_DESCRIPTION = JOB_DESCRIPTION;
    }


    public String getSITE_ADDRESS() {
        return SITE_ADDRESS;
    }

    public void setSITE_ADDRESS(String SITE_ADDRESS) {
        this.SITE_ADDRESS = SITE_ADDRESS;
    }

    /**
     * Returns the stored answer text without interpreting it, so callers that branch on it must
     * compare strings themselves and allow for null on a record built with the no-argument
     * constructor.
     */
    public String getIS_SENIOR_PERSON_AVAILABLE() {
        return IS_SENIOR_PERSON_AVAILABLE;
    }

    public void setIS_SENIOR_PERSON_AVAILABLE(String IS_SENIOR_PERSON_AVAILABLE) {
        this.IS_SENIOR_PERSON_AVAILABLE = IS_SENIOR_PERSON_AVAILABLE;
    }

    public String getREASON_SENIOR_PERSON_NOT_AVAILABLE() {
        return REASON_SENIOR_PERSON_NOT_AVAILABLE;
    }

    /**
     * Replaces only the reason; it does not look at or change IS_SENIOR_PERSON_AVAILABLE, so a
     * caller that changes the answer must keep the reason consistent itself.
     */
    public void setREASON_SENIOR_PERSON_NOT_AVAILABLE(String REASON_SENIOR_PERSON_NOT_AVAILABLE) {
        this.REASON_SENIOR_PERSON_NOT_AVAILABLE = REASON_SENIOR_PERSON_NOT_AVAILABLE;
    }

    public String getIS_PERMIT_ISSUED() {
        return IS_PERMIT_ISSUED;
    }

    public void setIS_PERMIT_ISSUED(String IS_PERMIT_ISSUED) {
        this.IS_PERMIT_ISSUED = IS_PERMIT_ISSUED;
    }

    public String getREASON_PERMIT_NOT_ISSUED() {
        return REASON_PERMIT_NOT_ISSUED;
    }

    public void setREASON_PERMIT_NOT_ISSUED(String REASON_PERMIT_NOT_ISSUED) {
        this.REASON_PERMIT_NOT_ISSUED = REASON_PERMIT_NOT_ISSUED;
    }

    /**
     * The status getters in this block return raw text; no value such as a yes or no is defined or
     * normalised by this class.
     */
    public String getSAFETY_SHOES_STATUS() {
        return SAFETY_SHOES_STATUS;
    }

    public void setSAFETY_SHOES_STATUS(String SAFETY_SHOES_STATUS) {
        this.SAFETY_SHOES_STATUS = SAFETY_SHOES_STATUS;
    }

    public String getSAFETY_GLOVES_STATUS() {
        return SAFETY_GLOVES_STATUS;
    }

    public void setSAFETY_GLOVES_STATUS(String SAFETY_GLOVES_STATUS) {
        this.SAFETY_GLOVES_STATUS = SAFETY_GLOVES_STATUS;
    }

    public String getFIRST_AID_POUCH_STATUS() {
        return FIRST_AID_POUCH_STATUS;
    }

    public void setFIRST_AID_POUCH_STATUS(String FIRST_AID_POUCH_STATUS) {
        this.FIRST_AID_POUCH_STATUS = FIRST_AID_POUCH_STATUS;
    }

    public String getSAFETY_GOGGLE_STATUS() {
        return SAFETY_GOGGLE_STATUS;
    }

    public void setSAFETY_GOGGLE_STATUS(String SAFETY_GOGGLE_STATUS) {
        this.SAFETY_GOGGLE_STATUS = SAFETY_GOGGLE_STATUS;
    }

    public String getSAFETY_HARD_HELMET_STATUS() {
        return SAFETY_HARD_HELMET_STATUS;
    }

    public void setSAFETY_HARD_HELMET_STATUS(String SAFETY_HARD_HELMET_STATUS) {
        this.SAFETY_HARD_HELMET_STATUS = SAFETY_HARD_HELMET_STATUS;
    }

    public String getLT_ARC_FLASH_SUIT() {
        return LT_ARC_FLASH_SUIT;
    }

    public void setLT_ARC_FLASH_SUIT(String LT_ARC_FLASH_SUIT) {
        this.LT_ARC_FLASH_SUIT = LT_ARC_FLASH_SUIT;
    }

    public String getBARRICADING() {
        return BARRICADING;
    }

    public void setBARRICADING(String BARRICADING) {
        this.BARRICADING = BARRICADING;
    }

    public String getFLUROSCENT_JACKET() {
        return FLUROSCENT_JACKET;
    }

    public void setFLUROSCENT_JACKET(String FLUROSCENT_JACKET) {
        this.FLUROSCENT_JACKET = FLUROSCENT_JACKET;
    }

    public String getHANDWAND_XENONBLINKERS() {
        return HANDWAND_XENONBLINKERS;
    }

    public void setHANDWAND_XENONBLINKERS(String HANDWAND_XENONBLINKERS) {
        this.HANDWAND_XENONBLINKERS = HANDWAND_XENONBLINKERS;
    }

    /**
     * Returns only the answer; its matching reason comes from getREASON_NOT_WORKING_BEYOND_SCOPE
     * and may be set or null independently.
     */
    public String getIS_WORKING_BEYOND_SCOPE() {
        return IS_WORKING_BEYOND_SCOPE;
    }

    public void setIS_WORKING_BEYOND_SCOPE(String IS_WORKING_BEYOND_SCOPE) {
        this.IS_WORKING_BEYOND_SCOPE = IS_WORKING_BEYOND_SCOPE;
    }

    public String getREASON_NOT_WORKING_BEYOND_SCOPE() {
        return REASON_NOT_WORKING_BEYOND_SCOPE;
    }

    public void setREASON_NOT_WORKING_BEYOND_SCOPE(String REASON_NOT_WORKING_BEYOND_SCOPE) {
        this.REASON_NOT_WORKING_BEYOND_SCOPE = REASON_NOT_WORKING_BEYOND_SCOPE;
    }

    public String getIS_SAFETY_NONCOMPLIANCE_OBSERVED() {
        return IS_SAFETY_NONCOMPLIANCE_OBSERVED;
    }

    public void setIS_SAFETY_NONCOMPLIANCE_OBSERVED(String IS_SAFETY_NONCOMPLIANCE_OBSERVED) {
        this.IS_SAFETY_NONCOMPLIANCE_OBSERVED = IS_SAFETY_NONCOMPLIANCE_OBSERVED;
    }

    public String getREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED() {
        return REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
    }

    public void setREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED(String REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED) {
        this.REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED = REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
    }

    public String getIS_STENCILING_STATUS() {
        return IS_STENCILING_STATUS;
    }

    public void setIS_STENCILING_STATUS(String IS_STENCILING_STATUS) {
        this.IS_STENCILING_STATUS = IS_STENCILING_STATUS;
    }

    public String getREASON_STENCILING_STATUS() {
        return REASON_STENCILING_STATUS;
    }

    public void setREASON_STENCILING_STATUS(String REASON_STENCILING_STATUS) {
        this.REASON_STENCILING_STATUS = REASON_STENCILING_STATUS;
    }

    public String getIS_TOOL_BOX_CONDITION() {
        return IS_TOOL_BOX_CONDITION;
    }

    public void setIS_TOOL_BOX_CONDITION(String IS_TOOL_BOX_CONDITION) {
        this.IS_TOOL_BOX_CONDITION = IS_TOOL_BOX_CONDITION;
    }

    public String getREASON_TOOL_BOX_CONDITION() {
        return REASON_TOOL_BOX_CONDITION;
    }

    public void setREASON_TOOL_BOX_CONDITION(String REASON_TOOL_BOX_CONDITION) {
        this.REASON_TOOL_BOX_CONDITION = REASON_TOOL_BOX_CONDITION;
    }

    public String getIS_INSULATED_CROW_BAR() {
        return IS_INSULATED_CROW_BAR;
    }

    public void setIS_INSULATED_CROW_BAR(String IS_INSULATED_CROW_BAR) {
        this.IS_INSULATED_CROW_BAR = IS_INSULATED_CROW_BAR;
    }

    public String getREASON_NOT_INSULATED_CROW_BAR() {
        return REASON_NOT_INSULATED_CROW_BAR;
    }

    public void setREASON_NOT_INSULATED_CROW_BAR(String REASON_NOT_INSULATED_CROW_BAR) {
        this.REASON_NOT_INSULATED_CROW_BAR = REASON_NOT_INSULATED_CROW_BAR;
    }

    public String getIS_INSULATED_TOOL_KIT() {
        return IS_INSULATED_TOOL_KIT;
    }

    public void setIS_INSULATED_TOOL_KIT(String IS_INSULATED_TOOL_KIT) {
        this.IS_INSULATED_TOOL_KIT = IS_INSULATED_TOOL_KIT;
    }

    public String getREASON_NOT_INSULATED_TOOL_KIT() {
        return REASON_NOT_INSULATED_TOOL_KIT;
    }

    public void setREASON_NOT_INSULATED_TOOL_KIT(String REASON_NOT_INSULATED_TOOL_KIT) {
        this.REASON_NOT_INSULATED_TOOL_KIT = REASON_NOT_INSULATED_TOOL_KIT;
    }

    /**
     * Reads IS_SHORTING_CLAMP; the similarly named IS_SHORTING_CLAMP_AVAILABLE has its own
     * accessors further down and is never consulted here.
     */
    public String getIS_SHORTING_CLAMP() {
        return IS_SHORTING_CLAMP;
    }

    public void setIS_SHORTING_CLAMP(String IS_SHORTING_CLAMP) {
        this.IS_SHORTING_CLAMP = IS_SHORTING_CLAMP;
    }

    public String getREASON_NOT_SHORTING_CLAMP() {
        return REASON_NOT_SHORTING_CLAMP;
    }

    public void setREASON_NOT_SHORTING_CLAMP(String REASON_NOT_SHORTING_CLAMP) {
        this.REASON_NOT_SHORTING_CLAMP = REASON_NOT_SHORTING_CLAMP;
    }

    public String getIS_LIVE_LINE_TESTER() {
        return IS_LIVE_LINE_TESTER;
    }

    public void setIS_LIVE_LINE_TESTER(String IS_LIVE_LINE_TESTER) {
        this.IS_LIVE_LINE_TESTER = IS_LIVE_LINE_TESTER;
    }

    public String getREASON_NOT_LIVE_LINE_TESTER() {
        return REASON_NOT_LIVE_LINE_TESTER;
    }

    public void setREASON_NOT_LIVE_LINE_TESTER(String REASON_NOT_LIVE_LINE_TESTER) {
        this.REASON_NOT_LIVE_LINE_TESTER = REASON_NOT_LIVE_LINE_TESTER;
    }

    public String getIS_EARTH_ROD() {
        return IS_EARTH_ROD;
    }

    public void setIS_EARTH_ROD(String IS_EARTH_ROD) {
        this.IS_EARTH_ROD = IS_EARTH_ROD;
    }

    /**
     * For an object built with the full constructor, returns the value passed as
     * REASON_NOT_LIVE_LINE_TESTEREARTH_ROD; otherwise whatever the setter, Gson or the parcel last
     * stored.
     */
    public String getREASON_NOT_EARTH_ROD() {
        return REASON_NOT_EARTH_ROD;
    }

    public void setREASON_NOT_EARTH_ROD(String REASON_NOT_EARTH_ROD) {
        this.REASON_NOT_EARTH_ROD = REASON_NOT_EARTH_ROD;
    }

    public String getIS_DANGER_BOARD() {
        return IS_DANGER_BOARD;
    }

    public void setIS_DANGER_BOARD(String IS_DANGER_BOARD) {
        this.IS_DANGER_BOARD = IS_DANGER_BOARD;
    }

    public String getREASON_NOT_DANGER_BOARD() {
        return REASON_NOT_DANGER_BOARD;
    }

    public void setREASON_NOT_DANGER_BOARD(String REASON_NOT_DANGER_BOARD) {
        this.REASON_NOT_DANGER_BOARD = REASON_NOT_DANGER_BOARD;
    }

    public String getIS_PAD_LOCKS() {
        return IS_PAD_LOCKS;
    }

    public void setIS_PAD_LOCKS(String IS_PAD_LOCKS) {
        this.IS_PAD_LOCKS = IS_PAD_LOCKS;
    }

    public String getREASON_NOT_PAD_LOCKS() {
        return REASON_NOT_PAD_LOCKS;
    }

    public void setREASON_NOT_PAD_LOCKS(String REASON_NOT_PAD_LOCKS) {
        this.REASON_NOT_PAD_LOCKS = REASON_NOT_PAD_LOCKS;
    }

    public String getIS_WORKING_SKILLS() {
        return IS_WORKING_SKILLS;
    }

    public void setIS_WORKING_SKILLS(String IS_WORKING_SKILLS) {
        this.IS_WORKING_SKILLS = IS_WORKING_SKILLS;
    }

    public String getREASON_NOT_WORKING_SKILLS() {
        return REASON_NOT_WORKING_SKILLS;
    }

    public void setREASON_NOT_WORKING_SKILLS(String REASON_NOT_WORKING_SKILLS) {
        this.REASON_NOT_WORKING_SKILLS = REASON_NOT_WORKING_SKILLS;
    }

    public String getIS_PILLAR_LOCK() {
        return IS_PILLAR_LOCK;
    }

    public void setIS_PILLAR_LOCK(String IS_PILLAR_LOCK) {
        this.IS_PILLAR_LOCK = IS_PILLAR_LOCK;
    }

    public String getREASON_NOT_PILLAR_LOCK() {
        return REASON_NOT_PILLAR_LOCK;
    }

    public void setREASON_NOT_PILLAR_LOCK(String REASON_NOT_PILLAR_LOCK) {
        this.REASON_NOT_PILLAR_LOCK = REASON_NOT_PILLAR_LOCK;
    }

    /**
     * Accessors for IS_SHORTING_CLAMP_AVAILABLE, kept apart from IS_SHORTING_CLAMP; both are
     * written to the parcel at their own positions.
     */
    public String getIS_SHORTING_CLAMP_AVAILABLE() {
        return IS_SHORTING_CLAMP_AVAILABLE;
    }

    public void setIS_SHORTING_CLAMP_AVAILABLE(String IS_SHORTING_CLAMP_AVAILABLE) {
        this.IS_SHORTING_CLAMP_AVAILABLE = IS_SHORTING_CLAMP_AVAILABLE;
    }

    public String getREASON_NOT_SHORTING_CLAMP_AVAILABLE() {
        return REASON_NOT_SHORTING_CLAMP_AVAILABLE;
    }

    public void setREASON_NOT_SHORTING_CLAMP_AVAILABLE(String REASON_NOT_SHORTING_CLAMP_AVAILABLE) {
        this.REASON_NOT_SHORTING_CLAMP_AVAILABLE = REASON_NOT_SHORTING_CLAMP_AVAILABLE;
    }

    public String getIS_SAFETY_NONCOMPLIANCE_REPEATED() {
        return IS_SAFETY_NONCOMPLIANCE_REPEATED;
    }

    public void setIS_SAFETY_NONCOMPLIANCE_REPEATED(String IS_SAFETY_NONCOMPLIANCE_REPEATED) {
        this.IS_SAFETY_NONCOMPLIANCE_REPEATED = IS_SAFETY_NONCOMPLIANCE_REPEATED;
    }

    public String getREASON_SAFETY_NONCOMPLIANCE_REPEATED() {
        return REASON_SAFETY_NONCOMPLIANCE_REPEATED;
    }

    public void setREASON_SAFETY_NONCOMPLIANCE_REPEATED(String REASON_SAFETY_NONCOMPLIANCE_REPEATED) {
        this.REASON_SAFETY_NONCOMPLIANCE_REPEATED = REASON_SAFETY_NONCOMPLIANCE_REPEATED;
    }

    public String getIS_ACTION_TAKEN() {
        return IS_ACTION_TAKEN;
    }

    public void setIS_ACTION_TAKEN(String IS_ACTION_TAKEN) {
        this.IS_ACTION_TAKEN = IS_ACTION_TAKEN;
    }

    public String getREASON_NOT_ACTION_TAKEN() {
        return REASON_NOT_ACTION_TAKEN;
    }

    public void setREASON_NOT_ACTION_TAKEN(String REASON_NOT_ACTION_TAKEN) {
        this.REASON_NOT_ACTION_TAKEN = REASON_NOT_ACTION_TAKEN;
    }



    /**
     * The trailing job and vendor accessors are plain reads and writes like the rest; nothing here
     * links VENDOR_NAME or SUPERVISOR_VENDOR_NAME to JOB_EXECUTED_BY.
     */
    public String getPERMIT_TYPE() {
        return PERMIT_TYPE;
    }

    public void setPERMIT_TYPE(String PERMIT_TYPE) {
        this.PERMIT_TYPE = PERMIT_TYPE;
    }

    public String getJOB_EXECUTED_BY() {
        return JOB_EXECUTED_BY;
    }

    public void setJOB_EXECUTED_BY(String JOB_EXECUTED_BY) {
        this.JOB_EXECUTED_BY = JOB_EXECUTED_BY;
    }

    public String getVENDOR_NAME() {
        return VENDOR_NAME;
    }

    public void setVENDOR_NAME(String VENDOR_NAME) {
        this.VENDOR_NAME = VENDOR_NAME;
    }

    public String getSUPERVISOR_VENDOR_NAME() {
        return SUPERVISOR_VENDOR_NAME;
    }

    public void setSUPERVISOR_VENDOR_NAME(String SUPERVISOR_VENDOR_NAME) {
        this.SUPERVISOR_VENDOR_NAME = SUPERVISOR_VENDOR_NAME;
    }

    public String getJOB_TYPE() {
        return JOB_TYPE;
    }

    public void setJOB_TYPE(String JOB_TYPE) {
        this.JOB_TYPE = JOB_TYPE;
    }

    /**
     * Accessors for the field that is both declared and parcelled last, unlike its position in the
     * full constructor's argument list.
     */
    public String getIS_SAFETY_AWARENESS() {
        return IS_SAFETY_AWARENESS;
    }

    public void setIS_SAFETY_AWARENESS(String IS_SAFETY_AWARENESS) {
        this.IS_SAFETY_AWARENESS = IS_SAFETY_AWARENESS;
    }

    /**
     * Rebuilds an object from a parcel by reading one value per field in the exact order
     * writeToParcel wrote them. Parcel carries no field names, so each read takes the next value
     * purely by position; readString returns null where writeString wrote null, so nulls survive
     * the round trip.
     */
    private SafetyAuditModel(Parcel in) {
        // SRNO is read first here, then UNIQUE_NUMBER, as in the full constructor.
        // The String fields and UNIQUE_NUMBER appear in this list.
        SRNO = in.readString();
        // Must be readLong to match writeLong on the writer side; reading this slot as a String or
        // an int would leave the parcel misaligned and garble every field read after it.
        UNIQUE_NUMBER = in.readLong();
        DIVISION=in.readString();
        DEPARTMENT=in.readString();
        AUDIT_PERIOD=in.readString();
        DATE_OF_OBSERVATION=in.readString();
        OBSERVER_NAME=in.readString();
        SENIOR_PERSON_NAME=in.readString();
        SENIOR_PERSON_PAYROLL_NO=in.readString();
        JUNIOR_PERSON_NAME=in.readString();
        JOB_DESCRIPTION=in.readString();
        SITE_ADDRESS=in.readString();
        IS_SENIOR_PERSON_AVAILABLE=in.readString();
        REASON_SENIOR_PERSON_NOT_AVAILABLE=in.readString();
        IS_PERMIT_ISSUED=in.readString();
        REASON_PERMIT_NOT_ISSUED=in.readString();
        SAFETY_SHOES_STATUS=in.readString();
        SAFETY_GLOVES_STATUS=in.readString();
        FIRST_AID_POUCH_STATUS=in.readString();
        SAFETY_GOGGLE_STATUS=in.readString();
        SAFETY_HARD_HELMET_STATUS=in.readString();
        LT_ARC_FLASH_SUIT=in.readString();
        BARRICADING=in.readString();
        FLUROSCENT_JACKET=in.readString();
        HANDWAND_XENONBLINKERS=in.readString();
        IS_WORKING_BEYOND_SCOPE=in.readString();
        REASON_NOT_WORKING_BEYOND_SCOPE=in.readString();
        IS_SAFETY_NONCOMPLIANCE_OBSERVED=in.readString();
        REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED=in.readString();
        IS_STENCILING_STATUS=in.readString();
        REASON_STENCILING_STATUS=in.readString();
        IS_TOOL_BOX_CONDITION=in.readString();
        REASON_TOOL_BOX_CONDITION=in.readString();
        IS_INSULATED_CROW_BAR=in.readString();
        REASON_NOT_INSULATED_CROW_BAR=in.readString();
        IS_INSULATED_TOOL_KIT=in.readString();
        REASON_NOT_INSULATED_TOOL_KIT=in.readString();
        IS_SHORTING_CLAMP=in.readString();
        REASON_NOT_SHORTING_CLAMP=in.readString();
        IS_LIVE_LINE_TESTER=in.readString();
        REASON_NOT_LIVE_LINE_TESTER=in.readString();
        IS_EARTH_ROD=in.readString();
        // Reads the slot written from REASON_NOT_EARTH_ROD, between IS_EARTH_ROD and
        // IS_DANGER_BOARD, mirroring the writer.
        REASON_NOT_EARTH_ROD =in.readString();
        IS_DANGER_BOARD=in.readString();
        REASON_NOT_DANGER_BOARD=in.readString();
        IS_PAD_LOCKS=in.readString();
        REASON_NOT_PAD_LOCKS=in.readString();
        IS_WORKING_SKILLS=in.readString();
        REASON_NOT_WORKING_SKILLS=in.readString();
        IS_PILLAR_LOCK=in.readString();
        REASON_NOT_PILLAR_LOCK =in.readString();
        IS_SHORTING_CLAMP_AVAILABLE=in.readString();
        REASON_NOT_SHORTING_CLAMP_AVAILABLE=in.readString();
        IS_SAFETY_NONCOMPLIANCE_REPEATED=in.readString();
        REASON_SAFETY_NONCOMPLIANCE_REPEATED=in.readString();
        IS_ACTION_TAKEN=in.readString();
        REASON_NOT_ACTION_TAKEN=in.readString();
        // From here the order follows writeToParcel, PERMIT_TYPE through JOB_TYPE and then
        // IS_SAFETY_AWARENESS, not the full constructor's order that puts IS_SAFETY_AWARENESS
        // before PERMIT_TYPE.
        PERMIT_TYPE=in.readString();
        JOB_EXECUTED_BY=in.readString();
        VENDOR_NAME=in.readString();
        SUPERVISOR_VENDOR_NAME=in.readString();
         JOB_TYPE=in.readString();
        // Last read; a new field has to be added at the same position in both this constructor and
        // writeToParcel. If the writer put JOB_TYPE after IS_SAFETY_AWARENESS while this reader
        // kept its order, a record with JOB_TYPE "X" and awareness "Y" would come back with
        // JOB_TYPE "Y" and awareness "X".
        IS_SAFETY_AWARENESS=in.readString();

    }

    /**
     * The return value is 0 because only Strings and a long are written and no file descriptors are placed in
     * the parcel. If a descriptor-bearing field is ever added, this has to report
     * CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises the whole record as a positional stream: SRNO, UNIQUE_NUMBER, then the remaining
     * Strings in a fixed sequence that the Parcel constructor reads back one for one. The flags
     * argument is not consulted, so every write context produces the same layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SRNO leads the stream, so the reader's first readString must be SRNO.
        dest.writeString(SRNO);
        // The long is written in the second slot; a record with UNIQUE_NUMBER 42 is read back as
        // 42 only because the reader calls readLong at this same position.
        dest.writeLong(UNIQUE_NUMBER);
        dest.writeString(DIVISION);
        dest.writeString(DEPARTMENT);
        dest.writeString(AUDIT_PERIOD);
        dest.writeString(DATE_OF_OBSERVATION);
        dest.writeString(OBSERVER_NAME);
        dest.writeString(SENIOR_PERSON_NAME);
        dest.writeString(SENIOR_PERSON_PAYROLL_NO);
        dest.writeString(JUNIOR_PERSON_NAME);
        dest.writeString(JOB_DESCRIPTION);
        dest.writeString(SITE_ADDRESS);
        dest.writeString(IS_SENIOR_PERSON_AVAILABLE);
        dest.writeString(REASON_SENIOR_PERSON_NOT_AVAILABLE);
        dest.writeString(IS_PERMIT_ISSUED);
        dest.writeString(REASON_PERMIT_NOT_ISSUED);
        // The equipment statuses are written between REASON_PERMIT_NOT_ISSUED and
        // IS_WORKING_BEYOND_SCOPE, matching the reader's sequence exactly; reordering them here
        // without changing the reader would swap their values on the receiving side.
        dest.writeString(SAFETY_SHOES_STATUS);
        dest.writeString(SAFETY_GLOVES_STATUS);
        dest.writeString(FIRST_AID_POUCH_STATUS);
        dest.writeString(SAFETY_GOGGLE_STATUS);
        dest.writeString(SAFETY_HARD_HELMET_STATUS);
        dest.writeString(LT_ARC_FLASH_SUIT);
        dest.writeString(BARRICADING);
        dest.writeString(FLUROSCENT_JACKET);
        dest.writeString(HANDWAND_XENONBLINKERS);
        dest.writeString(IS_WORKING_BEYOND_SCOPE);
        dest.writeString(REASON_NOT_WORKING_BEYOND_SCOPE);
        dest.writeString(IS_SAFETY_NONCOMPLIANCE_OBSERVED);
        dest.writeString(REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED);
        dest.writeString(IS_STENCILING_STATUS);
        dest.writeString(REASON_STENCILING_STATUS);
        dest.writeString(IS_TOOL_BOX_CONDITION);
        dest.writeString(REASON_TOOL_BOX_CONDITION);
        dest.writeString(IS_INSULATED_CROW_BAR);
        dest.writeString(REASON_NOT_INSULATED_CROW_BAR);
        dest.writeString(IS_INSULATED_TOOL_KIT);
        dest.writeString(REASON_NOT_INSULATED_TOOL_KIT);
        dest.writeString(IS_SHORTING_CLAMP);
        dest.writeString(REASON_NOT_SHORTING_CLAMP);
        dest.writeString(IS_LIVE_LINE_TESTER);
        dest.writeString(REASON_NOT_LIVE_LINE_TESTER);
        // The earth-rod answer and its reason occupy adjacent slots; the reason comes from the
        // field REASON_NOT_EARTH_ROD regardless of which constructor parameter filled it.
        dest.writeString(IS_EARTH_ROD);
        dest.writeString(REASON_NOT_EARTH_ROD );
        dest.writeString(IS_DANGER_BOARD);
        dest.writeString(REASON_NOT_DANGER_BOARD);
        dest.writeString(IS_PAD_LOCKS);
        dest.writeString(REASON_NOT_PAD_LOCKS);
        dest.writeString(IS_WORKING_SKILLS);
        dest.writeString(REASON_NOT_WORKING_SKILLS);
        dest.writeString(IS_PILLAR_LOCK);
        dest.writeString(REASON_NOT_PILLAR_LOCK );
        // IS_SHORTING_CLAMP_AVAILABLE and its reason get their own slots after the pillar-lock
        // pair, separate from the IS_SHORTING_CLAMP pair written earlier.
        dest.writeString(IS_SHORTING_CLAMP_AVAILABLE);
        dest.writeString(REASON_NOT_SHORTING_CLAMP_AVAILABLE);
        dest.writeString(IS_SAFETY_NONCOMPLIANCE_REPEATED);
        dest.writeString(REASON_SAFETY_NONCOMPLIANCE_REPEATED);
        dest.writeString(IS_ACTION_TAKEN);
        dest.writeString(REASON_NOT_ACTION_TAKEN);
        // The job and vendor fields follow the checklist in the same order as the reader, which
        // differs from the full constructor's argument order.
        dest.writeString(PERMIT_TYPE);
        dest.writeString(JOB_EXECUTED_BY);
        dest.writeString(VENDOR_NAME);
        dest.writeString(SUPERVISOR_VENDOR_NAME);
        dest.writeString(JOB_TYPE);
        // Final write, paired with the last readString in the Parcel constructor; keeping these
        // two sequences identical is the only thing that keeps every field in its own slot.
        dest.writeString(IS_SAFETY_AWARENESS);

    }
}
