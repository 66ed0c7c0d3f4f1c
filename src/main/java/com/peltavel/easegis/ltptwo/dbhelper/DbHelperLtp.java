package com.peltavel.easegis.ltptwo.dbhelper;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Each string constant here is the literal SQL name of a table or column. Changing a value renames
 * it in every statement built from it. Rows already stored on a device under the old name are then
 * no longer matched.
 */
public class DbHelperLtp extends SQLiteOpenHelper {
    /**
     * This is the file name of the on-device database. Any other value addresses a different file,
     * so data already saved under this name would not be found.
     */
    private static final String DATABASE_NAME = "LTPMETERREQUIREMENTDB.db";
    /**
     * The flag value is the one-character String "1", not a number. Compare it with equals()
     * against values read as strings. A check with == on strings compares references and can fail
     * even when the text matches.
     */
    public static final String SET_FLAG = "1";

    /* Meter Requirement INCRemental tables */
    private static final String INCR_TABLE_ORDERS = "OrderDetailsINCR";
    /**
     * These three strings name the incremental order tables. Each must stay unique, or two
     * constants would address one table.
     */
    private static final String INCR_TABLE_ORDERS_ASSIGNED_METER_CLEAR_STATUS = "OrderDetailsINCRAndAssignedMeters";
    private static final String INCR_TABLE_UPDATED_ORDERS = "UpdateOrderDetailsINCR";

