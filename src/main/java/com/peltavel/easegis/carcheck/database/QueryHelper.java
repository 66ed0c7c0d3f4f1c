/*
 * Wraps the reads and writes on the local database used by the screens. Each method takes its
 * database from getReadOrWriteDb with READ or WRITE and runs one insert, update, query or delete
 * on the tables named in CarCheckContract. The query methods copy the cursor rows into model
 * objects or string maps before closing the cursor. fetchSpecificData also accepts two names that
 * are not tables and maps them to filtered queries on DailyEntry.
 */
package com.peltavel.easegis.carcheck.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.peltavel.easegis.carcheck.database.CarCheckContract.CheckListEntry;
import com.peltavel.easegis.carcheck.database.CarCheckContract.DailyEntry;
import com.peltavel.easegis.carcheck.database.CarCheckContract.Vehicle;
import com.peltavel.easegis.carcheck.model.RowDetailsModel;
import com.peltavel.easegis.carcheck.model.VehicleDetailsModel;
import com.peltavel.easegis.carcheck.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryHelper extends BaseActivity {

    private static final String TAG = QueryHelper.class.getSimpleName();

    // Generic insert operation method for local DB
    public static long insertData(String table, ContentValues contentValues) {
        // Starting at 0 means a null ContentValues and a failed insert both return 0, which
        // callers treat as not inserted; insertOrThrow raises SQLException on a constraint failure
        // such as a duplicate uuid.
        long rowID = 0;
        if (contentValues != null) {
            try {
                rowID = getReadOrWriteDb(WRITE).insertOrThrow(table, null, contentValues);
            } catch (SQLException e) {
                // Failed inserts are ignored; 0 is returned
            }
        }
        return rowID;
    }

    public static void updateSyncStatus(String uuid, ContentValues contentValues) {
        String[] selectionArgs = {uuid};
        String selection = DailyEntry.COLUMN_LIST_UUID + " =?";
        // Updates whichever columns contentValues holds, not only syncStatus, for the entry whose
        // uuid matches; the uuid is bound as an argument rather than pasted into the SQL.
        getReadOrWriteDb(WRITE).update(DailyEntry.TABLE_NAME, contentValues, selection, selectionArgs);
    }

    // Fetching vehicle data from local DB
    public static ArrayList<VehicleDetailsModel> fetchVehicleDetails() {
        ArrayList<VehicleDetailsModel> vhDetailsArrayList = new ArrayList<>();
        String[] vhColumns = {Vehicle.COLUMN_NAME_REG_NO, Vehicle.COLUMN_NAME_TYPE};
        // No selection and no order, so every vehicle is returned in whatever order SQLite yields.
        Cursor cursor = getReadOrWriteDb(READ).query(Vehicle.TABLE_NAME, vhColumns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            VehicleDetailsModel vhDetailsModel = new VehicleDetailsModel();
            vhDetailsModel.setRegistrationNo(cursor.getString(cursor.getColumnIndexOrThrow(Vehicle.COLUMN_NAME_REG_NO)));
            vhDetailsModel.setVehicleType(cursor.getString(cursor.getColumnIndexOrThrow(Vehicle.COLUMN_NAME_TYPE)));
            vhDetailsArrayList.add(vhDetailsModel);
        }
        cursor.close();
        return vhDetailsArrayList;
    }

    // Fetching all entered rows, newest first
    public static ArrayList<RowDetailsModel> fetchRowDetails() {
        ArrayList<RowDetailsModel> rowDetailsArrayList = new ArrayList<>();
        String[] colCols = {DailyEntry.COLUMN_LIST_UUID, DailyEntry.COLUMN_VEHICLE_NO,
                DailyEntry.COLUMN_DATE_TIME, DailyEntry.COLUMN_DRIVER_NAME, DailyEntry.COLUMN_SYNC_STATUS};
        // dateTime is sorted as text, which puts the newest first only while every stored value
        // uses the fixed-width yyyyMMdd HHmmss layout.
        Cursor cursor = getReadOrWriteDb(READ).query(DailyEntry.TABLE_NAME, colCols, null, null, null, null, DailyEntry.COLUMN_DATE_TIME + " DESC");
        while (cursor.moveToNext()) {
            RowDetailsModel rowDetailsModel = new RowDetailsModel();
            rowDetailsModel.setUuid(cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_LIST_UUID)));
            rowDetailsModel.setVhNo(cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_VEHICLE_NO)));
            rowDetailsModel.setDateTime(cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_DATE_TIME)));
            rowDetailsModel.setDriverName(cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_DRIVER_NAME)));
            rowDetailsModel.setSyncStatus(cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_SYNC_STATUS)));
            Log.i(TAG, rowDetailsModel.getUuid() + "\t" + rowDetailsModel.getVhNo()
                    + "\t" + rowDetailsModel.getDateTime() + "\t" + rowDetailsModel.getDriverName());
            rowDetailsArrayList.add(rowDetailsModel);
        }
        cursor.close();
        return rowDetailsArrayList;
    }

    // Specific function to fetch specific tables as per the table name
    public static ArrayList<HashMap> fetchSpecificData(String tableName, String keyValue) {

        // Every case below binds exactly one argument, keyValue, to a single ? in the selection.
        String[] columns = {"*"};
        String[] selectionArgs = {keyValue};
        String selection = null;
        ArrayList<HashMap> dataList = new ArrayList<>();

        switch (tableName) {
            case DailyEntry.TABLE_NAME: {
                selection = DailyEntry.COLUMN_LIST_UUID + " =?";
            }
            break;
            case CheckListEntry.TABLE_NAME: {
                selection = CheckListEntry.COLUMN_LIST_UUID + " =?";
            }
            break;
            // Not a table name: returns daily entries whose syncStatus equals keyValue, such as
            // "LOCAL SAVED".
            case "FetchUnSyncData": {
                tableName = DailyEntry.TABLE_NAME;
                selection = DailyEntry.COLUMN_SYNC_STATUS + " =?";
            }
            break;
            case "FetchDataToDelete": {
                tableName = DailyEntry.TABLE_NAME;
                // Compares text, so keyValue "20170510 000000" matches entries dated 20170501 to
                // 20170509.
                selection = DailyEntry.COLUMN_DATE_TIME + " <?";
            }
            break;
        }

        Cursor cursor = getReadOrWriteDb(READ).query(tableName, columns, selection, selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            // Switches on tableName after the first switch may have rewritten it, so both pseudo
            // names produce DailyEntry maps.
            switch (tableName) {
                case DailyEntry.TABLE_NAME: {
                    // DailyEntry maps hold seven columns and leave out syncStatus.
                    map.put(DailyEntry.COLUMN_LIST_UUID, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_LIST_UUID)));
                    map.put(DailyEntry.COLUMN_DRIVER_NAME, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_DRIVER_NAME)));
                    map.put(DailyEntry.COLUMN_DATE_TIME, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_DATE_TIME)));
                    map.put(DailyEntry.COLUMN_VEHICLE_TYPE, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_VEHICLE_TYPE)));
                    map.put(DailyEntry.COLUMN_VEHICLE_NO, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_VEHICLE_NO)));
                    map.put(DailyEntry.COLUMN_CURRENT_READING, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_CURRENT_READING)));
                    map.put(DailyEntry.COLUMN_COMMENT, cursor.getString(cursor.getColumnIndexOrThrow(DailyEntry.COLUMN_COMMENT)));
                    dataList.add(map);
                }
                break;
                case CheckListEntry.TABLE_NAME: {
                    // CheckList maps hold only tag and value; the caller already knows the uuid
                    // from keyValue.
                    map.put(CheckListEntry.COLUMN_TAG, cursor.getString(cursor.getColumnIndexOrThrow(CheckListEntry.COLUMN_TAG)));
                    map.put(CheckListEntry.COLUMN_VALUE, cursor.getString(cursor.getColumnIndexOrThrow(CheckListEntry.COLUMN_VALUE)));
                    dataList.add(map);
                }
                break;
            }
        }
        cursor.close();
        return dataList;
    }

    // Clear existing data from local DB
    public static void clearLocalData(String tableName, String selection, String[] selectionArg) {
        // Passes the arguments straight to delete; a null selection removes every row of the
        // table.
        getReadOrWriteDb(WRITE).delete(tableName, selection, selectionArg);
    }

}
