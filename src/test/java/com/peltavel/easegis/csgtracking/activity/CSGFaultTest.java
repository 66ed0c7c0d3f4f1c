/*
 * Drives fault creation from start to finish under Robolectric. A neutral-button tap on the map's
 * incident dialog opens the fault form, and openFaultForm fills in the damage fields.
 * markAndCreate then opens the marking map, taps its centre, hands the marked location back to the
 * form as an activity result and presses create. Every test starts from openFaultForm, so the form
 * always opens for incident CSG-INC-5001 with reason Damage and damage by Third party. Each test
 * then checks the latest toast, whether the form is finishing and whether CSG_Create_Fault reached
 * the server.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 4: a cable fault marked from an incident of the map ("CREATE DAMAGE"). */
@RunWith(RobolectricTestRunner.class)
public class CSGFaultTest {

    /** The fault form as the map's incident actions open it, damage details filled in. */
    private CSGCreate_Fault openFaultForm() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // The GPS fix is placed at the same point the map is then tapped at.
        CsgTestSupport.gpsAt(19.1646, 72.8363);
        CsgTestSupport.tapAt(map, 19.1646, 72.8363, false).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        CSGCreate_Fault form = (CSGCreate_Fault) AppRunner.follow(map);
        // The form must have been opened for the incident at the tapped point, which arrives as
        // the CSG_INCIDENT_ID extra.
        assertEquals("CSG-INC-5001", form.getIntent().getStringExtra("CSG_INCIDENT_ID"));

        ((Spinner) form.findViewById(R.id.spReasonFault)).setSelection(1); // Damage
        // Settles after the reason selection so that spDamageBy is read only after that selection
        // has been processed.
        AppRunner.settle();
        Spinner damageBy = form.findViewById(R.id.spDamageBy);
        assertEquals("Third party", damageBy.getItemAtPosition(0));
        damageBy.setSelection(0);
        ((EditText) form.findViewById(R.id.atcSectionFrom)).setText("RSS Malad");
        ((EditText) form.findViewById(R.id.atcSectionTo)).setText("DSS Link Road");
        ((EditText) form.findViewById(R.id.etLandmark)).setText("Infiniti Mall");
        return form;
    }

    /** Marks the fault on the map the form opens, hands the place back and creates the fault. */
    private static void markAndCreate(CSGCreate_Fault form) throws Exception {
        form.findViewById(R.id.btnMarkfault).performClick();
        CSGMarkFault marking = (CSGMarkFault) AppRunner.follow(form);
        // The map is tapped at its centre; the latitude check below expects about 19.07, within
        // 0.01, for that centre.
        CsgTestSupport.tapCentre(marking, marking.mapView, false);
        shadowOf(marking).clickMenuItem(R.id.action_submit_location);
        assertEquals(Activity.RESULT_OK, shadowOf(marking).getResultCode());
        Intent marked = shadowOf(marking).getResultIntent();
        assertEquals(19.07, Double.parseDouble(marked.getStringExtra("latitude")), 0.01);
        // Robolectric does not return a finished activity's result to its caller by itself, so the
        // result is delivered to the form here with a CSGMarkFault intent; the create step that
        // follows depends on this location.
        shadowOf(form).receiveResult(new Intent(form, CSGMarkFault.class), Activity.RESULT_OK, marked);

        form.findViewById(R.id.btnCreateFault).performClick();
        AppRunner.settle();
    }

    @Test
    public void faultMarkedOnMapAndCreated() throws Exception {
        CSGCreate_Fault form = openFaultForm();
        markAndCreate(form);

        assertEquals("Fault Created", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertTrue(StandInServer.requests().contains("CSG_Create_Fault"));
    }

    @Test
    public void htFault_suggestedSectionPicked_itsEndFollows_faultCreated() throws Exception {
        CSGCreate_Fault form = openFaultForm();
        ((Spinner) form.findViewById(R.id.spVoltage)).setSelection(1); // HT 11KV
        AppRunner.settle();
        AutoCompleteTextView from = form.findViewById(R.id.atcSectionFrom);
        // Once HT 11KV is chosen, the From field must offer exactly one suggested section.
        assertEquals(1, from.getAdapter().getCount());
        from.setText(from.getAdapter().getItem(0).toString());
        // setText alone does not count as picking an item, so the item-click listener is called
        // directly for position 0, and that call is what fills the To field.
        from.getOnItemClickListener().onItemClick(null, from, 0, 0);
        AppRunner.settle();
        // The filled To field names the section end with its switch id in brackets.
        assertEquals("Link Road DSS (SW-11-4102)", ((EditText) form.findViewById(R.id.atcSectionTo)).getText().toString());

        markAndCreate(form);

        assertEquals("Fault Created", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void htSectionsTypedWithoutSwitchId_askedToPickFromList_notSent() throws Exception {
        CSGCreate_Fault form = openFaultForm();
        ((Spinner) form.findViewById(R.id.spVoltage)).setSelection(1); // HT 11KV
        AppRunner.settle();
        ((EditText) form.findViewById(R.id.atcSectionFrom)).setText("Malad RSS");
        ((EditText) form.findViewById(R.id.atcSectionTo)).setText("Link Road DSS");
        // The names are typed rather than picked, so they carry no switch id, and the create is
        // refused even though the fault is marked.
        markAndCreate(form);

        assertEquals("Please select section from the list.", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertTrue(!StandInServer.requests().contains("CSG_Create_Fault"));
    }

    @Test
    public void faultNotMarked_isNotSent() throws Exception {
        CSGCreate_Fault form = openFaultForm();
        // Create is pressed without marking the fault first, so no location has been handed back.
        form.findViewById(R.id.btnCreateFault).performClick();

        assertEquals("Please mark fault on map to store fault details.", ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("CSG_Create_Fault"));
    }

    @Test
    public void markingWithoutTap_asksForTheFaultPlace() throws Exception {
        CSGCreate_Fault form = openFaultForm();
        form.findViewById(R.id.btnMarkfault).performClick();
        CSGMarkFault marking = (CSGMarkFault) AppRunner.follow(form);
        // Submitting before any tap on the marking map must leave that map open with a prompt.
        shadowOf(marking).clickMenuItem(R.id.action_submit_location);

        assertEquals("Tap the map to mark the fault", ShadowToast.getTextOfLatestToast());
        assertTrue(!marking.isFinishing());
    }
}
