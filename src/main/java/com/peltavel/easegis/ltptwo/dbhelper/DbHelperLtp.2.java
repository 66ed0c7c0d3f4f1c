package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

/**
 * Open helper for the local database file "LTPMETERREQUIREMENTDB.db". Tables are created in
 * onCreate, which SQLiteOpenHelper runs only when the file does not exist yet. A table added there
 * later never reaches an install that already has the file unless the version-change path also
 * creates it.
 */
public class DbHelperLtp extends SQLiteOpenHelper {

    private static final String TABLE_LTP2_MF = "LTP2_MF";
    /**
     * Filled once per instance by the constructor. Every name here must match a table created in
     * onCreate exactly. Calling populatedMasterTablelist again appends a second copy of every
     * name.
     */
    ArrayList<String> tableList = new ArrayList<>();
    private static final String TAG = "DbHelperLtp";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file when the database is
     * first opened. Any difference sends existing installs through the upgrade or downgrade
     * callbacks instead of onCreate.
     */
    private static final Integer DATABASE_VERSION = 12;

    private Context context;
    private String logError;
    private static final String TABLE_FACEAUTH = "face_auth";
    public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
    public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
    public static String STR_TABLE_GATEWAY_NO = "GATEWAY_TBL_GATEWAY_NO";

    public static String STR_TABLE_SUBMIT = "GATEWAY_TBL_SUBMIT";
    public static String STR_TABLE_WS_METER = "tbl_ws_meter";
    /**
     * The STR_WS_METER_COL_* values are the literal column names used in CREATE_TABLE_WS_METER.
     * Renaming one here renames the column for new installs only.
     */
    public static String STR_WS_METER_COL_ID = "id";
    public static String STR_WS_METER_COL_ORDER_NO = "order_no";
    public static String STR_WS_METER_COL_IS_USED_FLAG = "is_used_flag";
    public static String STR_WS_METER_COL_FILENAME = "file_name";
    public static String STR_WS_METER_COL_FILE_CONTENT = "file_content";
    /**
     * Flag columns declared "TEXT NOT NULL DEFAULT 0" get TEXT affinity, so the default is stored
     * as the string '0'. Compare against this string, not the integer.
     */
    public final static String UNSET_FLAG = "0";

    //for Submit
    public final static String SUB_SRNO = "sub_srno";
    public final static String SUB_SIGNATURE = "sub_signature";
    public final static String SUB_TYPE_OF_PREMISE_ = "sub_type_of_premises";
    public final static String SUB_REASON_FOR_METER_REMOVAL = "sub_meter_removal";
    public final static String SUB_REASON_FOR_PENDING = "sub_reason_for_pending";
    public final static String SUB_READING_AT_REMOVAL = "sub_reading_at_removal";
    public final static String SUB_SERVICE_NO = "sub_service_no";
    public final static String SUB_RATE_CATEGORY = "sub_rate_category";
    public final static String SUB_VOLTAGE_LEVEL = "sub_voltage_level";
    public final static String SUB_TERMINAL_COVER = "sub_terminal_cover";
    public final static String SUB_SAP_SUB_EXECUTION = "sub_sub_sap_execution";
    public final static String SUB_ZBAPI_MESSAGE = "sub_zbapi_message";

    String CREATE_TABLE_WS_METER = "CREATE TABLE " + STR_TABLE_WS_METER +
            "(" +
            STR_WS_METER_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + STR_WS_METER_COL_ORDER_NO + " TEXT" +
            ", " + STR_WS_METER_COL_IS_USED_FLAG + " BOOLEAN" +
            ", " + STR_WS_METER_COL_FILENAME + " TEXT" +
            ", " + STR_WS_METER_COL_FILE_CONTENT + " TEXT" +
            ")";

    String CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS = "CREATE TABLE OrderDetailsINCRAndAssignedMeters(" +
            "order_assigned_meters_id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", order_assigned_meters_date_time TEXT" +
            ", order_assigned_meters_flag_status BOOLEAN" +
            ")";

