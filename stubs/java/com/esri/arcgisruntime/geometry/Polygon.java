// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Polygon extends Multipart {
    public Polygon(PointCollection points) {
        super(single(points), srOf(points));
    }

    /** A polygon of several rings (built from service JSON). */
    public Polygon(List<List<Point>> rings, SpatialReference sr) {
        super(rings, sr);
    }

    @Override
    Geometry rebuild(List<List<Point>> parts, SpatialReference sr) {
        return new Polygon(parts, sr);
    }
}
