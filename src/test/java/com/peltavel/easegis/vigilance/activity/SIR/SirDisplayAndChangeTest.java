/*
 * Covers how an officer's fetched SIRs are listed and opened. The change list shows the SIRs not
 * yet submitted and reopens one into the SIR screen, and the display list shows the submitted one
 * once its order numbers arrive. Site inspection shows the SIR picked from a dialog. sirScreen is
 * the shared entry point: it opens the SIR screen for officer 10002 and waits until three SIRs are
 * stored. The last test opens the home screen as officer 10003 instead and expects no SIRs at all.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SirDisplayAndChangeTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn("10002");
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    /** The SIR screen from the home tile, once the officer's SIRs are fetched. */
    private SIR_GENERATION sirScreen() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        home.findViewById(R.id.btnVigiSir).performClick();
        SIR_GENERATION sir = next(home, SIR_GENERATION.class);
        // The SIRs arrive in the background; waiting for all three stored rows keeps a test from
        // reading a half-filled list.
        waitFor(() -> new SIRGenDbHelper(sir).countSIRData() == 3);
        return sir;
    }

    @Test
    public void change_listsTheSirsNotYetSubmitted_andReopensOne() throws Exception {
        SIR_GENERATION sir = sirScreen();
        sir.findViewById(R.id.sir_generation_change_rb).performClick();
        // The started intent is checked for ChangeSirData before the activity is built from it.
        Intent toChange = shadowOf(sir).getNextStartedActivity();
        assertEquals(ChangeSirData.class.getName(), toChange.getComponent().getClassName());
        ChangeSirData change = Robolectric.buildActivity(ChangeSirData.class, toChange).setup().get();

        TableLayout table = change.findViewById(R.id.tablelay);
        // Two rows in the change table against three stored SIRs: the submitted one is left out.
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(0);
        assertEquals("150001120002", ((TextView) row.getChildAt(0)).getText().toString());
        // Clicking a row reopens the SIR screen with LCreateSIR shown and closes the change
        // screen.
        row.performClick();

        SIR_GENERATION again = next(change, SIR_GENERATION.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.LCreateSIR).getVisibility());
        assertTrue(change.isFinishing());
    }

    @Test
    public void display_listsTheSubmittedSirWithItsOrderNumber() throws Exception {
        SIR_GENERATION sir = sirScreen();
        sir.findViewById(R.id.sir_generation_display_rb).performClick();
        DisplaySirData display = next(sir, DisplaySirData.class);
        TableLayout table = display.findViewById(R.id.tablelay);
        // The display table fills only after the order-number request, so the request and the row
        // count are polled together.
        waitFor(() -> StandInServer.requests().contains("vigi_digi_Get_SIR_Order_Numbers") && table.getChildCount() == 1);
        TableRow row = (TableRow) table.getChildAt(0);
        // The CA number sits in the row's third cell, index 2.
        assertEquals("150001120001", ((TextView) row.getChildAt(2)).getText().toString());
    }

    @Test
    public void siteInspection_showsTheChosenSir() throws Exception {
        // Called only so that the three SIRs are stored before the site-inspection tile reads
        // them; the returned screen is not used.
        sirScreen();
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        home.findViewById(R.id.btnVigiSiteInspection).performClick();
        // The tile opens a dialog that lists each stored SIR as one item.
        ListView sirs = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, sirs.getCount());
        // Items begin with their CA number. The loop walks to the first item starting with
        // 150001120002, so the order of the list does not matter.
        int chosen = 0;
        while (!sirs.getItemAtPosition(chosen).toString().startsWith("150001120002")) {
            chosen++;
        }
        sirs.performItemClick(null, chosen, chosen);

        display_site_inspection site = next(home, display_site_inspection.class);
        // The inspection screen fills its fields from posted work, so the main looper is idled
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("150001120002", ((TextView) site.findViewById(R.id.EtCANumber)).getText().toString());
        assertEquals("Rekha Iyer", ((TextView) site.findViewById(R.id.EtName)).getText().toString());
    }

    @Test
    public void anotherOfficer_getsNoneOfTheseSirs() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10003")).setup().get();
        home.findViewById(R.id.btnVigiSir).performClick();
        SIR_GENERATION sir = next(home, SIR_GENERATION.class);
        // For officer 10003 the screen shows the No SIR data toast and stores nothing.
        waitFor(() -> "No SIR data".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, new SIRGenDbHelper(sir).countSIRData());
    }
}
