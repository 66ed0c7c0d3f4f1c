package com.peltavel.easegis.oms;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.peltavel.easegis.common.utils.Encryption;

import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The state a field user has when opening the OMS, SLOMS and STREET LIGHT tiles: registered,
 * logged in (server address, session, the server's pin stored as the splash stores it), location
 * granted, automatic date and time on; the stand-in server freshly loaded.
 */
public final class OmsTestSupport {

    public static final String PAYROLL = "10001";

    private OmsTestSupport() {
    }

    public static void loggedIn() throws Exception {
        // AsyncTask.execute() runs tasks one after another, as on a device (a runner may have set another executor)
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        Encryption e = Encryption.getDefault("Key", "Salt", new byte[16]);
        app.getSharedPreferences("User_Log", Context.MODE_PRIVATE).edit()
                .putString("Payroll_no", e.encryptOrNull(PAYROLL))
                .putString("SLLPin", serverPin())
                .commit();
        app.getSharedPreferences("serverip_log", Context.MODE_PRIVATE).edit()
                .putString("server_ip", e.encryptOrNull("https://iss.gisportal.example")).commit();
        app.getSharedPreferences("session_log", Context.MODE_PRIVATE).edit()
                .putString("session_token", e.encryptOrNull("session-10001")).commit();
    }

    /**
     * After the OMS tile's sync and the crew's sign-in: reference data and OMS addresses stored,
     * and the preferences the crew screen writes when the sign-in succeeds.
     */
    public static void crewSignedIn() throws Exception {
        loggedIn();
        android.app.Activity sync = org.robolectric.Robolectric.buildActivity(
                com.peltavel.easegis.oms.activity.DataDownloadActivity.class,
                fromHome(com.peltavel.easegis.oms.activity.DataDownloadActivity.class)).setup().get();
        waitUntil(() -> shadowOf(sync).getNextStartedActivity() != null);
        RuntimeEnvironment.getApplication().getSharedPreferences("User_Log", Context.MODE_PRIVATE).edit()
                .putString("lang", "en").putBoolean("isSignOut", false).putBoolean("region_selected", true)
                .putBoolean("isSync", false).commit();
    }

    /**
     * Opens the crew's complaint list, taps the complaint at the position and picks the action
     * (0 details, 1 map, 2 region, 3 assign) from the list's action dialog; returns the Intent of
     * the screen that action opens.
     */
    public static Intent fromComplaintList(int position, int action) throws Exception {
        org.robolectric.android.controller.ActivityController<com.peltavel.easegis.oms.activity.Complaint_List_Activity> list =
                org.robolectric.Robolectric.buildActivity(com.peltavel.easegis.oms.activity.Complaint_List_Activity.class,
                        new Intent().putExtra("lang", "en")).setup();
        android.widget.ListView complaints = list.get().findViewById(com.peltavel.easegis.R.id.list_com_list);
        waitUntil(() -> complaints.getAdapter() != null && complaints.getAdapter().getCount() == 2);
        complaints.performItemClick(complaints.getAdapter().getView(position, null, complaints), position, position);
        androidx.appcompat.app.AlertDialog actions = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = actions.getListView();
        items.performItemClick(items.getAdapter().getView(action, null, items), action, action);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop().destroy();
        return next;
    }

    /**
     * The home screen with the tile granted at log-in (session_log access flag "1"): taps the tile
     * and returns the Intent of the screen it opens.
     */
    public static Intent tapHomeTile(String sessionKey, String tileName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("session_log", Context.MODE_PRIVATE).edit()
                .putString(sessionKey, "1").commit();
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(
                com.peltavel.easegis.dashboard.activity.DashBoardActivity.class,
                new Intent().putExtra("pinFlag", 123).putExtra("payroll_no", PAYROLL)).setup().get();
        android.widget.GridView grid = home.findViewById(com.peltavel.easegis.R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View tile = grid.getAdapter().getView(i, null, grid);
            android.widget.TextView label = tile.findViewById(com.peltavel.easegis.R.id.text);
            if (label.getText().toString().equals(tileName)) {
                grid.performItemClick(tile, i, i);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + tileName);
    }

    /** The extras the home screen passes to a tile's first screen. */
    public static Intent fromHome(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("pinFlag", 123);
        intent.putExtra("payroll_no", PAYROLL);
        return intent;
    }

    /** Lets background tasks and the main looper run until the condition holds (60 s at most: CI machines are busy). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 60 s");
    }

    /** SHA-256 of the stand-in server's public key, as the app computes a pin. */
    private static String serverPin() throws Exception {
        StandInServer.ensureStarted();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, "standin".toCharArray());
        }
        Certificate cert = ks.getCertificate(ks.aliases().nextElement());
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
