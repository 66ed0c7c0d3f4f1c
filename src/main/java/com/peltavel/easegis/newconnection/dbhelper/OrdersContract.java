/*
 * Defines, as compile-time string constants, the SQLite table names, column names and CREATE/DROP
 * statements for one wide per-order details table and a set of small lookup tables. Callers hand a
 * CREATE_ string to the database to build a table and the matching DELETE_ string to drop it, and
 * use the TABLE_ and COLUMN_ names when reading and writing rows. Each statement is assembled by
 * concatenation, with the private type suffixes such as VARCHAR_TYPE supplying the space before
 * each type. Nothing here holds state; every value is fixed at compile time.
 */
package com.peltavel.easegis.newconnection.dbhelper;

import android.provider.BaseColumns;

/**
 * Holds only static members plus a private no-argument constructor, so nothing outside the class
 * can create an instance. Every field is a constant variable, so javac copies its value into each
 * class that reads it. After a name or DDL string changes here, every class that uses it must be
 * recompiled, and a database already built from the old text keeps its old shape.
 */
public class OrdersContract {


    /**
     * Each suffix starts with a space so that a column constant plus VARCHAR_TYPE reads as "NAME
     * VARCHAR". SQLite gives any declared type containing CHAR the TEXT affinity and ignores
     * lengths, so every VARCHAR column here stores numbers bound as strings as text.
     */
    private static final String VARCHAR_TYPE = " VARCHAR";
    private static final String NUMBER_TYPE = " NUMBER";
    /**
     * Same TEXT affinity as VARCHAR_TYPE; the details table uses it for KEY_NO, the three numbered
     * photo columns and the white-paper route sketch.
     */
    private static final String DATA_TYPE_TEXT = " TEXT";
    /**
     * A declared type of BLOB gives BLOB affinity, so SQLite stores each value exactly as bound,
     * with no conversion; byte arrays bound into the route sketch scan, image and GIS app columns
     * come back unchanged.
     */
    private static final String BLOB_TYPE = " BLOB";
    private static final String DOUBLE_TYPE = " DOUBLE";


    /**
     * Column of the SAP document type table. NewConnectionEntry declares its own
     * COLUMN_DESCRIPTION with the same text, which hides this one inside the nested class but
     * changes nothing in the SQL.
     */
    public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
    /**
     * The table built under this name has one column, TIME, and no key, so each insert adds a row.
     * An insert that omits TIME gets DEFAULT CURRENT_TIMESTAMP, the current UTC time as text in
     * the form YYYY-MM-DD HH:MM:SS.
     */
    public static final String TABLE_TIME_ALERT_FOR_NOTIFICATION = "TIME_ALERT_FOR_NOTIFICATION";
    /**
     * TIME is NOT NULL, so an insert that binds null to it is rejected rather than defaulted; this
     * includes Android's insert with empty values and a null-column hack naming TIME, which writes
     * an explicit NULL. INSERT ... DEFAULT VALUES takes the default instead.
     */
    public static final String COLUMN_TIME = "TIME";
    /**
     * The pillar type table holds only NewConnectionEntry.COLUMN_TYPE, that is TYPE, made UNIQUE
     * with ON CONFLICT REPLACE, so it acts as a set: inserting 'A', 'B', 'A' leaves two rows, the
     * second 'A' having deleted and replaced the first. The outer DDL can read that nested field
     * although it is declared further down, because a constant expression is folded by the
     * compiler, not at class initialisation.
     */
    public static final String TABLE_NEW_CONN_PILLAR_TYPE_MASTER = "PILLAR_TYPE";

    /**
     * The CREATE string for this table expands to CREATE TABLE IF NOT EXISTS
     * SAP_DOCUMENT_TYPE(DOCUMENT_TYPE VARCHAR,DESCRIPTION VARCHAR,UNIQUE  (DOCUMENT_TYPE) ON
     * CONFLICT REPLACE ); the doubled and trailing spaces are harmless. With IF NOT EXISTS,
     * re-running it on an existing table does nothing, so a changed column list takes effect only
     * after the DELETE_ statement drops the table, which also discards its rows.
     */
    public static final String TABLE_NEW_CONN_SAP_DOCUMENT_TYPE_MASTER = "SAP_DOCUMENT_TYPE";
    /**
     * Key of the SAP document type table. SQLite treats every NULL in a UNIQUE column as distinct,
     * so rows whose DOCUMENT_TYPE is NULL never conflict, are never replaced and can pile up
     * across reloads.
     */
    public static final String COLUMN_SAP_DOCUMENT_TYPE = "DOCUMENT_TYPE";


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DDL
    public static final String CREATE_TABLE_NEW_CONN_SAP_DOCUMENT_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NEW_CONN_SAP_DOCUMENT_TYPE_MASTER +
            "(" +
            COLUMN_SAP_DOCUMENT_TYPE + VARCHAR_TYPE + "," +
            COLUMN_DESCRIPTION + VARCHAR_TYPE + "," +
            "UNIQUE " + " (" + COLUMN_SAP_DOCUMENT_TYPE + ") " + "ON CONFLICT REPLACE " +
            ");";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DDL
    public static final String DELETE_TABLE_NEW_CONN_SAP_DOCUMENT_TYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_NEW_CONN_SAP_DOCUMENT_TYPE_MASTER;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DDL
    public static final String CREATE_TABLE_NEW_CONN_PILLAR_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NEW_CONN_PILLAR_TYPE_MASTER +
            "(" +
            NewConnectionEntry.COLUMN_TYPE + VARCHAR_TYPE + "," +
            "UNIQUE " + " (" + NewConnectionEntry.COLUMN_TYPE + ") " + "ON CONFLICT REPLACE " +
            ");";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DDL
    public static final String DELETE_TABLE_NEW_CONN_PILLAR_TYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_NEW_CONN_PILLAR_TYPE_MASTER;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DDL
    public static final String CREATE_TABLE_TIME_ALERT_FOR_NOTIFICATION = "CREATE TABLE IF NOT EXISTS " +
            TABLE_TIME_ALERT_FOR_NOTIFICATION +
            "(" +
            COLUMN_TIME + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            ") ;";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // DDL
    public static final String DELETE_TABLE_TIME_ALERT_FOR_NOTIFICATION = "DROP TABLE IF EXISTS " + TABLE_TIME_ALERT_FOR_NOTIFICATION;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // CONTRACT

    private OrdersContract() {
    }

    /**
     * Holds the details table and most lookup tables. Implementing BaseColumns only brings in the
     * _ID and _COUNT name constants; none of the CREATE statements below declares an _id column,
     * so rows carry only SQLite's implicit rowid. The private type suffixes of the outer class are
     * visible here because a nested class may read its enclosing class's private members.
     */
    public static class NewConnectionEntry implements BaseColumns {

        /**
         * One row per order, unique on ORDER_NO; CREATE_TABLE_NEW_CONNECTION_DETAILS builds it
         * from columns declared both in this block and in the block that follows the circuit
         * master.
         */
        public static final String TABLE_NEW_CONNECTION_DETAILS = "NEW_CONNECTION_DETAILS";
        public static final String COLUMN_APPLICATION_PREMISE_TYPE = "PREMISE_TYPE";
        public static final String COLUMN_APPLICATION_SUPPLY_PURPOSE = "APPLICATION_SUPPLY_PURPOSE";

        public static final String COLUMN_ACTUAL_PREMISE_TYPE = "ACTUAL_PREMISE_TYPE";
        public static final String COLUMN_ACTUAL_SUPPLY_PURPOSE = "ACTUAL_SUPPLY_PURPOSE";

