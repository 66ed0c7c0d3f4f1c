/*
 * Holds one order record as fifty-two String properties. A single positional constructor fills
 * them all at once, and plain getters and setters then read or replace them one at a time. No
 * field is parsed, checked or derived from another, so amounts, readings, counts, dates and
 * coordinates all stay as the text the caller passed, and null or empty values are stored as
 * given. The class implements Serializable, so an instance can be written and read back through
 * Java object serialization with every field included.
 */
package com.peltavel.easegis.inc_recovery.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and data serialized before such a change then
 * fails to deserialize. There is no no-argument constructor, so code that builds instances that
 * way cannot create this type.
 */
public class OrderDataDetails implements Serializable{
    /**
     * Every field is a String, even those whose names suggest counts, amounts, readings or dates.
     * Callers that need numbers or dates must parse the text themselves and handle values that do
     * not parse.
     */
    private String ORDER_NO;
    private String ORDER_TYPE;
    private String ACTIVITY_TYPE;
    private String PLANNER_GROUP;
    private String NAME;
    private String CONTACT_NO;
    private String P_ADDRESS;
    private String C_ADDRESS;
    private String MRU;
    private String SERVICE_NO;
    private String APPLICATION_NO;
    private String LEC_NAME;
    private String LEC_NO;
    private String NO_OF_METER_FOR_LIGHTNING;
    private String NO_OF_PREMISIES;
    private String NO_OF_METER_FOR_POWER;
    private String APPLIED_LOAD_IN_KW;
    private String RATE_CATEGORY;
    private String PREVIOUS_READING;
    private String OLD_METER_NO;
    private String OLD_METER_SIZE;
    private String OLD_METER_MAKE;
    private String SEAL_NO;
    /**
     * Because amounts are kept as text, comparing or sorting them as Strings is lexical, not
     * numeric. For example, "100" sorts before "20".
     */
    private String OVERDUE_AMOUNT;
    private String NO_NEAREST_METER_NO;
    private String NO_NEAREST_CONSUMER_NO;
    private String ORDER_START_DATE;
    private String CONTRACT_ACCOUNT;
    private String COID;
    private String METER_NO;
    private String LASTPAYMENT_DATE;
    private String LAST_PAYMENT_AMOUNT;
    private String LAST_PERIODIC_READING;
    private String OLD_METER_REMOVAL_DATE;
    private String COLUMN_ORDER_REC_DATE;
    private String COLUMN_CONFIRM_ORDER_DATE;
    private String PRIORITY;
    private String DISCDOC;
    private String CONTRACT;
    private String INSTALLATION;
    private String DISC_DATE;
    private String DISC_READING;
    private String HP;
    private String ORDER_REMARKS;
    private String APPLIED_TARIFF;
    /**
     * METER_NO2 through MR_NOTE2 are stored separately from METER_NO and the OLD_METER fields.
     * Nothing here copies, compares or keeps the two groups consistent.
     */
    private String METER_NO2;
    private String METER_MAKE2;
    private String METER_SIZE2;
    private String LAST_RDG2;
    private String MR_NOTE2;
    /**
     * Coordinates are plain text as well, and the class checks neither their range nor their
     * format.
     */
    private String LATITUDE;

    /**
     * Accessors are not in field-declaration order. Each getter returns the stored reference, and
     * each setter replaces it without any check, so passing null simply clears the value.
     */
    public String getMETER_NO2() {
        return METER_NO2;
    }

    public void setMETER_NO2(String METER_NO2) {
        this.METER_NO2 = METER_NO2;
    }

    public String getMETER_MAKE2() {
        return METER_MAKE2;
    }

    public void setMETER_MAKE2(String METER_MAKE2) {
        this.METER_MAKE2 = METER_MAKE2;
    }

    public String getMETER_SIZE2() {
        return METER_SIZE2;
    }

    public void setMETER_SIZE2(String METER_SIZE2) {
        this.METER_SIZE2 = METER_SIZE2;
    }

    public String getLAST_RDG2() {
        return LAST_RDG2;
    }

    public void setLAST_RDG2(String LAST_RDG2) {
        this.LAST_RDG2 = LAST_RDG2;
    }

    public String getMR_NOTE2() {
        return MR_NOTE2;
    }

