/*
 * Defines an SQLite schema as string constants: column names plus CREATE and DROP statements for
 * one wide customer-visit table and five lookup tables. The private type fragments in the outer
 * class are concatenated into the statements held by the nested PmpEntry class, so callers only
 * pass those ready-made strings to a database. Every lookup table makes DESCRIPTION unique with ON
 * CONFLICT REPLACE, so it keeps at most one row per description. Each DROP uses IF EXISTS and can
 * run whether or not its table exists.
 */
package com.peltavel.easegis.pmp.db;

import android.provider.BaseColumns;

public final class PmpContract {

    /**
     * Each fragment begins with a space so that name + fragment reads as a column definition, e.g.
     * "CA_NUMBER" + " TEXT" gives "CA_NUMBER TEXT". These are read once, when PmpEntry's
     * statements are built during class initialization; changing them afterwards does not alter
     * those strings.
     */
    private static String DATA_TYPE_TEXT = " TEXT";
    private static String DATA_TYPE_INT = " INTEGER";
    /**
     * Dates are declared as TEXT, so date columns hold whatever string is written and compare as
     * text rather than as date values.
     */
    private static String DATA_TYPE_DATE = " TEXT";
    /**
     * Appended straight after a type, as in "ID" + " INTEGER" + " PRIMARY KEY" giving "ID INTEGER
     * PRIMARY KEY".
     */
    private static String PRIMARY_KEY = " PRIMARY KEY";

    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private PmpContract() {

    }

    /**
     * Holds the table and column names together with the SQL built from them. Implementing
     * BaseColumns also gives this class the _ID and _COUNT names, but the statements below do not
     * use them.
     */
    public static class PmpEntry implements BaseColumns {
        /*
        * Table For Storing Customer Details
        **/
        public static final String TABLE_NAME = "CUSTOMER_VISIT_DETAILS_RND";

        /**
         * Declared as INTEGER PRIMARY KEY in the main table, which in SQLite makes it the rowid,
         * so an insert without an ID gets one assigned.
         */
        public static final String COLUMN_ID = "ID";
        public static final String COLUMN_CA_NUMBER = "CA_NUMBER";
        public static final String COLUMN_DISVISION = "DISVISION";
        public static final String COLUMN_ACCOUNT_MANAGER = "ACCOUNT_MANAGER";
        public static final String COLUMN_FUNCTION = "FUNCTION";
        public static final String COLUMN_DEPARTMENT = "DEPARTMENT";
        public static final String COLUMN_LASTVISIT = "LASTVISIT";
        public static final String COLUMN_RESCHEDULE = "RESCHEDULE";
        public static final String COLUMN_STATUS = "STATUS";
        public static final String COLUMN_CONTACTPERSON = "CONTACTPERSON";
        public static final String COLUMN_DESIGNATION = "DESIGNATION";
        public static final String COLUMN_MOBILE = "MOBILE";
        public static final String COLUMN_TELEPHONE = "TELEPHONE";
        public static final String COLUMN_EXPECTEDDATE = "EXPECTEDDATE";
        public static final String COLUMN_DISCUSSION = "DISCUSSION";
        public static final String COLUMN_FEEDBACK = "FEEDBACK";
        public static final String COLUMN_EMAIL = "EMAIL";
        public static final String COLUMN_YEAR = "YEAR";
        public static final String COLUMN_MONTH = "MONTH";
        /**
         * APPLICATION_REGISTER and APP_REGISTER are distinct columns; both appear in the main
         * table as date-typed text.
         */
        public static final String COLUMN_APPLICATION_REGISTER = "APPLICATION_REGISTER";
        public static final String COLUMN_APP_REGISTER = "APP_REGISTER";
        public static final String COLUMN_FLAG = "FLAG";
        public static final String COLUMN_VISIT_TYPE = "VISIT_TYPE";
        public static final String COLUMN_LATITUDE = "LATITUDE";
        public static final String COLUMN_LONGITUDE = "LONGITUDE";
        public static final String COLUMN_NEXT_VISIT_TYPE = "NEXT_VISIT_TYPE";
        public static final String COLUMN_ACTIVITY_ONSITE = "ACTIVITY_ONSITE";
        public static final String COLUMN_PLANNED_DATE = "PLANNED_DATE";
        public static final String COLUMN_POPULAR_SOCIETY_NAME = "POPULAR_SOCIETY_NAME";
        public static final String COLUMN_CUSTOMER_IN_DISCUSSION_STATUS = "CUSTOMER_IN_DISCUSSION_STATUS";
        public static final String COLUMN_CUSTOMER_IN_DISCUSSION_REASON_ID = "CUSTOMER_IN_DISCUSSION_REASON_ID";
        public static final String COLUMN_CUSTOMER_INTERESTED_DATE = "CUSTOMER_INTERESTED_DATE";
        public static final String COLUMN_CUSTOMER_INTERESTED_STATUS = "CUSTOMER_INTERESTED_STATUS";
        public static final String COLUMN_CUSTOMER_YES_NO_REASON_ID = "CUSTOMER_YES_NO_REASON_ID";
        public static final String COLUMN_CUSTOMER_NEEDS_TIME_STATUS = "CUSTOMER_NEEDS_TIME_STATUS";
        public static final String COLUMN_CUSTOMER_NEED_TIME_REASON_ID = "CUSTOMER_NEED_TIME_REASON_ID";
        public static final String COLUMN_CUSTOMER_EXPECTED_TIMELINE_ID = "CUSTOMER_EXPECTED_TIMELINE_ID";
        public static final String COLUMN_CUSTOMER_OTHER_REMARK = "CUSTOMER_OTHER_REMARK";
        public static final String COLUMN_CUSTOMER_OTHER_REASON = "CUSTOMER_OTHER_REASON";
        public static final String COLUMN_REVERS_MIGRATION = "REVERS_MIGRATION";
        public static final String COLUMN_PREMISE_ACTIVITY_CLOSED="PREMISE_ACTIVITY_CLOSED";
        /**
         * DESCRIPTION and SRNO are used only by the lookup tables, not by the main table.
         */
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_SRNO = "SRNO";

