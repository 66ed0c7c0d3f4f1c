// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Polyline extends Multipart {
    public Polyline(PointCollection points) {
        super(single(points), srOf(points));
    }

    /** A polyline of several paths (built from service JSON). */
    public Polyline(List<List<Point>> paths, SpatialReference sr) {
        super(paths, sr);
    }

    @Override
    Geometry rebuild(List<List<Point>> parts, SpatialReference sr) {
        return new Polyline(parts, sr);
    }
}
