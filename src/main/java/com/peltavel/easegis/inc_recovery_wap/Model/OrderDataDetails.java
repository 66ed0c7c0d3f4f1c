/*
 * Carries one order record as 62 string fields, filled all at once by a single positional
 * constructor and then read or replaced one at a time through plain getters and setters. No value
 * is parsed, checked or derived: counts, amounts, dates, readings, coordinates and flags all stay
 * as the text given, null included. Each getter returns exactly what the constructor or the last
 * setter stored. Because every constructor parameter is a String, the compiler cannot catch an
 * argument passed in the wrong position, so callers must follow the field order below exactly.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class shape;
 * adding, removing or renaming a field or member changes it, and objects serialized before such a
 * change fail to read back with InvalidClassException. equals and hashCode are inherited from
 * Object, so two records holding identical values are unequal unless they are the same instance.
 */
public class OrderDataDetails implements Serializable {
    /**
     * Constructor positions 1 to 11 fill this group. The blank-line groups that follow continue
     * the count, and the declaration order mirrors the parameter list throughout.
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

    /**
     * Positions 12 to 30. Amounts, readings and counts here are strings, so any arithmetic needs
     * parsing by the caller, for example turning an OVERDUE_AMOUNT of "250.50" into a number
     * before comparing it.
     */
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
    private String OVERDUE_AMOUNT;
    private String NO_NEAREST_METER_NO;
    private String NO_NEAREST_CONSUMER_NO;
    private String ORDER_START_DATE;
    private String CONTRACT_ACCOUNT;
    private String COID;
    private String SAP_COID;

    /**
     * Positions 31 to 38. Adjacent parameters of the same type make swaps silent: passing the
     * LASTPAYMENT_DATE value at position 31 and METER_NO at 32 compiles, and getMETER_NO then
     * returns the date.
     */
    private String METER_NO;
    private String LASTPAYMENT_DATE;
    private String LAST_PAYMENT_AMOUNT;
    private String LAST_PERIODIC_READING;
    private String OLD_METER_REMOVAL_DATE;
    private String COLUMN_ORDER_REC_DATE;
    private String COLUMN_CONFIRM_ORDER_DATE;
    private String PRIORITY;

    /**
     * Positions 39 to 46. DISC_DATE and DISC_READING stay as text, so any date format or numeric
     * check belongs to the code that reads them.
     */
    private String DISCDOC;
    private String CONTRACT;
    private String INSTALLATION;
    private String DISC_DATE;
    private String DISC_READING;
    private String HP;
    private String ORDER_REMARKS;
    private String APPLIED_TARIFF;

    /**
     * Positions 47 to 51. These fields are independent of METER_NO and the OLD_METER fields, and
     * setting one never changes another.
     */
    private String METER_NO2;
    private String METER_MAKE2;
    private String METER_SIZE2;
    private String LAST_RDG2;
    private String MR_NOTE2;

    /**
     * Positions 52 to 56. LATITUDE and LONGITUDE are strings, so a caller that needs coordinates
     * must parse each one, as with Double.parseDouble("12.97"), and handle null or non-numeric
     * text itself. Allow_Face_Auth is likewise text, not a boolean.
     */
    private String LATITUDE;
    private String LONGITUDE;
    private String GIS_PRIORITY;
    private String OLD_METER_TYPE;
    private String Allow_Face_Auth;

    /**
     * Positions 57 to 62, the end of the parameter list. DunningBal and Allow_Flag are declared
     * and passed in that order.
     */
    private String PH1_MTR;
    private String PH3_MTR;
    private String DunningBal;
    private String Allow_Flag;
    private String WORK_CENTER;
    private String DEPOT_NAME;

