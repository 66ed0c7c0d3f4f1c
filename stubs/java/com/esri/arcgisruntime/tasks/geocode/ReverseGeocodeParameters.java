// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeocodeParameters {
    private final List<String> resultAttributeNames = new ArrayList<>();
    private int maxResults;
    private SpatialReference outputSpatialReference;

    public List<String> getResultAttributeNames() {
        return resultAttributeNames;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
        this.outputSpatialReference = outputSpatialReference;
    }
}
