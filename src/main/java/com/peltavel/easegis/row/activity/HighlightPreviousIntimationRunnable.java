/*
 * Highlights the model's previous intimation number on the ROW intimation layer. It builds an
 * INTIMATION_NO IN clause and calls the activity's highlightFeatures with the intimation service
 * table. This happens only when the layer reports LOADED. FAILED_TO_LOAD shows a toast and closes
 * the shared dialog. Any other status does nothing and leaves the dialog showing.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightPreviousIntimationRunnable implements Runnable {
	private final DrawFaultActivity drawFaultActivity;

	HighlightPreviousIntimationRunnable(DrawFaultActivity drawFaultActivity) {
		this.drawFaultActivity = drawFaultActivity;
	}

	@Override
	public void run() {
		if (this.drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
			String previous_intimationNo = this.drawFaultActivity.model
					.getPreviousIntimationNo();
			// Single quotes are doubled so the value cannot break out of the literal
			String whereClause = "INTIMATION_NO IN('"
					+ String.valueOf(previous_intimationNo).replace("'", "''") + "')";
			// The value 7'A yields INTIMATION_NO IN('7''A'). The first argument names the same
			// field that the clause filters on.
			this.drawFaultActivity.highlightFeatures("INTIMATION_NO", previous_intimationNo, whereClause,
					drawFaultActivity.rowIntimationServiceTable);
		} else if (this.drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
			Toast.makeText(this.drawFaultActivity,
					"Failed to load ROW intimation layer", Toast.LENGTH_LONG).show();
			if (this.drawFaultActivity.dialog.isShowing()) {
				this.drawFaultActivity.dialog.dismiss();
			}
		}
	}
}
