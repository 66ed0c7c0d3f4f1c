/*
 * Runnable posted when the pillar-number query fails; it shows a long toast on that query's
 * activity saying the service is unavailable.
 */
package com.peltavel.easegis.gisportal.activity;

import android.widget.Toast;

class PillarNumberUnavailableToast implements Runnable {
    final PillarNumberCallback callback;
    PillarNumberUnavailableToast(PillarNumberCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity,"Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();
    }
}
