/*
 * Stores complaint work and lookup lists in one on-device SQLite file through the nested
 * ComplaintsDB helper, which defines every table and column name. A complaint row is added by
 * insert_Data_Complaint_table, then moves through view, attend, consolidate and update flags, and
 * is purged by delete_Data_Complaint_table once its update flag is '1'. Completion details go to a
 * separate updated-complaints table: rows are inserted with update_status_flag '0', read while
 * still '0', set to '1' by update_Update_Status_flag and then removed by
 * delete_Row_From_Update_Complaint_table. The master tables (substations, clusters, cable sizes,
 * ratings, pillars and others) each follow the same cycle of batch insert in a transaction, sorted
 * read with an optional placeholder entry first, and delete by code. Database methods fetch a
 * handle from the helper, do their work and close it before returning. Most of them catch
 * exceptions, log them, and return an empty or partial list, null, false or nothing.
 */
package com.peltavel.easegis.oms.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.Cluster;
import com.peltavel.easegis.oms.model.Complaints;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.CutoutRating;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Rating;
import com.peltavel.easegis.oms.model.Reason;
import com.peltavel.easegis.oms.model.Region;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.ServiceStatus;
import com.peltavel.easegis.oms.model.Substation;
import com.peltavel.easegis.oms.model.SupplyDisconnected_From;
import com.peltavel.easegis.oms.model.UpdatedComplaints;
import com.peltavel.easegis.oms.model.Wire_Type;

import java.io.File;
import java.util.ArrayList;

/**
 * Callers create one instance with a Context and call its methods in any order. Beyond the helper
 * and the Context it keeps no state, so every value comes straight from the database at call time.
 * The flag constants are TEXT '1' and '0', and the same strings are used as the DEFAULT value in
 * the CREATE statements.
 */
public class DBHelper {

/***************************************************************************************************************************
 * CLASS CONTAINING DATABASE CREATION INSTRUCTIONS AND FUNCTION TO INSERT, DELETE, AND UPDATE THE DATA IN DB
 */

    private static final String SET_FLAG = "1", UN_SET_FLAG = "0";

    /**
     * Owns the schema and the opening of the single database file. Every query in the outer class
     * goes through this object, and no other class can reach the tables because ComplaintsDB is
     * private.
     */
    ComplaintsDB complaintsDB;
    /**
     * Used only by getDatabaseSize to find the path of the database file. All database access goes
     * through complaintsDB instead.
     */
    Context context;

    public DBHelper(Context _context) {
        // Building the helper does not open or create the file. That happens on the first
        // getReadableDatabase or getWritableDatabase call, which runs onCreate for a new file or
        // onUpgrade when the stored version differs.
        complaintsDB = new ComplaintsDB(_context);
        context = _context;
    }

    /***************************************************************************************************************************
     * FUNCTIONS TO INSERT, DELETE, AND UPDATE THE DATA IN COMPLAINT TABLE
     */

