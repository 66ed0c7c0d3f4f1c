package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * SQLite helper for the LTP two screens: orders, assigned meters, seals and gateway materials, and
 * the master and submit tables. Meter numbers are usually matched with leading zeros stripped, so
 * stored "000123" is found by "123".
 */
public class DbHelperLtp extends SQLiteOpenHelper {

    private static final String TAG;
    public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
    public static String STR_TABLE_JOB_STATUS_COL_ID = "id";
    public static String STR_TABLE_JOB_STATUS_COL_JOB_STATUS = "job_status";
    public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_ID = "id";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS = "communication_status";
    public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";
    public static String STR_TABLE_CANCELLATION_REASON_COL_ID = "id";
    public static String STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON = "cancellation_reason";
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
    private String logError;
    private Context context;

    /**
     * Stored numbers are compared without leading zeros, but the argument is used as given. "123"
     * matches stored "000123" and "0123" does not. Every matching row is marked rejected.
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
        // False when nothing matched or the update threw.
        return rows > 0;
    }

    /**
     * Returns the first matching row's type, or "" when the order is absent or the query fails.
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
     * Both sides are stripped of leading zeros, so "0123" and "123" both find stored "000123".
     * Only the first matching row is used.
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
        // Empty string when no row matched or the query failed.
        return make;
    }

    public boolean putOrderOnHold(String order_no) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Stored as the text "1"; getHoldOrderCount binds the same text when it counts held
            // orders.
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
     * Counts orders put on hold by putOrderOnHold; returns 0 when none or on error.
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
        // -1 means no matching row, a failed query, or a reading that is not a plain integer,
        // because parseInt throws and the catch below absorbs it.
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
     * One entry per matching row; an empty list when the order is absent.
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
     * boolVal must not be null, because unboxing a null Boolean throws. True returns addresses,
     * false returns locations.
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

                    // Each location becomes "lat, long", for example "12.5, 77.6". A null column
                    // appears as the text "null" through string concatenation.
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
        Boolean tableCreated = false;
        long diffInDays = 0;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String query = "SELECT order_assigned_meters_date_time, order_assigned_meters_flag_status"
                    + " FROM OrderDetailsINCRAndAssignedMeters"
                    + " WHERE order_assigned_meters_flag_status= 1";

            // Only rows with the flag set to 1 count; the insert helper stores true, which SQLite
            // keeps as 1, so those rows are matched here.
            Cursor cursor = db.rawQuery(query,null);
            if (cursor.getCount() > 0){

                Log.d("Select Query Result: ","Tuples Fetched Successfully");
                Date objDate = new Date();
                if(cursor.moveToFirst()){
                    // diffInDays is overwritten on every row, so with several flagged rows the
                    // result comes from the last row the cursor returns.
                    do {
                        String dateTime = cursor.getString(cursor.getColumnIndex("order_assigned_meters_date_time"));

                        Date prevDate = new Date(dateTime);

                        //DIFFERENCE IN TIME
                        long diff = objDate.getTime() - prevDate.getTime();
                        //converts time difference in milliseconds to days
                        diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                    } while (cursor.moveToNext());
                }

            }
            else{
                Log.d("Select Query Result: ","Issue: While Tuple Fetch.");
                // With no flagged row, a new stamp for now is written, so the next call measures
                // from this moment.
                insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared();
            }

        } catch (Exception e) {
            // On an exception the method returns 0 or whatever value the last row processed before
            // the failure produced.
            e.printStackTrace();
        }

        return diffInDays;

    }

    /**
     * Stores the current date time with the status flag set; called inside the else block of
     * {@link #getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint()} when no such tuple exists
     */
    public void insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared(){

        SQLiteDatabase db = this.getWritableDatabase();

        Date date = new Date();
        // This is the format the reader above passes to new Date(String); it stays the same on
        // both sides.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finalDate = dateFormat.format(date);

        ContentValues objContValsINCR = new ContentValues();
        objContValsINCR.put("order_assigned_meters_date_time", finalDate);
        objContValsINCR.put("order_assigned_meters_flag_status",true);

        long isTableCreated = db.insert("OrderDetailsINCRAndAssignedMeters", null, objContValsINCR);
        // insert returns the new row id, or -1 when the row was not stored.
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
        // Each map's keys repeat the column names exactly as stored, spelling included, so readers
        // of the map use the same keys.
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

                // The signature and photo blobs are turned back into strings as UTF-8. If that
                // charset were not supported, the entry would be an empty string instead.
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
     * Order numbers are joined with commas, for example rows 101 and 102 give "101,102". "0" is
     * returned when no order has the update flag, never an empty string.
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

                // Collections.sort is stable, so the shuffle above still decides the order within
                // each group. Non-rejected meters come before rejected ones, and within each of
                // those groups unused meters come before used ones.
                Collections.sort(assignedMeters,
                        (el1, el2) -> {
                            int rejectedComp = Boolean.compare(el1.isRejected(), el2.isRejected());
                            if (rejectedComp == 0) {
                                int usedComp = Boolean.compare(el1.isUsed(), el2.isUsed());
                                return usedComp;
                            }
                            return rejectedComp;
                        });
            }
            else{
                // When boolVal is true, nothing is read and the table is cleared, so the caller
                // always gets an empty list.
                deleteAllAssignedMetersTableData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeters;
    }

    public boolean deleteAllAssignedMetersTableData() {
        int cnt = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Passing "1" as the where clause removes every row and makes delete report how many
            // were removed, which the result depends on.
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
                // As with meters, a true flag clears the table and returns an empty list.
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

        List<AssignedMaterials> assignedGatewayNos = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Only unused rows whose material code ends in this literal are read.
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

            // The delete runs after the rows are read, so the returned list still holds them. It
            // clears the whole table, including rows the query above did not match.
            if (inBoolean){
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
        // x is -1 after an exception, so a failure and an already empty table both give false.
        int x;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            x = db.delete("LTP2_MATERIAL_GET_LIST", null, null);

        } catch (Exception e){
            // The error goes to the log file with the prefix "inc_err_log_", using the context
            // held by this helper.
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
        // Same contract as the gateway delete: false on failure or when there was nothing to
        // remove.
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
     * Always returns true. insert reports a rejected row as -1 rather than throwing, so callers
     * cannot learn from this result whether the row was stored.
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
     * Same contract as insertMasterJobStatus: the result is always true.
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
     * Same contract as insertMasterJobStatus: the result is always true.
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
     * Any null argument is stored as NULL in its column. The result is always true, whether or not
     * the insert succeeded.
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


}
