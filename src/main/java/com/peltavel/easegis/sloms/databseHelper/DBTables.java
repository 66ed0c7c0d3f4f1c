/*
 * Holds the SQLite schema for the complaints database as string constants: type and constraint
 * fragments, table and column names, and complete CREATE and DROP statements built by
 * concatenating them. The fragments at the top are spliced into the statements of the nested entry
 * class, so changing one fragment changes every statement that uses it. Each table has a CREATE
 * statement and a matching DROP statement. Running the drop and then the create rebuilds that
 * table empty. The reference tables share the ID and DESCRIPTION column names, while the complaint
 * table stores every field as TEXT.
 */
package com.peltavel.easegis.sloms.databseHelper;

import android.provider.BaseColumns;

public class DBTables {

    /**
     * Each type and constraint fragment begins with a space so it can be appended straight after a
     * column name; for example COLUMN_UNIT + TEXT_TYPE yields "UNIT TEXT".
     */
    public static final String TEXT_TYPE = " TEXT";
    /**
     * SQLite accepts AUTOINCREMENT only directly after INTEGER PRIMARY KEY, so this fragment must
     * follow INT_TYPE + PRIMARY_KEY in that order.
     */
    public static final String AUTOINCREMENT = " AUTOINCREMENT";
    public static final String BLOB_TYPE = " BLOB";
    /**
     * Carries no surrounding spaces, so a list built with it reads "ID VARCHAR,DESCRIPTION
     * VARCHAR", which SQLite parses the same as a spaced list.
     */
    public static final String COMMA_SEP = ",";
    /**
     * Under SQLite affinity rules INTEGER gives integer affinity, DOUBLE real and NUMBER numeric
     * affinity. SQLite does not enforce declared types, so these only steer how stored values are
     * converted.
     */
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String NUMBER_TYPE = " NUMBER";
    /**
     * The name contains CHAR, so SQLite gives VARCHAR columns text affinity, exactly as TEXT does.
     * No length is declared, and SQLite would not enforce one anyway.
     */
    public static final String VARCHAR_TYPE = " VARCHAR";
    /**
     * Constraint fragments go after a column's type fragment, for example COLUMN_ID + INT_TYPE +
     * NOT_NULL gives "ID INTEGER NOT NULL".
     */
    public static final String NOT_NULL = " NOT NULL";
    public static final String UNIQUE = " UNIQUE";
    public static final String PRIMARY_KEY = " PRIMARY KEY";
    public static final String DEFAULT = " DEFAULT";
    /**
     * Placed between "UNIQUE " and the column list and around ON CONFLICT. Because "UNIQUE "
     * already ends in a space, those statements carry a double space, which SQLite treats as one.
     */
    public static final String SPACE = " ";
    public static final String DATABASE_NAME = "sloms_complaints.db";
    /**
     * Alias of TEXT_TYPE, so it carries the same leading space and the same text affinity.
     */
    public static final String DATA_TYPE_TEXT = TEXT_TYPE;

    /**
     * Implementing BaseColumns brings in the _ID and _COUNT names. No statement here declares an
     * _ID column, so rows in every table are identified only by SQLite's implicit rowid.
     */
    public static class SLOMSTableEntry implements BaseColumns{

        /**
         * Used by both the complaint CREATE statement and its DROP statement, so a rename here
         * changes both together.
         */
        public static final String TABLE_SLOMS_COMPLAINT = "sloms_complaint_list";

