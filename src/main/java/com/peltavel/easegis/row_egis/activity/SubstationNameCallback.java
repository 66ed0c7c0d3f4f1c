/*
 * Reads the NAME attribute of each Feature in a substation query result into a new list and copies
 * it. It then posts SubstationNameAdapterUpdate with that copy to the UI thread so the
 * autocomplete box shows the names. A failed query is ignored, with no message shown.
 */
package com.peltavel.easegis.row_egis.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class SubstationNameCallback implements GisQueryInterface {
    final DrawFaultActivity.QueryGetSubstationName queryGetSubstationName;

    SubstationNameCallback(final DrawFaultActivity.QueryGetSubstationName queryGetSubstationName) {
        this.queryGetSubstationName = queryGetSubstationName;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result, or any other failure, ends here with no adapter change, since the
        // exception is swallowed. A feature without NAME is skipped.
        if (result != null) {
            try {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;


                final ArrayList<String> lstTemp = new ArrayList<String>();
                for (Object obj : featureQueryResult) {
                    if (obj instanceof Feature) {
                        Feature tempFea = (Feature) obj;
                        Object name = tempFea.getAttributes().get("NAME");
                        if (name != null) {
                            lstTemp.add(name.toString());
                        }
                    }
                }

                // The copy is what the adapter receives, so the list handed to the UI thread is
                // separate from lstTemp built here.
                final ArrayList<String> list = new ArrayList<>();
                list.addAll(lstTemp);

                // The adapter work runs through runOnUiThread, so it happens on the activity's UI
                // thread whichever thread delivers this result.
                queryGetSubstationName.drawFaultActivity.runOnUiThread(new SubstationNameAdapterUpdate(this, list));

            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onFailed(String message) {

    }
}
