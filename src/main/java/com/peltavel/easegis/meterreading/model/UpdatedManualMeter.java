/*
 * Holds one record of forty-one text fields as a mutable value object. It is either created empty
 * and filled by setters, or filled all at once by a positional constructor. Every field is a
 * String, so each value is stored exactly as passed, with no parsing, range check or null check.
 * Each field has a plain getter and setter pair. The class is Serializable, so whole records can
 * travel through Java object serialization.
 */
package com.peltavel.easegis.meterreading.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the stream identity is computed from the class structure. Any
 * change to the field list therefore makes previously serialized records unreadable by the changed
 * class.
 */
public class UpdatedManualMeter implements Serializable {
    /**
     * SERNO is declared first but is set from the constructor's last parameter, so for this one
     * field the declaration order is not the argument order.
     */
    private String  SERNO;

    /**
     * The forty fields from MRU_NO down to CHECK_CODE take constructor arguments in this same
     * order, starting with MRU_NO as the first argument.
     */
    private String MRU_NO;
    private String MRU_DATE;
    private String ACCT_NO;
    private String MTRNO;
    private String NOA;
    private String REV_MTRNO;
    private String REV_MC;
    private String REV_SERNO;
    private String C_RDG;
    private String MTR_STAT_2;
    private String SUB_STAT_2;
    private String MTR_STAT_3;
    private String C_RDG_ERR;
    private String ZERO_FLAG;
    private String OCCUP_FLAG;
    private String SHFT_SERNO;
    private String MSG_FRM_MR;
    private String MTR_RDR;
    /**
     * TIME and DATE sit alongside MRU_DATE, MD_OF_TM, MD_OF_DT, MTR_TM and MTR_DT as independent
     * text fields. None is derived from another, so each must be supplied separately.
     */
    private String TIME;
    private String DATE;
    private String KWH_1A;
    private String KWH_2A;
    private String MAX_DEMAND;
    private String MD_OF_TM;
    private String MD_OF_DT;
    private String MTR_MK_ADV;
    private String MTR_TM;
    private String MTR_DT;
    private String RDNG_ENTRY;
    private String TOT_IN_SER1;
    private String TOT_IN_SER2;
    private String TIS2_NOA;
    private String SER_FULL;
    private String MR_REASON;
    private String NC_LED;
    private String EL_LED;
    private String REV_LED;
    private String LED_STS;
    private String CONS_SLAB;
    private String  CHECK_CODE;


    /**
     * Leaves all forty-one fields null. A caller using this constructor must set each field it
     * needs, and any field left unset reads back as null rather than empty.
     */
    public UpdatedManualMeter() {
    }



    /**
     * Binds forty-one String arguments by position without validation: forty in field order from
     * MRU_NO to CHECK_CODE, then serno last. Because every type matches, a misplaced argument
     * still compiles. For example, passing the serno value first would store it in MRU_NO, shift
     * every later value one field along, and leave the CHECK_CODE value in SERNO.
     */
    public UpdatedManualMeter(String MRU_NO, String MRU_DATE, String ACCT_NO, String MTRNO, String NOA, String REV_MTRNO, String REV_MC, String REV_SERNO, String c_RDG, String MTR_STAT_2, String SUB_STAT_2, String MTR_STAT_3, String c_RDG_ERR, String ZERO_FLAG, String OCCUP_FLAG, String SHFT_SERNO, String MSG_FRM_MR, String MTR_RDR, String TIME, String DATE, String KWH_1A, String KWH_2A, String MAX_DEMAND, String MD_OF_TM, String MD_OF_DT, String MTR_MK_ADV, String MTR_TM, String MTR_DT, String RDNG_ENTRY, String TOT_IN_SER1, String TOT_IN_SER2, String TIS2_NOA, String SER_FULL, String MR_REASON, String NC_LED, String EL_LED, String REV_LED, String LED_STS, String CONS_SLAB, String CHECK_CODE, String serno) {
        this.MRU_NO = MRU_NO;
        this.MRU_DATE = MRU_DATE;
        this.ACCT_NO = ACCT_NO;
        this.MTRNO = MTRNO;
        this.NOA = NOA;
        this.REV_MTRNO = REV_MTRNO;
        this.REV_MC = REV_MC;
        this.REV_SERNO = REV_SERNO;
        // The parameters c_RDG and c_RDG_ERR begin with a lowercase c while their fields keep a
        // capital C, so these two assignments pair differently spelled names.
        this.C_RDG = c_RDG;
        this.MTR_STAT_2 = MTR_STAT_2;
        this.SUB_STAT_2 = SUB_STAT_2;
        this.MTR_STAT_3 = MTR_STAT_3;
        this.C_RDG_ERR = c_RDG_ERR;
        this.ZERO_FLAG = ZERO_FLAG;
        this.OCCUP_FLAG = OCCUP_FLAG;
        this.SHFT_SERNO = SHFT_SERNO;
        this.MSG_FRM_MR = MSG_FRM_MR;
        this.MTR_RDR = MTR_RDR;
        this.TIME = TIME;
        this.DATE = DATE;
        this.KWH_1A = KWH_1A;
        this.KWH_2A = KWH_2A;
        this.MAX_DEMAND = MAX_DEMAND;
        this.MD_OF_TM = MD_OF_TM;
        this.MD_OF_DT = MD_OF_DT;
        this.MTR_MK_ADV = MTR_MK_ADV;
        this.MTR_TM = MTR_TM;
        this.MTR_DT = MTR_DT;
        this.RDNG_ENTRY = RDNG_ENTRY;
        this.TOT_IN_SER1 = TOT_IN_SER1;
        this.TOT_IN_SER2 = TOT_IN_SER2;
        this.TIS2_NOA = TIS2_NOA;
        this.SER_FULL = SER_FULL;
        this.MR_REASON = MR_REASON;
        this.NC_LED = NC_LED;
        this.EL_LED = EL_LED;
        this.REV_LED = REV_LED;
        this.LED_STS = LED_STS;
        this.CONS_SLAB = CONS_SLAB;
        this.CHECK_CODE = CHECK_CODE;
        // Assigned last to follow the parameter list, not the field declarations.
        this.SERNO=serno;
    }

