package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DbHelperLtp extends SQLiteOpenHelper {
    /**
     * This holds the most recent error text written to the log. It is overwritten by each failing
     * write method.
     */
    private String logError;
    private Context context;
    /**
     * Returns list of Assigned Seals
     *
     * @return list
     */
    public List<AssignedSeal> getAssignedSeals() {
        List<AssignedSeal> assignedSealArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                assignedSealArrayList.add(new AssignedSeal(seal_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return assignedSealArrayList;
    }
    /**
     * COUNT(meter_no) skips rows whose meter_no is NULL. This returns 0 if the query fails.
     */
    public int getAssignedNICCount() {
        String type_name = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM LTP2_MATERIAL_GET_LIST WHERE type ='NIC'";
            Cursor cursor = database.rawQuery(q, null);
            if (cursor.moveToNext()) {
                type_name = cursor.getString(0);
                return Integer.parseInt(type_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Same rules as getAssignedNICCount, but for type 'NODE'.
     */
    public int getAssignedNodeCount() {
        String type_name = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM LTP2_MATERIAL_GET_LIST WHERE type ='NODE'";
            Cursor cursor = database.rawQuery(q, null);
            if (cursor.moveToNext()) {
                type_name = cursor.getString(0);
                return Integer.parseInt(type_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Same rules as getAssignedNICCount, but for type 'GW'.
     */
    public int getAssignedGatewayCount() {
        String type_name = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM LTP2_MATERIAL_GET_LIST WHERE type ='GW'";
            Cursor cursor = database.rawQuery(q, null);
            if (cursor.moveToNext()) {
                type_name = cursor.getString(0);
                return Integer.parseInt(type_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * @return unused, not rejected seals assigned today; an empty list if none is found
     */
    public List<AssignedSeal> getUnusedSeals() {
        List<AssignedSeal> assignedSealArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, null);

            while (cursor.moveToNext()) {
                String meter_no = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                // The date is compared as text, so the stored transaction_date must be exactly in
                // yyyyMMdd form to count as today. The filter runs in Java, not in the query.
                String curDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

                if (curDateStr.equals(transaction_date))
                    assignedSealArrayList.add(new AssignedSeal(seal_no, meter_no, transaction_date, is_used, is_rejected, rejection_reason, status));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return assignedSealArrayList;
    }

    /**
     * @return returns, number of rows deleted
     */
    public int deletePreviousDaysAssignedSeals() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date curDate = new Date();
                // Parsing yyyyMMdd gives local midnight of that day. A seal dated yesterday is
                // therefore at least 24 hours old at any time today, so diffDays is 1 or more and
                // the row goes. A seal dated today gives 0 and stays, and a future date gives a
                // negative value and also stays. A date that fails to parse throws and ends the
                // whole pass. Rows already deleted stay deleted and are counted in i.
                Date assignedDate = simpleDateFormat.parse(transaction_date);
                long diff = curDate.getTime() - assignedDate.getTime();
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                if (diffDays >= 1)
                    i += database.delete("ASSIGNED_SEALS", "seal_no=?", new String[]{seal_no});
            }
        } catch (
                Exception ex
        ) {
            logError = "\nERROR in deletePreviousDaysAssignedSeals " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i;
    }

    /**
     * Every matching row overwrites the previous one, so this returns the unused, unrejected seal
     * that sorts last by seal_no. It returns null when there is none.
     */
    public AssignedSeal getAssignedSeal() {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "is_used=? AND is_rejected=?", new String[]{"0", "0"}, null, null, "seal_no ASC");
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                assignedSeal = new AssignedSeal(seal_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return assignedSeal;
    }

    /**
     * Unlike the other seal lookups, this matches seal_no exactly, without stripping zeros. It
     * returns a seal only if it is dated today, and if several match, the last one wins. Otherwise
     * it returns null.
     */
    public AssignedSeal getAssignedSeal(String seal_no) {
        AssignedSeal assignedSeal = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "seal_no=?", new String[]{seal_no}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String ass_seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                String curDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

                if (curDateStr.equals(transaction_date))
                    assignedSeal = new AssignedSeal(ass_seal_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status);
            }
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return assignedSeal;
    }

    /**
     * Returns -1 when no row matches or the query fails, 1 when the first matching row is unused,
     * and -2 when it is already used. Leading zeros are stripped only from the stored seal_no, so
     * the argument must come without them: a stored "000123" matches "123" but not "0123".
     */
    public int checkSealAssigned(String seal_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS",
                    new String[]{"seal_no", "is_used"}, "ltrim(seal_no, '0')=?", new String[]{seal_no}, null, null, null);
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("is_used")) == 0 ? 1 : -2;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public boolean updateAssignedSealUsed(String newSeal) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_used", 1);
            // As in checkSealAssigned, only the stored value loses its leading zeros. It returns
            // true when at least one row was marked used.
            i = database.update("ASSIGNED_SEALS", contentValues, "ltrim(seal_no, '0')=?", new String[]{newSeal});
        } catch (Exception ex) {
            logError = "\nERROR in updateAssignedSealUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }

    public boolean deleteAssignedSeal(AssignedSeal seal) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // Leading zeros are stripped on both sides, so "00123" and "123" refer to the same
            // seal.
            i = database.delete("ASSIGNED_SEALS", "ltrim(seal_no, '0')=ltrim(?, '0')", new String[]{seal.getSeal_no()});

        } catch (Exception ex) {
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }


    /**
     * Rows with a NULL meter_no are not counted. This returns 0 on any failure.
     */
    public int getAssignedMetersCount() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(meter_no) FROM ASSIGNED_METERS";
            Cursor cursor = database.rawQuery(q, null);

            if (cursor.moveToNext())
                i = cursor.getInt(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }


    /**
     * Rows with a NULL seal_no are not counted. This returns 0 on any failure.
     */
    public int getAssignedSealsCount() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT COUNT(seal_no) FROM ASSIGNED_SEALS";
            Cursor cursor = database.rawQuery(q, null);

            if (cursor.moveToNext())
                i = cursor.getInt(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    public boolean truncateAssignedSealsTable() {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // Passing "1" as the where clause deletes all rows and still makes delete return their
            // count. It returns false when the table was already empty.
            i = database.delete("ASSIGNED_SEALS", "1", null);
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return i > 0;
    }

    /**
     * Setting is_rejected to 1 drops the seal from getUnusedSeals and getAssignedSeal. It also
     * puts the seal into getRejectedSealList until it is acknowledged.
     */
    public boolean updateSealRejectionReason(String seal_no, String rejection_reason_id) {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_rejected", 1);
            contentValues.put("rejection_reason", rejection_reason_id);
            i = database.update("ASSIGNED_SEALS", contentValues, "ltrim(seal_no, '0')=?", new String[]{seal_no});
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return i > 0;
    }

    /**
     * Each CT number is matched against meter_no with leading zeros stripped from the stored value
     * only. All four updates run in order, and an exception in one skips the rest.
     */
    public boolean updateAssignedCTUsed(String CT1,String CT2,String CT3,String CT4) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_used", 1);
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT1});
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT2});
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT3});
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{CT4});
        } catch (Exception ex) {
            logError = "\nERROR in updateAssignedCTUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }


    /**
     * Returns rejected seals not yet acknowledged. After ackSentRejectedSealToServer sets
     * rejection_ack, a seal no longer appears here.
     */
    public List<AssignedSeal> getRejectedSealList() {
        List<AssignedSeal> assignedSealArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query("ASSIGNED_SEALS", null,
                    "is_rejected=? AND rejection_ack=?", new String[]{"1", "0"}, null, null, null);

            while (cursor.moveToNext()) {
                String meter_no = cursor.getString(cursor.getColumnIndex("material_code"));
                String seal_no = cursor.getString(cursor.getColumnIndex("seal_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                assignedSealArrayList.add(new AssignedSeal(seal_no, meter_no, transaction_date, is_used, is_rejected, rejection_reason, status));
            }

        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return assignedSealArrayList;
    }

    /**
     * Uses the same stored-side zero stripping as updateAssignedSealUsed. It returns false when no
     * row matched.
     */
    public boolean ackSentRejectedSealToServer(String seal_no) {
        int i = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("rejection_ack", 1);
            i = database.update("ASSIGNED_SEALS", contentValues, "ltrim(seal_no, '0')=?", new String[]{seal_no});
        } catch (
                Exception ex
        ) {
            ex.printStackTrace();
        }
        return i > 0;
    }
    /**
     * Returns -1 only if the query or parsing throws, because result is set to 0 once the query
     * runs. It returns 1 if any matching order has an empty 21st field, and 0 otherwise. A later
     * row never resets a 1 back to 0.
     */
    public int checkIfSealIsUsed(String seal_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String actQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE column_details LIKE ?"
                    + " AND "
                    + "planner_grp='LT2' AND "
                    + "(order_type IN ('ZDIN', 'ZDRP') OR "
                    + "(order_type IN ('ZDIV') AND "
                    + "activity_type IN ('I02', 'I14', 'I19')))";
            // This LIKE is a substring match, so "12" also matches details containing "4123". Any
            // '%' or '_' inside seal_no also acts as a wildcard.
            Cursor cs = database.rawQuery(actQuery, new String[]{"%" + seal_no.trim() + "%"});
            result = 0;
            while (cs.moveToNext()) {
                String order_info = cs.getString(cs.getColumnIndex("column_details"));
                // The '^' is escaped because split takes a regex, and a bare '^' would mean start
                // of input.
                String[] values = order_info.split("\\^");
                String removal_reading = values[20];
                // 1 when the 21st '^'-separated field is empty
                if (TextUtils.isEmpty(removal_reading))
                    result = 1;
            }
        } catch (Exception ignored) {
            result = -1;
            ignored.printStackTrace();
        }
        return result;
    }

    public int checkIfMeterIsUsed(String meter_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String actQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE column_details LIKE ?"
                    + " AND "
                    + "planner_grp='LT2' AND "
                    + "(order_type IN ('ZDIN', 'ZDRP') OR "
                    + "(order_type IN ('ZDIV') AND "
                    + "activity_type IN ('I02', 'I14', 'I19')))";
            Cursor cs = database.rawQuery(actQuery, new String[]{"%" + meter_no.trim() + "%"});
            result = 0;
            while (cs.moveToNext()) {
                String order_info = cs.getString(cs.getColumnIndex("column_details"));
                String[] values = order_info.split("\\^");
                String removal_reading = values[20];
                // 1 when the 21st '^'-separated field is empty
                if (TextUtils.isEmpty(removal_reading))
                    result = 1;
            }
        } catch (Exception ignored) {
            result = -1;
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * This uses a different filter from the seal and meter checks. It takes ZAMR instead of ZDIN,
     * and ZDIV also accepts activity types Z13, Z14 and Z15.
     */
    public int checkIfNICNodeIsUsed(String nic_node_no) {
        int result = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String actQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE column_details LIKE ?"
                    + " AND "
                    + "planner_grp='LT2' AND "
                    + "(order_type IN ('ZAMR', 'ZDRP') OR "
                    + "(order_type IN ('ZDIV') AND "
                    + "activity_type IN ('I02', 'I14', 'I19','Z15','Z13','Z14')))";
            Cursor cs = database.rawQuery(actQuery, new String[]{"%" + nic_node_no.trim() + "%"});
            result = 0;
            while (cs.moveToNext()) {
                String order_info = cs.getString(cs.getColumnIndex("column_details"));
                String[] values = order_info.split("\\^");
                String removal_reading = values[20];
                // 1 when the 21st '^'-separated field is empty
                if (TextUtils.isEmpty(removal_reading))
                    result = 1;
            }
        } catch (Exception ignored) {
            result = -1;
            ignored.printStackTrace();
        }
        return result;
    }
    /**
     * Only the stored meter_no loses its leading zeros, so the caller passes the number without
     * them.
     */
    public boolean updateAssignedNICNodeUsed(String nic_node_no) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_used", 1);
            i = database.update("LTP2_MATERIAL_GET_LIST", contentValues, "ltrim(meter_no, '0')=?", new String[]{nic_node_no});
        } catch (Exception ex) {
            logError = "\nERROR in updateAssignedMeterUsed " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }

    /**
     * Returns every unused material of all types, and an empty list if none exists or the query
     * fails.
     */
    public List<AssignedMaterials> getAssignedMaterials() {
        List<AssignedMaterials> assignedMaterialsArrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String q = "SELECT * FROM LTP2_MATERIAL_GET_LIST where is_used = '0'";
            Cursor cursor = database.rawQuery(q, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                boolean is_used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
                boolean is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected")) == 1;
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                assignedMaterialsArrayList.add(new AssignedMaterials(meter_no, material_code, transaction_date, is_used, is_rejected, rejection_reason, status,type));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return assignedMaterialsArrayList;
    }


    public boolean addAssignedMaterial(AssignedMaterials assignedMaterials) {
        long l = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("meter_no", assignedMaterials.getMeter_no());
            contentValues.put("material_code", assignedMaterials.getMaterial_code());
            contentValues.put("transaction_date", assignedMaterials.getTransaction_date());
            contentValues.put("is_used", assignedMaterials.isUsed() ? 1 : 0);
            contentValues.put("is_rejected", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("rejection_reason", assignedMaterials.getRejection_reason());
            // rejection_ack always mirrors is_rejected, so a material stored as rejected is also
            // stored as acknowledged.
            contentValues.put("rejection_ack", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("status", assignedMaterials.getStatus());
            contentValues.put("type", assignedMaterials.getType());
            // insert returns -1 on failure, which makes the result false.
            l = database.insert("LTP2_MATERIAL_GET_LIST", null, contentValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return l > 0;
    }

    public boolean deleteAssignedMaterials(AssignedMaterials assignedMaterials) {
        int i = -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            i = database.delete("LTP2_MATERIAL_GET_LIST", "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMaterials.getMeter_no()});

        } catch (Exception ex) {
            logError = "\nERROR in deleteAssignedSeal " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(ex);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return i > 0;
    }

    /**
     * This never changes meter_no or type. The row is found by meter_no with leading zeros
     * stripped on both sides, as in deleteAssignedMaterials.
     */
    public boolean updateAssignedMaterials(AssignedMaterials assignedMaterials) {
        long l = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("material_code", assignedMaterials.getMaterial_code());
            contentValues.put("transaction_date", assignedMaterials.getTransaction_date());
            contentValues.put("is_used", assignedMaterials.isUsed() ? 1 : 0);
            contentValues.put("is_rejected", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("rejection_reason", assignedMaterials.getRejection_reason());
            contentValues.put("rejection_ack", assignedMaterials.isRejected() ? 1 : 0);
            contentValues.put("status", assignedMaterials.getStatus());

            l = database.update("LTP2_MATERIAL_GET_LIST", contentValues,
                    "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMaterials.getMeter_no()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return l > 0;
    }
}
