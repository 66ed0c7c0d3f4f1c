/*
 * Handles the result of a feature query made by QueryPickedFeature. On success it takes the first
 * returned feature, clears the activity's intimation graphics layer, closes the progress dialog,
 * zooms the map to the feature and draws the feature's geometry as a new graphic. On failure it
 * closes the dialog and shows a short toast. State is shared through the QueryPickedFeature's
 * progress dialog and the activity's map view and graphics layer.
 */
package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

class FeatureZoomCallback implements GisQueryInterface {
    final DrawFaultActivity.QueryPickedFeature queryPickedFeature;

    FeatureZoomCallback(final DrawFaultActivity.QueryPickedFeature queryPickedFeature) {
        this.queryPickedFeature = queryPickedFeature;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result leaves the progress dialog open and the map unchanged; an empty one closes it.
        if (result != null) {
            FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
            Iterator<Feature> iterator = featureQueryResult.iterator();
            // only the first feature of the result is shown
            if (iterator.hasNext()) {
                Feature feature = iterator.next();

                Envelope extent = feature.getGeometry().getExtent();
                // Clearing before the add keeps only this feature's graphic on the layer, so a new
                // pick replaces the earlier highlight instead of stacking on it.
                queryPickedFeature.drawFaultActivity.addIntimationGraphicLayer.getGraphics().clear();
                queryPickedFeature.mProgressDialog.dismiss();
                // Centres on the extent at scale 1:1500.
                queryPickedFeature.drawFaultActivity.mMapView.setViewpointAsync(new Viewpoint(extent.getCenter(), 1500));
                //create graphic for the result
                Graphic selectedFeatureGraphic = new Graphic(feature.getGeometry());
                queryPickedFeature.drawFaultActivity.addIntimationGraphicLayer.getGraphics().add(selectedFeatureGraphic);
            } else {
                queryPickedFeature.mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailed(String message) {
        // The failure message passed in is not used; the toast text is fixed.
        queryPickedFeature.mProgressDialog.dismiss();
        Toast.makeText(queryPickedFeature.drawFaultActivity, "Service unavailable", Toast.LENGTH_SHORT).show();
    }
}
