// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.data;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FeatureQueryResult implements Iterable<Feature> {
    private final List<Feature> features;
    private final List<Field> fields;

    FeatureQueryResult(List<Feature> features, List<Field> fields) {
        this.features = Collections.unmodifiableList(features);
        this.fields = Collections.unmodifiableList(fields);
    }

    @Override
    public Iterator<Feature> iterator() {
        return features.iterator();
    }

    public List<Field> getFields() {
        return fields;
    }
}
