/*
 * Fills the activity's autoSearchBox with the pillar numbers collected by
 * PillarNumberQueryCallback, through a one-line dropdown adapter. The callback posts this runnable
 * with runOnUiThread, so the widget is touched on the UI thread.
 */
package com.peltavel.easegis.row.activity;

import android.widget.ArrayAdapter;

class PillarNumberAdapterUpdate implements Runnable {
	private final PillarNumberQueryCallback callback;

	PillarNumberAdapterUpdate(PillarNumberQueryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				this.callback.queryGetPillarNo.drawFaultActivity,
				android.R.layout.simple_dropdown_item_1line,
				this.callback.pillarNumbers);
		this.callback.queryGetPillarNo.drawFaultActivity.autoSearchBox.setThreshold(0);
		this.callback.queryGetPillarNo.drawFaultActivity.autoSearchBox.setAdapter(adapter);
	}
}
