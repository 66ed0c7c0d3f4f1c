package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The screens of the complaint list's menus: updated complaints, table statistics, complaint web page. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintListMenuScreensTest {

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
    }

    private Intent screen(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void updatedComplaints_listTheComplaintClosedOnThisDevice() throws Exception {
        ActivityController<Customer_Details_Activity> details = Robolectric.buildActivity(Customer_Details_Activity.class,
                OmsTestSupport.fromComplaintList(0, 0)).setup();
        details.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        TextView assigned = details.get().findViewById(R.id.tv_assigned_time_text);
        OmsTestSupport.waitUntil(() -> assigned.getText().toString().matches("\\d\\d/\\d\\d/\\d{4} .*"));
        ((Spinner) details.get().findViewById(R.id.spinner_service_status_group)).setSelection(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) details.get().findViewById(R.id.spinner_service_status)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        details.get().findViewById(R.id.Button_update).performClick();
        details.pause().stop().destroy();

        UpdatedComplaintActivity updated = Robolectric.buildActivity(UpdatedComplaintActivity.class,
                screen(UpdatedComplaintActivity.class)).setup().get();
        ListView list = updated.findViewById(R.id.complaint_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("C1001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_com_no)).getText().toString());
    }

    @Test
    public void noUpdatedComplaints_saysSo() {
        UpdatedComplaintActivity updated = Robolectric.buildActivity(UpdatedComplaintActivity.class,
                screen(UpdatedComplaintActivity.class)).setup().get();
        assertEquals(View.VISIBLE, updated.findViewById(R.id.tv_no_result).getVisibility());
    }

    @Test
    public void appStats_countTheSyncedTables() throws Exception {
        OmsAppStatsActivity stats = Robolectric.buildActivity(OmsAppStatsActivity.class, screen(OmsAppStatsActivity.class)).setup().get();
        ListView list = stats.findViewById(R.id.appStatsListView);
        OmsTestSupport.waitUntil(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItem(0).toString().matches("Substation\\s+: 2"));
    }

    @Test
    public void complaintWebPage_opensTheComplaintAddress() {
        ViewComplaintDetails page = Robolectric.buildActivity(ViewComplaintDetails.class, screen(ViewComplaintDetails.class)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://iss.gisportal.example/complaint", shadowOf(web).getLastLoadedUrl());
    }
}
