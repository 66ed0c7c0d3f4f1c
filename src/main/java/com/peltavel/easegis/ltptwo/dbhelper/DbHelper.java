/*
 * Stores the meter-reading workload in a local SQLite database and answers the lists and counts
 * built from it. There are four tables. MRU_MASTER has one row per MRU with its status flags.
 * LTP_TWO_METER holds the meters to be read, each with a 0/1 UPDATE_FLAG. UPDATED_METER holds one
 * saved reading or pending reason per meter. PENDING_REASON holds reason strings. Saving through
 * insertUpdatedMeterData writes UPDATED_METER and sets the meter's LTP_TWO_METER flag to 1, which
 * moves it from the pending queries to the completed ones. Rows in different tables are tied by
 * MRU number and meter number, never by ID.
 */
package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.ltptwo.model.CoidLocModel;
import com.peltavel.easegis.ltptwo.model.MruMeterModel;
import com.peltavel.easegis.ltptwo.model.MruModel;
import com.peltavel.easegis.ltptwo.model.UpdatedMeter;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Helper Class.
 **/

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = DbHelper.class.getSimpleName();
    //DATABASE TABLE NAME
    private static final String TABLE_UPDATED_METER = "UPDATED_METER";
    private static final String TABLE_LTP_TWO_METER = "LTP_TWO_METER";
    private static final String TABLE_MRU_MASTER = "MRU_MASTER";
    private static final String TABLE_PENDING_REASON = "PENDING_REASON";
    //COMMON COLUMNS
    private static final String COL_SOCKET_ID = "SOCKET_ID";
    private static final String COL_MRU = "MRU_NO";
    private static final String COL_ID = "ID";
    /**
     * This column name is shared by two tables with different values. In LTP_TWO_METER, 0 marks a
     * meter still to be read and 1 is written once a reading row exists. In MRU_MASTER, 0 is what
     * getUnassignedMRU lists, 2 is written by setMruFileLocally, and updateMRUStatus can write any
     * caller value.
     */
    private static final String COL_UPDATE_FLAG = "UPDATE_FLAG";
    private static final String COL_CREATED_ON = "CREATED_ON";
    /**
     * Stored as TEXT in UPDATED_METER. getReadingTakenMeters and getReadingEmptyMeters compare its
     * trimmed value with '1' and '0', so stray spaces around the digit still count but NULL
     * matches neither.
     */
    private static final String COL_IS_CDF_GENERATED = "IS_CDF_GENERATED";
    //MRU_MASTER table columns
    private static final String COL_PAYROLL = "PAYROLL";
    private static final String COL_MRU_DATE = "MRU_DATE";
    /**
     * Defaults to 0 on insert. getLocalStoreMru lists only rows still at 0, updateMRUServerStatus
     * writes it, and deleteNonReadRecords purges MRUs at 2 that were created before today.
     */
    private static final String COL_IS_SERVER_SYNC = "IS_SERVER_SYNC";
    private static final String COL_MRU_FILE_NAME = "MRU_FILE_NAME";
    //LTP METER TABLE columns
    private static final String COL_ACC_NO = "ACC_NO";
    private static final String COL_MTRNO = "MTRNO";
    private static final String COL_CUST_ADDR1 = "CUST_ADDR1";
    private static final String COL_CUST_ADDR2 = "CUST_ADDR2";
    private static final String COL_CUST_ADDR3 = "CUST_ADDR3";
    private static final String COL_CUST_MOB = "CUST_MOB";
    private static final String COL_REG_NO = "REG_NO";
    private static final String COL_NO_OF_REG = "NO_OF_REG";
    private static final String COL_PR_RDG = "PR_RDG";
    private static final String COL_CUST_NAME = "CUST_NAME";
    private static final String COL_MSG_TO_MR = "MSG_TO_MR";
    private static final String COL_MRD_CODE = "MRD_CODE";
    private static final String COL_SCD_MTR_DATE = "SCD_MTR_DATE";
    private static final String COL_CON_OBJ = "CON_OBJ";
    private static final String COL_COID_LAT = "COID_LAT";
    private static final String COL_COID_LNG = "COID_LNG";
    private static final String COL_INSTALLATION = "INSTALLATION";
    private static final String COL_RATE_CATEGORY = "RATE_CATEGORY";
    private static final String COL_MAKE_TYPE = "MAKE_TYPE";
    //UPDATED_METER table columns
    private static final String COL_RDG_DATE = "RDG_DATE";
    private static final String COL_RDG_TIME = "RDG_TIME";
    private static final String COL_RDR_LAT = "RDR_LAT";
    private static final String COL_RDR_LNG = "RDR_LNG";
    private static final String COL_RDR_ACCURACY = "RDR_ACCURACY";
    /**
     * TEXT column. getMetersWithServerSyncFlagZero selects rows whose value is the string '0', and
     * setSyncFlagUpdateMeter overwrites it per meter number.
     */
    private static final String COL_IS_FILE_SENT = "IS_FILE_SENT";
    private static final String COL_FILE_NAME = "FILE_NAME";
    private static final String COL_REASON_FOR_PENDING = "REASON_FOR_PENDING";
    /**
     * File name of the database inside the app's private database directory, as resolved by
     * SQLiteOpenHelper.
     */
    private static final String DB_NAME = "ltp_two.db";
    /**
     * Opening a file stored with a lower version runs onUpgrade, which drops every table. Raising
     * this number therefore wipes all locally held meters, MRUs and readings on the next open.
     */
    private static final int DB_VERSION = 10;
    private Context context;

    /**
     * Passes a null cursor factory so the default cursors are used. The database is not opened
     * here; SQLiteOpenHelper opens or creates it on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, or from onUpgrade after the tables are
     * dropped, and builds all four tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // LTP_TWO_METER keeps one row per meter number. A second insert with the same MTRNO is
            // silently dropped by ON CONFLICT IGNORE and does not raise an error. UPDATE_FLAG
            // defaults to 0, so every freshly inserted meter starts as pending. CREATED_ON
            // defaults to the device's local date-time text, which the "older than today" deletes
            // compare against.
            db.execSQL("CREATE TABLE " + TABLE_LTP_TWO_METER + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "SOCKET_ID TEXT,"
                    + "ACC_NO TEXT,"
                    + "MRU_NO TEXT,"
                    + "CUST_NAME TEXT,"
                    + "CUST_ADDR1 TEXT,"
                    + "CUST_ADDR2 TEXT,"
                    + "CUST_ADDR3 TEXT,"
                    + "CUST_MOB TEXT,"
                    + "CON_OBJ TEXT,"
                    + "MTRNO TEXT,"
                    + "NO_OF_REG TEXT,"
                    + "PR_RDG TEXT,"
                    + "REG_NO TEXT,"
                    + "MSG_TO_MR TEXT,"
                    + "MRD_CODE TEXT,"
                    + "SCD_MTR_DATE TEXT,"
                    + "UPDATE_FLAG INTEGER NOT NULL DEFAULT 0, "
                    + "CREATED_ON DATETIME DEFAULT (datetime('now','localtime')),"
                    + "COID_LAT TEXT,"
                    + "COID_LNG TEXT,"
                    + "INSTALLATION TEXT,"
                    + "RATE_CATEGORY TEXT,"
                    + "MAKE_TYPE TEXT,"
                    + "UNIQUE(" + COL_MTRNO + ") ON CONFLICT IGNORE)");
            // MRU_MASTER is unique on MRU_NO with conflicts ignored, so insertMRUData cannot
            // create two rows for one MRU. Both flag columns start at 0 when the insert omits
            // them.
            db.execSQL("CREATE TABLE " + TABLE_MRU_MASTER + "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_MRU + " TEXT, "
                    + COL_PAYROLL + " TEXT, "
                    + COL_MRU_DATE + " TEXT, "
                    + COL_UPDATE_FLAG + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_IS_SERVER_SYNC + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_MRU_FILE_NAME + " TEXT, "
                    + COL_CREATED_ON + " DATETIME DEFAULT (datetime('now','localtime')),"
                    + "UNIQUE(" + COL_MRU + ") ON CONFLICT IGNORE)");
            // UPDATED_METER is also unique on MTRNO with conflicts ignored. A meter therefore has
            // at most one saved reading row, and a repeat save must go through the update branch
            // of insertUpdatedMeterData. The flag columns here are TEXT, unlike the INTEGER flags
            // of the other tables.
            db.execSQL("CREATE TABLE " + TABLE_UPDATED_METER + "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_MRU + " TEXT, "
                    + COL_PAYROLL + " TEXT, "
                    + COL_MRU_DATE + " TEXT, "
                    + COL_ACC_NO + " TEXT, "
                    + COL_MTRNO + " TEXT,"
                    + COL_RATE_CATEGORY + " TEXT,"
                    + COL_RDG_DATE + " TEXT,"
                    + COL_RDG_TIME + " TEXT,"
                    + COL_REASON_FOR_PENDING + " TEXT,"
                    + COL_RDR_LAT + " TEXT, "
                    + COL_RDR_LNG + " TEXT, "
                    + COL_RDR_ACCURACY + " TEXT, "
                    + COL_FILE_NAME + " TEXT, "
                    + COL_IS_FILE_SENT + " TEXT, "
                    + COL_IS_CDF_GENERATED + " TEXT, "
                    + COL_SOCKET_ID + " TEXT, "
                    + COL_CREATED_ON + " DATETIME DEFAULT (datetime('now','localtime')),"
                    + "UNIQUE(" + COL_MTRNO + ") ON CONFLICT IGNORE)");
            // Holds only the reason text, with no key or uniqueness, so inserting the same reason
            // twice stores it twice.
            db.execSQL("CREATE TABLE " + TABLE_PENDING_REASON + "(" + COL_REASON_FOR_PENDING + " TEXT)");
        } catch (Exception ex) {
            // The statements run in order. An exception stops the ones after it and is only
            // printed, so onCreate itself does not fail.
            ex.printStackTrace();
        }

    }

    /**
     * Drops all four tables, whatever the old and new versions are, so every local row is lost on
     * any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MRU_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LTP_TWO_METER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPDATED_METER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PENDING_REASON);

        // Rebuilds the empty schema with the same statements a fresh install uses.
        onCreate(db);
    }

    /**
     * Counts UPDATED_METER rows whose rate category contains the argument and returns 0 if the
     * query fails. A null argument becomes the text "null" through string concatenation, so it
     * matches only categories containing that word.
     */
    public int getGetUpdatedMeterCount(String rateCategory) {
        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The column is upper-cased and the argument is wrapped in %, so "LT" counts rows such
            // as "lt-2a" or "HT/LT". SQLite's LIKE already ignores ASCII case, so lower-case input
            // matches as well.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_UPDATED_METER + " WHERE UPPER(" + COL_RATE_CATEGORY + ") LIKE ?", new String[]{"%" + rateCategory + "%"});
            if (cursor.moveToFirst()) {
                // COUNT(*) always yields exactly one row. Its value is read as text and parsed,
                // e.g. "7" becomes 7.
                count = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * Removes MRUs whose server sync flag is 2 and that were created before today's local date.
     * The same MRU numbers are then removed from all three data tables, so the meters and readings
     * of a purged MRU leave together with it.
     */
    public void deleteNonReadRecords() {
        List<String> mru = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // date() cuts the stored timestamp to its day. A row created yesterday at 23:59
            // qualifies, while one created today at 00:01 does not.
            Cursor cursor = db.query(TABLE_MRU_MASTER, new String[]{COL_MRU}, COL_IS_SERVER_SYNC + " = 2 AND " + "date(" + COL_CREATED_ON + ")" + " <  date(datetime('now','localtime'))", null, null, null, null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    mru.add(cursor.getString(cursor.getColumnIndex(COL_MRU)));
                    cursor.moveToNext();
                }
            }
            cursor.close();

            // The MRU numbers are gathered into a list and the cursor is closed before deleting,
            // so no delete runs while the MRU_MASTER cursor is still open. The deletes are
            // separate statements without a transaction; a failure part way leaves the earlier
            // tables already cleaned.
            for (String m : mru) {
                //DELETE MRU MASTER TABLE RECORDS
                db.delete(TABLE_MRU_MASTER, COL_MRU + "=?", new String[]{m});
                //DELETE LTP 2 METER TABLE RECORDS
                db.delete(TABLE_LTP_TWO_METER, COL_MRU + "=?", new String[]{m});
                //DELETE UPDATED METER TABLE RECORDS
                db.delete(TABLE_UPDATED_METER, COL_MRU + "=?", new String[]{m});
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes rows created before today's local date from the three data tables, each judged by
     * its own CREATED_ON. PENDING_REASON has no date column and is left as is.
     */
    public void deleteAllPreviousRecords() {
        List<String> mru = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The same day cut as deleteNonReadRecords but without any flag condition, so readings
            // not yet sent are removed too if they are from an earlier day.
            db.delete(TABLE_MRU_MASTER, "date(" + COL_CREATED_ON + ")" + " <  date(datetime('now','localtime'))", null);
            db.delete(TABLE_LTP_TWO_METER, "date(" + COL_CREATED_ON + ")" + " <  date(datetime('now','localtime'))", null);
            db.delete(TABLE_UPDATED_METER, "date(" + COL_CREATED_ON + ")" + " <  date(datetime('now','localtime'))", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*************************************************************************************
     GET ALL UPDATED METERS ACCORDING TO MRU
     *************************************************************************************/

    public List<UpdatedMeter> getUpdatedManualMeterData(String mru) {
        // Returns every UPDATED_METER row of one MRU. If the query throws, the list holds only the
        // rows read so far, and it is empty if nothing was read.
        List<UpdatedMeter> uForms = new ArrayList<>();

        try {
            //READ UPDATED METER DATA
            SQLiteDatabase db = this.getReadableDatabase();
            // Passing null as the column list selects all columns, which the getColumnIndex
            // lookups below rely on.
            Cursor cursor = db.query(TABLE_UPDATED_METER, null, COL_MRU + " = ?", new String[]{mru}, null, null, null);
            // On an empty cursor moveToFirst fails and isAfterLast reports true, so the loop below
            // simply does not run.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // The constructor arguments are positional. This column order has to stay in step
                // with UpdatedMeter's parameters, or values land in the wrong fields without any
                // error.
                uForms.add(new UpdatedMeter(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_TIME)),
                        cursor.getString(cursor.getColumnIndex(COL_REASON_FOR_PENDING)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_ACCURACY)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_FILE_SENT)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_CDF_GENERATED)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY))));

                cursor.moveToNext();

            }
            // Closing happens only on the normal path; an exception inside the loop skips it.
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uForms;
    }

    public List<UpdatedMeter> getUpdatedManualMeterData() {
        // Same mapping as the per-MRU overload but with no filter, returning every saved reading
        // in whatever order SQLite produces, since no ORDER BY is given.
        List<UpdatedMeter> uForms = new ArrayList<>();

        try {
            //READ UPDATED METER DATA
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_UPDATED_METER, null, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                uForms.add(new UpdatedMeter(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_TIME)),
                        cursor.getString(cursor.getColumnIndex(COL_REASON_FOR_PENDING)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_ACCURACY)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_FILE_SENT)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_CDF_GENERATED)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY))));

                cursor.moveToNext();

            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uForms;
    }


    /*************************************************************************************
     ADD RECORD INTO UPDATED METER DATA, OR UPDATE THE LTP 2 METER IF IT ALREADY EXISTS
     *************************************************************************************/
    public String insertUpdatedMeterData(
            String mru,
            String mruDate,
            String payroll,
            String accNo,
            String mtrno,
            String rateCategory,
            String rdrdate,
            String rdrTime,
            String reasonForPending,
            String rdrLat,
            String rdrLng,
            String rdrAccuracy,
            String isFileSent,
            String isCdfGenerated,
            String socketId,
            String fileName
    ) {
        // Saves the reading or pending reason for one meter. It returns "true" after a first
        // insert, "data exists" when an existing row was refreshed and the meter flag set, and
        // "false" in every other case. readUpdatedManualMeterData decides between insert and
        // update, so the meter number must match the stored one exactly.
        try {
            SQLiteDatabase db = getWritableDatabase();
            //INSERT INTO UPDATED METER DATA
            if (readUpdatedManualMeterData(mtrno).size() <= 0) {
                ContentValues values = new ContentValues();
                values.put(COL_MRU, mru);
                values.put(COL_MRU_DATE, mruDate);
                values.put(COL_PAYROLL, payroll);
                values.put(COL_ACC_NO, accNo);
                values.put(COL_MTRNO, mtrno);
                values.put(COL_RATE_CATEGORY, rateCategory);
                values.put(COL_RDG_DATE, rdrdate);
                values.put(COL_RDG_TIME, rdrTime);
                values.put(COL_REASON_FOR_PENDING, reasonForPending);
                values.put(COL_RDR_LAT, rdrLat);
                values.put(COL_RDR_LNG, rdrLng);
                values.put(COL_RDR_ACCURACY, rdrAccuracy);
                values.put(COL_IS_FILE_SENT, isFileSent);
                values.put(COL_IS_CDF_GENERATED, isCdfGenerated);
                values.put(COL_SOCKET_ID, socketId);
                values.put(COL_FILE_NAME, fileName);

                long d = 0;

                try{
                    // insert returns the new row ID or -1. If it throws, d stays 0, and either
                    // case leads to "false" below.
                    d = db.insert(TABLE_UPDATED_METER, null, values);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // Only after the reading row exists is the meter's LTP_TWO_METER flag set to 1.
                // This is what moves it out of the pending lists and counts and into
                // getManualMetersCompleted.
                if (d > 0) {
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put(COL_UPDATE_FLAG, "1");
                        // Matched by the exact meter number. If no LTP_TWO_METER row has it, i is
                        // 0 and only the log line is skipped; the call still returns "true".
                        int i = db.update(TABLE_LTP_TWO_METER, cv, COL_MTRNO + " = ?", new String[]{mtrno});
                        if (i > 0) {
                            Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR METER " + mtrno + " SUCCESSFULLY by user " + payroll);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // By this point the UPDATED_METER row has already been inserted, and
                        // returning "false" does not remove it.
                        return "false";
                    }
                    Log.i("UPDATED METER DATA ", mtrno + " INSERTED SUCCESSFULLY by user: " + payroll);
                    return "true";
                } else
                    return "false";
            } else {
                try {
                    // getReadableDatabase normally returns the same writable database that
                    // getWritableDatabase does, which is why these updates can run through it.
                    SQLiteDatabase db1 = getReadableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(COL_UPDATE_FLAG, "1");
                    // A repeat save refreshes only the file name, CDF flag, reading date, reading
                    // time and pending reason. The MRU, account, location and file-sent columns
                    // keep the values from the first save.
                    ContentValues uv = new ContentValues();
                    uv.put(COL_FILE_NAME, fileName);
                    uv.put(COL_IS_CDF_GENERATED, isCdfGenerated);
                    uv.put(COL_RDG_DATE, rdrdate);
                    uv.put(COL_RDG_TIME, rdrTime);
                    uv.put(COL_REASON_FOR_PENDING, reasonForPending);
                    db1.update(TABLE_UPDATED_METER, uv, COL_MTRNO + " = ?", new String[]{mtrno});
                    // The flag is set to 1 again, which also covers a meter row that was inserted
                    // after the first save.
                    int i = db1.update(TABLE_LTP_TWO_METER, cv, COL_MTRNO + " = ?", new String[]{mtrno});
                    if (i > 0) {
                        Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR METER " + mtrno + " SUCCESSFULLY by user " + payroll);
                        // "data exists" is returned only when a meter row was updated. If no
                        // LTP_TWO_METER row matches, control falls through to the final "false"
                        // even though UPDATED_METER was refreshed.
                        return "data exists";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "false";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when the outer try throws, or when the update branch matched no meter row.
        return "false";
    }


    /*************************************************************************************
     GET ALL UPDATED READ METERS WITH SYNC FLAG 0
     *************************************************************************************/
    public List<UpdatedMeter> getMetersWithServerSyncFlagZero() {
        // Lists readings whose file-sent flag is the text '0' and whose pending reason is exactly
        // the empty string. A row whose reason is NULL or any non-empty text is left out, so rows
        // saved with a pending reason are never returned here.
        List<UpdatedMeter> updatedMeters = new ArrayList<>();
        try {
            //READ UPDATED METER DATA
            SQLiteDatabase db = this.getReadableDatabase();
            // Values bound in order to the two placeholders. SQL's = does not match NULL, so only
            // stored empty strings pass the second test.
            String[] args = {"0", ""};
            Cursor cursor = db.query(TABLE_UPDATED_METER, null, COL_IS_FILE_SENT + "= ? AND " + COL_REASON_FOR_PENDING + " =?", args, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                updatedMeters.add(new UpdatedMeter(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_TIME)),
                        cursor.getString(cursor.getColumnIndex(COL_REASON_FOR_PENDING)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_ACCURACY)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_FILE_SENT)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_CDF_GENERATED)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return updatedMeters;
    }

    /*************************************************************************************
     UPDATE FILE_SEND FLAG IN UPDATED METER.
     *************************************************************************************/

    public boolean setSyncFlagUpdateMeter(String meterId, String flag) {
        // Writes the file-sent flag onto every UPDATED_METER row whose MTRNO equals the argument;
        // despite the parameter name, the key is the meter number. Returns true only when at least
        // one row changed, and false on no match or on an exception.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_IS_FILE_SENT, flag);
            int i = db.update(TABLE_UPDATED_METER, values, COL_MTRNO + "=?", new String[]{meterId});
            if (i > 0) {
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*************************************************************************************
     READ UPDATED METER DATA
     *************************************************************************************/
    public List<UpdatedMeter> readUpdatedManualMeterData(String meterNo) {
        // Returns the saved rows for one exact meter number. Because MTRNO is unique in
        // UPDATED_METER, the list has zero or one entry, and insertUpdatedMeterData uses its size
        // as an existence test.
        List<UpdatedMeter> uForms = new ArrayList<>();

        try {
            String[] args = {meterNo};
            //READ UPDATED METER DATA
            SQLiteDatabase db = this.getReadableDatabase();
            // Plain equality, so "00123" and "123" are different meters here, unlike the
            // zero-trimmed match in getMruNo.
            Cursor cursor = db.query(TABLE_UPDATED_METER, null, COL_MTRNO + "= ?", args, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                uForms.add(new UpdatedMeter(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_TIME)),
                        cursor.getString(cursor.getColumnIndex(COL_REASON_FOR_PENDING)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_ACCURACY)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_FILE_SENT)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_CDF_GENERATED)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY))));

                cursor.moveToNext();

            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uForms;

    }


    /***********************************************************************************************************************
     DELETE ALL RECORDS FROM "UPDATED METER" TABLE. Returns the number of deleted rows, or -1 on error
     ************************************************************************************************************************/

    public int deleteUpdatedmeterTable() {
        // Empties UPDATED_METER and returns the number of rows removed, or -1 if the delete threw.
        // Passing null as the where clause makes delete report the real row count.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(TABLE_UPDATED_METER, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }


    /***********************************************************************************************************************
     DELETE RECORD FROM "UPDATED METER" TABLE ACCORDING TO MRU. Returns the number of deleted rows, or -1 on error
     ************************************************************************************************************************/

    public int deleteUpdatedmeter(String mruNo) {
        // Deletes only the readings of one MRU. LTP_TWO_METER flags are not reset, so those meters
        // stay counted as completed.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(TABLE_UPDATED_METER, COL_MRU + "=?", new String[]{mruNo});
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }

    }

    /*************************************************************************************
     GET NOS. OF UPDATED METER ACCORDING TO  MRU FROM UPDATED METER TABLE
     *************************************************************************************/
    public String getReadingTakenMeters(String mruNo) {
        // Counts one MRU's readings whose trimmed CDF flag is '1' and returns it as text, with "0"
        // on failure.
        String result = "0";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // SQLite accepts == as a synonym for =. A stored " 1 " trims to "1" and is counted,
            // while NULL is not.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_UPDATED_METER + " WHERE " + COL_MRU + " = ? AND trim(" + COL_IS_CDF_GENERATED + ") == '1'", new String[]{mruNo});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /*************************************************************************************
     GET NOS. OF EMPTY UPDATED METER ACCORDING TO  MRU FROM UPDATED METER TABLE
     *************************************************************************************/
    public String getReadingEmptyMeters(String mruNo) {
        // Same as getReadingTakenMeters but counts the trimmed value '0'. Rows with any other
        // value fall in neither count.
        String result = "0";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_UPDATED_METER + " WHERE " + COL_MRU + " = ? AND trim(" + COL_IS_CDF_GENERATED + ") = '0'", new String[]{mruNo});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /*************************************************************************************
     GET NUMBER OF ROWS FROM UPDATED METER TABLE ACCORDING TO MRU
     *************************************************************************************/
    public String getRowCountUpdatedMeter(String mruNo) {
        // Counts every UPDATED_METER row of the MRU whatever its flags are, so this total is at
        // least the sum of the taken and empty counts. Returns "0" on failure.
        String result = "0";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_UPDATED_METER + " WHERE " + COL_MRU + " = ?", new String[]{mruNo});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /*************************************************************************************
     GET ALL UPDATED MRU RECORDS LIST ACCORDING TO CUNSUMER TYPE
     *************************************************************************************/

    public List<UpdatedMeter> getUpdatedMeters(String rateCategory) {
        // Lists saved readings, optionally filtered by rate category; a null category returns them
        // all.
        List<UpdatedMeter> updatedMeters = new ArrayList<>();

        try {
            //READ UPDATED METER DATA
            SQLiteDatabase db = this.getReadableDatabase();
            String whereClause = null;
            String[] args = null;
            if (rateCategory != null) {
                // The same case-folded substring match as getGetUpdatedMeterCount. For example
                // "LT" keeps "lt-1" and "LT2".
                whereClause = ("UPPER(" + COL_RATE_CATEGORY + ") LIKE ?");
                args = new String[]{"%" + rateCategory + "%"};
            }
            // Sorted by ID, so readings come back in the order they were first inserted.
            Cursor cursor = db.query(TABLE_UPDATED_METER, null, whereClause, args, null, null, COL_ID);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                updatedMeters.add(new UpdatedMeter(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_TIME)),
                        cursor.getString(cursor.getColumnIndex(COL_REASON_FOR_PENDING)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_ACCURACY)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_FILE_SENT)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_CDF_GENERATED)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY))));

                cursor.moveToNext();

            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return updatedMeters;
    }

    /*************************************************************************************
     GET LIST OF MRU STORED LOCALLY
     *************************************************************************************/
    public List<MruModel> getLocalStoreMru() {
        // Lists MRUs whose UPDATE_FLAG is 2, the value setMruFileLocally writes, and whose server
        // sync flag is still 0. Those are MRUs with a file recorded locally that have not yet been
        // marked as synced.
        List<MruModel> mru = new ArrayList<>();
        try {
            //READ MRU DATA
            SQLiteDatabase db = this.getReadableDatabase();
            // Bound as text and compared with the INTEGER columns, which SQLite's type affinity
            // lets match, so "2" equals the stored 2.
            String[] args = {"2", "0"};
            Cursor cursor = db.query(TABLE_MRU_MASTER, null, COL_UPDATE_FLAG + "= ? AND " + COL_IS_SERVER_SYNC + "=?", args, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mru.add(new MruModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_SERVER_SYNC)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_FILE_NAME))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mru;
    }


    /*************************************************************************************
     GET ALL MRUs
     *************************************************************************************/
    public List<String> getAllMrus() {
        // Returns every MRU number in ID order. Any failure is swallowed and yields the names
        // gathered so far.
        List<String> labels = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_MRU_MASTER, new String[]{COL_MRU}, null, null, null, null, COL_ID);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    labels.add(cursor.getString(cursor.getColumnIndex(COL_MRU)));
                    cursor.moveToNext();
                }
                cursor.close();
                // Closes the helper's database after a non-empty read. A later get*Database call
                // on this helper reopens it.
                db.close();
            } else {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return labels;
    }

    /*************************************************************************************
     UPDATE STATUS IN MRU MASTER TABLE LOCALLY
     *************************************************************************************/
    public void setMruFileLocally(String mruNo, String fileName) {
        // Records the MRU's file name and sets its UPDATE_FLAG to 2. This takes it out of
        // getUnassignedMRU and makes it a candidate for getLocalStoreMru. Exceptions are ignored,
        // so the caller gets no sign of failure.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(COL_UPDATE_FLAG, "2");
            cv.put(COL_MRU_FILE_NAME, fileName);
            int i = db.update(TABLE_MRU_MASTER, cv, COL_MRU + " = ?", new String[]{mruNo});
            if (i > 0) {
                Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR MRU " + mruNo + " SUCCESSFULLY");
            }
        } catch (Exception ignored) {
        }
    }

    /*************************************************************************************
     GET COMPLETED MRU RECORDS
     *************************************************************************************/
    public List<MruModel> getCompletedMru() {
        // Lists MRUs whose UPDATE_FLAG is anything but 0. That includes the 2 set by
        // setMruFileLocally and any other value written through updateMRUStatus.
        List<MruModel> mru = new ArrayList<>();
        try {
            //READ MRU METER DATA
            SQLiteDatabase db = this.getReadableDatabase();
            String[] args = {"0"};
            // The column is NOT NULL, so != '0' leaves no row undecided.
            Cursor cursor = db.query(TABLE_MRU_MASTER, null, COL_UPDATE_FLAG + " != ?", args, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mru.add(new MruModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_IS_SERVER_SYNC)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU_FILE_NAME))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mru;
    }

    /*************************************************************************************
     CHECK IF MRU ALREADY EXIST IN MRU MASTER TABLE
     *************************************************************************************/
    public boolean checkIfMRUExist(String mru, String payroll) {
        // True when a row has both this MRU and this payroll. An MRU stored under another payroll
        // gives false, even though insertMRUData would then ignore a new row for it because MRU_NO
        // is unique.
        boolean exists = false;
        try {
            String[] args = {mru, payroll};
            String[] selectColumns = {COL_MRU, COL_PAYROLL};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_MRU_MASTER, selectColumns, COL_MRU + "= ? AND " + COL_PAYROLL + "= ?", args, null, null, null);
            cursor.moveToFirst();
            // The flag is set on the first pass, so any match gives true; an empty cursor skips
            // the loop and leaves false.
            while (!cursor.isAfterLast()) {
                cursor.moveToNext();
                exists = true;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return exists;
    }

    /*************************************************************************************
     INSERT MRU DATA TO MRU MASTER TABLE
     *************************************************************************************/
    public boolean insertMRUData(String mru, String mruDate, String payroll) {
        // Adds an MRU with both flags left at their default of 0. Returns true only when the
        // insert reports a positive row ID.
        boolean success = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(COL_MRU, mru);
            values.put(COL_PAYROLL, payroll);
            values.put(COL_MRU_DATE, mruDate);

            // A repeated MRU number is dropped by the table's ON CONFLICT IGNORE clause instead of
            // raising an error.
            long flag = db.insert(TABLE_MRU_MASTER, null, values);
            if (flag > 0) {
                success = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /*************************************************************************************
     GET LIST OF UNASSIGNED MRU
     *************************************************************************************/
    public ArrayList<String> getUnassignedMRU() {
        // Builds a list whose first entry is the literal "SELECT", followed by the MRU numbers
        // whose UPDATE_FLAG is 0 in ID order. Real MRUs therefore start at index 1, so a caller
        // mapping positions to MRUs must skip index 0.
        ArrayList<String> mrus = new ArrayList<>();
        mrus.add("SELECT");
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] selectColumn = {COL_MRU, COL_PAYROLL};
            String[] whereArgs = {"0"};
            // Ordered by ID so the MRUs keep their insertion order after the leading "SELECT".
            Cursor cursor = db.query(TABLE_MRU_MASTER, selectColumn, COL_UPDATE_FLAG + "= ?", whereArgs, null, null, COL_ID);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mrus.add(cursor.getString(cursor.getColumnIndex(COL_MRU)));
                cursor.moveToNext();

            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("ManualMRU DB", ex.toString());
        }
        return mrus;
    }

    /*************************************************************************************
     DELETE ALL RECORDS FROM 'MRU_MASTER' TABLE
     *************************************************************************************/
    public int deleteMruMasterTable() {
        // Removes every MRU_MASTER row and returns the count, or -1 on error. Meters and readings
        // in the other tables are untouched.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(TABLE_MRU_MASTER, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /*************************************************************************************
     DELETE RECORD FROM 'MRU_MASTER' TABLE ACCORDING TO MRU
     *************************************************************************************/

    public int deleteMruMaster(String mruNo) {
        // Deletes one MRU's master row only; use deleteMruMeter and deleteUpdatedmeter to remove
        // its meters and readings.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.delete(TABLE_MRU_MASTER, COL_MRU + "=?", new String[]{mruNo});
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }

    }

    /*************************************************************************************
     GET MRU DATE FROM MRU MASTER TABLE
     *************************************************************************************/
    public String getMruDate(String mruNo) {
        // Returns the stored date of the MRU, or null when no row matches or the query fails. With
        // MRU_NO unique there is at most one row, and the loop keeps the last one read.
        String mruDate = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] selectColumn = {COL_MRU_DATE, COL_PAYROLL};
            Cursor cursor = db.query(TABLE_MRU_MASTER, selectColumn, COL_MRU + " = ?", new String[]{mruNo}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mruDate = cursor.getString(cursor.getColumnIndex(COL_MRU_DATE));
                cursor.moveToNext();

            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mruDate;
    }

    /*************************************************************************************
     UPDATE STATUS IN MRU MASTER TABLE
     *************************************************************************************/
    public boolean updateMRUStatus(String mruNo, String updateFlag) {
        // Writes an arbitrary flag value supplied by the caller. Returns true only if a row with
        // that MRU number was changed.
        SQLiteDatabase db = this.getReadableDatabase();
        boolean status = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put(COL_UPDATE_FLAG, updateFlag);
            int i = db.update(TABLE_MRU_MASTER, cv, COL_MRU + " = ?", new String[]{mruNo});
            if (i > 0) {
                Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR MRU " + mruNo + " SUCCESSFULLY");
                status = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /*************************************************************************************
     UPDATE SERVER SYNC STATUS IN MRU MASTER TABLE
     *************************************************************************************/

    public boolean updateMRUServerStatus(String mruNo, String serverSyncFlag) {
        // Sets IS_SERVER_SYNC for one MRU. Writing 2 makes the MRU eligible for the next-day purge
        // in deleteNonReadRecords, and anything other than 0 removes it from getLocalStoreMru.
        SQLiteDatabase db = this.getReadableDatabase();
        boolean status = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put(COL_IS_SERVER_SYNC, serverSyncFlag);
            int i = db.update(TABLE_MRU_MASTER, cv, COL_MRU + " = ?", new String[]{mruNo});
            if (i > 0) {
                Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR MRU " + mruNo + " SUCCESSFULLY");
                status = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }


    /*************************************************************************************
     GET MRU FROM THE TABLE
     *************************************************************************************/
    public MruMeterModel getMruNo(String meterNo) {
        // Looks up a meter ignoring leading zeros on both sides and returns its full row, or null
        // if none matches.
        MruMeterModel mruNo = null;
        try {
            String[] args = {meterNo};
            SQLiteDatabase db = this.getReadableDatabase();
            // ltrim(x, '0') strips leading zeros, so a stored "0004512" matches an input of "4512"
            // or "04512".
            Cursor cursor = db.query(TABLE_LTP_TWO_METER, null, "ltrim(" + COL_MTRNO + ", '0')" + "=ltrim(?, '0')", args, null, null, COL_CON_OBJ);
            cursor.moveToFirst();

            // Each pass overwrites the previous result, so when several stored numbers trim to the
            // same value, the one sorting last by CON_OBJ is returned.
            while (!cursor.isAfterLast()) {
                mruNo = new MruMeterModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                        cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                        cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                        cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                        cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                        cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))
                );

                cursor.moveToNext();

            }

            cursor.close();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mruNo;
    }

    /*************************************************************************************
     GET ALL METERS ACCORDING TO COID
     *************************************************************************************/

    public List<MruMeterModel> getManualMeterByCoid(String coid) {
        // Returns the still-pending meters of one connection object (CON_OBJ). Meters already read
        // (flag 1) are excluded.
        List<MruMeterModel> meters = new ArrayList<>();
        try {
            String args[] = {coid, "0"};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_LTP_TWO_METER, null, COL_CON_OBJ + "=? AND " + COL_UPDATE_FLAG + "=?", args, null, null, COL_CON_OBJ);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                meters.add(new MruMeterModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                        cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                        cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                        cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                        cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                        cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return meters;
    }


    /*************************************************************************************
     GET PENDING METER RECORDS LIST. RETURN "MruMeterModel"
     *************************************************************************************/

    public List<MruMeterModel> getPendingManualMeters(String rateCategory) {

        // Lists meters still pending (flag 0), optionally limited to a rate category by substring
        // match, ordered by CON_OBJ so meters of one connection object come together.
        List<MruMeterModel> allMeters = new ArrayList<>();

        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String whereClause;
            String[] args;
            // Two where clauses are built so that the argument array always has exactly as many
            // values as there are placeholders.
            if (rateCategory != null) {
                whereClause = "UPPER(" + COL_RATE_CATEGORY + ") LIKE ? AND " + COL_UPDATE_FLAG + "=?";
                args = new String[]{"%" + rateCategory + "%", "0"};
            } else {
                whereClause = COL_UPDATE_FLAG + "=?";
                args = new String[]{"0"};
            }

            // ORDER BY CON_OBJ compares text, so "10" sorts before "9".
            Cursor cursor = db.query(TABLE_LTP_TWO_METER, null, whereClause, args, null, null, COL_CON_OBJ);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                allMeters.add(new MruMeterModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                        cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                        cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                        cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                        cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                        cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))
                ));

                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return allMeters;
    }

    /*************************************************************************************
     GET COMPLETED METERS LIST. RETURN "MruMeterModel"
     *************************************************************************************/
    public List<MruMeterModel> getManualMetersCompleted(String rateCategory) {

        // Mirror of getPendingManualMeters for meters whose flag is 1, the value
        // insertUpdatedMeterData writes once a reading is saved.
        List<MruMeterModel> allMeters = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String whereClause;
            String[] args;
            if (rateCategory != null) {
                whereClause = "UPPER(" + COL_RATE_CATEGORY + ") LIKE ? AND " + COL_UPDATE_FLAG + "=?";
                // The flag value is the only difference from the pending query.
                args = new String[]{"%" + rateCategory + "%", "1"};
            } else {
                whereClause = COL_UPDATE_FLAG + "=?";
                args = new String[]{"1"};
            }

            Cursor cursor = db.query(TABLE_LTP_TWO_METER, null, whereClause, args, null, null, COL_CON_OBJ);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                allMeters.add(new MruMeterModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                        cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                        cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                        cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                        cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                        cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))
                ));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allMeters;
    }

    /*************************************************************************************
     GET METER COUNTS FROM LTP 2 TABLE ACCORDING TO CUSTOMER TYPE
     *************************************************************************************/
    public int getGetManualMeterCount(String rateCategory) {
        // Counts LTP_TWO_METER rows in a rate category by substring, with both read and pending
        // meters included. Returns 0 on failure.
        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LTP_TWO_METER + " WHERE UPPER(" + COL_RATE_CATEGORY + ") LIKE ?", new String[]{"%" + rateCategory + "%"});
            if (cursor.moveToFirst()) {
                count = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /*************************************************************************************
     GET PENDING METER COUNTS FROM LTP 2 TABLE
     *************************************************************************************/
    public int getPendingManualMeterCount() {
        // Counts meters whose UPDATE_FLAG is 0 across all MRUs. The result drops by one for each
        // first successful save in insertUpdatedMeterData.
        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_UPDATE_FLAG + "=?", new String[]{"0"});
            if (cursor.moveToFirst()) {
                count = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /*************************************************************************************
     GET NOS. OF ROWS FROM LTP METER TABLE ACCORDING TO MRU AND UPDATE STATUS
     *************************************************************************************/
    public int getRowCountManualMeter(String mruNo) {
        // Counts the still-pending meters of one MRU as an int. getPendingInMRU runs the same
        // query but returns text.
        int result = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_MRU + " = ? AND " + COL_UPDATE_FLAG + " = ?", new String[]{mruNo, "0"});
            if (cursor.moveToFirst()) {
                result = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /*************************************************************************************
     CLEAR METER DATA.
     *************************************************************************************/
    public String ClearMeterDataString(String code, int fieldLength, boolean Isnumeric) {

        // The literal "anyType{}" is treated as no value, so it is turned into an empty string
        // before formatting.
        if (code.equals("anyType{}")) {
            code = "";
        }
        // The numeric flag chooses which Utils.buildString overload formats the value to
        // fieldLength.
        if (Isnumeric) {
            return Utils.buildString(code, fieldLength, Isnumeric);
        } else {
            return Utils.buildString(code, fieldLength);
        }
    }

    /*************************************************************************************
     INSERT RECORD IN NEW METER TABLE (LTP2 METER TABLE).
     *************************************************************************************/
    public long insertManualMeter(
            String socketId,
            String accNo,
            String mru,
            String cName,
            String cAddr1,
            String cAddr2,
            String cAddr3,
            String cMob,
            String conObj,
            String mtrNo,
            String nOfDig,
            String prRead,
            String regNo,
            String msgToMr,
            String mrdCode,
            String scdMtrDate,
            String lat,
            String lng,
            String instNo,
            String rateCategory,
            String makeType
    ) {
        // Adds one meter to LTP_TWO_METER with UPDATE_FLAG left at its default 0, and returns the
        // new row ID or -1 on failure. The meter number is normalised before it is stored, and the
        // other fields are stored exactly as given.
        try {
            // The meter number goes through ClearMeterDataString with length 10 in numeric mode
            // and is then trimmed. Lookups elsewhere that compare MTRNO exactly must use the
            // stored form. A null mtrNo throws inside this try and leads to -1.
            String mtrNo1 = ClearMeterDataString(mtrNo, 10, true).trim();
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(COL_SOCKET_ID, socketId);
            values.put(COL_ACC_NO, accNo);
            values.put(COL_MRU, mru);
            values.put(COL_CUST_NAME, cName);
            values.put(COL_CUST_ADDR1, cAddr1);
            values.put(COL_CUST_ADDR2, cAddr2);
            values.put(COL_CUST_ADDR3, cAddr3);
            values.put(COL_CUST_MOB, cMob);
            values.put(COL_CON_OBJ, conObj);
            values.put(COL_MTRNO, mtrNo1);
            values.put(COL_NO_OF_REG, nOfDig);
            values.put(COL_PR_RDG, prRead);
            values.put(COL_REG_NO, regNo);
            values.put(COL_MSG_TO_MR, msgToMr);
            values.put(COL_MRD_CODE, mrdCode);
            values.put(COL_SCD_MTR_DATE, scdMtrDate);
            values.put(COL_COID_LAT, lat);
            values.put(COL_COID_LNG, lng);
            values.put(COL_INSTALLATION, instNo);
            values.put(COL_RATE_CATEGORY, rateCategory);
            values.put(COL_MAKE_TYPE, makeType);

            // A meter number already present is ignored by the UNIQUE clause, so the existing row
            // keeps its original data.
            return db.insert(TABLE_LTP_TWO_METER, null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached only after an exception.
        return -1;
    }

    /*************************************************************************************
     GET UNIQUE COID WITH LAT LNG FROM LTP 2 METER TABLE
     *************************************************************************************/

    public List<CoidLocModel> getUniqueCoidWithLocNew() {
        // Returns one entry per distinct combination of connection object, latitude and longitude
        // among pending meters, with the number of meters at that spot. A COID stored with two
        // different coordinates appears twice.
        List<CoidLocModel> locModelList = new ArrayList<>();
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            // COUNT(MTRNO) skips NULL meter numbers. Grouping on all three columns keeps the
            // selected lat and lng tied to their group.
            Cursor cursor = db.rawQuery("SELECT COUNT(" + COL_MTRNO + ")," + COL_CON_OBJ + ", " + COL_COID_LAT + ", " + COL_COID_LNG + " FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_UPDATE_FLAG + "= ? GROUP BY " + COL_CON_OBJ + ", " + COL_COID_LAT + ", " + COL_COID_LNG, new String[]{"0"});
            if (cursor.moveToFirst()) {
                do {
                    // The count column has no alias, so it is read by position 0 as text; the
                    // other columns are read by name.
                    locModelList.add(new CoidLocModel(
                            cursor.getString(0),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG))
                    ));
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return locModelList;
    }

    /**
     * Select All Rows from Meter table
     * Returns Object as List of MruMeterModel
     */
    public List<MruMeterModel> selectAllMeterRows() {
        // Reads every LTP_TWO_METER row, pending or read, in no specified order. Exceptions are
        // ignored and yield whatever was read before the failure.
        List<MruMeterModel> allMeters = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query(TABLE_LTP_TWO_METER, null, null, null, null, null, null);
            // The do-while is entered only when moveToFirst succeeds, so an empty table returns an
            // empty list.
            if (cursor.moveToFirst()) {
                do {
                    allMeters.add(new MruMeterModel(
                            cursor.getString(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                            cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                            cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                            cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                            cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))));
                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception ignored) {
        }

        return allMeters;
    }

    /*************************************************************************************
     GET NOS. OF METER FROM LTP2 METER TABLE
     *************************************************************************************/

    public int getTotalNosOfMeters() {
        // Total count of meters held locally, read directly as an int, with 0 on failure.
        int result = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LTP_TWO_METER, null);
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /*************************************************************************************
     GET NOS. OF METER IN MRU FROM LTP 2 METER TABLE
     *************************************************************************************/

    public String getTotalNosOfMeters(String mru) {
        // Overload scoped to one MRU that counts read and pending meters alike and returns the
        // count as text. Errors are swallowed and give "0".
        String result = "0";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_MRU + " = ?", new String[]{mru});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        return result;
    }

    /*************************************************************************************
     GET PENDING METERS, THOSE OF THE GIVEN COID FIRST, THEN THE REST ORDERED BY COID
     *************************************************************************************/
    public List<MruMeterModel> getPendingManualMeterByCoid(String coidNo) {

        // Returns all pending meters, with those of the given connection object ahead of the rest.
        // This lets a reader start at one location and continue to the others.
        List<MruMeterModel> mruMeterModelList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Two pending sets are joined with UNION ALL: rows of this COID and rows of every
            // other COID. The outer ORDER BY then ranks matching rows 1 and all others 2. The same
            // COID is bound three times, once for each placeholder.
            String query = " SELECT * FROM (SELECT * FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_CON_OBJ + "=? AND " + COL_UPDATE_FLAG + "=0 UNION ALL " +
                    "SELECT * FROM (SELECT * FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_CON_OBJ + "!=? AND " + COL_UPDATE_FLAG + "=0 ORDER BY " + COL_CON_OBJ + ")) order by CASE WHEN " + COL_CON_OBJ + "=? THEN 1 ELSE 2 END";
            // String.valueOf turns a null argument into the text "null", so the query runs instead
            // of failing on a null bind.
            String coid = String.valueOf(coidNo);
            Cursor cursor = db.rawQuery(query, new String[]{coid, coid, coid});
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    mruMeterModelList.add(new MruMeterModel(
                            cursor.getString(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                            cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                            cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                            cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                            cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                            cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))));
                    cursor.moveToNext();

                }
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mruMeterModelList;
    }

    /*************************************************************************************
     READ LTP 2 METER TABLE
     *************************************************************************************/
    public ArrayList<MruMeterModel> readManualMeterData(String mruNo) {
        // Lists the pending meters of one MRU in no specified order, as an ArrayList.
        ArrayList<MruMeterModel> mForms = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The argument order "0", mruNo follows the placeholder order, with the flag first and
            // the MRU second.
            Cursor cursor = db.query(TABLE_LTP_TWO_METER, null, COL_UPDATE_FLAG + " = ?" + " AND " + COL_MRU + " = ?", new String[]{"0", mruNo}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mForms.add(new MruMeterModel(
                        cursor.getString(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_SOCKET_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_ACC_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR1)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR2)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_ADDR3)),
                        cursor.getString(cursor.getColumnIndex(COL_CUST_MOB)),
                        cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                        cursor.getString(cursor.getColumnIndex(COL_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_NO_OF_REG)),
                        cursor.getString(cursor.getColumnIndex(COL_PR_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_REG_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_MSG_TO_MR)),
                        cursor.getString(cursor.getColumnIndex(COL_MRD_CODE)),
                        cursor.getString(cursor.getColumnIndex(COL_SCD_MTR_DATE)),
                        cursor.getInt(cursor.getColumnIndex(COL_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COL_CREATED_ON)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mForms;
    }

    /*************************************************************************************
     DELETE ALL RECORDS FOM LTP 2 METER TABLE.
     *************************************************************************************/
    public int deleteMruMeterTable() {
        // Removes every meter row and returns the count deleted, or -1 on error. MRU_MASTER and
        // UPDATED_METER are not touched.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(TABLE_LTP_TWO_METER, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /*************************************************************************************
     DELETE METER RECORD FROM LTP 2 METER TABLE ACCORDING TO MRU NO
     *************************************************************************************/

    public int deleteMruMeter(String mruNo) {
        // Deletes one MRU's meters regardless of their flag; the readings in UPDATED_METER remain.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.delete(TABLE_LTP_TWO_METER, COL_MRU + "=?", new String[]{mruNo});
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /*************************************************************************************
     GET COUNT OF NUMBERS OF PENDING METERS ACCORDING TO MRU FROM LTP 2 METER TABLE.
     *************************************************************************************/
    public String getPendingInMRU(String mruNo) {
        // Returns the pending count for one MRU as text. Any exception, including a failed query,
        // gives "0" without logging.
        String count;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_MRU + " = ? AND " + COL_UPDATE_FLAG + " = ?", new String[]{mruNo, "0"});
            count = "0";
            if (cursor.moveToFirst()) {
                count = cursor.getString(0);
            }
            cursor.close();
            return count;
        } catch (Exception ex) {
        }
        return "0";
    }

    /*************************************************************************************
     GET DISTINCT PENDING METER NUMBERS (WITHOUT LEADING ZEROS) FROM LTP 2 METER TABLE.
     *************************************************************************************/
    public ArrayList<String> getMeterInMRU() {
        // Collects distinct pending meter numbers across all MRUs, skips empty ones and strips
        // leading zeros.
        ArrayList<String> mtrNo = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // DISTINCT works on the stored text, so "0012" and "012" stay separate before
            // stripping and can then both produce "12".
            Cursor cursor = db.rawQuery("SELECT DISTINCT(" + COL_MTRNO + ") FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_UPDATE_FLAG + " = ?", new String[]{"0"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A NULL meter number makes this call throw inside the try, and the list gathered
                // up to that row is returned.
                if (!cursor.getString(cursor.getColumnIndex(COL_MTRNO)).equals("")) {
                    // The regex removes leading zeros but never the last character: "000123"
                    // becomes "123", while "0000" becomes "0" because the lookahead stops the
                    // match before the end.
                    mtrNo.add(cursor.getString(cursor.getColumnIndex(COL_MTRNO)).replaceFirst("^0+(?!$)", ""));
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mtrNo;
    }

    /**
     * The same as the no-argument version but limited to one MRU's pending meters, with identical
     * zero stripping.
     */
    public ArrayList<String> getMeterInMRU(String mruNo) {
        ArrayList<String> mtrNo = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT DISTINCT(" + COL_MTRNO + ") FROM " + TABLE_LTP_TWO_METER + " WHERE " + COL_MRU + " = ? AND " + COL_UPDATE_FLAG + " = ?", new String[]{mruNo, "0"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (!cursor.getString(cursor.getColumnIndex(COL_MTRNO)).equals("")) {
                    mtrNo.add(cursor.getString(cursor.getColumnIndex(COL_MTRNO)).replaceFirst("^0+(?!$)", ""));
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mtrNo;
    }

    /*************************************************************************************
     DELETE ALL RECORDS FROM PENDING REASON TABLE
     *************************************************************************************/

    public int deleteTablePendingReason() {
        // Empties the reason list and returns the number of rows removed, or -1 on error.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.delete(TABLE_PENDING_REASON, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Adds one reason string. Duplicates are stored again, since the table has no uniqueness rule.
     * Returns true when the insert reports a positive row ID.
     */
    public boolean insertRecordPendingReason(String reasonForPending) {

        boolean success = false;

        try {

            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(COL_REASON_FOR_PENDING, reasonForPending);

            long flag = db.insert(TABLE_PENDING_REASON, null, values);

            if (flag > 0) {

                success = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return success;
    }

    /**
     * Returns all stored reasons in SQLite's natural row order. An empty table gives an empty
     * list.
     */
    public List<String> getPendingReason() {

        List<String> reasonPending = new ArrayList<>();


        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_PENDING_REASON, null, null, null, null, null, null);

            if (cursor.moveToFirst()) {

                do {

                    reasonPending.add(cursor.getString(cursor.getColumnIndex(COL_REASON_FOR_PENDING)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return reasonPending;
    }


    /**
     * Finds the reading location for a file name in UPDATED_METER. The returned array has four
     * slots: lat, lng and accuracy occupy the first three. With no match every slot stays null.
     */
    public String[] getMeterReadingLocation(String fileName) {

        String[] location = new String[4];

        try {

            String[] args = {fileName};
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_UPDATED_METER, null, COL_FILE_NAME + " = ?", args, null, null, null);

            cursor.moveToFirst();

            // Each matching row overwrites the slots, so when several readings share one file name
            // the values of the last row read are returned.
            if (cursor.moveToFirst()) {

                do {

                    location[0] = cursor.getString(cursor.getColumnIndex(COL_RDR_LAT));
                    location[1] = cursor.getString(cursor.getColumnIndex(COL_RDR_LNG));
                    location[2] = cursor.getString(cursor.getColumnIndex(COL_RDR_ACCURACY));

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return location;
    }
}
