/*
 * Holds the SQL schema text for the tracker database as string constants: type and keyword
 * fragments each start with a space, so concatenating them with column names yields valid
 * statements, e.g. "ID" + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT gives "ID INTEGER PRIMARY KEY
 * AUTOINCREMENT". TT_DETAILS gets an autoincrement integer ID plus text, double and numeric
 * columns. The two master tables each hold one DESCRIPTION column with UNIQUE ON CONFLICT REPLACE,
 * so inserting an existing description replaces that row instead of failing. Each CREATE statement
 * uses IF NOT EXISTS and each DROP statement IF EXISTS, so all of them can be run repeatedly;
 * DBHelper builds, upgrades and queries the tables from these constants.
 */
package com.peltavel.easegis.travellingtracker.DBHelper;

import android.provider.BaseColumns;

/**
 * The type Db tables.
 */
public class DBTables {

    /**
     * The constant TEXT_TYPE.
     */
    public static final String TEXT_TYPE = " TEXT";
    /**
     * The constant DOUBLE_TYPE.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    /**
     * The constant INT_TYPE.
     */
    public static final String INT_TYPE = " INTEGER";

    /**
     * The constant DATA_TYPE_TEXT.
     */
    public static final String DATA_TYPE_TEXT = " TEXT";

    /**
     * The constant BLOB_TYPE.
     */
    public static final String BLOB_TYPE = " BLOB";

    /**
     * The constant VARCHAR_TYPE.
     */
    public static final String VARCHAR_TYPE = " VARCHAR";

    /**
     * The constant NUMBER_TYPE.
     */
    public static final String NUMBER_TYPE = " NUMBER";
    /**
     * The constant AUTOINCREMENT.
     */
    public static final String AUTOINCREMENT = " AUTOINCREMENT";

    /**
     * The constant UNIQUE.
     */
    public static final String UNIQUE = " UNIQUE";

    /**
     * The constant DEFAULT.
     */
    public static final String DEFAULT = " DEFAULT";

    /**
     * The constant NOT_NULL.
     */
    public static final String NOT_NULL = " NOT NULL";

    /**
     * The constant PRIMARY_KEY.
     */
    public static final String PRIMARY_KEY = " PRIMARY KEY";

    /**
     * The constant COMMA_SEP.
     */
    public static final String COMMA_SEP = ",";

    /**
     * The constant SPACE.
     */
    public static final String SPACE = " ";

    /**
     * Database file name
     */
    public static final String DATABASE_NAME = "travelling_tracker.db";

    /**
     * The type Travelling track transactions.
     */
    public static class TravellingTrackerTransactions implements BaseColumns {

        /**
         * TT_DETAILS TABLE
         */
        public static final String TABLE_TT_DETAILS = "TT_DETAILS";

        /**
         * The constant COLUMN_ID.
         */
        public static final String COLUMN_ID = "ID";
        /**
         * The constant COLUMN_SRNO.
         */
        public static final String COLUMN_SRNO = "SRNO";
        /**
         * The constant COLUMN_GET_PAYROLL_NO.
         */
        public static final String COLUMN_GET_PAYROLL_NO = "GET_PAYROLL_NO";
        /**
         * The constant COLUMN_GET_ACTION_DATE.
         */
        public static final String COLUMN_GET_ACTION_DATE = "GET_ACTION_DATE";

        /**
         * The constant COLUMN_HEAD_PAYROLL_NO.
         */
        public static final String COLUMN_HEAD_PAYROLL_NO = "HEAD_PAYROLL_NO";

        /**
         * The constant COLUMN_HEAD_ACTION_DATE.
         */
        public static final String COLUMN_HEAD_ACTION_DATE = "HEAD_ACTION_DATE";

        /**
         * The constant COLUMN_STATUS.
         */
        public static final String COLUMN_STATUS = "STATUS";

        /**
         * The constant COLUMN_SOURCE_NAME.
         */
        public static final String COLUMN_SOURCE_NAME = "SOURCE_NAME";

        /**
         * The constant COLUMN_SOURCE_LATITUDE.
         */
        public static final String COLUMN_SOURCE_LATITUDE = "SOURCE_LATITUDE";

        /**
         * The constant COLUMN_SOURCE_LONGITUDE.
         */
        public static final String COLUMN_SOURCE_LONGITUDE = "SOURCE_LONGITUDE";

        /**
         * The constant COLUMN_DESTINATION_NAME.
         */
        public static final String COLUMN_DESTINATION_NAME = "DESTINATION_NAME";

        /**
         * The constant COLUMN_DESTINATION_LATITUDE.
         */
        public static final String COLUMN_DESTINATION_LATITUDE = "DESTINATION_LATITUDE";

        /**
         * The constant COLUMN_DESTINATION_LONGITUDE.
         */
        public static final String COLUMN_DESTINATION_LONGITUDE = "DESTINATION_LONGITUDE";

        /**
         * The constant COLUMN_GET_SCREEN_CHOICE_FLAG.
         */
        public static final String COLUMN_GET_SCREEN_CHOICE_FLAG = "GET_SCREEN_CHOICE_FLAG";

        /**
         * The constant COLUMN_SOURCE_ACCURACY.
         */
        public static final String COLUMN_SOURCE_ACCURACY = "SOURCE_ACCURACY";

        /**
         * The constant COLUMN_DESTINATION_ACCURACY.
         */
        public static final String COLUMN_DESTINATION_ACCURACY = "DESTINATION_ACCURACY";

