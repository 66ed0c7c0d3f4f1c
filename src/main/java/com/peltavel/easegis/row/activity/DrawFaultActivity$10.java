/*
 * Highlights the ROW intimation record whose KEYNO matches the model's key number, but only after
 * the intimation layer reports that it has loaded. A failed load is reported with a long toast,
 * and the activity's dialog is closed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$10 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$10(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Statuses other than LOADED and FAILED_TO_LOAD, such as a layer that is still loading,
        // match neither branch, so nothing happens.
        if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String keyno = activity.model.getKeyno();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "KEYNO IN('" + String.valueOf(keyno).replace("'", "''") + "')";
            activity.highlightFeatures("KEYNO", keyno, whereClause, activity.rowIntimationServiceTable);
        } else if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
