/*
 * Stores work orders, their sub-orders and the work saved against each order in a local SQLite
 * database, and answers the queries made on that data. The same database also holds the meters,
 * seals and other materials assigned to the device, the dropdown master lists, face-auth and
 * helper records, order history and stored WS meter files. An order enters OrderDetailsINCR with
 * updateflag '0'. Once it is worked, its details, signature and photos go into
 * UpdateOrderDetailsINCR with a sendflag, and the pair updateflag and sendflag then decides which
 * list the order appears in. Stock rows move through is_used, is_rejected and rejection_ack, and
 * transaction_date checks limit several lookups to stock issued today. The tableList field, filled
 * in the constructor, drives both loading and clearing of the master lists, while onCreate builds
 * the schema and onUpgrade drops and rebuilds all of it.
 */
package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import android.content.ContentValues;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import android.util.Base64;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecoverySubmitted;
import java.io.UnsupportedEncodingException;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.meterreading.utils.Utils;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import android.text.TextUtils;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.HistoryOrderModel;

/**
 * A helper instance owns its tableList and context. Methods open the database through
 * getReadableDatabase or getWritableDatabase, and SQLiteOpenHelper creates or upgrades the file on
 * first use. A few methods close the database when they finish, and the next call in any method
 * simply reopens it.
 */
public class DbhelperINCR extends SQLiteOpenHelper {

    /**
     * Names of the gateway tables created in onCreate and rebuilt in onUpgrade. The insert and
     * read methods for job status, communication status, cancellation reason and the submit record
     * reach these tables only through these fields, so renaming one changes the table used by the
     * schema code and the queries together.
     */
    public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
    public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
    public static String STR_TABLE_SUBMIT = "GATEWAY_TBL_SUBMIT";
    public static String STR_TABLE_GATEWAY_NO = "GATEWAY_TBL_GATEWAY_NO";

    /**
     * Table and column names for stored WS meter files. CREATE_TABLE_WS_METER and every WS meter
     * read, insert and update method build their SQL from these names. A change here therefore
     * alters schema and queries together, but an existing database keeps its old column names
     * until onUpgrade rebuilds the table.
     */
    public static String STR_TABLE_WS_METER = "tbl_ws_meter";
    public static String STR_WS_METER_COL_FILENAME = "file_name";
    public static String STR_WS_METER_COL_FILE_CONTENT = "file_content";
    public static String STR_WS_METER_COL_ID = "id";
    public static String STR_WS_METER_COL_IS_USED_FLAG = "is_used_flag";
    public static String STR_WS_METER_COL_ORDER_NO = "order_no";

    /**
     * Column names of sub_orders_details, spelled exactly as in its CREATE statement.
     * update_sub_order takes any column name as its first argument, and a string that is not a
     * real column makes that update fail.
     */
    public static final String SUB_READING_AT_REMOVAL = "sub_reading_at_removal";
    public static final String SUB_REASON_FOR_METER_REMOVAL = "sub_meter_removal";
    public static final String SUB_REASON_FOR_PENDING = "sub_reason_for_pending";
    public static final String SUB_SAP_SUB_EXECUTION = "sub_sub_sap_execution";
    public static final String SUB_SERVER_SUBMIT = "sub_server_submit";
    public static final String SUB_SERVICE_NO = "sub_service_no";
    public static final String SUB_SIGNATURE = "sub_signature";
    public static final String SUB_SRNO = "sub_srno";
    public static final String SUB_TERMINAL_COVER = "sub_terminal_cover";
    public static final String SUB_TYPE_OF_PREMISE_ = "sub_type_of_premises";
    public static final String SUB_VOLTAGE_LEVEL = "sub_voltage_level";
    public static final String SUB_ZBAPI_MESSAGE = "sub_zbapi_message";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. onUpgrade drops
     * and recreates the tables, so every stored order, saved update, stock item and master row on
     * the device is lost at that point.
     */
    private static final Integer DATABASE_VERSION = 58;
    private static final String TAG = "DbhelperINCR";
    /**
     * Holds the error text a catch block builds just before handing it to Utils.writeLog. All
     * methods share it, so it only reflects the most recent failure.
     */
    private String logError;
    /**
     * History rows have no UNIQUE constraint, so each insertHistoryOrders call adds a row even for
     * an order number already present. Apart from onUpgrade, deleteAllHistoryOrders is the only
     * method here that removes them.
     */
    String CREATE_TABLE_History_ORDERS = "CREATE TABLE HistoryOrderDetailsINCR(order_no TEXT,order_type TEXT,planner_grp TEXT,activity_type TEXT,mobile_transactio_date TEXT,old_mtr_rdg_mode TEXT,overdue_amount TEXT,meter_no TEXT,name TEXT,mru_no TEXT,priority TEXT,p_address TEXT,contract_account TEXT,contact_no TEXT,coid TEXT,last_visit_remark TEXT)";

    public static final String UNSET_FLAG="0";


    /**
     * Table names for face images and helper persons. face_auth is also written literally in
     * onUpgrade's drop, getFaceAuthData and insertFaceAuthData, and helper_person literally in
     * saveHelperList and getHelperList, so a rename must touch those places too.
     */
    private static final String TABLE_FACEAUTH = "face_auth";
    private static final String TABLE_HELPER_PERSON = "helper_person";

    /**
     * id is an AUTOINCREMENT key. is_used_flag is declared BOOLEAN, but SQLite stores the Java
     * boolean from ContentValues as 1 or 0. That is why the readers filter with = 1 and = 0, and
     * why getString on the flag returns the text 1 or 0.
     */
    String CREATE_TABLE_WS_METER = "CREATE TABLE " + STR_TABLE_WS_METER + "("
            + STR_WS_METER_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + STR_WS_METER_COL_ORDER_NO + " TEXT, "
            + STR_WS_METER_COL_IS_USED_FLAG + " BOOLEAN, "
            + STR_WS_METER_COL_FILENAME + " TEXT, "
            + STR_WS_METER_COL_FILE_CONTENT + " TEXT)";

    /**
     * One row is added per insertFaceAuthData call, and nothing enforces one row per payroll_no.
     * save_date_time holds only the day as dd/MM/yyyy, which getFaceAuthData compares as plain
     * text against the date it is given.
     */
    String CREATE_TABLE_FACEAUTH = "CREATE TABLE "+TABLE_FACEAUTH+"("
            +"payroll_no" + " TEXT,"+
            "name" + " TEXT,"
            +"face_image" + " TEXT,"
            +"save_date_time" + " TEXT "
            +")";

    /**
     * Replaced wholesale by saveHelperList. AUTHENTICATION_FLAG and AVAILABLE_FLAG hold whatever
     * strings the AuthPersons getters return, with no type or uniqueness rule.
     */
    String CREATE_TABLE_PERSON = "CREATE TABLE "+TABLE_HELPER_PERSON+"("
            +"payroll_no" + " TEXT,"+
            "name" + " TEXT,"
            +"AUTHENTICATION_FLAG" + " TEXT,"
            +"AVAILABLE_FLAG" + " TEXT "
            +")";

    /**
     * UNIQUE(meter_no) ON CONFLICT IGNORE keeps the first row for a meter number and silently
     * drops later inserts of the same text, so changes to an existing meter must go through
     * updateAssignedMeter. sequence_no defaults to ABS(RANDOM() % 10000000), a value from 0 to
     * 9999999 drawn for each row, and getAssignedMeter orders candidates by it, so the meter
     * handed out does not follow insertion order. Uniqueness is on the exact text: 0123 and 123
     * are two rows, even though most lookups strip leading zeros.
     */
    String CREATE_TABLE_ASSIGNED_METERS = "CREATE TABLE ASSIGNED_METERS(meter_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,new_meter_type TEXT,rejection_ack INTEGER DEFAULT 0,sequence_no INTEGER DEFAULT (ABS(RANDOM() % 10000000)),mtr_rdg TEXT, work_centre TEXT, plant TEXT, UNIQUE  (meter_no) ON CONFLICT IGNORE )";

    /**
     * UNIQUE(order_no) ON CONFLICT IGNORE means that re-downloading an order leaves the existing
     * local row, with its flags and timestamps, untouched. hold_flag, view_flag and updateflag are
     * TEXT NOT NULL with a default of 0, so a fresh order counts as unattended in every updateflag
     * = 0 query. ORDER_SEQUNCE_NO gets a random default that setAuthFlagBySort sorts on.
     * CUSTOM_POSITION is set by addOrders and changed by updateCustomPositionOrder.
     */
    String CREATE_TABLE_ORDERS = "CREATE TABLE OrderDetailsINCR(order_no TEXT,order_type TEXT,work_centre TEXT,activity_type TEXT,planner_grp TEXT,name TEXT,contact_no TEXT,p_address TEXT,c_address TEXT,mru_no TEXT,ccc TEXT,application_no TEXT,lec_name TEXT,lec_no TEXT,no_meter_for_lighting TEXT,no_of_premises TEXT,no_of_meter_for_powers TEXT,applied_load_in_kw TEXT,hp TEXT,meter_no2 TEXT,meter_make2 TEXT,meter_size2 TEXT,last_rdg2 TEXT,mr_note2 TEXT,order_remarks TEXT,applied_tariff TEXT,rate_category TEXT,overdue_amount TEXT,nearest_meter_no TEXT,nearest_consumer_no TEXT,prev_reading TEXT,old_meter_no TEXT,old_meter_size TEXT,old_meter_make TEXT,hologram_seal_no TEXT,date TEXT,contract_account TEXT,coid TEXT,sap_coid TEXT,meter_no TEXT,lastpayment_dtae TEXT,last_payment_amount TEXT,last_periodic_reading TEXT,old_meter_removal_date TEXT,order_rcvd TEXT,confirm_order_date_time TEXT,job_started_date_time TEXT,priority TEXT,discdoc TEXT,contract TEXT,installation TEXT,disc_date TEXT,disc_reading TEXT,disc_latitude TEXT,disc_longitude TEXT,sap_send_flag TEXT,sap_error_flag TEXT,sap_zbapi_message TEXT,required_meter_phase TEXT,gis_priority TEXT,old_meter_type TEXT,payment_history TEXT, problem_code TEXT, multimtr_flag TEXT, prev_notification TEXT, depot_name TEXT, depot_address TEXT, ORDER_DISTANCE TEXT, curr_dun_bal TEXT,security_deposit TEXT,meter_make TEXT,meter_type TEXT,ALLOW_FACE_AUTH TEXT,PH1_MTR TEXT,PH3_MTR TEXT,PRINT_DATE TEXT,ALLOW_FLAG TEXT,ORDER_SEQUNCE_NO INTEGER DEFAULT (ABS(RANDOM() % 10000000)),CUSTOM_POSITION INTEGER  DEFAULT 0,hold_flag TEXT  NOT NULL DEFAULT 0 , view_flag TEXT  NOT NULL DEFAULT 0 , updateflag TEXT  NOT NULL DEFAULT 0 , UNIQUE  (order_no) ON CONFLICT IGNORE )";

    /**
     * Same layout as OrderDetailsINCR without the depot, balance, meter make and face-auth
     * columns, and with the same rule that a duplicate order_no is ignored.
     */
    String CREATE_TABLE_GATEWAY = "CREATE TABLE "+ STR_TABLE_GATEWAY_NO+"(order_no TEXT,order_type TEXT,activity_type TEXT,planner_grp TEXT,name TEXT,contact_no TEXT,p_address TEXT,c_address TEXT,mru_no TEXT,ccc TEXT,application_no TEXT,lec_name TEXT,lec_no TEXT,no_meter_for_lighting TEXT,no_of_premises TEXT,no_of_meter_for_powers TEXT,applied_load_in_kw TEXT,hp TEXT,meter_no2 TEXT,meter_make2 TEXT,meter_size2 TEXT,last_rdg2 TEXT,mr_note2 TEXT,order_remarks TEXT,applied_tariff TEXT,rate_category TEXT,overdue_amount TEXT,nearest_meter_no TEXT,nearest_consumer_no TEXT,prev_reading TEXT,old_meter_no TEXT,old_meter_size TEXT,old_meter_make TEXT,hologram_seal_no TEXT,date TEXT,contract_account TEXT,coid TEXT,sap_coid TEXT,meter_no TEXT,lastpayment_dtae TEXT,last_payment_amount TEXT,last_periodic_reading TEXT,old_meter_removal_date TEXT,order_rcvd TEXT,confirm_order_date_time TEXT,job_started_date_time TEXT,priority TEXT,discdoc TEXT,contract TEXT,installation TEXT,disc_date TEXT,disc_reading TEXT,disc_latitude TEXT,disc_longitude TEXT,sap_send_flag TEXT,sap_error_flag TEXT,sap_zbapi_message TEXT,required_meter_phase TEXT,gis_priority TEXT,old_meter_type TEXT,payment_history TEXT, problem_code TEXT, multimtr_flag TEXT, prev_notification TEXT, ORDER_DISTANCE TEXT, hold_flag TEXT  NOT NULL DEFAULT 0 , view_flag TEXT  NOT NULL DEFAULT 0 , updateflag TEXT  NOT NULL DEFAULT 0 , UNIQUE  (order_no) ON CONFLICT IGNORE )";

    /**
     * Holds one row per order. UNIQUE(order_no) ON CONFLICT REPLACE makes a second
     * Add_Updated_Orders for the same order delete the old row and insert the new one, so
     * re-saving overwrites details, photos and sendflag. column_details is a caret-separated
     * string whose fixed positions are read by checkIfSealIsUsed and by the count methods near the
     * end. The signature and photo columns hold Base64 bytes despite their TEXT type.
     */
    String CREATE_TABLE_UPDATE_ORDERS = "CREATE TABLE UpdateOrderDetailsINCR(order_no TEXT,order_type TEXT,planner_grp TEXT,activity_type TEXT,column_details TEXT,column_signature TEXT,column_photo1 TEXT,column_photo2 TEXT,column_photo3 TEXT,column_photo4 TEXT,column_photo5 TEXT,column_photo6 TEXT,column_cheque_photo TEXT,mobile_transactio_date TEXT,sendflag TEXT,old_mtr_rdg_mode TEXT,new_mtr_rdg_mode TEXT,UNIQUE  (order_no) ON CONFLICT REPLACE )";

    /**
     * Unlike the other RCV masters, this table carries activity_type, activity_code,
     * flag_date_visible and max_no_of_days, which getMasterData reads into the long MasterModel
     * constructor. It has no order_type column, so addMasterData must be given a null or empty
     * order type for it.
     */
    String CREATE_RCV_MASTER_REASON_PENDING = "CREATE TABLE RCV_MASTER_REASON_PENDING(id TEXT,data TEXT,activity_type TEXT,activity_code TEXT,flag_date_visible TEXT,max_no_of_days TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
    /**
     * Kept as fields because both onCreate and onUpgrade execute them; most other two-column
     * masters are written out inline in each method.
     */
    String CREATE_INC_MASTER_SITE_STATUS = "CREATE TABLE INC_MASTER_SITE_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
    String CREATE_INC_MASTER_INDUSTRY_TYPE = "CREATE TABLE INC_MASTER_INDUSTRY_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";

