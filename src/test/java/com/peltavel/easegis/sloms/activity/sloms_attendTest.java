/*
 * Robolectric tests of the attend screen of a taken complaint, opened through the list's action 0
 * with radioAttend checked. The main test looks up a pole through its suggestions, fills each
 * spinner through select and submits. It then checks that the complaint is gone from the list,
 * even after a second search for it. Another test picks a parent complaint on the parent list
 * screen and hands its result back. The last test submits with no pole.
 */
package com.peltavel.easegis.sloms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Attending a street-light complaint of the list: pole, part, damage, cause, action, lamp status. */
@RunWith(RobolectricTestRunner.class)
public class sloms_attendTest {

    /**
     * Built in setUp from the intent of the list's attend action.
     */
    sloms_attend attend;

    @Before
    public void setUp() throws Exception {
        SlomsTestSupport.complaintTaken();
        Intent attendIntent = SlomsTestSupport.fromList(0);
        assertEquals(sloms_attend.class.getName(), attendIntent.getComponent().getClassName());
        attend = Robolectric.buildActivity(sloms_attend.class, attendIntent).setup().get();
        ((RadioButton) attend.findViewById(R.id.radioAttend)).setChecked(true);
    }

    /**
     * Sets the spinner with id spinner to position and runs the main looper, so its selection
     * callback and any work it posts take effect before the next step.
     */
    private void select(int spinner, int position) {
        ((Spinner) attend.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lampReplacedOnPole_complaintUpdated_andLeavesTheListForGood() throws Exception {
        AutoCompleteTextView pole = attend.findViewById(R.id.auco_pole_number);
        pole.requestFocus();
        // Focus is given both to the view and in the activity's shadow before any text is typed.
        shadowOf(attend).setCurrentFocus(pole);
        pole.setText("SLP");
        // Typing SLP brings two pole suggestions; the wait ends when both are in the adapter.
        OmsTestSupport.waitUntil(() -> pole.getAdapter() != null && pole.getAdapter().getCount() == 2);
        pole.setText("SLP-4411");
        ListView suggestions = new ListView(attend);
        suggestions.setAdapter(pole.getAdapter());
        // The click listener gets, as its parent, a ListView that shares the field's adapter, with
        // position 0, as if the first suggestion were tapped.
        pole.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        TextView division = attend.findViewById(R.id.tv_Division);
        // The division is shown once the pole's details arrive.
        OmsTestSupport.waitUntil(() -> "D1 - Andheri".equals(division.getText().toString()));
        // Position 1 is chosen in each spinner in turn, down to the lamp make.
        select(R.id.spinner_Part, 1);
        select(R.id.spinner_Object, 1);
        select(R.id.spinner_Damage, 1);
        select(R.id.spinner_Cause, 1);
        select(R.id.spinner_Action, 1);
        select(R.id.spinner_Lamp_Status, 1);
        select(R.id.spinner_SAP_Material_Make_Of_Lamp, 1);
        ((EditText) attend.findViewById(R.id.et_Remark)).setText("Lamp replaced");
        attend.findViewById(R.id.btnSubmit).performClick();
        // Submitting sends the update in the background, and the screen finishes once that is
        // done.
        OmsTestSupport.waitUntil(attend::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(attend).getResultCode());
        assertTrue(StandInServer.requests().contains("SLOMS_Complaint_Update"));
        // A list opened with no zone extra has no rows left.
        ListView rows = Robolectric.buildActivity(sloms_Complaint_List_Activity.class).setup().get().findViewById(R.id.list_sloms_complaints);
        assertEquals(0, rows.getAdapter().getCount());

        // searched again, the attended complaint is not handed out any more
        sloms_search_complaintno_activity search = Robolectric.buildActivity(sloms_search_complaintno_activity.class).setup().get();
        ((EditText) search.findViewById(R.id.etComplaintNo)).setText("SL2001");
        // Requests from here on belong to the new search; the wait below looks only at them.
        int before = StandInServer.requests().size();
        search.findViewById(R.id.buttonSubmit).performClick();
        OmsTestSupport.waitUntil(() -> StandInServer.requests().subList(before, StandInServer.requests().size()).contains("SLOMS_search_complaint_no")
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        rows = Robolectric.buildActivity(sloms_Complaint_List_Activity.class).setup().get().findViewById(R.id.list_sloms_complaints);
        // After the second search the list is still empty.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void parentComplaintOfThePole_isPicked() throws Exception {
        ((RadioButton) attend.findViewById(R.id.radioCommonAreaComplaint)).setChecked(true);
        ((EditText) attend.findViewById(R.id.et_Parrent_Comp_Pole_No)).setText("SLP-4411");
        // Asks for the parent list of the pole number typed, which starts sloms_parent_list.
        attend.findViewById(R.id.btngetParentCompNo).performClick();
        Intent parents = shadowOf(attend).getNextStartedActivity();
        assertEquals(sloms_parent_list.class.getName(), parents.getComponent().getClassName());

        sloms_parent_list parentList = Robolectric.buildActivity(sloms_parent_list.class, parents).setup().get();
        ListView rows = parentList.findViewById(R.id.list_parent_com_list);
        // One parent complaint is listed for that pole.
        OmsTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Ticking the row's checkbox ends the parent list at once.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.chk_parent_comp_no).performClick();
        assertTrue(parentList.isFinishing());
        // The parent list's result intent is handed back to the attend screen together with the
        // intent that started it, as a finished child screen would do.
        shadowOf(attend).receiveResult(parents, Activity.RESULT_OK, shadowOf(parentList).getResultIntent());
        assertEquals("SL1990", ((EditText) attend.findViewById(R.id.et_Parrent_Complaint_No)).getText().toString());
    }

    @Test
    public void attendWithoutPole_isRefused() {
        // Submits with only radioAttend set and no pole typed.
        attend.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Enter Pole Number.", ShadowToast.getTextOfLatestToast());
        // Refused before any update request is sent.
        assertTrue(!StandInServer.requests().contains("SLOMS_Complaint_Update"));
    }
}
