package com.peltavel.easegis.ltptwo.dbhelper;

import android.database.sqlite.SQLiteOpenHelper;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import android.content.ContentValues;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import android.util.Base64;
import com.peltavel.easegis.ltptwo.model.IncRecoverySubmitted;
import com.peltavel.easegis.ltptwo.model.MRUSummary;
import java.io.UnsupportedEncodingException;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.SubOrderData;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import android.text.TextUtils;
import java.io.File;
import java.io.FileOutputStream;

/**
 * As a SQLiteOpenHelper subclass, the platform calls onCreate the first time the file is opened
 * and calls onUpgrade when the stored schema version is lower than DATABASE_VERSION. Every other
 * method opens the database on demand through getReadableDatabase or getWritableDatabase, so
 * nothing has to be opened before the first call.
 */
public class DbHelperLtp extends SQLiteOpenHelper {
    /**
     * File name of the database. The constructor passes the same text as a literal rather than
     * this constant, so renaming the file means changing both places or the helper will open a
     * different file.
     */
    private static final String DATABASE_NAME = "LTPMETERREQUIREMENTDB.db";
    /**
     * Text written into the flag columns (view_flag, updateflag, hold_flag, sendflag, ALLOW_FLAG)
     * to mean "set". Those columns are declared TEXT, so the queries below compare against the
     * string '1'.
     */
    public static final String SET_FLAG = "1";

    /* Meter Requirement INCRemental tables */
    private static final String INCR_TABLE_ORDERS = "OrderDetailsINCR";
    /**
     * Holds the single timestamp row that getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint
     * uses to measure how many days have passed since the row was written.
     */
    private static final String INCR_TABLE_ORDERS_ASSIGNED_METER_CLEAR_STATUS = "OrderDetailsINCRAndAssignedMeters";
    private static final String INCR_TABLE_UPDATED_ORDERS = "UpdateOrderDetailsINCR";

    /**
     * Key column of both OrderDetailsINCR and UpdateOrderDetailsINCR. Both tables declare it
     * UNIQUE, so each order number occurs at most once in each table; the two tables use different
     * conflict rules, IGNORE and REPLACE.
     */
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
     * The value keeps the exact spelling used in CREATE_TABLE_ORDERS and in addOrders. Changing
     * the spelling only here would no longer name the stored column.
     */
    private static final String COLUMN_LASTPAYMENT_DATE = "lastpayment_dtae";
    private static final String COLUMN_LAST_PAYMENT_AMOUNT = "last_payment_amount";
    private static final String COLUMN_OVERDUE_AMOUNT = "overdue_amount";
    private static final String COLUMN_CONTACT_NO = "contact_no";
    /**
     * Read together with security_deposit by GET_DUNNBAL_SECURITYDEPOSIT, which joins the two
     * values with a comma.
     */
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
    private static final String COLUMN_SERVICE_NO = "ccc";
    /**
     * view_flag, updateflag and hold_flag are declared NOT NULL DEFAULT 0 in OrderDetailsINCR, so
     * a new order starts with view_flag and updateflag at '0'. hold_flag is the exception:
     * addOrders always supplies it explicitly.
     */
    private static final String COLUMN_VIEW_FLAG = "view_flag";
    private static final String COLUMN_SEND_FLAG = "sendflag";
    private static final String COLUMN_UPDATE_FLAG = "updateflag";
    private static final String COLUMN_HOLD_FLAG = "hold_flag";
    private static final String COLUMN_COID = "coid";
    private static final String COLUMN_MTR_RDG = "mtr_rdg";
    private static final String COLUMN_SEAL_NO = "seal_no";
    private static final String COLUMN_HOLOGRAM_SEAL_NO = "hologram_seal_no";
    private static final String COLUMN_GIS_PRIORITY = "gis_priority";
    public static final String COLUMN_ALLOW_FACE_AUTH = "ALLOW_FACE_AUTH";
    private static final String COLUMN_NO_OF_METER_FOR_LIGHTING = "no_meter_for_lighting";
    private static final String COLUMN_NO_OF_METERS_FOR_POWER = "no_of_meter_for_powers";
    /**
     * The three is_used constants name one column shared by three tables: materials, meters and
     * seals. Each table keeps the flag as INTEGER 0 or 1, and the update methods only ever write
     * 1.
     */
    private static final String COLUMN_MATERIAL_IS_USED = "is_used";
    private static final String COLUMN_METER_IS_USED = "is_used";
    private static final String COLUMN_SEAL_IS_USED = "is_used";
    private static final String COLUMN_MULTIMTR_FLAG = "multimtr_flag";
    /**
     * UpdateOrderDetailsINCR keeps the signature and six photos in these columns.
     * Add_Updated_Orders writes each one as Base64-encoded bytes, or as an empty string when no
     * image was supplied.
     */
    public static final String COLUMN_SIGNATURE = "column_signature";
    public static final String COLUMN_PHOTO1 = "column_photo1";
    public static final String COLUMN_PHOTO2 = "column_photo2";
    public static final String COLUMN_PHOTO3 = "column_photo3";
    public static final String COLUMN_PHOTO4 = "column_photo4";
    public static final String COLUMN_PHOTO5 = "column_photo5";
    public static final String COLUMN_PHOTO6 = "column_photo6";
    /**
     * Holds the '^'-separated record of an attended order. checkIfSealIsUsed, checkIfMeterIsUsed,
     * checkIfNICNodeIsUsed and getOrderINCCountDoneFaceUpdateOrder read fixed positions from it
     * after splitting, so the field order inside it must stay stable.
     */
    public static final String COLUMN_DETAILS = "column_details";
    private static final String COLUMN_FACE_PAYROLLNO = "payroll_no";
    /**
     * Same text as COLUMN_NAME, but it names the column in face_auth rather than the one in
     * OrderDetailsINCR.
     */
    private static final String COLUMN_FACE_NAME = "name";
    private static final String COLUMN_FACE_FACEIMAGE = "face_image";
    private static final String COLUMN_FACE_SAVEDATETIME = "save_date_time";
    private static final String COLUMN_DISCDOC = "discdoc";
    private static final String COLUMN_DISC_LATITUDE = "disc_latitude";
    private static final String COLUMN_DISC_LONGITUDE = "disc_longitude";
    private static final String COLUMN_DISC_DATE = "disc_date";
    private static final String COLUMN_DISC_READING = "disc_reading";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_P_ID = "p_id";
    /**
     * Written by update_submitted_order_error. deleteOrderIfExists deletes an order only when this
     * column holds '1'.
     */
    private static final String COLUMN_SAP_SEND_FLAG = "sap_send_flag";
    private static final String COLUMN_SAP_ZBAPI_MESSAGE = "sap_zbapi_message";
    private static final String COLUMN_SAP_ERROR_FLAG = "sap_error_flag";
    /**
     * This master table has an extra p_id column. addMasterData fills it when a value is present,
     * and getMasterData hands it to MasterModel.
     */
    public static final String LTP2_MASTER_CONNECTION_SUBPURPOSE = "LTP2_MASTER_CONNECTION_SUBPURPOSE";

    /* SAP COID Assigned Orders */
    private static final String COLUMN_ORDER_ASSIGNED_METERS_FLAG_STATUS = "order_assigned_meters_flag_status";
    /**
     * AUTOINCREMENT key of the timestamp table. It is never read; rows are selected by their flag
     * column.
     */
    private static final String COLUMN_ORDER_ASSIGNED_METERS_ID = "order_assigned_meters_id";

    private static final String COLUMN_ORDER_ASSIGNED_METERS_DATE_TIME = "order_assigned_meters_date_time";

    private static final String COLUMN_SAP_COID = "sap_coid";
    /**
     * Both timestamps are written as "dd/MM/yyyy HH:mm:ss" by update_confirmOrder and
     * updateJobStartedTime. getOrderConfirmDate and getJobStartedDate return that text unchanged.
     */
    public static final String COLUMN_CONFIRM_ORDER_DATE_TIME = "confirm_order_date_time";
    public static final String COLUMN_JOB_STARTED_DATE_TIME = "job_started_date_time";

    /**
     * Add_Updated_Orders stamps this column as "dd/MM/yyyy HH:mm:ss". The counting methods then
     * match today's records with LIKE 'dd/MM/yyyy%', which works only while the date is the
     * leading part of the text.
     */
    public static final String COLUMN_MOBILE_TRANSACTION_DATE = "mobile_transactio_date";
    private static final String COLUMN_METER_TRANSACTION_DATE = "transaction_date";

    /**
     * A meter row passes through these columns in order. is_rejected and rejection_reason are set
     * by updateMeterRejectionReason, the row appears in getRejectedMeterList while rejection_ack
     * is 0, and ackSentRejectedMeterToServer then sets rejection_ack to 1.
     */
    private static final String COLUMN_METER_IS_REJECTED = "is_rejected";
    private static final String COLUMN_METER_REJECTION_REASON = "rejection_reason";
    private static final String COLUMN_METER_REJECTION_ACK = "rejection_ack";

    private static final String COLUMN_MATERIAL_TRANSACTION_DATE = "transaction_date";
    private static final String COLUMN_MATERIAL_IS_REJECTED = "is_rejected";
    private static final String COLUMN_MATERIAL_REJECTION_REASON = "rejection_reason";
    private static final String COLUMN_MATERIAL_REJECTION_ACK = "rejection_ack";

    private static final String COLUMN_SEAL_STATUS = "status";
    private static final String COLUMN_SEAL_TRANSACTION_DATE = "transaction_date";
    private static final String COLUMN_SEAL_IS_REJECTED = "is_rejected";
    private static final String COLUMN_SEAL_REJECTION_REASON = "rejection_reason";
    private static final String COLUMN_SEAL_REJECTION_ACK = "rejection_ack";

    /**
     * ALLOW_FLAG has no default, so it starts as SQL NULL. setNullOrders later writes the text
     * "null", and setAuthFlagBySort treats both forms as unset.
     */
    public static final String COLUMN_EMAIL_ID = "EMAIL_ID";
    public static final String COLUMN_ALLOW_FLAG = "ALLOW_FLAG";
    /**
     * Declared TEXT DEFAULT 0 and changed only through updateCustomPositionOrder. The order lists
     * pass its value to LTP2Recovery.
     */
    public static final String COLUMN_CUSTOM_POSITION = "CUSTOM_POSITION";

    public static final String COLUMN_METER_MAKE = "meter_make";
    private static final String COLUMN_RATE_CATEGORY = "rate_category";
    public static final String COLUMN_WORK_CENTRE = "work_centre";
    public static final String COLUMN_DEPOT_ADDRESS = "depot_address";
    public static final String COLUMN_DEPOT_NAME = "depot_name";
    /**
     * flag_date_visible and max_no_of_days exist only in RCV_MASTER_REASON_PENDING. addMasterData
     * writes them only when the caller supplies non-empty values.
     */
    public static final String COLUMN_FLAG_DATE_VISIBLE = "flag_date_visible";

    /**
     * Per-order reading modes. Add_Updated_Orders stores them in UpdateOrderDetailsINCR, and
     * getSendOrderList and getSubmittedOrderList return them.
     */
    public static final String COLUMN_NEW_MTR_RDG_MODE = "new_mtr_rdg_mode";
    public static final String COLUMN_OLD_MTR_RDG_MODE = "old_mtr_rdg_mode";

    private static final String COLUMN_NEW_METER_TYPE = "new_meter_type";
    private static final String COLUMN_OLD_METER_TYPE = "old_meter_type";

    /**
     * Read by getMeterRequirement. getAssignedMeter then maps its value ("1CW", "3SW" and so on)
     * to a material code in order to pick a meter.
     */
    private static final String COLUMN_REQUIRED_METER_PHASE = "required_meter_phase";
    private static final String COLUMN_OLD_METER_SIZE = "old_meter_size";
    private static final String COLUMN_OLD_METER_MAKE = "old_meter_make";

    private static final String COLUMN_OLD_METER_REMOVAL_DATE = "old_meter_removal_date";
    private static final String COLUMN_OLD_METER_NO = "old_meter_no";

    public static final String COLUMN_SECURITY_DEPOSIT = "security_deposit";
    /**
     * One of the extra RCV_MASTER_REASON_PENDING columns that getMasterData passes into
     * MasterModel.
     */
    public static final String COLUMN_MAX_NO_OF_DAYS = "max_no_of_days";

    /**
     * Column name that setAuthFlagBySort uses to order rows. The spelling is part of the name.
     */
    public static final String COLUMN_ORDER_SEQUENCE_NO = "ORDER_SEQUNCE_NO";

    /**
     * Stored by addOrders for each order.
     */
    public static final String COLUMN_METER_REQ = "METER_REQ";
    private static final String COLUMN_ORDER_DISTANCE = "ORDER_DISTANCE";

    private static final String COLUMN_PROBLEM_CODE = "problem_code";
    private static final String COLUMN_PREV_NOTIFICATION = "prev_notification";
    private static final String COLUMN_NEAREST_CONSUMER_NO = "nearest_consumer_no";
    private static final String COLUMN_NEAREST_METER_NO = "nearest_meter_no";

    public static final String COLUMN_PLANNER_GRP = "planner_grp";

    /**
     * SQL fragments. Each keeps its leading space so it can be appended directly after a column
     * type.
     */
    private static final String PRIORITY = "priority";
    private static final String NOT_NULL = " NOT NULL";
    private static final String DEFAULT = " DEFAULT";
    private static final String SPACE = " ";

    /**
     * Public names of the LTP2 master tables. These same names are listed in tableList, which
     * drives getMasterData and truncateTable("ALL").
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
     * Public names of the RCV master tables. They are also listed in tableList, so they take part
     * in the same bulk read and truncate.
     */
    public static final String RCV_MASTER_PREMISE_TYPE = "RCV_MASTER_PREMISE_TYPE";
    public static final String RCV_MASTER_RECOVERY_STATUS = "RCV_MASTER_RECOVERY_STATUS";
    public static final String RCV_MASTER_DEMOLISHED_BY = "RCV_MASTER_DEMOLISHED_BY";
    public static final String RCV_MASTER_REASON_PENDING = "RCV_MASTER_REASON_PENDING";
    public static final String RCV_MASTER_PREMISE_STATUS = "RCV_MASTER_PREMISE_STATUS";
    public static final String RCV_MASTER_CUSTOMER_STATUS = "RCV_MASTER_CUSTOMER_STATUS";
    public static final String RCV_MASTER_SUPPLY_STATUS = "RCV_MASTER_SUPPLY_STATUS";

    /**
     * Assigned-material table keyed by meter_no, even for items that are not meters. The type
     * column (for example 'NIC', 'NODE', 'GW') separates the kinds that the count methods select.
     */
    private static final String INC_TABLE_ASSIGNED_MATERIALS = "LTP2_MATERIAL_GET_LIST";

    private static final String COLUMN_MATERIAL_TYPE = "type";
    private static final String COLUMN_MATERIAL_NO = "material_no";
    private static final String COLUMN_MATERIAL_CODE = "material_code";
    private static final String COLUMN_MATERIAL_STATUS = "status";

    /**
     * Assigned meters. meter_no is UNIQUE ON CONFLICT IGNORE, so adding a meter number that
     * already exists leaves the first row in place.
     */
    private static final String INC_TABLE_ASSIGNED_METERS = "ASSIGNED_METERS";

    public static final String COLUMN_METER_TYPE = "meter_type";
    private static final String COLUMN_METER_NO = "meter_no";

    /**
     * Assigned seals. seal_no is UNIQUE ON CONFLICT IGNORE, the same rule as for meters.
     */
    private static final String INC_TABLE_ASSIGNED_SEALS = "ASSIGNED_SEALS";

    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_DATA = "data";
    /**
     * Per-order sub rows. The table has no key, and rows point to their order through
     * sub_order_no.
     */
    private static final String INC_SUB_ORDER_DETAILS = "sub_orders_details";
    public static final String COLUMN_ACTIVITY_TYPE = "activity_type";
    public static final String COLUMN_ACTIVITY_CODE = "activity_code";
    private static final String COLUMN_TYPE = "type";

    /**
     * Public sub_orders_details column names. update_sub_order writes to whatever column name it
     * receives, so callers should pass these constants to hit a column that actually exists.
     */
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
    /**
     * One of the sub-order fields that getSubOrderData puts in its joined text, just before
     * sub_photo.
     */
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
    /**
     * Declared NOT NULL DEFAULT 0 in sub_orders_details, so it holds '0' for every sub row that
     * nothing has updated.
     */
    public static final String SUB_FLAG_SUBMIT = "sub_flag_submit";

    public static final String SUB_LAST_PAYMENT_DONE = "sub_last_payment_done";
    public static final String SUB_LAST_PAYMENT_DONE_DATE = "sub_last_payment_done_date";
    public static final String SUB_OVERDUE_AMOUNT = "sub_overdue_amount";
    public static final String SUB_NEAREST_METER_NO = "sub_nearest_meter_no";




    /**
     * These STR_ names are public static but not final. Any SQL built from them concatenates
     * whatever value they hold at the moment the string is built, and CREATE_TABLE_GATEWAY gives
     * this table the order columns rather than the gateway_no column named here.
     */
    public static String STR_TABLE_GATEWAY_NO                                   = "GATEWAY_TBL_GATEWAY_NO";
    public static String STR_TABLE_GATEWAY_NO_COL_GATEWAY_NO                    = "gateway_no";
    public static String STR_TABLE_GATEWAY_NO_COL_ID                            = "id";


    public static String STR_MASTER_TBL_GATEWAY_NO                              = "Tbl_Gateway_No";
    public static String STR_MASTER_TBL_GATEWAY_NO_COL_GATEWAY_NO               = "gateway_no";
    public static String STR_MASTER_TBL_GATEWAY_NO_COL_ID                       = "id";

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
     * Submit table created in onCreate with an AUTOINCREMENT id. insertTblSubmit fills one row per
     * call.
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
     * Communication-status master table with an INTEGER PRIMARY KEY id.
     * insertMasterTblCommunicationStatus fills it, and inserting an id that already exists fails.
     */
    public static String STR_TABLE_COMMUNICATION_STATUS                    = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS   = "communication_status";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_ID                     = "id";

    /**
     * Cancellation-reason master table. It has the same shape and the same primary key rule as the
     * communication-status table.
     */
    public static String STR_TABLE_CANCELLATION_REASON                    = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
    public static String STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON   = "cancellation_reason";
    public static String STR_TABLE_CANCELLATION_REASON_COL_ID                     = "id";


	//------------------------------------------tables-------------------------------------------
    public static String STR_TABLE_JOB_STATUS                        = "Gateway_Tbl_Job_Status";
    /**
     * Columns of the job-status master table. readDataFromMasterTblJobStatus returns only the
     * job_status column.
     */
    public static String STR_TABLE_JOB_STATUS_COL_JOB_STATUS         = "job_status";
    public static String STR_TABLE_JOB_STATUS_COL_ID                 = "id";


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
     * tbl_ws_meter keeps one row per stored file of an order, with a used or unused flag. The read
     * methods return its rows flattened into lists of four strings each.
     */
    public static String STR_TABLE_WS_METER                                     = "tbl_ws_meter";



    /**
     * Master table that getMFData reads. Its UNIQUE constraint is on data, not on id.
     */
    private static final String TABLE_LTP2_MF = "LTP2_MF";
    /**
     * Names of the master lookup tables, filled by the constructor. getMasterData reads every name
     * here and truncateTable("ALL") empties every name here, so a new master table must be added
     * to this list as well as to onCreate and onUpgrade.
     */
    ArrayList<String> tableList = new ArrayList<>();
    private static final String TAG = "DbHelperLtp";
    /**
     * Raising this number makes the platform call onUpgrade on installs that hold a lower version.
     * onUpgrade drops and recreates the tables, so stored orders, updates, meters, seals and
     * materials are all discarded.
     */
    private static final Integer DATABASE_VERSION = 12;

    /**
     * Kept so that failures can be written to the error log file through Utils.writeLog.
     */
    private Context context;
    /**
     * Holds the last formatted error message just before it is written out. It is a field, so it
     * is shared by every method of the instance.
     */
    private String logError;
    private static final String TABLE_FACEAUTH = "face_auth";
    /**
     * Counterpart of SET_FLAG: the text that means "not set" in the flag columns.
     */
    public final static String UNSET_FLAG = "0";

    //for Submit
    public final static String SUB_SRNO = "sub_srno";
    /**
     * Further sub_orders_details column names. The constant names do not always match the column
     * text: SUB_REASON_FOR_METER_REMOVAL names sub_meter_removal and SUB_SAP_SUB_EXECUTION names
     * sub_sub_sap_execution.
     */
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

    /**
     * Built when the instance is constructed, from the STR_ values current at that time.
     * is_used_flag is declared BOOLEAN, so a Java boolean written to it is stored as 1 or 0.
     */
    String CREATE_TABLE_WS_METER = "CREATE TABLE " + STR_TABLE_WS_METER +
            "(" +
            STR_WS_METER_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + STR_WS_METER_COL_ORDER_NO + " TEXT" +
            ", " + STR_WS_METER_COL_IS_USED_FLAG + " BOOLEAN" +
            ", " + STR_WS_METER_COL_FILENAME + " TEXT" +
            ", " + STR_WS_METER_COL_FILE_CONTENT + " TEXT" +
            ")";

    /**
     * Timestamp table. order_assigned_meters_flag_status is BOOLEAN, so the true written by
     * insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared is stored as 1, and the
     * reader selects on = 1.
     */
    String CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS = "CREATE TABLE OrderDetailsINCRAndAssignedMeters(" +
            "order_assigned_meters_id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", order_assigned_meters_date_time TEXT" +
            ", order_assigned_meters_flag_status BOOLEAN" +
            ")";

