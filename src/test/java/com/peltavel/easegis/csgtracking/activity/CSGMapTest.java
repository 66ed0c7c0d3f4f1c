/*
 * Checks the Asset Care map of the user's zone WZ and the site options a double-tap offers. The
 * first test counts the loaded site, incident and damage graphics. It then uses the Site Option
 * dialog's positive button to open a callout titled with the site, and its negative button to
 * start CSGCreateIncident for site SRN-WZ-0101. The second test signs in with the csg_zone mode
 * set to none and expects a toast and an empty site layer.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 1: the Asset Care map of the user's zone and its double-tap site actions. */
@RunWith(RobolectricTestRunner.class)
public class CSGMapTest {

    @Test
    public void doubleTapOnSite_showsItsDetailsAndMarksAnIncidentThere() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // the user's zone WZ: two sites, one open incident, one damage
        assertEquals(2, map.SitesGraphic.getGraphics().size());
        assertEquals(1, map.IncidentGraphicList.getGraphics().size());
        assertEquals(1, map.DamageLayer.getGraphics().size());

        AlertDialog options = CsgTestSupport.doubleTapAt(map, 19.1645, 72.8361);
        assertEquals("Site Option", shadowOf(options).getTitle().toString());
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work, so the callout is showing by the time it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.mapView.getCallout().isShowing());
        TextView title = (TextView) ((android.view.ViewGroup) map.mapView.getCallout().getContent()).getChildAt(0);
        assertTrue(title.getText().toString().startsWith("SITE TITLE: Gas pipeline@Malad West"));

        // The GPS fix is moved off the site, so the intent's latitude of 19.17 shows the GPS
        // position is sent, not the tapped 19.1645.
        CsgTestSupport.gpsAt(19.1700, 72.8300);
        CsgTestSupport.doubleTapAt(map, 19.1645, 72.8361).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all means the negative button went straight to the incident screen.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(CSGCreateIncident.class.getName(), next.getComponent().getClassName());
        assertEquals("SRN-WZ-0101", next.getStringExtra("SITE_NUMBER"));
        assertEquals(19.17, next.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void userWithoutZone_isToldAndSeesNoSites() throws Exception {
        RowTestSupport.signIn("access_csg_tracking");
        StandInServer.setMode("csg_zone", "none");
        CSGActivity map = (CSGActivity) RowTestSupport.tapTile("Asset Care");
        // Waits for the loading dialog to close, so the toast and the empty site layer are final
        // when checked.
        RowTestSupport.settleUntil(() -> !map.dialog.isShowing());

        assertEquals("Zone of the user could not be found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, map.SitesGraphic.getGraphics().size());
    }
}
