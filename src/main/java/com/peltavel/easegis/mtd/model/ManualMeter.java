/*
 * Holds one ManualMeter record of 32 text fields. It can be filled either by the all-fields
 * constructor or by the empty constructor followed by setters. Every value stays a String, so
 * parsing and validation fall to callers. The object is Serializable and prints as its MTRNO
 * alone.
 */
package com.peltavel.easegis.mtd.model;

import java.io.Serializable;

/**
 * Java serialization covers every field here, since none is transient. Without a declared
 * serialVersionUID, the JVM derives one from the class shape, so adding, removing or retyping a
 * field makes older serialized copies unreadable.
 */
public class ManualMeter implements Serializable{

    /**
     * No field has an initializer, so a value not passed to the constructor or set later stays
     * null.
     */
    private String ACCT_NO;
    private String BKNO;
    private String CYNO;
    private String SERNO;
    private String NAME;
    private String ADD1;
    private String ADD2;
    private String ADD3;
    private String DIRECTION;
    private String CON_TY;
    private String PR_DT;
    private String MTR_COUNT;
    private String AVG_CONS;
    private String MTR_STAT_1;
    private String MTRNO;
    private String COLUMN;
    private String ROW;
    private String PR_RDG;
    private String MFN1;
    private String MFD1;
    private String MSG_TO_MR;
    private String CITY_CODE1;
    private String CITY_CODE2;
    private String MRU_CODE;
    private String MRO_CODE;
    private String MTR_MK;
    private String MTR_RO;
    private String EMTR_LED;
    /**
     * FILE_DATE is kept as a plain string, so any format is accepted and callers must parse it
     * before using it as a date.
     */
    private String FILE_DATE;
    private String DUMMY1;
    private String DNLD_FLAG1;
    /**
     * MRUNO is the last constructor parameter as well as the last field, and it sits apart from
     * MRU_CODE; the two are stored independently with nothing keeping them in step.
     */
    private String MRUNO;

    /**
     * The empty constructor leaves all 32 fields null. It lets setters fill a record piece by
     * piece and gives reflection-based tools a no-argument way to create one.
     */
    public ManualMeter() {
    }

    /**
     * Parameters follow the field declaration order one to one. Since all 32 are Strings, the
     * compiler cannot catch two arguments passed in swapped positions, so callers must match this
     * order exactly; for example, the 15th argument lands in MTRNO.
     */
    public ManualMeter(String ACCT_NO, String BKNO, String CYNO, String SERNO, String NAME, String ADD1, String ADD2, String ADD3, String DIRECTION, String CON_TY, String PR_DT, String MTR_COUNT, String AVG_CONS, String MTR_STAT_1, String MTRNO, String COLUMN, String ROW, String PR_RDG, String MFN1, String MFD1, String MSG_TO_MR, String CITY_CODE1, String CITY_CODE2, String MRU_CODE, String MRO_CODE, String MTR_MK, String MTR_RO, String EMTR_LED, String FILE_DATE, String DUMMY1, String DNLD_FLAG1, String MRUNO) {
        this.ACCT_NO = ACCT_NO;
        this.BKNO = BKNO;
        this.CYNO = CYNO;
        this.SERNO = SERNO;
        this.NAME = NAME;
        this.ADD1 = ADD1;
        this.ADD2 = ADD2;
        this.ADD3 = ADD3;
        this.DIRECTION = DIRECTION;
        this.CON_TY = CON_TY;
        this.PR_DT = PR_DT;
        this.MTR_COUNT = MTR_COUNT;
        this.AVG_CONS = AVG_CONS;
        this.MTR_STAT_1 = MTR_STAT_1;
        this.MTRNO = MTRNO;
        this.COLUMN = COLUMN;
        this.ROW = ROW;
        this.PR_RDG = PR_RDG;
        this.MFN1 = MFN1;
        this.MFD1 = MFD1;
        this.MSG_TO_MR = MSG_TO_MR;
        this.CITY_CODE1 = CITY_CODE1;
        this.CITY_CODE2 = CITY_CODE2;
        this.MRU_CODE = MRU_CODE;
        this.MRO_CODE = MRO_CODE;
        this.MTR_MK = MTR_MK;
        this.MTR_RO = MTR_RO;
        this.EMTR_LED = EMTR_LED;
        this.FILE_DATE = FILE_DATE;
        this.DUMMY1 = DUMMY1;
        this.DNLD_FLAG1 = DNLD_FLAG1;
        this.MRUNO = MRUNO;
    }

    /**
     * Getters return the stored reference as is, null included, with no trimming or defaulting.
     */
    public String getACCT_NO() {
        return ACCT_NO;
    }

    /**
     * Setters accept any value, null and empty strings included, and overwrite the field without
     * validation or notification.
     */
    public void setACCT_NO(String ACCT_NO) {
        this.ACCT_NO = ACCT_NO;
    }

    public String getBKNO() {
        return BKNO;
    }

    public void setBKNO(String BKNO) {
        this.BKNO = BKNO;
    }

    public String getCYNO() {
        return CYNO;
    }

