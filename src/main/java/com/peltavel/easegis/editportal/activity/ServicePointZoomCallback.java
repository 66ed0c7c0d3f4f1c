/*
 * Tries one table in a chained feature lookup. On the first matching feature it clears earlier
 * highlights, dismisses the shared progress dialog, zooms the map to the feature and draws it on
 * service_layer as a yellow fill with a red outline. An empty result, any exception or a failed
 * query instead starts loading servicePointTable, passing the search on to whatever handles that
 * table's load.
 */
package com.peltavel.easegis.editportal.activity;

import android.graphics.Color;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

/**
 * Zooms to and highlights the first matching feature; when nothing matches or the
 * query fails, loads the service point table instead.
 */
class ServicePointZoomCallback implements GisQueryInterface {
    final EditPortalActivity.QueryFeatureLayerAndZoom queryFeatureLayer;
    final ServiceFeatureTable servicePointTable;

    ServicePointZoomCallback(EditPortalActivity.QueryFeatureLayerAndZoom queryFeatureLayer, ServiceFeatureTable servicePointTable) {
        this.queryFeatureLayer = queryFeatureLayer;
        this.servicePointTable = servicePointTable;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            FeatureQueryResult queryResult = (FeatureQueryResult) result;
            Iterator expectedDataMap = queryResult.iterator();
            // Only the first feature is used; any further matches are ignored.
            if (expectedDataMap.hasNext()) {
                Feature feature = (Feature) expectedDataMap.next();
                feature.getGeometry().getExtent();
                queryFeatureLayer.activity.service_layer.getGraphics().clear();
                EditPortalActivity.mProgressDialog.dismiss();
                // 1150 is the padding, in device-independent pixels, kept around the geometry when
                // zooming.
                queryFeatureLayer.activity.mapView.setViewpointGeometryAsync(feature.getGeometry(), 1150);
                SimpleFillSymbol sfs2 = new SimpleFillSymbol();
                sfs2.setColor(Color.YELLOW);
                sfs2.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1));
                Graphic graphic = new Graphic(feature.getGeometry(), sfs2);
                // The 0.6 opacity applies to the whole overlay, so the map beneath shows through
                // the highlight.
                queryFeatureLayer.activity.service_layer.setOpacity(0.6f);
                queryFeatureLayer.activity.service_layer.getGraphics().add(graphic);
            } else {
                // On every fallback path the progress dialog stays open while the next table is
                // searched.
                servicePointTable.loadAsync();
            }
        } catch (Exception e) {
            // An exception, such as a failed cast or a feature without geometry, falls back the
            // same way as an empty result.
            servicePointTable.loadAsync();
        }
    }

    @Override
    public void onFailed(String reason) {
        // The failure reason is not shown; the search simply continues with servicePointTable.
        servicePointTable.loadAsync();
    }
}
