/*
 * Checks the WMS tile when it is opened from the home screen. It shows the intimations screen, and
 * with no handed-over job that screen shows a dialog. Confirming the dialog starts the separate
 * WMS app's launcher activity and finishes the screen. That app's splash activity is first
 * registered with the package manager under a main/launcher intent filter, so a launch intent for
 * its package can resolve in the test.
 */
package com.peltavel.easegis.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.row.activity.DisplayIntimationsActivity;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The WMS tile: the intimations screen of the WMS flow, and the way back to the separate WMS app. */
@RunWith(RobolectricTestRunner.class)
public class WmsIntimationsTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_wms");
    }

    @Test
    public void wmsTile_withoutWmsJob_exitReturnsToWmsApp() throws Exception {
        ComponentName wmsSplash = new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wmsSplash);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wmsSplash, launcher);

        Activity screen = RowTestSupport.tapTile("WMS");

        // opened from the home screen, no WMS job is handed over: nothing to download
        assertTrue(screen instanceof DisplayIntimationsActivity);
        // The latest dialog is the one the screen shows on opening with no job.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the text "false", and the test pins it exactly as shown.
        assertEquals("false", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the button's click handling before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The started intent must target the registered splash component.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(wmsSplash, sent.getComponent());
        assertTrue(screen.isFinishing());
    }
}
