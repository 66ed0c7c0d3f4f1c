package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.MeterRecordActivity;
import com.peltavel.easegis.ltptwo.activity.MruRecordActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.meterreading.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** LTP2 manual readings of an MRU, as the reading screen leaves them: the meter's JSON file and its row; the MRU record screen uploads them. */
@RunWith(RobolectricTestRunner.class)
public class MruUploadTest {

    private Context app;

    @Before
    public void readMru() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        app = RuntimeEnvironment.getApplication();
        DbHelper db = new DbHelper(app);
        db.insertMRUData("MRU0101", "15122026", HomeScreen.PAYROLL);
        db.insertUpdatedMeterData("MRU0101", "15122026", HomeScreen.PAYROLL, "150001201", "KF1000021", "LT-I",
                "15122026", "103000", "", "19.1190", "72.8460", "4", "0", "0", "", "KF1000021_15122026");
        db.updateMRUStatus("MRU0101", "1");
        File dir = new File(app.getFilesDir(), "ltp2");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "KF1000021_15122026.txt"))) {
            out.write("{\"meterNo\":\"KF1000021\",\"kwh\":\"4521\"}".getBytes("UTF-8"));
        }
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private Activity tapMru() throws Exception {
        Activity screen = AppRunner.start(new Intent(app, MruRecordActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_mru_updated_records);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_view).performClick();
        AppRunner.settle();
        return screen;
    }

    @Test
    public void mruFiles_areUploaded() throws Exception {
        tapMru();
        assertEquals("Selected MRU data sent.", dialogMessage());
        assertTrue(StandInServer.requests().contains("LTP2_Submit_Files_New_2"));
        assertTrue(StandInServer.requests().contains("LTP2_Submit_MRU"));
        assertFalse(new File(app.getFilesDir(), "ltp2/KF1000021_15122026.txt").exists());
    }

    @Test
    public void refusedMru_saysAnErrorOccurred() throws Exception {
        StandInServer.setMode("ltp2_mru", "refused");
        tapMru();
        assertEquals("An error occurred.", dialogMessage());
    }

    @Test
    public void meterRecords_listTheReadMeter() throws Exception {
        Activity screen = AppRunner.start(new Intent(app, MeterRecordActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_mr_updated_records);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView meter = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_meter_no);
        assertEquals("KF1000021", meter.getText().toString());
    }
}