    public void setMR_NOTE2(String MR_NOTE2) {
        this.MR_NOTE2 = MR_NOTE2;
    }

    public String getAPPLIED_TARIFF() {
        return APPLIED_TARIFF;
    }

    public void setAPPLIED_TARIFF(String APPLIED_TARIFF) {
        this.APPLIED_TARIFF = APPLIED_TARIFF;
    }

    public String getDISC_DATE() {
        return DISC_DATE;
    }

    public void setDISC_DATE(String DISC_DATE) {
        this.DISC_DATE = DISC_DATE;
    }

    public String getDISC_READING() {
        return DISC_READING;
    }

    public void setDISC_READING(String DISC_READING) {
        this.DISC_READING = DISC_READING;
    }

    /**
     * Although it is declared after several accessors, this is an ordinary instance field like the
     * rest. The constructor's last argument fills it, and it is serialized with the others.
     */
    private String LONGITUDE;

    /**
     * Takes one String per field, in the same order as the field declarations above, with
     * LONGITUDE as the fifty-second and last argument. Because every parameter is a String,
     * passing two values in swapped positions still compiles and silently stores each in the
     * other's field. For example, swapping LATITUDE and LONGITUDE stores each coordinate in the
     * wrong property. Adding a field means adding a parameter, which breaks every existing call.
     */
    public OrderDataDetails(String ORDER_NO, String ORDER_TYPE, String ACTIVITY_TYPE, String PLANNER_GROUP, String NAME, String CONTACT_NO, String p_ADDRESS, String c_ADDRESS, String MRU, String SERVICE_NO, String APPLICATION_NO, String LEC_NAME, String LEC_NO, String NO_OF_METER_FOR_LIGHTNING, String NO_OF_PREMISIES, String NO_OF_METER_FOR_POWER, String APPLIED_LOAD_IN_KW, String RATE_CATEGORY, String PREVIOUS_READING, String OLD_METER_NO, String OLD_METER_SIZE, String OLD_METER_MAKE, String SEAL_NO, String OVERDUE_AMOUNT, String NO_NEAREST_METER_NO, String NO_NEAREST_CONSUMER_NO, String ORDER_START_DATE, String CONTRACT_ACCOUNT, String COID, String METER_NO, String LASTPAYMENT_DATE, String LAST_PAYMENT_AMOUNT, String LAST_PERIODIC_READING, String OLD_METER_REMOVAL_DATE, String COLUMN_ORDER_REC_DATE, String COLUMN_CONFIRM_ORDER_DATE, String PRIORITY, String DISCDOC, String CONTRACT, String INSTALLATION, String DISC_DATE, String DISC_READING ,String HP, String ORDER_REMARKS,String APPLIED_TARIFF,String METER_NO2, String METER_MAKE2,String METER_SIZE2,String LAST_RDG2,String MR_NOTE2,String LATITUDE,String LONGITUDE ) {
        this.ORDER_NO = ORDER_NO;
        this.ORDER_TYPE = ORDER_TYPE;
        this.ACTIVITY_TYPE = ACTIVITY_TYPE;
        this.PLANNER_GROUP = PLANNER_GROUP;
        this.NAME = NAME;
        this.CONTACT_NO = CONTACT_NO;
        // The parameters p_ADDRESS and c_ADDRESS differ from the fields P_ADDRESS and C_ADDRESS
        // only in case, so these unqualified names refer to the fields. If a parameter were
        // renamed to match its field exactly, this line would assign the parameter to itself and
        // leave the field null unless "this." is added.
        P_ADDRESS = p_ADDRESS;
        C_ADDRESS = c_ADDRESS;
        this.MRU = MRU;
        this.SERVICE_NO = SERVICE_NO;
        this.APPLICATION_NO = APPLICATION_NO;
        this.LEC_NAME = LEC_NAME;
        this.LEC_NO = LEC_NO;
        this.NO_OF_METER_FOR_LIGHTNING = NO_OF_METER_FOR_LIGHTNING;
        this.NO_OF_PREMISIES = NO_OF_PREMISIES;
        this.NO_OF_METER_FOR_POWER = NO_OF_METER_FOR_POWER;
        this.APPLIED_LOAD_IN_KW = APPLIED_LOAD_IN_KW;
        this.RATE_CATEGORY = RATE_CATEGORY;
        this.PREVIOUS_READING = PREVIOUS_READING;
        this.OLD_METER_NO = OLD_METER_NO;
        this.OLD_METER_SIZE = OLD_METER_SIZE;
        this.OLD_METER_MAKE = OLD_METER_MAKE;
        this.SEAL_NO = SEAL_NO;
        this.OVERDUE_AMOUNT = OVERDUE_AMOUNT;
        this.NO_NEAREST_METER_NO = NO_NEAREST_METER_NO;
        this.NO_NEAREST_CONSUMER_NO = NO_NEAREST_CONSUMER_NO;
        this.ORDER_START_DATE = ORDER_START_DATE;
        this.CONTRACT_ACCOUNT = CONTRACT_ACCOUNT;
        this.COID = COID;
        this.METER_NO = METER_NO;
        this.LASTPAYMENT_DATE = LASTPAYMENT_DATE;
        this.LAST_PAYMENT_AMOUNT = LAST_PAYMENT_AMOUNT;
        this.LAST_PERIODIC_READING = LAST_PERIODIC_READING;
        this.OLD_METER_REMOVAL_DATE = OLD_METER_REMOVAL_DATE;
        this.COLUMN_ORDER_REC_DATE = COLUMN_ORDER_REC_DATE;
        this.COLUMN_CONFIRM_ORDER_DATE = COLUMN_CONFIRM_ORDER_DATE;
        this.PRIORITY = PRIORITY;
        this.DISCDOC = DISCDOC;
        this.CONTRACT = CONTRACT;
        this.INSTALLATION = INSTALLATION;
        // DISC_DATE and DISC_READING are the forty-first and forty-second arguments, between
        // INSTALLATION and HP. Their accessors sit near the top of the class rather than with the
        // others.
        this.DISC_DATE = DISC_DATE;
        this.DISC_READING = DISC_READING;
        this.HP = HP;
        this.ORDER_REMARKS = ORDER_REMARKS;
        this.APPLIED_TARIFF = APPLIED_TARIFF;
        // The five 2-suffixed values are arguments forty-six to fifty. Keep this block aligned
        // with the parameter list when inserting a new field.
        this.METER_NO2 = METER_NO2;
        this.METER_MAKE2 = METER_MAKE2;
        this.METER_SIZE2 = METER_SIZE2;
        this.LAST_RDG2 = LAST_RDG2;
        this.MR_NOTE2 = MR_NOTE2;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
    }

