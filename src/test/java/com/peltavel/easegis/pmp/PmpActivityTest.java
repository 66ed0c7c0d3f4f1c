/*
 * Robolectric tests of the My Work tile. Setup signs in, calls withPlayServices, builds
 * PmpActivity from the tile's intent and waits for its RecyclerView to hold two planned visits.
 * From a row, the tests open ViewActivity for a CA's visit history or AddVisitActivity for a new
 * visit, each built from the intent the row's button starts. StandInServer's state carries across
 * screens within one test, so a visit posted by the form is expected in the history opened
 * afterwards.
 */
package com.peltavel.easegis.pmp;

import static com.peltavel.easegis.fieldjobs.SignedInHome.settleUntil;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static com.peltavel.easegis.fieldjobs.SignedInHome.tapTile;
import static com.peltavel.easegis.fieldjobs.SignedInHome.withPlayServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** My Work tile: the PMP visits planned for the user, a CA's visit history, and adding a visit. */
@RunWith(RobolectricTestRunner.class)
public class PmpActivityTest {

    private ActivityController<PmpActivity> controller;
    private PmpActivity visits;

    @Before
    public void openMyWorkFromHome() throws Exception {
        signIn();
        withPlayServices();
        Intent myWork = tapTile("My Work");
        controller = Robolectric.buildActivity(PmpActivity.class, myWork).setup();
        visits = controller.get();
        RecyclerView list = visits.findViewById(R.id.rv_pmp);
        // Two items are awaited because the adapter is filled from the server reply. Idling the
        // main looper afterwards lets RecyclerView lay out the rows so row() can find their view
        // holders.
        settleUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so an off-screen
     * row must be scrolled in and the looper idled first, as the empty-history test does.
     */
    private View row(int position) {
        return ((RecyclerView) visits.findViewById(R.id.rv_pmp)).findViewHolderForAdapterPosition(position).itemView;
    }

    private AddVisitActivity openAddVisit() {
        row(0).findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(visits).getNextStartedActivity();
        // The first row's CA number is carried to the form as key_ca_number.
        assertEquals("150000123456", add.getStringExtra("key_ca_number"));
        AddVisitActivity form = Robolectric.buildActivity(AddVisitActivity.class, add).setup().get();
        Spinner feedback = form.findViewById(R.id.sp_feedback);
        // The form is handed back only once its feedback spinner holds three options, so tests
        // fill and submit a fully loaded form.
        settleUntil(() -> feedback.getAdapter() != null && feedback.getAdapter().getCount() == 3);
        return form;
    }

    @Test
    public void visitsListAndHistory_comeFromTheServer() {
        assertEquals("150000123456", ((TextView) row(0).findViewById(R.id.tv_ca_number)).getText().toString());
        assertEquals("Sunrise Textiles Pvt Ltd", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());

        row(0).findViewById(R.id.btn_view).performClick();
        ViewActivity history = Robolectric.buildActivity(ViewActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        RecyclerView visitsOfCa = history.findViewById(R.id.rv_view);
        settleUntil(() -> visitsOfCa.getAdapter() != null);

        // The first CA has one entry before any visit is added; the added-visit test raises this
        // to 2.
        assertEquals(1, visitsOfCa.getAdapter().getItemCount());
        assertTrue(StandInServer.requests().contains("PMP_Get_Visit_History"));
    }

    @Test
    public void historyOfACustomerNotYetVisited_isEmpty() {
        ((RecyclerView) visits.findViewById(R.id.rv_pmp)).scrollToPosition(1);
        // Scrolling alone does not create the view holder; idling lets the layout pass run so
        // row(1) can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("150000654321", ((TextView) row(1).findViewById(R.id.tv_ca_number)).getText().toString());
        row(1).findViewById(R.id.btn_view).performClick();
        ViewActivity history = Robolectric.buildActivity(ViewActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        RecyclerView visitsOfCa = history.findViewById(R.id.rv_view);
        settleUntil(() -> visitsOfCa.getAdapter() != null);

        assertEquals(0, visitsOfCa.getAdapter().getItemCount());
        assertEquals("No visit history.", ((TextView) history.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void addedVisit_isPostedAndShowsInTheHistory() {
        AddVisitActivity form = openAddVisit();
        ((EditText) form.findViewById(R.id.et_contact_person)).setText("R. Mehta");
        ((EditText) form.findViewById(R.id.et_discussion)).setText("Agreed to a site survey");
        form.findViewById(R.id.rb_customer_no).performClick();
        form.findViewById(R.id.rb_customer_needTime_no).performClick();
        form.findViewById(R.id.rb_discussion_no).performClick();

        form.findViewById(R.id.btn_add).performClick();
        // The submit is awaited through the recorded request; only after it are finishing and the
        // result code meaningful.
        settleUntil(() -> StandInServer.requests().contains("PMP_Visit_Details"));

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        row(0).findViewById(R.id.btn_view).performClick();
        ViewActivity history = Robolectric.buildActivity(ViewActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        RecyclerView visitsOfCa = history.findViewById(R.id.rv_view);
        settleUntil(() -> visitsOfCa.getAdapter() != null);
        // 2 is the one earlier visit plus the one just posted, read back from StandInServer.
        assertEquals(2, visitsOfCa.getAdapter().getItemCount());
    }

    @Test
    public void visitSavedWithoutAnsweringInterestOrTime_isPosted() {
        AddVisitActivity form = openAddVisit();
        ((EditText) form.findViewById(R.id.et_contact_person)).setText("R. Mehta");
        ((EditText) form.findViewById(R.id.et_discussion)).setText("Agreed to a site survey");

        // Only the two text fields are filled, and the three yes/no choices are left unanswered,
        // yet the form still submits.
        form.findViewById(R.id.btn_add).performClick();
        settleUntil(() -> StandInServer.requests().contains("PMP_Visit_Details"));

        assertTrue(form.isFinishing());
    }

    @Test
    public void visitWithoutMobileOrTelephone_isCaught() {
        AddVisitActivity form = openAddVisit();
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText("");
        ((EditText) form.findViewById(R.id.et_telephone_number)).setText("");

        form.findViewById(R.id.btn_add).performClick();

        // Clearing both numbers shows the combined phone error and keeps the form from finishing.
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_telmob_error).getVisibility());
        assertFalse(form.isFinishing());
    }
}
