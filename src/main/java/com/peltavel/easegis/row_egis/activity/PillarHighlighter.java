/*
 * When pillarFeatureLayer has finished loading, builds a PILLARNUMBER IN clause from the job's
 * pillar number and passes it with pillarServiceTable to highlightFeatures; on a failed load it
 * shows a toast and closes the dialog when showing.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class PillarHighlighter implements Runnable {
    /**
     * Final reference to the activity; modelJobData and the layers are read through it at run
     * time, so the values current then are used.
     */
    final  DrawFaultActivity  drawFaultActivity;
    PillarHighlighter(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }

    @Override
    public void run()
    {
        if (drawFaultActivity.pillarFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            String mPillarno = drawFaultActivity.modelJobData.getPillarno();
            // Quotes are doubled so the value stays a single literal in the where clause.
            String mExpression = "PILLARNUMBER IN('"+String.valueOf(mPillarno).replace("'", "''")+"')";
            drawFaultActivity.highlightFeatures("PILLARNUMBER",mPillarno,mExpression,drawFaultActivity.pillarServiceTable);
        } else if (drawFaultActivity.pillarFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            Toast.makeText(drawFaultActivity, "Failed to load layer", Toast.LENGTH_LONG).show();
            if (drawFaultActivity.dialog.isShowing()) {
                drawFaultActivity. dialog.dismiss();
            }
        }
    }
}
