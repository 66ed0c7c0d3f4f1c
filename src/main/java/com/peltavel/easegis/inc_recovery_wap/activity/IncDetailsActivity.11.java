package com.peltavel.easegis.inc_recovery_wap.activity;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.inc_recovery_wap.utils.CameraUtils;
import java.util.ArrayList;

/**
 * Screen whose results from barcode scans, camera, signature capture, the optical meter reader and
 * meter connection all come back through onActivityResult. It also takes location updates from
 * both the platform and Play services listeners.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    private static final String TAG = IncDetailsActivity.class.getSimpleName();
    IncRecovery incRecoveryData;
    OrderDataDetails orderdata;
    /**
     * Start as empty strings, so the database updates never receive null when nothing was
     * assigned.
     */
    String assigned_nic_node_no = "", assigned_seal_no = "", assigned_terminal_sealno = "";
    ImageView ac_imageview;
    LinearLayout lldSignature;
    BarcodeEditText etNearestMeterNo;
    Spinner spPending;
    private BarcodeEditText etSealNo;
    BarcodeEditText etMCB;
    BarcodeEditText etInterchangedMeterNo;
    BarcodeEditText etTerminalCover;
    private Context context;
    CheckBox cbSupplyRecon;
    GoogleApiClient mGoogleApiClient;
    private static String imageStoragePath;
    /**
     * Raw signature bytes as returned by the signature screen, not the scaled preview.
     */
    byte[] signs;
    private EditText etMeterReading;
    private LinearLayout llMeterSealDetails;
    public String option;
    EditText etOldMeterReading;
    BarcodeEditText eddNewMeter;
    EditText etReadingAtRemoval;
    EditText eddNewReadingKwh;
    EditText etReadingAtReconnection;
    EditText eddMonth1;
    EditText eddMonth2;
    EditText eddMonth3;
    EditText eddMonth4;
    EditText eddMonth5;
    EditText eddMonth6;
    public boolean isFilledOrderDetailsVerified;
    public DbhelperINCR dbhelperINCR;
    private ReadingDataType readingDataType;

    private boolean meterConnetedFlag;
    private boolean isZdrpOldMeter;
    private boolean isZdivNewMeter;

    /**
     * Selects which ZDIV/ZSIP meter a scan is checked against: 1 means METER_NO, anything else
     * means METER_NO2.
     */
    private int ZDIV_ZSIP_current_btn;

    /**
     * Set to "O" when the optical reader fills the field, and to "M" on manual capture or any
     * failed read.
     */
    private String oldMtrRdgMode;
    private String newMtrRdgMode;

    /**
     * Count optical reads that fell back to "M". Each one is incremented once per failed or manual
     * result for its order type.
     */
    private int OpticalRdgCounter;
    private int zdrpOldRdgCounter;
    private int zdivNewRdgCounter;

    private int connectionAttempt;
    /**
     * Becomes 1 only when a cancelled connection result reports "re-connect".
     */
    private int directConnectFlag;
    private boolean connectFlag;
    /**
     * Set only by the meter number scan: true on an exact trimmed match and false otherwise.
     */
    boolean isMeterValidated;

    /**
     * Single entry point for every child screen this activity starts. requestCode picks the source
     * and resultCode the outcome. super runs last, so the base class sees each result only after
     * the local handling is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Scanner results go straight to the owning BarcodeEditText, which gets the full
            // request and result codes.
            case 12323: // Result for nearest meter no barcode scanner
                etNearestMeterNo.onScanningResult(requestCode, resultCode, intent);
                break;
            case 23490: // Result for seal no barcode scanner
                etSealNo.onScanningResult(requestCode, resultCode, intent);
                break;
            case 43453: // Result For MCB
                etMCB.onScanningResult(requestCode, resultCode, intent);
                break;
            case 23491: // Result for interchanged meter no barcode scanner
                etInterchangedMeterNo.onScanningResult(requestCode, resultCode, intent);
                break;
            case 34242: // Result for terminal cover seal no barcode scanner
                etTerminalCover.onScanningResult(requestCode, resultCode, intent);
                // The field error is cleared only when the scan actually put text in the field. An
                // empty scan keeps the earlier validation error.
                if (!etTerminalCover.getText().toString().isEmpty()) {
                    etTerminalCover.setError(null);
                }
                break;
            case 54345: // Result for new meter no barcode scanner
                eddNewMeter.onScanningResult(requestCode, resultCode, intent);
                break;
            case 23489:
                //retrieve scan result
                try {
                    IntentResult scanningResult = IntentIntegrator.parseActivityResult(resultCode, intent);
                    if (scanningResult != null) {
                        //we have a result
                        if (scanningResult.getContents() == null) {
                            Toast.makeText(context, "Scanning canceled", Toast.LENGTH_LONG).show();
                        } else {
                            String meter_no_from_xml = "";
                            // The expected number depends on the order type. For ZDIV, button 1
                            // selects METER_NO and any other value selects METER_NO2. ZDRP and
                            // ZDRM both check OLD_METER_NO. Checks run in this order, so ZDIV wins
                            // when option holds several codes.
                            if (option.contains("ZDIV")) {
                                if (ZDIV_ZSIP_current_btn == 1) {
                                    meter_no_from_xml = orderdata.getMETER_NO();
                                } else {
                                    meter_no_from_xml = orderdata.getMETER_NO2();
                                }
                            } else if (option.contains("ZDRP")) {
                                meter_no_from_xml = orderdata.getOLD_METER_NO();
                            } else if (option.contains("ZDRM")) {
                                meter_no_from_xml = orderdata.getOLD_METER_NO();
                            }
                            // Both sides are trimmed, so surrounding spaces never cause a
                            // mismatch. isMeterValidated is rewritten on every completed scan, so
                            // a later mismatch undoes an earlier match.
                            if (meter_no_from_xml.trim().equals(scanningResult.getContents().trim())) {
                                isMeterValidated = true;
                            } else {
                                isMeterValidated = false;
                                new AlertDialog.Builder(context)
                                        .setMessage("Scanned meter no. " + scanningResult.getContents().trim() + " does not matches with selected meter no. " + meter_no_from_xml)
                                        .setTitle("Meter no. mismatched.")
                                        .setNeutralButton("close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to scan data", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        mGoogleApiClient.connect();
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    default:
                        break;
                }
                break;

            case 34623:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ArrayList<Bitmap> listBitmap = new ArrayList<>();
                        String resultData[] = intent.getStringArrayExtra("resultData");
                        // Each returned path is loaded as a local file. Bitmaps are gathered first
                        // and handed over in one call, so a failure on any path means
                        // onCaptureImageResult is not called at all.
                        for (int i = 0; i < resultData.length; i++) {
                            Uri file = Uri.parse("file://" + resultData[i]);
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), file);
                            listBitmap.add(bitmap);
                        }
                        onCaptureImageResult(listBitmap);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The signature area is shown on any OK result, even when status is not
                    // "done".
                    lldSignature.setVisibility(View.VISIBLE);
                    Bundle b = intent.getExtras();
                    String status = b.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        // The raw bytes are kept in signs. Only the preview is scaled.
                        signs = b.getByteArray("bytearray");
                        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Bitmap bmp = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        // Scaled to a fixed 500 x 500 square without filtering, so the aspect
                        // ratio is not kept. For example, 1000 x 400 becomes 500 x 500.
                        Bitmap myBitmap = Bitmap.createScaledBitmap(bmp, 500, 500, false);
                        ac_imageview.setImageBitmap(myBitmap);
                        Toast.makeText(this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }
                // Checked separately from RESULT_OK. Both tests compare against distinct codes, so
                // at most one branch runs.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 65345:
                if (resultCode == RESULT_OK) {
                    // The flag is set before saveData runs.
                    isFilledOrderDetailsVerified = true;
                    saveData("");
                    // Assigned items are marked used only after the save, and only for ZAMR orders
                    // with the first spinner entry selected. The terminal cover seal goes through
                    // the same seal update as the main seal.
                    if (option.contains("ZAMR") && spPending.getSelectedItemPosition() == 0) {
                        dbhelperINCR.updateAssignedNICNodeUsed(assigned_nic_node_no);
                        dbhelperINCR.updateAssignedSealUsed(assigned_seal_no);
                        dbhelperINCR.updateAssignedSealUsed(assigned_terminal_sealno);
                    }

                }
                break;
            case 222:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    String deviceAddress = bundle.getString("deviceAddress");
                    // String concatenation turns a missing address into the text "null" and avoids
                    // a crash.
                    Toast.makeText(context, "" + deviceAddress, Toast.LENGTH_SHORT).show();

                }
                break;
            case 1111:
                // read current reading || read last six reading
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                // read current reading
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                bundle.getString("meterNo");
                                String Ckwh = bundle.getString("Ckwh");
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";
                                    eddMonth1.setText(Ckwh);
                                }
                            } else {
                                String meterNo = bundle.getString("meterNo");
                                String Ckwh = bundle.getString("Ckwh");
                                String CkwhM1 = bundle.getString("CkwhM1");
                                String CkwhM2 = bundle.getString("CkwhM2");
                                String CkwhM3 = bundle.getString("CkwhM3");
                                String CkwhM4 = bundle.getString("CkwhM4");
                                String CkwhM5 = bundle.getString("CkwhM5");
                                String CkwhM6 = bundle.getString("CkwhM6");
                                Log.e(TAG, "meter no: " + meterNo);
                                Log.e(TAG, "Ckwh: " + Ckwh);
                                Log.e(TAG, "Ckwh Month1: " + CkwhM1);
                                Log.e(TAG, "Ckwh Month2: " + CkwhM2);
                                Log.e(TAG, "Ckwh Month3: " + CkwhM3);
                                Log.e(TAG, "Ckwh Month4: " + CkwhM4);
                                Log.e(TAG, "Ckwh Month5: " + CkwhM5);
                                Log.e(TAG, "Ckwh Month6: " + CkwhM6);
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";
                                    // The fields are offset by one. eddMonth1 takes the current
                                    // reading and eddMonthN takes CkwhM(N-1); for example,
                                    // eddMonth6 gets CkwhM5. CkwhM6 appears only in the log.
                                    eddMonth1.setText(Ckwh);
                                    eddMonth2.setText(CkwhM1);
                                    eddMonth3.setText(CkwhM2);
                                    eddMonth4.setText(CkwhM3);
                                    eddMonth5.setText(CkwhM4);
                                    eddMonth6.setText(CkwhM5);
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // read current reading
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                String meterNo = bundle.getString("meterNo");
                                String Ckwh = bundle.getString("Ckwh");

                                Log.e(TAG, "meter no: " + meterNo);
                                Log.e(TAG, "Ckwh: " + Ckwh);
                                // This is an else-if chain, so only the first code found in option
                                // is handled. An option holding both ZDIV and ZDRP fills only the
                                // ZDIV fields.
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "O";
                                        eddNewReadingKwh.setText(Ckwh);

                                    }
                                    // The old-meter reading is written only while the meter seal
                                    // section is shown. For an old meter with that section hidden,
                                    // the reading is dropped and the mode is left unchanged.
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "O";
                                        etMeterReading.setText(Ckwh);
                                    }
                                } else if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "O";
                                    etReadingAtRemoval.setText(Ckwh);
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "O";
                                    eddNewReadingKwh.setText(Ckwh);

                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "O";
                                        etOldMeterReading.setText(Ckwh);
                                    } else {
                                        newMtrRdgMode = "O";
                                        eddNewReadingKwh.setText(Ckwh);
                                    }
                                } else if (option.contains("ZREC")) {
                                    newMtrRdgMode = "O";
                                    etReadingAtReconnection.setText(Ckwh);
                                }
                            }
                        }
                    }
                } else if (resultCode == 333) { // meter number mismatch
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder
                            .setMessage("Please check the meter number you are reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (resultCode == 444) { // auto capture failed
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Failure paths mirror the success path. They clear the field the reading
                        // would have filled, set the mode to "M", and count one more failed
                        // optical attempt.
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        // Counter rule: ZDIV/ZSIP new meter uses
                                        // zdivNewRdgCounter, ZDRP old meter uses
                                        // zdrpOldRdgCounter, and every other case uses
                                        // OpticalRdgCounter.
                                        zdivNewRdgCounter++;
                                    }
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "M";
                                        etMeterReading.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                                // Unlike the success path, this is a separate if and not an else
                                // branch of the ZDIV check. An option containing ZDIV and also
                                // ZDRM, ZDIN or ZDRP therefore clears two fields and bumps two
                                // counters.
                                if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "M";
                                    etReadingAtRemoval.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "M";
                                    eddNewReadingKwh.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "M";
                                        etOldMeterReading.setText("");
                                        zdrpOldRdgCounter++;
                                    } else {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                            }
                        }
                    }
                } else if (resultCode == 555) { // manual capture mode
                    // Manual capture reads no bundle and leaves all fields as they are, so the
                    // user types the value. Only the mode and the matching counter change.
                    // KEY_READING_DATA_TYPE is not consulted here.
                    if (readingDataType == ReadingDataType.LastSixReading) {
                        if (option.contains("ZDIV") || option.contains("ZSIP")) {
                            oldMtrRdgMode = "M";
                            OpticalRdgCounter++;
                        }
                    } else {
                        if (readingDataType == ReadingDataType.CurrentReading) {
                            // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                if (isZdivNewMeter) {
                                    newMtrRdgMode = "M";
                                    zdivNewRdgCounter++;
                                }
                                if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            }
                            if (option.contains("ZDRM")) {
                                oldMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            } else if (option.contains("ZDIN")) {
                                newMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            } else if (option.contains("ZDRP")) {
                                if (isZdrpOldMeter) {
                                    oldMtrRdgMode = "M";
                                    zdrpOldRdgCounter++;
                                } else {
                                    newMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            }
                        }
                    }
                } else if (resultCode == 666) { // failed to read the meter
                    Bundle bundle = intent.getExtras();
                    // The dialog sits inside the null check, so a result with no extras updates
                    // nothing and shows nothing.
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        zdivNewRdgCounter++;
                                    }
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "M";
                                        etMeterReading.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                                if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "M";
                                    etReadingAtRemoval.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "M";
                                    eddNewReadingKwh.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "M";
                                        etOldMeterReading.setText("");
                                        zdrpOldRdgCounter++;
                                    } else {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                                .setTitle("Try Again")
                                .setMessage("Failed to read the meter.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else if (resultCode == 777) { // data invalid
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        zdivNewRdgCounter++;
                                    }
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "M";
                                        etMeterReading.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                                if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "M";
                                    etReadingAtRemoval.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "M";
                                    eddNewReadingKwh.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "M";
                                        etOldMeterReading.setText("");
                                        zdrpOldRdgCounter++;
                                    } else {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                                .setTitle("Try Again")
                                .setMessage("Data invalid please retry meter reading.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else if (resultCode == 2222) { // error message
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Only the LastSixReading path resets fields and counters here. For a
                        // current reading, only the supplied message is shown.
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    eddMonth1.setText("");
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        }
                        String errorMsg = bundle.getString("error_message");

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                                .setTitle("Warning")
                                .setMessage(errorMsg)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
            case 100: // camera image capture
                // imageStoragePath must already hold the capture target when the camera returns.
                // It is static, so it outlives this instance within the process.
                if (resultCode == RESULT_OK) {
                    // refresh gallery
                    CameraUtils.refreshGallery(getApplicationContext(), imageStoragePath);
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    // Only one bitmap is produced per camera capture, but it is wrapped in a list
                    // to share onCaptureImageResult with the gallery path.
                    Bitmap bitmap = CameraUtils.optimizeBitmap(8, imageStoragePath);
                    bitmaps.add(bitmap);
                    onCaptureImageResult(bitmaps);
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    // failed to capture image
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
                break;
            // connectionAttempt is incremented on every outcome: success, reconnect reported by
            // the app, and plain failure.
            case 11001: // meter connection result
                if (resultCode == RESULT_OK) {
                    // Flags and the checkbox are set before saveData, so the saved record already
                    // holds the connected state.
                    meterConnetedFlag = true;
                    connectFlag = true;
                    connectionAttempt++;
                    cbSupplyRecon.setChecked(true);
                    saveData("");
                    new AlertDialog.Builder(this)
                            .setMessage("Meter no." + incRecoveryData.getMeter_no() + " connected successfully.")
                            .setTitle("Success").setCancelable(false)
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            })
                            .setCancelable(true)
                            .show();
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled result with "re-connect" true is treated as connected. Only this
                    // path sets directConnectFlag to 1.
                    boolean isReconnectbyApp = intent.getExtras().getBoolean("re-connect");
                    if (isReconnectbyApp) {
                        connectionAttempt++;
                        connectFlag = true;
                        meterConnetedFlag = true;
                        directConnectFlag = 1;
                        cbSupplyRecon.setChecked(true);
                        saveData("");
                        new AlertDialog.Builder(this)
                                .setMessage("For connected meter no." + incRecoveryData.getMeter_no() + " order updated successfully.")
                                .setTitle("Success").setCancelable(false)
                                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    } else {
                        // On a plain failure the dialog only dismisses, so the activity stays open
                        // for another try.
                        connectionAttempt++;
                        new AlertDialog.Builder(this)
                                .setMessage("*In case meter is connected and order status is not updated in mobile, please contact OMS support.")
                                .setTitle("Connection failed please re-try.").setCancelable(false)
                                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
