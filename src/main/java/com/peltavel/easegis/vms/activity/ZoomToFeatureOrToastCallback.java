/*
 * Handles the result of a feature query by name. On success it dismisses the activity's progress
 * dialog and, if any feature came back, clears the service_layer graphics, sets the map viewpoint
 * to the first feature's geometry with a padding of 1000, and draws that geometry as a cyan fill
 * with a red outline at 0.6 layer opacity. On failure it posts the dialog dismissal and a Service
 * unavailable toast to the UI thread.
 */
package com.peltavel.easegis.vms.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

class ZoomToFeatureOrToastCallback implements GisQueryInterface {
    final VehicleMappingActivity.QueryFeatureLayerByName queryLayer;

    ZoomToFeatureOrToastCallback(final VehicleMappingActivity.QueryFeatureLayerByName queryLayer) {
        this.queryLayer = queryLayer;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
                queryLayer.activity.mProgressDialog.dismiss();
                // An empty result leaves the map and graphics unchanged and only dismisses the
                // dialog.
                if (featureQueryResult.iterator().hasNext()) {
                    Feature feature = featureQueryResult.iterator().next();
                    // Clearing first keeps only one highlight on the layer at a time.
                    queryLayer.activity.service_layer.getGraphics().clear();
                    queryLayer.activity.map.setViewpointGeometryAsync(feature.getGeometry(), 1000);
                    SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
                    fillSymbol.setColor(Color.CYAN);
                    fillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1));
                    Graphic graphic = new Graphic(feature.getGeometry(), fillSymbol);
                    queryLayer.activity.service_layer.getGraphics().add(graphic);
                    queryLayer.activity.service_layer.setOpacity(0.6f);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailed(String message) {
        queryLayer.activity.runOnUiThread(() -> queryLayer.activity.mProgressDialog.dismiss());
        queryLayer.activity.runOnUiThread(
                () -> Toast.makeText(queryLayer.activity, "Service unavailable",
                        Toast.LENGTH_SHORT).show()
        );
    }
}
