/*
 * Caches AO designation entries (serial number, code and description) in the ao_designation table
 * of the database returned by DBHelper.getLeadsDB. Each method opens that database in
 * try-with-resources, so the handle is closed when the method returns. An IllegalStateException is
 * swallowed, so callers then get an empty list, a zero count or an unchanged table. Bulk insert,
 * count and remove-all let a caller check whether the cache is filled, clear it and reload it.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.AODesignation;

import java.util.ArrayList;
import java.util.List;

public class InspectionTeamDbHelper {
    /**
     * Hands out a new database handle to each method through getLeadsDB.
     */
    private DBHelper helper;

    public InspectionTeamDbHelper(Context context){
        helper = DBHelper.getInstance(context);
    }

    /**
     * Inserts the designations one by one with no transaction, so earlier rows remain if a later
     * one fails; an empty list does nothing.
     */
    public void insertAllAODesignation(List<AODesignation> inspectionType){
        for(AODesignation inspectionType1 : inspectionType){
            insertAODesignation(inspectionType1);
        }
    }

    public void insertAODesignation(AODesignation inspectionType){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("SRNO", inspectionType.getSr_no());
            values.put("CODE", inspectionType.getCode());
            values.put("DESCRIPTION", inspectionType.getDescription());

            // Insert the new row
            dbHelper.insert("ao_designation", null, values);
        }catch (IllegalStateException e){
        }
    }


    public List<AODesignation> getAODesignation(){
        List<AODesignation> aoDesignations = new ArrayList<>();
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // All designations are read with no ordering; SRNO and CODE come back as strings.
            Cursor c = dbHelper.query("ao_designation", null, null, null, null, null, null);
            while (c.moveToNext()){
                AODesignation aoDesignation = new AODesignation(
                        c.getString(c.getColumnIndex("SRNO")),
                        c.getString(c.getColumnIndex("CODE")),
                        c.getString(c.getColumnIndex("DESCRIPTION")));
                aoDesignations.add(aoDesignation);
            }
            c.close();

        }catch (IllegalStateException e){
        }
        // Rows read before an IllegalStateException are still returned.
        return aoDesignations;
    }


    public int countAODesignation(){
        int count = 0;
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // COUNT(*) yields exactly one row, so the loop sets count once, and an empty table
            // gives 0.
            Cursor c = dbHelper.rawQuery("SELECT COUNT(*) FROM ao_designation",null);
            while (c.moveToNext()){
                count = c.getInt(0);
            }
            c.close();
        }catch (IllegalStateException e){
        }

        return count;
    }

    public void removeAllAODesignation(){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Passing null as the where clause removes all designation rows.
            dbHelper.delete("ao_designation",null, null);
        }catch (IllegalStateException e){
        }
    }

}
