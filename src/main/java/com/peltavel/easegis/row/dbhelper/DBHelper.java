/*
 * Keeps an on-device SQLite store for right-of-way intimation jobs: ROW_INTIMATION_DETAILS holds
 * one wide row per JOBNO, and fourteen small master tables hold the lookup lists behind the form's
 * pick lists. A job row is created by insertJobDetails, filled by insertROWDetails and updateData,
 * and marked ready by updateData, which writes SUBMIT_FLAG. getJobList and the three
 * fetch...toSubmit methods read back only rows whose SUBMIT_FLAG is "1" and turn them into JSON
 * arrays. Master rows arrive through insertAllMasterData, insertRoadMasterData and
 * insertRoadNameToMasterTable, are cleared by truncate, and are read by the lookup methods that
 * translate between stored descriptions and IDs. Every method goes through the one writable
 * connection that SQLiteOpenHelper caches, normally reached through the getInstance singleton.
 */
package com.peltavel.easegis.row.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltavel.easegis.row.model.RowModel;
import com.peltavel.easegis.row.model.SiteEngineerUtilityModel;
import com.peltavel.easegis.row.model.WardAddressModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper, so the framework runs onCreate the first time the database file is
 * opened and onUpgrade when the stored version is lower than DATABASE_VERSION. Schema work
 * therefore happens lazily, on the first getWritableDatabase call made by any method here.
 */