        public static final String COLUMN_APPLIED_LOAD = "APPLIED_LOAD";
        public static final String COLUMN_LOAD_METER = "LOAD_METER";
        public static final String COLUMN_APPLIED_TARIFF = "APPLIED_TARIFF";
        /**
         * Holds the same text as COLUMN_APPLIED_TARIFF. The first names the details column and
         * this one the ACTUAL_SUPPLY lookup column, but SQL sees only the text, so either constant
         * matches either table.
         */
        public static final String COLUMN_AC_APPLIED_TARIFF = "APPLIED_TARIFF";
        public static final String COLUMN_ARREARS_FOUND = "ARREARS_FOUND";
        public static final String COLUMN_HEAD_ARREARS_FOUND = "HEAD_ARREARS_FOUND";
        public static final String COLUMN_DRAWN_CABLE_LENGTH = "DRAWN_CABLE_LENGTH";
        public static final String COLUMN_BOARD_WIRING_CONDITION = "BOARD_WIRING_CONDITION";
        public static final String COLUMN_BPNO = "BPNO";
        public static final String COLUMN_PREMISE_PHOTO = "PREMISE_PHOTO";
        public static final String COLUMN_PREMISE_LATITUDE = "PREMISE_LATITUDE";
        public static final String COLUMN_PREMISE_LONGITUDE = "PREMISE_LONGITUDE";
        public static final String COLUMN_PREMISE_SINGLE_STRUCTURE = "SINGLE_STRUCTURE";
        public static final String COLUMN_SAP_CODE = "SAP_CODE";
        /**
         * Same text as COLUMN_SAP_CODE. Among the statements here, SAP_CODE appears in the
         * ACTUAL_SUPPLY, ACTUAL_PREMISE, JOB_SERVICE_TYPE and BOM master tables; the details table
         * has no SAP_CODE column.
         */
        public static final String COLUMN_AC_SUPPLY_SAP_CODE = "SAP_CODE";
        public static final String COLUMN_ALOC_DATE = "ALOC_DATE";
        public static final String COLUMN_TRENCH_PIPE_REQUIRED = "TRENCH_PIPE_REQUIRED";
        public static final String COLUMN_NEIGHBOUR_CA_METER_TYPE = "NEIGHBOUR_CA_METER_TYPE";
        public static final String COLUMN_LEFT_CA_METER_NO = "LEFT_CA_METER_NO";
        public static final String COLUMN_RIGHT_CA_METER_NO = "RIGHT_CA_METER_NO";
        public static final String COLUMN_PM_ACTIVITY_TYPE = "PM_ACTIVITY";
        /**
         * Many constants here hold text that differs from their own names: COLUMN_PINCODE is
         * POSTAL_CODE, COLUMN_MRU is NEAREST_MRU, COLUMN_CUSTOMER_NAME is NAME,
         * COLUMN_HOUSE_NUMBER is HOUSE_NO, COLUMN_CREATION_DATE is CREATED_ON. Raw SQL and
         * Cursor.getColumnIndex lookups must use the stored text, so referring to the constant
         * rather than retyping a name keeps queries matching the table.
         */
        public static final String COLUMN_PINCODE = "POSTAL_CODE";
        public static final String COLUMN_PHASE_3_METER_COUNT = "APPLIED_PHASE_3_METER_COUNT";
        /**
         * Meter counts sit in VARCHAR columns with TEXT affinity, so comparisons and ORDER BY work
         * on text: '10' sorts before '9'. CAST(APPLIED_PHASE_1_METER_COUNT AS INTEGER) sorts them
         * numerically.
         */
        public static final String COLUMN_PHASE_1_METER_COUNT = "APPLIED_PHASE_1_METER_COUNT";
        public static final String COLUMN_ORDER_STATUS = "ORDER_STATUS";
        public static final String COLUMN_STATUS = "APPLICATION_STATUS";
        /**
         * COLUMN_STATUS holds APPLICATION_STATUS and COLUMN_STATUS_REASON holds
         * HEAD_STATUS_REASON, while COLUMN_HEAD_STATUS is the separate HEAD_STATUS column; these
         * are three different columns in the details table.
         */
        public static final String COLUMN_STATUS_REASON = "HEAD_STATUS_REASON";
        public static final String COLUMN_NEAREST_METER_NO_2 = "NEAREST_METER_NO_2";
        public static final String COLUMN_NEAREST_METER_NO_1 = "NEAREST_METER_NO_1";
        public static final String COLUMN_NEAREST_METER_NO = "NEAREST_METER_NO";
        public static final String COLUMN_LOCATION_OF_METER_CABIN = "LOCATION_OF_METER_CABIN";
        public static final String COLUMN_LOOPING = "LOOPING";
        public static final String COLUMN_MRU = "NEAREST_MRU";
        public static final String COLUMN_METER_NO = "METER_NO";
        public static final String COLUMN_METER_CABIN_SIZE = "METER_CABIN_SIZE";
        public static final String COLUMN_ORDER_NO = "ORDER_NO";
        public static final String COLUMN_ORDER_TYPE = "ORDER_TYPE";
        public static final String COLUMN_JOB_SERVICE_TYPE = "JOB_SERVICE_TYPE";
        public static final String COLUMN_JOB_TYPE = "JOB_TYPE";
        public static final String COLUMN_LEC_NAME = "LEC_NAME";
        public static final String COLUMN_LEC_CONTACT_NO = "LEC_CONTACT_NO";
        public static final String COLUMN_WORK_CENTER = "WORK_CENTER";
        public static final String COLUMN_PENDING_SINCE = "PENDING_SINCE";
        public static final String COLUMN_WIRING_READY = "WIRING_READY";
        public static final String COLUMN_WEATHER_PROOF_SHED = "WEATHER_PROOF_SHED";

        /**
         * The constant's name says LYING while its text says LAYING; only
         * SUBJECT_TO_SERVICE_LAYING exists in the table, so SQL written by hand must use that
         * spelling.
         */
        public static final String COLUMN_SUBJECT_TO_SERVICE_LYING = "SUBJECT_TO_SERVICE_LAYING";
        public static final String COLUMN_SERVICE_LAYING_ORDER_NO = "SERVICE_LAYING_ORDER_NO";
        public static final String COLUMN_VOLTAGE_LEVEL = "VOLTAGE_LEVEL";
        public static final String COLUMN_SYSTEM_CONDITION = "SYSTEM_CONDITION";
        public static final String COLUMN_STATUTORY_COMPLIANCE = "STATUTORY_COMPLIANCE";
        /**
         * Of the statements here, only the user master DDL uses PAYROLL_NO, next to SRNO, NAME,
         * ROLE and ZONE_CODE; the details table has no such column.
         */
        public static final String COLUMN_PAYROLL = "PAYROLL_NO";
        public static final String COLUMN_COID = "COID";
        public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
        public static final String COLUMN_DOCUMENT_LIST = "DOCUMENT_LIST";
        public static final String COLUMN_SERVICE_CABLE_COUNT = "SERVICE_CABLE_COUNT";
        /**
         * Each route sketch source has a BLOB column paired with its own VARCHAR _FLAG column:
         * scan, image and GIS app. The white-paper form has no flag and is stored as TEXT.
         */
        public static final String COLUMN_ROUTE_SKETCH_WHITE_PAPER = "ROUTE_SKETCH_WHITE_PAPER";
        public static final String COLUMN_ROUTE_SKETCH_SCAN = "ROUTE_SKETCH_SCAN";
        public static final String COLUMN_ROUTE_SKETCH_SCAN_FLAG = "ROUTE_SKETCH_SCAN_FLAG";
        public static final String COLUMN_ROUTE_SKETCH_IMAGE = "ROUTE_SKETCH_IMAGE";
        public static final String COLUMN_ROUTE_SKETCH_IMAGE_FLAG = "ROUTE_SKETCH_IMAGE_FLAG";
        public static final String COLUMN_ROUTE_SKETCH_GIS_APP = "ROUTE_SKETCH_GIS_APP";
        public static final String COLUMN_ROUTE_SKETCH_GIS_APP_FLAG = "ROUTE_SKETCH_GIS_APP_FLAG";
        public static final String COLUMN_CA_NO = "CA_NO";
        public static final String COLUMN_CABLE_SIZE = "CABLE_SIZE";
        /**
         * CABLE_SIZE is both this details column and the name of the cable size lookup table,
         * TABLE_CABLE_SIZE_MASTER. SQLite keeps table and column names apart, so the clash is
         * legal, but a text search for the string finds both.
         */
        public static final String COLUMN_GIS_CABLE_SIZE = "GIS_CABLE_SIZE";
        public static final String COLUMN_CITY = "CITY";
        public static final String COLUMN_CONTACT_NO = "CONTACT_NO";
        public static final String COLUMN_CONTRACT_DEMAND = "CONTRACT_DEMAND";
        public static final String COLUMN_CONTRACT_NO = "CONTRACT_NO";
        public static final String COLUMN_CUSTOMER_NAME = "NAME";
        public static final String COLUMN_SERVICE_NO = "SERVICE_NO";
        public static final String COLUMN_BOOK = "BOOK";
        public static final String COLUMN_CYCLE = "CYCLE";
        public static final String COLUMN_GIS_CIRCUIT_NO = "GIS_CIRCUIT_NO";
        public static final String COLUMN_EXISTING_CABLE_LOAD = "EXISTING_CABLE_LOAD";
        public static final String COLUMN_EXISTING_LOAD_KW = "EXISTING_LOAD_KW";
        public static final String COLUMN_EXISTING_LOAD_HP = "EXISTING_LOAD_HP";
        public static final String COLUMN_EXISTING_LOAD_CD = "EXISTING_LOAD_CD";
        public static final String COLUMN_MAINS_S_W_SDF_SFU_TYPE = "MAINS_S_W_SDF_SFU_TYPE";
        public static final String COLUMN_KEY_NO = "KEY_NO";
        public static final String COLUMN_GIS_PILLAR_NO = "GIS_PILLAR_NO";
        public static final String COLUMN_GIS_SS_NAME = "GIS_SS_NAME";
        public static final String COLUMN_HOUSE_NUMBER = "HOUSE_NO";
        public static final String COLUMN_HEAD_STATUS = "HEAD_STATUS";
        public static final String COLUMN_NEW_LIST_FLAG = "NEW_LIST_FLAG";
        /**
         * The details DDL declares this column with a literal " TEXT", the same affinity as
         * DATA_TYPE_TEXT. It has no default, so it stays NULL unless the caller sets it.
         */
        public static final String COLUMN_CREATION_DATE = "CREATED_ON";
        public static final String COLUMN_METER_CABIN_PHOTO = "METER_CABIN_PHOTO";
        public static final String COLUMN_SAP_DOCUMENT_LINK = "SAP_DOCUMENT_LINK";
        public static final String COLUMN_JE_SUBMIT_DATE = "JE_SUBMIT_DATE";
        public static final String COLUMN_HEAD_SUBMIT_DATE = "HEAD_SUBMIT_DATE";
        public static final String COLUMN_SAP_DELTA_CHANGES_FLAG = "SAP_DELTA_CHANGES_FLAG";
        /**
         * Defaults to datetime('now','localtime'), the device's local clock, while TIME in the
         * alert table defaults to CURRENT_TIMESTAMP in UTC. At 10:00 UTC on a device set to
         * UTC+05:30, a new details row gets 15:30:00 here and a new alert row gets 10:00:00, so
         * one of them must be converted before the two are compared. The default applies only to
         * inserts that omit the column; updates never refresh it.
         */
        public static final String COLUMN_TRANSACTION_DATE = "TRANSACTION_DATE";
        public static final String COLUMN_METER_CABIN_LATITUDE = "METER_CABIN_LATITUDE";
        public static final String COLUMN_METER_CABIN_LONGITUDE = "METER_CABIN_LONGITUDE";
        public static final String COLUMN_LATITUDE = "LATITUDE";
        public static final String COLUMN_LONGITUDE = "LONGITUDE";
        /**
         * CIRCUITTYPE is the only column of the circuit master; the details table stores
         * CIRCUIT_NO and GIS_CIRCUIT_NO but has no CIRCUITTYPE column.
         */
        public static final String COLUMN_CIRCUIT_TYPE = "CIRCUITTYPE";
        public static final String COLUMN_CIRCUIT_NO = "CIRCUIT_NO";
        public static final String COLUMN_COID_FROM_VALIDATEMETER = "COID_FROM_VALIDATE_METER";
        public static final String COLUMN_DOC_UPLOAD_1 = "DOCUMENT_UPLOAD_1";
        public static final String COLUMN_DOC_UPLOAD_2 = "DOCUMENT_UPLOAD_2";

