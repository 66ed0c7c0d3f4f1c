/*
 * Highlights the key number held by the activity's model on the ROW intimation layer, using a
 * KEYNO IN clause with the intimation service table once the layer has loaded. On a failed load it
 * shows a long toast and closes the shared dialog. Otherwise it leaves everything unchanged.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightKeynoRunnableAlt implements Runnable {
	private final DrawFaultActivity drawFaultActivity;

	HighlightKeynoRunnableAlt(DrawFaultActivity drawFaultActivity) {
		this.drawFaultActivity = drawFaultActivity;
	}

	@Override
	public void run() {
		if (this.drawFaultActivity.rowIntimationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
			String keyno = this.drawFaultActivity.model.getKeyno();
			// Single quotes are doubled so the value cannot break out of the literal
			String whereClause = "KEYNO IN('" + String.valueOf(keyno).replace("'", "''") + "')";
			// A null keyno still yields a clause, KEYNO IN('null'), because String.valueOf turns
			// null into that text.
			this.drawFaultActivity.highlightFeatures("KEYNO", keyno, whereClause,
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
