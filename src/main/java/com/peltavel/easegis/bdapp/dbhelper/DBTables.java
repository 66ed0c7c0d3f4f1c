/*
 * Defines the SQLite schema as string constants: column names, table names, and CREATE and DROP
 * statements for six tables, built by joining those names together. Because each CREATE string
 * uses the same column constants that queries use, renaming a constant changes the schema and the
 * queries together. A table that already exists on a device keeps its old layout, since every
 * CREATE uses IF NOT EXISTS. Each table declares one UNIQUE column with ON CONFLICT REPLACE, so
 * inserting a duplicate value deletes the old row and stores the new one instead of failing; every
 * DROP uses IF EXISTS, so it runs whether or not the table is present.
 */
package com.peltavel.easegis.bdapp.dbhelper;

import android.provider.BaseColumns;

/**
 * Holds only static constants; nothing here opens a database, so the statements take effect only
 * when other code executes them.
 */
public class DBTables {
    /**
     * Each type fragment begins with a space so it can follow a column name directly; BLOB_TYPE is
     * the one appended in the CALIST statement, giving PODIMAGE_BLOB BLOB.
     */
    private static final String BLOB_TYPE = " BLOB";
    private static final String DATA_TYPE_TEXT = " TEXT";
    private static final String VARCHAR_TYPE = " VARCHAR";
    private static final String DOUBLE_TYPE = " DOUBLE";
    private static final String NUMBER_TYPE = " NUMBER";

    /**
     * Implementing BaseColumns adds the _ID and _COUNT name constants, but the tables below key on
     * their own columns, SRNO for CALIST and MRU for MRULIST, and declare no _id column.
     */
    public static class BDTablesEntry implements BaseColumns {

        /*----------- Table BDTS_CALIST Columns---------*/

        public static final String COLUMN_SR_NO = "SRNO";
        /**
         * Like most CALIST columns these are VARCHAR, so SQLite gives them TEXT affinity and
         * stores numbers written to them as text.
         */
        public static final String COLUMN_COID = "COID";
        public static final String COLUMN_COID_TYPE = "COIDTYPE";
        /**
         * CANO is the CALIST uniqueness key: saving a row whose CANO already exists deletes the
         * earlier row, and the new row's SRNO is assigned afresh unless the insert supplies it.
         */
        public static final String COLUMN_CANO = "CANO";
        public static final String COLUMN_CANAME = "CANAME";
        /**
         * Account coordinates are VARCHAR rather than numeric, so callers must parse them; the
         * home-address coordinates in CAListModel are doubles by contrast.
         */
        public static final String COLUMN_LATITUDE = "LATITUDE";
        public static final String COLUMN_LONGITUDE = "LONGITUDE";
        public static final String COLUMN_BDREMARK = "BDREMARK";
        public static final String COLUMN_ADDRESS1 = "ADDRESS1";
        public static final String COLUMN_ADDRESS2 = "ADDRESS2";
        public static final String COLUMN_ADDRESS3 = "ADDRESS3";
        public static final String COLUMN_ADDRESS4 = "ADDRESS4";
        public static final String COLUMN_HOMEADDR_LATITUDE = "HOMEADDR_LATITUDE";
        public static final String COLUMN_HOMEADDR_LONGITUDE = "HOMEADDR_LONGITUDE";
        public static final String COLUMN_SERVICENO = "SERVICENO";
        public static final String COLUMN_CYCLE = "CYCLE";
        public static final String COLUMN_BOOKNO = "BOOKNO";
        public static final String COLUMN_UNIT = "UNIT";
        public static final String COLUMN_DIVISION = "DIVISION";
        public static final String COLUMN_BDSTATUS = "BDSTATUS";
        /**
         * The POD image has two columns: PODIMAGE is VARCHAR, while PODIMAGE_BLOB is the only BLOB
         * column in the schema.
         */
        public static final String COLUMN_PODIMAGEBLOB = "PODIMAGE_BLOB";
        public static final String COLUMN_BILLMONTH = "BILLMONTH";
        public static final String COLUMN_SAVED_BILLMONTH = "SAVED_BILLMONTH";
        public static final String COLUMN_PODIMAGE = "PODIMAGE";
        public static final String COLUMN_PODFLAG = "PODFLAG";
        public static final String COLUMN_BDBOY_LATITUDE = "BDBOY_LATITUDE";
        public static final String COLUMN_BDBOY_LONGITUDE = "BDBOY_LONGITUDE";
        public static final String COLUMN_BDBOY_ACCURACY = "BDBOY_ACCURACY";
        public static final String COLUMN_SAPMOBILE_NO = "SAP_MOBILENO";
        public static final String COLUMN_CONSUMER_MOBILE_NO = "CONSUMER_MOBILENO";
        public static final String COLUMN_EMAIL_ID = "EMAIL_ID";
        public static final String COLUMN_BDREASON = "BDREASON";
        public static final String COLUMN_MOBILE_REASON = "MOBILEREASON";
        /**
         * ISSUBMIT defaults to 0 and INSERTED_SOURCE to APP when an insert leaves them out.
         */
        public static final String COLUMN_ISSUBMIT = "ISSUBMIT";
        public static final String COLUMN_INSERTED_SOURCE = "INSERTED_SOURCE";
        public static final String COLUMN_POSTINGDATE = "POSTINGDATE";
        /**
         * The mixed case does not matter to SQLite, which matches column names regardless of case.
         */
        public static final String COLUMN_UPDATE_DATE = "Update_Date";
        /**
         * MOBILE_TRANSACTION_DATE is the only DATETIME column; both CALIST and MRULIST default it
         * to the device's local date and time at insert through datetime('now','localtime').
         */
        public static final String COLUMN_MOBILE_TRANSACTION_DATE = "MOBILE_TRANSACTION_DATE";