    /**
     * Returns work_centre of the order, or an empty string when no row matches or the query
     * throws. The loop keeps the last match, and order_no is unique, so at most one row is seen. A
     * stored NULL comes back as null, not as an empty string.
     */
    public String getWork_Centre(String order_no) {

        String work_centre="";

        String tableName="OrderDetailsINCR";
        String whereClause = "order_no=?";
        String[] whereArgs = new String[]{order_no};

        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();

            // Passing null as the column list selects every column, so getColumnIndex below finds
            // work_centre by name.
            Cursor cursor = readableDatabase.query(tableName, null,
                    whereClause, whereArgs, null, null, null);

            while (cursor.moveToNext()){

                work_centre = cursor.getString(cursor.getColumnIndex("work_centre"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  work_centre;

    }

    /**
     * Same lookup pattern as getWork_Centre, for depot_address: an empty string when the order is
     * absent or the query fails, and null when the column itself is NULL.
     */
    public String GET_DEPOT_ADDRESS(String order_no) {

        String DEPOT_ADDRESS="";

        String tableName="OrderDetailsINCR";
        String whereClause = "order_no=?";
        String[] whereArgs = new String[]{order_no};

        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();

            Cursor cursor = readableDatabase.query(tableName, null,
                    whereClause, whereArgs, null, null, null);

            while (cursor.moveToNext()){

                DEPOT_ADDRESS = cursor.getString(cursor.getColumnIndex("depot_address"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  DEPOT_ADDRESS;
    }

    /**
     * Returns curr_dun_bal and security_deposit of the order joined by one comma, or an empty
     * string when the order is missing or an error occurs. Java string concatenation turns a NULL
     * column into the text null, so a missing deposit yields for example 1500,null. When a row
     * exists the result always has a balance part and a deposit part.
     */
    public String GET_DUNNBAL_SECURITYDEPOSIT(String order_no) {

        String DDEPOT_ADDRESS="";

        String tableName="OrderDetailsINCR";
        String whereClause = "order_no=?";
        String[] whereArgs = new String[]{order_no};

        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();

            Cursor cursor = readableDatabase.query(tableName, null,
                    whereClause, whereArgs, null, null, null);

            while (cursor.moveToNext()){

                // The order of the two parts is fixed: balance first, deposit second.
                DDEPOT_ADDRESS = cursor.getString(cursor.getColumnIndex("curr_dun_bal"))+","+cursor.getString(cursor.getColumnIndex("security_deposit"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  DDEPOT_ADDRESS;
    }



    /**
     * Fills tableList with the 24 dropdown master tables, 16 INC and 8 RCV. getMasterData loads
     * them in this order and truncateTable("ALL") clears exactly these. The gateway masters for
     * job status, communication status and cancellation reason are not in the list, so neither
     * method touches them. A name added here also needs a CREATE in onCreate and onUpgrade,
     * otherwise its query in getMasterData throws and that table is missing from the map.
     */
    void populatedMasterTablelist(){
        tableList.add("INC_MASTER_PURPOSE_OF_INSTL");
        tableList.add("INC_MASTER_STRUCTURE_TYPE");
        tableList.add("INC_MASTER_REASON_MTR_REMOVAL");
        tableList.add("INC_MASTER_PURPOSE_OF_SUPPLY");
        tableList.add("INC_MASTER_LOAD_DETAILS");
        tableList.add("INC_MASTER_INSTALLATION_TYPE");
        tableList.add("INC_MASTER_CONNECTION_PURPOSE");
        tableList.add("INC_MASTER_CANCELLATION_REASON");
        tableList.add("INC_MASTER_ABNORMALITIES");
        tableList.add("INC_MASTER_REASON_PENDING");
        tableList.add("INC_MASTER_ACTIVITY_ON_SITE");
        tableList.add("INC_MASTER_REJECTION_METER");
        tableList.add("INC_MASTER_REJECTION_SEAL");
        tableList.add("INC_MASTER_ACTION_AT_SITE");
        tableList.add("INC_MASTER_SITE_STATUS");
        tableList.add("INC_MASTER_INDUSTRY_TYPE");

        tableList.add("RCV_MASTER_SUPPLY_STATUS");
        tableList.add("RCV_MASTER_RECOVERY_STATUS");
        tableList.add("RCV_MASTER_ANOTHER_PREMISE");
        tableList.add("RCV_MASTER_REASON_PENDING");
        tableList.add("RCV_MASTER_PREMISE_TYPE");
        tableList.add("RCV_MASTER_PREMISE_STATUS");
        tableList.add("RCV_MASTER_DEMOLISHED_BY");
        tableList.add("RCV_MASTER_CUSTOMER_STATUS");
    }
    /**
     * Declared after the method that fills it, but field initialisers run before the constructor
     * body, so the list already exists when the constructor calls populatedMasterTablelist.
     */
    ArrayList<String> tableList = new ArrayList<>();
    /**
     * Kept only to pass to Utils.writeLog when a method logs an error.
     */
    private Context context;


    /**
     * Holds the timestamp rows written by
     * insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared.
     * getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint measures whole days since them.
     */
    String CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS = "CREATE TABLE OrderDetailsINCRAndAssignedMeters("
            +"order_assigned_meters_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            +"order_assigned_meters_date_time TEXT, "
            +"order_assigned_meters_flag_status BOOLEAN"
            +")";

	/**
	 * Column names of GATEWAY_TBL_SUBMIT. They must match the column list in the submit CREATE
	 * statements of onCreate and onUpgrade, which spell the same names out literally.
	 */
	public static String STR_TABLE_SUBMIT_COL_ORDER_NO = "order_no";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS = "address";
	public static String STR_TABLE_SUBMIT_COL_ZONE = "zone";
	public static String STR_TABLE_SUBMIT_COL_LOCATION = "location";
	public static String STR_TABLE_SUBMIT_COL_JOB_STATUS = "job_status";
	public static String STR_TABLE_SUBMIT_COL_GATEWAY_NO = "gateway_no";
	public static String STR_TABLE_SUBMIT_COL_CANCELLATION_REASON = "cancellation_reason";
	public static String STR_TABLE_SUBMIT_COL_COMMUNICATION_STATUS = "communication_status";
	public static String STR_TABLE_SUBMIT_COL_PHOTO = "photo";
	public static String STR_TABLE_SUBMIT_COL_SITE_ADDRESS = "site_address";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS_ONE = "address_one";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS_TWO = "address_two";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS_THREE = "address_three";
	/**
	 * Job status master columns. id is the INTEGER PRIMARY KEY, so inserting an id that is already
	 * stored fails.
	 */
	public static String STR_TABLE_JOB_STATUS_COL_ID = "id";
	public static String STR_TABLE_JOB_STATUS_COL_JOB_STATUS = "job_status";

	public static String STR_TABLE_COMMUNICATION_STATUS_COL_ID = "id";
	public static String STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS = "communication_status";

    public static String STR_TABLE_CANCELLATION_REASON_COL_ID = "id";
    public static String STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON = "cancellation_reason";





    /**
     * The database file is not opened here. SQLiteOpenHelper opens it on the first
     * getReadableDatabase or getWritableDatabase call, running onCreate or onUpgrade first if
     * needed.
     */
    public DbhelperINCR(Context context) {

        super(context, "INCRORDERDB_WAP.db", null,DATABASE_VERSION);
        this.context = context;
        // Each instance fills its own tableList once, so creating a second helper neither shares
        // nor duplicates another instance's list.
        populatedMasterTablelist();

    }

    /**
     * Runs once, when the database file does not exist yet, and creates every table the class
     * queries. The gateway tables come first and the master lists last; no table references
     * another, so the order has no effect on the result.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // These gateway tables use id as an INTEGER PRIMARY KEY, so the ids passed to the
        // insertMaster methods must be unique or the row is not stored.
        String CREATE_TABLE_JOB_STATUS = "CREATE TABLE " + STR_TABLE_JOB_STATUS + " (id INTEGER PRIMARY KEY, job_status TEXT)";
        String CREATE_TABLE_COMMUNICATION_STATUS = "CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS + " (id INTEGER PRIMARY KEY, communication_status TEXT)";
        String CREATE_TABLE_CANCELLATION_REASON = "CREATE TABLE " + STR_TABLE_CANCELLATION_REASON + " (id INTEGER PRIMARY KEY, cancellation_reason TEXT)";
        // The submit table has an AUTOINCREMENT id and no unique order_no, so every
        // insertTblSubmit call adds a new row even for the same order.
        String CREATE_TABLE_SUBMIT = "CREATE TABLE " + STR_TABLE_SUBMIT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT, address TEXT, zone TEXT, location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT, photo TEXT, site_address TEXT, address_one TEXT, address_two TEXT, address_three TEXT)";

        db.execSQL(CREATE_TABLE_JOB_STATUS);
        db.execSQL(CREATE_TABLE_COMMUNICATION_STATUS);
        db.execSQL(CREATE_TABLE_CANCELLATION_REASON);
        db.execSQL(CREATE_TABLE_SUBMIT);

        db.execSQL(CREATE_TABLE_GATEWAY);
        db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
        db.execSQL(CREATE_TABLE_ORDERS);
        db.execSQL(CREATE_TABLE_FACEAUTH);
        db.execSQL(CREATE_TABLE_PERSON);

        db.execSQL(CREATE_TABLE_History_ORDERS);

        db.execSQL(CREATE_TABLE_WS_METER);


        // UNIQUE(sub_premises) spans the whole table, not one order. A sub-order whose premises
        // value already exists under any order is dropped on insert. sub_flag_submit and
        // sub_server_submit default to 0, so a new sub-order counts as unsent until
        // update_send_sub_order sets sub_server_submit to 1.
        String CREATE_TABLE_ORDERSUB = "CREATE TABLE sub_orders_details(sub_order_no TEXT,sub_srno TEXT,sub_application_no TEXT,sub_activity_type TEXT,sub_order_type TEXT,sub_name TEXT,sub_address TEXT,sub_customer_contact TEXT,sub_ca_number TEXT,sub_overdue_amount TEXT,sub_rate_category TEXT,sub_voltage_level TEXT,sub_service_no TEXT,sub_coid TEXT,sub_old_meter TEXT,sub_old_meter_make TEXT,sub_old_meter_size TEXT,sub_meter_no TEXT,sub_meter_make TEXT,sub_meter_reading TEXT,sub_meter_size TEXT,sub_contract TEXT,sub_premises TEXT,sub_purpose_of_supply TEXT,sub_mru TEXT,sub_mcb TEXT,sub_house_number TEXT,sub_bill_class TEXT,sub_load_hp TEXT,sub_load_kw TEXT,sub_terminal_cover TEXT,sub_type_of_premises TEXT,sub_meter_removal TEXT,sub_reason_for_pending TEXT,sub_installation TEXT,sub_installation_type TEXT,sub_existing_meter_no TEXT,sub_last_payment_done TEXT,sub_last_payment_done_date TEXT,sub_move_in_date TEXT,sub_move_out_date TEXT,sub_order_remarks TEXT,sub_cancellation_reason TEXT,sub_signature TEXT,sub_photo TEXT,sub_sub_sap_execution TEXT,sub_zbapi_message TEXT,sub_purpose_of_installation TEXT,sub_reading_at_removal TEXT,sub_nearest_meter_no TEXT,sub_ack_by TEXT,sub_flag_meter_removed TEXT,sub_flag_submit TEXT  NOT NULL DEFAULT 0,sub_server_submit TEXT  NOT NULL DEFAULT 0,UNIQUE  (sub_premises) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_TABLE_ORDERSUB);


        db.execSQL(CREATE_TABLE_UPDATE_ORDERS);

        db.execSQL(CREATE_TABLE_ASSIGNED_METERS);

        // Seals follow the meter pattern: the first row for a seal number wins, and is_used,
        // is_rejected and rejection_ack are 0/1 integers. status holds free text set by
        // addAssignedSeal, updateAssignedSeal or updateSealStatus.
        String CREATE_TABLE_ASSIGNED_SEALS = "CREATE TABLE ASSIGNED_SEALS(seal_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,UNIQUE  (seal_no) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_TABLE_ASSIGNED_SEALS);

        // ASSIGNED_MATERIALS is unique on meter_no across every type, so a GW, a NIC and a NODE
        // item can never share a number. The type column is what the GW, NIC and NODE readers
        // filter on.
        String CREATE_TABLE_ASSIGNED_MATERIALS = "CREATE TABLE ASSIGNED_MATERIALS(meter_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,type TEXT,UNIQUE  (meter_no) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_TABLE_ASSIGNED_MATERIALS);


        // Four INC masters carry order_type and activity_type: purpose of installation, reason for
        // meter removal, reason pending and action at site. getMasterData reads those two columns
        // only for these four tables, and addMasterData fills them only when given a non-empty
        // value.
        String CREATE_INC_MASTER_PURPOSE_OF_INSTL = "CREATE TABLE INC_MASTER_PURPOSE_OF_INSTL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_PURPOSE_OF_INSTL);

        String CREATE_INC_MASTER_STRUCTURE_TYPE = "CREATE TABLE INC_MASTER_STRUCTURE_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_STRUCTURE_TYPE);


        String CREATE_INC_MASTER_REASON_MTR_REMOVAL = "CREATE TABLE INC_MASTER_REASON_MTR_REMOVAL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_REASON_MTR_REMOVAL);


        String CREATE_INC_MASTER_PURPOSE_OF_SUPPLY = "CREATE TABLE INC_MASTER_PURPOSE_OF_SUPPLY(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_PURPOSE_OF_SUPPLY);

        String CREATE_RCV_MASTER_ANOTHER_PREMISE = "CREATE TABLE RCV_MASTER_ANOTHER_PREMISE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_RCV_MASTER_ANOTHER_PREMISE);


        String CREATE_INC_MASTER_LOAD_DETAILS = "CREATE TABLE INC_MASTER_LOAD_DETAILS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_LOAD_DETAILS);

        String CREATE_INC_MASTER_INSTALLATION_TYPE = "CREATE TABLE INC_MASTER_INSTALLATION_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_INSTALLATION_TYPE);

        String CREATE_INC_MASTER_CONNECTION_PURPOSE = "CREATE TABLE INC_MASTER_CONNECTION_PURPOSE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_CONNECTION_PURPOSE);

        String CREATE_INC_MASTER_CANCELLATION_REASON = "CREATE TABLE INC_MASTER_CANCELLATION_REASON(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_CANCELLATION_REASON);

        String CREATE_INC_MASTER_ABNORMALITIES = "CREATE TABLE INC_MASTER_ABNORMALITIES(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_ABNORMALITIES);


        String CREATE_INC_MASTER_PENDING = "CREATE TABLE INC_MASTER_REASON_PENDING(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_PENDING);


        String CREATE_INC_MASTER_ACTIVITY_AT_SITE = "CREATE TABLE INC_MASTER_ACTIVITY_ON_SITE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_ACTIVITY_AT_SITE);

        String CREATE_INC_MASTER_REJECTION_METER = "CREATE TABLE INC_MASTER_REJECTION_METER(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_REJECTION_METER);

        String CREATE_INC_MASTER_REJECTION_SEAL = "CREATE TABLE INC_MASTER_REJECTION_SEAL(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_REJECTION_SEAL);

        String CREATE_INC_MASTER_ACTION_AT_SITE = "CREATE TABLE INC_MASTER_ACTION_AT_SITE(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_INC_MASTER_ACTION_AT_SITE);

        db.execSQL(CREATE_INC_MASTER_SITE_STATUS);

        db.execSQL(CREATE_INC_MASTER_INDUSTRY_TYPE);

        // These RCV masters are plain id and data tables; RCV_MASTER_REASON_PENDING, created from
        // its field on the line after, is the only RCV table with extra columns.
        db.execSQL("CREATE TABLE RCV_MASTER_SUPPLY_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_RECOVERY_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
        db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_DEMOLISHED_BY(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_CUSTOMER_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");

    }

	/**
	 * Ignores oldVersion and newVersion: every upgrade drops and recreates the whole schema, so no
	 * local data survives it. Each CREATE below follows a DROP IF EXISTS of the same table. This
	 * matters because SQLiteOpenHelper runs this method inside one transaction, and a CREATE of an
	 * existing table would throw, roll the upgrade back and leave the stored version unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The gateway, face, history, materials and WS meter tables are dropped first, so the
		// creates just below and further down start from empty tables.
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_JOB_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_COMMUNICATION_STATUS);
		db.execSQL("DROP TABLE IF EXISTS face_auth");
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_CANCELLATION_REASON);
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_GATEWAY_NO);
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_SUBMIT);

		db.execSQL("DROP TABLE IF EXISTS " + "HistoryOrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_MATERIALS");
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_WS_METER);

		db.execSQL("DROP TABLE IF EXISTS "
				+ "OrderDetailsINCRAndAssignedMeters");

		// Recreated right after the drops above, so the timestamp table starts empty. The next
		// getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint call therefore writes a fresh
		// stamp and reports 0.
		db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_WS_METER);
		db.execSQL(CREATE_TABLE_GATEWAY);

		db.execSQL("CREATE TABLE " + STR_TABLE_JOB_STATUS + " (id INTEGER PRIMARY KEY, "
				+ "job_status TEXT)");
		db.execSQL("CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS+ " (id INTEGER PRIMARY KEY, "
				+ "communication_status TEXT)");
		db.execSQL("CREATE TABLE " + STR_TABLE_CANCELLATION_REASON+ " (id INTEGER PRIMARY KEY, "
				+ "cancellation_reason TEXT)");
		db.execSQL("CREATE TABLE " + STR_TABLE_SUBMIT
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT, address TEXT, zone TEXT, location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT, photo TEXT, site_address TEXT, address_one TEXT, address_two TEXT, address_three TEXT)");

		// Second group of drops. The orders, meters, saved updates and the three masters built
		// from fields must be gone before their CREATE statements just below and at the end of the
		// method.
		db.execSQL("DROP TABLE IF EXISTS " + "OrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_METERS");
		db.execSQL("DROP TABLE IF EXISTS " + "UpdateOrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_REASON_PENDING");
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_SITE_STATUS");
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_INDUSTRY_TYPE");

		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_ORDERS);
		db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
		db.execSQL(CREATE_TABLE_FACEAUTH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HELPER_PERSON);
		db.execSQL(CREATE_TABLE_PERSON);

		// This CREATE text is a copy of the one in onCreate. A column added to sub_orders_details
		// must be added to both strings, or upgraded and fresh installs end up with different
		// tables.
		db.execSQL("DROP TABLE IF EXISTS " + "sub_orders_details");
		db.execSQL("CREATE TABLE sub_orders_details(sub_order_no TEXT,sub_srno TEXT,sub_application_no TEXT,sub_activity_type TEXT,sub_order_type TEXT,sub_name TEXT,sub_address TEXT,sub_customer_contact TEXT,sub_ca_number TEXT,sub_overdue_amount TEXT,sub_rate_category TEXT,sub_voltage_level TEXT,sub_service_no TEXT,sub_coid TEXT,sub_old_meter TEXT,sub_old_meter_make TEXT,sub_old_meter_size TEXT,sub_meter_no TEXT,sub_meter_make TEXT,sub_meter_reading TEXT,sub_meter_size TEXT,sub_contract TEXT,sub_premises TEXT,sub_purpose_of_supply TEXT,sub_mru TEXT,sub_mcb TEXT,sub_house_number TEXT,sub_bill_class TEXT,sub_load_hp TEXT,sub_load_kw TEXT,sub_terminal_cover TEXT,sub_type_of_premises TEXT,sub_meter_removal TEXT,sub_reason_for_pending TEXT,sub_installation TEXT,sub_installation_type TEXT,sub_existing_meter_no TEXT,sub_last_payment_done TEXT,sub_last_payment_done_date TEXT,sub_move_in_date TEXT,sub_move_out_date TEXT,sub_order_remarks TEXT,sub_cancellation_reason TEXT,sub_signature TEXT,sub_photo TEXT,sub_sub_sap_execution TEXT,sub_zbapi_message TEXT,sub_purpose_of_installation TEXT,sub_reading_at_removal TEXT,sub_nearest_meter_no TEXT,sub_ack_by TEXT,sub_flag_meter_removed TEXT,sub_flag_submit TEXT  NOT NULL DEFAULT 0,sub_server_submit TEXT  NOT NULL DEFAULT 0,UNIQUE  (sub_premises) ON CONFLICT IGNORE )");
		
		db.execSQL(CREATE_TABLE_UPDATE_ORDERS);
		db.execSQL(CREATE_TABLE_History_ORDERS);
		// ASSIGNED_METERS was already rebuilt a few lines up; dropping and creating it again here
		// leaves the same empty table.
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_METERS");
		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_SEALS");
		db.execSQL("CREATE TABLE ASSIGNED_SEALS(seal_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,UNIQUE  (seal_no) ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_MATERIALS");
		db.execSQL("CREATE TABLE ASSIGNED_MATERIALS(meter_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,type TEXT,UNIQUE  (meter_no) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_PURPOSE_OF_INSTL");
		db.execSQL("CREATE TABLE INC_MASTER_PURPOSE_OF_INSTL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_STRUCTURE_TYPE");
		db.execSQL("CREATE TABLE INC_MASTER_STRUCTURE_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_REASON_MTR_REMOVAL");
		db.execSQL("CREATE TABLE INC_MASTER_REASON_MTR_REMOVAL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		// INC_MASTER_PURPOSE_OF_SUPPLY is dropped here but only created after
		// RCV_MASTER_ANOTHER_PREMISE. The two tables are independent, so splitting the steps has
		// no effect.
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_PURPOSE_OF_SUPPLY");
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_ANOTHER_PREMISE");
		db.execSQL("CREATE TABLE RCV_MASTER_ANOTHER_PREMISE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("CREATE TABLE INC_MASTER_PURPOSE_OF_SUPPLY(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_LOAD_DETAILS");
		db.execSQL("CREATE TABLE INC_MASTER_LOAD_DETAILS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_INSTALLATION_TYPE");
		db.execSQL("CREATE TABLE INC_MASTER_INSTALLATION_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_CONNECTION_PURPOSE");
		db.execSQL("CREATE TABLE INC_MASTER_CONNECTION_PURPOSE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_CANCELLATION_REASON");
		db.execSQL("CREATE TABLE INC_MASTER_CANCELLATION_REASON(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_ABNORMALITIES");
		db.execSQL("CREATE TABLE INC_MASTER_ABNORMALITIES(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_REASON_PENDING");
		db.execSQL("CREATE TABLE INC_MASTER_REASON_PENDING(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_ACTIVITY_ON_SITE");
		db.execSQL("CREATE TABLE INC_MASTER_ACTIVITY_ON_SITE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_REJECTION_METER");
		db.execSQL("CREATE TABLE INC_MASTER_REJECTION_METER(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_REJECTION_SEAL");
		db.execSQL("CREATE TABLE INC_MASTER_REJECTION_SEAL(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_ACTION_AT_SITE");
		db.execSQL("CREATE TABLE INC_MASTER_ACTION_AT_SITE(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL(CREATE_INC_MASTER_SITE_STATUS);
		
		db.execSQL(CREATE_INC_MASTER_INDUSTRY_TYPE);
		//RCV MASTERS
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_SUPPLY_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_SUPPLY_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_RECOVERY_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_RECOVERY_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_REASON_PENDING");
		db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_PREMISE_TYPE");
		db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_PREMISE_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_DEMOLISHED_BY");
		db.execSQL("CREATE TABLE RCV_MASTER_DEMOLISHED_BY(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_CUSTOMER_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_CUSTOMER_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
	}

	// updating the value of the view flag of an order
	public void update_view_flag_order(String ord_no) {
		// Writes the text 1 into view_flag. The outcome is only logged, so the caller cannot tell
		// whether the order existed.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("view_flag", "1");

		// updating row
		int i = db.update("OrderDetailsINCR", values, "order_no" + " =?",
				new String[] { ord_no });
		if (i > 0) {
			Log.i("updated", "view flag of order number" + ord_no);
		} else {
			Log.i("not updated", "view flag of order number" + ord_no);
		}

	}

	// storing the date & time when an order is confirmed; null if no row was updated
	public String update_confirmOrder(String ord_no) {
		// The time comes from the device clock in the default locale and time zone, in the same
		// pattern Add_Updated_Orders uses for mobile_transactio_date. getOrderConfirmDate reads
		// the value back.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date = (sdf.format(c.getTime()));

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("confirm_order_date_time", date);

		// updating row
		int i = db.update("OrderDetailsINCR", values, "order_no" + " =?",
				new String[] { ord_no });
		if (i > 0) {
			Log.i("updated", "view flag of order number" + ord_no);
		} else {
			Log.i("not updated", "view flag of order number" + ord_no);
			// Returning null instead of the time tells the caller that no order with this number
			// was found.
			date = null;
		}

		return date;
	}

	/**
	 * Stamps job_started_date_time with the current dd/MM/yyyy HH:mm:ss time and returns it, or
	 * returns null when no order row matched. getJobStartedDate reads the value back.
	 */
	public String updateJobStartedTime(String ord_no){
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date = (sdf.format(c.getTime()));

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("job_started_date_time", date);

		// updating row
		int i = db.update("OrderDetailsINCR", values, "order_no" + " =?",
				new String[] { ord_no });
		if (i > 0) 
			return date;
		else
			return null;
		
}

	// updating the value of update flag when order is updated
	public Boolean update_flag_order(String ord_no) {
		// Setting updateflag to 1 removes the order from every updateflag = 0 query, such as the
		// dashboard, the pending count and the INC count, and adds it to getSubmittedOrderNumbers.
		// Returns true only when a row changed.
		Boolean b = false;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("updateflag", "1");

		// The order number is already a String, so String.valueOf only changes a null into the
		// text null, which matches no order.
		int i = db.update("OrderDetailsINCR", values, "order_no" + " =?",
				new String[] { String.valueOf(ord_no) });
		if (i > 0) {
			Log.i("updated", "Update Flag of order number" + ord_no);
			b = true;
		} else {
			Log.i("not updated", "Update flag of order number" + ord_no);
			b = false;
		}
		return b;
	}

	// updating the value of send flag of an updated order
	public Boolean update_send_order(String ord_no) {
		// Sets sendflag to 1 on the saved update. The order then leaves getSendOrderList,
		// getPendingOrdersList and getPhotos, which look for sendflag 0, and joins the attended
		// and submitted lists, which look for 1.
		Boolean b = false;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("sendflag", "1");

		int i = db.update("UpdateOrderDetailsINCR", values, "order_no" 
				+ " =?", new String[] { String.valueOf(ord_no) });
		
		if (i > 0) {
			Log.i("updated", "Send Flag of order number" + ord_no);
			b = true;
		} else {
			Log.i("not updated", "Send flag of order number" + ord_no);
			b = false;
		}
		return b;
	}

	//sub orders
	public Boolean update_send_sub_order(String OrderNo,String premises) {
		// A sub-order is matched on both its premises and its parent order number. Once
		// sub_server_submit is 1, it no longer appears in getSubOrderData or in the unsent count
		// of isSubOrdersSubmited.
		Boolean b = false;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("sub_server_submit", "1");

		int i = db.update("sub_orders_details", values, "sub_premises" + " =? AND "+ "sub_order_no"
				+ " =?", new String[] { String.valueOf(premises),OrderNo });
		if (i > 0) {
			Log.i("updated", "Send Flag of order number" + premises);
			b = true;
		} else {
			Log.i("not updated", "Send flag of order number" + premises);
			b = false;
		}
		return b;
	}

	// optional columns are only set when the value is present and not "anyType{}"
	public void addMasterData(String TABLE, String ID, String DATA,
			String ORDER_TYPE, String ACTIVITY_TYPE, String ACTIVITY_CODE,
			String FLAG_DATE_VISIBLE, String MAX_NO_OF_DAYS) {
		// id and data are always written. A null id still inserts, because a UNIQUE constraint
		// allows several NULLs, while a repeated non-null id is dropped by ON CONFLICT IGNORE.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", ID);
		values.put("data", DATA);
		// Each optional column is left out when it is null, empty or the literal anyType{}, so the
		// row keeps NULL there. A column is written only when a value is supplied, and a value
		// passed for a table without that column makes the insert fail. Only
		// RCV_MASTER_REASON_PENDING has activity_code, flag_date_visible and max_no_of_days.
		if (ORDER_TYPE != null 
				&& !ORDER_TYPE.isEmpty()
				&& !ORDER_TYPE.equals("anyType{}"))
			values.put("order_type", ORDER_TYPE);
		if (ACTIVITY_TYPE != null
				&& !ACTIVITY_TYPE.isEmpty()
				&& !ACTIVITY_TYPE.equals("anyType{}"))
			values.put("activity_type", ACTIVITY_TYPE);
		if (ACTIVITY_CODE != null && !ACTIVITY_CODE.isEmpty()
				&& !ACTIVITY_CODE.equals("anyType{}"))
			values.put("activity_code", ACTIVITY_CODE);
		if (FLAG_DATE_VISIBLE != null
				&& !FLAG_DATE_VISIBLE.isEmpty()
				&& !FLAG_DATE_VISIBLE.equals("anyType{}"))
			values.put("flag_date_visible", FLAG_DATE_VISIBLE);
		if (MAX_NO_OF_DAYS != null
				&& !MAX_NO_OF_DAYS.isEmpty()
				&& !MAX_NO_OF_DAYS.equals("anyType{}"))
			values.put("max_no_of_days", MAX_NO_OF_DAYS);
		// The table name is used as given, so it must name one of the existing master tables.
		// db.insert reports a failure by returning -1 rather than throwing, so the catch is
		// reached only by other errors.
		try {
			db.insert(TABLE, null, values);

		} catch (Exception E) {
			Log.i("Error", E.toString());
		}
	}
	
	//sub orders
	public void addSubOrderDetails(String ORDER_NUMBER,String ORDER_TYPE, String ACTIVITY_TYPE,String NAME, String ADDRESS, 
			String MRU,String CA_NUMBER,String SERVICE_NO,String CUSTOMER_CONTACT,String CONTRACT,String VOLTAGE_LEVEL
			,String PREMISES,String RATE_CATEGORY,String OVERDUE_AMOUNT,String PAYMENT_DONE_DATE,String INSTALLATION_TYPE,
			String CO_ID,String BILL_CLASS,String LOAD_HP,String LOAD_KW,String HOUSE_NO,String SRNO) {
		// Inserts one sub-order. Fields not passed here, such as meter number, terminal cover,
		// readings and photo, start as NULL, which getPendingSubOrderCount and
		// getPendingFlatNoOfSubOrders read as not yet worked.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sub_order_no", ORDER_NUMBER);
		values.put("sub_order_type", ORDER_TYPE);
		values.put("sub_activity_type", ACTIVITY_TYPE);
		values.put("sub_name", NAME);
		values.put("sub_address", ADDRESS);
		values.put("sub_mru", MRU);
		values.put("sub_ca_number", CA_NUMBER);
		values.put("sub_service_no", SERVICE_NO);
		values.put("sub_customer_contact", CUSTOMER_CONTACT);
		values.put("sub_contract", CONTRACT);
		values.put("sub_voltage_level", VOLTAGE_LEVEL);
		// sub_premises is the table-wide unique key, so a sub-order with a premises value already
		// stored is silently dropped.
		values.put("sub_premises", PREMISES);
		values.put("sub_rate_category", RATE_CATEGORY);
		values.put("sub_overdue_amount", OVERDUE_AMOUNT);
		values.put("sub_last_payment_done_date", PAYMENT_DONE_DATE);
		values.put("sub_installation_type", INSTALLATION_TYPE);
		values.put("sub_coid", CO_ID);
		values.put("sub_bill_class", BILL_CLASS);
		values.put("sub_load_hp", LOAD_HP);
		values.put("sub_load_kw", LOAD_KW);
		values.put("sub_house_number", HOUSE_NO);
		values.put("sub_srno", SRNO);
		try {
			db.insert("sub_orders_details", null, values);

		} catch (Exception E) {
			Log.i("Error", E.toString());
		}
	}

    /**
     * Builds a map from each master table name in tableList to its dropdown entries, sorted by the
     * data text. A table whose query throws is missing from the map, rather than present with only
     * the placeholder, so callers cannot assume every key exists.
     */
    public HashMap<String, List<MasterModel>> getMasterData()
    {

        HashMap<String, List<MasterModel>> master_data = new HashMap<String, List<MasterModel>>();
        // Iterates by index so the current table name can be tested against the special cases
        // below for every row.
        for (int i = 0; i < tableList.size(); i++) {
            try {
                // Sorting is by display text, not by id. Rows (2, Beta) and (1, Alpha) give
                // --Select--, Alpha, Beta.
                String query = "SELECT * FROM " + tableList.get(i)+ " ORDER BY data";
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery(query, null);
                List<MasterModel> master_list = new ArrayList<MasterModel>();
                // The placeholder with id 0 always comes first, so position 0 of any dropdown
                // built from this list means nothing was chosen. A table with no rows still yields
                // this one entry.
                master_list.add(new MasterModel("0", "--Select--", false));

                /** looping through all rows and adding to list */
                if (cursor.moveToFirst()) {
                    do {

                        /** Adding dropdown data to list */
                        if (tableList.get(i).equals("INC_MASTER_REASON_PENDING")
                                || tableList.get(i).equals(
                                "INC_MASTER_ACTION_AT_SITE")) {
                            master_list.add(new MasterModel(cursor.getString(cursor
                                    .getColumnIndex("id")), cursor.getString(cursor
                                    .getColumnIndex("data")), cursor.getString(cursor
                                    .getColumnIndex("order_type")), cursor
                                    .getString(cursor
                                            .getColumnIndex("activity_type"))));
                        } else if (tableList.get(i).equals(
                                "RCV_MASTER_REASON_PENDING")) {
                            // order_type is passed as an empty string because this table has no
                            // such column. The three extra values exist only in
                            // RCV_MASTER_REASON_PENDING.
                            master_list.add(new MasterModel(cursor.getString(cursor
                                    .getColumnIndex("id")), cursor.getString(cursor
                                    .getColumnIndex("data")), "", cursor
                                    .getString(cursor
                                            .getColumnIndex("activity_type")),cursor
                                    .getString(cursor.getColumnIndex("activity_code")),
                                    cursor.getString(cursor.getColumnIndex("flag_date_visible")),
                                    cursor.getString(cursor.getColumnIndex("max_no_of_days"))));
                        } else if (tableList.get(i).equals(
                                "INC_MASTER_REASON_MTR_REMOVAL")
                                || tableList.get(i).equals(
                                "INC_MASTER_PURPOSE_OF_INSTL")) {
                            // These two tables use the constructor that takes a true flag followed
                            // by order_type and activity_type.
                            master_list.add(new MasterModel(cursor.getString(cursor
                                    .getColumnIndex("id")), cursor.getString(cursor
                                    .getColumnIndex("data")), true, cursor
                                    .getString(cursor
                                            .getColumnIndex("order_type")), cursor
                                    .getString(cursor
                                            .getColumnIndex("activity_type"))));
                        } else {

                            // The earlier branch already took INC_MASTER_REASON_MTR_REMOVAL and
                            // INC_MASTER_PURPOSE_OF_INSTL, so this boolean is true here only for
                            // INC_MASTER_INSTALLATION_TYPE and INC_MASTER_PURPOSE_OF_SUPPLY. Every
                            // other table gets false.
                            master_list.add(new MasterModel(cursor.getString(cursor
                                    .getColumnIndex("id")), cursor.getString(cursor
                                    .getColumnIndex("data")), tableList.get(i)
                                    .equals("INC_MASTER_REASON_MTR_REMOVAL")
                                    || tableList.get(i).equals(
                                    "INC_MASTER_PURPOSE_OF_INSTL")
                                    || tableList.get(i).equals(
                                    "INC_MASTER_INSTALLATION_TYPE")
                                    || tableList.get(i).equals(
                                    "INC_MASTER_PURPOSE_OF_SUPPLY")));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // The list is put only after the whole table has been read, so a failure part way
                // through leaves no partial list for that table.
                master_data.put(tableList.get(i), master_list);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return master_data;
    }
    /**
     * Inserts one downloaded order with order_rcvd set to today as dd-MM-yyyy, the form that
     * setAuthFlagBySort and getCountAllowFlagOrder match with LIKE. The workorder argument goes
     * into work_centre and ADDRESS goes into depot_address. A duplicate order_no is dropped by the
     * table's ignore rule, so the stored row keeps its old values and flags.
     */
    public void addOrders(String ord_no, String order_type,
						  String activity_type, String planner_grp, String name, String contact_no,
						  String p_address, String c_address, String mru_no, String ccc,
						  String application_no, String lec_name, String lec_no,
						  String no_meter_for_lighting, String no_of_premises,
						  String no_of_meter_for_powers, String applied_load_in_kw,
						  String rate_category, String overdue_amount, String prev_reading,
						  String old_meter_no, String old_meter_size, String old_meter_make,
						  String hologram_seal_no, String date, String contract_account,
						  String coid, String sap_coid, String meter_no,
						  String lastpayment_dtae, String last_payment_amount,
						  String last_periodic_reading, String old_meter_removal_date,
						  String priority, String discdoc, String contract,
						  String installation, String disc_date, String disc_reading,
						  String disc_latitude, String disc_longitude, String hp,
						  String order_remarks, String applied_tariff, String meter_no2,
						  String meter_make2, String meter_size2, String last_rdg2,
						  String mr_note2, String required_meter_phase, String gis_priority,
						  String old_meter_type, String orderOnHold, String payment_history,
						  String PROBLEM_CODE, String MULTIMTR_FLAG,
						  String PREV_NOTIFICATION, String ORDER_DISTANCE,
						  String DEPOT_NAME, String ADDRESS, String METER_MAKE,
						  String METER_TYPE, String workorder, String currbal,
						  String securitydeposit, String AllowFaceAuth,
						  String PH1_MTR, String PH3_MTR)
	{
		// Get Current Date
		String current_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
		// Add order
		SQLiteDatabase db = this.getWritableDatabase();

		// CUSTOM_POSITION is the number of orders not yet updated
		int CUSTOM_POSITION = 0;
		// Counted before the insert, so the new order's position equals the number of orders
		// already waiting. With three unattended orders stored, the new one gets CUSTOM_POSITION
		// 3, which makes positions 0-based in arrival order. Any updateflag other than '1' counts
		// as waiting.
		String selectQuery = "select count(*) AS Count from OrderDetailsINCR where updateflag != '1'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				// count(*) returns exactly one row, so this loop body runs once.
				CUSTOM_POSITION = Integer.parseInt(cursor.getString(0));
			} while (cursor.moveToNext());
		}

		/* Insert data into OrderDetailsINCR table */
		ContentValues values = new ContentValues();
		values.put("order_no", ord_no);
		values.put("order_type", order_type);
		values.put("activity_type", activity_type);
		values.put("planner_grp", planner_grp);
		values.put("name", name);
		values.put("contact_no", contact_no);
		values.put("p_address", p_address);
		values.put("c_address", c_address);
		values.put("mru_no", mru_no);
		values.put("ccc", ccc);
		values.put("application_no", application_no);
		values.put("lec_name", lec_name);
		values.put("lec_no", lec_no);
		values.put("no_meter_for_lighting", no_meter_for_lighting);
		values.put("no_of_premises", no_of_premises);
		values.put("no_of_meter_for_powers", no_of_meter_for_powers);
		values.put("applied_load_in_kw", applied_load_in_kw);
		values.put("rate_category", rate_category);
		values.put("overdue_amount", overdue_amount);
		values.put("prev_reading", prev_reading);
		values.put("old_meter_no", old_meter_no);
		values.put("old_meter_size", old_meter_size);
		values.put("old_meter_make", old_meter_make);
		values.put("hologram_seal_no", hologram_seal_no);
		values.put("date", date);
		values.put("contract_account", contract_account);
		values.put("coid", coid);
		values.put("sap_coid", sap_coid);
		values.put("meter_no", meter_no);
		values.put("lastpayment_dtae", lastpayment_dtae);
		values.put("last_payment_amount", last_payment_amount);
		values.put("last_periodic_reading", last_periodic_reading);
		values.put("old_meter_removal_date", old_meter_removal_date);
		// The receipt day uses dashes (dd-MM-yyyy), while the confirm and job-start stamps use
		// slashes. Any query that matches on order_rcvd must use the dashed form.
		values.put("order_rcvd", current_date);
		values.put("priority", priority);
		values.put("discdoc", discdoc);
		values.put("contract", contract);
		values.put("installation", installation);
		values.put("disc_date", disc_date);
		values.put("disc_reading", disc_reading);
		values.put("disc_latitude", disc_latitude);
		values.put("disc_longitude", disc_longitude);
		values.put("hp", hp);
		values.put("order_remarks", order_remarks);
		values.put("applied_tariff", applied_tariff);
		values.put("meter_no2", meter_no2);
		values.put("meter_make2", meter_make2);
		values.put("meter_size2", meter_size2);
		values.put("last_rdg2", last_rdg2);
		values.put("mr_note2", mr_note2);
		values.put("required_meter_phase", required_meter_phase);
		values.put("gis_priority", gis_priority);
		values.put("old_meter_type", old_meter_type);
		// hold_flag is NOT NULL, so a null orderOnHold makes the insert fail and the order is not
		// stored. getAllOrders and getDashOrders treat only the exact text 1 as on hold.
		values.put("hold_flag", orderOnHold);
		values.put("payment_history", payment_history);
		values.put("problem_code", PROBLEM_CODE);
		values.put("multimtr_flag", MULTIMTR_FLAG);
		values.put("prev_notification", PREV_NOTIFICATION);
		values.put("ORDER_DISTANCE", ORDER_DISTANCE);
		values.put("depot_name", DEPOT_NAME);
		values.put("depot_address", ADDRESS);
		values.put("meter_make", METER_MAKE);
		values.put("meter_type", METER_TYPE);
		// work_centre is what getWork_Centre returns and what getAssignedMeter may filter stock
		// meters by.
		values.put("work_centre", workorder);
		values.put("curr_dun_bal", currbal);
		values.put("security_deposit", securitydeposit);
		values.put("ALLOW_FACE_AUTH", AllowFaceAuth);
		// Stored as text in an INTEGER column. SQLite's integer affinity turns a numeric string
		// such as 3 back into the integer that getInt reads in the list methods.
		values.put("CUSTOM_POSITION", String.valueOf(CUSTOM_POSITION));
		values.put("PH1_MTR", PH1_MTR);
		values.put("PH3_MTR", PH3_MTR);
		try
		{
			// db.insert reports constraint failures by returning -1 instead of throwing. A
			// duplicate order number or a NULL hold_flag therefore ends quietly here, and the
			// catch is reached only by other errors.
			db.insert("OrderDetailsINCR", null, values);
		}
		catch (Exception e)
		{
			Log.i("Error", e.toString());
		}
		// Closing the connection means the next getWritableDatabase call, in this or any other
		// method, reopens it.
		db.close();
	}
	// Saves the SAP send/error flags and the error message (sap_zbapi_message) of an order.
	public void update_submitted_order_error(String order_no, String sap_send_flag, String sap_error_flag, String sap_zbapi_message)
	{
		// Writes the two flags and the message together. The log line appears only when an order
		// row matched, and nothing is returned, so a missing order goes unnoticed by the caller.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sap_send_flag", sap_send_flag);
		values.put("sap_error_flag", sap_error_flag);
		values.put("sap_zbapi_message", sap_zbapi_message);
		try
		{
			// Bound parameters keep a quote in the order number from changing the where clause.
			if (db.update("OrderDetailsINCR", values, "order_no = ?", new String[]{order_no}) > 0)
				Log.i(TAG, String.format("Updated submitted order error of %s with ERROR MESSAGE = %s", order_no, sap_zbapi_message));
		}
		catch (Exception e)
		{
			Log.i("Error", e.toString());
		}
		db.close();
	}
	// Getting All Orders
	public List<IncRecovery> getAllOrders()
	{
		// Returns every order, attended or not, sorted by priority. Unlike getDashOrders, no flag
		// filter is applied.
		List<IncRecovery> processed_orders = new ArrayList<IncRecovery>();
		// priority is TEXT, so the sort is by characters: 10 comes before 2, and NULL priorities
		// come first.
		String selectQuery = "SELECT * FROM OrderDetailsINCR ORDER BY priority";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Each row maps to IncRecovery in the constructor's positional order. planner_grp and
			// meter_no are each passed twice, so a change to the constructor must keep both
			// positions. hold_flag becomes true only for the exact text 1.
			do {
				// Adding order to list
				processed_orders.add(new IncRecovery(cursor.getString(cursor.getColumnIndex("order_no")),
						cursor.getString(cursor.getColumnIndex("meter_no")),
						cursor.getString(cursor.getColumnIndex("overdue_amount")),
						cursor.getString(cursor.getColumnIndex("name")),
						cursor.getString(cursor.getColumnIndex("priority")),
						cursor.getString(cursor.getColumnIndex("planner_grp")),
						cursor.getString(cursor.getColumnIndex("order_type")),
						cursor.getString(cursor.getColumnIndex("activity_type")),
						cursor.getString(cursor.getColumnIndex("p_address")),
						cursor.getString(cursor.getColumnIndex("order_rcvd")),
						cursor.getString(cursor.getColumnIndex("mru_no")),
						cursor.getString(cursor.getColumnIndex("coid")),
						cursor.getString(cursor.getColumnIndex("sap_coid")),
						cursor.getString(cursor.getColumnIndex("planner_grp")),
						cursor.getString(cursor.getColumnIndex("contact_no")),
						cursor.getString(cursor.getColumnIndex("disc_latitude")),
						cursor.getString(cursor.getColumnIndex("disc_longitude")),
						cursor.getString(cursor.getColumnIndex("ccc")),
						cursor.getString(cursor.getColumnIndex("sap_send_flag")),
						cursor.getString(cursor.getColumnIndex("sap_error_flag")),
						cursor.getString(cursor.getColumnIndex("sap_zbapi_message")),
						cursor.getString(cursor.getColumnIndex("date")),
						cursor.getString(cursor.getColumnIndex("gis_priority")),
						cursor.getString(cursor.getColumnIndex("prev_reading")),
						cursor.getString(cursor.getColumnIndex("payment_history")),
						cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"),
						cursor.getString(cursor.getColumnIndex("problem_code")),
						cursor.getString(cursor.getColumnIndex("multimtr_flag")),
						cursor.getString(cursor.getColumnIndex("prev_notification")),
						cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),
						cursor.getString(cursor.getColumnIndex("meter_no")),
						cursor.getString(cursor.getColumnIndex("meter_make")),
						cursor.getString(cursor.getColumnIndex("meter_type")),
						cursor.getString(cursor.getColumnIndex("old_meter_type")),
						cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),
						cursor.getString(cursor.getColumnIndex("contract_account")),
						cursor.getInt(cursor.getColumnIndex("CUSTOM_POSITION")),
						cursor.getString(cursor.getColumnIndex("PRINT_DATE")),
						cursor.getString(cursor.getColumnIndex("curr_dun_bal"))
				));
			} while (cursor.moveToNext());
		}
		// Return all orders list
		cursor.close();
		return processed_orders;
	}
	// Getting Particular Order
	public OrderDataDetails getSpecificOrder(String iorder_no, String updateflag)
	{
		// Stays null when no row has both the order number and the given updateflag. For example,
		// asking with updateflag 0 for an order already marked 1 returns null.
		OrderDataDetails orders = null;
		SQLiteDatabase db = this.getWritableDatabase();
		// Matching on updateflag as well lets a caller fetch an order only while it is in the
		// expected state. The compare is on text, so 0 and 1 must be passed as strings.
		Cursor cursor = db.query("OrderDetailsINCR", null, "order_no=? AND updateflag=?", new String[]{iorder_no, updateflag}, null, null, null);

		// looping through all rows, the last match is kept
		if (cursor.moveToFirst()) {
			do {
				// The last matching row is kept. With order_no unique there is at most one, so the
				// loop body runs once or not at all.
				orders = new OrderDataDetails(cursor.getString(cursor.getColumnIndex("order_no")),
						cursor.getString(cursor.getColumnIndex("order_type")),
						cursor.getString(cursor.getColumnIndex("activity_type")),
						cursor.getString(cursor.getColumnIndex("planner_grp")),
						cursor.getString(cursor.getColumnIndex("name")),
						cursor.getString(cursor.getColumnIndex("contact_no")),
						cursor.getString(cursor.getColumnIndex("p_address")),
						cursor.getString(cursor.getColumnIndex("c_address")),
						cursor.getString(cursor.getColumnIndex("mru_no")),
						cursor.getString(cursor.getColumnIndex("ccc")),
						cursor.getString(cursor.getColumnIndex("application_no")),
						cursor.getString(cursor.getColumnIndex("lec_name")),
						cursor.getString(cursor.getColumnIndex("lec_no")),
						cursor.getString(cursor.getColumnIndex("no_meter_for_lighting")),
						cursor.getString(cursor.getColumnIndex("no_of_premises")),
						cursor.getString(cursor.getColumnIndex("no_of_meter_for_powers")),
						cursor.getString(cursor.getColumnIndex("applied_load_in_kw")),
						cursor.getString(cursor.getColumnIndex("rate_category")),
						cursor.getString(cursor.getColumnIndex("prev_reading")),
						cursor.getString(cursor.getColumnIndex("old_meter_no")),
						cursor.getString(cursor.getColumnIndex("old_meter_size")),
						cursor.getString(cursor.getColumnIndex("old_meter_make")),
						cursor.getString(cursor.getColumnIndex("hologram_seal_no")),
						cursor.getString(cursor.getColumnIndex("overdue_amount")),
						cursor.getString(cursor.getColumnIndex("nearest_meter_no")),
						cursor.getString(cursor.getColumnIndex("nearest_consumer_no")),
						cursor.getString(cursor.getColumnIndex("date")),
						cursor.getString(cursor.getColumnIndex("contract_account")),
						cursor.getString(cursor.getColumnIndex("coid")),
						cursor.getString(cursor.getColumnIndex("sap_coid")),
						cursor.getString(cursor.getColumnIndex("meter_no")),
						cursor.getString(cursor.getColumnIndex("lastpayment_dtae")),
						cursor.getString(cursor.getColumnIndex("last_payment_amount")),
						cursor.getString(cursor.getColumnIndex("last_periodic_reading")),
						cursor.getString(cursor.getColumnIndex("old_meter_removal_date")),
						cursor.getString(cursor.getColumnIndex("order_rcvd")),
						cursor.getString(cursor.getColumnIndex("confirm_order_date_time")),
						cursor.getString(cursor.getColumnIndex("priority")),
						cursor.getString(cursor.getColumnIndex("discdoc")),
						cursor.getString(cursor.getColumnIndex("contract")),
						cursor.getString(cursor.getColumnIndex("installation")),
						cursor.getString(cursor.getColumnIndex("disc_date")),
						cursor.getString(cursor.getColumnIndex("disc_reading")),
						cursor.getString(cursor.getColumnIndex("hp")),
						cursor.getString(cursor.getColumnIndex("order_remarks")),
						cursor.getString(cursor.getColumnIndex("applied_tariff")),
						cursor.getString(cursor.getColumnIndex("meter_no2")),
						cursor.getString(cursor.getColumnIndex("meter_make2")),
						cursor.getString(cursor.getColumnIndex("meter_size2")),
						cursor.getString(cursor.getColumnIndex("last_rdg2")),
						cursor.getString(cursor.getColumnIndex("mr_note2")),
						cursor.getString(cursor.getColumnIndex("disc_latitude")),
						cursor.getString(cursor.getColumnIndex("disc_longitude")),
						cursor.getString(cursor.getColumnIndex("gis_priority")),
						cursor.getString(cursor.getColumnIndex("old_meter_type")),
						cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),
						cursor.getString(cursor.getColumnIndex("PH1_MTR")),
						cursor.getString(cursor.getColumnIndex("PH3_MTR")),
						cursor.getString(cursor.getColumnIndex("curr_dun_bal")),
						cursor.getString(cursor.getColumnIndex("ALLOW_FLAG")),
						cursor.getString(cursor.getColumnIndex("work_centre")),
						cursor.getString(cursor.getColumnIndex("depot_name"))
				);

			} while (cursor.moveToNext());
		}
		// return the order, or null if none matched
		cursor.close();
		return orders;
	}


    //Get the not yet updated orders, sorted according to the planner group
    public List<IncRecovery> getDashOrders(String PLANNER_GRP, boolean showOnlyPriorityOrders, int MAX_PRIORITY_ORDER_COUNT, boolean hideHoldOrders) {
        // Returns unattended orders (updateflag 0) for the dashboard, with sort and filters
        // depending on PLANNER_GRP. For ALL and RCV the other three arguments are ignored.
        List<IncRecovery> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "";
        switch(PLANNER_GRP) {
            // ALL and RCV share one query sorted by mru_no, then by ccc split in two. The ten
            // nested REPLACE calls delete every digit, so their length n counts the non-digit
            // characters. The first key is the first length(ccc) - n characters cast to a number,
            // and the second key is the last n characters. 12A gives 12 and A, and 2B gives 2 and
            // B, so 2B sorts before 12A. The split counts characters, so it suits codes whose
            // digits all come before their letters.
            case "ALL" :
            case "RCV" :
                // Sort by mru_no, then by the numeric prefix of ccc, then by its non-numeric suffix
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ORDER BY mru_no, " +
                        "CAST(substr(ccc,1,length(ccc) - " +
                        "ifnull(length(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE " +
                        "(ccc, '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0))" +
                        " as decimal), " +
                        "coalesce(substr(ccc,1+length(ccc) - ifnull" +
                        "(length(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE " +
                        "(ccc, '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0))," +
                        "'')";

                break ;

            // INC builds its query in pieces. Each optional filter starts with AND because the
            // base query already has a WHERE.
            case "INC" :
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ";
                // hold_flag='0' keeps only orders not on hold, so an order marked 1 by
                // putOrderOnHold drops out.
                if (hideHoldOrders == true) {
                    selectQuery += " AND hold_flag='0' ";
                }
                if (showOnlyPriorityOrders == true) {
                    // With this filter only A*, A, B* and C* pass; plain B, C and any other value
                    // are left out.
                    selectQuery += "AND gis_priority IN ('A*', 'A', 'B*', 'C*') ";
                }
                // Ranks the priorities A*, A, B*, C*, B, C and then everything else, with ties
                // broken by mru_no and then coid. A C* order therefore appears before any plain B
                // order, and a NULL priority lands in the last group.
                selectQuery += " ORDER BY CASE gis_priority " +
                        "WHEN 'A*' THEN 1 " +
                        "WHEN 'A' THEN 2 " +
                        "WHEN 'B*' THEN 3 " +
                        "WHEN 'C*' THEN 4 " +
                        "WHEN 'B' THEN 5 " +
                        "WHEN 'C' THEN 6 " +
                        "ELSE 7 END, " +
                        "mru_no, coid";

                if (showOnlyPriorityOrders == true) {
                    // LIMIT 0, n skips nothing and returns at most MAX_PRIORITY_ORDER_COUNT + 1
                    // rows, so a maximum of 20 returns up to 21 orders.
                    selectQuery += " LIMIT 0, " + (MAX_PRIORITY_ORDER_COUNT + 1) + " ";
                }
                break;

        }


            // Rows are copied into IncRecovery in the same positional order as getAllOrders, so
            // the three order lists expose the same fields.
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    list.add(new IncRecovery(
                            cursor.getString(cursor.getColumnIndex("order_no")),
                            cursor.getString(cursor.getColumnIndex("meter_no")),
                            cursor.getString(cursor.getColumnIndex("overdue_amount")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("priority")),
                            cursor.getString(cursor.getColumnIndex("planner_grp")),
                            cursor.getString(cursor.getColumnIndex("order_type")),
                            cursor.getString(cursor.getColumnIndex("activity_type")),
                            cursor.getString(cursor.getColumnIndex("p_address")),
                            cursor.getString(cursor.getColumnIndex("order_rcvd")),
                            cursor.getString(cursor.getColumnIndex("mru_no")),
                            cursor.getString(cursor.getColumnIndex("coid")),
                            cursor.getString(cursor.getColumnIndex("sap_coid")),
                            cursor.getString(cursor.getColumnIndex("planner_grp")),
                            cursor.getString(cursor.getColumnIndex("contact_no")),
                            cursor.getString(cursor.getColumnIndex("disc_latitude")),
                            cursor.getString(cursor.getColumnIndex("disc_longitude")),
                            cursor.getString(cursor.getColumnIndex("ccc")),
                            cursor.getString(cursor.getColumnIndex("sap_send_flag")),
                            cursor.getString(cursor.getColumnIndex("sap_error_flag")),
                            cursor.getString(cursor.getColumnIndex("sap_zbapi_message")),
                            cursor.getString(cursor.getColumnIndex("date")),
                            cursor.getString(cursor.getColumnIndex("gis_priority")),
                            cursor.getString(cursor.getColumnIndex("prev_reading")),
                            cursor.getString(cursor.getColumnIndex("payment_history")),
                            cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1") ? true : false,
                            cursor.getString(cursor.getColumnIndex("problem_code")),
                            cursor.getString(cursor.getColumnIndex("multimtr_flag")),
                            cursor.getString(cursor.getColumnIndex("prev_notification")),
                            cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),
                            cursor.getString(cursor.getColumnIndex("meter_no")),
                            cursor.getString(cursor.getColumnIndex("meter_make")),
                            cursor.getString(cursor.getColumnIndex("meter_type")),
                            cursor.getString(cursor.getColumnIndex("old_meter_type")),
                            cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),
                            cursor.getString(cursor.getColumnIndex("contract_account")),
                            cursor.getInt(cursor.getColumnIndex("CUSTOM_POSITION")),
                            cursor.getString(cursor.getColumnIndex("PRINT_DATE")),
                            cursor.getString(cursor.getColumnIndex("curr_dun_bal"))
                    ));
                } while (cursor.moveToNext());
            }

        cursor.close();
        return list;
    }

    //Get the Attended Orders List from the Order Details Table
    //(Orders whose updated data has been sent, sendflag = '1')
    public List<IncRecovery> getAttendedOrdersList(){

        // Joins OrderDetailsINCR with the saved updates through an IN subquery. An attended order
        // therefore appears only while its order row still exists, and deleting the order removes
        // it from this list.
        List<IncRecovery> attended_list = new ArrayList<IncRecovery>();

        SQLiteDatabase db_table = this.getWritableDatabase();

        // sendflag is TEXT and is compared with the text 1, so only updates marked sent by
        // update_send_order, or saved with send_flag 1, qualify.
        Cursor cursor1 = db_table.rawQuery("SELECT * FROM OrderDetailsINCR" +
                " WHERE order_no IN (Select order_no " +
                "FROM UpdateOrderDetailsINCR" +
                " WHERE sendflag='1')", null);

        if (cursor1.moveToFirst()) {
            do {

                // Each row is built inside its own try, so a row that throws is logged and skipped
                // while the other rows are still returned.
                try {
                    String order_no = cursor1.getString(cursor1.getColumnIndex("order_no"));
                    String meter_no = cursor1.getString(cursor1.getColumnIndex("meter_no"));
                    String overdue_amount = cursor1.getString(cursor1.getColumnIndex("overdue_amount"));
                    String name = cursor1.getString(cursor1.getColumnIndex("name"));
                    String priority = cursor1.getString(cursor1.getColumnIndex("priority"));
                    String planner_grp = cursor1.getString(cursor1.getColumnIndex("planner_grp"));
                    String order_type = cursor1.getString(cursor1.getColumnIndex("order_type"));
                    String activity_type = cursor1.getString(cursor1.getColumnIndex("activity_type"));
                    String p_address = cursor1.getString(cursor1.getColumnIndex("p_address"));
                    String order_rcvd = cursor1.getString(cursor1.getColumnIndex("order_rcvd"));
                    String mru_no = cursor1.getString(cursor1.getColumnIndex("mru_no"));
                    String coid = cursor1.getString(cursor1.getColumnIndex("coid"));
                    String sap_coid = cursor1.getString(cursor1.getColumnIndex("sap_coid"));
                    String route = cursor1.getString(cursor1.getColumnIndex("planner_grp"));
                    String contact_no=cursor1.getString(cursor1.getColumnIndex("contact_no"));
                    String disc_latitude = cursor1.getString(cursor1.getColumnIndex("disc_latitude"));
                    String disc_longitude = cursor1.getString(cursor1.getColumnIndex("disc_longitude"));
                    String cust_cat = cursor1.getString(cursor1.getColumnIndex("ccc"));
                    String sap_send_flag = cursor1.getString(cursor1.getColumnIndex("sap_send_flag"));
                    String sap_error_flag = cursor1.getString(cursor1.getColumnIndex("sap_error_flag"));
                    String sap_zbapi_message = cursor1.getString(cursor1.getColumnIndex("sap_zbapi_message"));
                    String date = cursor1.getString(cursor1.getColumnIndex("date"));

                    String sc_priority = cursor1.getString(cursor1.getColumnIndex("gis_priority"));
                    String prev_reading = cursor1.getString(cursor1.getColumnIndex("prev_reading"));
                    String payment_history = cursor1.getString(cursor1.getColumnIndex("payment_history"));
                    // hold_flag is NOT NULL, so equals never sees null here; only the text 1 means
                    // on hold.
                    boolean hold_flag = cursor1.getString(cursor1.getColumnIndex("hold_flag")).equals("1") ? true : false;
                    String problem_code = cursor1.getString(cursor1.getColumnIndex("problem_code"));
                    String multimtr_flag = cursor1.getString(cursor1.getColumnIndex("multimtr_flag"));
                    String prev_notification = cursor1.getString(cursor1.getColumnIndex("prev_notification"));
                    String order_distance = cursor1.getString(cursor1.getColumnIndex("ORDER_DISTANCE"));
                    String meter_no_1 = cursor1.getString(cursor1.getColumnIndex("meter_no"));
                    String meter_make = cursor1.getString(cursor1.getColumnIndex("meter_make"));
                    String meter_type = cursor1.getString(cursor1.getColumnIndex("meter_type"));
                    String old_meter_type = cursor1.getString(cursor1.getColumnIndex("old_meter_type"));
                    String allow_face_auth = cursor1.getString(cursor1.getColumnIndex("ALLOW_FACE_AUTH"));
                    String contract_account = cursor1.getString(cursor1.getColumnIndex("contract_account"));
                    int customPosition = cursor1.getInt(cursor1.getColumnIndex("CUSTOM_POSITION"));
                    String printDate = cursor1.getString(cursor1.getColumnIndex("PRINT_DATE"));
                    String curr_dun_bal = cursor1.getString(cursor1.getColumnIndex("curr_dun_bal"));

                    // Same argument order as the IncRecovery constructor used in getAllOrders:
                    // route repeats planner_grp and meter_no_1 repeats meter_no.
                    IncRecovery ir = new IncRecovery(order_no, meter_no, overdue_amount, name, priority, planner_grp,
                            order_type, activity_type, p_address, order_rcvd, mru_no, coid, sap_coid, route, contact_no, disc_latitude, disc_longitude, cust_cat,
                            sap_send_flag, sap_error_flag, sap_zbapi_message,
                            date, sc_priority, prev_reading, payment_history, hold_flag, problem_code,
                            multimtr_flag, prev_notification, order_distance,
                            meter_no_1, meter_make, meter_type, old_meter_type, allow_face_auth, contract_account, customPosition, printDate, curr_dun_bal);

                    attended_list.add(ir);

                }catch(Exception e) {

                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");

                }

            } while (cursor1.moveToNext());
        }

        return attended_list;

    }

    //Get the updated orders whose data has been sent (sendflag = '1')
    public List<IncRecoverySubmitted> getUpdatedOrdersList(){
        //get order data from the UpdateOrderDetails table
        List<IncRecoverySubmitted> orders_list = new ArrayList<>();

        // Lists the order number and save time of every sent update, read straight from
        // UpdateOrderDetailsINCR, so the order row does not need to exist.
        SQLiteDatabase db_temp = this.getWritableDatabase();

        // Only two columns are read, but SELECT * is used, so the large photo columns are also
        // loaded into the cursor window.
        String query = "SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = '1'";

        Cursor cursor = db_temp.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                try {
                    String order_no = cursor.getString(cursor.getColumnIndex("order_no"));
                    String mobile_transactio_date = cursor.getString(cursor.getColumnIndex("mobile_transactio_date"));

                    //create IncRecoverySubmitted obj & add it to the list
                    IncRecoverySubmitted updatedOrder = new IncRecoverySubmitted(order_no, mobile_transactio_date);
                    orders_list.add(updatedOrder);

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }

            } while (cursor.moveToNext());
        }

        return orders_list;
    }


    //get orders whose updated data is not yet sent (sendflag = 0)
    public List<IncRecovery> getPendingOrdersList(){
        //get order data from the OrderDetails table
        List<IncRecovery> orders_list = new ArrayList<>();

        // Returns the order rows whose saved update still has sendflag 0. sendflag is a TEXT
        // column compared with the number 0; SQLite applies the column's text affinity to the
        // number first, so this matches the stored text 0.
        SQLiteDatabase db_temp = this.getWritableDatabase();
        String query = "SELECT * FROM OrderDetailsINCR" +
                " WHERE " +
                "order_no IN (" +
                "SELECT order_no " +
                "FROM UpdateOrderDetailsINCR " +
                "WHERE sendflag= 0" +
                ")";


        Cursor cursor = db_temp.rawQuery(query, null);

        // Only an order whose row still exists and whose saved update is unsent is returned, so
        // saved updates of deleted orders do not show here.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String order_no = cursor.getString(cursor.getColumnIndex("order_no"));
                    String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                    String overdue_amount = cursor.getString(cursor.getColumnIndex("overdue_amount"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String priority = cursor.getString(cursor.getColumnIndex("priority"));
                    String planner_grp = cursor.getString(cursor.getColumnIndex("planner_grp"));
                    String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                    String activity_type = cursor.getString(cursor.getColumnIndex("activity_type"));
                    String p_address = cursor.getString(cursor.getColumnIndex("p_address"));
                    String order_rcvd = cursor.getString(cursor.getColumnIndex("order_rcvd"));
                    String mru_no = cursor.getString(cursor.getColumnIndex("mru_no"));
                    String coid = cursor.getString(cursor.getColumnIndex("coid"));
                    String sap_coid = cursor.getString(cursor.getColumnIndex("sap_coid"));
                    String route = cursor.getString(cursor.getColumnIndex("planner_grp"));
                    String contact_no=cursor.getString(cursor.getColumnIndex("contact_no"));
                    String disc_latitude = cursor.getString(cursor.getColumnIndex("disc_latitude"));
                    String disc_longitude = cursor.getString(cursor.getColumnIndex("disc_longitude"));
                    String cust_cat = cursor.getString(cursor.getColumnIndex("ccc"));
                    String sap_send_flag = cursor.getString(cursor.getColumnIndex("sap_send_flag"));
                    String sap_error_flag = cursor.getString(cursor.getColumnIndex("sap_error_flag"));
                    String sap_zbapi_message = cursor.getString(cursor.getColumnIndex("sap_zbapi_message"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));

                    String sc_priority = cursor.getString(cursor.getColumnIndex("gis_priority"));
                    String prev_reading = cursor.getString(cursor.getColumnIndex("prev_reading"));
                    String payment_history = cursor.getString(cursor.getColumnIndex("payment_history"));
                    boolean hold_flag = cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1") ? true : false;
                    String problem_code = cursor.getString(cursor.getColumnIndex("problem_code"));
                    String multimtr_flag = cursor.getString(cursor.getColumnIndex("multimtr_flag"));
                    String prev_notification = cursor.getString(cursor.getColumnIndex("prev_notification"));
                    String order_distance = cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE"));
                    String meter_no_1 = cursor.getString(cursor.getColumnIndex("meter_no"));
                    String meter_make = cursor.getString(cursor.getColumnIndex("meter_make"));
                    String meter_type = cursor.getString(cursor.getColumnIndex("meter_type"));
                    String old_meter_type = cursor.getString(cursor.getColumnIndex("old_meter_type"));
                    String allow_face_auth = cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH"));
                    String contract_account = cursor.getString(cursor.getColumnIndex("contract_account"));
                    int customPosition = cursor.getInt(cursor.getColumnIndex("CUSTOM_POSITION"));
                    String printDate = cursor.getString(cursor.getColumnIndex("PRINT_DATE"));
                    String curr_dun_bal = cursor.getString(cursor.getColumnIndex("curr_dun_bal"));


                    IncRecovery ir = new IncRecovery(order_no, meter_no, overdue_amount, name, priority, planner_grp,
                            order_type, activity_type, p_address, order_rcvd, mru_no, coid, sap_coid, route, contact_no, disc_latitude, disc_longitude, cust_cat,
                            sap_send_flag, sap_error_flag, sap_zbapi_message,
                            date, sc_priority, prev_reading, payment_history, hold_flag, problem_code,
                            multimtr_flag, prev_notification, order_distance,
                            meter_no_1, meter_make, meter_type, old_meter_type, allow_face_auth, contract_account, customPosition, printDate, curr_dun_bal);

                    orders_list.add(ir);
                } while (cursor.moveToNext());
            }
        }

        return orders_list;
    }


    // Inserting Updated Orders
    public Boolean Add_Updated_Orders(String ordr_no, String order_type, String planner_grp, String column_details,
                                      byte[] column_signature, byte[] column_photo1, byte[] column_photo2,
                                      byte[] column_photo3, byte[] column_photo4, byte[] column_photo5,
                                      byte[] column_photo6, byte[] column_chequephoto, String send_flag,
                                      String activity_type, String oldMtrRdgMode, String newMtrRdgMode)
    {
        // Stays false unless the insert returns a row id above 0. Any exception, inside or outside
        // the inner try, leaves it false.
        Boolean inserted = false;
        try {

            Calendar currentTime = Calendar.getInstance();
            String pattern = "dd/MM/yyyy HH:mm:ss";

            SimpleDateFormat s = new SimpleDateFormat(pattern);

            // The save time is the device clock as dd/MM/yyyy HH:mm:ss.
            // getOrderSubmitedPendingCount and getOrderINCCountDoneFaceUpdateOrder later match its
            // leading day part against today's date.
            String formattedDate = s.format(currentTime.getTime());

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("order_no", ordr_no);
            values.put("order_type", order_type);
            values.put("planner_grp", planner_grp);
            values.put("activity_type", activity_type);
            values.put("column_details", column_details);
            values.put("mobile_transactio_date", formattedDate);

            // Each image is stored Base64-encoded as bytes, not raw. Base64.DEFAULT breaks lines
            // at 76 characters and ends with a newline, so 3 input bytes become 4 characters plus
            // a newline. A null or empty array is stored as an empty string instead.
            if (column_signature != null && column_signature.length > 0) {
                values.put("column_signature", Base64.encode(column_signature, Base64.DEFAULT));
            } else {
                values.put("column_signature", "");
            }

            if (column_photo1 != null && column_photo1.length > 0) {
                values.put("column_photo1", Base64.encode(column_photo1, Base64.DEFAULT));
            } else {
                values.put("column_photo1", "");
            }


            if (column_photo2 != null && column_photo2.length > 0) {
                values.put("column_photo2", Base64.encode(column_photo2, Base64.DEFAULT));
            } else {
                values.put("column_photo2", "");
            }

            if (column_photo3 != null && column_photo3.length > 0) {
                values.put("column_photo3", Base64.encode(column_photo3, Base64.DEFAULT));
            } else {
                values.put("column_photo3", "");
            }

            if (column_photo4 != null && column_photo4.length > 0) {
                values.put("column_photo4", Base64.encode(column_photo4, Base64.DEFAULT));
            } else {
                values.put("column_photo4", "");
            }

            if (column_photo5 != null && column_photo5.length > 0) {
                values.put("column_photo5", Base64.encode(column_photo5, Base64.DEFAULT));
            } else {
                values.put("column_photo5", "");
            }

            if (column_photo6 != null && column_photo6.length > 0) {
                values.put("column_photo6", Base64.encode(column_photo6, Base64.DEFAULT));
            } else {
                values.put("column_photo6", "");
            }

            if (column_chequephoto != null && column_chequephoto.length > 0) {
                values.put("column_cheque_photo",Base64.encode(column_chequephoto, Base64.DEFAULT));
            } else {
                values.put("column_cheque_photo", "");
            }
            // send_flag comes from the caller, so an update can be saved already marked as sent.
            // Saved with 0, it waits in getSendOrderList until update_send_order runs.
            values.put("sendflag", send_flag);
            values.put("old_mtr_rdg_mode", oldMtrRdgMode);
            values.put("new_mtr_rdg_mode", newMtrRdgMode);
            try {
                // order_no is unique with REPLACE, so saving the same order again deletes the
                // earlier row and inserts this one under a new row id, and the method still
                // returns true.
                long i = db.insert("UpdateOrderDetailsINCR", null, values);
                if (i > 0) {
                    Log.i("inserted", ordr_no + "inserted");
                    inserted = true;
                }
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
            // Closed after the insert; the next access reopens the database.
            db.close(); // Closing database connection

        }catch (Exception e){
        }
        return inserted;
    }

    //Get the Updated Order data for the given Order No
    public String getUpdatedOrderData(String order_no){
        // Returns the caret-separated column_details saved for the order, or an empty string when
        // none is saved. With the REPLACE rule there is at most one row.
        String columnDetails = "";
        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});

        if (cursor.moveToFirst()) {
            do {
                try {
                    columnDetails = cursor.getString(cursor.getColumnIndex("column_details"));

                }catch(Exception e) {

                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");

                }

            } while (cursor.moveToNext());
        }

        return columnDetails;
    }

