package com.peltavel.easegis.inc_recovery.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.Model.IncRecoverySubmitted;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * SQLiteOpenHelper opens the file lazily: nothing touches disk until the first getWritableDatabase
 * call, which runs onCreate when the file does not exist yet and onUpgrade when the stored version
 * is lower than DATABASE_VERSION.
 */
public class DbhelperINCR extends SQLiteOpenHelper {

    /**
     * Log tag used by update_submitted_order_error; the other methods log under literal tags such
     * as "updated", "Error" or "Attended Orders".
     */
    private static final String TAG = DbhelperINCR.class.getSimpleName();
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * file. Fresh installs go straight to onCreate and never run onUpgrade, so both methods must
     * agree on the resulting schema.
     */
    private static final Integer DATABASE_VERSION = 12;
    /**
     * File name of the database in the app's private database directory; every table of this
     * helper lives in this one file.
     */
    private static final String DATABASE_NAME = "INCRORDERDB.db";
    /**
     * Downloaded orders, one row per order number because of the UNIQUE ... ON CONFLICT IGNORE
     * clause in onCreate.
     */
    private static final String INCR_TABLE_ORDERS = "OrderDetailsINCR";
    /**
     * Captured results per order, one row per order number; its UNIQUE clause uses ON CONFLICT
     * REPLACE, so saving an order again overwrites the earlier row instead of being dropped.
     */
    private static final String INCR_TABLE_UPDATED_ORDERS = "UpdateOrderDetailsINCR";
    /**
     * Sub-orders linked to a parent through sub_order_no. No unique constraint is declared, so one
     * parent can own many rows and inserting the same data twice yields two rows.
     */
    private static final String INC_SUB_ORDER_DETAILS = "sub_orders_details";

    /**
     * Names of the INC lookup tables. Each name is both the SQL table name created in onCreate and
     * the key under which getMasterData returns that table's list, so callers can index the map
     * with these constants.
     */
    public static final String INC_MASTER_PURPOSE_OF_INSTL = "INC_MASTER_PURPOSE_OF_INSTL";
    public static final String INC_MASTER_STRUCTURE_TYPE = "INC_MASTER_STRUCTURE_TYPE";
    public static final String INC_MASTER_REASON_MTR_REMOVAL = "INC_MASTER_REASON_MTR_REMOVAL";
    public static final String INC_MASTER_PURPOSE_OF_SUPPLY = "INC_MASTER_PURPOSE_OF_SUPPLY";
    public static final String INC_MASTER_LOAD_DETAILS = "INC_MASTER_LOAD_DETAILS";
    public static final String INC_MASTER_INSTALLATION_TYPE = "INC_MASTER_INSTALLATION_TYPE";
    public static final String INC_MASTER_CONNECTION_PURPOSE = "INC_MASTER_CONNECTION_PURPOSE";
    public static final String INC_MASTER_CANCELLATION_REASON = "INC_MASTER_CANCELLATION_REASON";
    public static final String INC_MASTER_ABNORMALITIES = "INC_MASTER_ABNORMALITIES";
    /**
     * Unlike the other INC lookups, this table carries order_type and activity_type columns
     * besides id and data, filled by addMasterData when those arguments are given.
     */
    public static final String INC_MASTER_REASON_PENDING = "INC_MASTER_REASON_PENDING";

    /**
     * Names of the RCV lookup tables. They work exactly like the INC ones: they are created in
     * onCreate, listed in tableList and used as keys of the getMasterData map.
     */
    public static final String RCV_MASTER_SUPPLY_STATUS = "RCV_MASTER_SUPPLY_STATUS";
    public static final String RCV_MASTER_RECOVERY_STATUS = "RCV_MASTER_RECOVERY_STATUS";
    /**
     * This RCV table has an extra activity_type column and is the one table that onUpgrade drops
     * and recreates.
     */
    public static final String RCV_MASTER_REASON_PENDING = "RCV_MASTER_REASON_PENDING";
    public static final String RCV_MASTER_PREMISE_TYPE = "RCV_MASTER_PREMISE_TYPE";
    public static final String RCV_MASTER_PREMISE_STATUS = "RCV_MASTER_PREMISE_STATUS";
    public static final String RCV_MASTER_DEMOLISHED_BY = "RCV_MASTER_DEMOLISHED_BY";
    public static final String RCV_MASTER_CUSTOMER_STATUS = "RCV_MASTER_CUSTOMER_STATUS";

    /**
     * SQL fragments concatenated in onCreate. DEFAULT and NOT_NULL start with a space, so COLUMN +
     * " TEXT" + NOT_NULL + DEFAULT + SPACE + 0 builds "view_flag TEXT NOT NULL DEFAULT 0 ".
     */
    private static final String SPACE = " ";
    private static final String DEFAULT = " DEFAULT";
    private static final String NOT_NULL = " NOT NULL";
    /**
     * Column name of the order priority. It is written as a bare string in the ORDER BY of
     * getAllOrders, so renaming this constant alone would break that query.
     */
    private static final String PRIORITY = "priority";


    /**
     * Column names of sub_orders_details. All are declared TEXT; addSubOrderDetails fills some of
     * them, update_sub_order can set any of them later, and getSubOrderData and getSubOrdersOf
     * read them back.
     */
    public static final String SUB_ORDER_NO = "sub_order_no";
    public static final String SUB_APPLICATION_NO = "sub_application_no";
    public static final String SUB_ACTIVITY_TYPE = "sub_activity_type";
    public static final String SUB_ORDER_TYPE = "sub_order_type";
    public static final String SUB_NAME = "sub_name";
    public static final String SUB_ADDRESS = "sub_address";
    public static final String SUB_CUSTOMER_CONTACT = "sub_customer_contact";
    public static final String SUB_CA_NUMBER = "sub_ca_number";
    public static final String SUB_OVERDUE_AMOUNT = "sub_overdue_amount";
    public static final String SUB_RATE_CATEGORY = "sub_rate_category";
    public static final String SUB_VOLTAGE_LEVEL = "sub_voltage_level";
    public static final String SUB_SERVICE_NO = "sub_service_no";
    public static final String SUB_CO_ID = "sub_coid";
    public static final String SUB_OLD_METER = "sub_old_meter";
    public static final String SUB_OLD_METER_MAKE = "sub_old_meter_make";
    public static final String SUB_OLD_METER_SIZE = "sub_old_meter_size";
    public static final String SUB_METER_NO = "sub_meter_no";
    public static final String SUB_METER_MAKE = "sub_meter_make";
    public static final String SUB_METER_READING = "sub_meter_reading";
    public static final String SUB_METER_SIZE = "sub_meter_size";
    public static final String SUB_CONTRACT = "sub_contract";
    public static final String SUB_PREMISES = "sub_premises";
    public static final String SUB_PURPOSE_OF_SUPPLY = "sub_purpose_of_supply";
    public static final String SUB_MRU = "sub_mru";
    public static final String SUB_MCB = "sub_mcb";
    public static final String SUB_TERMINAL_COVER = "sub_terminal_cover";
    public static final String SUB_TYPE_OF_PREMISE_ = "sub_type_of_premises";
    public static final String SUB_REASON_FOR_METER_REMOVAL = "sub_meter_removal";
    public static final String SUB_REASON_FOR_PENDING = "sub_reason_for_pending";
    public static final String SUB_INSTALLATION = "sub_installation";
    public static final String SUB_INSTALLATION_TYPE = "sub_installation_type";
    public static final String SUB_EXISTING_METER_NO = "sub_existing_meter_no";
    public static final String SUB_LAST_PAYMENT_DONE = "sub_last_payment_done";
    public static final String SUB_LAST_PAYMENT_DONE_DATE = "sub_last_payment_done_date";
    public static final String SUB_MOVE_IN_DATE = "sub_move_in_date";
    public static final String SUB_MOVE_OUT_DATE = "sub_move_out_date";
    public static final String SUB_APP_ORDER_REMARKS = "sub_order_remarks";
    public static final String SUB_CANCELLATION_REASON = "sub_cancellation_reason";
    public static final String SUB_SIGNATURE = "sub_signature";
    public static final String SUB_PHOTO = "sub_photo";
    /**
     * Column written only through update_sub_order and read back into SubOrderData by
     * getSubOrdersOf.
     */
    public static final String SUB_SAP_SUB_EXECUTION = "sub_sub_sap_execution";
    public static final String SUB_ZBAPI_MESSAGE = "sub_zbapi_message";
    public static final String SUB_PURPOSE_OF_INSTALLATION = "sub_purpose_of_installation";
    public static final String SUB_READING_AT_REMOVAL = "sub_reading_at_removal";
    public static final String SUB_NEAREST_METER_NO = "sub_nearest_meter_no";
    public static final String SUB_ACK_BY = "sub_ack_by";
    public static final String SUB_FLAG_METER_REMOVED = "sub_flag_meter_removed";
    /**
     * The only sub-order column declared NOT NULL DEFAULT 0, so a new sub-order row starts with
     * this flag at 0 even though addSubOrderDetails never sets it.
     */
    public static final String SUB_FLAG_SUBMIT = "sub_flag_submit";



