package com.peltavel.easegis.vms;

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

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What a log-in leaves behind for the tiles of issue 15 (payroll 10001, its session, the map
 * service addresses, the server address and pin), the tap on a home tile, and the wait for the
 * screens' background calls.
 */
public final class Part15 {
    public static final String PAYROLL = "10001";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private static final java.util.List<Runnable> HELD = new java.util.ArrayList<>();
    private static final java.util.concurrent.Executor[] EXECUTOR = new java.util.concurrent.Executor[1];
    private static boolean holding;

    private Part15() {
    }

    private static void hold() {
        synchronized (HELD) {
            holding = true;
        }
    }

    public static String enc(String clear) {
        return ENCRYPTION.encryptOrNull(clear);
    }

    public static void signIn(String... tiles) {
        StandInServer.ensureStarted();
        StandInServer.reset();
        // background work waits while a screen opens, so that its first frame (options menu included)
        // comes before any answer is handled
        java.util.concurrent.ExecutorService serial = java.util.concurrent.Executors.newCachedThreadPool();
        synchronized (HELD) {
            // a test that failed while a screen opened leaves its hold on
            HELD.clear();
            holding = false;
        }
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> {
            synchronized (HELD) {
                if (holding) {
                    HELD.add(task);
                    return;
                }
            }
            serial.execute(task);
        });
        EXECUTOR[0] = serial;
        forgetSnackbars();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("User_Log", 0).edit()
                .putString("Payroll_no", enc(PAYROLL))
                .putString("Name", enc("ASHA PATIL"))
                .putString("SLLPin", serverPin())
                .commit();
        app.getSharedPreferences("serverip_log", 0).edit()
                .putString("server_ip", enc("https://iss.gisportal.example"))
                .commit();
        android.content.SharedPreferences.Editor session = app.getSharedPreferences("session_log", 0).edit()
                .putString("session_token", enc("session-" + PAYROLL))
                .putString("vms_url", enc("https://gis.example/arcgis/rest/services/VMS/MapServer"))
                .putString("gis_url", enc("https://gis.example/arcgis/rest/services/EA/MapServer$https://gis.example/arcgis/rest/services/EA2/MapServer&"));
        for (String tile : tiles) {
            session.putString(tile, "1");
        }
        session.commit();
    }

    /**
     * A snackbar still up when the last test ended stays the queue's current one. A new one then waits for
     * it to slide out, and the looper plays those animations by moving its clock on, so the new one could
     * come and time out within one idle, unseen. Each test starts with an empty queue.
     */
    private static void forgetSnackbars() {
        try {
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            java.lang.reflect.Method instance = manager.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            Object queue = instance.invoke(null);
            for (String slot : new String[]{"currentSnackbar", "nextSnackbar"}) {
                java.lang.reflect.Field field = manager.getDeclaredField(slot);
                field.setAccessible(true);
                field.set(queue, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("snackbar queue: " + e, e);
        }
    }

    /** Opens the home screen as the login does, taps the tile and returns the screen it opens. */
    public static <T extends Activity> T openTile(String name, Class<T> screen) {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("pinFlag", 123).putExtra("payroll_no", PAYROLL);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, home).setup().get();
        GridView grid = dashboard.findViewById(R.id.gridview);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tile = adapter.getView(i, null, grid);
            if (name.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                grid.performItemClick(tile, i, adapter.getItemId(i));
                Intent started = shadowOf(dashboard).getNextStartedActivity();
                if (!screen.getName().equals(started.getComponent().getClassName())) {
                    throw new AssertionError(name + " opened " + started.getComponent().getClassName());
                }
                hold();
                return firstFrame(Robolectric.buildActivity(screen, started).setup().get());
            }
        }
        throw new AssertionError("no tile " + name + " on the home screen");
    }

    /** Starts the screen that activity asked for last. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + started);
        }
        hold();
        return firstFrame(Robolectric.buildActivity(screen, started).setup().get());
    }

    /** Lets the screen draw its first frame (its options menu comes with it), as a device does at once. */
    private static <T extends Activity> T firstFrame(T activity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        synchronized (HELD) {
            holding = false;
            for (Runnable task : HELD) {
                EXECUTOR[0].execute(task);
            }
            HELD.clear();
        }
        return activity;
    }

    /** Runs the main looper while background work answers, until done holds (60 s at most: CI machines are busy). */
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

    /** Lays the whole list out (as on a tall screen) and returns its row at position. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        for (int i = 0; i < 50 && text == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        }
        return text == null ? null : text.getText().toString();
    }

    /** The pin of the stand-in server's key, as the app's pinning check computes it. */
    private static String serverPin() {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                store.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray());
            }
            byte[] key = store.getCertificate(store.aliases().nextElement()).getPublicKey().getEncoded();
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in trust store: " + e, e);
        }
    }
}
