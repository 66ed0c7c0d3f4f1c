/*
 * Fills the local database with generated sample vehicles, daily entries and check rows.
 * addVehicleDetails inserts 25 random vehicles, keeps each as a "regNo::type" string in a static
 * list, sets a shared preference flag and then calls insertThirtyDaysData. That method writes one
 * daily entry per fixed date time using a random vehicle from the list, and adds a check row with
 * a random response of 2 or 1 for each ROW item of the inspection list. It then empties the list
 * and calls swapData on the adapter that addVehicleDetails stored.
 */
package com.peltavel.easegis.carcheck.database;

import android.content.ContentValues;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.MainItemAdapter;
import com.peltavel.easegis.carcheck.database.CarCheckContract.CheckListEntry;
import com.peltavel.easegis.carcheck.database.CarCheckContract.DailyEntry;
import com.peltavel.easegis.carcheck.database.CarCheckContract.Vehicle;
import com.peltavel.easegis.carcheck.ui.BaseActivity;
import com.peltavel.easegis.carcheck.utils.Constants;

import java.util.ArrayList;
import java.util.Random;

public class DummyDataGenerate extends BaseActivity {

    private static final String TAG = DummyDataGenerate.class.getSimpleName();
    private static MainItemAdapter mMainItemAdapter;

    //Register no prefix
    private static final String[] placeCode = {" AB ", " DE ", " HI ", " RG "};
    private static final String[] vehicleType = {
            "Convertible", "Coupe", "Crossover", "Diesel", "Hatchback",
            "Hybrid / Electric", "Luxury", "Minivan"
    };

    /**
     * Filled by addVehicleDetails and read by insertThirtyDaysData, so the second must run after
     * the first; it is set to null once the entries are written.
     */
    private static ArrayList<String> mVhNoAndType = new ArrayList<>();

    private static int[] responseArray = {2, 1};
    /**
     * Only index 1 is read below, so every generated entry is stored as "LOCAL SAVED".
     */
    private static String[] syncArray = {"SUCCESS", "LOCAL SAVED"};
    /**
     * Fixed-width yyyyMMdd HHmmss text, so comparing and sorting these strings in SQL follows time
     * order; each of the 37 values gives one daily entry.
     */
    private static String[] dateTimeArray = {
            "20170501 060000",
            "20170502 070000",
            "20170503 080000",
            "20170504 090000",
            "20170505 100000",
            "20170506 110000",
            "20170507 120000",
            "20170508 130000",
            "20170509 140000",
            "20170510 150000",
            "20170511 160000",
            "20170512 170000",
            "20170513 180000",
            "20170514 190000",
            "20170515 200000",
            "20170516 210000",
            "20170517 220000",
            "20170518 230000",
            "20170520 000000",
            "20170521 010000",
            "20170522 020000",
            "20170523 030000",
            "20170524 040000",
            "20170525 050000",
            "20170526 060000",
            "20170527 070000",
            "20170528 080000",
            "20170529 090000",
            "20170530 100000",
            "20170531 110000",
            "20170601 120000",
            "20170602 130000",
            "20170603 140000",
            "20170604 150000",
            "20170605 160000",
            "20170606 170000",
            "20170607 180000"
    };


