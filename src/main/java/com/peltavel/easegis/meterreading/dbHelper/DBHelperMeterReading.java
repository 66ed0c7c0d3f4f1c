/*
 * Keeps meter readings in a local SQLite table and tracks whether each one has been sent on.
 * insert_MeterReading_Data stores a reading once per meter number and leaves its send flag at "0".
 * read_MeterData returns the flag-"0" rows for one payroll as Meter objects, and
 * update_MeterData_SendFlag sets a row's flag to "1". delete_MeterData_Record removes a row only
 * once its flag is "1", so a record must be flagged before it can be deleted. Each of the four
 * data methods opens the database through the helper and catches its own exceptions, and a version
 * change drops the table and rebuilds it empty.
 */
package com.peltavel.easegis.meterreading.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.meterreading.model.Meter;

import java.util.ArrayList;

public class DBHelperMeterReading extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "meterreading.db";

    // Primary key column
    private static final String KEY_ID_1 = "id_1";

    // METER table - column names
    private static final String TABLE_METER_READING_DATA = "meter_reading_data";
    /**
     * Each meter number may appear in only one row: the table's UNIQUE(meter_no) ON CONFLICT
     * IGNORE rule makes a second insert for the same number add nothing instead of raising an
     * error, so the first stored reading is kept.
     */
    private static final String COLUMN_METER_NO = "meter_no";
    /**
     * Payroll is the second key that the read, update and delete methods filter on, so each caller
     * sees and changes only the rows stored under its own payroll value.
     */
    private static final String COLUMN_PAYROLL = "payroll";
    private static final String COLUMN_CKWH = "cum_act_eng";
    private static final String COLUMN_MD = "md_current_month";
    private static final String COLUMN_MDOT = "md_time";
    private static final String COLUMN_MDOD = "md_date";
    private static final String COLUMN_METER_TIME = "current_meter_time";
    private static final String COLUMN_METER_DATE = "current_meter_date";
    private static final String COLUMN_SUBMIT_DATE = "submit_date";
    /**
     * Holds the text "0" while pending and "1" once update_MeterData_SendFlag has run; insert
     * never sets it, so each new row takes the column default 0, which TEXT affinity stores as the
     * text '0' and which therefore matches the "0" bound in read_MeterData.
     */
    private static final String COLUMN_SEND_FLAG = "send_flag";

    /**
     * Six numbered columns, 1 to 6; the same six-slot layout repeats for CKWHT and TARIFF, each
     * slot being one TEXT column in the table and one argument in both insert and read.
     */
    private static final String COLUMN_CKWHPM1 = "ckwhpm1";
    private static final String COLUMN_CKWHPM2 = "ckwhpm2";
    private static final String COLUMN_CKWHPM3 = "ckwhpm3";
    private static final String COLUMN_CKWHPM4 = "ckwhpm4";
    private static final String COLUMN_CKWHPM5 = "ckwhpm5";
    private static final String COLUMN_CKWHPM6 = "ckwhpm6";

    /**
     * Eighteen columns as six triples: for each slot n, MDPMn sits with MDPMnOT and MDPMnOD, and
     * the MDCMT group below follows the same triple layout.
     */
    private static final String COLUMN_MDPM1 = "mdpm1";
    private static final String COLUMN_MDPM1OT = "mdpm1ot";
    private static final String COLUMN_MDPM1OD = "mdpm1od";
    private static final String COLUMN_MDPM2 = "mdpm2";
    private static final String COLUMN_MDPM2OT = "mdpm2ot";
    private static final String COLUMN_MDPM2OD = "mdpm2od";
    private static final String COLUMN_MDPM3 = "mdpm3";
    private static final String COLUMN_MDPM3OT = "mdpm3ot";
    private static final String COLUMN_MDPM3OD = "mdpm3od";
    private static final String COLUMN_MDPM4 = "mdpm4";
    private static final String COLUMN_MDPM4OT = "mdpm4ot";
    private static final String COLUMN_MDPM4OD = "mdpm4od";
    private static final String COLUMN_MDPM5 = "mdpm5";
    private static final String COLUMN_MDPM5OT = "mdpm5ot";
    private static final String COLUMN_MDPM5OD = "mdpm5od";
    private static final String COLUMN_MDPM6 = "mdpm6";
    private static final String COLUMN_MDPM6OT = "mdpm6ot";
    private static final String COLUMN_MDPM6OD = "mdpm6od";

    private static final String COLUMN_CKWHT1 = "ckwht1";
    private static final String COLUMN_CKWHT2 = "ckwht2";
    private static final String COLUMN_CKWHT3 = "ckwht3";
    private static final String COLUMN_CKWHT4 = "ckwht4";
    private static final String COLUMN_CKWHT5 = "ckwht5";
    private static final String COLUMN_CKWHT6 = "ckwht6";

    private static final String COLUMN_MDCMT1 = "mdcmt1";
    private static final String COLUMN_MDCMT1OT = "mdcmt1ot";
    private static final String COLUMN_MDCMT1OD = "mdcmt1od";
    private static final String COLUMN_MDCMT2 = "mdcmt2";
    private static final String COLUMN_MDCMT2OT = "mdcmt2ot";
    private static final String COLUMN_MDCMT2OD = "mdcmt2od";
    private static final String COLUMN_MDCMT3 = "mdcmt3";
    private static final String COLUMN_MDCMT3OT = "mdcmt3ot";
    private static final String COLUMN_MDCMT3OD = "mdcmt3od";
    private static final String COLUMN_MDCMT4 = "mdcmt4";
    private static final String COLUMN_MDCMT4OT = "mdcmt4ot";
    private static final String COLUMN_MDCMT4OD = "mdcmt4od";
    private static final String COLUMN_MDCMT5 = "mdcmt5";
    private static final String COLUMN_MDCMT5OT = "mdcmt5ot";
    private static final String COLUMN_MDCMT5OD = "mdcmt5od";
    private static final String COLUMN_MDCMT6 = "mdcmt6";
    private static final String COLUMN_MDCMT6OT = "mdcmt6ot";
    private static final String COLUMN_MDCMT6OD = "mdcmt6od";

    private static final String COLUMN_TARIFF1 = "tariff1";
    private static final String COLUMN_TARIFF2 = "tariff2";
    private static final String COLUMN_TARIFF3 = "tariff3";
    private static final String COLUMN_TARIFF4 = "tariff4";
    private static final String COLUMN_TARIFF5 = "tariff5";
    private static final String COLUMN_TARIFF6 = "tariff6";

    /**
     * Fragments for building the CREATE statement; each keyword fragment starts with a space so it
     * can be appended straight after a name, while COMMA_SEP carries none because a comma needs no
     * leading gap.
     */
    private static final String SPACE = " ";
    private static final String INT_TYPE = " INTEGER";
    private static final String TEXT_TYPE = " TEXT";
    private static final String BLOB_TYPE = " BLOB";
    private static final String COMMA_SEP = ",";
    private static final String NOT_NULL = " NOT NULL";
    private static final String PRIMARY_KEY = " PRIMARY KEY";
    private static final String AUTOINCREMENT = " AUTOINCREMENT";
    private static final String DEFAULT = " DEFAULT";
    private static final String UNIQUE = " UNIQUE";
    /**
     * Flag values are text rather than integers because send_flag is a TEXT column and they are
     * passed as string selection arguments; UN_SET_FLAG also supplies the column default in the
     * CREATE statement.
     */
    private static final String UN_SET_FLAG = "0";
    private static final String SET_FLAG = "1";

    // Meter Table - create statement
    private static final String CREATE_TABLE_METER_READING_DATA = "CREATE TABLE " +  TABLE_METER_READING_DATA +
            " (" + KEY_ID_1 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP +
            COLUMN_METER_NO + TEXT_TYPE + COMMA_SEP + COLUMN_PAYROLL + TEXT_TYPE + COMMA_SEP +
            COLUMN_CKWH + TEXT_TYPE  + COMMA_SEP + COLUMN_MD + TEXT_TYPE  + COMMA_SEP +
            COLUMN_MDOT + TEXT_TYPE  + COMMA_SEP +
            COLUMN_MDOD + TEXT_TYPE  + COMMA_SEP + COLUMN_METER_TIME + TEXT_TYPE  + COMMA_SEP +
            COLUMN_METER_DATE + TEXT_TYPE  + COMMA_SEP +

                COLUMN_CKWHPM1 + TEXT_TYPE + COMMA_SEP + COLUMN_CKWHPM2 + TEXT_TYPE + COMMA_SEP +
                COLUMN_CKWHPM3 + TEXT_TYPE + COMMA_SEP + COLUMN_CKWHPM4 + TEXT_TYPE + COMMA_SEP +
                COLUMN_CKWHPM5 + TEXT_TYPE + COMMA_SEP + COLUMN_CKWHPM6 + TEXT_TYPE + COMMA_SEP +

                COLUMN_MDPM1 + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM1OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM1OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDPM2 + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM2OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM2OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDPM3 + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM3OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM3OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDPM4 + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM4OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM4OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDPM5 + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM5OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM5OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDPM6 + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM6OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDPM6OD + TEXT_TYPE + COMMA_SEP +

                COLUMN_CKWHT1 + TEXT_TYPE + COMMA_SEP + COLUMN_CKWHT2 + TEXT_TYPE + COMMA_SEP +
                COLUMN_CKWHT3 + TEXT_TYPE + COMMA_SEP + COLUMN_CKWHT4 + TEXT_TYPE + COMMA_SEP +
                COLUMN_CKWHT5 + TEXT_TYPE + COMMA_SEP + COLUMN_CKWHT6 + TEXT_TYPE + COMMA_SEP +

                COLUMN_MDCMT1 + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT1OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT1OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDCMT2 + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT2OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT2OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDCMT3 + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT3OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT3OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDCMT4 + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT4OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT4OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDCMT5 + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT5OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT5OD + TEXT_TYPE + COMMA_SEP +
                COLUMN_MDCMT6 + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT6OT + TEXT_TYPE + COMMA_SEP + COLUMN_MDCMT6OD + TEXT_TYPE + COMMA_SEP +

                COLUMN_TARIFF1 + TEXT_TYPE + COMMA_SEP + COLUMN_TARIFF2 + TEXT_TYPE + COMMA_SEP +
                COLUMN_TARIFF3 + TEXT_TYPE + COMMA_SEP + COLUMN_TARIFF4 + TEXT_TYPE + COMMA_SEP +
                COLUMN_TARIFF5 + TEXT_TYPE + COMMA_SEP + COLUMN_TARIFF6 + TEXT_TYPE + COMMA_SEP +

            COLUMN_SUBMIT_DATE + TEXT_TYPE  + COMMA_SEP +
            COLUMN_SEND_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP +
            " UNIQUE(" + COLUMN_METER_NO + ") ON CONFLICT IGNORE" +
            ");";

    // Meter Table - delete statement
    private static final String DELETE_TABLE_METER_READING_DATA = "DROP TABLE IF EXISTS " + TABLE_METER_READING_DATA;

    /**
     * Only records the name and version; per SQLiteOpenHelper, the file is opened or created on
     * the first getWritableDatabase or getReadableDatabase call, which is when onCreate or
     * onUpgrade runs.
     */
    public DBHelperMeterReading(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Writes one reading row with 63 data columns; METER_NO is the last parameter even though it
     * is the unique key. Returns the string "true" when insert yields a positive row id, "false"
     * otherwise, or the exception text when anything throws, so callers must compare against
     * "true" rather than assume only two possible answers.
     */
    public String insert_MeterReading_Data(String PAYROLL, String CKWH, String MD, String MDOT, String MDOD,
                                           String METER_TIME, String METER_DATE, String SUBMIT_DATE,
                                           String CKWHPM1, String CKWHPM2, String CKWHPM3, String CKWHPM4, String CKWHPM5, String CKWHPM6,
                                           String MDPM1, String MDPM1OT, String MDPM1OD, String MDPM2, String MDPM2OT, String MDPM2OD,
                                           String MDPM3, String MDPM3OT, String MDPM3OD, String MDPM4, String MDPM4OT, String MDPM4OD,
                                           String MDPM5, String MDPM5OT, String MDPM5OD, String MDPM6, String MDPM6OT, String MDPM6OD,
                                           String CKWHT1, String CKWHT2, String CKWHT3, String CKWHT4, String CKWHT5, String CKWHT6,
                                           String MDCMT1, String MDCMT1OT, String MDCMT1OD, String MDCMT2, String MDCMT2OT, String MDCMT2OD,
                                           String MDCMT3, String MDCMT3OT, String MDCMT3OD, String MDCMT4, String MDCMT4OT, String MDCMT4OD,
                                           String MDCMT5, String MDCMT5OT, String MDCMT5OD, String MDCMT6, String MDCMT6OT, String MDCMT6OD,
                                           String TARIFF1, String TARIFF2, String TARIFF3, String TARIFF4, String TARIFF5, String TARIFF6,
                                           String METER_NO) {
        try {
            // Opening for write may create or upgrade the file first, so onCreate or onUpgrade can
            // run inside this call.
            SQLiteDatabase db = this.getWritableDatabase();
             
            // id_1 and send_flag are left out of the values, so the row receives an
            // autoincremented id and the flag default "0" from the table definition.
            ContentValues values = new ContentValues();
            values.put(COLUMN_PAYROLL, PAYROLL);
            values.put(COLUMN_CKWH, CKWH);
            values.put(COLUMN_MD, MD);
            values.put(COLUMN_MDOT, MDOT);
            values.put(COLUMN_MDOD, MDOD);
            values.put(COLUMN_METER_TIME, METER_TIME);
            values.put(COLUMN_METER_DATE, METER_DATE);
            values.put(COLUMN_SUBMIT_DATE, SUBMIT_DATE);

            // Each group is filled slot by slot; a parameter placed in the wrong slot here is
            // stored without complaint because every column is TEXT and nothing checks content.
            values.put(COLUMN_CKWHPM1, CKWHPM1);    values.put(COLUMN_CKWHPM2, CKWHPM2);    values.put(COLUMN_CKWHPM3, CKWHPM3);
            values.put(COLUMN_CKWHPM4, CKWHPM4);    values.put(COLUMN_CKWHPM5, CKWHPM5);    values.put(COLUMN_CKWHPM6, CKWHPM6);

            values.put(COLUMN_MDPM1, MDPM1);    values.put(COLUMN_MDPM1OT, MDPM1OT);    values.put(COLUMN_MDPM1OD, MDPM1OD);
            values.put(COLUMN_MDPM2, MDPM2);    values.put(COLUMN_MDPM2OT, MDPM2OT);    values.put(COLUMN_MDPM2OD, MDPM2OD);
            values.put(COLUMN_MDPM3, MDPM3);    values.put(COLUMN_MDPM3OT, MDPM3OT);    values.put(COLUMN_MDPM3OD, MDPM3OD);
            values.put(COLUMN_MDPM4, MDPM4);    values.put(COLUMN_MDPM4OT, MDPM4OT);    values.put(COLUMN_MDPM4OD, MDPM4OD);
            values.put(COLUMN_MDPM5, MDPM5);    values.put(COLUMN_MDPM5OT, MDPM5OT);    values.put(COLUMN_MDPM5OD, MDPM5OD);
            values.put(COLUMN_MDPM6, MDPM6);    values.put(COLUMN_MDPM6OT, MDPM6OT);    values.put(COLUMN_MDPM6OD, MDPM6OD);

            values.put(COLUMN_CKWHT1, CKWHT1);    values.put(COLUMN_CKWHT2, CKWHT2);    values.put(COLUMN_CKWHT3, CKWHT3);
            values.put(COLUMN_CKWHT4, CKWHT4);    values.put(COLUMN_CKWHT5, CKWHT5);    values.put(COLUMN_CKWHT6, CKWHT6);
            
            values.put(COLUMN_MDCMT1, MDCMT1);  values.put(COLUMN_MDCMT1OT, MDCMT1OT);  values.put(COLUMN_MDCMT1OD, MDCMT1OD);
            values.put(COLUMN_MDCMT2, MDCMT2);  values.put(COLUMN_MDCMT2OT, MDCMT2OT);  values.put(COLUMN_MDCMT2OD, MDCMT2OD);
            values.put(COLUMN_MDCMT3, MDCMT3);  values.put(COLUMN_MDCMT3OT, MDCMT3OT);  values.put(COLUMN_MDCMT3OD, MDCMT3OD);
            values.put(COLUMN_MDCMT4, MDCMT4);  values.put(COLUMN_MDCMT4OT, MDCMT4OT);  values.put(COLUMN_MDCMT4OD, MDCMT4OD);
            values.put(COLUMN_MDCMT5, MDCMT5);  values.put(COLUMN_MDCMT5OT, MDCMT5OT);  values.put(COLUMN_MDCMT5OD, MDCMT5OD);
            values.put(COLUMN_MDCMT6, MDCMT6);  values.put(COLUMN_MDCMT6OT, MDCMT6OT);  values.put(COLUMN_MDCMT6OD, MDCMT6OD);

            values.put(COLUMN_TARIFF1, TARIFF1);    values.put(COLUMN_TARIFF2, TARIFF2);    values.put(COLUMN_TARIFF3, TARIFF3);
            values.put(COLUMN_TARIFF4, TARIFF4);    values.put(COLUMN_TARIFF5, TARIFF5);    values.put(COLUMN_TARIFF6, TARIFF6);

            // A null METER_NO is stored as NULL, and SQLite's UNIQUE constraint treats NULLs as
            // distinct, so such rows are not kept to one.
            values.put(COLUMN_METER_NO, METER_NO);

            // SQLiteDatabase.insert reports an error by returning -1 rather than throwing, which
            // is why the result is tested here instead of relying on the catch block.
            long _rowId = db.insert(TABLE_METER_READING_DATA, null, values);

            // Any id above zero counts as success; AUTOINCREMENT ids start at 1, so a genuinely
            // new row passes this test.
            if(_rowId>0) {
                Log.i("METER_DATA ", METER_NO + " INSERTED SUCCESSFULLY by user: " + PAYROLL);
                return "true";
            }

            // Reached only when no row id above zero came back; the success branch returns before
            // this close.
            db.close();
            return "false";
        } catch (Exception ex) {
            Log.e("Exception ", ex.toString());
            // The exception's toString goes back to the caller as the result, in place of "true"
            // or "false".
            return ex.toString();
        }
    }//insert_MeterReading_Data

    /**
     * Returns every pending (flag "0") reading for the given payroll as Meter objects, one per
     * row; with no match the list is empty. Any exception is swallowed and the rows gathered up to
     * that point are returned, so an empty or short list does not tell the caller whether the read
     * failed.
     */
    public ArrayList<Meter> read_MeterData(String payrollno) {

        ArrayList<Meter> meterdata = new ArrayList<Meter>();
        try {
            // The order here must follow the placeholder order in the where clause below:
            // send_flag first, then payroll.
            String[] selectionArgs = {"0", payrollno};
            // The inline numbers mark each column's position, 0 to 62, but values are fetched by
            // name through getColumnIndex, so reordering this array would not change what the
            // Meter constructor receives.
            String[] columns = {
                    COLUMN_METER_NO/*0*/, COLUMN_PAYROLL/*1*/, COLUMN_CKWH/*2*/, COLUMN_MD/*3*/,
                    COLUMN_MDOT/*4*/, COLUMN_MDOD/*5*/, COLUMN_METER_TIME/*6*/, COLUMN_METER_DATE/*7*/,
                    COLUMN_SUBMIT_DATE/*8*/,

                    COLUMN_CKWHPM1, COLUMN_CKWHPM2, COLUMN_CKWHPM3, COLUMN_CKWHPM4, COLUMN_CKWHPM5, COLUMN_CKWHPM6, /*9*/ /*14*/

                    COLUMN_MDPM1, COLUMN_MDPM1OT, COLUMN_MDPM1OD, COLUMN_MDPM2, COLUMN_MDPM2OT, COLUMN_MDPM2OD, /*15*/ /*20*/
                    COLUMN_MDPM3, COLUMN_MDPM3OT, COLUMN_MDPM3OD, COLUMN_MDPM4, COLUMN_MDPM4OT, COLUMN_MDPM4OD, /*21*/ /*26*/
                    COLUMN_MDPM5, COLUMN_MDPM5OT, COLUMN_MDPM5OD, COLUMN_MDPM6, COLUMN_MDPM6OT, COLUMN_MDPM6OD, /*27*/ /*32*/

                    COLUMN_CKWHT1, COLUMN_CKWHT2, COLUMN_CKWHT3, COLUMN_CKWHT4, COLUMN_CKWHT5, COLUMN_CKWHT6, /*33*/ /*38*/

                    COLUMN_MDCMT1, COLUMN_MDCMT1OT, COLUMN_MDCMT1OD, COLUMN_MDCMT2, COLUMN_MDCMT2OT, COLUMN_MDCMT2OD, /*39*/ /*44*/
                    COLUMN_MDCMT3, COLUMN_MDCMT3OT, COLUMN_MDCMT3OD, COLUMN_MDCMT4, COLUMN_MDCMT4OT, COLUMN_MDCMT4OD, /*45*/ /*50*/
                    COLUMN_MDCMT5, COLUMN_MDCMT5OT, COLUMN_MDCMT5OD, COLUMN_MDCMT6, COLUMN_MDCMT6OT, COLUMN_MDCMT6OD, /*51*/ /*56*/

                    COLUMN_TARIFF1, COLUMN_TARIFF2, COLUMN_TARIFF3, COLUMN_TARIFF4, COLUMN_TARIFF5, COLUMN_TARIFF6 /*57*/ /*62*/
            };
            // Opening for read may likewise trigger onCreate or onUpgrade on first use.
            SQLiteDatabase db = this.getReadableDatabase();

            // No ordering is requested, so the list comes back in whatever order SQLite returns
            // the rows.
            Cursor cursor =
                    db.query(TABLE_METER_READING_DATA, columns,
                            COLUMN_SEND_FLAG + "= ? AND " + COLUMN_PAYROLL + "= ?",
                            selectionArgs, null, null, null);

            // On an empty result moveToFirst leaves the cursor past the end, so the loop below
            // does not run and the list stays empty.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Arguments follow the table's group order: the nine base fields from meter number
                // to submit date, then CKWHPM, the MDPM triples, CKWHT, the MDCMT triples and
                // TARIFF, 63 strings in all; a NULL column arrives as null from getString.
                Meter meter = new Meter(cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PAYROLL)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWH)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDOT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDOD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_TIME)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_SUBMIT_DATE)),

                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHPM1)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHPM2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHPM3)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHPM4)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHPM5)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHPM6)),

                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM1)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM1OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM1OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM2OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM2OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM3)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM3OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM3OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM4)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM4OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM4OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM5)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM5OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM5OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM6)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM6OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDPM6OD)),

                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHT1)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHT2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHT3)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHT4)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHT5)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CKWHT6)),

                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT1)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT1OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT1OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT2OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT2OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT3)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT3OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT3OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT4)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT4OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT4OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT5)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT5OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT5OD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT6)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT6OT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MDCMT6OD)),

                        cursor.getString(cursor.getColumnIndex(COLUMN_TARIFF1)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TARIFF2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TARIFF3)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TARIFF4)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TARIFF5)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TARIFF6))

                );
                // adding to meterdata list
                meterdata.add(meter);

                // Moving past the last row makes isAfterLast true and ends the loop.
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
        }
        return meterdata;
    }//read_MeterData

    /**
     * Marks a reading as sent by setting send_flag to "1" on the row matching both meter number
     * and payroll; once flagged the row no longer appears in read_MeterData, and only then can
     * delete_MeterData_Record remove it.
     */
    public void update_MeterData_SendFlag(String meterNo, String payrollno) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
             
            ContentValues values = new ContentValues();
            values.put(COLUMN_SEND_FLAG, SET_FLAG);
            // The literal meter_no is the same name as COLUMN_METER_NO; because meter_no is
            // unique, at most one row changes.
            db.update(TABLE_METER_READING_DATA, values, "meter_no = ? AND " + COLUMN_PAYROLL + "= ?",
                    new String[]{meterNo, payrollno});
            // The count that update returns is not read, so this message is logged even when no
            // row matched.
            Log.i("UPDATED ", "UPDATE FLAG IN Meter table for "+meterNo+" SUCCESSFULLY by user "+payrollno);
            db.close();
        } catch (Exception ex) { Log.e("UPDATE FLAG", ex.toString()); }
    }//update_MeterData_SendFlag

    /**
     * Removes the row for this meter and payroll only if it is already flagged "1"; a pending row
     * is left in place and the logged count is 0. Since meter_no is unique, the count is either 0
     * or 1.
     */
    public void delete_MeterData_Record(String meterNo, String payrollno) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // SET_FLAG comes first in the argument array to match the first placeholder,
            // send_flag, followed by meter number and payroll in clause order.
            int value = db.delete(TABLE_METER_READING_DATA, COLUMN_SEND_FLAG + " = ? AND "+ COLUMN_METER_NO + "= ? AND " + COLUMN_PAYROLL + "= ?",
                    new String[]{SET_FLAG, meterNo, payrollno});
            Log.i("DELETE RECORD ", value+" row deleted from Meter table by user "+payrollno);
            db.close();
        } catch (Exception ex) { Log.e("Exception", ex.toString()); }
    }//delete_MeterData_Record

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the single table: the id_1 autoincrement key, meter number, payroll, six more
        // base TEXT columns, the five numbered groups, submit date and a NOT NULL send flag
        // defaulting to 0, with meter_no declared unique.
        db.execSQL(CREATE_TABLE_METER_READING_DATA);
    }

    /**
     * Runs when DATABASE_VERSION exceeds the stored version, e.g. a device at version 1 opening
     * with 2; no data is migrated, the table is dropped and recreated empty, so unsent readings
     * are lost as well.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL(DELETE_TABLE_METER_READING_DATA);
        // create new tables
        onCreate(db);
    }
}
