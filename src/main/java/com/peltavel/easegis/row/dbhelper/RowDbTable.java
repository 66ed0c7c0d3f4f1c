/*
 * Defines, as string constants, the SQLite schema of a local store: table and column names for a
 * set of lookup tables, CREATE TABLE IF NOT EXISTS statements built by joining those names with
 * type suffixes, and a matching DROP TABLE IF EXISTS statement for each. The nested RowDataEntry
 * class does the same for one wide ROW_INTIMATION_DETAILS table, adding a uniqueness rule on its
 * job number column. The class holds no state and runs no SQL itself. Each create statement, its
 * drop statement and the column constants that name its columns must be changed together.
 */
package com.peltavel.easegis.row.dbhelper;

import android.provider.BaseColumns;

/**
 * Only static constants live here; every statement string is fixed once the class is loaded.
 */
public class RowDbTable {

	/**
	 * These table names feed both the CREATE and the DROP statements below. Renaming one changes
	 * both strings, but a table already created under the old name stays in the database
	 * untouched.
	 */
	public static final String TABLE_ROAD_MASTER = "ROAD_DATA";
	public static final String TABLE_WARD_MASTER = "WARDNAME";
	public static final String TABLE_AGENCY_MASTER = "AGENCY";
	public static final String TABLE_CARRIAGEWAY_MASTER = "CARRIAGEWAY";
	public static final String TABLE_FOOTPATH_MASTER = "FOOTPATH";
	public static final String TABLE_EXCAVATION_MASTER = "EXCAVATION";
	public static final String TABLE_ROW_LENGTH_LIMITATION_MASTER = "LENGTH_LIMITATION";

	/**
	 * The text "ID" is held by this constant, by COLUMN_SURFACE_ID and COLUMN_WARDID, and by a
	 * literal in the division statement. They name columns in different tables, so editing one
	 * constant renames only the tables built from it.
	 */
	public static final String COLUMN_ROAD_ID = "ID";

	public static final String COLUMN_GROUP_CODE = "GROUP_CODE";
	public static final String COLUMN_GROUP_TYPE = "GROUP_TYPE";
	public static final String COLUMN_NOTIF_TYPE = "NOTIF_TYPE";
	/**
	 * Stored as VARCHAR, so SQLite gives MAXLENGTH text affinity and compares it as text. For
	 * example '9' sorts above '10', because '9' is greater than '1'.
	 */
	public static final String COLUMN_MAX_LENGTH = "MAXLENGTH";

	public static final String COLUMN_SURFACE_ID = "ID";
	/**
	 * AID is a column of both the WARDNAME and AGENCY tables, since both statements use this
	 * constant.
	 */
	public static final String COLUMN_AGENCYID = "AID";

	public static final String COLUMN_WARDID = "ID";

	public static final String TABLE_UNIT_MASTER = "UNIT_MASTER";

	public static final String COLUMN_DESIGNATION = "DESIGNATION";
	public static final String COLUMN_STREET1 = "STREET1";
	public static final String COLUMN_STREET2 = "STREET2";
	public static final String COLUMN_AREA = "AREA";
	public static final String COLUMN_CITY = "CITY";
	public static final String COLUMN_POSTALCODE = "POSTALCODE";
	public static final String COLUMN_MOBILE = "MOBILE";
	public static final String COLUMN_TELEPHONE = "TELEPHONE";
	public static final String COLUMN_UNIT_NO = "UNIT_NO";
	public static final String COLUMN_UNIT = "UNIT";
	public static final String COLUMN_DIVISION = "DIVISION";

