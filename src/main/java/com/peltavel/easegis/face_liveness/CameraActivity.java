/*
 * Runs a face check for one payroll number: each camera frame is turned into a bitmap, scanned by
 * the face SDK with liveness scoring, and drawn on the overlay, and after five frames that each
 * show exactly one face with enough liveness, the latest frame goes to matchFace. matchFace first
 * compares the face template with the templates cached in DBManager.personList for the same
 * payroll number and today's date, and a similarity above 0.8 ends the activity at once with a
 * success result. Otherwise the frame is sent to a SOAP service on a background task, and a reply
 * of MATCH FOUND caches the face and template for today before returning the same success result.
 * livelinessCount is shared between the frame callbacks and the verification task, and both reset
 * it to 0 so that another attempt can start.
 */
package com.peltavel.easegis.face_liveness;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kbyai.facesdk.FaceBox;
import com.kbyai.facesdk.FaceDetectionParam;
import com.kbyai.facesdk.FaceSDK;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.facesdk.ImageUtil;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.view.CameraView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import static android.widget.Toast.LENGTH_SHORT;
import static io.fotoapparat.selector.FlashSelectorsKt.off;
import static io.fotoapparat.selector.FlashSelectorsKt.torch;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.LensPositionSelectorsKt.front;

/**
 * Started with the extras PayrollNo, PersonName and VerificationMode; on success it calls
 * setResult with RESULT_OK and the extras live_data, flag, verification_status and payroll_no.
 */
public class CameraActivity extends AppCompatActivity {
    static int PREVIEW_WIDTH = 720;
    static int PREVIEW_HEIGHT = 1280;
    static String TAG = "CameraActivity";
    private Fotoapparat frontFotoapparat, backFotoapparat;
    private Context context;
    CameraView cameraView;
    private FaceView faceView;
    private DBManager dbManager;
    ProgressDialog dialog;
    ImageView switchFlash;
    Encryption encryption;
    String live_data_face = "";
    String Payroll_no = "";
    /**
     * Crop of the face from the frame sent to the server; insertPerson stores it with templates
     * only when the server answers MATCH FOUND.
     */
    Bitmap faceImageStore = null;
    /**
     * Template of the last frame passed to matchFace, kept so the verification task can cache it
     * alongside faceImageStore.
     */
    byte[] templates;
    SharedPreferences loginSessionPrefs;
    private Boolean recognized = false;
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    String userName = "";
    String currentDate = "";

    /**
     * Grows by 10 for each frame with exactly one face whose liveness is at least livelinessScore,
     * and matchFace runs only when it equals exactly 50, the fifth such frame since the last
     * reset. Frames without a face do not reset it, so the five frames need not be consecutive.
     * Once it passes 50, no further match runs until a cancel or a failed server check sets it
     * back to 0.
     */
    private int livelinessCount = 0;

    /**
     * Decides which of the two Fotoapparat instances gets built; every camera and flash call picks
     * the instance by this flag, and the other one stays null.
     */
    boolean hasFrontCamera = true;

    Double livelinessScore = 0.6; // minimum liveness score accepted

    /**
     * Any other value, including the 0 that getInt returns when the extra is missing, skips the
     * local cache, so every attempt goes to the server.
     */
    int verificationMode = 1; // 1 -> 1 to 1 matching

    boolean isFlashOn = false;

