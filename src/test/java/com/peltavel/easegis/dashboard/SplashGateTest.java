/*
 * Drives the splash screen against the server helper in two gate modes, with the server state
 * wiped and the phone marked registered before each test. The forced-update case checks the
 * release notes in the newest dialog and that EXIT closes the splash. The denied-access case
 * checks that the server's message is shown word for word and that OK closes the screen.
 */
package com.peltavel.easegis.dashboard;

import static com.peltavel.easegis.Phone.answer;
import static com.peltavel.easegis.Phone.dialog;
import static com.peltavel.easegis.Phone.launch;
import static com.peltavel.easegis.Phone.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.peltavel.easegis.dashboard.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The splash's version and access gate blocks the app when the server says so. */
@RunWith(RobolectricTestRunner.class)
public class SplashGateTest {

    @Before
    public void registeredPhone() {
        // Clearing the server first stops a mode set by an earlier test from leaking into this
        // one.
        StandInServer.reset();
        registered();
    }

    @Test
    public void forcedUpdate_offersUpdateOrExitOnly() throws Exception {
        StandInServer.setMode("update", "forced");
        Activity screen = launch();
        assertTrue(screen instanceof SplashActivity);
        // The newest dialog is the update prompt, and its message view holds the release notes.
        TextView notes = ShadowDialog.getLatestDialog().findViewById(com.peltavel.easegis.R.id.textmsg);
        // The assertion message is the displayed text itself, so a failure shows what the dialog
        // actually said.
        assertTrue(notes.getText().toString(), notes.getText().toString().contains("- Security fixes\n- Faster data sync"));
        screen = answer(screen, "EXIT");

        assertTrue(screen instanceof SplashActivity);
        // The screen is still the splash and is now finishing, so EXIT leaves the app instead of
        // moving past the gate.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accessDenied_showsServersMessageAndCloses() throws Exception {
        StandInServer.setMode("access", "denied");
        Activity screen = launch();
        assertEquals("Access to Ease GIS is blocked for this device. Please contact the GIS Team.", dialog());
        screen = answer(screen, "OK");

        assertTrue(screen.isFinishing());
    }
}
