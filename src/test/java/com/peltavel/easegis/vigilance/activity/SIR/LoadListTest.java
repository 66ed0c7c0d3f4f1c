/*
 * Checks the load list of one SIR in three ways: devices added in its table are stored, a save
 * made after the screen is recreated still stores the list, and a second sync of the load lists
 * leaves each stored device once. Each test logs in as officer 10002 and reaches the SIR screen
 * through SirPdfTest.openSirToChange or the home tile. The stored devices are read back with
 * LoadListTableHelper.fetchDevices for the CA number. leaveTheScreen stops the screens' timers
 * after every test.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoadListTest {

    /**
     * CA number whose stored devices are read back after each save or sync.
     */
    private static final String CA = "150001120002";

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn("10002");
    }

    @After
    public void leaveTheScreen() {
        ScreenTimers.stop();
    }

    @Test
    public void everyDeviceOfTheLoadList_isSaved() throws Exception {
        SIR_GENERATION sir = SirPdfTest.openSirToChange();
        sir.findViewById(R.id.btn_load_list).performClick();
        LoadListActivity loadList = next(sir, LoadListActivity.class);
        // The load list lives in a fragment whose view is created after the activity, so the test
        // waits until the first fragment has a view before searching it.
        waitFor(() -> !loadList.getSupportFragmentManager().getFragments().isEmpty()
                && loadList.getSupportFragmentManager().getFragments().get(0).getView() != null);
        View page = loadList.getSupportFragmentManager().getFragments().get(0).getView();
        TableLayout devices = page.findViewById(R.id.tableDevices);
        // row 0 is the header with the select-all box
        assertTrue(((TableRow) devices.getChildAt(0)).getChildAt(0) == page.findViewById(R.id.cbSelectAll));
        // The table's rows minus the header give the devices already listed. With two listed, the
        // two added rows land at child indexes 3 and 4.
        int shown = devices.getChildCount() - 1;
        assertEquals(2, shown);

        // Each click appends one empty device row at the end of the table.
        page.findViewById(R.id.btn_add_device).performClick();
        page.findViewById(R.id.btn_add_device).performClick();
        fill((TableRow) devices.getChildAt(shown + 1), "FAN", "AP01", "Ceiling fan", "75", "3");
        fill((TableRow) devices.getChildAt(shown + 2), "AC", "AP02", "Split AC", "1500", "1");
        // Save is on the activity, not the fragment, and it finishes the screen once the devices
        // are stored.
        loadList.findViewById(R.id.btn_save).performClick();

        List<String> saved = new ArrayList<>();
        for (LoadListModel device : new LoadListTableHelper(sir).fetchDevices(null, null, null, CA)) {
            saved.add(device.getApplication_id());
        }
        // Two listed devices plus two added gives four stored, and both new application ids must
        // be among them.
        assertEquals(shown + 2, saved.size());
        assertTrue(saved.containsAll(List.of("AP01", "AP02")));
        assertTrue(loadList.isFinishing());
    }

    @Test
    public void theLoadList_isStillSaved_afterTheScreenTurns() throws Exception {
        SIR_GENERATION sir = SirPdfTest.openSirToChange();
        sir.findViewById(R.id.btn_load_list).performClick();
        ActivityController<LoadListActivity> screen = Robolectric.buildActivity(LoadListActivity.class,
                shadowOf(sir).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity the way a screen rotation does; the save
        // that follows must still store the two listed devices.
        LoadListActivity loadList = screen.recreate().get();
        waitFor(() -> !loadList.getSupportFragmentManager().getFragments().isEmpty()
                && loadList.getSupportFragmentManager().getFragments().get(0).getView() != null);
        loadList.findViewById(R.id.btn_save).performClick();

        assertEquals(2, new LoadListTableHelper(sir).fetchDevices(null, null, null, CA).size());
        assertTrue(loadList.isFinishing());
    }

    @Test
    public void aSecondSync_keepsEachDeviceOnce() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        home.findViewById(R.id.btnVigiSir).performClick();
        SIR_GENERATION sir = next(home, SIR_GENERATION.class);
        // Opening the SIR screen already sends populateLoadList requests. The test waits for at
        // least three of them and records the count as the baseline for the sync.
        waitFor(() -> Collections.frequency(StandInServer.requests(), "populateLoadList") >= 3);
        int asked = Collections.frequency(StandInServer.requests(), "populateLoadList");
        // Runs one simulated second of queued main-looper work before the Sync view is looked up
        // by its content description.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> sync = new ArrayList<>();
        sir.getWindow().getDecorView().findViewsWithText(sync, "Sync", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        sync.get(0).performClick();
        // the sync fetches the load list of the three CA numbers again
        waitFor(() -> Collections.frequency(StandInServer.requests(), "populateLoadList") >= asked + 3);
        // The responses are stored in the background after the requests go out. The loop therefore
        // keeps draining the main looper for two real seconds, sleeping 20 ms between passes,
        // before it counts.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Still two devices after the second sync, so each device is kept once rather than added
        // again.
        assertEquals(2, new LoadListTableHelper(sir).fetchDevices(null, null, null, CA).size());
    }

    /**
     * Types the values into consecutive cells starting at child index 2 and leaves cells 0 and 1
     * untouched. With five values, cells 2 to 6 are filled.
     */
    private static void fill(TableRow row, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) row.getChildAt(2 + i)).setText(values[i]);
        }
    }
}
