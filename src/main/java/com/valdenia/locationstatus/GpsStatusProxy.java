/*
 * A process-wide singleton that counts the satellites used in the latest fix, through the
 * deprecated GpsStatus listener. On each event it fetches a fresh status from the LocationManager
 * and recounts. register and unRegister start and stop the updates.
 */
package com.valdenia.locationstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

/**
 * Counts the satellites used in the last fix (API 23 and below).
 */
@SuppressWarnings("deprecation")
public class GpsStatusProxy {
    private static GpsStatusProxy instance;
    private final LocationManager locationManager;
    /**
     * Starts at 0, then holds the count from the latest status that could be read.
     */
    public int inUse_g = 0;

    private final GpsStatus.Listener listener = new GpsStatus.Listener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onGpsStatusChanged(int event) {
            // Passing null asks the LocationManager for a new GpsStatus object instead of filling
            // an existing one.
            GpsStatus status = locationManager.getGpsStatus(null);
            // With no status, the previous count is kept.
            if (status == null) {
                return;
            }
            int used = 0;
            for (GpsSatellite satellite : status.getSatellites()) {
                // For example, 4 of 9 satellites used in fix gives 4.
                if (satellite.usedInFix()) {
                    used++;
                }
            }
            inUse_g = used;
        }
    };

    private GpsStatusProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GpsStatusProxy getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to an activity.
            instance = new GpsStatusProxy(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void register() {
        try {
            locationManager.addGpsStatusListener(listener);
        } catch (SecurityException e) {
            inUse_g = 0;
        }
    }

    public void unRegister() {
        locationManager.removeGpsStatusListener(listener);
    }
}
