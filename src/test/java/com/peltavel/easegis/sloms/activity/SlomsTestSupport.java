package com.peltavel.easegis.sloms.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The street-light state of a lineman: masters loaded by the SLOMS start screen, one complaint taken by search. */
final class SlomsTestSupport {

    private SlomsTestSupport() {
    }

    static void complaintTaken() throws Exception {
        OmsTestSupport.loggedIn();
        openStart(OmsTestSupport.fromHome(sloms_language_selection.class));
        take();
    }

    /** Takes SL2001 with the complaint-number search. */
    static void take() throws Exception {
        int asked = java.util.Collections.frequency(StandInServer.requests(), "SLOMS_search_complaint_no");
        sloms_search_complaintno_activity search = Robolectric.buildActivity(sloms_search_complaintno_activity.class).setup().get();
        ((EditText) search.findViewById(R.id.etComplaintNo)).setText("SL2001");
        search.findViewById(R.id.buttonSubmit).performClick();
        OmsTestSupport.waitUntil(() -> java.util.Collections.frequency(StandInServer.requests(), "SLOMS_search_complaint_no") > asked
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the SLOMS start screen and lets its two master tasks run once it is up, then waits, without
     * running the main thread, until both are done (the second task drops and refills the tables the
     * first one's result reads; on a phone the second one's server call outlasts the first one's result,
     * here the main thread would take that result only while the screen opens or later), then lets the
     * screen take the results. The tasks run one after another on the serial executor, so a step queued
     * behind them runs when both are done.
     */
    static sloms_language_selection openStart(Intent intent) throws Exception {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        sloms_language_selection start = Robolectric.buildActivity(sloms_language_selection.class, intent).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR);
        held.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        tasksDone.await(120, TimeUnit.SECONDS);
        OmsTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return start;
    }

    /** Taps the complaint in the list and picks the action (0 attend, 1 call, 2 transfer, 3 remark). */
    static Intent fromList(int action) {
        sloms_Complaint_List_Activity list = Robolectric.buildActivity(sloms_Complaint_List_Activity.class,
                new Intent().putExtra("sZone", "U1")).setup().get();
        ListView rows = list.findViewById(R.id.list_sloms_complaints);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_complaint_list_parent).performClick();
        ListView actions = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
        return shadowOf(list).getNextStartedActivity();
    }
}