        /**
         * Declared in every reference table except FAULT_STATUS_MASTER, and absent from the
         * complaint table. It is VARCHAR wherever it appears, so an inserted 10 is stored as '10'
         * and sorts before '9'.
         */
        public static final String COLUMN_ID = "ID";
        /**
         * From here to WMS_FLAG, the constants name complaint columns that the CREATE statement
         * declares as TEXT. Times, quantities and flags are therefore stored as strings, and any
         * parsing is left to code that reads them.
         */
        public static final String COLUMN_INCIDENT_ID = "INCIDENT_ID";
        /**
         * Together with USERNAME this forms the UNIQUE key whose conflicts are ignored. Inserting
         * C1/userA twice keeps the first row unchanged, while C1/userB becomes a second row.
         * SQLite treats NULLs in a UNIQUE key as distinct, so rows with a null complaint number or
         * username are never rejected.
         */
        public static final String COLUMN_RELC_COMPLAINT_NO = "RELC_COMPLAINT_NO";
        public static final String COLUMN_USERNAME = "USERNAME";
        public static final String COLUMN_POLENUMBER = "POLENUMBER";
        public static final String COLUMN_PARRENT_RELC_COMPLAINT_NO = "PARRENT_RELC_COMPLAINT_NO";
        public static final String COLUMN_DIVISION = "DIVISION";
        public static final String COLUMN_UNIT = "UNIT";
        public static final String COLUMN_AREA_CODE = "AREA_CODE";
        public static final String COLUMN_AREA_NAME = "AREA_NAME";
        public static final String COLUMN_MOBILE_NO = "MOBILE_NO";
        public static final String COLUMN_REMARK = "REMARK";
        public static final String COLUMN_COMPLAINANT_EMPLOYEE_ID = "COMPLAINANT_EMPLOYEE_ID";
        public static final String COLUMN_ASSIGN_EMPLOYEE_ID = "ASSIGN_EMPLOYEE_ID";
        public static final String COLUMN_RELG_TIME_ATTEND = "RELG_TIME_ATTEND";
        public static final String COLUMN_RELG_TIME_RESTORED = "RELG_TIME_RESTORED";
        public static final String COLUMN_RELG_TIME_CREATED = "RELG_TIME_CREATED";
        public static final String COLUMN_ATTEND_ACTION = "ATTEND_ACTION";
        public static final String COLUMN_FAULT_TYPE_CODE = "FAULT_TYPE_CODE";
        public static final String COLUMN_MATERIAL_CODE = "MATERIAL_CODE";
        /**
         * Stored as TEXT, so a comparison in SQL is textual, '10' < '9', unless the query applies
         * CAST to a number first.
         */
        public static final String COLUMN_MATERIAL_QUANTITY = "MATERIAL_QUANTITY";
        public static final String COLUMN_RELG_TIME_ASSIGN = "RELG_TIME_ASSIGN";
        public static final String COLUMN_STATUS = "STATUS";
        /**
         * As TEXT, ORDER BY on this column is chronological only when every value uses the same
         * most-significant-first format, such as yyyy-MM-dd HH:mm:ss.
         */
        public static final String COLUMN_TRANSACTION_DATE = "TRANSACTION_DATE";
        public static final String COLUMN_WARD_NAME = "WARD_NAME";
        public static final String COLUMN_DEPOT_NAME = "DEPOT_NAME";
        public static final String COLUMN_LAMP_STATUS = "LAMP_STATUS";
        public static final String COLUMN_PRIORITY = "PRIORITY";
        public static final String COLUMN_STREET_LIGHT_PART = "STREET_LIGHT_PART";
        public static final String COLUMN_STREET_LIGHT_OBJECT = "STREET_LIGHT_OBJECT";
        public static final String COLUMN_STREET_LIGHT_DAMAGE = "STREET_LIGHT_DAMAGE";
        public static final String COLUMN_ROAD_DESCRIPTION = "ROAD_DESCRIPTION";
        public static final String COLUMN_STREET_LIGHT_CAUSE = "STREET_LIGHT_CAUSE";
        public static final String COLUMN_STREET_LIGHT_ACTION = "STREET_LIGHT_ACTION";
        public static final String COLUMN_MAKE_OF_LAMP = "MAKE_OF_LAMP";
        public static final String COLUMN_NOTIFICATION_NO = "NOTIFICATION_NO";
        public static final String COLUMN_MESSAGE = "MESSAGE";
        public static final String COLUMN_LOGIN_USER_ID = "LOGIN_USER_ID";
        public static final String COLUMN_LOGIN_USER_NAME = "LOGIN_USER_NAME";
        public static final String COLUMN_MATERIAL_CODE_MAPPING = "MATERIAL_CODE_MAPPING";
        public static final String COLUMN_REGION = "REGION";
        public static final String COLUMN_DAKC_REMARKS = "DAKC_REMARKS";
        public static final String COLUMN_FAULT_REMARKS = "FAULT_REMARKS";
        public static final String COLUMN_OMS_FLAG = "OMS_FLAG";
        public static final String COLUMN_LANDMARK = "LANDMARK";
        public static final String COLUMN_RELC_ACTUAL_NAME = "RELC_ACTUAL_NAME";
        public static final String COLUMN_RELC_ACTUAL_ADDRESS1 = "RELC_ACTUAL_ADDRESS1";
        public static final String COLUMN_RELC_ACTUAL_ADDRESS2 = "RELC_ACTUAL_ADDRESS2";
        public static final String COLUMN_RELC_MOBILE_NO = "RELC_MOBILE_NO";
        public static final String COLUMN_RELC_TELEPHONE_NO = "RELC_TELEPHONE_NO";
        public static final String COLUMN_RELC_SUBSTATION = "RELC_SUBSTATION";
        public static final String COLUMN_RELC_RCC_CODE = "RELC_RCC_CODE";
        /**
         * The CREATE statement places RELC_TROUBLE right after DAKC_REMARKS, and FAULT_REMARKS
         * after FAULT_STATUS. SELECT * column positions follow that statement, not the order of
         * these constants, so cursor indexes should be looked up by name.
         */
        public static final String COLUMN_RELC_TROUBLE = "RELC_TROUBLE";
        public static final String COLUMN_CUSTOMER_ACCOUNT = "CUSTOMER_ACCOUNT";
        public static final String COLUMN_RELC_BP_TYPE = "RELC_BP_TYPE";
        public static final String COLUMN_RELC_CA_NUMBER = "RELC_CA_NUMBER";
        public static final String COLUMN_RELC_CALLER_TYPE = "RELC_CALLER_TYPE";
        public static final String COLUMN_RELC_CLERK_ID = "RELC_CLERK_ID";
        public static final String COLUMN_RELC_CON_OBJ_NO = "RELC_CON_OBJ_NO";
        public static final String COLUMN_RELC_EXPECTED_ATTEND_TIME = "RELC_EXPECTED_ATTEND_TIME";
        public static final String COLUMN_RELC_HWC = "RELC_HWC";
        public static final String COLUMN_RELC_METER = "RELC_METER";
        public static final String COLUMN_RELC_REGISTEREDBY = "RELC_REGISTEREDBY";
        public static final String COLUMN_RELC_TROUBLE_CODE = "RELC_TROUBLE_CODE";
        public static final String COLUMN_RELC_VIP_CAT_TEXT = "RELC_VIP_CAT_TEXT";
        public static final String COLUMN_RELC_PRIORITY = "RELC_PRIORITY";
        public static final String COLUMN_RELC_PRIORITIZED_DATE = "RELC_PRIORITIZED_DATE";
        public static final String COLUMN_CAUSE = "CAUSE";
        public static final String COLUMN_CRM_CLOSE_FLAG = "CRM_CLOSE_FLAG";
        public static final String COLUMN_CABLE_FAULT_FUN_LOC_CODE = "CABLE_FAULT_FUN_LOC_CODE";
        public static final String COLUMN_CABLE_FAULT_SECTION_CODE = "CABLE_FAULT_SECTION_CODE";
        public static final String COLUMN_FAULT_SOURCE_NO = "FAULT_SOURCE_NO";
        public static final String COLUMN_FAULT_DESTINATION_NO = "FAULT_DESTINATION_NO";
        public static final String COLUMN_CABLE_SIZE_CODE = "CABLE_SIZE_CODE";
        public static final String COLUMN_CABLE_TYPE = "CABLE_TYPE";
        public static final String COLUMN_PHASE_CODE = "PHASE_CODE";
        public static final String COLUMN_FAULT_STATUS = "FAULT_STATUS";
        public static final String COLUMN_CUBICLE_NO = "CUBICLE_NO";
        public static final String COLUMN_CUBICLE_NEAREST_POLE_NO = "CUBICLE_NEAREST_POLE_NO";
        public static final String COLUMN_RELG_GISPILLARFLG = "RELG_GISPILLARFLG";
        public static final String COLUMN_NOTIF_CONFIRMATION_FLAG = "NOTIF_CONFIRMATION_FLAG";
        /**
         * Last complaint column. In the CREATE statement it is followed directly by the
         * table-level UNIQUE clause, so a new column must be inserted before that clause.
         */
        public static final String COLUMN_WMS_FLAG = "WMS_FLAG";
        public static final String COLUMN_UPDATE_FLAG = "";
        public static final String COLUMN_SRNO = "";
        public static final String KEY_ID_1 = "id_1";


