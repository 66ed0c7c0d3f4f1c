// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.networkanalysis;

import java.util.ArrayList;
import java.util.List;

public class RouteParameters {
    private List<Stop> stops = new ArrayList<>();
    private boolean returnDirections;

    public void setStops(List<Stop> stops) {
        this.stops = new ArrayList<>(stops);
    }

    public List<Stop> getStops() {
        return stops;
    }

    public void setReturnDirections(boolean returnDirections) {
        this.returnDirections = returnDirections;
    }

    public boolean isReturnDirections() {
        return returnDirections;
    }
}