    public static final String COLUMN_ORDER_NUMBER = "order_no";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_INSTALLATION = "installation";
    private static final String COLUMN_MR_NOTE2 = "mr_note2";
    private static final String COLUMN_CONTRACT = "contract";
    private static final String COLUMN_C_ADDRESS = "c_address";
    private static final String COLUMN_P_ADDRESS = "p_address";
    private static final String COLUMN_LAST_RDG2 = "last_rdg2";
    private static final String COLUMN_METER_NO2 = "meter_no2";
    private static final String COLUMN_METER_MAKE2 = "meter_make2";
    private static final String COLUMN_METER_SIZE2 = "meter_size2";
    private static final String COLUMN_LAST_PERIODIC_READING = "last_periodic_reading";
    private static final String COLUMN_PREVIOUS_READING = "prev_reading";
    /**
     * The stored column name is this exact spelling, and it differs from the constant's name.
     * Search by the string value when matching it against SQL or saved data.
     */
    private static final String COLUMN_LASTPAYMENT_DATE = "lastpayment_dtae";
    private static final String COLUMN_LAST_PAYMENT_AMOUNT = "last_payment_amount";
    private static final String COLUMN_OVERDUE_AMOUNT = "overdue_amount";
    private static final String COLUMN_CONTACT_NO = "contact_no";
    public static final String COLUMN_CURR_DUN_BAL = "curr_dun_bal";
    private static final String COLUMN_NO_OF_PREMISES = "no_of_premises";
    private static final String COLUMN_PAYMENT_HISTORY = "payment_history";
    private static final String COLUMN_HP = "hp";
    private static final String COLUMN_LEC_NO = "lec_no";
    private static final String COLUMN_LEC_NAME = "lec_name";
    private static final String COLUMN_CONTRACT_ACCOUNT = "contract_account";
    public static final String COLUMN_ORDER_TYPE = "order_type";
    private static final String COLUMN_ORDER_REMARKS = "order_remarks";
    private static final String COLUMN_ORDER_REC_DATE = "order_rcvd";
    private static final String COLUMN_APPLIED_LOAD_IN_KW = "applied_load_in_kw";
    private static final String COLUMN_APPLIED_TARIFF = "applied_tariff";
    private static final String COLUMN_APPLICATION_NO = "application_no";
    private static final String COLUMN_METER_SEQUENCE_NO = "sequence_no";
    private static final String COLUMN_MRU = "mru_no";
    /**
     * The stored column for the service number is "ccc". Queries and cursors must use that string,
     * not the constant's name.
     */
    private static final String COLUMN_SERVICE_NO = "ccc";
    private static final String COLUMN_VIEW_FLAG = "view_flag";
    private static final String COLUMN_SEND_FLAG = "sendflag";
    private static final String COLUMN_UPDATE_FLAG = "updateflag";
    private static final String COLUMN_HOLD_FLAG = "hold_flag";
    private static final String COLUMN_COID = "coid";
    private static final String COLUMN_MTR_RDG = "mtr_rdg";
    private static final String COLUMN_SEAL_NO = "seal_no";
    private static final String COLUMN_HOLOGRAM_SEAL_NO = "hologram_seal_no";
    private static final String COLUMN_GIS_PRIORITY = "gis_priority";
    /**
     * SQLite treats column names without regard to case. This upper-case name therefore clashes
     * with any lower-case "allow_face_auth" defined in the same table.
     */
    public static final String COLUMN_ALLOW_FACE_AUTH = "ALLOW_FACE_AUTH";
    private static final String COLUMN_NO_OF_METER_FOR_LIGHTING = "no_meter_for_lighting";
    private static final String COLUMN_NO_OF_METERS_FOR_POWER = "no_of_meter_for_powers";
    private static final String COLUMN_MATERIAL_IS_USED = "is_used";
    /**
     * This has the same value, "is_used", as the material and seal constants beside it. Changing
     * one of the three alone splits them. Any table that uses two of them holds only one such
     * column.
     */
    private static final String COLUMN_METER_IS_USED = "is_used";
    private static final String COLUMN_SEAL_IS_USED = "is_used";
    private static final String COLUMN_MULTIMTR_FLAG = "multimtr_flag";
    public static final String COLUMN_SIGNATURE = "column_signature";
    public static final String COLUMN_PHOTO1 = "column_photo1";
    public static final String COLUMN_PHOTO2 = "column_photo2";
    public static final String COLUMN_PHOTO3 = "column_photo3";
    public static final String COLUMN_PHOTO4 = "column_photo4";
    public static final String COLUMN_PHOTO5 = "column_photo5";
    public static final String COLUMN_PHOTO6 = "column_photo6";
    public static final String COLUMN_DETAILS = "column_details";
    private static final String COLUMN_FACE_PAYROLLNO = "payroll_no";
    /**
     * This is the same string as COLUMN_NAME. Both map to one column "name" wherever they meet in
     * a single table.
     */
    private static final String COLUMN_FACE_NAME = "name";
    private static final String COLUMN_FACE_FACEIMAGE = "face_image";
    private static final String COLUMN_FACE_SAVEDATETIME = "save_date_time";
    private static final String COLUMN_DISCDOC = "discdoc";
    private static final String COLUMN_DISC_LATITUDE = "disc_latitude";
    private static final String COLUMN_DISC_LONGITUDE = "disc_longitude";
    private static final String COLUMN_DISC_DATE = "disc_date";
    private static final String COLUMN_DISC_READING = "disc_reading";
    /**
     * "id" is also used by many of the gateway and submit tables below. A column name is only
     * unique within its table.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_P_ID = "p_id";
    private static final String COLUMN_SAP_SEND_FLAG = "sap_send_flag";
    private static final String COLUMN_SAP_ZBAPI_MESSAGE = "sap_zbapi_message";
    private static final String COLUMN_SAP_ERROR_FLAG = "sap_error_flag";
    /**
     * This value follows the "LTP2_MASTER_" naming of the master tables below, even though it is
     * declared among the column names.
     */
    public static final String LTP2_MASTER_CONNECTION_SUBPURPOSE = "LTP2_MASTER_CONNECTION_SUBPURPOSE";

    /* SAP COID Assigned Orders */
    private static final String COLUMN_ORDER_ASSIGNED_METERS_FLAG_STATUS = "order_assigned_meters_flag_status";
    private static final String COLUMN_ORDER_ASSIGNED_METERS_ID = "order_assigned_meters_id";

    private static final String COLUMN_ORDER_ASSIGNED_METERS_DATE_TIME = "order_assigned_meters_date_time";

    private static final String COLUMN_SAP_COID = "sap_coid";
    public static final String COLUMN_CONFIRM_ORDER_DATE_TIME = "confirm_order_date_time";
    public static final String COLUMN_JOB_STARTED_DATE_TIME = "job_started_date_time";

    /**
     * The value, not the constant name, is what is stored. Keep this exact spelling, or existing
     * rows will not match.
     */
    public static final String COLUMN_MOBILE_TRANSACTION_DATE = "mobile_transactio_date";
    private static final String COLUMN_METER_TRANSACTION_DATE = "transaction_date";

    private static final String COLUMN_METER_IS_REJECTED = "is_rejected";
    private static final String COLUMN_METER_REJECTION_REASON = "rejection_reason";
    private static final String COLUMN_METER_REJECTION_ACK = "rejection_ack";

