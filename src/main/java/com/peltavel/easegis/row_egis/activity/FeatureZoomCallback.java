package com.peltavel.easegis.row_egis.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

/**
 * Zooms the map to the first feature of a query result and marks it with a graphic on the
 * intimation overlay.
 */
class FeatureZoomCallback implements GisQueryInterface {
    final DrawFaultActivity.QueryFeatureLayer3 queryFeatureLayer3;

    FeatureZoomCallback(final DrawFaultActivity.QueryFeatureLayer3 queryFeatureLayer3) {
        this.queryFeatureLayer3 = queryFeatureLayer3;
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
                // Clearing first keeps only this feature's graphic on the overlay.
                queryFeatureLayer3.drawFaultActivity.addIntimationGraphicLayer.getGraphics().clear();
                queryFeatureLayer3.mProgressDialog.dismiss();
                // Centres on the extent at scale 1:1500.
                queryFeatureLayer3.drawFaultActivity.mMapView.setViewpointAsync(new Viewpoint(extent.getCenter(), 1500));
                //create graphic for the result
                Graphic selectedFeatureGraphic = new Graphic(feature.getGeometry());
                queryFeatureLayer3.drawFaultActivity.addIntimationGraphicLayer.getGraphics().add(selectedFeatureGraphic);
            } else {
                queryFeatureLayer3.mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailed(String message) {
        queryFeatureLayer3.mProgressDialog.dismiss();
        Toast.makeText(queryFeatureLayer3.drawFaultActivity, "Service unavailable", Toast.LENGTH_SHORT).show();
    }
}
