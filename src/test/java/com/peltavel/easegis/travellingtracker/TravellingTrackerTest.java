/*
 * Drives the Travelling Tracker screens from the home tile as the user signed in with "access_tt",
 * whose tracker opens with the role "GET". Each test works through the UI and checks what the
 * screens show, which toasts and alert messages appear, and which request names StandInServer
 * recorded. GPS fixes go in through Robolectric's shadow LocationManager. The head screens load
 * asynchronously, so tests call settleUntil before they read a list or a dialog. message() reads
 * the text of the alert that is showing and skips progress dialogs.
 */
package com.peltavel.easegis.travellingtracker;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.row;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.travellingtracker.activity.GET_Report_Activity;
import com.peltavel.easegis.travellingtracker.activity.HeadApproveTravelActivity;
import com.peltavel.easegis.travellingtracker.activity.HeadGETReportActivity;
import com.peltavel.easegis.travellingtracker.activity.HeadTravelActivity;
import com.peltavel.easegis.travellingtracker.activity.TravellingTrackerActivity;
import com.peltavel.easegis.travellingtracker.activity.ViewTravellingDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TravellingTrackerTest {

    /**
     * A fresh tracker screen, opened through its home tile before every test by openTracker.
     */
    private TravellingTrackerActivity tracker;

    @Before
    public void openTracker() {
        signIn("access_tt");
        tracker = openTile("Travelling Tracker", TravellingTrackerActivity.class);
        // The tracker is opened with the "Role" extra "GET", and the screens below depend on that
        // role.
        assertEquals("GET", tracker.getIntent().getStringExtra("Role"));
    }

    /**
     * Builds a GPS fix at the given coordinates with 8 m accuracy and the current time. It then
     * sends the fix to the tracker's LocationManager shadow, so the next start or end click sees
     * this position.
     */
    private void at(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) tracker.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void recordTravel_listsTheTripAndLeavesTheHeadsQueueAlone() {
        // The trip starts from this position, with the first non-default entry chosen in both the
        // mode and reason spinners.
        at(19.1136, 72.8697);
        ((EditText) tracker.findViewById(R.id.tt_place)).setText("ANDHERI OFFICE");
        ((Spinner) tracker.findViewById(R.id.tt_mode)).setSelection(1);
        ((Spinner) tracker.findViewById(R.id.tt_reason)).setSelection(1);
        tracker.findViewById(R.id.tt_start).performClick();
        // Once started, the status line names the source place.
        assertTrue(((TextView) tracker.findViewById(R.id.tt_status)).getText().toString()
                .startsWith("Travelling from ANDHERI OFFICE"));

        // The end fix is about 0.004° north and 0.0363° east of the start. At latitude 19.1 that
        // is about 0.44 km north and 3.81 km east, roughly 3.84 km in a straight line.
        at(19.1176, 72.9060);
        ((EditText) tracker.findViewById(R.id.tt_place)).setText("POWAI SUBSTATION");
        tracker.findViewById(R.id.tt_end).performClick();

        // Ending the trip saves it, confirms with a toast and adds it to the trip list.
        assertEquals("Travel saved", ShadowToast.getTextOfLatestToast());
        ListView trips = tracker.findViewById(R.id.tt_trip_list);
        assertEquals(1, trips.getAdapter().getCount());
        // The saved trip is listed as source → destination followed by the distance, which starts
        // with 3.8, matching the 3.84 km between the two fixes.
        assertTrue(trips.getAdapter().getItem(0).toString().startsWith("ANDHERI OFFICE → POWAI SUBSTATION  3.8"));
        // the head's screen sends its queued approvals: the own trip is none of them
        shadowOf(tracker).clickMenuItem(R.id.action_tt_subordinates);
        HeadTravelActivity head = follow(tracker, HeadTravelActivity.class);
        // The head screen has finished loading once its names list has an adapter, so only then
        // does the request list below reflect everything it sent.
        settleUntil(() -> ((RecyclerView) head.findViewById(R.id.GET_NAME_RV)).getAdapter() != null);
        assertFalse(StandInServer.requests().contains("TT_HEAD_Update_Data"));
    }

    /**
     * Without a source place, the start click is refused: the error goes on the place field and no
     * trip begins.
     */
    @Test
    public void recordTravel_withoutSource_asksForIt() {
        at(19.1136, 72.8697);
        tracker.findViewById(R.id.tt_start).performClick();

        assertEquals("Please enter source", ((EditText) tracker.findViewById(R.id.tt_place)).getError().toString());
        // The status keeps its idle text, which shows that nothing was started.
        assertEquals("No travel in progress", ((TextView) tracker.findViewById(R.id.tt_status)).getText().toString());
    }

    @Test
    public void myTravelReport_opensTheTravelDetails() {
        // The report menu item opens the user's own travel report, and the first report row opens
        // that trip's details.
        shadowOf(tracker).clickMenuItem(R.id.action_tt_report);
        GET_Report_Activity report = follow(tracker, GET_Report_Activity.class);
        RecyclerView list = report.findViewById(R.id.GetReport);
        settleUntil(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.mainll).performClick();
        ViewTravellingDetailsActivity details = follow(report, ViewTravellingDetailsActivity.class);

        TableLayout table = details.findViewById(R.id.tt_details_table);
        // In the details table, row index 3 holds the source, with its label in column 0 and its
        // value in column 1.
        TableRow source = (TableRow) table.getChildAt(3);
        assertEquals("SANTACRUZ OFFICE", ((TextView) source.getChildAt(1)).getText().toString());
    }

    @Test
    public void myTravelReport_followsItsDates() {
        shadowOf(tracker).clickMenuItem(R.id.action_tt_report);
        GET_Report_Activity report = follow(tracker, GET_Report_Activity.class);
        settleUntil(() -> ((RecyclerView) report.findViewById(R.id.GetReport)).getAdapter() != null);
        // The calendar menu item shows a dialog that takes a from date and a to date, written day
        // first.
        shadowOf(report).clickMenuItem(R.id.action_calender);
        Dialog dates = ShadowDialog.getLatestDialog();
        ((EditText) dates.findViewById(R.id.fromeET)).setText("01/11/2026");
        ((EditText) dates.findViewById(R.id.toET)).setText("10/11/2026");
        ((Button) dates.findViewById(R.id.submit)).performClick();
        // The filtered report answers with an alert and not with a list, so the test waits until a
        // non-progress alert is showing.
        settleUntil(() -> message(ShadowDialog.getLatestDialog()) != null);

        // No trips fall between 1 and 10 November 2026.
        assertEquals("No Record Found.", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void myTravelReport_fromDateAfterToDate_isRefused() {
        // The same date dialog as above, this time with the from date ten days after the to date.
        shadowOf(tracker).clickMenuItem(R.id.action_tt_report);
        GET_Report_Activity report = follow(tracker, GET_Report_Activity.class);
        settleUntil(() -> ((RecyclerView) report.findViewById(R.id.GetReport)).getAdapter() != null);
        shadowOf(report).clickMenuItem(R.id.action_calender);
        Dialog dates = ShadowDialog.getLatestDialog();
        ((EditText) dates.findViewById(R.id.fromeET)).setText("20/12/2026");
        ((EditText) dates.findViewById(R.id.toET)).setText("10/12/2026");
        ((Button) dates.findViewById(R.id.submit)).performClick();

        // The reversed range is refused with a toast, and no alert is shown.
        assertEquals("From Date is Bigger then To Date", ShadowToast.getTextOfLatestToast());
    }

    // the message of a shown alert (not a progress dialog), or null
    private static String message(Dialog dialog) {
        // ProgressDialog extends AlertDialog in Android, so it has to be excluded separately. A
        // dismissed alert also gives null, which lets callers wait for the next one.
        if (!(dialog instanceof AlertDialog) || dialog instanceof android.app.ProgressDialog || !dialog.isShowing()) {
            return null;
        }
        // android.R.id.message is the view in which AlertDialog shows its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void headApprovesTravel_leavesNothingPending() {
        // The subordinates menu item opens the head's list of people with pending travel.
        shadowOf(tracker).clickMenuItem(R.id.action_tt_subordinates);
        HeadTravelActivity head = follow(tracker, HeadTravelActivity.class);
        RecyclerView names = head.findViewById(R.id.GET_NAME_RV);
        settleUntil(() -> names.getAdapter() != null);
        // Each name carries its pending count in brackets: one trip is waiting for this person.
        assertEquals("PRIYA DESAI (1)", ((TextView) row(names, 0).findViewById(R.id.txtName)).getText().toString());
        row(names, 0).findViewById(R.id.cardName).performClick();
        HeadApproveTravelActivity approve = follow(head, HeadApproveTravelActivity.class);
        RecyclerView pending = approve.findViewById(R.id.GetTravelReport);
        // The wait needs exactly one pending row, not just an adapter, because the list fills
        // after the adapter is set.
        settleUntil(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        row(pending, 0).findViewById(R.id.approveIV).performClick();
        // Approving answers with an alert, which the test waits for.
        settleUntil(() -> message(ShadowDialog.getLatestDialog()) != null);

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Record Updated Sucessfully", message(done));
        // Pressing OK on the confirmation is what lets the screen continue. Idling the main looper
        // runs the work that OK posts.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The approval was sent to the server as a TT_HEAD_Update_Data request.
        assertTrue(StandInServer.requests().contains("TT_HEAD_Update_Data"));
        // The check against done makes the test wait for a newer alert, so it cannot read the
        // confirmation a second time.
        settleUntil(() -> ShadowDialog.getLatestDialog() != done && message(ShadowDialog.getLatestDialog()) != null);
        // After the reload, the only pending trip has been approved, so nothing is left.
        assertEquals("No Record Found.", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void headApproveAllMenu_afterARangeWithNoRecords_sendsNothing() {
        // Opens the first subordinate's pending list, which holds one trip, as in the approval
        // test.
        shadowOf(tracker).clickMenuItem(R.id.action_tt_subordinates);
        HeadTravelActivity head = follow(tracker, HeadTravelActivity.class);
        RecyclerView names = head.findViewById(R.id.GET_NAME_RV);
        settleUntil(() -> names.getAdapter() != null);
        row(names, 0).findViewById(R.id.cardName).performClick();
        HeadApproveTravelActivity approve = follow(head, HeadApproveTravelActivity.class);
        RecyclerView pending = approve.findViewById(R.id.GetTravelReport);
        settleUntil(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        // Filters the pending list to 1–10 November 2026, a range that holds no records.
        shadowOf(approve).clickMenuItem(R.id.action_calender);
        Dialog dates = ShadowDialog.getLatestDialog();
        ((EditText) dates.findViewById(R.id.fromeET)).setText("01/11/2026");
        ((EditText) dates.findViewById(R.id.toET)).setText("10/11/2026");
        ((Button) dates.findViewById(R.id.submit)).performClick();
        settleUntil(() -> message(ShadowDialog.getLatestDialog()) != null);
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Record Found.", message(none));
        // Dismisses the "No Record Found." alert before using the menu, so the toast checked below
        // is the only response.
        none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Approve-all after the empty filter has no rows to work on.
        shadowOf(approve).clickMenuItem(R.id.action_approve_all);
        shadowOf(Looper.getMainLooper()).idle();
        // A toast refuses the action, and no TT_HEAD_MULTIPLE_Update_Data request is recorded.
        assertEquals("No record found for approval.", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.requests().contains("TT_HEAD_MULTIPLE_Update_Data"));
    }

    @Test
    public void headTrackHistory_listsTheSubordinatesTravel() {
        shadowOf(tracker).clickMenuItem(R.id.action_tt_subordinates);
        HeadTravelActivity head = follow(tracker, HeadTravelActivity.class);
        RecyclerView names = head.findViewById(R.id.GET_NAME_RV);
        settleUntil(() -> names.getAdapter() != null);
        row(names, 0).findViewById(R.id.cardName).performClick();
        HeadApproveTravelActivity approve = follow(head, HeadApproveTravelActivity.class);
        settleUntil(() -> ((RecyclerView) approve.findViewById(R.id.GetTravelReport)).getAdapter() != null);
        // The track-history menu item on the approval screen opens the chosen subordinate's travel
        // history.
        shadowOf(approve).clickMenuItem(R.id.action_track_history);
        HeadGETReportActivity history = follow(approve, HeadGETReportActivity.class);
        RecyclerView list = history.findViewById(R.id.GetReport);
        settleUntil(() -> list.getAdapter() != null);

        // The history holds one trip, and its source reads ANDHERI OFFICE.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ANDHERI OFFICE", ((TextView) row(list, 0).findViewById(R.id.txtsource)).getText().toString());
    }
}
