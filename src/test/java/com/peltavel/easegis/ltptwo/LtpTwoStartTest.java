/*
 * Tests the LTP2 tile's standalone reading screen and a refused access check, after signing in
 * with LTP2 access. The standalone test checks the downloaded module list and the hand-off to
 * OpticalReadingActivity. It writes the meter file the reading screen would leave in the logs
 * folder, delivers the screen's result naming that file, and checks that the count of kept files
 * rises and then falls to zero after sending. The second test shows that reading without a chosen
 * module is refused, and the third that a denied access check closes the main screen.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/** The LTP2 tile: standalone reading (modules downloaded, a meter's file sent); access refused ends there. */
@RunWith(RobolectricTestRunner.class)
public class LtpTwoStartTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_ltp_two");
    }

    @Test
    public void standalone_modulesDownloaded_meterRead_fileSent() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_standalone).performClick();
        Activity standalone = AppRunner.follow(main);
        Spinner modules = standalone.findViewById(R.id.sp_module);
        // The module list holds 4 entries once downloaded; index 2 is LTP2 and is selected next so
        // that reading is allowed.
        assertEquals(4, modules.getAdapter().getCount());
        assertEquals("LTP2", modules.getAdapter().getItem(2));
        modules.setSelection(2);
        ((EditText) standalone.findViewById(R.id.et_standalone_meter_no)).setText("KF1000021");

        standalone.findViewById(R.id.btn_read_meter).performClick();
        // The read button starts OpticalReadingActivity instead of reading itself; the test then
        // plays that screen's part through its result.
        Intent reading = shadowOf(standalone).getNextStartedActivity();
        assertEquals(OpticalReadingActivity.class.getName(), reading.getComponent().getClassName());
        // no probe here: the reading as the profile reading screen keeps it in the logs folder, handed back
        File logs = new File(standalone.getFilesDir(), "logs");
        logs.mkdirs();
        // The result extra must name this same file in the logs folder, and receiving it raises
        // the kept count from 0 to 1.
        Files.write(new File(logs, "DLMS_KF1000021_1.txt").toPath(), "{\"kwh\":\"4521\"}".getBytes("UTF-8"));
        shadowOf(standalone).receiveResult(reading, Activity.RESULT_OK, new Intent().putExtra("jsonFileName", "DLMS_KF1000021_1.txt"));
        TextView count = standalone.findViewById(R.id.tv_file_count);
        assertEquals("1 meter files kept", count.getText().toString());

        // Sending uploads the kept files; afterwards the count falls back to 0, so sent files are
        // no longer kept.
        standalone.findViewById(R.id.btn_send_files).performClick();
        AppRunner.settle();

        assertTrue(StandInServer.requests().contains("Meldarix_Save_File_New_2"));
        assertEquals("1 files sent", ShadowToast.getTextOfLatestToast());
        assertEquals("0 meter files kept", count.getText().toString());
    }

    @Test
    public void standalone_readWithoutAModule_isRefused() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_standalone).performClick();
        Activity standalone = AppRunner.follow(main);
        assertEquals("StandaloneActivity", standalone.getClass().getSimpleName());

        // With no module selected the click only raises a toast. The count stays at 0, showing no
        // reading was started or kept.
        standalone.findViewById(R.id.btn_read_meter).performClick();

        assertEquals("Please select a module", ShadowToast.getTextOfLatestToast());
        assertEquals("0 meter files kept", ((TextView) standalone.findViewById(R.id.tv_file_count)).getText().toString());
    }

    @Test
    public void ltpTwo_accessDenied_unauthorisedAndClosed() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        // Switched after the tile opens but before btn_ltp_two is pressed, so only the access
        // check that button makes is refused.
        StandInServer.setMode("access", "denied");

        main.findViewById(R.id.btn_ltp_two).performClick();
        AppRunner.settle();

        assertEquals("Unauthorised access", ShadowToast.getTextOfLatestToast());
        // isFinishing shows the main screen called finish after showing the toast.
        assertTrue(main.isFinishing());
    }
}
