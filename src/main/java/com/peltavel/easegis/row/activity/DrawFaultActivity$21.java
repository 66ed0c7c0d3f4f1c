/*
 * Highlights the ROW intimation feature that matches the model's KEYNO in the intimation service
 * table once the intimation layer is loaded. When the layer failed to load, it instead shows a
 * long toast and dismisses the dialog if it is visible.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DrawFaultActivity$21 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$21(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String keyno = activity.model.getKeyno();
            // single quotes are doubled so the value stays inside the SQL literal
            String whereClause = "KEYNO IN('" + String.valueOf(keyno).replace("'", "''") + "')";
            // The unescaped key number is passed as the value, while only the where clause carries
            // the doubled quotes.
            activity.highlightFeatures("KEYNO", keyno, whereClause, activity.rowIntimationServiceTable);
        } else if (activity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(activity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