	public static final String TABLE_WARD_ADDRESS_MASTER = "WARD_ADDRESS";
	public static final String COLUMN_DEPARTMENT = "DEPARTMENT";
	public static final String COLUMN_EXCAVATION_DIVISONCODE = "DIVISIONCODE";
	/**
	 * Holds the same text "DIVISION" as COLUMN_DIVISION, so the EXCAVATION and UNIT_MASTER tables
	 * each get a column spelled DIVISION.
	 */
	public static final String COLUMN_EXCAVATION_DIVISON = "DIVISION";
	public static final String COLUMN_LOCATION = "LOCATION";
	public static final String COLUMN_LINE1 = "LINE1";
	public static final String COLUMN_LINE2 = "LINE2";
	public static final String COLUMN_LINE3 = "LINE3";
	public static final String COLUMN_LINE4 = "LINE4";
	public static final String COLUMN_WARD = "WARD";
	/**
	 * The WARDNAME and WARD_ADDRESS tables store their zone as ZONE, while the agency, division
	 * and engineer tables use ZONE_CODE.
	 */
	public static final String COLUMN_WARDZONE = "ZONE";

	/**
	 * The four engineer tables each get their own column set, built below from the shared column
	 * constants.
	 */
	public static final String TABLE_HT_SITE_ENGINEER_MASTER = "HT_SITEENGINEER";
	public static final String TABLE_LT_SITE_ENGINEER_MASTER = "LT_SITEENGINEER";
	public static final String TABLE_HT_UTILITY_ENGINEER_MASTER = "HTUTILITYADDRESS";
	public static final String TABLE_LT_UTILITY_ENGINEER_MASTER = "LTUTILITYADDRESS";

	public static final String TABLE_DIVISION_MASTER = "DIVISION_MASTER";

	public static final String COLUMN_AGENCYNAME = "NAME";
	public static final String COLUMN_AGENCYZONE = "ZONE_CODE";
	/**
	 * COLUMN_AGENCYZONE and this constant hold the same text. The statements below only use
	 * COLUMN_ZONE_CODE, so both constants refer to the same ZONE_CODE column.
	 */
	public static final String COLUMN_ZONE_CODE = "ZONE_CODE";

	public static final String COLUMN_ROADNAME = "ROADNAME";
	public static final String COLUMN_DEPT = "DEPT";
	/**
	 * Used by both the CARRIAGEWAY and FOOTPATH tables, which have the same three columns:
	 * AGENCY_NAME, SURFACE and ID.
	 */
	public static final String COLUMN_CARRIAGEAGENCY_NAME = "AGENCY_NAME";
	public static final String COLUMN_SURFACE_NAME = "SURFACE";
	public static final String COLUMN_SAP_ZONE = "SAP_ZONE";

	public static final String COLUMN_ENGG_NAME = "EMP_NAME";

	/**
	 * Each type suffix begins with a space so it can follow a column name directly:
	 * COLUMN_ROADNAME + VARCHAR_TYPE gives "ROADNAME VARCHAR". SQLite maps declared types to
	 * affinities by substring. VARCHAR and TEXT give text affinity, DOUBLE gives real, and BLOB
	 * gives blob.
	 */
	private static final String DATA_TYPE_TEXT = " TEXT";
	/**
	 * NUMBER matches none of SQLite's affinity substrings, so it gets numeric affinity. A text
	 * value '12' is stored as the integer 12, while '12a' stays text.
	 */
	private static final String NUMBER_TYPE = " NUMBER";
	private static final String VARCHAR_TYPE = " VARCHAR";
	private static final String BLOB_TYPE = " BLOB";
	private static final String DOUBLE_TYPE = " DOUBLE";

	/**
	 * Expands to "CREATE TABLE IF NOT EXISTS ROAD_DATA(ROADNAME VARCHAR,ID NUMBER,WARD VARCHAR);".
	 * IF NOT EXISTS makes a rerun a no-op when the table exists, so a column added here reaches an
	 * existing database only after DELETE_TABLE_ROAD_MASTER drops the old table.
	 */
	public static final String CREATE_TABLE_ROAD_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_ROAD_MASTER
			+ "("
			+ COLUMN_ROADNAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ROAD_ID
			+ NUMBER_TYPE
			+ ","
			+ COLUMN_WARD
			+ VARCHAR_TYPE + ");";

	/**
	 * All five columns, including MAXLENGTH, are VARCHAR. This table has no key, so repeated
	 * inserts of the same row are all kept.
	 */
	public static final String CREATE_TABLE_ROW_LENGTH_LIMITATION_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_ROW_LENGTH_LIMITATION_MASTER
			+ "("
			+ COLUMN_DEPT
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_GROUP_TYPE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_GROUP_CODE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_NOTIF_TYPE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_MAX_LENGTH + VARCHAR_TYPE + ");";

