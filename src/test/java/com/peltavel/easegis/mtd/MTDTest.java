/*
 * Robolectric tests of the MTD tile's two processes, meter acceptance and meter downloading. They
 * cover capturing a meter into a process's pending list and listing a process's statuses for a
 * date range. process opens the tile and one process's screen, and statusOf goes on to that
 * process's status list. range picks the dates in the status screen's calendar dialog and returns
 * the list to check. One test stops the server first and expects error toasts instead of empty
 * lists.
 */
package com.peltavel.easegis.mtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.SignIn;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.mtd.activity.AcceptanceMeterStatusActivity;
import com.peltavel.easegis.mtd.activity.DownloadingMeterStatusActivity;
import com.peltavel.easegis.mtd.activity.MTDActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MTDTest {

    @After
    public void stopScreensTimers() throws Exception {
        // Stops the home screen's timers after every test.
        HomeScreen.stopTimers();
    }

    /** The MTD tile's screen of one of the two processes. */
    private static Activity process(int processButton) throws Exception {
        // Opening the tile must give MTDActivity. The button id passed in picks the process.
        Activity mtd = HomeScreen.openTile("MTD");
        assertTrue(mtd instanceof MTDActivity);
        mtd.findViewById(processButton).performClick();
        return AppRunner.follow(mtd);
    }

    /** From the MTD tile through one of the two processes to its status list. */
    private static Activity statusOf(int processButton) throws Exception {
        Activity process = process(processButton);
        // Every process screen opens its status list from the same btn_mtd_status button.
        process.findViewById(R.id.btn_mtd_status).performClick();
        return AppRunner.follow(process);
    }

    /** The status list of the days from .. to, chosen on the calendar dialog. */
    private static RecyclerView range(Activity status, String from, String to, int list) throws Exception {
        shadowOf(status).clickMenuItem(R.id.action_calender);
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.fromeET)).setText(from);
        ((EditText) range.findViewById(R.id.toET)).setText(to);
        // Submits the typed range. Dates are typed as text, not picked on a calendar widget.
        range.findViewById(R.id.submit).performClick();
        // Lets the status fetch for the range finish before the list is returned.
        AppRunner.settle();
        // The two status screens use different list ids, so the caller passes the id.
        return status.findViewById(list);
    }

    @Test
    public void mtdTile_loadsMastersAndShowsAcceptanceStatus() throws Exception {
        Activity status = statusOf(R.id.btn_meter_acceptance);
        assertTrue(status instanceof AcceptanceMeterStatusActivity);
        // The master tables were requested when the tile opened.
        assertTrue(StandInServer.requests().contains("MTD_getMasterTables"));
        RecyclerView list = range(status, "01/12/2026", "08/12/2026", R.id.acceptanceMeterStatusRV);
        assertEquals(1, list.getAdapter().getItemCount());   // the meter accepted on 04/12, not the one of 11/12
    }

    @Test
    public void downloadingCapture_isListedPending_andStatusShownForADateRange() throws Exception {
        Activity process = process(R.id.btn_meter_downloading);
        ((EditText) process.findViewById(R.id.et_mtd_meter_no)).setText("KF1023999");
        ((EditText) process.findViewById(R.id.et_mtd_meter_reading)).setText("1604.2");
        // Saving a capture adds it to the process's pending list right away, with no settle.
        process.findViewById(R.id.btn_mtd_save).performClick();
        RecyclerView pending = process.findViewById(R.id.rv_mtd_pending);
        assertEquals(1, pending.getAdapter().getItemCount());

        process.findViewById(R.id.btn_mtd_status).performClick();
        Activity status = AppRunner.follow(process);
        assertTrue(status instanceof DownloadingMeterStatusActivity);
        RecyclerView list = range(status, "01/12/2026", "15/12/2026", R.id.downloadingMeterStatusRV);
        // The downloading status for the range lists the one capture.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Without a connection the MTD screens say that the fetch failed, not that there is nothing. */
    @Test
    public void withoutConnection_mastersAndAcceptanceStatusReportAnError() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        // The server is stopped before the tile is opened, so the master fetch on opening fails.
        StandInServer.stop();
        Activity mtd = AppRunner.start(SignIn.tapTile("MTD"));
        // The failure is reported as a toast rather than as an empty screen.
        assertEquals("Unable to fetch Master details", ShadowToast.getTextOfLatestToast());

        mtd.findViewById(R.id.btn_meter_acceptance).performClick();
        Activity process = AppRunner.follow(mtd);
        process.findViewById(R.id.btn_mtd_status).performClick();
        // The acceptance status is reached by hand, without the helpers, on the tile opened just
        // above while the server is down.
        range(AppRunner.follow(process), "01/12/2026", "08/12/2026", R.id.acceptanceMeterStatusRV);
        assertEquals("Unable to fetch acceptance data. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromDateAfterToDate_isRefused() throws Exception {
        Activity status = statusOf(R.id.btn_meter_acceptance);
        shadowOf(status).clickMenuItem(R.id.action_calender);
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.fromeET)).setText("15/12/2026");
        ((EditText) range.findViewById(R.id.toET)).setText("01/12/2026");
        // Submits a from date later than the to date.
        range.findViewById(R.id.submit).performClick();
        assertEquals("From Date is Bigger then To Date", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the dates can be corrected.
        assertTrue(range.isShowing());
    }

    @Test
    public void acceptance_needsTheMeterNumber_andListsTheCapturePending() throws Exception {
        Activity process = process(R.id.btn_meter_acceptance);
        EditText reading = process.findViewById(R.id.et_mtd_meter_reading);
        reading.setText("15");
        // Saves with a reading but no meter number.
        process.findViewById(R.id.btn_mtd_save).performClick();
        EditText meterNo = process.findViewById(R.id.et_mtd_meter_no);
        // The meter number field carries the error, and nothing is added to the pending list.
        assertEquals("Enter or scan the meter number", String.valueOf(meterNo.getError()));
        RecyclerView pending = process.findViewById(R.id.rv_mtd_pending);
        assertEquals(0, pending.getAdapter().getItemCount());

        meterNo.setText("KF1023456");
        process.findViewById(R.id.btn_mtd_save).performClick();
        assertEquals("Meter KF1023456 saved", ShadowToast.getTextOfLatestToast());
        // With the number given, the same save is accepted and the capture is listed as pending.
        assertEquals(1, pending.getAdapter().getItemCount());
    }
}
