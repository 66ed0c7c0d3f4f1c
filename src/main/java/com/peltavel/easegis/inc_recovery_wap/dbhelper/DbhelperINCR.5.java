package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the order, sub-order and assigned-material tables. Each method opens the
 * database through the helper and reads or writes it directly.
 */
public class DbhelperINCR extends SQLiteOpenHelper {
    private String logError;
    /**
     * Table names that truncateTable("ALL") empties one by one. If this list is empty, "ALL"
     * deletes nothing.
     */
    ArrayList<String> tableList = new ArrayList<>();
    private Context context;

    /**
     * Builds one comma-joined line per sub-order that is not yet submitted and has either a
     * purpose of installation or a pending reason. The 20 fields always come in the order below,
     * ending with sub_premises and no trailing comma, so whatever splits these lines depends on
     * that order.
     */
    public ArrayList<String> getSubOrderData() {
        ArrayList<String> combine = new ArrayList<String>();
        // Both NOT NULL tests are joined with OR, so a row qualifies with just one of the two set.
        String query = "SELECT * FROM sub_orders_details WHERE sub_server_submit = '0' AND (sub_purpose_of_installation NOT NULL OR sub_reason_for_pending NOT NULL)";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {
                try {
                    String write_Str = "";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_ca_number")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_order_no")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_customer_contact")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_no")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_make")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_reading")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_size")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_terminal_cover")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_mcb")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_purpose_of_supply")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_meter_removal")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_reason_for_pending")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_installation_type")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_order_remarks")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_purpose_of_installation")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_nearest_meter_no")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_ack_by")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_reading_at_removal")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_flag_meter_removed")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_photo")))
                            + ",";
                    write_Str += getNotNull(cursor.getString(cursor
                            .getColumnIndex("sub_premises")));
                    // If a row throws while it is being read, it is left out and the other rows
                    // are still returned.
                    combine.add(write_Str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());

        }

        return combine;
    }

    /**
     * Returns true when the order has no sub-order with sub_server_submit = '0'. That includes an
     * order with no sub-orders at all.
     */
    public boolean isSubOrdersSubmited(String ORDER_NO) {
        int cntr = 0;

        // COUNT(*) always yields exactly one row, so the loop runs once.
        String query = "SELECT Count(*) as count "
                + "FROM sub_orders_details "
                + "WHERE sub_order_no = ?"
                + " and sub_server_submit = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ORDER_NO)});
        if (cursor.moveToFirst()) {

            do {
                try {

                    cntr = cursor.getInt(cursor.getColumnIndex("count"));

                } catch (Exception ime) {
                    // If the count cannot be read, cntr stays 0 and the method reports the order
                    // as submitted.
                    Log.d("Attended Orders", ime.getMessage()
                            + " caught while getting attended orders");
                }

            } while (cursor.moveToNext());

        }

        return (cntr == 0);

    }

    /**
     * Returns the confirm time of the last matching row that has a non-blank value, or "" if there
     * is none.
     */
    public String getOrderConfirmDate(String order_no) {
        String query = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        String confirm_date = "";

        if (cursor.moveToFirst()) {

            do {
                try {

                    // A null column makes trim() throw, and the catch below resets the result to
                    // "". A null in a later row therefore clears a value found in an earlier row.
                    if (cursor
                            .getString(
                                    cursor.getColumnIndex("confirm_order_date_time"))
                            .trim().length() > 0) {
                        confirm_date = cursor.getString(cursor
                                .getColumnIndex("confirm_order_date_time"));

                    }

                } catch (Exception e) {
                    confirm_date = "";
                }

            } while (cursor.moveToNext());

        }
        return confirm_date;
    }

    /**
     * Same rules as getOrderConfirmDate, applied to job_started_date_time.
     */
    public String getJobStartedDate(String order_no) {
        String query = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        String job_date = "";

        if (cursor.moveToFirst()) {

            do {
                try {

                    if (cursor
                            .getString(
                                    cursor.getColumnIndex("job_started_date_time"))
                            .trim().length() > 0) {
                        job_date = cursor.getString(cursor
                                .getColumnIndex("job_started_date_time"));

                    }

                } catch (Exception e) {
                    job_date = "";
                }

            } while (cursor.moveToNext());

        }
        return job_date;
    }

    /**
     * Materials whose type is 'GW'. If any row throws, the list holds only the rows read before
     * the failure.
     */
    public List<AssignedMaterials> getAssignedMaterialsGW() {
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS where type = 'GW'",
                    null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                // Only a stored 1 maps to true. Any other value, including 0 or null read as 0,
                // maps to false.
                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    /**
     * Same mapping as getAssignedMaterialsGW, for type 'NIC'.
     */
    public List<AssignedMaterials> getAssignedMaterialsNIC() {
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS where type = 'NIC' "
                    + "", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    /**
     * This query filters on the suffix of material_code, not on the type column, and keeps only
     * rows whose is_used equals '0'.
     */
    public List<AssignedMaterials> getAssignedMaterialsUnusedNIC() {
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM ASSIGNED_MATERIALS where material_code like '%2100240614' " +
                            "AND is_used = '0'", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    /**
     * Same mapping as getAssignedMaterialsGW, for type 'NODE'.
     */
    public List<AssignedMaterials> getAssignedMaterialsND() {
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM ASSIGNED_MATERIALS where type = 'NODE' "
                    + "", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    /**
     * This query filters on a different material_code suffix, again keeping only rows whose
     * is_used equals '0'.
     */
    public List<AssignedMaterials> getAssignedMaterialsUnusedND() {
        List<AssignedMaterials> listAssignedMaterials = new ArrayList<AssignedMaterials>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM ASSIGNED_MATERIALS where material_code like '%2100240183' " +
                            "AND is_used = '0'", null);
            while (cursor.moveToNext()) {
                String materialcode = cursor.getString(cursor.getColumnIndex("material_code"));
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transactiondate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int isused = cursor.getInt(cursor.getColumnIndex("is_used"));
                int isrejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                AssignedMaterials assignedMaterials = new AssignedMaterials(meterno, materialcode,
                        transactiondate, (isused == 1) ? true : false, (isrejected == 1) ? true
                        : false, reason, status, type);
                listAssignedMaterials.add(assignedMaterials);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAssignedMaterials;
    }

    /**
     * Returns every order number quoted and comma-joined, for example rows 101 and 102 give
     * "'101','102'". When the table is empty it returns an unquoted "0".
     */
    public String getAllOrdersNumbers() {

        String count = "";
        String query = "SELECT order_no FROM OrderDetailsINCR";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {

                // Inserts a comma before every entry except the first.
                if (!count.equals("")) {
                    count += ",";
                }
                count += "'"
                        + cursor.getString(cursor.getColumnIndex("order_no"))
                        + "'";

            } while (cursor.moveToNext());
        } else {
            count = "0";
        }

        return count;
    }

    /**
     * Lists the orders that have at least one UpdateOrderDetailsINCR row with sendflag 0. The
     * quoting, and the "0" returned when there are none, match getAllOrdersNumbers.
     */
    public String getPendingOrdersNumbers() {

        String count = "";
        String query = "SELECT order_no FROM OrderDetailsINCR WHERE order_no IN"
                + " (SELECT order_no FROM UpdateOrderDetailsINCR WHERE sendflag= 0)";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {

                if (!count.equals("")) {
                    count += ",";
                }
                count += "'"
                        + cursor.getString(cursor.getColumnIndex("order_no"))
                        + "'";

            } while (cursor.moveToNext());
        } else {
            count = "0";
        }

        return count;
    }

    /**
     * Unlike the two methods above, the numbers here are not quoted: rows 101 and 102 give
     * "101,102". It still returns "0" when none match.
     */
    public String getUnattendedOrderNumbers() {

        String order_numbers = "";
        // In SQL, NULL <> '1' is not true, so orders whose updateflag is null are left out as well
        // as those set to '1'.
        String query = "SELECT order_no FROM OrderDetailsINCR WHERE updateflag <> '1'";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {

                if (!order_numbers.equals("")) {
                    order_numbers += ",";
                }
                order_numbers += cursor.getString(cursor.getColumnIndex("order_no"));

            } while (cursor.moveToNext());
        } else {
            order_numbers = "0";
        }

        return order_numbers;
    }

    /**
     * Counts only updateflag = '0'. An order with any other non-'1' value is listed by
     * getUnattendedOrderNumbers but not counted here. Returns 0 if the query fails.
     */
    public int getPendingOrdersCount() {

        int count = 0;
        try {
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE updateflag='0'";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Deletes the order only when a row has this number and sap_send_flag '1'. Otherwise it
     * deletes nothing and returns false.
     */
    public boolean deleteOrderIfExists(String orderNo) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("OrderDetailsINCR", new String[]{"order_no"},
                "order_no=? AND sap_send_flag=?", new String[]{orderNo, "1"}, null, null, null);
        boolean isDeleted = false;
        if (cursor.moveToNext()) {

            // Passing true also removes the order's UpdateOrderDetailsINCR rows.
            isDeleted = deleteOrder(orderNo, true);
        }
        return isDeleted;
    }

    /**
     * The return value reflects only the OrderDetailsINCR delete. Sub-orders are deleted either
     * way.
     */
    public Boolean deleteOrder(String order_no, boolean isAuditOrder) {

        Boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();

        long valueDelete = db.delete("OrderDetailsINCR", "order_no=?",
                new String[]{order_no});

        db.delete("sub_orders_details", "sub_order_no=?", new String[]{order_no});

        // Update rows are removed only when isAuditOrder is true. Otherwise they are left in
        // place.
        if (isAuditOrder) {
            db.delete("UpdateOrderDetailsINCR", "order_no=?",
                    new String[]{order_no});
        }

        if (valueDelete > 0) {
            Log.e("Delete", order_no);
            result = true;
        }
        return result;
    }

    /**
     * True when at least one update row for the order was removed.
     */
    public Boolean deleteUpdatedOrder(String order_no) {

        SQLiteDatabase db = this.getWritableDatabase();

        long valueDelete = db.delete("UpdateOrderDetailsINCR", "order_no=?",
                new String[]{order_no});

        return valueDelete > 0;
    }

    /**
     * Returns an empty list when the parent order is missing, even if sub-order rows exist for
     * that number.
     */
    public List<SubOrderData> getSubOrdersOf(String order_no) {

        List<SubOrderData> sub_orders_array = new ArrayList<SubOrderData>();
        String query1 = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor1 = db.rawQuery(query1, new String[]{order_no});
        if (cursor1.moveToFirst()) {
            String query = "SELECT * FROM sub_orders_details WHERE sub_order_no = ?";
            Cursor cursor = db.rawQuery(query, new String[]{order_no});
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Arguments are positional and must follow the SubOrderData constructor's
                        // parameter order. The five cursor1 values come from the parent order's
                        // first row and are copied into every sub-order.
                        SubOrderData subOrderData = new SubOrderData(cursor.getString(cursor
                                .getColumnIndex("sub_order_no")),
                                cursor.getString(cursor.getColumnIndex("sub_order_type")),
                                cursor.getString(cursor.getColumnIndex("sub_order_remarks")),
                                cursor.getString(cursor.getColumnIndex("sub_ca_number")),
                                cursor.getString(cursor.getColumnIndex("sub_application_no")),
                                cursor.getString(cursor.getColumnIndex("sub_cancellation_reason")),
                                cursor.getString(cursor.getColumnIndex("sub_name")),
                                cursor.getString(cursor.getColumnIndex("sub_address")),
                                cursor.getString(cursor.getColumnIndex("sub_coid")),
                                cursor.getString(cursor.getColumnIndex("sub_contract")), cursor
                                .getString(cursor.getColumnIndex("sub_activity_type")), cursor1
                                .getString(cursor1.getColumnIndex("no_meter_for_lighting")),
                                cursor1.getString(cursor1.getColumnIndex("no_of_meter_for_powers")),
                                cursor1.getString(cursor1.getColumnIndex("applied_load_in_kw")),
                                cursor1.getString(cursor1.getColumnIndex("nearest_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("nearest_consumer_no")),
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
                                cursor.getString(cursor.getColumnIndex("sub_load_kw")));
                        sub_orders_array.add(subOrderData);
                    } catch (Exception e) {
                        // A row that throws is skipped silently, and the remaining rows are still
                        // read.
                        e.getMessage();
                    }

                } while (cursor.moveToNext());

            }

        }
        return sub_orders_array;
    }

    /**
     * Sets one column to flagValue on every sub-order that has this CA number, not just on one
     * order. columnName must name an existing column of sub_orders_details.
     */
    public void update_sub_order(String columnName, String flagValue,
                                 String caNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put(columnName, flagValue);
        // update
        if (db.update("sub_orders_details", data, "sub_ca_number =?",
                new String[]{caNumber}) > 0) {
            Log.i("updated", "view flag of order number" + caNumber);
        } else {
            Log.i("not updated", "view flag of order number" + caNumber);
        }
    }

    /**
     * "ALL", matched in any case, empties every table in tableList. Because of this, a table
     * literally named "all" cannot be truncated by itself.
     */
    public void truncateTable(String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (tableName
                    .equalsIgnoreCase("ALL")) {
                for (String table : tableList) {
                    // Each table goes through the single-table branch, so a failure on one is
                    // logged and the loop moves on to the next.
                    truncateTable(table);
                }

            } else {
                // Passing "1" as the where clause makes delete() return the number of removed
                // rows, which the log line below uses.
                int row = db.delete(tableName, "1", null);
                Log.i(getClass().getSimpleName(),
                        tableName + (row > 0 ? "" : " not") + " truncated");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is also written to the inc_err_log_ file with a timestamp, using the
            // helper's context.
            logError = "\nERROR in truncateTable "
                    + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t"
                    + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
    }

    /**
     * Returns false both when no order has this number and when the update throws.
     */
    public boolean updateOrderRemarks(String orderNo, String orderRemarks) {
        boolean isUpdated = false;

        try {
            SQLiteDatabase writableDatabase = this.getWritableDatabase();
            String[] whereArgs = new String[]{orderNo};

            ContentValues values = new ContentValues();
            values.put("order_remarks", orderRemarks);

            int affectedRows = writableDatabase.update(
                    "OrderDetailsINCR", values,
                    "order_no = ?", whereArgs);

            isUpdated = affectedRows > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }
}
