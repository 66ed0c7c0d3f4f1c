/*
 * Handles the result of a substation search. The first returned feature is zoomed to and marked on
 * the activity's service_layer with a blue circle that has a black dash-dot outline, replacing
 * earlier graphics. Unlike the pillar and service point callbacks, this graphic also carries the
 * feature's attributes. When nothing matched, it calls loadAsync on the substation table instead.
 * Every exception is caught and dropped, so an error part way through stops the remaining steps
 * without any report.
 */
package com.peltavel.easegis.gisportal.activity;

import android.graphics.Color;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

class SubstationExtentCallback implements GisQueryInterface {
    final GisPortalActivity.QueryFeatureLayerBySearchType queryFeatureLayer;
    final ServiceFeatureTable substationTable;
    SubstationExtentCallback(GisPortalActivity.QueryFeatureLayerBySearchType queryFeatureLayer,ServiceFeatureTable substationTable){
        this.queryFeatureLayer=queryFeatureLayer;
        this.substationTable=substationTable;

    }
    @Override
    public void onSuccess(Object result) {
        try {
            // A null result passes the cast but fails at iterator() and lands in the catch, so
            // nothing is drawn and the dialog stays open.
            FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) result;
            Iterator<Feature> iterator = mFeatureQueryResult.iterator();
            if (iterator.hasNext()) {
                Feature mFeature = iterator.next();
                Envelope mGeometry = mFeature.getGeometry().getExtent();

                Viewpoint vp = new Viewpoint(mGeometry);
                queryFeatureLayer.activity.mapView.setViewpointGeometryAsync(mGeometry, 10);
                GisPortalActivity.mProgressDialog.dismiss();
                queryFeatureLayer.activity.service_layer.getGraphics().clear();
                SimpleLineSymbol symbol=new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT,Color.BLACK,1);
                // Packed ARGB int: alpha 0xFF makes it opaque, and only the blue byte is set.
                int blue=0xFF0000FF;
                SimpleMarkerSymbol marker=new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE,blue,10);
                marker.setOutline(symbol);
                // Attaching the feature's attributes lets the graphic carry the substation's
                // fields along with its geometry.
                Graphic graphic = new Graphic(mFeature.getGeometry(),mFeature.getAttributes(), marker);
                queryFeatureLayer.activity.service_layer.getGraphics().add(graphic);
            } else {
               substationTable.loadAsync();
            }
        } catch (Exception err) {

        }
    }

    @Override
    public void onFailed(String result) {

    }
}
