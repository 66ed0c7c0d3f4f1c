package com.peltavel.easegis.inc_recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery.activity.IncRecoveryMain;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Business Process tile: the INC recovery start screen and its order list. */
@RunWith(RobolectricTestRunner.class)
public class IncRecoveryTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_business_process");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    @Test
    public void businessProcessTile_incRecovery_listsDownloadedOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        assertTrue(main instanceof IncRecoveryMain);
        View start = main.findViewById(R.id.btn_inc_recovery);
        assertTrue(start.isEnabled());

        start.performClick();
        Activity orders = AppRunner.follow(main);

        System.out.println(AppRunner.describe(orders));
        assertTrue(orders instanceof IncRecActivity);
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