    /**
     * Stores each argument into the field of the same name with no checks, so nulls and empty
     * strings are kept as given. With 62 positional String parameters, a wrong argument count is a
     * compile error but a shifted or swapped argument is not. When adding a field, add its
     * parameter at the same position as its declaration and update every call site.
     */
    public OrderDataDetails(String ORDER_NO, String ORDER_TYPE, String ACTIVITY_TYPE, String PLANNER_GROUP, String NAME, String CONTACT_NO, String p_ADDRESS, String c_ADDRESS, String MRU, String SERVICE_NO, String APPLICATION_NO, String LEC_NAME, String LEC_NO, String NO_OF_METER_FOR_LIGHTNING, String NO_OF_PREMISIES, String NO_OF_METER_FOR_POWER, String APPLIED_LOAD_IN_KW, String RATE_CATEGORY, String PREVIOUS_READING, String OLD_METER_NO, String OLD_METER_SIZE,String OLD_METER_MAKE,String SEAL_NO,String OVERDUE_AMOUNT,String NO_NEAREST_METER_NO,String NO_NEAREST_CONSUMER_NO,String ORDER_START_DATE,String CONTRACT_ACCOUNT,String COID,String SAP_COID, String METER_NO,String LASTPAYMENT_DATE,String LAST_PAYMENT_AMOUNT,String LAST_PERIODIC_READING, String OLD_METER_REMOVAL_DATE, String COLUMN_ORDER_REC_DATE, String COLUMN_CONFIRM_ORDER_DATE, String PRIORITY, String DISCDOC, String CONTRACT, String INSTALLATION, String DISC_DATE, String DISC_READING, String HP, String ORDER_REMARKS, String APPLIED_TARIFF, String METER_NO2, String METER_MAKE2, String METER_SIZE2, String LAST_RDG2, String MR_NOTE2, String LATITUDE, String LONGITUDE, String GIS_PRIORITY,String OLD_METER_TYPE,String Allow_Face_Auth,String PH1_MTR, String PH3_MTR,String DunningBal, String Allow_Flag,String WORK_CENTER, String DEPOT_NAME) {
        this.ORDER_NO = ORDER_NO;
        this.ORDER_TYPE = ORDER_TYPE;
        this.ACTIVITY_TYPE = ACTIVITY_TYPE;
        this.PLANNER_GROUP = PLANNER_GROUP;
        this.NAME = NAME;
        this.CONTACT_NO = CONTACT_NO;
        // The parameters p_ADDRESS and c_ADDRESS differ from the fields only in the case of their
        // first letter, so these unqualified names refer to the fields. Renaming a parameter to
        // match its field exactly would turn the line into a self-assignment and leave the field
        // null.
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
        this.SEAL_NO=SEAL_NO;
        this.OVERDUE_AMOUNT=OVERDUE_AMOUNT;
        this.NO_NEAREST_METER_NO=NO_NEAREST_METER_NO;
        this.NO_NEAREST_CONSUMER_NO=NO_NEAREST_CONSUMER_NO;
        this.ORDER_START_DATE=ORDER_START_DATE;
        this.CONTRACT_ACCOUNT=CONTRACT_ACCOUNT;
        this.COID=COID;
        this.SAP_COID=SAP_COID;
        this.METER_NO=METER_NO;
        this.LASTPAYMENT_DATE=LASTPAYMENT_DATE;
        this.LAST_PAYMENT_AMOUNT=LAST_PAYMENT_AMOUNT;
        this.LAST_PERIODIC_READING=LAST_PERIODIC_READING;
        this.OLD_METER_REMOVAL_DATE=OLD_METER_REMOVAL_DATE;
        this.COLUMN_ORDER_REC_DATE=COLUMN_ORDER_REC_DATE;
        this.COLUMN_CONFIRM_ORDER_DATE=COLUMN_CONFIRM_ORDER_DATE;
        this.PRIORITY=PRIORITY;

        this.DISCDOC=DISCDOC;
        this.CONTRACT=CONTRACT;
        this.INSTALLATION=INSTALLATION;
        this.DISC_DATE=DISC_DATE;
        this.DISC_READING=DISC_READING;
        this.HP=HP;
        this.ORDER_REMARKS=ORDER_REMARKS;
        this.APPLIED_TARIFF=APPLIED_TARIFF;
        this.METER_NO2=METER_NO2;
        this.METER_MAKE2=METER_MAKE2;
        this.METER_SIZE2=METER_SIZE2;
        this.LAST_RDG2=LAST_RDG2;
        this.MR_NOTE2=MR_NOTE2;
        this.LATITUDE=LATITUDE;
        this.LONGITUDE=LONGITUDE;
        this.GIS_PRIORITY=GIS_PRIORITY;
        this.OLD_METER_TYPE=OLD_METER_TYPE;
        this.Allow_Face_Auth=Allow_Face_Auth;
        this.PH1_MTR=PH1_MTR;
        this.PH3_MTR=PH3_MTR;
        // Allow_Flag is assigned before DunningBal, the reverse of the parameter order; each
        // assignment is independent, so the order has no effect.
        this.Allow_Flag=Allow_Flag;
        this.DunningBal=DunningBal;
        this.WORK_CENTER=WORK_CENTER;
        this.DEPOT_NAME=DEPOT_NAME;
    }

