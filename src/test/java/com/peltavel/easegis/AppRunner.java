package com.peltavel.easegis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** Runs the app in Robolectric as a user would meet it: screens start one another, AsyncTasks run on
 *  real background threads, and the main looper is driven until the app waits for the user. */
public final class AppRunner {
    private static final AtomicInteger busy = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    /** Background work a screen starts while it comes up; it runs once the screen is up. */
    private static final java.util.List<Runnable> held = new java.util.ArrayList<>();
    private static boolean holding;

    private AppRunner() {
    }

    /** A release build on a phone, which has granted the permissions the app asks for. */
    public static void device() {
        ShadowBuild.setFingerprint("samsung/a52qnsxx/a52q:13/TP1A.220624.014/A525FXXU4CWB1:user/release-keys");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setProduct("a52qnsxx");
        ShadowBuild.setDevice("a52q");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-A525F");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Starts the launcher activity that the manifest names, on a phone with the stand-in server up, and
     *  follows the screens it opens. */
    public static Activity launch() throws Exception {
        StandInServer.ensureStarted();
        device();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the screen that the intent names (as another screen of the app would) and follows it. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            busy.incrementAndGet();
            Runnable run = () -> pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
            synchronized (held) {
                if (holding) {
                    held.add(run);
                    return;
                }
            }
            run.run();
        });
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As on a phone, a screen is drawn (a frame, which makes its options menu) before the first
        // answer of the work it starts reaches it.
        synchronized (held) {
            holding = true;
        }
        Activity activity;
        try {
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        } finally {
            java.util.List<Runnable> started;
            synchronized (held) {
                holding = false;
                started = new java.util.ArrayList<>(held);
                held.clear();
            }
            started.forEach(Runnable::run);
        }
        return follow(activity);
    }

    /** Lets the app run, then opens each screen the current one starts, until none is started. */
    public static Activity follow(Activity activity) throws Exception {
        while (true) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                return activity;
            }
            activity = start(next);
        }
    }

    /** Drives the main looper until no background task runs and nothing is left to do for a while. */
    public static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (busy.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static boolean ownedBy(Dialog dialog, Activity activity) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && context != activity) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /** What the user sees: the screen, its title, and the latest dialog and toast. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getName());
        if (activity.getTitle() != null) {
            sb.append(" \"").append(activity.getTitle()).append('"');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownedBy(dialog, activity)) {
            TextView message = dialog.findViewById(android.R.id.message);
            sb.append("; dialog: ").append(message != null ? message.getText() : dialog.getClass().getSimpleName());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            sb.append("; toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return sb.toString();
    }
}
