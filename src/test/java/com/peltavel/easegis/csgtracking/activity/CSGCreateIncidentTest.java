/*
 * Tests incident reporting from the CSG asset care map. openForm opens the map, places the GPS at
 * a site, double-taps there and presses the dialog's negative button, which starts the
 * create-incident form that AppRunner.follow builds. markingIntent goes further: it refreshes the
 * sites, picks the one nearby and returns the intent for the location marking screen. Tests walk a
 * full report with a marked location, form fields and a library photo through to the stored record
 * being sent when the map resumes. Others cover site creation when no site is near, the marking
 * screen's lifecycle and the validation toasts. The map field keeps the map activity for the whole
 * test, so it can be resumed after the form finishes.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.Phone;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelector;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelectorActivity;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** Job 3: an incident reported at a site from the map: site, location, form, photo. */
@RunWith(RobolectricTestRunner.class)
public class CSGCreateIncidentTest {
    private CSGActivity map;

    /** The form as "Mark Incident" on a double-tapped site opens it, the user standing there. */
    private CSGCreateIncident openForm() throws Exception {
        map = CsgTestSupport.openAssetCare();
        CsgTestSupport.gpsAt(19.1660, 72.8512);
        // doubleTapAt returns the site dialog, and its negative button is the "Mark Incident"
        // choice that starts the form.
        CsgTestSupport.doubleTapAt(map, 19.1660, 72.8512).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return (CSGCreateIncident) AppRunner.follow(map);
    }

    @Test
    public void markIncidentNextToAnActiveOne_isRefused() throws Exception {
        map = CsgTestSupport.openAssetCare();
        // With the masters stored, the active-incident check has data; the tapped point lies
        // within 50 m of an active incident, so the map refuses and starts nothing.
        CsgTestSupport.mastersStored();
        CsgTestSupport.gpsAt(19.1646, 72.8362);
        CsgTestSupport.doubleTapAt(map, 19.1645, 72.8361).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The proximity check and its toast run on the main looper, so it is idled before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("There is an active incident within 50m. Cannot create new incident.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void incidentReportedWithPhotoAndLocation_reachesTheServer() throws Exception {
        CSGCreateIncident form = openForm();
        // Refresh loads the sites near the GPS fix; settle waits for that load before the spinner
        // is read.
        form.findViewById(R.id.refreshSite).performClick();
        AppRunner.settle();
        Spinner sites = form.findViewById(R.id.spSites);
        assertEquals(2, sites.getCount()); // "-- Select Site --" and the one site within 500 m
        sites.setSelection(1);

        form.findViewById(R.id.btn_mark_incident).performClick();
        Intent marking = shadowOf(form).getNextStartedActivity();
        assertEquals(AddincidentOnLocation.class.getName(), marking.getComponent().getClassName());
        // Play services are reported as available before the marking screen starts, since that
        // screen relies on them for location.
        Phone.withPlayServices();
        // The marking screen is started here only to show that it opens; its result is then handed
        // back by hand with code 1 and the latitude and longitude as strings.
        assertTrue(!AppRunner.start(marking).isFinishing()); // the offline basemap is on the phone
        shadowOf(form).receiveResult(marking, 1, new Intent().putExtra("latitude", "19.1660").putExtra("longitude", "72.8512"));

        ((Spinner) form.findViewById(R.id.spExcavationStatus)).setSelection(1); // Yet to Start
        ((EditText) form.findViewById(R.id.etContractorName)).setText("Shree Infra");
        ((EditText) form.findViewById(R.id.etContractorNo)).setText("9820012345");
        form.findViewById(R.id.radioBCableNo).performClick();
        ((EditText) form.findViewById(R.id.et_approx_excavation)).setText("20");
        ((EditText) form.findViewById(R.id.etNearestLandmark)).setText("Infiniti Mall");
        ((Spinner) form.findViewById(R.id.spCableDepth)).setSelection(2);
        ((EditText) form.findViewById(R.id.etStPole)).setText("SL-77");

        form.findViewById(R.id.ibtnImageUpload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageSelector> chosen = new ArrayList<>();
        chosen.add(new ImageSelector(new byte[]{1, 2, 3}));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected", chosen));

        form.findViewById(R.id.btn_submit).performClick();
        // Submit stores the incident locally and finishes the form; nothing is sent yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());

        // onResume is called directly on the kept map, which sends the stored records. Afterwards
        // sendRecord on the incident table returns an empty array.
        map.onResume(); // the map shows again and sends what was stored
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("CSG_Submit_Incidents"));
        assertEquals(0, CSGActivity.dbHelper.sendRecord("CSG_INCIDENT_DETAILS_NEW").length());
    }

    @Test
    public void markingScreenWithoutLocationPermission_opensAndClosesWithoutCrash() throws Exception {
        CSGCreateIncident form = openForm();
        form.findViewById(R.id.refreshSite).performClick();
        AppRunner.settle();
        ((Spinner) form.findViewById(R.id.spSites)).setSelection(1);
        form.findViewById(R.id.btn_mark_incident).performClick();
        Intent marking = shadowOf(form).getNextStartedActivity();
        Phone.withPlayServices();
        // The permission is denied after the intent is recorded but before the screen is built, so
        // its whole setup runs without fine location; the full lifecycle through destroy must not
        // throw.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        AddincidentOnLocation screen = Robolectric.buildActivity(AddincidentOnLocation.class, marking).setup().pause().stop().destroy().get();
        assertTrue(screen.isDestroyed());
    }

    /** The marking screen's intent, as "Mark Incident" on the one site near the user starts it. */
    private Intent markingIntent() throws Exception {
        CSGCreateIncident form = openForm();
        form.findViewById(R.id.refreshSite).performClick();
        AppRunner.settle();
        ((Spinner) form.findViewById(R.id.spSites)).setSelection(1);
        form.findViewById(R.id.btn_mark_incident).performClick();
        Phone.withPlayServices();
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void locationPromptDeclined_isNotShownAgainOnReturn() throws Exception {
        ActivityController<AddincidentOnLocation> marking = Robolectric.buildActivity(AddincidentOnLocation.class, markingIntent()).setup();
        AddincidentOnLocation screen = marking.get();
        // The resolution points at the location settings screen; FLAG_IMMUTABLE is required for
        // PendingIntents on newer Android versions.
        PendingIntent turnOn = PendingIntent.getActivity(screen, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        // A RESOLUTION_REQUIRED status makes the screen launch the resolution, which
        // getLastIntentSenderRequest reads below.
        screen.onResult(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, turnOn))); // location is off
        // The request object is kept; had the resume run a new settings check, the field would
        // hold a different object.
        LocationSettingsRequest asked = screen.mLocationSettingsRequest;
        marking.pause();
        // The cancel arrives while the screen is paused, as it does when the system prompt covers
        // it; resuming afterwards must not ask again.
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null); // the user declines
        marking.resume();

        assertSame(asked, screen.mLocationSettingsRequest); // no new settings check, so no new prompt
    }

