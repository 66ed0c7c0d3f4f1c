/*
 * Keeps an Android SQLite store that tracks bills per MRU and per CA number. It holds MRU
 * summaries with total, delivered, not-delivered, attempted and pending counts in BDTS_MRULIST,
 * one row per CANO in BDTS_CALIST, and lookup lists in BILL_DELIVERED, BILL_NOT_DELIVERED,
 * MOBILE_REASON_MASTER and GPS_DISTANCE. Downloaded data enters through insertMRUList,
 * insertCAList and the master inserts; later updates change BDSTATUS, ISSUBMIT, images and counts
 * on single rows keyed by CANO or MRU, and the submit queries pick rows by their ISSUBMIT value.
 * Unique keys declared with ON CONFLICT REPLACE make a repeated key overwrite the whole earlier
 * row. Most readers catch exceptions and return whatever they built before the failure, and most
 * writers return -1 on an exception.
 */
package com.peltavel.easegis.bdapp.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltavel.easegis.bdapp.model.CAListModel;
import com.peltavel.easegis.bdapp.model.MRUListModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Name of the SQLite file that SQLiteOpenHelper opens or creates in the app's database
     * directory.
     */
    private static final String DATABASE_NAME = "BillDistribution.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older copy.
     * onUpgrade here drops every table, so all stored MRU, CA and master rows are lost at that
     * point.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * Instance handed out by getInstance. The constructor is public, so code that calls it
     * directly gets a separate helper with its own SQLiteDatabase on the same file.
     */
    private static DBHelper sInstance;
    private Context context;

    /**
     * Nothing is opened here: SQLiteOpenHelper creates or upgrades the file on the first
     * getWritableDatabase call, which every method below makes.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

    }

    /**
     * Creates the shared helper lazily on the first call. Being synchronized, two threads calling
     * at once cannot both see null and build two instances. Later calls ignore their context
     * argument and return the first instance.
     */
    public static synchronized DBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Runs when the database file is first created, and again from onUpgrade after the drops.
     * Every statement uses IF NOT EXISTS, so a table that already exists keeps its rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // MRU is both the integer primary key and a UNIQUE column with ON CONFLICT REPLACE, so
        // inserting an existing MRU deletes the old row and writes the new one. Counts are stored
        // as text. MOBILE_VISIBLE_FLAG starts at 0, the only value fetchMRUList reads.
        // MOBILE_TRANSACTION_DATE defaults to the device's local time at insert.
        String CREATE_MRULIST_TABLE = "CREATE TABLE IF NOT EXISTS BDTS_MRULIST(MRU INTEGER PRIMARY KEY," +
                "MONTH VARCHAR," +
                "YEAR VARCHAR," +
                "TOTAL_BILLS VARCHAR," +
                "PENDING_BILLS VARCHAR," +
                "NDR_BILLS VARCHAR," +
                "DELIVERED_BILLS VARCHAR," +
                "DIVISION VARCHAR," +
                "UNIT VARCHAR," +
                "CYCLE VARCHAR," +
                "BOOKNO VARCHAR," +
                "MOBILE_TRANSACTION_DATE DATETIME DEFAULT (datetime('now','localtime'))," +
                "MOBILE_VISIBLE_FLAG VARCHAR DEFAULT 0 ,"+
                "POSTINGDATE VARCHAR,"+
                "Attempted_Bills VARCHAR,"+
                "UNIQUE  (" + "MRU" + ") ON CONFLICT REPLACE" +
                " );";

        db.execSQL(CREATE_MRULIST_TABLE);

        // One row per CANO. The UNIQUE clause with ON CONFLICT REPLACE also applies to plain
        // db.insert calls, so re-inserting a CA number removes the old row. Any column not
        // supplied, such as ISSUBMIT, PODIMAGE_BLOB or CONSUMER_MOBILENO, goes back to its default
        // or NULL. SRNO is an INTEGER PRIMARY KEY, so SQLite assigns it. ISSUBMIT starts at 0, and
        // the submit queries look for 1, 2 or 3.
        String CREATE_CALIST_TABLE = "CREATE TABLE IF NOT EXISTS BDTS_CALIST(SRNO INTEGER PRIMARY KEY," +
                "COID VARCHAR," +
                "COIDTYPE VARCHAR," +
                "CANO VARCHAR," +
                "CANAME VARCHAR," +
                "LATITUDE VARCHAR," +
                "LONGITUDE VARCHAR," +
                "BDREMARK VARCHAR," +
                "ADDRESS1 VARCHAR," +
                "ADDRESS2 VARCHAR," +
                "ADDRESS3 VARCHAR," +
                "ADDRESS4 VARCHAR," +
                "HOMEADDR_LATITUDE VARCHAR," +
                "HOMEADDR_LONGITUDE VARCHAR," +
                "SERVICENO VARCHAR," +
                "CYCLE VARCHAR," +
                "BOOKNO VARCHAR," +
                "UNIT VARCHAR," +
                "DIVISION VARCHAR," +
                "BDSTATUS VARCHAR," +
                "BILLMONTH VARCHAR," +
                "SAVED_BILLMONTH VARCHAR," +
                "PODIMAGE VARCHAR," +
                "PODIMAGE_BLOB BLOB," +
                "PODFLAG VARCHAR," +
                "BDBOY_LATITUDE VARCHAR," +
                "BDBOY_LONGITUDE VARCHAR," +
                "BDBOY_ACCURACY VARCHAR," +
                "SAP_MOBILENO VARCHAR," +
                "CONSUMER_MOBILENO VARCHAR," +
                "EMAIL_ID VARCHAR," +
                "BDREASON VARCHAR," +
                "MOBILEREASON VARCHAR," +
                "ISSUBMIT VARCHAR DEFAULT 0 ," +
                "INSERTED_SOURCE VARCHAR DEFAULT APP ," +

                "MOBILE_TRANSACTION_DATE DATETIME DEFAULT (datetime('now','localtime'))," +
                "POSTINGDATE VARCHAR,"+
                "Update_Date VARCHAR,"+

                "UNIQUE  (" + "CANO" + ") ON CONFLICT REPLACE" +
                " );";

        db.execSQL(CREATE_CALIST_TABLE);

        // The description lists share one layout: SRNO and DESCRIPTION, both text, unique on
        // DESCRIPTION. Inserting a description that already exists, under a new SRNO, replaces
        // that row rather than adding a second one.
        String CREATE_BILL_DELIVERED_TABLE = "CREATE TABLE IF NOT EXISTS BILL_DELIVERED(" +
                "SRNO VARCHAR," +
                "DESCRIPTION VARCHAR," +
                "UNIQUE  (" + "DESCRIPTION" + ") ON CONFLICT REPLACE" +
                " );";
        db.execSQL(CREATE_BILL_DELIVERED_TABLE);

        String CREATE_BILL_NOT_DELIVERED_TABLE = "CREATE TABLE IF NOT EXISTS BILL_NOT_DELIVERED(" +
                "SRNO VARCHAR," +
                "DESCRIPTION VARCHAR," +
                "UNIQUE  (" + "DESCRIPTION" + ") ON CONFLICT REPLACE" +
                " );";
        db.execSQL(CREATE_BILL_NOT_DELIVERED_TABLE);
        // Same layout as the two bill lists: the SRNO and DESCRIPTION columns that
        // insertMastersData writes and fetchMasters reads by table name.
        String CREATE_MOBILE_REASON_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS MOBILE_REASON_MASTER(" +
                "SRNO VARCHAR," +
                "DESCRIPTION VARCHAR," +
                "UNIQUE  (" + "DESCRIPTION" + ") ON CONFLICT REPLACE" +
                " );";
        db.execSQL(CREATE_MOBILE_REASON_MASTER_TABLE);

        // Maps a TYPE to a DESCRIPTION that fetchLocationDistance parses as an integer. Uniqueness
        // is on DESCRIPTION, not TYPE. Two types stored with the same description keep only the
        // later row, while a new description for an existing TYPE adds a second row for that TYPE.
        String CREATE_GPS_DISTANCE = "CREATE TABLE IF NOT EXISTS GPS_DISTANCE(" +
                "TYPE VARCHAR," +
                "DESCRIPTION VARCHAR," +
                "UNIQUE  (" + "DESCRIPTION" + ") ON CONFLICT REPLACE" +
                " );";
        db.execSQL(CREATE_GPS_DISTANCE);
    }

    /**
     * Ignores oldVersion and newVersion. Every version change drops all six tables and rebuilds
     * them empty through onCreate, so no row survives an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "BDTS_MRULIST");
        db.execSQL("DROP TABLE IF EXISTS " + "BDTS_CALIST");
        db.execSQL("DROP TABLE IF EXISTS " + "BILL_DELIVERED");
        db.execSQL("DROP TABLE IF EXISTS " + "BILL_NOT_DELIVERED");
        db.execSQL("DROP TABLE IF EXISTS " + "GPS_DISTANCE");
        db.execSQL("DROP TABLE IF EXISTS " + "MOBILE_REASON_MASTER");

        // Create tables again
        onCreate(db);
    }

    /**
     * Saves one MRU summary and derives PENDING_BILLS from the counts. The MRU number is the key,
     * so a new download replaces its row. Any non-numeric count throws
     * before the insert and returns -1, so nothing is written. The pending value is also set back
     * on the caller's model.
     */
    public long insertMRUList(MRUListModel model) {
        // The database is opened before the try, so a failure to open it reaches the caller
        // instead of returning -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long var = 0;

        try {
            // isNull turns missing fields into '', so these text columns never receive NULL from
            // this method.
            values.put("MRU", isNull(model.getMru()));
            values.put("MONTH", isNull(model.getMonth()));
            values.put("YEAR", isNull(model.getYear()));

            values.put("NDR_BILLS", isNull(model.getNotDeliveredBills()));
            values.put("TOTAL_BILLS", isNull(model.getTotalBills()));
            values.put("DELIVERED_BILLS", isNull(model.getDeliveredBills()));

            values.put("DIVISION", isNull(model.getDivision()));
            values.put("UNIT", isNull(model.getUnit()));
            values.put("CYCLE", isNull(model.getCycle()));
            values.put("BOOKNO", isNull(model.getBook()));

            values.put("POSTINGDATE", isNull(model.getPostingdate()));
            values.put("Attempted_Bills", isNull(model.getAttempted_Bills()));

            // Blank or null counts are taken as zero only for the pending sum. The raw values were
            // already put above, so the stored count columns keep '' for them.
            String deliverdBills = (model.getDeliveredBills() != null && !model.getDeliveredBills().isEmpty()) ? model.getDeliveredBills() : "0";
            String totalBills = (model.getTotalBills() != null && !model.getTotalBills().isEmpty()) ? model.getTotalBills() : "0";
            String ndrBills = (model.getNotDeliveredBills() != null && !model.getNotDeliveredBills().isEmpty()) ? model.getNotDeliveredBills() : "0";
            String attmeptedBills = (model.getAttempted_Bills() != null && !model.getAttempted_Bills().isEmpty()) ? model.getAttempted_Bills() : "0";

            // Pending = total - (delivered + not delivered + attempted)
            String pendingBills = String.valueOf(Integer.parseInt(totalBills) - (Integer.parseInt(deliverdBills) +
                    Integer.parseInt(ndrBills) + Integer.parseInt(attmeptedBills)));

            // Example: total "50", delivered "20", not delivered "5" and attempted "3" give 50 -
            // (20 + 5 + 3) = 22. Nothing clamps the result, so counts above the total give a
            // negative value: total 10 with 8 delivered and 3 not delivered gives -1. The model is
            // updated before the insert, so it carries this value even when the insert returns -1.
            model.setPendingBills(pendingBills);

            values.put("PENDING_BILLS", isNull(model.getPendingBills()));
            // insertWithOnConflict returns the new row ID, or -1 when SQLite rejects the row. With
            // CONFLICT_REPLACE, an existing MRU is replaced rather than rejected.
            var = db.insertWithOnConflict("BDTS_MRULIST", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            return -1;
        }

        return var;

    }

    /**
     * Returns visible MRU summaries, limited to one MRU when mru is non-empty, and counts each
     * one's CA rows through fetchCAList2. A MONTH that is not a number from 1 to 12, or a YEAR
     * shorter than two characters, throws inside the loop. The empty catch then ends the scan, so
     * the list holds only the rows built before it.
     */
    public ArrayList<MRUListModel> fetchMRUList(String mru) {
        ArrayList<MRUListModel> mruList = new ArrayList<>();
        String strQuery;
        String[] arg;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;

        try {
            if (mru != null && !mru.isEmpty()) {
                // Both branches require MOBILE_VISIBLE_FLAG "0". The column default makes newly
                // inserted MRUs visible until updateMRUMobileFlag sets another value.
                strQuery = "MRU=? AND MOBILE_VISIBLE_FLAG=?";
                arg = new String[]{
                        mru, "0"};
                c = db.query("BDTS_MRULIST", null, strQuery, arg, null, null, null);
            } else {
                strQuery = "MOBILE_VISIBLE_FLAG=?";
                arg = new String[]{
                        "0"};
                c = db.query("BDTS_MRULIST", null, strQuery, arg, null, null, null);
            }

            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    // Bill month label in the form "MMM-yy", e.g. "JAN-24"
                    String monthInNum = c.getString(c.getColumnIndex("MONTH"));
                    // DateFormatSymbols() uses the device's default locale, so the month prefix
                    // follows that locale. The label must equal the BILLMONTH text stored on CA
                    // rows, or fetchCAList2 finds nothing for this MRU.
                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    // Example: MONTH "3" picks months[2], "March", which is cut to "Mar". YEAR
                    // "2024".substring(2) gives "24", so the label is "MAR-24".
                    String m = months[Integer.parseInt(monthInNum) - 1].substring(0, 3);
                    String yy = String.valueOf(c.getString(c.getColumnIndex("YEAR"))).substring(2);

                    String value = m.toUpperCase() + "-" + yy;
                    // Collects this MRU's CA rows with the same cycle, book, division, unit,
                    // posting date and bill month label, whose BDSTATUS is exactly '' and whose
                    // Update_Date is non-empty.
                    ArrayList<CAListModel> coidSE = fetchCAList2("", "", value, c.getString(c.getColumnIndex("CYCLE")), c.getString(c.getColumnIndex("BOOKNO")),

                            c.getString(c.getColumnIndex("DIVISION")), c.getString(c.getColumnIndex("UNIT")), c.getString(c.getColumnIndex("POSTINGDATE")));
                    // The last argument is the number of CA rows found above, as text. A count of
                    // 0 falls back to the stored Attempted_Bills. For example, 4 matching CA rows
                    // give "4" whatever Attempted_Bills holds.
                    MRUListModel model = new MRUListModel(c.getString(c.getColumnIndex("MRU")),
                            c.getString(c.getColumnIndex("DIVISION")),
                            c.getString(c.getColumnIndex("UNIT")),
                            c.getString(c.getColumnIndex("CYCLE")),
                            c.getString(c.getColumnIndex("BOOKNO")),
                            c.getString(c.getColumnIndex("TOTAL_BILLS")),
                            c.getString(c.getColumnIndex("PENDING_BILLS")),
                            c.getString(c.getColumnIndex("DELIVERED_BILLS")),
                            c.getString(c.getColumnIndex("NDR_BILLS")),
                            c.getString(c.getColumnIndex("MONTH")),
                            c.getString(c.getColumnIndex("YEAR")),
                            c.getString(c.getColumnIndex("POSTINGDATE")),
                            String.valueOf(coidSE.size()).equalsIgnoreCase("0") ? c.getString(c.getColumnIndex("Attempted_Bills")) :
                                    String.valueOf(coidSE.size()));
                    mruList.add(model);
                }
            }

        } catch (Exception e) {

        } finally {
            // Closing in finally releases the cursor even when a parse error ended the loop early.
            if (c != null) {
                c.close();
            }
        }

        return mruList;
    }

    /**
     * Inserts a batch of CA rows inside one transaction. It returns the row ID of the last insert,
     * 0 for an empty list, or -1 when an exception is thrown. Success is marked only after the
     * loop, so an exception rolls back the whole batch. db.insert itself returns -1 instead of
     * throwing on a rejected row, so the other rows of the batch are still committed.
     */
    public long insertCAList(List<CAListModel> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues is reused for every row. Each pass puts the same set of keys, so every
        // value is overwritten before the next insert and nothing carries over from the previous
        // CA.
        ContentValues values = new ContentValues();
        long var = 0;

        try {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Fields from CANO to BDREASON go through isNull and are stored as '' when
                    // missing. The BDSTATUS='' lookups in fetchCOIDCAs and fetchMRUList rely on
                    // this. The fields from BDBOY_LATITUDE on are stored as given, nulls included.
                    values.put("CANO", isNull(list.get(i).getCaNo()));
                    values.put("CANAME", isNull(list.get(i).getCaName()));
                    values.put("BDREMARK", isNull(list.get(i).getBDRemark()));
                    values.put("ADDRESS1", isNull(list.get(i).getAddress1()));
                    values.put("ADDRESS2", isNull(list.get(i).getAddress2()));
                    values.put("ADDRESS3", isNull(list.get(i).getAddress3()));
                    values.put("ADDRESS4", isNull(list.get(i).getAddress4()));
                    values.put("DIVISION", isNull(list.get(i).getDivision()));
                    values.put("UNIT", isNull(list.get(i).getUnit()));
                    values.put("CYCLE", isNull(list.get(i).getCycle()));
                    values.put("BOOKNO", isNull(list.get(i).getBook()));
                    values.put("SERVICENO", isNull(list.get(i).getServiceNo()));
                    values.put("BDSTATUS", isNull(list.get(i).getBDStatus()));
                    values.put("BILLMONTH", isNull(list.get(i).getBillMonth()));
                    values.put("PODFLAG", isNull(list.get(i).getPodFlag()));
                    values.put("PODIMAGE", isNull(list.get(i).getPodImage()));
                    values.put("BDREASON", isNull(list.get(i).getBdReason()));
                    values.put("BDBOY_LATITUDE", list.get(i).getBdBoyLatitude());
                    values.put("BDBOY_LONGITUDE", list.get(i).getBdBoyLongitude());
                    // Readers parse HOMEADDR_LATITUDE and HOMEADDR_LONGITUDE with
                    // Double.parseDouble, so these two columns need numeric text for the row to
                    // come back from those readers.
                    values.put("HOMEADDR_LATITUDE", list.get(i).getHomeAddr_latitude());
                    values.put("HOMEADDR_LONGITUDE", list.get(i).getHomeAddr_longitude());
                    values.put("COID", list.get(i).getCoid());
                    values.put("COIDTYPE", list.get(i).getCoidtype());
                    values.put("LATITUDE", list.get(i).getLatitude());
                    values.put("LONGITUDE", list.get(i).getLongitude());
                    values.put("SAP_MOBILENO", list.get(i).getSapMobileNo());
                    values.put("POSTINGDATE", list.get(i).getPostingdate());
                    values.put("SAVED_BILLMONTH", list.get(i).getSavedBillMonth());
                    // Update_Date splits rows between fetchCAList2 (non-empty) and fetchCAList3
                    // (exactly ''). A null here matches neither, because a SQL comparison with
                    // NULL is never true.
                    values.put("Update_Date", list.get(i).getUpdate_date());
                    // A CA number already stored is replaced here rather than duplicated, so its
                    // earlier ISSUBMIT, image blob and reason columns are lost and ISSUBMIT goes
                    // back to 0.
                    var = db.insert("BDTS_CALIST", null, values);
                }
                // Reached only when the list is non-empty and no exception left the loop.
                // endTransaction in finally commits only if this call was made.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            return -1;
        } finally {
            db.endTransaction();
        }

        return var;
    }

    /**
     * Returns CA rows for one COID when coid is non-empty, ignoring every other argument.
     * Otherwise it returns rows exactly matching bill month, cycle, book, division, unit and
     * posting date, with any BDSTATUS. A null among the six bound arguments makes the query throw,
     * and the empty catch then yields an empty list.
     */
    public ArrayList<CAListModel> filterCAList(String coid, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            if (coid != null && !coid.isEmpty()) {
                strQuery = "COID=?";
                arg = new String[]{
                        coid};
            } else {
                strQuery = "BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ?";
                arg = new String[]{
                        billMonth, cycle, book, division, unit, postingdate};
            }

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    // These models are not given COID, ISSUBMIT, or the plain LATITUDE and
                    // LONGITUDE values.
                    CAListModel calModel = new CAListModel();
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                    calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                    calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                    calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    // Double.parseDouble throws on a null or non-numeric home coordinate. The
                    // catch below then stops the loop, so this row and every later one are left
                    // out of the result.
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Works like filterCAList, but both branches also require BDSTATUS to equal bdstatus. It
     * copies more columns, including COID, ISSUBMIT, COIDTYPE, the plain coordinates and
     * CONSUMER_MOBILENO. Passing "" for bdstatus selects rows whose status was never set, since
     * insertCAList stores a missing status as ''.
     */
    public ArrayList<CAListModel> fetchCAList1(String coid, String bdstatus, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            if (coid != null && !coid.isEmpty()) {
                strQuery = "COID=? AND BDSTATUS=?";
                arg = new String[]{
                        coid, bdstatus};
            } else {
                strQuery = "BDSTATUS=? AND BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ?";
                arg = new String[]{
                        bdstatus, billMonth, cycle, book, division, unit, postingdate};
            }

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                    calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                    calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                    calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                    calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    // The same coordinate parsing as in filterCAList applies: one row with a bad
                    // home coordinate ends the scan.
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setIsSubmit(c.getString(c.getColumnIndex("ISSUBMIT")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                    calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));
                    calModel.setConsumer_MobileNo(c.getString(c.getColumnIndex("CONSUMER_MOBILENO")));
                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Returns rows matching BDSTATUS and all six grouping fields whose Update_Date is non-empty.
     * fetchMRUList uses the size of this list as an MRU's attempted count.
     */
    public ArrayList<CAListModel> fetchCAList2(String coid, String bdstatus, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            // Update_Date!='' is false for NULL as well as for '', so only rows with actual date
            // text are returned.
            strQuery = "BDSTATUS=? AND BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ? AND Update_Date!=''";
            arg = new String[]{
                    bdstatus, billMonth, cycle, book, division, unit, postingdate};

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                    calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                    calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                    calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                    calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setIsSubmit(c.getString(c.getColumnIndex("ISSUBMIT")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                    calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));
                    calModel.setConsumer_MobileNo(c.getString(c.getColumnIndex("CONSUMER_MOBILENO")));
                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Uses the same filters and columns as fetchCAList2, but keeps only rows whose Update_Date is
     * exactly ''. Rows with a NULL Update_Date appear in neither list.
     */
    public ArrayList<CAListModel> fetchCAList3(String coid, String bdstatus, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            strQuery = "BDSTATUS=? AND BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ? AND Update_Date=''";
            arg = new String[]{
                    bdstatus, billMonth, cycle, book, division, unit, postingdate};

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                    calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                    calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                    calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                    calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setIsSubmit(c.getString(c.getColumnIndex("ISSUBMIT")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                    calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));
                    calModel.setConsumer_MobileNo(c.getString(c.getColumnIndex("CONSUMER_MOBILENO")));
                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }


    /**
     * Returns one model per distinct COID among rows matching status and the six grouping fields.
     * Because the rows are grouped by COID, SQLite takes the other columns from one row of each
     * group. CANO, name and address therefore describe one CA of that COID, chosen by SQLite.
     */
    public ArrayList<CAListModel> fetchCOIDList(String bdstatus, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            strQuery = "BDSTATUS=? AND BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ?";
            arg = new String[]{
                    bdstatus, billMonth, cycle, book, division, unit, postingdate};

            // distinct=true together with groupBy "COID" collapses all CAs that share a COID. Rows
            // with a null COID form one group and rows with '' form another, and the check below
            // drops both.
            c = db.query(true, "BDTS_CALIST", null, strQuery, arg, "COID", null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    // Groups without a COID add nothing, so the list can be shorter than the
                    // cursor.
                    if (c.getString(c.getColumnIndex("COID")) != null && !c.getString(c.getColumnIndex("COID")).isEmpty()) {
                        calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                        calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                        calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                        calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                        calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                        calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                        calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                        calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                        calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                        calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                        calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                        calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                        calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                        calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                        calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                        calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                        calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                        calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                        calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                        calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                        calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                        calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                        calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                        calModel.setIsSubmit(c.getString(c.getColumnIndex("ISSUBMIT")));
                        calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                        calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                        calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));
                        calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                        caListModel.add(calModel);
                    }
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Returns the distinct SERVICENO values of matching rows, sorted ascending. The column is
     * VARCHAR, so the sort is by text: "10" comes before "9", and a null service number comes
     * first and is added as null.
     */
    public ArrayList<String> fetchServiceNoList(String bdstatus, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<String> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            strQuery = "BDSTATUS=? AND BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ?";
            arg = new String[]{
                    bdstatus, billMonth, cycle, book, division, unit, postingdate};

            c = db.query(true, "BDTS_CALIST", new String[]{"SERVICENO"}, strQuery, arg, "SERVICENO", null, "SERVICENO ASC ", null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    caListModel.add(c.getString(c.getColumnIndex("SERVICENO")));
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Reads every CA row, across all months and statuses, filling only CANO and the four address
     * lines. It closes the database after reading, and a later getWritableDatabase call on this
     * helper opens it again.
     */
    public ArrayList<CAListModel> fetchCAforGeocodeAddress() {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            c = db.query("BDTS_CALIST", null, null, null, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));
                    caListModel.add(calModel);
                }
            }
            db.close();

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return caListModel;
    }


    /**
     * Returns every CA with one service number, within a given status, bill month, cycle, book,
     * division, unit and posting date. SERVICENO is not unique in the table, so several models can
     * come back.
     */
    public ArrayList<CAListModel> getCOIDFromServiceNo(String service_no, String bdstatus, String billMonth, String cycle, String book, String division, String unit, String postingdate) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            strQuery = "SERVICENO=? AND BDSTATUS=? AND BILLMONTH= ? AND CYCLE= ? AND BOOKNO= ? AND DIVISION= ? AND UNIT= ? AND POSTINGDATE= ?";
            arg = new String[]{
                    service_no, bdstatus, billMonth, cycle, book, division, unit, postingdate};

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                    calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                    calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                    calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                    calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setIsSubmit(c.getString(c.getColumnIndex("ISSUBMIT")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                    calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));
                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }


    /**
     * Matches SERVICENO alone, across every bill month, book and status, and fills only COID,
     * COIDTYPE, CANO and PODFLAG.
     */
    public ArrayList<CAListModel> getCOIDForAllServiceCase(String service_no) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            strQuery = "SERVICENO=?";
            arg = new String[]{
                    service_no};

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Returns the CAs of one COID whose BDSTATUS is exactly ''. insertCAList stores a missing
     * status as '', so these are rows not yet marked. Once updateBDStatus or updateBlobImg writes
     * a status, even null, the row no longer matches.
     */
    public ArrayList<CAListModel> fetchCOIDCAs(String coid) {
        ArrayList<CAListModel> caListModel = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String strQuery;
            String[] arg;

            strQuery = "COID=?  AND BDSTATUS=?";
            arg = new String[]{
                    coid, ""};

            c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CAListModel calModel = new CAListModel();
                    calModel.setCoid(c.getString(c.getColumnIndex("COID")));
                    calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                    calModel.setCaName(c.getString(c.getColumnIndex("CANAME")));
                    calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));

                    calModel.setAddress1(c.getString(c.getColumnIndex("ADDRESS1")));
                    calModel.setAddress2(c.getString(c.getColumnIndex("ADDRESS2")));
                    calModel.setAddress3(c.getString(c.getColumnIndex("ADDRESS3")));
                    calModel.setAddress4(c.getString(c.getColumnIndex("ADDRESS4")));

                    calModel.setDivision(c.getString(c.getColumnIndex("DIVISION")));
                    calModel.setUnit(c.getString(c.getColumnIndex("UNIT")));
                    calModel.setCycle(c.getString(c.getColumnIndex("CYCLE")));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setIsSubmit(c.getString(c.getColumnIndex("ISSUBMIT")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                    calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));

                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                    caListModel.add(calModel);
                }
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return caListModel;
    }

    /**
     * Looks up GPS_DISTANCE by upper-cased TYPE and parses the DESCRIPTION of the first matching
     * row as an int. No matching row gives 0. A non-integer DESCRIPTION such as "12.5" throws
     * NumberFormatException, which is printed and also gives 0.
     */
    public int fetchLocationDistance(String coid_type) {
        int var = 0;
        String[] arg;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;
        // The match is case-sensitive, and insertGPSAccuracyMaster stores TYPE exactly as passed,
        // so a type stored in lower case is never found here. A null coid_type throws here, before
        // the try.
        arg = new String[]{
                coid_type.toUpperCase()};
        // The query runs outside the try, so an SQL error here reaches the caller.
        c = db.query("GPS_DISTANCE", new String[]{"DESCRIPTION"}, "TYPE =?", arg, null, null, null);
        try {
            if (c.getCount() > 0) {
                // One TYPE can have several rows, because uniqueness is on DESCRIPTION. Only the
                // row the cursor returns first is used.
                c.moveToFirst();
                var = Integer.parseInt(c.getString(c.getColumnIndex("DESCRIPTION")));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            c.close();
            return 0;
        }
        return var;
    }

    /**
     * Returns the row for one CA number, or an empty new CAListModel when none exists. CANO is
     * unique, so the loop runs at most once. A parse error on the home coordinates is printed and
     * leaves the model holding only the fields set before it.
     */
    public CAListModel fetchCADetails(String caNumber) {
        String strQuery;
        CAListModel calModel = new CAListModel();
        String[] arg;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;
        strQuery = "CANO=?";
        arg = new String[]{
                caNumber};
        c = db.query("BDTS_CALIST", null, strQuery, arg, null, null, null);
        try {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    // Fields up to CYCLE go through isNull and never come back null. The rest are
                    // null when their column is NULL.
                    calModel.setCoid(isNull(c.getString(c.getColumnIndex("COID"))));
                    calModel.setCaNo(isNull(c.getString(c.getColumnIndex("CANO"))));
                    calModel.setCaName(isNull(c.getString(c.getColumnIndex("CANAME"))));
                    calModel.setBDRemark(isNull(c.getString(c.getColumnIndex("BDREMARK"))));

                    calModel.setAddress1(isNull(c.getString(c.getColumnIndex("ADDRESS1"))));
                    calModel.setAddress2(isNull(c.getString(c.getColumnIndex("ADDRESS2"))));
                    calModel.setAddress3(isNull(c.getString(c.getColumnIndex("ADDRESS3"))));
                    calModel.setAddress4(isNull(c.getString(c.getColumnIndex("ADDRESS4"))));

                    calModel.setDivision(isNull(c.getString(c.getColumnIndex("DIVISION"))));
                    calModel.setUnit(isNull(c.getString(c.getColumnIndex("UNIT"))));
                    calModel.setCycle(isNull(c.getString(c.getColumnIndex("CYCLE"))));
                    calModel.setBook(c.getString(c.getColumnIndex("BOOKNO")));
                    calModel.setServiceNo(c.getString(c.getColumnIndex("SERVICENO")));
                    calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                    calModel.setBillMonth(c.getString(c.getColumnIndex("BILLMONTH")));
                    calModel.setSavedBillMonth(c.getString(c.getColumnIndex("SAVED_BILLMONTH")));
                    calModel.setPodFlag(c.getString(c.getColumnIndex("PODFLAG")));
                    calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                    calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                    calModel.setHomeAddr_latitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LATITUDE"))));
                    calModel.setHomeAddr_longitude(Double.parseDouble(c.getString(c.getColumnIndex("HOMEADDR_LONGITUDE"))));
                    calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                    calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                    calModel.setBdBoyAccuracy(c.getString(c.getColumnIndex("BDBOY_ACCURACY")));
                    calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                    calModel.setLatitude(c.getString(c.getColumnIndex("LATITUDE")));
                    calModel.setLongitude(c.getString(c.getColumnIndex("LONGITUDE")));
                    calModel.setEmailID(c.getString(c.getColumnIndex("EMAIL_ID")));
                    calModel.setCoidtype(c.getString(c.getColumnIndex("COIDTYPE")));
                    calModel.setPostingdate(c.getString(c.getColumnIndex("POSTINGDATE")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return calModel;
    }

    /**
     * Writes the outcome fields of one model to its CA row. It returns the number of rows changed,
     * or -1 on an exception. Each value is written even when null, which sets that column to NULL.
     */
    public long updateCADetails(CAListModel calModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strQuery = null;
        int status = 0;
        try {
            String[] arg = {};
            // With a null or empty CA number, strQuery stays null and arg stays empty. The
            // resulting UPDATE has no WHERE clause and changes every row of BDTS_CALIST.
            if (calModel.getCaNo() != null && !calModel.getCaNo().isEmpty()) {
                strQuery = "CANO=?";
                arg = new String[]{
                        calModel.getCaNo()};
            }

            ContentValues values = new ContentValues();
            values.put("BDREASON", calModel.getBdReason());
            values.put("BDREMARK", calModel.getBDRemark());
            values.put("SAP_MOBILENO", calModel.getSapMobileNo());
            values.put("PODIMAGE", calModel.getPodImage());
            values.put("ISSUBMIT", calModel.getIsSubmit());
            values.put("BDSTATUS", calModel.getBDStatus());

            // This runs as UPDATE OR REPLACE. None of the columns set here is unique, so it
            // behaves as a plain update and returns 1 or 0 for a single CA.
            status = db.updateWithOnConflict("BDTS_CALIST", values, strQuery, arg, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }
        return status;
    }

    /**
     * Sets one column, named by the caller, on the row for caNumber. An unknown column name makes
     * SQLite throw, which returns -1. A CA number with no row returns 0.
     */
    public long updateCADetails(String caNumber, String column_name, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = 0;
        try {

            String[] arg = {caNumber};

            ContentValues values = new ContentValues();
            values.put(column_name, value);

            status = db.updateWithOnConflict("BDTS_CALIST", values, "CANO=?", arg, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }
        return status;
    }

    /**
     * Stores one TYPE-to-DESCRIPTION pair for fetchLocationDistance. A blank argument leaves its
     * column out, so that column is NULL. Rows with a NULL DESCRIPTION never replace each other,
     * because SQLite treats NULLs as distinct in a UNIQUE column.
     */
    public long insertGPSAccuracyMaster(String type, String desc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long var = 0;
        try {

            if (type != null && !type.isEmpty()) {
                values.put("TYPE", type);
            }
            if (desc != null && !desc.isEmpty()) {
                values.put("DESCRIPTION", desc);
            }

            // Returns the row ID, or -1 on failure. An existing row with the same DESCRIPTION is
            // replaced whatever its TYPE.
            var = db.insertWithOnConflict("GPS_DISTANCE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            return -1;
        }

        return var;

    }

    /**
     * Inserts one SRNO and DESCRIPTION pair into the table named by modelType. That name goes into
     * the SQL as given, so it must name a table with both columns, such as BILL_DELIVERED,
     * BILL_NOT_DELIVERED or MOBILE_REASON_MASTER. A description already present is replaced along
     * with its SRNO.
     */
    public long insertMastersData(String modelType, String srNo, String desc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long var = 0;
        try {
            if (srNo != null && !srNo.isEmpty()) {
                values.put("SRNO", srNo);
            }
            if (desc != null && !desc.isEmpty()) {
                values.put("DESCRIPTION", desc);
            }
            var = db.insertWithOnConflict(modelType, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }

        return var;
    }

    /**
     * Sets MOBILE_VISIBLE_FLAG on one MRU row and returns the number of rows changed. fetchMRUList
     * returns only rows whose flag is "0", so any other value hides the MRU from it without
     * deleting the row.
     */
    public long updateMRUMobileFlag(String mru, String mobile_visible_flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = 0;
        try {

            String[] arg = {mru};

            ContentValues values = new ContentValues();
            values.put("MOBILE_VISIBLE_FLAG", mobile_visible_flag);

            status = db.updateWithOnConflict("BDTS_MRULIST", values, "MRU=?", arg, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }
        return status;
    }

    /**
     * Stores counts the caller has already computed. Nothing here derives pending from the total
     * the way insertMRUList does, and Attempted_Bills is left as it is. A null bdStatus throws
     * inside the try and returns -1.
     */
    public long updateMRUData(String mru, String bdStatus, String pendingBill, String deliveredBill) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = 0;
        try {

            String[] arg = {mru};

            ContentValues values = new ContentValues();
            // bdStatus "1" writes deliveredBill to DELIVERED_BILLS, and any other value writes
            // that same argument to NDR_BILLS. Example: bdStatus "2", pendingBill "21" and
            // deliveredBill "6" leave DELIVERED_BILLS alone and set NDR_BILLS to "6" and
            // PENDING_BILLS to "21".
            if (bdStatus.equals("1")) {
                values.put("DELIVERED_BILLS", deliveredBill);
            } else {
                values.put("NDR_BILLS", deliveredBill);
            }

            values.put("PENDING_BILLS", pendingBill);

            status = db.updateWithOnConflict("BDTS_MRULIST", values, "MRU=?", arg, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }
        return status;
    }

    /**
     * Removes the summary row for one MRU and leaves CA rows as they are. It has no catch, so an
     * SQL error reaches the caller.
     */
    public void deleteMRU(String mru) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("BDTS_MRULIST", "MRU=?", new String[]{mru});
    }

    /**
     * Sets status, submit flag and image bytes on one CA row in a single UPDATE, so all three
     * change together or none does. A null blobImg clears PODIMAGE_BLOB, and the text PODIMAGE
     * column is not touched.
     */
    public long updateBlobImg(String bdStatus, String caNo, String issubmit, byte[] blobImg) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = 0;
        try {
            String[] arg = {caNo};

            ContentValues values = new ContentValues();
            values.put("BDSTATUS", bdStatus);
            values.put("ISSUBMIT", issubmit);
            values.put("PODIMAGE_BLOB", blobImg);

            status = db.updateWithOnConflict("BDTS_CALIST", values, "CANO=?", arg, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }
        return status;
    }

    /**
     * Changes only BDSTATUS and ISSUBMIT, leaving the stored image and reason as they are. It
     * returns 1 when the CA exists, 0 when it does not, and -1 on an exception.
     */
    public long updateBDStatus(String bdStatus, String caNo, String submitFlag) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = 0;
        try {
            String[] arg = {caNo};

            ContentValues values = new ContentValues();
            values.put("BDSTATUS", bdStatus);//bdStatus 1 is for delivered and bdstatus other than 1 is for undelivered ie NDR case.
            values.put("ISSUBMIT", submitFlag);

            status = db.updateWithOnConflict("BDTS_CALIST", values, "CANO=?", arg, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            return -1;
        }
        return status;
    }


    /**
     * Builds a picker list from the DESCRIPTION column of the named table. The first entry is
     * always "--Select--", even when the table is empty or the query fails. Rows are ordered by
     * SRNO, which is text, so "10" sorts before "2".
     */
    public ArrayList<String> fetchMasters(String table_name) {
        ArrayList<String> mastersList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;
        try {
            mastersList.add("--Select--");
            c = db.query(table_name, new String[]{"DESCRIPTION"}, null, null, null, null, "SRNO", null);
            if (c.getCount() > 0) {

                while (c.moveToNext()) {
                    mastersList.add(c.getString(c.getColumnIndex("DESCRIPTION")));
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mastersList;
    }

    /**
     * Returns the fields needed to send one CA, but only when its ISSUBMIT is "1"; otherwise the
     * model comes back empty. It reads SAVED_BILLMONTH, whereas fetchOrderToReSubmit reads
     * BILLMONTH.
     */
    public CAListModel fetchOrderToSubmit(String caNumber) {
        CAListModel calModel = new CAListModel();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            Cursor c = db.query("BDTS_CALIST", null, "CANO=? AND ISSUBMIT=?", new String[]{
                    caNumber, "1"}, null, null, null);
            while (c.moveToNext()) {
                calModel.setCaNo(c.getString(c.getColumnIndex("CANO")));
                calModel.setSavedBillMonth(c.getString(c.getColumnIndex("SAVED_BILLMONTH")));
                calModel.setBDStatus(c.getString(c.getColumnIndex("BDSTATUS")));
                calModel.setBdReason(c.getString(c.getColumnIndex("BDREASON")));
                calModel.setBDRemark(c.getString(c.getColumnIndex("BDREMARK")));
                calModel.setPodImage(c.getString(c.getColumnIndex("PODIMAGE")));
                calModel.setBdBoyLatitude(c.getString(c.getColumnIndex("BDBOY_LATITUDE")));
                calModel.setBdBoyLongitude(c.getString(c.getColumnIndex("BDBOY_LONGITUDE")));
                calModel.setSapMobileNo(c.getString(c.getColumnIndex("SAP_MOBILENO")));
                // Only EMAIL_ID goes through isNull here, so the other fields can be null.
                calModel.setEmailID(isNull(c.getString(c.getColumnIndex("EMAIL_ID"))));
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calModel;
    }

    /**
     * Works like fetchOrderToSubmit but accepts ISSUBMIT "1", "2" or "3". It also returns
     * CONSUMER_MOBILENO, ISSUBMIT, MOBILE_TRANSACTION_DATE and MOBILEREASON. Most text fields are
     * turned from null into '', while ISSUBMIT and the transaction date are copied as stored.
     */
    public CAListModel fetchOrderToReSubmit(String caNumber) {
        CAListModel calModel = new CAListModel();

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            Cursor c = db.query("BDTS_CALIST", null, "CANO=? AND (ISSUBMIT=? OR ISSUBMIT=? OR ISSUBMIT=?)", new String[]{
                    caNumber, "1", "2", "3"}, null, null, null);
            while (c.moveToNext()) {
                calModel.setCaNo(isNull(c.getString(c.getColumnIndex("CANO"))));
                calModel.setBillMonth(isNull(c.getString(c.getColumnIndex("BILLMONTH"))));
                calModel.setBDStatus(isNull(c.getString(c.getColumnIndex("BDSTATUS"))));
                calModel.setBdReason(isNull(c.getString(c.getColumnIndex("BDREASON"))));
                calModel.setBDRemark(isNull(c.getString(c.getColumnIndex("BDREMARK"))));
                calModel.setPodImage(isNull(c.getString(c.getColumnIndex("PODIMAGE"))));
                calModel.setBdBoyLatitude(isNull(c.getString(c.getColumnIndex("BDBOY_LATITUDE"))));
                calModel.setBdBoyLongitude(isNull(c.getString(c.getColumnIndex("BDBOY_LONGITUDE"))));
                calModel.setConsumer_MobileNo(isNull(c.getString(c.getColumnIndex("CONSUMER_MOBILENO"))));
                calModel.setEmailID(isNull(c.getString(c.getColumnIndex("EMAIL_ID"))));
                calModel.setIsSubmit((c.getString(c.getColumnIndex("ISSUBMIT"))));
                // Unless a caller overwrote it, this column holds the local time that the column
                // default gave the row when it was inserted.
                calModel.setMobile_transaction_date(c.getString(c.getColumnIndex("MOBILE_TRANSACTION_DATE")));
                calModel.setMobilereason(isNull(c.getString(c.getColumnIndex("MOBILEREASON"))));
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calModel;
    }

    /**
     * Lists the CA numbers whose ISSUBMIT is "1", "2" or "3", the same set fetchOrderToReSubmit
     * accepts, so each number returned yields a filled model there. It has no catch, so SQL errors
     * reach the caller.
     */
    public List<String> getCAsList() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("BDTS_CALIST", new String[]{"CANO"}, "ISSUBMIT=? OR ISSUBMIT=? OR ISSUBMIT=?", new String[]{
                "1", "2", "3"}, null, null, null);
        List<String> caList = new ArrayList<>();
        while (c.moveToNext()) {
            caList.add(c.getString(c.getColumnIndex("CANO")));
        }
        c.close();
        return caList;
    }

    /**
     * Counts every CA row regardless of month or status. Only IllegalStateException is caught,
     * which leaves 0; any other exception propagates.
     */
    public int countCA() {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM BDTS_CALIST", null);
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        } catch (IllegalStateException e) {
        }

        return count;
    }


    /**
     * Writes column-to-value pairs to one CA row and returns true when a row changed. Keys must be
     * BDTS_CALIST column names. Entries with a null value are skipped rather than written as NULL,
     * and every other value is stored as its toString text.
     */
    public Boolean updateCAList(HashMap<String, String> hashdata, String primary_id, boolean isSubmit) {
        Boolean success = false;
        SQLiteDatabase db = this.getWritableDatabase();

        // With isSubmit true, ISSUBMIT "1" is put into the caller's own map. It overrides any
        // ISSUBMIT entry already there and stays in the map after the call.
        if (isSubmit)
            hashdata.put("ISSUBMIT", "1");

        if (hashdata != null) {
            ContentValues values = new ContentValues();
            for (Map.Entry mapEntry : hashdata.entrySet()) {
                if (mapEntry.getValue() != null) {
                    values.put(mapEntry.getKey().toString(), mapEntry.getValue().toString());
                }
            }

            // If every value was null, the ContentValues is empty and SQLiteDatabase.update throws
            // IllegalArgumentException, which is not caught here. CANO is unique, so rows is 0 or
            // 1.
            int rows = db.update("BDTS_CALIST", values, "CANO =?", new String[]{String.valueOf(primary_id)});
            if (rows > 0) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Empties the MRU and CA tables but keeps the lookup tables. Passing "1" as the WHERE clause
     * deletes every row and makes delete return the number removed.
     */
    public void truncate() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("BDTS_MRULIST", "1", null);
        db.delete("BDTS_CALIST", "1", null);
    }

    /**
     * Empties the four lookup tables and keeps the MRU and CA data. Until the tables are filled
     * again, fetchMasters returns only its placeholder and fetchLocationDistance returns 0.
     */
    public void truncateMaster() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("BILL_DELIVERED", "1", null);
        db.delete("BILL_NOT_DELIVERED", "1", null);
        db.delete("MOBILE_REASON_MASTER", "1", null);
        db.delete("GPS_DISTANCE", "1", null);
    }

    /**
     * Maps null to '' and returns any other string unchanged, '' included. Writers use it to keep
     * NULL out of text columns that readers compare with '', and readers use it so models hold ''
     * instead of null.
     */
    public String isNull(String val) {
        String str = "";
        if (val == null) {
            str = "";
        } else {
            str = val;
        }

        return str;
    }


}
