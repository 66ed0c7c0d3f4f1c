/*
 * Reads and writes field-visit records in the CUSTOMER_VISIT_DETAILS_RND table and lookup rows in
 * named master tables, all through one DBHelper obtained from DBHelper.getInstance. Visit data
 * moves between AddVisitModel fields and their columns through ContentValues on insert and a
 * Cursor on read. Master rows come back either as plain description strings or as SpinnerModel
 * pairs of SRNO and DESCRIPTION. Several methods open a database, run one statement and close it
 * again, while insertMasterData, the master fetches, getVisit and truncate leave it open. The
 * master-data methods catch their own exceptions and fall back to -1 or a partial list, whereas
 * the visit methods let exceptions propagate to the caller.
 */
package com.peltavel.easegis.pmp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.pmp.model.AddVisitModel;
import com.peltavel.easegis.pmp.model.SpinnerModel;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;

import java.util.ArrayList;

public class PmpDbHelper {
    /**
     * Source of every database handle used below; it is set once in the constructor and never
     * replaced.
     */
    private DBHelper helper;

    public PmpDbHelper(Context context) {
        // The constructor does no database work; each method opens its own handle when it is
        // called.
        helper = DBHelper.getInstance(context);
    }

    /**
     * Copies each AddVisitModel getter into its column and inserts one row into
     * CUSTOMER_VISIT_DETAILS_RND. It returns the new row id, or -1 when SQLite rejects the row,
     * which is the value getVisit turns into null.
     */
    public long insertVisit(AddVisitModel addVisitModel) {

        // Unlike the other methods, this one writes through getLeadsDB rather than
        // getWritableDatabase.
        SQLiteDatabase leadsdb = helper.getLeadsDB();
        ContentValues values = new ContentValues();
        values.put("ID", addVisitModel.getId());
        values.put("CA_NUMBER", addVisitModel.getCa_number());
        values.put("DISVISION", addVisitModel.getDisvision());
        values.put("ACCOUNT_MANAGER", addVisitModel.getAccount_manager());
        values.put("FUNCTION", addVisitModel.getFunction());
        values.put("DEPARTMENT", addVisitModel.getDepartment());
        values.put("LASTVISIT", addVisitModel.getLastvisit());
        values.put("RESCHEDULE", addVisitModel.getReschedule());
        values.put("APP_REGISTER", addVisitModel.getApp_register());
        values.put("REVERS_MIGRATION", addVisitModel.getRevers_migration());
        values.put("STATUS", addVisitModel.getStatus());
        values.put("CONTACTPERSON", addVisitModel.getContactperson());
        values.put("DESIGNATION", addVisitModel.getDesignation());
        values.put("MOBILE", addVisitModel.getMobile());
        values.put("TELEPHONE", addVisitModel.getTelephone());
        values.put("EXPECTEDDATE", addVisitModel.getExpecteddate());
        values.put("DISCUSSION", addVisitModel.getDiscussion());
        values.put("FEEDBACK", addVisitModel.getFeedback());
        values.put("EMAIL", addVisitModel.getEmail());
        values.put("YEAR", addVisitModel.getYear());
        values.put("MONTH", addVisitModel.getMonth());
        values.put("APPLICATION_REGISTER", addVisitModel.getApplication_register());
        values.put("FLAG", addVisitModel.getFlag());
        values.put("VISIT_TYPE", addVisitModel.getVisit_type());
        values.put("LATITUDE", addVisitModel.getLatitude());
        values.put("LONGITUDE", addVisitModel.getLongitude());
        values.put("NEXT_VISIT_TYPE", addVisitModel.getNext_visit_type());
        values.put("ACTIVITY_ONSITE", addVisitModel.getActivity_onsite());
        values.put("PLANNED_DATE", addVisitModel.getPlanned_date());
        values.put("POPULAR_SOCIETY_NAME", addVisitModel.getPopularSocityName());

        // The customer-response columns below are named differently from their getters; for
        // example, CUSTOMER_YES_NO_REASON_ID holds getCustomerRemark. getAllVisits reads them back
        // through the matching setters, so the two lists must change together.
        values.put("CUSTOMER_IN_DISCUSSION_STATUS", addVisitModel.getDiscussionRB());
        values.put("CUSTOMER_IN_DISCUSSION_REASON_ID", addVisitModel.getDiscussionStatu());
        values.put("CUSTOMER_INTERESTED_DATE", addVisitModel.getCustomerRemarkDate());
        values.put("CUSTOMER_INTERESTED_STATUS", addVisitModel.getCustomerInterested());
        values.put("CUSTOMER_YES_NO_REASON_ID", addVisitModel.getCustomerRemark());
        values.put("CUSTOMER_NEEDS_TIME_STATUS", addVisitModel.getCustomerNeedTime());
        values.put("CUSTOMER_NEED_TIME_REASON_ID", addVisitModel.getCustomerReason());
        values.put("CUSTOMER_EXPECTED_TIMELINE_ID", addVisitModel.getTimelineForReceiptOfApplication());
        values.put("PREMISE_ACTIVITY_CLOSED", addVisitModel.getPremiseActivityClosed());
        values.put("CUSTOMER_OTHER_REMARK", addVisitModel.getOtherRemarks());
        values.put("CUSTOMER_OTHER_REASON", addVisitModel.getOtherReasons());

        // A null nullColumnHack works here because values always holds keys. A getter that returns
        // null still puts its key, and that column is stored as NULL.
        long id = leadsdb.insert("CUSTOMER_VISIT_DETAILS_RND", null, values);
        // The database is closed only after insert has returned, so the id captured above is
        // unaffected.
        leadsdb.close();
        return id;
    }

