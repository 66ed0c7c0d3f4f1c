/*
 * Highlights the ROW intimation feature whose KEYNO equals the model's key number, using the
 * intimation layer's load status to choose the path. When loaded, it builds a single-value IN
 * clause and calls highlightFeatures; for example, a key of K'7 becomes KEYNO IN('K''7'). On load
 * failure it shows a toast and closes the open dialog; otherwise nothing happens.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class RowIntimationKeynoHighlighter implements Runnable {
    final DrawFaultActivity drawFaultActivity;

    RowIntimationKeynoHighlighter(final DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity = drawFaultActivity;
    }

    @Override
    public void run() {
        if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String keyno = drawFaultActivity.model.getKeyno();
            // quotes are doubled so the value cannot end the string literal in the where clause
            String whereClause = "KEYNO IN('" + (keyno == null ? null : keyno.replace("'", "''")) + "')";
            drawFaultActivity.highlightFeatures("KEYNO", keyno, whereClause, drawFaultActivity.rowIntimationServiceTable);

        } else if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {

            Toast.makeText(drawFaultActivity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity.dialog.dismiss();
            }

        }
    }


}