    /**
     * The getters and setters below are not in declaration order. Each one only reads or replaces
     * its own field, and a setter neither validates its argument nor touches any other field.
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
     * ORDER_NO is stored as given; nothing in this class keeps it unique or non-null, and
     * setORDER_NO can replace it at any time.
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

    /**
     * getMETER_NO and getMETER_NO2 read separate fields, so a value set through one is never
     * visible through the other.
     */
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
     * As in the constructor, this setter writes the field without this because the parameter name
     * differs in case; setC_ADDRESS, setAllow_Face_Auth, setDunningBal and setAllow_Flag rely on
     * the same difference. Keep it or add this, otherwise the field is never updated.
     */
    public void setP_ADDRESS(String p_ADDRESS) {
        P_ADDRESS = p_ADDRESS;
    }

    public String getC_ADDRESS() {
        return C_ADDRESS;
    }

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
        // CONTRACT and CONTRACT_ACCOUNT are separate fields; setting one leaves the other
        // unchanged.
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

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }
    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getGIS_PRIORITY() {
        return GIS_PRIORITY;
    }

    public void setGIS_PRIORITY(String GIS_PRIORITY) {
        this.GIS_PRIORITY = GIS_PRIORITY;
    }
    public String getOLD_METER_TYPE() {
        return OLD_METER_TYPE;
    }

    public void setOLD_METER_TYPE(String OLD_METER_TYPE) {
        this.OLD_METER_TYPE = OLD_METER_TYPE;
    }

    public String getSAP_COID() {
        return SAP_COID;
    }

    public void setSAP_COID(String SAP_COID) {
        this.SAP_COID = SAP_COID;
    }
    public String getAllow_Face_Auth() {
        return Allow_Face_Auth;
    }

    public void setAllow_Face_Auth(String allow_Face_Auth) {
        Allow_Face_Auth = allow_Face_Auth;
    }
    public String getPH1_MTR() {
        return PH1_MTR;
    }

    public void setPH1_MTR(String PH1_MTR) {
        this.PH1_MTR = PH1_MTR;
    }
    public String getPH3_MTR() {
        return PH3_MTR;
    }

    public void setPH3_MTR(String PH3_MTR) {
        this.PH3_MTR = PH3_MTR;
    }
    /**
     * Returns the text passed at position 59 or last set; it is never recomputed from
     * OVERDUE_AMOUNT or the payment fields.
     */
    public String getDunningBal() {
        return DunningBal;
    }

    public void setDunningBal(String dunningBal) {
        DunningBal = dunningBal;
    }


    public String getAllow_Flag() {
        return Allow_Flag;
    }

    public void setAllow_Flag(String allow_Flag) {
        Allow_Flag = allow_Flag;
    }
    public String getWORK_CENTER() {
        return WORK_CENTER;
    }

    public void setWORK_CENTER(String WORK_CENTER) {
        this.WORK_CENTER = WORK_CENTER;
    }
    /**
     * DEPOT_NAME is the last field and the last constructor parameter, at position 62. A field
     * appended after it needs a matching parameter appended after DEPOT_NAME to keep the
     * declarations and the parameters aligned.
     */
    public String getDEPOT_NAME() {
        return DEPOT_NAME;
    }

    public void setDEPOT_NAME(String DEPOT_NAME) {
        this.DEPOT_NAME = DEPOT_NAME;
    }

}
