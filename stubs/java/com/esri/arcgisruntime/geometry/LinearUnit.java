// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

/** A linear unit; METERS is the only one the code names. */
public class LinearUnit {
    private final LinearUnitId id;

    public LinearUnit(LinearUnitId id) {
        this.id = id;
    }

    public LinearUnitId getLinearUnitId() {
        return id;
    }
}
