/*
 * Posted to the UI thread when the PILLARNUMBER query reports failure. It shows a fixed long toast
 * that does not include the failure reason.
 */
package com.peltavel.easegis.editportal.activity;

import android.widget.Toast;

class PillarNumberUnavailableToast implements Runnable {
    final PillarNumberCallback callback;

    PillarNumberUnavailableToast(final PillarNumberCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity, "Service currently not available."
                        + "Please try again after sometime.",
                Toast.LENGTH_LONG).show();
    }
}
