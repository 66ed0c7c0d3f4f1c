/*
 * Holds the table names, column names and SQL text for the Leads tables. These are a details table
 * that accepts one row per CA number, a team table, and two id-and-description lookup tables for
 * AO actions and UH statuses. Nothing here runs SQL: DBHelper executes the CREATE strings in
 * onCreate and the DROP strings in onUpgrade. Each CREATE string joins column constants with the
 * type suffixes below. Renaming a constant changes only newly created tables, and existing tables
 * keep the old column until they are dropped and rebuilt.
 */
package com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase;

import android.provider.BaseColumns;

public class LeadsContract {

    /**
     * Private, so the class serves only as a holder of constants and is never instantiated.
     */
    private LeadsContract() {
    }

    /**
     * Each suffix starts with a space so it can follow a column name directly. SQLite gives NUMBER
     * the NUMERIC affinity, so text that reads as a number is stored as one: inserting "05" keeps
     * 5.
     */
    private static final String NUMBER_TYPE = " NUMBER";
    /**
     * SQLite gives VARCHAR the TEXT affinity and enforces no length limit.
     */
    private static final String VARCHAR_TYPE = " VARCHAR";
    private static final String DATA_TYPE_TEXT = " TEXT";
    private static final String BLOB_TYPE = " BLOB";

    /**
     * Implementing BaseColumns also brings in the _ID and _COUNT name constants alongside the ones
     * declared here.
     */
    public static class LeadsEntry implements BaseColumns {

        /**
         * Starts Vigilance Table Columns
         */
        public static final String COLUMN_SRNO = "SRNO";
        /**
         * PAYROLL, NAME, ROLE, ZONE and the two access columns belong to VIGILANCETEAM. SRNO and
         * the other column constants down to the end marker make up VIGI_DIGI_DETAILS.
         */
        public static final String COLUMN_PAYROLL = "PAYROLL";
        public static final String COLUMN_NAME = "NAME";
        public static final String COLUMN_TRANSACTION_DATE = "TRANSACTION_DATE";
        public static final String COLUMN_UNIT_HEAD_PAYROLL = "UNIT_HEAD_PAYROLL";
        public static final String COLUMN_WORK_CENTER = "WORK_CENTER";
        public static final String COLUMN_ROLE = "ROLE";
        public static final String COLUMN_VIGI_DIGI_ACCESS = "VIGI_DIGI_ACCESS";
        public static final String COLUMN_SIR_ACCESS = "SIR_ACCESS";
        public static final String COLUMN_ZONE = "ZONE";
        public static final String COLUMN_METER_NO = "METER_NO";
        /**
         * The details table makes this UNIQUE with ON CONFLICT IGNORE. A second insert with the
         * same CA number is dropped and the first row is kept. Rows with a NULL CA number are all
         * accepted, since SQLite treats NULLs as distinct.
         */
        public static final String COLUMN_CA_NUMBER = "CA_NUMBER";
        public static final String COLUMN_UH_RECEIVED_DATE = "UH_RECEIVED_DATE";
        public static final String COLUMN_CUSTOMER_NAME = "CUSTOMER_NAME";
        public static final String COLUMN_PROCESSING_GROUP = "PROCESSING_GROUP";
        public static final String COLUMN_PROCESSING_GROUP_NAME = "PROCESSING_GROUP_NAME";
        /**
         * UH_STATUS, AO_ACTION and LEAD_SOURCE_CODE use NUMBER, while the date columns near them
         * are VARCHAR text and sort by their string form.
         */
        public static final String COLUMN_UH_STATUS = "UH_STATUS";
        public static final String COLUMN_UH_ASSIGN_DATE = "UH_ASSIGN_DATE";
        public static final String COLUMN_LEAD_ORDERNO = "LEAD_ORDERNO";
        public static final String COLUMN_AO_PAYROLL = "AO_PAYROLL";
        public static final String COLUMN_AO_ACTION = "AO_ACTION";
        public static final String COLUMN_AO_ACTION_DATE = "AO_ACTION_DATE";
        public static final String COLUMN_LEAD_SOURCE_CODE = "LEAD_SOURCE_CODE";
        public static final String COLUMN_SIR_ORDERNO = "SIR_ORDERNO";
        public static final String COLUMN_REF_METER_NO = "REF_METER_NO";
        public static final String COLUMN_METER_READING_NO = "METER_READING_NO";
        /**
         * The four LOAD columns are VARCHAR, so numbers put into them are stored as text, and
         * sorting puts "10" before "9".
         */
        public static final String COLUMN_LOAD_R = "LOAD_R";
        public static final String COLUMN_LOAD_Y = "LOAD_Y";
        public static final String COLUMN_LOAD_B = "LOAD_B";
        public static final String COLUMN_LOAD_N = "LOAD_N";
        public static final String COLUMN_REMARKS = "REMARKS";
        public static final String COLUMN_ADDRESS = "ADDRESS";
        /**
         * Five photo slots stored as TEXT, kept apart from the literal PHOTO TEXT column in the
         * CREATE statement. Nothing in the schema ties PHOTO_COUNT to how many slots are filled.
         */
        public static final String COLUMN_PHOTO_1 = "PHOTO_1";
        public static final String COLUMN_PHOTO_2 = "PHOTO_2";
        public static final String COLUMN_PHOTO_3 = "PHOTO_3";
        public static final String COLUMN_PHOTO_4 = "PHOTO_4";
        public static final String COLUMN_PHOTO_5 = "PHOTO_5";
        public static final String COLUMN_PHOTO_COUNT = "PHOTO_COUNT";
        /**
         * FLAG is NUMBER while MOBILE_DELETE_FLAG is VARCHAR, so the same digit is stored as an
         * integer in one and as text in the other.
         */
        public static final String COLUMN_FLAG = "FLAG";
        public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
        /**
         * The only column with a default. When an insert omits it, SQLite fills in the device's
         * local time as text in YYYY-MM-DD HH:MM:SS form.
         */
        public static final String COLUMN_MOBILE_TRANSACTION_DATE = "MOBILE_TRANSACTION_DATE";
        /**
         * Ends Vigilance Table Columns
         */

