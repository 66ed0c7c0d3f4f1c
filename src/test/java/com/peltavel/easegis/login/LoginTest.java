/*
 * Checks the ways a registered user gets past login: the PIN with the server reachable, a wrong
 * PIN, a fingerprint and the PIN with no network, plus the empty-PIN check on the change-PIN
 * screen. Each test resets StandInServer, registers the phone, then launches. AppRunner.follow
 * moves to whichever activity the last one started, so a refused login leaves the test on
 * LoginActivity. Results are read from the screen's class, the dashboard tiles, dialogs, toasts
 * and the request names the server logged.
 */
package com.peltavel.easegis.login;

import static com.peltavel.easegis.Phone.dialog;
import static com.peltavel.easegis.Phone.launch;
import static com.peltavel.easegis.Phone.registered;
import static com.peltavel.easegis.Phone.tap;
import static com.peltavel.easegis.Phone.tiles;
import static com.peltavel.easegis.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.content.Intent;

import com.peltavel.easegis.AndroidKeyStore;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.login.activity.ChangePinActivity;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.login.activity.LoginFingerPrintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** A registered user (payroll 10001, PIN 13579) logs in from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void registeredPhone() {
        // Reset comes before registered() so the log holds only this test's calls; the empty-PIN
        // and offline tests assert that it is empty.
        StandInServer.reset();
        registered();
    }

    @Test
    public void pin_opensHomeWithGrantedTiles() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        type(screen, R.id.pin_entry_login, "13579");
        screen = AppRunner.follow(screen);

        assertTrue(screen instanceof DashBoardActivity);
        List<String> tiles = tiles(screen);
        // The tiles follow the module access the server returns: all eight granted modules must
        // show, and Vehicle Booking, which is not granted, must not.
        assertTrue(tiles.containsAll(List.of("GIS Portal", "Edit Portal", "Fault", "CS DOT", "SLD", "OMS", "ROW", "Performance Dashboard")));
        assertFalse(tiles.contains("Vehicle Booking"));
        assertTrue(StandInServer.requests().containsAll(List.of("Mobile_Login_Using_Pin_New", "EaseGIS_ModuleAccess")));
    }

    @Test
    public void wrongPin_isRefusedWithServersMessage() throws Exception {
        Activity screen = launch();
        // 97531 is the right PIN reversed. It is full length, so it still goes out as a login
        // attempt, and the refusal text comes back in a dialog.
        type(screen, R.id.pin_entry_login, "97531");
        screen = AppRunner.follow(screen);

        assertTrue(screen instanceof LoginActivity);
        assertEquals("Invalid PIN. Please try again.", dialog());
    }

    /** The login screen's PIN field hands on only a full PIN; the PIN screens that have a button check
     *  for an empty PIN themselves, here the change-PIN screen as the login screen opens it. */
    @Test
    public void emptyPin_isCaughtBeforeAnyCall() throws Exception {
        // ChangePinActivity is started with no extras and its button tapped with every field
        // empty. The old-PIN check fails first, so no request is made.
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ChangePinActivity.class));
        screen = tap(screen, R.id.button_register);

        assertEquals("Please Enter old PIN ", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().isEmpty());
    }

    /**
     * Returns the shadow of the app's FingerprintManager; each call reaches the same shadow, so
     * settings made in one line hold for the next.
     */
    private static ShadowFingerprintManager finger() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    @Test
    public void fingerprint_opensHome() throws Exception {
        // The key store, the permission, the hardware, one enrolled finger and a secure lock
        // screen are all set before launch, since launch then opens the fingerprint screen rather
        // than the PIN screen.
        AndroidKeyStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        finger().setIsHardwareDetected(true);
        finger().setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        Activity screen = launch();
        assertTrue(screen instanceof LoginFingerPrintActivity);
        // A successful scan still leads to the PIN login request, as the assertion below checks.
        finger().authenticationSucceeds();
        screen = AppRunner.follow(screen);

        assertTrue(screen instanceof DashBoardActivity);
        assertTrue(StandInServer.requests().contains("Mobile_Login_Using_Pin_New"));
    }

    @Test
    public void offline_pinOpensHomeWithoutServer() throws Exception {
        // With a null active network the phone counts as offline. The PIN is then accepted without
        // the server, and the request log stays empty.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        type(screen, R.id.pin_entry_login, "13579");
        screen = AppRunner.follow(screen);

        assertTrue(screen instanceof DashBoardActivity);
        assertTrue(StandInServer.requests().isEmpty());
    }
}
