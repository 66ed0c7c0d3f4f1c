/*
 * Keeps the app's local SQLite store. A nested SQLiteOpenHelper defines seventeen tables and
 * rebuilds all of them on any version change, and the outer class wraps it with insert, query,
 * update and delete helpers so callers never write SQL. Field records such as user locations and
 * CSG user data are queued locally with a send flag or an auto-increment key, read back as
 * "&"-joined strings or a JSONArray, then flagged or deleted by key once handled. Dropdown lists
 * come from KEYS/VALUE tables, while addMainMasterTable replaces the main site, incident and
 * revisit tables that the getters filter by district, site or incident. Most methods catch and log
 * exceptions and return whatever they had gathered so far.
 */
package com.peltavel.easegis.csgtracking.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.csgtracking.model.CSGProject;
import com.peltavel.easegis.csgtracking.model.INCIDENTSModel;
import com.peltavel.easegis.csgtracking.model.MasterTableModel;
import com.peltavel.easegis.csgtracking.model.NotificationMessage;
import com.peltavel.easegis.csgtracking.model.REVISITModel;
import com.peltavel.easegis.csgtracking.model.SITESModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper {

    /**
     * Every method gets its database from this helper. SQLiteOpenHelper reopens a handle on the
     * next getReadableDatabase or getWritableDatabase call, so methods that close the database
     * after their work do not stop later methods from running.
     */
    CSGDBHelper csgdbHelper;
    Context context;


    /**
     * Builds the helper but opens nothing. The database file is created or upgraded on the first
     * get...Database call, which is when onCreate or onUpgrade runs.
     */
    public DBHelper(Context _context) {
        csgdbHelper = new CSGDBHelper(_context);
        context = _context;
    }

    /**
     * Holds the whole schema: every table and column name is a constant, the CREATE and DROP
     * strings are assembled from those constants, and onCreate and onUpgrade execute them. The
     * outer class reads these private constants directly, which Java allows for a nested class, so
     * renaming a constant changes both the schema and every query built from it. Some queries
     * spell out names as literals instead, and those must be changed by hand.
     */
    private static class CSGDBHelper extends SQLiteOpenHelper {

        /**
         * This is the file name in the app's databases directory. A different name opens a new,
         * empty database.
         */
        private static final String DATABASE_NAME = "csgdatabase.db";

        /**
         * Raising this number makes onUpgrade drop every table and recreate it, so all local rows
         * are lost on that upgrade, including unsent locations and captured incidents. Lowering it
         * is not handled here, and SQLiteOpenHelper's default onDowngrade throws an exception.
         */
        private static final int DATABASE_VERSION = 31;

        //-------------------------------------------------------------------------------------------------------------------------------------------------------------
        //--------------------------------------------------------STATIC VARIABLES DECLARATION---------------------------------------------------------------
        //-------------------------------------------------------------------------------------------------------------------------------------------------------------

        private static final String UNSET_FLAG = "0";
        /**
         * UNSET_FLAG is spliced into the DEFAULT clause of send_flag, so each new user_location
         * row starts as "0" without the insert having to name that column.
         */
        private static final String SET_FLAG = "1";

        /**
         * Each fragment carries its own leading space, so the CREATE strings can be concatenated
         * without extra separators. For example, KEY_ID_1 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT
         * gives "id_1 INTEGER PRIMARY KEY AUTOINCREMENT".
         */
        private static final String TEXT_TYPE = " TEXT";
        private static final String BLOB_TYPE = " BLOB";
        private static final String INT_TYPE = " INTEGER";
        private static final String PRIMARY_KEY = " PRIMARY KEY";
        private static final String AUTOINCREMENT = " AUTOINCREMENT";
        private static final String COMMA_SEP = ",";
        private static final String SPACE = " ";
        private static final String DEFAULT = " DEFAULT";
        private static final String NOT_NULL = " NOT NULL";
        private static final String UNIQUE = " UNIQUE";


        /**
         * These are the columns of user_location and csg_user_data. user_location is unique on
         * record_date with ON CONFLICT IGNORE, so a second fix with the same record_date is
         * dropped and its insert returns -1. insertUserLocationRecord and the location getters use
         * these names as string literals, so renaming a constant here also requires editing those
         * literals.
         */
        private static final String KEY_ID_1 = "id_1";
        private static final String COLUMN_PAYROLL = "payroll";
        private static final String COLUMN_LATITUDE = "latitude";
        private static final String COLUMN_LONGITUDE = "longitude";
        private static final String COLUMN_LOC_REC_ID = "loc_record_id";
        private static final String COLUMN_RECORD_DATE = "record_date";
        private static final String COLUMN_DESCRIPTION = "description";
        private static final String COLUMN_CABLE_SECTION = "cable_section";
        private static final String COLUMN_UTILITY = "utility";
        private static final String COLUMN_TIMING = "record_datetime";
        private static final String COLUMN_REC_ID = "record_id";
        private static final String REC_LATITUDE = "rec_latitude";
        private static final String REC_LONGITUDE = "rec_longitude";
        private static final String COLUMN_SUBMIT_DATE = "submit_datetime";
        private static final String COLUMN_HOTSPOT = "hotspot";
        private static final String UTILITY_CONTRACTOR = "utility_contractor";
        private static final String UTILITY_SUPERVISOR_NAME = "supervisor_name";
        private static final String UTILITY_SEPERVISOR_CONTACT_NO = "supervisor_contact_no";
        private static final String COLUMN_ISCABLE_EXPOSED = "is_cable_exposed";
        private static final String CABLE_EXPOSED = "cable_exposed";
        private static final String CABLE_LENGTH_EXPOSED = "cable_length_exposed";
        private static final String APPROX_EXCAVATON = "approx_excavation";
        private static final String COLUMN_ISCSG_REQURIED = "is_csg_required";
        private static final String COLUMN_CSG_INCIDENT_ID = "csg_incident_id";
        private static final String CSG_DATA_KEY_ID_1 = "csg_id_1";

        /**
         * Sent marker for user_location rows. It is "0" until update_UserLocationRecordSendFlag
         * writes "1", and getUserLocationRecordServer selects only the "0" rows.
         */
        private static final String COLUMN_SEND_FLAG = "send_flag";


        private static final String TABLE_USER_LOCATION = "user_location";
        private static final String TABLE_CSG_USER_DATA = "csg_user_data";

        /**
         * The table name must stay equal to the literal "csg_notification_table" that
         * CREATE_TABLE_NOTIFICATION and update_flag_order write out directly instead of using this
         * constant.
         */
        private static final String TABLE_CSG_NOTIFICATION_TABLE = "csg_notification_table";
        private static final String COLUMN_INCIDENT_ID = "incident_id";
        private static final String COLUMN_MESSAGE = "message";
        /**
         * The seen flag is created with no declared type and DEFAULT 0, so a fresh row holds the
         * integer 0. update_flag_order later writes the text '1' into it.
         */
        private static final String COULUMN_SEEN_FLAG = "flag";


        /**
         * The agency table name and its two columns also appear as literals in
         * CREATE_TABLE_AGENCY_MASTER, InsertmasterAgency, deletemasteragency and populateSpinner.
         */
        private static final String TABLE_CSG_AGENCY_MASTER_TABLE = "csg_agency_master_table";
        private static final String AGENCY_TYPE = "agency_type";
        private static final String AGENCY_NAME = "agency_name";

        /**
         * Layout shared by the dropdown tables. populateProjectSite passes KEYS where its
         * placeholder passes "-1" and VALUE where the placeholder passes the label.
         * PROJECT_SEARCH_KEY is the extra column that populateProjectSiteSearch matches with LIKE.
         */
        private static final String TABLE_CSG_PROJECT_MASTER = "CSG_PROJECT_MASTER";
        private static final String KEY = "KEYS";
        private static final String VALUE = "VALUE";
        private static final String PROJECT_SEARCH_KEY = "PROJECT_SEARCH_KEY";

        /**
         * The offline master lists reuse the KEYS/VALUE layout, and only the site list adds
         * LATLONG, which populateProjectSite reads for that one table. The column names that
         * follow belong to CSG_INCIDENT_DETAILS_NEW.
         */
        private static final String TABLE_CSG_AGENCY_MASTER_OFFLINE = "CSG_AGENCY_MASTER_OFFLINE";
        private static final String TABLE_CSG_WORK_TYPE_OFFLINE = "CSG_WORK_TYPE_OFFLINE";
        private static final String TABLE_CSG_DEPARTMENT_MASTER_OFFLINE = "CSG_DEPARTMENT_MASTER_OFFLINE";
        private static final String TABLE_CSG_SITE_MASTER_OFFLINE= "CSG_SITE_MASTER_OFFLINE";
        private static final String LATLONG = "LATLONG";
        /**
         * Several of these strings are the same as the revisit constants below, for example
         * "EXCAVATION_BY" and "PHOTO1". One column name therefore refers to a column in both the
         * incident and the revisit capture tables.
         */
        private static final String COLUMN_NEARBY_LANDMARK_OFFLINE = "NEARBY_LANDMARK";
        private static final String COLUMN_JCB_RTO_NO_OFFLINE = "JCB_RTO_NO";
        private static final String COLUMN_CONTRACTOR_NAME_OFFLINE = "CONTRACTOR_NAME";
        private static final String COLUMN_CONTRACTOR_NUMBER_OFFLINE= "CONTRACTOR_NUMBER";
        private static final String COLUMN_EXCAVATION_BY_OFFLINE = "EXCAVATION_BY";
        private static final String COLUMN_POCKET_ACCESS_OFFLINE = "POCKET_ACCESS";
        private static final String COLUMN_NEAREST_STREET_LIGHT_POLE = "NEAREST_STREET_LIGHT_POLE";
        private static final String COLUMN_NO_HT_CABLE_OFFLINE = "NO_HT_CABLE";
        private static final String COLUMN_NO_LT_CABLE_OFFLINE = "NO_LT_CABLE";
        private static final String COLUMN_NO_OFC_CABLE_OFFLINE = "NO_OFC_CABLE";
        private static final String COLUMN_USER_ZONE_OFFLINE = "USER_ZONE";
        private static final String COLUMN_CREATION_USER_OFFLINE="CREATION_USER";
        private static final String COLUMN_WARD_OFFLINE="WARD";
        private static final String COLUMN_EXCAVATION_STATUS_OFFLINE="EXCAVATION_STATUS";
        private static final String COLUMN_ISCABLE_EXPOSED_OFFLINE="ISCABLE_EXPOSED";
        private static final String COLUMN_CABLE_EXPOSED_OFFLINE="CABLE_EXPOSED";
        private static final String COLUMN_CABLE_LENGTH_EXPOSED_OFFLINE="CABLE_LENGTH_EXPOSED";
        private static final String COLUMN_APPROX_EXCAVATION_OFFLINE="APPROX_EXCAVATION";
        private static final String COLUMN_CABLE_DEPTH_OFFLINE="CABLE_DEPTH";
        private static final String COLUMN_LATLNG_OFFLINE="LATLNG";
        private static final String COLUMN_PROPOSED_ACTION = "PROPOSED_ACTION";
        private static final String COLUMN_PHOTO1_OFFLINE="PHOTO1";
        private static final String COLUMN_PHOTO2_OFFLINE="PHOTO2";
        private static final String COLUMN_PHOTO3_OFFLINE="PHOTO3";
        private static final String COLUMN_SITE_NUMBER_OFFLINE="SITE_NUMBER";

        /**
         * These are the columns of CSG_REVISIT_DATA. REVISIT_ID is its auto-increment key and is
         * the value deleteRevisitRecord matches.
         */
        private static final String REVISIT_ID="REVISIT_ID";
        private static final String CSG_INCIDENT_ID="CSG_INCIDENT_ID";
        private static final String REVISIT_DATE="REVISIT_DATE";
        private static final String EXCAVATION_STATUS="EXCAVATION_STATUS";
        private static final String EXCAVATION_BY="EXCAVATION_BY";
        private static final String JCB_RTO_NO="JCB_RTO_NO";
        private static final String CONTRACTOR_NAME="CONTRACTOR_NAME";
        private static final String CONTRACTOR_NUMBER="CONTRACTOR_NUMBER";
        private static final String ISCABLE_EXPOSED="ISCABLE_EXPOSED";
        private static final String RE_CABLE_EXPOSED="CABLE_EXPOSED";
        private static final String RE_CABLE_LENGTH_EXPOSED="CABLE_LENGTH_EXPOSED";
        private static final String APPROX_EXCAVATION="APPROX_EXCAVATION";
        private static final String ASSETCARE_PERSON="ASSETCARE_PERSON";
        private static final String COLUMN_NO_HT_CABLE_REVISIT = "NO_HT_CABLE";
        private static final String COLUMN_NO_LT_CABLE_REVISIT = "NO_LT_CABLE";
        private static final String COLUMN_NO_OFC_CABLE_REVISIT = "NO_OFC_CABLE";
        private static final String PHOTO1="PHOTO1";
        private static final String PHOTO2="PHOTO2";
        private static final String PHOTO3="PHOTO3";
        private static final String CABLE_DEPTH="CABLE_DEPTH";
        private static final String LATLNG="LATLNG";
        private static final String ISCLOSED="ISCLOSED";

        /**
         * CSG_EXCAVATION_BY is one more KEYS/VALUE list, created and dropped alongside the other
         * offline masters.
         */
        private static final String TABLE_CSG_EXCAVATION_BY_MASTER_OFFLINE = "CSG_EXCAVATION_BY";
        /**
         * These are the columns of CSG_SITE_DETAILS_NEW. SITE_ID is its auto-increment key and is
         * the value deleteSiteRecord matches.
         */
        private static final String COLUMN_SITE_ID = "SITE_ID";
        private static final String COLUMN_PROJECT_NUMBER = "PROJECT_NUMBER";
        private static final String COLUMN_SITE_NUMBER = "SITE_NUMBER";
        private static final String COLUMN_SITE_TITLE = "SITE_TITLE";
        private static final String COLUMN_CREATION_USER = "CREATION_USER";
        private static final String COLUMN_ZONE="ZONE";
        private static final String COLUMN_ROAD_NAME="ROAD_NAME";
        private static final String COLUMN_AREA="AREA";
        private static final String COLUMN_EXCAVATION_FROM="EXCAVATION_FROM";
        private static final String COLUMN_EXCAVATION_TO="EXCAVATION_TO";
        private static final String COLUMN_PROJECT_ENGG_NAME="PROJECT_ENGG_NAME";
        private static final String COLUMN_PROJECT_ENGG_NUMBER="PROJECT_ENGG_NUMBER";
        private static final String COLUMN_SITE_ENGG_NAME="SITE_ENGG_NAME";
        private static final String COLUMN_SITE_ENGG_NUMBER="SITE_ENGG_NUMBER";
        private static final String COLUMN_GIS_COORDINATE_FROM="GIS_COORDINATE_FROM";
        private static final String COLUMN_GIS_COORDINATE_TO="GIS_COORDINATE_TO";
        private static final String COLUMN_START_DATE="START_DATE";
        private static final String COLUMN_END_DATE="END_DATE";
        private static final String COLUMN_LATLONG="LATLONG";


        /**
         * These tables hold revisits, sites and incidents entered on the device. Each is keyed by
         * an auto-increment id that the matching delete...Record method takes as a string.
         */
        private static final String TABLE_CSG_REVISIT_DATA= "CSG_REVISIT_DATA";
        private static final String TABLE_CSG_INCIDENT_DETAILS = "CSG_INCIDENT_DETAILS_NEW";
        private static final String TABLE_CSG_SITE_DETAILS = "CSG_SITE_DETAILS_NEW";


        /**
         * addMainMasterTable empties and refills the first three main tables from a
         * MasterTableModel, and getSitesList, getIncidents and getRevisitIncidents read them back.
         */
        private static final String TABLE_CSG_MAIN_INCIDENTS = "CSG_MAIN_INCIDENTS";
        private static final String TABLE_CSG_MAIN_REVISIT = "CSG_MAIN_REVISIT";
        private static final String TABLE_CSG_MAIN_SITE = "CSG_MAIN_SITE";

        private static final String TABLE_CSG_MAIN_FAULT ="CSG_MAIN_FAULT_CREATION";

        //=================TABLE_CSG_MAIN_FAULT VARIABLES===========================

        private static final String TABLE_CSG_MAIN_FAULT_DIVISION = "DIVISION";
        /**
         * The CREATE for the fault table names that table, so the shared strings among these
         * columns (CABLE_DEPTH, CREATION_USER, LATLNG) do not collide with same-named columns
         * elsewhere.
         */
        private static final String TABLE_CSG_MAIN_FAULT_VOLTAGE ="VOLTAGE";
        private static final String TABLE_CSG_MAIN_FAULT_CABLE_SIZE = "CABLE_SIZE";
        private static final String TABLE_CSG_MAIN_FAULT_CABLE_TYPE = "CABLE_TYPE";
        private static final String TABLE_CSG_MAIN_FAULT_CABLE_DEPTH ="CABLE_DEPTH";
        private static final String TABLE_CSG_MAIN_FAULT_SECTIONTO ="SECTIONTO";
        private static final String TABLE_CSG_MAIN_FAULT_SECTIONFROM ="SECTIONFROM";
        private static final String TABLE_CSG_MAIN_FAULT_SECTIONVIA ="SECTIONVIA";
        private static final String TABLE_CSG_MAIN_FAULT_LANDMARK ="LANDMARK";
        private static final String TABLE_CSG_MAIN_FAULT_REASON_FOR_FAULT ="REASON_FOR_FAULT";
        private static final String TABLE_CSG_MAIN_FAULT_DAMAGE_DATE ="DAMAGE_DATE";
        private static final String TABLE_CSG_MAIN_FAULT_DAMAGE_TIME = "DAMAGE_TIME";
        private static final String TABLE_CSG_MAIN_FAULT_DAMAGE_BY ="DAMAGE_BY";
        private static final String TABLE_CSG_MAIN_FAULT_JOINT_TYPE ="JOINT_TYPE";
        private static final String TABLE_CSG_MAIN_FAULT_MAKE_OF_JOINT ="MAKE_OF_JOINT";
        private static final String TABLE_CSG_MAIN_FAULT_JOINT_YEAR ="JOINT_YEAR";
        private static final String TABLE_CSG_MAIN_FAULT_REASON_FOR_BYPASS ="REASON_FOR_BYPASS";
        private static final String TABLE_CSG_MAIN_FAULT_OTHER_REASON ="OTHER_REASON";
        private static final String TABLE_CSG_MAIN_FAULT_CREATION_USER ="CREATION_USER";
        private static final String TABLE_CSG_MAIN_FAULT_LATLNG="LATLNG";

        //==================================================== MAIN DATABASE TABLES=================================================

        private static final String COLUMN_MAIN_INCIDENT_STATUS = "INCIDENT_STATUS";
        /**
         * Several main-table constants hold the same string, such as LAST_VISIT_DATE,
         * CABLE_EXPOSED and EXCAVATION_BY. Either constant therefore names the column in any
         * CSG_MAIN table that has it.
         */
        private static final String COLUMN_MAIN_STREETLIGHT_POLE = "STREETLIGHT_POLE";
        private static final String COLUMN_MAIN_LATLNG = "LATLNG";
        private static final String COLUMN_MAIN_EXCAVATION_BY = "EXCAVATION_BY";
        private static final String COLUMN_MAIN_ASSETCARE_PERSON = "ASSETCARE_PERSON";
        public static final String COLUMN_MAIN_CSG_INCIDENT_ID = "CSG_INCIDENT_ID";
        private static final String COLUMN_MAIN_SITE_NUMBER = "SITE_NUMBER";
        private static final String COLUMN_MAIN_CSG_LAST_VISIT_DATE = "LAST_VISIT_DATE";
        private static final String COLUMN_MAIN_CSG_CABLE_EXPOSED = "CABLE_EXPOSED";
        private static final String COLUMN_MAIN_CSG_REVISIT_COUNT = "REVISIT_COUNT";
        private static final String COLUMN_MAIN_CSG_POSTING_PERSON = "POSTING_PERSON";
        private static final String COLUMN_MAIN_CSG_SURVEILLANCE_PERSON = "SURVEILLANCE_PERSON";
        private static final String COLUMN_MAIN_CSG_SUPERVISOR_NAME = "SUPERVISOR_NAME";


        /**
         * REVISIT_INCIDENT_ID is the unique key of CSG_MAIN_REVISIT. CSG_INCIDENT_ID links a
         * revisit to its incident and is the column getRevisitIncidents filters on.
         */
        private static final String COLUMN_MAIN_REVISIT_INCIDENT_ID = "REVISIT_INCIDENT_ID";
        private static final String COLUMN_MAIN_CABLE_EXPOSED = "CABLE_EXPOSED";
        private static final String COLUMN_MAIN_PHOTO1_URL = "PHOTO1_URL";
        private static final String COLUMN_MAIN_PHOTO2_URL = "PHOTO2_URL";
        private static final String COLUMN_MAIN_PHOTO3_URL = "PHOTO3_URL";
        private static final String COLUMN_MAIN_EXCAVATION_STATUS= "EXCAVATION_STATUS";
        private static final String COLUMN_MAIN_LAST_VISIT_DATE = "LAST_VISIT_DATE";


        /**
         * DISTRICT groups sites for getBoundaryName and getSitesList. SITE_NUMBER is the site key
         * and is also what getIncidents matches in the incidents table.
         */
        private static final String COLUMN_MAIN_SITE_TITLE = "SITE_TITLE";
        private static final String COLUMN_MAIN_REVISIT_COUNT = "REVISIT_COUNT";
        private static final String COLUMN_MAIN_ACTIVE_INCIDENTS = "ACTIVE_INCIDENTS";
        private static final String COLUMN_MAIN_DISTRICT = "DISTRICT";
        private static final String COLUMN_MAIN_LATLONG = "LATLONG";

        //-------------------------------------------------------------------------------------------------------------------------------------------------------------
        //--------------------------------------------------------CREATE QUERY FOR TABLES---------------------------------------------------------------
        //-------------------------------------------------------------------------------------------------------------------------------------------------------------

        private static final String CREATE_TABLE_USER_LOCATION = "CREATE TABLE " + TABLE_USER_LOCATION + " ("
                + KEY_ID_1 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
                + COLUMN_PAYROLL + TEXT_TYPE + COMMA_SEP
                + COLUMN_LATITUDE + TEXT_TYPE + COMMA_SEP
                + COLUMN_LONGITUDE + TEXT_TYPE + COMMA_SEP
                + COLUMN_LOC_REC_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_RECORD_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_SEND_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UNSET_FLAG + COMMA_SEP
                + UNIQUE + " ( " + COLUMN_RECORD_DATE + " ) "
                + "ON CONFLICT IGNORE)";


        /**
         * Every column except the key is TEXT. The UNIQUE clause is on the auto-increment key
         * itself, so a row conflicts only when a caller supplies an existing csg_id_1, and IGNORE
         * then drops that row.
         */
        private static final String CREATE_TABLE_CSG_USER_DATA = "CREATE TABLE " + TABLE_CSG_USER_DATA + " ("
                + CSG_DATA_KEY_ID_1 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
                + COLUMN_PAYROLL + TEXT_TYPE + COMMA_SEP
                + COLUMN_DESCRIPTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_SECTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_UTILITY + TEXT_TYPE + COMMA_SEP
                + COLUMN_TIMING + TEXT_TYPE + COMMA_SEP
                + COLUMN_REC_ID + TEXT_TYPE + COMMA_SEP
                + REC_LATITUDE + TEXT_TYPE + COMMA_SEP
                + REC_LONGITUDE + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUBMIT_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_HOTSPOT + TEXT_TYPE + COMMA_SEP
                + UTILITY_CONTRACTOR + TEXT_TYPE + COMMA_SEP
                + UTILITY_SUPERVISOR_NAME + TEXT_TYPE + COMMA_SEP
                + UTILITY_SEPERVISOR_CONTACT_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_ISCABLE_EXPOSED + TEXT_TYPE + COMMA_SEP
                + CABLE_EXPOSED + TEXT_TYPE + COMMA_SEP
                + CABLE_LENGTH_EXPOSED + TEXT_TYPE + COMMA_SEP
                + APPROX_EXCAVATON + TEXT_TYPE + COMMA_SEP
                + COLUMN_ISCSG_REQURIED + TEXT_TYPE + COMMA_SEP
                + COLUMN_CSG_INCIDENT_ID + TEXT_TYPE + COMMA_SEP
                + UNIQUE + " ( " + CSG_DATA_KEY_ID_1 + " ) "
                + "ON CONFLICT IGNORE)";


        /**
         * Because flag has no declared type, it has no type affinity and each value keeps the type
         * it was written with: integer 0 from the default, text '1' from update_flag_order.
         * incident_id is unique with IGNORE, so only the first message stored for an incident is
         * kept.
         */
        String CREATE_TABLE_NOTIFICATION = "CREATE TABLE csg_notification_table(" +
                COLUMN_INCIDENT_ID + TEXT_TYPE + COMMA_SEP +
                COLUMN_MESSAGE + TEXT_TYPE + COMMA_SEP +
                COULUMN_SEEN_FLAG + " NOT NULL DEFAULT 0" + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + COLUMN_INCIDENT_ID + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";


        /**
         * This table has no key and no unique clause, so the same type and name inserted twice is
         * stored twice. deletemasteragency is the method here that empties it.
         */
        String CREATE_TABLE_AGENCY_MASTER = "CREATE TABLE csg_agency_master_table(" +
                AGENCY_TYPE + TEXT_TYPE + COMMA_SEP +
                AGENCY_NAME + TEXT_TYPE + " )";


        /**
         * Uniqueness is on VALUE, not KEYS, so a later row whose label matches an earlier one is
         * dropped even when its KEYS differs. For example, inserting (K1, "Road A") then (K2,
         * "Road A") keeps only K1.
         */
        String CREATE_CSG_PROJECT_MASTER = "CREATE TABLE " + TABLE_CSG_PROJECT_MASTER + "("
                + KEY + TEXT_TYPE + COMMA_SEP +
                VALUE + TEXT_TYPE + COMMA_SEP +
                PROJECT_SEARCH_KEY + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + VALUE + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";


        /**
         * Uses the same KEYS/VALUE layout and VALUE-only uniqueness as the project master, without
         * the search column.
         */
        String CREATE_CSG_AGENCY_MASTER_OFFLINE = "CREATE TABLE " + TABLE_CSG_AGENCY_MASTER_OFFLINE + "("
                + KEY + TEXT_TYPE + COMMA_SEP +
                VALUE + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + VALUE + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";

        String CREATE_CSG_WORK_TYPE_OFFLINE = "CREATE TABLE " + TABLE_CSG_WORK_TYPE_OFFLINE + "("
                + KEY + TEXT_TYPE + COMMA_SEP +
                VALUE + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + VALUE + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";
        String CREATE_CSG_DEPARTMENT_MASTER_OFFLINE = "CREATE TABLE " + TABLE_CSG_DEPARTMENT_MASTER_OFFLINE + "("
                + KEY + TEXT_TYPE + COMMA_SEP +
                VALUE + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + VALUE + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";
        /**
         * Adds LATLONG beside KEYS and VALUE. populateProjectSite requests and reads this column
         * only when the table is the site master.
         */
        String CREATE_CSG_SITE_MASTER_OFFLINE = "CREATE TABLE " + TABLE_CSG_SITE_MASTER_OFFLINE + "("
                + KEY + TEXT_TYPE + COMMA_SEP +
                VALUE + TEXT_TYPE + COMMA_SEP +
                LATLONG + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + VALUE + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";
        /**
         * This is another VALUE-unique KEYS/VALUE list, shown in dropdowns through
         * populateSpinners or populateProjectSite like the others.
         */
        String CREATE_CSG_EXCAVATION_BY_MASTER_OFFLINE = "CREATE TABLE " + TABLE_CSG_EXCAVATION_BY_MASTER_OFFLINE + " ("
                + KEY + TEXT_TYPE + COMMA_SEP +
                VALUE + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + VALUE + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";

        /**
         * Photos are stored as BLOBs inside each revisit row. REVISIT_ID increments automatically,
         * so callers leave it out, and its unique clause only comes into play when a caller does
         * supply an id.
         */
        String CREATE_CSG_REVISIT_DATA = "CREATE TABLE " + TABLE_CSG_REVISIT_DATA + "("
                + REVISIT_ID + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP +
                CSG_INCIDENT_ID + TEXT_TYPE + COMMA_SEP +
                REVISIT_DATE + TEXT_TYPE + COMMA_SEP +
                EXCAVATION_STATUS + TEXT_TYPE + COMMA_SEP +
                EXCAVATION_BY + TEXT_TYPE + COMMA_SEP +
                JCB_RTO_NO + TEXT_TYPE + COMMA_SEP +
                CONTRACTOR_NAME + TEXT_TYPE + COMMA_SEP +
                CONTRACTOR_NUMBER + TEXT_TYPE + COMMA_SEP +
                ISCABLE_EXPOSED + TEXT_TYPE + COMMA_SEP +
                RE_CABLE_EXPOSED + TEXT_TYPE + COMMA_SEP +
                RE_CABLE_LENGTH_EXPOSED + TEXT_TYPE + COMMA_SEP +
                APPROX_EXCAVATION + TEXT_TYPE + COMMA_SEP +
                ASSETCARE_PERSON + TEXT_TYPE + COMMA_SEP +
                COLUMN_NO_HT_CABLE_REVISIT + TEXT_TYPE + COMMA_SEP +
                COLUMN_NO_LT_CABLE_REVISIT + TEXT_TYPE + COMMA_SEP +
                COLUMN_NO_OFC_CABLE_REVISIT + TEXT_TYPE + COMMA_SEP +
                PHOTO1 + BLOB_TYPE + COMMA_SEP +
                PHOTO2 + BLOB_TYPE + COMMA_SEP +
                PHOTO3 + BLOB_TYPE + COMMA_SEP +
                CABLE_DEPTH + TEXT_TYPE + COMMA_SEP +
                LATLNG + TEXT_TYPE + COMMA_SEP +
                ISCLOSED + TEXT_TYPE + COMMA_SEP +
                " " + UNIQUE + " " + " (" + " " + REVISIT_ID + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";



        /**
         * Locally captured sites, keyed by an auto-increment SITE_ID. The other columns are plain
         * TEXT, so dates, engineer numbers and GIS coordinates are stored as they arrive.
         */
        private static final String CREATE_CSG_SITE_DETAILS = "CREATE TABLE "+TABLE_CSG_SITE_DETAILS +" ("
                + COLUMN_SITE_ID + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
                + COLUMN_PROJECT_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_SITE_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_SITE_TITLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CREATION_USER + TEXT_TYPE + COMMA_SEP
                + COLUMN_ZONE + TEXT_TYPE + COMMA_SEP
                + COLUMN_ROAD_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_AREA + TEXT_TYPE + COMMA_SEP
                + COLUMN_EXCAVATION_FROM + TEXT_TYPE + COMMA_SEP
                + COLUMN_EXCAVATION_TO + TEXT_TYPE + COMMA_SEP
                + COLUMN_PROJECT_ENGG_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_PROJECT_ENGG_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_SITE_ENGG_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_SITE_ENGG_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_GIS_COORDINATE_FROM + TEXT_TYPE + COMMA_SEP
                + COLUMN_GIS_COORDINATE_TO + TEXT_TYPE + COMMA_SEP
                + COLUMN_START_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_END_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_LATLONG + TEXT_TYPE + COMMA_SEP
                + " " + UNIQUE + " " + " (" + " " + COLUMN_SITE_ID + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";

        /**
         * Locally captured incidents, keyed by csg_id_1, with three photo BLOBs and the proposed
         * action. deleteIncidentRecord removes a row by that key.
         */
        private static final String CREATE_CSG_INCIDENT_DETAILS = "CREATE TABLE "+TABLE_CSG_INCIDENT_DETAILS +" ("
                + CSG_DATA_KEY_ID_1 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
                + COLUMN_CREATION_USER_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_USER_ZONE_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_POCKET_ACCESS_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_WARD_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_SITE_NUMBER_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_EXCAVATION_STATUS_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_EXCAVATION_BY_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_JCB_RTO_NO_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONTRACTOR_NAME_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONTRACTOR_NUMBER_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_ISCABLE_EXPOSED_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_EXPOSED_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_LENGTH_EXPOSED_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_APPROX_EXCAVATION_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_DEPTH_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NEARBY_LANDMARK_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NEAREST_STREET_LIGHT_POLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NO_HT_CABLE_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NO_LT_CABLE_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NO_OFC_CABLE_OFFLINE + TEXT_TYPE + COMMA_SEP
                + COLUMN_LATLNG_OFFLINE + TEXT_TYPE + COMMA_SEP
                + PHOTO1 + BLOB_TYPE + COMMA_SEP
                + PHOTO2 + BLOB_TYPE + COMMA_SEP
                + PHOTO3 + BLOB_TYPE + COMMA_SEP
                + COLUMN_PROPOSED_ACTION + TEXT_TYPE + COMMA_SEP
                + " " + UNIQUE + " " + " (" + " " + CSG_DATA_KEY_ID_1 + " " + ")" + " "
                + "ON CONFLICT IGNORE" + " )";

        /**
         * ON CONFLICT REPLACE on CSG_INCIDENT_ID means that inserting an id already present
         * deletes the old row and writes the new one. For example, two entries with id "I9" leave
         * only the second.
         */
        private static final String CREATE_CSG_MAIN_INCIDENTS = "CREATE TABLE " + TABLE_CSG_MAIN_INCIDENTS + " ("
                + COLUMN_MAIN_INCIDENT_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_STREETLIGHT_POLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_LATLNG + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_EXCAVATION_BY + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_ASSETCARE_PERSON + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_INCIDENT_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_SITE_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_LAST_VISIT_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_CABLE_EXPOSED + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_REVISIT_COUNT + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_POSTING_PERSON + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_SURVEILLANCE_PERSON + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_SUPERVISOR_NAME + TEXT_TYPE + COMMA_SEP
                + " " + UNIQUE + " " + " (" + " " + COLUMN_MAIN_CSG_INCIDENT_ID + " " + ")" + " "
                + "ON CONFLICT REPLACE" + " )";

        /**
         * The fault table has no key and no unique clause, so every insert adds a row.
         */
        private static final String CREATE_CSG_MAIN_FAULT = "CREATE TABLE " + TABLE_CSG_MAIN_FAULT + " ("
                        +TABLE_CSG_MAIN_FAULT_DIVISION+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_VOLTAGE+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_CABLE_SIZE+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_CABLE_TYPE+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_CABLE_DEPTH+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_SECTIONTO+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_SECTIONFROM+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_SECTIONVIA+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_LANDMARK+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_REASON_FOR_FAULT+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_DAMAGE_DATE+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_DAMAGE_TIME+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_DAMAGE_BY+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_JOINT_TYPE+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_MAKE_OF_JOINT+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_JOINT_YEAR+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_REASON_FOR_BYPASS+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_OTHER_REASON+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_CREATION_USER+TEXT_TYPE+COMMA_SEP
                        +TABLE_CSG_MAIN_FAULT_LATLNG+TEXT_TYPE+" );";

        /**
         * SITE_NUMBER is unique with REPLACE, so a repeated site number keeps the latest row, and
         * getIncidents can join on a single site per number.
         */
        private static final String CREATE_CSG_MAIN_SITE = "CREATE TABLE " + TABLE_CSG_MAIN_SITE + " ("
                + COLUMN_MAIN_DISTRICT + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_SITE_TITLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_SITE_NUMBER + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_LATLONG + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_ACTIVE_INCIDENTS + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_REVISIT_COUNT + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_SURVEILLANCE_PERSON + TEXT_TYPE + COMMA_SEP
                + " " + UNIQUE + " " + " (" + " " + COLUMN_MAIN_SITE_NUMBER + " " + ")" + " "
                + "ON CONFLICT REPLACE" + " )";

        /**
         * REVISIT_INCIDENT_ID is unique with REPLACE, so a repeated revisit id keeps the latest
         * row, while many revisits may share one CSG_INCIDENT_ID.
         */
        private static final String CREATE_CSG_MAIN_REVISIT = "CREATE TABLE " + TABLE_CSG_MAIN_REVISIT + " ("
                + COLUMN_MAIN_REVISIT_INCIDENT_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CABLE_EXPOSED + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_PHOTO1_URL + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_PHOTO2_URL + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_PHOTO3_URL + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_EXCAVATION_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_LAST_VISIT_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_EXCAVATION_BY + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_ASSETCARE_PERSON + TEXT_TYPE + COMMA_SEP
                + COLUMN_MAIN_CSG_INCIDENT_ID + TEXT_TYPE + COMMA_SEP
                + " " + UNIQUE + " " + " (" + " " + COLUMN_MAIN_REVISIT_INCIDENT_ID + " " + ")" + " "
                + "ON CONFLICT REPLACE" + " )";


        /**
         * IF EXISTS keeps each drop from failing on a database that lacks that table, so onUpgrade
         * can run over any earlier schema.
         */
        private static final String DELETE_TABLE_USER_LOCATION = "DROP TABLE IF EXISTS " + TABLE_USER_LOCATION;
        private static final String DELETE_TABLE_CSG_USER_DATA = "DROP TABLE IF EXISTS " + TABLE_CSG_USER_DATA;
        private static final String DELETE_TABLE_NOTIFICATION = "DROP TABLE IF EXISTS " + TABLE_CSG_NOTIFICATION_TABLE;
        private static final String DELETE_TABLE_AGENCY_MASTER = "DROP TABLE IF EXISTS " + TABLE_CSG_AGENCY_MASTER_TABLE;
        private static final String DELETE_CSG_PROJECT_MASTER = "DROP TABLE IF EXISTS " + TABLE_CSG_PROJECT_MASTER;

        private static final String DELETE_CSG_AGENCY_MASTER_OFFLINE = "DROP TABLE IF EXISTS " + TABLE_CSG_AGENCY_MASTER_OFFLINE;
        private static final String DELETE_CSG_WORK_TYPE_OFFLINE = "DROP TABLE IF EXISTS " + TABLE_CSG_WORK_TYPE_OFFLINE;
        private static final String DELETE_CSG_DEPARTMENT_MASTER_OFFLINE = "DROP TABLE IF EXISTS " + TABLE_CSG_DEPARTMENT_MASTER_OFFLINE;
        private static final String DELETE_CSG_SITE_MASTER_OFFLINE = "DROP TABLE IF EXISTS " + TABLE_CSG_SITE_MASTER_OFFLINE;
        private static final String DELETE_CSG_REVISIT_DATA = "DROP TABLE IF EXISTS " + TABLE_CSG_REVISIT_DATA;
        private static final String DELETE_CSG_SITE_DETAILS = "DROP TABLE IF EXISTS "+TABLE_CSG_SITE_DETAILS;
        private static final String DELETE_CSG_INCIDENT_DETAILS = "DROP TABLE IF EXISTS "+TABLE_CSG_INCIDENT_DETAILS;
        private static final String DELETE_CSG_EXCAVATION_BY_MASTER_OFFLINE = "DROP TABLE IF EXISTS " + TABLE_CSG_EXCAVATION_BY_MASTER_OFFLINE;

        private static final String DELETE_CSG_MAIN_SITE = "DROP TABLE IF EXISTS " + TABLE_CSG_MAIN_SITE;
        private static final String DELETE_CSG_MAIN_INCIDENTS = "DROP TABLE IF EXISTS " + TABLE_CSG_MAIN_INCIDENTS;
        private static final String DELETE_CSG_MAIN_REVISIT = "DROP TABLE IF EXISTS " + TABLE_CSG_MAIN_REVISIT;
        private static final String DELETE_CSG_MAIN_FAULT = "DROP TABLE IF EXISTS " + TABLE_CSG_MAIN_FAULT;

        //-------------------------------------------------------------------------------------------------------------------------------------------------------------
        //--------------------------------------------------------METHODS FOR THE DATABASE---------------------------------------------------------------
        //-------------------------------------------------------------------------------------------------------------------------------------------------------------


        CSGDBHelper(Context context) {
            // Passes a null CursorFactory, so queries return the default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, when the file has no schema yet, inside the transaction SQLiteOpenHelper
         * opens, so a failing CREATE rolls back the whole creation. Every table added here needs a
         * matching drop in onUpgrade; otherwise the onCreate call at the end of an upgrade fails
         * with "table already exists".
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_USER_LOCATION);
            db.execSQL(CREATE_TABLE_CSG_USER_DATA);
            db.execSQL(CREATE_TABLE_NOTIFICATION);
            db.execSQL(CREATE_TABLE_AGENCY_MASTER);
            db.execSQL(CREATE_CSG_PROJECT_MASTER);
            db.execSQL(CREATE_CSG_AGENCY_MASTER_OFFLINE);
            db.execSQL(CREATE_CSG_WORK_TYPE_OFFLINE);
            db.execSQL(CREATE_CSG_DEPARTMENT_MASTER_OFFLINE);
            db.execSQL(CREATE_CSG_SITE_MASTER_OFFLINE);
            db.execSQL(CREATE_CSG_REVISIT_DATA);
            db.execSQL(CREATE_CSG_SITE_DETAILS);
            db.execSQL(CREATE_CSG_INCIDENT_DETAILS);
            db.execSQL(CREATE_CSG_EXCAVATION_BY_MASTER_OFFLINE);
            db.execSQL(CREATE_CSG_MAIN_SITE);
            db.execSQL(CREATE_CSG_MAIN_INCIDENTS);
            db.execSQL(CREATE_CSG_MAIN_REVISIT);
            db.execSQL(CREATE_CSG_MAIN_FAULT);


        }

        /**
         * Ignores oldVersion and newVersion. Every upgrade drops all seventeen tables and calls
         * onCreate, so the schema always matches the CREATE strings but no local data survives.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(DELETE_TABLE_USER_LOCATION);
            db.execSQL(DELETE_TABLE_CSG_USER_DATA);
            db.execSQL(DELETE_TABLE_NOTIFICATION);
            db.execSQL(DELETE_TABLE_AGENCY_MASTER);
            db.execSQL(DELETE_CSG_PROJECT_MASTER);
            db.execSQL(DELETE_CSG_AGENCY_MASTER_OFFLINE);
            db.execSQL(DELETE_CSG_WORK_TYPE_OFFLINE);
            db.execSQL(DELETE_CSG_DEPARTMENT_MASTER_OFFLINE);
            db.execSQL(DELETE_CSG_SITE_MASTER_OFFLINE);
            db.execSQL(DELETE_CSG_REVISIT_DATA);
            db.execSQL(DELETE_CSG_SITE_DETAILS);
            db.execSQL(DELETE_CSG_INCIDENT_DETAILS);
            db.execSQL(DELETE_CSG_EXCAVATION_BY_MASTER_OFFLINE);

            db.execSQL(DELETE_CSG_MAIN_SITE);
            db.execSQL(DELETE_CSG_MAIN_INCIDENTS);
            db.execSQL(DELETE_CSG_MAIN_REVISIT);
            db.execSQL(DELETE_CSG_MAIN_FAULT);
            onCreate(db);
        }

    }


    /**
     * These outer copies select and set send_flag and the notification flag. UN_SET_FLAG must stay
     * equal to the helper's UNSET_FLAG default, or new location rows will never be picked up as
     * unsent.
     */
    private static final String SET_FLAG = "1";
    private static final String UN_SET_FLAG = "0";

    /**
     * Inserts one row into any table from a column-to-value map. Entries with a null value are
     * left out, so those columns get their default or NULL. It returns true only when insert
     * yields a positive row id, so a null map, a failed insert and a row dropped by ON CONFLICT
     * IGNORE all return false. An unknown column name makes SQLiteDatabase.insert log the error
     * and return -1, which also gives false.
     */
    public Boolean insertData(String table_name, HashMap<String, String> hashdata) {
        Boolean is_inserted = false;
        SQLiteDatabase db = csgdbHelper.getWritableDatabase();
        if (hashdata != null) {
            ContentValues insert_values = new ContentValues();
            for (Map.Entry<String, String> data : hashdata.entrySet()) {
                if (data.getValue() != null) {
                    insert_values.put(data.getKey().toString(), data.getValue().toString());
                }
            }
            if (db.insert(table_name, "", insert_values) > 0) is_inserted = true;
        }
        return is_inserted;
    }




    /**
     * Reads every row and column of the named table into a JSONArray of objects keyed by column
     * name, with each value passed through checkIsNull. For example, a row with id_1 3 and a NULL
     * payroll becomes {"id_1":"3","payroll":""}. A JSONException skips only its own row, while any
     * other exception stops the read and returns the rows gathered so far.
     */
    public JSONArray sendRecord(String Table_NAME) {
        JSONArray resultSet = new JSONArray();
        String selectQuery;
        try {
            selectQuery = "SELECT * FROM " + Table_NAME;
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery(selectQuery, null);

            // On an empty table moveToFirst returns false and isAfterLast is true, so the loop
            // never runs and an empty array is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject rowObject = new JSONObject();
                try {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // For distinct column names, getColumnIndex(getColumnName(i)) resolves
                        // back to i. Every value is read with getString, whatever type it was
                        // stored as.
                        rowObject.put(cursor.getColumnName(i), checkIsNull(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i)))));
                    }
                    resultSet.put(rowObject);
                } catch (JSONException e) {
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }

        return resultSet;
    }


    /**
     * Deletes the local revisit whose REVISIT_ID matches. An id with no row deletes nothing and
     * raises no error, and the deleted count is not returned.
     */
    public void deleteRevisitRecord(String KEY_ID) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(CSGDBHelper.TABLE_CSG_REVISIT_DATA, CSGDBHelper.REVISIT_ID + " = ?", new String[]{KEY_ID});
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Deletes the local site whose SITE_ID matches. A missing id is a silent no-op.
     */
    public void deleteSiteRecord(String KEY_ID) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(CSGDBHelper.TABLE_CSG_SITE_DETAILS, CSGDBHelper.COLUMN_SITE_ID + " = ?", new String[]{KEY_ID});
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Deletes the local incident whose csg_id_1 matches. A missing id is a silent no-op.
     */
    public void deleteIncidentRecord(String KEY_ID) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(CSGDBHelper.TABLE_CSG_INCIDENT_DETAILS, CSGDBHelper.CSG_DATA_KEY_ID_1 + " = ?", new String[]{KEY_ID});
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Empties a table by name with a null where clause and keeps its schema. Unlike onUpgrade, a
     * DELETE does not reset the AUTOINCREMENT counter that SQLite keeps in sqlite_sequence, so new
     * ids continue from the old maximum.
     */
    public void deleteTable(String Table_Name) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(Table_Name, null, null);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }
    //-------------------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------METHODS FOR INSERTING DATA IN DATABASES---------------------------------------------------
    //-------------------------------------------------------------------------------------------------------------------------------------------------------------

    public void insertUserLocationRecord(String payroll, String latitude, String longitude, String recordID, String record_date) {
        // Writes a location fix and leaves send_flag at its default "0", so
        // getUserLocationRecordServer returns it until it is flagged. A repeated record_date is
        // dropped by the table's IGNORE rule, and the caller is not told, because the insert
        // result is discarded.
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("payroll", payroll);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("loc_record_id", recordID);
            values.put("record_date", record_date);
            db.insert("user_location", null, values);
        } catch (Exception exception) {
            Log.e("Exception ", exception.toString());
        }
    }

    /**
     * Adds one agency name under a type. populateSpinner later lists the names for that type.
     */
    public void InsertmasterAgency(String Agency_type, String Agency_name) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put("agency_type", Agency_type);
            initialValues.put("agency_name", Agency_name);
            db.insert("csg_agency_master_table", null, initialValues);


        } catch (Exception exception) {
            Log.e("Exception ", exception.toString());
        }
    }

    /**
     * Removes every agency row. Unlike its neighbours it has no try/catch, so a database error
     * reaches the caller.
     */
    public void deletemasteragency() {
        SQLiteDatabase db = csgdbHelper.getWritableDatabase();
        db.execSQL("delete from csg_agency_master_table");
    }

    /**
     * Returns the agency names for one agency_type in table order, with no placeholder entry. An
     * unknown type gives an empty list.
     */
    public List<String> populateSpinner(String AgencyType) {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        List<String> VALUES = new ArrayList<>();
        try {
            Cursor cursor = db.query(CSGDBHelper.TABLE_CSG_AGENCY_MASTER_TABLE,
                    new String[]{"agency_name"},
                    "agency_type = ?", new String[]{AgencyType}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VALUES.add(cursor.getString(cursor.getColumnIndex("agency_name")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
        return VALUES;
    }

    /**
     * Lists the VALUE column of any KEYS/VALUE table with "-- Select --" first, so position 0 is
     * the prompt and real entries start at 1. For a table holding "A" and "B" the result is ["--
     * Select --", "A", "B"]. The prompt is added only after the query succeeds, so a missing table
     * gives an empty list.
     */
    public List<String> populateSpinners(String Table_name) {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        List<String> VALUES = new ArrayList<>();
        try {
            Cursor cursor = db.query(Table_name,
                    new String[]{"VALUE"},
                    null, null, null, null, null);
            cursor.moveToFirst();
            VALUES.add("-- Select --");
            while (!cursor.isAfterLast()) {
                VALUES.add(cursor.getString(cursor.getColumnIndex("VALUE")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
        return VALUES;
    }

    /**
     * Builds CSGProject entries from KEYS and VALUE, led by a placeholder whose id is "-1". The
     * placeholder text depends on a case-sensitive check for "Project" in the table name. For the
     * site master, matched ignoring case, a third LATLONG argument is passed as well.
     */
    public List<CSGProject> populateProjectSite(String Table_name) {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        List<CSGProject> VALUES = new ArrayList<>();
        if (Table_name.contains("Project")) {
            VALUES.add(new CSGProject("-1", "-- Select Project --"));
        } else {
            VALUES.add(new CSGProject("-1", "-- Select Site --"));
        }
        try {
            Cursor cursor;

            // The column list must match what the loop reads. LATLONG is requested only for the
            // site master, and the loop checks the same condition before reading it.
            cursor = db.query(Table_name,
                    Table_name.equalsIgnoreCase(CSGDBHelper.TABLE_CSG_SITE_MASTER_OFFLINE) ?  new String[]{"VALUE", "KEYS", CSGDBHelper.LATLONG} : new String[]{"VALUE", "KEYS"},
                    null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if(Table_name.equalsIgnoreCase(CSGDBHelper.TABLE_CSG_SITE_MASTER_OFFLINE))
                    VALUES.add(new CSGProject(cursor.getString(cursor.getColumnIndex("KEYS")), cursor.getString(cursor.getColumnIndex("VALUE")), cursor.getString(cursor.getColumnIndex(CSGDBHelper.LATLONG))));
                else
                    VALUES.add(new CSGProject(cursor.getString(cursor.getColumnIndex("KEYS")), cursor.getString(cursor.getColumnIndex("VALUE"))));

                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }

        return VALUES;
    }

    /**
     * Matches PROJECT_SEARCH_KEY with LIKE against search exactly as given, so the caller must
     * supply any % wildcards. "%road%" finds keys containing "road" in any ASCII case, while
     * "road" alone matches only that whole value. No placeholder is added, and a table without
     * PROJECT_SEARCH_KEY throws inside the try, which leaves the list empty.
     */
    public List<CSGProject> populateProjectSiteSearch(String Table_name, String search) {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        List<CSGProject> VALUES = new ArrayList<>();
        try {
            Cursor cursor;
            cursor = db.query(Table_name,
                    new String[]{"VALUE", "KEYS", CSGDBHelper.PROJECT_SEARCH_KEY},
                    CSGDBHelper.PROJECT_SEARCH_KEY + " LIKE ?", new String[]{search}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VALUES.add(new CSGProject(cursor.getString(cursor.getColumnIndex("KEYS")), cursor.getString(cursor.getColumnIndex("VALUE"))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }

        return VALUES;
    }


    /**
     * Returns every location row ordered by id_1, one string per row joined by "&" as
     * id_1&payroll&latitude&longitude&loc_record_id&record_date. For example,
     * "3&P1&12.97&77.59&R7&D1". A NULL column appears as the text "null".
     */
    public ArrayList<String> getUserLocationRecord() {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        ArrayList<String> list = new ArrayList<>();
        try {

            Cursor cursor = db.query(CSGDBHelper.TABLE_USER_LOCATION,
                    new String[]{"id_1", "payroll", "latitude", "longitude", "loc_record_id", "record_date"},
                    null, null, null, null, CSGDBHelper.KEY_ID_1);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(cursor.getColumnIndex("id_1")) + "&" + cursor.getString(cursor.getColumnIndex("payroll")) + "&"
                        + cursor.getString(cursor.getColumnIndex("latitude")) + "&" + cursor.getString(cursor.getColumnIndex("longitude")) + "&"
                        + cursor.getString(cursor.getColumnIndex("loc_record_id")) + "&" + cursor.getString(cursor.getColumnIndex("record_date")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
        return list;
    }


    /**
     * Uses the same string format as getUserLocationRecord but returns only rows whose send_flag
     * is "0". Once update_UserLocationRecordSendFlag sets a row to "1", that row no longer appears
     * here even though it stays in the table.
     */
    public ArrayList<String> getUserLocationRecordServer() {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        ArrayList<String> list = new ArrayList<>();
        try {

            Cursor cursor = db.query(CSGDBHelper.TABLE_USER_LOCATION,
                    new String[]{"id_1", "payroll", "latitude", "longitude", "loc_record_id", "record_date"},
                    "send_flag = ?", new String[]{UN_SET_FLAG}, null, null, CSGDBHelper.KEY_ID_1);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(cursor.getColumnIndex("id_1")) + "&" + cursor.getString(cursor.getColumnIndex("payroll")) + "&"
                        + cursor.getString(cursor.getColumnIndex("latitude")) + "&" + cursor.getString(cursor.getColumnIndex("longitude")) + "&"
                        + cursor.getString(cursor.getColumnIndex("loc_record_id")) + "&" + cursor.getString(cursor.getColumnIndex("record_date")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
        return list;
    }

    /**
     * Deletes one location row by id_1, the first field of each string returned by the two
     * location getters.
     */
    public void delete_UserLocationRecord(String KEY_ID) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(CSGDBHelper.TABLE_USER_LOCATION, CSGDBHelper.KEY_ID_1 + " = ?", new String[]{KEY_ID});
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Removes every location row, sent or not.
     */
    public void delete_UserLocationRecordAll() {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(CSGDBHelper.TABLE_USER_LOCATION, null, null);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }


    /**
     * Marks one location row as sent by id_1. The row is kept, so getUserLocationRecord still
     * lists it.
     */
    public void update_UserLocationRecordSendFlag(String KEY_ID) {

        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(CSGDBHelper.COLUMN_SEND_FLAG, SET_FLAG);
            db.update(CSGDBHelper.TABLE_USER_LOCATION, values, CSGDBHelper.KEY_ID_1 + " = ?", new String[]{KEY_ID});
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }

    /**
     * Returns true when any CSG_MAIN_INCIDENTS row lies within a squared distance of 0.00001 of
     * the given point, measured in raw degrees. Null coordinates return false before any query
     * runs.
     */
    public boolean isNearByIncidentPresent(String lat, String lng) {
        SQLiteDatabase db = csgdbHelper.getWritableDatabase();
        if (lat == null || lng == null) {
            return false;
        }
        Cursor cursor;
        // Squared distance between the given point and the incident's "lat,lng" within 0.00001
        String nearbyQuery = "SELECT * FROM " + CSGDBHelper.TABLE_CSG_MAIN_INCIDENTS + " WHERE ((? - substr(LATLNG, 1, instr(LATLNG, ',') - 1)) * " +
                "(? - substr(LATLNG, 1, instr(LATLNG, ',') - 1)) + " +
                "(? - substr(LATLNG, instr(LATLNG, ',') + 1)) * " +
                "(? - substr(LATLNG, instr(LATLNG, ',') + 1))) <= 0.00001;";
        // Each coordinate is bound twice because the expression squares a difference by
        // multiplying it by itself, and SQLite converts the bound text and the substr pieces to
        // numbers for the subtraction. The limit is a radius of about 0.00316 degrees: a point
        // "12.9710","77.5940" against LATLNG "12.9720,77.5940" gives 0.001 squared plus 0, which
        // is 0.000001 and passes. LATLNG must hold "lat,lng" with a comma.
        cursor = db.rawQuery(nearbyQuery, new String[]{lat, lat, lng, lng});
        // Only whether a match exists matters here, so the count of rows is tested rather than
        // their contents.
        boolean is_present = cursor.getCount() > 0;
        cursor.close();
        return is_present;
    }


    /**
     * Stores one CSG user record with all nineteen fields as given; nulls are stored as NULL
     * because checkIsNull is not applied. It returns true only for a positive row id. The database
     * is closed afterwards, and the next get...Database call reopens it.
     */
    public boolean insertCSGUserRecord(String payroll, String description, String cable_section, String utility, String record_datetime, String recordId, String rec_latitude, String rec_longitude, String submit_date, String hotspot, String utility_contractor, String utility_supervisor_name, String utility_supervisor_cntcno, String isCableexposed, String cable_exposed, String cable_length, String approx_excavation, String isCsgRequired, String csg_incident_id) {
        Boolean isInserted = false;
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(CSGDBHelper.COLUMN_PAYROLL, payroll);
            values.put(CSGDBHelper.COLUMN_DESCRIPTION, description);
            values.put(CSGDBHelper.COLUMN_CABLE_SECTION, cable_section);
            values.put(CSGDBHelper.COLUMN_UTILITY, utility);
            values.put(CSGDBHelper.COLUMN_TIMING, record_datetime);
            values.put(CSGDBHelper.COLUMN_REC_ID, recordId);
            values.put(CSGDBHelper.REC_LATITUDE, rec_latitude);
            values.put(CSGDBHelper.REC_LONGITUDE, rec_longitude);
            values.put(CSGDBHelper.COLUMN_SUBMIT_DATE, submit_date);
            values.put(CSGDBHelper.COLUMN_HOTSPOT, hotspot);
            values.put(CSGDBHelper.UTILITY_CONTRACTOR, utility_contractor);
            values.put(CSGDBHelper.UTILITY_SUPERVISOR_NAME, utility_supervisor_name);
            values.put(CSGDBHelper.UTILITY_SEPERVISOR_CONTACT_NO, utility_supervisor_cntcno);
            values.put(CSGDBHelper.COLUMN_ISCABLE_EXPOSED, isCableexposed);
            values.put(CSGDBHelper.CABLE_EXPOSED, cable_exposed);
            values.put(CSGDBHelper.CABLE_LENGTH_EXPOSED, cable_length);
            values.put(CSGDBHelper.APPROX_EXCAVATON, approx_excavation);
            values.put(CSGDBHelper.COLUMN_ISCSG_REQURIED, isCsgRequired);
            values.put(CSGDBHelper.COLUMN_CSG_INCIDENT_ID, csg_incident_id);


            if (db.insert(CSGDBHelper.TABLE_CSG_USER_DATA, null, values) > 0) {
                isInserted = true;
            }
            db.close();
        } catch (Exception exception) {
            Log.e("Exception ", exception.toString());
        }
        return isInserted;
    }

    /**
     * Stores a message with flag left at its default 0, which marks it unseen. Because incident_id
     * is unique with IGNORE, a second message for the same incident is dropped and this returns
     * false.
     */
    public boolean insert_notification_data(String incident_id, String notification) {
        Boolean isInserted = false;
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(CSGDBHelper.COLUMN_INCIDENT_ID, incident_id);
            values.put(CSGDBHelper.COLUMN_MESSAGE, notification);

            if (db.insert(CSGDBHelper.TABLE_CSG_NOTIFICATION_TABLE, null, values) > 0) {
                isInserted = true;
            }
            db.close();
        } catch (Exception exception) {
            Log.e("Exception ", exception.toString());
        }
        return isInserted;
    }

    /**
     * Reads all notifications ordered by flag, then calls update_flag_order. The list is read
     * first, so each returned message carries the flag it had before this call. New rows hold
     * integer 0 and seen rows hold text '1', and SQLite sorts numbers before text, so unseen
     * messages come first.
     */
    public ArrayList<NotificationMessage> getNotifications() {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        ArrayList<NotificationMessage> list = new ArrayList<>();

        try {
            Cursor cursor = db.query(CSGDBHelper.TABLE_CSG_NOTIFICATION_TABLE,
                    new String[]{CSGDBHelper.COLUMN_INCIDENT_ID, CSGDBHelper.COLUMN_MESSAGE, CSGDBHelper.COULUMN_SEEN_FLAG},
                    null, null, null, null, CSGDBHelper.COULUMN_SEEN_FLAG);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NotificationMessage msg = new NotificationMessage(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_INCIDENT_ID)),
                        cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MESSAGE)),
                        cursor.getString(cursor.getColumnIndex(CSGDBHelper.COULUMN_SEEN_FLAG)));
                list.add(msg);
                cursor.moveToNext();
            }
            cursor.close();
            // This call runs only when the read succeeds. An exception while reading skips the
            // marking, and the list gathered so far is still returned.
            update_flag_order();
        } catch (Exception e) {
            e.getMessage();
        }


        return list;
    }

    /**
     * Sets flag to '1' on every row whose flag, compared as text, contains "0", which includes the
     * default integer 0. The UPDATE is issued through rawQuery, and the statement runs when
     * getCount steps the cursor.
     */
    public Boolean update_flag_order() {
        Boolean isUpdated = false;
        SQLiteDatabase db = csgdbHelper.getWritableDatabase();
        Cursor cursor;
        String updateQuery = "update csg_notification_table set flag='" + SET_FLAG + "' where flag like '%" + UN_SET_FLAG + "%'";
        cursor = db.rawQuery(updateQuery, null);
        if (cursor.getCount() > 0) {

            isUpdated = true;
        }
        cursor.close();
        return isUpdated;
    }

    /**
     * Counts rows whose flag equals 0. The integer default matches, while a row holding the text
     * '1' does not. The first getReadableDatabase call only opens the database, and any error in
     * the query yields 0.
     */
    public int getUnseenNotificationsCount() {
        csgdbHelper.getReadableDatabase();
        int count = 0;

        try {
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery("SELECT * FROM " + CSGDBHelper.TABLE_CSG_NOTIFICATION_TABLE
                    + " WHERE " + CSGDBHelper.COULUMN_SEEN_FLAG + " = " + UN_SET_FLAG
                    + " ORDER BY " + CSGDBHelper.COULUMN_SEEN_FLAG, null);
            count = cursor.getCount();
            cursor.close();


        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * Returns all csg_user_data rows ordered by csg_id_1 as "&"-joined strings. The field order
     * differs from the insert parameters, because record_datetime comes after rec_longitude:
     * id&payroll&description&cable_section&utility&record_id&rec_latitude&rec_longitude&record_datetime&submit_datetime&hotspot&contractor&supervisor_name&supervisor_contact_no&is_cable_exposed&cable_exposed&cable_length_exposed&approx_excavation&is_csg_required&csg_incident_id.
     */
    public ArrayList<String> getCSGUserRecord() {
        SQLiteDatabase db = csgdbHelper.getReadableDatabase();
        ArrayList<String> list = new ArrayList<>();
        try {

            Cursor cursor = db.query(CSGDBHelper.TABLE_CSG_USER_DATA,
                    new String[]{CSGDBHelper.CSG_DATA_KEY_ID_1, CSGDBHelper.COLUMN_PAYROLL, CSGDBHelper.COLUMN_DESCRIPTION,
                            CSGDBHelper.COLUMN_CABLE_SECTION, CSGDBHelper.COLUMN_UTILITY, CSGDBHelper.COLUMN_TIMING, CSGDBHelper.COLUMN_REC_ID,
                            CSGDBHelper.REC_LATITUDE, CSGDBHelper.REC_LONGITUDE, CSGDBHelper.COLUMN_SUBMIT_DATE, CSGDBHelper.COLUMN_HOTSPOT,
                            CSGDBHelper.UTILITY_CONTRACTOR, CSGDBHelper.UTILITY_SUPERVISOR_NAME, CSGDBHelper.UTILITY_SEPERVISOR_CONTACT_NO,
                            CSGDBHelper.COLUMN_ISCABLE_EXPOSED, CSGDBHelper.CABLE_EXPOSED, CSGDBHelper.CABLE_LENGTH_EXPOSED, CSGDBHelper.APPROX_EXCAVATON,
                            CSGDBHelper.COLUMN_ISCSG_REQURIED, CSGDBHelper.COLUMN_CSG_INCIDENT_ID},
                    null, null, null, null, CSGDBHelper.CSG_DATA_KEY_ID_1);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(cursor.getColumnIndex(CSGDBHelper.CSG_DATA_KEY_ID_1)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_PAYROLL)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_DESCRIPTION)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_CABLE_SECTION)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_UTILITY)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_REC_ID)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.REC_LATITUDE)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.REC_LONGITUDE)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_TIMING)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_SUBMIT_DATE)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_HOTSPOT)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.UTILITY_CONTRACTOR)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.UTILITY_SUPERVISOR_NAME)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.UTILITY_SEPERVISOR_CONTACT_NO)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_ISCABLE_EXPOSED)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.CABLE_EXPOSED)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.CABLE_LENGTH_EXPOSED)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.APPROX_EXCAVATON)) + "&" + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_ISCSG_REQURIED)) + "&"
                        + cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_CSG_INCIDENT_ID)));
                cursor.moveToNext();
            }
            cursor.close();
            // The database is closed after reading, and the next call through csgdbHelper reopens
            // it.
            db.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
        return list;
    }

    /**
     * Deletes one CSG user record by csg_id_1, which is the first field of each getCSGUserRecord
     * string, then closes the database.
     */
    public void delete_CSGUserRecord(String KEY_ID) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            db.delete(CSGDBHelper.TABLE_CSG_USER_DATA, CSGDBHelper.CSG_DATA_KEY_ID_1 + " = ?", new String[]{KEY_ID});

            db.close();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }


    }

    //=====================================================================INSERT MASTER DATA INTO THE DATABASES==================================================================

    public void addMainMasterTable(MasterTableModel masterTableModel) {

        // Each of the incident, revisit and site tables is replaced only when its array is
        // non-null and non-empty. A null or empty array leaves that table's old rows untouched,
        // while a non-empty one first deletes every row and then inserts the new ones. Every value
        // passes through checkIsNull, so nulls are stored as empty strings and quotes and
        // ampersands are changed.
        if(masterTableModel.getINCIDENTS()!=null)
            if (masterTableModel.getINCIDENTS().length > 0) {
                // A one-element array holds the handle so the anonymous class can reassign it,
                // because a captured local variable must be effectively final.
                final SQLiteDatabase[] db = {csgdbHelper.getWritableDatabase()};
                db[0].execSQL("DELETE FROM " + CSGDBHelper.TABLE_CSG_MAIN_INCIDENTS);
                db[0].close();
                // The three tables are refilled one after the other: each closes the shared handle
                // after every row, so refills running at the same time lose rows.
                // Each row opens and closes the database on its own, and a failing row is logged
                // and skipped while the loop goes on.
                Thread inc_table = new Thread() {
                    @Override
                    public void run() {
                        for (INCIDENTSModel incidentsModel : masterTableModel.getINCIDENTS()) {
                            try {
                                db[0] = csgdbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_INCIDENT_ID, checkIsNull(incidentsModel.getCSG_INCIDENT_ID()));
                                values.put(CSGDBHelper.COLUMN_MAIN_ASSETCARE_PERSON, checkIsNull(incidentsModel.getASSETCARE_PERSON()));
                                values.put(CSGDBHelper.COLUMN_MAIN_EXCAVATION_BY, checkIsNull(incidentsModel.getEXCAVATION_BY()));
                                values.put(CSGDBHelper.COLUMN_MAIN_INCIDENT_STATUS, checkIsNull(incidentsModel.getINCIDENT_STATUS()));
                                values.put(CSGDBHelper.COLUMN_MAIN_LATLNG, checkIsNull(incidentsModel.getLATLNG()));
                                values.put(CSGDBHelper.COLUMN_MAIN_SITE_NUMBER, checkIsNull(incidentsModel.getSITE_NUMBER()));
                                values.put(CSGDBHelper.COLUMN_MAIN_STREETLIGHT_POLE, checkIsNull(incidentsModel.getSTREETLIGHT_POLE()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_CABLE_EXPOSED, checkIsNull(incidentsModel.getCABLE_EXPOSED()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_LAST_VISIT_DATE, checkIsNull(incidentsModel.getLAST_VISIT_DATE()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_REVISIT_COUNT, checkIsNull(incidentsModel.getREVISIT_COUNT()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_POSTING_PERSON,checkIsNull(incidentsModel.getPOSTING_PERSON()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_SUPERVISOR_NAME,checkIsNull(incidentsModel.getSUPERVISOR_NAME()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_SURVEILLANCE_PERSON, checkIsNull(incidentsModel.getSURVEILLANCE_PERSON()));
                                // CSG_INCIDENT_ID is unique with REPLACE, so two entries with the
                                // same id in the array leave only the later one, and this insert
                                // still reports a positive row id.
                                if (db[0].insert(CSGDBHelper.TABLE_CSG_MAIN_INCIDENTS, null, values) > 0) {
                                    Log.e("CSGActivity", "Inserted " + incidentsModel.getCSG_INCIDENT_ID());
                                }
                                db[0].close();
                            } catch (Exception exception) {
                                Log.e("Exception ", exception.toString());
                            }
                        }
                    }
                };
                // run() is called directly rather than start(), so the loop executes on the
                // calling thread and finishes before the revisit table is touched.
                inc_table.run();
            }
        if(masterTableModel.getREVISIT()!=null)
            if (masterTableModel.getREVISIT().length > 0) {
                final SQLiteDatabase[] db = {csgdbHelper.getWritableDatabase()};
                db[0].execSQL("DELETE FROM " + CSGDBHelper.TABLE_CSG_MAIN_REVISIT);
                db[0].close();
                Thread rev_table = new Thread() {
                    @Override
                    public void run() {
                        for (REVISITModel revisitModel : masterTableModel.getREVISIT()) {
                            try {
                                db[0] = csgdbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_INCIDENT_ID, checkIsNull(revisitModel.getCSG_INCIDENT_ID()));
                                // REVISIT_INCIDENT_ID is the table's REPLACE key, so entries in
                                // the array that share it keep only the last one.
                                values.put(CSGDBHelper.COLUMN_MAIN_REVISIT_INCIDENT_ID, checkIsNull(revisitModel.getREVISIT_INCIDENT_ID()));
                                values.put(CSGDBHelper.COLUMN_MAIN_ASSETCARE_PERSON, checkIsNull(revisitModel.getASSETCARE_PERSON()));
                                values.put(CSGDBHelper.COLUMN_MAIN_EXCAVATION_BY, checkIsNull(revisitModel.getEXCAVATION_BY()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CABLE_EXPOSED, checkIsNull(revisitModel.getCABLE_EXPOSED()));
                                values.put(CSGDBHelper.COLUMN_MAIN_LAST_VISIT_DATE, checkIsNull(revisitModel.getLAST_VISIT_DATE()));
                                values.put(CSGDBHelper.COLUMN_MAIN_EXCAVATION_STATUS, checkIsNull(revisitModel.getEXCAVATION_STATUS()));

                                values.put(CSGDBHelper.COLUMN_MAIN_PHOTO1_URL, checkIsNull(revisitModel.getPHOTO1_URL()));
                                values.put(CSGDBHelper.COLUMN_MAIN_PHOTO2_URL, checkIsNull(revisitModel.getPHOTO2_URL()));
                                values.put(CSGDBHelper.COLUMN_MAIN_PHOTO3_URL, checkIsNull(revisitModel.getPHOTO3_URL()));

                                if (db[0].insert(CSGDBHelper.TABLE_CSG_MAIN_REVISIT, null, values) > 0) {
                                    Log.i("CSGActivity", "Notification Received " + revisitModel.getCSG_INCIDENT_ID());
                                }
                                db[0].close();
                            } catch (Exception exception) {
                                Log.e("Exception ", exception.toString());
                            }
                        }
                    }
                };
                // The direct run() call finishes all revisit rows before the site table is
                // cleared.
                rev_table.run();
            }
        if(masterTableModel.getSITES()!=null)
            if (masterTableModel.getSITES().length > 0) {
                final SQLiteDatabase[] db = {csgdbHelper.getWritableDatabase()};
                db[0].execSQL("DELETE FROM " + CSGDBHelper.TABLE_CSG_MAIN_SITE);
                db[0].close();

                Thread site_table = new Thread() {
                    @Override
                    public void run() {
                        for (SITESModel sitesModel : masterTableModel.getSITES()) {
                            try {
                                db[0] = csgdbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                // SITE_NUMBER is the REPLACE key here, and it is also the value
                                // getIncidents matches in the incidents table.
                                values.put(CSGDBHelper.COLUMN_MAIN_SITE_NUMBER, checkIsNull(sitesModel.getSITE_NUMBER()));
                                values.put(CSGDBHelper.COLUMN_MAIN_SITE_TITLE, checkIsNull(sitesModel.getSITE_TITLE()));
                                values.put(CSGDBHelper.COLUMN_MAIN_DISTRICT, checkIsNull(sitesModel.getDISTRICT()));
                                values.put(CSGDBHelper.COLUMN_MAIN_LATLONG, checkIsNull(sitesModel.getLATLONG()));
                                values.put(CSGDBHelper.COLUMN_MAIN_ACTIVE_INCIDENTS, checkIsNull(sitesModel.getACTIVE_INCIDENTS()));
                                values.put(CSGDBHelper.COLUMN_MAIN_REVISIT_COUNT, checkIsNull(sitesModel.getREVISIT_COUNT()));
                                values.put(CSGDBHelper.COLUMN_MAIN_CSG_SURVEILLANCE_PERSON, checkIsNull(sitesModel.getSURVEILLANCE_PERSON()));
                                if (db[0].insert(CSGDBHelper.TABLE_CSG_MAIN_SITE, null, values) > 0) {
                                    Log.i("CSGActivity", "Value Inserted in Site " + sitesModel.getSITE_NUMBER());
                                }
                                db[0].close();
                            } catch (Exception exception) {
                                Log.e("Exception ", exception.toString());
                            }
                        }
                    }
                };
                // The direct run() call means addMainMasterTable returns only after all three
                // refills have finished.
                site_table.run();
            }
    }



    /**
     * Returns each distinct DISTRICT in CSG_MAIN_SITE once. Sites stored with no district add one
     * empty-string entry, because addMainMasterTable stores "" for null. The query selects one
     * column, so the inner loop runs once per row, and errors are swallowed, returning what was
     * already read.
     */
    public List<String> getBoundaryName() {
        List<String> stringList = new ArrayList<>();

        try {
            String project_name = "SELECT DISTINCT(" + CSGDBHelper.COLUMN_MAIN_DISTRICT + ")" + " FROM " + CSGDBHelper.TABLE_CSG_MAIN_SITE;
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery(project_name, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    stringList.add(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }
        return stringList;
    }

    /**
     * Returns SURVEILLANCE_PERSON for every site row without DISTINCT, so a person covering three
     * sites appears three times, in table order.
     */
    public List<String> getSurvailancePerson() {
        List<String> stringList = new ArrayList<>();

        try {
            String project_name = "SELECT " + CSGDBHelper.COLUMN_MAIN_CSG_SURVEILLANCE_PERSON + " FROM " + CSGDBHelper.TABLE_CSG_MAIN_SITE;
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery(project_name, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    stringList.add(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }
        return stringList;
    }

    /**
     * Matches DISTRICT exactly, and case-sensitively, against the argument. String.valueOf turns a
     * null argument into the text "null", which matches only a district stored as that text. For
     * rows written by addMainMasterTable, passing values through checkIsNull again changes
     * nothing, because their quotes and ampersands are already gone.
     */
    public List<SITESModel> getSitesList(String DISTRICT) {
        List<SITESModel> stringList = new ArrayList<>();

        try {
            String siteQuery = "SELECT * FROM " + CSGDBHelper.TABLE_CSG_MAIN_SITE + " WHERE " + CSGDBHelper.COLUMN_MAIN_DISTRICT + "=?";
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery(siteQuery, new String[]{String.valueOf(DISTRICT)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                stringList.add(new SITESModel(checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_DISTRICT))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_SITE_TITLE))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_SITE_NUMBER))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_LATLONG))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_ACTIVE_INCIDENTS))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_REVISIT_COUNT))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_SURVEILLANCE_PERSON)))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return stringList;
    }

    /**
     * Returns the incidents whose SITE_NUMBER equals the argument. The argument order is what maps
     * columns onto INCIDENTSModel fields, and since every argument is a String, the compiler will
     * not catch a swapped pair.
     */
    public List<INCIDENTSModel> getIncidents(String SRN_NUMBER) {
        List<INCIDENTSModel> stringList = new ArrayList<>();

        try {
            String siteQuery = "SELECT * FROM " + CSGDBHelper.TABLE_CSG_MAIN_INCIDENTS + " WHERE " + CSGDBHelper.COLUMN_MAIN_SITE_NUMBER + "=?";
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery(siteQuery, new String[]{String.valueOf(SRN_NUMBER)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                stringList.add(new INCIDENTSModel(checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_INCIDENT_STATUS))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_STREETLIGHT_POLE))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_LATLNG))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_EXCAVATION_BY))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_ASSETCARE_PERSON))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_INCIDENT_ID))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_SITE_NUMBER))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_LAST_VISIT_DATE))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_CABLE_EXPOSED))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_REVISIT_COUNT))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_POSTING_PERSON))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_SUPERVISOR_NAME))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_SURVEILLANCE_PERSON)))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return stringList;
    }

    /**
     * Returns the revisits linked to one incident through CSG_INCIDENT_ID, not through
     * REVISIT_INCIDENT_ID. The order of the ten arguments maps columns onto REVISITModel fields
     * and must stay aligned with its constructor.
     */
    public List<REVISITModel> getRevisitIncidents(String INCIDENT_NUMBER) {
        List<REVISITModel> stringList = new ArrayList<>();

        try {
            String siteQuery = "SELECT * FROM " + CSGDBHelper.TABLE_CSG_MAIN_REVISIT + " WHERE " + CSGDBHelper.COLUMN_MAIN_CSG_INCIDENT_ID + "=?";
            Cursor cursor = csgdbHelper.getWritableDatabase().rawQuery(siteQuery, new String[]{String.valueOf(INCIDENT_NUMBER)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                stringList.add(new REVISITModel(checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CSG_INCIDENT_ID))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_REVISIT_INCIDENT_ID))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_EXCAVATION_BY))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_CABLE_EXPOSED))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_ASSETCARE_PERSON))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_PHOTO1_URL))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_PHOTO2_URL))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_PHOTO3_URL))),
                        checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_EXCAVATION_STATUS))), checkIsNull(cursor.getString(cursor.getColumnIndex(CSGDBHelper.COLUMN_MAIN_LAST_VISIT_DATE)))));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return stringList;
    }


    /**
     * Returns the number of incident rows deleted: 0 when the id has no row, and also 0 when an
     * exception is swallowed.
     */
    public int deleteIncident(String incident_id) {
        int count = 0;
        try {
            count = csgdbHelper.getWritableDatabase().delete(CSGDBHelper.TABLE_CSG_MAIN_INCIDENTS, CSGDBHelper.COLUMN_MAIN_CSG_INCIDENT_ID + "=?", new String[]{incident_id});
        } catch (Exception e) {
        }

        return count;
    }



    /**
     * obj_type is the table name. Each row gets KEYS and VALUE plus any extra columns from
     * additionalHash, such as PROJECT_SEARCH_KEY or LATLONG. A VALUE already present is dropped by
     * the table's IGNORE rule, and a null value in additionalHash throws inside the loop, so that
     * row is logged and not inserted.
     */
    public void InsertmasterData(String obj_type, String key, String value, HashMap<String, String> additionalHash) {
        try {
            SQLiteDatabase db = csgdbHelper.getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put(CSGDBHelper.KEY, key);
            initialValues.put(CSGDBHelper.VALUE, value);
            if (additionalHash != null) {
                for (Map.Entry<String, String> data : additionalHash.entrySet()) {
                    initialValues.put(data.getKey().toString(), data.getValue().toString());
                }
            }
            if (db.insert(obj_type, null, initialValues) > 0) {
                Log.i("CSGActivity", "Master Record Record INSERTED SUCCESSFULLY on " + value);
            }

        } catch (Exception exception) {
            Log.e("Exception ", exception.toString());
        }
    }






    /**
     * Turns null or empty input into "" and sends anything else through checkSpecialCharecter, so
     * callers always get a non-null string.
     */
    public String checkIsNull(String checkString) {
        if (checkString != null && !checkString.isEmpty()) {
            return checkSpecialCharecter(checkString);
        } else {
            return "";
        }
    }

    /**
     * Removes every apostrophe and replaces each "&" with " and ", including the spaces. For
     * example, "O'Neil & Co" becomes "ONeil  and  Co" with doubled spaces. Removing "&" keeps
     * stored values from adding separators to the "&"-joined record strings. A null passed here
     * directly makes contains throw, and "NA" is returned.
     */
    public String checkSpecialCharecter(String value) {
        try {
            if (value.contains("'")) {
                value = value.replace("'", "");
            }
            if (value.contains("&")) {
                value = value.replace("&", " and ");
            }
        } catch (Exception e) {
            return "NA";
        }

        return value;
    }
}
