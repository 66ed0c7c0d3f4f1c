/*
 * Declares integer width constants, one per named field, with no methods or state. Each is a
 * static final int set from a literal, so Java copies its value into every class that reads it at
 * compile time. Changing a width therefore needs those classes recompiled as well.
 */
package com.peltavel.easegis.meterreading.constants;

public class FieldSize {

    public final static int SIZE_CON_TY = 1;
    public final static int SIZE_RDNG_ENTRY = 1;
    public final static int SIZE_CITY_CODE1 = 1;
    public final static int SIZE_BKNO = 3;
    public final static int SIZE_ZERO_FLAG = 1;
    public final static int SIZE_CITY_CODE2 = 1;
    public final static int SIZE_SERNO = 3;
    /**
     * The name width and the three address widths are all 40. Placed side by side, the three
     * address fields span 120.
     */
    public final static int SIZE_NAME = 40;
    public final static int SIZE_MR_REASON = 1;
    public final static int SIZE_AVG_CONS = 6;
    public final static int SIZE_ADD1 = 40;
    public final static int SIZE_ADD2 = 40;
    public final static int SIZE_ADD3 = 40;
    public final static int SIZE_MTRNO = 10;
    public final static int SIZE_EMTR_LED = 1;
    public final static int SIZE_MFN1 = 3;
    public final static int SIZE_MFD1 = 2;
    public final static int SIZE_REV_MTRNO = 10;
    public final static int SIZE_REV_LED = 1;
    public final static int SIZE_REV_MC = 1;
    public final static int SIZE_REV_SERNO = 3;
    /**
     * SIZE_DATE, SIZE_PR_DT, SIZE_MD_OF_DT, SIZE_MTR_DT and SIZE_FILE_DATE all share the width 8.
     * SIZE_TIME, SIZE_MD_OF_TM and SIZE_MTR_TM share 6. Changing one member of a group alone makes
     * it differ from the rest.
     */
    public final static int SIZE_DATE = 8;
    public final static int SIZE_TIME = 6;
    public final static int SIZE_PR_RDG = 8;
    public final static int SIZE_PR_DT = 8;
    public final static int SIZE_C_RDG = 8;
    public final static int SIZE_C_RDG_ERR = 2;
    public final static int SIZE_MD_OF_DT = 8;
    public final static int SIZE_MD_OF_TM = 6;
    public final static int SIZE_MAX_DEMAND = 8;
    public final static int SIZE_NC_LED = 1;
    public final static int SIZE_MTR_STAT_1 = 2;
    public final static int SIZE_MTR_STAT_2 = 2;
    public final static int SIZE_MTR_STAT_3 = 2;
    public final static int SIZE_MTR_DT = 8;
    public final static int SIZE_EL_LED = 1;
    public final static int SIZE_MTR_TM = 6;
    public final static int SIZE_COLUMN = 2;
    public final static int SIZE_ROW = 2;
    public final static int SIZE_SER_FULL = 1;
    public final static int SIZE_MTR_COUNT = 1;
    public final static int SIZE_NOA = 2;
    public final static int SIZE_TOT_IN_SER1 = 3;
    public final static int SIZE_TOT_IN_SER2 = 3;
    public final static int SIZE_CYNO = 2;
    public final static int SIZE_MRO_CODE = 20;
    public final static int SIZE_MRU_CODE = 2;
    public final static int SIZE_CONS_SLAB = 1;
    public final static int SIZE_OCCUP_FLAG = 1;
    public final static int SIZE_DNLD_FLAG1 = 1;
    public final static int SIZE_CHECK_CODE = 6;
    public final static int SIZE_DUMMY1 = 11;
    public final static int SIZE_SHFT_SERNO = 3;
    public final static int SIZE_FILE_DATE = 8;
    /**
     * The two message widths match at 30 each.
     */
    public final static int SIZE_MSG_FRM_MR = 30;
    public final static int SIZE_MSG_TO_MR = 30;
    public final static int SIZE_TIS2_NOA = 2;
    public final static int SIZE_LED_STS = 1;
    public final static int SIZE_SUB_STAT_2 = 2;
    public final static int SIZE_MTR_RO = 1;
    public final static int SIZE_MTR_MK = 1;
    public final static int SIZE_MTR_MK_ADV = 1;
    /**
     * At 32, SIZE_DIRECTION is the widest width after the 40-wide name and address fields.
     */
    public final static int SIZE_DIRECTION = 32;
    public final static int SIZE_ACCT_NO = 9;
    public final static int SIZE_MTR_RDR = 8;
    /**
     * Both KWH widths are 8, the same as SIZE_PR_RDG, SIZE_C_RDG and SIZE_MAX_DEMAND.
     */
    public final static int SIZE_KWH_1A = 8;
    public final static int SIZE_KWH_2A = 8;
}
