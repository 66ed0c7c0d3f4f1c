/*
 * Shows a long toast asking the user to retry when no feature location matches. It dismisses the
 * activity's static progress dialog only while it is showing, so nothing is done when it is
 * already closed.
 */
package com.peltavel.easegis.editportal.activity;

import android.widget.Toast;

class CantFindLocationNoMatchToast implements Runnable {
    final EditPortalActivity.QueryFeatureLayerAndZoom.ZoomFallback callback;

    CantFindLocationNoMatchToast(final EditPortalActivity.QueryFeatureLayerAndZoom.ZoomFallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity, "Cannot find selected feature location.Try again", Toast.LENGTH_LONG).show();
        if (EditPortalActivity.mProgressDialog.isShowing()) {
            EditPortalActivity.mProgressDialog.dismiss();
        }
    }
}
