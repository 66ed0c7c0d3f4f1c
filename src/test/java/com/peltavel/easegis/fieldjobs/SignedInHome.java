package com.peltavel.easegis.fieldjobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Enumeration;

import standin.StandInServer;

/**
 * The state a log-in leaves (payroll 10001 of the stand-in server, its session, the server
 * address and the server's pin), and the home screen's tiles: the tests of issue 16's jobs start
 * from here.
 */
public final class SignedInHome {
    public static final String PAYROLL = "10001";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private SignedInHome() {
    }

    public static String enc(String clear) {
        return ENCRYPTION.encryptOrNull(clear);
    }

    /** A fresh server and the prefs the login writes; tiles lists the session_log access keys granted. */
    public static void signIn(String... tiles) {
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("User_Log", 0).edit()
                .putString("Payroll_no", enc(PAYROLL))
                .putString("Name", enc("ASHA PATIL"))
                .putString("SLLPin", serverPin())
                .commit();
        app.getSharedPreferences("serverip_log", 0).edit()
                .putString("server_ip", enc("https://iss.gisportal.example"))
                .putString("server_code", enc("1"))
                .commit();
        SharedPreferences.Editor session = app.getSharedPreferences("session_log", 0).edit()
                .putString("session_token", enc("session-" + PAYROLL));
        for (String tile : tiles) {
            session.putString(tile, "1");
        }
        session.commit();
    }

    /** Google Play services on the phone, signed with the certificate the Play services library checks. */
    public static void withPlayServices() throws Exception {
        java.lang.reflect.Field certs = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        certs.setAccessible(true);
        java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        bytes.setAccessible(true);
        android.content.pm.Signature google = new android.content.pm.Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            info.versionCode = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new android.content.pm.Signature[]{google};
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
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

    /** Runs the main looper while background work (the AsyncTasks' server calls) answers, until done holds (60 s at most: CI machines are busy). */
    public static void settleUntil(java.util.function.BooleanSupplier done) {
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

    /** The pin of the stand-in server's key, as the app's pinning check computes it. */
    private static String serverPin() {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                store.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray());
            }
            Enumeration<String> aliases = store.aliases();
            Certificate cert = store.getCertificate(aliases.nextElement());
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in trust store: " + e, e);
        }
    }
}
