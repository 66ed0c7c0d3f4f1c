/*
 * Highlights the substation whose SAPFUNCTIONALLOCATION equals the substation value from
 * modelJobData, but only when the substation feature layer has loaded. The escaped value goes into
 * a one-item IN clause, which is passed with the substation service feature table to
 * highlightFeatures. A failed load gives a generic toast and closes the dialog if it is showing.
 * Any other status leaves everything as it is.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class SubstationHighlighter implements Runnable {
    final DrawFaultActivity drawFaultActivity;

    SubstationHighlighter(final DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity = drawFaultActivity;
    }

    @Override
    public void run() {
        if (drawFaultActivity.substationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String substationFl = drawFaultActivity.modelJobData.getSubstationfl();
            // quotes are doubled so the value cannot end the string literal in the where clause
            String whereClause = "SAPFUNCTIONALLOCATION IN('"
                    + (substationFl == null ? null : substationFl.replace("'", "''")) + "')";

            drawFaultActivity.highlightFeatures("SAPFUNCTIONALLOCATION", substationFl, whereClause, drawFaultActivity.substationServiceFeature);

        } else if (drawFaultActivity.substationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {

            Toast.makeText(drawFaultActivity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity.dialog.dismiss();
            }

        }
    }


}
