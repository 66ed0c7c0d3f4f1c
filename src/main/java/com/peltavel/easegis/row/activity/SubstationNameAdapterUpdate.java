package com.peltavel.easegis.row.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Sets the activity's autoSearchBox adapter to a one-line dropdown over the substation names
 * passed in as data. SubstationNameQueryCallback posts it with runOnUiThread. An exception while
 * building or setting the adapter is caught and dropped.
 */
class SubstationNameAdapterUpdate implements Runnable {
	private final SubstationNameQueryCallback callback;
	final ArrayList data;

	SubstationNameAdapterUpdate(SubstationNameQueryCallback callback, ArrayList data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			ArrayAdapter<String> adapter = new ArrayAdapter<>(
					this.callback.queryGetSubstationName.drawFaultActivity,
					android.R.layout.simple_dropdown_item_1line, data);
			this.callback.queryGetSubstationName.drawFaultActivity.autoSearchBox.setThreshold(0);
			this.callback.queryGetSubstationName.drawFaultActivity.autoSearchBox.setAdapter(adapter);
		} catch (Exception ignored) {

		}
	}
}
