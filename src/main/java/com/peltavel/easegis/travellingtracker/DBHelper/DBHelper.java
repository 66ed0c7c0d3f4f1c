/*
 * Keeps the tracker's trip records and two lookup lists in a local SQLite database through
 * SQLiteOpenHelper, using the table and column names from DBTables. onCreate builds a detail table
 * and two single-column master tables, while onUpgrade and truncate drop and rebuild only the
 * master tables. checkInCompleteRecord returns rows whose DESTINATION_NAME is an empty string and
 * readRecords returns rows with a non-empty one; update_Partial_Record fills the destination
 * columns of one row by ID, and update_Travelling_Details sets the head and status columns by
 * SRNO. Each method opens the database with getWritableDatabase; cursors returned to callers stay
 * open, while the master getters close their own.
 */
package com.peltavel.easegis.travellingtracker.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The type Db helper.
 */
public class DBHelper extends SQLiteOpenHelper {


    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * database file, which recreates the two master tables empty while TT_DETAILS keeps its rows.
     */
    private static final int DATABASE_VERSION = 7;


    /**
     * The Set flag.
     */
    private static final String SET_FLAG = "1";


    /**
     * The Un set flag.
     */
    private static final String UN_SET_FLAG = "0";


    /**
     * The constant DATABASE_NAME.
     */
    private static final String DATABASE_NAME = DBTables.DATABASE_NAME;
    /**
     * The Sql.
     */
    SQLiteDatabase sql;
    /**
     * The Context.
     */
    Context context;

    /**
     * Instantiates a new Db helper.
     *
     * @param context the context
     */
    public DBHelper(Context context) {
        // Passing null as the cursor factory gives the default cursors; the file is only opened or
        // created on the first getWritableDatabase call, which is where onCreate or onUpgrade
        // runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    int counter = 0;
    int insertCallCount = 0;

    /**
     * Gets database object.
     *
     * @return the Database object
     */
    public SQLiteDatabase getSql() {
        return sql;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file has no schema yet; each statement is CREATE TABLE IF NOT
        // EXISTS, so truncate can call this again on a populated database without error.
        db.execSQL(DBTables.TravellingTrackerTransactions.CREATE_TT_DETAILS);
        db.execSQL(DBTables.TravellingTrackerTransactions.CREATE_TT_TRAVELLING_MODE_MASTER);
        db.execSQL(DBTables.TravellingTrackerTransactions.CREATE_TT_TRAVELLING_REASON_MASTER);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping discards every mode and reason description, so after an upgrade both lists are
        // empty until insertModeMaster, insertReasonMaster or insertMastersData fill them again.
        db.execSQL(DBTables.TravellingTrackerTransactions.DELETE_TT_TRAVELLING_MODE_MASTER);
        db.execSQL(DBTables.TravellingTrackerTransactions.DELETE_TT_TRAVELLING_REASON_MASTER);

        // All three statements are IF NOT EXISTS, so only the two master tables dropped above
        // are recreated. TT_DETAILS is never dropped on upgrade, so its rows and its existing
        // column set survive.
        db.execSQL(DBTables.TravellingTrackerTransactions.CREATE_TT_DETAILS);
        db.execSQL(DBTables.TravellingTrackerTransactions.CREATE_TT_TRAVELLING_MODE_MASTER);
        db.execSQL(DBTables.TravellingTrackerTransactions.CREATE_TT_TRAVELLING_REASON_MASTER);

    }

    /**
     * Drops the master tables and recreates all tables.
     */
    public void truncate() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only the master tables are dropped; the onCreate call below recreates them empty, and
        // TT_DETAILS keeps its rows because its CREATE statement is skipped when the table already
        // exists.
        db.execSQL(DBTables.TravellingTrackerTransactions.DELETE_TT_TRAVELLING_MODE_MASTER);
        db.execSQL(DBTables.TravellingTrackerTransactions.DELETE_TT_TRAVELLING_REASON_MASTER);


        onCreate(db);
    }

