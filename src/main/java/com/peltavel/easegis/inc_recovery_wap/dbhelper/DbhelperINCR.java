package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

public class DbhelperINCR extends SQLiteOpenHelper {

    /**
     * Not final, so reassigning one before onCreate runs changes which table name gets created.
     */
    public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
    public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
    public static String STR_TABLE_SUBMIT = "GATEWAY_TBL_SUBMIT";
    public static String STR_TABLE_GATEWAY_NO = "GATEWAY_TBL_GATEWAY_NO";

    public static String STR_TABLE_WS_METER = "tbl_ws_meter";
    public static String STR_WS_METER_COL_FILENAME = "file_name";
    public static String STR_WS_METER_COL_FILE_CONTENT = "file_content";
    public static String STR_WS_METER_COL_ID = "id";
    public static String STR_WS_METER_COL_IS_USED_FLAG = "is_used_flag";
    public static String STR_WS_METER_COL_ORDER_NO = "order_no";

    /**
     * These hold column names of sub_orders_details. Go by the values, not the constant names:
     * SUB_REASON_FOR_METER_REMOVAL is "sub_meter_removal" and SUB_SAP_SUB_EXECUTION is
     * "sub_sub_sap_execution".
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
     * Passed to SQLiteOpenHelper. A fresh database file gets onCreate at this version, and an
     * existing file with a lower stored version gets onUpgrade instead. Tables added to onCreate
     * alone never reach existing installs.
     */
    private static final Integer DATABASE_VERSION = 58;
    private static final String TAG = "DbhelperINCR";
    private String logError;
    String CREATE_TABLE_History_ORDERS = "CREATE TABLE HistoryOrderDetailsINCR(order_no TEXT,order_type TEXT,planner_grp TEXT,activity_type TEXT,mobile_transactio_date TEXT,old_mtr_rdg_mode TEXT,overdue_amount TEXT,meter_no TEXT,name TEXT,mru_no TEXT,priority TEXT,p_address TEXT,contract_account TEXT,contact_no TEXT,coid TEXT,last_visit_remark TEXT)";

    /**
     * The flag columns are TEXT with DEFAULT 0, which SQLite stores as the text '0', so comparing
     * against this string matches unset rows.
     */
    public static final String UNSET_FLAG="0";


    private static final String TABLE_FACEAUTH = "face_auth";
    private static final String TABLE_HELPER_PERSON = "helper_person";

    /**
     * SQLite has no boolean type. is_used_flag takes NUMERIC affinity, and booleans written
     * through ContentValues are stored as 1 or 0.
     */
    String CREATE_TABLE_WS_METER = "CREATE TABLE " + STR_TABLE_WS_METER + "("
            + STR_WS_METER_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + STR_WS_METER_COL_ORDER_NO + " TEXT, "
            + STR_WS_METER_COL_IS_USED_FLAG + " BOOLEAN, "
            + STR_WS_METER_COL_FILENAME + " TEXT, "
            + STR_WS_METER_COL_FILE_CONTENT + " TEXT)";

    String CREATE_TABLE_FACEAUTH = "CREATE TABLE "+TABLE_FACEAUTH+"("
            +"payroll_no" + " TEXT,"+
            "name" + " TEXT,"
            +"face_image" + " TEXT,"
            +"save_date_time" + " TEXT "
            +")";

    String CREATE_TABLE_PERSON = "CREATE TABLE "+TABLE_HELPER_PERSON+"("
            +"payroll_no" + " TEXT,"+
            "name" + " TEXT,"
            +"AUTHENTICATION_FLAG" + " TEXT,"
            +"AVAILABLE_FLAG" + " TEXT "
            +")";

    /**
     * UNIQUE(meter_no) ON CONFLICT IGNORE means a repeated meter_no is dropped silently and the
     * first row's values stay. sequence_no defaults to ABS(RANDOM() % 10000000), giving
     * 0..9999999. Two rows can get the same value, so it cannot serve as a key.
     */
    String CREATE_TABLE_ASSIGNED_METERS = "CREATE TABLE ASSIGNED_METERS(meter_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,new_meter_type TEXT,rejection_ack INTEGER DEFAULT 0,sequence_no INTEGER DEFAULT (ABS(RANDOM() % 10000000)),mtr_rdg TEXT, work_centre TEXT, plant TEXT, UNIQUE  (meter_no) ON CONFLICT IGNORE )";

