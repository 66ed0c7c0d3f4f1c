package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The LTP2 tile: the access check and the pending reasons lead to the MRU selection; access refused ends there. */
@RunWith(RobolectricTestRunner.class)
public class LtpTwoStartTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_ltp_two");
    }

    @Test
    public void ltpTwo_accessGranted_pendingReasonsStoredMrusShownAndMruRecordsOpened() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        assertEquals("LtpTwoMainActivity", main.getClass().getSimpleName());

        main.findViewById(R.id.btn_ltp_two).performClick();
        Activity mrus = AppRunner.follow(main);

        assertEquals("MruSelectionNewActivity", mrus.getClass().getSimpleName());
        assertTrue(new DbHelper(RuntimeEnvironment.getApplication()).getPendingReason().contains("Premises locked"));
        assertEquals("No MRU stored on this phone", ((TextView) mrus.findViewById(R.id.tv_mru_count)).getText().toString());

        mrus.findViewById(R.id.btn_mru_records).performClick();
        assertEquals("MruRecordActivity", AppRunner.follow(mrus).getClass().getSimpleName());
    }

    @Test
    public void standalone_readWithoutAModule_isRefused() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_standalone).performClick();
        Activity standalone = AppRunner.follow(main);
        assertEquals("StandaloneActivity", standalone.getClass().getSimpleName());

        standalone.findViewById(R.id.btn_read_meter).performClick();

        assertEquals("Please select a module", ShadowToast.getTextOfLatestToast());
        assertEquals("0 meter files kept", ((TextView) standalone.findViewById(R.id.tv_file_count)).getText().toString());
    }

    @Test
    public void ltpTwo_accessDenied_unauthorisedAndClosed() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        StandInServer.setMode("access", "denied");

        main.findViewById(R.id.btn_ltp_two).performClick();
        AppRunner.settle();

        assertEquals("Unauthorised access", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