        public static final String COLUMN_METER_CABIN_READY = "METER_CABIN_READY";
        public static final String COLUMN_VIGILANCE_CLEARANCE = "VIGILANCE_CLEARANCE";
        public static final String COLUMN_LIST_SS_PILLAR_PILLARTYPE = "LIST_SS_PILLAR_PILLARTYPE";
        /**
         * The constant's name spells PILLER while its text spells PILLAR; the stored column is
         * SUBSTATION_PILLAR_PILLARTYPE.
         */
        public static final String COLUMN_SUBSTATION_PILLER_PILLERTYPE = "SUBSTATION_PILLAR_PILLARTYPE";
        /**
         * LAT and LNG are declared with a literal " DOUBLE", which SQLite gives REAL affinity, so
         * a numeric string bound here is stored as a float. LATITUDE, LONGITUDE and the premise
         * and meter cabin coordinates are VARCHAR and keep the text as bound: '28.600' stays
         * '28.600' there but becomes 28.6 in LAT.
         */
        public static final String COLUMN_LAT = "LAT";
        public static final String COLUMN_LNG = "LNG";
        public static final String COLUMN_PHOTO_1 = "PHOTO_1";
        public static final String COLUMN_PHOTO_2 = "PHOTO_2";
        public static final String COLUMN_PHOTO_3 = "PHOTO_3";
        /**
         * These and the other *_DESCRIPTION and *_SR or *SRNO constants all hold DESCRIPTION or
         * SRNO. They are per-table aliases that can be swapped freely in SQL, and changing one
         * string alters only the tables whose DDL uses that constant.
         */
        public static final String COLUMNSTATUS_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMNSTATUS_SR = "SRNO";
        /**
         * Links a reason row to a status row by value only. The status reason DDL declares no
         * FOREIGN KEY, so SQLite accepts an FK value with no matching SRNO in
         * NEW_CONN_STATUS_MASTER and keeps reasons whose status was dropped.
         */
        public static final String COLUMN_FK_SR = "FK_SRNO_NEW_CON_STATUS_MASTER";
        public static final String COLUMN_MTR_CBN_SRNO = "SRNO";
        public static final String COLUMN_MTR_CBN_DESCRIPTION = "DESCRIPTION";
        /**
         * First column of the details table and key of the service cable table. In the details
         * table SRNO is not unique; ORDER_NO is, so two orders may share an SRNO there.
         */
        public static final String COLUMN_SR = "SRNO";
        /**
         * A details column; the JE remarks master stores its own category in COLUMN_TYPE, which is
         * TYPE, not in this column.
         */
        public static final String COLUMN_JE_REMARKS_TYPE = "JE_SITE_VISIT_REMARKS_TYPE";
        public static final String COLUMN_SWF_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_SWF_SR = "SRNO";
        /**
         * The JE remarks master is created by CREATE_TABLE_JE_REMARKS_MASTER further down, after
         * the details table, and uses MANDATORY_FILL_ALL_DATA_FLAG below as one of its columns.
         */
        public static final String TABLE_JE_REMARKS_MASTER = "NEW_CONN_JE_REMARKS_MASTER";
        public static final String COLUMN_MANDATORY_FILL_ALL_DATA_FLAG = "MANDATORY_FILL_ALL_DATA_FLAG";

        public static final String TABLE_CABLE_SIZE_MASTER = "CABLE_SIZE";
        public static final String COLUMN_CABLE_DESCRIPTION = "DESCRIPTION";
        /**
         * Key of the cable size lookup. The table's UNIQUE clause is on CABLE_CODE, not on
         * DESCRIPTION, so two codes may share a description.
         */
        public static final String COLUMN_CABLE_CODE = "CABLE_CODE";

        public static final String COLUMN_AC_SUPPLY_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_SRNO = "SRNO";
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_AC_SUPPLY_SR = "SRNO";
        public static final String COLUMN_SC_SUPPLY_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_SC_SUPPLY_SR = "SRNO";
        /**
         * ACTUAL_SUPPLY is keyed on SAP_CODE rather than SRNO; its DDL follows the feature ID
         * master.
         */
        public static final String TABLE_ACTUAL_SUPPLY_MASTER = "ACTUAL_SUPPLY";


        public static final String COLUMN_MCL_SUPPLY_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_MCL_SUPPLY_SR = "SRNO";

        public static final String TABLE_STATUS = "NEW_CONN_STATUS_MASTER";

        /**
         * Like most lookups here, the status table is UNIQUE on SRNO with ON CONFLICT REPLACE, so
         * reloading it overwrites rows whose SRNO is already present and adds the rest. Rows
         * missing from a new load are not deleted, so a status dropped at the source stays until
         * the table is cleared or dropped.
         */
        public static final String CREATE_TABLE_STATUS = "CREATE TABLE IF NOT EXISTS " +
                TABLE_STATUS +
                "(" +
                COLUMNSTATUS_SR + VARCHAR_TYPE + "," +
                COLUMNSTATUS_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMNSTATUS_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        /**
         * Each DELETE_ constant drops the whole table, definition and rows, not just its data; the
         * table exists again only after its CREATE_ string runs.
         */
        public static final String DELETE_TABLE_STATUS = "DROP TABLE IF EXISTS " + TABLE_STATUS;


        public static final String TABLE_STATUS_REASON = "NEW_CONN_REASON_DETAILS";

        /**
         * This lookup has no UNIQUE clause, so nothing collapses duplicates: loading the same
         * three reasons twice leaves six rows. A refresh that does not clear the table first grows
         * it each time.
         */
        public static final String CREATE_TABLE_STATUS_REASON = "CREATE TABLE IF NOT EXISTS " +
                TABLE_STATUS_REASON +
                "(" +
                COLUMN_SR + VARCHAR_TYPE + "," +
                COLUMN_FK_SR + VARCHAR_TYPE + "," +
                COLUMNSTATUS_DESCRIPTION + VARCHAR_TYPE +
                ");";

        public static final String DELETE_TABLE_STATUS_REASON = "DROP TABLE IF EXISTS " + TABLE_STATUS_REASON;


