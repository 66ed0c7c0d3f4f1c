// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.Arrays;
import java.util.List;

public class Envelope extends Geometry {
    private final double xMin, yMin, xMax, yMax;

    public Envelope(double x1, double y1, double x2, double y2, SpatialReference spatialReference) {
        super(spatialReference);
        xMin = Math.min(x1, x2);
        yMin = Math.min(y1, y2);
        xMax = Math.max(x1, x2);
        yMax = Math.max(y1, y2);
    }

    public double getXMin() {
        return xMin;
    }

    public double getYMin() {
        return yMin;
    }

    public double getXMax() {
        return xMax;
    }

    public double getYMax() {
        return yMax;
    }

    public double getWidth() {
        return xMax - xMin;
    }

    public double getHeight() {
        return yMax - yMin;
    }

    public Point getCenter() {
        return new Point((xMin + xMax) / 2, (yMin + yMax) / 2, spatialReference);
    }

    @Override
    public Envelope getExtent() {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(xMin);
    }

    /** The corners as one closed ring. */
    @Override
    List<List<Point>> parts() {
        return single(Arrays.asList(new Point(xMin, yMin, spatialReference), new Point(xMin, yMax, spatialReference),
                new Point(xMax, yMax, spatialReference), new Point(xMax, yMin, spatialReference)));
    }

    @Override
    Geometry rebuild(List<List<Point>> parts, SpatialReference sr) {
        return new Polygon(parts, sr).getExtent();
    }
}
