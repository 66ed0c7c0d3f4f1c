package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DbhelperINCR extends SQLiteOpenHelper {

    private String logError;
    private Context context;

    public boolean checkIfOrdersWithMetersAssigned() {
        boolean flag = false;
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            // This counts only orders in planner group "INC". The activity-type filter applies to
            // ZDIV orders only, and the other three types match regardless of activity.
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE planner_grp=? AND (ORDER_TYPE IN ('ZDIN','ZDRP','ZAMR') OR (ORDER_TYPE = 'ZDIV' AND ACTIVITY_TYPE IN ('I02', 'I14', 'I19')))";
            Cursor cursor = sqLiteDatabase.rawQuery(query,
                    new String[]{"INC"});

            if (cursor.moveToNext()) {
                int ORDER_COUNT = cursor.getInt(0);
                if (ORDER_COUNT > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A query error also returns false, so false does not prove that no qualifying orders
        // exist.
        return flag;
    }

    public boolean addAssignedMeter(AssignedMeter assignedMeter) {
        long insert = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("meter_no", assignedMeter.getMeter_no());
            cv.put("material_code", assignedMeter.getMaterial_code());
            cv.put("transaction_date", assignedMeter.getTransaction_date());
            cv.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            cv.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMeter.getRejection_reason());
            cv.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            cv.put("mtr_rdg", assignedMeter.getmtr_rdg());
            cv.put("work_centre", assignedMeter.getWork_center());
            cv.put("plant", assignedMeter.getPlant());

            // insert() returns -1 on failure, so "> 0" treats both that and any caught exception
            // as not added.
            insert = db.insert("ASSIGNED_METERS", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert > 0;
    }

    public boolean updateAssignedMeter(AssignedMeter assignedMeter) {
        long update = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("material_code", assignedMeter.getMaterial_code());
            cv.put("transaction_date", assignedMeter.getTransaction_date());
            cv.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            cv.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            cv.put("rejection_reason", assignedMeter.getRejection_reason());
            cv.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            cv.put("mtr_rdg", assignedMeter.getmtr_rdg());
            cv.put("work_centre", assignedMeter.getWork_center());
            cv.put("plant", assignedMeter.getPlant());

            // Both sides drop leading zeros before comparing, so "000123" and "123" hit the same
            // row. Every row that differs only in leading zeros is updated, and the result is true
            // if at least one row changed.
            update = db.update("ASSIGNED_METERS", cv, "ltrim(meter_no, '0')=ltrim(?, '0')",
                    new String[]{assignedMeter.getMeter_no()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update > 0;
    }

    public List<AssignedMeter> getAssignedMeters() {
        List<AssignedMeter> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                // The last three constructor arguments are always null for rows read here, even
                // though work_centre and plant are stored by add and update.
                AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
                list.add(assignedMeter);
            }

            // Shuffle first, then order stably: non-rejected before rejected, unused before used
            Collections.shuffle(list);
            // Boolean.compare puts false before true. The result is four groups: usable meters
            // first, then used, then rejected unused, then rejected used. Within each group the
            // order is random on every call.
            Collections.sort(list, (assignedMeter1, assignedMeter2) -> {
                int result = Boolean.compare(assignedMeter1.isRejected(), assignedMeter2.isRejected());

                if (result == 0) {
                    return Boolean.compare(assignedMeter1.isUsed(), assignedMeter2.isUsed());
                }

                return result;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public int deletePreviousDaysAssignedMeters() {
        SQLiteDatabase db = null;
        int deletedCount = 0;
        try {
            db = this.getWritableDatabase();
            Cursor returnCursor = db.query("ASSIGNED_METERS", null, null, null, null, null, null);
            while (returnCursor.moveToNext()) {
                String meterNo = returnCursor.getString(returnCursor.getColumnIndex("meter_no"));
                String dateAsString = returnCursor.getString(returnCursor.getColumnIndex("transaction_date"));
                // transaction_date must be stored as yyyyMMdd. A value that fails to parse throws,
                // which ends the loop, and the rows already deleted stay deleted.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date date = formatter.parse(dateAsString);

                long diff = new Date().getTime() - date.getTime();

                // convert() truncates, so only whole elapsed days count. At 10:00 today, a row
                // dated yesterday is 34h old (1 day) and is deleted, while today's row is 10h old
                // (0 days) and is kept. A future date gives a negative diff and is kept.
                boolean day1Before = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) >= 1;
                if (day1Before) {
                    // This matches meter_no exactly, without ltrim, and removes every row with
                    // that number. The count can therefore grow by more than one per loop pass.
                    long delete = db.delete("ASSIGNED_METERS", "meter_no=?", new String[]{meterNo});
                    deletedCount = deletedCount + (int) delete;
                }

            }
        } catch (Exception e) {
            logError = "\nERROR in deletePreviousDaysAssignedMeters " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return deletedCount;
    }

    private AssignedMeter getAssignedMeter(String METER_TYPE, String work_center, String depot_name) {
        AssignedMeter assignedMeter = null;
        try {
            String material_code = "";
            // A METER_TYPE outside these four leaves material_code empty, and a null METER_TYPE
            // throws here and is caught, returning null.
            if (METER_TYPE.equals("1PH")) {
                material_code = "2000678986";
            } else if (METER_TYPE.equals("3PH")) {
                material_code = "2000712065";
            } else if (METER_TYPE.equals("1PH_S")) {
                material_code = "2100241728";
            } else if (METER_TYPE.equals("3PH_S")) {
                material_code = "2100241729";
            }

            SQLiteDatabase db = getReadableDatabase();
            Cursor cursorT = db.rawQuery("Select (Select count(*) from ASSIGNED_METERS) AS Total, (SELECT count(*) from ASSIGNED_METERS WHERE work_centre = '') AS Work_Count", null);
            int Total = 0, Work_Count = 0;
            while (cursorT.moveToNext()) {
                Total = cursorT.getInt(cursorT.getColumnIndexOrThrow("Total"));
                Work_Count = cursorT.getInt(cursorT.getColumnIndexOrThrow("Work_Count"));
            }
            // Filter by work centre only when at least one meter has a work centre set
            Cursor cursor;
            // Work_Count counts only empty strings, so a NULL work_centre counts as set. With no
            // rows at all, 0 == 0, and the unfiltered query runs.
            if (Total == Work_Count) {
                // Only the column is trimmed, not the argument, so the material codes above must
                // stay free of leading zeros or nothing will match.
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND is_used=? AND is_rejected=?",
                        new String[]{material_code, "0", "0"}, null, null, "sequence_no ASC");
            } else {
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND is_used=? AND is_rejected=? AND work_centre=?",
                        new String[]{material_code, "0", "0", work_center}, null, null, "sequence_no ASC");
            }
            // No match: fall back to the smart meter material code for plain 1PH/3PH types
            if (cursor.getCount() == 0) {
                if (METER_TYPE.equals("1PH")) {
                    material_code = "2100241728";
                } else if (METER_TYPE.equals("3PH")) {
                    material_code = "2100241729";
                }
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND is_used=? AND is_rejected=?",
                        new String[]{material_code, "0", "0"}, null, null, "sequence_no ASC");
            }
            // Each row overwrites the previous one, so the result is the last match in sequence_no
            // ASC order, which is the highest sequence_no. It is null when nothing matches or when
            // METER_TYPE is null.
            while (cursor.moveToNext()) {
                String material_code_ = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                assignedMeter = new AssignedMeter(meter_no, material_code_, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    public AssignedMeter getAssignedMeterByMeterNo(String meter_no) {
        AssignedMeter assignedMeter = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Only rows dated today in the default-locale yyyyMMdd format are returned. An older
            // row with the same number yields null, and if several rows match today, the last one
            // wins.
            Cursor cursor = db.query("ASSIGNED_METERS", null, "ltrim(meter_no, '0')=ltrim(?, '0')",
                    new String[]{meter_no}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no_ = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                String todayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                if (todayDate.equals(transaction_date)) {
                    assignedMeter = new AssignedMeter(meter_no_, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    public AssignedMeter getAssignedMeterByOrderNo(String ORDER_NO, String work_center, String depot_name) {
        AssignedMeter assignedMeter = null;
        try {
            // An order with no stored phase gives "" here, which selects no material code in
            // getAssignedMeter.
            String METER_TYPE = getMeterRequirement(ORDER_NO, work_center, depot_name);

            assignedMeter = getAssignedMeter(METER_TYPE, work_center, depot_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    public String getMeterRequirement(String ORDER_NO, String work_center, String depot_name) {
        String required_meter_phase = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT required_meter_phase FROM OrderDetailsINCR WHERE order_no=?";
            Cursor cursor = db.rawQuery(query, new String[]{ORDER_NO});

            // If several rows share the order number, the last row's phase is used.
            while (cursor.moveToNext()) {
                required_meter_phase = cursor.getString(cursor.getColumnIndex("required_meter_phase"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return required_meter_phase;
    }

    public void updateNearestMeterNo(String order_no, String NearestMeterNo, String ackBy, String mobileNo) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("sub_nearest_meter_no", NearestMeterNo);
            cv.put("sub_ack_by", ackBy);
            cv.put("sub_customer_contact", mobileNo);
            // Only sub-orders that already have both a meter number and a terminal cover, neither
            // null nor empty, are updated. This is the same condition getSubOrderSubmitCount
            // counts.
            db.update("sub_orders_details", cv, "sub_order_no=? and (sub_meter_no not NULL and sub_meter_no != '' )" + "and ("
                    + "sub_terminal_cover not null and sub_terminal_cover != '' )", new String[]{order_no});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSubOrderSubmitCount(String order_no) {
        int count = 0;
        try {
            // A sub-order counts as submitted only when both fields are non-null and non-empty.
            String query = "SELECT * FROM "
                    + "sub_orders_details"
                    + " WHERE sub_order_no = ?"
                    + " and (sub_meter_no not NULL and sub_meter_no != '' )"
                    + "and (sub_terminal_cover not null and sub_terminal_cover != '' )";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(order_no)});
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int getPendingSubOrderCount(String order_no) {
        int count = 0;
        try {
            // Pending means all three fields are NULL. A row holding an empty string in one of
            // them counts as neither pending here nor submitted in getSubOrderSubmitCount.
            String query = "SELECT * FROM "
                    + "sub_orders_details"
                    + " WHERE sub_order_no = ?"
                    + " and sub_meter_no is NULL and sub_terminal_cover is null and sub_reason_for_pending is null";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(order_no)});
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<AssignedMeter> getUnusedMeter(String RateCategory) {
        List<AssignedMeter> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The date filter runs in Java rather than SQL, so every unused, unrejected row is
            // read and only today's yyyyMMdd rows are kept.
            Cursor cursor = db.query("ASSIGNED_METERS", null, "is_used= ? AND is_rejected= ?", new String[]{"0", "0"}, null, null, null);

            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String new_meter_type = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));


                String todayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                if (todayDate.equals(transaction_date)) {
                    AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, new_meter_type, mtr_rdg, null, null, null);
                    list.add(assignedMeter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<SubOrderData> getPendingFlatNoOfSubOrders(String order_no) {
        List<SubOrderData> list = new ArrayList<>();
        // The database open and the queries sit outside any try, so their exceptions reach the
        // caller, unlike the other methods here.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        Cursor cursor = db.rawQuery(query, new String[]{order_no});
        // If the parent order row is missing, no sub-orders are read and the list is empty.
        if (cursor.moveToFirst()) {
            String query1 = "SELECT * FROM sub_orders_details WHERE sub_order_no = ?"
                    + " and sub_meter_no is null and sub_terminal_cover is null and sub_reason_for_pending is null order by cast(sub_srno as number)";
            Cursor cursor1 = db.rawQuery(query1, new String[]{order_no});
            if (cursor1.moveToFirst()) {
                do {
                    try {
                        // The lighting, power, load and nearest-meter fields come from the parent
                        // order row in cursor, not from the sub-order. Every sub-order in the list
                        // therefore shares them.
                        SubOrderData subOrderData = new SubOrderData(
                                cursor1.getString(cursor1.getColumnIndex("sub_order_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_order_type")),
                                cursor1.getString(cursor1.getColumnIndex("sub_order_remarks")),
                                cursor1.getString(cursor1.getColumnIndex("sub_ca_number")),
                                cursor1.getString(cursor1.getColumnIndex("sub_application_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_cancellation_reason")),
                                cursor1.getString(cursor1.getColumnIndex("sub_name")),
                                cursor1.getString(cursor1.getColumnIndex("sub_address")),
                                cursor1.getString(cursor1.getColumnIndex("sub_coid")),
                                cursor1.getString(cursor1.getColumnIndex("sub_contract")),
                                cursor1.getString(cursor1.getColumnIndex("sub_activity_type")),
                                cursor.getString(cursor.getColumnIndex("no_meter_for_lighting")),
                                cursor.getString(cursor.getColumnIndex("no_of_meter_for_powers")),
                                cursor.getString(cursor.getColumnIndex("applied_load_in_kw")),
                                cursor.getString(cursor.getColumnIndex("nearest_meter_no")),
                                cursor.getString(cursor.getColumnIndex("nearest_consumer_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_customer_contact")),
                                cursor1.getString(cursor1.getColumnIndex("sub_existing_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_installation")),
                                cursor1.getString(cursor1.getColumnIndex("sub_installation_type")),
                                cursor1.getString(cursor1.getColumnIndex("sub_last_payment_done")),
                                cursor1.getString(cursor1.getColumnIndex("sub_last_payment_done_date")),
                                cursor1.getString(cursor1.getColumnIndex("sub_old_meter")),
                                cursor1.getString(cursor1.getColumnIndex("sub_old_meter_make")),
                                cursor1.getString(cursor1.getColumnIndex("sub_old_meter_size")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_make")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_reading")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_size")),
                                cursor1.getString(cursor1.getColumnIndex("sub_move_in_date")),
                                cursor1.getString(cursor1.getColumnIndex("sub_move_out_date")),
                                cursor1.getString(cursor1.getColumnIndex("sub_mru")),
                                cursor1.getString(cursor1.getColumnIndex("sub_overdue_amount")),
                                cursor1.getString(cursor1.getColumnIndex("sub_premises")),
                                cursor1.getString(cursor1.getColumnIndex("sub_purpose_of_supply")),
                                cursor1.getString(cursor1.getColumnIndex("sub_rate_category")),
                                cursor1.getString(cursor1.getColumnIndex("sub_meter_removal")),
                                cursor1.getString(cursor1.getColumnIndex("sub_reason_for_pending")),
                                cursor1.getString(cursor1.getColumnIndex("sub_sub_sap_execution")),
                                cursor1.getString(cursor1.getColumnIndex("sub_service_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_signature")),
                                cursor1.getString(cursor1.getColumnIndex("sub_mcb")),
                                cursor1.getString(cursor1.getColumnIndex("sub_terminal_cover")),
                                cursor1.getString(cursor1.getColumnIndex("sub_type_of_premises")),
                                cursor1.getString(cursor1.getColumnIndex("sub_voltage_level")),
                                cursor1.getString(cursor1.getColumnIndex("sub_zbapi_message")),
                                cursor1.getString(cursor1.getColumnIndex("sub_purpose_of_installation")),
                                cursor1.getString(cursor1.getColumnIndex("sub_nearest_meter_no")),
                                cursor1.getString(cursor1.getColumnIndex("sub_reading_at_removal")),
                                cursor1.getString(cursor1.getColumnIndex("sub_ack_by")),
                                cursor1.getString(cursor1.getColumnIndex("sub_flag_submit")),
                                cursor1.getString(cursor1.getColumnIndex("sub_photo")),
                                cursor1.getString(cursor1.getColumnIndex("sub_flag_meter_removed")),
                                cursor1.getString(cursor1.getColumnIndex("sub_house_number")),
                                cursor1.getString(cursor1.getColumnIndex("sub_srno")),
                                cursor1.getString(cursor1.getColumnIndex("sub_bill_class")),
                                cursor1.getString(cursor1.getColumnIndex("sub_load_hp")),
                                cursor1.getString(cursor1.getColumnIndex("sub_load_kw"))

                        );
                        list.add(subOrderData);
                    } catch (Exception e) {
                        // A row that fails to build is skipped, and the loop carries on with the
                        // next row.
                        e.getMessage();
                    }
                } while (cursor1.moveToNext());
            }
        }
        return list;
    }

    public SubOrderData getSubOrder(String sub_ca_number) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The result is never null. With no match, an empty SubOrderData comes back, and if
        // several rows share the CA number, the last row's values win.
        SubOrderData subOrderData = new SubOrderData();
        String query = "SELECT * FROM sub_orders_details WHERE sub_ca_number=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sub_ca_number)});
        if (cursor.moveToFirst()) {
            do {
                // Only these nine fields are filled, and the rest keep whatever the no-argument
                // constructor sets.
                subOrderData.setSUB_METER_NO(cursor.getString(cursor.getColumnIndex("sub_meter_no")));
                subOrderData.setSUB_METER_READING(cursor.getString(cursor.getColumnIndex("sub_meter_reading")));
                subOrderData.setSUB_NEAREST_METER_NO(cursor.getString(cursor.getColumnIndex("sub_nearest_meter_no")));
                subOrderData.setSUB_TERMINAL_COVER(cursor.getString(cursor.getColumnIndex("sub_terminal_cover")));
                subOrderData.setSUB_MCB(cursor.getString(cursor.getColumnIndex("sub_mcb")));
                subOrderData.setSUB_PURPOSE_OF_INSTALLATION(cursor.getString(cursor.getColumnIndex("sub_purpose_of_installation")));
                subOrderData.setSUB_ACK_BY(cursor.getString(cursor.getColumnIndex("sub_ack_by")));
                subOrderData.setSUB_CUSTOMER_CONTACT(cursor.getString(cursor.getColumnIndex("sub_customer_contact")));
                subOrderData.setSUB_REASON_FOR_PENDING(cursor.getString(cursor.getColumnIndex("sub_reason_for_pending")));
            } while (cursor.moveToNext());
        }
        return subOrderData;
    }
}