    /**
     * The material, meter and seal groups each map transaction_date, is_rejected, rejection_reason
     * and rejection_ack to identical strings. Rename all three groups together, or code that
     * treats the three inventories alike reads different columns.
     */
    private static final String COLUMN_MATERIAL_TRANSACTION_DATE = "transaction_date";
    private static final String COLUMN_MATERIAL_IS_REJECTED = "is_rejected";
    private static final String COLUMN_MATERIAL_REJECTION_REASON = "rejection_reason";
    private static final String COLUMN_MATERIAL_REJECTION_ACK = "rejection_ack";

    /**
     * "status" is also the value of COLUMN_MATERIAL_STATUS. Seal and material status use one
     * column name.
     */
    private static final String COLUMN_SEAL_STATUS = "status";
    private static final String COLUMN_SEAL_TRANSACTION_DATE = "transaction_date";
    private static final String COLUMN_SEAL_IS_REJECTED = "is_rejected";
    private static final String COLUMN_SEAL_REJECTION_REASON = "rejection_reason";
    private static final String COLUMN_SEAL_REJECTION_ACK = "rejection_ack";

    public static final String COLUMN_EMAIL_ID = "EMAIL_ID";
    public static final String COLUMN_ALLOW_FLAG = "ALLOW_FLAG";
    public static final String COLUMN_CUSTOM_POSITION = "CUSTOM_POSITION";

    public static final String COLUMN_METER_MAKE = "meter_make";
    private static final String COLUMN_RATE_CATEGORY = "rate_category";
    public static final String COLUMN_WORK_CENTRE = "work_centre";
    public static final String COLUMN_DEPOT_ADDRESS = "depot_address";
    public static final String COLUMN_DEPOT_NAME = "depot_name";
    public static final String COLUMN_FLAG_DATE_VISIBLE = "flag_date_visible";

    public static final String COLUMN_NEW_MTR_RDG_MODE = "new_mtr_rdg_mode";
    public static final String COLUMN_OLD_MTR_RDG_MODE = "old_mtr_rdg_mode";

    private static final String COLUMN_NEW_METER_TYPE = "new_meter_type";
    private static final String COLUMN_OLD_METER_TYPE = "old_meter_type";

    private static final String COLUMN_REQUIRED_METER_PHASE = "required_meter_phase";
    private static final String COLUMN_OLD_METER_SIZE = "old_meter_size";
    private static final String COLUMN_OLD_METER_MAKE = "old_meter_make";

    private static final String COLUMN_OLD_METER_REMOVAL_DATE = "old_meter_removal_date";
    private static final String COLUMN_OLD_METER_NO = "old_meter_no";

    public static final String COLUMN_SECURITY_DEPOSIT = "security_deposit";
    public static final String COLUMN_MAX_NO_OF_DAYS = "max_no_of_days";

    /**
     * The value keeps this exact spelling, which differs from the constant name. Matching against
     * existing data depends on the string, not on the identifier.
     */
    public static final String COLUMN_ORDER_SEQUENCE_NO = "ORDER_SEQUNCE_NO";

    public static final String COLUMN_METER_REQ = "METER_REQ";
    private static final String COLUMN_ORDER_DISTANCE = "ORDER_DISTANCE";

    private static final String COLUMN_PROBLEM_CODE = "problem_code";
    private static final String COLUMN_PREV_NOTIFICATION = "prev_notification";
    private static final String COLUMN_NEAREST_CONSUMER_NO = "nearest_consumer_no";
    private static final String COLUMN_NEAREST_METER_NO = "nearest_meter_no";

    public static final String COLUMN_PLANNER_GRP = "planner_grp";

    private static final String PRIORITY = "priority";
    /**
     * The leading space lets this be appended straight after a column type. For example, "TEXT" +
     * NOT_NULL gives "TEXT NOT NULL". Without the space the two words would run together into one
     * token.
     */
    private static final String NOT_NULL = " NOT NULL";
    /**
     * This also starts with a space, but it has no trailing space. A value needs SPACE between
     * them: DEFAULT + SPACE + "0" gives " DEFAULT 0".
     */
    private static final String DEFAULT = " DEFAULT";
    private static final String SPACE = " ";

