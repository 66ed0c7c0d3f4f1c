package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import com.peltavel.easegis.ltptwo.model.SubOrderData;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Database helper methods that read and write sub-order, assigned meter and assigned seal records.
 */
public class DbHelperLtp extends SQLiteOpenHelper {

    /**
     * Holds the text of the most recent error written to the log file.
     */
    private String logError;

    /**
     * Passed to Utils.writeLog when an error is logged.
     */
    private Context context;

    public List<SubOrderData> getPendingFlatNoOfSubOrders(String order_no) {
        List<SubOrderData> incs_data = new ArrayList<>();
        Cursor c_main = getWritableDatabase().rawQuery("SELECT * FROM OrderDetailsINCR WHERE order_no = ?", new String[]{order_no});
        // Sub-orders are read only when the parent order exists in OrderDetailsINCR; otherwise the
        // list is empty. The lighting, power, load and nearest-meter values all come from that
        // first parent row, so every sub-order gets the same parent values.
        if (c_main.moveToFirst()) {
            // Pending means both sub_meter_no and sub_terminal_cover are still null. The order
            // number is matched against sub_order_no. Casting sub_srno to a number makes the sort
            // numeric, so "2" comes before "10" rather than after it as it would in text order.
            Cursor c_sub = getWritableDatabase().rawQuery("SELECT * FROM sub_orders_details WHERE sub_order_no = ? and sub_meter_no is null and sub_terminal_cover is null" + " order by cast(sub_srno as number)", new String[]{order_no});
            if (c_sub.moveToFirst()) {
                do {
                    try {
                        // The arguments are positional. The five parent-order columns sit between
                        // sub_activity_type and sub_customer_contact, so adding or moving a column
                        // means editing this list in the same place.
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

                        // A row that throws while being built is left out of the result without
                        // being logged, and the loop carries on with the next row.
                        e.getMessage();
                    }
                } while (c_sub.moveToNext());
            }
        }
        return incs_data;
    }

    /**
     * When several rows share the CA number, the loop overwrites the fields each time, so the last
     * row wins. When nothing matches, an empty SubOrderData is returned, never null.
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

    public List<SubOrderData> getCompletedFlatNoOfSubOrders(String order_no) {
        List<SubOrderData> incs_data = new ArrayList<>();
        Cursor c_main = getWritableDatabase().rawQuery("SELECT * FROM OrderDetailsINCR WHERE order_no = ?", new String[]{order_no});
        // Sub-orders are read only when the parent order exists, and every entry shares the first
        // parent row's lighting, power, load and nearest-meter values.
        if (c_main.moveToFirst()) {
            // Completed means both sub_meter_no and sub_terminal_cover are set. A row with only
            // one of them filled appears in neither this list nor the pending list.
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

                        // A row that throws while being built is left out without being logged,
                        // and the remaining rows are still returned.
                        e.getMessage();
                    }
                } while (c_sub.moveToNext());
            }
        }
        return incs_data;
    }

    /**
     * The lookup is by house number across all orders. If the same flat number occurs in several
     * orders, the last matching row wins. When nothing matches, an empty SubOrderData is returned,
     * never null. Unlike getSubOrder, this also copies the CA number.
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
        // Stays -1 when no row matches or the query throws, so callers cannot tell those two cases
        // apart.
        int result = -1;
        try{
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS",
                    new String[]{"meter_no", "is_used"},
                    "ltrim(meter_no, '0')=?",
                    new String[]{meter_no},
                    null, null, null);
            // Only the first matching row decides the result, even if duplicates differ in
            // is_used.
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

        // True only when at least one row was marked used. A failed update is written to the
        // "inc_err_log_" log with a timestamp.
        return result > 0;
    }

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

    public boolean updateMeterRejectionReason(String meter_no, String rejection_reason_id){
        int result = -1;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // The reason id is stored alongside the flag. rejection_ack is left as it is, and the
            // row shows up in getRejectedMeterList only while that column is 0.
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

    public List<AssignedMeter> getRejectedMeterList(){
        List<AssignedMeter> result = new ArrayList<>();
        try{
            SQLiteDatabase db = getReadableDatabase();
            // Selects meters that are rejected but not yet acknowledged. Both flags are compared
            // as the strings "1" and "0".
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
                // The last three constructor arguments are always null for rejected meters.
                AssignedMeter meter = new AssignedMeter(str_meter_no,
                        str_material_code, str_transaction_date,
                        is_used == 1, is_rejected == 1,
                        str_rejection_reason, str_new_meter_type,
                        str_mtr_rdg, null, null, null);
                result.add(meter);
            }
        }catch(Exception e){
            // An exception part way through returns the meters read so far instead of failing.
            e.printStackTrace();
        }
        return result;
    }

    public boolean ackSentRejectedMeterToServer(String meter_no){
        int result = -1;
        try{
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // Setting the acknowledgement removes the meter from getRejectedMeterList.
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
            // rejection_ack is copied from the rejected flag. A seal inserted as rejected
            // therefore counts as already acknowledged, and any other seal starts at 0.
            cv.put("rejection_ack", assignedSeal.isRejected()?1:0);
            cv.put("status", assignedSeal.getStatus());
            result = db.insert("ASSIGNED_SEALS", null, cv);
        }catch(Exception e){
            e.printStackTrace();
            result = 0L;
        }
        // insert returns -1 on failure and the new row id otherwise, so only a real insert gives
        // true.
        return result > 0;
    }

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
            // rejection_ack is copied from the rejected flag, so rejecting a seal through this
            // update also marks it acknowledged.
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
     * Returns the number of rows changed, or 0 on error.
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
}
