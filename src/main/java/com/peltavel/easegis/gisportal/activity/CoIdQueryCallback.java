/*
 * Copies the CO_ID attribute of each feature in a query result into the ids list passed in by the
 * caller. Then, on the UI thread, it shows that list as the dropdown suggestions of the activity's
 * searchView. A failed query posts CoIdUnavailableToast to the UI thread instead. The list is only
 * appended to here and is never cleared, so each call adds to whatever it already holds.
 */
package com.peltavel.easegis.gisportal.activity;

import android.widget.ArrayAdapter;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class CoIdQueryCallback implements GisQueryInterface {
    final GisPortalActivity.QueryFeatureLayerByCoId queryFeatureLayer;
    final ArrayList ids;
    CoIdQueryCallback(GisPortalActivity.QueryFeatureLayerByCoId queryFeatureLayer,ArrayList ids){
        this.queryFeatureLayer=queryFeatureLayer;
        this.ids=ids;

    }
    @Override
    public void onSuccess(Object result) {
        try {
            if (result != null) {
                FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) result;
                for (Object obj : mFeatureQueryResult) {
                    // Elements that are not Feature instances are skipped, and so are features
                    // without CO_ID. Each value is added with toString and no duplicate check, so
                    // two features with the same CO_ID give two suggestions.
                    if (obj instanceof Feature) {
                        Feature feature = (Feature) obj;
                        Object coId = feature.getAttributes().get("CO_ID");
                        if (coId != null) {
                            ids.add(coId.toString());
                        }

                    }
                }
            }
            //   show popup
            queryFeatureLayer.activity.runOnUiThread(()->{
                // This also runs when result is null, so the adapter is still rebuilt over
                // whatever ids already holds.
                ArrayAdapter mAdapter = new ArrayAdapter<>(queryFeatureLayer.activity, android.R.layout.simple_dropdown_item_1line, ids);
                queryFeatureLayer.activity.searchView.setAdapter(mAdapter);
            });
        } catch (Exception err) {}
    }

    @Override
    public void onFailed(String result) {
        queryFeatureLayer.activity.runOnUiThread(new CoIdUnavailableToast(this));
    }
}