    /**
     * The INC_ prefix is on the constant only. Every value in this group starts with
     * "LTP2_MASTER_", as do the table names queried from it.
     */
    public static final String INC_MASTER_CONNECTION_PURPOSE = "LTP2_MASTER_CONNECTION_PURPOSE";
    public static final String INC_MASTER_ABNORMALITIES = "LTP2_MASTER_ABNORMALITIES";
    public static final String INC_MASTER_PURPOSE_OF_SUPPLY = "LTP2_MASTER_PURPOSE_OF_SUPPLY";
    public static final String INC_MASTER_INSTALLATION_TYPE = "LTP2_MASTER_INSTALLATION_TYPE";
    public static final String INC_MASTER_PURPOSE_OF_INSTL = "LTP2_MASTER_PURPOSE_OF_INSTL";
    public static final String INC_MASTER_LOAD_DETAILS = "LTP2_MASTER_LOAD_DETAILS";
    public static final String INC_MASTER_REASON_MTR_REMOVAL = "LTP2_MASTER_REASON_MTR_REMOVAL";
    public static final String INC_MASTER_CANCELLATION_REASON = "LTP2_MASTER_CANCELLATION_REASON";
    public static final String INC_MASTER_ACTIVITY_ON_SITE = "LTP2_MASTER_ACTIVITY_ON_SITE";
    public static final String INC_MASTER_SITE_STATUS = "LTP2_MASTER_SITE_STATUS";
    public static final String INC_MASTER_INDUSTRY_TYPE = "LTP2_MASTER_INDUSTRY_TYPE";
    public static final String INC_MASTER_REJECTION_METER = "LTP2_MASTER_REJECTION_METER";
    public static final String INC_MASTER_REJECTION_SEAL = "LTP2_MASTER_REJECTION_SEAL";
    public static final String INC_MASTER_REASON_PENDING = "LTP2_MASTER_REASON_PENDING";
    public static final String INC_MASTER_ACTION_AT_SITE = "LTP2_MASTER_ACTION_AT_SITE";
    public static final String INC_MASTER_STRUCTURE_TYPE = "LTP2_MASTER_STRUCTURE_TYPE";

    /**
     * These master table names start with "RCV_MASTER_", which keeps them apart from the
     * "LTP2_MASTER_" group in the same database.
     */
    public static final String RCV_MASTER_PREMISE_TYPE = "RCV_MASTER_PREMISE_TYPE";
    public static final String RCV_MASTER_RECOVERY_STATUS = "RCV_MASTER_RECOVERY_STATUS";
    public static final String RCV_MASTER_DEMOLISHED_BY = "RCV_MASTER_DEMOLISHED_BY";
    public static final String RCV_MASTER_REASON_PENDING = "RCV_MASTER_REASON_PENDING";
    public static final String RCV_MASTER_PREMISE_STATUS = "RCV_MASTER_PREMISE_STATUS";
    public static final String RCV_MASTER_CUSTOMER_STATUS = "RCV_MASTER_CUSTOMER_STATUS";
    public static final String RCV_MASTER_SUPPLY_STATUS = "RCV_MASTER_SUPPLY_STATUS";

    /**
     * The table name is "LTP2_MATERIAL_GET_LIST"; the constant name does not match the stored
     * name.
     */
    private static final String INC_TABLE_ASSIGNED_MATERIALS = "LTP2_MATERIAL_GET_LIST";

    private static final String COLUMN_MATERIAL_TYPE = "type";
    private static final String COLUMN_MATERIAL_NO = "material_no";
    private static final String COLUMN_MATERIAL_CODE = "material_code";
    private static final String COLUMN_MATERIAL_STATUS = "status";

    private static final String INC_TABLE_ASSIGNED_METERS = "ASSIGNED_METERS";

    public static final String COLUMN_METER_TYPE = "meter_type";
    private static final String COLUMN_METER_NO = "meter_no";

    private static final String INC_TABLE_ASSIGNED_SEALS = "ASSIGNED_SEALS";

    /**
     * "date" and "data" differ by one letter. Check which one a query means before editing either.
     */
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_DATA = "data";
    private static final String INC_SUB_ORDER_DETAILS = "sub_orders_details";
    public static final String COLUMN_ACTIVITY_TYPE = "activity_type";
    public static final String COLUMN_ACTIVITY_CODE = "activity_code";
    /**
     * This equals COLUMN_MATERIAL_TYPE's value, "type". The two constants cannot describe separate
     * columns of one table.
     */
    private static final String COLUMN_TYPE = "type";

    public static final String SUB_ORDER_NO = "sub_order_no";
    public static final String SUB_CO_ID = "sub_coid";
    public static final String SUB_MRU = "sub_mru";
    public static final String SUB_ADDRESS = "sub_address";
    public static final String SUB_BILL_CLASS = "sub_bill_class";
    public static final String SUB_ORDER_TYPE = "sub_order_type";
    public static final String SUB_PHOTO = "sub_photo";

