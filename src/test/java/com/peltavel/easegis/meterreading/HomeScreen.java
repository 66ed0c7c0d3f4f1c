package com.peltavel.easegis.meterreading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;

import standin.StandInServer;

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

    /** What login leaves behind: the user, the server address and its pin, the session and the tiles granted. */
    public static void signIn(String payroll) throws Exception {
        StandInServer.reset();
        AppRunner.device();
        com.peltavel.easegis.ScreenTimers.watch();
        Context app = RuntimeEnvironment.getApplication();
        Encryption enc = Encryption.getDefault("Key", "Salt", new byte[16]);
        app.getSharedPreferences("User_Log", Context.MODE_PRIVATE).edit()
                .putString("Payroll_no", enc.encryptOrNull(payroll))
                .putString("SLLPin", serverPin())
                .commit();
        app.getSharedPreferences("serverip_log", Context.MODE_PRIVATE).edit()
                .putString("server_ip", enc.encryptOrNull("https://iss.gisportal.example"))
                .commit();
        app.getSharedPreferences("session_log", Context.MODE_PRIVATE).edit()
                .putString("session_token", enc.encryptOrNull("session-" + payroll))
                .putString("access_meter_reading", "1")
                .putString("access_new_connection", "1")
                .putString("access_mtd", "1")
                .commit();
    }

    /** Signs in, opens the home screen as login does, taps the tile and follows the screens it opens. */
    public static Activity openTile(String tile) throws Exception {
        return openTile(tile, PAYROLL);
    }

    public static Activity openTile(String tile, String payroll) throws Exception {
        signIn(payroll);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class);
        intent.putExtra("pinFlag", 123);
        intent.putExtra("payroll_no", payroll);
        Activity home = AppRunner.start(intent);
        GridView grid = home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            TextView text = item.findViewById(R.id.text);
            if (text != null && tile.contentEquals(text.getText())) {
                grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
                return AppRunner.follow(home);
            }
        }
        throw new AssertionError("no tile " + tile + " on the home screen");
    }

    /** The pin of the stand-in server's key, as the app stores the one EaseGIS_RequestGSP sends. */
    private static String serverPin() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore", "target/standin/server.p12")))) {
            ks.load(in, "standin".toCharArray());
        }
        byte[] key = ks.getCertificate("standin").getPublicKey().getEncoded();
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key));
    }
}