    //Get the Updated Order signature and photos data for the given Order No
    public HashMap<String, byte[]> getUpdatedOrderSignAndPhotos(String order_no) {
        // Returns the stored Base64 bytes of the signature and the first two photos, keyed by
        // column name. The map is empty when the order has no saved update. The bytes are not
        // decoded, so callers receive the encoded form.
        HashMap<String, byte[]> photoMap = new HashMap<>();

        // Only three image columns are selected; photos 3 to 6 and the cheque photo are read
        // through getPhotos.
        String selectQuery = "SELECT column_signature, column_photo1, column_photo2 FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});

        if (cursor.moveToFirst()) {
            do {
                try {

                    photoMap.put("column_signature", cursor.getBlob(cursor.getColumnIndex("column_signature")));
                    photoMap.put("column_photo1", cursor.getBlob(cursor.getColumnIndex("column_photo1")));
                    photoMap.put("column_photo2", cursor.getBlob(cursor.getColumnIndex("column_photo2")));

                }catch(Exception e) {

                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");

                }

            } while (cursor.moveToNext());
        }

        return photoMap;
    }

    //get the send order list where sendflag = 0
    public ArrayList<HashMap<String, String>> getSendOrderList(){
        // Builds one map per unsent update, holding the text fields plus the signature and first
        // two photos as Base64 text. Photos 3 to 6 and the cheque photo are fetched separately
        // through getPhotos.
        ArrayList<HashMap<String, String>> send_orders_list = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT " +
                "order_no," +
                "planner_grp," +
                "order_type," +
                "activity_type," +
                "column_details," +
                "mobile_transactio_date," +
                "old_mtr_rdg_mode," +
                "new_mtr_rdg_mode," +
                "column_signature," +
                "column_photo1," +
                "column_photo2 " +
                "FROM UpdateOrderDetailsINCR WHERE sendflag = 0";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectQuery, null);

