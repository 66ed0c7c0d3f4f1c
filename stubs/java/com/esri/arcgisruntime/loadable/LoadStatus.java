// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.loadable;

public enum LoadStatus {
    LOADED, LOADING, NOT_LOADED, FAILED_TO_LOAD
}
