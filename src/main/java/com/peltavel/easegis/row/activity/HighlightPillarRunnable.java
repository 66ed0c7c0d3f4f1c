/*
 * Highlights the pillar whose PILLARNUMBER equals the job data's pillar number in the pillar
 * service table, once the pillar feature layer is loaded. If the layer failed to load, a toast is
 * shown and a showing dialog is dismissed.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightPillarRunnable implements Runnable {
    final DrawFaultActivity activity;

    HighlightPillarRunnable(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A layer that has not yet loaded leaves everything unchanged, since only LOADED and
        // FAILED_TO_LOAD are handled.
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
