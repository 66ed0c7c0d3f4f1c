/*
 * Robolectric tests that drive the meter reading screens from the home screen's menu, then check
 * what reached the server, what was written to the MRU's files and what each screen shows. Most
 * tests open the Meter Reading tile through HomeScreen, download the reader's round with
 * action_mru_download, and follow each activity a menu click starts with AppRunner.follow.
 * AppRunner.settle runs after actions that start background work, so that toasts, requests and
 * files exist before they are checked. The helpers openServices, tapService and enterReading work
 * on the service list and on the latest reading dialog, so enterReading needs a reading dialog to
 * be the latest dialog.
 */
package com.peltavel.easegis.meterreading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The MRU screens: progress of the reader's MRUs on the map, the services of one MRU, and its files sent to SAP. */
@RunWith(RobolectricTestRunner.class)
public class MruTest {

    /**
     * Calls HomeScreen.stopTimers after every test, so the home screen's timers are not left
     * running into the next test.
     */
    @After
    public void stopScreensTimers() throws Exception {
        HomeScreen.stopTimers();
    }

    @Test
    public void mruMap_asksTheServerForTheReadersMrus() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_mru_map);
        Activity map = AppRunner.follow(home);
        assertTrue(AppRunner.describe(map), map instanceof MapsActivity);
        // StandInServer.requests() holds the names of the requests the server received, so this
        // shows the map asked for the MRU locations when it opened.
        assertTrue(StandInServer.requests().contains("get_MRULocation"));
        // The map is still open, so loading the MRUs did not close it.
        assertFalse(map.isFinishing());
    }

    @Test
    public void mruMap_syncAgain_listsEachMruOnce() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_mru_map);
        MapsActivity map = (MapsActivity) AppRunner.follow(home);
        // Lets the first fetch fill mruDetails before its size is taken as the baseline.
        AppRunner.settle();
        int mrus = map.mruDetails.size();
        assertTrue(mrus > 0);
        // Syncs a second time. The assertion below holds only if this adds no MRU that is already
        // listed.
        shadowOf(map).clickMenuItem(R.id.action_sync_mrudata);
        AppRunner.settle();
        assertEquals(mrus, map.mruDetails.size());
    }

    @Test
    public void serviceDetails_countMetersPerService() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_mru_download);   // the reader's round: MRU0101, three meters
        AppRunner.settle();
        assertEquals("MRU MRU0101 downloaded", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.action_mru_services);
        Activity services = AppRunner.follow(home);
        assertTrue(AppRunner.describe(services), services instanceof MeterServiceDetailsActivity);
        RecyclerView list = services.findViewById(R.id.rv_service_details);
        // The three meters of the round fall under two services. The readMru test shows the split:
        // service 034 has two meters and 035 has one.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static RecyclerView openServices(Activity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_mru_services);
        RecyclerView services = AppRunner.follow(home).findViewById(R.id.rv_service_details);
        // RecyclerView creates view holders only when it is laid out. Without this measure and
        // layout, findViewHolderForAdapterPosition returns null and tapService throws a
        // NullPointerException.
        services.measure(0, 0);
        services.layout(0, 0, 1080, 1920);
        return services;
    }

    private static void tapService(RecyclerView services, int position) {
        // Needs the list laid out by openServices. In the readMru test one tap on service 034 is
        // followed by two enterReading calls, so after a reading is saved the next meter's dialog
        // becomes the latest dialog.
        services.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types the reading into the meter's reading dialog and saves it. */
    private static void enterReading(String reading) throws Exception {
        // The latest dialog must be a platform AlertDialog whose own view is the reading EditText,
        // otherwise one of the casts fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(reading);
        // The positive button saves the reading.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save and its toast finish before the caller checks them.
        AppRunner.settle();
    }

    @Test
    public void readingBelowThePrevious_isStoredWithItsCode_emptyOneAskedAgain() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_mru_download);
        AppRunner.settle();
        tapService(openServices(home), 0);
        // An empty reading gives this toast. The next enterReading call finds a reading dialog
        // again, which is the "asked again" of the test's name.
        enterReading("");
        assertEquals("Please enter Meter Reading.", ShadowToast.getTextOfLatestToast());
        enterReading("100");   // the previous readings are 4512 and 2210

        // Readings are written under the app's files dir in "meter files/<MRU>". There is exactly
        // one file with one record, so the refused empty reading wrote nothing.
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "meter files/MRU0101").listFiles();
        assertEquals(1, files.length);
        List<String> records = Files.readAllLines(files[0].toPath());
        assertEquals(1, records.size());
        // after the meter's 331 characters and NOA, REV_MTRNO, REV_MC, REV_SERNO: the reading and its status code
        assertEquals("00000100" + "03", records.get(0).substring(347, 357));
    }

    private static void tap(ListView list, int position) {
        // performItemClick needs a row view, so a fresh row is built with getView for that
        // position. The position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void readMru_isSubmitted_andItsFileResubmitted() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(home).clickMenuItem(R.id.action_mru_download);
        AppRunner.settle();
        // a new meter found on the round, captured on its screen (the menu takes its city, cycle and book
        // from the MRU's meters still to be read)
        shadowOf(home).clickMenuItem(R.id.action_new_meter);
        Activity capture = AppRunner.follow(home);
        assertTrue(AppRunner.describe(capture), capture instanceof NewMeterActivity);
        ((EditText) capture.findViewById(R.id.et_new_mtr_no)).setText("2000457");
        capture.findViewById(R.id.et_new_mt_rdg).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // MANUAL
        ((EditText) capture.findViewById(R.id.et_new_mt_rdg)).setText("1532");
        capture.findViewById(R.id.btn_new_mtr_save).performClick();
        // each meter of the round read on the MRU's services: service 034 (two meters), then 035
        RecyclerView services = openServices(home);
        tapService(services, 0);
        enterReading("4600");
        enterReading("2300");
        tapService(services, 1);
        enterReading("900");
        // The toast appears only after the last meter of MRU0101 is read: two meters on service
        // 034, then one on 035.
        assertEquals("MRU MRU0101 read", ShadowToast.getTextOfLatestToast());

        shadowOf(home).clickMenuItem(R.id.action_mru_list);
        Activity mrus = AppRunner.follow(home);
        ListView list = mrus.findViewById(R.id.lv_mru_list);
        tap(list, 0);   // the MRU not yet submitted
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // RESUBMIT MRU
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("MeterReadingSubmitMRUToSAPNew"));
        // A row built anew by the adapter shows the MRU's current state through its background
        // colour.
        ColorDrawable row = (ColorDrawable) list.getAdapter().getView(0, null, list).getBackground();
        assertEquals(app.getResources().getColor(R.color.holo_green_dark), row.getColor());   // submitted

        // A second tap on the now-submitted MRU opens its files in MRUSubmitActivity instead of
        // the submit dialog.
        tap(list, 0);
        Activity files = AppRunner.follow(mrus);
        assertTrue(AppRunner.describe(files), files instanceof MRUSubmitActivity);
        ListView fileList = files.findViewById(R.id.lvMRUList);
        assertEquals(2, fileList.getAdapter().getCount());   // the round's file and the new meter's
        // Nothing here fixes the order of the two files, so the new meter's file is found by "_FM"
        // in its name: index 0 if the first file has it, otherwise 1.
        int fm = ((MRUDetailsActivity.MruModel) fileList.getAdapter().getItem(0)).getMru_file().getName().contains("_FM") ? 0 : 1;
        tap(fileList, fm);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // PROCEED
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("MeterReadingReSubmitMRUToSAPNew"));
        // The success toast is checked after settle, because the resubmit request and its answer
        // run in the background.
        assertEquals("MRU send successfully", ShadowToast.getTextOfLatestToast());
    }
}