    @Test
    public void lineTappedAgain_returnsTheNewPlace() throws Exception {
        AddincidentOnLocation screen = Robolectric.buildActivity(AddincidentOnLocation.class, markingIntent()).setup().get();
        MapView mapView = screen.findViewById(R.id.mapView);
        mapView.setViewpoint(new Viewpoint(19.1657, 72.8505, 2000)); // one end of the site's line
        CsgTestSupport.tapCentre(screen, mapView, false);
        // Each tap's identify has to answer before the viewpoint moves, or the second tap would
        // act on stale results.
        AppRunner.settle(); // the tap's identify has answered
        mapView.setViewpoint(new Viewpoint(19.1663, 72.8519, 2000)); // the user corrects it to the other end
        CsgTestSupport.tapCentre(screen, mapView, false);
        AppRunner.settle();
        shadowOf(screen).clickMenuItem(R.id.action_submit_location);

        // The coordinates come back as strings, so they are parsed and compared within 1e-6 to the
        // second tap's place.
        assertEquals(19.1663, Double.parseDouble(shadowOf(screen).getResultIntent().getStringExtra("latitude")), 1e-6);
        assertEquals(72.8519, Double.parseDouble(shadowOf(screen).getResultIntent().getStringExtra("longitude")), 1e-6);
    }

    @Test
    public void markingScreenClosed_stopsItsGpsUpdates() throws Exception {
        AddincidentOnLocation screen = Robolectric.buildActivity(AddincidentOnLocation.class, markingIntent()).setup().pause().stop().destroy().get();
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

        // After destroy, the screen must no longer be among the location manager's update
        // listeners.
        assertFalse(shadowOf(gps).getLocationUpdateListeners().contains(screen));
    }