        /*----------- Table BDTS_MRULIST Columns---------*/
        public static final String COLUMN_MONTH = "MONTH";
        /**
         * MONTH and YEAR belong to MRULIST, which also reuses the CALIST names DIVISION, UNIT,
         * CYCLE, BOOKNO, POSTINGDATE and MOBILE_TRANSACTION_DATE, so the two tables share those
         * column names.
         */
        public static final String COLUMN_YEAR = "YEAR";
        public static final String COLUMN_MRU = "MRU";
        /**
         * Bill counts are VARCHAR, so SQLite compares them as text: ORDER BY TOTAL_BILLS puts '10'
         * before '9' unless the query casts them.
         */
        public static final String COLUMN_TOTAL_BILLS = "TOTAL_BILLS";
        public static final String COLUMN_PENDING_BILLS = "PENDING_BILLS";
        public static final String COLUMN_NDR_BILLS = "NDR_BILLS";
        public static final String COLUMN_DELIVERED_BILLS = "DELIVERED_BILLS";
        /**
         * MOBILE_VISIBLE_FLAG defaults to 0 when an MRULIST insert leaves it out.
         */
        public static final String COLUMN_MOBILE_VISIBLE_FLAG = "MOBILE_VISIBLE_FLAG";
        public static final String COLUMN_ATTEMPTED_BILLS = "Attempted_Bills";


        /**
         * In CALIST, SRNO is an INTEGER PRIMARY KEY, which SQLite treats as the rowid and fills in
         * when an insert omits it.
         */
        public static final String TABLE_BDTS_CALIST = "BDTS_CALIST";
        /**
         * MRULIST uses MRU as both its INTEGER PRIMARY KEY and its UNIQUE REPLACE column, so
         * inserting an existing MRU overwrites that row.
         */
        public static final String TABLE_BDTS_MRULIST = "BDTS_MRULIST";
        /**
         * The reason master and the two bill reason tables share one layout: SRNO and DESCRIPTION,
         * both VARCHAR, with DESCRIPTION unique. Loading the same description twice keeps one row
         * carrying the SRNO of the later insert.
         */
        public static final String TABLE_BDTS_MOBILE_REASON_MASTER = "MOBILE_REASON_MASTER";
        public static final String TABLE_BDTS_BILL_DELIVERED = "BILL_DELIVERED";
        public static final String TABLE_BDTS_BILL_NOT_DELIVERED = "BILL_NOT_DELIVERED";
        /**
         * GPS_DISTANCE uses TYPE in place of SRNO but is otherwise the same layout, also unique on
         * DESCRIPTION, so two rows with different TYPE and the same DESCRIPTION cannot both be
         * stored.
         */
        public static final String TABLE_BDTS_GPS_DISTANCE = "GPS_DISTANCE";
        /**
         * TYPE is private, so only statements in this class can use the constant; code outside
         * must spell the column name itself.
         */
        private static final String COLUMN_TYPE = "TYPE";
        /**
         * DESCRIPTION is the uniqueness key of all four lookup tables.
         */
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";


