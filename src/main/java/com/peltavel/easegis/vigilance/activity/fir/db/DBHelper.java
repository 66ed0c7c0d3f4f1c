/*
 * Keeps FIR records and a list of police-station names in a local SQLite database built from the
 * table definitions in FIRContract and PoliceStationContract. Each method opens the database, does
 * one insert, delete, query or count, and closes it before returning. Rows are copied to and from
 * FIRModel and PoliceStationModel field by field. An upgrade drops both tables and creates them
 * again.
 */
package com.peltavel.easegis.vigilance.activity.fir.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltavel.easegis.vigilance.activity.fir.model.FIRModel;
import com.peltavel.easegis.vigilance.activity.fir.model.PoliceStationModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "FIR.db";
    /**
     * Changing this number makes onUpgrade run on installed databases, which wipes all stored FIRs
     * and police stations.
     */
    private static final int DATABASE_VERSION = 7;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FIRContract.FIREntry.CREATE_FIR_MASTER_TABLE);
        db.execSQL(PoliceStationContract.PoliceStationEntry.CREATE_POLICE_STATION_MASTER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate so the CREATE statements don't meet an existing
        // table. No rows are carried over.
        db.execSQL(FIRContract.FIREntry.DELETE_FIR_MASTER_TABLE);
        db.execSQL(PoliceStationContract.PoliceStationEntry.DELETE_POLICE_STATION_MASTER_TABLE);
        this.onCreate(db);
    }

    /**
     * Writes every FIR field except MOBILE_TRANSACTION_DATE, which then takes its column default
     * of the local time of insert. If SRNO is null, SQLite assigns the next autoincrement id.
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insertFIR(FIRModel firmodel) {
        long result;
        ContentValues values = new ContentValues();
        values.put(FIRContract.FIREntry.COLUMN_SRNO, firmodel.getSrno());
        values.put(FIRContract.FIREntry.COLUMN_COMPLAINANT_NAME, firmodel.getComplainant_name());
        values.put(FIRContract.FIREntry.COLUMN_FIR_DATE, firmodel.getFir_date());
        values.put(FIRContract.FIREntry.COLUMN_POLICE_STATION, firmodel.getPolice_station());
        values.put(FIRContract.FIREntry.COLUMN_FIR_NO, firmodel.getFir_no());
        values.put(FIRContract.FIREntry.COLUMN_FIR_TYPE, firmodel.getFir_type());
        values.put(FIRContract.FIREntry.COLUMN_DISTRIBUTOR_NAME, firmodel.getDistributor_name());
        values.put(FIRContract.FIREntry.COLUMN_PAYROLL, firmodel.getPayroll());
        values.put(FIRContract.FIREntry.COLUMN_POLICE_COMPLAINT_NO, firmodel.getPolice_complaint_no());
        values.put(FIRContract.FIREntry.COLUMN_POLICE_COMPLAINT_DATE, firmodel.getPolice_complaint_date());
        values.put(FIRContract.FIREntry.COLUMN_ORDER_NO, firmodel.getOrder_no());
        values.put(FIRContract.FIREntry.COLUMN_DISTRIBUTOR_COUNT, firmodel.getDistributor_count());
        values.put(FIRContract.FIREntry.COLUMN_CHARGESHEET_DATE, firmodel.getChargesheet_date());
        values.put(FIRContract.FIREntry.COLUMN_IO_NAME, firmodel.getIo_name());
        values.put(FIRContract.FIREntry.COLUMN_ACTION_DATE, firmodel.getAction_date());
        values.put(FIRContract.FIREntry.COLUMN_ACTION_TYPE, firmodel.getAction_type());

        SQLiteDatabase db = this.getWritableDatabase();
        result = db.insert(FIRContract.FIREntry.TABLE_FIR, null, values);
        // Each method closes the database it opened, so nothing is held open between calls.
        db.close();

        return result;
    }

    /**
     * Deletes the row whose SRNO matches, bound as a query argument, and returns how many rows
     * were removed: 0 if none matched.
     */
    public int deleteFIR(String srno) {
        int result;

        SQLiteDatabase db = this.getWritableDatabase();
        result = db.delete(FIRContract.FIREntry.TABLE_FIR, FIRContract.FIREntry.COLUMN_SRNO + " = ?", new String[]{String.valueOf(srno)});
        db.close();

        return result;
    }

    public int deleteAllFIRs() {
        int result;

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and the returned count is the number removed.
        result = db.delete(FIRContract.FIREntry.TABLE_FIR, null, null);
        db.close();

        return result;
    }

    /**
     * Looks up one FIR by SRNO. If no row matches, a new FIRModel with unset fields is returned
     * rather than null. SRNO is the primary key, so at most one row is read. Unlike insertFIR,
     * this also reads MOBILE_TRANSACTION_DATE.
     */
    public FIRModel getFIR(long id) {
        FIRModel firmodel = new FIRModel();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(FIRContract.FIREntry.TABLE_FIR, null, FIRContract.FIREntry.COLUMN_SRNO + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        while (cursor.moveToNext()) {
            firmodel.setSrno(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_SRNO)));
            firmodel.setComplainant_name(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_COMPLAINANT_NAME)));
            firmodel.setFir_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_FIR_DATE)));
            firmodel.setPolice_station(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_POLICE_STATION)));
            firmodel.setFir_no(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_FIR_NO)));
            firmodel.setFir_type(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_FIR_TYPE)));
            firmodel.setDistributor_name(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_DISTRIBUTOR_NAME)));
            firmodel.setMobile_transaction_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_MOBILE_TRANSACTION_DATE)));
            firmodel.setPayroll(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_PAYROLL)));
            firmodel.setPolice_complaint_no(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_POLICE_COMPLAINT_NO)));
            firmodel.setPolice_complaint_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_POLICE_COMPLAINT_DATE)));
            firmodel.setOrder_no(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_ORDER_NO)));
            firmodel.setDistributor_count(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_DISTRIBUTOR_COUNT)));
            firmodel.setChargesheet_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_CHARGESHEET_DATE)));
            firmodel.setIo_name(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_IO_NAME)));
            firmodel.setAction_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_ACTION_DATE)));
            firmodel.setAction_type(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_ACTION_TYPE)));
        }
        cursor.close();
        db.close();
        return firmodel;
    }

    /**
     * Returns one FIRModel per stored row in the order the query gives, or an empty list when the
     * table has none.
     */
    public List<FIRModel> getAllFIRs() {
        List<FIRModel> firs = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(FIRContract.FIREntry.TABLE_FIR, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            FIRModel firmodel = new FIRModel();
            firmodel.setSrno(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_SRNO)));
            firmodel.setComplainant_name(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_COMPLAINANT_NAME)));
            firmodel.setFir_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_FIR_DATE)));
            firmodel.setPolice_station(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_POLICE_STATION)));
            firmodel.setFir_no(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_FIR_NO)));
            firmodel.setFir_type(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_FIR_TYPE)));
            firmodel.setDistributor_name(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_DISTRIBUTOR_NAME)));
            firmodel.setMobile_transaction_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_MOBILE_TRANSACTION_DATE)));
            firmodel.setPayroll(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_PAYROLL)));
            firmodel.setPolice_complaint_no(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_POLICE_COMPLAINT_NO)));
            firmodel.setPolice_complaint_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_POLICE_COMPLAINT_DATE)));
            firmodel.setOrder_no(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_ORDER_NO)));
            firmodel.setDistributor_count(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_DISTRIBUTOR_COUNT)));
            firmodel.setChargesheet_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_CHARGESHEET_DATE)));
            firmodel.setIo_name(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_IO_NAME)));
            firmodel.setAction_date(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_ACTION_DATE)));
            firmodel.setAction_type(cursor.getString(cursor.getColumnIndex(FIRContract.FIREntry.COLUMN_ACTION_TYPE)));

            firs.add(firmodel);
        }
        cursor.close();
        db.close();
        return firs;
    }

    /**
     * COUNT always gives exactly one row, so the loop sets result once. The starting 0 is kept
     * only if no row comes back.
     */
    public int countFIRs() {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(" + FIRContract.FIREntry.COLUMN_SRNO + ") FROM " + FIRContract.FIREntry.TABLE_FIR, null);
        while (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Stores only the name. ID comes from autoincrement, and the insert result is not returned.
     */
    public void insertPoliceStation(PoliceStationModel policeStationModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PoliceStationContract.PoliceStationEntry.COLUMN_NAME, policeStationModel.getName());

        db.insert(PoliceStationContract.PoliceStationEntry.TABLE_POLICE_STATION, null, values);
        db.close();
    }

    /**
     * Reads only the NAME column and wraps each value in a PoliceStationModel. An empty table
     * gives an empty list.
     */
    public List<PoliceStationModel> getPoliceStations() {
        List<PoliceStationModel> policeStationModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(PoliceStationContract.PoliceStationEntry.TABLE_POLICE_STATION, new String[]{PoliceStationContract.PoliceStationEntry.COLUMN_NAME}, null, null, null, null, null);
        while(cursor.moveToNext()) {
            policeStationModels.add(new PoliceStationModel(cursor.getString(cursor.getColumnIndex(PoliceStationContract.PoliceStationEntry.COLUMN_NAME))));
        }
        cursor.close();
        db.close();
        return policeStationModels;
    }

    /**
     * COUNT(NAME) leaves out rows whose name is NULL, so it can be lower than the number of rows.
     */
    public int countPoliceStations() {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(" + PoliceStationContract.PoliceStationEntry.COLUMN_NAME + ") FROM " + PoliceStationContract.PoliceStationEntry.TABLE_POLICE_STATION, null);
        while (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Clears the police-station table and keeps the table itself.
     */
    public void removeAllPoliceStations() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(PoliceStationContract.PoliceStationEntry.TABLE_POLICE_STATION, null, null);
        db.close();
    }
}
