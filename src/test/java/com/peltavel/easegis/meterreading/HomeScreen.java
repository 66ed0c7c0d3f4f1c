package com.peltavel.easegis.meterreading;

import android.app.Activity;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.SignIn;

/** A signed-in field engineer (payroll 10001) on the home screen, with the stand-in server up. */
public final class HomeScreen {

    public static final String PAYROLL = "10001";

    private HomeScreen() {
    }

    /**
     * The app's screens start timers that never stop (order sync, reading upload); this stops those
     * of the screens a test opened, so they don't run on into the next test.
     */
    public static void stopTimers() {
        com.peltavel.easegis.ScreenTimers.stop();
    }

    /** A fresh stand-in server and a PIN log-in from the launcher as that payroll, to the home screen. */
    public static void signIn(String payroll) throws Exception {
        com.peltavel.easegis.ScreenTimers.watch();
        SignIn.home(payroll);
        // from here AsyncTask.execute() runs tasks one after another again, as on a device
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** Signs in, taps the tile on the home screen the log-in opened and follows the screens it opens. */
    public static Activity openTile(String tile) throws Exception {
        return openTile(tile, PAYROLL);
    }

    public static Activity openTile(String tile, String payroll) throws Exception {
        signIn(payroll);
        return AppRunner.start(SignIn.tapTile(tile));
    }

    /** As openTile, with the stand-in as it stands, on that user's own phone (SignIn.onOwnPhone). */
    public static Activity openTileOnOwnPhone(String tile, String payroll) throws Exception {
        stopTimers();
        com.peltavel.easegis.ScreenTimers.watch();
        SignIn.onOwnPhone(payroll);
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        return AppRunner.start(SignIn.tapTile(tile));
    }
}
