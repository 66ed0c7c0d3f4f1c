// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;

import java.util.function.Consumer;

/** A source of locations: started and stopped by a LocationDisplay, it hands on the locations it gets. */
public abstract class LocationDataSource {
    public static class Location {
        private final Point position;

        public Location(Point position) {
            this.position = position;
        }

        public Point getPosition() {
            return position;
        }
    }

    private Consumer<Location> sink;
    private boolean started;

    protected abstract void onStart();

    protected abstract void onStop();

    public void startAsync() {
        if (!started) {
            started = true;
            onStart();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            onStop();
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** A source calls this with each new location. */
    protected void updateLocation(Location location) {
        if (sink != null) {
            sink.accept(location);
        }
    }

    /** Where the locations go (the LocationDisplay showing this source). */
    public void setLocationSink(Consumer<Location> sink) {
        this.sink = sink;
    }
}
