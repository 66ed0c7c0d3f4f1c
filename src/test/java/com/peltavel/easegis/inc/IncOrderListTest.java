/*
 * Tests the INC order list reached from the Business Process screen's menu, signed in with the
 * access_business_process key. AppRunner.follow starts each screen a click queued, and the list is
 * expected to hold the two orders the server sends. The tests check that a details screen refuses
 * a save with no meter number, and that after a save the order shows among the attended orders.
 * They also check that with the server stopped by StandInServer.stop(), a refresh or a second
 * opening shows "Connection Error" and still lists the two stored orders.
 */
package com.peltavel.easegis.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc.activity.AttendOrderActivity;
import com.peltavel.easegis.inc.activity.INCOrderActivity;
import com.peltavel.easegis.inc.activity.INCOrderDetails;
import com.peltavel.easegis.inc.dbHelper.DBHelperINC;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.StandInServer;

/** The older INC order list (the Business Process screen's menu): orders downloaded, one attended (its meter checked), then listed as attended. */
@RunWith(RobolectricTestRunner.class)
public class IncOrderListTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_business_process");
    }

    @Test
    public void incOrder_attended_isListedAsAttended_emptyMeterNumberRefused() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        // Menu.FIRST is the menu item id that opens the INC order list; follow starts the activity
        // that click queued.
        shadowOf(main).clickMenuItem(android.view.Menu.FIRST);
        Activity list = AppRunner.follow(main);
        assertTrue(list instanceof INCOrderActivity);
        ListView orders = list.findViewById(R.id.la_list);
        // The server's download fills the list with two orders.
        assertEquals(2, orders.getAdapter().getCount());

        // Clicks row 0 with a view built by the adapter itself, as a tap on the first order would.
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        Activity details = AppRunner.follow(list);
        assertTrue(details instanceof INCOrderDetails);
        // Saving with the meter number empty puts an error on that field instead of saving.
        details.findViewById(R.id.btn_inc_save).performClick();
        assertEquals("Enter the meter number", ((EditText) details.findViewById(R.id.et_inc_meter_no)).getError().toString());

        ((EditText) details.findViewById(R.id.et_inc_meter_no)).setText("MTR9100");
        ((EditText) details.findViewById(R.id.et_inc_meter_reading)).setText("12");
        details.findViewById(R.id.btn_inc_save).performClick();
        // With a meter number and a reading the save goes through and the details screen finishes.
        assertTrue(details.isFinishing());

        shadowOf(list).clickMenuItem(R.id.view_history);
        Activity attended = AppRunner.follow(list);
        assertTrue(attended instanceof AttendOrderActivity);
        ListView done = attended.findViewById(R.id.lv_attended_orders);
        TextView first = done.getAdapter().getView(0, null, done).findViewById(R.id.row_order_no);
        // The first attended row shows the order's number, read from its row_order_no view.
        assertEquals("330000112201", first.getText().toString());
    }

    @Test
    public void incOrders_refreshWithoutConnection_keepsTheStoredOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        shadowOf(main).clickMenuItem(android.view.Menu.FIRST);
        Activity list = AppRunner.follow(main);
        assertEquals(2, ((ListView) list.findViewById(R.id.la_list)).getAdapter().getCount());

        // Stops the server before the refresh, so the order download fails.
        StandInServer.stop();
        shadowOf(list).clickMenuItem(R.id.action_getorders);
        AppRunner.settle();

        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        // Reads the orders table directly to show that the failed refresh left both stored orders
        // in place.
        assertEquals(2, new DBHelperINC(list).getallOrders().size());
    }

    @Test
    public void incOrders_openedWhileServerUnreachable_orderViewed_listStillShowsStoredOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        shadowOf(main).clickMenuItem(android.view.Menu.FIRST);
        Activity first = AppRunner.follow(main);
        assertEquals(2, ((ListView) first.findViewById(R.id.la_list)).getAdapter().getCount());
        // This first opening, with the server up, stores the two orders before the server is
        // stopped.
        first.finish();

        StandInServer.stop();
        shadowOf(main).clickMenuItem(android.view.Menu.FIRST);
        Activity list = AppRunner.follow(main);
        // The second opening fails to reach the server, yet the list below still comes from the
        // stored orders.
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        ListView orders = list.findViewById(R.id.la_list);
        assertEquals(2, orders.getAdapter().getCount());

        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        // Pauses the list by hand before following the click, so the list goes through pause and
        // resume around the details screen as with a real switch of screens.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        Activity details = AppRunner.follow(list);
        assertTrue(details instanceof INCOrderDetails);
        details.finish();   // back, without attending the order
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // Runs whatever the resumed list posts before its rows are counted.
        AppRunner.settle();

        // Still two rows after the list resumes with the server unreachable.
        assertEquals(2, orders.getAdapter().getCount());
    }
}
