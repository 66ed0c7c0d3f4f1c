/*
 * Looks up and highlights the ROW intimation feature with the model's KEYNO in the intimation
 * service table, provided the intimation layer is loaded. If loading failed, it warns with a toast
 * and closes the dialog if it is showing.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$13 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$13(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The status is checked, not waited on: a layer that is still loading or not yet loaded
        // gets no highlight and no toast.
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
