package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activitynew.LtpMeterReadingNewActivity;
import com.peltavel.easegis.ltptwo.activitynew.MeterSelectionActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.model.UpdatedMeter;
import com.peltavel.easegis.meterreading.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Manual reading of an MRU's meter, chosen from the pending meters: the reading is kept on the phone for the MRU upload. */
@RunWith(RobolectricTestRunner.class)
public class ManualReadingTest {

    private Context app;
    private DbHelper db;

    @Before
    public void mruOnPhone() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        app = RuntimeEnvironment.getApplication();
        db = new DbHelper(app);
        db.insertMRUData("MRU0101", "15122026", HomeScreen.PAYROLL);
        db.insertManualMeter("S1", "150001201", "MRU0101", "K. Mehta", "14 Station Road", "Andheri", "Mumbai", "9820000001",
                "C101", "KF1000021", "6", "004512", "1", "", "", "15122026", "19.1190", "72.8460", "400011", "LT-I", "GENUS");
    }

    private Activity openReading() throws Exception {
        Intent intent = new Intent(app, MeterSelectionActivity.class).putExtra(MeterSelectionActivity.EXTRA_TITLE, "Total_Meters");
        Activity list = AppRunner.start(intent);
        RecyclerView meters = list.findViewById(R.id.rv_meters);
        meters.measure(0, 0);
        meters.layout(0, 0, 1080, 1920);
        meters.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity reading = AppRunner.follow(list);
        assertEquals(LtpMeterReadingNewActivity.class, reading.getClass());
        return reading;
    }

    @Test
    public void reading_isStoredForTheMru() throws Exception {
        Activity reading = openReading();
        ((EditText) reading.findViewById(R.id.et_meter_reading)).setText("4521");
        reading.findViewById(R.id.btn_save_reading).performClick();

        assertEquals("Reading saved", ShadowToast.getTextOfLatestToast());
        List<UpdatedMeter> read = db.getUpdatedManualMeterData("MRU0101");
        assertEquals(1, read.size());
        assertTrue(new File(app.getFilesDir(), "ltp2/" + read.get(0).getFileName() + ".txt").exists());
        assertEquals(1, db.getCompletedMru().size());
    }

    @Test
    public void emptyReading_isCaught() throws Exception {
        Activity reading = openReading();
        reading.findViewById(R.id.btn_save_reading).performClick();

        EditText field = reading.findViewById(R.id.et_meter_reading);
        assertEquals("Enter the reading or select a reason", field.getError().toString());
        assertEquals(0, db.getUpdatedManualMeterData("MRU0101").size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
