/*
 * Robolectric tests of the performance dashboards opened from home tiles with the HomeTiles
 * helpers. Each test signs in with one access right, opens a tile and uses settleUntil to wait for
 * server-driven state before asserting. openDashboards waits until both the Get_PerformanceDB_Code
 * request and an enabled CMT button are seen, so tests built on it start with the role applied.
 * The CMT tests go on from the critical-case table and the map fragment to map markers and
 * callouts.
 */
package com.peltavel.easegis.performancedashbaord;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.performancedashbaord.activity.CMTBusinessActivity;
import com.peltavel.easegis.performancedashbaord.activity.CMTDashboardActivity;
import com.peltavel.easegis.performancedashbaord.activity.CriticalCaseFilterActivity;
import com.peltavel.easegis.performancedashbaord.activity.PerformanceActivity;
import com.peltavel.easegis.performancedashbaord.fragment.MapFragment;
import com.esri.arcgisruntime.mapping.view.MapView;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PerformanceDashboardTest {

    /**
     * Both conditions are needed: a recorded request does not by itself mean its reply has already
     * been applied to the buttons.
     */
    private PerformanceActivity openDashboards() {
        PerformanceActivity performance = openTile("Performance Dashboard", PerformanceActivity.class);
        settleUntil(() -> StandInServer.requests().contains("Get_PerformanceDB_Code")
                && performance.findViewById(R.id.btnCMT).isEnabled());
        return performance;
    }

    @Test
    public void dashboardByRole_enablesTheUsersDashboards() {
        signIn("access_perform_dashboard");
        PerformanceActivity performance = openDashboards();

        assertTrue(performance.findViewById(R.id.btnCMT).isEnabled());
        assertTrue(performance.findViewById(R.id.btnDistribution).isEnabled());
        assertTrue(performance.findViewById(R.id.btnTransmission).isEnabled());
        // Summary stays disabled for this role, which shows the server's role limits which
        // dashboards are enabled rather than enabling all of them.
        assertFalse(performance.findViewById(R.id.btnSummary).isEnabled());
    }

    @Test
    public void noRoleOnServer_saysDetailsMissing() {
        signIn("access_perform_dashboard");
        // The mode is switched after sign-in but before the tile opens, so the dashboard's role
        // lookup gets the no-role answer.
        StandInServer.setMode("perf_role", "none");
        openTile("Performance Dashboard", PerformanceActivity.class);
        // Any toast ends the wait; the assertion below then checks that it is the missing-details
        // message.
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("User details missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cmtDashboard_criticalCasesOpenOnTheMap() {
        signIn("access_perform_dashboard");
        PerformanceActivity performance = openDashboards();
        ((Button) performance.findViewById(R.id.btnCMT)).performClick();
        CMTDashboardActivity cmt = follow(performance, CMTDashboardActivity.class);
        TableLayout critical = cmt.findViewById(R.id.table);
        // A count above 1 means a data row exists beyond row 0, and row 1 is the first case read
        // below.
        settleUntil(() -> critical.getChildCount() > 1);

        TableRow first = (TableRow) critical.getChildAt(1);
        assertEquals("SHO KURLA", ((TextView) first.getChildAt(0)).getText().toString());
        first.getChildAt(0).performClick();
        CriticalCaseFilterActivity caseMap = follow(cmt, CriticalCaseFilterActivity.class);
        assertEquals("1001", caseMap.getIntent().getStringExtra("zldpNo"));
        // the case's project is marked on the map
        MapView map = caseMap.findViewById(R.id.mapView);
        // Exactly one overlay holding one graphic: the marker of the single case passed in the
        // intent.
        settleUntil(() -> map.getGraphicsOverlays().size() == 1 && map.getGraphicsOverlays().get(0).getGraphics().size() == 1);
        assertTrue(StandInServer.requests().contains("CMTCriticalDash"));
        // and its callout opens with the case's details
        settleUntil(() -> map.getCallout().isShowing());
        // The whole callout text is passed as the assertion message, so a failure prints what was
        // actually shown.
        String details = ((TextView) map.getCallout().getContent()).getText().toString();
        assertTrue(details, details.contains("ZLDP NUMBER: 1001") && details.contains("PROJECT NAME: SHO KURLA"));
    }

    @Test
    public void cmtMapView_marksTheUsersProjects() {
        signIn("access_perform_dashboard");
        PerformanceActivity performance = openDashboards();
        ((Button) performance.findViewById(R.id.btnCMT)).performClick();
        CMTDashboardActivity cmt = follow(performance, CMTDashboardActivity.class);
        MapFragment mapView = null;
        // The last MapFragment in the list is kept; if none is attached, mapView stays null and
        // the test fails with a NullPointerException on the next line.
        for (Fragment f : cmt.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) {
                mapView = (MapFragment) f;
            }
        }
        MapView map = mapView.getView().findViewById(R.id.map);
        // one marker for each of the three projects CMTDash gives the user, on its layer 33 polygon
        settleUntil(() -> map.getGraphicsOverlays().size() == 2 && map.getGraphicsOverlays().get(1).getGraphics().size() == 3);
        // Markers are matched by ZLDP_NUMBER rather than by index, because the order of graphics
        // in the overlay is not asserted.
        assertEquals("SHO KURLA", map.getGraphicsOverlays().get(1).getGraphics().stream()
                .filter(g -> "1001".equals(g.getAttributes().get("ZLDP_NUMBER"))).findFirst().get().getAttributes().get("PROJECT_NAME"));
    }

    @Test
    public void transmissionTile_opensTheTransmissionPage() {
        signIn("access_transmission");
        CMTBusinessActivity page = openTile("Transmission", CMTBusinessActivity.class);
        WebView web = page.findViewById(R.id.wv_CmtBusiness);
        // Any loaded URL ends the wait; the assertion then compares it with the Transmission page
        // address.
        settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        assertEquals("https://iss.gisportal.example/performance/Transmission", shadowOf(web).getLastLoadedUrl());
    }
}
