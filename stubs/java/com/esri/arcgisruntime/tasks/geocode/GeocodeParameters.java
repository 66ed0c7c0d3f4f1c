// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.geocode;

import java.util.ArrayList;
import java.util.List;

public class GeocodeParameters {
    private final List<String> resultAttributeNames = new ArrayList<>();
    private int maxResults;

    public List<String> getResultAttributeNames() {
        return resultAttributeNames;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }
}
