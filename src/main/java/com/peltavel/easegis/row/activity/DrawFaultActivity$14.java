/*
 * Highlights the pillar whose PILLARNUMBER matches the job data's pillar number in the pillar
 * service table, once the pillar feature layer is loaded. If that layer failed to load, a generic
 * failure toast is shown and the activity's dialog is dismissed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$14 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$14(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pillarFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String pillarno = activity.modelJobData.getPillarno();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "PILLARNUMBER IN('" + String.valueOf(pillarno).replace("'", "''") + "')";
            // highlightFeatures gets the unescaped pillar number as its value argument; only the
            // where clause carries the doubled quotes.
            activity.highlightFeatures("PILLARNUMBER", pillarno, whereClause, activity.pillarServiceTable);
        } else if (activity.pillarFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