    public static final String SUB_CA_NUMBER = "sub_ca_number";
    public static final String SUB_NAME = "sub_name";
    public static final String SUB_HOUSE_NO = "sub_house_number";
    public static final String SUB_LOAD_KW = "sub_load_kw";
    public static final String SUB_LOAD_HP = "sub_load_hp";
    public static final String SUB_MOVE_IN_DATE = "sub_move_in_date";
    public static final String SUB_MOVE_OUT_DATE = "sub_move_out_date";
    public static final String SUB_APP_ORDER_REMARKS = "sub_order_remarks";
    public static final String SUB_APPLICATION_NO = "sub_application_no";
    public static final String SUB_METER_NO = "sub_meter_no";
    public static final String SUB_PREMISES = "sub_premises";
    public static final String SUB_METER_READING = "sub_meter_reading";
    public static final String SUB_CANCELLATION_REASON = "sub_cancellation_reason";
    public static final String SUB_METER_SIZE = "sub_meter_size";
    public static final String SUB_METER_MAKE = "sub_meter_make";
    public static final String SUB_INSTALLATION_TYPE = "sub_installation_type";
    public static final String SUB_PURPOSE_OF_INSTALLATION = "sub_purpose_of_installation";
    public static final String SUB_EXISTING_METER_NO = "sub_existing_meter_no";
    public static final String SUB_PURPOSE_OF_SUPPLY = "sub_purpose_of_supply";
    public static final String SUB_FLAG_METER_REMOVED = "sub_flag_meter_removed";

    public static final String SUB_ACTIVITY_TYPE = "sub_activity_type";
    public static final String SUB_INSTALLATION = "sub_installation";
    public static final String SUB_MCB = "sub_mcb";
    public static final String SUB_OLD_METER = "sub_old_meter";
    public static final String SUB_OLD_METER_SIZE = "sub_old_meter_size";
    public static final String SUB_OLD_METER_MAKE = "sub_old_meter_make";
    public static final String SUB_CONTRACT = "sub_contract";
    public static final String SUB_ACK_BY = "sub_ack_by";
    public static final String SUB_CUSTOMER_CONTACT = "sub_customer_contact";
    public static final String SUB_FLAG_SUBMIT = "sub_flag_submit";

    public static final String SUB_LAST_PAYMENT_DONE = "sub_last_payment_done";
    public static final String SUB_LAST_PAYMENT_DONE_DATE = "sub_last_payment_done_date";
    public static final String SUB_OVERDUE_AMOUNT = "sub_overdue_amount";
    public static final String SUB_NEAREST_METER_NO = "sub_nearest_meter_no";




    /**
     * These table and column names are public static but not final. Any assignment to one,
     * anywhere, changes the name that every later query built from it uses. Keep them unassigned
     * so each one names a single table or column for the life of the process.
     */
    public static String STR_TABLE_GATEWAY_NO                                   = "GATEWAY_TBL_GATEWAY_NO";
    public static String STR_TABLE_GATEWAY_NO_COL_GATEWAY_NO                    = "gateway_no";
    public static String STR_TABLE_GATEWAY_NO_COL_ID                            = "id";


    /**
     * This has the same column strings as GATEWAY_TBL_GATEWAY_NO, under a different table name.
     */
    public static String STR_MASTER_TBL_GATEWAY_NO                              = "Tbl_Gateway_No";
    public static String STR_MASTER_TBL_GATEWAY_NO_COL_GATEWAY_NO               = "gateway_no";
    public static String STR_MASTER_TBL_GATEWAY_NO_COL_ID                       = "id";

    /**
     * The actual table name is "Tbl_Job_StatusTest", which differs from the constant name.
     */
    public static String STR_MASTER_TBL_JOB_STATUS                          = "Tbl_Job_StatusTest";
    public static String STR_MASTER_TBL_JOB_STATUS_COL_JOB_STATUS           = "job_status";
    public static String STR_MASTER_TBL_JOB_STATUS_COL_ID                   = "id";


    public static String STR_MASTER_TBL_COMMUNICATION_STATUS                    = "Tbl_Communication_Status";
    public static String STR_MASTER_TBL_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS   = "communication_status";
    public static String STR_MASTER_TBL_COMMUNICATION_STATUS_COL_ID                     = "id";