        /**
         * Columns are listed in a different order from the constants above; code that relies on
         * column positions must follow this statement, while code that looks columns up by name
         * does not care. Unlike the lookup tables, this has no IF NOT EXISTS, so running it while
         * the table exists raises an SQL error; executing SQL_DELETE_PMP_MASTER_TABLE beforehand
         * avoids that. MOBILE is the only column besides ID declared as INTEGER.
         */
        public static final String SQL_CREATE_PMP_MASTER_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        COLUMN_ID + DATA_TYPE_INT + PRIMARY_KEY + "," +
                        COLUMN_CA_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_DISVISION + DATA_TYPE_TEXT + "," +
                        COLUMN_ACCOUNT_MANAGER + DATA_TYPE_TEXT + "," +
                        COLUMN_FUNCTION + DATA_TYPE_TEXT + "," +
                        COLUMN_DEPARTMENT + DATA_TYPE_TEXT + "," +
                        COLUMN_LASTVISIT + DATA_TYPE_DATE + "," +
                        COLUMN_RESCHEDULE + DATA_TYPE_DATE + "," +
                        COLUMN_APP_REGISTER + DATA_TYPE_DATE + "," +
                        COLUMN_REVERS_MIGRATION + DATA_TYPE_DATE + "," +
                        COLUMN_STATUS + DATA_TYPE_TEXT + "," +
                        COLUMN_CONTACTPERSON + DATA_TYPE_TEXT + "," +
                        COLUMN_DESIGNATION + DATA_TYPE_TEXT + "," +
                        COLUMN_MOBILE + DATA_TYPE_INT + "," +
                        COLUMN_TELEPHONE + DATA_TYPE_TEXT + "," +
                        COLUMN_EXPECTEDDATE + DATA_TYPE_DATE + "," +
                        COLUMN_DISCUSSION + DATA_TYPE_TEXT + "," +
                        COLUMN_FEEDBACK + DATA_TYPE_TEXT + "," +
                        COLUMN_EMAIL + DATA_TYPE_TEXT + "," +
                        COLUMN_YEAR + DATA_TYPE_TEXT + "," +
                        COLUMN_MONTH + DATA_TYPE_TEXT + "," +
                        COLUMN_APPLICATION_REGISTER + DATA_TYPE_DATE + "," +
                        COLUMN_FLAG + DATA_TYPE_TEXT + "," +
                        COLUMN_VISIT_TYPE + DATA_TYPE_TEXT + "," +
                        COLUMN_LATITUDE + DATA_TYPE_TEXT + "," +
                        COLUMN_LONGITUDE + DATA_TYPE_TEXT + "," +
                        COLUMN_NEXT_VISIT_TYPE + DATA_TYPE_TEXT + "," +
                        COLUMN_ACTIVITY_ONSITE + DATA_TYPE_TEXT + "," +
                        COLUMN_PLANNED_DATE + DATA_TYPE_DATE + "," +
                        COLUMN_POPULAR_SOCIETY_NAME + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_IN_DISCUSSION_STATUS + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_IN_DISCUSSION_REASON_ID + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_INTERESTED_DATE + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_INTERESTED_STATUS + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_YES_NO_REASON_ID + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_NEEDS_TIME_STATUS + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_NEED_TIME_REASON_ID + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_EXPECTED_TIMELINE_ID + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_OTHER_REMARK + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_OTHER_REASON + DATA_TYPE_TEXT + "," +
                        COLUMN_PREMISE_ACTIVITY_CLOSED + DATA_TYPE_TEXT + ")";

