/*
 * Checks two zone screens opened from the Asset Care map's menu, each filled after a load: the
 * zone-wise map's incident count and the zone level table's rows. Both tests poll with settleUntil
 * on the view they then assert, so the assertion reads the loaded state.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the zone-wise map with its incident count, and the zone level table. */
@RunWith(RobolectricTestRunner.class)
public class ZoneWiseTest {

    @Test
    public void zoneWiseMapCountsTheZonesIncidents() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        ZoneWiseActivity zoneWise = (ZoneWiseActivity) CsgTestSupport.openFromMenu(map, R.id.csg_zone_wise);
        TextView incidents = zoneWise.findViewById(R.id.tvIncident);
        RowTestSupport.settleUntil(() -> incidents.getText().length() > 0);

        // The count is shown as text, so it is compared as the string 2.
        assertEquals("2", incidents.getText().toString());
    }

    @Test
    public void zoneLevelInfoTabulatesTheZone() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSGZoneLevelInfoActivity info = (CSGZoneLevelInfoActivity) CsgTestSupport.openFromMenu(map, R.id.csg_zone_info);
        TableLayout stats = info.findViewById(R.id.zoneUnitStats);
        RowTestSupport.settleUntil(() -> stats.getChildCount() > 1);

        // More than one child means at least one data row past the header row.
        assertTrue(stats.getChildCount() > 1); // a header row and the zone's rows
    }
}
