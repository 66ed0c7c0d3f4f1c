// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.List;

/**
 * No popups or error are kept here, unlike the SDK's result.
 */
public class IdentifyLayerResult {
    private final LayerContent layerContent;
    private final List<GeoElement> elements;
    private final List<IdentifyLayerResult> sublayerResults;

    IdentifyLayerResult(LayerContent layerContent, List<GeoElement> elements, List<IdentifyLayerResult> sublayerResults) {
        this.layerContent = layerContent;
        this.elements = elements;
        this.sublayerResults = sublayerResults;
    }

    public LayerContent getLayerContent() {
        return layerContent;
    }

    public List<GeoElement> getElements() {
        return elements;
    }

    public List<IdentifyLayerResult> getSublayerResults() {
        return sublayerResults;
    }
}
