/*
 * Keeps a local SQLite cache of two lookup tables, zones and divisions. Callers refill each table
 * by truncating it and inserting rows, then query it to turn names into codes and back, or to
 * build lists with a placeholder first entry. Each zone row names its division through
 * DIVISION_NAME, which links to DIVISION_MASTER. SQLiteOpenHelper creates both tables on first
 * open and rebuilds them empty when an older schema version is found. The single-value lookups
 * return an empty string when no row matches or the query throws, and print but swallow every
 * error.
 */
package com.peltavel.easegis.dashboard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DivisionDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "division.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which discards all cached
     * zones and divisions until they are inserted again.
     */
    private static final int DB_VERSION = 6;

    //Zone Master
    private static final String TABLE_ZONE_MASTER = "ZONE_MASTER";
    private static final String COL_ZONE_NAME = "ZONE_NAME";
    private static final String COL_ZONE_CODE = "ZONE_CODE";
    private static final String COL_DIVISION_NAME = "DIVISION_NAME";
    private static final String COL_OLD_UNIT_ID = "OLD_UNIT_ID";
    private static final String COL_OLD_UNIT_CODE = "OLD_UNIT_CODE";
    private static final String COL_OLD_UNIT_DESC = "OLD_UNIT_DESC";


    //Division Master
    private static final String TABLE_DIVISION_MASTER = "DIVISION_MASTER";
    private static final String COL_DIVISION_CODE = "DIVISION_CODE";
    private static final String COL_OLD_DIVISION = "OLD_DIVISION";


    public DivisionDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // ON CONFLICT REPLACE makes an insert with an existing zone name replace the old row
        // instead of failing, so a refresh can re-insert without duplicates. The unique check uses
        // SQLite's default binary comparison, so "East" and "EAST" are both kept, while the NOCASE
        // lookups below return whichever of them comes first.
        String sql = "CREATE TABLE " + TABLE_ZONE_MASTER + "("
                + COL_ZONE_NAME + " TEXT,"
                + COL_ZONE_CODE + " TEXT,"
                + COL_DIVISION_NAME + " TEXT,"
                + COL_OLD_UNIT_ID + " TEXT,"
                + COL_OLD_UNIT_CODE + " TEXT,"
                + COL_OLD_UNIT_DESC + " TEXT,"
                + "UNIQUE(" + COL_ZONE_NAME + ") ON CONFLICT REPLACE )";

        db.execSQL(sql);

        // The division table uses the same replace-on-duplicate-name rule as the zone table.
        String div_table = "CREATE TABLE " + TABLE_DIVISION_MASTER + "("
                + COL_DIVISION_NAME + " TEXT,"
                + COL_DIVISION_CODE + " TEXT,"
                + COL_OLD_DIVISION + " TEXT,"
                + "UNIQUE(" + COL_DIVISION_NAME + ") ON CONFLICT REPLACE )";
        db.execSQL(div_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both versions are ignored: any upgrade drops both tables and recreates them empty, so
        // the data must be downloaded and inserted again.
        String sql = "";
        sql = "drop table if exists " + TABLE_ZONE_MASTER;
        db.execSQL(sql);

        sql = "drop table if exists " + TABLE_DIVISION_MASTER;
        db.execSQL(sql);

        onCreate(db);
    }




    /**
     * A delete with a null where clause removes every row; a failure is only printed, so the
     * caller cannot tell whether the table was cleared.
     */
    public void truncateZoneTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_ZONE_MASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column names are repeated here as literals and must match the constants used in onCreate; a
     * row whose zone name already exists replaces the stored one.
     */
    public void insertZone(String zoneName, String zoneCode, String divName, String oldUnitId, String oldUnitCode, String oldUnitDesc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("ZONE_NAME", zoneName);
            cv.put("ZONE_CODE", zoneCode);
            cv.put("DIVISION_NAME", divName);
            cv.put("OLD_UNIT_ID", oldUnitId);
            cv.put("OLD_UNIT_CODE", oldUnitCode);
            cv.put("OLD_UNIT_DESC", oldUnitDesc);


            db.insert(TABLE_ZONE_MASTER, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The name match is case-insensitive, so a stored "East" is found with "EAST"; NOCASE folds
     * only ASCII letters. The first matching row wins, or "" is returned.
     */
    public String getZoneCode(String zoneName) {
        String zoneCode = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"ZONE_CODE"};
            String where = "ZONE_NAME=? COLLATE NOCASE";
            String[] whereArgs = {zoneName};

            res = db.query(TABLE_ZONE_MASTER, columns, where, whereArgs, null, null, null);
            if (res.moveToFirst())
                zoneCode = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zoneCode;
    }

    /**
     * The code match is exact and case-sensitive; if several zones share a code, the query has no
     * ORDER BY, so which name comes back is not fixed.
     */
    public String getZoneName(String zoneCode) {
        String zoneName = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"ZONE_NAME"};
            String where = "ZONE_CODE=?";
            String[] whereArgs = {zoneCode};
            res = db.query(TABLE_ZONE_MASTER, columns, where, whereArgs, null, null, null);
            if (res.moveToFirst())
                zoneName = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zoneName;
    }

    /**
     * Looks up the division a zone belongs to by the zone's exact code, returning "" when the code
     * is unknown.
     */
    public String getDivisionNameFromZoneCode(String zoneCode) {
        String divName = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"DIVISION_NAME"};
            String where = "ZONE_CODE=?";
            String[] whereArgs = {zoneCode};
            res = db.query(TABLE_ZONE_MASTER, columns, where, whereArgs, null, null, null);
            if (res.moveToFirst())
                divName = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divName;


    }

    /**
     * Same as the code-based lookup, but it matches the zone name ignoring ASCII case.
     */
    public String getDivisionNameFromZoneName(String zoneName) {
        String divName = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"DIVISION_NAME"};
            String where = "ZONE_NAME=? COLLATE NOCASE";
            String[] whereArgs = {zoneName};
            res = db.query(TABLE_ZONE_MASTER, columns, where, whereArgs, null, null, null);
            if (res.moveToFirst())
                divName = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divName;
    }

    /*************************** Division Master **********************************************************/

    public void truncateDivisionTable() {
        // Clears all divisions; like the zone version, errors are printed and otherwise ignored.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_DIVISION_MASTER, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A division whose name is already stored is replaced in place because of the table's unique
     * rule.
     */
    public void insertDivision(String divName, String divCode, String oldDiv) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("DIVISION_NAME", divName);
            cv.put("DIVISION_CODE", divCode);
            cv.put("OLD_DIVISION", oldDiv);


            db.insert(TABLE_DIVISION_MASTER, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive code match; returns the first matching name or "".
     */
    public String getDivisionName(String divCode) {
        String divName = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"DIVISION_NAME"};
            String where = "DIVISION_CODE=?";
            String[] whereArgs = {divCode};
            res = db.query(TABLE_DIVISION_MASTER, columns, where, whereArgs, null, null, null);
            if (res.moveToFirst())
                divName = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divName;
    }

    /**
     * Returns only the name in the first row of an unordered query, or "" when the table is empty;
     * it does not combine the names.
     */
    public String getDivisionNameAll() {
        String divCode = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"DIVISION_NAME"};

            res = db.query(TABLE_DIVISION_MASTER, columns, null, null, null, null, null);
            if (res.moveToFirst())
                divCode = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divCode;
    }

    /**
     * Reverse of getDivisionName: the name match ignores ASCII case, and the code of the first
     * match is returned.
     */
    public String getDivisionCode(String divName) {
        String divCode = "";
        try {
            Cursor res;
            SQLiteDatabase db = this.getWritableDatabase();
            String columns[] = {"DIVISION_CODE"};
            String where = "DIVISION_NAME=? COLLATE NOCASE";
            String[] whereArgs = {divName};

            res = db.query(TABLE_DIVISION_MASTER, columns, where, whereArgs, null, null, null);
            if (res.moveToFirst())
                divCode = res.getString(0);
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divCode;
    }


    /**
     * Builds a list that starts with the "--Select--" placeholder, followed by one formatted entry
     * per zone. For example, a name "East" with code "ZN07" becomes "East (07)".
     */
    public ArrayList<String> getZoneMaster() {
        ArrayList<String> zoneList = new ArrayList<>();
        Cursor res = null;
        // The database is opened outside the try, so a failure to open reaches the caller instead
        // of returning the placeholder list.
        SQLiteDatabase db = this.getWritableDatabase();
        zoneList.add("--Select--");
        try {
            String[] columns = null;
            res = db.query(TABLE_ZONE_MASTER, columns, null, null, null, null, null);
            // A code shorter than two characters makes substring throw; the catch then returns the
            // entries built up to that row.
            if (res.getCount() > 0) {
                if (res.moveToFirst())
                    do {
                        // Entries read "NAME (code without its first two characters)"
                        zoneList.add(res.getString(res.getColumnIndex("ZONE_NAME"))+" ("+ String.valueOf(res.getString(res.getColumnIndex("ZONE_CODE"))).substring(2)+")");
                    } while (res.moveToNext());

            }
            res.close();
            return zoneList;
        } catch (Exception e) {
            // On failure the cursor is closed here because the close in the try was skipped.
            if (res != null)
                res.close();
            return zoneList;
        }

    }

    /**
     * Division names are sorted ascending with SQLite's default binary order, so uppercase names
     * come before lowercase ones, and the placeholder stays first.
     */
    public ArrayList<String> getDivisionsList() {
        ArrayList<String> divList = new ArrayList<>();
        Cursor res;
        SQLiteDatabase db = this.getWritableDatabase();
        divList.add("----Select Division----");
        try {
            String[] columns = null;
            res = db.query(TABLE_DIVISION_MASTER, columns, null, null, null, null, "DIVISION_NAME ASC ");
            if (res.getCount() > 0) {
                if (res.moveToFirst())
                    do {
                        divList.add(res.getString(res.getColumnIndex("DIVISION_NAME")));
                    } while (res.moveToNext());

            }
            res.close();
        } catch (Exception e) {
        }
        // After a failure the placeholder plus any names read before it are returned, with no sign
        // of the error.
        return divList;
    }

}
