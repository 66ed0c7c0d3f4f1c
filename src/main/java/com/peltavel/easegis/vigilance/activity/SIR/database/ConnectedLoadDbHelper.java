/*
 * Caches connected-load entries (a serial number and a description) in the Connected_Loadlist
 * table of the database returned by DBHelper.getLeadsDB. Each method opens that database in a
 * try-with-resources block, so the handle is closed before the method returns. An
 * IllegalStateException is dropped silently, which leaves the default result: an empty list, a
 * zero count or no change. The bulk insert, count and remove-all methods let a caller check, clear
 * and refill the cached list.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConnectedLoad;

import java.util.ArrayList;
import java.util.List;

public class ConnectedLoadDbHelper {
    /**
     * Source of database handles; each method asks it for a new handle through getLeadsDB rather
     * than keeping one open.
     */
    private DBHelper helper;

    public ConnectedLoadDbHelper(Context context){
        helper = DBHelper.getInstance(context);
    }

    /**
     * Inserts the rows one at a time with no surrounding transaction, so rows already written stay
     * if a later one fails; an empty list writes nothing.
     */
    public void insertAllConnectedLoad(List<ConnectedLoad> connectedL){
        for(ConnectedLoad connectedLoad : connectedL){
            insertConnectedLoad(connectedLoad);
        }
    }

    public void insertConnectedLoad(ConnectedLoad connectedLoad){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            // SR_NO is stored as an integer, which matches the getInt read in getConnecedLoad.
            values.put("SR_NO", Integer.valueOf(connectedLoad.getSrno()));
            values.put("DESCRIPTION", connectedLoad.getDescription());

            // Insert the new row
            dbHelper.insert("Connected_Loadlist", null, values);
        }catch (IllegalStateException e){
        }

    }


    public List<ConnectedLoad> getConnecedLoad(){
        List<ConnectedLoad> connected = new ArrayList<>();
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // Orders rows by description, so descriptions such as "Pump", "AC" and "Fan" come back
            // as "AC", "Fan", "Pump".
            Cursor c = dbHelper.query("Connected_Loadlist", null, null, null, null, null, "DESCRIPTION ASC ");
            while (c.moveToNext()){
                ConnectedLoad connectedLoad = new ConnectedLoad(
                        c.getInt(c.getColumnIndex("SR_NO")),
                        c.getString(c.getColumnIndex("DESCRIPTION")));
                connected.add(connectedLoad);
            }
            c.close();

        }catch (IllegalStateException e){
        }
        // After an IllegalStateException, any rows read before it are still returned.
        return connected;
    }

    public int countConnectedLoad(){
        int count = 0;
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // COUNT(*) always yields exactly one row, so the loop runs once and an empty table
            // gives 0.
            Cursor c = dbHelper.rawQuery("SELECT COUNT(*) FROM Connected_Loadlist",null);
            while (c.moveToNext()){
                count = c.getInt(0);
            }
            c.close();
        }catch (IllegalStateException e){
        }

        return count;
    }

    public void removeAllConnectedLoad(){
        try (SQLiteDatabase dbHelper = helper.getLeadsDB()){
            // A null where clause deletes every row in the table.
            dbHelper.delete("Connected_Loadlist",null, null);
        }catch (IllegalStateException e){
        }
    }

}
