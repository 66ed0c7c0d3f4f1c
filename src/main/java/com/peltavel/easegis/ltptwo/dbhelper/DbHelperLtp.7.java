package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DbHelperLtp extends SQLiteOpenHelper {
    ArrayList<String> tableList = new ArrayList<>();
    private Context context;
    private String logError;

    public String getFaceAuthData(String payroll_no, String savedDate) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("face_auth", null, "payroll_no=?", new String[]{payroll_no}, null, null, null);
        if (cursor.moveToNext()) {
            String dateTime = cursor.getString(cursor.getColumnIndex("save_date_time"));
            // save_date_time is written as dd/MM/yyyy, so savedDate must use the same format to
            // match. Only the first row for the payroll number is checked.
            if (dateTime.equalsIgnoreCase(savedDate)) {
                return cursor.getString(cursor.getColumnIndex("face_image"));
            }
            // Stored face image is from another day: drop it
            db.delete("face_auth", "payroll_no=?", new String[]{payroll_no});
        }
        // An empty string means no usable image, either because no row exists or because the stale
        // one was just removed.
        return "";
    }


    public boolean insertFaceAuthData(AuthPersons model) {
        int i = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", model.getName());
            values.put("payroll_no", model.getPayroll_no());
            values.put("face_image", model.getFaceImage());
            String pattern = "dd/MM/yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            // Only the day is stored, so a saved image stays valid until the calendar date
            // changes.
            String date = simpleDateFormat.format(new java.util.Date());
            values.put("save_date_time", date);


            // insert returns -1 on failure, and together with the exception path that makes the
            // method return false.
            i = (int) db.insert("face_auth", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i > 0;
    }

    public void truncateTable(String tableToTruncate) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // "ALL", matched case-insensitively, truncates every name in tableList. Each recursive
            // call catches and logs its own failure, so one bad table does not stop the rest.
            if (tableToTruncate.equalsIgnoreCase("ALL")) {
                for (String table : tableList) {
                    truncateTable(table);
                }
            } else {
                // The where clause "1" still removes every row but makes delete return the count,
                // so an already-empty table is logged as "not truncated".
                int numberOfRows = db.delete(tableToTruncate, "1", null);
                Log.i(getClass().getSimpleName(), tableToTruncate + (numberOfRows > 0 ? "" : " not") + " truncated");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError = "\nERROR in truncateTable " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
    }

    public boolean updateOrderRemarks(String orderNo, String orderRemarks) {
        int i = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String where = "order_no = ?";
            String[] whereArgs = {orderNo};
            ContentValues values = new ContentValues();
            values.put("order_remarks", orderRemarks);
            i = db.update("OrderDetailsINCR", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i > 0;

    }

    public boolean checkIfOrdersWithMetersAssigned() {
        boolean isExist = false;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // This COUNT always yields exactly one row. The result is true only when at least one
            // LT2 order has one of the listed order types or the listed ZDIV activity types.
            String query = "SELECT COUNT(order_no) FROM OrderDetailsINCR WHERE planner_grp=? AND (ORDER_TYPE IN ('ZDIN','ZDRP','ZAMR') OR (ORDER_TYPE = 'ZDIV' AND ACTIVITY_TYPE IN ('I02', 'I14', 'I19')))";
            Cursor cursor = db.rawQuery(query, new String[]{"LT2"});
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0)
                    isExist = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public boolean addAssignedMeter(AssignedMeter assignedMeter) {
        long l = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("meter_no", assignedMeter.getMeter_no());
            values.put("material_code", assignedMeter.getMaterial_code());
            values.put("transaction_date", assignedMeter.getTransaction_date());
            // Flags are stored as 1/0, and the readers turn them back into booleans with == 1.
            values.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedMeter.getRejection_reason());
            // rejection_ack is written with the same value as is_rejected.
            values.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            values.put("new_meter_type", assignedMeter.getNew_meter_type());
            values.put("work_centre", assignedMeter.getWork_center());
            values.put("mtr_rdg", assignedMeter.getmtr_rdg());
            l = db.insert("ASSIGNED_METERS", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l > 0;
    }

    public boolean updateAssignedMeter(AssignedMeter assignedMeter) {
        long l = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("material_code", assignedMeter.getMaterial_code());
            values.put("transaction_date", assignedMeter.getTransaction_date());
            values.put("is_used", assignedMeter.isUsed() ? 1 : 0);
            values.put("is_rejected", assignedMeter.isRejected() ? 1 : 0);
            values.put("rejection_reason", assignedMeter.getRejection_reason());
            values.put("rejection_ack", assignedMeter.isRejected() ? 1 : 0);
            values.put("mtr_rdg", assignedMeter.getmtr_rdg());
            // Leading zeros are stripped on both sides, so "000123" and "123" are the same meter.
            // Every row matching that way is updated, and meter_no itself is left unchanged.
            l = db.update("ASSIGNED_METERS", values, "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{assignedMeter.getMeter_no()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l > 0;
    }

    public List<AssignedMeter> getAssignedMeters() {
        List<AssignedMeter> meterList = new ArrayList<>();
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
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
                meterList.add(assignedMeter);
            }

            // Shuffling first and then sorting, which keeps equal elements in place, gives a
            // random order within each group. The groups are not-rejected before rejected, then
            // unused before used (false sorts before true).
            Collections.shuffle(meterList);
            // Sort by is_rejected, then by is_used, in ascending order
            Collections.sort(meterList, (assignedMeter, t1) -> {
                int compares = Boolean.compare(assignedMeter.isRejected(), t1.isRejected());
                return compares == 0 ? Boolean.compare(assignedMeter.isUsed(), t1.isUsed()) : compares;
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return meterList;
    }

    public int deletePreviousDaysAssignedMeters() {
        int ret = 0;
        try {
            SQLiteDatabase db1 = getWritableDatabase();
            Cursor cursor = db1.query("ASSIGNED_METERS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String meterno = cursor.getString(cursor.getColumnIndex("meter_no"));
                String changeMeterDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // transaction_date must be yyyyMMdd. One unparsable value throws, which ends the
                // loop, so later rows are not checked and ret holds only the deletions made so
                // far.
                Date mntransformerDate = sdf.parse(changeMeterDate);


                Date curDate = new Date();
                long timeDiff = curDate.getTime() - mntransformerDate.getTime();

                long date1 = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);

                // The parsed date is local midnight, so any earlier day is at least 24 hours old.
                // For example, yesterday's row checked at 09:00 today is 33 hours old, converts to
                // 1 day and is deleted. Today's row is 9 hours old, converts to 0 and is kept.
                if (date1 >= 1) {
                    // The delete uses an exact meter_no, so every row with that number goes, and
                    // the count adds them all.
                    ret += db1.delete("ASSIGNED_METERS", "meter_no=?", new String[]{meterno});
                }
            }

        } catch (Exception e) {
            logError = "\nERROR in deletePreviousDaysAssignedMeters " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
            Utils.writeLog(context, logError, "inc_err_log_");
        }
        return ret;
    }

    private AssignedMeter getAssignedMeter(String materialCode, String work_centre, String deportName) {
        AssignedMeter assignedMeter = null;
        try {
            // Map the required meter type to its material code
            String mtrMaterialCode = "";
            if (materialCode.equals("1CW")) {
                mtrMaterialCode = "2000678986";
            } else if (materialCode.equals("3CW")) {
                mtrMaterialCode = "2000712065";
            } else if (materialCode.equals("1SW")) {
                mtrMaterialCode = "2100241728";
            } else if (materialCode.equals("3SW")) {
                mtrMaterialCode = "2100241729";
            } else if (materialCode.equals("3SC")) {
                mtrMaterialCode = "2100240615";
            } else if (materialCode.equals("3CC")) {
                mtrMaterialCode = "2000682688";
            } else if (materialCode.equals("COM")) {
                mtrMaterialCode = "2100244064";
            }

            SQLiteDatabase db = getReadableDatabase();

            // Work_Count counts only rows whose work_centre is the empty string.
            String query = "Select (Select count(*) from ASSIGNED_METERS) AS Total, " +
                    "(SELECT count(*) from ASSIGNED_METERS WHERE work_centre = '') AS Work_Count";

            Cursor cursor1 = db.rawQuery(query, null);
            int getMaterialCodeFilters = 0;
            int workCentreFilters = 0;

            while (cursor1.moveToNext()) {
                getMaterialCodeFilters = cursor1.getInt(cursor1.getColumnIndexOrThrow("Total"));
                workCentreFilters = cursor1.getInt(cursor1.getColumnIndexOrThrow("Work_Count"));
            }

            // Filter by work centre only when some meters have one
            Cursor cursor = null;
            // Total and Work_Count are equal when every row has an empty work_centre, including
            // when the table is empty (0 = 0). Rows with a NULL work_centre are not counted as
            // empty and so force the filtered branch.
            if (getMaterialCodeFilters == workCentreFilters) {
                // Stored material codes are compared with leading zeros stripped, so
                // "002000678986" matches "2000678986".
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND " +
                                "is_used=? AND is_rejected=?",
                        new String[]{mtrMaterialCode, "0", "0"}, null, null, "sequence_no ASC");
            } else {
                cursor = db.query("ASSIGNED_METERS", null, "ltrim(material_code, '0')=? AND " +
                                "is_used=? AND is_rejected=? AND work_centre=?",
                        new String[]{mtrMaterialCode, "0", "0", work_centre}, null, null, "sequence_no ASC");
            }

            // Each row overwrites the previous one, so the result is the last match in sequence_no
            // ASC order, which is the highest sequence_no. It is null when nothing matches or the
            // query fails.
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    public AssignedMeter getAssignedMeterByMeterNo(String meterNo) {
        AssignedMeter assignedMeter = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Meter numbers are matched ignoring leading zeros. If several rows match, the last
            // row dated today wins.
            Cursor cursor = db.query("ASSIGNED_METERS", null, "ltrim(meter_no, '0')=ltrim(?, '0')", new String[]{meterNo}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                // Only a row stamped with today's date (yyyyMMdd in the device's default time
                // zone) is returned. A match from an earlier day gives null.
                if (currentDate.equals(transaction_date)) {
                    assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    public AssignedMeter getAssignedMeterByOrderNo(String orderNo, String work_centre, String deportName) {
        AssignedMeter assignedMeter = null;
        try {
            String meterRequirement = getMeterRequirement(orderNo, work_centre, deportName);
            assignedMeter = getAssignedMeter(meterRequirement, work_centre, deportName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignedMeter;
    }

    public String getMeterRequirement(String orderNo, String work_centre, String deportName) {
        String meterRequirement = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT required_meter_phase FROM OrderDetailsINCR WHERE order_no=?";
            Cursor cursor = db.rawQuery(query, new String[]{orderNo});
            // If order_no appears more than once, the last row's phase is kept. An unknown order
            // leaves the requirement empty.
            while (cursor.moveToNext()) {
                meterRequirement = cursor.getString(cursor.getColumnIndex("required_meter_phase"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meterRequirement;
    }

    public void updateNearestMeterNo(String orderNo, String newMeterNo) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("sub_nearest_meter_no", newMeterNo);

            // Only sub-order rows that already have both a meter number and a terminal cover,
            // neither NULL nor empty, get the nearest meter number.
            db.update("sub_orders_details", contentValues, "sub_order_no=? and (sub_meter_no not NULL and sub_meter_no != '' )and (sub_terminal_cover not null and sub_terminal_cover != '' )", new String[]{orderNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSubOrderSubmitCount(String orderNo) {
        int isDataSubmitted = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // This counts submitted rows, which need both sub_meter_no and sub_terminal_cover to
            // be neither NULL nor empty.
            String queryForSubOrder = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? and (sub_meter_no not NULL and sub_meter_no != '' )and (sub_terminal_cover not null and sub_terminal_cover != '' )";
            Cursor cur = db.rawQuery(queryForSubOrder, new String[]{String.valueOf(orderNo)});
            isDataSubmitted = cur.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDataSubmitted;
    }

    public int getPendingSubOrderCount(String orderNo) {
        int isDataPending = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // A row is pending only while all three fields are NULL, so a row holding empty
            // strings or just some of the fields counts as neither pending nor submitted.
            String queryForSubOrder = "SELECT * FROM sub_orders_details WHERE sub_order_no = ? and sub_meter_no is NULL and sub_terminal_cover is null and sub_reason_for_pending is null";
            Cursor cursor = db.rawQuery(queryForSubOrder, new String[]{String.valueOf(orderNo)});
            isDataPending = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDataPending;
    }

    public List<AssignedMeter> getUnusedMeter() {
        List<AssignedMeter> unUsedMeters = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The result is meters that are neither used nor rejected and are dated today. Rows
            // from other days are skipped even when unused.
            Cursor cursor = db.query("ASSIGNED_METERS", null, "is_used= ? AND is_rejected= ?",
                    new String[]{"0", "0"}, null, null, null);
            while (cursor.moveToNext()) {
                String material_code = cursor.getString(cursor.getColumnIndex("material_code"));
                String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("transaction_date"));
                int is_used = cursor.getInt(cursor.getColumnIndex("is_used"));
                int is_rejected = cursor.getInt(cursor.getColumnIndex("is_rejected"));
                String rejection_reason = cursor.getString(cursor.getColumnIndex("rejection_reason"));
                String newMteterType = cursor.getString(cursor.getColumnIndex("new_meter_type"));
                String mtr_rdg = cursor.getString(cursor.getColumnIndex("mtr_rdg"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                if (currentDate.equals(transaction_date)) {
                    AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used == 1, is_rejected == 1, rejection_reason, newMteterType, mtr_rdg, null, null, null);
                    unUsedMeters.add(assignedMeter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unUsedMeters;
    }
}
