package com.peltavel.easegis.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.row.activity.DisplayIntimationsActivity;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The intimation form of the WMS screens, opened with the job the WMS app hands over. */
@RunWith(RobolectricTestRunner.class)
public class WmsIntimationFormTest {
    private static final String JOB = "002001530993";

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_wms");
    }

    private static Intent wmsJob() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String[][] extras = {{"orderNo", "200000284308"}, {"payroll_no", RowTestSupport.PAYROLL}, {"dept", "LTM"},
                {"zone", "1000"}, {"notificationNo", JOB}, {"funLoc", "1S-MH-MU-ZNT-CL10-6966"}, {"pillar", "P-1021"},
                {"complaintNo", "479170719"}, {"unit", "6063"}, {"groupCode", "MD-MTRTN"},
                {"token", "session-" + RowTestSupport.PAYROLL}};
        String key = RuntimeEnvironment.getApplication().getString(R.string.crypto_key_wms);
        for (String[] extra : extras) {
            intent.putExtra(extra[0], AESCrypto1.encrypt(extra[1], key));
        }
        return intent;
    }

    @Test
    public void wmsJob_storedWithItsMasters_sixStepForm_agencyMustBeChosen() throws Exception {
        Activity form = AppRunner.start(wmsJob());

        assertTrue(AppRunner.describe(form), form instanceof MainActivity);
        assertEquals(6, ((TabLayout) form.findViewById(R.id.tablayout)).getTabCount());
        assertEquals(1, new DBHelper(form).checkJobIDExistsorNot(JOB));
        Spinner agency = form.findViewById(R.id.spnAgencyname);
        assertEquals("MCGM", agency.getAdapter().getItem(1).toString());

        form.findViewById(R.id.btnSaveApplication).performClick();
        AppRunner.settle();

        assertEquals(0, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Select", ((TextView) agency.getSelectedView()).getText().toString());
    }

    @Test
    public void intimationsOfTheStoredJob_pdfsDownloadedAndListed() throws Exception {
        AppRunner.start(wmsJob());
        Intent intimations = new Intent(RuntimeEnvironment.getApplication(), DisplayIntimationsActivity.class)
                .putExtra("notification_no", JOB).putExtra("token", "session-" + RowTestSupport.PAYROLL);

        Activity screen = AppRunner.start(intimations);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.llShow_Intimation).getVisibility());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rcvDisplayIntimation)).getAdapter().getItemCount());
        assertTrue(new File(screen.getFilesDir(), "ROWAPP/ROW_2025_0118.pdf").length() > 0);
    }

    @Test
    public void openedWithoutSession_isRefused() throws Exception {
        Intent intent = wmsJob();
        intent.removeExtra("token");

        Activity form = AppRunner.start(intent);

        assertTrue(AppRunner.describe(form), AppRunner.describe(form).endsWith("dialog: Session is invalid, please try again"));
    }
}
