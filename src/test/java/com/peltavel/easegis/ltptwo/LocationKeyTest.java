/*
 * Checks that a refused key stops location updates from reaching the app. It configures the
 * SatelliteLocation singleton with the key "LTP2-KEY" and registers both its status callback and
 * its location receiver. It then feeds one GPS location through Robolectric's shadow
 * LocationManager. The location must never reach the receiver, the first error must be "Key not
 * valid", and an AlertActivity must be started. Registration has to come before simulateLocation,
 * since only listeners added by then get the location. The main looper is idled before unRegister
 * so that queued callbacks have run when the lists are read.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.valdenia.locationstatus.AlertActivity;
import com.valdenia.locationstatus.ReceiveLocation;
import com.valdenia.locationstatus.SatelliteLocation;
import com.valdenia.locationstatus.SatelliteLocationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The GPS library LTP2's recovery screen takes fixes from: its key is checked with the licence server, which refuses it. */
@RunWith(RobolectricTestRunner.class)
public class LocationKeyTest {

    @Test
    public void refusedKey_noLocationIsGiven() {
        // Started before the library is set up or registered, so any request it makes to the
        // licence server has something to answer it.
        StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        List<String> errors = new ArrayList<>();
        List<String> fixes = new ArrayList<>();
        SatelliteLocation location = SatelliteLocation.getInstance(app);
        location.setApiKey("LTP2-KEY");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        location.register(new SatelliteLocationCallback() {
            @Override public void errorMessage(String msg) { errors.add(msg); }
            // An accepted key writes a marker into the same list as received locations, so the
            // single emptiness check at the end catches either kind of leak.
            @Override public void successMessage(String msg) { fixes.add("key accepted"); }
            @Override public void compatibilityWarning(boolean response) { }
        }, manager);
        location.registerReceiveLocation(new ReceiveLocation() {
            @Override public void receiveLocation(Double latitude, Double longitude, boolean isEmulator) { fixes.add(latitude + "," + longitude); }
            @Override public void signalStrength(int asu, boolean isEmulator) { }
            @Override public void NetworkType(int networkType, boolean isEmulator) { }
            @Override public void reCalibratingLocation(boolean isWeakSignal, int limit, boolean isEmulator) { }
            @Override public void calibratingLocation(boolean isRechecking, boolean isEmulator) { }
            @Override public void Accuracy(float accuracy, String strength, boolean isEmulator) { }
        });

        // The location carries the GPS provider name, coordinates, a 4 m accuracy and the current
        // time, and is handed to whatever listeners register added to the shadow manager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.88);
        fix.setAccuracy(4f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Runs everything posted to the main thread by the simulated location or the key check
        // before the listeners are removed and the lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        location.unRegister();

        // The list's text is the failure message, so a leaked location shows up as "19.07,72.88"
        // or as the "key accepted" marker.
        assertTrue(fixes.toString(), fixes.isEmpty());
        // get(0) throws if no error arrived at all, so this also fails when the refusal is never
        // reported.
        assertEquals("Key not valid", errors.get(0));
        // getNextStartedActivity returns null when nothing was started, so a missing alert fails
        // on getComponent below.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
    }
}
