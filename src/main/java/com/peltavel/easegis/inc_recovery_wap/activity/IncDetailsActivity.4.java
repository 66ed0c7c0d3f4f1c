package com.peltavel.easegis.inc_recovery_wap.activity;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterReadingDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.NearestMeterNoDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.ReasonForPendingDialog;
import com.peltavel.easegis.inc_recovery_wap.utils.CameraUtils;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.io.File;
import java.util.List;

/**
 * Activity class for order details page
 */

public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {
    public boolean isMeterSealVerified;
    public String option;
    public DbhelperINCR dbhelperINCR;
    OrderDataDetails orderdata;
    public boolean submitClickFlag;
    boolean nextBtnFlag, prevBtnFlag, isMenuMapClicked, isSuborderError;
    CheckBox cbMeterReplacement;
    EditText eddNewReadingKwh, eddMonth1;
    BarcodeEditText eddNewMeter, etTerminalCover;
    private List<byte[]> photoList;
    Spinner spnMeterNo, spnSealNo;
    List<MasterModel> listReasonPending;
    private MasterModel PendingReasonSelected;
    TextView tvPhotoMandatory;
    private Spinner spActivityOnSite;
    Spinner spPending, spPurposeOfInstallation;
    private EditText etActivityOnSiteOther;
    EditText etAckBy;
    private LinearLayout llActivityOnSite;
    private Context context;
    String logError;
    Location mLastLocation;
    View getFocusView;
    /**
     * Static, so every instance shares it and it outlives a recreated activity in the same
     * process. It holds the path the camera writes to.
     */
    private static String imageStoragePath;
    private boolean readingMissMatch;
    RelativeLayout rlStartJob;


    private void requestCameraPermission(final int type) {
        // On Android 13 and later only the camera permission is requested. Below that, storage and
        // audio are requested too, and the camera opens only if every permission in the list is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check for permanent denial of any permission
                            if (report.areAllPermissionsGranted()) {
                                // Only type 1 opens the camera. Any other type just requests the
                                // permissions.
                                if (type == 1) {
                                    captureImage();
                                }
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showPermissionsAlert();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Dexter waits until the token is either continued or cancelled.
                            // Continuing without a rationale shows the system prompt straight
                            // away.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check for permanent denial of any permission
                            if (report.areAllPermissionsGranted()) {
                                if (type == 1) {
                                    captureImage();
                                }
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showPermissionsAlert();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }

    }


    /**
     * Any failure is only printed, and the camera never opens. If no file can be created,
     * imageStoragePath keeps its earlier value.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = CameraUtils.getOutputMediaFile(1, context);
            if (file != null) {
                imageStoragePath = file.getAbsolutePath();
            }
            Uri fileUri = CameraUtils.getOutputMediaFileUri(getApplicationContext(), file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The result handler must check for request code 100 to pick up this photo.
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionsAlert() {
        new androidx.appcompat.app.AlertDialog.Builder(IncDetailsActivity.this)
                .setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(IncDetailsActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_incr_submit:
                if (isJobStarted()) {
                    if (option.contains("ZDIN-T02")) {
                        int pendingSubOrderCount = dbhelperINCR.getPendingSubOrderCount(orderdata.getORDER_NO());
                        int submittedSubOrderCount = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO()).size();
                        // With neither spinner moved off its first entry and no suborder submitted
                        // yet, a pending reason is asked for first. Saving starts only after a
                        // reason is chosen.
                        if (spnMeterNo.getSelectedItemPosition() == 0 && spnSealNo.getSelectedItemPosition() == 0 && dbhelperINCR.getSubOrderSubmitCount(orderdata.getORDER_NO()) == 0) {
                            new ReasonForPendingDialog(context, orderdata.getORDER_NO(), listReasonPending, new ReasonForPendingDialog.onReasonSelected() {
                                @Override
                                public void selection(MasterModel Reason) {
                                    PendingReasonSelected = Reason;
                                    submitClickFlag = true;
                                    compareOrderLocationWithCurrentLocationAndSave();
                                }
                            }).show();
                        } else if (dbhelperINCR.getPendingSubOrderCount(orderdata.getORDER_NO()) > 0) {
                            int pendingSub = dbhelperINCR.getPendingSubOrderCount(orderdata.getORDER_NO());
                            AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                            builder.setMessage(pendingSub + " Suborder are pending, please update and then click on save.").setCancelable(true)
                                    .setTitle("Warning Message").setIcon(R.drawable.ic_alert_bell)
                                    .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            // When every suborder is done, the nearest-meter dialog runs instead
                            // of a direct save.
                            new NearestMeterNoDialog(context, orderdata.getORDER_NO()).show();
                        }
                    } else if (option.contains("ZREC")) {
                        // A ZREC order can be saved from the menu only with a pending reason other
                        // than the first entry. Otherwise the connect meter button is the way to
                        // submit.
                        if (option.contains("ZREC") && (spPending.getSelectedItemPosition() != 0)) {
                            submitClickFlag = true;
                            compareOrderLocationWithCurrentLocationAndSave();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                            builder.setMessage("Please use connect meter button to submit the order").setCancelable(true)
                                    .setTitle("Warning Message").setIcon(R.drawable.ic_alert_bell)
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        submitClickFlag = true;
                        compareOrderLocationWithCurrentLocationAndSave();
                    }
                } else {
                    // A reopened order can still be submitted without starting the job.
                    if (isOrderReopened()) {
                        if (option.contains("ZDIN-T02")) {
                            new NearestMeterNoDialog(context, orderdata.getORDER_NO()).show();
                        } else {
                            submitClickFlag = true;
                            compareOrderLocationWithCurrentLocationAndSave();
                        }
                    } else {
                        try {
                            // Snackbar.make throws when it finds no usable parent for the view.
                            // The Toast below is the fallback.
                            Snackbar.make(rlStartJob, "Please start job", Snackbar.LENGTH_INDEFINITE).setAction("Okay", view -> {
                            }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Please start job", Toast.LENGTH_LONG).show();
                        }

                    }

                }

                break;
            case R.id.action_map:

                try {
                    // This is set before the settings check, whose answer arrives later through
                    // this class's ResultCallback.
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();

                } catch (Exception e) {
                    Toast.makeText(context, "Unable to find route", Toast.LENGTH_LONG).show();
                }


                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * The distance check runs only when there is a last fix, the order has coordinates other than
     * "empty", and both device coordinates are positive. In every other case validateSave runs at
     * once, so a fix with latitude or longitude at or below zero is never compared.
     */
    public void compareOrderLocationWithCurrentLocationAndSave() {
        String mLatitude = orderdata.getLATITUDE();//order
        String mLongitude = orderdata.getLONGITUDE();//order
        Location ordLocation = null;
        double distanceInMeters = 0.0;

        if (mLastLocation != null) {
            if (!mLatitude.equalsIgnoreCase("empty") && !mLongitude.equalsIgnoreCase("empty")
                    && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0) {
                ordLocation = new Location("ordLocation");//order location
                // Order coordinates that are neither "empty" nor numeric throw
                // NumberFormatException here.
                ordLocation.setLatitude(Double.parseDouble(mLatitude));
                ordLocation.setLongitude(Double.parseDouble(mLongitude));
                distanceInMeters = mLastLocation.distanceTo(ordLocation);//get distance in meters
                // Beyond 100 m the user is warned but may still save with UPDATE. For example,
                // 250.4 m shows as "250m". CLOSE drops the save.
                if (distanceInMeters > 100) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                    builder.setMessage("It seems you are " + Math.round(distanceInMeters) + "m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.").setCancelable(true)
                            .setTitle("Warning Message").setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    validateSave("");

                                }
                            })
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    validateSave("");
                }
            } else {
                validateSave("");
            }


        } else {
            validateSave("");
        }
    }


    /**
     * From is "MeterSealVerification" when suborder navigation should follow the save, and ""
     * otherwise.
     */
    public void validateSave(String From) {
        // ZDIN and ZDRP orders are always checked. The listed ZDIV codes are checked only when
        // meter replacement is ticked. ZDIN-T02 also matches ZDIN.
        if (option.contains("ZDIN")
                || option.contains("ZDRP") || ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14")
                || option.contains("ZDIV-I19") || option.contains("ZDIV-I28")
                || option.contains("ZDIV-I31")) && cbMeterReplacement.isChecked())) {
            // checkMeterAssigned returns 1 when the meter may be used, -1 when it is not assigned
            // and -2 when it is already used. Any other value aborts without a message. Reopened
            // orders skip this check.
            if (eddNewMeter.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eddNewMeter.getText()) && !isOrderReopened()) {
                String alloted_meterNo = eddNewMeter.getText().toString();
                int result = dbhelperINCR.checkMeterAssigned(alloted_meterNo);
                if (result != 1) {
                    if (result == -1) {
                        Toast.makeText(context, "Meter no." + alloted_meterNo + " is not assigned to you", Toast.LENGTH_SHORT).show();
                    } else if (result == -2) {
                        Toast.makeText(context, "Meter no." + alloted_meterNo + " is already used", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
            // Seal numbers follow the same result codes as meter numbers.
            if (etTerminalCover.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etTerminalCover.getText()) && !isOrderReopened()) {
                String alloted_tc0 = etTerminalCover.getText().toString();
                int result = dbhelperINCR.checkSealAssigned(alloted_tc0);
                if (result != 1) {
                    if (result == -1) {
                        Toast.makeText(context, "Seal no." + alloted_tc0 + " is not assigned to you", Toast.LENGTH_SHORT).show();
                    } else if (result == -2) {
                        Toast.makeText(context, "Seal no." + alloted_tc0 + " is already used", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }

            // The reading must be a whole number that fits in an int. "12.5" throws
            // NumberFormatException, and nothing in this method catches it.
            if (eddNewReadingKwh.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eddNewReadingKwh.getText()) && !isOrderReopened()) {
                String meterNo = "";
                // For ZDIN-T02 the meter comes from the spinner. Other types use the typed new
                // meter number.
                if (option.contains("ZDIN-T02")) {
                    meterNo = spnMeterNo.getSelectedItem().toString();
                } else {
                    meterNo = eddNewMeter.getText().toString();
                }

                // On a mismatch the verification dialog opens and the save below is skipped.
                // readingMissMatch is reset only when this branch runs again with a matching
                // reading. A stale true therefore keeps blocking saves even after the field is
                // hidden or emptied.
                if (dbhelperINCR.getMeterReading(meterNo) == Integer.parseInt(eddNewReadingKwh.getText().toString())) {
                    readingMissMatch = false;
                } else {
                    readingMissMatch = true;
                    new MeterReadingDialog(context, dbhelperINCR, meterNo).show();
                    isMeterSealVerified = false;
                }
            }
        }

        if (option.contains("ZSIP")) {
            if (llActivityOnSite.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(etActivityOnSiteOther.getText())) {
                    // The tag records whether the free-text activity was filled in. It is cleared
                    // when the field is empty.
                    spActivityOnSite.setTag(null);
                } else {
                    spActivityOnSite.setTag("Activity on site");
                }
            }
        }

        if (option.contains("ZDIV")) {
            if (eddMonth1.getVisibility() == View.VISIBLE) {
                // A ZDIV reading may be left empty only when a pending reason other than the first
                // entry is selected.
                if (eddMonth1.getText().toString().isEmpty() && spPending.getSelectedItemPosition() == 0) {
                    eddMonth1.setError("Enter Meter Reading.");
                    Toast.makeText(context, "Please enter meter reading.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        RadioButton radioCommunicationYES = (RadioButton) findViewById(R.id.radioYES);
        RadioButton radioCommunicationNO = (RadioButton) findViewById(R.id.radioNo);
        // ZAMR orders need one of the two communication choices before anything is saved.
        if (!radioCommunicationYES.isChecked() && !radioCommunicationNO.isChecked() && option.contains("ZAMR")) {
            new android.app.AlertDialog.Builder(IncDetailsActivity.this)
                    .setTitle("Error")
                    .setMessage("Communication Established not selected.")

                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        }
                    }).show();
            return;
        }


        //******************** Photo capturing section*************//
        if (!(photoList.size() > 1)
                && (option.contains("ZAMR") || (option.contains("ZDIN-T02")
                && spnMeterNo.getSelectedItemPosition() != 0
                && !eddNewReadingKwh.getText().toString().isEmpty()
                && spnSealNo.getSelectedItemPosition() != 0
                && spPurposeOfInstallation.getSelectedItemPosition() != 0
                && !etAckBy.getText().toString().isEmpty()))) {
            tvPhotoMandatory.setVisibility(View.VISIBLE);
            new android.app.AlertDialog.Builder(IncDetailsActivity.this)
                    .setTitle("Error")
                    .setMessage("Please Capture photo of meter with component installed.")

                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        }
                    }).show();
            return;
        }
        // The mandatory-photo hint is hidden once the photo rule is met.
        tvPhotoMandatory.setVisibility(View.GONE);

        //*************Check all fields focusable and touchable on clicking save********************//
        if (!option.contains("ZDIN-T02") && !option.contains("ZREC")) {
            Boolean result1 = CheckFieldsForValidatation.checkFocusablesEditText(getFocusView);
            Boolean result2 = CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView);
        }
        //**************************************************************************************//

        if (orderdata != null) {
            try {
                if (!readingMissMatch)
                {
                    saveData(From);
                    // Suborder navigation follows only the verification path and only without a
                    // suborder error. If both flags are set, next runs before previous.
                    if (From.equalsIgnoreCase("MeterSealVerification")) {
                        if (!isSuborderError && nextBtnFlag) {
                            nextSubOrderT02();
                        }
                        if (!isSuborderError && prevBtnFlag) {
                            previousSubOrderT02();
                        }
                    }
                }
            } catch (Exception e) {
                // A failed save is reported and appended to the inc_err_log_ log, and no
                // navigation follows.
                Toast.makeText(context, "Unable to store order details.", Toast.LENGTH_LONG).show();
                logError = "\nERROR in saveData " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
                Utils.writeLog(context, logError, "inc_err_log_");
            }
        }
    }



}
