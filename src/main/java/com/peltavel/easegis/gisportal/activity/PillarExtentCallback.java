/*
 * Handles the result of a pillar search. The first returned feature is zoomed to and drawn as a
 * yellow-filled graphic on the activity's service_layer, replacing any graphics already there, and
 * later features are ignored. When the query matched nothing, it calls loadAsync on the pillar
 * table and leaves the map, graphics and progress dialog as they were. A null result does nothing.
 */
package com.peltavel.easegis.gisportal.activity;

import android.graphics.Color;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

class PillarExtentCallback implements GisQueryInterface {
    final GisPortalActivity.QueryFeatureLayerBySearchType queryFeatureLayer;
    final ServiceFeatureTable pillarTable;
    PillarExtentCallback(GisPortalActivity.QueryFeatureLayerBySearchType queryFeatureLayer,ServiceFeatureTable pillarTable){
        this.queryFeatureLayer=queryFeatureLayer;
        this.pillarTable=pillarTable;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) result;
            Iterator<Feature> iterator = mFeatureQueryResult.iterator();
            if (iterator.hasNext()) {
                Feature mFeature = iterator.next();
                Envelope envelope = mFeature.getGeometry().getExtent();
                // Fits the view to the feature's bounding envelope with 10 device-independent
                // pixels of padding.
                queryFeatureLayer.activity.mapView.setViewpointGeometryAsync(envelope, 10);
                // Clearing before adding leaves a single highlight on the layer; the progress
                // dialog is closed only in this matched branch.
                queryFeatureLayer.activity.service_layer.getGraphics().clear();
                GisPortalActivity.mProgressDialog.dismiss();
                SimpleFillSymbol polygonSymbol =  new SimpleFillSymbol();
                polygonSymbol.setColor(Color.YELLOW);
                // The fill and its 1-pixel outline are both yellow, so the shape reads as one
                // solid colour.
                polygonSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.YELLOW, 1f));
                Graphic graphic = new Graphic(mFeature.getGeometry(), polygonSymbol);
                queryFeatureLayer.activity.service_layer.getGraphics().add(graphic);
            } else {
            pillarTable.loadAsync();

            }
        }
    }

    @Override
    public void onFailed(String result) {

    }
}
