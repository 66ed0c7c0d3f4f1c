package com.peltavel.easegis.vigilance.activity;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RaidLogsTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    @Test
    public void aLog_isMergedIntoTheActiveLog() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiMergeLog).performClick();
        VigilanceMergeLogActivity merge = next(home, VigilanceMergeLogActivity.class);
        Spinner logs = merge.findViewById(R.id.spVigiMergeLog);
        waitFor(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 2);
        logs.setSelection(1);
        waitFor(() -> "MR-2024-016".equals(((TextView) merge.findViewById(R.id.tvLogid)).getText().toString()));
        assertEquals("Meera Shah", ((TextView) merge.findViewById(R.id.tvTeam)).getText().toString());

        merge.findViewById(R.id.btnMerge).performClick();
        waitFor(() -> "Merge Completed Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(merge.isFinishing());
        assertTrue(StandInServer.requests().contains("VigilanceMergeLog"));
    }

    @Test
    public void massRaidTable_listsTheRaidEntries() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiMassRaid).performClick();
        VigilanceRaidActivity raid = next(home, VigilanceRaidActivity.class);
        shadowOf(raid).clickMenuItem(R.id.action_mr_table);
        VigilanceMRTableActivity table = next(raid, VigilanceMRTableActivity.class);
        TableLayout rows = table.findViewById(R.id.main_table);
        waitFor(() -> rows.getChildCount() == 3);
    }
}
