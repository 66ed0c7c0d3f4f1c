/*
 * Installs a list of CO_ID strings as the search view's dropdown suggestions. It is posted to the
 * UI thread because it changes views.
 */
package com.peltavel.easegis.editportal.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

class CoIdListUpdater implements Runnable {
    final CoIdCallback callback;
    final ArrayList data;

    CoIdListUpdater(final CoIdCallback callback, final ArrayList data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // A new adapter replaces the earlier suggestions rather than adding to them.
        ArrayAdapter arrayAdapter = new ArrayAdapter(callback.queryFeatureLayer.activity, android.R.layout.simple_dropdown_item_1line, data);
        callback.queryFeatureLayer.activity.searchView.setAdapter(arrayAdapter);
    }
}
