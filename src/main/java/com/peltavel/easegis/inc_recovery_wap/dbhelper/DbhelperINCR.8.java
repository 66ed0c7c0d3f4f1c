package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Local SQLite access for assigned seals, assigned materials and meters, INC order details, and
 * face-auth data. Most methods catch exceptions and return a fallback value such as -1, 0, false,
 * "" or an empty list, rather than throwing.
 */
public class DbhelperINCR extends SQLiteOpenHelper {
    private String logError;
    private Context context;
    private static final String TAG;

    /**
     * Returns 1 if the seal exists and is unused, -2 if it is used, and -1 if it is not found or
     * the query fails. Only the first matching row counts.
     */
    public int checkSealAssigned(String seal_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Only the stored value has its leading zeros trimmed. The argument must already be
            // free of leading zeros: "00123" in the table matches "123", but the argument "0123"
            // matches nothing.
            Cursor cursor = db.query("ASSIGNED_SEALS", new String[]{"seal_no", "is_used"},"ltrim(seal_no, '0')=?", new String[]{seal_no}, null, null, null);
            if(cursor.moveToNext()){
                int temp = cursor.getInt(cursor.getColumnIndex("is_used"));
                if(temp == 0){
                    returnvalue = 1; //valid
                }else{
                    returnvalue = -2; //seal used
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnvalue;
    }


    /**
     * True only if at least one row was marked used. On failure the error is written to the
     * "inc_err_log_" log, not rethrown.
     */
    public boolean updateAssignedSealUsed(String newSeal){
        int rettestval = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("is_used", 1);

            rettestval = db.update("ASSIGNED_SEALS", cv, "ltrim(seal_no, '0')=?", new String[]{newSeal});
        }catch (Exception e){
            logError = "\nERROR in updateAssignedSealUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            rettestval = -1;
        }
        return rettestval > 0;
    }


    public boolean deleteAssignedSeal(AssignedSeal assignedSeal){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Both sides are trimmed here, so "0123" and "123" delete the same rows.
            returnvalue = db.delete("ASSIGNED_SEALS","ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{assignedSeal.getSeal_no()});

        }catch (Exception e){
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            returnvalue = -1;
        }
        return returnvalue > 0;
    }


    public int getAssignedMetersCount(){
        int count = 0;
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // COUNT(meter_no) skips rows whose meter_no is NULL. Any failure also returns 0, so 0
            // does not mean the table is empty.
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_METERS", null);
            if(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    public int getAssignedSealsCount(){
        int count = 0;
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT COUNT(seal_no) FROM ASSIGNED_SEALS", null);
            if(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }


    public boolean truncateAssignedSealsTable(){
        int x=0;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Passing "1" as the where clause deletes every row and returns the number removed. An
            // already empty table therefore gives false.
            x = db.delete("ASSIGNED_SEALS","1",null);
        }catch(Exception e){
            e.printStackTrace();
            x = 0;
        }
        return x > 0;
    }

    /**
     * Sets the rejection but leaves rejection_ack as it is. A seal previously acknowledged does
     * not reappear in getRejectedSealList().
     */
    public boolean updateSealRejectionReason(String seal_no, String rejection_reason_id){
        int x=-1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_rejected", 1);
            cv.put("rejection_reason", rejection_reason_id);

            x = db.update("ASSIGNED_SEALS", cv, "ltrim(seal_no, '0')=?", new String[]{seal_no});

        }catch (Exception e){
            e.printStackTrace();
            x = -1;
        }
        return x > 0;
    }

    public List<AssignedSeal> getRejectedSealList(){
        List<AssignedSeal> assignedSealList = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Selects rejections not yet acknowledged. ackSentRejectedSealToServer() sets
            // rejection_ack, which drops a seal from this list.
            Cursor cursor = db.query("ASSIGNED_SEALS", null ,"is_rejected=? AND rejection_ack=?", new String[]{"1", "0"},null,null,null);

            while(cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                AssignedSeal assignedSeal = new AssignedSeal(seal_no,
                        material_code,
                        transaction_date,
                        is_used == 1,
                        is_rejected == 1,
                        rejection_reason,
                        status);
                assignedSealList.add(assignedSeal);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return assignedSealList;
    }

    /**
     * True only if at least one row matched the number. The argument is compared with leading
     * zeros kept, as in checkSealAssigned.
     */
    public boolean ackSentRejectedSealToServer(String seal_no){
        int flag = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("rejection_ack", 1);

            flag = db.update("ASSIGNED_SEALS", cv, "ltrim(seal_no, '0')=?", new String[]{seal_no});
        }catch (Exception e){
            e.printStackTrace();
            flag = -1;
        }
        return flag > 0;
    }


    /**
     * Returns 1 if some qualifying order row contains the seal text and has an empty field 20.
     * Returns 0 if no such row exists, and -1 on any exception. The match is a substring LIKE over
     * the whole column_details text, so a short number also matches longer values that contain it.
     */
    public int checkIfSealIsUsed(String seal_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            String whereClause = "SELECT * FROM UpdateOrderDetailsINCR"
                    +" WHERE column_details LIKE ? AND planner_grp='INC' AND (order_type IN ('ZDIN', 'ZDRP') OR (order_type IN ('ZDIV') AND activity_type IN ('I02', 'I14', 'I19')))";
            Cursor cursor = db.rawQuery(whereClause, new String[]{"%" + seal_no.trim() + "%"});

            returnvalue = 0;
            while(cursor.moveToNext()){
                String column_value = cursor.getString(cursor.getColumnIndex("column_details"));
                // split() drops trailing empty strings. A row whose twenty-first field and
                // everything after it are empty therefore yields fewer than 21 elements. Index 20
                // then throws and the method returns -1.
                String[] column_value_arr = column_value.split("\\^");
                // Once any matching row has an empty field 20, the result stays 1. Later rows
                // cannot set it back to 0.
                if(TextUtils.isEmpty(column_value_arr[20])){
                    //seal is available in any of update order activity
                    returnvalue = 1;
                }
            }

        }catch (Exception e){
            returnvalue = -1;
            e.printStackTrace();
        }
        return returnvalue;
    }


    //check if meter is used or not
    public int checkIfMeterIsUsed(String meter_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            String whereClause = "SELECT * FROM UpdateOrderDetailsINCR"
                    +" WHERE column_details LIKE ? AND planner_grp='INC' AND (order_type IN ('ZDIN', 'ZDRP') OR (order_type IN ('ZDIV') AND activity_type IN ('I02', 'I14', 'I19')))";
            Cursor cursor = db.rawQuery(whereClause, new String[]{"%" + meter_no.trim() + "%"});

            returnvalue = 0;
            while(cursor.moveToNext()){
                String column_value = cursor.getString(cursor.getColumnIndex("column_details"));
                String[] column_value_arr = column_value.split("\\^");
                if(TextUtils.isEmpty(column_value_arr[20])){
                    //meter is available in any of update order activity
                    returnvalue = 1;
                }
            }

        }catch (Exception e){
            returnvalue = -1;
            e.printStackTrace();
        }
        return returnvalue;
    }