        if (cursor1.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("order_no", cursor1.getString(cursor1.getColumnIndex("order_no")));
                map.put("planner_grp", cursor1.getString(cursor1.getColumnIndex("planner_grp")));
                map.put("order_type", cursor1.getString(cursor1.getColumnIndex("order_type")));
                map.put("activity_type", cursor1.getString(cursor1.getColumnIndex("activity_type")));
                map.put("column_details", cursor1.getString(cursor1.getColumnIndex("column_details")));
                map.put("mobile_transactio_date", cursor1.getString(cursor1.getColumnIndex("mobile_transactio_date")));

                map.put("old_mtr_rdg_mode", cursor1.getString(cursor1.getColumnIndex("old_mtr_rdg_mode")));
                map.put("new_mtr_rdg_mode", cursor1.getString(cursor1.getColumnIndex("new_mtr_rdg_mode")));

                try {
                    // Base64 output is plain ASCII, so decoding the stored bytes as UTF-8 gives
                    // back the Base64 text unchanged. Every Java platform must support UTF-8, so
                    // the empty-string fallback exists only to satisfy the checked exception.
                    String signatureBytes = new String(cursor1.getBlob(cursor1.getColumnIndex("column_signature")), "UTF-8");
                    map.put("column_signature", signatureBytes);
                }catch(UnsupportedEncodingException e){
                    map.put("column_signature", "");
                }

                try {
                    String photoBytes = new String(cursor1.getBlob(cursor1.getColumnIndex("column_photo1")), "UTF-8");
                    map.put("column_photo1", photoBytes);
                }catch(UnsupportedEncodingException e){
                    map.put("column_photo1", "");
                }
                try {
                    String photo2Bytes = new String(cursor1.getBlob(cursor1.getColumnIndex("column_photo2")), "UTF-8");
                    map.put("column_photo2", photo2Bytes);
                }catch(UnsupportedEncodingException e){
                    map.put("column_photo2", "");
                }


                send_orders_list.add(map);
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return send_orders_list;
    }

