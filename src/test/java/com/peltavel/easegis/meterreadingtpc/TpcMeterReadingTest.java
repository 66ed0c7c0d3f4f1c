package com.peltavel.easegis.meterreadingtpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.meterreadingtpc.activity.TpcCoidActivity;
import com.peltavel.easegis.meterreadingtpc.activity.TpcOpticalReadingActivity;
import com.peltavel.easegis.meterreadingtpc.activity.TpcUpdatedMeterActivity;
import com.peltavel.easegis.meterreadingtpc.dbhelper.DbHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** TPC manual meters of a CO-ID: pick the meter, take its reading, see it among the updated meters. */
@RunWith(RobolectricTestRunner.class)
public class TpcMeterReadingTest {

    @After
    public void stopScreensTimers() throws Exception {
        HomeScreen.stopTimers();
    }

    private Activity home, reading;

    @Before
    public void meterOfTheCoid() throws Exception {
        home = HomeScreen.openTile("Meter Reading");
        // the TPC meters of the reader's round, as the download stores them
        new DbHelper(RuntimeEnvironment.getApplication()).insertTpcMeterData("00770012", "KF1000021", "B", "150001234", "4000123",
                "100045", "MRU0101", "034", "4520", "4400", "", "15112026", "LT-I", "KWH", "K. Mehta",
                "14 Station Road, Andheri", "Asha Patil", HomeScreen.PAYROLL, "19.119", "72.846");
        shadowOf(home).clickMenuItem(R.id.action_tpc_meters);   // the COID whose meters are still to be read
        Activity coid = AppRunner.follow(home);
        assertTrue(AppRunner.describe(coid), coid instanceof TpcCoidActivity);
        RecyclerView meters = coid.findViewById(R.id.rv_meters_selection);
        meters.measure(0, 0);
        meters.layout(0, 0, 1080, 1920);
        assertEquals(1, meters.getAdapter().getItemCount());
        meters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_meter).performClick();
        reading = AppRunner.follow(coid);
        assertTrue(AppRunner.describe(reading), reading instanceof TpcOpticalReadingActivity);
    }

    @Test
    public void readingOfTheChosenMeter_isListedAsUpdated() throws Exception {
        ((EditText) reading.findViewById(R.id.et_tpc_reading)).setText("4598");
        reading.findViewById(R.id.btn_tpc_save_reading).performClick();
        assertEquals("Reading saved", ShadowToast.getTextOfLatestToast());
        assertTrue(reading.isFinishing());

        shadowOf(home).clickMenuItem(R.id.action_tpc_updated);
        Activity updated = AppRunner.follow(home);
        assertTrue(AppRunner.describe(updated), updated instanceof TpcUpdatedMeterActivity);
        RecyclerView list = updated.findViewById(R.id.rv_updated_meter);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyReading_isRefused() {
        reading.findViewById(R.id.btn_tpc_save_reading).performClick();
        assertEquals("Enter the meter reading", String.valueOf(((EditText) reading.findViewById(R.id.et_tpc_reading)).getError()));
        assertTrue(!reading.isFinishing());
    }
}
