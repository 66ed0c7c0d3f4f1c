/*
 * Highlights the division whose DIVISION_NAME equals the activity's division_name field. It tests
 * the load status of the division feature table rather than a layer's. A failed load shows a toast
 * and closes the dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$16 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$16(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The filter uses a plain equality rather than IN, so a name such as North'E becomes
        // DIVISION_NAME ='North''E'.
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
