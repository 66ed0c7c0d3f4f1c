/*
 * Handles the result of a service point search. It zooms the map to the first returned feature and
 * highlights it on the activity's service_layer with a yellow fill and red outline, after clearing
 * earlier graphics. Later features are ignored. If nothing matched, it calls loadAsync on the
 * service point table and leaves the map, graphics and progress dialog untouched. A null result
 * does nothing.
 */
package com.peltavel.easegis.gisportal.activity;

import android.graphics.Color;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

class ServicePointExtentCallback implements GisQueryInterface {
    final GisPortalActivity.QueryFeatureLayerBySearchType queryFeatureLayer;
    final ServiceFeatureTable servicePointTable;
    ServicePointExtentCallback (GisPortalActivity.QueryFeatureLayerBySearchType queryFeatureLayer,ServiceFeatureTable servicePointTable){
        this.queryFeatureLayer=queryFeatureLayer;
        this.servicePointTable=servicePointTable;

    }
    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) result;
            Iterator<Feature> iterator = mFeatureQueryResult.iterator();
            if (iterator.hasNext()) {
                Feature mFeature = iterator.next();
                mFeature.getGeometry().getExtent();
                queryFeatureLayer.activity.service_layer.getGraphics().clear();
                // The progress dialog is closed only when a feature was found.
                GisPortalActivity.mProgressDialog.dismiss();
                // The view is fitted to the feature's own geometry, not a separately computed
                // envelope, with 10 device-independent pixels of padding.
                queryFeatureLayer.activity.mapView.setViewpointGeometryAsync(mFeature.getGeometry(), 10);
                SimpleFillSymbol polygonSymbol =  new SimpleFillSymbol();
                polygonSymbol.setColor(Color.YELLOW);
                polygonSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1f));
                Graphic graphic = new Graphic(mFeature.getGeometry(), polygonSymbol);
                queryFeatureLayer.activity.service_layer.getGraphics().add(graphic);
            } else {
                servicePointTable.loadAsync();

            }
        }
    }

    @Override
    public void onFailed(String result) {
    }
}
