package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.SubOrderData;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the order, sub-order, pending-update and material tables. Column names used
 * here must match those tables' schema.
 */
public class DbHelperLtp extends SQLiteOpenHelper {

	// Joins the sub order fields with "," and the sub orders with "^"
	public String getSubOrderData(String order_no){
		String subData = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String selectquery = "SELECT * FROM sub_orders_details WHERE sub_order_no = ?";
		// Matches rows whose sub_order_no equals the given order number. No rows give an empty
		// string.
		Cursor c = db.rawQuery(selectquery,new String[]{String.valueOf(order_no)});
		if(c.moveToFirst()){
			do {
				try {
					if (subData.length()>0){
						subData = subData + "^";
					}
					// Fields are read by position, 20 per row, in this order from CA number to
					// photo. For example, two rows give "f1,...,f20^f1,...,f20". Nothing is
					// escaped, so a value holding "," or "^" would shift every later field.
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
					subData = subData + getNotNull(c.getString(c.getColumnIndex("sub_photo")));
				}
				catch (Exception e) {
					// When a row fails part way, everything from the last "^" onward is cut. This
					// drops the half-built row and keeps the earlier ones. The next row then adds
					// a fresh "^" because the string is not empty.
					if(subData.contains("^")) {
						subData = subData.substring(0, subData.lastIndexOf("^"));
					}
				}
			}while (c.moveToNext());
		}
		return subData;
	}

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
					// A null date throws on trim, and the catch resets the result to empty even if
					// an earlier row had set it. A blank date keeps the earlier value. With
					// several rows, the last non-blank date wins.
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

	public List<AssignedMaterials> getAssignedMaterialsGW()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// The leading % makes this a suffix match: any material_code ending in these digits is
			// returned. An exception stops the loop, and the materials gathered so far are
			// returned.
			String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST where material_code like '%2100240214'";
			Cursor cursor = db.rawQuery(selectQuery, null);
			while(cursor.moveToNext())
			{
				materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
				meterNo = cursor.getString(cursor.getColumnIndex("meter_no"));
				transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
				// Only the value 1 maps to true; any other stored value gives false.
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

	public List<AssignedMaterials> getAssignedMaterialsUnusedNIC()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// Same suffix match as getAssignedMaterialsNIC, narrowed to rows whose is_used equals
			// '0'.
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

	public List<AssignedMaterials> getAssignedMaterialsUnusedND()
	{
		List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
		String meterNo,transactionDate,materialCode,status,type,rejectionReason;
		boolean isUsed,isRejected;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// Same suffix match as getAssignedMaterialsND, narrowed to rows whose is_used equals
			// '0'.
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
				// Each number is wrapped in single quotes and joined with commas. For example,
				// rows A1 and B2 give "'A1','B2'". With no rows the result is the bare, unquoted
				// "0".
				orderNumbers += "'"+cu.getString(cu.getColumnIndex("order_no"))+"'";
			}while (cu.moveToNext());
		} else {orderNumbers = "0";};
		return orderNumbers;
	}

	public String getPendingOrdersNumbers(){
		String orderNumbers = "";
		SQLiteDatabase db = getWritableDatabase();
		// An order is listed when at least one UpdateOrderDetailsINCR row for it still has
		// sendflag 0. Several such rows do not repeat it.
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

	public String getUnattendedOrderNumbers(){
		String orderNumbers = "";
		SQLiteDatabase db = getWritableDatabase();
		// Rows whose updateflag is NULL are left out, since NULL <> '1' is not true in SQL.
		String query = "SELECT order_no FROM OrderDetailsINCR WHERE updateflag <> '1'";
		Cursor cu = db.rawQuery(query, null);
		if(cu.moveToFirst()) {
			do {
				if(!orderNumbers.equals("")){
					orderNumbers += ",";
				}
				// Unlike the two lists above, numbers here are not quoted: rows A1 and B2 give
				// "A1,B2". No rows give "0".
				orderNumbers += ""+cu.getString(cu.getColumnIndex("order_no")) + "";
			}while (cu.moveToNext());
		} else {orderNumbers = "0";};
		return orderNumbers;
	}

	public int getPendingOrdersCount(){
		int count = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			// COUNT(order_no) skips rows with a NULL order_no, and only updateflag equal to '0' is
			// counted. Any failure returns 0.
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

	public boolean deleteOrderIfExists(String orderNo){
		SQLiteDatabase db = getWritableDatabase();
		String[] columns = {"order_no"};
		// Only an order already marked with sap_send_flag "1" is removed. Otherwise nothing is
		// deleted and false is returned.
		String where = "order_no=? AND sap_send_flag=?";
		String[] values = {orderNo,"1"};
		Cursor cursor = db.query("OrderDetailsINCR",columns,where,values,null,null,null);
		if(cursor.moveToNext()){
			// Passing true also removes the order's rows in UpdateOrderDetailsINCR, along with its
			// sub orders.
			return deleteOrder(orderNo,true);
		}
		return false;
	}

	public Boolean deleteOrder(String order_no, boolean deleteUpdate) {
		String[] values;
		Boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "order_no=?";
		values = new String[]{order_no};
		// The result reflects only this delete. Sub-order and update rows are removed regardless
		// and do not change it.
		long c = db.delete("OrderDetailsINCR", whereClause, values);
		// Sub orders are linked to their parent by sub_order_no holding the parent's order number.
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
	 * Builds one SubOrderData per sub order, mixing sub-order columns with fields of its parent
	 * order.
	 */
	public List<SubOrderData> getSubOrdersOf(String orderNo){
		List<SubOrderData> orders = new ArrayList<>();
		SQLiteDatabase db = getWritableDatabase();
		SQLiteDatabase db1 = getWritableDatabase();
		String[] values = {orderNo};
		Cursor mainData = db.rawQuery("SELECT * FROM OrderDetailsINCR WHERE order_no = ?", values);
		// Sub orders are read only when the parent order row exists; otherwise the list is empty.
		// The parent-level fields (meter counts, applied load, nearest meter and consumer) come
		// from the first parent row and are repeated in every SubOrderData.
		if(mainData.moveToFirst()) {
			// The cast sorts sub_srno numerically, so "2" comes before "10". A plain text sort
			// would put "10" first.
			String selectQuery = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? order by cast(sub_srno as number)";
			Cursor cursor = db1.rawQuery(selectQuery, values);
			if (cursor.moveToFirst()) {
				do {
					try {
						// Arguments are positional and must follow the SubOrderData constructor's
						// parameter order. A column absent from the table makes getColumnIndex
						// return -1 and getString throw, and only that row is skipped.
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
						e.getMessage();
					}
				} while (cursor.moveToNext());
			}
		}
		return orders;
	}

	public void update_sub_order(String column,String data,String ca_number) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The column argument is used as a column name, so it must exist in
			// sub_orders_details. A bad name makes the update throw, and that is only logged.
			cv.put(column, data);
			String where = "sub_ca_number =?";
			String[] ca = {ca_number};
			// Every row with this CA number is updated. The log line only records whether at least
			// one row changed.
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

}
