/*
 * Wraps the app's SQLite database of three tables: two lookup tables, each an ID and a
 * description, and a details table holding meter readings with SAP status fields and two delete
 * flags. Callers get one shared helper through getInstance, and the constructor opens the writable
 * database at once, so the framework runs onCreate or onUpgrade before any other method is used.
 * Details inserts go through the cached sql field, while lookup inserts write to whichever
 * database the caller passes in. Readers turn each matching row into a model object, and the two
 * update methods set a delete flag to 1 on matching rows.
 */
package com.peltavel.easegis.mtd.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltavel.easegis.mtd.model.AcceptanceMeterModel;
import com.peltavel.easegis.mtd.model.DownloadingMeterModel;
import com.peltavel.easegis.mtd.model.Physical_Status_Master;
import com.peltavel.easegis.mtd.model.RTC_Status_Master;

import java.io.File;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, so the framework compares DATABASE_VERSION with the version stored in
 * the file to choose between onCreate and onUpgrade when the database is first opened.
 */
public class DBHelper extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = DBTables.DATABASE_NAME;
	/**
	 * Kept for getDatabaseSize; when built through getInstance it is the application context,
	 * which outlives any single screen.
	 */
	private Context context;
	private String wsdl_sap_common_error_flag;
	/**
	 * Writable database opened in the constructor; insert_MTD_DETAILS uses it directly, while the
	 * readers and updaters fetch their own handle from the helper.
	 */
	SQLiteDatabase sql;

	public SQLiteDatabase getSql() {
		return sql;
	}

	public void setSql(SQLiteDatabase sql) {
		this.sql = sql;
	}

	/**
	 * Lazily created shared instance, guarded by the synchronized getInstance.
	 */
	private static DBHelper sInstance;

	/**
	 * Calling getWritableDatabase here forces the schema to be created or upgraded during
	 * construction, so a failure to open the file surfaces from the constructor rather than from a
	 * later query.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		sql = getWritableDatabase();
	}

	/**
	 * Synchronized so two threads making the first call cannot both see null and build two
	 * helpers; later calls return the same object whatever context they pass.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Returns the size in bytes of the main database file only; File.length gives 0 when the file
	 * does not exist, and separate journal files are not counted.
	 */
	public long getDatabaseSize() {
		File database = context.getDatabasePath(DATABASE_NAME);
		return database.length();
	}

	/**
	 * Runs when the database file is first created and again from truncate; the IF NOT EXISTS
	 * clause in each statement lets repeated calls skip tables that already exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBTables.MTDTableEntry.CREATE_PHYSICAL_STATUS_MASTER);
		db.execSQL(DBTables.MTDTableEntry.CREATE_RTC_STATUS_MASTER);
		db.execSQL(DBTables.MTDTableEntry.CREATE_MTD_DETAILS);
	}

	/**
	 * Runs only when DATABASE_VERSION is raised above the stored version, and discards the
	 * contents of all three tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// truncate recreates the two lookup tables and its onCreate call ensures the details table
		// exists, so the plain DROP TABLE statements below, which lack IF EXISTS, always find
		// their table present.
		truncate(db);
		db.execSQL("DROP TABLE " + DBTables.MTDTableEntry.TABLE_PHYSICAL_STATUS_MASTER);
		db.execSQL(DBTables.MTDTableEntry.CREATE_PHYSICAL_STATUS_MASTER);
		db.execSQL("DROP TABLE " + DBTables.MTDTableEntry.TABLE_RTC_STATUS_MASTER);
		db.execSQL(DBTables.MTDTableEntry.CREATE_RTC_STATUS_MASTER);
		db.execSQL("DROP TABLE " + DBTables.MTDTableEntry.TABLE_MTD_DETAILS);
		db.execSQL(DBTables.MTDTableEntry.CREATE_MTD_DETAILS);

	}

	/**
	 * Empties only the two lookup tables by dropping and recreating them; the details table keeps
	 * its rows because onCreate skips it when it already exists. The parameter hides the sql
	 * field, so the database passed in is the one changed.
	 */
	public void truncate(SQLiteDatabase sql) {
		sql.execSQL("DROP TABLE IF EXISTS " + DBTables.MTDTableEntry.TABLE_PHYSICAL_STATUS_MASTER);
		sql.execSQL("DROP TABLE IF EXISTS " + DBTables.MTDTableEntry.TABLE_RTC_STATUS_MASTER);
		// Create tables again
		onCreate(sql);
	}

	/**
	 * Returns the writable database that SQLiteOpenHelper keeps open and caches, the same object
	 * on each call while it stays open.
	 */
	public SQLiteDatabase getOrdersDB() {
		return this.getWritableDatabase();
	}

	/**
	 * Adds one lookup row through the database the caller supplies, for example one inside the
	 * caller's transaction. The method returns nothing, and SQLiteDatabase.insert reports most
	 * failures by returning -1 rather than throwing, so the caller gets no sign of whether the row
	 * was added. The table has no key, so the same ID can be stored twice.
	 */
	public void insert_PHYSICAL_STATUS_MASTER(String COLUMN_ID,
											  String COLUMN_DESCRIPTION, SQLiteDatabase sql) {
		ContentValues cv = new ContentValues();
		cv.put(DBTables.MTDTableEntry.COLUMN_ID, COLUMN_ID);
		cv.put(DBTables.MTDTableEntry.COLUMN_DESCRIPTION, COLUMN_DESCRIPTION);
		try {
			sql.insert(DBTables.MTDTableEntry.TABLE_PHYSICAL_STATUS_MASTER,
					null, cv);

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	/**
	 * Same steps as insert_PHYSICAL_STATUS_MASTER, but targeting the RTC lookup table, which has
	 * the same two columns.
	 */
	public void insert_RTC_STATUS_MASTER(String COLUMN_ID,
										 String COLUMN_DESCRIPTION, SQLiteDatabase sql) {
		ContentValues cv = new ContentValues();
		cv.put(DBTables.MTDTableEntry.COLUMN_ID, COLUMN_ID);
		cv.put(DBTables.MTDTableEntry.COLUMN_DESCRIPTION, COLUMN_DESCRIPTION);
		try {
			sql.insert(DBTables.MTDTableEntry.TABLE_RTC_STATUS_MASTER, null, cv);

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}


	/**
	 * Writes one details row through the cached sql field and returns true only when insert yields
	 * a positive row id. ID is an autoincrement key, so the first row gets 1, while a failed
	 * insert gives -1 and returns false; an exception thrown during the insert is logged and also
	 * returns false.
	 */
	public boolean insert_MTD_DETAILS(String MOBILE_TRANSACTION_DATE, String METER_NO,
									  String SAP_STATUS, String MOBILE_DELETE_FLAG,
									  String METER_READING_TYPE,
									  String METER_READING, String DEPOT_READING,
									  String PHYSICAL_STATUS_CODE, String RTC_STATUS_CODE,
									  String METER_WARRANTY_END_DATE,
									  String METER_WITHIN_WARRANTY,
									  String METER_DOWNLOADING_DATE, String NEED_TO_SENT_SAP,
									  String SAP_SENT,  String SAP_MESSAGE,
									  String DOWNLOADING_MOBILE_DELETE_FLAG)
	{
		ContentValues cv = new ContentValues();
		cv.put(DBTables.MTDTableEntry.COLUMN_MOBILE_TRANSACTION_DATE, MOBILE_TRANSACTION_DATE);
		cv.put(DBTables.MTDTableEntry.COLUMN_METER_NO, METER_NO);
		cv.put(DBTables.MTDTableEntry.COLUMN_SAP_STATUS, SAP_STATUS);
		cv.put(DBTables.MTDTableEntry.COLUMN_MOBILE_DELETE_FLAG, MOBILE_DELETE_FLAG);
		cv.put(DBTables.MTDTableEntry.COLUMN_METER_READING_TYPE, METER_READING_TYPE);
		cv.put(DBTables.MTDTableEntry.COLUMN_METER_READING, METER_READING);
		cv.put(DBTables.MTDTableEntry.COLUMN_DEPOT_READING, DEPOT_READING);
		cv.put(DBTables.MTDTableEntry.COLUMN_PHYSICAL_STATUS_CODE, PHYSICAL_STATUS_CODE);
		cv.put(DBTables.MTDTableEntry.COLUMN_RTC_STATUS_CODE, RTC_STATUS_CODE);
		cv.put(DBTables.MTDTableEntry.COLUMN_METER_WARRANTY_END_DATE, METER_WARRANTY_END_DATE);
		cv.put(DBTables.MTDTableEntry.COLUMN_METER_WITHIN_WARRANTY, METER_WITHIN_WARRANTY);
		cv.put(DBTables.MTDTableEntry.COLUMN_METER_DOWNLOADING_DATE, METER_DOWNLOADING_DATE);
		cv.put(DBTables.MTDTableEntry.COLUMN_NEED_TO_SENT_SAP, NEED_TO_SENT_SAP);
		cv.put(DBTables.MTDTableEntry.COLUMN_SAP_SENT, SAP_SENT);
		cv.put(DBTables.MTDTableEntry.COLUMN_SAP_MESSAGE, SAP_MESSAGE);
		cv.put(DBTables.MTDTableEntry.COLUMN_DOWNLOADING_MOBILE_DELETE_FLAG, DOWNLOADING_MOBILE_DELETE_FLAG);

		try {
			if (sql.insert(DBTables.MTDTableEntry.TABLE_MTD_DETAILS, null, cv) > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
		return false;

	}

	/**
	 * Returns every physical-status row sorted by DESCRIPTION, each as a Physical_Status_Master
	 * built from ID and DESCRIPTION read as strings. If reading fails part way, the error is
	 * logged and the rows read so far are returned; the finally block closes the cursor on both
	 * paths, and an empty table yields an empty list.
	 */
	public ArrayList<Physical_Status_Master> getPhysicalStatusMaster() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Physical_Status_Master> stat_list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DBTables.MTDTableEntry.TABLE_PHYSICAL_STATUS_MASTER
				+ " ORDER BY " + DBTables.MTDTableEntry.COLUMN_DESCRIPTION, null);
		try {
			while (cursor.moveToNext()) {
				stat_list.add(new Physical_Status_Master(cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_ID)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_DESCRIPTION))));
			}
		} catch (Exception e) {
			Log.e("DBHelper SLOMS Part", e.toString());
		} finally {
			cursor.close();
		}
		return stat_list;
	}

	/**
	 * Same pattern as getPhysicalStatusMaster, applied to the RTC table and producing
	 * RTC_Status_Master objects in DESCRIPTION order.
	 */
	public ArrayList<RTC_Status_Master> getRTCStatusMaster() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<RTC_Status_Master> stat_list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DBTables.MTDTableEntry.TABLE_RTC_STATUS_MASTER
				+ " ORDER BY " + DBTables.MTDTableEntry.COLUMN_DESCRIPTION, null);
		try {
			while (cursor.moveToNext()) {
				stat_list.add(new RTC_Status_Master(cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_ID)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_DESCRIPTION))));
			}
		} catch (Exception e) {
			Log.e("DBHelper SLOMS Part", e.toString());
		} finally {
			cursor.close();
		}
		return stat_list;
	}

	/**
	 * Sets MOBILE_DELETE_FLAG to 1 on every details row whose METER_NO equals meterNo, not just
	 * the newest, and returns true when at least one row changed. Passing meterNo as a bound
	 * selection argument keeps its value out of the SQL text.
	 */
	public boolean updateMobileDeleteFlag(String meterNo, String meterStatus){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues c = new ContentValues();
		c.put(DBTables.MTDTableEntry.COLUMN_MOBILE_DELETE_FLAG, "1");
		if(db.update(DBTables.MTDTableEntry.TABLE_MTD_DETAILS, c, DBTables.MTDTableEntry.COLUMN_METER_NO+" =?", new String[]{meterNo})>0){
			Log.i("updated","view flag of order number"+meterNo);
			return true;
		}
		else{
			Log.i("not updated","view flag of order number"+meterNo);
			return false;
		}
	}

	/**
	 * Sets DOWNLOADING_MOBILE_DELETE_FLAG to 1 only on rows whose meter number, reading type and
	 * downloading date all match exactly; a row with the same meter but another date is left
	 * alone. Returns true when at least one row changed.
	 */
	public boolean updateDownloadingDeleteFlag(String meterNo, String meterReadingType, String MeterReadingDate){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues c = new ContentValues();
		c.put(DBTables.MTDTableEntry.COLUMN_DOWNLOADING_MOBILE_DELETE_FLAG, "1");
		if(db.update(DBTables.MTDTableEntry.TABLE_MTD_DETAILS, c, DBTables.MTDTableEntry.COLUMN_METER_NO+" =? and "+
				DBTables.MTDTableEntry.COLUMN_METER_READING_TYPE+" =? and "+
				DBTables.MTDTableEntry.COLUMN_METER_DOWNLOADING_DATE+" =?", new String[]{meterNo, meterReadingType, MeterReadingDate})>0){
			Log.i("updated","view flag of order number"+meterNo);
			return true;
		}
		else{
			Log.i("not updated","view flag of order number"+meterNo);
			return false;
		}
	}

	/**
	 * Lists details rows whose SAP_STATUS is non-empty, highest ID first. In SQL a NULL compared
	 * with != yields NULL, so rows whose SAP_STATUS is NULL are left out as well as those holding
	 * an empty string. Rows already flagged in MOBILE_DELETE_FLAG are still returned, with the
	 * flag handed to the model, and the fifth model argument is always an empty string.
	 */
	public ArrayList<AcceptanceMeterModel> getAcceptanceMeterList() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<AcceptanceMeterModel> stat_list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DBTables.MTDTableEntry.TABLE_MTD_DETAILS
				+ " WHERE " + DBTables.MTDTableEntry.COLUMN_SAP_STATUS + " != ''  ORDER BY "
				+ DBTables.MTDTableEntry.COLUMN_ID + " DESC", null);
		try {
			while (cursor.moveToNext()) {
				stat_list.add(new AcceptanceMeterModel(cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_METER_NO)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_METER_READING)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_SAP_STATUS)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_MOBILE_DELETE_FLAG)), ""));
			}
		} catch (Exception e) {
			Log.e("DBHelper SLOMS Part", e.toString());
		} finally {
			cursor.close();
		}
		return stat_list;
	}


	/**
	 * Works like getAcceptanceMeterList but selects rows with a non-empty DEPOT_READING, again
	 * leaving out NULL, and hands each model METER_READING, the downloading date and
	 * DOWNLOADING_MOBILE_DELETE_FLAG.
	 */
	public ArrayList<DownloadingMeterModel> getDownloadingMeterList() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<DownloadingMeterModel> stat_list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DBTables.MTDTableEntry.TABLE_MTD_DETAILS
				+ " WHERE " + DBTables.MTDTableEntry.COLUMN_DEPOT_READING + " != ''  ORDER BY "
				+ DBTables.MTDTableEntry.COLUMN_ID + " DESC", null);
		try {
			while (cursor.moveToNext()) {
				stat_list.add(new DownloadingMeterModel(cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_METER_NO)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_METER_READING)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_METER_DOWNLOADING_DATE)),
						cursor.getString(cursor.getColumnIndex(DBTables.MTDTableEntry.COLUMN_DOWNLOADING_MOBILE_DELETE_FLAG)), ""));
			}
		} catch (Exception e) {
			Log.e("DBHelper SLOMS Part", e.toString());
		} finally {
			cursor.close();
		}
		return stat_list;
	}

	/**
	 * Maps null to an empty string and returns any other value unchanged, so callers can treat
	 * missing text like empty text.
	 */
	public String isNull(String val) {
		if (val == null) {
			return "";
		} else {
			return val;
		}
	}
}
