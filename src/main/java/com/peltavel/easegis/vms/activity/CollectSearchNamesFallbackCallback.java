/*
 * Appends the string form of every non-null NAME attribute in the query result to searchNames and
 * leaves names untouched, as CollectSearchNamesCallback does. It differs only in what it posts to
 * the UI thread afterwards: FallbackSearchAdapterSuccessRunnable on success and
 * FallbackSearchAdapterFailureRunnable on failure, each given this callback.
 */
package com.peltavel.easegis.vms.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class CollectSearchNamesFallbackCallback implements GisQueryInterface {
    final VehicleMappingActivity.QueryFeatureLayer queryLayer;
    final ArrayList searchNames;
    final ArrayList names;

    CollectSearchNamesFallbackCallback(final VehicleMappingActivity.QueryFeatureLayer queryLayer,
                                       final ArrayList searchNames,
                                       final ArrayList names) {
        this.queryLayer = queryLayer;
        this.searchNames = searchNames;
        this.names = names;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
                for (Feature feature : featureQueryResult) {
                    Object name = feature.getAttributes().get("NAME");
                    if (name != null) {
                        searchNames.add(name.toString());
                    }
                }
            } catch (Exception ignored) {
            }
        }
        queryLayer.activity.runOnUiThread(new FallbackSearchAdapterSuccessRunnable(this));
    }

    @Override
    public void onFailed(String message) {
        // A failed query adds nothing, so the failure runnable sees searchNames as it was before
        // this query.
        queryLayer.activity.runOnUiThread(new FallbackSearchAdapterFailureRunnable(this));
    }
}
