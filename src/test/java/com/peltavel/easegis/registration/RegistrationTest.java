/*
 * Drives registration from end to end through the Phone helpers. launch opens the app, type fills
 * a field by id, tap presses a button and returns the screen that follows, and dialog reads the
 * latest dialog text. StandInServer is reset before each test. It records the names of the
 * requests the tests check, and it gives back the last OTP it issued for a payroll number so that
 * OTP can be typed. toOtp and toPin chain these steps so later tests can start partway through the
 * flow. Payroll 10002 is a user with a directory password, 10003 is one without, and 99999 is one
 * the server refuses.
 */
package com.peltavel.easegis.registration;

import static com.peltavel.easegis.Phone.dialog;
import static com.peltavel.easegis.Phone.launch;
import static com.peltavel.easegis.Phone.tap;
import static com.peltavel.easegis.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.login.activity.RegisterActivity;
import com.peltavel.easegis.login.activity.ResetNewPasswordActivity;
import com.peltavel.easegis.registration.activity.InitialLoginActivity;
import com.peltavel.easegis.registration.activity.OTPActivity;
import com.peltavel.easegis.registration.activity.PinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A new user registers this phone from the launcher: payroll number, directory password, OTP, PIN. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void server() {
        // Starts each test from a fresh server, so the request lists checked below hold only this
        // test's calls.
        StandInServer.reset();
    }

    /** Launcher → payroll number and directory password of a new user → the OTP screen. */
    private Activity toOtp() throws Exception {
        Activity screen = launch();
        // The first sign-in tap takes only the payroll number. The password field is on the screen
        // that tap returns, so a second tap signs in with the password.
        type(screen, R.id.et_payroll_no, "10002");
        screen = tap(screen, R.id.btn_sign_in);
        type(screen, R.id.et_password, "Field@2024");
        return tap(screen, R.id.btn_sign_in);
    }

    private Activity toPin() throws Exception {
        Activity screen = toOtp();
        // The OTP is read back from the server for this payroll number rather than fixed, because
        // the server issues it per request.
        type(screen, R.id.et_otp, StandInServer.lastOtp("10002"));
        // No button is tapped after typing the OTP. AppRunner.follow picks up the screen the OTP
        // screen moves on to by itself.
        return AppRunner.follow(screen);
    }

    /** The launcher that the manifest names, on a phone that never ran the app. */
    @Test
    public void firstStart_takesServerAddressAndOpensRegistration() throws Exception {
        Activity screen = launch();

        assertTrue(screen instanceof RegisterActivity);
        // containsAll ignores the order of requests and any extra ones, so only the presence of
        // these three startup calls is checked.
        assertTrue(StandInServer.requests().containsAll(java.util.List.of("EaseGIS_RequestGSP", "Get_APP_Urls",
                "App_Access_Code_And_VersionCode_new_1")));
    }

    @Test
    public void payrollAndPassword_registerDeviceAndAskForOtp() throws Exception {
        Activity screen = toOtp();

        assertTrue(screen instanceof OTPActivity);
        // The hint shows the registered mobile number masked, with only its first two and last two
        // digits visible.
        assertEquals("OTP sent to 98******11", ((TextView) screen.findViewById(R.id.mobileNoHint)).getText().toString());
        assertTrue(StandInServer.requests().containsAll(java.util.List.of("EaseGIS_Verify_Payroll_No", "Register_Mobile_User",
                "EaseGIS_RequestSMS")));
    }

    @Test
    public void unknownPayroll_isRefused() throws Exception {
        Activity screen = launch();
        type(screen, R.id.et_payroll_no, "99999");
        screen = tap(screen, R.id.btn_sign_in);

        assertTrue(screen instanceof RegisterActivity);
        // An unknown payroll number keeps the user on the register screen, and the refusal comes
        // as a dialog, not a toast.
        assertEquals("This User is not Registered. You can inform GIS Team through your Reporting Officer.", dialog());
    }

    @Test
    public void otpTypedByHand_opensCreatePin() throws Exception {
        Activity screen = toPin();

        assertTrue(screen instanceof PinActivity);
        assertTrue(StandInServer.requests().contains("EaseGIS_AuthenticateOTP"));
    }

    @Test
    public void wrongOtp_isRefused() throws Exception {
        Activity screen = toOtp();
        // Picks an OTP certain to differ from the issued one: if the issued OTP is 11111, it uses
        // 22222 instead.
        String wrong = StandInServer.lastOtp("10002").equals("11111") ? "22222" : "11111";
        type(screen, R.id.et_otp, wrong);

        // As with the right OTP, no tap is needed. A mismatch leaves the OTP screen in place.
        assertTrue(screen instanceof OTPActivity);
        assertEquals("OTP mismatch please check the otp received and try again.", dialog());
    }

    @Test
    public void userWithoutPassword_setsItWithOtp() throws Exception {
        Activity screen = launch();
        type(screen, R.id.et_payroll_no, "10003");
        screen = tap(screen, R.id.btn_sign_in);
        // A user without a password goes straight to the reset screen after the payroll tap,
        // skipping the password step.
        assertTrue(screen instanceof ResetNewPasswordActivity);
        type(screen, R.id.et_otp, StandInServer.lastOtp("10003"));
        type(screen, R.id.et_new_password, "Grid#2025x");
        type(screen, R.id.et_confirm_password, "Grid#2025x");
        screen = tap(screen, R.id.btn_verify);

        assertTrue(screen instanceof InitialLoginActivity);
        // The initial login screen opens with the payroll number already filled in.
        assertEquals("10003", ((TextView) screen.findViewById(R.id.et_payroll_no)).getText().toString());
    }

    @Test
    public void createPin_registersItAndOpensLogin() throws Exception {
        Activity screen = toPin();
        type(screen, R.id.pin_entry, "24680");
        type(screen, R.id.confirm_pin, "24680");
        screen = tap(screen, R.id.pin_register_button);

        assertTrue(screen instanceof LoginActivity);
        assertTrue(StandInServer.requests().contains("Register_Mobile_Login_Pin"));
    }

    @Test
    public void twoPinsThatDiffer_areRefused() throws Exception {
        Activity screen = toPin();
        type(screen, R.id.pin_entry, "24680");
        type(screen, R.id.confirm_pin, "24681");

        assertEquals("PIN and confirm PIN do not match.", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught while typing, before any tap: the register button stays disabled
        // and no PIN request reaches the server.
        assertFalse(screen.findViewById(R.id.pin_register_button).isEnabled());
        assertFalse(StandInServer.requests().contains("Register_Mobile_Login_Pin"));
    }
}
