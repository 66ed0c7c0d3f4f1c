/*
 * Holds the schema of the app's local SQLite store as string constants: for each lookup table
 * there is a table name, a DROP TABLE IF EXISTS statement and a CREATE TABLE IF NOT EXISTS
 * statement, plus column-name constants that callers use to read and write those tables. The
 * statements are assembled at class load by joining literal column names with the private type
 * suffixes. The nested RowDataEntry defines the intimation details table, the job type table and
 * the row division table. The class only builds strings and the caller executes them. Because each
 * CREATE uses IF NOT EXISTS, an edited definition reaches an existing database only after the
 * matching DROP has run first.
 */
package com.peltavel.easegis.row_egis.dbhelper;

import android.provider.BaseColumns;

/**
 * All members are static, so callers reach them through the class name and never need an instance.
 */
public class RowDbTable {
    /**
     * Each type suffix starts with a space so that appending it to a column name yields a column
     * definition, for example "UNIT_NO" + VARCHAR_TYPE gives "UNIT_NO VARCHAR". Under SQLite's
     * affinity rules a declared type containing CHAR gets TEXT affinity, so these columns store
     * their values as text.
     */
    private static final String VARCHAR_TYPE = " VARCHAR";

    /**
     * Used only inside RowDataEntry; TEXT and VARCHAR both give TEXT affinity in SQLite, so
     * columns declared with either behave the same.
     */
    private static final String DATA_TYPE_TEXT = " TEXT";
    /**
     * NUMBER matches none of SQLite's named affinity patterns, so it yields NUMERIC affinity. A
     * value of '42' written to ROAD_DATA.ID is stored as the integer 42, while a string that is
     * not a well-formed number stays text.
     */
    private static final String NUMBER_TYPE = " NUMBER";
    /**
     * BLOB gives BLOB affinity, which stores values exactly as supplied; DOUBLE contains DOUB and
     * so maps to REAL affinity.
     */
    private static final String BLOB_TYPE = " BLOB";
    private static final String DOUBLE_TYPE = " DOUBLE";

    /**
     * ****************************** Table Name **********************************************************
     */
    public static final String TABLE_UNIT_MASTER = "UNIT_MASTER";
    /**
     * DROP TABLE IF EXISTS does nothing when the table is absent, so it can run before the
     * matching CREATE on both fresh and existing databases. The CREATE below expands to CREATE
     * TABLE IF NOT EXISTS UNIT_MASTER(UNIT_NO VARCHAR,UNIT VARCHAR,DIVISION VARCHAR); and spells
     * its table name as a literal instead of using TABLE_UNIT_MASTER, so a rename has to be made
     * in both places.
     */
    public static final String DELETE_TABLE_UNIT_MASTER = "DROP TABLE IF EXISTS " + TABLE_UNIT_MASTER;

    /**
     * Create Unit Master table query
     */
    public static final String CREATE_TABLE_UNIT_MASTER = "CREATE TABLE IF NOT EXISTS UNIT_MASTER(UNIT_NO" + VARCHAR_TYPE + "," +
            "UNIT" + VARCHAR_TYPE + ",DIVISION" + VARCHAR_TYPE + ");";


    /**
     * ****************************** Table Name **********************************************************
     */
    public static final String TABLE_WARD_MASTER = "WARDNAME";
    /**
     * WARDNAME shares the column name AID with AGENCY and the column name ZONE with WARD_ADDRESS.
     * Its ID and ZONE columns are read through COLUMN_WARDID and COLUMN_WARDZONE.
     */
    public static final String DELETE_TABLE_WARD_MASTER = "DROP TABLE IF EXISTS " + TABLE_WARD_MASTER;
    /**
     * Create Ward Master table query
     */
    public static final String CREATE_TABLE_WARD_MASTER = "CREATE TABLE IF NOT EXISTS WARDNAME(WARD" + VARCHAR_TYPE + "," +
            "ID" + VARCHAR_TYPE + ",AID" + VARCHAR_TYPE + "," +
            "ZONE" + VARCHAR_TYPE + ");";
    /**
     * ******************************TABLE NAME FOR AGENCY *****************************************************
     */
    public static final String TABLE_AGENCY_MASTER = "AGENCY";
    /**
     * The AGENCY ZONE_CODE column has the same name as the one in HT_SITEENGINEER,
     * HTUTILITYADDRESS and DIVISION_MASTER, which is why COLUMN_AGENCYZONE and COLUMN_ZONE_CODE
     * hold the same string.
     */
    public static final String DELETE_TABLE_AGENCY_MASTER = "DROP TABLE IF EXISTS " + TABLE_AGENCY_MASTER;
    /**
     * Create Agency Master table query
     */
    public static final String CREATE_TABLE_AGENCY_MASTER = "CREATE TABLE IF NOT EXISTS AGENCY(NAME" + VARCHAR_TYPE + "," +
            "AID" + VARCHAR_TYPE + ",ZONE_CODE" + VARCHAR_TYPE + ");";
    /**
     * ******************************TABLE NAME FOR ROAD TABLE *****************************************************
     */
    public static final String TABLE_ROAD_MASTER = "ROAD_DATA";
    /**
     * ROAD_DATA is the only table here whose ID column uses NUMBER_TYPE; every other ID column is
     * VARCHAR. The same ID column name can therefore hold a number in this table and text in the
     * others.
     */
    public static final String DELETE_TABLE_ROAD_MASTER = "DROP TABLE IF EXISTS " + TABLE_ROAD_MASTER;
    /**
     * Create Road Master table query
     */
    public static final String CREATE_TABLE_ROAD_MASTER = "CREATE TABLE IF NOT EXISTS ROAD_DATA(ROADNAME" + VARCHAR_TYPE + "," +
            "ID" + NUMBER_TYPE + ",WARD" + VARCHAR_TYPE + ");";

