/*
 * Handles one step of a chained name query. It appends the NAME attribute of each queried feature
 * to a names list owned by the caller, filling it in place, and then starts loading the given
 * ServiceFeatureTable so a later step can use it.
 */
package com.peltavel.easegis.editportal.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the NAME attribute of each queried feature, then loads the next table.
 */
class LayerNamesCallback implements GisQueryInterface {
    final EditPortalActivity.QueryFeatureLayer queryFeatureLayer;
    final ArrayList names;
    final ServiceFeatureTable table;

    LayerNamesCallback(EditPortalActivity.QueryFeatureLayer queryFeatureLayer, ArrayList names, ServiceFeatureTable table) {
        this.queryFeatureLayer = queryFeatureLayer;
        this.names = names;
        this.table = table;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // A null result adds nothing but still starts the next table's load.
            if (result != null) {
                FeatureQueryResult queryResult = (FeatureQueryResult) result;
                Iterator<Feature> iterator = queryResult.iterator();
                while (iterator.hasNext()) {
                    Feature feature1 = iterator.next();
                    // Because of the String cast, a feature without NAME adds null to the list.
                    names.add((String) feature1.getAttributes().get("NAME"));
                }
            }
            // An exception while reading, such as a NAME that is not a String, is swallowed. This
            // load is then skipped, which ends the chain.
            table.loadAsync();
        } catch (Exception ignored) {
        }
    }

    /**
     * A failed query does nothing, so the next table is not loaded.
     */
    @Override
    public void onFailed(String reason) {
    }
}
