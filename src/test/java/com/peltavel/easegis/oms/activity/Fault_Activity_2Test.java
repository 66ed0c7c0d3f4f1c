/*
 * Exercises the fault forms that a complaint's status opens, and checks the records that forms 2,
 * 3, 5, 6 and 8 return. setUp opens a complaint and assigns it. chooseStatus then picks a status
 * in group position 5, asserts which form the complaint screen starts, and keeps that Intent in
 * form so that receiveResult answers the complaint's own request. The complaint turns each form
 * result into fault_string, a comma-separated record whose every field, empty ones included, the
 * tests pin exactly. Tests that open form 8 set robolectric.useRealSpinnerSelection, and tearDown
 * clears it before destroying the screen so that it cannot carry into later tests.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

/** The status codes of the fault forms open their forms; forms 2 and 8 hand their records to the complaint. */
@RunWith(RobolectricTestRunner.class)
public class Fault_Activity_2Test {

    ActivityController<Customer_Details_Activity> controller;
    Customer_Details_Activity details;
    /**
     * Holds the Intent of the most recent form started by chooseStatus; each new call replaces it.
     */
    Intent form;

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
        controller = Robolectric.buildActivity(Customer_Details_Activity.class, OmsTestSupport.fromComplaintList(0, 0)).setup();
        details = controller.get();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_assign));
        OmsTestSupport.waitUntil(() -> ((TextView) details.findViewById(R.id.tv_assigned_time_text)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        controller.pause().stop().destroy();
    }

    private void chooseStatus(String name, Class<?> expectedForm) {
        // Compares by full class name, so the form's class object is handed on to the name-based
        // check.
        chooseStatus(name, expectedForm.getName());
    }

    /**
     * Items are matched by text and the last equal one is selected; a name that is not offered
     * leaves the status unchanged, so the form check fails.
     */
    private void chooseStatus(String name, String expectedForm) {
        ((Spinner) details.findViewById(R.id.spinner_service_status_group)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner status = details.findViewById(R.id.spinner_service_status);
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            if (status.getAdapter().getItem(i).toString().equals(name)) {
                status.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Consuming the started Intent also clears it, so a later chooseStatus on the same screen
        // sees only the form its own choice started.
        form = shadowOf(details).getNextStartedActivity();
        assertEquals(expectedForm, form.getComponent().getClassName());
    }

    /** Types the start of the substation's name and taps the first suggestion. */
    private static void pickSubstation(Activity screen) {
        AutoCompleteTextView substation = screen.findViewById(R.id.auco_substation);
        substation.setText("Andh");
        shadowOf(Looper.getMainLooper()).idle();
        // The parent ListView shares the field's adapter, so that onItemClick at position 0 picks
        // the first suggested substation.
        ListView suggestions = new ListView(screen);
        suggestions.setAdapter(substation.getAdapter());
        substation.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
    }

    @Test
    public void ltCableFault_recordedOnItsForm_thenComplaintClosed() throws Exception {
        chooseStatus("LT cable fault", Fault_Activity_2.class);
        Fault_Activity_2 fault = Robolectric.buildActivity(Fault_Activity_2.class, form).setup().get();
        Spinner faultType = fault.findViewById(R.id.spinner_Fault_Type);
        // Form 2 loads its three fault types asynchronously, so they are awaited before OK is
        // pressed without a substation.
        OmsTestSupport.waitUntil(() -> faultType.getAdapter() != null && faultType.getAdapter().getCount() == 3);
        fault.findViewById(R.id.ok_button).performClick();
        assertEquals("Please Select Substation", ShadowToast.getTextOfLatestToast());

        pickSubstation(fault);
        Spinner pillar = fault.findViewById(R.id.spinner_FROM_GIS);
        // the four fixed choices, then the pillars of the substation
        OmsTestSupport.waitUntil(() -> pillar.getAdapter() != null && pillar.getAdapter().getCount() == 6);
        // Position 4 is the first pillar, P-1001, directly after the four fixed choices.
        assertEquals("P-1001", pillar.getAdapter().getItem(4).toString());
        pillar.setSelection(4);
        faultType.setSelection(1);
        ((Spinner) fault.findViewById(R.id.spinner_Restoration_Type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the restoration types of this status: the first asks for its details
        assertEquals(RestorationTypeActivity.class.getName(), shadowOf(fault).getNextStartedActivity().getComponent().getClassName());
        // OK is accepted without the restoration screen answering, and the result still reports
        // restoration_done as true.
        fault.findViewById(R.id.ok_button).performClick();

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), fault.isFinishing());
        Intent result = shadowOf(fault).getResultIntent();
        assertEquals("done", result.getStringExtra("status"));
        assertTrue(result.getBooleanExtra("restoration_done", false));
        // The complaint merges the form's result into fault_string, which the next assertion
        // compares field by field.
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, result);
        // the fields the form doesn't ask stand empty
        assertEquals("Andheri East SS,SS101,P-1001,,,,,,,,0,,,,,,,,,,,,,,,Fuse blown,FT1,,,,,,,MTR55501,,Supply given by LT switching,1,0,",
                details.fault_string);
        details.findViewById(R.id.Button_update).performClick();
        // With the fault record in place, the update is accepted and the complaint is closed.
        assertEquals(details.getString(R.string.Update_Message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherFaultStatuses_openTheirForms() {
        // Each pair holds a status name and the digit of its form class; for example, "Pillar fuse
        // blown" with "6" turns the name Fault_Activity_3 into Fault_Activity_6.
        String[][] forms = {{"Service cable burnt", "3"}, {"Service wire loose at pole", "4"}, {"Meter cabin fuse blown", "5"},
                {"Pillar fuse blown", "6"}, {"Service cable jointed", "7"}, {"Supply given by HT switching", "9"}};
        // All statuses are chosen in turn on the same complaint screen; only the class of each
        // started Intent is checked, and no form is built.
        for (String[] f : forms) {
            chooseStatus(f[0], Fault_Activity_3.class.getName().replace("3", f[1]));
        }
    }

    @Test
    public void serviceFaultForms3_5_6_recordTheChoices_andForm9HandsOnWithFaultTypes() throws Exception {
        chooseStatus("Service cable burnt", Fault_Activity_3.class);
        Fault_Activity_3 form3 = Robolectric.buildActivity(Fault_Activity_3.class, form).setup().get();
        pickSubstation(form3);
        for (int id : new int[] {R.id.spinner_Reason, R.id.spinner_SupplyDisconnected_From, R.id.spinner_MeterDisconnected}) {
            // Each of the three form 3 spinners is set to position 1 before OK is pressed.
            choose(form3, id, 1);
        }
        recorded(form3, "Andheri East SS,SS101,,0,0,0,0,0,0,,,,,SELECT,0,,,,MTR55501,,,,Cable overheated,RN2,,,N/A,0,N/A,0,Pillar,SD1,SELECT FUSE,0,SELECT FUSE,0,1");

        chooseStatus("Meter cabin fuse blown", Fault_Activity_5.class);
        Fault_Activity_5 form5 = Robolectric.buildActivity(Fault_Activity_5.class, form).setup().get();
        pickSubstation(form5);
        for (int id : new int[] {R.id.spinner_from_GIS, R.id.spinner_Fault_Type, R.id.spinner_phase_2}) {
            // The pillar spinner takes position 4, its first pillar; the fault type and phase
            // spinners take position 1.
            choose(form5, id, id == R.id.spinner_from_GIS ? 4 : 1);
        }
        recorded(form5, "Andheri East SS,SS101,P-1001,,Individual meter fuse blown,94,0,,R PHASE,PH_R,,");

        chooseStatus("Pillar fuse blown", Fault_Activity_6.class);
        Fault_Activity_6 form6 = Robolectric.buildActivity(Fault_Activity_6.class, form).setup().get();
        pickSubstation(form6);
        for (int id : new int[] {R.id.spinner_from_GIS, R.id.spinner_Fault_Type, R.id.spinner_serial_no, R.id.spinner_mcb_rating, R.id.spinner_phase}) {
            choose(form6, id, id == R.id.spinner_from_GIS ? 4 : 1);
        }
        // Form 6 joins its serial number, MCB rating and phase choices into one field, separated
        // by $.
        recorded(form6, "Andheri East SS,SS101,P-1001,,MCB tripped,172,1,SN-001$32 A$RT32$R PHASE$PH_R,,,,,0");

        // form 9's old faults hand on to form 2 with the fault types of their codes
        chooseStatus("Supply given by HT switching", Fault_Activity_9.class);
        Fault_Activity_9 form9 = Robolectric.buildActivity(Fault_Activity_9.class, form).setup().get();
        // Choosing the old fault status at position 2 makes form 9 start form 2 directly, without
        // a result going back to the complaint.
        choose(form9, R.id.spinner_old_fault_service_status, 2);
        Fault_Activity_2 handedOn = Robolectric.buildActivity(Fault_Activity_2.class, shadowOf(form9).getNextStartedActivity()).setup().get();
        Spinner faultType = handedOn.findViewById(R.id.spinner_Fault_Type);
        // The form 2 started by form 9 must still load its three fault types.
        OmsTestSupport.waitUntil(() -> faultType.getAdapter() != null && faultType.getAdapter().getCount() == 3);
    }

    /** Taps the form's OK, hands its result to the complaint and checks the complaint's fault string. */
    private void recorded(Activity fault, String expected) {
        // A form that stays open leaves its refusal as the latest toast, which the assertion then
        // reports.
        fault.findViewById(R.id.ok_button).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), fault.isFinishing());
        // The result must answer form, the Intent from the last chooseStatus, which is why each
        // form is built right after its own status choice.
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, shadowOf(fault).getResultIntent());
        assertEquals(expected, details.fault_string);
    }

    @Test
    public void ltSwitchingRecorded_onForm8_withTheChosenPillarsAndCrew() throws Exception {
        chooseStatus("Supply given by LT switching", Fault_Activity_8.class);
        // Set after the status choice, so the complaint screen's spinners run with the default
        // shadow behaviour and only form 8 gets the phone-like behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Fault_Activity_8 fault = Robolectric.buildActivity(Fault_Activity_8.class, form).setup().get();
        pickSubstation(fault);
        Spinner department = fault.findViewById(R.id.spinner_DEPARTMENT);
        // The two departments load only after a substation is picked.
        OmsTestSupport.waitUntil(() -> department.getAdapter() != null && department.getAdapter().getCount() == 2);
        choose(fault, R.id.spinner_FROM_GIS, 4);
        choose(fault, R.id.spinner_FROMCIRCUIT, 2);
        Spinner toPillar = fault.findViewById(R.id.spinner_TOGIS);
        // The to-pillar list is awaited only after the from side is chosen, and needs five entries
        // before its position 4 can be picked.
        OmsTestSupport.waitUntil(() -> toPillar.getAdapter() != null && toPillar.getAdapter().getCount() == 5);
        for (int id : new int[] {R.id.spinner_TOGIS, R.id.spinner_TOCIRCUIT}) {
            choose(fault, id, id == R.id.spinner_TOGIS ? 4 : 1);
        }
        for (int id : new int[] {R.id.spinner_Activity, R.id.spinner_EMPLOYEE, R.id.spinner_DEPARTMENT}) {
            choose(fault, id, 1);
        }
        ((android.widget.RadioGroup) fault.findViewById(R.id.Radio_Group_17_5_REQUIRED_NOT_REQUIRED)).check(R.id.radioRequire);
        fault.findViewById(R.id.ok_button).performClick();

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), fault.isFinishing());
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, shadowOf(fault).getResultIntent());
        // The record carries both chosen pillars, the chosen activity, employee and department,
        // each followed by its code.
        assertEquals("Andheri East SS,SS101,P-1001,,01,0,P-1003,,A1,0,Cable jointing,AC1,Suresh More,20017,LT Maintenance,DP1,2",
                details.fault_string);
    }

    @Test
    public void form8_crewRowWithoutItsCode_isSkipped_andTheOthersLoad() throws Exception {
        // In this mode the server returns one crew row that lacks its code.
        StandInServer.setMode("fault_crew", "employee_without_code");
        chooseStatus("Supply given by LT switching", Fault_Activity_8.class);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Fault_Activity_8 fault = Robolectric.buildActivity(Fault_Activity_8.class, form).setup().get();
        pickSubstation(fault);
        Spinner employee = fault.findViewById(R.id.spinner_EMPLOYEE);
        // The row without a code is left out, so the employee spinner holds two items with Suresh
        // More at position 1.
        OmsTestSupport.waitUntil(() -> employee.getAdapter() != null && employee.getAdapter().getCount() == 2);
        assertEquals("Suresh More", employee.getAdapter().getItem(1).toString());
        // The skipped row is named in a toast, while the remaining rows still load.
        assertEquals("Details Missing for - EMPLOYEE-Anil Patil", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles the main looper after each selection so that the spinner's listener, and any list it
     * refills, runs before the next choice.
     */
    private static void choose(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ltSwitchingStatus_opensFaultForm8_andItsCancelDropsTheStatus() throws Exception {
        chooseStatus("Supply given by LT switching", Fault_Activity_8.class);
        // form 8 selects its circuit placeholder again from its own listener: on a phone that fires
        // nothing, Robolectric's shadow fires the listener on every call unless told to act as the phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Fault_Activity_8 fault = Robolectric.buildActivity(Fault_Activity_8.class, form).setup().get();
        AutoCompleteTextView substation = fault.findViewById(R.id.auco_substation);
        // Substations are offered as soon as the form opens, before anything is typed, with
        // Andheri East SS first.
        assertEquals("Andheri East SS", substation.getAdapter().getItem(0).toString());
        fault.findViewById(R.id.cancel_button).performClick();

        assertTrue(fault.isFinishing());
        // Passing the cancelled form's result back must reset the complaint's status spinner to
        // position 0.
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, shadowOf(fault).getResultIntent());
        assertEquals(0, ((Spinner) details.findViewById(R.id.spinner_service_status)).getSelectedItemPosition());
    }
}
