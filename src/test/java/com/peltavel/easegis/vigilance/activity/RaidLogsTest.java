/*
 * Exercises two raid flows from the logged-in vigilance home screen. The first merges a log into
 * the active one and checks that the merged log leaves the list. The second records a mass-raid
 * entry through the pillar screen and then finds it in the mass-raid table. Each test clicks a
 * home tile, takes every started activity with next and polls with waitFor, because the screens
 * fill from background requests. Assertions combine the visible widgets, the latest toast and the
 * request names recorded by StandInServer.
 */
package com.peltavel.easegis.vigilance.activity;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.mass_raid.CPillarActivity;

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
        // Waits until both logs are listed, so that index 1 exists when it is selected.
        waitFor(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 2);
        logs.setSelection(1);
        // Selecting index 1 fills the log id and team fields asynchronously, so the id is polled
        // before the team is read.
        waitFor(() -> "MR-2024-016".equals(((TextView) merge.findViewById(R.id.tvLogid)).getText().toString()));
        assertEquals("Meera Shah", ((TextView) merge.findViewById(R.id.tvTeam)).getText().toString());

        merge.findViewById(R.id.btnMerge).performClick();
        waitFor(() -> "Merge Completed Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A successful merge closes the merge screen.
        assertTrue(merge.isFinishing());
        assertTrue(StandInServer.requests().contains("VigilanceMergeLog"));

        // Reopening the merge screen shows the merged log is gone: the spinner drops from two
        // entries to one.
        home.findViewById(R.id.btnVigiMergeLog).performClick();
        Spinner again = next(home, VigilanceMergeLogActivity.class).findViewById(R.id.spVigiMergeLog);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getCount());
        assertEquals("MR-2024-015", again.getAdapter().getItem(0));
    }

    @Test
    public void massRaidTable_listsTheEntryJustMade() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiMassRaid).performClick();
        VigilanceRaidActivity raid = next(home, VigilanceRaidActivity.class);
        raid.findViewById(R.id.vigiraidbtn1).performClick();
        CPillarActivity pillar = next(raid, CPillarActivity.class);
        pillar.findViewById(R.id.btnPillarRecord).performClick();
        // The pillar screen starts the entry screen only after an asynchronous step. The test
        // therefore peeks for a started activity, without taking it, before next takes it.
        waitFor(() -> shadowOf(pillar).peekNextStartedActivity() != null);
        VigilanceMassRaidActivity entry = next(pillar, VigilanceMassRaidActivity.class);
        ((EditText) entry.findViewById(R.id.et_meter_or_pillar)).setText("PLR5566");
        ((EditText) entry.findViewById(R.id.et_direct_supply)).setText("9");
        ((EditText) entry.findViewById(R.id.et_kgWire)).setText("1.5");
        entry.findViewById(R.id.btnSubmit).performClick();
        // The table is opened only after the submit request is recorded, so the new entry can be
        // listed.
        waitFor(() -> StandInServer.requests().contains("SubmitMassRaidData_New"));

        // The mass-raid table is reached through the raid screen's options menu, not through a
        // button.
        shadowOf(raid).clickMenuItem(R.id.action_mr_table);
        TableLayout rows = next(raid, VigilanceMRTableActivity.class).findViewById(R.id.main_table);
        // Five child rows are expected. The assertion reads the last one, index 4, and its second
        // cell, index 1, which must hold the meter or pillar number just typed.
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("PLR5566", ((TextView) ((TableRow) rows.getChildAt(4)).getChildAt(1)).getText().toString());
    }
}