    /**
     * Columns of the orders table. order_no, order_type, activity_type and planner_grp also exist
     * in the updated-orders table, and order_type and activity_type in INC_MASTER_REASON_PENDING,
     * so these constants are shared by several tables.
     */
    public static final String COLUMN_ORDER_NUMBER = "order_no";
    /**
     * Timestamp written by update_confirmOrder in dd/MM/yyyy HH:mm:ss form and read back by
     * getOrderConfirmDate; addOrders leaves it null.
     */
    public static final String COLUMN_CONFIRM_ORDER_DATE_TIME = "confirm_order_date_time";
    public static final String COLUMN_ORDER_TYPE = "order_type";
    public static final String COLUMN_ACTIVITY_TYPE = "activity_type";
    public static final String COLUMN_PLANNER_GRP = "planner_grp";

    /**
     * Columns that exist only in the updated-orders table. column_details holds the captured order
     * data as a single string, and the signature and photo columns hold Base64-encoded bytes
     * written by Add_Updated_Orders.
     */
    public static final String COLUMN_DETAILS = "column_details";
    public static final String COLUMN_SIGNATURE = "column_signature";
    public static final String COLUMN_PHOTO1 = "column_photo1";
    /**
     * id and data are the two columns shared by every lookup table; id is unique per table, and
     * data is the display text that getMasterData sorts by.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATA = "data";
    /**
     * Filled by Add_Updated_Orders with the device time in dd/MM/yyyy HH:mm:ss form when the
     * captured data is saved.
     */
    public static final String COLUMN_MOBILE_TRANSACTION_DATE = "mobile_transactio_date";
    private static final String COLUMN_MRU = "mru_no";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_P_ADDRESS = "p_address";
    private static final String COLUMN_C_ADDRESS = "c_address";
    private static final String COLUMN_SERVICE_NO = "service_no";
    private static final String COLUMN_COID = "coid";
    private static final String COLUMN_APPLICATION_NO = "application_no";
    private static final String COLUMN_LEC_NO = "lec_no";
    private static final String COLUMN_LEC_NAME = "lec_name";
    private static final String COLUMN_NO_OF_METER_FOR_LIGHTING = "no_meter_for_lighting";
    private static final String COLUMN_NO_OF_PREMISES = "no_of_premises";
    private static final String COLUMN_NEAREST_METER_NO = "nearest_meter_no";
    private static final String COLUMN_NEAREST_CONSUMER_NO = "nearest_consumer_no";
    private static final String COLUMN_APPLIED_LOAD_IN_KW = "applied_load_in_kw";
    private static final String COLUMN_CONTACT_NO = "contact_no";
    private static final String COLUMN_HOLOGRAM_SEAL_NO = "hologram_seal_no";
    private static final String COLUMN_OVERDUE_AMOUNT = "overdue_amount";
    private static final String COLUMN_RATE_CATEGORY = "rate_category";
    private static final String COLUMN_NO_OF_METERS_FOR_POWER = "no_of_meter_for_powers";
    private static final String COLUMN_METER_SIZE2 = "meter_size2";
    private static final String COLUMN_LAST_RDG2 = "last_rdg2";
    private static final String COLUMN_MR_NOTE2 = "mr_note2";
    /**
     * Date supplied by the caller of addOrders; the non-RCV branch of getDashOrders sorts on it as
     * text, so the order of rows follows the string form.
     */
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_PREVIOUS_READING = "prev_reading";
    private static final String COLUMN_OLD_METER_NO = "old_meter_no";
    private static final String COLUMN_OLD_METER_SIZE = "old_meter_size";
    private static final String COLUMN_OLD_METER_MAKE = "old_meter_make";
    private static final String COLUMN_CONTRACT_ACCOUNT = "contract_account";
    /**
     * Send state of an updated-orders row: UNSET_FLAG while waiting for upload, SET_FLAG after
     * update_send_order. The pending, send-list, attended and updated-list queries all select on
     * this column.
     */
    private static final String COLUMN_SEND_FLAG = "sendflag";
    private static final String COLUMN_METER_NO = "meter_no";
    private static final String COLUMN_LASTPAYMENT_DATE = "lastpayment_dtae";
    private static final String COLUMN_LAST_PAYMENT_AMOUNT = "last_payment_amount";
    private static final String COLUMN_LAST_PERIODIC_READING = "last_periodic_reading";
    private static final String COLUMN_OLD_METER_REMOVAL_DATE = "old_meter_removal_date";
    /**
     * Receipt date stamped by addOrders from the device clock in dd-MM-yyyy form; the caller
     * cannot supply it.
     */
    private static final String COLUMN_ORDER_REC_DATE = "order_rcvd";

    private static final String COLUMN_DISCDOC = "discdoc";
    private static final String COLUMN_CONTRACT = "contract";
    private static final String COLUMN_INSTALLATION = "installation";

    private static final String COLUMN_DISC_DATE = "disc_date";
    private static final String COLUMN_DISC_READING = "disc_reading";
    private static final String COLUMN_DISC_LATITUDE = "disc_latitude";
    private static final String COLUMN_DISC_LONGITUDE = "disc_longitude";

    /**
     * NOT NULL DEFAULT 0 in the schema, so new orders start at 0; update_view_flag_order sets it
     * to "1".
     */
    private static final String COLUMN_VIEW_FLAG = "view_flag";
    /**
     * NOT NULL DEFAULT 0; getDashOrders lists only rows where it is 0, update_flag_order sets it
     * to "1", and getSpecificOrder filters on the value the caller passes.
     */
    private static final String COLUMN_UPDATE_FLAG = "updateflag";
    private static final String COLUMN_HP = "hp";

    private static final String COLUMN_ORDER_REMARKS = "order_remarks";

    private static final String COLUMN_APPLIED_TARIFF = "applied_tariff";
    private static final String COLUMN_METER_NO2 = "meter_no2";
    private static final String COLUMN_METER_MAKE2 = "meter_make2";

    /**
     * Upload result columns written by update_submitted_order_error. deleteOrderIfExists deletes
     * an order only when sap_send_flag is "1".
     */
    private static final String COLUMN_SAP_SEND_FLAG = "sap_send_flag";
    private static final String COLUMN_SAP_ERROR_FLAG = "sap_error_flag";
    private static final String COLUMN_SAP_ZBAPI_MESSAGE = "sap_zbapi_message";

    /**
     * Flags are stored as the text "0" or "1". Some queries compare the column to an unquoted 0;
     * because the column has TEXT affinity, SQLite turns the literal into the text '0' before
     * comparing, so both forms match.
     */
    public static final String UNSET_FLAG = "0";
    public static final String SET_FLAG = "1";

    /**
     * Names of the lookup tables only, filled once per instance by the constructor. getMasterData
     * builds one list per entry and truncateTable("ALL") clears one table per entry, so the order,
     * sub-order and updated-order tables are never included.
     */
    ArrayList<String> tableList = new ArrayList<>();

    /**
     * Opens nothing here; it only passes name and version to SQLiteOpenHelper and fills tableList,
     * so creating an instance is cheap.
     */
    public DbhelperINCR(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        populatedMasterTablelist();
    }

    /**
     * Adds all seventeen lookup tables, matching the master tables created in onCreate. A lookup
     * table created in onCreate but missing here would never be returned by getMasterData or
     * cleared by truncateTable("ALL").
     */
    void populatedMasterTablelist() {
        tableList.add(INC_MASTER_PURPOSE_OF_INSTL);
        tableList.add(INC_MASTER_STRUCTURE_TYPE);
        tableList.add(INC_MASTER_REASON_MTR_REMOVAL);
        tableList.add(INC_MASTER_PURPOSE_OF_SUPPLY);
        tableList.add(INC_MASTER_LOAD_DETAILS);
        tableList.add(INC_MASTER_INSTALLATION_TYPE);
        tableList.add(INC_MASTER_CONNECTION_PURPOSE);
        tableList.add(INC_MASTER_CANCELLATION_REASON);
        tableList.add(INC_MASTER_ABNORMALITIES);
        tableList.add(INC_MASTER_REASON_PENDING);

        tableList.add(RCV_MASTER_SUPPLY_STATUS);
        tableList.add(RCV_MASTER_RECOVERY_STATUS);
        tableList.add(RCV_MASTER_REASON_PENDING);
        tableList.add(RCV_MASTER_PREMISE_TYPE);
        tableList.add(RCV_MASTER_PREMISE_STATUS);
        tableList.add(RCV_MASTER_DEMOLISHED_BY);
        tableList.add(RCV_MASTER_CUSTOMER_STATUS);
    }

