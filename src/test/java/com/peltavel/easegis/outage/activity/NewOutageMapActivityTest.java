/*
 * Robolectric tests of the outage screens reached from the complaint list. NewOutageMapActivity
 * and OutageMapAcitivity are built from intents, and each test polls until their update-time label
 * or map graphics reflect StandInServer's replies. ViewComplaintActivity's web view is checked for
 * the report address it loads. setUp only signs the crew in, and one test reaches
 * OutageMapAcitivity through the complaint list's popup menu, found with listIn.
 */
package com.peltavel.easegis.outage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The outage map, opened from the complaint list's "LT Outage": outages of the zones and the update time. */
@RunWith(RobolectricTestRunner.class)
public class NewOutageMapActivityTest {

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
    }

    @Test
    public void outageMap_showsTheOutagesAndUpdateTime() throws Exception {
        // what the complaint list's "LT Outage" menu item starts
        Intent outage = new Intent(RuntimeEnvironment.getApplication(), NewOutageMapActivity.class)
                .putExtra("pinFlag", 123).putExtra("payroll_no", OmsTestSupport.PAYROLL);

        // The label is filled only after the outage data arrives, so the test polls it instead of
        // reading it right after setup.
        NewOutageMapActivity map = Robolectric.buildActivity(NewOutageMapActivity.class, outage).setup().get();
        TextView updated = map.findViewById(R.id.dateTimetxtview);
        OmsTestSupport.waitUntil(() -> updated.getText().toString().equals("16/12/2026 09:00"));
        assertTrue(StandInServer.requests().contains("getOutageZoneData_BCFEED"));
    }

    @Test
    public void complaintReportPage_opensTheServersReportAddress() throws Exception {
        ViewComplaintActivity report = Robolectric.buildActivity(ViewComplaintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewComplaintActivity.class)).setup().get();
        android.webkit.WebView web = report.findViewById(R.id.complaintreportwebview);
        // Putting the expected address first keeps equals from throwing while getLastLoadedUrl
        // still gives null because nothing has loaded yet.
        OmsTestSupport.waitUntil(() -> "https://iss.gisportal.example/complaint/report".equals(
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void olderOutageMap_fromTheComplaintListsMenu_showsItsUnits() throws Exception {
        org.robolectric.android.controller.ActivityController<com.peltavel.easegis.oms.activity.Complaint_List_Activity> list =
                Robolectric.buildActivity(com.peltavel.easegis.oms.activity.Complaint_List_Activity.class,
                        new Intent().putExtra("lang", "en")).setup();
        // Selecting the more-menu item opens a popup; idling the main looper lets it appear so the
        // application's latest popup window can be read.
        list.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_more_menu));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.ListView items = listIn(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView());
        // Rows are matched by their label text rather than position, so the click follows the
        // Outage Map entry wherever the menu places it.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals("Outage Map")) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        Intent outage = org.robolectric.Shadows.shadowOf(list.get()).getNextStartedActivity();
        // The list activity is torn down before the map is built, so only the outage map is live
        // for the rest of the test.
        list.pause().stop().destroy();
        assertEquals(OutageMapAcitivity.class.getName(), outage.getComponent().getClassName());

        OutageMapAcitivity map = Robolectric.buildActivity(OutageMapAcitivity.class, outage).setup().get();
        TextView updated = map.findViewById(R.id.dateTimetxtview);
        OmsTestSupport.waitUntil(() -> updated.getText().toString().equals("16/12/2026 09:00"));
        // its units are read: the unit-wise table behind its button holds a row under its header
        map.findViewById(R.id.fabOutageTable).performClick();
        // A count of 1 would be the header alone; for example, 3 children mean two unit rows were
        // added.
        assertTrue(((android.view.ViewGroup) map.findViewById(R.id.zoneUnitStats)).getChildCount() > 1);
    }

    /**
     * The outage mode is switched before the activity is built, so its first outage request
     * already gets the mixed HT and LT reply.
     */
    @Test
    public void olderOutageMap_drawsAnLtOutageOfAUnitThatHasAnHtOutage() throws Exception {
        // an HT outage (SS100) and an LT outage without a COID (SS101) in the same unit
        StandInServer.setMode("outage", "lt_on_ht_feeder");
        // what the complaint list's "Outage Map" menu item starts
        OutageMapAcitivity map = Robolectric.buildActivity(OutageMapAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OutageMapAcitivity.class)).setup().get();
        com.esri.arcgisruntime.mapping.view.MapView view = map.findViewById(R.id.map);
        // Every graphic of every overlay is scanned for SAP_CODE SS101 on each poll. SS100 is not
        // checked, so the test requires only the LT outage to be drawn.
        OmsTestSupport.waitUntil(() -> {
            for (com.esri.arcgisruntime.mapping.view.GraphicsOverlay overlay : view.getGraphicsOverlays()) {
                for (com.esri.arcgisruntime.mapping.view.Graphic g : overlay.getGraphics()) {
                    if ("SS101".equals(g.getAttributes().get("SAP_CODE"))) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** The list of a shown popup menu. */
    private static android.widget.ListView listIn(android.view.View view) {
        // Depth-first search: it returns the view itself if it is a ListView, otherwise the first
        // list found among its children in order, or null when there is none. A leaf that is not a
        // ViewGroup ends the loop at once because the instanceof check fails.
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
