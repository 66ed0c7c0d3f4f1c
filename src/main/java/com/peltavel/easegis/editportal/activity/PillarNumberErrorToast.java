/*
 * Shows an exception raised while reading PILLARNUMBER results as a long toast of its toString
 * text.
 */
package com.peltavel.easegis.editportal.activity;

import android.widget.Toast;

class PillarNumberErrorToast implements Runnable {
    final PillarNumberCallback callback;
    final Exception e;

    PillarNumberErrorToast(final PillarNumberCallback callback, final Exception e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity, e.toString(), Toast.LENGTH_LONG).show();
    }
}