	/**
	 * The column order is WARD, ID, AID, ZONE, so ID is position 1 in a SELECT *.
	 */
	public static final String CREATE_TABLE_WARD_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_WARD_MASTER
			+ "("
			+ COLUMN_WARD
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_WARDID + VARCHAR_TYPE + "," + COLUMN_AGENCYID
			+ VARCHAR_TYPE + "," + COLUMN_WARDZONE + VARCHAR_TYPE + ");";

	/**
	 * Three text columns: UNIT_NO, UNIT and DIVISION.
	 */
	public static final String CREATE_TABLE_UNIT_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_UNIT_MASTER
			+ "("
			+ COLUMN_UNIT_NO
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_UNIT
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_DIVISION + VARCHAR_TYPE + ");";

	/**
	 * Nine columns. Unlike the LT utility table, it stores ZONE_CODE and SAP_ZONE and has no CITY,
	 * MOBILE, TELEPHONE or UNIT_NO. Code that reads both utility tables cannot assume the same
	 * columns.
	 */
	public static final String CREATE_TABLE_HT_UTILITY_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_HT_UTILITY_ENGINEER_MASTER
			+ "("
			+ COLUMN_DEPARTMENT
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ENGG_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_DESIGNATION
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_STREET1
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_STREET2
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ZONE_CODE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_AREA
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_POSTALCODE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_SAP_ZONE + VARCHAR_TYPE + ")";

	/**
	 * Same layout as the HT site table, except that the third column is UNIT_NO where that table
	 * has ZONE_CODE.
	 */
	public static final String CREATE_TABLE_LT_SITE_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LT_SITE_ENGINEER_MASTER
			+ "("
			+ COLUMN_DEPARTMENT
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ENGG_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_UNIT_NO
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_MOBILE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_TELEPHONE + VARCHAR_TYPE + ")";

	/**
	 * Five columns. The third is ZONE_CODE, which the LT site table replaces with UNIT_NO.
	 */
	public static final String CREATE_TABLE_HT_SITE_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_HT_SITE_ENGINEER_MASTER
			+ "("
			+ COLUMN_DEPARTMENT
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ENGG_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ZONE_CODE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_MOBILE
			+ VARCHAR_TYPE
			+ "," + COLUMN_TELEPHONE + VARCHAR_TYPE + ")";

	/**
	 * Eleven columns. Its address fields include CITY and its contact fields include MOBILE,
	 * TELEPHONE and UNIT_NO, but it has no zone column.
	 */
	public static final String CREATE_TABLE_LT_UTILITY_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LT_UTILITY_ENGINEER_MASTER
			+ "("
			+ COLUMN_DEPARTMENT
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_ENGG_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_DESIGNATION
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_STREET1
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_STREET2
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_AREA
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_CITY
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_POSTALCODE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_MOBILE
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_TELEPHONE
			+ VARCHAR_TYPE
			+ "," + COLUMN_UNIT_NO + VARCHAR_TYPE + ")";

	/**
	 * The column list is identical to FOOTPATH's. Only the table name tells the two sets of
	 * surface rows apart.
	 */
	public static final String CREATE_TABLE_CARRIAGEWAY_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_CARRIAGEWAY_MASTER
			+ "("
			+ COLUMN_CARRIAGEAGENCY_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_SURFACE_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_SURFACE_ID + VARCHAR_TYPE + ");";

	/**
	 * Some statements end with ");" and others with ")". For a single statement the trailing
	 * semicolon makes no difference to SQLite.
	 */
	public static final String CREATE_TABLE_FOOTPATH_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_FOOTPATH_MASTER
			+ "("
			+ COLUMN_CARRIAGEAGENCY_NAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_SURFACE_NAME
			+ VARCHAR_TYPE
			+ "," + COLUMN_SURFACE_ID + VARCHAR_TYPE + ")";

