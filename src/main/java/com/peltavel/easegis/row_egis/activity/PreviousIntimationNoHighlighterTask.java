/*
 * Does the same work as PreviousIntimationNoHighlighter. When the ROW intimation layer is loaded,
 * it matches INTIMATION_NO against the model's previous intimation number and passes the escaped
 * where clause, the raw value and the intimation service table to highlightFeatures. If the layer
 * failed to load, it shows a long toast and dismisses the activity's dialog when it is showing.
 * While the layer is still loading, it returns without action.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class PreviousIntimationNoHighlighterTask implements Runnable {
    final DrawFaultActivity drawFaultActivity;

    PreviousIntimationNoHighlighterTask(final DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity = drawFaultActivity;
    }

    @Override
    public void run() {
        if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String previousIntimationNo = drawFaultActivity.model.getPreviousIntimationNo();
            // quotes are doubled so the value cannot end the string literal in the where clause
            String whereClause = "INTIMATION_NO IN('"
                    + (previousIntimationNo == null ? null : previousIntimationNo.replace("'", "''")) + "')";
            drawFaultActivity.highlightFeatures("INTIMATION_NO", previousIntimationNo, whereClause, drawFaultActivity.rowIntimationServiceTable);

        } else if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {

            Toast.makeText(drawFaultActivity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity.dialog.dismiss();
            }

        }

    }

}
