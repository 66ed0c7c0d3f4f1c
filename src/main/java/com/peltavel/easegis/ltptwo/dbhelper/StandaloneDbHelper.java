/*
 * Keeps a local SQLite database of module names and of per-file records that pair a file name with
 * a module and a location given as latitude, longitude and accuracy. SQLiteOpenHelper opens the
 * database on the first getReadableDatabase or getWritableDatabase call and runs onCreate or
 * onUpgrade at that point. Each public method opens the database itself and catches every
 * exception. It reports failure through its return value: false, -1, a list holding only the
 * prompt, an array of nulls, or zero.
 */
package com.peltavel.easegis.ltptwo.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StandaloneDbHelper extends SQLiteOpenHelper
{
    private static final String TAG = DbHelper.class.getSimpleName();
    private static final String DB_NAME = "standalone.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops both tables and every
     * stored row before recreating them.
     */
    private static final int DB_VERSION = 3;
    private Context context;

    private static final String TABLE_MELDARIX_MODULE = "MELDARIX_MODULE";
    private static final String COL_ID = "ID";
    private static final String COL_MODULE_NAME = "MODULE_NAME";
    private static final String COL_CREATED_ON = "CREATED_ON";
    private static final String COL_MODIFIED_ON = "MODIFIED_ON";

    private static final String TABLE_MELDARIX_FILE = "MELDARIX_FILE";
    private static final String COL_FILE_NAME = "FILE_NAME";
    private static final String COL_LATITUDE = "LATITUDE";
    private static final String COL_LONGITUDE = "LONGITUDE";
    private static final String COL_ACCURACY = "ACCURACY";
    private static final String COL_IS_SYNC_SERVER = "IS_SYNC_SERVER";

    public StandaloneDbHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. The two tables are linked only by
     * matching MODULE_NAME text, with no foreign key.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // UNIQUE ... ON CONFLICT IGNORE means a second insert of an existing module name leaves
        // the existing row untouched instead of raising an error. Both timestamp columns default
        // to the device's local time, not UTC.
        String createTableQuery = "CREATE TABLE " + TABLE_MELDARIX_MODULE + "("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_MODULE_NAME + " TEXT,"
                + COL_CREATED_ON + " DATETIME DEFAULT (datetime('now','localtime')),"
                + COL_MODIFIED_ON + " DATETIME DEFAULT (datetime('now','localtime')),"
                +"UNIQUE("+COL_MODULE_NAME +") ON CONFLICT IGNORE)";

        db.execSQL(createTableQuery);

        // File names have no uniqueness constraint, so the same file can be logged more than once.
        // Coordinates are stored as TEXT exactly as passed in, and IS_SYNC_SERVER starts at 0 for
        // each new row.
        String createTableFileQuery = "CREATE TABLE " + TABLE_MELDARIX_FILE + "("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_MODULE_NAME + " TEXT,"
                + COL_FILE_NAME + " TEXT,"
                + COL_LATITUDE + " TEXT,"
                + COL_LONGITUDE + " TEXT,"
                + COL_ACCURACY + " TEXT,"
                + COL_IS_SYNC_SERVER + " INTEGER NOT NULL DEFAULT 0, "
                + COL_CREATED_ON + " DATETIME DEFAULT (datetime('now','localtime')),"
                + COL_MODIFIED_ON + " DATETIME DEFAULT (datetime('now','localtime')))";

        db.execSQL(createTableFileQuery);
    }

    /**
     * Ignores oldVersion and newVersion: every upgrade discards all data in both tables and
     * rebuilds the schema through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        String dropTableQuery = "DROP TABLE IF EXISTS " + TABLE_MELDARIX_MODULE;
        db.execSQL(dropTableQuery);

        String dropTableMeldarixFile = "DROP TABLE IF EXISTS " + TABLE_MELDARIX_FILE;
        db.execSQL(dropTableMeldarixFile);

        onCreate(db);
    }

    /**
     * Deleting with a null where clause removes every module row. A true result means only that no
     * exception was thrown. AUTOINCREMENT ids keep counting from the old maximum, because SQLite
     * keeps that counter outside the table.
     */
    public boolean truncateModuleTable()
    {
        boolean flag = false;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE_MELDARIX_MODULE, null, null);

            flag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    public long insertModuleName(String moduleName){
        // Holds the result of SQLiteDatabase.insert: the new row id, or -1 if the insert fails or
        // an exception is caught.
        long status = -1;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put(COL_MODULE_NAME, moduleName);

            status = db.insert(TABLE_MELDARIX_MODULE, null, contentValues);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return status;
    }

    public List<String> getModuleList() {
        List<String> moduleList = new ArrayList<>();
        // The prompt always sits at index 0, so callers find module names from index 1 on, sorted
        // by name. If the query fails, only the prompt is returned.
        moduleList.add("-- Select Module --");
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cur = db.query(TABLE_MELDARIX_MODULE, new String[]{COL_MODULE_NAME}, null, null, null, null, COL_MODULE_NAME);
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                moduleList.add(cur.getString(cur.getColumnIndex(COL_MODULE_NAME)));
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moduleList;
    }

    public long insertMeldarixLog(String ModuleName, String fileName, String Lat, String Lng, String Accuracy)
    {

        // Returns the new row id or -1. Unlike the module methods, this one drops exceptions
        // without printing them.
        long lngResultId = -1;
        try
        {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_MODULE_NAME, ModuleName);
            contentValues.put(COL_FILE_NAME, fileName);
            contentValues.put(COL_LATITUDE, Lat);
            contentValues.put(COL_LONGITUDE, Lng);
            contentValues.put(COL_ACCURACY, Accuracy);

            lngResultId = db.insert(TABLE_MELDARIX_FILE, null, contentValues);

        }
        catch (Exception ignored)
        {
        }
        return lngResultId;
    }

    /* Get Module Name and Coordinates */
    public String[] getModuleFromFileName(String fileName)
    {
        // Index 0 to 3 hold module name, latitude, longitude and accuracy. If no row matches
        // fileName, all four stay null. When several rows share the file name, the row that sorts
        // first by module name is used.
        String[] strModuleDetails = new String[4];

        try
        {

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_MELDARIX_FILE,
                    new String[]{COL_MODULE_NAME, COL_LATITUDE, COL_LONGITUDE, COL_ACCURACY}, COL_FILE_NAME + "=?",
                    new String[]{fileName}, null, null, COL_MODULE_NAME);

            // Getting Module
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast())
                {
                    strModuleDetails[0] = cursor.getString(cursor.getColumnIndex(COL_MODULE_NAME));
                    strModuleDetails[1] = cursor.getString(cursor.getColumnIndex(COL_LATITUDE));
                    strModuleDetails[2] = cursor.getString(cursor.getColumnIndex(COL_LONGITUDE));
                    strModuleDetails[3] = cursor.getString(cursor.getColumnIndex(COL_ACCURACY));

                }
                cursor.close();
            }

        }
        catch (Exception ignored)
        {
        }
        return strModuleDetails;
    }

    /*Delete file from MELDARIX_FILE table*/
    public int deleteFileFromMeldarixFile(String fileName)
    {
        // Returns the number of rows removed, 0 when no row has this file name, or -1 if an
        // exception was caught. Every row with the name is deleted, not just one.
        int iRowDeleted = -1;
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();

            iRowDeleted = db.delete(TABLE_MELDARIX_FILE, COL_FILE_NAME + "=?", new String[]{fileName});

        }
        catch (Exception ignored)
        {
        }
        return iRowDeleted;
    }

    /**
     * Counts file rows whose name starts with billing or alldata. SQLite's LIKE ignores ASCII case
     * by default, so Billing_01 and ALLDATA.txt both count, while meter_billing does not. Returns
     * 0 on error.
     */
    public int getFileCount()
    {
        int iFileCount = 0;
        try
        {

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_MELDARIX_FILE+
                    " WHERE "+COL_FILE_NAME +" LIKE ? OR "+COL_FILE_NAME +" LIKE ?", new String[]{"billing%","alldata%"});

            if (cursor.moveToFirst())
            {
                iFileCount = cursor.getInt(0);
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return iFileCount;
    }

}
