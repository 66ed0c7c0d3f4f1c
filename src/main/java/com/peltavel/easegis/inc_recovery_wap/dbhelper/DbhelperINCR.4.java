package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecoverySubmitted;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the order tables OrderDetailsINCR (received orders) and UpdateOrderDetailsINCR
 * (field updates awaiting or past sending), and builds IncRecovery or map rows from them.
 */
public class DbhelperINCR extends SQLiteOpenHelper {

    //Get the not yet updated orders, sorted according to the planner group
    public List<IncRecovery> getDashOrders(String PLANNER_GRP, boolean showOnlyPriorityOrders, int MAX_PRIORITY_ORDER_COUNT, boolean hideHoldOrders) {
        // Every row read here has updateflag = 0. A NULL hold_flag makes the equals call below
        // throw, and nothing in this method catches it, so one such row aborts the whole list.
        List<IncRecovery> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "";
        // Switching on a null String throws NullPointerException. Only ALL, RCV and INC set a
        // query; any other value leaves selectQuery as the empty string.
        switch(PLANNER_GRP) {
            case "ALL" :
            // ALL and RCV share one query, and it ignores showOnlyPriorityOrders,
            // MAX_PRIORITY_ORDER_COUNT and hideHoldOrders. The nested REPLACE strips all ten
            // digits, so its length is the count of non-digit characters in ccc. For ccc "12AB"
            // that count is 2, the prefix is substr(ccc,1,2) = "12", cast to 12, and the suffix
            // starts at 1+4-2 = 3, giving "AB". The numeric cast puts "9X" before "10X", which a
            // text sort would not. The split counts characters rather than finding a boundary, so
            // it only yields the numeric prefix when every digit comes before every letter. A NULL
            // ccc gives a NULL sort key, and the coalesce turns its suffix into ''.
            case "RCV" :
                // Sort by mru_no, then by the numeric prefix of ccc, then by its non-numeric suffix
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ORDER BY mru_no, " +
                        "CAST(substr(ccc,1,length(ccc) - " +
                        "ifnull(length(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE " +
                        "(ccc, '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0))" +
                        " as decimal), " +
                        "coalesce(substr(ccc,1+length(ccc) - ifnull" +
                        "(length(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE " +
                        "(ccc, '0', ''),'1', ''),'2', ''),'3', ''),'4', ''),'5', ''),'6', ''),'7', ''),'8', ''),'9', '')),0))," +
                        "'')";

                break ;

            case "INC" :
                selectQuery = "SELECT * FROM OrderDetailsINCR WHERE updateflag = 0 ";
                // hold_flag is compared as the text '0', so held orders and rows with any other
                // stored value are both dropped.
                if (hideHoldOrders == true) {
                    selectQuery += " AND hold_flag='0' ";
                }
                // Each appended fragment has to leave a space before the next one. This one starts
                // without a space and relies on the trailing space of the previous fragment. The
                // filter keeps exactly the four values that rank 1 to 4 below, so plain B and C
                // are excluded.
                if (showOnlyPriorityOrders == true) {
                    selectQuery += "AND gis_priority IN ('A*', 'A', 'B*', 'C*') ";
                }
                // Starred B and C rank ahead of plain B and C. Any other value, including NULL,
                // ranks 7 and comes last. Ties are broken by mru_no, then coid.
                selectQuery += " ORDER BY CASE gis_priority " +
                        "WHEN 'A*' THEN 1 " +
                        "WHEN 'A' THEN 2 " +
                        "WHEN 'B*' THEN 3 " +
                        "WHEN 'C*' THEN 4 " +
                        "WHEN 'B' THEN 5 " +
                        "WHEN 'C' THEN 6 " +
                        "ELSE 7 END, " +
                        "mru_no, coid";

                if (showOnlyPriorityOrders == true) {
                    // The limit is offset 0 with a count one above the maximum, so
                    // MAX_PRIORITY_ORDER_COUNT = 10 returns up to 11 rows.
                    selectQuery += " LIMIT 0, " + (MAX_PRIORITY_ORDER_COUNT + 1) + " ";
                }
                break;

        }


            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    // The argument order must match the IncRecovery constructor. planner_grp and
                    // meter_no are each passed twice, in the positions it expects. hold_flag
                    // becomes true only for the exact text "1".
                    list.add(new IncRecovery(
                            cursor.getString(cursor.getColumnIndex("order_no")),
                            cursor.getString(cursor.getColumnIndex("meter_no")),
                            cursor.getString(cursor.getColumnIndex("overdue_amount")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("priority")),
                            cursor.getString(cursor.getColumnIndex("planner_grp")),
                            cursor.getString(cursor.getColumnIndex("order_type")),
                            cursor.getString(cursor.getColumnIndex("activity_type")),
                            cursor.getString(cursor.getColumnIndex("p_address")),
                            cursor.getString(cursor.getColumnIndex("order_rcvd")),
                            cursor.getString(cursor.getColumnIndex("mru_no")),
                            cursor.getString(cursor.getColumnIndex("coid")),
                            cursor.getString(cursor.getColumnIndex("sap_coid")),
                            cursor.getString(cursor.getColumnIndex("planner_grp")),
                            cursor.getString(cursor.getColumnIndex("contact_no")),
                            cursor.getString(cursor.getColumnIndex("disc_latitude")),
                            cursor.getString(cursor.getColumnIndex("disc_longitude")),
                            cursor.getString(cursor.getColumnIndex("ccc")),
                            cursor.getString(cursor.getColumnIndex("sap_send_flag")),
                            cursor.getString(cursor.getColumnIndex("sap_error_flag")),
                            cursor.getString(cursor.getColumnIndex("sap_zbapi_message")),
                            cursor.getString(cursor.getColumnIndex("date")),
                            cursor.getString(cursor.getColumnIndex("gis_priority")),
                            cursor.getString(cursor.getColumnIndex("prev_reading")),
                            cursor.getString(cursor.getColumnIndex("payment_history")),
                            cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1") ? true : false,
                            cursor.getString(cursor.getColumnIndex("problem_code")),
                            cursor.getString(cursor.getColumnIndex("multimtr_flag")),
                            cursor.getString(cursor.getColumnIndex("prev_notification")),
                            cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE")),
                            cursor.getString(cursor.getColumnIndex("meter_no")),
                            cursor.getString(cursor.getColumnIndex("meter_make")),
                            cursor.getString(cursor.getColumnIndex("meter_type")),
                            cursor.getString(cursor.getColumnIndex("old_meter_type")),
                            cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),
                            cursor.getString(cursor.getColumnIndex("contract_account")),
                            cursor.getInt(cursor.getColumnIndex("CUSTOM_POSITION")),
                            cursor.getString(cursor.getColumnIndex("PRINT_DATE")),
                            cursor.getString(cursor.getColumnIndex("curr_dun_bal"))
                    ));
                } while (cursor.moveToNext());
            }

        return list;
    }

    //Get the Attended Orders List from the Order Details Table
    //(Orders whose updated data has been sent, sendflag = '1')
    public List<IncRecovery> getAttendedOrdersList(){

        // Returns OrderDetailsINCR rows whose order_no has at least one UpdateOrderDetailsINCR row
        // with sendflag '1'. Because it uses IN, several update rows for one order still give a
        // single result.
        List<IncRecovery> attended_list = new ArrayList<IncRecovery>();

        SQLiteDatabase db_table = this.getWritableDatabase();

        Cursor cursor1 = db_table.rawQuery("SELECT * FROM OrderDetailsINCR" +
                " WHERE order_no IN (Select order_no " +
                "FROM UpdateOrderDetailsINCR" +
                " WHERE sendflag='1')", null);

        if (cursor1.moveToFirst()) {
            do {

                // A failure on one row is logged and that row is skipped, and the loop goes on
                // with the rest. A NULL hold_flag ends up here.
                try {
                    String order_no = cursor1.getString(cursor1.getColumnIndex("order_no"));
                    String meter_no = cursor1.getString(cursor1.getColumnIndex("meter_no"));
                    String overdue_amount = cursor1.getString(cursor1.getColumnIndex("overdue_amount"));
                    String name = cursor1.getString(cursor1.getColumnIndex("name"));
                    String priority = cursor1.getString(cursor1.getColumnIndex("priority"));
                    String planner_grp = cursor1.getString(cursor1.getColumnIndex("planner_grp"));
                    String order_type = cursor1.getString(cursor1.getColumnIndex("order_type"));
                    String activity_type = cursor1.getString(cursor1.getColumnIndex("activity_type"));
                    String p_address = cursor1.getString(cursor1.getColumnIndex("p_address"));
                    String order_rcvd = cursor1.getString(cursor1.getColumnIndex("order_rcvd"));
                    String mru_no = cursor1.getString(cursor1.getColumnIndex("mru_no"));
                    String coid = cursor1.getString(cursor1.getColumnIndex("coid"));
                    String sap_coid = cursor1.getString(cursor1.getColumnIndex("sap_coid"));
                    String route = cursor1.getString(cursor1.getColumnIndex("planner_grp"));
                    String contact_no=cursor1.getString(cursor1.getColumnIndex("contact_no"));
                    String disc_latitude = cursor1.getString(cursor1.getColumnIndex("disc_latitude"));
                    String disc_longitude = cursor1.getString(cursor1.getColumnIndex("disc_longitude"));
                    String cust_cat = cursor1.getString(cursor1.getColumnIndex("ccc"));
                    String sap_send_flag = cursor1.getString(cursor1.getColumnIndex("sap_send_flag"));
                    String sap_error_flag = cursor1.getString(cursor1.getColumnIndex("sap_error_flag"));
                    String sap_zbapi_message = cursor1.getString(cursor1.getColumnIndex("sap_zbapi_message"));
                    String date = cursor1.getString(cursor1.getColumnIndex("date"));

                    String sc_priority = cursor1.getString(cursor1.getColumnIndex("gis_priority"));
                    String prev_reading = cursor1.getString(cursor1.getColumnIndex("prev_reading"));
                    String payment_history = cursor1.getString(cursor1.getColumnIndex("payment_history"));
                    boolean hold_flag = cursor1.getString(cursor1.getColumnIndex("hold_flag")).equals("1") ? true : false;
                    String problem_code = cursor1.getString(cursor1.getColumnIndex("problem_code"));
                    String multimtr_flag = cursor1.getString(cursor1.getColumnIndex("multimtr_flag"));
                    String prev_notification = cursor1.getString(cursor1.getColumnIndex("prev_notification"));
                    String order_distance = cursor1.getString(cursor1.getColumnIndex("ORDER_DISTANCE"));
                    String meter_no_1 = cursor1.getString(cursor1.getColumnIndex("meter_no"));
                    String meter_make = cursor1.getString(cursor1.getColumnIndex("meter_make"));
                    String meter_type = cursor1.getString(cursor1.getColumnIndex("meter_type"));
                    String old_meter_type = cursor1.getString(cursor1.getColumnIndex("old_meter_type"));
                    String allow_face_auth = cursor1.getString(cursor1.getColumnIndex("ALLOW_FACE_AUTH"));
                    String contract_account = cursor1.getString(cursor1.getColumnIndex("contract_account"));
                    int customPosition = cursor1.getInt(cursor1.getColumnIndex("CUSTOM_POSITION"));
                    String printDate = cursor1.getString(cursor1.getColumnIndex("PRINT_DATE"));
                    String curr_dun_bal = cursor1.getString(cursor1.getColumnIndex("curr_dun_bal"));

                    IncRecovery ir = new IncRecovery(order_no, meter_no, overdue_amount, name, priority, planner_grp,
                            order_type, activity_type, p_address, order_rcvd, mru_no, coid, sap_coid, route, contact_no, disc_latitude, disc_longitude, cust_cat,
                            sap_send_flag, sap_error_flag, sap_zbapi_message,
                            date, sc_priority, prev_reading, payment_history, hold_flag, problem_code,
                            multimtr_flag, prev_notification, order_distance,
                            meter_no_1, meter_make, meter_type, old_meter_type, allow_face_auth, contract_account, customPosition, printDate, curr_dun_bal);

                    attended_list.add(ir);

                }catch(Exception e) {

                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");

                }

            } while (cursor1.moveToNext());
        }

        return attended_list;

    }

    //Get the updated orders whose data has been sent (sendflag = '1')
    public List<IncRecoverySubmitted> getUpdatedOrdersList(){
        //get order data from the UpdateOrderDetails table
        List<IncRecoverySubmitted> orders_list = new ArrayList<>();

        SQLiteDatabase db_temp = this.getWritableDatabase();

        // Gives one entry per update row, so an order submitted more than once appears once per
        // submission.
        String query = "SELECT * FROM UpdateOrderDetailsINCR WHERE sendflag = '1'";

        Cursor cursor = db_temp.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                try {
                    String order_no = cursor.getString(cursor.getColumnIndex("order_no"));
                    String mobile_transactio_date = cursor.getString(cursor.getColumnIndex("mobile_transactio_date"));

                    //create IncRecoverySubmitted obj & add it to the list
                    IncRecoverySubmitted updatedOrder = new IncRecoverySubmitted(order_no, mobile_transactio_date);
                    orders_list.add(updatedOrder);

                } catch (Exception e) {
                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");
                }

            } while (cursor.moveToNext());
        }

        return orders_list;
    }


    //get orders whose updated data is not yet sent (sendflag = 0)
    public List<IncRecovery> getPendingOrdersList(){
        //get order data from the OrderDetails table
        List<IncRecovery> orders_list = new ArrayList<>();

        SQLiteDatabase db_temp = this.getWritableDatabase();
        // Like the attended list, but for update rows with sendflag 0. An order with both a sent
        // and an unsent update row appears in both lists.
        String query = "SELECT * FROM OrderDetailsINCR" +
                " WHERE " +
                "order_no IN (" +
                "SELECT order_no " +
                "FROM UpdateOrderDetailsINCR " +
                "WHERE sendflag= 0" +
                ")";


        Cursor cursor = db_temp.rawQuery(query, null);

        // Unlike the attended list, there is no per-row catch here, so a NULL hold_flag on any
        // matching row throws out of the method.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String order_no = cursor.getString(cursor.getColumnIndex("order_no"));
                    String meter_no = cursor.getString(cursor.getColumnIndex("meter_no"));
                    String overdue_amount = cursor.getString(cursor.getColumnIndex("overdue_amount"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String priority = cursor.getString(cursor.getColumnIndex("priority"));
                    String planner_grp = cursor.getString(cursor.getColumnIndex("planner_grp"));
                    String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                    String activity_type = cursor.getString(cursor.getColumnIndex("activity_type"));
                    String p_address = cursor.getString(cursor.getColumnIndex("p_address"));
                    String order_rcvd = cursor.getString(cursor.getColumnIndex("order_rcvd"));
                    String mru_no = cursor.getString(cursor.getColumnIndex("mru_no"));
                    String coid = cursor.getString(cursor.getColumnIndex("coid"));
                    String sap_coid = cursor.getString(cursor.getColumnIndex("sap_coid"));
                    String route = cursor.getString(cursor.getColumnIndex("planner_grp"));
                    String contact_no=cursor.getString(cursor.getColumnIndex("contact_no"));
                    String disc_latitude = cursor.getString(cursor.getColumnIndex("disc_latitude"));
                    String disc_longitude = cursor.getString(cursor.getColumnIndex("disc_longitude"));
                    String cust_cat = cursor.getString(cursor.getColumnIndex("ccc"));
                    String sap_send_flag = cursor.getString(cursor.getColumnIndex("sap_send_flag"));
                    String sap_error_flag = cursor.getString(cursor.getColumnIndex("sap_error_flag"));
                    String sap_zbapi_message = cursor.getString(cursor.getColumnIndex("sap_zbapi_message"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));

                    String sc_priority = cursor.getString(cursor.getColumnIndex("gis_priority"));
                    String prev_reading = cursor.getString(cursor.getColumnIndex("prev_reading"));
                    String payment_history = cursor.getString(cursor.getColumnIndex("payment_history"));
                    boolean hold_flag = cursor.getString(cursor.getColumnIndex("hold_flag")).equals("1") ? true : false;
                    String problem_code = cursor.getString(cursor.getColumnIndex("problem_code"));
                    String multimtr_flag = cursor.getString(cursor.getColumnIndex("multimtr_flag"));
                    String prev_notification = cursor.getString(cursor.getColumnIndex("prev_notification"));
                    String order_distance = cursor.getString(cursor.getColumnIndex("ORDER_DISTANCE"));
                    String meter_no_1 = cursor.getString(cursor.getColumnIndex("meter_no"));
                    String meter_make = cursor.getString(cursor.getColumnIndex("meter_make"));
                    String meter_type = cursor.getString(cursor.getColumnIndex("meter_type"));
                    String old_meter_type = cursor.getString(cursor.getColumnIndex("old_meter_type"));
                    String allow_face_auth = cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH"));
                    String contract_account = cursor.getString(cursor.getColumnIndex("contract_account"));
                    int customPosition = cursor.getInt(cursor.getColumnIndex("CUSTOM_POSITION"));
                    String printDate = cursor.getString(cursor.getColumnIndex("PRINT_DATE"));
                    String curr_dun_bal = cursor.getString(cursor.getColumnIndex("curr_dun_bal"));


                    IncRecovery ir = new IncRecovery(order_no, meter_no, overdue_amount, name, priority, planner_grp,
                            order_type, activity_type, p_address, order_rcvd, mru_no, coid, sap_coid, route, contact_no, disc_latitude, disc_longitude, cust_cat,
                            sap_send_flag, sap_error_flag, sap_zbapi_message,
                            date, sc_priority, prev_reading, payment_history, hold_flag, problem_code,
                            multimtr_flag, prev_notification, order_distance,
                            meter_no_1, meter_make, meter_type, old_meter_type, allow_face_auth, contract_account, customPosition, printDate, curr_dun_bal);

                    orders_list.add(ir);
                } while (cursor.moveToNext());
            }
        }

        return orders_list;
    }


    // Inserting Updated Orders
    public Boolean Add_Updated_Orders(String ordr_no, String order_type, String planner_grp, String column_details,
                                      byte[] column_signature, byte[] column_photo1, byte[] column_photo2,
                                      byte[] column_photo3, byte[] column_photo4, byte[] column_photo5,
                                      byte[] column_photo6, byte[] column_chequephoto, String send_flag,
                                      String activity_type, String oldMtrRdgMode, String newMtrRdgMode)
    {
        Boolean inserted = false;
        try {

            // The timestamp uses the default time zone and is day-first with a 24-hour clock. It
            // is stored as text, so sorting on it does not give time order.
            Calendar currentTime = Calendar.getInstance();
            String pattern = "dd/MM/yyyy HH:mm:ss";

            SimpleDateFormat s = new SimpleDateFormat(pattern);

            String formattedDate = s.format(currentTime.getTime());

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("order_no", ordr_no);
            values.put("order_type", order_type);
            values.put("planner_grp", planner_grp);
            values.put("activity_type", activity_type);
            values.put("column_details", column_details);
            values.put("mobile_transactio_date", formattedDate);

            // Base64.encode returns ASCII bytes, which are stored as a blob. DEFAULT wraps lines
            // every 76 characters, and every 3 input bytes become 4 characters, so a 300-byte
            // image is stored as 400 characters plus a trailing line break.
            if (column_signature != null && column_signature.length > 0) {
                values.put("column_signature", Base64.encode(column_signature, Base64.DEFAULT));
            } else {
                // Missing or zero-length images are stored as an empty string instead of NULL, so
                // these columns are never NULL for rows written here. getSendOrderList depends on
                // that.
                values.put("column_signature", "");
            }

            if (column_photo1 != null && column_photo1.length > 0) {
                values.put("column_photo1", Base64.encode(column_photo1, Base64.DEFAULT));
            } else {
                values.put("column_photo1", "");
            }


            if (column_photo2 != null && column_photo2.length > 0) {
                values.put("column_photo2", Base64.encode(column_photo2, Base64.DEFAULT));
            } else {
                values.put("column_photo2", "");
            }

            if (column_photo3 != null && column_photo3.length > 0) {
                values.put("column_photo3", Base64.encode(column_photo3, Base64.DEFAULT));
            } else {
                values.put("column_photo3", "");
            }

            if (column_photo4 != null && column_photo4.length > 0) {
                values.put("column_photo4", Base64.encode(column_photo4, Base64.DEFAULT));
            } else {
                values.put("column_photo4", "");
            }

            if (column_photo5 != null && column_photo5.length > 0) {
                values.put("column_photo5", Base64.encode(column_photo5, Base64.DEFAULT));
            } else {
                values.put("column_photo5", "");
            }

            if (column_photo6 != null && column_photo6.length > 0) {
                values.put("column_photo6", Base64.encode(column_photo6, Base64.DEFAULT));
            } else {
                values.put("column_photo6", "");
            }

            if (column_chequephoto != null && column_chequephoto.length > 0) {
                values.put("column_cheque_photo",Base64.encode(column_chequephoto, Base64.DEFAULT));
            } else {
                values.put("column_cheque_photo", "");
            }
            values.put("sendflag", send_flag);
            values.put("old_mtr_rdg_mode", oldMtrRdgMode);
            values.put("new_mtr_rdg_mode", newMtrRdgMode);
            try {
                // insert returns the new row id, or -1 when the insert fails. Only a positive id
                // counts as success.
                long i = db.insert("UpdateOrderDetailsINCR", null, values);
                if (i > 0) {
                    Log.i("inserted", ordr_no + "inserted");
                    inserted = true;
                }
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
            // This close is skipped if the insert attempt is not reached, for example when
            // building values throws.
            db.close(); // Closing database connection

        }catch (Exception e){
        }
        // Returns false when the insert failed or any exception occurred. The outer catch discards
        // the exception without logging it.
        return inserted;
    }

    //Get the Updated Order data for the given Order No
    public String getUpdatedOrderData(String order_no){
        // Stays "" when no update row exists for the order.
        String columnDetails = "";
        String selectQuery = "SELECT * FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // A null order_no becomes the text "null" through String.valueOf, so it only matches an
        // order stored under that literal text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});

        // If several update rows share the order_no, each row overwrites the previous one, so the
        // last row in cursor order wins.
        if (cursor.moveToFirst()) {
            do {
                try {
                    columnDetails = cursor.getString(cursor.getColumnIndex("column_details"));

                }catch(Exception e) {

                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");

                }

            } while (cursor.moveToNext());
        }

        return columnDetails;
    }

    //Get the Updated Order signature and photos data for the given Order No
    public HashMap<String, byte[]> getUpdatedOrderSignAndPhotos(String order_no) {
        // Empty map when the order has no update row. When the order has several update rows, the
        // last row in cursor order wins, as in getUpdatedOrderData.
        HashMap<String, byte[]> photoMap = new HashMap<>();

        // Only the signature and the first two photos are read. Photos 3 to 6 and the cheque photo
        // stay in the table. The values are the stored Base64 bytes, not decoded images.
        String selectQuery = "SELECT column_signature, column_photo1, column_photo2 FROM UpdateOrderDetailsINCR WHERE order_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});

        if (cursor.moveToFirst()) {
            do {
                try {

                    photoMap.put("column_signature", cursor.getBlob(cursor.getColumnIndex("column_signature")));
                    photoMap.put("column_photo1", cursor.getBlob(cursor.getColumnIndex("column_photo1")));
                    photoMap.put("column_photo2", cursor.getBlob(cursor.getColumnIndex("column_photo2")));

                }catch(Exception e) {

                    Log.d("Attended Orders", e.getMessage() + " caught while getting attended orders");

                }

            } while (cursor.moveToNext());
        }

        return photoMap;
    }

    //get the send order list where sendflag = 0
    public ArrayList<HashMap<String, String>> getSendOrderList(){
        ArrayList<HashMap<String, String>> send_orders_list = new ArrayList<HashMap<String, String>>();
        // Each map carries the same three image columns as getUpdatedOrderSignAndPhotos, turned
        // into strings.
        String selectQuery = "SELECT " +
                "order_no," +
                "planner_grp," +
                "order_type," +
                "activity_type," +
                "column_details," +
                "mobile_transactio_date," +
                "old_mtr_rdg_mode," +
                "new_mtr_rdg_mode," +
                "column_signature," +
                "column_photo1," +
                "column_photo2 " +
                "FROM UpdateOrderDetailsINCR WHERE sendflag = 0";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectQuery, null);

        if (cursor1.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("order_no", cursor1.getString(cursor1.getColumnIndex("order_no")));
                map.put("planner_grp", cursor1.getString(cursor1.getColumnIndex("planner_grp")));
                map.put("order_type", cursor1.getString(cursor1.getColumnIndex("order_type")));
                map.put("activity_type", cursor1.getString(cursor1.getColumnIndex("activity_type")));
                map.put("column_details", cursor1.getString(cursor1.getColumnIndex("column_details")));
                map.put("mobile_transactio_date", cursor1.getString(cursor1.getColumnIndex("mobile_transactio_date")));

                map.put("old_mtr_rdg_mode", cursor1.getString(cursor1.getColumnIndex("old_mtr_rdg_mode")));
                map.put("new_mtr_rdg_mode", cursor1.getString(cursor1.getColumnIndex("new_mtr_rdg_mode")));

                // Every Java platform must support UTF-8, so these catch branches are not reached
                // through an encoding error. Base64 output is ASCII, so decoding it as UTF-8 gives
                // back the same Base64 text. A NULL image column is not caught here and throws out
                // of the method; rows written by Add_Updated_Orders never hold NULL in these
                // columns.
                try {
                    String signatureBytes = new String(cursor1.getBlob(cursor1.getColumnIndex("column_signature")), "UTF-8");
                    map.put("column_signature", signatureBytes);
                }catch(UnsupportedEncodingException e){
                    map.put("column_signature", "");
                }

                try {
                    String photoBytes = new String(cursor1.getBlob(cursor1.getColumnIndex("column_photo1")), "UTF-8");
                    map.put("column_photo1", photoBytes);
                }catch(UnsupportedEncodingException e){
                    map.put("column_photo1", "");
                }
                try {
                    String photo2Bytes = new String(cursor1.getBlob(cursor1.getColumnIndex("column_photo2")), "UTF-8");
                    map.put("column_photo2", photo2Bytes);
                }catch(UnsupportedEncodingException e){
                    map.put("column_photo2", "");
                }


                send_orders_list.add(map);
            } while (cursor1.moveToNext());
        }
        return send_orders_list;
    }



}
