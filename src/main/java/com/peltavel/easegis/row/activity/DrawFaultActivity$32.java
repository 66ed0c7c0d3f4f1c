/*
 * Highlights the division whose DIVISION_NAME equals the activity's division_name field, checking
 * the load status of the division feature table first. If that table failed to load, a toast is
 * shown and the activity's dialog is dismissed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$32 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$32(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The filter is an equality test, so a name such as Z'1 becomes DIVISION_NAME ='Z''1'.
        if (activity.divisonfeatureTable.getLoadStatus() == LoadStatus.LOADED) {
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "DIVISION_NAME ='" + String.valueOf(activity.division_name).replace("'", "''") + "'";
            activity.highlightFeatures("DIVISION_NAME", activity.division_name, whereClause, activity.divisonserviceFeatureTable);
        } else if (activity.divisonfeatureTable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
