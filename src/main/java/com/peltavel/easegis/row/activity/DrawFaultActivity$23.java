/*
 * Runs a KEYNO highlight for the model's key number against the ROW intimation service table,
 * provided the intimation feature layer is loaded. A failed load produces a toast and closes the
 * dialog.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$23 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$23(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            // String.valueOf turns a null key number into the text null, so the filter becomes
            // KEYNO IN('null').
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