    /**
     * A re-inserted order_no is ignored, so the stored row and its local flags survive a repeat
     * download. SQLite lets several rows hold a NULL order_no. Inserting an explicit NULL into
     * hold_flag, view_flag or updateflag fails the NOT NULL constraint; omitting them stores '0'.
     */
    String CREATE_TABLE_ORDERS = "CREATE TABLE OrderDetailsINCR(order_no TEXT,order_type TEXT,work_centre TEXT,activity_type TEXT,planner_grp TEXT,name TEXT,contact_no TEXT,p_address TEXT,c_address TEXT,mru_no TEXT,ccc TEXT,application_no TEXT,lec_name TEXT,lec_no TEXT,no_meter_for_lighting TEXT,no_of_premises TEXT,no_of_meter_for_powers TEXT,applied_load_in_kw TEXT,hp TEXT,meter_no2 TEXT,meter_make2 TEXT,meter_size2 TEXT,last_rdg2 TEXT,mr_note2 TEXT,order_remarks TEXT,applied_tariff TEXT,rate_category TEXT,overdue_amount TEXT,nearest_meter_no TEXT,nearest_consumer_no TEXT,prev_reading TEXT,old_meter_no TEXT,old_meter_size TEXT,old_meter_make TEXT,hologram_seal_no TEXT,date TEXT,contract_account TEXT,coid TEXT,sap_coid TEXT,meter_no TEXT,lastpayment_dtae TEXT,last_payment_amount TEXT,last_periodic_reading TEXT,old_meter_removal_date TEXT,order_rcvd TEXT,confirm_order_date_time TEXT,job_started_date_time TEXT,priority TEXT,discdoc TEXT,contract TEXT,installation TEXT,disc_date TEXT,disc_reading TEXT,disc_latitude TEXT,disc_longitude TEXT,sap_send_flag TEXT,sap_error_flag TEXT,sap_zbapi_message TEXT,required_meter_phase TEXT,gis_priority TEXT,old_meter_type TEXT,payment_history TEXT, problem_code TEXT, multimtr_flag TEXT, prev_notification TEXT, depot_name TEXT, depot_address TEXT, ORDER_DISTANCE TEXT, curr_dun_bal TEXT,security_deposit TEXT,meter_make TEXT,meter_type TEXT,ALLOW_FACE_AUTH TEXT,PH1_MTR TEXT,PH3_MTR TEXT,PRINT_DATE TEXT,ALLOW_FLAG TEXT,ORDER_SEQUNCE_NO INTEGER DEFAULT (ABS(RANDOM() % 10000000)),CUSTOM_POSITION INTEGER  DEFAULT 0,hold_flag TEXT  NOT NULL DEFAULT 0 , view_flag TEXT  NOT NULL DEFAULT 0 , updateflag TEXT  NOT NULL DEFAULT 0 , UNIQUE  (order_no) ON CONFLICT IGNORE )";

    String CREATE_TABLE_GATEWAY = "CREATE TABLE "+ STR_TABLE_GATEWAY_NO+"(order_no TEXT,order_type TEXT,activity_type TEXT,planner_grp TEXT,name TEXT,contact_no TEXT,p_address TEXT,c_address TEXT,mru_no TEXT,ccc TEXT,application_no TEXT,lec_name TEXT,lec_no TEXT,no_meter_for_lighting TEXT,no_of_premises TEXT,no_of_meter_for_powers TEXT,applied_load_in_kw TEXT,hp TEXT,meter_no2 TEXT,meter_make2 TEXT,meter_size2 TEXT,last_rdg2 TEXT,mr_note2 TEXT,order_remarks TEXT,applied_tariff TEXT,rate_category TEXT,overdue_amount TEXT,nearest_meter_no TEXT,nearest_consumer_no TEXT,prev_reading TEXT,old_meter_no TEXT,old_meter_size TEXT,old_meter_make TEXT,hologram_seal_no TEXT,date TEXT,contract_account TEXT,coid TEXT,sap_coid TEXT,meter_no TEXT,lastpayment_dtae TEXT,last_payment_amount TEXT,last_periodic_reading TEXT,old_meter_removal_date TEXT,order_rcvd TEXT,confirm_order_date_time TEXT,job_started_date_time TEXT,priority TEXT,discdoc TEXT,contract TEXT,installation TEXT,disc_date TEXT,disc_reading TEXT,disc_latitude TEXT,disc_longitude TEXT,sap_send_flag TEXT,sap_error_flag TEXT,sap_zbapi_message TEXT,required_meter_phase TEXT,gis_priority TEXT,old_meter_type TEXT,payment_history TEXT, problem_code TEXT, multimtr_flag TEXT, prev_notification TEXT, ORDER_DISTANCE TEXT, hold_flag TEXT  NOT NULL DEFAULT 0 , view_flag TEXT  NOT NULL DEFAULT 0 , updateflag TEXT  NOT NULL DEFAULT 0 , UNIQUE  (order_no) ON CONFLICT IGNORE )";

