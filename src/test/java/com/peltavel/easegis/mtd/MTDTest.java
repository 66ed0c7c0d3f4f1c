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
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.mtd.activity.AcceptanceMeterStatusActivity;
import com.peltavel.easegis.mtd.activity.DownloadingMeterStatusActivity;
import com.peltavel.easegis.mtd.activity.MTDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MTDTest {

    /** From the MTD tile through one of the two processes to its status list. */
    private static Activity statusOf(int processButton) throws Exception {
        Activity mtd = HomeScreen.openTile("MTD");
        assertTrue(mtd instanceof MTDActivity);
        mtd.findViewById(processButton).performClick();
        Activity process = AppRunner.follow(mtd);
        process.findViewById(R.id.btn_mtd_status).performClick();
        return AppRunner.follow(process);
    }

    @Test
    public void mtdTile_loadsMastersAndShowsAcceptanceStatus() throws Exception {
        Activity status = statusOf(R.id.btn_meter_acceptance);
        assertTrue(status instanceof AcceptanceMeterStatusActivity);
        assertTrue(StandInServer.requests().contains("MTD_getMasterTables"));
        RecyclerView list = status.findViewById(R.id.acceptanceMeterStatusRV);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void downloadingStatus_forADateRange() throws Exception {
        Activity status = statusOf(R.id.btn_meter_downloading);
        assertTrue(status instanceof DownloadingMeterStatusActivity);
        shadowOf(status).clickMenuItem(R.id.action_calender);
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.fromeET)).setText("01/12/2026");
        ((EditText) range.findViewById(R.id.toET)).setText("15/12/2026");
        range.findViewById(R.id.submit).performClick();
        AppRunner.settle();
        RecyclerView list = status.findViewById(R.id.downloadingMeterStatusRV);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void fromDateAfterToDate_isRefused() throws Exception {
        Activity status = statusOf(R.id.btn_meter_acceptance);
        shadowOf(status).clickMenuItem(R.id.action_calender);
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.fromeET)).setText("15/12/2026");
        ((EditText) range.findViewById(R.id.toET)).setText("01/12/2026");
        range.findViewById(R.id.submit).performClick();
        assertEquals("From Date is Bigger then To Date", ShadowToast.getTextOfLatestToast());
        assertTrue(range.isShowing());
    }
}
