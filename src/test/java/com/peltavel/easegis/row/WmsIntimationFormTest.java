/*
 * Exercises the WMS intimation form. MainActivity opens it from an intent whose extras are each
 * encrypted with the app's WMS crypto key, as another app would send them. wmsJob builds that
 * intent with a job number, the signed-in payroll number, location fields and a session token from
 * RowIntimationTest. The tests start the form, move through the six pager steps with choose, type
 * and tap, and then check what DBHelper stored for the job and which requests StandInServer saw.
 * The full-submit test also drives DrawFaultActivity by hand, tapping two map points and passing
 * its result back to the form. The last two tests replace or drop the token to check that the
 * session is refused.
 */
package com.peltavel.easegis.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.row.activity.DrawFaultActivity;
import com.peltavel.easegis.row.activity.DisplayIntimationsActivity;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.RowIntimationTest;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

/** The intimation form of the WMS screens, opened with the job the WMS app hands over. */
@RunWith(RobolectricTestRunner.class)
public class WmsIntimationFormTest {
    /**
     * Notification number of the handed-over job. The form stores its data under this id, so the
     * DBHelper lookups and the intimation screen use it too.
     */
    private static final String JOB = "002001530993";

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_wms");
    }

    private static Intent wmsJob() throws Exception {
        // An explicit intent starts MainActivity directly, as when a job is handed over from
        // outside.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Plain values of every extra. RowTestSupport.PAYROLL ties the job to the signed-in user,
        // and the token comes from RowIntimationTest so the session check passes.
        String[][] extras = {{"orderNo", "200000284308"}, {"payroll_no", RowTestSupport.PAYROLL}, {"dept", "LTM"},
                {"zone", "1000"}, {"notificationNo", JOB}, {"funLoc", "1S-MH-MU-ZNT-CL10-6966"}, {"pillar", "P-1021"},
                {"complaintNo", "479170719"}, {"unit", "6063"}, {"groupCode", "MD-MTRTN"},
                {"token", RowIntimationTest.sessionToken()}};
        // Each value is encrypted with the key from resources before it goes into the intent, so
        // the form needs the same key to read them.
        String key = RuntimeEnvironment.getApplication().getString(R.string.crypto_key_wms);
        for (String[] extra : extras) {
            intent.putExtra(extra[0], AESCrypto1.encrypt(extra[1], key));
        }
        return intent;
    }

    @Test
    public void wmsJob_storedWithItsMasters_sixStepForm_agencyMustBeChosen() throws Exception {
        Activity form = AppRunner.start(wmsJob());

        // describe puts a picture of where the app ended up into the failure message in case
        // another screen opened.
        assertTrue(AppRunner.describe(form), form instanceof MainActivity);
        assertEquals(6, ((TabLayout) form.findViewById(R.id.tablayout)).getTabCount());
        // A result of 1 means the job was already stored locally when the form opened, before any
        // step was filled in.
        assertEquals(1, new DBHelper(form).checkJobIDExistsorNot(JOB));
        Spinner agency = form.findViewById(R.id.spnAgencyname);
        // Index 0 is the Select prompt, so the first real agency is at index 1.
        assertEquals("MCGM", agency.getAdapter().getItem(1).toString());

        form.findViewById(R.id.btnSaveApplication).performClick();
        AppRunner.settle();

        // The pager stays on step 0 and the spinner still shows Select, so saving without an
        // agency is refused.
        assertEquals(0, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Select", ((TextView) agency.getSelectedView()).getText().toString());
    }

    @Test
    public void engineerStep_savedThenDrawFaultWithShortMobileNo_keepsSavedEngineer() throws Exception {
        Activity form = AppRunner.start(wmsJob());
        ((ViewPager) form.findViewById(R.id.viewPager)).setCurrentItem(4);
        // settle lets the pager lay out that step so its views can be found.
        AppRunner.settle();
        choose(form, R.id.spnNameOfEngineer, "ASHA PATIL");
        // The engineer is saved first, so the later checks show that the refused draw-fault step
        // doesn't undo that save.
        tap(form, R.id.btnSaveEnginnerDetails);

        // A 5-digit number fails the 10-digit check the draw-fault button makes.
        type(form, R.id.edtMobileNo, "98765");
        tap(form, R.id.btnDrawFault);

        DBHelper db = new DBHelper(form);
        // String.valueOf turns a missing error into the text "null", so the assert fails with a
        // message instead of throwing.
        assertEquals("Enter 10 digit mobile number", String.valueOf(((EditText) form.findViewById(R.id.edtMobileNo)).getError()));
        assertEquals("ASHA PATIL", db.fetchAllRowDetails(JOB).getNameof_site_engineer());
        // Tab5Engineer holds "1" once the engineer step has been saved.
        assertEquals("1", db.fetchAllRowDetails(JOB).getTab5Engineer());
    }

    @Test
    public void engineerStep_numbersEditedAndSaved_stayShownAndStored() throws Exception {
        Activity form = AppRunner.start(wmsJob());
        ((ViewPager) form.findViewById(R.id.viewPager)).setCurrentItem(4);
        AppRunner.settle();
        choose(form, R.id.spnNameOfEngineer, "ASHA PATIL");
        type(form, R.id.edtMobileNo, "9867001122");
        type(form, R.id.edtTelephone, "02228400999");
        tap(form, R.id.btnSaveEnginnerDetails);

        // The fields keep the typed numbers after the save instead of being refilled from storage.
        assertEquals("9867001122", ((EditText) form.findViewById(R.id.edtMobileNo)).getText().toString());
        assertEquals("02228400999", ((EditText) form.findViewById(R.id.edtTelephone)).getText().toString());
        tap(form, R.id.btnSaveEnginnerDetails);
        assertEquals("9867001122", new DBHelper(form).fetchAllRowDetails(JOB).getMobile_number());
    }

    @Test
    public void intimationsOfTheStoredJob_pdfsDownloadedAndListed() throws Exception {
        // Opening the form first stores the job locally, as the first test checks, before the
        // intimations screen is opened for it.
        AppRunner.start(wmsJob());
        Intent intimations = new Intent(RuntimeEnvironment.getApplication(), DisplayIntimationsActivity.class)
                .putExtra("notification_no", JOB).putExtra("token", RowIntimationTest.sessionToken());

        Activity screen = AppRunner.start(intimations);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.llShow_Intimation).getVisibility());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rcvDisplayIntimation)).getAdapter().getItemCount());
        // The listed intimation's PDF must exist under ROWAPP in app files with a non-zero size. A
        // missing file also gives length 0, so the check catches both cases.
        assertTrue(new File(screen.getFilesDir(), "ROWAPP/ROW_2025_0117.pdf").length() > 0);
    }

    private static void choose(Activity screen, int spinner, String item) {
        // One timestamp serves as both the down time and the event time of the touch.
        long t = SystemClock.uptimeMillis();
        Spinner view = screen.findViewById(spinner);
        // The spinner is touched before its selection is set, as a user would do it. Then the item
        // is found by matching each adapter item's text.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Linear search by toString, so the first item with that text wins.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().equals(item)) {
                view.setSelection(i);
                // Idling the main looper delivers the selection callback before choose returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test if no item has that text, for example when the list never loaded.
        throw new AssertionError("no " + item + " to choose");
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Settles after the click so any screen change or background work ends before the next step.
     */
    private static void tap(Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        AppRunner.settle();
    }

    @Test
    public void wmsJob_stepsFilledAndSubmitted_intimationSent() throws Exception {
        Activity form = AppRunner.start(wmsJob());
        ViewPager steps = form.findViewById(R.id.viewPager);
        // Step 0: agency, ward and address, then saving moves the pager to step 1.
        choose(form, R.id.spnAgencyname, "MCGM");
        choose(form, R.id.spnWard, "K/WEST");
        type(form, R.id.edtAddress, "Link Road, Malad West");
        tap(form, R.id.btnSaveApplication);
        assertEquals(1, steps.getCurrentItem());

        // Step 1: a carriageway surface with a length of 40 is added to the list with the add icon
        // before the step is saved.
        type(form, R.id.autoCarriageWay, "ASPHALT");
        type(form, R.id.edtCarriage_length, "40");
        tap(form, R.id.imgAdd_carriageWay);
        tap(form, R.id.btnSaveSurfaceDetails);
        assertEquals(2, steps.getCurrentItem());
        // Step 2 is saved without changes.
        tap(form, R.id.btnSaveExcavationDetails);
        assertEquals(3, steps.getCurrentItem());
        type(form, R.id.autoCompleteNameofRoad, "LINK ROAD");
        type(form, R.id.edtLandmark, "Opposite Oshiwara bus depot");
        // View id 1 has no R.id because it is assigned in code to the damaged-service option named
        // in the trailing comment.
        form.findViewById(1).performClick(); // damaged service "MTL"
        tap(form, R.id.btnSaveTrenchDetails);
        assertEquals(4, steps.getCurrentItem());
        choose(form, R.id.spnNameOfEngineer, "ASHA PATIL");
        // The draw-fault button starts DrawFaultActivity for a result. Robolectric only records
        // that request, so the test builds the map activity from the recorded intent itself.
        tap(form, R.id.btnDrawFault);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        DrawFaultActivity map = Robolectric.buildActivity(DrawFaultActivity.class, request.intent).setup().get();
        // Waits for the map screen's loading dialog to close before touching the map.
        RowTestSupport.settleUntil(() -> !map.dialog.isShowing());
        MapView view = map.findViewById(R.id.mapViewDrawFault);
        // Two taps at two screen points draw the trench. Each tap is a touch-down followed by a
        // touch-up 50 ms later at the same point.
        for (float[] point : new float[][]{{100, 200}, {300, 220}}) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
            // Idling past the double-tap timeout makes each tap count on its own, so the pair is
            // never read as a double tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        }
        map.findViewById(R.id.btnSaveFault).performClick();
        // Saving finishes the map screen once the fault is stored. settleUntil waits for that.
        RowTestSupport.settleUntil(map::isFinishing);
        // Hands the map's result code and data back to the form, as the system would on return.
        shadowOf(form).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppRunner.settle();

        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(5).select();
        AppRunner.settle();
        // The new-format option is chosen before printing.
        form.findViewById(R.id.rdbNewFormat).performClick();
        tap(form, R.id.btnPrintPDF);
        // Waits until the surface-details request reaches the server, because submission runs in
        // the background. settle then lets the resulting toast show.
        RowTestSupport.settleUntil(() -> StandInServer.requests().contains("ROWAPP_InsertDataintoSurfaceDetailsDB"));
        AppRunner.settle();

        // The request list serves as the failure message, so a failed run shows which calls were
        // made.
        assertEquals(String.valueOf(StandInServer.requests()), "Surface data saved Successfully", ShadowToast.getTextOfLatestToast());
        // Token validation, the user check, the intimation-number request and the main insert must
        // all have been requested as well.
        assertTrue(StandInServer.requests().containsAll(java.util.List.of("ValidateToken", "ROWAPP_Check_User_Exist",
                "ROWAPP_GetIntimationno", "ROWAPP_InsertDataintoDB")));
    }

    @Test
    public void staleSession_isRefused() throws Exception {
        Intent intent = wmsJob();
        // Replaces the token with a correctly encrypted value that the server does not accept as a
        // session.
        intent.putExtra("token", AESCrypto1.encrypt("expired", RuntimeEnvironment.getApplication().getString(R.string.crypto_key_wms)));

        Activity form = AppRunner.start(intent);

        // endsWith checks the last thing describe reports, which is the dialog text.
        assertTrue(AppRunner.describe(form), AppRunner.describe(form).endsWith("dialog: Session is invalid, please login from EaseGIS and try again"));
    }

    @Test
    public void openedWithoutSession_isRefused() throws Exception {
        Intent intent = wmsJob();
        // With no token extra at all, the refusal text expected differs from the one for a
        // rejected token.
        intent.removeExtra("token");

        Activity form = AppRunner.start(intent);

        assertTrue(AppRunner.describe(form), AppRunner.describe(form).endsWith("dialog: Session is invalid, please try again"));
    }
}