    /**
     * face_auth has no key, so repeated inserts for one payroll_no create several rows.
     * getFaceAuthData looks only at the first row the query returns.
     */
    String CREATE_TABLE_FACEAUTH = "CREATE TABLE face_auth(" +
            "payroll_no TEXT," +
            "name TEXT," +
            "face_image TEXT," +
            "save_date_time TEXT )";

	
    /**
     * The uniqueness is on data rather than id. Two inserts with different ids but the same data
     * text keep only the first row.
     */
    String CREATE_TABLE_LTP2_MF = "CREATE TABLE " + TABLE_LTP2_MF + "(" +
            "id TEXT," +
            "data TEXT," +
            "UNIQUE  (data) ON CONFLICT IGNORE )";




    /**
     * Each instance builds its own tableList. Opening the database is deferred until the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DbHelperLtp(Context context) {
        // The literal is the same text as DATABASE_NAME. The null argument selects the default
        // cursor factory.
        super(context, "LTPMETERREQUIREMENTDB.db", null, DATABASE_VERSION);
        this.context = context;

        populatedMasterTablelist();//Keeps track of the master tables
    }

    /**
     * Returns the work_centre of the order, or "" when no row matches or the query throws. The
     * value is null when the row exists but the column is empty, and order_no is UNIQUE, so the
     * loop sees at most one row.
     */
    public String getWork_Centre(String order_no) {
        String work_centre = "";
        try {
            SQLiteDatabase db=getReadableDatabase();
            Cursor cursor = db.query("OrderDetailsINCR", null, "order_no=?", new String[]{order_no}, null, null, null);
            while (cursor.moveToNext()) {
                work_centre = cursor.getString(cursor.getColumnIndex("work_centre"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return work_centre;
    }




    /**
     * Same lookup pattern as getWork_Centre, applied to depot_address. It returns "" when no order
     * matches.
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
     * Joins curr_dun_bal and security_deposit with a comma. For example, '1200' and '500' give
     * "1200,500"; a null column turns into the word null through string concatenation, so a
     * missing balance gives "null,500". The result is "" when no order matches.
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
     * Only appends to tableList. It is called once from the constructor, so each instance holds
     * each name once.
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

    /**
     * sequence_no defaults to ABS(RANDOM() % 10000000), which gives each new meter a pseudo-random
     * value from 0 to 9,999,999. getAssignedMeter sorts candidates by this value, so the meter it
     * hands out does not follow insertion order.
     */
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

    /**
     * UNIQUE (order_no) ON CONFLICT IGNORE means a second addOrders for an order number already
     * stored leaves the first row untouched. Refreshed order data therefore needs a delete before
     * the insert.
     */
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
     * Repeats most of the order columns with the same UNIQUE/IGNORE rule and the same NOT NULL
     * DEFAULT 0 flags. It leaves out work_centre, EMAIL_ID, the depot columns and several others
     * found in OrderDetailsINCR.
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
    /**
     * ON CONFLICT REPLACE means saving an order's update again deletes the old row and inserts the
     * new one. The latest save wins in every column, including sendflag.
     */
    String CREATE_TABLE_UPDATE_ORDERS = "CREATE TABLE UpdateOrderDetailsINCR("+
            "order_no TEXT," +"order_type TEXT,"+"planner_grp TEXT,"+"activity_type TEXT,"+"column_details TEXT," +"column_signature TEXT,"+"column_photo1 TEXT," +"column_photo2 TEXT," +"column_photo3 TEXT," +"column_photo4 TEXT," +"column_photo5 TEXT," +"column_photo6 TEXT,"+"mobile_transactio_date TEXT," +"sendflag TEXT,"+"old_mtr_rdg_mode TEXT,"+"new_mtr_rdg_mode TEXT,"+
            "UNIQUE  (order_no) ON CONFLICT REPLACE "+
            ")";


    /**
     * Differs from the other master tables by its activity_type, activity_code, flag_date_visible
     * and max_no_of_days columns. getMasterData reads exactly these for this table.
     */
    String CREATE_RCV_MASTER_REASON_PENDING = "CREATE TABLE RCV_MASTER_REASON_PENDING("+
            "id TEXT," +"data TEXT," +"activity_type TEXT," +"activity_code TEXT,"  +"flag_date_visible TEXT,"+"max_no_of_days TEXT,"+
            "UNIQUE  (id) ON CONFLICT IGNORE "+
            ")";


    /**
     * Kept as fields so onCreate and onUpgrade run the same statement.
     */
    String CREATE_INC_MASTER_SITE_STATUS = "CREATE TABLE LTP2_MASTER_SITE_STATUS("+
            "id TEXT," +"data TEXT," +
            "UNIQUE  (id) ON CONFLICT IGNORE "+
            ")";
    /**
     * Same id/data shape as the site-status table, with duplicate ids ignored.
     */
    String CREATE_INC_MASTER_INDUSTRY_TYPE = "CREATE TABLE LTP2_MASTER_INDUSTRY_TYPE("+
            "id TEXT," +"data TEXT," +
            "UNIQUE  (id) ON CONFLICT IGNORE "+
            ")";

    /**
     * Runs once, when the database file does not exist yet. The set of tables created here must
     * match what onUpgrade rebuilds, or fresh and upgraded installs would end up with different
     * schemas.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {



        // id is INTEGER PRIMARY KEY with no conflict clause, so inserting an id that already
        // exists fails. insertMasterJobStatus still returns true in that case.
        db.execSQL(
                "CREATE TABLE " + STR_TABLE_JOB_STATUS + " (id INTEGER PRIMARY KEY, job_status TEXT)");
        db.execSQL(
                "CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS + " (id INTEGER PRIMARY KEY, communication_status TEXT)");
        db.execSQL(
                "CREATE TABLE " + STR_TABLE_CANCELLATION_REASON + " (id INTEGER PRIMARY KEY, cancellation_reason TEXT)");
        // AUTOINCREMENT id, so every insertTblSubmit call adds a new row even for the same order
        // number.
        db.execSQL("CREATE TABLE " + STR_TABLE_SUBMIT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT," +
                " address TEXT, zone TEXT, location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT," +
                " photo TEXT, site_address TEXT, address_one TEXT, address_two TEXT, address_three TEXT)");
        db.execSQL(CREATE_TABLE_GATEWAY);
        db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
        db.execSQL(CREATE_TABLE_ORDERS);
        db.execSQL(CREATE_TABLE_FACEAUTH);
        db.execSQL(CREATE_TABLE_WS_METER);

        // No key and no uniqueness, so calling addSubOrderDetails twice with the same values
        // stores two rows. sub_flag_submit is the only NOT NULL column, with default '0'.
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


        // Seal numbers are unique with IGNORE, so addAssignedSeal returns false for a seal number
        // already stored. The status column is written by addAssignedSeal, updateAssignedSeal and
        // updateSealStatus.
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



        // Same layout as ASSIGNED_SEALS plus a type column. The UNIQUE/IGNORE rule is on meter_no.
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


        // Four master tables carry order_type and activity_type: PURPOSE_OF_INSTL,
        // REASON_MTR_REMOVAL, REASON_PENDING and ACTION_AT_SITE. getMasterData reads those two
        // columns only for these four.
        db.execSQL("CREATE TABLE LTP2_MASTER_PURPOSE_OF_INSTL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_STRUCTURE_TYPE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_REASON_MTR_REMOVAL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_PURPOSE_OF_SUPPLY(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_LOAD_DETAILS(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_INSTALLATION_TYPE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        db.execSQL("CREATE TABLE LTP2_MASTER_CONNECTION_PURPOSE(id TEXT,data TEXT," +"UNIQUE  (id) ON CONFLICT IGNORE )");
        // The only master table with p_id. The subpurpose branch of getMasterData reads it.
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

	
	
	/**
	 * oldVersion and newVersion are not consulted: any version change rebuilds everything. Each
	 * table is dropped with IF EXISTS before it is created, because a CREATE on a table that still
	 * exists would throw and stop the upgrade partway.
	 */
	@Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	 {
		 
	 
	 	//----------------------------------------------------------drop tables--------------------
	 	db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_JOB_STATUS);
	 	// The three Gateway master tables are dropped here and recreated at 761–763. Their values
	 	// have to be inserted again after an upgrade.
	 	db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_COMMUNICATION_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_CANCELLATION_REASON);
		// face_auth is dropped here and recreated at 778, so saved face images do not survive an
		// upgrade.
		db.execSQL("DROP TABLE IF EXISTS face_auth");
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_GATEWAY_NO);
		db.execSQL("DROP TABLE IF EXISTS "+ STR_TABLE_SUBMIT);
		db.execSQL("DROP TABLE IF EXISTS LTP2_MATERIAL_GET_LIST");
		db.execSQL("DROP TABLE IF EXISTS LTP2_MF");
		// The timestamp table is emptied by this drop and the create that follows. The next
		// getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint call therefore finds no flagged
		// row and writes a fresh timestamp.
		db.execSQL("DROP TABLE IF EXISTS OrderDetailsINCRAndAssignedMeters");
		db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_GATEWAY);
	 	db.execSQL("CREATE TABLE " + STR_TABLE_JOB_STATUS+" (id INTEGER PRIMARY KEY, job_status TEXT)");
	 	db.execSQL("CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS+" (id INTEGER PRIMARY KEY, communication_status TEXT)");
		db.execSQL("CREATE TABLE " + STR_TABLE_CANCELLATION_REASON+" (id INTEGER PRIMARY KEY, cancellation_reason TEXT)");
		// Recreated with the same column list as onCreate, so insertTblSubmit works the same on
		// upgraded installs.
		db.execSQL("CREATE TABLE "+ STR_TABLE_SUBMIT+"" +
				" (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT, address TEXT, zone TEXT, " +
				"location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT, photo TEXT," +
				" site_address TEXT, " + "address_one TEXT, " + "address_two TEXT, " + "address_three TEXT)");
		
		// These drops have to come before the creates at 775–779. Otherwise CREATE TABLE would hit
		// the existing tables.
		db.execSQL("DROP TABLE IF EXISTS OrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS ASSIGNED_METERS");
		db.execSQL("DROP TABLE IF EXISTS UpdateOrderDetailsINCR");
		// RCV_MASTER_REASON_PENDING is dropped and created here, and again at 1133–1134. Either
		// way it ends as an empty table.
		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_REASON_PENDING");
		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_SITE_STATUS");
		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_INDUSTRY_TYPE");
		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_ORDERS);
		db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
		db.execSQL(CREATE_TABLE_FACEAUTH);
		db.execSQL(CREATE_TABLE_LTP2_MF);
		// The WS meter table is dropped just before being recreated, which discards every stored
		// file row.
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_WS_METER);
		db.execSQL(CREATE_TABLE_WS_METER);
		db.execSQL("DROP TABLE IF EXISTS sub_orders_details");
		// The column list must stay identical to the one in onCreate, because getSubOrdersOf and
		// similar methods read these columns by name.
		db.execSQL("CREATE TABLE sub_orders_details("

				+ "sub_order_no"// 1
				+ " TEXT,"

				+ "sub_srno"// 2
				+ " TEXT,"

				+ "sub_application_no"// 3
				+ " TEXT,"

				+ "sub_activity_type"// 4
				+ " TEXT,"

				+ "sub_order_type"// 5
				+ " TEXT,"

				+ "sub_name"// 6
				+ " TEXT,"

				+ "sub_address"// 7
				+ " TEXT,"

				+ "sub_customer_contact"// 8
				+ " TEXT,"

				+ "sub_ca_number"// 9
				+ " TEXT,"

				+ "sub_overdue_amount"// 10
				+ " TEXT,"

				+ "sub_rate_category"// 11
				+ " TEXT,"

				+ "sub_voltage_level"// 12
				+ " TEXT,"

				+ "sub_service_no"// 13
				+ " TEXT,"

				+ "sub_coid"// 14
				+ " TEXT,"

				+ "sub_old_meter"// 15
				+ " TEXT,"

				+ "sub_old_meter_make"// 16
				+ " TEXT,"

				+ "sub_old_meter_size"// 17
				+ " TEXT,"

				+ "sub_meter_no"// 18
				+ " TEXT,"

				+ "sub_meter_make"// 19
				+ " TEXT,"

				+ "sub_meter_reading"// 20
				+ " TEXT,"

				+ "sub_meter_size"// 21
				+ " TEXT,"

				+ "sub_contract"// 22
				+ " TEXT,"

				+ "sub_premises"// 23
				+ " TEXT,"

				+ "sub_purpose_of_supply"// 24
				+ " TEXT,"

				+ "sub_mru"// 25
				+ " TEXT,"

				+ "sub_mcb"// 26
				+ " TEXT,"

				+ "sub_house_number"// 27
				+ " TEXT,"

				+ "sub_bill_class"// 28
				+ " TEXT,"

				+ "sub_load_hp"// 29
				+ " TEXT,"

				+ "sub_load_kw"// 30
				+ " TEXT,"

				+ "sub_terminal_cover"// 31
				+ " TEXT,"

				+ "sub_type_of_premises"// 32
				+ " TEXT,"

				+ "sub_meter_removal"// 33
				+ " TEXT,"

				+ "sub_reason_for_pending"// 34
				+ " TEXT,"

				+ "sub_installation"// 35
				+ " TEXT,"

				+ "sub_installation_type"// 36
				+ " TEXT,"

				+ "sub_existing_meter_no"// 37
				+ " TEXT,"

				+ "sub_last_payment_done"// 38
				+ " TEXT,"

				+ "sub_last_payment_done_date"// 39
				+ " TEXT,"

				+ "sub_move_in_date"// 40
				+ " TEXT,"

				+ "sub_move_out_date"// 41
				+ " TEXT,"

				+ "sub_order_remarks"// 42
				+ " TEXT,"

				+ "sub_cancellation_reason"// 43
				+ " TEXT,"

				+ "sub_signature"// 44
				+ " TEXT,"

				+ "sub_photo"// 45
				+ " TEXT," +

				"sub_sub_sap_execution"// 46
				+ " TEXT," +

				"sub_zbapi_message"// 47
				+ " TEXT," +

				"sub_purpose_of_installation"// 48
				+ " TEXT," +

				"sub_reading_at_removal"// 49
				+ " TEXT," +

				"sub_nearest_meter_no"// 50
				+ " TEXT," +

				"sub_ack_by"// 51
				+ " TEXT,"

				+ "sub_flag_meter_removed"// 52
				+ " TEXT,"

				+ "sub_flag_submit"// 53
				+ " TEXT  NOT NULL DEFAULT 0)");

		// Its drop happened at 771, so this create succeeds. All pending and sent update records
		// are gone after the upgrade.
		db.execSQL(CREATE_TABLE_UPDATE_ORDERS);
		// ASSIGNED_METERS was already recreated at 775. Dropping it again replaces that table with
		// an identical empty one.
		db.execSQL("DROP TABLE IF EXISTS ASSIGNED_METERS");
		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		// Seals are rebuilt with the same UNIQUE/IGNORE rule on seal_no as in onCreate.
		db.execSQL("DROP TABLE IF EXISTS ASSIGNED_SEALS");
		db.execSQL("CREATE TABLE ASSIGNED_SEALS(seal_no TEXT,"
				+ "material_code TEXT," + "transaction_date TEXT,"
				+ "is_used INTEGER," +

				"is_rejected INTEGER DEFAULT 0," +

				"rejection_reason TEXT," +

				"rejection_ack INTEGER DEFAULT 0," +

				"status TEXT," + "UNIQUE  (seal_no) "
				+ "ON CONFLICT IGNORE )");

