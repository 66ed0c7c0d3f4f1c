/*
 * Names the FIR table and its columns, and builds the SQL DBHelper runs to create and drop that
 * table. DBHelper uses these same constants to write and read FIRModel fields.
 */
package com.peltavel.easegis.vigilance.activity.fir.db;

import android.provider.BaseColumns;

public class FIRContract {

    /**
     * The private constructor stops instances; only the nested constants are used.
     */
    private FIRContract() {}

    /**
     * SRNO is this table's key. The _ID column name inherited from BaseColumns is not part of the
     * CREATE statement.
     */
    public static class FIREntry implements BaseColumns {
        public static final String TABLE_FIR = "VIGI_DIGI_FIR";

        public static final String COLUMN_SRNO = "SRNO";
        public static final String COLUMN_COMPLAINANT_NAME = "COMPLAINANT_NAME";
        public static final String COLUMN_FIR_DATE = "FIR_DATE";
        public static final String COLUMN_POLICE_STATION = "POLICE_STATION";
        public static final String COLUMN_FIR_NO = "FIR_NO";
        public static final String COLUMN_FIR_TYPE = "FIR_TYPE";
        public static final String COLUMN_DISTRIBUTOR_NAME = "DISTRIBUTOR_NAME";
        public static final String COLUMN_MOBILE_TRANSACTION_DATE = "MOBILE_TRANSACTION_DATE";
        public static final String COLUMN_PAYROLL = "PAYROLL";
        public static final String COLUMN_POLICE_COMPLAINT_NO = "POLICE_COMPLAINT_NO";
        public static final String COLUMN_POLICE_COMPLAINT_DATE = "POLICE_COMPLAINT_DATE";
        public static final String COLUMN_ORDER_NO = "ORDER_NO";
        public static final String COLUMN_DISTRIBUTOR_COUNT = "DISTRIBUTOR_COUNT";
        public static final String COLUMN_CHARGESHEET_DATE = "CHARGESHEET_DATE";
        public static final String COLUMN_ACTION_DATE = "ACTION_DATE";
        public static final String COLUMN_ACTION_TYPE = "ACTION_TYPE";
        public static final String COLUMN_IO_NAME = "IO_NAME";

        /**
         * SRNO is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each row a new, rising id and
         * never reuses one. MOBILE_TRANSACTION_DATE is the only column with a default: the local
         * date and time at insert, used when an insert leaves it out.
         */
        public static final String CREATE_FIR_MASTER_TABLE = "CREATE TABLE " + TABLE_FIR+ " ("
                + COLUMN_SRNO + DataTypes.DATA_TYPE_INT + DataTypes.PRIMARY_KEY + DataTypes.AUTO_INCREMENT + ","
                + COLUMN_COMPLAINANT_NAME+ DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_FIR_DATE + DataTypes.DATA_TYPE_DATE + ","
                + COLUMN_POLICE_STATION + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_FIR_NO + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_FIR_TYPE + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_DISTRIBUTOR_NAME + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_PAYROLL + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_POLICE_COMPLAINT_NO + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_POLICE_COMPLAINT_DATE + DataTypes.DATA_TYPE_DATE + ","
                + COLUMN_ORDER_NO + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_DISTRIBUTOR_COUNT + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_CHARGESHEET_DATE + DataTypes.DATA_TYPE_DATE + ","
                + COLUMN_ACTION_DATE + DataTypes.DATA_TYPE_DATE + ","
                + COLUMN_ACTION_TYPE + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_IO_NAME + DataTypes.DATA_TYPE_TEXT + ","
                + COLUMN_MOBILE_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime')))";

        /**
         * IF EXISTS lets onUpgrade run even when the table was never created.
         */
        public static final String DELETE_FIR_MASTER_TABLE = "DROP TABLE IF EXISTS " + TABLE_FIR;
    }
}