    /**
     * ******************************TABLE NAME FOR EXCAVATION TABLE *****************************************************
     */
    public static final String TABLE_EXCAVATION_MASTER = "EXCAVATION";
    /**
     * Several CREATE strings, this one included, end without a semicolon while others end with
     * one; SQLite accepts a single statement either way.
     */
    public static final String DELETE_TABLE_EXCAVATION_MASTER = "DROP TABLE IF EXISTS " + TABLE_EXCAVATION_MASTER;
    /**
     * Create Excavation Master table query
     */
    public static final String CREATE_TABLE_EXCAVATION_MASTER = "CREATE TABLE IF NOT EXISTS EXCAVATION(LOCATION" + VARCHAR_TYPE + "," +
            "DIVISION" + VARCHAR_TYPE + ",DIVISIONCODE" + VARCHAR_TYPE + ")";


    /**
     * ******************************TABLE NAME FOR CARRIAGEWAY TABLE *****************************************************
     */
    public static final String TABLE_CARRIAGEWAY_MASTER = "CARRIAGEWAY";
    /**
     * CARRIAGEWAY and FOOTPATH declare identical columns (AGENCY_NAME, SURFACE, ID), so
     * COLUMN_CARRIAGEAGENCY_NAME, COLUMN_SURFACE_NAME and COLUMN_SURFACE_ID can read either table.
     */
    public static final String DELETE_TABLE_CARRIAGEWAY_MASTER = "DROP TABLE IF EXISTS " + TABLE_CARRIAGEWAY_MASTER;
    /**
     * Create Carriageway Master table query
     */
    public static final String CREATE_TABLE_CARRIAGEWAY_MASTER = "CREATE TABLE IF NOT EXISTS CARRIAGEWAY(AGENCY_NAME" + VARCHAR_TYPE + "," +
            "SURFACE" + VARCHAR_TYPE + ",ID" + VARCHAR_TYPE + ");";


    /**
     * ******************************TABLE NAME FOR FOOTPATH TABLE *****************************************************
     */
    public static final String TABLE_FOOTPATH_MASTER = "FOOTPATH";
    /**
     * Dropping FOOTPATH leaves CARRIAGEWAY untouched even though the two share column names; each
     * table is rebuilt only through its own DROP and CREATE pair.
     */
    public static final String DELETE_TABLE_FOOTPATH_MASTER = "DROP TABLE IF EXISTS " + TABLE_FOOTPATH_MASTER;
    /**
     * Create Footpath Master table query
     */
    public static final String CREATE_TABLE_FOOTPATH_MASTER = "CREATE TABLE IF NOT EXISTS FOOTPATH(AGENCY_NAME" + VARCHAR_TYPE + "," +
            "SURFACE" + VARCHAR_TYPE + ",ID" + VARCHAR_TYPE + ")";

    /**
     * ******************************TABLE NAME FOR WARD ADDRESS TABLE *****************************************************
     */
    public static final String TABLE_WARD_ADDRESS_MASTER = "WARD_ADDRESS";
    /**
     * WARD_ADDRESS holds four address lines plus WARD and ZONE, matching COLUMN_LINE1 to
     * COLUMN_LINE4, COLUMN_WARD and COLUMN_WARDZONE.
     */
    public static final String DELETE_TABLE_WARD_ADDRESS_MASTER = "DROP TABLE IF EXISTS " + TABLE_WARD_ADDRESS_MASTER;
    /**
     * Create Ward Address Master table query
     */
    public static final String CREATE_TABLE_WARD_ADDRESS_MASTER = "CREATE TABLE IF NOT EXISTS WARD_ADDRESS(LINE1" + VARCHAR_TYPE + "," +
            "LINE2" + VARCHAR_TYPE + ",LINE3" + VARCHAR_TYPE + "," +
            "LINE4" + VARCHAR_TYPE+ ",WARD" + VARCHAR_TYPE + ",ZONE" + VARCHAR_TYPE + ");";