        /*----------CREATE Table BDTS_CALIST QUERY-------------*/

        public static final String CREATE_TABLE_BDTS_CALIST = "CREATE TABLE IF NOT EXISTS "
                + TABLE_BDTS_CALIST + "("
                + COLUMN_SR_NO + " INTEGER PRIMARY KEY" + ","
                + COLUMN_COID + " VARCHAR" + ","
                + COLUMN_COID_TYPE + " VARCHAR" + ","
                + COLUMN_CANO + " VARCHAR" + ","
                + COLUMN_CANAME + " VARCHAR" + ","
                + COLUMN_LATITUDE + " VARCHAR" + ","
                + COLUMN_LONGITUDE + " VARCHAR" + ","
                + COLUMN_BDREMARK + " VARCHAR" + ","
                + COLUMN_ADDRESS1 + " VARCHAR" + ","
                + COLUMN_ADDRESS2 + " VARCHAR" + ","
                + COLUMN_ADDRESS3 + " VARCHAR" + ","
                + COLUMN_ADDRESS4 + " VARCHAR" + ","
                + COLUMN_HOMEADDR_LATITUDE + " VARCHAR" + ","
                + COLUMN_HOMEADDR_LONGITUDE + " VARCHAR" + ","
                + COLUMN_SERVICENO + " VARCHAR" + ","
                + COLUMN_CYCLE + " VARCHAR" + ","
                + COLUMN_BOOKNO + " VARCHAR" + ","
                + COLUMN_UNIT + " VARCHAR" + ","
                + COLUMN_DIVISION + " VARCHAR" + ","
                + COLUMN_BDSTATUS + " VARCHAR" + ","
                + COLUMN_BILLMONTH + " VARCHAR" + ","
                + COLUMN_SAVED_BILLMONTH + " VARCHAR" + ","
                + COLUMN_PODIMAGE + " VARCHAR" + ","
                + COLUMN_PODIMAGEBLOB + BLOB_TYPE + ","
                + COLUMN_PODFLAG + " VARCHAR" + ","
                + COLUMN_BDBOY_LATITUDE + " VARCHAR" + ","
                + COLUMN_BDBOY_LONGITUDE + " VARCHAR" + ","
                + COLUMN_BDBOY_ACCURACY + " VARCHAR" + ","
                + COLUMN_SAPMOBILE_NO + " VARCHAR" + ","
                + COLUMN_CONSUMER_MOBILE_NO + " VARCHAR" + ","
                + COLUMN_EMAIL_ID + " VARCHAR" + ","
                + COLUMN_BDREASON + " VARCHAR" + ","
                + COLUMN_MOBILE_REASON + " VARCHAR" + ","
                + COLUMN_ISSUBMIT + " VARCHAR DEFAULT 0 " + ","
                + COLUMN_INSERTED_SOURCE + " VARCHAR DEFAULT APP " + ","
                + COLUMN_MOBILE_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime'))" + ","
                + COLUMN_POSTINGDATE + " VARCHAR" + ","
                + COLUMN_UPDATE_DATE + " VARCHAR"
                + ",UNIQUE  (" + COLUMN_CANO + ") ON CONFLICT REPLACE"
                + " );";
        /*---------CREATE TABLE BDTS_MRULIST-----------*/