    public static String STR_MASTER_TBL_CANCELLATION_REASON                    = "Tbl_Cancellation_Reason";
    public static String STR_MASTER_TBL_CANCELLATION_REASON_COL_CANCELLATION_REASON   = "cancellation_reason";
    public static String STR_MASTER_TBL_CANCELLATION_REASON_COL_ID                     = "id";

    /**
     * This submit table carries address_one, address_two, address_three and site_address, which
     * Tbl_Submit does not have. Code moving rows between the two must not expect those columns in
     * Tbl_Submit.
     */
    public static String STR_TABLE_SUBMIT                       = "GATEWAY_TBL_SUBMIT";
    public static String STR_TABLE_SUBMIT_COL_ID                = "id";
    public static String STR_TABLE_SUBMIT_COL_ORDER_NO          = "order_no";
    public static String STR_TABLE_SUBMIT_COL_JOB_STATUS        = "job_status";
    public static String STR_TABLE_SUBMIT_COL_COMMUNICATION_STATUS    = "communication_status";
    public static String STR_TABLE_SUBMIT_COL_CANCELLATION_REASON = "cancellation_reason";
    public static String STR_TABLE_SUBMIT_COL_PHOTO        = "photo";
    public static String STR_TABLE_SUBMIT_COL_GATEWAY_NO        = "gateway_no";
    public static String STR_TABLE_SUBMIT_COL_ADDRESS_ONE        = "address_one";
    public static String STR_TABLE_SUBMIT_COL_ADDRESS_TWO        = "address_two";
    public static String STR_TABLE_SUBMIT_COL_ADDRESS_THREE        = "address_three";
    public static String STR_TABLE_SUBMIT_COL_LOCATION        = "location";
    public static String STR_TABLE_SUBMIT_COL_ZONE        = "zone";
    public static String STR_TABLE_SUBMIT_COL_ADDRESS = "address";
    public static String STR_TABLE_SUBMIT_COL_SITE_ADDRESS = "site_address";


    /**
     * The table name differs from Tbl_Communication_Status, but the column names are the same.
     * Both tables can be read with one projection while staying separate storage.
     */
    public static String STR_TABLE_COMMUNICATION_STATUS                    = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS   = "communication_status";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_ID                     = "id";

    /**
     * This table parallels Tbl_Cancellation_Reason with identical column strings. Its contents are
     * kept apart by the table name alone.
     */
    public static String STR_TABLE_CANCELLATION_REASON                    = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
    public static String STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON   = "cancellation_reason";
    public static String STR_TABLE_CANCELLATION_REASON_COL_ID                     = "id";


    public static String STR_TABLE_JOB_STATUS                        = "Gateway_Tbl_Job_Status";
    public static String STR_TABLE_JOB_STATUS_COL_JOB_STATUS         = "job_status";
    public static String STR_TABLE_JOB_STATUS_COL_ID                 = "id";


    /**
     * This is a separate table from GATEWAY_TBL_SUBMIT, with a smaller set of columns. The column
     * strings they share only mean the same data where the code copies it across.
     */
    public static String STR_TBL_SUBMIT                        = "Tbl_Submit";
    public static String STR_TBL_SUBMIT_COL_ID                 = "id";
    public static String STR_TBL_SUBMIT_COL_ORDER_NO           = "order_no";
    public static String STR_TBL_SUBMIT_COL_JOB_STATUS          = "job_status";
    public static String STR_TBL_SUBMIT_COL_COMMUNICATION_STATUS    = "communication_status";
    public static String STR_TBL_SUBMIT_COL_CANCELLATION_REASON = "cancellation_reason";
    public static String STR_TBL_SUBMIT_COL_PHOTO        = "photo";
    public static String STR_TBL_SUBMIT_COL_ADDRESS        = "address";
    public static String STR_TBL_SUBMIT_COL_GATEWAY_NO        = "gateway_no";
    public static String STR_TBL_SUBMIT_COL_LOCATION        = "location";
    public static String STR_TBL_SUBMIT_COL_ZONE        = "zone";

    public static String STR_WS_METER_COL_ID                                    = "id";
    public static String STR_WS_METER_COL_ORDER_NO                              = "order_no";
    public static String STR_WS_METER_COL_FILENAME                              = "file_name";
    public static String STR_WS_METER_COL_FILE_CONTENT                          = "file_content";
    public static String STR_WS_METER_COL_IS_USED_FLAG                          = "is_used_flag";
    /**
     * This table is declared after its column constants. Its columns are the STR_WS_METER_COL_
     * entries above it.
     */
    public static String STR_TABLE_WS_METER                                     = "tbl_ws_meter";
}
