/*
 * Defines the names and CREATE TABLE statements of the local database: a vehicle table keyed by
 * registration number, a daily entry table keyed by a uuid string, and a check list table holding
 * many tag and value rows per daily entry uuid. The insert and query code use these constants, so
 * column names stay the same in every statement.
 */
package com.peltavel.easegis.carcheck.database;

import android.provider.BaseColumns;

public final class CarCheckContract {

   public static final String DATABASE_NAME="entryDatabase";
   public static final int DATABASE_VERSION=1;

   private CarCheckContract()
   {
    // to prevent instantiation of this class
   }


    /* Inner classes that define table contents */

   /*For creating vehicle table*/
    public static class Vehicle implements BaseColumns
   {
       /**
        * regNo is the primary key, so inserting a registration number that already exists fails
        * for that row.
        */
       public static final String TABLE_NAME="VehicleDetails";
       public static final String COLUMN_NAME_REG_NO="regNo";
       public static final String COLUMN_NAME_TYPE="type";

       //create statements
       public static final String CREATE_VEHICLE_TABLE = "CREATE TABLE "
               +TABLE_NAME+"("
               +COLUMN_NAME_REG_NO+" TEXT PRIMARY KEY, "
               +COLUMN_NAME_TYPE+" TEXT )";
   }

    /*for creating daily entry table*/

    public static class DailyEntry implements BaseColumns
    {
        public static final String TABLE_NAME="DailyEntry";
        public static final String COLUMN_LIST_UUID="uuid";
        public static final String COLUMN_DATE_TIME="dateTime";
        public static final String COLUMN_VEHICLE_TYPE="type";
        public static final String COLUMN_VEHICLE_NO="vehicleNo";
        /**
         * currentReading is the only INTEGER column; QueryHelper still reads it back with
         * getString.
         */
        public static final String COLUMN_CURRENT_READING="currentReading";
        public static final String COLUMN_DRIVER_NAME="driverName";
        public static final String COLUMN_COMMENT = "comment";
        public static final String COLUMN_SYNC_STATUS = "syncStatus";

        //created statement
        public static final String CREATE_DAILY_ENTRY_TABLE = "CREATE TABLE "
                +TABLE_NAME+"("
                +COLUMN_LIST_UUID+" TEXT PRIMARY KEY , "
                +COLUMN_DATE_TIME+" TEXT , "
                +COLUMN_VEHICLE_TYPE+" TEXT , "
                +COLUMN_VEHICLE_NO+" TEXT , "
                +COLUMN_CURRENT_READING+" INTEGER , "
                +COLUMN_DRIVER_NAME+" TEXT , "
                +COLUMN_COMMENT+" TEXT , "
                +COLUMN_SYNC_STATUS+" TEXT )";
    }

    /*for creating check list table*/
    public static class CheckListEntry implements BaseColumns
    {
        /**
         * CheckList has no primary key, so one uuid can own many tag rows; SQLite enforces the
         * foreign key to DailyEntry.uuid only when foreign key support is switched on for the
         * connection.
         */
        public static final String TABLE_NAME="CheckList";
        public static final String COLUMN_LIST_UUID="uuid";
        public static final String COLUMN_TAG="tag";
        public static final String COLUMN_VALUE="value";

        //created statement
        public static final String CREATE_CHECK_LIST_TABLE = "CREATE TABLE "
                +TABLE_NAME+"("
                +COLUMN_LIST_UUID+" TEXT  , "
                +COLUMN_TAG+" TEXT , "
                +COLUMN_VALUE+" TEXT , "
                +" FOREIGN KEY("+COLUMN_LIST_UUID+") REFERENCES "+DailyEntry.TABLE_NAME+"("+DailyEntry.COLUMN_LIST_UUID+"))";
    }
}
