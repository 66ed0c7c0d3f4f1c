/*
 * The setup opens the order list's All tab and waits until all four downloaded orders are listed.
 * It opens order 700001003, checks the meter-count request, starts the job and fills in the
 * acknowledgement fields. Each test then acts on that open job and checks one of these outcomes:
 * the finished screen, the pending list, the stored photos, the refusal or estimate prompt, the
 * GPS library's alert, or recreation with a dialog showing.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.Phone;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.ltptwo.activity.RecoveryDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dialog.OtherMeterReadingDialog2;
import com.peltavel.easegis.ltptwo.fragments.AllFragment;
import com.peltavel.easegis.row_egis.RowTestSupport;
import com.valdenia.locationstatus.AlertActivity;
import com.valdenia.locationstatus.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/** A disconnection order (D05) of the LTP2 order list (its All tab): start, the reading at disconnection, submit. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryJobTest {

    /**
     * host is the order list screen and job is the order screen opened from it; openTheOrder sets
     * both before every test.
     */
    private Activity host;
    private Activity job;

    /** Opens the LTP2 order list from its tile and taps the order's row in its All tab; the list opens the order. */
    @Before
    public void openTheOrder() throws Exception {
        RowTestSupport.signIn("access_ltp_two");
        Phone.withPlayServices();
        // The order list starts its masters and orders downloads at once; the tests run AsyncTasks in parallel
        // (a phone runs them one after the other), so the LTP2 database is made before they race to create it.
        new DbHelperLtp(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        // follow returns the screen that the tile's button started, which is the order list.
        host = AppRunner.follow(main);
        ((TabLayout) host.findViewById(R.id.irtab_layout)).getTabAt(2).select();
        AppRunner.settle();
        RecyclerView list = null;
        // Only the AllFragment's list is kept. If that fragment is not attached, list stays null
        // and the wait below fails.
        for (Fragment tab : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab instanceof AllFragment) {
                list = tab.getView().findViewById(R.id.rv_inc);
            }
        }
        // A local copy that is never reassigned, so the lambda can capture it; list itself changes
        // inside the loop.
        RecyclerView orders = list;
        // The downloads fill the list asynchronously, so this waits until the adapter exists and
        // holds exactly four orders.
        RowTestSupport.settleUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 4);
        tapOrder(list, "700001003");
        job = AppRunner.follow(host);
        assertEquals(RecoveryDetailsActivityLtptwo.class, job.getClass());
        // Opening the order is expected to have requested GetMeterCountfromCOID from the server.
        assertTrue(StandInServer.requests().contains("GetMeterCountfromCOID"));
        // Every test starts from a started job, with the acknowledged-by name and the contact
        // number already filled in.
        job.findViewById(R.id.btn_start_job).performClick();
        AppRunner.settle();
        ((EditText) job.findViewById(R.id.et_acknowledged_by)).setText("S. Iyer");
        ((EditText) job.findViewById(R.id.et_contact_no)).setText("9820000003");
    }

    /**
     * Clicks the row or rows whose order number matches. The loop does not stop at a match, so it
     * keeps scanning the remaining positions.
     */
    private static void tapOrder(RecyclerView list, String orderNo) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // After a scroll, a measure and layout pass is needed to bind a view holder for
            // position i; without it findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (orderNo.contentEquals(((TextView) row.findViewById(R.id.tv_order_no)).getText())) {
                row.performClick();
            }
        }
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    private void submit() throws Exception {
        // Submits through the job screen's action bar item; settle then lets the save and the
        // finish run.
        shadowOf(job).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
    }

    @Test
    public void disconnection_readingTaken_orderKeptForUpload() throws Exception {
        ((EditText) job.findViewById(R.id.et_reading_at_disconnection)).setText("4520");
        submit();

        // describe(job) is the failure message, so a failed assertion shows what the screen was
        // showing instead of finishing.
        assertTrue(AppRunner.describe(job), job.isFinishing());
        // The submitted order is read back from the LTP2 database's pending list, which holds
        // orders waiting for upload.
        assertEquals("700001003", new DbHelperLtp(host).getPendingOrdersList().get(0).getOrder_no());
    }

    private void validate(Activity reading, String meterNo) throws Exception {
        // Hands the job screen the reading screen's result as if it had returned this meterNo; the
        // job screen then asks for confirmation.
        shadowOf(job).receiveResult(reading.getIntent(), Activity.RESULT_OK, new Intent().putExtra("meterNo", meterNo));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message ends with a space after the meter number, so an exact match needs
        // it.
        assertEquals("Are you sure you want to validate Meter " + meterNo + " ",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming runs the validation; settle lets any resulting toast appear before it is
        // read.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
    }

    /** The GPS library's timer reports to the LTP2 screen's callback: its key is refused, so it shows its alert; the form stays. */
    @Test
    public void gpsLibraryTimerPasses_formStaysOpen_licenceAlertShown() throws Exception {
        // Advances the main looper one second past the library's DELAY_TIME, so that its timer has
        // fired by the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Utility.DELAY_TIME + 1000));
        AppRunner.settle();

        assertFalse(job.isFinishing());
        boolean alert = false;
        // Drains every activity started on the application so far, because other screens may have
        // been started before the alert; an AlertActivity anywhere among them is enough.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            alert |= AlertActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(alert);
    }

    @Test
    public void meterValidatedThroughTheProbe_noProbeSaysSo_meterReadIsCheckedWithinTheCoid() throws Exception {
        shadowOf(job).clickMenuItem(R.id.action_val_meter);
        Activity reading = AppRunner.follow(job);
        // The reading screen shows a list of makes, and item 0 is picked.
        android.widget.ListView makes = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        makes.performItemClick(makes.getAdapter().getView(0, null, makes), 0, 0);
        AppRunner.settle();
        // No optical cable or Bluetooth device exists under test, so the reading screen reports
        // that.
        assertTrue(AppRunner.describe(reading), AppRunner.describe(reading).contains("No Optical Cable or Bluetooth device is connected"));

        // the meter number the reading screen hands back: first a meter of another COID (C102), then one of the order's
        validate(reading, "KF3000041");
        // Validation is refused with this toast. reset clears it, so the next check sees only what
        // the second validation shows.
        assertEquals("Meter no doesn't exist within same COID", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        validate(reading, "KF1000023");
        // No toast at all means KF1000023 passed the COID check.
        assertNull(ShadowToast.getTextOfLatestToast());

        ((EditText) job.findViewById(R.id.et_reading_at_disconnection)).setText("4520");
        // After a meter has been validated, the order still submits and the screen finishes.
        submit();
        assertTrue(job.isFinishing());
    }

    /** Taps the photo tile; the camera hands back the one picture it took. */
    private void takePhoto(String name) throws Exception {
        // The photo list is laid out at 1080x300 so that position 0, the photo tile, has a view
        // holder to click.
        RecyclerView photos = job.findViewById(R.id.rv_rcv_photos);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 300);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tile's click is expected to start the camera screen, and that intent is reused as
        // the request being answered.
        Intent camera = shadowOf(job).getNextStartedActivity();
        File picture = new File(job.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64x48 bitmap saved as JPEG at quality 90 gives the screen a real image file to
            // load.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries the picture's path under resultData, as a String array with one entry
        // for the one picture.
        shadowOf(job).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("resultData", new String[] {picture.getPath()}));
    }

    @Test
    public void photosTakenOneAfterTheOther_bothKeptWithTheOrder() throws Exception {
        takePhoto("meter.jpg");
        // The second photo comes after the first was handed back, and both slots are expected to
        // be filled rather than the first being overwritten.
        takePhoto("premise.jpg");
        ((EditText) job.findViewById(R.id.et_reading_at_disconnection)).setText("4520");
        submit();

        assertTrue(AppRunner.describe(job), job.isFinishing());
        // Read back by order number; the map's keys are the stored column names.
        java.util.HashMap<String, byte[]> stored = new DbHelperLtp(host).getUpdatedOrderSignAndPhotos("700001003");
        // a photo slot left unfilled is stored as "" (read back with its terminating NUL)
        assertFalse(new String(stored.get("column_photo1")).trim().isEmpty());
        assertFalse(new String(stored.get("column_photo2")).trim().isEmpty());
    }

    @Test
    public void readingLeftEmpty_asksWhetherToEstimate() throws Exception {
        // Submitted with the reading field still empty.
        submit();

        assertEquals("Do you want to estimate reading?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The screen stays open while the question is showing.
        assertFalse(job.isFinishing());
    }

    @Test
    public void readingBelowTheLastPeriodicReading_isRefused() throws Exception {
        EditText reading = job.findViewById(R.id.et_reading_at_disconnection);
        // 4300 is refused while 4520 is accepted in the other tests, so the order's last periodic
        // reading lies between them.
        reading.setText("4300");
        submit();

        assertEquals("Reading at the time of disconnection should be greater than last periodic reading.", reading.getError().toString());
        // The refusal leaves nothing in the pending list.
        assertEquals(0, new DbHelperLtp(host).getPendingOrdersList().size());
    }

    /** A removal order (R03) with the other meter's reading dialog shown when the screen turns: the form opens again. */
    @Test
    public void otherMeterReadingDialogShown_screenTurns_formOpensAgain() throws Exception {
        // The server now answers order downloads with the removal set, which holds order
        // 700001005; reload fetches it.
        StandInServer.setMode("ltp2_orders", "removal");
        shadowOf(host).clickMenuItem(R.id.action_incr_reload);
        // Waits until the reloaded orders reach the database before looking for the row.
        RowTestSupport.settleUntil(() -> new DbHelperLtp(host).getAllOrdersNumbers().contains("700001005"));
        for (Fragment tab : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab instanceof AllFragment) {
                tapOrder(tab.getView().findViewById(R.id.rv_inc), "700001005");
            }
        }
        // The order screen is built through a controller from the intent the tap started, so the
        // test can recreate it later.
        ActivityController<RecoveryDetailsActivityLtptwo> removal = Robolectric.buildActivity(
                RecoveryDetailsActivityLtptwo.class, shadowOf(host).getNextStartedActivity()).setup();
        AppRunner.settle();
        removal.get().findViewById(R.id.btn_start_job).performClick();
        AppRunner.settle();
        // Ticking the other-meter-reading box shows OtherMeterReadingDialog2 under the tag "Tag",
        // which the next line checks.
        removal.get().findViewById(R.id.cb_other_mt_reading).performClick();
        AppRunner.settle();
        assertTrue(removal.get().getSupportFragmentManager().findFragmentByTag("Tag") instanceof OtherMeterReadingDialog2);

        // recreate() rebuilds the screen as a configuration change would, with the dialog fragment
        // restored; the new instance must not finish itself.
        assertFalse(removal.recreate().get().isFinishing());
    }
}