	/**
	 * Holds LOCATION with a DIVISION name and its DIVISIONCODE, all stored as text.
	 */
	public static final String CREATE_TABLE_EXCAVATION_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_EXCAVATION_MASTER
			+ "("
			+ COLUMN_LOCATION
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_EXCAVATION_DIVISON
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_EXCAVATION_DIVISONCODE + VARCHAR_TYPE + ")";

	/**
	 * Four free address lines plus WARD and ZONE. The WARD column name is shared with WARDNAME and
	 * ROAD_DATA through COLUMN_WARD.
	 */
	public static final String CREATE_TABLE_WARD_ADDRESS_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_WARD_ADDRESS_MASTER
			+ "("
			+ COLUMN_LINE1
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_LINE2
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_LINE3
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_LINE4
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_WARD
			+ VARCHAR_TYPE + "," + COLUMN_WARDZONE + VARCHAR_TYPE + ");";

	/**
	 * NAME, AID and ZONE_CODE, all text.
	 */
	public static final String CREATE_TABLE_AGENCY_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_AGENCY_MASTER
			+ "("
			+ COLUMN_AGENCYNAME
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_AGENCYID
			+ VARCHAR_TYPE
			+ "," + COLUMN_ZONE_CODE + VARCHAR_TYPE + ");";

	/**
	 * The first column is written as the literal "ID" rather than a constant, so renaming the
	 * other "ID" constants leaves this column unchanged.
	 */
	public static final String CREATE_TABLE_DIVISION_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_DIVISION_MASTER
			+ "("
			+ "ID"
			+ VARCHAR_TYPE
			+ ","
			+ COLUMN_DIVISION
			+ VARCHAR_TYPE
			+ "," + COLUMN_ZONE_CODE + VARCHAR_TYPE + ");";

	/**
	 * IF EXISTS makes each drop succeed even when the table was never created. Dropping deletes
	 * all rows, so running a drop and then the matching create rebuilds a table empty with the
	 * current column list.
	 */
	public static final String DELETE_TABLE_ROAD_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_ROAD_MASTER;
	public static final String DELETE_TABLE_ROW_LENGTH_LIMITATION_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_ROW_LENGTH_LIMITATION_MASTER;
	public static final String DELETE_TABLE_WARD_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_WARD_MASTER;
	public static final String DELETE_TABLE_AGENCY_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_AGENCY_MASTER;
	public static final String DELETE_TABLE_HT_SITE_ENGINEER_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_HT_SITE_ENGINEER_MASTER;
	public static final String DELETE_TABLE_LT_SITE_ENGINEER_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_LT_SITE_ENGINEER_MASTER;
	public static final String DELETE_TABLE_HT_UTILITY_ENGINEER_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_HT_UTILITY_ENGINEER_MASTER;
	public static final String DELETE_TABLE_LT_UTILITY_ENGINEER_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_LT_UTILITY_ENGINEER_MASTER;

	/**
	 * These drops pair one-to-one with the remaining create statements, so every lookup table
	 * defined above has a way to be rebuilt.
	 */
	public static final String DELETE_TABLE_CARRIAGEWAY_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_CARRIAGEWAY_MASTER;
	public static final String DELETE_TABLE_DIVISION_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_DIVISION_MASTER;
	public static final String DELETE_TABLE_FOOTPATH_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_FOOTPATH_MASTER;
	public static final String DELETE_TABLE_WARD_ADDRESS_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_WARD_ADDRESS_MASTER;
	public static final String DELETE_TABLE_EXCAVATION_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_EXCAVATION_MASTER;
	public static final String DELETE_TABLE_UNIT_MASTER = "DROP TABLE IF EXISTS "
			+ TABLE_UNIT_MASTER;

	/**
	 * Inside this static nested class, simple names resolve to its own fields before the outer
	 * class's. For example, COLUMN_DEPARTMENT in the statement below is "DEPT", not the outer
	 * "DEPARTMENT". It can still use the outer private VARCHAR_TYPE. BaseColumns adds the _ID and
	 * _COUNT name constants, but the column list below is built only from this class's own names.
	 */
	public static class RowDataEntry implements BaseColumns {

