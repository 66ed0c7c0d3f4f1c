/*
 * Runnable posted to the UI thread when the CO_ID query fails; it shows a long toast on that
 * query's activity asking the user to retry later.
 */
package com.peltavel.easegis.gisportal.activity;

import android.widget.Toast;

class CoIdUnavailableToast implements Runnable{
    final CoIdQueryCallback callback;
    CoIdUnavailableToast(CoIdQueryCallback callback){
        this.callback=callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity,"Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();

    }
}
