/*
 * Highlights the ROW intimation record whose INTIMATION_NO matches the model's previous intimation
 * number, once the intimation layer is loaded. If the layer failed to load, it shows a toast and
 * closes the activity's dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$25 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$25(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String previousIntimationNo = activity.model.getPreviousIntimationNo();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "INTIMATION_NO IN('" + String.valueOf(previousIntimationNo).replace("'", "''") + "')";
            // For a previous number such as B'2, the filter reads INTIMATION_NO IN('B''2'), while
            // the value argument stays B'2.
            activity.highlightFeatures("INTIMATION_NO", previousIntimationNo, whereClause, activity.rowIntimationServiceTable);
        } else if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
