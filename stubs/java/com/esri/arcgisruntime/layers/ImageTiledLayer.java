// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

/** A tiled layer; the stand-in draws no tiles and only keeps the settings. */
public abstract class ImageTiledLayer extends Layer {
    public enum NoDataTileBehavior {
        UPSAMPLE
    }

    private NoDataTileBehavior noDataTileBehavior;
    private double maxScale;

    public void setNoDataTileBehavior(NoDataTileBehavior noDataTileBehavior) {
        this.noDataTileBehavior = noDataTileBehavior;
    }

    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }
}
