package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.peltavel.easegis.ltptwo.model.MasterModel;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helper over the app's local SQLite database. It reads master lists, order tables and
 * tbl_ws_meter, and writes order files into the WS folder.
 */
public class DbHelperLtp extends SQLiteOpenHelper {

    public static String STR_TABLE_JOB_STATUS = "Gateway_Tbl_Job_Status";
    public static String STR_TABLE_COMMUNICATION_STATUS = "GATEWAY_MASTER_TBL_COMMUNICATION_STATUS";
    public static String STR_TABLE_CANCELLATION_REASON = "GATEWAY_MASTER_TBL_CANCELLATION_REASON";

    public static String STR_TABLE_JOB_STATUS_COL_JOB_STATUS = "job_status";
    public static String STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS = "communication_status";
    public static String STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON = "cancellation_reason";

    //table -> tbl_ws_meter
    public static String STR_TABLE_WS_METER = "tbl_ws_meter";
    /**
     * Columns of tbl_ws_meter. Each row links an order to a file name, the file content and a used
     * flag.
     */
    public static String STR_WS_METER_COL_ORDER_NO = "order_no";
    public static String STR_WS_METER_COL_IS_USED_FLAG = "is_used_flag";
    public static String STR_WS_METER_COL_FILENAME = "file_name";
    public static String STR_WS_METER_COL_FILE_CONTENT = "file_content";


    /**
     * One job_status string per row. The list is empty when the table has no rows.
     */
    public List<String> readDataFromMasterTblJobStatus() {// will fetch tuples from table -> Gateway_Tbl_Job_Status

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_JOB_STATUS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex(STR_TABLE_JOB_STATUS_COL_JOB_STATUS));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    public List<String> readDataFromMasterTblCommunicationStatus() {// will fetch tuples from table -> GATEWAY_MASTER_TBL_COMMUNICATION_STATUS

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_COMMUNICATION_STATUS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex(STR_TABLE_COMMUNICATION_STATUS_COL_COMMUNICATION_STATUS));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    public List<String> readDataFromMasterTblCancellationReason() {// will fetch tuples from table -> GATEWAY_MASTER_TBL_CANCELLATION_REASON

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_CANCELLATION_REASON;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex(STR_TABLE_CANCELLATION_REASON_COL_CANCELLATION_REASON));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    public Boolean readDataFromCommonMasterTbl(String in_strTableName) {// will check if particular table has any entrie of not

        Boolean isFilled = false;

        // The table name is put into the SQL text as it is, so it must name an existing table. A
        // missing table makes rawQuery throw.
        String selectQuery = "SELECT * FROM " + in_strTableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int iRowCount = c.getCount();
        // True once the table holds at least one row. An empty table gives false.
        if (iRowCount > 0) {
            isFilled = true;
        }
        return isFilled;
    }

    public boolean updateAssignedMaterialIsUsedFlag(String in_strGatewayNo) {
        boolean isUpdate = false;

        try {
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();
            cv.put("is_used", "1");
            // Every material row whose meter_no equals the gateway number is marked used. The
            // result is true if at least one row changed. No match or an exception gives false.
            if ((db.update("LTP2_MATERIAL_GET_LIST", cv, "meter_no=?", new String[]{in_strGatewayNo})) > 0) {
                isUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdate;
    }

    public ArrayList<String> readDataFromTblAssignedMaterials() {// will fetch used tuples from table -> LTP2_MATERIAL_GET_LIST

        ArrayList<String> listData = new ArrayList<>();

        // Reads back the rows marked used by updateAssignedMaterialIsUsedFlag and returns one
        // meter_no per row.
        String selectQuery = "SELECT * FROM LTP2_MATERIAL_GET_LIST WHERE is_used=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String data = c.getString(c.getColumnIndex("meter_no"));
                listData.add(data);
            } while (c.moveToNext());
        }
        return listData;
    }