    //check if nic node number is used or not
    public int checkIfNICNodeIsUsed(String nic_node_no){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            String whereClause = "SELECT * FROM UpdateOrderDetailsINCR"
                    +" WHERE column_details LIKE ? AND planner_grp='INC' AND (order_type IN ('ZAMR', 'ZDRP') OR (order_type IN ('ZDIV') AND activity_type IN ('I02', 'I14', 'I19','Z15','Z13','Z14')))";


            Cursor cursor = db.rawQuery(whereClause, new String[]{"%" + nic_node_no.trim() + "%"});

            returnvalue = 0;
            while(cursor.moveToNext()){
                String column_value = cursor.getString(cursor.getColumnIndex("column_details"));
                String[] column_value_arr = column_value.split("\\^");
                if(TextUtils.isEmpty(column_value_arr[20])){
                    //nic node is available in any of update order activity
                    returnvalue = 1;
                }
            }

        }catch (Exception e){
            returnvalue = -1;
            e.printStackTrace();
        }
        return returnvalue;
    }

    public boolean updateAssignedNICNodeUsed(String nic_node_no){
        int rettestval = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("is_used", 1);

            // The NIC node number is matched against the meter_no column of ASSIGNED_MATERIALS.
            // The argument must have no leading zeros.
            rettestval = db.update("ASSIGNED_MATERIALS", cv, "ltrim(meter_no, '0')=?", new String[]{nic_node_no});
        }catch (Exception e){
            logError = "\nERROR in updateAssignedMeterUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            rettestval = -1;
        }
        return rettestval > 0;
    }


    public List<AssignedMaterials> getAssignedMaterials(){
        List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query("ASSIGNED_MATERIALS", null ,null, null,null,null,null);

            while(cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));


                AssignedMaterials assignedMaterials = new AssignedMaterials(meter_no,
                        material_code,
                        transaction_date,
                        is_used == 1,
                        is_rejected == 1,
                        rejection_reason,
                        status,type);
                assignedMaterialsList.add(assignedMaterials);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return assignedMaterialsList;
    }

    public boolean addAssignedMaterial(AssignedMaterials assignedMaterials){
        long insertID = 0;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("meter_no",     assignedMaterials.getMeter_no());
            cv.put("material_code",   assignedMaterials.getMaterial_code());
            cv.put("transaction_date", assignedMaterials.getTransaction_date());
            cv.put("is_used",      assignedMaterials.isUsed() ? 1 : 0);
            cv.put("is_rejected",  assignedMaterials.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMaterials.getRejection_reason());
            // rejection_ack mirrors isRejected(). A material inserted as rejected is therefore
            // already marked acknowledged.
            cv.put("rejection_ack",   assignedMaterials.isRejected() ? 1 : 0);
            cv.put("status",       assignedMaterials.getStatus());
            cv.put("type",    assignedMaterials.getType());


            insertID = db.insert("ASSIGNED_MATERIALS",null, cv);
        }catch (Exception e){
            e.printStackTrace();
            insertID = 0;
        }
        return insertID > 0;
    }


    // Returns the stored face image if it was saved on the given date; stale data is deleted
    public String getFaceAuthData(String payroll, String date){
        SQLiteDatabase db = this.getWritableDatabase();
        // This query runs outside the try, so a failure here propagates to the caller instead of
        // returning "".
        Cursor cursor = db.query("face_auth", null, "payroll_no=?", new String[]{payroll}, null, null, null);
        String faceImage = "";
        try{
            if(cursor.moveToNext()){
                if(cursor.getString(cursor.getColumnIndex("save_date_time")).equalsIgnoreCase(date)){
                    faceImage = cursor.getString(cursor.getColumnIndex("face_image"));
                }else{
                    db.delete("face_auth", "payroll_no=?", new String[]{payroll});
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return faceImage;
    }


    public boolean insertFaceAuthData(AuthPersons person){
        int insertID;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("name",           person.getName());
            cv.put("payroll_no",     person.getPayroll_no());
            cv.put("face_image",     person.getFaceImage());
            // Only the day is stored, so a saved face image stays valid until the date changes.
            cv.put("save_date_time", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

            // insert() returns -1 on failure, and the cast keeps it negative, so the result is
            // false.
            insertID = (int) db.insert("face_auth", null, cv);
        }catch (Exception e){
            e.printStackTrace();
            insertID = 0;
        }
        return insertID > 0;
    }


    public boolean deleteAssignedMaterials(AssignedMaterials assignedMaterials){
        int returnvalue = -1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Both sides are trimmed, so numbers that differ only in leading zeros delete the same
            // rows.
            returnvalue = db.delete("ASSIGNED_MATERIALS","ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMaterials.getMeter_no()});

        }catch (Exception e){
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            returnvalue = -1;
        }
        return returnvalue > 0;
    }


    public boolean updateAssignedMaterials(AssignedMaterials assignedMaterials){
        long x=0;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("material_code",    assignedMaterials.getMaterial_code());
            cv.put("transaction_date", assignedMaterials.getTransaction_date());
            cv.put("is_used",      assignedMaterials.isUsed() ? 1 : 0);
            cv.put("is_rejected",  assignedMaterials.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMaterials.getRejection_reason());
            cv.put("rejection_ack",   assignedMaterials.isRejected() ? 1 : 0);
            cv.put("status",       assignedMaterials.getStatus());


            // meter_no is the match key and type is not written, so neither changes through this
            // method.
            x = db.update("ASSIGNED_MATERIALS", cv, "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{ assignedMaterials.getMeter_no()});

        }catch (Exception e){
            e.printStackTrace();
            x = 0;
        }
        return x > 0;
    }

    public boolean updateMaterialRejectionReason(String meter_no, String rejection_reason_id){
        int x=-1;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_rejected", 1);
            cv.put("rejection_reason", rejection_reason_id);

            // Unlike updateAssignedMaterials, the argument is not trimmed, so it must have no
            // leading zeros.
            x = db.update("ASSIGNED_MATERIALS", cv, "ltrim(meter_no, '0')=?", new String[]{meter_no});

        }catch (Exception e){
            e.printStackTrace();
            x = -1;
        }
        return x > 0;
    }

    // This method is to get MAKE_TYPE of old METER of an order
    public String getMakeTypeForOldMeter(String orderNo) {
        String makeType = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.query("OrderDetailsINCR", new String[]{"old_meter_type"}, "order_no=?", new String[]{orderNo}, null, null, null);
            if (cursor.moveToNext()) {
                makeType = cursor.getString(cursor.getColumnIndex("old_meter_type"));
            }
        } catch (Exception e) {

        }
        return makeType;
    }

    // This method is to get MAKE_TYPE of NEW METER
    public String getMakeTypeForNewMeter(String meterNo) {
        String makeType = "";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Both sides are trimmed, so "000456" and "456" find the same meter.
            Cursor cursor = db.query("ASSIGNED_METERS", new String[]{"new_meter_type"}, "ltrim(meter_no, '0') = ltrim(?, '0')", new String[]{meterNo}, null, null, null);
            if (cursor.moveToNext()) {
                makeType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
            }
        } catch (Exception e) {
            Log.e(TAG, "in getMakeTypeForNewMeter() exception");
        }
        return makeType;
    }

    // This method is to put order on hold
    public boolean putOrderOnHold(String order_no){
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            // hold_flag is stored as the text "1", which getHoldOrderCount() compares against.
            cv.put("hold_flag", "1");

            int update = db.update("OrderDetailsINCR", cv, "order_no=?", new String[]{order_no});
            if(update > 0)
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    // This method is to get count of orders on hold
    public int getHoldOrderCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery("SELECT COUNT(order_no) FROM OrderDetailsINCR" +
                    " WHERE hold_flag=?", new String[]{"1"});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns -1 when no meter matches or the query fails. The argument must have no leading
     * zeros.
     */
    public int getMeterReading(String meter_no){
        int mtr_rdg = -1;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", new String[]{"meter_no", "mtr_rdg"},"ltrim(meter_no, '0')=?", new String[]{meter_no}, null, null, null);
            if(cursor.moveToNext()){
                mtr_rdg = cursor.getInt(cursor.getColumnIndex("mtr_rdg"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mtr_rdg;
    }

    /**
     * Returns one depot name per matching order row, or an empty list when none match. Exceptions
     * are not caught here.
     */
    public List<String> readZoneFromOrderTable(String in_strOrderNo){
        // Open database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        // Build query
        List<String> retnList = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT depot_name FROM OrderDetailsINCR WHERE order_no = ?", new String[]{in_strOrderNo});
        if(cursor.moveToFirst()){
            do{
                retnList.add(cursor.getString(cursor.getColumnIndex("depot_name")));
            }
            while(cursor.moveToNext());
        }
        return retnList;
    }


    // This method is for getAddressAndLocation
    public List<String> getAddressAndLocationFromSpecificOrder(String iorder_no, Boolean inBoolean) {

        SQLiteDatabase db = this.getReadableDatabase();

        List<String> list = new ArrayList<>();
        // If TRUE, Address
        if(inBoolean){
            Cursor cursor = db.rawQuery("SELECT p_address FROM OrderDetailsINCR WHERE order_no = ?", new String[]{iorder_no});
            if(cursor.moveToFirst()){
                do{
                    list.add(cursor.getString(cursor.getColumnIndex("p_address")));
                }
                while(cursor.moveToNext());
            }
        }
        else{
            Cursor cursor = db.rawQuery("SELECT disc_latitude, disc_longitude FROM OrderDetailsINCR WHERE order_no = ?", new String[]{iorder_no});
            if(cursor.moveToFirst()){
                do{
                    String joinedCoordinates = cursor.getString(cursor.getColumnIndex("disc_latitude"))+ ", "+cursor.getString(cursor.getColumnIndex("disc_longitude"));
                    list.add(joinedCoordinates);
                }
                while(cursor.moveToNext());
            }
        }

        return list;
    }

    // To fetch tuples from OrderDetailsINCRAndAssignedMeters table
    public long getTuplesFromOrderAndAssignedMetersAsPer24HrsConstraint() {
        Boolean bool_ordUpdCount = false;
        long retnMinutesDiff = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String strSelectQuery = "SELECT order_assigned_meters_date_time, order_assigned_meters_flag_status FROM OrderDetailsINCRAndAssignedMeters WHERE order_assigned_meters_flag_status= 1";

            Cursor cursor = db.rawQuery(strSelectQuery, null);
            if (cursor.getCount() > 0) {

                Log.d("Select Query Result: ", "Tuples Fetched Successfully");
                Date currDateTime = new Date();
                if (cursor.moveToFirst()) {
                    do {
                        String strDateTime = cursor.getString(cursor.getColumnIndex("order_assigned_meters_date_time"));
                        // Parsing must match the "dd/MM/yyyy HH:mm:ss" text written by
                        // insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared(). A
                        // row that fails to parse throws, and the method then returns whatever the
                        // earlier rows produced.
                        Date dateObj = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strDateTime);

                        long diffMilliSecs = currDateTime.getTime() - dateObj.getTime();
                        // The value is in whole days, truncated, not minutes. A gap of 36 hours
                        // gives 1. Only the last row the cursor visits decides the result.
                        retnMinutesDiff = TimeUnit.DAYS.convert(diffMilliSecs, TimeUnit.MILLISECONDS);
                    }
                    while (cursor.moveToNext());
                }
            } else {
                Log.d("Select Query Result: ", "Issue: While Tuple Fetch.");
                // if no records inserted; first insert
                // here cursor has no rows, accordingly we will insert the date time, so constraint works.
                insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retnMinutesDiff;
    }

    // TO Insert Values and setting flag to true
    public void insertDateTimeAndSetStatusFlagWhenOrdersAndAssignedMetersCleared() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        Date currDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String currentDateTime = sdf.format(currDate);

        cv.put("order_assigned_meters_date_time", currentDateTime);
        // SQLite stores the Boolean true as 1, which is what the "flag_status= 1" filter in the
        // reader selects.
        cv.put("order_assigned_meters_flag_status", true);

        long l = db.insert("OrderDetailsINCRAndAssignedMeters", null, cv);
        if (l > 0){
            Log.d("Insert Data: ", "Data Inserted Successfully.");
        }
        else{
            Log.d("Insert Data: ", "Issue: Data Insertion.");
        }
    }
}
