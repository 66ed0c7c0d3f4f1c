/*
 * Stores pillar, meter cabin and cable records in one local SQLite database, with one table per
 * record kind, and offers insert, update, delete and read methods for each table. Callers build
 * the helper with a Context; the first getWritableDatabase or getReadableDatabase call creates the
 * three tables through onCreate, and later calls reuse the open database. Every insert sets the
 * internet_issue column to "1", and the WhereInternetIssue methods read or overwrite only rows
 * that still hold that value, so a row stays in that group until an update writes some other value
 * or a delete removes it. Reads return every value as a string at a fixed position, either
 * flattened into one list or grouped into one list per row, so callers find fields by index rather
 * than by name.
 */
package com.peltavel.easegis.vigilance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework calls onCreate when the database file has no schema yet and onUpgrade when the
 * stored version is lower than N_DB_VERSION. Every public method below asks the helper for the
 * database on each call and relies on the helper returning its cached connection rather than
 * reopening the file. The column constants are public so callers can use the same names.
 */
public class CDatabaseHelper extends SQLiteOpenHelper
{
    /*
    * App related database details
    * */
    public static final int N_DB_VERSION = 1;
    /**
     * File name inside the app's database directory, passed to the superclass together with
     * N_DB_VERSION. Changing it makes the helper open a different file, which starts empty, rather
     * than migrating the rows already stored under this name.
     */
    public static final String STR_DB_NAME = "mass_raid.db";

    /*
    * Pillar related table details
    * */
    public static final String STR_TABLE_PILLAR = "pillar";

    /**
     * Column holding the record's generated identifier. It has the same string value as the meter
     * cabin and cable identifier constants, so any of the three names this column in SQL on any
     * table. readDataFromPillarTableWhereInternetIssueAndUniqueId matches pillar rows against it.
     */
    public static final String STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP =
            "unique_gen_id";

    /**
     * Log number, stored as TEXT like every other data column. No constraint links it to rows in
     * the other two tables, so any grouping of records by log happens outside this class.
     */
    public static final String STR_PILLAR_COL_LOG_NO =
            "log_no";

    /**
     * Only the pillar table has a sub log column. The meter cabin and cable tables have no such
     * value, which is one reason their read results have different lengths from the pillar
     * results.
     */
    public static final String STR_PILLAR_COL_SUB_LOG_ID =
            "sub_log_id";

    /**
     * Date and time are kept in two separate TEXT columns and are stored exactly as the caller
     * passes them. The class never parses or checks them, and no query sorts by them, so their
     * format is decided entirely by the callers.
     */
    public static final String STR_PILLAR_COL_DATE =
            "date";

    /**
     * Time of the record as given by the caller; it goes in and out of the table unchanged, always
     * next to the date in every read result.
     */
    public static final String STR_PILLAR_COL_TIME =
            "time";

    /**
     * Theft point text. It is read back as the sixth value of every pillar read result, index 5
     * within a row, just after the time.
     */
    public static final String STR_PILLAR_COL_THEFT_POINT =
            "theft_point";

    /**
     * Coordinates are held as one text value rather than two numeric columns, so any splitting
     * into latitude and longitude, and any range check, happens outside this class.
     */
    public static final String STR_PILLAR_COL_LAT_LNG =
            "latlng";

    /**
     * Pillar number derived from the coordinates, kept apart from the pillar number the caller
     * enters in pillar_number. Only pillar_number is used to choose rows for update, delete and
     * the filtered read.
     */
    public static final String STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG =
            "pillar_no_from_latlng";

    /**
     * Substation name as text. Within every pillar read result it sits at index 8, between the
     * pillar number from coordinates and the pillar number itself.
     */
    public static final String STR_PILLAR_COL_SUBSTATION_NAME =
            "substation_name";

    /**
     * Key used by updateDataInPillarTable, deleteDataFromPillarTableWhereClause and
     * readDataFromPillarTableWithWhereClause. The schema gives it no UNIQUE constraint, so several
     * rows can share one number and each of those calls then acts on all of them together.
     */
    public static final String STR_PILLAR_COL_PILLAR_NO =
            "pillar_number";

    /**
     * A second pillar number column that the read methods return right after pillar_number, at
     * index 10 within a row. No method selects rows on it.
     */
    public static final String STR_PILLAR_COL_ADDED_PILLAR_NO =
            "added_pillar_number";

    /**
     * Direct supply load as text. Because the column is TEXT, numeric input arrives as whatever
     * string the caller built, and no arithmetic or range check is done on it in SQL.
     */
    public static final String STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD =
            "direct_supply_amp_load";

    /**
     * Weight of wire removed, stored as text. Like the load column, the class does not check that
     * it holds a number; callers parse it if they need one.
     */
    public static final String STR_PILLAR_COL_KG_OF_WIRE_REMOVED =
            "kg_of_wire_removed";

    /**
     * Pillar lock value as text, returned at index 13 within a pillar row, before the pillar door
     * value.
     */
    public static final String STR_PILLAR_COL_PILLAR_LOCK =
            "pillar_lock";

    /**
     * Pillar door value as text, returned at index 14 within a pillar row, just before the first
     * photograph column.
     */
    public static final String STR_PILLAR_COL_PILLAR_DOOR =
            "pillar_door";

    /**
     * First of six photograph columns, a before and an after slot for each of three photographs.
     * Each is TEXT, so it holds whatever string the caller passes; the class never opens, reads or
     * checks what the string points to.
     */
    public static final String STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE =
            "before_photograph_one";

    /**
     * After photograph one. In the flat pillar reads it follows before photograph one directly;
     * the grouped pillar read puts all three before photographs first.
     */
    public static final String STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE=
            "after_photograph_one";

    /**
     * Before photograph two. Its position is index 17 in the flat pillar reads but index 16 in
     * readAllDataFromPillarTableWhereInternetIssue, because the two reads order the photographs
     * differently.
     */
    public static final String STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO =
            "before_photograph_two";
    
    /**
     * After photograph two; like the other photo columns it may be NULL when the caller passed
     * null, and the reads return that as a null entry.
     */
    public static final String STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO =
            "after_photograph_two";

    /**
     * Before photograph three, the fifth of the six photo columns in table order.
     */
    public static final String STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE =
            "before_photograph_three";

    /**
     * After photograph three, the last photo column in table order and in the flat pillar read
     * results.
     */
    public static final String STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE =
            "after_photograph_three";

    /**
     * Pending mark. The pillar insert always writes "1" here, the WhereInternetIssue methods read
     * or overwrite only rows where it equals 1, and the ForInternetIssueSet delete removes rows by
     * a value the caller chooses. No read method returns this column.
     */
    public static final String STR_PILLAR_COL_INTERNET_ISSUE =
            "internet_issue";

    /**
     * Last column of the pillar table and the last value of every pillar read result, whichever
     * read method is used.
     */
    public static final String STR_PILLAR_COL_TYPE_OF_PILLAR =
            "type_of_pillar";

    /*
     * Meter cabin related table details
     * */
    public static final String STR_TABLE_METER_CABIN = "meter_cabin";

    /**
     * Identifier column of the meter cabin table; it names the same column string, unique_gen_id,
     * as the pillar and cable identifier constants.
     */
    public static final String STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP =
            "unique_gen_id";

    /**
     * Log number of a meter cabin record, stored as text and returned at index 1 in every meter
     * cabin read result.
     */
    public static final String STR_METER_CABIN_COL_LOG_NO =
            "log_no";

    /**
     * Date of a meter cabin record as given by the caller, returned at index 2 in every meter
     * cabin read result.
     */
    public static final String STR_METER_CABIN_COL_DATE =
            "date";

    /**
     * Time of a meter cabin record as given by the caller, returned at index 3 in every meter
     * cabin read result.
     */
    public static final String STR_METER_CABIN_COL_TIME =
            "time";

    /**
     * Theft point text, returned at index 4, just before the meter number.
     */
    public static final String STR_METER_CABIN_COL_THEFT_POINT =
            "theft_point";

    /**
     * Key used by updateDataInMeterCabinTable, deleteDataFromMeterCabinTableWhereClause and
     * readDataFromMeterCabinTableWithWhereClause. It is not unique in the schema, so every row
     * carrying the same meter number is updated, deleted or read together.
     */
    public static final String STR_METER_CABIN_COL_METER_NO =
            "meter_no";

    /**
     * Theft from value as text, returned at index 6 right after the meter number.
     */
    public static final String STR_METER_CABIN_COL_THEFT_FROM =
            "theft_from";

    /**
     * Direct supply load as text; the same column name exists in the pillar and cable tables, but
     * each table stores its own values.
     */
    public static final String STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD =
            "direct_supply_amp_load";

    /**
     * Weight of wire removed, as text, returned at index 8 in every meter cabin read result.
     */
    public static final String STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED =
            "kg_of_wire_removed";

    /**
     * Load in amperes, kept apart from the load in kilowatts column; both are plain text, and the
     * class does not convert between them.
     */
    public static final String STR_METER_CABIN_COL_LOAD_IN_AMP =
            "load_in_amp";

    /**
     * Section value as text. It is returned at index 10 by the flat meter cabin reads but is not
     * among the values returned by readAllDataFromMeterCabinTableWhereInternetIssue.
     */
    public static final String STR_METER_CABIN_COL_SECTION =
            "section";

    /**
     * FIR done value, stored as whatever text the caller passes; the class assigns it no fixed set
     * of allowed values.
     */
    public static final String STR_METER_CABIN_COL_FIR_DONE =
            "fir_done";

    /**
     * Load in kilowatts as text, at index 12 in the flat meter cabin reads.
     */
    public static final String STR_METER_CABIN_COL_LOAD_IN_KW =
            "load_in_kw";

    /**
     * Assessment amount as text, so no rounding or currency handling happens here; it is returned
     * at index 13.
     */
    public static final String STR_METER_CABIN_COL_ASSESSMENT_AMOUNT =
            "assessment_amount";
    /**
     * Cluster type as text, the last non-photo column, returned at index 14 just before the six
     * photograph values.
     */
    public static final String STR_METER_CABIN_COL_CLUSTER_TYPE =
            "cluster_type";

    /**
     * First of six meter cabin photograph columns, paired before and after for three photographs,
     * each holding any string the caller passes.
     */
    public static final String STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE =
            "before_photograph_one";

    /**
     * After photograph one of a meter cabin record, index 16 in the flat meter cabin reads.
     */
    public static final String STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE=
            "after_photograph_one";

    /**
     * Before photograph two; in the grouped pending read it comes right after before photograph
     * one, since that read returns only before photographs.
     */
    public static final String STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO =
            "before_photograph_two";

    /**
     * After photograph two, index 18 in the flat meter cabin reads.
     */
    public static final String STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO =
            "after_photograph_two";

