package com.peltavel.easegis.newconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.newconnection.activity.HeadActivity;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.activity.NearbyNewConnectionActivity;
import com.peltavel.easegis.newconnection.activity.OrderSummary;
import com.peltavel.easegis.newconnection.activity.OrdersHistory;
import com.peltavel.easegis.newconnection.activity.SearchActivityforJE;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AreaGeocoder.class)
public class NewConnectionTest {

    @After
    public void stopScreensTimers() throws Exception {
        HomeScreen.stopTimers();
    }

    /** The engineer's order list, with its "New" page laid out. */
    private static RecyclerView newOrders(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.viewPagerforJE);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void engineer_getsMastersAndSeesOrderList() throws Exception {
        Activity screen = HomeScreen.openTile("New Connection");
        assertTrue(AppRunner.describe(screen), screen instanceof TabsforOrders);
        assertTrue(StandInServer.requests().contains("NEW_CON_getMasterTables"));
        assertEquals(2, newOrders(screen).getAdapter().getItemCount());

        screen.findViewById(R.id.fab_refresh).performClick();
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("NEW_CON_Refresh"));
    }

    @Test
    public void surveyForm_takesApplicantContact_andRefusesABadOne() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        RecyclerView list = newOrders(orders);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main_view).performClick();
        Activity form = AppRunner.follow(orders);
        assertTrue(AppRunner.describe(form), form instanceof Main2Activity);
        ViewPager pages = form.findViewById(R.id.viewPager);
        View application = pages.getChildAt(0);
        EditText contact = application.findViewById(R.id.txtContact);

        contact.setText("12345");
        application.findViewById(R.id.btnSubmit_appDetails).performClick();
        assertEquals("ENTER VALID CONTACT NUMBER", String.valueOf(contact.getError()));
        assertEquals(0, pages.getCurrentItem());

        contact.setText("9820000009");
        application.findViewById(R.id.btnSubmit_appDetails).performClick();
        AppRunner.settle();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void searchOrderNumber_showsTheOrder() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        shadowOf(orders).clickMenuItem(R.id.appSearchBar);
        Activity search = AppRunner.follow(orders);
        assertTrue(search instanceof SearchActivityforJE);
        ((SearchView) search.findViewById(R.id.head_search_view)).setQuery("300012345", true);
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("NEW_CON_Search_OrderNo"));
        RecyclerView found = search.findViewById(R.id.head_recyclerView);
        assertNotNull(found.getAdapter());
        assertTrue(found.getAdapter().getItemCount() > 0);
    }

    @Test
    public void ordersHistory_showsOrdersNearbyOnTheMap() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        android.content.Intent intent = new android.content.Intent(orders, OrdersHistory.class)
                .putExtra("payroll", HomeScreen.PAYROLL).putExtra("role", "JE");
        Activity history = AppRunner.start(intent);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {   // the list's first sync runs from a timer
            Thread.sleep(100);
            AppRunner.settle();
        }
        assertTrue(list.getAdapter().getItemCount() >= 2);

        shadowOf(history).clickMenuItem(R.id.action_map);
        Activity nearby = AppRunner.follow(history);
        assertTrue(AppRunner.describe(nearby), nearby instanceof NearbyNewConnectionActivity);
        ViewPager cards = nearby.findViewById(R.id.vp_nearby_orders);
        assertTrue(cards.getAdapter().getCount() >= 2);
    }

    @Test
    public void head_approvesAPendingOrder() throws Exception {
        Activity head = HomeScreen.openTile("New Connection", "10002");
        assertTrue(AppRunner.describe(head), head instanceof HeadActivity);
        ViewPager pager = head.findViewById(R.id.view_pager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        RecyclerView pending = pager.getChildAt(0).findViewById(R.id.recyclerView);
        pending.measure(0, 0);
        pending.layout(0, 0, 1080, 1920);
        pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main_view).performClick();
        Activity summary = AppRunner.follow(head);
        assertTrue(AppRunner.describe(summary), summary instanceof OrderSummary);

        summary.findViewById(R.id.btn_approve).performClick();
        AppRunner.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("NEW_CON_Update_Head_Status"));
    }
}
