/*
 * Drives LTP2 meter jobs from the order list through to submission. Each test opens the order
 * list, taps an order to reach its job screen (ZSIP, ZDIN/ZDRP or ZDRM, depending on the order
 * number) and works the job. fillTheForm needs the job-start request to succeed first; afterwards
 * submit either shows a field error, opens the ZDIN verify dialog, or starts the confirmation
 * screen that confirm completes. Outside screens such as the camera, signature pad, printer,
 * optical reader and face check are played by building their results and delivering them with
 * receiveResult. Confirmed orders are checked in DbHelperLtp's pending list, read through host,
 * the order list screen.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.Phone;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.ltptwo.activity.CaptureSignatureLtptwo;
import com.peltavel.easegis.ltptwo.activity.LtpTwoDetailsZDINAndZDRPActivity;
import com.peltavel.easegis.ltptwo.activity.LtpTwoDetailsZDRMActivity;
import com.peltavel.easegis.ltptwo.activity.LtpTwoDetailsZSIPActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** The meter jobs of the LTP2 order list (ZSIP, ZDIN/ZDRP, ZDRM): start, reading, photo, signature, print and submit. */
@RunWith(RobolectricTestRunner.class)
public class MeterJobTest {

    /**
     * The order list screen from the latest open call. Tests use it after the job closes to read
     * the database, reload and open history.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_ltp_two");
        Phone.withPlayServices();
        // The order list starts its masters and orders downloads at once; the tests run AsyncTasks in parallel
        // (a phone runs them one after the other), so the LTP2 database is made before they race to create it.
        new DbHelperLtp(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    /** Opens the LTP2 order list from its tile and taps the order's row in the LTP2 tab; the list opens its job screen. */
    private Activity open(Class<? extends Activity> screen, String orderNo) throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        host = AppRunner.follow(main);
        RecyclerView list = host.findViewById(R.id.rv_inc);
        // The order download finishes after the screen opens, so the search below waits until the
        // adapter has rows.
        RowTestSupport.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each position is scrolled to and laid out
            // again before findViewHolderForAdapterPosition(i) is read.
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (orderNo.contentEquals(((TextView) row.findViewById(R.id.tv_order_no)).getText())) {
                row.performClick();
                Activity job = AppRunner.follow(host);
                assertEquals(screen, job.getClass());
                return job;
            }
        }
        // Reached only when no row matched. The message adds the screen's description and the
        // request names to help find why.
        throw new AssertionError("no order " + orderNo + " in the list: " + AppRunner.describe(host) + " " + StandInServer.requests());
    }

    /**
     * Selects position 1 when the spinner has more than one entry. With 0 or 1 entries the
     * selection is left unchanged, so a short spinner does not fail the fill.
     */
    private static void choose(Activity activity, int spinner) {
        Spinner choice = activity.findViewById(spinner);
        if (choice.getAdapter().getCount() > 1) {
            choice.setSelection(1);
        }
    }

    /** Starts the job and fills the form: the old meter's reading by hand, the choices, the seal, a photo and the signature. */
    private void fillTheForm(Activity job) throws Exception {
        // The job must be started before the form is filled: afterwards the start panel is hidden
        // and the start-time request has been sent.
        job.findViewById(R.id.btn_start_jobltp).performClick();
        AppRunner.settle();
        assertEquals(View.GONE, job.findViewById(R.id.rl_start_jobltp).getVisibility());
        assertTrue(StandInServer.requests().contains("LTP2_UPDATE_JOB_START_TIME"));

        // Switches the old meter to manual entry before its kWh reading is typed.
        job.findViewById(R.id.btnManualtp_old).performClick();
        ((EditText) job.findViewById(R.id.kwhReadingOldMeter)).setText("4620");
        choose(job, R.id.spnPurposeCon);
        choose(job, R.id.spnStructType);
        choose(job, R.id.sp_action_on_sitezsip);
        ((EditText) job.findViewById(R.id.et_terminal_coverltp2)).setText("SL50001");
        ((EditText) job.findViewById(R.id.edt_contactNumber)).setText("9820000001");

        // the photo: the camera hands back the picture it took
        RecyclerView photos = job.findViewById(R.id.rv_rcv_photos);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 300);
        // Clicking the first photo cell starts the camera. Its result carries the picture paths as
        // a String array under resultData, after which the adapter holds 2 items.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = shadowOf(job).getNextStartedActivity();
        File picture = new File(job.getCacheDir(), "meter.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64x48 JPEG is written at the returned path, so the screen gets a decodable
            // image file and not a bare path.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(job).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("resultData", new String[] {picture.getPath()}));
        assertEquals(2, photos.getAdapter().getItemCount());

        // the consumer signs
        job.findViewById(R.id.fab_signzsip).performClick();
        Intent signIntent = shadowOf(job).getNextStartedActivity();
        // The signature screen is built from the intent the job sent, so it sees the same extras;
        // its result intent is then handed back to the job.
        CaptureSignatureLtptwo sign = Robolectric.buildActivity(CaptureSignatureLtptwo.class, signIntent).setup().get();
        View pad = ((ViewGroup) sign.findViewById(R.id.signature_pad)).getChildAt(0);
        // Down, move and up events draw one stroke from (10,10) to (60,40) on the pad's first
        // child, so there is a signature to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 60, 40, 0));
        sign.findViewById(R.id.btn_sign_save).performClick();
        shadowOf(job).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals("Signature Captured Successfully !!! ", ShadowToast.getTextOfLatestToast());
    }

    /** The filled details shown for confirmation are confirmed; the form keeps the order for the upload and closes. */
    private void confirm(Activity job) throws Exception {
        // Submitting started the confirmation screen. It is run with the job's own intent, and its
        // result code and intent are passed back to the job, which then finishes.
        Intent confirm = shadowOf(job).getNextStartedActivity();
        Activity details = AppRunner.start(confirm);
        assertEquals("FilledOrderDetailsActivityLtptwo", details.getClass().getSimpleName());
        details.findViewById(R.id.btn_submit).performClick();
        shadowOf(job).receiveResult(confirm, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(job.isFinishing());
    }

    private void submit(Activity job) throws Exception {
        shadowOf(job).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
    }

    @Test
    public void zsipJob_readingPhotoSignaturePrint_submittedOrderKeptForUpload() throws Exception {
        // 700001001 opens the ZSIP screen, as the class check inside open asserts.
        Activity job = open(LtpTwoDetailsZSIPActivity.class, "700001001");
        fillTheForm(job);

        // the receipt goes to the printer screen
        shadowOf(job).clickMenuItem(R.id.printINC_WAP);
        Intent print = shadowOf(job).getNextStartedActivity();
        assertEquals("com.peltavel.easegis.common.ThermalPrint.BluetoothActivity", print.getComponent().getClassName());
        // The receipt passed to the printer screen under LABEL_LIST holds 10 entries.
        assertEquals(10, ((java.util.List<?>) print.getSerializableExtra("LABEL_LIST")).size());

        submit(job);
        confirm(job);
        // After confirmation exactly one order, this one, is kept pending for upload.
        assertEquals(1, new DbHelperLtp(host).getPendingOrdersList().size());
        assertEquals("700001001", new DbHelperLtp(host).getPendingOrdersList().get(0).getOrder_no());
    }

    @Test
    public void terminalSealLeftEmpty_isCaught() throws Exception {
        Activity job = open(LtpTwoDetailsZSIPActivity.class, "700001001");
        fillTheForm(job);
        EditText seal = job.findViewById(R.id.et_terminal_coverltp2);
        // Only the seal is cleared after a complete fill, so the error can come from the seal
        // check alone.
        seal.setText("");
        submit(job);

        assertEquals("Enter terminal seal", seal.getError().toString());
        // The rejected submit neither starts the confirmation screen nor keeps a pending order.
        assertEquals(null, shadowOf(job).getNextStartedActivity());
        assertEquals(0, new DbHelperLtp(host).getPendingOrdersList().size());
    }

    @Test
    public void zdinJob_installedMeterAndSealRetyped_thenSubmitted() throws Exception {
        Activity job = open(LtpTwoDetailsZDINAndZDRPActivity.class, "700001004");
        fillTheForm(job);
        submit(job);

        // For ZDIN, submit opens a verify dialog where the installed meter and the seal are typed
        // again.
        android.app.Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.tiet_verify_meter_no)).setText("KF2000031");
        ((EditText) verify.findViewById(R.id.tiet_verify_seal_no)).setText("SL50009");
        // SL50009 differs from SL50001 entered in fillTheForm, so the seal check fails and the
        // dialog stays open with the error.
        verify.findViewById(R.id.btn_submit).performClick();
        assertEquals("Seal no. did not matched.",
                ((com.google.android.material.textfield.TextInputLayout) verify.findViewById(R.id.til_verify_seal_no)).getError().toString());

        ((EditText) verify.findViewById(R.id.tiet_verify_seal_no)).setText("SL50001");
        // With the seal matching the form, the dialog submits and the confirmation screen follows.
        verify.findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();
        confirm(job);
        assertEquals("700001004", new DbHelperLtp(host).getPendingOrdersList().get(0).getOrder_no());
    }

    @Test
    public void zdrmJob_submittedOrder_sentOnReloadAndListedInHistorysSubmittedTab() throws Exception {
        Activity job = open(LtpTwoDetailsZDRMActivity.class, "700001002");
        fillTheForm(job);
        submit(job);
        confirm(job);
        assertEquals("700001002", new DbHelperLtp(host).getPendingOrdersList().get(0).getOrder_no());

        // The reload sends the kept order before downloading orders again.
        shadowOf(host).clickMenuItem(R.id.action_incr_reload);
        // Waits until the save request appears and an order download comes after it. The last
        // LT2_NEW_AND_SUBORDER_DETAILS index must exceed the save's index, so the initial download
        // made before the save cannot satisfy the wait.
        RowTestSupport.settleUntil(() -> StandInServer.requests().contains("Ltp2_Save_Details_SUBORDERS")
                && StandInServer.requests().lastIndexOf("LT2_NEW_AND_SUBORDER_DETAILS")
                > StandInServer.requests().indexOf("Ltp2_Save_Details_SUBORDERS"));
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("Ltp2_Save_Details_SUBORDERS"));

        // After the upload, history's submitted tab lists the order that was sent.
        shadowOf(host).clickMenuItem(R.id.action_incr_history);
        Activity history = AppRunner.follow(host);
        RecyclerView submitted = history.findViewById(R.id.completedRecycler);
        assertEquals(1, submitted.getAdapter().getItemCount());
        assertEquals("700001002", ((TextView) submitted.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void faceCheckAtJobStart_cancelled_closesTheJob() throws Exception {
        // Set before the list opens, so the job start asks for a face check.
        StandInServer.setMode("ltp2_face", "required");
        Activity job = open(LtpTwoDetailsZSIPActivity.class, "700001001");
        job.findViewById(R.id.btn_start_jobltp).performClick();
        AppRunner.settle();

        // The face dialog is looked up under the fragment tag "Tag".
        androidx.fragment.app.DialogFragment face = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) job).getSupportFragmentManager().findFragmentByTag("Tag");
        assertEquals("FaceAuthDialog", face.getClass().getSimpleName());
        RecyclerView team = face.getView().findViewById(R.id.authNameRV);
        assertEquals(1, team.getAdapter().getItemCount());
        // Closing the face dialog without verifying finishes the job screen.
        face.getView().findViewById(R.id.btn_close).performClick();
        assertTrue(job.isFinishing());
    }

    @Test
    public void faceCheckAtJobStart_verifiedByTheServer_submitStartsTheJob() throws Exception {
        StandInServer.setMode("ltp2_face", "required");
        Activity job = open(LtpTwoDetailsZSIPActivity.class, "700001001");
        job.findViewById(R.id.btn_start_jobltp).performClick();
        AppRunner.settle();
        androidx.fragment.app.DialogFragment face = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) job).getSupportFragmentManager().findFragmentByTag("Tag");
        RecyclerView team = face.getView().findViewById(R.id.authNameRV);
        // Picking the one listed team member starts the camera for that person.
        team.getChildAt(0).findViewById(R.id.rowLL).performClick();
        Intent camera = shadowOf(job).getNextStartedActivity();

        // The camera hands back a live value without a flag: the server verifies it.
        shadowOf(job).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("live_data", "0.12,0.34,0.56").putExtra("payroll_no", "10002"));
        AppRunner.settle();
        // After the server verifies the value, submit dismisses the dialog and the job stays open,
        // unlike the cancelled case above.
        face.getView().findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();
        assertTrue(!face.isAdded());
        assertTrue(!job.isFinishing());
    }

    @Test
    public void opticalReading_noProbeSaysSo_profileHandedBackIsShownAndStored() throws Exception {
        Activity job = open(LtpTwoDetailsZSIPActivity.class, "700001001");
        job.findViewById(R.id.btn_start_jobltp).performClick();
        AppRunner.settle();
        job.findViewById(R.id.btnOptical_old).performClick();
        Activity reading = AppRunner.follow(job);
        // The message is part of the screen's description, because no probe or paired device
        // exists.
        assertTrue(AppRunner.describe(reading), AppRunner.describe(reading).contains("No Optical Cable or Bluetooth device is connected"));

        // the profile reading screen hands back the meter's billing and instant profile, kept as JSON in the logs folder
        org.json.JSONArray billing = new org.json.JSONArray();
        for (int month = 0; month < 12; month++) {
            // Twelve monthly rows rise by 10000 each; the last is 4500000 + 11 × 10000 = 4610000.
            // The field below shows 0004610.00, which is that value over 1000 with seven integer
            // digits.
            billing.put(new org.json.JSONObject().put("1.0.1.8.0.255", String.valueOf(4500000 + month * 10000)).put("1.0.1.8.1.255", "1000"));
        }
        String profile = new org.json.JSONObject().put("data", new org.json.JSONObject().put("Billing_Profile", billing)
                .put("Instant_Profile", new org.json.JSONObject().put("1.0.32.7.0.255", "239.8"))).toString();
        File logs = new File(job.getFilesDir(), "logs");
        logs.mkdirs();
        java.nio.file.Files.write(new File(logs, "KF1000021_profile.json").toPath(), profile.getBytes());
        shadowOf(job).receiveResult(reading.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("meterNo", "KF1000021").putExtra("jsonFileName", "KF1000021_profile.json"));

        assertEquals("0004610.00", ((EditText) job.findViewById(R.id.kwhReadingOldMeter)).getText().toString());
        // The profile is also stored as one file under ltp2/standalone, named from the order and
        // meter number followed by a suffix.
        String[] stored = new File(job.getFilesDir(), "ltp2/standalone").list();
        assertEquals(1, stored.length);
        assertTrue(stored[0], stored[0].startsWith("700001001_AllProfile_KF1000021_"));
    }
}
