/*
 * Runs the front camera through a face detection processor whose callbacks keep the latest frame
 * while a face is found and clear it when the face is lost. Register takes that frame, converts it
 * to Base64 JPEG and sends it in a SOAP request on a background task, with a spinner shown
 * meanwhile. A "true" reply returns RESULT_OK with the registered payroll number; any other reply
 * is shown as a toast and the screen stays for another try. The camera source is built once,
 * stopped on pause, restarted on resume and released on destroy.
 */
package com.peltavel.easegis.facesdk;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.facesdk.utils.common.CameraSource;
import com.peltavel.easegis.facesdk.utils.common.CameraSourcePreview;
import com.peltavel.easegis.facesdk.utils.common.FrameMetadata;
import com.peltavel.easegis.facesdk.utils.common.GraphicOverlay;
import com.peltavel.easegis.facesdk.utils.interfaces.FaceDetectStatus;
import com.peltavel.easegis.facesdk.utils.interfaces.FrameReturn;
import com.peltavel.easegis.facesdk.utils.models.RectModel;
import com.peltavel.easegis.facesdk.utils.visions.FaceDetectionProcessor;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registers the user's face: the front camera looks for a face, and Register sends the last frame
 * with a face to Face_Recognition (or, for a team member passed as team_payroll_no, to
 * INC_RCV_Face_Recognition). The result goes back to the caller.
 */
public class face_registration extends AppCompatActivity implements FrameReturn, FaceDetectStatus {
    private static final String TAG = "face_registration";
    /**
     * Matches the camera permission reply in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 143;

    private CameraSourcePreview preview;
    private GraphicOverlay graphicOverlay;
    private CameraSource cameraSource;
    private TextView txtMessage;
    private Encryption encryption;
    private String payrollNo;
    /**
     * Null when the caller passes no team member; then the user's own payroll number is
     * registered.
     */
    private String teamPayrollNo;
    /**
     * Written from the detector callbacks and read on the UI thread by register; volatile makes
     * the latest write visible there.
     */
    private volatile Bitmap faceFrame;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_registration);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences loginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        payrollNo = encryption.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        teamPayrollNo = getIntent().getStringExtra("team_payroll_no");

        preview = findViewById(R.id.reg_preview);
        graphicOverlay = findViewById(R.id.reg_overlay);
        txtMessage = findViewById(R.id.txt_message);
        Button btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(v -> register());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because onPause stops the preview; without permission, the
        // camera starts from the permission reply.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview stops here; the camera source is kept for the next resume.
        preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(this, "Camera permission is required.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startCamera() {
        // Built once, so later resumes restart the same source and processor.
        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay, CameraSource.CAMERA_FACING_FRONT);
            FaceDetectionProcessor processor = new FaceDetectionProcessor(getResources());
            // Frames go to onFrame and detection status to onFaceLocated and onFaceNotLocated.
            processor.frameHandler = this;
            processor.faceDetectStatus = this;
            cameraSource.setMachineLearningFrameProcessor(processor);
        }
        try {
            preview.start(cameraSource, graphicOverlay);
        } catch (IOException e) {
            Log.e(TAG, "Unable to start camera source.", e);
            txtMessage.setText("Camera not available.");
        }
    }

    @Override
    public void onFrame(Bitmap frame, FirebaseVisionFace face, FrameMetadata frameMetadata, GraphicOverlay overlay) {
        // Keeps only the newest frame; earlier ones are overwritten.
        faceFrame = frame;
    }

    @Override
    public void onFaceLocated(RectModel rectModel) {
        runOnUiThread(() -> txtMessage.setText("Face detected. Tap Register."));
    }

    @Override
    public void onFaceNotLocated() {
        // Cleared so Register cannot send a frame taken before the face was lost.
        faceFrame = null;
        runOnUiThread(() -> txtMessage.setText(R.string.no_face_detected));
    }

    private void register() {
        // Local copy, so a callback clearing the field after the null check cannot affect this
        // call.
        Bitmap frame = faceFrame;
        if (frame == null) {
            txtMessage.setText(R.string.no_face_detected);
            Toast.makeText(this, getString(R.string.no_face_detected), Toast.LENGTH_SHORT).show();
            return;
        }
        // The JPEG conversion runs on the UI thread; only the network call runs in the background.
        new RegisterFaceAsyncTask().execute(ImageUtil.convert(frame));
    }

    private String registerFace(String imageData) {
        // A non-null, non-empty team number selects the team service method and is sent as
        // payroll_no instead of the user's own.
        boolean team = teamPayrollNo != null && !teamPayrollNo.isEmpty();
        SoapObject request = new SoapObject("http://tempuri.org/",
                team ? WebServiceDetails.METHOD_FACE_REG_INC_RCV : WebServiceDetails.METHOD_FACE_REG);
        SharedPreferences session = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        request.addProperty("payroll_no", team ? teamPayrollNo : payrollNo);
        request.addProperty("token", encryption.decryptOrNull(session.getString("session_token", "")));
        request.addProperty("strImageData", imageData);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The single header carries credentials taken from fixed positions in the resource arrays
        // below and decrypted.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(1)), encryption.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences ip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The service address is the decrypted stored server address plus a fixed path.
        String url = encryption.decryptOrNull(ip.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // Waits up to 120000 ms (120 seconds) and returns the reply as text; any exception,
            // including a reply that is not a primitive, yields a fixed error string that
            // onPostExecute shows as a toast.
            return ((SoapPrimitive) NetworkHelper.call(this, request, envelope, url, 120000).getResponse()).toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "Connection Error! Please try again.";
        }
    }

    /**
     * Each call returns a new list built from the resource array.
     */
    public ArrayList<String> getServiceUsername() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.service_username)));
    }

    public ArrayList<String> getServiceCredential() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.service_pass)));
    }

    private class RegisterFaceAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(face_registration.this, "Please wait", "Registering face...");
        }

        @Override
        protected String doInBackground(String... params) {
            return registerFace(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only "true", ignoring case, counts as success; anything else, including the
            // connection error text, is shown and the activity stays open.
            if ("true".equalsIgnoreCase(result)) {
                Toast.makeText(face_registration.this, "Face registered successfully", Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                // Returns the team member's number when one was passed, otherwise the user's own.
                data.putExtra("payroll_no", teamPayrollNo != null ? teamPayrollNo : payrollNo);
                data.putExtra("verification_status", "Success");
                setResult(RESULT_OK, data);
                finish();
            } else {
                Toast.makeText(face_registration.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
