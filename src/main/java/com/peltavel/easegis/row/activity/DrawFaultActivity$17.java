/*
 * Once the pillar feature layer is loaded, it filters the pillar service table on PILLARNUMBER
 * using the job data's pillar number and highlights the match. If the layer failed to load, it
 * shows a toast and dismisses the dialog when it is showing.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$17 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$17(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While the layer is still loading, neither branch runs.
        if (activity.pillarFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String pillarno = activity.modelJobData.getPillarno();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "PILLARNUMBER IN('" + String.valueOf(pillarno).replace("'", "''") + "')";
            activity.highlightFeatures("PILLARNUMBER", pillarno, whereClause, activity.pillarServiceTable);
        } else if (activity.pillarFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
