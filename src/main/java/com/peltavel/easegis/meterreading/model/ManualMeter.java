package com.peltavel.easegis.meterreading.model;

/**
 * A meter of a downloaded MRU file, as meter reading stores it: the MTD meter record plus the
 * estimated reading kept in the manual-meter table.
 */
public class ManualMeter extends com.peltavel.easegis.mtd.model.ManualMeter {

    private String ESTIMATED_READING;

    public ManualMeter() {
    }

    /** The 32 MTD fields in their declaration order, then the estimated reading. */
    public ManualMeter(String ACCT_NO, String BKNO, String CYNO, String SERNO, String NAME, String ADD1, String ADD2, String ADD3, String DIRECTION, String CON_TY, String PR_DT, String MTR_COUNT, String AVG_CONS, String MTR_STAT_1, String MTRNO, String COLUMN, String ROW, String PR_RDG, String MFN1, String MFD1, String MSG_TO_MR, String CITY_CODE1, String CITY_CODE2, String MRU_CODE, String MRO_CODE, String MTR_MK, String MTR_RO, String EMTR_LED, String FILE_DATE, String DUMMY1, String DNLD_FLAG1, String MRUNO, String ESTIMATED_READING) {
        super(ACCT_NO, BKNO, CYNO, SERNO, NAME, ADD1, ADD2, ADD3, DIRECTION, CON_TY, PR_DT, MTR_COUNT, AVG_CONS, MTR_STAT_1, MTRNO, COLUMN, ROW, PR_RDG, MFN1, MFD1, MSG_TO_MR, CITY_CODE1, CITY_CODE2, MRU_CODE, MRO_CODE, MTR_MK, MTR_RO, EMTR_LED, FILE_DATE, DUMMY1, DNLD_FLAG1, MRUNO);
        this.ESTIMATED_READING = ESTIMATED_READING;
    }

    public String getESTIMATED_READING() {
        return ESTIMATED_READING;
    }

    public void setESTIMATED_READING(String ESTIMATED_READING) {
        this.ESTIMATED_READING = ESTIMATED_READING;
    }
}
