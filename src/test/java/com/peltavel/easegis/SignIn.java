package com.peltavel.easegis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.peltavel.easegis.dashboard.activity.DashBoardActivity;

import standin.StandInServer;

/** The way every module is reached: the phone registered for payroll 10001, the app started from the
 *  launcher, PIN 13579 typed on the log-in screen, and the home screen that the log-in opens, with the
 *  tiles and addresses the stand-in's log-in handed out; then a tap on a tile. */
public final class SignIn {
    public static final String PAYROLL = "10001";
    private static Activity home;

    private SignIn() {
    }

    /** A fresh stand-in server and a PIN log-in from the launcher; returns the home screen it opens. */
    public static Activity home() {
        StandInServer.reset();
        Phone.registered();
        try {
            return logIn(Phone.launch());
        } catch (Exception e) {
            throw new IllegalStateException("log-in: " + e, e);
        }
    }

    /** As home(), for another user of the stand-in: this phone is first registered for that payroll
     *  through the app's own registration (directory password, OTP, PIN 13579). */
    public static Activity home(String payroll) {
        if (PAYROLL.equals(payroll)) {
            return home();
        }
        StandInServer.reset();
        try {
            return register(payroll);
        } catch (Exception e) {
            throw new IllegalStateException("registration and log-in: " + e, e);
        }
    }

    /** As home(payroll), with the stand-in as it stands (what the app sent before is kept), on that user's
     *  own phone: none of this phone's data (cleared), then registered as home(payroll) finds it, and logged in. */
    public static Activity onOwnPhone(String payroll) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        for (String db : app.databaseList()) {
            app.deleteDatabase(db);
        }
        String[] prefs = new java.io.File(app.getDataDir(), "shared_prefs").list();
        for (String file : prefs == null ? new String[0] : prefs) {
            app.deleteSharedPreferences(file.replaceFirst("\\.xml$", ""));
        }
        try {
            if (PAYROLL.equals(payroll)) {
                Phone.registered();
                return logIn(Phone.launch());
            }
            return register(payroll);
        } catch (Exception e) {
            throw new IllegalStateException("registration and log-in: " + e, e);
        }
    }

    private static Activity register(String payroll) throws Exception {
        Activity screen = Phone.launch();
        Phone.type(screen, R.id.et_payroll_no, payroll);
        screen = Phone.tap(screen, R.id.btn_sign_in);
        Phone.type(screen, R.id.et_password, "Field@2024");
        screen = Phone.tap(screen, R.id.btn_sign_in);
        Phone.type(screen, R.id.et_otp, StandInServer.lastOtp(payroll));
        screen = AppRunner.follow(screen);
        Phone.type(screen, R.id.pin_entry, "13579");
        Phone.type(screen, R.id.confirm_pin, "13579");
        return logIn(Phone.tap(screen, R.id.pin_register_button));
    }

    private static Activity logIn(Activity screen) throws Exception {
        Phone.type(screen, R.id.pin_entry_login, "13579");
        screen = AppRunner.follow(screen);
        if (!(screen instanceof DashBoardActivity)) {
            throw new AssertionError("the log-in ended on " + AppRunner.describe(screen));
        }
        // the services the start screens asked for are behind the test: it sees those its module starts
        Intent started;
        do {
            started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null);
        home = screen;
        return screen;
    }

    /** Taps the tile on the home screen of the last log-in (logging in first if there was none in this
     *  test); returns the Intent of the screen it starts, not yet started. */
    public static Intent tapTile(String name) {
        if (home == null || home.getApplication() != org.robolectric.RuntimeEnvironment.getApplication()) {
            home();
        }
        GridView grid = home.findViewById(R.id.gridview);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tile = adapter.getView(i, null, grid);
            if (name.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                grid.performItemClick(tile, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(home).getNextStartedActivity();
                if (started == null) {
                    throw new AssertionError("tile " + name + " opened nothing: " + AppRunner.describe(home));
                }
                return started;
            }
        }
        throw new AssertionError("no tile " + name + " on the home screen");
    }
}
