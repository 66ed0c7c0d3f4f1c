package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * SQLite helper that reads, writes and clears the order, assignment and master tables.
 */
public class DbhelperINCR extends SQLiteOpenHelper {

	public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
	public static String STR_TABLE_SUBMIT = "GATEWAY_TBL_SUBMIT";

	public static String STR_TABLE_SUBMIT_COL_ORDER_NO = "order_no";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS = "address";
	public static String STR_TABLE_SUBMIT_COL_ZONE = "zone";
	public static String STR_TABLE_SUBMIT_COL_LOCATION = "location";
	public static String STR_TABLE_SUBMIT_COL_JOB_STATUS = "job_status";
	public static String STR_TABLE_SUBMIT_COL_GATEWAY_NO = "gateway_no";
	public static String STR_TABLE_SUBMIT_COL_CANCELLATION_REASON = "cancellation_reason";
	public static String STR_TABLE_SUBMIT_COL_COMMUNICATION_STATUS = "communication_status";
	public static String STR_TABLE_SUBMIT_COL_PHOTO = "photo";
	public static String STR_TABLE_SUBMIT_COL_SITE_ADDRESS = "site_address";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS_ONE = "address_one";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS_TWO = "address_two";
	public static String STR_TABLE_SUBMIT_COL_ADDRESS_THREE = "address_three";


	public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
	public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
	public static String STR_TABLE_JOB_STATUS_COL_ID = "id";
	public static String STR_TABLE_JOB_STATUS_COL_JOB_STATUS = "job_status";

	public static String STR_TABLE_COMMUNICATION_STATUS_COL_ID = "id";
	public static String STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS = "communication_status";

    public static String STR_TABLE_CANCELLATION_REASON_COL_ID = "id";
    public static String STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON = "cancellation_reason";


    private static final String TAG;
    private Context context;
    private String logError;