		/**
		 * The drop statement at the end of this class removes this table, even though its
		 * constant's name refers to something else.
		 */
		public static final String TABLE_ROW_INTIMATION_DETAILS = "ROW_INTIMATION_DETAILS";

		// Column names
		public static final String COLUMN_COMPLAINT_NO = "COMPLAINT_NO";
		/**
		 * The statement declares UNIQUE (JOBNO) ON CONFLICT REPLACE. Inserting a row whose JOBNO
		 * already exists deletes the old row and stores the new one whole; columns left out of the
		 * new insert are not carried over. Rows with a NULL JOBNO never conflict, so any number of
		 * them can coexist.
		 */
		public static final String COLUMN_JOBID = "JOBNO";
		public static final String COLUMN_ORDERNOS = "ORDERNOS";
		/**
		 * The field name and the stored column differ: the value goes into the SAPID column.
		 */
		public static final String COLUMN_PAYROLL_NO = "SAPID";
		public static final String COLUMN_USERNAME = "USERNAME";
		/**
		 * Shadows the outer COLUMN_DEPARTMENT, so this table gets a DEPT column, not DEPARTMENT.
		 */
		public static final String COLUMN_DEPARTMENT = "DEPT";
		public static final String COLUMN_ZONE = "ZONE";
		public static final String COLUMN_NOTIFICATIONNO = "NOTIFICATIONNO";
		public static final String COLUMN_SUBSTATION_FL = "FUNC_LOC";
		public static final String COLUMN_SUBSTATION_NAME = "SUBSTATION_NAME";
		public static final String COLUMN_PILLARNO = "PILLARNO";
		public static final String COLUMN_PILLAR = "PILLAR";
		public static final String COLUMN_CIRCUIT = "CIRCUIT";
		public static final String COLUMN_CABLESIZE = "CABLESIZE";
		public static final String COLUMN_DIVISIONID = "DIVISIONID";
		public static final String COLUMN_UNIT = "UNIT";
		public static final String COLUMN_GROUPCODE = "GROUPCODE";
		/**
		 * Despite the field name, the column is AGENCYID.
		 */
		public static final String COLUMN_AGENCY_NAME = "AGENCYID";
		public static final String COLUMN_WARD_NAME = "WARD_NAME";
		public static final String COLUMN_WARD_ID = "WARDID";
		public static final String COLUMN_ADDRESS = "ADDRESS";
		public static final String COLUMN_PVT_ADDRESS = "PVT_ADDRESS";
		public static final String COLUMN_TAB4_TRENCH_DETAILS = "TAB4_TRENCH_DETAILS";
		public static final String COLUMN_ROAD_NAME_NEW = "NEW_ROAD_NAME";
		/**
		 * Shadows the outer COLUMN_SURFACE_ID ("ID"), so this table's column is SURFACE_ID.
		 */
		public static final String COLUMN_SURFACE_ID = "SURFACE_ID";
		public static final String COLUMN_SURFACE_LENGTH = "SURFACE_LENGTH";
		public static final String COLUMN_CARRIAGEWAY_EXISTING_SURFACE = "CARRIAGEWAY_EXISTING_SURFACE";
		public static final String COLUMN_CARRIAGEWAY_LENGTH = "CARRIAGEWAY_LENGTH";
		public static final String COLUMN_CARRIAGEWAY_SURFACE_ID = "CARRIAGEWAY_SURFACE_ID";
		public static final String COLUMN_FOOTPATH_EXISTING_SURFACE = "FOOTPATH_EXISTING_SURFACE";
		public static final String COLUMN_FOOTPATH_LENGTH = "FOOTPATH_LENGTH";
		public static final String COLUMN_FOOTPATH_ID = "FOOTPATH_SURFACE_ID";
		public static final String COLUMN_LOCATION_OF_EXCAVATED_EARTH = "DISPOSALLOCATION";
		public static final String COLUMN_QUANTITY_OF_EXCAVATED_EARTH = "EARTHQUANTITY";
		/**
		 * Stored as the ROADID column. NEW_ROAD_NAME is a separate column.
		 */
		public static final String COLUMN_NAME_OF_ROAD = "ROADID";
		public static final String COLUMN_NEAREST_LANDMARK = "LANDMARK";
		public static final String COLUMN_EXACT_LOCATION_OF_STARTING_POINT = "STARTPOINT";
		public static final String COLUMN_EXACT_LOCATION_OF_END_POINT = "ENDPOINT";
		public static final String COLUMN_WIDTH_OF_TRENCH = "WIDTH";
		public static final String COLUMN_DEPTH_OF_TRENCH = "DEPTH";
		/**
		 * WIDTH, DEPTH and LENGTH are VARCHAR like every column here, so numeric work on them
		 * needs a cast. Compared as text, '5' is greater than '12'.
		 */
		public static final String COLUMN_TOTAL_LENGTH = "LENGTH";
		/**
		 * STARTDATE and ENDDATE are plain text with no format enforced. They sort by date only if
		 * every writer uses the same fixed-width, year-first form.
		 */
		public static final String COLUMN_PROPOSED_START = "STARTDATE";
		public static final String COLUMN_COMPLETION_DAYS = "COMPLETION_DAYS";
		public static final String COLUMN_PROPOSED_COMPLETION = "ENDDATE";
		/**
		 * SRNO is the first column in the create statement, which does not follow the declaration
		 * order here. With SELECT * it is at index 0 and JOBNO at index 1.
		 */
		public static final String COLUMN_SRNO = "SRNO";
		public static final String COLUMN_GIS_DRAW_FAULT = "GIS_FAULT";

