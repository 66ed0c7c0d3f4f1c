/*
 * Exercises the Driver Assist daily vehicle checklist. The @Before signs in, opens the tile's
 * MainActivity and waits until the master data has stored two vehicles. It then taps the floating
 * button and follows the CarCheckActivity this starts, which every test reaches through the check
 * field. Helpers lay out the whole checklist, answer every row with its OK button and pick a
 * vehicle through the autocomplete dropdown. The tests save through the menu and check validation
 * messages, the request log, offline saving followed by a sync, the guard against a double save
 * and the restart after a language change.
 */
package com.peltavel.easegis.carcheck;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.row;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static com.peltavel.easegis.vms.HomeTiles.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.ui.CarCheckActivity;
import com.peltavel.easegis.carcheck.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.concurrent.Executors;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DriverAssistTest {

    private MainActivity main;
    private CarCheckActivity check;

    @Before
    public void openChecklist() {
        signIn("access_driver_assist");
        main = openTile("Driver Assist", MainActivity.class);
        // the driver's name and vehicles come from GetMasterDetails
        settleUntil(() -> QueryHelper.fetchVehicleDetails().size() == 2);
        main.findViewById(R.id.fab).performClick();
        // follow builds the activity that MainActivity recorded as started when the button was
        // tapped.
        check = follow(main, CarCheckActivity.class);
    }

    // lays the whole checklist out at once, so that every row has its buttons
    private RecyclerView checklist() {
        RecyclerView list = check.findViewById(R.id.inspection_list_rv);
        // A RecyclerView binds only the rows that fit its height. An exact 1080x20000 size binds
        // every row, so findViewHolderForAdapterPosition returns a holder for each position in
        // answerAll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private void answerAll(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View ok = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ok_rb);
            // Rows without an ok_rb button are skipped rather than failing the loop.
            if (ok != null) {
                ok.performClick();
            }
        }
    }

    private void pickVehicle(String typed) {
        AutoCompleteTextView vehicle = check.findViewById(R.id.vehicle_no_actv);
        // Focus is requested first, because the autocomplete only offers its dropdown to a focused
        // field.
        vehicle.requestFocus();
        vehicle.setText(typed);
        // Filtering runs asynchronously; the wait lasts until at least one stored vehicle matches
        // the typed prefix.
        settleUntil(() -> vehicle.getAdapter().getCount() > 0);
        vehicle.showDropDown();
        settleUntil(vehicle::isPopupShowing);
        // Selecting position 0 and calling performCompletion commits the first match the way a tap
        // on the dropdown does, rather than only setting the text.
        vehicle.setListSelection(0);
        vehicle.performCompletion();
    }

    @Test
    public void dailyCheck_savedAndSentToTheServer() {
        assertEquals("RAVI KUMAR", ((TextView) check.findViewById(R.id.driverName_tv)).getText().toString());
        answerAll(checklist());
        pickVehicle("MH01AB");
        ((TextInputLayout) check.findViewById(R.id.current_reading_til)).getEditText().setText("45210");
        // Save runs the form's checks, stores the entry and sends it; the activity finishes when
        // all of that is done.
        shadowOf(check).clickMenuItem(R.id.action_save);
        settleUntil(() -> check.isFinishing());

        assertTrue(check.isFinishing());
        assertTrue(StandInServer.requests().contains("SaveCarCheckRecord"));
        RecyclerView entries = main.findViewById(R.id.main_activity_recycler_view);
        // MainActivity's list picks up the saved entry asynchronously after the check screen
        // closes.
        settleUntil(() -> entries.getAdapter().getItemCount() == 1);
        assertEquals(1, entries.getAdapter().getItemCount());
    }

    @Test
    public void dailyCheck_savedTwiceInOneSecond_sentToTheServerOnce() throws Exception {
        answerAll(checklist());
        pickVehicle("MH01AB");
        ((TextInputLayout) check.findViewById(R.id.current_reading_til)).getEditText().setText("45210");
        // as on a phone, the two saves' tasks run one after the other
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        // a double tap at the start of a second: both saves get the same date, time and vehicle
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5);
        }
        shadowOf(check).clickMenuItem(R.id.action_save);
        shadowOf(check).clickMenuItem(R.id.action_save);
        // The second save must be refused with the duplicate message, and only one request may go
        // out.
        settleUntil(() -> "Today's check is already saved".equals(snackbarText(check)));

        assertEquals("Today's check is already saved", snackbarText(check));
        assertEquals(1, Collections.frequency(StandInServer.requests(), "SaveCarCheckRecord"));
    }

    @Test
    public void dailyCheck_unansweredItems_areAskedFor() {
        // The checklist is laid out but no row is answered, while the vehicle and the reading are
        // given, so only the checklist check can fail.
        checklist();
        pickVehicle("MH01AB");
        ((EditText) ((TextInputLayout) check.findViewById(R.id.current_reading_til)).getEditText()).setText("45210");
        shadowOf(check).clickMenuItem(R.id.action_save);

        assertEquals("Please answer every checklist item", snackbarText(check));
        assertTrue(!check.isFinishing());
        assertTrue(!StandInServer.requests().contains("SaveCarCheckRecord"));
    }

    @Test
    public void dailyCheck_withoutReading_isNotSaved() {
        answerAll(checklist());
        pickVehicle("MH01AB");
        // No reading is entered; the refusal also moves focus to the reading field, as the last
        // assertion checks.
        shadowOf(check).clickMenuItem(R.id.action_save);

        assertEquals("Please enter the current reading", snackbarText(check));
        assertTrue(!check.isFinishing());
        assertTrue(((TextInputLayout) check.findViewById(R.id.current_reading_til)).getEditText().hasFocus());
    }

    @Test
    public void dailyCheck_savedOffline_syncedLater() {
        ConnectivityManager network = (ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the same object can be restored for the sync.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the save stores the entry locally and finishes without sending a
        // request.
        shadowOf(network).setActiveNetworkInfo(null);
        answerAll(checklist());
        pickVehicle("MH01AB");
        ((TextInputLayout) check.findViewById(R.id.current_reading_til)).getEditText().setText("45210");
        shadowOf(check).clickMenuItem(R.id.action_save);
        settleUntil(() -> check.isFinishing());
        assertTrue(!StandInServer.requests().contains("SaveCarCheckRecord"));

        shadowOf(network).setActiveNetworkInfo(online);
        // Once online again, the menu sync sends the stored entry; the wait also needs the row's
        // status icon to switch to the done-all drawable.
        shadowOf(main).clickMenuItem(R.id.action_sync_data);
        RecyclerView entries = main.findViewById(R.id.main_activity_recycler_view);
        settleUntil(() -> StandInServer.requests().contains("SaveCarCheckRecord")
                && shadowOf(((ImageView) row(entries, 0).findViewById(R.id.row_sync_status)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_done_all_black_24dp);

        assertEquals(R.drawable.ic_done_all_black_24dp, shadowOf(((ImageView) row(entries, 0)
                .findViewById(R.id.row_sync_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void languageChanged_screenReopensInIt() {
        shadowOf(main).clickMenuItem(R.id.action_language);
        AlertDialog language = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Choosing list position 1 and confirming makes MainActivity start itself again; that
        // intent is built with create() only, to check it does not finish at once.
        language.getListView().performItemClick(null, 1, 1);
        language.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class,
                shadowOf(main).getNextStartedActivity()).create().get();
        assertTrue(!reopened.isFinishing());
    }
}