    public String getPhotos(String photo, String OrderNo) {
        String photoNumber = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery0;
        String selectQuery;

        // The photo name is compared ignoring case, so "photo3" selects column_photo3. Only rows
        // not yet sent (sendflag = 0) are read.
        if (photo.equalsIgnoreCase("PHOTO1")) {
            selectQuery0 = "SELECT column_photo1 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo1";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO2")) {
            selectQuery0 = "SELECT column_photo2 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo2";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO3")) {
            selectQuery0 = "SELECT column_photo3 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo3";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO4")) {
            selectQuery0 = "SELECT column_photo4 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo4";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO5")) {
            selectQuery0 = "SELECT column_photo5 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo5";
            selectQuery = selectQuery0;
        } else if (photo.equalsIgnoreCase("PHOTO6")) {
            selectQuery0 = "SELECT column_photo6 FROM UpdateOrderDetailsINCR WHERE sendflag = 0 and order_no = ?";
            photoNumber = "column_photo6";
            selectQuery = selectQuery0;
        } else {
            selectQuery = "";
        }

        // the empty query takes no bind arguments
        Cursor c = db.rawQuery(selectQuery, selectQuery.isEmpty() ? null : new String[]{String.valueOf(OrderNo)});
        String flag = "";
        // If an order has several unsent rows, each pass overwrites flag, so the last row's value
        // is the one returned. No matching row returns "".
        if (c.moveToFirst()) {
            do {
                if (photo.equalsIgnoreCase("PHOTO1")) {
                    // The stored blob bytes are turned into text with the platform default
                    // charset.
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO2")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO3")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO4")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO5")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                } else if (photo.equalsIgnoreCase("PHOTO6")) {
                    flag = new String(c.getBlob(c.getColumnIndex(photoNumber)));
                }
            } while (c.moveToNext());
        }
        return flag;
    }

    public String getAllowFlagOnOrder(String order_no) {
        SQLiteDatabase db = this.getReadableDatabase();
        String AllowFlag;
        String query = "SELECT * FROM OrderDetailsINCR Where order_no = ? AND Allow_Flag ='1'";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(order_no)});
        if (cur.getCount() > 0) {
            AllowFlag = "1";
        } else {
            // The result is always one of two strings: "1", or the text "null". It is never a Java
            // null.
            AllowFlag = "null";
        }
        return AllowFlag;
    }

    public int getOrderINCCount(String planner_grp) {
        int count = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        // The count query returns one row, so the loop body runs once. This counts orders of the
        // group whose updateflag is 0.
        String selectQuery = "select count(*) from OrderDetailsINCR where updateflag = 0 AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {

                try {
                    // count(*) is read as text and parsed. If parsing fails, count stays 0 and the
                    // error is logged.
                    count = Integer.parseInt(c.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }

            } while (c.moveToNext());
        }

        return count;
    }

    public int getOrderINCCountDoneFace(String planner_grp) {
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        // This counts orders that are both allowed (ALLOW_FLAG '1') and already updated
        // (updateflag 1) for the group.
        String selectQuery = "select count(*) from OrderDetailsINCR where ALLOW_FLAG='1' AND updateflag = 1 AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {
                try {
                    count = Integer.parseInt(c.getString(0));
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (c.moveToNext());
        }

        return count;
    }

    public int getOrderINCCountDoneFaceUpdateOrder(String planner_grp) {
        int count = 0;
        // mobile_transactio_date is matched as a prefix of today's date in dd/MM/yyyy form, so a
        // stored value that has a time after the date still matches.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        String selectQuery = "select * from UpdateOrderDetailsINCR where mobile_transactio_date like ? AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{strDate + "%", String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {
                try {
                    // column_details holds one order record as fields separated by '^'. The caret
                    // is escaped because split takes a regular expression.
                    String[] ordercol = c.getString(c.getColumnIndex("column_details")).split("\\^");
                    // The INC branch needs at least 48 caret-separated fields so that index 47
                    // exists, and the RCV branch needs at least 26 for index 25. For example,
                    // "a^b^^d" splits into 4 fields with index 2 empty. split also drops trailing
                    // empty fields, so the length check stops a short record from throwing.
                    if (planner_grp.equalsIgnoreCase("INC") && ordercol.length >= 48 && !ordercol[47].isEmpty()) {
                        count++;
                    } else if (planner_grp.equalsIgnoreCase("RCV") && ordercol.length >= 26 && !ordercol[25].isEmpty()) {
                        count++;
                    }
                } catch (Exception e) {
                    Log.d("getMRUCount", e.getMessage());
                }
            } while (c.moveToNext());
        }

        return count;
    }

    public void setAuthFlagBySort(int AllowFlagCount, String planner_grp) {
        // order_rcvd is matched with dashes (dd-MM-yyyy) as a prefix. The update table uses
        // slashes, so the two formats are not interchangeable.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());
        String selectQuery = "select * from OrderDetailsINCR where planner_grp = ? AND order_rcvd like ? ORDER BY ORDER_SEQUNCE_NO ASC";

        int count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(planner_grp), strDate + "%"});

            if (c.moveToFirst()) {
                do {
                    // Rows are visited in ascending ORDER_SEQUNCE_NO. Every row that reaches
                    // count++ uses one slot of the quota, even if it was already flagged. With
                    // AllowFlagCount 3 and flags [1, null, null, null], only rows two and three
                    // get set. A value of 0 or less changes nothing.
                    if (count < AllowFlagCount) {
                        try {
                            String flag = c.getString(c.getColumnIndex("ALLOW_FLAG"));
                            // The literal text "null" counts as unflagged, the same as SQL NULL,
                            // because setNullOrders writes that text.
                            if (flag == null || flag.equalsIgnoreCase("null")) {
                                ContentValues cv = new ContentValues();
                                cv.put("ALLOW_FLAG", "1");
                                db.update("OrderDetailsINCR", cv, "order_no" + " = ?", new String[]{c.getString(c.getColumnIndex("order_no"))});
                            }
                            count++;
                        } catch (Exception e) {
                            // A row that throws is logged and does not use a quota slot, so a
                            // later row can take its place.
                            Log.d("setAuthFlagBySort", e.getMessage());
                        }

                    }
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCountAllowFlagOrder(String planner_grp) {
        int count = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        // A NULL updateflag fails the != '1' test in SQL, so those orders are not counted. Only
        // rows with a non-null value other than '1' count.
        String selectQuery = "select count(*) from OrderDetailsINCR where order_rcvd like ? AND ALLOW_FLAG='1' AND updateflag !='1' AND planner_grp = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{strDate + "%", String.valueOf(planner_grp)});

        if (c.moveToFirst()) {
            do {
                try {
                    count = Integer.parseInt(c.getString(0));
                } catch (Exception e) {
                    Log.d("getCountAllowFlagOrder", e.getMessage());
                }
            } while (c.moveToNext());
        }

        return count;
    }

    public void setNullOrders() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues updateContent = new ContentValues();
            // This stores the four-letter text "null", not SQL NULL, in every row of
            // OrderDetailsINCR, whatever the planner group or date. Readers compare against that
            // text.
            updateContent.put("ALLOW_FLAG", "null");
            db.update("OrderDetailsINCR", updateContent, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<MasterModel> getMFData() {
        List<MasterModel> listModel = new ArrayList<>();
        String selectQuery = "SELECT * FROM LTP2_MF";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                MasterModel model = new MasterModel(c.getString(c.getColumnIndex("id")), c.getString(c.getColumnIndex("data")), false);
                listModel.add(model);
            } while (c.moveToNext());
        }
        return listModel;
    }

    public List<String> readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(String in_strOrderNo) {// will fetch used tuples of an order from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        String is_used_flag = "1";
        // is_used_flag is stored from a boolean, which SQLite keeps as 1 or 0. Comparing with 1
        // therefore picks the rows inserted or updated with true.
        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= " + is_used_flag + " AND " + STR_WS_METER_COL_ORDER_NO + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});
        if (c.moveToFirst()) {
            do {

                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                // The list is flat, with four entries per row in a fixed order: order_no,
                // is_used_flag, file_name, file_content. Two rows give 8 entries, and row k sits
                // at indexes 4k to 4k+3.
                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    public Boolean insertToWSMeterTbl(String in_strOrder_no, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent) {

        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(STR_WS_METER_COL_ORDER_NO, in_strOrder_no);
            contentValues.put(STR_WS_METER_COL_IS_USED_FLAG, in_bIsUsedFlag);
            contentValues.put(STR_WS_METER_COL_FILENAME, in_strFileName);
            contentValues.put(STR_WS_METER_COL_FILE_CONTENT, in_strFileContent);

            sqLiteDatabase.insert(STR_TABLE_WS_METER, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned value does not depend on the insert. Callers receive true in every case.
        return true;
    }

    public List<String> readDataFromWSMeterTbl() {// will fetch tuples from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                // Same flat layout of four entries per row as the other tbl_ws_meter readers.
                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    public List<String> readDataFromWSMeterTblAsPerOrderNo(String in_strOrderNo) {// will fetch tuples of an order from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        // SELECT * FROM tbl_ws_meter WHERE order_no=
        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_ORDER_NO + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});
        if (c.moveToFirst()) {
            do {
                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                // Same flat layout of four entries per row. An order with no rows gives an empty
                // list.
                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    public boolean updateWSMeterTblAgainstSpecificOrderNo(String in_strOrderNo, boolean in_bIsUsedFlag, String in_strFileName, String in_strFileContent) {

        boolean isUpdated = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(STR_WS_METER_COL_ORDER_NO, in_strOrderNo);
            contentValues.put(STR_WS_METER_COL_IS_USED_FLAG, in_bIsUsedFlag);
            contentValues.put(STR_WS_METER_COL_FILENAME, in_strFileName);
            contentValues.put(STR_WS_METER_COL_FILE_CONTENT, in_strFileContent);

            // Every row with this order_no is rewritten, including order_no itself with the same
            // value. Nothing is inserted when no row matches, and that case returns false, as does
            // an exception.
            if ((sqLiteDatabase.update(STR_TABLE_WS_METER, contentValues, STR_WS_METER_COL_ORDER_NO + "=?", new String[]{in_strOrderNo})) > 0) {
                isUpdated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    public void writeStandaloneFile(Context context, String filename, String strDataToWrite, boolean isTxt) {
        String fullFileName = filename + (isTxt ? ".txt" : ".pdf");
        try {
            File folder = new File(context.getFilesDir().getAbsolutePath().toString(), "WS");
            if (!folder.exists()) {
                folder.mkdir();
            }

            // The file goes in the WS folder under the app's internal files directory. For
            // example, filename "A1" with isTxt false gives WS/A1.pdf.
            File file = new File(folder, filename + (isTxt ? ".txt" : ".pdf"));
            String additionalString = "^";
            // A caret is put in front of the content, so the written file always begins with the
            // separator. Empty input gives a file containing just "^".
            strDataToWrite = additionalString + strDataToWrite;
            //checking file is available or not
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            String filePath = context.getFilesDir().getAbsolutePath().toString() + File.separator + "WS" + File.separator + fullFileName;
            File newFile = new File(filePath);
            // Append is false, so any earlier content of the file is replaced, not added to.
            FileOutputStream outputStream = new FileOutputStream(file, false);
            outputStream.write(strDataToWrite.getBytes());
            Log.e("FileTag:=> ", "File Written");
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int deleteTupleFromDatabaseForWSMeter() {
        int isDeleted = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        // Removes every row of tbl_ws_meter and returns how many rows were deleted. An empty table
        // gives 0.
        isDeleted = sqLiteDatabase.delete(STR_TABLE_WS_METER, null, null);
        return isDeleted;
    }

    public List<String> readDataAgainstOrderNoForIsUsedFlagResetFromWSMeterTbl(String in_strOrderNo) {// will fetch unused tuples of an order from table -> tbl_ws_meter

        List<String> listData = new ArrayList<>();

        String is_used_flag = "0";
        String selectQuery = "SELECT * FROM " + STR_TABLE_WS_METER + " WHERE " + STR_WS_METER_COL_IS_USED_FLAG + "= " + is_used_flag + " AND " + STR_WS_METER_COL_ORDER_NO + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});
        if (c.moveToFirst()) {
            do {

                String strOrderNo = c.getString(c.getColumnIndex(STR_WS_METER_COL_ORDER_NO));
                String strIsUsedFlag = c.getString(c.getColumnIndex(STR_WS_METER_COL_IS_USED_FLAG));
                String strFileName = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILENAME));
                String strFileContent = c.getString(c.getColumnIndex(STR_WS_METER_COL_FILE_CONTENT));

                // Same flat layout of four entries per row. Only rows stored with the flag false
                // (0) are read.
                listData.add(strOrderNo);
                listData.add(strIsUsedFlag);
                listData.add(strFileName);
                listData.add(strFileContent);
            } while (c.moveToNext());
        }
        return listData;
    }

    public List<String> getMeterNoAgainstSpecificOrder(String in_strOrderNo) {// will fetch meter numbers of an order from table -> OrderDetailsINCR

        List<String> listData = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // One order can have several rows, so several meter numbers can come back.
        String selectQuery = "SELECT meter_no FROM OrderDetailsINCR WHERE order_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(in_strOrderNo)});

        if (c.moveToFirst()) {
            do {
                String strMeterNo;
                try {
                    strMeterNo = c.getString(c.getColumnIndex("meter_no"));
                    listData.add(strMeterNo);
                } catch (Exception ex) {
                    // A row that fails to read is logged and skipped, and the remaining rows are
                    // still collected.
                    Log.e("getMeterNoAgainstSpecificOrder()", ex.getMessage());
                }
            } while (c.moveToNext());
        }
        return listData;

    }

    private String getNotNull(String str) {
        // Turns null into "" and leaves any other string as it is.
        return str == null ? "" : str;
    }

}
