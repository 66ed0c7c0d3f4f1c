package com.peltavel.easegis.newconnection;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services' fused location on the phone (Robolectric's phone has no Play services, whose location
 * API then fails): the last fix is the one of the phone's GPS.
 */
@Implements(FusedLocationProviderClient.class)
public class GpsFusedLocation {

    @Implementation
    protected Task<Location> getLastLocation() {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        return Tasks.forResult(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
