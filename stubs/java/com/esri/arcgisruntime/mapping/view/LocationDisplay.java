// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.location.LocationDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The device location on a map view. Without a source of the code's own it takes the device's GPS fixes
 * (android LocationManager); where there is no GPS or no permission, no location comes.
 */
public class LocationDisplay {
    /**
     * Only OFF exists in this stub, whereas the SDK also has recenter and navigation modes.
     */
    public enum AutoPanMode {
        OFF
    }

    public interface LocationChangedListener {
        void onLocationChanged(LocationChangedEvent event);
    }

    public static class LocationChangedEvent {
        private final LocationDataSource.Location location;

        LocationChangedEvent(LocationDataSource.Location location) {
            this.location = location;
        }

        public LocationDataSource.Location getLocation() {
            return location;
        }
    }

    private final MapView mapView;
    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private LocationDataSource dataSource;
    private AutoPanMode autoPanMode = AutoPanMode.OFF;
    private boolean showLocation = true;

    LocationDisplay(MapView mapView) {
        this.mapView = mapView;
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * The pan mode and the showLocation flag are only stored: this stub neither pans the map nor
     * draws the location.
     */
    public void setAutoPanMode(AutoPanMode autoPanMode) {
        this.autoPanMode = autoPanMode;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setLocationDataSource(LocationDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public ListenableFuture<Void> startAsync() {
        if (dataSource == null) {
            dataSource = new DeviceSource(mapView.getContext());
        }
        dataSource.setLocationSink(location -> {
            LocationChangedEvent event = new LocationChangedEvent(location);
            for (LocationChangedListener l : new ArrayList<>(listeners)) {
                l.onLocationChanged(event);
            }
        });
        dataSource.startAsync();
        return Task.done(null);
    }

    public void stop() {
        if (dataSource != null) {
            dataSource.stop();
        }
    }

    private static final class DeviceSource extends LocationDataSource implements android.location.LocationListener {
        private final LocationManager manager;

        DeviceSource(Context context) {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        protected void onStart() {
            try {
                // Only GPS is asked, and a missing permission or provider is swallowed, so
                // startAsync still completes normally, whereas the SDK reports such a failure.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no GPS: no locations
            }
        }

        @Override
        protected void onStop() {
            manager.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(android.location.Location l) {
            updateLocation(new Location(new Point(l.getLongitude(), l.getLatitude(), SpatialReferences.getWgs84())));
        }
    }
}
