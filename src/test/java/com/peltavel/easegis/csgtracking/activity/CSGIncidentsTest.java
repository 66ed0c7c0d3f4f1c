/*
 * Opens the incidents list of the user's zone from the Asset Care menu and works with one
 * incident's details screen. In the first test, the first row shows its nature of work and RTO
 * number; choosing an action and pressing OK sends CSG_Update_Incidents_Status_SAP_Offline and
 * disables OK. The second test sets the server's csg_details mode to none after the map opens but
 * before the list opens, so clicking row 1 gives the No data toast.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 2: the incidents of the user's zone, one opened, its status updated. */
@RunWith(RobolectricTestRunner.class)
public class CSGIncidentsTest {

    private CSGIncidentDetails openFirstIncident() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSGIncidentsActivity incidents = (CSGIncidentsActivity) CsgTestSupport.openFromMenu(map, R.id.csg_incidents);
        RecyclerView list = incidents.findViewById(R.id.rv_csg_incident);
        // The zone has two incidents, so rows 0 and 1 both exist for the tests to click.
        assertEquals(2, list.getAdapter().getItemCount());
        return (CSGIncidentDetails) CsgTestSupport.clickRow(incidents, list, 0);
    }

    @Test
    public void incidentOpenedAndClosed_statusSentToServer() throws Exception {
        CSGIncidentDetails details = openFirstIncident();
        assertEquals("Malad West", ((TextView) details.findViewById(R.id.tvNatureofWork)).getText().toString());
        assertEquals("MH-02-AB-1234", ((TextView) details.findViewById(R.id.tvRtoNo)).getText().toString());

        ((Spinner) details.findViewById(R.id.spAction)).setSelection(1); // No Action Required
        details.findViewById(R.id.btnOK).performClick();
        AppRunner.settle();

        assertEquals("Action status updated successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().contains("CSG_Update_Incidents_Status_SAP_Offline"));
        // OK is left disabled after a successful status update.
        assertTrue(!details.findViewById(R.id.btnOK).isEnabled());
    }

    @Test
    public void incidentWithoutDetails_saysNoData() throws Exception {
        StandInServer.ensureStarted();
        CSGActivity map = CsgTestSupport.openAssetCare();
        // The mode is switched only after the map has loaded, so only the incident details lookup
        // is affected.
        StandInServer.setMode("csg_details", "none");
        CSGIncidentsActivity incidents = (CSGIncidentsActivity) CsgTestSupport.openFromMenu(map, R.id.csg_incidents);
        CsgTestSupport.clickRow(incidents, incidents.findViewById(R.id.rv_csg_incident), 1);

        assertEquals("No data", ShadowToast.getTextOfLatestToast());
    }
}
