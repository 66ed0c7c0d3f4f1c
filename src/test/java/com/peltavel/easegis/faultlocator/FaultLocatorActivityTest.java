/*
 * Drives the fault locator screen opened from the Fault tile through GisMapsHome, and checks each
 * result only after the server has answered. The user types two switch ids, waits for the server's
 * suggestions, enters a distance and presses the locate button. The full path checks that the
 * press sends a GetFaultDetails request and starts FaultMapActivity with the located point in its
 * "pn" extra. It then checks that the map draws at least four graphics. The other tests check that
 * choosing a suggested source switch fills the other end, and that a missing distance is stopped
 * on the screen with a field error.
 */
package com.peltavel.easegis.faultlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.peltavel.easegis.R;
import com.peltavel.easegis.faultlocator.activity.FaultLocatorActivity;
import com.peltavel.easegis.faultlocator.activity.FaultMapActivity;
import com.peltavel.easegis.gisportal.GisMapsHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Fault tile: locate a cable fault by the distance between two switches. */
@RunWith(RobolectricTestRunner.class)
public class FaultLocatorActivityTest {

    @Before
    public void signIn() {
        // Runs before each test. It signs in as payroll 10001 and moves AsyncTasks onto a cached
        // thread pool, so server calls answer on background threads and the main looper must be
        // driven with settleUntil.
        GisMapsHome.signIn();
    }

    @Test
    public void distanceBetweenSwitches_showsTheFaultOnTheMap() throws Exception {
        FaultLocatorActivity locator = GisMapsHome.open("Fault");
        AutoCompleteTextView from = locator.findViewById(R.id.from_swtichtxt);
        from.setText("SW1001");
        // Waits until the source switch's suggestion list holds at least one entry. settleUntil
        // returns quietly after 60 s, so a server that never answers shows up as a failed
        // assertion further on, not here.
        GisMapsHome.settleUntil(() -> from.getAdapter() != null && from.getAdapter().getCount() > 0);
        AutoCompleteTextView to = locator.findViewById(R.id.to_switchtxt);
        to.setText("SW1002");
        GisMapsHome.settleUntil(() -> to.getAdapter() != null && to.getAdapter().getCount() > 0);
        ((EditText) locator.findViewById(R.id.distance_txt)).setText("450");

        locator.findViewById(R.id.fault_btn).performClick();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity below still
        // receives it.
        GisMapsHome.settleUntil(() -> shadowOf(locator).peekNextStartedActivity() != null);

        Intent next = shadowOf(locator).getNextStartedActivity();
        assertEquals(FaultMapActivity.class.getName(), next.getComponent().getClassName());
        // 450 m from SW1001 along the section's two cables
        assertEquals("19.117853,72.843959,1,2,FDR_11KV_0101,SW1001,SW1002", next.getStringExtra("pn"));
        // requests() lists the calls the server received; this shows that the located point came
        // from a GetFaultDetails call.
        assertTrue(StandInServer.requests().contains("GetFaultDetails"));
        FaultMapActivity map = GisMapsHome.start(next);
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(map) >= 4);
        // the fault point, the two cables of the section and the joint between them
        assertTrue(GisMapsHome.graphicsOnMap(map) >= 4);
    }

    @Test
    public void choosingTheSourceSwitch_fillsTheOtherEndOfItsSection() throws Exception {
        FaultLocatorActivity locator = GisMapsHome.open("Fault");
        AutoCompleteTextView from = locator.findViewById(R.id.from_swtichtxt);
        from.setText("SW1001");
        GisMapsHome.settleUntil(() -> from.getAdapter() != null && from.getAdapter().getCount() > 0);

        // Simulates choosing the first suggestion with position 0 and id 0, passing no parent or
        // row view.
        from.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AutoCompleteTextView to = locator.findViewById(R.id.to_switchtxt);
        GisMapsHome.settleUntil(() -> to.getText().length() > 0);

        assertEquals("SW1002", to.getText().toString());
    }

    @Test
    public void locateWithoutDistance_marksTheDistanceField() throws Exception {
        FaultLocatorActivity locator = GisMapsHome.open("Fault");
        ((AutoCompleteTextView) locator.findViewById(R.id.from_swtichtxt)).setText("SW1001");
        ((AutoCompleteTextView) locator.findViewById(R.id.to_switchtxt)).setText("SW1002");

        // No settling follows the click, so the missing distance is caught on the click itself;
        // the asserts check the field error and that no screen was started.
        locator.findViewById(R.id.fault_btn).performClick();

        assertEquals("You need to enter distance", ((EditText) locator.findViewById(R.id.distance_txt)).getError().toString());
        assertNull(shadowOf(locator).getNextStartedActivity());
    }
}
