package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The crew screen: regions of the zone are offered, the crew signs in for the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class OMS_ActivityTest {

    OMS_Activity activity;
    MultiSelectSpinner regions;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.loggedIn();
        DataDownloadActivity sync = Robolectric.buildActivity(DataDownloadActivity.class,
                OmsTestSupport.fromHome(DataDownloadActivity.class)).setup().get();
        OmsTestSupport.waitUntil(() -> shadowOf(sync).getNextStartedActivity() != null);
        activity = Robolectric.buildActivity(OMS_Activity.class).setup().get();
        regions = activity.findViewById(R.id.spinner_region_selection);
        OmsTestSupport.waitUntil(() -> regions.getVisibility() == View.VISIBLE);
    }

    /** Play services answer the location-settings check the login button starts. */
    private void locationSettingsSatisfied() {
        activity.onResult(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
    }

    @Test
    public void crewPicksRegion_andSignsIn_complaintListOpens() throws Exception {
        regions.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Button) activity.findViewById(R.id.Button_login)).performClick();
        locationSettingsSatisfied();
        OmsTestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Complaint_List_Activity.class.getName(), next.getComponent().getClassName());
        // signed in for Borivali only: the list holds Borivali's complaint alone
        android.widget.ListView list = Robolectric.buildActivity(Complaint_List_Activity.class, next).setup().get()
                .findViewById(R.id.list_com_list);
        OmsTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("C1002", ((com.peltavel.easegis.oms.model.Complaints) list.getAdapter().getItem(0)).getComplaint_no());
    }

    @Test
    public void signInWithoutRegion_isRefused() throws Exception {
        ((Button) activity.findViewById(R.id.Button_login)).performClick();
        locationSettingsSatisfied();

        assertEquals(activity.getString(R.string.lang_sel), ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("OMS_Authenticate_Crew_New"));
    }
}
