/*
 * Tests the current Business Process flow, reached through the tile's btn_inc_recovery_wap button.
 * It covers the server's access check for the tile, the download of orders into the list screen,
 * and the screens the list's menu opens: order map, map or list preference, history tabs and
 * assigned meters. It also covers the pending-orders reminder and the meter offer shown when an
 * installation order opens. StandInServer modes set before the tile is tapped choose how the
 * server answers, and its request log shows which calls were made. openOrders repeats the path of
 * OrderWorkTest.openOrders, and opening a single order goes through OrderWorkTest.openOrder.
 */
package com.peltavel.easegis.inc_recovery_wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import standin.StandInServer;

/** The Business Process tile: choose the process, then the order screen downloads and lists the orders. */
@RunWith(RobolectricTestRunner.class)
public class BusinessProcessTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_business_process");
        // Automatic time and time zone are turned on for every test, as in the other order tests.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    @Test
    public void businessProcess_chosen_ordersDownloadedAndListed() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        View process = main.findViewById(R.id.btn_inc_recovery_wap);
        assertEquals(View.VISIBLE, process.getVisibility());

        process.performClick();
        Activity orders = AppRunner.follow(main);

        assertEquals("IncRecActivity", orders.getClass().getSimpleName());
        // Opening the list screen must have called reorganise_orders, and the first row shows the
        // downloaded installation order.
        assertTrue(StandInServer.requests().contains("reorganise_orders"));
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        assertEquals("310000451301", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void businessProcess_userRefusedByTheServer_cannotOpenTheCurrentFlow() throws Exception {
        // The mode is set before the tile is tapped, so the tile's access call,
        // Get_BusinessProcess_codeBeta, gets the denial.
        StandInServer.setMode("business_process", "denied");
        Activity main = RowTestSupport.tapTile("Business Process");

        assertTrue(StandInServer.requests().contains("Get_BusinessProcess_codeBeta"));
        // The denial hides the current flow's button altogether: it is GONE, not merely invisible.
        assertEquals(View.GONE, main.findViewById(R.id.btn_inc_recovery_wap).getVisibility());
    }

    @Test
    public void businessProcess_userRefusedByTheServer_screenCloses() throws Exception {
        StandInServer.setMode("business_process", "denied");
        Activity main = RowTestSupport.tapTile("Business Process");

        assertEquals("Unauthorized access.", ShadowToast.getTextOfLatestToast());
        // The same denial also shows a toast and finishes the tile's screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void businessProcess_serverUnreachable_accessGrantedBefore_currentFlowStillOffered() throws Exception {
        // A first visit while the server is reachable grants access; that screen is finished
        // before the server stops, so the second visit meets the connection error.
        RowTestSupport.tapTile("Business Process").finish();
        StandInServer.stop();
        Activity main = RowTestSupport.tapTile("Business Process");

        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The earlier grant keeps the button visible and the screen open despite the failed check.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_inc_recovery_wap).getVisibility());
    }

    @Test
    public void orderMap_fromTheOrderScreen_placesTheOrders_aMarkerOpensItsOrder() throws Exception {
        Activity orders = openOrders();

        shadowOf(orders).clickMenuItem(R.id.action_map);
        Activity map = AppRunner.follow(orders);

        assertEquals("IncRecMapsActivity", map.getClass().getSimpleName());
        // The map screen's label reports two orders placed.
        assertEquals("2 orders on the map", ((TextView) map.findViewById(R.id.tv_map_orders)).getText().toString());

        // Robolectric's Google map never gets ready: the recovery order's marker is handed to the
        // info-window listener as the map hands it (its title is the order number).
        ((GoogleMap.OnInfoWindowClickListener) map).onInfoWindowClick(marker("320000561402"));
        // Idling the main looper shows the confirmation dialog that the marker tap raised, and
        // confirming it starts the recovery order's details screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        Activity recovery = AppRunner.follow(map);
        assertEquals("RecoveryDetailsActivity", recovery.getClass().getSimpleName());
        assertEquals("SUNITA DESAI", ((TextView) recovery.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void mapListView_mapChosen_theOrderMapReplacesTheList() throws Exception {
        Activity orders = openOrders();

        // In the map or list preference dialog, picking mapView and then btn_done finishes the
        // order list and starts the map screen in its place.
        shadowOf(orders).clickMenuItem(R.id.action_map_pref);
        AppRunner.settle();
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.mapView).performClick();
        choice.findViewById(R.id.btn_done).performClick();
        Activity map = AppRunner.follow(orders);

        assertEquals("IncRecMapsActivity", map.getClass().getSimpleName());
        assertTrue(orders.isFinishing());
    }

    /**
     * Builds a Marker over a java.lang.reflect.Proxy of its delegate interface. getTitle returns
     * the given title and every other method returns null, so only code that reads the title
     * works, and a delegate method with a primitive return type would throw NullPointerException
     * when the null is unboxed.
     */
    private static Marker marker(String title) {
        return new Marker((zzt) Proxy.newProxyInstance(zzt.class.getClassLoader(), new Class<?>[]{zzt.class},
                (proxy, method, args) -> method.getName().equals("getTitle") ? title : null));
    }

    @Test
    public void orderHistory_historyTab_listsThePastOrdersOfTheServer() throws Exception {
        Activity orders = openOrders();

        shadowOf(orders).clickMenuItem(R.id.action_incr_history);
        Activity history = AppRunner.follow(orders);

        com.google.android.material.tabs.TabLayout tabs = history.findViewById(R.id.tab_layout);
        // This flow's history screen has three tabs; once the third, History, is selected, the
        // fetch through RCV_PENDING_SUBMIT_HIST_DETAILS must be logged and the past order must
        // head its list.
        assertEquals(3, tabs.getTabCount());
        assertEquals("History", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("RCV_PENDING_SUBMIT_HIST_DETAILS"));
        RecyclerView past = history.findViewById(R.id.historyRecycler);
        assertEquals("310000441101", ((TextView) past.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void assignedMeters_fromTheOrderScreen_listsTheAssignedMeters() throws Exception {
        Activity orders = openOrders();

        shadowOf(orders).clickMenuItem(R.id.action_assigned_meters);
        Activity assigned = AppRunner.follow(orders);

        assertEquals("AssignedMetersActivity", assigned.getClass().getSimpleName());
        RecyclerView meters = assigned.findViewById(R.id.rv_inc_assigned_meters);
        // The assigned-meters screen lists two meters.
        assertEquals(2, meters.getAdapter().getItemCount());
    }

    @Test
    public void pendingOrdersReminder_countsThePendingOrders() throws Exception {
        Activity orders = openOrders();
        android.app.AlarmManager alarms = (android.app.AlarmManager) orders.getSystemService(android.content.Context.ALARM_SERVICE);

        // The order list has scheduled an alarm. Sending its PendingIntent fires it at once, and
        // idling the main looper lets what it starts run and post the notification.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        android.app.NotificationManager manager = (android.app.NotificationManager) orders.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The first notification's text counts the two pending orders.
        assertEquals("2 orders are pending.", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void installationOrder_withoutAnAssignedMeterOfItsPhase_isRefused() throws Exception {
        // With no assigned stock, opening the first installation order still reaches the details
        // screen, but a dialog refuses the work and names the missing phase (1PH).
        StandInServer.setMode("assigned_stock", "none");
        Activity orders = openOrders();
        Activity details = OrderWorkTest.openOrder(orders, orders.findViewById(R.id.rv_inc), 0);

        assertEquals("IncDetailsActivity", details.getClass().getSimpleName());
        android.app.Dialog refusal = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("You don't have any 1PH assigned meter and seal no.",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void installationOrder_opened_assignedMeterAndSealAcceptedIntoTheForm() throws Exception {
        Activity orders = openOrders();
        Activity details = OrderWorkTest.openOrder(orders, orders.findViewById(R.id.rv_inc), 0);
        // Opening the order offers an assigned meter in a dialog; accepting it writes the meter
        // into the new-meter field and its seal into the terminal cover field.
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("MTR9001", ((TextView) offer.findViewById(R.id.tv_suggested_meter_no)).getText().toString());

        offer.findViewById(R.id.btn_accept).performClick();
        AppRunner.settle();
        assertEquals("MTR9001", ((TextView) details.findViewById(R.id.eddNewMeter)).getText().toString());
        assertEquals("SL50001", ((TextView) details.findViewById(R.id.et_terminal_cover)).getText().toString());

    }


    /**
     * Same path as OrderWorkTest.openOrders: tile, btn_inc_recovery_wap, then the order list
     * screen.
     */
    private Activity openOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        main.findViewById(R.id.btn_inc_recovery_wap).performClick();
        return AppRunner.follow(main);
    }
}
