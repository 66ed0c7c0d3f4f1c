// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;

/** Where a map view looks: a centre and scale, or an area to fit. */
public class Viewpoint {
    private final Geometry targetGeometry;
    private final double targetScale;

    public Viewpoint(Envelope area) {
        this(area, 0);
    }

    /** The rotation is kept nowhere: the stand-in draws no map. */
    public Viewpoint(Envelope area, double rotation) {
        targetGeometry = area;
        targetScale = Double.NaN;
    }

    public Viewpoint(Point center, double scale) {
        targetGeometry = center;
        targetScale = scale;
    }

    public Viewpoint(double latitude, double longitude, double scale) {
        this(new Point(longitude, latitude, SpatialReferences.getWgs84()), scale);
    }

    public Geometry getTargetGeometry() {
        return targetGeometry;
    }

    public double getTargetScale() {
        return targetScale;
    }
}
