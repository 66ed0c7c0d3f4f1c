/*
 * Checks the posting screen opened from the map's menu, which draws posted sites as graphics on
 * its MapView. postedSites walks every graphics overlay and collects the SITE_TITLE attribute of
 * each graphic that has one, so other graphics are ignored. The graphics appear after loading, so
 * both tests poll with settleUntil for two titles before asserting.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** Job 9: where AEML staff and vendors are posted, on the offline map. */
@RunWith(RobolectricTestRunner.class)
public class CSGVendorPostingTest {

    /**
     * Titles come out in overlay order, then graphic order, and duplicates are kept, so the size
     * counts graphics carrying a title.
     */
    private static List<Object> postedSites(MapView mapView) {
        List<Object> titles = new ArrayList<>();
        for (GraphicsOverlay overlay : mapView.getGraphicsOverlays()) {
            for (Graphic g : overlay.getGraphics()) {
                if (g.getAttributes().containsKey("SITE_TITLE")) {
                    titles.add(g.getAttributes().get("SITE_TITLE"));
                }
            }
        }
        return titles;
    }

    @Test
    public void postingsShownOnTheOfflineMap() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSG_AEML_VENDOR_POSTING postings = (CSG_AEML_VENDOR_POSTING) CsgTestSupport.openFromMenu(map, R.id.csg_vendor);
        MapView mapView = postings.findViewById(R.id.mapView);
        RowTestSupport.settleUntil(() -> postedSites(mapView).size() == 2);

        List<Object> sites = postedSites(mapView);
        assertEquals(2, sites.size());
        // A title joins four parts with @, and the whole joined string is compared.
        assertTrue(sites.contains("Water main@Goregaon East@Aarey Road@Opp. Bus Depot"));
        assertTrue(!postings.isFinishing());
    }

    @Test
    public void routeWithAnEmptyPoint_laterPostingsStillShown() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // The route_gap mode puts an empty point into the server's route; the screen must get past
        // it and still draw both postings after it.
        StandInServer.setMode("csg_posting", "route_gap");
        CSG_AEML_VENDOR_POSTING postings = (CSG_AEML_VENDOR_POSTING) CsgTestSupport.openFromMenu(map, R.id.csg_vendor);
        MapView mapView = postings.findViewById(R.id.mapView);
        RowTestSupport.settleUntil(() -> postedSites(mapView).size() == 2);

        assertEquals(2, postedSites(mapView).size());
    }
}
