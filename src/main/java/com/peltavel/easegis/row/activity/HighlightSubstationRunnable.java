/*
 * Highlights the job's substation on the substation layer, matched by its SAP functional location.
 * A loaded layer gets a SAPFUNCTIONALLOCATION IN clause passed with the substation service table
 * to the activity's highlightFeatures. A failed load shows a long toast and closes the shared
 * dialog. Any other load status does nothing.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;

class HighlightSubstationRunnable implements Runnable {
	private final DrawFaultActivity drawFaultActivity;

	HighlightSubstationRunnable(DrawFaultActivity drawFaultActivity) {
		this.drawFaultActivity = drawFaultActivity;
	}

	@Override
	public void run() {
		if (this.drawFaultActivity.substationFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
			String substationname = this.drawFaultActivity.modelJobData
					.getSubstationfl();
			// Single quotes are doubled so the value cannot break out of the literal
			String whereClause = "SAPFUNCTIONALLOCATION IN('" + String.valueOf(substationname).replace("'", "''") + "')";
			// A location X'1 becomes SAPFUNCTIONALLOCATION IN('X''1'), and a null one becomes the
			// text null.
			this.drawFaultActivity.highlightFeatures("SAPFUNCTIONALLOCATION", substationname, whereClause, 
					this.drawFaultActivity.substationServiceFeature);
		} else if (this.drawFaultActivity.substationFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
			Toast.makeText(this.drawFaultActivity, "Failed to load layer",
					Toast.LENGTH_LONG).show();
			if (this.drawFaultActivity.dialog.isShowing()) {
				this.drawFaultActivity.dialog.dismiss();
			}
		}
	}
}