    /**
     * ON CONFLICT REPLACE deletes the old row for the same order_no and inserts the new one.
     * Columns not supplied in the new insert become NULL rather than keeping earlier values.
     */
    String CREATE_TABLE_UPDATE_ORDERS = "CREATE TABLE UpdateOrderDetailsINCR(order_no TEXT,order_type TEXT,planner_grp TEXT,activity_type TEXT,column_details TEXT,column_signature TEXT,column_photo1 TEXT,column_photo2 TEXT,column_photo3 TEXT,column_photo4 TEXT,column_photo5 TEXT,column_photo6 TEXT,column_cheque_photo TEXT,mobile_transactio_date TEXT,sendflag TEXT,old_mtr_rdg_mode TEXT,new_mtr_rdg_mode TEXT,UNIQUE  (order_no) ON CONFLICT REPLACE )";

    String CREATE_RCV_MASTER_REASON_PENDING = "CREATE TABLE RCV_MASTER_REASON_PENDING(id TEXT,data TEXT,activity_type TEXT,activity_code TEXT,flag_date_visible TEXT,max_no_of_days TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
    String CREATE_INC_MASTER_SITE_STATUS = "CREATE TABLE INC_MASTER_SITE_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";
    String CREATE_INC_MASTER_INDUSTRY_TYPE = "CREATE TABLE INC_MASTER_INDUSTRY_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )";

