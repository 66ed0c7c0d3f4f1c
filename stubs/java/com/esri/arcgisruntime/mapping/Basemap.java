// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

/** A basemap: one of the named types, or a layer the code gives (nothing of it is drawn). */
public class Basemap {
    public enum Type {
        LIGHT_GRAY_CANVAS, STREETS, STREETS_VECTOR
    }

    private final Layer baseLayer;

    public Basemap(Layer baseLayer) {
        this.baseLayer = baseLayer;
    }

    Basemap() {
        this.baseLayer = null;
    }

    Layer getBaseLayer() {
        return baseLayer;
    }
}
