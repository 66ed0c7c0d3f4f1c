/*
 * Collects the PILLARNUMBER attribute of each Feature in a query result into the shared list lst1.
 * It then posts PillarNoAdapterUpdate to the UI thread to show that list in the autocomplete box.
 * A failed query instead posts PillarNoErrorToast. Both runnables reach the activity through
 * queryGetPillarNo.
 */
package com.peltavel.easegis.row_egis.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class PillarNoCallback implements GisQueryInterface {
    final DrawFaultActivity.QueryGetPillarNo queryGetPillarNo;
    /**
     * Filled here and read by PillarNoAdapterUpdate; values are appended without clearing or
     * de-duplicating, so a repeated pillar number appears more than once.
     */
    final ArrayList lst1;

    PillarNoCallback(final DrawFaultActivity.QueryGetPillarNo queryGetPillarNo, final ArrayList lst1) {
        this.queryGetPillarNo = queryGetPillarNo;
        this.lst1 = lst1;
    }

    @Override
    public void onSuccess(Object result) {

        try {
            if (result != null) {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;


                for (Object obj : featureQueryResult) {
                    if (obj instanceof Feature) {
                        Feature tempFea = (Feature) obj;
                        // A feature without PILLARNUMBER is skipped.
                        Object pillarNo = tempFea.getAttributes().get("PILLARNUMBER");
                        if (pillarNo != null) {
                            lst1.add(pillarNo.toString());
                        }
                    }
                }


            }
            // Posted even for a null result, so the adapter is then built from lst1 as it was
            // passed in.
            queryGetPillarNo.drawFaultActivity.runOnUiThread(new PillarNoAdapterUpdate(this));
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailed(String message) {
        queryGetPillarNo.drawFaultActivity.runOnUiThread(new PillarNoErrorToast(this));
    }
}
