/*
 * Tests segregation on the child-details screen. setUp signs the crew in, picks action 5 from the
 * action dialog of the second complaint in the list, builds the screen from the Intent that action
 * started and waits for its two child rows. One test ticks a row, segregates, and expects a toast,
 * an OMS_Seggregate_Calls request and one row when the screen is rebuilt from the same Intent. The
 * other presses segregate with nothing ticked and expects error4 and no request.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** "View Child Details / Segregation" of a complaint with attached calls. */
@RunWith(RobolectricTestRunner.class)
public class Child_Complaint_Details_ActivityTest {

    /**
     * The screen under test and its child-complaint list, set again by setUp before each test.
     */
    Child_Complaint_Details_Activity children;
    ListView rows;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        // Position 1 is the second complaint; the class check below fails here, before any test
        // step, if that action opens another screen.
        Intent intent = OmsTestSupport.fromComplaintList(1, 5);
        assertEquals(Child_Complaint_Details_Activity.class.getName(), intent.getComponent().getClassName());
        children = Robolectric.buildActivity(Child_Complaint_Details_Activity.class, intent).setup().get();
        rows = children.findViewById(R.id.list_child_complaints);
        // The rows are filled by a background load, so waitUntil runs the looper until the adapter
        // exists and holds the two calls the server returns.
        OmsTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void tickedChildComplaint_isSegregated() throws Exception {
        ((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkbox_Seggregate)).setChecked(true);
        // The tick is made on a row view built by getView, not one on screen, so the button has to
        // read it from wherever that row records it.
        children.findViewById(R.id.button_segregate).performClick();
        // Segregation finishes in the background; the toast is the signal it is done, so the
        // request log is read only after it appears.
        OmsTestSupport.waitUntil(() -> "Complaints segregated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.requests().contains("OMS_Seggregate_Calls"));
        // the complaint's calls, read again, no longer hold the segregated one
        ListView again = Robolectric.buildActivity(Child_Complaint_Details_Activity.class, children.getIntent()).setup().get()
                .findViewById(R.id.list_child_complaints);
        // A fresh screen from the same Intent reloads the calls; one row where there were two
        // shows the segregated call is gone.
        OmsTestSupport.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
    }

    @Test
    public void segregateWithNothingTicked_isRefused() {
        // No row is ticked here, so the button must refuse before sending anything.
        children.findViewById(R.id.button_segregate).performClick();

        // The refusal shows right after the click, with no wait, and the request log must not hold
        // the segregation call.
        assertEquals(children.getString(R.string.error4), ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("OMS_Seggregate_Calls"));
    }
}
