package com.peltavel.easegis.inc_recovery_wap.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.HistoryOrderModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DbhelperINCR extends SQLiteOpenHelper {


    /**
     * These table and column names are shared by every WS meter query and write below.
     */
    public static String STR_TABLE_WS_METER    = "tbl_ws_meter";
    public static String STR_WS_METER_COL_ORDER_NO = "order_no";
    public static String STR_WS_METER_COL_IS_USED_FLAG     = "is_used_flag";
    public static String STR_WS_METER_COL_FILENAME = "file_name";
    public static String STR_WS_METER_COL_FILE_CONTENT = "file_content";


    public int getOrderINCCount(String plannergroup) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        // Counts the group's orders with updateflag 0, on any day.
        String whereCause = "select count(*) from OrderDetailsINCR where updateflag = 0 AND planner_grp=?";
        int count = 0;

        SQLiteDatabase sql = this.getWritableDatabase();

        Cursor cursor = sql.rawQuery(whereCause, new String[]{String.valueOf(plannergroup)});

        if (cursor.moveToFirst()) {
            do {

                try {
                    // count(*) always gives exactly one row, so the loop runs once. A parse
                    // failure leaves the count at 0.
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }


            } while (cursor.moveToNext());

        }

        return count;
    }

    public int getOrderINCCountDoneFace(String plannergroup) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        // Counts the group's orders that are both allowed (ALLOW_FLAG '1') and updated (updateflag
        // 1).
        String whereCause = "select count(*) from OrderDetailsINCR where ALLOW_FLAG='1' AND updateflag = 1 AND planner_grp=?";

        int count = 0;

        SQLiteDatabase sql = this.getWritableDatabase();

        Cursor cursor = sql.rawQuery(whereCause, new String[]{String.valueOf(plannergroup)});

        if (cursor.moveToFirst()) {
            do {

                try {
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }


            } while (cursor.moveToNext());

        }

        return count;
    }

    public void insertHistoryOrders(String ORDER_NUMBER, String ORDER_TYPE, String PLANNER_GRP, String ACTIVITY_TYPE,
                                    String MOBILE_TRANSACTION_DATE, String OLD_MTR_RDG_MODE, String OVERDUE_AMOUNT, String NAME,
                                    String METER_NO, String MRU, String PRIORITY, String Address, String CANumber, String ContactNo,
                                    String COID, String LastVisitRemark) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();
            cValues.put("order_no", ORDER_NUMBER);
            cValues.put("order_type", ORDER_TYPE);
            cValues.put("planner_grp", PLANNER_GRP);
            cValues.put("activity_type", ACTIVITY_TYPE);
            cValues.put("mobile_transactio_date", MOBILE_TRANSACTION_DATE);
            cValues.put("old_mtr_rdg_mode", OLD_MTR_RDG_MODE);
            cValues.put("overdue_amount", OVERDUE_AMOUNT);
            cValues.put("name", NAME);
            cValues.put("meter_no", METER_NO);
            cValues.put("mru_no", MRU);
            cValues.put("priority", PRIORITY);
            cValues.put("p_address", Address);
            cValues.put("contract_account", CANumber);
            cValues.put("contact_no", ContactNo);
            cValues.put("coid", COID);
            cValues.put("last_visit_remark", LastVisitRemark);

            // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing. The catch
            // only covers errors such as failing to open the database.
            long rID = db.insert("HistoryOrderDetailsINCR", null, cValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteAllHistoryOrders() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null WHERE clause removes every history row.
            long rID = db.delete("HistoryOrderDetailsINCR", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getHistoryOrdersNumbers() {
        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SQLiteDatabase db = this.getWritableDatabase();
        String currentDateandTime = sdf.format(cal.getTime());
        cal.add(Calendar.DATE, -7);
        String endDate = sdf.format(cal.getTime());
        String query = "SELECT order_no FROM HistoryOrderDetailsINCR WHERE mobile_transactio_date >= '" + currentDateandTime
                + " 00:00:00' AND mobile_transactio_date <= '" + endDate + " 59:59:59'";
        Cursor c = db.rawQuery(query, null);
        String OrdersIds = "";
        if (c.moveToFirst()) {
            do {
                if (!OrdersIds.equals("")) {
                    OrdersIds += ",";
                }
                {
                    // Each number is wrapped in single quotes and the numbers are joined by
                    // commas. Rows 101 and 102 give '101','102'.
                    OrdersIds += "'" + c.getString(c.getColumnIndex("order_no")) + "'";
                }
            } while (c.moveToNext());
        } else {
            // With no matching row the result is "0", never an empty string.
            OrdersIds = "0";
        }

        return OrdersIds;
    }

    public List<HistoryOrderModel> getHistoryOrders() {
        List<HistoryOrderModel> historyOrdersList = new ArrayList<>();
        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(cal.getTime());
        cal.add(Calendar.DATE, -7);
        String endDate = sdf.format(cal.getTime());
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads every history row, whatever its date. A row that fails to build is skipped and the
        // rest are still returned.
        String query = "SELECT * FROM HistoryOrderDetailsINCR";
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()) {
            do {
                try {
                    HistoryOrderModel model = new HistoryOrderModel(
                            c.getString(c.getColumnIndex("order_no")),
                            c.getString(c.getColumnIndex("order_type")),
                            c.getString(c.getColumnIndex("planner_grp")),
                            c.getString(c.getColumnIndex("activity_type")),
                            c.getString(c.getColumnIndex("mobile_transactio_date")),
                            c.getString(c.getColumnIndex("old_mtr_rdg_mode")),
                            c.getString(c.getColumnIndex("overdue_amount")),
                            c.getString(c.getColumnIndex("name")),
                            c.getString(c.getColumnIndex("meter_no")),
                            c.getString(c.getColumnIndex("mru_no")),
                            c.getString(c.getColumnIndex("priority")),
                            c.getString(c.getColumnIndex("p_address")),
                            c.getString(c.getColumnIndex("contract_account")),
                            c.getString(c.getColumnIndex("contact_no")),
                            c.getString(c.getColumnIndex("coid")),
                            c.getString(c.getColumnIndex("last_visit_remark")));
                    historyOrdersList.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }

        return historyOrdersList;
    }

    public void setAuthFlagBySort(int SetFlag, String plannerGrp) {

        // order_rcvd is matched against a dd-MM-yyyy day prefix with dashes. The transaction-date
        // queries use slashes instead. This pattern must match how order_rcvd is stored, or no row
        // is found.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        String query = "select * from OrderDetailsINCR where planner_grp=? AND order_rcvd like '" + currentDateandTime + "%' ORDER BY ORDER_SEQUNCE_NO ASC";
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor c = db.rawQuery(query, new String[]{String.valueOf(plannerGrp)});
            int count = 0;

            if (c.moveToFirst()) {
                do {
                    // The quota counts every row visited, not only rows changed. Orders are taken
                    // in ORDER_SEQUNCE_NO order, and only the first SetFlag rows are looked at. A
                    // row whose ALLOW_FLAG is already set still uses one slot. With SetFlag = 3
                    // and the first row already "1", only rows 2 and 3 are changed. SetFlag <= 0
                    // changes nothing.
                    if (count < SetFlag) {
                        try {
                            String original_flag = c.getString(c.getColumnIndex("ALLOW_FLAG"));
                            // setNullOrders writes the four-letter text "null" rather than SQL
                            // NULL, so both forms must count as unset here.
                            if (original_flag == null || original_flag.equalsIgnoreCase("null")) {
                                ContentValues cValues = new ContentValues();
                                String whereClause = "order_no = ?";
                                cValues.put("ALLOW_FLAG", "1");
                                String[] whereArgs = {c.getString(c.getColumnIndex("order_no"))};
                                int value = db.update("OrderDetailsINCR", cValues, whereClause, whereArgs);

                            }

                            // Not reached when the row throws, so a failed row does not use up the
                            // quota.
                            count++;
                        } catch (Exception e) {
                            Log.d("setAuthFlagBySort", e.getMessage());
                        }
                    }
                } while (c.moveToNext());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCountAllowFlagOrder(String plannerGrp) {

        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        // In SQL, NULL != '1' is not true, so rows whose updateflag is NULL are left out of this
        // count.
        String query = "select count(*) from OrderDetailsINCR where order_rcvd like '" + currentDateandTime + "%' AND ALLOW_FLAG='1' AND updateflag !='1' AND planner_grp=?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(plannerGrp)});

        if (cursor.moveToFirst()) {
            do {

                try {
                    count = Integer.parseInt(cursor.getString(0));
                } catch (Exception e) {
                    Log.d("getCountAllowFlagOrder", e.getMessage());
                }
            } while (cursor.moveToNext());
        }

        return count;

    }

    public void setNullOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();
            // Stores the text "null", which setAuthFlagBySort and getAllowFlagOnOrder treat as not
            // allowed. With no WHERE clause, every row of every planner group and day is reset.
            cValues.put("ALLOW_FLAG", "null");

            int value = db.update("OrderDetailsINCR", cValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get AuthFlag on Order by order number
    public String getAllowFlagOnOrder(String order_no) {
        // The result is "1" or the text "null", matching how flags are stored. SQLite column names
        // ignore case, so Allow_Flag matches ALLOW_FLAG.
        String value = "null";
        String query = "SELECT * FROM OrderDetailsINCR Where order_no =? AND Allow_Flag ='1'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        // Only whether a row exists matters, not its contents.
        if (c.getCount() > 0) {
            value = "1";
        }
        return value;
    }

    //get the correct meter number validation

    public boolean getCorrectMeterValidation(String rateCategory, String meterNumber, double appliedLoad) {

        boolean flag = true;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        // The result is true when no rule applies, that is any other category with appliedLoad <=
        // 8.0. Otherwise it is true only if a listed meter exists. Category names are compared
        // ignoring case, and a null rateCategory throws.
        if (rateCategory.equalsIgnoreCase("RESI3")) {
            flag = false;
            // '%' || ? makes this a suffix match, so meterNumber "123" matches a stored "000123".
            // Any % or _ inside meterNumber acts as a LIKE wildcard.
            c = db.rawQuery("SELECT * FROM ASSIGNED_METERS Where meter_no like '%' || ? AND " + "material_code" + " IN ('000000002100241729','000000002000712065')", new String[]{String.valueOf(meterNumber)});
        } else if (rateCategory.equalsIgnoreCase("RESI1")){
            flag = false;
            c = db.rawQuery("SELECT * FROM ASSIGNED_METERS Where meter_no like '%' || ? AND " + "material_code" + " IN ('000000002100241728','000000002000678986')", new String[]{String.valueOf(meterNumber)});
        } else {
            // The check is strictly greater, so a load of exactly 8.0 skips the check. It uses the
            // same material list as RESI3.
            if(appliedLoad > 8.0) {
                flag = false;
                c = db.rawQuery("SELECT * FROM ASSIGNED_METERS Where meter_no like '%' || ? AND " + "material_code" + " IN ('000000002100241729','000000002000712065')", new String[]{String.valueOf(meterNumber)});
            }
        }

        if (c != null)
            flag = c.getCount() > 0;

        return flag;
    }

    // Counts today's updated orders of the group whose detail field at the group's index is filled
    public int getOrderINCCountDoneFaceUpdateOrder(String plannergroup) {

        int count = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            // This matches today's day as a dd/MM/yyyy prefix of mobile_transactio_date, and the
            // time part is ignored.
            String query = "select * from UpdateOrderDetailsINCR where mobile_transactio_date like '" + currentDateandTime + "%' AND planner_grp=?";

            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(plannergroup)});

            if (cursor.moveToFirst()) {
                do {
                    try {

                        //----- Column details string:-
                        final String column_details = cursor.getString(cursor.getColumnIndex("column_details"));
                        // The backslashes are needed because a bare ^ is a regex anchor and would
                        // not split the text. String.split drops trailing empty fields, so a
                        // record ending in empty fields gives a shorter array; the length checks
                        // keep the index in range.
                        final String[] column_details_arr = column_details.split("\\^");

                        // INC counts rows whose 48th field (index 47) is non-empty, and RCV uses
                        // the 26th (index 25). Any other group always gives 0. A null
                        // column_details throws, and that row is skipped.
                        if(plannergroup.equalsIgnoreCase("INC"))
                        {
                            if(column_details_arr.length>=48 && !column_details_arr[47].isEmpty())
                                count = count + 1;
                        }
                        else if(plannergroup.equalsIgnoreCase("RCV"))
                        {
                            if(column_details_arr.length>=26 && !column_details_arr[25].isEmpty())
                                count = count + 1;
                        }

                    } catch (Exception e) {
                        Log.d("getMRUCount", e.getMessage());
                    }


                } while (cursor.moveToNext());

            }


        return count;
    }

    public void saveHelperList( List<AuthPersons> authPersonsList)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        truncateTable("helper_person");
        for(AuthPersons authPersons: authPersonsList)
        {
            try{

                ContentValues cValues = new ContentValues();

                cValues.put("name", authPersons.getName());
                cValues.put("payroll_no", authPersons.getPayroll_no());
                cValues.put("AUTHENTICATION_FLAG", authPersons.getVerification_mode());
                cValues.put("AVAILABLE_FLAG", authPersons.getFace_available_flag());

                // A failed insert skips only that person, and the loop goes on with the rest.
                long rId = db.insert("helper_person", null, cValues);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<AuthPersons> getHelperList()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("Select * from helper_person", null);
        List<AuthPersons> personsList = new ArrayList<>();

        if(c.moveToFirst())
        {
            do{
                try{
                    // The third value is not kept in helper_person, so it is always empty here.
                    AuthPersons authPersons = new AuthPersons(
                            c.getString(c.getColumnIndex("payroll_no")),
                            c.getString(c.getColumnIndex("name")), "",
                            c.getString(c.getColumnIndex("AUTHENTICATION_FLAG")),
                            c.getString(c.getColumnIndex("AVAILABLE_FLAG")) );

                    personsList.add(authPersons);

                }
                catch (Exception e)
                {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (c.moveToNext());

        }

        return personsList;
    }


    public List<String> readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl( String in_strOrderNo ) {
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= 1 AND " + STR_WS_METER_COL_ORDER_NO +"=?", new String[]{String.valueOf(in_strOrderNo)});
        if( cursor.moveToFirst() )
        {
            do{
                // The result is a flat list with four entries per row: order_no, is_used_flag ("1"
                // or "0"), file_name and file_content. Two rows give 8 entries, and the second
                // row's file name is at index 6.
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }
        return strArrayList;
    }



    public Boolean insertToWSMeterTbl(String in_strOrder_no, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent ){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();

            cValues.put( STR_WS_METER_COL_ORDER_NO      , in_strOrder_no );
            // ContentValues stores a boolean in SQLite as integer 1 or 0. The "= 1" and "= 0"
            // filters in the WS meter reads depend on this.
            cValues.put( STR_WS_METER_COL_IS_USED_FLAG  , in_bIsUsedFlag );
            cValues.put( STR_WS_METER_COL_FILENAME      , in_strFileName );
            cValues.put( STR_WS_METER_COL_FILE_CONTENT  , in_strFileContent);

            long rId = db.insert(STR_TABLE_WS_METER, null, cValues);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public List<String> readDataFromWSMeterTbl(){
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER, null);

        if( cursor.moveToFirst() )
        {
            do{
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }

        return strArrayList;
    }

    public List<String> readDataFromWSMeterTblAsPerOrderNo( String in_strOrderNo ){
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_ORDER_NO +"=?", new String[]{String.valueOf(in_strOrderNo)} );
        if( cursor.moveToFirst() )
        {
            do{

                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }


        return strArrayList;
    }

    public boolean updateWSMeterTblAgainstSpecificOrderNo( String in_strOrderNo, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent){
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cValues = new ContentValues();

            cValues.put( STR_WS_METER_COL_ORDER_NO      , in_strOrderNo );
            cValues.put( STR_WS_METER_COL_IS_USED_FLAG  , in_bIsUsedFlag );
            cValues.put( STR_WS_METER_COL_FILENAME      , in_strFileName );
            cValues.put( STR_WS_METER_COL_FILE_CONTENT  , in_strFileContent );


            // This rewrites every row with this order number and creates none. The result is true
            // only if at least one row changed, and false when no row matched or an exception
            // occurred.
            long rId = db.update( STR_TABLE_WS_METER, cValues, STR_WS_METER_COL_ORDER_NO + "=?", new String[]{ in_strOrderNo} );
            if( rId > 0 ){
                result = true;
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public int deleteTupleFromDatabaseForWSMeter(){

        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every WS meter row and returns how many were deleted.
        int value = db.delete( STR_TABLE_WS_METER , null, null);

        return value;

    }

    public List<String> readDataAgainstOrderNoForIsUsedFlagResetFromWSMeterTbl( String in_strOrderNo ) {
        List<String> strArrayList   = new ArrayList<String>();
        SQLiteDatabase db           = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= 0 AND " + STR_WS_METER_COL_ORDER_NO +"=?", new String[]{String.valueOf(in_strOrderNo)});
        if( cursor.moveToFirst() )
        {
            do{

                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_ORDER_NO)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILENAME)));
                strArrayList.add(cursor.getString(cursor.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT)));

            }while( cursor.moveToNext() );
        }
        return strArrayList;
    }

    public List<String> getMeterNoAgainstSpecificOrder( String in_strOrderNo ){
        List<String> meterList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT meter_no FROM OrderDetailsINCR WHERE order_no=?", new String[]{String.valueOf(in_strOrderNo)});
        if( cursor.moveToFirst() ){
            do{
                try{
                    // One order can give several meter numbers, or none, in which case the list is
                    // empty.
                    meterList.add( cursor.getString( cursor.getColumnIndex("meter_no") ) );
                }catch( Exception e ){
                    Log.e("getMeterNoAgainstSpecificOrder()", e.getMessage());
                }
            }while( cursor.moveToNext() );
        }

        return meterList;
    }

    /**
     * Turns null into an empty string and returns anything else unchanged.
     */
    private String getNotNull(String s) {
        if (s == null)
            return "";
        return s;
    }

}
