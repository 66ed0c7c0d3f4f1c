package com.peltavel.easegis.sloms.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import com.peltavel.easegis.sloms.databseHelper.DBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The street-light state of a lineman: masters loaded by the SLOMS start screen, one complaint taken by search. */
final class SlomsTestSupport {

    private SlomsTestSupport() {
    }

    static void complaintTaken() throws Exception {
        OmsTestSupport.loggedIn();
        Robolectric.buildActivity(sloms_language_selection.class, OmsTestSupport.fromHome(sloms_language_selection.class)).setup();
        mastersStored();
        sloms_search_complaintno_activity search = Robolectric.buildActivity(sloms_search_complaintno_activity.class).setup().get();
        ((EditText) search.findViewById(R.id.etComplaintNo)).setText("SL2001");
        search.findViewById(R.id.buttonSubmit).performClick();
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("SLOMS_search_complaint_no") && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits, without running the main thread, until the start screen's two tasks have stored the
     * masters (the second task drops and refills the tables the first one's result reads), then
     * lets the screen take the results.
     */
    static void mastersStored() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        while (System.currentTimeMillis() < end) {
            try {
                if (StandInServer.requests().contains("SLOMS_getMasterTables") && db.read_Lamp_Type_Table().size() == 1 && db.read_UnitTable().size() == 3) {
                    break;
                }
            } catch (RuntimeException tablesBeingRefilled) {
                // asked while the tables are dropped and made again
            }
            Thread.sleep(20);
        }
        OmsTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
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