    /**
     * Like every accessor here, the getter returns the stored reference and the setter overwrites
     * it unconditionally. No setter touches any other field, so for instance setting MTRNO leaves
     * REV_MTRNO and SHFT_SERNO as they were.
     */
    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    public String getMRU_NO() {
        return MRU_NO;
    }

    public void setMRU_NO(String MRU_NO) {
        this.MRU_NO = MRU_NO;
    }

    public String getMRU_DATE() {
        return MRU_DATE;
    }

    public void setMRU_DATE(String MRU_DATE) {
        this.MRU_DATE = MRU_DATE;
    }

    public String getACCT_NO() {
        return ACCT_NO;
    }

    public void setACCT_NO(String ACCT_NO) {
        this.ACCT_NO = ACCT_NO;
    }

    public String getMTRNO() {
        return MTRNO;
    }

    public void setMTRNO(String MTRNO) {
        this.MTRNO = MTRNO;
    }

    public String getNOA() {
        return NOA;
    }

    public void setNOA(String NOA) {
        this.NOA = NOA;
    }

    public String getREV_MTRNO() {
        return REV_MTRNO;
    }

    public void setREV_MTRNO(String REV_MTRNO) {
        this.REV_MTRNO = REV_MTRNO;
    }

    public String getREV_MC() {
        return REV_MC;
    }

    public void setREV_MC(String REV_MC) {
        this.REV_MC = REV_MC;
    }

    public String getREV_SERNO() {
        return REV_SERNO;
    }

    public void setREV_SERNO(String REV_SERNO) {
        this.REV_SERNO = REV_SERNO;
    }

    public String getC_RDG() {
        return C_RDG;
    }

    /**
     * The parameter is named c_RDG, so the field can be written without this; the effect matches
     * the other setters.
     */
    public void setC_RDG(String c_RDG) {
        C_RDG = c_RDG;
    }

    public String getMTR_STAT_2() {
        return MTR_STAT_2;
    }

    public void setMTR_STAT_2(String MTR_STAT_2) {
        this.MTR_STAT_2 = MTR_STAT_2;
    }

    public String getSUB_STAT_2() {
        return SUB_STAT_2;
    }

    public void setSUB_STAT_2(String SUB_STAT_2) {
        this.SUB_STAT_2 = SUB_STAT_2;
    }

    public String getMTR_STAT_3() {
        return MTR_STAT_3;
    }

    public void setMTR_STAT_3(String MTR_STAT_3) {
        this.MTR_STAT_3 = MTR_STAT_3;
    }

    public String getC_RDG_ERR() {
        return C_RDG_ERR;
    }

    /**
     * Same pattern as setC_RDG: the lowercase parameter name differs from the field, so no this
     * qualifier is needed.
     */
    public void setC_RDG_ERR(String c_RDG_ERR) {
        C_RDG_ERR = c_RDG_ERR;
    }

    public String getZERO_FLAG() {
        return ZERO_FLAG;
    }

    public void setZERO_FLAG(String ZERO_FLAG) {
        this.ZERO_FLAG = ZERO_FLAG;
    }

    public String getOCCUP_FLAG() {
        return OCCUP_FLAG;
    }

