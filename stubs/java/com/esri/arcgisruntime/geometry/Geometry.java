// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/** Base of the planar geometries: a spatial reference and one or more parts of points. */
public abstract class Geometry {
    final SpatialReference spatialReference;

    Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    /** The vertices, part by part. */
    abstract List<List<Point>> parts();

    /** The same kind of geometry over other parts, in another spatial reference. */
    abstract Geometry rebuild(List<List<Point>> parts, SpatialReference sr);

    public Envelope getExtent() {
        double xmin = Double.NaN, ymin = Double.NaN, xmax = Double.NaN, ymax = Double.NaN;
        for (List<Point> part : parts()) {
            for (Point p : part) {
                xmin = Double.isNaN(xmin) ? p.getX() : Math.min(xmin, p.getX());
                ymin = Double.isNaN(ymin) ? p.getY() : Math.min(ymin, p.getY());
                xmax = Double.isNaN(xmax) ? p.getX() : Math.max(xmax, p.getX());
                ymax = Double.isNaN(ymax) ? p.getY() : Math.max(ymax, p.getY());
            }
        }
        return new Envelope(xmin, ymin, xmax, ymax, spatialReference);
    }

    public boolean isEmpty() {
        for (List<Point> part : parts()) {
            if (!part.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    static List<List<Point>> single(List<Point> points) {
        List<List<Point>> parts = new ArrayList<>();
        parts.add(points);
        return parts;
    }
}
