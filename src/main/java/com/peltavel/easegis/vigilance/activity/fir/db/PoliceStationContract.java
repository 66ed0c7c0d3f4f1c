/*
 * Names the police-station table and builds its create and drop SQL. The table has an
 * autoincrement ID and a TEXT NAME, and it is used by DBHelper.
 */
package com.peltavel.easegis.vigilance.activity.fir.db;

import android.provider.BaseColumns;

public class PoliceStationContract {

    private PoliceStationContract() {}

    public static class PoliceStationEntry implements BaseColumns {
        public static final String TABLE_POLICE_STATION = "VIGI_DIGI_POLICE_STATION";

        public static final String COLUMN_ID = "ID";
        public static final String COLUMN_NAME = "NAME";

        /**
         * ID is filled by SQLite's autoincrement, so inserts supply only NAME.
         */
        public static final String CREATE_POLICE_STATION_MASTER_TABLE = "CREATE TABLE " + TABLE_POLICE_STATION + " ("
                + COLUMN_ID + DataTypes.DATA_TYPE_INT + DataTypes.PRIMARY_KEY + DataTypes.AUTO_INCREMENT + ","
                + COLUMN_NAME + DataTypes.DATA_TYPE_TEXT + ")";

        /**
         * IF EXISTS keeps the drop in onUpgrade from failing when the table is missing.
         */
        public static final String DELETE_POLICE_STATION_MASTER_TABLE = "DROP TABLE IF EXISTS " + TABLE_POLICE_STATION;
    }
}