        public static final String TABLE_METER_CABIN_SIZE_MASTER = "METER_CABIN_SIZE";
        /**
         * Keyed on SRNO with ON CONFLICT REPLACE; a reload with SRNO '1' carrying a new
         * DESCRIPTION replaces the old row rather than adding a second one.
         */
        public static final String CREATE_TABLE_METER_CABIN_SIZE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_METER_CABIN_SIZE_MASTER +
                "(" +
                COLUMN_MTR_CBN_SRNO + VARCHAR_TYPE + "," +
                COLUMN_MTR_CBN_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_MTR_CBN_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_METER_CABIN_SIZE_MASTER = "DROP TABLE IF EXISTS " + TABLE_METER_CABIN_SIZE_MASTER;


        public static final String TABLE_S_W_SDF_SFU_MASTER = "S_W_SDF_SFU";
        /**
         * Same two-column SRNO/DESCRIPTION layout and replace-on-SRNO rule as the other small
         * lookups; MAINS_S_W_SDF_SFU_TYPE in the details table is a separate column.
         */
        public static final String CREATE_TABLE_S_W_SDF_SFU_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_S_W_SDF_SFU_MASTER +
                "(" +
                COLUMN_SWF_SR + VARCHAR_TYPE + "," +
                COLUMN_SWF_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_SWF_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_S_W_SDF_SFU_MASTER = "DROP TABLE IF EXISTS " + TABLE_S_W_SDF_SFU_MASTER;


        public static final String TABLE_NEW_CONN_FEATURE_ID_MASTER = "NEW_CONN_FEATURE_ID_MASTER";
        public static final String COLUMN_FEATURE_ID = "FEATURE_ID";
        public static final String COLUMN_FEATURE_NAME = "FEATURE_NAME";
        public static final String COLUMN_FEATURE_SRNO = "SRNO";

        /**
         * Only SRNO is unique here; FEATURE_ID and FEATURE_NAME are not, so two rows may carry the
         * same FEATURE_ID under different SRNO values and both are kept.
         */
        public static final String CREATE_TABLE_NEW_CONN_FEATURE_ID_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NEW_CONN_FEATURE_ID_MASTER +
                "(" +
                COLUMN_FEATURE_SRNO + VARCHAR_TYPE + "," +
                COLUMN_FEATURE_NAME + VARCHAR_TYPE + "," +
                COLUMN_FEATURE_ID + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_FEATURE_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_NEW_CONN_FEATURE_ID_MASTER = "DROP TABLE IF EXISTS " + TABLE_NEW_CONN_FEATURE_ID_MASTER;

        /**
         * Keyed on SAP_CODE, not SRNO. Inserting (SRNO '1', SAP_CODE 'A') and then (SRNO '2',
         * SAP_CODE 'A') leaves only the second row, while two rows sharing SRNO but with different
         * codes both stay. Each row carries its own APPLIED_TARIFF.
         */
        public static final String CREATE_TABLE_ACTUAL_SUPPLY_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_ACTUAL_SUPPLY_MASTER +
                "(" +
                COLUMN_AC_SUPPLY_SR + VARCHAR_TYPE + "," +
                COLUMN_AC_SUPPLY_DESCRIPTION + VARCHAR_TYPE + "," +
                COLUMN_AC_SUPPLY_SAP_CODE + VARCHAR_TYPE + "," +
                COLUMN_AC_APPLIED_TARIFF + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_AC_SUPPLY_SAP_CODE + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_ACTUAL_SUPPLY_MASTER = "DROP TABLE IF EXISTS " + TABLE_ACTUAL_SUPPLY_MASTER;

        public static final String TABLE_ACTUAL_PREMISE_MASTER = "ACTUAL_PREMISE";
        /**
         * Also keyed on SAP_CODE, with the same replace rule as ACTUAL_SUPPLY; COLUMN_SRNO and
         * COLUMN_DESCRIPTION here resolve to the nested constants, SRNO and DESCRIPTION.
         */
        public static final String CREATE_TABLE_ACTUAL_PREMISE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_ACTUAL_PREMISE_MASTER +
                "(" +
                COLUMN_SRNO + VARCHAR_TYPE + "," +
                COLUMN_DESCRIPTION + VARCHAR_TYPE + "," +
                COLUMN_SAP_CODE + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_SAP_CODE + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_ACTUAL_PREMISE_MASTER = "DROP TABLE IF EXISTS " + TABLE_ACTUAL_PREMISE_MASTER;


        public static final String TABLE_USER_MASTER = "NEW_CONN_USER_MASTER";
        public static final String COLUMNUSER_SR = "SRNO";
        public static final String COLUMNUSER_NAME = "NAME";
        public static final String COLUMN_ROLE = "ROLE";
        public static final String COLUMN_ZONE_CODE = "ZONE_CODE";
        /**
         * Unique on SRNO only, so two rows with the same PAYROLL_NO but different SRNO values both
         * remain; a lookup by payroll number can return more than one row.
         */
        public static final String CREATE_TABLE_USER_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_USER_MASTER +
                "(" +
                COLUMNUSER_SR + VARCHAR_TYPE + "," +
                COLUMNUSER_NAME + VARCHAR_TYPE + "," +
                COLUMN_PAYROLL + VARCHAR_TYPE + "," +
                COLUMN_ROLE + VARCHAR_TYPE + "," +
                COLUMN_ZONE_CODE + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMNUSER_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_USER_MASTER = "DROP TABLE IF EXISTS " + TABLE_USER_MASTER;


        public static final String TABLE_LOAD_TYPE_MASTER = "LOAD_TYPE";
        public static final String COLUMN_LOADTYPE_SRNO = "SRNO";
        public static final String COLUMN_LOADTYPE_DESCRIPTION = "DESCRIPTION";
        /**
         * Keyed on SRNO with replace on conflict; unlike the details table's RESI_LOAD, COMM_LOAD
         * and HP_LOAD columns, this table holds only codes and descriptions.
         */
        public static final String CREATE_TABLE_LOAD_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_LOAD_TYPE_MASTER +
                "(" +
                COLUMN_LOADTYPE_SRNO + VARCHAR_TYPE + "," +
                COLUMN_LOADTYPE_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_LOADTYPE_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_LOAD_TYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_LOAD_TYPE_MASTER;


        public static final String TABLE_HEAD_STATUS_MASTER = "HEAD_STATUS";
        public static final String COLUMN_HEAD_SRNO = "SRNO";
        public static final String COLUMN_HEADSTATUS_DESCRIPTION = "DESCRIPTION";
        /**
         * The lookup table and the details column share the name HEAD_STATUS; this table is keyed
         * on SRNO with replace on conflict.
         */
        public static final String CREATE_TABLE_HEAD_STATUS_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_HEAD_STATUS_MASTER +
                "(" +
                COLUMN_HEAD_SRNO + VARCHAR_TYPE + "," +
                COLUMN_HEADSTATUS_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_HEAD_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_HEAD_STATUS_MASTER = "DROP TABLE IF EXISTS " + TABLE_HEAD_STATUS_MASTER;


        public static final String TABLE_JOB_SERVICE_TYPE_MASTER = "JOB_SERVICE_TYPE";
        public static final String COLUMN_JOBTYPE_SRNO = "SRNO";
        public static final String COLUMN_JOBTYPE_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_SAP_DOC_TYPE_1 = "SAP_DOC_TYPE_1";
        public static final String COLUMN_SAP_DOC_TYPE_2 = "SAP_DOC_TYPE_2";
        /**
         * Includes SAP_CODE but stays unique on SRNO, so two service types may share a SAP_CODE.
         * SAP_DOC_TYPE_1 and SAP_DOC_TYPE_2, declared just above, are not columns of this table;
         * they belong to the details table.
         */
        public static final String CREATE_TABLE_JOB_SERVICE_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_JOB_SERVICE_TYPE_MASTER +
                "(" +
                COLUMN_JOBTYPE_SRNO + VARCHAR_TYPE + "," +
                COLUMN_JOBTYPE_DESCRIPTION + VARCHAR_TYPE + "," +
                COLUMN_SAP_CODE + VARCHAR_TYPE + "," +

                "UNIQUE " + " (" + COLUMN_JOBTYPE_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_JOB_SERVICE_TYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_JOB_SERVICE_TYPE_MASTER;


        public static final String TABLE_JOB_TYPE_MASTER = "JOB_TYPE";
        /**
         * Same SRNO/DESCRIPTION layout as JOB_SERVICE_TYPE but without SAP_CODE; it reuses the
         * JOBTYPE column constants.
         */
        public static final String CREATE_TABLE_JOB_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_JOB_TYPE_MASTER +
                "(" +
                COLUMN_JOBTYPE_SRNO + VARCHAR_TYPE + "," +
                COLUMN_JOBTYPE_DESCRIPTION + VARCHAR_TYPE + "," +

