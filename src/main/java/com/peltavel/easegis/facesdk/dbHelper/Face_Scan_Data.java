/*
 * SQLite helper for one table that stores a payroll number, a text string and a photo string in
 * each row. insert adds rows, and update and getMatrix work only on the row whose id is 1, so a
 * row must be inserted before either is used. deleteall empties the table, and getrowCount counts
 * its rows.
 */
package com.peltavel.easegis.facesdk.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Face_Scan_Data extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "facematrixdb";
    public static final String MAT_TABLE_NAME = "matrixtab";


    public Face_Scan_Data(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id aliases SQLite's rowid, so the first insert into an empty table gets id 1, which is
        // the row that update and getMatrix address.
        db.execSQL(
                "create table matrixtab(id integer primary key,Payroll_No Text, jstring text,photo text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version passed to super drops every stored row before the table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS matrixtab");
        onCreate(db);

    }

    public boolean insert(String Payroll_No, String jstring, String photo)

    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("Payroll_No", Payroll_No);
        contentValues.put("jstring", jstring);
        contentValues.put("photo", photo);

        db.insert("matrixtab", null, contentValues);
        return true;
    }

    public int getrowCount()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select COUNT(*) as cts from matrixtab",null);
        // COUNT(*) always returns exactly one row, even for an empty table, so the cursor can be
        // read without a check.
        res.moveToFirst();
        int count = res.getInt(0);
        res.close();
        return count;
    }

    public boolean update(String Payroll_No, String jstring, String photo)

    {
        SQLiteDatabase db = this.getWritableDatabase();

        String uqry="UPDATE matrixtab SET Payroll_No=?,jstring =?,photo=? WHERE id = 1";
        Log.d("Query",uqry);

        db.execSQL(uqry, new Object[]{Payroll_No, jstring, photo});
        return true;
    }
    public boolean deleteall()

    {
        SQLiteDatabase db = this.getWritableDatabase();

        String uqry="delete  from matrixtab";
        Log.d("Query",uqry);

        db.execSQL(uqry);
        return true;
    }

    public String getMatrix()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from matrixtab where id=1", null);
        res.moveToFirst();
        // Index 2 is jstring, following the column order in the create statement. With no row
        // whose id is 1 the cursor is empty, and reading it throws.
        String result=res.getString(2);
        res.close();
        return result;
    }
}
