/*
 * Runs on the UI thread to wrap the collected names in a dropdown ArrayAdapter and set it on actv,
 * which replaces any earlier adapter.
 */
package com.peltavel.easegis.csdot.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

class SubstationNameUpdater implements Runnable {
    final SubstationNameCallback callback;
    final ArrayList data;

    SubstationNameUpdater(final SubstationNameCallback callback, final ArrayList data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        ArrayAdapter adapter = new ArrayAdapter<>(callback.query.this$0,
            android.R.layout.simple_dropdown_item_1line, data);
        // A threshold of 2 means suggestions appear after two typed characters, one fewer than the
        // ZLDPNO list uses.
        callback.query.this$0.actv.setThreshold(2);
        callback.query.this$0.actv.setAdapter(adapter);
    }
}
