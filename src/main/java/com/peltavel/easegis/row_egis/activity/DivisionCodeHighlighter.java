/*
 * Once divisonfeatureTable reports LOADED, builds a DIVISION_CODE equality clause from the
 * activity's division_name and passes field, raw value, clause and divisonserviceFeatureTable to
 * highlightFeatures; on FAILED_TO_LOAD it shows a toast and closes the dialog.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DivisionCodeHighlighter implements Runnable {
    DrawFaultActivity drawFaultActivity;
    DivisionCodeHighlighter(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }
    @Override
    public void run()
    {
        // Other statuses, such as a load still in progress, fall through both branches, so a run
        // before loading settles does nothing.
        if (drawFaultActivity.divisonfeatureTable.getLoadStatus() == LoadStatus.LOADED) {
            // Quotes are doubled so the value stays a single literal in the where clause.
            String mExpression = "DIVISION_CODE ='"+String.valueOf(drawFaultActivity.division_name).replace("'", "''")+"'";
            drawFaultActivity.highlightFeatures("DIVISION_CODE",drawFaultActivity.division_name,mExpression,drawFaultActivity.divisonserviceFeatureTable);
        } else if (drawFaultActivity.divisonfeatureTable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(drawFaultActivity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity. dialog.dismiss();
            }
        }
    }
}