    /**
     * Guards startCamera and stopCamera so that the calls from onCreate, onResume, the permission
     * result, onPause and onDestroy never start or stop the camera twice.
     */
    private boolean cameraStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_liveness);
        context = CameraActivity.this;
        Objects.requireNonNull(getSupportActionBar()).hide();
        faceView = findViewById(R.id.faceView);
        switchFlash = findViewById(R.id.ivSwitchCamera);
        cameraView = findViewById(R.id.camera_view);
        dbManager = new DBManager(this);
        // Used to decrypt the stored session token, server address and service credentials, all
        // read through decryptOrNull.
        encryption = Encryption.getDefault(
                "Key",
                "Salt", new byte[16]);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, otherwise these reads fail on a null bundle.
        Payroll_no = extras.getString("PayrollNo");
        userName = extras.getString("PersonName");
        verificationMode = extras.getInt("VerificationMode");
        // Same dd/MM/yyyy pattern that DBManager writes to captureDate, because cached rows are
        // matched and purged by plain string equality with this value.
        currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Activation must succeed before init is attempted; any failure only shows a toast, and
        // the camera is still started below.
        int error = FaceSDK.setActivation(getString(R.string.licenceFaceSdk));
        if (error == FaceSDK.SDK_SUCCESS) {
            error = FaceSDK.init(getAssets());
        }
        if (error != FaceSDK.SDK_SUCCESS) {

            if (error == FaceSDK.SDK_LICENSE_KEY_ERROR) {
                Toast.makeText(context, "Licence key error", Toast.LENGTH_LONG).show();
            } else if (error == FaceSDK.SDK_LICENSE_APPID_ERROR) {
                Toast.makeText(context, "Licence App Id error", Toast.LENGTH_LONG).show();
            } else if (error == FaceSDK.SDK_LICENSE_EXPIRED) {
                Toast.makeText(context, "Licence expired error", Toast.LENGTH_LONG).show();
            } else if (error == FaceSDK.SDK_NO_ACTIVATED) {
                Toast.makeText(context, "SDK not activated", Toast.LENGTH_LONG).show();
            } else if (error == FaceSDK.SDK_INIT_ERROR) {
                Toast.makeText(context, "SDK init error", Toast.LENGTH_LONG).show();
            }
        }

        // Only one camera is built: the front lens when the device has one, else the back lens,
        // and the flash button is shown only for the back lens.
        hasFrontCamera = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (hasFrontCamera) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            frontFotoapparat = createFotoapparatFront();
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            backFotoapparat = createFotoapparatBack();
        }

        if (hasFrontCamera) {
            switchFlash.setVisibility(View.GONE);
        } else {
            switchFlash.setVisibility(View.VISIBLE);
        }

        // Request code 1 is what onRequestPermissionsResult checks before starting the camera once
        // the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            startCamera();
        }

        switchFlash.setOnClickListener(v -> switchFlashLight());

        // Purging rows from other days before loading leaves personList with only today's
        // captures, which are the only ones matchFace can accept.
        dbManager.deleteOldData(currentDate);
        dbManager.loadPerson();
    }

    /**
     * Sends the opposite of isFlashOn to the active camera as torch or off, then flips the flag
     * and swaps the icon; the flag is never read back from the camera, so it only tracks clicks.
     */
    private void switchFlashLight() {
        if (hasFrontCamera) {
            frontFotoapparat.updateConfiguration(UpdateConfiguration.builder()
                    .flash(isFlashOn ? off() : torch())
                    .build());
        } else {
            backFotoapparat.updateConfiguration(UpdateConfiguration.builder()
                    .flash(isFlashOn ? off() : torch())
                    .build());
        }
        isFlashOn = !isFlashOn;
        if (isFlashOn) {
            switchFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on));
        } else {
            switchFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off));
        }
    }

    public void startCamera() {
        if (cameraStarted) {
            return;
        }
        cameraStarted = true;
        if (hasFrontCamera) {
            frontFotoapparat.start();
        } else {
            backFotoapparat.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera restarts here only if permission was already granted; the first grant is
        // handled by onRequestPermissionsResult.
        recognized = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera and clearing the overlay keeps stale boxes from showing when the
        // activity returns.
        stopCamera();
        faceView.setFaceBoxes(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }


    /**
     * Called on the camera frame thread with the boxes and bitmap of the fifth qualifying frame.
     * The first box's liveness must be strictly above livelinessScore, so a score of exactly 0.6
     * counts toward the 50 but makes this method do nothing.
     */
    private void matchFace(List<FaceBox> faceBoxes, Bitmap image) {
          if (faceBoxes.size() > 0) {
            FaceBox faceBox = faceBoxes.get(0);
            // do liveness check
            if (faceBox.liveness > livelinessScore) {
                // Template of this face, compared below and kept in the field so the server path
                // can cache it.
                templates = FaceSDK.templateExtraction(image, faceBox);

                float maxSimilarity = 0;
                // Only cached entries with this payroll number and today's date can raise
                // maxSimilarity; for example, cached similarities of 0.9 for another payroll
                // number and 0.85 for this one today give 0.85 and a local success.
                if (verificationMode == 1) {
                    // 1-vs-1 matching
                    for (Person person : DBManager.personList) {
                        float similarity = FaceSDK.similarityCalculation(templates, person.templates);
                        if (similarity > maxSimilarity) {
                            if (Payroll_no.equals(person.payrollNo) && currentDate.equals(person.captureDate)) {
                                maxSimilarity = similarity;
                            }

                        }
                    }
                }
                float finalMaxSimilarity = maxSimilarity;
                // Above 0.8 the result is returned without any network call and the activity
                // finishes on the UI thread; at 0.8 or below the frame goes to the server.
                if (finalMaxSimilarity > 0.8) {
                    recognized = true;
                    runOnUiThread(() -> {
                        Toast.makeText(CameraActivity.this, "Verified Successfully", LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("live_data", live_data_face);
                        bundle.putString("flag", "1");
                        bundle.putString("verification_status", "Success");
                        bundle.putString("payroll_no", Payroll_no);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                } else {
                    if (faceBoxes == null) {
                        livelinessCount = 0;
                        Toast.makeText(CameraActivity.this, getString(R.string.no_face_detected), LENGTH_SHORT).show();
                    } else if (faceBoxes.size() > 1) {
                        livelinessCount = 0;
                        Toast.makeText(CameraActivity.this, getString(R.string.multiple_face_detected), LENGTH_SHORT).show();
                    } else {
                        // The crop is stored only if the server confirms; ImageUtil.convert
                        // encodes the full frame, not the crop, for the request.
                        faceImageStore = Utils.cropFace(image, faceBoxes.get(0));
                        String encodedImage = ImageUtil.convert(image);
                        // AsyncTask must be executed on the main thread, so the task is launched
                        // through runOnUiThread from this frame callback.
                        runOnUiThread(() -> {
                            new get_User_Verify_AsyncTask().execute(encodedImage);
                        });
                    }
                }

            }

        }

    }


    /**
     * Sends the payroll number, session token and encoded image as a SOAP 1.1
     * FaceConfirmationAttendance request and returns the raw response text, which onPostExecute
     * expects to contain a bracketed JSON object. The call blocks, and it is only called from
     * doInBackground.
     */
    public String get_face_verify_by_payroll_Attendance(String payrol_number, String token, String strImageData) {
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "FaceConfirmationAttendance");

        soapObject.addProperty("payroll_no", payrol_number);
        soapObject.addProperty("token", token);
        soapObject.addProperty("strImageData", strImageData);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Header credentials are the decrypted entries at index 1 of service_username and index 23
        // of service_pass, so those arrays need at least 2 and 24 entries.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(1)), encryption.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences serverip_log = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted, and the fixed service path is appended after
        // decryption.
        String BaseURL = encryption.decryptOrNull(serverip_log.getString("server_ip", ""));
        String BASE_URL = BaseURL + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            // 80000 is the timeout passed to NetworkHelper.call; the response is cast to
            // SoapPrimitive, so any other reply type lands in the catch.
            SoapPrimitive addressResult = (SoapPrimitive) NetworkHelper.call(CameraActivity.this, soapObject, envelope, BASE_URL, 80000).getResponse();
            return addressResult.toString();
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            // This message has no brackets, so in onPostExecute matcher.find fails, group(1)
            // throws, and the generic catch resets livelinessCount.
            return "Connection Error! Please try again.";
        }


    }

    /**
     * Copies the service_username string array into a new list that callers index into directly.
     */
    public ArrayList<String> getServiceUsername() {
        String[] notificationArray = getResources().getStringArray(R.array.service_username);
        ArrayList<String> notificationArrayList = new ArrayList<>(Arrays.asList(notificationArray));
        return notificationArrayList;
    }

    public ArrayList<String> getServiceCredential() {
        String[] notificationArray = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> notificationArrayList = new ArrayList<>(Arrays.asList(notificationArray));
        return notificationArrayList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCamera();
    }

    private Fotoapparat createFotoapparatFront() {
        return Fotoapparat.with(this)
                .into(cameraView)
                .lensPosition(front())
                .frameProcessor(frame -> {
                    // Each frame is converted to a bitmap with the orientation argument used for
                    // this lens, then run through detection with liveness checking enabled.
                    Bitmap image = FaceSDK.yuv2Bitmap(frame.getImage(), frame.getSize().width, frame.getSize().height, 7);
                    FaceDetectionParam faceDetectionParam = new FaceDetectionParam();
                    faceDetectionParam.check_liveness = true;
                    faceDetectionParam.check_liveness_level = 0;

                    List<FaceBox> faceBoxes = FaceSDK.faceDetection(image, faceDetectionParam);

                    // Overlay updates must run on the UI thread; counting and matchFace stay on
                    // the frame thread.
                    runOnUiThread(() -> {
                        faceView.setFrameSize(new Size(image.getWidth(), image.getHeight()));
                        faceView.setFaceBoxes(faceBoxes);

                    });

                    if (faceBoxes.size() == 1 && faceBoxes.get(0).liveness >= livelinessScore) {
                        livelinessCount = livelinessCount + 10;
                        if (livelinessCount == 50) {
                            matchFace(faceBoxes, image);
                        }
                    }

                })
                .cameraErrorCallback(e -> {
                    Log.d(TAG, "createFotoapparatFront: " + e.getMessage());
                })
                .build();
    }

    /**
     * Same pipeline as createFotoapparatFront for the back lens, differing only in the argument
     * given to yuv2Bitmap; change both together when the detection or counting rules change.
     */
    private Fotoapparat createFotoapparatBack() {
        return Fotoapparat.with(this)
                .into(cameraView)
                .lensPosition(back())
                .frameProcessor(frame -> {
                    Bitmap image = FaceSDK.yuv2Bitmap(frame.getImage(), frame.getSize().width, frame.getSize().height, 6);
                    FaceDetectionParam faceDetectionParam = new FaceDetectionParam();
                    faceDetectionParam.check_liveness = true;
                    faceDetectionParam.check_liveness_level = 0;

                    List<FaceBox> faceBoxes = FaceSDK.faceDetection(image, faceDetectionParam);

                    runOnUiThread(() -> {
                        faceView.setFrameSize(new Size(image.getWidth(), image.getHeight()));
                        faceView.setFaceBoxes(faceBoxes);
                    });


                    if (faceBoxes.size() == 1 && faceBoxes.get(0).liveness >= livelinessScore) {
                        livelinessCount = livelinessCount + 10;
                        if (livelinessCount == 50) {
                            matchFace(faceBoxes, image);
                        }
                    }

                })
                .cameraErrorCallback(e -> {
                    Log.d(TAG, "createFotoapparatFront: " + e.getMessage());
                })
                .build();
    }

    private void stopCamera() {
        if (!cameraStarted) {
            return;
        }
        cameraStarted = false;
        if (hasFrontCamera) {
            frontFotoapparat.stop();
        } else {
            backFotoapparat.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * Posts one image to the verification service: onPreExecute shows a cancelable progress
     * dialog, doInBackground makes the blocking SOAP call, and onPostExecute parses the reply on
     * the UI thread.
     */
    private class get_User_Verify_AsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The session token saved at login is stored encrypted under session_token; any
                // exception here yields null, which onPostExecute handles through its generic
                // catch.
                String token = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                return get_face_verify_by_payroll_Attendance(Payroll_no, token, strings[0]);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CameraActivity.this, "Please wait", "Fetching Verification details...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                    // counter is reset here to let a new attempt begin.
                    get_User_Verify_AsyncTask.this.cancel(true);
                    livelinessCount = 0;

                }
            });
            // Back dismisses and cancels the dialog, but touches outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // The non-greedy match takes the text between the first [ and the next ]; for
                // example, the reply [{"ERROR_DESC":"MATCH FOUND"}] yields {"ERROR_DESC":"MATCH
                // FOUND"}, which is parsed as one JSON object.
                final Pattern pattern = Pattern.compile("\\[(.*?)\\]");
                final Matcher matcher = pattern.matcher(result);
                matcher.find();
                result = matcher.group(1).toString().replaceAll("\\[", "").replaceAll("\\]", "");
                JSONObject jsonObj = new JSONObject(result);
                String fetched_error_desc = jsonObj.getString("ERROR_DESC").toString();
                // Only this exact text counts as success; it caches faceImageStore and templates
                // under today's date so that a later attempt the same day can match locally in
                // matchFace.
                if (fetched_error_desc.equals("MATCH FOUND")) {
                    dbManager.insertPerson(userName, faceImageStore, templates, Payroll_no);
                    Toast.makeText(CameraActivity.this, "Verified Successfully", Toast.LENGTH_SHORT).show();


                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("live_data", live_data_face);
                    bundle.putString("flag", "1");
                    bundle.putString("verification_status", "Success");
                    bundle.putString("payroll_no", Payroll_no);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    // Any other ERROR_DESC is shown to the user as is, and the counter reset lets
                    // the next five qualifying frames try again.
                    Toast.makeText(getApplicationContext(), fetched_error_desc, Toast.LENGTH_SHORT).show();
                    livelinessCount = 0;

                }

            } catch (JSONException e) {
                // A missing ERROR_DESC or malformed JSON ends here; null results, text without
                // brackets and other failures go to the next catch, and both catches reset the
                // counter.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                livelinessCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "In Exception1 " + e.getMessage(), Toast.LENGTH_LONG).show();
                livelinessCount = 0;
            }


        }
    }
}