    /**
     * Inserts a travelling record.
     *
     * @param GET_PAYROLL_NO            the payroll number
     * @param SRNO                      the serial number
     * @param GET_ACTION_DATE           the action date
     * @param HEAD_PAYROLL_NO           the head payroll number
     * @param HEAD_ACTION_DATE          the head action date
     * @param STATUS                    the status
     * @param SOURCE_NAME               the source name
     * @param SOURCE_LATITUDE           the source latitude
     * @param SOURCE_LONGITUDE          the source longitude
     * @param DESTINATION_NAME          the destination name
     * @param DESTINATION_LATITUDE      the destination latitude
     * @param DESTINATION_LONGITUDE     the destination longitude
     * @param GET_SCREEN_CHOICE_FLAG    the screen choice flag
     * @param SOURCE_ACCURACY           the source accuracy
     * @param DESTINATION_ACCURACY      the destination accuracy
     * @param DISTANCE                  the distance
     * @param ESTIMATED_TRAVELLING_TIME the estimated travelling time
     * @param TRAVELLING_MODE           the travelling mode
     * @param TRAVELLING_REASON         the travelling reason
     * @param START_TIME                the start time
     * @param END_TIME                  the end time
     * @param WAYPOINTS                 the waypoints
     * @return the boolean
     */
    public boolean insert_Travelling_Details(String GET_PAYROLL_NO, Integer SRNO, String GET_ACTION_DATE,
                                             String HEAD_PAYROLL_NO, String HEAD_ACTION_DATE,
                                             String STATUS, String SOURCE_NAME, String SOURCE_LATITUDE,
                                             String SOURCE_LONGITUDE, String DESTINATION_NAME,
                                             String DESTINATION_LATITUDE, String DESTINATION_LONGITUDE,
                                             Integer GET_SCREEN_CHOICE_FLAG, String SOURCE_ACCURACY,
                                             String DESTINATION_ACCURACY, String DISTANCE,
                                             String ESTIMATED_TRAVELLING_TIME, String TRAVELLING_MODE,
                                             String TRAVELLING_REASON, String START_TIME, String END_TIME,
                                             String WAYPOINTS) {

        // Coordinates arrive as strings but go into DOUBLE columns, and the payroll number into a
        // NUMBER column; SQLite column affinity converts numeric-looking text, so a latitude of
        // "12.5" is stored as the real 12.5.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_GET_PAYROLL_NO, GET_PAYROLL_NO);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_SRNO, SRNO);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_GET_ACTION_DATE, GET_ACTION_DATE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_HEAD_PAYROLL_NO, HEAD_PAYROLL_NO);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_HEAD_ACTION_DATE, HEAD_ACTION_DATE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_STATUS, STATUS);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_NAME, SOURCE_NAME);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_LATITUDE, SOURCE_LATITUDE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_LONGITUDE, SOURCE_LONGITUDE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_LONGITUDE, SOURCE_LONGITUDE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_NAME, DESTINATION_NAME);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_LATITUDE,
                DESTINATION_LATITUDE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_LONGITUDE,
                DESTINATION_LONGITUDE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_GET_SCREEN_CHOICE_FLAG,
                GET_SCREEN_CHOICE_FLAG);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_ACCURACY, SOURCE_ACCURACY);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_ACCURACY,
                DESTINATION_ACCURACY);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DISTANCE, DISTANCE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_ESTIMATED_TRAVELLING_TIME,
                ESTIMATED_TRAVELLING_TIME);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_TRAVELLING_MODE, TRAVELLING_MODE);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_TRAVELLING_REASON,
                TRAVELLING_REASON);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_START_TIME, START_TIME);


        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_END_TIME, END_TIME);
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_WAYPOINTS, WAYPOINTS);
        boolean createSuccessful = false;

        try {
            // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails; ID is an
            // AUTOINCREMENT key starting at 1, so any value above zero means the row was written.
            if (db.insert(DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS, null, contentValues) > 0)
                createSuccessful = true;

        } catch (Exception e) {
            // The error is only logged; the caller receives false rather than an exception.
            Log.i("Error", e.toString());
        }

        return createSuccessful;
    }


    /**
     * fetching incomplete records
     *
     * @param Date the action date prefix
     * @return the cursor
     */
    public Cursor checkInCompleteRecord(String Date) {

        // The empty-string literal matches only a destination stored as ''; a NULL destination
        // fails both this test and the != '' test in readRecords, so such a row is returned by
        // neither query.
        String selecteQuery = "select * from " + DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS +
                " where " +
                DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_NAME + " == '" + "" + "'" + " AND " +
                DBTables.TravellingTrackerTransactions.COLUMN_GET_ACTION_DATE + " LIKE ?";

        // The date is bound as a LIKE prefix, so passing a day string matches every action date
        // that begins with it, including one followed by a time; the open cursor must be closed by
        // the caller.
        return this.getWritableDatabase().rawQuery(selecteQuery, new String[]{Date + "%"});

    }

    /**
     * Updates the destination part of a record.
     *
     * @param ID                        the record id
     * @param DESTINATION_NAME          the destination name
     * @param DESTINATION_LATITUDE      the destination latitude
     * @param DESTINATION_LONGITUDE     the destination longitude
     * @param DESTINATION_ACCURACY      the destination accuracy
     * @param DISTANCE                  the distance
     * @param ESTIMATED_TRAVELLING_TIME the estimated travelling time
     * @param END_TIME                  the end time
     * @param WAYPOINTS                 the waypoints
     * @return the boolean
     */

    public boolean update_Partial_Record(String ID, String DESTINATION_NAME, String DESTINATION_LATITUDE,
                                         String DESTINATION_LONGITUDE, String DESTINATION_ACCURACY,
                                         String DISTANCE, String ESTIMATED_TRAVELLING_TIME,
                                         String END_TIME, String WAYPOINTS) {
        Boolean updateSuccessful = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The row is chosen by its ID primary key, so at most one row changes; the source,
            // mode, reason, start time and head columns keep their values.
            String whereClause = DBTables.TravellingTrackerTransactions.COLUMN_ID + "=?";
            String[] whereArgs = new String[]{String.valueOf(ID)};
            ContentValues contentValues = new ContentValues();

            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_NAME,
                    DESTINATION_NAME);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_LATITUDE,
                    DESTINATION_LATITUDE);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_LONGITUDE,
                    DESTINATION_LONGITUDE);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_ACCURACY,
                    DESTINATION_ACCURACY);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DISTANCE, DISTANCE);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_ESTIMATED_TRAVELLING_TIME,
                    ESTIMATED_TRAVELLING_TIME);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_END_TIME, END_TIME);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_WAYPOINTS, WAYPOINTS);
            // The return value is the number of rows changed, so an ID with no matching row yields
            // false, as does any exception, which is printed and not rethrown.
            if (db.updateWithOnConflict(DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS,
                    contentValues, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE) > 0)
                updateSuccessful = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return updateSuccessful;

    }


    /**
     * Updates the head approval details of a record.
     *
     * @param SRNO              the serial number
     * @param HEAD_PAYROLL_NO   the head payroll number
     * @param HEAD_ACTION_DATE  the head action date
     * @param STATUS            the status
     * @return the boolean
     */

    public boolean update_Travelling_Details(Integer SRNO, Integer HEAD_PAYROLL_NO,
                                             String HEAD_ACTION_DATE,
                                             String STATUS) {
        Boolean updateSuccessful = false;
        // This call sits outside the try, so a failure to open the database reaches the caller,
        // while errors in the update itself return false.
        SQLiteDatabase db = this.getWritableDatabase();
        try {


            // Keyed by SRNO rather than ID, so every row sharing that serial number gets the same
            // head payroll number, head action date and status; true means at least one row
            // matched.
            String whereClause = DBTables.TravellingTrackerTransactions.COLUMN_SRNO + "=?";
            String[] whereArgs = new String[]{String.valueOf(SRNO)};
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_HEAD_PAYROLL_NO,
                    HEAD_PAYROLL_NO);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_HEAD_ACTION_DATE,
                    HEAD_ACTION_DATE);
            contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_STATUS, STATUS);

            if (db.updateWithOnConflict(DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS,
                    contentValues, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE) > 0)
                updateSuccessful = true;
            else
                updateSuccessful = false;


        } catch (Exception ex) {
            return false;
        }

        return updateSuccessful;
    }

    /**
     * Delete record boolean.
     *
     * @param GET_ACTION_DATE the get action date
     * @return Boolean boolean
     */
    public boolean deleteRecord(String GET_ACTION_DATE) {
        Boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // GET_ACTION_DATE is compared for equality, not as a prefix, so a stored value with
        // anything after the given text is not deleted; returns true when at least one row was
        // removed, and exceptions are not caught.
        if (db.delete(DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS,
                DBTables.TravellingTrackerTransactions.COLUMN_GET_ACTION_DATE + " = ?",
                new String[]{String.valueOf(GET_ACTION_DATE)}) > 0) {
            result = true;
        } else
            result = false;

        return result;

    }

    /**
     * Delete record boolean.
     *
     * @param SRNO the srno
     * @return the boolean
     */
    public boolean deleteRecordHead(String SRNO) {
        Boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this SRNO and returns true if any row went; exceptions reach the
        // caller.
        if (db.delete(DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS,
                DBTables.TravellingTrackerTransactions.COLUMN_SRNO + " = ?",
                new String[]{String.valueOf(SRNO)}) > 0) {
            result = true;
        } else
            result = false;

        return result;


    }


    /**
     * Read records cursor.
     *
     * @return the cursor
     */

    public Cursor readRecords() {
        // Returns rows with a non-empty destination across all dates, the counterpart of
        // checkInCompleteRecord's empty-destination test; the open cursor is the caller's to
        // close.
        String selectQuery = "select * from " + DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS + " where " +
                "" + DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_NAME + " != '" + "" + "' ";

        return this.getWritableDatabase().rawQuery(selectQuery, null);
    }

    public void insertModeMaster(String Description) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESCRIPTION, Description);


        try {
            // Inserting a description already present adds no second row: the table's UNIQUE ON
            // CONFLICT REPLACE clause removes the old row and inserts the new one, so the list
            // holds no duplicates.
            db.insert(DBTables.TravellingTrackerTransactions.TT_TRAVELLING_MODE_MASTER, null, contentValues);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }


    }

    public void insertReasonMaster(String Description) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESCRIPTION, Description);


        try {
            // The same replace-on-duplicate rule of the reason table applies, so repeated
            // descriptions collapse into one row.
            db.insert(DBTables.TravellingTrackerTransactions.TT_TRAVELLING_REASON_MASTER, null,
                    contentValues);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }


    }

    public ArrayList<String> getModeMaster() {
        ArrayList<String> modeList = new ArrayList<>();
        String selecteQuery = "select * from " + DBTables.TravellingTrackerTransactions.TT_TRAVELLING_MODE_MASTER;

        Cursor cursor = this.getWritableDatabase().rawQuery(selecteQuery, null);

        while (cursor.moveToNext()) {
            // Column 0 is DESCRIPTION, the table's only column; the query has no ORDER BY, so no
            // particular order is requested.
            modeList.add(cursor.getString(0));
        }
        cursor.close();
        return modeList;

    }

    public ArrayList<String> getReasonMaster() {
        ArrayList<String> reasonList = new ArrayList<>();
        String selecteQuery = "select * from " + DBTables.TravellingTrackerTransactions.TT_TRAVELLING_REASON_MASTER;

        Cursor cursor = this.getWritableDatabase().rawQuery(selecteQuery, null);

        while (cursor.moveToNext()) {
            // Same single-column read as getModeMaster; the cursor is closed before returning, so
            // callers receive only the copied strings.
            reasonList.add(cursor.getString(0));
        }
        cursor.close();
        return reasonList;

    }


    /**
     * modelType is used directly as the table name, so it has to name a table with a DESCRIPTION
     * column, such as either master table.
     */
    public long insertMastersData(String modelType, String Description) {
        SQLiteDatabase db = this.getWritableDatabase();

        long rowId = -1;

        try {

            ContentValues contentValues = new ContentValues();
            // A null or empty description leaves the values without DESCRIPTION; the method
            // returns the row ID, or -1 when insertWithOnConflict fails or throws.
            if (Description != null && !Description.isEmpty()) {
                contentValues.put(DBTables.TravellingTrackerTransactions.COLUMN_DESCRIPTION, Description);
            }

            // CONFLICT_REPLACE matches the table's own ON CONFLICT REPLACE, so a duplicate
            // description replaces the old row and a new row ID is returned instead of -1.
            rowId = db.insertWithOnConflict(modelType, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {
            rowId = -1;
        }

        return rowId;
    }


    /**
     * Delete old records.
     */
    public void DeleteOldRecords() {

        // The same formatter builds the LIKE prefix below, so its pattern must match the layout in
        // which GET_ACTION_DATE is stored for the delete to find any row.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        Calendar recPeriod = Calendar.getInstance();

        try {

            // If parsing throws, recPeriod keeps the current time set by Calendar.getInstance, so
            // the cutoff is still counted from now.
            recPeriod.setTime(formatter.parse(String.valueOf(new Date())));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.add rolls across month and year boundaries, so on the 1st of a month after a
        // 31-day month this gives the 30th of that earlier month.
        recPeriod.add(Calendar.DATE, -2);

        // The result keeps the two-digit day, so the 10th minus two days is written with a day of
        // 08.
        String dateString = formatter.format(recPeriod.getTime());

        Boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows whose action date begins with that single day string are deleted; rows from
        // three or more days back do not match this pattern.
        if (db.delete(DBTables.TravellingTrackerTransactions.TABLE_TT_DETAILS,
                DBTables.TravellingTrackerTransactions.COLUMN_GET_ACTION_DATE + " LIKE" + " '" + dateString + "%'", null) > 0) {
            result = true;
        } else
            result = false;
    }
}
