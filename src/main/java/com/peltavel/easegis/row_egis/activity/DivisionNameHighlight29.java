/*
 * Checks divisonfeatureTable's load status and, when LOADED, asks the activity's highlightFeatures
 * to match division_name in the DIVISION_NAME field of divisonserviceFeatureTable using a quoted
 * where clause; a FAILED_TO_LOAD status leads to a toast and a dismissed dialog.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class DivisionNameHighlight29 implements Runnable {
    DrawFaultActivity drawFaultActivity;
    DivisionNameHighlight29(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }
    @Override
    public void run()
    {

        // Statuses other than these two, such as loading in progress, skip both branches, so an
        // early run has no effect.
        if (drawFaultActivity.divisonfeatureTable.getLoadStatus() == LoadStatus.LOADED) {
            // Quotes are doubled so the value stays a single literal in the where clause.
            String mExpression = "DIVISION_NAME ='"+String.valueOf(drawFaultActivity.division_name).replace("'", "''")+"'";
            drawFaultActivity.highlightFeatures("DIVISION_NAME",drawFaultActivity.division_name,mExpression,drawFaultActivity.divisonserviceFeatureTable);
        } else if (drawFaultActivity.divisonfeatureTable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(drawFaultActivity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity. dialog.dismiss();
            }
        }
    }
}
