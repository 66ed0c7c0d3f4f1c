package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds the local SQLite tables for orders, sub-orders, assigned meters, seals and materials, plus
 * the id/data master lists that are filled from the server.
 */
public class DbhelperINCR extends SQLiteOpenHelper {
	/**
	 * These names are used by both the drops and the creates in onUpgrade, so changing one leaves
	 * the table under the old name in place on upgraded devices.
	 */
	public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
	public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
	public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
	public static String STR_TABLE_GATEWAY_NO = "GATEWAY_TBL_GATEWAY_NO";
	public static String STR_TABLE_SUBMIT = "GATEWAY_TBL_SUBMIT";
	public static String STR_TABLE_WS_METER="tbl_ws_meter";
	
	String CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS = "CREATE TABLE OrderDetailsINCRAndAssignedMeters(order_assigned_meters_id INTEGER PRIMARY KEY AUTOINCREMENT, order_assigned_meters_date_time TEXT, order_assigned_meters_flag_status BOOLEAN)";

	/**
	 * face_auth has no unique key, so each save adds a row even for the same payroll_no.
	 */
	String CREATE_TABLE_FACEAUTH = "CREATE TABLE face_auth(payroll_no TEXT,name TEXT,face_image TEXT,save_date_time TEXT )";

	/**
	 * UNIQUE on id with ON CONFLICT IGNORE means a second insert with an existing id is skipped
	 * without an error and the first row's text stays, so re-syncing cannot change a master entry
	 * until the table is recreated.
	 */
	String CREATE_RCV_MASTER_REASON_PENDING = "CREATE TABLE "
			+ "RCV_MASTER_REASON_PENDING" + "(" + "id" + " TEXT," + "data"
			+ " TEXT," + "activity_type" + " TEXT," + "activity_code"
			+ " TEXT," + "flag_date_visible" + " TEXT,"
			+ "max_no_of_days" + " TEXT," + "UNIQUE  (" + "id"
			+ ") ON CONFLICT IGNORE" + " )";

	String CREATE_INC_MASTER_SITE_STATUS = "CREATE TABLE "
			+ "INC_MASTER_SITE_STATUS" + "(" + "id" + " TEXT," + "data"
			+ " TEXT," + "UNIQUE  (" + "id" + ") ON CONFLICT IGNORE" + " )";

	String CREATE_INC_MASTER_INDUSTRY_TYPE = "CREATE TABLE "
			+ "INC_MASTER_INDUSTRY_TYPE" + "(" + "id" + " TEXT," + "data"
			+ " TEXT," + "UNIQUE  (" + "id" + ") ON CONFLICT IGNORE" + " )";

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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

