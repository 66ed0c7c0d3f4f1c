/*
 * Fills the names list from a query result, appending the string form of each feature's non-null
 * NAME attribute, and then starts loading the service feature table. The load starts on success,
 * on a null or unreadable result, and on failure alike, so the table load follows the name query
 * whatever its outcome.
 */
package com.peltavel.easegis.vms.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class LoadTableAfterNameQuery implements GisQueryInterface {
    final VehicleMappingActivity.QueryFeatureLayer queryLayer;
    final ArrayList names;
    final ServiceFeatureTable featureTable;

    LoadTableAfterNameQuery(final VehicleMappingActivity.QueryFeatureLayer queryLayer,
                            final ArrayList names,
                            final ServiceFeatureTable featureTable) {
        this.queryLayer = queryLayer;
        this.names = names;
        this.featureTable = featureTable;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
                for (Feature feature : featureQueryResult) {
                    Object name = feature.getAttributes().get("NAME");
                    if (name != null) {
                        // Unlike the search-name callbacks, this one writes into names rather than
                        // searchNames.
                        names.add(name.toString());
                    }
                }
            } catch (Exception ignored) {
            }
        }
        featureTable.loadAsync();
    }

    @Override
    public void onFailed(String message) {
        featureTable.loadAsync();
    }
}