    //INSERT DATA INTO COMPLAINT TABLE
    public void insert_Data_Complaint_table(String complaint_no, String complaint_type, String consumer_type,
                                            String complaint_time, String consumer_name, String consumer_add,
                                            String consumer_landmark, String telephone,
                                            String assigned_time, int ltp2, int tataorr, String dakc_remark,
                                            String complaint_meter_no, String substation, String co_id,
                                            String cust_type, String trouble, String attend_flag, String default_substation,
                                            String default_cluster, String no_of_calls, int consolidate_flag_server, int tab_flag_server,
                                            String zone, String username) {
        // Any failure, whether opening the database or inserting, is logged and swallowed, so
        // callers get no result to check and cannot tell an added row from a skipped one.
        try {
            // On the first open after DATABASE_VERSION changes, this call runs onUpgrade, which
            // drops and rebuilds every table before the insert happens.
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The complaint number and username together form the table's UNIQUE key with ON
            // CONFLICT IGNORE. Inserting the same pair again adds nothing and leaves the existing
            // row and its flags as they were.
            values.put(ComplaintsDB.COLUMN_COMP_NO_1, complaint_no);
            values.put(ComplaintsDB.COLUMN_USERNAME, username);
            values.put(ComplaintsDB.COLUMN_COMP_TYPE, complaint_type);
            values.put(ComplaintsDB.COLUMN_CONS_TYPE, consumer_type);
            values.put(ComplaintsDB.COLUMN_COMP_TIME, complaint_time);
            values.put(ComplaintsDB.COLUMN_CONS_NAME, consumer_name);
            values.put(ComplaintsDB.COLUMN_CONS_ADD, consumer_add);
            values.put(ComplaintsDB.COLUMN_CONS_LANDMARK, consumer_landmark);
            values.put(ComplaintsDB.COLUMN_CONS_TELE, telephone);
            values.put(ComplaintsDB.COLUMN_COMP_ASGN_TIME, assigned_time);
            // ltp2, tataorr, consolidate_flag_server and tab_flag_server go into INTEGER columns.
            // Every other value is stored in a TEXT column, including no_of_calls and attend_flag.
            values.put(ComplaintsDB.COLUMN_LTP2, ltp2);
            values.put(ComplaintsDB.COLUMN_TATA_OR_R, tataorr);
            values.put(ComplaintsDB.COLUMN_DAKC_REMARK, dakc_remark);
            values.put(ComplaintsDB.COLUMN_COMPLAINT_METER_NO, complaint_meter_no);
            values.put(ComplaintsDB.COLUMN_SUBSTATION, substation);
            values.put(ComplaintsDB.COLUMN_CO_ID, co_id);
            values.put(ComplaintsDB.COLUMN_CUST_TYPE, cust_type);
            values.put(ComplaintsDB.COLUMN_TROUBLE, trouble);
            // attend_flag has no column default, so the string passed here becomes the starting
            // value. read_Data_Complaint_table sorts on it as text, and get_all_attend_complaints
            // matches it against '1'.
            values.put(ComplaintsDB.COLUMN_ATTEND_FLAG, attend_flag);
            values.put(ComplaintsDB.COLUMN_DEFAULT_SUBSTATION, default_substation);
            values.put(ComplaintsDB.COLUMN_DEFAULT_CLUSTER, default_cluster);
            values.put(ComplaintsDB.COLUMN_NO_OF_CALLS, no_of_calls);
            // consolidate_flag_server is the first sort key in read_Data_Complaint_table, so rows
            // with higher values are listed first.
            values.put(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER, consolidate_flag_server);
            // A tab_flag_server value of 2 moves the complaint to the end of the list that
            // read_Data_Complaint_table returns. getAllComplaintsForReorganise also reports this
            // value.
            values.put(ComplaintsDB.COLUMN_TAB_FLAG_SERVER, tab_flag_server);
            // view_flag, update_flag and consolidate_flag are not put here, so a new row gets
            // their NOT NULL DEFAULT '0' values from the schema.
            values.put(ComplaintsDB.COLUMN_ZONE, zone);

            // insert row
            long id_1 = db.insert(ComplaintsDB.TABLE_COMPLAINT, null, values);
            // insert returns the new row id, or -1 when no row is added, which includes a
            // duplicate skipped by ON CONFLICT IGNORE. So the message is logged only for a real
            // insert.
            if (id_1 > 0) {
                Log.i("Complaint ", complaint_no + " INSERTED SUCCESSFULLY by user " + username);
            }
            db.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }

    //GET COMPLAINT FROM LIST OF COMPLAINTS FOR DETAILED TASK
    public Complaints getComplaint(String complaint_no){
        // Stays null when no row matches or when any step throws. The empty catch below leaves no
        // log, so callers must test the result for null.
        Complaints complaint = null;
        try {
            SQLiteDatabase db = complaintsDB.getReadableDatabase();

            // Every column read below must be in this projection. getColumnIndex returns -1 for a
            // column left out of it, and reading index -1 fails and ends in the empty catch with a
            // null result.
            String[] columns = {ComplaintsDB.COLUMN_ID_1, ComplaintsDB.COLUMN_COMP_NO_1, ComplaintsDB.COLUMN_COMP_TYPE, ComplaintsDB.COLUMN_CONS_TYPE, ComplaintsDB.COLUMN_COMP_TIME,
                    ComplaintsDB.COLUMN_CONS_NAME, ComplaintsDB.COLUMN_CONS_ADD, ComplaintsDB.COLUMN_CONS_LANDMARK, ComplaintsDB.COLUMN_CONS_TELE, ComplaintsDB.COLUMN_COMP_ASGN_TIME, ComplaintsDB.COLUMN_LTP2,
                    ComplaintsDB.COLUMN_TATA_OR_R, ComplaintsDB.COLUMN_DAKC_REMARK, ComplaintsDB.COLUMN_COMPLAINT_METER_NO, ComplaintsDB.COLUMN_SUBSTATION,
                    ComplaintsDB.COLUMN_VIEW_FLAG, ComplaintsDB.COLUMN_UPDATE_FLAG, ComplaintsDB.COLUMN_CO_ID, ComplaintsDB.COLUMN_CUST_TYPE, ComplaintsDB.COLUMN_TROUBLE,
                    ComplaintsDB.COLUMN_DEFAULT_SUBSTATION, ComplaintsDB.COLUMN_DEFAULT_CLUSTER, ComplaintsDB.COLUMN_CONSOLIDATE_FLAG, ComplaintsDB.COLUMN_ATTEND_FLAG,
                    ComplaintsDB.COLUMN_NO_OF_CALLS, ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER, ComplaintsDB.COLUMN_TAB_FLAG_SERVER, ComplaintsDB.COLUMN_ZONE};

            // The number is bound as a query argument, so its characters are never read as SQL
            // text.
            String[] args = {complaint_no};

            // Only complaint_no is filtered, not username. Rows with the same number stored under
            // different users all match.
            Cursor cursor = db.query(ComplaintsDB.TABLE_COMPLAINT, columns, ComplaintsDB.COLUMN_COMP_NO_1 + "= ?", args, null, null, null);

            // the last matching row is kept
            cursor.moveToFirst();
            // Each pass overwrites complaint, so with several matches the last row in cursor order
            // wins. For example, rows for users A then B give B's row. With no matches,
            // moveToFirst leaves the cursor after the last row and the loop does not run.
            while (!cursor.isAfterLast()) {
                // The 27 arguments follow the Complaints constructor order, not the column order.
                // The flags come after substation and zone comes last. The same sequence appears
                // twice more in read_Data_Complaint_table, and a change to the constructor must be
                // repeated in all three places.
                complaint = new Complaints(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_TIME)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_NAME)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_ADD)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_LANDMARK)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_TELE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_ASGN_TIME)),
                        cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_LTP2)),
                        cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TATA_OR_R)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DAKC_REMARK)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMPLAINT_METER_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_VIEW_FLAG)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_UPDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CO_ID)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CUST_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_TROUBLE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_ATTEND_FLAG)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DEFAULT_SUBSTATION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DEFAULT_CLUSTER)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_NO_OF_CALLS)),
                        cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER)),
                        cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TAB_FLAG_SERVER)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_ZONE)));
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
        }catch (Exception e){

        }
        return complaint;
    }

    //READ DATA FROM COMPLAINT TABLE TO SHOW LIST OF COMPLAINTS AND SORT THE COMPLAINTS
    public ArrayList<Complaints> read_Data_Complaint_table(String username) {

        //GET ALL THE COMPLAINTS NOT SAVED AS COMPLETED
        ArrayList<Complaints> notCompletedList = new ArrayList<>();

        //GET ALL THE COMPLAINTS WITH TAGINT CODE 2
        ArrayList<Complaints> tagintlist = new ArrayList<>();

        // Any exception makes this method return null rather than the rows read so far, unlike
        // most readers in this class, which return partial lists.
        try {
            SQLiteDatabase db = complaintsDB.getReadableDatabase();

            // get all Complaints
            String[] columns = {ComplaintsDB.COLUMN_ID_1, ComplaintsDB.COLUMN_COMP_NO_1, ComplaintsDB.COLUMN_COMP_TYPE, ComplaintsDB.COLUMN_CONS_TYPE, ComplaintsDB.COLUMN_COMP_TIME,
                    ComplaintsDB.COLUMN_CONS_NAME, ComplaintsDB.COLUMN_CONS_ADD, ComplaintsDB.COLUMN_CONS_LANDMARK, ComplaintsDB.COLUMN_CONS_TELE, ComplaintsDB.COLUMN_COMP_ASGN_TIME, ComplaintsDB.COLUMN_LTP2,
                    ComplaintsDB.COLUMN_TATA_OR_R, ComplaintsDB.COLUMN_DAKC_REMARK, ComplaintsDB.COLUMN_COMPLAINT_METER_NO, ComplaintsDB.COLUMN_SUBSTATION,
                    ComplaintsDB.COLUMN_VIEW_FLAG, ComplaintsDB.COLUMN_UPDATE_FLAG, ComplaintsDB.COLUMN_CO_ID, ComplaintsDB.COLUMN_CUST_TYPE, ComplaintsDB.COLUMN_TROUBLE,
                    ComplaintsDB.COLUMN_DEFAULT_SUBSTATION, ComplaintsDB.COLUMN_DEFAULT_CLUSTER, ComplaintsDB.COLUMN_CONSOLIDATE_FLAG, ComplaintsDB.COLUMN_ATTEND_FLAG,
                    ComplaintsDB.COLUMN_NO_OF_CALLS, ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER, ComplaintsDB.COLUMN_TAB_FLAG_SERVER, ComplaintsDB.COLUMN_ZONE};


            // The order must match the placeholders: update_flag '0' (not yet marked done) first,
            // then the username.
            String selectArgs[] = {UN_SET_FLAG, username};

            //GET ALL THE NOT COMPLETED COMPLAINTS
            Cursor cursor = db.query(ComplaintsDB.TABLE_COMPLAINT, columns, ComplaintsDB.COLUMN_UPDATE_FLAG + "= ? AND " + ComplaintsDB.COLUMN_USERNAME + "= ?", selectArgs, null, null, ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER + " DESC " + " , " + ComplaintsDB.COLUMN_ATTEND_FLAG + " DESC " + " , " + ComplaintsDB.COLUMN_VIEW_FLAG);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // The query sorts by consolidate_flag_server descending, then attend_flag
                // descending compared as text, then view_flag ascending. Within a tie, unviewed
                // '0' rows therefore come before viewed '1' rows.
                do {
                    // Rows whose INTEGER tab_flag_server is 2 are held back in tagintlist. All
                    // other rows go straight to notCompletedList, keeping the query's sort order.
                    if(cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TAB_FLAG_SERVER)) == (2) ){
                        Complaints complaint = new Complaints(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_TYPE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_TYPE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_TIME)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_NAME)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_ADD)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_LANDMARK)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_TELE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_ASGN_TIME)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_LTP2)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TATA_OR_R)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DAKC_REMARK)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMPLAINT_METER_NO)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_VIEW_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_UPDATE_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CO_ID)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CUST_TYPE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_TROUBLE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_ATTEND_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DEFAULT_SUBSTATION)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DEFAULT_CLUSTER)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_NO_OF_CALLS)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TAB_FLAG_SERVER)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_ZONE)));
                        // Rows with the tab flag set to 2 keep their relative sort order inside
                        // this side list.
                        tagintlist.add(complaint);
                    }else{
                        Complaints complaint = new Complaints(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_TYPE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_TYPE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_TIME)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_NAME)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_ADD)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_LANDMARK)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONS_TELE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_ASGN_TIME)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_LTP2)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TATA_OR_R)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DAKC_REMARK)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMPLAINT_METER_NO)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_VIEW_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_UPDATE_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CO_ID)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CUST_TYPE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_TROUBLE)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_ATTEND_FLAG)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DEFAULT_SUBSTATION)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_DEFAULT_CLUSTER)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_NO_OF_CALLS)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG_SERVER)),
                                cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_TAB_FLAG_SERVER)),
                                cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_ZONE)));
                        // Rows with any other tab flag, including NULL, which getInt reads as 0,
                        // make up the front of the result.
                        notCompletedList.add(complaint);
                    }
                } while
                (cursor.moveToNext());

            }
            // The cursor and the handle are closed before the two lists are merged, so the merge
            // works only on objects already in memory.
            cursor.close();
            db.close();

            //ADD ALL THE TAGINT CODE 2 COMPLAINTS AT THE END OF THE LIST
            if(tagintlist.size() > 0) {
                // For example, rows R1 (tab 0), R2 (tab 2) and R3 (tab 1) arrive in that order and
                // end up as R1, R3, R2.
                notCompletedList.addAll(tagintlist);
            }

        } catch (Exception e) {
            Log.e("Exception Reading Complaint for ListView", e.toString());
            // A null result signals a failed read. An empty list means the user simply has no
            // pending complaints.
            return null;
        }
        return notCompletedList;
    }

    //CHANGE THE VIEW FLAG IN COMPLAINT TABLE
    public void update_View_Flag_Complaint_table(String complaint_no, String username) {
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Sets view_flag to '1'. Because view_flag is the last sort key, this moves the row
            // behind unviewed rows of the same rank in read_Data_Complaint_table. Calling it again
            // changes nothing further.
            values.put(ComplaintsDB.COLUMN_VIEW_FLAG, SET_FLAG);
            // row to update
            String selection = ComplaintsDB.COLUMN_COMP_NO_1 + " = ?" + " AND " + ComplaintsDB.COLUMN_USERNAME + "= ?";
            // Both values are bound, and the UNIQUE (complaint_no, username) key means at most one
            // row is updated. A wrong pair updates zero rows without an error.
            String[] selectionArgs = {complaint_no, username};

            db.update(ComplaintsDB.TABLE_COMPLAINT, values, selection, selectionArgs);
            Log.i("UPDATED ", "VIEW FLAG IN complaint table" + complaint_no + " SUCCESSFULLY by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }

    //MARK THE TASK ATTENDED AND STORE THE GIVEN DATE AS ASSIGNED TIME
    public void update_Attend_flag_Complaint_table(String complaint_no, String username, String _flag, String date) {
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Unlike the view and update flags, the caller chooses this value.
            // get_all_attend_complaints counts only rows holding exactly '1', and
            // read_Data_Complaint_table sorts descending on it as text.
            values.put(ComplaintsDB.COLUMN_ATTEND_FLAG, _flag);
            // Overwrites the assigned time stored at insert with the given date, so the original
            // value is lost.
            values.put(ComplaintsDB.COLUMN_COMP_ASGN_TIME, date);

            // row to update
            String selection = ComplaintsDB.COLUMN_COMP_NO_1 + " = ?" + " AND " + ComplaintsDB.COLUMN_USERNAME + "= ?";
            String[] selectionArgs = {complaint_no, username};

            // update returns the number of changed rows, which is 0 if the pair is absent. That
            // count is not checked here.
            db.update(ComplaintsDB.TABLE_COMPLAINT, values, selection, selectionArgs);
            Log.i("UPDATED ", "ON COMPLAINT_FLAG IN complaint table" + complaint_no + " SUCCESSFULLY by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("Attend_flag", e.toString());
        }
    }

    //UPDATE THE CONSOLIDATE FLAG
    public void update_Consolidate_flag_Complaint_table(String complaint_no, String username, String _flag) {
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Only a value of exactly '1' makes the row appear in get_Consolidate_Complaints,
            // because that query compares the TEXT column with SET_FLAG.
            values.put(ComplaintsDB.COLUMN_CONSOLIDATE_FLAG, _flag);
            // row to update
            String selection = ComplaintsDB.COLUMN_COMP_NO_1 + " = ?" + " AND " + ComplaintsDB.COLUMN_USERNAME + "= ?";
            String[] selectionArgs = {complaint_no, username};

            db.update(ComplaintsDB.TABLE_COMPLAINT, values, selection, selectionArgs);
            Log.i("UPDATED ", "COLUMN_CONSOLIDATE_FLAG IN complaint table" + complaint_no + " SUCCESSFULLY by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("COLUMN_CONSOLIDATE_FLAG", e.toString());
        }
    }

    //MARKING THE TASK DONE
    public void update_Update_Flag_Complaint_table(String complaint_no, String username) {
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Setting update_flag to '1' drops the row from read_Data_Complaint_table and
            // get_all_attend_complaints. It also makes the row eligible for removal by
            // delete_Data_Complaint_table.
            values.put(ComplaintsDB.COLUMN_UPDATE_FLAG, SET_FLAG);
            // row to update
            String selection = ComplaintsDB.COLUMN_COMP_NO_1 + " = ?" + " AND " + ComplaintsDB.COLUMN_USERNAME + "= ?";
            String[] selectionArgs = {complaint_no, username};

            db.update(ComplaintsDB.TABLE_COMPLAINT, values, selection, selectionArgs);
            Log.i("UPDATED ", "UPDATE FLAG IN complaint table" + complaint_no + " SUCCESSFULLY by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("UPDATE FLAG", e.toString());
        }
    }

    //MARKING THE TAGINT CODE
    public void update_TAB_flag_Complaint_table(String complaint_no, String username, int _flag) {
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Stored as INTEGER. A value of 2 sends the complaint to the end of
            // read_Data_Complaint_table's list, and getAllComplaintsForReorganise puts the value
            // in the third $-separated field.
            values.put(ComplaintsDB.COLUMN_TAB_FLAG_SERVER, _flag);

            // row to update
            String selection = ComplaintsDB.COLUMN_COMP_NO_1 + " = ?" + " AND " + ComplaintsDB.COLUMN_USERNAME + "= ?";
            String[] selectionArgs = {complaint_no, username};

            db.update(ComplaintsDB.TABLE_COMPLAINT, values, selection, selectionArgs);
            Log.i("UPDATED ", "TAB_FLAG IN complaint table " + complaint_no + " SUCCESSFULLY by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("TAB_flag", e.toString());
        }
    }

    //DELETE ALL THE COMPLAINTS OF THE USER WITH UPDATE FLAG 1
    public void delete_Data_Complaint_table(String username) {
        // Removes only this user's rows whose update_flag is '1'. Rows still at '0' and rows of
        // other users remain.
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            // delete rows in table based on flag
            int i = db.delete(ComplaintsDB.TABLE_COMPLAINT, ComplaintsDB.COLUMN_UPDATE_FLAG + " = ? AND " + ComplaintsDB.COLUMN_USERNAME + "= ?", new String[]{"1", username});

            // The tag is the number of deleted rows, which is 0 when nothing had been marked done.
            Log.i(i + " ", " row deleted from Complaint table by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    //DELETE A SPECIFIC COMPLAINT OF THE USER
    public void delete_attach_Complaint_table(String username, String Complaint_no) {
        // Deletes the row whatever its flags are. The UNIQUE (complaint_no, username) key limits
        // this to at most one row.
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            // delete rows in table based on complaint number
            int i = db.delete(ComplaintsDB.TABLE_COMPLAINT, ComplaintsDB.COLUMN_COMP_NO_1 + " = ? AND " + ComplaintsDB.COLUMN_USERNAME + "= ?", new String[]{Complaint_no, username });
            Log.i(i + " ", " row deleted from Complaint table by user " + username);
            db.close();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    //GET ALL THE COMPLAINTS MARKED FOR CONSOLIDATION
    public ArrayList<String> get_Consolidate_Complaints(String username) {
        // This method has no try block, so a failure to open or query reaches the caller as an
        // exception instead of an empty list.
        ArrayList<String> complaintNoList = new ArrayList<>();
        // The order matches the placeholders: consolidate_flag '1' first, then the username.
        String selectArgs[] = {SET_FLAG,username};

        SQLiteDatabase db = complaintsDB.getWritableDatabase();

        String[] columns = {ComplaintsDB.COLUMN_COMP_NO_1};

        //GET ALL THE COMPLAINTS WITH CONSOLIDATE FLAG SET
        Cursor cursor = db.query(ComplaintsDB.TABLE_COMPLAINT, columns, ComplaintsDB.COLUMN_CONSOLIDATE_FLAG + "= ? AND "+ ComplaintsDB.COLUMN_USERNAME + "= ?", selectArgs,  null,null,null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        while (!cursor.isAfterLast()) {
            complaintNoList.add(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        // Returns bare complaint numbers in cursor order, with no quoting or joining.
        return complaintNoList;
    }

    //DELETE THE CONSOLIDATED COMPLAINTS; Complaint_no IS A COMMA SEPARATED LIST OF QUOTED NUMBERS
    public void delete_Consolidate_Complaints_Complaint_table(String Complaint_no, String username) {
        // Expects text such as 'A1','B2', splits it into single numbers and deletes those numbers
        // for the user. Each value is bound as a parameter rather than placed in the SQL text.
        try {
            // Empty or whitespace-only input gives zero items. The statement then becomes IN (),
            // which SQLite accepts and which matches no rows.
            String[] items = Complaint_no.trim().isEmpty() ? new String[0] : Complaint_no.split(",");
            // One slot per item plus one extra for the username that closes the WHERE clause.
            Object[] bindArgs = new Object[items.length + 1];
            StringBuilder placeholders = new StringBuilder();
            // Trace: "'A1', 'B''2'" splits into "'A1'" and " 'B''2'", which unquote to A1 and B'2.
            // The placeholders become "?,?" and bindArgs becomes [A1, B'2, username].
            for (int i = 0; i < items.length; i++) {
                bindArgs[i] = unquoteListItem(items[i]);
                // The first item gets "?" and later items ",?", so the list never starts or ends
                // with a comma.
                placeholders.append(i > 0 ? ",?" : "?");
            }
            // The username always takes the last slot, matching the final ? after the IN list.
            bindArgs[items.length] = username;

            SQLiteDatabase db = complaintsDB.getWritableDatabase();
            String delelte = "DELETE FROM "+ComplaintsDB.TABLE_COMPLAINT +" WHERE " +ComplaintsDB.COLUMN_COMP_NO_1 + " IN (" + placeholders + ")" +" AND "+ ComplaintsDB.COLUMN_USERNAME + " = ?";
            // execSQL binds bindArgs in order. The count of ? marks always equals bindArgs.length
            // (items + 1) because both are built in the same loop.
            db.execSQL(delelte, bindArgs);

            db.close();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    //STRIP THE SURROUNDING QUOTES FROM ONE ENTRY OF A QUOTED LIST
    private static String unquoteListItem(String item) {
        // Trimming first means spaces around the commas in the list do not matter.
        String value = item.trim();
        // Only a value that is at least two characters long and both starts and ends with a single
        // quote is unwrapped. A bare A1, or a lone quote, passes through with only trimming.
        if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            // Doubled quotes inside are collapsed to one, undoing SQL-style escaping. For example,
            // 'X''Y' becomes X'Y, and '' becomes an empty string.
            value = value.substring(1, value.length() - 1).replace("''", "'");
        }
        return value;
    }

    //GET THE NUMBER OF ATTENDED AND NOT COMPLETED COMPLAINTS OF THE USER
    public int get_all_attend_complaints(String username){
        // Counts this user's rows that have attend_flag '1' and update_flag '0', that is, attended
        // but not yet marked done.
        try {
            ArrayList<String> complaintNoList = new ArrayList<>();
            // The order matches the three placeholders: attend flag, then username, then update
            // flag.
            String selectArgs[] = {SET_FLAG,username,UN_SET_FLAG };

            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            String[] columns = {ComplaintsDB.COLUMN_COMP_NO_1};

            //GET ALL THE ATTENDED AND NOT COMPLETED COMPLAINTS
            Cursor cursor = db.query(ComplaintsDB.TABLE_COMPLAINT, columns, ComplaintsDB.COLUMN_ATTEND_FLAG + "= ? AND "+ ComplaintsDB.COLUMN_USERNAME + "= ? AND " + ComplaintsDB.COLUMN_UPDATE_FLAG + "= ?", selectArgs,  null,null,null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                complaintNoList.add(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)));
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            return cursor.getCount();
        }catch (Exception e){
            return 1;
        }
    }

    /***************************************************************************************************************************
     * FUNCTIONS FOR THE UPDATED COMPLAINTS TABLE
     */

    //INSERT TO UPDATED COMPLAINT TABLE WHEN A COMPLAINT IS COMPLETED
    public void insert_Data_Updated_Complaint_Table(String complaint_no, String payroll_no, String cause_code, String status_code,
                                                    String RemarksDispatch, String SealFlag, String meter_seal_No,
                                                    String cut_out_seal_no, String fuse_Unit_seal_no, byte[] signature, int fault_type_code,
                                                    String fault_string, String restoration, String new_cause_code, String comp_update_time,
                                                    String Theft_Observed_In, String complaint_assign_time) {
        // A second insert with the same complaint number and payroll number is ignored by the
        // table's UNIQUE ... ON CONFLICT IGNORE clause, so the first completion record is the one
        // kept.
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            ContentValues values = new ContentValues();

            // update_status_flag is not set, so the new row takes its DEFAULT '0'. That makes the
            // row visible to Read_Data_Updated_Complaints until update_Update_Status_flag sets it
            // to '1'.
            values.put(ComplaintsDB.COLUMN_COMP_NO_3, complaint_no);
            // payroll_no here plays the role that username plays in the complaint table. The
            // readers and deleters of this table filter on it.
            values.put(ComplaintsDB.COLUMN_PAYROLL_NO, payroll_no);
            values.put(ComplaintsDB.COLUMN_CAUSE_CODE, cause_code);
            values.put(ComplaintsDB.COLUMN_STATUS_CODE, status_code);
            values.put(ComplaintsDB.COLUMN_REMARK_DISPATCH, RemarksDispatch);
            values.put(ComplaintsDB.COLUMN_SEAL_FLAG, SealFlag);
            values.put(ComplaintsDB.COLUMN_METER_SEAL_NO, meter_seal_No);
            values.put(ComplaintsDB.COLUMN_CUTOUT_SEAL_NO, cut_out_seal_no);
            values.put(ComplaintsDB.COLUMN_FUSE_UNIT_SEAL_NO, fuse_Unit_seal_no);
            // The signature bytes are stored as a BLOB. Read_Data_Updated_Complaints returns them
            // Base64-encoded, or as an empty string when they cannot be read.
            values.put(ComplaintsDB.COLUMN_SIGNATURE, signature);
            // fault_type_code goes into an INTEGER column. All the other values here are stored as
            // TEXT.
            values.put(ComplaintsDB.COLUMN_FAULT_TYPE_CODE, fault_type_code);
            values.put(ComplaintsDB.COLUMN_FAULT, fault_string);
            values.put(ComplaintsDB.COLUMN_RESTORATION, restoration);
            values.put(ComplaintsDB.COLUMN_NEW_CAUSE_CODE, new_cause_code);
            values.put(ComplaintsDB.COLUMN_COMP_UPDATE_TIME, comp_update_time);
            values.put(ComplaintsDB.COLUMN_THEFT_OBSERVED_IN, Theft_Observed_In);
            // The updated table has its own assign-time column, separate from the one in the
            // complaint table. It is filled from the argument, not read from the complaint row.
            values.put(ComplaintsDB.COLUMN_COMP_ASGN_TIME, complaint_assign_time);
            // insert row

            long id = db.insert(ComplaintsDB.TABLE_UPDATED_COMPLAINT, null, values);
            db.close();
            // The logged number is the row id returned by insert, not a row count. A value of -1
            // means no row was added.
            Log.i("Inserted ", " " + id + " ROWS IN updated Complaint table where complaint no is " + complaint_no + " by user " + payroll_no);

        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }

    //READ THE UPDATED COMPLAINTS NOT YET MARKED AS SENT
    public ArrayList<UpdatedComplaints> Read_Data_Updated_Complaints(String payroll_no) {

        // Starts empty. A failure part way through returns the rows already added, and a failure
        // before the query returns an empty list.
        ArrayList<UpdatedComplaints> list = new ArrayList<>();

        try{
            SQLiteDatabase db = complaintsDB.getReadableDatabase();

            String[] columns = { ComplaintsDB.COLUMN_ID_2, ComplaintsDB.COLUMN_COMP_NO_3, ComplaintsDB.COLUMN_PAYROLL_NO, ComplaintsDB.COLUMN_CAUSE_CODE, ComplaintsDB.COLUMN_STATUS_CODE,
                    ComplaintsDB.COLUMN_REMARK_DISPATCH, ComplaintsDB.COLUMN_SEAL_FLAG, ComplaintsDB.COLUMN_METER_SEAL_NO, ComplaintsDB.COLUMN_CUTOUT_SEAL_NO, ComplaintsDB.COLUMN_FUSE_UNIT_SEAL_NO,
                    ComplaintsDB.COLUMN_UPDATE_STATUS_FLAG, ComplaintsDB.COLUMN_SIGNATURE, ComplaintsDB.COLUMN_FAULT_TYPE_CODE, ComplaintsDB.COLUMN_FAULT, ComplaintsDB.COLUMN_RESTORATION, ComplaintsDB.COLUMN_NEW_CAUSE_CODE,
                    ComplaintsDB.COLUMN_COMP_UPDATE_TIME, ComplaintsDB.COLUMN_THEFT_OBSERVED_IN, ComplaintsDB.COLUMN_COMP_ASGN_TIME};

            // sorting orders
            String sortOrder = ComplaintsDB.COLUMN_UPDATE_STATUS_FLAG;
            // Only rows still at update_status_flag '0' that belong to this payroll number are
            // read.
            String select = ComplaintsDB.COLUMN_UPDATE_STATUS_FLAG + " = ? AND " + ComplaintsDB.COLUMN_PAYROLL_NO + "= ?";
            String selectArgs[];

            // The order matches the placeholders: the flag first, then the payroll number.
            selectArgs = new String[]{UN_SET_FLAG, payroll_no};
            Cursor cursor = db.query(ComplaintsDB.TABLE_UPDATED_COMPLAINT, columns, select, selectArgs, null, null, sortOrder);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                // Starts empty so that a row whose signature cannot be encoded still produces an
                // entry, carrying an empty string.
                String encodedImage = "";
                try {
                    // For a NULL signature getBlob returns null and encodeToString then throws.
                    // The inner catch turns that into an empty string, so one bad row does not end
                    // the loop.
                    byte[] data = cursor.getBlob(cursor.getColumnIndex(ComplaintsDB.COLUMN_SIGNATURE));
                    // The DEFAULT flags break the encoded text into lines of 76 characters, so the
                    // string contains newline characters.
                    encodedImage = Base64.encodeToString(data, Base64.DEFAULT);
                } catch (Exception e) {
                    encodedImage = "";
                }
                // The encoded signature takes the tenth constructor slot, between the fuse unit
                // seal number and the fault type code.
                UpdatedComplaints updatedComplaint = new UpdatedComplaints(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_3)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PAYROLL_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CAUSE_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_STATUS_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REMARK_DISPATCH)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SEAL_FLAG)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_METER_SEAL_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CUTOUT_SEAL_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_FUSE_UNIT_SEAL_NO)),
                        encodedImage,
                        cursor.getInt(cursor.getColumnIndex(ComplaintsDB.COLUMN_FAULT_TYPE_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_FAULT)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RESTORATION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_NEW_CAUSE_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_UPDATE_TIME)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_THEFT_OBSERVED_IN)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_ASGN_TIME))
                );
                list.add(updatedComplaint);
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
        }catch (Exception e){
            Log.e("DbHelper Read Updated Complaint", e.toString());
        }
        return list;
    }

    //MARK THE UPDATED COMPLAINT WITH UPDATE_STATUS_FLAG 1
    public void update_Update_Status_flag(String complaint_no, String payroll_no) {
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            //values to update
            ContentValues values = new ContentValues();
            // Setting the flag to '1' hides the row from Read_Data_Updated_Complaints and marks it
            // for delete_Row_From_Update_Complaint_table. Call this only after the row has been
            // dealt with.
            values.put(ComplaintsDB.COLUMN_UPDATE_STATUS_FLAG, SET_FLAG);

            // row to update
            String selection = ComplaintsDB.COLUMN_COMP_NO_3 + " = ?" + " AND " + ComplaintsDB.COLUMN_PAYROLL_NO + "= ?";
            // The UNIQUE (number, payroll) key means at most one row changes.
            String[] selectionArgs = {complaint_no, payroll_no};

            db.update(ComplaintsDB.TABLE_UPDATED_COMPLAINT, values, selection, selectionArgs);
            Log.i("UPDATED ", "UPDATE FLAG IN complaint table" + complaint_no + " SUCCESSFULLY by user " + payroll_no);
            db.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }

    //DELETE THE UPDATED COMPLAINTS WITH UPDATE_STATUS_FLAG 1
    public void delete_Row_From_Update_Complaint_table(String payroll_no) {
        // Removes only this payroll number's rows already flagged '1'. Rows still at '0' survive,
        // so calling this before update_Update_Status_flag removes nothing new.
        try {
            SQLiteDatabase db = complaintsDB.getWritableDatabase();

            // delete rows in table based on flag
            int i = db.delete(ComplaintsDB.TABLE_UPDATED_COMPLAINT, ComplaintsDB.COLUMN_UPDATE_STATUS_FLAG + " = ? AND " + ComplaintsDB.COLUMN_PAYROLL_NO + "= ?", new String[]{"1", payroll_no});
            Log.i(i + " ", "row deleted from UPDATED COMPLINT TABLE Complaint table by user " + payroll_no);
            db.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }

    /***************************************************************************************************************************
     * FUNCTIONS FOR THE SUBSTATION TABLE
     */

    //INSERT SUBSTATION DATA
    public boolean insert_Data_Substation_Table(ArrayList<Substation> _temp_substation) {
        // The handle is opened before the try so that the finally block can end the transaction.
        // All rows go through one transaction so the whole batch commits or rolls back together.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            // Duplicate substation codes are skipped by UNIQUE(substation_code) ON CONFLICT
            // IGNORE. Resending a list therefore adds only new codes and leaves existing rows'
            // descriptions and zones as they were.
            for (Substation temp : _temp_substation) {
                values = new ContentValues();
                String substation_desc = temp.getDescription(); // Substation Description
                String substation_code = temp.getSubstation_code(); // Substation Code
                String substation_cluster_desc = temp.getCluster_desc();
                String substation_cluster_code = temp.getCluster_code();
                String substation_zone = temp.getZone();

                values.put(ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION, substation_desc);
                values.put(ComplaintsDB.COLUMN_SUBSTATION_CODE, substation_code);
                values.put(ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_DESC, substation_cluster_desc);
                values.put(ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_CODE, substation_cluster_code);
                values.put(ComplaintsDB.COLUMN_SUBSTATION_ZONE, substation_zone);

                // SQLiteDatabase.insert reports errors by returning -1 rather than throwing, so
                // one rejected row does not stop the batch.
                db.insert(ComplaintsDB.TABLE_SUBSTATIONS, null, values);
            }

            // Marks the batch for commit. If an exception is thrown before this line,
            // endTransaction in the finally rolls back every insert of the call.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("DBHelper insert Substation", e.toString());
            // The finally block still runs after this return and ends the unmarked transaction,
            // which rolls back the rows inserted so far.
            return false;
        } finally {
            if (db.isOpen() && db != null) {
                // Commits when setTransactionSuccessful was reached and rolls back otherwise, then
                // the handle is closed.
                db.endTransaction();
                db.close();
            }
        }
        // true means the transaction committed, not that every row was new. Skipped duplicates
        // still count as success.
        return true;

    }

    //READ THE LIST OF SUBSTATION FROM LOCAL
    public ArrayList<Substation> read_Data_Substation_Table() {

        // Returns all substations sorted by description. A failure returns what was read before
        // it.
        ArrayList<Substation> substations = new ArrayList<>();
        // The handle is opened outside the try so the catch block can close it. A failure to open
        // reaches the caller as an exception.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        try {

            String[] columns = {ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION, ComplaintsDB.COLUMN_SUBSTATION_CODE, ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_DESC,
                    ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_CODE, ComplaintsDB.COLUMN_SUBSTATION_ZONE};

            // No filter is used. ORDER BY on the TEXT description gives case-sensitive
            // alphabetical order, with upper case before lower case.
            Cursor cursor = db.query(ComplaintsDB.TABLE_SUBSTATIONS, columns, null, null, null, null, ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Substation temp = new Substation(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_ZONE)));
                substations.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Substation", e.toString());
            db.close();
        }
        return substations;
    }

    //READ THE LIST OF SUBSTATION IN THE SPECIFIC ZONE
    public ArrayList<Substation> read_Data_Substation_Table(String zone) {
        // Same as the unfiltered read, but limited to rows whose zone equals the given value
        // exactly.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Substation> substations = new ArrayList<>();
        try {
            String substation_zone = ComplaintsDB.COLUMN_SUBSTATION_ZONE;
            String select = substation_zone+ " = ?";
            // The zone is bound as an argument. A zone that is not stored gives an empty list.
            String selectArgs[] = {zone};

            String[] columns = {ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION, ComplaintsDB.COLUMN_SUBSTATION_CODE, ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_DESC,
                    ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_CODE, ComplaintsDB.COLUMN_SUBSTATION_ZONE};

            // Also sorted by description, so the zone filter does not change the order of the rows
            // it keeps.
            Cursor cursor = db.query(ComplaintsDB.TABLE_SUBSTATIONS, columns, select, selectArgs, null, null, ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Substation temp = new Substation(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_CLUSTER_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUBSTATION_ZONE)));
                substations.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Substation With Zone", e.toString());
            db.close();
        }
        return substations;
    }

    //DELETE A SPECIFIC SUBSTATION FROM THE LOCAL LIST
    public boolean delete_Substation(ArrayList<Substation> substations) {
        // Each item gets its own handle and its own delete, outside any transaction. If one delete
        // throws, the earlier deletions stay and false is returned.
        SQLiteDatabase db;
        try {
            for (Substation temp : substations) {

                db = complaintsDB.getWritableDatabase();
                // Matches by substation code. A code that is not present deletes nothing and is
                // not treated as an error.
                int i = db.delete(ComplaintsDB.TABLE_SUBSTATIONS, ComplaintsDB.COLUMN_SUBSTATION_CODE + " = ?", new String[]{temp.getSubstation_code()});
                if (i > 0) {
                    Log.i(i + " ", "Substation deleted from Substation table" + temp.getSubstation_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /***************************************************************************************************************************
     * FUNCTIONS FOR THE CLUSTER TABLE
     */

    //INSERT CLUSTER DATA
    public boolean insert_Data_Cluster_Table(ArrayList<Cluster> _temp_cluster) {
        // Follows the same transaction pattern as the substation insert: one commit for the whole
        // list, or a rollback if anything throws before the commit mark.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        // try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            // Uniqueness here is on the description, not the code. A second cluster with an
            // existing description is ignored even if its code differs.
            for (Cluster temp : _temp_cluster) {
                values = new ContentValues();
                String desdrip = temp.getDescription(); // Cluster Description
                String clustcode = temp.getCluster_code(); // Cluster Code

                values.put(ComplaintsDB.COLUMN_CLUSTER_DESCRIPTION, desdrip);
                values.put(ComplaintsDB.COLUMN_CLUSTER_CODE, clustcode);

                db.insert(ComplaintsDB.TABLE_CLUSTERS, null, values);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("DBHelper insert Cluster", e.toString());
            // The finally block still ends the unmarked transaction, so none of this call's rows
            // are kept.
            return false;
        } finally {
            if (db.isOpen() && db != null) {
                db.endTransaction();
                db.close();
            }

        }

        return true;
    }

    //READ THE LIST OF CLUSTERS FROM THE LOCAL DATABASE
    public ArrayList<Cluster> read_Data_Cluster_Table() {
        // Returns every cluster with its description and code. A failure returns the rows read
        // before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Cluster> clusters = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_CLUSTER_DESCRIPTION, ComplaintsDB.COLUMN_CLUSTER_CODE};

            // There is no ORDER BY, so rows come back in whatever order SQLite produces.
            Cursor cursor = db.query(ComplaintsDB.TABLE_CLUSTERS, columns, null, null, null, null, null);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Cluster temp = new Cluster(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CLUSTER_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CLUSTER_CODE)));
                clusters.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Cluster", e.toString());
            db.close();
        }
        return clusters;
    }

    //DELETE A SPECIFIC CLUSTER FROM THE DATABASE
    public boolean delete_Cluster(ArrayList<Cluster> clusters) {
        // Uses a separate handle and delete for each item, outside any transaction. A throw
        // returns false with the earlier deletions already applied.
        SQLiteDatabase db;
        try {
            for (Cluster temp : clusters) {
                db = complaintsDB.getWritableDatabase();
                // Deletes by code while uniqueness is on the description. If several rows share a
                // code, one call removes all of them.
                int i = db.delete(ComplaintsDB.TABLE_CLUSTERS, ComplaintsDB.COLUMN_CLUSTER_CODE + " = ?", new String[]{temp.getCluster_code()});
                if (i > 0) {
                    Log.i(i + " ", "Cluster deleted from Cluster table" + temp.getCluster_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /***************************************************************************************************************************
     * FUNCTIONS FOR THE CABLE SIZE TABLE
     */

    //INSERT CABLE SIZES
    public boolean insert_Data_Cable_Sizes_Table(ArrayList<CableSize> _temp_cable) {
        // Uses the same batch pattern: one transaction, committed only if the loop completes.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            // Duplicate cable_size_code values are dropped by the table's UNIQUE ... ON CONFLICT
            // IGNORE clause.
            for (CableSize temp : _temp_cable) {
                values = new ContentValues();
                String desdrip = temp.getDescription(); //Description
                String cabsicode = temp.getCable_code(); //Code

                values.put(ComplaintsDB.COLUMN_CABLE_DESCRIPTION, desdrip);
                values.put(ComplaintsDB.COLUMN_CABLE_SIZE_CODE, cabsicode);

                db.insert(ComplaintsDB.TABLE_CABLE_SIZES, null, values);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("DBHelper Insert Cable Size", e.toString());
            return false;
        } finally {
            if (db.isOpen() && db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //READ THE LIST OF CABLE SIZES
    public ArrayList<CableSize> read_Data_Cable_Sizes_Table() {
        // Returns all cable sizes. A failure returns the rows read before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<CableSize> cableSizeList = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_CABLE_DESCRIPTION, ComplaintsDB.COLUMN_CABLE_SIZE_CODE};

            // There is no ORDER BY, so the order is whatever SQLite returns.
            Cursor cursor = db.query(ComplaintsDB.TABLE_CABLE_SIZES, columns, null, null, null, null, null);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CableSize temp = new CableSize(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CABLE_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CABLE_SIZE_CODE)));
                cableSizeList.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Cable Size", e.toString());
            db.close();
        }
        return cableSizeList;
    }

    //DELETE A SPECIFIC CABLE SIZE
    public boolean delete_Cable_Sizes(ArrayList<CableSize> cableSizes) {
        // Deletes one code at a time, each with its own handle. A throw returns false and keeps
        // the earlier deletions.
        SQLiteDatabase db;
        try {
            for (CableSize temp : cableSizes) {

                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_CABLE_SIZES, ComplaintsDB.COLUMN_CABLE_SIZE_CODE + " = ?", new String[]{temp.getCable_code()});
                if (i > 0) {
                    Log.i(i + " ", "CableSize deleted from CableSize table" + temp.getCable_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /***************************************************************************************************************************
     * TABLE FOR CUTOUT RATING
     */

    //INSERT CUTOUT RATING TO LOCAL DB
    public boolean insert_Data_Cutout_Rating_Table(ArrayList<CutoutRating> _temp_cutoutRatingList) {
        // Uses the same batch pattern: one transaction, committed only if the loop completes, and
        // a duplicate rating code is ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (CutoutRating temp : _temp_cutoutRatingList) {

                values = new ContentValues();
                // getRating supplies the description column and getRate_code supplies the unique
                // code column.
                String cutratdesc = temp.getRating(); // Cutout Description
                String cutrateCode = temp.getRate_code(); // Cutout Rate Code
                values.put(ComplaintsDB.COLUMN_CUTOUT_DESC, cutratdesc);
                values.put(ComplaintsDB.COLUMN_CUTOUT_RATING_CODE, cutrateCode);

                db.insert(ComplaintsDB.TABLE_CUTOUT_RATINGS, null, values);

            }

            db.setTransactionSuccessful();


        } catch (Exception e) {
            Log.e("DBHelper insert Cutout Rating", e.toString());
            return false;
        } finally {
            if (db.isOpen() && db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //READ CUTOUT RATING FROM LOCAL DB
    public ArrayList<CutoutRating> read_Data_Cutout_Rating_Table() {
        // Returns all cutout ratings. A failure returns the rows read before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<CutoutRating> cutoutRatingList = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_CUTOUT_DESC, ComplaintsDB.COLUMN_CUTOUT_RATING_CODE};


            // Sorted by the rating code compared as TEXT, so '10' comes before '9'.
            Cursor cursor = db.query(ComplaintsDB.TABLE_CUTOUT_RATINGS, columns, null, null, null, null, ComplaintsDB.COLUMN_CUTOUT_RATING_CODE);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CutoutRating temp = new CutoutRating(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CUTOUT_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_CUTOUT_RATING_CODE)));
                cutoutRatingList.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Cutout_Rating", e.toString());
            db.close();
        }
        return cutoutRatingList;
    }

    //DELETE A SPECIFIC CUTOUT RATING FROM THE TABLE
    public boolean delete_Cutout_Rating(ArrayList<CutoutRating> cutoutRatings) {
        // Deletes by rating code, one handle per item, outside any transaction.
        SQLiteDatabase db;
        try {
            for (CutoutRating temp : cutoutRatings) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_CUTOUT_RATINGS, ComplaintsDB.COLUMN_CUTOUT_RATING_CODE + " = ?", new String[]{temp.getRate_code()});
                if (i > 0) {
                    Log.i(i + " ", "CutoutRating deleted from CutoutRating table" + temp.getRate_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /***************************************************************************************************************************
     * TABLE FOR CUTOUT PHASES
     */

    //INSERT THE VALUE OF CUTOUT PHASES
    public boolean insert_Data_Cutout_Phase_Table(ArrayList<CutoutPhase> _temp_cutoutPhaseList) {
        // Uses the same batch pattern: one transaction, with a duplicate phase code skipped.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (CutoutPhase temp : _temp_cutoutPhaseList) {

                values = new ContentValues();
                String desdrip = temp.getDescription(); //Description
                String cutphsecode = temp.getPhase_code(); //Code
                values.put(ComplaintsDB.COLUMN_PHASE_DESCRIPTION, desdrip);
                values.put(ComplaintsDB.COLUMN_PHASE_CODE, cutphsecode);

                db.insert(ComplaintsDB.TABLE_CUTOUT_PHASES, null, values);

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("DBHelper Insert CutOut Phase", e.toString());
            return false;
        } finally {
            if (db.isOpen() && db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //READ THE VALUE OF CUTOUT PHASES FROM THE DATABASE
    public ArrayList<CutoutPhase> read_Data_Cutout_Phase_Table() {
        // Returns all cutout phases. A failure returns the rows read before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<CutoutPhase> cutoutPhases = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_PHASE_DESCRIPTION, ComplaintsDB.COLUMN_PHASE_CODE};

            // Sorted by phase code as text, so a code of '12' comes before '2'.
            Cursor cursor = db.query(ComplaintsDB.TABLE_CUTOUT_PHASES, columns, null, null, null, null, ComplaintsDB.COLUMN_PHASE_CODE);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CutoutPhase temp = new CutoutPhase(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PHASE_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PHASE_CODE)));
                cutoutPhases.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Cutout_Phase", e.toString());
            db.close();
        }
        return cutoutPhases;
    }

    //DELETE A SPECIFIC CUTOUT PHASE FROM THE TABLE
    public boolean delete_Cutout_Phase(ArrayList<CutoutPhase> cutoutPhases) {
        // Deletes by phase code, one handle per item. A throw returns false and keeps the earlier
        // deletions.
        SQLiteDatabase db;
        try {
            for (CutoutPhase temp : cutoutPhases) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_CUTOUT_PHASES, ComplaintsDB.COLUMN_PHASE_CODE + " = ?", new String[]{temp.getPhase_code()});
                if (i > 0) {
                    Log.i(i + " ", "CutoutPhase deleted from CutoutPhase table" + temp.getPhase_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**************************************************************************************************************************
     * FUNCTION FOR THE SERVICE STATUS LOCAL TABLE
     */

    //STORE THE NEW VALUES OF SERVICE STATUS
    public boolean insert_Data_Service_Status_Table(ArrayList<ServiceStatus> _temp_serviceStatusList) {
        // Uses the same batch pattern: one transaction, with the service status code as the unique
        // key.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (ServiceStatus temp : _temp_serviceStatusList) {

                values = new ContentValues();
                String serstaDesc = temp.getService_status_desc(); //Description
                String sersCode = temp.getService_status_code(); //Code
                String serstatgrp = temp.getService_status_group(); //Group
                String serstatstatcode = temp.getService_status_incident_code(); //Incident Status
                String serstaDescM = temp.getService_status_desc_marathi(); //Marathi Description

                // The English and Marathi descriptions are stored side by side in one row, so both
                // readers below use the same rows and differ only in which text they sort on and
                // put first.
                values.put(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC, serstaDesc);
                values.put(ComplaintsDB.COLUMN_SERVICE_STATUS_CODE, sersCode);
                values.put(ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP, serstatgrp);
                values.put(ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS, serstatstatcode);
                values.put(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI, serstaDescM);

                db.insert(ComplaintsDB.TABLE_SERVICE_STATUS, null, values);

            }

            db.setTransactionSuccessful();


        } catch (Exception e) {
            Log.e("DBHelper Insert Service Status", e.toString());
            return false;
        } finally {
            if (db.isOpen() && db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //READ SERVICE STATUS LOCAL TABLE :: MARATHI
    public ArrayList<ServiceStatus> read_Data_Service_Status_Table_Mr(String group) {
        // Lists the statuses of one group for display in Marathi. A failure returns the entries
        // added before it, the placeholder included.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<ServiceStatus> serviceStatuses = new ArrayList<>();
        try {
            // A fixed placeholder with code, group and incident status '0' and an empty last field
            // goes first, so even a group with no rows gives a one-element list.
            serviceStatuses.add(new ServiceStatus("सर्विस स्टेटस निवडा", "0", "0", "0", ""));
            // The Marathi description is fetched first and passed to the constructor's first slot,
            // with the English description in the last slot. This is the reverse of the English
            // reader.
            String[] columns = {ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI, ComplaintsDB.COLUMN_SERVICE_STATUS_CODE, ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP, ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC};
            String[] args = {group};

            // Filters on the exact group value and sorts by the Marathi text.
            Cursor cursor = db.query(ComplaintsDB.TABLE_SERVICE_STATUS, columns, ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP + " = ?", args, null, null, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ServiceStatus temp = new ServiceStatus(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC)));
                serviceStatuses.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Service Status Marathi", e.toString());
            db.close();
        }
        return serviceStatuses;
    }

    //READ SERVICE STATUS LOCAL TABLE :: ENGLISH
    public ArrayList<ServiceStatus> read_Data_Service_Status_Table_En(String group) {
        // Lists the statuses of one group for display in English. The English placeholder goes
        // first, then rows sorted by English description.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<ServiceStatus> serviceStatuses = new ArrayList<>();
        try {

            // The placeholder has code, group and incident status '0' and an empty last field, so
            // a group with no rows still gives a one-element list.
            serviceStatuses.add(new ServiceStatus("SELECT SERVICE STATUS", "0", "0", "0", ""));
            String[] columns = {ComplaintsDB.COLUMN_SERVICE_STATUS_DESC, ComplaintsDB.COLUMN_SERVICE_STATUS_CODE, ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP, ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI};
            String[] args = {group};

            // Filters on the exact group and sorts by the English description compared as text.
            Cursor cursor = db.query(ComplaintsDB.TABLE_SERVICE_STATUS, columns, ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP + " = ?", args, null, null, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ServiceStatus temp = new ServiceStatus(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI)));
                serviceStatuses.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Service Status English", e.toString());
            db.close();
        }
        return serviceStatuses;
    }
    public ArrayList<ServiceStatus> read_Data_Service_Status_Table() {
        // Same as the English reader but without the group filter, so every stored status follows
        // the placeholder.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<ServiceStatus> serviceStatuses = new ArrayList<>();
        try {

            serviceStatuses.add(new ServiceStatus("SELECT SERVICE STATUS", "0", "0", "0", ""));
            String[] columns = {ComplaintsDB.COLUMN_SERVICE_STATUS_DESC, ComplaintsDB.COLUMN_SERVICE_STATUS_CODE, ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP, ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI};

            // Sorted by English description across all groups, so statuses from different groups
            // are mixed together.
            Cursor cursor = db.query(ComplaintsDB.TABLE_SERVICE_STATUS, columns,null,null,null,null, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ServiceStatus temp = new ServiceStatus(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI)));
                serviceStatuses.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Service Status English", e.toString());
            db.close();
        }
        return serviceStatuses;
    }
    public ServiceStatus get_Service_Status(String service_status_code) {
        // Returns null if no row has this code or the read fails. Service status codes are UNIQUE,
        // so at most one row matches and the loop runs at most once.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ServiceStatus serviceStatus = null;
        try {
            String[] columns = {ComplaintsDB.COLUMN_SERVICE_STATUS_DESC, ComplaintsDB.COLUMN_SERVICE_STATUS_CODE, ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP, ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS, ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI};
            String[] args = {service_status_code};

            // Matches the code exactly and adds no placeholder, unlike the list readers above.
            Cursor cursor = db.query(ComplaintsDB.TABLE_SERVICE_STATUS, columns, ComplaintsDB.COLUMN_SERVICE_STATUS_CODE + " = ?", args, null,null ,null);

            // the last matching row is kept
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                 serviceStatus = new ServiceStatus(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_GROUP)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_INCIDENT_STATUS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERVICE_STATUS_DESC_MARATHI)));
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Service Status English", e.toString());
            db.close();
        }
        return serviceStatus;
    }
    //DELETE A SERVICE STATUS FROM THE TABLE
    public boolean delete_Service_Status(ArrayList<ServiceStatus> serviceStatuses) {
        // Deletes by service status code, one handle per item. A throw returns false and keeps the
        // earlier deletions.
        SQLiteDatabase db;
        try {
            for (ServiceStatus temp : serviceStatuses) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_SERVICE_STATUS, ComplaintsDB.COLUMN_SERVICE_STATUS_CODE + " = ?", new String[]{temp.getService_status_code()});
                if (i > 0) {
                    Log.i(i + " ", "ServiceStatus deleted from ServiceStatus table" + temp.getService_status_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //TABLE FOR WIRE TYPE

    //INSERT THE VALUE OF WIRE TYPES
    public boolean insert_Data_Wire_Type_table(ArrayList<Wire_Type> _temp_wire_type_list){
        // Uses the same batch pattern: one transaction, with a duplicate wire type code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Wire_Type temp : _temp_wire_type_list){

                values = new ContentValues();
                String wiredesc = temp.getWire_type_desc(); //Description
                String wirecode= temp.getWire_type_code(); //Code
                values.put(ComplaintsDB.COLUMN_WIRE_TYPE, wiredesc);
                values.put(ComplaintsDB.COLUMN_WIRE_TYPE_CODE, wirecode );

                db.insert(ComplaintsDB.TABLE_WIRE_TYPE, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Wire Type", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //READ THE VALUE OF WIRE TYPE FROM THE DATABASE
    public ArrayList<Wire_Type> read_Data_Wire_Type_Table() {
        // The placeholder "SELECT" with code "0" comes first, then the stored wire types. A
        // failure returns what was added before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Wire_Type> wireTypes = new ArrayList<>();
        try {
            wireTypes.add(new Wire_Type("SELECT", "0"));
            String[] columns = {ComplaintsDB.COLUMN_WIRE_TYPE, ComplaintsDB.COLUMN_WIRE_TYPE_CODE};

            // Sorted by code ascending as text, so the order follows character comparison, not
            // number size.
            Cursor cursor = db.query(ComplaintsDB.TABLE_WIRE_TYPE, columns, null, null, null, null, ComplaintsDB.COLUMN_WIRE_TYPE_CODE + " ASC");

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Wire_Type temp = new Wire_Type(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_WIRE_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_WIRE_TYPE_CODE)));
                wireTypes.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Wire Type", e.toString());
            db.close();
        }
        return wireTypes;
    }

    //DELETE A SPECIFIC WIRE TYPE FROM THE TABLE
    public boolean delete_Wire_Type(ArrayList<Wire_Type> wireTypes) {
        // Deletes by wire type code, one handle per item, outside any transaction.
        SQLiteDatabase db;
        try {
            for (Wire_Type temp : wireTypes) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_WIRE_TYPE, ComplaintsDB.COLUMN_WIRE_TYPE_CODE + " = ?", new String[]{temp.getWire_type_code()});
                if (i > 0) {
                    Log.i(i + " ", "Wire_Type deleted from Wire_Type table" + temp.getWire_type_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //FUNCTION TO INSERT RATING TYPE
    public boolean insert_Data_Rating_table(ArrayList<Rating> _temp_rating_list){
        // Uses the same batch pattern: one transaction for all ratings of all types.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            // Uniqueness is on rating_code alone, not code plus type. A code already stored under
            // one type is ignored when it arrives under another.
            for (Rating rating : _temp_rating_list){
                values = new ContentValues();
                String ratingdesc = rating.getRating_desc(); //Description
                String ratingcode= rating.getRating_code(); //Code
                String ratingtype= rating.getRating_type(); //Type
                values.put(ComplaintsDB.COLUMN_RATING_DESC, ratingdesc);
                values.put(ComplaintsDB.COLUMN_RATING_CODE, ratingcode );
                values.put(ComplaintsDB.COLUMN_RATING_TYPE, ratingtype );

                db.insert(ComplaintsDB.TABLE_RATING, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Rating", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ RATING TYPE
    public ArrayList<Rating> read_Data_Rating_Table(String rating_type) {
        // Returns the ratings of one type after a placeholder whose type is "NONE". A failure
        // returns the entries added before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Rating> ratings = new ArrayList<>();
        try {
            ratings.add(new Rating("SELECT RATING ", "0","NONE"));
            String[] columns = {ComplaintsDB.COLUMN_RATING_DESC, ComplaintsDB.COLUMN_RATING_CODE, ComplaintsDB.COLUMN_RATING_TYPE};
            // Matches the type exactly. A type with no rows gives a list holding only the
            // placeholder.
            String select = ComplaintsDB.COLUMN_RATING_TYPE + " = ?";
            String selectArgs[] = {rating_type};
            // Sorted by rating code as text.
            Cursor cursor = db.query(ComplaintsDB.TABLE_RATING, columns, select, selectArgs, null, null, ComplaintsDB.COLUMN_RATING_CODE);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Rating rating = new Rating(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RATING_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RATING_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RATING_TYPE)));
                ratings.add(rating);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Rating", e.toString());
            db.close();
        }
        return ratings;
    }
    public ArrayList<Rating> read_Data_Rating_Table_All() {
        // Same as the typed reader but across every rating type, still after the same placeholder
        // and sorted by code.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Rating> ratings = new ArrayList<>();
        try {
            ratings.add(new Rating("SELECT RATING ", "0","NONE"));
            String[] columns = {ComplaintsDB.COLUMN_RATING_DESC, ComplaintsDB.COLUMN_RATING_CODE, ComplaintsDB.COLUMN_RATING_TYPE};
            Cursor cursor = db.query(ComplaintsDB.TABLE_RATING, columns,null, null, null, null, ComplaintsDB.COLUMN_RATING_CODE);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Rating rating = new Rating(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RATING_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RATING_CODE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RATING_TYPE)));
                ratings.add(rating);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Rating", e.toString());
            db.close();
        }
        return ratings;
    }

    //FUNCTION TO DELETE RATING TYPE
    public boolean delete_Rating(ArrayList<Rating> ratings) {
        SQLiteDatabase db;
        try {
            for (Rating temp : ratings) {
                db = complaintsDB.getWritableDatabase();
                // Deletes by code across all types, since the code is unique across the whole
                // table.
                int i = db.delete(ComplaintsDB.TABLE_RATING, ComplaintsDB.COLUMN_RATING_CODE + " = ?", new String[]{temp.getRating_code()});
                if (i > 0) {
                    Log.i(i + " ", "Rating deleted from Rating table" + temp.getRating_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //TABLE FOR REGION

    //INSERT DATA FOR REGION
    public boolean insert_Data_Region_Table(ArrayList<Region> _temp_region_list){
        // Uses the same batch pattern: one transaction, with a duplicate region code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Region temp : _temp_region_list){
                values = new ContentValues();
                String regionDesc = temp.getRegion_Name(); //Description
                String regionCode = temp.getRegion_code(); //Code
                String zoneCode = temp.getZone_code();

                values.put(ComplaintsDB.COLUMN_REGION_NAME, regionDesc);
                values.put(ComplaintsDB.COLUMN_REGION_CODE, regionCode );
                // The zone code is stored so that read_Data_Region_ZoneWise can filter on it. The
                // Region objects built by the readers carry only name and code.
                values.put(ComplaintsDB.COLUMN_ZONE_CODE,zoneCode);

                db.insert(ComplaintsDB.TABLE_REGION, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Region", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }
    public ArrayList<Region> read_Data_Region_Table() {
        // Returns every region sorted by name. The zone code is not read back.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Region> regions = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_REGION_NAME, ComplaintsDB.COLUMN_REGION_CODE};

            Cursor cursor = db.query(ComplaintsDB.TABLE_REGION, columns, null, null, null, null, ComplaintsDB.COLUMN_REGION_NAME);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Region temp = new Region(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REGION_NAME)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REGION_CODE)));
                regions.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Region", e.toString());
            db.close();
        }
        return regions;
    }
    public ArrayList<Region> read_Data_Region_ZoneWise(String zone_code) {
        // Returns only the regions whose zone_code equals the given value exactly, sorted by name.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Region> regions = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_REGION_NAME, ComplaintsDB.COLUMN_REGION_CODE};
            String select = ComplaintsDB.COLUMN_ZONE_CODE + " = ?";
            String selectArgs [] = {zone_code};
            Cursor cursor = db.query(ComplaintsDB.TABLE_REGION, columns,select, selectArgs, null, null, ComplaintsDB.COLUMN_REGION_NAME);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Region temp = new Region(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REGION_NAME)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REGION_CODE)));
                regions.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Region", e.toString());
            db.close();
        }
        return regions;
    }
    public boolean delete_Region(ArrayList<Region> regions) {
        // Deletes by region code, one handle per item. A throw returns false and keeps the earlier
        // deletions.
        SQLiteDatabase db;
        try {
            for (Region temp : regions) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_REGION, ComplaintsDB.COLUMN_REGION_CODE + " = ?", new String[]{temp.getRegion_code()});
                if (i > 0) {
                    Log.i(i + " ", "Region deleted from Region table" + temp.getRegion_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //FUNCTION TO INSERT FUSE TYPE
    public boolean insert_Data_Fault_Fuse_Table(ArrayList<Fault_Fuse> fault_list){
        // Uses the same batch pattern: one transaction, with a duplicate fuse code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Fault_Fuse temp : fault_list){
                values = new ContentValues();
                String ratingdesc = temp.getFuse_desc(); //Description
                String ratingcode= temp.getFuse_code(); //Code
                // The fuse table's columns are named fault_type_desc and fault_type_code. They
                // belong to their own table, not to the fault type table, which has a column with
                // the same description name.
                values.put(ComplaintsDB.COLUMN_FAULT_FUSE_TYPE, ratingdesc);
                values.put(ComplaintsDB.COLUMN_FAULT_FUSE_CODE, ratingcode );
                db.insert(ComplaintsDB.TABLE_FAULT_FUSE_TYPE, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Fault Fuse", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ FUSE TYPE
    public ArrayList<Fault_Fuse> read_Data_Fault_Fuse_Table() {
        // Returns the placeholder "SELECT FUSE" with code "0", followed by every fuse sorted by
        // description.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Fault_Fuse> fault_fuses = new ArrayList<>();
        try {
            fault_fuses.add(new Fault_Fuse("SELECT FUSE", "0"));
            String[] columns = {ComplaintsDB.COLUMN_FAULT_FUSE_TYPE, ComplaintsDB.COLUMN_FAULT_FUSE_CODE};
            Cursor cursor = db.query(ComplaintsDB.TABLE_FAULT_FUSE_TYPE, columns, null, null, null, null, ComplaintsDB.COLUMN_FAULT_FUSE_TYPE);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Fault_Fuse fuse = new Fault_Fuse(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_FAULT_FUSE_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_FAULT_FUSE_CODE)));
                fault_fuses.add(fuse);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Fault Type", e.toString());
            db.close();
        }
        return fault_fuses;
    }

    //FUNCTION TO DELETE FUSE TYPE
    public boolean delete_Fault_Fuse(ArrayList<Fault_Fuse> fault_fuses) {
        SQLiteDatabase db;
        try {
            for (Fault_Fuse temp : fault_fuses) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_FAULT_FUSE_TYPE, ComplaintsDB.COLUMN_FAULT_FUSE_CODE + " = ?", new String[]{temp.getFuse_code()});
                if (i > 0) {
                    Log.i(i + " ", "Fault_Fuse deleted from Fault_Fuse table" + temp.getFuse_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //FUNCTION TO INSERT SERIAL NUMBER
    public boolean insert_Data_Serial_No_Table(ArrayList<String> fault_list){
        // The single column is UNIQUE with ON CONFLICT IGNORE, so repeated serial numbers are
        // stored once and the rest are skipped without error.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (String temp : fault_list){
                values = new ContentValues();
                values.put(ComplaintsDB.COLUMN_SERIAL_NO, temp);
                db.insert(ComplaintsDB.TABLE_SERIAL_NO, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Serial No", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ SERIAL NUMBER
    public ArrayList<String> read_Data_Serial_No_Table() {
        // Returns the stored serial numbers as plain strings in the order SQLite returns them,
        // with no placeholder.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<String> serial_nos = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_SERIAL_NO};
            Cursor cursor = db.query(ComplaintsDB.TABLE_SERIAL_NO, columns, null, null, null, null, null);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                serial_nos.add(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SERIAL_NO)));
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Serial No.", e.toString());
            db.close();
        }
        return serial_nos;
    }

    //FUNCTION TO DELETE SERIAL NUMBER
    public boolean delete_Serial_No(ArrayList<String> serial_nos) {
        SQLiteDatabase db;
        try {
            for (String temp : serial_nos) {
                db = complaintsDB.getWritableDatabase();
                // Deletes by the serial number value itself, since it is the table's only column.
                int i = db.delete(ComplaintsDB.TABLE_SERIAL_NO, ComplaintsDB.COLUMN_SERIAL_NO + " = ?", new String[]{temp});
                if (i > 0) {
                    Log.i(i + " ", "Serial Nos. deleted from Serial Nos. table" + temp);
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //FUNCTION TO INSERT SUPPLY DISCONNECTED FROM
    public boolean insert_Data_SupplyDisconnected_From_table(ArrayList<SupplyDisconnected_From> _temp_Supply_List){
        // Uses the same batch pattern: one transaction, with a duplicate code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (SupplyDisconnected_From temp : _temp_Supply_List){
                values = new ContentValues();
                String supplydesc = temp.getSupplyDisconnected_From_desc(); //Description
                String supplyCode= temp.getSupplyDisconnected_From_code(); //Code
                values.put(ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_DESC, supplydesc);
                values.put(ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_CODE, supplyCode );
                db.insert(ComplaintsDB.TABLE_SUPPLY_DISCONNECTEDFROM, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Supply Disconnected From", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ SUPPLY DISCONNECTED FROM
    public ArrayList<SupplyDisconnected_From> read_Data_Supply_DisconnectedFrom_Table() {
        // The placeholder "SELECT" with code "0" comes first, followed by entries sorted by
        // description ascending.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<SupplyDisconnected_From> supplyDisconnected_froms = new ArrayList<>();
        try {
            supplyDisconnected_froms.add(new SupplyDisconnected_From("SELECT", "0"));
            String[] columns = {ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_DESC, ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_CODE};

            Cursor cursor = db.query(ComplaintsDB.TABLE_SUPPLY_DISCONNECTEDFROM, columns, null, null, null, null, ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_DESC + " ASC");

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SupplyDisconnected_From temp = new SupplyDisconnected_From(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_CODE)));
                supplyDisconnected_froms.add(temp);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Supply Disconnected From", e.toString());
            db.close();
        }
        return supplyDisconnected_froms;
    }

    //FUNCTION TO DELETE SUPPLY DISCONNECTED FROM
    public boolean delete_SupplyDisconnectedFrom(ArrayList<SupplyDisconnected_From> supplyDisconnected_froms) {
        // Deletes by code, one handle per item, outside any transaction.
        SQLiteDatabase db;
        try {
            for (SupplyDisconnected_From temp : supplyDisconnected_froms) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_SUPPLY_DISCONNECTEDFROM, ComplaintsDB.COLUMN_SUPPLYDISCONNECTED_FROM_CODE + " = ?", new String[]{temp.getSupplyDisconnected_From_code()});
                if (i > 0) {
                    Log.i(i + " ", "SupplyDisconnected_From deleted from SupplyDisconnected_From table" + temp.getSupplyDisconnected_From_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //FUNCTION TO INSERT THEFT OBSERVED IN
    public boolean insert_Data_Theft_Observed_In_Table(ArrayList<String> serial_list){
        // Uses the same batch pattern: each string becomes one row and duplicates are skipped.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (String temp : serial_list){
                values = new ContentValues();
                // The column name theft_observed_in is the same one the updated-complaints table
                // uses. Here it is this table's only, unique column.
                values.put(ComplaintsDB.COLUMN_THEFT_OBSERVED_IN, temp);
                db.insert(ComplaintsDB.TABLE_THEFT_OBSERVED_IN, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Serial No", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ THEFT OBSERVED IN
    public ArrayList<String> read_Data_Theft_Observed_In_Table() {
        // Returns the stored strings in SQLite's order, with no placeholder.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<String> theft_observed_note = new ArrayList<>();
        try {

            String[] columns = {ComplaintsDB.COLUMN_THEFT_OBSERVED_IN};
            Cursor cursor = db.query(ComplaintsDB.TABLE_THEFT_OBSERVED_IN, columns, null, null, null, null, null);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                theft_observed_note.add(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_THEFT_OBSERVED_IN)));
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Theft Observed In", e.toString());
            db.close();
        }
        return theft_observed_note;
    }

    //FUNCTION TO DELETE THEFT OBSERVED IN
    public boolean delete_Theft_Observed_In(ArrayList<String> theft_observed_note) {
        SQLiteDatabase db;
        try {
            for (String temp : theft_observed_note) {
                db = complaintsDB.getWritableDatabase();
                // Deletes by the stored text itself, one handle per item.
                int i = db.delete(ComplaintsDB.TABLE_THEFT_OBSERVED_IN, ComplaintsDB.COLUMN_THEFT_OBSERVED_IN + " = ?", new String[]{temp});
                if (i > 0) {
                    Log.i(i + " ", "Theft_Observed_In deleted from Theft_Observed_In table" + temp);
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //FUNCTION TO INSERT PILLAR DETAILS
    public boolean insert_Data_Pillar_Table(ArrayList<Pillar> _temp_pillar_list){
        // Uses the same batch pattern: one transaction, with UNIQUE(pillar_no) skipping pillars
        // already stored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Pillar temp : _temp_pillar_list){
                values = new ContentValues();

                String pillar_no = temp.getPillar_no();
                String current_ss = temp.getCurrent_ss();
                String subtypecd = temp.getPillar_type();
                String total_circuits = temp.getTotal_circuits();

                values.put(ComplaintsDB.COLUMN_PILLAR_NO, pillar_no);
                values.put(ComplaintsDB.COLUMN_PILLAR_CURRENT_SS, current_ss);
                // getPillar_type supplies the subtypecd column. The readers pass it back in the
                // third constructor slot.
                values.put(ComplaintsDB.COLUMN_PILLAR_SUBTYPECD, subtypecd);
                values.put(ComplaintsDB.COLUMN_PILLAR_CIRCUITS, total_circuits);
                db.insert(ComplaintsDB.TABLE_PILLAR, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Pillar", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ PILLAR DETAILS
    public ArrayList<Pillar> read_Data_Pillar() {
        // Returns the placeholder "SELECT" followed by every pillar in SQLite's order.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Pillar> pillars = new ArrayList<>();
        try {
            pillars.add(new Pillar("SELECT", "0", "0", "0"));
            String[] columns = {ComplaintsDB.COLUMN_PILLAR_NO, ComplaintsDB.COLUMN_PILLAR_CURRENT_SS, ComplaintsDB.COLUMN_PILLAR_SUBTYPECD, ComplaintsDB.COLUMN_PILLAR_CIRCUITS};
            Cursor cursor = db.query(ComplaintsDB.TABLE_PILLAR, columns, null, null, null, null, null);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Pillar pillar = new Pillar(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_CURRENT_SS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_SUBTYPECD)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_CIRCUITS)));
                pillars.add(pillar);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Supply Disconnected From", e.toString());
            db.close();
        }
        return pillars;
    }
    public ArrayList<Pillar> read_Data_Pillar_from_Sapcode(String my_saplocation_code) {
        // Lists the pillars whose current_ss contains the given code, after four fixed entries. A
        // failure returns the entries added before it.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Pillar> pillars = new ArrayList<>();
        try {

            // Wrapping the code in % makes LIKE match it anywhere in current_ss, so code AB1
            // matches XAB12. SQLite's LIKE also ignores case for ASCII letters.
            String [] args = new String[]{"%"+my_saplocation_code+"%"} ;
            // These four fixed entries always lead the list in this order. Their third field sits
            // in the subtypecd slot, and the real pillars follow them.
            pillars.add(new Pillar("SELECT PILLAR", "0", "0", "0"));
            pillars.add(new Pillar("N/A in GIS", "0", "1", "0"));
            pillars.add(new Pillar("N/A on Site", "0", "5", "0"));
            pillars.add(new Pillar("Not Visible", "0", "5", "0"));
            String[] columns = {ComplaintsDB.COLUMN_PILLAR_NO, ComplaintsDB.COLUMN_PILLAR_CURRENT_SS, ComplaintsDB.COLUMN_PILLAR_SUBTYPECD, ComplaintsDB.COLUMN_PILLAR_CIRCUITS};
            // There is no ORDER BY, so matching pillars come in SQLite's order.
            Cursor cursor = db.query(ComplaintsDB.TABLE_PILLAR, columns, ComplaintsDB.COLUMN_PILLAR_CURRENT_SS + " LIKE ?", args, null, null, null);

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Pillar pillar = new Pillar(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_CURRENT_SS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_SUBTYPECD)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_CIRCUITS)));
                pillars.add(pillar);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Supply Disconnected From", e.toString());
            db.close();
        }
        return pillars;
    }
    public ArrayList<Pillar> read_Pillar_fromString(String enteredPillar)
    {
        // Lists the pillars whose number contains the entered text, after one fixed "N/A" entry.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Pillar> pillars = new ArrayList<>();
        try {
            // A partial entry such as 12 matches both P120 and X12Y, because of the % on both
            // sides.
            String [] args = new String[]{"%"+enteredPillar+"%"} ;
            pillars.add(new Pillar("N/A", "0", "1", "0"));
            String[] columns = {ComplaintsDB.COLUMN_PILLAR_NO, ComplaintsDB.COLUMN_PILLAR_CURRENT_SS, ComplaintsDB.COLUMN_PILLAR_SUBTYPECD, ComplaintsDB.COLUMN_PILLAR_CIRCUITS};
            // Sorted by pillar number ascending as text.
            Cursor cursor = db.query(ComplaintsDB.TABLE_PILLAR, columns, ComplaintsDB.COLUMN_PILLAR_NO + " LIKE ?", args, null, null, ComplaintsDB.COLUMN_PILLAR_NO+" ASC");
            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Pillar pillar = new Pillar(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_NO)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_CURRENT_SS)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_SUBTYPECD)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_PILLAR_CIRCUITS)));
                pillars.add(pillar);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Supply Disconnected From", e.toString());
            db.close();
        }
        return pillars;
    }
    //FUNCTION TO DELETE PILLAR DETAILS
    public boolean delete_Pillar(ArrayList<Pillar> _temp_pillar_list) {
        SQLiteDatabase db;
        try {
            for (Pillar temp : _temp_pillar_list) {
                db = complaintsDB.getWritableDatabase();
                // Deletes by pillar number, one handle per item.
                int i = db.delete(ComplaintsDB.TABLE_PILLAR, ComplaintsDB.COLUMN_PILLAR_NO + " = ?", new String[]{temp.getPillar_no()});
                if (i > 0) {
                    Log.i(i + " ", "Pillar deleted from Pillar table" + temp.getPillar_no());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //restoration_type
    public boolean insert_restoration_type_table(ArrayList<Restoration> _temp_restoration_type_list){
        // Uses the same batch pattern: one transaction, with a duplicate restoration code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Restoration restoration_type : _temp_restoration_type_list){
                values = new ContentValues();
                String restoration_desc = restoration_type.getRestoration_desc(); //Description
                String restoration_code= restoration_type.getRestoration_code(); //Code
                String service_status_code = restoration_type.getService_status();//Service Status
                values.put(ComplaintsDB.COLUMN_RESTORATION_DESC, restoration_desc);
                values.put(ComplaintsDB.COLUMN_RESTORATION_CODE, restoration_code );
                // The service-status value is stored as given and is later searched with LIKE, so
                // it may hold several codes in one string.
                values.put(ComplaintsDB.COLUMN_RESTORATION_SERVICE_STATUS, service_status_code);
                db.insert(ComplaintsDB.TABLE_RESTORATION_TYPE, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Restoration_Type", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ RESTORATION TYPE
    public ArrayList<Restoration> read_Data_Restoration_type(String service_status) {
        // Returns the placeholder "SELECT RESTORATION", then the restorations whose service-status
        // field contains the given value.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Restoration> restorations_type = new ArrayList<>();
        try {
            restorations_type.add(new Restoration("SELECT RESTORATION", "0"));
            // Because of the % on both sides, the given value matches anywhere in the field. For
            // example, '3' matches both '3' and '13'.
            String [] args = new String[]{"%"+service_status+"%"} ;
            String[] columns = {ComplaintsDB.COLUMN_RESTORATION_DESC, ComplaintsDB.COLUMN_RESTORATION_CODE};
            Cursor cursor = db.query(ComplaintsDB.TABLE_RESTORATION_TYPE, columns, ComplaintsDB.COLUMN_RESTORATION_SERVICE_STATUS + " LIKE ?", args, null, null,ComplaintsDB.COLUMN_RESTORATION_DESC+" ASC");

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Only the description and code are read back. The service-status column is used
                // just for filtering.
                Restoration restoration_type = new Restoration(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RESTORATION_DESC)), cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_RESTORATION_CODE)));
                restorations_type.add(restoration_type);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Restoration_Type", e.toString());
            db.close();
        }
        return restorations_type;
    }

    //FUNCTION TO DELETE RESTORATION TYPE
    public boolean delete_Restoration_Type(ArrayList<Restoration> restorations_type) {
        // Deletes by restoration code, one handle per item.
        SQLiteDatabase db;
        try {
            for (Restoration temp : restorations_type) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_RESTORATION_TYPE, ComplaintsDB.COLUMN_RESTORATION_CODE + " = ?", new String[]{temp.getRestoration_code()});
                if (i > 0) {
                    Log.i(i + " ", "Restoration_Type deleted from Restoration_Type table" + temp.getRestoration_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }



    //fault type
    public boolean insert_Fault_type_table(ArrayList<Fault_Type> _temp_Fault_type_list){
        // Uses the same batch pattern: one transaction, with a duplicate fault code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Fault_Type fault_type : _temp_Fault_type_list){
                values = new ContentValues();
                String fault_type_desc = fault_type.getFault_type_desc(); //Description
                String fault_type_code= fault_type.getFault_type_code(); //Code
                String service_status_code = fault_type.getService_status();//Service Status
                values.put(ComplaintsDB.COLUMN_FAULT_TYPE_DESC, fault_type_desc);
                values.put(ComplaintsDB.COLUMN_FAULT_CODE, fault_type_code );
                values.put(ComplaintsDB.COLUMN_FAULT_TYPE_SERVICE_STATUS, service_status_code);
                db.insert(ComplaintsDB.TABLE_FAULT_TYPE, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Fault Type", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ fault TYPE
    public ArrayList<Fault_Type> read_Data_Fault_type(String service_status) {
        // Returns the placeholder "SELECT FAULT TYPE", then the fault types whose service-status
        // field contains the given value, sorted by description.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Fault_Type> fault_types = new ArrayList<>();
        try {
            fault_types.add(new Fault_Type("SELECT FAULT TYPE", "0"));
            // This is a substring match, as in the restoration reader: '3' matches a stored '13'
            // as well as '3'.
            String [] args = new String[]{"%"+service_status+"%"} ;
            String[] columns = {ComplaintsDB.COLUMN_FAULT_TYPE_DESC, ComplaintsDB.COLUMN_FAULT_CODE};
            Cursor cursor = db.query(ComplaintsDB.TABLE_FAULT_TYPE, columns, ComplaintsDB.COLUMN_FAULT_TYPE_SERVICE_STATUS + " LIKE ?", args, null, null,ComplaintsDB.COLUMN_FAULT_TYPE_DESC+" ASC");

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Fault_Type fault_type = new Fault_Type(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_FAULT_TYPE_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_FAULT_CODE)));
                fault_types.add(fault_type);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Fault Type", e.toString());
            db.close();
        }
        return fault_types;
    }

    //FUNCTION TO DELETE FAULT TYPE
    public boolean delete_Fault_Type(ArrayList<Fault_Type> fault_types) {
        // Deletes by fault code, one handle per item.
        SQLiteDatabase db;
        try {
            for (Fault_Type temp : fault_types) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_FAULT_TYPE, ComplaintsDB.COLUMN_FAULT_CODE + " = ?", new String[]{temp.getFault_type_code()});
                if (i > 0) {
                    Log.i(i + " ", "Fault Type deleted from Fault Type table" + temp.getFault_type_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //insert reason
    public boolean insert_Reason_table(ArrayList<Reason> _temp_Reason_list){
        // Uses the same batch pattern: one transaction, with a duplicate reason code ignored.
        SQLiteDatabase db = complaintsDB.getWritableDatabase();
        //try to insert data in batch
        db.beginTransaction();
        try {

            ContentValues values;
            for (Reason reason : _temp_Reason_list){
                values = new ContentValues();
                String reason_desc = reason.getReason_desc(); //Description
                String reason_code= reason.getReason_code(); //Code
                String service_status_code = reason.getService_status();//Service Status
                values.put(ComplaintsDB.COLUMN_REASON_DESC, reason_desc);
                values.put(ComplaintsDB.COLUMN_REASON_CODE, reason_code );
                values.put(ComplaintsDB.COLUMN_REASON_SERVICE_STATUS, service_status_code);
                db.insert(ComplaintsDB.TABLE_REASON, null, values);
            }

            db.setTransactionSuccessful();


        }catch (Exception e){
            Log.e("DBHelper Insert Reason", e.toString());
            return false;
        }finally {
            if(db.isOpen() && db != null){
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //FUNCTION TO READ reason
    public ArrayList<Reason> read_Data_Reason(String service_status) {
        // Returns the placeholder "SELECT REASON", then the reasons whose service-status field
        // contains the given value, sorted by description.
        SQLiteDatabase db = complaintsDB.getReadableDatabase();
        ArrayList<Reason> reasons = new ArrayList<>();
        try {
            reasons.add(new Reason("SELECT REASON", "0"));
            String [] args = new String[]{"%"+service_status+"%"} ;
            String[] columns = {ComplaintsDB.COLUMN_REASON_DESC, ComplaintsDB.COLUMN_REASON_CODE};
            Cursor cursor = db.query(ComplaintsDB.TABLE_REASON, columns, ComplaintsDB.COLUMN_REASON_SERVICE_STATUS + " LIKE ?", args, null, null,ComplaintsDB.COLUMN_REASON_DESC+" ASC");

            //looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Reason reason = new Reason(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REASON_DESC)),
                        cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_REASON_CODE)));
                reasons.add(reason);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("DBHelper Read Reason", e.toString());
            db.close();
        }
        return reasons;
    }

    //FUNCTION TO DELETE reason
    public boolean delete_Reason(ArrayList<Reason> reasons) {
        // Deletes by reason code, one handle per item.
        SQLiteDatabase db;
        try {
            for (Reason temp : reasons) {
                db = complaintsDB.getWritableDatabase();
                int i = db.delete(ComplaintsDB.TABLE_REASON, ComplaintsDB.COLUMN_REASON_CODE + " = ?", new String[]{temp.getReason_code()});
                if (i > 0) {
                    Log.i(i + " ", "Reason deleted from Reason table" + temp.getReason_code());
                }
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //get database size method
    public long getDatabaseSize() {
        // Asks the Context for the full path of the helper's file name. The file is not opened
        // here.
        File database = context.getDatabasePath(ComplaintsDB.DATABASE_NAME);
        // The size is given in bytes. File.length gives 0 if the file does not exist yet, for
        // example before the first open.
        return database.length();
    }

    /***************************************************************************************************************************
     * REORGANIZE TABLE
     */

    //GET NUMBER OF GIVEN COMPLAINTS NOT PRESENT LOCALLY
    public int isNewComplaints(ArrayList<String> all_new_complaints, String username) {
        // Holds every complaint number this user has locally, gathered from both the
        // updated-complaints table and the complaint table.
        ArrayList<String> local_complaints = new ArrayList<>();
        // Stays 0 if anything fails before the counting loop. The empty catch block leaves no log.
        int count_of_new_complaint = 0;
        try {
            SQLiteDatabase db = complaintsDB.getReadableDatabase();

            String[] columns = {ComplaintsDB.COLUMN_COMP_NO_3};
            String[] args = {username};
            // Reads the numbers this payroll number has in the updated-complaints table.
            Cursor cursor = db.query(ComplaintsDB.TABLE_UPDATED_COMPLAINT,
                    columns,
                    ComplaintsDB.COLUMN_PAYROLL_NO + "= ?",
                    args, null, null,
                    null);

            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                local_complaints.add(cursor.getString(cursor.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_3)));
                cursor.moveToNext();
            }

            String[] columns_2 = {ComplaintsDB.COLUMN_COMP_NO_1};
            String[] args_2 = {username};
            // Reads the numbers in the complaint table that belong to the same user.
            Cursor cursor_2 = db.query(ComplaintsDB.TABLE_COMPLAINT,
                    columns_2,
                    ComplaintsDB.COLUMN_USERNAME + "= ?",
                    args_2, null, null,
                    null);

            // looping through all rows and adding to list
            cursor_2.moveToFirst();
            while (!cursor_2.isAfterLast()) {
                local_complaints.add(cursor_2.getString(cursor_2.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)));
                cursor_2.moveToNext();
            }
            db.close();

            // Counts the given numbers not found locally. For example, with local A and B and
            // input [A, C, D] the result is 2, and a number given twice is counted twice.
            for (int i = 0; i < all_new_complaints.size(); i++) {

                // ArrayList.contains is a linear scan, so the cost grows with the number of local
                // entries times the number of given entries.
                if (!local_complaints.contains(all_new_complaints.get(i))) {
                    count_of_new_complaint++;
                }
            }

            cursor.close();
            cursor_2.close();
            db.close();
        }catch (Exception e){

        }
        // A failure returns the count reached so far instead of an error value.
        return count_of_new_complaint;
    }

    //GET ALL COMPLAINTS TO REORGANISE
    public String getAllComplaintsForReorganise(String username) {
        // Builds one comma-separated string of entries in the form number$calls$tab, covering all
        // of this user's rows in both tables.
        String complaintNoString = "";
        try {
            SQLiteDatabase db = complaintsDB.getReadableDatabase();

            String[] columns_1 = {ComplaintsDB.COLUMN_COMP_NO_3};
            String[] args_1 = {username};
            Cursor cursor1 = db.query(ComplaintsDB.TABLE_UPDATED_COMPLAINT,
                    columns_1,
                    ComplaintsDB.COLUMN_PAYROLL_NO + "= ?",
                    args_1, null, null, null);

            // looping through all rows and adding to list
            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {
                // Updated-table rows have no call count or tab flag, so both fields are NA. For
                // example, C1 becomes C1$NA$NA.
                String temp = cursor1.getString(cursor1.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_3)) + "$NA$NA,";
                complaintNoString += temp;
                cursor1.moveToNext();
            }

            String[] columns_2 = {ComplaintsDB.COLUMN_COMP_NO_1, ComplaintsDB.COLUMN_NO_OF_CALLS, ComplaintsDB.COLUMN_TAB_FLAG_SERVER};
            String[] args_2 = {username};
            Cursor cursor2 = db.query(ComplaintsDB.TABLE_COMPLAINT,
                    columns_2,
                    ComplaintsDB.COLUMN_USERNAME + "= ?",
                    args_2, null, null, null);
            // looping through all rows and adding to list
            cursor2.moveToFirst();
            while (!cursor2.isAfterLast()) {

                // Complaint-table rows use no_of_calls and tab_flag_server. For example, C2 with 3
                // calls and tab flag 2 becomes C2$3$2.
                String temp = cursor2.getString(cursor2.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)) + "$" +
                        cursor2.getString(cursor2.getColumnIndex(ComplaintsDB.COLUMN_NO_OF_CALLS)) + "$" +
                        String.valueOf(cursor2.getInt(cursor2.getColumnIndex(ComplaintsDB.COLUMN_TAB_FLAG_SERVER))) + ",";

                complaintNoString += temp;
                cursor2.moveToNext();
            }
            db.close();
            // The trailing comma is dropped only when something was added. With the two rows above
            // the result is C1$NA$NA,C2$3$2, and with no rows it stays empty.
            if (complaintNoString.equals("")) {

            } else {
                complaintNoString = complaintNoString.substring(0, complaintNoString.length() - 1);
            }
            cursor1.close();
            cursor2.close();
            db.close();
        }catch (Exception e){

        }
        // On failure the string built so far is returned, possibly still ending with a comma.
        return complaintNoString;
    }

    //DELETE THE GIVEN COMPLAINTS OF THE USER FROM COMPLAINT AND UPDATED COMPLAINT TABLES
    public void reorganiseComplaints(ArrayList<String> all_complaints, String username) {
        // An empty list does nothing and opens no database.
        if(all_complaints.size() > 0) {
            SQLiteDatabase db;
            String comp_no = "";
            // complaint numbers followed by the username, bound as query arguments
            Object[] bindArgs = new Object[all_complaints.size() + 1];
            // For three numbers the loop builds "?,?,?," and bindArgs [n1, n2, n3, username].
            for (int i = 0; i < all_complaints.size(); i++) {

                comp_no += "?,";
                bindArgs[i] = all_complaints.get(i);
            }
            // The last slot must line up with the final ? in both DELETE statements below.
            bindArgs[all_complaints.size()] = username;

            if (comp_no.equals("")) {

            } else {
                // Removes the trailing comma, giving "?,?,?". The list is never empty here because
                // of the size check above.
                comp_no = comp_no.substring(0, comp_no.length() - 1);
            }


            // The two deletes are in separate try blocks, so a failure in the first still lets the
            // second run.
            try {
                db = complaintsDB.getWritableDatabase();
                String delete_comp = "DELETE FROM "+ComplaintsDB.TABLE_COMPLAINT +" WHERE " +ComplaintsDB.COLUMN_COMP_NO_1 + " IN (" + comp_no + ")" +" AND "+ ComplaintsDB.COLUMN_USERNAME + " = ?";
                // Removes the listed numbers from the complaint table for this user only. Rows of
                // other users with the same numbers stay.
                db.execSQL(delete_comp, bindArgs);
                db.close();
                Log.i("Success", "Deleted All Complaints From Complaint Table");
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }

            try {
                db = complaintsDB.getWritableDatabase();
                String delete_comp = "DELETE FROM "+ComplaintsDB.TABLE_UPDATED_COMPLAINT +" WHERE " +ComplaintsDB.COLUMN_COMP_NO_3 + " IN (" + comp_no + ")" +" AND "+ ComplaintsDB.COLUMN_PAYROLL_NO + " = ?";
                // The same bindArgs are reused, and their last slot now matches payroll_no instead
                // of username.
                db.execSQL(delete_comp, bindArgs);

                db.close();
                Log.i("Success", "Deleted All Complaints From Updated ComplaintTable");
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
    }

    /***************************************************************************************************************************
     * CLEAR ALL THE COMPLAINTS OF THE USER
     */

    public void clear_db(String payroll_no) {

        // Deletes every complaint row and every updated-complaint row of this user, whatever their
        // flags. The master tables are not touched.
        SQLiteDatabase db;
        try {
            db = complaintsDB.getWritableDatabase();
            int i = db.delete(ComplaintsDB.TABLE_COMPLAINT, ComplaintsDB.COLUMN_USERNAME + "= ?", new String[]{payroll_no});
            Log.i(i + " ", " row deleted from Complaint table by user " + payroll_no);
            // Updated rows are matched by payroll_no, the field that plays the user's role in that
            // table.
            int j = db.delete(ComplaintsDB.TABLE_UPDATED_COMPLAINT, ComplaintsDB.COLUMN_PAYROLL_NO + "= ?", new String[]{payroll_no});
            Log.i(j + " ", " row deleted from Update Complaint table by user " + payroll_no);
            // Any failure is ignored without a log, and the caller gets no result.
            db.close();
        } catch (Exception e) {
        }

    }

    /***************************************************************************************************************************
     * DROP AND RECREATE THE LOCAL MASTER DATA TABLES
     */

    //CLEARLOCALDATA
    public boolean ClearLocalData(){
        // Starts as null so the finally block can tell whether opening succeeded before it closes
        // anything.
        SQLiteDatabase db = null;
        try{

            db = complaintsDB.getWritableDatabase();

            // Drops the seventeen master tables. The complaint and updated-complaint tables are
            // not touched, so pending work survives.
            db.execSQL(ComplaintsDB.DELETE_TABLE_SUBSTATIONS);
            db.execSQL(ComplaintsDB.DELETE_TABLE_CLUSTERS);
            db.execSQL(ComplaintsDB.DELETE_TABLE_CABLE_SIZES);
            db.execSQL(ComplaintsDB.DELETE_TABLE_CUTOUT_RATINGS);
            db.execSQL(ComplaintsDB.DELETE_TABLE_CUTOUT_PHASES);
            db.execSQL(ComplaintsDB.DELETE_TABLE_REGION);
            db.execSQL(ComplaintsDB.DELETE_TABLE_SERVICE_STATUS);
            db.execSQL(ComplaintsDB.DELETE_TABLE_WIRE_TYPE);
            db.execSQL(ComplaintsDB.DELETE_TABLE_RATING);
            db.execSQL(ComplaintsDB.DELETE_TABLE_SERIAL_NO);
            db.execSQL(ComplaintsDB.DELETE_TABLE_FAULT_FUSE_TYPE);
            db.execSQL(ComplaintsDB.DELETE_TABLE_SUPPLYDISCONNECTED_FROM);
            db.execSQL(ComplaintsDB.DELETE_TABLE_THEFT_OBSERVED_IN);
            db.execSQL(ComplaintsDB.DELETE_TABLE_PILLAR);
            db.execSQL(ComplaintsDB.DELETE_TABLE_RESTORATION_TYPE);
            db.execSQL(ComplaintsDB.DELETE_TABLE_FAULT_TYPE);
            db.execSQL(ComplaintsDB.DELETE_TABLE_REASON);

            // Recreates the same seventeen tables, empty, from the statements onCreate uses. A
            // later reload through the insert methods therefore starts from nothing.
            db.execSQL(ComplaintsDB.CREATE_TABLE_SUBSTATIONS);
            db.execSQL(ComplaintsDB.CREATE_TABLE_CLUSTERS);
            db.execSQL(ComplaintsDB.CREATE_TABLE_CABLE_SIZES);
            db.execSQL(ComplaintsDB.CREATE_TABLE_CUTOUT_RATINGS);
            db.execSQL(ComplaintsDB.CREATE_TABLE_CUTOUT_PHASES);
            db.execSQL(ComplaintsDB.CREATE_TABLE_REGION);
            db.execSQL(ComplaintsDB.CREATE_TABLE_SERVICE_STATUS);
            db.execSQL(ComplaintsDB.CREATE_TABLE_WIRE_TYPE);
            db.execSQL(ComplaintsDB.CREATE_TABLE_RATING);
            db.execSQL(ComplaintsDB.CREATE_TABLE_FAULT_FUSE_TYPE);
            db.execSQL(ComplaintsDB.CREATE_TABLE_TABLE_SERIAL_NO);
            db.execSQL(ComplaintsDB.CREATE_TABLE_SUPPLYDISCONNECTED_FROM);
            db.execSQL(ComplaintsDB.CREATE_TABLE_THEFT_OBSERVED_IN);
            db.execSQL(ComplaintsDB.CREATE_TABLE_PILLAR);
            db.execSQL(ComplaintsDB.CREATE_TABLE_RESTORATION_TYPE);
            db.execSQL(ComplaintsDB.CREATE_TABLE_FAULT_TYPE);
            db.execSQL(ComplaintsDB.CREATE_TABLE_REASON);
        }catch (Exception e){
            // The statements run one at a time outside a transaction. A failure part way returns
            // false with some tables already dropped or recreated.
            return false;
        }finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /***************************************************************************************************************************
     * GET ALL COMPLAINTS FROM COMPLAINT TABLE AND UPDATED COMPLAINT TABLE
     */

    //GET ALL THE COMPLAINTS AS A COMMA SEPARATED LIST OF QUOTED NUMBERS
    public String _getAllComplaints(String username) {
        // Builds 'n1','n2' from this user's rows in both tables. This is the quoted form that
        // delete_Consolidate_Complaints_Complaint_table splits and unwraps.
        String complaintNoString = "";
        try {
            SQLiteDatabase db = complaintsDB.getReadableDatabase();

            String[] columns = {ComplaintsDB.COLUMN_COMP_NO_3};
            String[] args = {username};
            Cursor cursor_1 = db.query(ComplaintsDB.TABLE_UPDATED_COMPLAINT,
                    columns,
                    ComplaintsDB.COLUMN_PAYROLL_NO + "= ?",
                    args, null, null,
                    null);

            // looping through all rows and adding to list
            cursor_1.moveToFirst();
            while (!cursor_1.isAfterLast()) {
                // Numbers from the updated-complaints table come first, each wrapped in single
                // quotes and followed by a comma.
                String temp = "'" + cursor_1.getString(cursor_1.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_3)) + "',";
                complaintNoString += temp;
                cursor_1.moveToNext();
            }

            String[] columns_2 = {ComplaintsDB.COLUMN_COMP_NO_1};
            String[] args_2 = {username};
            Cursor cursor_2 = db.query(ComplaintsDB.TABLE_COMPLAINT,
                    columns_2,
                    ComplaintsDB.COLUMN_USERNAME + "= ?",
                    args_2, null, null,
                    null);
            // looping through all rows and adding to list
            cursor_2.moveToFirst();
            while (!cursor_2.isAfterLast()) {
                // Complaint-table numbers follow. A number present in both tables appears twice.
                String temp = "'" + cursor_2.getString(cursor_2.getColumnIndex(ComplaintsDB.COLUMN_COMP_NO_1)) + "',";
                complaintNoString += temp;
                cursor_2.moveToNext();
            }

            // The trailing comma is removed only when something was added. With no rows the result
            // is the empty string.
            if (complaintNoString.equals("")) {

            } else {
                complaintNoString = complaintNoString.substring(0, complaintNoString.length() - 1);
            }
            cursor_1.close();
            cursor_2.close();
            db.close();
        }catch (Exception e){
            Log.i("DBHelper",e.toString());
            // On failure the literal Error is returned instead of a list, so callers must check
            // for it before using the result.
            complaintNoString = "Error";
        }
        return complaintNoString;
    }

    /***************************************************************************************************************************
     * Class containing instructions to create database and its table
     */
    private static class ComplaintsDB extends SQLiteOpenHelper {

        /***************************************************************************************************************************
         * DB VERSION AND NAME
         */
        private static final int DATABASE_VERSION = 22;
        /**
         * This file name is looked up inside the app's database directory, and getDatabaseSize
         * asks for the same name. Raising the DATABASE_VERSION above makes the next open run
         * onUpgrade, which rebuilds everything.
         */
        private static final String DATABASE_NAME = "complaints.db";

        /**
         * ***************************************************************************************************************************
         * TABLE NAME: TABLE_COMPLAINT
         */

        private static final String TABLE_COMPLAINT = "complaint_list";
        /**
         * The complaint table's CREATE statement gives this id an autoincrement primary key, gives
         * view_flag, update_flag and consolidate_flag NOT NULL DEFAULT '0', and adds
         * UNIQUE(complaint_no, username) ON CONFLICT IGNORE.
         */
        private static final String COLUMN_ID_1 = "id_1";
        /**
         * The complaint number is not unique by itself. It is unique only when paired with the
         * username, so different users may each hold the same number.
         */
        private static final String COLUMN_COMP_NO_1 = "complaint_no";
        private static final String COLUMN_COMP_TYPE = "complaint_type";
        private static final String COLUMN_CONS_TYPE = "consumer_type";
        private static final String COLUMN_COMP_TIME = "complaint_time";
        private static final String COLUMN_CONS_NAME = "consumer_name";
        private static final String COLUMN_CONS_ADD = "consumer_add";
        private static final String COLUMN_CONS_LANDMARK = "consumer_landmark";
        private static final String COLUMN_CONS_TELE = "telephone";
        private static final String COLUMN_COMP_ASGN_TIME = "consumer_assigned_time";
        private static final String COLUMN_LTP2 = "ltp2";
        private static final String COLUMN_TATA_OR_R = "tataorr";
        private static final String COLUMN_DAKC_REMARK = "dakc_remark";
        private static final String COLUMN_COMPLAINT_METER_NO = "complaint_meter_no";
        private static final String COLUMN_SUBSTATION = "substation";
        private static final String COLUMN_ZONE = "zone";
        /**
         * Set to '1' by update_View_Flag_Complaint_table. It is the last sort key in
         * read_Data_Complaint_table.
         */
        private static final String COLUMN_VIEW_FLAG = "view_flag";
        /**
         * Starts at '0'. It becomes '1' when the task is marked done, which hides the row from the
         * list and makes it deletable.
         */
        private static final String COLUMN_UPDATE_FLAG = "update_flag";
        private static final String COLUMN_CO_ID = "co_id";
        private static final String COLUMN_CUST_TYPE = "cust_type";
        private static final String COLUMN_TROUBLE = "trouble";
        private static final String COLUMN_CONSOLIDATE_FLAG = "consolidate_flag";
        /**
         * Stored as INTEGER. Rows are sorted descending on it, so larger values come first in the
         * list.
         */
        private static final String COLUMN_CONSOLIDATE_FLAG_SERVER = "consolidate_flag_server";
        /**
         * Stored as INTEGER. A value of 2 puts the complaint at the end of the list.
         */
        private static final String COLUMN_TAB_FLAG_SERVER = "tab_flag_server";
        private static final String COLUMN_ATTEND_FLAG = "attend_flag";
        private static final String COLUMN_DEFAULT_SUBSTATION = "default_substation";
        private static final String COLUMN_DEFAULT_CLUSTER = "default_cluster";
        private static final String COLUMN_NO_OF_CALLS = "no_of_calls";
        /**
         * Every query on the complaint table filters on this column, so each user sees only their
         * own rows.
         */
        private static final String COLUMN_USERNAME = "username";

        /***************************************************************************************************************************
         * TABLE NAME: TABLE_UPDATED_COMPLAINT
         */

        private static final String TABLE_UPDATED_COMPLAINT = "updated_complaints";
        private static final String COLUMN_ID_2 = "id_2";
        /**
         * The column name equals the table name. The column holds the complaint number that pairs
         * with payroll_no in the UNIQUE key.
         */
        private static final String COLUMN_COMP_NO_3 = "updated_complaints";
        /**
         * This column plays the role that username plays in the complaint table. Every filter on
         * this table uses it.
         */
        private static final String COLUMN_PAYROLL_NO = "payroll_no";
        private static final String COLUMN_CAUSE_CODE = "cause_code";
        private static final String COLUMN_STATUS_CODE = "status_code";
        private static final String COLUMN_REMARK_DISPATCH = "remark_dispatch";
        private static final String COLUMN_SEAL_FLAG = "seal_flag";
        private static final String COLUMN_METER_SEAL_NO = "meter_seal_no";
        private static final String COLUMN_CUTOUT_SEAL_NO = "cutout_seal_no";
        private static final String COLUMN_FUSE_UNIT_SEAL_NO = "fuse_unit_seal_no";
        /**
         * Declared as a BLOB. The raw bytes are kept here and are Base64-encoded only when read.
         */
        private static final String COLUMN_SIGNATURE = "signature";
        /**
         * '0' while the row waits to be handled and '1' after update_Update_Status_flag, at which
         * point delete_Row_From_Update_Complaint_table removes it.
         */
        private static final String COLUMN_UPDATE_STATUS_FLAG = "update_status_flag";
        /**
         * The constant named FAULT_TYPE_CODE maps to the column fault_type, which is declared
         * INTEGER.
         */
        private static final String COLUMN_FAULT_TYPE_CODE = "fault_type";
        private static final String COLUMN_FAULT = "fault_string";
        private static final String COLUMN_RESTORATION = "restoration";
        private static final String COLUMN_NEW_CAUSE_CODE = "new_cause_code";
        private static final String COLUMN_COMP_UPDATE_TIME = "complaint_update_time";
        /**
         * The same name is used as the only column of TABLE_THEFT_OBSERVED_IN.
         */
        private static final String COLUMN_THEFT_OBSERVED_IN = "theft_observed_in";


        /***************************************************************************************************************************
         * TABLE NAME: TABLE_SUBSTATIONS
         */

        private static final String TABLE_SUBSTATIONS = "substations";
        private static final String COLUMN_SUBSTATION_DESCRIPTION = "substation_desc";
        /**
         * Unique within the substations table. Inserts skip repeated codes, and delete_Substation
         * matches on this column.
         */
        private static final String COLUMN_SUBSTATION_CODE = "substation_code";
        private static final String COLUMN_SUBSTATION_CLUSTER_DESC = "substation_cluster_desc";
        private static final String COLUMN_SUBSTATION_CLUSTER_CODE = "substation_cluster_code";
        private static final String COLUMN_SUBSTATION_ZONE = "substation_zone";

        /***************************************************************************************************************************
         * TABLE NAME: TABLE_CLUSTERS
         */

        private static final String TABLE_CLUSTERS = "clusters";
        /**
         * Unique within the clusters table, so cluster descriptions, not codes, decide which
         * inserts are skipped.
         */
        private static final String COLUMN_CLUSTER_DESCRIPTION = "cluster_desc";
        private static final String COLUMN_CLUSTER_CODE = "cluster_code";

        /***************************************************************************************************************************
         * TABLE NAME: TABLE_CABLE_SIZES
         */

        private static final String TABLE_CABLE_SIZES = "cable_sizes";
        private static final String COLUMN_CABLE_DESCRIPTION = "cable_size_desc";
        private static final String COLUMN_CABLE_SIZE_CODE = "cable_size_code";

        /***************************************************************************************************************************
         * TABLE NAME: TABLE_CUTOUT_RATINGS
         */

        private static final String TABLE_CUTOUT_RATINGS = "cutout_ratings";
        private static final String COLUMN_CUTOUT_DESC = "cutout_rating_desc";
        /**
         * This text code is the sort key of read_Data_Cutout_Rating_Table and the unique key of
         * its table.
         */
        private static final String COLUMN_CUTOUT_RATING_CODE = "cutout_rating_code";

        /***************************************************************************************************************************
         * TABLE NAME: TABLE_CUTOUT_PHASES
         */

        private static final String TABLE_CUTOUT_PHASES = "cutout_phases";
        private static final String COLUMN_PHASE_CODE = "cutout_phase_code";
        private static final String COLUMN_PHASE_DESCRIPTION = "cutout_phase_desc";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_REGION
         */

        private static final String TABLE_REGION = "table_regions";
        private static final String COLUMN_REGION_NAME = "region_name";
        private static final String COLUMN_REGION_CODE = "region_code";
        /**
         * Read only by read_Data_Region_ZoneWise, which uses it as a filter. It is never returned.
         */
        private static final String COLUMN_ZONE_CODE = "zone_code";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_SERVICE_STATUS
         */

        private static final String TABLE_SERVICE_STATUS = "service_status_table";
        private static final String COLUMN_SERVICE_STATUS_DESC = "service_status_desc";
        /**
         * Unique within its table. get_Service_Status relies on this to return at most one row.
         */
        private static final String COLUMN_SERVICE_STATUS_CODE = "service_status_code";
        /**
         * The group that the English and Marathi readers filter on with an exact match.
         */
        private static final String COLUMN_SERVICE_STATUS_GROUP = "service_status_group";
        private static final String COLUMN_SERVICE_STATUS_INCIDENT_STATUS = "service_status_incident_status";
        private static final String COLUMN_SERVICE_STATUS_DESC_MARATHI = "service_status_desc_marathi";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_WIRE_TYPE
         */

        private static final String TABLE_WIRE_TYPE = "table_wire_type";
        private static final String COLUMN_WIRE_TYPE = "wire_type";
        private static final String COLUMN_WIRE_TYPE_CODE = "wire_type_code";

        /****************************************************************************************************************************
         * TABLE NAME :: TABLE_SUPPLY_DISCONNECTEDFROM
         */

        private static final String TABLE_SUPPLY_DISCONNECTEDFROM = "table_supplydisconnected_from";
        private static final String COLUMN_SUPPLYDISCONNECTED_FROM_DESC = "supplydisconnected_from_desc";
        private static final String COLUMN_SUPPLYDISCONNECTED_FROM_CODE = "supplydisconnected_from_code";

        /****************************************************************************************************************************
         * TABLE NAME :: TABLE_THEFT_OBSERVED_IN
         */

        private static final String TABLE_THEFT_OBSERVED_IN = "TABLE_THEFT_OBSERVED_IN";

        /****************************************************************************************************************************
         * TABLE NAME :: table_pillar
         */

        private static final String TABLE_PILLAR = "table_pillar";
        private static final String COLUMN_PILLAR_NO = "pillar_no";
        /**
         * Searched with LIKE by read_Data_Pillar_from_Sapcode, so it is matched as a substring.
         */
        private static final String COLUMN_PILLAR_CURRENT_SS = "current_ss";
        private static final String COLUMN_PILLAR_SUBTYPECD = "subtypecd";
        private static final String COLUMN_PILLAR_CIRCUITS = "total_circuits";

        /****************************************************************************************************************************
         * TABLE NAME :: table_fault_type
         */

        private static final String TABLE_FAULT_TYPE = "table_fault_type";
        private static final String COLUMN_FAULT_TYPE_DESC = "fault_type_desc";
        private static final String COLUMN_FAULT_CODE = "fault_code";
        /**
         * Searched with LIKE, so it may hold several service-status codes in one string.
         */
        private static final String COLUMN_FAULT_TYPE_SERVICE_STATUS = "fault_type_service_status";


        /****************************************************************************************************************************
         * TABLE NAME :: table_restoration_type
         */

        private static final String TABLE_RESTORATION_TYPE = "table_restoration_type";
        private static final String COLUMN_RESTORATION_DESC = "restoration_desc";
        private static final String COLUMN_RESTORATION_CODE = "restoration_code";
        /**
         * Searched with LIKE in read_Data_Restoration_type, in the same way as the fault type
         * column.
         */
        private static final String COLUMN_RESTORATION_SERVICE_STATUS = "restoration_service_status";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_REASON
         */

        private static final String TABLE_REASON = "table_reason";
        private static final String COLUMN_REASON_DESC = "reason_desc";
        private static final String COLUMN_REASON_CODE = "reason_code";
        /**
         * Searched with LIKE in read_Data_Reason.
         */
        private static final String COLUMN_REASON_SERVICE_STATUS = "reason_service_status";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_RATING
         */

        private static final String TABLE_RATING = "table_rating";
        private static final String COLUMN_RATING_DESC = "rating_desc";
        private static final String COLUMN_RATING_CODE = "rating_code";
        /**
         * Filtered by exact match in read_Data_Rating_Table. It is not part of the table's unique
         * key.
         */
        private static final String COLUMN_RATING_TYPE = "rating_type";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_FAULT_FUSE_TYPE
         */

        private static final String TABLE_FAULT_FUSE_TYPE = "fault_fuse_type";
        /**
         * These column names are reused from the fault type vocabulary, but they live in the
         * fault_fuse_type table and do not interact with table_fault_type.
         */
        private static final String COLUMN_FAULT_FUSE_TYPE = "fault_type_desc";
        private static final String COLUMN_FAULT_FUSE_CODE = "fault_type_code";

        /*************************************************************************************************************************
         * TABLE NAME :: TABLE_SERIAL_NO
         */

        private static final String TABLE_SERIAL_NO = "seriale_no_table";
        /**
         * The single, unique column of the serial number table.
         */
        private static final String COLUMN_SERIAL_NO = "column_serial_no";

        /*************************************************************************************************************************
         * Field type
         */

        private static final String COMMA_SEP = ",";
        /**
         * Each fragment begins with a space so that concatenation gives valid SQL. For example,
         * COLUMN_ZONE + TEXT_TYPE becomes "zone TEXT".
         */
        private static final String TEXT_TYPE = " TEXT";
        private static final String BLOB_TYPE = " BLOB";
        private static final String INT_TYPE = " INTEGER";
        private static final String PRIMARY_KEY = " PRIMARY KEY";
        private static final String AUTOINCREMENT = " AUTOINCREMENT";
        private static final String NOT_NULL = " NOT NULL";
        /**
         * Followed by SPACE and UN_SET_FLAG in the CREATE statements, which gives " DEFAULT 0" for
         * the flag columns.
         */
        private static final String DEFAULT = " DEFAULT";
        private static final String SPACE = " ";
        private static final String UNIQUE = " UNIQUE";


        //CREATE TABLE STATEMENT
        private static final String CREATE_TABLE_COMPLAINT_TABLE = "CREATE TABLE " + TABLE_COMPLAINT + SPACE
                + "(" + COLUMN_ID_1 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
                + COLUMN_USERNAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMP_NO_1 + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMP_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONS_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMP_TIME + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONS_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONS_ADD + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONS_LANDMARK + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONS_TELE + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMP_ASGN_TIME + TEXT_TYPE + COMMA_SEP
                + COLUMN_LTP2 + INT_TYPE + COMMA_SEP
                + COLUMN_TATA_OR_R + INT_TYPE + COMMA_SEP
                + COLUMN_DAKC_REMARK + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMPLAINT_METER_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUBSTATION + TEXT_TYPE + COMMA_SEP
                + COLUMN_VIEW_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP
                + COLUMN_UPDATE_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP
                + COLUMN_CO_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_CUST_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_TROUBLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONSOLIDATE_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP
                + COLUMN_ATTEND_FLAG + TEXT_TYPE + COMMA_SEP
                + COLUMN_DEFAULT_SUBSTATION + TEXT_TYPE + COMMA_SEP
                + COLUMN_DEFAULT_CLUSTER + TEXT_TYPE + COMMA_SEP
                + COLUMN_NO_OF_CALLS + TEXT_TYPE + COMMA_SEP
                + COLUMN_CONSOLIDATE_FLAG_SERVER + INT_TYPE + COMMA_SEP
                + COLUMN_TAB_FLAG_SERVER + INT_TYPE + COMMA_SEP
                + COLUMN_ZONE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_COMP_NO_1 + " , " + COLUMN_USERNAME + ")" + " ON CONFLICT IGNORE" + ");";

        /**
         * update_status_flag is NOT NULL DEFAULT '0', and UNIQUE(number, payroll_no) ON CONFLICT
         * IGNORE keeps only the first completion record per user and complaint.
         */
        private static final String CREATE_TABLE_UPDATED_COMPLAINT = "CREATE TABLE " + TABLE_UPDATED_COMPLAINT + SPACE + "("
                + COLUMN_ID_2 + INT_TYPE + PRIMARY_KEY + AUTOINCREMENT + COMMA_SEP
                + COLUMN_COMP_NO_3 + TEXT_TYPE + COMMA_SEP
                + COLUMN_PAYROLL_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_CAUSE_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_STATUS_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_REMARK_DISPATCH + TEXT_TYPE + COMMA_SEP
                + COLUMN_SEAL_FLAG + TEXT_TYPE + COMMA_SEP
                + COLUMN_METER_SEAL_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_CUTOUT_SEAL_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_FUSE_UNIT_SEAL_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_UPDATE_STATUS_FLAG + TEXT_TYPE + NOT_NULL + DEFAULT + SPACE + UN_SET_FLAG + COMMA_SEP
                + COLUMN_SIGNATURE + BLOB_TYPE + COMMA_SEP
                + COLUMN_FAULT_TYPE_CODE + INT_TYPE + COMMA_SEP
                + COLUMN_FAULT + TEXT_TYPE + COMMA_SEP
                + COLUMN_RESTORATION + TEXT_TYPE + COMMA_SEP
                + COLUMN_NEW_CAUSE_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMP_UPDATE_TIME + TEXT_TYPE + COMMA_SEP
                + COLUMN_COMP_ASGN_TIME + TEXT_TYPE + COMMA_SEP
                + COLUMN_THEFT_OBSERVED_IN + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_COMP_NO_3 + " , " + COLUMN_PAYROLL_NO + ")" + " ON CONFLICT IGNORE" + ");";

        /**
         * UNIQUE(substation_code) ON CONFLICT IGNORE makes a repeated insert of the same code a
         * silent no-op.
         */
        private static final String CREATE_TABLE_SUBSTATIONS = "CREATE TABLE " + TABLE_SUBSTATIONS + SPACE + "("
                + COLUMN_SUBSTATION_DESCRIPTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUBSTATION_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUBSTATION_CLUSTER_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUBSTATION_CLUSTER_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUBSTATION_ZONE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_SUBSTATION_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        /**
         * The only master table whose unique key is the description rather than the code.
         */
        private static final String CREATE_TABLE_CLUSTERS = "CREATE TABLE " + TABLE_CLUSTERS + SPACE + "("
                + COLUMN_CLUSTER_DESCRIPTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_CLUSTER_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_CLUSTER_DESCRIPTION + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_CABLE_SIZES = "CREATE TABLE " + TABLE_CABLE_SIZES + SPACE + "("
                + COLUMN_CABLE_DESCRIPTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_CABLE_SIZE_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_CABLE_SIZE_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_CUTOUT_RATINGS = "CREATE TABLE " + TABLE_CUTOUT_RATINGS + SPACE + "("
                + COLUMN_CUTOUT_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_CUTOUT_RATING_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_CUTOUT_RATING_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_CUTOUT_PHASES = "CREATE TABLE " + TABLE_CUTOUT_PHASES + SPACE + "("
                + COLUMN_PHASE_DESCRIPTION + TEXT_TYPE + COMMA_SEP
                + COLUMN_PHASE_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_PHASE_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_REGION = "CREATE TABLE " + TABLE_REGION + SPACE + "("
                + COLUMN_REGION_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_REGION_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_ZONE_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_REGION_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_SERVICE_STATUS = "CREATE TABLE " + TABLE_SERVICE_STATUS + SPACE + "("
                + COLUMN_SERVICE_STATUS_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_SERVICE_STATUS_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_SERVICE_STATUS_GROUP + TEXT_TYPE + COMMA_SEP
                + COLUMN_SERVICE_STATUS_INCIDENT_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_SERVICE_STATUS_DESC_MARATHI + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_SERVICE_STATUS_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_WIRE_TYPE = "CREATE TABLE " + TABLE_WIRE_TYPE + SPACE + "("
                + COLUMN_WIRE_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_WIRE_TYPE_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_WIRE_TYPE_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        /**
         * Uniqueness is on rating_code alone, so rating_type does not separate codes.
         */
        private static final String CREATE_TABLE_RATING = "CREATE TABLE " + TABLE_RATING + SPACE + "("
                + COLUMN_RATING_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_RATING_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_RATING_TYPE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_RATING_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_FAULT_FUSE_TYPE = "CREATE TABLE " + TABLE_FAULT_FUSE_TYPE + SPACE + "("
                + COLUMN_FAULT_FUSE_TYPE + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_FUSE_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_FAULT_FUSE_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        /**
         * The one column is both the data and the unique key.
         */
        private static final String CREATE_TABLE_TABLE_SERIAL_NO = "CREATE TABLE " + TABLE_SERIAL_NO + SPACE + "("
                + COLUMN_SERIAL_NO + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_SERIAL_NO + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_SUPPLYDISCONNECTED_FROM = "CREATE TABLE " + TABLE_SUPPLY_DISCONNECTEDFROM + SPACE + "("
                + COLUMN_SUPPLYDISCONNECTED_FROM_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_SUPPLYDISCONNECTED_FROM_CODE + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_SUPPLYDISCONNECTED_FROM_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_THEFT_OBSERVED_IN = "CREATE TABLE " + TABLE_THEFT_OBSERVED_IN + SPACE + "("
                + COLUMN_THEFT_OBSERVED_IN + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_THEFT_OBSERVED_IN + ")" + " ON CONFLICT IGNORE" + ");";

        /**
         * UNIQUE(pillar_no) means a resent pillar keeps its existing current_ss, subtype and
         * circuit values.
         */
        private static final String CREATE_TABLE_PILLAR = "CREATE TABLE " + TABLE_PILLAR + SPACE + "("
                + COLUMN_PILLAR_NO + TEXT_TYPE + COMMA_SEP
                + COLUMN_PILLAR_CURRENT_SS + TEXT_TYPE + COMMA_SEP
                + COLUMN_PILLAR_SUBTYPECD + TEXT_TYPE + COMMA_SEP
                + COLUMN_PILLAR_CIRCUITS + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_PILLAR_NO + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_RESTORATION_TYPE = "CREATE TABLE " + TABLE_RESTORATION_TYPE + SPACE + "("
                + COLUMN_RESTORATION_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_RESTORATION_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_RESTORATION_SERVICE_STATUS + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_RESTORATION_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_FAULT_TYPE = "CREATE TABLE " + TABLE_FAULT_TYPE + SPACE + "("
                + COLUMN_FAULT_TYPE_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_FAULT_TYPE_SERVICE_STATUS + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_FAULT_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        private static final String CREATE_TABLE_REASON = "CREATE TABLE " + TABLE_REASON + SPACE + "("
                + COLUMN_REASON_DESC + TEXT_TYPE + COMMA_SEP
                + COLUMN_REASON_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_REASON_SERVICE_STATUS + TEXT_TYPE
                + ", UNIQUE(" + COLUMN_REASON_CODE + ")" + " ON CONFLICT IGNORE" + ");";

        //DROP TABLE STATEMENT
        private static final String DELETE_TABLE_COMPLAINT_TABLE = "DROP TABLE IF EXISTS " + TABLE_COMPLAINT;
        private static final String DELETE_TABLE_UPDATED_COMPLAINT = "DROP TABLE IF EXISTS " + TABLE_UPDATED_COMPLAINT;
        /**
         * ClearLocalData uses these master-table drops. onUpgrade uses all nineteen, including the
         * two complaint tables.
         */
        private static final String DELETE_TABLE_SUBSTATIONS = "DROP TABLE IF EXISTS " + TABLE_SUBSTATIONS;
        private static final String DELETE_TABLE_CLUSTERS = "DROP TABLE IF EXISTS " + TABLE_CLUSTERS;
        private static final String DELETE_TABLE_CABLE_SIZES = "DROP TABLE IF EXISTS " + TABLE_CABLE_SIZES;
        private static final String DELETE_TABLE_CUTOUT_RATINGS = "DROP TABLE IF EXISTS " + TABLE_CUTOUT_RATINGS;
        private static final String DELETE_TABLE_CUTOUT_PHASES = "DROP TABLE IF EXISTS " + TABLE_CUTOUT_PHASES;
        private static final String DELETE_TABLE_REGION = "DROP TABLE IF EXISTS " + TABLE_REGION;
        private static final String DELETE_TABLE_SERVICE_STATUS = "DROP TABLE IF EXISTS " + TABLE_SERVICE_STATUS;
        private static final String DELETE_TABLE_WIRE_TYPE = "DROP TABLE IF EXISTS " + TABLE_WIRE_TYPE;
        private static final String DELETE_TABLE_RATING = "DROP TABLE IF EXISTS " + TABLE_RATING;
        private static final String DELETE_TABLE_FAULT_FUSE_TYPE = "DROP TABLE IF EXISTS " + TABLE_FAULT_FUSE_TYPE;
        private static final String DELETE_TABLE_SERIAL_NO = "DROP TABLE IF EXISTS " + TABLE_SERIAL_NO;
        private static final String DELETE_TABLE_SUPPLYDISCONNECTED_FROM = "DROP TABLE IF EXISTS " + TABLE_SUPPLY_DISCONNECTEDFROM;
        private static final String DELETE_TABLE_THEFT_OBSERVED_IN = "DROP TABLE IF EXISTS " + TABLE_THEFT_OBSERVED_IN;
        private static final String DELETE_TABLE_PILLAR = "DROP TABLE IF EXISTS " + TABLE_PILLAR;
        private static final String DELETE_TABLE_RESTORATION_TYPE = "DROP TABLE IF EXISTS " + TABLE_RESTORATION_TYPE;
        private static final String DELETE_TABLE_FAULT_TYPE = "DROP TABLE IF EXISTS " + TABLE_FAULT_TYPE;
        private static final String DELETE_TABLE_REASON ="DROP TABLE IF EXISTS " +TABLE_REASON;

        //CONSTRUCTOR
        ComplaintsDB(Context context) {
            // Passing a null CursorFactory makes the database use the standard SQLiteCursor
            // objects.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the file has no tables yet, and creates all nineteen tables, the two
            // complaint tables included.
            db.execSQL(CREATE_TABLE_COMPLAINT_TABLE);
            db.execSQL(CREATE_TABLE_UPDATED_COMPLAINT);
            db.execSQL(CREATE_TABLE_SUBSTATIONS);
            db.execSQL(CREATE_TABLE_CLUSTERS);
            db.execSQL(CREATE_TABLE_CABLE_SIZES);
            db.execSQL(CREATE_TABLE_CUTOUT_RATINGS);
            db.execSQL(CREATE_TABLE_CUTOUT_PHASES);
            db.execSQL(CREATE_TABLE_REGION);
            db.execSQL(CREATE_TABLE_SERVICE_STATUS);
            db.execSQL(CREATE_TABLE_WIRE_TYPE);
            db.execSQL(CREATE_TABLE_RATING);
            db.execSQL(CREATE_TABLE_FAULT_FUSE_TYPE);
            db.execSQL(CREATE_TABLE_TABLE_SERIAL_NO);
            db.execSQL(CREATE_TABLE_SUPPLYDISCONNECTED_FROM);
            db.execSQL(CREATE_TABLE_THEFT_OBSERVED_IN);
            db.execSQL(CREATE_TABLE_PILLAR);
            db.execSQL(CREATE_TABLE_RESTORATION_TYPE);
            db.execSQL(CREATE_TABLE_FAULT_TYPE);
            db.execSQL(CREATE_TABLE_REASON);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops all nineteen tables and ignores oldVersion and newVersion,
            // so pending complaints and updated-complaint rows are lost along with the master
            // data.
            db.execSQL(DELETE_TABLE_COMPLAINT_TABLE);
            db.execSQL(DELETE_TABLE_UPDATED_COMPLAINT);
            db.execSQL(DELETE_TABLE_SUBSTATIONS);
            db.execSQL(DELETE_TABLE_CLUSTERS);
            db.execSQL(DELETE_TABLE_CABLE_SIZES);
            db.execSQL(DELETE_TABLE_CUTOUT_RATINGS);
            db.execSQL(DELETE_TABLE_CUTOUT_PHASES);
            db.execSQL(DELETE_TABLE_REGION);
            db.execSQL(DELETE_TABLE_SERVICE_STATUS);
            db.execSQL(DELETE_TABLE_WIRE_TYPE);
            db.execSQL(DELETE_TABLE_RATING);
            db.execSQL(DELETE_TABLE_FAULT_FUSE_TYPE);
            db.execSQL(DELETE_TABLE_SERIAL_NO);
            db.execSQL(DELETE_TABLE_SUPPLYDISCONNECTED_FROM);
            db.execSQL(DELETE_TABLE_THEFT_OBSERVED_IN);
            db.execSQL(DELETE_TABLE_PILLAR);
            db.execSQL(DELETE_TABLE_RESTORATION_TYPE);
            db.execSQL(DELETE_TABLE_FAULT_TYPE);
            db.execSQL(DELETE_TABLE_REASON);
            // Rebuilds the schema empty from the same statements used on first creation, so the
            // master lists must be loaded again through the insert methods.
            onCreate(db);
        }

    }

}
