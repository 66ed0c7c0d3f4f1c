/*
 * Tests the mass raid entry form. pillarScreen walks from the vigilance home through the raid
 * screen to the pillar screen, whose record button is expected to open the form only while a raid
 * log is active. The tests submit a filled form, submit one with no meter number, and set the
 * raid_log mode to none. Each time they check what the user sees and whether
 * SubmitMassRaidData_New reached the request log.
 */
package com.peltavel.easegis.vigilance.activity;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.mass_raid.CPillarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VigilanceMassRaidActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    /**
     * Each caller gets a fresh home screen. The two clicks must run in this order, since each
     * screen is taken from the one before it.
     */
    private CPillarActivity pillarScreen() {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiMassRaid).performClick();
        VigilanceRaidActivity raid = next(home, VigilanceRaidActivity.class);
        raid.findViewById(R.id.vigiraidbtn1).performClick();
        return next(raid, CPillarActivity.class);
    }

    @Test
    public void raidEntry_isRecordedInTheActiveLog() throws Exception {
        CPillarActivity pillar = pillarScreen();
        pillar.findViewById(R.id.btnPillarRecord).performClick();
        // The record button starts the form only after a background answer.
        // peekNextStartedActivity polls for it without consuming the intent, so the intent is
        // still there for the next line.
        waitFor(() -> shadowOf(pillar).peekNextStartedActivity() != null);
        VigilanceMassRaidActivity entry = next(pillar, VigilanceMassRaidActivity.class);
        assertEquals("Log Number: MR-2024-017", ((TextView) entry.findViewById(R.id.txtViewLogno)).getText().toString());

        ((EditText) entry.findViewById(R.id.et_meter_or_pillar)).setText("MTR778812");
        ((EditText) entry.findViewById(R.id.et_direct_supply)).setText("12");
        ((EditText) entry.findViewById(R.id.et_kgWire)).setText("3.5");
        entry.findViewById(R.id.btnSubmit).performClick();

        // The wait passes once the latest alert dialog is anything but a ProgressDialog, such as
        // the result message read next. If no dialog was shown at all, null is not an instance
        // either, so the wait ends at once.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Data submitted successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(StandInServer.requests().contains("SubmitMassRaidData_New"));
        // A successful submit leaves the meter field empty.
        assertEquals("", ((EditText) entry.findViewById(R.id.et_meter_or_pillar)).getText().toString());
    }

    @Test
    public void emptyMeterNumber_isCaughtBeforeSending() throws Exception {
        CPillarActivity pillar = pillarScreen();
        pillar.findViewById(R.id.btnPillarRecord).performClick();
        waitFor(() -> shadowOf(pillar).peekNextStartedActivity() != null);
        VigilanceMassRaidActivity entry = next(pillar, VigilanceMassRaidActivity.class);
        ((EditText) entry.findViewById(R.id.et_direct_supply)).setText("12");
        entry.findViewById(R.id.btnSubmit).performClick();

        // The empty field gets its error on the field itself, and the next line shows that nothing
        // was sent.
        assertEquals("Please enter Meter/Pillar number.", ((EditText) entry.findViewById(R.id.et_meter_or_pillar)).getError().toString());
        assertFalse(StandInServer.requests().contains("SubmitMassRaidData_New"));
    }

    @Test
    public void noActiveLog_isReported() throws Exception {
        StandInServer.setMode("raid_log", "none");
        CPillarActivity pillar = pillarScreen();
        pillar.findViewById(R.id.btnPillarRecord).performClick();
        // The test waits for any toast, then checks which one it is.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Currently no log is active.Please create LOG to proceed", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the entry form never opened.
        assertEquals(null, shadowOf(pillar).peekNextStartedActivity());
    }
}
