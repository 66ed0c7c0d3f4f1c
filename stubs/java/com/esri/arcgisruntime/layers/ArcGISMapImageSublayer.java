// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

public class ArcGISMapImageSublayer extends ArcGISSublayer {
    ArcGISMapImageSublayer(long id, String name, String uri, boolean visible) {
        super(id, name, uri, visible);
    }
}