                "UNIQUE " + " (" + COLUMN_JOBTYPE_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_JOB_TYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_JOB_TYPE_MASTER;


        public static final String TABLE_SERVICE_CABLE_MASTER = "SERVICE_CABLE";
        /**
         * Reuses COLUMN_SR and the nested COLUMN_DESCRIPTION, giving the same SRNO/DESCRIPTION
         * pair and replace-on-SRNO rule as the other lookups.
         */
        public static final String CREATE_TABLE_SERVICE_CABLE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_SERVICE_CABLE_MASTER +
                "(" +
                COLUMN_SR + VARCHAR_TYPE + "," +
                COLUMN_DESCRIPTION + VARCHAR_TYPE + "," +

                "UNIQUE " + " (" + COLUMN_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_SERVICE_CABLE_MASTER = "DROP TABLE IF EXISTS " + TABLE_SERVICE_CABLE_MASTER;


        public static final String TABLE_CIRCUIT_TYPE_MASTER = "CIRCUIT_MASTER";
        /**
         * A one-column set like the pillar type table: inserting an existing CIRCUITTYPE replaces
         * that row, so each value appears at most once, except NULL.
         */
        public static final String CREATE_TABLE_CIRCUIT_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_CIRCUIT_TYPE_MASTER +
                "(" +
                COLUMN_CIRCUIT_TYPE + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_CIRCUIT_TYPE + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_CIRCUIT_TYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_CIRCUIT_TYPE_MASTER;

        // Further columns of the new connection details table
        public static final String COLUMN_TYPE = "TYPE";
        public static final String COLUMN_ZLDP_NO = "ZLDP_NO";
        /**
         * The three address lines are stored as STREET, STREET2 and STREET3; the details DDL lists
         * them in reverse, which has no effect on queries by name.
         */
        public static final String COLUMN_ADDRESS1 = "STREET";
        public static final String COLUMN_ADDRESS2 = "STREET2";
        public static final String COLUMN_ADDRESS3 = "STREET3";
        public static final String COLUMN_HEAD_DOCUMENTS_INCOMPLETE = "HEAD_DOCUMENTS_INCOMPLETE";
        public static final String COLUMN_FLAG = "FLAG";
        public static final String COLUMN_SUBMIT_FLAG = "SUBMIT_FLAG";
        public static final String COLUMN_TEMP_ARREARS = "TEMP_ARREARS";
        public static final String COLUMN_LIST_ARREARS = "LIST_ARREARS_DETAILS";
        /**
         * Declared with DEFAULT '0': an insert that omits it stores the text '0', while one that
         * binds null stores NULL, so rows that were never set may hold either. NEW_LIST_FLAG has
         * the same default.
         */
        public static final String COLUMN_ARREARS_SELECT_BY_JE = "ARREARS_SELECT_BY_JE";
        /**
         * Each BOM item has a _TYPE column plus quantity columns. CABLE, GLAND, JOINT, ROW_FOO,
         * ROW_ROA, MBOX and OTHERS have applicant and company quantities; SFU, EARTHING, NEUTRAL,
         * ELCB, ELCB_ENCL, MCB and MCB_ENCL have only a company quantity; labour hours has both
         * quantities and no type. All are VARCHAR, so quantities come back as text.
         */
        public static final String COLUMN_CABLE_TYPE = "BOM_CABLE_TYPE";
        public static final String COLUMN_CABLE_APPLICANT_QUANTITY = "BOM_CABLE_APPLICANT_QUANTITY";
        public static final String COLUMN_CABLE_COMPANY_QUANTITY = "BOM_CABLE_COMPANY_QUANTITY";
        public static final String COLUMN_GLAND_TYPE = "BOM_GLAND_TYPE";
        public static final String COLUMN_GLAND_APPLICANT_QUANTITY = "BOM_GLAND_APPLICANT_QUANTITY";
        public static final String COLUMN_GLAND_COMPANY_QUANTITY = "BOM_GLAND_COMPANY_QUANTITY";
        public static final String COLUMN_SFU_TYPE = "BOM_SFU_TYPE";
        public static final String COLUMN_SFU_COMPANY_QUANTITY = "BOM_SFU_COMPANY_QUANTITY";
        public static final String COLUMN_JOINT_TYPE = "BOM_JOINT_TYPE";
        public static final String COLUMN_JOINT_APPLICANT_QUANTITY = "BOM_JOINT_APPLICANT_QUANTITY";
        public static final String COLUMN_JOINT_COMPANY_QUANTITY = "BOM_JOINT_COMPANY_QUANTITY";
        public static final String COLUMN_EARTHING_TYPE = "BOM_EARTHING_TYPE";
        public static final String COLUMN_EARTHING_COMPANY_QUANTITY = "BOM_EARTHING_COMPANY_QUANTITY";
        public static final String COLUMN_NEUTRAL_TYPE = "BOM_NEUTRAL_TYPE";
        public static final String COLUMN_NEUTRAL_COMPANY_QUANTITY = "BOM_NEUTRAL_COMPANY_QUANTITY";
        /**
         * The stored names shorten LABOUR to LBR, as in BOM_LBR_HRS_APPLICANT_QUANTITY, so raw SQL
         * must use the shortened text.
         */
        public static final String COLUMN_LABOUR_HRS_APPLICANT_QUANTITY = "BOM_LBR_HRS_APPLICANT_QUANTITY";
        public static final String COLUMN_LABOUR_HRS_COMPANY_QUANTITY = "BOM_LBR_HRS_COMPANY_QUANTITY";
        public static final String COLUMN_ELCB_TYPE = "BOM_ELCB_TYPE";
        public static final String COLUMN_ELCB_COMPANY_QUANTITY = "BOM_ELCB_COMPANY_QUANTITY";
        public static final String COLUMN_ELCB_ENCL_TYPE = "BOM_ELCB_ENCL_TYPE";
        public static final String COLUMN_ELCB_ENCL_COMPANY_QUANTITY = "BOM_ELCB_ENCL_COMPANY_QUANTITY";
        public static final String COLUMN_MCB_TYPE = "BOM_MCB_TYPE";
        public static final String COLUMN_MCB_COMPANY_QUANTITY = "BOM_MCB_COMPANY_QUANTITY";
        public static final String COLUMN_MCB_ENCL_TYPE = "BOM_MCB_ENCL_TYPE";
        public static final String COLUMN_MCB_ENCL_COMPANY_QUANTITY = "BOM_MCB_ENCL_COMPANY_QUANTITY";
        public static final String COLUMN_ROW_FOO_TYPE = "BOM_ROW_FOO_TYPE";
        public static final String COLUMN_ROW_FOO_APPLICANT_QUANTITY = "BOM_ROW_FOO_APPLICANT_QUANTITY";
        public static final String COLUMN_ROW_FOO_COMPANY_QUANTITY = "BOM_ROW_FOO_COMPANY_QUANTITY";
        public static final String COLUMN_ROW_ROA_TYPE = "BOM_ROW_ROA_TYPE";
        public static final String COLUMN_ROW_ROA_APPLICANT_QUANTITY = "BOM_ROW_ROA_APPLICANT_QUANTITY";
        public static final String COLUMN_ROW_ROA_COMPANY_QUANTITY = "BOM_ROW_ROA_COMPANY_QUANTITY";
        public static final String COLUMN_MBOX_TYPE = "BOM_MBOX_TYPE";
        public static final String COLUMN_MBOX_APPLICANT_QUANTITY = "BOM_MBOX_APPLICANT_QUANTITY";
        public static final String COLUMN_MBOX_COMPANY_QUANTITY = "BOM_MBOX_COMPANY_QUANTITY";
        public static final String COLUMN_OTHERS_TYPE = "BOM_OTHERS_TYPE";
        public static final String COLUMN_OTHERS_APPLICANT_QUANTITY = "BOM_OTHERS_APPLICANT_QUANTITY";
        public static final String COLUMN_OTHERS_COMPANY_QUANTITY = "BOM_OTHERS_COMPANY_QUANTITY";
        public static final String COLUMN_OTHERS_ALL = "BOM_OTHERS_ALL";
        public static final String COLUMN_BOM_REMARKS = "BOM_REMARKS";
        public static final String COLUMN_BASIC_START_DATE = "BASIC_START_DATE";
        public static final String COLUMN_USER_STATUS = "USER_STATUS";
        public static final String COLUMN_RESI_LOAD = "RESI_LOAD";
        public static final String COLUMN_COMM_LOAD = "COMM_LOAD";
        public static final String COLUMN_HP_LOAD = "HP_LOAD";
        /**
         * The constant says CABIN_1PH while the stored column is EXISTING_PHASE_1_METER_COUNT; the
         * 3PH constant follows the same pattern.
         */
        public static final String COLUMN_EXISTING_CABIN_1PH = "EXISTING_PHASE_1_METER_COUNT";
        public static final String COLUMN_EXISTING_CABIN_3PH = "EXISTING_PHASE_3_METER_COUNT";
        public static final String COLUMN_JE_SIGNATURE = "JE_SIGNATURE";
        public static final String COLUMN_JE_SITE_VISIT_REMARKS = "JE_SITE_VISIT_REMARKS";
        public static final String COLUMN_GENERAL_REMARK = "GENERAL_REMARK";
        public static final String COLUMN_PHOTO = "PHOTO";
        public static final String COLUMN_TAB1SAVE_APPLICATION = "TAB1SAVE_APPLICATION";
        public static final String COLUMN_TAB2SAVE_PREMISE = "TAB2SAVE_PREMISE";
        public static final String COLUMN_TAB3SAVE_METERLOAD = "TAB3SAVE_METERLOAD";
        public static final String COLUMN_TAB4SAVE_EXISTINGMTRLD = "TAB4SAVE_EXISTINGMTRLD";
        public static final String COLUMN_TAB5SAVE_COMPLIANCE = "TAB5SAVE_COMPLIANCE";
        public static final String COLUMN_TAB6SAVE_BOM = "TAB6SAVE_BOM";
        public static final String COLUMN_TAB7SIGNATURE = "TAB7SIGNATURE";
        /**
         * The constant says TAB8 but its text is TAB7SITEVISITREMARKS. It is still a separate
         * column from TAB7SIGNATURE, so the two do not clash.
         */
        public static final String COLUMN_TAB8SITEVISITREMARKS = "TAB7SITEVISITREMARKS";
        public static final String COLUMN_PHASE_TYPE = "PHASE_TYPE";
        public static final String COLUMN_UNIT_TYPE = "UNIT_TYPE";
        public static final String COLUMN_METER_COUNT = "METER_COUNT";
        /**
         * The stored name is WSDL_VALIDATE_METER_NO_FLAG; COID_FROM_VALIDATE_METER, declared
         * earlier, is the separate column beside it in the details table.
         */
        public static final String COLUMN_VALIDATE_METER_NO = "WSDL_VALIDATE_METER_NO_FLAG";
        public static final String COLUMN_WSDL_SAP_COMMON_ERROR_FLAG = "WSDL_SAP_COMMON_ERROR_FLAG";
        public static final String COLUMN_WSDL_SAP_COMMON_ERROR_MESSAGE = "WSDL_SAP_COMMON_ERROR_MESSAGE";
        /**
         * A counter in a VARCHAR column: SET c = c + 1 reads '3' as 3 and writes back '4' as text,
         * but if c is NULL the sum is NULL, so a counter that was never set stays NULL.
         */
        public static final String COLUMN_SAP_MOBILE_UPDATE_COUNTER = "SAP_MOBILE_UPDATE_COUNTER";