		db.execSQL("DROP TABLE IF EXISTS " + "OrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_METERS");
		db.execSQL("DROP TABLE IF EXISTS " + "UpdateOrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS " + "RCV_MASTER_REASON_PENDING");
		// These drops must run before the creates further down, because CREATE TABLE here has no
		// IF NOT EXISTS and would throw if the table were still present.
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_SITE_STATUS");
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_INDUSTRY_TYPE");

		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_ORDERS);
		db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
		db.execSQL(CREATE_TABLE_FACEAUTH);

		db.execSQL("DROP TABLE IF EXISTS " + "sub_orders_details");
		// UNIQUE on sub_premises with IGNORE keeps only the first sub-order per premise, even when
		// a later one has a different sub_order_no; both submit flags start as the text "0".
		db.execSQL("CREATE TABLE sub_orders_details(sub_order_no TEXT,sub_srno TEXT,sub_application_no TEXT,sub_activity_type TEXT,sub_order_type TEXT,sub_name TEXT,sub_address TEXT,sub_customer_contact TEXT,sub_ca_number TEXT,sub_overdue_amount TEXT,sub_rate_category TEXT,sub_voltage_level TEXT,sub_service_no TEXT,sub_coid TEXT,sub_old_meter TEXT,sub_old_meter_make TEXT,sub_old_meter_size TEXT,sub_meter_no TEXT,sub_meter_make TEXT,sub_meter_reading TEXT,sub_meter_size TEXT,sub_contract TEXT,sub_premises TEXT,sub_purpose_of_supply TEXT,sub_mru TEXT,sub_mcb TEXT,sub_house_number TEXT,sub_bill_class TEXT,sub_load_hp TEXT,sub_load_kw TEXT,sub_terminal_cover TEXT,sub_type_of_premises TEXT,sub_meter_removal TEXT,sub_reason_for_pending TEXT,sub_installation TEXT,sub_installation_type TEXT,sub_existing_meter_no TEXT,sub_last_payment_done TEXT,sub_last_payment_done_date TEXT,sub_move_in_date TEXT,sub_move_out_date TEXT,sub_order_remarks TEXT,sub_cancellation_reason TEXT,sub_signature TEXT,sub_photo TEXT,sub_sub_sap_execution TEXT,sub_zbapi_message TEXT,sub_purpose_of_installation TEXT,sub_reading_at_removal TEXT,sub_nearest_meter_no TEXT,sub_ack_by TEXT,sub_flag_meter_removed TEXT,sub_flag_submit TEXT  NOT NULL DEFAULT 0,sub_server_submit TEXT  NOT NULL DEFAULT 0,UNIQUE  (sub_premises) ON CONFLICT IGNORE )");
		
		db.execSQL(CREATE_TABLE_UPDATE_ORDERS);
		db.execSQL(CREATE_TABLE_History_ORDERS);
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_METERS");
		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_SEALS");
		// is_rejected and rejection_ack default to 0 when not given; a repeated seal_no is
		// ignored, keeping the first row's state.
		db.execSQL("CREATE TABLE ASSIGNED_SEALS(seal_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,UNIQUE  (seal_no) ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS " + "ASSIGNED_MATERIALS");
		// Same layout as ASSIGNED_SEALS plus type, keyed on meter_no; a repeated meter number
		// keeps the first row.
		db.execSQL("CREATE TABLE ASSIGNED_MATERIALS(meter_no TEXT,material_code TEXT,transaction_date TEXT,is_used INTEGER,is_rejected INTEGER DEFAULT 0,rejection_reason TEXT,rejection_ack INTEGER DEFAULT 0,status TEXT,type TEXT,UNIQUE  (meter_no) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_PURPOSE_OF_INSTL");
		db.execSQL("CREATE TABLE INC_MASTER_PURPOSE_OF_INSTL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_STRUCTURE_TYPE");
		db.execSQL("CREATE TABLE INC_MASTER_STRUCTURE_TYPE(id TEXT,data TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
		db.execSQL("DROP TABLE IF EXISTS " + "INC_MASTER_REASON_MTR_REMOVAL");
		db.execSQL("CREATE TABLE INC_MASTER_REASON_MTR_REMOVAL(id TEXT,data TEXT,order_type TEXT,activity_type TEXT,UNIQUE  (id) ON CONFLICT IGNORE )");
		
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
		Calendar c = Calendar.getInstance();
		// The text uses the device's default locale and time zone, and puts the day first, so
		// sorting these strings as text does not give time order.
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
			// Returning null tells the caller no order row had this order_no, so the time was not
			// stored.
			date = null;
		}

		return date;
	}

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
		// Null means no order row matched; the time is formatted before the update, so it is the
		// moment of the call, not of the write.
		if (i > 0) 
			return date;
		else
			return null;
		
}

	// updating the value of update flag when order is updated
	public Boolean update_flag_order(String ord_no) {
		// True only when at least one OrderDetailsINCR row with this order_no was changed.
		Boolean b = false;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("updateflag", "1");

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
		Boolean b = false;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("sendflag", "1");

		// This marks the row in UpdateOrderDetailsINCR, not OrderDetailsINCR, so an order that was
		// never copied there gives false.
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
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", ID);
		values.put("data", DATA);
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
		try {
			// SQLiteDatabase.insert reports SQL errors by returning -1 rather than throwing, so
			// the catch below does not see a rejected row, and a duplicate id is ignored by the
			// table itself.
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
			// A second call for an already stored premise is ignored by the table, so the values
			// passed here do not replace the stored ones; every sub_ column not put here stays
			// null.
			db.insert("sub_orders_details", null, values);

		} catch (Exception E) {
			Log.i("Error", E.toString());
		}
	}
	
}
