/*
 * Turns a pillar-number query result into the suggestion list of the activity's autocomplete box.
 * The adapter is set directly in onSuccess rather than posted to the UI thread. A null result or a
 * failed query changes nothing.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class PillarNumberSearchCallback implements GisQueryInterface {
    final DrawFaultActivity drawFaultActivity;

    PillarNumberSearchCallback(final DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity = drawFaultActivity;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult queryResult = (FeatureQueryResult) result;
                ArrayList<String> lstTemp = new ArrayList<String>();
                for (Object obj : queryResult) {
                    if (obj instanceof Feature) {
                        // Unlike PillarNoCallback, a feature lacking PILLARNUMBER is not skipped:
                        // the toString call on the missing value throws, and the catch below shows
                        // the exception text instead of updating the adapter.
                        lstTemp.add(((Feature) obj).getAttributes().get("PILLARNUMBER").toString());
                    }
                }
                ArrayList<String> list = new ArrayList<>();
                list.addAll(lstTemp);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(drawFaultActivity,
                        android.R.layout.simple_dropdown_item_1line, list);
                // Threshold 1 means suggestions appear once one character has been typed.
                drawFaultActivity.autoSearchBox.setThreshold(1);
                drawFaultActivity.autoSearchBox.setAdapter(adapter);
            } catch (Exception e) {
                Toast.makeText(drawFaultActivity, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailed(String message) {


    }
}
