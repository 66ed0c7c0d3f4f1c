package com.peltavel.easegis.gisportal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.SignIn;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The state a log-in leaves for the GIS map tiles (payroll 10001 of the stand-in server, its session,
 * the map service addresses of the stand-in's feature data, the server's pin), the home screen's tiles,
 * and a driver of the main looper while the server answers.
 */
public final class GisMapsHome {
    public static final String PAYROLL = "10001";
    public static final String MAPS = "https://gis.example/arcgis/rest/services/";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private GisMapsHome() {
    }

    public static String enc(String clear) {
        return ENCRYPTION.encryptOrNull(clear);
    }

    /** A PIN log-in from the launcher (a fresh server): the home with the tiles and addresses it hands out. */
    public static void signIn() {
        signIn(PAYROLL);
    }

    /** As signIn(), as another user of the stand-in (registered on this phone first). */
    public static void signIn(String payroll) {
        SignIn.home(payroll);
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    /** Taps the tile on the home screen the log-in opened; returns the Intent it started. */
    public static Intent tapTile(String name) {
        return SignIn.tapTile(name);
    }

    /** Taps the tile and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String tile) throws Exception {
        Intent intent = tapTile(tile);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen the intent names, as the app's own screens do. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The graphics drawn over the map of the screen (highlights, markers), as the user sees them. */
    public static int graphicsOnMap(Activity activity) {
        int n = 0;
        for (com.esri.arcgisruntime.mapping.view.GraphicsOverlay overlay
                : ((com.esri.arcgisruntime.mapping.view.MapView) activity.findViewById(R.id.map)).getGraphicsOverlays()) {
            n += overlay.getGraphics().size();
        }
        return n;
    }

    /** The screen point in the middle of the map view, where a tap hits the feature last zoomed to. */
    public static float[] mapCentre(Activity activity) {
        View map = activity.findViewById(R.id.map);
        int w = map.getWidth() > 0 ? map.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int h = map.getHeight() > 0 ? map.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        return new float[]{w / 2f, h / 2f};
    }

    /** Runs the main looper while the server answers, until done holds (or 60 s pass: CI machines are busy). */
    public static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until nothing is posted for a while. */
    public static void settle() {
        long quiet = System.currentTimeMillis();
        long end = quiet + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
