package com.peltavel.easegis.ltptwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.Utility.Common;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dbhelper.StandaloneDbHelper;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import meldarix.MeterDataListener;
import meldarix.model.MeterData;

public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements
        LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, View.OnClickListener, MeterDataListener, ReceiveLocation {

    private static final String TAG = LtpTwoDetailsZSIPActivity.class.getSimpleName();

    private ActivityIncDetailsZsipBinding detailsZsipBinding;

    SixMeterReadingTextWatcher readingTextWatcher1;
    SixMeterReadingTextWatcher readingTextWatcher2;
    SixMeterReadingTextWatcher readingTextWatcher3;
    SixMeterReadingTextWatcher readingTextWatcher4;
    SixMeterReadingTextWatcher readingTextWatcher5;
    SixMeterReadingTextWatcher readingTextWatcher6;
    boolean isMenuMapClicked = false;

    OrderDataDetailsltp2 orderdata;
    LTP2Recovery incRecoveryData;

    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private double accuracy;
    CountDownTimer timer;
    String Payroll_no = "";
    private ProgressDialog mDialog;
    private String fileName = "";
    private boolean isInterrupted = false, isMeterNoFound = false;
    private String moduleName = "";
    private boolean isJsonGenerated = false;
    private String version = "1.15.8";
    private boolean isCDFFileGenerated = false;
    private Common common;
    private String meterType;
    private StandaloneDbHelper mDbHelper;

    private Double Lat, Lng, Accuracy;
    public String option;
    public DbHelperLtp dbHelperLtp;
    boolean btnFetchFlag = false;

    private class SixMeterReadingTextWatcher implements TextWatcher {
        boolean isEnabled = true;

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    if (new ConnectionDetector(this).isConnectingToInternet()) {

                        String destinationLat = orderdata.getLATITUDE();
                        String destinationLog = orderdata.getLONGITUDE();
                        String origin = "", destination = "";

                        // The literal "empty", in any case, marks a missing order coordinate.
                        if (!destinationLat.equalsIgnoreCase("empty") &&
                                !destinationLog.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {
                                origin = String.valueOf(mLastLocation.getLatitude()) + "," +
                                        String.valueOf(mLastLocation.getLongitude());
                                destination = destinationLat + "," + destinationLog;

                                // Tries turn-by-turn navigation in the Maps app first. If no
                                // activity handles that intent, it opens the web directions URL
                                // with origin and destination.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destination);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + origin + "&daddr=" + destination)));
                                }

                            } else {
                                Toast.makeText(this, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "Order location unavailable", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // Cleared on every outcome, so one menu click opens the map at most once.
                    isMenuMapClicked = false;
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade " +
                        "location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(this, 3);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are inadequate, and cannot be fixed here. Dialog not created.
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }
    //connect to play services when the activity starts
    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart fired ..............");
        // mGoogleApiClient must already be built here. onStart and onResume both call it without a
        // null check.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //play services connection failed
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void receiveLocation(Double latitude, Double longitude, boolean is_mocked) {

        try {
            this.Lat = latitude;
            this.Lng = longitude;
            Log.e(TAG, "receiveLocation ");
        } catch (Exception e) {
        }
    }

    @Override
    public void Accuracy(float accuracy, String provider, boolean enabled) {
        try {
            this.Accuracy = this.accuracy;
            Log.e(TAG, "Accuracy ");
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceivedMeterData(MeterData meterData) {
        try {
            // The meter callback may arrive off the UI thread, and dialogs must be created on it.
            // The previous dialog is hidden first so only one stays open.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "start onReceivedMeterData ");
                    hideDialog();
                    // Indeterminate and not cancelable, so the user cannot dismiss it while the
                    // meter is read.
                    mDialog = ProgressDialog.show(LtpTwoDetailsZSIPActivity.this, "Meter No: " + meterData.getMeterNo(), "", true, false);
                    mDialog.show();
                    Log.e(TAG, "end onReceivedMeterData ");
                }
            });
        } catch (Exception e) {
        }
    }

    private void hideDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
    }

    @Override
    public void onReceiveD3(String readData) {
        Log.e(TAG, "onReceiveD3");
        // Once isInterrupted is set, D3 data is neither written nor logged.
        if (!isInterrupted) {
            isCDFFileGenerated = true;
            // Written with false and logged as ".cdf", unlike the register and debug dumps, which
            // use true.
            Common.writeStandaloneFile(this, fileName, readData, false);
            mDbHelper.insertMeldarixLog(moduleName, fileName + ".cdf", "", "", "");
        }
    }

    @Override
    public void onReceiveRegisterInstant(String registerInstant) {
        String meterNo = "";
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
        Date now;
        String formattedDate;
        Log.e(TAG, "start onReceiveRegisterInstant");
        // fileName is shared state. onReceiveD3 and onReceiveXML write under whatever name the
        // last register or debug callback set, so those callbacks must come first.
        fileName = "";
        HashMap<String, Object> result = new Gson().fromJson(registerInstant, new TypeToken<HashMap<String, Object>>() {
        }.getType());

        meterNo = result.get("Meter_no").toString().trim();
        now = new Date();
        formattedDate = df.format(now);

        // The name is <meterNo>_<getName()>_instant_register_<ddMMyyyyHHmmss>_<moduleName with
        // spaces as '_'>. For meter "123", type "G" and module "LTP Two" it starts
        // "123_Genus_instant_register_" and ends "_LTP_Two".
        fileName = meterNo + "_" + getName() + "_instant_register_" + formattedDate + "_" + moduleName.replaceAll(" ", "_") + "";
        Log.e(TAG, "start write onReceiveRegisterInstant");
        Common.writeStandaloneFile(this, fileName, registerInstant, true);

        Log.e(TAG, "end write onReceiveRegisterInstant");
    }

    @Override
    public void onReceiveXML(String xmlResponse) {
        // An empty XML response skips both the file write and the log entry.
        if (!xmlResponse.isEmpty()) {
            isCDFFileGenerated = true;
            Common.writeStandaloneFile(this, fileName, xmlResponse, false);
            mDbHelper.insertMeldarixLog(moduleName, fileName + ".cdf", "", "", "");
        }
        Log.e(TAG, "end onReceiveXML");
    }

    @Override
    public void onReceiveDebugData(String debugData) {
        String meterNo = "";
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
        Date now;
        String formattedDate;
        fileName = "";
        if (!isInterrupted) {

            HashMap<String, Object> result = new Gson().fromJson(debugData, new TypeToken<HashMap<String, Object>>() {
            }.getType());

            meterNo = result.get("Meter_no").toString().trim();
            now = new Date();
            formattedDate = df.format(now);

            // A blank meter number writes nothing and leaves fileName as "". That empty name is
            // what later D3/XML writes would use.
            if (meterNo != null && !meterNo.trim().isEmpty()) {
                isMeterNoFound = true;
                // No separator is added between getName() and the timestamp. For order "ORD",
                // meter "123" and type "G" the name reads
                // "ORD_AllProfile_123_Genus<timestamp>_<module>_v1.15.8".
                fileName = incRecoveryData.getOrder_no() + "_" + "AllProfile" + "_" + meterNo.trim() + "_" + getName() + formattedDate + "_" + moduleName.replaceAll(" ", "_") + "_" + "v" + version + "";
                Common.writeStandaloneFile(this, fileName, debugData, true);
                // Logged as ".txt" with the last known Lat, Lng and Accuracy. Before any location
                // arrives, these are logged as the text "null".
                mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                isJsonGenerated = true;
            } else
                isMeterNoFound = false;
        }

        Log.e(TAG, "end onReceivedBillingData");
    }

    @Override
    public void onUserInteraction() {
        // Any touch restarts the inactivity countdown.
        stopDisconnectTimer();
        resetTimer();
    }

    /**
     * Shows the Play Services error dialog as a side effect and returns false for any status other
     * than SUCCESS.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Maps the literal "anyType{}" to "NA" and returns other text unchanged. A null argument
     * throws.
     */
    public String checkAnytype(String st) {
        if (st.equals("anyType{}")) {
            st = "NA";
        }
        return st;
    }

    /**
     * meterType must not be null, since switching on a null String throws NullPointerException.
     * Unknown codes return null, which string concatenation puts into file names as "null".
     */
    private String getName() {
        switch (this.meterType) {
            case "Z":
                return "Genus_SM_1_phase";
            case "G":
                return "Genus";
            case "4":
                return "Genus_SM_3_phase";
            case "S1":
                return "Secure_1p";
            case "S3":
                return "Secure_3p";
            case "L1":
                return "LG_1p";
            case "L3":
                return "LG_3p";
            case "LT1":
                return "LT_1p";
            case "LT3":
                return "LT_3p";
            case "7":
                return "Zen_3_phase";
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        // timer must already exist when onResume runs.
        timer.start();

        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
        // Runs only for ZDIV options, and only after btnFetchFlag has been set.
        if (option.contains("ZDIV") && btnFetchFlag == true) {
            List wsMeterTbl = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(incRecoveryData.getOrder_no());

            if (wsMeterTbl.size() > 0) {
                // the easy check value is the third field of the line starting with "161;"
                String easycheck = "0";
                // Takes the fourth entry of the row, splits it into lines and keeps the first one
                // starting with "161;". If no line matches, "null" is used; it has no ';', so the
                // value stays 0.0. Worked case: "161;x;3.1^A" splits on ';' to field "3.1^A", and
                // cutting at '^' gives 3.1.
                easycheck = Arrays.stream(((String) wsMeterTbl.get(3)).split("\\n"))
                        .filter(key -> key.startsWith("161;"))
                        .findFirst()
                        .orElse("null");
                Double easyCheckValue = 0.00;
                if (easycheck.contains(";"))
                    easyCheckValue = Double.parseDouble(easycheck.split("\\;")[2].split("\\^")[0]);

                detailsZsipBinding.etEasycheckResult.setText(String.valueOf(easyCheckValue));
                // A value above 2.5 forces the abnormality spinner to position 7 and locks it. Any
                // other value, including the 0.0 default, unlocks it again.
                if (easyCheckValue > 2.5) {
                    detailsZsipBinding.spnAbnormalities.setSelection(7);
                    detailsZsipBinding.spnAbnormalities.setEnabled(false);
                } else {
                    detailsZsipBinding.spnAbnormalities.setEnabled(true);
                }

            }
            // Cleared whether or not rows were found, so the table is read once per fetch and not
            // on every later resume.
            btnFetchFlag = false;
        }
    }

    /**
     * Cancelling before starting makes the countdown restart from its full length instead of
     * continuing.
     */
    public void resetTimer() {
        timer.cancel();
        timer.start();
    }


    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        // A second BACK within 2000 ms leaves the screen. Otherwise the posted runnable clears the
        // flag and the next press only warns again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try so a missing timer cannot stop teardown after super.onDestroy().
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each of the six watchers is created once; repeated calls reuse the existing instances.
     */
    private void toggleTextChangeListener(boolean isEnable) {


            if (readingTextWatcher1 == null)
                readingTextWatcher1 = new SixMeterReadingTextWatcher();

            if (readingTextWatcher2 == null)
                readingTextWatcher2 = new SixMeterReadingTextWatcher();

            if (readingTextWatcher3 == null)
                readingTextWatcher3 = new SixMeterReadingTextWatcher();

            if (readingTextWatcher4 == null)
                readingTextWatcher4 = new SixMeterReadingTextWatcher();
            if (readingTextWatcher5 == null)
                readingTextWatcher5 = new SixMeterReadingTextWatcher();
            if (readingTextWatcher6 == null)
                readingTextWatcher6 = new SixMeterReadingTextWatcher();

    }


    public void addHeaders() {

        TableRow row = new TableRow(this);
        row.setLayoutParams(getLayoutParams());

        row.addView(getTextView("head1", "Selected Load TYpe", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));
        row.addView(getTextView("head2", "Load Quantity", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));

        detailsZsipBinding.loadTableLayoutltp.addView(row, getTblLayoutParams());
    }

    /**
     * Zero width with weight 1 gives every column in a row an equal share of the width.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    private TextView getTextView(String id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);
        tv.setTag(id);
        // Titles are shown upper-cased, but the tag keeps the id exactly as passed.
        tv.setText(title.toUpperCase());
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView tv = ((TextView) v.findViewById(v.getId()));


            }
        });

        return tv;
    }


    public void addTable(final HashMap<String, String> myList) {
        // Copying into a TreeMap orders the rows by key. Each row shows the key, then its value.
        Map<String, String> map = new TreeMap<String, String>(myList);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(getLayoutParams());
            row.addView(getTextView(entry.getKey(), entry.getKey(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.white)));
            row.addView(getTextView(entry.getValue(), entry.getValue(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.white)));

            detailsZsipBinding.loadTableLayoutltp.addView(row, getTblLayoutParams());
        }
    }

    /**
     * Lines are returned in print order. If an exception occurs part-way, only the lines added
     * before it are returned.
     */
    private List<PrintModule> onPrintBillBluetoothDynamic() {

        List<PrintModule> list = new ArrayList<>();

        Date date = null;
        String Date = "";

        date = new Date();

        Date = new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(date);

        try {

            list.add(new PrintModule("setLineFeed(1) " + " \n", null, null,"true"));
            list.add(new PrintModule("CA No. : "+incRecoveryData.getContract_Account()+" " + " \n", null, null,"true"));
            list.add(new PrintModule("Old Meter No. : "+orderdata.getMETER_NO()+" " + " \n", null, null,"true"));
            list.add(new PrintModule("Old Seal No. : "+detailsZsipBinding.etTerminalCoverltp2.getText().toString()+""+ "       New Seal No. :"+detailsZsipBinding.etTerminalCoverltp2.getText().toString()+" \n", null, null,"true"));
            if (option.contains("ZSIP")) {
                list.add(new PrintModule("Meter Inspection date : " +common.getCurrentDate()+ " \n", null, null,"true"));
            } else {
                list.add(new PrintModule("Meter Investigation  date : " + common.getCurrentDate() + " \n", null, null,"true"));
            }
            list.add(new PrintModule("Field Executor Name : " + Payroll_no+  " \n", null, null,"true"));

            list.add(new PrintModule("Customer Name : " + incRecoveryData.getName() + "\n", null, null, "true"));

            list.add(new PrintModule("Customer Mobile No. : " + detailsZsipBinding.edtContactNumber.getText().toString() + "" + " \n", null, null,"true"));

            list.add(new PrintModule("Customer Sign :       Field Executor Sign :  \n", null, null,"true"));

            list.add(new PrintModule("setLineFeed(2) " + " \n", null, null,"true"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }




}
