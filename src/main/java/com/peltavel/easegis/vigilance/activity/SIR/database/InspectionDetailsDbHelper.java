/*
 * Manages two cached lookup tables in the database returned by DBHelper.getLeadsDB: findings_type
 * (serial, description, sub-description and a STATE text flag) and pmactivity_type (an ID and a
 * description). Insert, list, count and remove-all methods exist for each table, and two lookups
 * map a PM activity ID to its description and back. New finding rows start with STATE "false", and
 * update and updateFindings later rewrite that flag by serial number through getWritableDatabase
 * or getReadableDatabase. Most methods swallow IllegalStateException and return an empty or
 * default value.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.FindingsType;
import com.peltavel.easegis.vigilance.activity.SIR.model.getPMActivity;

import java.util.ArrayList;
import java.util.List;

public class InspectionDetailsDbHelper {
    /**
     * Provides database handles; most methods use getLeadsDB, while update and updateFindings use
     * the readable or writable database instead.
     */
    private DBHelper helper;

    public InspectionDetailsDbHelper(Context context){
        helper = DBHelper.getInstance(context);
    }

    /**
     * Inserts each finding separately with no transaction; an empty list inserts nothing.
     */
    public void insertAllInspectionDetail(List<FindingsType> inspectionTypes){
        for(FindingsType inspectionType : inspectionTypes){
            insertFindingsType(inspectionType);
        }
    }

    public void insertFindingsType(FindingsType inspectionType){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("SR_NO", inspectionType.getSr_no());
            values.put("DESCRIPTION", inspectionType.getDescription());
            values.put("SUBDESCRIPTION", inspectionType.getSubdescription());
            // Each new finding starts unselected as the text "false"; update and updateFindings
            // change this flag later.
            values.put("STATE", "false");

            // Insert the new row
            dbHelper.insert("findings_type", null, values);
        }catch (IllegalStateException e){
        }

    }

    public List<FindingsType> getFindingsTypes(){
        List<FindingsType> findingsTypes = new ArrayList<>();
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Rows are read without ordering; STATE comes back as the stored text, such as
            // "false".
            Cursor c = dbHelper.query("findings_type", null, null, null, null, null, null);
            while (c.moveToNext()){
                FindingsType findingsType = new FindingsType(
                        c.getString(c.getColumnIndex("SR_NO")),
                        c.getString(c.getColumnIndex("DESCRIPTION")),
                        c.getString(c.getColumnIndex("SUBDESCRIPTION")),
                        c.getString(c.getColumnIndex("STATE")));
                findingsTypes.add(findingsType);
            }
            c.close();

        }catch (IllegalStateException e){
        }
        return findingsTypes;
    }

    /**
     * Looks up a description by ID; if several rows match, the last one read wins, and if none
     * match, "" is returned.
     */
    public String getPmActivityDescrip(String pm_id){
        String pmActivit = "";

        // The handle is taken outside the try block, so an IllegalStateException thrown by
        // getLeadsDB itself is not caught here.
        SQLiteDatabase dbHelper = helper.getLeadsDB();
        try {
            Cursor c = dbHelper.query("pmactivity_type", null, "ID = ?", new String[]{pm_id}, null, null, null);
            while (c.moveToNext()) {

                pmActivit = c.getString(c.getColumnIndex("DESCRIPTION"));

            }
            c.close();
        }catch(IllegalStateException e){

        }


        return pmActivit;
    }

    /**
     * Reverse of getPmActivityDescrip: it maps a description to its ID, for example a row (ID "3",
     * DESCRIPTION "Meter check") gives "3" for "Meter check", and an unknown description gives "".
     */
    public String getPmActivityID(String pm_desc){
        String pmActivit = "";

        SQLiteDatabase dbHelper = helper.getLeadsDB();
        try {
            Cursor c = dbHelper.query("pmactivity_type", null, "DESCRIPTION = ?", new String[]{pm_desc}, null, null, null);
            while (c.moveToNext()) {

                pmActivit = c.getString(c.getColumnIndex("ID"));

            }
            c.close();
        }catch(IllegalStateException e){

        }


        return pmActivit;
    }

    public int countFindingsType(){
        int count = 0;
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()) {
            // COUNT(*) returns one row, so count is that value, or 0 for an empty table.
            Cursor c = dbHelper.rawQuery("SELECT COUNT(*) FROM findings_type", null);
            while (c.moveToNext()) {
                count = c.getInt(0);
            }
            c.close();
        } catch (IllegalStateException e) {
        }

        return count;
    }

    public void removeAllFindingsType(){

            try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
                // A null where clause clears all finding rows.
                dbHelper.delete("findings_type",null, null);
            }catch (IllegalStateException e){
            }
        }

    /**
     * Inserts each activity in turn; each insert opens and closes its own handle.
     */
    public void insertAllPMActivity(List<getPMActivity> pmActivities){
        for(getPMActivity pmActivity : pmActivities){
            insertPMActivity(pmActivity);
        }
    }

    public void insertPMActivity(getPMActivity pmActivity){

        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("ID", pmActivity.getID());
            values.put("DESCRIPTION", pmActivity.getDescription());
            // Insert the new row
            dbHelper.insert("pmactivity_type", null, values);

        }catch (Exception e){
        }
    }


        public List<getPMActivity> getAllPmActivity(){
        List<getPMActivity> pm_activitylist = new ArrayList<>();
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
        // All PM activities are read with no filter and no ordering.
        Cursor c = dbHelper.query("pmactivity_type", null, null, null, null, null, null);
        while (c.moveToNext()){
            getPMActivity pmActivity_list = new getPMActivity(
                    c.getString(c.getColumnIndex("ID")),
                    c.getString(c.getColumnIndex("DESCRIPTION")));
            pm_activitylist.add(pmActivity_list);
        }
        c.close();
    }catch (IllegalStateException e){
}
        // Rows read before an IllegalStateException are still returned.
        return pm_activitylist;
}




    public int countPMActivityType(){
        int count = 0;
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()) {
            // The single COUNT(*) row gives the count; an empty table gives 0.
            Cursor c = dbHelper.rawQuery("SELECT COUNT(*) FROM pmactivity_type", null);
            while (c.moveToNext()) {
                count = c.getInt(0);
            }
            c.close();
        } catch (IllegalStateException e) {
        }

        return count;
    }

    public void removeAllPMActivity(){

        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Deletes every pmactivity_type row.
            dbHelper.delete("pmactivity_type",null, null);
        }catch (IllegalStateException e){
        }
    }


    /**
     * Sets STATE on every findings_type row whose SR_NO equals sno, using bound arguments in the
     * order {state, sno}. It returns true even when no row matches, and exceptions propagate to
     * the caller.
     */
    public boolean update(String state, String sno, String radio_check){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SR_NO", sno);
        cv.put("STATE", state);
        cv.put("RADIO_CHECKED", radio_check);
        db.execSQL
                ("UPDATE findings_type SET STATE =? WHERE SR_NO =?",
                        new String[] {state,sno});
        return true;
        }

    public boolean updateFindings(String state, String sno){
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SR_NO", sno);
        cv.put("STATE", state);

        // Writes STATE and rewrites SR_NO with its own value for matching rows; the returned true
        // does not reflect how many rows changed.
        db.update("findings_type", cv, "SR_NO=?", new String[] {sno});

        return true;
    }

}