        /**
         * Starts UH_STATUS & AO_ACTION Columns
         */
        public static final String COLUMN_ID = "ID";
        /**
         * ID and DESCRIPTION form both lookup tables, and ID is also the first column of
         * VIGILANCETEAM. None of these tables declares a key, so repeated ids are stored as
         * separate rows.
         */
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
        /**
         * Ends UH_STATUS & AO_ACTION Columns
         */

        /**
         * Starts Vigilance Table Queries
         */
        public static final String TABLE_VIGI_DIGI_DETAILS = "VIGI_DIGI_DETAILS";
        /**
         * IF EXISTS lets onUpgrade run this even when the table was never created.
         */
        public static final String DELETE_TABLE_VIGI_DIGI_DETAILS = "DROP TABLE IF EXISTS " + TABLE_VIGI_DIGI_DETAILS;
        /**
         * ABNORMALITY_TYPE and PHOTO are written as literals with no matching constants. The table
         * constraint at the end makes CA_NUMBER unique and resolves clashes by IGNORE.
         */
        public static final String CREATE_TABLE_VIGI_DIGI_DETAILS = "CREATE TABLE IF NOT EXISTS " + TABLE_VIGI_DIGI_DETAILS
                + "(" + COLUMN_SRNO + NUMBER_TYPE + "," + COLUMN_TRANSACTION_DATE + VARCHAR_TYPE + "," +
                COLUMN_UNIT_HEAD_PAYROLL + VARCHAR_TYPE + "," + COLUMN_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_CA_NUMBER + VARCHAR_TYPE + "," + COLUMN_UH_RECEIVED_DATE + VARCHAR_TYPE + "," +
                COLUMN_CUSTOMER_NAME + VARCHAR_TYPE + ",ABNORMALITY_TYPE VARCHAR," +
                COLUMN_UH_STATUS + NUMBER_TYPE + "," +
                COLUMN_UH_ASSIGN_DATE + VARCHAR_TYPE + "," + COLUMN_LEAD_ORDERNO + VARCHAR_TYPE + "," +
                COLUMN_AO_PAYROLL + VARCHAR_TYPE + "," + COLUMN_AO_ACTION + NUMBER_TYPE + "," +
                COLUMN_AO_ACTION_DATE + VARCHAR_TYPE + "," + COLUMN_LEAD_SOURCE_CODE + NUMBER_TYPE + "," +
                COLUMN_SIR_ORDERNO + VARCHAR_TYPE + "," + COLUMN_REF_METER_NO + VARCHAR_TYPE + "," +
                COLUMN_METER_READING_NO + VARCHAR_TYPE + "," + COLUMN_LOAD_R + VARCHAR_TYPE + "," +
                COLUMN_LOAD_Y + VARCHAR_TYPE + "," + COLUMN_LOAD_B + VARCHAR_TYPE + "," +
                COLUMN_LOAD_N + VARCHAR_TYPE + "," + COLUMN_REMARKS + VARCHAR_TYPE + "," +
                COLUMN_WORK_CENTER + VARCHAR_TYPE + "," + COLUMN_ADDRESS + VARCHAR_TYPE + ",PHOTO TEXT," + COLUMN_PROCESSING_GROUP + VARCHAR_TYPE + ","
                + COLUMN_PROCESSING_GROUP_NAME + VARCHAR_TYPE + ","
                + COLUMN_PHOTO_1 + DATA_TYPE_TEXT + "," + COLUMN_PHOTO_2 + DATA_TYPE_TEXT + ","
                + COLUMN_PHOTO_3 + DATA_TYPE_TEXT + "," + COLUMN_PHOTO_4 + DATA_TYPE_TEXT + ","
                + COLUMN_PHOTO_5 + DATA_TYPE_TEXT + "," + COLUMN_PHOTO_COUNT + NUMBER_TYPE
                + "," + COLUMN_FLAG + NUMBER_TYPE + "," + COLUMN_MOBILE_DELETE_FLAG + VARCHAR_TYPE + ","
                + COLUMN_MOBILE_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime')),UNIQUE  (" + COLUMN_CA_NUMBER + ")"
                + " ON CONFLICT IGNORE )";
        /**
         * Ends Vigilance Table Queries
         */

