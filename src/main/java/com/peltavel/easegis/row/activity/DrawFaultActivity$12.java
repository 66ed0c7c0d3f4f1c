/*
 * Highlights the ROW intimation record whose INTIMATION_NO equals the model's previous intimation
 * number, once the intimation layer has loaded. If the load failed, it shows a toast and dismisses
 * the activity's dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$12 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$12(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String previousIntimationNo = activity.model.getPreviousIntimationNo();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "INTIMATION_NO IN('" + String.valueOf(previousIntimationNo).replace("'", "''") + "')";
            // A value such as A'7 gives INTIMATION_NO IN('A''7'). A null number becomes the text
            // null through String.valueOf, giving IN('null').
            activity.highlightFeatures("INTIMATION_NO", previousIntimationNo, whereClause, activity.rowIntimationServiceTable);
        } else if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
