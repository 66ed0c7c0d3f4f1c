package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;
import com.peltavel.easegis.ltptwo.model.IncRecoverySubmitted;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MRUSummary;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reads orders from OrderDetailsINCR, and stores and reads local submissions in
 * UpdateOrderDetailsINCR. sendflag tells sent submissions ('1') from unsent ones (0).
 */
public class DbHelperLtp extends SQLiteOpenHelper {
    /**
     * Saves one submission row for an order with the current time as mobile_transactio_date.
     * Returns true only if the insert produced a row.
     */
    public Boolean Add_Updated_Orders(String ordr_no, String order_type, String planner_grp, String column_details, byte[] column_signature, byte[] column_photo1, byte[] column_photo2, byte[] column_photo3, byte[] column_photo4, byte[] column_photo5, byte[] column_photo6, String send_flag, String activity_type, String oldMtrRdgMode, String newMtrRdgMode) {
        Boolean isOrderSaved = false;
        long insertedRow;
        try {
            Calendar cal = Calendar.getInstance();
            // getOrderSubmitedPendingCount matches this timestamp by the prefix "dd/MM/yyyy".
            // Changing the order or separators here stops today's rows from being counted. Both
            // formats use the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String saveddate = sdf.format(cal.getTime());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put("order_no", ordr_no);
            initialValues.put("order_type", order_type);
            initialValues.put("planner_grp", planner_grp);
            initialValues.put("activity_type", activity_type);
            initialValues.put("column_details", column_details);
            initialValues.put("mobile_transactio_date", saveddate);
            // Images are stored as Base64-encoded bytes
            if (column_signature != null && column_signature.length > 0) {
                byte[] base64Encoded = Base64.encode(column_signature, Base64.DEFAULT);
                initialValues.put("column_signature", base64Encoded);
            } else {
                initialValues.put("column_signature", "");
            }
            if (column_photo1 != null && column_photo1.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo1, Base64.DEFAULT);
                initialValues.put("column_photo1", base64Encoded);
            } else {
                initialValues.put("column_photo1", "");
            }
            if (column_photo2 != null && column_photo2.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo2, Base64.DEFAULT);
                initialValues.put("column_photo2", base64Encoded);
            } else {
                initialValues.put("column_photo2", "");
            }