        /**
         * Starts with a space and has no closing semicolon, both accepted by SQLite. The closing
         * UNIQUE (ORDER_NO) ON CONFLICT IGNORE turns a plain INSERT of an order already stored
         * into a silent no-op that keeps the existing row with any local edits; changes must go
         * through UPDATE. A statement naming its own action, such as INSERT OR REPLACE or
         * insertWithOnConflict with CONFLICT_REPLACE, overrides IGNORE. Rows with NULL ORDER_NO
         * never conflict.
         */
        public static final String CREATE_TABLE_NEW_CONNECTION_DETAILS = " CREATE TABLE IF NOT EXISTS " +
                TABLE_NEW_CONNECTION_DETAILS + "(" +
                COLUMN_SR + VARCHAR_TYPE + "," +
                COLUMN_ORDER_NO + VARCHAR_TYPE + "," +
                COLUMN_ORDER_TYPE + VARCHAR_TYPE + "," +
                COLUMN_MRU + VARCHAR_TYPE + "," +
                COLUMN_CREATION_DATE + " TEXT" + "," +
                COLUMN_WORK_CENTER + VARCHAR_TYPE + "," +
                COLUMN_PENDING_SINCE + VARCHAR_TYPE + "," +
                COLUMN_ZLDP_NO + VARCHAR_TYPE + "," +
                COLUMN_WIRING_READY + VARCHAR_TYPE + "," +
                COLUMN_WEATHER_PROOF_SHED + VARCHAR_TYPE + "," +
                COLUMN_SUBJECT_TO_SERVICE_LYING + VARCHAR_TYPE + "," +
                COLUMN_SERVICE_LAYING_ORDER_NO + VARCHAR_TYPE + "," +
                COLUMN_VOLTAGE_LEVEL + VARCHAR_TYPE + "," +
                COLUMN_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime'))" + "," +
                COLUMN_SYSTEM_CONDITION + VARCHAR_TYPE + "," +
                COLUMN_STATUTORY_COMPLIANCE + VARCHAR_TYPE + "," +
                COLUMN_SERVICE_CABLE_COUNT + VARCHAR_TYPE + "," +
                COLUMN_ROUTE_SKETCH_WHITE_PAPER + DATA_TYPE_TEXT + "," +
                COLUMN_ROUTE_SKETCH_SCAN_FLAG + VARCHAR_TYPE + "," +
                COLUMN_ROUTE_SKETCH_SCAN + BLOB_TYPE + "," +
                COLUMN_ROUTE_SKETCH_IMAGE_FLAG + VARCHAR_TYPE + "," +
                COLUMN_ROUTE_SKETCH_IMAGE + BLOB_TYPE + "," +
                COLUMN_ROUTE_SKETCH_GIS_APP_FLAG + VARCHAR_TYPE + "," +
                COLUMN_ROUTE_SKETCH_GIS_APP + BLOB_TYPE + "," +
                COLUMN_RIGHT_CA_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_PM_ACTIVITY_TYPE + VARCHAR_TYPE + "," +
                COLUMN_PINCODE + VARCHAR_TYPE + "," +
                COLUMN_PHASE_3_METER_COUNT + VARCHAR_TYPE + "," +
                COLUMN_PHASE_1_METER_COUNT + VARCHAR_TYPE + "," +
                COLUMN_ORDER_STATUS + VARCHAR_TYPE + "," +
                COLUMN_NEAREST_METER_NO_2 + VARCHAR_TYPE + "," +
                COLUMN_NEAREST_METER_NO_1 + VARCHAR_TYPE + "," +
                COLUMN_NEAREST_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_METER_CABIN_SIZE + VARCHAR_TYPE + "," +
                COLUMN_LOOPING + VARCHAR_TYPE + "," +
                COLUMN_LOCATION_OF_METER_CABIN + VARCHAR_TYPE + "," +
                COLUMN_LEFT_CA_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_LEC_NAME + VARCHAR_TYPE + "," +
                COLUMN_LEC_CONTACT_NO + VARCHAR_TYPE + "," +
                COLUMN_JOB_TYPE + VARCHAR_TYPE + "," +
                COLUMN_JOB_SERVICE_TYPE + VARCHAR_TYPE + "," +
                COLUMN_HOUSE_NUMBER + VARCHAR_TYPE + "," +
                COLUMN_HEAD_STATUS + VARCHAR_TYPE + "," +
                COLUMN_GIS_SS_NAME + VARCHAR_TYPE + "," +
                COLUMN_GIS_PILLAR_NO + VARCHAR_TYPE + "," +
                COLUMN_MAINS_S_W_SDF_SFU_TYPE + VARCHAR_TYPE + "," +
                COLUMN_GIS_CIRCUIT_NO + VARCHAR_TYPE + "," +
                COLUMN_EXISTING_CABLE_LOAD + VARCHAR_TYPE + "," +
                COLUMN_EXISTING_LOAD_CD + VARCHAR_TYPE + "," +
                COLUMN_EXISTING_LOAD_HP + VARCHAR_TYPE + "," +
                COLUMN_EXISTING_LOAD_KW + VARCHAR_TYPE + "," +
                COLUMN_DOCUMENT_LIST + VARCHAR_TYPE + "," +
                COLUMN_CYCLE + VARCHAR_TYPE + "," +
                COLUMN_BOOK + VARCHAR_TYPE + "," +
                COLUMN_SERVICE_NO + VARCHAR_TYPE + "," +
                COLUMN_CUSTOMER_NAME + VARCHAR_TYPE + "," +
                COLUMN_CONTRACT_NO + VARCHAR_TYPE + "," +
                COLUMN_CONTRACT_DEMAND + VARCHAR_TYPE + "," +
                COLUMN_CONTACT_NO + VARCHAR_TYPE + "," +
                COLUMN_CITY + VARCHAR_TYPE + "," +
                COLUMN_GIS_CABLE_SIZE + VARCHAR_TYPE + "," +
                COLUMN_CABLE_SIZE + VARCHAR_TYPE + "," +
                COLUMN_CA_NO + VARCHAR_TYPE + ", " +
                COLUMN_PREMISE_PHOTO + VARCHAR_TYPE + "," +
                COLUMN_PREMISE_LATITUDE + VARCHAR_TYPE + "," +
                COLUMN_PREMISE_LONGITUDE + VARCHAR_TYPE + "," +
                COLUMN_PREMISE_SINGLE_STRUCTURE + VARCHAR_TYPE + "," +
                COLUMN_BPNO + VARCHAR_TYPE + "," +
                COLUMN_BOARD_WIRING_CONDITION + VARCHAR_TYPE + "," +


