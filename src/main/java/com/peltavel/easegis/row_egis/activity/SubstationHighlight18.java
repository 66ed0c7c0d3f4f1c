/*
 * When substationFeatureLayer has loaded, takes the substation functional location from
 * modelJobData, wraps it in a SAPFUNCTIONALLOCATION IN clause and passes field, raw value, clause
 * and substationServiceFeature to highlightFeatures; a failed load shows a toast and closes the
 * dialog.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class SubstationHighlight18 implements Runnable {
    DrawFaultActivity drawFaultActivity;
    SubstationHighlight18(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }
    @Override
    public void run()
    {


        if (drawFaultActivity.substationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String mSubstationfl = drawFaultActivity.modelJobData.getSubstationfl();
            // Quotes are doubled so the value stays a single literal in the where clause.
            String mExpression = "SAPFUNCTIONALLOCATION IN('"+String.valueOf(mSubstationfl).replace("'", "''")+"')";
            // Value S'01 gives SAPFUNCTIONALLOCATION IN('S''01'); a one-item IN list matches the
            // same rows as an equality test.
            drawFaultActivity.highlightFeatures("SAPFUNCTIONALLOCATION",mSubstationfl,mExpression,drawFaultActivity.substationServiceFeature);
        } else if (drawFaultActivity.substationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(drawFaultActivity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity. dialog.dismiss();
            }
        }
    }
}