	/**
	 * Only rows with sendflag = 1 are read here, while getPhotos reads rows with sendflag = 0.
	 */
	public ArrayList<HashMap<String, String>> getSubmittedOrderList() {
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db
				.rawQuery("SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = 1", null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> orderData = new HashMap<String, String>();
				orderData.put("order_no", cursor.getString(cursor
						.getColumnIndex("order_no")));
				orderData.put("planner_grp", cursor.getString(cursor
						.getColumnIndex("planner_grp")));
				orderData.put("order_type", cursor.getString(cursor
						.getColumnIndex("order_type")));
				orderData.put("activity_type", cursor.getString(cursor
						.getColumnIndex("activity_type")));

				orderData.put("column_details", cursor.getString(cursor
						.getColumnIndex("column_details")));
				orderData.put("mobile_transactio_date",
						cursor.getString(cursor
								.getColumnIndex("mobile_transactio_date")));

				orderData.put("old_mtr_rdg_mode", cursor.getString(cursor
						.getColumnIndex("old_mtr_rdg_mode")));
				orderData.put("new_mtr_rdg_mode", cursor.getString(cursor
						.getColumnIndex("new_mtr_rdg_mode")));

				// Signature and photo blobs hold text bytes and are decoded as UTF-8 into the map
				// as strings.
				try {
					orderData.put("column_signature", new String(cursor
							.getBlob(cursor.getColumnIndex("column_signature")),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					orderData.put("column_signature", "");
				}

				try {
					orderData.put("column_photo1", new String(cursor
							.getBlob(cursor.getColumnIndex("column_photo1")),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					orderData.put("column_photo1", "");
				}

				try {
					orderData.put("column_photo2", new String(cursor
							.getBlob(cursor.getColumnIndex("column_photo2")),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					orderData.put("column_photo2", "");
				}

				mylist.add(orderData);
			} while (cursor.moveToNext());
		}

		return mylist;
	}

	public String getSubmittedOrderNumbers() {
		String OrderNos = "";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db
				.rawQuery("SELECT order_no FROM OrderDetailsINCR WHERE updateflag = '1'", null);
		if (cursor.moveToFirst()) {
			OrderNos = "";
			do {
				// Builds a comma-separated list. Rows with order numbers 101 and 102 give
				// "101,102".
				if (!OrderNos.equals("")) {
					OrderNos += ",";
				}
				OrderNos += cursor.getString(cursor
						.getColumnIndex("order_no"));
			} while (cursor.moveToNext());
		}
		else{
			// With no flagged order, "0" is returned instead of an empty string, so the result is
			// never empty.
			OrderNos = "0";
		}
		return OrderNos;
	}

	public Boolean freshMethodCreationForClearingOrdersOfEarlierDay(String in_strOrder_no) {
		Boolean bResult = false;


		// Removes every row carrying this order number; true only if at least one row went.
		int i = getWritableDatabase().delete("OrderDetailsINCR", "order_no=?", new String[] { in_strOrder_no });

		if (i > 0)
		{
			bResult = true;
			Log.e("Delete", in_strOrder_no);
		}
		return bResult;

	}



	/**
	 * Meters are read in full and then reordered, so the stored row order is not kept.
	 */
	public List<AssignedMeter> getAssignedMeters(Boolean bIsClearLocalData) {
		List<AssignedMeter> assignedMeters = new ArrayList<>();

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("ASSIGNED_METERS", null, null, null, null, null, null);
			String meterId, materialCode, transactionId, rejectionReason, newMeterType, currentReal;
			boolean rejected,isUsed;
			// When the clear flag is set, nothing is read: the table is emptied and an empty list
			// is returned.
			if(!bIsClearLocalData) {
				while (cursor.moveToNext()) {
					materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
					meterId = cursor.getString(cursor.getColumnIndex("meter_no"));

					transactionId = cursor.getString(cursor.getColumnIndex("transaction_date"));
					// Only a stored 1 counts as true; 0, null or any other value reads as false.
					isUsed = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
					rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
					rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
					newMeterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
					currentReal = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
					assignedMeters.add(new AssignedMeter(meterId, materialCode, transactionId, isUsed, rejected, rejectionReason, newMeterType, currentReal, null, null, null));
				}
				// The shuffle must come before the sort. Collections.sort is stable, so meters
				// that tie on both flags keep their shuffled order and come back in random order
				// within each group.
				Collections.shuffle(assignedMeters);
				// Not rejected first, then unused before used
				Collections.sort(assignedMeters, (assignedMeter, t1) -> {
					int compare = Boolean.compare(assignedMeter.isRejected(), t1.isRejected());
					if (compare == 0)
						compare = Boolean.compare(assignedMeter.isUsed(), t1.isUsed());
					return compare;
				});
			}else{
				// Any error here or during the read is printed and swallowed, so the caller gets
				// whatever was collected before the failure.
				deleteAllAssignedMetersTableData();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assignedMeters;
	}
	public boolean deleteAllAssignedMetersTableData() {
		int nRowsAffected = -1;
		String strLogMessage;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// A where clause of "1" matches every row and still reports the count, so the result
			// reflects how many rows were removed.
			nRowsAffected = db.delete("ASSIGNED_METERS", "1", null);
			if (nRowsAffected > 0)
				strLogMessage = "Cleared Data/Deleted Data";
			else
				strLogMessage = "No Tuples Affected";
			Log.d("DbOperationResult: ", strLogMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False covers both an already empty table and a failure, since the count stays -1 when
		// delete throws.
		return (nRowsAffected > 0);
	}

	public List<AssignedSeal> getAssignedSeals(Boolean bIsClearLocalData) {
		List<AssignedSeal> assignedSeals = new ArrayList<>();

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db
					.query("ASSIGNED_SEALS", null, null, null, null,
							null, null);
			String sealId, materialCode, transactionId, rejectionReason, status;
			boolean rejected, isUsed;
			// Unlike the materials read, a set clear flag skips the read, so the caller gets an
			// empty list.
			if(!bIsClearLocalData) {
				while (cursor.moveToNext()) {
					materialCode = cursor.getString(cursor.getColumnIndex("material_code"));
					sealId = cursor.getString(cursor.getColumnIndex("seal_no"));

					transactionId = cursor.getString(cursor.getColumnIndex("transaction_date"));
					isUsed = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
					rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
					rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
					status = cursor.getString(cursor.getColumnIndex("status"));
					assignedSeals.add(new AssignedSeal(sealId, materialCode, transactionId, isUsed, rejected, rejectionReason, status));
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
	 * Only gateway rows not yet used are returned.
	 */
	public List<AssignedMaterials> getAssignedMaterialsGWNosNotUsed(Boolean bIsClearLocalData) {
		List<AssignedMaterials> assignedGatewaysList = new ArrayList<>();

		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS WHERE type = 'GW' AND is_used = 0", null);

			String gwId, materialCode, transactionId, rejectionReason, status,type;
			boolean rejected, isUsed;

			while (cursor.moveToNext()) {
				materialCode = cursor.getString(cursor
						.getColumnIndex("material_code"));
				gwId = cursor.getString(cursor
						.getColumnIndex("meter_no"));
				transactionId = cursor.getString(cursor
						.getColumnIndex("transaction_date"));
				isUsed = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
				rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
				rejectionReason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
				status = cursor.getString(cursor
						.getColumnIndex("status"));

				type = cursor.getString(cursor
						.getColumnIndex("type"));

				assignedGatewaysList.add(new AssignedMaterials(gwId, materialCode,
						transactionId, isUsed, rejected, rejectionReason,
						status,type));
			}
			// The clear happens only after the rows were read, so the returned list still holds
			// them. It empties the whole ASSIGNED_MATERIALS table, not just the unused 'GW' rows.
			if(bIsClearLocalData) {
				deleteTuplesAssignedGatewayNos();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return assignedGatewaysList;
	}
	public boolean deleteTuplesAssignedGatewayNos() {
		int nRowsAffected = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			nRowsAffected = db.delete("ASSIGNED_MATERIALS", null, null);

		} catch (Exception e) {
			logError = "\nERROR in deleteAssignedGatewayNos "
					+ Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"
					+ Utils.customErrorMessage(e);

			// write error log
			Utils.writeLog(context, logError, "inc_err_log_");

			nRowsAffected = -1;
		}

		// False means either the table was already empty or the delete threw. Only the failure is
		// written to the error log file.
		return nRowsAffected > 0;
	}
	public boolean deleteTuplesAssignedSeal() {
		int nRowsAffected = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			nRowsAffected = db.delete("ASSIGNED_SEALS", null, null);

		} catch (Exception e) {
			logError = "\nERROR in deleteAssignedSeal "
					+ Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"
					+ Utils.customErrorMessage(e);

			// write error log
			Utils.writeLog(context, logError, "inc_err_log_");

			nRowsAffected = -1;
		}

		// As with the materials delete, an empty table and a failure both give false.
		return nRowsAffected > 0;
	}



	/**
	 * Always returns true: insert reports a failed row by returning -1 without throwing, and that
	 * value is not checked.
	 */
	public  Boolean insertMasterJobStatus(int in_nId,String in_strData){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_JOB_STATUS_COL_ID, in_nId );
			cv.put(STR_TABLE_JOB_STATUS_COL_JOB_STATUS, in_strData );
			db.insert(STR_TABLE_JOB_STATUS,null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Same rule as the job status insert: the result is true whether or not the row was stored.
	 */
	public  Boolean insertMasterTblCommunicationStatus(int in_nId,String in_strData){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_COMMUNICATION_STATUS_COL_ID, in_nId );
			cv.put(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS, in_strData );
			db.insert(STR_TABLE_COMMUNICATION_STATUS,null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Same rule as the job status insert: the result is true whether or not the row was stored.
	 */
	public  Boolean insertMasterTblCancellationReason(int in_nId,String in_strData){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_CANCELLATION_REASON_COL_ID, in_nId );
			cv.put(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON, in_strData );
			db.insert(STR_TABLE_CANCELLATION_REASON,null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * All thirteen values go into one row, and the method returns true whatever insert did. Null
	 * arguments are stored as SQL NULL.
	 */
	public  Boolean insertTblSubmit(	String in_strOrder_no,
										String in_strAddress,
										String in_strZone,
										String in_strLocation,
										String in_strJob_status,
										String in_strGateway_no,
										String in_strCancellation_reason,
										String in_strCommunication_status,
										String in_strPhoto,
										String in_strSiteAddress,
										String in_strAddressOne,
										String in_strAddressTwo,
										String in_strAddressThree){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(STR_TABLE_SUBMIT_COL_ORDER_NO , in_strOrder_no );
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS,in_strAddress);
			cv.put(STR_TABLE_SUBMIT_COL_ZONE , in_strZone);
			cv.put(STR_TABLE_SUBMIT_COL_LOCATION,in_strLocation);
			cv.put(STR_TABLE_SUBMIT_COL_JOB_STATUS , in_strJob_status);
			cv.put(STR_TABLE_SUBMIT_COL_GATEWAY_NO , in_strGateway_no);
			cv.put(STR_TABLE_SUBMIT_COL_CANCELLATION_REASON , in_strCancellation_reason);
			cv.put(STR_TABLE_SUBMIT_COL_COMMUNICATION_STATUS,in_strCommunication_status);
			cv.put(STR_TABLE_SUBMIT_COL_PHOTO,in_strPhoto);
			cv.put(STR_TABLE_SUBMIT_COL_SITE_ADDRESS,in_strSiteAddress);
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS_ONE,in_strAddressOne);
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS_TWO,in_strAddressTwo);
			cv.put(STR_TABLE_SUBMIT_COL_ADDRESS_THREE,in_strAddressThree);
			db.insert(STR_TABLE_SUBMIT,null, cv );
		}catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}





	/**
	 * One string per row, in the order the query returns them; an empty table gives an empty list.
	 */
	public List<String> readDataFromMasterTblJobStatus(){

		List<String>  odList = new ArrayList<String>();
		String selectQuery = "SELECT * FROM " + STR_TABLE_JOB_STATUS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				odList.add(cursor.getString(cursor.getColumnIndex(STR_TABLE_JOB_STATUS_COL_JOB_STATUS)));

			} while (cursor.moveToNext());
		}
		return  odList;
	}



	/**
	 * One string per row in query order; an empty table gives an empty list.
	 */
	public List<String> readDataFromMasterTblCommunicationStatus(){

		List<String>  odList = new ArrayList<String>();
		String selectQuery = "SELECT * FROM " + STR_TABLE_COMMUNICATION_STATUS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				odList.add(cursor.getString(cursor.getColumnIndex(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS)));

			} while (cursor.moveToNext());
		}
		return  odList;
	}

	/**
	 * One string per row in query order; an empty table gives an empty list.
	 */
	public List<String> readDataFromMasterTblCancellationReason(){

		List<String>  odList = new ArrayList<String>();
		String selectQuery = "SELECT * FROM " + STR_TABLE_CANCELLATION_REASON;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				odList.add(cursor.getString(cursor.getColumnIndex(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON)));

			} while (cursor.moveToNext());
		}
		return  odList;
	}
	/**
	 * Reports only whether the named table has at least one row; no values are read.
	 */
	public Boolean readDataFromCommonMasterTbl(String in_strTableName){
		Boolean bResult = false;

		String selectQuery = "SELECT * FROM " + in_strTableName;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		int cursorCount = cursor.getCount();
		if (cursorCount > 0){
			 bResult = true;
		}

		return  bResult;
	}

	/**
	 * Marks every material row with this number as used, whatever its type. True only if at least
	 * one row changed.
	 */
	public boolean updateAssignedMaterialIsUsedFlag(String inGatewayNo){
		boolean blnIsUpdate = false;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("is_used", "1");
			int u = db.update("ASSIGNED_MATERIALS", cv, "meter_no=?",
					new String[] { inGatewayNo });
			if (u > 0)
				blnIsUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blnIsUpdate;
	}

	/**
	 * Returns the numbers of all used materials of any type, not just gateways.
	 */
	public ArrayList<String> readDataFromTblAssignedMaterials() {
		ArrayList<String> oReaderList = new ArrayList<String>();
		String selectQuery = "SELECT * FROM ASSIGNED_MATERIALS WHERE is_used=1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				oReaderList.add(cursor.getString(cursor.getColumnIndex("meter_no")));
			} while (cursor.moveToNext());
		}
		return oReaderList;
	}



