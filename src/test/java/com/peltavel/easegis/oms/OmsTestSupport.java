package com.peltavel.easegis.oms;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.peltavel.easegis.SignIn;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The state a field user has when opening the OMS, SLOMS and STREET LIGHT tiles: a PIN log-in from
 * the launcher on a fresh stand-in server, location granted, automatic date and time on.
 */
public final class OmsTestSupport {

    public static final String PAYROLL = "10001";

    private OmsTestSupport() {
    }

    /** A PIN log-in from the launcher as PAYROLL (a fresh server), to the home screen. */
    public static void loggedIn() throws Exception {
        SignIn.home();
        // AsyncTask.execute() runs tasks one after another, as on a device (the runner set another executor)
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    /**
     * After the OMS tile's sync and the crew's sign-in: reference data and OMS addresses stored,
     * and the preferences the crew screen writes when the sign-in succeeds.
     */
    public static void crewSignedIn() throws Exception {
        loggedIn();
        android.app.Activity sync = org.robolectric.Robolectric.buildActivity(
                com.peltavel.easegis.oms.activity.DataDownloadActivity.class, SignIn.tapTile("OMS")).setup().get();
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
        Intent next = fromComplaintList(list.get(), position, action);
        list.pause().stop().destroy();
        return next;
    }

    /** As above, on a complaint list already open. */
    public static Intent fromComplaintList(android.app.Activity list, int position, int action) {
        android.widget.ListView complaints = list.findViewById(com.peltavel.easegis.R.id.list_com_list);
        complaints.performItemClick(complaints.getAdapter().getView(position, null, complaints), position, position);
        androidx.appcompat.app.AlertDialog actions = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = actions.getListView();
        items.performItemClick(items.getAdapter().getView(action, null, items), action, action);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(list).getNextStartedActivity();
    }

    /** Taps the tile on the home screen the log-in opened (sessionKey: its session_log access key, granted
     *  to PAYROLL); returns the Intent of the screen it opens. */
    public static Intent tapHomeTile(String sessionKey, String tileName) {
        return SignIn.tapTile(tileName);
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
}
