// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Geometry;

public class DirectionManeuver {
    private final String directionText;
    private final double length;
    private final double duration;
    private final Geometry geometry;

    DirectionManeuver(String directionText, double length, double duration, Geometry geometry) {
        this.directionText = directionText;
        this.length = length;
        this.duration = duration;
        this.geometry = geometry;
    }

    public String getDirectionText() {
        return directionText;
    }

    public double getLength() {
        return length;
    }

    public double getDuration() {
        return duration;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
