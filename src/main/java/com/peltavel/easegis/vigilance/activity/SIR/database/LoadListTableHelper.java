/*
 * Reads and writes rows of the load list table through the DBHelper obtained once in the
 * constructor. Each method opens its own database handle in a try-with-resources block, so the
 * handle is closed when the call returns. Failures are swallowed: callers get -1, 0, "1", an empty
 * list or no effect instead of an exception, except where countLoadListData lets
 * non-IllegalStateException errors through. Rows are grouped by CA number, lead order number or
 * SIR order number, and the delete and four-argument fetch pick among them in that same order of
 * priority. replaceLoadList only checks that the device has some identifier before handing it to
 * insertDevice.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenContract.LoadListEntry;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;

import java.util.ArrayList;

public class LoadListTableHelper {

    private static final String TAG = "LoadListTableHelper";
    /**
     * Every method gets its database from this helper, obtained through DBHelper.getInstance
     * rather than created here.
     */
    private DBHelper helper;

    public LoadListTableHelper(Context context) {
        helper = DBHelper.getInstance(context);
    }

    /**
     * Only the device is read; every stored column comes from its getters. Returns the new row id,
     * or -1 when the insert fails or any exception is thrown, such as a srno that will not parse.
     */
    public long insertDevice(String applicationId, String appNumber, LoadListModel device) {
        try (SQLiteDatabase database = helper.getWritableDatabase()) {
            ContentValues values = new ContentValues();
            if (device.getSrno() != null) {
                // The regex drops a trailing dot and any zeros after it, so "3.0" and "3." both
                // become 3, while "3.5" is left as is and makes parseInt throw, ending the call
                // with -1. A null srno leaves the column out of the insert entirely.
                values.put(LoadListEntry.COLUMN_SRNO, Integer.parseInt(device.getSrno().replaceAll("\\.0*$", "")));
            }
            values.put(LoadListEntry.COLUMN_SIR_ORDERNO, device.getSir_orderno());
            values.put(LoadListEntry.COLUMN_LEAD_ORDERNO, device.getLead_orderno());
            values.put(LoadListEntry.COLUMN_CA_NUMBER, device.getCa_number());
            values.put(LoadListEntry.COLUMN_CONNECTED_LOADTYPE, device.getConnected_load_type());
            values.put(LoadListEntry.COLUMN_APPLICATION_ID, device.getApplication_id());
            values.put(LoadListEntry.COLUMN_DESCRIPTION, device.getDescription());
            values.put(LoadListEntry.COLUMN_WATTAGE, device.getWattage());
            values.put(LoadListEntry.COLUMN_COUNT, device.getCount());
            values.put(LoadListEntry.COLUMN_LOAD_TYPE, device.getLoad_type());
            values.put(LoadListEntry.COLUMN_NO1, device.getNo1());
            values.put(LoadListEntry.COLUMN_MONTHLY_CONSUMPTION, device.getMonthly_consumption());
            values.put(LoadListEntry.COLUMN_TOTAL_WATTAGE, device.getTotal_wattage());
            values.put(LoadListEntry.COLUMN_LFDF, device.getLfdf());
            values.put(LoadListEntry.COLUMN_MOBILE_DELETE_FLAG, device.getMobile_delete_flag());

            return database.insert(LoadListEntry.TABLE_NAME, null, values);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The value passed as applicationId is matched against the SIR order number column, so every
     * row sharing that order number is overwritten with the same values. Returns the number of
     * rows changed, or -1 when applicationId is null or anything throws.
     */
    public int updateDevice(String applicationId, LoadListModel device) {
        try (SQLiteDatabase database = helper.getWritableDatabase()) {
            if (applicationId != null) {
                ContentValues values = new ContentValues();
                // Unlike insertDevice, no trailing ".0" is stripped here, so srno and connected
                // load type must be plain integer strings; "3.0" or null makes parseInt throw and
                // the method returns -1.
                values.put(LoadListEntry.COLUMN_SRNO, Integer.parseInt(device.getSrno()));
                values.put(LoadListEntry.COLUMN_CONNECTED_LOADTYPE, Integer.parseInt(device.getConnected_load_type()));
                values.put(LoadListEntry.COLUMN_APPLICATION_ID, device.getApplication_id());
                values.put(LoadListEntry.COLUMN_DESCRIPTION, device.getDescription());
                values.put(LoadListEntry.COLUMN_WATTAGE, device.getWattage());
                values.put(LoadListEntry.COLUMN_COUNT, device.getCount());
                values.put(LoadListEntry.COLUMN_NO1, device.getNo1());
                values.put(LoadListEntry.COLUMN_MONTHLY_CONSUMPTION, device.getMonthly_consumption());
                values.put(LoadListEntry.COLUMN_TOTAL_WATTAGE, device.getTotal_wattage());
                values.put(LoadListEntry.COLUMN_LFDF, device.getLfdf());

                return database.update(LoadListEntry.TABLE_NAME, values, LoadListEntry.COLUMN_SIR_ORDERNO + " = ?", new String[]{applicationId});
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * The next serial number is the count of rows with this load type plus one, returned as a
     * string: with 4 such rows the result is "5". On any exception the count stays 0 and "1" is
     * returned.
     */
    public String getNextSrNo(String table_name) {
        int count = 0;
        try (SQLiteDatabase database = helper.getWritableDatabase()) {
            // COUNT over the srno column skips rows whose srno is NULL, so only numbered rows add
            // to the result.
            Cursor rs_count = database.rawQuery("SELECT COUNT(" + LoadListEntry.COLUMN_SRNO + ") as COUNT FROM " + LoadListEntry.TABLE_NAME + " WHERE " + LoadListEntry.COLUMN_LOAD_TYPE + "=?", new String[]{table_name});
            // A COUNT query yields exactly one row, so this loop reads the value once.
            while (rs_count.moveToNext()) {
                count = rs_count.getInt(rs_count.getColumnIndex("COUNT"));
            }
            rs_count.close();
        } catch (Exception e) {
        }
        return String.valueOf(count + 1);
    }

    /**
     * Deletes every row whose srno equals the given value, whatever its load type or order, and
     * returns how many were removed; a null srNo or an exception gives -1.
     */
    public int deleteDevice(String srNo) {
        try (SQLiteDatabase database = helper.getWritableDatabase()) {

            if (srNo != null) {
                return database.delete(LoadListEntry.TABLE_NAME, SIRGenContract.LoadListEntry.COLUMN_SRNO + " = ?", new String[]{srNo});
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Uses the helper's leads database rather than getWritableDatabase. Only IllegalStateException
     * is caught, so other database errors reach the caller; in that caught case the result is 0.
     */
    public int countLoadListData() {
        int count = 0;
        try (SQLiteDatabase sirGenDB = helper.getLeadsDB()) {
            Cursor rs_count = sirGenDB.rawQuery("SELECT COUNT(*) FROM " + LoadListEntry.TABLE_NAME, null);
            // COUNT(*) always returns one row, so moving once is enough before reading column 0.
            rs_count.moveToNext();
            count = rs_count.getInt(0);
            rs_count.close();
        } catch (IllegalStateException e) {
        }
        return count;
    }

    public void deleteLoadList(String lead_orderno,String sir_orderno,String ca_number,String order_type) {
        try (SQLiteDatabase database = helper.getWritableDatabase()) {

           // CA number wins over lead order number, which wins over SIR order number: given both a
           // CA number and a lead order number, only rows with that CA number go. The bound
           // argument is picked by comparing the chosen column name again, so it is always the
           // identifier that won here, and the single placeholder inside IN acts as an equality
           // test.
           String wereCondition;
            // These checks pick the column the delete matches on. Nothing is deleted unless at
            // least one of the three identifiers is non-empty.
            if (ca_number != null && !ca_number.isEmpty()) {
                wereCondition = LoadListEntry.COLUMN_CA_NUMBER;
            } else if (lead_orderno != null && !lead_orderno.isEmpty()) {
                wereCondition = LoadListEntry.COLUMN_LEAD_ORDERNO;
            } else if (sir_orderno != null && !sir_orderno.isEmpty()) {
                wereCondition = LoadListEntry.COLUMN_SIR_ORDERNO;
            } else {
                return;
            }
            // Rows are removed by the column chosen above
            database.execSQL("delete from loadlist where " + wereCondition + " in (?)",new String[]{wereCondition.equals(LoadListEntry.COLUMN_LEAD_ORDERNO) ? lead_orderno : wereCondition.equals(LoadListEntry.COLUMN_SIR_ORDERNO) ? sir_orderno : ca_number});
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same priority as deleteLoadList, CA number first, then lead order number, then SIR
     * order number. When all three are null or empty, where stays null and every row in the table
     * is returned. Rows come back ordered by srno ascending; on any exception the rows read so far
     * are returned.
     */
    public ArrayList<LoadListModel> fetchDevices(String lead_orderno,String sir_orderno,String srno,String ca_number) {
        ArrayList<LoadListModel> list = new ArrayList<>();
        try (SQLiteDatabase sirGenDB = helper.getWritableDatabase()) {
            String where = null;
            String[] whereArgs = null;
            String[] columns = new String[]{LoadListEntry.COLUMN_SRNO, LoadListEntry.COLUMN_LEAD_ORDERNO,LoadListEntry.COLUMN_SIR_ORDERNO,LoadListEntry.COLUMN_CA_NUMBER, LoadListEntry.COLUMN_CONNECTED_LOADTYPE, LoadListEntry.COLUMN_APPLICATION_ID, LoadListEntry.COLUMN_DESCRIPTION, LoadListEntry.COLUMN_WATTAGE, LoadListEntry.COLUMN_COUNT, LoadListEntry.COLUMN_NO1, LoadListEntry.COLUMN_MONTHLY_CONSUMPTION, LoadListEntry.COLUMN_TOTAL_WATTAGE, LoadListEntry.COLUMN_LFDF, LoadListEntry.COLUMN_LOAD_TYPE, LoadListEntry.COLUMN_MOBILE_TRANSACTION_DATE};
            if (ca_number != null && !ca_number.isEmpty()) {
                where = LoadListEntry.COLUMN_CA_NUMBER + " = ?";
                whereArgs = new String[]{ca_number};
            } else if (lead_orderno != null && !lead_orderno.isEmpty()) {
                            whereArgs = new String[]{lead_orderno};
                            where = "LEAD_ORDERNO" + " = ?";
                        } else if (sir_orderno != null && !sir_orderno.isEmpty()) {
                            whereArgs = new String[]{sir_orderno};
                            where = "SIR_ORDERNO" + " = ?";
                        }
                String sort = LoadListEntry.COLUMN_SRNO + " ASC";
            // The cursor is closed by this inner try-with-resources even when the loop stops early
            // on an exception.
            try (Cursor cursor = sirGenDB.query(LoadListEntry.TABLE_NAME, columns, where, whereArgs, null, null, sort)) {
                while (cursor.moveToNext()) {
                    LoadListModel model = new LoadListModel();
                    // Every column, including srno and connected load type, is read back with
                    // getString, so the model holds text forms of the stored values.
                    model.setSrno(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_SRNO)));
                    model.setLead_orderno(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_LEAD_ORDERNO)));
                    model.setSir_orderno(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_SIR_ORDERNO)));
                    model.setCa_number(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_CA_NUMBER)));
                    model.setConnected_load_type(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_CONNECTED_LOADTYPE)));
                    model.setApplication_id(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_APPLICATION_ID)));
                    model.setDescription(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_DESCRIPTION)));
                    model.setWattage(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_WATTAGE)));
                    model.setCount(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_COUNT)));
                    model.setNo1(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_NO1)));
                    model.setMonthly_consumption(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_MONTHLY_CONSUMPTION)));
                    model.setTotal_wattage(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_TOTAL_WATTAGE)));
                    model.setLfdf(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_LFDF)));
                    model.setLoad_type(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_LOAD_TYPE)));
                    model.setMobile_transaction_date(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_MOBILE_TRANSACTION_DATE)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Returns rows whose SIR order number equals the given value, sorted by srno ascending. The
     * lead order number and CA number columns are not queried, so those fields stay at whatever a
     * new LoadListModel holds.
     */
    public ArrayList<LoadListModel> fetchDevices(String fk_srno_sir_generation) {
        ArrayList<LoadListModel> list = new ArrayList<>();
        try (SQLiteDatabase sirGenDB = helper.getWritableDatabase()) {
            String[] columns = new String[]{LoadListEntry.COLUMN_SRNO, LoadListEntry.COLUMN_CONNECTED_LOADTYPE, LoadListEntry.COLUMN_APPLICATION_ID, LoadListEntry.COLUMN_DESCRIPTION, LoadListEntry.COLUMN_WATTAGE, LoadListEntry.COLUMN_COUNT, LoadListEntry.COLUMN_NO1, LoadListEntry.COLUMN_MONTHLY_CONSUMPTION, LoadListEntry.COLUMN_TOTAL_WATTAGE, LoadListEntry.COLUMN_LOAD_TYPE, LoadListEntry.COLUMN_LFDF, LoadListEntry.COLUMN_MOBILE_TRANSACTION_DATE};
            String where = LoadListEntry.COLUMN_SIR_ORDERNO + " = ?";
            String sort = LoadListEntry.COLUMN_SRNO + " ASC";
            Cursor cursor = sirGenDB.query(LoadListEntry.TABLE_NAME, columns, where, new String[]{fk_srno_sir_generation}, null, null, sort);
            while (cursor.moveToNext()) {
                LoadListModel model = new LoadListModel();
                model.setSrno(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_SRNO)));
                model.setConnected_load_type(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_CONNECTED_LOADTYPE)));
                model.setApplication_id(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_APPLICATION_ID)));
                model.setDescription(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_DESCRIPTION)));
                model.setWattage(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_WATTAGE)));
                model.setCount(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_COUNT)));
                model.setNo1(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_NO1)));
                model.setMonthly_consumption(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_MONTHLY_CONSUMPTION)));
                model.setTotal_wattage(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_TOTAL_WATTAGE)));
                model.setLfdf(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_LFDF)));
                model.setLoad_type(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_LOAD_TYPE)));
                model.setMobile_transaction_date(cursor.getString(cursor.getColumnIndex(LoadListEntry.COLUMN_MOBILE_TRANSACTION_DATE)));
                list.add(model);
            }
            // Closes the cursor once every row has been copied into the list.
            cursor.close();
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Only inserts a new row; no existing row is removed or updated first, so calling it twice for
     * the same device stores two rows.
     */
    public void replaceLoadList(LoadListModel device) {
        try (SQLiteDatabase sirGenDB = helper.getWritableDatabase()) {
            // The device needs at least one non-empty identifier, lead order number, SIR order
            // number or CA number; otherwise nothing is written.
            if ((device.getLead_orderno() != null && !device.getLead_orderno().isEmpty()) || ((device.getSir_orderno() != null && !device.getSir_orderno().isEmpty())) || (device.getCa_number() != null && !device.getCa_number().isEmpty())){

                insertDevice(device.getLead_orderno() != null && device.getLead_orderno().contains(".") ? device.getLead_orderno().substring(0, device.getLead_orderno().lastIndexOf(".") - 1) : device.getLead_orderno(), device.getCa_number(), device);
            }
        } catch (Exception e) {
        }
    }
}
