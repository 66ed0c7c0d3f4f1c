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
import com.peltavel.easegis.SignIn;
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
 * What the ROW and WMS tests start from: a PIN log-in as payroll 10001 of the stand-in server and
 * the home screen's tiles.
 */
public final class RowTestSupport {
    public static final String PAYROLL = "10001";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private RowTestSupport() {
    }

    /** A PIN log-in from the launcher (a fresh server), which grants payroll 10001 every tile; the tiles
     *  named (session_log access keys) are among them. */
    public static void signIn(String... tiles) throws Exception {
        ScreenTimers.watch();
        SignIn.home();
    }

    /** Taps the tile on the home screen the log-in opened and follows the screens it opens. */
    public static Activity tapTile(String name) throws Exception {
        return AppRunner.start(SignIn.tapTile(name));
    }

    /** From the ROW tile: job type L and the Western Zone chosen, the job list, and the first job's
     *  create-intimation button; returns the Intent with which the list opens the intimation form. */
    public static Intent firstJobFromTile() throws Exception {
        return jobFromTile(0);
    }

    /** As firstJobFromTile, for the job in this row of the list. */
    public static Intent jobFromTile(int row) throws Exception {
        Activity selection = tapTile("ROW");
        choose(selection, R.id.spTypeOfJob, "L (LT NETWORK MAINS)");
        choose(selection, R.id.spZoneCode, "Western Zone");
        selection.findViewById(R.id.btSubmit).performClick();
        Activity list = AppRunner.follow(selection);
        RecyclerView jobs = list.findViewById(R.id.recycleJobListRow);
        RecyclerView.ViewHolder first = jobs.getAdapter().createViewHolder(jobs, jobs.getAdapter().getItemViewType(row));
        jobs.getAdapter().bindViewHolder(first, row);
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
}
