/*
 * Finishes a two-part name lookup. NAME attributes from this query are appended to names2. Then,
 * on the UI thread, a new list is built from names1 followed by names2 and set as the search
 * view's dropdown adapter. Both lists belong to the caller and are filled in place.
 */
package com.peltavel.easegis.editportal.activity;

import android.widget.ArrayAdapter;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the NAME attribute of each queried feature and shows both name lists
 * as suggestions in the search view.
 */
class MergedNamesCallback implements GisQueryInterface {
    final EditPortalActivity.QueryFeatureLayer queryFeatureLayer;
    final ArrayList names2;
    final ArrayList names1;

    MergedNamesCallback(EditPortalActivity.QueryFeatureLayer queryFeatureLayer, ArrayList names2, ArrayList names1) {
        this.queryFeatureLayer = queryFeatureLayer;
        this.names2 = names2;
        this.names1 = names1;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            if (result != null) {
                FeatureQueryResult queryResult = (FeatureQueryResult) result;
                Iterator<Feature> iterator = queryResult.iterator();
                while (iterator.hasNext()) {
                    Feature feature1 = iterator.next();
                    // Because of the String cast, a missing NAME adds null. A value that is not a
                    // String throws, and the catch below swallows it, so no suggestions are set.
                    names2.add((String) feature1.getAttributes().get("NAME"));
                }
            }
            // The merge runs later on the UI thread and reads both lists at that time. For
            // example, names1 [A, B] and names2 [C] give the suggestions A, B, C.
            queryFeatureLayer.activity.runOnUiThread(() -> {
                ArrayList mergedNames = new ArrayList<>();
                if (names1.size() > 0) {
                    mergedNames.addAll(names1);
                }
                if (names2.size() > 0) {
                    mergedNames.addAll(names2);
                }
                ArrayAdapter names_adapter = new ArrayAdapter<>(queryFeatureLayer.activity, android.R.layout.simple_dropdown_item_1line, mergedNames);
                queryFeatureLayer.activity.searchView.setAdapter(names_adapter);
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * A failed query leaves the current suggestions unchanged.
     */
    @Override
    public void onFailed(String reason) {
    }
}
