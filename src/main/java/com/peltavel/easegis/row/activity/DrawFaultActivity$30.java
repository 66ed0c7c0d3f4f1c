/*
 * Filters the pillar service table on PILLARNUMBER with the job data's pillar number and
 * highlights the match, but only once the pillar feature layer is loaded. On a failed load, it
 * shows a toast and closes the dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$30 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$30(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Other statuses, such as a load still in progress, fall through and do nothing.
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
