package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

/**
 * Zooms to the first feature of a query result and draws its geometry as the only graphic.
 */
class ZoomToFeatureCallback implements GisQueryInterface {
	private final DrawFaultActivity.QueryFeatureLayer3 queryFeatureLayer3;

	ZoomToFeatureCallback(DrawFaultActivity.QueryFeatureLayer3 queryFeatureLayer3) {
		this.queryFeatureLayer3 = queryFeatureLayer3;
	}

	@Override
	public void onSuccess(Object object) {
		// A null result changes nothing, and the progress dialog stays open; an empty one closes it.
		if (object != null) {
			FeatureQueryResult fResult = (FeatureQueryResult) object;
			Iterator<Feature> iterator = fResult.iterator();
			if (iterator.hasNext()) {
				Feature feature = iterator.next();
				Envelope envelope = feature.getGeometry().getExtent();
				this.queryFeatureLayer3.drawFaultActivity.addIntimationGraphicLayer
						.getGraphics().clear();
				this.queryFeatureLayer3.mProgressDialog.dismiss();
				// Centres on the feature at scale 1500.
				this.queryFeatureLayer3.drawFaultActivity.mMapView.setViewpointAsync(new Viewpoint(envelope.getCenter(), 1500));
				Graphic outGraphic = new Graphic(
						feature.getGeometry());
				this.queryFeatureLayer3.drawFaultActivity.addIntimationGraphicLayer
						.getGraphics().add(outGraphic);
			} else {
				this.queryFeatureLayer3.mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailed(String exceptionMessage) {
		this.queryFeatureLayer3.mProgressDialog.dismiss();
		Toast.makeText(this.queryFeatureLayer3.drawFaultActivity, "Service unavailable", Toast.LENGTH_SHORT).show();
	}
}