public class DBHelper extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "Row.db";
    /**
     * Raising this number makes every existing install run onUpgrade on its next open, which drops
     * and recreates every table. Unsent job rows are lost along with the master data.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Process-wide instance built on first use by getInstance; all later callers share it and its
     * cached connection.
     */
    private static DBHelper sInstance;
    /**
     * Holds whatever context the constructor received; when built through getInstance this is the
     * application context.
     */
    public Context context;

    /**
     * Passing a null CursorFactory makes queries return the framework's default SQLiteCursor. The
     * constructor is public, so code that calls it directly gets a separate helper with its own
     * connection rather than the shared sInstance.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * synchronized so that two threads calling this at the same time cannot both see a null
     * sInstance and build two helpers.
     */
    public static synchronized DBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            // The application context lives as long as the process, so holding it in a static
            // field does not keep a finished Activity in memory.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }


    /*
       ==========================================================================================
       *  Get OrdersDB
        ==========================================================================================
    */
    public SQLiteDatabase getOrdersDB() {
        // Every read and write in this class goes through the writable connection.
        // SQLiteOpenHelper opens it once and hands back the same cached object on later calls. The
        // first call is the one that may trigger onCreate or onUpgrade.
        return getWritableDatabase();
    }

    // Creating tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is declared VARCHAR, which SQLite treats as TEXT affinity, so numbers,
        // dates and flags are all stored and compared as strings ("1", "0", "dd/MM/yyyy"). UNIQUE
        // (JOBNO) ON CONFLICT REPLACE means an insert with an existing JOBNO deletes the old row
        // and writes a new one. Columns the insert does not supply then fall back to NULL, or to
        // '0' for MULTIPLE_INTIMATION_FLAG.
        final String CREATE_LIVE_ORDERS_TABLE = " CREATE TABLE IF NOT EXISTS " + "ROW_INTIMATION_DETAILS" + "("
                + "SRNO VARCHAR,JOBNO VARCHAR,ORDERNOS VARCHAR,SAPID VARCHAR,USERNAME VARCHAR,DEPT VARCHAR,ZONE VARCHAR,NOTIFICATIONNO VARCHAR," +
                "FUNC_LOC VARCHAR,PILLARNO VARCHAR,COMPLAINT_NO VARCHAR,UNIT VARCHAR,DIVISIONID VARCHAR," +
                "GROUPCODE VARCHAR,AGENCYID VARCHAR,WARD_NAME VARCHAR,WARDID VARCHAR,ADDRESS VARCHAR," +
                "PVT_ADDRESS VARCHAR,SURFACE_ID VARCHAR,SURFACE_LENGTH VARCHAR," +
                "CARRIAGEWAY_EXISTING_SURFACE VARCHAR,CARRIAGEWAY_LENGTH VARCHAR,CARRIAGEWAY_SURFACE_ID VARCHAR," +
                "FOOTPATH_EXISTING_SURFACE VARCHAR,FOOTPATH_LENGTH VARCHAR,FOOTPATH_SURFACE_ID VARCHAR," +
                "DISPOSALLOCATION VARCHAR,EARTHQUANTITY VARCHAR,ROADID VARCHAR,NEW_ROAD_NAME VARCHAR,LANDMARK VARCHAR," +
                "STARTPOINT VARCHAR,ENDPOINT VARCHAR,WIDTH VARCHAR,DEPTH VARCHAR,LENGTH VARCHAR,STARTDATE VARCHAR," +
                "COMPLETION_DAYS VARCHAR,ENDDATE VARCHAR,SERVICEDETAILS VARCHAR,SENGINEERNAME VARCHAR,STELNO VARCHAR," +
                "SMOBNO VARCHAR,GIS_FAULT VARCHAR,KEY_NO VARCHAR,AGENCY_FORMAT VARCHAR,PDF_TYPE VARCHAR,INTIMATIONNO VARCHAR," +
                "PREVIOUS_INTIMATION_NO VARCHAR,MOBILE_DELETE_FLAG VARCHAR,SUBMIT_FLAG VARCHAR," +
                "TAB1_DETAILS VARCHAR,TAB2_SURFACE_DETAILS VARCHAR,TAB3_EXCAVATION_DETAILS VARCHAR," +
                "TAB4_TRENCH_DETAILS VARCHAR,TAB5_ENGINEER_DETAILS VARCHAR,UTILITYENGINEERNAME VARCHAR,UTILITYDESIGNATION VARCHAR,UTILITYHOUSENAME VARCHAR," +
                "UTILITYSTREET VARCHAR,UTILITYAREA VARCHAR,UTILITYCITY VARCHAR,UTILITYPOSTAL VARCHAR,UTILITYMOBNO VARCHAR,UTILITYTELNO VARCHAR," +
                "INTIMATION_DATE VARCHAR,FAULT_STATUS VARCHAR,SUBSTATION_NAME VARCHAR,SERVICE_STAT_CODE VARCHAR," +
                "SERVICE_STAT_STATUS VARCHAR,PILLAR VARCHAR,CIRCUIT VARCHAR,CABLESIZE VARCHAR,SUBMIT_TO_SERVER VARCHAR," +
                "MULTIPLE_INTIMATION_FLAG VARCHAR DEFAULT '0',UNIQUE " +
                " (JOBNO) ON CONFLICT REPLACE " + ")";
        // CREATE TABLE IF NOT EXISTS keeps each statement harmless when onUpgrade calls onCreate
        // again after its drops, and when the table is already there.
        db.execSQL(CREATE_LIVE_ORDERS_TABLE);

        // ZONE_CODE is matched by getAgencyMaster with LIKE '%zone%', so a value here counts for
        // any zone string it contains.
        final String create_row_master_login_data = "CREATE TABLE IF NOT EXISTS AGENCY(NAME VARCHAR,AID VARCHAR,ZONE_CODE VARCHAR);";
        db.execSQL(create_row_master_login_data);

        // getExcavationMaster filters this table on DIVISIONCODE and lists LOCATION.
        // insertAllMasterData upper-cases DIVISION and DIVISIONCODE before storing them.
        final String create_row_excavation = "CREATE TABLE IF NOT EXISTS EXCAVATION(LOCATION VARCHAR,DIVISION VARCHAR,DIVISIONCODE VARCHAR)";
        db.execSQL(create_row_excavation);

        // LT site engineers are keyed by UNIT_NO, while the HT table below is keyed by ZONE_CODE.
        // getLTSiteEnggMaster and getHTSiteEnggMaster filter on those two columns respectively.
        final String create_row_ltsiteengg = "CREATE TABLE IF NOT EXISTS LT_SITEENGINEER(DEPARTMENT VARCHAR,EMP_NAME VARCHAR," +
                "UNIT_NO VARCHAR,MOBILE VARCHAR,TELEPHONE VARCHAR)";
        db.execSQL(create_row_ltsiteengg);

        // getUtilityMaster reads every row of this table, and fetchJobDetailstoSubmit sends the
        // first one as the utility contact for every job.
        final String creater_row_ltutility = "CREATE TABLE IF NOT EXISTS LTUTILITYADDRESS(DEPARTMENT VARCHAR,EMP_NAME VARCHAR," +
                "DESIGNATION VARCHAR,STREET1 VARCHAR,STREET2 VARCHAR," +
                "AREA VARCHAR,CITY VARCHAR,POSTALCODE VARCHAR,MOBILE VARCHAR,TELEPHONE VARCHAR,UNIT_NO VARCHAR)";
        db.execSQL(creater_row_ltutility);

        final String create_row_htsiteengg = "CREATE TABLE IF NOT EXISTS HT_SITEENGINEER(DEPARTMENT VARCHAR,EMP_NAME VARCHAR," +
                "ZONE_CODE VARCHAR,MOBILE VARCHAR,TELEPHONE VARCHAR)";
        db.execSQL(create_row_htsiteengg);

        final String creater_row_htutility = "CREATE TABLE IF NOT EXISTS HTUTILITYADDRESS(DEPARTMENT VARCHAR,EMP_NAME VARCHAR," +
                "DESIGNATION VARCHAR,STREET1 VARCHAR,STREET2 VARCHAR," +
                "ZONE_CODE VARCHAR,AREA VARCHAR,POSTALCODE VARCHAR,SAP_ZONE VARCHAR)";
        db.execSQL(creater_row_htutility);

        // ID is what ROW_INTIMATION_DETAILS.WARDID and ROAD_DATA.WARD store, and AID links each
        // ward to an AGENCY row. WARD values are stored upper-cased so they match the upper-cased
        // ward names that insertROWDetails looks up.
        final String create_row_masters_ward_name = "CREATE TABLE IF NOT EXISTS WARDNAME(WARD VARCHAR,ID VARCHAR,AID VARCHAR,ZONE VARCHAR);";
        db.execSQL(create_row_masters_ward_name);

        // CARRIAGEWAY and FOOTPATH share one layout, so getSurfaceMaster and getSurfaceNameFromID
        // can be pointed at either table by name.
        final String create_row_masters_carriage_way = "CREATE TABLE IF NOT EXISTS CARRIAGEWAY(AGENCY_NAME VARCHAR,SURFACE VARCHAR,ID VARCHAR);";
        db.execSQL(create_row_masters_carriage_way);

        final String create_row_masters_footPath = "CREATE TABLE IF NOT EXISTS FOOTPATH(AGENCY_NAME VARCHAR,SURFACE VARCHAR,ID VARCHAR)";
        db.execSQL(create_row_masters_footPath);

        // ID is declared NUMBER, which gives it numeric affinity. Integer-like strings are
        // therefore stored as numbers, and MAX(ID) in getLastRoadID compares them numerically
        // rather than as text.
        final String create_row_masters_road_name = "CREATE TABLE IF NOT EXISTS ROAD_DATA(ROADNAME VARCHAR,ID NUMBER,WARD VARCHAR);";
        db.execSQL(create_row_masters_road_name);

        // getWardAddressMaster reads the four LINE columns of every row matching a ward, and also
        // matching ZONE for one agency.
        final String create_row_masters_ward = "CREATE TABLE IF NOT EXISTS WARD_ADDRESS(LINE1 VARCHAR,LINE2 VARCHAR,LINE3 VARCHAR,LINE4 VARCHAR,WARD VARCHAR,ZONE VARCHAR);";
        db.execSQL(create_row_masters_ward);

        // getMaxLengthLimitation reads MAXLENGTH by GROUP_CODE only. The DEPT, GROUP_TYPE and
        // NOTIF_TYPE columns are stored but not filtered on in this class.
        final String create_row_masters_length_limitation = "CREATE TABLE IF NOT EXISTS LENGTH_LIMITATION(DEPT VARCHAR,GROUP_TYPE VARCHAR,GROUP_CODE VARCHAR,NOTIF_TYPE VARCHAR,MAXLENGTH VARCHAR);";
        db.execSQL(create_row_masters_length_limitation);

        final String create_row_master_unit_master = "CREATE TABLE IF NOT EXISTS UNIT_MASTER(UNIT_NO VARCHAR,UNIT VARCHAR,DIVISION VARCHAR);";
        db.execSQL(create_row_master_unit_master);

        // DIVISION_MASTER is the one master table that truncate does not empty.
        final String create_row_master_division_master = "CREATE TABLE IF NOT EXISTS DIVISION_MASTER(ID VARCHAR,DIVISION VARCHAR," +
                "ZONE_CODE VARCHAR);";
        db.execSQL(create_row_master_division_master);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops every table, including the job table with any unsent rows, and rebuilds the whole
        // schema from onCreate. Nothing is migrated between versions.
        db.execSQL(" DROP TABLE IF EXISTS " + "ROW_INTIMATION_DETAILS");
        db.execSQL("DROP TABLE IF EXISTS AGENCY");
        db.execSQL("DROP TABLE IF EXISTS EXCAVATION");
        db.execSQL("DROP TABLE IF EXISTS LT_SITEENGINEER");
        db.execSQL("DROP TABLE IF EXISTS HT_SITEENGINEER");
        db.execSQL("DROP TABLE IF EXISTS LTUTILITYADDRESS");
        db.execSQL("DROP TABLE IF EXISTS HTUTILITYADDRESS");
        db.execSQL("DROP TABLE IF EXISTS WARDNAME");
        db.execSQL("DROP TABLE IF EXISTS CARRIAGEWAY");
        db.execSQL("DROP TABLE IF EXISTS FOOTPATH");
        db.execSQL("DROP TABLE IF EXISTS ROAD_DATA");
        db.execSQL("DROP TABLE IF EXISTS WARD_ADDRESS");
        db.execSQL("DROP TABLE IF EXISTS LENGTH_LIMITATION");
        db.execSQL("DROP TABLE IF EXISTS UNIT_MASTER");
        db.execSQL("DROP TABLE IF EXISTS DIVISION_MASTER");
        // Recreating through onCreate keeps one place that defines the current schema, so a new
        // column only needs adding there.
        onCreate(db);
    }

    /**
     * Despite the name, this performs an UPDATE of the existing row for jobNO. It returns the
     * number of rows changed, which is 0 when insertJobDetails has not created that job yet, or -1
     * when any exception is thrown. A null wardNm, for example, throws at toUpperCase and ends in
     * -1.
     */
    public long insertROWDetails(String jobNO, String intimationNo, String siteEngNm, String mobNo,
                                 String street, String area, String city, String postal, String roadNm,
                                 String startpoint, String endpoint, String width, String depth, String total,
                                 String quantity, String startDt, String endDt, String serviceD, String utilityenggName,
                                 String utilityMob, String utilityTel, String disposalAdd, String designation, String utilityHouseNm,
                                 String agencyID, String wardNm, String landmark, String pvtaddress, String groupcode, String zone) {

        SQLiteDatabase db = getOrdersDB();

        try {

            ContentValues values = new ContentValues();
            // The incoming intimation number is moved to PREVIOUS_INTIMATION_NO and INTIMATIONNO
            // is blanked, so the row carries the earlier number while a new one is pending.
            values.put("PREVIOUS_INTIMATION_NO", intimationNo);
            values.put("INTIMATIONNO", "");
            values.put("SENGINEERNAME", siteEngNm);
            values.put("SMOBNO", mobNo);
            values.put("UTILITYSTREET", street);
            values.put("UTILITYAREA", area);
            values.put("UTILITYCITY", city);
            values.put("UTILITYPOSTAL", postal);
            values.put("ROADID", roadNm);
            values.put("STARTPOINT", startpoint);
            values.put("ENDPOINT", endpoint);
            values.put("WIDTH", width);
            values.put("DEPTH", depth);
            values.put("LENGTH", total);
            values.put("EARTHQUANTITY", quantity);
            values.put("STARTDATE", startDt);
            values.put("ENDDATE", endDt);
            values.put("SERVICEDETAILS", serviceD);
            values.put("UTILITYENGINEERNAME", utilityenggName);
            values.put("UTILITYMOBNO", utilityMob);
            values.put("UTILITYTELNO", utilityTel);
            values.put("DISPOSALLOCATION", disposalAdd);
            values.put("UTILITYDESIGNATION", designation);
            values.put("UTILITYHOUSENAME", utilityHouseNm);
            values.put("AGENCYID", agencyID);
            // The ward name is stored upper-cased because WARDNAME rows are stored upper-cased,
            // and getWardIDfromDescrp matches them with plain equality.
            values.put("WARD_NAME", wardNm.toUpperCase());
            // WARDID is resolved in two lookups: agencyID to the AGENCY NAME, then that name plus
            // the ward and zone to a WARDNAME ID. With an empty ward name WARDID is left out of
            // the update, so any earlier value stays.
            if (!wardNm.isEmpty()) {
                String agencyDescrp = getAgencyDescripfromID(agencyID);
                values.put("WARDID", getWardIDfromDescrp(agencyDescrp, wardNm.toUpperCase(), zone));
            }
            values.put("LANDMARK", landmark);
            values.put("PVT_ADDRESS", pvtaddress);
            values.put("GROUPCODE", groupcode);
            // Fixed flags are written with every call: MULTIPLE_INTIMATION_FLAG and the tab 1, 3
            // and 5 markers become "1", while TAB4_TRENCH_DETAILS, KEY_NO and GIS_FAULT are reset
            // to "". TAB2_SURFACE_DETAILS is not touched.
            values.put("MULTIPLE_INTIMATION_FLAG", "1");
            values.put("TAB1_DETAILS", "1");
            values.put("TAB3_EXCAVATION_DETAILS", "1");
            values.put("TAB4_TRENCH_DETAILS", "");
            values.put("TAB5_ENGINEER_DETAILS", "1");
            values.put("KEY_NO", "");
            values.put("GIS_FAULT", "");
            try {
                // Both dates must be dd/MM/yyyy. A start on day 3 and an end on day 7 of the same
                // month store "4". When either date fails to parse, Daybetween ends in a
                // NullPointerException, and the catch below stores "" instead.
                values.put("COMPLETION_DAYS", String.valueOf(Daybetween(startDt, endDt, "dd/MM/yyyy")));
            } catch (NullPointerException e) {
                // Dates that do not parse store an empty COMPLETION_DAYS.
                values.put("COMPLETION_DAYS", "");
            }

            // The job number is bound as a ? argument, so its text cannot change the WHERE clause.
            return db.update("ROW_INTIMATION_DETAILS", values, "JOBNO =?", new String[]{String.valueOf(jobNO)});

        } catch (Exception e) {
            // Any failure, such as a ward lookup throwing, is reported as -1 with nothing written.
            return -1;
        }
    }

    /**
     * Returns the whole number of calendar days from Date1 to Date2 (negative if Date2 is
     * earlier), parsed with the given pattern in the English locale and the device's default time
     * zone.
     */
    public long Daybetween(String Date1, String Date2, String DateFormat) {
        //Create SimpleDateFormat object with source string date format
        SimpleDateFormat simpDate = new SimpleDateFormat(DateFormat, Locale.ENGLISH);
        // The dates start as null. If parsing throws, the empty catch leaves them null, and the
        // return statement then throws NullPointerException to the caller.
        Date date1 = null;
        Date date2 = null;
        try {
            //Parse the string into Date object
            date1 = simpDate.parse(Date1);
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the next month rather than failing.
            date2 = simpDate.parse(Date2);
        } catch (Exception e) {

        }
        // Each instant has its zone offset added, which turns local midnight into a
        // midnight-aligned count of milliseconds. The difference is then an exact multiple of
        // 86,400,000 even when a daylight-saving change makes one local day 23 or 25 hours long,
        // and the integer division yields whole days.
        return (((date2.getTime() + simpDate.getTimeZone().getOffset(date2.getTime()))
                - (date1.getTime() + simpDate.getTimeZone().getOffset(date1.getTime()))) / (24 * 60 * 60 * 1000));
    }

    /**
     * Copies every non-null entry of querydata onto the row whose JOBNO equals uuid. The keys must
     * be ROW_INTIMATION_DETAILS column names, or the update throws. Returns true only when at
     * least one row changed.
     */
    public Boolean updateData(HashMap<String, String> querydata, String uuid, boolean flag) {

        Boolean check = false;
        SQLiteDatabase db = getOrdersDB();
        // SUBMIT_FLAG is written into the caller's own map, so after the call that map also
        // carries "1" or "0". Rows with "1" are the ones getJobList and the fetch...toSubmit
        // methods pick up.
        if (flag) {
            querydata.put("SUBMIT_FLAG", "1");
        } else {
            querydata.put("SUBMIT_FLAG", "0");
        }

        if (querydata != null) {
            ContentValues values = new ContentValues();
            // Entries with a null value are skipped rather than written as NULL, so passing a null
            // leaves that column as it was instead of clearing it.
            for (Map.Entry me : querydata.entrySet()) {
                if (me.getValue() != null) {
                    values.put(me.getKey().toString(), me.getValue().toString());
                }
            }
            // update returns the number of rows changed. Because JOBNO is unique this is 0 or 1.
            long id = db.update(
                    "ROW_INTIMATION_DETAILS",
                    values,
                    "JOBNO =?",
                    new String[]{String.valueOf(uuid)});
            if (id > 0) {
                check = true;
            } else {
                check = false;
            }
        }
        return check;
    }

    /**
     * Loads every intimation field of one job into a RowModel, turning each NULL column into ""
     * via isNull. An unknown job gives a model whose fields were never set, and an exception
     * part-way leaves the fields set so far.
     */
    public RowModel fetchAllRowDetails(String jobNo) {

        RowModel rowModel1 = new RowModel();
        SQLiteDatabase db = getOrdersDB();

        try {
            String sql = "ROW_INTIMATION_DETAILS";
            // Passing null as the column list selects all columns, so each getColumnIndex below
            // finds its column as long as the schema in onCreate still has it.
            Cursor cursor = db.query(sql, null, "JOBNO=?", new String[]{jobNo}, null, null, null);

            // JOBNO is unique, so this loop runs at most once; with several rows the last one
            // would win.
            while (cursor.moveToNext()) {
                // The setter receives the AGENCYID column, the raw agency ID, not the NAME from
                // the AGENCY table.
                rowModel1.setAgencyname(isNull(cursor.getString(cursor.getColumnIndex("AGENCYID"))));
                rowModel1.setWard(isNull(cursor.getString(cursor.getColumnIndex("WARD_NAME"))));
                rowModel1.setWardID(isNull(cursor.getString(cursor.getColumnIndex("WARDID"))));
                rowModel1.setAddress(isNull(cursor.getString(cursor.getColumnIndex("ADDRESS"))));
                rowModel1.setPvt_Address(isNull(cursor.getString(cursor.getColumnIndex("PVT_ADDRESS"))));
                rowModel1.setGropuCode(isNull(cursor.getString(cursor.getColumnIndex("GROUPCODE"))));
                rowModel1.setCarriageway_existingsurface(isNull(cursor.getString(cursor.getColumnIndex("CARRIAGEWAY_EXISTING_SURFACE"))));
                rowModel1.setCarriageway_length(isNull(cursor.getString(cursor.getColumnIndex("CARRIAGEWAY_LENGTH"))));
                rowModel1.setFootpath_existingsurface(isNull(cursor.getString(cursor.getColumnIndex("FOOTPATH_EXISTING_SURFACE"))));
                rowModel1.setFootpath_length(isNull(cursor.getString(cursor.getColumnIndex("FOOTPATH_LENGTH"))));
                rowModel1.setTotalSurface(isNull(cursor.getString(cursor.getColumnIndex("SURFACE_ID"))));
                rowModel1.setTotalSurfaceLength(isNull(cursor.getString(cursor.getColumnIndex("SURFACE_LENGTH"))));
                rowModel1.setLocation_of_excavatedearth(isNull(cursor.getString(cursor.getColumnIndex("DISPOSALLOCATION"))));
                rowModel1.setQuantity_of_excavated_earth(isNull(cursor.getString(cursor.getColumnIndex("EARTHQUANTITY"))));
                rowModel1.setNameofroad(isNull(cursor.getString(cursor.getColumnIndex("ROADID"))));
                rowModel1.setNewRoadName(isNull(cursor.getString(cursor.getColumnIndex("NEW_ROAD_NAME"))));
                rowModel1.setNearestlandmark(isNull(cursor.getString(cursor.getColumnIndex("LANDMARK"))));
                rowModel1.setExactlocation_of_startingpoint(isNull(cursor.getString(cursor.getColumnIndex("STARTPOINT"))));
                rowModel1.setExactlocation_of_endpoint(isNull(cursor.getString(cursor.getColumnIndex("ENDPOINT"))));
                rowModel1.setWidth_oftrench(isNull(cursor.getString(cursor.getColumnIndex("WIDTH"))));
                rowModel1.setDepth_oftrench(isNull(cursor.getString(cursor.getColumnIndex("DEPTH"))));
                rowModel1.setTotallength(isNull(cursor.getString(cursor.getColumnIndex("LENGTH"))));
                rowModel1.setProposed_start(isNull(cursor.getString(cursor.getColumnIndex("STARTDATE"))));
                rowModel1.setCompletion_days(isNull(cursor.getString(cursor.getColumnIndex("COMPLETION_DAYS"))));
                rowModel1.setProposed_completion(isNull(cursor.getString(cursor.getColumnIndex("ENDDATE"))));

                rowModel1.setIntimationDate(isNull(cursor.getString(cursor.getColumnIndex("INTIMATION_DATE"))));

                rowModel1.setServices_damaged_duringexcavation(isNull(cursor.getString(cursor.getColumnIndex("SERVICEDETAILS"))));
                rowModel1.setNameof_site_engineer(isNull(cursor.getString(cursor.getColumnIndex("SENGINEERNAME"))));
                rowModel1.setTelephone(isNull(cursor.getString(cursor.getColumnIndex("STELNO"))));
                rowModel1.setMobile_number(isNull(cursor.getString(cursor.getColumnIndex("SMOBNO"))));

                rowModel1.setDrawfault(isNull(cursor.getString(cursor.getColumnIndex("GIS_FAULT"))));
                rowModel1.setKeyno(isNull(cursor.getString(cursor.getColumnIndex("KEY_NO"))));
                rowModel1.setPdfformat(isNull(cursor.getString(cursor.getColumnIndex("AGENCY_FORMAT"))));
                rowModel1.setPdfcreated(isNull(cursor.getString(cursor.getColumnIndex("PDF_TYPE"))));
                rowModel1.setIntimationNo(isNull(cursor.getString(cursor.getColumnIndex("INTIMATIONNO"))));
                rowModel1.setPreviousIntimationNo(isNull(cursor.getString(cursor.getColumnIndex("PREVIOUS_INTIMATION_NO"))));

                rowModel1.setTab1_details(isNull(cursor.getString(cursor.getColumnIndex("TAB1_DETAILS"))));
                rowModel1.setTab2Surface(isNull(cursor.getString(cursor.getColumnIndex("TAB2_SURFACE_DETAILS"))));
                rowModel1.setTab3Excavation(isNull(cursor.getString(cursor.getColumnIndex("TAB3_EXCAVATION_DETAILS"))));
                rowModel1.setTab4Trench(isNull(cursor.getString(cursor.getColumnIndex("TAB4_TRENCH_DETAILS"))));
                rowModel1.setTab5Engineer(isNull(cursor.getString(cursor.getColumnIndex("TAB5_ENGINEER_DETAILS"))));
                rowModel1.setMultipleIntimationFlag(isNull(cursor.getString(cursor.getColumnIndex("MULTIPLE_INTIMATION_FLAG"))));


            }
            // Reached only when no exception is thrown; an exception skips the close.
            cursor.close();
        } catch (Exception e) {
        }
        return rowModel1;
    }

    /**
     * Creates the job row with the header fields that arrive before the form is filled in. Null or
     * empty arguments are left out of the insert, so those columns stay NULL. Because of ON
     * CONFLICT REPLACE, calling this for a JOBNO that already exists wipes every form column and
     * the SUBMIT_FLAG of that row.
     */
    public long insertJobDetails(String jobNo, String ordno, String payrollNo, String userNm, String zone,
                                 String dept, String notificationNo, String pillarNo, String complaintNO,
                                 String substationFL, String unit, String GroupCode, String divisionID) {

        SQLiteDatabase ordersDB = getOrdersDB();
        try {

            ContentValues values = new ContentValues();

            // Without a JOBNO the row still inserts, but no JOBNO-keyed query in this class can
            // find it. Rows with a NULL JOBNO also do not collide with each other under the UNIQUE
            // constraint.
            if (jobNo != null && !jobNo.isEmpty())
                values.put("JOBNO", jobNo);
            if (ordno != null && !ordno.isEmpty())
                values.put("ORDERNOS", ordno);
            if (payrollNo != null && !payrollNo.isEmpty())
                values.put("SAPID", payrollNo);
            if (userNm != null && !userNm.isEmpty())
                values.put("USERNAME", userNm);
            if (zone != null && !zone.isEmpty())
                values.put("ZONE", zone);
            if (dept != null && !dept.isEmpty())
                values.put("DEPT", dept);
            if (notificationNo != null && !notificationNo.isEmpty())
                values.put("NOTIFICATIONNO", notificationNo);
            if (pillarNo != null && !pillarNo.isEmpty())
                values.put("PILLARNO", pillarNo);
            if (complaintNO != null && !complaintNO.isEmpty())
                values.put("COMPLAINT_NO", complaintNO);
            if (substationFL != null && !substationFL.isEmpty())
                values.put("FUNC_LOC", substationFL);
            if (unit != null && !unit.isEmpty())
                values.put("UNIT", unit);
            if (GroupCode != null && !GroupCode.isEmpty())
                values.put("GROUPCODE", GroupCode);
            if (divisionID != null && !divisionID.isEmpty())
                values.put("DIVISIONID", divisionID);

            // insert returns the new rowid, or -1 when SQLite rejects the row. The catch below
            // turns anything else thrown into -1 as well.
            return ordersDB.insert("ROW_INTIMATION_DETAILS", null, values);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * One insert routine for every master table. The caller names the table and fills only the
     * arguments whose columns exist there, leaving the rest null or empty so they are skipped. A
     * non-empty argument whose column the table lacks makes the insert fail and return -1.
     */
    public long insertAllMasterData(String tableName, String agencyNm, String aID, String aZone,
                                    String location, String excavDiv, String excvDivCode, String ward,
                                    String wardZone, String line1, String line2, String line3, String line4,
                                    String roadID, String dept, String empnm, String desgination, String street1,
                                    String street2, String area, String city, String postal, String mobile,
                                    String telephone, String unitNo, String carriage_footpathNm, String carriage_footpathSurface,
                                    String dept_length, String group_type, String group_code, String notif_type,
                                    String maxLength, String unit, String div_length, String ssap_zone_ht) {

        SQLiteDatabase ordersDB = getOrdersDB();
        try {

            ContentValues values = new ContentValues();
            // Names, codes, wards, departments, designations and surfaces are upper-cased before
            // storing. Later lookups compare with plain equality, so callers must pass upper-case
            // text to match them.
            if (agencyNm != null && !agencyNm.isEmpty())
                values.put("NAME", agencyNm.toUpperCase());
            if (aID != null && !aID.isEmpty())
                values.put("AID", aID.toUpperCase());
            if (aZone != null && !aZone.isEmpty())
                values.put("ZONE_CODE", aZone.toUpperCase());
            if (location != null && !location.isEmpty())
                values.put("LOCATION", location);
            // DIVISION is filled from two arguments. When both excavDiv and div_length are
            // non-empty, the later put of div_length replaces the upper-cased excavDiv.
            if (excavDiv != null && !excavDiv.isEmpty())
                values.put("DIVISION", excavDiv.toUpperCase());
            if (excvDivCode != null && !excvDivCode.isEmpty())
                values.put("DIVISIONCODE", excvDivCode.toUpperCase());
            if (ward != null && !ward.isEmpty())
                values.put("WARD", ward.toUpperCase());
            if (wardZone != null && !wardZone.isEmpty())
                values.put("ZONE", wardZone.toUpperCase());
            if (line1 != null && !line1.isEmpty())
                values.put("LINE1", line1);
            if (line2 != null && !line2.isEmpty())
                values.put("LINE2", line2);
            if (line3 != null && !line3.isEmpty())
                values.put("LINE3", line3);
            if (line4 != null && !line4.isEmpty())
                values.put("LINE4", line4);
            // roadID goes to the ID column, which several tables share (WARDNAME, CARRIAGEWAY,
            // FOOTPATH, ROAD_DATA, DIVISION_MASTER).
            if (roadID != null && !roadID.isEmpty())
                values.put("ID", roadID);
            if (dept != null && !dept.isEmpty())
                values.put("DEPARTMENT", dept.toUpperCase());
            if (empnm != null && !empnm.isEmpty())
                values.put("EMP_NAME", empnm.toUpperCase());
            if (desgination != null && !desgination.isEmpty())
                values.put("DESIGNATION", desgination.toUpperCase());
            if (street1 != null && !street1.isEmpty())
                values.put("STREET1", street1);
            if (street2 != null && !street2.isEmpty())
                values.put("STREET2", street2);
            if (area != null && !area.isEmpty())
                values.put("AREA", area);
            if (city != null && !city.isEmpty())
                values.put("CITY", city);
            if (postal != null && !postal.isEmpty())
                values.put("POSTALCODE", postal);
            if (mobile != null && !mobile.isEmpty())
                values.put("MOBILE", mobile);
            if (telephone != null && !telephone.isEmpty())
                values.put("TELEPHONE", telephone);
            if (unitNo != null && !unitNo.isEmpty())
                values.put("UNIT_NO", unitNo);
            if (carriage_footpathNm != null && !carriage_footpathNm.isEmpty())
                values.put("AGENCY_NAME", carriage_footpathNm.toUpperCase());
            if (carriage_footpathSurface != null && !carriage_footpathSurface.isEmpty())
                values.put("SURFACE", carriage_footpathSurface.toUpperCase());
            // dept_length goes to DEPT, which exists only in LENGTH_LIMITATION, while dept goes to
            // DEPARTMENT in the engineer and utility tables.
            if (dept_length != null && !dept_length.isEmpty())
                values.put("DEPT", dept_length);
            if (group_type != null && !group_type.isEmpty())
                values.put("GROUP_TYPE", group_type);
            if (group_code != null && !group_code.isEmpty())
                values.put("GROUP_CODE", group_code);
            if (notif_type != null && !notif_type.isEmpty())
                values.put("NOTIF_TYPE", notif_type);
            if (maxLength != null && !maxLength.isEmpty())
                values.put("MAXLENGTH", maxLength);
            if (unit != null && !unit.isEmpty())
                values.put("UNIT", unit);
            if (div_length != null && !div_length.isEmpty())
                values.put("DIVISION", div_length);
            if (ssap_zone_ht != null && !ssap_zone_ht.isEmpty())
                values.put("SAP_ZONE", ssap_zone_ht);
            // Whatever tableName the caller passes is the target, so the chosen arguments must
            // agree with that table's columns.
            return ordersDB.insert(tableName, null, values);

        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Narrow variant of insertAllMasterData for road rows. Only ROADNAME is upper-cased; WARD and
     * ID are stored as given.
     */
    public long insertRoadMasterData(String tableName, String ward, String roadID, String roadNm) {

        SQLiteDatabase ordersDB = getOrdersDB();
        try {

            ContentValues values = new ContentValues();

            if (ward != null && !ward.isEmpty())
                values.put("WARD", ward);

            if (roadID != null && !roadID.isEmpty())
                values.put("ID", roadID);

            // getRoadID matches ROADNAME exactly, so roads stored here are found only by their
            // upper-case name.
            if (roadNm != null && !roadNm.isEmpty())
                values.put("ROADNAME", roadNm.toUpperCase());

            // Returns the new rowid, or -1 on failure; ROAD_DATA has no unique key, so the same
            // road can be stored more than once.
            long id = ordersDB.insert(tableName, null, values);

            return id;

        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the largest road ID as text, or "" when ROAD_DATA is empty or the query fails. This
     * is the value to build a new ID from before insertRoadNameToMasterTable.
     */
    public String getLastRoadID() {
        SQLiteDatabase db = getOrdersDB();
        Cursor cursor;
        String roadID = "";
        try {
            // An aggregate without GROUP BY always yields exactly one row, so the loop below runs
            // once.
            cursor = db.rawQuery("SELECT MAX(ID) FROM ROAD_DATA",
                    null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        roadID = cursor.getString(0);
                        // MAX over an empty table is NULL, which getString returns as null; it is
                        // turned into "" here.
                        if (roadID == null) {
                            roadID = "";
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {

        }
        return roadID;
    }

    /**
     * Returns how many job rows have this JOBNO. The UNIQUE constraint keeps the answer at 0 or 1,
     * so callers can treat it as an exists check.
     */
    public int checkJobIDExistsorNot(String jobID) {
        int records = 0;
        SQLiteDatabase ordersDB = getOrdersDB();
        try {
            // A null jobID would make the binding throw IllegalArgumentException, which this catch
            // does not handle.
            Cursor allData1 = ordersDB.rawQuery("SELECT COUNT(*) FROM ROW_INTIMATION_DETAILS where JOBNO =?",
                    new String[]{jobID});
            if (allData1.moveToNext()) {
                records = allData1.getInt(0);
            }
            allData1.close();
        } catch (IllegalStateException f) {

        }

        return records;
    }

    /**
     * Counts every road master row. A result of 0 tells the caller that no road data is stored.
     */
    public int checkRoadMasterDataExist() {
        int records = 0;
        SQLiteDatabase ordersDB = getOrdersDB();
        try {
            Cursor allData1 = ordersDB.rawQuery("SELECT COUNT(*) FROM ROAD_DATA", null);
            if (allData1.moveToNext()) {
                records = allData1.getInt(0);
            }
            allData1.close();
        } catch (IllegalStateException f) {

        }

        return records;
    }

    /**
     * Loads only the job-header fields written by insertJobDetails. Unlike fetchAllRowDetails,
     * NULL columns are passed through as null rather than "".
     */
    public RowModel fetchJobIdDetails(String jobNo) {
        RowModel rowAccordionModel = new RowModel();
        SQLiteDatabase db = getOrdersDB();

        try {
            String sql = "ROW_INTIMATION_DETAILS";
            Cursor cursor = db.query(sql, null, "JOBNO=?", new String[]{jobNo}, null, null, null);
            while (cursor.moveToNext()) {
                // ORDERNOS, SAPID and the other header columns stay NULL when insertJobDetails got
                // an empty value for them.
                rowAccordionModel.setOrderno(cursor.getString(cursor.getColumnIndex("ORDERNOS")));
                rowAccordionModel.setPayrollno(cursor.getString(cursor.getColumnIndex("SAPID")));
                rowAccordionModel.setUserName(cursor.getString(cursor.getColumnIndex("USERNAME")));
                rowAccordionModel.setDepartment(cursor.getString(cursor.getColumnIndex("DEPT")));
                rowAccordionModel.setZone(cursor.getString(cursor.getColumnIndex("ZONE")));
                rowAccordionModel.setNotificationno(cursor.getString(cursor.getColumnIndex("NOTIFICATIONNO")));
                rowAccordionModel.setSubstationfl(cursor.getString(cursor.getColumnIndex("FUNC_LOC")));
                rowAccordionModel.setPillarno(cursor.getString(cursor.getColumnIndex("PILLARNO")));
                rowAccordionModel.setComplaintno(cursor.getString(cursor.getColumnIndex("COMPLAINT_NO")));
                rowAccordionModel.setUnit(cursor.getString(cursor.getColumnIndex("UNIT")));
                rowAccordionModel.setGropuCode(cursor.getString(cursor.getColumnIndex("GROUPCODE")));
            }
            cursor.close();
        } catch (Exception e) {
        }
        return rowAccordionModel;
    }

    /**
     * Returns one column of every row of any table, preceded by the "--Select--" placeholder so
     * that index 0 of a pick list is the prompt. There is no try block, so a bad table or column
     * name throws to the caller.
     */
    public List<String> getMasterData(String table_name, String colDescrptn) {
        List<String> mastersData = new ArrayList<>();
        // The table name is concatenated into the SQL rather than bound, because SQLite
        // placeholders can only stand for values, not for table names.
        Cursor listCursor = getWritableDatabase().rawQuery("SELECT * FROM " + table_name, null);
        // Added before the rows, so the list is never empty and real entries start at index 1.
        mastersData.add("--Select--");
        if (listCursor.moveToFirst()) {
            do {
                mastersData.add(listCursor.getString(listCursor.getColumnIndex(colDescrptn)));
            } while (listCursor.moveToNext());
        }
        listCursor.close();

        return mastersData;
    }

    /**
     * Returns the division ID for a zone code, or "" when none matches. With several matches the
     * loop keeps the last row's ID.
     */
    public String getDivisionIDFromZoneCode(String zoneCode){
        SQLiteDatabase getFlag = getWritableDatabase();
        String divID = "";
        // The first argument true makes this a SELECT DISTINCT, so duplicate rows with the same ID
        // count once.
        Cursor getDivDetails = getFlag.query(true, "DIVISION_MASTER", new String[]{"ID"},
                "ZONE_CODE=?", new String[]{zoneCode}, null, null, null, null);
        try {
            if (getDivDetails.moveToFirst()) {
                do {
                    // Each pass overwrites divID, so the value returned comes from the final row
                    // the cursor visits.
                    divID = getDivDetails.getString(getDivDetails.getColumnIndex("ID"));
                } while (getDivDetails.moveToNext());
            }
        } catch (Exception g) {

        }
        getDivDetails.close();
        return divID;
    }

    /**
     * Returns the MAXLENGTH text for a group code, or "" when none is stored; with several
     * distinct values the last row read wins.
     */
    public String getMaxLengthLimitation(String groupCode) {
        SQLiteDatabase limit_details = getWritableDatabase();
        String deptLength = "";
        // Only GROUP_CODE is matched, so limits stored for different departments or notification
        // types under one group code compete, and the last one read is returned.
        Cursor getMaxLength = limit_details.query(true, "LENGTH_LIMITATION", new String[]{"MAXLENGTH"},
                "GROUP_CODE=?", new String[]{groupCode}, null, null, null, null);
        try {
            if (getMaxLength.moveToFirst()) {
                do {
                    deptLength = getMaxLength.getString(getMaxLength.getColumnIndex("MAXLENGTH"));
                } while (getMaxLength.moveToNext());
            }
        } catch (Exception g) {

        }
        getMaxLength.close();
        return deptLength;
    }

    /**
     * Lists distinct agency names whose ZONE_CODE contains the given zone as a substring, after
     * the "--Select--" prompt.
     */
    public List<String> getAgencyMaster(String zone) {
        List<String> listAgency = new ArrayList<>();
        SQLiteDatabase agenyDetails = getWritableDatabase();
        // The zone is bound as a parameter, but % or _ inside it still act as LIKE wildcards.
        // SQLite's LIKE also ignores ASCII letter case.
        Cursor getAgency = agenyDetails.query(true, "AGENCY", new String[]{"NAME"}, "ZONE_CODE LIKE ?",
                new String[]{"%" + zone + "%"}, null, null, null, null);
        listAgency.add("--Select--");
        try {
            if (getAgency.moveToFirst()) {
                do {
                    listAgency.add(getAgency.getString(getAgency.getColumnIndex("NAME")));
                } while (getAgency.moveToNext());
            }
        } catch (Exception e) {

        }
        getAgency.close();
        return listAgency;
    }

    /**
     * Lists distinct ward names of one agency, after the "--Select--" prompt. Wards in the given
     * zone are preferred; when the agency has none there, every ward of the agency is listed
     * instead.
     */
    public List<String> getWardMaster(String zone, String agencyID) {
        List<String> listWard = new ArrayList<>();
        SQLiteDatabase wardDetails = getWritableDatabase();
        Cursor getWard = wardDetails.query(true, "WARDNAME", new String[]{"WARD"},
                "AID=? AND ZONE=?", new String[]{agencyID, zone}, null, null, null, null);
        listWard.add("--Select--");
        // Fall back to all wards of the agency when none match the zone
        if (getWard.getCount() <= 0) {
            // The first cursor is closed before the variable is pointed at the fallback query, so
            // only one of the two remains open.
            getWard.close();
            // The fallback drops the zone filter only; an agency with no wards at all still yields
            // just the prompt.
            getWard = wardDetails.query(true, "WARDNAME", new String[]{"WARD"},
                    "AID=?", new String[]{agencyID}, null, null, null, null);
        }
        try {
            if (getWard.moveToFirst()) {
                do {
                    listWard.add(getWard.getString(getWard.getColumnIndex("WARD")));
                } while (getWard.moveToNext());
            }
        } catch (Exception e) {

        }
        getWard.close();
        return listWard;
    }

    /**
     * Returns the four address lines of each WARD_ADDRESS row for a ward, with NULL lines as "".
     * There is no placeholder entry, and an empty list means no match.
     */
    public List<WardAddressModel> getWardAddressMaster(String agencyName, String wardNm, String zone) {
        SQLiteDatabase wardAddress_details = getWritableDatabase();
        List<WardAddressModel> listWardAddress = new ArrayList<>();
        Cursor getWardAddress;
        try {
            // Only the special-cased agency name also filters on ZONE; for every other agency the
            // ward alone picks the rows. A null agencyName throws here and the catch returns the
            // empty list.
            if (agencyName.equalsIgnoreCase("MCGM")) {
                getWardAddress = wardAddress_details.query("WARD_ADDRESS", null, "WARD=? AND ZONE=?", new String[]{wardNm, zone}, null, null, null);

            } else {
                getWardAddress = wardAddress_details.query("WARD_ADDRESS", null, "WARD=?", new String[]{wardNm}, null, null, null);

            }

            if (getWardAddress.moveToFirst()) {
                do {
                    listWardAddress.add(new WardAddressModel(
                            isNull(getWardAddress.getString(getWardAddress.getColumnIndex("LINE1"))),
                            isNull(getWardAddress.getString(getWardAddress.getColumnIndex("LINE2"))),
                            isNull(getWardAddress.getString(getWardAddress.getColumnIndex("LINE3"))),
                            isNull(getWardAddress.getString(getWardAddress.getColumnIndex("LINE4")))
                    ));
                } while (getWardAddress.moveToNext());
            }
            getWardAddress.close();
        } catch (Exception e) {

        }
        return listWardAddress;
    }

    /**
     * Lists distinct surfaces of CARRIAGEWAY or FOOTPATH (named by tblNm) whose AGENCY_NAME
     * contains agencyNm, after the "--Select--" prompt.
     */
    public List<String> getSurfaceMaster(String tblNm, String agencyNm) {
        List<String> listAgency = new ArrayList<>();
        SQLiteDatabase surfaceDetails = getWritableDatabase();
        Cursor getSurface = null;
        // With an empty agency name no query runs; the catch below then ends the method and the
        // list holds only the prompt.
        if (!agencyNm.isEmpty()) {
            getSurface = surfaceDetails.query(true, tblNm, new String[]{"SURFACE"},
                    "AGENCY_NAME LIKE ?", new String[]{"%" + agencyNm + "%"}, null, null, null, null);
        }

        listAgency.add("--Select--");
        try {
            // getCount forces the query to run; moveToFirst alone would also be enough for the
            // loop that follows.
            if (getSurface.getCount() > 0) {
                if (getSurface.moveToFirst()) {

                    do {
                        listAgency.add(getSurface.getString(getSurface.getColumnIndex("SURFACE")));

                    } while (getSurface.moveToNext());
                }
            }
            getSurface.close();
        } catch (Exception e) {

        }

        return listAgency;
    }


    /**
     * Lists distinct excavated-earth locations for a division code, after the "--Select--" prompt.
     * The argument is compared with DIVISIONCODE, not with a zone column.
     */
    public List<String> getExcavationMaster(String zone) {
        List<String> listAgency = new ArrayList<>();
        SQLiteDatabase excavation_details = getWritableDatabase();
        // DIVISIONCODE is stored upper-cased by insertAllMasterData, so a lower-case argument
        // finds nothing.
        Cursor getExcavation = excavation_details.query(true, "EXCAVATION", new String[]{"LOCATION"},
                "DIVISIONCODE=?", new String[]{zone}, null, null, null, null);
        listAgency.add("--Select--");
        try {
            if (getExcavation.moveToFirst()) {
                do {
                    listAgency.add(getExcavation.getString(getExcavation.getColumnIndex("LOCATION")));
                } while (getExcavation.moveToNext());
            }
        } catch (Exception e) {
        }
        return listAgency;
    }

    /**
     * Lists road names for one ward with no placeholder entry, in table order and without
     * DISTINCT, so a road stored twice appears twice.
     */
    public List<String> getRoadDataMaster(String wardID) {
        List<String> listAgency = new ArrayList<>();
        SQLiteDatabase RoadDetails = getWritableDatabase();
        // ROAD_DATA.WARD is filled with a ward ID by insertRoadNameToMasterTable, so callers pass
        // the ward's ID here.
        Cursor getRoad = RoadDetails.query("ROAD_DATA", new String[]{"ROADNAME"},
                "WARD=?", new String[]{wardID}, null, null, null, null);

        try {
            if (getRoad.moveToFirst()) {
                do {
                    listAgency.add(getRoad.getString(getRoad.getColumnIndex("ROADNAME")));
                } while (getRoad.moveToNext());
            }
        } catch (Exception e) {
        }
        getRoad.close();
        return listAgency;
    }

    /**
     * Translates a unit number into its unit name, returning "" when the number is unknown.
     * fetchJobDetailstoSubmit uses it so the JSON carries the name rather than the number stored
     * on the job.
     */
    public String getUnitfromUnitMaster(String unitNo) {
        String unitName = "";
        SQLiteDatabase unitFetch = getWritableDatabase();
        Cursor unitFetchCursor = unitFetch.query(true, "UNIT_MASTER", new String[]{"UNIT"},
                "UNIT_NO=?", new String[]{unitNo}, null, null, null, null);

        try {
            if (unitFetchCursor.moveToFirst()) {
                do {
                    unitName = unitFetchCursor.getString(unitFetchCursor.getColumnIndex("UNIT"));
                } while (unitFetchCursor.moveToNext());
            }
        } catch (Exception e) {
        }
        unitFetchCursor.close();

        return unitName;
    }

    /**
     * Reads one column, named by value (for example MOBILE or TELEPHONE), for the engineer called
     * empNm in the given table. Returns "" when no row matches, and the last distinct value when
     * several do.
     */
    public String getMobileTelNoFromSiteEngg(String table_name, String value, String empNm) {
        String telNomob = "";
        SQLiteDatabase siteEnggDetails = getWritableDatabase();
        // value serves both as the projection and as the column read below. A column the table
        // lacks makes the query throw, and that is not caught, because the query runs before the
        // try.
        Cursor getTelNo = siteEnggDetails.query(true, table_name, new String[]{value}, "EMP_NAME=?", new String[]{empNm}, null, null, null, null);
        try {
            if (getTelNo.moveToFirst()) {
                do {
                    telNomob = getTelNo.getString(getTelNo.getColumnIndex(value));
                } while (getTelNo.moveToNext());
            }
        } catch (Exception g) {

        }
        getTelNo.close();
        return telNomob;
    }

    /**
     * Builds the LT engineer pick list for a unit: a "--Select--" model followed by one name-only
     * model per distinct EMP_NAME.
     */
    public List<SiteEngineerUtilityModel> getLTSiteEnggMaster(String unitNo) {
        List<SiteEngineerUtilityModel> listSiteEngg = new ArrayList<>();
        SQLiteDatabase siteEngg_details = getWritableDatabase();
        Cursor getSiteEngg = siteEngg_details.query(true, "LT_SITEENGINEER", new String[]{"EMP_NAME"},
                "UNIT_NO=?", new String[]{unitNo}, null, null, null, null);
        // The prompt is wrapped in the same model type as the names, so an adapter can show index
        // 0 like any other entry.
        listSiteEngg.add(new SiteEngineerUtilityModel("--Select--"));
        try {
            if (getSiteEngg.moveToFirst()) {
                do {
                    listSiteEngg.add(new SiteEngineerUtilityModel(isNull(getSiteEngg.getString(getSiteEngg.getColumnIndex("EMP_NAME")))));
                } while (getSiteEngg.moveToNext());
            }
        } catch (Exception e) {
        }
        getSiteEngg.close();
        return listSiteEngg;
    }

    /**
     * Same as the LT list but filtered on ZONE_CODE of HT_SITEENGINEER, with NULL names turned
     * into "".
     */
    public List<SiteEngineerUtilityModel> getHTSiteEnggMaster(String zone) {
        List<SiteEngineerUtilityModel> listSiteEngg = new ArrayList<>();
        SQLiteDatabase highSiteEngg = getWritableDatabase();
        Cursor getSiteEngg = highSiteEngg.query(true, "HT_SITEENGINEER",
                new String[]{"EMP_NAME"}, "ZONE_CODE=?", new String[]{zone}, null,
                null, null, null);
        listSiteEngg.add(new SiteEngineerUtilityModel("--Select--"));
        try {
            if (getSiteEngg.moveToFirst()) {
                do {
                    listSiteEngg.add(new SiteEngineerUtilityModel(isNull(getSiteEngg.getString(getSiteEngg.getColumnIndex("EMP_NAME")))));
                } while (getSiteEngg.moveToNext());
            }
        } catch (Exception e) {
        }
        return listSiteEngg;
    }

    /**
     * Returns every LTUTILITYADDRESS row as a full model, in table order and with NULL columns
     * passed through as null. There is no placeholder, and no try block, so errors reach the
     * caller.
     */
    public List<SiteEngineerUtilityModel> getUtilityMaster() {
        List<SiteEngineerUtilityModel> listUtility = new ArrayList<>();
        SQLiteDatabase getUtility = getWritableDatabase();
        // SELECT * keeps every column, so each getColumnIndex below resolves as long as onCreate
        // still defines that column.
        Cursor getUtilityCursor = getUtility.rawQuery("SELECT * FROM LTUTILITYADDRESS", null);
        if (getUtilityCursor.moveToFirst()) {
            do {
                listUtility.add(new SiteEngineerUtilityModel(
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("EMP_NAME")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("DESIGNATION")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("STREET1")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("STREET2")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("AREA")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("CITY")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("POSTALCODE")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("MOBILE")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("TELEPHONE")),
                        getUtilityCursor.getString(getUtilityCursor.getColumnIndex("UNIT_NO"))));
            } while (getUtilityCursor.moveToNext());
        }
        getUtilityCursor.close();
        return listUtility;
    }

    /**
     * Builds the main submission JSON for one job, but only while its SUBMIT_FLAG is "1";
     * otherwise the array comes back empty. Most keys copy the like-named column with NULL as "",
     * while a few keys are renamed, translated or filled from the utility master.
     */
    public JSONArray fetchJobDetailstoSubmit(String jobNo) {
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        SQLiteDatabase dbOrders = getWritableDatabase();
        // Read before the job query. When LTUTILITYADDRESS is empty, get(0) inside the loop
        // throws, the catch swallows it, and the array returned has no object.
        List<SiteEngineerUtilityModel> utilityMaster = getUtilityMaster();
        try {
            // JOBNO and the literal "1" are both bound as arguments. The flag is compared as text
            // because the column holds strings.
            Cursor orderByVisit = dbOrders.query("ROW_INTIMATION_DETAILS",
                    null, "JOBNO=? AND SUBMIT_FLAG=?",
                    new String[]{jobNo, "1"}, null, null, null);
            // One JSONObject is reused for every row. JOBNO is unique, so at most one row is
            // visited and the array holds at most one object.
            while (orderByVisit.moveToNext()) {
                jSONObject.put("INTIMATIONNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("INTIMATIONNO"))));
                jSONObject.put("NOTIFICATIONNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("NOTIFICATIONNO"))));
                // The key JOBNO carries the ORDERNOS column, not the local JOBNO value.
                jSONObject.put("JOBNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("ORDERNOS"))));
                jSONObject.put("AGENCYID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("AGENCYID"))));
                jSONObject.put("COMPLAINTNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("COMPLAINT_NO"))));
                // Utility contact fields come from the first LTUTILITYADDRESS row for every job.
                // The UTILITY... columns that insertROWDetails saves on the job row are not read
                // here.
                jSONObject.put("UTILITYENGINEERNAME", isNull(utilityMaster.get(0).getEmpName()));
                jSONObject.put("UTILITYDESIGNATION", isNull(utilityMaster.get(0).getDesignation()));
                jSONObject.put("UTILITYHOUSENAME", isNull(utilityMaster.get(0).getStreet1()));
                jSONObject.put("UTILITYSTREET", isNull(utilityMaster.get(0).getStreet2()));
                jSONObject.put("UTILITYAREA", isNull(utilityMaster.get(0).getArea()));
                jSONObject.put("UTILITYCITY", isNull(utilityMaster.get(0).getCity()));
                jSONObject.put("UTILITYPOSTAL", isNull(utilityMaster.get(0).getPostalcode()));
                jSONObject.put("UTILITYMOBNO", isNull(utilityMaster.get(0).getMobile()));
                jSONObject.put("UTILITYTELNO", isNull(utilityMaster.get(0).getTelephoneNo()));
                jSONObject.put("WARDID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("WARDID"))));
                jSONObject.put("DIVISIONID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("DIVISIONID"))));
                jSONObject.put("ROADID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("ROADID"))));
                jSONObject.put("STARTPOINT", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("STARTPOINT"))));
                jSONObject.put("ENDPOINT", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("ENDPOINT"))));
                // UNIT is stored as a unit number and sent as the unit name from UNIT_MASTER, or
                // "" when the number has no match.
                jSONObject.put("UNIT", isNull(getUnitfromUnitMaster(orderByVisit.getString(orderByVisit.getColumnIndex("UNIT")))));
                jSONObject.put("GROUPCODE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("GROUPCODE"))));
                jSONObject.put("DEPT", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("DEPT"))));
                jSONObject.put("WIDTH", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("WIDTH"))));
                jSONObject.put("DEPTH", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("DEPTH"))));
                jSONObject.put("LENGTH", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("LENGTH"))));
                jSONObject.put("STARTDATE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("STARTDATE"))));
                jSONObject.put("INTIMATION_DATE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("INTIMATION_DATE"))));
                jSONObject.put("ENDDATE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("ENDDATE"))));
                jSONObject.put("SERVICEDETAILS", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SERVICEDETAILS"))));
                jSONObject.put("DISPOSALLOCATION", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("DISPOSALLOCATION"))));
                jSONObject.put("EARTHQUANTITY", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("EARTHQUANTITY"))));
                jSONObject.put("SENGINEERNAME", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SENGINEERNAME"))));
                jSONObject.put("STELNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("STELNO"))));
                jSONObject.put("SMOBNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SMOBNO"))));
                jSONObject.put("SAPID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SAPID"))));
                jSONObject.put("WARD_NAME", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("WARD_NAME"))));
                jSONObject.put("LANDMARK", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("LANDMARK"))));
                jSONObject.put("PVT_ADDRESS", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("PVT_ADDRESS"))));
                jSONObject.put("FAULT_STATUS", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("FAULT_STATUS"))));
                // SUBSTATION_NAME and FUNC_LOC are both filled from the FUNC_LOC column; the
                // SUBSTATION_NAME column is not read.
                jSONObject.put("SUBSTATION_NAME", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("FUNC_LOC"))));
                jSONObject.put("FUNC_LOC", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("FUNC_LOC"))));
                jSONObject.put("SERVICE_STAT_CODE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SERVICE_STAT_CODE"))));
                jSONObject.put("SERVICE_STAT_STATUS", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SERVICE_STAT_STATUS"))));
                jSONObject.put("PILLAR", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("PILLAR"))));
                jSONObject.put("CIRCUIT", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("CIRCUIT"))));
                jSONObject.put("CABLESIZE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("CABLESIZE"))));
                jSONObject.put("ADDRESS", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("ADDRESS"))));
                jSONObject.put("PDF_TYPE", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("PDF_TYPE"))));
                jSONObject.put("AGENCY_FORMAT", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("AGENCY_FORMAT"))));
                jSONObject.put("KEY_NO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("KEY_NO"))));

                // Added after every key is set, so a failure part-way through a row leaves that
                // row out of the result.
                jSONArray.put(jSONObject);
            }
            orderByVisit.close();
        } catch (Exception e) {
        }
        return jSONArray;
    }

    /**
     * Builds the surface submission for one flagged job: the intimation number, the SURFACE_ID
     * column and the SURFACE_LENGTH column.
     */
    public JSONArray fetchSurfaceDetailstoSubmit(String jobNo) {
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        SQLiteDatabase dbOrders = getWritableDatabase();

        try {
            Cursor orderByVisit = dbOrders.query("ROW_INTIMATION_DETAILS",
                    null, "JOBNO=? AND SUBMIT_FLAG=?",
                    new String[]{jobNo, "1"}, null, null, null);

            while (orderByVisit.moveToNext()) {
                jSONObject.put("INTIMATIONNO", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("INTIMATIONNO"))));
                jSONObject.put("SURFACE_ID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SURFACE_ID"))));
                // The key is LENGTH, but its value is SURFACE_LENGTH, not the trench LENGTH column
                // that fetchJobDetailstoSubmit sends.
                jSONObject.put("LENGTH", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("SURFACE_LENGTH"))));
                jSONArray.put(jSONObject);
            }
            orderByVisit.close();
        } catch (Exception e) {
        }
        return jSONArray;
    }

    /**
     * Builds the road submission for one flagged job from NEW_ROAD_NAME and WARDID. It returns an
     * empty array when the job is unknown or not flagged with "1".
     */
    public JSONArray fetchRoadDetailstoSubmit(String jobNo) {
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        SQLiteDatabase dbOrders = getWritableDatabase();

        try {
            Cursor orderByVisit = dbOrders.query("ROW_INTIMATION_DETAILS",
                    null, "JOBNO=? AND SUBMIT_FLAG=?",
                    new String[]{jobNo, "1"}, null, null, null);

            while (orderByVisit.moveToNext()) {
                // NULL is sent as "", so a job without a new road name still yields one object,
                // with an empty ROADNAME.
                jSONObject.put("ROADNAME", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("NEW_ROAD_NAME"))));
                jSONObject.put("WARD_ID", isNull(orderByVisit.getString(orderByVisit.getColumnIndex("WARDID"))));
                jSONArray.put(jSONObject);
            }
            orderByVisit.close();
        } catch (Exception e) {
        }
        return jSONArray;
    }

    // To Fetch ID of Surface
    public String getIDofSurface(String description) {
        // Looks only in CARRIAGEWAY and returns the ID of the first row whose SURFACE equals the
        // description exactly, or "" when none does.
        SQLiteDatabase ordersDB = getOrdersDB();
        String surfaceID = "";
        try {
            // SURFACE is stored upper-cased by insertAllMasterData, so the description must be
            // upper-case to match.
            Cursor allData = ordersDB.rawQuery("SELECT ID FROM CARRIAGEWAY WHERE SURFACE=?",
                    new String[]{description});
            if (allData.moveToNext()) {
                surfaceID = allData.getString(allData.getColumnIndex("ID"));
            }
            allData.close();
        } catch (IllegalStateException f) {
        }
        return surfaceID;
    }

    /**
     * Adds a road to ROAD_DATA exactly as given: unlike insertRoadMasterData, the name is not
     * upper-cased and null arguments are still put. The ID is chosen by the caller, typically from
     * getLastRoadID.
     */
    public long insertRoadNameToMasterTable(String nameofRoad, String roadID, String wardID) {
        SQLiteDatabase lookup_master_cols = getOrdersDB();
        try {

            ContentValues values = new ContentValues();
            // getRoadID compares ROADNAME exactly, so a mixed-case name stored here is found only
            // with the same casing.
            values.put("ROADNAME", nameofRoad);
            values.put("ID", roadID);
            values.put("WARD", wardID);

            long id = lookup_master_cols
                    .insert("ROAD_DATA", null, values);
            return id;

        } catch (Exception e) {
            return -1;
        }
    }

    // To Fetch ID of Footpath
    public String getIDofFootpath(String description) {

        // The FOOTPATH counterpart of getIDofSurface: first exact SURFACE match, or "".
        SQLiteDatabase ordersDB = getOrdersDB();
        String surfaceID = "";
        try {
            Cursor allData = ordersDB.rawQuery("SELECT ID FROM FOOTPATH WHERE SURFACE=?",
                    new String[]{description});
            if (allData.moveToNext()) {
                surfaceID = allData.getString(allData.getColumnIndex("ID"));
            }
            allData.close();
        } catch (IllegalStateException f) {

        }
        return surfaceID;
    }

    // To Fetch AID from a description column of the given table
    public String getIDsfromDescription(String description, String table_name, String colDescription) {
        // Works only for tables that have an AID column, which in this schema means AGENCY and
        // WARDNAME. The caller supplies which column holds the description.
        SQLiteDatabase ordersDB = getWritableDatabase();
        String agencyID = "";
        try {
            // The table and column names are concatenated into the SQL, so they must come from
            // code, while the description is bound as an argument.
            Cursor allData = ordersDB.rawQuery("SELECT AID FROM " + table_name + " WHERE " + colDescription + "=?",
                    new String[]{description});
            // The result of moveToNext is not checked, so callers should pass a description that
            // has a row. Reading a cursor with no current row throws an exception that the
            // IllegalStateException handler does not catch.
            allData.moveToNext();
            agencyID = allData.getString(allData.getColumnIndex("AID"));
            allData.close();
        } catch (IllegalStateException f) {

        }
        return agencyID;
    }


    // To Fetch Surface Name from Surface ID
    public String getSurfaceNameFromID(String description, String table_name) {
        // Returns the SURFACE of the row with the given ID in CARRIAGEWAY or FOOTPATH, whichever
        // table_name names.
        SQLiteDatabase ordersDB = getOrdersDB();
        String surfaceName = "";
        try {
            Cursor allData = ordersDB.rawQuery("SELECT SURFACE FROM " + table_name + " WHERE ID=?",
                    new String[]{description});
            // As in getIDsfromDescription, the cursor is read without checking for a row, so an
            // unknown ID throws to the caller rather than returning "".
            allData.moveToNext();
            surfaceName = allData.getString(allData.getColumnIndex("SURFACE"));
            allData.close();
        } catch (IllegalStateException f) {

        }
        return surfaceName;
    }


    // To Fetch Agency Name from Agency ID
    public String getAgencyDescripfromID(String agencyID) {
        // Maps an agency ID to its NAME, returning "" when there is none. insertROWDetails uses
        // the name to decide whether the ward lookup also filters by zone.
        SQLiteDatabase ordersDB = getOrdersDB();
        String agencyDescrp = "";
        try {
            Cursor allData = ordersDB.rawQuery("SELECT NAME FROM AGENCY WHERE AID=?", new String[]{agencyID});
            if (allData.moveToNext()) {
                agencyDescrp = allData.getString(allData.getColumnIndex("NAME"));
            }
            allData.close();
        } catch (IllegalStateException f) {
        }
        return agencyDescrp;
    }

    // To Fetch Ward Description from ID
    public String getWardDescripfromID(String wardID) {
        // Maps a ward ID to its WARD name. The first row is read without a row check, so the ID
        // should exist.
        SQLiteDatabase ordersDB = getOrdersDB();
        String wardDescrp = "";
        try {
            Cursor allData = ordersDB.rawQuery("SELECT WARD FROM WARDNAME WHERE ID=?",
                    new String[]{wardID});
            allData.moveToNext();
            wardDescrp = allData.getString(allData.getColumnIndex("WARD"));
            allData.close();
        } catch (IllegalStateException f) {

        }
        return wardDescrp;
    }

    // To Fetch Ward ID from Description
    public String getWardIDfromDescrp(String agencyNm, String wardDescription, String zone) {
        // Maps an upper-case ward name to its WARDNAME ID, using the first matching row. Only the
        // special-cased agency also matches on zone, since the same ward name can exist in more
        // than one of its zones.
        SQLiteDatabase ordersDB = getOrdersDB();
        String wardID = "";
        try {
            Cursor allData;
            // A null agencyNm throws NullPointerException here, which is not an
            // IllegalStateException and so reaches the caller.
            if (agencyNm.equalsIgnoreCase("MCGM")) {
                allData = ordersDB.rawQuery("SELECT ID FROM WARDNAME WHERE WARD=? AND ZONE=?",
                        new String[]{wardDescription, zone});

            } else {
                allData = ordersDB.rawQuery("SELECT ID FROM WARDNAME WHERE WARD=?",
                        new String[]{wardDescription});

            }
            if (allData.moveToNext()) {
                wardID = allData.getString(allData.getColumnIndex("ID"));
            }
            allData.close();
        } catch (IllegalStateException f) {

        }
        return wardID;
    }

    /**
     * Maps a road name to the ID of the first row with exactly that name, or "".
     */
    public String getRoadID(String roadName) {
        SQLiteDatabase ordersDB = getOrdersDB();
        String roadID = "";
        try {
            Cursor allData = ordersDB.rawQuery("SELECT ID FROM ROAD_DATA WHERE ROADNAME=?",
                    new String[]{roadName});
            // The count check protects the unconditional moveToNext below, so an unknown name
            // returns "" instead of throwing.
            if (allData.getCount() > 0) {
                allData.moveToNext();
                roadID = allData.getString(allData.getColumnIndex("ID"));
            }
            allData.close();
        } catch (IllegalStateException f) {

        }
        return roadID;
    }

    /**
     * Maps a road ID to its name, or "". The ID is bound as text, and SQLite applies the column's
     * numeric affinity, so "12" still matches a row stored as 12.
     */
    public String getRoadDescription(String roadID) {
        SQLiteDatabase ordersDB = getOrdersDB();
        String roadName = "";
        try {
            Cursor allData = ordersDB.rawQuery("SELECT ROADNAME FROM ROAD_DATA WHERE ID=?",
                    new String[]{roadID});
            if (allData.moveToNext()) {
                roadName = allData.getString(allData.getColumnIndex("ROADNAME"));
            }
            allData.close();
        } catch (IllegalStateException f) {

        }
        return roadName;
    }

    /**
     * Lists the JOBNO of every row flagged with SUBMIT_FLAG "1", in table order; these are the
     * jobs the fetch...toSubmit methods will export.
     */
    public List<String> getJobList() {
        List<String> listAgency = new ArrayList<>();
        SQLiteDatabase agenyDetails = getWritableDatabase();
        Cursor getAgency = agenyDetails.rawQuery("SELECT JOBNO FROM ROW_INTIMATION_DETAILS WHERE SUBMIT_FLAG=?",
                new String[]{"1"});
        if (getAgency.moveToFirst()) {
            do {
                listAgency.add(getAgency.getString(getAgency.getColumnIndex("JOBNO")));
            } while (getAgency.moveToNext());
        }
        getAgency.close();
        return listAgency;
    }


    /**
     * Empties thirteen master tables so a fresh master download can be inserted without
     * duplicates. ROW_INTIMATION_DETAILS and DIVISION_MASTER keep their rows.
     */
    public void truncate() {
        SQLiteDatabase db = getWritableDatabase();
        // The where clause "1" matches every row. Passing it instead of null also makes delete
        // return the number of rows removed, which is ignored here.
        db.delete("AGENCY", "1", null);
        db.delete("WARDNAME", "1", null);
        db.delete("WARD_ADDRESS", "1", null);
        db.delete("CARRIAGEWAY", "1", null);
        db.delete("FOOTPATH", "1", null);
        db.delete("EXCAVATION", "1", null);
        db.delete("ROAD_DATA", "1", null);
        db.delete("LTUTILITYADDRESS", "1", null);
        db.delete("HTUTILITYADDRESS", "1", null);
        db.delete("LT_SITEENGINEER", "1", null);
        db.delete("HT_SITEENGINEER", "1", null);
        db.delete("LENGTH_LIMITATION", "1", null);
        db.delete("UNIT_MASTER", "1", null);
    }

    /**
     * Returns the value unchanged, or "" when it is null, so model fields and JSON values are
     * never null when they come through here.
     */
    public String isNull(String value) {
        String att = "";
        if (value != null) {
            att = value;
        }
        return att;
    }
}
