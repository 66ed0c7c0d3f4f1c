/*
 * Highlights the pillar in the pillar service table whose PILLARNUMBER equals the job data's
 * pillar number, provided the pillar feature layer is loaded. A failed layer load shows a generic
 * toast and dismisses a showing dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$27 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$27(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pillarFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            // A pillar number such as P'4 becomes PILLARNUMBER IN('P''4'), and a null one becomes
            // IN('null').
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
