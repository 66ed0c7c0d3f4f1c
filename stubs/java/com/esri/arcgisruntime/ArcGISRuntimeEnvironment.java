// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime;

/** Takes the licence string the code passes; the stand-in has nothing to license. */
public final class ArcGISRuntimeEnvironment {
    private ArcGISRuntimeEnvironment() {
    }

    public static void setLicense(String licenseKey) {
    }
}
