package com.peltavel.easegis.csdot.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

/**
 * Highlights the first feature of a FeatureQueryResult on the activity's service_layer and calls
 * setViewpointGeometryAsync on mp for its extent. This follows the pattern of the locate callback,
 * but uses a different symbol. When the result is empty, it calls loadAsync on the
 * ServiceFeatureTable given at construction instead of showing a message. A null result and
 * onFailed do nothing, so the dialog stays up in those cases too.
 */
class HighlightFeatureCallback implements GisQueryInterface {
    final CsdotActivity.QueryLocateFeature queryLayer;
    final ServiceFeatureTable serviceFeatureTable;

    HighlightFeatureCallback(final CsdotActivity.QueryLocateFeature queryFeatureLayer, final ServiceFeatureTable serviceFeatureTable) {
        this.queryLayer = queryFeatureLayer;
        this.serviceFeatureTable = serviceFeatureTable;
    }

    public void onSuccess(Object result) {
        if (result != null) {
            try {
                Feature feature;
                // The cast is inside the try, so a result of another type goes to the catch below.
                Iterator<Feature> iter = ((FeatureQueryResult) result).iterator();
                // Dimmed to 0.6 before the emptiness check, so the empty branch also leaves the
                // layer dimmed.
                queryLayer.this$0.service_layer.setOpacity(0.6f);
                if (iter.hasNext()) {
                    feature = iter.next();
                    queryLayer.this$0.service_layer.getGraphics().clear();
                    if (queryLayer.this$0.dialog.isShowing()) {
                        queryLayer.this$0.dialog.dismiss();
                    }
                    queryLayer.this$0.mp.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 1450.0d);
                    SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
                    // As ARGB ints, -65281 is 0xFFFF00FF, an opaque magenta fill, and the outline
                    // -256 is 0xFFFFFF00, opaque yellow with width 1.
                    fillSymbol.setColor(-65281);
                    fillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, -256, 1.0f));
                    Graphic symbol = new Graphic(feature.getGeometry(), fillSymbol);
                    queryLayer.this$0.service_layer.getGraphics().add(symbol);
                } else {
                    // This branch draws nothing and leaves the dialog showing. Exceptions are
                    // shown in a toast and close the dialog.
                    this.serviceFeatureTable.loadAsync();
                }
            } catch (Exception e) {
                Toast.makeText(queryLayer.this$0, "Cannot find selected feature location.", Toast.LENGTH_LONG).show();
                if (queryLayer.this$0.dialog.isShowing()) {
                    queryLayer.this$0.dialog.dismiss();
                }
            }
        }
    }

    /**
     * Failure shows no toast and leaves the dialog in its current state.
     */
    public void onFailed(String reason) {
    }
}