        /**
         * The reference tables follow. Each TABLE_ constant is the SQL name used by its
         * CREATE/DROP pair, and the column constants declared after some of them are reused across
         * several tables.
         */
        public static final String TABLE_ACTION_MASTER = "ACTION_MASTER";
        /**
         * Present in every reference table. For most of them it is also the UNIQUE key that
         * decides which row a new insert replaces.
         */
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
        /**
         * CATALOG, CODE_GROUP, NOSS and SAP_CODE appear together in the action, cause, damage and
         * object tables. SAP_CODE also appears in the material table.
         */
        public static final String COLUMN_CATALOG = "CATALOG";
        public static final String COLUMN_CODE_GROUP = "CODE_GROUP";
        public static final String COLUMN_NOSS = "NOSS";
        public static final String COLUMN_SAP_CODE = "SAP_CODE";
        /**
         * These three flag columns occur only in ACTION_MASTER.
         */
        public static final String COLUMN_NOTIFICATION_FLAG = "NOTIFICATION_FLAG";
        public static final String COLUMN_NOCO_FLAG = "NOCO_FLAG";
        public static final String COLUMN_COMPLAINT_OPEN_FLAG = "COMPLAINT_OPEN_FLAG";

        public static final String TABLE_CABLE_SIZE_MASTER = "CABLE_SIZE_MASTER";