        /**
         * The constant COLUMN_DISTANCE.
         */
        public static final String COLUMN_DISTANCE = "DISTANCE";

        /**
         * The constant COLUMN_ESTIMATED_TRAVELLING_TIME.
         */
        public static final String COLUMN_ESTIMATED_TRAVELLING_TIME = "ESTIMATED_TRAVELLING_TIME";

        /**
         * The constant COLUMN_TRAVELLING_MODE.
         */
        public static final String COLUMN_TRAVELLING_MODE = "TRAVELLING_MODE";

        /**
         * The constant COLUMN_TRAVELLING_REASON.
         */
        public static final String COLUMN_TRAVELLING_REASON = "TRAVELLING_REASON";

        /**
         * The constant COLUMN_START_TIME.
         */
        public static final String COLUMN_START_TIME = "START_TIME";

        /**
         * The constant COLUMN_END_TIME.
         */
        public static final String COLUMN_END_TIME = "END_TIME";

        /**
         * The constant COLUMN_WAYPOINTS.
         */
        public static final String COLUMN_WAYPOINTS = "WAYPOINTS";

        /**
         * This column is the last one in CREATE_TT_DETAILS and is typed NUMBER, which SQLite maps
         * to NUMERIC affinity as it does SRNO and GET_PAYROLL_NO, so numeric-looking text is
         * stored as a number. Because the helper's upgrade path only reissues CREATE TABLE IF NOT
         * EXISTS for TT_DETAILS, any column added to this definition appears only in databases
         * where the table did not exist yet.
         */
        public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";

        /**
         * The constant CREATE_TT_DETAILS.
         */
        public static final String CREATE_TT_DETAILS =
                "CREATE TABLE IF NOT EXISTS " + "TT_DETAILS" +

                        "(" +
                        DBTables.TravellingTrackerTransactions.COLUMN_ID + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_SRNO + NUMBER_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_GET_PAYROLL_NO + NUMBER_TYPE
                        + DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_GET_ACTION_DATE + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_HEAD_PAYROLL_NO + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_HEAD_ACTION_DATE + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_STATUS + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_NAME + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_LATITUDE + DOUBLE_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_LONGITUDE + DOUBLE_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_NAME + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_LATITUDE + DOUBLE_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_LONGITUDE +
                        DOUBLE_TYPE + DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_GET_SCREEN_CHOICE_FLAG +
                        DOUBLE_TYPE + DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_SOURCE_ACCURACY + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_DESTINATION_ACCURACY +
                        TEXT_TYPE + DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_DISTANCE + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_ESTIMATED_TRAVELLING_TIME +
                        TEXT_TYPE + DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_TRAVELLING_MODE + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_TRAVELLING_REASON + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_START_TIME + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_END_TIME + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_WAYPOINTS + TEXT_TYPE +
                        DBTables.COMMA_SEP +
                        DBTables.TravellingTrackerTransactions.COLUMN_MOBILE_DELETE_FLAG + NUMBER_TYPE

                        + ");";

        /**
         * The constant DELETE_TT_DETAILS.
         */
        public static final String DELETE_TT_DETAILS =
                "DROP TABLE IF EXISTS " + "TT_DETAILS";


        /**
         * The constant TT_TRAVELLING_MODE_MASTER.
         */
        public static final String TT_TRAVELLING_MODE_MASTER = "TT_TRAVELLING_MODE_MASTER";
        /**
         * The constant COLUMN_DESCRIPTION.
         */
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";

        /**
         * The constant CREATE_TT_TRAVELLING_MODE_MASTER.
         */
        public static final String CREATE_TT_TRAVELLING_MODE_MASTER =
                "CREATE TABLE IF NOT EXISTS " + "TT_TRAVELLING_MODE_MASTER" +
                        "(" +
                        COLUMN_DESCRIPTION + TEXT_TYPE + DBTables.COMMA_SEP
                        + "UNIQUE " + " (" + COLUMN_DESCRIPTION + ")" +
                        " ON CONFLICT REPLACE " + ");";


        /**
         * The constant DELETE_TT_TRAVELLING_MODE_MASTER.
         */
        public static final String DELETE_TT_TRAVELLING_MODE_MASTER =
                "DROP TABLE IF EXISTS " + "TT_TRAVELLING_MODE_MASTER";


        /**
         * The constant TT_TRAVELLING_REASON_MASTER.
         */
        public static final String TT_TRAVELLING_REASON_MASTER = "TT_TRAVELLING_REASON_MASTER";

        /**
         * The constant CREATE_TT_TRAVELLING_REASON_MASTER.
         */
        public static final String CREATE_TT_TRAVELLING_REASON_MASTER =
                "CREATE TABLE IF NOT EXISTS " + "TT_TRAVELLING_REASON_MASTER" +
                        "(" +
                        COLUMN_DESCRIPTION + TEXT_TYPE + DBTables.COMMA_SEP
                        + "UNIQUE " + " (" + COLUMN_DESCRIPTION + ")" +
                        " ON CONFLICT REPLACE " + ");";


        /**
         * The constant DELETE_TT_TRAVELLING_REASON_MASTER.
         */
        public static final String DELETE_TT_TRAVELLING_REASON_MASTER =
                "DROP TABLE IF EXISTS " + "TT_TRAVELLING_REASON_MASTER";

    }

}
