/*
 * Handles the result of a PILLARNUMBER query. The values are collected from each feature, and a
 * copy is posted to the activity's UI thread, where PillarNumberListUpdater sets them as the
 * search view's dropdown suggestions. Exceptions go to PillarNumberErrorToast and a reported query
 * failure to PillarNumberUnavailableToast; in both cases the earlier suggestions stay.
 */
package com.peltavel.easegis.editportal.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

/**
 * Shows the PILLARNUMBER values of the queried features as suggestions in the search view.
 */
class PillarNumberCallback implements GisQueryInterface {
    final EditPortalActivity.QueryFeatureLayerByPillarNumber queryFeatureLayer;

    PillarNumberCallback(final EditPortalActivity.QueryFeatureLayerByPillarNumber queryFeatureLayer) {
        this.queryFeatureLayer = queryFeatureLayer;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // A result that is not a FeatureQueryResult throws here and is reported by the catch
            // below.
            FeatureQueryResult queryResult = (FeatureQueryResult) result;
            ArrayList<String> pillarNoValues = new ArrayList<>();
            for (Object obj : queryResult) {
                if (obj instanceof Feature) {
                    Feature feature1 = (Feature) obj;
                    // A feature without a PILLARNUMBER attribute is skipped.
                    Object pillarNoAttr = feature1.getAttributes().get("PILLARNUMBER");
                    if (pillarNoAttr != null) {
                        // toString turns numeric values into text, so 17 is suggested as "17".
                        String pillarNoValue = pillarNoAttr.toString();
                        pillarNoValues.add(pillarNoValue);
                    }
                }
            }
            ArrayList<String> pillarNoValuesCopy = new ArrayList<>();
            pillarNoValuesCopy.addAll(pillarNoValues);
            queryFeatureLayer.activity.runOnUiThread(new PillarNumberListUpdater(this, pillarNoValuesCopy));

        } catch (Exception e) {
            queryFeatureLayer.activity.runOnUiThread(new PillarNumberErrorToast(this, e));
        }
    }

    @Override
    public void onFailed(String reason) {
        // The reason text is not shown; the user sees a fixed service-unavailable message.
        queryFeatureLayer.activity.runOnUiThread(new PillarNumberUnavailableToast(this));
    }
}
