/*
 * Robolectric tests that build UpdateRegion from the intent OmsTestSupport.fromComplaintList
 * returns after the crew signs in. Confirming a chosen region must finish the screen with an
 * "updated" result and send Update_Region_Of_Complaint. Confirming with nothing chosen must show a
 * toast and send nothing. Each test starts from a freshly set-up activity.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** "Update Region" on a complaint of the list: the complaint moves to another region. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRegionTest {

    UpdateRegion activity;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        Intent region = OmsTestSupport.fromComplaintList(0, 2);
        // This guards the setup: if the list stops routing to UpdateRegion, the tests fail here
        // rather than on a missing view.
        assertEquals(UpdateRegion.class.getName(), region.getComponent().getClassName());
        activity = Robolectric.buildActivity(UpdateRegion.class, region).setup().get();
    }

    @Test
    public void complaintMovedToOtherRegion() throws Exception {
        ((Spinner) activity.findViewById(R.id.spinner_region)).setSelection(2);
        activity.findViewById(R.id.button_region_ok).performClick();
        // The update completes off the click, so the result code and extras are read only once the
        // activity is finishing.
        OmsTestSupport.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("updated", shadowOf(activity).getResultIntent().getStringExtra("status"));
        assertTrue(StandInServer.requests().contains("Update_Region_Of_Complaint"));
    }

    @Test
    public void noRegionChosen_isRefused() {
        activity.findViewById(R.id.button_region_ok).performClick();

        assertEquals("please Select Region", ShadowToast.getTextOfLatestToast());
        // The refusal must happen before any request is recorded by StandInServer, not merely
        // after a failed call.
        assertTrue(!StandInServer.requests().contains("Update_Region_Of_Complaint"));
    }
}
