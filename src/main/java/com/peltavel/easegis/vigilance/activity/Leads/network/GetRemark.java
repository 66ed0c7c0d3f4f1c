/*
 * Reads the remarks column of one lead from the synced leads table on a background thread, then
 * shows it on the main thread in a dialog with only an OK button, titled with the lead order
 * number. The activity is held weakly so a closed screen is not kept alive. Both steps do nothing
 * once it is gone, and no dialog is shown while it is finishing.
 */
package com.peltavel.easegis.vigilance.activity.Leads.network;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.LeadsContract;

import java.lang.ref.WeakReference;

/**
 * Reads the remarks of one lead (by its lead order number) from the synced leads table and shows
 * them in a dialog over the calling screen.
 */
public class GetRemark extends AsyncTask<Void, Void, String> {

    private final WeakReference<Activity> activity;
    private final String leadOrderNo;

    public GetRemark(Activity activity, String leadOrderNo) {
        this.activity = new WeakReference<>(activity);
        this.leadOrderNo = leadOrderNo;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Activity a = activity.get();
        if (a == null) return null;
        try (Cursor c = DBHelper.getInstance(a).getLeadsDB().query(LeadsContract.LeadsEntry.TABLE_VIGI_DIGI_DETAILS,
                new String[]{LeadsContract.LeadsEntry.COLUMN_REMARKS}, LeadsContract.LeadsEntry.COLUMN_LEAD_ORDERNO + "=?",
                new String[]{String.valueOf(leadOrderNo)}, null, null, null)) {
            // Only the first matching row is read. A missing row and a null column both give null,
            // and onPostExecute shows the no-remarks text for that, as it does for a blank remark.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    protected void onPostExecute(String remark) {
        Activity a = activity.get();
        if (a == null || a.isFinishing()) return;
        new AlertDialog.Builder(a)
                .setTitle("Remarks: " + leadOrderNo)
                .setMessage(remark == null || remark.trim().isEmpty() ? "No remarks for this lead." : remark)
                .setPositiveButton("OK", null)
                .show();
    }
}