		// Second drop of the material table; the first was at 756. The table ends up empty with
		// the type column present.
		db.execSQL("DROP TABLE IF EXISTS LTP2_MATERIAL_GET_LIST");
		db.execSQL("CREATE TABLE LTP2_MATERIAL_GET_LIST(meter_no TEXT,"
				+ "material_code TEXT," + "transaction_date TEXT,"
				+ "is_used INTEGER," +

				"is_rejected INTEGER DEFAULT 0," +

				"rejection_reason TEXT," +

				"rejection_ack INTEGER DEFAULT 0," +

				"status TEXT," +

				"type TEXT," +

				"UNIQUE  (meter_no) "
				+ "ON CONFLICT IGNORE )");
		// From here on, each master table gets its own DROP IF EXISTS immediately before its
		// CREATE.
		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_PURPOSE_OF_INSTL");
		db.execSQL("CREATE TABLE LTP2_MASTER_PURPOSE_OF_INSTL("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "order_type"
				+ " TEXT,"
				+ "activity_type"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_STRUCTURE_TYPE");
		db.execSQL("CREATE TABLE LTP2_MASTER_STRUCTURE_TYPE("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"

				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_REASON_MTR_REMOVAL");
		db.execSQL("CREATE TABLE LTP2_MASTER_REASON_MTR_REMOVAL("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "order_type"
				+ " TEXT,"
				+ "activity_type"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_PURPOSE_OF_SUPPLY");
		db.execSQL("CREATE TABLE LTP2_MASTER_PURPOSE_OF_SUPPLY("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_LOAD_DETAILS");
		db.execSQL("CREATE TABLE LTP2_MASTER_LOAD_DETAILS("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_INSTALLATION_TYPE");
		db.execSQL("CREATE TABLE LTP2_MASTER_INSTALLATION_TYPE("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT," + "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_CONNECTION_PURPOSE");
		db.execSQL("CREATE TABLE LTP2_MASTER_CONNECTION_PURPOSE("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_CONNECTION_SUBPURPOSE");
		// Subpurpose keeps its extra p_id column across upgrades.
		db.execSQL("CREATE TABLE LTP2_MASTER_CONNECTION_SUBPURPOSE("
				+ "id" + " TEXT," + "data" + " TEXT," + "p_id" + " TEXT,"
				+ "UNIQUE  (id) ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_CANCELLATION_REASON");
		db.execSQL("CREATE TABLE LTP2_MASTER_CANCELLATION_REASON("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_ABNORMALITIES");
		db.execSQL("CREATE TABLE LTP2_MASTER_ABNORMALITIES(" + "id"
				+ " TEXT," + "data" + " TEXT," + "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_REASON_PENDING");
		db.execSQL("CREATE TABLE LTP2_MASTER_REASON_PENDING("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "order_type"
				+ " TEXT,"
				+ "activity_type"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_ACTIVITY_ON_SITE");
		db.execSQL("CREATE TABLE LTP2_MASTER_ACTIVITY_ON_SITE(" + "id"
				+ " TEXT," + "data" + " TEXT," + "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_REJECTION_METER");
		db.execSQL("CREATE TABLE LTP2_MASTER_REJECTION_METER("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id) ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_REJECTION_SEAL");
		db.execSQL("CREATE TABLE LTP2_MASTER_REJECTION_SEAL(" + "id"
				+ " TEXT," + "data" + " TEXT," + "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_ACTION_AT_SITE");
		db.execSQL("CREATE TABLE LTP2_MASTER_ACTION_AT_SITE("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "order_type"
				+ " TEXT,"
				+ "activity_type"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		// No DROP appears next to these two creates because the drops at 773–774 already removed
		// both tables.
		db.execSQL(CREATE_INC_MASTER_SITE_STATUS);
		db.execSQL(CREATE_INC_MASTER_INDUSTRY_TYPE);

		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_SUPPLY_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_SUPPLY_STATUS("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_RECOVERY_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_RECOVERY_STATUS("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		// Dropped a second time; the table built at 777 is replaced by an empty copy of itself.
		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_REASON_PENDING");
		db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);

		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_PREMISE_TYPE");
		db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_TYPE("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_PREMISE_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_PREMISE_STATUS("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_DEMOLISHED_BY");
		db.execSQL("CREATE TABLE RCV_MASTER_DEMOLISHED_BY("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_CUSTOMER_STATUS");
		db.execSQL("CREATE TABLE RCV_MASTER_CUSTOMER_STATUS("
				+ "id"
				+ " TEXT,"
				+ "data"
				+ " TEXT,"
				+ "UNIQUE  (id)"
				+ " ON CONFLICT IGNORE )");
		
	
	}

	
	
	
	
	
	/**
	 * Marks the order as viewed by setting view_flag to '1'. The outcome is only logged; a missing
	 * order number is reported as "not updated" and nothing is returned.
	 */
	public void update_view_flag_order(String ord_no)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values= new ContentValues();
		values.put("view_flag","1");
		
		 int n=db.update("OrderDetailsINCR",values,"order_no =?",new String[]{ord_no});
		 if(n>0)
		 {
			Log.i("updated", "view flag of order number"+ord_no);
		 }
		 else
		 {
			Log.i("not updated", "view flag of order number"+ord_no); 
		 }
		
	}
	/**
	 * Stamps confirm_order_date_time with the current local time and returns the text written. It
	 * returns null when no order row matched, so a null result means nothing was stored.
	 */
	public String update_confirmOrder(String ord_no)
	{
		Calendar cal = Calendar.getInstance();
		// The format includes seconds, for example "dd/MM/yyyy HH:mm:ss" → "07/03/… 14:05:09".
		// getOrderConfirmDate returns this text as stored.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String confirm_order_date_time = sdf.format(cal.getTime());
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values= new ContentValues();
		values.put("confirm_order_date_time",confirm_order_date_time);
		
		 int n=db.update("OrderDetailsINCR",values,"order_no =?",new String[]{ord_no});
		 if(n>0)
		 {
			Log.i("updated", "view flag of order number"+ord_no); 
		 }
		 else
		 {
			Log.i("not updated", "view flag of order number"+ord_no); 
			confirm_order_date_time = null;
		 }
		return confirm_order_date_time;
		
	}

	
	
	/**
	 * Same pattern as update_confirmOrder for job_started_date_time. It returns the stamp, or null
	 * when the order number matched no row.
	 */
	public String updateJobStartedTime(String ord_no)
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String job_started_date_time = sdf.format(cal.getTime());
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values= new ContentValues();
		values.put("job_started_date_time",job_started_date_time);
		
		 int n=db.update("OrderDetailsINCR",values,"order_no =?",new String[]{ord_no});
		 
		 if(n>0)
		 
		 {
			
		 }
		 
		 else
		 {
		    job_started_date_time = null;
		 }
		 
		return job_started_date_time;
		
	}

	
	
	/**
	 * Sets updateflag to '1'. From then on getDashOrders and getPendingOrdersCount, which select
	 * updateflag 0, no longer include the order, while getSubmittedOrderNumbers does include it.
	 */
	public Boolean update_flag_order(String ord_no)
	{
		Boolean flag=false;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values= new ContentValues();
		
		values.put("updateflag","1");
		 int n=db.update("OrderDetailsINCR",values,"order_no =?",new String[]{String.valueOf(ord_no)});
		 if(n>0)
		 {
			Log.i("updated", "Update Flag of order number"+ord_no);
			flag=true;
		 }
		 else
		 {
			Log.i("not updated", "Update flag of order number"+ord_no); 
		 }
		return flag;
		
	}
	
	
	/**
	 * Sets sendflag to '1' on the update record. The record then leaves getSendOrderList and
	 * getPendingOrdersList and appears in getUpdatedOrdersList, getAttendedOrdersList and
	 * getSubmittedOrderList.
	 */
	public Boolean update_send_order(String ord_no)
	{
		Boolean flag=false;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values= new ContentValues();
		
		values.put("sendflag","1");
		 int n=db.update("UpdateOrderDetailsINCR",values,"order_no =?",new String[]{String.valueOf(ord_no)});
		 if(n>0)
		 {
			Log.i("updated", "Send Flag of order number"+ord_no);
			flag=true;
		 }
		 else 
		 {
			Log.i("not updated", "Send flag of order number"+ord_no); 
		 }
		return flag;
		
	}
	

	/**
	 * Generic insert into any master table named by the caller. id and data are always written;
	 * each optional column is written only when its value is non-null, non-empty and not the
	 * literal "anyType{}", so for example ORDER_TYPE "" leaves order_type NULL.
	 */
	public void addMasterData(String TABLE_NAME, String ID, String DATA, String P_ID, String ORDER_TYPE, String ACTIVITY_TYPE, String ACTIVITY_CODE, String FLAG_DATE_VISIBLE, String MAX_NO_OF_DAYS) {
	    
		SQLiteDatabase db		= this.getWritableDatabase();
	    
		ContentValues values 	= new ContentValues();
	    
	    values.put("id",ID);
	    values.put("data", DATA);
	    
	    // Optional values are added only when present. A column that the target table lacks would
	    // make the insert fail, so callers pass null for the columns that a given table does not
	    // have.
	    if(P_ID!=null && !P_ID.isEmpty() && !P_ID.equals("anyType{}"))
	    	values.put("p_id", P_ID);
	    
	    if(ORDER_TYPE!=null && !ORDER_TYPE.isEmpty() && !ORDER_TYPE.equals("anyType{}"))
	    	values.put("order_type", ORDER_TYPE);
	    
	    if(ACTIVITY_TYPE!=null && !ACTIVITY_TYPE.isEmpty() && !ACTIVITY_TYPE.equals("anyType{}"))
	    	values.put("activity_type", ACTIVITY_TYPE);
	    
	    if(ACTIVITY_CODE!=null && !ACTIVITY_CODE.isEmpty() && !ACTIVITY_CODE.equals("anyType{}"))
	    	values.put("activity_code", ACTIVITY_CODE);
	    
	    if(FLAG_DATE_VISIBLE!=null && !FLAG_DATE_VISIBLE.isEmpty() && !FLAG_DATE_VISIBLE.equals("anyType{}"))
	    	values.put("flag_date_visible", FLAG_DATE_VISIBLE);
	    
	    if(MAX_NO_OF_DAYS!=null && !MAX_NO_OF_DAYS.isEmpty() && !MAX_NO_OF_DAYS.equals("anyType{}"))
	    	values.put("max_no_of_days", MAX_NO_OF_DAYS);
	    
	    // SQLiteDatabase.insert reports SQL failures by returning -1 rather than throwing, and
	    // that value is not checked here. A duplicate id is ignored by the table's UNIQUE rule, so
	    // re-sending a master list keeps the existing rows.
	    try
	    {
	    	// Inserting Row
	    	db.insert(TABLE_NAME, null, values);
	    }
	    catch(Exception e)
	    {
	    	Log.i("Error", e.toString());
	    }
	}

	
	
	
	
	/**
	 * Stores one sub row under the parent order number given as ORDER_NUMBER. The columns not
	 * listed here (meter, reading, photo and the others) start as NULL, which is what
	 * getPendingFlatNoOfSubOrders and getPendingSubOrderCount treat as "not yet done".
	 */
	public void addSubOrderDetails(String ORDER_NUMBER, String ORDER_TYPE, String ACTIVITY_TYPE, String NAME,
			String ADDRESS, String MRU, String CA_NUMBER, String SERVICE_NO, String CUSTOMER_CONTACT, String CONTRACT,
			String VOLTAGE_LEVEL, String PREMISES, String RATE_CATEGORY, String OVERDUE_AMOUNT,
			String PAYMENT_DONE_DATE, String INSTALLATION_TYPE, String CO_ID, String BILL_CLASS, String LOAD_HP,
			String LOAD_KW, String HOUSE_NO, String SRNO) 
	{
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
			// Inserting Row
			db.insert("sub_orders_details", null, values);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

// Database helper: reads master lookup tables, inserts and updates order rows in the
// OrderDetailsINCR table, and loads orders back out of the database.

    public HashMap<String, List<MasterModel>> getMasterData(){
        // Builds a map from each master table name to its rows sorted by the data text. Every list
        // begins with a placeholder MasterModel with id "0" and label "--Select--", so an empty
        // table yields a list of size 1.
        HashMap<String, List<MasterModel>> MasterList = new HashMap<>();
        String selctAll;
        for (int i = 0; i <tableList.size() ; i++) {
            try {
                selctAll = "SELECT  * FROM " + tableList.get(i)+" ORDER BY data";
                // The database is obtained again for every table in the loop. A failure on one
                // table skips only that table.
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery(selctAll, null);

                List<MasterModel> LtpMasterList= new ArrayList<>();
                // The placeholder sits at index 0, so a real row selected at position p in the
                // list is row p-1 of the query.
                LtpMasterList.add(new MasterModel("0","--Select--",false));
                if (cursor.moveToFirst()) {
                    do{
                        // The table name chooses the MasterModel constructor. These two tables
                        // pass id, data, order_type and activity_type.
                        if (tableList.get(i).equals("LTP2_MASTER_REASON_PENDING") || tableList.get(i).equals("LTP2_MASTER_ACTION_AT_SITE")) {
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),
                                    cursor.getString(cursor.getColumnIndex("order_type")),
                                    cursor.getString(cursor.getColumnIndex("activity_type"))
                            ));
                        }
                        else if (tableList.get(i).equals("RCV_MASTER_REASON_PENDING")) {
                            // The RCV reason-pending rows pass "" for order_type, followed by
                            // activity_type, activity_code, flag_date_visible and max_no_of_days.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),"",
                                    cursor.getString(cursor.getColumnIndex("activity_type")),
                                    cursor.getString(cursor.getColumnIndex("activity_code")),
                                    cursor.getString(cursor.getColumnIndex("flag_date_visible")),
                                    cursor.getString(cursor.getColumnIndex("max_no_of_days"))
                            ));
                        }
                        else if (tableList.get(i).equals("LTP2_MASTER_REASON_MTR_REMOVAL")
                                || tableList.get(i).equals("LTP2_MASTER_PURPOSE_OF_INSTL")) {
                            // Tables that carry order_type and activity_type use the constructor
                            // whose boolean argument is true.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),
                                    true,cursor.getString(cursor.getColumnIndex("order_type")),
                                    cursor.getString(cursor.getColumnIndex("activity_type"))));
                        }
                        else if (tableList.get(i).equals("LTP2_MASTER_CONNECTION_SUBPURPOSE")) {
                            // Subpurpose rows pass p_id and five empty strings, with false as the
                            // boolean.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),
                                    cursor.getString(cursor.getColumnIndex("p_id")),
                                    "","","","",""
                                   , false));
                        }
                        else {
                            // Only INSTALLATION_TYPE and PURPOSE_OF_SUPPLY make this boolean true
                            // in this branch, because REASON_MTR_REMOVAL and PURPOSE_OF_INSTL were
                            // already taken by the branch above.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),

                                    tableList.get(i).equals("LTP2_MASTER_REASON_MTR_REMOVAL")
                                            || tableList.get(i).equals("LTP2_MASTER_PURPOSE_OF_INSTL")
                                            || tableList.get(i).equals("LTP2_MASTER_INSTALLATION_TYPE")
                                            || tableList.get(i).equals("LTP2_MASTER_PURPOSE_OF_SUPPLY")

                            ));
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
                // Reached only when the whole table was read without an exception. A table that
                // fails to read is absent from the map rather than present as an empty list, so
                // get() returns null for it.
                MasterList.put(tableList.get(i), LtpMasterList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MasterList;
    }

    /**
     * Inserts one order row from the arguments, in the order they are listed, and adds the receipt
     * date itself. If order_no already exists the UNIQUE/IGNORE rule keeps the old row and the new
     * values are dropped without an error.
     */
    public void addOrders(String ord_no, String order_type, String activity_type, String planner_grp,
                          String name, String contact_no,String EMAIL_ID, String p_address,
                          String c_address, String mru,String service_no,String app_no,String lec_name,
                          String lec_no,String no_of_meters_for_light,String no_of_premises,
                          String meters_for_power,String applied_load,String rate_category,
                          String overdue_amount,String prev_reading,String old_meter_no,
                          String old_meter_size,String old_meter_make,String seal_no,
                          String column_date, String contract_account,String COID,String SAP_COID,
                          String meter_no,String last_pay_date,String last_pay_amt,
                          String last_periodic_read,String old_meter_removal_date,
                          String priority,String discdoc,String contract,String installation,
                          String disc_date,String disc_reading,String disc_latitude,String disc_longitude,
                          String hp,String order_remarks,String applied_tariff,String meter_no2,
                          String meter_make2,String meter_size2,String last_rdg2,
                          String mr_note2, String required_meter_phase, String  gispriority,
                          String old_meter_type,String orderOnHold,String payment_history,
                          String PROBLEM_CODE,String MULTIMTR_FLAG,String PREV_NOTIFICATION, String ORDER_DISTANCE,
                          String DEPOT_NAME,String ADDRESS,String METER_MAKE,
                          String METER_TYPE,String workorder,String currbal,String securitydeposit,
                          String AllowFaceAuth ,
                          String METER_REQ   , String nearestMtrNo, String nearest_consumer){

        // The receipt date uses dashes ("dd-MM-yyyy"), unlike the slash-separated stamps
        // elsewhere. setAuthFlagBySort and getCountAllowFlagOrder match order_rcvd with this
        // dashed form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String order_rcvd = dateFormat.format(new Date());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("order_no", ord_no);
        values.put("order_type", order_type);
        values.put("activity_type", activity_type);
        values.put("planner_grp", planner_grp);
        values.put("name", name);
        values.put("contact_no", contact_no);
        values.put("EMAIL_ID", EMAIL_ID);
        values.put("p_address", p_address);
        values.put("c_address", c_address);
        values.put("mru_no", mru);
        values.put("ccc", service_no);
        values.put("application_no", app_no);
        values.put("lec_name", lec_name);
        values.put("lec_no", lec_no);

        values.put("no_meter_for_lighting", no_of_meters_for_light);
        values.put("no_of_premises", no_of_premises);
        values.put("no_of_meter_for_powers", meters_for_power);
        values.put("applied_load_in_kw", applied_load);
        values.put("rate_category", rate_category);
        values.put("overdue_amount", overdue_amount);
        values.put("prev_reading", prev_reading);

        values.put("old_meter_no", old_meter_no);
        values.put("old_meter_size", old_meter_size);
        values.put("old_meter_make", old_meter_make);
        values.put("hologram_seal_no", seal_no);
        values.put("date", column_date);
        values.put("contract_account", contract_account);
        values.put("coid", COID);
        values.put("sap_coid", SAP_COID);
        values.put("meter_no", meter_no);

        values.put("lastpayment_dtae", last_pay_date);
        values.put("last_payment_amount", last_pay_amt);
        values.put("last_periodic_reading", last_periodic_read);
        values.put("old_meter_removal_date", old_meter_removal_date);
        values.put("order_rcvd", order_rcvd);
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
        values.put("gis_priority", gispriority);
        values.put("old_meter_type", old_meter_type);
        // hold_flag is NOT NULL. A null orderOnHold makes SQLite reject the whole row, and insert
        // then returns -1 without throwing.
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
        // The workorder argument is what fills work_centre, which getWork_Centre and the
        // ASSIGNED_METERS filtering compare against.
        values.put("work_centre", workorder);
        values.put("curr_dun_bal", currbal);
        values.put("security_deposit", securitydeposit);
        values.put("ALLOW_FACE_AUTH", AllowFaceAuth);

        values.put("METER_REQ", METER_REQ);
        values.put("nearest_meter_no", nearestMtrNo);
        values.put("nearest_consumer_no", nearest_consumer);

        try {
            // With ON CONFLICT IGNORE a duplicate order_no is not an error. insert simply stores
            // nothing and returns -1.
            db.insert("OrderDetailsINCR", null, values);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        // Closing is safe because every later method reopens the database through
        // getWritableDatabase or getReadableDatabase.
        db.close();
    }
    /**
     * Writes the position text for one order. Only a successful update is logged, so a missing
     * order number passes silently.
     */
    public void updateCustomPositionOrder(String OrderNo, String CustomPosition){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CUSTOM_POSITION",
                CustomPosition);
        try {
            int rows = db.update("OrderDetailsINCR", values,
                    "order_no = ?",
                    new String[]{OrderNo});
            if (rows > 0) {
                Log.i(TAG, String.format("Updated Position order error of %s ", OrderNo));
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        db.close();
    }

    /**
     * Records the send flag, the error flag and the returned message text against an order.
     * deleteOrderIfExists later looks for sap_send_flag '1'.
     */
    public void update_submitted_order_error(String OrderNo, String sap_send_flag, String error_flag,String zbapimsg) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sap_send_flag",
                sap_send_flag);

        values.put("sap_error_flag",
                error_flag);
        values.put("sap_zbapi_message",
                zbapimsg);

        try {
            int rows = db.update("OrderDetailsINCR", values,
                    "order_no = ?",
                    new String[]{OrderNo});
            if (rows > 0) {
                Log.i(TAG, String.format("Updated submitted order error of %s with ERROR MESSAGE = %s", OrderNo,zbapimsg));
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        db.close();
    }

    /**
     * Returns every order sorted by the priority column. priority is TEXT, so the sort is
     * alphabetical; for example, '10' sorts before '2'.
     */
    public List<LTP2Recovery> getAllOrders(){

        List<LTP2Recovery> orders_list=new ArrayList<>();
        String selctAll = "SELECT  * FROM OrderDetailsINCR ORDER BY priority";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selctAll, null);

        if (cursor.moveToFirst()) {
            do{
                // Values are passed to LTP2Recovery by position. planner_grp and meter_no are each
                // read twice because the constructor takes them at two different positions, and
                // hold_flag '1' becomes true.
                orders_list.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")),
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
                        cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))
                ));
            }
            while (cursor.moveToNext());
        }
        return orders_list;
    }



    /**
     * Finds the order only when both order_no and updateflag match. For example, passing "0"
     * returns the order only while it is still unattended; the method returns null when nothing
     * matches.
     */
    public OrderDataDetailsltp2 getSpecificOrder(String iorder_no,String updateflag){
        OrderDataDetailsltp2 orders_list=null;
        Cursor cursor = this.getWritableDatabase().query("OrderDetailsINCR", null,
                "order_no=? AND updateflag=?",
                new String[]{iorder_no,updateflag}, null, null, null);
        if (cursor.moveToFirst()) {

            do{
                orders_list=new OrderDataDetailsltp2(cursor.getString(cursor.getColumnIndex("order_no")),
                        cursor.getString(cursor.getColumnIndex("order_type")),
                        cursor.getString(cursor.getColumnIndex("activity_type")),
                        cursor.getString(cursor.getColumnIndex("planner_grp")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("contact_no")),

                        cursor.getString(cursor.getColumnIndex("EMAIL_ID")),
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
                        cursor.getString(cursor.getColumnIndex("ALLOW_FLAG")),
                        cursor.getString(cursor.getColumnIndex("work_centre")),
                        cursor.getString(cursor.getColumnIndex("depot_name"))
                );
            }while (cursor.moveToNext());
        }
        return orders_list;
    }


    /**
     * Saves what was recorded for an order, with the current time as mobile_transactio_date.
     * Because of ON CONFLICT REPLACE, saving the same order again replaces the earlier record
     * completely; the method returns true only when insert gives a positive row id.
     */
    public Boolean Add_Updated_Orders(String ordr_no, String order_type, String planner_grp, String column_details, byte[] column_signature, byte[] column_photo1, byte[] column_photo2, byte[] column_photo3, byte[] column_photo4, byte[] column_photo5, byte[] column_photo6, String send_flag, String activity_type, String oldMtrRdgMode, String newMtrRdgMode) {
        Boolean isOrderSaved = false;
        long insertedRow;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // Written as "dd/MM/yyyy HH:mm:ss". getOrderSubmitedPendingCount and
            // getOrderINCCountDoneFaceUpdateOrder select today's records by matching the
            // "dd/MM/yyyy" prefix of this text.
            String saveddate = sdf.format(cal.getTime());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put("order_no", ordr_no);
            initialValues.put("order_type", order_type);
            initialValues.put("planner_grp", planner_grp);
            initialValues.put("activity_type", activity_type);
            initialValues.put("column_details", column_details);
            initialValues.put("mobile_transactio_date", saveddate);
            // Images are stored as Base64-encoded bytes
            if (column_signature != null && column_signature.length > 0) {
                // Base64.DEFAULT wraps its output into lines, so the stored bytes are ASCII text
                // that contains line breaks. getSendOrderList and getSubmittedOrderList turn them
                // back into a String with UTF-8.
                byte[] base64Encoded = Base64.encode(column_signature, Base64.DEFAULT);
                initialValues.put("column_signature", base64Encoded);
            } else {
                // A missing image is stored as an empty TEXT value instead of a blob, so the
                // column has the same shape for absent and present images.
                initialValues.put("column_signature", "");
            }
            if (column_photo1 != null && column_photo1.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo1, Base64.DEFAULT);
                initialValues.put("column_photo1", base64Encoded);
            } else {
                initialValues.put("column_photo1", "");
            }
            if (column_photo2 != null && column_photo2.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo2, Base64.DEFAULT);
                initialValues.put("column_photo2", base64Encoded);
            } else {
                initialValues.put("column_photo2", "");
            }

            if (column_photo3 != null && column_photo3.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo3, Base64.DEFAULT);
                initialValues.put("column_photo3", base64Encoded);
            } else {
                initialValues.put("column_photo3", "");
            }

