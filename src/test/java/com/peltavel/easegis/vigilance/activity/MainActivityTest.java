/*
 * Drives the vigilance home screen into the leads screen under Robolectric and checks what the
 * leads screen fetches, stores and shows for a logged-in user. setUp logs in before the test. The
 * test follows each started activity with next and polls with waitFor until three things hold at
 * once: the head panel is visible, the details request has been sent and the stored lead rows are
 * in place. It then checks the order of the requests, and leadCount reads the lead rows straight
 * from the app's database.
 */
package com.peltavel.easegis.vigilance.activity;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    @Test
    public void leadsHome_syncsTeamAndLeads_andShowsTheHeadPanel() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity leads = next(home, MainActivity.class);

        waitFor(() -> leads.findViewById(R.id.llHead).getVisibility() == View.VISIBLE
                && StandInServer.requests().contains("getVigidigiDetails") && leadCount(leads) == 3);
        assertEquals(View.GONE, leads.findViewById(R.id.llAO).getVisibility());
        // The team request vigi_digi must be logged before getVigidigiDetails, so the team sync
        // comes ahead of the lead fetch.
        assertTrue(StandInServer.requests().indexOf("vigi_digi") < StandInServer.requests().indexOf("getVigidigiDetails"));
    }

    /**
     * Counts the rows of VIGI_DIGI_DETAILS through the app's own helper. COUNT(*) always yields
     * exactly one row, so moveToFirst followed by getInt(0) is the count, 0 for an empty table.
     * Try-with-resources closes the cursor.
     */
    static int leadCount(android.content.Context context) {
        try (Cursor c = new SIRGenDbHelper(context).rawQuery("SELECT COUNT(*) FROM VIGI_DIGI_DETAILS", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