        public static final String TABLE_CABLE_TYPE_MASTER = "CABLE_TYPE_MASTER";

        public static final String TABLE_CAUSE_MASTER = "CAUSE_MASTER";

        public static final String TABLE_LAMP_TYPE_MASTER = "LAMP_TYPE_MASTER";

        public static final String TABLE_DAMAGE_MASTER = "DAMAGE_MASTER";

        public static final String TABLE_FAULT_SECTION_MASTER = "FAULT_SECION_MASTER";
        public static final String TABLE_FAULT_STATUS_MASTER = "FAULT_STATUS_MASTER";

        public static final String TABLE_FAULT_TYPE_MASTER = "FAULT_TYPE_MASTER";

        public static final String TABLE_GROUP_MASTER = "GROUP_MASTER";
        /**
         * These four id columns let one GROUP_MASTER row hold an object, damage, cause and action
         * id. No foreign keys are declared, so SQLite does not check that the ids exist in the
         * matching tables.
         */
        public static final String COLUMN_OBJECT_ID = "OBJECT_ID";
        public static final String COLUMN_DAMAGE_ID = "DAMAGE_ID";
        public static final String COLUMN_CAUSE_ID = "CAUSE_ID";
        public static final String COLUMN_ACTION_ID = "ACTION_ID";

        public static final String TABLE_MATERIAL_MASTER = "MATERIAL_MASTER";
        /**
         * Links a material row to a group id. As with the group table's ids, nothing in the schema
         * checks that the id exists.
         */
        public static final String COLUMN_GROUP_ID = "GROUP_ID";

