/*
 * Caches relationship-to-customer options (a serial number and a description) in the
 * consumer_relationship table of the database returned by DBHelper.getLeadsDB. Each method opens
 * the database in try-with-resources, so the handle is closed on return. An IllegalStateException
 * is swallowed, so callers then see an empty list, a zero count or an unchanged table.
 * insertAllRelations, countRelationS and removeAllRelations support filling, checking and clearing
 * the cached list.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.RelationWithCustomer;

import java.util.ArrayList;
import java.util.List;

public class ConsumerDetailDbHelper {
    /**
     * Supplies a new database handle to each method through getLeadsDB.
     */
    private DBHelper helper;

    public ConsumerDetailDbHelper(Context context){
        helper = DBHelper.getInstance(context);
    }

    /**
     * Writes each relation separately with no transaction, so rows written before a failure stay;
     * an empty list writes nothing.
     */
    public void insertAllRelations(List<RelationWithCustomer> relationWithCustomer){
        for(RelationWithCustomer relationWithCustomer1 : relationWithCustomer){
            insertRelationWithCustomer(relationWithCustomer1);
        }
    }

    public void insertRelationWithCustomer(RelationWithCustomer relationWithCustomer){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("SRNO", relationWithCustomer.getSr_no());
            // The description column name comes from SIRGenContract, while getRelations reads the
            // literal "DESCRIPTION", so that constant must name the same column for descriptions
            // to be read back.
            values.put(SIRGenContract.LoadListEntry.COLUMN_DESCRIPTION, relationWithCustomer.getDescription());

            // Insert the new row
            dbHelper.insert("consumer_relationship", null, values);
        }catch (IllegalStateException e){
        }
    }

    public List<RelationWithCustomer> getRelations(){
        List<RelationWithCustomer> relationWithCustomers = new ArrayList<>();
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // No ordering is given, so rows come back in whatever order SQLite returns them.
            Cursor c = dbHelper.query("consumer_relationship", null, null, null, null, null, null);
            while (c.moveToNext()){
                RelationWithCustomer relationWithCustomer = new RelationWithCustomer(
                        c.getString(c.getColumnIndex("SRNO")),
                        c.getString(c.getColumnIndex("DESCRIPTION")));
                relationWithCustomers.add(relationWithCustomer);
            }
            c.close();
        }catch (IllegalStateException e){
        }
        // Any rows read before an IllegalStateException are still returned.
        return relationWithCustomers;
    }


    public int countRelationS(){
        int count = 0;
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // The COUNT(*) query returns a single row, so count takes that one value, and an empty
            // table gives 0.
            Cursor c = dbHelper.rawQuery("SELECT COUNT(*) FROM consumer_relationship",null);
            while (c.moveToNext()){
                count = c.getInt(0);
            }
            c.close();
        }catch (IllegalStateException e){
        }

        return count;
    }

    public void removeAllRelations(){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // With no where clause, every relation row is removed.
            dbHelper.delete("consumer_relationship",null, null);
        }catch (IllegalStateException e){
        }
    }

}
