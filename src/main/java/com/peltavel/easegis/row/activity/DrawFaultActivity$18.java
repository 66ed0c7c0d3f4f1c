/*
 * Highlights the substation whose SAPFUNCTIONALLOCATION equals the job data's substationfl value,
 * querying the substation service feature table after the substation layer has loaded. A failed
 * layer load is reported by a toast, and the activity's dialog is dismissed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$18 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$18(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.substationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String substationfl = activity.modelJobData.getSubstationfl();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "SAPFUNCTIONALLOCATION IN('" + String.valueOf(substationfl).replace("'", "''") + "')";
            // A value such as S'1 yields SAPFUNCTIONALLOCATION IN('S''1'), and a null value yields
            // IN('null').
            activity.highlightFeatures("SAPFUNCTIONALLOCATION", substationfl, whereClause, activity.substationServiceFeature);

        } else if (activity.substationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
