package com.peltavel.easegis.row_egis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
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
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the ROW and WMS tests start from: the state a log-in leaves (payroll 10001 of the stand-in
 * server, its session, the server address and pin, the tiles granted) and the home screen's tiles.
 */
public final class RowTestSupport {
    public static final String PAYROLL = "10001";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private RowTestSupport() {
    }

    public static void signIn(String... tiles) throws Exception {
        StandInServer.ensureStarted();
        StandInServer.reset();
        AppRunner.device();
        ScreenTimers.watch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("User_Log", 0).edit()
                .putString("Payroll_no", ENCRYPTION.encryptOrNull(PAYROLL))
                .putString("Name", ENCRYPTION.encryptOrNull("ASHA PATIL"))
                .putString("SLLPin", serverPin())
                .commit();
        app.getSharedPreferences("serverip_log", 0).edit()
                .putString("server_ip", ENCRYPTION.encryptOrNull("https://iss.gisportal.example"))
                .commit();
        SharedPreferences.Editor session = app.getSharedPreferences("session_log", 0).edit()
                .putString("session_token", ENCRYPTION.encryptOrNull("session-" + PAYROLL));
        for (String tile : tiles) {
            session.putString(tile, "1");
        }
        session.commit();
    }

    /** Opens the home screen as the login does, taps the tile and follows the screens it opens. */
    public static Activity tapTile(String name) throws Exception {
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
                return AppRunner.start(shadowOf(dashboard).getNextStartedActivity());
            }
        }
        throw new AssertionError("no tile " + name + " on the home screen");
    }

    /** From the ROW tile: job type L and the Western Zone chosen, the job list, and the first job's
     *  create-intimation button; returns the Intent with which the list opens the intimation form. */
    public static Intent firstJobFromTile() throws Exception {
        Activity selection = tapTile("ROW");
        choose(selection, R.id.spTypeOfJob, "L (LT NETWORK MAINS)");
        choose(selection, R.id.spZoneCode, "Western Zone");
        selection.findViewById(R.id.btSubmit).performClick();
        Activity list = AppRunner.follow(selection);
        RecyclerView jobs = list.findViewById(R.id.recycleJobListRow);
        RecyclerView.ViewHolder first = jobs.getAdapter().createViewHolder(jobs, 0);
        jobs.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.btCreateIntimation).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** Picks the entry of the spinner that reads item, as a user would from its list. */
    static void choose(Activity screen, int spinner, String item) {
        Spinner view = screen.findViewById(spinner);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().equals(item)) {
                view.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " to choose");
    }

    /** Runs the main looper while the map's background queries answer, until done holds (60 s at most: CI machines are busy). */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pin of the stand-in server's key, as the app's pinning check computes it. */
    private static String serverPin() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray());
        }
        Enumeration<String> aliases = store.aliases();
        Certificate cert = store.getCertificate(aliases.nextElement());
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
        return Base64.getEncoder().encodeToString(digest);
    }
}
