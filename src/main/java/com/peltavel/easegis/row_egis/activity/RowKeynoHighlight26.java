/*
 * Gates on rowIntimationFeatureLayer's load status, then either matches model.getKeyno() in KEYNO
 * of rowIntimationServiceTable through highlightFeatures and an escaped IN clause, or, on
 * FAILED_TO_LOAD, toasts the ROW intimation failure and dismisses the dialog if it is on screen.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class RowKeynoHighlight26 implements Runnable {
    DrawFaultActivity drawFaultActivity;
    RowKeynoHighlight26(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }
    @Override
    public void run()
    {


        // The status is read from the layer while the query goes to rowIntimationServiceTable;
        // other statuses do nothing.
        if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            //KEYNO
            String mPillarno = drawFaultActivity.model.getKeyno();
            // Quotes are doubled so the value stays a single literal in the where clause.
            String mExpression = "KEYNO IN('"+String.valueOf(mPillarno).replace("'", "''")+"')";
            drawFaultActivity.highlightFeatures("KEYNO",mPillarno,mExpression,drawFaultActivity.rowIntimationServiceTable);
        } else if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(drawFaultActivity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity.dialog.dismiss();
            }
        }
    }
}
