/*
 * Integer width constants, one per named field, grouped by blank lines into six blocks, with
 * several widths repeated across blocks, such as 8 for SIZE_DATE and SIZE_PR_DT or 10 for
 * SIZE_MTRNO and SIZE_REV_MTRNO. They are compile-time constants, so Java inlines their values
 * into the code that uses them, and that code must be rebuilt when a width here changes.
 */
package com.peltavel.easegis.mtd.constants;

public class FieldSize {

	/**
	 * Widths in this block add up to 1+2+3+2+2+6+8+8+6 = 38; laid end to end in this order,
	 * SIZE_CHECK_CODE would begin at offset 1+2+3+2+2 = 10.
	 */
	public static final int SIZE_DNLD_FLAG1 = 1;
	public static final int SIZE_MRU_CODE = 2;
	public static final int SIZE_BKNO = 3;
	public static final int SIZE_COLUMN = 2;
	public static final int SIZE_ROW = 2;
	public static final int SIZE_CHECK_CODE = 6;
	public static final int SIZE_FILE_DATE = 8;
	public static final int SIZE_DATE = 8;
	public static final int SIZE_TIME = 6;

	/**
	 * This block totals 179, of which 160 comes from the four 40-wide fields SIZE_NAME through
	 * SIZE_ADD3.
	 */
	public static final int SIZE_CYNO = 2;
	public static final int SIZE_CITY_CODE1 = 1;
	public static final int SIZE_CITY_CODE2 = 1;
	public static final int SIZE_MFD1 = 2;
	public static final int SIZE_MFN1 = 3;
	public static final int SIZE_OCCUP_FLAG = 1;
	public static final int SIZE_ACCT_NO = 9;
	public static final int SIZE_NAME = 40;
	public static final int SIZE_ADD1 = 40;
	public static final int SIZE_ADD2 = 40;
	public static final int SIZE_ADD3 = 40;

	/**
	 * This block totals 3+3+10+2+1 = 19.
	 */
	public static final int SIZE_SERNO = 3;
	public static final int SIZE_REV_SERNO = 3;
	public static final int SIZE_REV_MTRNO = 10;
	public static final int SIZE_NOA = 2;
	public static final int SIZE_CON_TY = 1;

	/**
	 * This block totals 63; SIZE_MSG_FRM_MR alone accounts for 30 of it.
	 */
	public static final int SIZE_TOT_IN_SER1 = 3;
	public static final int SIZE_MTR_COUNT = 1;
	public static final int SIZE_MTRNO = 10;
	public static final int SIZE_TIS2_NOA = 2;
	public static final int SIZE_REV_MC = 1;
	public static final int SIZE_DUMMY1 = 11;
	public static final int SIZE_MTR_STAT_1 = 2;
	public static final int SIZE_SUB_STAT_2 = 2;
	public static final int SIZE_MR_REASON = 1;
	public static final int SIZE_MSG_FRM_MR = 30;

	/**
	 * This block totals 68, with SIZE_MRO_CODE the widest at 20.
	 */
	public static final int SIZE_PR_DT = 8;
	public static final int SIZE_PR_RDG = 8;
	public static final int SIZE_MTR_STAT_2 = 2;
	public static final int SIZE_MTR_MK = 1;
	public static final int SIZE_MTR_DT = 8;
	public static final int SIZE_MTR_TM = 6;
	public static final int SIZE_MTR_STAT_3 = 2;
	public static final int SIZE_MTR_RO = 1;
	public static final int SIZE_TOT_IN_SER2 = 3;
	public static final int SIZE_MTR_RDR = 8;
	public static final int SIZE_RDNG_ENTRY = 1;
	public static final int SIZE_MRO_CODE = 20;

	/**
	 * This largest block totals 128; SIZE_DIRECTION at 32 and SIZE_MSG_TO_MR at 30 make up almost
	 * half of it, and SIZE_MD_OF_DT and SIZE_MD_OF_TM repeat the widths of SIZE_DATE and
	 * SIZE_TIME.
	 */
	public static final int SIZE_SHFT_SERNO = 3;
	public static final int SIZE_C_RDG_ERR = 2;
	public static final int SIZE_C_RDG = 8;
	public static final int SIZE_MTR_MK_ADV = 1;
	public static final int SIZE_MD_OF_DT = 8;
	public static final int SIZE_MD_OF_TM = 6;
	public static final int SIZE_CONS_SLAB = 1;
	public static final int SIZE_SER_FULL = 1;
	public static final int SIZE_MAX_DEMAND = 8;
	public static final int SIZE_AVG_CONS = 6;
	public static final int SIZE_DIRECTION = 32;
	public static final int SIZE_NC_LED = 1;
	public static final int SIZE_REV_LED = 1;
	public static final int SIZE_EL_LED = 1;
	public static final int SIZE_EMTR_LED = 1;
	public static final int SIZE_LED_STS = 1;
	public static final int SIZE_KWH_1A = 8;
	public static final int SIZE_KWH_2A = 8;
	public static final int SIZE_MSG_TO_MR = 30;
	public static final int SIZE_ZERO_FLAG = 1;

}