    public void setOCCUP_FLAG(String OCCUP_FLAG) {
        this.OCCUP_FLAG = OCCUP_FLAG;
    }

    public String getSHFT_SERNO() {
        return SHFT_SERNO;
    }

    public void setSHFT_SERNO(String SHFT_SERNO) {
        this.SHFT_SERNO = SHFT_SERNO;
    }

    public String getMSG_FRM_MR() {
        return MSG_FRM_MR;
    }

    public void setMSG_FRM_MR(String MSG_FRM_MR) {
        this.MSG_FRM_MR = MSG_FRM_MR;
    }

    public String getMTR_RDR() {
        return MTR_RDR;
    }

    public void setMTR_RDR(String MTR_RDR) {
        this.MTR_RDR = MTR_RDR;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getKWH_1A() {
        return KWH_1A;
    }

    public void setKWH_1A(String KWH_1A) {
        this.KWH_1A = KWH_1A;
    }

    public String getKWH_2A() {
        return KWH_2A;
    }

    public void setKWH_2A(String KWH_2A) {
        this.KWH_2A = KWH_2A;
    }

    public String getMAX_DEMAND() {
        return MAX_DEMAND;
    }

    public void setMAX_DEMAND(String MAX_DEMAND) {
        this.MAX_DEMAND = MAX_DEMAND;
    }

    public String getMD_OF_TM() {
        return MD_OF_TM;
    }

    public void setMD_OF_TM(String MD_OF_TM) {
        this.MD_OF_TM = MD_OF_TM;
    }

    public String getMD_OF_DT() {
        return MD_OF_DT;
    }

    public void setMD_OF_DT(String MD_OF_DT) {
        this.MD_OF_DT = MD_OF_DT;
    }

    public String getMTR_MK_ADV() {
        return MTR_MK_ADV;
    }

    public void setMTR_MK_ADV(String MTR_MK_ADV) {
        this.MTR_MK_ADV = MTR_MK_ADV;
    }

    public String getMTR_TM() {
        return MTR_TM;
    }

    public void setMTR_TM(String MTR_TM) {
        this.MTR_TM = MTR_TM;
    }

    public String getMTR_DT() {
        return MTR_DT;
    }

    public void setMTR_DT(String MTR_DT) {
        this.MTR_DT = MTR_DT;
    }

    public String getRDNG_ENTRY() {
        return RDNG_ENTRY;
    }

    public void setRDNG_ENTRY(String RDNG_ENTRY) {
        this.RDNG_ENTRY = RDNG_ENTRY;
    }

    public String getTOT_IN_SER1() {
        return TOT_IN_SER1;
    }

    public void setTOT_IN_SER1(String TOT_IN_SER1) {
        this.TOT_IN_SER1 = TOT_IN_SER1;
    }

    public String getTOT_IN_SER2() {
        return TOT_IN_SER2;
    }

    public void setTOT_IN_SER2(String TOT_IN_SER2) {
        this.TOT_IN_SER2 = TOT_IN_SER2;
    }

    public String getTIS2_NOA() {
        return TIS2_NOA;
    }

    public void setTIS2_NOA(String TIS2_NOA) {
        this.TIS2_NOA = TIS2_NOA;
    }

    public String getSER_FULL() {
        return SER_FULL;
    }

    public void setSER_FULL(String SER_FULL) {
        this.SER_FULL = SER_FULL;
    }

    public String getMR_REASON() {
        return MR_REASON;
    }

    public void setMR_REASON(String MR_REASON) {
        this.MR_REASON = MR_REASON;
    }

    public String getNC_LED() {
        return NC_LED;
    }

    public void setNC_LED(String NC_LED) {
        this.NC_LED = NC_LED;
    }

    public String getEL_LED() {
        return EL_LED;
    }

    public void setEL_LED(String EL_LED) {
        this.EL_LED = EL_LED;
    }

    public String getREV_LED() {
        return REV_LED;
    }

    public void setREV_LED(String REV_LED) {
        this.REV_LED = REV_LED;
    }

    public String getLED_STS() {
        return LED_STS;
    }

    public void setLED_STS(String LED_STS) {
        this.LED_STS = LED_STS;
    }

    public String getCONS_SLAB() {
        return CONS_SLAB;
    }

    public void setCONS_SLAB(String CONS_SLAB) {
        this.CONS_SLAB = CONS_SLAB;
    }

    /**
     * CHECK_CODE is stored and returned like any other field; nothing in this class computes it
     * from, or checks it against, the rest of the record.
     */
    public String getCHECK_CODE() {
        return CHECK_CODE;
    }

    public void setCHECK_CODE(String CHECK_CODE) {
        this.CHECK_CODE = CHECK_CODE;
    }


}
