package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helper for the OrderDetailsINCR order table and for the dropdown master tables named in
 * tableList.
 */
public class DbhelperINCR extends SQLiteOpenHelper {
    private final static String TAG;
    /**
     * getMasterData reads only the tables named here. An empty list gives an empty map.
     */
    ArrayList<String> tableList = new ArrayList<String>();

    /**
     * Builds one dropdown list per master table, keyed by table name. Each list is ordered by its
     * data column. The constructor used depends on the table name.
     */
    public HashMap<String, List<MasterModel>> getMasterData()
    {

        HashMap<String, List<MasterModel>> master_data = new HashMap<String, List<MasterModel>>();
        for (int i = 0; i < tableList.size(); i++) {
            try {
                // Every table in tableList must have a data column. Table names cannot be bound as
                // ? arguments, so each entry is joined into the SQL text as it stands.
                String query = "SELECT * FROM " + tableList.get(i)+ " ORDER BY data";
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery(query, null);
                List<MasterModel> master_list = new ArrayList<MasterModel>();
                // The placeholder always sits at index 0, so real rows start at index 1 in every
                // list.
                master_list.add(new MasterModel("0", "--Select--", false));

                /** looping through all rows and adding to list */
                if (cursor.moveToFirst()) {
                    do {

                        /** Adding dropdown data to list */
                        if (tableList.get(i).equals("INC_MASTER_REASON_PENDING")
                                || tableList.get(i).equals(
                                "INC_MASTER_ACTION_AT_SITE")) {
                            // These two tables carry order_type and activity_type along with id
                            // and data.
                            master_list.add(new MasterModel(cursor.getString(cursor
                                    .getColumnIndex("id")), cursor.getString(cursor
                                    .getColumnIndex("data")), cursor.getString(cursor
                                    .getColumnIndex("order_type")), cursor
                                    .getString(cursor
                                            .getColumnIndex("activity_type"))));
                        } else if (tableList.get(i).equals(
                                "RCV_MASTER_REASON_PENDING")) {
                            // This table has no order_type, so "" is passed in its place. It also
                            // carries activity_code, flag_date_visible and max_no_of_days.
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
                            // These two tables always get the flag set to true, along with
                            // order_type and activity_type.
                            master_list.add(new MasterModel(cursor.getString(cursor
                                    .getColumnIndex("id")), cursor.getString(cursor
                                    .getColumnIndex("data")), true, cursor
                                    .getString(cursor
                                            .getColumnIndex("order_type")), cursor
                                    .getString(cursor
                                            .getColumnIndex("activity_type"))));
                        } else {

                            // The two names repeated from the branch above never reach this else,
                            // so the flag here is true only for INC_MASTER_INSTALLATION_TYPE and
                            // INC_MASTER_PURPOSE_OF_SUPPLY and false for every other table.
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
                // A table with no rows still gets an entry holding only the placeholder.
                master_data.put(tableList.get(i), master_list);

            } catch (Exception ex) {
                // A table that fails to query or read is left out of the map while the other
                // tables are still read, so get() on its name returns null.
                ex.printStackTrace();
            }
        }
        return master_data;
    }
    /**
     * Inserts one order into OrderDetailsINCR. order_rcvd is stamped with the device date, and
     * CUSTOM_POSITION is set from the number of orders whose updateflag is not '1'.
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
		// SQL treats updateflag != '1' as unknown for a NULL updateflag, so rows with a NULL flag
		// are not counted. Only rows holding some other value are counted.
		String selectQuery = "select count(*) AS Count from OrderDetailsINCR where updateflag != '1'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				// count(*) always returns exactly one row, so this body runs once.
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
		// order_rcvd is text in dd-MM-yyyy form, so ordering by this column as a string does not
		// follow date order.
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
		// The parameter orderOnHold is stored under hold_flag, which getAllOrders reads back.
		values.put("hold_flag", orderOnHold);
		values.put("payment_history", payment_history);
		values.put("problem_code", PROBLEM_CODE);
		values.put("multimtr_flag", MULTIMTR_FLAG);
		values.put("prev_notification", PREV_NOTIFICATION);
		values.put("ORDER_DISTANCE", ORDER_DISTANCE);
		values.put("depot_name", DEPOT_NAME);
		// Parameter names do not all match column names. ADDRESS goes to depot_address here,
		// workorder to work_centre and currbal to curr_dun_bal.
		values.put("depot_address", ADDRESS);
		values.put("meter_make", METER_MAKE);
		values.put("meter_type", METER_TYPE);
		values.put("work_centre", workorder);
		values.put("curr_dun_bal", currbal);
		values.put("security_deposit", securitydeposit);
		values.put("ALLOW_FACE_AUTH", AllowFaceAuth);
		// The position is the count taken before this insert, so with 3 rows not flagged '1' the
		// new order gets 3. It is stored as text, and getAllOrders reads it back with getInt.
		values.put("CUSTOM_POSITION", String.valueOf(CUSTOM_POSITION));
		values.put("PH1_MTR", PH1_MTR);
		values.put("PH3_MTR", PH3_MTR);
		try
		{
			// SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
			// so this catch only sees other errors.
			db.insert("OrderDetailsINCR", null, values);
		}
		catch (Exception e)
		{
			Log.i("Error", e.toString());
		}
		// The database is closed after each insert, so every call opens it again through
		// getWritableDatabase.
		db.close();
	}
	// Saves the SAP send/error flags and the error message (sap_zbapi_message) of an order.
	public void update_submitted_order_error(String order_no, String sap_send_flag, String sap_error_flag, String sap_zbapi_message)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sap_send_flag", sap_send_flag);
		values.put("sap_error_flag", sap_error_flag);
		values.put("sap_zbapi_message", sap_zbapi_message);
		try
		{
			// Every row with this order_no is updated. If no row matches, nothing is changed and
			// nothing is logged.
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
		List<IncRecovery> processed_orders = new ArrayList<IncRecovery>();
		// Rows come back ordered by the stored priority value. The IncRecovery arguments are
		// positional, so their order must match that constructor.
		String selectQuery = "SELECT * FROM OrderDetailsINCR ORDER BY priority";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// hold_flag must not be NULL for any row, because equals is called on it. Only the
			// exact value "1" marks an order as on hold.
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
		return processed_orders;
	}
	// Getting Particular Order
	public OrderDataDetails getSpecificOrder(String iorder_no, String updateflag)
	{
		// Stays null when no row matches, and callers receive that null.
		OrderDataDetails orders = null;
		SQLiteDatabase db = this.getWritableDatabase();
		// A null column list selects every column. Both order_no and updateflag must match as
		// text.
		Cursor cursor = db.query("OrderDetailsINCR", null, "order_no=? AND updateflag=?", new String[]{iorder_no, updateflag}, null, null, null);

		// looping through all rows, the last match is kept
		if (cursor.moveToFirst()) {
			do {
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
		return orders;
	}
}