    public void setCYNO(String CYNO) {
        this.CYNO = CYNO;
    }

    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getADD1() {
        return ADD1;
    }

    public void setADD1(String ADD1) {
        this.ADD1 = ADD1;
    }

    public String getADD2() {
        return ADD2;
    }

    public void setADD2(String ADD2) {
        this.ADD2 = ADD2;
    }

    public String getADD3() {
        return ADD3;
    }

    public void setADD3(String ADD3) {
        this.ADD3 = ADD3;
    }

    public String getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(String DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    public String getCON_TY() {
        return CON_TY;
    }

    public void setCON_TY(String CON_TY) {
        this.CON_TY = CON_TY;
    }

    public String getPR_DT() {
        return PR_DT;
    }

    public void setPR_DT(String PR_DT) {
        this.PR_DT = PR_DT;
    }

    public String getMTR_COUNT() {
        return MTR_COUNT;
    }

    public void setMTR_COUNT(String MTR_COUNT) {
        this.MTR_COUNT = MTR_COUNT;
    }

    public String getAVG_CONS() {
        return AVG_CONS;
    }

    public void setAVG_CONS(String AVG_CONS) {
        this.AVG_CONS = AVG_CONS;
    }

    public String getMTR_STAT_1() {
        return MTR_STAT_1;
    }

    public void setMTR_STAT_1(String MTR_STAT_1) {
        this.MTR_STAT_1 = MTR_STAT_1;
    }

    public String getMTRNO() {
        return MTRNO;
    }

    /**
     * MTRNO also drives toString, so changing it through this setter changes how the record
     * prints.
     */
    public void setMTRNO(String MTRNO) {
        this.MTRNO = MTRNO;
    }

    public String getCOLUMN() {
        return COLUMN;
    }

    public void setCOLUMN(String COLUMN) {
        this.COLUMN = COLUMN;
    }

    public String getROW() {
        return ROW;
    }

    public void setROW(String ROW) {
        this.ROW = ROW;
    }

    public String getPR_RDG() {
        return PR_RDG;
    }

    public void setPR_RDG(String PR_RDG) {
        this.PR_RDG = PR_RDG;
    }

    public String getMFN1() {
        return MFN1;
    }

    public void setMFN1(String MFN1) {
        this.MFN1 = MFN1;
    }

    public String getMFD1() {
        return MFD1;
    }

    public void setMFD1(String MFD1) {
        this.MFD1 = MFD1;
    }

    public String getMSG_TO_MR() {
        return MSG_TO_MR;
    }

    public void setMSG_TO_MR(String MSG_TO_MR) {
        this.MSG_TO_MR = MSG_TO_MR;
    }

    public String getCITY_CODE1() {
        return CITY_CODE1;
    }

    public void setCITY_CODE1(String CITY_CODE1) {
        this.CITY_CODE1 = CITY_CODE1;
    }

    public String getCITY_CODE2() {
        return CITY_CODE2;
    }

    public void setCITY_CODE2(String CITY_CODE2) {
        this.CITY_CODE2 = CITY_CODE2;
    }

    public String getMRU_CODE() {
        return MRU_CODE;
    }

    public void setMRU_CODE(String MRU_CODE) {
        this.MRU_CODE = MRU_CODE;
    }

    public String getMRO_CODE() {
        return MRO_CODE;
    }

    public void setMRO_CODE(String MRO_CODE) {
        this.MRO_CODE = MRO_CODE;
    }

    public String getMTR_MK() {
        return MTR_MK;
    }

    public void setMTR_MK(String MTR_MK) {
        this.MTR_MK = MTR_MK;
    }

    public String getMTR_RO() {
        return MTR_RO;
    }

    public void setMTR_RO(String MTR_RO) {
        this.MTR_RO = MTR_RO;
    }

    public String getEMTR_LED() {
        return EMTR_LED;
    }

    public void setEMTR_LED(String EMTR_LED) {
        this.EMTR_LED = EMTR_LED;
    }

    public String getFILE_DATE() {
        return FILE_DATE;
    }

    public void setFILE_DATE(String FILE_DATE) {
        this.FILE_DATE = FILE_DATE;
    }

    public String getDUMMY1() {
        return DUMMY1;
    }

    public void setDUMMY1(String DUMMY1) {
        this.DUMMY1 = DUMMY1;
    }

    public String getDNLD_FLAG1() {
        return DNLD_FLAG1;
    }

    public void setDNLD_FLAG1(String DNLD_FLAG1) {
        this.DNLD_FLAG1 = DNLD_FLAG1;
    }

    /**
     * Returns MTRNO alone, so any list or log that prints this object shows just that value; the
     * method returns null when MTRNO was never set.
     */
    @Override
    public String toString() {
        return MTRNO;
    }
    /**
     * The MRUNO accessors come after toString but behave like the others: a plain read and an
     * unchecked write.
     */
    public String getMRUNO() {
        return MRUNO;
    }

    public void setMRUNO(String MRUNO) {
        this.MRUNO = MRUNO;
    }
}
