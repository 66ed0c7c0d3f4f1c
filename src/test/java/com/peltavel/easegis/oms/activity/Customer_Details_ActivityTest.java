/*
 * Drives one complaint screen, Customer_Details_Activity, under Robolectric, and uses
 * StandInServer's request log to check which server calls the screen made. setUp signs the crew
 * in, takes the Intent the complaint list fires for a row, checks that it targets this activity,
 * and builds the activity. tearDown takes that same controller down, so each test gets its own
 * screen. The tests cover opening and assigning, closing with a status and remark, attaching to an
 * archived complaint, the signature round trip, a refused update and the back key. Server replies
 * arrive asynchronously, so most checks poll with OmsTestSupport.waitUntil instead of asserting at
 * once.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A complaint opened from the list: marked viewed, assigned to the crew. */
@RunWith(RobolectricTestRunner.class)
public class Customer_Details_ActivityTest {

    /**
     * Built anew in setUp before every test and kept so that tearDown can drive the same instance
     * through the end of its lifecycle.
     */
    ActivityController<Customer_Details_Activity> controller;
    Customer_Details_Activity activity;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        Intent details = OmsTestSupport.fromComplaintList(0, 0);
        // Asserting the target class first means every test below runs on the screen the list
        // really launches, not one picked by the test.
        assertEquals(Customer_Details_Activity.class.getName(), details.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test reads them.
        controller = Robolectric.buildActivity(Customer_Details_Activity.class, details).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying releases the screen so that its pending work does not
        // run on into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void openedComplaint_isShown_markedViewed_andAssignedToCrew() throws Exception {
        assertEquals("C1001", ((TextView) activity.findViewById(R.id.tv_compliant_number_text)).getText().toString());
        // Merely opening the complaint must reach the server as Update_View_Complaints; the call
        // completes off the main thread, hence the polling.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("Update_View_Complaints"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("OMS_Assign_Complaint"));
        TextView assigned = activity.findViewById(R.id.tv_assigned_time_text);
        // The assigned time is filled in only after the assign reply; the pattern asks for two
        // digits, slash, two digits, slash, four digits, a space, then three colon-separated pairs
        // of digits.
        OmsTestSupport.waitUntil(() -> assigned.getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void restoredComplaint_isClosed_andSentWithTheNextListRefresh() throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        // The update below is made on an assigned complaint, so the assign reply must be in before
        // the status is chosen.
        OmsTestSupport.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_assigned_time_text)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        ((Spinner) activity.findViewById(R.id.spinner_service_status_group)).setSelection(5);
        // Idling the main looper lets the group spinner's listener refill the status spinner
        // before indexOf searches it.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner status = activity.findViewById(R.id.spinner_service_status);
        status.setSelection(indexOf(status, "Supply restored by crew"));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_Remark)).setText("Fuse replaced at pillar");
        // Update reports success with a toast and finishes the screen, but it does not yet send
        // the closure.
        activity.findViewById(R.id.Button_update).performClick();

        assertEquals(activity.getString(R.string.Update_Message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Only when a list screen is built does OMS_Complaint_Update_New reach the server, which
        // shows that the closure goes out with the next list refresh.
        ActivityController<Complaint_List_Activity> list = Robolectric.buildActivity(Complaint_List_Activity.class,
                new Intent().putExtra("lang", "en")).setup();
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("OMS_Complaint_Update_New"));
        list.pause().stop().destroy();
    }

    @Test
    public void complaintAttachedToArchivedComplaint() throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_attach));
        ListView archive = activity.findViewById(R.id.listview_archive_complaint);
        // The archive list fills asynchronously, and the server's data is expected to offer
        // exactly one archived complaint.
        OmsTestSupport.waitUntil(() -> archive.getAdapter() != null && archive.getAdapter().getCount() == 1);
        // Tapping the row first asks for confirmation naming the archived complaint's number; only
        // the positive button goes on.
        archive.performItemClick(archive.getAdapter().getView(0, null, archive), 0, 0);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attach Complaint to C0901", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the attach reply comes back, so the test waits for that
        // before checking the toast.
        OmsTestSupport.waitUntil(activity::isFinishing);

        assertEquals("Complaint successfully Attached", ShadowToast.getTextOfLatestToast());
        // the attached complaint is gone from the crew's list when it is loaded again
        ActivityController<Complaint_List_Activity> list = Robolectric.buildActivity(Complaint_List_Activity.class,
                new Intent().putExtra("lang", "en")).setup();
        // A fresh list screen reloads the crew's complaints: C1001 has been attached away, so only
        // C1002 remains.
        ListView complaints = list.get().findViewById(R.id.list_com_list);
        OmsTestSupport.waitUntil(() -> complaints.getAdapter() != null && complaints.getAdapter().getCount() == 1);
        assertEquals("C1002", ((com.peltavel.easegis.oms.model.Complaints) complaints.getAdapter().getItem(0)).getComplaint_no());
        list.pause().stop().destroy();
    }

    @Test
    public void customerSigns_andTheSignatureComesBackToTheComplaint() throws Exception {
        ((Spinner) activity.findViewById(R.id.spinner_service_status_group)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner status = activity.findViewById(R.id.spinner_service_status);
        status.setSelection(indexOf(status, "Supply restored by crew"));
        shadowOf(Looper.getMainLooper()).idle();
        // The sign button must launch Capture_Signature; the started Intent is kept so that
        // receiveResult can answer it later.
        activity.findViewById(R.id.Button_Get_Sign).performClick();
        Intent signIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Capture_Signature.class.getName(), signIntent.getComponent().getClassName());

        Capture_Signature sign = Robolectric.buildActivity(Capture_Signature.class, signIntent).setup().get();
        // Saving an empty pad is refused with a toast, which is why a stroke is drawn before the
        // second save.
        sign.findViewById(R.id.btn_sign_save).performClick();
        assertEquals("Please sign on the pad", ShadowToast.getTextOfLatestToast());
        // The drawing view is the first child of the sign_pad container, and touch events go
        // straight to it.
        android.view.View pad = ((android.view.ViewGroup) sign.findViewById(R.id.sign_pad)).getChildAt(0);
        // A down, move and up sequence from (10,10) to (60,40) draws one stroke; the event times
        // 0, 5 and 9 only keep the events in order.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 9, android.view.MotionEvent.ACTION_UP, 60, 40, 0));
        sign.findViewById(R.id.btn_sign_save).performClick();

        assertTrue(sign.isFinishing());
        // A successful save returns status "done" and a non-empty signature byte array in its
        // result Intent.
        assertEquals("done", shadowOf(sign).getResultIntent().getStringExtra("status"));
        assertTrue(shadowOf(sign).getResultIntent().getByteArrayExtra("signature").length > 0);
        // receiveResult hands the signature result back as RESULT_OK to the request the details
        // screen made, and the screen acknowledges it with the sign_message toast.
        shadowOf(activity).receiveResult(signIntent, android.app.Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals(activity.getString(R.string.sign_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateWithoutStatusGroup_isRefused() throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        OmsTestSupport.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_assigned_time_text)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idle();
        // Update is pressed with no status group chosen, so the screen must refuse it and stay
        // open.
        activity.findViewById(R.id.Button_update).performClick();

        assertEquals("Please Select Service Status Group", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void backKey_leavesTheComplaint() {
        // A full down and up pair is what a real key press delivers; the screen must finish on it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
    }

    /**
     * Searches linearly by each item's toString and returns the first match. If the text is not
     * offered, it fails the test with an AssertionError naming the text instead of returning an
     * index.
     */
    private static int indexOf(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not offered");
    }
}
