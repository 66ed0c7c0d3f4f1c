/*
 * Keeps captured face templates in a local SQLite table named person and mirrors its rows in the
 * static personList, which CameraActivity reads directly for local matching. Each write method
 * changes the table and the list together, and loadPerson rebuilds the list from the table.
 * CameraActivity calls deleteOldData with today's date and then loadPerson, leaving only today's
 * rows in both.
 */
package com.peltavel.easegis.face_liveness;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBManager extends SQLiteOpenHelper {
    /**
     * Static, so it is shared by every DBManager instance and outlives the activity; loadPerson
     * clears and refills it.
     */
    public static ArrayList<Person> personList = new ArrayList<>();

    public DBManager(Context context) {
        super(context, "mydb_liveness", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table person (name text, face blob, templates blob,payrollNo text,captureDate text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all cached rows and recreates the table.
        db.execSQL("DROP TABLE IF EXISTS person");
        onCreate(db);
    }

    public void insertPerson(String name, Bitmap face, byte[] templates,String payrollNo) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The face is stored as PNG, and captureDate is today's date in dd/MM/yyyy, the format
        // CameraActivity compares against.
        face.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] image = stream.toByteArray();

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("face", image);
        contentValues.put("templates", templates);
        contentValues.put("payrollNo", payrollNo);
        SimpleDateFormat date_format = new SimpleDateFormat("dd/MM/yyyy");
        contentValues.put("captureDate", date_format.format(new Date()));
        db.insert("person", null, contentValues);
        personList.add(new Person(name, face, templates,payrollNo,date_format.format(new Date())));
    }

    public Integer deleteOldData(String currentDate) {
        // Stepping i back after a removal keeps the element that shifted into index i from being
        // skipped; for example, dates [old, old, today] remove index 0 twice and keep today.
        for (int i =0 ;i<personList.size();i++){
            if (!personList.get(i).captureDate.equals(currentDate)){
                personList.remove(i);
                i--;
            }

        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many table rows had a different captureDate.
        return db.delete("person", "captureDate != ? ", new String[] {currentDate});
    }

    public Integer clearDB() {
        personList.clear();
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from  person");
        return 0;
    }

    /**
     * Rebuilds personList from every row, decoding each face blob back into a Bitmap.
     */
    public void loadPerson() {
        personList.clear();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from person", null);

        res.moveToFirst();

        while (!res.isAfterLast()) {
            String name = res.getString(res.getColumnIndex("name"));
            byte[] image = res.getBlob(res.getColumnIndex("face"));
            byte[] templates = res.getBlob(res.getColumnIndex("templates"));
            Bitmap face = BitmapFactory.decodeByteArray(image, 0, image.length);

            String payrollNoFetch = res.getString(res.getColumnIndex("payrollNo"));
            String captureDateFetch = res.getString(res.getColumnIndex("captureDate"));
            Person person = new Person(name, face, templates,payrollNoFetch,captureDateFetch);
            personList.add(person);
            res.moveToNext();
        }
        res.close();
    }
}
