/*
 * Turns the features returned by a pillar-number query into suggestions for the mass raid form.
 * onSuccess reads each feature's PILLARNUMBER attribute as text and collects the values in result
 * order. It then installs them as the dropdown adapter of the activity's meter/pillar field.
 * onFailed only shows a toast.
 */
package com.peltavel.easegis.vigilance.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PillarQueryCallback implements GisQueryInterface {
    /**
     * Activity whose et_meter_pillar field receives the suggestions. That field is reached
     * directly, so this class must stay in the activity's package.
     */
    VigilanceMassRaidActivity activity;
    PillarQueryCallback(VigilanceMassRaidActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object result) {
        // A null result changes nothing, so the field keeps whatever suggestions it already had.
        if (result != null) {
            try {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
                final List<String> item = new ArrayList<String>();
                for (Object element : featureQueryResult) {

                    if (element instanceof Feature) {
                        Feature feature = (Feature) element;

                        Map<String, Object> attributes = feature.getAttributes();
                        Object pillarObj = attributes.get("PILLARNUMBER");
                        // A feature without a PILLARNUMBER value is skipped, so the rest of the
                        // list still reaches the dropdown.
                        if (pillarObj == null) {
                            continue;
                        }
                        String pillar = pillarObj.toString();
                        item.add(pillar);
                    }
                }

                // The adapter is built and set inside runOnUiThread, so the view is changed on the
                // UI thread whichever thread delivers the query result.
                activity.runOnUiThread(() -> {
                    ArrayAdapter adapter=new ArrayAdapter(activity,android.R.layout.simple_dropdown_item_1line, item);
                    activity.et_meter_pillar.setAdapter(adapter);
                });
            }
            catch (Exception ignored){}
        }
    }


    @Override
    public void onFailed(String result) {
        Toast.makeText(activity, "No Results Found", Toast.LENGTH_SHORT).show();
    }
}
