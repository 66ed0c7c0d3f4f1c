/*
 * Shows an exception from the CO_ID query as a long toast of its toString text, on the activity
 * held by the callback.
 */
package com.peltavel.easegis.editportal.activity;

import android.widget.Toast;

class CoIdErrorToast implements Runnable {
    final CoIdCallback callback;
    final Exception e;

    CoIdErrorToast(final CoIdCallback callback, final Exception e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity, e.toString(), Toast.LENGTH_LONG).show();
    }
}
