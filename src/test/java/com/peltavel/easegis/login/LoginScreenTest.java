/*
 * Drives the login screen of a registered phone through its side paths in Robolectric: a forgotten
 * PIN, a changed SIM, the panic alert and the survey. Each test starts from a cleared
 * StandInServer and the registered state set up before it. The Phone helpers tap, answer and
 * launch each hand back the activity then in front, so the returned screen must be used for the
 * next step. Results are checked on the screen reached, on toasts and dialogs, and on the request
 * names StandInServer has logged.
 */
package com.peltavel.easegis.login;

import static com.peltavel.easegis.Phone.answer;
import static com.peltavel.easegis.Phone.dialog;
import static com.peltavel.easegis.Phone.launch;
import static com.peltavel.easegis.Phone.registered;
import static com.peltavel.easegis.Phone.tap;
import static com.peltavel.easegis.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.webkit.WebView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.login.activity.ChangePinActivity;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.login.activity.SurveyWebActivity;
import com.peltavel.easegis.registration.activity.InitialLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** What a registered user (10001, PIN 13579) does from the login screen besides logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void registeredPhone() {
        // Reset runs before registered() so the request log and modes left by an earlier test
        // can't satisfy this test's request assertions.
        StandInServer.reset();
        registered();
    }

    @Test
    public void forgottenPin_isRequestedAndChanged() throws Exception {
        // The forgot-PIN link leads through two dialogs, answered in order by their button text,
        // before the change-PIN screen opens.
        Activity screen = tap(launch(), R.id.tv_forget_pin);
        screen = answer(screen, "Proceed");
        screen = answer(screen, "OK");
        assertTrue(screen instanceof ChangePinActivity);
        // The old PIN is the registered 13579; the new and confirm fields get the same new PIN.
        type(screen, R.id.pin_entry_old_pin, "13579");
        type(screen, R.id.pin_entry_new_pin, "86420");
        type(screen, R.id.pin_entry_confirm_new_pin, "86420");
        tap(screen, R.id.button_register);

        assertEquals("PIN changed successfully", ShadowToast.getTextOfLatestToast());
        // containsAll proves that both calls were made, but it fixes neither their order nor the
        // absence of other calls.
        assertTrue(StandInServer.requests().containsAll(List.of("Forget_Pin_Request", "Change_Mobile_Login_Pin")));
    }

    @Test
    public void newSim_rebindsAndReturnsToRegistration() throws Exception {
        Activity screen = launch();
        // The active subscription list is replaced after launch with one SIM under a different ICC
        // ID. The SIM check that runs once the PIN is typed therefore sees a changed card, as the
        // dialog text asserted below shows.
        SubscriptionManager sm = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        shadowOf(sm).setActiveSubscriptionInfoList(List.of(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(2).setIccId("8991000900000000777").setSimSlotIndex(0).buildSubscriptionInfo()));
        // A full-length PIN in the login field starts the login by itself, with no button tap.
        type(screen, R.id.pin_entry_login, "13579");
        assertEquals("Sim card has been changed or swapped.\nTo reset user details tap on 'PROCEED' or else tap on 'CANCEL'.", dialog());
        screen = answer(screen, "PROCEED");

        assertTrue(screen instanceof InitialLoginActivity);
        assertTrue(StandInServer.requests().contains("Update_User_Details"));
    }

    @Test
    public void panicAlert_isSentWithTheUsersMessage() throws Exception {
        LoginActivity screen = (LoginActivity) launch();
        tap(screen, R.id.panic_fab);
        // onResult is called by hand with a success status, as the location-settings check would
        // report with location on. Settle then runs the queued work so that the panic dialog
        // exists.
        screen.onResult(new LocationSettingsResult(Status.RESULT_SUCCESS)); // Play services: location is on
        AppRunner.settle();
        android.app.Dialog panic = ShadowDialog.getLatestDialog();
        // The phone field is filled in already with the two contact numbers, comma-separated.
        assertEquals("9876500001,9876500002", ((android.widget.TextView) panic.findViewById(R.id.editPhn)).getText().toString());
        ((android.widget.TextView) panic.findViewById(R.id.editMessage)).setText("Cable fault at pillar 12, need help");
        panic.findViewById(R.id.submitBtn).performClick();
        AppRunner.settle();

        assertFalse(panic.isShowing());
        // Only the last three logged requests are compared, in order: two panic-data calls, then
        // the SMS request made on submit. Anything logged earlier is cut off by subList.
        assertEquals(List.of("Login_PanicData", "Login_PanicData", "EaseGIS_RequestSMS"),
                StandInServer.requests().subList(StandInServer.requests().size() - 3, StandInServer.requests().size()));
    }

    @Test
    public void panicAlert_opensOnceLocationIsTurnedOn() throws Exception {
        LoginActivity screen = (LoginActivity) launch();
        tap(screen, R.id.panic_fab);
        // An immutable PendingIntent to the location settings screen gives the RESOLUTION_REQUIRED
        // status something for the activity to start for a result.
        PendingIntent turnOn = PendingIntent.getActivity(screen, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        screen.onResult(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, turnOn))); // Play services: location is off
        // The request code of that intent-sender start is fed back with RESULT_OK, taking the
        // branch where the user has turned location on, after which the panic dialog should open.
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null); // the user turns it on
        AppRunner.settle();

        android.app.Dialog panic = ShadowDialog.getLatestDialog();
        assertTrue(panic.isShowing());
        assertEquals("9876500001,9876500002", ((android.widget.TextView) panic.findViewById(R.id.editPhn)).getText().toString());
    }

    @Test
    public void survey_opensFromLoginScreen() throws Exception {
        // Survey mode is set before launch because the survey prompt appears as the login screen
        // opens.
        StandInServer.setMode("survey", "on");
        Activity screen = launch();
        assertEquals("Please take a minute to answer the user survey.", dialog());
        answer(screen, "OK");
        screen = tap(screen, R.id.fab_survey);

        assertTrue(screen instanceof SurveyWebActivity);
        // The WebView's last URL must carry the payroll number 10001 as a query parameter.
        assertEquals("https://iss.gisportal.example/survey/easegis?payroll_no=10001",
                shadowOf((WebView) screen.findViewById(R.id.wvSurvey)).getLastLoadedUrl());
    }
}
