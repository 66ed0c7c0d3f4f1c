/*
 * Runs on the UI thread for PillarNumberCallback: it builds a one-line dropdown ArrayAdapter over
 * that callback's pillarNumbers list and sets it as the searchView suggestions.
 */
package com.peltavel.easegis.gisportal.activity;

import android.widget.ArrayAdapter;

class SetAdapterRunnable implements Runnable {
    final PillarNumberCallback callback;
    SetAdapterRunnable(PillarNumberCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        ArrayAdapter mAdapter = new ArrayAdapter<>(callback.queryFeatureLayer.activity, android.R.layout.simple_dropdown_item_1line, callback.pillarNumbers);
        callback.queryFeatureLayer.activity.searchView.setAdapter(mAdapter);
    }
}
