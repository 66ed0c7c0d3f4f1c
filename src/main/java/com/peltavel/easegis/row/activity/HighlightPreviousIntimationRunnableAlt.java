/*
 * Looks up the previous intimation number from the activity's model and highlights it on the ROW
 * intimation layer. This needs the layer loaded, and uses an INTIMATION_NO IN clause on the
 * intimation service table. A layer that failed to load triggers a long toast and dismisses the
 * shared dialog. A still-loading layer is ignored by this run.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightPreviousIntimationRunnableAlt implements Runnable {
	private final DrawFaultActivity drawFaultActivity;

	HighlightPreviousIntimationRunnableAlt(DrawFaultActivity drawFaultActivity) {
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
			// A null number is written as INTIMATION_NO IN('null') in the clause, while the null
			// itself is what highlightFeatures receives as the value.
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
