/*
 * Holds one record of twenty text fields as a plain mutable value object. It can be built empty
 * and filled through setters, or filled all at once through the positional constructor. Every
 * field is a String, so no parsing, trimming or format check happens here, and whatever text a
 * caller passes, null or empty included, is stored and returned unchanged. The class implements
 * Serializable, so instances can pass through standard Java object serialization with all twenty
 * fields in the stream.
 */
package com.peltavel.easegis.meterreading.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming a field therefore changes it, and streams written before that change will not
 * deserialize into this class.
 */
public class NewMeter implements Serializable {
    /**
     * Fields start null and stay null until the full constructor or a setter assigns them; nothing
     * here supplies defaults.
     */
    private String  MRU_NO	;
    private String 	NW_MTR_NUM	;
    private String 	NW_MTR_COL	;
    private String 	NW_MTR_ROW	;
    private String 	NW_MTR_SER	;
    private String 	NW_MTR_RDG	;
    private String 	NW_MTR_CNT	;
    private String 	NR_OLD_MTR	;
    private String 	NW_MTR_STS	;
    private String 	CHG_ACCTNO	;
    private String 	FND_IN_SER	;
    private String 	NW_MTR_MSG	;
    private String 	MTR_RDR	    ;
    private String 	NM_CITY_CD1	;
    private String 	NM_CITY_CD2	;
    private String 	NM_MRU_CD	;
    private String 	NW_MTR_CYC	;
    private String 	NW_MTR_BK	;
    /**
     * DATE and TIME are kept as two separate free-form strings with no java.time type involved, so
     * their format, and any joining of the two into one instant, is up to the caller.
     */
    private String 	DATE	;
    private String 	TIME	;

    /**
     * Leaves all twenty fields null so an instance can be created first and populated one setter
     * at a time.
     */
    public NewMeter() {
    }

    /**
     * Arguments bind by position to the fields in declared order, twenty in all. Every parameter
     * is a String, so swapping two arguments still compiles and silently stores each value in the
     * other's field, for example a NW_MTR_ROW value landing in NW_MTR_COL.
     */
    public NewMeter( String MRUNO,String NW_MTR_NUM, String NW_MTR_COL, String NW_MTR_ROW, String NW_MTR_SER, String NW_MTR_RDG, String NW_MTR_CNT, String NR_OLD_MTR, String NW_MTR_STS, String CHG_ACCTNO, String FND_IN_SER, String NW_MTR_MSG, String MTR_RDR, String NM_CITY_CD1, String NM_CITY_CD2, String NM_MRU_CD, String NW_MTR_CYC, String NW_MTR_BK, String DATE, String TIME) {
        // The first parameter is spelled MRUNO, without the underscore, which makes this the one
        // assignment where parameter and field names differ.
        this.MRU_NO=MRUNO;
        this.NW_MTR_NUM = NW_MTR_NUM;
        this.NW_MTR_COL = NW_MTR_COL;
        this.NW_MTR_ROW = NW_MTR_ROW;
        this.NW_MTR_SER = NW_MTR_SER;
        this.NW_MTR_RDG = NW_MTR_RDG;
        this.NW_MTR_CNT = NW_MTR_CNT;
        this.NR_OLD_MTR = NR_OLD_MTR;
        this.NW_MTR_STS = NW_MTR_STS;
        this.CHG_ACCTNO = CHG_ACCTNO;
        this.FND_IN_SER = FND_IN_SER;
        this.NW_MTR_MSG = NW_MTR_MSG;
        this.MTR_RDR = MTR_RDR;
        this.NM_CITY_CD1 = NM_CITY_CD1;
        this.NM_CITY_CD2 = NM_CITY_CD2;
        this.NM_MRU_CD = NM_MRU_CD;
        this.NW_MTR_CYC = NW_MTR_CYC;
        this.NW_MTR_BK = NW_MTR_BK;
        this.DATE = DATE;
        this.TIME = TIME;
    }

