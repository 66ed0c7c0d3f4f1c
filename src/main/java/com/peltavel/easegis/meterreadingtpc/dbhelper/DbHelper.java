/*
 * Keeps two SQLite tables for a meter-reading workflow: one of loaded meters, each carrying
 * UPDATED_FLAG 0 until a reading is recorded, and one of recorded readings, each carrying
 * IS_SERVER_SYNC 0 until it is marked as uploaded. Data enters through insertTpcMeterData, is
 * listed and counted through the pending queries that filter on UPDATED_FLAG 0, and moves on
 * through insertTpcUpdatedMeter, which copies the meter's fields plus the reading into the second
 * table and then sets UPDATED_FLAG to 1. getListToUpload returns readings not yet synced,
 * updateTpcUpdateMeterStatus sets their sync flag, and the two delete methods remove rows by meter
 * number. Every method catches any exception, prints its stack trace and returns a default such as
 * an empty list, 0, -1 or "false", so callers see failure only through those values. TPC_MTRNO is
 * the key linking the tables; it is matched exactly everywhere except in the deletes, which ignore
 * leading zeros.
 */
package com.peltavel.easegis.meterreadingtpc.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.peltavel.easegis.meterreadingtpc.model.CoidLocModel;
import com.peltavel.easegis.meterreadingtpc.model.TpcMeterData;
import com.peltavel.easegis.meterreadingtpc.model.TpcUpdatedMeterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Both tables live in one database file; SQLiteOpenHelper opens or creates it lazily on the first
 * getWritableDatabase or getReadableDatabase call, running onCreate for a new file or onUpgrade
 * when the stored version is lower than DB_VERSION.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbHelper";
    private static final String DB_NAME = "tpc_meter_reading.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * and recreates both tables, so every loaded meter and every recorded reading not yet uploaded
     * is lost.
     */
    private static final int DB_VERSION = 6;
    private Context context;

    /**
     * Table name of TPC Meter data
     */
    private static final String TABLE_TPC_METER_DATA = "TPC_METER_DATA";

    //COLUMN NAMES
    private static final String COL_ID = "ID";
    /**
     * Column names shared by both tables; the CREATE statements, the ContentValues keys and the
     * cursor lookups all use these same constants, so renaming one renames the column everywhere
     * and needs a DB_VERSION bump to take effect on devices that already have the file.
     */
    private static final String COL_TPC_MTRNO = "TPC_MTRNO";
    private static final String COL_AEML_MTRNO = "AEML_MTRNO";
    private static final String COL_MAKE_TYPE = "MAKE_TYPE";
    private static final String COL_CA_NO = "CA_NO";
    private static final String COL_INSTALLATION = "INSTALLATION";
    private static final String COL_CON_OBJ = "CON_OBJ";
    private static final String COL_MRU = "MRU";
    private static final String COL_SERVICE_NO = "SERVICE_NO";
    private static final String COL_TPC_CURRENT_RDG = "TPC_CURRENT_RDG";
    private static final String COL_TPC_PREVIOUS_RDG = "TPC_PREVIOUS_RDG";
    private static final String COL_TPC_RDG_CURRENT_DATE = "TPC_RDG_CURRENT_DATE";
    private static final String COL_TPC_RDG_PREVIOUS_DATE = "TPC_RDG_PREVIOUS_DATE";
    private static final String COL_RATE_CATEGORY = "RATE_CATEGORY";
    private static final String COL_UNIT = "UNIT";
    private static final String COL_NAME = "NAME";
    private static final String COL_ADDRESS = "ADDRESS";
    private static final String COL_MTR_RDR_NAME = "MTR_RDR_NAME";
    private static final String COL_MTR_RDR_PAYROLL = "MTR_RDR_PAYROLL";
    private static final String COL_COID_LAT = "COID_LAT";
    private static final String COL_COID_LNG = "COID_LNG";
    /**
     * Holds 0 for a meter still waiting for a reading and 1 once insertTpcUpdatedMeter has stored
     * its reading; every pending list and pending count filters on 0.
     */
    private static final String COL_UPDATED_FLAG = "UPDATED_FLAG";


    /**
     * Table name of TPC Meter updated data
     */
    private static final String TABLE_TPC_UPDATED_METER_DATA = "TPC_UPDATED_METER_DATA";

    //COLUMN NAMES
    private static final String COL_RDG_CONSUMPTION = "RDG_CONSUMPTION";
    /**
     * Columns that exist only in the readings table, describing the reading, the reader's position
     * and the photo.
     */
    private static final String COL_RDG_MODE = "RDG_MODE";
    private static final String COL_RDG_DATETIME = "RDG_DATETIME";
    private static final String COL_MTR_STAT_2 = "MTR_STAT_2";
    private static final String COL_SUB_STAT_2 = "SUB_STAT_2";
    private static final String COL_DESCRIPTION = "DESCRIPTION";
    private static final String COL_RDR_LAT = "RDR_LAT";
    private static final String COL_RDR_LNG = "RDR_LNG";
    private static final String COL_RDR_ACC = "RDR_ACC";
    /**
     * Holds 0 until updateTpcUpdateMeterStatus sets it to 1; getListToUpload returns only rows
     * still at 0.
     */
    private static final String COL_IS_SERVER_SYNC = "IS_SERVER_SYNC";
    /**
     * Stores the photo as Base64 text, or an empty string when no image bytes were given.
     */
    private static final String COL_METER_IMAGE = "METER_IMAGE";


    /**
     * The factory argument is null, so cursors are the platform default type; the name and version
     * decide which file is opened and whether onUpgrade runs.
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The two UNIQUE clauses with ON CONFLICT IGNORE make an insert whose TPC_MTRNO or
        // AEML_MTRNO already exists in the table silently store nothing, so loading the same meter
        // list twice does not create duplicate rows; a match on either number alone is enough to
        // skip the row.
        String sql1 = "CREATE TABLE " + TABLE_TPC_METER_DATA + "("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TPC_MTRNO + " TEXT,"
                + COL_AEML_MTRNO + " TEXT,"
                + COL_MAKE_TYPE + " TEXT,"
                + COL_CA_NO + " TEXT,"
                + COL_INSTALLATION + " TEXT,"
                + COL_CON_OBJ + " TEXT,"
                + COL_MRU + " TEXT,"
                + COL_SERVICE_NO + " TEXT,"
                + COL_TPC_CURRENT_RDG + " TEXT,"
                + COL_TPC_PREVIOUS_RDG + " TEXT,"
                + COL_TPC_RDG_CURRENT_DATE + " TEXT,"
                + COL_TPC_RDG_PREVIOUS_DATE + " TEXT,"
                + COL_RATE_CATEGORY + " TEXT,"
                + COL_UNIT + " TEXT,"
                + COL_NAME + " TEXT,"
                + COL_ADDRESS + " TEXT,"
                + COL_MTR_RDR_NAME + " TEXT,"
                + COL_MTR_RDR_PAYROLL + " TEXT,"
                + COL_COID_LAT + " TEXT,"
                + COL_COID_LNG + " TEXT,"
                + COL_UPDATED_FLAG + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE(" + COL_TPC_MTRNO + ") ON CONFLICT IGNORE,"
                + "UNIQUE(" + COL_AEML_MTRNO + ") ON CONFLICT IGNORE"
                + ")";
        db.execSQL(sql1);

        // The readings table repeats every loaded-meter column and adds the reading columns, so
        // each row is self-contained for upload; the same UNIQUE rules allow at most one reading
        // row per meter number.
        String sql2 = "CREATE TABLE " + TABLE_TPC_UPDATED_METER_DATA + "("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TPC_MTRNO + " TEXT,"
                + COL_AEML_MTRNO + " TEXT,"
                + COL_MAKE_TYPE + " TEXT,"
                + COL_CA_NO + " TEXT,"
                + COL_INSTALLATION + " TEXT,"
                + COL_CON_OBJ + " TEXT,"
                + COL_MRU + " TEXT,"
                + COL_SERVICE_NO + " TEXT,"
                + COL_TPC_CURRENT_RDG + " TEXT,"
                + COL_TPC_PREVIOUS_RDG + " TEXT,"
                + COL_TPC_RDG_CURRENT_DATE + " TEXT,"
                + COL_TPC_RDG_PREVIOUS_DATE + " TEXT,"
                + COL_RATE_CATEGORY + " TEXT,"
                + COL_UNIT + " TEXT,"
                + COL_NAME + " TEXT,"
                + COL_ADDRESS + " TEXT,"
                + COL_MTR_RDR_NAME + " TEXT,"
                + COL_MTR_RDR_PAYROLL + " TEXT,"
                + COL_COID_LAT + " TEXT,"
                + COL_COID_LNG + " TEXT,"
                + COL_RDG_CONSUMPTION + " TEXT,"
                + COL_RDG_MODE + " TEXT,"
                + COL_RDG_DATETIME + " TEXT,"
                + COL_MTR_STAT_2 + " TEXT,"
                + COL_SUB_STAT_2 + " TEXT,"
                + COL_DESCRIPTION + " TEXT,"
                + COL_RDR_LAT + " TEXT,"
                + COL_RDR_LNG + " TEXT,"
                + COL_RDR_ACC + " TEXT,"
                + COL_METER_IMAGE + " TEXT,"
                + COL_IS_SERVER_SYNC + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE(" + COL_TPC_MTRNO + ") ON CONFLICT IGNORE,"
                + "UNIQUE(" + COL_AEML_MTRNO + ") ON CONFLICT IGNORE"
                + ")";
        db.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading ignores oldVersion and newVersion: both tables are dropped whatever their
        // contents and then rebuilt by onCreate, so the schema always matches the current CREATE
        // statements.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TPC_METER_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TPC_UPDATED_METER_DATA);
        onCreate(db);
    }

    //*******************IMPORTANT PART PLEASE DONT TOUCH IT******************

    public long insertTpcMeterData(String tpcMeterNo, String aemlMeterNo, String makeType, String caNo, String install,
                                   String conObj, String mru, String servNo, String tpcCurrentRdg, String tpcPrevRdg,
                                   String tpcRdg, String tpcPrevRdgDate, String rateCat, String unit, String name,
                                  String addr, String mtrRdrName, String mtrRdrPer, String cooLat, String cooLng){
        //remove starting zeros if there is any
        String removed_0_tpc = tpcMeterNo.replaceFirst("^0+(?!$)", "");
        // The pattern removes leading zeros but keeps at least one character, because the
        // lookahead refuses a match that would reach the end: "000123" becomes "123", "000"
        // becomes "0", and "" stays "". These calls sit outside the try block, so a null meter
        // number throws NullPointerException to the caller instead of returning -1.
        String removed_0_aeml = aemlMeterNo.replaceFirst("^0+(?!$)", "");

        // Stays -1 if opening the database or the insert throws; otherwise it takes the value
        // returned by insert.
        long id = -1;
        try {
            // The first call on a fresh install creates the file and runs onCreate before the
            // insert can happen.
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(COL_TPC_MTRNO,removed_0_tpc);
            values.put(COL_AEML_MTRNO,removed_0_aeml);
            values.put(COL_MAKE_TYPE,makeType);
            values.put(COL_CA_NO,caNo);
            values.put(COL_INSTALLATION,install);
            values.put(COL_CON_OBJ,conObj);
            values.put(COL_MRU,mru);
            values.put(COL_SERVICE_NO,servNo);
            values.put(COL_TPC_CURRENT_RDG,tpcCurrentRdg);
            values.put(COL_TPC_PREVIOUS_RDG,tpcPrevRdg);
            values.put(COL_TPC_RDG_CURRENT_DATE,tpcRdg);
            values.put(COL_TPC_RDG_PREVIOUS_DATE,tpcPrevRdgDate);
            values.put(COL_RATE_CATEGORY,rateCat);
            values.put(COL_UNIT,unit);
            values.put(COL_NAME,name);
            values.put(COL_ADDRESS,addr);
            values.put(COL_MTR_RDR_NAME,mtrRdrName);
            values.put(COL_MTR_RDR_PAYROLL,mtrRdrPer);
            values.put(COL_COID_LAT,cooLat);
            values.put(COL_COID_LNG,cooLng);

            // The row is stored with UPDATED_FLAG at its column default of 0, so it shows up at
            // once in the pending lists and counts.
            id = db.insert(TABLE_TPC_METER_DATA, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * This method is used to get loaded(remaining) meters for upload
     *
     * @return list of pending tpc meters
     */
    public List<TpcMeterData> getPendingMeters() {
        // Returned empty when no pending rows exist or when any step throws.
        List<TpcMeterData> kool_list = new ArrayList<>();
        SQLiteDatabase db;
        Cursor cursor;
        try {
            db = getWritableDatabase();
            // Selects only rows with UPDATED_FLAG 0 and sorts them by MRU, then CON_OBJ, both
            // compared as text; rows (MRU "B", CO "1"), (MRU "A", CO "9") and (MRU "A", CO "2")
            // come back as A/2, A/9, B/1.
            cursor = db.query(TABLE_TPC_METER_DATA, null, COL_UPDATED_FLAG + "=?",
                    new String[]{"0"}, null, null, COL_MRU + ", " + COL_CON_OBJ, null);
            // moveToFirst returns false for an empty result, so the loop is skipped and the empty
            // list is returned.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are looked up by name, so their order in the CREATE statement does
                    // not matter, but the argument order must match the TpcMeterData constructor.
                    TpcMeterData model = new TpcMeterData(
                            cursor.getInt(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_AEML_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COL_CA_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_CURRENT_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_PREVIOUS_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_CURRENT_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_PREVIOUS_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_UNIT)),
                            cursor.getString(cursor.getColumnIndex(COL_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_PAYROLL)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getInt(cursor.getColumnIndex(COL_UPDATED_FLAG)));
                    kool_list.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kool_list;
    }

    /**
     * This method is used to get loaded(remaining) meters for upload
     *
     * @return list of pending tpc meters, those of the given con_obj first
     */
    public List<TpcMeterData> getPendingMeters(String coid) {
        List<TpcMeterData> kool_list = new ArrayList<>();
        SQLiteDatabase db;
        Cursor cursor;
        String selectQuery ="";
        try {
            // Builds two halves joined by UNION ALL: first the pending rows whose CON_OBJ equals
            // the argument, then the pending rows whose CON_OBJ differs, taken from a subquery
            // sorted by CON_OBJ. Under SQL comparison rules a NULL CON_OBJ satisfies neither = nor
            // !=, so pending rows without a CON_OBJ appear in neither half.
            selectQuery ="SELECT * from "+TABLE_TPC_METER_DATA+" WHERE "+COL_CON_OBJ+"=?"+
                    " AND "+COL_UPDATED_FLAG+"=0"+" UNION ALL SELECT * FROM" +
                    " (SELECT * from "+TABLE_TPC_METER_DATA+" WHERE "+COL_CON_OBJ+"!=?"+
                    " AND "+COL_UPDATED_FLAG+"=0 ORDER BY "+COL_CON_OBJ+")";
            // rawQuery cannot bind a null argument and throws IllegalArgumentException for one;
            // String.valueOf turns a null coid into the text "null", so the first half then
            // matches only rows whose CON_OBJ is literally that text.
            String coidArg = String.valueOf(coid);
            db = getReadableDatabase();
            // The same value fills both placeholders, once for the equality half and once for the
            // inequality half.
            cursor = db.rawQuery(selectQuery, new String[]{coidArg, coidArg});
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TpcMeterData model = new TpcMeterData(
                            cursor.getInt(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_AEML_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COL_CA_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_CURRENT_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_PREVIOUS_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_CURRENT_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_PREVIOUS_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_UNIT)),
                            cursor.getString(cursor.getColumnIndex(COL_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_PAYROLL)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getInt(cursor.getColumnIndex(COL_UPDATED_FLAG)));
                    kool_list.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kool_list;
    }


    /**
     * This method is used to get total numbers of meters from database
     *
     * @return count total nos of meters in loaded list
     */
    public int getTotalNosOfMeters() {
        // Counts every loaded row, whether or not it has been read, unlike
        // getPendingManualMeterCount, which counts only rows with UPDATED_FLAG 0.
        int counter = 0;
        try {
            String query = "SELECT COUNT(*) FROM " + TABLE_TPC_METER_DATA;
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                // A COUNT query yields exactly one row with the total in column 0.
                counter = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counter;
    }

    /**
     * Counts pending meters inside one MRU; a null mru cannot be bound, the resulting exception is
     * caught, and 0 is returned.
     */
    public int getRowCountManualMeter(String mru) {
        int count = 0;
        try {
            String countQuery = "SELECT COUNT(*) FROM " + TABLE_TPC_METER_DATA +" WHERE "+COL_MRU+" = ? "+ " AND "+COL_UPDATED_FLAG+" = ?";
            SQLiteDatabase db = getWritableDatabase();
            Cursor cr = db.rawQuery(countQuery, new String[]{mru,"0"});

            if (cr.moveToFirst()) {
                // The count is read as text and parsed; COUNT always produces a plain digit
                // string, so parseInt succeeds.
                count = Integer.parseInt(cr.getString(0));
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the pending meters of a single CON_OBJ, matched exactly, using the same row-to-model
     * mapping as getPendingMeters; a null coId cannot be bound, so the caught exception leaves the
     * list empty.
     */
    public List<TpcMeterData> getManualMeterByCoid(String coId) {
        List<TpcMeterData> list = new ArrayList<>();
        SQLiteDatabase db;
        Cursor cursor;
        try {
            db = getReadableDatabase();
            String[] colArgs = new String[]{coId,"0"};
            cursor = db.query(TABLE_TPC_METER_DATA, null, COL_CON_OBJ+"=? AND "+COL_UPDATED_FLAG+"=?",
                    colArgs, null, null, COL_CON_OBJ);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TpcMeterData model = new TpcMeterData(
                            cursor.getInt(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_AEML_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COL_CA_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_CURRENT_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_PREVIOUS_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_CURRENT_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_PREVIOUS_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_UNIT)),
                            cursor.getString(cursor.getColumnIndex(COL_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_PAYROLL)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getInt(cursor.getColumnIndex(COL_UPDATED_FLAG)));
                    list.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CoidLocModel> getUniqueCoidWithLocNew() {
        List<CoidLocModel> coid_lat_lng_array = new ArrayList<>();
        // Groups the pending meters by CON_OBJ together with its coordinates and counts the meter
        // numbers in each group; COUNT on a column skips rows whose TPC_MTRNO is NULL. A CON_OBJ
        // stored with two different coordinate pairs yields two entries: three pending meters with
        // CO "7" at one position and one at another give counts "3" and "1" under the same CO.
        String query = "SELECT COUNT("+COL_TPC_MTRNO+"),"+COL_CON_OBJ+", "
                + COL_COID_LAT + ", " + COL_COID_LNG +
                " FROM " + TABLE_TPC_METER_DATA + " WHERE "
                + COL_UPDATED_FLAG + "= ?"+
                " GROUP BY " + COL_CON_OBJ + ", " + COL_COID_LAT + ", " + COL_COID_LNG;
        try {
            SQLiteDatabase db = getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{"0"});
            if (cursor.moveToFirst()) {
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row; moveToNext returns false after the last row and ends the loop.
                do {
                    // The count is read from column 0 by position because the COUNT expression has
                    // no alias to look up by name.
                    CoidLocModel model = new CoidLocModel(
                            cursor.getString(0),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)));
                    coid_lat_lng_array.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return coid_lat_lng_array;
    }

    /**
     * This method is used to get count manual meters whose lat long is not null
     * @return count of manual meters
     */
    public int getGetManualMeterCount() {
        int count = 0;
        try {
            // Only pending rows with a COID_LAT that is neither NULL nor empty are counted;
            // COID_LNG is not checked, so a row with a latitude but no longitude still counts.
            String countQuery = "SELECT COUNT(*) FROM " + TABLE_TPC_METER_DATA +
                    " WHERE "+COL_COID_LAT+" IS NOT NULL AND "+COL_COID_LAT+"!='' AND "
                    + COL_UPDATED_FLAG+"=0";
            SQLiteDatabase db = getWritableDatabase();
            Cursor cr = db.rawQuery(countQuery, null);

            if (cr.moveToFirst()) {
                count = Integer.parseInt(cr.getString(0));
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * This method is used to get all tpc meter numbers
     *
     * @return list of all tpc meter numbers
     */
    public List<String> getAllMeters() {
        List<String> meter_list = new ArrayList<String>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Returns only the TPC_MTRNO column for every loaded row, read or not, ordered by ID;
            // AUTOINCREMENT keeps IDs increasing, so the list follows insertion order.
            Cursor cursor = db.query(TABLE_TPC_METER_DATA, new String[]{COL_TPC_MTRNO},
                    null, null, null, null, COL_ID);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    meter_list.add(cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)));
                    cursor.moveToNext();
                }
                cursor.close();
                // Closing the database closes the helper's shared connection; the next
                // getReadableDatabase or getWritableDatabase call opens it again.
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meter_list;
    }

    /**
     * This method is used to delete particular tpc meter from database
     *
     * @param meterNo meter number to delete particular record
     * @return value -> > 0 tells successful and -1 tells failed
     */
    public int deleteTpcMeterData(String meterNo) {
        int value = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String[] args = new String[]{meterNo};
            // ltrim with '0' strips leading zeros from both the stored number and the argument
            // before comparing, so "00123" deletes a row stored as "123"; "000" and a stored "0"
            // both trim to "" and therefore match. The result is the number of rows deleted, which
            // is 0 when nothing matched, while -1 means an exception was caught.
            value = db.delete(TABLE_TPC_METER_DATA, "ltrim(" + COL_TPC_MTRNO + ", '0')=ltrim(?, '0')", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public int getPendingManualMeterCount() {
        int count = 0;
        try {
            String countQuery = "SELECT COUNT(*) FROM " + TABLE_TPC_METER_DATA +
                    " WHERE "+ COL_UPDATED_FLAG+"=?";
            SQLiteDatabase db = getWritableDatabase();
            // Counts every pending row regardless of coordinates or MRU.
            Cursor cr = db.rawQuery(countQuery, new String[]{"0"});

            if (cr.moveToFirst()) {
                count = Integer.parseInt(cr.getString(0));
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }





    //**************METER UPDATION CODE**************************************

    /**
     * This method is used to insert the updated meter reading and mark the meter as updated
     */

    public String insertTpcUpdatedMeter(String tpcMeterNo, String aemlMeterNo, String makeType,
                                        String caNo, String install, String conObj, String mru,
                                        String servNo, String tpcCurrentRdg, String tpcPrevRdg,
                                        String tpcRdg, String tpcPrevRdgDate, String rateCat,
                                        String unit, String name,String addr, String mtrRdrName,
                                        String mtrRdrPer, String cooLat, String cooLng,
                                        String rdgConsumption, String rdgMode, String rdgDate,
                                        String mtrStat2, String subStat2, String desc,
                                        String rdrLat, String rdrLng, String rdrAcc, byte[] imageArray){

        // Opened before the try block, so a failure to open the database reaches the caller as an
        // exception instead of the "false" result.
        SQLiteDatabase db = getWritableDatabase();
        // The result is "true" when a new reading row was inserted and the meter flagged, "data
        // exists" when a reading was already stored and the flag was set, and "false" in every
        // other case.
        String str = "false";
        try {
            //insert into updated table only when previous data of given meter is not avilable
            List<TpcUpdatedMeterData> updated_list = readUpdatedManualMeterData(tpcMeterNo);

            // When a reading already exists, nothing is inserted; only UPDATED_FLAG on the loaded
            // row is set again, which also completes a flag update left undone by an earlier
            // failed call.
            if (updated_list.size() > 0) {
                db = getReadableDatabase();
                ContentValues value = new ContentValues();
                // The value is the string "1", but the column's INTEGER affinity stores it as the
                // integer 1, so the numeric and "0" string filters elsewhere still compare
                // correctly.
                value.put(COL_UPDATED_FLAG, "1");
                long rowIndex = db.update(TABLE_TPC_METER_DATA, value, COL_TPC_MTRNO +
                        " = ?", new String[]{tpcMeterNo});
                // update returns the number of rows changed; if no loaded row has exactly this
                // TPC_MTRNO it returns 0 and the result stays "false" even though the reading
                // exists.
                if (rowIndex > 0) {
                    Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR METER "+tpcMeterNo+
                            " SUCCESSFULLY by user "+mtrRdrPer);
                    str = "data exists";
                }
            }else {
                ContentValues values = new ContentValues();
                // The meter number is stored exactly as passed, without the zero-stripping that
                // insertTpcMeterData applies, so later exact-match lookups must use this same
                // form.
                values.put(COL_TPC_MTRNO,tpcMeterNo);
                values.put(COL_AEML_MTRNO,aemlMeterNo);
                values.put(COL_MAKE_TYPE,makeType);
                values.put(COL_CA_NO,caNo);
                values.put(COL_INSTALLATION,install);
                values.put(COL_CON_OBJ,conObj);
                values.put(COL_MRU,mru);
                values.put(COL_SERVICE_NO,servNo);
                values.put(COL_TPC_CURRENT_RDG,tpcCurrentRdg);
                values.put(COL_TPC_PREVIOUS_RDG,tpcPrevRdg);
                values.put(COL_TPC_RDG_CURRENT_DATE,tpcRdg);
                values.put(COL_TPC_RDG_PREVIOUS_DATE,tpcPrevRdgDate);
                values.put(COL_RATE_CATEGORY,rateCat);
                values.put(COL_UNIT,unit);
                values.put(COL_NAME,name);
                values.put(COL_ADDRESS,addr);
                values.put(COL_MTR_RDR_NAME,mtrRdrName);
                values.put(COL_MTR_RDR_PAYROLL,mtrRdrPer);
                values.put(COL_COID_LAT,cooLat);
                values.put(COL_COID_LNG,cooLng);
                values.put(COL_RDG_CONSUMPTION,rdgConsumption);
                values.put(COL_RDG_MODE,rdgMode);
                values.put(COL_RDG_DATETIME,rdgDate);
                values.put(COL_MTR_STAT_2,mtrStat2);
                values.put(COL_SUB_STAT_2,subStat2);
                values.put(COL_DESCRIPTION,desc);
                values.put(COL_RDR_LAT,rdrLat);
                values.put(COL_RDR_LNG,rdrLng);
                values.put(COL_RDR_ACC,rdrAcc);

                if (imageArray != null && imageArray.length > 0) {
                    // Base64.DEFAULT inserts line breaks into long output, so the stored text
                    // spans several lines; a decoder must accept them.
                    values.put(COL_METER_IMAGE, Base64.encodeToString(imageArray, Base64.DEFAULT));
                } else {
                    values.put(COL_METER_IMAGE, "");
                }

                // insert returns -1 on failure, in which case the loaded meter keeps UPDATED_FLAG
                // 0 and the result stays "false".
                long id = db.insert(TABLE_TPC_UPDATED_METER_DATA, null, values);

                // The flag is set only after the reading row exists, so a meter leaves the pending
                // lists only once its reading is stored.
                if (id > 0) {
                    try {
                        ContentValues value = new ContentValues();
                        value.put(COL_UPDATED_FLAG, "1");
                        long rowIndex = db.update(TABLE_TPC_METER_DATA, value, COL_TPC_MTRNO +
                                " = ?", new String[]{tpcMeterNo});
                        if (rowIndex > 0) {
                            Log.i("UPDATED ", "UPDATE FLAG UPDATED FOR METER "+tpcMeterNo+
                                    " SUCCESSFULLY by user "+mtrRdrPer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The reading row is already inserted when this returns "false"; a later
                        // call for the same number finds that row and takes the "data exists"
                        // branch, which sets the flag.
                        return "false";
                    }
                    Log.i("UPDATED METER DATA ", tpcMeterNo+ " INSERTED SUCCESSFULLY by user: "+
                            mtrRdrPer);
                    str = "true";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public List<TpcUpdatedMeterData> readUpdatedManualMeterData(String mtrNo){
        List<TpcUpdatedMeterData> list = new ArrayList<>();
        SQLiteDatabase db;
        Cursor cursor;
        try {
            db = getReadableDatabase();
            String[] colArs = new String[] {mtrNo};
            // The UNIQUE rule on TPC_MTRNO means this returns at most one row for a given number.
            cursor = db.query(TABLE_TPC_UPDATED_METER_DATA, null, COL_TPC_MTRNO + "= ?",
                    colArs, null, null, null, null);
            // The result of moveToFirst is not needed because isAfterLast is true on an empty
            // cursor, so the loop body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // METER_IMAGE is passed on as the stored Base64 text, not decoded back to bytes.
                TpcUpdatedMeterData model = new TpcUpdatedMeterData(
                        cursor.getInt(cursor.getColumnIndex(COL_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_AEML_MTRNO)),
                        cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE)),
                        cursor.getString(cursor.getColumnIndex(COL_CA_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                        cursor.getString(cursor.getColumnIndex(COL_MRU)),
                        cursor.getString(cursor.getColumnIndex(COL_SERVICE_NO)),
                        cursor.getString(cursor.getColumnIndex(COL_TPC_CURRENT_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_TPC_PREVIOUS_RDG)),
                        cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_CURRENT_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_PREVIOUS_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COL_UNIT)),
                        cursor.getString(cursor.getColumnIndex(COL_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_ADDRESS)),
                        cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_CONSUMPTION)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_MODE)),
                        cursor.getString(cursor.getColumnIndex(COL_RDG_DATETIME)),
                        cursor.getString(cursor.getColumnIndex(COL_MTR_STAT_2)),
                        cursor.getString(cursor.getColumnIndex(COL_SUB_STAT_2)),
                        cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                        cursor.getString(cursor.getColumnIndex(COL_RDR_ACC)),
                        cursor.getInt(cursor.getColumnIndex(COL_IS_SERVER_SYNC)),
                        cursor.getString(cursor.getColumnIndex(COL_METER_IMAGE)));

                list.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * This method is used to get updated meters for upload
     * @return list of updated meters.
     */
    public List<TpcUpdatedMeterData> getUpdatedMeters() {
        List<TpcUpdatedMeterData> list = new ArrayList<>();

        try {
            SQLiteDatabase db = getWritableDatabase();
            // No selection, so both uploaded and not-yet-uploaded readings are returned.
            Cursor cursor = db.query(TABLE_TPC_UPDATED_METER_DATA, null,
                    null, null, null,null,
                    null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TpcUpdatedMeterData model = new TpcUpdatedMeterData(
                            cursor.getInt(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_AEML_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COL_CA_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_CURRENT_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_PREVIOUS_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_CURRENT_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_PREVIOUS_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_UNIT)),
                            cursor.getString(cursor.getColumnIndex(COL_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_PAYROLL)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getString(cursor.getColumnIndex(COL_RDG_CONSUMPTION)),
                            cursor.getString(cursor.getColumnIndex(COL_RDG_MODE)),
                            cursor.getString(cursor.getColumnIndex(COL_RDG_DATETIME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_STAT_2)),
                            cursor.getString(cursor.getColumnIndex(COL_SUB_STAT_2)),
                            cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION)),
                            cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                            cursor.getString(cursor.getColumnIndex(COL_RDR_ACC)),
                            cursor.getInt(cursor.getColumnIndex(COL_IS_SERVER_SYNC)),
                            cursor.getString(cursor.getColumnIndex(COL_METER_IMAGE)));
                    list.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * This method is used to fetch data remaining to upload
     * @return list of updated manual meters
     */
    public List<TpcUpdatedMeterData> getListToUpload() {
        List<TpcUpdatedMeterData> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            String[] ary = new String[]{"0"};
            // Only readings with IS_SERVER_SYNC 0 are returned; after updateTpcUpdateMeterStatus
            // marks a meter, its row drops out of this list.
            Cursor cursor = db.query(TABLE_TPC_UPDATED_METER_DATA, null,
                    COL_IS_SERVER_SYNC + "=?", ary, null,null,
                    null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TpcUpdatedMeterData model = new TpcUpdatedMeterData(
                            cursor.getInt(cursor.getColumnIndex(COL_ID)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_AEML_MTRNO)),
                            cursor.getString(cursor.getColumnIndex(COL_MAKE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COL_CA_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_INSTALLATION)),
                            cursor.getString(cursor.getColumnIndex(COL_CON_OBJ)),
                            cursor.getString(cursor.getColumnIndex(COL_MRU)),
                            cursor.getString(cursor.getColumnIndex(COL_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_CURRENT_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_PREVIOUS_RDG)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_CURRENT_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_TPC_RDG_PREVIOUS_DATE)),
                            cursor.getString(cursor.getColumnIndex(COL_RATE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COL_UNIT)),
                            cursor.getString(cursor.getColumnIndex(COL_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_NAME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_RDR_PAYROLL)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_COID_LNG)),
                            cursor.getString(cursor.getColumnIndex(COL_RDG_CONSUMPTION)),
                            cursor.getString(cursor.getColumnIndex(COL_RDG_MODE)),
                            cursor.getString(cursor.getColumnIndex(COL_RDG_DATETIME)),
                            cursor.getString(cursor.getColumnIndex(COL_MTR_STAT_2)),
                            cursor.getString(cursor.getColumnIndex(COL_SUB_STAT_2)),
                            cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION)),
                            cursor.getString(cursor.getColumnIndex(COL_RDR_LAT)),
                            cursor.getString(cursor.getColumnIndex(COL_RDR_LNG)),
                            cursor.getString(cursor.getColumnIndex(COL_RDR_ACC)),
                            cursor.getInt(cursor.getColumnIndex(COL_IS_SERVER_SYNC)),
                            cursor.getString(cursor.getColumnIndex(COL_METER_IMAGE)));

                    list.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * This method is used to update updated meters status after upload
     *
     * @param mtrNo meter number whose status need to be changed
     * @return int value id updation successful
     */
    public int updateTpcUpdateMeterStatus(String mtrNo) {
        int id = -1;
        try {
            SQLiteDatabase db = getReadableDatabase();
            ContentValues values = new ContentValues();
            // The string "1" is stored as the integer 1 through the column's INTEGER affinity,
            // matching the "0" filter used by getListToUpload.
            values.put(COL_IS_SERVER_SYNC, "1");
            // Matches TPC_MTRNO exactly; the result is the number of rows changed, 0 when no
            // reading has that number and -1 only when an exception was caught. The row itself
            // stays, so it still blocks a second reading for the same meter.
            id = db.update(TABLE_TPC_UPDATED_METER_DATA, values,
                    COL_TPC_MTRNO+"=?", new String[]{mtrNo});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id;
    }

    /**
     * This method is used to delete particular updated meter from database
     * @param meterNo to delete particular record
     * @return value -> > 0 tells successful and -1 tells failed
     */
    public int deleteTpcUpdatedMeterData(String meterNo) {
        int value = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String[] args = new String[]{meterNo};
            // Uses the same leading-zero-insensitive match as deleteTpcMeterData; once the reading
            // row is gone, insertTpcUpdatedMeter can store a fresh reading for that meter instead
            // of returning "data exists".
            value = db.delete(TABLE_TPC_UPDATED_METER_DATA, "ltrim(" + COL_TPC_MTRNO + ", '0')=ltrim(?, '0')", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