    /**
     * Before photograph three, the last value of each record in
     * readAllDataFromMeterCabinTableWhereInternetIssue.
     */
    public static final String STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE =
            "before_photograph_three";

    /**
     * After photograph three, the last value of each row in the flat meter cabin reads.
     */
    public static final String STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE =
            "after_photograph_three";

    /**
     * Pending mark for meter cabin rows: the meter cabin insert always writes "1", and the
     * WhereInternetIssue update and read filter on it. It has the same column name as the pillar
     * mark.
     */
    public static final String STR_METER_CABIN_COL_INTERNET_ISSUE =
            "internet_issue";

    /*
     * Cable related table details
     * */
    public static final String STR_TABLE_CABLE = "cable";

    /**
     * Identifier column of the cable table. Unlike the other tables, cable rows are deleted and
     * read one by one through this column rather than through an asset number.
     */
    public static final String STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP =
            "unique_gen_id";

    /**
     * Log number of a cable record as text, index 1 in every cable read result.
     */
    public static final String STR_CABLE_COL_LOG_NO =
            "log_no";

    /**
     * Date of a cable record as given by the caller, index 2 in every cable read result.
     */
    public static final String STR_CABLE_COL_DATE =
            "date";

    /**
     * Time of a cable record as given by the caller, index 3 in every cable read result.
     */
    public static final String STR_CABLE_COL_TIME =
            "time";

    /**
     * Theft point text of a cable record, index 4, just before the coordinates.
     */
    public static final String STR_CABLE_COL_THEFT_POINT =
            "theft_point";

    /**
     * Theft point coordinates as a single text value. The column name, latlng_theft_point, differs
     * from the pillar table's latlng, so the two cannot be read with each other's constant.
     */
    public static final String STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG =
            "latlng_theft_point";

    /**
     * Address text for the theft point coordinates, stored next to them and returned at index 6.
     */
    public static final String STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS =
            "address_theft_point";

    /**
     * Direct supply load of a cable record as text, index 7 in every cable read result.
     */
    public static final String STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD =
            "direct_supply_amp_load";

    /**
     * Weight of wire removed from a cable record as text, index 8 in every cable read result.
     */
    public static final String STR_CABLE_COL_KG_OF_WIRE_REMOVED =
            "kg_of_wire_removed";

    /**
     * First of six cable photograph columns. The flat cable reads return them as before and after
     * pairs, while the pending read returns all three before photographs and then all three after
     * photographs.
     */
    public static final String STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE =
            "before_photograph_one";

    /**
     * After photograph one, index 10 in the flat cable reads but index 12 in
     * readDataFromCableTableWhereInternetIssue.
     */
    public static final String STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE=
            "after_photograph_one";

    /**
     * Before photograph two, index 11 in the flat cable reads and index 10 in the pending read.
     */
    public static final String STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO =
            "before_photograph_two";

    /**
     * After photograph two of a cable record.
     */
    public static final String STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO =
            "after_photograph_two";

    /**
     * Before photograph three of a cable record.
     */
    public static final String STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE =
            "before_photograph_three";

    /**
     * After photograph three, index 14 in every cable read result, since both orderings end the
     * photo block with it.
     */
    public static final String STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE =
            "after_photograph_three";

    /**
     * Pending mark for cable rows; the cable insert always writes "1", and both cable update
     * methods choose rows by this column.
     */
    public static final String STR_CABLE_COL_INTERNET_ISSUE =
            "internet_issue";

    /**
     * Asset name, the last column of the cable table and the last value, index 15, of every cable
     * read result.
     */
    public static final String STR_CABLE_COL_ASSET_NAME =
            "asset_name";

    /**
     * Only records the name and version. The database file is not opened here but on the first
     * getWritableDatabase or getReadableDatabase call, so building a helper is cheap and cannot
     * fail on disk problems.
     */
    public CDatabaseHelper(Context in_Context)
    {
        // The null argument selects the framework's default cursor factory, so every query below
        // returns an ordinary SQLite cursor.
        super(in_Context, STR_DB_NAME, null, N_DB_VERSION);
    }

    /**
     * Runs when the framework finds no schema in the file, inside a transaction the helper opens,
     * so if any of the three CREATE TABLE statements fails none of the tables is kept. It runs
     * before the first getWritableDatabase or getReadableDatabase call returns.
     */
    @Override
    public void onCreate(
            SQLiteDatabase in_sqLiteDatabase
    )
    {
        // Pillar table: an id INTEGER PRIMARY KEY, which SQLite treats as the rowid and fills
        // automatically because no insert supplies it, followed by 23 TEXT columns in the order
        // the constants are declared. With no NOT NULL or UNIQUE constraints, any column may be
        // NULL and duplicate rows are accepted.
        in_sqLiteDatabase.execSQL(
                "CREATE TABLE " +
                        STR_TABLE_PILLAR + " " +
                        "(" +
                        "id INTEGER PRIMARY KEY, " +
                        STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + " TEXT" + ", " +
                        STR_PILLAR_COL_LOG_NO + " TEXT, " +
                        STR_PILLAR_COL_SUB_LOG_ID + " TEXT, " +
                        STR_PILLAR_COL_DATE + " TEXT, " +
                        STR_PILLAR_COL_TIME + " TEXT, " +
                        STR_PILLAR_COL_THEFT_POINT + " TEXT, " +
                        STR_PILLAR_COL_LAT_LNG + " TEXT, " +
                        STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG + " TEXT, " +
                        STR_PILLAR_COL_SUBSTATION_NAME + " TEXT, " +
                        STR_PILLAR_COL_PILLAR_NO + " TEXT, " +
                        STR_PILLAR_COL_ADDED_PILLAR_NO + " TEXT, " +
                        STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD + " TEXT, " +
                        STR_PILLAR_COL_KG_OF_WIRE_REMOVED + " TEXT, " +
                        STR_PILLAR_COL_PILLAR_LOCK + " TEXT, " +
                        STR_PILLAR_COL_PILLAR_DOOR + " TEXT, " +
                        STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE + " TEXT, " +
                        STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE + " TEXT, " +
                        STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO + " TEXT, " +
                        STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO + " TEXT, " +
                        STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE + " TEXT, " +
                        STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE + " TEXT, " +
                        STR_PILLAR_COL_INTERNET_ISSUE + " TEXT, " +
                        STR_PILLAR_COL_TYPE_OF_PILLAR + " TEXT" +
                        ")"
        );

        // Meter cabin table: the same id rowid column followed by 22 TEXT columns, with
        // internet_issue last. The absence of constraints lets any number of rows share a meter
        // number.
        in_sqLiteDatabase.execSQL(
                "CREATE TABLE " +
                        STR_TABLE_METER_CABIN + " " +
                        "(" +
                        "id INTEGER PRIMARY KEY, " +
                        STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + " TEXT" + ", " +
                        STR_METER_CABIN_COL_LOG_NO + " TEXT, " +
                        STR_METER_CABIN_COL_DATE + " TEXT, " +
                        STR_METER_CABIN_COL_TIME + " TEXT, " +
                        STR_METER_CABIN_COL_THEFT_POINT + " TEXT, " +
                        STR_METER_CABIN_COL_METER_NO + " TEXT, " +
                        STR_METER_CABIN_COL_THEFT_FROM + " TEXT, " +
                        STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD + " TEXT, " +
                        STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED + " TEXT, " +
                        STR_METER_CABIN_COL_LOAD_IN_AMP + " TEXT, " +
                        STR_METER_CABIN_COL_SECTION + " TEXT, " +
                        STR_METER_CABIN_COL_FIR_DONE + " TEXT, " +
                        STR_METER_CABIN_COL_LOAD_IN_KW + " TEXT, " +
                        STR_METER_CABIN_COL_ASSESSMENT_AMOUNT + " TEXT, " +
                        STR_METER_CABIN_COL_CLUSTER_TYPE + " TEXT, " +
                        STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE + " TEXT, " +
                        STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE + " TEXT, " +
                        STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO + " TEXT, " +
                        STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO + " TEXT, " +
                        STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE + " TEXT, " +
                        STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE + " TEXT, " +
                        STR_METER_CABIN_COL_INTERNET_ISSUE + " TEXT" +
                        ")"
        );

        // Cable table: the rowid id followed by 17 TEXT columns, with internet_issue and
        // asset_name at the end, again with no constraints on any column.
        in_sqLiteDatabase.execSQL(
                "CREATE TABLE " +
                        STR_TABLE_CABLE + " " +
                        "(" +
                        "id INTEGER PRIMARY KEY, " +
                        STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + " TEXT" + ", " +
                        STR_CABLE_COL_LOG_NO + " TEXT, " +
                        STR_CABLE_COL_DATE + " TEXT, " +
                        STR_CABLE_COL_TIME + " TEXT, " +
                        STR_CABLE_COL_THEFT_POINT + " TEXT, " +
                        STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG + " TEXT, " +
                        STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS + " TEXT, " +
                        STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD + " TEXT, " +
                        STR_CABLE_COL_KG_OF_WIRE_REMOVED + " TEXT, " +
                        STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE + " TEXT, " +
                        STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE + " TEXT, " +
                        STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO + " TEXT, " +
                        STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO + " TEXT, " +
                        STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE + " TEXT, " +
                        STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE + " TEXT, " +
                        STR_CABLE_COL_INTERNET_ISSUE + " TEXT, " +
                        STR_CABLE_COL_ASSET_NAME + " TEXT" +
                        ")"
        );
    }

