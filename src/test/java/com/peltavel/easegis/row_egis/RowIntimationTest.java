/*
 * Drives the ROW intimation form, MainActivity, through Robolectric the way a signed-in user
 * would. Each test signs in first, then opens the form either through the job list via
 * RowTestSupport or from an Intent built by createIntimation with encrypted extras. The test then
 * fills the form's tabbed steps and checks the pager position, field errors, toasts, DBHelper rows
 * and the requests StandInServer recorded. RowPdfFormatsTest also calls fillSteps, printPdf and
 * createIntimation, so a change to their step order or assertions affects both classes. drawFault
 * passes the form's pending map request to DrawFaultActivity and feeds the map's result back, and
 * continueIntimation reopens a job to check that a sent intimation is listed and continued.
 */
package com.peltavel.easegis.row_egis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewConfiguration;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.row_egis.activity.DrawFaultActivity;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** The road-opening intimation of a ROW job, opened from the ROW tile's job list. */
@RunWith(RobolectricTestRunner.class)
public class RowIntimationTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts from its own log-in. sessionToken reads what
        // that log-in stored, so createIntimation depends on this having run first.
        RowTestSupport.signIn("access_row_egis");
    }

    /** The session token the app holds from the log-in, as the job list hands it to the form. */
    public static String sessionToken() {
        // The preference is read when this is called, not cached, so it returns the token of the
        // current test's log-in after decryptOrNull has processed it.
        return Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(RuntimeEnvironment.getApplication()
                .getSharedPreferences("session_log", 0).getString("session_token", ""));
    }

    /** The Intent JobsListingActivity sends for the first capex job of the stand-in's list. */
    static Intent createIntimation() throws Exception {
        // Targets MainActivity directly and skips the job list, so tests using this Intent avoid
        // the selection and list screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Each pair is an extra name and its plain value. notificationNo is the job id that the
        // tests later pass to DBHelper, and orderNo and projectNumber carry the same number.
        String[][] extras = {{"intimationNo", ""}, {"orderNo", "200000284308"}, {"payroll_no", RowTestSupport.PAYROLL},
                {"dept", "LTM"}, {"zone", "1000"}, {"notificationNo", "AR-2024-0117"}, {"funLoc", "1S-MH-MU-ZNT-CL10-6966"},
                {"pillar", "P-1021"}, {"complaintNo", "479170719"}, {"unit", "6063"}, {"groupCode", "MD-MTRTN"},
                {"token", sessionToken()}, {"projectNumber", "200000284308"}, {"multiple_intimation_flag", "0"}};
        // The key comes from the crypto_key_wms string resource, so the form must decrypt with
        // that same resource for the values below to read back.
        String key = RuntimeEnvironment.getApplication().getString(R.string.crypto_key_wms);
        for (String[] extra : extras) {
            // Every value is encrypted before it is put, the token and the empty intimationNo
            // included, so the form receives only AESCrypto1 output.
            intent.putExtra(extra[0], AESCrypto1.encrypt(extra[1], key));
        }
        return intent;
    }

    /**
     * Sends an ACTION_DOWN at (1, 1) to the spinner before RowTestSupport.choose sets the
     * selection and idles the main looper. The spinner therefore sees a touch before the selection
     * changes.
     */
    private static void choose(Activity screen, int spinner, String item) {
        long t = SystemClock.uptimeMillis();
        screen.findViewById(spinner).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        RowTestSupport.choose(screen, spinner, item);
    }

    /**
     * Sets the text directly, with no focus change or key events, so only text-change listeners
     * see the edit.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Settles after the click so that whatever the click posted has run before the caller asserts
     * on pager position, errors or toasts.
     */
    private static void tap(Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        AppRunner.settle();
    }

    /** Draws the trench on the map the Engineer tab opens, and hands the map's answer back to the form. */
    private static void drawFault(Activity screen) throws Exception {
        // Takes the request the form started for a result when Draw Fault was tapped. If the tap
        // started nothing, this is null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Builds the map screen with the exact Intent the form sent, so it receives the form's
        // extras.
        DrawFaultActivity map = Robolectric.buildActivity(DrawFaultActivity.class, request.intent).setup().get();
        // Waits until the map's dialog has closed, because taps sent while it shows would not
        // reach the map.
        RowTestSupport.settleUntil(() -> !map.dialog.isShowing());
        MapView view = map.findViewById(R.id.mapViewDrawFault);
        // Two taps at (100, 200) and (300, 220) give the trench two points.
        for (float[] point : new float[][]{{100, 200}, {300, 220}}) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
            // Down and up 50 ms apart with no movement make a single tap at the point.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
            // Advancing the looper past the double-tap timeout (plus 50 ms) keeps the second tap
            // from being read as a double tap on the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        }
        map.findViewById(R.id.btnSaveFault).performClick();
        // The map finishes after saving; waiting for isFinishing makes sure its result code and
        // Intent are set before they are read.
        RowTestSupport.settleUntil(map::isFinishing);
        // Delivers the map's result to the form keyed by the original request Intent, as the
        // system would through onActivityResult.
        shadowOf(screen).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppRunner.settle();
    }

    /** Fills the form's steps as a user does, for the agency, its ward and a carriageway surface, and draws the trench. */
    static void fillSteps(Activity screen, String agency, String ward, String surface) throws Exception {
        // Each save button below advances this pager by one page. The asserts after each tap check
        // that the step's validation passed.
        ViewPager steps = ((MainActivity) screen).viewPager;
        choose(screen, R.id.spnAgencyname, agency);
        choose(screen, R.id.spnWard, ward);
        // Reinstatement is done by the same agency that applies.
        choose(screen, R.id.spReinstatementBy, agency);
        choose(screen, R.id.spWbsFunction, "WBS-L-0117");
        type(screen, R.id.etAgencyRefNo, agency + "/ROW/117");
        type(screen, R.id.etAgencyRefDate, "02/01/2025");
        tap(screen, R.id.btnSaveApplication);
        assertEquals(1, steps.getCurrentItem());

        // One carriageway entry of surface type and length 40 is added before saving. Without
        // imgAdd_carriageWay the surface tab would have no rows.
        type(screen, R.id.autoCarriageWay, surface);
        type(screen, R.id.edtCarriage_length, "40");
        tap(screen, R.id.imgAdd_carriageWay);
        tap(screen, R.id.btnSaveSurfaceDetails);
        assertEquals(2, steps.getCurrentItem());

        // The excavation step is saved with nothing entered and still advances to page 3.
        tap(screen, R.id.btnSaveExcavationDetails);
        assertEquals(3, steps.getCurrentItem());

        type(screen, R.id.autoCompleteNameofRoad, "LINK ROAD");
        type(screen, R.id.edtLandmark, "Opposite Oshiwara bus depot");
        screen.findViewById(1).performClick(); // damaged service "MTL": the tab numbers its boxes 1 to 7
        // The total length on the trench tab comes from the single 40 entered on the surface tab.
        // A second carriageway row would change it.
        assertEquals("40", ((TextView) screen.findViewById(R.id.txtTotalLength)).getText().toString());
        tap(screen, R.id.btnSaveTrenchDetails);
        assertEquals(4, steps.getCurrentItem());

        choose(screen, R.id.spnNameOfEngineer, "ASHA PATIL");
        tap(screen, R.id.btnDrawFault);
        // Tapping Draw Fault starts the map for a result, and drawFault consumes that request.
        drawFault(screen);
    }

    /** On the Submit tab: the PDF format chosen and Print PDF tapped; returns the intimation number the PDF view shows. */
    static String printPdf(Activity screen, int format) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(5).select();
        // Tab 5 is the sixth tab, Submit. Settling lets the pager show its page before the format
        // button is looked up.
        AppRunner.settle();
        // Fails early when the requested format is not offered, for example if the agency filled
        // in does not allow it.
        assertEquals(View.VISIBLE, screen.findViewById(format).getVisibility());
        screen.findViewById(format).performClick();
        tap(screen, R.id.btnPrintPDF);
        // The latest dialog may first be one without txtDispIntimation, so the wait needs both a
        // dialog and that view inside it.
        RowTestSupport.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtDispIntimation) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDispIntimation)).getText().toString();
    }

    @Test
    public void intimationForm_allStepsFilledAndSubmitted_newIntimationShown() throws Exception {
        // The form is opened the way the job list opens it, with the token and extras the list
        // supplies.
        Intent job = RowTestSupport.firstJobFromTile();
        Activity screen = AppRunner.start(job);
        assertTrue(AppRunner.describe(screen), screen instanceof MainActivity);
        assertEquals(6, ((TabLayout) screen.findViewById(R.id.tablayout)).getTabCount());

        fillSteps(screen, "MCGM", "K/WEST", "ASPHALT");

        // Expects the intimation number the server issues for this submission.
        assertEquals(AppRunner.describe(screen), "ROW_2025_0119", printPdf(screen, R.id.rdbNewFormat));
        // The latest toast is still the one from the surface step, so printing shows no later
        // toast.
        assertEquals("Surface data saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().contains("EASEGIS_ROWAPP_InsertDataintoDB"));
        // After submission, checkJobIDExistsorNot returns 0 for the job's notification number.
        assertEquals(0, new DBHelper(screen).checkJobIDExistsorNot("AR-2024-0117"));
        // the job now lists the intimation sent, and continues from it
        assertEquals(1, continueIntimation(job, "MCGM", "K/WEST"));
    }

    /** Opens the job's form as the job list does: its intimations are listed (their number returned) and
     *  Create continues from the last one, whose agency and ward the form shows fixed. */
    private static int continueIntimation(Intent job, String agency, String ward) throws Exception {
        // Clears the Intents started so far, so that the next started-for-result request read
        // below is the new form's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the screens the form opened before
        MainActivity form = Robolectric.buildActivity(MainActivity.class, job).setup().get();
        AppRunner.settle();
        // Opening the form for a job starts the intimation list for a result. That request is
        // started and answered by hand here.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity intimations = AppRunner.start(request.intent);
        // The count is read before Create is tapped and is the value returned to the caller.
        int listed = ((RecyclerView) intimations.findViewById(R.id.rcvDisplayIntimation)).getAdapter().getItemCount();

        intimations.findViewById(R.id.btnCreateIntimation).performClick();
        // Passes the list's result back to the form, which then continues from the last
        // intimation.
        shadowOf(form).receiveResult(request.intent, shadowOf(intimations).getResultCode(), shadowOf(intimations).getResultIntent());
        AppRunner.settle();

        Spinner agencies = form.findViewById(R.id.spnAgencyname);
        assertEquals(AppRunner.describe(form), agency, agencies.getSelectedItem().toString());
        // The agency comes fixed from the earlier intimation, so its spinner is disabled.
        assertFalse(agencies.isEnabled());
        assertEquals(ward, ((Spinner) form.findViewById(R.id.spnWard)).getSelectedItem().toString());
        // A continued form shows NEXT on the first step's button.
        assertEquals("NEXT", ((TextView) form.findViewById(R.id.btnSaveApplication)).getText().toString());
        return listed;
    }

    @Test
    public void existingIntimation_continued_formOpensWithItsDetails() throws Exception {
        // Row 1 is the list's second job, whose intimation was already sent before the test.
        assertEquals(1, continueIntimation(RowTestSupport.jobFromTile(1), "MMRDA", "ANDHERI EAST")); // AR-2024-0142: its intimation 0118
    }

    @Test
    public void engineerTab_savedThenDrawFaultWithShortMobileNo_keepsSavedEngineer() throws Exception {
        Activity screen = AppRunner.start(createIntimation());
        ((MainActivity) screen).viewPager.setCurrentItem(4);
        // Jumps straight to the engineer page, page 4, without filling the earlier steps.
        AppRunner.settle();
        choose(screen, R.id.spnNameOfEngineer, "ASHA PATIL");
        // This save stores the engineer's name and sets the tab's flag to "1", which the last
        // asserts read back.
        tap(screen, R.id.btnSaveEnginnerDetails);

        // Five digits, so the mobile-number check fails when Draw Fault is tapped.
        type(screen, R.id.edtMobileNo, "98765");
        tap(screen, R.id.btnDrawFault);

        DBHelper db = new DBHelper(screen);
        // String.valueOf turns a null error into "null", so a missing error shows as a plain
        // mismatch.
        assertEquals("Enter 10 digit mobile number", String.valueOf(((EditText) screen.findViewById(R.id.edtMobileNo)).getError()));
        // The failed Draw Fault does not overwrite the row saved before it.
        assertEquals("ASHA PATIL", db.fetchAllRowDetails("AR-2024-0117").getNameof_site_engineer());
        assertEquals("1", db.fetchAllRowDetails("AR-2024-0117").getTab5Engineer());
    }

    @Test
    public void engineerTab_numbersEditedAndSaved_stayShownAndStored() throws Exception {
        Activity screen = AppRunner.start(RowTestSupport.firstJobFromTile());
        ((MainActivity) screen).viewPager.setCurrentItem(4);
        AppRunner.settle();
        choose(screen, R.id.spnNameOfEngineer, "ASHA PATIL");
        type(screen, R.id.edtMobileNo, "9867001122");
        type(screen, R.id.edtTelephone, "02228400999");
        tap(screen, R.id.btnSaveEnginnerDetails);

        // After the first save the fields still show what was typed. The second save below is what
        // the stored mobile number is checked against.
        assertEquals("9867001122", ((EditText) screen.findViewById(R.id.edtMobileNo)).getText().toString());
        assertEquals("02228400999", ((EditText) screen.findViewById(R.id.edtTelephone)).getText().toString());
        tap(screen, R.id.btnSaveEnginnerDetails);
        assertEquals("9867001122", new DBHelper(screen).fetchAllRowDetails("AR-2024-0117").getMobile_number());
    }

    @Test
    public void agencyTab_savedWithoutReferenceNo_asksForIt() throws Exception {
        Activity screen = AppRunner.start(createIntimation());

        // Save is tapped with the reference number empty, so validation stops the step.
        screen.findViewById(R.id.btnSaveApplication).performClick();
        AppRunner.settle();

        EditText refNo = screen.findViewById(R.id.etAgencyRefNo);
        assertEquals("Please Enter Agency Ref No.", String.valueOf(refNo.getError()));
        // Validation failure keeps the pager on page 0.
        assertEquals(0, ((MainActivity) screen).viewPager.getCurrentItem());
    }
}
