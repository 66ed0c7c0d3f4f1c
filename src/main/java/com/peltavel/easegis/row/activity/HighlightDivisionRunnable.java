/*
 * Highlights the current division once the division table has finished loading. A loaded table
 * gets a DIVISION_NAME where clause passed to the activity's highlightFeatures. A failed load
 * shows a toast and closes the shared dialog. Any other status, such as still loading, does
 * nothing, so the dialog stays up.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightDivisionRunnable implements Runnable {
	private final DrawFaultActivity drawFaultActivity;

	HighlightDivisionRunnable(DrawFaultActivity drawFaultActivity) {
		this.drawFaultActivity = drawFaultActivity;
	}

	@Override
	public void run() {
		if (this.drawFaultActivity.divisonfeatureTable.getLoadStatus() == LoadStatus.LOADED) {
			// Single quotes are doubled so the value cannot break out of the literal
			String whereClause = "DIVISION_NAME ='"
					+ String.valueOf(this.drawFaultActivity.division_name).replace("'", "''") + "'";
			// The raw name goes in as the value argument and the escaped one only inside the
			// clause: A'B becomes DIVISION_NAME ='A''B', and a null name becomes the text null.
			this.drawFaultActivity.highlightFeatures("DIVISION_NAME", this.drawFaultActivity.division_name, whereClause, 
					this.drawFaultActivity.divisonserviceFeatureTable);
		} else if (this.drawFaultActivity.divisonfeatureTable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
			Toast.makeText(this.drawFaultActivity, "Failed to load layer",
					Toast.LENGTH_LONG).show();
			if (this.drawFaultActivity.dialog.isShowing()) {
				this.drawFaultActivity.dialog.dismiss();
			}
		}
	}
}