	/**
	 * Picks the column from the photo kind, matched without regard to case. With several unsent
	 * rows for the order, the last row's value wins. With none, "" is returned.
	 */
	public  String getPhotos(String photo, String OrderNo){

		SQLiteDatabase db = this.getWritableDatabase();

		String Query = "";


		if(photo.equalsIgnoreCase("PHOTO1")){
			Query = "SELECT column_photo1 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO2")){

			Query = "SELECT column_photo2 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO3")){
			Query = "SELECT column_photo3 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO4")){
			Query = "SELECT column_photo4 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO5")){
			Query = "SELECT column_photo5 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}

		else if(photo.equalsIgnoreCase("PHOTO6")){
			Query = "SELECT column_photo6 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}



		else if(photo.equalsIgnoreCase("CHEQUE_PHOTO")){
			Query = "SELECT column_cheque_photo FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
		}


		// Order number is bound as an argument; an unknown photo kind leaves the query empty
		Cursor cursor = db.rawQuery(Query,
				Query.isEmpty() ? null : new String[] { String.valueOf(OrderNo) });



		String PhotoString = "";


		if (cursor.moveToFirst()) {
			do {

				if(photo.equalsIgnoreCase("PHOTO1")){

					// The no-argument String constructor uses the platform default charset, which
					// is UTF-8 on Android, matching the explicit decoding in
					// getSubmittedOrderList.
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo1")));
				}

				else if(photo.equalsIgnoreCase("PHOTO2")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo2")));
				}

				else if(photo.equalsIgnoreCase("PHOTO3")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo3")));
				}


				else if(photo.equalsIgnoreCase("PHOTO4")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo4")));
				}

				else if(photo.equalsIgnoreCase("PHOTO5")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo5")));
				}

				else if(photo.equalsIgnoreCase("PHOTO6")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_photo6")));
				}



				else if(photo.equalsIgnoreCase("CHEQUE_PHOTO")){
					PhotoString = new String(cursor.getBlob(cursor.getColumnIndex("column_cheque_photo")));
				}


			} while (cursor.moveToNext());
		}
		return PhotoString;
	}



	/**
	 * Sets the custom position on every row with this order number.
	 */
	public void updateCustomPositionOrder(String OrderNo , String CustomPosition) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues Values = new ContentValues();

		Values.put("CUSTOM_POSITION",CustomPosition);

		try{
			int rowsAffected =	db.update("OrderDetailsINCR",
					Values,
					"order_no = ?",
					new String[] { OrderNo });
			if(rowsAffected > 0){
				Log.i(TAG,String.format("Updated Position order error of %s ",OrderNo));
			}
		}
		catch (Exception e) {

			Log.i("Error",e.toString());

		}
		// The database is closed even when the update fails; the next getWritableDatabase call
		// opens it again.
		db.close();
	}


	/**
	 * Counts submitted rows whose transaction date text starts with today's date in dd/MM/yyyy
	 * form under the device's default locale. Stored dates must use the same layout to match the
	 * LIKE prefix.
	 */
	public  int getOrderSubmitedPendingCount(){
		int nOrderPendingCount = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
				Locale.getDefault());

		String currentDateandTime = sdf.format(new Date());

		String query = "select count(*) from UpdateOrderDetailsINCR where mobile_transactio_date like '"+currentDateandTime + "%'";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {

			do {

				try {
					// count(*) yields exactly one row, so the loop runs once. A parse failure is
					// logged and leaves the count at 0.
					nOrderPendingCount = Integer.parseInt(cursor.getString(0));
				} catch (Exception e) {
					Log.d("getMRUCount", e.getMessage());
				}

			} while (cursor.moveToNext());

		}

		return nOrderPendingCount;
	}


}
