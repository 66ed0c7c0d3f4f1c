// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.Map;

public class Feature implements GeoElement {
    private final FeatureTable featureTable;
    private final Map<String, Object> attributes;
    private Geometry geometry;

    Feature(FeatureTable featureTable, Map<String, Object> attributes, Geometry geometry) {
        this.featureTable = featureTable;
        this.attributes = attributes;
        this.geometry = geometry;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public FeatureTable getFeatureTable() {
        return featureTable;
    }
}
