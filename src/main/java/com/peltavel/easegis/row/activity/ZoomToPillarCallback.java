/*
 * Zooms the map to the first feature returned by a pillar query and draws its geometry as the only
 * graphic in the intimation overlay. The progress dialog is closed whether or not a pillar was
 * found. When nothing matches, the pillar service table given to the constructor is asked to load
 * asynchronously. An exception is caught and ignored, so a null result fails at the iterator call
 * and the dialog stays open.
 */
package com.peltavel.easegis.row.activity;

import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

import java.util.Iterator;

class ZoomToPillarCallback implements GisQueryInterface {
	/**
	 * Table that is loaded again when the query finds no pillar.
	 */
	private final ServiceFeatureTable pillarServiceTable;
	private final DrawFaultActivity.QueryPickedFeature queryPickedFeature;

	ZoomToPillarCallback(DrawFaultActivity.QueryPickedFeature queryPickedFeature, ServiceFeatureTable pillarServiceTable) {
		this.queryPickedFeature = queryPickedFeature;
		this.pillarServiceTable = pillarServiceTable;
	}

	@Override
	public void onSuccess(Object object) {
		try {
			FeatureQueryResult fResult = (FeatureQueryResult) object;
			Iterator<Feature> iterator = fResult.iterator();
			if (iterator.hasNext()) {
				Feature feature = iterator.next();
				Envelope envelope = feature.getGeometry().getExtent();
				new Viewpoint(envelope);
				// Centres on the extent at scale 1500.
				this.queryPickedFeature.drawFaultActivity.mMapView.setViewpointAsync(new Viewpoint(envelope.getCenter(), 1500));
				this.queryPickedFeature.mProgressDialog.dismiss();
				// The overlay is cleared before adding, so only this pillar's geometry remains
				// drawn.
				this.queryPickedFeature.drawFaultActivity.addIntimationGraphicLayer
						.getGraphics().clear();
				Graphic outGraphic = new Graphic(
						feature.getGeometry());
				this.queryPickedFeature.drawFaultActivity.addIntimationGraphicLayer
						.getGraphics().add(outGraphic);
			} else {
				// With no match, the dialog is closed before the table load is started, so the
				// load runs without the dialog showing.
				this.queryPickedFeature.mProgressDialog.dismiss();
				pillarServiceTable.loadAsync();
			}
		} catch (Exception ignored) {

		}
	}

	@Override
	public void onFailed(String exceptionMessage) {
		this.queryPickedFeature.mProgressDialog.dismiss();
		Toast.makeText(this.queryPickedFeature.drawFaultActivity, "Service unavailable", Toast.LENGTH_SHORT).show();
	}
}
