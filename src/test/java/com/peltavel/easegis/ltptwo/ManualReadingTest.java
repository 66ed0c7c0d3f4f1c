/*
 * Tests the LTP2 manual meter reading flow. In @Before it signs in, opens the MRU selection
 * through btn_ltp_two and waits until both MRUs have downloaded. The helpers then go from pending
 * meters into LtpMeterReadingNewActivity, save a reading typed by hand, and upload the MRU from
 * the records screen. All helpers start from the shared mrus screen. readMru0101 has to run before
 * uploadMru0101, because the upload expects exactly one completed MRU. DbHelper is read directly
 * to check what each step stored.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activitynew.LtpMeterReadingNewActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The LTP2 tile's manual meter reading: the user's MRUs and meters are downloaded on the MRU selection, a pending
 * meter is read by hand, and the completed MRU is uploaded from the MRU records.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualReadingTest {

    private Activity mrus;

    @Before
    public void openTheMruSelection() throws Exception {
        RowTestSupport.signIn("access_ltp_two");
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_ltp_two).performClick();
        mrus = AppRunner.follow(main);
        TextView count = mrus.findViewById(R.id.tv_mru_count);
        // The MRU download finishes after the screen opens, so the test waits on the count text
        // rather than asserting right away.
        RowTestSupport.settleUntil(() -> "2 MRUs".contentEquals(count.getText()));
        assertEquals("2 MRUs", count.getText().toString());
    }

    /** From the pending meters, the meter's row, PROCEED: the reading screen. */
    private Activity openReading(String meterNo) throws Exception {
        mrus.findViewById(R.id.btn_pending_meters).performClick();
        Activity list = AppRunner.follow(mrus);
        RecyclerView meters = list.findViewById(R.id.rv_meters);
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null for
        // every position.
        meters.measure(0, 0);
        meters.layout(0, 0, 1080, 1920);
        for (int i = 0; i < meters.getAdapter().getItemCount(); i++) {
            // Each row's meter text is matched with contains, so a row may show more than the bare
            // number; every matching row is clicked.
            if (((TextView) meters.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_meter)).getText().toString().contains(meterNo)) {
                meters.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row click opens a dialog, and its positive (PROCEED) button starts the reading
        // screen followed here.
        Activity reading = AppRunner.follow(list);
        assertEquals(LtpMeterReadingNewActivity.class, reading.getClass());
        return reading;
    }

    private void readMru0101() throws Exception {
        // KF1000021 belongs to MRU0101, which is why the saved reading is later counted under that
        // MRU.
        Activity reading = openReading("KF1000021");
        ((EditText) reading.findViewById(R.id.et_meter_reading)).setText("4521");
        reading.findViewById(R.id.btn_save_reading).performClick();
        assertEquals("Reading saved", ShadowToast.getTextOfLatestToast());
    }

    /** MRU records, tap the completed MRU: its files are sent; returns the dialog's message. */
    private String uploadMru0101() throws Exception {
        mrus.findViewById(R.id.btn_mru_records).performClick();
        Activity records = AppRunner.follow(mrus);
        RecyclerView list = records.findViewById(R.id.rv_mru_updated_records);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only MRU0101 has a saved reading, so exactly one completed MRU is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_view).performClick();
        AppRunner.settle();
        // Once the upload settles, the latest dialog's standard message view holds its outcome
        // text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mrusDownloaded_meterReadByHand_mruUploaded() throws Exception {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // The pending reasons and both MRUs are already in the database from the download @Before
        // waited for.
        assertTrue(db.getPendingReason().contains("Premises locked"));
        assertEquals("[MRU0101, MRU0102]", db.getAllMrus().toString());

        readMru0101();
        assertEquals(1, db.getUpdatedManualMeterData("MRU0101").size());

        // A successful upload sends both the MRU's files and the MRU itself, and the dialog
        // reports success.
        assertEquals("Selected MRU data sent.", uploadMru0101());
        assertTrue(StandInServer.requests().contains("LTP2_Submit_Files_New_2"));
        assertTrue(StandInServer.requests().contains("LTP2_Submit_MRU"));
    }

    @Test
    public void emptyReading_isCaught() throws Exception {
        Activity reading = openReading("KF1000021");
        // Clears the toasts raised while opening the screen, so the null check below sees only
        // what the save produced.
        ShadowToast.reset();
        reading.findViewById(R.id.btn_save_reading).performClick();

        EditText field = reading.findViewById(R.id.et_meter_reading);
        assertEquals("Enter the reading or select a reason", field.getError().toString());
        // The rejected save stores nothing under MRU0101; compare the count of 1 after a valid
        // save in the first test.
        assertEquals(0, new DbHelper(reading).getUpdatedManualMeterData("MRU0101").size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedMru_saysAnErrorOccurred() throws Exception {
        readMru0101();
        // Switched after the reading is saved, so only the upload's answer is refused, and the
        // dialog shows the generic error.
        StandInServer.setMode("ltp2_mru", "refused");

        assertEquals("An error occurred.", uploadMru0101());
    }

    @Test
    public void meterRecords_listTheReadMeter() throws Exception {
        readMru0101();
        mrus.findViewById(R.id.btn_meter_records).performClick();
        Activity screen = AppRunner.follow(mrus);
        RecyclerView list = screen.findViewById(R.id.rv_mr_updated_records);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The only meter read is the first record, and it is checked through its laid-out row.
        TextView meter = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_meter_no);
        assertEquals("KF1000021", meter.getText().toString());
    }
}
