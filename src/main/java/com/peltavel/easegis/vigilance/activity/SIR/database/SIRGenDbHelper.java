/*
 * Maps the sir_generation table to and from the SIR models, using a connection to the leads
 * database file that this class opens itself and keeps in a static field. Whole rows go through
 * Gson. Writing turns a model into a JSON object, renames its keys by ALIASES, and keeps only the
 * keys that name a real column; reading does the reverse. Section methods instead read the row as
 * a map of column name to string and write named column/value pairs. Every row lookup and update
 * finds the row by CA_NUMBER alone.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.LeadsContract;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConsumerDetailModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.DisplaySiteInspectionModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionDetailsModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionTeamModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListDetailsDataModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.MeterDetailsModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PhotoUploadModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseDetailModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenContract.SIRGenEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the sir_generation table (one row a CA number) of the shared database file.
 * Every section screen of a SIR stores its part of the row here; a row is found by its CA number.
 */
public class SIRGenDbHelper {

    /** Model keys whose table column is spelled differently. */
    private static final String[][] ALIASES = {{"PA_ANY_OTHER", SIRGenEntry.COLUMN_ANY_OTHER},
            {"CUSTOMER_SIGNATURE", SIRGenEntry.COLUMN_CONSUMER_SIGNATURE},
            {"COLUMN_SAVEBUTTON_FLAG", SIRGenEntry.COLUMN_SAVEBUTTON_FLAG}};

    /**
     * This is the connection every query in this instance uses, taken from the static field when
     * the instance is built.
     */
    private final DBHelper helper;
    private final Gson gson = new Gson();
    /** A connection of this part's own to the shared file: the given helpers close the shared one after each use. */
    private static DBHelper own, ownFor;

    /**
     * A new connection is opened only when DBHelper.getInstance returns a different object from
     * the one last seen. So all helpers built while the shared instance stays the same use one
     * connection. The application context stops that connection from holding on to an activity,
     * and the class lock keeps two threads from opening two connections at once.
     */
    public SIRGenDbHelper(Context context) {
        DBHelper shared = DBHelper.getInstance(context);
        synchronized (SIRGenDbHelper.class) {
            if (ownFor != shared) {
                own = new DBHelper(context.getApplicationContext());
                ownFor = shared;
            }
            helper = own;
        }
    }

    private SQLiteDatabase db() {
        return helper.getLeadsDB();
    }