        public static final String TABLE_MATERIAL_ACTION_MASTER = "MATERIAL_ACTION_MASTER";

        public static final String TABLE_OBJECT_MASTER = "OBJECT_MASTER";

        public static final String TABLE_PHASE_TYPE_MASTER = "PHASE_TYPE_MASTER";

        public static final String TABLE_SUBSTATION_MASTER = "SUBSTATION_MASTER";

        public static final String TABLE_UNIT_MASTER = "UNIT_MASTER";

        /* Complaint list; a repeated complaint number for the same user is ignored */
        public static final String CREATE_TABLE_COMPLAINT_TABLE = "CREATE TABLE " + TABLE_SLOMS_COMPLAINT + " ("
                + COLUMN_INCIDENT_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_COMPLAINT_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_USERNAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_POLENUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_PARRENT_RELC_COMPLAINT_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_DIVISION + TEXT_TYPE + COMMA_SEP
                + COLUMN_UNIT + TEXT_TYPE + COMMA_SEP
                + COLUMN_AREA_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_AREA_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_MOBILE_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_REMARK + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMPLAINANT_EMPLOYEE_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_ASSIGN_EMPLOYEE_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELG_TIME_ATTEND + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELG_TIME_RESTORED + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELG_TIME_CREATED + TEXT_TYPE + COMMA_SEP
                + COLUMN_ATTEND_ACTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_TYPE_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_MATERIAL_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_MATERIAL_QUANTITY + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELG_TIME_ASSIGN + TEXT_TYPE + COMMA_SEP
                + COLUMN_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_TRANSACTION_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_WARD_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_DEPOT_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_LAMP_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_PRIORITY + TEXT_TYPE + COMMA_SEP
                + COLUMN_STREET_LIGHT_PART + TEXT_TYPE + COMMA_SEP
                + COLUMN_STREET_LIGHT_OBJECT + TEXT_TYPE + COMMA_SEP
                + COLUMN_STREET_LIGHT_DAMAGE + TEXT_TYPE + COMMA_SEP
                + COLUMN_ROAD_DESCRIPTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_STREET_LIGHT_CAUSE + TEXT_TYPE + COMMA_SEP
                + COLUMN_STREET_LIGHT_ACTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAKE_OF_LAMP + TEXT_TYPE + COMMA_SEP
                + COLUMN_NOTIFICATION_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_MESSAGE + TEXT_TYPE + COMMA_SEP
                + COLUMN_LOGIN_USER_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_LOGIN_USER_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_MATERIAL_CODE_MAPPING + TEXT_TYPE + COMMA_SEP
                + COLUMN_REGION + TEXT_TYPE + COMMA_SEP
                + COLUMN_DAKC_REMARKS + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_TROUBLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_OMS_FLAG + TEXT_TYPE + COMMA_SEP
                + COLUMN_LANDMARK + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_ACTUAL_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_ACTUAL_ADDRESS1 + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_ACTUAL_ADDRESS2 + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_MOBILE_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_TELEPHONE_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_SUBSTATION + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_RCC_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CUSTOMER_ACCOUNT + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_BP_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_CA_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_CALLER_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_CLERK_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_CON_OBJ_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_EXPECTED_ATTEND_TIME + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_HWC + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_METER + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_REGISTEREDBY + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_TROUBLE_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_VIP_CAT_TEXT + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_PRIORITY + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELC_PRIORITIZED_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CAUSE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CRM_CLOSE_FLAG + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_FAULT_FUN_LOC_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_FAULT_SECTION_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_SOURCE_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_DESTINATION_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_SIZE_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_PHASE_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_REMARKS + TEXT_TYPE + COMMA_SEP
                + COLUMN_CUBICLE_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_CUBICLE_NEAREST_POLE_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_RELG_GISPILLARFLG + TEXT_TYPE + COMMA_SEP
                + COLUMN_NOTIF_CONFIRMATION_FLAG + TEXT_TYPE + COMMA_SEP
                + COLUMN_WMS_FLAG + TEXT_TYPE + ", UNIQUE("+COLUMN_RELC_COMPLAINT_NO+" , " + COLUMN_USERNAME+ ") ON CONFLICT IGNORE" + ");";


