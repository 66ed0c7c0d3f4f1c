// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime;

public class ArcGISRuntimeException extends RuntimeException {
    public ArcGISRuntimeException(String message) {
        super(message);
    }
}
