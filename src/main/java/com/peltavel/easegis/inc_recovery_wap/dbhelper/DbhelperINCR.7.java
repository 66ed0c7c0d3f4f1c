package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * SQLite access for the order, sub-order, assigned meter, assigned seal and assigned material
 * tables. Most methods catch every exception and return a neutral value (false, 0, -1, an empty
 * list or null), so callers cannot tell a failure from "nothing matched".
 */
public class DbhelperINCR extends SQLiteOpenHelper {
    private Context context;
    /**
     * Holds the text of the most recent error passed to Utils.writeLog. It is overwritten on each
     * logged failure.
     */
    private String logError;

    /**
     * Returns the sub-orders of an order that are either completed or pending, in numeric serial
     * order. The order-level columns (lighting and power meter counts, applied load, nearest meter
     * and consumer) come from the first OrderDetailsINCR row and are copied into every result. If
     * the order has no OrderDetailsINCR row, the result is empty even when sub-orders exist.
     */
    public List<SubOrderData> getCompletedFlatNoOfSubOrders(String OrderNumber) {
        List<SubOrderData> resData = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM OrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(SELECT_QUERY, new String[]{OrderNumber});
        // Only the first order row is read. The cursor stays on it for the whole sub-order loop.
        if (mCursor.moveToFirst()) {
            // Sub-orders of this order that are either completed (meter and terminal cover set) or pending
            String SELECT_SUBORDER_QUERY = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? and (sub_meter_no" +
                    " not null and sub_terminal_cover not null or sub_reason_for_pending not null) order by cast(sub_srno as number)";
            SQLiteDatabase dbSUB = this.getWritableDatabase();
            // The sub-order's sub_order_no is matched against the parent order number.
            Cursor mCursorSUB = dbSUB.rawQuery(SELECT_SUBORDER_QUERY, new String[]{OrderNumber});
            if (mCursorSUB.moveToFirst()) {
                do {
                    try {
                        // The constructor arguments are positional, so their order must follow
                        // SubOrderData's constructor exactly. A missing column gives index -1,
                        // which makes getString throw. That exception skips only this row.
                        SubOrderData contact = new SubOrderData(mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_order_no")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_order_type")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_order_remarks")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_ca_number")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_application_no")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_cancellation_reason")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_name")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_address")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_coid")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_contract")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_activity_type")), mCursor.getString(mCursor.getColumnIndex("no_meter_for_lighting")),
                                mCursor.getString(mCursor.getColumnIndex("no_of_meter_for_powers")), mCursor.getString(mCursor.getColumnIndex("applied_load_in_kw")),
                                mCursor.getString(mCursor.getColumnIndex("nearest_meter_no")), mCursor.getString(mCursor.getColumnIndex("nearest_consumer_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_customer_contact")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_existing_meter_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_installation")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_installation_type")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_last_payment_done")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_last_payment_done_date")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_old_meter")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_old_meter_make")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_old_meter_size")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_make")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_no")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_reading")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_size")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_move_in_date")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_move_out_date")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_mru")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_overdue_amount")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_premises")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_purpose_of_supply")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_rate_category")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_meter_removal")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_reason_for_pending")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_sub_sap_execution")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_service_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_signature")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_mcb")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_terminal_cover")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_type_of_premises")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_voltage_level")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_zbapi_message")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_purpose_of_installation")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_nearest_meter_no")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_reading_at_removal")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_ack_by")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_flag_submit")), mCursorSUB.getString((mCursorSUB.getColumnIndex("sub_photo"))),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_flag_meter_removed")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_house_number")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_srno")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_bill_class")),
                                mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_load_hp")), mCursorSUB.getString(mCursorSUB.getColumnIndex("sub_load_kw")));
                        resData.add(contact);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } while (mCursorSUB.moveToNext());

            }

        }
        return resData;
    }

    /**
     * Fills only the meter, reading, nearest meter, terminal cover, MCB, purpose, acknowledgement,
     * contact, pending reason and CA number fields. When no row matches, the result is an empty
     * SubOrderData, never null.
     */
    public SubOrderData getSUbOrderByFlatNo(String flat_number, String ORDER_NO) {
        SQLiteDatabase db = this.getReadableDatabase();

        SubOrderData subOrderData = new SubOrderData();

        String selectQuery1 = "SELECT * FROM sub_orders_details WHERE sub_house_number=? AND sub_order_no=?";

        // String.valueOf turns a null argument into the text "null", which is then bound as a
        // literal value.
        Cursor cursor = db.rawQuery(selectQuery1, new String[]{String.valueOf(flat_number), String.valueOf(ORDER_NO)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {

                subOrderData.setSUB_METER_NO(cursor.getString(cursor.getColumnIndex("sub_meter_no")));
                subOrderData.setSUB_METER_READING(cursor.getString(cursor.getColumnIndex("sub_meter_reading")));
                subOrderData.setSUB_NEAREST_METER_NO(cursor.getString(cursor.getColumnIndex("sub_nearest_meter_no")));
                subOrderData.setSUB_TERMINAL_COVER(cursor.getString(cursor.getColumnIndex("sub_terminal_cover")));
                subOrderData.setSUB_MCB(cursor.getString(cursor.getColumnIndex("sub_mcb")));
                subOrderData.setSUB_PURPOSE_OF_INSTALLATION(cursor.getString(cursor.getColumnIndex("sub_purpose_of_installation")));
                subOrderData.setSUB_ACK_BY(cursor.getString(cursor.getColumnIndex("sub_ack_by")));
                subOrderData.setSUB_CUSTOMER_CONTACT(cursor.getString(cursor.getColumnIndex("sub_customer_contact")));
                subOrderData.setSUB_REASON_FOR_PENDING(cursor.getString(cursor.getColumnIndex("sub_reason_for_pending")));
                subOrderData.setSUB_CA_NUMBER(cursor.getString(cursor.getColumnIndex("sub_ca_number")));


            } while (cursor.moveToNext());

        }
        return subOrderData;
    }


    /**
     * Returns 1 if the meter is assigned and unused, -2 if it is already used, -1 if not assigned or on error.
     */
    public int checkMeterAssigned(String newMeter) {
        int result = -1;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Leading zeros are stripped from the stored number only, so the caller must pass the
            // number without them. A stored "000123" matches "123" but not "0123". Only the first
            // matching row decides the result.
            Cursor cursor = db.query("ASSIGNED_METERS", new String[]{"meter_no", "is_used"}, "ltrim(meter_no, '0')=?", new String[]{newMeter}, null, null, null);
            if (cursor.moveToNext()) {
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                result = is_used == 0 ? 1 : -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true when at least one row was flagged. Every stored number equal to newMeter after
     * zero-stripping is flagged. The argument itself is not stripped.
     */
    public boolean updateAssignedMeterUsed(String newMeter) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("is_used", 1);
            res = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=?", new String[]{newMeter});
        } catch (Exception e) {
            // Failures here go to the "inc_err_log_" file rather than only the stack trace.
            logError = "\nERROR in updateAssignedMeterUsed "+Utils.getStrFromDate(Utils.getCurrentTime())+"\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
            res = -1;
        }
        return res > 0;
    }

    public boolean deleteAssignedMeter(AssignedMeter assignedMeter) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Both sides are zero-stripped, so "0123" and "123" both remove a stored "000123",
            // along with any other row that strips to the same number.
            res = db.delete("ASSIGNED_METERS", "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMeter.getMeter_no()});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    public boolean truncateAssignedMetersTable() {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The where clause "1" makes SQLiteDatabase.delete return the number of rows removed.
            // With a null clause it would report 0. An already empty table therefore returns
            // false.
            res = db.delete("ASSIGNED_METERS", "1", null);
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res > 0;
    }

    /**
     * Stores the reason id in rejection_reason. rejection_ack is left as it was, so the meter is
     * listed by getRejectedMeterList only if its ack is 0.
     */
    public boolean updateMeterRejectionReason(String meter_no, String rejection_reason_id) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("is_rejected", 1);
            values.put("rejection_reason", rejection_reason_id);

            res = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=?", new String[]{meter_no});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    /**
     * Lists meters that are rejected but not yet acknowledged as sent. The last three
     * AssignedMeter arguments are always null here.
     */
    public List<AssignedMeter> getRejectedMeterList() {
        List<AssignedMeter> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_METERS", null, "is_rejected=? AND rejection_ack=?", new String[]{"1", "0"}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMeterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtrRdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                list.add(new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMeterType, mtrRdg, null, null, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Setting rejection_ack to 1 removes the meter from getRejectedMeterList. The argument is
     * matched against the zero-stripped stored number.
     */
    public boolean ackSentRejectedMeterToServer(String meter_no) {
        int res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("rejection_ack", 1);
            res = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=?", new String[]{meter_no});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    /**
     * rejection_ack is set equal to is_rejected, so a seal stored as rejected is also stored as
     * acknowledged. insert returns -1 on a conflict or failure, which becomes false.
     */
    public boolean addAssignedSeal(AssignedSeal assignedSeal) {
        long res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("seal_no", assignedSeal.getSeal_no());
            values.put("material_code", assignedSeal.getMaterial_code());
            values.put("transaction_date", assignedSeal.getTransaction_date());
            values.put("is_used", assignedSeal.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedSeal.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedSeal.getRejection_reason());
            values.put("rejection_ack", assignedSeal.isRejected() ? 1 : 0);
            values.put("status", assignedSeal.getStatus());

            res = db.insert("ASSIGNED_SEALS", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res > 0;
    }

    /**
     * seal_no is the lookup key and is not rewritten. Leading zeros are ignored on both sides.
     * Every row that matches is updated with the same values.
     */
    public boolean updateAssignedSeal(AssignedSeal assignedSeal) {
        long res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("material_code", assignedSeal.getMaterial_code());
            values.put("transaction_date", assignedSeal.getTransaction_date());
            values.put("is_used", assignedSeal.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedSeal.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedSeal.getRejection_reason());
            values.put("rejection_ack", assignedSeal.isRejected() ? 1 : 0);
            values.put("status", assignedSeal.getStatus());

            res = db.update("ASSIGNED_SEALS", values, "ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{assignedSeal.getSeal_no()});
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res > 0;
    }

    /**
     * Unlike updateAssignedSeal, this matches seal_no exactly, so "0123" does not update "123".
     * Returns the number of rows changed, or 0 on error.
     */
    private long updateSealStatus(String sealNo, String status) {
        long res;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            res = db.update("ASSIGNED_SEALS", values, "seal_no=?", new String[]{sealNo});
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res;
    }

    public List<AssignedSeal> getAssignedSeals() {
        List<AssignedSeal> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                list.add(new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * COUNT(meter_no) skips rows whose meter_no is null. The same holds for the NODE and GW counts
     * below.
     */
    public int getAssignedNICCount() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_MATERIALS WHERE type ='NIC'", null);
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public int getAssignedNodeCount() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_MATERIALS WHERE type ='NODE'", null);
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public int getAssignedGatewayCount() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(meter_no) FROM ASSIGNED_MATERIALS WHERE type ='GW'", null);
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Only seals that are unused, not rejected and dated today qualify. transaction_date must be
     * an eight-digit yyyyMMdd string in the device's time zone. Unused seals from any other day,
     * or with another format, are left out.
     */
    public List<AssignedSeal> getUnusedSeals() {
        List<AssignedSeal> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                // Today is formatted with the default locale, so on a device whose locale uses
                // non-ASCII digits the comparison never matches.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date))
                    list.add(new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes every seal whose date is at least one whole day before now. The date parses to local
     * midnight, and the day count is truncated. A seal dated yesterday is removed once 24 hours
     * have passed since its midnight, which is any time today. A seal dated today gives 0 days and
     * is kept. Returns the number of rows deleted.
     */
    public int deletePreviousDaysAssignedSeals() {
        int res = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // A null or unparsable date throws here. That ends the loop, logs the error, and
                // returns the count deleted so far.
                java.util.Date date1 = sdf.parse(transaction_date);
                java.util.Date date2 = new Date();
                long duration = date2.getTime() - date1.getTime();
                long diffInDays = TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS);
                if (diffInDays >= 1)
                    res = res + db.delete("ASSIGNED_SEALS", "seal_no=?", new String[]{seal_no});
            }
        } catch (Exception e) {
            logError = "\nERROR in deletePreviousDaysAssignedSeals "+Utils.getStrFromDate(Utils.getCurrentTime())+"\t"+ Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return res;
    }

    /**
     * Rows come in ascending seal_no order, and each one overwrites the last. The result is
     * therefore the unused, unrejected seal with the greatest seal_no, or null if none exists.
     * Unlike getUnusedSeals, this does not filter by date.
     */
    public AssignedSeal getAssignedSeal() {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, "seal_no ASC");
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                assignedSeal = new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedSeal;
    }

    /**
     * seal_no is matched exactly, without stripping zeros. Returns null when the seal is missing
     * or its transaction_date is not today's yyyyMMdd. If several rows qualify, the last one read
     * wins.
     */
    public AssignedSeal getAssignedSeal(String seal_no) {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("ASSIGNED_SEALS", null, "seal_no=?", new String[]{seal_no}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date)) {
                    assignedSeal = new AssignedSeal(seal_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedSeal;
    }
}
