/*
 * Builds the SQL text for the app's database: the file name, type and keyword fragments, and, in
 * MTDTableEntry, the table and column names from which the CREATE and DROP statements are
 * assembled. DBHelper runs these statements and builds its queries from the same names, so
 * renaming a constant here changes both the schema and those queries.
 */
package com.peltavel.easegis.mtd.dbHelper;

import android.provider.BaseColumns;

public class DBTables {

	/**
	 * Each type and keyword fragment begins with a space so it can follow a name directly;
	 * DATA_TYPE_TEXT and TEXT_TYPE hold the same value.
	 */
	public static final String DATA_TYPE_TEXT = " TEXT";

	public static final String COMMA_SEP = ",";
	public static final String SPACE = " ";

	/* Databases */
	public static final String DATABASE_NAME = "MTD_Master.db";

	public static final String TEXT_TYPE = " TEXT";
	/**
	 * In SQLite, NUMBER gives a column numeric affinity and VARCHAR gives text affinity because
	 * the name contains CHAR; no length limit is enforced for VARCHAR.
	 */
	public static final String NUMBER_TYPE = " NUMBER";
	public static final String VARCHAR_TYPE = " VARCHAR";
	public static final String DOUBLE_TYPE = " DOUBLE";
	public static final String BLOB_TYPE = " BLOB";
	public static final String INT_TYPE = " INTEGER";
	public static final String AUTOINCREMENT = " AUTOINCREMENT";
	public static final String NOT_NULL = " NOT NULL";
	public static final String DEFAULT = " DEFAULT";
	public static final String UNIQUE = " UNIQUE";
	public static final String PRIMARY_KEY = " PRIMARY KEY";

	/**
	 * Implementing BaseColumns brings in the inherited _ID and _COUNT names, but the tables below
	 * use their own ID column instead.
	 */
	public static class MTDTableEntry implements BaseColumns {

		public static final String TABLE_PHYSICAL_STATUS_MASTER = "PHYSICAL_STATUS_MASTER";
		public static final String COLUMN_ID = "ID";
		public static final String COLUMN_DESCRIPTION = "DESCRIPTION";

		/**
		 * Joining SPACE with NUMBER_TYPE produces two spaces, which SQL ignores, giving CREATE
		 * TABLE IF NOT EXISTS PHYSICAL_STATUS_MASTER(ID  NUMBER,DESCRIPTION  VARCHAR). No key or
		 * uniqueness is declared, so duplicate IDs are accepted.
		 */
		public static final String CREATE_PHYSICAL_STATUS_MASTER = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_PHYSICAL_STATUS_MASTER
				+ "("
				+ COLUMN_ID + SPACE + NUMBER_TYPE + COMMA_SEP
				+ COLUMN_DESCRIPTION + SPACE + VARCHAR_TYPE + ")";

		/**
		 * Drops the whole table, not just its rows.
		 */
		public static final String DELETE_PHYSICAL_STATUS_MASTER = "DROP TABLE IF EXISTS "+TABLE_PHYSICAL_STATUS_MASTER;


		public static final String TABLE_RTC_STATUS_MASTER = "RTC_STATUS_MASTER";

		/**
		 * Same two-column layout as the physical-status table, reusing COLUMN_ID and
		 * COLUMN_DESCRIPTION.
		 */
		public static final String CREATE_RTC_STATUS_MASTER = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_RTC_STATUS_MASTER
				+ "("
				+ COLUMN_ID + SPACE + NUMBER_TYPE + COMMA_SEP
				+ COLUMN_DESCRIPTION + SPACE + VARCHAR_TYPE + ")";

		public static final String DELETE_TABLE_RTC_STATUS_MASTER = "DROP TABLE IF EXISTS "+TABLE_RTC_STATUS_MASTER;


		public static final String TABLE_MTD_DETAILS = "MTD_DETAILS";
		public static final String COLUMN_MOBILE_TRANSACTION_DATE = "MOBILE_TRANSACTION_DATE";
		public static final String COLUMN_METER_NO = "METER_NO";
		public static final String COLUMN_SAP_STATUS = "SAP_STATUS";
		public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
		public static final String COLUMN_METER_READING_TYPE = "METER_READING_TYPE";
		public static final String COLUMN_METER_DOWNLOADING_DATE = "METER_DOWNLOADING_DATE";
		public static final String COLUMN_METER_READING = "METER_READING";
		public static final String COLUMN_DEPOT_READING = "DEPOT_READING";
		public static final String COLUMN_PHYSICAL_STATUS_CODE = "PHYSICAL_STATUS_CODE";
		public static final String COLUMN_RTC_STATUS_CODE = "RTC_STATUS_CODE";
		public static final String COLUMN_METER_WARRANTY_END_DATE = "METER_WARRANTY_END_DATE";
		public static final String COLUMN_METER_WITHIN_WARRANTY = "METER_WITHIN_WARRANTY";
		public static final String COLUMN_NEED_TO_SENT_SAP = "NEED_TO_SENT_SAP";
		public static final String COLUMN_SAP_SENT = "SAP_SENT";
		public static final String COLUMN_SAP_MESSAGE = "SAP_MESSAGE";
		public static final String COLUMN_DOWNLOADING_MOBILE_DELETE_FLAG = "DOWNLOADING_MOBILE_DELETE_FLAG";

		/**
		 * ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each new row an id larger than
		 * any used before, even after deletes, which lets the ID DESC sorts in DBHelper put the
		 * newest rows first. Both delete-flag columns use NUMBER, so a stored "1" is kept as the
		 * integer 1. Column order here need not match the insert code, since ContentValues names
		 * each column.
		 */
		public static final String CREATE_MTD_DETAILS = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_MTD_DETAILS
				+ "("
				+ COLUMN_ID + SPACE + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
				+ COLUMN_MOBILE_TRANSACTION_DATE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_METER_NO + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_SAP_STATUS + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_MOBILE_DELETE_FLAG + SPACE + NUMBER_TYPE + COMMA_SEP
				+ COLUMN_METER_READING_TYPE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_METER_DOWNLOADING_DATE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_METER_READING + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_DEPOT_READING + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_PHYSICAL_STATUS_CODE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_RTC_STATUS_CODE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_METER_WARRANTY_END_DATE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_METER_WITHIN_WARRANTY + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_NEED_TO_SENT_SAP + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_SAP_SENT + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_SAP_MESSAGE + SPACE + VARCHAR_TYPE + COMMA_SEP
				+ COLUMN_DOWNLOADING_MOBILE_DELETE_FLAG + SPACE + NUMBER_TYPE + ")";
	}
}
