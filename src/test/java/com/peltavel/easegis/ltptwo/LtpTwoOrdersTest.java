/*
 * Tests the LTP2 order list under Robolectric, checking screens and database against the names of
 * the requests StandInServer records. Each test signs in with LTP2 access and reaches the list
 * through openOrders. It covers the initial downloads, moving an order up, reloading after the
 * server's answer changes, syncing assigned meters, the pending-orders reminder and sorting the
 * recovery tab by amount. StandInServer modes are set before the screen that reads them opens,
 * except in the reload test, which switches the mode after the first download so that only the
 * reload sees it. Screen timers are stopped after every test.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.fragments.RecoveryFragment;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;

/** The LTP2 order list (meter management): orders downloaded and re-sequenced, and the screens of its menu. */
@RunWith(RobolectricTestRunner.class)
public class LtpTwoOrdersTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_ltp_two");
        // made before the order list's parallel downloads race to create it (as in MeterJobTest)
        new DbHelperLtp(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    /**
     * Taps the LTP2 tile, presses meter management and follows the activity that press starts. The
     * list may still be downloading when this returns, so callers that need stored orders wait
     * with settleUntil.
     */
    private Activity openOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        return AppRunner.follow(main);
    }

    @Test
    public void orderList_downloadsMastersAndOrders_reSequencedAndListed() throws Exception {
        Activity orders = openOrders();

        assertEquals("LtpTwoRecActivity", orders.getClass().getSimpleName());
        List<String> requests = StandInServer.requests();
        // The full list of request names is the failure message, so a missing call shows what was
        // requested instead.
        assertTrue(requests.toString(), requests.contains("LT2_reorganise_orders"));
        assertTrue(requests.contains("LT2_NEW_AND_SUBORDER_DETAILS"));
        assertTrue(requests.contains("getMasterDetailsLTP2"));
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        // Reads the first laid-out row rather than the adapter, so it checks what the screen shows
        // after the orders were re-sequenced.
        assertEquals("700001001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void orderMovedUp_swapsOnlyWithTheOrderAbove() throws Exception {
        Activity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        // The expectation is built from the rows as displayed, not from fixed order numbers, so
        // only the relative move is tested.
        List<String> before = shownOrders(list);

        // Presses the up arrow of the second row. With rows [A, B, C, D] the expected result is
        // [B, A, C, D]: indices 0 and 1 swap and no other row moves.
        list.getChildAt(1).findViewById(R.id.arrangeOrderUp).performClick();
        AppRunner.settle();

        List<String> expected = new java.util.ArrayList<>(before);
        java.util.Collections.swap(expected, 0, 1);
        assertEquals(expected, shownOrders(list));
    }

    /**
     * Reads tv_order_no from each child view attached to the list, in screen order. Rows that are
     * not laid out have no child view, so only visible rows are returned.
     */
    private static List<String> shownOrders(RecyclerView list) {
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_order_no)).getText().toString());
        }
        return shown;
    }

    @Test
    public void reload_ordersNoLongerHandedOut_leaveThePhone() throws Exception {
        Activity orders = openOrders();
        DbHelperLtp db = new DbHelperLtp(orders);
        // getAllOrdersNumbers returns one comma-separated string, so four stored orders split into
        // 4 parts. An empty result would still split into 1 part, so the wait cannot pass early.
        RowTestSupport.settleUntil(() -> db.getAllOrdersNumbers().split(",").length == 4);
        // the server now hands out one gateway order only
        StandInServer.setMode("ltp2_orders", "gateway");

        // After the mode switch, the reload's download returns only the gateway order. The wait
        // ends only when the stored list is exactly that quoted number, meaning every other order
        // was removed.
        shadowOf(orders).clickMenuItem(R.id.action_incr_reload);
        RowTestSupport.settleUntil(() -> db.getAllOrdersNumbers().equals("'GW700001003'"));

        assertEquals("'GW700001003'", db.getAllOrdersNumbers());
    }

    @Test
    public void assignedMeters_synced_metersListed() throws Exception {
        // Set before the list opens, so the stock request made by the assigned-meters sync is
        // answered with assigned meters.
        StandInServer.setMode("ltp2_stock", "assigned");
        Activity orders = openOrders();

        shadowOf(orders).clickMenuItem(R.id.action_assigned_meters);
        Activity assigned = AppRunner.follow(orders);

        assertEquals("AssignedMetersActivityLtptwo", assigned.getClass().getSimpleName());
        shadowOf(assigned).clickMenuItem(R.id.item_assigned_meters_sync);
        AppRunner.settle();
        RecyclerView meters = assigned.findViewById(R.id.rv_inc_assigned_meters);
        // Counts adapter items rather than child views, so the result does not depend on the list
        // having been laid out.
        assertEquals(2, meters.getAdapter().getItemCount());
    }

    @Test
    public void pendingOrdersReminder_countsThePendingOrders() throws Exception {
        Activity orders = openOrders();
        AlarmManager alarms = (AlarmManager) orders.getSystemService(Context.ALARM_SERVICE);

        // Sends the PendingIntent of the alarm the order list scheduled, firing the reminder
        // without advancing the clock. Idling the looper then lets it post its notification.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) orders.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // 4 is the number of orders the default mode hands out, the same count the reload test
        // waits for before switching mode.
        assertEquals("4 orders are pending.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void recoveryTab_sortedByAmount_smallerAmountFirst() throws Exception {
        // Makes the order download return orders carrying amounts; the sort below orders the two
        // of them by those amounts.
        StandInServer.setMode("ltp2_orders", "amounts");
        Activity orders = openOrders();
        ((TabLayout) orders.findViewById(R.id.irtab_layout)).getTabAt(1).select();
        AppRunner.settle();
        View tab = null;
        // The recovery tab is found by its fragment type among the attached fragments. If it is
        // missing, tab stays null and the next line fails.
        for (Fragment shown : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (shown instanceof RecoveryFragment) tab = shown.getView();
        }
        RecyclerView list = tab.findViewById(R.id.rv_recovery);
        // Waits until the tab's adapter exists and holds both orders, since the tab fills its list
        // asynchronously after being selected.
        RowTestSupport.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The sort button opens a dialog, and tv_amount in that dialog chooses sorting by amount.
        tab.findViewById(R.id.fab_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_amount).performClick();
        // Measuring and laying out by hand attaches the re-sorted rows as child views, which
        // shownOrders needs in order to read them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // 950 before 3450
        assertEquals("700001006", shownOrders(list).get(0));
    }
}
