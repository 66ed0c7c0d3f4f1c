package com.peltavel.easegis.row.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

/**
 * Gathers the PILLARNUMBER attribute, as text, of each feature in a query result into the list
 * given by the caller. It then posts PillarNumberAdapterUpdate to the UI thread to show those
 * numbers in the search box. A failed query posts PillarNumberFailureToast instead. The list is
 * read back through the pillarNumbers field, so what is appended here is what the dropdown shows.
 */
class PillarNumberQueryCallback implements GisQueryInterface {
	final ArrayList pillarNumbers;
	final DrawFaultActivity.QueryGetPillarNo queryGetPillarNo;

	PillarNumberQueryCallback(DrawFaultActivity.QueryGetPillarNo queryGetPillarNo, ArrayList pillarNumbers) {
		this.queryGetPillarNo = queryGetPillarNo;
		this.pillarNumbers = pillarNumbers;
	}

	@Override
	public void onSuccess(Object object) {
		try {
			if (object != null) {
				FeatureQueryResult fResult = (FeatureQueryResult) object;
				for (Object result : fResult) {
					if (result instanceof Feature) {
						Feature feature = (Feature) result;
						// A feature without PILLARNUMBER is skipped.
						Object pillarNumber = feature.getAttributes().get(
								"PILLARNUMBER");
						if (pillarNumber != null) {
							pillarNumbers.add(pillarNumber.toString());
						}

					}

				}
			}
			// This is posted even for a null result, so the dropdown then shows whatever the list
			// already held.
			this.queryGetPillarNo.drawFaultActivity.runOnUiThread(new PillarNumberAdapterUpdate(this));
		} catch (Exception ignored) {

		}
	}

	@Override
	public void onFailed(String exceptionMessage) {
		this.queryGetPillarNo.drawFaultActivity.runOnUiThread(new PillarNumberFailureToast(this));
	}
}
