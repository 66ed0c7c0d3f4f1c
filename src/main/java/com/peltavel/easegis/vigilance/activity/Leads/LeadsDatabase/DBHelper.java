/*
 * Opens the app's local SQLite database through Android's SQLiteOpenHelper. It builds the tables
 * from SQL strings held in LeadsContract and two other contract classes, and refills the AO action
 * and UH status lookup tables from a Master list. Callers get the shared helper from getInstance
 * and then a handle from getLeadsDB. The first open runs onCreate on a new file, or onUpgrade when
 * the stored version is older than DATABASE_VERSION. onUpgrade drops tables and calls onCreate
 * again, so their local rows do not survive a version change.
 */
package com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltavel.easegis.pmp.db.PmpContract;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenContract;
import com.peltavel.easegis.vigilance.activity.model.Master;
import com.peltavel.easegis.vigilance.activity.model.MasterData;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "VIGI DIGI.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file on first open. A lower
     * stored version, such as 51, triggers onUpgrade, so raising this number clears the listed
     * tables on every installed copy.
     */
    private static final int DATABASE_VERSION =52;
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot build two
     * helpers.
     */
    private static DBHelper sInstance;
    private Context context;
    private static final String SET_FLAG = "1";
    private static final String UN_SET_FLAG = "0";

    // Method to instantiate our DBHelper all over the application
    public static synchronized DBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            // Only the first caller's context is used; later calls get this same helper whatever
            // context they pass.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Only registers the file name and version; the file is opened or created when
     * getWritableDatabase is first called.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper caches the open handle and returns it again on later calls. The first call
     * may run onCreate or onUpgrade, and it throws if the file cannot be opened for writing.
     */
    public SQLiteDatabase getLeadsDB() {
        return getWritableDatabase();
    }

    /**
     * Runs when the file does not exist yet, and again from onUpgrade. The Leads statements use IF
     * NOT EXISTS, so a rerun skips any of those tables that still exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LeadsContract.LeadsEntry.CREATE_TABLE_VIGI_DIGI_DETAILS);
        db.execSQL(LeadsContract.LeadsEntry.CREATE_TABLE_VIGILANCETEAM);
        db.execSQL(LeadsContract.LeadsEntry.CREATE_TABLE_VIGI_DIGI_AO_ACTION_MASTER);
        db.execSQL(LeadsContract.LeadsEntry.CREATE_TABLE_VIGI_DIGI_UH_STATUS_MASTER);
        db.execSQL(PmpContract.PmpEntry.SQL_CREATE_PMP_MASTER_TABLE);
        db.execSQL(PmpContract.PmpEntry.CREATE_TABLE_CUSTOMER_FEEDBACK_MASTER);
        db.execSQL(PmpContract.PmpEntry.CREATE_TABLE_ACTIVITY_TYPE_MASTER);
        db.execSQL(PmpContract.PmpEntry.CREATE_TABLE_INTERESTED_TIMELINE_MASTER);
        db.execSQL(PmpContract.PmpEntry.CREATE_TABLE_CUSTOMER_INTERESTED_MASTER);
        db.execSQL(PmpContract.PmpEntry.CREATE_TABLE_STATUS_PENDING_MASTER);

        //SIR TABLES
        db.execSQL(SIRGenContract.SIRGenEntry.SQL_CREATE_SIR_MASTER_TABLE);
        db.execSQL(SIRGenContract.AODesignation.SQL_CREATE_AO_DESIGNATION_MASTER_TABLE);
        db.execSQL(SIRGenContract.LoadListEntry.SQL_CREATE_LOAD_LIST_MASTER_TABLE);
        db.execSQL(SIRGenContract.PremiseTypeEntry.SQL_CREATE_PREMISE_TYPE_MASTER_TABLE);
        db.execSQL(SIRGenContract.ApplicableTariffEntry.SQL_CREATE_APPLICABLE_TARIFF_MASTER_TABLE);
        db.execSQL(SIRGenContract.PresentTariffEntry.SQL_CREATE_PRESENT_TARIFF_MASTER_TABLE);
        db.execSQL(SIRGenContract.PremiseSizeEntry.SQL_CREATE_PREMISE_SIZE_MASTER_TABLE);
        db.execSQL(SIRGenContract.PremiseMakeOfMeterEntry.SQL_CREATE_PREMISE_MAKEOFMETER_MASTER_TABLE);
        db.execSQL(SIRGenContract.ConnectedLoadListEntry.SQL_CREATE_TABLE_CONNECTED_LOADlIST);
        db.execSQL(SIRGenContract.InspectionFindingsEntry.SQL_CREATE_FINDINGS_TYPE_MASTER_TABLE);
        db.execSQL(SIRGenContract.InspectionPMActivity.SQL_CREATE_PMACTIVITY_TYPE_MASTER_TABLE);
        db.execSQL(SIRGenContract.ConsumerRelationshipentry.SQL_CREATE_RELATIONWITHCONSUMER_MASTER_TABLE);


    }

    /**
     * Ignores both version numbers: every upgrade drops the same list of tables and rebuilds them,
     * discarding their rows instead of migrating them. The literal drops and the Leads constants
     * use IF EXISTS, so a table missing from an older schema raises no error.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        db.execSQL(LeadsContract.LeadsEntry.DELETE_TABLE_VIGI_DIGI_DETAILS);
        db.execSQL(LeadsContract.LeadsEntry.DELETE_TABLE_VIGILANCETEAM);
        db.execSQL(LeadsContract.LeadsEntry.DELETE_TABLE_VIGI_DIGI_AO_ACTION_MASTER);
        db.execSQL(LeadsContract.LeadsEntry.DELETE_TABLE_VIGI_DIGI_UH_STATUS_MASTER);
        db.execSQL("DROP TABLE IF EXISTS CUSTOMER_VISIT_DETAILS_RND");
        db.execSQL("DROP TABLE IF EXISTS CUSTOMER_FEEDBACK");
        db.execSQL("DROP TABLE IF EXISTS ACTIVITY_TYPE");
        db.execSQL("DROP TABLE IF EXISTS RMP_CUSTOMER_INTERESTED_MASTER");
        db.execSQL("DROP TABLE IF EXISTS RMP_INTERESTED_TIMELINE_MASTER");
        db.execSQL("DROP TABLE IF EXISTS RMP_STATUS_PENDING_MASTER");
        db.execSQL("DROP TABLE IF EXISTS sir_generation");
        db.execSQL(SIRGenContract.LoadListEntry.SQL_DELETE_LOAD_LIST_MASTER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS ao_designation");
        db.execSQL("DROP TABLE IF EXISTS premise_type");
        db.execSQL("DROP TABLE IF EXISTS applicable_tariff");
        db.execSQL("DROP TABLE IF EXISTS present_tariff");
        db.execSQL("DROP TABLE IF EXISTS premise_size");
        db.execSQL("DROP TABLE IF EXISTS premise_makeofmeter");
        db.execSQL("DROP TABLE IF EXISTS findings_type");
        db.execSQL("DROP TABLE IF EXISTS pmactivity_type");
        db.execSQL("DROP TABLE IF EXISTS consumer_relationship");
        db.execSQL("DROP TABLE IF EXISTS Connected_Loadlist");
        // SQLiteOpenHelper runs onUpgrade inside its own transaction, so the rebuilt tables exist
        // before the open call returns.
        onCreate(db);

    }

    /**
     * Deletes every row in the AO action table, then inserts one row per MasterData item with its
     * id and description. An empty list leaves the table empty. Duplicate ids are both kept
     * because the table has no key. If getData() returns null, the loop throws after the delete
     * has already run. No explicit transaction groups the delete with the inserts.
     */
    public void replaceAoActionMaster(Master aoAction) {
        SQLiteDatabase db = getLeadsDB();
        db.execSQL("DELETE FROM " + LeadsContract.LeadsEntry.TABLE_VIGI_DIGI_AO_ACTION_MASTER);
        for(MasterData eachData : aoAction.getData()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LeadsContract.LeadsEntry.COLUMN_ID, eachData.getId());
            contentValues.put(LeadsContract.LeadsEntry.COLUMN_DESCRIPTION, eachData.getDesc());
            db.insert(LeadsContract.LeadsEntry.TABLE_VIGI_DIGI_AO_ACTION_MASTER, null, contentValues);
        }
    }

    /**
     * Same delete-then-insert refill as replaceAoActionMaster, applied to the UH status table with
     * uhStatus's list.
     */
    public void replaceUhStatusMaster(Master uhStatus) {
        SQLiteDatabase db = getLeadsDB();
        db.execSQL("DELETE FROM " + LeadsContract.LeadsEntry.TABLE_VIGI_DIGI_UH_STATUS_MASTER);
        for(MasterData eachData : uhStatus.getData()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LeadsContract.LeadsEntry.COLUMN_ID, eachData.getId());
            contentValues.put(LeadsContract.LeadsEntry.COLUMN_DESCRIPTION, eachData.getDesc());
            db.insert(LeadsContract.LeadsEntry.TABLE_VIGI_DIGI_UH_STATUS_MASTER, null, contentValues);
        }
    }

    /**
     * Delegates to SQLiteOpenHelper.close, which closes the cached database if it is open; a later
     * getLeadsDB call reopens it.
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * Closes the database when the garbage collector finalizes this helper, before the superclass
     * finalizer runs.
     */
    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

}
