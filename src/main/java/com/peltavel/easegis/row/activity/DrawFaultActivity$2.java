/*
 * Checks whether the substation feature layer has loaded. If it has, it highlights features in the
 * substation service feature table whose SAPFUNCTIONALLOCATION matches the job data's substationfl
 * value. If the layer failed to load, a toast appears and a showing dialog is dismissed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$2 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$2(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other load status leaves the screen unchanged, including the dialog.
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
