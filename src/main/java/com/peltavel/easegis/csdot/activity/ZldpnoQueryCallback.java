/*
 * Fills actv's suggestions with the ZLDPNO attribute of each feature in a FeatureQueryResult. It
 * builds and sets the adapter directly inside onSuccess rather than posting it with runOnUiThread.
 * A null result and onFailed leave the current adapter unchanged, and an exception shows its text
 * in a long toast.
 */
package com.peltavel.easegis.csdot.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class ZldpnoQueryCallback implements GisQueryInterface {
    final CsdotActivity activity;

    ZldpnoQueryCallback(CsdotActivity csdotActivity) {
        activity = csdotActivity;
    }

    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult queryResult = (FeatureQueryResult) result;
                // Values keep the query's order, and duplicates are kept.
                java.util.ArrayList name = new ArrayList();
                for (Object feature1 : queryResult) {
                    if (feature1 instanceof Feature) {
                        // Elements that are not Features, and features without ZLDPNO, are
                        // skipped.
                        Object zldpno = ((Feature) feature1).getAttributes().get("ZLDPNO");
                        if (zldpno != null) {
                            name.add(zldpno.toString());
                        }
                    }
                }
                // The adapter receives this copy, not the list built in the loop.
                java.util.ArrayList values = new ArrayList();
                values.addAll(name);
                ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, values);
                // A threshold of 3 means nothing is suggested until three characters are typed;
                // for example "12" shows no dropdown, while "123" filters the list.
                activity.actv.setThreshold(3);
                activity.actv.setAdapter(adapter);
            } catch (Exception ex) {
                // The toast shows ex.toString(), which gives the exception class and message, and
                // actv keeps its previous adapter.
                Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onFailed(String reason) {
    }
}