    /**
     * Returns "" when no row matches or anything throws, including a missing work_centre column
     * (getColumnIndex gives -1). It returns null when the stored value is NULL. order_no is unique
     * in OrderDetailsINCR, so the loop sees at most one non-NULL key row.
     */
    public String getWork_Centre(String order_no) {

        String work_centre="";

        String tableName="OrderDetailsINCR";
        String whereClause = "order_no=?";
        String[] whereArgs = new String[]{order_no};

        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();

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
     * Same lookup pattern as getWork_Centre, reading depot_address. Returns "" on no match or
     * error, and null for a NULL value.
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
     * Joins the two values with a comma, e.g. curr_dun_bal "1200" and security_deposit "500" give
     * "1200,500". A NULL value becomes the text "null", e.g. "null,500". A comma inside either
     * value makes the two parts impossible to tell apart.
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

                DDEPOT_ADDRESS = cursor.getString(cursor.getColumnIndex("curr_dun_bal"))+","+cursor.getString(cursor.getColumnIndex("security_deposit"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  DDEPOT_ADDRESS;
    }



    /**
     * Names must match tables created in onCreate exactly. Each call appends again, so calling it
     * twice duplicates every entry. It runs from the constructor after the tableList field
     * initializer, so the list is never null here.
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
    ArrayList<String> tableList = new ArrayList<>();
    private Context context;


    /**
     * The id column is AUTOINCREMENT, so ids are never reused after deletes. The BOOLEAN status
     * column has NUMERIC affinity.
     */
    String CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS = "CREATE TABLE OrderDetailsINCRAndAssignedMeters("
            +"order_assigned_meters_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            +"order_assigned_meters_date_time TEXT, "
            +"order_assigned_meters_flag_status BOOLEAN"
            +")";





    /**
     * Only records the file name and version; nothing is opened here. onCreate or onUpgrade runs
     * on the first getReadableDatabase or getWritableDatabase call.
     */
    public DbhelperINCR(Context context) {

        super(context, "INCRORDERDB_WAP.db", null,DATABASE_VERSION);
        this.context = context;
        populatedMasterTablelist();

    }

    /**
     * Runs once, only when the database file does not exist yet. SQLiteOpenHelper wraps it in a
     * transaction, so a failing statement rolls back every table and the version is not recorded.
     * The statements have no IF NOT EXISTS, so each table must appear exactly once.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // id INTEGER PRIMARY KEY aliases the rowid. Inserting an id that already exists fails
        // instead of replacing the row.
        String CREATE_TABLE_JOB_STATUS = "CREATE TABLE " + STR_TABLE_JOB_STATUS + " (id INTEGER PRIMARY KEY, job_status TEXT)";
        String CREATE_TABLE_COMMUNICATION_STATUS = "CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS + " (id INTEGER PRIMARY KEY, communication_status TEXT)";
        String CREATE_TABLE_CANCELLATION_REASON = "CREATE TABLE " + STR_TABLE_CANCELLATION_REASON + " (id INTEGER PRIMARY KEY, cancellation_reason TEXT)";
        // AUTOINCREMENT never reuses ids of deleted rows.
        String CREATE_TABLE_SUBMIT = "CREATE TABLE " + STR_TABLE_SUBMIT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT, address TEXT, zone TEXT, location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT, photo TEXT, site_address TEXT, address_one TEXT, address_two TEXT, address_three TEXT)";

        db.execSQL(CREATE_TABLE_JOB_STATUS);
        db.execSQL(CREATE_TABLE_COMMUNICATION_STATUS);
        db.execSQL(CREATE_TABLE_CANCELLATION_REASON);
        db.execSQL(CREATE_TABLE_SUBMIT);

        db.execSQL(CREATE_TABLE_GATEWAY);
        db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
        db.execSQL(CREATE_TABLE_ORDERS);
        db.execSQL(CREATE_TABLE_FACEAUTH);

        db.execSQL(CREATE_TABLE_History_ORDERS);

        db.execSQL(CREATE_TABLE_WS_METER);


        // Uniqueness is on sub_premises, not sub_order_no. A second sub-order with the same
        // premises value is dropped silently, while rows with NULL sub_premises are all kept.
        // sub_flag_submit and sub_server_submit reject explicit NULL and otherwise start at '0'.
        String CREATE_TABLE_ORDERSUB = "CREATE TABLE sub_orders_details(sub_order_no TEXT,sub_srno TEXT,sub_application_no TEXT,sub_activity_type TEXT,sub_order_type TEXT,sub_name TEXT,sub_address TEXT,sub_customer_contact TEXT,sub_ca_number TEXT,sub_overdue_amount TEXT,sub_rate_category TEXT,sub_voltage_level TEXT,sub_service_no TEXT,sub_coid TEXT,sub_old_meter TEXT,sub_old_meter_make TEXT,sub_old_meter_size TEXT,sub_meter_no TEXT,sub_meter_make TEXT,sub_meter_reading TEXT,sub_meter_size TEXT,sub_contract TEXT,sub_premises TEXT,sub_purpose_of_supply TEXT,sub_mru TEXT,sub_mcb TEXT,sub_house_number TEXT,sub_bill_class TEXT,sub_load_hp TEXT,sub_load_kw TEXT,sub_terminal_cover TEXT,sub_type_of_premises TEXT,sub_meter_removal TEXT,sub_reason_for_pending TEXT,sub_installation TEXT,sub_installation_type TEXT,sub_existing_meter_no TEXT,sub_last_payment_done TEXT,sub_last_payment_done_date TEXT,sub_move_in_date TEXT,sub_move_out_date TEXT,sub_order_remarks TEXT,sub_cancellation_reason TEXT,sub_signature TEXT,sub_photo TEXT,sub_sub_sap_execution TEXT,sub_zbapi_message TEXT,sub_purpose_of_installation TEXT,sub_reading_at_removal TEXT,sub_nearest_meter_no TEXT,sub_ack_by TEXT,sub_flag_meter_removed TEXT,sub_flag_submit TEXT  NOT NULL DEFAULT 0,sub_server_submit TEXT  NOT NULL DEFAULT 0,UNIQUE  (sub_premises) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_TABLE_ORDERSUB);


        db.execSQL(CREATE_TABLE_UPDATE_ORDERS);

        db.execSQL(CREATE_TABLE_ASSIGNED_METERS);

        // One row per seal_no; a repeated seal is ignored and the first row's values stay.
        String CREATE_TABLE_ASSIGNED_SEALS = "CREATE TABLE ASSIGNED_SEALS(seal_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,UNIQUE  (seal_no) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_TABLE_ASSIGNED_SEALS);

        // Keyed on meter_no like ASSIGNED_METERS, so a material code repeated under the same
        // meter_no value keeps only the first row.
        String CREATE_TABLE_ASSIGNED_MATERIALS = "CREATE TABLE ASSIGNED_MATERIALS(meter_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,type TEXT,UNIQUE  (meter_no) ON CONFLICT IGNORE )";
        db.execSQL(CREATE_TABLE_ASSIGNED_MATERIALS);


        // Unlike the plain id/data master tables, this one also stores order_type and
        // activity_type with each entry. A repeated id is ignored whatever its order_type or
        // activity_type.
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

        // Statement defined at field level, like CREATE_INC_MASTER_INDUSTRY_TYPE and
        // CREATE_RCV_MASTER_REASON_PENDING. Editing the field changes the schema created here.
        db.execSQL(CREATE_INC_MASTER_SITE_STATUS);

        db.execSQL(CREATE_INC_MASTER_INDUSTRY_TYPE);

        // Same id/data shape as the INC masters. A repeated id keeps the first row's data, so
        // changed text for an existing id is not applied by a plain insert.
        db.execSQL("CREATE TABLE RCV_MASTER_SUPPLY_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_RECOVERY_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
        db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_DEMOLISHED_BY(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE RCV_MASTER_CUSTOMER_STATUS(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");

    }

}