    String CREATE_TABLE_FACEAUTH = "CREATE TABLE face_auth(" +
            "payroll_no TEXT," +
            "name TEXT," +
            "face_image TEXT," +
            "save_date_time TEXT )";

    String CREATE_TABLE_LTP2_MF = "CREATE TABLE " + TABLE_LTP2_MF + "(" +
            "id TEXT," +
            "data TEXT," +
            "UNIQUE  (data) ON CONFLICT IGNORE )";




    public DbHelperLtp(Context context) {
        // Nothing is opened here. The file is created or upgraded on the first getReadableDatabase
        // or getWritableDatabase call.
        super(context, "LTPMETERREQUIREMENTDB.db", null, DATABASE_VERSION);
        this.context = context;

        populatedMasterTablelist();//Keeps track of the master tables
    }

    /**
     * Returns "" when no row matches the order or when any exception occurs, such as a missing
     * table or column. Because order_no is unique in OrderDetailsINCR, the loop sees at most one
     * row for a non-null number.
     */
    public String getWork_Centre(String order_no) {
        String work_centre = "";
        try {
            SQLiteDatabase db=getReadableDatabase();
            Cursor cursor = db.query("OrderDetailsINCR", null, "order_no=?", new String[]{order_no}, null, null, null);
            while (cursor.moveToNext()) {
                work_centre = cursor.getString(cursor.getColumnIndex("work_centre"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return work_centre;
    }




    /**
     * Same lookup as getWork_Centre. It returns "" on no match or on any exception, and returns
     * null if the stored depot_address is NULL.
     */
    public String GET_DEPOT_ADDRESS(String order_no) {
        String depot_address = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("OrderDetailsINCR", null, "order_no=?", new String[]{order_no}, null, null, null);
            while (cursor.moveToNext()) {
                depot_address = cursor.getString(cursor.getColumnIndex("depot_address"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return depot_address;
    }


    /**
     * Returns "curr_dun_bal,security_deposit". For example, 1520.50 and 500 give "1520.50,500". A
     * NULL column is concatenated as "null", as in "1520.50,null". A value that itself contains a
     * comma yields more than two parts when split.
     */
    public String GET_DUNNBAL_SECURITYDEPOSIT(String order_no) {
        String result = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("OrderDetailsINCR", null, "order_no=?", new String[]{order_no}, null, null, null);
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("curr_dun_bal")) + "," + cursor.getString(cursor.getColumnIndex("security_deposit"));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }


    /**
     * Names of the master tables, which hold id/data lookup rows unique on id.
     */
    void populatedMasterTablelist()
    {
        tableList.add("LTP2_MASTER_PURPOSE_OF_INSTL");
        tableList.add("LTP2_MASTER_STRUCTURE_TYPE");
        tableList.add("LTP2_MASTER_REASON_MTR_REMOVAL");
        tableList.add("LTP2_MASTER_PURPOSE_OF_SUPPLY");
        tableList.add("LTP2_MASTER_LOAD_DETAILS");
        tableList.add("LTP2_MASTER_INSTALLATION_TYPE");
        tableList.add("LTP2_MASTER_CONNECTION_PURPOSE");
        tableList.add("LTP2_MASTER_CONNECTION_SUBPURPOSE");
        tableList.add("LTP2_MASTER_CANCELLATION_REASON");
        tableList.add("LTP2_MASTER_ABNORMALITIES");
        tableList.add("LTP2_MASTER_REASON_PENDING");
        tableList.add("LTP2_MASTER_ACTIVITY_ON_SITE");
        tableList.add("LTP2_MASTER_REJECTION_METER");
        tableList.add("LTP2_MASTER_REJECTION_SEAL");
        tableList.add("LTP2_MASTER_ACTION_AT_SITE");
        tableList.add("LTP2_MASTER_SITE_STATUS");
        tableList.add("LTP2_MASTER_INDUSTRY_TYPE");
        //...RCV MASTER TABLES....
        tableList.add("RCV_MASTER_SUPPLY_STATUS");
        tableList.add("RCV_MASTER_RECOVERY_STATUS");
        tableList.add("RCV_MASTER_REASON_PENDING");
        tableList.add("RCV_MASTER_PREMISE_TYPE");
        tableList.add("RCV_MASTER_PREMISE_STATUS");
        tableList.add("RCV_MASTER_DEMOLISHED_BY");
        tableList.add("RCV_MASTER_CUSTOMER_STATUS");
    }

    String CREATE_TABLE_ASSIGNED_METERS = "CREATE TABLE ASSIGNED_METERS(" +
            "meter_no TEXT," +
            "material_code TEXT," +
            "transaction_date TEXT," +
            "is_used INTEGER," +
            "is_rejected INTEGER DEFAULT 0," +
            "rejection_reason TEXT," +
            "new_meter_type TEXT," +
            "rejection_ack INTEGER DEFAULT 0," +
            "sequence_no INTEGER DEFAULT (ABS(RANDOM() % 10000000))," +
            "work_centre TEXT, " +
            "mtr_rdg TEXT, " +
            "UNIQUE  (meter_no) ON CONFLICT IGNORE )";

    String CREATE_TABLE_ORDERS =
            "CREATE TABLE OrderDetailsINCR(" +
                    "order_no TEXT," +"order_type TEXT,"+
                    "work_centre TEXT,"+
                    "activity_type TEXT," +
                    "planner_grp TEXT," +
                    "name TEXT," +
                    "contact_no TEXT," +
                    "EMAIL_ID TEXT," +
                    "p_address TEXT," +
                    "c_address TEXT," +
                    "mru_no TEXT," +
                    "ccc TEXT," +
                    "application_no TEXT," +
                    "lec_name TEXT," +
                    "lec_no TEXT," +
                    "no_meter_for_lighting TEXT," +
                    "no_of_premises TEXT," +
                    "no_of_meter_for_powers TEXT," +
                    "applied_load_in_kw TEXT," +
                    "hp TEXT," +
                    "meter_no2 TEXT," +
                    "meter_make2 TEXT," +
                    "meter_size2 TEXT," +
                    "last_rdg2 TEXT," +
                    "mr_note2 TEXT," +
                    "order_remarks TEXT," +
                    "applied_tariff TEXT," +
                    "rate_category TEXT," +
                    "overdue_amount TEXT," +
                    "nearest_meter_no TEXT," +
                    "nearest_consumer_no TEXT," +
                    "prev_reading TEXT," +
                    "old_meter_no TEXT," +
                    "old_meter_size TEXT," +
                    "old_meter_make TEXT," +
                    "hologram_seal_no TEXT," +
                    "date TEXT," +
                    "contract_account TEXT," +
                    "coid TEXT," +
                    "sap_coid TEXT," +
                    "meter_no TEXT," +
                    "lastpayment_dtae TEXT," +
                    "last_payment_amount TEXT," +
                    "last_periodic_reading TEXT," +
                    "old_meter_removal_date TEXT," +
                    "order_rcvd TEXT," +
                    "confirm_order_date_time TEXT," +
                    "job_started_date_time TEXT," +
                    "priority TEXT," +
                    "discdoc TEXT," +
                    "contract TEXT," +
                    "installation TEXT," +
                    "disc_date TEXT," +
                    "disc_reading TEXT," +
                    "disc_latitude TEXT," +
                    "disc_longitude TEXT," +
                    "sap_send_flag TEXT," +
                    "sap_error_flag TEXT," +
                    "sap_zbapi_message TEXT," +
                    "required_meter_phase TEXT," +
                    "gis_priority TEXT," +
                    "old_meter_type TEXT,"+
                    "payment_history TEXT," +

                    " problem_code TEXT," +
                    " multimtr_flag TEXT," +
                    " prev_notification TEXT," +
                    " depot_name TEXT," +
                    " depot_address TEXT," +
                    " ORDER_DISTANCE TEXT," +
                    " curr_dun_bal TEXT,"+
                    "security_deposit TEXT,"+

                    "meter_make TEXT,"+
                    "meter_type TEXT,"+


                    "ALLOW_FACE_AUTH TEXT," +
                    "ALLOW_FLAG TEXT," +
                    "METER_REQ TEXT," +
                    "CUSTOM_POSITION TEXT  DEFAULT 0," +

                    "hold_flag TEXT  NOT NULL DEFAULT 0 , "+
                    "view_flag TEXT  NOT NULL DEFAULT 0 , "+
                    "updateflag TEXT  NOT NULL DEFAULT 0 , "+

                    "UNIQUE  (order_no) ON CONFLICT IGNORE "+ ")";

    /**
     * Holds the same order columns as OrderDetailsINCR minus several (e.g. work_centre, depot
     * fields, meter_make, face-auth flags). Code copying rows between the two must use only the
     * shared columns.
     */
    String CREATE_TABLE_GATEWAY = "CREATE TABLE " + STR_TABLE_GATEWAY_NO +

            "(order_no TEXT," +"order_type TEXT,"+
            "activity_type TEXT," +"planner_grp TEXT,"+"name TEXT,"+"contact_no TEXT,"+
            "p_address TEXT," +"c_address TEXT,"+"mru_no TEXT,"+"ccc TEXT," +
            "application_no TEXT,"+"lec_name TEXT,"+"lec_no TEXT,"+"no_meter_for_lighting TEXT,"+"no_of_premises TEXT," +
            "no_of_meter_for_powers TEXT,"+"applied_load_in_kw TEXT,"+"hp TEXT,"+
            "meter_no2 TEXT,"+"meter_make2 TEXT,"+"meter_size2 TEXT,"+"last_rdg2 TEXT,"+"mr_note2 TEXT,"+
            "order_remarks TEXT,"+"applied_tariff TEXT,"+
            "rate_category TEXT,"+"overdue_amount TEXT,"+"nearest_meter_no TEXT,"+"nearest_consumer_no TEXT,"+
            "prev_reading TEXT,"+"old_meter_no TEXT,"+"old_meter_size TEXT,"+"old_meter_make TEXT,"+
            "hologram_seal_no TEXT,"+"date TEXT,"+"contract_account TEXT,"+"coid TEXT,"+
            "sap_coid TEXT,"+"meter_no TEXT,"+"lastpayment_dtae TEXT,"+"last_payment_amount TEXT,"+
            "last_periodic_reading TEXT,"+"old_meter_removal_date TEXT,"+"order_rcvd TEXT," +
            "confirm_order_date_time TEXT," +"job_started_date_time TEXT," +"priority TEXT," +
            "discdoc TEXT,"+"contract TEXT,"+"installation TEXT,"+"disc_date TEXT," +
            "disc_reading TEXT," +"disc_latitude TEXT," +"disc_longitude TEXT," +
            "sap_send_flag TEXT," +"sap_error_flag TEXT," +"sap_zbapi_message TEXT," +"required_meter_phase TEXT," +
            "gis_priority TEXT," +"old_meter_type TEXT,"+"payment_history TEXT," +" problem_code TEXT," +
            " multimtr_flag TEXT," +" prev_notification TEXT," +
            " ORDER_DISTANCE TEXT," +
            " hold_flag TEXT  NOT NULL DEFAULT 0 , "+"view_flag TEXT  NOT NULL DEFAULT 0 , "+"updateflag TEXT  NOT NULL DEFAULT 0 , "+"UNIQUE  (order_no) ON CONFLICT IGNORE "+ ")";
    String CREATE_TABLE_UPDATE_ORDERS = "CREATE TABLE UpdateOrderDetailsINCR("+
            "order_no TEXT," +"order_type TEXT,"+"planner_grp TEXT,"+"activity_type TEXT,"+"column_details TEXT," +"column_signature TEXT,"+"column_photo1 TEXT," +"column_photo2 TEXT," +"column_photo3 TEXT," +"column_photo4 TEXT," +"column_photo5 TEXT," +"column_photo6 TEXT,"+"mobile_transactio_date TEXT," +"sendflag TEXT,"+"old_mtr_rdg_mode TEXT,"+"new_mtr_rdg_mode TEXT,"+
            "UNIQUE  (order_no) ON CONFLICT REPLACE "+
            ")";


    /**
     * Unlike the other RCV master tables, this one carries activity and day-limit columns, so it
     * is created from its own string.
     */
    String CREATE_RCV_MASTER_REASON_PENDING = "CREATE TABLE RCV_MASTER_REASON_PENDING("+
            "id TEXT," +"data TEXT," +"activity_type TEXT," +"activity_code TEXT,"  +"flag_date_visible TEXT,"+"max_no_of_days TEXT,"+
            "UNIQUE  (id) ON CONFLICT IGNORE "+
            ")";


    String CREATE_INC_MASTER_SITE_STATUS = "CREATE TABLE LTP2_MASTER_SITE_STATUS("+
            "id TEXT," +"data TEXT," +
            "UNIQUE  (id) ON CONFLICT IGNORE "+
            ")";
    String CREATE_INC_MASTER_INDUSTRY_TYPE = "CREATE TABLE LTP2_MASTER_INDUSTRY_TYPE("+
            "id TEXT," +"data TEXT," +
            "UNIQUE  (id) ON CONFLICT IGNORE "+
            ")";

    /**
     * SQLiteOpenHelper runs this inside one transaction. If any statement fails, every table is
     * rolled back and the open call throws. No table references another, so the statement order
     * carries no dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {



        // "id INTEGER PRIMARY KEY" aliases the rowid. Inserting an id that already exists fails
        // with a constraint error rather than being ignored.
        db.execSQL(
                "CREATE TABLE " + STR_TABLE_JOB_STATUS + " (id INTEGER PRIMARY KEY, job_status TEXT)");
        db.execSQL(
                "CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS + " (id INTEGER PRIMARY KEY, communication_status TEXT)");
        db.execSQL(
                "CREATE TABLE " + STR_TABLE_CANCELLATION_REASON + " (id INTEGER PRIMARY KEY, cancellation_reason TEXT)");
        // AUTOINCREMENT ensures ids are never reused, even after the highest row is deleted.
        db.execSQL("CREATE TABLE " + STR_TABLE_SUBMIT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT," +
                " address TEXT, zone TEXT, location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT," +
                " photo TEXT, site_address TEXT, address_one TEXT, address_two TEXT, address_three TEXT)");
        db.execSQL(CREATE_TABLE_GATEWAY);
        db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
        db.execSQL(CREATE_TABLE_ORDERS);
        db.execSQL(CREATE_TABLE_FACEAUTH);
        db.execSQL(CREATE_TABLE_WS_METER);

        // This table has no unique constraint, so each insert adds a row even for an order number
        // and serial already present. sub_flag_submit starts as the string '0'.
        db.execSQL("CREATE TABLE sub_orders_details(sub_order_no TEXT,sub_srno TEXT,sub_application_no TEXT," +
                "sub_activity_type TEXT,sub_order_type TEXT,sub_name TEXT,sub_address TEXT," +
                "sub_customer_contact TEXT,sub_ca_number TEXT,sub_overdue_amount TEXT,sub_rate_category TEXT,sub_voltage_level TEXT," +
                "sub_service_no TEXT,sub_coid TEXT," +
                "sub_old_meter TEXT,sub_old_meter_make TEXT," +
                "sub_old_meter_size TEXT,sub_meter_no TEXT,sub_meter_make TEXT,sub_meter_reading TEXT,sub_meter_size TEXT,sub_contract TEXT,sub_premises TEXT," +
                "sub_purpose_of_supply TEXT,sub_mru TEXT,sub_mcb TEXT,sub_house_number TEXT," +
                "sub_bill_class TEXT,sub_load_hp TEXT,sub_load_kw TEXT,sub_terminal_cover TEXT,sub_type_of_premises TEXT," +
                "sub_meter_removal TEXT,sub_reason_for_pending TEXT,sub_installation TEXT,sub_installation_type TEXT," +
                "sub_existing_meter_no TEXT,sub_last_payment_done TEXT,sub_last_payment_done_date TEXT,sub_move_in_date TEXT," +
                "sub_move_out_date TEXT,sub_order_remarks TEXT,sub_cancellation_reason TEXT,sub_signature TEXT,sub_photo TEXT,sub_sub_sap_execution TEXT,sub_zbapi_message TEXT,"+
                "sub_purpose_of_installation TEXT,sub_reading_at_removal TEXT,sub_nearest_meter_no TEXT,sub_ack_by TEXT,sub_flag_meter_removed TEXT,sub_flag_submit TEXT  NOT NULL DEFAULT 0" +
                ")");
        db.execSQL(CREATE_TABLE_UPDATE_ORDERS);
        db.execSQL(CREATE_TABLE_ASSIGNED_METERS);


        db.execSQL(CREATE_TABLE_LTP2_MF);


        // Duplicate seal_no inserts are ignored, keeping the first row's status and flags.
        db.execSQL("CREATE TABLE ASSIGNED_SEALS(" +
                "seal_no TEXT," +
                "material_code TEXT," +
                "transaction_date TEXT," +
                "is_used INTEGER," +
                "is_rejected INTEGER DEFAULT 0," +
                "rejection_reason TEXT," +
                "rejection_ack INTEGER DEFAULT 0," +
                "status TEXT," +
                "UNIQUE  (seal_no) ON CONFLICT IGNORE )");



        db.execSQL("CREATE TABLE LTP2_MATERIAL_GET_LIST(" +
                "meter_no TEXT," +
                "material_code TEXT," +
                "transaction_date TEXT," +
                "is_used INTEGER," +
                "is_rejected INTEGER DEFAULT 0," +
                "rejection_reason TEXT," +
                "rejection_ack INTEGER DEFAULT 0," +
                "status TEXT," +
                "type TEXT," +
                "UNIQUE  (meter_no) ON CONFLICT IGNORE )");


        // Master tables are unique on id with IGNORE. Reloading a master list does not change the
        // text of an id already stored.
        db.execSQL("CREATE TABLE LTP2_MASTER_PURPOSE_OF_INSTL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_STRUCTURE_TYPE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_REASON_MTR_REMOVAL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_PURPOSE_OF_SUPPLY(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_LOAD_DETAILS(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_INSTALLATION_TYPE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_CONNECTION_PURPOSE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_CONNECTION_SUBPURPOSE(id TEXT,data TEXT,p_id TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_CANCELLATION_REASON(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_ABNORMALITIES(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_REASON_PENDING(id TEXT,data TEXT,order_type TEXT,activity_type TEXT" +","+"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_ACTIVITY_ON_SITE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_REJECTION_METER(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_REJECTION_SEAL(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_ACTION_AT_SITE(id TEXT,data TEXT,order_type TEXT,activity_type TEXT" +","+"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL(CREATE_INC_MASTER_SITE_STATUS);
        db.execSQL(CREATE_INC_MASTER_INDUSTRY_TYPE);
        db.execSQL("CREATE TABLE RCV_MASTER_SUPPLY_STATUS(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_RECOVERY_STATUS(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
        db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_TYPE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_STATUS(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_DEMOLISHED_BY(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_CUSTOMER_STATUS(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");

    }






}
