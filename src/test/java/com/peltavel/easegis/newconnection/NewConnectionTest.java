package com.peltavel.easegis.newconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.peltavel.easegis.newconnection.activity.SearchActivityforJE;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGeocoderService.class)
public class NewConnectionTest {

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
    public void head_opensTheHeadScreen() throws Exception {
        Activity screen = HomeScreen.openTile("New Connection", "10002");
        assertTrue(AppRunner.describe(screen), screen instanceof HeadActivity);
    }
}
