// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.loadable.Loadable;

/** A locator by path or URL; the code only loads it. */
public class LocatorTask extends Loadable {
    private final String uri;

    public LocatorTask(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
