/*
 * Drives the map's revisit and delete actions on an open incident under Robolectric. Each test
 * opens the Asset Care map, puts the GPS fix and the viewpoint at the same incident, taps it once
 * and works through the dialogs that follow. openRevisit chains the tap, the actions dialog's
 * negative button and the revisit dialog, and returns that dialog's root view so fields can be
 * found by tag. Results are checked on the map's incident and visited graphic lists, the offline
 * tables through CSGActivity.dbHelper, the latest toast and the requests StandInServer recorded.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelector;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** Job 1, the map's incident actions: an open incident near the user revisited. */
@RunWith(RobolectricTestRunner.class)
public class CSGRevisitTest {

    /** The revisit form of the incident under the user, as its "REVISIT INCIDENT" action opens it. */
    private View openRevisit(CSGActivity map) throws Exception {
        // The GPS fix and the tap point are the same place, so a single tap (twice is false) lands
        // on the incident beside the user and brings up its actions dialog.
        CsgTestSupport.gpsAt(19.1646, 72.8363);
        AlertDialog actions = CsgTestSupport.tapAt(map, 19.1646, 72.8363, false);
        // On the actions dialog the negative button opens the revisit form; settle lets that
        // dialog be built before it is read back as the latest one.
        actions.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle();
        AlertDialog revisit = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the latest dialog is still the actions dialog, meaning no revisit form was
        // shown.
        assertTrue(revisit != actions && revisit.isShowing());
        // Any view of the form shares one root view; the submit button serves as the anchor so
        // later tag and id lookups search the whole dialog.
        return revisit.findViewById(R.id.btnSubmitRevisit).getRootView();
    }

    /**
     * The field is found by its tag, not an id; a tag missing from the form gives null and setText
     * then throws a NullPointerException.
     */
    private static void fill(View form, String tag, String text) {
        ((EditText) form.findViewWithTag(tag)).setText(text);
    }

    @Test
    public void incidentRevisitedWithPhoto_storedAndSent() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        View form = openRevisit(map);
        ((Spinner) form.findViewWithTag("EXCAVATION_STATUS")).setSelection(2);
        ((Spinner) form.findViewWithTag("EXCAVATION_BY")).setSelection(2); // Manual
        fill(form, "CONTRACTOR_NAME", "Shree Infra");
        fill(form, "CONTRACTOR_NUMBER", "9820012345");
        ((RadioGroup) form.findViewById(R.id.radioGCableExposed)).check(((RadioGroup) form.findViewById(R.id.radioGCableExposed)).getChildAt(1).getId());
        fill(form, "APPROX_EXCAVATION", "25");
        ((Spinner) form.findViewWithTag("CABLE_DEPTH")).setSelection(2);
        ((Spinner) form.findViewWithTag("ASSETCARE_PERSON")).setSelection(1);

        // The scan/upload card starts the image picker; the test answers that started intent with
        // RESULT_OK and a one-image list under the "selected" extra.
        form.findViewById(R.id.cvScanUpload).performClick();
        Intent picker = shadowOf(map).getNextStartedActivity();
        ArrayList<ImageSelector> chosen = new ArrayList<>();
        chosen.add(new ImageSelector(new byte[]{4, 5, 6}));
        shadowOf(map).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected", chosen));

        // The submit comes after the photo is attached; without a photo nothing is stored, as
        // revisitWithoutPhoto_isNotStored checks.
        form.findViewById(R.id.btnSubmitRevisit).performClick();
        AppRunner.settle();
        // the visited marker's symbol loads on the map's own background thread, which settle() does not follow
        RowTestSupport.settleUntil(() -> map.VisitedGraphicList.getGraphics().size() > 0);

        assertEquals("Site Revisited Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, map.IncidentGraphicList.getGraphics().size()); // the incident now shows as visited
        assertEquals(1, map.VisitedGraphicList.getGraphics().size());
        assertTrue(StandInServer.requests().contains("CSG_Submit_Incidents"));

        // Tapping the same place again reopens the form, and its view button leads to
        // ViewRevisitsActivity, whose list must hold three rows once this test's revisit is
        // stored.
        openRevisit(map).findViewById(R.id.btnViewRevisit).performClick();
        ViewRevisitsActivity revisits = (ViewRevisitsActivity) AppRunner.follow(map);
        assertEquals(3, ((RecyclerView) revisits.findViewById(R.id.rvRevisitsList)).getAdapter().getItemCount());
    }

    @Test
    public void incidentDeletedFromItsActions() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // Waiting for the offline tables first means there is a stored incident of SRN-WZ-0101, so
        // the final count of zero shows the delete removed it.
        CsgTestSupport.mastersStored();
        CsgTestSupport.gpsAt(19.1646, 72.8363);
        AlertDialog actions = CsgTestSupport.tapAt(map, 19.1646, 72.8363, false);
        // The neutral button text and the first list item confirm this is the incident's actions
        // dialog before its delete item is clicked.
        assertEquals("CREATE DAMAGE", actions.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("DELETE INCIDENT", shadowOf(actions).getItems()[0].toString());
        shadowOf(actions).clickOnItem(0);
        // The delete item opens a confirmation dialog; its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // YES
        AppRunner.settle();

        assertEquals(0, map.IncidentGraphicList.getGraphics().size());
        assertEquals(0, CSGActivity.dbHelper.getIncidents("SRN-WZ-0101").size());
    }

    @Test
    public void revisitWithoutPhoto_isNotStored() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        View form = openRevisit(map);
        // Submitting with no photo and no fields filled; the checks show that the click sends no
        // request, leaves the CSG_REVISIT_DATA pending text empty and keeps the incident marker.
        form.findViewById(R.id.btnSubmitRevisit).performClick();

        assertFalse(StandInServer.requests().contains("CSG_Submit_Incidents"));
        assertEquals(0, CSGActivity.dbHelper.sendRecord("CSG_REVISIT_DATA").length());
        assertEquals(1, map.IncidentGraphicList.getGraphics().size());
    }
}
