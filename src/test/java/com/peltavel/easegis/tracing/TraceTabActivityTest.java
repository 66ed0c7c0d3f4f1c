/*
 * Robolectric tests of the trace menu items of the GIS portal screen. The trace helper opens the
 * portal, searches for ANDHERI MARKET and waits for its graphics. It then clicks a trace menu item
 * and builds the screen that item starts. titles joins the pager's page titles, so a test checks
 * every tab and count in one string. Without a search first, the menu item shows a toast instead.
 */
package com.peltavel.easegis.tracing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.GisMapsHome;
import com.peltavel.easegis.gisportal.GisPortalActivityTest;
import com.peltavel.easegis.gisportal.activity.GisPortalActivity;
import com.peltavel.easegis.tracing.activity.TraceTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** GIS Portal tile, menu HT / LT Trace: the trace tables of the selected substation. */
@RunWith(RobolectricTestRunner.class)
public class TraceTabActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    /**
     * Joins the page titles with a comma and a space, with nothing before the first, for example
     * CB(2), DT(2), HT Cable(1).
     */
    private static String titles(TraceTabActivity trace) {
        ViewPager pager = trace.findViewById(R.id.container);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ", ").append(pager.getAdapter().getPageTitle(i));
        }
        return sb.toString();
    }

    private static TraceTabActivity trace(int menuItem) throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();
        GisPortalActivityTest.search(portal, 1, "ANDHERI MARKET");
        // The menu item needs a selected substation, so the search must have drawn it on the map
        // first.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(portal) > 0);
        shadowOf(portal).clickMenuItem(menuItem);
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        GisMapsHome.settleUntil(() -> shadowOf(portal).peekNextStartedActivity() != null);
        Intent next = shadowOf(portal).getNextStartedActivity();
        return GisMapsHome.start(next);
    }

    @Test
    public void htTraceOfASubstation_showsBreakersTransformersAndCables() throws Exception {
        TraceTabActivity trace = trace(R.id.action_ht_trace);

        assertEquals("CB(2), DT(2), HT Cable(1)", titles(trace));
    }

    @Test
    public void ltTraceOfASubstation_showsPillarsFusesCablesAndServicePoints() throws Exception {
        TraceTabActivity trace = trace(R.id.action_lt_trace);

        assertEquals("Pillar(2), Fuse(1), LT Cable(1), SP(2)", titles(trace));
    }

    @Test
    public void traceWithNoSubstationSelected_asksToSelectOne() throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();

        // No search was made, so there is no substation to trace.
        shadowOf(portal).clickMenuItem(R.id.action_ht_trace);

        assertEquals("Search and select a substation first", ShadowToast.getTextOfLatestToast());
    }
}
