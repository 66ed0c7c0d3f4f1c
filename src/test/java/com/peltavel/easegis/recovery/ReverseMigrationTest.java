/*
 * Checks that the Reverse Migration tile opens RecoveryActivity and has its web view load the
 * address the server returns, with the signed-in payroll number as a query parameter. It also
 * checks that a failed address lookup shows a toast and loads nothing. Each test signs in first
 * with this tile's access code.
 */
package com.peltavel.easegis.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The Reverse Migration tile: the recovery web app, at the address the server gives for the user. */
@RunWith(RobolectricTestRunner.class)
public class ReverseMigrationTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each tile tap starts from a signed-in home screen that has
        // this access code.
        RowTestSupport.signIn("access_reverse_migration");
    }

    @Test
    public void reverseMigrationTile_opensRecoveryWebAppOfTheUser() throws Exception {
        Activity screen = RowTestSupport.tapTile("Reverse Migration");

        assertTrue(screen instanceof RecoveryActivity);
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("https://recovery.gisportal.example/ReverseMigration/Index?payroll=10001",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void reverseMigration_serverGivesNoAddress_saysSoAndLoadsNothing() throws Exception {
        // Set before the tap, because the address is fetched when the tile opens the screen.
        StandInServer.setMode("recovery_url", "failed");

        Activity screen = RowTestSupport.tapTile("Reverse Migration");

        assertEquals("Failed to fetch URL.", ShadowToast.getTextOfLatestToast());
        // A null last-loaded URL shows the web view never got a load call.
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
