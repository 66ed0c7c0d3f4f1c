/*
 * When the ROW intimation layer has loaded, highlights the intimation record whose KEYNO equals
 * the model's key number. When it failed to load, shows a long failure toast and dismisses the
 * dialog if it is showing.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$24 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$24(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A layer that is neither loaded nor failed, such as one still loading, triggers nothing
        // here.
        if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String keyno = activity.model.getKeyno();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "KEYNO IN('" + String.valueOf(keyno).replace("'", "''") + "')";
            activity.highlightFeatures("KEYNO", keyno, whereClause, activity.rowIntimationServiceTable);
        } else if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