            if (column_photo4 != null && column_photo4.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo4, Base64.DEFAULT);
                initialValues.put("column_photo4", base64Encoded);
            } else {
                initialValues.put("column_photo4", "");
            }

            if (column_photo5 != null && column_photo5.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo5, Base64.DEFAULT);
                initialValues.put("column_photo5", base64Encoded);
            } else {
                initialValues.put("column_photo5", "");
            }

            if (column_photo6 != null && column_photo6.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo6, Base64.DEFAULT);
                initialValues.put("column_photo6", base64Encoded);
            } else {
                initialValues.put("column_photo6", "");
            }
            // The caller decides the initial sendflag. Passing '0' makes the record appear in
            // getSendOrderList and getPendingOrdersList.
            initialValues.put("sendflag", send_flag);
            initialValues.put("old_mtr_rdg_mode", oldMtrRdgMode);
            initialValues.put("new_mtr_rdg_mode", newMtrRdgMode);

            try {
                insertedRow = db.insert("UpdateOrderDetailsINCR", null, initialValues);

                if (insertedRow > 0) {
                    Log.i("inserted", ordr_no + "inserted");
                    isOrderSaved = true;
                }
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
            // The database is closed only on the normal path. The next method reopens it.
            db.close(); // Closing database connection
        } catch (Exception ex) {

        }
        return isOrderSaved;

    }
    /**
     * Picks the dashboard query by planner group: "LT2" has its own priority query, while "ALL"
     * and "RCV" share a route ordering. PLANNER_GRP must not be null, since a switch on a null
     * String throws NullPointerException; any other value leaves the query as "".
     */
    public List<LTP2Recovery> getDashOrders(String PLANNER_GRP, boolean showOnlyPriorityOrders, int MAX_PRIORITY_ORDER_COUNT, boolean hideHoldOrders) {
        String selectQuery = "";
        List<LTP2Recovery> orderList = new ArrayList<LTP2Recovery>();

        switch (PLANNER_GRP) {
            case "LT2":
                // Only orders still unattended (updateflag 0) are listed. Each optional fragment
                // below carries its own leading or trailing space so the pieces join into valid
                // SQL.
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ";

                // putOrderOnHold sets hold_flag '1', and this condition hides those orders when
                // hideHoldOrders is true.
                if (hideHoldOrders)
                    selectQuery += " AND hold_flag='0' ";

                // Restricts the list to the four starred or top priorities. The ORDER BY that
                // follows ranks them first to fourth.
                if (showOnlyPriorityOrders)
                    selectQuery += "AND gis_priority IN ('A*', 'A', 'B*', 'C*') ";

                // Rank by gis_priority: A*=1, A=2, B*=3, C*=4, B=5, C=6, anything else 7; ties are
                // broken by mru_no and then coid. For example, rows with priorities B, A* and NULL
                // come out as A*, B, NULL.
                selectQuery += " ORDER BY CASE gis_priority " +
                        "WHEN 'A*' THEN 1 " +
                        "WHEN 'A' THEN 2 " +
                        "WHEN 'B*' THEN 3 " +
                        "WHEN 'C*' THEN 4 " +
                        "WHEN 'B' THEN 5 " +
                        "WHEN 'C' THEN 6 " +
                        "ELSE 7 END, mru_no, coid";

                // LIMIT 0, N+1 starts at row 0 and returns at most N+1 rows, so
                // MAX_PRIORITY_ORDER_COUNT 10 gives up to 11 orders. The caller can then tell
                // whether more than 10 exist.
                if (showOnlyPriorityOrders)
                    selectQuery += " LIMIT 0, " + (MAX_PRIORITY_ORDER_COUNT + 1) + " ";

                break;
            // For ccc '123AB', removing every digit leaves 'AB' of length 2, so the numeric key is
            // CAST(substr(ccc,1,3)) = 123 and the text key is substr(ccc,4) = 'AB'. '45' gives 45
            // and ''. The split counts digits rather than locating them, so it equals the
            // leading-number split only when all digits come first; with it, '9A' sorts before
            // '10A'.
            case "ALL":
            case "RCV":
                // Sort by MRU, then by the numeric prefix of ccc, then by the rest of ccc
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ORDER BY mru_no, " +
                        "CAST(substr(ccc," +
                        "1,length(ccc) - ifnull(" +
                        "length(" +
                        "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (ccc, '0', '')," +
                        "'1', '')," +
                        "'2', '')," +
                        "'3', '')," +
                        "'4', '')," +
                        "'5', '')," +
                        "'6', '')," +
                        "'7', '')," +
                        "'8', '')," +
                        "'9', ''))," +
                        "0)) as decimal), " +
                        "coalesce(substr(ccc," +
                        "1+length(ccc) - ifnull(" +
                        "length(" +
                        "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (ccc, '0', '')," +
                        "'1', '')," +
                        "'2', '')," +
                        "'3', '')," +
                        "'4', '')," +
                        "'5', '')," +
                        "'6', '')," +
                        "'7', '')," +
                        "'8', '')," +
                        "'9', ''))," +
                        "0)),'')";
                break;
        }

        // An empty query string is passed through unchanged when the group matched neither case.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                orderList.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("meter_no")), cursor.getString(cursor.getColumnIndex("overdue_amount")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("priority")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("order_type")), cursor.getString(cursor.getColumnIndex("activity_type")), cursor.getString(cursor.getColumnIndex("p_address")), cursor.getString(cursor.getColumnIndex("order_rcvd")), cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("coid")), cursor.getString(cursor.getColumnIndex("sap_coid")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("contact_no")), cursor.getString(cursor.getColumnIndex("disc_latitude")), cursor.getString(cursor.getColumnIndex("disc_longitude")), cursor.getString(cursor.getColumnIndex("ccc")),
                        cursor.getString(cursor.getColumnIndex("sap_send_flag")), cursor.getString(cursor.getColumnIndex("sap_error_flag")), cursor.getString(cursor.getColumnIndex("sap_zbapi_message")), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("gis_priority")), cursor.getString(cursor.getColumnIndex("prev_reading")), cursor.getString(cursor.getColumnIndex("payment_history")), cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"), cursor.getString(cursor.getColumnIndex("problem_code")), cursor.getString(cursor.getColumnIndex("multimtr_flag")), cursor.getString(cursor.getColumnIndex("prev_notification")), cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),cursor.getString(cursor.getColumnIndex("meter_no")),cursor.getString(cursor.getColumnIndex("meter_make")),cursor.getString(cursor.getColumnIndex("meter_type")),cursor.getString(cursor.getColumnIndex("old_meter_type")),cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),cursor.getString(cursor.getColumnIndex("contract_account")),cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))));
            } while (cursor.moveToNext());
        }
        // The cursor is closed once every row has been turned into an LTP2Recovery.
        cursor.close();
        return orderList;

    }

    /**
     * Lists orders whose update record has already been sent (sendflag '1'). A row that fails to
     * map is logged and skipped, so one bad row does not empty the list.
     */
    public List<LTP2Recovery> getAttendedOrdersList() {
        String selectQuery = "SELECT * FROM OrderDetailsINCR WHERE order_no IN (Select order_no FROM UpdateOrderDetailsINCR WHERE sendflag='1')";
        List<LTP2Recovery> orderList = new ArrayList<LTP2Recovery>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderList.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("meter_no")), cursor.getString(cursor.getColumnIndex("overdue_amount")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("priority")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("order_type")), cursor.getString(cursor.getColumnIndex("activity_type")), cursor.getString(cursor.getColumnIndex("p_address")), cursor.getString(cursor.getColumnIndex("order_rcvd")), cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("coid")), cursor.getString(cursor.getColumnIndex("sap_coid")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("contact_no")), cursor.getString(cursor.getColumnIndex("disc_latitude")), cursor.getString(cursor.getColumnIndex("disc_longitude")), cursor.getString(cursor.getColumnIndex("ccc")),
                            cursor.getString(cursor.getColumnIndex("sap_send_flag")), cursor.getString(cursor.getColumnIndex("sap_error_flag")), cursor.getString(cursor.getColumnIndex("sap_zbapi_message")), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("gis_priority")), cursor.getString(cursor.getColumnIndex("prev_reading")), cursor.getString(cursor.getColumnIndex("payment_history")), cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"), cursor.getString(cursor.getColumnIndex("problem_code")), cursor.getString(cursor.getColumnIndex("multimtr_flag")), cursor.getString(cursor.getColumnIndex("prev_notification")), cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),cursor.getString(cursor.getColumnIndex("meter_no")),cursor.getString(cursor.getColumnIndex("meter_make")),cursor.getString(cursor.getColumnIndex("meter_type")),cursor.getString(cursor.getColumnIndex("old_meter_type")),cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),cursor.getString(cursor.getColumnIndex("contract_account")),cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))));

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        // return Order list
        return orderList;
    }

    /**
     * Returns only the order number and save time of each sent update record. The order row itself
     * is not consulted, so records whose order was deleted are still listed.
     */
    public List<IncRecoverySubmitted> getUpdatedOrdersList() {
        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = '1'";
        List<IncRecoverySubmitted> orderList = new ArrayList<IncRecoverySubmitted>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderList.add(new IncRecoverySubmitted(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("mobile_transactio_date"))));
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        // return Order list
        return orderList;
    }

    /**
     * Counts update records saved today, whatever their sendflag. A record saved at 14:30 today
     * has mobile_transactio_date starting with today's "dd/MM/yyyy", so it matches the pattern
     * that date followed by '%'.
     */
    public int getOrderSubmitedPendingCount() {
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String todayDate = sdf.format(new Date());

        // The date text holds only digits and slashes, so it is concatenated into the SQL rather
        // than bound.
        String countQuery = "select count(*) from UpdateOrderDetailsINCR where mobile_transactio_date like '" + todayDate + "%'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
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

    /**
     * Lists orders that have an update record not yet sent (sendflag 0). Orders with no update
     * record at all are excluded.
     */
    public List<LTP2Recovery> getPendingOrdersList() {
        String selectQuery = "SELECT * FROM OrderDetailsINCR WHERE order_no IN " + "(SELECT order_no FROM UpdateOrderDetailsINCR WHERE sendflag= 0)";
        List<LTP2Recovery> orderList = new ArrayList<LTP2Recovery>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    orderList.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("meter_no")), cursor.getString(cursor.getColumnIndex("overdue_amount")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("priority")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("order_type")), cursor.getString(cursor.getColumnIndex("activity_type")), cursor.getString(cursor.getColumnIndex("p_address")), cursor.getString(cursor.getColumnIndex("order_rcvd")), cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("coid")), cursor.getString(cursor.getColumnIndex("sap_coid")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("contact_no")), cursor.getString(cursor.getColumnIndex("disc_latitude")), cursor.getString(cursor.getColumnIndex("disc_longitude")), cursor.getString(cursor.getColumnIndex("ccc")),
                            cursor.getString(cursor.getColumnIndex("sap_send_flag")), cursor.getString(cursor.getColumnIndex("sap_error_flag")), cursor.getString(cursor.getColumnIndex("sap_zbapi_message")), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("gis_priority")), cursor.getString(cursor.getColumnIndex("prev_reading")), cursor.getString(cursor.getColumnIndex("payment_history")), cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"), cursor.getString(cursor.getColumnIndex("problem_code")), cursor.getString(cursor.getColumnIndex("multimtr_flag")), cursor.getString(cursor.getColumnIndex("prev_notification")), cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),cursor.getString(cursor.getColumnIndex("meter_no")),cursor.getString(cursor.getColumnIndex("meter_make")),cursor.getString(cursor.getColumnIndex("meter_type")),cursor.getString(cursor.getColumnIndex("old_meter_type")),cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),cursor.getString(cursor.getColumnIndex("contract_account")),cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))));

                } while (cursor.moveToNext());
            }
            return orderList;
        }
        return orderList;

    }

    /**
     * Counts orders per mru_no. Rows with an empty mru_no are excluded by the != '', and so are
     * rows with a NULL mru_no, because NULL != '' is not true in SQL.
     */
    public List<MRUSummary> getMRUCount() {
        String selectQuery = "select count(*) AS Count,mru_no from OrderDetailsINCR where mru_no != '' GROUP by mru_no";
        List<MRUSummary> orderList = new ArrayList<MRUSummary>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderList.add(new MRUSummary(cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("Count"))));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (cursor.moveToNext());
        }
        // return Order list
        return orderList;
    }

    /**
     * Returns the column_details text of the order's update record. It returns "" when there is
     * none and null when the column is NULL.
     */
    public String getUpdatedOrderData(String orderno) {
        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        String details = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderno)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    details = cursor.getString(cursor.getColumnIndex("column_details"));

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        return details;
    }

    /**
     * Returns the stored Base64 bytes of the signature and the first two photos only, under their
     * column names. The map is empty when the order has no update record.
     */
    public HashMap<String, byte[]> getUpdatedOrderSignAndPhotos(String orderno) {
        String selectQuery = "SELECT column_signature, column_photo1, column_photo2 FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        HashMap<String, byte[]> orderDetails = new HashMap<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderno)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderDetails.put("column_signature", cursor.getBlob(cursor.getColumnIndex("column_signature")));
                    orderDetails.put("column_photo1", cursor.getBlob(cursor.getColumnIndex("column_photo1")));
                    orderDetails.put("column_photo2", cursor.getBlob(cursor.getColumnIndex("column_photo2")));
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        return orderDetails;
    }

    /**
     * Collects every unsent update record as a map of strings, ready to send. The image columns
     * are turned back from their stored Base64 bytes into text.
     */
    public ArrayList<HashMap<String, String>> getSendOrderList() {
        String selectQuery = "SELECT order_no,planner_grp,order_type,activity_type,column_details,mobile_transactio_date,old_mtr_rdg_mode,new_mtr_rdg_mode,column_signature,column_photo1,column_photo2 FROM UpdateOrderDetailsINCR WHERE sendflag = 0";
        ArrayList<HashMap<String, String>> updOrdersList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> orderDetails = new HashMap<>();
                orderDetails.put("order_no", cursor.getString(cursor.getColumnIndex("order_no")));
                orderDetails.put("planner_grp", cursor.getString(cursor.getColumnIndex("planner_grp")));
                orderDetails.put("order_type", cursor.getString(cursor.getColumnIndex("order_type")));
                orderDetails.put("activity_type", cursor.getString(cursor.getColumnIndex("activity_type")));
                orderDetails.put("column_details", cursor.getString(cursor.getColumnIndex("column_details")));
                orderDetails.put("mobile_transactio_date", cursor.getString(cursor.getColumnIndex("mobile_transactio_date")));
                orderDetails.put("old_mtr_rdg_mode", cursor.getString(cursor.getColumnIndex("old_mtr_rdg_mode")));
                orderDetails.put("new_mtr_rdg_mode", cursor.getString(cursor.getColumnIndex("new_mtr_rdg_mode")));
                try {
                    orderDetails.put("column_signature", new String(cursor.getBlob(cursor.getColumnIndex("column_signature")), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    orderDetails.put("column_signature", "");
                }
                try {
                    orderDetails.put("column_photo1", new String(cursor.getBlob(cursor.getColumnIndex("column_photo1")), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    orderDetails.put("column_photo1", "");
                }
                try {
                    orderDetails.put("column_photo2", new String(cursor.getBlob(cursor.getColumnIndex("column_photo2")), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    orderDetails.put("column_photo2", "");
                }
                updOrdersList.add(orderDetails);
            } while (cursor.moveToNext());
        }
        return updOrdersList;
    }



	// Joins the sub order fields with "," and the sub orders with "^"
	public String getSubOrderData(String order_no){
		// Joins 20 fields of each sub row with ',' and separates rows with '^'. Two sub rows give
		// "ca1,ord,…,photo1^ca2,ord,…,photo2"; a null field becomes "" through getNotNull. Commas
		// or carets inside values are not escaped.
		String subData = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String selectquery = "SELECT * FROM sub_orders_details WHERE sub_order_no = ?";
		Cursor c = db.rawQuery(selectquery,new String[]{String.valueOf(order_no)});
		if(c.moveToFirst()){
			do {
				try {
					// The separator is added before every row except the first, so there is never
					// a leading or trailing '^'.
					if (subData.length()>0){
						subData = subData + "^";
					}
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_ca_number")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_order_no")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_customer_contact")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_meter_no")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_meter_make")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_meter_reading")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_meter_size")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_terminal_cover")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_mcb")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_purpose_of_supply")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_meter_removal")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_reason_for_pending")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_installation_type")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_order_remarks")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_purpose_of_installation")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_nearest_meter_no")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_ack_by")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_reading_at_removal")))+",";
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_flag_meter_removed")))+",";
					// The photo is the last field and has no trailing comma, so each row
					// contributes exactly 20 fields and 19 commas.
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_photo")));
				}
				catch (Exception e) {
					// On a failure partway through a row, the text is cut back to the last '^',
					// which drops the partial row. If the first row fails there is no '^' yet, so
					// its partial text is kept.
					if(subData.contains("^")) {
						subData = subData.substring(0, subData.lastIndexOf("^"));
					}
				}
			}while (c.moveToNext());
		}
		return subData;
	}

	/**
	 * Returns the stored confirmation stamp, or "" when the order is missing or the stamp is
	 * blank. A NULL stamp raises NullPointerException at trim(), and the catch turns that into "".
	 */
	public String getOrderConfirmDate(String orderNo)
	{
		String orderDate = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String selectquery = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
		Cursor c = db.rawQuery(selectquery,new String[]{String.valueOf(orderNo)});
		if(c.moveToFirst()){
			do {
				try {
					String date = c.getString(c.getColumnIndex("confirm_order_date_time"));
					if (date.trim().length()>0) {
						orderDate = date;
					}
				}
				catch (Exception e) {
					orderDate = "";
				}
			}while (c.moveToNext());
		}
		return orderDate;
	}

	/**
	 * Same as getOrderConfirmDate but for job_started_date_time. It returns "" until
	 * updateJobStartedTime has stamped the order.
	 */
	public String getJobStartedDate(String orderNo)
	{
		String orderDate = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String selectquery = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
		Cursor c = db.rawQuery(selectquery,new String[]{String.valueOf(orderNo)});
		if(c.moveToFirst()){
			do {
				try {
					String date = c.getString(c.getColumnIndex("job_started_date_time"));
					if (date.trim().length()>0) {
						orderDate = date;
					}
				}
				catch (Exception e) {
					orderDate = "";
				}
			}while (c.moveToNext());
		}
		return orderDate;
	}

	/**
	 * Lists materials whose material_code ends with the given digit string. LIKE '%…' is a suffix
	 * match, so extra leading characters on the stored code, zeros for example, still match.
	 */
	public List<AssignedMaterials> getAssignedMaterialsGW()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100240214'";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				// Only a stored 1 counts as used or rejected; 0, NULL and any other value map to
				// false.
				isUsed = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1)?true:false;
				isRejected = (cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1)?true:false;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor.getColumnIndex("status"));
				type = cursor.getString(cursor.getColumnIndex("type"));

				AssignedMaterials material = new AssignedMaterials(meterNo,materialCode,transactionDate,isUsed,isRejected,rejectionReason,status,type);
				assignedMaterialsList.add(material);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return assignedMaterialsList;
	}

	/**
	 * Same suffix match as getAssignedMaterialsGW with a different code, and it includes used
	 * rows.
	 */
	public List<AssignedMaterials> getAssignedMaterialsNIC()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100240614' ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				isUsed = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1)?true:false;
				isRejected = (cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1)?true:false;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor.getColumnIndex("status"));
				type = cursor.getString(cursor.getColumnIndex("type"));

				AssignedMaterials material = new AssignedMaterials(meterNo,materialCode,transactionDate,isUsed,isRejected,rejectionReason,status,type);
				assignedMaterialsList.add(material);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return assignedMaterialsList;
	}

	/**
	 * Adds is_used = '0'. SQLite converts the quoted '0' to the INTEGER column's type, so it
	 * matches rows that store 0.
	 */
	public List<AssignedMaterials> getAssignedMaterialsUnusedNIC()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100240614' AND is_used = '0'";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				isUsed = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1)?true:false;
				isRejected = (cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1)?true:false;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor.getColumnIndex("status"));
				type = cursor.getString(cursor.getColumnIndex("type"));

				AssignedMaterials material = new AssignedMaterials(meterNo,materialCode,transactionDate,isUsed,isRejected,rejectionReason,status,type);
				assignedMaterialsList.add(material);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return assignedMaterialsList;
	}

	/**
	 * Suffix match on another material code, including both used and unused rows.
	 */
	public List<AssignedMaterials> getAssignedMaterialsND()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100240183' ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				isUsed = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1)?true:false;
				isRejected = (cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1)?true:false;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor.getColumnIndex("status"));
				type = cursor.getString(cursor.getColumnIndex("type"));

				AssignedMaterials material = new AssignedMaterials(meterNo,materialCode,transactionDate,isUsed,isRejected,rejectionReason,status,type);
				assignedMaterialsList.add(material);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return assignedMaterialsList;
	}

	/**
	 * Suffix match for a further material code. All rows are returned whatever their flags.
	 */
	public List<AssignedMaterials> getAssignedMaterialsCT()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100005729' ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				isUsed = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1)?true:false;
				isRejected = (cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1)?true:false;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor.getColumnIndex("status"));
				type = cursor.getString(cursor.getColumnIndex("type"));

				AssignedMaterials material = new AssignedMaterials(meterNo,materialCode,transactionDate,isUsed,isRejected,rejectionReason,status,type);
				assignedMaterialsList.add(material);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return assignedMaterialsList;
	}

	/**
	 * Same code as getAssignedMaterialsND, restricted to rows not yet used.
	 */
	public List<AssignedMaterials> getAssignedMaterialsUnusedND()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100240183' AND is_used = '0'";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				isUsed = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1)?true:false;
				isRejected = (cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1)?true:false;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor.getColumnIndex("status"));
				type = cursor.getString(cursor.getColumnIndex("type"));

				AssignedMaterials material = new AssignedMaterials(meterNo,materialCode,transactionDate,isUsed,isRejected,rejectionReason,status,type);
				assignedMaterialsList.add(material);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return assignedMaterialsList;
	}

	/**
	 * Returns every order number quoted and comma-separated, for example "'A1','B2'", or the text
	 * "0" when the table is empty.
	 */
	public String getAllOrdersNumbers(){
		String orderNumbers = "";
		SQLiteDatabase db = getWritableDatabase();
		String selectquery = "SELECT order_no FROM OrderDetailsINCR";
		Cursor cu = db.rawQuery(selectquery, null);
		if(cu.moveToFirst()) {
			do {
				if(!orderNumbers.equals("")){
					orderNumbers += ",";
				}
				orderNumbers += "'"+cu.getString(cu.getColumnIndex("order_no"))+"'";
			}while (cu.moveToNext());
		} else {orderNumbers = "0";};
		return orderNumbers;
	}

	/**
	 * Same quoted format as getAllOrdersNumbers, restricted to orders with an unsent update
	 * record. It returns "0" when there are none.
	 */
	public String getPendingOrdersNumbers(){
		String orderNumbers = "";
		SQLiteDatabase db = getWritableDatabase();
		String selectquery = "SELECT order_no FROM OrderDetailsINCR WHERE order_no IN (SELECT order_no FROM UpdateOrderDetailsINCR WHERE sendflag= 0)";
		Cursor cu = db.rawQuery(selectquery, null);
		if(cu.moveToFirst()) {
			do {
				if(!orderNumbers.equals("")){
					orderNumbers += ",";
				}
				orderNumbers += "'"+cu.getString(cu.getColumnIndex("order_no"))+"'";
			}while (cu.moveToNext());
		} else {orderNumbers = "0";};
		return orderNumbers;
	}

	/**
	 * Unquoted comma list of orders whose updateflag is not '1', for example "A1,B2", or "0" when
	 * there are none.
	 */
	public String getUnattendedOrderNumbers(){
		String orderNumbers = "";
		SQLiteDatabase db = getWritableDatabase();
		String query = "SELECT order_no FROM OrderDetailsINCR WHERE updateflag <> '1'";
		Cursor cu = db.rawQuery(query, null);
		if(cu.moveToFirst()) {
			do {
				if(!orderNumbers.equals("")){
					orderNumbers += ",";
				}
				orderNumbers += ""+cu.getString(cu.getColumnIndex("order_no")) + "";
			}while (cu.moveToNext());
		} else {orderNumbers = "0";};
		return orderNumbers;
	}

	/**
	 * Counts unattended orders (updateflag '0'). It returns 0 on error.
	 */
	public int getPendingOrdersCount(){
		int count = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			String selectQuery = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE updateflag='0'";
			Cursor cu = db.rawQuery(selectQuery, null);
			if (cu.moveToFirst()) {
				count = cu.getInt(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return  count;
	}

	/**
	 * Deletes the order only when its sap_send_flag is '1', and then removes its sub rows and
	 * update record as well. It returns false when the order is missing or not flagged.
	 */
	public boolean deleteOrderIfExists(String orderNo){
		SQLiteDatabase db = getWritableDatabase();
		String[] columns = {"order_no"};
		String where = "order_no=? AND sap_send_flag=?";
		String[] values = {orderNo,"1"};
		Cursor cursor = db.query("OrderDetailsINCR",columns,where,values,null,null,null);
		if(cursor.moveToNext()){
			return deleteOrder(orderNo,true);
		}
		return false;
	}

	/**
	 * Deletes the order row and all its sub rows; the update record is deleted only when
	 * deleteUpdate is true. The result reflects only the order row, so true means at least that
	 * row was removed.
	 */
	public Boolean deleteOrder(String order_no, boolean deleteUpdate) {
		String[] values;
		Boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "order_no=?";
		values = new String[]{order_no};
		long c = db.delete("OrderDetailsINCR", whereClause, values);
		db.delete("sub_orders_details", "sub_order_no=?", values);
		if(deleteUpdate) {
			db.delete("UpdateOrderDetailsINCR", whereClause, values);
		}
		if (c > 0)
		{
			Log.e("Delete",order_no);
			result = true;
		}
		return result;
	}

	/**
	 * Removes only the update record of the order. The order row and its sub rows stay.
	 */
	public Boolean deleteUpdatedOrder(String order_no) {
		SQLiteDatabase db = this.getWritableDatabase();
		String[] values1 = {order_no};
		long c = db.delete("UpdateOrderDetailsINCR", "order_no=?", values1);
		if (c > 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns the sub rows of an order, each combined with five fields taken from the parent row.
	 * Nothing is returned when the parent order row no longer exists.
	 */
	public List<SubOrderData> getSubOrdersOf(String orderNo){
		List<SubOrderData> orders = new ArrayList<>();
		SQLiteDatabase db = getWritableDatabase();
		SQLiteDatabase db1 = getWritableDatabase();
		String[] values = {orderNo};
		Cursor mainData = db.rawQuery("SELECT * FROM OrderDetailsINCR WHERE order_no = ?", values);
		if(mainData.moveToFirst()) {
			// Casting sub_srno to a number sorts "2" before "10", which a text sort would reverse.
			String selectQuery = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? order by cast(sub_srno as number)";
			Cursor cursor = db1.rawQuery(selectQuery, values);
			if (cursor.moveToFirst()) {
				do {
					try {
						orders.add(new SubOrderData(cursor.getString(cursor.getColumnIndex("sub_order_no")),
								cursor.getString(cursor.getColumnIndex("sub_order_type")),
								cursor.getString(cursor.getColumnIndex("sub_order_remarks")),
								cursor.getString(cursor.getColumnIndex("sub_ca_number")),
								cursor.getString(cursor.getColumnIndex("sub_application_no")),
								cursor.getString(cursor.getColumnIndex("sub_cancellation_reason")),
								cursor.getString(cursor.getColumnIndex("sub_name")),
								cursor.getString(cursor.getColumnIndex("sub_address")),
								cursor.getString(cursor.getColumnIndex("sub_coid")),
								cursor.getString(cursor.getColumnIndex("sub_contract")),
								cursor.getString(cursor.getColumnIndex("sub_activity_type")),
								mainData.getString(mainData.getColumnIndex("no_meter_for_lighting")),
								mainData.getString(mainData.getColumnIndex("no_of_meter_for_powers")),
								mainData.getString(mainData.getColumnIndex("applied_load_in_kw")),
								mainData.getString(mainData.getColumnIndex("nearest_meter_no")),
								mainData.getString(mainData.getColumnIndex("nearest_consumer_no")),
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
								cursor.getString(cursor.getColumnIndex("sub_load_kw"))));
					} catch (Exception e) {
						// A sub row that fails to map is skipped. The rest are still returned.
						e.getMessage();
					}
				} while (cursor.moveToNext());
			}
		}
		return orders;
	}

	/**
	 * Writes one column, named by the caller, on every sub row whose sub_ca_number matches. Rows
	 * of different orders that share the CA number all change.
	 */
	public void update_sub_order(String column,String data,String ca_number) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(column, data);
			String where = "sub_ca_number =?";
			String[] ca = {ca_number};
			int value = db.update("sub_orders_details", cv, where, ca);
			if (value > 0) {
				Log.i("updated", "view flag of order number" + ca_number);
			} else {
				Log.i("not updated", "view flag of order number" + ca_number);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Returns the stored face image for the payroll number only when its save date equals
     * savedDate, compared without regard to case. Otherwise it deletes that person's rows and
     * returns "". insertFaceAuthData saves the date as "dd/MM/yyyy", so savedDate must use the
     * same format to match.
     */
    public String getFaceAuthData(String payroll_no, String savedDate) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("face_auth", null, "payroll_no=?", new String[]{payroll_no}, null, null, null);
        if (cursor.moveToNext()) {
            String dateTime = cursor.getString(cursor.getColumnIndex("save_date_time"));
            // Only the first row returned is examined. When several rows exist for one payroll
            // number, a non-matching first row causes all of them to be deleted.
            if (dateTime.equalsIgnoreCase(savedDate)) {
                return cursor.getString(cursor.getColumnIndex("face_image"));
            }
            // Stored face image is from another day: drop it
            db.delete("face_auth", "payroll_no=?", new String[]{payroll_no});
        }
        return "";
    }


    /**
     * Adds a face image stamped with today's date in "dd/MM/yyyy". A second insert on the same day
     * adds another row rather than replacing the first.
     */
    public boolean insertFaceAuthData(AuthPersons model) {
        int i = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", model.getName());
            values.put("payroll_no", model.getPayroll_no());
            values.put("face_image", model.getFaceImage());
            String pattern = "dd/MM/yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            String date = simpleDateFormat.format(new java.util.Date());
            values.put("save_date_time", date);


            // The row id is cast to int. A positive value means the row was stored.
            i = (int) db.insert("face_auth", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i > 0;
    }

    /**
     * "ALL" empties every master table in tableList by calling this method once per name; any
     * other value empties just that table. Order, meter and seal tables are not reached by "ALL".
     */
    public void truncateTable(String tableToTruncate) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (tableToTruncate.equalsIgnoreCase("ALL")) {
                for (String table : tableList) {
                    truncateTable(table);
                }
            } else {
                // The where clause "1" matches every row, and delete returns how many rows went.
                int numberOfRows = db.delete(tableToTruncate, "1", null);
                Log.i(getClass().getSimpleName(), tableToTruncate + (numberOfRows > 0 ? "" : " not") + " truncated");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are also appended to the error log file through Utils, with the current
            // time.
            logError = "\nERROR in truncateTable " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
    }

    /**
     * Replaces order_remarks on one order. It returns true when a row changed.
     */
    public boolean updateOrderRemarks(String orderNo, String orderRemarks) {
        int i = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String where = "order_no = ?";
            String[] whereArgs = {orderNo};
            ContentValues values = new ContentValues();
            values.put("order_remarks", orderRemarks);
            i = db.update("OrderDetailsINCR", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i > 0;

    }

    /**
     * True when at least one LT2 order has type ZDIN, ZDRP or ZAMR, or has type ZDIV with activity
     * I02, I14 or I19. For example, a ZDIV order with activity I03 does not count. SQLite column
     * names ignore case, so ORDER_TYPE finds order_type.
     */
    public boolean checkIfOrdersWithMetersAssigned() {
        boolean isExist = false;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE planner_grp=? AND (ORDER_TYPE IN ('ZDIN','ZDRP','ZAMR') OR (ORDER_TYPE = 'ZDIV' AND ACTIVITY_TYPE IN ('I02', 'I14', 'I19')))";
            Cursor cursor = db.rawQuery(query, new String[]{"LT2"});
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0)
                    isExist = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * A meter inserted already rejected also gets rejection_ack 1, so it never appears in
     * getRejectedMeterList. Because of the UNIQUE/IGNORE rule a repeat meter number returns false
     * and leaves the stored row as it was.
     */
    public boolean addAssignedMeter(AssignedMeter assignedMeter) {
        long l = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("meter_no", assignedMeter.getMeter_no());
            values.put("material_code", assignedMeter.getMaterial_code());
            values.put("transaction_date", assignedMeter.getTransaction_date());
            values.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedMeter.getRejection_reason());
            values.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            values.put("new_meter_type", assignedMeter.getNew_meter_type());
            values.put("work_centre", assignedMeter.getWork_center());
            values.put("mtr_rdg", assignedMeter.getmtr_rdg());
            l = db.insert("ASSIGNED_METERS", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l > 0;
    }

    /**
     * Finds the row by meter number with leading zeros ignored on both sides, so "00123" and "123"
     * are the same meter. new_meter_type and work_centre are not changed.
     */
    public boolean updateAssignedMeter(AssignedMeter assignedMeter) {
        long l = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("material_code", assignedMeter.getMaterial_code());
            values.put("transaction_date", assignedMeter.getTransaction_date());
            values.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedMeter.getRejection_reason());
            values.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            values.put("mtr_rdg", assignedMeter.getmtr_rdg());
            l = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMeter.getMeter_no()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l > 0;
    }

    /**
     * Returns every assigned meter ordered as not rejected before rejected, and within that unused
     * before used. Boolean.compare puts false first.
     */
    public List<AssignedMeter> getAssignedMeters() {
        List<AssignedMeter> meterList = new ArrayList<>();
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
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
                meterList.add(assignedMeter);
            }

            // Collections.sort is stable, so the shuffle leaves meters in random order inside each
            // of the four groups.
            Collections.shuffle(meterList);
            // Sort by is_rejected, then by is_used, in ascending order
            Collections.sort(meterList, (assignedMeter, t1) -> {
                int compares = Boolean.compare(assignedMeter.isRejected(), t1.isRejected());
                return compares == 0 ? Boolean.compare(assignedMeter.isUsed(), t1.isUsed()) : compares;
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return meterList;
    }

    /**
     * Deletes meters whose transaction_date (yyyyMMdd) is at least one whole day behind the
     * current time. It returns the number of rows removed.
     */
    public int deletePreviousDaysAssignedMeters() {
        int ret = 0;
        try {
            SQLiteDatabase db1 = getWritableDatabase();
            Cursor cursor = db1.query("ASSIGNED_METERS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String changeMeterDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // A date that does not parse throws and stops the whole loop at that row. Meters
                // after it are kept until a later call.
                Date mntransformerDate = sdf.parse(changeMeterDate);


                Date curDate = new Date();
                long timeDiff = curDate.getTime() - mntransformerDate.getTime();

                // TimeUnit truncates. A yesterday date checked at 09:00 today is 33 hours old,
                // which becomes 1 day, so the meter is deleted; today's date is at most 23:59 old,
                // which becomes 0, so it stays.
                long date1 = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);

                if (date1 >= 1) {
                    ret += db1.delete("ASSIGNED_METERS", "meter_no=?", new String[]{meterno});
                }
            }

        } catch (Exception e) {
            logError = "\nERROR in deletePreviousDaysAssignedMeters " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return ret;
    }

    /**
     * Picks an unused, unrejected meter of the required kind. The work centre is added to the
     * filter only when some meter has a non-empty work_centre; an unknown requirement leaves the
     * code "" and the method returns null.
     */
    private AssignedMeter getAssignedMeter(String materialCode, String work_centre, String deportName) {
        AssignedMeter assignedMeter = null;
        try {
            // Map the required meter type to its material code
            String mtrMaterialCode = "";
            // Maps each requirement label to its material code. The codes are compared with
            // leading zeros trimmed from the stored value.
            if (materialCode.equals("1CW")) {
                mtrMaterialCode = "2000678986";
            } else if (materialCode.equals("3CW")) {
                mtrMaterialCode = "2000712065";
            } else if (materialCode.equals("1SW")) {
                mtrMaterialCode = "2100241728";
            } else if (materialCode.equals("3SW")) {
                mtrMaterialCode = "2100241729";
            } else if (materialCode.equals("3SC")) {
                mtrMaterialCode = "2100240615";
            } else if (materialCode.equals("3CC")) {
                mtrMaterialCode = "2000682688";
            } else if (materialCode.equals("COM")) {
                mtrMaterialCode = "2100244064";
            }

            SQLiteDatabase db = getReadableDatabase();

            // Total counts all meters and Work_Count counts those with work_centre exactly ''.
            // NULL work centres fall in neither count.
            String query = "Select (Select count(*) from ASSIGNED_METERS) AS Total, " +
                    "(SELECT count(*) from ASSIGNED_METERS WHERE work_centre = '') AS Work_Count";

            Cursor cursor1 = db.rawQuery(query, null);
            int getMaterialCodeFilters = 0;
            int workCentreFilters = 0;

            while (cursor1.moveToNext()) {
                getMaterialCodeFilters = cursor1.getInt(cursor1.getColumnIndexOrThrow("Total"));
                workCentreFilters = cursor1.getInt(cursor1.getColumnIndexOrThrow("Work_Count"));
            }

            // Filter by work centre only when some meters have one
            Cursor cursor = null;
            // For example, 5 meters all with '' give 5 == 5, so there is no work-centre filter; 5
            // meters of which 2 have '' give 5 != 2, so only meters of the order's work centre
            // qualify. An empty table gives 0 == 0 and behaves like the first case.
            if (getMaterialCodeFilters == workCentreFilters) {
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND " +
                                "is_used=? AND is_rejected=?",
                        new String[]{mtrMaterialCode, "0", "0"}, null, null, "sequence_no ASC");
            } else {
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND " +
                                "is_used=? AND is_rejected=? AND work_centre=?",
                        new String[]{mtrMaterialCode, "0", "0", work_centre}, null, null, "sequence_no ASC");
            }

            // Each row overwrites the previous one, so the meter returned is the last in ascending
            // sequence_no order, which is the one with the highest sequence number.
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    /**
     * Looks up a meter with leading zeros ignored on both sides. It returns it only when its
     * transaction_date equals today's yyyyMMdd, and null otherwise.
     */
    public AssignedMeter getAssignedMeterByMeterNo(String meterNo) {
        AssignedMeter assignedMeter = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{meterNo}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date)) {
                    assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    /**
     * Reads the order's required_meter_phase and passes it to getAssignedMeter. deportName is
     * passed along but does not change the result.
     */
    public AssignedMeter getAssignedMeterByOrderNo(String orderNo, String work_centre, String deportName) {
        AssignedMeter assignedMeter = null;
        try {
            String meterRequirement = getMeterRequirement(orderNo, work_centre, deportName);
            assignedMeter = getAssignedMeter(meterRequirement, work_centre, deportName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    /**
     * Returns required_meter_phase for the order, or "" when there is no such order. work_centre
     * and deportName are not used in the lookup.
     */
    public String getMeterRequirement(String orderNo, String work_centre, String deportName) {
        String meterRequirement = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT required_meter_phase FROM OrderDetailsINCR WHERE order_no=?";
            Cursor cursor = db.rawQuery(query, new String[]{orderNo});
            while (cursor.moveToNext()) {
                meterRequirement = cursor.getString(cursor.getColumnIndex("required_meter_phase"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meterRequirement;
    }

    /**
     * Sets sub_nearest_meter_no only on sub rows that already have both a non-empty meter number
     * and a non-empty terminal cover. Rows still pending are left alone.
     */
    public void updateNearestMeterNo(String orderNo, String newMeterNo) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("sub_nearest_meter_no", newMeterNo);

            db.update("sub_orders_details", contentValues, "sub_order_no=? and (sub_meter_no not NULL and sub_meter_no != '' )and (sub_terminal_cover not null and sub_terminal_cover != '' )", new String[]{orderNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts sub rows of the order that have both meter number and terminal cover filled in,
     * neither NULL nor ''.
     */
    public int getSubOrderSubmitCount(String orderNo) {
        int isDataSubmitted = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String queryForSubOrder = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? and (sub_meter_no not NULL and sub_meter_no != '' )and (sub_terminal_cover not null and sub_terminal_cover != '' )";
            Cursor cur = db.rawQuery(queryForSubOrder, new String[]{String.valueOf(orderNo)});
            isDataSubmitted = cur.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDataSubmitted;
    }

    /**
     * Counts sub rows with meter number, terminal cover and pending reason all NULL. A row with
     * any of them set, even to '', does not count as pending.
     */
    public int getPendingSubOrderCount(String orderNo) {
        int isDataPending = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String queryForSubOrder = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? and sub_meter_no is NULL and sub_terminal_cover is null and sub_reason_for_pending is null";
            Cursor cursor = db.rawQuery(queryForSubOrder, new String[]{String.valueOf(orderNo)});
            isDataPending = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDataPending;
    }

    /**
     * Returns unused, unrejected meters, but only those whose transaction_date is today in
     * yyyyMMdd. Older rows are skipped even when still unused.
     */
    public List<AssignedMeter> getUnusedMeter() {
        List<AssignedMeter> unUsedMeters = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, "is_used= ? AND is_rejected= ?",
                    new String[]{"0", "0"}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date)) {
                    AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
                    unUsedMeters.add(assignedMeter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unUsedMeters;
    }

/**
 * Database helper methods that read and write sub-order, assigned meter and assigned seal records.
 */

    public List<SubOrderData> getPendingFlatNoOfSubOrders(String order_no) {
        // Returns sub rows whose meter number and terminal cover are both NULL, in numeric
        // sub_srno order. An empty string counts as filled in here, so such a row is not listed as
        // pending.
        List<SubOrderData> incs_data = new ArrayList<>();
        Cursor c_main = getWritableDatabase().rawQuery("SELECT * FROM OrderDetailsINCR WHERE order_no = ?", new String[]{order_no});
        if (c_main.moveToFirst()) {
            Cursor c_sub = getWritableDatabase().rawQuery("SELECT * FROM sub_orders_details WHERE sub_order_no = ? and sub_meter_no is null and sub_terminal_cover is null" + " order by cast(sub_srno as number)", new String[]{order_no});
            if (c_sub.moveToFirst()) {
                do {
                    try {
                        SubOrderData one_data = new SubOrderData(
                                c_sub.getString(c_sub.getColumnIndex("sub_order_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_order_type")),
                                c_sub.getString(c_sub.getColumnIndex("sub_order_remarks")),
                                c_sub.getString(c_sub.getColumnIndex("sub_ca_number")),
                                c_sub.getString(c_sub.getColumnIndex("sub_application_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_cancellation_reason")),
                                c_sub.getString(c_sub.getColumnIndex("sub_name")),
                                c_sub.getString(c_sub.getColumnIndex("sub_address")),
                                c_sub.getString(c_sub.getColumnIndex("sub_coid")),
                                c_sub.getString(c_sub.getColumnIndex("sub_contract")),
                                c_sub.getString(c_sub.getColumnIndex("sub_activity_type")),
                                c_main.getString(c_main.getColumnIndex("no_meter_for_lighting")),
                                c_main.getString(c_main.getColumnIndex("no_of_meter_for_powers")),
                                c_main.getString(c_main.getColumnIndex("applied_load_in_kw")),
                                c_main.getString(c_main.getColumnIndex("nearest_meter_no")),
                                c_main.getString(c_main.getColumnIndex("nearest_consumer_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_customer_contact")),
                                c_sub.getString(c_sub.getColumnIndex("sub_existing_meter_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_installation")),
                                c_sub.getString(c_sub.getColumnIndex("sub_installation_type")),
                                c_sub.getString(c_sub.getColumnIndex("sub_last_payment_done")),
                                c_sub.getString(c_sub.getColumnIndex("sub_last_payment_done_date")),
                                c_sub.getString(c_sub.getColumnIndex("sub_old_meter")),
                                c_sub.getString(c_sub.getColumnIndex("sub_old_meter_make")),
                                c_sub.getString(c_sub.getColumnIndex("sub_old_meter_size")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_make")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_reading")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_size")),
                                c_sub.getString(c_sub.getColumnIndex("sub_move_in_date")),
                                c_sub.getString(c_sub.getColumnIndex("sub_move_out_date")),
                                c_sub.getString(c_sub.getColumnIndex("sub_mru")),
                                c_sub.getString(c_sub.getColumnIndex("sub_overdue_amount")),
                                c_sub.getString(c_sub.getColumnIndex("sub_premises")),
                                c_sub.getString(c_sub.getColumnIndex("sub_purpose_of_supply")),
                                c_sub.getString(c_sub.getColumnIndex("sub_rate_category")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_removal")),
                                c_sub.getString(c_sub.getColumnIndex("sub_reason_for_pending")),
                                c_sub.getString(c_sub.getColumnIndex("sub_sub_sap_execution")),
                                c_sub.getString(c_sub.getColumnIndex("sub_service_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_signature")),
                                c_sub.getString(c_sub.getColumnIndex("sub_mcb")),
                                c_sub.getString(c_sub.getColumnIndex("sub_terminal_cover")),
                                c_sub.getString(c_sub.getColumnIndex("sub_type_of_premises")),
                                c_sub.getString(c_sub.getColumnIndex("sub_voltage_level")),
                                c_sub.getString(c_sub.getColumnIndex("sub_zbapi_message")),
                                c_sub.getString(c_sub.getColumnIndex("sub_purpose_of_installation")),
                                c_sub.getString(c_sub.getColumnIndex("sub_nearest_meter_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_reading_at_removal")),
                                c_sub.getString(c_sub.getColumnIndex("sub_ack_by")),
                                c_sub.getString(c_sub.getColumnIndex("sub_flag_submit")),
                                c_sub.getString(c_sub.getColumnIndex("sub_photo")),
                                c_sub.getString(c_sub.getColumnIndex("sub_flag_meter_removed")),
                                c_sub.getString(c_sub.getColumnIndex("sub_house_number")),
                                c_sub.getString(c_sub.getColumnIndex("sub_srno")),
                                c_sub.getString(c_sub.getColumnIndex("sub_bill_class")),
                                c_sub.getString(c_sub.getColumnIndex("sub_load_hp")),
                                c_sub.getString(c_sub.getColumnIndex("sub_load_kw"))
                        );
                        incs_data.add(one_data);
                    } catch (Exception e) {

                        e.getMessage();
                    }
                } while (c_sub.moveToNext());
            }
        }
        return incs_data;
    }

    /**
     * Fills nine fields of a new SubOrderData from the row with this CA number. If several rows
     * match, the last one wins; if none match, an object with default fields comes back rather
     * than null.
     */
    public SubOrderData getSubOrder(String sub_ca_number) {
        SQLiteDatabase db = this.getReadableDatabase();
        SubOrderData one_data = new SubOrderData();
        Cursor c_sub = db.rawQuery("SELECT * FROM sub_orders_details WHERE sub_ca_number=?", new String[]{String.valueOf(sub_ca_number)});
        if (c_sub.moveToFirst()) {
            do {
                one_data.setSUB_METER_NO(c_sub.getString(c_sub.getColumnIndex("sub_meter_no")));
                one_data.setSUB_METER_READING(c_sub.getString(c_sub.getColumnIndex("sub_meter_reading")));
                one_data.setSUB_NEAREST_METER_NO(c_sub.getString(c_sub.getColumnIndex("sub_nearest_meter_no")));
                one_data.setSUB_TERMINAL_COVER(c_sub.getString(c_sub.getColumnIndex("sub_terminal_cover")));
                one_data.setSUB_MCB(c_sub.getString(c_sub.getColumnIndex("sub_mcb")));
                one_data.setSUB_PURPOSE_OF_INSTALLATION(c_sub.getString(c_sub.getColumnIndex("sub_purpose_of_installation")));
                one_data.setSUB_ACK_BY(c_sub.getString(c_sub.getColumnIndex("sub_ack_by")));
                one_data.setSUB_CUSTOMER_CONTACT(c_sub.getString(c_sub.getColumnIndex("sub_customer_contact")));
                one_data.setSUB_REASON_FOR_PENDING(c_sub.getString(c_sub.getColumnIndex("sub_reason_for_pending")));
            } while (c_sub.moveToNext());
        }
        return one_data;
    }

    /**
     * The complement of getPendingFlatNoOfSubOrders: both meter number and terminal cover are
     * non-NULL. Empty strings count as completed.
     */
    public List<SubOrderData> getCompletedFlatNoOfSubOrders(String order_no) {
        List<SubOrderData> incs_data = new ArrayList<>();
        Cursor c_main = getWritableDatabase().rawQuery("SELECT * FROM OrderDetailsINCR WHERE order_no = ?", new String[]{order_no});
        if (c_main.moveToFirst()) {
            Cursor c_sub = getWritableDatabase().rawQuery("SELECT * FROM sub_orders_details WHERE sub_order_no = ? and sub_meter_no not null and sub_terminal_cover not null" + " order by cast(sub_srno as number)", new String[]{order_no});
            if (c_sub.moveToFirst()) {
                do {
                    try {
                        SubOrderData one_data = new SubOrderData(
                                c_sub.getString(c_sub.getColumnIndex("sub_order_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_order_type")),
                                c_sub.getString(c_sub.getColumnIndex("sub_order_remarks")),
                                c_sub.getString(c_sub.getColumnIndex("sub_ca_number")),
                                c_sub.getString(c_sub.getColumnIndex("sub_application_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_cancellation_reason")),
                                c_sub.getString(c_sub.getColumnIndex("sub_name")),
                                c_sub.getString(c_sub.getColumnIndex("sub_address")),
                                c_sub.getString(c_sub.getColumnIndex("sub_coid")),
                                c_sub.getString(c_sub.getColumnIndex("sub_contract")),
                                c_sub.getString(c_sub.getColumnIndex("sub_activity_type")),
                                c_main.getString(c_main.getColumnIndex("no_meter_for_lighting")),
                                c_main.getString(c_main.getColumnIndex("no_of_meter_for_powers")),
                                c_main.getString(c_main.getColumnIndex("applied_load_in_kw")),
                                c_main.getString(c_main.getColumnIndex("nearest_meter_no")),
                                c_main.getString(c_main.getColumnIndex("nearest_consumer_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_customer_contact")),
                                c_sub.getString(c_sub.getColumnIndex("sub_existing_meter_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_installation")),
                                c_sub.getString(c_sub.getColumnIndex("sub_installation_type")),
                                c_sub.getString(c_sub.getColumnIndex("sub_last_payment_done")),
                                c_sub.getString(c_sub.getColumnIndex("sub_last_payment_done_date")),
                                c_sub.getString(c_sub.getColumnIndex("sub_old_meter")),
                                c_sub.getString(c_sub.getColumnIndex("sub_old_meter_make")),
                                c_sub.getString(c_sub.getColumnIndex("sub_old_meter_size")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_make")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_reading")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_size")),
                                c_sub.getString(c_sub.getColumnIndex("sub_move_in_date")),
                                c_sub.getString(c_sub.getColumnIndex("sub_move_out_date")),
                                c_sub.getString(c_sub.getColumnIndex("sub_mru")),
                                c_sub.getString(c_sub.getColumnIndex("sub_overdue_amount")),
                                c_sub.getString(c_sub.getColumnIndex("sub_premises")),
                                c_sub.getString(c_sub.getColumnIndex("sub_purpose_of_supply")),
                                c_sub.getString(c_sub.getColumnIndex("sub_rate_category")),
                                c_sub.getString(c_sub.getColumnIndex("sub_meter_removal")),
                                c_sub.getString(c_sub.getColumnIndex("sub_reason_for_pending")),
                                c_sub.getString(c_sub.getColumnIndex("sub_sub_sap_execution")),
                                c_sub.getString(c_sub.getColumnIndex("sub_service_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_signature")),
                                c_sub.getString(c_sub.getColumnIndex("sub_mcb")),
                                c_sub.getString(c_sub.getColumnIndex("sub_terminal_cover")),
                                c_sub.getString(c_sub.getColumnIndex("sub_type_of_premises")),
                                c_sub.getString(c_sub.getColumnIndex("sub_voltage_level")),
                                c_sub.getString(c_sub.getColumnIndex("sub_zbapi_message")),
                                c_sub.getString(c_sub.getColumnIndex("sub_purpose_of_installation")),
                                c_sub.getString(c_sub.getColumnIndex("sub_nearest_meter_no")),
                                c_sub.getString(c_sub.getColumnIndex("sub_reading_at_removal")),
                                c_sub.getString(c_sub.getColumnIndex("sub_ack_by")),
                                c_sub.getString(c_sub.getColumnIndex("sub_flag_submit")),
                                c_sub.getString(c_sub.getColumnIndex("sub_photo")),
                                c_sub.getString(c_sub.getColumnIndex("sub_flag_meter_removed")),
                                c_sub.getString(c_sub.getColumnIndex("sub_house_number")),
                                c_sub.getString(c_sub.getColumnIndex("sub_srno")),
                                c_sub.getString(c_sub.getColumnIndex("sub_bill_class")),
                                c_sub.getString(c_sub.getColumnIndex("sub_load_hp")),
                                c_sub.getString(c_sub.getColumnIndex("sub_load_kw"))
                        );
                        incs_data.add(one_data);
                    } catch (Exception e) {

                        e.getMessage();
                    }
                } while (c_sub.moveToNext());
            }
        }
        return incs_data;
    }

    /**
     * Looks up by house number across all orders, not one. It fills the same fields as getSubOrder
     * plus the CA number, and the last match wins.
     */
    public SubOrderData getSUbOrderByFlatNo(String flatNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        SubOrderData one_data = new SubOrderData();
        Cursor c_sub = db.rawQuery("SELECT * FROM sub_orders_details WHERE sub_house_number=?", new String[]{String.valueOf(flatNo)});
        if (c_sub.moveToFirst()) {
            do {
                one_data.setSUB_METER_NO(c_sub.getString(c_sub.getColumnIndex("sub_meter_no")));
                one_data.setSUB_METER_READING(c_sub.getString(c_sub.getColumnIndex("sub_meter_reading")));
                one_data.setSUB_NEAREST_METER_NO(c_sub.getString(c_sub.getColumnIndex("sub_nearest_meter_no")));
                one_data.setSUB_TERMINAL_COVER(c_sub.getString(c_sub.getColumnIndex("sub_terminal_cover")));
                one_data.setSUB_MCB(c_sub.getString(c_sub.getColumnIndex("sub_mcb")));
                one_data.setSUB_PURPOSE_OF_INSTALLATION(c_sub.getString(c_sub.getColumnIndex("sub_purpose_of_installation")));
                one_data.setSUB_ACK_BY(c_sub.getString(c_sub.getColumnIndex("sub_ack_by")));
                one_data.setSUB_CUSTOMER_CONTACT(c_sub.getString(c_sub.getColumnIndex("sub_customer_contact")));
                one_data.setSUB_REASON_FOR_PENDING(c_sub.getString(c_sub.getColumnIndex("sub_reason_for_pending")));
                one_data.setSUB_CA_NUMBER(c_sub.getString(c_sub.getColumnIndex("sub_ca_number")));
            } while (c_sub.moveToNext());
        }
        return one_data;
    }

    /*************
     * ASSIGNED METER
     ***************/

    /* returns -1 when the meter is not assigned (or on error),
     * 1 when assigned and not used, -2 when assigned and already used */
    public int checkMeterAssigned(String meter_no){
        // The argument is compared as given while the stored number has its leading zeros trimmed.
        // "0123" therefore finds nothing, so callers pass the number without leading zeros.
        int result = -1;
        try{
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS",
                    new String[]{"meter_no", "is_used"},
                    "ltrim(meter_no, '0')=?",
                    new String[]{meter_no},
                    null, null, null);
            if(cursor.moveToNext()){
                if(cursor.getInt(cursor.getColumnIndex("is_used")) == 0){
                    result = 1;
                }else{
                    result = -2;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Marks a meter used. The argument must already be free of leading zeros, because only the
     * stored side is trimmed; failures are written to the error log file.
     */
    public boolean updateAssignedMeterUsed(String newMeter){
        int result= -1;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("is_used", 1);
            result = db.update("ASSIGNED_METERS", values,
                    "ltrim(meter_no, '0')=?",
                    new String[]{newMeter});
        }catch (Exception e){
            logError="\nERROR in updateAssignedMeterUsed "+Utils.getStrFromDate(Utils.getCurrentTime())+"\t"+Utils.customErrorMessage(e);
            Utils.writeLog(context,logError,"inc_err_log_");
            result = -1;
        }

        return result > 0;
    }

    /**
     * Removes a meter with leading zeros ignored on both sides. It returns true when at least one
     * row was deleted.
     */
    public boolean deleteAssignedMeter(AssignedMeter assignedMeter){
        int result = 0;
        try{
            result = getWritableDatabase().delete("ASSIGNED_METERS",
                    "ltrim(meter_no, '0')=ltrim(?, '0')",
                    new String[]{assignedMeter.getMeter_no()});
        }catch (Exception e){
            e.printStackTrace();
            result = -1;
        }
        return result > 0;
    }

    /**
     * 1+"" builds the where clause "1", which matches every row. It returns false when the table
     * was already empty.
     */
    public boolean truncateAssignedMetersTable(){
        int result = 0;
        try{
            result = getWritableDatabase().delete("ASSIGNED_METERS",
                    1+"", null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * Sets is_rejected and the reason but leaves rejection_ack as it was, normally 0. The meter
     * then shows up in getRejectedMeterList until it is acknowledged.
     */
    public boolean updateMeterRejectionReason(String meter_no, String rejection_reason_id){
        int result = -1;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("is_rejected", 1);
            values.put("rejection_reason", rejection_reason_id);
            result = db.update("ASSIGNED_METERS", values,
                    "ltrim(meter_no, '0')=?",
                    new String[]{meter_no});
        }catch(Exception e){
            e.printStackTrace();
            result = -1;
        }
        return result > 0;
    }

    /**
     * Meters rejected on the device whose rejection has not yet been acknowledged.
     * ackSentRejectedMeterToServer takes them off this list.
     */
    public List<AssignedMeter> getRejectedMeterList(){
        List<AssignedMeter> result = new ArrayList<>();
        try{
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null,
                    "is_rejected=? AND rejection_ack=?",
                    new String[]{1+"", 0+""}, null, null, null);
            while(cursor.moveToNext()){
                String str_material_code = cursor.getString(cursor
                        .getColumnIndex("material_code"));
                String str_meter_no = cursor.getString(cursor
                        .getColumnIndex("meter_no"));
                String str_transaction_date = cursor.getString(cursor
                        .getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor
                        .getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor
                        .getColumnIndex("is_rejected"));
                String str_rejection_reason = cursor.getString(cursor
                        .getColumnIndex("rejection_reason"));
                String str_new_meter_type = cursor.getString(cursor
                        .getColumnIndex("new_meter_type"));
                String str_mtr_rdg = cursor.getString(cursor
                        .getColumnIndex("mtr_rdg"));
                AssignedMeter meter = new AssignedMeter(str_meter_no,
                        str_material_code, str_transaction_date,
                        is_used == 1, is_rejected == 1,
                        str_rejection_reason, str_new_meter_type,
                        str_mtr_rdg, null, null, null);
                result.add(meter);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets rejection_ack to 1, so getRejectedMeterList no longer returns the meter. Only the
     * stored number is trimmed of leading zeros.
     */
    public boolean ackSentRejectedMeterToServer(String meter_no){
        int result = -1;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("rejection_ack", 1);
            result = db.update("ASSIGNED_METERS", values,
                    "ltrim(meter_no, '0')=?",
                    new String[]{meter_no});
        }catch (Exception e){
            e.printStackTrace();
            result = -1;
        }
        return result > 0;
    }

    /**
     * Same rules as addAssignedMeter: a pre-rejected seal is stored already acknowledged, and a
     * duplicate seal number returns false.
     */
    public boolean addAssignedSeal(AssignedSeal assignedSeal){
        long result = 0L;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("seal_no", assignedSeal.getSeal_no());
            cv.put("material_code", assignedSeal.getMaterial_code());
            cv.put("transaction_date", assignedSeal.getTransaction_date());
            cv.put("is_used", assignedSeal.isUsed()?1:0);
            cv.put("is_rejected", assignedSeal.isRejected()?1:0);
            cv.put("rejection_reason", assignedSeal.getRejection_reason());
            cv.put("rejection_ack", assignedSeal.isRejected()?1:0);
            cv.put("status", assignedSeal.getStatus());
            result = db.insert("ASSIGNED_SEALS", null, cv);
        }catch(Exception e){
            e.printStackTrace();
            result = 0L;
        }
        return result > 0;
    }

    /**
     * Finds the seal with leading zeros ignored on both sides and rewrites every column except
     * seal_no.
     */
    public boolean updateAssignedSeal(AssignedSeal assignedSeal){
        long result = 0L;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("material_code", assignedSeal.getMaterial_code());
            cv.put("transaction_date", assignedSeal.getTransaction_date());
            cv.put("is_used", assignedSeal.isUsed()?1:0);
            cv.put("is_rejected", assignedSeal.isRejected()?1:0);
            cv.put("rejection_reason", assignedSeal.getRejection_reason());
            cv.put("rejection_ack", assignedSeal.isRejected()?1:0);
            cv.put("status", assignedSeal.getStatus());
            result = db.update("ASSIGNED_SEALS", cv,
                    "ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{assignedSeal.getSeal_no()});
        }catch(Exception e){
            e.printStackTrace();
            result = 0L;
        }
        return result > 0;
    }

    /**
     * Sets only the status text, matching seal_no exactly with no zero trimming. It returns the
     * number of rows changed.
     */
    private long updateSealStatus(String seal_no, String status){
        long result = 0L;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("status", status);
            result = db.update("ASSIGNED_SEALS", cv,
                    "seal_no=?", new String[]{seal_no});
        }catch(Exception e){
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    /**
     * Returns list of Assigned Seals
     *
     * @return list
     */
    public List<AssignedSeal> getAssignedSeals() {
        // Returns every assigned seal, whatever its date or flags. The list is empty on error.
        List<AssignedSeal> assignedSealArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                assignedSealArrayList.add(new AssignedSeal(seal_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return assignedSealArrayList;
    }
    /**
     * Counts material rows of type 'NIC'. It returns 0 when there are none or the count cannot be
     * read.
     */
    public int getAssignedNICCount() {
        String type_name = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM LTP2_MATERIAL_GET_LIST WHERE type ='NIC'";
            Cursor cursor = database.rawQuery(q, null);
            if (cursor.moveToNext()) {
                type_name = cursor.getString(0);
                return Integer.parseInt(type_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts rows of type 'NODE' the same way.
     */
    public int getAssignedNodeCount() {
        String type_name = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM LTP2_MATERIAL_GET_LIST WHERE type ='NODE'";
            Cursor cursor = database.rawQuery(q, null);
            if (cursor.moveToNext()) {
                type_name = cursor.getString(0);
                return Integer.parseInt(type_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts rows of type 'GW' the same way.
     */
    public int getAssignedGatewayCount() {
        String type_name = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM LTP2_MATERIAL_GET_LIST WHERE type ='GW'";
            Cursor cursor = database.rawQuery(q, null);
            if (cursor.moveToNext()) {
                type_name = cursor.getString(0);
                return Integer.parseInt(type_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * @return unused, not rejected seals assigned today; an empty list if none is found
     */
    public List<AssignedSeal> getUnusedSeals() {
        // Besides being unused and not rejected, a seal must carry today's date (yyyyMMdd) to be
        // returned. The material code is passed to AssignedSeal as its second argument.
        List<AssignedSeal> assignedSealArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, null);

            while (cursor.moveToNext()) {
                String meter_no = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                String curDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

                if (curDateStr.equals(transaction_date))
                    assignedSealArrayList.add(new AssignedSeal(seal_no, meter_no, transaction_date, is_used, is_rejected, rejection_reason, status));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return assignedSealArrayList;
    }

    /**
     * @return returns, number of rows deleted
     */
    public int deletePreviousDaysAssignedSeals() {
        // Deletes seals at least one whole day old, by the same truncating calculation as
        // deletePreviousDaysAssignedMeters. An unparsable date stops the loop and is logged to the
        // error file.
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date curDate = new Date();
                Date assignedDate = simpleDateFormat.parse(transaction_date);
                long diff = curDate.getTime() - assignedDate.getTime();
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                if (diffDays >= 1)
                    i += database.delete("ASSIGNED_SEALS", "seal_no=?", new String[]{seal_no});
            }
        } catch (
                Exception ex
        ) {
            logError = "\nERROR in deletePreviousDaysAssignedSeals " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i;
    }

    /**
     * The loop keeps the last row in ascending seal_no order, which is the highest seal number as
     * text. For example, "9" sorts after "10", so "9" would be returned.
     */
    public AssignedSeal getAssignedSeal() {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, "seal_no ASC");
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                assignedSeal = new AssignedSeal(seal_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return assignedSeal;
    }

    /**
     * Exact seal-number match, returned only when assigned today. It returns null otherwise.
     */
    public AssignedSeal getAssignedSeal(String seal_no) {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "seal_no=?", new String[]{seal_no}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String ass_seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                String curDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

                if (curDateStr.equals(transaction_date))
                    assignedSeal = new AssignedSeal(ass_seal_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status);
            }
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return assignedSeal;
    }

    /**
     * Returns -1 when the seal is not assigned or on error, 1 when it is assigned and unused, and
     * -2 when it is already used. As in checkMeterAssigned, the argument must come without leading
     * zeros.
     */
    public int checkSealAssigned(String seal_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS",
                    new String[]{"seal_no", "is_used"}, "ltrim(seal_no, '0')=?", new String[]{seal_no}, null, null, null);
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("is_used")) == 0 ? 1 : -2;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Marks a seal used. Only the stored seal number is trimmed of leading zeros.
     */
    public boolean updateAssignedSealUsed(String newSeal) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_used", 1);
            i = database.update("ASSIGNED_SEALS", contentValues, "ltrim(seal_no, '0')=?", new String[]{newSeal});
        } catch (Exception ex) {
            logError = "\nERROR in updateAssignedSealUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }

    /**
     * Deletes a seal with leading zeros ignored on both sides. Errors go to the log file.
     */
    public boolean deleteAssignedSeal(AssignedSeal seal) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            i = database.delete("ASSIGNED_SEALS", "ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{seal.getSeal_no()});

        } catch (Exception ex) {
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }


    /**
     * Counts all assigned meters, whatever their date or flags.
     */
    public int getAssignedMetersCount() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM ASSIGNED_METERS";
            Cursor cursor = database.rawQuery(q, null);

            if (cursor.moveToNext())
                i = cursor.getInt(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }


    /**
     * Counts all assigned seals, whatever their date or flags.
     */
    public int getAssignedSealsCount() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(seal_no) FROM ASSIGNED_SEALS";
            Cursor cursor = database.rawQuery(q, null);

            if (cursor.moveToNext())
                i = cursor.getInt(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * Deletes every seal. It returns false when the table was already empty.
     */
    public boolean truncateAssignedSealsTable() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            i = database.delete("ASSIGNED_SEALS", "1", null);
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return i > 0;
    }

    /**
     * Sets is_rejected and the reason, leaving rejection_ack unchanged, so the seal then appears
     * in getRejectedSealList.
     */
    public boolean updateSealRejectionReason(String seal_no, String rejection_reason_id) {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_rejected", 1);
            contentValues.put("rejection_reason", rejection_reason_id);
            i = database.update("ASSIGNED_SEALS", contentValues, "ltrim(seal_no, '0')=?", new String[]{seal_no});
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return i > 0;
    }

    /**
     * Marks up to four material numbers used in turn. i keeps only the last update's count, so the
     * return value reflects CT4 alone.
     */
    public boolean updateAssignedCTUsed(String CT1,String CT2,String CT3,String CT4) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_used", 1);
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT1});
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT2});
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT3});
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT4});
        } catch (Exception ex) {
            logError = "\nERROR in updateAssignedCTUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }


    /**
     * Rejected seals not yet acknowledged. The material code goes into AssignedSeal's second
     * argument, as in getUnusedSeals.
     */
    public List<AssignedSeal> getRejectedSealList() {
        List<AssignedSeal> assignedSealArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "is_rejected=? AND rejection_ack=?", new String[]{"1", "0"}, null, null, null);

            while (cursor.moveToNext()) {
                String meter_no = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                assignedSealArrayList.add(new AssignedSeal(seal_no, meter_no, transaction_date, is_used, is_rejected, rejection_reason, status));
            }

        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return assignedSealArrayList;
    }

    /**
     * Acknowledges a rejected seal so that getRejectedSealList drops it.
     */
    public boolean ackSentRejectedSealToServer(String seal_no) {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("rejection_ack", 1);
            i = database.update("ASSIGNED_SEALS", contentValues, "ltrim(seal_no, '0')=?", new String[]{seal_no});
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return i > 0;
    }
    /**
     * Searches LT2 update records of types ZDIN and ZDRP, or ZDIV with activity I02, I14 or I19,
     * whose details contain the seal number. It returns 1 when any matching record has an empty
     * 21st field, 0 when none does, and -1 on error.
     */
    public int checkIfSealIsUsed(String seal_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String actQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE column_details LIKE ?"
                    + " AND "
                    + "planner_grp='LT2' AND "
                    + "(order_type IN ('ZDIN', 'ZDRP') OR "
                    + "(order_type IN ('ZDIV') AND "
                    + "activity_type IN ('I02', 'I14', 'I19')))";
            // LIKE with '%' on both sides is a substring match. Seal "12" also matches details
            // containing "1234".
            Cursor cs = database.rawQuery(actQuery, new String[]{"%" + seal_no.trim() + "%"});
            result = 0;
            while (cs.moveToNext()) {
                String order_info = cs.getString(cs.getColumnIndex("column_details"));
                // The limit -1 keeps trailing empty fields. "a^b^^" gives four elements, so index
                // 20 exists whenever the record has at least 21 fields, empty or not.
                String[] values = order_info.split("\\^", -1);
                String removal_reading = values[20];
                // 1 when the 21st '^'-separated field is empty
                if (TextUtils.isEmpty(removal_reading))
                    result = 1;
            }
        } catch (Exception ignored) {
            result = -1;
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * Same search and result codes as checkIfSealIsUsed, applied to a meter number.
     */
    public int checkIfMeterIsUsed(String meter_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String actQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE column_details LIKE ?"
                    + " AND "
                    + "planner_grp='LT2' AND "
                    + "(order_type IN ('ZDIN', 'ZDRP') OR "
                    + "(order_type IN ('ZDIV') AND "
                    + "activity_type IN ('I02', 'I14', 'I19')))";
            Cursor cs = database.rawQuery(actQuery, new String[]{"%" + meter_no.trim() + "%"});
            result = 0;
            while (cs.moveToNext()) {
                String order_info = cs.getString(cs.getColumnIndex("column_details"));
                // Without a limit, split drops trailing empty strings. If field 21 and everything
                // after it are empty, fewer than 21 elements remain, values[20] throws, and the
                // method returns -1.
                String[] values = order_info.split("\\^");
                String removal_reading = values[20];
                // 1 when the 21st '^'-separated field is empty
                if (TextUtils.isEmpty(removal_reading))
                    result = 1;
            }
        } catch (Exception ignored) {
            result = -1;
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * Same check as checkIfMeterIsUsed with a different set of types: ZAMR or ZDRP, or ZDIV with
     * activities I02, I14, I19, Z15, Z13 or Z14.
     */
    public int checkIfNICNodeIsUsed(String nic_node_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String actQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE column_details LIKE ?"
                    + " AND "
                    + "planner_grp='LT2' AND "
                    + "(order_type IN ('ZAMR', 'ZDRP') OR "
                    + "(order_type IN ('ZDIV') AND "
                    + "activity_type IN ('I02', 'I14', 'I19','Z15','Z13','Z14')))";
            Cursor cs = database.rawQuery(actQuery, new String[]{"%" + nic_node_no.trim() + "%"});
            result = 0;
            while (cs.moveToNext()) {
                String order_info = cs.getString(cs.getColumnIndex("column_details"));
                String[] values = order_info.split("\\^");
                String removal_reading = values[20];
                // 1 when the 21st '^'-separated field is empty
                if (TextUtils.isEmpty(removal_reading))
                    result = 1;
            }
        } catch (Exception ignored) {
            result = -1;
            ignored.printStackTrace();
        }
        return result;
    }
    /**
     * Marks a NIC or node material used. The argument must already be free of leading zeros.
     */
    public boolean updateAssignedNICNodeUsed(String nic_node_no) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_used", 1);
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{nic_node_no});
        } catch (Exception ex) {
            logError = "\nERROR in updateAssignedMeterUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }

    /**
     * Returns only unused materials of every type. Rejected rows are included if unused.
     */
    public List<AssignedMaterials> getAssignedMaterials() {
        List<AssignedMaterials> assignedMaterialsArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT * FROM LTP2_MATERIAL_GET_LIST where is_used = '0'";
            Cursor cursor = database.rawQuery(q, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                assignedMaterialsArrayList.add(new AssignedMaterials(meter_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status,type));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return assignedMaterialsArrayList;
    }


    /**
     * Adds one material row. A repeat meter_no is ignored, so the method returns false.
     */
    public boolean addAssignedMaterial(AssignedMaterials assignedMaterials) {
        long l = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("meter_no", assignedMaterials.getMeter_no());
            contentValues.put("material_code", assignedMaterials.getMaterial_code());
            contentValues.put("transaction_date", assignedMaterials.getTransaction_date());
            contentValues.put("is_used", assignedMaterials.isUsed() ? 1 : 0);
            contentValues.put("is_rejected", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("rejection_reason", assignedMaterials.getRejection_reason());
            contentValues.put("rejection_ack", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("status", assignedMaterials.getStatus());
            contentValues.put("type", assignedMaterials.getType());
            l = database.insert("LTP2_MATERIAL_GET_LIST", null, contentValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return l > 0;
    }

    /**
     * Deletes a material with leading zeros ignored on both sides. It returns true when a row was
     * removed.
     */
    public boolean deleteAssignedMaterials(AssignedMaterials assignedMaterials) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            i = database.delete("LTP2_MATERIAL_GET_LIST", "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMaterials.getMeter_no()});

        } catch (Exception ex) {
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }

    /**
     * Rewrites the flags, date and status of a material found by number. The type column is not
     * changed.
     */
    public boolean updateAssignedMaterials(AssignedMaterials assignedMaterials) {
        long l = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("material_code", assignedMaterials.getMaterial_code());
            contentValues.put("transaction_date", assignedMaterials.getTransaction_date());
            contentValues.put("is_used", assignedMaterials.isUsed() ? 1 : 0);
            contentValues.put("is_rejected", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("rejection_reason", assignedMaterials.getRejection_reason());
            contentValues.put("rejection_ack", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("status", assignedMaterials.getStatus());

            l = database.update("LTP2_MATERIAL_GET_LIST", contentValues,
                    "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMaterials.getMeter_no()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return l > 0;
    }


    /**
     * Marks a material rejected. The argument must already be free of leading zeros.
     */
    public boolean updateMaterialRejectionReason(String meterNo, String reason) {

        int rows = 0;
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("is_rejected", 1);
            values.put("rejection_reason", reason);
            rows = db.update("LTP2_MATERIAL_GET_LIST",
                    values,
                    "ltrim(meter_no, '0')=?",
                    new String[]{meterNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows > 0;
    }

    /**
     * Returns the old_meter_type stored on the order, or "" when the order is missing or the read
     * fails.
     */
    public String getMakeTypeForOldMeter(String order_no) {
        String make = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("OrderDetailsINCR",
                    new String[]{"old_meter_type"},
                    "order_no=?",
                    new String[]{order_no}, null, null, null);

            if (cursor.moveToNext()) {
                make = cursor.getString(
                        cursor.getColumnIndex(
                                "old_meter_type"));
            }
        } catch (Exception e) {
        }
        return make;
    }

    /**
     * Returns new_meter_type for an assigned meter, matched with leading zeros ignored on both
     * sides. It returns "" when there is none.
     */
    public String getMakeTypeForNewMeter(String meter_no) {
        String make = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS",
                    new String[]{"new_meter_type"},
                    "ltrim(meter_no, '0') = ltrim(?, '0')",
                    new String[]{meter_no}, null, null, null);

            if (cursor.moveToNext()) {
                make = cursor.getString(
                        cursor.getColumnIndex(
                                "new_meter_type"));
            }
        } catch (Exception e) {
            Log.e(TAG, "in getMakeTypeForNewMeter() exception");
        }
        return make;
    }

    /**
     * Sets hold_flag '1'. getDashOrders then hides the order when hideHoldOrders is true.
     */
    public boolean putOrderOnHold(String order_no) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("hold_flag", "1");
            int i = db.update("OrderDetailsINCR", contentValues,
                    "order_no=?", new String[]{order_no});
            if (i > 0)
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts orders whose hold_flag is '1'.
     */
    public int getHoldOrderCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE hold_flag=?";
            Cursor cursor = db.rawQuery(query, new String[]{"1"});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * @param meterNo meter number, compared without leading zeros
     * @return Meter Reading corresponding to the GW number stored in assigned meters table
     */
    public int getMeterReading(String meterNo) {
        // Returns -1 when the meter is not found or when mtr_rdg is not a whole number. For
        // example, "1234.5" fails Integer.parseInt and yields -1.
        int mtrRdg = -1;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS",
                    new String[]{"meter_no", "mtr_rdg"},
                    "ltrim(meter_no, '0')=?",
                    new String[]{meterNo}, null, null, null);

            if (cursor.moveToNext()){
                mtrRdg = Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex("mtr_rdg")
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mtrRdg;
    }

    /**
     * Returns the depot_name of the order in a list. The list is empty when no order matches.
     */
    public List<String> readZoneFromOrderTable(String order_no){

        SQLiteDatabase in_objSqLiteDatabase = this.getReadableDatabase();
        List<String> list = new ArrayList<String>();
        String query = "SELECT depot_name FROM OrderDetailsINCR WHERE order_no = ?";

        Cursor cursor = in_objSqLiteDatabase.rawQuery(query, new String[]{order_no});
        if (cursor.moveToFirst()) {
            do {

                String objSalutation = cursor.getString(cursor.getColumnIndex("depot_name"));
                list.add(objSalutation);
            } while (cursor.moveToNext());
        }

        return list;

    }

    /**
     * true returns the order's p_address; false returns latitude and longitude joined as "lat,
     * long". A null coordinate appears as the word null in the text.
     */
    public List<String> getAddressAndLocationFromSpecificOrder(String order_no, Boolean boolVal){

        SQLiteDatabase in_objSqLiteDatabase = this.getReadableDatabase();
        List<String> list = new ArrayList<String>();

        String query = "";

        if (boolVal){
            query = "SELECT p_address FROM OrderDetailsINCR WHERE order_no = ?";
            Cursor cursor = in_objSqLiteDatabase.rawQuery(query, new String[]{order_no});
            if (cursor.moveToFirst()) {
                do {
                    String objAddress= cursor.getString(cursor.getColumnIndex("p_address"));
                    list.add(objAddress);
                } while (cursor.moveToNext());
            }
        }
        else{
            query = "SELECT disc_latitude, disc_longitude FROM OrderDetailsINCR WHERE order_no = ?";
            Cursor cursor = in_objSqLiteDatabase.rawQuery(query, new String[]{order_no});
            if (cursor.moveToFirst()) {
                do {

                    String objLocation = cursor.getString(cursor.getColumnIndex("disc_latitude"))+", "+cursor.getString(cursor.getColumnIndex("disc_longitude"));
                    list.add(objLocation);
                } while (cursor.moveToNext());
            }
        }

        return list;
    }

    /**
     *
     * @return No of days after which new tasks to be fetched
     */
    public long getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint() {
        // Returns the whole days since the last flagged timestamp row was written. When no such
        // row exists it writes one with the current time and returns 0, so the first call starts
        // the count.
        Boolean tableCreated = false;
        long diffInDays = 0;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String query = "SELECT order_assigned_meters_date_time, order_assigned_meters_flag_status"
                    + " FROM OrderDetailsINCRAndAssignedMeters"
                    + " WHERE order_assigned_meters_flag_status= 1";

            Cursor cursor = db.rawQuery(query,null);
            if (cursor.getCount() > 0){

                Log.d("Select Query Result: ","Tuples Fetched Successfully");
                Date objDate = new Date();
                if(cursor.moveToFirst()){
                    do {
                        String dateTime = cursor.getString(cursor.getColumnIndex("order_assigned_meters_date_time"));

                        // The pattern must stay identical to the writer's "dd/MM/yyyy HH:mm:ss". A
                        // stamp that does not parse throws, the method returns 0, and no new row
                        // is written.
                        Date prevDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dateTime);

                        //DIFFERENCE IN TIME
                        long diff = objDate.getTime() - prevDate.getTime();
                        //converts time difference in milliseconds to days
                        diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                    } while (cursor.moveToNext());
                }

            }
            else{
                Log.d("Select Query Result: ","Issue: While Tuple Fetch.");
                // This is the only path that writes the timestamp row, so the table stays empty
                // until this method first finds it empty.
                insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return diffInDays;

    }

    /**
     * Stores the current date time with the status flag set; called inside the else block of
     * {@link #getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint()} when no such tuple exists
     */
    public void insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared(){

        // Writes one timestamp row with the flag set. It is called from
        // getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint only when no flagged row exists,
        // so at most one such row is added per empty table.
        SQLiteDatabase db = this.getWritableDatabase();

        Date date = new Date();
        // This is the format the reader above parses; it stays the same on
        // both sides.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finalDate = dateFormat.format(date);

        ContentValues objContValsINCR = new ContentValues();
        objContValsINCR.put("order_assigned_meters_date_time", finalDate);
        objContValsINCR.put("order_assigned_meters_flag_status",true);

        long isTableCreated = db.insert("OrderDetailsINCRAndAssignedMeters", null, objContValsINCR);
        if (isTableCreated > 0){
            Log.d("Insert Data: ","Data Inserted Successfully.");
        }
        else{
            Log.d("Insert Data: ","Issue: Data Insertion.");
        }


    }

    /**
     * @return this table data is used for job completed orders data fetch
     */

    public ArrayList<HashMap<String, String>> getSubmittedOrderList() {
        // Same map layout as getSendOrderList, but for sent records (sendflag 1). Images come back
        // as Base64 text.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("order_no", cursor.getString(cursor.getColumnIndex("order_no")));
                map.put("planner_grp", cursor.getString(cursor.getColumnIndex("planner_grp")));
                map.put("order_type", cursor.getString(cursor.getColumnIndex("order_type")));
                map.put("activity_type", cursor.getString(cursor.getColumnIndex("activity_type")));
                map.put("column_details", cursor.getString(cursor.getColumnIndex("column_details")));
                map.put("mobile_transactio_date", cursor.getString(cursor.getColumnIndex("mobile_transactio_date")));
                map.put("old_mtr_rdg_mode", cursor.getString(cursor.getColumnIndex("old_mtr_rdg_mode")));
                map.put("new_mtr_rdg_mode", cursor.getString(cursor.getColumnIndex("new_mtr_rdg_mode")));

                try {
                    String sign = new String(cursor.getBlob(cursor.getColumnIndex("column_signature")), "UTF-8");
                    map.put("column_signature", sign);

                } catch (UnsupportedEncodingException e) {

                    map.put("column_signature", "");
                }

                try {
                    String photo1 = new String(cursor.getBlob(cursor.getColumnIndex("column_photo1")), "UTF-8");
                    map.put("column_photo1", photo1);

                } catch (UnsupportedEncodingException e) {

                    map.put("column_photo1", "");
                }

                try {
                    String photo2 = new String(cursor.getBlob(cursor.getColumnIndex("column_photo2")), "UTF-8");
                    map.put("column_photo2", photo2);

                } catch (UnsupportedEncodingException e) {

                    map.put("column_photo2", "");
                }


                wordList.add(map);

            } while (cursor.moveToNext());
        }
        return wordList;
    }

    /**
     * Unquoted comma list of orders with updateflag '1', or "0" when there are none.
     */
    public String getSubmittedOrderNumbers() {
        String connectedString = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT order_no FROM OrderDetailsINCR WHERE updateflag = '1'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                if(!connectedString.equals("")){
                    connectedString += ",";
                }
                connectedString += cursor.getString(cursor.getColumnIndex(
                        "order_no"
                ));
            } while (cursor.moveToNext());
        }
        else{
            connectedString = "0";
        }
        return connectedString;
    }

    /**
     * Deletes the order with the given order number
     * @param in_strOrder_no Order Number For delete
     * @return true if orders deleted, otherwise false
     */
    public Boolean freshMethodCreationForClearingOrdersOfEarlierDay(String in_strOrder_no){
        // Deletes only the order row. Its sub rows and update record stay, unlike deleteOrder.
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean boolVal = false;
        long i = db.delete("OrderDetailsINCR", "order_no=?", new String[]{ in_strOrder_no});
        if (i > 0){
            Log.e("Delete",in_strOrder_no);
            boolVal =  true;
        }
        return boolVal;
    }

    /**
     * @return Assigned Meters List as per the status flag mode
     */
    public List<AssignedMeter> getAssignedMeters(Boolean boolVal) {
        // false returns every assigned meter in the same shuffled-then-sorted order as
        // getAssignedMeters(). true deletes every assigned meter and returns an empty list.
        List<AssignedMeter> assignedMeters = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);


            if (!boolVal) {
                while (cursor.moveToNext()) {
                    String materialCode = cursor.getString(cursor
                            .getColumnIndex("material_code"));
                    String meterNo = cursor.getString(cursor
                            .getColumnIndex("meter_no"));
                    String date = cursor.getString(cursor
                            .getColumnIndex("transaction_date"));
                    int isUsed = cursor.getInt(cursor
                            .getColumnIndex("is_used")
                    );
                    int isRejected = cursor.getInt(cursor
                            .getColumnIndex("is_rejected"));
                    String reason = cursor.getString(cursor
                            .getColumnIndex("rejection_reason"));
                    String make = cursor.getString(cursor
                            .getColumnIndex("new_meter_type"));
                    String mtr_rdg = cursor.getString(cursor
                            .getColumnIndex("mtr_rdg"));

                    AssignedMeter assignedMeter = new AssignedMeter(
                            meterNo,
                            materialCode,
                            date,
                            isUsed == 1,
                            isRejected == 1,
                            reason,
                            make,
                            mtr_rdg,
                            null,
                            null,
                            null);
                    assignedMeters.add(assignedMeter);
                }

                Collections.shuffle(assignedMeters);

                // Stable sort on rejected first and used second. The order inside each group is
                // whatever the shuffle above produced.
                Collections.sort(assignedMeters,
                        (el1, el2) -> {
                            int rejectedComp = Boolean.compare(el1.isRejected(), el2.isRejected());
                            if (rejectedComp == 0) {
                                return Boolean.compare(el1.isUsed(), el2.isUsed());
                            }
                            return rejectedComp;
                        });
            }
            else{
                // The cursor is opened but not read on this path. All meters are cleared, which is
                // why the returned list is empty.
                deleteAllAssignedMetersTableData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeters;
    }

    /**
     * Deletes every assigned meter and logs whether any rows went. It returns true only when at
     * least one row was deleted.
     */
    public boolean deleteAllAssignedMetersTableData() {
        int cnt = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            cnt = db.delete("ASSIGNED_METERS", "1", null);
            String logline = "";
            if (cnt > 0){

                logline = "Cleared Data/Deleted Data";
            }
            else{
                logline = "No Tuples Affected";
            }
            Log.d("DbOperationResult: ", logline);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt > 0;
    }

    /**
     * @return Assigned Seals List as per the status flag mode
     */
    public List<AssignedSeal> getAssignedSeals(Boolean boolVal) {
        // false lists every seal; true deletes every seal and returns an empty list.
        List<AssignedSeal> assignedSeals = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            if (!boolVal){
                while (cursor.moveToNext()) {
                    AssignedSeal assignedSeal;
                    String materialCode = cursor.getString(cursor
                            .getColumnIndex("material_code"));
                    String sealNo = cursor.getString(cursor
                            .getColumnIndex("seal_no"));
                    String date = cursor.getString(cursor
                            .getColumnIndex("transaction_date"));
                    int isUsed = cursor.getInt(cursor
                            .getColumnIndex("is_used")
                    );
                    int isRejected = cursor.getInt(cursor
                            .getColumnIndex("is_rejected"));
                    String reason = cursor.getString(cursor
                            .getColumnIndex("rejection_reason"));
                    String status = cursor.getString(cursor
                            .getColumnIndex("status"));
                    assignedSeal = new AssignedSeal(
                            sealNo,
                            materialCode,
                            date,
                            isUsed == 1,
                            isRejected == 1,
                            reason, status);
                    assignedSeals.add(assignedSeal);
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

    /**
     * @return Assigned Gateways List as per the status flag mode
     */
    public List<AssignedMaterials> getAssignedMaterialsGWNosNotUsed(Boolean inBoolean) {

        // Returns unused gateway materials, matched by a suffix on material_code. When inBoolean
        // is true, the whole material table is then emptied, all types included, but the list
        // already read is still returned.
        List<AssignedMaterials> assignedGatewayNos = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT * FROM LTP2_MATERIAL_GET_LIST WHERE material_code LIKE '%2100240214' AND is_used = 0";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String materialCode = cursor.getString(cursor
                        .getColumnIndex("material_code"));
                String materialNo = cursor.getString(cursor
                        .getColumnIndex("meter_no"));
                String date = cursor.getString(cursor
                        .getColumnIndex("transaction_date"));
                int isUsed = cursor.getInt(cursor
                        .getColumnIndex("is_used")
                );
                int isRejected = cursor.getInt(cursor
                        .getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor
                        .getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor
                        .getColumnIndex("status"));
                String mtType = cursor.getString(cursor
                        .getColumnIndex("type"));
                AssignedMaterials assignedGateway = new AssignedMaterials(
                        materialNo,
                        materialCode,
                        date,
                        isUsed == 1,
                        isRejected == 1,
                        reason, status, mtType);
                assignedGatewayNos.add(assignedGateway);
            }

            if (inBoolean){
                // The delete happens after the read, so the caller still gets the rows that
                // existed before the clear.
                deleteTuplesAssignedGatewayNos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedGatewayNos;
    }

    /**
     * @return tuples deleted
     */
    public boolean deleteTuplesAssignedGatewayNos(){
        // A null where clause deletes every row of the material table. It returns true when any
        // row went and false on error.
        int x;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            x = db.delete("LTP2_MATERIAL_GET_LIST", null, null);

        } catch (Exception e){
            logError = "\nERROR in deleteAssignedGatewayNos "+Utils.getStrFromDate(Utils.getCurrentTime()) +
                    "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            x = -1;
        }
        return x > 0;
    }

    /**
     * @return tuples deleted
     */
    public boolean deleteTuplesAssignedSeal(){
        // Deletes every seal. Errors are written to the log file and give false.
        int x;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            x = db.delete("ASSIGNED_SEALS", null, null);

        } catch (Exception e){
            logError = "\nERROR in deleteAssignedSeal "+
                    Utils.getStrFromDate(Utils.getCurrentTime()) +
                    "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            x = -1;
        }
        return x > 0;
    }

    /**
     * Always returns true. A duplicate id fails inside insert without throwing, and that failure
     * is not reported.
     */
    public Boolean insertMasterJobStatus(int in_nId, String in_strData){
        try {
            SQLiteDatabase in_objSqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(STR_TABLE_JOB_STATUS_COL_ID, in_nId);
            contentValues.put(STR_TABLE_JOB_STATUS_COL_JOB_STATUS, in_strData);

            in_objSqLiteDatabase.insert(STR_TABLE_JOB_STATUS,null,contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same pattern as insertMasterJobStatus for communication statuses.
     */
    public Boolean insertMasterTblCommunicationStatus(int in_nId, String in_strData){
        try {
            SQLiteDatabase in_objSqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(STR_TABLE_COMMUNICATION_STATUS_COL_ID, in_nId);
            contentValues.put(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS, in_strData);

            in_objSqLiteDatabase.insert(STR_TABLE_COMMUNICATION_STATUS,null,contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }



    /**
     * Same pattern for cancellation reasons, also always returning true.
     */
    public Boolean insertMasterTblCancellationReason(int in_nId, String in_strData){
        try {
            SQLiteDatabase in_objSqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(STR_TABLE_CANCELLATION_REASON_COL_ID, in_nId);
            contentValues.put(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON, in_strData);

            in_objSqLiteDatabase.insert(STR_TABLE_CANCELLATION_REASON,null,contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Adds one submit row per call, with an auto-numbered id. It always returns true, even when
     * the insert fails.
     */
    public Boolean insertTblSubmit(String in_strOrder_no, String in_strAddress, String in_strZone,
                                      String in_strLocation, String in_strJob_status, String in_strGateway_no,
                                      String in_strCancellation_reason, String in_strCommunication_status,
                                   String in_strPhoto, String in_strSiteAddress,String in_strAddressOne,
                                   String in_strAddressTwo,String in_strAddressThree){
        try {
            SQLiteDatabase in_objSqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(STR_TABLE_SUBMIT_COL_ORDER_NO, in_strOrder_no);
            contentValues.put(STR_TABLE_SUBMIT_COL_ADDRESS, in_strAddress);
            contentValues.put(STR_TABLE_SUBMIT_COL_ZONE, in_strZone);
            contentValues.put(STR_TABLE_SUBMIT_COL_LOCATION, in_strLocation);
            contentValues.put(STR_TABLE_SUBMIT_COL_JOB_STATUS, in_strJob_status);
            contentValues.put(STR_TABLE_SUBMIT_COL_GATEWAY_NO, in_strGateway_no);
            contentValues.put(STR_TABLE_SUBMIT_COL_CANCELLATION_REASON, in_strCancellation_reason);
            contentValues.put(STR_TABLE_SUBMIT_COL_COMMUNICATION_STATUS, in_strCommunication_status);
            contentValues.put(STR_TABLE_SUBMIT_COL_PHOTO, in_strPhoto);
            contentValues.put(STR_TABLE_SUBMIT_COL_SITE_ADDRESS, in_strSiteAddress);
            contentValues.put(STR_TABLE_SUBMIT_COL_ADDRESS_ONE, in_strAddressOne);
            contentValues.put(STR_TABLE_SUBMIT_COL_ADDRESS_TWO, in_strAddressTwo);
            contentValues.put(STR_TABLE_SUBMIT_COL_ADDRESS_THREE, in_strAddressThree);

            in_objSqLiteDatabase.insert(STR_TABLE_SUBMIT,null,contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }



    /**
     * Returns the job_status texts in the order SQLite returns them, since the query has no ORDER
     * BY.
     */
    public List<String> readDataFromMasterTblJobStatus() {// will fetch tuples from table -> Gateway_Tbl_Job_Status

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_JOB_STATUS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex(STR_TABLE_JOB_STATUS_COL_JOB_STATUS));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Same as the job-status read, for communication statuses.
     */
    public List<String> readDataFromMasterTblCommunicationStatus() {// will fetch tuples from table -> GATEWAY_MASTER_TBL_COMMUNICATION_STATUS

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_COMMUNICATION_STATUS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Same read for cancellation reasons.
     */
    public List<String> readDataFromMasterTblCancellationReason() {// will fetch tuples from table -> GATEWAY_MASTER_TBL_CANCELLATION_REASON

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_CANCELLATION_REASON;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * True when the named table has at least one row. The name is concatenated into the SQL, so it
     * must be an exact table name.
     */
    public Boolean readDataFromCommonMasterTbl(String in_strTableName) {// will check if particular table has any entrie of not

        Boolean isFilled = false;

        String selectQuery = "SELECT * FROM " + in_strTableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int iRowCount = c.getCount();
        if (iRowCount > 0) {
            isFilled = true;
        }
        return isFilled;
    }

    /**
     * Marks a material used by exact meter_no. Unlike the ltrim-based methods, "123" does not
     * match a stored "000123".
     */
    public boolean updateAssignedMaterialIsUsedFlag(String in_strGatewayNo) {
        boolean isUpdate = false;

        try {
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();
            cv.put("is_used", "1");
            if ((db.update("LTP2_MATERIAL_GET_LIST", cv, "meter_no=?", new String[]{in_strGatewayNo})) > 0) {
                isUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdate;
    }

    /**
     * Returns the numbers of used materials (is_used 1), of every type.
     */
    public ArrayList<String> readDataFromTblAssignedMaterials() {// will fetch used tuples from table -> LTP2_MATERIAL_GET_LIST

        ArrayList<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST WHERE is_used=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex("meter_no"));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Maps "PHOTO1" … "PHOTO6" (any case) to the matching column of the unsent update record. The
     * bytes are returned as text, or "" when there is no such record or the label is unknown.
     */
    public String getPhotos(String photo, String OrderNo) {
        String photoNumber = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery0;
        String selectQuery;

        if (photo.equalsIgnoreCase("PHOTO1")) {
            selectQuery0 = "SELECT column_photo1 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo1";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO2")) {
            selectQuery0 = "SELECT column_photo2 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo2";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO3")) {
            selectQuery0 = "SELECT column_photo3 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo3";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO4")) {
            selectQuery0 = "SELECT column_photo4 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo4";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO5")) {
            selectQuery0 = "SELECT column_photo5 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo5";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO6")) {
            selectQuery0 = "SELECT column_photo6 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo6";
            selectQuery = selectQuery0;
        } else {
            selectQuery = "";
        }

        // the empty query takes no bind arguments
        Cursor c = db.rawQuery(selectQuery, selectQuery.isEmpty() ? null : new String[]{String.valueOf(OrderNo)});
        String flag = "";
        if (c.moveToFirst()) {
            do {
                if (photo.equalsIgnoreCase("PHOTO1")) {
                    // new String(bytes) uses the platform default charset. For Base64 content that
                    // gives the same text as UTF-8.
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO2")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO3")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO4")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO5")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO6")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                }
            } while (c.moveToNext());
        }
        return flag;
    }

    /**
     * Returns "1" when the order has ALLOW_FLAG '1', otherwise the four-letter text "null", not a
     * Java null. SQLite column names ignore case, so Allow_Flag finds ALLOW_FLAG.
     */
    public String getAllowFlagOnOrder(String order_no) {
        SQLiteDatabase db = this.getReadableDatabase();
        String AllowFlag;
        String query = "SELECT * FROM OrderDetailsINCR Where order_no = ? AND Allow_Flag ='1'";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        if (cur.getCount() > 0) {
            AllowFlag = "1";
        } else {
            AllowFlag = "null";
        }
        return AllowFlag;
    }

    /**
     * Counts unattended orders (updateflag 0) of one planner group. It reads a single count row.
     */
    public int getOrderINCCount(String planner_grp) {
        int count = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        String selectQuery = "select count(*) from OrderDetailsINCR where updateflag = 0 AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {

                try {
                    count = Integer.parseInt(c.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }

            } while (c.moveToNext());
        }

        return count;
    }

    /**
     * Counts attended orders (updateflag 1) of a group that also have ALLOW_FLAG '1'.
     */
    public int getOrderINCCountDoneFace(String planner_grp) {
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        String selectQuery = "select count(*) from OrderDetailsINCR where ALLOW_FLAG='1' AND updateflag = 1 AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {
                try {
                    count = Integer.parseInt(c.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (c.moveToNext());
        }

        return count;
    }

    /**
     * Counts today's update records of a group whose details hold a non-empty value at a fixed
     * position: index 47 (the 48th field) for "INC" and index 25 for "RCV". Any other group gives
     * 0.
     */
    public int getOrderINCCountDoneFaceUpdateOrder(String planner_grp) {
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        String selectQuery = "select * from UpdateOrderDetailsINCR where mobile_transactio_date like ? AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{strDate + "%", String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {
                try {
                    // Split without a limit drops trailing empty fields, so a record whose last
                    // fields are empty can have fewer elements. The length checks below guard
                    // against that.
                    String[] ordercol = c.getString(c.getColumnIndex("column_details")).split("\\^");
                    // For example, an INC record with 50 fields whose 48th is "X" counts. One with
                    // only 40 fields is skipped by the length check.
                    if (planner_grp.equalsIgnoreCase("INC") && ordercol.length >= 48 && !ordercol[47].isEmpty()) {
                        count++;
                    } else if (planner_grp.equalsIgnoreCase("RCV") && ordercol.length >= 26 && !ordercol[25].isEmpty()) {
                        count++;
                    }
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (c.moveToNext());
        }

        return count;
    }

    /**
     * Walks today's orders of the group (order_rcvd in the dashed "dd-MM-yyyy" form) and sets
     * ALLOW_FLAG '1' on unset ones until AllowFlagCount rows have been examined. With count 3 and
     * flags [1, null, null, null], the first row uses up a slot unchanged, the next two are set,
     * and the fourth is left alone.
     */
    public void setAuthFlagBySort(int AllowFlagCount, String planner_grp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());
        String selectQuery = "select * from OrderDetailsINCR where planner_grp = ? AND order_rcvd like ? ORDER BY ORDER_SEQUNCE_NO ASC";

        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(planner_grp), strDate + "%"});

            if (c.moveToFirst()) {
                do {
                    if (count < AllowFlagCount) {
                        try {
                            String flag = c.getString(c.getColumnIndex("ALLOW_FLAG"));
                            // SQL NULL and the text "null" written by setNullOrders both count as
                            // unset.
                            if (flag == null || flag.equalsIgnoreCase("null")) {
                                ContentValues cv = new ContentValues();
                                cv.put("ALLOW_FLAG", "1");
                                db.update("OrderDetailsINCR", cv, "order_no" + " = ?", new String[]{c.getString(c.getColumnIndex("order_no"))});
                            }
                            // The counter advances for every examined row, including rows already
                            // flagged, so existing flags use up part of the quota.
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

    /**
     * Counts today's orders of a group that carry ALLOW_FLAG '1' and are not yet attended. The
     * order_rcvd match uses the dashed date form.
     */
    public int getCountAllowFlagOrder(String planner_grp) {
        int count = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        String selectQuery = "select count(*) from OrderDetailsINCR where order_rcvd like ? AND ALLOW_FLAG='1' AND updateflag !='1' AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{strDate + "%", String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {
                try {
                    count = Integer.parseInt(c.getString(0));
                } catch (Exception e) {
                    Log.d("getCountAllowFlagOrder", e.getMessage());
                }
            } while (c.moveToNext());
        }

        return count;
    }

    /**
     * Writes the text "null" into ALLOW_FLAG on every order. A test for SQL NULL would not see
     * these rows; setAuthFlagBySort checks for the text as well.
     */
    public void setNullOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues updateContent = new ContentValues();
            updateContent.put("ALLOW_FLAG", "null");
            db.update("OrderDetailsINCR", updateContent, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns every LTP2_MF row as a MasterModel with the boolean false. Unlike getMasterData, no
     * placeholder entry is added.
     */
    public List<MasterModel> getMFData() {
        List<MasterModel> listModel = new ArrayList<>();
        String selectQuery = "SELECT * FROM LTP2_MF";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                MasterModel model = new MasterModel(c.getString(c.getColumnIndex("id")), c.getString(c.getColumnIndex("data")), false);
                listModel.add(model);
            } while (c.moveToNext());
        }
        return listModel;
    }

    /**
     * Returns the used file rows of an order flattened to four strings each (order number, flag,
     * file name, content). Two rows give 8 entries, with row k starting at index 4k.
     */
    public List<String> readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(String in_strOrderNo) {// will fetch used tuples of an order from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        String is_used_flag = "1";
        // The boolean was stored as 1 or 0, so comparing against the number 1 picks used rows. The
        // flag comes back as the text "1" or "0".
        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= " + is_used_flag + " AND " + STR_WS_METER_COL_ORDER_NO + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});
        if (c.moveToFirst()) {
            do {

                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Adds a file row for an order. It always returns true, even when the insert fails.
     */
    public Boolean insertToWSMeterTbl(String in_strOrder_no, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent) {

        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(STR_WS_METER_COL_ORDER_NO, in_strOrder_no);
            contentValues.put(STR_WS_METER_COL_IS_USED_FLAG, in_bIsUsedFlag);
            contentValues.put(STR_WS_METER_COL_FILENAME, in_strFileName);
            contentValues.put(STR_WS_METER_COL_FILE_CONTENT, in_strFileContent);

            sqLiteDatabase.insert(STR_TABLE_WS_METER, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns every file row flattened four strings per row, in the same order as the other WS
     * readers.
     */
    public List<String> readDataFromWSMeterTbl() {// will fetch tuples from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Same flattened layout, for every row of one order whatever its flag.
     */
    public List<String> readDataFromWSMeterTblAsPerOrderNo(String in_strOrderNo) {// will fetch tuples of an order from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        // SELECT * FROM tbl_ws_meter WHERE order_no=
        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_ORDER_NO + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});
        if (c.moveToFirst()) {
            do {
                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Rewrites every file row of the order with the given values. It returns true when at least
     * one row changed.
     */
    public boolean updateWSMeterTblAgainstSpecificOrderNo(String in_strOrderNo, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent) {

        boolean isUpdated = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(STR_WS_METER_COL_ORDER_NO, in_strOrderNo);
            contentValues.put(STR_WS_METER_COL_IS_USED_FLAG, in_bIsUsedFlag);
            contentValues.put(STR_WS_METER_COL_FILENAME, in_strFileName);
            contentValues.put(STR_WS_METER_COL_FILE_CONTENT, in_strFileContent);

            if ((sqLiteDatabase.update(STR_TABLE_WS_METER, contentValues, STR_WS_METER_COL_ORDER_NO + "=?", new String[]{in_strOrderNo})) > 0) {
                isUpdated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * Writes the text to WS/<filename>.txt, or .pdf when isTxt is false, under the app's files
     * directory. It overwrites any earlier file. For filename "A1", isTxt true and data "x", the
     * file A1.txt ends up containing "^x".
     */
    public void writeStandaloneFile(Context context, String filename, String strDataToWrite, boolean isTxt) {
        String fullFileName = filename + (isTxt ? ".txt" : ".pdf");
        try {
            File folder = new File(context.getFilesDir().getAbsolutePath().toString(), "WS");
            if (!folder.exists()) {
                folder.mkdir();
            }

            File file = new File(folder, filename + (isTxt ? ".txt" : ".pdf"));
            // The caret is added in front of the data, so the file content always starts with '^'.
            String additionalString = "^";
            strDataToWrite = additionalString + strDataToWrite;
            //checking file is available or not
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            String filePath = context.getFilesDir().getAbsolutePath().toString() + File.separator + "WS" + File.separator + fullFileName;
            File newFile = new File(filePath);
            // append false truncates an existing file. getBytes uses the platform default charset.
            FileOutputStream outputStream = new FileOutputStream(file, false);
            outputStream.write(strDataToWrite.getBytes());
            Log.e("FileTag:=> ", "File Written");
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every file row of every order and returns how many went. Unlike most methods here,
     * exceptions are not caught.
     */
    public int deleteTupleFromDatabaseForWSMeter() {
        int isDeleted = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        isDeleted = sqLiteDatabase.delete(STR_TABLE_WS_METER, null, null);
        return isDeleted;
    }

    /**
     * The unused counterpart of readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl: flag stored
     * as 0, same four-strings-per-row layout.
     */
    public List<String> readDataAgainstOrderNoForIsUsedFlagResetFromWSMeterTbl(String in_strOrderNo) {// will fetch unused tuples of an order from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        String is_used_flag = "0";
        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= " + is_used_flag + " AND " + STR_WS_METER_COL_ORDER_NO + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});
        if (c.moveToFirst()) {
            do {

                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    /**
     * Returns the order's meter_no in a list. order_no is UNIQUE, so the list holds at most one
     * entry.
     */
    public List<String> getMeterNoAgainstSpecificOrder(String in_strOrderNo) {// will fetch meter numbers of an order from table -> OrderDetailsINCR

        List<String> listData = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT meter_no FROM OrderDetailsINCR WHERE order_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});

        if (c.moveToFirst()) {
            do {
                String strMeterNo;
                try {
                    strMeterNo = c.getString(c.getColumnIndex("meter_no"));
                    listData.add(strMeterNo);
                } catch (Exception ex) {
                    Log.e("getMeterNoAgainstSpecificOrder()", ex.getMessage());
                }
            } while (c.moveToNext());
        }
        return listData;

    }

    /**
     * Turns null into "" so that getSubOrderData never writes the word null into the joined text.
     */
    private String getNotNull(String str) {
        return str == null ? "" : str;
    }
}
