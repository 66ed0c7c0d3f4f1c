/*
 * Handles the result of a CO_ID query. The attribute values are gathered from the returned
 * features and posted to the activity's UI thread, where CoIdListUpdater installs them as dropdown
 * suggestions. Exceptions are reported through CoIdErrorToast, and a reported query failure
 * through CoIdUnavailableToast.
 */
package com.peltavel.easegis.editportal.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

/**
 * Shows the CO_ID values of the queried features as suggestions in the search view.
 */
class CoIdCallback implements GisQueryInterface {
    final EditPortalActivity.QueryFeatureLayerByCoId queryFeatureLayer;

    CoIdCallback(EditPortalActivity.QueryFeatureLayerByCoId queryFeatureLayer) {
        this.queryFeatureLayer = queryFeatureLayer;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            FeatureQueryResult queryResult = (FeatureQueryResult) result;
            ArrayList<String> coIdValues = new ArrayList<>();
            for (Object obj : queryResult) {
                if (obj instanceof Feature) {
                    Feature feature1 = (Feature) obj;
                    // A feature without a CO_ID attribute is skipped.
                    Object coIdAttr = feature1.getAttributes().get("CO_ID");
                    if (coIdAttr != null) {
                        // Values pass through toString, so a numeric CO_ID of 42 is suggested as
                        // "42".
                        String coIdValue = coIdAttr.toString();
                        coIdValues.add(coIdValue);
                    }
                }
            }
            ArrayList<String> coIdValuesCopy = new ArrayList<>();
            coIdValuesCopy.addAll(coIdValues);
            queryFeatureLayer.activity.runOnUiThread(new CoIdListUpdater(this, coIdValuesCopy));

        } catch (Exception e) {
            // Any exception, including a result that is not a FeatureQueryResult, is shown as a
            // toast and leaves the previous suggestions in place.
            queryFeatureLayer.activity.runOnUiThread(new CoIdErrorToast(this, e));
        }
    }

    @Override
    public void onFailed(String reason) {
        // The reason text is not shown; the user sees a fixed message.
        queryFeatureLayer.activity.runOnUiThread(new CoIdUnavailableToast(this));
    }
}