    public ArrayList<String> getSubOrderData() {
        // Builds one comma-joined line for each unsent sub-order that has at least a purpose of
        // installation or a reason for pending. Sub-orders with neither value are left out even if
        // other fields are filled.
        ArrayList<String> combine = new ArrayList<String>();
        // NOT NULL written after a column is SQLite's postfix form of IS NOT NULL, so an empty
        // string still counts as present.
        String query = "SELECT * FROM sub_orders_details WHERE sub_server_submit = '0' AND (sub_purpose_of_installation NOT NULL OR sub_reason_for_pending NOT NULL)";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {
                try {
                    String write_Str = "";
                    // Fields are always written in this fixed order, 21 in all with 20 commas: CA
                    // number, order number, contact, meter number, make, reading, size, terminal
                    // cover, MCB, purpose of supply, meter removal, reason for pending,
                    // installation type, remarks, purpose of installation, nearest meter,
                    // acknowledged by, reading at removal, meter-removed flag, photo and premises.
                    // getNotNull turns NULL into an empty field, so positions never shift.
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_ca_number")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_order_no")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_customer_contact")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_no")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_make")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_reading")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_size")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_terminal_cover")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_mcb")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_purpose_of_supply")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_removal")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_reason_for_pending")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_installation_type")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_order_remarks")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_purpose_of_installation")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_nearest_meter_no")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_ack_by")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_reading_at_removal")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_flag_meter_removed")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_photo")))
                            + ",";
                    // The last field has no trailing comma, so a row with every column NULL still
                    // gives 21 fields, all empty.
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_premises")));
                    combine.add(write_Str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());

        }

        cursor.close();
        return combine;
    }

    public boolean isSubOrdersSubmited(String ORDER_NO) {
        // Returns true when the order has no sub-order with sub_server_submit 0. This includes an
        // order with no sub-orders at all, which counts as fully submitted.
        int cntr = 0;

        String query = "SELECT Count(*) as count "
                + "FROM sub_orders_details "
                + "WHERE sub_order_no = ?"
                + " and sub_server_submit = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ORDER_NO)});
        if (cursor.moveToFirst()) {

            do {
                try {

                    cntr = cursor.getInt(cursor.getColumnIndex("count"));

                } catch (Exception ime) {
                    Log.d("Attended Orders", ime.getMessage()
                            + " caught while getting attended orders");
                }

            } while (cursor.moveToNext());

        }

        return (cntr == 0);

    }

    public String getOrderConfirmDate(String order_no) {
        // Returns confirm_order_date_time of the order, or an empty string when the order is
        // missing, the value is NULL or the value is only whitespace.
        String query = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        String confirm_date = "";

        if (cursor.moveToFirst()) {

            do {
                try {

                    // A NULL column makes trim throw, and the catch turns that into an empty
                    // result, the same as a blank value.
                    if (cursor
                            .getString(
                                    cursor.getColumnIndex("confirm_order_date_time"))
                            .trim().length() > 0) {
                        confirm_date = cursor.getString(cursor
                                .getColumnIndex("confirm_order_date_time"));

                    }

                } catch (Exception e) {
                    confirm_date = "";
                }

            } while (cursor.moveToNext());

        }
        return confirm_date;
    }

    public String getJobStartedDate(String order_no) {
        // Mirror of getOrderConfirmDate for job_started_date_time: an empty string for a missing
        // order, a NULL value or a blank one, and otherwise the text stored by
        // updateJobStartedTime.
        String query = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        String job_date = "";

        if (cursor.moveToFirst()) {

            do {
                try {

                    if (cursor
                            .getString(
                                    cursor.getColumnIndex("job_started_date_time"))
                            .trim().length() > 0) {
                        job_date = cursor.getString(cursor
                                .getColumnIndex("job_started_date_time"));

                    }

                } catch (Exception e) {
                    job_date = "";
                }

            } while (cursor.moveToNext());

        }
        return job_date;
    }

    public List<AssignedMaterials> getAssignedMaterialsGW() {
        // Lists every GW-type material. is_used and is_rejected are true only when stored as 1,
        // and an error part way through returns the items read so far.
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS where type = 'GW'",
                    null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    public List<AssignedMaterials> getAssignedMaterialsNIC() {
        // Same as getAssignedMaterialsGW, but for type NIC.
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS where type = 'NIC' "
                    + "", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    public List<AssignedMaterials> getAssignedMaterialsUnusedNIC() {
        // Selects items by material code rather than by type. LIKE with a leading % matches any
        // stored code ending in these digits, so zero-padded codes still match. is_used = '0'
        // works on the INTEGER column because SQLite converts the text literal to a number first.
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM ASSIGNED_MATERIALS where material_code like '%2100240614' " +
                            "AND is_used = '0'", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    /**
     * Same as getAssignedMaterialsGW, but for type NODE.
     */
    public List<AssignedMaterials> getAssignedMaterialsND() {
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS where type = 'NODE' "
                    + "", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    public List<AssignedMaterials> getAssignedMaterialsUnusedND() {
        // Like getAssignedMaterialsUnusedNIC with a different material code suffix. The type
        // column is not consulted, so any item ending in that code is returned.
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM ASSIGNED_MATERIALS where material_code like '%2100240183' " +
                            "AND is_used = '0'", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    public String getAllOrdersNumbers() {

        // Returns every order number wrapped in single quotes and comma-joined, such as 'A1','B2',
        // or the bare text 0 when the table is empty.
        String count = "";
        String query = "SELECT order_no FROM OrderDetailsINCR";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {

                // The comma goes before every value except the first, so no trailing separator is
                // produced.
                if (!count.equals("")) {
                    count += ",";
                }
                count += "'"
                        + cursor.getString(cursor.getColumnIndex("order_no"))
                        + "'";

            } while (cursor.moveToNext());
        } else {
            count = "0";
        }

        cursor.close();
        return count;
    }

    public String getPendingOrdersNumbers() {

        // Same quoted, comma-joined format as getAllOrdersNumbers, for orders whose saved update
        // has sendflag 0. Returns the bare 0 when there are none.
        String count = "";
        String query = "SELECT order_no FROM OrderDetailsINCR WHERE order_no IN"
                + " (SELECT order_no FROM UpdateOrderDetailsINCR WHERE sendflag= 0)";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {

                if (!count.equals("")) {
                    count += ",";
                }
                count += "'"
                        + cursor.getString(cursor.getColumnIndex("order_no"))
                        + "'";

            } while (cursor.moveToNext());
        } else {
            count = "0";
        }

        return count;
    }

    public String getUnattendedOrderNumbers() {

        // Unlike the two methods above, the numbers here are not quoted: A1,B2, or 0 when every
        // order is updated.
        String order_numbers = "";
        // <> '1' counts any updateflag other than 1 as unattended. The column is NOT NULL, so no
        // row is lost to a NULL comparison.
        String query = "SELECT order_no FROM OrderDetailsINCR WHERE updateflag <> '1'";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {

                if (!order_numbers.equals("")) {
                    order_numbers += ",";
                }
                order_numbers += cursor.getString(cursor.getColumnIndex("order_no"));

            } while (cursor.moveToNext());
        } else {
            order_numbers = "0";
        }

        return order_numbers;
    }

    public int getPendingOrdersCount() {

        // Counts only orders whose updateflag is exactly 0, while getUnattendedOrderNumbers takes
        // anything other than 1. Returns 0 on error.
        int count = 0;
        try {
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE updateflag='0'";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Deletes the order only when it exists with sap_send_flag 1, and then also removes its
     * sub-orders and saved update. Otherwise it touches nothing and returns false.
     */
    public boolean deleteOrderIfExists(String orderNo) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("OrderDetailsINCR", new String[]{"order_no"},
                "order_no=? AND sap_send_flag=?", new String[]{orderNo, "1"}, null, null, null);
        boolean isDeleted = false;
        if (cursor.moveToNext()) {

            isDeleted = deleteOrder(orderNo, true);
        }
        cursor.close();
        return isDeleted;
    }

    /**
     * Deletes the order row and, in every case, its sub-orders. The saved update in
     * UpdateOrderDetailsINCR is removed only when isAuditOrder is true. The result reflects only
     * the order row, so true means that row existed.
     */
    public Boolean deleteOrder(String order_no, boolean isAuditOrder) {

        Boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();

        long valueDelete = db.delete("OrderDetailsINCR", "order_no=?",
                new String[]{order_no});

        // Sub-orders are removed even when no order row matched, so this also clears sub-orders
        // left behind under the given number.
        db.delete("sub_orders_details", "sub_order_no=?", new String[]{order_no});

        if (isAuditOrder) {
            db.delete("UpdateOrderDetailsINCR", "order_no=?",
                    new String[]{order_no});
        }

        if (valueDelete > 0) {
            Log.e("Delete", order_no);
            result = true;
        }
        return result;
    }

    /**
     * Removes only the saved update. The order row keeps its updateflag, so an order already
     * marked 1 stays off the dashboard.
     */
    public Boolean deleteUpdatedOrder(String order_no) {

        SQLiteDatabase db = this.getWritableDatabase();

        long valueDelete = db.delete("UpdateOrderDetailsINCR", "order_no=?",
                new String[]{order_no});

        return valueDelete > 0;
    }

    /**
     * Returns every sub-order of the order, each carrying five fields copied from the parent row:
     * the lighting and power meter counts, the applied load, the nearest meter and the nearest
     * consumer. Returns an empty list when the parent order is absent, even if sub-orders exist.
     */
    public List<SubOrderData> getSubOrdersOf(String order_no) {

        List<SubOrderData> sub_orders_array = new ArrayList<SubOrderData>();
        String query1 = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor1 = db.rawQuery(query1, new String[]{order_no});
        if (cursor1.moveToFirst()) {
            // Read only after the parent row is found, so cursor1 stays on that row and supplies
            // the parent fields for every sub-order.
            String query = "SELECT * FROM sub_orders_details WHERE sub_order_no = ?";
            Cursor cursor = db.rawQuery(query, new String[]{order_no});
            if (cursor.moveToFirst()) {
                do {
                    try {
                        SubOrderData subOrderData = new SubOrderData(cursor.getString(cursor
                                .getColumnIndex("sub_order_no")),
                                cursor.getString(cursor.getColumnIndex("sub_order_type")),
                                cursor.getString(cursor.getColumnIndex("sub_order_remarks")),
                                cursor.getString(cursor.getColumnIndex("sub_ca_number")),
                                cursor.getString(cursor.getColumnIndex("sub_application_no")),
                                cursor.getString(cursor.getColumnIndex("sub_cancellation_reason")),
                                cursor.getString(cursor.getColumnIndex("sub_name")),
                                cursor.getString(cursor.getColumnIndex("sub_address")),
                                cursor.getString(cursor.getColumnIndex("sub_coid")),
                                cursor.getString(cursor.getColumnIndex("sub_contract")), cursor
                                .getString(cursor.getColumnIndex("sub_activity_type")), cursor1
                                .getString(cursor1.getColumnIndex("no_meter_for_lighting")),
                                cursor1.getString(cursor1.getColumnIndex("no_of_meter_for_powers")),
                                cursor1.getString(cursor1.getColumnIndex("applied_load_in_kw")),
                                cursor1.getString(cursor1.getColumnIndex("nearest_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("nearest_consumer_no")),
                                cursor.getString(cursor.getColumnIndex("sub_customer_contact")),
                                cursor.getString(cursor.getColumnIndex("sub_existing_meter_no")),
                                cursor.getString(cursor.getColumnIndex("sub_installation")),
                                cursor.getString(cursor.getColumnIndex("sub_installation_type")),
                                cursor.getString(cursor.getColumnIndex("sub_last_payment_done")),
                                cursor.getString(cursor.getColumnIndex("sub_last_payment_done_date")),
                                cursor.getString(cursor.getColumnIndex("sub_old_meter")),
                                cursor.getString(cursor.getColumnIndex("sub_old_meter_make")),
                                cursor.getString(cursor.getColumnIndex("sub_old_meter_size")),
                                cursor.getString(cursor.getColumnIndex("sub_meter_make")),
                                cursor.getString(cursor.getColumnIndex("sub_meter_no")),
                                cursor.getString(cursor.getColumnIndex("sub_meter_reading")),
                                cursor.getString(cursor.getColumnIndex("sub_meter_size")),
                                cursor.getString(cursor.getColumnIndex("sub_move_in_date")),
                                cursor.getString(cursor.getColumnIndex("sub_move_out_date")),
                                cursor.getString(cursor.getColumnIndex("sub_mru")),
                                cursor.getString(cursor.getColumnIndex("sub_overdue_amount")),
                                cursor.getString(cursor.getColumnIndex("sub_premises")),
                                cursor.getString(cursor.getColumnIndex("sub_purpose_of_supply")),
                                cursor.getString(cursor.getColumnIndex("sub_rate_category")),
                                cursor.getString(cursor.getColumnIndex("sub_meter_removal")),
                                cursor.getString(cursor.getColumnIndex("sub_reason_for_pending")),
                                cursor.getString(cursor.getColumnIndex("sub_sub_sap_execution")),
                                cursor.getString(cursor.getColumnIndex("sub_service_no")),
                                cursor.getString(cursor.getColumnIndex("sub_signature")),
                                cursor.getString(cursor.getColumnIndex("sub_mcb")),
                                cursor.getString(cursor.getColumnIndex("sub_terminal_cover")),
                                cursor.getString(cursor.getColumnIndex("sub_type_of_premises")),
                                cursor.getString(cursor.getColumnIndex("sub_voltage_level")),
                                cursor.getString(cursor.getColumnIndex("sub_zbapi_message")),
                                cursor.getString(cursor.getColumnIndex("sub_purpose_of_installation")),
                                cursor.getString(cursor.getColumnIndex("sub_nearest_meter_no")),
                                cursor.getString(cursor.getColumnIndex("sub_reading_at_removal")),
                                cursor.getString(cursor.getColumnIndex("sub_ack_by")),
                                cursor.getString(cursor.getColumnIndex("sub_flag_submit")),
                                cursor.getString(cursor.getColumnIndex("sub_photo")),
                                cursor.getString(cursor.getColumnIndex("sub_flag_meter_removed")),
                                cursor.getString(cursor.getColumnIndex("sub_house_number")),
                                cursor.getString(cursor.getColumnIndex("sub_srno")),
                                cursor.getString(cursor.getColumnIndex("sub_bill_class")),
                                cursor.getString(cursor.getColumnIndex("sub_load_hp")),
                                cursor.getString(cursor.getColumnIndex("sub_load_kw")));
                        sub_orders_array.add(subOrderData);
                    } catch (Exception e) {
                        // A row that throws is left out of the result without being logged.
                        e.getMessage();
                    }

                } while (cursor.moveToNext());

            }
            cursor.close();

        }
        cursor1.close();
        return sub_orders_array;
    }

    /**
     * Writes one column, named by the caller, on every sub-order with the given CA number in any
     * order. The log line only reports whether a row changed.
     */
    public void update_sub_order(String columnName, String flagValue,
                                 String caNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put(columnName, flagValue);
        // update
        if (db.update("sub_orders_details", data, "sub_ca_number =?",
                new String[]{caNumber}) > 0) {
            Log.i("updated", "view flag of order number" + caNumber);
        } else {
            Log.i("not updated", "view flag of order number" + caNumber);
        }
    }

    /**
     * Deletes all rows of the named table, or of every master table in tableList when the name is
     * ALL in any letter case. Failures are written to the error log instead of being thrown.
     */
    public void truncateTable(String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (tableName
                    .equalsIgnoreCase("ALL")) {
                // The recursion uses the names in tableList, so ALL never clears the gateway
                // masters or any non-master table.
                for (String table : tableList) {
                    truncateTable(table);
                }

            } else {
                // Passing 1 as the where clause deletes every row and makes delete return the
                // count, which the log line uses. With 0 rows removed, the log reports the table
                // as not truncated.
                int row = db.delete(tableName, "1", null);
                Log.i(getClass().getSimpleName(),
                        tableName + (row > 0 ? "" : " not") + " truncated");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error text combines the current time with Utils.customErrorMessage and is
            // written with the inc_err_log_ prefix.
            logError = "\nERROR in truncateTable "
                    + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"
                    + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
    }

    /**
     * Overwrites order_remarks of one order and returns true only when a row changed.
     */
    public boolean updateOrderRemarks(String orderNo, String orderRemarks) {
        boolean isUpdated = false;

        try {
            SQLiteDatabase writableDatabase = this.getWritableDatabase();
            String[] whereArgs = new String[]{orderNo};

            ContentValues values = new ContentValues();
            values.put("order_remarks", orderRemarks);

            int affectedRows = writableDatabase.update(
                    "OrderDetailsINCR", values,
                    "order_no = ?", whereArgs);

            isUpdated = affectedRows > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    public boolean checkIfOrdersWithMetersAssigned() {
        boolean flag = false;
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            // True when at least one INC order has type ZDIN, ZDRP or ZAMR, or type ZDIV with
            // activity I02, I14 or I19. An INC ZDIV order with any other activity does not count.
            // The parentheses keep the planner_grp test applying to both branches, because AND
            // binds tighter than OR.
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE planner_grp=? AND (ORDER_TYPE IN ('ZDIN','ZDRP','ZAMR') OR (ORDER_TYPE = 'ZDIV' AND ACTIVITY_TYPE IN ('I02', 'I14', 'I19')))";
            Cursor cursor = sqLiteDatabase.rawQuery(query,
                    new String[]{"INC"});

            if (cursor.moveToNext()) {
                int ORDER_COUNT = cursor.getInt(0);
                if (ORDER_COUNT > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Adds one meter to stock. Returns false when the insert is dropped as a duplicate meter
     * number or fails.
     */
    public boolean addAssignedMeter(AssignedMeter assignedMeter) {
        long insert = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("meter_no", assignedMeter.getMeter_no());
            cv.put("material_code", assignedMeter.getMaterial_code());
            cv.put("transaction_date", assignedMeter.getTransaction_date());
            cv.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            cv.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMeter.getRejection_reason());
            // rejection_ack copies the rejected flag. A meter that arrives already rejected
            // therefore counts as acknowledged and never shows in getRejectedMeterList; only
            // rejections made later through updateMeterRejectionReason are reported.
            cv.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            cv.put("mtr_rdg", assignedMeter.getmtr_rdg());
            cv.put("work_centre", assignedMeter.getWork_center());
            cv.put("plant", assignedMeter.getPlant());

            insert = db.insert("ASSIGNED_METERS", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert > 0;
    }

    /**
     * Updates the stock row for the meter, ignoring leading zeros on both sides, so 000123 and 123
     * name the same meter. new_meter_type and sequence_no are left unchanged.
     */
    public boolean updateAssignedMeter(AssignedMeter assignedMeter) {
        long update = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("material_code", assignedMeter.getMaterial_code());
            cv.put("transaction_date", assignedMeter.getTransaction_date());
            cv.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            cv.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMeter.getRejection_reason());
            cv.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            cv.put("mtr_rdg", assignedMeter.getmtr_rdg());
            cv.put("work_centre", assignedMeter.getWork_center());
            cv.put("plant", assignedMeter.getPlant());

            update = db.update("ASSIGNED_METERS", cv, "ltrim(meter_no, '0')=ltrim(?, '0')",
                    new String[]{assignedMeter.getMeter_no()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update > 0;
    }

    /**
     * Returns every stored meter: unrejected meters before rejected ones, unused before used
     * within each, and random order inside each group.
     */
    public List<AssignedMeter> getAssignedMeters() {
        List<AssignedMeter> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                // The last three constructor arguments are null because work centre and plant are
                // not read back here.
                AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
                list.add(assignedMeter);
            }

            // Shuffle first, then order stably: non-rejected before rejected, unused before used
            Collections.shuffle(list);
            // Collections.sort is a stable merge sort and Boolean.compare ranks false below true.
            // Rejection is compared first, so an unused rejected meter still lands after a used
            // good one.
            Collections.sort(list, (assignedMeter1, assignedMeter2) -> {
                int result = Boolean.compare(assignedMeter1.isRejected(), assignedMeter2.isRejected());

                if (result == 0) {
                    return Boolean.compare(assignedMeter1.isUsed(), assignedMeter2.isUsed());
                }

                return result;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Deletes stock meters whose transaction_date (yyyyMMdd) is at least one whole day before now,
     * and returns how many were removed.
     */
    public int deletePreviousDaysAssignedMeters() {
        SQLiteDatabase db = null;
        int deletedCount = 0;
        try {
            db = this.getWritableDatabase();
            Cursor returnCursor = db.query("ASSIGNED_METERS", null, null, null, null, null, null);
            while (returnCursor.moveToNext()) {
                String meterNo = returnCursor.getString(returnCursor.getColumnIndex("meter_no"));
                String dateAsString = returnCursor.getString(returnCursor.getColumnIndex("transaction_date"));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The parsed date is local midnight of that day, so a meter dated yesterday is at
                // least 24 hours old from midnight today and is deleted, while one dated today is
                // kept until tomorrow. A NULL or badly formatted date throws, which ends the loop
                // and leaves the later rows unchecked.
                Date date = formatter.parse(dateAsString);

                long diff = new Date().getTime() - date.getTime();

                // TimeUnit.DAYS.convert truncates, so 47 hours counts as 1 day and 23 hours as 0.
                boolean day1Before = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) >= 1;
                if (day1Before) {
                    long delete = db.delete("ASSIGNED_METERS", "meter_no=?", new String[]{meterNo});
                    deletedCount = deletedCount + (int) delete;
                }

            }
        } catch (Exception e) {
            // The method name and time go to the error log, and the returned count covers only the
            // rows deleted before the failure.
            logError = "\nERROR in deletePreviousDaysAssignedMeters " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return deletedCount;
    }

    /**
     * Picks one unused, unrejected stock meter for a meter type. It maps the type to a material
     * code, narrows to the work centre when stock carries work centres, and retries with a second
     * code when nothing matches. A type other than the four known strings leaves the code empty,
     * which selects nothing.
     */
    private AssignedMeter getAssignedMeter(String METER_TYPE, String work_center, String depot_name) {
        AssignedMeter assignedMeter = null;
        try {
            String material_code = "";
            // Each of the four type strings maps to one material code. The same codes appear
            // zero-padded in getCorrectMeterValidation.
            if (METER_TYPE.equals("1PH")) {
                material_code = "2000678986";
            } else if (METER_TYPE.equals("3PH")) {
                material_code = "2000712065";
            } else if (METER_TYPE.equals("1PH_S")) {
                material_code = "2100241728";
            } else if (METER_TYPE.equals("3PH_S")) {
                material_code = "2100241729";
            }

            SQLiteDatabase db = getReadableDatabase();
            // Total counts all stock meters and Work_Count counts those whose work_centre is the
            // empty string. A NULL work centre counts in Total but not in Work_Count.
            Cursor cursorT = db.rawQuery("Select (Select count(*) from ASSIGNED_METERS) AS Total, (SELECT count(*) from ASSIGNED_METERS WHERE work_centre = '') AS Work_Count", null);
            int Total = 0, Work_Count = 0;
            while (cursorT.moveToNext()) {
                Total = cursorT.getInt(cursorT.getColumnIndexOrThrow("Total"));
                Work_Count = cursorT.getInt(cursorT.getColumnIndexOrThrow("Work_Count"));
            }
            cursorT.close();
            // Filter by work centre only when at least one meter has a work centre set
            Cursor cursor;
            // Equal counts include an empty table. Ten meters that all have an empty centre give
            // 10 and 10, so no filter is applied; if one of them carries a centre the counts are
            // 10 and 9 and the filter applies. A meter with a NULL centre also makes the counts
            // differ.
            if (Total == Work_Count) {
                // ltrim strips leading zeros from the stored code so it equals the unpadded code
                // chosen above; 000000002000678986 compares as 2000678986.
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND is_used=? AND is_rejected=?",
                        new String[]{material_code, "0", "0"}, null, null, "sequence_no ASC");
            } else {
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND is_used=? AND is_rejected=? AND work_centre=?",
                        new String[]{material_code, "0", "0", work_center}, null, null, "sequence_no ASC");
            }
            // No match: fall back to the smart meter material code for plain 1PH/3PH types
            if (cursor.getCount() == 0) {
                // Only 1PH and 3PH switch to their _S codes. For other types the retry uses the
                // same code, and for every type the retry drops the work-centre filter.
                if (METER_TYPE.equals("1PH")) {
                    material_code = "2100241728";
                } else if (METER_TYPE.equals("3PH")) {
                    material_code = "2100241729";
                }
                // The first cursor is closed before being replaced, so only one result set is open
                // when the loop reads.
                cursor.close();
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND is_used=? AND is_rejected=?",
                        new String[]{material_code, "0", "0"}, null, null, "sequence_no ASC");
            }
            // The loop keeps the last row, and rows come in ascending sequence_no, so the meter
            // returned has the largest random sequence number. With values 10, 50 and 900, the 900
            // meter is picked.
            while (cursor.moveToNext()) {
                String material_code_ = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                assignedMeter = new AssignedMeter(meter_no, material_code_, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    /**
     * Finds a stock meter by number, ignoring leading zeros on both sides, but returns it only
     * when its transaction_date is today in yyyyMMdd form. Older stock gives null.
     */
    public AssignedMeter getAssignedMeterByMeterNo(String meter_no) {
        AssignedMeter assignedMeter = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, "ltrim(meter_no, '0')=ltrim(?, '0')",
                    new String[]{meter_no}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no_ = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                String todayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                // An exact text compare, so only a stored date without separators in yyyyMMdd form
                // can match.
                if (todayDate.equals(transaction_date)) {
                    assignedMeter = new AssignedMeter(meter_no_, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    /**
     * Chains getMeterRequirement and getAssignedMeter: the order's required_meter_phase becomes
     * the meter type, so it must be 1PH, 3PH, 1PH_S or 3PH_S for a meter to be found. Returns null
     * when nothing fits or an error occurs.
     */
    public AssignedMeter getAssignedMeterByOrderNo(String ORDER_NO, String work_center, String depot_name) {
        AssignedMeter assignedMeter = null;
        try {
            String METER_TYPE = getMeterRequirement(ORDER_NO, work_center, depot_name);

            assignedMeter = getAssignedMeter(METER_TYPE, work_center, depot_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    /**
     * Returns required_meter_phase of the order, or an empty string when the order is absent. A
     * NULL column comes back as null.
     */
    public String getMeterRequirement(String ORDER_NO, String work_center, String depot_name) {
        String required_meter_phase = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT required_meter_phase FROM OrderDetailsINCR WHERE order_no=?";
            Cursor cursor = db.rawQuery(query, new String[]{ORDER_NO});

            while (cursor.moveToNext()) {
                required_meter_phase = cursor.getString(cursor.getColumnIndex("required_meter_phase"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return required_meter_phase;
    }

    /**
     * Writes the nearest meter, acknowledging person and contact to every sub-order of the order
     * that already has a non-empty meter number and terminal cover. Sub-orders not yet completed
     * are left alone, and errors are printed, not returned.
     */
    public void updateNearestMeterNo(String order_no, String NearestMeterNo, String ackBy, String mobileNo) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("sub_nearest_meter_no", NearestMeterNo);
            cv.put("sub_ack_by", ackBy);
            cv.put("sub_customer_contact", mobileNo);
            db.update("sub_orders_details", cv, "sub_order_no=? and (sub_meter_no not NULL and sub_meter_no != '' )" + "and ("
                    + "sub_terminal_cover not null and sub_terminal_cover != '' )", new String[]{order_no});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts sub-orders of the order whose meter number and terminal cover are both neither NULL
     * nor empty, the same test updateNearestMeterNo uses.
     */
    public int getSubOrderSubmitCount(String order_no) {
        int count = 0;
        try {
            String query = "SELECT * FROM "
                    + "sub_orders_details"
                    + " WHERE sub_order_no = ?"
                    + " and (sub_meter_no not NULL and sub_meter_no != '' )"
                    + "and (sub_terminal_cover not null and sub_terminal_cover != '' )";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(order_no)});
            // getCount runs the query over all matching rows; only the number is kept.
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Counts sub-orders whose meter number, terminal cover and pending reason are all NULL. An
     * empty string in any of them means the sub-order is not counted.
     */
    public int getPendingSubOrderCount(String order_no) {
        int count = 0;
        try {
            String query = "SELECT * FROM "
                    + "sub_orders_details"
                    + " WHERE sub_order_no = ?"
                    + " and sub_meter_no is NULL and sub_terminal_cover is null and sub_reason_for_pending is null";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(order_no)});
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns stock meters that are neither used nor rejected and were issued today; the today
     * check happens in Java after the query.
     */
    public List<AssignedMeter> getUnusedMeter(String RateCategory) {
        List<AssignedMeter> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, "is_used= ? AND is_rejected= ?", new String[]{"0", "0"}, null, null, null);

            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));


                // transaction_date must equal today's yyyyMMdd text exactly, so a stored date with
                // separators never matches.
                String todayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                if (todayDate.equals(transaction_date)) {
                    AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
                    list.add(assignedMeter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the sub-orders of the order not yet worked, meaning meter, cover and pending reason
     * are all NULL, each with five fields from the parent order. Returns an empty list when the
     * parent is absent.
     */
    public List<SubOrderData> getPendingFlatNoOfSubOrders(String order_no) {
        List<SubOrderData> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        Cursor cursor = db.rawQuery(query, new String[]{order_no});
        if (cursor.moveToFirst()) {
            // CAST(sub_srno AS number) gives NUMERIC affinity, so serials sort as numbers: 2 comes
            // before 10, where a text sort would put 10 first.
            String query1 = "SELECT * FROM sub_orders_details WHERE sub_order_no = ?"
                    + " and sub_meter_no is null and sub_terminal_cover is null and sub_reason_for_pending is null order by cast(sub_srno as number)";
            Cursor cursor1 = db.rawQuery(query1, new String[]{order_no});
            if (cursor1.moveToFirst()) {
                do {
                    try {
                        // The five parent fields come from the outer cursor, which stays on the
                        // single order row for the whole loop.
                        SubOrderData subOrderData = new SubOrderData(
                                cursor1.getString(cursor1.getColumnIndex("sub_order_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_order_type")),
                                cursor1.getString(cursor1.getColumnIndex("sub_order_remarks")),
                                cursor1.getString(cursor1.getColumnIndex("sub_ca_number")),
                                cursor1.getString(cursor1.getColumnIndex("sub_application_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_cancellation_reason")),
                                cursor1.getString(cursor1.getColumnIndex("sub_name")),
                                cursor1.getString(cursor1.getColumnIndex("sub_address")),
                                cursor1.getString(cursor1.getColumnIndex("sub_coid")),
                                cursor1.getString(cursor1.getColumnIndex("sub_contract")),
                                cursor1.getString(cursor1.getColumnIndex("sub_activity_type")),
                                cursor.getString(cursor.getColumnIndex("no_meter_for_lighting")),
                                cursor.getString(cursor.getColumnIndex("no_of_meter_for_powers")),
                                cursor.getString(cursor.getColumnIndex("applied_load_in_kw")),
                                cursor.getString(cursor.getColumnIndex("nearest_meter_no")),
                                cursor.getString(cursor.getColumnIndex("nearest_consumer_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_customer_contact")),
                                cursor1.getString(cursor1.getColumnIndex("sub_existing_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_installation")),
                                cursor1.getString(cursor1.getColumnIndex("sub_installation_type")),
                                cursor1.getString(cursor1.getColumnIndex("sub_last_payment_done")),
                                cursor1.getString(cursor1.getColumnIndex("sub_last_payment_done_date")),
                                cursor1.getString(cursor1.getColumnIndex("sub_old_meter")),
                                cursor1.getString(cursor1.getColumnIndex("sub_old_meter_make")),
                                cursor1.getString(cursor1.getColumnIndex("sub_old_meter_size")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_make")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_reading")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_size")),
                                cursor1.getString(cursor1.getColumnIndex("sub_move_in_date")),
                                cursor1.getString(cursor1.getColumnIndex("sub_move_out_date")),
                                cursor1.getString(cursor1.getColumnIndex("sub_mru")),
                                cursor1.getString(cursor1.getColumnIndex("sub_overdue_amount")),
                                cursor1.getString(cursor1.getColumnIndex("sub_premises")),
                                cursor1.getString(cursor1.getColumnIndex("sub_purpose_of_supply")),
                                cursor1.getString(cursor1.getColumnIndex("sub_rate_category")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_removal")),
                                cursor1.getString(cursor1.getColumnIndex("sub_reason_for_pending")),
                                cursor1.getString(cursor1.getColumnIndex("sub_sub_sap_execution")),
                                cursor1.getString(cursor1.getColumnIndex("sub_service_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_signature")),
                                cursor1.getString(cursor1.getColumnIndex("sub_mcb")),
                                cursor1.getString(cursor1.getColumnIndex("sub_terminal_cover")),
                                cursor1.getString(cursor1.getColumnIndex("sub_type_of_premises")),
                                cursor1.getString(cursor1.getColumnIndex("sub_voltage_level")),
                                cursor1.getString(cursor1.getColumnIndex("sub_zbapi_message")),
                                cursor1.getString(cursor1.getColumnIndex("sub_purpose_of_installation")),
                                cursor1.getString(cursor1.getColumnIndex("sub_nearest_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_reading_at_removal")),
                                cursor1.getString(cursor1.getColumnIndex("sub_ack_by")),
                                cursor1.getString(cursor1.getColumnIndex("sub_flag_submit")),
                                cursor1.getString(cursor1.getColumnIndex("sub_photo")),
                                cursor1.getString(cursor1.getColumnIndex("sub_flag_meter_removed")),
                                cursor1.getString(cursor1.getColumnIndex("sub_house_number")),
                                cursor1.getString(cursor1.getColumnIndex("sub_srno")),
                                cursor1.getString(cursor1.getColumnIndex("sub_bill_class")),
                                cursor1.getString(cursor1.getColumnIndex("sub_load_hp")),
                                cursor1.getString(cursor1.getColumnIndex("sub_load_kw"))

                        );
                        list.add(subOrderData);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } while (cursor1.moveToNext());
            }
        }
        return list;
    }

    /**
     * Fills only nine fields of a fresh SubOrderData from the sub-order with this CA number. If
     * several match, the last one's values win; with no match the empty object is returned rather
     * than null.
     */
    public SubOrderData getSubOrder(String sub_ca_number) {
        SQLiteDatabase db = this.getReadableDatabase();
        SubOrderData subOrderData = new SubOrderData();
        String query = "SELECT * FROM sub_orders_details WHERE sub_ca_number=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sub_ca_number)});
        if (cursor.moveToFirst()) {
            do {
                subOrderData.setSUB_METER_NO(cursor.getString(cursor.getColumnIndex("sub_meter_no")));
                subOrderData.setSUB_METER_READING(cursor.getString(cursor.getColumnIndex("sub_meter_reading")));
                subOrderData.setSUB_NEAREST_METER_NO(cursor.getString(cursor.getColumnIndex("sub_nearest_meter_no")));
                subOrderData.setSUB_TERMINAL_COVER(cursor.getString(cursor.getColumnIndex("sub_terminal_cover")));
                subOrderData.setSUB_MCB(cursor.getString(cursor.getColumnIndex("sub_mcb")));
                subOrderData.setSUB_PURPOSE_OF_INSTALLATION(cursor.getString(cursor.getColumnIndex("sub_purpose_of_installation")));
                subOrderData.setSUB_ACK_BY(cursor.getString(cursor.getColumnIndex("sub_ack_by")));
                subOrderData.setSUB_CUSTOMER_CONTACT(cursor.getString(cursor.getColumnIndex("sub_customer_contact")));
                subOrderData.setSUB_REASON_FOR_PENDING(cursor.getString(cursor.getColumnIndex("sub_reason_for_pending")));
            } while (cursor.moveToNext());
        }
        return subOrderData;
    }

    /**
     * Returns the worked sub-orders of the order, ordered by serial number: those with both a
     * meter number and a terminal cover, or with a pending reason. Returns an empty list when the
     * parent order is missing.
     */
    public List<SubOrderData> getCompletedFlatNoOfSubOrders(String OrderNumber) {
        List<SubOrderData> resData = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(SELECT_QUERY, new String[]{OrderNumber});
        if (mCursor.moveToFirst()) {
            // Sub-orders of this order that are either completed (meter and terminal cover set) or pending
            String SELECT_SUBORDER_QUERY = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? and (sub_meter_no" +
                    " not null and sub_terminal_cover not null or sub_reason_for_pending not null) order by cast(sub_srno as number)";
            // AND binds tighter than OR, so the condition reads as (meter and cover present) or
            // pending reason present. A sub-order with only a meter number and no cover is
            // excluded unless it has a pending reason.
            SQLiteDatabase dbSUB = this.getWritableDatabase();
            Cursor mCursorSUB = dbSUB.rawQuery(SELECT_SUBORDER_QUERY, new String[]{OrderNumber});
            if (mCursorSUB.moveToFirst()) {
                do {
                    try {
                        SubOrderData contact = new SubOrderData(mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_order_no")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_order_type")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_order_remarks")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_ca_number")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_application_no")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_cancellation_reason")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_name")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_address")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_coid")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_contract")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_activity_type")), mCursor.getString(mCursor.getColumnIndex("no_meter_for_lighting")),
                                mCursor.getString(mCursor.getColumnIndex("no_of_meter_for_powers")), mCursor.getString(mCursor.getColumnIndex("applied_load_in_kw")),
                                mCursor.getString(mCursor.getColumnIndex("nearest_meter_no")), mCursor.getString(mCursor.getColumnIndex("nearest_consumer_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_customer_contact")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_existing_meter_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_installation")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_installation_type")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_last_payment_done")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_last_payment_done_date")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_old_meter")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_old_meter_make")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_old_meter_size")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_make")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_no")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_reading")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_size")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_move_in_date")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_move_out_date")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_mru")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_overdue_amount")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_premises")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_purpose_of_supply")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_rate_category")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_removal")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_reason_for_pending")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_sub_sap_execution")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_service_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_signature")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_mcb")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_terminal_cover")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_type_of_premises")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_voltage_level")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_zbapi_message")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_purpose_of_installation")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_nearest_meter_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_reading_at_removal")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_ack_by")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_flag_submit")), mCursorSUB.getString((mCursorSUB.getColumnIndex("sub_photo"))),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_flag_meter_removed")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_house_number")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_srno")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_bill_class")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_load_hp")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_load_kw")));
                        resData.add(contact);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } while (mCursorSUB.moveToNext());

            }

        }
        return resData;
    }

    /**
     * Looks up a sub-order by house number within one order and copies ten fields, including the
     * CA number. An empty SubOrderData comes back when nothing matches.
     */
    public SubOrderData getSUbOrderByFlatNo(String flat_number, String ORDER_NO) {
        SQLiteDatabase db = this.getReadableDatabase();

        SubOrderData subOrderData = new SubOrderData();

        String selectQuery1 = "SELECT * FROM sub_orders_details WHERE sub_house_number=? AND sub_order_no=?";

        Cursor cursor = db.rawQuery(selectQuery1, new String[]{String.valueOf(flat_number), String.valueOf(ORDER_NO)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {

                subOrderData.setSUB_METER_NO(cursor.getString(cursor.getColumnIndex("sub_meter_no")));
                subOrderData.setSUB_METER_READING(cursor.getString(cursor.getColumnIndex("sub_meter_reading")));
                subOrderData.setSUB_NEAREST_METER_NO(cursor.getString(cursor.getColumnIndex("sub_nearest_meter_no")));
                subOrderData.setSUB_TERMINAL_COVER(cursor.getString(cursor.getColumnIndex("sub_terminal_cover")));
                subOrderData.setSUB_MCB(cursor.getString(cursor.getColumnIndex("sub_mcb")));
                subOrderData.setSUB_PURPOSE_OF_INSTALLATION(cursor.getString(cursor.getColumnIndex("sub_purpose_of_installation")));
                subOrderData.setSUB_ACK_BY(cursor.getString(cursor.getColumnIndex("sub_ack_by")));
                subOrderData.setSUB_CUSTOMER_CONTACT(cursor.getString(cursor.getColumnIndex("sub_customer_contact")));
                subOrderData.setSUB_REASON_FOR_PENDING(cursor.getString(cursor.getColumnIndex("sub_reason_for_pending")));
                subOrderData.setSUB_CA_NUMBER(cursor.getString(cursor.getColumnIndex("sub_ca_number")));


            } while (cursor.moveToNext());

        }
        return subOrderData;
    }


    /**
     * Returns 1 if the meter is assigned and unused, -2 if it is already used, -1 if not assigned or on error.
     */
    public int checkMeterAssigned(String newMeter) {
        int result = -1;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Only the stored number has its leading zeros stripped, so newMeter must be passed
            // without them: stored 00123 matches 123 but not 0123. Only the first matching row
            // decides the result.
            Cursor cursor = db.query("ASSIGNED_METERS", new String[]{"meter_no", "is_used"}, "ltrim(meter_no, '0')=?", new String[]{newMeter}, null, null, null);
            if (cursor.moveToNext()) {
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                result = is_used == 0 ? 1 : -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Marks the meter used, with the same one-sided zero trim as checkMeterAssigned, and returns
     * true only when a row changed. Failures go to the error log and return false.
     */
    public boolean updateAssignedMeterUsed(String newMeter) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("is_used", 1);
            res = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=?", new String[]{newMeter});
        } catch (Exception e) {
            logError = "\nERROR in updateAssignedMeterUsed "+Utils.getStrFromDate(Utils.getCurrentTime())+"\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            res = -1;
        }
        return res > 0;
    }

    public boolean deleteAssignedMeter(AssignedMeter assignedMeter) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Both sides are trimmed here, so 0123 and 123 delete the same stored meter.
            res = db.delete("ASSIGNED_METERS", "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMeter.getMeter_no()});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    /**
     * Empties ASSIGNED_METERS. The 1 where clause makes delete return the row count, so an already
     * empty table returns false.
     */
    public boolean truncateAssignedMetersTable() {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            res = db.delete("ASSIGNED_METERS", "1", null);
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res > 0;
    }

    /**
     * Marks the meter rejected with the reason id and leaves rejection_ack as it was, so a fresh
     * rejection appears in getRejectedMeterList until ackSentRejectedMeterToServer sets it.
     * Leading zeros are stripped from the stored number only.
     */
    public boolean updateMeterRejectionReason(String meter_no, String rejection_reason_id) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("is_rejected", 1);
            values.put("rejection_reason", rejection_reason_id);

            res = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=?", new String[]{meter_no});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    public List<AssignedMeter> getRejectedMeterList() {
        List<AssignedMeter> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Returns rejected meters whose rejection is not yet acknowledged. The date is not
            // checked, so older stock is included.
            Cursor cursor = db.query("ASSIGNED_METERS", null, "is_rejected=? AND rejection_ack=?", new String[]{"1", "0"}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMeterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtrRdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                list.add(new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMeterType, mtrRdg, null, null, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sets rejection_ack to 1 so the meter drops out of getRejectedMeterList. The number is
     * matched with the one-sided zero trim.
     */
    public boolean ackSentRejectedMeterToServer(String meter_no) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("rejection_ack", 1);
            res = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=?", new String[]{meter_no});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    /**
     * Seal counterpart of addAssignedMeter: a duplicate seal number is dropped, and a seal that
     * arrives rejected is stored as already acknowledged.
     */
    public boolean addAssignedSeal(AssignedSeal assignedSeal) {
        long res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("seal_no", assignedSeal.getSeal_no());
            values.put("material_code", assignedSeal.getMaterial_code());
            values.put("transaction_date", assignedSeal.getTransaction_date());
            values.put("is_used", assignedSeal.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedSeal.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedSeal.getRejection_reason());
            values.put("rejection_ack", assignedSeal.isRejected() ? 1 : 0);
            values.put("status", assignedSeal.getStatus());

            res = db.insert("ASSIGNED_SEALS", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res > 0;
    }

    /**
     * Updates every field except the number for the seal, trimming leading zeros on both sides.
     */
    public boolean updateAssignedSeal(AssignedSeal assignedSeal) {
        long res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("material_code", assignedSeal.getMaterial_code());
            values.put("transaction_date", assignedSeal.getTransaction_date());
            values.put("is_used", assignedSeal.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedSeal.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedSeal.getRejection_reason());
            values.put("rejection_ack", assignedSeal.isRejected() ? 1 : 0);
            values.put("status", assignedSeal.getStatus());

            res = db.update("ASSIGNED_SEALS", values, "ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{assignedSeal.getSeal_no()});
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res > 0;
    }

    /**
     * Sets the status text of a seal matched exactly, without zero trimming. Returns the number of
     * rows changed, or 0 when none changed or on error.
     */
    private long updateSealStatus(String sealNo, String status) {
        long res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            res = db.update("ASSIGNED_SEALS", values, "seal_no=?", new String[]{sealNo});
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res;
    }

    /**
     * Returns every stored seal in table order, with no filtering or sorting, unlike
     * getAssignedMeters.
     */
    public List<AssignedSeal> getAssignedSeals() {
        List<AssignedSeal> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                list.add(new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public int getAssignedNICCount() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Counts items of type NIC. The two count methods below differ only in the type
            // string, and all three return 0 on error.
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_MATERIALS WHERE type ='NIC'", null);
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public int getAssignedNodeCount() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_MATERIALS WHERE type ='NODE'", null);
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public int getAssignedGatewayCount() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_MATERIALS WHERE type ='GW'", null);
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns seals that are neither used nor rejected and whose transaction_date is today in
     * yyyyMMdd form.
     */
    public List<AssignedSeal> getUnusedSeals() {
        List<AssignedSeal> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date))
                    list.add(new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Seal counterpart of deletePreviousDaysAssignedMeters. A seal is deleted once at least 24
     * hours have passed since midnight of its date, and a bad date ends the loop with the error
     * logged.
     */
    public int deletePreviousDaysAssignedSeals() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                java.util.Date date1 = sdf.parse(transaction_date);
                java.util.Date date2 = new Date();
                long duration = date2.getTime() - date1.getTime();
                // The conversion truncates: 30 hours gives 1 and the seal is deleted, while 20
                // hours gives 0 and it is kept.
                long diffInDays = TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS);
                if (diffInDays >= 1)
                    res = res + db.delete("ASSIGNED_SEALS", "seal_no=?", new String[]{seal_no});
            }
        } catch (Exception e) {
            logError = "\nERROR in deletePreviousDaysAssignedSeals "+Utils.getStrFromDate(Utils.getCurrentTime())+"\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return res;
    }

    public AssignedSeal getAssignedSeal() {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Returns one unused, unrejected seal with no date check. Rows come in ascending
            // seal_no text order and the loop keeps the last, so the largest number by text is
            // chosen: between S10 and S9 it returns S9, because S10 sorts first as text.
            Cursor cursor = db.query("ASSIGNED_SEALS", null, "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, "seal_no ASC");
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                assignedSeal = new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedSeal;
    }

    public AssignedSeal getAssignedSeal(String seal_no) {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Matches the seal number exactly, without zero trimming, and returns the seal only
            // when it was issued today.
            Cursor cursor = db.query("ASSIGNED_SEALS", null, "seal_no=?", new String[]{seal_no}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date)) {
                    assignedSeal = new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedSeal;
    }

    public int checkSealAssigned(String seal_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Same contract as checkMeterAssigned: 1 for an unused seal, -2 for a used one, and -1
            // when not found or on error. Leading zeros are stripped from the stored number only.
            Cursor cursor = db.query("ASSIGNED_SEALS", new String[]{"seal_no", "is_used"},"ltrim(seal_no, '0')=?", new String[]{seal_no}, null, null, null);
            if(cursor.moveToNext()){
                int temp = cursor.getInt(cursor.getColumnIndex("is_used"));
                if(temp == 0){
                    returnvalue = 1; //valid
                }else{
                    returnvalue = -2; //seal used
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnvalue;
    }


    public boolean updateAssignedSealUsed(String newSeal){
        int rettestval = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("is_used", 1);

            // Marks the seal used with the one-sided zero trim; true only when a row changed, with
            // errors logged.
            rettestval = db.update("ASSIGNED_SEALS", cv, "ltrim(seal_no, '0')=?", new String[]{newSeal});
        }catch (Exception e){
            logError = "\nERROR in updateAssignedSealUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            rettestval = -1;
        }
        return rettestval > 0;
    }


    public boolean deleteAssignedSeal(AssignedSeal assignedSeal){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Deletes the seal, trimming zeros on both sides; errors are logged and reported as
            // false.
            returnvalue = db.delete("ASSIGNED_SEALS","ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{assignedSeal.getSeal_no()});

        }catch (Exception e){
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            returnvalue = -1;
        }
        return returnvalue > 0;
    }


    public int getAssignedMetersCount(){
        int count = 0;
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Counts every stock meter regardless of date, use or rejection; 0 on error.
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_METERS", null);
            if(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    public int getAssignedSealsCount(){
        int count = 0;
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Counts every stored seal regardless of date or state; 0 on error.
            Cursor cursor = db.rawQuery("SELECT COUNT(seal_no) FROM ASSIGNED_SEALS", null);
            if(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }


    public boolean truncateAssignedSealsTable(){
        int x=0;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Empties ASSIGNED_SEALS; returns false when it was already empty or on error.
            x = db.delete("ASSIGNED_SEALS","1",null);
        }catch(Exception e){
            e.printStackTrace();
            x = 0;
        }
        return x > 0;
    }

    public boolean updateSealRejectionReason(String seal_no, String rejection_reason_id){
        int x=-1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_rejected", 1);
            cv.put("rejection_reason", rejection_reason_id);

            // Seal counterpart of updateMeterRejectionReason. rejection_ack is untouched, so the
            // seal appears in getRejectedSealList.
            x = db.update("ASSIGNED_SEALS", cv, "ltrim(seal_no, '0')=?", new String[]{seal_no});

        }catch (Exception e){
            e.printStackTrace();
            x = -1;
        }
        return x > 0;
    }

    public List<AssignedSeal> getRejectedSealList(){
        List<AssignedSeal> assignedSealList = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Returns rejected seals still waiting for acknowledgement, of any date.
            Cursor cursor = db.query("ASSIGNED_SEALS", null ,"is_rejected=? AND rejection_ack=?", new String[]{"1", "0"},null,null,null);

            while(cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                AssignedSeal assignedSeal = new AssignedSeal(seal_no,
                        material_code,
                        transaction_date,
                        is_used == 1,
                        is_rejected == 1,
                        rejection_reason,
                        status);
                assignedSealList.add(assignedSeal);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return assignedSealList;
    }

    public boolean ackSentRejectedSealToServer(String seal_no){
        int flag = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("rejection_ack", 1);

            // Acknowledges a seal rejection so the seal leaves getRejectedSealList.
            flag = db.update("ASSIGNED_SEALS", cv, "ltrim(seal_no, '0')=?", new String[]{seal_no});
        }catch (Exception e){
            e.printStackTrace();
            flag = -1;
        }
        return flag > 0;
    }


    public int checkIfSealIsUsed(String seal_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            // Looks for the seal number inside the saved details of INC updates with order type
            // ZDIN or ZDRP, or ZDIV with activity I02, I14 or I19. Returns 1 when any matching
            // update has an empty field at index 20, 0 when none matches or all have that field
            // filled, and -1 on error.
            String whereClause = "SELECT * FROM UpdateOrderDetailsINCR"
                    +" WHERE column_details LIKE ? AND planner_grp='INC' AND (order_type IN ('ZDIN', 'ZDRP') OR (order_type IN ('ZDIV') AND activity_type IN ('I02', 'I14', 'I19')))";
            // % on both sides matches the trimmed number anywhere in column_details, not only in
            // one field.
            Cursor cursor = db.rawQuery(whereClause, new String[]{"%" + seal_no.trim() + "%"});

            // Set to 0 before the loop, so a query that finds nothing reports 0 rather than -1.
            returnvalue = 0;
            while(cursor.moveToNext()){
                String column_value = cursor.getString(cursor.getColumnIndex("column_details"));
                // split takes a regex, so the caret must be escaped; fields are then read by
                // zero-based index.
                String[] column_value_arr = column_value.split("\\^");
                // Index 20 is the 21st field. A details string with fewer than 21 fields throws
                // ArrayIndexOutOfBoundsException, which the catch turns into -1.
                if(TextUtils.isEmpty(column_value_arr[20])){
                    //seal is available in any of update order activity
                    returnvalue = 1;
                }
            }

        }catch (Exception e){
            returnvalue = -1;
            e.printStackTrace();
        }
        return returnvalue;
    }


    //check if meter is used or not
    public int checkIfMeterIsUsed(String meter_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            // Meter version of checkIfSealIsUsed, with the same order-type filter, the same
            // substring match and the same test on field index 20.
            String whereClause = "SELECT * FROM UpdateOrderDetailsINCR"
                    +" WHERE column_details LIKE ? AND planner_grp='INC' AND (order_type IN ('ZDIN', 'ZDRP') OR (order_type IN ('ZDIV') AND activity_type IN ('I02', 'I14', 'I19')))";
            Cursor cursor = db.rawQuery(whereClause, new String[]{"%" + meter_no.trim() + "%"});

            returnvalue = 0;
            while(cursor.moveToNext()){
                String column_value = cursor.getString(cursor.getColumnIndex("column_details"));
                String[] column_value_arr = column_value.split("\\^");
                if(TextUtils.isEmpty(column_value_arr[20])){
                    //meter is available in any of update order activity
                    returnvalue = 1;
                }
            }

        }catch (Exception e){
            returnvalue = -1;
            e.printStackTrace();
        }
        return returnvalue;
    }


    //check if nic node number is used or not
    public int checkIfNICNodeIsUsed(String nic_node_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            // NIC node version: order types ZAMR and ZDRP, or ZDIV with activity I02, I14, I19,
            // Z13, Z14 or Z15. It uses the same index-20 test and returns the same 1, 0 or -1.
            String whereClause = "SELECT * FROM UpdateOrderDetailsINCR"
                    +" WHERE column_details LIKE ? AND planner_grp='INC' AND (order_type IN ('ZAMR', 'ZDRP') OR (order_type IN ('ZDIV') AND activity_type IN ('I02', 'I14', 'I19','Z15','Z13','Z14')))";


            Cursor cursor = db.rawQuery(whereClause, new String[]{"%" + nic_node_no.trim() + "%"});

            returnvalue = 0;
            while(cursor.moveToNext()){
                String column_value = cursor.getString(cursor.getColumnIndex("column_details"));
                String[] column_value_arr = column_value.split("\\^");
                if(TextUtils.isEmpty(column_value_arr[20])){
                    //nic node is available in any of update order activity
                    returnvalue = 1;
                }
            }

        }catch (Exception e){
            returnvalue = -1;
            e.printStackTrace();
        }
        return returnvalue;
    }

    public boolean updateAssignedNICNodeUsed(String nic_node_no){
        int rettestval = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("is_used", 1);

            // Marks a material used, trimming leading zeros from the stored number only. Errors
            // are logged and return false.
            rettestval = db.update("ASSIGNED_MATERIALS", cv, "ltrim(meter_no, '0')=?", new String[]{nic_node_no});
        }catch (Exception e){
            logError = "\nERROR in updateAssignedMeterUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            rettestval = -1;
        }
        return rettestval > 0;
    }


    public List<AssignedMaterials> getAssignedMaterials(){
        List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Returns every material of every type in table order.
            Cursor cursor = db.query("ASSIGNED_MATERIALS", null ,null, null,null,null,null);

            while(cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));


                AssignedMaterials assignedMaterials = new AssignedMaterials(meter_no,
                        material_code,
                        transaction_date,
                        is_used == 1,
                        is_rejected == 1,
                        rejection_reason,
                        status,type);
                assignedMaterialsList.add(assignedMaterials);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return assignedMaterialsList;
    }

    /**
     * Adds one material. A number already stored under any type is dropped by the UNIQUE rule, and
     * the method then returns false.
     */
    public boolean addAssignedMaterial(AssignedMaterials assignedMaterials){
        long insertID = 0;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("meter_no",     assignedMaterials.getMeter_no());
            cv.put("material_code",   assignedMaterials.getMaterial_code());
            cv.put("transaction_date", assignedMaterials.getTransaction_date());
            cv.put("is_used",      assignedMaterials.isUsed() ? 1 : 0);
            cv.put("is_rejected",  assignedMaterials.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMaterials.getRejection_reason());
            cv.put("rejection_ack",   assignedMaterials.isRejected() ? 1 : 0);
            cv.put("status",       assignedMaterials.getStatus());
            cv.put("type",    assignedMaterials.getType());


            insertID = db.insert("ASSIGNED_MATERIALS",null, cv);
        }catch (Exception e){
            e.printStackTrace();
            insertID = 0;
        }
        return insertID > 0;
    }


    // Returns the stored face image if it was saved on the given date; stale data is deleted
    public String getFaceAuthData(String payroll, String date){
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the first row for the payroll number is checked. If its save day equals the given
        // date text, the image is returned; otherwise every row for that payroll number is deleted
        // and an empty string is returned.
        Cursor cursor = db.query("face_auth", null, "payroll_no=?", new String[]{payroll}, null, null, null);
        String faceImage = "";
        try{
            if(cursor.moveToNext()){
                // A plain text compare ignoring case, so date must use insertFaceAuthData's
                // dd/MM/yyyy format. A NULL save date throws, and the catch leaves the result
                // empty.
                if(cursor.getString(cursor.getColumnIndex("save_date_time")).equalsIgnoreCase(date)){
                    faceImage = cursor.getString(cursor.getColumnIndex("face_image"));
                }else{
                    db.delete("face_auth", "payroll_no=?", new String[]{payroll});
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return faceImage;
    }


    /**
     * Stores the person's face image stamped with today's day. Earlier rows for the same payroll
     * number are not removed, and getFaceAuthData reads only the first row it finds.
     */
    public boolean insertFaceAuthData(AuthPersons person){
        int insertID;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("name",           person.getName());
            cv.put("payroll_no",     person.getPayroll_no());
            cv.put("face_image",     person.getFaceImage());
            // Only the day is stored, without time, in the default time zone.
            cv.put("save_date_time", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

            insertID = (int) db.insert("face_auth", null, cv);
        }catch (Exception e){
            e.printStackTrace();
            insertID = 0;
        }
        return insertID > 0;
    }


    public boolean deleteAssignedMaterials(AssignedMaterials assignedMaterials){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Deletes the material, trimming zeros on both sides; errors go to the error log.
            returnvalue = db.delete("ASSIGNED_MATERIALS","ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMaterials.getMeter_no()});

        }catch (Exception e){
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            returnvalue = -1;
        }
        return returnvalue > 0;
    }


    public boolean updateAssignedMaterials(AssignedMaterials assignedMaterials){
        long x=0;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("material_code",    assignedMaterials.getMaterial_code());
            cv.put("transaction_date", assignedMaterials.getTransaction_date());
            cv.put("is_used",      assignedMaterials.isUsed() ? 1 : 0);
            cv.put("is_rejected",  assignedMaterials.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMaterials.getRejection_reason());
            cv.put("rejection_ack",   assignedMaterials.isRejected() ? 1 : 0);
            cv.put("status",       assignedMaterials.getStatus());


            // Updates every field except meter_no and type for the material, matched ignoring
            // leading zeros on both sides.
            x = db.update("ASSIGNED_MATERIALS", cv, "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{ assignedMaterials.getMeter_no()});

        }catch (Exception e){
            e.printStackTrace();
            x = 0;
        }
        return x > 0;
    }

    public boolean updateMaterialRejectionReason(String meter_no, String rejection_reason_id){
        int x=-1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_rejected", 1);
            cv.put("rejection_reason", rejection_reason_id);

            // Marks the material rejected with the reason id; rejection_ack is unchanged.
            x = db.update("ASSIGNED_MATERIALS", cv, "ltrim(meter_no, '0')=?", new String[]{meter_no});

        }catch (Exception e){
            e.printStackTrace();
            x = -1;
        }
        return x > 0;
    }

    // This method is to get MAKE_TYPE of old METER of an order
    public String getMakeTypeForOldMeter(String orderNo) {
        // Returns old_meter_type of the order: an empty string when the order is missing or an
        // error occurs, and null when the column is NULL.
        String makeType = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.query("OrderDetailsINCR", new String[]{"old_meter_type"}, "order_no=?", new String[]{orderNo}, null, null, null);
            if (cursor.moveToNext()) {
                makeType = cursor.getString(cursor.getColumnIndex("old_meter_type"));
            }
        } catch (Exception e) {

        }
        return makeType;
    }

    // This method is to get MAKE_TYPE of NEW METER
    public String getMakeTypeForNewMeter(String meterNo) {
        String makeType = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Returns new_meter_type of the stock meter, matched ignoring leading zeros on both
            // sides. addAssignedMeter and updateAssignedMeter do not write this column.
            Cursor cursor = db.query("ASSIGNED_METERS", new String[]{"new_meter_type"}, "ltrim(meter_no, '0') = ltrim(?, '0')", new String[]{meterNo}, null, null, null);
            if (cursor.moveToNext()) {
                makeType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
            }
        } catch (Exception e) {
            Log.e(TAG, "in getMakeTypeForNewMeter() exception");
        }
        return makeType;
    }

    // This method is to put order on hold
    public boolean putOrderOnHold(String order_no){
        // Sets hold_flag to 1, so getDashOrders with hideHoldOrders leaves the order out and
        // getHoldOrderCount counts it. Returns true only when a row changed.
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("hold_flag", "1");

            int update = db.update("OrderDetailsINCR", cv, "order_no=?", new String[]{order_no});
            if(update > 0)
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    // This method is to get count of orders on hold
    public int getHoldOrderCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Counts orders whose hold_flag is exactly 1, attended or not.
            Cursor cursor = db.rawQuery("SELECT COUNT(order_no) FROM OrderDetailsINCR" +
                    " WHERE hold_flag=?", new String[]{"1"});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int getMeterReading(String meter_no){
        int mtr_rdg = -1;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            // Returns mtr_rdg of the stock meter as an int, or -1 when the meter is not found.
            // Leading zeros are stripped from the stored number only. getInt goes through SQLite's
            // conversion of the TEXT value, so a non-numeric reading comes back as 0.
            Cursor cursor = db.query("ASSIGNED_METERS", new String[]{"meter_no", "mtr_rdg"},"ltrim(meter_no, '0')=?", new String[]{meter_no}, null, null, null);
            if(cursor.moveToNext()){
                mtr_rdg = cursor.getInt(cursor.getColumnIndex("mtr_rdg"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mtr_rdg;
    }

    public List<String> readZoneFromOrderTable(String in_strOrderNo){
        // Open database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        // Build query
        List<String> retnList = new ArrayList();
        // Returns depot_name of the order in a list, empty when the order is missing. With unique
        // order numbers the list has at most one entry.
        Cursor cursor = db.rawQuery("SELECT depot_name FROM OrderDetailsINCR WHERE order_no = ?", new String[]{in_strOrderNo});
        if(cursor.moveToFirst()){
            do{
                retnList.add(cursor.getString(cursor.getColumnIndex("depot_name")));
            }
            while(cursor.moveToNext());
        }
        return retnList;
    }


    // This method is for getAddressAndLocation
    public List<String> getAddressAndLocationFromSpecificOrder(String iorder_no, Boolean inBoolean) {

        // inBoolean true returns the order's p_address; false returns its latitude and longitude
        // joined by a comma and a space. Either way the list is empty when the order is missing.
        SQLiteDatabase db = this.getReadableDatabase();

        List<String> list = new ArrayList<>();
        // If TRUE, Address
        if(inBoolean){
            Cursor cursor = db.rawQuery("SELECT p_address FROM OrderDetailsINCR WHERE order_no = ?", new String[]{iorder_no});
            if(cursor.moveToFirst()){
                do{
                    list.add(cursor.getString(cursor.getColumnIndex("p_address")));
                }
                while(cursor.moveToNext());
            }
        }
        else{
            Cursor cursor = db.rawQuery("SELECT disc_latitude, disc_longitude FROM OrderDetailsINCR WHERE order_no = ?", new String[]{iorder_no});
            if(cursor.moveToFirst()){
                do{
                    // A NULL coordinate becomes the text null in the joined string.
                    String joinedCoordinates = cursor.getString(cursor.getColumnIndex("disc_latitude"))+ ", "+cursor.getString(cursor.getColumnIndex("disc_longitude"));
                    list.add(joinedCoordinates);
                }
                while(cursor.moveToNext());
            }
        }

        return list;
    }

    // To fetch tuples from OrderDetailsINCRAndAssignedMeters table
    public long getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint() {
        // Returns whole days, not minutes, since the stamp in the last flagged row. When no
        // flagged row exists it writes a fresh stamp and returns 0, so the count starts over from
        // now.
        Boolean bool_ordUpdCount = false;
        long retnMinutesDiff = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The insert method stores flag_status as 1, so every stamp row written by this class
            // matches this filter.
            String strSelectQuery = "SELECT order_assigned_meters_date_time, order_assigned_meters_flag_status FROM OrderDetailsINCRAndAssignedMeters WHERE order_assigned_meters_flag_status= 1";

            Cursor cursor = db.rawQuery(strSelectQuery, null);
            if (cursor.getCount() > 0) {

                Log.d("Select Query Result: ", "Tuples Fetched Successfully");
                Date currDateTime = new Date();
                if (cursor.moveToFirst()) {
                    do {
                        String strDateTime = cursor.getString(cursor.getColumnIndex("order_assigned_meters_date_time"));
                        // Parsing uses the same dd/MM/yyyy HH:mm:ss pattern the insert writes. A
                        // parse failure ends the loop and the value computed so far is returned.
                        Date dateObj = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strDateTime);

                        long diffMilliSecs = currDateTime.getTime() - dateObj.getTime();
                        // Each row overwrites the result, so the last row read wins: a stamp 30
                        // hours old gives 1, and one 10 hours old gives 0.
                        retnMinutesDiff = TimeUnit.DAYS.convert(diffMilliSecs, TimeUnit.MILLISECONDS);
                    }
                    while (cursor.moveToNext());
                }
            } else {
                Log.d("Select Query Result: ", "Issue: While Tuple Fetch.");
                // if no records inserted; first insert
                // here cursor has no rows, accordingly we will insert the date time, so constraint works.
                insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retnMinutesDiff;
    }

    // TO Insert Values and setting flag to true
    public void insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared() {
        // Adds a new stamp row with the current time and a true flag, stored as 1, and keeps the
        // existing rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        Date currDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String currentDateTime = sdf.format(currDate);

        cv.put("order_assigned_meters_date_time", currentDateTime);
        cv.put("order_assigned_meters_flag_status", true);

        long l = db.insert("OrderDetailsINCRAndAssignedMeters", null, cv);
        if (l > 0){
            Log.d("Insert Data: ", "Data Inserted Successfully.");
        }
        else{
            Log.d("Insert Data: ", "Issue: Data Insertion.");
        }
    }

	public ArrayList<HashMap<String, String>> getSubmittedOrderList() {
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Like getSendOrderList but for updates already sent. sendflag = 1 compares a TEXT column
		// with a number, and SQLite applies the column's text affinity so it matches the stored
		// text 1.
		Cursor cursor = db
				.rawQuery("SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = 1", null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> orderData = new HashMap<String, String>();
				orderData.put("order_no", cursor.getString(cursor
						.getColumnIndex("order_no")));
				orderData.put("planner_grp", cursor.getString(cursor
						.getColumnIndex("planner_grp")));
				orderData.put("order_type", cursor.getString(cursor
						.getColumnIndex("order_type")));
				orderData.put("activity_type", cursor.getString(cursor
						.getColumnIndex("activity_type")));

				orderData.put("column_details", cursor.getString(cursor
						.getColumnIndex("column_details")));
				orderData.put("mobile_transactio_date",
						cursor.getString(cursor
								.getColumnIndex("mobile_transactio_date")));

				orderData.put("old_mtr_rdg_mode", cursor.getString(cursor
						.getColumnIndex("old_mtr_rdg_mode")));
				orderData.put("new_mtr_rdg_mode", cursor.getString(cursor
						.getColumnIndex("new_mtr_rdg_mode")));

				try {
					// Same UTF-8 decoding of stored Base64 bytes as getSendOrderList, with the
					// same unreachable fallback.
					orderData.put("column_signature", new String(cursor
							.getBlob(cursor.getColumnIndex("column_signature")),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					orderData.put("column_signature", "");
				}

				try {
					orderData.put("column_photo1", new String(cursor
							.getBlob(cursor.getColumnIndex("column_photo1")),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					orderData.put("column_photo1", "");
				}

				try {
					orderData.put("column_photo2", new String(cursor
							.getBlob(cursor.getColumnIndex("column_photo2")),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					orderData.put("column_photo2", "");
				}

				mylist.add(orderData);
			} while (cursor.moveToNext());
		}

		return mylist;
	}

	public String getSubmittedOrderNumbers() {
		String OrderNos = "";
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns comma-joined, unquoted numbers of orders with updateflag 1, or 0 when there are
		// none.
		Cursor cursor = db
				.rawQuery("SELECT order_no FROM OrderDetailsINCR WHERE updateflag = '1'", null);
		if (cursor.moveToFirst()) {
			OrderNos = "";
			do {
				if (!OrderNos.equals("")) {
					OrderNos += ",";
				}
				OrderNos += cursor.getString(cursor
						.getColumnIndex("order_no"));
			} while (cursor.moveToNext());
		}
		else{
			OrderNos = "0";
		}
		return OrderNos;
	}

	public Boolean freshMethodCreationForClearingOrdersOfEarlierDay(String in_strOrder_no) {
		Boolean bResult = false;


		// Deletes only the order row and leaves its sub-orders and saved update, unlike
		// deleteOrder; true when a row was removed.
		int i = getWritableDatabase().delete("OrderDetailsINCR", "order_no=?", new String[] { in_strOrder_no });

		if (i > 0)
		{
			bResult = true;
			Log.e("Delete", in_strOrder_no);
		}
		return bResult;

	}



	public List<AssignedMeter> getAssignedMeters(Boolean bIsClearLocalData) {
		List<AssignedMeter> assignedMeters = new ArrayList<>();

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("ASSIGNED_METERS", null, null, null, null, null, null);
			String meterId, materialCode, transactionId, rejectionReason, newMeterType, currentReal;
			boolean rejected,isUsed;
			// With false, returns all stock meters shuffled and grouped like getAssignedMeters();
			// with true, empties ASSIGNED_METERS and returns an empty list. A null argument fails
			// on unboxing, and the catch returns an empty list.
			if(!bIsClearLocalData) {
				while (cursor.moveToNext()) {
					materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
					meterId = cursor.getString(cursor.getColumnIndex("meter_no"));

					transactionId = cursor.getString(cursor.getColumnIndex("transaction_date"));
					isUsed = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
					rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
					rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
					newMeterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
					currentReal = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
					assignedMeters.add(new AssignedMeter(meterId, materialCode, transactionId, isUsed, rejected, rejectionReason, newMeterType, currentReal, null, null, null));
				}
				Collections.shuffle(assignedMeters);
				// Not rejected first, then unused before used
				Collections.sort(assignedMeters, (assignedMeter, t1) -> {
					// Rejection is compared first and use second, each with false before true.
					int compare = Boolean.compare(assignedMeter.isRejected(), t1.isRejected());
					if (compare == 0)
						compare = Boolean.compare(assignedMeter.isUsed(), t1.isUsed());
					return compare;
				});
			}else{
				// Deletes every stock meter through deleteAllAssignedMetersTableData, so the
				// returned list stays empty.
				deleteAllAssignedMetersTableData();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assignedMeters;
	}
	public boolean deleteAllAssignedMetersTableData() {
		int nRowsAffected = -1;
		String strLogMessage;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Empties ASSIGNED_METERS and logs whether rows were removed; true only when at least
			// one row went.
			nRowsAffected = db.delete("ASSIGNED_METERS", "1", null);
			if (nRowsAffected > 0)
				strLogMessage = "Cleared Data/Deleted Data";
			else
				strLogMessage = "No Tuples Affected";
			Log.d("DbOperationResult: ", strLogMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (nRowsAffected > 0);
	}

	public List<AssignedSeal> getAssignedSeals(Boolean bIsClearLocalData) {
		List<AssignedSeal> assignedSeals = new ArrayList<>();

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db
					.query("ASSIGNED_SEALS", null, null, null, null,
							null, null);
			String sealId, materialCode, transactionId, rejectionReason, status;
			boolean rejected, isUsed;
			// Seal version of getAssignedMeters(Boolean), but the false branch returns seals in
			// table order without shuffling or sorting; true empties ASSIGNED_SEALS.
			if(!bIsClearLocalData) {
				while (cursor.moveToNext()) {
					materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
					sealId = cursor.getString(cursor.getColumnIndex("seal_no"));

					transactionId = cursor.getString(cursor.getColumnIndex("transaction_date"));
					isUsed = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
					rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
					rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
					status = cursor.getString(cursor.getColumnIndex("status"));
					assignedSeals.add(new AssignedSeal(sealId, materialCode, transactionId, isUsed, rejected, rejectionReason, status));
				}
			}
			else{
				deleteTuplesAssignedSeal();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return assignedSeals;
	}
	public List<AssignedMaterials> getAssignedMaterialsGWNosNotUsed(Boolean bIsClearLocalData) {
		List<AssignedMaterials> assignedGatewaysList = new ArrayList<>();

		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// Reads unused GW materials first; rejected ones are still included, since only
			// is_used is tested.
			Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS WHERE type = 'GW' AND is_used = 0", null);

			String gwId, materialCode, transactionId, rejectionReason, status,type;
			boolean rejected, isUsed;

			while (cursor.moveToNext()) {
				materialCode = cursor.getString(cursor
						.getColumnIndex("material_code"));
				gwId = cursor.getString(cursor
						.getColumnIndex("meter_no"));
				transactionId = cursor.getString(cursor
						.getColumnIndex("transaction_date"));
				isUsed = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
				rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor
						.getColumnIndex("status"));

				type = cursor.getString(cursor
						.getColumnIndex("type"));

				assignedGatewaysList.add(new AssignedMaterials(gwId, materialCode,
						transactionId, isUsed, rejected, rejectionReason,
						status,type));
			}
			// Clearing happens after the read, so the list built above is still returned even
			// though every material of every type is deleted. The meter and seal variants instead
			// return an empty list when clearing.
			if(bIsClearLocalData) {
				deleteTuplesAssignedGatewayNos();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return assignedGatewaysList;
	}
	public boolean deleteTuplesAssignedGatewayNos() {
		int nRowsAffected = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			// A null where clause deletes all rows of ASSIGNED_MATERIALS, GW, NIC and NODE alike.
			nRowsAffected = db.delete("ASSIGNED_MATERIALS", null, null);

		} catch (Exception e) {
			logError = "\nERROR in deleteAssignedGatewayNos "
					+ Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"
					+ Utils.customErrorMessage(e);

			// write error log
			Utils.writeLog(context, logError, "inc_err_log_");

			nRowsAffected = -1;
		}

		return nRowsAffected > 0;
	}
	public boolean deleteTuplesAssignedSeal() {
		int nRowsAffected = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			// Deletes all rows of ASSIGNED_SEALS; errors go to the error log.
			nRowsAffected = db.delete("ASSIGNED_SEALS", null, null);

		} catch (Exception e) {
			logError = "\nERROR in deleteAssignedSeal "
					+ Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"
					+ Utils.customErrorMessage(e);

			// write error log
			Utils.writeLog(context, logError, "inc_err_log_");

			nRowsAffected = -1;
		}

		return nRowsAffected > 0;
	}



	public  Boolean insertMasterJobStatus(int in_nId,String in_strData){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_JOB_STATUS_COL_ID, in_nId );
			cv.put(STR_TABLE_JOB_STATUS_COL_JOB_STATUS, in_strData );
			// The insert outcome is not checked, so the method returns true even when the row is
			// rejected, for example for an id already stored.
			db.insert(STR_TABLE_JOB_STATUS,null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	public  Boolean insertMasterTblCommunicationStatus(int in_nId,String in_strData){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_COMMUNICATION_STATUS_COL_ID, in_nId );
			cv.put(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS, in_strData );
			// Same pattern for communication status: true whatever the insert does.
			db.insert(STR_TABLE_COMMUNICATION_STATUS,null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	public  Boolean insertMasterTblCancellationReason(int in_nId,String in_strData){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_CANCELLATION_REASON_COL_ID, in_nId );
			cv.put(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON, in_strData );
			// Same pattern for the cancellation reason master: true whatever the insert does.
			db.insert(STR_TABLE_CANCELLATION_REASON,null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	public  Boolean insertTblSubmit(	String in_strOrder_no,
										String in_strAddress,
										String in_strZone,
										String in_strLocation,
										String in_strJob_status,
										String in_strGateway_no,
										String in_strCancellation_reason,
										String in_strCommunication_status,
										String in_strPhoto,
										String in_strSiteAddress,
										String in_strAddressOne,
										String in_strAddressTwo,
										String in_strAddressThree){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_SUBMIT_COL_ORDER_NO , in_strOrder_no );
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS,in_strAddress);
			cv.put(STR_TABLE_SUBMIT_COL_ZONE , in_strZone);
			cv.put(STR_TABLE_SUBMIT_COL_LOCATION,in_strLocation);
			cv.put(STR_TABLE_SUBMIT_COL_JOB_STATUS , in_strJob_status);
			cv.put(STR_TABLE_SUBMIT_COL_GATEWAY_NO , in_strGateway_no);
			cv.put(STR_TABLE_SUBMIT_COL_CANCELLATION_REASON , in_strCancellation_reason);
			cv.put(STR_TABLE_SUBMIT_COL_COMMUNICATION_STATUS,in_strCommunication_status);
			cv.put(STR_TABLE_SUBMIT_COL_PHOTO,in_strPhoto);
			cv.put(STR_TABLE_SUBMIT_COL_SITE_ADDRESS,in_strSiteAddress);
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS_ONE,in_strAddressOne);
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS_TWO,in_strAddressTwo);
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS_THREE,in_strAddressThree);
			// Adds one submit row for an order. The table has no uniqueness on order_no, so
			// repeated calls create repeated rows, and true is returned regardless.
			db.insert(STR_TABLE_SUBMIT,null, cv );
		}catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}





	public List<String> readDataFromMasterTblJobStatus(){

		List<String>  odList = new ArrayList<String>();
		// Returns only the job status texts, without their ids; an empty list when the table is
		// empty.
		String selectQuery = "SELECT * FROM " + STR_TABLE_JOB_STATUS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				odList.add(cursor.getString(cursor.getColumnIndex(STR_TABLE_JOB_STATUS_COL_JOB_STATUS)));

			} while (cursor.moveToNext());
		}
		return  odList;
	}



	public List<String> readDataFromMasterTblCommunicationStatus(){

		List<String>  odList = new ArrayList<String>();
		// Returns only the communication status texts; an empty list when the table is empty.
		String selectQuery = "SELECT * FROM " + STR_TABLE_COMMUNICATION_STATUS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				odList.add(cursor.getString(cursor.getColumnIndex(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS)));

			} while (cursor.moveToNext());
		}
		return  odList;
	}

	public List<String> readDataFromMasterTblCancellationReason(){

		List<String>  odList = new ArrayList<String>();
		// Returns only the cancellation reason texts; an empty list when the table is empty.
		String selectQuery = "SELECT * FROM " + STR_TABLE_CANCELLATION_REASON;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				odList.add(cursor.getString(cursor.getColumnIndex(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON)));

			} while (cursor.moveToNext());
		}
		return  odList;
	}
	public Boolean readDataFromCommonMasterTbl(String in_strTableName){
		Boolean bResult = false;

		// True when the named table has at least one row. The name is placed into the SQL text, so
		// a name that is not a table makes rawQuery throw to the caller.
		String selectQuery = "SELECT * FROM " + in_strTableName;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		int cursorCount = cursor.getCount();
		if (cursorCount > 0){
			 bResult = true;
		}

		return  bResult;
	}

	public boolean updateAssignedMaterialIsUsedFlag(String inGatewayNo){
		boolean blnIsUpdate = false;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("is_used", "1");
			// Marks a material used by its exact number, without zero trimming, unlike
			// updateAssignedNICNodeUsed; true only when a row changed.
			int u = db.update("ASSIGNED_MATERIALS", cv, "meter_no=?",
					new String[] { inGatewayNo });
			if (u > 0)
				blnIsUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blnIsUpdate;
	}

	public ArrayList<String> readDataFromTblAssignedMaterials() {
		ArrayList<String> oReaderList = new ArrayList<String>();
		// Returns the numbers of every used material, all types together, in table order.
		String selectQuery = "SELECT * FROM ASSIGNED_MATERIALS WHERE is_used=1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				oReaderList.add(cursor.getString(cursor.getColumnIndex("meter_no")));
			} while (cursor.moveToNext());
		}
		return oReaderList;
	}



	public  String getPhotos(String photo, String OrderNo){

		SQLiteDatabase db = this.getWritableDatabase();

		String Query = "";


		// Returns the stored Base64 text of one image of the order's unsent update, chosen by
		// photo name: PHOTO1 to PHOTO6 or CHEQUE_PHOTO, in any case. Returns an empty string when
		// no unsent update exists.
		if(photo.equalsIgnoreCase("PHOTO1")){
			Query = "SELECT column_photo1 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO2")){

			Query = "SELECT column_photo2 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO3")){
			Query = "SELECT column_photo3 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO4")){
			Query = "SELECT column_photo4 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO5")){
			Query = "SELECT column_photo5 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO6")){
			Query = "SELECT column_photo6 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}



		else if(photo.equalsIgnoreCase("CHEQUE_PHOTO")){
			Query = "SELECT column_cheque_photo FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}


		// Order number is bound as an argument; an unknown photo kind leaves the query empty
		Cursor cursor = db.rawQuery(Query,
				Query.isEmpty() ? null : new String[] { String.valueOf(OrderNo) });



		String PhotoString = "";


		// The same name test picks the column to read. With one update row per order, the loop
		// runs at most once.
		if (cursor.moveToFirst()) {
			do {

				if(photo.equalsIgnoreCase("PHOTO1")){

					// new String uses the platform default charset, which reads the ASCII Base64
					// bytes unchanged.
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo1")));
				}

				else if(photo.equalsIgnoreCase("PHOTO2")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo2")));
				}

				else if(photo.equalsIgnoreCase("PHOTO3")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo3")));
				}


				else if(photo.equalsIgnoreCase("PHOTO4")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo4")));
				}

				else if(photo.equalsIgnoreCase("PHOTO5")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo5")));
				}

				else if(photo.equalsIgnoreCase("PHOTO6")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo6")));
				}



				else if(photo.equalsIgnoreCase("CHEQUE_PHOTO")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_cheque_photo")));
				}


			} while (cursor.moveToNext());
		}
		return PhotoString;
	}



	public void updateCustomPositionOrder(String OrderNo , String CustomPosition) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues Values = new ContentValues();

		// The position is passed as text and stored as an integer by the column's affinity; the
		// method closes the database when done.
		Values.put("CUSTOM_POSITION",CustomPosition);

		try{
			int rowsAffected =	db.update("OrderDetailsINCR",
					Values,
					"order_no = ?",
					new String[] { OrderNo });
			if(rowsAffected > 0){
				Log.i(TAG,String.format("Updated Position order error of %s ",OrderNo));
			}
		}
		catch (Exception e) {

			Log.i("Error",e.toString());

		}
		db.close();
	}


	public  int getOrderSubmitedPendingCount(){
		int nOrderPendingCount = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
				Locale.getDefault());

		String currentDateandTime = sdf.format(new Date());

		// Counts saved updates, sent or not, whose mobile_transactio_date starts with today's
		// dd/MM/yyyy, the prefix Add_Updated_Orders writes.
		String query = "select count(*) from UpdateOrderDetailsINCR where mobile_transactio_date like '"+currentDateandTime + "%'";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {

			do {

				try {
					// count(*) returns one row; if parsing fails the count stays 0.
					nOrderPendingCount = Integer.parseInt(cursor.getString(0));
				} catch (Exception e) {
					Log.d("getMRUCount", e.getMessage());
				}

			} while (cursor.moveToNext());

		}

		return nOrderPendingCount;
	}


    public int getOrderINCCount(String plannergroup) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        // Counts unattended orders (updateflag 0) of the planner group; 0 if parsing the count
        // fails.
        String whereCause = "select count(*) from OrderDetailsINCR where updateflag = 0 AND planner_grp=?";
        int count = 0;

        SQLiteDatabase sql = this.getWritableDatabase();

        Cursor cursor = sql.rawQuery(whereCause, new String[]{String.valueOf(plannergroup)});

        if (cursor.moveToFirst()) {
            do {

                try {
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }


            } while (cursor.moveToNext());

        }

        return count;
    }

    public int getOrderINCCountDoneFace(String plannergroup) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        // Counts attended orders (updateflag 1) of the group that carry ALLOW_FLAG 1, the flag
        // setAuthFlagBySort sets.
        String whereCause = "select count(*) from OrderDetailsINCR where ALLOW_FLAG='1' AND updateflag = 1 AND planner_grp=?";

        int count = 0;

        SQLiteDatabase sql = this.getWritableDatabase();

        Cursor cursor = sql.rawQuery(whereCause, new String[]{String.valueOf(plannergroup)});

        if (cursor.moveToFirst()) {
            do {

                try {
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }


            } while (cursor.moveToNext());

        }

        return count;
    }

    public void insertHistoryOrders(String ORDER_NUMBER, String ORDER_TYPE, String PLANNER_GRP, String ACTIVITY_TYPE,
                                    String MOBILE_TRANSACTION_DATE, String OLD_MTR_RDG_MODE, String OVERDUE_AMOUNT, String NAME,
                                    String METER_NO, String MRU, String PRIORITY, String Address, String CANumber, String ContactNo,
                                    String COID, String LastVisitRemark) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();
            cValues.put("order_no", ORDER_NUMBER);
            cValues.put("order_type", ORDER_TYPE);
            cValues.put("planner_grp", PLANNER_GRP);
            cValues.put("activity_type", ACTIVITY_TYPE);
            // mobile_transactio_date must be in dd/MM/yyyy form for getHistoryOrdersNumbers to
            // read the day, month and year at fixed character positions.
            cValues.put("mobile_transactio_date", MOBILE_TRANSACTION_DATE);
            cValues.put("old_mtr_rdg_mode", OLD_MTR_RDG_MODE);
            cValues.put("overdue_amount", OVERDUE_AMOUNT);
            cValues.put("name", NAME);
            cValues.put("meter_no", METER_NO);
            cValues.put("mru_no", MRU);
            cValues.put("priority", PRIORITY);
            cValues.put("p_address", Address);
            cValues.put("contract_account", CANumber);
            cValues.put("contact_no", ContactNo);
            cValues.put("coid", COID);
            cValues.put("last_visit_remark", LastVisitRemark);

            // Duplicates are not checked, so the same order inserted twice appears twice.
            long rID = db.insert("HistoryOrderDetailsINCR", null, cValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteAllHistoryOrders() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Clears the whole history table; errors are only printed.
            long rID = db.delete("HistoryOrderDetailsINCR", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getHistoryOrdersNumbers() {
        final Calendar cal = Calendar.getInstance();
        // Returns quoted, comma-joined numbers of history orders saved within the last seven days,
        // today included, or 0 when there are none.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SQLiteDatabase db = this.getWritableDatabase();
        String currentDateandTime = sdf.format(cal.getTime());
        cal.add(Calendar.DATE, -7);
        // endDate is the earlier bound, seven days back, and is passed first to BETWEEN.
        String endDate = sdf.format(cal.getTime());
        // The stored date is day-first (dd/MM/yyyy HH:mm:ss), so it is compared as yyyyMMdd
        String query = "SELECT order_no FROM HistoryOrderDetailsINCR WHERE substr(mobile_transactio_date,7,4)||substr(mobile_transactio_date,4,2)||substr(mobile_transactio_date,1,2) BETWEEN ? AND ?";
        // substr picks characters 7 to 10, 4 to 5 and 1 to 2 to build yyyyMMdd. Both bounds are
        // yyyyMMdd as well, so the text BETWEEN compares digit by digit and includes both end
        // days: a row saved seven days ago is included, one saved eight days ago is not.
        Cursor c = db.rawQuery(query, new String[]{endDate, currentDateandTime});
        String OrdersIds = "";
        if (c.moveToFirst()) {
            do {
                if (!OrdersIds.equals("")) {
                    OrdersIds += ",";
                }
                {
                    OrdersIds += "'" + c.getString(c.getColumnIndex("order_no")) + "'";
                }
            } while (c.moveToNext());
        } else {
            OrdersIds = "0";
        }

        return OrdersIds;
    }

    public List<HistoryOrderModel> getHistoryOrders() {
        List<HistoryOrderModel> historyOrdersList = new ArrayList<>();
        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(cal.getTime());
        cal.add(Calendar.DATE, -7);
        String endDate = sdf.format(cal.getTime());
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns every history row as a HistoryOrderModel in table order; a row that throws is
        // skipped.
        String query = "SELECT * FROM HistoryOrderDetailsINCR";
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()) {
            do {
                try {
                    HistoryOrderModel model = new HistoryOrderModel(
                            c.getString(c.getColumnIndex("order_no")),
                            c.getString(c.getColumnIndex("order_type")),
                            c.getString(c.getColumnIndex("planner_grp")),
                            c.getString(c.getColumnIndex("activity_type")),
                            c.getString(c.getColumnIndex("mobile_transactio_date")),
                            c.getString(c.getColumnIndex("old_mtr_rdg_mode")),
                            c.getString(c.getColumnIndex("overdue_amount")),
                            c.getString(c.getColumnIndex("name")),
                            c.getString(c.getColumnIndex("meter_no")),
                            c.getString(c.getColumnIndex("mru_no")),
                            c.getString(c.getColumnIndex("priority")),
                            c.getString(c.getColumnIndex("p_address")),
                            c.getString(c.getColumnIndex("contract_account")),
                            c.getString(c.getColumnIndex("contact_no")),
                            c.getString(c.getColumnIndex("coid")),
                            c.getString(c.getColumnIndex("last_visit_remark")));
                    historyOrdersList.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }

        return historyOrdersList;
    }

    public void setAuthFlagBySort(int SetFlag, String plannerGrp) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        // Among today's orders of the planner group, taken in ORDER_SEQUNCE_NO order, visits the
        // first SetFlag rows and sets ALLOW_FLAG to 1 on those whose flag is NULL or the text
        // null. Rows already flagged still use up a slot. With SetFlag 3 and rows A (null), B (1),
        // C (null), D (null), A and C are set, B is counted, and D is not reached.
        String query = "select * from OrderDetailsINCR where planner_grp=? AND order_rcvd like '" + currentDateandTime + "%' ORDER BY ORDER_SEQUNCE_NO ASC";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // order_rcvd LIKE today's dd-MM-yyyy followed by % matches the receipt day addOrders
            // wrote. ORDER_SEQUNCE_NO is the random default, so the orders chosen are random but
            // fixed for each row.
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(plannerGrp)});
            int count = 0;

            if (c.moveToFirst()) {
                do {
                    // count grows only for rows visited within the limit; after SetFlag rows the
                    // loop keeps reading the cursor but changes nothing.
                    if (count < SetFlag) {
                        try {
                            String original_flag = c.getString(c.getColumnIndex("ALLOW_FLAG"));
                            // Both SQL NULL and the text null, which setNullOrders writes, count
                            // as unset.
                            if (original_flag == null || original_flag.equalsIgnoreCase("null")) {
                                ContentValues cValues = new ContentValues();
                                String whereClause = "order_no = ?";
                                cValues.put("ALLOW_FLAG", "1");
                                String[] whereArgs = {c.getString(c.getColumnIndex("order_no"))};
                                int value = db.update("OrderDetailsINCR", cValues, whereClause, whereArgs);

                            }

                            count++;
                        } catch (Exception e) {
                            Log.d("setAuthFlagBySort", e.getMessage());
                        }
                    }
                } while (c.moveToNext());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCountAllowFlagOrder(String plannerGrp) {

        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        // Counts today's orders of the group that have ALLOW_FLAG 1 and are not yet attended.
        String query = "select count(*) from OrderDetailsINCR where order_rcvd like '" + currentDateandTime + "%' AND ALLOW_FLAG='1' AND updateflag !='1' AND planner_grp=?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(plannerGrp)});

        if (cursor.moveToFirst()) {
            do {

                try {
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getCountAllowFlagOrder", e.getMessage());
                }
            } while (cursor.moveToNext());
        }

        return count;

    }

    public void setNullOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();
            // Resets ALLOW_FLAG on every order to the text null, not SQL NULL. setAuthFlagBySort
            // accepts either as unset, and the = '1' tests elsewhere fail for both.
            cValues.put("ALLOW_FLAG", "null");

            int value = db.update("OrderDetailsINCR", cValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get AuthFlag on Order by order number
    public String getAllowFlagOnOrder(String order_no) {
        // Returns the text 1 when the order has ALLOW_FLAG 1, and otherwise the text null, never a
        // Java null.
        String value = "null";
        // SQLite column names are case-insensitive, so Allow_Flag here matches the ALLOW_FLAG
        // column.
        String query = "SELECT * FROM OrderDetailsINCR Where order_no =? AND Allow_Flag ='1'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        if (c.getCount() > 0) {
            value = "1";
        }
        return value;
    }

    //get the correct meter number validation

    public boolean getCorrectMeterValidation(String rateCategory, String meterNumber, double appliedLoad) {

        // Starts as true, so a category other than RESI1 or RESI3 with an applied load of 8.0 or
        // less passes without a query. In every other case the result is whether a stock meter
        // with a suitable material code exists.
        boolean flag = true;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        // RESI3, and any other category with load above 8.0, accepts the zero-padded forms of the
        // 3PH_S and 3PH material codes from getAssignedMeter; RESI1 accepts those of 1PH_S and
        // 1PH. Category names are compared ignoring case.
        if (rateCategory.equalsIgnoreCase("RESI3")) {
            flag = false;
            // meter_no LIKE '%' || ? accepts any stored number ending with the given one, so a
            // stored 000123 matches 123. Material codes are compared here as exact 18-character
            // strings, not trimmed.
            c = db.rawQuery("SELECT * FROM ASSIGNED_METERS Where meter_no like '%' || ? AND " + "material_code" + " IN ('000000002100241729','000000002000712065')", new String[]{String.valueOf(meterNumber)});
        } else if (rateCategory.equalsIgnoreCase("RESI1")){
            flag = false;
            c = db.rawQuery("SELECT * FROM ASSIGNED_METERS Where meter_no like '%' || ? AND " + "material_code" + " IN ('000000002100241728','000000002000678986')", new String[]{String.valueOf(meterNumber)});
        } else {
            // Exactly 8.0 is not above the limit and passes without a check; 8.5 is checked
            // against the RESI3 codes.
            if(appliedLoad > 8.0) {
                flag = false;
                c = db.rawQuery("SELECT * FROM ASSIGNED_METERS Where meter_no like '%' || ? AND " + "material_code" + " IN ('000000002100241729','000000002000712065')", new String[]{String.valueOf(meterNumber)});
            }
        }

        // c stays null only in the unchecked case, so flag keeps its initial true there.
        if (c != null)
            flag = c.getCount() > 0;

        return flag;
    }

    // Counts today's updated orders of the group whose detail field at the group's index is filled
    public int getOrderINCCountDoneFaceUpdateOrder(String plannergroup) {

        // INC needs at least 48 fields and a non-empty 48th field (index 47); RCV needs at least
        // 26 fields and a non-empty index 25; any other group counts nothing. A row that throws,
        // such as one with NULL details, is skipped.
        int count = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            // LIKE on today's dd/MM/yyyy prefix matches the save stamps Add_Updated_Orders writes,
            // whatever the sendflag.
            String query = "select * from UpdateOrderDetailsINCR where mobile_transactio_date like '" + currentDateandTime + "%' AND planner_grp=?";

            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(plannergroup)});

            if (cursor.moveToFirst()) {
                do {
                    try {

                        //----- Column details string:-
                        final String column_details = cursor.getString(cursor.getColumnIndex("column_details"));
                        // split takes a regex, so the caret is escaped; indexes below are
                        // zero-based.
                        final String[] column_details_arr = column_details.split("\\^");

                        if(plannergroup.equalsIgnoreCase("INC"))
                        {
                            if(column_details_arr.length>=48 && !column_details_arr[47].isEmpty())
                                count = count + 1;
                        }
                        else if(plannergroup.equalsIgnoreCase("RCV"))
                        {
                            if(column_details_arr.length>=26 && !column_details_arr[25].isEmpty())
                                count = count + 1;
                        }

                    } catch (Exception e) {
                        Log.d("getMRUCount", e.getMessage());
                    }


                } while (cursor.moveToNext());

            }


        return count;
    }

    public void saveHelperList( List<AuthPersons> authPersonsList)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        // Replaces the helper list: helper_person is emptied through truncateTable, which clears
        // only that table, and then each person is inserted. A failing insert skips only that
        // person.
        truncateTable("helper_person");
        for(AuthPersons authPersons: authPersonsList)
        {
            try{

                ContentValues cValues = new ContentValues();

                cValues.put("name", authPersons.getName());
                cValues.put("payroll_no", authPersons.getPayroll_no());
                cValues.put("AUTHENTICATION_FLAG", authPersons.getVerification_mode());
                cValues.put("AVAILABLE_FLAG", authPersons.getFace_available_flag());

                long rId = db.insert("helper_person", null, cValues);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<AuthPersons> getHelperList()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("Select * from helper_person", null);
        List<AuthPersons> personsList = new ArrayList<>();

        if(c.moveToFirst())
        {
            do{
                try{
                    // Rebuilds each AuthPersons with an empty string where a face image would go,
                    // since helper_person stores none.
                    AuthPersons authPersons = new AuthPersons(
                            c.getString(c.getColumnIndex("payroll_no")),
                            c.getString(c.getColumnIndex("name")), "",
                            c.getString(c.getColumnIndex("AUTHENTICATION_FLAG")),
                            c.getString(c.getColumnIndex("AVAILABLE_FLAG")) );

                    personsList.add(authPersons);

                }
                catch (Exception e)
                {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (c.moveToNext());

        }

        return personsList;
    }


    public List<String> readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl( String in_strOrderNo ) {
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        // Returns a flat list of four strings per used WS meter row of the order: order number,
        // used flag as the text 1, file name and file content. Row k occupies indices 4k to 4k+3,
        // so two rows give eight entries.
        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= 1 AND " + STR_WS_METER_COL_ORDER_NO +"=?", new String[]{String.valueOf(in_strOrderNo)});
        if( cursor.moveToFirst() )
        {
            do{
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }
        return strArrayList;
    }



    public Boolean insertToWSMeterTbl(String in_strOrder_no, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent ){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();

            cValues.put( STR_WS_METER_COL_ORDER_NO      , in_strOrder_no );
            // The boolean is stored as 1 or 0. The method returns true even if the insert fails.
            cValues.put( STR_WS_METER_COL_IS_USED_FLAG  , in_bIsUsedFlag );
            cValues.put( STR_WS_METER_COL_FILENAME      , in_strFileName );
            cValues.put( STR_WS_METER_COL_FILE_CONTENT  , in_strFileContent);

            long rId = db.insert(STR_TABLE_WS_METER, null, cValues);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public List<String> readDataFromWSMeterTbl(){
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        // Returns the same flat four-per-row list as
        // readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl, over the rows of every order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER, null);

        if( cursor.moveToFirst() )
        {
            do{
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }

        return strArrayList;
    }

    public List<String> readDataFromWSMeterTblAsPerOrderNo( String in_strOrderNo ){
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        // Returns the flat four-per-row list for every row of one order, used or not.
        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_ORDER_NO +"=?", new String[]{String.valueOf(in_strOrderNo)} );
        if( cursor.moveToFirst() )
        {
            do{

                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }


        return strArrayList;
    }

    public boolean updateWSMeterTblAgainstSpecificOrderNo( String in_strOrderNo, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent){
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();

            cValues.put( STR_WS_METER_COL_ORDER_NO      , in_strOrderNo );
            cValues.put( STR_WS_METER_COL_IS_USED_FLAG  , in_bIsUsedFlag );
            cValues.put( STR_WS_METER_COL_FILENAME      , in_strFileName );
            cValues.put( STR_WS_METER_COL_FILE_CONTENT  , in_strFileContent );


            // Overwrites flag, file name and content of every WS meter row of the order; true when
            // at least one row changed. An order with no row gets nothing inserted.
            long rId = db.update( STR_TABLE_WS_METER, cValues, STR_WS_METER_COL_ORDER_NO + "=?", new String[]{ in_strOrderNo} );
            if( rId > 0 ){
                result = true;
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public int deleteTupleFromDatabaseForWSMeter(){

        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes every WS meter row and returns what delete reports.
        int value = db.delete( STR_TABLE_WS_METER , null, null);

        return value;

    }

    public List<String> readDataAgainstOrderNoForIsUsedFlagResetFromWSMeterTbl( String in_strOrderNo ) {
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        // Returns the flat four-per-row list for the order's rows whose used flag is 0, so the
        // flag entries read as the text 0.
        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= 0 AND " + STR_WS_METER_COL_ORDER_NO +"=?", new String[]{String.valueOf(in_strOrderNo)});
        if( cursor.moveToFirst() )
        {
            do{

                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }
        return strArrayList;
    }

    public List<String> getMeterNoAgainstSpecificOrder( String in_strOrderNo ){
        List<String> meterList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns meter_no of the order in a list, empty when the order is missing; a NULL meter
        // number is added as null.
        Cursor cursor = db.rawQuery("SELECT meter_no FROM OrderDetailsINCR WHERE order_no=?", new String[]{String.valueOf(in_strOrderNo)});
        if( cursor.moveToFirst() ){
            do{
                try{
                    meterList.add( cursor.getString( cursor.getColumnIndex("meter_no") ) );
                }catch( Exception e ){
                    Log.e("getMeterNoAgainstSpecificOrder()", e.getMessage());
                }
            }while( cursor.moveToNext() );
        }

        return meterList;
    }

    /**
     * Turns NULL into an empty string, so getSubOrderData never writes the text null into its
     * comma-joined line.
     */
    private String getNotNull(String s) {
        if (s == null)
            return "";
        return s;
    }

}
