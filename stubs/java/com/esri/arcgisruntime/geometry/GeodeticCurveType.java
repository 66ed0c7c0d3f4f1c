// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

public enum GeodeticCurveType {
    GEODESIC
}