    /**
     * Values pass through these accessors unchanged. Instances are mutable, so a setter called
     * after construction overwrites the constructor's value, and every holder of the same
     * reference sees the change.
     */
    public String getORDER_NO() {
        return ORDER_NO;
    }

    public void setORDER_NO(String ORDER_NO) {
        this.ORDER_NO = ORDER_NO;
    }

    public String getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(String ORDER_TYPE) {
        this.ORDER_TYPE = ORDER_TYPE;
    }

    public String getCOLUMN_ORDER_REC_DATE() {
        return COLUMN_ORDER_REC_DATE;
    }

    public void setCOLUMN_ORDER_REC_DATE(String COLUMN_ORDER_REC_DATE) {
        this.COLUMN_ORDER_REC_DATE = COLUMN_ORDER_REC_DATE;
    }

    public String getACTIVITY_TYPE() {
        return ACTIVITY_TYPE;
    }

    public void setACTIVITY_TYPE(String ACTIVITY_TYPE) {
        this.ACTIVITY_TYPE = ACTIVITY_TYPE;
    }

    public String getPLANNER_GROUP() {
        return PLANNER_GROUP;
    }

    public void setPLANNER_GROUP(String PLANNER_GROUP) {
        this.PLANNER_GROUP = PLANNER_GROUP;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCONTACT_NO() {
        return CONTACT_NO;
    }

    public void setCONTACT_NO(String CONTACT_NO) {
        this.CONTACT_NO = CONTACT_NO;
    }

    public String getORDER_START_DATE() {
        return ORDER_START_DATE;
    }

    public void setORDER_START_DATE(String ORDER_START_DATE) {
        this.ORDER_START_DATE = ORDER_START_DATE;
    }

    public String getCONTRACT_ACCOUNT() {
        return CONTRACT_ACCOUNT;
    }

    public void setCONTRACT_ACCOUNT(String CONTRACT_ACCOUNT) {
        this.CONTRACT_ACCOUNT = CONTRACT_ACCOUNT;
    }

    public String getCOID() {
        return COID;
    }

    public void setCOID(String COID) {
        this.COID = COID;
    }

    public String getMETER_NO() {
        return METER_NO;
    }

    public void setMETER_NO(String METER_NO) {
        this.METER_NO = METER_NO;
    }

    public String getLASTPAYMENT_DATE() {
        return LASTPAYMENT_DATE;
    }

    public void setLASTPAYMENT_DATE(String LASTPAYMENT_DATE) {
        this.LASTPAYMENT_DATE = LASTPAYMENT_DATE;
    }

    public String getLAST_PAYMENT_AMOUNT() {
        return LAST_PAYMENT_AMOUNT;
    }

    public void setLAST_PAYMENT_AMOUNT(String LAST_PAYMENT_AMOUNT) {
        this.LAST_PAYMENT_AMOUNT = LAST_PAYMENT_AMOUNT;
    }

    public String getLAST_PERIODIC_READING() {
        return LAST_PERIODIC_READING;
    }

    public void setLAST_PERIODIC_READING(String LAST_PERIODIC_READING) {
        this.LAST_PERIODIC_READING = LAST_PERIODIC_READING;
    }

    public String getOLD_METER_REMOVAL_DATE() {
        return OLD_METER_REMOVAL_DATE;
    }

    public void setOLD_METER_REMOVAL_DATE(String OLD_METER_REMOVAL_DATE) {
        this.OLD_METER_REMOVAL_DATE = OLD_METER_REMOVAL_DATE;
    }

    public String getP_ADDRESS() {
        return P_ADDRESS;
    }

    /**
     * As in the constructor, the parameter's lowercase first letter is what lets the unqualified
     * P_ADDRESS resolve to the field rather than to the parameter.
     */
    public void setP_ADDRESS(String p_ADDRESS) {
        P_ADDRESS = p_ADDRESS;
    }

    public String getC_ADDRESS() {
        return C_ADDRESS;
    }

    /**
     * Same case-difference rule as for P_ADDRESS. Renaming c_ADDRESS to C_ADDRESS would turn this
     * into a self-assignment.
     */
    public void setC_ADDRESS(String c_ADDRESS) {
        C_ADDRESS = c_ADDRESS;
    }

    public String getMRU() {
        return MRU;
    }

    public void setMRU(String MRU) {
        this.MRU = MRU;
    }

    public String getSERVICE_NO() {
        return SERVICE_NO;
    }

    public void setSERVICE_NO(String SERVICE_NO) {
        this.SERVICE_NO = SERVICE_NO;
    }

    public String getAPPLICATION_NO() {
        return APPLICATION_NO;
    }

    public void setAPPLICATION_NO(String APPLICATION_NO) {
        this.APPLICATION_NO = APPLICATION_NO;
    }

    public String getLEC_NAME() {
        return LEC_NAME;
    }

    public void setLEC_NAME(String LEC_NAME) {
        this.LEC_NAME = LEC_NAME;
    }

    public String getLEC_NO() {
        return LEC_NO;
    }

    public void setLEC_NO(String LEC_NO) {
        this.LEC_NO = LEC_NO;
    }

    public String getNO_OF_METER_FOR_LIGHTNING() {
        return NO_OF_METER_FOR_LIGHTNING;
    }

    public void setNO_OF_METER_FOR_LIGHTNING(String NO_OF_METER_FOR_LIGHTNING) {
        this.NO_OF_METER_FOR_LIGHTNING = NO_OF_METER_FOR_LIGHTNING;
    }

    public String getNO_OF_PREMISIES() {
        return NO_OF_PREMISIES;
    }

    public void setNO_OF_PREMISIES(String NO_OF_PREMISIES) {
        this.NO_OF_PREMISIES = NO_OF_PREMISIES;
    }

    public String getNO_OF_METER_FOR_POWER() {
        return NO_OF_METER_FOR_POWER;
    }

    public void setNO_OF_METER_FOR_POWER(String NO_OF_METER_FOR_POWER) {
        this.NO_OF_METER_FOR_POWER = NO_OF_METER_FOR_POWER;
    }

    public String getAPPLIED_LOAD_IN_KW() {
        return APPLIED_LOAD_IN_KW;
    }

    public void setAPPLIED_LOAD_IN_KW(String APPLIED_LOAD_IN_KW) {
        this.APPLIED_LOAD_IN_KW = APPLIED_LOAD_IN_KW;
    }

    public String getRATE_CATEGORY() {
        return RATE_CATEGORY;
    }

    public void setRATE_CATEGORY(String RATE_CATEGORY) {
        this.RATE_CATEGORY = RATE_CATEGORY;
    }

    public String getPREVIOUS_READING() {
        return PREVIOUS_READING;
    }

    public void setPREVIOUS_READING(String PREVIOUS_READING) {
        this.PREVIOUS_READING = PREVIOUS_READING;
    }

    public String getOLD_METER_NO() {
        return OLD_METER_NO;
    }

    public void setOLD_METER_NO(String OLD_METER_NO) {
        this.OLD_METER_NO = OLD_METER_NO;
    }

    public String getOLD_METER_SIZE() {
        return OLD_METER_SIZE;
    }

    public void setOLD_METER_SIZE(String OLD_METER_SIZE) {
        this.OLD_METER_SIZE = OLD_METER_SIZE;
    }

    public String getOLD_METER_MAKE() {
        return OLD_METER_MAKE;
    }

    public void setOLD_METER_MAKE(String OLD_METER_MAKE) {
        this.OLD_METER_MAKE = OLD_METER_MAKE;
    }

    public String getSEAL_NO() {
        return SEAL_NO;
    }

    public void setSEAL_NO(String SEAL_NO) {
        this.SEAL_NO = SEAL_NO;
    }

    public String getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getOVERDUE_AMOUNT() {
        return OVERDUE_AMOUNT;
    }

    public void setOVERDUE_AMOUNT(String OVERDUE_AMOUNT) {
        this.OVERDUE_AMOUNT = OVERDUE_AMOUNT;
    }

    public String getCOLUMN_CONFIRM_ORDER_DATE() {
        return COLUMN_CONFIRM_ORDER_DATE;
    }

    public void setCOLUMN_CONFIRM_ORDER_DATE(String COLUMN_CONFIRM_ORDER_DATE) {
        this.COLUMN_CONFIRM_ORDER_DATE = COLUMN_CONFIRM_ORDER_DATE;
    }

    public String getNO_NEAREST_METER_NO() {
        return NO_NEAREST_METER_NO;
    }

    public void setNO_NEAREST_METER_NO(String NO_NEAREST_METER_NO) {
        this.NO_NEAREST_METER_NO = NO_NEAREST_METER_NO;
    }

    public String getNO_NEAREST_CONSUMER_NO() {
        return NO_NEAREST_CONSUMER_NO;
    }

    public void setNO_NEAREST_CONSUMER_NO(String NO_NEAREST_CONSUMER_NO) {
        this.NO_NEAREST_CONSUMER_NO = NO_NEAREST_CONSUMER_NO;
    }

    public String getDISCDOC() {
        return DISCDOC;
    }

    public void setDISCDOC(String DISCDOC) {
        this.DISCDOC = DISCDOC;
    }

    public String getCONTRACT() {
        return CONTRACT;
    }

    public void setCONTRACT(String CONTRACT) {
        this.CONTRACT = CONTRACT;
    }

    public String getINSTALLATION() {
        return INSTALLATION;
    }

    public void setINSTALLATION(String INSTALLATION) {
        this.INSTALLATION = INSTALLATION;
    }

    public String getHP() {
        return HP;
    }

    public void setHP(String HP) {
        this.HP = HP;
    }

    public String getORDER_REMARKS() {
        return ORDER_REMARKS;
    }

    public void setORDER_REMARKS(String ORDER_REMARKS) {
        this.ORDER_REMARKS = ORDER_REMARKS;
    }

    /**
     * Returns the latitude text exactly as stored. Converting it to a number is left to the
     * caller, which must cope with null or malformed text.
     */
    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    /**
     * Accepts any text, including null or empty, with no check that it is a valid coordinate or
     * pairs with the stored latitude.
     */
    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }
}
