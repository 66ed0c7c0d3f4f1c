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
 * Handles a picked-feature query result. The first returned feature is zoomed to and drawn as the
 * only graphic in the activity's intimation overlay, and the query's progress dialog is closed.
 * Only the first feature is used and any others are ignored. A failed query closes the dialog and
 * shows a short toast.
 */
class ZoomToFeatureCallback implements GisQueryInterface {
	private final DrawFaultActivity.QueryPickedFeature queryPickedFeature;

	ZoomToFeatureCallback(DrawFaultActivity.QueryPickedFeature queryPickedFeature) {
		this.queryPickedFeature = queryPickedFeature;
	}

	@Override
	public void onSuccess(Object object) {
		// A null result changes nothing, and the progress dialog stays open; an empty one closes it.
		if (object != null) {
			FeatureQueryResult fResult = (FeatureQueryResult) object;
			Iterator<Feature> iterator = fResult.iterator();
			if (iterator.hasNext()) {
				Feature feature = iterator.next();
				// The extent is used only for its centre, which becomes the viewpoint centre
				// below.
				Envelope envelope = feature.getGeometry().getExtent();
				// Clearing first keeps an earlier highlight from staying beside the new one.
				this.queryPickedFeature.drawFaultActivity.addIntimationGraphicLayer
						.getGraphics().clear();
				this.queryPickedFeature.mProgressDialog.dismiss();
				// Centres on the feature at scale 1500.
				this.queryPickedFeature.drawFaultActivity.mMapView.setViewpointAsync(new Viewpoint(envelope.getCenter(), 1500));
				Graphic outGraphic = new Graphic(
						feature.getGeometry());
				this.queryPickedFeature.drawFaultActivity.addIntimationGraphicLayer
						.getGraphics().add(outGraphic);
			} else {
				// An empty result closes the dialog but leaves the map position and overlay
				// unchanged.
				this.queryPickedFeature.mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailed(String exceptionMessage) {
		this.queryPickedFeature.mProgressDialog.dismiss();
		Toast.makeText(this.queryPickedFeature.drawFaultActivity, "Service unavailable", Toast.LENGTH_SHORT).show();
	}
}
