/*
 * Runs the real launcher activity with HTTP and HTTPS routed through a proxy on a port that was
 * bound and then released, so no request gets through. The class hooks set the proxy properties
 * once before all tests and restore the ports afterwards. The single test builds the activity,
 * drains the main looper, and checks the toast and that the splash finishes.
 */
package com.peltavel.easegis.dashboard.activity;

import com.peltavel.easegis.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The launcher from the manifest, with no server answering: every HTTP(S) request goes to a
 * closed port on this machine, so the splash's host probes fail and it reports it can't connect.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final java.util.Properties saved = new java.util.Properties();

    @BeforeClass
    public static void proxyToClosedPort() throws IOException {
        // A copy of every system property is kept so the proxy ports can be put back after the
        // class.
        saved.putAll(System.getProperties());
        int port;
        // Port 0 lets the operating system choose a free port. Try-with-resources closes the
        // socket at once, so the port is known but nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Both schemes are pointed at the same dead port, so plain and TLS probes fail alike.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    @AfterClass
    public static void proxyBack() {
        for (String key : new String[]{"http.proxyPort", "https.proxyPort"}) {
            System.setProperty(key, saved.getProperty(key));
        }
    }

    @Before
    public void device() {
        AppRunner.device();
    }

    @Test
    public void firstStartWithoutServer_saysItCannotConnect() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling runs whatever was posted to the main thread, so the toast and the finish call are
        // in place before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cannot connect to server", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
