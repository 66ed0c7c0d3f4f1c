/*
 * Keeps the safety-audit app's local SQLite store: one table of audit records and six lookup
 * tables for departments, zones, senior and junior authorised persons, job types and supervisor
 * vendors. Callers share one helper through getInstance. The first getWritableDatabase call
 * creates or opens the file, and the framework then runs onCreate for a new file or onUpgrade when
 * the stored version is older than DATABASE_VERSION. Lookup tables are filled one row at a time by
 * the add...Data methods and emptied together by truncate, and are read back as model lists or as
 * single codes. Audit records are written whole by addSafetyAudit, or started by
 * insertSafetyAuditDetails and then filled by updatePPEConditions, and are found again by
 * UNIQUE_NUMBER.
 */
package com.peltavel.easegis.safetyaudit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.peltavel.easegis.safetyaudit.model.DepartmentMaster;
import com.peltavel.easegis.safetyaudit.model.JobType;
import com.peltavel.easegis.safetyaudit.model.JuniorAuthorisedPerson;
import com.peltavel.easegis.safetyaudit.model.PPEConditionModel;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;
import com.peltavel.easegis.safetyaudit.model.SeniorAuthorisedPerson;
import com.peltavel.easegis.safetyaudit.model.SupervisorVendorPerson;
import com.peltavel.easegis.safetyaudit.model.ZoneMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method gets the database through getWritableDatabase, including the read-only
 * queries, and none closes it. The helper caches the open database, so the one connection is
 * reused across calls.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which drops and
     * recreates every table, saved audit records included.
     */
    private static final int DATABASE_VERSION = 9;
    private static final String DATABASE_NAME = "SafetyAudit.db";
    /**
     * Process-wide helper, created lazily by getInstance and guarded by that method's class lock.
     */
    private static DBHelper sInstance;
    private Context context;

    /**
     * Only stores the settings; the database file is not opened until the first
     * getWritableDatabase call.
     */
    public DBHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = ctx;
    }

    /**
     * Returns the same helper on every call after the first. It is synchronized so two threads
     * calling at once cannot each build their own. Any context passed after the first call is
     * ignored.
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
     * Every table uses IF NOT EXISTS, so running this on an existing schema leaves tables and rows
     * as they are. No table declares a primary key, so each row gets SQLite's implicit rowid,
     * which is the value the insert methods return.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The audit table has no uniqueness constraint, so several rows may share a UNIQUE_NUMBER.
        // Every column except UNIQUE_NUMBER is text, and most IS_ columns are followed by a
        // matching REASON column.
        String SAFETY_AUDIT_DETAILS = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_DETAILS(" +
                "SRNO VARCHAR," +
                "UNIQUE_NUMBER DOUBLE," +
                "DIVISION VARCHAR," +
                "DEPARTMENT VARCHAR," +
                "AUDIT_PERIOD VARCHAR," +
                "DATE_OF_OBSERVATION VARCHAR," +
                "OBSERVER_NAME VARCHAR," +
                "SENIOR_PERSON_NAME VARCHAR," +
                "SENIOR_PERSON_PAYROLL_NO VARCHAR," +
                "JUNIOR_PERSON_NAME VARCHAR," +
                "JOB_DESCRIPTION_CODE VARCHAR," +
                "SITE_ADDRESS VARCHAR," +

                "IS_SENIOR_PERSON_AVAILABLE VARCHAR," +
                "REASON_SENIOR_PERSON_NOT_AVAILABLE VARCHAR," +
                "IS_PERMIT_ISSUED VARCHAR," +
                "REASON_PERMIT_NOT_ISSUED VARCHAR," +


                "SAFETY_SHOUES_STATUS VARCHAR," +
                "SAFETY_GLOVES_STATUS VARCHAR," +
                "FIRST_AID_POUCH_STATUS VARCHAR," +
                "SAFETY_GOGGLE_STATUS VARCHAR," +
                "SAFETY_HARD_HELMET_STATUS VARCHAR," +
                "LT_ARC_FLASH_SUIT VARCHAR," +
                "BARRICADING VARCHAR," +
                "FLUROSCENT_JACKET VARCHAR," +
                "HANDWAND_XENONBLINKERS VARCHAR," +
                "IS_WORKING_BEYOND_SCOPE VARCHAR," +
                "REASON_NOT_WORKING_BEYOND_SCOPE VARCHAR," +
                "IS_SAFETY_NONCOMPLIANCE_OBSERVED VARCHAR," +
                "REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED VARCHAR," +
                "IS_STENCILING_STATUS VARCHAR," +
                "STENCILING_STATUS VARCHAR," +
                "IS_TOOL_BOX_CONDITION VARCHAR," +
                "REASON_TOOL_BOX_CONDITION VARCHAR," +
                "IS_INSULATED_CROW_BAR VARCHAR," +
                "REASON_NOT_INSULATED_CROW_BAR VARCHAR," +
                "IS_INSULATED_TOOL_KIT VARCHAR," +
                "REASON_NOT_INSULATED_TOOL_KIT VARCHAR," +
                "IS_SHORTING_CLAMP VARCHAR," +
                "REASON_NOT_SHORTING_CLAMP VARCHAR," +
                "IS_LIVE_LINE_TESTER VARCHAR," +
                "REASON_NOT_LIVE_LINE_TESTER VARCHAR," +
                "IS_EARTH_ROD VARCHAR," +
                "REASON_NOT_EARTH_ROD VARCHAR," +
                "IS_DANGER_BOARD VARCHAR," +
                "REASON_NOT_DANGER_BOARD VARCHAR," +
                "IS_PAD_LOCKS VARCHAR," +
                "REASON_NOT_PAD_LOCKS VARCHAR," +
                "IS_WORKING_SKILLS VARCHAR," +
                "REASON_NOT_WORKING_SKILLS VARCHAR," +
                "IS_PILLAR_LOCK VARCHAR," +
                "REASON_NOT_PILLAR_LOCK VARCHAR," +
                "IS_SHORTING_CLAMP_AVAILABLE VARCHAR," +
                "REASON_NOT_SHORTING_CLAMP_AVAILABLE VARCHAR," +
                "IS_SAFETY_NONCOMPLIANCE_REPEATED VARCHAR," +
                "REASON_SAFETY_NONCOMPLIANCE_REPEATED VARCHAR," +
                "IS_SAFETY_AWARENESS VARCHAR," +
                "IS_ACTION_TAKEN VARCHAR," +
                "REASON_NOT_ACTION_TAKEN VARCHAR," +
                "PERMIT_TYPE VARCHAR," +
                "JOB_EXECUTED_BY VARCHAR," +
                "VENDOR_NAME VARCHAR," +
                "SUPERVISOR_VENDOR_NAME VARCHAR," +
                "JOB_TYPE VARCHAR)";
        // ON CONFLICT REPLACE: inserting an SRNO that already exists deletes the old row and
        // stores the new one, so re-adding a department refreshes its description.
        String DEPARTMENT_MASTER = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_DEPARTMENT_MASTER(" +
                "SRNO VARCHAR," +
                "DESCRIPTION VARCHAR," +
                "UNIQUE  (SRNO) ON CONFLICT REPLACE " + ");";

        // A repeated ZONE_CODE replaces the old row. ZONE_NAME has no uniqueness rule, which is
        // why getZoneCode can see more than one match.
        String ZONE_MASTER = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_ZONE_MASTER(" +
                "ZONE_CODE VARCHAR," +
                "ZONE_NAME VARCHAR," +
                "ZONE_STRING VARCHAR," +
                "UNIQUE  (ZONE_CODE) ON CONFLICT REPLACE " + ");";

        // ON CONFLICT IGNORE: a later row with an existing EMP_ROLL is skipped and the first row
        // stays, even if the name differs.
        String SENIOR_PERSON_AUTHORISED = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON(" +
                "EMP_ROLL VARCHAR," +
                "EMP_NAME VARCHAR," +
                "UNIQUE  (EMP_ROLL) ON CONFLICT IGNORE " + ")";
        // Uniqueness is on EMP_NAME, so many vendor rows with an empty roll can coexist. Two
        // people with the same name keep only the first row inserted.
        String JUNIOR_PERSON_AUTHORISED = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON(" +
                "EMP_ROLL VARCHAR," +
                "EMP_NAME VARCHAR," +
                "UNIQUE  (EMP_NAME) ON CONFLICT IGNORE " + ")";

        // A JOB_NAME already present is skipped. Two rows with the same JOB_ID and different names
        // are both kept.
        String JOB_TYPE = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_JOB_TYPE(" +
                "JOB_ID VARCHAR," +
                "JOB_NAME VARCHAR," +
                "UNIQUE  (JOB_NAME) ON CONFLICT IGNORE " + ")";

        // Same rule as the junior table: EMP_NAME must be unique and later duplicates are ignored.
        String SUPERVISOR_VENDOR = "CREATE TABLE IF NOT EXISTS SAFETY_AUDIT_SUPERVISOR_VENDOR(" +
                "EMP_ROLL VARCHAR," +
                "EMP_NAME VARCHAR," +
                "UNIQUE  (EMP_NAME) ON CONFLICT IGNORE " + ")";


        // The order of these statements does not matter, since no table references another.
        db.execSQL(SAFETY_AUDIT_DETAILS);
        db.execSQL(DEPARTMENT_MASTER);
        db.execSQL(ZONE_MASTER);
        db.execSQL(SENIOR_PERSON_AUTHORISED);
        db.execSQL(JUNIOR_PERSON_AUTHORISED);
        db.execSQL(JOB_TYPE);
        db.execSQL(SUPERVISOR_VENDOR);


    }

    /**
     * Drops all seven tables and rebuilds them through onCreate, whatever oldVersion and
     * newVersion are. Stored audit rows are lost, and the lookup tables stay empty until the add
     * methods fill them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS SAFETY_AUDIT_DETAILS");
        db.execSQL("DROP TABLE IF EXISTS SAFETY_AUDIT_DEPARTMENT_MASTER");
        db.execSQL("DROP TABLE IF EXISTS SAFETY_AUDIT_ZONE_MASTER");
        db.execSQL("DROP TABLE IF EXISTS SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON");
        db.execSQL("DROP TABLE IF EXISTS SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON");
        db.execSQL("DROP TABLE IF EXISTS SAFETY_AUDIT_JOB_TYPE");
        db.execSQL("DROP TABLE IF EXISTS SAFETY_AUDIT_SUPERVISOR_VENDOR");

        // This must come after the drops; otherwise onCreate's IF NOT EXISTS would keep the old
        // tables unchanged.
        onCreate(db);

    }


    /**
     * Reads every department, sorted by DESCRIPTION under SQLite's default binary collation, so
     * uppercase initials sort before lowercase ones.
     */
    public List<DepartmentMaster> getDepartments() {
        List<DepartmentMaster> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("SAFETY_AUDIT_DEPARTMENT_MASTER", new String[]{"SRNO",
                        "DESCRIPTION"},
                null, null,
                null, null, "DESCRIPTION");
        // On an empty table moveToNext returns false at once, giving an empty list rather than
        // null.
        while (cursor.moveToNext()) {
            list.add(new DepartmentMaster(cursor.getString(cursor.getColumnIndex("SRNO")),
                    cursor.getString(cursor.getColumnIndex("DESCRIPTION"))));
        }
        // The cursor is closed before returning; the list only holds values already read, so it
        // stays usable afterwards.
        cursor.close();
        return list;
    }

    /**
     * Returns all zones in whatever order SQLite scans them, since no ORDER BY is given.
     */
    public List<ZoneMaster> getZones() {
        List<ZoneMaster> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("SAFETY_AUDIT_ZONE_MASTER", new String[]{"ZONE_CODE",
                        "ZONE_NAME",
                        "ZONE_STRING"},
                null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(new ZoneMaster(cursor.getString(cursor.getColumnIndex("ZONE_CODE")),
                    cursor.getString(cursor.getColumnIndex("ZONE_NAME")),
                    cursor.getString(cursor.getColumnIndex("ZONE_STRING"))));
        }
        cursor.close();
        return list;
    }

    /**
     * All senior persons, unordered. There is one entry per EMP_ROLL because of the table's IGNORE
     * rule.
     */
    public List<SeniorAuthorisedPerson> getSeniorPersonData() {
        List<SeniorAuthorisedPerson> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON", new String[]{"EMP_ROLL",
                        "EMP_NAME"},
                null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(new SeniorAuthorisedPerson(cursor.getString(cursor.getColumnIndex("EMP_ROLL")),
                    cursor.getString(cursor.getColumnIndex("EMP_NAME"))));
        }
        cursor.close();
        return list;
    }

    /**
     * Rows with a NULL roll are left out as well as empty ones, because NULL <> '' is not true in
     * SQL.
     */
    public List<JuniorAuthorisedPerson> getJuniorPersonData() {
        List<JuniorAuthorisedPerson> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Only persons with a payroll number
        Cursor cursor = db.query("SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON", new String[]{"EMP_ROLL",
                        "EMP_NAME"},
                "EMP_ROLL<> '' ", null,
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(new JuniorAuthorisedPerson(
                    cursor.getString(cursor.getColumnIndex("EMP_ROLL")),
                    cursor.getString(cursor.getColumnIndex("EMP_NAME"))));
        }
        cursor.close();
        return list;
    }

    /**
     * Unordered list of every job type row.
     */
    public List<JobType> getJobTypeData() {
        List<JobType> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("SAFETY_AUDIT_JOB_TYPE", new String[]{"JOB_ID",
                        "JOB_NAME"},
                null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(new JobType(cursor.getString(cursor.getColumnIndex("JOB_ID")),
                    cursor.getString(cursor.getColumnIndex("JOB_NAME"))));
        }
        cursor.close();
        return list;
    }

    /**
     * Unordered list of every supervisor vendor row. EMP_ROLL comes back as stored and may be
     * empty or null, since addSupervisorVendorData does not check it.
     */
    public List<SupervisorVendorPerson> getSupervisorVendorData() {
        List<SupervisorVendorPerson> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("SAFETY_AUDIT_SUPERVISOR_VENDOR", new String[]{"EMP_ROLL",
                        "EMP_NAME"},
                null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(new SupervisorVendorPerson(cursor.getString(cursor.getColumnIndex("EMP_ROLL")),
                    cursor.getString(cursor.getColumnIndex("EMP_NAME"))));
        }
        cursor.close();
        return list;
    }


    /**
     * Looks up the code for a zone name. The loop body returns on its first row, so only the first
     * match is used; when several zones share a name, the choice depends on SQLite's scan order.
     * With no match it returns an empty string, e.g. a name absent from the table gives "".
     */
    public String getZoneCode(String ZoneName) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT ZONE_CODE FROM SAFETY_AUDIT_ZONE_MASTER WHERE ZONE_NAME= ?", new String[]{ZoneName});
        while (cursor.moveToNext()) {
            String code = cursor.getString(cursor.getColumnIndex("ZONE_CODE"));
            // The cursor is closed here because this return skips the close after the loop.
            cursor.close();
            return code;
        }
        cursor.close();
        return "";
    }


    /**
     * Payroll number for a senior person's name. Names are not unique in that table, so the first
     * matching row wins, and an unknown name gives an empty string.
     */
    public String getSeniorPerson(String Person) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT EMP_ROLL FROM SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON WHERE EMP_NAME= ?", new String[]{Person});
        while (cursor.moveToNext()) {
            String roll = cursor.getString(cursor.getColumnIndex("EMP_ROLL"));
            cursor.close();
            return roll;
        }
        cursor.close();
        return "";
    }


    /**
     * Same lookup on the junior table, where names are unique, so at most one row matches. A
     * vendor's name matches and returns its stored empty roll, which is the same value returned
     * when no name matches.
     */
    public String getJuniorPerson(String Person) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT EMP_ROLL FROM SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON WHERE EMP_NAME= ?", new String[]{Person});
        while (cursor.moveToNext()) {
            String roll = cursor.getString(cursor.getColumnIndex("EMP_ROLL"));
            cursor.close();
            return roll;
        }
        cursor.close();
        return "";
    }


    /**
     * Counterpart of getJuniorPersonData that returns only rows whose roll equals '', still as
     * JuniorAuthorisedPerson objects. A NULL roll does not equal '', so such rows appear in
     * neither list.
     */
    public List<JuniorAuthorisedPerson> getVendorData() {
        List<JuniorAuthorisedPerson> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Vendors are stored in the junior person table without a payroll number
        Cursor cursor = db.query("SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON", new String[]{"EMP_ROLL",
                        "EMP_NAME"},
                "EMP_ROLL=?", new String[]{""},
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(new JuniorAuthorisedPerson(
                    cursor.getString(cursor.getColumnIndex("EMP_ROLL")),
                    cursor.getString(cursor.getColumnIndex("EMP_NAME"))));
        }
        cursor.close();
        return list;
    }

    /**
     * Starts an audit row holding only UNIQUE_NUMBER, with every other column null. It returns the
     * new rowid, or -1 if SQLite rejects the insert. Later calls find the row by uniqueNumber, not
     * by the returned rowid, so updatePPEConditions must be given the same number.
     */
    public long insertSafetyAuditDetails(long uniqueNumber) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("UNIQUE_NUMBER", uniqueNumber);

        return db.insert("SAFETY_AUDIT_DETAILS", null, contentValues);
    }

    /**
     * Fills the PPE and scope columns of every audit row whose UNIQUE_NUMBER equals id, and
     * returns how many rows changed. Columns not set here keep their values. The result is 0 when
     * no row has that number, e.g. updatePPEConditions(1700, model) without an earlier
     * insertSafetyAuditDetails(1700).
     */
    public int updatePPEConditions(long id, PPEConditionModel model) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("SAFETY_SHOUES_STATUS", model.getSAFETY_SHOES_STATUS());
        contentValues.put("SAFETY_GLOVES_STATUS", model.getSAFETY_GLOVES_STATUS());
        contentValues.put("FIRST_AID_POUCH_STATUS", model.getFIRST_AID_POUCH_STATUS());
        contentValues.put("SAFETY_GOGGLE_STATUS", model.getSAFETY_GOGGLE_STATUS());
        contentValues.put("SAFETY_HARD_HELMET_STATUS", model.getSAFETY_HARD_HELMET_STATUS());
        contentValues.put("LT_ARC_FLASH_SUIT", model.getLT_ARC_FLASH_SUIT());
        contentValues.put("BARRICADING", model.getBARRICADING());
        contentValues.put("FLUROSCENT_JACKET", model.getFLUROSCENT_JACKET());
        contentValues.put("HANDWAND_XENONBLINKERS", model.getHANDWAND_XENONBLINKERS());
        contentValues.put("IS_WORKING_BEYOND_SCOPE", model.getIS_WORKING_BEYOND_SCOPE());
        contentValues.put("REASON_NOT_WORKING_BEYOND_SCOPE", model.getREASON_NOT_WORKING_BEYOND_SCOPE());
        contentValues.put("IS_SAFETY_NONCOMPLIANCE_OBSERVED", model.getIS_SAFETY_NONCOMPLIANCE_OBSERVED());
        contentValues.put("REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED", model.getREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED());
        contentValues.put("IS_STENCILING_STATUS", model.getIS_STENCILING_STATUS());
        // The STENCILING_STATUS column takes the model's reason value, and getAllSafetyAuditData
        // reads it back from the same column.
        contentValues.put("STENCILING_STATUS", model.getREASON_STENCILING_STATUS());

        // id is bound as text. SQLite applies numeric affinity to it when comparing against the
        // DOUBLE column, so "1700" matches a stored 1700.0.
        return db.update("SAFETY_AUDIT_DETAILS", contentValues, "UNIQUE_NUMBER = ? ", new String[]{String.valueOf(id)});
    }


    /**
     * Writes a complete audit in a single insert and returns its rowid. The result is -1 when
     * SQLite rejects the row and 0 when an exception is caught, because l keeps its starting
     * value. No constraint prevents a second row with the same UNIQUE_NUMBER.
     */
    public long addSafetyAudit(SafetyAuditModel auditModel) {
        long l = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("SRNO", auditModel.getSRNO());
            // UNIQUE_NUMBER is the value that deleteSafetyAudit and updatePPEConditions match rows
            // on.
            contentValues.put("UNIQUE_NUMBER", auditModel.getUNIQUE_NUMBER());
            contentValues.put("DIVISION", auditModel.getDIVISION());
            contentValues.put("DEPARTMENT", auditModel.getDEPARTMENT());
            contentValues.put("AUDIT_PERIOD", auditModel.getAUDIT_PERIOD());
            contentValues.put("DATE_OF_OBSERVATION", auditModel.getDATE_OF_OBSERVATION());
            contentValues.put("OBSERVER_NAME", auditModel.getOBSERVER_NAME());
            contentValues.put("SENIOR_PERSON_NAME", auditModel.getSENIOR_PERSON_NAME());
            contentValues.put("SENIOR_PERSON_PAYROLL_NO", auditModel.getSENIOR_PERSON_PAYROLL_NO());
            contentValues.put("JUNIOR_PERSON_NAME", auditModel.getJUNIOR_PERSON_NAME());
            // The model's job description is stored in JOB_DESCRIPTION_CODE, and
            // getAllSafetyAuditData reads it back from there.
            contentValues.put("JOB_DESCRIPTION_CODE", auditModel.getJOB_DESCRIPTION());
            contentValues.put("SITE_ADDRESS", auditModel.getSITE_ADDRESS());

            contentValues.put("IS_SENIOR_PERSON_AVAILABLE", auditModel.getIS_SENIOR_PERSON_AVAILABLE());
            contentValues.put("REASON_SENIOR_PERSON_NOT_AVAILABLE", auditModel.getREASON_SENIOR_PERSON_NOT_AVAILABLE());
            contentValues.put("IS_PERMIT_ISSUED", auditModel.getIS_PERMIT_ISSUED());
            contentValues.put("REASON_PERMIT_NOT_ISSUED", auditModel.getREASON_PERMIT_NOT_ISSUED());

            contentValues.put("SAFETY_SHOUES_STATUS", auditModel.getSAFETY_SHOES_STATUS());
            contentValues.put("SAFETY_GLOVES_STATUS", auditModel.getSAFETY_GLOVES_STATUS());
            contentValues.put("FIRST_AID_POUCH_STATUS", auditModel.getFIRST_AID_POUCH_STATUS());
            contentValues.put("SAFETY_GOGGLE_STATUS", auditModel.getSAFETY_GOGGLE_STATUS());
            contentValues.put("SAFETY_HARD_HELMET_STATUS", auditModel.getSAFETY_HARD_HELMET_STATUS());
            contentValues.put("LT_ARC_FLASH_SUIT", auditModel.getLT_ARC_FLASH_SUIT());
            contentValues.put("BARRICADING", auditModel.getBARRICADING());
            contentValues.put("FLUROSCENT_JACKET", auditModel.getFLUROSCENT_JACKET());
            contentValues.put("HANDWAND_XENONBLINKERS", auditModel.getHANDWAND_XENONBLINKERS());
            contentValues.put("IS_WORKING_BEYOND_SCOPE", auditModel.getIS_WORKING_BEYOND_SCOPE());
            contentValues.put("REASON_NOT_WORKING_BEYOND_SCOPE", auditModel.getREASON_NOT_WORKING_BEYOND_SCOPE());
            contentValues.put("IS_SAFETY_NONCOMPLIANCE_OBSERVED", auditModel.getIS_SAFETY_NONCOMPLIANCE_OBSERVED());
            contentValues.put("REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED", auditModel.getREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED());
            contentValues.put("IS_STENCILING_STATUS", auditModel.getIS_STENCILING_STATUS());
            contentValues.put("STENCILING_STATUS", auditModel.getREASON_STENCILING_STATUS());

            contentValues.put("IS_TOOL_BOX_CONDITION", auditModel.getIS_TOOL_BOX_CONDITION());
            contentValues.put("REASON_TOOL_BOX_CONDITION", auditModel.getREASON_TOOL_BOX_CONDITION());
            contentValues.put("IS_INSULATED_CROW_BAR", auditModel.getIS_INSULATED_CROW_BAR());
            contentValues.put("REASON_NOT_INSULATED_CROW_BAR", auditModel.getREASON_NOT_INSULATED_CROW_BAR());
            contentValues.put("IS_INSULATED_TOOL_KIT", auditModel.getIS_INSULATED_TOOL_KIT());
            contentValues.put("REASON_NOT_INSULATED_TOOL_KIT", auditModel.getREASON_NOT_INSULATED_TOOL_KIT());
            contentValues.put("IS_SHORTING_CLAMP", auditModel.getIS_SHORTING_CLAMP());
            contentValues.put("REASON_NOT_SHORTING_CLAMP", auditModel.getREASON_NOT_SHORTING_CLAMP());
            contentValues.put("IS_LIVE_LINE_TESTER", auditModel.getIS_LIVE_LINE_TESTER());
            contentValues.put("REASON_NOT_LIVE_LINE_TESTER", auditModel.getREASON_NOT_LIVE_LINE_TESTER());
            contentValues.put("IS_EARTH_ROD", auditModel.getIS_EARTH_ROD());
            contentValues.put("REASON_NOT_EARTH_ROD", auditModel.getREASON_NOT_EARTH_ROD());

            contentValues.put("IS_DANGER_BOARD", auditModel.getIS_DANGER_BOARD());
            contentValues.put("REASON_NOT_DANGER_BOARD", auditModel.getREASON_NOT_DANGER_BOARD());
            contentValues.put("IS_PAD_LOCKS", auditModel.getIS_PAD_LOCKS());
            contentValues.put("REASON_NOT_PAD_LOCKS", auditModel.getREASON_NOT_PAD_LOCKS());
            contentValues.put("IS_WORKING_SKILLS", auditModel.getIS_WORKING_SKILLS());
            contentValues.put("REASON_NOT_WORKING_SKILLS", auditModel.getREASON_NOT_WORKING_SKILLS());
            contentValues.put("IS_PILLAR_LOCK", auditModel.getIS_PILLAR_LOCK());
            contentValues.put("REASON_NOT_PILLAR_LOCK", auditModel.getREASON_NOT_PILLAR_LOCK());
            contentValues.put("IS_SHORTING_CLAMP_AVAILABLE", auditModel.getIS_SHORTING_CLAMP_AVAILABLE());
            contentValues.put("REASON_NOT_SHORTING_CLAMP_AVAILABLE", auditModel.getREASON_NOT_SHORTING_CLAMP_AVAILABLE());

            contentValues.put("IS_SAFETY_NONCOMPLIANCE_REPEATED", auditModel.getIS_SAFETY_NONCOMPLIANCE_REPEATED());
            contentValues.put("REASON_SAFETY_NONCOMPLIANCE_REPEATED", auditModel.getREASON_SAFETY_NONCOMPLIANCE_REPEATED());
            contentValues.put("IS_ACTION_TAKEN", auditModel.getIS_ACTION_TAKEN());
            contentValues.put("REASON_NOT_ACTION_TAKEN", auditModel.getREASON_NOT_ACTION_TAKEN());
            contentValues.put("IS_SAFETY_AWARENESS", auditModel.getIS_SAFETY_AWARENESS());

            contentValues.put("PERMIT_TYPE", auditModel.getPERMIT_TYPE());
            contentValues.put("JOB_EXECUTED_BY", auditModel.getJOB_EXECUTED_BY());
            contentValues.put("VENDOR_NAME", auditModel.getVENDOR_NAME());
            contentValues.put("SUPERVISOR_VENDOR_NAME", auditModel.getSUPERVISOR_VENDOR_NAME());
            contentValues.put("JOB_TYPE", auditModel.getJOB_TYPE());


            l = db.insert("SAFETY_AUDIT_DETAILS", null, contentValues);
        } catch (Exception e) {
            // The exception is only logged; the caller sees only the 0 return.
            e.printStackTrace();
        }
        return l;

    }

    /**
     * Loads every audit row, unordered. The null projection selects all columns, and each value is
     * fetched by column name. The arguments below must stay in the order of SafetyAuditModel's
     * constructor: nearly all are Strings, so the compiler cannot catch two swapped lines and the
     * fields would be silently exchanged.
     */
    public List<SafetyAuditModel> getAllSafetyAuditData() {
        List<SafetyAuditModel> safetyAuditModelList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("SAFETY_AUDIT_DETAILS", null,
                null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            // UNIQUE_NUMBER is read with getLong, so a stored REAL such as 1700.0 comes back as
            // 1700, matching the long that callers pass to deleteSafetyAudit.
            safetyAuditModelList.add(new SafetyAuditModel(cursor.getString(cursor.getColumnIndex("SRNO")),
                    cursor.getLong(cursor.getColumnIndex("UNIQUE_NUMBER")),
                    cursor.getString(cursor.getColumnIndex("DIVISION")),
                    cursor.getString(cursor.getColumnIndex("DEPARTMENT")),
                    cursor.getString(cursor.getColumnIndex("AUDIT_PERIOD")),
                    cursor.getString(cursor.getColumnIndex("DATE_OF_OBSERVATION")),
                    cursor.getString(cursor.getColumnIndex("OBSERVER_NAME")),
                    cursor.getString(cursor.getColumnIndex("SENIOR_PERSON_NAME")),
                    cursor.getString(cursor.getColumnIndex("SENIOR_PERSON_PAYROLL_NO")),
                    cursor.getString(cursor.getColumnIndex("JUNIOR_PERSON_NAME")),
                    cursor.getString(cursor.getColumnIndex("JOB_DESCRIPTION_CODE")),
                    cursor.getString(cursor.getColumnIndex("SITE_ADDRESS")),
                    cursor.getString(cursor.getColumnIndex("IS_SENIOR_PERSON_AVAILABLE")),
                    cursor.getString(cursor.getColumnIndex("REASON_SENIOR_PERSON_NOT_AVAILABLE")),
                    cursor.getString(cursor.getColumnIndex("IS_PERMIT_ISSUED")),
                    cursor.getString(cursor.getColumnIndex("REASON_PERMIT_NOT_ISSUED")),

                    cursor.getString(cursor.getColumnIndex("SAFETY_SHOUES_STATUS")),
                    cursor.getString(cursor.getColumnIndex("SAFETY_GLOVES_STATUS")),
                    cursor.getString(cursor.getColumnIndex("FIRST_AID_POUCH_STATUS")),
                    cursor.getString(cursor.getColumnIndex("SAFETY_GOGGLE_STATUS")),
                    cursor.getString(cursor.getColumnIndex("SAFETY_HARD_HELMET_STATUS")),
                    cursor.getString(cursor.getColumnIndex("LT_ARC_FLASH_SUIT")),
                    cursor.getString(cursor.getColumnIndex("BARRICADING")),
                    cursor.getString(cursor.getColumnIndex("FLUROSCENT_JACKET")),
                    cursor.getString(cursor.getColumnIndex("HANDWAND_XENONBLINKERS")),
                    cursor.getString(cursor.getColumnIndex("IS_WORKING_BEYOND_SCOPE")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_WORKING_BEYOND_SCOPE")),
                    cursor.getString(cursor.getColumnIndex("IS_SAFETY_NONCOMPLIANCE_OBSERVED")),
                    cursor.getString(cursor.getColumnIndex("REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED")),
                    cursor.getString(cursor.getColumnIndex("IS_STENCILING_STATUS")),
                    cursor.getString(cursor.getColumnIndex("STENCILING_STATUS")),

                    cursor.getString(cursor.getColumnIndex("IS_TOOL_BOX_CONDITION")),
                    cursor.getString(cursor.getColumnIndex("REASON_TOOL_BOX_CONDITION")),
                    cursor.getString(cursor.getColumnIndex("IS_INSULATED_CROW_BAR")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_INSULATED_CROW_BAR")),
                    cursor.getString(cursor.getColumnIndex("IS_INSULATED_TOOL_KIT")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_INSULATED_TOOL_KIT")),
                    cursor.getString(cursor.getColumnIndex("IS_SHORTING_CLAMP")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_SHORTING_CLAMP")),
                    cursor.getString(cursor.getColumnIndex("IS_LIVE_LINE_TESTER")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_LIVE_LINE_TESTER")),
                    cursor.getString(cursor.getColumnIndex("IS_EARTH_ROD")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_EARTH_ROD")),
                    cursor.getString(cursor.getColumnIndex("IS_DANGER_BOARD")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_DANGER_BOARD")),
                    cursor.getString(cursor.getColumnIndex("IS_PAD_LOCKS")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_PAD_LOCKS")),
                    cursor.getString(cursor.getColumnIndex("IS_WORKING_SKILLS")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_WORKING_SKILLS")),

                    cursor.getString(cursor.getColumnIndex("IS_PILLAR_LOCK")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_PILLAR_LOCK")),
                    cursor.getString(cursor.getColumnIndex("IS_SHORTING_CLAMP_AVAILABLE")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_SHORTING_CLAMP_AVAILABLE")),
                    cursor.getString(cursor.getColumnIndex("IS_SAFETY_NONCOMPLIANCE_REPEATED")),
                    cursor.getString(cursor.getColumnIndex("REASON_SAFETY_NONCOMPLIANCE_REPEATED")),
                    cursor.getString(cursor.getColumnIndex("IS_ACTION_TAKEN")),
                    cursor.getString(cursor.getColumnIndex("REASON_NOT_ACTION_TAKEN")),
                    cursor.getString(cursor.getColumnIndex("IS_SAFETY_AWARENESS")),
                    cursor.getString(cursor.getColumnIndex("PERMIT_TYPE")),
                    cursor.getString(cursor.getColumnIndex("JOB_EXECUTED_BY")),
                    cursor.getString(cursor.getColumnIndex("VENDOR_NAME")),
                    cursor.getString(cursor.getColumnIndex("SUPERVISOR_VENDOR_NAME")),
                    cursor.getString(cursor.getColumnIndex("JOB_TYPE"))
            ));
        }


        cursor.close();
        return safetyAuditModelList;
    }


    /**
     * Deletes every audit row with that UNIQUE_NUMBER and returns how many went. Duplicates from
     * repeated inserts are all removed together, and an unknown number gives 0.
     */
    public int deleteSafetyAudit(long uniqno) {

        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete("SAFETY_AUDIT_DETAILS", "UNIQUE_NUMBER=?", new String[]{String.valueOf(uniqno)});


    }

    /**
     * Inserts a zone. Because of the REPLACE rule, a known ZONE_CODE replaces the old row, so this
     * also acts as an update. Returns the rowid, -1 when SQLite rejects the row, or 0 if an
     * exception was caught.
     */
    public long addZoneMasterData(String zoneCode, String zoneName, String zoneString) {
        long id = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("ZONE_CODE", zoneCode);
            contentValues.put("ZONE_NAME", zoneName);
            contentValues.put("ZONE_STRING", zoneString);


            id = db.insert("SAFETY_AUDIT_ZONE_MASTER", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Both payroll number and name are required; if either is null or empty, nothing is written
     * and 0 is returned. A payroll number already present is skipped by the table's IGNORE rule.
     */
    public long addSeniorPersonData(String payRollNo, String fullname) {
        long id = 0;
        try {
            if (!TextUtils.isEmpty(payRollNo) && !TextUtils.isEmpty(fullname)) {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues contentValues = new ContentValues();
                contentValues.put("EMP_ROLL", payRollNo);
                contentValues.put("EMP_NAME", fullname);


                id = db.insert("SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON", null, contentValues);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Only the name is required, and payRollNo is stored as given. An empty roll places the row in
     * getVendorData's list, while a null roll leaves it out of both junior lists. A name already
     * present is skipped.
     */
    public long addJuniorPersonData(String payRollNo, String fullname) {
        long id = 0;
        try {
            if (!TextUtils.isEmpty(fullname)) {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues contentValues = new ContentValues();
                contentValues.put("EMP_ROLL", payRollNo);
                contentValues.put("EMP_NAME", fullname);


                id = db.insert("SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON", null, contentValues);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Inputs are not checked. A JOB_NAME already stored is skipped by the table rule.
     */
    public long addJobTypeData(String jobId, String jobName) {
        long id = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("JOB_ID", jobId);
            contentValues.put("JOB_NAME", jobName);


            id = db.insert("SAFETY_AUDIT_JOB_TYPE", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Stores the pair without any checks; the same name a second time is ignored.
     */
    public long addSupervisorVendorData(String payRollNo, String fullname) {
        long id = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("EMP_ROLL", payRollNo);
            contentValues.put("EMP_NAME", fullname);


            id = db.insert("SAFETY_AUDIT_SUPERVISOR_VENDOR", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Inserts a department, or replaces the existing row when the SRNO is already known.
     */
    public long addDepartmentMasterData(String Srno, String description) {
        long id = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("SRNO", Srno);
            contentValues.put("DESCRIPTION", description);


            id = db.insert("SAFETY_AUDIT_DEPARTMENT_MASTER", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }


    /**
     * Empties the six lookup tables but leaves SAFETY_AUDIT_DETAILS, so saved audits are kept. The
     * where clause "1" is true for every row; passing it instead of null makes each delete report
     * how many rows it removed.
     */
    public void truncate() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("SAFETY_AUDIT_DEPARTMENT_MASTER", "1", null);
        db.delete("SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON", "1", null);
        db.delete("SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON", "1", null);
        db.delete("SAFETY_AUDIT_ZONE_MASTER", "1", null);
        db.delete("SAFETY_AUDIT_SUPERVISOR_VENDOR", "1", null);
        db.delete("SAFETY_AUDIT_JOB_TYPE", "1", null);
    }


}
