package com.peltavel.easegis.vigilance.activity;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VigilanceActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    @Test
    public void enforcementTile_opensTheVigilanceHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("session_log", Context.MODE_PRIVATE).edit()
                .putString("access_enforcement", "1").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        GridView grid = dashboard.findViewById(R.id.gridview);
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("ENFORCEMENT", ((TextView) tile.findViewById(R.id.text)).getText().toString());
        grid.performItemClick(tile, 0, 0);

        VigilanceActivity home = next(dashboard, VigilanceActivity.class);
        assertEquals("Payroll: " + VigilanceTestSupport.PAYROLL,
                ((TextView) home.findViewById(R.id.tvVigilancePayroll)).getText().toString());
    }

    @Test
    public void withoutThePinLogin_anotherPayrollIsTurnedAway() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VigilanceActivity.class).putExtra("payroll_no", "99999");
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, intent).create().get();
        assertEquals("Please Login using Pin.", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
