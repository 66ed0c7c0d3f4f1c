/*
 * Runs a face liveness check on a live camera preview and then sends a cropped face image for
 * server-side verification. Each frame from the face detection processor arrives in onFrame.
 * onFrame shows the current challenge (smile or blink), taken from map in the shuffled order held
 * in randomNumList, and confirms an answer three seconds after a matching frame. A Handler timeout
 * rebuilds the round if the current challenge is not answered in time. Once two answers are
 * confirmed, takePhoto crops the last frame and hands it to an AsyncTask. The AsyncTask calls a
 * SOAP face-confirmation operation, then either returns a result or resets the counters so the
 * challenges start over.
 */
package com.peltavel.easegis.facesdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.facesdk.model.RandomQuModel;
import com.peltavel.easegis.facesdk.utils.common.CameraSource;
import com.peltavel.easegis.facesdk.utils.common.CameraSourcePreview;
import com.peltavel.easegis.facesdk.utils.common.FrameMetadata;
import com.peltavel.easegis.facesdk.utils.common.GraphicOverlay;
import com.peltavel.easegis.facesdk.utils.interfaces.FaceDetectStatus;
import com.peltavel.easegis.facesdk.utils.interfaces.FrameReturn;
import com.peltavel.easegis.facesdk.utils.models.RectModel;
import com.peltavel.easegis.facesdk.utils.visions.FaceDetectionProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Receives frames through onFrame as a FrameReturn, and face located or not located callbacks as a
 * FaceDetectStatus; both of those callbacks are empty here.
 */
public class BackCameraActivity extends AppCompatActivity implements FrameReturn, FaceDetectStatus {

    private static final String FACE_DETECTION = "Face Detection";
    private static final String TAG = "MLKitTAG";
    private TextView txt_message;
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 143;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Static, so it is shared by every instance; it is 1 only when the "VMODE" extra parses to 1,
     * and 0 otherwise.
     */
    public static int user_verify_mode;
    private Bitmap originalImage = null;
    SharedPreferences pref, LoginDetails;
    SharedPreferences Module_access_prefs;
    String Payroll_no, Name;
    private CameraSource cameraSource = null;
    private CameraSourcePreview preview;
    boolean LEFTEYE = false;
    boolean RIGHTEYE = false;
    boolean LEFTHEAD = false;
    boolean RIGHTHEAD = false;
    boolean SMILE = false;
    /**
     * Set as soon as capture starts; it stops onFrame from re-applying the flash state and stops
     * queued capture runnables from taking a second photo. It is cleared again after a failed
     * verification.
     */
    boolean takedone = false;
    /**
     * While true, the delayed smile and blink confirmations in onFrame do not count an answer;
     * showdialog types 2 and 3 clear it.
     */
    boolean WRONGACTION = false;
    private GraphicOverlay graphicOverlay;
    boolean isInstructionsShow;
    private Bitmap croppedImage = null;
    SharedPreferences.Editor editor;
    Encryption encryption;
    Boolean flashOn = false;
    SharedPreferences loginSessionPrefs;
    LocationManager locationManager;
    ImageView ivFlashButton;
    Random randomNumber = new Random();
    /**
     * Its insertion order is kept, so copying it into randomNumList yields the order in which the
     * challenges are asked.
     */
    Set<Integer> randomNumberSet = new LinkedHashSet<>();
    List<Integer> randomNumList;
    /**
     * Keys 1 and 2 hold the smile and blink challenges; onFrame reads these same keys when it
     * confirms answers.
     */
    Map<Integer, RandomQuModel> map = new HashMap<>();
    /**
     * Index into randomNumList of the challenge being asked; it goes up by one each time an answer
     * is confirmed.
     */
    int randomNumCount = 0;
    int count = 1;
    /**
     * Number of confirmed answers in the current round; reaching 2 triggers the photo capture.
     */
    int numberOfAskQues = 0, key = 0;
    private int userType = 0;
    String latitude = "", longitude = "";
    /**
     * generateRandomNumbers draws keys from 1 to this value, so it has to match the keys that
     * setMap puts in map.
     */
    int questionCounts = 2;
    /**
     * Delay in milliseconds before responseInTimeRunnable fires after runHandler posts it.
     */
    int responseExpectTime = 6000;
    boolean shouldRestart = false;
    boolean isLeftCalled = false;
    boolean isRightCalled = false;
    /**
     * Value of randomNumCount on the previous frame; a difference means an answer was confirmed,
     * and the pending timeout for the old challenge is cancelled.
     */
    int previousCount = 0;
    private final Handler responseInTimeHandler = new Handler();
    /**
     * Guards runHandler so that only one timeout is pending at a time.
     */
    boolean isHandlerCalled = false;
    /**
     * Set in onPause, so a timeout that fires while the activity is paused only clears this flag
     * and does not rebuild the round.
     */
    boolean isPauseCalled = false;
    AlertDialog alertDialog = null;
    ProgressDialog dialog;
    String Team_payroll_no = "", fromActivity = "", local_live_data = "", live_data_face = "";