    /**
     * Builds one AddVisitModel per row of CUSTOMER_VISIT_DETAILS_RND; an empty table yields an
     * empty list, never null.
     */
    public ArrayList<AddVisitModel> getAllVisits() {
        SQLiteDatabase database = helper.getReadableDatabase();
        // Null columns, selection, groupBy and having select every column of every row. The last
        // argument sorts by ID ascending, so the list keeps that order.
        Cursor cursor = database.query(
                "CUSTOMER_VISIT_DETAILS_RND",
                null,
                null,
                null,
                null,
                null,
                "ID ASC"
        );
        ArrayList<AddVisitModel> visits = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits each row exactly once and
        // returns false after the last.
        while (cursor.moveToNext()) {
            AddVisitModel addVisitmodel = new AddVisitModel();
            // Every column is read with getString, so numeric values arrive in text form; for
            // example, a stored 12 becomes "12".
            addVisitmodel.setId(cursor.getString(cursor.getColumnIndex("ID")));
            addVisitmodel.setCa_number(cursor.getString(cursor.getColumnIndex("CA_NUMBER")));
            addVisitmodel.setDisvision(cursor.getString(cursor.getColumnIndex("DISVISION")));
            addVisitmodel.setAccount_manager(cursor.getString(cursor.getColumnIndex("ACCOUNT_MANAGER")));
            addVisitmodel.setFunction(cursor.getString(cursor.getColumnIndex("FUNCTION")));
            addVisitmodel.setDepartment(cursor.getString(cursor.getColumnIndex("DEPARTMENT")));
            addVisitmodel.setLastvisit(cursor.getString(cursor.getColumnIndex("LASTVISIT")));
            addVisitmodel.setReschedule(cursor.getString(cursor.getColumnIndex("RESCHEDULE")));
            addVisitmodel.setApp_register(cursor.getString(cursor.getColumnIndex("APP_REGISTER")));
            addVisitmodel.setRevers_migration(cursor.getString(cursor.getColumnIndex("REVERS_MIGRATION")));
            addVisitmodel.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
            addVisitmodel.setContactperson(cursor.getString(cursor.getColumnIndex("CONTACTPERSON")));
            addVisitmodel.setDesignation(cursor.getString(cursor.getColumnIndex("DESIGNATION")));
            addVisitmodel.setMobile(cursor.getString(cursor.getColumnIndex("MOBILE")));
            addVisitmodel.setTelephone(cursor.getString(cursor.getColumnIndex("TELEPHONE")));
            addVisitmodel.setExpecteddate(cursor.getString(cursor.getColumnIndex("EXPECTEDDATE")));
            addVisitmodel.setDiscussion(cursor.getString(cursor.getColumnIndex("DISCUSSION")));
            addVisitmodel.setFeedback(cursor.getString(cursor.getColumnIndex("FEEDBACK")));
            addVisitmodel.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL")));
            addVisitmodel.setYear(cursor.getString(cursor.getColumnIndex("YEAR")));
            addVisitmodel.setMonth(cursor.getString(cursor.getColumnIndex("MONTH")));
            addVisitmodel.setApplication_register(cursor.getString(cursor.getColumnIndex("APPLICATION_REGISTER")));
            addVisitmodel.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
            addVisitmodel.setVisit_type(cursor.getString(cursor.getColumnIndex("VISIT_TYPE")));
            addVisitmodel.setNext_visit_type(cursor.getString(cursor.getColumnIndex("NEXT_VISIT_TYPE")));
            addVisitmodel.setActivity_onsite(cursor.getString(cursor.getColumnIndex("ACTIVITY_ONSITE")));
            addVisitmodel.setPlanned_date(cursor.getString(cursor.getColumnIndex("PLANNED_DATE")));
            addVisitmodel.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
            addVisitmodel.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
            addVisitmodel.setDiscussionRB(cursor.getString(cursor.getColumnIndex("CUSTOMER_IN_DISCUSSION_STATUS")));
            addVisitmodel.setDiscussionStatu(cursor.getString(cursor.getColumnIndex("CUSTOMER_IN_DISCUSSION_REASON_ID")));
            addVisitmodel.setCustomerRemarkDate(cursor.getString(cursor.getColumnIndex("CUSTOMER_INTERESTED_DATE")));
            addVisitmodel.setCustomerInterested(cursor.getString(cursor.getColumnIndex("CUSTOMER_INTERESTED_STATUS")));
            addVisitmodel.setCustomerRemark(cursor.getString(cursor.getColumnIndex("CUSTOMER_YES_NO_REASON_ID")));
            addVisitmodel.setCustomerNeedTime(cursor.getString(cursor.getColumnIndex("CUSTOMER_NEEDS_TIME_STATUS")));
            addVisitmodel.setCustomerReason(cursor.getString(cursor.getColumnIndex("CUSTOMER_NEED_TIME_REASON_ID")));
            addVisitmodel.setTimelineForReceiptOfApplication(cursor.getString(cursor.getColumnIndex("CUSTOMER_EXPECTED_TIMELINE_ID")));
            addVisitmodel.setPremiseActivityClosed(cursor.getString(cursor.getColumnIndex("PREMISE_ACTIVITY_CLOSED")));
            addVisitmodel.setOtherRemarks(cursor.getString(cursor.getColumnIndex("CUSTOMER_OTHER_REMARK")));
            addVisitmodel.setOtherReasons(cursor.getString(cursor.getColumnIndex("CUSTOMER_OTHER_REASON")));
            visits.add(addVisitmodel);
        }

        // The cursor is closed before the database so its rows are released first.
        cursor.close();
        database.close();
        return visits;
    }


