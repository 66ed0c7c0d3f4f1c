/*
 * Highlights the substation feature whose SAPFUNCTIONALLOCATION matches the job data's
 * substationfl value, once the substation feature layer has loaded. If that layer failed to load,
 * a toast is shown and the activity's dialog is dismissed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$28 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$28(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the loaded and failed states are handled; a layer that is still loading gets no
        // highlight, and the dialog stays open.
        if (activity.substationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String substationfl = activity.modelJobData.getSubstationfl();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "SAPFUNCTIONALLOCATION IN('" + String.valueOf(substationfl).replace("'", "''") + "')";
            activity.highlightFeatures("SAPFUNCTIONALLOCATION", substationfl, whereClause, activity.substationServiceFeature);
        } else if (activity.substationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