        /**
         * The complaint CREATE statement has no IF NOT EXISTS, unlike the reference tables, so
         * executing it while the table exists raises an error. Running this DROP first avoids
         * that, but it discards every stored complaint. IF EXISTS lets the drop complete without
         * error when the table is absent.
         */
        public static final String DELETE_TABLE_COMPLAINT_TABLE = "DROP TABLE IF EXISTS " + TABLE_SLOMS_COMPLAINT;

        /**
         * Nine VARCHAR columns and no UNIQUE clause, so inserting the same rows twice leaves
         * duplicates. IF NOT EXISTS makes a repeat run leave the existing table and its rows
         * unchanged.
         */
        public static final String CREATE_ACTION_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_ACTION_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CATALOG + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CODE_GROUP + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_NOSS + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_SAP_CODE + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_NOTIFICATION_FLAG + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_NOCO_FLAG + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_COMPLAINT_OPEN_FLAG + VARCHAR_TYPE+
                ");";

        /**
         * Same pattern as every drop here: it runs without error when the table is absent and
         * removes all of its rows.
         */
        public static final String DELETE_ACTION_MASTER = "DROP TABLE IF EXISTS "+TABLE_ACTION_MASTER;

        /**
         * Expands to CREATE TABLE IF NOT EXISTS CABLE_SIZE_MASTER(ID VARCHAR,DESCRIPTION
         * VARCHAR,UNIQUE  (DESCRIPTION) ON CONFLICT REPLACE ). With REPLACE, inserting a row whose
         * DESCRIPTION already exists first deletes the old row. So (1,'X') followed by (2,'X')
         * leaves only (2,'X'), while two different descriptions sharing one ID are both kept.
         */
        public static final String CREATE_CABLE_SIZE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_CABLE_SIZE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_CABLE_SIZE_MASTER = "DROP TABLE IF EXISTS "+TABLE_CABLE_SIZE_MASTER;

        /**
         * Same shape and replace rule as the cable size table: a repeated DESCRIPTION replaces the
         * older row.
         */
        public static final String CREATE_CABLE_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_CABLE_TYPE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_CABLE_TYPE_MASTER = "DROP TABLE IF EXISTS "+TABLE_CABLE_TYPE_MASTER;

        /**
         * Same six columns as the damage and object tables but with no UNIQUE clause, so repeated
         * loads add duplicate rows rather than replacing them.
         */
        public static final String CREATE_CAUSE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_CAUSE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CATALOG + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CODE_GROUP + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_NOSS + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_SAP_CODE + VARCHAR_TYPE+
                ");";

        public static final String DELETE_CAUSE_MASTER = "DROP TABLE IF EXISTS "+TABLE_CAUSE_MASTER;

        /**
         * Column layout identical to the cause table, also without a UNIQUE clause.
         */
        public static final String CREATE_DAMAGE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_DAMAGE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CATALOG + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CODE_GROUP + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_NOSS + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_SAP_CODE + VARCHAR_TYPE+
                ");";

        public static final String DELETE_DAMAGE_MASTER = "DROP TABLE IF EXISTS "+TABLE_DAMAGE_MASTER;

        /**
         * ID and DESCRIPTION only, with a repeated DESCRIPTION replacing the older row, as in the
         * cable size table.
         */
        public static final String CREATE_FAULT_SECTION_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_FAULT_SECTION_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_FAULT_SECTION_MASTER = "DROP TABLE IF EXISTS "+TABLE_FAULT_SECTION_MASTER;

        /**
         * Same two-column shape with DESCRIPTION as the replace key.
         */
        public static final String CREATE_LAMP_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_LAMP_TYPE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_LAMP_TYPE_MASTER = "DROP TABLE IF EXISTS "+TABLE_LAMP_TYPE_MASTER;


