/*
 * Walks through creating an SIR from a booked lead. Its consumer, inspection and meter sections
 * are filled, validated and marked complete. The two-minute check leaves a booked but unsaved SIR
 * alone, photos chosen again from the library stay with the SIR, and a failed premise sync keeps
 * the stored lists. bookedLead books a lead through the AO action screen and waits until every
 * master table the SIR screen loads is stored, counting with rows. Sections end with result code
 * 845627, which each test hands to the SIR screen through receiveResult before it checks the
 * section's tint.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.Leads.AO.AoAction;
import com.peltavel.easegis.vigilance.activity.Leads.AO.AoActionTest;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelectorActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SirGenerationTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn("10002");
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    /** The AO books a lead: the SIR of its CA number is created and opens. */
    static SIR_GENERATION bookedLead() throws Exception {
        AoAction action = AoActionTest.openLeadOfAo();
        Spinner pm = action.findViewById(R.id.sppmActivityType);
        // The PM activity types load in the background, and the action spinner is set only after
        // all three arrive.
        waitFor(() -> pm.getAdapter() != null && pm.getAdapter().getCount() == 3);
        ((Spinner) action.findViewById(R.id.ao_action_Action_spinner)).setSelection(1);
        action.findViewById(R.id.ao_action_Submit_btn).performClick();
        // The SIR screen is started only after the submit's background work, so the test waits for
        // a started intent before taking it with next.
        waitFor(() -> shadowOf(action).peekNextStartedActivity() != null);
        SIR_GENERATION sir = next(action, SIR_GENERATION.class);
        // the screen loads its masters in the background; wait until all of them are stored (counted
        // on a connection of the test's own: the app's count helpers close the shared one the tasks write on)
        waitFor(() -> rows(sir, "consumer_relationship") == 3 && rows(sir, "premise_type") == 2
                && rows(sir, "applicable_tariff") == 2 && rows(sir, "present_tariff") == 2 && rows(sir, "premise_size") == 2
                && rows(sir, "premise_makeofmeter") == 2 && rows(sir, "Connected_Loadlist") == 2
                && rows(sir, "findings_type") == 3 && rows(sir, "pmactivity_type") == 3 && rows(sir, "ao_designation") == 2);
        return sir;
    }

    /**
     * Opens VIGI DIGI.db read-only, counts a table's rows with DatabaseUtils.queryNumEntries and
     * closes the connection through try-with-resources. While a table is not yet created the query
     * throws and -1 is returned. That never matches an expected count, so waitFor keeps polling.
     */
    private static long rows(Context app, String table) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("VIGI DIGI.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, table);
        } catch (RuntimeException tableNotYetMade) {
            return -1;
        }
    }

    @Test
    public void consumerDetails_areSavedIntoTheSir_andTheSectionTurnsGreen() throws Exception {
        SIR_GENERATION sir = bookedLead();
        assertEquals(View.VISIBLE, sir.findViewById(R.id.LCreateSIR).getVisibility());
        // Booking uploads the new SIR, so vigi_digi_SIR is already among the requests.
        assertTrue(StandInServer.requests().contains("vigi_digi_SIR"));

        sir.findViewById(R.id.btn_consumer_details).performClick();
        // Peeking leaves the intent for next, and the kept intent is needed later to deliver the
        // section's result through receiveResult.
        Intent toConsumer = shadowOf(sir).peekNextStartedActivity();
        consumer_details_new consumer = next(sir, consumer_details_new.class);
        ((EditText) consumer.findViewById(R.id.EtOccupierName)).setText("Lata Desai");
        ((EditText) consumer.findViewById(R.id.EtOccupierContact)).setText("9876501234");
        ((EditText) consumer.findViewById(R.id.EtAcknowledgedBy)).setText("Lata Desai");
        ((Spinner) consumer.findViewById(R.id.spRelation)).setSelection(1);
        consumer.findViewById(R.id.btnOk).performClick();

        // The consumer screen sets result code 845627. The SIR screen sees it only once
        // receiveResult passes it on, and then tints the section button complete_green.
        assertEquals(845627, shadowOf(consumer).getResultCode());
        assertTrue(consumer.isFinishing());
        shadowOf(sir).receiveResult(toConsumer, 845627, null);
        Button section = sir.findViewById(R.id.btn_consumer_details);
        assertEquals(ContextCompat.getColor(sir, R.color.complete_green),
                ViewCompat.getBackgroundTintList(section).getDefaultColor());
    }

    @Test
    public void inspectionAndMeterDetails_areSavedIntoTheSir() throws Exception {
        SIR_GENERATION sir = bookedLead();
        sir.findViewById(R.id.btn_inspection_details).performClick();
        Intent toDetails = shadowOf(sir).peekNextStartedActivity();
        inspection_details_new1 details = next(sir, inspection_details_new1.class);
        details.findViewById(R.id.btnOk).performClick();
        // A first OK with no detection date is refused with an error on that field. The date and
        // irregularity index 2 are then set, and OK succeeds.
        assertEquals("Please enter the date of detection", ((EditText) details.findViewById(R.id.EtDetectionDate)).getError().toString());
        ((EditText) details.findViewById(R.id.EtDetectionDate)).setText("05/03/2024");
        ((Spinner) details.findViewById(R.id.spIrregularity)).setSelection(2);
        details.findViewById(R.id.btnOk).performClick();
        assertEquals(845627, shadowOf(details).getResultCode());
        shadowOf(sir).receiveResult(toDetails, 845627, null);
        assertEquals(ContextCompat.getColor(sir, R.color.complete_green),
                ViewCompat.getBackgroundTintList(sir.findViewById(R.id.btn_inspection_details)).getDefaultColor());

        sir.findViewById(R.id.btn_meter_details).performClick();
        Intent toMeter = shadowOf(sir).peekNextStartedActivity();
        meter_details_new meter = next(sir, meter_details_new.class);
        ((EditText) meter.findViewById(R.id.EtReading)).setText("10234");
        // The meter screen accepts a reading alone and returns the same result code.
        meter.findViewById(R.id.btnOk).performClick();
        assertEquals(845627, shadowOf(meter).getResultCode());
        shadowOf(sir).receiveResult(toMeter, 845627, null);
        assertEquals(ContextCompat.getColor(sir, R.color.complete_green),
                ViewCompat.getBackgroundTintList(sir.findViewById(R.id.btn_meter_details)).getDefaultColor());
    }

    @Test
    public void consumerDetails_withoutTheOccupierName_areNotSaved() throws Exception {
        SIR_GENERATION sir = bookedLead();
        sir.findViewById(R.id.btn_consumer_details).performClick();
        consumer_details_new consumer = next(sir, consumer_details_new.class);
        ((EditText) consumer.findViewById(R.id.EtOccupierContact)).setText("9876501234");
        ((Spinner) consumer.findViewById(R.id.spRelation)).setSelection(1);
        consumer.findViewById(R.id.btnOk).performClick();

        assertEquals("Please enter the occupier name", ((EditText) consumer.findViewById(R.id.EtOccupierName)).getError().toString());
        // Without the occupier name the field carries the error and the screen stays open.
        assertFalse(consumer.isFinishing());
    }

    @Test
    public void bookedSir_leftUnsavedTwoMinutes_sendsNoSmsAndNoIsuSubmit() throws Exception {
        SIR_GENERATION sir = bookedLead();
        // Advances the main looper's clock two minutes so that the screen's two-minute check
        // becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // what the two-minute check starts runs in the background: give it time to reach the server
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An SIR that was booked but never saved must trigger neither the SMS nor the ISU
        // submission.
        assertFalse(StandInServer.requests().contains("vigi_digi_Send_SMS"));
        assertFalse(StandInServer.requests().contains("vigi_digi_Submit_To_ISU"));
    }

    @Test
    public void storedPhotos_chosenAgainFromTheLibrary_stayWithTheSir() throws Exception {
        SIR_GENERATION sir = SirPdfTest.openSirToChange();
        sir.findViewById(R.id.btn_image_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the upload dialog opens the library, and its intent is kept for returning the
        // result.
        Intent toLibrary = shadowOf(sir).peekNextStartedActivity();
        ImageSelectorActivity library = next(sir, ImageSelectorActivity.class);
        // fab_ok confirms the selection and sets it as the library's result intent.
        library.findViewById(R.id.fab_ok).performClick();
        // the result crosses processes as a parcel, as on a device
        Parcel parcel = Parcel.obtain();
        shadowOf(library).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(sir).receiveResult(toLibrary, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        // The photo count for the CA number comes back as the string 2.
        assertEquals("2", new SIRGenDbHelper(sir).fetchPhotos(null, null, "150001120002").getPhotoCount());
    }

    @Test
    public void aFailedPremiseSync_keepsTheStoredLists() throws Exception {
        SIR_GENERATION sir = bookedLead();
        sir.findViewById(R.id.btn_premise_details).performClick();
        premise_details_new premise = next(sir, premise_details_new.class);
        // Runs one simulated second of main-looper work before the Sync action is searched for by
        // its content description.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> sync = new ArrayList<>();
        premise.getWindow().getDecorView().findViewsWithText(sync, "Sync", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Only the premise_size list is made to fail; its two stored rows must survive.
        StandInServer.setMode("premise_size", "failed");
        // The count of make-of-meter requests before the sync marks when this sync has reached its
        // last list.
        int asked = Collections.frequency(StandInServer.requests(), "vigi_digi_Make_Meter");
        sync.get(0).performClick();
        // the lists are fetched one after another, the make of meter last
        waitFor(() -> Collections.frequency(StandInServer.requests(), "vigi_digi_Make_Meter") > asked);
        // Still two stored premise sizes, as after bookedLead, so the failed fetch did not empty
        // the table.
        assertEquals(2, rows(premise, "premise_size"));
    }
}