    // Creating and adding dummy data of vehicle details
    public static void addVehicleDetails(MainItemAdapter mainItemAdapter) {
        mMainItemAdapter = mainItemAdapter;
        String tableName = Vehicle.TABLE_NAME;
        int vhNumberValPostfix = 0;
        int vhNumberValPrefix = 0;
        for (int i = 0; i < 25; i++) {
            String place = placeCode[new Random().nextInt(placeCode.length)];
            String type = vehicleType[new Random().nextInt(vehicleType.length)];
            String vNo = "KA";
            // The prefix is 1 to 99 and the postfix 1000 to 9999; a one-digit prefix gets a
            // leading zero, so prefix 7, place " AB " and postfix 4521 give "KA 07 AB 4521".
            vhNumberValPrefix = new Random().nextInt(99) + 1;
            vhNumberValPostfix = new Random().nextInt(9000) + 1000;
            vNo += " " + (String.valueOf(vhNumberValPrefix).length() == 2 ? vhNumberValPrefix : "0" + vhNumberValPrefix) + place + vhNumberValPostfix;

            ContentValues contentValues = new ContentValues();
            contentValues.put(Vehicle.COLUMN_NAME_REG_NO, vNo);
            contentValues.put(Vehicle.COLUMN_NAME_TYPE, type);
            // If a random number repeats one already stored, the primary key makes this insert
            // return -1 instead of throwing, yet the number still goes into the list.
            getReadOrWriteDb(WRITE).insert(tableName, null, contentValues);
            // Storing details in list to use it at insert in daily entry table
            mVhNoAndType.add(vNo + "::" + type);
            Log.i(TAG, vNo + ":" + type);
        }
        // Vehicle data insert flag
        mSpEditor.putString(mBaseContext.getString(R.string.DUMMY_DATA_FLAG), "true");
        mSpEditor.apply();
        // Creating and adding dummy data of inspection list details
        insertThirtyDaysData();
    }

    /* Creating and adding dummy data of inspection list
       details for each entry of dateTimeArray */
    private static void insertThirtyDaysData() {

        // Saving the date time for last entry to get data after this date time
        mSpEditor.putString(mBaseContext.getString(R.string.LAST_ENTRY_DATE), dateTimeArray[0]);
        mSpEditor.apply();
        for (String dateTime : dateTimeArray) {
            // Falls back to an empty string when no driver name has been saved.
            String driverName = mShredPrefs.getString(mBaseContext.getString(R.string.DRIVER_NAME), "");
            String vhDetailsStr = mVhNoAndType.get(new Random().nextInt(mVhNoAndType.size()));
            String vehicleNo = vhDetailsStr.split("::")[0];
            String type = vhDetailsStr.split("::")[1];
            String currentReading = String.valueOf(new Random().nextInt(9000) + 1000);
            String syncStatus = syncArray[1];
            // Unique Identifier
            String uuid = dateTime + "::" + vehicleNo;

            // The uuid built above, such as "20170501 060000::KA 07 AB 4521", is unique because
            // each date time appears once in the array.
            ContentValues contentValues = new ContentValues();
            contentValues.put(DailyEntry.COLUMN_LIST_UUID, uuid);
            contentValues.put(DailyEntry.COLUMN_DATE_TIME, dateTime);
            contentValues.put(DailyEntry.COLUMN_DRIVER_NAME, driverName);
            contentValues.put(DailyEntry.COLUMN_VEHICLE_TYPE, type);
            contentValues.put(DailyEntry.COLUMN_VEHICLE_NO, vehicleNo);
            contentValues.put(DailyEntry.COLUMN_CURRENT_READING, currentReading);
            contentValues.put(DailyEntry.COLUMN_COMMENT, "");
            contentValues.put(DailyEntry.COLUMN_SYNC_STATUS, syncStatus);

            // Check rows are written only when the daily entry insert returns a positive row id;
            // insertData returns 0 on failure.
            if (QueryHelper.insertData(DailyEntry.TABLE_NAME, contentValues) > 0) {
                for (String row : Constants.INSPECTION_LIST) {
                    // Items containing "ROW" hold a string resource id in their third "::" field,
                    // which is resolved to the tag text; other items add no check row.
                    if (row.contains("ROW")) {
                        String tag = mBaseContext.getString(Integer.valueOf(row.split("::")[2]));
                        // Each check gets 2 or 1 at random.
                        String response = String.valueOf(responseArray[new Random().nextInt(responseArray.length)]);
                        ContentValues values = new ContentValues();
                        values.put(CheckListEntry.COLUMN_LIST_UUID, uuid);
                        values.put(CheckListEntry.COLUMN_TAG, tag);
                        values.put(CheckListEntry.COLUMN_VALUE, response);
                        QueryHelper.insertData(CheckListEntry.TABLE_NAME, values);
                    }
                }
            }
        }
        mVhNoAndType.clear();
        mVhNoAndType = null;
        // Requires the adapter passed to addVehicleDetails, and is called only after every entry
        // has been written.
        mMainItemAdapter.swapData();
    }

    private void dummyDateGenerate() {
    }

}
