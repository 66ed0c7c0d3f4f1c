// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;

/** The vertices the code collects for a polyline or polygon. */
public class PointCollection extends ArrayList<Point> {
    private final SpatialReference spatialReference;

    public PointCollection(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
        this(spatialReference);
        for (Point p : points) {
            add(p);
        }
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }
}
