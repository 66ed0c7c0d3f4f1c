/*
 * Keeps field orders in a local SQLite database with two tables. The first holds each order as
 * received, with one row per order number. The second holds the work recorded against an order,
 * also one row per order number. Orders are inserted, then flagged as viewed and as attended
 * through flag columns in the first table. Each work row carries a send flag that starts at the
 * value the caller passes and is set to "1" once sent. The read methods select rows by these
 * flags, and the two delete methods remove rows by lists of order numbers.
 */
package com.peltavel.easegis.inc.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.inc.model.OrderID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file lazily through getWritableDatabase. onCreate runs when the file
 * does not exist yet, and onUpgrade runs when the stored version is lower than DATABASE_VERSION.
 */
public class DBHelperINC extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade drop and rebuild both tables on devices that hold an
	 * older file, so every stored row is lost.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "ordersDB.db";
	/**
	 * Holds orders as received, together with their view and update flags.
	 */
	private static final String TABLE_ORDERS = "ordersNew";
	/**
	 * Holds one work record per order, together with its send flag.
	 */
	private static final String TABLE_UPADTED_ORDERS = "Updateorders";

	private static final String COLUMN_ORDER_NUMBER = "orderno";
	private static final String COLUMN_COMPLAINT_TYPE = "complainttype";
	private static final String COLUMN_CO_ID = "coid";
	private static final String COLUMN_CONTRACT_ACC_NUMBER = "contractaccnumber";

	private static final String COLUMN_FUNCTIONAL_LOCATION = "functionallocation";
	private static final String COLUMN_CONSUMER_NAME = "consumername";
	private static final String COLUMN_HOUSE_NO = "houseno";
	private static final String COLUMN_STREET = "street";

	private static final String COLUMN_STREET2 = "street2";
	private static final String COLUMN_STREET3 = "street3";
	private static final String COLUMN_CITY = "city";
	private static final String COLUMN_POSTAL_CODE = "postalcode";

	private static final String COLUMN_METER_READING_UNIT = "meterreadingunit";
	private static final String COLUMN_SERIAL_NO = "serialno";
	private static final String COLUMN_TELEPHONE_NO = "telephoneno";
	private static final String COLUMN_LAST_AMT_PAID = "lastamtpaid";

	private static final String COLUMN_LAST_AMT_PAID_DATE = "lastamtpaiddate";
	private static final String COLUMN_OVERDUE_AMOUNT = "overdueamt";
	private static final String COLUMN_PRIORITY = "priority";

	/**
	 * The view and update flags are declared without a type, so an untouched row keeps the integer
	 * default 0, while the update methods write the text "1" through ContentValues.
	 */
	private static final String COLUMN_VIEW_FLAG = "viewflag";
	private static final String COLUMN_UPDATE_FLAG = "updateflag";
	/**
	 * Declared TEXT in Updateorders; it holds whatever Add_Updated_Orders was given until
	 * update_send_flag_order writes "1".
	 */
	private static final String COLUMN_SEND_FLAG = "sendflag";

	private static final String COLUMN_ABNORMALITIES = "abnormalities";
	private static final String COLUMN_HIST_READING = "history_meter_reading";
	private static final String COLUMN_INSTALL_YPE = "install_type";

	private static final String COLUMN_LOAD_DETAILS = "load_details";
	private static final String COLUMN_METER_MRI = "meter_mri";
	private static final String COLUMN_METER_NO = "meter_number";
	private static final String COLUMN_MTR_READING = "meter_reading";

	private static final String COLUMN_OLD_MTR_NO = "old_meter_no";
	private static final String COLUMN_OLD_MTR_READING = "old_meter_reading";
	private static final String COLUMN_PREMISE_TYPE = "premise_type";
	private static final String COLUMN_CANCEL_REASON = "reason_for_cancel";

	private static final String COLUMN_REJECT_REASON = "reason_for_reject";
	private static final String COLUMN_REMOVAL_REASON = "reason_for_removal";
	private static final String COLUMN_REPLACE_REASON = "reason_for_replace";
	private static final String COLUMN_REMARKS = "remarks";

	private static final String COLUMN_SEAL_NO = "seal_number";
	private static final String COLUMN_STRUCTURE_TYPE = "structure_type";
	private static final String COLUMN_TAPPING_NO = "tapping_number";

	/**
	 * Fragments for the DDL below. DEFAULT has no trailing space, so SPACE is needed between them:
	 * DEFAULT + SPACE + UNSET_FLAG yields " DEFAULT 0".
	 */
	private static final String SPACE = " ";
	private static final String NOT_NULL = " NOT NULL";
	private static final String DEFAULT = " DEFAULT";
	/**
	 * Used both as the DDL default and in query filters; the filters read it as either the bare
	 * number 0 or the quoted text '0'.
	 */
	private static final String UNSET_FLAG = "0";
	private static final String SET_FLAG = "1";

	public DBHelperINC(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Produces a tail such as "viewflag NOT NULL DEFAULT 0 , updateflag NOT NULL DEFAULT 0 ,
		// UNIQUE  (orderno) ON CONFLICT IGNORE )". The table-level UNIQUE with IGNORE silently
		// drops any later insert whose order number already exists, so the first row's values stay
		// in place.
		String CREATE_ORDERS_TABLE = "CREATE TABLE " + TABLE_ORDERS + "("
				+ COLUMN_ORDER_NUMBER + " INTEGER," + COLUMN_COMPLAINT_TYPE
				+ " TEXT," + COLUMN_CO_ID + " INTEGER,"
				+ COLUMN_CONTRACT_ACC_NUMBER + " TEXT,"
				+ COLUMN_FUNCTIONAL_LOCATION + " TEXT," + COLUMN_CONSUMER_NAME
				+ " TEXT," + COLUMN_HOUSE_NO + " INTEGER," + COLUMN_STREET
				+ " TEXT," + COLUMN_STREET2 + " TEXT," + COLUMN_STREET3
				+ " TEXT," + COLUMN_CITY + " TEXT," + COLUMN_POSTAL_CODE
				+ " INTEGER," + COLUMN_METER_READING_UNIT + " INTEGER,"
				+ COLUMN_SERIAL_NO + " INTEGER," + COLUMN_TELEPHONE_NO
				+ " INTEGER," + COLUMN_LAST_AMT_PAID + " INTEGER,"
				+ COLUMN_LAST_AMT_PAID_DATE + " TEXT," + COLUMN_PRIORITY
				+ " TEXT," + COLUMN_OVERDUE_AMOUNT + " INTEGER,"
				+ COLUMN_VIEW_FLAG + NOT_NULL + DEFAULT + SPACE + UNSET_FLAG
				+ SPACE + ", " + COLUMN_UPDATE_FLAG + NOT_NULL + DEFAULT
				+ SPACE + UNSET_FLAG + SPACE + ", " + " UNIQUE " + " ("
				+ COLUMN_ORDER_NUMBER + ")" + " ON CONFLICT IGNORE " + ")";
		db.execSQL(CREATE_ORDERS_TABLE);

		// Applies the same uniqueness rule to work records, so a second Add_Updated_Orders call
		// for an order number leaves the earlier record unchanged.
		String CREATE_UPDATED_ORDERS_TABLE = "CREATE TABLE "
				+ TABLE_UPADTED_ORDERS + "(" + COLUMN_ORDER_NUMBER
				+ " INTEGER," + COLUMN_ABNORMALITIES + " TEXT,"
				+ COLUMN_HIST_READING + " TEXT," + COLUMN_INSTALL_YPE
				+ " TEXT," + COLUMN_LOAD_DETAILS + " TEXT," + COLUMN_METER_MRI
				+ " TEXT," + COLUMN_METER_NO + " TEXT," + COLUMN_MTR_READING
				+ " INTEGER," + COLUMN_OLD_MTR_NO + " TEXT,"
				+ COLUMN_OLD_MTR_READING + " INTEGER," + COLUMN_PREMISE_TYPE
				+ " TEXT," + COLUMN_CANCEL_REASON + " TEXT,"
				+ COLUMN_REJECT_REASON + " TEXT," + COLUMN_REMOVAL_REASON
				+ " TEXT," + COLUMN_REPLACE_REASON + " TEXT," + COLUMN_REMARKS
				+ " TEXT," + COLUMN_SEAL_NO + " TEXT," + COLUMN_STRUCTURE_TYPE
				+ " TEXT," + COLUMN_TAPPING_NO + " TEXT," + COLUMN_SEND_FLAG
				+ " TEXT," + " UNIQUE " + " (" + COLUMN_ORDER_NUMBER + ")"
				+ " ON CONFLICT IGNORE " + ")";
		db.execSQL(CREATE_UPDATED_ORDERS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped before onCreate runs, because onCreate uses plain CREATE TABLE,
		// which would fail if a table were still present.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDERS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPADTED_ORDERS);
		onCreate(db);
	}

	/**
	 * Every value arrives as a String. Columns declared INTEGER convert numeric-looking text, so
	 * "00123" is stored as 123 and read back as "123", while non-numeric text is kept as text.
	 * Neither flag is set here, so both start at the default 0.
	 */
	public void Add_Orders(String ord_no, String complaint_type, String co_id,
			String cont_acc_num, String func_loc, String name, String house_no,
			String street, String street2, String street3, String city,
			String pin_code, String meter_read_unit, String serial_no,
			String telephone_no, String last_amt_paid,
			String last_amt_paid_date, String overdue_amt, String priority) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_ORDER_NUMBER, ord_no);
		values.put(COLUMN_COMPLAINT_TYPE, complaint_type);
		values.put(COLUMN_CO_ID, co_id);
		values.put(COLUMN_CONTRACT_ACC_NUMBER, cont_acc_num);
		values.put(COLUMN_FUNCTIONAL_LOCATION, func_loc);
		values.put(COLUMN_CONSUMER_NAME, name);
		values.put(COLUMN_HOUSE_NO, house_no);
		values.put(COLUMN_STREET, street);
		values.put(COLUMN_STREET2, street2);
		values.put(COLUMN_STREET3, street3);
		values.put(COLUMN_CITY, city);
		values.put(COLUMN_POSTAL_CODE, pin_code);
		values.put(COLUMN_METER_READING_UNIT, meter_read_unit);
		values.put(COLUMN_SERIAL_NO, serial_no);
		values.put(COLUMN_TELEPHONE_NO, telephone_no);
		values.put(COLUMN_LAST_AMT_PAID, last_amt_paid);
		values.put(COLUMN_LAST_AMT_PAID_DATE, last_amt_paid_date);
		values.put(COLUMN_OVERDUE_AMOUNT, overdue_amt);
		values.put(COLUMN_PRIORITY, priority);
		// Only thrown exceptions reach the catch. Whether or not one is thrown, execution
		// continues to the close below.
		try {
			db.insert(TABLE_ORDERS, null, values);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
		// Closing here is harmless for later calls, because the next getWritableDatabase call
		// reopens the file.
		db.close();
	}

	/**
	 * The parameter order differs from the column order: ord_no is the tenth argument. The
	 * send_flag value decides which list the row appears in: "0" puts it in getSendOrderList, "1"
	 * in getSubmittedOrders, and any other value in neither.
	 */
	public void Add_Updated_Orders(String abnormalities,
			String history_meter_reading, String install_type,
			String load_details, String meter_mri, String meter_number,
			String meter_reading, String old_meter_no,
			String old_meter_reading, String ord_no, String premise_type,
			String reason_for_cancel, String reason_for_reject,
			String reason_for_removal, String reason_for_replace,
			String remarks, String seal_number, String structure_type,
			String tapping_number, String send_flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_ORDER_NUMBER, ord_no);
		values.put(COLUMN_ABNORMALITIES, abnormalities);
		values.put(COLUMN_HIST_READING, history_meter_reading);
		values.put(COLUMN_INSTALL_YPE, install_type);
		values.put(COLUMN_LOAD_DETAILS, load_details);
		values.put(COLUMN_METER_MRI, meter_mri);
		values.put(COLUMN_METER_NO, meter_number);
		values.put(COLUMN_MTR_READING, meter_reading);
		values.put(COLUMN_OLD_MTR_NO, old_meter_no);
		values.put(COLUMN_OLD_MTR_READING, old_meter_reading);
		values.put(COLUMN_PREMISE_TYPE, premise_type);
		values.put(COLUMN_CANCEL_REASON, reason_for_cancel);
		values.put(COLUMN_REJECT_REASON, reason_for_reject);
		values.put(COLUMN_REMOVAL_REASON, reason_for_removal);
		values.put(COLUMN_REPLACE_REASON, reason_for_replace);
		values.put(COLUMN_REMARKS, remarks);
		values.put(COLUMN_SEAL_NO, seal_number);
		values.put(COLUMN_STRUCTURE_TYPE, structure_type);
		values.put(COLUMN_TAPPING_NO, tapping_number);
		values.put(COLUMN_SEND_FLAG, send_flag);
		try {
			db.insert(TABLE_UPADTED_ORDERS, null, values);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
		db.close();
	}

	/**
	 * Returns orders whose update flag still holds the unquoted default 0. Because priority is a
	 * TEXT column, the sort is by characters: "10" comes before "2". An empty table yields an
	 * empty list.
	 */
	public List<OrderID> getallOrders() {
		List<OrderID> temp = new ArrayList<OrderID>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT * FROM " + TABLE_ORDERS + " WHERE "
				+ COLUMN_UPDATE_FLAG + " = " + UNSET_FLAG + " ORDER BY "
				+ COLUMN_PRIORITY;
		Cursor cursor = db.rawQuery(sql, null);
		// moveToFirst returns false on an empty result, which skips the do-while entirely.
		if (cursor.moveToFirst()) {
			do {
				// OrderID receives 20 values by position. The view flag sits between the overdue
				// amount and the priority, and the update flag is not passed. Any change here must
				// follow OrderID's parameter order exactly.
				OrderID or_id = new OrderID(cursor.getString(cursor
						.getColumnIndex(COLUMN_ORDER_NUMBER)), cursor
						.getString(cursor.getColumnIndex(COLUMN_COMPLAINT_TYPE)),
						cursor.getString(cursor.getColumnIndex(COLUMN_CO_ID)),
						cursor.getString(cursor
								.getColumnIndex(COLUMN_CONTRACT_ACC_NUMBER)),
								cursor.getString(cursor
										.getColumnIndex(COLUMN_FUNCTIONAL_LOCATION)),
										cursor.getString(cursor
												.getColumnIndex(COLUMN_CONSUMER_NAME)),
												cursor.getString(cursor.getColumnIndex(COLUMN_HOUSE_NO)),
												cursor.getString(cursor.getColumnIndex(COLUMN_STREET)),
												cursor.getString(cursor.getColumnIndex(COLUMN_STREET2)),
												cursor.getString(cursor.getColumnIndex(COLUMN_STREET3)),
												cursor.getString(cursor.getColumnIndex(COLUMN_CITY)),
												cursor.getString(cursor.getColumnIndex(COLUMN_POSTAL_CODE)),
												cursor.getString(cursor
														.getColumnIndex(COLUMN_METER_READING_UNIT)),
														cursor.getString(cursor.getColumnIndex(COLUMN_SERIAL_NO)),
														cursor.getString(cursor.getColumnIndex(COLUMN_TELEPHONE_NO)),
														cursor.getString(cursor.getColumnIndex(COLUMN_LAST_AMT_PAID)),
														cursor.getString(cursor.getColumnIndex(COLUMN_LAST_AMT_PAID_DATE)),
														cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
														cursor.getString(cursor.getColumnIndex(COLUMN_VIEW_FLAG)),
														cursor.getString(cursor.getColumnIndex(COLUMN_PRIORITY)));
				temp.add(or_id);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return temp;
	}

	/**
	 * The quoted '1' matches the text that update_insert_flag_order writes into the untyped flag
	 * column. With no ORDER BY clause, row order is left to SQLite.
	 */
	public List<OrderID> getAttendedOrders() {
		List<OrderID> itemsarray = new ArrayList<OrderID>();
		SQLiteDatabase db = this.getWritableDatabase();

		String sql = "SELECT * FROM " + TABLE_ORDERS + " WHERE "
				+ COLUMN_UPDATE_FLAG + " = '" + SET_FLAG + "'";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				OrderID or_id = new OrderID(cursor.getString(cursor
						.getColumnIndex(COLUMN_ORDER_NUMBER)), cursor
						.getString(cursor.getColumnIndex(COLUMN_COMPLAINT_TYPE)),
						cursor.getString(cursor.getColumnIndex(COLUMN_CO_ID)),
						cursor.getString(cursor
								.getColumnIndex(COLUMN_CONTRACT_ACC_NUMBER)),
								cursor.getString(cursor
										.getColumnIndex(COLUMN_FUNCTIONAL_LOCATION)),
										cursor.getString(cursor
												.getColumnIndex(COLUMN_CONSUMER_NAME)),
												cursor.getString(cursor.getColumnIndex(COLUMN_HOUSE_NO)),
												cursor.getString(cursor.getColumnIndex(COLUMN_STREET)),
												cursor.getString(cursor.getColumnIndex(COLUMN_STREET2)),
												cursor.getString(cursor.getColumnIndex(COLUMN_STREET3)),
												cursor.getString(cursor.getColumnIndex(COLUMN_CITY)),
												cursor.getString(cursor.getColumnIndex(COLUMN_POSTAL_CODE)),
												cursor.getString(cursor
														.getColumnIndex(COLUMN_METER_READING_UNIT)),
														cursor.getString(cursor.getColumnIndex(COLUMN_SERIAL_NO)),
														cursor.getString(cursor.getColumnIndex(COLUMN_TELEPHONE_NO)),
														cursor.getString(cursor.getColumnIndex(COLUMN_LAST_AMT_PAID)),
														cursor.getString(cursor.getColumnIndex(COLUMN_LAST_AMT_PAID_DATE)),
														cursor.getString(cursor.getColumnIndex(COLUMN_OVERDUE_AMOUNT)),
														cursor.getString(cursor.getColumnIndex(COLUMN_VIEW_FLAG)),
														cursor.getString(cursor.getColumnIndex(COLUMN_PRIORITY)));
				itemsarray.add(or_id);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return itemsarray;
	}

	/**
	 * Returns work records already marked as sent. Only the order number is copied into each
	 * OrderID, through its no-argument constructor and setOrdno.
	 */
	public List<OrderID> getSubmittedOrders() {
		List<OrderID> itemarray = new ArrayList<OrderID>();
		SQLiteDatabase db = this.getWritableDatabase();

		String sql = "SELECT * FROM " + TABLE_UPADTED_ORDERS + " WHERE "
				+ COLUMN_SEND_FLAG + " = '" + SET_FLAG + "'";
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.moveToFirst()) {
			do {
				OrderID or_id = new OrderID();
				or_id.setOrdno(cursor.getString(cursor
						.getColumnIndex(COLUMN_ORDER_NUMBER)));
				itemarray.add(or_id);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return itemarray;
	}

	/**
	 * Returns work records still waiting to be sent, one map per row, keyed by column name. Every
	 * value is read with getString, so integer columns come back as digit strings, and a NULL
	 * stays null in the map.
	 */
	public ArrayList<HashMap<String, String>> getSendOrderList() {
		ArrayList<HashMap<String, String>> itemsarray = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT * FROM " + TABLE_UPADTED_ORDERS + " WHERE "
				+ COLUMN_SEND_FLAG + " = '" + UNSET_FLAG + "'";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(COLUMN_ORDER_NUMBER, cursor.getString(cursor
						.getColumnIndex(COLUMN_ORDER_NUMBER)));
				map.put(COLUMN_ABNORMALITIES, cursor.getString(cursor
						.getColumnIndex(COLUMN_ABNORMALITIES)));
				map.put(COLUMN_HIST_READING, cursor.getString(cursor
						.getColumnIndex(COLUMN_HIST_READING)));
				map.put(COLUMN_INSTALL_YPE, cursor.getString(cursor
						.getColumnIndex(COLUMN_INSTALL_YPE)));
				map.put(COLUMN_LOAD_DETAILS, cursor.getString(cursor
						.getColumnIndex(COLUMN_LOAD_DETAILS)));
				map.put(COLUMN_METER_MRI, cursor.getString(cursor
						.getColumnIndex(COLUMN_METER_MRI)));
				map.put(COLUMN_METER_NO, cursor.getString(cursor
						.getColumnIndex(COLUMN_METER_NO)));
				map.put(COLUMN_MTR_READING, cursor.getString(cursor
						.getColumnIndex(COLUMN_MTR_READING)));
				map.put(COLUMN_OLD_MTR_NO, cursor.getString(cursor
						.getColumnIndex(COLUMN_OLD_MTR_NO)));
				map.put(COLUMN_OLD_MTR_READING, cursor.getString(cursor
						.getColumnIndex(COLUMN_OLD_MTR_READING)));
				map.put(COLUMN_PREMISE_TYPE, cursor.getString(cursor
						.getColumnIndex(COLUMN_PREMISE_TYPE)));
				map.put(COLUMN_CANCEL_REASON, cursor.getString(cursor
						.getColumnIndex(COLUMN_CANCEL_REASON)));
				map.put(COLUMN_REJECT_REASON, cursor.getString(cursor
						.getColumnIndex(COLUMN_REJECT_REASON)));
				map.put(COLUMN_REMOVAL_REASON, cursor.getString(cursor
						.getColumnIndex(COLUMN_REMOVAL_REASON)));
				map.put(COLUMN_REPLACE_REASON, cursor.getString(cursor
						.getColumnIndex(COLUMN_REPLACE_REASON)));
				map.put(COLUMN_REMARKS, cursor.getString(cursor
						.getColumnIndex(COLUMN_REMARKS)));
				map.put(COLUMN_SEAL_NO, cursor.getString(cursor
						.getColumnIndex(COLUMN_SEAL_NO)));
				map.put(COLUMN_STRUCTURE_TYPE, cursor.getString(cursor
						.getColumnIndex(COLUMN_STRUCTURE_TYPE)));
				map.put(COLUMN_TAPPING_NO, cursor.getString(cursor
						.getColumnIndex(COLUMN_TAPPING_NO)));
				map.put(COLUMN_SEND_FLAG, cursor.getString(cursor
						.getColumnIndex(COLUMN_SEND_FLAG)));
				itemsarray.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return itemsarray;
	}

	/**
	 * Marks one order as viewed. The bound text is compared against an INTEGER column, so "123"
	 * matches a stored 123. The order number is unique and a NULL never equals the argument, so at
	 * most one row changes. The count is only logged and not returned.
	 */
	public void update_view_flag_order(String ord_no) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues args = new ContentValues();
		args.put(COLUMN_VIEW_FLAG, SET_FLAG);

		if (db.update(TABLE_ORDERS, args, COLUMN_ORDER_NUMBER + "=?",
				new String[] { ord_no }) > 0) {
			Log.i("updated", "view flag of order number" + ord_no);
		} else {
			Log.i("not updated", "view flag of order number" + ord_no);
		}

	}

	/**
	 * Setting the update flag to "1" moves the order out of getallOrders and into
	 * getAttendedOrders.
	 */
	public void update_insert_flag_order(String ord_no) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put(COLUMN_UPDATE_FLAG, SET_FLAG);

		if (db.update(TABLE_ORDERS, args, COLUMN_ORDER_NUMBER + "=?",
				new String[] { ord_no }) > 0) {
			Log.i("updated", "view flag of order number" + ord_no);
		} else {
			Log.i("not updated", "view flag of order number" + ord_no);
		}

	}

	/**
	 * Writing "1" moves the work record out of getSendOrderList and into getSubmittedOrders.
	 */
	public void update_send_flag_order(String ord_no) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put(COLUMN_SEND_FLAG, SET_FLAG);

		if (db.update(TABLE_UPADTED_ORDERS, args, COLUMN_ORDER_NUMBER + "=?",
				new String[] { ord_no }) > 0) {
			Log.i("updated", "view flag of order number" + ord_no);
		} else {
			Log.i("not updated", "view flag of order number" + ord_no);
		}
	}

	/**
	 * The param text is placed between the column name and the list, so "IN" deletes the listed
	 * orders and "NOT IN" deletes every other order. For example, ["101","102"] with "IN" runs
	 * "DELETE FROM ordersNew WHERE orderno IN (?,?)" with those two values bound.
	 */
	public void delete_Order_From_OrderDetails(List<String> array_Orderno,
			String param) {
		try {
			String str_ordid = "";
			// order numbers are bound as arguments, one placeholder each
			String[] bind_args = new String[array_Orderno.size()];
			int i = 0;
			// With an empty list, bind_args has length 0 and the statement ends with empty
			// parentheses.
			if (array_Orderno.size() > 0) {
				for (i = 0; i < array_Orderno.size(); i++) {
					str_ordid = str_ordid + "?,";
					bind_args[i] = array_Orderno.get(i);
				}
				// Removes the trailing comma, turning "?,?," into "?,?" so that the placeholder
				// count equals bind_args.length.
				if (!str_ordid.equals("")) {
					str_ordid = str_ordid
							.substring(0, str_ordid.length() - 1);
				}
			} else {
				str_ordid = "";
			}
			SQLiteDatabase db = getWritableDatabase();
			String query = "DELETE FROM " + TABLE_ORDERS + " WHERE "
					+ COLUMN_ORDER_NUMBER + " " + param + " (" + str_ordid
					+ ")";
			// Placeholders are filled in list order from bind_args.
			db.execSQL(query, bind_args);
			db.close();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Works like delete_Order_From_OrderDetails but on Updateorders. There is no size check: an
	 * empty list skips the loop and leaves str_ordid as "", which gives the same empty
	 * parentheses.
	 */
	public void delete_Order_From_UpdatedOrderDetails(List<String> array_Orderno,
			String param) {
		try {
			String str_ordid = "";
			// order numbers are bound as arguments, one placeholder each
			String[] bind_args = new String[array_Orderno.size()];
			int i = 0;

			for (i = 0; i < array_Orderno.size(); i++) {
				str_ordid = str_ordid + "?,";
				bind_args[i] = array_Orderno.get(i);
			}
			// Removes the trailing comma so that the number of placeholders equals the number of
			// bound order numbers.
			if (!str_ordid.equals("")) {
				str_ordid = str_ordid
						.substring(0, str_ordid.length() - 1);
			}

			SQLiteDatabase db = getWritableDatabase();
			String query = "DELETE FROM " + TABLE_UPADTED_ORDERS + " WHERE "
					+ COLUMN_ORDER_NUMBER + " " + param + " (" + str_ordid
					+ ")";
			db.execSQL(query, bind_args);
			db.close();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

}
