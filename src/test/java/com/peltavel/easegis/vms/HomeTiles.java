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
import com.peltavel.easegis.SignIn;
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
 * The PIN log-in for the vehicle, dashboard, energy audit and chat tiles (payroll 10001), the tap on
 * a home tile, and the wait for the screens' background calls.
 */
public final class HomeTiles {
    public static final String PAYROLL = "10001";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private static final java.util.List<Runnable> HELD = new java.util.ArrayList<>();
    private static final java.util.concurrent.Executor[] EXECUTOR = new java.util.concurrent.Executor[1];
    private static boolean holding;

    private HomeTiles() {
    }

    private static void hold() {
        synchronized (HELD) {
            holding = true;
        }
    }

    public static String enc(String clear) {
        return ENCRYPTION.encryptOrNull(clear);
    }

    /** A PIN log-in from the launcher (a fresh server), which grants payroll 10001 every tile; the tiles
     *  named (session_log access keys) are among them. */
    public static void signIn(String... tiles) {
        forgetSnackbars();
        SignIn.home();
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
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

    /** Taps the tile on the home screen the log-in opened and returns the screen it opens. */
    public static <T extends Activity> T openTile(String name, Class<T> screen) {
        Intent started = SignIn.tapTile(name);
        if (!screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError(name + " opened " + started.getComponent().getClassName());
        }
        hold();
        return firstFrame(Robolectric.buildActivity(screen, started).setup().get());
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
}
