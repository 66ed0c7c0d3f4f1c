/*
 * Shows a long toast on the activity saying the service is unavailable; PillarNoCallback posts it
 * to the UI thread when its query fails.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

class PillarNoErrorToast implements Runnable {
    final PillarNoCallback callback;

    PillarNoErrorToast(final PillarNoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.queryGetPillarNo.drawFaultActivity, "Service currently not available.Please try again after sometime.",
                Toast.LENGTH_LONG).show();
    }
}
