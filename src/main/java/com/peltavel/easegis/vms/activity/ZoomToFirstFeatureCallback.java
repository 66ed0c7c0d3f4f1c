/*
 * Handles a feature query by name and highlights its first match: the activity's service_layer
 * graphics are cleared, the map zooms to the feature's extent with padding 115, and the geometry
 * is drawn as a magenta fill with a yellow outline at 0.6 layer opacity. When no feature matches,
 * or the query fails, the progress dialog is dismissed and featureTable.loadAsync is called;
 * failure also shows a Service unavailable toast.
 */
package com.peltavel.easegis.vms.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

class ZoomToFirstFeatureCallback implements GisQueryInterface {
    final VehicleMappingActivity.QueryFeatureLayerByName queryLayer;
    final ServiceFeatureTable featureTable;

    ZoomToFirstFeatureCallback(final VehicleMappingActivity.QueryFeatureLayerByName queryLayer,
                               final ServiceFeatureTable featureTable) {
        this.queryLayer = queryLayer;
        this.featureTable = featureTable;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result skips every branch, so the dialog is not dismissed and the table is not
        // reloaded.
        if (result != null) {
            try {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
                if (featureQueryResult.iterator().hasNext()) {
                    Feature feature = featureQueryResult.iterator().next();
                    queryLayer.activity.service_layer.getGraphics().clear();
                    queryLayer.activity.mProgressDialog.dismiss();
                    // Using the extent frames the feature's bounding envelope, and this padding is
                    // far smaller than the 1000 used by ZoomToFeatureOrToastCallback.
                    queryLayer.activity.map.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 115);
                    SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
                    fillSymbol.setColor(Color.MAGENTA);
                    fillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.YELLOW, 1));
                    Graphic graphic = new Graphic(feature.getGeometry(), fillSymbol);
                    queryLayer.activity.service_layer.getGraphics().add(graphic);
                    queryLayer.activity.service_layer.setOpacity(0.6f);
                } else {
                    // nothing found: reload the table for the next query
                    queryLayer.activity.mProgressDialog.dismiss();
                    featureTable.loadAsync();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailed(String message) {
        queryLayer.activity.mProgressDialog.dismiss();
        // The toast is shown directly rather than through runOnUiThread.
        Toast.makeText(queryLayer.activity, "Service unavailable", Toast.LENGTH_SHORT).show();
        featureTable.loadAsync();
    }
}
