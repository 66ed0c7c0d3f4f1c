package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Owns the on-device schema. onUpgrade drops and recreates every table it knows, so an upgrade
 * always starts from empty tables whatever oldVersion and newVersion are.
 */
public class DbHelperLtp extends SQLiteOpenHelper
{
	//------------------------------------------tables-------------------------------------------
	public static String STR_TABLE_JOB_STATUS 		   		= "Gateway_Tbl_Job_Status";
	public static String STR_TABLE_COMMUNICATION_STATUS     = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
	public static String STR_TABLE_CANCELLATION_REASON    	= "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
	public static String STR_TABLE_SUBMIT    				= "GATEWAY_TBL_SUBMIT";
	public static String STR_TABLE_GATEWAY_NO 			   	= "GATEWAY_TBL_GATEWAY_NO";
	
	String CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS		= "CREATE TABLE OrderDetailsINCRAndAssignedMeters("

			+"order_assigned_meters_id INTEGER PRIMARY KEY AUTOINCREMENT, "

			+"order_assigned_meters_date_time TEXT, "
			+"order_assigned_meters_flag_status BOOLEAN)";

	String CREATE_TABLE_FACEAUTH = "CREATE TABLE face_auth("
			+ "payroll_no"
			+ " TEXT,"
			+ "name"
			+ " TEXT,"
			+ "face_image"
			+ " TEXT," + "save_date_time" + " TEXT )";

	
		 /**
		  * Unlike the other master tables, uniqueness here is on data, not id. Two rows with the
		  * same id but different data are both kept.
		  */
		 String CREATE_TABLE_LTP2_MF = "CREATE TABLE LTP2_MF("
			+ "id"
			+ " TEXT,"
			+ "data"
			+ " TEXT,"
			+ "UNIQUE  (data)"
			+ " ON CONFLICT IGNORE )";
	
		 /**
		  * With ON CONFLICT IGNORE, inserting an id that already exists is silently skipped. The
		  * first row stays, and a later value for the same id never replaces it.
		  */
		 String CREATE_RCV_MASTER_REASON_PENDING = "CREATE TABLE RCV_MASTER_REASON_PENDING("
			+ "id"
			+ " TEXT,"
			+ "data"
			+ " TEXT,"
			+ "activity_type"
			+ " TEXT,"
			+ "activity_code"
			+ " TEXT,"
			+ "flag_date_visible"
			+ " TEXT,"
			+ "max_no_of_days"
			+ " TEXT,"
			+ "UNIQUE  (id)"
			+ " ON CONFLICT IGNORE )";
	
		 String CREATE_INC_MASTER_SITE_STATUS = "CREATE TABLE LTP2_MASTER_SITE_STATUS("
			+ "id"
			+ " TEXT,"
			+ "data"
			+ " TEXT,"
			+ "UNIQUE  (id)"
			+ " ON CONFLICT IGNORE )";
			
