package com.peltavel.easegis.row.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

/**
 * Turns a feature query result into a list of substation NAME values, as text. It passes that list
 * to SubstationNameAdapterUpdate, posted on the activity's UI thread, to fill the search dropdown.
 * A null result or an exception while reading leaves the dropdown as it was. onFailed has an empty
 * body, so a failed query shows no message.
 */
class SubstationNameQueryCallback implements GisQueryInterface {
	final DrawFaultActivity.QueryGetSubstationName queryGetSubstationName;

	SubstationNameQueryCallback(DrawFaultActivity.QueryGetSubstationName queryGetSubstationName) {
		this.queryGetSubstationName = queryGetSubstationName;
	}

	@Override
	public void onSuccess(Object object) {
		if (object != null) {
			try {
				ArrayList<String> substationNames = new ArrayList<>();
				FeatureQueryResult fResult = (FeatureQueryResult) object;
				for (Object result : fResult) {
					if (result instanceof Feature) {
						Feature feature = (Feature) result;
						// A feature without NAME is skipped.
						Object name = feature.getAttributes().get("NAME");
						if (name != null) {
							substationNames.add(name.toString());
						}

					}
				}
				// The names are copied into a second list, and the runnable receives that copy
				// rather than the list filled in the loop.
				final ArrayList<String> data = new ArrayList<>();
				data.addAll(substationNames);
				this.queryGetSubstationName.drawFaultActivity
						.runOnUiThread(new SubstationNameAdapterUpdate(this, data));
			} catch (Exception ignored) {

			}
		}
	}

	@Override
	public void onFailed(String exceptionMessage) {

	}
}
