/*
 * Closes the activity's shared dialog when run, checking isShowing first so a dialog that is
 * already closed is left alone.
 */
package com.peltavel.easegis.row.activity;

class DismissDialogRunnable implements Runnable {
	private final DrawFaultActivity drawFaultActivity;

	DismissDialogRunnable(DrawFaultActivity drawFaultActivity) {
		this.drawFaultActivity = drawFaultActivity;
	}

	@Override
	public void run() {
		if (this.drawFaultActivity.dialog.isShowing()) {
			this.drawFaultActivity.dialog.dismiss();
		}
	}
}