    /**
     * On timeout it zeroes the round counters and calls showRestartDialog. That method ignores its
     * message: it rebuilds map, reshuffles the order and recreates the camera source.
     */
    private Runnable responseInTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPauseCalled) {
                shouldRestart = true;
                isHandlerCalled = false;
                randomNumCount = 0;
                previousCount = 0;
                numberOfAskQues = 0;
                showRestartDialog("process not success restart again");
            } else {
                isPauseCalled = false;
            }
        }
    };
    boolean TOLate = false, WrongAct = false;
    /**
     * Camera type handed to CameraSource. It starts at 1 when the device reports the front-camera
     * feature and at 2 otherwise, and the rotate button flips it.
     */
    int cameraCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_camera);

        // ML Kit vision detectors need the default FirebaseApp, so it is initialized before any
        // face detection processor is created.
        FirebaseApp.initializeApp(this);

        // One dialog is reused by showdialog, so repeated calls only replace its text and button
        // instead of stacking new dialogs.
        alertDialog = new AlertDialog.Builder(this).create();
        /*Init views*/
        txt_message = findViewById(R.id.txt_message);
        preview = findViewById(R.id.firePreview);

        ImageView rotationButton = findViewById(R.id.btn_rotate);
        LoginDetails = this.getSharedPreferences("User_Log", Context.MODE_PRIVATE);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);

        pref = this.getSharedPreferences("com.aeml.wms.shared_pref", Context.MODE_PRIVATE);

        editor = pref.edit();
        ivFlashButton = findViewById(R.id.ivFlashCamera);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String verify_mode = extras.getString("VMODE");
            user_verify_mode = 0;
            // Whenever extras are present, VMODE has to be a numeric string, because parseInt
            // throws on null or non-numeric text.
            if (Integer.parseInt(verify_mode) == 1) {
                user_verify_mode = 1;
            }
            // fromActivity decides where a successful match is routed; a non-empty Team_payroll_no
            // switches verification to the attendance operation.
            fromActivity = extras.getString("from");
            local_live_data = extras.getString("live_data");
            Team_payroll_no = extras.getString("Team_Payroll_No");
        }

        graphicOverlay = findViewById(R.id.fireFaceOverlay);

        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            cameraCount = 1;
        } else {
            cameraCount = 2;
        }

        // The challenge order and the questions must both exist before the first frame reaches
        // onFrame, which indexes map through randomNumList.
        generateRandomNumbers();
        setMap();

        // Flips cameraCount between 1 and 2 and rebuilds the camera source; both branches make the
        // same call, so the parity of count does not change the outcome.
        rotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                cameraCount = (cameraCount == 1) ? 2 : 1;
                if (count % 2 == 0) {
                    createCameraSource(cameraCount);
                } else {
                    createCameraSource(cameraCount);
                }

            }
        });
        // The icon follows flashOn even when no camera source exists yet; onFrame keeps
        // re-applying flashOn to the camera until capture starts.
        ivFlashButton.setOnClickListener(v -> {
            flashOn = !flashOn;
            if (cameraSource != null) {
                cameraSource.turnFlash(flashOn);
            }
                if (flashOn) {
                    ivFlashButton.setImageDrawable(ContextCompat.getDrawable(BackCameraActivity.this, R.drawable.ic_flash_on));
                } else {
                    ivFlashButton.setImageDrawable(ContextCompat.getDrawable(BackCameraActivity.this, R.drawable.ic_flash_off));
                }
        });
    }

    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
    }

    /**
     * Location permission is only used as a gate in onStart; granting it also triggers camera
     * source creation in onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Replaces both challenge models with fresh ones, so any asked or answered state from an
     * earlier round is dropped. Any delayed confirmation still queued then finds its challenge not
     * asked and counts nothing.
     */
    private void setMap() {
        map.clear();
        RandomQuModel model2 = new RandomQuModel("Please Smile", false, false, 1);
        RandomQuModel model3 = new RandomQuModel("Detecting Eyes Blink.", false, false, 2);

        map.put(1, model2);
        map.put(2, model3);
    }

    /**
     * Draws random keys until every value from 1 to questionCounts is present, so the loop only
     * ends once all keys appear. For example, draws of 2, 2, 1 give the set {2, 1} and the list
     * [2, 1], so the blink challenge is asked first.
     */
    private void generateRandomNumbers() {
        randomNumberSet.clear();
        while (randomNumberSet.size() < questionCounts) {
            int ranNum = randomNumber.nextInt(questionCounts) + 1;
            randomNumberSet.add(ranNum);
        }
        randomNumList = new ArrayList<>(randomNumberSet);

    }

    /**
     * The first call ignores type and chooses the camera from userType: with userType left at 0 it
     * builds type 2 and bumps count. Later calls stop the preview and release the old source
     * before building one of the requested type.
     */
    private void createCameraSource(int type) {
        if (cameraSource == null) {
            if (userType == 1) {
                cameraSource = new CameraSource(this, graphicOverlay, 1);
            } else {
                count++;
                cameraSource = new CameraSource(this, graphicOverlay, 2);
            }

        } else {
            preview.stop();
            cameraSource.release();
            if (type == 1) {
                cameraSource = new CameraSource(this, graphicOverlay, 1);
            } else {
                cameraSource = new CameraSource(this, graphicOverlay, 2);
            }

        }
        // The preview is started before the frame processor is attached below.
        startCameraSource();
        // Start used on specified face detector
        try {
            FaceDetectionProcessor faceDetectionProcessor = new FaceDetectionProcessor(getResources());
            // Routes processed frames to onFrame and face status to onFaceLocated and
            // onFaceNotLocated of this activity.
            faceDetectionProcessor.frameHandler = this;
            faceDetectionProcessor.faceDetectStatus = this;
            cameraSource.setMachineLearningFrameProcessor(faceDetectionProcessor);
        } catch (Exception e) {
            Log.e(TAG, "Can not create image processor: " + FACE_DETECTION, e);
            Toast.makeText(getApplicationContext(), "Can not create image processor: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * On an IOException the source is released and set to null, so later start and flash calls
     * skip it until createCameraSource builds a new one.
     */
    private void startCameraSource() {
        if (cameraSource != null) {
            try {
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("method calling", "==on start" + userType);
        // Camera setup here needs both camera and location permission; onResume below creates the
        // source again whenever camera permission alone is granted.
        if (checkPermission() && checkCameraPermission()) {
            callProvider();
        }
    }

    @Override
    public void onResume() {
        // onPause stops the preview, so the camera source is rebuilt each time the activity comes
        // back to the foreground.
        super.onResume();
        if (checkCameraPermission()) {
            createCameraSource(cameraCount);
        } else {
            requestCameraPermission();
        }
        // createCameraSource has already started the preview; this call runs on whichever source
        // is current, and does nothing if that source was set to null.
        startCameraSource();

    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The camera source is only stopped here; it is released in onDestroy or by the next
        // createCameraSource.
        isPauseCalled = true;
        preview.stop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }


    private void callProvider() {
        if (checkCameraPermission()) {
            createCameraSource(cameraCount);
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both the location and the camera grant lead to the same camera source creation; a denial
        // or an empty result array does nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createCameraSource(cameraCount);
                }
                break;
            case PERMISSION_REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createCameraSource(cameraCount);
                }
                break;
        }
    }

    /**
     * The Cancel button has no listener, so it only dismisses the dialog.
     */
    private void showMessage(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(BackCameraActivity.this).setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Later calls do nothing until endHandler or the timeout runnable clears isHandlerCalled, so
     * the countdown runs from the first call for a challenge.
     */
    private void runHandler() {
        if (!isHandlerCalled) {
            isHandlerCalled = true;
            responseInTimeHandler.postDelayed(responseInTimeRunnable, responseExpectTime);
        }
    }

    /**
     * Cancels any pending timeout and clears the flags so that the next runHandler schedules a
     * fresh one.
     */
    private void endHandler() {
        responseInTimeHandler.removeCallbacks(responseInTimeRunnable);
        shouldRestart = false;
        isHandlerCalled = false;
    }

    private void showFailureDialog() {
        showdialog("Face Not capturing properlly", 1);
    }

    private void restartWholeProcess() {
        takedone = false;
        numberOfAskQues = 0;
        randomNumCount = 0;
        setMap();
        generateRandomNumbers();
        endHandler();
        isRightCalled = false;
        isLeftCalled = false;
        txt_message.setVisibility(View.VISIBLE);
    }

    /**
     * The type 2 dialog clears WRONGACTION and rebuilds the round when OK is pressed.
     */
    private void showRestartDialogForWrongAction(String msg) {
        WrongAct = true;
        showdialog(msg, 2);
    }

    private void showRestartDialog(String msg) {
        shouldRestart = false;
        setMap();
        generateRandomNumbers();
        createCameraSource(cameraCount);
    }

    private boolean checkStatus() {
        if (map.isEmpty()) {
            return false;
        } else {
            return map.get(1).isQuStatus() && map.get(2).isQuStatus()
                    && map.get(3).isQuStatus() && map.get(4).isQuStatus();
        }
    }

    /**
     * setMap runs first so that blink or smile confirmations still queued cannot count toward a
     * round that is already finished. takedone is also set early, so onFrame stops forcing the
     * flash back on.
     */
    private void takePhoto() {
        try {
            setMap();
            takedone = true;
            cameraSource.turnFlash(false);
            ivFlashButton.setImageDrawable(ContextCompat.getDrawable(BackCameraActivity.this, R.drawable.ic_flash_off));
            // Keeps the central 80 percent of the frame; a 1000x800 frame gives a crop starting at
            // (100, 80) that is 800 wide and 640 high.
            float l = (float) (originalImage.getWidth() * 0.1);
            float w = (float) (originalImage.getWidth() * 0.8);
            float t = (float) (originalImage.getHeight() * 0.1);
            float h = (float) (originalImage.getHeight() * 0.8);
            croppedImage = Bitmap.createBitmap(originalImage, (int) l, (int) t, (int) w, (int) h);
            if (croppedImage != null) {
                // The crop is turned into a string by ImageUtil.convert and verified off the main
                // thread by the AsyncTask.
                String image64 = ImageUtil.convert(croppedImage);
                try {
                    new get_User_Verify_AsyncTask().execute(image64);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true as soon as any face has either eye open with a probability above 0.1; an empty
     * list or no such face gives false.
     */
    boolean isFaceComplete(List<FirebaseVisionFace> faces) {


        for (FirebaseVisionFace face : faces) {
            if (face.getLeftEyeOpenProbability() > 0.1 || face.getRightEyeOpenProbability() > 0.1) {

                return true;
            } else if (face.getLeftEyeOpenProbability() < 0.4 || face.getRightEyeOpenProbability() < 0.4) {

            }

            if (face.getHeadEulerAngleY() < 0 || face.getHeadEulerAngleY() > 0) {

            }

        }
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Maps action codes 1 to 5 onto the gesture flags; any other code is ignored.
     */
    public void activities(int action) {

        switch (action) {
            case 1:
                LEFTHEAD = true;
                break;
            case 2:
                RIGHTHEAD = true;
                break;
            case 3:
                LEFTEYE = true;
                break;
            case 4:
                RIGHTEYE = true;
                break;
            case 5:
                SMILE = true;
                break;
        }
    }

    /**
     * Every button type resets the challenges and recreates the camera source; type 1 leaves
     * WRONGACTION as it was. The message and listener are replaced even if the dialog is already
     * showing.
     */
    public void showdialog(String msg, final int type) {

        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (type == 1) {
                            dialog.dismiss();
                            shouldRestart = false;
                            setMap();
                            generateRandomNumbers();
                            createCameraSource(cameraCount);
                        } else   if (type == 2) {
                            WRONGACTION=false;
                            shouldRestart = false;
                            dialog.dismiss();
                            setMap();
                            generateRandomNumbers();
                            createCameraSource(cameraCount);
                        } else {
                            WRONGACTION=false;
                            shouldRestart = false;
                            dialog.dismiss();
                            setMap();
                            generateRandomNumbers();
                            createCameraSource(cameraCount);
                        }
                    }
                });
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onFrame(final Bitmap image, FirebaseVisionFace face, FrameMetadata frameMetadata, final GraphicOverlay graphicOverlay) {
        originalImage = image;
        // Re-applies the chosen flash state on every frame until a photo has been taken.
        if (!takedone) {
            cameraSource.turnFlash(flashOn);
        }
        // Each frame with both eyes below 0.4 posts its own delayed check, but only the first
        // check that finds the blink challenge asked counts it, because that check clears the
        // asked flag.
        if (face.getLeftEyeOpenProbability() < 0.4 && face.getRightEyeOpenProbability() < 0.4) {
            /*Confirm the blink answer after a short delay*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!map.isEmpty() && map.get(2).isQuAsked()) {

                        if (!WRONGACTION) {
                            numberOfAskQues++;
                            map.get(2).setQuAsked(false);
                            map.get(2).setQuStatus(true);
                            randomNumCount++;
                        }

                    }
                }
            }, 3000);

        }
        // Works like the blink check, for key 1, whenever the smiling probability is above 0.4.
        if (face.getSmilingProbability() > 0.4) {

            /*Confirm the smile answer after a short delay*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!map.isEmpty() && map.get(1).isQuAsked()) {
                        if (!WRONGACTION) {
                            numberOfAskQues++;
                            map.get(1).setQuAsked(false);
                            map.get(1).setQuStatus(true);
                            randomNumCount++;
                        }

                    }
                }
            }, 3000);

        }

        try {
            // Both counters rise together, so with two challenges randomNumCount only reaches 2
            // when numberOfAskQues does; the first condition therefore stops randomNumList from
            // being indexed past its end.
            if (numberOfAskQues <= 1 && !map.isEmpty() && randomNumCount < 4) {
                if (shouldRestart) {
                    numberOfAskQues = 0;
                    showRestartDialog("Process not success restart again");
                } else {
                    // An answer has been confirmed since the last frame, so the old challenge's
                    // timeout is cancelled and runHandler below posts one for the new challenge.
                    if (previousCount != randomNumCount) {
                        endHandler();
                    }
                    previousCount = randomNumCount;
                    // The current challenge is shown and marked asked on every frame; with the
                    // list [2, 1] and a count of 0, key 2, the blink prompt, is asked first.
                    txt_message.setText(map.get(randomNumList.get(randomNumCount)).getRandomQuestion());
                    map.get(randomNumList.get(randomNumCount)).setQuAsked(true);
                    key = map.get(randomNumList.get(randomNumCount)).getIdentityKey();
                    // For keys 1 and 2, the only ones setMap creates, these checks leave
                    // responseExpectTime at 6000 and set both turn flags to true.
                    if (key == 3) {
                        responseExpectTime = 7000;
                        isLeftCalled = true;
                        isRightCalled = false;
                    }
                    if (key == 4) {
                        responseExpectTime = 7000;
                        isRightCalled = true;
                        isLeftCalled = false;
                    } else {
                        responseExpectTime = 6000;
                    }
                    if (key == 1 || key == 2) {
                        isRightCalled = true;
                        isLeftCalled = true;
                    }

                    // This does nothing while a timeout is already pending, so the six seconds are
                    // counted from the first frame that showed the challenge.
                    runHandler();
                }

            }

        } catch (Exception e) {
            e.getMessage();
        }

        // Every frame while two answers are counted posts another capture runnable; the takedone
        // check inside lets only the first of them take a photo.
        if (numberOfAskQues == 2) {

            if (userType > 1) {
                callProvider();
            }
            endHandler();
            txt_message.setText("Please look into phone, capturing image.....");


            /*Capture the photo after a short delay*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txt_message.setVisibility(View.GONE);
                    if (!takedone) {
                        takePhoto();
                    }
                    numberOfAskQues = 0;
                }
            }, 3500);

        }

    }

    /**
     * Blocking SOAP call, run from doInBackground, that sends the payroll number, session token
     * and image data with a 120-second timeout. On any failure it returns a fixed message that
     * contains no brackets; in onPostExecute, find() then fails, group(1) throws, and the generic
     * catch resets the round.
     */
    public String get_face_verify_by_payroll(String payrol_number, String token, String strImageData) {
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        SoapObject request = new SoapObject("http://tempuri.org/", "FaceConfirmation");
        request.addProperty("payroll_no", payrol_number);
        request.addProperty("token", token);
        request.addProperty("strImageData", strImageData);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The auth header uses decrypted entries from the service_username and service_pass
        // resource arrays.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(1)), encryption.decryptOrNull(getServiceCredential().get(23)));



        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        // The service path is appended to the decrypted server address stored under "server_ip".
        String php_url = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        SoapPrimitive response;
        try {
            response = (SoapPrimitive) NetworkHelper.call(BackCameraActivity.this, request, envelope, php_url, 120000).getResponse();
            return response.toString();
        } catch (Exception e) {
            Log.e("MLKitTAG", e.toString());
            return "Connection Error! Please try again.";
        }


    }

    /**
     * Same as get_face_verify_by_payroll, but calls the attendance operation with a 60-second
     * timeout.
     */
    public String get_face_verify_by_payroll_Attendance(String payrol_number, String token, String strImageData) {
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        SoapObject request = new SoapObject("http://tempuri.org/", "FaceConfirmationAttendance");

        request.addProperty("payroll_no", payrol_number);
        request.addProperty("token", token);
        request.addProperty("strImageData", strImageData);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(1)), encryption.decryptOrNull(getServiceCredential().get(23)));

        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        String php_url = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        SoapPrimitive response;
        try {
            response = (SoapPrimitive) NetworkHelper.call(BackCameraActivity.this, request, envelope, php_url, 60000).getResponse();
            return response.toString();
        } catch (Exception e) {
            Log.e("MLKitTAG", e.toString());
            return "Connection Error! Please try again.";
        }
    }

    /**
     * Builds a new modifiable list from the resource array on each call.
     */
    public ArrayList<String> getServiceUsername() {
        String[] ip_array = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(ip_array));
    }


    public ArrayList<String> getServiceCredential() {
        String[] ip_array = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(ip_array));
    }


    @Override
    public void onFaceNotLocated() {

    }

    @Override
    public void onFaceLocated(RectModel model) {

    }

    /*Verification Authontication API call*/
    private class get_User_Verify_AsyncTask extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            // If any step here throws, null is returned, and onPostExecute then fails on the null
            // response and resets the round.
            try {
                /*params[0] is croped image Base64 encoded string*/
                String token = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

                // When a team payroll number was passed in, it replaces the logged-in user's
                // number and the attendance operation is used.
                if (Team_payroll_no != null && !Team_payroll_no.isEmpty()) {
                    Payroll_no = Team_payroll_no;
                    return get_face_verify_by_payroll_Attendance(Payroll_no, token, params[0]);
                } else {
                    return get_face_verify_by_payroll(Payroll_no, token, params[0]);
                }

            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPreExecute() {
            // Cancelling the dialog cancels the task with interruption; AsyncTask then skips
            // onPostExecute for it.
            dialog = ProgressDialog.show(BackCameraActivity.this, "Please wait", "Fetching Verification details...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    get_User_Verify_AsyncTask.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String response) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {

                // Takes the text between the first '[' and the next ']'. For example,
                // [{"ERROR_DESC":"MATCH FOUND"}] yields {"ERROR_DESC":"MATCH FOUND"}, which is
                // parsed as a JSON object.
                Pattern p = Pattern.compile("\\[(.*?)\\]");
                Matcher m = p.matcher(response);
                m.find();
                String result_data = m.group(1).toString().replaceAll("\\[", "").replaceAll("\\]", "");

                JSONObject jarray = new JSONObject(result_data);

                String ErrorDesc = jarray.getString("ERROR_DESC").toString();

                if (ErrorDesc.equals("MATCH FOUND")) {

                    // Callers identified as AuthNameAdapter or AuthNameAdapter2 get the result
                    // bundle back; any other caller is sent to the dashboard.
                    if (fromActivity != null && !fromActivity.isEmpty() && (fromActivity.equalsIgnoreCase("AuthNameAdapter") || fromActivity.equalsIgnoreCase("AuthNameAdapter2") )) {
                        Intent result = new Intent();
                        Bundle send = new Bundle();
                        send.putString("live_data", live_data_face);
                        send.putString("flag", "1");
                        send.putString("verification_status", "Success");
                        send.putString("payroll_no", Team_payroll_no);
                        result.putExtras(send);
                        setResult(Activity.RESULT_OK, result);
                        finish();

                    } else {
                        Intent result = new Intent();
                        result.putExtra("verification_status", "Success");
                        Intent movetoIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        startActivity(movetoIntent);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }

                } else {
                    // A non-matching response clears takedone and the counters so that onFrame
                    // asks the challenges again, and runHandler starts a new timeout. The map was
                    // already reset in takePhoto.
                    takedone = false;
                    numberOfAskQues = 0;
                    randomNumCount = 0;
                    runHandler();
                    txt_message.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), ErrorDesc, Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed JSON body resets the round in the same way as a failed match.
                takedone = false;
                numberOfAskQues = 0;
                randomNumCount = 0;
                runHandler();
                txt_message.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                // Covers a missing bracket pair or a null response, both of which make the matcher
                // throw, and resets the round the same way.
                takedone = false;
                numberOfAskQues = 0;
                randomNumCount = 0;
                runHandler();
                txt_message.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

}
