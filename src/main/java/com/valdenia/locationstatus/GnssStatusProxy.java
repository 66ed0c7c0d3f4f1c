/*
 * A process-wide singleton that counts the satellites used in the latest fix, through the
 * GnssStatus callback. register starts the updates and unRegister stops them. Readers take the
 * count straight from inUse_g.
 */
package com.valdenia.locationstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;

/**
 * Counts the satellites used in the last fix (API 24 and up).
 */
public class GnssStatusProxy {
    private static GnssStatusProxy instance;
    private final LocationManager locationManager;
    /**
     * Stays 0 until the first status arrives, and is reset to 0 when registration is refused for
     * lack of permission.
     */
    public int inUse_g = 0;

    private final GnssStatus.Callback callback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            int used = 0;
            // Counts only the satellites marked used in fix; for example, 3 of 10 visible gives 3.
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            inUse_g = used;
        }
    };

    private GnssStatusProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GnssStatusProxy getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the long-lived instance does not hold on to an
            // activity.
            instance = new GnssStatusProxy(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void register() {
        try {
            locationManager.registerGnssStatusCallback(callback);
        } catch (SecurityException e) {
            inUse_g = 0;
        }
    }

    public void unRegister() {
        locationManager.unregisterGnssStatusCallback(callback);
    }
}