        public static final String CREATE_TABLE_BDTS_MRULIST = "CREATE TABLE IF NOT EXISTS "
                + TABLE_BDTS_MRULIST + "("
                + COLUMN_MRU + " INTEGER PRIMARY KEY" + ","
                + COLUMN_MONTH + " VARCHAR" + ","
                + COLUMN_YEAR + " VARCHAR" + ","
                + COLUMN_TOTAL_BILLS + " VARCHAR" + ","
                + COLUMN_PENDING_BILLS + " VARCHAR" + ","
                + COLUMN_NDR_BILLS + " VARCHAR" + ","
                + COLUMN_DELIVERED_BILLS + " VARCHAR" + ","
                + COLUMN_DIVISION + " VARCHAR" + ","
                + COLUMN_UNIT + " VARCHAR" + ","
                + COLUMN_CYCLE + " VARCHAR" + ","
                + COLUMN_BOOKNO + " VARCHAR" + ","
                + COLUMN_MOBILE_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime'))" + ","
                + COLUMN_MOBILE_VISIBLE_FLAG + " VARCHAR DEFAULT 0 " + ","
                + COLUMN_POSTINGDATE + " VARCHAR" + ","
                + COLUMN_ATTEMPTED_BILLS + " VARCHAR"
                + ",UNIQUE  (" + COLUMN_MRU + ") ON CONFLICT REPLACE"
                + " );";

        /*--------CREATE TABLE MOBILE_REASON_MASTER---------*/

        public static final String CREATE_BDTS_MOBILE_REASON_MASTER = "CREATE TABLE IF NOT EXISTS " + TABLE_BDTS_MOBILE_REASON_MASTER + "(" + COLUMN_SR_NO + " VARCHAR," + COLUMN_DESCRIPTION + " VARCHAR,UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";
        /*-------CREATE TABLE BILL_DELIVERED REASON---------*/
        public static final String CREATE_BDTS_BILL_DELIVERED = "CREATE TABLE IF NOT EXISTS " + TABLE_BDTS_BILL_DELIVERED + "(" + COLUMN_SR_NO + " VARCHAR," + COLUMN_DESCRIPTION + " VARCHAR,UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";
        /*-------CREATE TABLE BILL_NOT_DELIVERED REASON-----------*/
        public static final String CREATE_BDTS_BILL_NOT_DELIVERED = "CREATE TABLE IF NOT EXISTS " + TABLE_BDTS_BILL_NOT_DELIVERED + "(" + COLUMN_SR_NO + " VARCHAR," + COLUMN_DESCRIPTION + " VARCHAR,UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";

        /*-------CREATE TABLE GPS_DISTANCE GPS DISTANCE SETTING-----------*/
        public static final String CREATE_BDTS_GPS_DISTANCE = "CREATE TABLE IF NOT EXISTS " + TABLE_BDTS_GPS_DISTANCE + "(" + COLUMN_TYPE + " VARCHAR," + COLUMN_DESCRIPTION + " VARCHAR,UNIQUE  (" + COLUMN_DESCRIPTION + ") ON CONFLICT REPLACE );";
        /* --------------DROP TABLE BDTS_CALIST-------------*/
        public static final String DELETE_TABLE_BDTS_CALIST = "DROP TABLE IF EXISTS " + TABLE_BDTS_CALIST;

        /*-------------DROP TABLE BDTS_MRULIST-----------*/
        public static final String DELETE_TABLE_BDTS_MRULIST = "DROP TABLE IF EXISTS " + TABLE_BDTS_MRULIST;

        /*----------DROP TABLE MOBILE_REASON_MASTER-------------*/
        public static final String DELETE_BDTS_MOBILE_REASON_MASTER = "DROP TABLE IF EXISTS " + TABLE_BDTS_MOBILE_REASON_MASTER;

        /*----------DROP TABLE BILL_DELIVERED-----------*/
        public static final String DELETE_BDTS_BILL_DELIVERED = "DROP TABLE IF EXISTS " + TABLE_BDTS_BILL_DELIVERED;

        /*----------DROP TABLE BILL_NOT_DELIVERED----------*/
        public static final String DELETE_BDTS_BILL_NOT_DELIVERED = "DROP TABLE IF EXISTS " + TABLE_BDTS_BILL_NOT_DELIVERED;

        /*----------DROP TABLE GPS_DISTANCE ----------*/
        public static final String DELETE_BDTS_GPS_DISTANCE = "DROP TABLE IF EXISTS " + TABLE_BDTS_GPS_DISTANCE;

    }

}
