package com.peltavel.easegis.vigilance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.SignIn;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;


/**
 * What the vigilance tests share: a PIN log-in from the launcher and a wait that lets the app's
 * background tasks finish.
 */
public final class VigilanceTestSupport {

    public static final String PAYROLL = "10001";
    private static final AtomicInteger busy = new AtomicInteger();
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    private VigilanceTestSupport() {
    }

    /** A fresh stand-in server and a PIN log-in as PAYROLL, to the home screen. */
    public static void loggedIn() throws Exception {
        loggedIn(PAYROLL);
    }

    /** As loggedIn(), for the given payroll number. */
    public static void loggedIn(String payroll) throws Exception {
        // background tasks of the previous test end first: they would write into this test's state
        long end = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            shadowOf(Looper.getMainLooper()).idle();
            if (busy.get() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        // the log-in's screens run on the runner's executor; this part's screens then on its own
        SignIn.home(payroll);
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            busy.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        });
        ScreenTimers.watch();
        // the leads database helper is a process-wide singleton: start each test on a new file
        Field shared = DBHelper.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** The home tile's intent for the part's home screen. */
    public static Intent fromHome(Class<? extends Activity> screen) {
        return fromHome(screen, PAYROLL);
    }

    public static Intent fromHome(Class<? extends Activity> screen, String payroll) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pinFlag", 123).putExtra("payroll_no", payroll);
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks reply through it; 60 s at most: CI machines are busy). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
