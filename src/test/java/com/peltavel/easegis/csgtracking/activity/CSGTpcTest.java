/*
 * Checks the TPC pillar form opened from the map's menu: fields are typed in, the pillar is marked
 * on a separate map screen, and the submit sends CSG_INSERT_TPCDATA and resets the form. The
 * marking is driven in two halves: the map screen's result is read from its shadow, then handed to
 * the form with receiveResult.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 6: a TPC pillar record entered and marked on the map. */
@RunWith(RobolectricTestRunner.class)
public class CSGTpcTest {

    /**
     * Sets the text of the EditText with this id on the given screen; a view of another type fails
     * the cast.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void pillarRecordMarkedAndSaved_formCleared() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSGCreate_TPC tpc = (CSGCreate_TPC) CsgTestSupport.openFromMenu(map, R.id.csg_tpc);
        type(tpc, R.id.atc_pillar_number, "TPC-P-7781");
        type(tpc, R.id.et_no_of_circuits, "4");
        type(tpc, R.id.et_nearby_ldp, "LDP-22");
        type(tpc, R.id.et_address, "Link Road, Malad West");

        tpc.findViewById(R.id.btnMarkTPC).performClick();
        CreateTPCMapActivity marking = (CreateTPCMapActivity) AppRunner.follow(tpc);
        // Not finishing shows the marking screen stayed open, which needs the offline basemap
        // present.
        assertFalse(marking.isFinishing()); // the offline basemap is on the phone
        CsgTestSupport.gpsAt(19.1646, 72.8363);
        AppRunner.settle();
        // The GPS fix and a tap at the map's centre place the point before the location is
        // submitted.
        CsgTestSupport.tapCentre(marking, marking.findViewById(R.id.mapView), false);
        shadowOf(marking).clickMenuItem(R.id.action_submit_location);
        // Submitting sets result code 1; actual_co holds longitude first, so its text starts with
        // 72.836 for longitude 72.8363.
        assertEquals(1, shadowOf(marking).getResultCode());
        Intent marked = shadowOf(marking).getResultIntent();
        assertTrue(marked.getStringExtra("actual_co").startsWith("72.836"));
        // The same code 1 is delivered to the form, which then disables the mark button until the
        // record is sent.
        shadowOf(tpc).receiveResult(new Intent(tpc, CreateTPCMapActivity.class), 1, marked);
        assertFalse(tpc.findViewById(R.id.btnMarkTPC).isEnabled());

        tpc.findViewById(R.id.btnSubmit).performClick();
        AppRunner.settle();

        assertTrue(StandInServer.requests().contains("CSG_INSERT_TPCDATA"));
        // After the send, the pillar number is cleared and marking is enabled again for the next
        // record.
        assertEquals("", ((EditText) tpc.findViewById(R.id.atc_pillar_number)).getText().toString());
        assertTrue(tpc.findViewById(R.id.btnMarkTPC).isEnabled());
    }

    @Test
    public void markWithoutPillarNumber_asksForIt() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSGCreate_TPC tpc = (CSGCreate_TPC) CsgTestSupport.openFromMenu(map, R.id.csg_tpc);
        // With no pillar number typed, the mark button shows a toast instead of opening a map
        // screen.
        tpc.findViewById(R.id.btnMarkTPC).performClick();

        assertEquals("Please enter a pillar number", ShadowToast.getTextOfLatestToast());
    }
}