    @Test
    public void markIncidentWithoutSite_asksForASite() throws Exception {
        CSGCreateIncident form = openForm();
        // No site is selected, as the spinner is still at position 0, so the marking screen is not
        // started.
        form.findViewById(R.id.btn_mark_incident).performClick();

        assertEquals("Please select or Create new Site", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void submitWithoutPhoto_asksForOne() throws Exception {
        CSGCreateIncident form = openForm();
        form.findViewById(R.id.refreshSite).performClick();
        AppRunner.settle();
        ((Spinner) form.findViewById(R.id.spSites)).setSelection(1);
        form.findViewById(R.id.btn_mark_incident).performClick();
        // The marking screen's result is handed back directly with code 1 and coordinates,
        // skipping that screen; with no photo added, submit is refused.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1,
                new Intent().putExtra("latitude", "19.1660").putExtra("longitude", "72.8512"));
        form.findViewById(R.id.btn_submit).performClick();

        assertEquals("Please add at least one image", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void noSiteNearby_siteCreatedOfflineInAProjectOfTheZone() throws Exception {
        CSGCreateIncident form = openForm();
        // The wait lasts until three projects are stored, since the site creation screen searches
        // them.
        RowTestSupport.settleUntil(() -> CSGActivity.dbHelper.populateProjectSite("CSG_PROJECT_MASTER").size() == 3);
        Spinner excavationBy = form.findViewById(R.id.spExcavationBy);
        java.util.List<String> by = new java.util.ArrayList<>();
        for (int i = 0; i < excavationBy.getCount(); i++) {
            by.add(excavationBy.getItemAtPosition(i).toString());
        }
        // The excavation-by spinner must list its prompt first and then the three methods in this
        // order.
        assertEquals(java.util.List.of("-- Select --", "JCB", "Machine", "Manual"), by);
        Spinner sites = form.findViewById(R.id.spSites);
        assertEquals("-- Create New--", sites.getItemAtPosition(1).toString());
        sites.setSelection(1);
        CSGSiteCreation site = (CSGSiteCreation) AppRunner.follow(form);

        AutoCompleteTextView project = site.findViewById(R.id.acProjectnumber);
        project.setText("malad");
        // Typing "malad" must filter the stored projects down to a single entry.
        assertEquals(1, project.getAdapter().getCount()); // PRN-WZ-0201 Gas pipeline Malad West
        project.setText(project.getAdapter().getItem(0).toString()); // the entry picked from the list
        // The item-click listener is called directly with position 0, as a tap on the dropdown
        // would call it, after the text is set to that entry.
        project.getOnItemClickListener().onItemClick(null, null, 0, 0);
        site.findViewById(R.id.btnMarkLocation).performClick();
        CSGOfflineMapIncidentActivity marking = (CSGOfflineMapIncidentActivity) AppRunner.follow(site);
        CsgTestSupport.tapCentre(marking, marking.findViewById(R.id.mapView), false);
        shadowOf(marking).clickMenuItem(R.id.action_submit_location);
        // The marking result is forwarded to the site screen by hand, using the code and intent
        // the marking screen set.
        shadowOf(site).receiveResult(new Intent(site, CSGOfflineMapIncidentActivity.class), shadowOf(marking).getResultCode(),
                shadowOf(marking).getResultIntent());
        ((EditText) site.findViewById(R.id.etRoadName)).setText("Link Road");
        ((EditText) site.findViewById(R.id.etArea)).setText("Malad West");
        ((EditText) site.findViewById(R.id.etExcavationFrom)).setText("Infiniti Mall");
        ((EditText) site.findViewById(R.id.etExcavationTo)).setText("Mith Chowky");
        site.findViewById(R.id.btnCreateSRN).performClick();

        assertEquals("Site created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(site.isFinishing());
        // SITE_TITLE joins the project name, road and area with '@': the project's name, then
        // "@Link Road", then "@Malad West".
        assertEquals("Gas pipeline Malad West@Link Road@Malad West",
                CSGActivity.dbHelper.sendRecord("CSG_SITE_DETAILS_NEW").getJSONObject(0).getString("SITE_TITLE"));
    }

    @Test
    public void siteSavedAgainAfterAnEmptyField_keepsItsMarkedPlace() throws Exception {
        CSGCreateIncident form = openForm();
        RowTestSupport.settleUntil(() -> CSGActivity.dbHelper.populateProjectSite("CSG_PROJECT_MASTER").size() == 3);
        ((Spinner) form.findViewById(R.id.spSites)).setSelection(1); // -- Create New--
        CSGSiteCreation site = (CSGSiteCreation) AppRunner.follow(form);
        AutoCompleteTextView project = site.findViewById(R.id.acProjectnumber);
        project.setText("malad");
        project.setText(project.getAdapter().getItem(0).toString());
        project.getOnItemClickListener().onItemClick(null, null, 0, 0);
        site.findViewById(R.id.btnMarkLocation).performClick();
        CSGOfflineMapIncidentActivity marking = (CSGOfflineMapIncidentActivity) AppRunner.follow(site);
        CsgTestSupport.tapCentre(marking, marking.findViewById(R.id.mapView), false);
        shadowOf(marking).clickMenuItem(R.id.action_submit_location);
        shadowOf(site).receiveResult(new Intent(site, CSGOfflineMapIncidentActivity.class), shadowOf(marking).getResultCode(),
                shadowOf(marking).getResultIntent());
        ((EditText) site.findViewById(R.id.etRoadName)).setText("Link Road");
        ((EditText) site.findViewById(R.id.etArea)).setText("Malad West");
        ((EditText) site.findViewById(R.id.etExcavationFrom)).setText("Infiniti Mall");
        // The first save is refused because one field is still empty, and the site screen stays
        // open.
        site.findViewById(R.id.btnCreateSRN).performClick(); // "excavation to" still empty
        assertTrue(!site.isFinishing());
        ((EditText) site.findViewById(R.id.etExcavationTo)).setText("Mith Chowky");
        site.findViewById(R.id.btnCreateSRN).performClick();

        assertTrue(site.isFinishing());
        // LATLONG is still set on the stored site, so the refused save did not drop the place
        // marked earlier.
        assertTrue(!CSGActivity.dbHelper.sendRecord("CSG_SITE_DETAILS_NEW").getJSONObject(0).getString("LATLONG").isEmpty());
    }
}