    /**
     * Runs once, when the database file is first created, and builds twenty tables: orders,
     * sub-orders, updated orders and the seventeen lookups. Every column is TEXT, so numbers,
     * dates and flags are all stored and compared as strings unless a query casts them. Orders
     * ignore a second insert of the same order number, keeping the original row with its flags,
     * whereas updated orders replace the earlier row. Lookup tables ignore a second insert of the
     * same id, so the first data text loaded for an id stays until the table is truncated.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // create orders table //
        db.execSQL("CREATE TABLE "+ INCR_TABLE_ORDERS +"("
                + COLUMN_ORDER_NUMBER + " TEXT,"
                + COLUMN_ORDER_TYPE + " TEXT,"
                + COLUMN_ACTIVITY_TYPE + " TEXT,"
                + COLUMN_PLANNER_GRP + " TEXT,"
                + COLUMN_NAME + " TEXT,"
                + COLUMN_CONTACT_NO + " TEXT,"
                + COLUMN_P_ADDRESS + " TEXT,"
                + COLUMN_C_ADDRESS + " TEXT,"
                + COLUMN_MRU + " TEXT,"
                + COLUMN_SERVICE_NO + " TEXT,"
                + COLUMN_APPLICATION_NO + " TEXT,"
                + COLUMN_LEC_NAME + " TEXT,"
                + COLUMN_LEC_NO + " TEXT,"
                + COLUMN_NO_OF_METER_FOR_LIGHTING + " TEXT,"
                + COLUMN_NO_OF_PREMISES + " TEXT,"
                + COLUMN_NO_OF_METERS_FOR_POWER + " TEXT,"
                + COLUMN_APPLIED_LOAD_IN_KW + " TEXT,"
                + COLUMN_HP + " TEXT,"
                + COLUMN_METER_NO2 + " TEXT,"
                + COLUMN_METER_MAKE2 + " TEXT,"
                + COLUMN_METER_SIZE2 + " TEXT,"
                + COLUMN_LAST_RDG2 + " TEXT,"
                + COLUMN_MR_NOTE2 + " TEXT,"
                + COLUMN_ORDER_REMARKS + " TEXT,"
                + COLUMN_APPLIED_TARIFF + " TEXT,"
                + COLUMN_RATE_CATEGORY + " TEXT,"
                + COLUMN_OVERDUE_AMOUNT + " TEXT,"
                + COLUMN_NEAREST_METER_NO + " TEXT,"
                + COLUMN_NEAREST_CONSUMER_NO + " TEXT,"
                + COLUMN_PREVIOUS_READING + " TEXT,"
                + COLUMN_OLD_METER_NO + " TEXT,"
                + COLUMN_OLD_METER_SIZE + " TEXT,"
                + COLUMN_OLD_METER_MAKE + " TEXT,"
                + COLUMN_HOLOGRAM_SEAL_NO + " TEXT,"
                + COLUMN_DATE + " TEXT,"
                + COLUMN_CONTRACT_ACCOUNT + " TEXT,"
                + COLUMN_COID + " TEXT,"
                + COLUMN_METER_NO + " TEXT,"
                + COLUMN_LASTPAYMENT_DATE + " TEXT,"
                + COLUMN_LAST_PAYMENT_AMOUNT + " TEXT,"
                + COLUMN_LAST_PERIODIC_READING + " TEXT,"
                + COLUMN_OLD_METER_REMOVAL_DATE + " TEXT,"
                + COLUMN_ORDER_REC_DATE + " TEXT,"
                + COLUMN_CONFIRM_ORDER_DATE_TIME + " TEXT,"
                + PRIORITY + " TEXT,"
                + COLUMN_DISCDOC + " TEXT,"
                + COLUMN_CONTRACT + " TEXT,"
                + COLUMN_INSTALLATION + " TEXT,"
                + COLUMN_DISC_DATE + " TEXT,"
                + COLUMN_DISC_READING + " TEXT,"
                + COLUMN_DISC_LATITUDE + " TEXT,"
                + COLUMN_DISC_LONGITUDE + " TEXT,"
                + COLUMN_SAP_SEND_FLAG + " TEXT,"
                + COLUMN_SAP_ERROR_FLAG + " TEXT,"
                + COLUMN_SAP_ZBAPI_MESSAGE + " TEXT,"
                + COLUMN_VIEW_FLAG + " TEXT" + NOT_NULL + DEFAULT + SPACE + 0 + SPACE + ","
                + COLUMN_UPDATE_FLAG + " TEXT" + NOT_NULL + DEFAULT + SPACE + 0 + SPACE + ","
                + "UNIQUE  (" +COLUMN_ORDER_NUMBER + ") ON CONFLICT IGNORE " + ")");
        // create sub orders table//

        db.execSQL("CREATE TABLE "+INC_SUB_ORDER_DETAILS+"("

                + SUB_ORDER_NO + " TEXT,"
                + SUB_APPLICATION_NO + " TEXT,"
                + SUB_ACTIVITY_TYPE + " TEXT,"
                + SUB_ORDER_TYPE + " TEXT,"
                + SUB_NAME + " TEXT,"
                + SUB_ADDRESS + " TEXT,"
                + SUB_CUSTOMER_CONTACT + " TEXT,"
                + SUB_CA_NUMBER + " TEXT,"
                + SUB_OVERDUE_AMOUNT + " TEXT,"
                + SUB_RATE_CATEGORY + " TEXT,"
                + SUB_VOLTAGE_LEVEL + " TEXT,"
                + SUB_SERVICE_NO + " TEXT,"
                + SUB_CO_ID + " TEXT,"
                + SUB_OLD_METER + " TEXT,"
                + SUB_OLD_METER_MAKE + " TEXT,"
                + SUB_OLD_METER_SIZE + " TEXT,"
                + SUB_METER_NO + " TEXT,"
                + SUB_METER_MAKE + " TEXT,"
                + SUB_METER_READING + " TEXT,"
                + SUB_METER_SIZE + " TEXT,"
                + SUB_CONTRACT + " TEXT,"
                + SUB_PREMISES + " TEXT,"
                + SUB_PURPOSE_OF_SUPPLY + " TEXT,"
                + SUB_MRU + " TEXT,"
                + SUB_MCB + " TEXT,"
                + SUB_TERMINAL_COVER + " TEXT,"
                + SUB_TYPE_OF_PREMISE_ + " TEXT,"
                + SUB_REASON_FOR_METER_REMOVAL + " TEXT,"
                + SUB_REASON_FOR_PENDING + " TEXT,"
                + SUB_INSTALLATION + " TEXT,"
                + SUB_INSTALLATION_TYPE + " TEXT,"
                + SUB_EXISTING_METER_NO + " TEXT,"
                + SUB_LAST_PAYMENT_DONE + " TEXT,"
                + SUB_LAST_PAYMENT_DONE_DATE + " TEXT,"
                + SUB_MOVE_IN_DATE + " TEXT,"
                + SUB_MOVE_OUT_DATE + " TEXT,"
                + SUB_APP_ORDER_REMARKS + " TEXT,"
                + SUB_CANCELLATION_REASON + " TEXT,"
                + SUB_SIGNATURE + " TEXT,"
                + SUB_PHOTO + " TEXT,"
                + SUB_SAP_SUB_EXECUTION + " TEXT,"
                + SUB_ZBAPI_MESSAGE + " TEXT,"
                + SUB_PURPOSE_OF_INSTALLATION + " TEXT,"
                + SUB_READING_AT_REMOVAL + " TEXT,"
                + SUB_NEAREST_METER_NO + " TEXT,"
                + SUB_ACK_BY + " TEXT,"
                + SUB_FLAG_METER_REMOVED + " TEXT,"
                + SUB_FLAG_SUBMIT + " TEXT" + NOT_NULL + DEFAULT + SPACE + 0
                + ")");

        // create updateorder table //

        db.execSQL("CREATE TABLE "+ INCR_TABLE_UPDATED_ORDERS +"("
                + COLUMN_ORDER_NUMBER + " TEXT,"
                + COLUMN_ORDER_TYPE + " TEXT,"
                + COLUMN_PLANNER_GRP + " TEXT,"
                + COLUMN_ACTIVITY_TYPE + " TEXT,"
                + COLUMN_DETAILS + " TEXT,"
                + COLUMN_SIGNATURE + " TEXT,"
                + COLUMN_PHOTO1 + " TEXT,"
                + COLUMN_MOBILE_TRANSACTION_DATE + " TEXT,"
                + COLUMN_SEND_FLAG + " TEXT,"
                + "UNIQUE  (" +COLUMN_ORDER_NUMBER + ") ON CONFLICT REPLACE " + ")");


        // create master table//
        db.execSQL("CREATE TABLE "+INC_MASTER_PURPOSE_OF_INSTL+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        // The plain lookup tables, from here to INC_MASTER_CANCELLATION_REASON and
        // INC_MASTER_ABNORMALITIES, all share the same two-column shape, and getMasterData reads
        // them with the three-argument MasterModel constructor.
        db.execSQL("CREATE TABLE "+INC_MASTER_STRUCTURE_TYPE+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_REASON_MTR_REMOVAL+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_PURPOSE_OF_SUPPLY+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_LOAD_DETAILS+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_INSTALLATION_TYPE+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_CONNECTION_PURPOSE+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_CANCELLATION_REASON+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+INC_MASTER_ABNORMALITIES+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        // Four columns here, because getMasterData reads order_type and activity_type from this
        // table for the four-argument MasterModel constructor; dropping either column would make
        // getColumnIndex return -1 and the read fail.
        db.execSQL("CREATE TABLE "+INC_MASTER_REASON_PENDING+"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + COLUMN_ORDER_TYPE + " TEXT,"
                + COLUMN_ACTIVITY_TYPE + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        // The RCV lookups use the same id/data shape as the plain INC ones, apart from
        // RCV_MASTER_REASON_PENDING below.
        db.execSQL("CREATE TABLE "+RCV_MASTER_SUPPLY_STATUS +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+RCV_MASTER_RECOVERY_STATUS +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        // Carries activity_type, which getMasterData reads for this table alone; onUpgrade
        // recreates it with the same three columns.
        db.execSQL("CREATE TABLE "+RCV_MASTER_REASON_PENDING +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + COLUMN_ACTIVITY_TYPE + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+RCV_MASTER_PREMISE_TYPE +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+RCV_MASTER_PREMISE_STATUS +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+RCV_MASTER_DEMOLISHED_BY +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");

        db.execSQL("CREATE TABLE "+RCV_MASTER_CUSTOMER_STATUS +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");
    }

    /**
     * Ignores oldVersion and newVersion and rebuilds only RCV_MASTER_REASON_PENDING. All other
     * tables and their rows survive a version change untouched, while that table's lookup rows are
     * lost until addMasterData loads them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses the literal table name, which equals the RCV_MASTER_REASON_PENDING constant's
        // value; the two must stay in step or the drop would miss the table and the CREATE below
        // would fail because the table already exists.
        db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_REASON_PENDING");
        // Same definition as in onCreate, so upgraded devices and fresh installs end with
        // identical columns in this table.
        db.execSQL("CREATE TABLE "+RCV_MASTER_REASON_PENDING +"("
                + COLUMN_ID + " TEXT,"
                + COLUMN_DATA + " TEXT,"
                + COLUMN_ACTIVITY_TYPE + " TEXT,"
                + "UNIQUE  (" +COLUMN_ID + ") ON CONFLICT IGNORE " + ")");
    }

    /**
     * Sets view_flag to "1" on the matching order. Nothing is returned; the only trace of a
     * missing order number is the "not updated" log line.
     */
    public void update_view_flag_order(String ord_no) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_VIEW_FLAG, SET_FLAG);

        if (db.update(INCR_TABLE_ORDERS, newValues, COLUMN_ORDER_NUMBER + " =?", new String[]{ord_no}) > 0)
            Log.i("updated", "view flag of order number" + ord_no);
        else
            Log.i("not updated", "view flag of order number" + ord_no);
    }

    /**
     * Stamps the order with the current device time and returns that text, for example "05/03/2024
     * 14:07:09", or null when no row has this order number. Each call overwrites any earlier
     * stamp, so the value kept is that of the last confirmation.
     */
    public String update_confirmOrder(String ord_no) {

        String orderDate = null;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        orderDate = dateformat.format(c.getTime());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_CONFIRM_ORDER_DATE_TIME, orderDate);

        if (db.update(INCR_TABLE_ORDERS, newValues, COLUMN_ORDER_NUMBER + " =?",
                new String[]{ord_no}) > 0) {
            Log.i("updated", "view flag of order number" + ord_no);
        } else {
            Log.i("not updated", "view flag of order number" + ord_no);
            // null tells the caller that no order row matched, so the timestamp it just formatted
            // was not stored.
            orderDate = null;
        }
        return orderDate;
    }

    /**
     * Marks the order as worked by setting updateflag to "1". From then on getDashOrders no longer
     * lists it and getSpecificOrder(no, "0") returns null for it. Returns true when a row was
     * updated.
     */
    public Boolean update_flag_order(String ord_no) {
        Boolean update_flag = false;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_UPDATE_FLAG, SET_FLAG);

        // String.valueOf on a null order number yields the text "null", so a null argument matches
        // only an order literally numbered "null" rather than failing.
        if (db.update(INCR_TABLE_ORDERS, newValues, COLUMN_ORDER_NUMBER + " =?", new String[]{String.valueOf(ord_no)}) > 0) {
            Log.i("updated", "Update Flag of order number" + ord_no);
            update_flag = true;
        } else {
            Log.i("not updated", "Update flag of order number" + ord_no);
        }
        return update_flag;
    }

    /**
     * Moves an updated-orders row from pending to sent by setting sendflag to "1". After this it
     * leaves getSendOrderList, getPendingOrdersList and getPendingOrdersNumbers and appears in
     * getAttendedOrdersList and getUpdatedOrdersList. Returns true when a row was updated.
     */
    public Boolean update_send_order(String ord_no) {
        Boolean is_update_flag = false;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_SEND_FLAG, SET_FLAG);

        if (db.update(INCR_TABLE_UPDATED_ORDERS, newValues, COLUMN_ORDER_NUMBER + " =?", new String[]{String.valueOf(ord_no)}) > 0) {
            Log.i("updated", "Send Flag of order number" + ord_no);
            is_update_flag =  true;
        } else {
            Log.i("not updated", "Send flag of order number" + ord_no);
        }
        return is_update_flag;
    }

    // add master data master
    public void addMasterData(String tableName, String id, String data, String orderType, String activityType) {

        // Inserts one lookup row into the table named by the caller. Because of the ON CONFLICT
        // IGNORE clause on id, loading id "5" twice keeps the first data text and drops the second
        // without an error.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_DATA, data);
        // order_type and activity_type are written only when they are non-null, non-empty and not
        // the text "anyType{}"; otherwise the column stays null. Only the reason-pending tables
        // have these columns, so for the other tables both arguments must be absent, or the insert
        // fails and no row is stored.
        if (orderType != null && !orderType.isEmpty() && !orderType.equals("anyType{}"))
            values.put(COLUMN_ORDER_TYPE, orderType);

        if (activityType != null && !activityType.isEmpty() && !activityType.equals("anyType{}"))
            values.put(COLUMN_ACTIVITY_TYPE, activityType);

        try {
            // SQLiteDatabase.insert reports most SQL failures by returning -1 rather than
            // throwing, so the catch below sees few errors and a failed row is dropped silently.
            db.insert(tableName, null, values);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Inserts one sub-order row tied to its parent through ORDER_NUMBER, filling seventeen
     * columns. The remaining columns stay null until update_sub_order sets them, and
     * sub_flag_submit takes its schema default of 0. There is no unique key, so calling this twice
     * with the same data stores two rows, and getSubOrderData and getSubOrdersOf will then return
     * both.
     */
    public void addSubOrderDetails(
            String ORDER_NUMBER, String ORDER_TYPE, String ACTIVITY_TYPE, String NAME,
            String ADDRESS, String MRU, String CA_NUMBER, String SERVICE_NO,
            String CUSTOMER_CONTACT, String CONTRACT, String VOLTAGE_LEVEL,
            String PREMISES, String RATE_CATEGORY, String OVERDUE_AMOUNT,
            String PAYMENT_DONE_DATE, String INSTALLATION_TYPE, String CO_ID
    ){

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUB_ORDER_NO, ORDER_NUMBER);
        values.put(SUB_ORDER_TYPE, ORDER_TYPE);
        values.put(SUB_ACTIVITY_TYPE, ACTIVITY_TYPE);
        values.put(SUB_NAME, NAME);
        values.put(SUB_ADDRESS, ADDRESS);
        values.put(SUB_MRU, MRU);
        values.put(SUB_CA_NUMBER, CA_NUMBER);
        values.put(SUB_SERVICE_NO, SERVICE_NO);
        values.put(SUB_CUSTOMER_CONTACT, CUSTOMER_CONTACT);
        values.put(SUB_CONTRACT, CONTRACT);
        values.put(SUB_VOLTAGE_LEVEL, VOLTAGE_LEVEL);
        values.put(SUB_PREMISES, PREMISES);
        values.put(SUB_RATE_CATEGORY, RATE_CATEGORY);
        values.put(SUB_OVERDUE_AMOUNT, OVERDUE_AMOUNT);
        // The payment date argument is stored in sub_last_payment_done_date; sub_last_payment_done
        // itself is left for update_sub_order.
        values.put(SUB_LAST_PAYMENT_DONE_DATE, PAYMENT_DONE_DATE);
        values.put(SUB_INSTALLATION_TYPE, INSTALLATION_TYPE);
        values.put(SUB_CO_ID, CO_ID);

        try {
            db.insert(INC_SUB_ORDER_DETAILS, null, values);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }


    }

    /**
     * Builds one list per lookup table, keyed by table name. Each list starts with the placeholder
     * "0"/"--Select--" and continues with the table's rows sorted by data as text. For a table
     * holding (2,"B") and (1,"A") the list is --Select--, A, B, and an empty table still yields a
     * one-item list. The constructor used depends on the table, as the branches below show.
     */
    public HashMap<String, List<MasterModel>> getMasterData() {
        HashMap<String, List<MasterModel>> map = new HashMap<>();
        for (int j = 0; j < tableList.size(); j++) {
            String selectQuery = "SELECT * FROM " + tableList.get(j) + " ORDER BY " + COLUMN_DATA;
            // getWritableDatabase returns the helper's cached connection, so calling it on every
            // iteration does not reopen the file.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            List<MasterModel> list = new ArrayList<>();
            // The placeholder always takes index 0, so a caller that finds a row by list position
            // must allow for this offset.
            list.add(new MasterModel("0","--Select--",false));
            if (cursor.moveToFirst()) {

                do {
                    String tableName = tableList.get(j);
                    // INC_MASTER_REASON_PENDING rows also carry order type and activity type,
                    // RCV_MASTER_REASON_PENDING rows carry activity type, and every other table
                    // passes a boolean that is true only for the four INC tables named in the last
                    // branch.
                    if (tableName.equals(DbhelperINCR.INC_MASTER_REASON_PENDING))
                        list.add(new MasterModel(cursor.getString(cursor.getColumnIndex(COLUMN_ID)), cursor.getString(cursor.getColumnIndex(COLUMN_DATA)), cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)), cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE))));
                    else if (tableName.equals(DbhelperINCR.RCV_MASTER_REASON_PENDING))
                        list.add(new MasterModel(cursor.getString(cursor.getColumnIndex(COLUMN_ID)), cursor.getString(cursor.getColumnIndex(COLUMN_DATA)), cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE))));
                    else
                        list.add(new MasterModel(cursor.getString(cursor.getColumnIndex(COLUMN_ID)), cursor.getString(cursor.getColumnIndex(COLUMN_DATA)),
                                                    (tableName.equals(DbhelperINCR.INC_MASTER_REASON_MTR_REMOVAL)
                                                    || tableName.equals(DbhelperINCR.INC_MASTER_PURPOSE_OF_INSTL)
                                                    || tableName.equals(DbhelperINCR.INC_MASTER_INSTALLATION_TYPE)
                                                    || tableName.equals(DbhelperINCR.INC_MASTER_PURPOSE_OF_SUPPLY))));
                } while (cursor.moveToNext());
            }

            // Closed on every pass so that each of the seventeen queries releases its cursor
            // before the next one opens.
            cursor.close();
            map.put(tableList.get(j), list);
        }
        return map;
    }

    // add orders
    public void addOrders(String ord_no, String order_type, String activity_type, String planner_grp,
                          String name, String contact_no, String p_address,
                          String c_address, String mru, String service_no, String app_no,
                          String lec_name, String lec_no,
                          String no_of_meters_for_light, String no_of_premises,
                          String meters_for_power,
                          String applied_load, String rate_category,
                          String overdue_amount,
                          String prev_reading, String old_meter_no, String old_meter_size, String old_meter_make,
                          String seal_no,
                          String column_date,
                          String contract_account, String coid, String meter_no,
                          String last_pay_date,
                          String last_pay_amt, String last_periodic_read,
                          String old_meter_removal_date, String priority, String discdoc,
                          String contract, String installation, String disc_date,
                          String disc_reading, String disc_latitude, String disc_longitude,
                          String hp, String order_remarks,String applied_tariff, String meter_no2, String meter_make2, String meter_size2, String last_rdg2, String mr_note2) {

        // The receipt date is taken from the device clock in the default locale as dd-MM-yyyy,
        // e.g. "05-03-2024", unlike the dd/MM/yyyy HH:mm:ss stamps used elsewhere in this class.
        String orderDate = null;
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        orderDate = dateformat.format(new Date());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Columns not set here, such as the nearest meter and consumer numbers, the confirm date
        // and the SAP flags, stay null; view_flag and updateflag take their default of 0.
        values.put(COLUMN_ORDER_NUMBER, ord_no);
        values.put(COLUMN_ORDER_TYPE, order_type);
        values.put(COLUMN_ACTIVITY_TYPE, activity_type);
        values.put(COLUMN_PLANNER_GRP, planner_grp);
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_CONTACT_NO, contact_no);
        values.put(COLUMN_P_ADDRESS, p_address);
        values.put(COLUMN_C_ADDRESS, c_address);
        values.put(COLUMN_MRU, mru);
        values.put(COLUMN_SERVICE_NO, service_no);
        values.put(COLUMN_APPLICATION_NO, app_no);
        values.put(COLUMN_LEC_NAME, lec_name);
        values.put(COLUMN_LEC_NO, lec_no);
        values.put(COLUMN_NO_OF_METER_FOR_LIGHTING, no_of_meters_for_light);
        values.put(COLUMN_NO_OF_PREMISES, no_of_premises);
        values.put(COLUMN_NO_OF_METERS_FOR_POWER, meters_for_power);
        values.put(COLUMN_APPLIED_LOAD_IN_KW, applied_load);
        values.put(COLUMN_RATE_CATEGORY, rate_category);
        values.put(COLUMN_OVERDUE_AMOUNT, overdue_amount);
        values.put(COLUMN_PREVIOUS_READING, prev_reading);
        values.put(COLUMN_OLD_METER_NO, old_meter_no);
        values.put(COLUMN_OLD_METER_SIZE, old_meter_size);
        values.put(COLUMN_OLD_METER_MAKE, old_meter_make);
        values.put(COLUMN_HOLOGRAM_SEAL_NO, seal_no);
        values.put(COLUMN_DATE, column_date);
        values.put(COLUMN_CONTRACT_ACCOUNT, contract_account);
        values.put(COLUMN_COID, coid);
        values.put(COLUMN_METER_NO, meter_no);
        values.put(COLUMN_LASTPAYMENT_DATE, last_pay_date);
        values.put(COLUMN_LAST_PAYMENT_AMOUNT, last_pay_amt);
        values.put(COLUMN_LAST_PERIODIC_READING, last_periodic_read);
        values.put(COLUMN_OLD_METER_REMOVAL_DATE, old_meter_removal_date);
        values.put(COLUMN_ORDER_REC_DATE, orderDate);
        values.put(PRIORITY, priority);
        values.put(COLUMN_DISCDOC, discdoc);
        values.put(COLUMN_CONTRACT, contract);
        values.put(COLUMN_INSTALLATION, installation);
        values.put(COLUMN_DISC_DATE, disc_date);
        values.put(COLUMN_DISC_READING, disc_reading);
        values.put(COLUMN_DISC_LATITUDE, disc_latitude);
        values.put(COLUMN_DISC_LONGITUDE, disc_longitude);
        values.put(COLUMN_HP, hp);
        values.put(COLUMN_ORDER_REMARKS,order_remarks);
        values.put(COLUMN_APPLIED_TARIFF,applied_tariff);
        values.put(COLUMN_METER_NO2,meter_no2);
        values.put(COLUMN_METER_MAKE2,meter_make2);
        values.put(COLUMN_METER_SIZE2,meter_size2);
        values.put(COLUMN_LAST_RDG2,last_rdg2);
        values.put(COLUMN_MR_NOTE2,mr_note2);
        // With ON CONFLICT IGNORE on order_no, inserting an order that already exists leaves the
        // stored row as it was, flags included, so a repeated download does not refresh its data
        // or reset its updateflag.
        try {
            db.insert(INCR_TABLE_ORDERS, null, values);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        // Closing the helper's cached connection means the next getWritableDatabase call opens a
        // new one.
        db.close();
    }

    /**
     * Records the upload outcome on the order row: send flag, error flag and the message text.
     * Nothing is written when the order number is unknown, and the log line appears only when a
     * row changed. A send flag of "1" written here is what lets deleteOrderIfExists remove the
     * order later.
     */
    public void update_submitted_order_error(String order_no, String sap_send_flag, String sap_error_flag, String sap_zbapi_message)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_SAP_SEND_FLAG, sap_send_flag);
        newValues.put(COLUMN_SAP_ERROR_FLAG, sap_error_flag);
        newValues.put(COLUMN_SAP_ZBAPI_MESSAGE, sap_zbapi_message);

        String[] where_args = {order_no};

        long rows_updated = 0;

        try {
            // update returns the number of rows changed; with order_no unique this is 0 or 1.
            rows_updated = db.update(INCR_TABLE_ORDERS, newValues, COLUMN_ORDER_NUMBER + " = ?", where_args);
            if (rows_updated > 0)
                Log.i(TAG, String.format("Updated submitted order error of %s with ERROR MESSAGE = %s", order_no, sap_zbapi_message));
        }
        catch (Exception e) {
            Log.i("Error", e.toString());
        }

        db.close();
    }

    // all order details retrieving queries
    public List<IncRecovery> getAllOrders() {
        // Returns every order, worked or not, with the same field mapping as getDashOrders,
        // getAttendedOrdersList and getPendingOrdersList.
        List<IncRecovery> list = new ArrayList<>();
        // priority is a TEXT column, so the sort is by string: "10" comes before "2", and nulls
        // come first.
        String selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS +" ORDER BY priority";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Arguments are passed by position, so their order must follow the IncRecovery
                // constructor exactly; the same list appears in the three other order queries and
                // has to change with it.
                list.add(new IncRecovery(cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                        cursor.getString(cursor.getColumnIndex(PRIORITY)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_P_ADDRESS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_REC_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MRU)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_COID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LATITUDE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LONGITUDE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_SERVICE_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_SAP_SEND_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ERROR_FLAG)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ZBAPI_MESSAGE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DATE))
                ));

            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the cached connection stays open for the next call.
        cursor.close();

        return list;
    }

    /**
     * Returns the order only while its updateflag equals the given text, so passing "0" finds an
     * order that has not been worked yet and passing "1" one that has. order_no is unique, so the
     * loop runs at most once, and the result is null when nothing matches.
     */
    public OrderDataDetails getSpecificOrder(String iorder_no, String updateflag) {

        OrderDataDetails orderDataDetails = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(INCR_TABLE_ORDERS, null, COLUMN_ORDER_NUMBER + "=? AND " +
                COLUMN_UPDATE_FLAG + "=?", new String[]{iorder_no, updateflag}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // The arguments follow the OrderDataDetails constructor by position; adding a
                // column means changing both in the same order.
                orderDataDetails = new OrderDataDetails(
                        cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_P_ADDRESS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_C_ADDRESS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MRU)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_SERVICE_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATION_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LEC_NAME)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LEC_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NO_OF_METER_FOR_LIGHTING)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NO_OF_PREMISES)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NO_OF_METERS_FOR_POWER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_APPLIED_LOAD_IN_KW)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_RATE_CATEGORY)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PREVIOUS_READING)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_OLD_METER_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_OLD_METER_SIZE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_OLD_METER_MAKE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_HOLOGRAM_SEAL_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NEAREST_METER_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_NEAREST_CONSUMER_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CONTRACT_ACCOUNT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_COID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LASTPAYMENT_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LAST_PAYMENT_AMOUNT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LAST_PERIODIC_READING)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_OLD_METER_REMOVAL_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_REC_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CONFIRM_ORDER_DATE_TIME)),
                        cursor.getString(cursor.getColumnIndex(PRIORITY)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISCDOC)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CONTRACT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_INSTALLATION)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISC_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISC_READING)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_HP)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_REMARKS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_APPLIED_TARIFF)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_MAKE2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_METER_SIZE2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LAST_RDG2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MR_NOTE2)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LATITUDE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LONGITUDE))

                );

            } while (cursor.moveToNext());

        }
        cursor.close();

        // null signals that no order with this number and flag value exists.
        return orderDataDetails;

    }

    /**
     * Lists only orders whose updateflag is still 0. For planner group "RCV" they are sorted by
     * MRU and then by service number as described below; every other group is sorted by the date
     * column and then by priority in descending text order. planner_grp must not be null, because
     * equals is called on it.
     */
    public List<IncRecovery> getDashOrders(String planner_grp) {
        List<IncRecovery> list = new ArrayList<>();
        // For RCV the service number is split without regular expressions. Ten nested REPLACE
        // calls strip every digit, so the length of what remains counts the non-digits; the
        // service length minus that count gives the number of digits. For "123A" that is 4 - 1 =
        // 3, so the first key is CAST("123") = 123 and the second is the text from position 4,
        // "A". This puts "45B" (45) before "123A" (123). The split is exact only when all the
        // digits lead: "A12" counts 2 digits and yields "A1", cast to 0, and suffix "2". A null
        // service number makes the first key null, which sorts first.
        String selectQuery;

        // RCV orders are sorted by MRU, then by the numeric prefix and the non-numeric suffix of the service number
        if (planner_grp.equals("RCV"))
            selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS + " WHERE " + COLUMN_UPDATE_FLAG +
                    " = 0 ORDER BY " + COLUMN_MRU +", CAST(substr("+COLUMN_SERVICE_NO+",1," +
                    "length(" + COLUMN_SERVICE_NO+") - " +
                    "ifnull(" +
                    "length(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE (" + COLUMN_SERVICE_NO + ", '0', '')" +
                    ",'1', '')" +
                    ",'2', '')" +
                    ",'3', '')" +
                    ",'4', '')" +
                    ",'5', '')" +
                    ",'6', '')" +
                    ",'7', '')" +
                    ",'8', '')" +
                    ",'9', '')" +
                    "),0)" +
                    ") as decimal)," +
                    "coalesce(" +
                    "substr("+
                    COLUMN_SERVICE_NO + "," +
                    "1+length(" + COLUMN_SERVICE_NO + ") - " +
                    "ifnull(" +
                    "length(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE (" + COLUMN_SERVICE_NO + ", '0', '')" +
                    ",'1', '')" +
                    ",'2', '')" +
                    ",'3', '')" +
                    ",'4', '')" +
                    ",'5', '')" +
                    ",'6', '')" +
                    ",'7', '')" +
                    ",'8', '')" +
                    ",'9', '')" +
                    "),0))" +
                    ",'')";
        else
            selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS + " WHERE " + COLUMN_UPDATE_FLAG +
                    " = 0 ORDER BY " + COLUMN_DATE + ", " + PRIORITY + " DESC";
        // Both queries read the same columns, so the row mapping below does not depend on which
        // branch ran.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                    list.add(new IncRecovery(cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                            cursor.getString(cursor.getColumnIndex(PRIORITY)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_P_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_REC_DATE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_MRU)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_COID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LATITUDE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LONGITUDE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_SEND_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ERROR_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ZBAPI_MESSAGE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DATE))

                            )

                    );
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the orders whose number appears in the updated-orders table with sendflag '1', i.e.
     * orders whose captured data has been sent. An order deleted from the orders table drops out
     * even if its updated row remains.
     */
    public List<IncRecovery> getAttendedOrdersList() {
        List<IncRecovery> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS + " WHERE " + COLUMN_ORDER_NUMBER
                + " IN (Select " +
                COLUMN_ORDER_NUMBER + " FROM " + INCR_TABLE_UPDATED_ORDERS + " WHERE " +
                COLUMN_SEND_FLAG + "='" + SET_FLAG + "')";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // A failure while reading one row is logged and that row is skipped, so the loop
                // goes on with the rest.
                try {
                    list.add(new IncRecovery(cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                            cursor.getString(cursor.getColumnIndex(PRIORITY)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_P_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_REC_DATE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_MRU)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_COID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LATITUDE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LONGITUDE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_SEND_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ERROR_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ZBAPI_MESSAGE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DATE))));
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //Get list of updated orders already sent
    public List<IncRecoverySubmitted> getUpdatedOrdersList() {
        // Returns order number and save time for every updated-orders row with sendflag '1'. It
        // reads that table alone, so sent rows appear here even after their order has been deleted
        // from the orders table.
        List<IncRecoverySubmitted> submitted_list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + INCR_TABLE_UPDATED_ORDERS + " WHERE " +
                COLUMN_SEND_FLAG + " = '" + SET_FLAG + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    submitted_list.add(new IncRecoverySubmitted(
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_MOBILE_TRANSACTION_DATE)))
                    );
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        return submitted_list;
    }

    // pending (updated but not sent) order details
    public List<IncRecovery> getPendingOrdersList() {

        // Orders whose captured data is saved but not yet sent: the subquery picks updated-orders
        // rows with sendflag 0, and the outer query keeps only numbers that still exist in the
        // orders table.
        List<IncRecovery> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS + " WHERE " + COLUMN_ORDER_NUMBER
                + " IN (" +
                "SELECT " + COLUMN_ORDER_NUMBER + " FROM " + INCR_TABLE_UPDATED_ORDERS + " WHERE " + COLUMN_SEND_FLAG
                + "= 0" + ")";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(new IncRecovery(cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_METER_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                            cursor.getString(cursor.getColumnIndex(PRIORITY)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_P_ADDRESS)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_REC_DATE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_MRU)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_COID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LATITUDE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DISC_LONGITUDE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SERVICE_NO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_SEND_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ERROR_FLAG)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_SAP_ZBAPI_MESSAGE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DATE))


                    ));
                } while (cursor.moveToNext());

            }
        }
        cursor.close();
        return list;
    }

    /**
     * Saves the captured data of one order, stamped with the device time. Signature and photo are
     * Base64-encoded with Android's DEFAULT flag, which inserts line breaks, and the encoded bytes
     * are stored as a blob; a null or empty array stores "" instead. Because of ON CONFLICT
     * REPLACE a second save for the same order replaces the first row, send flag included. Returns
     * true only when the insert produced a row id.
     */
    public Boolean Add_Updated_Orders(String ordr_no, String order_type, String planner_grp,
                                      String column_details, byte[] column_signature,
                                      byte[] column_photo1, String send_flag, String activity_type) {

        Boolean result = false;

        try {

            // The stamp uses dd/MM/yyyy HH:mm:ss, the same form as update_confirmOrder, so the two
            // times can be compared as text of the same shape.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String mobile_date = dateformat.format(c.getTime());


            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ORDER_NUMBER, ordr_no);
            values.put(COLUMN_ORDER_TYPE, order_type);
            values.put(COLUMN_PLANNER_GRP, planner_grp);
            values.put(COLUMN_ACTIVITY_TYPE, activity_type);
            values.put(COLUMN_DETAILS, column_details);
            values.put(COLUMN_MOBILE_TRANSACTION_DATE, mobile_date);
            // store an empty value when no signature is provided
            if (column_signature != null && column_signature.length > 0)
                values.put(COLUMN_SIGNATURE, Base64.encode(column_signature, Base64.DEFAULT));
            else
                values.put(COLUMN_SIGNATURE, "");
            // store an empty value when no photo is provided
            if (column_photo1 != null && column_photo1.length > 0)
                values.put(COLUMN_PHOTO1, Base64.encode(column_photo1, Base64.DEFAULT));
            else
                values.put(COLUMN_PHOTO1, "");
            // The caller chooses the initial send flag; saving with UNSET_FLAG is what makes the
            // row appear in getSendOrderList and getPendingOrdersList.
            values.put(COLUMN_SEND_FLAG, send_flag);


            try {
                long id = db.insert(INCR_TABLE_UPDATED_ORDERS, null, values);

                // Row ids start at 1 and insert returns -1 on failure, so id > 0 means the row was
                // stored.
                if (id > 0) {
                    Log.i("inserted", ordr_no + "inserted");
                    result = true;
                }
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
            // Closes the shared connection after the write; the outer catch turns any earlier
            // failure, such as the database failing to open, into a false result.
            db.close();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns the captured details text of the order, or "" when the order has no saved row.
     * order_no is unique in this table, so at most one row is read.
     */
    public String getUpdatedOrderData(String order_no) {
        String selectQuery = "SELECT * FROM " + INCR_TABLE_UPDATED_ORDERS + " WHERE " +
                COLUMN_ORDER_NUMBER + " = ?";

        String orderDetails = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderDetails = cursor.getString(cursor.getColumnIndex(COLUMN_DETAILS));
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        return orderDetails;
    }

    /**
     * Returns the stored signature and photo under their column names. The bytes are the Base64
     * text written by Add_Updated_Orders, not raw image data, so a caller must decode them first.
     * The map is empty when the order has no saved row.
     */
    public HashMap<String, byte[]> getUpdatedOrderSignAndPhoto(String order_no) {
        HashMap<String, byte[]> mapSignatureAndPhoto = new HashMap<>();

        String selectQuery = "SELECT " + COLUMN_SIGNATURE + ", " + COLUMN_PHOTO1 + " FROM " +
                INCR_TABLE_UPDATED_ORDERS + " WHERE " + COLUMN_ORDER_NUMBER + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});
        if (cursor.moveToFirst()) {
            do {
                try {

                    // When the column holds the empty string written for a missing signature,
                    // getBlob returns the bytes of that text, an empty array.
                    byte[] signature = cursor.getBlob(cursor.getColumnIndex(COLUMN_SIGNATURE));
                    mapSignatureAndPhoto.put(COLUMN_SIGNATURE, signature);

                    byte[] photo = cursor.getBlob(cursor.getColumnIndex(COLUMN_PHOTO1));
                    mapSignatureAndPhoto.put(COLUMN_PHOTO1, photo);

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mapSignatureAndPhoto;
    }

    /**
     * Builds the upload batch: one map per updated-orders row whose sendflag is 0, keyed by column
     * name. The signature and photo blobs hold Base64 text, so they are turned back into Strings
     * here, and the caller gets text ready to send.
     */
    public ArrayList<HashMap<String, String>> getSendOrderList() {

        ArrayList<HashMap<String, String>> orderlist = new ArrayList<HashMap<String, String>>();
        // UNSET_FLAG is concatenated without quotes, giving "sendflag = 0"; the column's TEXT
        // affinity still makes it match the stored "0".
        String selectQuery = "SELECT * FROM " + INCR_TABLE_UPDATED_ORDERS + " WHERE " +
                COLUMN_SEND_FLAG + " = " + UNSET_FLAG;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(COLUMN_ORDER_NUMBER, cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)));
                map.put(COLUMN_PLANNER_GRP, cursor.getString(cursor.getColumnIndex(COLUMN_PLANNER_GRP)));
                map.put(COLUMN_ORDER_TYPE, cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_TYPE)));
                map.put(COLUMN_ACTIVITY_TYPE, cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_TYPE)));
                map.put(COLUMN_DETAILS, cursor.getString(cursor.getColumnIndex(COLUMN_DETAILS)));
                map.put(COLUMN_MOBILE_TRANSACTION_DATE, cursor.getString(cursor.getColumnIndex(COLUMN_MOBILE_TRANSACTION_DATE)));

                try {
                    byte[] b = cursor.getBlob(cursor.getColumnIndex(COLUMN_SIGNATURE));
                    // The String(byte[], String) constructor declares
                    // UnsupportedEncodingException, hence the catch; UTF-8 is supported on every
                    // Java platform, so in practice the decoded Base64 text is always stored.
                    String str1 = new String(b, "UTF-8");
                    map.put(COLUMN_SIGNATURE, str1);
                } catch (UnsupportedEncodingException e) {
                    map.put(COLUMN_SIGNATURE, "");
                }
                try {
                    byte[] b = cursor.getBlob(cursor.getColumnIndex(COLUMN_PHOTO1));
                    String str1 = new String(b, "UTF-8");
                    map.put(COLUMN_PHOTO1, str1);
                } catch (UnsupportedEncodingException e) {
                    map.put(COLUMN_PHOTO1, "");
                }
                orderlist.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return orderlist;
    }

    /**
     * Joins every sub-order of the order into one string: nineteen fields per row separated by
     * commas, in the fixed order below, with rows separated by "^". Two sub-orders give
     * "ca1,ord,...,flag1^ca2,ord,...,flag2", and an order without sub-orders gives "". Null
     * columns become empty fields, so each row always has nineteen positions.
     */
    public String getSubOrderData(String orderNumber){

        String selectQuery = "SELECT * FROM " + INC_SUB_ORDER_DETAILS + " WHERE " + SUB_ORDER_NO + " = ?";
        String orderDetails = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderNumber)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    // The separator goes in front of every row except the first, so the string
                    // neither starts nor ends with "^".
                    if(orderDetails.length() > 0)
                        orderDetails += "^";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_CA_NUMBER))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_ORDER_NO))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_CUSTOMER_CONTACT))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_METER_NO))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_METER_MAKE))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_METER_READING))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_METER_SIZE))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_TERMINAL_COVER))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_MCB))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_PURPOSE_OF_SUPPLY))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_REASON_FOR_METER_REMOVAL))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_REASON_FOR_PENDING))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_INSTALLATION_TYPE))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_APP_ORDER_REMARKS))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_PURPOSE_OF_INSTALLATION))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_NEAREST_METER_NO))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_ACK_BY))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_READING_AT_REMOVAL))) + ",";
                    orderDetails += getNotNull(cursor.getString(cursor.getColumnIndex(SUB_FLAG_METER_REMOVED)));
                } catch (Exception e) {
                    // If a row fails to read, the text is cut back to the last "^", dropping that
                    // row's partial fields together with the separator added for it.
                    if(orderDetails.contains("^"))
                        orderDetails = orderDetails.substring(0, orderDetails.lastIndexOf("^"));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return orderDetails;
    }

    /**
     * Returns the confirm timestamp, or "" when the order is missing or has no stamp. A null
     * column throws on trim and the catch turns that into "", and a blank value is ignored as
     * well.
     */
    public String getOrderConfirmDate(String order_no){

        String selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS + " WHERE " + COLUMN_ORDER_NUMBER + " = ?";
        String orderConfirmDate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    String ocDate = cursor.getString(cursor.getColumnIndex(COLUMN_CONFIRM_ORDER_DATE_TIME));
                    if(ocDate.trim().length() > 0)
                        orderConfirmDate = ocDate;
                } catch (Exception e) {
                    orderConfirmDate = "";
                }
            } while (cursor.moveToNext());
        }
        return orderConfirmDate;
    }

    /**
     * Returns every order number, each in single quotes and joined by commas, e.g. "'A1','B2'". An
     * empty table gives "0" instead of an empty string.
     */
    public String getAllOrdersNumbers()
    {
        String order_numbers = "0";
        String selectQuery = "SELECT "+ COLUMN_ORDER_NUMBER +" FROM " + INCR_TABLE_ORDERS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            order_numbers = "";
            do {
                if(!order_numbers.equals(""))
                    order_numbers += ",";
                order_numbers += "'" + cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)) + "'";
            } while (cursor.moveToNext());
        }
        cursor.close();
        return order_numbers;
    }

    /**
     * Same format as getAllOrdersNumbers, limited to orders that have an updated row with sendflag
     * 0, the same set as getPendingOrdersList; "0" when there are none.
     */
    public String getPendingOrdersNumbers()
    {
        String order_numbers = "0";
        String selectQuery = "SELECT " + COLUMN_ORDER_NUMBER + " FROM " + INCR_TABLE_ORDERS +" WHERE " + COLUMN_ORDER_NUMBER
                + " IN (" +
                "SELECT " + COLUMN_ORDER_NUMBER + " FROM " + INCR_TABLE_UPDATED_ORDERS + " WHERE " + COLUMN_SEND_FLAG
                + "= 0" + ")";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            order_numbers = "";
            do {
                if(!order_numbers.equals(""))
                    order_numbers += ",";
                order_numbers += "'" + cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_NUMBER)) + "'";
            } while (cursor.moveToNext());
        }
        return order_numbers;
    }

    /**
     * Deletes the order only if it exists with sap_send_flag "1", i.e. after
     * update_submitted_order_error has recorded a send flag of "1" for it. The delete removes the
     * order, its sub-orders and its updated row. Returns false when no such order exists.
     */
    public boolean deleteOrderIfExists(String order_no) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean isDeleted = false;

        Cursor cursor = db.query(INCR_TABLE_ORDERS, new String[] {COLUMN_ORDER_NUMBER}, COLUMN_ORDER_NUMBER +
                        "=? AND " + COLUMN_SAP_SEND_FLAG + "=?",
                new String[]{order_no, "1"}, null, null, null);

        // The break makes this loop act as a single check: deleteOrder runs at most once, and only
        // when the query found a row.
        while (cursor.moveToNext())
        {
            isDeleted = deleteOrder(order_no, true);
            break;
        }
        cursor.close();

        return isDeleted;
    }

    /**
     * Removes the order row and all its sub-orders. The updated-orders row goes too only when
     * forSubmittedScreen is true, so with false any saved but unsent data stays queued for upload.
     * The result reflects the orders table alone: if only sub-order or updated rows existed, they
     * are deleted yet false is returned.
     */
    public Boolean deleteOrder(String order_no, boolean forSubmittedScreen) {
        Boolean success = false;

        SQLiteDatabase db = this.getWritableDatabase();
        String[] where_args = {order_no};

        long rows_deleted = db.delete(INCR_TABLE_ORDERS, COLUMN_ORDER_NUMBER + "=?", where_args);
        // deleting sub orders
        db.delete(INC_SUB_ORDER_DETAILS, SUB_ORDER_NO + "=?", where_args);
        // if delete from submitted screen, delete from update order table
        if (forSubmittedScreen)
            db.delete(INCR_TABLE_UPDATED_ORDERS, COLUMN_ORDER_NUMBER + "=?", where_args);

        if (rows_deleted > 0)
        {
            Log.e("Delete", order_no);
            success = true;
        }
        return success;
    }

     /**
      * Removes only the saved captured data of the order; the order row and its sub-orders remain.
      * Returns true when a row was deleted.
      */
     public Boolean deleteUpdatedOrder(String order_no) {

        SQLiteDatabase db = this.getWritableDatabase();
        String[] where_args = {order_no};

         long rows_deleted = db.delete(INCR_TABLE_UPDATED_ORDERS, COLUMN_ORDER_NUMBER + "=?", where_args);

        return rows_deleted > 0;
    }

    /**
     * Returns the sub-orders of an order, each combined with five fields read from the parent
     * order row. The parent must exist: without a row in the orders table the list is empty even
     * when sub-orders are stored.
     */
    public List<SubOrderData> getSubOrdersOf(String parentOrderNumber) {

        List<SubOrderData> list = new ArrayList<>();


        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + INCR_TABLE_ORDERS + " WHERE " + COLUMN_ORDER_NUMBER + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] {parentOrderNumber});

        if (cursor.moveToFirst()) {
            selectQuery = "SELECT * FROM " + INC_SUB_ORDER_DETAILS + " WHERE " + SUB_ORDER_NO + " = ?";
            // The parent cursor stays on its first row while this cursor walks the sub-orders, so
            // every item gets the same parent values.
            Cursor subCursor = db.rawQuery(selectQuery, new String[] {parentOrderNumber});

            if (subCursor.moveToFirst()) {
                do {
                    try {
                        // parent order fields come from the orders table, the rest from the sub order row
                        list.add(new SubOrderData(
                                subCursor.getString(subCursor.getColumnIndex(SUB_ORDER_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_ORDER_TYPE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_APP_ORDER_REMARKS)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_CA_NUMBER)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_APPLICATION_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_CANCELLATION_REASON)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_NAME)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_ADDRESS)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_CO_ID)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_CONTRACT)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_ACTIVITY_TYPE)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_NO_OF_METER_FOR_LIGHTING)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_NO_OF_METERS_FOR_POWER)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_APPLIED_LOAD_IN_KW)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_NEAREST_METER_NO)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_NEAREST_CONSUMER_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_CUSTOMER_CONTACT)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_EXISTING_METER_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_INSTALLATION)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_INSTALLATION_TYPE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_LAST_PAYMENT_DONE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_LAST_PAYMENT_DONE_DATE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_OLD_METER)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_OLD_METER_MAKE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_OLD_METER_SIZE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_METER_MAKE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_METER_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_METER_READING)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_METER_SIZE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_MOVE_IN_DATE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_MOVE_OUT_DATE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_MRU)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_OVERDUE_AMOUNT)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_PREMISES)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_PURPOSE_OF_SUPPLY)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_RATE_CATEGORY)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_REASON_FOR_METER_REMOVAL)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_REASON_FOR_PENDING)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_SAP_SUB_EXECUTION)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_SERVICE_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_SIGNATURE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_MCB)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_TERMINAL_COVER)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_TYPE_OF_PREMISE_)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_VOLTAGE_LEVEL)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_ZBAPI_MESSAGE)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_PURPOSE_OF_INSTALLATION)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_NEAREST_METER_NO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_READING_AT_REMOVAL)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_ACK_BY)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_FLAG_SUBMIT)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_PHOTO)),
                                subCursor.getString(subCursor.getColumnIndex(SUB_FLAG_METER_REMOVED))
                                )
                        );
                    } catch (Exception e) {
                        // A row that cannot be read is skipped without logging; the remaining
                        // sub-orders are still returned.
                        e.getMessage();
                    }
                } while (subCursor.moveToNext());
            }
            subCursor.close();
        }
        cursor.close();
        return list;
    }

    /**
     * Sets one column, named by the caller, to the given value on every sub-order row with this CA
     * number. If the same CA number appears under several parents, all of those rows change.
     * column must be a column of sub_orders_details, such as one of the SUB_ constants.
     */
    public void update_sub_order(String column, String value, String ca_number){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(column, value);

        if (db.update(INC_SUB_ORDER_DETAILS, newValues, SUB_CA_NUMBER + " =?", new String[]{ca_number}) > 0)
            Log.i("updated", "view flag of order number" + ca_number);
        else
            Log.i("not updated", "view flag of order number" + ca_number);
    }

    /**
     * "ALL", in any letter case, clears each table in tableList by calling this method again per
     * table, so only the lookup tables are emptied. Any other name empties just that table.
     * Errors, such as an unknown table name, are printed and not thrown, so the caller is not told
     * of a failure.
     */
    public void truncateTable(String tableName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (tableName.equalsIgnoreCase("ALL")) {
                for (String table : tableList)
                    truncateTable(table);
            } else {
                // The where clause "1" matches every row, and delete returns how many were
                // removed, which feeds the log line below.
                int i = db.delete(tableName, "1", null);
                Log.i(getClass().getSimpleName(), tableName + (i > 0 ? "" : " not") + " truncated");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the order's remarks and returns true when a row changed, false when the order
     * does not exist or the update threw.
     */
    public boolean updateOrderRemarks(String ORDER_NUMBER, String ORDER_REMARKS)
    {
        int rows_updated = 0;

        try {
            SQLiteDatabase db = getWritableDatabase();
            String[] where_args = {ORDER_NUMBER};

            ContentValues values = new ContentValues();
            values.put(COLUMN_ORDER_REMARKS, ORDER_REMARKS);

            rows_updated = db.update(INCR_TABLE_ORDERS, values, COLUMN_ORDER_NUMBER + " = ?", where_args);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return rows_updated > 0;
    }

    /**
     * Turns null into "" so that getSubOrderData writes an empty field instead of the text "null"
     * that string concatenation would produce.
     */
    private String getNotNull(String value)
    {
        String notNull = value;
        if(value == null)
            notNull = "";

        return notNull;
    }
}