        /**
         * Starts VIGILANCETEAM Table Queries
         */
        public static final String TABLE_VIGILANCETEAM = "VIGILANCETEAM";
        /**
         * Dropped by onUpgrade; the matching CREATE string below lists ID, NAME, PAYROLL, ROLE,
         * VIGI_DIGI_ACCESS, ZONE and SIR_ACCESS.
         */
        public static final String DELETE_TABLE_VIGILANCETEAM = "DROP TABLE IF EXISTS " + TABLE_VIGILANCETEAM;
        /**
         * Ends VIGILANCETEAM Table Queries
         */

        /**
         * Starts AO_ACTION_MASTER Table Queries
         */
        public static final String TABLE_VIGI_DIGI_AO_ACTION_MASTER = "VIGI_DIGI_AO_ACTION_MASTER";
        /**
         * DBHelper.replaceAoActionMaster empties this table with DELETE, so only onUpgrade drops
         * the table itself.
         */
        public static final String DELETE_TABLE_VIGI_DIGI_AO_ACTION_MASTER = "DROP TABLE IF EXISTS " + TABLE_VIGI_DIGI_AO_ACTION_MASTER;
        /**
         * Ends AO_ACTION_MASTER Table Queries
         */

        /**
         * Starts UH_STATUS_MASTER Table Queries
         */
        public static final String TABLE_VIGI_DIGI_UH_STATUS_MASTER = "VIGI_DIGI_UH_STATUS_MASTER";
        /**
         * Same as the AO action table: dropped only by onUpgrade, and refilled row by row by
         * DBHelper.replaceUhStatusMaster.
         */
        public static final String DELETE_TABLE_VIGI_DIGI_UH_STATUS_MASTER = "DROP TABLE IF EXISTS " + TABLE_VIGI_DIGI_UH_STATUS_MASTER;
        /**
         * Ends UH_STATUS_MASTER Table Queries
         */

        /**
         * Starts CREATE VIGILANCETEAM Table Queries
         */
        public static final String CREATE_TABLE_VIGILANCETEAM = "CREATE TABLE IF NOT EXISTS "
                + TABLE_VIGILANCETEAM + "(" + COLUMN_ID + NUMBER_TYPE + "," +
                COLUMN_NAME + VARCHAR_TYPE + "," + COLUMN_PAYROLL + VARCHAR_TYPE + "," +
                COLUMN_ROLE + VARCHAR_TYPE + "," + COLUMN_VIGI_DIGI_ACCESS + VARCHAR_TYPE + "," +
                COLUMN_ZONE + VARCHAR_TYPE + "," + COLUMN_SIR_ACCESS + VARCHAR_TYPE + ");";
        /**
         * Ends VIGILANCETEAM Table Queries
         */

        /**
         * Starts CREATE AO_ACTION_MASTER Table Queries
         */
        public static final String CREATE_TABLE_VIGI_DIGI_AO_ACTION_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_VIGI_DIGI_AO_ACTION_MASTER + "(" + COLUMN_ID + NUMBER_TYPE + "," +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + ");";
        /**
         * Ends AO_ACTION_MASTER Table Queries
         */

        /**
         * Starts CREATE UH_STATUS_MASTER Table Queries
         */
        public static final String CREATE_TABLE_VIGI_DIGI_UH_STATUS_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_VIGI_DIGI_UH_STATUS_MASTER + "(" + COLUMN_ID + NUMBER_TYPE + "," +
                COLUMN_DESCRIPTION + DATA_TYPE_TEXT + ");";
        /**
         * Ends UH_STATUS_MASTER Table Queries
         */

    }
}
