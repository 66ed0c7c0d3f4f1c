package com.peltavel.easegis.vigilance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import standin.StandInServer;

/**
 * What the vigilance tests share: the state a PIN login leaves behind (payroll, server address,
 * session, the stand-in server's key pin) and a wait that lets the app's background tasks finish.
 */
public final class VigilanceTestSupport {

    public static final String PAYROLL = "10001";
    private static final AtomicInteger busy = new AtomicInteger();
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();
    private static String pin;

    private VigilanceTestSupport() {
    }

    /** The stand-in server (fresh data) and the preferences a login with PAYROLL stores. */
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
        StandInServer.ensureStarted();
        StandInServer.reset();
        ScreenTimers.watch();
        // the leads database helper is a process-wide singleton: start each test on a new file
        Field shared = DBHelper.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        Encryption e = Encryption.getDefault("Key", "Salt", new byte[16]);
        app.getSharedPreferences("User_Log", Context.MODE_PRIVATE).edit()
                .putString("Payroll_no", e.encryptOrNull(payroll))
                .putString("Name", e.encryptOrNull("Asha Patil"))
                .putString("SLLPin", serverPin()).commit();
        app.getSharedPreferences("serverip_log", Context.MODE_PRIVATE).edit()
                .putString("server_ip", e.encryptOrNull("https://iss.gisportal.example")).commit();
        app.getSharedPreferences("session_log", Context.MODE_PRIVATE).edit()
                .putString("session_token", e.encryptOrNull("session-1"))
                .putString("gis_url", e.encryptOrNull("https://gis.example/arcgis/rest/services/Pillar/FeatureServer/0$"
                        + "https://gis.example/arcgis/rest/services/Meter/FeatureServer/0")).commit();
    }

    /** The pin of the stand-in server's key, as the app's pinning check computes it. */
    private static String serverPin() throws Exception {
        if (pin == null) {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://iss.gisportal.example/").openConnection();
            c.connect();
            Certificate cert = c.getServerCertificates()[0];
            pin = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded()),
                    Base64.NO_WRAP);
            c.disconnect();
        }
        return pin;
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