    // ****************************************** Master Data *****************************************//

    public long insertMasterData(String tableNm, String desc, String SRNO, String STATUS) {
        // Inserts one lookup row into the table named by tableNm. Only the DESCRIPTION, SRNO and
        // STATUS values that are non-null and non-empty are added, and an omitted column is left
        // to the table's default.
        SQLiteDatabase database = helper.getWritableDatabase();

        try{
            ContentValues values = new ContentValues();
            if (desc != null && !desc.isEmpty()) {
                values.put("DESCRIPTION", desc);
            }
            if (SRNO != null && !SRNO.isEmpty()) {
                values.put("SRNO", SRNO);
            }
            if (STATUS != null && !STATUS.isEmpty()) {
                values.put("STATUS", STATUS);
            }

            // CONFLICT_REPLACE removes any existing row that clashes on a unique or primary key
            // and then inserts this one. Rerunning a load with the same keys therefore overwrites
            // rows instead of failing. The result is the new row id.
            return database.insertWithOnConflict(tableNm, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        }catch (Exception e){
            // Any failure is printed and becomes the -1 returned below, the same value SQLite uses
            // for a failed insert.
            e.printStackTrace();
        }
        return -1;
    }



    /**
     * Returns the DESCRIPTION of every row in TABLE_NAME, in whatever order SQLite yields them,
     * since no ORDER BY is given.
     */
    public ArrayList<String> fetchMasterData(String TABLE_NAME) {
        ArrayList<String> masterList = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        // The table name is concatenated because SQL parameters can bind values but not
        // identifiers.
        String query_fetch = "select * from " + TABLE_NAME;

        try {
            Cursor c = db.rawQuery(query_fetch, null);
            while (c.moveToNext()) {
                // If reading any row throws, the catch below lets the method return the
                // descriptions gathered up to that point.
                String name = c.getString(c.getColumnIndex("DESCRIPTION"));
                masterList.add(name);
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return masterList;
       }


    /**
     * Pairs each row's SRNO with its DESCRIPTION in a SpinnerModel, keeping only rows whose STATUS
     * matches unless Status is empty.
     */
    public ArrayList<SpinnerModel> fetchMasterDataNew(String TABLE_NAME, String Status) {
        ArrayList<SpinnerModel> masterList = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            // An empty Status selects every row. A null Status throws on isEmpty, the catch
            // absorbs it, and the list comes back empty.
            if(!Status.isEmpty()){
                String query = "select * from " + TABLE_NAME + " where STATUS = ?";
                // Status is bound as a parameter; for example, "A" returns only rows whose STATUS
                // equals "A", in their stored order.
                Cursor c = db.rawQuery(query, new String[]{Status});
                while (c.moveToNext()) {
                    SpinnerModel spinnerModel = new SpinnerModel(c.getString(c.getColumnIndex("SRNO")),
                            c.getString(c.getColumnIndex("DESCRIPTION")));
                    masterList.add(spinnerModel);
                }
                c.close();

            }else{
                // Same mapping as the filtered branch, without the WHERE clause.
                String query = "select * from " + TABLE_NAME;
                Cursor c = db.rawQuery(query, null);
                while (c.moveToNext()) {
                    SpinnerModel spinnerModel = new SpinnerModel(c.getString(c.getColumnIndex("SRNO")),
                            c.getString(c.getColumnIndex("DESCRIPTION")));
                    masterList.add(spinnerModel);
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return masterList;
    }


    /**
     * Loads the visit whose ID column equals id. An id of -1, the failed-insert value,
     * short-circuits to null.
     */
    public AddVisitModel getVisit(long id) {
        if (id != -1) {
            AddVisitModel addVisitmodel = new AddVisitModel();
            SQLiteDatabase database = helper.getReadableDatabase();
            // Only this projection is requested, so model fields outside it keep whatever a newly
            // constructed AddVisitModel holds.
            Cursor cursor = database.query("CUSTOMER_VISIT_DETAILS_RND",
                    new String[]{
                            "ID",
                            "CA_NUMBER",
                            "DISVISION",
                            "ACCOUNT_MANAGER",
                            "FUNCTION",
                            "DEPARTMENT",
                            "LASTVISIT",
                            "RESCHEDULE",
                            "APP_REGISTER",
                            "REVERS_MIGRATION",
                            "STATUS",
                            "CONTACTPERSON",
                            "DESIGNATION",
                            "MOBILE",
                            "TELEPHONE",
                            "EXPECTEDDATE",
                            "DISCUSSION",
                            "FEEDBACK",
                            "EMAIL",
                            "YEAR",
                            "MONTH",
                            "APPLICATION_REGISTER",
                            "FLAG",
                            "VISIT_TYPE",
                            "LATITUDE",
                            "LONGITUDE",
                            "NEXT_VISIT_TYPE",
                            "ACTIVITY_ONSITE",
                            "PLANNED_DATE",

                    },
                    "ID = ?",
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    "ID ASC"
            );

            // With no matching row the loop never runs, and the unfilled model is returned rather
            // than null. If several rows matched, the last one's values would remain, since each
            // pass overwrites the same object.
            while (cursor.moveToNext()) {
                addVisitmodel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                addVisitmodel.setCa_number(cursor.getString(cursor.getColumnIndex("CA_NUMBER")));
                addVisitmodel.setDisvision(cursor.getString(cursor.getColumnIndex("DISVISION")));
                addVisitmodel.setAccount_manager(cursor.getString(cursor.getColumnIndex("ACCOUNT_MANAGER")));
                addVisitmodel.setFunction(cursor.getString(cursor.getColumnIndex("FUNCTION")));
                addVisitmodel.setDepartment(cursor.getString(cursor.getColumnIndex("DEPARTMENT")));
                addVisitmodel.setLastvisit(cursor.getString(cursor.getColumnIndex("LASTVISIT")));
                addVisitmodel.setReschedule(cursor.getString(cursor.getColumnIndex("RESCHEDULE")));
                addVisitmodel.setApp_register(cursor.getString(cursor.getColumnIndex("APP_REGISTER")));
                addVisitmodel.setRevers_migration(cursor.getString(cursor.getColumnIndex("REVERS_MIGRATION")));
                addVisitmodel.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
                addVisitmodel.setContactperson(cursor.getString(cursor.getColumnIndex("CONTACTPERSON")));
                addVisitmodel.setDesignation(cursor.getString(cursor.getColumnIndex("DESIGNATION")));
                addVisitmodel.setMobile(cursor.getString(cursor.getColumnIndex("MOBILE")));
                addVisitmodel.setTelephone(cursor.getString(cursor.getColumnIndex("TELEPHONE")));
                addVisitmodel.setExpecteddate(cursor.getString(cursor.getColumnIndex("EXPECTEDDATE")));
                addVisitmodel.setDiscussion(cursor.getString(cursor.getColumnIndex("DISCUSSION")));
                addVisitmodel.setFeedback(cursor.getString(cursor.getColumnIndex("FEEDBACK")));
                addVisitmodel.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL")));
                addVisitmodel.setYear(cursor.getString(cursor.getColumnIndex("YEAR")));
                addVisitmodel.setMonth(cursor.getString(cursor.getColumnIndex("MONTH")));
                addVisitmodel.setApplication_register(cursor.getString(cursor.getColumnIndex("APPLICATION_REGISTER")));
                addVisitmodel.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                addVisitmodel.setVisit_type(cursor.getString(cursor.getColumnIndex("VISIT_TYPE")));
                addVisitmodel.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
                addVisitmodel.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                addVisitmodel.setNext_visit_type(cursor.getString(cursor.getColumnIndex("NEXT_VISIT_TYPE")));
                addVisitmodel.setActivity_onsite(cursor.getString(cursor.getColumnIndex("ACTIVITY_ONSITE")));
                addVisitmodel.setPlanned_date(cursor.getString(cursor.getColumnIndex("PLANNED_DATE")));
            }
            cursor.close();
            return addVisitmodel;
        }
        return null;
    }

    /**
     * Deletes the rows whose ID equals id and returns how many were removed, 0 when none matched.
     */
    public int deleteVisit(long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        int mItemDeleted = database.delete("CUSTOMER_VISIT_DETAILS_RND",
                "ID = ?",
                new String[]{String.valueOf(id)});
        database.close();
        return mItemDeleted;
    }

    /**
     * Returns the number of visit rows. COUNT(*) always yields one row, which the loop reads from
     * column 0, so an empty table counts as 0.
     */
    public int getVisitCount() {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT COUNT(*) AS COUNT FROM CUSTOMER_VISIT_DETAILS_RND", null);
        int mCount = 0;
        while (cursor.moveToNext()) {
            mCount = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return mCount;
    }

    /**
     * Reports whether any visit row carries CANumber. getCount runs the query and counts the
     * matches, so one or more gives true.
     */
    public boolean isExistsOnLocal(String CANumber) {
        SQLiteDatabase database = helper.getWritableDatabase();
        String query = "SELECT * FROM CUSTOMER_VISIT_DETAILS_RND WHERE CA_NUMBER = ?";
        Cursor cursor = database.rawQuery(query, new String[]{CANumber});

        boolean result = cursor.getCount() > 0;
        cursor.close();
        database.close();

        return result;
    }

    // A where clause of "1" deletes every row in the table
    public void truncate(){
        // Empties CUSTOMER_FEEDBACK first, then ACTIVITY_TYPE, on the same handle. Both row counts
        // are discarded, so callers cannot tell how many rows were removed.
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("CUSTOMER_FEEDBACK",
                "1",
                null);
        database.delete("ACTIVITY_TYPE",
                "1",
                null);
    }
}
