/*
 * Opens each face screen directly with the intent extras its caller would send, with a sign-in
 * before each test. Each test checks that when no face is found the screen says so and that no
 * request reached the matching face endpoint. Verification and attendance are built through the
 * full lifecycle and the main looper is drained. They also check that the screen stays open.
 * Registration is checked by pressing its register button.
 */
package com.peltavel.easegis.facesdk;

import static com.peltavel.easegis.fieldjobs.SignedInHome.PAYROLL;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.face_liveness.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Face verification, attendance and registration. The face detector (firebase-ml-vision) and the
 * face SDK are stand-ins that find no face, so each screen runs up to that answer and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void verification_withNoFaceFound_asksForTheFaceAndSendsNothing() {
        // as the login's three-factor step opens it
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), BackCameraActivity.class)
                .putExtra("Payroll_No", PAYROLL).putExtra("VMODE", "1");
        // setup() runs create, start and resume, and idling then delivers the detector's result to
        // the message view.
        BackCameraActivity camera = Robolectric.buildActivity(BackCameraActivity.class, verify).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Keep your face inside the frame", ((TextView) camera.findViewById(R.id.txt_message)).getText().toString());
        // The screen neither closes nor sends a FaceConfirmation request after a failed detection.
        assertFalse(camera.isFinishing());
        assertFalse(StandInServer.requests().contains("FaceConfirmation"));
    }

    @Test
    public void attendance_withTheFaceSdkNotActivated_saysSo() {
        Intent attendance = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("PayrollNo", PAYROLL).putExtra("PersonName", "Asha Patil").putExtra("VerificationMode", 1);
        // Here VerificationMode is passed as an int, while verification above passes VMODE as the
        // string "1".
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, attendance).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("SDK not activated", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
        assertFalse(StandInServer.requests().contains("FaceConfirmationAttendance"));
    }

    @Test
    public void registration_withNoFaceFound_registersNothing() {
        // Registration needs no extras, so it is built with the plain intent Robolectric creates.
        face_registration register = Robolectric.buildActivity(face_registration.class).setup().get();

        register.findViewById(R.id.btn_register).performClick();

        // The text is read from the app's resources, so the check follows the string resource
        // rather than a fixed text.
        String noFace = register.getString(R.string.no_face_detected);
        assertEquals(noFace, ShadowToast.getTextOfLatestToast());
        assertEquals(noFace, ((TextView) register.findViewById(R.id.txt_message)).getText().toString());
        // Both the toast and the message view show the no-face text, and no Face_Recognition
        // request was sent.
        assertFalse(StandInServer.requests().contains("Face_Recognition"));
    }
}
