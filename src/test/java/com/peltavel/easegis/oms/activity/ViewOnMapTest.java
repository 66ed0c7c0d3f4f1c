/*
 * Robolectric tests that build ViewOnMap from the complaint list's intent and wait until its map
 * draws a graphic. They then tap fab_2, and the fab_3 button it reveals, to reach TabActivity
 * listing a single DT entry. The controller is kept in a field so tearDown can pause, stop and
 * destroy the map activity after each test.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** "View On Map": the consumer's service point is found on the map, its LT trace is listed in tabs. */
@RunWith(RobolectricTestRunner.class)
public class ViewOnMapTest {

    ActivityController<ViewOnMap> controller;
    ViewOnMap map;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        Intent onMap = OmsTestSupport.fromComplaintList(0, 1);
        assertEquals(ViewOnMap.class.getName(), onMap.getComponent().getClassName());
        controller = Robolectric.buildActivity(ViewOnMap.class, onMap).setup();
        map = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The service point counts as shown once any graphics overlay holds at least one graphic. With
     * no overlays, or only empty ones, this returns false, so waitUntil keeps polling.
     */
    private boolean servicePointShown() {
        for (GraphicsOverlay overlay : ((MapView) map.findViewById(R.id.map)).getGraphicsOverlays()) {
            if (!overlay.getGraphics().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void servicePointFound_andLtTraceListedInTabs() throws Exception {
        OmsTestSupport.waitUntil(this::servicePointShown);
        map.findViewById(R.id.fab_2).performClick();
        View trace = map.findViewById(R.id.fab_3);
        // Waiting for fab_3 to turn visible, instead of clicking it right away, lets whatever the
        // fab_2 click started take effect first.
        OmsTestSupport.waitUntil(() -> trace.getVisibility() == View.VISIBLE);
        trace.performClick();

        // Robolectric records started activities without launching them, so TabActivity is built
        // by hand from the recorded intent.
        Intent tabs = shadowOf(map).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, tabs).setup().get();
        ListView dts = tab.findViewById(R.id.listview1);
        assertEquals(1, dts.getAdapter().getCount());
        assertEquals("DT-77", ((TextView) dts.getAdapter().getView(0, null, dts).findViewById(R.id.tv_switch_id)).getText().toString());
    }
}
