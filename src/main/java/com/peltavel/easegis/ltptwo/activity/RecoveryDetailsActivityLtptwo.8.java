package com.peltavel.easegis.ltptwo.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen for one recovery order. It starts the job after comparing the device location with the
 * order's coordinates, and it gathers signature, barcode, optical meter readings, meter validation
 * and images through activity results.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,
        ReceiveLocation {
    private static final String TAG;
    /**
     * Set only by the barcode scan result: true on a matching scan, false on a mismatch.
     */
    private boolean isMeterValidated;
    /**
     * The clicked counters are per reading field. They rise once for each optical result of 444,
     * 555, 666 or 777 on that field; success and 333 leave them unchanged.
     */
    private int etReconnectionReadingClickedCounter;
    private int etReconnectionReading2ClickedCounter;

    private int etReadingAtRemovalClickedCounter;
    private int etReadingAtRemoval2ClickedCounter;

    private int etReadingAtDisconnectionClickedCounter;
    private int etReadingAtDisconnection2ClickedCounter;

    private int etMeterReadingClickedCounter;

    private CheckBox cbDiffMeterNo;
    private EditText etMeterReading, etReconnectionReading, etReconnectionReading2,
            etReadingAtRemoval, etReadingAtRemoval2, etReadingAtDisconnection, etReadingAtDisconnection2;

    private LinearLayout lldSignature;
    private ImageView acImageview;

    private LTP2Recovery incRecovery;
    private OrderDataDetailsltp2 model;
    String PrintFlag;

    private String type;
    private String CURRENT_METER;
    private String oldMtrRdgMode, newMtrRdgMode;

    private Context context;
    private ReadingDataType readingDataType;
    private DbHelperLtp db;

    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private LinearLayout lvInfo, llStartJobContent;
    private RelativeLayout rlStartJob;
    private FloatingActionButton fabSign;
    private LinearLayout lvdistanceInfo;
    private TextView tvDistance;


    /**
     * Shows the job panels. A job not yet started is also recorded in preferences and the
     * database. Only a fix more than 100 m from the order asks first; without a fix or order
     * coordinates the job starts at once.
     */
    private void startJob(SharedPreferences spCurrentJob, boolean isJobStarted) {
        String latitude = incRecovery.getLatitude();
        String longitude = incRecovery.getLongitude();
        // Only a job not yet started writes started_order_no and the start time. Reopening a
        // started job just restores the visible panels.
        if (!isJobStarted) {
            if (mLastLocation != null) {
                // The order coordinates must be numeric strings or "empty", since anything else
                // makes parseDouble throw. A fix with either coordinate at or below zero skips the
                // distance check and starts the job directly.
                if (!latitude.equalsIgnoreCase("empty") &&
                        !longitude.equalsIgnoreCase("empty") &&
                        mLastLocation.getLatitude() > 0.0 && mLastLocation.getLongitude() > 0) {
                    Location ordLoc = new Location("ordLocation");
                    ordLoc.setLatitude(Double.parseDouble(latitude));
                    ordLoc.setLongitude(Double.parseDouble(longitude));
                    double distanceFromCurrentLocation = mLastLocation.distanceTo(ordLoc);
                    // The comparison is strictly greater than 100 m, so exactly 100 m starts
                    // without asking. A distance of 150.4 m shows as "150m away".
                    if (distanceFromCurrentLocation > 100) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("It seems you are " + Math.round(distanceFromCurrentLocation) + "m away from order location. " +
                                "Please try to update from exact order location. In case you update the order with your current location," +
                                " we will send details for further verification.")
                                .setCancelable(true)
                                .setTitle("Warning Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("Start Job",
                                        (dialog, id) -> {
                                            fabSign.show();
                                            lvInfo.setVisibility(View.VISIBLE);
                                            llStartJobContent.setVisibility(View.VISIBLE);
                                            rlStartJob.setVisibility(View.GONE);
                                            // commit() writes synchronously, so the started order
                                            // number is stored before the database start time is
                                            // updated.
                                            spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                                            db.updateJobStartedTime(incRecovery.getOrder_no());
                                        })
                                .setNegativeButton("CLOSE",
                                        (dialog, id) -> {

                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        fabSign.show();
                        lvInfo.setVisibility(View.VISIBLE);
                        llStartJobContent.setVisibility(View.VISIBLE);
                        rlStartJob.setVisibility(View.GONE);
                        spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                        db.updateJobStartedTime(incRecovery.getOrder_no());
                    }
                } else {
                    fabSign.show();
                    lvInfo.setVisibility(View.VISIBLE);
                    llStartJobContent.setVisibility(View.VISIBLE);
                    rlStartJob.setVisibility(View.GONE);
                    spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                    db.updateJobStartedTime(incRecovery.getOrder_no());
                }
            } else {
                fabSign.show();
                lvInfo.setVisibility(View.VISIBLE);
                llStartJobContent.setVisibility(View.VISIBLE);
                rlStartJob.setVisibility(View.GONE);
                spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                db.updateJobStartedTime(incRecovery.getOrder_no());
            }
        } else {
            fabSign.show();
            lvInfo.setVisibility(View.VISIBLE);
            llStartJobContent.setVisibility(View.VISIBLE);
            rlStartJob.setVisibility(View.GONE);
        }
    }


    /**
     * location is used without a null check. The banner turns red above 100 m and green at or
     * under 100 m. It is cleared when either side lacks usable coordinates.
     */
    public void checkDistanceInfo(Location location) {
        String latitude = incRecovery.getLatitude();
        String longitude = incRecovery.getLongitude();
        if (!latitude.equalsIgnoreCase("empty") &&
                !longitude.equalsIgnoreCase("empty") &&
                location.getLatitude() > 0.0 && location.getLongitude() > 0) {
            Location ordLoc = new Location("ordLocation");
            ordLoc.setLatitude(Double.parseDouble(latitude));
            ordLoc.setLongitude(Double.parseDouble(longitude));
            double distanceFromCurrentLocation = location.distanceTo(ordLoc);
            if (distanceFromCurrentLocation > 100) {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                // Both branches show the same text; only the colour differs.
                tvDistance.setText("You are " + Math.round(distanceFromCurrentLocation) + "m away from order location");
            } else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                tvDistance.setText("You are " + Math.round(distanceFromCurrentLocation) + "m away from order location");
            }
        } else {
            lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvDistance.setText("");
        }
    }

    private byte[] signs;
    ProgressDialog dialog;


    /**
     * Dispatches every returned request code. Any code not handled here still reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // signature capture
                if (resultCode == Activity.RESULT_OK) {
                    lldSignature.setVisibility(View.VISIBLE);
                    // On RESULT_OK the extras and a "status" string are expected. The preview is
                    // set only when status is "done", ignoring case.
                    Bundle extras = data.getExtras();
                    String status = extras.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        signs = extras.getByteArray("bytearray");
                        String strMyImagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // Only the preview is scaled, so signs keeps the full bytes as returned.
                        // The fixed 500x500 size ignores the aspect ratio, and false skips
                        // filtering.
                        Bitmap bmp = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        Bitmap compressedBitmap = Bitmap.createScaledBitmap(bmp, 500, 500, false);
                        acImageview.setImageBitmap(compressedBitmap);
                        Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // GPS turned on
                if (resultCode == RESULT_OK) {
                    // Once GPS is on, the client connects again. Refusing GPS closes the screen.
                    mGoogleApiClient.connect();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case 1212: // printer
                if (resultCode == RecoveryDetailsActivityLtptwo.RESULT_OK) {
                    // PrintFlag is replaced only on RESULT_OK; other results keep the previous
                    // value.
                    PrintFlag = data.getStringExtra("PrintFlag");
                }
                break;
            case 23489: // barcode scan of the meter number
                try {
                    IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                    if (result != null) {
                        if (result.getContents() == null) {
                            Toast.makeText(context, "Scanning canceled", Toast.LENGTH_LONG).show();
                        } else {
                            // selectedId stays -1 for any other type, which leaves the expected
                            // meter number empty.
                            int selectedId = -1;
                            switch (type) {
                                case "D07":
                                    selectedId = 0;
                                    break;
                                case "R03":
                                    selectedId = 1;
                                    break;
                                case "D05":
                                    selectedId = 2;
                                    break;
                                case "C02":
                                    selectedId = 3;
                                    break;
                            }

                            String meterNo = "";
                            switch (selectedId) {
                                case 0:
                                case 1:
                                    // With the different-meter box checked, the expected number is
                                    // empty, so only a blank scan could match here.
                                    if (cbDiffMeterNo.isChecked()) {
                                        meterNo = "";
                                    } else {
                                        meterNo = model.getMETER_NO();
                                    }
                                    break;
                                case 2:
                                case 3:
                                    meterNo = model.getMETER_NO();
                                    break;
                            }

                            // Both sides are trimmed before comparing. A mismatch sets
                            // isMeterValidated back to false, so a later wrong scan cancels an
                            // earlier match.
                            if (meterNo.trim().equals(result.getContents().trim())) {
                                isMeterValidated = true;
                            } else {
                                new AlertDialog.Builder(context).setMessage("Scanned meter no. " + result.getContents().trim() +
                                        " does not matches with selected meter no. " + meterNo).setTitle("Meter no. mismatched.")
                                        .setNeutralButton("close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                isMeterValidated = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to scan data", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1111: // optical meter reading
                // The meter number defaults to CURRENT_METER. When the result carries extras, the
                // returned "meterNo" replaces it, and becomes null if that key is absent; the null
                // checks below then route to the first field of each pair.
                String updatedMeterNumber = CURRENT_METER;
                if (data != null) {
                    if (data.getExtras() != null) {
                        updatedMeterNumber = data.getExtras().getString("meterNo");
                    } else {
                        updatedMeterNumber = CURRENT_METER;
                    }
                }
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Readings are written only for CurrentReading. D07 and R03 fill the
                        // removal fields, D05 the disconnection fields, C02 the reconnection
                        // fields, and R11 and R14 the single meter field. A meter number equal to
                        // METER_NO2 selects the second field of a pair.
                        if (readingDataType == ReadingDataType.CurrentReading) {
                            String meterNumber = extras.getString("meterNo");
                            String ckwhValue = extras.getString("Ckwh");
                            Log.e(TAG, "meter no: " + meterNumber);
                            Log.e(TAG, "Ckwh: " + ckwhValue);
                            switch (type) {
                                case "D07":
                                case "R03":
                                    if (meterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtRemoval2.setText(ckwhValue);
                                    } else {
                                        etReadingAtRemoval.setText(ckwhValue);
                                    }
                                    // "O" is set only after an accepted optical reading; every
                                    // failure branch below sets "M". oldMtrRdgMode is used for
                                    // D07, R03, D05 and C02, and newMtrRdgMode for R11 and R14.
                                    oldMtrRdgMode = "O";
                                    break;
                                case "D05":
                                    if (meterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtDisconnection2.setText(ckwhValue);
                                    } else {
                                        etReadingAtDisconnection.setText(ckwhValue);
                                    }
                                    oldMtrRdgMode = "O";
                                    break;
                                case "C02":
                                    if (meterNumber.equals(model.getMETER_NO2())) {
                                        etReconnectionReading2.setText(ckwhValue);
                                    } else {
                                        etReconnectionReading.setText(ckwhValue);
                                    }
                                    oldMtrRdgMode = "O";
                                    break;
                                case "R11":
                                case "R14":
                                    etMeterReading.setText(ckwhValue);
                                    newMtrRdgMode = "O";
                                    break;
                            }
                        }
                    }

                } else if (resultCode == 333) {
                    // Result 333 clears the field and sets the mode regardless of readingDataType.
                    // It does not change any counter.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please check the meter number you are reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    switch (type) {
                        case "D07":
                        case "R03":
                            if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                etReadingAtRemoval2.setText("");
                            } else {
                                etReadingAtRemoval.setText("");
                            }
                            oldMtrRdgMode = "M";
                            break;
                        case "D05":
                            if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                etReadingAtDisconnection2.setText("");
                            } else {
                                etReadingAtDisconnection.setText("");
                            }
                            oldMtrRdgMode = "M";
                            break;
                        case "C02":
                            if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                etReconnectionReading2.setText("");
                            } else {
                                etReconnectionReading.setText("");
                            }
                            oldMtrRdgMode = "M";
                            break;
                        case "R11":
                        case "R14":
                            etMeterReading.setText("");
                            newMtrRdgMode = "M";
                            break;
                    }
                } else if (resultCode == 444) {
                    // Result 444 acts only when the result carries extras. It counts the attempt
                    // and clears the field.
                    if (data.getExtras() != null) {
                        if (readingDataType == ReadingDataType.CurrentReading) {
                            switch (type) {
                                case "D07":
                                case "R03":
                                    if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtRemoval2ClickedCounter++;
                                        etReadingAtRemoval2.setText("");
                                    } else {
                                        etReadingAtRemovalClickedCounter++;
                                        etReadingAtRemoval.setText("");
                                    }
                                    oldMtrRdgMode = "M";
                                    break;
                                case "D05":
                                    if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtDisconnection2ClickedCounter++;
                                        etReadingAtDisconnection2.setText("");
                                    } else {
                                        etReadingAtDisconnectionClickedCounter++;
                                        etReadingAtDisconnection.setText("");
                                    }
                                    oldMtrRdgMode = "M";
                                    break;
                                case "C02":
                                    if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                        etReconnectionReading2ClickedCounter++;
                                        etReconnectionReading2.setText("");
                                    } else {
                                        etReconnectionReadingClickedCounter++;
                                        etReconnectionReading.setText("");
                                    }
                                    oldMtrRdgMode = "M";
                                    break;
                                case "R11":
                                case "R14":
                                    etMeterReadingClickedCounter++;
                                    etMeterReading.setText("");
                                    newMtrRdgMode = "M";
                                    break;
                            }
                        }
                    }
                } else if (resultCode == 555) {
                    // Result 555 counts the attempt and sets mode "M" but leaves the field text as
                    // it was.
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        switch (type) {
                            case "D07":
                            case "R03":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtRemoval2ClickedCounter++;
                                } else {
                                    etReadingAtRemovalClickedCounter++;
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "D05":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtDisconnection2ClickedCounter++;
                                } else {
                                    etReadingAtDisconnectionClickedCounter++;
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "C02":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReconnectionReading2ClickedCounter++;
                                } else {
                                    etReconnectionReadingClickedCounter++;
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "R11":
                            case "R14":
                                etMeterReadingClickedCounter++;
                                newMtrRdgMode = "M";
                                break;
                        }
                    }
                } else if (resultCode == 666) {
                    // Results 666 and 777 count and clear like 444. Their dialog is shown even
                    // when readingDataType is not CurrentReading.
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        switch (type) {
                            case "D07":
                            case "R03":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtRemoval2ClickedCounter++;
                                    etReadingAtRemoval2.setText("");
                                } else {
                                    etReadingAtRemovalClickedCounter++;
                                    etReadingAtRemoval.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "D05":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtDisconnection2ClickedCounter++;
                                    etReadingAtDisconnection2.setText("");
                                } else {
                                    etReadingAtDisconnectionClickedCounter++;
                                    etReadingAtDisconnection.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "C02":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReconnectionReading2ClickedCounter++;
                                    etReconnectionReading2.setText("");
                                } else {
                                    etReconnectionReadingClickedCounter++;
                                    etReconnectionReading.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "R11":
                            case "R14":
                                etMeterReadingClickedCounter++;
                                etMeterReading.setText("");
                                newMtrRdgMode = "M";
                                break;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Try Again")
                            .setMessage("Failed to read the meter.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else if (resultCode == 777) {
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        switch (type) {
                            case "D07":
                            case "R03":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtRemoval2ClickedCounter++;
                                    etReadingAtRemoval2.setText("");
                                } else {
                                    etReadingAtRemovalClickedCounter++;
                                    etReadingAtRemoval.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "D05":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtDisconnection2ClickedCounter++;
                                    etReadingAtDisconnection2.setText("");
                                } else {
                                    etReadingAtDisconnectionClickedCounter++;
                                    etReadingAtDisconnection.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "C02":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReconnectionReading2ClickedCounter++;
                                    etReconnectionReading2.setText("");
                                } else {
                                    etReconnectionReadingClickedCounter++;
                                    etReconnectionReading.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "R11":
                            case "R14":
                                etMeterReadingClickedCounter++;
                                etMeterReading.setText("");
                                newMtrRdgMode = "M";
                                break;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Try Again")
                            .setMessage("Data invalid please retry meter reading.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case 1112: // different meter number validation
                String meterNum = "";
                // Nothing happens when no data comes back. Missing extras leave the meter number
                // empty in both the prompt and the check.
                if (data != null) {
                    if (data.getExtras() != null) {
                        meterNum = data.getExtras().getString("meterNo");
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // This copy exists because the lambda may capture only effectively final
                    // locals, and meterNum is reassigned above.
                    String finalMeterNum = meterNum;
                    builder.setMessage("Are you sure you want to validate Meter " + meterNum + " ")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("Yes",
                                    (dialog, id) -> {
                                        // Passes the meter number, COID and order number, in that
                                        // order. Nothing runs when the user answers No.
                                        new checkMeterWithinSameCOID()
                                                .execute(
                                                        finalMeterNum,
                                                        model.getCOID(),
                                                        model.getORDER_NO()
                                                );
                                    })
                            .setNegativeButton("No",
                                    (dialog, id) -> {

                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case 34623: // selected images
                if (resultCode == RESULT_OK) {
                    ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();
                    String[] arr = data.getStringArrayExtra("resultData");
                    for (int i = 0; i < arr.length; i++) {
                        try {
                            Uri imagePath = Uri.parse("file://" + arr[i]);
                            Bitmap bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imagePath);
                            bitmapArrayList.add(bmp);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    onCaptureImageResult(bitmapArrayList);
                }
                break;
        }
        // Forwarded for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