    /**
     * ******************************TABLE NAME FOR LT SITE ENGINEER TABLE *****************************************************
     */
    public static final String TABLE_LT_SITE_ENGINEER_MASTER = "LT_SITEENGINEER";
    /**
     * The LT site engineer table carries UNIT_NO where the HT site engineer table carries
     * ZONE_CODE. Apart from that, both share DEPARTMENT, EMP_NAME, MOBILE and TELEPHONE.
     */
    public static final String DELETE_TABLE_LT_SITE_ENGINEER_MASTER = "DROP TABLE IF EXISTS " + TABLE_LT_SITE_ENGINEER_MASTER;
    /**
     * Create LT Site Engineer Master table query
     */
    public static final String CREATE_TABLE_LT_SITE_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS LT_SITEENGINEER(DEPARTMENT" + VARCHAR_TYPE + "," +
            "EMP_NAME" + VARCHAR_TYPE + ",UNIT_NO" + VARCHAR_TYPE + "," +
            "MOBILE" + VARCHAR_TYPE+ ",TELEPHONE" + VARCHAR_TYPE + ")";

    /**
     * ******************************TABLE NAME FOR LT UTILITY ENGINEER TABLE *****************************************************
     */
    public static final String TABLE_LT_UTILITY_ENGINEER_MASTER = "LTUTILITYADDRESS";
    /**
     * LTUTILITYADDRESS has eleven columns, all VARCHAR, ending in UNIT_NO. Its address fields map
     * to COLUMN_STREET1, COLUMN_STREET2, COLUMN_AREA, COLUMN_CITY and COLUMN_POSTALCODE.
     */
    public static final String DELETE_TABLE_LT_UTILITY_ENGINEER_MASTER = "DROP TABLE IF EXISTS " + TABLE_LT_UTILITY_ENGINEER_MASTER;
    /**
     * Create LT Utility Engineer Master table query
     */
    public static final String CREATE_TABLE_LT_UTILITY_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS LTUTILITYADDRESS(DEPARTMENT" + VARCHAR_TYPE + "," +
            "EMP_NAME" + VARCHAR_TYPE + ",DESIGNATION" + VARCHAR_TYPE + "," +
            "STREET1" + VARCHAR_TYPE+ ",STREET2" + VARCHAR_TYPE + "," +   "AREA" + VARCHAR_TYPE+ ",CITY" + VARCHAR_TYPE + "," +
            "POSTALCODE" + VARCHAR_TYPE+ ",MOBILE" + VARCHAR_TYPE + ",TELEPHONE" + VARCHAR_TYPE + ",UNIT_NO" + VARCHAR_TYPE + ")";

    /**
     * ******************************TABLE NAME FOR HT SITE ENGINEER TABLE *****************************************************
     */
    public static final String TABLE_HT_SITE_ENGINEER_MASTER = "HT_SITEENGINEER";
    /**
     * HT_SITEENGINEER has the same layout as LT_SITEENGINEER, with ZONE_CODE in place of UNIT_NO.
     */
    public static final String DELETE_TABLE_HT_SITE_ENGINEER_MASTER = "DROP TABLE IF EXISTS " + TABLE_HT_SITE_ENGINEER_MASTER;
    /**
     * Create HT Site Engineer Master table query
     */
    public static final String CREATE_TABLE_HT_SITE_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS HT_SITEENGINEER(DEPARTMENT" + VARCHAR_TYPE + "," +
            "EMP_NAME" + VARCHAR_TYPE + ",ZONE_CODE" + VARCHAR_TYPE + "," +
            "MOBILE" + VARCHAR_TYPE+ ",TELEPHONE" + VARCHAR_TYPE + ")";

    /**
     * ******************************TABLE NAME FOR HT UTILITY ENGINEER TABLE *****************************************************
     */
    public static final String TABLE_HT_UTILITY_ENGINEER_MASTER = "HTUTILITYADDRESS";
    /**
     * HTUTILITYADDRESS has ZONE_CODE and SAP_ZONE but no CITY, MOBILE, TELEPHONE or UNIT_NO
     * column. A query naming any of those four against this table fails with SQLite's no such
     * column error.
     */
    public static final String DELETE_TABLE_HT_UTILITY_ENGINEER_MASTER = "DROP TABLE IF EXISTS " + TABLE_HT_UTILITY_ENGINEER_MASTER;
    /**
     * Create HT Utility Engineer Master table query
     */
    public static final String CREATE_TABLE_HT_UTILITY_ENGINEER_MASTER = "CREATE TABLE IF NOT EXISTS HTUTILITYADDRESS(DEPARTMENT" + VARCHAR_TYPE + "," +
            "EMP_NAME" + VARCHAR_TYPE + ",DESIGNATION" + VARCHAR_TYPE + "," +
            "STREET1" + VARCHAR_TYPE+ ",STREET2" + VARCHAR_TYPE + "," +
            "ZONE_CODE" + VARCHAR_TYPE+ ",AREA" + VARCHAR_TYPE + "," + "POSTALCODE" + VARCHAR_TYPE + ",SAP_ZONE" + VARCHAR_TYPE + ")";


    /**
     * ******************************TABLE NAME FOR TABLE ROW_ZONE_MASTER *****************************************************
     */
    public static final String TABLE_ROW_ZONE_MASTER = "ROW_ZONE_MASTER";
    /**
     * The matching CREATE constant is named CREATE_TABLE_ROW_ZONE and declares the ZONECODE and
     * ZONENAME columns named by COLUMN_ZONECODE and COLUMN_ZONENAME.
     */
    public static final String DELETE_TABLE_ROW_ZONE_MASTER = "DROP TABLE IF EXISTS " + TABLE_ROW_ZONE_MASTER;
    /**
     * Create table ZONE query
     */
    public static final String CREATE_TABLE_ROW_ZONE = "CREATE TABLE IF NOT EXISTS ROW_ZONE_MASTER(ZONECODE" + VARCHAR_TYPE +
            "," +"ZONENAME" + VARCHAR_TYPE + ");";

    /**
     * ******************************TABLE NAME FOR TABLE DIVISION *****************************************************
     */
    public static final String TABLE_DIVISION_MASTER = "DIVISION_MASTER";
    /**
     * DIVISION_MASTER links a division to a zone through ZONE_CODE. It is a separate table from
     * ROW_DIVISION_MASTER, whose DIVNAME and DIVCODE columns are defined in RowDataEntry.
     */
    public static final String DELETE_TABLE_DIVISION_MASTER = "DROP TABLE IF EXISTS " + TABLE_DIVISION_MASTER;
    /**
     * Create table DIVISION query
     */
    public static final String CREATE_TABLE_DIVISION_MASTER = "CREATE TABLE IF NOT EXISTS DIVISION_MASTER(ID" + VARCHAR_TYPE +
            "," +"DIVISION" + VARCHAR_TYPE + "," +"ZONE_CODE" + VARCHAR_TYPE + ");";

    /**
     * ******************************TABLE NAME FOR TABLE JOB TYPE *****************************************************
     */
    public static final String TABLE_JOBTYPE_MASTER = "ROW_JOB_TYPE";
    /**
     * ROW_JOB_TYPE has no CREATE constant at this level; its definition is
     * RowDataEntry.CREATE_JOBTYPE_MASTER_TABLE, which spells the same table name as a literal.
     */
    public static final String DELETE_TABLE_JOBTYPE_MASTER = "DROP TABLE IF EXISTS " + TABLE_JOBTYPE_MASTER;


    /**
     * ******************************TABLE NAME FOR TABLE ROW DIVISION *****************************************************
     */
    public static final String TABLE_DIV_MASTER = "ROW_DIVISION_MASTER";
    /**
     * ROW_DIVISION_MASTER is created likewise by RowDataEntry.CREATE_DIV_MASTER_TABLE, so both
     * strings must keep the same name.
     */
    public static final String DELETE_TABLE_DIV_MASTER = "DROP TABLE IF EXISTS " + TABLE_DIV_MASTER;

    /**
     * ******************************TABLE NAME FOR TABLE LENGTH_LIMITATION *****************************************************
     */
    public static final String TABLE_ROW_LENGTH_LIMITATION_MASTER = "LENGTH_LIMITATION";
    /**
     * LENGTH_LIMITATION declares MAXLENGTH as VARCHAR, so values compare as text: '100' sorts
     * before '20'. A numeric limit check has to convert the value first.
     */
    public static final String DELETE_TABLE_ROW_LENGTH_LIMITATION_MASTER = "DROP TABLE IF EXISTS " + TABLE_ROW_LENGTH_LIMITATION_MASTER;
    /**
     * Create Length Limitation Master table query
     */
    public static final String CREATE_TABLE_ROW_LENGTH_LIMITATION_MASTER = "CREATE TABLE IF NOT EXISTS LENGTH_LIMITATION(DEPT" + VARCHAR_TYPE + "," +
            "GROUP_TYPE" + VARCHAR_TYPE + ",GROUP_CODE" + VARCHAR_TYPE + "," +
            "NOTIF_TYPE" + VARCHAR_TYPE+ ",MAXLENGTH" + VARCHAR_TYPE + ");";





    /**
     * Entry for master tables
     */
    public static final String COLUMN_UNIT_NO = "UNIT_NO";
    /**
     * The outer CREATE strings spell out their column names rather than using these constants, so
     * a renamed column must be changed both here and in the statement.
     */
    public static final String COLUMN_UNIT = "UNIT";

    public static final String COLUMN_WARDZONE = "ZONE";
    /**
     * The value ID is also held by COLUMN_ROAD_ID and COLUMN_SURFACE_ID, because WARDNAME,
     * ROAD_DATA, CARRIAGEWAY and FOOTPATH all call a column ID; the table chosen decides which one
     * is meant.
     */
    public static final String COLUMN_WARDID = "ID";

    /**
     * NAME, AID and ZONE_CODE are the three AGENCY columns.
     */
    public static final String COLUMN_AGENCYNAME = "NAME";
    public static final String COLUMN_AGENCYID = "AID";
    public static final String COLUMN_AGENCYZONE = "ZONE_CODE";
    /**
     * MAXLENGTH is a LENGTH_LIMITATION column, not an AGENCY one, although it is declared in this
     * group.
     */
    public static final String COLUMN_MAX_LENGTH = "MAXLENGTH";

    public static final String COLUMN_ROADNAME = "ROADNAME";
    public static final String COLUMN_ROAD_ID = "ID";

    public static final String COLUMN_LOCATION = "LOCATION";
    /**
     * DIVISION here is the same string as COLUMN_DIVISION below; UNIT_MASTER, EXCAVATION and
     * DIVISION_MASTER each have a DIVISION column.
     */
    public static final String COLUMN_EXCAVATION_DIVISON = "DIVISION";
    public static final String COLUMN_EXCAVATION_DIVISONCODE = "DIVISIONCODE";

    public static final String COLUMN_SURFACE_NAME = "SURFACE";
    public static final String COLUMN_SURFACE_ID = "ID";
    public static final String COLUMN_CARRIAGEAGENCY_NAME = "AGENCY_NAME";

    /**
     * WARD names a column in both ROAD_DATA and WARD_ADDRESS.
     */
    public static final String COLUMN_WARD = "WARD";
    public static final String COLUMN_DIVISION = "DIVISION";
    /**
     * LINE1 to LINE4 are the WARD_ADDRESS address lines, in the same order as in its CREATE
     * statement.
     */
    public static final String COLUMN_LINE1 = "LINE1";
    public static final String COLUMN_LINE2 = "LINE2";
    public static final String COLUMN_LINE3 = "LINE3";
    public static final String COLUMN_LINE4 = "LINE4";

    /**
     * CITY exists only in LTUTILITYADDRESS. MOBILE and TELEPHONE exist in both site engineer
     * tables and in LTUTILITYADDRESS, and POSTALCODE exists in both utility tables.
     */
    public static final String COLUMN_CITY = "CITY";
    public static final String COLUMN_POSTALCODE = "POSTALCODE";
    public static final String COLUMN_MOBILE = "MOBILE";
    public static final String COLUMN_TELEPHONE = "TELEPHONE";

    /**
     * SAP_ZONE exists only in HTUTILITYADDRESS, while AREA appears in both utility tables.
     */
    public static final String COLUMN_SAP_ZONE = "SAP_ZONE";
    public static final String COLUMN_AREA = "AREA";

    /**
     * This is the engineer tables' DEPARTMENT column. Inside RowDataEntry the name is shadowed,
     * and unqualified COLUMN_DEPARTMENT there means DEPT.
     */
    public static final String COLUMN_DEPARTMENT = "DEPARTMENT";
    public static final String COLUMN_ENGG_NAME = "EMP_NAME";
    public static final String COLUMN_DESIGNATION = "DESIGNATION";
    public static final String COLUMN_STREET1 = "STREET1";
    public static final String COLUMN_STREET2 = "STREET2";
    /**
     * Same string as COLUMN_AGENCYZONE; either one names the ZONE_CODE column of AGENCY,
     * DIVISION_MASTER, HT_SITEENGINEER or HTUTILITYADDRESS.
     */
    public static final String COLUMN_ZONE_CODE = "ZONE_CODE";

    /**
     * These four constants plus COLUMN_MAX_LENGTH are the LENGTH_LIMITATION columns. DEPT also
     * equals RowDataEntry.COLUMN_DEPARTMENT, so this table and the intimation table use the same
     * department column name.
     */
    public static final String COLUMN_NOTIF_TYPE = "NOTIF_TYPE";
    public static final String COLUMN_DEPT = "DEPT";
    public static final String COLUMN_GROUP_TYPE = "GROUP_TYPE";
    public static final String COLUMN_GROUP_CODE = "GROUP_CODE";


    /**
     * ROW_ZONE_MASTER spells its code column ZONECODE, without the underscore of ZONE_CODE used
     * elsewhere, so COLUMN_ZONECODE and COLUMN_ZONE_CODE cannot replace each other.
     */
    public static final String COLUMN_ZONECODE = "ZONECODE";
    public static final String COLUMN_ZONENAME = "ZONENAME";

    /**
     * Implementing BaseColumns adds only the inherited _ID and _COUNT name constants. No CREATE
     * string here declares an _id column, so rows are identified by SQLite's implicit rowid or by
     * each table's UNIQUE key. As a static nested class it can read the outer class's private type
     * suffixes.
     */
    public static class RowDataEntry implements BaseColumns
    {
        /**
         * ****************************** Table Name **********************************************************
         */
        public static final String TABLE_ROW_INTIMATION_DETAILS = "ROW_INTIMATION_DETAILS";
        /**
         * Removes ROW_INTIMATION_DETAILS together with all its rows; SQLite ignores the leading
         * space.
         */
        public static final String DELETE_TABLE_NEW_CONNECTION_DETAILS = " DROP TABLE IF EXISTS " + TABLE_ROW_INTIMATION_DETAILS;


        /**
         * ID, DESCRIPTION and TYPE are the ROW_JOB_TYPE columns. This ID shares its string with
         * several outer ID constants but names a TEXT column here.
         */
        public static final String COLUMN_ID = "ID";
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_TYPE = "TYPE";

        /**
         * DIVNAME and DIVCODE are the ROW_DIVISION_MASTER columns.
         */
        public static final String COLUMN_DIVNAME = "DIVNAME";
        public static final String COLUMN_DIVCODE = "DIVCODE";


        /**
         * Expands to CREATE TABLE IF NOT EXISTS ROW_DIVISION_MASTER(DIVNAME TEXT,DIVCODE
         * TEXT,UNIQUE  (DIVNAME) ON CONFLICT REPLACE ). Inserting an existing DIVNAME deletes the
         * old row and inserts the new one, so the last write per name wins. Rows with a NULL
         * DIVNAME are never treated as duplicates, because a SQLite UNIQUE constraint allows many
         * NULLs.
         */
        public static final String CREATE_DIV_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS ROW_DIVISION_MASTER(" +
                RowDataEntry.COLUMN_DIVNAME + DATA_TYPE_TEXT           + "," +
                RowDataEntry.COLUMN_DIVCODE + DATA_TYPE_TEXT         + "," +
                "UNIQUE " + " (DIVNAME) ON CONFLICT REPLACE" + " )";


        /**
         * The same replace rule applies here, keyed on ID: inserting ID '5' twice leaves one row
         * with the second DESCRIPTION and TYPE. Reinserting a full list updates entries without
         * creating duplicates, but entries missing from the new list stay in the table.
         */
        public static final String CREATE_JOBTYPE_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS ROW_JOB_TYPE(" +
                RowDataEntry.COLUMN_ID + DATA_TYPE_TEXT           + "," +
                RowDataEntry.COLUMN_DESCRIPTION + DATA_TYPE_TEXT         + "," +
                RowDataEntry.COLUMN_TYPE + DATA_TYPE_TEXT         + "," +
                "UNIQUE " + " (ID) ON CONFLICT REPLACE" + " )";


        /**
         * These are the ROW_INTIMATION_DETAILS columns. Several constant names differ from their
         * column strings, for example COLUMN_PAYROLL_NO is SAPID and COLUMN_JOBID is JOBNO, so SQL
         * and cursor lookups must go through the constant.
         */
        public static final String COLUMN_SRNO = "SRNO";
        /**
         * JOBNO carries the table's UNIQUE ON CONFLICT REPLACE constraint, so saving a second
         * intimation with the same job number replaces the first row instead of adding another.
         */
        public static final String COLUMN_JOBID = "JOBNO";
        public static final String COLUMN_ORDERNOS = "ORDERNOS";
        public static final String COLUMN_PAYROLL_NO = "SAPID";
        public static final String COLUMN_USERNAME = "USERNAME";
        /**
         * Shadows the outer COLUMN_DEPARTMENT: inside RowDataEntry the unqualified name resolves
         * to DEPT, while RowDbTable.COLUMN_DEPARTMENT is still DEPARTMENT.
         */
        public static final String COLUMN_DEPARTMENT = "DEPT";
        public static final String COLUMN_ZONE = "ZONE";
        public static final String COLUMN_NOTIFICATIONNO = "NOTIFICATIONNO";
        public static final String COLUMN_SUBSTATION_FL = "FUNC_LOC";
        public static final String COLUMN_PILLARNO = "PILLARNO";

        public static final String COLUMN_COMPLAINT_NO = "COMPLAINT_NO";
        /**
         * Shadows the outer COLUMN_UNIT inside RowDataEntry but holds the same value, so either
         * resolves to UNIT.
         */
        public static final String COLUMN_UNIT = "UNIT";
        public static final String COLUMN_DIVISIONID = "DIVISIONID";
        public static final String COLUMN_GROUPCODE = "GROUPCODE";
        public static final String COLUMN_PROJECTNO = "PROJECTNO";
        public static final String COLUMN_AGENCY_REFERENCE = "AGENCY_REFERENCE";
        public static final String COLUMN_AGENCY_REFERENCE_DATE = "AGENCY_REFERENCE_DATE";
        public static final String COLUMN_WBS_FUNCTION = "WBS_FUNCTION";
        public static final String COLUMN_REINSTATEMENTBY = "REINSTATEMENT_BY";
        public static final String COLUMN_AGENCY_NAME = "AGENCYID";
        public static final String COLUMN_WARD_NAME = "WARD_NAME";
        public static final String COLUMN_WARD_ID = "WARDID";

        public static final String COLUMN_ADDRESS = "ADDRESS";
        public static final String COLUMN_PVT_ADDRESS = "PVT_ADDRESS";
        /**
         * This SURFACE_ID is an intimation column. The outer COLUMN_SURFACE_ID is ID, the key of
         * CARRIAGEWAY and FOOTPATH, and it is shadowed within RowDataEntry.
         */
        public static final String COLUMN_SURFACE_ID = "SURFACE_ID";
        /**
         * Lengths, widths, depths, earth quantity and completion days are all declared VARCHAR and
         * stored as text. Sums or numeric comparisons over them need a conversion such as
         * CAST(LENGTH AS REAL).
         */
        public static final String COLUMN_SURFACE_LENGTH = "SURFACE_LENGTH";
        public static final String COLUMN_CARRIAGEWAY_EXISTING_SURFACE = "CARRIAGEWAY_EXISTING_SURFACE";
        public static final String COLUMN_CARRIAGEWAY_LENGTH = "CARRIAGEWAY_LENGTH";
        public static final String COLUMN_CARRIAGEWAY_SURFACE_ID = "CARRIAGEWAY_SURFACE_ID";

        public static final String COLUMN_FOOTPATH_EXISTING_SURFACE = "FOOTPATH_EXISTING_SURFACE";
        public static final String COLUMN_FOOTPATH_LENGTH = "FOOTPATH_LENGTH";
        public static final String COLUMN_FOOTPATH_ID = "FOOTPATH_SURFACE_ID";
        public static final String COLUMN_LOCATION_OF_EXCAVATED_EARTH = "DISPOSALLOCATION";
        public static final String COLUMN_QUANTITY_OF_EXCAVATED_EARTH = "EARTHQUANTITY";
        public static final String COLUMN_NAME_OF_ROAD = "ROADID";
        public static final String COLUMN_ROAD_NAME_NEW = "NEW_ROAD_NAME";
        public static final String COLUMN_NEAREST_LANDMARK = "LANDMARK";
        public static final String COLUMN_EXACT_LOCATION_OF_STARTING_POINT = "STARTPOINT";
        public static final String COLUMN_EXACT_LOCATION_OF_END_POINT = "ENDPOINT";
        public static final String COLUMN_WIDTH_OF_TRENCH = "WIDTH";
        public static final String COLUMN_DEPTH_OF_TRENCH = "DEPTH";
        public static final String COLUMN_TOTAL_LENGTH = "LENGTH";
        /**
         * STARTDATE, ENDDATE, AGENCY_REFERENCE_DATE and INTIMATION_DATE are VARCHAR as well.
         * Ordering by them is a string comparison, which follows date order only when every value
         * uses the same zero-padded, largest-unit-first format.
         */
        public static final String COLUMN_PROPOSED_START = "STARTDATE";
        public static final String COLUMN_COMPLETION_DAYS = "COMPLETION_DAYS";
        public static final String COLUMN_PROPOSED_COMPLETION = "ENDDATE";
        public static final String COLUMN_SERVICES_DAMAGED_DURING_EXCAVATION = "SERVICEDETAILS";
        public static final String COLUMN_NAME_OF_SITE_ENGINEER = "SENGINEERNAME";
        public static final String COLUMN_TELEPHONE_OFFICE = "STELNO";
        public static final String COLUMN_MOBILE_NUMBER = "SMOBNO";

        public static final String COLUMN_GIS_DRAW_FAULT = "GIS_FAULT";
        public static final String COLUMN_KEY_NO = "KEY_NO";
        public static final String COLUMN_PDF_FORMAT = "AGENCY_FORMAT";
        public static final String COLUMN_PDF_CREATED = "PDF_TYPE";

        /**
         * INTIMATIONNO and PREVIOUS_INTIMATION_NO carry no uniqueness constraint; JOBNO is the
         * only unique column in this table.
         */
        public static final String COLUMN_INTIMATION_NO = "INTIMATIONNO";
        public static final String COLUMN_PREVIOUS_INTIMATION_NO = "PREVIOUS_INTIMATION_NO";
        /**
         * The delete and submit flags have no default, so a row inserted without them holds NULL
         * rather than any flag value.
         */
        public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
        public static final String COLUMN_SUBMIT_FLAG = "SUBMIT_FLAG";
        /**
         * TAB1_DETAILS to TAB5_ENGINEER_DETAILS are single VARCHAR columns, and with TEXT affinity
         * SQLite puts no length limit on what each one holds.
         */
        public static final String COLUMN_TAB1_DETAILS = "TAB1_DETAILS";
        public static final String COLUMN_TAB2_SURFACE_DETAILS = "TAB2_SURFACE_DETAILS";
        public static final String COLUMN_TAB3_EXCAVATION_DETAILS = "TAB3_EXCAVATION_DETAILS";
        public static final String COLUMN_TAB4_TRENCH_DETAILS = "TAB4_TRENCH_DETAILS";
        /**
         * Tab5 fields for Engg details
         */
        public static final String COLUMN_TAB5_ENGINEER_DETAILS = "TAB5_ENGINEER_DETAILS";

        /**
         * The CREATE statement lists these utility columns in a different order from these
         * declarations: DESIGNATION comes right after the engineer name, and POSTAL comes before
         * MOBNO and TELNO. Code that reads by column index instead of by name must follow the
         * CREATE order.
         */
        public static final String COLUMN_UTILITY_ENGG_NAME = "UTILITYENGINEERNAME";
        public static final String COLUMN_UTILITYHOUSENAME = "UTILITYHOUSENAME";
        public static final String COLUMN_UTILITYSTREET = "UTILITYSTREET";
        public static final String COLUMN_UTILITYAREA = "UTILITYAREA";
        public static final String COLUMN_UTILITYCITY = "UTILITYCITY";
        public static final String COLUMN_UTILITYTELNO = "UTILITYTELNO";
        public static final String COLUMN_UTILITYMOBNO = "UTILITYMOBNO";
        public static final String COLUMN_UTILITYPOSTAL = "UTILITYPOSTAL";
        public static final String COLUMN_UTILITYDESIGNATION = "UTILITYDESIGNATION";

        /**
         * These date, status, substation and cable fields come last in the CREATE column list,
         * just before the one column that has a default.
         */
        public static final String COLUMN_INTIMATION_DATE = "INTIMATION_DATE";
        public static final String COLUMN_FAULT_STATUS = "FAULT_STATUS";
        public static final String COLUMN_SUBSTATION_NAME = "SUBSTATION_NAME";
        public static final String COLUMN_SERVICE_STAT_CODE = "SERVICE_STAT_CODE";
        public static final String COLUMN_SERVICE_STAT_STATUS = "SERVICE_STAT_STATUS";
        public static final String COLUMN_PILLAR = "PILLAR";
        public static final String COLUMN_CIRCUIT = "CIRCUIT";
        public static final String COLUMN_CABLESIZE = "CABLESIZE";
        /**
         * SUBMIT_TO_SERVER is a plain VARCHAR column with no default, separate from SUBMIT_FLAG.
         */
        public static final String COLUMN_SUBMIT_TO_SERVER = "SUBMIT_TO_SERVER";

        /**
         * This is the only column in the table with a DEFAULT: an insert that omits it stores the
         * text '0'. Because conflicts on JOBNO replace the whole row, a replacing insert that
         * leaves this column out resets it to '0' instead of keeping the earlier row's value.
         */
        public static final String COLUMN_MULTIPLE_INTIMATION_FLAG = "MULTIPLE_INTIMATION_FLAG";


        /**
         * Create Intimation Details table query
         */
        public static final String CREATE_TABLE_ROW_INTIMATION_DETAILS = " CREATE TABLE IF NOT EXISTS ROW_INTIMATION_DETAILS(" +
                RowDataEntry.COLUMN_SRNO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_JOBID + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_ORDERNOS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PAYROLL_NO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_USERNAME + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_DEPARTMENT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_ZONE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_NOTIFICATIONNO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SUBSTATION_FL + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PILLARNO + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_COMPLAINT_NO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UNIT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_DIVISIONID + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_GROUPCODE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PROJECTNO + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_AGENCY_REFERENCE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_AGENCY_REFERENCE_DATE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_WBS_FUNCTION + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_REINSTATEMENTBY + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_AGENCY_NAME + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_WARD_NAME + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_WARD_ID + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_ADDRESS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PVT_ADDRESS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SURFACE_ID + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_SURFACE_LENGTH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_CARRIAGEWAY_EXISTING_SURFACE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_CARRIAGEWAY_LENGTH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_CARRIAGEWAY_SURFACE_ID + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_FOOTPATH_EXISTING_SURFACE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_FOOTPATH_LENGTH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_FOOTPATH_ID + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_LOCATION_OF_EXCAVATED_EARTH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_QUANTITY_OF_EXCAVATED_EARTH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_NAME_OF_ROAD + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_ROAD_NAME_NEW + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_NEAREST_LANDMARK + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_EXACT_LOCATION_OF_STARTING_POINT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_EXACT_LOCATION_OF_END_POINT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_WIDTH_OF_TRENCH + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_DEPTH_OF_TRENCH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_TOTAL_LENGTH + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PROPOSED_START + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_COMPLETION_DAYS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PROPOSED_COMPLETION + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SERVICES_DAMAGED_DURING_EXCAVATION + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_NAME_OF_SITE_ENGINEER + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_TELEPHONE_OFFICE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_MOBILE_NUMBER + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_GIS_DRAW_FAULT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_KEY_NO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PDF_FORMAT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PDF_CREATED + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_INTIMATION_NO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PREVIOUS_INTIMATION_NO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_MOBILE_DELETE_FLAG + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SUBMIT_FLAG + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_TAB1_DETAILS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_TAB2_SURFACE_DETAILS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_TAB3_EXCAVATION_DETAILS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_TAB4_TRENCH_DETAILS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_TAB5_ENGINEER_DETAILS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITY_ENGG_NAME + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYDESIGNATION + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYHOUSENAME + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYSTREET + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYAREA + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYCITY + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYPOSTAL + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYMOBNO + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_UTILITYTELNO + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_INTIMATION_DATE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_FAULT_STATUS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SUBSTATION_NAME + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SERVICE_STAT_CODE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SERVICE_STAT_STATUS + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_PILLAR + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_CIRCUIT + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_CABLESIZE + VARCHAR_TYPE + "," +
                RowDataEntry.COLUMN_SUBMIT_TO_SERVER + VARCHAR_TYPE + "," +

                RowDataEntry.COLUMN_MULTIPLE_INTIMATION_FLAG + VARCHAR_TYPE  + " DEFAULT " + "'0'" + "," +
                "UNIQUE " + " (JOBNO) ON CONFLICT REPLACE" + " )";

    }


}