        /**
         * The only table without an ID column. With DESCRIPTION unique under REPLACE, it holds a
         * set of distinct strings: inserting 'OPEN' twice leaves one row.
         */
        public static final String CREATE_FAULT_STATUS_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_FAULT_STATUS_MASTER+"("
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_FAULT_STATUS_MASTER = "DROP TABLE IF EXISTS "+TABLE_FAULT_STATUS_MASTER;

        /**
         * Two columns and no UNIQUE clause, so both an ID and a description may repeat across
         * rows.
         */
        public static final String CREATE_FAULT_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_FAULT_TYPE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +");";

        public static final String DELETE_FAULT_TYPE_MASTER = "DROP TABLE IF EXISTS "+TABLE_FAULT_TYPE_MASTER;

        /**
         * Unique on DESCRIPTION, so a newer row with the same description replaces the whole older
         * row, including all four of its id columns.
         */
        public static final String CREATE_GROUP_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_GROUP_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_OBJECT_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DAMAGE_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CAUSE_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_ACTION_ID + VARCHAR_TYPE+
                COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_GROUP_MASTER = "DROP TABLE IF EXISTS "+TABLE_GROUP_MASTER;

        /**
         * Unlike the other tables, the replace key is ID, not DESCRIPTION. (M1,'Cable') followed
         * by (M1,'Clamp') leaves only the Clamp row, while two different IDs may share one
         * description.
         */
        public static final String CREATE_MATERIAL_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_MATERIAL_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_GROUP_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_SAP_CODE + VARCHAR_TYPE+
                COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_ID+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_MATERIAL_MASTER = "DROP TABLE IF EXISTS "+TABLE_MATERIAL_MASTER;


        /**
         * Same two-column shape, replacing on DESCRIPTION.
         */
        public static final String CREATE_MATERIAL_ACTION_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_MATERIAL_ACTION_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_MATERIAL_ACTION_MASTER = "DROP TABLE IF EXISTS "+TABLE_MATERIAL_ACTION_MASTER;

        /**
         * The cause and damage columns plus a UNIQUE DESCRIPTION under REPLACE. A repeated
         * description therefore overwrites CATALOG, CODE_GROUP, NOSS and SAP_CODE along with the
         * ID.
         */
        public static final String CREATE_OBJECT_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_OBJECT_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CATALOG + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_CODE_GROUP + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_NOSS + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_SAP_CODE + VARCHAR_TYPE+
                COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_OBJECT_MASTER = "DROP TABLE IF EXISTS "+TABLE_OBJECT_MASTER;

        /**
         * Two columns, with a repeated DESCRIPTION replacing the older row.
         */
        public static final String CREATE_PHASE_TYPE_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_PHASE_TYPE_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_PHASE_TYPE_MASTER = "DROP TABLE IF EXISTS "+TABLE_PHASE_TYPE_MASTER;

        /**
         * Two columns, with a repeated DESCRIPTION replacing the older row.
         */
        public static final String CREATE_SUBSTATION_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_SUBSTATION_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        public static final String DELETE_SUBSTATION_MASTER = "DROP TABLE IF EXISTS "+TABLE_SUBSTATION_MASTER;

        /**
         * Two columns, with a repeated DESCRIPTION replacing the older row.
         */
        public static final String CREATE_UNIT_MASTER = "CREATE TABLE IF NOT EXISTS "
                + TABLE_UNIT_MASTER+"("+COLUMN_ID + VARCHAR_TYPE+COMMA_SEP
                +COLUMN_DESCRIPTION + VARCHAR_TYPE
                +COMMA_SEP+"UNIQUE "+SPACE+"("+COLUMN_DESCRIPTION+")"+SPACE+
                "ON CONFLICT REPLACE"+SPACE+");";

        /**
         * No table here declares a foreign key, so these drops can run in any order without one
         * failing on another.
         */
        public static final String DELETE_UNIT_MASTER = "DROP TABLE IF EXISTS "+TABLE_UNIT_MASTER;

    }
}
