/*
 * Robolectric tests of the screen that captures a new meter found on an MRU round. Before each
 * test, open downloads the round and opens NewMeterActivity from the home menu, keeping it in
 * screen. The reading field opens a dialog that offers optical or manual reading.
 * latestDialogMessage reads the message of the latest dialog, because this screen reports missing
 * readings and cable errors in dialogs rather than in toasts.
 */
package com.peltavel.easegis.meterreading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Capture of a new meter found on an MRU round (NewMeterActivity), next to the meter it replaces. */
@RunWith(RobolectricTestRunner.class)
public class NewMeterTest {

    @After
    public void stopScreensTimers() throws Exception {
        // Stops the home screen's timers after every test, as in MruTest.
        HomeScreen.stopTimers();
    }

    /**
     * Set afresh by open before each test, so no test sees another test's screen.
     */
    private Activity screen;

    @Before
    public void open() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        // The new meter menu takes its city, cycle and book from the round's meters, so the round
        // is downloaded first.
        shadowOf(home).clickMenuItem(R.id.action_mru_download);   // the round: MRU0101 and its meters
        AppRunner.settle();
        shadowOf(home).clickMenuItem(R.id.action_new_meter);
        screen = AppRunner.follow(home);
        assertTrue(AppRunner.describe(screen), screen instanceof NewMeterActivity);
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Returns "" when the latest dialog has no platform message view, such as a list dialog.
        // The caller's assertEquals then reports a plain mismatch instead of a
        // NullPointerException.
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void manualReading_isSavedForTheNewMeter() throws Exception {
        ((EditText) screen.findViewById(R.id.et_new_mtr_no)).setText("KF2000457");
        // Clicking the reading field opens the optical or manual choice instead of taking text.
        screen.findViewById(R.id.et_new_mt_rdg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // MANUAL
        // Lets the manual choice take effect before the reading is typed into the field.
        AppRunner.settle();
        ((EditText) screen.findViewById(R.id.et_new_mt_rdg)).setText("1532");
        screen.findViewById(R.id.btn_new_mtr_save).performClick();
        AppRunner.settle();
        // The screen closes only when the save goes through, so finishing shows that the reading
        // was accepted.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWithoutReading_asksForIt() throws Exception {
        ((EditText) screen.findViewById(R.id.et_new_mtr_no)).setText("KF2000457");
        // Saves with a meter number but no reading. The screen answers with a dialog, not a toast.
        screen.findViewById(R.id.btn_new_mtr_save).performClick();
        assertEquals("Please enter Meter Reading.", latestDialogMessage());
    }

    @Test
    public void opticalReadingWithoutProbe_saysNoCable() throws Exception {
        screen.findViewById(R.id.et_new_mt_rdg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // OPTICAL
        AppRunner.settle();
        // The makes come as a list in a platform AlertDialog.
        android.app.AlertDialog makes = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = makes.getListView();
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);   // Kaifa Blue 1 phase
        AppRunner.settle();
        // The test phone has no optical cable attached, so choosing a make ends in this message.
        assertEquals("No Optical Cable is connected, Please connect Optical Cable and try again.", latestDialogMessage());
    }
}
