/*
 * Runnable posted when the NAME query fails; it shows a long toast on that query's activity saying
 * the service is unavailable and asking the user to retry later.
 */
package com.peltavel.easegis.gisportal.activity;

import android.widget.Toast;

class ShowUnavailableToast implements Runnable {
    final NameQueryCallback callback;
    ShowUnavailableToast(NameQueryCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.queryFeatureLayer.activity,"Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();
    }
}