        public static final String TABLE_CUSTOMER_FEEDBACK_MASTER = "CUSTOMER_FEEDBACK";
        /**
         * ON CONFLICT REPLACE means inserting a description that is already present deletes the
         * old row and inserts the new one instead of failing, so reloading the same list leaves
         * one copy of each value.
         */
        public static final String CREATE_TABLE_CUSTOMER_FEEDBACK_MASTER = "CREATE TABLE IF NOT EXISTS " + TABLE_CUSTOMER_FEEDBACK_MASTER + "(" +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + "," +
                "UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";

        public static final String TABLE_ACTIVITY_TYPE_MASTER = "ACTIVITY_TYPE";
        /**
         * Same shape and conflict rule as the feedback table: one DESCRIPTION column, unique, with
         * duplicates replaced.
         */
        public static final String CREATE_TABLE_ACTIVITY_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTIVITY_TYPE_MASTER + "(" +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + "," +
                "UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";

        public static final String CUSTOMER_INTERESTED_MASTER = "RMP_CUSTOMER_INTERESTED_MASTER";
        /**
         * Uniqueness covers DESCRIPTION only, so a new row with the same description but a
         * different SRNO or STATUS replaces the earlier row rather than adding a second one.
         */
        public static final String CREATE_TABLE_CUSTOMER_INTERESTED_MASTER = "CREATE TABLE IF NOT EXISTS " + CUSTOMER_INTERESTED_MASTER + "(" +
                COLUMN_SRNO + DATA_TYPE_TEXT + "," +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + "," +
                COLUMN_STATUS + DATA_TYPE_TEXT + "," +
                "UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";

        public static final String INTERESTED_TIMELINE_MASTER = "RMP_INTERESTED_TIMELINE_MASTER";
        /**
         * Like the customer-interested table, minus the STATUS column; SRNO is stored as TEXT and
         * does not take part in the unique constraint.
         */
        public static final String CREATE_TABLE_INTERESTED_TIMELINE_MASTER = "CREATE TABLE IF NOT EXISTS " + INTERESTED_TIMELINE_MASTER + "(" +
                COLUMN_SRNO + DATA_TYPE_TEXT + "," +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + "," +
                "UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";

        public static final String STATUS_PENDING_MASTER = "RMP_STATUS_PENDING_MASTER";
        /**
         * Same layout as the timeline table: SRNO and DESCRIPTION, with the unique description
         * deciding which row survives a duplicate insert.
         */
        public static final String CREATE_TABLE_STATUS_PENDING_MASTER = "CREATE TABLE IF NOT EXISTS " + STATUS_PENDING_MASTER + "(" +
                COLUMN_SRNO + DATA_TYPE_TEXT + "," +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + "," +
                "UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";

        /**
         * Drops the main visit table and all of its rows; the lookup tables are untouched and each
         * has its own DROP statement below.
         */
        public static final String SQL_DELETE_PMP_MASTER_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * With IF EXISTS this succeeds even when the table was never created.
         */
        public static final String DELETE_TABLE_STATUS_PENDING_MASTER =
                "DROP TABLE IF EXISTS " + STATUS_PENDING_MASTER;

        /**
         * Each drop names one table, so removing everything takes all six DROP statements.
         */
        public static final String DELETE_TABLE_CUSTOMER_INTERESTED_MASTER =
                "DROP TABLE IF EXISTS " + CUSTOMER_INTERESTED_MASTER;

        /**
         * After this drop, running the matching CREATE ... IF NOT EXISTS statement builds an empty
         * table again.
         */
        public static final String DELETE_TABLE_CUSTOMER_FEEDBACK_MASTER =
                "DROP TABLE IF EXISTS " + TABLE_CUSTOMER_FEEDBACK_MASTER;

        /**
         * Drops the activity-type lookup; its CREATE counterpart is
         * CREATE_TABLE_ACTIVITY_TYPE_MASTER.
         */
        public static final String DELETE_TABLE_ACTIVITY_TYPE_MASTER =
                "DROP TABLE IF EXISTS " + TABLE_ACTIVITY_TYPE_MASTER;

        /**
         * Drops the timeline lookup; its CREATE counterpart is
         * CREATE_TABLE_INTERESTED_TIMELINE_MASTER.
         */
        public static final String DELETE_TABLE_INTERESTED_TIMELINE_MASTER =
                "DROP TABLE IF EXISTS " + INTERESTED_TIMELINE_MASTER;
    }
}
