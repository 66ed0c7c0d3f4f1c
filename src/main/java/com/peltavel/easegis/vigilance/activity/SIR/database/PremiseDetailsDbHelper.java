/*
 * Stores and reads five small tables of the leads database, obtained from the shared DBHelper:
 * premise types, applicable tariffs, present tariffs, premise sizes and meter makes. Every table
 * gets the same four operations: insert one row or a list of rows, read all rows back as model
 * objects, count the rows, and delete all rows. Each single operation opens the database in
 * try-with-resources, so the handle is closed when the call ends, and a bulk insert reopens it
 * once per item. An IllegalStateException in any operation is caught and ignored, so failures show
 * up only as missing rows, short lists or a zero count.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ApplicableTariff;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseMakeOfMeter;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseSize;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseType;
import com.peltavel.easegis.vigilance.activity.SIR.model.PresentTariff;

import java.util.ArrayList;
import java.util.List;

public class PremiseDetailsDbHelper {

    /**
     * Obtained once from DBHelper.getInstance; every method gets its database handle from this
     * helper through getLeadsDB.
     */
    private DBHelper helper;

    public PremiseDetailsDbHelper(Context context) {
        helper = DBHelper.getInstance(context);
    }

    /**
     * Inserts the items one at a time through insertPremiseType, so each row opens and closes the
     * database separately and no transaction covers the batch. A failure on one item does not undo
     * earlier rows. An empty list inserts nothing, and a null list throws NullPointerException
     * from the loop.
     */
    public void insertAllPremiseType(List<PremiseType> items) {
        for (PremiseType item : items) {
            insertPremiseType(item);
        }
    }

    public void insertPremiseType(PremiseType item) {
        // The handle is closed when the insert ends. An IllegalStateException from opening or
        // using the database is swallowed, so that row is skipped with no signal to the caller.
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            ContentValues cv = new ContentValues();
            // These column names must match the ones getPremiseTypes reads back by name.
            cv.put("INDUSTRY_SECTOR", item.getIndustry_sector());
            cv.put("SHORT_NAME", item.getShort_name());
            cv.put("DESCRIPTION", item.getDescription());
            db.insert("premise_type", null, cv);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Reads every premise_type row, with no filter or sort, into one PremiseType per row built
     * from the three text columns. An empty table gives an empty list. After a caught
     * IllegalStateException, any rows added so far are still returned.
     */
    public List<PremiseType> getPremiseTypes() {
        List<PremiseType> result = new ArrayList<>();
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            // A null projection selects all columns, and getColumnIndex finds each one by name, so
            // the physical column order does not matter.
            Cursor query = db.query("premise_type", null, null, null, null, null, null);
            while (query.moveToNext()) {
                result.add(new PremiseType(
                        query.getString(query.getColumnIndex("INDUSTRY_SECTOR")),
                        query.getString(query.getColumnIndex("SHORT_NAME")),
                        query.getString(query.getColumnIndex("DESCRIPTION"))));
            }
            // The cursor is closed by hand because only the database handle is managed by
            // try-with-resources.
            query.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    /**
     * Returns the premise_type row count, or 0 if an IllegalStateException is caught, so a result
     * of 0 alone does not prove the table is empty.
     */
    public int countPremiseType() {
        int result = 0;
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM premise_type", null);
            // COUNT(*) yields exactly one row, so one move puts the cursor on it, and column 0
            // holds the count.
            c.moveToNext();
            result = c.getInt(0);
            c.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    public void removeAllPremiseType() {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            // A null where clause matches every row, so the whole table is cleared but not
            // dropped.
            db.delete("premise_type", null, null);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Same per-item pattern as insertAllPremiseType: one open and close per item, with no shared
     * transaction.
     */
    public void insertAllApplicableTariff(List<ApplicableTariff> items) {
        for (ApplicableTariff item : items) {
            insertApplicableTariff(item);
        }
    }

    public void insertApplicableTariff(ApplicableTariff item) {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            ContentValues cv = new ContentValues();
            // SRNO is stored as an int, and getApplicableTariffs reads it back with getInt.
            cv.put("SRNO", item.getSrno());
            cv.put("APPLICABLE_TARIFF", item.getApplicableTariff());
            db.insert("applicable_tariff", null, cv);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Builds one ApplicableTariff per row from SRNO and APPLICABLE_TARIFF. The list is empty for
     * an empty table, and partial after a caught IllegalStateException.
     */
    public List<ApplicableTariff> getApplicableTariffs() {
        List<ApplicableTariff> result = new ArrayList<>();
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor query = db.query("applicable_tariff", null, null, null, null, null, null);
            while (query.moveToNext()) {
                result.add(new ApplicableTariff(query.getInt(query.getColumnIndex("SRNO")),
                        query.getString(query.getColumnIndex("APPLICABLE_TARIFF"))));
            }
            query.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    /**
     * Row count of applicable_tariff, or 0 when an IllegalStateException is caught.
     */
    public int countApplicableTariff() {
        int result = 0;
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM applicable_tariff", null);
            c.moveToNext();
            result = c.getInt(0);
            c.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    public void removeAllApplicableTariff() {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            db.delete("applicable_tariff", null, null);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Hands each item to insertPresntTariff, which opens the database once per row.
     */
    public void insertAllPresentTariff(List<PresentTariff> items) {
        for (PresentTariff item : items) {
            insertPresntTariff(item);
        }
    }

    public void insertPresntTariff(PresentTariff item) {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            ContentValues cv = new ContentValues();
            cv.put("SRNO", item.getSrno());
            // The PRESENT_TARIFF column takes getPresenttariff, and getPresentTariffs reads the
            // same column into the constructor's second argument.
            cv.put("PRESENT_TARIFF", item.getPresenttariff());
            db.insert("present_tariff", null, cv);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * One PresentTariff per present_tariff row, built from SRNO as an int and PRESENT_TARIFF as
     * text. Empty or partial on a caught IllegalStateException.
     */
    public List<PresentTariff> getPresentTariffs() {
        List<PresentTariff> result = new ArrayList<>();
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor query = db.query("present_tariff", null, null, null, null, null, null);
            while (query.moveToNext()) {
                result.add(new PresentTariff(query.getInt(query.getColumnIndex("SRNO")),
                        query.getString(query.getColumnIndex("PRESENT_TARIFF"))));
            }
            query.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    /**
     * Row count of present_tariff, or 0 when an IllegalStateException is caught.
     */
    public int countPresentTariff() {
        int result = 0;
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM present_tariff", null);
            c.moveToNext();
            result = c.getInt(0);
            c.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    public void removeAllPresentTariff() {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            db.delete("present_tariff", null, null);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Inserts each size separately through insertPremiseSize, with no transaction across the list.
     */
    public void insertAllPremiseSize(List<PremiseSize> items) {
        for (PremiseSize item : items) {
            insertPremiseSize(item);
        }
    }

    public void insertPremiseSize(PremiseSize item) {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            ContentValues cv = new ContentValues();
            cv.put("SRNO", item.getSrno());
            // The model's description is stored in the PREMISE_SIZE column, and getPremiseSize
            // passes that column back as the constructor's text argument.
            cv.put("PREMISE_SIZE", item.getDescription());
            db.insert("premise_size", null, cv);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * One PremiseSize per premise_size row. An empty table, or a caught IllegalStateException
     * before any row is read, gives an empty list.
     */
    public List<PremiseSize> getPremiseSize() {
        List<PremiseSize> result = new ArrayList<>();
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor query = db.query("premise_size", null, null, null, null, null, null);
            while (query.moveToNext()) {
                result.add(new PremiseSize(query.getInt(query.getColumnIndex("SRNO")),
                        query.getString(query.getColumnIndex("PREMISE_SIZE"))));
            }
            query.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    /**
     * Row count of premise_size, or 0 when an IllegalStateException is caught.
     */
    public int countPremiseSize() {
        int result = 0;
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM premise_size", null);
            c.moveToNext();
            result = c.getInt(0);
            c.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    public void removeAllPremiseSize() {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            db.delete("premise_size", null, null);
        } catch (IllegalStateException ex) {

        }
    }
    /**
     * Inserts each meter make through insertMakeofMeter, opening the database once per item.
     */
    public void insertAllMakeOfMeter(List<PremiseMakeOfMeter> items) {
        for (PremiseMakeOfMeter item : items) {
            insertMakeofMeter(item);
        }
    }

    public void insertMakeofMeter(PremiseMakeOfMeter item) {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            ContentValues cv = new ContentValues();
            // This table's key column is SR_NO with an underscore, unlike SRNO in the tariff and
            // size tables; getMakeofMeters reads the same spelling.
            cv.put("SR_NO", item.getSrno());
            cv.put("DESCRIPTION", item.getDescription());
            db.insert("premise_makeofmeter", null, cv);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Builds one PremiseMakeOfMeter per row from SR_NO as an int and DESCRIPTION. Empty or partial
     * on a caught IllegalStateException.
     */
    public List<PremiseMakeOfMeter> getMakeofMeters() {
        List<PremiseMakeOfMeter> result = new ArrayList<>();
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor query = db.query("premise_makeofmeter", null, null, null, null, null, null);
            while (query.moveToNext()) {
                result.add(new PremiseMakeOfMeter(query.getInt(query.getColumnIndex("SR_NO")),
                        query.getString(query.getColumnIndex("DESCRIPTION"))));
            }
            query.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    /**
     * Row count of premise_makeofmeter, or 0 when an IllegalStateException is caught.
     */
    public int countmakeOfMeter() {
        int result = 0;
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM premise_makeofmeter", null);
            c.moveToNext();
            result = c.getInt(0);
            c.close();
        } catch (IllegalStateException ex) {

        }
        return result;
    }

    /**
     * Clears premise_makeofmeter completely, since a null where clause matches all rows.
     */
    public void removeAllMakeofMeters() {
        try (SQLiteDatabase db = helper.getLeadsDB()) {
            db.delete("premise_makeofmeter", null, null);
        } catch (IllegalStateException ex) {

        }
    }
}