    /**
     * Each getter returns the stored reference as is, and each setter replaces it with no check,
     * so a null passed to a setter comes back as null.
     */
    public String getMRU_NO() {
        return MRU_NO;
    }

    public void setMRU_NO(String MRU_NO) {
        this.MRU_NO = MRU_NO;
    }

    public String getNW_MTR_NUM() {
        return NW_MTR_NUM;
    }

    public void setNW_MTR_NUM(String NW_MTR_NUM) {
        this.NW_MTR_NUM = NW_MTR_NUM;
    }

    public String getNW_MTR_COL() {
        return NW_MTR_COL;
    }

    public void setNW_MTR_COL(String NW_MTR_COL) {
        this.NW_MTR_COL = NW_MTR_COL;
    }

    public String getNW_MTR_ROW() {
        return NW_MTR_ROW;
    }

    public void setNW_MTR_ROW(String NW_MTR_ROW) {
        this.NW_MTR_ROW = NW_MTR_ROW;
    }

    public String getNW_MTR_SER() {
        return NW_MTR_SER;
    }

    public void setNW_MTR_SER(String NW_MTR_SER) {
        this.NW_MTR_SER = NW_MTR_SER;
    }

    public String getNW_MTR_RDG() {
        return NW_MTR_RDG;
    }

    public void setNW_MTR_RDG(String NW_MTR_RDG) {
        this.NW_MTR_RDG = NW_MTR_RDG;
    }

    public String getNW_MTR_CNT() {
        return NW_MTR_CNT;
    }

    public void setNW_MTR_CNT(String NW_MTR_CNT) {
        this.NW_MTR_CNT = NW_MTR_CNT;
    }

    public String getNR_OLD_MTR() {
        return NR_OLD_MTR;
    }

    public void setNR_OLD_MTR(String NR_OLD_MTR) {
        this.NR_OLD_MTR = NR_OLD_MTR;
    }

    public String getNW_MTR_STS() {
        return NW_MTR_STS;
    }

    public void setNW_MTR_STS(String NW_MTR_STS) {
        this.NW_MTR_STS = NW_MTR_STS;
    }

    public String getCHG_ACCTNO() {
        return CHG_ACCTNO;
    }

    public void setCHG_ACCTNO(String CHG_ACCTNO) {
        this.CHG_ACCTNO = CHG_ACCTNO;
    }

    public String getFND_IN_SER() {
        return FND_IN_SER;
    }

    public void setFND_IN_SER(String FND_IN_SER) {
        this.FND_IN_SER = FND_IN_SER;
    }

    public String getNW_MTR_MSG() {
        return NW_MTR_MSG;
    }

    public void setNW_MTR_MSG(String NW_MTR_MSG) {
        this.NW_MTR_MSG = NW_MTR_MSG;
    }

    public String getMTR_RDR() {
        return MTR_RDR;
    }

    public void setMTR_RDR(String MTR_RDR) {
        this.MTR_RDR = MTR_RDR;
    }

    public String getNM_CITY_CD1() {
        return NM_CITY_CD1;
    }

    public void setNM_CITY_CD1(String NM_CITY_CD1) {
        this.NM_CITY_CD1 = NM_CITY_CD1;
    }

    public String getNM_CITY_CD2() {
        return NM_CITY_CD2;
    }

    public void setNM_CITY_CD2(String NM_CITY_CD2) {
        this.NM_CITY_CD2 = NM_CITY_CD2;
    }

    public String getNM_MRU_CD() {
        return NM_MRU_CD;
    }

    public void setNM_MRU_CD(String NM_MRU_CD) {
        this.NM_MRU_CD = NM_MRU_CD;
    }

    public String getNW_MTR_CYC() {
        return NW_MTR_CYC;
    }

    public void setNW_MTR_CYC(String NW_MTR_CYC) {
        this.NW_MTR_CYC = NW_MTR_CYC;
    }

    public String getNW_MTR_BK() {
        return NW_MTR_BK;
    }

    public void setNW_MTR_BK(String NW_MTR_BK) {
        this.NW_MTR_BK = NW_MTR_BK;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }


}
