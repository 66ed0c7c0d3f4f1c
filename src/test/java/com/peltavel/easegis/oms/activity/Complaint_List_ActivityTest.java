/*
 * Tests the crew's complaint list. setUp opens it with lang "en" and waits for its two complaints,
 * and tearDown destroys it after each test. The tests check row content, background colours and
 * the TAB flag request. They check that pull-to-refresh sends the reorganise and list requests,
 * and that a complaint closed on the device is sent on refresh and leaves the list. The rest cover
 * the "Unconfirm TAB Case" action, consolidation of two ticked complaints, and the refusal when
 * only one is ticked. Server calls are checked through the server's request log, which keeps
 * requests across each test's steps.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;
import com.peltavel.easegis.oms.model.Complaints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The crew's complaint list: loaded from the OMS in route order, with status colours; consolidation. */
@RunWith(RobolectricTestRunner.class)
public class Complaint_List_ActivityTest {

    /**
     * The controller is kept so tearDown can end the activity's lifecycle; activity and list are
     * shortcuts into it.
     */
    ActivityController<Complaint_List_Activity> controller;
    Complaint_List_Activity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        // "lang" matches the language crewSignedIn stored in User_Log.
        controller = Robolectric.buildActivity(Complaint_List_Activity.class,
                new android.content.Intent().putExtra("lang", "en")).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list_com_list);
        // The list loads in the background; both assigned complaints must be present before any
        // test step.
        OmsTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying in order lets the activity end as on a device, so the
        // next test starts with no activity left running.
        controller.pause().stop().destroy();
    }

    private View row(int position) {
        // A null convertView makes each call build a new row view rather than reuse the one on
        // screen, and the FrameLayout serves only as the parent.
        return list.getAdapter().getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void listShowsAssignedComplaints_withStatusColours() {
        assertEquals("C1001", ((Complaints) list.getAdapter().getItem(0)).getComplaint_no());
        assertEquals("Anil Desai", ((TextView) row(0).findViewById(R.id.tv_com_name)).getText().toString());
        // Row 0 has a white background and row 1 yellow, so the two complaints carry different
        // statuses.
        assertEquals(Color.WHITE, ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) row(1).getBackground()).getColor());
        // Loading the list also asks the server for the TAB flag.
        assertTrue(StandInServer.requests().contains("OMS_GET_TAB_Flag"));
    }

    @Test
    public void pullToRefresh_reorganisesByRoute_andReloads() throws Exception {
        // The log size before the refresh is kept so the checks below see only requests sent by
        // this refresh.
        int before = StandInServer.requests().size();
        activity.onRefresh();
        // Take the requests since the refresh by sublist; the whole log already holds the list
        // request made by setUp.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().subList(before, StandInServer.requests().size())
                .contains("Get_Complaints_List_New"));
        // The reorganise request is sent before the reload, so once the list request is seen it
        // must already be logged.
        assertTrue(StandInServer.requests().subList(before, StandInServer.requests().size()).contains("Reorganise_Complaints_New"));
        OmsTestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void complaintClosedOnThisDevice_isSentOnRefresh_andDoesNotComeBack() throws Exception {
        ActivityController<Customer_Details_Activity> details = Robolectric.buildActivity(Customer_Details_Activity.class,
                OmsTestSupport.fromComplaintList(0, 0)).setup();
        details.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_assign));
        TextView assigned = details.get().findViewById(R.id.tv_assigned_time_text);
        OmsTestSupport.waitUntil(() -> assigned.getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        ((android.widget.Spinner) details.get().findViewById(R.id.spinner_service_status_group)).setSelection(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Spinner status = details.get().findViewById(R.id.spinner_service_status);
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            if (status.getAdapter().getItem(i).toString().equals("Supply restored by crew")) {
                status.setSelection(i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        details.get().findViewById(R.id.Button_update).performClick();
        details.pause().stop().destroy();

        // Refreshing sends the update stored on the device, then reloads the list.
        activity.onRefresh();
        // Both conditions are awaited together; the count drops to 1 only after the update is sent
        // and the list is reloaded.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("OMS_Complaint_Update_New")
                && list.getAdapter().getCount() == 1);
        // The one complaint left is the one not closed.
        assertEquals("C1002", ((Complaints) list.getAdapter().getItem(0)).getComplaint_no());
    }

    @Test
    public void tabCaseOfAComplaint_isUnconfirmed() throws Exception {
        // Tapping the second row opens the action dialog for that complaint.
        list.performItemClick(row(1), 1, 1);
        ListView actions = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Index 4 of that complaint's dialog is the unconfirm action; the check fails if the menu
        // order changes.
        assertEquals("Unconfirm TAB Case", actions.getAdapter().getItem(4).toString());
        actions.performItemClick(actions.getAdapter().getView(4, null, actions), 4, 4);
        // The choice sends the TAB flag set/unset request in the background.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("OMS_SET_UNSET_TAB_Flag"));
    }

    @Test
    public void twoTickedComplaints_areConsolidatedIntoOne() throws Exception {
        ((CheckBox) row(0).findViewById(R.id.check_box_com)).performClick();
        ((CheckBox) row(1).findViewById(R.id.check_box_com)).performClick();
        // Both ticked rows are sent for consolidation.
        activity.findViewById(R.id.button_check_box).performClick();
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("Consolidate_Complaints"));
        // the list is loaded again: one complaint, carrying the other's calls
        OmsTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        // C1001, the first ticked complaint, is the one kept.
        assertEquals("C1001", ((Complaints) list.getAdapter().getItem(0)).getComplaint_no());
    }

    @Test
    public void consolidatingOneComplaint_isRefused() {
        ((CheckBox) row(0).findViewById(R.id.check_box_com)).performClick();
        // With one row ticked, the button has too few complaints to consolidate.
        activity.findViewById(R.id.button_check_box).performClick();

        // The refusal shows straight after the click with error5, and no consolidation request is
        // sent.
        assertEquals(activity.getString(R.string.error5), ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("Consolidate_Complaints"));
    }
}
