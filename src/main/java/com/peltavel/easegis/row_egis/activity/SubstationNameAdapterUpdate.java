/*
 * Sets the activity's autocomplete box to suggest the substation names passed in data, built as a
 * dropdown adapter; SubstationNameCallback posts it to the UI thread. Any exception here is
 * swallowed, so a failure leaves the box without the new adapter.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

class SubstationNameAdapterUpdate implements Runnable {
    final SubstationNameCallback callback;
    final ArrayList data;

    SubstationNameAdapterUpdate(final SubstationNameCallback callback, final ArrayList data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(callback.queryGetSubstationName.drawFaultActivity,
                    android.R.layout.simple_dropdown_item_1line, data);
            callback.queryGetSubstationName.drawFaultActivity.autoSearchBox.setThreshold(0);
            callback.queryGetSubstationName.drawFaultActivity.autoSearchBox.setAdapter(adapter);
        } catch (Exception e) {

        }
    }
}
