/*
 * Keeps the app's local SQLite store in five tables: MRU records assigned to a payroll number, the
 * meters downloaded for each MRU, the readings entered for those meters, meters added in the
 * field, and meter photos waiting to be sent. Each public method gets the database from
 * SQLiteOpenHelper, runs one query or write, and returns a boolean, a count as a string, or a
 * list. Most methods catch exceptions and fall back to a default result. A text update_flag links
 * the tables: an MRU row moves from "0" to "1" to "2", and a meter row moves from "0" to "1" once
 * insertUpdatedMeterData stores its reading. The counting, listing and service-number sorting
 * queries all read these flags, while image rows carry their own send flag and a timestamp that
 * deleteOldImages uses to purge them after seven days.
 */
package com.peltavel.easegis.meterreading.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.peltavel.easegis.meterreading.model.ManualMeter;
import com.peltavel.easegis.meterreading.model.NewMeter;
import com.peltavel.easegis.meterreading.model.ServiceNoDetails;
import com.peltavel.easegis.meterreading.model.UpdatedManualMeter;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DBHelperManualMeter extends SQLiteOpenHelper {
    /**
     * Holds the error text built in deleteOldImages or truncateTable just before it is passed to
     * Utils.writeLog. Each failure overwrites the previous text.
     */
    private String logError;
    // Database Version
    private static final int DATABASE_VERSION = 18;
    /**
     * Kept for the Utils.writeLog calls in deleteOldImages and truncateTable.
     * insertManualMeterData takes its own Context parameter, which shadows this field inside that
     * method.
     */
    private Context context;


    /**
     * Name of the database file that SQLiteOpenHelper creates in the app's private database
     * directory. Changing it starts a fresh, empty store and leaves the old file in place.
     */
    private static final String DATABASE_NAME = "manualmeterreading.db";

    /**
     * Table names are used both in the CREATE strings below and in every query. Renaming one here
     * changes the SQL everywhere, but existing installs keep the old table, because onUpgrade only
     * adds the image table.
     */
    private static final String TABLE_MRU_MASTER = "mru_master";
    private static final String TABLE_MANUAL_METER_DATA = "manual_meter_table";
    /**
     * Public so callers can pass it to truncateTable, which takes any table name.
     */
    public static final String TABLE_MTR_IMAGE = "mtr_image_table";
    private static final String TABLE_UPDATED_MANUAL_METER = "updated_manual_meter";
    private static final String TABLE_NEW_METER_DATA = "new_meter_table";

    // COLUMN NAMES
    public final static String COLUMN_MRU_NO = "mru_no";
    /**
     * Payroll number of the reader who owns an MRU or an image row. getNewMeterRecords matches it
     * against mtr_rdr instead, because the new-meter table has no payroll column.
     */
    public final static String COLUMN_PAYROLL = "payroll";
    /**
     * MRU date, stored as text exactly as the caller passes it. checkIfMRUExist and
     * getUpdatedManualMeterData compare it by plain string equality, so the same date written in
     * another format does not match.
     */
    public final static String COLUMN_MRU_DATE = "mru_date";

    private static final String COLUMN_ACCT_NO = "acct_no";
    private static final String COLUMN_BKNO = "bkno";
    private static final String COLUMN_CYNO = "cyno";
    public final static String COLUMN_SERNO = "serno";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ADD1 = "add1";
    private static final String COLUMN_ADD2 = "add2";
    private static final String COLUMN_ADD3 = "add3";
    private static final String COLUMN_DIRECTION = "direction";
    private static final String COLUMN_CON_TY = "con_ty";
    private static final String COLUMN_PR_DT = "pr_dt";
    private static final String COLUMN_MTR_COUNT = "mtr_count";
    private static final String COLUMN_AVG_CONS = "avg_cons";
    private static final String COLUMN_MTR_STAT_1 = "mtr_stat_1";
    public final static String COLUMN_MTRNO = "mtrno";
    private static final String COLUMN_COLUMN = "column";
    private static final String COLUMN_ROW = "row";
    private static final String COLUMN_PR_RDG = "pr_rdg";
    private static final String COLUMN_MFN1 = "mfn1";
    private static final String COLUMN_MFD1 = "mfd1";
    private static final String COLUMN_MSG_TO_MR = "msg_to_mr";
    private static final String COLUMN_CITY_CODE1 = "city_code1";
    private static final String COLUMN_CITY_CODE2 = "city_code2";
    private static final String COLUMN_MRU_CODE = "mru_code";
    private static final String COLUMN_MRO_CODE = "mro_code";
    private static final String COLUMN_MTR_MK = "mtr_mk";
    private static final String COLUMN_MTR_RO = "mtr_ro";
    private static final String COLUMN_EMTR_LED = "emtr_led";
    private static final String COLUMN_FILE_DATE = "file_date";
    private static final String COLUMN_DUMMY1 = "dummy1";
    private static final String COLUMN_DNLD_FLAG1 = "dnld_flag1";
    private static final String COLUMN_UPDATE_FLAG = "update_flag";
    private static final String COLUMN_ADD_RECORD_DATE = "add_record_date";
    private static final String COLUMN_ESTIMATED_READING = "estimated_reading";

    private static final String COLUMN_NOA = "noa";
    private static final String COLUMN_REV_MTRNO = "rev_mtrno";
    private static final String COLUMN_REV_MC = "rev_mc";
    private static final String COLUMN_REV_SERNO = "rev_serno";
    private static final String COLUMN_C_RDG = "c_rdg";
    private static final String COLUMN_MTR_STAT_2 = "mtr_stat_2";
    private static final String COLUMN_SUB_STAT_2 = "sub_stat_2 ";
    private static final String COLUMN_MTR_STAT_3 = "mtr_stat_3";
    private static final String COLUMN_C_RDG_ERR = "c_rdg_err";
    private static final String COLUMN_ZERO_FLAG = "zero_flag";
    private static final String COLUMN_OCCUP_FLAG = "occup_flag";
    private static final String COLUMN_SHFT_SERNO = "shft_serno";
    private static final String COLUMN_MSG_FRM_MR = "msg_frm_mr";
    private static final String COLUMN_MTR_RDR = "mtr_rdr";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_KWH_1A = "kwh_1a";
    private static final String COLUMN_KWH_2A = "kwh_2a";
    private static final String COLUMN_MAX_DEMAND = "max_demand";
    private static final String COLUMN_MD_OF_TM = "md_of_tm";
    private static final String COLUMN_MD_OF_DT = "md_of_dt";
    private static final String COLUMN_MTR_MK_ADV = "mtr_mk_adv";
    private static final String COLUMN_MTR_TM = "mtr_tm";
    private static final String COLUMN_MTR_DT = "mtr_dt";
    private static final String COLUMN_RDNG_ENTRY = "rdng_entry";
    private static final String COLUMN_TOT_IN_SER1 = "tot_in_ser1";
    private static final String COLUMN_TOT_IN_SER2 = "tot_in_ser2";
    private static final String COLUMN_TIS2_NOA = "tis2_noa";
    private static final String COLUMN_SER_FULL = "ser_full";
    private static final String COLUMN_MR_REASON = "mr_reason";
    private static final String COLUMN_NC_LED = "nc_led";
    private static final String COLUMN_EL_LED = "el_led";
    private static final String COLUMN_REV_LED = "rev_led";
    private static final String COLUMN_LED_STS = "led_sts";
    private static final String COLUMN_CONS_SLAB = "cons_slab";
    private static final String COLUMN_CHECK_CODE = "check_code";


    private static final String COLUMN_NW_MTR_NUM = "nw_mtr_num";
    private static final String COLUMN_NW_MTR_COL = "nw_mtr_col";
    private static final String COLUMN_NW_MTR_ROW = "nw_mtr_row";
    private static final String COLUMN_NW_MTR_SER = "nw_mtr_ser";
    private static final String COLUMN_NW_MTR_RDG = "nw_mtr_rdg";
    private static final String COLUMN_NW_MTR_CNT = "nw_mtr_cnt";
    private static final String COLUMN_NR_OLD_MTR = "nr_old_mtr";
    private static final String COLUMN_NW_MTR_STS = "nw_mtr_sts";
    private static final String COLUMN_CHG_ACCTNO = "chg_acctno";
    private static final String COLUMN_FND_IN_SER = "fnd_in_ser";
    private static final String COLUMN_NW_MTR_MSG = "nw_mtr_msg";
    private static final String COLUMN_NM_CITY_CD1 = "nm_city_cd1";
    private static final String COLUMN_NM_CITY_CD2 = "nm_city_cd2";
    private static final String COLUMN_NM_MRU_CD = "nm_mru_cd";
    private static final String COLUMN_NW_MTR_CYC = "nw_mtr_cyc";
    private static final String COLUMN_NW_MTR_BK = "nw_mtr_bk";


    // Mobile Images table Column names
    public static final String COLUMN_IMG_NAME = "mtr_img";
    public static final String COLUMN_MTR_IMG = "column_mtr_img";
    public static final String COLUMN_SEND_FLAG = "sendflag";
    public static final String COLUMN_MOBILE_TRANSACTION_DATE = "mobile_transaction_date";


    private static final String BLOB_TYPE = " BLOB";
    private static final String AUTOINCREMENT = " AUTOINCREMENT";
    private static final String INT_TYPE = " INTEGER";
    /**
     * SET_FLAG and UN_SET_FLAG are the "1" and "0" values written to and compared with
     * update_flag. The third state, "2", has no constant and appears as a literal in
     * updateMRUSubmittedStatus, checkMRUPartialCondition, getSubmittedMRU and
     * getServerSubmittedMRU.
     */
    private static final String SET_FLAG = "1";
    private static final String UN_SET_FLAG = "0";
    private static final String TEXT_TYPE = " TEXT";
    /**
     * DEFAULT, NOT_NULL, UNIQUE and the type constants each begin with a space, so the CREATE
     * strings can join them directly after a column name without adding separators.
     */
    private static final String DEFAULT = " DEFAULT";
    private static final String UNIQUE = " UNIQUE";
    private static final String COMMA_SEP = ",";
    private static final String PRIMARY_KEY = " PRIMARY KEY";
    private static final String NOT_NULL = " NOT NULL";
    private static final String SPACE = " ";


    /**
     * Every column is TEXT. The flag is declared NOT NULL DEFAULT 0, and TEXT affinity stores that
     * default as '0', so a row inserted by insertMRUData without a flag still matches the "0"
     * comparisons in getUnassignedMRU and deleteUnAssignedMRU. UNIQUE(mru_no) ON CONFLICT IGNORE
     * means a second insert of the same MRU number is dropped without an exception, and the first
     * row's payroll and date stay in place.
     */
    private static final String CREATE_TABLE_MRU_MASTER =
            "CREATE TABLE " + TABLE_MRU_MASTER + " ("
                    + COLUMN_MRU_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_PAYROLL + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MRU_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_UPDATE_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP
                    + COLUMN_ADD_RECORD_DATE + TEXT_TYPE + COMMA_SEP
                    + " UNIQUE(" + COLUMN_MRU_NO + ")" + " ON CONFLICT IGNORE"
                    + ");";


    private static final String DELETE_TABLE_MRU_MASTER =
            "DROP TABLE IF EXISTS " + TABLE_MRU_MASTER;

    /**
     * The meter table repeats the MRU number, payroll and date on every meter row, so per-MRU
     * queries need no join. UNIQUE(mtrno) ON CONFLICT IGNORE keeps one row per meter number across
     * all MRUs. The same meter in a later download is skipped, and updates keyed by mtrno touch at
     * most one row. SQLite treats NULLs as distinct in a UNIQUE constraint, so rows with a null
     * meter number are not limited. update_flag defaults to '0', which marks a meter as still
     * pending.
     */
    private static final String CREATE_TABLE_MANUAL_METER =
            "CREATE TABLE " + TABLE_MANUAL_METER_DATA + " ("
                    + COLUMN_MRU_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_PAYROLL + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MRU_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ACCT_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_BKNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CYNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_SERNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NAME + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ADD1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ADD2 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ADD3 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_DIRECTION + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CON_TY + TEXT_TYPE + COMMA_SEP
                    + COLUMN_PR_DT + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_COUNT + TEXT_TYPE + COMMA_SEP
                    + COLUMN_AVG_CONS + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_STAT_1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTRNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_COLUMN + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ROW + TEXT_TYPE + COMMA_SEP
                    + COLUMN_PR_RDG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MFN1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MFD1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MSG_TO_MR + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CITY_CODE1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CITY_CODE2 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MRU_CODE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MRO_CODE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_MK + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_RO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_EMTR_LED + TEXT_TYPE + COMMA_SEP
                    + COLUMN_FILE_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_DUMMY1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_DNLD_FLAG1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_UPDATE_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP
                    + COLUMN_ADD_RECORD_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ESTIMATED_READING + TEXT_TYPE + COMMA_SEP
                    + " UNIQUE(" + COLUMN_MTRNO + ")" + " ON CONFLICT IGNORE"
                    + ");";

    private static final String DELETE_TABLE_MANUAL_METER =
            "DROP TABLE IF EXISTS " + TABLE_MANUAL_METER_DATA;


    /**
     * Rows here are meters recorded in the field. The UNIQUE(nw_mtr_num) ON CONFLICT IGNORE clause
     * silently drops a second entry with the same new meter number, so insertNewMeter then reports
     * false.
     */
    private static final String CREATE_TABLE_NEW_METER =
            "CREATE TABLE " + TABLE_NEW_METER_DATA + " ("
                    + COLUMN_MRU_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_NUM + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_COL + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_ROW + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_SER + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_RDG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_CNT + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NR_OLD_MTR + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_STS + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CHG_ACCTNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_FND_IN_SER + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_MSG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_RDR + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NM_CITY_CD1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NM_CITY_CD2 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NM_MRU_CD + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_CYC + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NW_MTR_BK + TEXT_TYPE + COMMA_SEP
                    + COLUMN_TIME + TEXT_TYPE + COMMA_SEP
                    + COLUMN_DATE + TEXT_TYPE + COMMA_SEP
                    + " UNIQUE(" + COLUMN_NW_MTR_NUM + ")" + " ON CONFLICT IGNORE"
                    + ");";

    private static final String DELETE_TABLE_NEW_METER =
            "DROP TABLE IF EXISTS " + TABLE_NEW_METER_DATA;


    /**
     * One reading row per meter number, enforced by UNIQUE(mtrno) ON CONFLICT IGNORE.
     * insertUpdatedMeterData also checks for an existing row before inserting. The counting
     * methods getReadingTakenMeters and getReadingEmptyMeters read c_rdg from this table.
     */
    private static final String CREATE_TABLE_UPDATED_MANUAL_METER =
            "CREATE TABLE " + TABLE_UPDATED_MANUAL_METER + " ("
                    + COLUMN_MRU_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MRU_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ACCT_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTRNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NOA + TEXT_TYPE + COMMA_SEP
                    + COLUMN_REV_MTRNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_REV_MC + TEXT_TYPE + COMMA_SEP
                    + COLUMN_REV_SERNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_C_RDG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_STAT_2 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_SUB_STAT_2 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_STAT_3 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_C_RDG_ERR + TEXT_TYPE + COMMA_SEP
                    + COLUMN_ZERO_FLAG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_OCCUP_FLAG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_SHFT_SERNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MSG_FRM_MR + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_RDR + TEXT_TYPE + COMMA_SEP
                    + COLUMN_TIME + TEXT_TYPE + COMMA_SEP
                    + COLUMN_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_KWH_1A + TEXT_TYPE + COMMA_SEP
                    + COLUMN_KWH_2A + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MAX_DEMAND + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MD_OF_TM + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MD_OF_DT + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_MK_ADV + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_TM + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_DT + TEXT_TYPE + COMMA_SEP
                    + COLUMN_RDNG_ENTRY + TEXT_TYPE + COMMA_SEP
                    + COLUMN_TOT_IN_SER1 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_TOT_IN_SER2 + TEXT_TYPE + COMMA_SEP
                    + COLUMN_TIS2_NOA + TEXT_TYPE + COMMA_SEP
                    + COLUMN_SER_FULL + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MR_REASON + TEXT_TYPE + COMMA_SEP
                    + COLUMN_NC_LED + TEXT_TYPE + COMMA_SEP
                    + COLUMN_EL_LED + TEXT_TYPE + COMMA_SEP
                    + COLUMN_REV_LED + TEXT_TYPE + COMMA_SEP
                    + COLUMN_LED_STS + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CONS_SLAB + TEXT_TYPE + COMMA_SEP
                    + COLUMN_CHECK_CODE + TEXT_TYPE + COMMA_SEP
                    + " UNIQUE(" + COLUMN_MTRNO + ")" + " ON CONFLICT IGNORE"
                    + ");";

    private static final String DELETE_TABLE_UPDATED_MANUAL_METER =
            "DROP TABLE IF EXISTS " + TABLE_UPDATED_MANUAL_METER;


    /**
     * Image rows store the photo as Base64 text in column_mtr_img, not as a BLOB. UNIQUE(mtrno) ON
     * CONFLICT IGNORE keeps only the first image row per meter number. A later insert for the same
     * meter, even with a different image name, is dropped, and insertMeterImage returns false.
     */
    private static final String CREATE_TABLE_MTR_IMAGE =
            "CREATE TABLE " + TABLE_MTR_IMAGE + " ("
                    + COLUMN_MRU_NO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MRU_DATE + TEXT_TYPE + COMMA_SEP
                    + COLUMN_SERNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_PAYROLL + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTRNO + TEXT_TYPE + COMMA_SEP
                    + COLUMN_IMG_NAME + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MTR_IMG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_SEND_FLAG + TEXT_TYPE + COMMA_SEP
                    + COLUMN_MOBILE_TRANSACTION_DATE + TEXT_TYPE + COMMA_SEP
                    + " UNIQUE(" + COLUMN_MTRNO + ")" + " ON CONFLICT IGNORE"
                    + ");";

    private static final String DELETE_TABLE_MTR_IMAGE =
            "DROP TABLE IF EXISTS " + TABLE_MTR_IMAGE;

    /**
     * Does not open the database. SQLiteOpenHelper opens it on the first getReadableDatabase or
     * getWritableDatabase call. At that point it runs onCreate for a new file, or onUpgrade when
     * the stored schema version is lower than DATABASE_VERSION.
     */
    public DBHelperManualMeter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Runs once, when the database file is first created, and builds all five tables. The tables
     * have no foreign keys, so the creation order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MRU_MASTER);
        db.execSQL(CREATE_TABLE_MANUAL_METER);
        db.execSQL(CREATE_TABLE_UPDATED_MANUAL_METER);
        db.execSQL(CREATE_TABLE_NEW_METER);
        db.execSQL(CREATE_TABLE_MTR_IMAGE);
    }


    /**
     * Runs whenever the stored version is lower than DATABASE_VERSION, whatever the old version
     * was. It ignores both version numbers and only makes sure the image table exists. The other
     * four tables keep whatever schema the device already has.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Rebuilds the image CREATE statement with an IF NOT EXISTS guard. The substring after
        // "CREATE TABLE" is " mtr_image_table (mru_no TEXT,...);", so the executed SQL becomes
        // "CREATE TABLE IF NOT EXISTS mtr_image_table (...);". If the table is already there, the
        // statement does nothing and raises no error.
        db.execSQL("CREATE TABLE IF NOT EXISTS" + CREATE_TABLE_MTR_IMAGE.substring("CREATE TABLE".length()));
    }


    /* *************************************************************************************************************************************************************************
     ***************************************************************   MRU SPECIFIC  QUERIES  ****************************************************************************MRU SPECIFIC QUERIES START
     *************************************************************************************************************************************************************************
     */


    public boolean insertMRUData(String MRU_NO, String PAYROLLNO, String MRU_DATE, String CURRENTDATE) {
        // Adds one MRU row with the flag left at its default '0'. It returns true only when a new
        // row was written. Any exception, including a failure to open the database, is swallowed
        // and gives false.
        boolean recordAdded = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_MRU_NO, MRU_NO);
            contentValues.put(COLUMN_PAYROLL, PAYROLLNO);
            contentValues.put(COLUMN_MRU_DATE, MRU_DATE);
            contentValues.put(COLUMN_ADD_RECORD_DATE, CURRENTDATE);


            // SQLiteDatabase.insert returns the new rowid, or -1 on error. A duplicate MRU number
            // is dropped by the table's IGNORE clause, so it raises no exception here.
            long result = db.insert(TABLE_MRU_MASTER, null, contentValues);

            // Rowids start at 1, so a positive result means a row was added. The -1 error value
            // leaves recordAdded false.
            if (result > 0) {
                recordAdded = true;
                Log.i("MRU DATA ", MRU_NO + " INSERTED SUCCESSFULLY by user: " + PAYROLLNO);
            }

        } catch (Exception e) {
        }

        return recordAdded;

    }


    /**
     * Reports whether the given MRU number, assigned to the given payroll number, has flag "2".
     * The WHERE clause is built from only those three values. Any query failure is logged and
     * gives false.
     */
    public boolean checkMRUPartialCondition(String MRU, String MRU_DATE, String PAYROLLNO, int TYPE_CHECK) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selection = COLUMN_MRU_NO + "= ? AND " + COLUMN_PAYROLL + "= ? AND " + COLUMN_UPDATE_FLAG + "= ?";
            String[] selectionArgs;

            selectionArgs = new String[]{MRU, PAYROLLNO, "2"};
            Cursor cursor = db.query(
                    TABLE_MRU_MASTER,     // The table to query
                    new String[]{COLUMN_MRU_NO, COLUMN_PAYROLL},        // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    null                                                                     // The sort order
            );


            // The loop body sets hasValues and breaks on its first pass, so it runs at most once.
            // hasValues is therefore true exactly when the cursor has a first row, i.e. at least
            // one match.
            cursor.moveToFirst();
            boolean hasValues = false;
            while (cursor.isAfterLast() == false) {
                hasValues = true;
                break;
            }
            if (hasValues) {
                cursor.close();
                return hasValues;
            } else {
                cursor.close();
                db.isOpen();
                return false;
            }

        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
            return false;
        }
    }


    /**
     * True when a row matches the MRU number, MRU date and payroll number all at once. A matching
     * MRU number with a different date or payroll counts as absent. Exceptions are swallowed and
     * give false.
     */
    public boolean checkIfMRUExist(String MRUNO, String MRU_DATE, String PAYROLLNO) {
        boolean recordExist = false;
        try {
            String[] selectionArgs = new String[]{MRUNO, MRU_DATE, PAYROLLNO};
            String selection = COLUMN_MRU_NO + "= ?" + " AND " + COLUMN_MRU_DATE + "= ?" + " AND " + COLUMN_PAYROLL + "= ?";
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_PAYROLL
            };

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(
                    TABLE_MRU_MASTER,                                                // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    null                                                                    // The sort order
            );

            cursor.moveToFirst();
            // Walks every matching row and sets the same flag each time. Since mru_no is unique,
            // at most one row can match, and the loop ends once the cursor passes the last row.
            while (cursor.isAfterLast() == false) {

                recordExist = true;
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {

        }

        return recordExist;
    }


    /**
     * Returns one string per MRU row, sorted as text by MRU number, with four fields joined by
     * underscores. On a query failure it returns the entries gathered so far. deleteUnAssignedMRU
     * accepts strings in this format, because it keeps only the part before the first underscore.
     */
    public ArrayList<String> getAllMRU() {
        ArrayList<String> mruList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_MRU_DATE,
                    COLUMN_UPDATE_FLAG,
                    COLUMN_ADD_RECORD_DATE

            };

            String sortOrder = COLUMN_MRU_NO;
            Cursor MRUCursor = db.query(
                    TABLE_MRU_MASTER,                                                 // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    null,                                                                   // The columns for the WHERE clause
                    null,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                                    // The sort order
            );

            MRUCursor.moveToFirst();
            while (MRUCursor.isAfterLast() == false) {
                // Example: MRU "4501", date "01/02/2020", flag "1" and record date "d" produce
                // "4501_01/02/2020_1_d". A null column appears as the text "null" in the joined
                // string.
                mruList.add((MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_NO)) + "_" + MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_DATE))) + "_" + MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_UPDATE_FLAG)) + "_" + MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_ADD_RECORD_DATE)));
                MRUCursor.moveToNext();
            }
            MRUCursor.close();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruList;
    }


    /**
     * Lists MRU numbers whose flag is still "0", in text order. The list begins with a fixed
     * "SELECT" entry, so the first real MRU is at index 1.
     */
    public ArrayList<String> getUnassignedMRU() {

        ArrayList<String> mruList = new ArrayList<>();
        // Added before the query runs, so even an empty table or a failed query returns a
        // one-element list holding only "SELECT".
        mruList.add("SELECT");


        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_UPDATE_FLAG + "= ?";
            String[] selectionArgs = {UN_SET_FLAG};
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_PAYROLL

            };

            String sortOrder = COLUMN_MRU_NO;
            Cursor MRUCursor = db.query(
                    TABLE_MRU_MASTER,                                                 // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                                    // The sort order
            );

            MRUCursor.moveToFirst();
            while (MRUCursor.isAfterLast() == false) {
                mruList.add(MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_NO)));
                MRUCursor.moveToNext();
            }
            MRUCursor.close();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruList;
    }


    /**
     * Lists MRU numbers whose flag is "1", the value updateMRUStatus writes, sorted as text. Rows
     * already moved on to "2" are left out.
     */
    public ArrayList<String> getUpdatedMRU() {

        ArrayList<String> mruList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();


            String selection = COLUMN_UPDATE_FLAG + "= ?";
            String[] selectionArgs = {SET_FLAG};
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_PAYROLL

            };

            String sortOrder = COLUMN_MRU_NO;
            Cursor MRUCursor = db.query(
                    TABLE_MRU_MASTER,                                                 // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                                    // The sort order
            );

            MRUCursor.moveToFirst();
            while (MRUCursor.isAfterLast() == false) {
                mruList.add(MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_NO)));
                MRUCursor.moveToNext();
            }
            MRUCursor.close();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruList;
    }


    /**
     * Lists MRUs with flag "1" or "2" as "mru_flag" strings. For example, MRU 4501 after
     * updateMRUSubmittedStatus shows as "4501_2", and before it as "4501_1", so callers can split
     * on the underscore to tell the two states apart.
     */
    public ArrayList<String> getSubmittedMRU() {
        ArrayList<String> mruList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_UPDATE_FLAG + "= ? OR " + COLUMN_UPDATE_FLAG + "= ?";
            String[] selectionArgs = new String[]{"2", "1"};
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_PAYROLL,
                    COLUMN_UPDATE_FLAG
            };

            String sortOrder = COLUMN_MRU_NO;
            Cursor MRUCursor = db.query(
                    TABLE_MRU_MASTER,                                                 // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                               // The sort order
            );

            MRUCursor.moveToFirst();
            while (MRUCursor.isAfterLast() == false) {
                mruList.add(MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_NO)) + "_" + MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_UPDATE_FLAG)));
                MRUCursor.moveToNext();
            }
            MRUCursor.close();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruList;
    }


    /**
     * Lists only MRUs with flag "2", each as "mru_flag_date". For example, "4501_2_01/02/2020" for
     * MRU 4501 with that date. On failure it returns the entries gathered so far.
     */
    public ArrayList<String> getServerSubmittedMRU() {

        ArrayList<String> mruList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_UPDATE_FLAG + "= ?";
            String[] selectionArgs = {"2"};
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_PAYROLL,
                    COLUMN_UPDATE_FLAG,
                    COLUMN_MRU_DATE

            };

            String sortOrder = COLUMN_MRU_NO;
            Cursor MRUCursor = db.query(
                    TABLE_MRU_MASTER,                                                 // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                                    // The sort order
            );

            MRUCursor.moveToFirst();
            while (MRUCursor.isAfterLast() == false) {
                mruList.add(MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_NO)) + "_" + MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_UPDATE_FLAG))+ "_" + MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_DATE)));
                MRUCursor.moveToNext();
            }
            MRUCursor.close();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruList;
    }


    /**
     * Looks up the stored date of one MRU. It returns an empty string when the MRU is absent or
     * the query throws.
     */
    public String getMRUDate(final String MRUNO) {
        String mruDate = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_MRU_NO + " = ?";
            String[] selectionArgs = {MRUNO};
            String[] projection = {
                    COLUMN_MRU_DATE,
                    COLUMN_PAYROLL

            };
            Cursor MRUCursor = db.query(
                    TABLE_MRU_MASTER,                                   // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    null                                                                   // The sort order
            );

            MRUCursor.moveToFirst();
            // Keeps overwriting mruDate, so the last row wins. Because mru_no is unique there is
            // at most one row, and the loop leaves mruDate unchanged when there is none.
            while (MRUCursor.isAfterLast() == false) {
                mruDate = MRUCursor.getString(MRUCursor.getColumnIndex(COLUMN_MRU_DATE));
                MRUCursor.moveToNext();
            }
            MRUCursor.close();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruDate;

    }


    /**
     * Sets the MRU's flag to "1". It returns true when at least one row changed, which also holds
     * when the flag was already "1" or was "2" before, since the WHERE clause checks only the MRU
     * number.
     */
    public boolean updateMRUStatus(String MRUNO) {
        boolean recordUpdated = false;
        try {
            SQLiteDatabase db = this.getReadableDatabase();


            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_UPDATE_FLAG, SET_FLAG);

            // Which row to update, based on the MRU number
            String selection = COLUMN_MRU_NO + " = ?";
            String[] selectionArgs = {MRUNO};

            int count = db.update(TABLE_MRU_MASTER, contentValues, selection,
                    selectionArgs);


            if (count > 0) {
                recordUpdated = true;
                Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR MRU " + MRUNO + " SUCCESSFULLY");
            }


        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }

        return recordUpdated;

    }


    /**
     * Sets the MRU's flag to "2", from whatever value it had. That state is what
     * getServerSubmittedMRU lists and what checkMRUPartialCondition looks for.
     */
    public boolean updateMRUSubmittedStatus(final String MRUNO) {
        boolean recordUpdated = false;
        try {
            SQLiteDatabase db = this.getReadableDatabase();


            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_UPDATE_FLAG, "2");

            // Which row to update, based on the MRU number
            String selection = COLUMN_MRU_NO + " = ?";
            String[] selectionArgs = {MRUNO};

            int count = db.update(TABLE_MRU_MASTER, contentValues, selection,
                    selectionArgs);


            if (count > 0) {
                recordUpdated = true;
                Log.i("UPDATED ", "UPDATE SUBMIT FLAG UPDATED FOR MRU " + MRUNO + " SUCCESSFULLY");
            }


        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }

        return recordUpdated;
    }


    /**
     * Deletes the MRU row only while its flag is "1". A row still at "0" or already at "2" stays
     * in place. The number of deleted rows is only logged.
     */
    public void deleteMRURecord(String mruno) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selection = COLUMN_UPDATE_FLAG + " = ?" + " AND " + COLUMN_MRU_NO + "= ?";
            String[] selectionArgs = {"1", mruno};
            int deletedRows = db.delete(TABLE_MRU_MASTER, selection, selectionArgs);
            Log.i(deletedRows + " ", " row deleted from MRU Master table");
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }


    /**
     * Deletes the MRU row whatever its flag, unlike deleteMRURecord. It leaves that MRU's meter,
     * reading and new-meter rows in place; those have their own delete methods keyed by MRU
     * number.
     */
    public void removeMRURecord(String mruno) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selection = COLUMN_MRU_NO + "= ?";
            String[] selectionArgs = {mruno};
            int deletedRows = db.delete(TABLE_MRU_MASTER, selection, selectionArgs);
            Log.i(deletedRows + " ", " row deleted from MRU Master table");
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }


    /**
     * Runs a SELECT and returns the MRU numbers that have flag "0" and are absent from the given
     * list. It removes no rows itself. The input entries may be plain MRU numbers or
     * underscore-joined strings like those from getAllMRU.
     */
    public ArrayList<String> deleteUnAssignedMRU(ArrayList<String> activeMRUArrayList) {
        ArrayList<String> mruList = new ArrayList<>();

        try {

            SQLiteDatabase db = this.getReadableDatabase();

            String ids = "";
            List<String> idArgs = new ArrayList<>();
            for (String MRU : activeMRUArrayList) {
                // split takes a regex, and "\\_" matches a literal underscore. For
                // "4501_01/02/2020_0_d", element 0 is "4501". An entry with no underscore is kept
                // whole.
                List<String> lstMRU = Arrays.asList(MRU.split("\\_"));

                ids += "?,";
                idArgs.add(lstMRU.get(0));

            }
            // Drops the trailing comma. For three entries "?,?,?," becomes "?,?,?". With an empty
            // list ids stays "", the SQL reads NOT IN (), which SQLite accepts as an empty set,
            // and every flag-"0" MRU is returned.
            ids = !ids.equals("") ? ids.substring(0, ids.length() - 1) : ids;


            // The MRU numbers are bound as parameters, one "?" per entry. The flag is compared
            // with a quoted '0' literal, which matches the text stored in the column.
            String mruDelete_query2 = "SELECT * FROM " + TABLE_MRU_MASTER + " WHERE " + COLUMN_MRU_NO
                    + " NOT IN (" + ids + ")" + " AND (" + COLUMN_UPDATE_FLAG + " = '0')";


            Cursor MRUDeleteCursor2 = getWritableDatabase().rawQuery(mruDelete_query2, idArgs.toArray(new String[0]));

            MRUDeleteCursor2.moveToFirst();
            while (MRUDeleteCursor2.isAfterLast() == false) {
                mruList.add(MRUDeleteCursor2.getString(MRUDeleteCursor2.getColumnIndex(COLUMN_MRU_NO)));
                MRUDeleteCursor2.moveToNext();
            }
            MRUDeleteCursor2.close();

            db.isOpen();
        } catch (Exception e) {
            Log.e("ManualMRU DB", e.toString());
        }
        return mruList;
    }


    /* *************************************************************************************************************************************************************************
     ***************************************************************   MRU SPECIFIC  QUERIES  END*********************************************************************** MRU SPECIFIC QUERIES END
     *************************************************************************************************************************************************************************
     */


    /* *************************************************************************************************************************************************************************
     ***************************************************************   MANUAL METER  SPECIFIC  QUERIES  **************************************************************** MANUAL METER  SPECIFIC  QUERIES  START
     *************************************************************************************************************************************************************************
     */


    public int insertManualMeterData(ArrayList<ManualMeter> manualMeterArrayList, String MRU_NO, String MRU_DATE, String PAYROLLNO, String CURRENTDATE, Context context) {
        // Writes a downloaded batch of meters for one MRU in a single transaction and returns how
        // many rows were actually added. Each row gets the MRU number, payroll, MRU date and the
        // caller's current date along with the item's fields. Failed items are written to the app
        // log through Utils.writeLog instead of being thrown.
        SQLiteDatabase db = this.getWritableDatabase();

        int meterAdded = 0;
        long result = 0;

        try {
            // The transaction lets all inserts commit together at endTransaction. An exception
            // outside the per-item handlers rolls back the whole batch, because
            // setTransactionSuccessful is then never reached.
            db.beginTransaction();


            // With an empty list nothing is inserted, the transaction is never marked successful,
            // and the method returns 0.
            if (manualMeterArrayList.size() > 0) {


                for (ManualMeter item : manualMeterArrayList) {
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMN_ACCT_NO, item.getACCT_NO());
                        contentValues.put(COLUMN_BKNO, item.getBKNO());
                        contentValues.put(COLUMN_CYNO, item.getCYNO());
                        contentValues.put(COLUMN_SERNO, item.getSERNO());
                        contentValues.put(COLUMN_NAME, item.getNAME());
                        contentValues.put(COLUMN_ADD1, item.getADD1());
                        contentValues.put(COLUMN_ADD2, item.getADD2());
                        contentValues.put(COLUMN_ADD3, item.getADD3());
                        contentValues.put(COLUMN_DIRECTION, item.getDIRECTION());
                        contentValues.put(COLUMN_CON_TY, item.getCON_TY());
                        contentValues.put(COLUMN_PR_DT, item.getPR_DT());
                        contentValues.put(COLUMN_MTR_COUNT, item.getMTR_COUNT());
                        contentValues.put(COLUMN_AVG_CONS, item.getAVG_CONS());
                        contentValues.put(COLUMN_MTR_STAT_1, item.getMTR_STAT_1());
                        contentValues.put(COLUMN_MTRNO, item.getMTRNO());
                        contentValues.put(COLUMN_COLUMN, item.getCOLUMN());
                        contentValues.put(COLUMN_ROW, item.getROW());
                        contentValues.put(COLUMN_PR_RDG, item.getPR_RDG());
                        contentValues.put(COLUMN_MFN1, item.getMFN1());
                        contentValues.put(COLUMN_MFD1, item.getMFD1());
                        contentValues.put(COLUMN_MSG_TO_MR, item.getMSG_TO_MR());
                        contentValues.put(COLUMN_CITY_CODE1, item.getCITY_CODE1());
                        contentValues.put(COLUMN_CITY_CODE2, item.getCITY_CODE2());
                        contentValues.put(COLUMN_MRU_CODE, item.getMRU_CODE());
                        contentValues.put(COLUMN_MRO_CODE, item.getMRO_CODE());
                        contentValues.put(COLUMN_MTR_MK, item.getMTR_MK());
                        contentValues.put(COLUMN_MTR_RO, item.getMTR_RO());
                        contentValues.put(COLUMN_FILE_DATE, item.getFILE_DATE());

                        // The MRU fields come from the parameters, not from the item, so every row
                        // in one call shares the same MRU number, payroll, MRU date and record
                        // date.
                        contentValues.put(COLUMN_MRU_NO, MRU_NO);
                        contentValues.put(COLUMN_PAYROLL, PAYROLLNO);
                        contentValues.put(COLUMN_MRU_DATE, MRU_DATE);
                        contentValues.put(COLUMN_ADD_RECORD_DATE, CURRENTDATE);
                        contentValues.put(COLUMN_ESTIMATED_READING, item.getESTIMATED_READING());


                        // A meter number already in the table is skipped by the UNIQUE IGNORE
                        // clause and is not counted. So meterAdded can be lower than the list
                        // size, for example 48 for a list of 50 holding two repeats.
                        result = db.insert(TABLE_MANUAL_METER_DATA, null, contentValues);

                        // insert returns -1 on failure, so only positive rowids are counted. Other
                        // outcomes log the meter number to the file log.
                        if (result > 0) {
                            meterAdded++;
                        } else {
                            try {
                                Utils.writeLog(context, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tError while entering data for meter : " + item.getMTRNO());
                            } catch (Exception e1) {
                            }
                        }
                    } catch (Exception e) {
                        try {
                            Utils.writeLog(context, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tError while entering data for meter : " + e.toString());
                        } catch (Exception e1) {
                        }
                    }

                }
                // Reached after the loop even when some items failed, because each item's
                // exception is caught inside the loop. The rows that did insert are committed.
                db.setTransactionSuccessful();

            }
        } catch (Exception e) {
            try {
                Utils.writeLog(context, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tError: " + e.toString());
            } catch (Exception e1) {

            }

        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It always
            // runs, so the transaction never stays open after the method returns.
            db.endTransaction();
        }

        return meterAdded;
    }


    /**
     * Returns the pending meters (flag "0") of one MRU as ManualMeter objects, in field order.
     * Meters that already have a reading are left out. On a query failure it returns the meters
     * gathered so far.
     */
    public ArrayList<ManualMeter> readManualMeterData(String MRUNO) {
        ArrayList<ManualMeter> manualMeterList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_UPDATE_FLAG + " = ? AND " + COLUMN_MRU_NO + " = ?";
            String[] selectionArgs = {UN_SET_FLAG, MRUNO};
            String[] projection = {
                    COLUMN_ACCT_NO,
                    COLUMN_BKNO,
                    COLUMN_CYNO,
                    COLUMN_SERNO,
                    COLUMN_NAME,
                    COLUMN_ADD1,
                    COLUMN_ADD2,
                    COLUMN_ADD3,
                    COLUMN_DIRECTION,
                    COLUMN_CON_TY,
                    COLUMN_PR_DT,
                    COLUMN_MTR_COUNT,
                    COLUMN_AVG_CONS,
                    COLUMN_MTR_STAT_1,
                    COLUMN_MTRNO,
                    COLUMN_COLUMN,
                    COLUMN_ROW,
                    COLUMN_PR_RDG,
                    COLUMN_MFN1,
                    COLUMN_MFD1,
                    COLUMN_MSG_TO_MR,
                    COLUMN_CITY_CODE1,
                    COLUMN_CITY_CODE2,
                    COLUMN_MRU_CODE,
                    COLUMN_MRO_CODE,
                    COLUMN_MTR_MK,
                    COLUMN_MTR_RO,
                    COLUMN_EMTR_LED,
                    COLUMN_FILE_DATE,
                    COLUMN_DUMMY1,
                    COLUMN_DNLD_FLAG1,
                    COLUMN_MRU_NO,
                    COLUMN_ESTIMATED_READING

            };

            // Natural order of service numbers: numeric prefix first, then the non-numeric suffix
            String sortOrder = "CAST(substr(" + COLUMN_SERNO + ",1,length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                    "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)) as decimal), \n" +

                    "coalesce(substr(" + COLUMN_SERNO + ",1+length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                    "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)),''), \n" +
                    COLUMN_COLUMN + "," + COLUMN_ROW;

            // The sort key splits serno into a numeric part and the rest. It counts the digits by
            // removing 0 to 9, casts that many leading characters to a number, and then sorts by
            // the remaining text. Example: "12B", "9A" and "DUM" have 2, 1 and 0 digits, giving
            // 12, 9 and 0, so the order is DUM, 9A, 12B, while plain text order would put "12B"
            // first. Ties fall back to column and then row, compared as text.
            Cursor manualMeterCursor = db.query(
                    TABLE_MANUAL_METER_DATA,                                                    // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                                    // The sort order
            );

            manualMeterCursor.moveToFirst();
            while (manualMeterCursor.isAfterLast() == false) {
                manualMeterList.add(new ManualMeter(
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ACCT_NO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_BKNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CYNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_SERNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_NAME)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ADD1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ADD2)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ADD3)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_DIRECTION)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CON_TY)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_PR_DT)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_COUNT)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_AVG_CONS)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_STAT_1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTRNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_COLUMN)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ROW)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_PR_RDG)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MFN1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MFD1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MSG_TO_MR)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CITY_CODE1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CITY_CODE2)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MRU_CODE)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MRO_CODE)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_MK)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_RO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_EMTR_LED)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_FILE_DATE)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_DUMMY1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_DNLD_FLAG1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MRU_NO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ESTIMATED_READING))
                ));
                manualMeterCursor.moveToNext();
            }
            manualMeterCursor.close();

        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return manualMeterList;
    }


    /**
     * Fetches one meter by its number, whatever its flag or MRU. It returns null when no row
     * matches or the query throws, so callers must check for null.
     */
    public ManualMeter readSingleManualMeterData(String MTRNO) {
        ManualMeter manualMeter = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_MTRNO + " = ?";
            String[] selectionArgs = {MTRNO};
            String[] projection = {
                    COLUMN_ACCT_NO,
                    COLUMN_BKNO,
                    COLUMN_CYNO,
                    COLUMN_SERNO,
                    COLUMN_NAME,
                    COLUMN_ADD1,
                    COLUMN_ADD2,
                    COLUMN_ADD3,
                    COLUMN_DIRECTION,
                    COLUMN_CON_TY,
                    COLUMN_PR_DT,
                    COLUMN_MTR_COUNT,
                    COLUMN_AVG_CONS,
                    COLUMN_MTR_STAT_1,
                    COLUMN_MTRNO,
                    COLUMN_COLUMN,
                    COLUMN_ROW,
                    COLUMN_PR_RDG,
                    COLUMN_MFN1,
                    COLUMN_MFD1,
                    COLUMN_MSG_TO_MR,
                    COLUMN_CITY_CODE1,
                    COLUMN_CITY_CODE2,
                    COLUMN_MRU_CODE,
                    COLUMN_MRO_CODE,
                    COLUMN_MTR_MK,
                    COLUMN_MTR_RO,
                    COLUMN_EMTR_LED,
                    COLUMN_FILE_DATE,
                    COLUMN_DUMMY1,
                    COLUMN_DNLD_FLAG1,
                    COLUMN_MRU_NO,
                    COLUMN_ESTIMATED_READING

            };

            Cursor manualMeterCursor = db.query(
                    TABLE_MANUAL_METER_DATA,                                                    // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    null                                                                    // The sort order
            );

            manualMeterCursor.moveToFirst();
            while (manualMeterCursor.isAfterLast() == false) {
                // Each pass replaces manualMeter, so if more than one row matched, the last one
                // would win. With the UNIQUE mtrno constraint at most one row matches.
                manualMeter = new ManualMeter(
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ACCT_NO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_BKNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CYNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_SERNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_NAME)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ADD1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ADD2)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ADD3)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_DIRECTION)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CON_TY)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_PR_DT)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_COUNT)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_AVG_CONS)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_STAT_1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTRNO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_COLUMN)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ROW)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_PR_RDG)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MFN1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MFD1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MSG_TO_MR)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CITY_CODE1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_CITY_CODE2)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MRU_CODE)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MRO_CODE)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_MK)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTR_RO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_EMTR_LED)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_FILE_DATE)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_DUMMY1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_DNLD_FLAG1)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MRU_NO)),
                        manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_ESTIMATED_READING))
                );
                manualMeterCursor.moveToNext();
            }
            manualMeterCursor.close();

        } catch (Exception e) {

        }
        return manualMeter;
    }


    /**
     * Returns every meter number of an MRU, whatever its flag, with leading zeros removed. They
     * are ordered by city codes, MRU code, book, service number, column and row, all as plain
     * text. On failure the list gathered so far is returned.
     */
    public ArrayList<String> readManualMeterNumber(String MRUNO) {
        ArrayList<String> meterNumberList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_MRU_NO + " = ?";
            String[] selectionArgs = {MRUNO};
            String[] projection = {
                    COLUMN_MTRNO
            };

            String sortOrder = COLUMN_CITY_CODE1 + " , " +
                    COLUMN_CITY_CODE2 + " , " +
                    COLUMN_MRU_CODE + " , " +
                    COLUMN_BKNO + " , " +
                    COLUMN_SERNO + " , " +
                    COLUMN_COLUMN + " , " +
                    COLUMN_ROW;


            Cursor manualMeterCursor = db.query(
                    TABLE_MANUAL_METER_DATA,                                                    // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    sortOrder                                                                   // The sort order
            );

            manualMeterCursor.moveToFirst();
            while (manualMeterCursor.isAfterLast() == false) {
                // The regex "^0+(?!$)" removes leading zeros but keeps at least one character.
                // "000123" becomes "123", while "000" becomes "0", because the lookahead stops the
                // match before the last zero.
                meterNumberList.add(manualMeterCursor.getString(manualMeterCursor.getColumnIndex(COLUMN_MTRNO)).replaceFirst("^0+(?!$)", ""));

                manualMeterCursor.moveToNext();
            }
            manualMeterCursor.close();

        } catch (Exception e) {

        }
        return meterNumberList;
    }


    /**
     * Deletes all meter rows of an MRU. It returns true whenever no exception occurs, even if
     * nothing matched. It does not touch the reading rows, which deleteUpdatedMeterRecord removes.
     */
    public boolean deleteManualMeterRecord(String mruno) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selection = COLUMN_MRU_NO + "= ?";
            String[] selectionArgs = {mruno};
            int deletedRows = db.delete(TABLE_MANUAL_METER_DATA, selection, selectionArgs);
            Log.i(deletedRows + " ", " row deleted from Meter Master table");

            return true;
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return false;
        }

    }


    /* *************************************************************************************************************************************************************************
     *************************************************************** MANUAL METER  SPECIFIC  QUERIES  END ******************************************************************* MANUAL METER  SPECIFIC  QUERIES  END
     *************************************************************************************************************************************************************************
     */


    /* *************************************************************************************************************************************************************************
     ***************************************************************   UPDATED METER DATA  SPECIFIC  QUERIES  *******************************************************UPDATED METER DATA  SPECIFIC  QUERIES  START
     *************************************************************************************************************************************************************************
     */


    public String insertUpdatedMeterData(final String MRU_NO, final String MRU_DATE, final String ACCT_NO,
                                         final String MTRNO, final String NOA, final String REV_MTRNO,
                                         final String REV_MC, final String REV_SERNO, final String C_RDG,
                                         final String MTR_STAT_2, final String SUB_STAT_2, final String MTR_STAT_3,
                                         final String C_RDG_ERR, final String ZERO_FLAG, final String OCCUP_FLAG,
                                         final String SHFT_SERNO, final String MSG_FRM_MR, final String MTR_RDR,
                                         final String TIME, final String DATE, final String KWH_1A,
                                         final String KWH_2A, final String MAX_DEMAND, final String MD_OF_TM,
                                         final String MD_OF_DT, final String MTR_MK_ADV, final String MTR_TM,
                                         final String MTR_DT, final String RDNG_ENTRY, final String TOT_IN_SER1,
                                         final String TOT_IN_SER2, final String TIS2_NOA, final String SER_FULL,
                                         final String MR_REASON, final String NC_LED, final String EL_LED,
                                         final String REV_LED, final String LED_STS, final String CONS_SLAB,
                                         final String CHECK_CODE) {

        // Returns a status string rather than a boolean: "true" when a new reading row was stored
        // and the meter flagged, "data exists" when a reading row was already there and the
        // meter's flag was set again, and "false" otherwise. In both successful paths the meter
        // row's update_flag becomes "1", which takes it out of readManualMeterData and the pending
        // counts.
        String status = "false";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Only the list size is used. A non-empty result means a reading for this meter number
            // is already stored, so the insert branch is skipped.
            ArrayList<UpdatedManualMeter> updatedMeterList = readUpdatedManualMeterData(MTRNO);
            if (updatedMeterList.size() <= 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_MRU_NO, MRU_NO);
                contentValues.put(COLUMN_MRU_DATE, MRU_DATE);
                contentValues.put(COLUMN_ACCT_NO, ACCT_NO);
                contentValues.put(COLUMN_MTRNO, MTRNO);
                contentValues.put(COLUMN_NOA, NOA);
                contentValues.put(COLUMN_REV_MTRNO, REV_MTRNO);
                contentValues.put(COLUMN_REV_MC, REV_MC);
                contentValues.put(COLUMN_REV_SERNO, REV_SERNO);
                contentValues.put(COLUMN_C_RDG, C_RDG);
                contentValues.put(COLUMN_MTR_STAT_2, MTR_STAT_2);
                contentValues.put(COLUMN_SUB_STAT_2, SUB_STAT_2);
                contentValues.put(COLUMN_MTR_STAT_3, MTR_STAT_3);
                contentValues.put(COLUMN_C_RDG_ERR, C_RDG_ERR);
                contentValues.put(COLUMN_ZERO_FLAG, ZERO_FLAG);
                contentValues.put(COLUMN_OCCUP_FLAG, OCCUP_FLAG);
                contentValues.put(COLUMN_SHFT_SERNO, SHFT_SERNO);
                contentValues.put(COLUMN_MSG_FRM_MR, MSG_FRM_MR);
                contentValues.put(COLUMN_MTR_RDR, MTR_RDR);
                contentValues.put(COLUMN_TIME, TIME);
                contentValues.put(COLUMN_DATE, DATE);
                contentValues.put(COLUMN_KWH_1A, KWH_1A);
                contentValues.put(COLUMN_KWH_2A, KWH_2A);
                contentValues.put(COLUMN_MAX_DEMAND, MAX_DEMAND);
                contentValues.put(COLUMN_MD_OF_TM, MD_OF_TM);
                contentValues.put(COLUMN_MD_OF_DT, MD_OF_DT);
                contentValues.put(COLUMN_MTR_MK_ADV, MTR_MK_ADV);
                contentValues.put(COLUMN_MTR_TM, MTR_TM);
                contentValues.put(COLUMN_MTR_DT, MTR_DT);
                contentValues.put(COLUMN_RDNG_ENTRY, RDNG_ENTRY);
                contentValues.put(COLUMN_TOT_IN_SER1, TOT_IN_SER1);
                contentValues.put(COLUMN_TOT_IN_SER2, TOT_IN_SER2);
                contentValues.put(COLUMN_TIS2_NOA, TIS2_NOA);
                contentValues.put(COLUMN_SER_FULL, SER_FULL);
                contentValues.put(COLUMN_MR_REASON, MR_REASON);
                contentValues.put(COLUMN_NC_LED, NC_LED);
                contentValues.put(COLUMN_EL_LED, EL_LED);
                contentValues.put(COLUMN_REV_LED, REV_LED);
                contentValues.put(COLUMN_LED_STS, LED_STS);
                contentValues.put(COLUMN_CONS_SLAB, CONS_SLAB);
                contentValues.put(COLUMN_CHECK_CODE, CHECK_CODE);

                // Stores all forty values as given, with no validation. A duplicate meter number
                // would be dropped by the table's IGNORE clause, but the size check above normally
                // keeps that branch from being reached.
                long result = db.insert(TABLE_UPDATED_MANUAL_METER, null, contentValues);
                if (result > 0) {

                    try {
                        ContentValues contentValues1 = new ContentValues();
                        contentValues1.put(COLUMN_UPDATE_FLAG, SET_FLAG);
                        // Which row to update, based on the meter number
                        String selection = COLUMN_MTRNO + " = ?";
                        String[] selectionArgs = {MTRNO};

                        // Flags the downloaded meter row after the reading is stored, so the
                        // reading and the pending state stay in step. If no meter row has this
                        // number, count is 0 and the status still becomes "true".
                        int count = db.update(TABLE_MANUAL_METER_DATA, contentValues1, selection, selectionArgs);

                        if (count > 0) {
                            Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR METER " + MTRNO + " SUCCESSFULLY by user " + MTR_RDR);
                        }
                    } catch (Exception e1) {
                        Log.e("Exception ", e1.toString());
                        return "false";
                    }

                    Log.i("UPDATED METER DATA ", MTRNO + " INSERTED SUCCESSFULLY by user: " + MTR_RDR);
                    status = "true";

                }

            } else {

                // The reading already exists, so no values are changed. Only the meter's flag is
                // set again, and the status becomes "data exists" only if a meter row matched.
                try {
                    SQLiteDatabase db1 = this.getReadableDatabase();


                    ContentValues contentValues = new ContentValues();
                    contentValues.put(COLUMN_UPDATE_FLAG, SET_FLAG);

                    // Which row to update, based on the meter number
                    String selection = COLUMN_MTRNO + " = ?";
                    String[] selectionArgs = {MTRNO};

                    int count = db1.update(TABLE_MANUAL_METER_DATA, contentValues, selection,
                            selectionArgs);


                    if (count > 0) {

                        Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR METER " + MTRNO + " SUCCESSFULLY by user " + MTR_RDR);
                        status = "data exists";
                    }
                } catch (Exception e) {
                    Log.e("Exception ", e.toString());
                }

            }

        } catch (Exception e) {
            // Covers failures outside the inner handlers, such as failing to open the database.
            // The caller then gets "false".
            status = "false";
        }

        return status;
    }


    /**
     * Looks up stored readings for one meter number. Only MRU number, account number, meter number
     * and current reading are copied into each object, even though the query fetches all forty
     * columns. insertUpdatedMeterData uses the result as an existence check.
     */
    public ArrayList<UpdatedManualMeter> readUpdatedManualMeterData(String MTRNO) {
        ArrayList<UpdatedManualMeter> updatedMeterList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String[] selectionArgs = {MTRNO};
            String selection = COLUMN_MTRNO + "= ?";
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_MRU_DATE,
                    COLUMN_ACCT_NO,
                    COLUMN_MTRNO,
                    COLUMN_NOA,
                    COLUMN_REV_MTRNO,
                    COLUMN_REV_MC,
                    COLUMN_REV_SERNO,
                    COLUMN_C_RDG,
                    COLUMN_MTR_STAT_2,
                    COLUMN_SUB_STAT_2,
                    COLUMN_MTR_STAT_3,
                    COLUMN_C_RDG_ERR,
                    COLUMN_ZERO_FLAG,
                    COLUMN_OCCUP_FLAG,
                    COLUMN_SHFT_SERNO,
                    COLUMN_MSG_FRM_MR,
                    COLUMN_MTR_RDR,
                    COLUMN_TIME,
                    COLUMN_DATE,
                    COLUMN_KWH_1A,
                    COLUMN_KWH_2A,
                    COLUMN_MAX_DEMAND,
                    COLUMN_MD_OF_TM,
                    COLUMN_MD_OF_DT,
                    COLUMN_MTR_MK_ADV,
                    COLUMN_MTR_TM,
                    COLUMN_MTR_DT,
                    COLUMN_RDNG_ENTRY,
                    COLUMN_TOT_IN_SER1,
                    COLUMN_TOT_IN_SER2,
                    COLUMN_TIS2_NOA,
                    COLUMN_SER_FULL,
                    COLUMN_MR_REASON,
                    COLUMN_NC_LED,
                    COLUMN_EL_LED,
                    COLUMN_REV_LED,
                    COLUMN_LED_STS,
                    COLUMN_CONS_SLAB,
                    COLUMN_CHECK_CODE
            };

            Cursor updatedManualMeterCursor = db.query(
                    TABLE_UPDATED_MANUAL_METER,                                                    // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    null                                                                    // The sort order
            );

            updatedManualMeterCursor.moveToFirst();
            while (updatedManualMeterCursor.isAfterLast() == false) {

                // A fresh object for each row. Its other fields are not set from the cursor here.
                UpdatedManualMeter updatedMeter = new UpdatedManualMeter();

                updatedMeter.setMRU_NO(updatedManualMeterCursor.getString(updatedManualMeterCursor.getColumnIndex(COLUMN_MRU_NO)));
                updatedMeter.setACCT_NO(updatedManualMeterCursor.getString(updatedManualMeterCursor.getColumnIndex(COLUMN_ACCT_NO)));
                updatedMeter.setMTRNO(updatedManualMeterCursor.getString(updatedManualMeterCursor.getColumnIndex(COLUMN_MTRNO)));
                updatedMeter.setC_RDG(updatedManualMeterCursor.getString(updatedManualMeterCursor.getColumnIndex(COLUMN_C_RDG)));

                updatedMeterList.add(updatedMeter);

                updatedManualMeterCursor.moveToNext();
            }

            updatedManualMeterCursor.close();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return updatedMeterList;
    }


    /**
     * Deletes all reading rows of an MRU. It returns true whenever no exception occurs, even if
     * nothing matched. It does not reset the meter flags in the meter table.
     */
    public boolean deleteUpdatedMeterRecord(String mruno) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selection = COLUMN_MRU_NO + "= ?";
            String[] selectionArgs = {mruno};
            int deletedRows = db.delete(TABLE_UPDATED_MANUAL_METER, selection, selectionArgs);
            Log.i(deletedRows + " ", " row deleted from Meter Master table");
            return true;
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return false;
        }

    }


    /**
     * Returns the readings stored for one MRU and date, each paired with the service number of its
     * meter row. Readings with no matching meter row are left out by the join. The rows come back
     * in the same service-number order that readManualMeterData uses.
     */
    public ArrayList<UpdatedManualMeter> getUpdatedManualMeterData(String MRU, String MRU_DATE) {
        ArrayList<UpdatedManualMeter> updatedMeterList = new ArrayList<>();

        try {
            // Implicit inner join on meter number. The MRU number and date are checked on the
            // reading row only, so a meter row from another MRU that shares the meter number would
            // still be joined.
            String query = "SELECT m." + COLUMN_SERNO + ", u." + COLUMN_MTRNO + ", u." + COLUMN_MRU_NO + ", u." + COLUMN_MRU_DATE + ", u." + COLUMN_C_RDG
                    + " FROM " + TABLE_UPDATED_MANUAL_METER + " u, " + TABLE_MANUAL_METER_DATA + " m"
                    + " WHERE u." + COLUMN_MRU_NO + " = ? AND u." + COLUMN_MRU_DATE + " = ? AND u." + COLUMN_MTRNO + " = m." + COLUMN_MTRNO
                    + " ORDER BY "
                    + "CAST(substr(m." + COLUMN_SERNO + ",1,length(m." + COLUMN_SERNO + ")" + " - ifnull(length(" +
                    "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (m." + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)) as decimal), \n" +

                    "coalesce(substr(m." + COLUMN_SERNO + ",1+length(m." + COLUMN_SERNO + ")" + " - ifnull(length(" +
                    "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (m." + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)),''), \n" +
                    "m." + COLUMN_COLUMN + ",m." + COLUMN_ROW;

            // The two parameters bind in order to u.mru_no and u.mru_date. The columns are read
            // back under their plain names, such as serno and mtrno, without the table alias.
            Cursor updatedMeterCursor = this.getReadableDatabase().rawQuery(query, new String[]{MRU, MRU_DATE});

            updatedMeterCursor.moveToFirst();
            while (updatedMeterCursor.isAfterLast() == false) {

                UpdatedManualMeter updatedMeter = new UpdatedManualMeter();

                updatedMeter.setSERNO(updatedMeterCursor.getString(updatedMeterCursor.getColumnIndex(COLUMN_SERNO)));
                updatedMeter.setMTRNO(updatedMeterCursor.getString(updatedMeterCursor.getColumnIndex(COLUMN_MTRNO)));
                updatedMeter.setMRU_NO(updatedMeterCursor.getString(updatedMeterCursor.getColumnIndex(COLUMN_MRU_NO)));
                updatedMeter.setMRU_DATE(updatedMeterCursor.getString(updatedMeterCursor.getColumnIndex(COLUMN_MRU_DATE)));
                updatedMeter.setC_RDG(updatedMeterCursor.getString(updatedMeterCursor.getColumnIndex(COLUMN_C_RDG)));

                updatedMeterList.add(updatedMeter);

                updatedMeterCursor.moveToNext();
            }

            updatedMeterCursor.close();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return updatedMeterList;
    }

    /* *************************************************************************************************************************************************************************
     **************************************************************** UPDATED METER DATA  SPECIFIC  QUERIES  END **************************************************************UPDATED METER DATA  SPECIFIC  QUERIES  END
     *************************************************************************************************************************************************************************
     */


    public boolean insertNewMeter(String MRU_NO, String NW_MTR_NUM, String NW_MTR_COL, String NW_MTR_ROW, String NW_MTR_SER, String NW_MTR_RDG
            , String NW_MTR_CNT, String NR_OLD_MTR, String NW_MTR_STS, String CHG_ACCTNO, String FND_IN_SER, String NW_MTR_MSG, String MTR_RDR, String NM_CITY_CD1, String NM_CITY_CD2, String NM_MRU_CD, String NW_MTR_CYC, String NW_MTR_BK, String DATE, String TIME) {

        // Stores one field-recorded meter and returns true only when a new row was written. A
        // repeated new meter number, or any exception, gives false without logging.
        boolean newMeterStored = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();


            ContentValues contentValues = new ContentValues();

            contentValues.put(COLUMN_MRU_NO, MRU_NO);
            contentValues.put(COLUMN_NW_MTR_NUM, NW_MTR_NUM);
            contentValues.put(COLUMN_NW_MTR_COL, NW_MTR_COL);
            contentValues.put(COLUMN_NW_MTR_ROW, NW_MTR_ROW);
            contentValues.put(COLUMN_NW_MTR_SER, NW_MTR_SER);
            contentValues.put(COLUMN_NW_MTR_RDG, NW_MTR_RDG);
            contentValues.put(COLUMN_NW_MTR_CNT, NW_MTR_CNT);
            contentValues.put(COLUMN_NR_OLD_MTR, NR_OLD_MTR);
            contentValues.put(COLUMN_NW_MTR_STS, NW_MTR_STS);
            contentValues.put(COLUMN_CHG_ACCTNO, CHG_ACCTNO);
            contentValues.put(COLUMN_FND_IN_SER, FND_IN_SER);
            contentValues.put(COLUMN_NW_MTR_MSG, NW_MTR_MSG);
            contentValues.put(COLUMN_MTR_RDR, MTR_RDR);
            contentValues.put(COLUMN_NM_CITY_CD1, NM_CITY_CD1);
            contentValues.put(COLUMN_NM_CITY_CD2, NM_CITY_CD2);
            contentValues.put(COLUMN_NM_MRU_CD, NM_MRU_CD);
            contentValues.put(COLUMN_NW_MTR_CYC, NW_MTR_CYC);
            contentValues.put(COLUMN_NW_MTR_BK, NW_MTR_BK);
            contentValues.put(COLUMN_DATE, DATE);
            contentValues.put(COLUMN_TIME, TIME);


            // Only a positive rowid counts as stored. The -1 returned for errors leaves
            // newMeterStored false.
            long result = db.insert(TABLE_NEW_METER_DATA, null, contentValues);

            if (result > 0) {
                Log.i("NEW METER DATA ", NW_MTR_NUM + " INSERTED SUCCESSFULLY by user: " + MTR_RDR);
                newMeterStored = true;
            }


        } catch (Exception e) {

        }

        return newMeterStored;
    }


    /**
     * Returns the new meters of one MRU that were recorded by the given reader. The payroll
     * argument is compared with mtr_rdr, the reader value stored by insertNewMeter. Rows come back
     * in no set order.
     */
    public ArrayList<NewMeter> getNewMeterRecords(String MRUNO, String PAYROLLNO) {

        ArrayList<NewMeter> newMeterList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selection = COLUMN_MRU_NO + "= ? AND " + COLUMN_MTR_RDR + "= ?";
            String[] selectionArgs = {MRUNO, PAYROLLNO};
            String[] projection = {
                    COLUMN_MRU_NO,
                    COLUMN_NW_MTR_NUM,
                    COLUMN_NW_MTR_COL,
                    COLUMN_NW_MTR_ROW,
                    COLUMN_NW_MTR_SER,
                    COLUMN_NW_MTR_RDG,
                    COLUMN_NW_MTR_CNT,
                    COLUMN_NR_OLD_MTR,
                    COLUMN_NW_MTR_STS,
                    COLUMN_CHG_ACCTNO,
                    COLUMN_FND_IN_SER,
                    COLUMN_NW_MTR_MSG,
                    COLUMN_MTR_RDR,
                    COLUMN_NM_CITY_CD1,
                    COLUMN_NM_CITY_CD2,
                    COLUMN_NM_MRU_CD,
                    COLUMN_NW_MTR_CYC,
                    COLUMN_NW_MTR_BK,
                    COLUMN_DATE,
                    COLUMN_TIME
            };

            Cursor newMeterCursor = db.query(
                    TABLE_NEW_METER_DATA,                                                    // The table to query
                    projection,                                                             // The array of columns to return (pass null to get all)
                    selection,                                                              // The columns for the WHERE clause
                    selectionArgs,                                                          // The values for the WHERE clause
                    null,                                                                   // don't group the rows
                    null,                                                                   // don't filter by row groups
                    null                                                                    // The sort order
            );

            newMeterCursor.moveToFirst();
            while (newMeterCursor.isAfterLast() == false) {

                newMeterList.add(new NewMeter(
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_MRU_NO)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_NUM)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_COL)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_ROW)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_SER)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_RDG)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_CNT)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NR_OLD_MTR)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_STS)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_CHG_ACCTNO)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_FND_IN_SER)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_MSG)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_MTR_RDR)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NM_CITY_CD1)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NM_CITY_CD2)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NM_MRU_CD)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_CYC)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_NW_MTR_BK)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_DATE)),
                        newMeterCursor.getString(newMeterCursor.getColumnIndex(COLUMN_TIME))
                ));

                newMeterCursor.moveToNext();
            }

            newMeterCursor.close();
        } catch (Exception e) {

        }

        return newMeterList;
    }


    /**
     * Deletes all new-meter rows of an MRU, whoever recorded them. It returns true whenever no
     * exception occurs, even if nothing matched.
     */
    public boolean deleteNewMeterRecord(String mruno) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selection = COLUMN_MRU_NO + "= ?";
            String[] selectionArgs = {mruno};
            int deletedRows = db.delete(TABLE_NEW_METER_DATA, selection, selectionArgs);
            Log.i(deletedRows + " ", " row deleted from Meter Master table");
            return true;
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return false;
        }

    }


    /* *************************************************************************************************************************************************************************
     *************************************************************** NUMERICAL DATA FOR MRU     ********************************************************************************** NUMERICAL DATA FOR MRU
     *************************************************************************************************************************************************************************
     */


    public String getTotalNosOfMeters(String MRU_NO) {
        // Counts all meter rows of an MRU, whatever their flag, and returns the count as a string.
        // The starting "0" is returned if the query throws.
        String totalNosOfMeters = "0";
        try {
            // COUNT(*) always yields exactly one row, even for an unknown MRU. So moveToFirst
            // succeeds and the result is "0" rather than empty.
            String MTR_COUNT_Query = "SELECT COUNT(*) FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ?";
            Cursor cursor = this.getWritableDatabase().rawQuery(MTR_COUNT_Query, new String[]{MRU_NO});
            if (cursor.moveToFirst()) {
                totalNosOfMeters = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return totalNosOfMeters;
    }


    /**
     * Counts distinct service numbers in an MRU. COUNT(DISTINCT) skips NULLs, so meters without a
     * service number are not counted, and five meters on two services give "2".
     */
    public String getNosOfServices(String MRU_NO) {
        String totalNosOfServices = "0";
        try {
            String MTR_COUNT_Query = "SELECT COUNT(DISTINCT(" + COLUMN_SERNO + ")) FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ?";
            Cursor cursor = this.getWritableDatabase().rawQuery(MTR_COUNT_Query, new String[]{MRU_NO});
            if (cursor.moveToFirst()) {
                totalNosOfServices = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return totalNosOfServices;
    }


    /**
     * Counts meter rows, not distinct services, whose service number is exactly 'DUM', compared
     * case-sensitively. Three such meters in one MRU give "3".
     */
    public String getNosOfDUMServices(String MRU_NO) {
        String totalNosOfDUMServices = "0";
        try {
            String MTR_COUNT_Query = "SELECT COUNT(*) FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ? AND " + COLUMN_SERNO + " = 'DUM'";
            Cursor cursor = this.getWritableDatabase().rawQuery(MTR_COUNT_Query, new String[]{MRU_NO});
            if (cursor.moveToFirst()) {
                totalNosOfDUMServices = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return totalNosOfDUMServices;
    }


    /**
     * Counts reading rows of an MRU whose reading is non-blank after trimming. A null c_rdg makes
     * both the trim and the comparison NULL, so such a row is counted neither here nor in
     * getReadingEmptyMeters.
     */
    public String getReadingTakenMeters(String MRU_NO) {
        String readingTakenMeter = "0";
        try {
            String MTR_COUNT_Query = "SELECT COUNT(*) FROM " + TABLE_UPDATED_MANUAL_METER + " WHERE " + COLUMN_MRU_NO + " = ? AND trim(" + COLUMN_C_RDG + ") != ''";
            Cursor cursor = this.getWritableDatabase().rawQuery(MTR_COUNT_Query, new String[]{MRU_NO});
            if (cursor.moveToFirst()) {
                readingTakenMeter = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return readingTakenMeter;
    }


    /**
     * Counts reading rows whose reading is empty or only spaces. The trim makes "   " equal to ''.
     * Null readings are not counted.
     */
    public String getReadingEmptyMeters(String MRU_NO) {
        String readingPendingMeter = "0";
        try {
            String MTR_COUNT_Query = "SELECT COUNT(*) FROM " + TABLE_UPDATED_MANUAL_METER + " WHERE " + COLUMN_MRU_NO + " = ? AND trim(" + COLUMN_C_RDG + ") = ''";
            Cursor cursor = this.getWritableDatabase().rawQuery(MTR_COUNT_Query, new String[]{MRU_NO});
            if (cursor.moveToFirst()) {
                readingPendingMeter = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return readingPendingMeter;
    }


    /**
     * Counts the meters of an MRU still at flag '0', i.e. with no stored reading. This is the
     * complement within the MRU of the flag-"1" rows counted as TAKEN in getServiceNoDetails.
     */
    public String getPendingInMRU(String MRU_NO) {
        String totalPendingMeter = "0";
        try {
            String MTR_COUNT_Query = "SELECT COUNT(*) FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ? AND " + COLUMN_UPDATE_FLAG + " = '" + UN_SET_FLAG + "'";
            Cursor cursor = this.getWritableDatabase().rawQuery(MTR_COUNT_Query, new String[]{MRU_NO});
            if (cursor.moveToFirst()) {
                totalPendingMeter = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return totalPendingMeter;
    }


    /**
     * Lists the distinct service numbers of an MRU in the numeric-then-suffix order described at
     * readManualMeterData. It has no try block, so query errors reach the caller.
     */
    public ArrayList<String> getServiceInMRU(String MRU_NO) {
        ArrayList<String> serviceNoList = new ArrayList<>();

        String SERVICESQuery = "SELECT DISTINCT(" + COLUMN_SERNO + ") FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ? ORDER BY " + " CAST(substr(" + COLUMN_SERNO + ",1,length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)) as decimal), \n" +

                "coalesce(substr(" + COLUMN_SERNO + ",1+length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)),''), \n" + COLUMN_COLUMN + "," + COLUMN_ROW;

        // String.valueOf turns a null MRU number into the text "null", so a null argument matches
        // no rows instead of failing to bind.
        Cursor cursor = this.getWritableDatabase().rawQuery(SERVICESQuery, new String[]{String.valueOf(MRU_NO)});

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            serviceNoList.add(cursor.getString(cursor.getColumnIndex(COLUMN_SERNO)));

            cursor.moveToNext();
        }

        cursor.close();
        return serviceNoList;
    }


    /**
     * Lists the distinct meter numbers of an MRU still at flag '0', in service-number order, with
     * leading zeros stripped. Query errors reach the caller.
     */
    public ArrayList<String> getMeterInMRU(String MRU_NO) {

        ArrayList<String> meterList = new ArrayList<>();

        String SERVICESQuery = "SELECT DISTINCT(" + COLUMN_MTRNO + ") FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ? AND " + COLUMN_UPDATE_FLAG +
                " = '" + UN_SET_FLAG + "' " +
                "ORDER BY " + " CAST(substr(" + COLUMN_SERNO + ",1,length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)) as decimal), \n" +

                "coalesce(substr(" + COLUMN_SERNO + ",1+length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)),''), \n" + COLUMN_COLUMN + "," + COLUMN_ROW;

        Cursor cursor = this.getWritableDatabase().rawQuery(SERVICESQuery, new String[]{String.valueOf(MRU_NO)});

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            String mtrNo = cursor.getString(cursor.getColumnIndex(COLUMN_MTRNO));
            // Null and empty meter numbers are skipped before stripping. Otherwise a null would
            // throw on replaceFirst, and "" would add a blank entry.
            if (mtrNo != null && !mtrNo.equals("")) {
                meterList.add(mtrNo.replaceFirst("^0+(?!$)", ""));
            }
            cursor.moveToNext();
        }
        cursor.close();
        return meterList;
    }

    /**
     * Lists the distinct account numbers of an MRU in plain text order, so "10" sorts before "9".
     * Query errors reach the caller.
     */
    public ArrayList<String> getCAInMRU(String MRU_NO) {
        ArrayList<String> caList = new ArrayList<>();

        String SERVICESQuery = "SELECT DISTINCT(" + COLUMN_ACCT_NO + ") FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ? ORDER BY " + COLUMN_ACCT_NO;

        Cursor cursor = this.getWritableDatabase().rawQuery(SERVICESQuery, new String[]{String.valueOf(MRU_NO)});

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            caList.add(cursor.getString(cursor.getColumnIndex(COLUMN_ACCT_NO)));

            cursor.moveToNext();
        }

        cursor.close();
        return caList;
    }


    /**
     * Lists the pending (flag '0') meter numbers of one service within an MRU, with leading zeros
     * stripped. Because serno is fixed here, the sort effectively orders by column and then row.
     */
    public ArrayList<String> getMeterInService(String MRU_NO, String SERNO) {
        ArrayList<String> meterListofService = new ArrayList<>();

        String SERVICESQuery = "SELECT DISTINCT(" + COLUMN_MTRNO + ") FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_MRU_NO + " = ? AND " + COLUMN_SERNO + " = ? AND " + COLUMN_UPDATE_FLAG +
                " = '" + UN_SET_FLAG + "' " +
                "order by " + " CAST(substr(" + COLUMN_SERNO + ",1,length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)) as decimal), \n" +

                "coalesce(substr(" + COLUMN_SERNO + ",1+length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)),''), \n" + COLUMN_COLUMN + "," + COLUMN_ROW;

        Cursor cursor = this.getWritableDatabase().rawQuery(SERVICESQuery, new String[]{String.valueOf(MRU_NO), String.valueOf(SERNO)});

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // Empty meter numbers are skipped. The same column is read twice, once for the test
            // and once for the stored value.
            if (!cursor.getString(cursor.getColumnIndex(COLUMN_MTRNO)).equals("")) {
                meterListofService.add(cursor.getString(cursor.getColumnIndex(COLUMN_MTRNO)).replaceFirst("^0+(?!$)", ""));
            }
            cursor.moveToNext();
        }
        cursor.close();
        return meterListofService;
    }


    /**
     * Builds a per-service summary for an MRU: total meters, meters with flag '1' (taken), and
     * meters with flag '0' (pending). For example, a service with three meters, one of them read,
     * gives TOTAL "3", TAKEN "1", PENDING "2". Meters with any other flag count only in TOTAL.
     */
    public List<ServiceNoDetails> getServiceNoDetails(String mru_no) {
        List<ServiceNoDetails> servicList = new ArrayList<>();

        // Each correlated subquery counts rows with the outer row's serno and the same MRU. There
        // is one output row per service, because of the GROUP BY on serno.
        String query = "SELECT " + COLUMN_SERNO + ", (select COUNT(" + COLUMN_SERNO + ") FROM " + TABLE_MANUAL_METER_DATA + " where " + COLUMN_SERNO + " = m." + COLUMN_SERNO + " and " + COLUMN_MRU_NO + " = ?" + ") AS TOTAL,"
                + " (select COUNT(" + COLUMN_SERNO + ") FROM " + TABLE_MANUAL_METER_DATA + " where " + COLUMN_SERNO + " = m." + COLUMN_SERNO + " AND " + COLUMN_UPDATE_FLAG + " == '" + SET_FLAG + "'" + " and " + COLUMN_MRU_NO + " = ?" + ") AS TAKEN ,"
                + "(select COUNT(" + COLUMN_SERNO + ") FROM " + TABLE_MANUAL_METER_DATA + " where " + COLUMN_SERNO + " = m." + COLUMN_SERNO + " AND " + COLUMN_UPDATE_FLAG + " == '" + UN_SET_FLAG + "'" + " and " + COLUMN_MRU_NO + " = ?" + ") AS PENDING "
                + "FROM " + TABLE_MANUAL_METER_DATA + " m " +
                "WHERE m." + COLUMN_MRU_NO + " = ? " +
                "group by " + COLUMN_SERNO + " ";


        query = query + " order by " + " CAST(substr(" + COLUMN_SERNO + ",1,length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)) as decimal), \n" +

                "coalesce(substr(" + COLUMN_SERNO + ",1+length(" + COLUMN_SERNO + ")" + " - ifnull(length(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (" + COLUMN_SERNO + ", '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0)),''), \n" + COLUMN_COLUMN + "," + COLUMN_ROW;


        String mruArg = String.valueOf(mru_no);
        // The MRU number is bound four times: once for each of the three subqueries and once for
        // the outer WHERE, in that order.
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{mruArg, mruArg, mruArg, mruArg});

        // A fresh cursor starts before the first row, so moveToNext alone visits every row, and
        // the loop is skipped when there are none. Query errors reach the caller.
        while (cursor.moveToNext()) {

            servicList.add(new ServiceNoDetails(
                    cursor.getString(cursor.getColumnIndex(COLUMN_SERNO)),
                    cursor.getString(cursor.getColumnIndex("TOTAL")),
                    cursor.getString(cursor.getColumnIndex("TAKEN")),
                    cursor.getString(cursor.getColumnIndex("PENDING"))
            ));

        }
        cursor.close();

        return servicList;
    }


    /**
     * Finds another meter number on the same service, ignoring MRU and flag. It returns the first
     * row SQLite yields, or "" when the service has no other meter or the query throws.
     */
    public String getNearestMeter(String METER_NO, String Service_no) {
        String nearestMeter = "";
        try {
            String NEAREST_METER_Query = "SELECT DISTINCT(" + COLUMN_MTRNO + ") FROM " + TABLE_MANUAL_METER_DATA + " WHERE " + COLUMN_SERNO + " = ? AND " + COLUMN_MTRNO + " !=?";
            Cursor cursor = this.getWritableDatabase().rawQuery(NEAREST_METER_Query, new String[]{Service_no, METER_NO});
            if (cursor.moveToFirst()) {
                nearestMeter = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return nearestMeter;
    }


    /* *************************************************************************************************************************************************************************
     *************************************************************** NUMERICAL DATA FOR MRU END **************************************************************NUMERICAL DATA FOR MRU END
     *************************************************************************************************************************************************************************
     */


/* ***************************************************************************************************************************************************************************
 *******************************   M E T E R    I M A G E    T A B L E    Q U E R I E S   ***********************************************************************************M E T E R    I M A G E    T A B L E    Q U E R I E S
 ******************************************************************************************************************************************************************************/

    /**
     * Method to insert images to database
     *
     * @return boolean image inserted
     */
    public boolean insertMeterImage(String MRU, String MRU_DATE, String ser_no, String Payroll_no, String mtr_no,
                                    String mtr_img_name, byte[] mtr_image, String send_flag) {
        // Stores one meter photo as a Base64 string, together with its MRU, service, payroll,
        // meter number, file name, send flag and the current device time. It returns true only
        // when a row was added, so a second image for an already-stored meter number gives false.
        boolean imgData = false;
        try {
            Calendar calendar = Calendar.getInstance();
            // The dd/MM/yyyy HH:mm:ss stamp must match the pattern deleteOldImages parses. If
            // either pattern changes, age checks fail with a parse error.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String date = dateFormat.format(calendar.getTime());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(DBHelperManualMeter.COLUMN_MRU_NO, MRU);
            cv.put(DBHelperManualMeter.COLUMN_MRU_DATE, MRU_DATE);
            cv.put(DBHelperManualMeter.COLUMN_SERNO, ser_no);
            cv.put(DBHelperManualMeter.COLUMN_PAYROLL, Payroll_no);
            cv.put(DBHelperManualMeter.COLUMN_MTRNO, mtr_no);
            cv.put(DBHelperManualMeter.COLUMN_IMG_NAME, mtr_img_name);
            // Null or zero-length image bytes are stored as an empty string, so the column is
            // never NULL for rows written here. Base64.DEFAULT wraps the encoded text with line
            // breaks.
            if (mtr_image != null && mtr_image.length > 0) {
                cv.put(DBHelperManualMeter.COLUMN_MTR_IMG, Base64.encodeToString(mtr_image, Base64.DEFAULT));
            } else {
                cv.put(DBHelperManualMeter.COLUMN_MTR_IMG, "");
            }
            cv.put(DBHelperManualMeter.COLUMN_SEND_FLAG, send_flag);
            cv.put(DBHelperManualMeter.COLUMN_MOBILE_TRANSACTION_DATE, date);
            try {
                // The IGNORE clause drops a duplicate meter number without an exception. In that
                // case insert reports no new row, and imgData stays false.
                if (db.insert(DBHelperManualMeter.TABLE_MTR_IMAGE, null, cv) > 0) {
                    Log.i("Inserted", mtr_no + " image inserted");
                    imgData = true;
                }
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
        } catch (Exception e) {

        }
        return imgData;
    }

    /**
     * Get a list of images that are pending or not sent
     *
     * @return ArrayList of Hashmap of all pending images
     */
    public ArrayList<HashMap<String, String>> getPendingImgList() {
        // Returns every image row not yet marked as sent, as maps keyed by the column names. Each
        // map holds the Base64 image text, ready for upload. Query errors reach the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> pendingImgList = new ArrayList<>();
        // send_flag is a TEXT column, so SQLite applies text affinity to the literal 0 and matches
        // rows stored as "0". Rows with "1", set by updateSendImageFlag, are left out.
        Cursor c = db.rawQuery("SELECT * FROM " + DBHelperManualMeter.TABLE_MTR_IMAGE + " WHERE " + DBHelperManualMeter.COLUMN_SEND_FLAG + " = 0", null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mru_no", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_MRU_NO)));
                map.put("mru_date", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_MRU_DATE)));
                map.put("serno", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_SERNO)));
                map.put("payroll", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_PAYROLL)));
                map.put("mtrno", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_MTRNO)));
                map.put("mtr_img", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_IMG_NAME)));
                // If reading the encoded image throws, an empty string is stored under that key,
                // so the row's other fields are still returned.
                try {
                    map.put("column_mtr_img", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_MTR_IMG)));
                } catch (Exception ignored) {
                    map.put("column_mtr_img", "");
                }
                map.put("mobile_transaction_date", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_MOBILE_TRANSACTION_DATE)));

                pendingImgList.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return pendingImgList;
    }

    /**
     * Returns the MRU number and image name of every image row for one service in one MRU, whether
     * sent or not. The list is empty when none match.
     */
    public ArrayList<HashMap<String, String>> getSameServiceImg(String serNo, String MRU) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> pendingImgList = new ArrayList<>();
        Cursor c = db.query(DBHelperManualMeter.TABLE_MTR_IMAGE, new String[]{COLUMN_MRU_NO, DBHelperManualMeter.COLUMN_IMG_NAME},
                DBHelperManualMeter.COLUMN_SERNO + "=? AND " + DBHelperManualMeter.COLUMN_MRU_NO + "=?", new String[]{serNo, MRU},
                null, null, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mru_no", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_MRU_NO)));
                map.put("mtr_img", c.getString(c.getColumnIndex(DBHelperManualMeter.COLUMN_IMG_NAME)));

                pendingImgList.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return pendingImgList;
    }

    /**
     * Deletes the image record of the given meter and image name.
     *
     * @return boolean delete status
     */
    public Boolean deleteSendImage(String mtr_no, String mtr_img_name) {
        // Deletes the image rows matching both the meter number and the image name. It returns
        // true when at least one row was removed.
        SQLiteDatabase db = this.getWritableDatabase();
        int count = db.delete(DBHelperManualMeter.TABLE_MTR_IMAGE,
                DBHelperManualMeter.COLUMN_MTRNO + "=? AND " + DBHelperManualMeter.COLUMN_IMG_NAME + "=?",
                new String[]{mtr_no, mtr_img_name});
        return count > 0;
    }


    /**
     * Sets send_flag to "1" for the row matching meter number and image name, which removes it
     * from getPendingImgList. The outcome is only logged; nothing is returned.
     */
    public void updateSendImageFlag(String mtr_no, String mtr_img_name) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DBHelperManualMeter.COLUMN_SEND_FLAG, "1");

        // updating send status of the corresponding meter image
        int update = db.update(DBHelperManualMeter.TABLE_MTR_IMAGE, cv,
                DBHelperManualMeter.COLUMN_MTRNO + "=? AND " + DBHelperManualMeter.COLUMN_IMG_NAME + "=?",
                new String[]{mtr_no, mtr_img_name});
        if (update > 0) {
            Log.i("updated", "Send Flag of Meter Image " + mtr_no);
        } else {
            Log.i("not updated", "Send flag of Meter Image " + mtr_no);
        }
    }


    /**
     * Removes image rows whose stored timestamp is seven or more whole days old, checking every
     * row, sent or not. Each row's age is computed on the device clock against the time written by
     * insertMeterImage.
     */
    public void deleteOldImages() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query(DBHelperManualMeter.TABLE_MTR_IMAGE, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(DBHelperManualMeter.COLUMN_IMG_NAME));
                String strDate = cursor.getString(cursor.getColumnIndex(DBHelperManualMeter.COLUMN_MOBILE_TRANSACTION_DATE));
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                // Parses with the same pattern used when the row was stored. A null or malformed
                // date throws, which ends the scan at that row and logs the error.
                Date stringDate = sdf.parse(strDate);
                Date currentDate = new Date();
                long diff = currentDate.getTime() - stringDate.getTime();
                // TimeUnit.convert truncates. Six days and 23 hours converts to 6 and the row is
                // kept, while exactly seven days converts to 7 and the row is deleted.
                long day = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                if (day >= 7) {
                    // Deletes by image name, so every row sharing that name goes, not just the
                    // current one. The cursor is still read row by row afterwards.
                    db.delete(DBHelperManualMeter.TABLE_MTR_IMAGE, DBHelperManualMeter.COLUMN_IMG_NAME + "=?", new String[]{path});
                }
            }
        } catch (Exception e) {
            // Errors go to a file log with the "inc_err_log_" prefix through Utils.writeLog, not
            // only to logcat.
            logError = "\nERROR in delete Old Images " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        } finally {
            // The finally block closes the cursor on both normal and failing paths. The null check
            // covers a failure before the query returned.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Empties the named table but keeps its schema. The name is joined into the SQL as given, so
     * it must be one of this class's table names.
     */
    public void truncateTable(String tableName) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // Passing "1" as the WHERE clause deletes every row and returns how many were removed;
            // a null clause would also delete everything but report 0. The count is only logged.
            int deleted = database.delete(tableName, "1", null);
            Log.i(getClass().getSimpleName(), tableName + (deleted > 0 ? "" : " not") + " truncated");
        } catch (Exception e) {
            e.printStackTrace();
            logError = "\nERROR in truncate Table " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "mr_err_log_");
        }
    }

/* ***************************************************************************************************************************************************************************
 *******************************   E N D   M E T E R    I M A G E    T A B L E    Q U E R I E S   ***********************************************************************************M E T E R    I M A G E    T A B L E    Q U E R I E S
 ******************************************************************************************************************************************************************************/

}
