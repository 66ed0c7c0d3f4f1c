/*
 * Runnable that checks the load status of the activity's service point layer. When the layer has
 * loaded it calls highlightFeature, and when loading failed it dismisses a showing dialog. Any
 * other status does nothing.
 */
package com.peltavel.easegis.newconnection.activity;

import com.esri.arcgisruntime.loadable.LoadStatus;

class LayerLoadStatusCheck implements Runnable {
    final DrawRouteActivity activity;

    LayerLoadStatusCheck(final DrawRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.ServicePointFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
            activity.highlightFeature();
        } else if (activity.ServicePointFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
            if (activity.dialog.isShowing()) activity.dialog.dismiss();
        }
    }
}
