// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class ImmutablePartCollection {
    private final List<List<Point>> parts;

    ImmutablePartCollection(List<List<Point>> parts) {
        this.parts = parts;
    }

    public ImmutablePart get(int index) {
        return new ImmutablePart(parts.get(index));
    }

    public int size() {
        return parts.size();
    }
}
