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

    /** A fresh server and the prefs the login writes, with every tile of the GIS maps part granted. */
    public static void signIn() {
        StandInServer.reset();
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("User_Log", 0).edit()
                .putString("Payroll_no", enc(PAYROLL)).putString("Name", enc("ASHA PATIL"))
                .putString("SLLPin", serverPin()).commit();
        app.getSharedPreferences("serverip_log", 0).edit()
                .putString("server_ip", enc("https://iss.gisportal.example")).putString("server_code", enc("1")).commit();
        app.getSharedPreferences("module_access_prefs", 0).edit().putString("fault", "1").commit();
        app.getSharedPreferences("session_log", 0).edit()
                .putString("session_token", enc("session-" + PAYROLL))
                .putString("gis_url", enc(MAPS + "RELGIS_Mobile/MapServer$" + MAPS + "RELGIS_Mobile_2/MapServer&"))
                .putString("edit_url", enc(MAPS + "EditPortal/FeatureServer$"))
                .putString("csdot_url", enc(MAPS + "CSDOT/MapServer$"))
                .putString("fault_url", enc(MAPS + "Fault/MapServer$" + MAPS + "Fault_2/MapServer"))
                .putString("pillar_url", enc(MAPS + "Pillar/MapServer$" + MAPS + "Pillar_2/MapServer"))
                .putString("access_gis_portal", "1").putString("access_edit_portal", "1").putString("access_fault", "1")
                .putString("access_cs_dot", "1").putString("access_pillar_stencil", "1").putString("access_sld", "1")
                .putString("access_deluge", "1").commit();
    }

    /** Opens the home screen as the login does and taps the tile; returns the Intent it started. */
    public static Intent tapTile(String name) {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("pinFlag", 123).putExtra("payroll_no", PAYROLL);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, home).setup().get();
        GridView grid = dashboard.findViewById(R.id.gridview);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tile = adapter.getView(i, null, grid);
            if (name.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                grid.performItemClick(tile, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + name + " on the home screen");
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

    /** The pin of the stand-in server's key, as the app's pinning check computes it. */
    private static String serverPin() {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                store.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray());
            }
            Certificate cert = store.getCertificate(store.aliases().nextElement());
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in trust store: " + e, e);
        }
    }
}
