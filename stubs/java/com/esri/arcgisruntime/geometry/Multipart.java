// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base of polylines (paths) and polygons (rings). */
public abstract class Multipart extends Geometry {
    private final List<List<Point>> parts;

    Multipart(List<List<Point>> parts, SpatialReference sr) {
        super(sr);
        List<List<Point>> copy = new ArrayList<>();
        for (List<Point> part : parts) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(part)));
        }
        this.parts = Collections.unmodifiableList(copy);
    }

    static SpatialReference srOf(PointCollection points) {
        if (points.getSpatialReference() != null || points.isEmpty()) {
            return points.getSpatialReference();
        }
        return points.get(0).getSpatialReference();
    }

    @Override
    List<List<Point>> parts() {
        return parts;
    }

    public ImmutablePartCollection getParts() {
        return new ImmutablePartCollection(parts);
    }
}
