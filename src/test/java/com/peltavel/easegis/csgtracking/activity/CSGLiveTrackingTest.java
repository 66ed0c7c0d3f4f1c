package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.peltavel.easegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Job 7: live tracks of the patrolling staff and their job details. */
@RunWith(RobolectricTestRunner.class)
public class CSGLiveTrackingTest {

    /** The people the staff picker offers. */
    private static List<String> names(Spinner picker) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.getCount(); i++) {
            names.add(((CSGLiveTracking.ColorNameMap) picker.getItemAtPosition(i)).getName());
        }
        return names;
    }

    @Test
    public void staffTracksListedWithTheirJobs() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSGLiveTracking tracking = (CSGLiveTracking) CsgTestSupport.openFromMenu(map, R.id.csg_live);

        Spinner picker = tracking.findViewById(R.id.UserSpinner);
        com.peltavel.easegis.row_egis.RowTestSupport.settleUntil(() -> picker.getAdapter() != null);
        com.peltavel.easegis.AppRunner.settle();
        List<String> names = names(picker);
        assertEquals("All", names.get(0));
        // The tracks are keyed by a colour drawn at random from ten, so two tracks that draw the same
        // colour share one entry.
        assertTrue(names.size() >= 2);
        assertTrue(List.of("All", "ASHA PATIL", "RAVI KADAM").containsAll(names));
        assertTrue(StandInServer.requests().contains("CSG_SendJob_Details"));

        // picking a person shows that person's two readings, and no one else's
        for (int i = 1; i < names.size(); i++) {
            picker.setSelection(i);
            com.peltavel.easegis.AppRunner.settle();
            List<Object> shown = new ArrayList<>();
            for (Graphic g : tracking.pointGraphic.getGraphics()) {
                if (g.isVisible()) {
                    shown.add(g.getAttributes().get("NAME"));
                }
            }
            assertEquals(List.of(names.get(i), names.get(i)), shown);
        }
    }

    @Test
    public void staffWithoutJob_isReported() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        StandInServer.setMode("csg_job", "none");
        CsgTestSupport.openFromMenu(map, R.id.csg_live);

        assertEquals("Currently no job is assigned", ShadowToast.getTextOfLatestToast());
    }
}