                COLUMN_ARREARS_FOUND + VARCHAR_TYPE + "," +
                COLUMN_HEAD_ARREARS_FOUND + VARCHAR_TYPE + "," +
                COLUMN_APPLIED_TARIFF + VARCHAR_TYPE + "," +
                COLUMN_APPLIED_LOAD + VARCHAR_TYPE + "," +
                COLUMN_APPLICATION_SUPPLY_PURPOSE + VARCHAR_TYPE + "," +
                COLUMN_APPLICATION_PREMISE_TYPE + VARCHAR_TYPE + "," +
                COLUMN_ADDRESS3 + VARCHAR_TYPE + "," +
                COLUMN_ADDRESS2 + VARCHAR_TYPE + "," +
                COLUMN_ADDRESS1 + VARCHAR_TYPE + "," +

                COLUMN_ACTUAL_SUPPLY_PURPOSE + VARCHAR_TYPE + "," +
                COLUMN_ACTUAL_PREMISE_TYPE + VARCHAR_TYPE + "," +
                COLUMN_METER_CABIN_READY + VARCHAR_TYPE + "," +
                COLUMN_VIGILANCE_CLEARANCE + VARCHAR_TYPE + "," +
                COLUMN_TRENCH_PIPE_REQUIRED + VARCHAR_TYPE + "," +
                COLUMN_HEAD_DOCUMENTS_INCOMPLETE + VARCHAR_TYPE + "," +
                COLUMN_LIST_SS_PILLAR_PILLARTYPE + VARCHAR_TYPE + "," +
                COLUMN_SUBSTATION_PILLER_PILLERTYPE + VARCHAR_TYPE + "," +
                COLUMN_LAT + " DOUBLE" + "," +
                COLUMN_LNG + " DOUBLE" + "," +
                COLUMN_KEY_NO + DATA_TYPE_TEXT + "," +
                COLUMN_PHOTO_1 + DATA_TYPE_TEXT + "," +
                COLUMN_PHOTO_2 + DATA_TYPE_TEXT + "," +
                COLUMN_PHOTO_3 + DATA_TYPE_TEXT + "," +
                COLUMN_STATUS + VARCHAR_TYPE + "," +
                COLUMN_STATUS_REASON + VARCHAR_TYPE + "," +

                COLUMN_FLAG + VARCHAR_TYPE + "," +
                COLUMN_SUBMIT_FLAG + VARCHAR_TYPE + "," +

                COLUMN_TEMP_ARREARS + VARCHAR_TYPE + "," +
                COLUMN_LIST_ARREARS + VARCHAR_TYPE + "," +
                COLUMN_ARREARS_SELECT_BY_JE + VARCHAR_TYPE + " DEFAULT '0'" + "," +

                COLUMN_CABLE_TYPE + VARCHAR_TYPE + "," +
                COLUMN_CABLE_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_CABLE_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_GLAND_TYPE + VARCHAR_TYPE + "," +
                COLUMN_GLAND_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_GLAND_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_SFU_TYPE + VARCHAR_TYPE + "," +
                COLUMN_SFU_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_JOINT_TYPE + VARCHAR_TYPE + "," +
                COLUMN_JOINT_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_JOINT_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_EARTHING_TYPE + VARCHAR_TYPE + "," +
                COLUMN_EARTHING_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_NEUTRAL_TYPE + VARCHAR_TYPE + "," +
                COLUMN_NEUTRAL_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_LABOUR_HRS_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_LABOUR_HRS_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_ELCB_TYPE + VARCHAR_TYPE + "," +
                COLUMN_ELCB_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_ELCB_ENCL_TYPE + VARCHAR_TYPE + "," +
                COLUMN_ELCB_ENCL_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_MCB_TYPE + VARCHAR_TYPE + "," +
                COLUMN_MCB_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_MCB_ENCL_TYPE + VARCHAR_TYPE + "," +
                COLUMN_MCB_ENCL_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_ROW_FOO_TYPE + VARCHAR_TYPE + "," +
                COLUMN_ROW_FOO_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_ROW_FOO_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_ROW_ROA_TYPE + VARCHAR_TYPE + "," +
                COLUMN_ROW_ROA_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_ROW_ROA_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_MBOX_TYPE + VARCHAR_TYPE + "," +
                COLUMN_MBOX_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_MBOX_COMPANY_QUANTITY + VARCHAR_TYPE + "," +

                COLUMN_OTHERS_TYPE + VARCHAR_TYPE + "," +
                COLUMN_OTHERS_APPLICANT_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_OTHERS_COMPANY_QUANTITY + VARCHAR_TYPE + "," +
                COLUMN_OTHERS_ALL + VARCHAR_TYPE + "," +
                COLUMN_BOM_REMARKS + VARCHAR_TYPE + "," +
                COLUMN_BASIC_START_DATE + VARCHAR_TYPE + "," +

                COLUMN_USER_STATUS + VARCHAR_TYPE + "," +

                COLUMN_RESI_LOAD + VARCHAR_TYPE + "," +
                COLUMN_COMM_LOAD + VARCHAR_TYPE + "," +
                COLUMN_HP_LOAD + VARCHAR_TYPE + "," +

                COLUMN_EXISTING_CABIN_1PH + VARCHAR_TYPE + "," +
                COLUMN_EXISTING_CABIN_3PH + VARCHAR_TYPE + "," +
                COLUMN_JE_SIGNATURE + VARCHAR_TYPE + "," +
                COLUMN_JE_SITE_VISIT_REMARKS + VARCHAR_TYPE + "," +
                COLUMN_JE_REMARKS_TYPE + VARCHAR_TYPE + "," +

                COLUMN_GENERAL_REMARK + VARCHAR_TYPE + "," +
                COLUMN_DOC_UPLOAD_1 + VARCHAR_TYPE + "," +
                COLUMN_DOC_UPLOAD_2 + VARCHAR_TYPE + "," +

                COLUMN_SAP_DOC_TYPE_1 + VARCHAR_TYPE + "," +
                COLUMN_SAP_DOC_TYPE_2 + VARCHAR_TYPE + "," +

                COLUMN_PHOTO + VARCHAR_TYPE + "," +
                COLUMN_NEW_LIST_FLAG + VARCHAR_TYPE + " DEFAULT '0'" + "," +

                COLUMN_METER_CABIN_PHOTO + VARCHAR_TYPE + "," +
                COLUMN_METER_CABIN_LATITUDE + VARCHAR_TYPE + "," +
                COLUMN_METER_CABIN_LONGITUDE + VARCHAR_TYPE + "," +
                COLUMN_SAP_DOCUMENT_LINK + VARCHAR_TYPE + "," +
                COLUMN_ALOC_DATE + VARCHAR_TYPE + "," +

                COLUMN_JE_SUBMIT_DATE + VARCHAR_TYPE + "," +
                COLUMN_HEAD_SUBMIT_DATE + VARCHAR_TYPE + "," +
                COLUMN_SAP_DELTA_CHANGES_FLAG + VARCHAR_TYPE + "," +
                COLUMN_NEIGHBOUR_CA_METER_TYPE + VARCHAR_TYPE + "," +

                COLUMN_LATITUDE + VARCHAR_TYPE + "," +
                COLUMN_LONGITUDE + VARCHAR_TYPE + "," +

                COLUMN_CIRCUIT_NO + VARCHAR_TYPE + "," +
                COLUMN_COID + VARCHAR_TYPE + "," +

                COLUMN_MOBILE_DELETE_FLAG + VARCHAR_TYPE + "," +
                COLUMN_DRAWN_CABLE_LENGTH + VARCHAR_TYPE + "," +

                COLUMN_TAB1SAVE_APPLICATION + VARCHAR_TYPE + "," +
                COLUMN_TAB2SAVE_PREMISE + VARCHAR_TYPE + "," +
                COLUMN_TAB3SAVE_METERLOAD + VARCHAR_TYPE + "," +
                COLUMN_TAB4SAVE_EXISTINGMTRLD + VARCHAR_TYPE + "," +
                COLUMN_TAB5SAVE_COMPLIANCE + VARCHAR_TYPE + "," +
                COLUMN_TAB6SAVE_BOM + VARCHAR_TYPE + "," +
                COLUMN_TAB7SIGNATURE + VARCHAR_TYPE + "," +
                COLUMN_TAB8SITEVISITREMARKS + VARCHAR_TYPE + "," +

