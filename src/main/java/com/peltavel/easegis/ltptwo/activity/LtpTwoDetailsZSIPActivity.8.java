package com.peltavel.easegis.ltptwo.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.meterreading.model.MeterStatusModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meldarix.MeterDataListener;

/**
 * LTP2 ZSIP details screen: location updates and the distance check to the order site,
 * switching the old meter between optical and manual reading, and the text watcher that
 * adjusts the meter status spinners.
 */
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, View.OnClickListener, MeterDataListener, ReceiveLocation {

    private static final String TAG;
    private double currentLatitude, currentLongitude;
    private double accuracy;
    private ReadingDataType readingDataType;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    Location mLastLocation;
    private LocationManager mLocationManager = null;

    OrderDataDetailsltp2 orderdata;
    /**
     * "M" for manual, "O" for optical. It selects which with-reading status rows the watcher
     * offers: 99/00 for M, 99/07 for O.
     */
    private String oldMtrRdgMode = "M";

    /**
     * Checked only on the first two optical taps.
     */
    private List<String> apiMeterAbbrivations = Arrays.asList("D", "1", "2", "3", "B", "A", "E", "F");

    LTP2Recovery incRecoveryData;

    private MeterStatusModel selectMeterStatusModel;
    int clickCountOptical_old = 0;
    int clickCountManual_old = 0;
    private boolean opticalOld = false;

    ArrayAdapter<MeterStatusModel> spinnerWithReadingAdapter;
    ArrayAdapter<MeterStatusModel> spinnerWithoutReadingAdapter;
    ArrayAdapter<String> mtrStat2WithoutReadingAdapter, mtrStat2WithReadingAdapter;
    ArrayList<MeterStatusModel> listWithReading1 = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading1 = new ArrayList<>();
    private String moduleName = "";


    /**
     * Drops everything from the last '#', reads the rest as a number and divides by 1000. It then
     * pads the integer part to 7 digits and the '.' with its fraction to 3 characters. "1200"
     * gives 1.2, so "0000001.20". "12345#x" gives "0000012.345", since padding never truncates.
     * Non-numeric text makes parseDouble throw.
     */
    private String DoFormat10Digit(String sValue) {
        if (sValue.contains("#")) {
            sValue = sValue.substring(0, sValue.lastIndexOf("#"));
        }
        double fVal = Double.parseDouble(sValue) / 1000.0;
        sValue=String.valueOf(fVal);
        // String.valueOf on a finite double always contains a '.', so dec is not -1 here.
        int dec = sValue.indexOf(".");
        String digit;
        digit = sValue.substring(0, dec);
        digit = padLeft(digit, '0', 7);
        digit += padRight(sValue.substring(dec), '0', 3);
        return digit;
    }


    /**
     * Same steps with 5 integer digits and a 4-character fraction: "1200" gives "00001.200" and
     * "12345" gives "00012.345".
     */
    private String DoFormat9Digit(String sValue) {
        if (sValue.contains("#")) {
            sValue = sValue.substring(0, sValue.lastIndexOf("#"));
        }
        double fVal = Double.parseDouble(sValue) / 1000.0;
        sValue=String.valueOf(fVal);
        int dec = sValue.indexOf(".");
        String digit;
        digit = sValue.substring(0, dec);
        digit = padLeft(digit, '0', 5);
        digit += padRight(sValue.substring(dec), '0', 4);
        return digit;
    }

    /**
     * Adds p in front until s reaches len; a longer s comes back unchanged.
     */
    public static String padLeft(String s, char p, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) sb.insert(0, p);
        return sb.toString();
    }

    /**
     * Pads with spaces to len, then turns every space into p, including spaces already in s. len
     * must be at least 1 for the format pattern to be valid.
     */
    public static String padRight(String s, char p, int len) {
        return String.format("%-" + len + "s", s).replace(' ', p);
    }

    /**
     * Appends str to ltp2/standalone/<fileName> under the app files directory, as .txt when
     * isFaultKs is true and .cdf otherwise. Each record is a newline followed by str, so a new
     * file starts with an empty line. Any exception is swallowed, so a failed write is silent.
     */
    public static void writeStandaloneFile(Context context, String fileName, String str, boolean isFaultKs) {
        try {
            Log.e(TAG, "start writeStandaloneFile");
            File root = new File(context.getFilesDir(), "ltp2/standalone");
            // mkdir creates only the last level. If ltp2 is missing it fails, and the mkdirs call
            // below builds the whole chain.
            if (!root.exists()) {
                root.mkdir();
            }
            Log.e(TAG, "middle writeStandaloneFile");
            File gpxfile;
            if (isFaultKs) {
                gpxfile = new File(root, fileName + ".txt");
            } else {
                gpxfile = new File(root, fileName + ".cdf");
            }
            String nextLine = "\n" + str;
            if (!gpxfile.exists()) {
                gpxfile.getParentFile().mkdirs();
                gpxfile.createNewFile();
            }
            Log.e(TAG, "middle1  writeStandaloneFile");
            FileOutputStream fos = new FileOutputStream(gpxfile, true);
            fos.write(nextLine.getBytes());
            fos.flush();
            fos.close();
            Log.e(TAG, "end writeStandaloneFile");
        } catch (Exception e) {

        }

    }


    protected void startLocationUpdates() {
        // Returns before any request only when both permissions are missing; either one is enough
        // to continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Needs a connected GoogleApiClient.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
        // The GPS provider's last known fix fills the banner before the first update arrives.
        // mLocationManager starts as null and must be assigned before this runs. A null result
        // leaves the previous coordinates and banner untouched.
        mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (mLastLocation != null) {
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }

    }


    public void checkDistanceInfo(Location location) {
        // With no order loaded the banner is left as it was.
        if (null != orderdata) {
            String latitude = orderdata.getLATITUDE();
            String longitude = orderdata.getLONGITUDE();
            // The string "empty" marks an order without coordinates. The device fix must have
            // positive latitude and longitude, so a 0,0 fix, or any fix south of the equator or
            // west of Greenwich, hides the banner. Order coordinates that are neither "empty" nor
            // numeric make parseDouble throw.
            if (!latitude.equalsIgnoreCase("empty") && !longitude.equalsIgnoreCase("empty")
                    && location.getLatitude() > 0 && location.getLongitude() > 0) {
                Location ordLocation = new Location("ordLocation");
                ordLocation.setLatitude(Double.parseDouble(latitude));
                ordLocation.setLongitude(Double.parseDouble(longitude));
                double distance = location.distanceTo(ordLocation);
                // distanceTo returns metres. More than 100 m shows red and 100 m or less shows
                // green, with the rounded distance in both; for example, 123.6 m shows as 124m.
                if (distance > 100) {
                    detailsZsipBinding.lvdistanceInfoltp.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                    detailsZsipBinding.tvDistanceltp.setText("You are " + Math.round(distance) + "m away from order location");
                } else {
                    detailsZsipBinding.lvdistanceInfoltp.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                    detailsZsipBinding.tvDistanceltp.setText("You are " + Math.round(distance) + "m away from order location");
                }
            } else {
                detailsZsipBinding.lvdistanceInfoltp.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                detailsZsipBinding.tvDistanceltp.setText("");
            }
        }
    }

    /**
     * Both LocationListener interfaces declare onLocationChanged(Location), so this one method
     * receives fixes from the platform LocationManager and from the fused provider.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(location);
    }

    private ActivityIncDetailsZsipBinding detailsZsipBinding;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnManualtp_old) {
            clickCountManual_old++;
            setEnableZSIP(true);
            oldMtrRdgMode = "M";
            setTextChangeListerOldMeter();
        } else if (id == R.id.btnOptical_old) {
            oldMtrRdgMode = "O";
            // Reached once two direct attempts have been made. This path skips the API meter check
            // and passes NoOfDays 60 and an empty meter make, instead of the old meter type and 0.
            if (clickCountOptical_old >= 2) {
                moduleName = "LTP2_MM";
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LtpTwoDetailsZSIPActivity.this);
                builder.setMessage("Choose Reading Medium")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Warning")
                        .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(LtpTwoDetailsZSIPActivity.this, OpticalReadingActivity.class);
                                readingDataType = ReadingDataType.LastSixReading;
                                String meterNumber = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
                                String meterTypeMake = "";
                                Log.e(TAG, "meter type: " + meterTypeMake);
                                intent.putExtra("KEY_CURRENT_METER_NO", meterNumber);
                                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                intent.putExtra("KEY_METER_MAKE_TYPE", meterTypeMake);
                                intent.putExtra("NoOfDays", 60);
                                intent.putExtra("fromLTP2", true);
                                // Both optical launches use request code 3333, so the result does
                                // not tell which path started it.
                                startActivityForResult(intent, 3333);

                            }
                        })
                        .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the mode changes here. The reading fields stay disabled and
                                // opticalOld stays true from the steps that ran after the dialog
                                // was shown.
                                oldMtrRdgMode = "M";
                            }
                        });
                builder.create().show();
            } else {
                // Counted only here, so the counter stops at 2. Taps one and two launch reading
                // directly (count becomes 1, then 2). From the third tap on, the dialog above is
                // shown instead. A refused API meter still uses up an attempt.
                clickCountOptical_old++;

                if (!apiMeterAbbrivations.contains(incRecoveryData.getOld_Meter_Type())) {

                    moduleName = "LTP2_MM";
                    Intent intent = new Intent(LtpTwoDetailsZSIPActivity.this, OpticalReadingActivity.class);
                    readingDataType = ReadingDataType.LastSixReading;
                    String meterNumber = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
                    String meterTypeMake = incRecoveryData.getOld_Meter_Type();
                    intent.putExtra("KEY_CURRENT_METER_NO", meterNumber);
                    intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                    intent.putExtra("KEY_METER_MAKE_TYPE", meterTypeMake);
                    intent.putExtra("NoOfDays", 0);
                    intent.putExtra("fromLTP2", true);
                    startActivityForResult(intent, 3333);
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LtpTwoDetailsZSIPActivity.this);
                    builder.setMessage("API Meters are not allowed for reading in LTP2")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    builder.create().show();
                }
            }
            // Showing a dialog does not wait for a choice, so these lines run at once. The fields
            // are disabled and cleared even if MANUAL or CLOSE is picked afterwards.
            setEnableZSIP(false);
            opticalOld = true;
            // Clearing the kWh field fires every watcher already attached, which switches the
            // spinners to the without-reading lists. The watcher added next does not see this
            // clear.
            clearReadingText();
            setTextChangeListerOldMeter();
        }
    }

    /**
     * Covers the same fields as clearReadingText; keep the two lists in step.
     */
    private void setEnableZSIP(boolean isEnable) {
        detailsZsipBinding.kwhReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.RKVAHLAGReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KVA22to06HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvKW24HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KVA24HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KWEXX24HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KWHEX24HrsReadingOldMeter.setEnabled(isEnable);
    }

    private void clearReadingText() {
        detailsZsipBinding.kwhReadingOldMeter.setText("");
        detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setText("");
        detailsZsipBinding.RKVAHLAGReadingOldMeter.setText("");
        detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setText("");
        detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setText("");
        detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.KVA22to06HrsReadingOldMeter.setText("");
        detailsZsipBinding.tvKW24HrsReadingOldMeter.setText("");
        detailsZsipBinding.KVA24HrsReadingOldMeter.setText("");
        detailsZsipBinding.KWEXX24HrsReadingOldMeter.setText("");
        detailsZsipBinding.KWHEX24HrsReadingOldMeter.setText("");
    }

    /**
     * Each call attaches one more watcher and none is removed. After several button taps, the
     * status rebuild runs once per attached watcher on every edit.
     */
    private void setTextChangeListerOldMeter() {
        detailsZsipBinding.kwhReadingOldMeter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty kWh: rebuilds the status spinner from the placeholder plus every row whose
                // mtr_stat_2 matches the selection. getSelectedItem needs a non-empty adapter
                // here, or the toString call fails.
                if (detailsZsipBinding.kwhReadingOldMeter.getText().toString().isEmpty()) {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setAdapter(mtrStat2WithoutReadingAdapter);
                    if (!detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString().isEmpty()) {
                        spinnerWithoutReadingAdapter.clear();
                        spinnerWithoutReadingAdapter.add(selectMeterStatusModel);
                        detailsZsipBinding.voltageOldLayout.spMeterStatus.setAdapter(spinnerWithoutReadingAdapter);
                        for (MeterStatusModel model : listWithoutReading1) {
                            if (model.getMtr_stat_2().equals(detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString())) {
                                spinnerWithoutReadingAdapter.add(model);
                            }
                        }
                    }
                } else {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setAdapter(mtrStat2WithReadingAdapter);
                    // Position 1 is forced on every keystroke, so any choice made in this spinner
                    // is replaced whenever the kWh text changes.
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setSelection(1);
                    if (!detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString().isEmpty()) {
                        spinnerWithReadingAdapter.clear();
                        spinnerWithReadingAdapter.add(selectMeterStatusModel);
                        detailsZsipBinding.voltageOldLayout.spMeterStatus.setAdapter(spinnerWithReadingAdapter);
                        for (MeterStatusModel model : listWithReading1) {
                            if (model.getMtr_stat_2().equals(detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString())) {

                                // A row is added only when its mtr_stat_2 matches the selection
                                // and is "99", so any other selection leaves just the placeholder.
                                // setSelection(1) still runs for matching rows the mode filter
                                // skips.
                                if (oldMtrRdgMode.equalsIgnoreCase("O")) {
                                    if (model.getMtr_stat_2().equals("99") && model.getSub_stat_2().equals("07")) {
                                        spinnerWithReadingAdapter.add(model);
                                    }
                                } else if (oldMtrRdgMode.equalsIgnoreCase("M")) {
                                    if (model.getMtr_stat_2().equals("99") && model.getSub_stat_2().equals("00")) {
                                        spinnerWithReadingAdapter.add(model);
                                    }
                                }

                                detailsZsipBinding.voltageOldLayout.spMeterStatus.setSelection(1);
                            }
                        }
                    }
                }


                // Only the optical button sets opticalOld and nothing here clears it. After any
                // optical tap both spinners stay locked, manual mode included.
                if (opticalOld) {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setEnabled(false);
                    detailsZsipBinding.voltageOldLayout.spMeterStatus.setEnabled(false);
                } else {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setEnabled(true);
                    detailsZsipBinding.voltageOldLayout.spMeterStatus.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }




}