		public static final String COLUMN_SERVICES_DAMAGED_DURING_EXCAVATION = "SERVICEDETAILS";
		public static final String COLUMN_NAME_OF_SITE_ENGINEER = "SENGINEERNAME";
		public static final String COLUMN_TELEPHONE_OFFICE = "STELNO";
		public static final String COLUMN_MOBILE_NUMBER = "SMOBNO";

		public static final String COLUMN_UTILITY_ENGG_NAME = "UTILITYENGINEERNAME";
		public static final String COLUMN_UTILITYDESIGNATION = "UTILITYDESIGNATION";
		public static final String COLUMN_UTILITYHOUSENAME = "UTILITYHOUSENAME";
		public static final String COLUMN_UTILITYSTREET = "UTILITYSTREET";
		public static final String COLUMN_UTILITYAREA = "UTILITYAREA";
		public static final String COLUMN_UTILITYCITY = "UTILITYCITY";
		public static final String COLUMN_UTILITYPOSTAL = "UTILITYPOSTAL";
		public static final String COLUMN_UTILITYMOBNO = "UTILITYMOBNO";
		public static final String COLUMN_UTILITYTELNO = "UTILITYTELNO";
		public static final String COLUMN_INTIMATION_DATE = "INTIMATION_DATE";
		public static final String COLUMN_FAULT_STATUS = "FAULT_STATUS";

		public static final String COLUMN_SERVICE_STAT_CODE = "SERVICE_STAT_CODE";
		public static final String COLUMN_SERVICE_STAT_STATUS = "SERVICE_STAT_STATUS";
		/**
		 * The field names and stored columns differ: PDF_CREATED maps to PDF_TYPE, and PDF_FORMAT
		 * maps to AGENCY_FORMAT.
		 */
		public static final String COLUMN_PDF_CREATED = "PDF_TYPE";
		public static final String COLUMN_PDF_FORMAT = "AGENCY_FORMAT";
		public static final String COLUMN_KEY_NO = "KEY_NO";
		public static final String COLUMN_INTIMATION_NO = "INTIMATIONNO";
		public static final String COLUMN_PREVIOUS_INTIMATION_NO = "PREVIOUS_INTIMATION_NO";

