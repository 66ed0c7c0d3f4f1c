// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;

import java.util.List;

/**
 * Carries only the name, line, totals and maneuvers from the solve reply; the SDK's Route also
 * gives its stops and more.
 */
public class Route {
    private final String routeName;
    private final Polyline routeGeometry;
    private final double totalLength;
    private final double totalTime;
    private final List<DirectionManeuver> directionManeuvers;

    Route(String routeName, Polyline routeGeometry, double totalLength, double totalTime, List<DirectionManeuver> directionManeuvers) {
        this.routeName = routeName;
        this.routeGeometry = routeGeometry;
        this.totalLength = totalLength;
        this.totalTime = totalTime;
        this.directionManeuvers = directionManeuvers;
    }

    public String getRouteName() {
        return routeName;
    }

    public Polyline getRouteGeometry() {
        return routeGeometry;
    }

    public double getTotalLength() {
        return totalLength;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public List<DirectionManeuver> getDirectionManeuvers() {
        return directionManeuvers;
    }
}
