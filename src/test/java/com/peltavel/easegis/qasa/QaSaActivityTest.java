/*
 * Robolectric tests of the Q&SA safety-audit checklist. Setup signs in with the access_qnsa right,
 * waits for the home to cache five divisions, opens QaSaActivity from the tile and then
 * SafetyAuditReportActivity from its button. It then waits for the substation suggestions to load.
 * The tests fill the zone, head and substation fields and open sections, and attach a photo by
 * writing the file named in the capture intent and returning RESULT_OK. They then save from the
 * options menu and check the toast and StandInServer's requests, while the controller field lets
 * one test recreate the checklist during capture.
 */
package com.peltavel.easegis.qasa;

import static com.peltavel.easegis.fieldjobs.SignedInHome.settleUntil;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static com.peltavel.easegis.fieldjobs.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** Q&SA tile: the substation / equipment safety-audit checklist with a photo. */
@RunWith(RobolectricTestRunner.class)
public class QaSaActivityTest {

    private SafetyAuditReportActivity checklist;
    private org.robolectric.android.controller.ActivityController<SafetyAuditReportActivity> controller;

    @Before
    public void openChecklistFromHome() {
        // the spinners report a selection after layout, with the row's view, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn("access_qnsa");
        Intent qasa = tapTile("Q&SA");
        // the home fills the division cache from the server when it opens
        settleUntil(() -> new DivisionDbHelper(RuntimeEnvironment.getApplication()).getDivisionsList().size() == 5);
        assertEquals(QaSaActivity.class.getName(), qasa.getComponent().getClassName());
        QaSaActivity menu = Robolectric.buildActivity(QaSaActivity.class, qasa).setup().get();
        assertEquals("Hi, Asha Patil!", ((TextView) menu.findViewById(R.id.Username)).getText().toString());
        menu.findViewById(R.id.btn_qasa).performClick();
        Intent report = shadowOf(menu).getNextStartedActivity();
        controller = Robolectric.buildActivity(SafetyAuditReportActivity.class, report).setup();
        checklist = controller.get();
        AutoCompleteTextView substation = checklist.findViewById(R.id.substation_auto);
        // A non-null adapter on the substation field ends setup, so each test starts with the
        // suggestions loaded.
        settleUntil(() -> substation.getAdapter() != null);
    }

    @Test
    public void checklistWithPhoto_isSentToTheServer() throws Exception {
        AutoCompleteTextView substation = checklist.findViewById(R.id.substation_auto);
        // Four substations are suggested; in the division spinner, index 0 is the Select Zone
        // prompt and index 3 is North Zone.
        assertEquals(4, substation.getAdapter().getCount());
        Spinner division = checklist.findViewById(R.id.spinner_FROM_QSA_Division);
        assertEquals("Select Zone", division.getItemAtPosition(0));
        assertEquals("North Zone", division.getItemAtPosition(3));
        division.setSelection(3);
        ((Spinner) checklist.findViewById(R.id.spinner_FROM_QSA_Divisional_Head)).setSelection(1);
        substation.setText("Andheri East RSS");
        checklist.findViewById(R.id.btn_substation).performClick();
        // Idling runs the work the substation button posted to the main looper before the section
        // spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) checklist.findViewById(R.id.sbspinner1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        checklist.findViewById(R.id.btn_equi).performClick();
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.equipment).getVisibility());

        // on a device the public Pictures folder lies under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        checklist.findViewById(R.id.clickImage).performClick();
        Intent camera = shadowOf(checklist).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI's last segment names the photo file; the FileProvider resolves it against
        // the storage root set just above.
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes into Pictures/SubAppFolder under that segment; for example, a URI ending
        // in IMG_1.jpg gives Pictures/SubAppFolder/IMG_1.jpg, the file the result handler is
        // expected to read.
        File photo = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SubAppFolder"),
                target.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 64 by 48 JPEG at quality 90 is enough to decode into a drawable.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the photo can only be found through the file the
        // capture URI named.
        shadowOf(checklist).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) checklist.findViewById(R.id.imageView)).getDrawable());

        checklist.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        settleUntil(() -> "Data send successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Data send successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().contains("Insert_SAF_MASTER"));
        // An emptied substation field shows that the form was reset after a successful send.
        assertEquals("", substation.getText().toString());
    }

    @Test
    public void photoTakenWhileTheScreenIsRecreated_isShown() throws Exception {
        // FileProvider keeps the storage root of the first test in this JVM that used it
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        checklist.findViewById(R.id.clickImage).performClick();
        Intent camera = shadowOf(checklist).getNextStartedActivity();
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SubAppFolder"),
                target.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // the system recreates the screen while the camera app is in front
        checklist = controller.recreate().get();
        // The result reaches the recreated instance, which must still know the photo target that
        // the destroyed instance requested.
        shadowOf(checklist).receiveResult(camera, Activity.RESULT_OK, null);

        assertNotNull(((ImageView) checklist.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void emptySubstation_isCaughtBeforeSending() {
        ((Spinner) checklist.findViewById(R.id.spinner_FROM_QSA_Division)).setSelection(1);
        ((Spinner) checklist.findViewById(R.id.spinner_FROM_QSA_Divisional_Head)).setSelection(1);
        // Division and head are chosen and both sections are opened, but no substation is typed,
        // so the substation check is what refuses the save.
        checklist.findViewById(R.id.btn_substation).performClick();
        checklist.findViewById(R.id.btn_equi).performClick();

        checklist.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertEquals("Please Select Substation", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.requests().contains("Insert_SAF_MASTER"));
    }

    @Test
    public void noDivisionChosen_isCaughtBeforeSending() {
        ((Spinner) checklist.findViewById(R.id.spinner_FROM_QSA_Divisional_Head)).setSelection(1);
        ((AutoCompleteTextView) checklist.findViewById(R.id.substation_auto)).setText("Andheri East RSS");
        // The division is left at its prompt while the head, substation and sections are set,
        // isolating the division check.
        checklist.findViewById(R.id.btn_substation).performClick();
        checklist.findViewById(R.id.btn_equi).performClick();

        checklist.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertEquals("Please Select Division", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.requests().contains("Insert_SAF_MASTER"));
    }

    @Test
    public void saveBeforeOpeningTheSections_asksForThem() {
        // Saving with no section opened is refused with a message different from the missing-field
        // checks.
        checklist.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertEquals("Please Fill Substation Details", ShadowToast.getTextOfLatestToast());
    }
}
