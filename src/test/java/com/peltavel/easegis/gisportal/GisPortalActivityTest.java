/*
 * Tests the GIS Portal tile's search, each run after a fresh sign-in as payroll 10001. openPortal
 * waits until the activity's map_url field is filled, and search picks a type in spSearchType,
 * types the key and presses search. The tests check that a pillar search highlights one graphic,
 * that typing part of a number brings suggestions, and that an unknown id gives a toast with no
 * graphics. They also check that a blank key is refused. openPortal and search are public and also
 * serve the routing tests.
 */
package com.peltavel.easegis.gisportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.activity.GisPortalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** GIS Portal tile: find a feature on the GIS map. */
@RunWith(RobolectricTestRunner.class)
public class GisPortalActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    public static GisPortalActivity openPortal() throws Exception {
        GisPortalActivity portal = GisMapsHome.open("GIS Portal");
        // Waits until the activity's public map_url field is non-empty before the map is searched.
        GisMapsHome.settleUntil(() -> !portal.map_url.isEmpty());
        return portal;
    }

    /**
     * type is the index chosen in spSearchType; the tests use 0 for a pillar number, 1 for a
     * substation and 3 for a CO id.
     */
    public static void search(GisPortalActivity portal, int type, String key) {
        ((Spinner) portal.findViewById(R.id.spSearchType)).setSelection(type);
        ((AutoCompleteTextView) portal.findViewById(R.id.actvSearch)).setText(key);
        portal.findViewById(R.id.btnSearch).performClick();
    }

    @Test
    public void searchByPillarNumber_highlightsThePillar() throws Exception {
        GisPortalActivity portal = openPortal();

        search(portal, 0, "40210");
        // Also stops waiting on a toast, so a failed search is reported by the graphics count
        // below instead of by waiting the full 60 s.
        GisMapsHome.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null || GisMapsHome.graphicsOnMap(portal) > 0);

        assertEquals(1, GisMapsHome.graphicsOnMap(portal));
    }

    @Test
    public void typingAPillarNumber_offersMatchingPillars() throws Exception {
        GisPortalActivity portal = openPortal();
        AutoCompleteTextView box = portal.findViewById(R.id.actvSearch);

        box.setText("402");
        // The suggestions come back from the server, so their list is awaited before the first
        // entry is read.
        GisMapsHome.settleUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);

        assertEquals("40210", box.getAdapter().getItem(0));
    }

    @Test
    public void searchForAnUnknownCoId_saysNothingWasFound() throws Exception {
        GisPortalActivity portal = openPortal();

        search(portal, 3, "999999999");
        GisMapsHome.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No feature found for 999999999", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GisMapsHome.graphicsOnMap(portal));
    }

    @Test
    public void searchWithNothingTyped_asksForTheKey() throws Exception {
        GisPortalActivity portal = openPortal();

        // A key of only spaces counts as nothing typed: it is refused with a toast, with no
        // settling, and no screen is started.
        search(portal, 1, "  ");

        assertEquals("Please enter Substation to search", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(portal).getNextStartedActivity() == null);
    }
}
