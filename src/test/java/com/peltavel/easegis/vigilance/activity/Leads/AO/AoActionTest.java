/*
 * Exercises the vigilance leads screens as the AO with payroll 10002. The path runs from the home
 * tile through the leads home and the pending leads table to the action screen for the one pending
 * lead. loggedIn resets the shared leads database helper and routes background tasks to a counted
 * single-thread pool, and waitFor idles the main looper until their replies arrive. Each test
 * waits until the download has stored all three leads before it acts. It then checks toasts,
 * whether the screen is finishing, and the lead's row in VIGI_DIGI_DETAILS read through
 * SIRGenDbHelper. The static helpers are package-visible, and openLeadOfAo is public.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.MainActivity;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AoActionTest {

    /**
     * The same payroll number is used for the log-in and for the home tile's intent, so the leads
     * home shows the AO's panel.
     */
    static final String AO = "10002";

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn(AO);
    }

    /** The AO's leads home, reached from the home tile, once the leads are downloaded. */
    static MainActivity leadsHome() throws Exception {
        // fromHome adds pinFlag 123 and this payroll number to the intent. setup() runs the
        // activity through create, start and resume before the leads button is clicked.
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, AO)).setup().get();
        home.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity leads = next(home, MainActivity.class);
        // Waits for three things: the AO panel is visible, getVigidigiDetails has been requested,
        // and the local table holds all three leads. Only then do the tests read or change that
        // table.
        waitFor(() -> leads.findViewById(R.id.llAO).getVisibility() == View.VISIBLE
                && StandInServer.requests().contains("getVigidigiDetails") && stored(leads));
        return leads;
    }

    /** The AO's pending leads, reached from the home tile through the leads home. */
    static PendingLeadsAO pendingLeads() throws Exception {
        return pendingLeads(leadsHome());
    }

    /**
     * next() throws an AssertionError if the click started no activity or a different one.
     * Otherwise it builds and sets up the expected activity from the recorded intent.
     */
    static PendingLeadsAO pendingLeads(MainActivity leads) {
        leads.findViewById(R.id.btnPendingLeadsAO).performClick();
        return next(leads, PendingLeadsAO.class);
    }

    static AoAction openLead(PendingLeadsAO pending) {
        TableLayout table = pending.findViewById(R.id.tablelay);
        // The table has a header row plus exactly one pending lead for this AO.
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(1);
        // Column 1 of a lead row holds the CA number.
        assertEquals("150001110002", ((TextView) row.getChildAt(1)).getText().toString());
        row.performClick();
        return next(pending, AoAction.class);
    }

    @Test
    public void ao_regularizesALead() throws Exception {
        AoAction action = openLead(pendingLeads());
        assertEquals("TAMPERED SEAL", ((EditText) action.findViewById(R.id.ao_action_Abnormality_Type_et)).getText().toString());
        ((Spinner) action.findViewById(R.id.ao_action_Action_spinner)).setSelection(2);
        // The regularized section becomes visible in a later pass of the main looper, so the test
        // waits for it before filling it in.
        waitFor(() -> action.findViewById(R.id.ao_action_Regularized_ll).getVisibility() == View.VISIBLE);
        ((EditText) action.findViewById(R.id.ao_action_Regularized_Ref_Meter_No_et)).setText("MTR2002");
        ((EditText) action.findViewById(R.id.ao_action_Remarks_et)).setText("New meter fitted");
        action.findViewById(R.id.ao_action_Submit_btn).performClick();

        assertEquals("Data submitted successfully.", ShadowToast.getTextOfLatestToast());
        // A successful submit shows the toast and closes the action screen.
        assertTrue(action.isFinishing());
        try (Cursor c = new SIRGenDbHelper(action).rawQuery(
                "SELECT AO_ACTION, REF_METER_NO FROM VIGI_DIGI_DETAILS WHERE LEAD_ORDERNO='510000002'", null)) {
            c.moveToFirst();
            // The lead keeps action code 3 for spinner index 2, along with the reference meter
            // number that was typed in.
            assertEquals("3", c.getString(0));
            assertEquals("MTR2002", c.getString(1));
        }
    }

    @Test
    public void todaysLeads_listTheLeadAssignedToTheAo() throws Exception {
        MainActivity leads = leadsHome();
        leads.findViewById(R.id.btnTodayLeadsAO).performClick();
        TableLayout table = next(leads, TodaysLeadsAO.class).findViewById(R.id.tablelay);
        // Unlike the pending table, this table has no header row: child 0 is the lead itself.
        assertEquals(1, table.getChildCount());
        assertEquals("150001110002", cell(table, 2));
        // Column 2 holds the CA number and column 5 holds "LT RESIDENTIAL" for this lead.
        assertEquals("LT RESIDENTIAL", cell(table, 5));
    }

    @Test
    public void verifiedLeads_listTheLeadTheAoActedOn() throws Exception {
        MainActivity leads = leadsHome();
        AoAction action = openLead(pendingLeads(leads));
        ((Spinner) action.findViewById(R.id.ao_action_Action_spinner)).setSelection(2);
        waitFor(() -> action.findViewById(R.id.ao_action_Regularized_ll).getVisibility() == View.VISIBLE);
        ((EditText) action.findViewById(R.id.ao_action_Regularized_Ref_Meter_No_et)).setText("MTR2002");
        action.findViewById(R.id.ao_action_Submit_btn).performClick();

        // The same leads home is used after the submit, so the verified list reflects the lead the
        // AO has just acted on.
        leads.findViewById(R.id.btnAssignedLeadsAO).performClick();
        TableLayout table = next(leads, VerifiedLeadsAO.class).findViewById(R.id.tablelay);
        assertEquals(1, table.getChildCount());
        assertEquals("150001110002", cell(table, 2));
    }

    /**
     * Reads a cell of the table's first child row. It suits tables without a header, such as the
     * today's and verified lists.
     */
    static String cell(TableLayout table, int column) {
        return ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(column)).getText().toString();
    }

    @Test
    public void booking_withAMismatchedMeter_isRefused() throws Exception {
        // Sets StandInServer's ca_meter mode to mismatch before the lead is opened.
        StandInServer.setMode("ca_meter", "mismatch");
        AoAction action = openLead(pendingLeads());
        ((Spinner) action.findViewById(R.id.ao_action_Action_spinner)).setSelection(1);
        action.findViewById(R.id.ao_action_Submit_btn).performClick();

        // The mismatch toast arrives after a background reply, hence waitFor. String.valueOf turns
        // a missing toast into "null" rather than failing.
        waitFor(() -> "CA number and meter number mismatched.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refusal, the action screen stays open.
        assertTrue(!action.isFinishing());
    }

    @Test
    public void booking_withAMismatchedMeter_leavesTheLeadPending() throws Exception {
        StandInServer.setMode("ca_meter", "mismatch");
        AoAction action = openLead(pendingLeads());
        ((Spinner) action.findViewById(R.id.ao_action_Action_spinner)).setSelection(1);
        action.findViewById(R.id.ao_action_Submit_btn).performClick();

        waitFor(() -> "CA number and meter number mismatched.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        try (Cursor c = new SIRGenDbHelper(action).rawQuery(
                "SELECT AO_ACTION FROM VIGI_DIGI_DETAILS WHERE LEAD_ORDERNO='510000002'", null)) {
            c.moveToFirst();
            // The refused booking leaves the lead's action code at 1, as it was when the lead was
            // pending.
            assertEquals("1", c.getString(0));
        }
    }

    @Test
    public void photoChosenFromTheLibrary_isStoredWithTheLead() throws Exception {
        AoAction action = openLead(pendingLeads());
        action.findViewById(R.id.btnPickImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult library = shadowOf(action).getNextStartedActivityForResult();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Builds an 8×8 JPEG, so that the content resolver has real image bytes to return for the
        // picked URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(action.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // Sends the picker's result back to the activity with RESULT_OK and the registered URI, so
        // the activity reads the JPEG bytes from the resolver.
        shadowOf(action).receiveResult(library.intent, Activity.RESULT_OK, new Intent().setData(picked));

        try (Cursor c = new SIRGenDbHelper(action).rawQuery(
                "SELECT PHOTO_1 FROM VIGI_DIGI_DETAILS WHERE LEAD_ORDERNO='510000002'", null)) {
            c.moveToFirst();
            // The photo is saved as a non-empty blob in the lead's PHOTO_1 column.
            assertTrue(c.getBlob(0) != null && c.getBlob(0).length > 0);
        }
    }

    /** The AO's pending lead, opened for action from the home tile. */
    public static AoAction openLeadOfAo() throws Exception {
        return openLead(pendingLeads());
    }

    /**
     * True only once VIGI_DIGI_DETAILS holds exactly three rows, which is the full downloaded set.
     */
    static boolean stored(MainActivity leads) {
        try (Cursor c = new SIRGenDbHelper(leads).rawQuery("SELECT COUNT(*) FROM VIGI_DIGI_DETAILS", null)) {
            c.moveToFirst();
            return c.getInt(0) == 3;
        }
    }
}
