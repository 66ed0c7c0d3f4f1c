/*
 * Collects the PILLARNUMBER attribute of each feature in a query result into the pillarNumbers
 * list passed in. It then posts SetAdapterRunnable to the UI thread, which reads that same list
 * back through this callback to fill the searchView suggestions. A failure posts
 * PillarNumberUnavailableToast instead. A null result still posts the adapter, built over whatever
 * the list already holds.
 */
package com.peltavel.easegis.gisportal.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class PillarNumberCallback implements GisQueryInterface {
    final GisPortalActivity.QueryFeatureLayerByPillarNumber queryFeatureLayer;
    final ArrayList pillarNumbers;
    PillarNumberCallback(GisPortalActivity.QueryFeatureLayerByPillarNumber queryFeatureLayer,ArrayList pillarNumbers){
        this.queryFeatureLayer=queryFeatureLayer;
        this.pillarNumbers=pillarNumbers;


    }

    @Override
    public void onSuccess(Object result) {
        try {
            if (result != null) {
                FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) result;
                for (Object obj : mFeatureQueryResult) {
                    // Elements that are not Feature instances are skipped; each value is added
                    // with toString and no duplicate check.
                    if (obj instanceof Feature) {
                        Feature feature = (Feature) obj;
                        // A feature without PILLARNUMBER is skipped.
                        Object pillarNo = feature.getAttributes().get("PILLARNUMBER");
                        if (pillarNo != null) {
                            pillarNumbers.add(pillarNo.toString());
                        }
                    }
                }
            }
            //show popup
            queryFeatureLayer.activity.runOnUiThread(new SetAdapterRunnable(this));
        } catch (Exception err) {}
    }

    @Override
    public void onFailed(String result) {
        queryFeatureLayer.activity.runOnUiThread(new PillarNumberUnavailableToast(this));
    }
}