		/**
		 * These flag columns have no default, so a row inserted without them holds NULL.
		 */
		public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
		public static final String COLUMN_SUBMIT_FLAG = "SUBMIT_FLAG";
		public static final String COLUMN_TAB1_DETAILS = "TAB1_DETAILS";
		public static final String COLUMN_TAB2_SURFACE_DETAILS = "TAB2_SURFACE_DETAILS";
		public static final String COLUMN_TAB3_EXCAVATION_DETAILS = "TAB3_EXCAVATION_DETAILS";
		public static final String COLUMN_TAB5_ENGINEER_DETAILS = "TAB5_ENGINEER_DETAILS";
		public static final String COLUMN_SUBMIT_TO_SERVER = "SUBMIT_TO_SERVER";
		/**
		 * The only column with a default. An insert that omits it stores the text '0', and it is
		 * the last column before the UNIQUE clause.
		 */
		public static final String COLUMN_MULTIPLE_INTIMATION_FLAG = "MULTIPLE_INTIMATION_FLAG";

		// Create table SQL query
		public static final String CREATE_TABLE_ROW_INTIMATION_DETAILS = " CREATE TABLE IF NOT EXISTS "
				+ TABLE_ROW_INTIMATION_DETAILS
				+ "("
				+ COLUMN_SRNO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_JOBID
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_ORDERNOS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PAYROLL_NO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_USERNAME
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_DEPARTMENT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_ZONE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_NOTIFICATIONNO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SUBSTATION_FL
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PILLARNO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_COMPLAINT_NO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UNIT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_DIVISIONID
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_GROUPCODE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_AGENCY_NAME
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_WARD_NAME
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_WARD_ID
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_ADDRESS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PVT_ADDRESS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SURFACE_ID
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SURFACE_LENGTH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_CARRIAGEWAY_EXISTING_SURFACE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_CARRIAGEWAY_LENGTH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_CARRIAGEWAY_SURFACE_ID
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_FOOTPATH_EXISTING_SURFACE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_FOOTPATH_LENGTH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_FOOTPATH_ID
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_LOCATION_OF_EXCAVATED_EARTH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_QUANTITY_OF_EXCAVATED_EARTH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_NAME_OF_ROAD
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_ROAD_NAME_NEW
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_NEAREST_LANDMARK
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_EXACT_LOCATION_OF_STARTING_POINT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_EXACT_LOCATION_OF_END_POINT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_WIDTH_OF_TRENCH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_DEPTH_OF_TRENCH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_TOTAL_LENGTH
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PROPOSED_START
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_COMPLETION_DAYS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PROPOSED_COMPLETION
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SERVICES_DAMAGED_DURING_EXCAVATION
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_NAME_OF_SITE_ENGINEER
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_TELEPHONE_OFFICE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_MOBILE_NUMBER
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_GIS_DRAW_FAULT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_KEY_NO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PDF_FORMAT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PDF_CREATED
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_INTIMATION_NO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PREVIOUS_INTIMATION_NO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_MOBILE_DELETE_FLAG
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SUBMIT_FLAG
				+ VARCHAR_TYPE
				// tab
				+ ","
				+ COLUMN_TAB1_DETAILS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_TAB2_SURFACE_DETAILS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_TAB3_EXCAVATION_DETAILS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_TAB4_TRENCH_DETAILS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_TAB5_ENGINEER_DETAILS
				+ VARCHAR_TYPE
				+ ","
				// utility eng
				+ COLUMN_UTILITY_ENGG_NAME
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYDESIGNATION
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYHOUSENAME
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYSTREET
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYAREA
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYCITY
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYPOSTAL
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYMOBNO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_UTILITYTELNO
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_INTIMATION_DATE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_FAULT_STATUS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SUBSTATION_NAME
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SERVICE_STAT_CODE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SERVICE_STAT_STATUS
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_PILLAR
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_CIRCUIT
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_CABLESIZE
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_SUBMIT_TO_SERVER
				+ VARCHAR_TYPE
				+ ","
				+ COLUMN_MULTIPLE_INTIMATION_FLAG
				+ VARCHAR_TYPE
				+ " DEFAULT '0'" + ",UNIQUE  (" + COLUMN_JOBID
				+ ") ON CONFLICT REPLACE )";

		// Delete table SQL query
		public static final String DELETE_TABLE_NEW_CONNECTION_DETAILS = " DROP TABLE IF EXISTS "
				+ TABLE_ROW_INTIMATION_DETAILS;
	}
}