		 String CREATE_INC_MASTER_INDUSTRY_TYPE = "CREATE TABLE LTP2_MASTER_INDUSTRY_TYPE("
			+ "id"
			+ " TEXT,"
			+ "data"
			+ " TEXT,"
			+ "UNIQUE  (id)"
			+ " ON CONFLICT IGNORE )";
	
	
	/**
	 * Every CREATE below has no IF NOT EXISTS, so each table must be dropped before it is created.
	 * Otherwise the upgrade fails on an existing table.
	 */
	@Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	 {
		 
	 
	 	//----------------------------------------------------------drop tables--------------------
	 	db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_JOB_STATUS);
	 	db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_COMMUNICATION_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_CANCELLATION_REASON);
		db.execSQL("DROP TABLE IF EXISTS face_auth");
		db.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_GATEWAY_NO);
		db.execSQL("DROP TABLE IF EXISTS "+ STR_TABLE_SUBMIT);
		db.execSQL("DROP TABLE IF EXISTS LTP2_MATERIAL_GET_LIST");
		db.execSQL("DROP TABLE IF EXISTS LTP2_MF");
		db.execSQL("DROP TABLE IF EXISTS OrderDetailsINCRAndAssignedMeters");
		// Runs after the drop above, so this always builds a fresh, empty table.
		db.execSQL(CREATE_TABLE_ORDERS_AND_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_GATEWAY);
	 	db.execSQL("CREATE TABLE " + STR_TABLE_JOB_STATUS+" (id INTEGER PRIMARY KEY, job_status TEXT)");
	 	db.execSQL("CREATE TABLE " + STR_TABLE_COMMUNICATION_STATUS+" (id INTEGER PRIMARY KEY, communication_status TEXT)");
		db.execSQL("CREATE TABLE " + STR_TABLE_CANCELLATION_REASON+" (id INTEGER PRIMARY KEY, cancellation_reason TEXT)");
		db.execSQL("CREATE TABLE "+ STR_TABLE_SUBMIT+"" +
				" (id INTEGER PRIMARY KEY AUTOINCREMENT, order_no TEXT, address TEXT, zone TEXT, " +
				"location TEXT, job_status TEXT, gateway_no TEXT, cancellation_reason TEXT, communication_status TEXT, photo TEXT," +
				" site_address TEXT, " + "address_one TEXT, " + "address_two TEXT, " + "address_three TEXT)");
		
		db.execSQL("DROP TABLE IF EXISTS OrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS ASSIGNED_METERS");
		db.execSQL("DROP TABLE IF EXISTS UpdateOrderDetailsINCR");
		db.execSQL("DROP TABLE IF EXISTS RCV_MASTER_REASON_PENDING");
		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_SITE_STATUS");
		db.execSQL("DROP TABLE IF EXISTS LTP2_MASTER_INDUSTRY_TYPE");
		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL(CREATE_TABLE_ORDERS);
		db.execSQL(CREATE_RCV_MASTER_REASON_PENDING);
		db.execSQL(CREATE_TABLE_FACEAUTH);
		db.execSQL(CREATE_TABLE_LTP2_MF);
		db.execSQL("DROP TABLE IF EXISTS sub_orders_details");
		// Listed column numbers only count columns. Inserts go by column name, so the order
		// matters to nobody but a reader.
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

		// ASSIGNED_METERS was already created above. The drop just before the next create keeps
		// that second create from failing on an existing table.
		db.execSQL(CREATE_TABLE_UPDATE_ORDERS);
		db.execSQL("DROP TABLE IF EXISTS ASSIGNED_METERS");
		db.execSQL(CREATE_TABLE_ASSIGNED_METERS);
		db.execSQL("DROP TABLE IF EXISTS ASSIGNED_SEALS");
		// A seal_no that is already stored is skipped on insert, so its is_used and rejection
		// fields are not reset by a repeated download.
		db.execSQL("CREATE TABLE ASSIGNED_SEALS(seal_no TEXT,"
				+ "material_code TEXT," + "transaction_date TEXT,"
				+ "is_used INTEGER," +

				"is_rejected INTEGER DEFAULT 0," +

				"rejection_reason TEXT," +

				"rejection_ack INTEGER DEFAULT 0," +

				"status TEXT," + "UNIQUE  (seal_no) "
				+ "ON CONFLICT IGNORE )");

		db.execSQL("DROP TABLE IF EXISTS LTP2_MATERIAL_GET_LIST");
		// Same skip-on-duplicate rule as ASSIGNED_SEALS, keyed on meter_no.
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
		// p_id is the only extra column here. Among the tables shown, this is the one table that
		// accepts the p_id value from addMasterData.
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
	 * Sets view_flag to "1" on every row whose order_no matches. When no row matches, this only
	 * logs and the caller is not told.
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
	 * Stamps the current time as "dd/MM/yyyy HH:mm:ss": day and month two digits, four-digit year,
	 * 24-hour clock, in the device's default locale and time zone.
	 */
	public String update_confirmOrder(String ord_no)
	{
		Calendar cal = Calendar.getInstance();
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
			// Null tells the caller no row had this order_no, so nothing was stored.
			confirm_order_date_time = null;
		 }
		return confirm_order_date_time;
		
	}

	
	
	/**
	 * Same timestamp format as update_confirmOrder. Returns the stored text, or null when no row
	 * matched.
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
	 * Returns true when at least one row got updateflag "1".
	 */
	public Boolean update_flag_order(String ord_no)
	{
		Boolean flag=false;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values= new ContentValues();
		
		values.put("updateflag","1");
		 // String.valueOf turns a null ord_no into the text "null". The update then matches only
		 // an order literally numbered "null" instead of failing on a null bind value.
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
	 * Marks an UpdateOrderDetailsINCR row as sent. This writes to a different table than
	 * update_flag_order.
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
	 * Inserts one master row into TABLE_NAME. id and data are always put, even when null. Each
	 * optional value is added only when it is non-null, non-empty and not the literal "anyType{}",
	 * so such values leave the column NULL.
	 */
	public void addMasterData(String TABLE_NAME, String ID, String DATA, String P_ID, String ORDER_TYPE, String ACTIVITY_TYPE, String ACTIVITY_CODE, String FLAG_DATE_VISIBLE, String MAX_NO_OF_DAYS) {
	    
		SQLiteDatabase db		= this.getWritableDatabase();
	    
		ContentValues values 	= new ContentValues();
	    
	    values.put("id",ID);
	    values.put("data", DATA);
	    
	    // Only send a value the target table has a column for. Among the tables shown, p_id exists
	    // only in LTP2_MASTER_CONNECTION_SUBPURPOSE, activity_code, flag_date_visible and
	    // max_no_of_days only in RCV_MASTER_REASON_PENDING, and order_type only in the tables that
	    // declare it. An unknown column makes the row fail.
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
	    
	    // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing. A
	    // duplicate id is dropped by the table's ON CONFLICT IGNORE rule, so re-sending a master
	    // list keeps the existing rows.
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
	 * Adds one sub-order row. sub_orders_details has no unique key, so calling this twice with the
	 * same values stores two rows. Columns not set here stay NULL, except sub_flag_submit, which
	 * takes its default 0.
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
		// The parameter order differs from the column order. A caller passing values by position
		// must follow this signature, not the table layout.
		values.put("sub_srno", SRNO);
		try {
			// Inserting Row
			db.insert("sub_orders_details", null, values);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}
	
}
