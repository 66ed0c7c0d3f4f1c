package com.peltavel.easegis.row.activity;

import android.widget.Toast;

/**
 * Shows a long toast on the activity saying the service is unavailable. PillarNumberQueryCallback
 * posts it to the UI thread when the pillar query fails.
 */
class PillarNumberFailureToast implements Runnable {
	private final PillarNumberQueryCallback callback;

	PillarNumberFailureToast(PillarNumberQueryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Uses the activity from the callback's query as the context so the toast appears over
		// that screen.
		Toast.makeText(
						this.callback.queryGetPillarNo.drawFaultActivity,
						"Service currently not available.Please try again after sometime.",
						Toast.LENGTH_LONG).show();
	}
}
