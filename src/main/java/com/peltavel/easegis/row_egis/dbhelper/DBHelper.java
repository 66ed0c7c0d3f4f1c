/*
 * Keeps the app's local SQLite store: one wide ROW_INTIMATION_DETAILS table holds each job's
 * intimation form, one row per JOBNO, and many lookup tables feed the form's pickers and ID
 * translations. A job row is created by insertJobDetails and filled in by updateData and
 * insertROWDetails. It is read back by fetchJobIdDetails and fetchAllRowDetails. Once its
 * SUBMIT_FLAG is "1", getJobList and the three fetch...toSubmit methods turn it into JSON arrays.
 * Lookup tables are filled by the insertAllMasterData overloads and insertRoadMasterData, read by
 * the get... methods and emptied by truncate. Every method works through the one connection the
 * helper opens.
 */
package com.peltavel.easegis.row_egis.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltavel.easegis.row_egis.model.MasterModel;
import com.peltavel.easegis.row_egis.model.RowModel;
import com.peltavel.easegis.row_egis.model.SiteEngineerUtilityModel;
import com.peltavel.easegis.row_egis.model.WardAddressModel;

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
 * Table creation, upgrade and every query live in this one helper. Callers pass plain strings, and
 * every column is VARCHAR or TEXT (ROAD_DATA.ID aside), so numbers, dates and flags are all stored
 * and compared as text.
 */
public class DBHelper extends SQLiteOpenHelper {

  /**
   * File name of the database in the app's private database directory; every helper instance,
   * singleton or not, opens this same file.
   */
  private static final String DATABASE_NAME  = "Row_egis.db";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older file,
   * which drops and rebuilds every table and so discards any job rows still on the device.
   */
  private static final int    DATABASE_VERSION = 6;
  /**
   * Context handed to the constructor; when the helper is built through getInstance this is the
   * application context.
   */
  public  Context context;
    
    /**
     * Shared helper built lazily by getInstance and kept for the life of the process, so all
     * callers using getInstance share one open connection.
     */
    private static DBHelper sInstance;

