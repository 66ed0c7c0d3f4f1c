/*
 * Keeps a local SQLite store of new-connection orders and the lookup lists that drive their forms,
 * and converts rows to and from model objects, strings, maps and JSON. One wide
 * NEW_CONNECTION_DETAILS table holds each order as a row keyed by ORDER_NO. Beside it, 23 smaller
 * tables hold code and description pairs that are emptied and refilled from server arrays or
 * filled row by row. Orders enter through insertConnectionDetails, are edited through
 * updateConnectionData and the narrower update methods, and leave through fetchOrderToSubmit,
 * fetchOrdersDataForHEAD and fetchStatusToSubmit, which pick rows by SUBMIT_FLAG, ORDER_NO or FLAG
 * and turn NULL columns into empty strings. Data methods open the database through
 * getWritableDatabase or getOrdersDB, which hand back the helper's cached connection; truncate
 * closes it and the next call reopens it. Raising DATABASE_VERSION drops and recreates every
 * table, losing the stored orders.
 */
package com.peltavel.easegis.newconnection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.peltavel.easegis.newconnection.model.BOMModel;
import com.peltavel.easegis.newconnection.model.CircuitNoModel;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.model.SAPDocTypeModel;
import com.peltavel.easegis.newconnection.model.StatusReasonModel;
import com.peltavel.easegis.newconnection.model.UserModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses SQLiteOpenHelper so the framework decides when onCreate and onUpgrade run, on the
 * first open of the file. Every other method is a plain synchronous query or write on the calling
 * thread, and none of them wraps several statements in a transaction, so a multi-row refill that
 * fails halfway keeps the rows already written.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * The one helper handed out by getInstance; it is created on the first call and kept in this
     * static field afterwards, so every caller that goes through getInstance shares the same
     * helper and therefore the same cached database connection.
     */
    private static DBHelper sInstance;
    /**
     * Used only by getLocationFromAddress to build a Geocoder. When the helper comes from
     * getInstance this is the application context, so holding it for the life of the static
     * instance does not keep an Activity alive.
     */
    private Context context;

    // Database Version
    private static final int DATABASE_VERSION = 18;

    // Database Name
    public static final String DATABASE_NAME = "NewConnection.db";
    private String wsdl_sap_common_error_flag;

    /**
     * Only registers the file name and schema version with SQLiteOpenHelper; nothing is opened
     * here. The file is created or upgraded on the first getWritableDatabase call, which is when
     * onCreate or onUpgrade runs. Calling this constructor directly instead of getInstance yields
     * a separate helper with a connection of its own.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * This method is use to create database instance
     */
    public static synchronized DBHelper getInstance(Context context) {
        // The method is synchronized on the class, so two threads racing on the first call still
        // build only one helper; getApplicationContext is stored instead of the passed context so
        // the long-lived instance does not hold on to an Activity.
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Same result as getWritableDatabase. SQLiteOpenHelper keeps the opened database after the
     * first call, so the many lookups below that call this repeatedly get the same connection back
     * instead of reopening the file each time.
     */
    public SQLiteDatabase getOrdersDB() {

        return this.getWritableDatabase();
    }

    /**
     * Runs once when the database file does not exist yet, and again from onUpgrade. It creates
     * the order table and 23 lookup tables; IF NOT EXISTS makes a rerun harmless. The order
     * table's UNIQUE(ORDER_NO) ON CONFLICT IGNORE would silently drop a plain duplicate insert,
     * but a conflict mode given with the statement overrides the table's, and
     * insertConnectionDetails asks for CONFLICT_REPLACE. Column defaults apply only to columns
     * left out of an insert: TRANSACTION_DATE then gets the local time, ARREARS_SELECT_BY_JE and
     * NEW_LIST_FLAG get '0'.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Table name - NEW_CONNECTION_DETAILS in Database - NewConnection.db
        String CREATE_QUERY = " CREATE TABLE IF NOT EXISTS NEW_CONNECTION_DETAILS"
                + "(SRNO VARCHAR"
                + ",ORDER_NO VARCHAR"
                + ",ORDER_TYPE VARCHAR"
                + ",NEAREST_MRU VARCHAR"
                + ",CREATED_ON TEXT"
                + ",WORK_CENTER VARCHAR"
                + ",PENDING_SINCE VARCHAR"
                + ",ZLDP_NO VARCHAR"
                + ",WIRING_READY VARCHAR"
                + ",WEATHER_PROOF_SHED VARCHAR"
                + ",SUBJECT_TO_SERVICE_LAYING VARCHAR"
                + ",SERVICE_LAYING_ORDER_NO VARCHAR"
                + ",VOLTAGE_LEVEL VARCHAR"
                + ",TRANSACTION_DATE DATETIME DEFAULT (datetime('now','localtime'))"
                + ",SYSTEM_CONDITION VARCHAR"
                + ",STATUTORY_COMPLIANCE VARCHAR"
                + ",SERVICE_CABLE_COUNT VARCHAR"
                + ",ROUTE_SKETCH_WHITE_PAPER TEXT"
                + ",ROUTE_SKETCH_SCAN_FLAG VARCHAR"
                + ",ROUTE_SKETCH_SCAN BLOB"
                + ",ROUTE_SKETCH_IMAGE_FLAG VARCHAR"
                + ",ROUTE_SKETCH_IMAGE BLOB"
                + ",ROUTE_SKETCH_GIS_APP_FLAG VARCHAR"
                + ",ROUTE_SKETCH_GIS_APP BLOB"
                + ",RIGHT_CA_METER_NO VARCHAR"
                + ",PM_ACTIVITY VARCHAR"
                + ",POSTAL_CODE VARCHAR"
                + ",APPLIED_PHASE_3_METER_COUNT VARCHAR"
                + ",APPLIED_PHASE_1_METER_COUNT VARCHAR"
                + ",ORDER_STATUS VARCHAR"
                + ",NEAREST_METER_NO_2 VARCHAR"
                + ",NEAREST_METER_NO_1 VARCHAR"
                + ",NEAREST_METER_NO VARCHAR"
                + ",METER_NO VARCHAR"
                + ",METER_CABIN_SIZE VARCHAR"
                + ",LOOPING VARCHAR"
                + ",LOCATION_OF_METER_CABIN VARCHAR"
                + ",LEFT_CA_METER_NO VARCHAR"
                + ",LEC_NAME VARCHAR"
                + ",LEC_CONTACT_NO VARCHAR"
                + ",JOB_TYPE VARCHAR"
                + ",JOB_SERVICE_TYPE VARCHAR"
                + ",HOUSE_NO VARCHAR"
                + ",HEAD_STATUS VARCHAR"
                + ",GIS_SS_NAME VARCHAR"
                + ",GIS_PILLAR_NO VARCHAR"
                + ",MAINS_S_W_SDF_SFU_TYPE VARCHAR"
                + ",GIS_CIRCUIT_NO VARCHAR"
                + ",EXISTING_CABLE_LOAD VARCHAR"
                + ",EXISTING_LOAD_CD VARCHAR"
                + ",EXISTING_LOAD_HP VARCHAR"
                + ",EXISTING_LOAD_KW VARCHAR"
                + ",DOCUMENT_LIST VARCHAR"
                + ",CYCLE VARCHAR"
                + ",BOOK VARCHAR"
                + ",SERVICE_NO VARCHAR"
                + ",NAME VARCHAR"
                + ",CONTRACT_NO VARCHAR"
                + ",CONTRACT_DEMAND VARCHAR"
                + ",CONTACT_NO VARCHAR"
                + ",CITY VARCHAR"
                + ",GIS_CABLE_SIZE VARCHAR"
                + ",CABLE_SIZE VARCHAR"
                + ",CA_NO VARCHAR"
                + ", PREMISE_PHOTO VARCHAR"
                + ",PREMISE_LATITUDE VARCHAR"
                + ",PREMISE_LONGITUDE VARCHAR"
                + ",SINGLE_STRUCTURE VARCHAR"
                + ",BPNO VARCHAR"
                + ",BOARD_WIRING_CONDITION VARCHAR"
                + ",ARREARS_FOUND VARCHAR"
                + ",HEAD_ARREARS_FOUND VARCHAR"
                + ",APPLIED_TARIFF VARCHAR"
                + ",APPLIED_LOAD VARCHAR"
                + ",APPLICATION_SUPPLY_PURPOSE VARCHAR"
                + ",PREMISE_TYPE VARCHAR"
                + ",STREET3 VARCHAR"
                + ",STREET2 VARCHAR"
                + ",STREET VARCHAR"
                + ",ACTUAL_SUPPLY_PURPOSE VARCHAR"
                + ",ACTUAL_PREMISE_TYPE VARCHAR"
                + ",METER_CABIN_READY VARCHAR"
                + ",VIGILANCE_CLEARANCE VARCHAR"
                + ",TRENCH_PIPE_REQUIRED VARCHAR"
                + ",HEAD_DOCUMENTS_INCOMPLETE VARCHAR"
                + ",LIST_SS_PILLAR_PILLARTYPE VARCHAR"
                + ",SUBSTATION_PILLAR_PILLARTYPE VARCHAR"
                + ",LAT DOUBLE"
                + ",LNG DOUBLE"
                + ",KEY_NO TEXT"
                + ",PHOTO_1 TEXT"
                + ",PHOTO_2 TEXT"
                + ",PHOTO_3 TEXT"
                + ",APPLICATION_STATUS VARCHAR"
                + ",HEAD_STATUS_REASON VARCHAR"
                + ",FLAG VARCHAR"
                + ",SUBMIT_FLAG VARCHAR"
                + ",TEMP_ARREARS VARCHAR"
                + ",LIST_ARREARS_DETAILS VARCHAR"
                + ",ARREARS_SELECT_BY_JE VARCHAR DEFAULT '0'"
                + ",BOM_CABLE_TYPE VARCHAR"
                + ",BOM_CABLE_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_CABLE_COMPANY_QUANTITY VARCHAR"
                + ",BOM_GLAND_TYPE VARCHAR"
                + ",BOM_GLAND_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_GLAND_COMPANY_QUANTITY VARCHAR"
                + ",BOM_SFU_TYPE VARCHAR"
                + ",BOM_SFU_COMPANY_QUANTITY VARCHAR"
                + ",BOM_JOINT_TYPE VARCHAR"
                + ",BOM_JOINT_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_JOINT_COMPANY_QUANTITY VARCHAR"
                + ",BOM_EARTHING_TYPE VARCHAR"
                + ",BOM_EARTHING_COMPANY_QUANTITY VARCHAR"
                + ",BOM_NEUTRAL_TYPE VARCHAR"
                + ",BOM_NEUTRAL_COMPANY_QUANTITY VARCHAR"
                + ",BOM_LBR_HRS_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_LBR_HRS_COMPANY_QUANTITY VARCHAR"
                + ",BOM_ELCB_TYPE VARCHAR"
                + ",BOM_ELCB_COMPANY_QUANTITY VARCHAR"
                + ",BOM_ELCB_ENCL_TYPE VARCHAR"
                + ",BOM_ELCB_ENCL_COMPANY_QUANTITY VARCHAR"
                + ",BOM_MCB_TYPE VARCHAR"
                + ",BOM_MCB_COMPANY_QUANTITY VARCHAR"
                + ",BOM_MCB_ENCL_TYPE VARCHAR"
                + ",BOM_MCB_ENCL_COMPANY_QUANTITY VARCHAR"
                + ",BOM_ROW_FOO_TYPE VARCHAR"
                + ",BOM_ROW_FOO_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_ROW_FOO_COMPANY_QUANTITY VARCHAR"
                + ",BOM_ROW_ROA_TYPE VARCHAR"
                + ",BOM_ROW_ROA_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_ROW_ROA_COMPANY_QUANTITY VARCHAR"
                + ",BOM_MBOX_TYPE VARCHAR"
                + ",BOM_MBOX_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_MBOX_COMPANY_QUANTITY VARCHAR"
                + ",BOM_OTHERS_TYPE VARCHAR"
                + ",BOM_OTHERS_APPLICANT_QUANTITY VARCHAR"
                + ",BOM_OTHERS_COMPANY_QUANTITY VARCHAR"
                + ",BOM_OTHERS_ALL VARCHAR"
                + ",BOM_REMARKS VARCHAR"
                + ",BASIC_START_DATE VARCHAR"
                + ",USER_STATUS VARCHAR"
                + ",RESI_LOAD VARCHAR"
                + ",COMM_LOAD VARCHAR"
                + ",HP_LOAD VARCHAR"
                + ",EXISTING_PHASE_1_METER_COUNT VARCHAR"
                + ",EXISTING_PHASE_3_METER_COUNT VARCHAR"
                + ",JE_SIGNATURE VARCHAR"
                + ",JE_SITE_VISIT_REMARKS VARCHAR"
                + ",JE_SITE_VISIT_REMARKS_TYPE VARCHAR"
                + ",GENERAL_REMARK VARCHAR"
                + ",DOCUMENT_UPLOAD_1 VARCHAR"
                + ",DOCUMENT_UPLOAD_2 VARCHAR"
                + ",SAP_DOC_TYPE_1 VARCHAR"
                + ",SAP_DOC_TYPE_2 VARCHAR"
                + ",PHOTO VARCHAR"
                + ",NEW_LIST_FLAG VARCHAR DEFAULT '0'"
                + ",METER_CABIN_PHOTO VARCHAR"
                + ",METER_CABIN_LATITUDE VARCHAR"
                + ",METER_CABIN_LONGITUDE VARCHAR"
                + ",SAP_DOCUMENT_LINK VARCHAR"
                + ",ALOC_DATE VARCHAR"
                + ",JE_SUBMIT_DATE VARCHAR"
                + ",HEAD_SUBMIT_DATE VARCHAR"
                + ",SAP_DELTA_CHANGES_FLAG VARCHAR"
                + ",NEIGHBOUR_CA_METER_TYPE VARCHAR"
                + ",LATITUDE VARCHAR"
                + ",LONGITUDE VARCHAR"
                + ",CIRCUIT_NO VARCHAR"
                + ",COID VARCHAR"
                + ",MOBILE_DELETE_FLAG VARCHAR"
                + ",DRAWN_CABLE_LENGTH VARCHAR"
                + ",TAB1SAVE_APPLICATION VARCHAR"
                + ",TAB2SAVE_PREMISE VARCHAR"
                + ",TAB3SAVE_METERLOAD VARCHAR"
                + ",TAB4SAVE_EXISTINGMTRLD VARCHAR"
                + ",TAB5SAVE_COMPLIANCE VARCHAR"
                + ",TAB6SAVE_BOM VARCHAR"
                + ",TAB7SIGNATURE VARCHAR"
                + ",TAB7SITEVISITREMARKS VARCHAR"
                + ",PHASE_TYPE VARCHAR"
                + ",UNIT_TYPE VARCHAR"
                + ",LOAD_METER VARCHAR"
                + ",METER_COUNT VARCHAR"
                + ",WSDL_VALIDATE_METER_NO_FLAG VARCHAR"
                + ",COID_FROM_VALIDATE_METER VARCHAR"
                + ",WSDL_SAP_COMMON_ERROR_FLAG VARCHAR"
                + ",WSDL_SAP_COMMON_ERROR_MESSAGE VARCHAR"
                + ",SAP_MOBILE_UPDATE_COUNTER VARCHAR"
                + ",UNIQUE "
                + " (ORDER_NO) ON CONFLICT IGNORE "
                + ")";

        // Keyed by SAP_CODE, so a refill that repeats a known code replaces the old description
        // instead of adding a second row; getSAPfromDescrp and getapplicationSupply_Premise
        // translate between SAP_CODE and DESCRIPTION in this table.
        String CREATE_TABLE_ACTUAL_PREMISE = "CREATE TABLE IF NOT EXISTS ACTUAL_PREMISE"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",SAP_CODE VARCHAR"
                + ",UNIQUE "
                + " (SAP_CODE) ON CONFLICT REPLACE "
                + ");";

        // Same shape as ACTUAL_PREMISE plus APPLIED_TARIFF, which getTariff_acSupplyMaster filters
        // on to list only the supply purposes that belong to one tariff. Only the long
        // insertMastersData overload writes APPLIED_TARIFF.
        String CREATE_TABLE_ACTUAL_SUPPLY = "CREATE TABLE IF NOT EXISTS ACTUAL_SUPPLY"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",SAP_CODE VARCHAR"
                + ",APPLIED_TARIFF VARCHAR"
                + ",UNIQUE "
                + " (SAP_CODE) ON CONFLICT REPLACE "
                + ");";
        // This and the other plain SRNO and DESCRIPTION tables share one shape, which lets
        // insertMastersData(String, MasterModel[]) fill any of them and getMasterData read any of
        // them; REPLACE on SRNO keeps one row per serial number, the last one written.
        String CREATE_TABLE_BROAD_WIRING_CONDITION = "CREATE TABLE  IF NOT EXISTS BROAD_WIRING_CONDITION"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_HEAD_STATUS = "CREATE TABLE  IF NOT EXISTS HEAD_STATUS"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_JOB_TYPE = "CREATE TABLE  IF NOT EXISTS JOB_TYPE"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_JOB_SERVICE_TYPE = "CREATE TABLE  IF NOT EXISTS JOB_SERVICE_TYPE"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",SAP_CODE VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_LOAD_TYPE = "CREATE TABLE  IF NOT EXISTS LOAD_TYPE"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_METER_CABIN_SIZE = "CREATE TABLE  IF NOT EXISTS METER_CABIN_SIZE"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_SERVICE_CABLE = "CREATE TABLE  IF NOT EXISTS SERVICE_CABLE"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_CBN_LOCATION = "CREATE TABLE  IF NOT EXISTS CBN_LOCATION"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_S_W_SDF_SFU = "CREATE TABLE  IF NOT EXISTS S_W_SDF_SFU"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        // Unlike the other lookup tables this one has no UNIQUE clause, so repeated rows are not
        // collapsed; insertStatusReason empties it before each refill. Rows point to
        // NEW_CONN_STATUS_MASTER through FK_SRNO_NEW_CON_STATUS_MASTER, which fetchStatusReason
        // uses to pick the reasons of one status.
        String CREATE_TABLE_NEW_CONN_REASON_DETAILS = "CREATE TABLE  IF NOT EXISTS NEW_CONN_REASON_DETAILS"
                + "(SRNO VARCHAR"
                + ",FK_SRNO_NEW_CON_STATUS_MASTER VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ");";
        String CREATE_TABLE_NEW_CONN_STATUS_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_STATUS_MASTER"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        // getUsersData reads ZONE_CODE back by PAYROLL_NO. insertUserMaster does not write
        // ZONE_CODE; only the long insertMastersData overload fills it.
        String CREATE_TABLE_NEW_CONN_USER_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_USER_MASTER"
                + "(SRNO VARCHAR"
                + ",NAME VARCHAR"
                + ",PAYROLL_NO VARCHAR"
                + ",ROLE VARCHAR"
                + ",ZONE_CODE VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_NEW_CONN_STATUTORY_COMP_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_STATUTORY_COMP_MASTER"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        // Rows refer to one another through PARENT_SAP_CODE and PARENT_BIN_ID. getBOMParentBINID
        // finds rows by a substring match on PARENT_BIN_ID, the BOM lists read rows by MATERIAL,
        // and getBOMBINID, getSRNOforBOMData and getDescriptionforBOMData map between SRNO,
        // DESCRIPTION and BIN_ID.
        String CREATE_TABLE_NEW_CONN_BOM_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_BOM_MASTER"
                + "(SRNO VARCHAR"
                + ",MATERIAL VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",SAP_CODE VARCHAR"
                + ",PARENT_SAP_CODE VARCHAR"
                + ",RATE VARCHAR"
                + ",BIN_ID VARCHAR"
                + ",PARENT_BIN_ID VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        // Keyed by CABLE_CODE and with no SRNO column, which is why getMasterData treats this
        // table separately for both its sort column and the id it returns.
        String CREATE_TABLE_CABLE_SIZE = "CREATE TABLE  IF NOT EXISTS CABLE_SIZE"
                + "(DESCRIPTION VARCHAR"
                + ",CABLE_CODE VARCHAR"
                + ",UNIQUE "
                + " (CABLE_CODE) ON CONFLICT REPLACE "
                + ");";

        // TYPE groups the remarks for getJERemarksTYPE and getRemarksDescription, and
        // MANDATORY_FILL_ALL_DATA_FLAG is looked up per description by getRemarkMandatoryFlag.
        String CREATE_TABLE_NEW_CONN_JE_REMARKS_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_JE_REMARKS_MASTER"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",TYPE VARCHAR"
                + ",MANDATORY_FILL_ALL_DATA_FLAG VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        // Holds name and value settings; getConfigurableLength returns a column of the row whose
        // DESCRIPTION matches.
        String CREATE_TABLE_NEW_CONN_MISCELLANEOUS_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_MISCELLANEOUS_MASTER"
                + "(SRNO VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",VALUE VARCHAR"
                + ",UNIQUE "
                + " (SRNO) ON CONFLICT REPLACE "
                + ");";
        // Single-column table whose CIRCUITTYPE values getCircuitNoforMeterLoad lists; REPLACE on
        // the one column simply deduplicates.
        String CREATE_TABLE_CIRCUIT_MASTER = "CREATE TABLE  IF NOT EXISTS CIRCUIT_MASTER"
                + "(CIRCUITTYPE VARCHAR"
                + ",UNIQUE "
                + " (CIRCUITTYPE) ON CONFLICT REPLACE "
                + ");";
        // getFeatureIDfromMaster picks a row here by FEATURE_NAME and returns the column it is
        // told to read.
        String CREATE_TABLE_NEW_CONN_FEATURE_ID_MASTER = "CREATE TABLE  IF NOT EXISTS NEW_CONN_FEATURE_ID_MASTER"
                + "(SRNO VARCHAR"
                + ",FEATURE_NAME VARCHAR"
                + ",FEATURE_ID VARCHAR"
                + ",UNIQUE  (SRNO) ON CONFLICT REPLACE "
                + ");";
        String CREATE_TABLE_PILLER_TYPE = "CREATE TABLE  IF NOT EXISTS PILLAR_TYPE"
                + "(TYPE VARCHAR"
                + ",UNIQUE "
                + " (TYPE) ON CONFLICT REPLACE "
                + ");";
        // Read by getSAP_document_type sorted by DESCRIPTION; DOCUMENT_TYPE is the key a refill
        // replaces on. truncate leaves this table alone.
        String ADD_TABLE_SAP_DOCUMENT_TYPE = "CREATE TABLE  IF NOT EXISTS SAP_DOCUMENT_TYPE"
                + "(DOCUMENT_TYPE VARCHAR"
                + ",DESCRIPTION VARCHAR"
                + ",UNIQUE "
                + " (DOCUMENT_TYPE) ON CONFLICT REPLACE "
                + ");";
        // Creation order does not matter because no table declares a foreign key; the links
        // between tables exist only in the queries of the methods below.
        db.execSQL(CREATE_QUERY);
        db.execSQL(CREATE_TABLE_ACTUAL_PREMISE);
        db.execSQL(CREATE_TABLE_ACTUAL_SUPPLY);
        db.execSQL(CREATE_TABLE_BROAD_WIRING_CONDITION);
        db.execSQL(CREATE_TABLE_HEAD_STATUS);
        db.execSQL(CREATE_TABLE_JOB_TYPE);
        db.execSQL(CREATE_TABLE_JOB_SERVICE_TYPE);
        db.execSQL(CREATE_TABLE_LOAD_TYPE);
        db.execSQL(CREATE_TABLE_METER_CABIN_SIZE);
        db.execSQL(CREATE_TABLE_SERVICE_CABLE);
        db.execSQL(CREATE_TABLE_CBN_LOCATION);
        db.execSQL(CREATE_TABLE_S_W_SDF_SFU);
        db.execSQL(CREATE_TABLE_NEW_CONN_REASON_DETAILS);
        db.execSQL(CREATE_TABLE_NEW_CONN_STATUS_MASTER);
        db.execSQL(CREATE_TABLE_NEW_CONN_USER_MASTER);
        db.execSQL(CREATE_TABLE_NEW_CONN_STATUTORY_COMP_MASTER);
        db.execSQL(CREATE_TABLE_NEW_CONN_BOM_MASTER);
        db.execSQL(CREATE_TABLE_CABLE_SIZE);
        db.execSQL(CREATE_TABLE_NEW_CONN_JE_REMARKS_MASTER);
        db.execSQL(CREATE_TABLE_NEW_CONN_MISCELLANEOUS_MASTER);
        db.execSQL(CREATE_TABLE_CIRCUIT_MASTER);
        db.execSQL(CREATE_TABLE_NEW_CONN_FEATURE_ID_MASTER);
        db.execSQL(CREATE_TABLE_PILLER_TYPE);
        db.execSQL(ADD_TABLE_SAP_DOCUMENT_TYPE);
    }

    /**
     * Any version increase drops all 24 tables and rebuilds them empty, so orders saved on the
     * device are lost and the lookup lists must be loaded again. The drop list mirrors the create
     * list in onCreate; a table added there must be added here too, or IF NOT EXISTS will keep its
     * old layout across upgrades.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL(" DROP TABLE IF EXISTS NEW_CONNECTION_DETAILS");
        db.execSQL("DROP TABLE IF EXISTS ACTUAL_PREMISE");
        db.execSQL("DROP TABLE IF EXISTS ACTUAL_SUPPLY");
        db.execSQL("DROP TABLE IF EXISTS BROAD_WIRING_CONDITION");
        db.execSQL("DROP TABLE IF EXISTS HEAD_STATUS");
        db.execSQL("DROP TABLE IF EXISTS JOB_TYPE");
        db.execSQL("DROP TABLE IF EXISTS JOB_SERVICE_TYPE");
        db.execSQL("DROP TABLE IF EXISTS LOAD_TYPE");
        db.execSQL("DROP TABLE IF EXISTS METER_CABIN_SIZE");
        db.execSQL("DROP TABLE IF EXISTS SERVICE_CABLE");
        db.execSQL("DROP TABLE IF EXISTS CBN_LOCATION");
        db.execSQL("DROP TABLE IF EXISTS S_W_SDF_SFU");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_REASON_DETAILS");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_STATUS_MASTER");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_USER_MASTER");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_STATUTORY_COMP_MASTER");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_BOM_MASTER");
        db.execSQL("DROP TABLE IF EXISTS CABLE_SIZE");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_JE_REMARKS_MASTER");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_MISCELLANEOUS_MASTER");
        db.execSQL("DROP TABLE IF EXISTS CIRCUIT_MASTER");
        db.execSQL("DROP TABLE IF EXISTS NEW_CONN_FEATURE_ID_MASTER");
        db.execSQL("DROP TABLE IF EXISTS PILLAR_TYPE");
        db.execSQL("DROP TABLE IF EXISTS SAP_DOCUMENT_TYPE");

        // Create tables again
        onCreate(db);
    }

    /**
     * This method is use to Insert record on particular table
     */
    public long insertConnectionDetails(ConnectionModel newValue) {
        // Starts at -1 so an exception caught below reports failure the same way
        // insertWithOnConflict does.
        long returnResult = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Keys must match the column names declared in onCreate exactly; an unknown key makes
            // insertWithOnConflict throw, which the catch turns into a -1 result.
            ContentValues values = new ContentValues();
            // SRNO is copied as given and is not unique in this table; ORDER_NO alone identifies
            // the row, so two orders may share an SRNO.
            values.put("SRNO", newValue.getSrno());
            values.put("ORDER_NO", newValue.getOrderno());
            values.put("ORDER_TYPE", newValue.getOrdertype());
            values.put("NEAREST_MRU", newValue.getMru());
            values.put("CREATED_ON", newValue.getCreationdate());
            values.put("WORK_CENTER", newValue.getWorkcenter());
            values.put("PENDING_SINCE", newValue.getPendingsince());
            values.put("ZLDP_NO", newValue.getZldpno());
            values.put("HOUSE_NO", newValue.getHousenumber());

            values.put("WIRING_READY", newValue.getWiringready());
            values.put("WEATHER_PROOF_SHED", newValue.getWeatherproofshed());


            values.put("VOLTAGE_LEVEL", newValue.getVoltagelevel());

            values.put("SYSTEM_CONDITION", newValue.getSystemcondition());

            values.put("STATUTORY_COMPLIANCE", newValue.getStatutorycompliance());

            values.put("SERVICE_CABLE_COUNT", newValue.getServicecablecount());

            values.put("ROUTE_SKETCH_WHITE_PAPER", newValue.getRoutesketchwhitepaper());
            values.put("ROUTE_SKETCH_SCAN_FLAG", newValue.getRoutesketchscanflag());
            // The ROUTE_SKETCH_* payload columns are declared BLOB, but SQLite does not convert
            // values for that declaration and keeps each value in the type ContentValues was
            // given.
            values.put("ROUTE_SKETCH_SCAN", newValue.getRoutesketchscan());
            values.put("ROUTE_SKETCH_IMAGE_FLAG", newValue.getRoutesketchimageflag());
            values.put("ROUTE_SKETCH_IMAGE", newValue.getRoutesketchimage());
            values.put("ROUTE_SKETCH_GIS_APP_FLAG", newValue.getRoutesketchgisappflag());
            values.put("ROUTE_SKETCH_GIS_APP", newValue.getRoutesketchgisapp());

            values.put("RIGHT_CA_METER_NO", newValue.getRightcameterno());
            values.put("PM_ACTIVITY", newValue.getPmactivitytype());
            values.put("POSTAL_CODE", newValue.getPincode());
            values.put("APPLIED_PHASE_3_METER_COUNT", newValue.getPhase3metercount());
            values.put("APPLIED_PHASE_1_METER_COUNT", newValue.getPhase1metercount());
            values.put("ORDER_STATUS", newValue.getOrderstatus());
            values.put("NEAREST_METER_NO_2", newValue.getNearestmeterno2());
            values.put("NEAREST_METER_NO_1", newValue.getNearestmeterno1());
            values.put("NEAREST_METER_NO", newValue.getNearestmeterno());
            values.put("METER_NO", newValue.getMeterno());
            values.put("METER_CABIN_SIZE", newValue.getMetercabinsize());
            values.put("LOOPING", newValue.getLooping());
            values.put("LOCATION_OF_METER_CABIN", newValue.getLocationofmetercabin());
            values.put("LEFT_CA_METER_NO", newValue.getLeftcameterno());


            values.put("LEC_NAME", newValue.getLecname());
            values.put("LEC_CONTACT_NO", newValue.getLeccontactno());
            values.put("JOB_TYPE", newValue.getJobtype());
            values.put("JOB_SERVICE_TYPE", newValue.getJob_service_type());
            values.put("HOUSE_NO", newValue.getHousenumber());
            values.put("HEAD_STATUS", newValue.getHeadstatus());
            values.put("GIS_SS_NAME", newValue.getGisssname());
            values.put("GIS_PILLAR_NO", newValue.getGispillarno());
            values.put("MAINS_S_W_SDF_SFU_TYPE", newValue.getGismainstype());
            values.put("GIS_CIRCUIT_NO", newValue.getGiscircuitno());
            values.put("DOCUMENT_LIST", newValue.getDocumentlist());

            values.put("EXISTING_CABLE_LOAD", newValue.getExisting_cable_load());
            values.put("CYCLE", newValue.getCycle());
            values.put("BOOK", newValue.getBook());
            values.put("SERVICE_NO", newValue.getService_no());
            values.put("NAME", newValue.getCustomername());
            values.put("CONTRACT_NO", newValue.getContractno());
            values.put("CONTRACT_DEMAND", newValue.getContractdemand());
            values.put("CONTACT_NO", newValue.getContactno());
            values.put("CITY", newValue.getCity());
            values.put("CABLE_SIZE", newValue.getCablesize());
            values.put("GIS_CABLE_SIZE", newValue.getGis_cable_size());
            values.put("CA_NO", newValue.getCano());
            values.put("PREMISE_PHOTO", newValue.getPremisePhoto());
            values.put("PREMISE_LATITUDE", newValue.getPremise_latitude());
            values.put("PREMISE_LONGITUDE", newValue.getPremise_longitude());
            values.put("BPNO", newValue.getBpno());
            values.put("BOARD_WIRING_CONDITION", newValue.getBoardwiringcondition());
            values.put("ARREARS_FOUND", newValue.getArrearsfound());
            values.put("APPLIED_TARIFF", newValue.getAppliedtariff());
            values.put("APPLIED_LOAD", newValue.getAppliedload());
            values.put("APPLICATION_SUPPLY_PURPOSE", newValue.getApplicationsupplypurpose());
            values.put("PREMISE_TYPE", newValue.getApplicationpremisetype());
            values.put("STREET3", newValue.getAddress3());
            values.put("STREET2", newValue.getAddress2());
            values.put("STREET", newValue.getAddress1());
            values.put("ACTUAL_SUPPLY_PURPOSE", newValue.getActualsupplypurpose());
            values.put("ACTUAL_PREMISE_TYPE", newValue.getActualpremisetype());
            values.put("LIST_SS_PILLAR_PILLARTYPE", newValue.getGis_list_ss_piller_pillertype());
            values.put("SUBSTATION_PILLAR_PILLARTYPE", newValue.getSubstation_piller_pillertype());
            values.put("METER_CABIN_READY", newValue.getMeter_cabin_ready());
            values.put("VIGILANCE_CLEARANCE", newValue.getVigilance_clearance());
            values.put("TRENCH_PIPE_REQUIRED", newValue.getTrench_pipe_required());
            values.put("WIRING_READY", newValue.getWiringready());
            values.put("WEATHER_PROOF_SHED", newValue.getWeatherproofshed());
            values.put("KEY_NO", newValue.getKey_no());
            values.put("DOCUMENT_UPLOAD_1", newValue.getDoc_upload1());
            values.put("DOCUMENT_UPLOAD_2", newValue.getDoc_upload2());
            values.put("SAP_DOC_TYPE_1", newValue.getSap_doc_type_1());
            values.put("SAP_DOC_TYPE_2", newValue.getSap_doc_type_2());
            values.put("PHOTO", newValue.getPhoto());
            values.put("NEW_LIST_FLAG", newValue.getNew_list_flag());
            values.put("METER_CABIN_PHOTO", newValue.getMeter_cabin_photo());

            // LAT and LNG are the only DOUBLE columns. They take the model's lat and lng, the same
            // fields getLocationFromAddress sets, and the list queries read them with getDouble,
            // which gives 0.0 for NULL.
            values.put("LAT", newValue.getLat());
            values.put("LNG", newValue.getLng());
            // APPLICATION_STATUS stays NULL unless the model carries a status, and NULL is what
            // places an order in the pending-by-JE lists of fetchOrdersListbyDate,
            // fetchSortOrdersbyStatus, fetchSortOrdersbyDate and fetchOrderByStatus.
            values.put("APPLICATION_STATUS", newValue.getStatus());
            values.put("HEAD_STATUS_REASON", newValue.getStatus_reason());
            values.put("TEMP_ARREARS", newValue.getTemp_arrears());

            values.put("BASIC_START_DATE", newValue.getBasic_start_date());
            values.put("USER_STATUS", newValue.getUser_status());
            values.put("RESI_LOAD", newValue.getResi_load());
            values.put("COMM_LOAD", newValue.getComm_load());
            values.put("HP_LOAD", newValue.getHp_load());
            values.put("EXISTING_PHASE_1_METER_COUNT", newValue.getExisting_1ph_meterCount());
            values.put("EXISTING_PHASE_3_METER_COUNT", newValue.getExisting_3ph_meterCount());

            values.put("EXISTING_LOAD_CD", newValue.getExisting_loadCD());
            values.put("EXISTING_LOAD_HP", newValue.getExisting_loadHP());
            values.put("EXISTING_LOAD_KW", newValue.getExisiting_loadKW());

            values.put("LIST_ARREARS_DETAILS", newValue.getList_arrers());

            values.put("BOM_CABLE_TYPE", newValue.getBom_cable_type());
            values.put("BOM_CABLE_APPLICANT_QUANTITY", newValue.getBom_cable_applicant());
            values.put("BOM_CABLE_COMPANY_QUANTITY", newValue.getBom_cable_comp());
            values.put("BOM_GLAND_TYPE", newValue.getBom_gland_type());
            values.put("BOM_GLAND_APPLICANT_QUANTITY", newValue.getBom_gland_applicant());
            values.put("BOM_GLAND_COMPANY_QUANTITY", newValue.getBom_gland_comp());
            values.put("BOM_SFU_TYPE", newValue.getBom_sfu_type());
            values.put("BOM_SFU_COMPANY_QUANTITY", newValue.getBom_sfu_comp());
            values.put("BOM_JOINT_TYPE", newValue.getBom_joint_type());
            values.put("BOM_JOINT_APPLICANT_QUANTITY", newValue.getBom_joint_applicant());
            values.put("BOM_JOINT_COMPANY_QUANTITY", newValue.getBom_joint_comp());
            values.put("BOM_EARTHING_TYPE", newValue.getBom_earthing_type());
            values.put("BOM_EARTHING_COMPANY_QUANTITY", newValue.getBom_earthing_comp());
            values.put("BOM_NEUTRAL_TYPE", newValue.getBom_neutral_type());
            values.put("BOM_NEUTRAL_COMPANY_QUANTITY", newValue.getBom_neutral_comp());
            values.put("BOM_LBR_HRS_APPLICANT_QUANTITY", newValue.getBom_lbrhrs_applicant());
            values.put("BOM_LBR_HRS_COMPANY_QUANTITY", newValue.getBom_lbrhrs_comp());
            values.put("BOM_ELCB_TYPE", newValue.getBom_elcb_type());
            values.put("BOM_ELCB_COMPANY_QUANTITY", newValue.getBom_elcb_comp());
            values.put("BOM_ELCB_ENCL_TYPE", newValue.getBom_elcb_encl_type());
            values.put("BOM_ELCB_ENCL_COMPANY_QUANTITY", newValue.getBom_elcb_encl_comp());
            values.put("BOM_MCB_TYPE", newValue.getBom_mcb_type());
            values.put("BOM_MCB_COMPANY_QUANTITY", newValue.getBom_mcb_comp());
            values.put("BOM_MCB_ENCL_TYPE", newValue.getBom_mcb_encl_type());
            values.put("BOM_MCB_ENCL_COMPANY_QUANTITY", newValue.getBom_mcb_encl_comp());
            values.put("BOM_ROW_FOO_TYPE", newValue.getBom_row_foo_type());
            values.put("BOM_ROW_FOO_APPLICANT_QUANTITY", newValue.getBom_row_foo_applicant());
            values.put("BOM_ROW_FOO_COMPANY_QUANTITY", newValue.getBom_row_foo_comp());
            values.put("BOM_ROW_ROA_TYPE", newValue.getBom_row_roa_type());
            values.put("BOM_ROW_ROA_APPLICANT_QUANTITY", newValue.getBom_row_roa_applicant());
            values.put("BOM_ROW_ROA_COMPANY_QUANTITY", newValue.getBom_row_roa_comp());
            values.put("BOM_MBOX_TYPE", newValue.getBom_mbox_type());
            values.put("BOM_MBOX_APPLICANT_QUANTITY", newValue.getBom_mbox_applicant());
            values.put("BOM_MBOX_COMPANY_QUANTITY", newValue.getBom_mbox_comp());
            values.put("BOM_OTHERS_TYPE", newValue.getBom_others_type());
            values.put("BOM_OTHERS_APPLICANT_QUANTITY", newValue.getBom_others_applicant());
            values.put("BOM_OTHERS_COMPANY_QUANTITY", newValue.getBom_others_comp());
            values.put("BOM_REMARKS", newValue.getBom_remarks());

            values.put("JE_SIGNATURE", newValue.getJe_signature());
            values.put("JE_SITE_VISIT_REMARKS_TYPE", newValue.getJe_remarks_type());
            values.put("JE_SITE_VISIT_REMARKS", newValue.getJe_site_visit_remarks());

            values.put("SAP_DOCUMENT_LINK", newValue.getSap_doc_link());
            values.put("ALOC_DATE", newValue.getAlloc_date());
            values.put("GENERAL_REMARK", newValue.getGeneral_remark());
            values.put("JE_SUBMIT_DATE", newValue.getJe_submit_date());
            values.put("HEAD_SUBMIT_DATE", newValue.getHead_submit_date());

            values.put("SAP_DELTA_CHANGES_FLAG", newValue.getSap_delta_changes_flag());
            values.put("NEIGHBOUR_CA_METER_TYPE", newValue.getNeighbour_ca_meter_type());
            values.put("LATITUDE", newValue.getDevice_latitude());
            values.put("LONGITUDE", newValue.getDevice_longitude());
            values.put("CIRCUIT_NO", newValue.getCircuit_no());
            values.put("COID", newValue.getCoid());
            values.put("MOBILE_DELETE_FLAG", newValue.getMobile_delete_flag());
            values.put("DRAWN_CABLE_LENGTH", newValue.getDrawncablelength());

            values.put("TAB1SAVE_APPLICATION", newValue.getSaveApplication());
            values.put("TAB2SAVE_PREMISE", newValue.getSavePremise());
            values.put("TAB3SAVE_METERLOAD", newValue.getSaveMeterLoad());
            values.put("TAB4SAVE_EXISTINGMTRLD", newValue.getSaveExistingMTRLD());
            values.put("TAB5SAVE_COMPLIANCE", newValue.getSaveCompliance());
            values.put("TAB6SAVE_BOM", newValue.getSaveBOM());
            values.put("TAB7SIGNATURE", newValue.getSaveSign());

            values.put("PHASE_TYPE", newValue.getPhase_type());
            // Every occurrence of ".00" is removed from a non-empty LOAD_METER, so "5.00" is
            // stored as "5"; a value without ".00", an empty string or null is stored as it came.
            if (newValue.getLoad_meter() != null && !newValue.getLoad_meter().isEmpty()) {
                if (newValue.getLoad_meter().contains(".00")) {
                    values.put("LOAD_METER", newValue.getLoad_meter().replace(".00", ""));
                } else
                    values.put("LOAD_METER", newValue.getLoad_meter());
            } else {
                values.put("LOAD_METER", newValue.getLoad_meter());
            }
            values.put("UNIT_TYPE", newValue.getUnit_type());
            values.put("METER_COUNT", newValue.getMeter_count());
            values.put("WSDL_VALIDATE_METER_NO_FLAG", newValue.getValidateMeterNo());
            values.put("COID_FROM_VALIDATE_METER", newValue.getCoidFromValidateMeter());
            values.put("WSDL_SAP_COMMON_ERROR_FLAG", newValue.getWsdl_sap_common_error_flag());
            values.put("WSDL_SAP_COMMON_ERROR_MESSAGE", newValue.getWsdl_sap_common_error_message());
            // The model must carry a non-null counter, since a null one throws here and the whole
            // insert returns -1. A counter containing ".0" is written with that text removed, so
            // "3.0" is stored as "3".
            if (newValue.getSap_mobile_update_counter().contains(".0")) {
                values.put("SAP_MOBILE_UPDATE_COUNTER", newValue.getSap_mobile_update_counter().replace(".0", ""));
            }

            // CONFLICT_REPLACE overrides the table's ON CONFLICT IGNORE: an existing row with this
            // ORDER_NO is deleted and the new one inserted. Columns not put above, such as FLAG,
            // SUBMIT_FLAG, TAB7SITEVISITREMARKS, HEAD_ARREARS_FOUND and BOM_OTHERS_ALL, therefore
            // come back NULL and ARREARS_SELECT_BY_JE returns to '0'. The result is the new row
            // id, or -1 on failure.
            returnResult = db.insertWithOnConflict("NEW_CONNECTION_DETAILS", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to update a record on particular table
     */
    public long updateConnectionDetails(ConnectionModel newValue) {
        long returnResult = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Only the columns put below change; every other column of the row keeps its value,
            // unlike the replacing insert in insertConnectionDetails, so this is the way to
            // refresh server-side fields without losing entries made on the device.
            String[] whereArgs = new String[]{newValue.getOrderno()};
            ContentValues values = new ContentValues();
            values.put("USER_STATUS", newValue.getUser_status());
            values.put("PM_ACTIVITY", newValue.getPmactivitytype());
            values.put("APPLICATION_SUPPLY_PURPOSE", newValue.getApplicationsupplypurpose());
            values.put("PREMISE_TYPE", newValue.getApplicationpremisetype());
            values.put("APPLIED_TARIFF", newValue.getAppliedtariff());
            values.put("POSTAL_CODE", newValue.getPincode());
            values.put("STREET", newValue.getAddress1());
            values.put("STREET2", newValue.getAddress2());
            values.put("HOUSE_NO", newValue.getHousenumber());
            values.put("VOLTAGE_LEVEL", newValue.getVoltagelevel());
            values.put("LEC_NAME", newValue.getLecname());
            values.put("LEC_CONTACT_NO", newValue.getLeccontactno());
            values.put("NEAREST_METER_NO", newValue.getNearestmeterno());
            values.put("CONTRACT_DEMAND", newValue.getContractdemand());
            values.put("CYCLE", newValue.getCycle());
            values.put("BOOK", newValue.getBook());
            values.put("SERVICE_NO", newValue.getService_no());

            values.put("DOCUMENT_LIST", newValue.getDocumentlist());
            values.put("LIST_ARREARS_DETAILS", newValue.getList_arrers());
            values.put("LIST_SS_PILLAR_PILLARTYPE", newValue.getGis_list_ss_piller_pillertype());
            values.put("NEW_LIST_FLAG", newValue.getNew_list_flag());
            values.put("COID", newValue.getCoid());
            // Unlike insertConnectionDetails this always writes the counter, with every ".0"
            // removed, so "4.0" becomes "4" and "4" stays "4"; a null counter throws and the
            // method returns -1.
            values.put("SAP_MOBILE_UPDATE_COUNTER", newValue.getSap_mobile_update_counter().replace(".0", ""));

            // Returns the number of rows changed: 1 for a stored order, 0 when the order is not
            // stored, -1 on an exception. REPLACE would only matter if the update broke ORDER_NO
            // uniqueness, and ORDER_NO is not among the values written.
            returnResult = db.updateWithOnConflict("NEW_CONNECTION_DETAILS", values, "ORDER_NO=?", whereArgs, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to update status and reason of an order
     */
    public long updateFlag_status_reason(ConnectionModel newValue) {
        long returnResult = -1;

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[]{newValue.getOrderno()};
            ContentValues values = new ContentValues();
            // APPLICATION_STATUS decides which lists an order appears in: NULL in the
            // pending-by-JE lists, any other value in the lists filtered by that exact text, such
            // as fetchOrdersListbyDate, fetchOrderByStatus, getSAPError and getUpdateReviewList.
            values.put("APPLICATION_STATUS", newValue.getStatus());
            // Only the reason goes through isNull, so a missing reason is stored as an empty
            // string while a missing status, date or remark here is stored as NULL.
            values.put("HEAD_STATUS_REASON", isNull(newValue.getStatus_reason()));
            values.put("JE_SUBMIT_DATE", newValue.getJe_submit_date());
            values.put("HEAD_SUBMIT_DATE", newValue.getHead_submit_date());
            values.put("JE_SITE_VISIT_REMARKS_TYPE", newValue.getJe_remarks_type());
            values.put("JE_SITE_VISIT_REMARKS", newValue.getJe_site_visit_remarks());

            // Returns the number of rows changed, 0 when the order is not stored, or -1 if
            // anything above throws.
            returnResult = db.updateWithOnConflict("NEW_CONNECTION_DETAILS", values, "ORDER_NO=?", whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to update SAP message of an order
     */
    public long updateSAPMESSAGE(ConnectionModel newValue) {
        long returnResult = -1;

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[]{newValue.getOrderno()};
            ContentValues values = new ContentValues();
            // Writes the three columns that record the SAP result for one order; the message is
            // stored as "" when null. getSAPError reads the flag and message back, but only while
            // the order's status is "PENDING BY HEAD" or "APPROVE BY HEAD".
            values.put("SAP_DOCUMENT_LINK", newValue.getSap_doc_link());
            values.put("WSDL_SAP_COMMON_ERROR_FLAG", newValue.getWsdl_sap_common_error_flag());
            values.put("WSDL_SAP_COMMON_ERROR_MESSAGE", isNull(newValue.getWsdl_sap_common_error_message()));

            returnResult = db.updateWithOnConflict("NEW_CONNECTION_DETAILS", values, "ORDER_NO=?", whereArgs, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    public String convertDateFormat(String received_date) {

        // Reads timestamps of the form yyyy-MM-dd'T'HH:mm:ss with no zone, so they are taken in
        // the device time zone, and returns Date.toString(), which has the fixed "EEE MMM dd
        // HH:mm:ss zzz yyyy" layout. Text that does not match the pattern returns "", while extra
        // text after the seconds is ignored because parse stops once the pattern is satisfied.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        Date date = null;
        try {
            date = curFormater.parse(received_date);
        } catch (ParseException p) {
            return "";
        }
        return date.toString();
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchOrdersList() {

        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getOrdersDB();
        try {
            // Reads every order sorted by ALOC_DATE ascending. The column is text, so the order is
            // lexical, and rows whose ALOC_DATE is NULL come first.
            Cursor csr = db.query("NEW_CONNECTION_DETAILS", null, null, null, null, null,"ALOC_DATE");

            // Any exception, including a column missing from an older schema, is swallowed and
            // whatever was collected up to that point is returned.
            while (csr.moveToNext()) {
                String orderno = csr.getString(csr.getColumnIndex("ORDER_NO"));
                String ordertype = csr.getString(csr.getColumnIndex("ORDER_TYPE"));
                String nearestmru = csr.getString(csr.getColumnIndex("NEAREST_MRU"));
                String creationdate = csr.getString(csr.getColumnIndex("CREATED_ON"));
                String workcenter = csr.getString(csr.getColumnIndex("WORK_CENTER"));
                String pending_since = csr.getString(csr.getColumnIndex("PENDING_SINCE"));
                double latitude = csr.getDouble(csr.getColumnIndex("LAT"));
                double longitude = csr.getDouble(csr.getColumnIndex("LNG"));
                String basic_start_date = csr.getString(csr.getColumnIndex("BASIC_START_DATE"));
                // Only the nine summary fields used by order lists are filled; the same
                // nine-column mapping is repeated in fetchOrdersListbyDate, fetchSortOrders,
                // fetchSortOrdersbyStatus and fetchSortOrdersbyDate, so a field added to the
                // summary must be added in each.
                ConnectionModel vo = new ConnectionModel(orderno, ordertype, nearestmru, creationdate, workcenter, pending_since, latitude, longitude, basic_start_date);
                orders.add(vo);

            }
            csr.close();
        } catch (Exception e) {
        }

        return orders;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchOrdersListbyDate(String orderbydate, String applic_status) {
        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getOrdersDB();
        Cursor csr = null;
        try {
            // "PENDING BY JE", "" and the text "null" all select orders whose APPLICATION_STATUS
            // is NULL, and only this branch uses orderbydate. "PENDING BY HEAD" sorts by
            // JE_SUBMIT_DATE and any other status by HEAD_SUBMIT_DATE, both ignoring orderbydate.
            // A null applic_status throws inside the try and yields an empty list.
            if (applic_status.equals("PENDING BY JE") || applic_status.equals("") || applic_status.equals("null")) {

                // orderbydate is placed into the SQL text because a column name cannot be a bound
                // argument, so it must be an exact column name of NEW_CONNECTION_DETAILS; anything
                // else makes the query throw and the list come back empty.
                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS IS NULL "
                        + " order by " + orderbydate + " ASC ", null);
            } else if (applic_status.equals("PENDING BY HEAD")) {
                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS=? order by JE_SUBMIT_DATE ASC ",
                        new String[]{applic_status});
            } else {
                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS=? order by HEAD_SUBMIT_DATE ASC ",
                        new String[]{applic_status});
            }
            if (csr.getCount() > 0)
                while (csr.moveToNext()) {
                    String orderno = csr.getString(csr.getColumnIndex("ORDER_NO"));
                    String ordertype = csr.getString(csr.getColumnIndex("ORDER_TYPE"));
                    String nearestmru = csr.getString(csr.getColumnIndex("NEAREST_MRU"));
                    String creationdate = csr.getString(csr.getColumnIndex("CREATED_ON"));
                    String workcenter = csr.getString(csr.getColumnIndex("WORK_CENTER"));
                    String pending_since = csr.getString(csr.getColumnIndex("PENDING_SINCE"));
                    double latitude = csr.getDouble(csr.getColumnIndex("LAT"));
                    double longitude = csr.getDouble(csr.getColumnIndex("LNG"));
                    String basic_start_date = csr.getString(csr.getColumnIndex("BASIC_START_DATE"));
                    ConnectionModel vo = new ConnectionModel(orderno, ordertype, nearestmru, creationdate, workcenter, pending_since, latitude, longitude, basic_start_date);
                    orders.add(vo);
                }
            csr.close();
        } catch (Exception e) {
        }

        return orders;

    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchSortOrders(String order_by_col) {
        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getOrdersDB();
        Cursor csr = null;
        try {
            // Every order, with no status filter, sorted ascending by the caller's column, which
            // is placed into the SQL text and so must be a real column name.
            csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS order by " + order_by_col + " ASC ", null);
            while (csr.moveToNext()) {
                String orderno = csr.getString(csr.getColumnIndex("ORDER_NO"));
                String ordertype = csr.getString(csr.getColumnIndex("ORDER_TYPE"));
                String nearestmru = csr.getString(csr.getColumnIndex("NEAREST_MRU"));
                String creationdate = csr.getString(csr.getColumnIndex("CREATED_ON"));
                String workcenter = csr.getString(csr.getColumnIndex("WORK_CENTER"));
                String pending_since = csr.getString(csr.getColumnIndex("PENDING_SINCE"));
                double latitude = csr.getDouble(csr.getColumnIndex("LAT"));
                double longitude = csr.getDouble(csr.getColumnIndex("LNG"));
                String basic_start_date = csr.getString(csr.getColumnIndex("BASIC_START_DATE"));
                ConnectionModel vo = new ConnectionModel(orderno, ordertype, nearestmru, creationdate, workcenter, pending_since, latitude, longitude, basic_start_date);
                orders.add(vo);

            }
            csr.close();
        } catch (Exception e) {
        }

        return orders;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchSortOrdersbyStatus(String order_by_col, String applicn_status) {
        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getOrdersDB();
        Cursor csr = null;
        try {
            // Uses the same status mapping as fetchOrdersListbyDate, but every branch sorts
            // descending by the caller's column instead of switching to the submit-date columns.
            if (applicn_status.equals("PENDING BY JE") || applicn_status.equals("") || applicn_status.equals("null")) {

                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS IS NULL "
                        + " order by " + order_by_col + " DESC ", null);
            } else {
                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS=? order by "
                        + order_by_col + " DESC ", new String[]{applicn_status});

            }

            while (csr.moveToNext()) {
                String orderno = csr.getString(csr.getColumnIndex("ORDER_NO"));
                String ordertype = csr.getString(csr.getColumnIndex("ORDER_TYPE"));
                String nearestmru = csr.getString(csr.getColumnIndex("NEAREST_MRU"));
                String creationdate = csr.getString(csr.getColumnIndex("CREATED_ON"));
                String workcenter = csr.getString(csr.getColumnIndex("WORK_CENTER"));
                String pending_since = csr.getString(csr.getColumnIndex("PENDING_SINCE"));
                double latitude = csr.getDouble(csr.getColumnIndex("LAT"));
                double longitude = csr.getDouble(csr.getColumnIndex("LNG"));
                String basic_start_date = csr.getString(csr.getColumnIndex("BASIC_START_DATE"));
                ConnectionModel vo = new ConnectionModel(orderno, ordertype, nearestmru, creationdate, workcenter, pending_since, latitude, longitude, basic_start_date);
                orders.add(vo);

            }
            csr.close();
        } catch (Exception e) {
        }

        return orders;

    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchSortOrdersbyDate(String order_by_col, String applicn_status) {
        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getOrdersDB();
        Cursor csr = null;
        try {
            // Same query and mapping as fetchSortOrdersbyStatus; both sort descending by the given
            // column, whatever status is asked for.
            if (applicn_status.equals("PENDING BY JE") || applicn_status.equals("") || applicn_status.equals("null")) {

                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS IS NULL "
                        + " order by " + order_by_col + " DESC ", null);
            } else {
                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS=? order by "
                        + order_by_col + " DESC ", new String[]{applicn_status});

            }
            while (csr.moveToNext()) {
                String orderno = csr.getString(csr.getColumnIndex("ORDER_NO"));
                String ordertype = csr.getString(csr.getColumnIndex("ORDER_TYPE"));
                String nearestmru = csr.getString(csr.getColumnIndex("NEAREST_MRU"));
                String creationdate = csr.getString(csr.getColumnIndex("CREATED_ON"));
                String workcenter = csr.getString(csr.getColumnIndex("WORK_CENTER"));
                String pending_since = csr.getString(csr.getColumnIndex("PENDING_SINCE"));
                double latitude = csr.getDouble(csr.getColumnIndex("LAT"));
                double longitude = csr.getDouble(csr.getColumnIndex("LNG"));
                String basic_start_date = csr.getString(csr.getColumnIndex("BASIC_START_DATE"));
                ConnectionModel vo = new ConnectionModel(orderno, ordertype, nearestmru, creationdate, workcenter, pending_since, latitude, longitude, basic_start_date);
                orders.add(vo);

            }
            csr.close();
        } catch (Exception e) {
        }

        return orders;

    }

    /**
     * This method is use to fetch the status description for a serial number from the status master
     */
    public String getOrderStatusfromMaster(String srno) {
        SQLiteDatabase db = this.getOrdersDB();
        String STATUS = "";
        try {
            // Returns the DESCRIPTION stored for the serial number, or "" when the master has no
            // such row; SRNO is unique in that table, so at most one row can match.
            Cursor csr = db.rawQuery("SELECT * FROM NEW_CONN_STATUS_MASTER where SRNO=?", new String[]{srno});
            if (csr.moveToNext())
                STATUS = csr.getString(csr.getColumnIndex("DESCRIPTION"));
            csr.close();
        } catch (IllegalStateException e) {
        } catch (NullPointerException e) {
        }
        return STATUS;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchOrderByStatus(String flag) {
        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getOrdersDB();
        Cursor csr = null;
        try {
            // The status names come from NEW_CONN_STATUS_MASTER at call time rather than fixed
            // strings. A flag equal to the description of SRNO "1", or "" or "null", selects
            // orders with NULL status sorted by ALOC_DATE; one equal to the description of SRNO
            // "2" sorts by JE_SUBMIT_DATE; any other by HEAD_SUBMIT_DATE, all descending. With an
            // empty master both lookups return "", so every non-empty flag takes the last branch.
            if (flag.equals(getOrderStatusfromMaster("1")) || flag.equals("") || flag.equals("null")) {
                csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS IS NULL "
                        + " order by ALOC_DATE DESC ", null);
            } else {
                if (flag.equals(getOrderStatusfromMaster("2"))) {
                    csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS=? order by JE_SUBMIT_DATE DESC ", new String[]{flag});
                } else {
                    csr = db.rawQuery("select * from NEW_CONNECTION_DETAILS where APPLICATION_STATUS=? order by HEAD_SUBMIT_DATE DESC ", new String[]{flag});
                }
            }
            while (csr.moveToNext()) {

                String orderno = csr.getString(csr.getColumnIndex("ORDER_NO"));
                String ordertype = csr.getString(csr.getColumnIndex("ORDER_TYPE"));

                // This value is read from CA_NO, not NEAREST_MRU, and the seven-argument
                // constructor also carries PM_ACTIVITY, VIGILANCE_CLEARANCE and ARREARS_FOUND
                // instead of the work center, dates and coordinates the other lists use.
                String nearestmru = csr.getString(csr.getColumnIndex("CA_NO"));
                String creationdate = csr.getString(csr.getColumnIndex("CREATED_ON"));

                String pmactivity = csr.getString(csr.getColumnIndex("PM_ACTIVITY"));
                String vigilance_clearance = csr.getString(csr.getColumnIndex("VIGILANCE_CLEARANCE"));
                String arrears_found = csr.getString(csr.getColumnIndex("ARREARS_FOUND"));
                ConnectionModel vo = new ConnectionModel(orderno, ordertype, nearestmru, creationdate, pmactivity, vigilance_clearance, arrears_found);
                orders.add(vo);

            }
            csr.close();
        } catch (Exception e) {
        }

        return orders;

    }

    public int countData() {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor dataCount = null;
        int count = 0;
        try {
            // COUNT(*) always yields exactly one row, so moveToNext succeeds even on an empty
            // table and the result is 0 there.
            dataCount = db.rawQuery("SELECT COUNT(*) FROM NEW_CONNECTION_DETAILS", null);
            dataCount.moveToNext();
            count = dataCount.getInt(0);
            dataCount.close();
        } catch (IllegalStateException e) {
        }
        return count;
    }

    /**
     * This method is use to fetch a column of an order, "--Select--" when it is empty
     */
    public String getGIS_CABLESIZE(String colname, String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cabCode = null;
        String CABLE_SIZE = "";
        try {
            // Reads whatever column colname names from the order's row. A stored NULL is returned
            // as "--Select--", the same placeholder text getMasterData and the other list builders
            // put in their first entry, so the result can be matched to the unselected entry.
            cabCode = db.rawQuery("SELECT * FROM NEW_CONNECTION_DETAILS where ORDER_NO=?", new String[]{orderno});
            cabCode.moveToNext();
            CABLE_SIZE = cabCode.getString(cabCode.getColumnIndex(colname));
            if (CABLE_SIZE == null) {
                CABLE_SIZE = "--Select--";
            }
            cabCode.close();
        } catch (IllegalStateException e) {
        } catch (NullPointerException n) {
        }
        return CABLE_SIZE;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public ArrayList<ConnectionModel> fetchAllDetails(String orderno) {
        ArrayList<ConnectionModel> orders = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor csr = null;

        try {
            // ORDER_NO is unique, so the list holds one model for a stored order and is empty
            // otherwise. Only the premise, meter, cabin, compliance and route-sketch fields below
            // are set; every other field of the model is left unset.
            csr = db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);

            while (csr.moveToNext()) {
                ConnectionModel vo = new ConnectionModel();

                String address1 = csr.getString(csr.getColumnIndex("STREET"));
                vo.setAddress1(address1);
                String contact_no = csr.getString(csr.getColumnIndex("CONTACT_NO"));
                vo.setContactno(contact_no);

                String act_supply_purp = csr.getString(csr.getColumnIndex("ACTUAL_SUPPLY_PURPOSE"));
                vo.setActualsupplypurpose(act_supply_purp);

                String act_premise_type = csr.getString(csr.getColumnIndex("ACTUAL_PREMISE_TYPE"));
                vo.setActualpremisetype(act_premise_type);


                String left_ca = csr.getString(csr.getColumnIndex("LEFT_CA_METER_NO"));
                vo.setLeftcameterno(left_ca);

                String right_ca = csr.getString(csr.getColumnIndex("RIGHT_CA_METER_NO"));
                vo.setRightcameterno(right_ca);


                String applied_load = csr.getString(csr.getColumnIndex("APPLIED_LOAD"));
                vo.setAppliedload(applied_load);

                String applied_phase1_meter_count = csr.getString(csr.getColumnIndex("APPLIED_PHASE_1_METER_COUNT"));
                vo.setPhase1metercount(applied_phase1_meter_count);

                String applied_phase3_meter_count = csr.getString(csr.getColumnIndex("APPLIED_PHASE_3_METER_COUNT"));
                vo.setPhase3metercount(applied_phase3_meter_count);

                String nearest_mtrno = csr.getString(csr.getColumnIndex("NEAREST_METER_NO"));
                vo.setNearestmeterno(nearest_mtrno);
                String nearest_mtrno_1 = csr.getString(csr.getColumnIndex("NEAREST_METER_NO_1"));
                vo.setNearestmeterno1(nearest_mtrno_1);
                String nearest_mtrno_2 = csr.getString(csr.getColumnIndex("NEAREST_METER_NO_2"));
                vo.setNearestmeterno2(nearest_mtrno_2);
                String job_type = csr.getString(csr.getColumnIndex("JOB_TYPE"));
                vo.setJobtype(job_type);

                String ss_pillar_pillar_type = csr.getString(csr.getColumnIndex("SUBSTATION_PILLAR_PILLARTYPE"));
                vo.setSubstation_piller_pillertype(ss_pillar_pillar_type);
                String mtrcabinsize = csr.getString(csr.getColumnIndex("METER_CABIN_SIZE"));
                vo.setMetercabinsize(mtrcabinsize);

                String boardwiringcondition = csr.getString(csr.getColumnIndex("BOARD_WIRING_CONDITION"));
                vo.setBoardwiringcondition(boardwiringcondition);

                String cable_size = csr.getString(csr.getColumnIndex("CABLE_SIZE"));
                vo.setCablesize(cable_size);
                String size = csr.getString(csr.getColumnIndex("SERVICE_CABLE_COUNT"));
                vo.setServicecablecount(size);

                String locatedmtrcabin = csr.getString(csr.getColumnIndex("LOCATION_OF_METER_CABIN"));
                vo.setLocationofmetercabin(locatedmtrcabin);

                String mains_s_sdf_sfu_type = csr.getString(csr.getColumnIndex("MAINS_S_W_SDF_SFU_TYPE"));
                vo.setGismainstype(mains_s_sdf_sfu_type);

                String looping = csr.getString(csr.getColumnIndex("LOOPING"));
                vo.setLooping(looping);

                String statutory = csr.getString(csr.getColumnIndex("STATUTORY_COMPLIANCE"));
                vo.setStatutorycompliance(statutory);

                String meter_cabin_ready = csr.getString(csr.getColumnIndex("METER_CABIN_READY"));
                vo.setMeter_cabin_ready(meter_cabin_ready);

                String vigilance = csr.getString(csr.getColumnIndex("VIGILANCE_CLEARANCE"));
                vo.setVigilance_clearance(vigilance);

                String trench_pipe = csr.getString(csr.getColumnIndex("TRENCH_PIPE_REQUIRED"));
                vo.setTrench_pipe_required(trench_pipe);

                String wiring = csr.getString(csr.getColumnIndex("WIRING_READY"));
                vo.setWiringready(wiring);

                String weatherproof = csr.getString(csr.getColumnIndex("WEATHER_PROOF_SHED"));
                vo.setWeatherproofshed(weatherproof);

                String route_sketch_whitepaper = csr.getString(csr.getColumnIndex("ROUTE_SKETCH_WHITE_PAPER"));
                vo.setRoutesketchwhitepaper(route_sketch_whitepaper);
                String key_no = csr.getString(csr.getColumnIndex("KEY_NO"));
                vo.setKey_no(key_no);

                orders.add(vo);
            }
            csr.close();
        } catch (Exception e) {
        }

        return orders;
    }


    /**
     * This method is use to Insert record on particular table
     */
    public long insertMastersData(String table_name, MasterModel[] newValue) {
        // Starts at 0 so an empty array reports 0 rather than a failure.
        long returnResult = 0;
        SQLiteDatabase db = this.getOrdersDB();
        MasterModel vo;
        // Clears the whole table first, so after a run without errors it holds exactly the array's
        // rows. table_name is placed into the SQL text and must name one of the SRNO and
        // DESCRIPTION tables created in onCreate.
        db.execSQL("DELETE FROM " + table_name);
        try {
            // One ContentValues is reused for the whole loop; each pass overwrites both keys, so
            // no value carries over from the previous element.
            ContentValues values = new ContentValues();
            for (int i = 0; i < newValue.length; i++) {
                vo = newValue[i];
                values.put("SRNO", vo.getSrno());
                values.put("DESCRIPTION", vo.getDescription());

                // Ends with the row id of the last insert, 0 for an empty array, or -1 if any
                // insert throws; rows inserted before the failing one stay, because no transaction
                // wraps the loop.
                returnResult = db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to Insert record on particular table
     */
    public long insertMastersData(String table_name, String srno, String desc, String fk_new_conn_status_master,
                                  String uname, String upayroll, String urole, String zone,
                                  String bom_material, String bom_sapcode, String bom_parent_sapcode, String bom_rate, String bom_binid, String bom_parent_binid,
                                  String cable_code, String cm_value, String c_type, String fname, String fid, String type, String mandatory_all_data_flag, String applied_tariff, String sap_doc_type_doc) {
        // Stays -1 unless the insert below succeeds.
        long returnResult = -1;
        SQLiteDatabase db = this.getOrdersDB();

        try {
            ContentValues values = new ContentValues();
            // Each column is written only when its argument is non-null and non-empty, so one
            // overload serves every lookup table and callers pass null for the columns the target
            // table lacks. A value given for a column the table does not have makes the insert
            // throw and the method return -1. Nothing is deleted first: CONFLICT_REPLACE replaces
            // a row with the same unique key, while NEW_CONN_REASON_DETAILS, which has none, gains
            // a new row on every call.
            if (srno != null && !srno.isEmpty()) {
                values.put("SRNO", srno);
            }
            if (desc != null && !desc.isEmpty()) {
                values.put("DESCRIPTION", desc);
            }
            if (fk_new_conn_status_master != null && !fk_new_conn_status_master.isEmpty()) {
                values.put("FK_SRNO_NEW_CON_STATUS_MASTER", fk_new_conn_status_master);
            }
            if (uname != null && !uname.isEmpty()) {
                values.put("NAME", uname);
            }
            if (upayroll != null && !upayroll.isEmpty()) {
                values.put("PAYROLL_NO", upayroll);
            }
            if (urole != null && !urole.isEmpty()) {
                values.put("ROLE", urole);
            }
            if (zone != null && !zone.isEmpty()) {
                values.put("ZONE_CODE", zone);
            }
            if (bom_material != null && !bom_material.isEmpty()) {
                values.put("MATERIAL", bom_material);
            }
            if (bom_sapcode != null && !bom_sapcode.isEmpty()) {
                values.put("SAP_CODE", bom_sapcode);
            }
            if (bom_parent_sapcode != null && !bom_parent_sapcode.isEmpty()) {
                values.put("PARENT_SAP_CODE", bom_parent_sapcode);
            }

            if (bom_rate != null && !bom_rate.isEmpty()) {
                values.put("RATE", bom_rate);
            }

            if (bom_binid != null && !bom_binid.isEmpty()) {
                values.put("BIN_ID", bom_binid);
            }
            if (bom_parent_binid != null && !bom_parent_binid.isEmpty()) {
                values.put("PARENT_BIN_ID", bom_parent_binid);
            }

            if (cable_code != null && !cable_code.isEmpty()) {
                values.put("CABLE_CODE", cable_code);
            }

            if (cm_value != null && !cm_value.isEmpty()) {
                values.put("VALUE", cm_value);
            }
            if (c_type != null && !c_type.isEmpty()) {
                values.put("CIRCUITTYPE", c_type);
            }
            if (fname != null && !fname.isEmpty()) {
                values.put("FEATURE_NAME", fname);
            }
            if (fid != null && !fid.isEmpty()) {
                values.put("FEATURE_ID", fid);
            }
            if (type != null && !type.isEmpty()) {
                values.put("TYPE", type);
            }
            if (mandatory_all_data_flag != null && !mandatory_all_data_flag.isEmpty()) {
                values.put("MANDATORY_FILL_ALL_DATA_FLAG", mandatory_all_data_flag);
            }
            if (applied_tariff != null && !applied_tariff.isEmpty()) {
                values.put("APPLIED_TARIFF", applied_tariff);
            }
            if (sap_doc_type_doc != null && !sap_doc_type_doc.isEmpty()) {
                values.put("DOCUMENT_TYPE", sap_doc_type_doc);
            }

            // Returns the new row id, or -1 on failure.
            returnResult = db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to Insert record on particular table
     */
    public long insertBOMMasters(String table_name, BOMModel[] newValue) {
        long returnResult = 0;
        SQLiteDatabase db = this.getOrdersDB();
        BOMModel vo;
        // Empties the table, then inserts every BOM row through one reused ContentValues and
        // returns the last row id, 0 for an empty array or -1 if an insert throws. PARENT_BIN_ID
        // is not among the columns written here; the long insertMastersData overload is the one
        // that sets it.
        db.execSQL("DELETE FROM " + table_name);
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < newValue.length; i++) {
                vo = newValue[i];
                values.put("SRNO", vo.getSr_no());
                values.put("MATERIAL", vo.getMaterial());
                values.put("DESCRIPTION", vo.getDescription());
                values.put("SAP_CODE", vo.getSap_code());
                values.put("PARENT_SAP_CODE", vo.getParent_sap_code());
                values.put("RATE", vo.getRate());
                values.put("BIN_ID", vo.getBin_id());

                returnResult = db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to Insert record on particular table
     */
    public long insertUserMaster(String table_name, UserModel[] newValue) {
        long returnResult = 0;
        SQLiteDatabase db = this.getOrdersDB();
        UserModel vo;
        // Replaces all users with the array's rows, writing SRNO, NAME, PAYROLL_NO and ROLE.
        // ZONE_CODE is not written here, so getUsersData only finds a zone for users stored
        // through the long insertMastersData overload.
        db.execSQL("DELETE FROM " + table_name);
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < newValue.length; i++) {
                vo = newValue[i];
                values.put("SRNO", vo.getSrno());
                values.put("NAME", vo.getName());
                values.put("PAYROLL_NO", vo.getPayroll());
                values.put("ROLE", vo.getRole());

                returnResult = db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This method is use to Insert record on particular table
     */
    public long insertStatusReason(String table_name, StatusReasonModel[] newValue) {
        long returnResult = 0;
        SQLiteDatabase db = this.getOrdersDB();
        StatusReasonModel vo;
        // Emptying first matters most here: NEW_CONN_REASON_DETAILS has no unique key, so without
        // the delete every refill would repeat every reason. Each row keeps its status link in
        // FK_SRNO_NEW_CON_STATUS_MASTER, which fetchStatusReason filters on.
        db.execSQL("DELETE FROM " + table_name);
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < newValue.length; i++) {
                vo = newValue[i];
                values.put("SRNO", vo.getSrno());
                values.put("FK_SRNO_NEW_CON_STATUS_MASTER", vo.getStatus_no());
                values.put("DESCRIPTION", vo.getDescription());

                returnResult = db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    /**
     * This Method is use to Truncate Tables
     */
    public void truncate() {
        SQLiteDatabase db = this.getOrdersDB();
        // The where clause "1" is true for every row, so each call empties one table.
        // NEW_CONNECTION_DETAILS and SAP_DOCUMENT_TYPE are not in this list, so stored orders and
        // document types survive a reset of the other 22 tables.
        db.delete("NEW_CONN_REASON_DETAILS", "1", null);
        db.delete("NEW_CONN_STATUS_MASTER", "1", null);
        db.delete("NEW_CONN_USER_MASTER", "1", null);
        db.delete("NEW_CONN_STATUTORY_COMP_MASTER", "1", null);
        db.delete("NEW_CONN_BOM_MASTER", "1", null);
        db.delete("CABLE_SIZE", "1", null);
        db.delete("NEW_CONN_JE_REMARKS_MASTER", "1", null);
        db.delete("NEW_CONN_MISCELLANEOUS_MASTER", "1", null);
        db.delete("CIRCUIT_MASTER", "1", null);
        db.delete("NEW_CONN_FEATURE_ID_MASTER", "1", null);
        db.delete("PILLAR_TYPE", "1", null);
        db.delete("ACTUAL_PREMISE", "1", null);
        db.delete("ACTUAL_SUPPLY", "1", null);
        db.delete("BROAD_WIRING_CONDITION", "1", null);
        db.delete("HEAD_STATUS", "1", null);
        db.delete("JOB_TYPE", "1", null);
        db.delete("JOB_SERVICE_TYPE", "1", null);
        db.delete("LOAD_TYPE", "1", null);
        db.delete("METER_CABIN_SIZE", "1", null);
        db.delete("SERVICE_CABLE", "1", null);
        db.delete("CBN_LOCATION", "1", null);
        db.delete("S_W_SDF_SFU", "1", null);
        // Closes the helper's cached connection; the next getWritableDatabase or getOrdersDB call
        // opens it again.
        db.close();
    }

    /**
     * This method is use to update a record on particular table
     */

    public Boolean updateConnectionData(HashMap<String, String> hmData, String colName, boolean isSubmit) {
        Boolean returnResult = false;
        SQLiteDatabase db = this.getWritableDatabase();

        // SUBMIT_FLAG is always added, so the update below always has at least one column to set.
        // "1" makes the order visible to getOrdersList and fetchOrderToSubmit, "0" keeps it out of
        // both. The caller's map is changed in place.
        if (isSubmit) {
            hmData.put("SUBMIT_FLAG", "1");
        } else {
            hmData.put("SUBMIT_FLAG", "0");
        }
        if (hmData != null) {

            ContentValues contentValues = new ContentValues();

            // Keys must be NEW_CONNECTION_DETAILS column names. Entries whose value is null are
            // skipped, so they leave the stored column as it was rather than clearing it, and
            // every other value is stored as its toString() text.
            Iterator it = hmData.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                if (pair.getValue() != null)
                    contentValues.put(pair.getKey().toString(), pair.getValue().toString());
            }

            // The row is chosen by ORDER_NO equal to colName; the result is true when at least one
            // row changed and false when no stored order has that number.
            if (db.update("NEW_CONNECTION_DETAILS", contentValues, "ORDER_NO =?", new String[]{String.valueOf(colName)}) > 0)
                returnResult = true;
        }
        return returnResult;
    }

    /**
     * This method is use to fetch particular record from particular table
     */
    public ArrayList<String> fetchStatusReason(String fkey) {

        ArrayList<String> newConnection = new ArrayList<String>();
        SQLiteDatabase db = this.getOrdersDB();
        try {

            // The subquery returns fkey itself when that SRNO exists in NEW_CONN_STATUS_MASTER and
            // NULL otherwise, so reasons are listed only for statuses present in the master; for
            // an unknown status the comparison with NULL matches nothing and the list is empty.
            Cursor bookCsr = db.rawQuery("select DESCRIPTION from NEW_CONN_REASON_DETAILS"
                            + " where FK_SRNO_NEW_CON_STATUS_MASTER=(select SRNO from NEW_CONN_STATUS_MASTER where SRNO=?)",
                    new String[]{fkey});
            while (bookCsr.moveToNext()) {
                newConnection.add(bookCsr.getString(bookCsr
                        .getColumnIndex("DESCRIPTION")));
            }
            bookCsr.close();
        } catch (Exception e) {
        }

        return newConnection;

    }

    /**
     * This method is use to fill the given form fields with the values of an order
     */
    public HashMap<String, String> getFormData(HashMap<String, String> hmFormLabel, String orderno) {
        String table = "NEW_CONNECTION_DETAILS";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Works in place: the map's keys name the columns to read, their values are
            // overwritten with the stored text for the given order, and the same map is returned.
            // A null or empty map comes back untouched.
            if (hmFormLabel != null && hmFormLabel.size() > 0) {

                //get all fields
                String columns = "";
                Iterator it = hmFormLabel.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    columns = columns + pair.getKey().toString() + ",";
                }
                // Joins the keys and drops the trailing comma, e.g. keys CITY and BOOK give
                // "CITY,BOOK," and then "CITY,BOOK", which split turns back into the column array
                // passed to the query.
                columns = columns != null && columns.length() > 0 ? columns.substring(0, columns.length() - 1) : columns;
                String[] colArray = columns.split(",");

                Cursor csr = db.query(table, colArray, "ORDER_NO=? ", new String[]{orderno}, null, null, null, null);
                String key = "";
                // When the order is not stored the map keeps the values the caller put in. A key
                // that is not a column makes the query throw, which is logged and leaves the map
                // unchanged.
                if (csr != null && csr.moveToFirst()) {
                    if (csr.getColumnCount() > 0) {
                        for (int i = 0; i < csr.getColumnCount(); i++) {
                            try {
                                key = csr.getColumnName(i);
                                hmFormLabel.put(csr.getColumnName(i), csr.getString(csr.getColumnIndex(key)));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                csr.close();
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }

        return hmFormLabel;
    }


    /**
     * This method is use to fetch all records from particular table
     */
    public List<MasterModel> getMasterData(String table_name) {
        String selectQry = "";
        // Sort order differs per table: CABLE_SIZE by its code, ACTUAL_PREMISE by description, and
        // every other table numerically by SRNO, so serial numbers "2" and "10" come out as 2 then
        // 10 rather than the text order 10 then 2.
        if (table_name.equals("CABLE_SIZE")) {
            selectQry = "SELECT * FROM " + table_name + " ORDER BY CABLE_CODE";
        } else if (table_name.equalsIgnoreCase("ACTUAL_PREMISE")) {
            selectQry = "SELECT * FROM " + table_name + " ORDER BY DESCRIPTION";
        } else {
            selectQry = "SELECT * FROM " + table_name + " ORDER BY CAST(SRNO AS INTEGER)";

        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQry, null);
        List<MasterModel> masterList = new ArrayList<>();
        // The placeholder with id "0" and text "--Select--" always comes first, so index 0 means
        // nothing chosen and real rows start at index 1, even when the table is empty.
        masterList.add(new MasterModel("0", "--Select--"));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MasterModel master = null;
                // CABLE_SIZE has no SRNO column, so its CABLE_CODE serves as the id of each entry.
                if (table_name.equals("CABLE_SIZE")) {
                    master = new MasterModel(cursor.getString(cursor.getColumnIndex("CABLE_CODE")), cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                } else {
                    master = new MasterModel(cursor.getString(cursor.getColumnIndex("SRNO")), cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                }
                masterList.add(master);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return masterList;
    }

    public List<MasterModel> getTariff_acSupplyMaster(String tariff) {
        String selectQry = "";
        // Rows are matched by the exact APPLIED_TARIFF text, which only the long insertMastersData
        // overload writes. No placeholder is added, unlike getMasterData, so an unknown tariff
        // gives an empty list.
        selectQry = "SELECT * FROM ACTUAL_SUPPLY WHERE APPLIED_TARIFF=? ORDER BY DESCRIPTION";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQry, new String[]{tariff});
        List<MasterModel> masterList = new ArrayList<>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MasterModel master = new MasterModel(cursor.getString(cursor.getColumnIndex("SRNO")), cursor.getString(cursor.getColumnIndex("DESCRIPTION")));

                masterList.add(master);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return masterList;
    }

    /**
     * This method is use to fetch all records from CIRCUIT MASTER table
     */
    public List<CircuitNoModel> getCircuitNoforMeterLoad(String table_name) {
        String selectQry = "";
        // Only the name CIRCUIT_MASTER produces a query. The "--Select--" placeholder comes first,
        // then every CIRCUITTYPE value, in whatever order SQLite returns them since there is no
        // ORDER BY.
        if (table_name.equals("CIRCUIT_MASTER")) {
            selectQry = "SELECT * FROM " + table_name;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQry, null);
        List<CircuitNoModel> masterList = new ArrayList<>();
        masterList.add(new CircuitNoModel("--Select--"));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                if (table_name.equals("CIRCUIT_MASTER")) {
                    CircuitNoModel circuitModel = new CircuitNoModel(cursor.getString(cursor.getColumnIndex("CIRCUITTYPE")));
                    masterList.add(circuitModel);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return masterList;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public List<String> getJERemarksTYPE() {
        List<String> remarks = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // DISTINCT collapses the remark rows that share a TYPE into one entry each, listed after
        // the "--Select--" placeholder; the chosen type is what getRemarksDescription takes.
        Cursor cursor = db.rawQuery("SELECT DISTINCT TYPE FROM NEW_CONN_JE_REMARKS_MASTER", null);
        // looping through all rows and adding to list
        remarks.add("--Select--");
        if (cursor.moveToFirst()) {
            do {
                remarks.add(cursor.getString(cursor.getColumnIndex("TYPE")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return remarks;
    }

    /**
     * This method is use to fetch a column of an order
     */
    public String getSITEVSITREMARK(String orderno, String colnm) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the colnm value of the order's row, "" when the order is not stored and null
        // when the column is NULL; the loop keeps the value of the last row, and ORDER_NO is
        // unique, so there is only one.
        Cursor cursor = db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);
        String remark = "";
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                remark = cursor.getString(cursor.getColumnIndex(colnm));
            } while (cursor.moveToNext());
        }
        return remark;
    }

    /**
     * This method is use to fetch the mandatory flag of each remark
     */
    public List<String> getRemarkMandatoryFlag(String[] remarktxt) {
        SQLiteDatabase db = this.getWritableDatabase();
        List<String> remarks = new ArrayList<>();
        String mandatorytxt = "";
        // Produces one entry per input text, in input order, with "" for a description not found
        // in the remark master; e.g. ["A", "B"] where only A is stored gives [A's flag, ""], so
        // the result lines up index by index with remarktxt.
        for (int i = 0; i < remarktxt.length; i++) {

            // One query per description; when several remarks share a description, only the first
            // row's flag is used.
            Cursor cursor = db.rawQuery("SELECT MANDATORY_FILL_ALL_DATA_FLAG FROM NEW_CONN_JE_REMARKS_MASTER where DESCRIPTION=?",
                    new String[]{remarktxt[i]});
            mandatorytxt = "";
            // getCount guards the read, so an unknown description yields "" instead of reading
            // past the end of an empty cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                mandatorytxt = cursor.getString(cursor.getColumnIndex("MANDATORY_FILL_ALL_DATA_FLAG"));
            }
            cursor.close();
            remarks.add(mandatorytxt);
        }
        return remarks;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public List<MasterModel> getRemarksDescription(String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        // All remarks of one TYPE as id and description pairs, with no placeholder; an unknown
        // type gives an empty list.
        Cursor cursor = db.query("NEW_CONN_JE_REMARKS_MASTER", null, "TYPE=?", new String[]{type}, null, null, null);
        List<MasterModel> masterList = new ArrayList<>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MasterModel master;
                master = new MasterModel(cursor.getString(cursor.getColumnIndex("SRNO")), cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                masterList.add(master);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return masterList;
    }

    /**
     * This method is use to fetch the GIS cable size of an order
     */
    public List<String> getCableSizeMaster(String orderno) {
        List<String> master = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);
        // The list holds the order's GIS_CABLE_SIZE value, which may be null, when the order is
        // stored, and is empty when it is not.
        if (cursor.moveToFirst()) {
            master.add(cursor.getString(cursor.getColumnIndex("GIS_CABLE_SIZE")));
            if (master.size() <= 0) {
                master.add("--Select--");
            }
            while (cursor.moveToNext()) {
            }
        }
        return master;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public List<ConnectionModel> getExistingLoad(String orderno) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =
                db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);
        List<ConnectionModel> masterList = new ArrayList<>();
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                // Each model carries the stored existing-load text in CD, HP, KW order; ORDER_NO
                // is unique, so the list has at most one element.
                ConnectionModel model = new ConnectionModel(cursor.getString(cursor.getColumnIndex("EXISTING_LOAD_CD")),
                        cursor.getString(cursor.getColumnIndex("EXISTING_LOAD_HP")),
                        cursor.getString(cursor.getColumnIndex("EXISTING_LOAD_KW")));
                masterList.add(model);
            } while (cursor.moveToNext());
        }


        return masterList;
    }

    public List<MasterModel> getBOM_masters(String table_name, String material) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        // A hyphen turns the lookup into a pattern: each '-' becomes the SQL wildcard '%' and the
        // whole is wrapped in '%', so "A-B" searches MATERIAL LIKE "%A%B%", which also matches "A
        // X B" or "XAYBZ". Without a hyphen MATERIAL must match exactly. SQLite's LIKE ignores
        // case for ASCII letters, while "=" compares exactly.
        if (material.contains("-")) {
            material = material.replace('-', '%');
            cursor =
                    db.query(table_name, null, "MATERIAL LIKE ?", new String[]{"%" + material + "%"}, null, null, null, null);
        } else {
            cursor =
                    db.query(table_name, null, "MATERIAL=?", new String[]{material}, null, null, null, null);
        }


        // The list for OTHERS, in any letter case, gets no "--Select--" placeholder; every other
        // material gets one at index 0. The check runs on the possibly rewritten material, which
        // leaves OTHERS as it is since it has no hyphen.
        List<MasterModel> masterList = new ArrayList<>();
        // looping through all rows and adding to list

        if (!material.equalsIgnoreCase("OTHERS"))
            masterList.add(new MasterModel("0", "--Select--"));

        if (cursor.moveToFirst()) {
            do {
                MasterModel model = new MasterModel(cursor.getString(cursor.getColumnIndex("SRNO")),
                        cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                masterList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return masterList;
    }

    /**
     * This method is use to fetch all records from particular table
     */
    public List<BOMModel> getBOM_mastersList(String table_name, String material) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Exact MATERIAL match returning full BOM rows. A placeholder BOMModel with id "0" comes
        // first, with "--Select--" in the second constructor slot and empty strings in the rest,
        // so index 0 again means nothing chosen.
        Cursor cursor =
                db.query(table_name, null, "MATERIAL=?", new String[]{material}, null, null, null);
        List<BOMModel> masterList = new ArrayList<>();
        // looping through all rows and adding to list
        masterList.add(new BOMModel("0", "--Select--", "", "", "", "", "", ""));
        if (cursor.moveToFirst()) {
            do {
                BOMModel master = new BOMModel(cursor.getString(cursor.getColumnIndex("SRNO")),
                        cursor.getString(cursor.getColumnIndex("MATERIAL")),
                        cursor.getString(cursor.getColumnIndex("DESCRIPTION")),
                        cursor.getString(cursor.getColumnIndex("SAP_CODE")),
                        cursor.getString(cursor.getColumnIndex("PARENT_SAP_CODE")),
                        cursor.getString(cursor.getColumnIndex("RATE")),
                        cursor.getString(cursor.getColumnIndex("BIN_ID")),
                        cursor.getString(cursor.getColumnIndex("PARENT_BIN_ID")));
                masterList.add(master);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return masterList;
    }


    public String getBOMBINID(String description) {
        SQLiteDatabase db = this.getOrdersDB();
        String[] columns = {"BIN_ID"};
        Cursor bom_bin_id = null;
        String BIN_ID = "";
        try {
            // Returns BIN_ID of the first BOM master row whose DESCRIPTION matches exactly;
            // descriptions are not unique in that table, so a repeated description resolves to
            // whichever matching row SQLite returns first.
            bom_bin_id = db.query("NEW_CONN_BOM_MASTER", columns, "DESCRIPTION=?", new String[]{description}, null, null, null);
            bom_bin_id.moveToNext();
            BIN_ID = bom_bin_id.getString(bom_bin_id.getColumnIndex("BIN_ID"));
            bom_bin_id.close();
        } catch (IllegalStateException e) {
        }
        return BIN_ID;
    }

    public List<String> getOrdersList() {

        String[] columns = {"ORDER_NO"};

        SQLiteDatabase db = this.getWritableDatabase();
        // Order numbers whose SUBMIT_FLAG is "1", which updateConnectionData sets when called with
        // isSubmit true; an order replaced by insertConnectionDetails comes back with SUBMIT_FLAG
        // NULL and drops out of this list.
        Cursor cursor =
                db.query("NEW_CONNECTION_DETAILS", columns, "SUBMIT_FLAG=?", new String[]{"1"}, null, null, null);
        List<String> masterList = new ArrayList<>();
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                masterList.add(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
            } while (cursor.moveToNext());
        }


        cursor.close();
        return masterList;
    }
    /**
     * This method is use to fetch the order numbers flagged for the head
     */

    public List<String> getOrdersListforHEAD() {

        String[] columns = {"ORDER_NO"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Order numbers whose FLAG is "1". No method here sets FLAG by name, so it can only arrive
        // through the column map given to updateConnectionData; fetchStatusToSubmit selects the
        // same rows.
        Cursor cursor =
                db.query("NEW_CONNECTION_DETAILS", columns, "FLAG=?", new String[]{"1"}, null, null, null);
        List<String> masterList = new ArrayList<>();
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                masterList.add(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
            } while (cursor.moveToNext());
        }


        cursor.close();
        return masterList;
    }

    public String getSRNOforBOMData(String description) {
        SQLiteDatabase db = this.getOrdersDB();
        String[] columns = {"SRNO"};
        String SRNO = "";
        try {
            // Description-to-serial lookup on the BOM master, the reverse of
            // getDescriptionforBOMData; with a repeated description the first matching row wins.
            Cursor bom = db.query("NEW_CONN_BOM_MASTER", columns, "DESCRIPTION=?", new String[]{description}, null, null, null);
            bom.moveToNext();
            SRNO = bom.getString(bom.getColumnIndex("SRNO"));
            bom.close();
        } catch (IllegalStateException e) {
        }
        return SRNO;
    }

    public String getDescriptionforBOMData(String srno) {
        SQLiteDatabase db = this.getOrdersDB();
        String[] columns = {"DESCRIPTION"};
        String DESCRIPTION = "";
        try {
            // Serial-to-description lookup; SRNO is unique in the BOM master, so at most one row
            // can match.
            Cursor bom = db.query("NEW_CONN_BOM_MASTER", columns, "SRNO=?", new String[]{srno}, null, null, null);
            bom.moveToNext();
            DESCRIPTION = bom.getString(bom.getColumnIndex("DESCRIPTION"));
            bom.close();
        } catch (IllegalStateException e) {
        }
        return DESCRIPTION;
    }

    public List<BOMModel> getBOMParentBINID(String binid) {
        List<BOMModel> modelist = new ArrayList<BOMModel>();
        SQLiteDatabase db = this.getOrdersDB();
        try {
            // Substring match on PARENT_BIN_ID: for binid "12" the pattern "%12%" matches "12" and
            // "11,12" but also "112". Rows whose PARENT_BIN_ID is NULL never match, and no matches
            // give an empty list.
            Cursor bom_bin_id = db.rawQuery("SELECT * FROM NEW_CONN_BOM_MASTER WHERE PARENT_BIN_ID LIKE ?", new String[]{"%" + binid + "%"});
            if (bom_bin_id.getCount() > 0) {
                if (bom_bin_id.moveToFirst()) {
                    do {
                        modelist.add(new BOMModel(bom_bin_id.getString(bom_bin_id.getColumnIndex("SRNO")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("MATERIAL")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("DESCRIPTION")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("SAP_CODE")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("PARENT_SAP_CODE")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("RATE")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("BIN_ID")),
                                bom_bin_id.getString(bom_bin_id.getColumnIndex("PARENT_BIN_ID"))));
                    } while (bom_bin_id.moveToNext());
                }
            }
            bom_bin_id.close();
        } catch (IllegalStateException e) {
        }
        return modelist;
    }

    public List<SAPDocTypeModel> getSAP_document_type() {
        List<SAPDocTypeModel> sapDocList = new ArrayList<>();
        SQLiteDatabase db = this.getOrdersDB();
        try {
            // Every document type sorted by description, with no placeholder; an empty table gives
            // an empty list.
            Cursor bookCsr = db.query("SAP_DOCUMENT_TYPE", null, null, null, null, null, "DESCRIPTION ASC ");
            if (bookCsr.getCount() > 0) {
                if (bookCsr.moveToFirst()) {
                    do {
                        sapDocList.add(new SAPDocTypeModel(bookCsr.getString(bookCsr.getColumnIndex("DOCUMENT_TYPE")),
                                bookCsr.getString(bookCsr.getColumnIndex("DESCRIPTION"))));
                    } while (bookCsr.moveToNext());
                }
            }
            bookCsr.close();
        } catch (IllegalStateException e) {
        }
        return sapDocList;
    }

    public String getApplied_tariff(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        String[] columns = {"APPLIED_TARIFF"};
        Cursor cursor = null;
        String APPLIED_TARIFF = "";
        try {
            // Returns "" when the order is not stored and null when it is stored without a tariff.
            cursor = db.query("NEW_CONNECTION_DETAILS", columns, "ORDER_NO=?", new String[]{orderno}, null, null, null);
            if (cursor.moveToNext())
                APPLIED_TARIFF = cursor.getString(cursor.getColumnIndex("APPLIED_TARIFF"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return APPLIED_TARIFF;
    }

    public ArrayList<ConnectionModel> getLIST_Piller_PillerType(String orderno) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =
                db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);
        ArrayList<ConnectionModel> masterList = new ArrayList<>();
        // The "--Select--" placeholder comes first; the whole LIST_SS_PILLAR_PILLARTYPE text of
        // the order is then added as one more model, without splitting, when it is non-empty.
        masterList.add(new ConnectionModel("--Select--"));
        // looping through all rows and adding to list
        String str = "";
        if (cursor.moveToFirst()) {
            do {
                str = cursor.getString(cursor.getColumnIndex("LIST_SS_PILLAR_PILLARTYPE"));
                if (str != null && !str.isEmpty()) {
                    ConnectionModel model = new ConnectionModel(str);
                    masterList.add(model);
                }
            } while (cursor.moveToNext());
        }


        return masterList;
    }

    public ArrayList<ConnectionModel> getArrers(String orderno) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =
                db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);
        ArrayList<ConnectionModel> masterList = new ArrayList<>();
        masterList.clear();
        // looping through all rows and adding to list
        String str = "";
        // One model per row holding the raw LIST_ARREARS_DETAILS text, null included, so a stored
        // order always yields exactly one element and a missing order none.
        if (cursor.moveToFirst()) {
            do {
                str = cursor.getString(cursor.getColumnIndex("LIST_ARREARS_DETAILS"));


                ConnectionModel model = new ConnectionModel(str);
                masterList.add(model);

            } while (cursor.moveToNext());
        }

        return masterList;
    }

    public JSONArray fetchOrderToSubmit(String orderno) {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Only an order whose SUBMIT_FLAG is "1" yields data; otherwise the array is empty.
            // Each column goes through isNull, so the receiver sees "" instead of a missing value
            // and every key is always present; the keys are the column names themselves. ORDER_NO
            // is unique, so the array holds at most one object.
            Cursor csr = db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=? AND SUBMIT_FLAG=?", new String[]{orderno, "1"}, null, null, null);

            while (csr.moveToNext()) {

                object.put("HOUSE_NO".trim(), isNull(csr.getString(csr.getColumnIndex("HOUSE_NO"))));
                object.put("STREET3".trim(), isNull(csr.getString(csr.getColumnIndex("STREET3"))));
                object.put("CONTACT_NO".trim(), isNull(csr.getString(csr.getColumnIndex("CONTACT_NO"))));

                object.put("ACTUAL_SUPPLY_PURPOSE".trim(), isNull(csr.getString(csr.getColumnIndex("ACTUAL_SUPPLY_PURPOSE"))));
                object.put("ACTUAL_PREMISE_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("ACTUAL_PREMISE_TYPE"))));
                object.put("LEFT_CA_METER_NO".trim(), isNull(csr.getString(csr.getColumnIndex("LEFT_CA_METER_NO"))));
                object.put("RIGHT_CA_METER_NO".trim(), isNull(csr.getString(csr.getColumnIndex("RIGHT_CA_METER_NO"))));
                object.put("PREMISE_PHOTO".trim(), isNull(csr.getString(csr.getColumnIndex("PREMISE_PHOTO"))));
                object.put("PREMISE_LATITUDE".trim(), isNull(csr.getString(csr.getColumnIndex("PREMISE_LATITUDE"))));
                object.put("PREMISE_LONGITUDE".trim(), isNull(csr.getString(csr.getColumnIndex("PREMISE_LONGITUDE"))));

                object.put("RESI_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("RESI_LOAD"))));
                object.put("COMM_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("COMM_LOAD"))));
                object.put("HP_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("HP_LOAD"))));
                object.put("APPLIED_PHASE_1_METER_COUNT".trim(), isNull(csr.getString(csr.getColumnIndex("APPLIED_PHASE_1_METER_COUNT"))));
                object.put("APPLIED_PHASE_3_METER_COUNT".trim(), isNull(csr.getString(csr.getColumnIndex("APPLIED_PHASE_3_METER_COUNT"))));
                object.put("NEAREST_METER_NO_1".trim(), isNull(csr.getString(csr.getColumnIndex("NEAREST_METER_NO_1"))));
                object.put("NEAREST_METER_NO_2".trim(), isNull(csr.getString(csr.getColumnIndex("NEAREST_METER_NO_2"))));

                object.put("JOB_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("JOB_TYPE"))));
                // JOB_SERVICE_TYPE, LIST_SS_PILLAR_PILLARTYPE, CYCLE, BOOK, SERVICE_NO and
                // LIST_ARREARS_DETAILS are sent in this payload but are absent from
                // fetchOrdersDataForHEAD.
                object.put("JOB_SERVICE_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("JOB_SERVICE_TYPE"))));
                object.put("SUBSTATION_PILLAR_PILLARTYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("SUBSTATION_PILLAR_PILLARTYPE"))));
                object.put("LIST_SS_PILLAR_PILLARTYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("LIST_SS_PILLAR_PILLARTYPE"))));
                object.put("CYCLE".trim(), isNull(csr.getString(csr.getColumnIndex("CYCLE"))));


                object.put("BOOK".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOOK"))));

                object.put("SERVICE_NO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("SERVICE_NO"))));

                object.put("METER_CABIN_SIZE".trim(), isNull(csr.getString(csr.getColumnIndex("METER_CABIN_SIZE"))));
                object.put("BOARD_WIRING_CONDITION".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOARD_WIRING_CONDITION"))));
                object.put("EXISTING_PHASE_1_METER_COUNT".trim(),
                        isNull(csr.getString(csr.getColumnIndex("EXISTING_PHASE_1_METER_COUNT"))));
                object.put("EXISTING_PHASE_3_METER_COUNT".trim(),
                        isNull(csr.getString(csr.getColumnIndex("EXISTING_PHASE_3_METER_COUNT"))));
                object.put("CABLE_SIZE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("CABLE_SIZE"))));
                object.put("SERVICE_CABLE_COUNT".trim(),
                        isNull(csr.getString(csr.getColumnIndex("SERVICE_CABLE_COUNT"))));
                object.put("LOCATION_OF_METER_CABIN".trim(),
                        isNull(csr.getString(csr.getColumnIndex("LOCATION_OF_METER_CABIN"))));
                object.put("MAINS_S_W_SDF_SFU_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("MAINS_S_W_SDF_SFU_TYPE"))));
                object.put("LOOPING".trim(),
                        isNull(csr.getString(csr.getColumnIndex("LOOPING"))));
                object.put("STATUTORY_COMPLIANCE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("STATUTORY_COMPLIANCE"))));
                object.put("METER_CABIN_READY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("METER_CABIN_READY"))));
                object.put("VIGILANCE_CLEARANCE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("VIGILANCE_CLEARANCE"))));
                object.put("TRENCH_PIPE_REQUIRED".trim(),
                        isNull(csr.getString(csr.getColumnIndex("TRENCH_PIPE_REQUIRED"))));
                object.put("WIRING_READY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("WIRING_READY"))));
                object.put("WEATHER_PROOF_SHED".trim(),
                        isNull(csr.getString(csr.getColumnIndex("WEATHER_PROOF_SHED"))));
                object.put("ARREARS_FOUND".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ARREARS_FOUND"))));
                object.put("LIST_ARREARS_DETAILS".trim(),
                        isNull(csr.getString(csr.getColumnIndex("LIST_ARREARS_DETAILS"))));
                object.put("KEY_NO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("KEY_NO"))));
                object.put("ROUTE_SKETCH_GIS_APP".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ROUTE_SKETCH_GIS_APP"))));

                object.put("ROUTE_SKETCH_WHITE_PAPER".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ROUTE_SKETCH_WHITE_PAPER"))));

                object.put("PHOTO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("PHOTO"))));

                object.put("NEW_LIST_FLAG".trim(),
                        isNull(csr.getString(csr.getColumnIndex("NEW_LIST_FLAG"))));
                object.put("DOCUMENT_UPLOAD_1",
                        isNull(csr.getString(csr.getColumnIndex("DOCUMENT_UPLOAD_1"))));

                object.put("DOCUMENT_UPLOAD_2",
                        isNull(csr.getString(csr.getColumnIndex("DOCUMENT_UPLOAD_2"))));
                object.put("SAP_DOC_TYPE_1",
                        isNull(csr.getString(csr.getColumnIndex("SAP_DOC_TYPE_1"))));

                object.put("SAP_DOC_TYPE_2",
                        isNull(csr.getString(csr.getColumnIndex("SAP_DOC_TYPE_2"))));

                object.put("METER_CABIN_PHOTO",
                        isNull(csr.getString(csr.getColumnIndex("METER_CABIN_PHOTO"))));

                object.put("ORDER_NO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ORDER_NO"))));

                object.put("BOM_CABLE_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_TYPE"))));

                object.put("BOM_CABLE_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_APPLICANT_QUANTITY"))));

                object.put("BOM_CABLE_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_COMPANY_QUANTITY"))));
                object.put("BOM_GLAND_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_TYPE"))));
                object.put("BOM_GLAND_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_APPLICANT_QUANTITY"))));
                object.put("BOM_GLAND_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_COMPANY_QUANTITY"))));
                object.put("BOM_SFU_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_SFU_TYPE"))));
                object.put("BOM_SFU_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_SFU_COMPANY_QUANTITY"))));
                object.put("BOM_JOINT_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_TYPE"))));
                object.put("BOM_JOINT_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_APPLICANT_QUANTITY"))));
                object.put("BOM_JOINT_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_COMPANY_QUANTITY"))));
                object.put("BOM_EARTHING_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_EARTHING_TYPE"))));
                object.put("BOM_EARTHING_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_EARTHING_COMPANY_QUANTITY"))));
                object.put("BOM_NEUTRAL_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_NEUTRAL_TYPE"))));
                object.put("BOM_NEUTRAL_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_NEUTRAL_COMPANY_QUANTITY"))));
                object.put("BOM_LBR_HRS_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_LBR_HRS_APPLICANT_QUANTITY"))));
                object.put("BOM_LBR_HRS_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_LBR_HRS_COMPANY_QUANTITY"))));
                object.put("BOM_ELCB_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_TYPE"))));
                object.put("BOM_ELCB_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_COMPANY_QUANTITY"))));
                object.put("BOM_ELCB_ENCL_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_ENCL_TYPE"))));
                object.put("BOM_ELCB_ENCL_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_ENCL_COMPANY_QUANTITY"))));
                object.put("BOM_MCB_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_TYPE"))));
                object.put("BOM_MCB_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_COMPANY_QUANTITY"))));

                object.put("BOM_MCB_ENCL_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_ENCL_TYPE"))));
                object.put("BOM_MCB_ENCL_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_ENCL_COMPANY_QUANTITY"))));
                object.put("BOM_ROW_FOO_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_TYPE"))));
                object.put("BOM_ROW_FOO_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_APPLICANT_QUANTITY"))));
                object.put("BOM_ROW_FOO_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_COMPANY_QUANTITY"))));
                object.put("BOM_ROW_ROA_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_TYPE"))));
                object.put("BOM_ROW_ROA_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_APPLICANT_QUANTITY"))));
                object.put("BOM_ROW_ROA_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_COMPANY_QUANTITY"))));
                object.put("BOM_MBOX_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_TYPE"))));

                object.put("BOM_MBOX_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_APPLICANT_QUANTITY"))));
                object.put("BOM_MBOX_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_COMPANY_QUANTITY"))));
                object.put("BOM_OTHERS_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_TYPE"))));
                object.put("BOM_OTHERS_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_APPLICANT_QUANTITY"))));
                object.put("BOM_OTHERS_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_COMPANY_QUANTITY"))));
                object.put("BOM_REMARKS".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_REMARKS"))));
                object.put("JE_SIGNATURE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("JE_SIGNATURE"))));


                object.put("JE_SITE_VISIT_REMARKS".trim(),
                        isNull(csr.getString(csr.getColumnIndex("JE_SITE_VISIT_REMARKS"))));


                object.put("JE_SITE_VISIT_REMARKS_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("JE_SITE_VISIT_REMARKS_TYPE"))));

                object.put("GENERAL_REMARK".trim(),
                        isNull(csr.getString(csr.getColumnIndex("GENERAL_REMARK"))));
                // Apart from SAP_DOC_TYPE_1 and SAP_DOC_TYPE_2, the keys from here on are also
                // absent from fetchOrdersDataForHEAD: the submit dates, the device LATITUDE and
                // LONGITUDE, the circuit number and the phase, unit, load and meter-count values
                // travel only in this payload.
                object.put("JE_SUBMIT_DATE".trim(), isNull(csr.getString(csr.getColumnIndex("JE_SUBMIT_DATE"))));
                object.put("HEAD_SUBMIT_DATE".trim(), isNull(csr.getString(csr.getColumnIndex("HEAD_SUBMIT_DATE"))));
                object.put("NEIGHBOUR_CA_METER_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("NEIGHBOUR_CA_METER_TYPE"))));
                object.put("LATITUDE".trim(), isNull(csr.getString(csr.getColumnIndex("LATITUDE"))));
                object.put("LONGITUDE".trim(), isNull(csr.getString(csr.getColumnIndex("LONGITUDE"))));
                object.put("CIRCUIT_NO".trim(), isNull(csr.getString(csr.getColumnIndex("CIRCUIT_NO"))));
                object.put("EXISTING_CABLE_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("EXISTING_CABLE_LOAD"))));
                object.put("PHASE_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("PHASE_TYPE"))));
                object.put("UNIT_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("UNIT_TYPE"))));
                object.put("LOAD_METER".trim(), isNull(csr.getString(csr.getColumnIndex("LOAD_METER"))));
                object.put("METER_COUNT".trim(), isNull(csr.getString(csr.getColumnIndex("METER_COUNT"))));
                object.put("SAP_DOC_TYPE_1".trim(), isNull(csr.getString(csr.getColumnIndex("SAP_DOC_TYPE_1"))));
                object.put("SAP_DOC_TYPE_2".trim(), isNull(csr.getString(csr.getColumnIndex("SAP_DOC_TYPE_2"))));
                object.put("NEAREST_METER_NO".trim(), isNull(csr.getString(csr.getColumnIndex("NEAREST_METER_NO"))));

                jsonArray.put(object);
            }
            csr.close();
        } catch (Exception e) {
        }

        return jsonArray;
    }

    public ConnectionModel fetchAllDetailsToDisplayBOM(String orderno) {
        ConnectionModel model = new ConnectionModel();
        ArrayList<ConnectionModel> model_data = new ArrayList<ConnectionModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor csr = null;
        try {
            // Fills one model with the BOM type and quantity columns through isNull, so missing
            // values show as ""; BOM_REMARKS and BOM_OTHERS_ALL are not read. When the order is
            // not stored the new model is returned with these fields unset.
            csr = db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);

            while (csr.moveToNext()) {

                model.setBom_cable_type(isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_TYPE"))));
                model.setBom_cable_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_APPLICANT_QUANTITY"))));
                model.setBom_cable_comp(isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_COMPANY_QUANTITY"))));
                model.setBom_gland_type(isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_TYPE"))));
                model.setBom_gland_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_APPLICANT_QUANTITY"))));
                model.setBom_gland_comp(isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_COMPANY_QUANTITY"))));

                model.setBom_sfu_type(isNull(csr.getString(csr.getColumnIndex("BOM_SFU_TYPE"))));
                model.setBom_sfu_comp(isNull(csr.getString(csr.getColumnIndex("BOM_SFU_COMPANY_QUANTITY"))));
                model.setBom_joint_type(isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_TYPE"))));
                model.setBom_joint_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_APPLICANT_QUANTITY"))));
                model.setBom_joint_comp(isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_COMPANY_QUANTITY"))));
                model.setBom_earthing_type(isNull(csr.getString(csr.getColumnIndex("BOM_EARTHING_TYPE"))));
                model.setBom_earthing_comp(isNull(csr.getString(csr.getColumnIndex("BOM_EARTHING_COMPANY_QUANTITY"))));
                model.setBom_neutral_type(isNull(csr.getString(csr.getColumnIndex("BOM_NEUTRAL_TYPE"))));
                model.setBom_neutral_comp(isNull(csr.getString(csr.getColumnIndex("BOM_NEUTRAL_COMPANY_QUANTITY"))));
                model.setBom_lbrhrs_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_LBR_HRS_APPLICANT_QUANTITY"))));
                model.setBom_lbrhrs_comp(isNull(csr.getString(csr.getColumnIndex("BOM_LBR_HRS_COMPANY_QUANTITY"))));

                model.setBom_elcb_type(isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_TYPE"))));
                model.setBom_elcb_comp(isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_COMPANY_QUANTITY"))));
                model.setBom_elcb_encl_type(isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_ENCL_TYPE"))));
                model.setBom_elcb_encl_comp(isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_ENCL_COMPANY_QUANTITY"))));
                model.setBom_mcb_type(isNull(csr.getString(csr.getColumnIndex("BOM_MCB_TYPE"))));
                model.setBom_mcb_comp(isNull(csr.getString(csr.getColumnIndex("BOM_MCB_COMPANY_QUANTITY"))));
                model.setBom_mcb_encl_type(isNull(csr.getString(csr.getColumnIndex("BOM_MCB_ENCL_TYPE"))));
                model.setBom_mcb_encl_comp(isNull(csr.getString(csr.getColumnIndex("BOM_MCB_ENCL_COMPANY_QUANTITY"))));
                model.setBom_row_foo_type(isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_TYPE"))));
                model.setBom_row_foo_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_APPLICANT_QUANTITY"))));
                model.setBom_row_foo_comp(isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_COMPANY_QUANTITY"))));

                model.setBom_row_roa_type(isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_TYPE"))));
                model.setBom_row_roa_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_APPLICANT_QUANTITY"))));
                model.setBom_row_roa_comp(isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_COMPANY_QUANTITY"))));
                model.setBom_mbox_type(isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_TYPE"))));
                model.setBom_mbox_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_APPLICANT_QUANTITY"))));
                model.setBom_mbox_comp(isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_COMPANY_QUANTITY"))));
                model.setBom_others_type(isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_TYPE"))));
                model.setBom_others_applicant(isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_APPLICANT_QUANTITY"))));
                model.setBom_others_comp(isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_COMPANY_QUANTITY"))));

                model_data.add(model);
            }
            csr.close();
        } catch (Exception e) {
        }

        return model;
    }

    public JSONArray fetchOrdersDataForHEAD(String orderno) {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Same JSON shape as fetchOrderToSubmit but without the SUBMIT_FLAG filter, so any
            // stored order is exported, and with a smaller set of keys; NULL columns again become
            // "".
            Cursor csr = db.query("NEW_CONNECTION_DETAILS", null, "ORDER_NO=?", new String[]{orderno}, null, null, null);
            while (csr.moveToNext()) {

                object.put("HOUSE_NO".trim(), isNull(csr.getString(csr.getColumnIndex("HOUSE_NO"))));
                object.put("STREET3".trim(), isNull(csr.getString(csr.getColumnIndex("STREET3"))));
                object.put("CONTACT_NO".trim(), isNull(csr.getString(csr.getColumnIndex("CONTACT_NO"))));

                object.put("ACTUAL_SUPPLY_PURPOSE".trim(), isNull(csr.getString(csr.getColumnIndex("ACTUAL_SUPPLY_PURPOSE"))));
                object.put("ACTUAL_PREMISE_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("ACTUAL_PREMISE_TYPE"))));
                object.put("LEFT_CA_METER_NO".trim(), isNull(csr.getString(csr.getColumnIndex("LEFT_CA_METER_NO"))));
                object.put("RIGHT_CA_METER_NO".trim(), isNull(csr.getString(csr.getColumnIndex("RIGHT_CA_METER_NO"))));

                object.put("RESI_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("RESI_LOAD"))));
                object.put("COMM_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("COMM_LOAD"))));
                object.put("HP_LOAD".trim(), isNull(csr.getString(csr.getColumnIndex("HP_LOAD"))));
                object.put("APPLIED_PHASE_1_METER_COUNT".trim(), isNull(csr.getString(csr.getColumnIndex("APPLIED_PHASE_1_METER_COUNT"))));
                object.put("APPLIED_PHASE_3_METER_COUNT".trim(), isNull(csr.getString(csr.getColumnIndex("APPLIED_PHASE_3_METER_COUNT"))));
                object.put("NEAREST_METER_NO_1".trim(), isNull(csr.getString(csr.getColumnIndex("NEAREST_METER_NO_1"))));
                object.put("NEAREST_METER_NO_2".trim(), isNull(csr.getString(csr.getColumnIndex("NEAREST_METER_NO_2"))));

                object.put("JOB_TYPE".trim(), isNull(csr.getString(csr.getColumnIndex("JOB_TYPE"))));

                object.put("SUBSTATION_PILLAR_PILLARTYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("SUBSTATION_PILLAR_PILLARTYPE"))));

                object.put("METER_CABIN_SIZE".trim(), isNull(csr.getString(csr.getColumnIndex("METER_CABIN_SIZE"))));
                object.put("BOARD_WIRING_CONDITION".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOARD_WIRING_CONDITION"))));
                object.put("EXISTING_PHASE_1_METER_COUNT".trim(),
                        isNull(csr.getString(csr.getColumnIndex("EXISTING_PHASE_1_METER_COUNT"))));
                object.put("EXISTING_PHASE_3_METER_COUNT".trim(),
                        isNull(csr.getString(csr.getColumnIndex("EXISTING_PHASE_3_METER_COUNT"))));
                object.put("CABLE_SIZE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("CABLE_SIZE"))));
                object.put("SERVICE_CABLE_COUNT".trim(),
                        isNull(csr.getString(csr.getColumnIndex("SERVICE_CABLE_COUNT"))));
                object.put("LOCATION_OF_METER_CABIN".trim(),
                        isNull(csr.getString(csr.getColumnIndex("LOCATION_OF_METER_CABIN"))));
                object.put("MAINS_S_W_SDF_SFU_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("MAINS_S_W_SDF_SFU_TYPE"))));
                object.put("LOOPING".trim(),
                        isNull(csr.getString(csr.getColumnIndex("LOOPING"))));
                object.put("STATUTORY_COMPLIANCE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("STATUTORY_COMPLIANCE"))));
                object.put("METER_CABIN_READY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("METER_CABIN_READY"))));
                object.put("VIGILANCE_CLEARANCE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("VIGILANCE_CLEARANCE"))));
                object.put("TRENCH_PIPE_REQUIRED".trim(),
                        isNull(csr.getString(csr.getColumnIndex("TRENCH_PIPE_REQUIRED"))));
                object.put("WIRING_READY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("WIRING_READY"))));
                object.put("WEATHER_PROOF_SHED".trim(),
                        isNull(csr.getString(csr.getColumnIndex("WEATHER_PROOF_SHED"))));
                object.put("ARREARS_FOUND".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ARREARS_FOUND"))));

                object.put("KEY_NO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("KEY_NO"))));
                object.put("ROUTE_SKETCH_GIS_APP".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ROUTE_SKETCH_GIS_APP"))));

                object.put("ROUTE_SKETCH_WHITE_PAPER".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ROUTE_SKETCH_WHITE_PAPER"))));

                object.put("PHOTO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("PHOTO"))));


                object.put("NEW_LIST_FLAG".trim(),
                        isNull(csr.getString(csr.getColumnIndex("NEW_LIST_FLAG"))));

                object.put("DOCUMENT_UPLOAD_1",
                        isNull(csr.getString(csr.getColumnIndex("DOCUMENT_UPLOAD_1"))));

                object.put("DOCUMENT_UPLOAD_2",
                        isNull(csr.getString(csr.getColumnIndex("DOCUMENT_UPLOAD_2"))));

                object.put("SAP_DOC_TYPE_1",
                        isNull(csr.getString(csr.getColumnIndex("SAP_DOC_TYPE_1"))));

                object.put("SAP_DOC_TYPE_2",
                        isNull(csr.getString(csr.getColumnIndex("SAP_DOC_TYPE_2"))));

                object.put("METER_CABIN_PHOTO",
                        isNull(csr.getString(csr.getColumnIndex("METER_CABIN_PHOTO"))));
                object.put("ORDER_NO".trim(),
                        isNull(csr.getString(csr.getColumnIndex("ORDER_NO"))));

                object.put("PREMISE_PHOTO".trim(), isNull(csr.getString(csr.getColumnIndex("PREMISE_PHOTO"))));
                object.put("PREMISE_LATITUDE".trim(), isNull(csr.getString(csr.getColumnIndex("PREMISE_LATITUDE"))));
                object.put("PREMISE_LONGITUDE".trim(), isNull(csr.getString(csr.getColumnIndex("PREMISE_LONGITUDE"))));

                object.put("BOM_CABLE_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_TYPE"))));

                object.put("BOM_CABLE_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_APPLICANT_QUANTITY"))));

                object.put("BOM_CABLE_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_CABLE_COMPANY_QUANTITY"))));

                object.put("BOM_GLAND_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_TYPE"))));

                object.put("BOM_GLAND_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_APPLICANT_QUANTITY"))));

                object.put("BOM_GLAND_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_GLAND_COMPANY_QUANTITY"))));
                object.put("BOM_SFU_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_SFU_TYPE"))));
                object.put("BOM_SFU_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_SFU_COMPANY_QUANTITY"))));
                object.put("BOM_JOINT_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_TYPE"))));
                object.put("BOM_JOINT_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_APPLICANT_QUANTITY"))));
                object.put("BOM_JOINT_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_JOINT_COMPANY_QUANTITY"))));
                object.put("BOM_EARTHING_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_EARTHING_TYPE"))));
                object.put("BOM_EARTHING_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_EARTHING_COMPANY_QUANTITY"))));
                object.put("BOM_NEUTRAL_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_NEUTRAL_TYPE"))));
                object.put("BOM_NEUTRAL_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_NEUTRAL_COMPANY_QUANTITY"))));
                object.put("BOM_LBR_HRS_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_LBR_HRS_APPLICANT_QUANTITY"))));
                object.put("BOM_LBR_HRS_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_LBR_HRS_COMPANY_QUANTITY"))));
                object.put("BOM_ELCB_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_TYPE"))));
                object.put("BOM_ELCB_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_COMPANY_QUANTITY"))));
                object.put("BOM_ELCB_ENCL_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_ENCL_TYPE"))));
                object.put("BOM_ELCB_ENCL_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ELCB_ENCL_COMPANY_QUANTITY"))));
                object.put("BOM_MCB_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_TYPE"))));
                object.put("BOM_MCB_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_COMPANY_QUANTITY"))));

                object.put("BOM_MCB_ENCL_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_ENCL_TYPE"))));
                object.put("BOM_MCB_ENCL_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MCB_ENCL_COMPANY_QUANTITY"))));
                object.put("BOM_ROW_FOO_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_TYPE"))));
                object.put("BOM_ROW_FOO_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_APPLICANT_QUANTITY"))));
                object.put("BOM_ROW_FOO_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_FOO_COMPANY_QUANTITY"))));
                object.put("BOM_ROW_ROA_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_TYPE"))));
                object.put("BOM_ROW_ROA_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_APPLICANT_QUANTITY"))));
                object.put("BOM_ROW_ROA_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_ROW_ROA_COMPANY_QUANTITY"))));
                object.put("BOM_MBOX_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_TYPE"))));

                object.put("BOM_MBOX_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_APPLICANT_QUANTITY"))));
                object.put("BOM_MBOX_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_MBOX_COMPANY_QUANTITY"))));
                object.put("BOM_OTHERS_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_TYPE"))));
                object.put("BOM_OTHERS_APPLICANT_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_APPLICANT_QUANTITY"))));
                object.put("BOM_OTHERS_COMPANY_QUANTITY".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_OTHERS_COMPANY_QUANTITY"))));
                object.put("BOM_REMARKS".trim(),
                        isNull(csr.getString(csr.getColumnIndex("BOM_REMARKS"))));
                object.put("JE_SIGNATURE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("JE_SIGNATURE"))));


                object.put("JE_SITE_VISIT_REMARKS".trim(),
                        isNull(csr.getString(csr.getColumnIndex("JE_SITE_VISIT_REMARKS"))));


                object.put("JE_SITE_VISIT_REMARKS_TYPE".trim(),
                        isNull(csr.getString(csr.getColumnIndex("JE_SITE_VISIT_REMARKS_TYPE"))));

                object.put("GENERAL_REMARK".trim(),
                        isNull(csr.getString(csr.getColumnIndex("GENERAL_REMARK"))));

                jsonArray.put(object);
            }
            csr.close();
        } catch (Exception e) {
        }

        return jsonArray;
    }

    public JSONArray fetchStatusToSubmit() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        try {
            // Selects every order whose FLAG is "1". A new JSONObject is made for each row, so the
            // array holds one object per flagged order with its number, status, reason and head
            // submit date, each "" when NULL.
            cursor = db.query("NEW_CONNECTION_DETAILS", null, "FLAG=?", new String[]{"1"}, null, null, null);
            while (cursor.moveToNext()) {
                jsonObject = new JSONObject();
                jsonObject.put("ORDER_NO".trim(),
                        isNull(cursor.getString(cursor.getColumnIndex("ORDER_NO"))));
                jsonObject.put("APPLICATION_STATUS".trim(),
                        isNull(cursor.getString(cursor.getColumnIndex("APPLICATION_STATUS"))));
                jsonObject.put("HEAD_STATUS_REASON".trim(),
                        isNull(cursor.getString(cursor.getColumnIndex("HEAD_STATUS_REASON"))));
                jsonObject.put("HEAD_SUBMIT_DATE".trim(), isNull(cursor.getString(cursor.getColumnIndex("HEAD_SUBMIT_DATE"))));
                jsonArray.put(jsonObject);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return jsonArray;
    }

    public int countData(String apl_no) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor dataCount = null;
        int count = 0;
        try {
            // Returns 1 when the order is stored and 0 when it is not, since ORDER_NO is unique;
            // COUNT(*) always gives one row, so the read never runs past the end.
            dataCount = db.rawQuery("SELECT COUNT(*) FROM NEW_CONNECTION_DETAILS WHERE ORDER_NO=?", new String[]{apl_no});
            dataCount.moveToNext();
            count = dataCount.getInt(0);
            dataCount.close();
        } catch (IllegalStateException e) {
        }
        return count;
    }

    public String getApplicationStatus(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        String[] columns = {"APPLICATION_STATUS"};
        Cursor cursor = null;
        String APPLICATION_STATUS = "";
        try {
            // Returns "" when the order is not stored and null when it is stored with no status,
            // which is the pending-by-JE state the list queries select with IS NULL.
            cursor = db.query("NEW_CONNECTION_DETAILS", columns, "ORDER_NO=?", new String[]{orderno}, null, null, null);
            if (cursor.moveToNext())
                APPLICATION_STATUS = cursor.getString(cursor.getColumnIndex("APPLICATION_STATUS"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return APPLICATION_STATUS;
    }

    public ArrayList<String> getSAPError(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        ArrayList<String> array_list = new ArrayList<>();
        try {
            // Only an order whose status is exactly "PENDING BY HEAD" or "APPROVE BY HEAD"
            // reports; the list then holds three entries in fixed order, error flag, error message
            // and status, any of which may be null, and it is empty otherwise.
            String whereClause = "ORDER_NO= ? AND (APPLICATION_STATUS=? OR APPLICATION_STATUS=?)";
            String[] whereArg = {orderno, "PENDING BY HEAD", "APPROVE BY HEAD"};
            cursor = db.query("NEW_CONNECTION_DETAILS", null, whereClause, whereArg, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                array_list.add(cursor.getString(cursor.getColumnIndex("WSDL_SAP_COMMON_ERROR_FLAG")));
                array_list.add(cursor.getString(cursor.getColumnIndex("WSDL_SAP_COMMON_ERROR_MESSAGE")));
                array_list.add(cursor.getString(cursor.getColumnIndex("APPLICATION_STATUS")));
            }
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return array_list;
    }

    public String getapplicationSupply_Premise(String tableName, String sap_code) {
        SQLiteDatabase db = this.getOrdersDB();
        String[] columns = {"DESCRIPTION"};
        Cursor cursor = null;
        String DESCRIPTION = "";
        try {
            // tableName must have SAP_CODE and DESCRIPTION columns, as ACTUAL_PREMISE and
            // ACTUAL_SUPPLY do; SAP_CODE is unique in both, so at most one description matches.
            // getSAPfromDescrp goes the other way.
            cursor = db.query(tableName, columns, "SAP_CODE=?", new String[]{sap_code}, null, null, null);
            cursor.moveToNext();
            DESCRIPTION = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return DESCRIPTION;
    }

    /**
     * This method is use to fetch a column of an order
     */
    public String getDescfortab1_tab2(String orderno, String colname) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String description = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            // Reads the whole row and returns the colname value; getCustomData does the same but
            // selects only that one column.
            cursor = db.query("NEW_CONNECTION_DETAILS", null, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            description = cursor.getString(cursor.getColumnIndex(colname));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;
    }

    /**
     * Description - this method is used to retrive SAP code on basis of description
     */
    public String getSAPfromDescrp(String tablename, String desc) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String description = "";
        try {
            String selection = "DESCRIPTION =?";
            String[] selectionArg = {desc};
            cursor = db.query(tablename, new String[]{"SAP_CODE"}, selection, selectionArg, null, null, null);
            // getCount is checked first, so an unknown description returns ""; when several rows
            // share a description the first one's SAP_CODE is returned.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                description = cursor.getString(cursor.getColumnIndex("SAP_CODE"));
            }
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;
    }

    /**
     * This method is use to fetch the neighbour CA meter type of an order
     */
    public String getNeighbour_CA_MeterNo(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String description = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            // Reads NEIGHBOUR_CA_METER_TYPE alone for the order; it is null when the column was
            // never set.
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"NEIGHBOUR_CA_METER_TYPE"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            description = cursor.getString(cursor.getColumnIndex("NEIGHBOUR_CA_METER_TYPE"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;
    }

    /**
     * This method is use to fetch the COID of an order
     */

    public String getCOIDforMarkRoute(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String description = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            // Reads COID, which insertConnectionDetails and updateConnectionDetails write; the
            // separate COID_FROM_VALIDATE_METER column is read by getCOIDfromValidateMeter.
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"COID"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            description = cursor.getString(cursor.getColumnIndex("COID"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;
    }

    /**
     * This method is use to fetch the COID returned by meter validation for an order
     */

    public String getCOIDfromValidateMeter(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String description = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            // COID_FROM_VALIDATE_METER is written only by insertConnectionDetails or through the
            // column map given to updateConnectionData.
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"COID_FROM_VALIDATE_METER"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            description = cursor.getString(cursor.getColumnIndex("COID_FROM_VALIDATE_METER"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;
    }

    /**
     * This method is use to fetch jobtype
     */

    public String getJobType(String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        String description = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"JOB_TYPE"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            description = cursor.getString(cursor.getColumnIndex("JOB_TYPE"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;
    }

    public boolean clearBOMRecords(HashMap<String, String> hmDataBOM, String orderno) {
        boolean returnResult = false;
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = "ORDER_NO =?";
        String[] whereArg = new String[]{String.valueOf(orderno)};
        if (hmDataBOM != null) {
            ContentValues contentValues = new ContentValues();
            Iterator it = hmDataBOM.entrySet().iterator();
            // Only the map's keys matter: each key whose value is non-null is reset, columns whose
            // name contains QUANTITY to "0" and the rest to "". E.g. {BOM_CABLE_TYPE=x,
            // BOM_CABLE_APPLICANT_QUANTITY=2} stores "" and "0". Keys with a null value keep their
            // stored data.
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                if (pair.getValue() != null) {
                    if (pair.getKey().toString().contains("QUANTITY")) {
                        contentValues.put(pair.getKey().toString(), "0");
                    } else {
                        contentValues.put(pair.getKey().toString(), "");
                    }
                }
            }
            // true when the order's row was updated; false when no stored order has that number or
            // the map is null.
            if (db.update("NEW_CONNECTION_DETAILS", contentValues, whereClause, whereArg) > 0)
                returnResult = true;
            else returnResult = false;
        }

        return returnResult;
    }

    public String getValidateMeterMessage(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String WSDL_VALIDATE_METER_NO_FLAG = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = new String[]{orderno};
            // Returns the stored WSDL_VALIDATE_METER_NO_FLAG text for the order, which
            // insertConnectionDetails writes from the model's validateMeterNo value.
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"WSDL_VALIDATE_METER_NO_FLAG"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            WSDL_VALIDATE_METER_NO_FLAG = cursor.getString(cursor.getColumnIndex("WSDL_VALIDATE_METER_NO_FLAG"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return WSDL_VALIDATE_METER_NO_FLAG;
    }

    public String getWorkCenter(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String WORK_CENTER = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"WORK_CENTER"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            WORK_CENTER = cursor.getString(cursor.getColumnIndex("WORK_CENTER"));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return WORK_CENTER;
    }

    /**
     * This method is use to fetch a given column of an order
     */
    public String getCustomData(String orderno, String colname) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String value = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            // Selects only the named column, so any column of the order can be read this way as
            // long as colname is an exact column name.
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{colname}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            value = cursor.getString(cursor.getColumnIndex(colname));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return value;
    }


    /**
     * This method is use to get PM Faciture ID from Feature _ID master
     *
     * @param FEATURE_NAME
     */

    public String getFeatureIDfromMaster(String FEATURE_ID, String FEATURE_NAME) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String feature_id = "";
        try {
            String selection = "FEATURE_NAME=?";
            String[] selectionArg = {FEATURE_NAME};
            // FEATURE_ID names the column to read, not a value to match; the row is chosen by
            // FEATURE_NAME, so calling this with "FEATURE_ID" and a feature name returns that
            // feature's id.
            cursor = db.query("NEW_CONN_FEATURE_ID_MASTER", new String[]{FEATURE_ID}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            feature_id = cursor.getString(cursor.getColumnIndex(FEATURE_ID));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return feature_id;
    }

    /**
     * This method is use to get configurable length from MiSC MST
     *
     * @param DESCRIPTION
     */
    public String getConfigurableLength(String VALUE, String DESCRIPTION) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String venderid = "";
        try {
            String selection = "DESCRIPTION=?";
            String[] selectionArg = {DESCRIPTION};
            // VALUE likewise names the column to return and DESCRIPTION is the key matched, so
            // ("VALUE", d) returns the VALUE stored for description d.
            cursor = db.query("NEW_CONN_MISCELLANEOUS_MASTER", new String[]{VALUE}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            venderid = cursor.getString(cursor.getColumnIndex(VALUE));
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return venderid;
    }

    public String getGISKey_no(String orderno) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String key_no = "";
        try {
            String selection = "ORDER_NO=?";
            String[] selectionArg = {orderno};
            // This lookup catches every exception, so an order that is not stored returns ""
            // instead of throwing.
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"KEY_NO"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            key_no = cursor.getString(cursor.getColumnIndex("KEY_NO"));
            cursor.close();
        } catch (Exception e) {
        }

        return key_no;
    }

    /**
     * Method - This method is used to fetch user Details on Basis on Payroll Number
     */
    public String getUsersData(String payroll_no) {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String key_no = "";
        try {
            String selection = "PAYROLL_NO=?";
            String[] selectionArg = {payroll_no};
            // Returns only the user's ZONE_CODE for the payroll number; an unknown payroll number
            // returns "" because every exception is caught.
            cursor = db.query("NEW_CONN_USER_MASTER", new String[]{"ZONE_CODE"}, selection, selectionArg, null, null, null);
            cursor.moveToNext();
            key_no = cursor.getString(cursor.getColumnIndex("ZONE_CODE"));
            cursor.close();
        } catch (Exception e) {
        }

        return key_no;
    }


    /**
     * Method - This method is used to fetch all order numbers from the table as a comma separated string
     */
    public String getOrderNo() {
        SQLiteDatabase db = this.getOrdersDB();
        Cursor cursor = null;
        String orderNo = "";
        int innerCount = 0;
        try {
            cursor = db.query("NEW_CONNECTION_DETAILS", new String[]{"ORDER_NO"}, null, null, null, null, null);
            // Joins all stored order numbers with commas and no spaces, e.g. rows 101 and 102 give
            // "101,102"; an empty table gives "". innerCount only keeps a comma from being added
            // before the first number.
            if (cursor.moveToFirst()) {
                do {
                    if (innerCount > 0)
                        orderNo += ",";

                    orderNo += cursor.getString(cursor.getColumnIndex("ORDER_NO"));

                    innerCount++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return orderNo;
    }

    /**
     * Method - This method is used to delete order from NEW_CONNECTION_DETAILS table.
     */
    public Boolean deleteOrder(String orderno) {
        Boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // true when the order's row was removed, false when it was not stored.
        if (db.delete("NEW_CONNECTION_DETAILS", "ORDER_NO=?", new String[]{orderno}) > 0)
            result = true;
        return result;
    }

    /**
     * Method - This method is used to get location from address.
     */
    public ConnectionModel getLocationFromAddress(ConnectionModel model) {

        Geocoder gCoder = new Geocoder(context);
        try {
            double lattitude = 0.0;
            double longitude = 0.0;

            // The three address lines are joined with commas and up to five candidates are
            // requested, of which only the first is used. getFromLocationName blocks while it
            // queries the platform geocoder, so this call should not run on the main thread.
            List<Address> addressList = gCoder.getFromLocationName(model.getAddress1() + "," + model.getAddress2() + "," + model.getAddress3(), 5);
            // No match returns the model with its coordinates as they were; an IOException from
            // the geocoder has the same result.
            if (addressList == null || addressList.isEmpty())
                return model;
            Address location = addressList.get(0);
            lattitude = location.getLatitude();
            longitude = location.getLongitude();
            // These are the lat and lng fields that insertConnectionDetails stores into the LAT
            // and LNG columns.
            model.setLat(location.getLatitude());
            model.setLng(location.getLongitude());
        } catch (IOException e) {
        }
        return model;

    }

    public String getUpdateReviewList(String statusType) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[]{"ORDER_NO"};
        String selection = "APPLICATION_STATUS = ? ";

        String[] selectionArgs = new String[]{statusType};
        // Comma-joined order numbers whose APPLICATION_STATUS equals statusType, in the same
        // format as getOrderNo; "" when none match.
        Cursor cursor = db.query("NEW_CONNECTION_DETAILS", columns, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        int innerCount = 0;
        ArrayList<String> orderNo = new ArrayList<>();
        String finalStr = "";
        if (cursor.moveToFirst()) {
            do {
                if (innerCount > 0)
                    finalStr += ",";
                finalStr += cursor.getString(cursor.getColumnIndex("ORDER_NO"));
                innerCount++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return finalStr;
    }

    /**
     * Maps null to "" and returns any other string unchanged, including the text "null"; the
     * writes of reasons and messages and all the JSON builders pass values through it, so absent
     * values appear there as empty strings.
     */
    public String isNull(String s) {
        if (s == null) {
            return "";
        } else
            return s;
    }
}
