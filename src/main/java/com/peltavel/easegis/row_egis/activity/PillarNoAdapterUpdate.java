/*
 * Runs on the UI thread to attach the pillar numbers gathered by PillarNoCallback to the
 * activity's autocomplete box as a dropdown adapter.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.ArrayAdapter;

class PillarNoAdapterUpdate implements Runnable {
    final PillarNoCallback callback;

    PillarNoAdapterUpdate(final PillarNoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // PillarNoCallback posts this only after it has finished filling lst1, so the list is
        // complete when the adapter is built.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(callback.queryGetPillarNo.drawFaultActivity,
                android.R.layout.simple_dropdown_item_1line, callback.lst1);
        callback.queryGetPillarNo.drawFaultActivity.autoSearchBox.setThreshold(0);
        callback.queryGetPillarNo.drawFaultActivity.autoSearchBox.setAdapter(adapter);
    }
}
