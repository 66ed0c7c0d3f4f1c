package com.peltavel.easegis.meterreading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperManualMeter;
import com.peltavel.easegis.meterreading.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The MRU screens: progress of the reader's MRUs on the map, the services of one MRU, and its files sent to SAP. */
@RunWith(RobolectricTestRunner.class)
public class MruTest {

    @After
    public void stopScreensTimers() throws Exception {
        HomeScreen.stopTimers();
    }

    @Test
    public void mruMap_asksTheServerForTheReadersMrus() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_mru_map);
        Activity map = AppRunner.follow(home);
        assertTrue(AppRunner.describe(map), map instanceof MapsActivity);
        assertTrue(StandInServer.requests().contains("get_MRULocation"));
        assertFalse(map.isFinishing());
    }

    @Test
    public void serviceDetails_countMetersPerService() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_mru_download);   // the reader's round: MRU0101, three meters
        AppRunner.settle();
        assertEquals("MRU MRU0101 downloaded", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.action_mru_services);
        Activity services = AppRunner.follow(home);
        assertTrue(AppRunner.describe(services), services instanceof MeterServiceDetailsActivity);
        RecyclerView list = services.findViewById(R.id.rv_service_details);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void readMru_isSubmitted_andItsFileResubmitted() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(home).clickMenuItem(R.id.action_mru_download);
        AppRunner.settle();
        // the round as its manual reading leaves it (that screen is not in the given code): the MRU marked
        // read, and its meters' records in the MRU's file, written by the app's own Utils.saveToFile
        new DBHelperManualMeter(app).updateMRUStatus("MRU0101");
        Utils.saveToFile(app, String.format("%-319s", "150001234112050341"), "15122026", "MRU0101");
        // a new meter found on the round, captured on its screen
        shadowOf(home).clickMenuItem(R.id.action_new_meter);
        Activity capture = AppRunner.follow(home);
        assertTrue(AppRunner.describe(capture), capture instanceof NewMeterActivity);
        ((EditText) capture.findViewById(R.id.et_new_mtr_no)).setText("2000457");
        capture.findViewById(R.id.et_new_mt_rdg).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // MANUAL
        ((EditText) capture.findViewById(R.id.et_new_mt_rdg)).setText("1532");
        capture.findViewById(R.id.btn_new_mtr_save).performClick();

        shadowOf(home).clickMenuItem(R.id.action_mru_list);
        Activity mrus = AppRunner.follow(home);
        ListView list = mrus.findViewById(R.id.lv_mru_list);
        tap(list, 0);   // the MRU not yet submitted
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // RESUBMIT MRU
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("MeterReadingSubmitMRUToSAPNew"));
        ColorDrawable row = (ColorDrawable) list.getAdapter().getView(0, null, list).getBackground();
        assertEquals(app.getResources().getColor(R.color.holo_green_dark), row.getColor());   // submitted

        tap(list, 0);
        Activity files = AppRunner.follow(mrus);
        assertTrue(AppRunner.describe(files), files instanceof MRUSubmitActivity);
        ListView fileList = files.findViewById(R.id.lvMRUList);
        assertEquals(2, fileList.getAdapter().getCount());   // the round's file and the new meter's
        int fm = ((MRUDetailsActivity.MruModel) fileList.getAdapter().getItem(0)).getMru_file().getName().contains("_FM") ? 0 : 1;
        tap(fileList, fm);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // PROCEED
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("MeterReadingReSubmitMRUToSAPNew"));
        assertEquals("MRU send successfully", ShadowToast.getTextOfLatestToast());
    }
}
