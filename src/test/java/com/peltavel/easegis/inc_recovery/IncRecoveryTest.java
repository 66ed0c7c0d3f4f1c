/*
 * Drives the older order-recovery flow of the Business Process tile through Robolectric. Every
 * test signs in with the business-process access, opens the tile, follows its start button to the
 * order list screen, and works orders by clicks, menu items, spinner choices and text entry.
 * Outcomes are read from views, toasts, whether a screen is finishing, and the request names
 * StandInServer has logged. openOrders and confirmAndOpen hold the navigation that several tests
 * share, and listed reads back which orders the list screen holds after a reload.
 */
package com.peltavel.easegis.inc_recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.inc_recovery.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery.activity.OrderHistoryActivity;
import com.peltavel.easegis.inc_recovery.activity.RecoveryDetailsActivity;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The Business Process tile: the older INC recovery flow (its order list, order screens and history). */
@RunWith(RobolectricTestRunner.class)
public class IncRecoveryTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_business_process");
        // Both global settings are put to 1, which turns automatic time and automatic time zone
        // on, before any screen opens, so each test starts with the device set to network time.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    @Test
    public void businessProcessTile_incRecovery_listsThePayrollsOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        assertEquals("IncRecoveryMain", main.getClass().getSimpleName());
        View start = main.findViewById(R.id.btn_inc_recovery);
        // The start button must already be enabled once the tile's screen is up, and this is
        // checked before its click is relied on.
        assertTrue(start.isEnabled());

        start.performClick();
        Activity orders = AppRunner.follow(main);

        assertTrue(orders instanceof IncRecActivity);
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        // The list holds exactly one order, and its first laid-out row shows that order's number.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_order_no);
        assertEquals("310000451201", first.getText().toString());
    }

    @Test
    public void incOrder_confirmedThenOpened_emptySubmitCaught_thenFilledAndSent_notListedAgain() throws Exception {
        // Play services are set up before the orders open; within this file only this test does
        // so.
        com.peltavel.easegis.Phone.withPlayServices();
        Activity orders = openOrders();
        Activity details = confirmAndOpen(orders, orders.findViewById(R.id.rv_inc));
        assertTrue(details instanceof IncDetailsActivity);
        // The confirmation dialog's button must have sent CONFIRM_ORDER_TIME before the details
        // screen opened.
        assertTrue(StandInServer.requests().contains("CONFIRM_ORDER_TIME"));

        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        // Submitting with no spinner chosen must stop at this toast rather than close the screen.
        assertEquals("Please fill all details to continue", ShadowToast.getTextOfLatestToast());

        android.widget.Spinner purpose = details.findViewById(R.id.sp_purpose_of_installation);
        // The purpose spinner has two entries, so index 1 is its only entry past the first; the
        // loop below selects index 1 on each of the three spinners.
        assertEquals(2, purpose.getCount());
        assertEquals("3 Temporary supply", purpose.getItemAtPosition(1).toString());
        for (int id : new int[]{R.id.spnInstallationType, R.id.spnPurposeOfSupply, R.id.sp_purpose_of_installation}) {
            ((android.widget.Spinner) details.findViewById(id)).setSelection(1);
        }
        AppRunner.settle();
        // Choosing values alone does not close the screen; only the second submit does.
        assertFalse(details.isFinishing());
        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        assertTrue(details.isFinishing());

        // Reloading the list sends the stored submission under the request name checked next, and
        // the list then drops the submitted order, leaving only the recovery order.
        shadowOf(orders).clickMenuItem(R.id.action_incr_reload);
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_PRD"));
        assertEquals("[320000561302]", listed(orders).toString());
        shadowOf(orders).clickMenuItem(R.id.action_incr_history);
        Activity history = AppRunner.follow(orders);
        RecyclerView submitted = history.findViewById(R.id.completedRecycler);
        // The history screen's completed list shows the order just submitted as its first row.
        assertEquals("310000451201", ((TextView) submitted.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void recoveryOrder_emptyReconnectionReadingRefused_thenSubmittedAndSent_notListedAgain() throws Exception {
        Activity orders = openOrders();
        // Page 1 of the pager holds the recovery list; settling lets the page change lay out its
        // rows before rv_recovery is read.
        orders.<androidx.viewpager.widget.ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        AppRunner.settle();
        RecyclerView list = orders.findViewById(R.id.rv_recovery);

        Activity details = confirmAndOpen(orders, list);

        assertTrue(details instanceof RecoveryDetailsActivity);
        assertEquals("SUNITA DESAI", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        ((TextView) details.findViewById(R.id.et_contact_no)).setText("9820067890");
        ((android.widget.CheckBox) details.findViewById(R.id.cb_supply_recon)).setChecked(true);
        // With the supply-reconnection box checked and no reconnection reading, submit keeps the
        // screen open and puts an error on the reading field rather than showing a toast.
        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        assertFalse(details.isFinishing());
        TextView reading = details.findViewById(R.id.et_reconnection_reading);
        assertEquals("Fill up the details for Reconnection Reading", reading.getError().toString());
        reading.setText("10250");
        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        assertTrue(details.isFinishing());

        shadowOf(orders).clickMenuItem(R.id.action_incr_reload);
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_PRD"));
        // After the recovery order is sent, only the installation order is left listed, the
        // reverse of the installation test.
        assertEquals("[310000451201]", listed(orders).toString());
        shadowOf(orders).clickMenuItem(R.id.action_incr_history);
        Activity history = AppRunner.follow(orders);
        RecyclerView submitted = history.findViewById(R.id.completedRecycler);
        assertEquals("320000561302", ((TextView) submitted.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void orderHistory_fromTheOrderScreen_showsSubmittedAndPendingTabs() throws Exception {
        Activity orders = openOrders();

        shadowOf(orders).clickMenuItem(R.id.action_incr_history);
        Activity history = AppRunner.follow(orders);

        assertTrue(history instanceof OrderHistoryActivity);
        com.google.android.material.tabs.TabLayout tabs = history.findViewById(R.id.tab_layout);
        // This flow's history screen has two tabs, and the second is titled Pending.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Pending", tabs.getTabAt(1).getText().toString());
    }

    /** The orders the order screen lists (its INC and recovery tabs). */
    private static java.util.List<String> listed(Activity orders) {
        // Casts to IncRecActivity, so it works only on the order list screen; the numbers keep the
        // order getOrders returns, and an empty screen gives an empty list.
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (com.peltavel.easegis.inc_recovery.Model.IncRecovery order : ((IncRecActivity) orders).getOrders()) {
            numbers.add(order.getOrder_no());
        }
        return numbers;
    }

    private Activity openOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        main.findViewById(R.id.btn_inc_recovery).performClick();
        return AppRunner.follow(main);
    }

    /** The first tap on an order asks to confirm it as the working order; the next tap opens it. */
    private Activity confirmAndOpen(Activity orders, RecyclerView list) throws Exception {
        list.getChildAt(0).performClick();
        // The main looper is idled so the confirmation dialog is shown before getLatestDialog
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        AppRunner.settle();
        // After confirming, the same first row is tapped again, and this second tap is the one
        // that starts the details screen.
        list.getChildAt(0).performClick();
        return AppRunner.follow(orders);
    }
}
