/*
 * Links legend fetching to layer loading. It watches a layer's load status and starts a new
 * FetchLegendTask on the Access_Layer_Task's activity when the status reaches LOADED.
 */
package com.peltavel.easegis.editportal.activity;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

/**
 * Starts fetching the legend once the layer has finished loading.
 */
class LayerLoadStatusListener implements LoadStatusChangedListener {
    private final EditPortalActivity.Access_Layer_Task accessLayerTask;

    LayerLoadStatusListener(EditPortalActivity.Access_Layer_Task accessLayerTask) {
        this.accessLayerTask = accessLayerTask;
    }

    @Override
    public void loadStatusChanged(LoadStatusChangedEvent loadStatusChangedEvent) {
        // Other statuses, such as LOADING or FAILED_TO_LOAD, are ignored, so a failed load never
        // fetches a legend.
        if (loadStatusChangedEvent.getNewLoadStatus() == LoadStatus.LOADED) {
            accessLayerTask.activity.new FetchLegendTask().execute();
        }
    }
}
