/*
 * Keeps one SQLiteOpenHelper for the car check tables. getInstance hands out a shared instance
 * built on the application context, onCreate builds the vehicle, daily entry and checklist tables
 * from CarCheckContract, and onUpgrade rebuilds them.
 */
package com.peltavel.easegis.carcheck.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local entryDatabase and creates the tables named in CarCheckContract.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static DataBaseHelper sInstance;
    private final Context mAppContext;

    // one helper per application context
    public static synchronized DataBaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Callers may pass any Context, but only its application context is kept, so an Activity
        // is never held. A new helper is made only when that context differs from the stored one.
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new DataBaseHelper(appContext);
        }
        return sInstance;
    }

    private DataBaseHelper(Context context) {
        super(context, CarCheckContract.DATABASE_NAME, null, CarCheckContract.DATABASE_VERSION);
        mAppContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CarCheckContract.Vehicle.CREATE_VEHICLE_TABLE);
        db.execSQL(CarCheckContract.DailyEntry.CREATE_DAILY_ENTRY_TABLE);
        db.execSQL(CarCheckContract.CheckListEntry.CREATE_CHECK_LIST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables and creates them anew, so every stored row is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + CarCheckContract.CheckListEntry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CarCheckContract.DailyEntry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CarCheckContract.Vehicle.TABLE_NAME);
        onCreate(db);
    }
}