                COLUMN_PHASE_TYPE + VARCHAR_TYPE + "," +

                COLUMN_UNIT_TYPE + VARCHAR_TYPE + "," +
                COLUMN_LOAD_METER + VARCHAR_TYPE + "," +
                COLUMN_METER_COUNT + VARCHAR_TYPE + "," +

                COLUMN_VALIDATE_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_COID_FROM_VALIDATEMETER + VARCHAR_TYPE + "," +
                COLUMN_WSDL_SAP_COMMON_ERROR_FLAG + VARCHAR_TYPE + "," +
                COLUMN_WSDL_SAP_COMMON_ERROR_MESSAGE + VARCHAR_TYPE + "," +
                COLUMN_SAP_MOBILE_UPDATE_COUNTER + VARCHAR_TYPE + "," +

                "UNIQUE " + " (" + COLUMN_ORDER_NO + ") " + "ON CONFLICT IGNORE " +

                ")";

        /**
         * Dropping this table discards every stored order row along with its edits, not only its
         * definition.
         */
        public static final String DELETE_TABLE_NEW_CONNECTION_DETAILS = " DROP TABLE IF EXISTS " + TABLE_NEW_CONNECTION_DETAILS;

        public static final String COLUMN_JE_SRNO = "SRNO";
        public static final String COLUMN_JE_DESCRIPTION = "DESCRIPTION";

        /**
         * Keyed on SRNO with replace on conflict. TYPE and MANDATORY_FILL_ALL_DATA_FLAG are plain
         * VARCHAR columns, so their values are stored and compared as text.
         */
        public static final String CREATE_TABLE_JE_REMARKS_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_JE_REMARKS_MASTER +
                "(" +
                COLUMN_JE_SRNO + VARCHAR_TYPE + "," +
                COLUMN_JE_DESCRIPTION + VARCHAR_TYPE + "," +
                COLUMN_TYPE + VARCHAR_TYPE + "," +
                COLUMN_MANDATORY_FILL_ALL_DATA_FLAG + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_JE_SRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_JE_REMARKS_MASTER = "DROP TABLE IF EXISTS " + TABLE_JE_REMARKS_MASTER;

        /**
         * DESCRIPTION comes before CABLE_CODE in this table, and only CABLE_CODE is unique, so
         * reloading a code with a new description replaces the old row.
         */
        public static final String CREATE_TABLE_CABLE_SIZE_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_CABLE_SIZE_MASTER +
                "(" +
                COLUMN_CABLE_DESCRIPTION + VARCHAR_TYPE + "," +
                COLUMN_CABLE_CODE + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_CABLE_CODE + ") " + "ON CONFLICT REPLACE " +
                ");";


        public static final String DELETE_TABLE_CABLE_SIZE_MASTER = "DROP TABLE IF EXISTS " + TABLE_CABLE_SIZE_MASTER;


        public static final String COLUMN_BOM_SR = "SRNO";
        public static final String TABLE_BOM_MASTER = "NEW_CONN_BOM_MASTER";

        public static final String COLUMN_BOM_MATERIAL = "MATERIAL";
        public static final String COLUMN_BOM_DESC = "DESCRIPTION";
        public static final String COLUMN_RATE = "RATE";
        public static final String COLUMN_PARENT_SAP_CODE = "PARENT_SAP_CODE";
        public static final String COLUMN_BIN_ID = "BIN_ID";
        public static final String COLUMN_PARENT_BIN_ID = "PARENT_BIN_ID";

        /**
         * Unique on SRNO only. PARENT_SAP_CODE and PARENT_BIN_ID point to other rows by value
         * alone, since no FOREIGN KEY is declared, so SQLite neither checks nor cascades them;
         * RATE is VARCHAR and compares as text.
         */
        public static final String CREATE_TABLE_BOM_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_BOM_MASTER +
                "(" +
                COLUMN_BOM_SR + VARCHAR_TYPE + "," +
                COLUMN_BOM_MATERIAL + VARCHAR_TYPE + "," +
                COLUMN_BOM_DESC + VARCHAR_TYPE + "," +
                COLUMN_SAP_CODE + VARCHAR_TYPE + "," +
                COLUMN_PARENT_SAP_CODE + VARCHAR_TYPE + "," +
                COLUMN_RATE + VARCHAR_TYPE + "," +
                COLUMN_BIN_ID + VARCHAR_TYPE + "," +
                COLUMN_PARENT_BIN_ID + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_BOM_SR + ") " + "ON CONFLICT REPLACE " +

                ");";

        public static final String DELETE_TABLE_BOM_MASTER = "DROP TABLE IF EXISTS " + TABLE_BOM_MASTER;


        public static final String COLUMN_PREMISE_SR = "SRNO";

        public static final String COLUMN_PREMISE_DESCRIPTION = "DESCRIPTION";


        public static final String TABLE_METER_CABIN_LOCATION_MASTER = "CBN_LOCATION";

        /**
         * Uses the MCL aliases, SRNO and DESCRIPTION, with replace on SRNO; the details column
         * LOCATION_OF_METER_CABIN is separate from this table.
         */
        public static final String CREATE_TABLE_METER_CABIN_LOCATION_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_METER_CABIN_LOCATION_MASTER +
                "(" +
                COLUMN_MCL_SUPPLY_SR + VARCHAR_TYPE + "," +
                COLUMN_MCL_SUPPLY_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_MCL_SUPPLY_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_METER_CABIN_LOCATION_MASTER = "DROP TABLE IF EXISTS " + TABLE_METER_CABIN_LOCATION_MASTER;


        /**
         * The table text is BROAD_WIRING_CONDITION, which differs from the details column
         * BOARD_WIRING_CONDITION, so refer to the table only through this constant.
         */
        public static final String TABLE_BOARD_WIRING_MASTER = "BROAD_WIRING_CONDITION";

        public static final String COLUMN_BRD_SR = "SRNO";

        public static final String COLUMN_BRD_DESCRIPTION = "DESCRIPTION";

        public static final String CREATE_TABLE_BOARD_WIRING_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_BOARD_WIRING_MASTER +
                "(" +
                COLUMN_BRD_SR + VARCHAR_TYPE + "," +
                COLUMN_BRD_DESCRIPTION + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_BRD_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_BOARD_WIRING_MASTER = "DROP TABLE IF EXISTS " + TABLE_BOARD_WIRING_MASTER;


        public static final String TABLE_STATUTORY_COMPLIANCE = "NEW_CONN_STATUTORY_COMP_MASTER";

        public static final String COLUMN_ST_SR = "SRNO";

        public static final String COLUMN_ST_DESC = "DESCRIPTION";

        /**
         * Keyed on SRNO with replace on conflict; the details table keeps its own
         * STATUTORY_COMPLIANCE column.
         */
        public static final String CREATE_TABLE_STATUTORY_COMPLIANCE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_STATUTORY_COMPLIANCE +
                "(" +
                COLUMN_ST_SR + VARCHAR_TYPE + "," +
                COLUMN_ST_DESC + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMN_ST_SR + ") " + "ON CONFLICT REPLACE " +
                ");";

        public static final String DELETE_TABLE_STATUTORY_COMPLIANCE = "DROP TABLE IF EXISTS " + TABLE_STATUTORY_COMPLIANCE;


        public static final String TABLE_MISCELLANEOUS_MASTER = "NEW_CONN_MISCELLANEOUS_MASTER";

        public static final String COLUMNSRNO = "SRNO";

        public static final String COLUMNDESC = "DESCRIPTION";
        public static final String COLUMNVALUE = "VALUE";

        /**
         * Unique on SRNO, so a query for a given non-NULL SRNO returns at most one
         * DESCRIPTION/VALUE pair; VALUE is VARCHAR and comes back as text.
         */
        public static final String CREATE_TABLE_MISCELLANEOUS_MASTER = "CREATE TABLE IF NOT EXISTS " +
                TABLE_MISCELLANEOUS_MASTER +
                "(" +
                COLUMNSRNO + VARCHAR_TYPE + "," +
                COLUMNDESC + VARCHAR_TYPE + "," +
                COLUMNVALUE + VARCHAR_TYPE + "," +
                "UNIQUE " + " (" + COLUMNSRNO + ") " + "ON CONFLICT REPLACE " +
                ");";

        /**
         * Like the other DELETE_ strings, this drops the table and all of its rows; it exists
         * again only after CREATE_TABLE_MISCELLANEOUS_MASTER runs.
         */
        public static final String DELETE_TABLE_MISCELLANEOUS_MASTER = "DROP TABLE IF EXISTS " + TABLE_MISCELLANEOUS_MASTER;
    }
}
