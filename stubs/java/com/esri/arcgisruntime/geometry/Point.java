// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

public class Point extends Geometry {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this(x, y, null);
    }

    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    List<List<Point>> parts() {
        return single(Collections.singletonList(this));
    }

    @Override
    Geometry rebuild(List<List<Point>> parts, SpatialReference sr) {
        Point p = parts.get(0).get(0);
        return new Point(p.x, p.y, sr);
    }

    @Override
    public String toString() {
        return "Point: [" + x + ", " + y + "]";
    }
}
