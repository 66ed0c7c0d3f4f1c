/*
 * Handles the result of a feature-locate query and reaches the enclosing activity's state through
 * queryLayer.this$0. On a non-empty FeatureQueryResult it clears the service_layer graphics,
 * dismisses the dialog and calls setViewpointGeometryAsync on mp for the first feature's extent.
 * It then draws that feature with a filled symbol. A null or empty result, any exception, or
 * onFailed each show the same "Cannot find selected feature location." toast and dismiss the
 * dialog if it is showing.
 */
package com.peltavel.easegis.csdot.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

class FeatureLocateCallback implements GisQueryInterface {
    final CsdotActivity.QueryLocateFeature queryLayer;

    FeatureLocateCallback(final CsdotActivity.QueryLocateFeature queryFeatureLayer) {
        this.queryLayer = queryFeatureLayer;
    }

    public void onSuccess(Object result) {
        try {
            if (result != null) {
                FeatureQueryResult queryResult = (FeatureQueryResult) result;
                Feature feature;
                // Set before the emptiness check, so the layer is dimmed to 0.6 even when nothing
                // is found.
                queryLayer.this$0.service_layer.setOpacity(0.6f);
                Iterator<Feature> iter = queryResult.iterator();
                // An empty but non-null result is treated like a failed query.
                if (iter.hasNext()) {
                    // Clearing first leaves at most one highlight on the layer after each success.
                    queryLayer.this$0.service_layer.getGraphics().clear();
                    if (queryLayer.this$0.dialog.isShowing()) {
                        queryLayer.this$0.dialog.dismiss();
                    }
                    // Only the first feature is used; any further matches are ignored.
                    feature = iter.next();
                    // 1450.0 is the padding argument around the extent. The call is asynchronous,
                    // so the graphic below is added without waiting for the view to move.
                    queryLayer.this$0.mp.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 1450.0d);
                    SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
                    // As ARGB ints, -256 is 0xFFFFFF00, an opaque yellow fill, and the outline
                    // -65536 is 0xFFFF0000, opaque red with width 1.
                    fillSymbol.setColor(-256);
                    fillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, -65536, 1.0f));
                    Graphic symbol = new Graphic(feature.getGeometry(), fillSymbol);
                    queryLayer.this$0.service_layer.getGraphics().add(symbol);

                } else {
                    Toast.makeText(queryLayer.this$0, "Cannot find selected feature location.", Toast.LENGTH_LONG).show();
                    if (queryLayer.this$0.dialog.isShowing()) {
                        queryLayer.this$0.dialog.dismiss();
                    }
                }
            } else {
                Toast.makeText(queryLayer.this$0, "Cannot find selected feature location.", Toast.LENGTH_LONG).show();
                if (queryLayer.this$0.dialog.isShowing()) {
                    queryLayer.this$0.dialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Also catches a result that is not a FeatureQueryResult, since the cast above happens
            // inside the try.
            Toast.makeText(queryLayer.this$0, "Cannot find selected feature location.", Toast.LENGTH_LONG).show();
            if (queryLayer.this$0.dialog.isShowing()) {
                queryLayer.this$0.dialog.dismiss();
            }
        }
    }

    public void onFailed(String reason) {
        Toast.makeText(queryLayer.this$0, "Cannot find selected feature location.", Toast.LENGTH_LONG).show();
        if (queryLayer.this$0.dialog.isShowing()) {
            queryLayer.this$0.dialog.dismiss();
        }
    }
}
