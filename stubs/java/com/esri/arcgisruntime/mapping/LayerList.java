// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListenableList;

/** A map's operational layers; a layer added to a map starts loading, as on a map in a view. */
public class LayerList extends ListenableList<Layer> {
    @Override
    public boolean add(Layer layer) {
        layer.loadAsync();
        return super.add(layer);
    }
}
