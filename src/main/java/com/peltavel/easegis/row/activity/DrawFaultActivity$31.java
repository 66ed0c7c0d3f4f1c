/*
 * Once the substation feature layer is loaded, highlights the substation in the substation service
 * feature table whose SAPFUNCTIONALLOCATION equals the job data's substationfl value. If the layer
 * failed to load, it shows a toast and dismisses the dialog when it is visible.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$31 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$31(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.substationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            // String.valueOf turns a null substationfl into the text null, so the filter reads
            // SAPFUNCTIONALLOCATION IN('null').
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