    /** A query on this part's own connection, which the given helpers' background tasks don't close. */
    public Cursor rawQuery(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    // ---- whole rows ----

    public long insertSIR(SirGenModel model) {
        // insert returns the new row id, or -1 when SQLite rejects the row.
        return db().insert(SIRGenEntry.TABLE_NAME, null, toValues(model));
    }

    /** Stores the row of the model's CA number, replacing a row of the same CA number. */
    public long replaceSIRData(SirGenModel model) {
        // The delete matches on CA_NUMBER only, so it removes every row with that CA number before
        // the single new row is inserted.
        db().delete(SIRGenEntry.TABLE_NAME, "CA_NUMBER=?", new String[]{String.valueOf(model.getCa_number())});
        return insertSIR(model);
    }

    public int countSIRData() {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM sir_generation", null)) {
            // COUNT(*) always yields exactly one row; the 0 is returned only if the cursor has
            // none.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public List<SirGenModel> fetchAllSirGenData() {
        return fetchRows(null, null);
    }

    /**
     * Every row with this exact CA number, each turned into a model by fetchRows.
     */
    public List<SirGenModel> fetchAllSirGenData(String caNumber) {
        return fetchRows("CA_NUMBER=?", new String[]{caNumber});
    }

    /**
     * Returns the first row of the CA number, or null when there is none; the other three
     * arguments do not narrow the search.
     */
    public SirGenModel fetchAllSirGenData(String leadOrderNo, String sirOrderNo, String srNo, String caNumber) {
        List<SirGenModel> rows = fetchAllSirGenData(caNumber);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** SIRs submitted to ISU (SAP_FLAG 1) whose confirmation is not yet sent. */
    public List<SirGenModel> fetchAllPendingSirGenData() {
        // IFNULL makes a null confirmation flag count as not yet sent. A plain <> comparison would
        // drop those rows.
        return fetchRows("SAP_FLAG=? AND IFNULL(ISU_CONFIRM_SENT_FLAG,'')<>?", new String[]{"1", "1"});
    }

    /** SIRs whose PDF is made and not yet submitted to ISU. */
    public List<SirGenModel> getPendingRecords() {
        // A null or empty PDF counts as no PDF yet, and a null SAP_FLAG counts as not submitted.
        return fetchRows("IFNULL(PDF,'')<>'' AND IFNULL(SAP_FLAG,0)<>1", null);
    }

    public void updateSIRRecord(String caNumber) {
        ContentValues values = new ContentValues();
        // caNumber must not be null. It is trimmed, so a value with stray spaces still matches the
        // stored CA number.
        values.put(SIRGenEntry.COLUMN_SENT_FLAG, "1");
        db().update(SIRGenEntry.TABLE_NAME, values, "CA_NUMBER=?", new String[]{caNumber.trim()});
    }

    /** CA numbers whose ISU confirmation is sent, comma separated. */
    public String getCANoListToDelete() {
        return joinColumn("SELECT CA_NUMBER FROM sir_generation WHERE ISU_CONFIRM_SENT_FLAG=?", new String[]{"1"});
    }

    public void deleteOrderByCAno(String caNumber) {
        // The load list rows of the same CA number are deleted too, so no loadlist entries are
        // left behind for a SIR that is gone.
        db().delete(SIRGenEntry.TABLE_NAME, "CA_NUMBER=?", new String[]{caNumber.trim()});
        db().delete(SIRGenContract.LoadListEntry.TABLE_NAME, "CA_NUMBER=?", new String[]{caNumber.trim()});
    }

    /** Deletes the SIR of the given SIR number. */
    public void deleteOrder(String sirNumber) {
        // Matches on SIR_NUMBER, not CA_NUMBER, and leaves the loadlist table untouched.
        db().delete(SIRGenEntry.TABLE_NAME, "SIR_NUMBER=?", new String[]{sirNumber.trim()});
    }

    public String getSIRNumbers(String payroll) {
        // Only non-empty SIR numbers are joined, so the result has no empty entries between
        // commas. With no such rows the result is an empty string.
        return joinColumn("SELECT SIR_NUMBER FROM sir_generation WHERE MOBILE_PAYROLL_NO=? AND IFNULL(SIR_NUMBER,'')<>''",
                new String[]{String.valueOf(payroll)});
    }

    public String getPDFSaved(String caNumber) {
        // Null when the CA number has no row or the PDF column is NULL.
        return value(SIRGenEntry.COLUMN_PDF, caNumber);
    }

    public String getInspectionNumber(String caNumber) {
        return value(SIRGenEntry.COLUMN_SIR_NUMBER, caNumber);
    }

    public String getRole(String payroll) {
        try (Cursor c = db().query(LeadsContract.LeadsEntry.TABLE_VIGILANCETEAM, new String[]{"ROLE"}, "PAYROLL=?",
                new String[]{String.valueOf(payroll)}, null, null, null)) {
            // Reads the role from the vigilance team table in the same database file; a payroll
            // with no entry gives an empty string, not null.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    // ---- sections ----

    public ConsumerDetailModel fetchConsumerDetails(String leadOrderNo, String sirOrderNo, String caNumber) {
        // The map holds every column of the row, with null for SQL NULL, so a column name that is
        // not in the table also reads as null.
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        return new ConsumerDetailModel(r.get("OCCUPIER_NAME"), r.get("OCCUPIER_CONTACT_NUMBER"),
                r.get("OCCUPIER_CONTACT_NUMBER2"), r.get("ACKNOWLEDGED_BY"), r.get("RELATION_WITH_CUSTOMER"),
                r.get("GENDER"), r.get("AGE_CATEGORY"), r.get("SIR_STATUS"), r.get("SIR_DATE"), r.get("LATITUDE"),
                r.get("LONGITUDE"));
    }

    public long updateConsumerDetails(String leadOrderNo, String sirOrderNo, String caNumber, ConsumerDetailModel m) {
        // Every field is written, nulls included, so a null in the model clears that column in the
        // row.
        return update(caNumber, "OCCUPIER_NAME", m.getOccupier_name(), "OCCUPIER_CONTACT_NUMBER", m.getOccupier_contact_number(),
                "OCCUPIER_CONTACT_NUMBER2", m.getOccupier_contact_number2(), "ACKNOWLEDGED_BY", m.getAcknowledged_by(),
                "RELATION_WITH_CUSTOMER", m.getRelation_with_customer(), "GENDER", m.getGender(),
                "AGE_CATEGORY", m.getAge_category(), "SIR_STATUS", m.getSir_status(), "SIR_DATE", m.getSir_date(),
                "LATITUDE", m.getLatitude(), "LONGITUDE", m.getLongititude());
    }

    public InspectionTeamModel fetchInspectionTeam(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        return new InspectionTeamModel(r.get("AO_NAME"), r.get("AO_PAYROLL"), r.get("AO_DESIGNATION"),
                r.get("TEAM_MEMBER_1"), r.get("TEAM_MEMBER_2"), r.get("TEAM_MEMBER_3"), r.get("WITNESS_1"), r.get("WITNESS_2"));
    }

    public long updateInspectionTeam(String leadOrderNo, String sirOrderNo, String caNumber, InspectionTeamModel m) {
        return update(caNumber, "AO_NAME", m.getAo_name(), "AO_PAYROLL", m.getAo_payroll(), "AO_DESIGNATION", m.getAo_designation(),
                "TEAM_MEMBER_1", m.getTeam_member_1(), "TEAM_MEMBER_2", m.getTeam_member_2(), "TEAM_MEMBER_3", m.getTeam_member_3(),
                "WITNESS_1", m.getWitness_1(), "WITNESS_2", m.getWitness_2());
    }

    public InspectionDetailsModel fetchInspectionDetails(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        InspectionDetailsModel m = new InspectionDetailsModel(r.get("DETECTION_DATE"), r.get("NEW_SIR_NUMBER"),
                r.get("DISCONNECTION_DATE"), r.get("DISCONNECTION_TIME"), r.get("LOGBOOK_NUMBER"), r.get("METER_SEAL_1"),
                r.get("METER_SEAL_2"), r.get("METER_SEAL_3"), r.get("VIGILANCE_SEAL_1"), r.get("VIGILANCE_SEAL_2"),
                r.get("VIGILANCE_SEAL_3"), r.get("VIGILANCE_SEAL_4"), r.get("VIGILANCE_SEAL_5"), r.get("VIGILANCE_SEAL_6"),
                r.get("VIGILANCE_SEAL_7"), r.get("VIGILANCE_SEAL_8"), r.get("IRREGULARITY"), r.get("FINDING_TEXT"),
                r.get("SECTION_APPLICABLE"), r.get("PANCHANAMA_DONE_CHECKED"), r.get("EVIDENCE_SEIZED_CHECKED"),
                r.get("POLICE_COMPLAINT_DONE_CHECKED"), r.get("PHOTOGRAPH_TAKEN_CHECKED"), r.get("BY_ARTIFICAL_MEANS_CHECKED"),
                r.get("BYMEANSNOTAUTBYLIC_CHECKED"), r.get("THROUGHTAMPEREDMETER_CHECKED"), r.get("PURPOSE_OTHER_LIC_CHECKED"),
                r.get("PA_OTHER_AUTHBYLIC_CHECKED"), r.get("ANY_OTHER_CHECKED"), r.get("PM_ACTIVITY_TYPE"),
                r.get("PHOTOGRAPH_TAKEN_TYPE"));
        // The start and end times are not constructor arguments, so they are set afterwards. They
        // are written by updateInspectionTime and updateSIRPDFTime.
        m.setInspection_start_time(r.get("INSPECTION_START_TIME"));
        m.setInspection_end_time(r.get("INSPECTION_END_TIME"));
        return m;
    }

    public long updateInspectionDetails(String leadOrderNo, String sirOrderNo, String caNumber, InspectionDetailsModel m) {
        // The inspection times are not part of this write; only the columns listed here change.
        return update(caNumber, "DETECTION_DATE", m.getDetection_date(), "NEW_SIR_NUMBER", m.getNew_sir_number(),
                "DISCONNECTION_DATE", m.getDisconnection_date(), "DISCONNECTION_TIME", m.getDisconnection_time(),
                "LOGBOOK_NUMBER", m.getLogbook_number(), "METER_SEAL_1", m.getMeter_seal_1(), "METER_SEAL_2", m.getMeter_seal_2(),
                "METER_SEAL_3", m.getMeter_seal_3(), "VIGILANCE_SEAL_1", m.getVigilance_seal_1(),
                "VIGILANCE_SEAL_2", m.getVigilance_seal_2(), "IRREGULARITY", m.getIrregularity(),
                "FINDING_TEXT", m.getFindingText(), "SECTION_APPLICABLE", m.getSection());
    }

    public PremiseDetailModel fetchPremiseDetails(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        return new PremiseDetailModel(r.get("ACTIVITY_TYPE_CODE"), r.get("ACTIVITY_TYPE_DESCRIPTION"), r.get("FIRM_NAME"),
                r.get("FIRM_EMPLOYEES_COUNT"), r.get("APPLICABLE_TARIFF"), r.get("PRESENT_TARIFF"), r.get("PREMISE_TYPE"),
                r.get("PREMISE_SIZE"), r.get("MAKE_OF_METER"));
    }

    public long updatePremiseDetails(String leadOrderNo, String sirOrderNo, String caNumber, PremiseDetailModel m) {
        return update(caNumber, "ACTIVITY_TYPE_CODE", m.getActivity_type_code(),
                "ACTIVITY_TYPE_DESCRIPTION", m.getActivity_type_description(), "FIRM_NAME", m.getFirm_name(),
                "FIRM_EMPLOYEES_COUNT", m.getFirm_employees_count(), "APPLICABLE_TARIFF", m.getApplicable_tariff(),
                "PRESENT_TARIFF", m.getPresent_tariff(), "PREMISE_TYPE", m.getType(), "PREMISE_SIZE", m.getSize(),
                "MAKE_OF_METER", m.getMakeOfMeter());
    }

    public MeterDetailsModel fetchMeterDetails(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        // Built with setters; each field gets the stored string, or null where the column is NULL.
        MeterDetailsModel m = new MeterDetailsModel();
        m.setMeterFieldSave(r.get("METER_FIELD"));
        m.setMeterNo(r.get("METER_NO"));
        m.setReading(r.get("READING"));
        m.setNew_meter(r.get("NEW_METER"));
        m.setIs_series_meter(r.get("IS_SERIES_METER_CHECKED"));
        m.setNew_reading(r.get("NEW_READING"));
        m.setLoad_inspection_r(r.get("LOAD_INSPECTION_R"));
        m.setLoad_inspection_y(r.get("LOAD_INSPECTION_Y"));
        m.setLoad_inspection_b(r.get("LOAD_INSPECTION_B"));
        m.setLoad_inspection_n(r.get("LOAD_INSPECTION_N"));
        m.setLoad_unauthorised_r(r.get("LOAD_UNAUTHORISED_R"));
        m.setLoad_unauthorised_y(r.get("LOAD_UNAUTHORISED_Y"));
        m.setLoad_unauthorised_b(r.get("LOAD_UNAUTHORISED_B"));
        m.setLoad_unauthorised_n(r.get("LOAD_UNAUTHORISED_N"));
        m.setRevolution_pulse_count(r.get("REVOLUTION_PULSE_COUNT"));
        m.setRevolution_pulse_time(r.get("REVOLUTION_PULSE_TIME"));
        m.setMeterConstant(r.get("METER_CONSTANT"));
        m.setAccuCheck(r.get("ACCUCHECK"));
        m.setMeterSeize(r.get("METER_SEIZED_CHECKED"));
        m.setMeterReplaced(r.get("METER_REPLACED_CHECKED"));
        return m;
    }

    public long updateMeterDetails(String leadOrderNo, String sirOrderNo, String caNumber, MeterDetailsModel m) {
        return update(caNumber, "METER_FIELD", m.getMeterFieldSave(), "METER_NO", m.getMeterNo(), "READING", m.getReading(),
                "NEW_METER", m.getNew_meter(), "IS_SERIES_METER_CHECKED", m.getIs_series_meter(), "NEW_READING", m.getNew_reading(),
                "LOAD_INSPECTION_R", m.getLoad_inspection_r(), "LOAD_INSPECTION_Y", m.getLoad_inspection_y(),
                "LOAD_INSPECTION_B", m.getLoad_inspection_b(), "LOAD_INSPECTION_N", m.getLoad_inspection_n(),
                "LOAD_UNAUTHORISED_R", m.getLoad_unauthorised_r(), "LOAD_UNAUTHORISED_Y", m.getLoad_unauthorised_y(),
                "LOAD_UNAUTHORISED_B", m.getLoad_unauthorised_b(), "LOAD_UNAUTHORISED_N", m.getLoad_unauthorised_n(),
                "REVOLUTION_PULSE_COUNT", m.getRevolution_pulse_count(), "REVOLUTION_PULSE_TIME", m.getRevolution_pulse_time(),
                "METER_CONSTANT", m.getMeterConstant(), "ACCUCHECK", m.getAccuCheck(),
                "METER_SEIZED_CHECKED", m.getMeterSeize(), "METER_REPLACED_CHECKED", m.getMeterReplaced());
    }

    public DisplaySiteInspectionModel fetchDisplaySiteInspection(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        return new DisplaySiteInspectionModel(r.get("LEAD_ORDERNO"), r.get("SIR_NUMBER"), r.get("CUSTOMER_NAME"),
                r.get("ADDRESS1"), r.get("ADDRESS2"), r.get("ADDRESS3"), r.get("CA_NUMBER"), r.get("METER_NO"), r.get("PIN"),
                r.get("CUSTOMER_CONTACT_NUMBER"), r.get("PM_ACTIVITY_TYPE"), r.get("RATE_CATEGORY"));
    }

    public LoadListDetailsDataModel fetchLoadListDetailsData(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        return new LoadListDetailsDataModel(r.get("LEAD_ORDERNO"), r.get("CA_NUMBER"), r.get("METER_NO"),
                r.get("SIR_NUMBER"), r.get("SIR_DATE"), r.get("ACTIVITY_TYPE_DESCRIPTION"), r.get("APPLICABLE_TARIFF"));
    }

    public PhotoUploadModel fetchPhotos(String leadOrderNo, String sirOrderNo, String caNumber) {
        Map<String, String> r = row(caNumber);
        if (r == null) return null;
        List<String> photos = new ArrayList<>();
        // There are always five entries, PHOTO_1 to PHOTO_5, with null for a NULL column. The
        // stored PHOTO_COUNT is passed on as it is.
        for (int i = 1; i <= 5; i++) {
            photos.add(r.get("PHOTO_" + i));
        }
        return new PhotoUploadModel(photos, r.get("PHOTO_COUNT"));
    }

    public long updatePhotoUpload(String leadOrderNo, String sirOrderNo, String caNumber, PhotoUploadModel m) {
        return update(caNumber, "PHOTO_1", m.getPhoto1(), "PHOTO_2", m.getPhoto2(), "PHOTO_3", m.getPhoto3(),
                "PHOTO_4", m.getPhoto4(), "PHOTO_5", m.getPhoto5(), "PHOTO_COUNT", m.getPhotoCount());
    }

    /** Removes one photo of the row, moving the later ones up, and stores the photo count left. */
    public long deletePhoto(String leadOrderNo, String sirOrderNo, String caNumber, String payroll, int count, String path) {
        PhotoUploadModel old = fetchPhotos(leadOrderNo, sirOrderNo, caNumber);
        // -1 when the CA number has no row, the same value update gives when nothing changes.
        if (old == null) return -1;
        List<String> kept = new ArrayList<>();
        boolean removed = false;
        // Example: photos A, B, C, null, null with path B keep A and C, which are padded to A, C,
        // null, null, null. Only the first match is removed, so a second copy of the path stays.
        // Empty strings are dropped just like nulls.
        for (int i = 0; i < 5; i++) {
            String photo = old.getPhoto(i);
            if (!removed && photo != null && photo.equals(path)) {
                removed = true;
            } else if (photo != null && !photo.isEmpty()) {
                kept.add(photo);
            }
        }
        while (kept.size() < 5) kept.add(null);
        // PHOTO_COUNT is stored as the count argument in text form; it is not counted from the
        // kept photos.
        return updatePhotoUpload(leadOrderNo, sirOrderNo, caNumber, new PhotoUploadModel(kept, String.valueOf(count)));
    }

    public long updateInspectionTime(String leadOrderNo, String sirOrderNo, String caNumber, String startTime) {
        // Writes only the start time; a call with no matching row returns -1.
        return update(caNumber, "INSPECTION_START_TIME", startTime);
    }

    public long updateSIRPDFTime(String leadOrderNo, String sirOrderNo, String caNumber, String endTime, String endDate) {
        // The end date is stored as SIR_DATE, which the consumer details save then carries forward
        // unchanged.
        return update(caNumber, "INSPECTION_END_TIME", endTime, "SIR_DATE", endDate);
    }

    public boolean checkCompletionLoadList(String leadOrderNo, String sirOrderNo, String srNo, String caNumber) {
        // Load list rows are also found by CA_NUMBER, and a single row is enough to count as
        // complete.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM loadlist WHERE CA_NUMBER=?", new String[]{String.valueOf(caNumber)})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    /** Stores the AO's (type 0) or the consumer's (1) signature, Base64. */
    public long updateSignature(String leadOrderNo, String sirOrderNo, String caNumber, int type, String sign) {
        // Any type other than 0 writes the consumer column.
        return update(caNumber, type == 0 ? SIRGenEntry.COLUMN_AO_SIGNATURE : SIRGenEntry.COLUMN_CONSUMER_SIGNATURE, sign);
    }

    /** type 0 asks for the AO signature, 1 for the consumer signature. */
    public boolean checkCompletionSignature(String leadOrderNo, String sirOrderNo, String caNumber, int type) {
        String v = value(type == 0 ? SIRGenEntry.COLUMN_AO_SIGNATURE : SIRGenEntry.COLUMN_CONSUMER_SIGNATURE, caNumber);
        // A signature counts as present when it is a non-empty string; an empty value counts the
        // same as a missing row.
        return v != null && !v.isEmpty();
    }

    /** Share (0-100) of the required fields of the section that the given SIR button opens. */
    public float getCompletionPercentage(String leadOrderNo, String sirOrderNo, String caNumber, int buttonId) {
        String[] required;
        // Each section button has a fixed set of required columns. An unknown button, or a CA
        // number with no row, gives 0.
        if (buttonId == R.id.btn_consumer_details) {
            required = new String[]{"OCCUPIER_NAME", "OCCUPIER_CONTACT_NUMBER", "ACKNOWLEDGED_BY", "RELATION_WITH_CUSTOMER"};
        } else if (buttonId == R.id.btn_inspection_team) {
            required = new String[]{"AO_NAME", "AO_DESIGNATION"};
        } else if (buttonId == R.id.btn_inspection_details) {
            required = new String[]{"DETECTION_DATE", "IRREGULARITY"};
        } else if (buttonId == R.id.btn_premise_details) {
            required = new String[]{"ACTIVITY_TYPE_CODE", "APPLICABLE_TARIFF"};
        } else if (buttonId == R.id.btn_meter_details) {
            required = new String[]{"READING"};
        } else if (buttonId == R.id.btn_image_upload) {
            required = new String[]{"PHOTO_1"};
        } else {
            return 0;
        }
        Map<String, String> r = row(caNumber);
        if (r == null) return 0;
        int filled = 0;
        for (String column : required) {
            String v = r.get(column);
            if (v != null && !v.trim().isEmpty()) filled++;
        }
        // A column counts as filled when it is not null and not blank after trimming. Example: for
        // consumer details with name and contact filled, acknowledged-by blank and relation
        // missing, the result is 100 * 2 / 4 = 50.
        return 100f * filled / required.length;
    }

    // ---- helpers ----

    private ContentValues toValues(SirGenModel model) {
        // Gson serialises the model's fields by name and leaves null fields out by default. The
        // model keys are then renamed to their column spellings.
        JsonObject json = gson.toJsonTree(model).getAsJsonObject();
        for (String[] alias : ALIASES) {
            if (json.has(alias[0])) json.add(alias[1], json.remove(alias[0]));
        }
        List<String> columns = new ArrayList<>();
        // LIMIT 0 returns no rows but still reports the table's column names. Keys without a
        // matching column are therefore dropped instead of making the insert fail.
        try (Cursor c = db().rawQuery("SELECT * FROM sir_generation LIMIT 0", null)) {
            for (String n : c.getColumnNames()) columns.add(n);
        }
        ContentValues values = new ContentValues();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            // Only primitive values are kept, and all of them are stored as strings; nested
            // objects and arrays are skipped.
            if (columns.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                values.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return values;
    }

    private List<SirGenModel> fetchRows(String where, String[] args) {
        List<SirGenModel> list = new ArrayList<>();
        try (Cursor c = db().query(SIRGenEntry.TABLE_NAME, null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                JsonObject json = new JsonObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // SQL NULLs are left out, so the matching model field keeps its default value.
                    if (!c.isNull(i)) json.addProperty(c.getColumnName(i), c.getString(i));
                }
                // Column spellings are renamed back to the model's keys, the reverse of toValues.
                for (String[] alias : ALIASES) {
                    if (json.has(alias[1])) json.add(alias[0], json.remove(alias[1]));
                }
                // A value that does not parse as an int is removed before Gson sees it, so the
                // model field keeps its default. For example "1" is kept, while "Y" or an empty
                // string is dropped.
                if (json.has("IS_SERIES_METER_CHECKED")) {
                    try {
                        Integer.parseInt(json.get("IS_SERIES_METER_CHECKED").getAsString());
                    } catch (NumberFormatException e) {
                        json.remove("IS_SERIES_METER_CHECKED");
                    }
                }
                list.add(gson.fromJson(json, SirGenModel.class));
            }
        }
        return list;
    }

    /**
     * Returns one row of the CA number as a map of column name to string, with null for SQL NULL.
     * If several rows match only the first is used, and null is returned when none match.
     */
    private Map<String, String> row(String caNumber) {
        try (Cursor c = db().query(SIRGenEntry.TABLE_NAME, null, "CA_NUMBER=?", new String[]{String.valueOf(caNumber)},
                null, null, null)) {
            if (!c.moveToFirst()) return null;
            Map<String, String> r = new java.util.HashMap<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                r.put(c.getColumnName(i), c.isNull(i) ? null : c.getString(i));
            }
            return r;
        }
    }

    private String value(String column, String caNumber) {
        Map<String, String> r = row(caNumber);
        return r == null ? null : r.get(column);
    }

    /**
     * Joins the first column of each result row with commas, for example "A,B,C", and gives an
     * empty string when there are no rows. A NULL value is appended as the text "null".
     */
    private String joinColumn(String sql, String[] args) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                if (sb.length() > 0) sb.append(',');
                sb.append(c.getString(0));
            }
        }
        return sb.toString();
    }

    /** Updates the given column/value pairs of the CA number's row; the count of rows changed, -1 when none. */
    private long update(String caNumber, String... pairs) {
        ContentValues values = new ContentValues();
        // pairs alternates column and value: ("A", x, "B", y) sets A to x and B to y. Its length
        // must be even, or the last read goes past the end of the array.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        int n = db().update(SIRGenEntry.TABLE_NAME, values, "CA_NUMBER=?", new String[]{String.valueOf(caNumber)});
        // When no row changed the result becomes -1, so callers that test != -1 treat a missing CA
        // number as a failed save.
        return n > 0 ? n : -1;
    }
}
