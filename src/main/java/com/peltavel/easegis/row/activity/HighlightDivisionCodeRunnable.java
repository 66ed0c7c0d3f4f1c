/*
 * Once the division feature table is loaded, highlights the division whose DIVISION_CODE equals
 * the activity's division_name field, querying the division service feature table. A failed load
 * shows a toast and dismisses the activity's dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightDivisionCodeRunnable implements Runnable {
    final DrawFaultActivity activity;

    HighlightDivisionCodeRunnable(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.divisonfeatureTable.getLoadStatus() == LoadStatus.LOADED) {
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "DIVISION_CODE ='" + String.valueOf(activity.division_name).replace("'", "''") + "'";
            // The field name passed to highlightFeatures is DIVISION_CODE, the same column the
            // where clause filters on.
            activity.highlightFeatures("DIVISION_CODE", activity.division_name, whereClause, activity.divisonserviceFeatureTable);


        } else if (activity.divisonfeatureTable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