            if (column_photo3 != null && column_photo3.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo3, Base64.DEFAULT);
                initialValues.put("column_photo3", base64Encoded);
            } else {
                initialValues.put("column_photo3", "");
            }

            if (column_photo4 != null && column_photo4.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo4, Base64.DEFAULT);
                initialValues.put("column_photo4", base64Encoded);
            } else {
                initialValues.put("column_photo4", "");
            }

            if (column_photo5 != null && column_photo5.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo5, Base64.DEFAULT);
                initialValues.put("column_photo5", base64Encoded);
            } else {
                initialValues.put("column_photo5", "");
            }

            if (column_photo6 != null && column_photo6.length > 0) {
                byte[] base64Encoded = Base64.encode(column_photo6, Base64.DEFAULT);
                initialValues.put("column_photo6", base64Encoded);
            } else {
                initialValues.put("column_photo6", "");
            }
            initialValues.put("sendflag", send_flag);
            initialValues.put("old_mtr_rdg_mode", oldMtrRdgMode);
            initialValues.put("new_mtr_rdg_mode", newMtrRdgMode);

            try {
                insertedRow = db.insert("UpdateOrderDetailsINCR", null, initialValues);

                // insert returns -1 on failure, so only a positive row id counts as saved. Any
                // exception also leaves the result false, so callers see one outcome for every
                // kind of failure.
                if (insertedRow > 0) {
                    Log.i("inserted", ordr_no + "inserted");
                    isOrderSaved = true;
                }
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
            // Closes the helper's shared connection. Any other method still using a database from
            // this helper must reopen it.
            db.close(); // Closing database connection
        } catch (Exception ex) {

        }
        return isOrderSaved;

    }
    public List<LTP2Recovery> getDashOrders(String PLANNER_GRP, boolean showOnlyPriorityOrders, int MAX_PRIORITY_ORDER_COUNT, boolean hideHoldOrders) {
        String selectQuery = "";
        List<LTP2Recovery> orderList = new ArrayList<LTP2Recovery>();

        // PLANNER_GRP must not be null, because a string switch on null throws
        // NullPointerException. Only "LT2", "ALL" and "RCV" set a query.
        switch (PLANNER_GRP) {
            case "LT2":
                // Only orders with updateflag 0 are listed. Hold and priority filters are appended
                // only when requested.
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ";

                if (hideHoldOrders)
                    selectQuery += " AND hold_flag='0' ";

                if (showOnlyPriorityOrders)
                    selectQuery += "AND gis_priority IN ('A*', 'A', 'B*', 'C*') ";

                // Priority order is A*, A, B*, C*, B, C, then any other value, including NULL.
                // Ties break on mru_no, then coid. This clause has to come after every WHERE
                // fragment appended above.
                selectQuery += " ORDER BY CASE gis_priority " +
                        "WHEN 'A*' THEN 1 " +
                        "WHEN 'A' THEN 2 " +
                        "WHEN 'B*' THEN 3 " +
                        "WHEN 'C*' THEN 4 " +
                        "WHEN 'B' THEN 5 " +
                        "WHEN 'C' THEN 6 " +
                        "ELSE 7 END, mru_no, coid";

                if (showOnlyPriorityOrders)
                    selectQuery += " LIMIT 0, " + (MAX_PRIORITY_ORDER_COUNT + 1) + " ";

                break;
            case "ALL":
            case "RCV":
                // Sort by MRU, then by the numeric prefix of ccc, then by the rest of ccc
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ORDER BY mru_no, " +
                        "CAST(substr(ccc," +
                        "1,length(ccc) - ifnull(" +
                        "length(" +
                        "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (ccc, '0', '')," +
                        "'1', '')," +
                        "'2', '')," +
                        "'3', '')," +
                        "'4', '')," +
                        "'5', '')," +
                        "'6', '')," +
                        "'7', '')," +
                        "'8', '')," +
                        "'9', ''))," +
                        "0)) as decimal), " +
                        "coalesce(substr(ccc," +
                        "1+length(ccc) - ifnull(" +
                        "length(" +
                        "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE (ccc, '0', '')," +
                        "'1', '')," +
                        "'2', '')," +
                        "'3', '')," +
                        "'4', '')," +
                        "'5', '')," +
                        "'6', '')," +
                        "'7', '')," +
                        "'8', '')," +
                        "'9', ''))," +
                        "0)),'')";
                break;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // hold_flag is turned into a boolean by comparing it with "1". A NULL hold_flag
                // throws here, and with no per-row catch the whole call fails. The other list
                // methods catch per row and skip only that order.
                orderList.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("meter_no")), cursor.getString(cursor.getColumnIndex("overdue_amount")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("priority")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("order_type")), cursor.getString(cursor.getColumnIndex("activity_type")), cursor.getString(cursor.getColumnIndex("p_address")), cursor.getString(cursor.getColumnIndex("order_rcvd")), cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("coid")), cursor.getString(cursor.getColumnIndex("sap_coid")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("contact_no")), cursor.getString(cursor.getColumnIndex("disc_latitude")), cursor.getString(cursor.getColumnIndex("disc_longitude")), cursor.getString(cursor.getColumnIndex("ccc")),
                        cursor.getString(cursor.getColumnIndex("sap_send_flag")), cursor.getString(cursor.getColumnIndex("sap_error_flag")), cursor.getString(cursor.getColumnIndex("sap_zbapi_message")), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("gis_priority")), cursor.getString(cursor.getColumnIndex("prev_reading")), cursor.getString(cursor.getColumnIndex("payment_history")), cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"), cursor.getString(cursor.getColumnIndex("problem_code")), cursor.getString(cursor.getColumnIndex("multimtr_flag")), cursor.getString(cursor.getColumnIndex("prev_notification")), cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),cursor.getString(cursor.getColumnIndex("meter_no")),cursor.getString(cursor.getColumnIndex("meter_make")),cursor.getString(cursor.getColumnIndex("meter_type")),cursor.getString(cursor.getColumnIndex("old_meter_type")),cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),cursor.getString(cursor.getColumnIndex("contract_account")),cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))));
            } while (cursor.moveToNext());
        }
        return orderList;

    }

    public List<LTP2Recovery> getAttendedOrdersList() {
        // IN returns each order once, even if it has several sent submissions.
        String selectQuery = "SELECT * FROM OrderDetailsINCR WHERE order_no IN (Select order_no FROM UpdateOrderDetailsINCR WHERE sendflag='1')";
        List<LTP2Recovery> orderList = new ArrayList<LTP2Recovery>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderList.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("meter_no")), cursor.getString(cursor.getColumnIndex("overdue_amount")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("priority")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("order_type")), cursor.getString(cursor.getColumnIndex("activity_type")), cursor.getString(cursor.getColumnIndex("p_address")), cursor.getString(cursor.getColumnIndex("order_rcvd")), cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("coid")), cursor.getString(cursor.getColumnIndex("sap_coid")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("contact_no")), cursor.getString(cursor.getColumnIndex("disc_latitude")), cursor.getString(cursor.getColumnIndex("disc_longitude")), cursor.getString(cursor.getColumnIndex("ccc")),
                            cursor.getString(cursor.getColumnIndex("sap_send_flag")), cursor.getString(cursor.getColumnIndex("sap_error_flag")), cursor.getString(cursor.getColumnIndex("sap_zbapi_message")), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("gis_priority")), cursor.getString(cursor.getColumnIndex("prev_reading")), cursor.getString(cursor.getColumnIndex("payment_history")), cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"), cursor.getString(cursor.getColumnIndex("problem_code")), cursor.getString(cursor.getColumnIndex("multimtr_flag")), cursor.getString(cursor.getColumnIndex("prev_notification")), cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),cursor.getString(cursor.getColumnIndex("meter_no")),cursor.getString(cursor.getColumnIndex("meter_make")),cursor.getString(cursor.getColumnIndex("meter_type")),cursor.getString(cursor.getColumnIndex("old_meter_type")),cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),cursor.getString(cursor.getColumnIndex("contract_account")),cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))));

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        // return Order list
        return orderList;
    }

    public List<IncRecoverySubmitted> getUpdatedOrdersList() {
        // Gives one entry per submission row, so an order submitted more than once appears more
        // than once.
        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = '1'";
        List<IncRecoverySubmitted> orderList = new ArrayList<IncRecoverySubmitted>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderList.add(new IncRecoverySubmitted(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("mobile_transactio_date"))));
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        // return Order list
        return orderList;
    }

    public int getOrderSubmitedPendingCount() {
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String todayDate = sdf.format(new Date());

        // Counts every submission row stamped today, whatever its sendflag. The LIKE prefix
        // "dd/MM/yyyy%" matches the "dd/MM/yyyy HH:mm:ss" stamp written by Add_Updated_Orders.
        String countQuery = "select count(*) from UpdateOrderDetailsINCR where mobile_transactio_date like '" + todayDate + "%'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    // count(*) returns exactly one row, so the loop runs once. The result is 0 if
                    // parsing fails.
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (cursor.moveToNext());
        }
        return count;
    }

    public List<LTP2Recovery> getPendingOrdersList() {
        // Orders with at least one unsent submission, each listed once.
        String selectQuery = "SELECT * FROM OrderDetailsINCR WHERE order_no IN " + "(SELECT order_no FROM UpdateOrderDetailsINCR WHERE sendflag= 0)";
        List<LTP2Recovery> orderList = new ArrayList<LTP2Recovery>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    orderList.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")), cursor.getString(cursor.getColumnIndex("meter_no")), cursor.getString(cursor.getColumnIndex("overdue_amount")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("priority")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("order_type")), cursor.getString(cursor.getColumnIndex("activity_type")), cursor.getString(cursor.getColumnIndex("p_address")), cursor.getString(cursor.getColumnIndex("order_rcvd")), cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("coid")), cursor.getString(cursor.getColumnIndex("sap_coid")), cursor.getString(cursor.getColumnIndex("planner_grp")), cursor.getString(cursor.getColumnIndex("contact_no")), cursor.getString(cursor.getColumnIndex("disc_latitude")), cursor.getString(cursor.getColumnIndex("disc_longitude")), cursor.getString(cursor.getColumnIndex("ccc")),
                            cursor.getString(cursor.getColumnIndex("sap_send_flag")), cursor.getString(cursor.getColumnIndex("sap_error_flag")), cursor.getString(cursor.getColumnIndex("sap_zbapi_message")), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("gis_priority")), cursor.getString(cursor.getColumnIndex("prev_reading")), cursor.getString(cursor.getColumnIndex("payment_history")), cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1"), cursor.getString(cursor.getColumnIndex("problem_code")), cursor.getString(cursor.getColumnIndex("multimtr_flag")), cursor.getString(cursor.getColumnIndex("prev_notification")), cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),cursor.getString(cursor.getColumnIndex("meter_no")),cursor.getString(cursor.getColumnIndex("meter_make")),cursor.getString(cursor.getColumnIndex("meter_type")),cursor.getString(cursor.getColumnIndex("old_meter_type")),cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),cursor.getString(cursor.getColumnIndex("contract_account")),cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))));

                } while (cursor.moveToNext());
            }
            return orderList;
        }
        return orderList;

    }

    public List<MRUSummary> getMRUCount() {
        // Rows whose mru_no is NULL are dropped as well as empty ones, because NULL != '' is not
        // true in SQL.
        String selectQuery = "select count(*) AS Count,mru_no from OrderDetailsINCR where mru_no != '' GROUP by mru_no";
        List<MRUSummary> orderList = new ArrayList<MRUSummary>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderList.add(new MRUSummary(cursor.getString(cursor.getColumnIndex("mru_no")), cursor.getString(cursor.getColumnIndex("Count"))));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (cursor.moveToNext());
        }
        // return Order list
        return orderList;
    }

    public String getUpdatedOrderData(String orderno) {
        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        String details = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderno)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    // When an order has several submission rows, the last row read wins. The
                    // result is "" when there are none.
                    details = cursor.getString(cursor.getColumnIndex("column_details"));

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        return details;
    }

    public HashMap<String, byte[]> getUpdatedOrderSignAndPhotos(String orderno) {
        // Returns the stored Base64 text bytes, not decoded images. Only signature, photo1 and
        // photo2 are included, and the last matching row wins. The map is empty when the order has
        // no submission.
        String selectQuery = "SELECT column_signature, column_photo1, column_photo2 FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        HashMap<String, byte[]> orderDetails = new HashMap<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderno)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    orderDetails.put("column_signature", cursor.getBlob(cursor.getColumnIndex("column_signature")));
                    orderDetails.put("column_photo1", cursor.getBlob(cursor.getColumnIndex("column_photo1")));
                    orderDetails.put("column_photo2", cursor.getBlob(cursor.getColumnIndex("column_photo2")));
                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }
            } while (cursor.moveToNext());
        }
        return orderDetails;
    }

    public ArrayList<HashMap<String, String>> getSendOrderList() {
        // Only the signature and the first two photos are sent. Photos 3 to 6 are stored but not
        // read here. Every submission with sendflag 0 gives one map, even when several exist for
        // the same order.
        String selectQuery = "SELECT order_no,planner_grp,order_type,activity_type,column_details,mobile_transactio_date,old_mtr_rdg_mode,new_mtr_rdg_mode,column_signature,column_photo1,column_photo2 FROM UpdateOrderDetailsINCR WHERE sendflag = 0";
        ArrayList<HashMap<String, String>> updOrdersList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> orderDetails = new HashMap<>();
                orderDetails.put("order_no", cursor.getString(cursor.getColumnIndex("order_no")));
                orderDetails.put("planner_grp", cursor.getString(cursor.getColumnIndex("planner_grp")));
                orderDetails.put("order_type", cursor.getString(cursor.getColumnIndex("order_type")));
                orderDetails.put("activity_type", cursor.getString(cursor.getColumnIndex("activity_type")));
                orderDetails.put("column_details", cursor.getString(cursor.getColumnIndex("column_details")));
                orderDetails.put("mobile_transactio_date", cursor.getString(cursor.getColumnIndex("mobile_transactio_date")));
                orderDetails.put("old_mtr_rdg_mode", cursor.getString(cursor.getColumnIndex("old_mtr_rdg_mode")));
                orderDetails.put("new_mtr_rdg_mode", cursor.getString(cursor.getColumnIndex("new_mtr_rdg_mode")));
                try {
                    // The stored bytes are Base64 output, which is ASCII, so decoding them as
                    // UTF-8 gives back the exact text that was encoded. UTF-8 is always supported
                    // in Java, so the fallback to "" is not reached for that reason.
                    orderDetails.put("column_signature", new String(cursor.getBlob(cursor.getColumnIndex("column_signature")), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    orderDetails.put("column_signature", "");
                }
                try {
                    orderDetails.put("column_photo1", new String(cursor.getBlob(cursor.getColumnIndex("column_photo1")), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    orderDetails.put("column_photo1", "");
                }
                try {
                    orderDetails.put("column_photo2", new String(cursor.getBlob(cursor.getColumnIndex("column_photo2")), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    orderDetails.put("column_photo2", "");
                }
                updOrdersList.add(orderDetails);
            } while (cursor.moveToNext());
        }
        return updOrdersList;
    }
}
