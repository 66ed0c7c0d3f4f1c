/*
 * Covers OMS_Activity, the crew screen, from region choice to the complaint list. setUp logs in,
 * runs DataDownloadActivity until it starts its next screen, then builds OMS_Activity and waits
 * for the region spinner to be shown. signIn drives the multi-select region dialog, the login
 * button and the location-settings answer in that order, and returns the Intent the screen then
 * starts. The tests check which complaints the chosen regions bring, that a closed complaint is
 * sent on the next sign-in and drops off the list, the stored sync version, and refusal without a
 * region.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.oms.OmsTestSupport;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The crew screen: regions of the zone are offered, the crew signs in for the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class OMS_ActivityTest {

    OMS_Activity activity;
    /**
     * Replaced together with activity when a test builds a second crew screen, so signIn always
     * works on the current one.
     */
    MultiSelectSpinner regions;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.loggedIn();
        DataDownloadActivity sync = Robolectric.buildActivity(DataDownloadActivity.class,
                OmsTestSupport.fromHome(DataDownloadActivity.class)).setup().get();
        // The sync screen starting its next screen marks the end of its download;
        // getNextStartedActivity also consumes that Intent.
        OmsTestSupport.waitUntil(() -> shadowOf(sync).getNextStartedActivity() != null);
        activity = Robolectric.buildActivity(OMS_Activity.class).setup().get();
        regions = activity.findViewById(R.id.spinner_region_selection);
        OmsTestSupport.waitUntil(() -> regions.getVisibility() == View.VISIBLE);
    }

    /** Play services answer the location-settings check the login button starts. */
    private void locationSettingsSatisfied() {
        // A SUCCESS status lets the screen go on with the sign-in that the login button left
        // pending.
        activity.onResult(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
    }

    /** The crew picks the regions at these positions and signs in; returns the Intent of the screen that opens. */
    private Intent signIn(int... positions) throws Exception {
        regions.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        for (int position : positions) {
            // clickOnItem toggles each listed position in the multi-select dialog, and the
            // positive button applies the selection.
            shadowOf(picker).clickOnItem(position);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Button) activity.findViewById(R.id.Button_login)).performClick();
        // The login click comes first, and the settings answer then lets it proceed.
        locationSettingsSatisfied();
        // peek waits without consuming the Intent, so getNextStartedActivity can then return it.
        OmsTestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void crewPicksRegion_andSignsIn_complaintListOpens() throws Exception {
        Intent next = signIn(1);
        assertEquals(Complaint_List_Activity.class.getName(), next.getComponent().getClassName());
        // signed in for Borivali only: the list holds Borivali's complaint alone
        android.widget.ListView list = Robolectric.buildActivity(Complaint_List_Activity.class, next).setup().get()
                .findViewById(R.id.list_com_list);
        // Position 1 alone brings a single complaint, C1002.
        OmsTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("C1002", ((com.peltavel.easegis.oms.model.Complaints) list.getAdapter().getItem(0)).getComplaint_no());
    }

    @Test
    public void complaintClosed_isSentAfterTheNextSignIn_andNotListedAgain() throws Exception {
        ActivityController<Complaint_List_Activity> first = Robolectric.buildActivity(Complaint_List_Activity.class, signIn(0, 1)).setup();
        ListView list = first.get().findViewById(R.id.list_com_list);
        // Signing in for positions 0 and 1 brings both complaints.
        OmsTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the crew reaches Borivali and pulls the list: the complaints come again in route order from there
        Location borivali = new Location(LocationManager.GPS_PROVIDER);
        borivali.setLatitude(19.13);
        borivali.setLongitude(72.86);
        shadowOf((LocationManager) first.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(borivali);
        shadowOf(Looper.getMainLooper()).idle();
        // The current adapter and request count are kept so the wait can tell a new load apart
        // from the first one.
        Object shown = list.getAdapter();
        int before = StandInServer.requests().size();
        first.get().onRefresh();
        // Only requests made after the refresh count, and the list must show a new adapter that
        // still holds two rows.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().subList(before, StandInServer.requests().size())
                .contains("Get_Complaints_List_New") && list.getAdapter() != shown && list.getAdapter().getCount() == 2);
        // The complaint is opened from the refreshed list screen itself.
        ActivityController<Customer_Details_Activity> details = Robolectric.buildActivity(Customer_Details_Activity.class,
                OmsTestSupport.fromComplaintList(first.get(), 1, 0)).setup();
        details.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        TextView assigned = details.get().findViewById(R.id.tv_assigned_time_text);
        OmsTestSupport.waitUntil(() -> assigned.getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        ((Spinner) details.get().findViewById(R.id.spinner_service_status_group)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner status = details.get().findViewById(R.id.spinner_service_status);
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            if (status.getAdapter().getItem(i).toString().equals("Supply restored by crew")) {
                status.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Update only records the closure here; both screens are then torn down before anything is
        // checked on the server side.
        details.get().findViewById(R.id.Button_update).performClick();
        details.pause().stop().destroy();
        first.pause().stop().destroy();

        // A new crew screen and a second sign-in for the same two regions follow.
        activity = Robolectric.buildActivity(OMS_Activity.class).setup().get();
        regions = activity.findViewById(R.id.spinner_region_selection);
        OmsTestSupport.waitUntil(() -> regions.getVisibility() == View.VISIBLE);
        ListView again = Robolectric.buildActivity(Complaint_List_Activity.class, signIn(0, 1)).setup().get()
                .findViewById(R.id.list_com_list);
        // The closure reaches the server only during this second sign-in, and the reloaded list
        // then holds one complaint.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("OMS_Complaint_Update_New")
                && again.getAdapter() != null && again.getAdapter().getCount() == 1);
        // The remaining complaint is C1001, so the one closed from row 1 of the reordered list was
        // C1002.
        assertEquals("C1001", ((com.peltavel.easegis.oms.model.Complaints) again.getAdapter().getItem(0)).getComplaint_no());
    }

    @Test
    public void deltaSyncVersion_isStoredAsTheNextStartReadsIt() {
        // The sync version is stored encrypted under SyncDataVersion in User_Log, and the read
        // returns an empty string if the key is absent.
        String stored = activity.getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("SyncDataVersion", "");
        // Decrypting with Encryption's default parameters must give "1".
        assertEquals("1", Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(stored));
    }

    @Test
    public void signInWithoutRegion_isRefused() throws Exception {
        ((Button) activity.findViewById(R.id.Button_login)).performClick();
        locationSettingsSatisfied();

        assertEquals(activity.getString(R.string.lang_sel), ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("OMS_Authenticate_Crew_New"));
    }
}