  /**
   * Builds a helper without touching the database; the file is only opened, created or upgraded on
   * the first getWritableDatabase call. Calling this directly gives a separate helper on the same
   * file, outside the singleton.
   */
  public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
    }

  /**
   * Synchronized so that two threads calling at once cannot both see a null instance and build two
   * helpers.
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
   * Returns the writable connection; SQLiteOpenHelper caches it, so repeated calls reuse one
   * connection, and the first call is the one that may run onCreate or onUpgrade.
   */
  public SQLiteDatabase getOrdersDB() {
        return getWritableDatabase();
    }

    /**
     * Runs when the database file is first created and again at the end of onUpgrade. IF NOT
     * EXISTS makes each statement a no-op for a table that is already there, so a changed column
     * list only takes effect through onUpgrade's drop-and-rebuild.
     */
    @Override
  public void onCreate(SQLiteDatabase db) {

        /*BASIC_DETAILS*/
        String sql = "CREATE TABLE IF NOT EXISTS ROW_INTIMATION_DETAILS" + "(" +
                "SRNO VARCHAR," +
                "JOBNO VARCHAR," +
                "ORDERNOS VARCHAR," +
                "SAPID VARCHAR," +
                "USERNAME VARCHAR," +
                "DEPT VARCHAR," +
                "ZONE VARCHAR," +
                "NOTIFICATIONNO VARCHAR," +
                "FUNC_LOC VARCHAR," +
                "PILLARNO VARCHAR," +
                "COMPLAINT_NO VARCHAR," +
                "UNIT VARCHAR," +
                "DIVISIONID VARCHAR," +
                "GROUPCODE VARCHAR," +
                "PROJECTNO VARCHAR," +
                "AGENCY_REFERENCE VARCHAR," +
                "AGENCY_REFERENCE_DATE VARCHAR," +
                "WBS_FUNCTION VARCHAR," +
                "REINSTATEMENT_BY VARCHAR," +

                /*SURFACE_DETAILS*/
                "AGENCYID VARCHAR," +
                "WARD_NAME VARCHAR," +
                "WARDID VARCHAR," +
                "ADDRESS VARCHAR," +
                "PVT_ADDRESS VARCHAR," +
                "SURFACE_ID VARCHAR," +
                "SURFACE_LENGTH VARCHAR," +
                "CARRIAGEWAY_EXISTING_SURFACE VARCHAR," +
                "CARRIAGEWAY_LENGTH VARCHAR," +
                "CARRIAGEWAY_SURFACE_ID VARCHAR," +
                "FOOTPATH_EXISTING_SURFACE VARCHAR," +
                "FOOTPATH_LENGTH VARCHAR," +
                "FOOTPATH_SURFACE_ID VARCHAR," +

                /*EXCAVATION_DETAILS*/
                "DISPOSALLOCATION VARCHAR," +
                "EARTHQUANTITY VARCHAR," +

                /*TRENCH_DETAILS*/
                "ROADID VARCHAR," +
                "NEW_ROAD_NAME VARCHAR," +
                "LANDMARK VARCHAR," +
                "STARTPOINT VARCHAR," +
                "ENDPOINT VARCHAR," +
                "WIDTH VARCHAR," +
                "DEPTH VARCHAR," +
                "LENGTH VARCHAR," +
                "STARTDATE VARCHAR," +
                "COMPLETION_DAYS VARCHAR," +
                "ENDDATE VARCHAR," +
                "SERVICEDETAILS VARCHAR," +

                /*SITE_ENGINEER*/
                "SENGINEERNAME VARCHAR," +
                "STELNO VARCHAR," +
                "SMOBNO VARCHAR," +

                /*ALL*/
                "GIS_FAULT VARCHAR," +
                "KEY_NO VARCHAR," +
                "AGENCY_FORMAT VARCHAR," +
                "PDF_TYPE VARCHAR," +
                "INTIMATIONNO VARCHAR," +
                "PREVIOUS_INTIMATION_NO VARCHAR," +
                "MOBILE_DELETE_FLAG VARCHAR," +
                "SUBMIT_FLAG VARCHAR," +
                "TAB1_DETAILS VARCHAR," +
                "TAB2_SURFACE_DETAILS VARCHAR," +
                "TAB3_EXCAVATION_DETAILS VARCHAR," +
                "TAB4_TRENCH_DETAILS VARCHAR," +
                "TAB5_ENGINEER_DETAILS VARCHAR," +
                "UTILITYENGINEERNAME VARCHAR," +
                "UTILITYDESIGNATION VARCHAR," +
                "UTILITYHOUSENAME VARCHAR," +
                "UTILITYSTREET VARCHAR," +
                "UTILITYAREA VARCHAR," +
                "UTILITYCITY VARCHAR," +
                "UTILITYPOSTAL VARCHAR," +
                "UTILITYMOBNO VARCHAR," +
                "UTILITYTELNO VARCHAR," +
                "INTIMATION_DATE VARCHAR," +
                "FAULT_STATUS VARCHAR," +
                "SUBSTATION_NAME VARCHAR," +
                "SERVICE_STAT_CODE VARCHAR," +
                "SERVICE_STAT_STATUS VARCHAR," +
                "PILLAR VARCHAR," +
                "CIRCUIT VARCHAR," +
                "CABLESIZE VARCHAR," +
                "SUBMIT_TO_SERVER VARCHAR," +
                "MULTIPLE_INTIMATION_FLAG VARCHAR DEFAULT '0',"+
                " UNIQUE  (JOBNO) ON CONFLICT REPLACE )";
        // UNIQUE (JOBNO) ON CONFLICT REPLACE means inserting a row whose JOBNO already exists
        // deletes the old row and writes the new one in its place, so an insert for a known job
        // discards every form column the new insert does not set. MULTIPLE_INTIMATION_FLAG is the
        // only column with a default, '0', and insertROWDetails is what sets it to "1".
        db.execSQL(sql);

        // Agency lookup: NAME is the label shown in pickers, AID the code stored on the job row.
        // getAgencyMaster matches ZONE_CODE with LIKE and wildcards on both sides, so one
        // ZONE_CODE value can match several zone codes.
        db.execSQL("CREATE TABLE IF NOT EXISTS AGENCY" + "(" +
                "NAME VARCHAR," +
                "AID VARCHAR," +
                "ZONE_CODE VARCHAR" +
                ");");

        // Excavated-earth disposal locations, read by getExcavationMaster and filtered on
        // DIVISIONCODE.
        db.execSQL("CREATE TABLE IF NOT EXISTS EXCAVATION" + "(" +
                "LOCATION VARCHAR," +
                "DIVISION VARCHAR," +
                "DIVISIONCODE VARCHAR" +
                ")");

        /*LT_SITEENGINEER_master*/
        String site = "CREATE TABLE IF NOT EXISTS LT_SITEENGINEER" + "(" +
                "DEPARTMENT VARCHAR," +
                "EMP_NAME VARCHAR," +
                "UNIT_NO VARCHAR," +
                "MOBILE VARCHAR," +
                "TELEPHONE VARCHAR" +
                ")";
        // Site engineers for the LT side; getLTSiteEnggMaster lists EMP_NAME and
        // getMobileTelNoFromSiteEngg reads MOBILE or TELEPHONE by an exact EMP_NAME match.
        db.execSQL(site);

        /*UTILITY_ADDRESS Master*/
        String util = "CREATE TABLE IF NOT EXISTS LTUTILITYADDRESS" + "(" +
                "DEPARTMENT VARCHAR," +
                "EMP_NAME VARCHAR," +
                "DESIGNATION VARCHAR," +
                "STREET1 VARCHAR," +
                "STREET2 VARCHAR," +
                "AREA VARCHAR," +
                "CITY VARCHAR," +
                "POSTALCODE VARCHAR," +
                "MOBILE VARCHAR," +
                "TELEPHONE VARCHAR," +
                "UNIT_NO VARCHAR" +
                ")";
        // Utility address rows; fetchJobDetailstoSubmit takes the first row returned by
        // getUtilityMaster for all the UTILITY... fields it sends.
        db.execSQL(util);

        /*HT_SITEENGINEER_master*/
        String ht_site = "CREATE TABLE IF NOT EXISTS HT_SITEENGINEER" + "(" +
                "DEPARTMENT VARCHAR," +
                "EMP_NAME VARCHAR," +
                "ZONE_CODE VARCHAR," +
                "MOBILE VARCHAR," +
                "TELEPHONE VARCHAR" +
                ")";
        // HT-side site engineers, same use as LT_SITEENGINEER but keyed by ZONE_CODE instead of
        // UNIT_NO.
        db.execSQL(ht_site);

        /*HT_UTILITY_ADDRESS Master*/
        String ht_util = "CREATE TABLE IF NOT EXISTS HTUTILITYADDRESS" + "(" +
                "DEPARTMENT VARCHAR," +
                "EMP_NAME VARCHAR," +
                "DESIGNATION VARCHAR," +
                "STREET1 VARCHAR," +
                "STREET2 VARCHAR," +
                "ZONE_CODE VARCHAR," +
                "AREA VARCHAR," +
                "POSTALCODE VARCHAR," +
                "SAP_ZONE VARCHAR" +
                ")";
        // HT-side utility addresses; SAP_ZONE is filled only through the last parameter of the
        // long insertAllMasterData overload.
        db.execSQL(ht_util);

        // Ward lookup: WARD is the name shown, ID the code stored in the job's WARDID, AID ties
        // the ward to an agency and ZONE narrows it further for one agency (see
        // getWardIDfromDescrp).
        db.execSQL("CREATE TABLE IF NOT EXISTS WARDNAME" + "(" +
                "WARD VARCHAR," +
                "ID VARCHAR," +
                "AID VARCHAR," +
                "ZONE VARCHAR" +
                ");");

        // Carriageway surface types per agency; getSurfaceMaster lists SURFACE by AGENCY_NAME, and
        // getIDofSurface maps a chosen SURFACE back to its ID.
        db.execSQL("CREATE TABLE IF NOT EXISTS CARRIAGEWAY" + "(" +
                "AGENCY_NAME VARCHAR," +
                "SURFACE VARCHAR," +
                "ID VARCHAR" +
                ");");

        // Zone codes and names read by getZoneCodeList. truncate does not clear this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS ROW_ZONE_MASTER" + "(" +

                "ZONECODE VARCHAR," +
                "ZONENAME VARCHAR" +
                ");");

        // Footpath surface types, same shape and use as CARRIAGEWAY but read by getIDofFootpath.
        db.execSQL("CREATE TABLE IF NOT EXISTS FOOTPATH" + "(" +
                "AGENCY_NAME VARCHAR," +
                "SURFACE VARCHAR," +
                "ID VARCHAR" +
                ")");

        // Roads per ward. ID is declared NUMBER, which gives the column numeric affinity:
        // integer-looking text is stored as a number, so MAX(ID) in getLastRoadID compares
        // numerically (10 above 9) rather than as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS ROAD_DATA" + "(" +
                "ROADNAME VARCHAR," +
                "ID NUMBER," +
                "WARD VARCHAR" +
                ");");

        // Up to four address lines per ward and zone, returned by getWardAddressMaster.
        db.execSQL("CREATE TABLE IF NOT EXISTS WARD_ADDRESS" + "(" +
                "LINE1 VARCHAR," +
                "LINE2 VARCHAR," +
                "LINE3 VARCHAR," +
                "LINE4 VARCHAR," +
                "WARD VARCHAR," +
                "ZONE VARCHAR" +
                ");");

        // Maximum trench length per group code, read as text by getMaxLengthLimitation.
        db.execSQL("CREATE TABLE IF NOT EXISTS LENGTH_LIMITATION" + "(" +
                "DEPT VARCHAR," +
                "GROUP_TYPE VARCHAR," +
                "GROUP_CODE VARCHAR," +
                "NOTIF_TYPE VARCHAR," +
                "MAXLENGTH VARCHAR" +
                ");");

        // Maps UNIT_NO (the value kept on the job row) to the UNIT value sent on submit through
        // getUnitfromUnitMaster.
        db.execSQL("CREATE TABLE IF NOT EXISTS UNIT_MASTER" + "(" +
                "UNIT_NO VARCHAR," +
                "UNIT VARCHAR," +
                "DIVISION VARCHAR" +
                ");");

        // Division IDs per zone code, read by getDivisionIDFromZoneCode; truncate leaves this
        // table as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS DIVISION_MASTER" + "(" +
                "ID VARCHAR," +
                "DIVISION VARCHAR," +
                "ZONE_CODE VARCHAR" +
                ");");

        // Job types; UNIQUE (ID) ON CONFLICT REPLACE makes loading the same ID again overwrite the
        // earlier row rather than add a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS ROW_JOB_TYPE" + "(ID TEXT," +
                "DESCRIPTION TEXT," +
                "TYPE TEXT," +
                " UNIQUE  (ID) ON CONFLICT REPLACE )");

        // Divisions keyed uniquely by name, so loading a name again replaces its code; getZoneList
        // reads this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS ROW_DIVISION_MASTER" + "(DIVNAME TEXT," +
                "DIVCODE TEXT," +
                " UNIQUE  (DIVNAME) ON CONFLICT REPLACE )");
    }

    /**
     * Ignores oldVersion and newVersion: every table is dropped, whatever version the device came
     * from, and onCreate then builds the current schema empty. A new table added to onCreate also
     * needs a DROP here, or it keeps its old columns across upgrades.
     */
    @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            db.execSQL(" DROP TABLE IF EXISTS ROW_INTIMATION_DETAILS");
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
            db.execSQL("DROP TABLE IF EXISTS ROW_JOB_TYPE");
            db.execSQL("DROP TABLE IF EXISTS ROW_DIVISION_MASTER");
            db.execSQL("DROP TABLE IF EXISTS ROW_ZONE_MASTER");

            // Must follow the drops; onCreate's IF NOT EXISTS statements would otherwise find the
            // old tables and leave their old columns in place.
            onCreate(db);
    }

  /**
   * Fills an existing job row from an earlier intimation by an UPDATE on JOBNO; it never inserts,
   * so the row must already exist through insertJobDetails. Returns the number of rows changed (0
   * when no row has that JOBNO, at most 1 because JOBNO is unique), or -1 when anything throws
   * first. Columns not named below keep their values.
   */
  public long insertROWDetails(String jobno, String intimationNo, String siteengineername, String sengimobileno, String
            utilityStreet, String utilityArea, String utilityCity, String utilityPostal, String roadId, String startpoint, String
            endpoint, String width, String depth, String length, String quantity, String startdate, String endDate, String
            servicedetails, String utilengnname, String utilitymobno, String utilitytelno, String disposalallocation, String
            designation, String utilityhousename, String agencyid, String wardid, String landmark, String pvt_address, String
            groupcode, String zoneid) {

        // Stays -1 unless the update returns, so a caller can tell a thrown error (-1) from an
        // unknown job (0).
        long returnval = -1;
        long isSuccess = -1;
        SQLiteDatabase db = getOrdersDB();
        try {

            {

                ContentValues cv = new ContentValues();

                // The given intimation number becomes PREVIOUS_INTIMATION_NO, and INTIMATIONNO is
                // emptied so the row carries no number of its own at this point.
                cv.put("PREVIOUS_INTIMATION_NO", intimationNo);
                cv.put("INTIMATIONNO", "");
                cv.put("SENGINEERNAME", siteengineername);
                cv.put("SMOBNO", sengimobileno);
                cv.put("UTILITYSTREET", utilityStreet);
                cv.put("UTILITYAREA", utilityArea);
                cv.put("UTILITYCITY", utilityCity);
                cv.put("UTILITYPOSTAL", utilityPostal);
                cv.put("ROADID", roadId);
                cv.put("STARTPOINT", startpoint);
                cv.put("ENDPOINT", endpoint);
                cv.put("WIDTH", width);
                cv.put("DEPTH", depth);
                cv.put("LENGTH", length);
                cv.put("EARTHQUANTITY", quantity);
                cv.put("STARTDATE", startdate);
                cv.put("ENDDATE", endDate);
                cv.put("SERVICEDETAILS", servicedetails);
                cv.put("UTILITYENGINEERNAME", utilengnname);
                cv.put("UTILITYMOBNO", utilitymobno);
                cv.put("UTILITYTELNO", utilitytelno);
                cv.put("DISPOSALLOCATION", disposalallocation);
                cv.put("UTILITYDESIGNATION", designation);
                cv.put("UTILITYHOUSENAME", utilityhousename);
                cv.put("AGENCYID", agencyid);
                // A null wardid throws here; the outer catch then returns -1 and nothing is
                // written.
                cv.put("WARD_NAME", wardid.toUpperCase());
                // WARDID is only written for a non-empty ward, so an empty ward leaves any earlier
                // WARDID untouched. The ID is found in two steps: agencyid to agency NAME through
                // AGENCY, then ward name (upper-cased to match how wards are stored) plus zone to
                // ID through WARDNAME. An unknown agency gives "", which sends getWardIDfromDescrp
                // down its ward-only branch.
                if (!wardid.isEmpty()) {
                    String wardiD = getWardIDfromDescrp(getAgencyDescripfromID(agencyid), wardid.toUpperCase(), zoneid);
                    cv.put("WARDID", wardiD);
                }
                cv.put("LANDMARK", landmark);
                cv.put("PVT_ADDRESS", pvt_address);
                cv.put("GROUPCODE", groupcode);
                // Marks the row as built from a previous intimation; fetchAllRowDetails hands this
                // flag back to the form through the model.
                cv.put("MULTIPLE_INTIMATION_FLAG", "1");
                // Tab flags for tabs 1, 3 and 5 are set to "1" and tab 4 is emptied;
                // TAB2_SURFACE_DETAILS is not touched. fetchAllRowDetails reads all five back into
                // the model.
                cv.put("TAB1_DETAILS", "1");
                cv.put("TAB3_EXCAVATION_DETAILS", "1");
                cv.put("TAB4_TRENCH_DETAILS", "");
                cv.put("TAB5_ENGINEER_DETAILS", "1");

                // KEY_NO and GIS_FAULT are cleared rather than carried over from the earlier
                // intimation.
                cv.put("KEY_NO", "");
                cv.put("GIS_FAULT", "");

                // Both dates must be in dd/MM/yyyy. If either fails to parse, Daybetween throws
                // and an empty COMPLETION_DAYS is stored.
                try {
                    // Example: a start of day 1 and an end of day 11 of the same month, both in
                    // dd/MM/yyyy, give 10, stored as the text "10".
                    String completionDays = String.valueOf(Daybetween(startdate, endDate, "dd/MM/yyyy"));
                    cv.put("COMPLETION_DAYS", completionDays);
                } catch (NullPointerException e) {
                    cv.put("COMPLETION_DAYS", "");
                }

                // String.valueOf turns a null jobno into the text "null", which matches no row, so
                // the update returns 0 instead of throwing.
                isSuccess = db.update("ROW_INTIMATION_DETAILS", cv, "JOBNO =?", new String[]{String
                  .valueOf(jobno)});
                returnval = isSuccess;
            }

        } catch (Exception sqlerror) {

        }
        return returnval;
    }

  /**
   * Whole days from dStrt to dNd, both parsed with the pattern passed as colour. If either date
   * fails to parse, its Date stays null and the subtraction below throws NullPointerException to
   * the caller; insertROWDetails catches that. An end before the start gives a negative count.
   */
  public long Daybetween(String dStrt, String dNd, String colour) {

        long daydiff;
        // A new formatter per call means no SimpleDateFormat instance is shared between calls;
        // Locale.ENGLISH keeps month and day names in a pattern parsing the same on any device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat(colour, Locale.ENGLISH);
        Date dStart = null;
        Date dEnd = null;

        try {
            dStart = sdf.parse(dStrt);
            dEnd = sdf.parse(dNd);
        } catch (Exception e) {

        }
        // Adding each date's own time-zone offset turns both instants into local wall-clock
        // milliseconds. Across a daylight-saving change a one-day gap of 23 or 25 real hours then
        // still counts as exactly 24 hours, and the division does not drop or add a day.
        long diff = (dEnd.getTime() + sdf.getTimeZone().getOffset(dEnd.getTime()))
                - (dStart.getTime() + sdf.getTimeZone().getOffset(dStart.getTime()));
        // 60*60*1000*24 is 86,400,000 ms per day; long division truncates toward zero, so 36 hours
        // gives 1 day and minus 36 hours gives -1.
        return diff / (60 * 60 * 1000 * 24);

    }

  /**
   * Writes every non-null entry of er as column = value on the row for joborderno, together with a
   * SUBMIT_FLAG taken from flag. Keys must be ROW_INTIMATION_DETAILS column names: an unknown key
   * makes SQLite reject the update with an exception that reaches the caller, since nothing here
   * catches it. The caller's map is changed, because SUBMIT_FLAG is added to it. Returns true only
   * when a row matched.
   */
  public Boolean updateData(HashMap<String, String> er, String joborderno, boolean flag) {

        Boolean succ = false;
        long isSuccess = 0;
        SQLiteDatabase db = getOrdersDB();
        // SUBMIT_FLAG "1" is what getJobList and the three fetch...toSubmit methods select on.
        // Saving with flag false puts "0" and so takes the job back out of the submit set.
        if (flag) {

            er.put("SUBMIT_FLAG", "1");

        } else {
            er.put("SUBMIT_FLAG", "0");

        }
        if (er != null) {

            ContentValues cv = new ContentValues();

            for (Map.Entry<String, String> entry : er.entrySet()) {


                // Null values are skipped, so a key mapped to null leaves that column's stored
                // value as it was rather than setting it to NULL.
                if (entry.getValue() != null && entry.getValue() != null) {
                    cv.put(entry.getKey().toString(), entry.getValue().toString());
                }

            }

            // JOBNO is unique, so isSuccess is 0 or 1; 0 (no such job) is reported as false.
            isSuccess = db.update("ROW_INTIMATION_DETAILS", cv, "JOBNO =?", new String[]{String.valueOf
              (joborderno)});
            if (isSuccess > 0) {
                succ = true;
            } else {
                succ = false;
            }

        } else {
            succ = false;
        }
        return succ;
    }

  /**
   * Loads the full form for one job into a new RowModel. With no matching row, or on any error,
   * the model comes back with no fields set rather than null. The loop runs at most once because
   * JOBNO is unique.
   */
  public RowModel fetchAllRowDetails(String jobid) {

        ArrayList<HashMap<String, String>> ar = new ArrayList<>();
        SQLiteDatabase db = getOrdersDB();
        Cursor selected_row;
        RowModel model = new RowModel();

        try {

            // A null jobid makes the bind throw; the catch below then returns the empty model.
            selected_row = db.query("ROW_INTIMATION_DETAILS", null, "JOBNO=?", new String[]{ jobid }, null,
              null, null);

            while (selected_row.moveToNext()) {

                // Model fields do not always share the column's name: AGENCYID fills the agency
                // name field, ROADID the road name field and SURFACE_ID the total-surface field.
                // Each value except UNIT goes through isNull, so a NULL column reaches the model
                // as "".
                model.setAgencyname(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("AGENCYID"))));
                model.setWard(isNull(selected_row.getString(selected_row.getColumnIndex("WARD_NAME"))));
                model.setWardID(isNull(selected_row.getString(selected_row.getColumnIndex("WARDID"))));
                model.setAddress(isNull(selected_row.getString(selected_row.getColumnIndex("ADDRESS"))));
                model.setPvt_Address(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("PVT_ADDRESS"))));
                model.setGropuCode(isNull(selected_row.getString(selected_row.getColumnIndex("GROUPCODE"))));
                model.setCarriageway_existingsurface(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("CARRIAGEWAY_EXISTING_SURFACE"))));
                model.setCarriageway_length(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("CARRIAGEWAY_LENGTH"))));
                model.setFootpath_existingsurface(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("FOOTPATH_EXISTING_SURFACE"))));
                model.setFootpath_length(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("FOOTPATH_LENGTH"))));
                model.setTotalSurface(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("SURFACE_ID"))));
                model.setTotalSurfaceLength(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("SURFACE_LENGTH"))));
                model.setLocation_of_excavatedearth(isNull(selected_row.getString
                  (selected_row.getColumnIndex("DISPOSALLOCATION"))));
                model.setQuantity_of_excavated_earth(isNull(selected_row.getString
                  (selected_row.getColumnIndex("EARTHQUANTITY"))));
                model.setNameofroad(isNull(selected_row.getString(selected_row.getColumnIndex("ROADID"))));
                model.setNewRoadName(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("NEW_ROAD_NAME"))));
                model.setNearestlandmark(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("LANDMARK"))));
                model.setExactlocation_of_startingpoint(isNull(selected_row.getString
                  (selected_row.getColumnIndex("STARTPOINT"))));
                model.setExactlocation_of_endpoint(isNull(selected_row.getString
                  (selected_row.getColumnIndex("ENDPOINT"))));
                model.setWidth_oftrench(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("WIDTH"))));
                model.setDepth_oftrench(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("DEPTH"))));
                model.setTotallength(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("LENGTH"))));
                model.setProposed_start(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("STARTDATE"))));
                model.setCompletion_days(isNull(selected_row.getString(selected_row
                  .getColumnIndex("COMPLETION_DAYS"))));
                model.setProposed_completion(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("ENDDATE"))));
                model.setIntimationDate(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("INTIMATION_DATE"))));
                model.setServices_damaged_duringexcavation(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("SERVICEDETAILS"))));
                model.setNameof_site_engineer(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("SENGINEERNAME"))));
                model.setTelephone(isNull(selected_row.getString(selected_row.getColumnIndex("STELNO"))));
                model.setMobile_number(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("SMOBNO"))));
                model.setDrawfault(isNull(selected_row.getString(selected_row.getColumnIndex("GIS_FAULT"))));
                model.setKeyno(isNull(selected_row.getString(selected_row.getColumnIndex("KEY_NO"))));

                // UNIT is the one value here not passed through isNull, so the model's unit is
                // null when the column is NULL.
                model.setUnit(selected_row.getString(selected_row.getColumnIndex("UNIT")));
                model.setPdfformat(isNull(selected_row.getString(selected_row.getColumnIndex("AGENCY_FORMAT"))));
                model.setPdfcreated(isNull(selected_row.getString(selected_row.getColumnIndex("PDF_TYPE"))));
                model.setIntimationNo(isNull(selected_row.getString(selected_row.getColumnIndex("INTIMATIONNO"))));
                model.setPreviousIntimationNo(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("PREVIOUS_INTIMATION_NO"))));
                model.setTab1_details(isNull(selected_row.getString(selected_row.getColumnIndex("TAB1_DETAILS"))));
                model.setTab2Surface(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("TAB2_SURFACE_DETAILS"))));
                model.setTab3Excavation(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("TAB3_EXCAVATION_DETAILS"))));
                model.setTab4Trench(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("TAB4_TRENCH_DETAILS"))));
                model.setTab5Engineer(isNull(selected_row.getString(selected_row.getColumnIndex("TAB5_ENGINEER_DETAILS"))));
                model.setMultipleIntimationFlag(isNull(selected_row.getString(selected_row.getColumnIndex
                  ("MULTIPLE_INTIMATION_FLAG"))));

            }
            selected_row.close();
        } catch (Exception sqlerror) {

        }

        return model;
    }

  /**
   * Creates the row for a job with its header fields. Null or empty arguments are left out, so
   * those columns stay NULL, apart from MULTIPLE_INTIMATION_FLAG, which takes its '0' default. A
   * JOBNO already in the table is replaced by ON CONFLICT REPLACE, losing all form data written
   * since; checkJobIDExistsorNot lets a caller test first. Returns the new rowid, or -1 on
   * failure.
   */
  public long insertJobDetails(String jobNo, String orderNos, String sapID, String userName, String zone, String
            dept, String notifiNo, String pillarNo, String complaintNO, String substationfl, String unit, String groupCode, String
            divID) {

        long returnval = -1;
        long isSuccess = -1;
        SQLiteDatabase db = getOrdersDB();
        try {

            ContentValues cv = new ContentValues();
            // With an empty jobNo the row is still inserted, with NULL JOBNO. UNIQUE allows
            // several NULLs, and no JOBNO=? lookup will find such a row.
            if (jobNo != null && !jobNo.isEmpty()) {
                cv.put("JOBNO", jobNo);
            }
            if (orderNos != null && !orderNos.isEmpty()) {
                cv.put("ORDERNOS", orderNos);
            }
            if (sapID != null && !sapID.isEmpty()) {
                cv.put("SAPID", sapID);
            }
            if (userName != null && !userName.isEmpty()) {
                cv.put("USERNAME", userName);
            }
            if (zone != null && !zone.isEmpty()) {
                cv.put("ZONE", zone);
            }
            if (dept != null && !dept.isEmpty()) {
                cv.put("DEPT", dept);
            }

            if (notifiNo != null && !notifiNo.isEmpty()) {
                cv.put("NOTIFICATIONNO", notifiNo);
            }

            if (pillarNo != null && !pillarNo.isEmpty()) {
                cv.put("PILLARNO", pillarNo);
            }
            if (complaintNO != null && !complaintNO.isEmpty()) {
                cv.put("COMPLAINT_NO", complaintNO);
            }

            // The substation value is stored in FUNC_LOC; fetchJobDetailstoSubmit later sends this
            // one column under both SUBSTATION_NAME and FUNC_LOC.
            if (substationfl != null && !substationfl.isEmpty()) {
                cv.put("FUNC_LOC", substationfl);
            }

            if (unit != null && !unit.isEmpty()) {
                cv.put("UNIT", unit);
            }
            if (groupCode != null && !groupCode.isEmpty()) {
                cv.put("GROUPCODE", groupCode);
            }

            if (divID != null && !divID.isEmpty()) {
                cv.put("DIVISIONID", divID);
            }

            // insert reports a constraint or SQL error as -1 rather than throwing, so most
            // failures arrive as -1 through isSuccess and not through the catch.
            isSuccess = db.insert("ROW_INTIMATION_DETAILS", null, cv);

            returnval = isSuccess;

        } catch (Exception sqlerror) {

        }

        return returnval;
    }

  /**
   * Generic insert for the small code tables. Only non-empty arguments become columns, so the
   * caller fills just the pair or triple that exists in tablename: ID, DESCRIPTION, TYPE for
   * ROW_JOB_TYPE; DIVNAME, DIVCODE for ROW_DIVISION_MASTER; ZONECODE, ZONENAME for
   * ROW_ZONE_MASTER. A non-empty argument naming a column the table lacks makes the insert fail
   * and return -1.
   */
  public long insertAllMasterData(String tablename, String ID, String description, String type, String divName, String
            divCode, String zonecode, String zoneName) {

        long returnval = -1;
        long isSuccess = -1;
        SQLiteDatabase db = getOrdersDB();
        try {


            ContentValues cv = new ContentValues();

            if (ID != null && !ID.isEmpty()) {
                cv.put("ID", ID);
            }
            if (description != null && !description.isEmpty()) {
                cv.put("DESCRIPTION", description);
            }
            if (type != null && !type.isEmpty()) {
                cv.put("TYPE", type);
            }

            if (divName != null && !divName.isEmpty()) {
                cv.put("DIVNAME", divName);
            }
            if (divCode != null && !divCode.isEmpty()) {
                cv.put("DIVCODE", divCode);
            }

            if (zonecode != null && !zonecode.isEmpty()) {
                cv.put("ZONECODE", zonecode);
            }
            if (zoneName != null && !zoneName.isEmpty()) {
                cv.put("ZONENAME", zoneName);
            }


            // For ROW_JOB_TYPE and ROW_DIVISION_MASTER, a key that is already there replaces the
            // earlier row through their ON CONFLICT REPLACE clause instead of failing.
            isSuccess = db.insert(tablename, null, cv);
            returnval = isSuccess;

        } catch (Exception sqlerror) {

        }

        return returnval;
    }

  /**
   * Every ROW_JOB_TYPE row as an ID, DESCRIPTION, TYPE model, in whatever order SQLite returns
   * them. No placeholder entry is added, unlike getZoneList, and a query error reaches the caller
   * because nothing is caught.
   */
  public List<MasterModel> getJobTypeList() {

        SQLiteDatabase db = getOrdersDB();
        List<MasterModel> masterModelList = new ArrayList<>();
        Cursor cursor = null;
        cursor = db.query("ROW_JOB_TYPE", null,
          null, null, null, null, null);

        while (cursor.moveToNext()) {
            MasterModel masterModel = new MasterModel(
              cursor.getString(cursor.getColumnIndex("ID")),
              cursor.getString(cursor.getColumnIndex("DESCRIPTION")),
              cursor.getString(cursor.getColumnIndex("TYPE")));
            masterModelList.add(masterModel);
        }
        cursor.close();
        return masterModelList;
    }

  /**
   * Reads ROW_DIVISION_MASTER: DIVCODE becomes the model's code, DIVNAME its description and the
   * type is "".
   */
  public List<MasterModel> getZoneList() {

        SQLiteDatabase db = getOrdersDB();
        List<MasterModel> masterModelList = new ArrayList<>();
        Cursor cursor = null;
        cursor = db.query("ROW_DIVISION_MASTER", null,
          null, null, null, null, null);

        while (cursor.moveToNext()) {
            MasterModel masterModel = new MasterModel(
              cursor.getString(cursor.getColumnIndex("DIVCODE")),
              cursor.getString(cursor.getColumnIndex("DIVNAME")),
              "");
            masterModelList.add(masterModel);
        }
        cursor.close();
        // The placeholder is inserted at index 0 after loading, so picker position 0 is always
        // "Select" with code "00", and table rows start at position 1.
        masterModelList.add(0, new MasterModel("00", "Select", "--"));
        return masterModelList;
    }

  /**
   * Same shape as getZoneList but from ROW_ZONE_MASTER, with ZONECODE as code and ZONENAME as
   * description, again behind a "Select"/"00" entry at index 0.
   */
  public List<MasterModel> getZoneCodeList() {

        SQLiteDatabase db = getOrdersDB();
        List<MasterModel> masterModelList = new ArrayList<>();
        Cursor cursor = null;
        cursor = db.query("ROW_ZONE_MASTER", null,
          null, null, null, null, null);

        while (cursor.moveToNext()) {
            MasterModel masterModel = new MasterModel(
              cursor.getString(cursor.getColumnIndex("ZONECODE")),
              cursor.getString(cursor.getColumnIndex("ZONENAME")),
              "");
            masterModelList.add(masterModel);
        }
        cursor.close();
        masterModelList.add(0, new MasterModel("00", "Select", "--"));
        return masterModelList;
    }

  /**
   * One insert shared by most lookup tables: each non-empty argument maps to one fixed column, and
   * the caller fills only the arguments whose columns exist in tablename. A non-empty argument for
   * a column the table lacks makes insert return -1. Returns the new rowid or -1.
   */
  public long insertAllMasterData(String tablename, String agencyNm, String id, String
          aZone, String location, String divisionname, String divisioncode, String ward, String
          wardzone, String line1, String line2, String line3, String line4, String roadid,
                                  String dept_nm, String empName, String designation, String
                                          street1nm, String street2nm, String area, String city,
                                  String postalcode, String mobile, String telephone, String
                                          unit_no, String agency_name, String surface, String
                                          dept_length, String group_type, String
                                          group_code, String notif_type, String maxLengh, String
                                          unit, String division, String sap_zone) {

        long returnval = -1;
        long isSuccess = -1;
        SQLiteDatabase db = getOrdersDB();
        try {


            ContentValues cv = new ContentValues();

            // Name-like values (NAME, AID, ZONE_CODE, DIVISION from divisionname, DIVISIONCODE,
            // WARD, ZONE, DEPARTMENT, EMP_NAME, DESIGNATION, AGENCY_NAME, SURFACE) are
            // upper-cased, while addresses, phone numbers and codes below are kept as given.
            // Lookups such as getWardIDfromDescrp and getMobileTelNoFromSiteEngg compare with
            // case-sensitive =, so the values they search for must be in upper case too.
            if (agencyNm != null && !agencyNm.isEmpty()) {
                cv.put("NAME", agencyNm.toUpperCase());
            }
            if (id != null && !id.isEmpty()) {
                cv.put("AID", id.toUpperCase());
            }
            if (aZone != null && !aZone.isEmpty()) {
                cv.put("ZONE_CODE", aZone.toUpperCase());
            }
            if (location != null && !location.isEmpty()) {
                cv.put("LOCATION", location);
            }
            // divisionname and the later division argument both write the DIVISION column; when
            // both are non-empty the second put wins, leaving DIVISION as division, not
            // upper-cased.
            if (divisionname != null && !divisionname.isEmpty()) {
                cv.put("DIVISION", divisionname.toUpperCase());
            }
            if (divisioncode != null && !divisioncode.isEmpty()) {
                cv.put("DIVISIONCODE", divisioncode.toUpperCase());
            }
            if (ward != null && !ward.isEmpty()) {
                cv.put("WARD", ward.toUpperCase());
            }
            if (wardzone != null && !wardzone.isEmpty()) {
                cv.put("ZONE", wardzone.toUpperCase());
            }
            if (line1 != null && !line1.isEmpty()) {
                cv.put("LINE1", line1);
            }
            if (line2 != null && !line2.isEmpty()) {
                cv.put("LINE2", line2);
            }
            if (line3 != null && !line3.isEmpty()) {
                cv.put("LINE3", line3);
            }
            if (line4 != null && !line4.isEmpty()) {
                cv.put("LINE4", line4);
            }
            // roadid is the only argument that writes the ID column, so any table with an ID
            // column loaded through this method gets it from roadid.
            if (roadid != null && !roadid.isEmpty()) {
                cv.put("ID", roadid);
            }
            if (dept_nm != null && !dept_nm.isEmpty()) {
                cv.put("DEPARTMENT", dept_nm.toUpperCase());
            }
            if (empName != null && !empName.isEmpty()) {
                cv.put("EMP_NAME", empName.toUpperCase());
            }
            if (designation != null && !designation.isEmpty()) {
                cv.put("DESIGNATION", designation.toUpperCase());
            }
            if (street1nm != null && !street1nm.isEmpty()) {
                cv.put("STREET1", street1nm);
            }

            if (street2nm != null && !street2nm.isEmpty()) {
                cv.put("STREET2", street2nm);
            }


            if (area != null && !area.isEmpty()) {
                cv.put("AREA", area);
            }
            if (city != null && !city.isEmpty()) {
                cv.put("CITY", city);
            }
            if (postalcode != null && !postalcode.isEmpty()) {
                cv.put("POSTALCODE", postalcode);
            }
            if (mobile != null && !mobile.isEmpty()) {
                cv.put("MOBILE", mobile);
            }
            if (telephone != null && !telephone.isEmpty()) {
                cv.put("TELEPHONE", telephone);
            }
            if (unit_no != null && !unit_no.isEmpty()) {
                cv.put("UNIT_NO", unit_no);
            }
            if (agency_name != null && !agency_name.isEmpty()) {
                cv.put("AGENCY_NAME", agency_name.toUpperCase());
            }
            if (surface != null && !surface.isEmpty()) {
                cv.put("SURFACE", surface.toUpperCase());
            }
            // dept_length feeds the DEPT column, which only LENGTH_LIMITATION has.
            if (dept_length != null && !dept_length.isEmpty()) {
                cv.put("DEPT", dept_length);
            }
            if (group_type != null && !group_type.isEmpty()) {
                cv.put("GROUP_TYPE", group_type);
            }
            if (group_code != null && !group_code.isEmpty()) {
                cv.put("GROUP_CODE", group_code);
            }
            if (notif_type != null && !notif_type.isEmpty()) {
                cv.put("NOTIF_TYPE", notif_type);
            }
            if (maxLengh != null && !maxLengh.isEmpty()) {
                cv.put("MAXLENGTH", maxLengh);
            }
            if (unit != null && !unit.isEmpty()) {
                cv.put("UNIT", unit);
            }
            if (division != null && !division.isEmpty()) {
                cv.put("DIVISION", division);
            }
            // SAP_ZONE only exists in HTUTILITYADDRESS.
            if (sap_zone != null && !sap_zone.isEmpty()) {
                cv.put("SAP_ZONE", sap_zone);
            }

            isSuccess = db.insert(tablename, null, cv);
            returnval = isSuccess;

        } catch (Exception sqlerror) {

        }

        return returnval;
    }

  /**
   * Inserts one road row into tablename: WARD and ID as given, ROADNAME upper-cased, empty
   * arguments left out. Returns the rowid or -1.
   */
  public long insertRoadMasterData(String tablename, String ward, String id, String
          roadname) {

        long returnval = -1;
        long isSuccess = -1;
        SQLiteDatabase db = getOrdersDB();
        try {


            ContentValues cv = new ContentValues();

            if (ward != null && !ward.isEmpty()) {
                cv.put("WARD", ward);
            }
            if (id != null && !id.isEmpty()) {
                cv.put("ID", id);
            }
            if (roadname != null && !roadname.isEmpty()) {
                cv.put("ROADNAME", roadname.toUpperCase());
            }

            isSuccess = db.insert(tablename, null, cv);

            returnval = isSuccess;

        } catch (Exception sqlerror) {

        }

        return returnval;
    }

  /**
   * Highest road ID in ROAD_DATA as text. An aggregate query always yields exactly one row, so the
   * loop runs once; on an empty table MAX gives NULL, which becomes "".
   */
  public String getLastRoadID() {
        SQLiteDatabase db = getOrdersDB();

        String ID = "";
        Cursor cursor;
        try {

            String sql = "SELECT MAX(ID) FROM ROAD_DATA";
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        ID = cursor.getString(0);
                        if (ID == null) {
                            ID = "";
                        }

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception sqlerror) {

        }
        return ID;
    }

  /**
   * Number of job rows with this JOBNO; because of UNIQUE (JOBNO) a non-null value gives 0 or 1.
   * COUNT(*) always returns one row, so moveToNext never fails here. Only IllegalStateException is
   * caught, so a null orderNo, which makes the bind throw IllegalArgumentException, reaches the
   * caller.
   */
  public int checkJobIDExistsorNot(String orderNo) {
        SQLiteDatabase db = getOrdersDB();
        Cursor cursor;
        int count = 0;

        try {
            String sql = "SELECT COUNT(*) FROM ROW_INTIMATION_DETAILS where JOBNO =?";
            String params[] = {orderNo};
            cursor = db.rawQuery(sql, params);
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        } catch (IllegalStateException sqlerror) {

        }

        return count;
    }

  /**
   * Row count of ROAD_DATA; 0 means the table is empty.
   */
  public int checkRoadMasterDataExist() {
        SQLiteDatabase db = getOrdersDB();
        Cursor cursor;
        int count = 0;

        try {
            String sql = "SELECT COUNT(*) FROM ROAD_DATA";
            cursor = db.rawQuery(sql, null);
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        } catch (IllegalStateException sqlerror) {

        }

        return count;
    }

  /**
   * Reads the header fields that insertJobDetails writes into a new RowModel, which has no fields
   * set when the job is not found or on error. These values do not go through isNull, so NULL
   * columns reach the model as null.
   */
  public RowModel fetchJobIdDetails(String orderNo) {

        SQLiteDatabase db = getOrdersDB();
        Cursor selected_row;
        RowModel tb = new RowModel();

        try {
            selected_row = db.query("ROW_INTIMATION_DETAILS", null, "JOBNO=?", new String[]{orderNo},
              null, null, null);

            while (selected_row.moveToNext()) {

                tb.setOrderno(selected_row.getString(selected_row.getColumnIndex
                  ("ORDERNOS")));
                tb.setPayrollno(selected_row.getString(selected_row.getColumnIndex
                  ("SAPID")));
                tb.setUserName(selected_row.getString(selected_row.getColumnIndex
                  ("USERNAME")));
                tb.setDepartment(selected_row.getString(selected_row.getColumnIndex
                  ("DEPT")));
                tb.setZone(selected_row.getString(selected_row.getColumnIndex
                  ("ZONE")));
                tb.setNotificationno(selected_row.getString(selected_row.getColumnIndex
                  ("NOTIFICATIONNO")));
                tb.setSubstationfl(selected_row.getString(selected_row.getColumnIndex
                  ("FUNC_LOC")));
                tb.setPillarno(selected_row.getString(selected_row.getColumnIndex
                  ("PILLARNO")));
                tb.setComplaintno(selected_row.getString(selected_row.getColumnIndex
                  ("COMPLAINT_NO")));
                tb.setUnit(selected_row.getString(selected_row.getColumnIndex
                  ("UNIT")));
                tb.setGropuCode(selected_row.getString(selected_row.getColumnIndex
                  ("GROUPCODE")));

            }
            selected_row.close();

        } catch (Exception sqlerror) {


        }

        return tb;
    }

  /**
   * tablename is joined straight into the SQL and column is looked up by name, so both must be
   * exact table and column names. The list starts with "--Select--" at index 0. A NULL value is
   * added to the list as null, and a column name the table lacks makes getString throw out of this
   * method.
   */
  public List<String> getMasterData(String tablename, String column) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        String getDataQuery = "SELECT * FROM " + tablename;
        cursor = db.rawQuery(getDataQuery, null);

        List<String> agency_list = new ArrayList<>();
        agency_list.add("--Select--");
        if (cursor.moveToFirst()) {
            do {
                agency_list.add(cursor.getString(cursor.getColumnIndex(column)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return agency_list;
    }

  /**
   * MAXLENGTH for a group code, or "" when there is none. With several distinct values, the loop
   * keeps whichever one the cursor returns last. The query runs before the try, so a null
   * groupCode throws to the caller.
   */
  public String getMaxLengthLimitation(String groupCode) {
        SQLiteDatabase db = getWritableDatabase();
        String Tabletotal = "LENGTH_LIMITATION";
        String max_length = "";
        Cursor cursor = db.query(true, Tabletotal, new String[]{"MAXLENGTH"},
          "GROUP_CODE=?", new String[]{groupCode}, null, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    max_length = cursor.getString(cursor.getColumnIndex("MAXLENGTH"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception sql) {

        }
        return max_length;
    }

  /**
   * Distinct agency names whose ZONE_CODE contains ZoneCode anywhere, behind "--Select--" at index
   * 0. Example: code "1" matches stored codes "1", "10" and "21". LIKE here ignores ASCII case.
   */
  public List<String> getAgencyMaster(String ZoneCode) {

        Cursor c = null;
        SQLiteDatabase db = getWritableDatabase();
        String Tabletotal = "AGENCY";

        c = db.query(true, Tabletotal, new String[]{"NAME"},
          "ZONE_CODE LIKE ?", new String[]{"%" + ZoneCode + "%"}, null, null, null, null);

        List<String> agency_list = new ArrayList<>();
        agency_list.add("--Select--");

        try {
            if (c.moveToFirst()) {
                do {
                    agency_list.add(c.getString(c.getColumnIndex("NAME")));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception sqlerror) {

        }
        return agency_list;
    }

  /**
   * Distinct ward names for an agency code AID within zoneCode, behind "--Select--". Both
   * arguments are bound before the try, so a null in either throws to the caller.
   */
  public List<String> getWardMaster(String zoneCode, String AID) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "WARDNAME";

        cursor = db.query(true, Tabletotal, new String[]{"WARD"},
          "AID=? AND ZONE=?", new String[]{AID, zoneCode}, null, null, null, null);

        List<String> ward_list = new ArrayList<>();
        ward_list.add("--Select--");

        // Fall back to all wards of the agency when none match the zone
        if (cursor.getCount() <= 0) {
            cursor.close();
            cursor = db.query(true, Tabletotal, new String[]{"WARD"},
              "AID=?", new String[]{AID}, null, null, null, null);

        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ward_list.add(cursor.getString(cursor.getColumnIndex("WARD")));
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception sqlerror) {

        }
        return ward_list;
    }

  /**
   * Address lines for a ward. When agencyId equals the agency literal in the check (ignoring
   * case), the rows are filtered by both ward and zone; for any other agency by ward alone, so
   * wards of the same name in different zones all come back. NULL lines become "". A null agencyId
   * throws inside the try and yields an empty list.
   */
  public List<WardAddressModel> getWardAddressMaster(String agencyId, String ward, String zone) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "WARD_ADDRESS";
        List<WardAddressModel> wardAddressModelList = new ArrayList<>();
        try {
            if (agencyId.equalsIgnoreCase("MCGM")) {
                cursor = db.query(Tabletotal, null,
                  "WARD=? AND ZONE=?",
                  new String[]{ward, zone}, null, null, null);
            } else {


                cursor = db.query(Tabletotal, null,
                  "WARD=?",
                  new String[]{ward}, null, null, null);
            }

            if (cursor.moveToFirst()) {
                do {

                    wardAddressModelList.add(new WardAddressModel(
                      isNull(cursor.getString(cursor.getColumnIndex("LINE1"))),
                      isNull(cursor.getString(cursor.getColumnIndex("LINE2"))),
                      isNull(cursor.getString(cursor.getColumnIndex("LINE3"))),
                      isNull(cursor.getString(cursor.getColumnIndex("LINE4")))));
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception sqlerror) {

        }

        return wardAddressModelList;
    }

  /**
   * Distinct surface types from the table named by carriageway_footpath (CARRIAGEWAY or FOOTPATH)
   * whose AGENCY_NAME contains surfaceNm. An empty surfaceNm skips the query, so cursor stays
   * null; the NullPointerException from getCount is caught and the list holds only "--Select--".
   */
  public List<String> getSurfaceMaster(String carriageway_footpath, String surfaceNm) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = carriageway_footpath;

        if (!surfaceNm.isEmpty()) {

            cursor = db.query(true, Tabletotal, new String[]{"SURFACE"},
              "AGENCY_NAME LIKE ?", new String[]{"%" + surfaceNm + "%"}, null, null, null, null);
        }

        List<String> surface_list = new ArrayList<>();
        surface_list.add("--Select--");
        try {

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        surface_list.add(cursor.getString(cursor.getColumnIndex("SURFACE")));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception sqlerror) {

        }
        return surface_list;
    }

  /**
   * Distinct disposal locations for one division code, behind "--Select--". The division is bound
   * before the try, so a null value throws to the caller.
   */
  public List<String> getExcavationMaster(String division) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "EXCAVATION";
        cursor = db.query(true, Tabletotal, new String[]{"LOCATION"},
          "DIVISIONCODE=?", new String[]{ division }, null, null, null, null);

        List<String> excavation_list = new ArrayList<>();
        excavation_list.add("--Select--");

        try {
            if (cursor.moveToFirst()) {
                do {
                    excavation_list.add(cursor.getString(cursor.getColumnIndex("LOCATION")));
                } while (cursor.moveToNext());
            }
        } catch (Exception sql) {

        }
        return excavation_list;

    }

  /**
   * Road names for one ward ID, with no "--Select--" entry, unlike the other pickers, so an
   * unknown ward gives an empty list. Duplicates are not removed.
   */
  public List<String> getRoadDataMaster(String WardID) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "ROAD_DATA";
        cursor = db.query(Tabletotal,
          new String[]{"ROADNAME"},
          "WARD=?",
          new String[]{WardID}, null, null, null, null);

        List<String> excavation_list = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    excavation_list.add(cursor.getString((cursor.getColumnIndex("ROADNAME"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception sql) {

        }
        return excavation_list;

    }

  /**
   * Maps a unit number to its UNIT value through UNIT_MASTER; "" when there is no match, and the
   * last row when there are several. A null unitno throws from the query, which sits outside the
   * try.
   */
  public String getUnitfromUnitMaster(String unitno) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "UNIT_MASTER";
        String unit = "";
        cursor = db.query(true, Tabletotal, new String[]{"UNIT"},
          "UNIT_NO=?", new String[]{unitno}, null, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    unit = cursor.getString(cursor.getColumnIndex("UNIT"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception sqlerror) {

        }
        return unit;

    }

  /**
   * Reads column (for example MOBILE or TELEPHONE) of the engineer whose EMP_NAME equals
   * siteEngineer in tablename. The match is exact and EMP_NAME is stored upper-cased, so names
   * taken from the picker lists match and hand-typed mixed-case names do not. Returns "" when
   * nothing matches.
   */
  public String getMobileTelNoFromSiteEngg(String tablename, String column, String siteEngineer) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = tablename;
        String unit = "";
        cursor = db.query(true, Tabletotal, new String[]{column},
          "EMP_NAME=?", new String[]{siteEngineer}, null, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    unit = cursor.getString(cursor.getColumnIndex(column));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception sqlerror) {

        }
        return unit;

    }

  /**
   * Site engineer names from LT_SITEENGINEER. The list always opens with two fixed entries,
   * "--Select--" and "One", so table rows start at index 2. DISTINCT applies to whole rows, so one
   * name can appear twice when its other columns differ. NULL names become "".
   */
  public List<SiteEngineerUtilityModel> getLTSiteEnggMaster(String unitno) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "LT_SITEENGINEER";

        cursor = db.query(true, Tabletotal, null,
          null, null, null, null, null, null);

        List<SiteEngineerUtilityModel> ht_list = new ArrayList<>();
        ht_list.add(new SiteEngineerUtilityModel("--Select--"));
        ht_list.add(new SiteEngineerUtilityModel("One"));
        try {
            if (cursor.moveToFirst()) {
                do {
                    ht_list.add(new SiteEngineerUtilityModel(
                      isNull(cursor.getString(cursor.getColumnIndex("EMP_NAME")))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception sqlerror) {

        }
        return ht_list;
    }

  /**
   * Same as getLTSiteEnggMaster but over HT_SITEENGINEER, with the same two fixed leading entries.
   */
  public List<SiteEngineerUtilityModel> getHTSiteEnggMaster(String zonecode) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "HT_SITEENGINEER";

        cursor = db.query(true, Tabletotal, null,
          null, null, null, null, null, null);

        List<SiteEngineerUtilityModel> ht_list = new ArrayList<>();
        ht_list.add(new SiteEngineerUtilityModel("--Select--"));
        ht_list.add(new SiteEngineerUtilityModel("One"));

        try {
            if (cursor.moveToFirst()) {
                do {
                    ht_list.add(new SiteEngineerUtilityModel(
                      isNull(cursor.getString(cursor.getColumnIndex("EMP_NAME")))));
                } while (cursor.moveToNext());
            }
        } catch (Exception sqlerror) {

        }
        return ht_list;
    }

  /**
   * Every LTUTILITYADDRESS row as a full model, with no placeholder entry and with NULL columns
   * passed through as null. fetchJobDetailstoSubmit depends on index 0 of this list.
   */
  public List<SiteEngineerUtilityModel> getUtilityMaster() {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        String getDataQuery = "SELECT * FROM LTUTILITYADDRESS";
        cursor = db.rawQuery(getDataQuery, null);

        List<SiteEngineerUtilityModel> ht_list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                ht_list.add(new SiteEngineerUtilityModel(
                  cursor.getString(cursor.getColumnIndex("EMP_NAME")),
                  cursor.getString(cursor.getColumnIndex("DESIGNATION")),
                  cursor.getString(cursor.getColumnIndex("STREET1")),
                  cursor.getString(cursor.getColumnIndex("STREET2")),
                  cursor.getString(cursor.getColumnIndex("AREA")),
                  cursor.getString(cursor.getColumnIndex("CITY")),
                  cursor.getString(cursor.getColumnIndex("POSTALCODE")),
                  cursor.getString(cursor.getColumnIndex("MOBILE")),
                  cursor.getString(cursor.getColumnIndex("TELEPHONE")),
                  cursor.getString(cursor.getColumnIndex("UNIT_NO"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ht_list;

    }

  /**
   * Builds the JSON array sent for a job's main details. It holds one object when the job exists
   * with SUBMIT_FLAG "1"; otherwise, or on any error, it is empty. Most keys are column names, but
   * a few are renamed or translated, and the utility fields come from the first LTUTILITYADDRESS
   * row rather than from the job's own UTILITY... columns.
   */
  public JSONArray fetchJobDetailstoSubmit(String joborderno) {
        JSONArray details = new JSONArray();
        JSONObject objMain = new JSONObject();
        Cursor selected_row;
        SQLiteDatabase db = getWritableDatabase();
        // Loaded before the job query. If LTUTILITYADDRESS is empty, get(0) below throws
        // IndexOutOfBoundsException, the catch swallows it and the array comes back empty.
        List<SiteEngineerUtilityModel> englist = getUtilityMaster();
        try {
            selected_row = db.query("ROW_INTIMATION_DETAILS", null,
              "JOBNO=? AND SUBMIT_FLAG=?",
              new String[]{joborderno, "1"}, null, null, null);

            while (selected_row.moveToNext()) {

                // isNull turns every NULL column into "", so every key in the object carries a
                // string and none is JSON null.
                objMain.put("INTIMATIONNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("INTIMATIONNO"))));
                objMain.put("NOTIFICATIONNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("NOTIFICATIONNO"))));
                objMain.put("JOBNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("JOBNO"))));
                objMain.put("AGENCYID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("AGENCYID"))));
                // The COMPLAINT_NO column goes out under the key COMPLAINTNO.
                objMain.put("COMPLAINTNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("COMPLAINT_NO"))));
                objMain.put("UTILITYENGINEERNAME", isNull(englist.get(0).getEmpName()));
                objMain.put("UTILITYDESIGNATION", isNull(englist.get(0).getDesignation()));
                objMain.put("UTILITYHOUSENAME", isNull(englist.get(0).getStreet1()));
                objMain.put("UTILITYSTREET", isNull(englist.get(0).getStreet2()));
                objMain.put("UTILITYAREA", isNull(englist.get(0).getArea()));
                objMain.put("UTILITYCITY", isNull(englist.get(0).getCity()));
                objMain.put("UTILITYPOSTAL", isNull(englist.get(0).getPostalcode()));
                objMain.put("UTILITYMOBNO", isNull(englist.get(0).getMobile()));
                objMain.put("UTILITYTELNO", isNull(englist.get(0).getTelephoneNo()));

                objMain.put("WARDID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("WARDID"))));
                objMain.put("DIVISIONID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("DIVISIONID"))));
                objMain.put("ROADID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("ROADID"))));
                objMain.put("STARTPOINT", isNull(selected_row
                  .getString(selected_row.getColumnIndex("STARTPOINT"))));
                objMain.put("ENDPOINT", isNull(selected_row
                  .getString(selected_row.getColumnIndex("ENDPOINT"))));
                // The stored UNIT is a unit number; it is sent as the matching UNIT_MASTER value,
                // or "" when there is none. A NULL UNIT makes getUnitfromUnitMaster throw, and the
                // catch here then returns the array without this job.
                objMain.put("UNIT", isNull(getUnitfromUnitMaster(selected_row
                  .getString(selected_row.getColumnIndex("UNIT")))));
                objMain.put("GROUPCODE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("GROUPCODE"))));
                objMain.put("DEPT", isNull(selected_row
                  .getString(selected_row.getColumnIndex("DEPT"))));
                objMain.put("WIDTH", isNull(selected_row
                  .getString(selected_row.getColumnIndex("WIDTH"))));
                objMain.put("DEPTH", isNull(selected_row
                  .getString(selected_row.getColumnIndex("DEPTH"))));
                objMain.put("LENGTH", isNull(selected_row
                  .getString(selected_row.getColumnIndex("LENGTH"))));
                objMain.put("STARTDATE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("STARTDATE"))));
                objMain.put("INTIMATION_DATE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("INTIMATION_DATE"))));
                objMain.put("ENDDATE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("ENDDATE"))));
                objMain.put("SERVICEDETAILS", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SERVICEDETAILS"))));
                objMain.put("DISPOSALLOCATION", isNull(selected_row
                  .getString(selected_row.getColumnIndex("DISPOSALLOCATION"))));
                objMain.put("EARTHQUANTITY", isNull(selected_row
                  .getString(selected_row.getColumnIndex("EARTHQUANTITY"))));
                objMain.put("SENGINEERNAME", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SENGINEERNAME"))));
                objMain.put("STELNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("STELNO"))));
                objMain.put("SMOBNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SMOBNO"))));
                objMain.put("SAPID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SAPID"))));
                objMain.put("WARD_NAME", isNull(selected_row
                  .getString(selected_row.getColumnIndex("WARD_NAME"))));
                objMain.put("LANDMARK", isNull(selected_row
                  .getString(selected_row.getColumnIndex("LANDMARK"))));
                objMain.put("PVT_ADDRESS", isNull(selected_row
                  .getString(selected_row.getColumnIndex("PVT_ADDRESS"))));
                objMain.put("FAULT_STATUS", isNull(selected_row
                  .getString(selected_row.getColumnIndex("FAULT_STATUS"))));
                // SUBSTATION_NAME is filled from FUNC_LOC, the column insertJobDetails writes the
                // substation value to, not from the SUBSTATION_NAME column.
                objMain.put("SUBSTATION_NAME", isNull(selected_row
                  .getString(selected_row.getColumnIndex("FUNC_LOC"))));
                objMain.put("FUNC_LOC", isNull(selected_row
                  .getString(selected_row.getColumnIndex("FUNC_LOC"))));
                objMain.put("SERVICE_STAT_CODE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SERVICE_STAT_CODE"))));
                objMain.put("SERVICE_STAT_STATUS", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SERVICE_STAT_STATUS"))));
                objMain.put("PILLAR", isNull(selected_row
                  .getString(selected_row.getColumnIndex("PILLAR"))));
                objMain.put("CIRCUIT", isNull(selected_row
                  .getString(selected_row.getColumnIndex("CIRCUIT"))));
                objMain.put("CABLESIZE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("CABLESIZE"))));
                objMain.put("ADDRESS", isNull(selected_row
                  .getString(selected_row.getColumnIndex("ADDRESS"))));
                objMain.put("PDF_TYPE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("PDF_TYPE"))));
                objMain.put("AGENCY_FORMAT", isNull(selected_row
                  .getString(selected_row.getColumnIndex("AGENCY_FORMAT"))));

                objMain.put("PROJECTNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("PROJECTNO"))));

                objMain.put("AGENCY_REFERENCE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("AGENCY_REFERENCE"))));

                objMain.put("AGENCY_REFERENCE_DATE", isNull(selected_row
                  .getString(selected_row.getColumnIndex("AGENCY_REFERENCE_DATE"))));

                objMain.put("WBS_FUNCTION", isNull(selected_row
                  .getString(selected_row.getColumnIndex("WBS_FUNCTION"))));

                objMain.put("REINSTATEMENT_BY", isNull(selected_row
                  .getString(selected_row.getColumnIndex("REINSTATEMENT_BY"))));

                objMain.put("KEY_NO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("KEY_NO"))));
                // objMain is one object built outside the loop; with JOBNO unique the loop runs at
                // most once, so the array ends with zero or one entry.
                details.put(objMain);
            }
            selected_row.close();

        } catch (Exception sqlerror) {

        }

        return details;
    }

  /**
   * Surface part of the submit for a job with SUBMIT_FLAG "1": INTIMATIONNO, SURFACE_ID, and
   * SURFACE_LENGTH sent under the key LENGTH. Empty array if the job is not flagged or on error.
   */
  public JSONArray fetchSurfaceDetailstoSubmit(String joborderno) {
        JSONArray details = new JSONArray();
        JSONObject objMain = new JSONObject();
        Cursor selected_row;
        SQLiteDatabase db = getWritableDatabase();

        try {
            selected_row = db.query("ROW_INTIMATION_DETAILS", null,
              "JOBNO=? AND SUBMIT_FLAG=?",
              new String[]{joborderno, "1"}, null, null, null);

            while (selected_row.moveToNext()) {

                objMain.put("INTIMATIONNO", isNull(selected_row
                  .getString(selected_row.getColumnIndex("INTIMATIONNO"))));
                objMain.put("SURFACE_ID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SURFACE_ID"))));
                objMain.put("LENGTH", isNull(selected_row
                  .getString(selected_row.getColumnIndex("SURFACE_LENGTH"))));
                details.put(objMain);
            }
            selected_row.close();

        } catch (Exception sqlerror) {

        }

        return details;
    }

  /**
   * Road part of the submit: NEW_ROAD_NAME is sent as ROADNAME and WARDID as WARD_ID, for a job
   * with SUBMIT_FLAG "1" only.
   */
  public JSONArray fetchRoadDetailstoSubmit(String joborderno) {
        JSONArray details = new JSONArray();
        JSONObject objMain = new JSONObject();
        Cursor selected_row;
        SQLiteDatabase db = getWritableDatabase();

        try {
            selected_row = db.query("ROW_INTIMATION_DETAILS", null,
              "JOBNO=? AND SUBMIT_FLAG=?",
              new String[]{joborderno, "1"}, null, null, null);

            while (selected_row.moveToNext()) {

                objMain.put("ROADNAME", isNull(selected_row
                  .getString(selected_row.getColumnIndex("NEW_ROAD_NAME"))));

                objMain.put("WARD_ID", isNull(selected_row
                  .getString(selected_row.getColumnIndex("WARDID"))));
                details.put(objMain);
            }
            selected_row.close();

        } catch (Exception sqlerror) {

        }

        return details;
    }

  /**
   * CARRIAGEWAY ID for an exact SURFACE name, first match only, "" when none. SURFACE is stored
   * upper-cased, so the name must be upper case to match.
   */
  public String getIDofSurface(String surfaceNm) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT ID FROM CARRIAGEWAY WHERE SURFACE=?";
            String params[] = {surfaceNm};
            cursor = db.rawQuery(sql, params);
            if (cursor.moveToNext()) {
                surfaceId = cursor.getString(cursor.getColumnIndex("ID"));
            }
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * Adds a road typed by the user to ROAD_DATA. Unlike insertRoadMasterData, the name is stored as
   * given, not upper-cased, so getRoadID only finds it again with the same case. truncate removes
   * these rows along with the downloaded roads.
   */
  public long insertRoadNameToMasterTable(String newRoadName, String roadID, String wardID) {

        // Gets the data repository in write mode
        long returnval = -1;
        long isSuccess = -1;
        SQLiteDatabase db = getOrdersDB();
        try {


            ContentValues cv = new ContentValues();

            cv.put("ROADNAME", newRoadName);
            cv.put("ID", roadID);
            cv.put("WARD", wardID);
            isSuccess = db.insert("ROAD_DATA", null, cv);
            returnval = isSuccess;
        } catch (Exception sqlerror) {

        }
        return returnval;
    }

  /**
   * FOOTPATH counterpart of getIDofSurface: first ID for an exact SURFACE name, "" when none.
   */
  public String getIDofFootpath(String footpathNm) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT ID FROM FOOTPATH WHERE SURFACE=?";
            String params[] = {footpathNm};
            cursor = db.rawQuery(sql, params);
            if (cursor.moveToNext()) {
                surfaceId = cursor.getString(cursor.getColumnIndex("ID"));
            }
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * Returns the AID column of tablename for the row whose columnName equals desc, so the table
   * must have an AID column (AGENCY or WARDNAME). Both names are joined into the SQL unescaped.
   * With no matching row, getString throws CursorIndexOutOfBoundsException, which reaches the
   * caller because only IllegalStateException is caught.
   */
  public String getIDsfromDescription(String desc, String tablename, String columnName) {
        SQLiteDatabase db = getWritableDatabase();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT AID FROM " + tablename + " WHERE " + columnName + "=?";

            String params[] = {desc};

            cursor = db.rawQuery(sql, params);
            cursor.moveToNext();
            surfaceId = cursor.getString(cursor.getColumnIndex("AID"));
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * SURFACE for an ID in tablename (CARRIAGEWAY or FOOTPATH). As with getIDsfromDescription, an ID
   * with no row makes the read throw to the caller.
   */
  public String getSurfaceNameFromID(String ID, String tablename) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT SURFACE FROM " + tablename + " WHERE ID=?";
            String params[] = {ID};
            cursor = db.rawQuery(sql, params);
            cursor.moveToNext();
            surfaceId = cursor.getString(cursor.getColumnIndex("SURFACE"));
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * First agency NAME for an AID, or "" when there is none; insertROWDetails uses it to pick the
   * branch in getWardIDfromDescrp.
   */
  public String getAgencyDescripfromID(String AID) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT NAME FROM AGENCY WHERE AID=?";
            String params[] = {AID};
            cursor = db.rawQuery(sql, params);
            if (cursor.moveToNext()) {
                surfaceId = cursor.getString(cursor.getColumnIndex("NAME"));
            }
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * Ward name for a ward ID. There is no moveToNext check, so an unknown ID makes the read throw
   * CursorIndexOutOfBoundsException to the caller.
   */
  public String getWardDescripfromID(String ID) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT WARD FROM WARDNAME WHERE ID=?";
            String params[] = {ID};
            cursor = db.rawQuery(sql, params);
            cursor.moveToNext();
            surfaceId = cursor.getString(cursor.getColumnIndex("WARD"));
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * Ward name to ward ID. For the agency named by the literal in the check (ignoring case), ward
   * names repeat across zones, so the zone is part of the match; for any other agency the first
   * row with that ward name wins. Example: ward "A" stored under zones 1 and 2, that agency with
   * zone 2 gives zone 2's ID, any other agency gives whichever row comes first. Returns "" when
   * nothing matches.
   */
  public String getWardIDfromDescrp(String agencyNm, String Ward, String zone) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql;
            String params[];

            if (agencyNm.equalsIgnoreCase("MCGM")) {
                sql = "SELECT ID FROM WARDNAME WHERE WARD=? AND ZONE=?";
                params = new String[]{Ward, zone};
                cursor = db.rawQuery(sql, params);

            } else {

                sql = "SELECT ID FROM WARDNAME WHERE WARD=?";
                params = new String[]{Ward};
                cursor = db.rawQuery(sql, params);

            }

            if (cursor.moveToNext()) {
                surfaceId = cursor.getString(cursor.getColumnIndex("ID"));
            }
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return surfaceId;
    }

  /**
   * First ROAD_DATA ID for an exact road name, or "" when there is none; the getCount check keeps
   * an empty cursor from being read.
   */
  public String getRoadID(String NameofRoad) {
        SQLiteDatabase db = getOrdersDB();

        String surfaceId = "";
        Cursor cursor;
        try {

            String sql = "SELECT ID FROM ROAD_DATA WHERE ROADNAME=?";
            String params[] = {NameofRoad};
            cursor = db.rawQuery(sql, params);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                surfaceId = cursor.getString(cursor.getColumnIndex("ID"));
            }
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }

        return surfaceId;
    }

  /**
   * Road name for an ID, "" when unknown. ID has numeric affinity, so a text argument such as "12"
   * still matches a stored 12.
   */
  public String getRoadDescription(String roadID) {
        SQLiteDatabase db = getOrdersDB();

        String descp = "";
        Cursor cursor;
        try {

            String sql = "SELECT ROADNAME FROM ROAD_DATA WHERE ID=?";
            String params[] = {roadID};
            cursor = db.rawQuery(sql, params);

            if (cursor.moveToNext()) {
                descp = cursor.getString(cursor.getColumnIndex("ROADNAME"));
            }
            cursor.close();

        } catch (IllegalStateException sqlerror) {

        }
        return descp;
    }

  /**
   * JOBNO of every job with SUBMIT_FLAG "1", the same set that the fetch...toSubmit methods will
   * serialise; the order is whatever SQLite returns.
   */
  public List<String> getJobList() {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        String getDataQuery = "SELECT JOBNO FROM ROW_INTIMATION_DETAILS WHERE SUBMIT_FLAG=?";
        cursor = db.rawQuery(getDataQuery, new String[]{"1"});

        List<String> jobList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                jobList.add(cursor.getString(cursor.getColumnIndex("JOBNO")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jobList;
    }

  /**
   * Division ID for a zone code, "" when none, the last row returned when several match. The
   * zoneCode is bound before the try, so null throws to the caller.
   */
  public String getDivisionIDFromZoneCode(String zoneCode) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String Tabletotal = "DIVISION_MASTER";

        String divi_id = "";
        cursor = db.query(true, Tabletotal, new String[]{"ID"},
          "ZONE_CODE=?", new String[]{zoneCode}, null, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    divi_id = cursor.getString(cursor.getColumnIndex("ID"));

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception sql) {

        }
        return divi_id;
    }

  /**
   * Empties thirteen lookup tables before a fresh download. ROW_INTIMATION_DETAILS,
   * DIVISION_MASTER, ROW_JOB_TYPE, ROW_DIVISION_MASTER and ROW_ZONE_MASTER are left as they are.
   * The deletes are not wrapped in a transaction, so an exception partway leaves the earlier
   * tables empty and the later ones full.
   */
  public void truncate() {

    SQLiteDatabase myDB = getWritableDatabase();

    // The where clause "1" is true for every row, so the whole table is deleted, and delete
    // returns how many rows went.
    myDB.delete("AGENCY", "1", null);
    myDB.delete("WARDNAME", "1", null);
    myDB.delete("WARD_ADDRESS", "1", null);
    myDB.delete("CARRIAGEWAY", "1", null);
    myDB.delete("FOOTPATH", "1", null);
    myDB.delete("EXCAVATION", "1", null);
    myDB.delete("ROAD_DATA", "1", null);
    myDB.delete("LTUTILITYADDRESS", "1", null);
    myDB.delete("HTUTILITYADDRESS", "1", null);
    myDB.delete("LT_SITEENGINEER", "1", null);
    myDB.delete("HT_SITEENGINEER", "1", null);
    myDB.delete("LENGTH_LIMITATION", "1", null);
    myDB.delete("UNIT_MASTER", "1", null);

    }

  /**
   * Maps null to "" and returns any other string, including an empty one, unchanged; the read and
   * submit methods use it so that a NULL column reaches the UI and the JSON as "".
   */
  public String isNull(String value) {
        return value == null ? "" : value;
    }

}
