package com.peltavel.easegis.ltptwo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.Utility.Common;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;

import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import meldarix.MeterDataListener;

public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements
        LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,
        View.OnClickListener, MeterDataListener, ReceiveLocation {
    private Common common;
    private ActivityIncDetailsZsipBinding detailsZsipBinding;
    OrderDataDetailsltp2 orderdata;

    boolean isMenuMapClicked = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_map:
                try {
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to find route", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_incr_submit:
                // A started or a reopened order both submit the same way, and the flag is set
                // before the location comparison runs.
                if (isJobStarted()) {
                    submitClickFlag = true;
                    compareOrderLocationWithCurrentLocationAndSave();
                } else if (isOrderReopened()) {
                    submitClickFlag = true;
                    compareOrderLocationWithCurrentLocationAndSave();
                } else {
                    try {
                        // The indefinite snackbar stays up until Okay is tapped. If it cannot be
                        // shown, the toast gives the same message.
                        Snackbar snackbar = Snackbar.make(detailsZsipBinding.rlStartJobltp, "Please start job", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Okay", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only dismisses the snackbar
                                    }
                                });
                        snackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Please start job", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.printINC_WAP: {
                // Because of the short-circuit, the contact number is checked only once the
                // terminal seal is non-empty.
                if (common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal") &&
                        common.checkContactNumber(detailsZsipBinding.edtContactNumber)) {
                    Intent intentt = new Intent(LtpTwoDetailsZSIPActivity.this, BluetoothActivity.class);
                    // The print list is rebuilt on every print tap, so it reflects the current
                    // field values.
                    printToThermalPrinter = onPrintBillBluetoothDynamic();
                    Bundle args = new Bundle();
                    args.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                    intentt.putExtras(args);
                    intentt.putExtra("amt", orderdata.getOVERDUE_AMOUNT());
                    intentt.putExtra("payroll", Payroll_no);
                    intentt.putExtra("class", "LT2DetailsActivities");
                    intentt.putExtra("sig", "");
                    intentt.putExtra("meterError", "");
                    // The request code 1212 marks the print result when it returns.
                    startActivityForResult(intentt, 1212);
                }
                break;
            }
            default:
                // Every menu item, including unknown ones, is reported as handled.
                return true;
        }
        return true;
    }

    public boolean submitClickFlag = false;

    String Payroll_no = "";
    byte[] photo1 = null;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private List<byte[]> photoList = new ArrayList<>();
    private List<PrintModule> printToThermalPrinter = new ArrayList<>();

    private void openCamera() {
        Intent intent = new Intent(this, CameraControllerActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing camera activity in the task is reused and
        // anything above it is closed, instead of stacking a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle args = new CameraBundleBuilder()
                .setFullscreenMode(false)
                .setDoneButtonString("Add")
                .setSinglePhotoMode(false)
                .setMax_photo(1)
                .setManualFocus(true)
                .setBucketName(getClass().getName())
                .setPreviewEnableCount(true)
                .setPreviewIconVisiblity(true)
                .setPreviewPageRedirection(true)
                .setEnableDone(false)
                .setClearBucket(true)
                .createCameraBundle();

        intent.putExtra("inputData", args);
        // The request code 34623 must match the one checked when the camera result returns.
        startActivityForResult(intent, 34623);
    }

    private void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        try {
            for (Bitmap bitmap : ImageList) {
                // A fresh stream per bitmap. A null bitmap still adds an entry, but a zero-length
                // one, and it replaces the previous photo.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap = new ImageCompression().compressImage(bitmap);
                    // JPEG quality 100 is applied after compressImage, so any size reduction comes
                    // from that call, not from this encode.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Only one captured photo is kept after the first list entry
                if (photoList.size() > 1) {
                    photoList.remove(1);
                    incRecPhotoAdapter.notifyItemRemoved(1);
                }
                photo1 = byteArray;
                photoList.add(byteArray);
                incRecPhotoAdapter.notifyItemInserted(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
