package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// Database helper: reads master lookup tables, inserts and updates order rows in the
// OrderDetailsINCR table, and loads orders back out of the database.
public class DbHelperLtp extends SQLiteOpenHelper {

    private static final String TAG;
    ArrayList<String> tableList= new ArrayList<>();

    /**
     * Builds one list of MasterModel per table name in tableList, keyed by that name. If tableList
     * is empty, the method returns an empty map.
     */
    public HashMap<String, List<MasterModel>> getMasterData(){
        HashMap<String, List<MasterModel>> MasterList = new HashMap<>();
        String selctAll;
        for (int i = 0; i <tableList.size() ; i++) {
            try {
                // The table name is concatenated straight into the SQL, so tableList must hold
                // plain table names. Every table must have a data column for the ORDER BY and an
                // id column for the rows.
                selctAll = "SELECT  * FROM " + tableList.get(i)+" ORDER BY data";
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery(selctAll, null);

                List<MasterModel> LtpMasterList= new ArrayList<>();
                // Every list starts with a placeholder entry "0" / "--Select--" ahead of the table
                // rows. An empty table therefore still yields a one-element list, and the real
                // rows start at index 1.
                LtpMasterList.add(new MasterModel("0","--Select--",false));
                if (cursor.moveToFirst()) {
                    do{
                        // Tables are matched by exact name, and the first match wins.
                        // LTP2_MASTER_REASON_MTR_REMOVAL and LTP2_MASTER_PURPOSE_OF_INSTL are
                        // taken by the branch further down, so they never reach the final else.
                        if (tableList.get(i).equals("LTP2_MASTER_REASON_PENDING") || tableList.get(i).equals("LTP2_MASTER_ACTION_AT_SITE")) {
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),
                                    cursor.getString(cursor.getColumnIndex("order_type")),
                                    cursor.getString(cursor.getColumnIndex("activity_type"))
                            ));
                        }
                        else if (tableList.get(i).equals("RCV_MASTER_REASON_PENDING")) {
                            // The third argument is an empty string. This table additionally
                            // supplies activity_code, flag_date_visible and max_no_of_days.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),"",
                                    cursor.getString(cursor.getColumnIndex("activity_type")),
                                    cursor.getString(cursor.getColumnIndex("activity_code")),
                                    cursor.getString(cursor.getColumnIndex("flag_date_visible")),
                                    cursor.getString(cursor.getColumnIndex("max_no_of_days"))
                            ));
                        }
                        else if (tableList.get(i).equals("LTP2_MASTER_REASON_MTR_REMOVAL")
                                || tableList.get(i).equals("LTP2_MASTER_PURPOSE_OF_INSTL")) {
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),
                                    true,cursor.getString(cursor.getColumnIndex("order_type")),
                                    cursor.getString(cursor.getColumnIndex("activity_type"))));
                        }
                        else if (tableList.get(i).equals("LTP2_MASTER_CONNECTION_SUBPURPOSE")) {
                            // Only id, data and p_id come from this table. The remaining string
                            // arguments are empty, and the flag is false.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),
                                    cursor.getString(cursor.getColumnIndex("p_id")),
                                    "","","","",""
                                   , false));
                        }
                        else {
                            // Fallback for every other table: only id and data are read. The
                            // boolean is true here only for LTP2_MASTER_INSTALLATION_TYPE and
                            // LTP2_MASTER_PURPOSE_OF_SUPPLY, because the other two names in the
                            // test were already caught above.
                            LtpMasterList.add(new MasterModel(cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("data")),

                                    tableList.get(i).equals("LTP2_MASTER_REASON_MTR_REMOVAL")
                                            || tableList.get(i).equals("LTP2_MASTER_PURPOSE_OF_INSTL")
                                            || tableList.get(i).equals("LTP2_MASTER_INSTALLATION_TYPE")
                                            || tableList.get(i).equals("LTP2_MASTER_PURPOSE_OF_SUPPLY")

                            ));
                        }
                    }
                    while (cursor.moveToNext());
                }
                MasterList.put(tableList.get(i), LtpMasterList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MasterList;
    }

    /**
     * Inserts one row into OrderDetailsINCR. Several parameter names differ from their columns:
     * mru goes to mru_no, service_no to ccc, seal_no to hologram_seal_no, workorder to
     * work_centre, ADDRESS to depot_address, currbal to curr_dun_bal and orderOnHold to hold_flag.
     */
    public void addOrders(String ord_no, String order_type, String activity_type, String planner_grp,
                          String name, String contact_no,String EMAIL_ID, String p_address,
                          String c_address, String mru,String service_no,String app_no,String lec_name,
                          String lec_no,String no_of_meters_for_light,String no_of_premises,
                          String meters_for_power,String applied_load,String rate_category,
                          String overdue_amount,String prev_reading,String old_meter_no,
                          String old_meter_size,String old_meter_make,String seal_no,
                          String column_date, String contract_account,String COID,String SAP_COID,
                          String meter_no,String last_pay_date,String last_pay_amt,
                          String last_periodic_read,String old_meter_removal_date,
                          String priority,String discdoc,String contract,String installation,
                          String disc_date,String disc_reading,String disc_latitude,String disc_longitude,
                          String hp,String order_remarks,String applied_tariff,String meter_no2,
                          String meter_make2,String meter_size2,String last_rdg2,
                          String mr_note2, String required_meter_phase, String  gispriority,
                          String old_meter_type,String orderOnHold,String payment_history,
                          String PROBLEM_CODE,String MULTIMTR_FLAG,String PREV_NOTIFICATION, String ORDER_DISTANCE,
                          String DEPOT_NAME,String ADDRESS,String METER_MAKE,
                          String METER_TYPE,String workorder,String currbal,String securitydeposit,
                          String AllowFaceAuth ,
                          String METER_REQ   , String nearestMtrNo, String nearest_consumer){

        // order_rcvd is the only value not taken from the arguments. It holds today's date as text
        // in dd-MM-yyyy form, for example 05-03-2024. The digits come from the device's default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String order_rcvd = dateFormat.format(new Date());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("order_no", ord_no);
        values.put("order_type", order_type);
        values.put("activity_type", activity_type);
        values.put("planner_grp", planner_grp);
        values.put("name", name);
        values.put("contact_no", contact_no);
        values.put("EMAIL_ID", EMAIL_ID);
        values.put("p_address", p_address);
        values.put("c_address", c_address);
        values.put("mru_no", mru);
        values.put("ccc", service_no);
        values.put("application_no", app_no);
        values.put("lec_name", lec_name);
        values.put("lec_no", lec_no);

        values.put("no_meter_for_lighting", no_of_meters_for_light);
        values.put("no_of_premises", no_of_premises);
        values.put("no_of_meter_for_powers", meters_for_power);
        values.put("applied_load_in_kw", applied_load);
        values.put("rate_category", rate_category);
        values.put("overdue_amount", overdue_amount);
        values.put("prev_reading", prev_reading);

        values.put("old_meter_no", old_meter_no);
        values.put("old_meter_size", old_meter_size);
        values.put("old_meter_make", old_meter_make);
        values.put("hologram_seal_no", seal_no);
        values.put("date", column_date);
        values.put("contract_account", contract_account);
        values.put("coid", COID);
        values.put("sap_coid", SAP_COID);
        values.put("meter_no", meter_no);

        values.put("lastpayment_dtae", last_pay_date);
        values.put("last_payment_amount", last_pay_amt);
        values.put("last_periodic_reading", last_periodic_read);
        values.put("old_meter_removal_date", old_meter_removal_date);
        values.put("order_rcvd", order_rcvd);
        values.put("priority", priority);

        values.put("discdoc", discdoc);
        values.put("contract", contract);
        values.put("installation", installation);
        values.put("disc_date", disc_date);
        values.put("disc_reading", disc_reading);
        values.put("disc_latitude", disc_latitude);
        values.put("disc_longitude", disc_longitude);
        values.put("hp", hp);
        values.put("order_remarks", order_remarks);

        values.put("applied_tariff", applied_tariff);
        values.put("meter_no2", meter_no2);
        values.put("meter_make2", meter_make2);
        values.put("meter_size2", meter_size2);
        values.put("last_rdg2", last_rdg2);
        values.put("mr_note2", mr_note2);

        values.put("required_meter_phase", required_meter_phase);
        values.put("gis_priority", gispriority);
        values.put("old_meter_type", old_meter_type);
        values.put("hold_flag", orderOnHold);
        values.put("payment_history", payment_history);

        values.put("problem_code", PROBLEM_CODE);
        values.put("multimtr_flag", MULTIMTR_FLAG);
        values.put("prev_notification", PREV_NOTIFICATION);
        values.put("ORDER_DISTANCE", ORDER_DISTANCE);
        values.put("depot_name", DEPOT_NAME);
        values.put("depot_address", ADDRESS);
        values.put("meter_make", METER_MAKE);
        values.put("meter_type", METER_TYPE);
        values.put("work_centre", workorder);
        values.put("curr_dun_bal", currbal);
        values.put("security_deposit", securitydeposit);
        values.put("ALLOW_FACE_AUTH", AllowFaceAuth);

        values.put("METER_REQ", METER_REQ);
        values.put("nearest_meter_no", nearestMtrNo);
        values.put("nearest_consumer_no", nearest_consumer);

        // SQLiteDatabase.insert reports a failed insert by returning -1 instead of throwing. The
        // catch therefore only sees errors that are actually thrown.
        try {
            db.insert("OrderDetailsINCR", null, values);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        // The database is closed after every call, so each helper method reopens it through
        // getWritableDatabase.
        db.close();
    }
    /**
     * Writes CUSTOM_POSITION on every row whose order_no matches. If no row matches, nothing
     * changes and nothing is logged.
     */
    public void updateCustomPositionOrder(String OrderNo, String CustomPosition){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CUSTOM_POSITION",
                CustomPosition);
        try {
            int rows = db.update("OrderDetailsINCR", values,
                    "order_no = ?",
                    new String[]{OrderNo});
            if (rows > 0) {
                Log.i(TAG, String.format("Updated Position order error of %s ", OrderNo));
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        db.close();
    }

    /**
     * Sets sap_send_flag, sap_error_flag and sap_zbapi_message together in one update for the
     * matching order_no. Only a non-zero row count is logged.
     */
    public void update_submitted_order_error(String OrderNo, String sap_send_flag, String error_flag,String zbapimsg) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sap_send_flag",
                sap_send_flag);

        values.put("sap_error_flag",
                error_flag);
        values.put("sap_zbapi_message",
                zbapimsg);

        try {
            int rows = db.update("OrderDetailsINCR", values,
                    "order_no = ?",
                    new String[]{OrderNo});
            if (rows > 0) {
                Log.i(TAG, String.format("Updated submitted order error of %s with ERROR MESSAGE = %s", OrderNo,zbapimsg));
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        db.close();
    }

    /**
     * Loads every row of OrderDetailsINCR, ordered by the priority column. The database is not
     * closed here.
     */
    public List<LTP2Recovery> getAllOrders(){

        List<LTP2Recovery> orders_list=new ArrayList<>();
        String selctAll = "SELECT  * FROM OrderDetailsINCR ORDER BY priority";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selctAll, null);

        if (cursor.moveToFirst()) {
            do{
                // Arguments are passed by position, so their order must follow the LTP2Recovery
                // constructor exactly. planner_grp and meter_no are each passed twice, in two
                // different positions.
                orders_list.add(new LTP2Recovery(cursor.getString(cursor.getColumnIndex("order_no")),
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
                        cursor.getString(cursor.getColumnIndex("CUSTOM_POSITION"))
                ));
            }
            while (cursor.moveToNext());
        }
        return orders_list;
    }



    /**
     * Returns the row matching both order_no and updateflag, or null if there is none. If several
     * rows match, each one overwrites the previous result, so the last row the cursor returns is
     * kept.
     */
    public OrderDataDetailsltp2 getSpecificOrder(String iorder_no,String updateflag){
        OrderDataDetailsltp2 orders_list=null;
        Cursor cursor = this.getWritableDatabase().query("OrderDetailsINCR", null,
                "order_no=? AND updateflag=?",
                new String[]{iorder_no,updateflag}, null, null, null);
        if (cursor.moveToFirst()) {

            do{
                // Arguments are again positional against the OrderDataDetailsltp2 constructor.
                // nearest_meter_no and nearest_consumer_no sit between overdue_amount and date,
                // not in their insert order, and confirm_order_date_time and ALLOW_FLAG are read
                // here although addOrders never writes them.
                orders_list=new OrderDataDetailsltp2(cursor.getString(cursor.getColumnIndex("order_no")),
                        cursor.getString(cursor.getColumnIndex("order_type")),
                        cursor.getString(cursor.getColumnIndex("activity_type")),
                        cursor.getString(cursor.getColumnIndex("planner_grp")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("contact_no")),

                        cursor.getString(cursor.getColumnIndex("EMAIL_ID")),
                        cursor.getString(cursor.getColumnIndex("p_address")),
                        cursor.getString(cursor.getColumnIndex("c_address")),

                        cursor.getString(cursor.getColumnIndex("mru_no")),
                        cursor.getString(cursor.getColumnIndex("ccc")),
                        cursor.getString(cursor.getColumnIndex("application_no")),

                        cursor.getString(cursor.getColumnIndex("lec_name")),
                        cursor.getString(cursor.getColumnIndex("lec_no")),

                        cursor.getString(cursor.getColumnIndex("no_meter_for_lighting")),
                        cursor.getString(cursor.getColumnIndex("no_of_premises")),
                        cursor.getString(cursor.getColumnIndex("no_of_meter_for_powers")),

                        cursor.getString(cursor.getColumnIndex("applied_load_in_kw")),
                        cursor.getString(cursor.getColumnIndex("rate_category")),
                        cursor.getString(cursor.getColumnIndex("prev_reading")),
                        cursor.getString(cursor.getColumnIndex("old_meter_no")),
                        cursor.getString(cursor.getColumnIndex("old_meter_size")),
                        cursor.getString(cursor.getColumnIndex("old_meter_make")),
                        cursor.getString(cursor.getColumnIndex("hologram_seal_no")),
                        cursor.getString(cursor.getColumnIndex("overdue_amount")),
                        cursor.getString(cursor.getColumnIndex("nearest_meter_no")),
                        cursor.getString(cursor.getColumnIndex("nearest_consumer_no")),
                        cursor.getString(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("contract_account")),
                        cursor.getString(cursor.getColumnIndex("coid")),
                        cursor.getString(cursor.getColumnIndex("sap_coid")),
                        cursor.getString(cursor.getColumnIndex("meter_no")),

                        cursor.getString(cursor.getColumnIndex("lastpayment_dtae")),
                        cursor.getString(cursor.getColumnIndex("last_payment_amount")),
                        cursor.getString(cursor.getColumnIndex("last_periodic_reading")),
                        cursor.getString(cursor.getColumnIndex("old_meter_removal_date")),


                        cursor.getString(cursor.getColumnIndex("order_rcvd")),
                        cursor.getString(cursor.getColumnIndex("confirm_order_date_time")),
                        cursor.getString(cursor.getColumnIndex("priority")),
                        cursor.getString(cursor.getColumnIndex("discdoc")),
                        cursor.getString(cursor.getColumnIndex("contract")),
                        cursor.getString(cursor.getColumnIndex("installation")),
                        cursor.getString(cursor.getColumnIndex("disc_date")),
                        cursor.getString(cursor.getColumnIndex("disc_reading")),
                        cursor.getString(cursor.getColumnIndex("hp")),
                        cursor.getString(cursor.getColumnIndex("order_remarks")),
                        cursor.getString(cursor.getColumnIndex("applied_tariff")),
                        cursor.getString(cursor.getColumnIndex("meter_no2")),
                        cursor.getString(cursor.getColumnIndex("meter_make2")),
                        cursor.getString(cursor.getColumnIndex("meter_size2")),
                        cursor.getString(cursor.getColumnIndex("last_rdg2")),
                        cursor.getString(cursor.getColumnIndex("mr_note2")),

                        cursor.getString(cursor.getColumnIndex("disc_latitude")),
                        cursor.getString(cursor.getColumnIndex("disc_longitude")),
                        cursor.getString(cursor.getColumnIndex("gis_priority")),
                        cursor.getString(cursor.getColumnIndex("old_meter_type")),
                        cursor.getString(cursor.getColumnIndex("ALLOW_FACE_AUTH")),
                        cursor.getString(cursor.getColumnIndex("ALLOW_FLAG")),
                        cursor.getString(cursor.getColumnIndex("work_centre")),
                        cursor.getString(cursor.getColumnIndex("depot_name"))
                );
            }while (cursor.moveToNext());
        }
        return orders_list;
    }
}
