/*
 * Collects the NAME attribute of each feature in a FeatureQueryResult as strings. It then hands
 * the list to a SubstationNameUpdater through query.this$0.runOnUiThread, and that updater
 * installs it as the autocomplete adapter. A null result and onFailed leave the current adapter
 * unchanged. Exceptions are only logged.
 */
package com.peltavel.easegis.csdot.activity;

import android.util.Log;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class SubstationNameCallback implements GisQueryInterface {
    final CsdotActivity.QueryGetSubstationName query;

    SubstationNameCallback(final CsdotActivity.QueryGetSubstationName queryGetSubstationName) {
        this.query = queryGetSubstationName;
    }

    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult queryResult = (FeatureQueryResult) result;
                // Names keep the order of the query result, and duplicate names are kept.
                ArrayList name = new ArrayList();
                for (Object feature : queryResult) {
                    if (feature instanceof Feature) {
                        Feature feature1 = (Feature) feature;
                        // A feature without NAME is skipped.
                        Object nameAttr = ((Feature) feature).getAttributes().get("NAME");
                        if (nameAttr != null) {
                            name.add(nameAttr.toString());
                        }
                    }
                }
                // A second list is filled from the first, so the Runnable gets a list that this
                // method no longer adds to.
                ArrayList values = new ArrayList();
                values.addAll(name);
                // Adapter work is posted with runOnUiThread because it touches views. If the
                // callback is already on the UI thread, Android runs it at once.
                query.this$0.runOnUiThread(new SubstationNameUpdater(this, values));
            } catch (Exception e) {
                Log.e("SubstationNameCallback", "Failed to read substation names", e);
            }
        }
    }

    public void onFailed(String reason) {
    }
}
