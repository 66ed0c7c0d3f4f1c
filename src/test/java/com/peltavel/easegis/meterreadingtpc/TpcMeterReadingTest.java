/*
 * Robolectric tests of TPC meter readings for a CO-ID. Before each test, meterOfTheCoid downloads
 * the reader's TPC meters from the home menu, follows to the CO-ID's meter list, picks its only
 * meter and lands on TpcOpticalReadingActivity. home and reading keep those screens for the tests.
 * One test saves a reading and finds it sent and shown green among the updated meters. The other
 * saves without a reading.
 */
package com.peltavel.easegis.meterreadingtpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.meterreadingtpc.activity.TpcCoidActivity;
import com.peltavel.easegis.meterreadingtpc.activity.TpcOpticalReadingActivity;
import com.peltavel.easegis.meterreadingtpc.activity.TpcUpdatedMeterActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** TPC manual meters of a CO-ID: pick the meter, take its reading, see it among the updated meters. */
@RunWith(RobolectricTestRunner.class)
public class TpcMeterReadingTest {

    @After
    public void stopScreensTimers() throws Exception {
        // Stops the home screen's timers after every test.
        HomeScreen.stopTimers();
    }

    /**
     * home is kept because the updated-meters list opens from its menu after the reading screen
     * has closed.
     */
    private Activity home, reading;

    @Before
    public void meterOfTheCoid() throws Exception {
        home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_tpc_meters);   // downloads the reader's TPC meters, opens the first COID
        AppRunner.settle();
        // The download request has been made by the time settle returns.
        assertTrue(StandInServer.requests().contains("TPC_Fetch_Meters_New"));
        Activity coid = AppRunner.follow(home);
        assertTrue(AppRunner.describe(coid), coid instanceof TpcCoidActivity);
        RecyclerView meters = coid.findViewById(R.id.rv_meters_selection);
        meters.measure(0, 0);
        // Lays out the list so that the view holder used below exists.
        meters.layout(0, 0, 1080, 1920);
        // The first CO-ID has exactly one meter.
        assertEquals(1, meters.getAdapter().getItemCount());
        // The click goes to the row's ll_item_meter view, not the row itself, because that is the
        // view that opens the reading.
        meters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_meter).performClick();
        reading = AppRunner.follow(coid);
        assertTrue(AppRunner.describe(reading), reading instanceof TpcOpticalReadingActivity);
    }

    @Test
    public void readingOfTheChosenMeter_isListedAsUpdated() throws Exception {
        ((EditText) reading.findViewById(R.id.et_tpc_reading)).setText("4598");
        // Saves the typed reading. The toast and the finishing are checked before settle.
        reading.findViewById(R.id.btn_tpc_save_reading).performClick();
        assertEquals("Reading saved", ShadowToast.getTextOfLatestToast());
        assertTrue(reading.isFinishing());
        AppRunner.settle();   // the reading is sent

        shadowOf(home).clickMenuItem(R.id.action_tpc_updated);
        Activity updated = AppRunner.follow(home);
        assertTrue(AppRunner.describe(updated), updated instanceof TpcUpdatedMeterActivity);
        RecyclerView list = updated.findViewById(R.id.rv_updated_meter);
        // Exactly the one meter just read is listed as updated.
        assertEquals(1, list.getAdapter().getItemCount());
        // The submit request was made while the reading was being sent in the settle above.
        assertTrue(StandInServer.requests().contains("TPC_Update_Meter_Submit"));
        list.measure(0, 0);
        // Lays out the list so the first row's view holder exists before its background is read.
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_view);
        assertEquals(updated.getColor(R.color.complete_green), ((ColorDrawable) row.getBackground()).getColor());   // the server took it
    }

    @Test
    public void emptyReading_isRefused() {
        // Saves with the reading field left empty.
        reading.findViewById(R.id.btn_tpc_save_reading).performClick();
        // The refusal is an error on the field itself. getError is wrapped in String.valueOf, so a
        // missing error compares as "null".
        assertEquals("Enter the meter reading", String.valueOf(((EditText) reading.findViewById(R.id.et_tpc_reading)).getError()));
        // The screen stays open for the reading to be entered.
        assertTrue(!reading.isFinishing());
    }
}
