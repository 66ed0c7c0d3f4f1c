/*
 * Checks the staff map opened from the Asset Care menu: the zone's patrollers are drawn, one is
 * tapped to open its callout, and the callout's VTS link shows either the distance covered or an
 * inactive-vehicle message. tapPatroller waits for the two graphics of zone WZ, centres the map on
 * the given place at scale 2000 and taps the centre, so the coordinates passed pick the patroller.
 * The screen polls on a timer, which the @After hook stops through ScreenTimers.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.Viewpoint;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: the zone's patrolling staff on the map and the distance a patroller covered. */
@RunWith(RobolectricTestRunner.class)
public class CsgStaffTest {

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    /** The staff map of the user's zone, the patroller at this place tapped. */
    private CsgStaffActivity tapPatroller(double latitude, double longitude) throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CsgStaffActivity staff = (CsgStaffActivity) CsgTestSupport.openFromMenu(map, R.id.csg_staff);
        // Waits for exactly two graphics, the patrollers of zone WZ, before tapping.
        RowTestSupport.settleUntil(() -> staff.graphicsLayer.getGraphics().size() == 2);
        assertEquals(2, staff.graphicsLayer.getGraphics().size()); // zone WZ only

        // The place becomes the map's centre, and tapCentre taps the middle of the view, which is
        // that place.
        staff.mapView.setViewpoint(new Viewpoint(latitude, longitude, 2000));
        CsgTestSupport.tapCentre(staff, staff.mapView, false);
        // The callout opens after the tap is resolved, so its view is only read once it shows.
        RowTestSupport.settleUntil(() -> staff.mapView.getCallout().isShowing());
        return staff;
    }

    @Test
    public void patrollerTapped_showsWhoAndTheDistanceCovered() throws Exception {
        CsgStaffActivity staff = tapPatroller(19.1648, 72.8366);
        assertEquals("ASHA PATIL", ((TextView) staff.viewLayout.findViewById(R.id.tvPatrollerName)).getText().toString());

        staff.viewLayout.findViewById(R.id.tvVTSDetails).performClick();
        AppRunner.settle();
        AlertDialog vts = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(vts.isShowing());
        // The distance is shown with two decimals and the unit KM.
        assertEquals("Total VTS Distance: 12.50 KM",
                ((TextView) vts.findViewById(R.id.tvTotalDistance)).getText().toString());
    }

    @Test
    public void nextPoll_keepsTheTappedPatrollersVtsDetails() throws Exception {
        CsgStaffActivity staff = tapPatroller(19.1648, 72.8366);
        // Runs one poll by hand instead of waiting for the timer; after it reloads the staff, the
        // callout's VTS link must still belong to the tapped patroller.
        staff.new GetStaffLocation().execute(staff.zone); // the timer's next poll
        AppRunner.settle();

        staff.viewLayout.findViewById(R.id.tvVTSDetails).performClick();
        AppRunner.settle();
        assertEquals("Total VTS Distance: 12.50 KM",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvTotalDistance)).getText().toString());
    }

    @Test
    public void inactiveVehicle_saysSince() throws Exception {
        // The patroller at this other place has an inactive vehicle, so its VTS dialog shows a
        // plain message instead of the distance layout.
        CsgStaffActivity staff = tapPatroller(19.1662, 72.8517);
        staff.viewLayout.findViewById(R.id.tvVTSDetails).performClick();
        AppRunner.settle();

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The whole message is compared, including the vehicle number and the time since which it
        // has been inactive.
        assertEquals("Vehicle No :MH-02-GH-7788 is INACTIVE since 16/12/2025 08:30", message);
    }
}
