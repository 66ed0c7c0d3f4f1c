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
import com.peltavel.easegis.inc_recovery.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery.activity.IncRecoveryMain;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

        assertTrue(orders instanceof IncRecActivity);
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_order_no);
        assertEquals("310000451201", first.getText().toString());
    }

    @Test
    public void incOrder_confirmedThenOpened_emptySubmitIsCaught() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        main.findViewById(R.id.btn_inc_recovery).performClick();
        Activity orders = AppRunner.follow(main);
        RecyclerView list = orders.findViewById(R.id.rv_inc);

        list.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog summary = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        summary.findViewById(R.id.btnConfirmOrder).performClick();
        AppRunner.settle();
        list.getChildAt(0).performClick();
        Activity details = AppRunner.follow(orders);
        assertTrue(details instanceof IncDetailsActivity);

        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();

        assertEquals("Please fill all details to continue", ShadowToast.getTextOfLatestToast());
    }
}
