/*
 * Robolectric tests of the two street-light tiles, each starting from a logged-in state. The SLOMS
 * tile goes through the start screen, whose master tasks SlomsTestSupport.openStart runs to the
 * end. A zone pick on that screen then opens the complaint list of that zone. A second open with
 * an empty master reply is checked against the part list of the attend screen. The STREET LIGHT
 * tile searches complaints by number, and one test takes a complaint by search and checks which
 * zone lists show it.
 */
package com.peltavel.easegis.sloms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;
import com.peltavel.easegis.sloms.adaptor.MultiSelectionSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The SLOMS and STREET LIGHT tiles: zones and masters, the complaint list, search by number. */
@RunWith(RobolectricTestRunner.class)
public class SlomsTilesTest {

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.loggedIn();
    }

    @Test
    public void slomsTile_loadsZonesAndMasters_thenOpensComplaintListOfTheZone() throws Exception {
        // Returns the intent started by the home tile with the given right and label; the next
        // line checks which screen it names.
        Intent tile = OmsTestSupport.tapHomeTile("access_sloms", "SLOMS");
        assertEquals(sloms_language_selection.class.getName(), tile.getComponent().getClassName());
        sloms_language_selection start = SlomsTestSupport.openStart(tile);

        MultiSelectionSpinner zones = start.findViewById(R.id.spinner_region_selection);
        // Opens the zone choice dialog, whose list view is read below.
        zones.performClick();
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Andheri Unit", choices.getAdapter().getItem(1).toString());
        // Picks entry 1, Andheri Unit, as a tap on that row would; the login button then passes
        // its zone code, U1, on.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        start.findViewById(R.id.Button_login).performClick();

        Intent list = shadowOf(start).getNextStartedActivity();
        assertEquals(sloms_Complaint_List_Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("U1", list.getStringExtra("sZone"));
        sloms_Complaint_List_Activity complaints = Robolectric.buildActivity(sloms_Complaint_List_Activity.class, list).setup().get();
        // No complaint has been taken yet, so the empty-list message shows.
        assertEquals(View.VISIBLE, complaints.findViewById(R.id.tv_no_complaints).getVisibility());
    }

    @Test
    public void masterReplyEmptyOnReopen_keepsTheMastersLoadedBefore() throws Exception {
        Intent tile = OmsTestSupport.tapHomeTile("access_sloms", "SLOMS");
        SlomsTestSupport.openStart(tile);
        // From here on the master reply comes back empty, so the second open of the start screen
        // gets no masters.
        StandInServer.setMode("sloms_masters", "empty");
        SlomsTestSupport.openStart(tile);
        // A taken complaint is needed so that fromList has a row to tap.
        SlomsTestSupport.take();

        sloms_attend attend = Robolectric.buildActivity(sloms_attend.class, SlomsTestSupport.fromList(0)).setup().get();
        android.widget.Spinner part = attend.findViewById(R.id.spinner_Part);
        // The two entries, with LAMP at position 1, come from the masters of the first open; the
        // empty reply did not clear them.
        assertEquals(2, part.getAdapter().getCount());
        assertEquals("LAMP", part.getAdapter().getItem(1).toString());
    }

    @Test
    public void streetLightTile_findsComplaintByNumber() throws Exception {
        Intent tile = OmsTestSupport.tapHomeTile("access_street_light", "STREET LIGHT");
        sloms_search_complaintnonew_activity search = Robolectric.buildActivity(sloms_search_complaintnonew_activity.class, tile).setup().get();
        ((EditText) search.findViewById(R.id.complaintno)).setText("SL2001");
        search.findViewById(R.id.button2).performClick();
        TextView pole = search.findViewById(R.id.poleno);
        // The search answers in the background, so the test waits for the pole number before
        // reading the address.
        OmsTestSupport.waitUntil(() -> "SLP-4411".equals(pole.getText().toString()));
        assertEquals("Sahar Road, Andheri East", ((TextView) search.findViewById(R.id.addressTV)).getText().toString());
    }

    @Test
    public void unknownComplaintNumber_isReported() throws Exception {
        Intent tile = OmsTestSupport.tapHomeTile("access_street_light", "STREET LIGHT");
        sloms_search_complaintnonew_activity search = Robolectric.buildActivity(sloms_search_complaintnonew_activity.class, tile).setup().get();
        ((EditText) search.findViewById(R.id.complaintno)).setText("SL9999");
        search.findViewById(R.id.button2).performClick();
        // SL9999 is not known, so a toast reports it; the wait ends when that toast is the latest
        // one.
        OmsTestSupport.waitUntil(() -> "Complaint No Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void complaintTakenBySearch_appearsInTheListOfItsZoneOnly() throws Exception {
        sloms_Complaint_List_Activity list = Robolectric.buildActivity(sloms_Complaint_List_Activity.class,
                new Intent().putExtra("sZone", "U1")).setup().get();
        // The list's search button starts the search screen, and its intent is used to build that
        // screen.
        list.findViewById(R.id.button_search_complaint).performClick();
        Intent searchScreen = shadowOf(list).getNextStartedActivity();
        sloms_search_complaintno_activity search = Robolectric.buildActivity(sloms_search_complaintno_activity.class, searchScreen).setup().get();
        ((EditText) search.findViewById(R.id.etComplaintNo)).setText("SL2001");
        search.findViewById(R.id.buttonSubmit).performClick();
        // Waits until the search request has been made and its progress dialog has closed.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("SLOMS_search_complaint_no")
                && !ShadowDialog.getLatestDialog().isShowing());

        // A fresh list screen for zone U1 reads what the search stored.
        ListView rows = Robolectric.buildActivity(sloms_Complaint_List_Activity.class, new Intent().putExtra("sZone", "U1"))
                .setup().get().findViewById(R.id.list_sloms_complaints);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("SL2001", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_com_no)).getText().toString());
        // the complaint is of unit U1: the list of another zone leaves it out
        sloms_Complaint_List_Activity otherZone = Robolectric.buildActivity(sloms_Complaint_List_Activity.class,
                new Intent().putExtra("sZone", "U2")).setup().get();
        // Zone U2 shows the empty-list message instead of the row.
        assertEquals(View.VISIBLE, otherZone.findViewById(R.id.tv_no_complaints).getVisibility());
    }
}
