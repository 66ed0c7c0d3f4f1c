/*
 * Exercises the head's side of the vigilance leads, logged in with the default payroll 10001.
 * assignTheNorthLeadToRaviKumar goes from the home tile through the pending leads table to the
 * assign dialog, and it returns the leads home. One test then checks the stored row and the
 * assigned-leads list. The others open a second home as the AO 10002 and wait for a second
 * getVigidigiDetails download. They then check that the assigned lead shows in the AO's pending
 * and today's lists. The helpers wait until all three leads are stored locally before any table is
 * read.
 */
package com.peltavel.easegis.vigilance.activity.Leads.Head;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.Leads.AO.PendingLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.TodaysLeadsAO;
import com.peltavel.easegis.vigilance.activity.MainActivity;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PendingLeadsHeadTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    @Test
    public void head_assignsAPendingLeadToAnAO() throws Exception {
        MainActivity leads = assignTheNorthLeadToRaviKumar();
        try (Cursor c = new SIRGenDbHelper(leads).rawQuery(
                "SELECT UH_STATUS, AO_PAYROLL FROM VIGI_DIGI_DETAILS WHERE CA_NUMBER='150001110001'", null)) {
            c.moveToFirst();
            // After the assignment, the lead has UH_STATUS 2 and the AO's payroll 10002.
            assertEquals("2", c.getString(0));
            assertEquals("10002", c.getString(1));
        }

        // tracking: the assigned leads list shows it, and its CA number opens the lead's remarks
        leads.findViewById(R.id.btnAssignedLeads).performClick();
        AssignedLeadsHead assigned = next(leads, AssignedLeadsHead.class);
        TableLayout tracked = assigned.findViewById(R.id.tablelay);
        // Three rows: a header plus two leads, with the newly assigned one first.
        assertEquals(3, tracked.getChildCount());
        TableRow first = (TableRow) tracked.getChildAt(1);
        assertEquals("150001110001", ((TextView) first.getChildAt(1)).getText().toString());
        // Column 5 shows the lead's status text, and clicking column 1 (the CA number) opens its
        // remarks.
        assertEquals("ASSIGNED", ((TextView) first.getChildAt(5)).getText().toString());
        first.getChildAt(1).performClick();
        // The remarks alert appears after a background reply. The test waits until it is showing
        // and has a message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Bypass seen near the pillar",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void assignedLead_reachesTheAoWithItsOrderNumber() throws Exception {
        assignTheNorthLeadToRaviKumar();

        // the AO opens the leads: the phone sends the leads it holds, then takes the server's anew
        VigilanceActivity aoHome = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        aoHome.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity aoLeads = next(aoHome, MainActivity.class);
        // A count of exactly two getVigidigiDetails requests means one download came from the
        // head's session and one from the AO's. The table check then waits for the AO's stored
        // leads.
        waitFor(() -> aoLeads.findViewById(R.id.llAO).getVisibility() == View.VISIBLE && !aoLeads.isFinishing()
                && StandInServer.requests().stream().filter("getVigidigiDetails"::equals).count() == 2 && leadsStored(aoLeads));
        assertTrue(StandInServer.requests().contains("vigi_digi"));
        aoLeads.findViewById(R.id.btnPendingLeadsAO).performClick();
        PendingLeadsAO pending = next(aoLeads, PendingLeadsAO.class);

        TableLayout table = pending.findViewById(R.id.tablelay);
        // A header plus two leads. The assigned lead is found by its CA number in column 1, not by
        // its position.
        assertEquals(3, table.getChildCount());
        TableRow assigned = null;
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            if ("150001110001".equals(((TextView) row.getChildAt(1)).getText().toString())) {
                assigned = row;
            }
        }
        assertEquals("METER BYPASS", ((TextView) assigned.getChildAt(4)).getText().toString());
        // Column 4 holds the abnormality type and column 6 holds the order number assigned to the
        // lead.
        assertEquals("510000001", ((TextView) assigned.getChildAt(6)).getText().toString());
    }

    @Test
    public void leadAssignedToday_isAmongTheAosLeadsOfToday() throws Exception {
        assignTheNorthLeadToRaviKumar();
        VigilanceActivity aoHome = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        aoHome.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity aoLeads = next(aoHome, MainActivity.class);
        waitFor(() -> aoLeads.findViewById(R.id.llAO).getVisibility() == View.VISIBLE && !aoLeads.isFinishing()
                && StandInServer.requests().stream().filter("getVigidigiDetails"::equals).count() == 2 && leadsStored(aoLeads));

        aoLeads.findViewById(R.id.btnTodayLeadsAO).performClick();
        TableLayout table = next(aoLeads, TodaysLeadsAO.class).findViewById(R.id.tablelay);
        assertEquals(2, table.getChildCount()); // assigned today, and on 1 January 2024
    }

    /** The head's pending lead of zone NORTH, assigned to the AO Ravi Kumar (10002) from the leads home. */
    private static MainActivity assignTheNorthLeadToRaviKumar() throws Exception {
        // With no payroll argument, fromHome uses PAYROLL 10001, which opens the leads home with
        // the head panel.
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity leads = next(home, MainActivity.class);
        // The llHead panel is the head's view, and the wait also requires the three leads to be
        // stored before the pending table is read.
        waitFor(() -> leads.findViewById(R.id.llHead).getVisibility() == View.VISIBLE
                && StandInServer.requests().contains("getVigidigiDetails") && !leads.isFinishing() && leadsStored(leads));

        leads.findViewById(R.id.btnPendingLeads).performClick();
        PendingLeadsHead pending = next(leads, PendingLeadsHead.class);
        TableLayout table = pending.findViewById(R.id.tablelay);
        assertEquals(2, table.getChildCount()); // header and the one lead of zone NORTH still to assign
        TableRow lead = (TableRow) table.getChildAt(1);
        assertEquals("150001110001", ((TextView) lead.getChildAt(1)).getText().toString());

        // The assign action is reached through a long click on the lead's row followed by the
        // action_assign menu item, which shows the assign dialog.
        lead.performLongClick();
        shadowOf(pending).clickMenuItem(R.id.action_assign);
        Dialog assign = ShadowDialog.getLatestDialog();
        Spinner aos = assign.findViewById(R.id.spAOList);
        // Position 2 of the AO spinner is Ravi Kumar, the AO with payroll 10002 in the tests
        // above.
        assertEquals("Ravi Kumar", aos.getItemAtPosition(2).toString());
        aos.setSelection(2);
        assign.findViewById(R.id.btnOK).performClick();

        // After OK, the pending table has no children at all, not even its header.
        assertEquals(0, table.getChildCount());
        return leads;
    }

    /**
     * Uses the same check as AoActionTest.stored: true only when exactly three leads are in
     * VIGI_DIGI_DETAILS.
     */
    private static boolean leadsStored(MainActivity leads) {
        try (Cursor c = new SIRGenDbHelper(leads).rawQuery("SELECT COUNT(*) FROM VIGI_DIGI_DETAILS", null)) {
            c.moveToFirst();
            return c.getInt(0) == 3;
        }
    }
}