    /**
     * Called when the stored version is lower than N_DB_VERSION, for example after N_DB_VERSION is
     * raised from 1 to 2. It ignores both version numbers and rebuilds from nothing, so every
     * stored record, including rows still marked "1", is lost on upgrade.
     */
    @Override
    public void onUpgrade(
            SQLiteDatabase in_sqLiteDatabase,
            int in_nOldVersion,
            int in_nNewVersion
    )
    {
        // IF EXISTS keeps the drop from failing when a table is missing, so the rebuild still
        // completes on a file where only some tables exist.
        in_sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_PILLAR);
        // Dropping the meter cabin table removes all meter cabin rows; nothing is copied out
        // first.
        in_sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_METER_CABIN);
        // The cable table goes last; the three drops are independent, so their order does not
        // matter.
        in_sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_CABLE);
        // Recreating through onCreate keeps the upgraded schema identical to a fresh install, so
        // the table layout is defined in one place only.
        onCreate(in_sqLiteDatabase);
    }

    /**
     * Adds one pillar row from 22 caller values and returns the new rowid, or -1 when SQLite
     * rejects the insert. The id column is left for SQLite to assign, and internet_issue is not a
     * parameter but fixed to "1". Calling twice with the same values stores two rows, since no
     * column is unique.
     */
    public long insertDataInPillarTable(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strSubLogId,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strLatLng,
            final String in_strPillarNoFromLatLng,
            final String in_strSubstationName,
            final String in_strPillarNo,
            final String in_strAddedPillarNo,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strPillarLock,
            final String in_strPillarDoor,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strTypeOfPillar
    )
    {
        // The first call creates the file and runs onCreate; later calls return the same open
        // database, so opening it on every insert costs little.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // Keys are column names; a null argument is stored as SQL NULL rather than being left out
        // of the row.
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID, in_strSubLogId);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG, in_strLatLng);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG, in_strPillarNoFromLatLng);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME, in_strSubstationName);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO, in_strPillarNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO, in_strAddedPillarNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK, in_strPillarLock);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR, in_strPillarDoor);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // Every new pillar row starts marked "1", which is the value
        // readAllDataFromPillarTableWhereInternetIssue and
        // updateDataInPillarTableWhereInternetIssue select on. It is stored as text, not as a
        // number.
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE, "1");
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR, in_strTypeOfPillar);
        // The null nullColumnHack is enough because the values always hold at least the
        // internet_issue entry, so the INSERT is never empty. insert reports SQL errors by
        // returning -1 instead of throwing.
        long _longInsertResult =
                _sqLiteDatabaseWrite.insert(
                    CDatabaseHelper.STR_TABLE_PILLAR,
                    null,
                    _contentValuesValue
                );
        // A caller can tell success from failure only by comparing against -1; any other value is
        // the rowid SQLite assigned, starting at 1 in an empty table.
        return _longInsertResult;
    }

    /**
     * Overwrites every column except id in all pillar rows whose pillar_number equals
     * in_strPillarNo, and returns how many rows changed, 0 when none match. Unlike the insert, the
     * internet_issue value comes from the caller, so writing anything other than "1" moves the
     * rows out of the WhereInternetIssue reads.
     */
    public long updateDataInPillarTable(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strSubLogId,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strLatLng,
            final String in_strPillarNoFromLatLng,
            final String in_strSubstationName,
            final String in_strPillarNo,
            final String in_strAddedPillarNo,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strPillarLock,
            final String in_strPillarDoor,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strInternetIssue,
            final String in_strTypeOfPillar
    )
    {
        // Opens the same cached database as the insert; the update does not begin a transaction of
        // its own, so it commits as soon as it finishes.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // All 23 non-id columns are set, so a null argument clears that column rather than keeping
        // its old value.
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID, in_strSubLogId);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG, in_strLatLng);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG, in_strPillarNoFromLatLng);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME, in_strSubstationName);
        // The pillar number written here is the same value used in the WHERE clause, so matched
        // rows keep their key after the update.
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO, in_strPillarNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO, in_strAddedPillarNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK, in_strPillarLock);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR, in_strPillarDoor);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // Writing the caller's value here is how a pillar row leaves or stays in the pending
        // group; "1" keeps it visible to the WhereInternetIssue methods.
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE, in_strInternetIssue);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR, in_strTypeOfPillar);
        // The pillar number is bound as a parameter instead of being pasted into the SQL text, so
        // quotes or other characters in it are compared as data. With two rows sharing the number,
        // both receive the same 23 values and the result is 2.
        long _longUpdateResult =
                _sqLiteDatabaseWrite.update(
                    CDatabaseHelper.STR_TABLE_PILLAR,
                    _contentValuesValue,
                    CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO + "=?",
                    new String[] { in_strPillarNo } // where value
                );
        // update returns an int row count; widening it to long does not change the value.
        return _longUpdateResult;
    }

    /**
     * Takes the same 23 values as updateDataInPillarTable, but targets every pillar row whose
     * internet_issue is "1" instead of one pillar number. With three marked rows, all three
     * receive identical values and the result is 3; the written mark comes from
     * in_strInternetIssue.
     */
    public long updateDataInPillarTableWhereInternetIssue(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strSubLogId,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strLatLng,
            final String in_strPillarNoFromLatLng,
            final String in_strSubstationName,
            final String in_strPillarNo,
            final String in_strAddedPillarNo,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strPillarLock,
            final String in_strPillarDoor,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strInternetIssue,
            final String in_strTypeOfPillar
    )
    {
        // Opens the cached writable database; like the other writers, it runs without an explicit
        // transaction.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID, in_strSubLogId);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG, in_strLatLng);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG, in_strPillarNoFromLatLng);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME, in_strSubstationName);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO, in_strPillarNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO, in_strAddedPillarNo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK, in_strPillarLock);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR, in_strPillarDoor);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // If in_strInternetIssue is anything other than "1", every matched row loses its mark in
        // this one statement, and later calls to this method no longer find them.
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE, in_strInternetIssue);
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR, in_strTypeOfPillar);
        // The filter uses the literal "1" and not in_strInternetIssue, so the parameter only sets
        // the new mark and never chooses which rows are changed.
        long _longUpdateResult =
                _sqLiteDatabaseWrite.update(
                    CDatabaseHelper.STR_TABLE_PILLAR,
                    _contentValuesValue,
                    CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE + "=?",
                    new String[] { "1" } // where value
                );
        // Returns the number of rows that were marked "1" before the call; 0 means no pillar row
        // was pending.
        return _longUpdateResult;
    }

    /**
     * Removes all pillar rows whose pillar_number equals the argument and returns how many were
     * removed. A result of 0 means no row matched, not that the delete failed.
     */
    public long deleteDataFromPillarTableWhereClause(
            final String in_strPillarNo
    )
    {
        // Deletes run on the same cached writable database as inserts and updates.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO, in_strPillarNo);
        // The number is bound as a parameter, so it is compared as text against the TEXT column; a
        // number passed as "07" does not match a stored "7".
        long _longDeletedResult =
                _sqLiteDatabaseWrite.delete(
                    CDatabaseHelper.STR_TABLE_PILLAR,
                    CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO + "=?",
                    new String[] { in_strPillarNo }
                );
        // delete returns the count as an int; the method widens it to long like the update
        // methods.
        return _longDeletedResult;
    }

    /**
     * Deletes every pillar row whose internet_issue equals the given value and returns the count;
     * passing "1" removes all rows still pending, and passing a value no row holds removes nothing
     * and returns 0.
     */
    public long deleteDataFromPillarTableWhereClauseForInternetIssueSet(
            final String in_strInternetIssue
    )
    {
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE, in_strInternetIssue);
        // Binding the mark as a parameter compares it as text against the TEXT column, so "1"
        // matches the value the insert wrote.
        long _longDeletedResult =
                _sqLiteDatabaseWrite.delete(
                    CDatabaseHelper.STR_TABLE_PILLAR,
                    CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE + "=?",
                    new String[] { in_strInternetIssue }
                );
        // Returns the number of pillar rows removed, or 0 when none had that mark.
        return _longDeletedResult;
    }

    /**
     * Meter cabin version of the delete by mark: removes every meter cabin row whose
     * internet_issue equals the argument and returns the count.
     */
    public long deleteDataFromMeterCabinTableWhereClauseForInternetIssueSet(
            final String in_strInternetIssue
    )
    {
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE, in_strInternetIssue);
        // STR_PILLAR_COL_INTERNET_ISSUE holds the same column name, internet_issue, that the meter
        // cabin table defines, so the filter is valid on this table.
        long _longDeletedResult =
                _sqLiteDatabaseWrite.delete(
                    CDatabaseHelper.STR_TABLE_METER_CABIN,
                    CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE + "=?",
                    new String[] { in_strInternetIssue }
                );
        // Returns the number of meter cabin rows removed, 0 when no row carries the given mark.
        return _longDeletedResult;
    }

    /**
     * Cable version of the delete by mark: removes every cable row whose internet_issue equals the
     * argument and returns the count.
     */
    public long deleteDataFromCableTableWhereClauseForInternetIssueSet(
            final String in_strInternetIssue
    )
    {
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE, in_strInternetIssue);
        // The pillar column constant again names internet_issue, which the cable table also has,
        // so the filter matches the cable rows.
        long _longDeletedResult =
                _sqLiteDatabaseWrite.delete(
                        CDatabaseHelper.STR_TABLE_CABLE,
                        CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE + "=?",
                        new String[] { in_strInternetIssue }
                );
        // Returns the number of cable rows removed.
        return _longDeletedResult;
    }

    /**
     * Removes every pillar row while keeping the table. Because the table has no AUTOINCREMENT,
     * the next insert into the emptied table gets id 1 again.
     */
    public void deleteAllDataFromPillarTable()
    {
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // A null where clause deletes all rows; the count delete returns is discarded, so callers
        // cannot tell how many rows were removed.
        _sqLiteDatabaseWrite.delete(
                CDatabaseHelper.STR_TABLE_PILLAR,
                null,
                null
        );
    }

    /**
     * Returns every pillar row flattened into one list, 22 strings per row in column order from
     * unique id to type of pillar, without id or internet_issue. With 3 rows the list holds 66
     * entries and field j of row k is at index k*22+j, so the second row's type of pillar is index
     * 43.
     */
    public List<String> readAllDataFromPillarTable()
    {
        // getReadableDatabase normally returns the same database as getWritableDatabase and falls
        // back to a read-only open only when writing is not possible.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        List<String> _listStringPillarDataDetails = new ArrayList<>();
        // SELECT * also returns id and internet_issue, but every value is looked up by column
        // name, so extra or reordered columns do not shift what is read.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT * FROM " + CDatabaseHelper.STR_TABLE_PILLAR,
                        null
                );
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and the method returns an empty list.
        _cursorReadTableResult.moveToFirst();

        // With no ORDER BY, rows come back in the order SQLite scans the table, usually but not by
        // guarantee rowid order.
        while (!_cursorReadTableResult.isAfterLast())
        {
            // getColumnIndex returns -1 for a name missing from the result and getString then
            // fails, so every name read here must exist in the table created by onCreate.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            // getString returns null for a NULL column, so any entry of the list can be null when
            // the matching insert or update argument was null.
            String _strLogNo =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LOG_NO));
            String _strSubLogId =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID));
            String _strDate =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT));
            String _strLatLng =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG));
            String _strPillarNoFromLatLng =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG));
            String _strSubstationName =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME));
            String _strPillarNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO));
            String _strAddedPillarNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED));
            String _strPillarLock =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK));
            String _strPillarDoor =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE));
            String _strTypeOfPillar =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR));
            // The order of these adds fixes the positions callers rely on; adding, removing or
            // reordering one shifts every later index, in every row.
            _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringPillarDataDetails.add(_strLogNo);
            _listStringPillarDataDetails.add(_strSubLogId);
            _listStringPillarDataDetails.add(_strDate);
            _listStringPillarDataDetails.add(_strTime);
            _listStringPillarDataDetails.add(_strTheftPoint);
            _listStringPillarDataDetails.add(_strLatLng);
            _listStringPillarDataDetails.add(_strPillarNoFromLatLng);
            _listStringPillarDataDetails.add(_strSubstationName);
            // Pillar number lands at index 9 within a row, so a caller checking the number of the
            // first row reads index 9, and of the second row index 31.
            _listStringPillarDataDetails.add(_strPillarNo);
            _listStringPillarDataDetails.add(_strAddedPillarNo);
            _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringPillarDataDetails.add(_strKgOfWireRemoved);
            _listStringPillarDataDetails.add(_strPillarLock);
            _listStringPillarDataDetails.add(_strPillarDoor);
            // Photographs are appended as before and after pairs, so before photograph one is
            // index 15 and after photograph one index 16 within each row.
            _listStringPillarDataDetails.add(_strBeforePhotographOne);
            _listStringPillarDataDetails.add(_strAfterPhotographOne);
            _listStringPillarDataDetails.add(_strBeforePhotographTwo);
            _listStringPillarDataDetails.add(_strAfterPhotographTwo);
            _listStringPillarDataDetails.add(_strBeforePhotographThree);
            _listStringPillarDataDetails.add(_strAfterPhotographThree);
            // Type of pillar is the 22nd value, index 21 within the row, right after after
            // photograph three.
            _listStringPillarDataDetails.add(_strTypeOfPillar);

            // Moving past the last row makes isAfterLast true, which ends the loop.
            _cursorReadTableResult.moveToNext();
        }
        // Closing releases the cursor's window; the list keeps the strings already read, so it
        // stays valid after the close.
        _cursorReadTableResult.close();
        return _listStringPillarDataDetails;
    }

    /**
     * Same 22-per-row layout as readAllDataFromPillarTable, limited to rows whose pillar_number
     * equals in_strPillarNo. Pillar numbers are not unique, so two matching rows give 44 entries;
     * a caller that expects one row must read only indices 0 to 21.
     */
    public List<String> readDataFromPillarTableWithWhereClause(
            final String in_strPillarNo
    )
    {
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        List<String> _listStringPillarDataDetails = new ArrayList<>();
        // The pillar number is bound as a parameter and compared as text, so an exact match on the
        // stored string is needed.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT * FROM " + CDatabaseHelper.STR_TABLE_PILLAR + " WHERE " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO + "=?",
                        new String[] {in_strPillarNo}
                );
        // With no matching row moveToFirst fails, isAfterLast is true, and the method returns an
        // empty list rather than null.
        _cursorReadTableResult.moveToFirst();

        while (!_cursorReadTableResult.isAfterLast())
        {
            // Columns are again read by name, so the SELECT * column order does not affect the
            // values.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LOG_NO));
            String _strSubLogId =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT));
            String _strLatLng =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG));
            String _strPillarNoFromLatLng =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG));
            String _strSubstationName =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME));
            String _strPillarNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO));
            String _strAddedPillarNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED));
            String _strPillarLock =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK));
            String _strPillarDoor =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE));
            String _strTypeOfPillar =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR));
            // The adds follow the same order as readAllDataFromPillarTable, so a row from either
            // method can be read with the same indices.
            _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringPillarDataDetails.add(_strLogNo);
            _listStringPillarDataDetails.add(_strSubLogId);
            _listStringPillarDataDetails.add(_strDate);
            _listStringPillarDataDetails.add(_strTime);
            _listStringPillarDataDetails.add(_strTheftPoint);
            _listStringPillarDataDetails.add(_strLatLng);
            _listStringPillarDataDetails.add(_strPillarNoFromLatLng);
            _listStringPillarDataDetails.add(_strSubstationName);
            _listStringPillarDataDetails.add(_strPillarNo);
            _listStringPillarDataDetails.add(_strAddedPillarNo);
            _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringPillarDataDetails.add(_strKgOfWireRemoved);
            _listStringPillarDataDetails.add(_strPillarLock);
            _listStringPillarDataDetails.add(_strPillarDoor);
            _listStringPillarDataDetails.add(_strBeforePhotographOne);
            _listStringPillarDataDetails.add(_strAfterPhotographOne);
            _listStringPillarDataDetails.add(_strBeforePhotographTwo);
            _listStringPillarDataDetails.add(_strAfterPhotographTwo);
            _listStringPillarDataDetails.add(_strBeforePhotographThree);
            _listStringPillarDataDetails.add(_strAfterPhotographThree);
            // Type of pillar closes each row at index 21, as in the unfiltered read.
            _listStringPillarDataDetails.add(_strTypeOfPillar);

            // Advances to the next matching row; after the last one isAfterLast ends the loop.
            _cursorReadTableResult.moveToNext();
        }

        // Closing the cursor releases its window; the returned list is already complete.
        _cursorReadTableResult.close();
        return _listStringPillarDataDetails;
    }

    /*
    * Insert, read, update and delete for Meter cabin
    * */
    public long insertDataInMeterCabinTable(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strMeterNo,
            final String in_strTheftFrom,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strLoadInAmp,
            final String in_strSection,
            final String in_strFirDone,
            final String in_strLoadInKw,
            final String in_strAssessmentAmount,
            final String in_strClusterType,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree
    )
    {
        // Adds one meter cabin row from 21 caller values and returns the new rowid, or -1 when the
        // insert fails. As with the pillar insert, SQLite assigns the id and internet_issue is
        // fixed to "1" rather than taken as a parameter.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // Keys are column names; null arguments become NULL columns.
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO, in_strMeterNo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM, in_strTheftFrom);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP, in_strLoadInAmp);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_SECTION, in_strSection);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE, in_strFirDone);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW, in_strLoadInKw);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT, in_strAssessmentAmount);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE, in_strClusterType);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // Every new meter cabin row starts marked "1", which the meter cabin WhereInternetIssue
        // update and read select on.
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_INTERNET_ISSUE, "1");
        // The values always include internet_issue, so the INSERT is never empty despite the null
        // nullColumnHack; SQL errors come back as -1.
        long _longInsertResult =
                _sqLiteDatabaseWrite.insert(
                        CDatabaseHelper.STR_TABLE_METER_CABIN,
                        null,
                        _contentValuesValue
                );
        // Any value other than -1 is the rowid SQLite gave the new row.
        return _longInsertResult;
    }

    /**
     * Overwrites every column except id in all meter cabin rows whose meter_no equals
     * in_strMeterNo and returns the number changed. The caller supplies the mark, so any value
     * other than "1" removes the rows from the pending read.
     */
    public long updateDataInMeterCabinTable(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strMeterNo,
            final String in_strTheftFrom,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strLoadInAmp,
            final String in_strSection,
            final String in_strFirDone,
            final String in_strLoadInKw,
            final String in_strAssessmentAmount,
            final String in_strClusterType,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strInternetIssue
    )
    {
        // Opens the cached writable database; the update commits on its own without an explicit
        // transaction.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // All 22 non-id columns are written, so a null argument clears that column.
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO, in_strMeterNo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM, in_strTheftFrom);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP, in_strLoadInAmp);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_SECTION, in_strSection);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE, in_strFirDone);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW, in_strLoadInKw);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT, in_strAssessmentAmount);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE, in_strClusterType);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // The caller's mark replaces the stored one, which decides whether the row still appears
        // in readAllDataFromMeterCabinTableWhereInternetIssue.
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_INTERNET_ISSUE, in_strInternetIssue);
        // The meter number is bound as a parameter and compared as text; every row with that
        // number is changed, so two matches give a result of 2.
        long _longUpdateResult =
                _sqLiteDatabaseWrite.update(
                    CDatabaseHelper.STR_TABLE_METER_CABIN,
                    _contentValuesValue,
                    CDatabaseHelper.STR_METER_CABIN_COL_METER_NO + "=?",
                    new String[] { in_strMeterNo } // where value
                );
        // Returns the row count widened to long; 0 means no row had that meter number.
        return _longUpdateResult;
    }

    /**
     * Same 22 values as updateDataInMeterCabinTable, but every meter cabin row whose
     * internet_issue is "1" is overwritten with them, so three pending rows end up with identical
     * contents and the result is 3.
     */
    public long updateDataInMeterCabinTableWhereInternetIssuePresent(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strMeterNo,
            final String in_strTheftFrom,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strLoadInAmp,
            final String in_strSection,
            final String in_strFirDone,
            final String in_strLoadInKw,
            final String in_strAssessmentAmount,
            final String in_strClusterType,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strInternetIssue
    )
    {
        // Uses the cached writable database, with no transaction around the update.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO, in_strMeterNo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM, in_strTheftFrom);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP, in_strLoadInAmp);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_SECTION, in_strSection);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE, in_strFirDone);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW, in_strLoadInKw);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT, in_strAssessmentAmount);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE, in_strClusterType);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // Writing a value other than "1" clears the mark on all matched rows at once.
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_INTERNET_ISSUE, in_strInternetIssue);
        // Rows are chosen by the literal "1"; in_strInternetIssue only supplies the new value and
        // never takes part in the match.
        long _longUpdateResult =
                _sqLiteDatabaseWrite.update(
                        CDatabaseHelper.STR_TABLE_METER_CABIN,
                        _contentValuesValue,
                        CDatabaseHelper.STR_METER_CABIN_COL_INTERNET_ISSUE + "=?",
                        new String[] { "1" } // where value
                );
        // Returns how many meter cabin rows were pending before the call.
        return _longUpdateResult;
    }

    /**
     * Removes every meter cabin row whose meter_no equals the argument and returns how many were
     * removed; 0 means no match.
     */
    public long deleteDataFromMeterCabinTableWhereClause(
            final String in_strMeterNo
    )
    {
        // Runs on the same cached writable database as the other writers.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO, in_strMeterNo);
        // The meter number is bound as a parameter, so it is compared as text against the stored
        // value.
        long _longDeletedResult =
                _sqLiteDatabaseWrite.delete(
                        CDatabaseHelper.STR_TABLE_METER_CABIN,
                        CDatabaseHelper.STR_METER_CABIN_COL_METER_NO + "=?",
                        new String[] { in_strMeterNo }
                );
        // The int count from delete is widened to long.
        return _longDeletedResult;
    }

    /**
     * Removes every meter cabin row while keeping the table; with no AUTOINCREMENT, ids start
     * again at 1 after the table is emptied.
     */
    public void deleteAllDataFromMeterCabinTable()
    {
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // A null where clause matches all rows; the returned count is discarded.
        _sqLiteDatabaseWrite.delete(
                CDatabaseHelper.STR_TABLE_METER_CABIN,
                null,
                null
        );
    }

    /**
     * Returns every meter cabin row flattened into one list, 21 strings per row from unique id to
     * after photograph three, without id or internet_issue. With 2 rows the list holds 42 entries,
     * and the second row's meter number is index 21 + 5 = 26.
     */
    public List<String> readAllDataFromMeterCabinTable()
    {
        // Normally the same database instance as the writable one; it falls back to read-only only
        // when writing is not possible.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        List<String> _listStringMeterCabinDataDetails = new ArrayList<>();
        // SELECT * includes id and internet_issue as well, but values are read by column name, so
        // those extra columns do not change the list.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT * FROM " + CDatabaseHelper.STR_TABLE_METER_CABIN,
                        null
                );
        // An empty table leaves the cursor after the last row at once, so the loop is skipped and
        // an empty list is returned.
        _cursorReadTableResult.moveToFirst();

        // No ORDER BY, so the row order is whatever order SQLite scans the table.
        while (!_cursorReadTableResult.isAfterLast())
        {
            // Every name looked up here must exist in the meter cabin table, because
            // getColumnIndex returns -1 for an unknown name and getString then fails.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            // getString returns null for NULL columns, so list entries may be null.
            String _strLogNo =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO));
            String _strDate =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT));
            String _strMeterNo =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO));
            String _strTheftFrom =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED));
            String _strLoadInAmp =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP));
            String _strSection =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_SECTION));
            String _strFirDone =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE));
            String _strLoadInKw =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW));
            String _strAssessmentAmount =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT));
            String _strClusterType =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                        .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE));
            // The order of these adds fixes the indices callers use; changing it shifts every
            // later value in every row.
            _listStringMeterCabinDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringMeterCabinDataDetails.add(_strLogNo);
            _listStringMeterCabinDataDetails.add(_strDate);
            _listStringMeterCabinDataDetails.add(_strTime);
            _listStringMeterCabinDataDetails.add(_strTheftPoint);
            // Meter number sits at index 5 within a row, after the theft point.
            _listStringMeterCabinDataDetails.add(_strMeterNo);
            _listStringMeterCabinDataDetails.add(_strTheftFrom);
            _listStringMeterCabinDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringMeterCabinDataDetails.add(_strKgOfWireRemoved);
            _listStringMeterCabinDataDetails.add(_strLoadInAmp);
            _listStringMeterCabinDataDetails.add(_strSection);
            _listStringMeterCabinDataDetails.add(_strFirDone);
            _listStringMeterCabinDataDetails.add(_strLoadInKw);
            _listStringMeterCabinDataDetails.add(_strAssessmentAmount);
            // Cluster type is index 14, the last value before the six photographs.
            _listStringMeterCabinDataDetails.add(_strClusterType);
            _listStringMeterCabinDataDetails.add(_strBeforePhotographOne);
            _listStringMeterCabinDataDetails.add(_strAfterPhotographOne);
            _listStringMeterCabinDataDetails.add(_strBeforePhotographTwo);
            _listStringMeterCabinDataDetails.add(_strAfterPhotographTwo);
            _listStringMeterCabinDataDetails.add(_strBeforePhotographThree);
            // After photograph three is the 21st value, index 20, and closes each row.
            _listStringMeterCabinDataDetails.add(_strAfterPhotographThree);

            // Advances the cursor; past the last row isAfterLast ends the loop.
            _cursorReadTableResult.moveToNext();
        }
        // Closing releases the cursor's resources; the list is complete and remains valid.
        _cursorReadTableResult.close();
        return _listStringMeterCabinDataDetails;
    }

    /**
     * Same 21-per-row layout as readAllDataFromMeterCabinTable, limited to rows whose meter_no
     * equals in_strMeterNo. Meter numbers are not unique, so a match on two rows gives 42 entries
     * rather than 21.
     */
    public List<String> readDataFromMeterCabinTableWithWhereClause(
            final String in_strMeterNo
    )
    {
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        List<String> _listStringPillarDataDetails = new ArrayList<>();
        // The meter number is bound as a parameter and compared as text against the TEXT column.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT * FROM " + CDatabaseHelper.STR_TABLE_METER_CABIN + " WHERE " +
                                CDatabaseHelper.STR_METER_CABIN_COL_METER_NO + "=?",
                        new String[] {in_strMeterNo}
                );
        // With no matching row the loop does not run and the result is an empty list.
        _cursorReadTableResult.moveToFirst();

        while (!_cursorReadTableResult.isAfterLast())
        {
            // Values are read by column name, so the SELECT * column order does not matter.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT));
            String _strMeterNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO));
            String _strTheftFrom =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED));
            String _strLoadInAmp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP));
            String _strSection =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_SECTION));
            String _strFirDone =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE));
            String _strLoadInKw =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW));
            String _strAssessmentAmount =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT));
            String _strClusterType =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE));
            // The adds follow the same order as readAllDataFromMeterCabinTable, so both results
            // share one index layout.
            _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringPillarDataDetails.add(_strLogNo);
            _listStringPillarDataDetails.add(_strDate);
            _listStringPillarDataDetails.add(_strTime);
            _listStringPillarDataDetails.add(_strTheftPoint);
            _listStringPillarDataDetails.add(_strMeterNo);
            _listStringPillarDataDetails.add(_strTheftFrom);
            _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringPillarDataDetails.add(_strKgOfWireRemoved);
            _listStringPillarDataDetails.add(_strLoadInAmp);
            _listStringPillarDataDetails.add(_strSection);
            _listStringPillarDataDetails.add(_strFirDone);
            _listStringPillarDataDetails.add(_strLoadInKw);
            _listStringPillarDataDetails.add(_strAssessmentAmount);
            _listStringPillarDataDetails.add(_strClusterType);
            _listStringPillarDataDetails.add(_strBeforePhotographOne);
            _listStringPillarDataDetails.add(_strAfterPhotographOne);
            _listStringPillarDataDetails.add(_strBeforePhotographTwo);
            _listStringPillarDataDetails.add(_strAfterPhotographTwo);
            _listStringPillarDataDetails.add(_strBeforePhotographThree);
            // After photograph three closes each row at index 20.
            _listStringPillarDataDetails.add(_strAfterPhotographThree);

            _cursorReadTableResult.moveToNext();
        }

        // Closes the cursor once all matching rows have been copied into the list.
        _cursorReadTableResult.close();
        return _listStringPillarDataDetails;
    }

    /*
     * Insert, read, update and delete for Cable
     * */
    public long insertDataInCableTable(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strLatLngTheftPoint,
            final String in_strLatLngAddressTheftPoint,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strAssetName
    )
    {
        // Adds one cable row from 16 caller values and returns the new rowid, or -1 when the
        // insert fails. SQLite assigns the id, and internet_issue is fixed to "1" here, between
        // the photographs and the asset name.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // Keys are column names; a null argument is stored as NULL.
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG, in_strLatLngTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS, in_strLatLngAddressTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // Every new cable row starts marked "1", the value both cable update methods and the
        // pending cable read select on.
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_INTERNET_ISSUE, "1");
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_ASSET_NAME, in_strAssetName);
        // The row always has values, so the null nullColumnHack cannot produce an empty INSERT;
        // errors are returned as -1.
        long _longInsertResult =
                _sqLiteDatabaseWrite.insert(
                        CDatabaseHelper.STR_TABLE_CABLE,
                        null,
                        _contentValuesValue
                );
        // Any result other than -1 is the rowid of the new cable row.
        return _longInsertResult;
    }

    /**
     * Overwrites every column except id in all cable rows whose internet_issue equals
     * in_strInternetIssue, writing that same value back, so matched rows keep their mark. Passing
     * "1" rewrites every pending cable row with these values; the return is the number of rows
     * changed.
     */
    public long updateDataInCableTable(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strLatLngTheftPoint,
            final String in_strLatLngAddressTheftPoint,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strInternetIssue,
            final String in_strAssetName
    )
    {
        // Uses the cached writable database; no explicit transaction is opened.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // All 17 non-id columns are set, so null arguments clear their columns.
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG, in_strLatLngTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS, in_strLatLngAddressTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // The mark written is the same value used to choose rows, so the mark of every matched row
        // stays as it was.
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_INTERNET_ISSUE, in_strInternetIssue);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_ASSET_NAME, in_strAssetName);
        // Rows are matched on internet_issue, not on the identifier, so all rows sharing the given
        // mark receive identical values.
        long _longUpdateResult =
                _sqLiteDatabaseWrite.update(
                        CDatabaseHelper.STR_TABLE_CABLE,
                        _contentValuesValue,
                        CDatabaseHelper.STR_CABLE_COL_INTERNET_ISSUE + "=?",
                        new String[] { in_strInternetIssue } // where value
                );
        // Returns the count of rows that held the given mark.
        return _longUpdateResult;
    }

    /**
     * Same 17 values as updateDataInCableTable, but rows are chosen by the literal "1", so the
     * written mark can differ from the one matched. Passing "0" as in_strInternetIssue rewrites
     * all pending cable rows and clears their mark at once.
     */
    public long updateDataInCableTableWhereInternetIssue(
            final String in_strUniqueIdPayrollNoTimestamp,
            final String in_strLogNo,
            final String in_strDate,
            final String in_strTime,
            final String in_strTheftPoint,
            final String in_strLatLngTheftPoint,
            final String in_strLatLngAddressTheftPoint,
            final String in_strDirectSupplyAmpLoad,
            final String in_strKgOfWireRemoved,
            final String in_strBeforePhotographOne,
            final String in_strAfterPhotographOne,
            final String in_strBeforePhotographTwo,
            final String in_strAfterPhotographTwo,
            final String in_strBeforePhotographThree,
            final String in_strAfterPhotographThree,
            final String in_strInternetIssue,
            final String in_strAssetName
    )
    {
        // Opens the cached writable database without a transaction of its own.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        ContentValues _contentValuesValue = new ContentValues();
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP, in_strUniqueIdPayrollNoTimestamp);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_LOG_NO, in_strLogNo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_DATE, in_strDate);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_TIME, in_strTime);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_THEFT_POINT, in_strTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG, in_strLatLngTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS, in_strLatLngAddressTheftPoint);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD, in_strDirectSupplyAmpLoad);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED, in_strKgOfWireRemoved);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE, in_strBeforePhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE, in_strAfterPhotographOne);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO, in_strBeforePhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO, in_strAfterPhotographTwo);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE, in_strBeforePhotographThree);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE, in_strAfterPhotographThree);
        // The new mark written to every matched row; anything other than "1" removes those rows
        // from readDataFromCableTableWhereInternetIssue.
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_INTERNET_ISSUE, in_strInternetIssue);
        _contentValuesValue.put(CDatabaseHelper.STR_CABLE_COL_ASSET_NAME, in_strAssetName);
        // The match uses the literal "1" regardless of in_strInternetIssue.
        long _longUpdateResult =
                _sqLiteDatabaseWrite.update(
                        CDatabaseHelper.STR_TABLE_CABLE,
                        _contentValuesValue,
                        CDatabaseHelper.STR_CABLE_COL_INTERNET_ISSUE + "=?",
                        new String[] { "1" } // where value
                );
        // Returns how many cable rows were pending before the call.
        return _longUpdateResult;
    }

    /**
     * Removes cable rows whose unique_gen_id equals the argument and returns how many were
     * removed; 0 means no row had that identifier.
     */
    public long deleteDataFromCableTableWhereClause(
            final String in_strIdOrObjectIdForIdentification
    )
    {
        // Runs on the same cached writable database as the other writers.
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // The identifier is bound as a parameter and compared as text, so it must match the stored
        // string exactly.
        long _longDeletedResult =
                _sqLiteDatabaseWrite.delete(
                        CDatabaseHelper.STR_TABLE_CABLE,
                        CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + "=?",
                        new String[] { in_strIdOrObjectIdForIdentification }
                );
        // The int count from delete is widened to long.
        return _longDeletedResult;
    }

    /**
     * Removes every cable row while keeping the table; the next insert into the emptied table gets
     * id 1.
     */
    public void deleteAllDataFromCableTable()
    {
        SQLiteDatabase _sqLiteDatabaseWrite = this.getWritableDatabase();
        // With a null where clause every row matches; the count is discarded.
        _sqLiteDatabaseWrite.delete(
                CDatabaseHelper.STR_TABLE_CABLE,
                null,
                null
        );
    }

    /**
     * Returns every cable row flattened into one list, 16 strings per row from unique id to asset
     * name, without id or internet_issue. With 2 rows the list holds 32 entries and the first
     * row's asset name is index 15, the second's index 31.
     */
    public List<String> readAllDataFromCableTable()
    {
        // Normally the same database as the writable one; a read-only open happens only when
        // writing is not possible.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        List<String> _listStringCableDataDetails = new ArrayList<>();
        // SELECT * returns id and internet_issue too, but values are taken by column name, so they
        // do not enter the list.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT * FROM " + CDatabaseHelper.STR_TABLE_CABLE,
                        null
                );
        // For an empty table the cursor starts after the last row, the loop is skipped, and the
        // result is an empty list.
        _cursorReadTableResult.moveToFirst();

        // No ORDER BY, so rows arrive in the order SQLite scans the table.
        while (!_cursorReadTableResult.isAfterLast())
        {
            // Each name must exist in the cable table, since an unknown name gives index -1 and
            // getString fails.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            // getString returns null for NULL columns, so list entries may be null.
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_LOG_NO));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_THEFT_POINT));
            String _strLatLngTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG));
            String _strLatLngAddressTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE));
            String _strAssetName =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_ASSET_NAME));
            // The order of these adds defines the index layout; reordering it shifts every later
            // value in every row.
            _listStringCableDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringCableDataDetails.add(_strLogNo);
            _listStringCableDataDetails.add(_strDate);
            _listStringCableDataDetails.add(_strTime);
            _listStringCableDataDetails.add(_strTheftPoint);
            // Coordinates at index 5 and their address at index 6 stay next to each other in every
            // cable read.
            _listStringCableDataDetails.add(_strLatLngTheftPoint);
            _listStringCableDataDetails.add(_strLatLngAddressTheftPoint);
            _listStringCableDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringCableDataDetails.add(_strKgOfWireRemoved);
            // Photographs are appended as before and after pairs here, so index 9 is before
            // photograph one and index 10 after photograph one.
            _listStringCableDataDetails.add(_strBeforePhotographOne);
            _listStringCableDataDetails.add(_strAfterPhotographOne);
            _listStringCableDataDetails.add(_strBeforePhotographTwo);
            _listStringCableDataDetails.add(_strAfterPhotographTwo);
            _listStringCableDataDetails.add(_strBeforePhotographThree);
            _listStringCableDataDetails.add(_strAfterPhotographThree);
            // Asset name closes each row at index 15.
            _listStringCableDataDetails.add(_strAssetName);

            // Advances the cursor; past the last row isAfterLast ends the loop.
            _cursorReadTableResult.moveToNext();
        }
        // Closing releases the cursor; the list already holds every value.
        _cursorReadTableResult.close();
        return _listStringCableDataDetails;
    }

    /**
     * Same 16-per-row layout as readAllDataFromCableTable, limited to rows whose unique_gen_id
     * equals the argument. The identifier has no UNIQUE constraint, so if two rows share it the
     * result holds 32 entries.
     */
    public List<String> readDataFromCableTableWithWhereClause(
            final String in_strIdOrObjectIdForIdentification
    )
    {
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        List<String> _listStringPillarDataDetails = new ArrayList<>();
        // The identifier is bound as a parameter and compared as text with the stored value.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT * FROM " + CDatabaseHelper.STR_TABLE_CABLE + " WHERE " +
                                CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + "=?",
                        new String[] {in_strIdOrObjectIdForIdentification}
                );
        // With no match the loop is skipped and the method returns an empty list.
        _cursorReadTableResult.moveToFirst();

        while (!_cursorReadTableResult.isAfterLast())
        {
            // Values are read by column name, so the column order of SELECT * does not matter.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_LOG_NO));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_THEFT_POINT));
            String _strLatLngTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG));
            String _strLatLngAddressTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE));
            String _strAssetName =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_ASSET_NAME));

            // The adds mirror readAllDataFromCableTable, so callers can use the same indices for
            // both results.
            _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringPillarDataDetails.add(_strLogNo);
            _listStringPillarDataDetails.add(_strDate);
            _listStringPillarDataDetails.add(_strTime);
            _listStringPillarDataDetails.add(_strTheftPoint);
            _listStringPillarDataDetails.add(_strLatLngTheftPoint);
            _listStringPillarDataDetails.add(_strLatLngAddressTheftPoint);
            _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringPillarDataDetails.add(_strKgOfWireRemoved);
            _listStringPillarDataDetails.add(_strBeforePhotographOne);
            _listStringPillarDataDetails.add(_strAfterPhotographOne);
            _listStringPillarDataDetails.add(_strBeforePhotographTwo);
            _listStringPillarDataDetails.add(_strAfterPhotographTwo);
            _listStringPillarDataDetails.add(_strBeforePhotographThree);
            _listStringPillarDataDetails.add(_strAfterPhotographThree);
            // Asset name is again the last value of each row, index 15.
            _listStringPillarDataDetails.add(_strAssetName);

            _cursorReadTableResult.moveToNext();
        }

        // Closes the cursor once all matching rows are copied.
        _cursorReadTableResult.close();
        return _listStringPillarDataDetails;
    }

    /**
     * Collects pillar rows still marked "1" and groups them: the outer list always has exactly one
     * element, a list holding one 22-string list per distinct row. Inside a row the three before
     * photographs come first at indices 15 to 17, then the three after photographs at 18 to 20,
     * then type of pillar at 21.
     */
    public List<List<List<String>>> readAllDataFromPillarTableWhereInternetIssue()
    {
        // Uses the helper's cached database, the same instance the writers use in normal
        // operation.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        HashMap _hashMapPillarDataDetails = new HashMap();
        List _arrayListHashMapPillarDataDetails = new ArrayList();

        // Three levels of nesting: the outer wrapper, the record list, and the values of one row;
        // the wrapper receives the record list only once, after the loop.
        List<List<List<String>>> _lists = new ArrayList<>();
        // One inner list is added here per cursor row, so its size equals the number of distinct
        // pending rows.
        List<List<String>> _listRecords = new ArrayList<>();

        // DISTINCT applies to the whole selected tuple, and id and internet_issue are not
        // selected, so two pending rows equal in all 22 columns come back as one record. In the
        // WHERE clause the TEXT column's affinity turns the literal 1 into the text '1', so rows
        // the inserts stored as "1" match.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT DISTINCT " +
                                CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_LOG_NO + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_DATE + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_TIME + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_LAT_LNG + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO + ", " +

                                CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR +

                                " FROM " + CDatabaseHelper.STR_TABLE_PILLAR +

                                " WHERE " + CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE + "=1",
                        null
                );
        // An empty result leaves isAfterLast true, so the loop is skipped and the method returns a
        // wrapper holding one empty record list.
        _cursorReadTableResult.moveToFirst();

        // Runs once per distinct pending row in the order SQLite returns them; there is no ORDER
        // BY.
        while ( !_cursorReadTableResult.isAfterLast())
        {
            // The names looked up must appear in the SELECT list, since only selected columns
            // exist in this cursor.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            // getString returns null for NULL columns, so values in a record may be null.
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LOG_NO));
            String _strSubLogId =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT));
            String _strLatLng =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG));
            String _strPillarNoLatLng =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG));
            String _strSubstationName =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME));
            String _strPillarNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO));
            String _strAddedPillarNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO));

            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED));
            String _strPillarLock =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK));
            String _strPillarDoor =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR));
            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_AFTER_PHOTOGRAPH_THREE));
            String _strTypeOfPillar =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR));
            _hashMapPillarDataDetails.put("UNIQUE_ID",_strUniqueIdPayrollNoTimestamp);
            _hashMapPillarDataDetails.put("LOG_ID",_strLogNo);
            _hashMapPillarDataDetails.put("SUB_LOG_ID",_strSubLogId);
            _hashMapPillarDataDetails.put("MASS_RAID_DATE",_strDate);
            _hashMapPillarDataDetails.put("MASS_RAID_TIME",_strTime);
            _hashMapPillarDataDetails.put("THEFT_POINT",_strTheftPoint);
            _hashMapPillarDataDetails.put("LATLNG",_strLatLng);
            _hashMapPillarDataDetails.put("PILLAR_NO_LATLNG",_strPillarNoLatLng);
            _hashMapPillarDataDetails.put("SUBSTATION_NAME",_strSubstationName);
            _hashMapPillarDataDetails.put("PILLAR_NO",_strPillarNo);
            _hashMapPillarDataDetails.put("ADDED_PILLAR_NO",_strAddedPillarNo);
            _hashMapPillarDataDetails.put("DIRECT_SUPPLY_AMP_LOAD",_strDirectSupplyAmpLoad);
            _hashMapPillarDataDetails.put("KG_OF_WIRE_REMOVED",_strKgOfWireRemoved);
            _hashMapPillarDataDetails.put("PILLAR_LOCK",_strPillarLock);
            _hashMapPillarDataDetails.put("PILLAR_DOOR",_strPillarDoor);
            _hashMapPillarDataDetails.put("PILLAR_BEFORE_PHOTO_ONE",_strBeforePhotographOne);
            _hashMapPillarDataDetails.put("PILLAR_BEFORE_PHOTO_TWO",_strBeforePhotographTwo);
            _hashMapPillarDataDetails.put("PILLAR_BEFORE_PHOTO_THREE",_strBeforePhotographThree);
            _hashMapPillarDataDetails.put("PILLAR_AFTER_PHOTO_ONE",_strAfterPhotographOne);
            _hashMapPillarDataDetails.put("PILLAR_AFTER_PHOTO_TWO",_strAfterPhotographTwo);
            _hashMapPillarDataDetails.put("PILLAR_AFTER_PHOTO_THREE",_strAfterPhotographThree);
            _hashMapPillarDataDetails.put("TYPE_OF_PILLAR",_strTypeOfPillar);

            // A new list is created for each row, so every record in the result is a separate
            // object; as a raw List it is accepted by the typed record list through an unchecked
            // conversion.
            List _listStringPillarDataDetails = new ArrayList<>();

            _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringPillarDataDetails.add(_strLogNo);
            _listStringPillarDataDetails.add(_strSubLogId);
            _listStringPillarDataDetails.add(_strDate);
            _listStringPillarDataDetails.add(_strTime);
            _listStringPillarDataDetails.add(_strTheftPoint);
            _listStringPillarDataDetails.add(_strLatLng);
            _listStringPillarDataDetails.add(_strPillarNoLatLng);
            _listStringPillarDataDetails.add(_strSubstationName);
            // Pillar number is index 9 in each record, the same position as in the flat pillar
            // reads.
            _listStringPillarDataDetails.add(_strPillarNo);
            _listStringPillarDataDetails.add(_strAddedPillarNo);

            _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringPillarDataDetails.add(_strKgOfWireRemoved);
            _listStringPillarDataDetails.add(_strPillarLock);
            _listStringPillarDataDetails.add(_strPillarDoor);
            // Before photographs are added ahead of the after photographs here, unlike the flat
            // pillar reads, so index 16 is before photograph two in this result but after
            // photograph one in readAllDataFromPillarTable.
            _listStringPillarDataDetails.add(_strBeforePhotographOne);
            _listStringPillarDataDetails.add(_strBeforePhotographTwo);
            _listStringPillarDataDetails.add(_strBeforePhotographThree);
            // After photograph one lands at index 18, after all three before photographs.
            _listStringPillarDataDetails.add(_strAfterPhotographOne);
            _listStringPillarDataDetails.add(_strAfterPhotographTwo);
            _listStringPillarDataDetails.add(_strAfterPhotographThree);

            // Type of pillar is the last value of each record, index 21, as in the flat reads.
            _listStringPillarDataDetails.add(_strTypeOfPillar);
            // Adds this row's record to the record list that will be wrapped and returned.
            _listRecords.add(_listStringPillarDataDetails);
            _arrayListHashMapPillarDataDetails.add(_hashMapPillarDataDetails);

            // Moves to the next distinct row; past the last one the loop ends.
            _cursorReadTableResult.moveToNext();
        }
        // Closing the cursor before wrapping is safe because every value has already been copied
        // into the records.
        _cursorReadTableResult.close();

        // With no pending rows the result is a one-element outer list holding an empty record
        // list, not an empty outer list, so callers should check the inner size.
        _lists.add(_listRecords);
        // Callers reach the records through element 0 of the returned list.
        return _lists;
    }

    /**
     * Returns pending pillar rows whose unique_gen_id equals in_strUniqueId, in the same
     * one-element wrapper as the unfiltered pending read. Each record holds 16 values with no
     * photographs: unique id through pillar door, then type of pillar at index 15.
     */
    public List<List<List<String>>> readDataFromPillarTableWhereInternetIssueAndUniqueId(
            final String in_strUniqueId
    )
    {
        // Uses the helper's cached database.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        HashMap _hashMapPillarDataDetails = new HashMap();
        List _arrayListHashMapPillarDataDetails = new ArrayList();

        // Outer wrapper that receives the record list once, after the cursor is read.
        List<List<List<String>>> _lists = new ArrayList<>();
        // Holds one inner list per distinct matching row, so an identifier shared by two differing
        // pending rows gives two records.
        List<List<String>> _listRecords = new ArrayList<>();

        // A null id leaves the parameter unbound, so it compares as NULL and matches no row
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT DISTINCT " +
                                CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_LOG_NO + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_DATE + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_TIME + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_LAT_LNG + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO + ", " +

                                CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR + ", " +
                                CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR +

                                " FROM " + CDatabaseHelper.STR_TABLE_PILLAR +

                                " WHERE " + CDatabaseHelper.STR_PILLAR_COL_INTERNET_ISSUE + "=1" + " AND " +
                                CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + " = ?",
                        in_strUniqueId == null ? null : new String[] { in_strUniqueId }
                );
        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists; the other readers get the same effect through isAfterLast.
        if (_cursorReadTableResult.moveToFirst()) {
            do {
                // Each name must be one of the 16 selected columns, since photo columns are not
                // part of this cursor.
                String _strUniqueIdPayrollNoTimestamp = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
                String _strLogNo = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LOG_NO));
                String _strSubLogId = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUB_LOG_ID));
                String _strDate = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DATE));
                String _strTime = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TIME));
                String _strTheftPoint = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_THEFT_POINT));
                String _strLatLng = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_LAT_LNG));
                String _strPillarNoLatLng = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO_FROM_LAT_LNG));
                String _strSubstationName = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_SUBSTATION_NAME));
                String _strPillarNo = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_NO));
                String _strAddedPillarNo = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_ADDED_PILLAR_NO));

                String _strDirectSupplyAmpLoad = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_DIRECT_SUPPLY_AMP_LOAD));
                String _strKgOfWireRemoved = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_KG_OF_WIRE_REMOVED));
                String _strPillarLock = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_LOCK));
                String _strPillarDoor = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_PILLAR_DOOR));
                // Type of pillar is read last, matching its last place in the SELECT list.
                String _strTypeOfPillar = _cursorReadTableResult.getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_PILLAR_COL_TYPE_OF_PILLAR));
                _hashMapPillarDataDetails.put("UNIQUE_ID", _strUniqueIdPayrollNoTimestamp);
                _hashMapPillarDataDetails.put("LOG_ID", _strLogNo);
                _hashMapPillarDataDetails.put("SUB_LOG_ID", _strSubLogId);
                _hashMapPillarDataDetails.put("MASS_RAID_DATE", _strDate);
                _hashMapPillarDataDetails.put("MASS_RAID_TIME", _strTime);
                _hashMapPillarDataDetails.put("THEFT_POINT", _strTheftPoint);
                _hashMapPillarDataDetails.put("LATLNG", _strLatLng);
                _hashMapPillarDataDetails.put("PILLAR_NO_LATLNG", _strPillarNoLatLng);
                _hashMapPillarDataDetails.put("SUBSTATION_NAME", _strSubstationName);
                _hashMapPillarDataDetails.put("PILLAR_NO", _strPillarNo);
                _hashMapPillarDataDetails.put("ADDED_PILLAR_NO", _strAddedPillarNo);
                _hashMapPillarDataDetails.put("DIRECT_SUPPLY_AMP_LOAD", _strDirectSupplyAmpLoad);
                _hashMapPillarDataDetails.put("KG_OF_WIRE_REMOVED", _strKgOfWireRemoved);
                _hashMapPillarDataDetails.put("PILLAR_LOCK", _strPillarLock);
                _hashMapPillarDataDetails.put("PILLAR_DOOR", _strPillarDoor);
                _hashMapPillarDataDetails.put("TYPE_OF_PILLAR", _strTypeOfPillar);

                // A fresh raw List per row, accepted by the typed record list through an unchecked
                // conversion.
                List _listStringPillarDataDetails = new ArrayList<>();

                // The first eleven values follow table order, so pillar number is index 9 as in
                // the other pillar reads.
                _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
                _listStringPillarDataDetails.add(_strLogNo);
                _listStringPillarDataDetails.add(_strSubLogId);
                _listStringPillarDataDetails.add(_strDate);
                _listStringPillarDataDetails.add(_strTime);
                _listStringPillarDataDetails.add(_strTheftPoint);
                _listStringPillarDataDetails.add(_strLatLng);
                _listStringPillarDataDetails.add(_strPillarNoLatLng);
                _listStringPillarDataDetails.add(_strSubstationName);
                _listStringPillarDataDetails.add(_strPillarNo);
                _listStringPillarDataDetails.add(_strAddedPillarNo);

                _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
                _listStringPillarDataDetails.add(_strKgOfWireRemoved);
                _listStringPillarDataDetails.add(_strPillarLock);
                // Pillar door is index 14; with no photographs, type of pillar follows directly at
                // index 15.
                _listStringPillarDataDetails.add(_strPillarDoor);

                _listStringPillarDataDetails.add(_strTypeOfPillar);
                // Each matching row adds one record to the list that is wrapped at the end.
                _listRecords.add(_listStringPillarDataDetails);
                _arrayListHashMapPillarDataDetails.add(_hashMapPillarDataDetails);
            }while (_cursorReadTableResult.moveToNext());
        }
        // Closed after the do-while ends, when moveToNext returns false.
        _cursorReadTableResult.close();
        // With no match the wrapper still gets one empty record list.
        _lists.add(_listRecords);
        return _lists;
    }

    /**
     * Returns pending meter cabin rows in a one-element wrapper, one 12-value record per distinct
     * row: unique id, log, date, time, theft point, meter number, theft from, direct supply load,
     * wire weight, then before photographs one to three at indices 9 to 11.
     */
    public List<List<List<String>>> readAllDataFromMeterCabinTableWhereInternetIssue()
    {
        // Uses the helper's cached database.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        HashMap _hashMapMeterCabinDataDetails = new HashMap();
        List _arrayListHashMapMeterCabinDataDetails = new ArrayList();

        // Outer wrapper receiving the record list once at the end.
        List<List<List<String>>> _lists = new ArrayList<>();
        // One record per distinct pending meter cabin row.
        List<List<String>> _listRecords = new ArrayList<>();

        // DISTINCT covers all 21 selected columns, so rows equal in every one of them collapse
        // into one record even when their ids differ. The literal 1 is compared as text because of
        // the TEXT affinity of internet_issue.
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT DISTINCT " +
                                CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_DATE + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_TIME + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_METER_NO + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_SECTION + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE + ", " +
                                CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE +
                                " FROM " +
                                CDatabaseHelper.STR_TABLE_METER_CABIN +
                                " WHERE " + CDatabaseHelper.STR_METER_CABIN_COL_INTERNET_ISSUE + "=1",
                        null
                );
        // For no pending rows the loop is skipped and the wrapper holds an empty record list.
        _cursorReadTableResult.moveToFirst();

        // One pass per distinct pending row, in the order SQLite returns them.
        while ( !_cursorReadTableResult.isAfterLast())
        {
            // The names must be among the selected columns; every meter cabin column except id and
            // internet_issue is selected.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            // getString returns null for NULL columns, so record values may be null.
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOG_NO));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_POINT));
            String _strMeterNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_METER_NO));
            String _strTheftFrom =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_THEFT_FROM));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_KG_OF_WIRE_REMOVED));
            String _strLoadInAmp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_AMP));
            String _strSection =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_SECTION));
            String _strFirDone =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_FIR_DONE));
            String _strLoadInKw =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_LOAD_IN_KW));
            String _strAssessmentAmount =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_ASSESSMENT_AMOUNT));
            String _strClusterType =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_CLUSTER_TYPE));

            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_METER_CABIN_COL_AFTER_PHOTOGRAPH_THREE));

            _hashMapMeterCabinDataDetails.put("UNIQUE_ID", _strUniqueIdPayrollNoTimestamp);
            _hashMapMeterCabinDataDetails.put("LOG_ID", _strLogNo);
            _hashMapMeterCabinDataDetails.put("MASS_RAID_DATE", _strDate);
            _hashMapMeterCabinDataDetails.put("MASS_RAID_TIME", _strTime);
            _hashMapMeterCabinDataDetails.put("THEFT_POINT", _strTheftPoint);

            _hashMapMeterCabinDataDetails.put("METER_NO",_strMeterNo);
            _hashMapMeterCabinDataDetails.put("THEFT_FROM",_strTheftFrom);
            _hashMapMeterCabinDataDetails.put("DIRECT_SUPPLY_AMP_LOAD",_strDirectSupplyAmpLoad);
            _hashMapMeterCabinDataDetails.put("KG_OF_WIRE_REMOVED",_strKgOfWireRemoved);

            _hashMapMeterCabinDataDetails.put("BEFORE_PHOTO_ONE",_strBeforePhotographOne);
            _hashMapMeterCabinDataDetails.put("BEFORE_PHOTO_TWO",_strBeforePhotographTwo);
            _hashMapMeterCabinDataDetails.put("BEFORE_PHOTO_THREE",_strBeforePhotographThree);

            // A fresh list per row; it receives 12 of the values read above, in the order given by
            // the adds below.
            List _listStringPillarDataDetails = new ArrayList<>();
            _listStringPillarDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringPillarDataDetails.add(_strLogNo);
            _listStringPillarDataDetails.add(_strDate);
            _listStringPillarDataDetails.add(_strTime);
            _listStringPillarDataDetails.add(_strTheftPoint);

            // Meter number is index 5 in each record, the same index as in the flat meter cabin
            // reads.
            _listStringPillarDataDetails.add(_strMeterNo);
            _listStringPillarDataDetails.add(_strTheftFrom);
            _listStringPillarDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringPillarDataDetails.add(_strKgOfWireRemoved);

            // Before photograph one is index 9, directly after the wire weight at index 8.
            _listStringPillarDataDetails.add(_strBeforePhotographOne);
            _listStringPillarDataDetails.add(_strBeforePhotographTwo);
            // Before photograph three is the last value of each record, index 11.
            _listStringPillarDataDetails.add(_strBeforePhotographThree);
            // Adds this row's 12-value record to the list that is returned.
            _listRecords.add(_listStringPillarDataDetails);

            _arrayListHashMapMeterCabinDataDetails.add(_hashMapMeterCabinDataDetails);

            // Moves to the next distinct row; past the last one the loop stops.
            _cursorReadTableResult.moveToNext();
        }
        // All values have been copied, so the cursor can be closed before wrapping.
        _cursorReadTableResult.close();

        // The record list is wrapped once; callers read records through element 0.
        _lists.add(_listRecords);
        return _lists;
    }

    /**
     * Returns pending cable rows in a one-element wrapper, one 16-value record per distinct row.
     * The first nine values follow table order, then before photographs one to three at indices 9
     * to 11, after photographs one to three at 12 to 14, and asset name at 15.
     */
    public List<List<List<String>>> readDataFromCableTableWhereInternetIssue()
    {
        // Uses the helper's cached database.
        SQLiteDatabase _sqLiteDatabaseRead = this.getReadableDatabase();
        HashMap _hashMapCableDataDetails = new HashMap();
        List _arrayListHashMapCableDataDetails = new ArrayList();

        // Outer wrapper, filled once after the loop.
        List<List<List<String>>> _lists = new ArrayList<>();
        // One record per distinct pending cable row.
        List<List<String>> _listRecords = new ArrayList<>();

        // DISTINCT covers all 16 selected columns, so pending rows identical in all of them come
        // back once. The TEXT affinity of internet_issue makes the literal 1 match the stored "1".
        Cursor _cursorReadTableResult =
                _sqLiteDatabaseRead.rawQuery(
                        "SELECT DISTINCT " +
                                CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP + ", " +
                                CDatabaseHelper.STR_CABLE_COL_LOG_NO + ", " +
                                CDatabaseHelper.STR_CABLE_COL_DATE + ", " +
                                CDatabaseHelper.STR_CABLE_COL_TIME + ", " +
                                CDatabaseHelper.STR_CABLE_COL_THEFT_POINT + ", " +
                                CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG + ", " +
                                CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS + ", " +
                                CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD + ", " +
                                CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED + ", " +
                                CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE + ", " +
                                CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE + ", " +
                                CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO + ", " +
                                CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO + ", " +
                                CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE + ", " +
                                CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE + ", " +
                                CDatabaseHelper.STR_CABLE_COL_ASSET_NAME +

                                " FROM " +
                                CDatabaseHelper.STR_TABLE_CABLE +

                                " WHERE " + CDatabaseHelper.STR_CABLE_COL_INTERNET_ISSUE + "=1",
                        null
                );
        // With no pending cable rows the loop is skipped and an empty record list is wrapped.
        _cursorReadTableResult.moveToFirst();

        // One pass per distinct pending row, in the order SQLite returns them.
        while ( !_cursorReadTableResult.isAfterLast())
        {
            // Every name must be in the SELECT list; only id and internet_issue are left out.
            String _strUniqueIdPayrollNoTimestamp =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_UNIQUE_ID_PAYROLLNO_TIMESTAMP));
            // getString returns null for NULL columns, so record values may be null.
            String _strLogNo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_LOG_NO));
            String _strDate =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_DATE));
            String _strTime =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_TIME));
            String _strTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_THEFT_POINT));
            String _strLatLngTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG));
            String _strLatLngAddressTheftPoint =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_SYNC_THEFT_POINT_LAT_LNG_ADDRESS));
            String _strDirectSupplyAmpLoad =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_DIRECT_SUPPLY_AMP_LOAD));
            String _strKgOfWireRemoved =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_KG_OF_WIRE_REMOVED));

            String _strBeforePhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_ONE));
            String _strAfterPhotographOne =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_ONE));
            String _strBeforePhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_TWO));
            String _strAfterPhotographTwo =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_TWO));
            String _strBeforePhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_BEFORE_PHOTOGRAPH_THREE));
            String _strAfterPhotographThree =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_AFTER_PHOTOGRAPH_THREE));

            String _strAssetName =
                    _cursorReadTableResult
                            .getString(_cursorReadTableResult.getColumnIndex(CDatabaseHelper.STR_CABLE_COL_ASSET_NAME));

            _hashMapCableDataDetails.put("UNIQUE_ID", _strUniqueIdPayrollNoTimestamp);
            _hashMapCableDataDetails.put("LOG_NO", _strLogNo);
            _hashMapCableDataDetails.put("MASS_RAID_DATE", _strDate);
            _hashMapCableDataDetails.put("MASS_RAID_TIME", _strTime);
            _hashMapCableDataDetails.put("THEFT_POINT", _strTheftPoint);

            _hashMapCableDataDetails.put("CABLE_LATLNG_THEFT_POINT", _strLatLngTheftPoint);
            _hashMapCableDataDetails.put("CABLE_LATLNG_THEFT_POINT_ADDRESS", _strLatLngAddressTheftPoint);
            _hashMapCableDataDetails.put("CABLE_DIRECT_SUPPLY", _strDirectSupplyAmpLoad);
            _hashMapCableDataDetails.put("CABLE_KG_OF_WIRE_REMOVED", _strKgOfWireRemoved);

            _hashMapCableDataDetails.put("CABLE_BEFORE_PHOTO_ONE", _strBeforePhotographOne);
            _hashMapCableDataDetails.put("CABLE_BEFORE_PHOTO_TWO", _strBeforePhotographTwo);
            _hashMapCableDataDetails.put("CABLE_BEFORE_PHOTO_THREE", _strBeforePhotographThree);
            _hashMapCableDataDetails.put("CABLE_AFTER_PHOTO_ONE", _strAfterPhotographOne);
            _hashMapCableDataDetails.put("CABLE_AFTER_PHOTO_TWO", _strAfterPhotographTwo);
            _hashMapCableDataDetails.put("CABLE_AFTER_PHOTO_THREE", _strAfterPhotographThree);

            _hashMapCableDataDetails.put("ASSET_NAME",_strAssetName);

            // A fresh list per row, filled in the order of the adds below.
            List _listStringCableDataDetails = new ArrayList<>();
            _listStringCableDataDetails.add(_strUniqueIdPayrollNoTimestamp);
            _listStringCableDataDetails.add(_strLogNo);
            _listStringCableDataDetails.add(_strDate);
            _listStringCableDataDetails.add(_strTime);
            _listStringCableDataDetails.add(_strTheftPoint);

            // Coordinates at index 5 and address at index 6, as in the flat cable reads.
            _listStringCableDataDetails.add(_strLatLngTheftPoint);
            _listStringCableDataDetails.add(_strLatLngAddressTheftPoint);
            _listStringCableDataDetails.add(_strDirectSupplyAmpLoad);
            _listStringCableDataDetails.add(_strKgOfWireRemoved);

            // All three before photographs come first, indices 9 to 11, unlike the paired order of
            // readAllDataFromCableTable.
            _listStringCableDataDetails.add(_strBeforePhotographOne);
            _listStringCableDataDetails.add(_strBeforePhotographTwo);
            _listStringCableDataDetails.add(_strBeforePhotographThree);
            // After photograph one is index 12 here but index 10 in the flat cable reads.
            _listStringCableDataDetails.add(_strAfterPhotographOne);
            _listStringCableDataDetails.add(_strAfterPhotographTwo);
            _listStringCableDataDetails.add(_strAfterPhotographThree);

            // Asset name is the last value, index 15, in this result as in the flat reads.
            _listStringCableDataDetails.add(_strAssetName);

            // Adds this row's record to the list that will be wrapped.
            _listRecords.add(_listStringCableDataDetails);

            _arrayListHashMapCableDataDetails.add(_hashMapCableDataDetails);

            // Moves to the next distinct row; past the last one the loop ends.
            _cursorReadTableResult.moveToNext();
        }
        // Every value has been copied, so the cursor is closed before the result is built.
        _cursorReadTableResult.close();

        // Wrapped once, so the result always has exactly one element, even when the record list is
        // empty.
        _lists.add(_listRecords);
        // Callers take element 0 and then index each record by the positions listed above.
        return _lists;
    }
}
