package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A fault status opens the fault form; its details go back to the complaint, which is then closed. */
@RunWith(RobolectricTestRunner.class)
public class Fault_Activity_1Test {

    ActivityController<Customer_Details_Activity> controller;
    Customer_Details_Activity details;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        controller = Robolectric.buildActivity(Customer_Details_Activity.class, OmsTestSupport.fromComplaintList(0, 0)).setup();
        details = controller.get();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("OMS_Assign_Complaint"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Fault_Activity_1 openFuseFaultForm() {
        ((Spinner) details.findViewById(R.id.spinner_service_status_group)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner status = details.findViewById(R.id.spinner_service_status);
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            if (status.getAdapter().getItem(i).toString().equals("Cutout fuse blown")) {
                status.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        form = shadowOf(details).getNextStartedActivity();
        assertEquals(Fault_Activity_1.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(Fault_Activity_1.class, form).setup().get();
    }

    Intent form;

    @Test
    public void faultFormWithoutSubstation_isRefused() {
        Fault_Activity_1 fault = openFuseFaultForm();
        fault.findViewById(R.id.ok_button).performClick();

        assertEquals(fault.getString(R.string.fault_error_1), ShadowToast.getTextOfLatestToast());
        assertTrue(!fault.isFinishing());
    }

    @Test
    public void fuseFault_recorded_thenComplaintClosed() throws Exception {
        Fault_Activity_1 fault = openFuseFaultForm();
        AutoCompleteTextView substation = fault.findViewById(R.id.auco_substation);
        substation.setText("Andh");
        shadowOf(Looper.getMainLooper()).idle();
        // the user taps the first suggestion
        android.widget.ListView suggestions = new android.widget.ListView(fault);
        suggestions.setAdapter(substation.getAdapter());
        substation.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        ((Spinner) fault.findViewById(R.id.spinner_cable_size)).setSelection(1);
        ((Spinner) fault.findViewById(R.id.spinner_cutout_rating)).setSelection(1);
        ((Spinner) fault.findViewById(R.id.spinner_cutout_phase)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        fault.findViewById(R.id.ok_button).performClick();

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), fault.isFinishing());
        assertEquals("done", shadowOf(fault).getResultIntent().getStringExtra("status"));
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, shadowOf(fault).getResultIntent());
        details.findViewById(R.id.Button_update).performClick();
        assertEquals(details.getString(R.string.Update_Message), ShadowToast.getTextOfLatestToast());
    }
}
