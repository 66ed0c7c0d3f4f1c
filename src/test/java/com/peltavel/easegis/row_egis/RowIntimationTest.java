package com.peltavel.easegis.row_egis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The road-opening intimation of a ROW job, opened as the job list opens it. */
@RunWith(RobolectricTestRunner.class)
public class RowIntimationTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_row_egis");
    }

    /** The Intent JobsListingActivity sends for the first capex job of the stand-in's list. */
    static Intent createIntimation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String[][] extras = {{"intimationNo", ""}, {"orderNo", "200000284308"}, {"payroll_no", RowTestSupport.PAYROLL},
                {"dept", "LTM"}, {"zone", "1000"}, {"notificationNo", "AR-2024-0117"}, {"funLoc", "1S-MH-MU-ZNT-CL10-6966"},
                {"pillar", "P-1021"}, {"complaintNo", "479170719"}, {"unit", "6063"}, {"groupCode", "MD-MTRTN"},
                {"token", "session-" + RowTestSupport.PAYROLL}, {"projectNumber", "200000284308"}, {"multiple_intimation_flag", "0"}};
        String key = RuntimeEnvironment.getApplication().getString(R.string.crypto_key_wms);
        for (String[] extra : extras) {
            intent.putExtra(extra[0], AESCrypto1.encrypt(extra[1], key));
        }
        return intent;
    }

    private static void choose(Activity screen, int spinner, String item) {
        Spinner view = screen.findViewById(spinner);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().equals(item)) {
                view.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " to choose");
    }

    @Test
    public void intimationForm_agencyStepFilled_savedAndNextStepShown() throws Exception {
        Activity screen = AppRunner.start(createIntimation());
        assertTrue(AppRunner.describe(screen), screen instanceof MainActivity);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals(6, tabs.getTabCount());

        choose(screen, R.id.spnAgencyname, "MCGM");
        choose(screen, R.id.spnWard, "K/WEST");
        choose(screen, R.id.spReinstatementBy, "MCGM");
        choose(screen, R.id.spWbsFunction, "WBS-L-0117");
        ((EditText) screen.findViewById(R.id.etAgencyRefNo)).setText("MCGM/ROW/117");
        ((EditText) screen.findViewById(R.id.etAgencyRefDate)).setText("02/01/2025");
        screen.findViewById(R.id.btnSaveApplication).performClick();
        AppRunner.settle();

        assertEquals(1, ((MainActivity) screen).viewPager.getCurrentItem());
        assertEquals("1", new DBHelper(screen).fetchAllRowDetails("AR-2024-0117").getTab1_details());
    }

    @Test
    public void agencyTab_savedWithoutReferenceNo_asksForIt() throws Exception {
        Activity screen = AppRunner.start(createIntimation());

        screen.findViewById(R.id.btnSaveApplication).performClick();
        AppRunner.settle();

        EditText refNo = screen.findViewById(R.id.etAgencyRefNo);
        assertEquals("Please Enter Agency Ref No.", String.valueOf(refNo.getError()));
        assertEquals(0, ((MainActivity) screen).viewPager.getCurrentItem());
    }
}
