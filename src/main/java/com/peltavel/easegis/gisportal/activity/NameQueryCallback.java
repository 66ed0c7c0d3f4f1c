/*
 * Gathers the NAME attribute of each feature in a query result into the names list given by the
 * caller, then calls loadAsync on the substation table it was given. Success changes nothing in
 * the UI. Failure posts ShowUnavailableToast to the activity's UI thread. A null result, or an
 * exception while reading features, leaves the list as far as it got and skips the load.
 */
package com.peltavel.easegis.gisportal.activity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.ArrayList;

class NameQueryCallback implements GisQueryInterface {
    final GisPortalActivity.QueryFeatureLayer queryFeatureLayer;
    final ArrayList names;
    final ServiceFeatureTable substationTable;
    NameQueryCallback(GisPortalActivity.QueryFeatureLayer queryFeatureLayer,ArrayList names,ServiceFeatureTable substationTable){
        this.queryFeatureLayer=queryFeatureLayer;
        this.names=names;
        this.substationTable=substationTable;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) result;
                for (Feature feature : mFeatureQueryResult) {
                    // A feature without NAME is skipped.
                    Object name = feature.getAttributes().get("NAME");
                    if (name != null) {
                        names.add(name.toString());
                    }
                }
                // Reached only after every feature is read without error, so a bad cast or a
                // failed attribute read skips the load.
                substationTable.loadAsync();
            } catch (Exception err) {}
        }
    }

    @Override
    public void onFailed(String result) {
        queryFeatureLayer.activity.runOnUiThread(new ShowUnavailableToast(this));
    }
}
