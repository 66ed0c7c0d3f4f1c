package com.peltavel.easegis.ltptwo.activity;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.Utility.Common;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.StandaloneDbHelper;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.meterreading.utils.Utils;
import com.valdenia.locationstatus.ReceiveLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import meldarix.MeterDataListener;

/**
 * Details screen for an LTP2 ZSIP job. onActivityResult receives the signature capture, optical
 * and all-profile meter reads, image capture and field scans. Meter reads are written to a file
 * and logged with the stored location.
 */
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>,
        View.OnClickListener, MeterDataListener, ReceiveLocation {
    private static final String TAG = LtpTwoDetailsZSIPActivity.class.getSimpleName();
    private String endTime = "";
    /**
     * Signature bytes from request 1. They stay null until a "done" result arrives.
     */
    byte[] signs = null;

    private Common common;
    private ActivityIncDetailsZsipBinding detailsZsipBinding;
    LTP2Recovery incRecoveryData;

    /**
     * While these are null, String.valueOf passes the text "null" into the log row.
     */
    private Double Lat, Lng;
    private Double Accuracy;

    public String option;

    /**
     * Raised by one on each failed optical result (444, 555, 666, 777, 2222), only for
     * LastSixReading with a ZDIV or ZSIP option. It is never reset in this method.
     */
    private int OpticalRdgCounter = 0;
    /**
     * Set to "O" after a successful optical read and back to "M" on each counted failure.
     */
    private String oldMtrRdgMode = "M"; // For Manual "M" and for Optical "O"
    private ReadingDataType readingDataType;
    private String meterType;

    /**
     * Used again by insertMeldarixLog with ".txt" appended, so it must be assigned before the log
     * insert.
     */
    private String fileName = "";           // For file Name
    /**
     * Set only on the RESULT_OK paths of requests 3333 and 11002.
     */
    private boolean isMeterNoFound = false;

    private String moduleName = "";

    /**
     * Becomes true only after insertMeldarixLog returns without throwing.
     */
    private boolean isJsonGenerated = false;
    private StandaloneDbHelper mDbHelper;
    /**
     * Appended as "_v" + version to every file name written here.
     */
    private String version = "1.15.8";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 signature, 1111 optical reading, 3333 and 11002 all-profile reads,
        // 34623 images, 65345 save, and the rest field scans.
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {

                    detailsZsipBinding.lldSignature.setVisibility(View.VISIBLE);
                    Bundle extras = data.getExtras();
                    // Only a "done" status, in any letter case, stores and shows the signature
                    // bytes.
                    if ((extras.getString("status")).equalsIgnoreCase("done")) {
                        signs = extras.getByteArray("bytearray");
                        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath(); //For getting external storage path
                        Bitmap b = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        // Scaled to a fixed 500x500 with filtering off, so the original aspect
                        // ratio is not kept.
                        Bitmap resized = Bitmap.createScaledBitmap(b, 500, 500, false);
                        detailsZsipBinding.acImageview.setImageBitmap(resized);
                        Toast.makeText(this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        common.hideSoftKeyboard(this);

                    }
                }
                // This is a separate if rather than else, but RESULT_OK and RESULT_CANCELED
                // differ, so at most one of the two runs.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }

                break;

            case 1111:
                //************* CASE 1111 is for Optical Reading *******************************************
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                            // Inside a LastSixReading request, a CurrentReading result only
                            // switches the mode to optical. No file or log row is written.
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                String meterno = bundle.getString("meterNo");
                                String ckwh;
                                ckwh = bundle.getString("Ckwh");

                                //***************For Older Meter Scenario ****************************************
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";
                                }

                            } else {
                                String meterno = bundle.getString("meterNo");
                                String ckwh;
                                ckwh = bundle.getString("Ckwh");
                                String CkwhM1 = bundle.getString("CkwhM1");
                                String CkwhM2 = bundle.getString("CkwhM2");
                                String CkwhM3 = bundle.getString("CkwhM3");
                                String CkwhM4 = bundle.getString("CkwhM4");
                                String CkwhM5 = bundle.getString("CkwhM5");
                                String CkwhM6 = bundle.getString("CkwhM6");

                                String jsonObj = bundle.getString("JsonString");

                                Log.e(TAG, "meter no: " + meterno);
                                Log.e(TAG, "Ckwh: " + ckwh);

                                Log.e(TAG, "Ckwh Month1: " + CkwhM1);
                                Log.e(TAG, "Ckwh Month2: " + CkwhM2);
                                Log.e(TAG, "Ckwh Month3: " + CkwhM3);
                                Log.e(TAG, "Ckwh Month4: " + CkwhM4);
                                Log.e(TAG, "Ckwh Month5: " + CkwhM5);
                                Log.e(TAG, "Ckwh Month6: " + CkwhM6);

                                // ddMMyyyyHHmmss yields 14 digits with no separators, and it is
                                // appended directly after getName().
                                SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                                Date date = new Date();

                                try {
                                    Toast.makeText(this, "Before meterType", Toast.LENGTH_SHORT).show();
                                    // This path takes getMeter_Type, while requests 3333 and 11002
                                    // take getOld_Meter_Type.
                                    meterType = incRecoveryData.getMeter_Type();

                                    Toast.makeText(this, "Before Filename", Toast.LENGTH_SHORT).show();
                                    String Name = getName();
                                    Toast.makeText(this, "Name " + Name, Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "OrderNo " + incRecoveryData.getOrder_no().trim(), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "MeterNo " + incRecoveryData.getMeter_no(), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "Date " + formatter.format(date), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "Version " + version, Toast.LENGTH_SHORT).show();
                                    // File name layout: <order no>_AllProfile_<record meter
                                    // no>_<name><14-digit timestamp>_LTP2_MM_v1.15.8. There is no
                                    // separator between the name and the timestamp.
                                    fileName = incRecoveryData.getOrder_no().trim() + "_AllProfile_" + incRecoveryData.getMeter_no() + "_"
                                            + Name + formatter.format(date) + "_LTP2_MM" + "_v" + version;
                                    Toast.makeText(this, jsonObj, Toast.LENGTH_SHORT).show();
                                    writeStandaloneFile(this, fileName, jsonObj, true);
                                    // moduleName is set after the file is written and before the
                                    // log row is inserted, so the row records "LTP2_MM". The field
                                    // keeps this value, so later request 3333 and 11002 file names
                                    // also use it.
                                    moduleName = "LTP2_MM";

                                    // The write and the log insert share one try here. If the
                                    // write throws, no log row is added and isJsonGenerated stays
                                    // as it was. Requests 3333 and 11002 use separate try blocks
                                    // instead.
                                    mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                                    isJsonGenerated = true;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(this, "insertMeldarixLog " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                //***************For Older Meter Scenario ****************************************
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";

                                }

                            }
                        } else if (readingDataType == ReadingDataType.CurrentReading) {
                            String meterno = bundle.getString("meterNo");
                            String Ckwh;
                            Ckwh = bundle.getString("Ckwh");
                            Log.e(TAG, "meter no: " + meterno);
                            Log.e(TAG, "Ckwh: " + Ckwh);
                        }

                    }
                } else if (resultCode == 333) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please check the meter number you are reading.")
                            .setCancelable(false).setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else if (resultCode == 444) {
                    Bundle bundle = data.getExtras();
                    // Both inner branches have the same effect, so the returned
                    // KEY_READING_DATA_TYPE does not change the outcome. With LastSixReading and a
                    // ZDIV or ZSIP option, the mode goes back to "M" and the attempt counter rises
                    // by one.
                    if (bundle != null && readingDataType == ReadingDataType.LastSixReading) {
                        ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                        if (readingDataTypeData == ReadingDataType.CurrentReading) {
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                oldMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            }

                        } else {

                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                oldMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            }

                        }
                    }
                } else if (resultCode == 555) {
                    if (readingDataType == ReadingDataType.LastSixReading
                            && (option.contains("ZDIV") || option.contains("ZSIP"))) {
                        oldMtrRdgMode = "M";
                        OpticalRdgCounter++;
                    }
                } else if (resultCode == 666) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            } else {

                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            }
                        }
                        // The "Try Again" dialog is shown whenever a bundle came back, whatever
                        // the reading type. The counter and mode change above only for
                        // LastSixReading.
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Try Again").setMessage("Failed to read the meter.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert.create().show();

                    }
                } else if (resultCode == 777) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            } else {

                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            }
                        }
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Try Again").setMessage("Data invalid please retry meter reading.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert.create().show();

                    }

                } else if (resultCode == 2222) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) b.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            }
                        }
                        // The dialog text comes from the optical reader's "error_message" extra.
                        String strMsg = b.getString("error_message");
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Warning").setMessage(strMsg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert.create().show();
                    }
                }
                break;


            case 3333:

                if (resultCode == RESULT_OK) {

                    Toast.makeText(this, "LTP2ZDIN_Resultok", Toast.LENGTH_SHORT).show();

                    Bundle bundle1 = data.getExtras();

                    String meter_no = bundle1.getString("meterNo");
                    String jsonFileName = bundle1.getString("jsonFileName");


                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                    Date date = new Date();
                    // endTime and the file name both come from the same Date, so they match to the
                    // second.
                    endTime = formatter.format(date);

                    // ReadFileFromLogToJson signals failure through the text it returns, either
                    // "error" or "File not Found.". Each of these shows a dialog and breaks out of
                    // the switch, skipping the file write, the log insert and the display.
                    // super.onActivityResult still runs.
                    String jsonStr = Utils.ReadFileFromLogToJson(this, jsonFileName);

                    if (jsonStr.equals("error")) {
                        final AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
                        alert1.setIcon(R.drawable.ic_alert_bell).setTitle("Error").setMessage("Error while reading file.").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert1.create().show();
                        break;
                    } else if (jsonStr.equals("File not Found.")) {
                        final AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
                        alert1.setIcon(R.drawable.ic_alert_bell).setTitle("Warning").setMessage("File not found.").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert1.create().show();
                        break;
                    }
                    try {
                        // This is set before the write, so it stays true even if writing the file
                        // throws.
                        isMeterNoFound = true;
                        meterType = incRecoveryData.getOld_Meter_Type();
                        // This uses the meter number returned by the reader, not the record's
                        // meter number. Spaces in moduleName become underscores, so "LTP2 MM"
                        // turns into "LTP2_MM". While moduleName is still empty, the name ends in
                        // "__v1.15.8".
                        fileName = incRecoveryData.getOrder_no().trim() + "_AllProfile_" + meter_no.trim() + "_"
                                + getName() + formatter.format(date) + "_" + moduleName.replaceAll(" ", "_")
                                + "_v" + version;
                        writeStandaloneFile(this, fileName, jsonStr, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tException 1 : " + ex.getMessage());
                        Toast.makeText(this, "Catch of writeStandaloneFile" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    try {
                        // This runs even when the write above threw. The log row then names
                        // whatever fileName holds, which is the previous value if the assignment
                        // itself did not complete.
                        mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                        isJsonGenerated = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tException 1 : " + ex.getMessage());
                        Toast.makeText(this, "insertMeldarixLog " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    /*********************to fetch data of old billing profile and instant profile*******************/
                    try {

                        ArrayList<AE2Model> milAE2Model = new ArrayList<>();
                        JSONObject jsonObject2 = new JSONObject(jsonStr);
                        JSONObject dataObject = jsonObject2.getJSONObject("data");// load json object
                        // Expects data.Billing_Profile as an array and data.Instant_Profile as an
                        // object. If either is missing, a JSONException goes to the outer catch
                        // before any view is set.
                        JSONArray billingArray = dataObject.getJSONArray("Billing_Profile");// get billing profile for loop from json array
                        JSONObject InstantarraObject = dataObject.getJSONObject("Instant_Profile");// get instant profile object

                        // Exactly twelve Billing_Profile entries are read, and every pass
                        // overwrites the same views, so the screen ends up showing entry 11, the
                        // last one. If the array holds fewer than twelve, get(l) throws and the
                        // outer catch ends the loop. The views then keep the values from the last
                        // entry that was processed.
                        for (int l = 0; l < 12; l++) {

                            JSONObject billobject = (JSONObject) billingArray.get(l);
                            // Lag and lead are forced to "0.0" before the model is built, so has()
                            // is always true for them and the model never carries the meter's own
                            // lag or lead value.
                            billobject.put(AE2Model.ObiskVArhLag, "0.0");
                            billobject.put(AE2Model.ObiskVArhLead, "0.0");
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String CapDate = billobject.getString(AE2Model.ObiskWhImportTod1);


                            try {
                                // Every billing field falls back to "0.0" when its key is absent.
                                // The voltage and current arguments are gated on the key being in
                                // the billing entry but take their value from Instant_Profile. If
                                // Instant_Profile lacks a key that the billing entry has,
                                // getString throws and this entry is not added to the list.
                                AE2Model mAE2Model = new AE2Model(
                                        billobject.has(AE2Model.ObisTOTALKWH_IMPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_IMPORT) : "0.0"/* KWH*/,
                                        billobject.has(AE2Model.ObiskWhImportTod1) ? billobject.getString(AE2Model.ObiskWhImportTod1) : "0.0"/*TOD1*/,
                                        billobject.has(AE2Model.ObiskWhImportTod2) ? billobject.getString(AE2Model.ObiskWhImportTod2) : "0.0" /*TOD2*/,
                                        billobject.has(AE2Model.ObiskWhImportTod3) ? billobject.getString(AE2Model.ObiskWhImportTod3) : "0.0"/*TOD3*/,
                                        billobject.has(AE2Model.ObiskWhImportTod4) ? billobject.getString(AE2Model.ObiskWhImportTod4) : "0.0" /*TOD4*/,
                                        billobject.has(AE2Model.ObiskWhImportTod5) ? billobject.getString(AE2Model.ObiskWhImportTod5) : "0.0" /*TOD5*/,
                                        billobject.has(AE2Model.ObisMD_KVA_TOD1) ? billobject.getString(AE2Model.ObisMD_KVA_TOD1) : "0.0"/*KVA06TO22*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH) : "0.0"/*KVA22To6*/,
                                        billobject.has(AE2Model.ObisMD_KW_IMPORT) ? billobject.getString(AE2Model.ObisMD_KW_IMPORT) : "0.0" /*KW24Hrs*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH1) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH1) : "0.0"/*KVA24Hrs*/,
                                        billobject.has(AE2Model.ObiskWhExportTod1) ? billobject.getString(AE2Model.ObiskWhExportTod1) : "0.0"/*TODE1*/,
                                        billobject.has(AE2Model.ObiskWhExportTod2) ? billobject.getString(AE2Model.ObiskWhExportTod2) : "0.0" /*TODE2*/,
                                        billobject.has(AE2Model.ObiskWhExportTod3) ? billobject.getString(AE2Model.ObiskWhExportTod3) : "0.0"/*TODE3*/,
                                        billobject.has(AE2Model.ObiskWhExportTod4) ? billobject.getString(AE2Model.ObiskWhExportTod4) : "0.0" /*TODE4*/,
                                        billobject.has(AE2Model.ObiskWhExportTod5) ? billobject.getString(AE2Model.ObiskWhExportTod5) : "0.0" /*TODE5*/,
                                        billobject.has(AE2Model.ObiskVArhLag) ? billobject.getString(AE2Model.ObiskVArhLag) : "0.0"/*RKVAHLAG*/,
                                        billobject.has(AE2Model.ObiskVArhLead) ? billobject.getString(AE2Model.ObiskVArhLead) : "0.0"/*RKVAHLEAD*/,
                                        billobject.has(AE2Model.ObisMD_KW_EXPORT) ? billobject.getString(AE2Model.ObisMD_KW_EXPORT) : "0.0"/*KWEX24Hrs*/,
                                        billobject.has(AE2Model.ObisTOTALKWH_EXPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_EXPORT) : "0.0"/*KWHEX24Hrs*/,
                                        billobject.has(AE2Model.ObisVoltage) ? InstantarraObject.getString(AE2Model.ObisVoltage) : "0.0"/*VOLTAGEM1*/,
                                        billobject.has(AE2Model.ObisVoltage2) ? InstantarraObject.getString(AE2Model.ObisVoltage2) : "0.0"/*VOLTAGEM2*/,
                                        billobject.has(AE2Model.ObisVoltage3) ? InstantarraObject.getString(AE2Model.ObisVoltage3) : "0.0"/*VOLTAGEM3*/,
                                        billobject.has(AE2Model.ObisCurrent) ? InstantarraObject.getString(AE2Model.ObisCurrent) : "0.0"/*CURRENTMM1*/,
                                        billobject.has(AE2Model.ObisCurrent2) ? InstantarraObject.getString(AE2Model.ObisCurrent2) : "0.0"/*CURRENTMM2*/,
                                        billobject.has(AE2Model.ObisCurrent3) ? InstantarraObject.getString(AE2Model.ObisCurrent3) : "0.0"/*CURRENTMM3*/
                                );
                                milAE2Model.add(mAE2Model);
                            } catch (Exception ae2ModelException) {
                                Toast.makeText(this, "LTP2 AE2model exception : " + ae2ModelException.toString(), Toast.LENGTH_SHORT).show();
                                ae2ModelException.printStackTrace();
                            }
                            // Get LP and Instant Profile for Old Meter

                            detailsZsipBinding.kwhReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_IMPORT()));

                            detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_TOD1()));

                            detailsZsipBinding.RKVAHLAGReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskVArhLag()));

                            detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObiskVArhLead()));

                            detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getAsObiskWhImportTod2()));

                            detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod3()));

                            detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod4()));

                            detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod5()));


                            detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod2()));

                            detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod3()));

                            detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod4()));

                            detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod5()));

                            detailsZsipBinding.KVA22to06HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH()));

                            detailsZsipBinding.tvKW24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_IMPORT()));

                            detailsZsipBinding.KVA24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH1()));

                            Log.e("KWEXX24HrsReadingOldMeterrrr", AE2Model.getObisMD_KW_EXPORT() + "  " + AE2Model.getObisTOTALKWH_EXPORT());

                            detailsZsipBinding.KWEXX24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_EXPORT()));

                            detailsZsipBinding.KWHEX24HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_EXPORT()));

                            /*****************
                             *
                             * Get Instant Profile Reading
                             */


                            detailsZsipBinding.voltageOldLayout.etVoltageMeterold.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage()))) * 100) / 100.0));
                            // This line and the ones around it round to two decimals. Math.round
                            // on a float returns an int, and dividing by 100.0 brings it back to a
                            // double. For example, "230.456" becomes 23045.6, rounds to 23046, and
                            // is shown as "230.46".
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage2()))) * 100) / 100.0));
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage3()))) * 100) / 100.0));

                            detailsZsipBinding.voltageOldLayout.etCurrentMeterold.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent()))) * 100) / 100.0));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent2()))) * 100) / 100.0));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent3()))) * 100) / 100.0));

                        }
                    } catch (Exception e) {

                        Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tException 2 : " + e.getMessage());
                        Toast.makeText(this, "*** Exception *** : " + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else if (resultCode == 333) {

                    String meterno = data.getStringExtra("reading_meter_no");
                    String errMsg = data.getStringExtra("ERR_MESSAGE");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errMsg)
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();


                } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444
                        || resultCode == 555 || resultCode == 666) {

                    // On RESULT_CANCELED the returned Intent can be null, and the try keeps that
                    // case from ending the method.
                    try {
                        String errMsg = data.getStringExtra("ERR_MESSAGE");

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(errMsg)
                                .setCancelable(true)
                                .setTitle("Warning Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 34623:
                if (resultCode == RESULT_OK) {
                    try {
                        ArrayList<Bitmap> imagesList = new ArrayList<>();
                        String[] path = data.getStringArrayExtra("resultData");
                        Uri uri2;
                        Bitmap img;
                        for (int i = 0; i < path.length; i++) {
                            uri2 = Uri.parse("file://" + path[i]);
                            img = MediaStore.Images.Media.getBitmap(getContentResolver(), uri2);
                            imagesList.add(img);
                        }
                        onCaptureImageResult(imagesList);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65345:
                if (resultCode == RESULT_OK) {
                    // saveData runs only when the launched screen returns RESULT_OK.
                    saveData();
                }
                break;

            case 34242:
                // The request code is passed on to the field's own scanning handler. Its error is
                // cleared only once the field holds text.
                detailsZsipBinding.etTerminalCoverltp2.onScanningResult(requestCode, resultCode, data);
                if (!detailsZsipBinding.etTerminalCoverltp2.getText().toString().isEmpty()) {
                    detailsZsipBinding.etTerminalCoverltp2.setError(null);
                }
                break;

            case 23491:
                // No error reset here, unlike the terminal cover field.
                detailsZsipBinding.etInterchangedMeterNoltp.onScanningResult(requestCode, resultCode, data);
                break;

            case 43453:
                detailsZsipBinding.etHolog1.onScanningResult(requestCode, resultCode, data);
                break;

            case 43454:
                detailsZsipBinding.etHolog2.onScanningResult(requestCode, resultCode, data);
                break;


            case 11002:
                if (resultCode == RESULT_OK) {
                    // Marks this all-profile result in the app's log file before parsing.
                    Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tIn case REQUEST_ALL_PROFILE_RDG");
                    Bundle bundle = data.getExtras();

                    final String meterno = bundle.getString("meterNo");
                    final String allKwhData = bundle.getString("jsonString");

                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                    Date date = new Date();

                    try {
                        isMeterNoFound = true;
                        meterType = incRecoveryData.getOld_Meter_Type();
                        // The marker here is lower-case "_all_profile_", while requests 1111 and
                        // 3333 write "_AllProfile_". Anything that matches files by name must
                        // accept both forms.
                        fileName = incRecoveryData.getOrder_no().trim() + "_all_profile_" + meterno.trim() + "_"
                                + getName() + formatter.format(date) + "_" + moduleName.replaceAll(" ", "_")
                                + "_v" + version;
                        writeStandaloneFile(this, fileName, allKwhData, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "writeStandaloneFile" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    try {
                        mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                        isJsonGenerated = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "insertMeldarixLog " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    /*********************to fetch data of old billing profile and instant profile*******************/
                    try {

                        ArrayList<AE2Model> milAE2Model = new ArrayList<>();
                        // From here on, any JSON failure lands in the empty catch below. Nothing
                        // is shown or logged, and the views keep whatever was set before the
                        // failure.
                        JSONObject jsonObject2 = new JSONObject(allKwhData);
                        JSONObject dataObject = jsonObject2.getJSONObject("data");// load json object
                        JSONArray billingArray = dataObject.getJSONArray("Billing_Profile");// get billing profile for loop from json array
                        JSONObject InstantarraObject = dataObject.getJSONObject("Instant_Profile");// get instant profile object
                        for (int l = 0; l < 12; l++) {

                            JSONObject billobject = (JSONObject) billingArray.get(l);
                            billobject.put(AE2Model.ObiskVArhLag, "0.0");
                            billobject.put(AE2Model.ObiskVArhLead, "0.0");
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String CapDate = billobject.getString(AE2Model.ObiskWhImportTod1);

                            try {
                                AE2Model mAE2Model = new AE2Model(
                                        billobject.has(AE2Model.ObisTOTALKWH_IMPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_IMPORT) : "0.0"/* KWH*/,
                                        billobject.has(AE2Model.ObiskWhImportTod1) ? billobject.getString(AE2Model.ObiskWhImportTod1) : "0.0"/*TOD1*/,
                                        billobject.has(AE2Model.ObiskWhImportTod2) ? billobject.getString(AE2Model.ObiskWhImportTod2) : "0.0" /*TOD2*/,
                                        billobject.has(AE2Model.ObiskWhImportTod3) ? billobject.getString(AE2Model.ObiskWhImportTod3) : "0.0"/*TOD3*/,
                                        billobject.has(AE2Model.ObiskWhImportTod4) ? billobject.getString(AE2Model.ObiskWhImportTod4) : "0.0" /*TOD4*/,
                                        billobject.has(AE2Model.ObiskWhImportTod5) ? billobject.getString(AE2Model.ObiskWhImportTod5) : "0.0" /*TOD5*/,
                                        billobject.has(AE2Model.ObisMD_KVA_TOD1) ? billobject.getString(AE2Model.ObisMD_KVA_TOD1) : "0.0"/*KVA06TO22*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH) : "0.0"/*KVA22To6*/,
                                        billobject.has(AE2Model.ObisMD_KW_IMPORT) ? billobject.getString(AE2Model.ObisMD_KW_IMPORT) : "0.0" /*KW24Hrs*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH1) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH1) : "0.0"/*KVA24Hrs*/,
                                        billobject.has(AE2Model.ObiskWhExportTod1) ? billobject.getString(AE2Model.ObiskWhExportTod1) : "0.0"/*TODE1*/,
                                        billobject.has(AE2Model.ObiskWhExportTod2) ? billobject.getString(AE2Model.ObiskWhExportTod2) : "0.0" /*TODE2*/,
                                        billobject.has(AE2Model.ObiskWhExportTod3) ? billobject.getString(AE2Model.ObiskWhExportTod3) : "0.0"/*TODE3*/,
                                        billobject.has(AE2Model.ObiskWhExportTod4) ? billobject.getString(AE2Model.ObiskWhExportTod4) : "0.0" /*TODE4*/,
                                        billobject.has(AE2Model.ObiskWhExportTod5) ? billobject.getString(AE2Model.ObiskWhExportTod5) : "0.0" /*TODE5*/,
                                        billobject.has(AE2Model.ObiskVArhLag) ? billobject.getString(AE2Model.ObiskVArhLag) : "0.0"/*RKVAHLAG*/,
                                        billobject.has(AE2Model.ObiskVArhLead) ? billobject.getString(AE2Model.ObiskVArhLead) : "0.0"/*RKVAHLEAD*/,
                                        billobject.has(AE2Model.ObisMD_KW_EXPORT) ? billobject.getString(AE2Model.ObisMD_KW_EXPORT) : "0.0"/*KWEX24Hrs*/,
                                        billobject.has(AE2Model.ObisTOTALKWH_EXPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_EXPORT) : "0.0"/*KWHEX24Hrs*/,
                                        billobject.has(AE2Model.ObisVoltage) ? InstantarraObject.getString(AE2Model.ObisVoltage) : "0.0"/*VOLTAGEM1*/,
                                        billobject.has(AE2Model.ObisVoltage2) ? InstantarraObject.getString(AE2Model.ObisVoltage2) : "0.0"/*VOLTAGEM2*/,
                                        billobject.has(AE2Model.ObisVoltage3) ? InstantarraObject.getString(AE2Model.ObisVoltage3) : "0.0"/*VOLTAGEM3*/,
                                        billobject.has(AE2Model.ObisCurrent) ? InstantarraObject.getString(AE2Model.ObisCurrent) : "0.0"/*CURRENTMM1*/,
                                        billobject.has(AE2Model.ObisCurrent2) ? InstantarraObject.getString(AE2Model.ObisCurrent2) : "0.0"/*CURRENTMM2*/,
                                        billobject.has(AE2Model.ObisCurrent3) ? InstantarraObject.getString(AE2Model.ObisCurrent3) : "0.0"/*CURRENTMM3*/
                                );
                                milAE2Model.add(mAE2Model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Get LP and Instant Profile for Old Meter

                            detailsZsipBinding.kwhReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_IMPORT()));

                            detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_TOD1()));

                            detailsZsipBinding.RKVAHLAGReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskVArhLag()));

                            detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObiskVArhLead()));

                            detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getAsObiskWhImportTod2()));

                            detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod3()));

                            detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod4()));

                            detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod5()));


                            detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod2()));

                            detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod3()));

                            detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod4()));

                            detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod5()));

                            detailsZsipBinding.KVA22to06HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH()));

                            detailsZsipBinding.tvKW24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_IMPORT()));

                            detailsZsipBinding.KVA24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH1()));

                            Log.e("KWEXX24HrsReadingOldMeterrrr", AE2Model.getObisMD_KW_EXPORT() + "  " + AE2Model.getObisTOTALKWH_EXPORT());

                            detailsZsipBinding.KWEXX24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_EXPORT()));

                            detailsZsipBinding.KWHEX24HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_EXPORT()));

                            /*****************
                             *
                             * Get Instant Profile Reading
                             */


                            detailsZsipBinding.voltageOldLayout.etVoltageMeterold.setText(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage()));
                            // Here the instant voltage and current values go through
                            // DoFormat10Digit only, without the two-decimal rounding used for
                            // request 3333.
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.setText(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage2()));
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.setText(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage3()));

                            detailsZsipBinding.voltageOldLayout.etCurrentMeterold.setText(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent()));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.setText(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent2()));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.setText(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent3()));

                        }
                    } catch (Exception ignored) {

                    }

                } else if (resultCode == 333) {

                    String meterno = data.getStringExtra("reading_meter_no");
                    String errMsg = data.getStringExtra("ERR_MESSAGE");


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errMsg)
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();


                } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444
                        || resultCode == 555 || resultCode == 666) {

                    String errMsg = data.getStringExtra("ERR_MESSAGE");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errMsg)
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }

                break;


        }
        // Runs after every case, including request codes not handled above and cases left early
        // through break.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
