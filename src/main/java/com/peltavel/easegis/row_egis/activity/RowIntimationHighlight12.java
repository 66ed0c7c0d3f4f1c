/*
 * When rowIntimationFeatureLayer has loaded, takes the previous intimation number from the
 * activity's model, wraps it in an INTIMATION_NO IN clause and passes field, raw number, clause
 * and rowIntimationServiceTable to highlightFeatures; a failed load shows a ROW intimation toast
 * and closes the dialog.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class RowIntimationHighlight12 implements Runnable {
    DrawFaultActivity drawFaultActivity;
    RowIntimationHighlight12(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }
    @Override
    public void run()
    {
        // Load status is read from the feature layer, while the query targets
        // rowIntimationServiceTable; other statuses do nothing.
        if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String mPillarno = drawFaultActivity.model.getPreviousIntimationNo();
            // Quotes are doubled so the value stays a single literal in the where clause.
            String mExpression = "INTIMATION_NO IN('"+String.valueOf(mPillarno).replace("'", "''")+"')";
            drawFaultActivity.highlightFeatures("INTIMATION_NO",mPillarno,mExpression,drawFaultActivity.rowIntimationServiceTable);
        } else if (drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(drawFaultActivity, "Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity.dialog.dismiss();
            }
        }
    }
}
