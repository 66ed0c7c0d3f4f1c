/*
 * Reads the billing profile of a DLMS electricity meter over a USB serial port and returns the
 * newest billing kWh figure, plus up to six earlier ones, to the calling activity. onCreate takes
 * the meter number and type from the intent and decrypted preferences, forces the en-IN locale and
 * picks the manufacturer. init then opens the port handed over through show(), configures the
 * meter SDK and starts BillingAsyncTask, whose background read blocks while the SDK calls the
 * listener methods here. Those callbacks set shared flags and the ckwh fields, and onPostExecute
 * turns them into a single result code before finishing.
 */
package com.peltavel.easegis.inc_recovery_wap.opticalreading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import meldarix.Mapping;
import meldarix.MeterDataListener;
import meldarix.MeterManufacturer;
import meldarix.MeterProfile;
import meldarix.MeterProfileData;
import meldarix.MeterSDK;
import meldarix.MeterStatus;
import gurux.dlms.enums.Authentication;
import gurux.dlms.enums.Security;
import meldarix.model.MeterData;
import meldarix.model.ObisCode;
import meldarix.model.SettingParam;

/**
 * Acts as its own MeterDataListener, so the SDK callbacks write the flags and ckwh fields below,
 * and BillingAsyncTask.onPostExecute reads them once the blocking read returns.
 */
public class DlmsLastSixReading extends AppCompatActivity implements MeterDataListener {

    /**
     * Shared scratch buffer: many methods overwrite it just before each Utils.writeLog call, so
     * its value only matters right there.
     */
    String logMsg, logError;

    public static final String EXTRA_MTR_NO = "meterNo";
    public static final String EXTRA_MTR_TYPE = "meterType";
    /**
     * Key for the text sent back with every failure result code (222, 333, 444, 555, 666 and
     * RESULT_CANCELED).
     */
    public static final String EXTRA_ERR_MESSAGE = "ERR_MESSAGE";
    private static final String TAG = DlmsLastSixReading.class.getSimpleName();

    /**
     * Static, so the caller must hand over the port through show() before starting this activity;
     * init opens it, and a port never set ends in result 666.
     */
    private static UsbSerialPort sPort = null;

    private MeterSDK mSDK;
    private ProgressDialog mDialog;

    /**
     * Map key read from each sorted billing entry and passed through getProcessedValue to fill
     * ckwhValue and ckwhM1 to ckwhM6.
     */
    String ckwhImport = "1.0.1.8.0.255";
    private DecimalFormat df2 = new DecimalFormat("#.00");

    private Encryption encryption;
    private final String loginPrefName = "User_Log";
    private SharedPreferences loginPref;
    private String meterType = "";
    private String currentMeterNo = "", payrollNo = "";
    private String startTime = "", endTime = "", readingMeterNo = "", validateMeter = "";
    /**
     * ckwhValue holds the newest billing entry and ckwhM1 to ckwhM6 the next older ones in order;
     * init resets them to "", and any that have no matching entry are returned as "".
     */
    private String ckwhValue = "", ckwhM1 = "", ckwhM2 = "", ckwhM3 = "", ckwhM4 = "", ckwhM5 = "", ckwhM6 = "";
    /**
     * init resets these before each read, the SDK callbacks set them, and onPostExecute chooses
     * the result from them; isJsonReceived stops a later interruption status from aborting a read
     * whose billing data has already arrived.
     */
    private boolean
            isInterrupted = false,
            isGeneralFound = false, isInstantFound = false, isBillingFound = false, isLoadFound = false,
            isEventFound = false, isMidNightFound = false, isD3Received = false, isJsonReceived = false;
    private boolean isMeterMismatched = false;

    private UsbManager mUsbManager;
    /**
     * Last byte count shown, so the dialog text changes only when the count changes.
     */
    private int previousBytes = 0;
    private MeterManufacturer meterManufacturer;
    private MeterProfile meterProfile;


    /**
     * These three values are passed to the SDK only for meter types "Z" and "4".
     */
    private String systemTitle = "GOE00000";
    private String authenticationKey = "AUTHENTICATION_KEY_PLACEHOLDER";
    private String blockCipherKey = "BLOCK_CIPHER_KEY_PLACEHOLDER";

    /**
     * Must run before the activity starts, because init reads this static port and nothing else
     * sets it.
     */
    public static void show(UsbSerialPort serialPort) {
        sPort = serialPort;
    }

    /**
     * With a null intent the activity finishes at once without setting a result; otherwise the
     * order matters, because init needs the manufacturer, the locale and the decrypted preferences
     * prepared first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlms_last_six_reading);
        Intent intent = getIntent();
        if (intent != null) {
            meterType = intent.getStringExtra(EXTRA_MTR_TYPE);
            currentMeterNo = intent.getStringExtra(EXTRA_MTR_NO);
            try {
                logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tMeter No: " + currentMeterNo + ": Mtr Type" + meterType;
                Utils.writeLog(DlmsLastSixReading.this, logMsg);

            } catch (Exception ignored) {

            }
            Mapping.setFileName("mapping.txt");
            meterProfile = MeterProfile.BILLING;

            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            SharedPreferences sessionPref = getSharedPreferences("session_log", Context.MODE_PRIVATE);
            this.loginPref = getSharedPreferences(this.loginPrefName, Context.MODE_PRIVATE);
            // decryptOrNull yields null when nothing can be decrypted, and that becomes ""; only a
            // stored "1" switches off the meter-number check in onReceivedMeterData.
            String v_meter = encryption.decryptOrNull(sessionPref.getString("validate_meter", ""));
            if (v_meter != null) {
                this.validateMeter = v_meter;
            } else {
                this.validateMeter = "";
            }
            this.payrollNo = this.encryption.decryptOrNull(this.loginPref.getString("Payroll_no", ""));
            // Runs before init because init refuses to read unless the default locale is already
            // en-IN.
            setEnglishIN();
            mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            setMeterManufacturer();
            init();
        } else {
            finish();
        }
    }

    /**
     * Opens the port, checks the locale, configures the SDK, clears state from any earlier read
     * and then starts the background billing read.
     */
    private void init() {
        try {
            // Any exception here, including the NullPointerException from a port never set through
            // show(), ends the activity with result 666 and the exception message.
            UsbDeviceConnection connection = mUsbManager.openDevice(DlmsLastSixReading.sPort.getDriver().getDevice());
            // A null connection is only logged; the method returns without starting a read.
            if (connection == null) {
                Log.e(TAG, "returning null");
                return;
            }
            DlmsLastSixReading.sPort.open(connection);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ERR_MESSAGE, "Error opening device: " + e.getMessage());
            setResult(666, intent);
            finish();
            return;
        }
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        Log.e(TAG, "lang: " + language);
        Log.e(TAG, "country: " + country);
        // Same check as setEnglishIN; if forcing the locale did not take effect, the activity ends
        // through showLanguageDialog with result 222.
        if (language.equalsIgnoreCase("en") && country.equalsIgnoreCase("in")) {
            // A false return means initialiseSDKVariable has already set result 444 and called
            // finish.
            if (initialiseSDKVariable(false)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                startTime = dateFormat.format(new Date());
                isInterrupted = false;
                isD3Received = false;
                isJsonReceived = false;
                isGeneralFound = false;
                isInstantFound = false;
                isBillingFound = false;
                isLoadFound = false;
                isEventFound = false;
                isMidNightFound = false;
                isMeterMismatched = false;

                ckwhValue = "";
                ckwhM1 = "";
                ckwhM2 = "";
                ckwhM3 = "";
                ckwhM4 = "";
                ckwhM5 = "";
                ckwhM6 = "";
                // onCreate always sets BILLING, so this branch is the only way a read starts.
                if (meterProfile == MeterProfile.BILLING) {
                    new BillingAsyncTask().execute();
                }
            }
        } else {
            showLanguageDialog();
        }
    }

    /**
     * Creates a fresh MeterSDK, sets the mobile number and the meter parameters for the current
     * meter type, and registers this activity as listener; returns false after setting result 444
     * and finishing if any step throws.
     */
    private boolean initialiseSDKVariable(boolean isDatePresent) {
        MeterSDK.setLoggingEnabled(false);
        MeterSDK.enableCDFGeneration(false);
        SettingParam sp = new SettingParam();
        sp.setDays(5);
        // The SDK gets the five-day SettingParam only when a date is present or the profile is
        // LOAD or ALL; with BILLING and false, as init passes, the plain constructor is used.
        if (!isDatePresent && (this.meterProfile == null || (this.meterProfile != MeterProfile.LOAD && this.meterProfile != MeterProfile.ALL))) {
            this.mSDK = new MeterSDK(this);
        } else {
            this.mSDK = new MeterSDK(this, sp);
        }
        try {
            String mobile_no = encryption.decryptOrNull(loginPref.getString("mobile_no", ""));
            mSDK.setMobileNumber(mobile_no);
            logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tinitialiseSDKVariableabove  , meterType " + meterType;
            Utils.writeLog(DlmsLastSixReading.this, logMsg);

            // Types "Z" and "4" use low authentication with encryption and the field keys, "7"
            // uses high authentication with its own title and keys and GENUS, and all other types
            // use low authentication with no security arguments.
            if (meterType.equals("Z") || meterType.equals("4")) {
                logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tinitialiseSDKVariable , meterType " + meterType;
                Utils.writeLog(DlmsLastSixReading.this, logMsg);

                mSDK.setMeterParam("Indian Standard", Authentication.LOW, getPassword(), 32, 1, 0, 5, this.meterManufacturer, Security.ENCRYPTION, systemTitle, authenticationKey, blockCipherKey);
            } else if (meterType.equals("7")) {
                // Exceptions for type "7" are swallowed here, so the method still returns true and
                // the read goes ahead.
                try {
                    Utils.writeLog(DlmsLastSixReading.this, "\nException in Opening Connection 123 " + meterType);

                    mSDK.setMeterParam("Indian Standard", Authentication.HIGH, getPassword(), 48, 1, 0, 5, MeterManufacturer.GENUS, Security.AUTHENTICATION_ENCRYPTION, "ZEN45678", "GENUS_AUTHENTICATION_KEY_PLACEHOLDER", "GENUS_BLOCK_CIPHER_KEY_PLACEHOLDER");
                } catch (Exception ignore) {
                }
            } else {
                logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tinitialiseSDKVariable else  , meterType " + meterType;
                Utils.writeLog(DlmsLastSixReading.this, logMsg);

                // For a type not handled in setMeterManufacturer and getPassword, both the
                // manufacturer and the password passed here are null.
                mSDK.setMeterParam("Indian Standard", Authentication.LOW, getPassword(), 32, 1, 0, 5, this.meterManufacturer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "in exception e");
            e.printStackTrace();
            // Exceptions from decryption, logging or setMeterParam all end here and report result
            // 444 with the exception message.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ERR_MESSAGE, e.getMessage());
            setResult(444, intent);
            finish();
            return false;
        }
        Mapping.setFileName("mapping.txt");
        // Must be registered before BillingAsyncTask calls read, since every flag and ckwh value
        // arrives through these callbacks.
        mSDK.setMeterDataListener(this);
        return true;
    }

    /**
     * Maps the meter type code to an SDK manufacturer; "4", "7", "G" and "Z" all map to GENUS, and
     * an unknown code leaves meterManufacturer null.
     */
    private void setMeterManufacturer() {
        switch (meterType) {
            case "L":
                this.meterManufacturer = MeterManufacturer.LG_METER;
                return;
            case "S":
                this.meterManufacturer = MeterManufacturer.SECURE_METER;
                return;
            case "4":
            case "7":
                this.meterManufacturer = MeterManufacturer.GENUS;
                return;
            case "LT":
                this.meterManufacturer = MeterManufacturer.LNT_METER;
                return;
            case "G":
            case "Z":
                this.meterManufacturer = MeterManufacturer.GENUS;
                return;
            default:
                return;
        }
    }

    /**
     * Password per meter type; "4", "G" and "Z" share one value, "7" has its own, and an unknown
     * type returns null.
     */
    private String getPassword() {
        switch (meterType) {
            case "L":
                return "LG_PASSWORD_PLACEHOLDER";
            case "S":
                return "SECURE_PASSWORD_PLACEHOLDER";
            case "4":
                return "GENUS_LOW_PASSWORD_PLACEHOLDER";
            case "7":
                return "GENUS_HIGH_PASSWORD_PLACEHOLDER";
            case "LT":
                return "LNT_PASSWORD_PLACEHOLDER";
            case "G":
            case "Z":
                return "GENUS_LOW_PASSWORD_PLACEHOLDER";
            default:
                return null;
        }
    }

    /**
     * Returns at once if the default locale is already en-IN; otherwise it sets en-IN as the
     * default and in the resource configuration, and if that throws it ends the activity with
     * result 222.
     */
    private void setEnglishIN() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        Log.e(TAG, "lang: " + language);
        Log.e(TAG, "country: " + country);
        if (language.equalsIgnoreCase("en") && country.equalsIgnoreCase("in")) {
            return;
        }
        try {
            Locale locale = new Locale("en", "IN"); //Set your Locale here for which you want to update resources
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception ex2) {
            ex2.printStackTrace();
            showLanguageDialog();
        }
    }

    protected void onResume() {
        super.onResume();
        Log.e(TAG, "on onResume");
    }

    /**
     * Shows no dialog: it sets result 222 with an instruction to switch the device to English
     * (India) and finishes.
     */
    private void showLanguageDialog() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ERR_MESSAGE, "Change language to English(India) in device setting.");
        setResult(222, intent);
        finish();
    }

    private void hideDialog() {
        if (this.mDialog != null && this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }

    /**
     * Exceptions are ignored, for example when no progress dialog exists yet because the byte
     * callback arrives before one is shown.
     */
    private void showDialogNew(final String message) {
        try {
            this.mDialog.setMessage(message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Can be called more than once, from a mismatch or an interruption and again in onPostExecute;
     * the second call hits a null mSDK and the exception is caught and printed.
     */
    private void closeSDK() {
        try {
            this.mSDK.close();
            this.mSDK = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the general, instant and billing profiles were all reported as read.
     */
    private boolean checkBillingStatus() {
        if (this.isGeneralFound && this.isInstantFound && this.isBillingFound) {
            return true;
        }
        return false;
    }

    /**
     * Compares the meter number the meter reports with the one requested; on a mismatch it closes
     * the SDK, which ends the read, and onPostExecute then returns result 333.
     */
    public void onReceivedMeterData(final MeterData meterData) {
        Log.e(TAG, "in onReceivedMeterData()");
        try {
            logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tMeter Res " + meterData.toString() + ": Meter No" + meterData.getMeterNo();

            Utils.writeLog(DlmsLastSixReading.this, logMsg);

        } catch (Exception e1) {

        }
        // The regex drops leading zeros but keeps one zero when the number is all zeros: "0012345"
        // becomes "12345" and "000" becomes "0".
        readingMeterNo = meterData.getMeterNo().trim().replaceFirst("^0+(?!$)", "");
        currentMeterNo = currentMeterNo.trim().replaceFirst("^0+(?!$)", "");

        // The match is loose: requested "123" against reported "12345" passes because either
        // string containing the other is enough; a validate_meter value of "1" skips the check
        // entirely.
        if (!readingMeterNo.contains(currentMeterNo) && !currentMeterNo.contains(readingMeterNo) && !this.validateMeter.equals("1")) {
            isMeterMismatched = true;
            closeSDK();
        } else {
            try {
                // Replaces any current dialog with one titled with the reported meter number,
                // which the byte-count updates then write into.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideDialog();

                        mDialog = ProgressDialog.show(DlmsLastSixReading.this, "Meter No: " + meterData.getMeterNo(), "", true, false);
                        mDialog.show();
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Updates the dialog only when the count differs from the last one shown, e.g. 120, 120, 240
     * gives two updates.
     */
    public void onReceivedRXBytes(int i) {
        Log.e(TAG, "in onReceivedRXBytes() " + i);
        if (i != this.previousBytes) {
            this.previousBytes = i;
            showDialogNew("Bytes received: " + i);
        }
    }

    public void onReceivedMeterReadingStatus(MeterStatus meterStatus) {
        Log.e(TAG, "in onReceivedMeterReadingStatus " + meterStatus);
        try {
            logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tStatus Res " + meterStatus.toString();

            Utils.writeLog(DlmsLastSixReading.this, logMsg);

        } catch (Exception e1) {

        }

        // An interruption counts only before billing JSON has arrived; it then closes the SDK and
        // onPostExecute returns result 555.
        if (meterStatus == MeterStatus.METER_COMMUNICATION_INTERRUPTION && !this.isJsonReceived) {
            this.isInterrupted = true;
            closeSDK();
        }
    }

    public void onCDFGenerationStatus(MeterProfileData meterProfileData) {
        Log.e(TAG, "in onCDFGenerationStatus " + meterProfileData);
        MeterProfileData initiated = MeterProfileData.CDF_GENERATION_INITIATED;
    }

    /**
     * Each profile has a found and a not-read status, and the later status wins; only general,
     * instant and billing affect the result.
     */
    public void onReceivedMeterProfileDataStatus(MeterProfileData meterProfileData) {
        switch (meterProfileData) {
            case GENERAL:
                this.isGeneralFound = true;
                return;
            case GENERAL_NOT_READ:
                this.isGeneralFound = false;
                return;
            case INSTANT:
                this.isInstantFound = true;
                return;
            case INSTANT_NOT_READ:
                this.isInstantFound = false;
                return;
            case BILLING:
                this.isBillingFound = true;
                return;
            case BILLING_NOT_READ:
                this.isBillingFound = false;
                return;
            case LOAD:
                this.isLoadFound = true;
                return;
            case LOAD_NOT_READ:
                this.isLoadFound = false;
                return;
            case EVENT:
                this.isEventFound = true;
                return;
            case EVENT_NOT_READ:
                this.isEventFound = false;
                return;
            case MID_NIGHT:
                this.isMidNightFound = true;
                return;
            case MID_NIGHT_NOT_READ:
                this.isMidNightFound = false;
                return;
            default:
                return;
        }
    }

    /**
     * Like the other data callbacks below, this only logs; the ckwh values come only from
     * onReceivedBillingData.
     */
    public void onReceiveGeneralData(String s) {
        Log.e(TAG, "in onReceiveGeneralData" + s);
    }

    public void onReceiveD1(String s) {
        Log.e(TAG, "in onReceiveD1" + s);
    }

    public void onReceivedInstantData(String s) {
        Log.e(TAG, "in onReceivedInstantData" + s);
    }

    public void onReceiveD2(String s) {
        Log.e(TAG, "in onReceiveD2" + s);
    }

    /**
     * Logs the raw JSON and, unless the read was already interrupted, marks the JSON as received
     * and extracts the ckwh values from it.
     */
    public void onReceivedBillingData(String s) {

        try {
            logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tJson Res " + s;
            Utils.writeLog(DlmsLastSixReading.this, logMsg);
        } catch (Exception e1) {

        }

        if (!isInterrupted) {
            Map mapTariff = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            Log.e("Bill Json : ", s);
            String meterNo = mapTariff.get("Meter_no").toString();
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
            Date date = new Date();

            // Set before parsing, so an interruption status arriving afterwards no longer aborts
            // the read even if parsing fails.
            this.isJsonReceived = true;
            readCkwhFromJson(s);
        }
    }

    public void onReceiveD3(String s) {
        Log.e(TAG, "in onReceiveD3 " + s);
    }

    public void onReceivedLoadData(String s) {
        Log.e(TAG, "in onReceivedLoadData " + s);
    }

    public void onReceiveD4(String s) {
        Log.e(TAG, "in onReceiveD4 " + s);
    }

    public void onReceivedEventData(String s) {
        Log.e(TAG, "in onReceivedEventData " + s);
    }

    public void onReceiveD5(String s) {
        Log.e(TAG, "in onReceiveD5 " + s);
    }

    public void onReceivedMidNightData(String s) {
        Log.e(TAG, "in onReceivedMidNightData " + s);
    }

    public void onReceiveD6(String s) {
        Log.e(TAG, "in onReceiveD6 " + s);
    }

    public void onReceivedCompleteData(String s) {
        Log.e(TAG, "in onReceivedCompleteData " + s);
    }

    public void onReceivedRawData(String s) {
        Log.e(TAG, "in onReceivedRawData " + s);
    }

    public void onPortConnected(String s) {
        Log.e(TAG, "onPortConnected " + s);
    }

    public void onReceivedOBISCode(List<ObisCode> list) {
        Log.e(TAG, "in onReceivedOBISCode");
    }

    public void onReceiveRegisterInstant(String s) {
        Log.e(TAG, "in onReceiveRegisterInstant: " + s);
    }

    public void onReceiveXML(String s) {
        Log.e(TAG, "onReceiveXML: " + s);
    }

    public void onXMLGenerationError(Throwable throwable) {
        Log.e(TAG, "onXMLGenerationError: ");
    }

    public void onReceiveDebugData(String string) {
        Log.e(TAG, "onReceiveDebugData: " + string);
    }

    /**
     * Shows a progress dialog, runs the blocking SDK read off the UI thread, then closes the SDK
     * and finishes the activity with a result chosen from the flags.
     */
    class BillingAsyncTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            hideDialog();
            mDialog = ProgressDialog.show(DlmsLastSixReading.this, "", "Reading Billing Profile", true, false);
            mDialog.show();
        }

        protected Void doInBackground(Void... voids) {
            // Blocks until the read ends; the listener callbacks fire during this call, and
            // closeSDK from a callback cuts it short.
            mSDK.read(meterProfile, DlmsLastSixReading.this);
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The SDK is closed here even when a callback already closed it; closeSDK tolerates
            // that.
            closeSDK();
            hideDialog();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
            Date endTimeDate = new Date();
            endTime = dateFormat.format(endTimeDate);
            Log.e(TAG, "onPost isInterrupted: " + isInterrupted);
            Log.e(TAG, "onPost isMeterMismatched: " + isMeterMismatched);
            String logMsg = "";
            Intent intent;
            // The order sets priority: a meter-number mismatch (333) beats an interruption (555),
            // which beats any success or missing-profile result.
            if (isMeterMismatched) {
                intent = new Intent();
                intent.putExtra("reading_meter_no", readingMeterNo);
                intent.putExtra(EXTRA_ERR_MESSAGE, "Please check the meter number you are reading.");
                setResult(333, intent);
                finish();
            } else if (isInterrupted) {
                intent = new Intent();
                intent.putExtra(EXTRA_ERR_MESSAGE, "Connection with meter interrupted, try again.");
                setResult(555, intent);
                finish();
            } else if (checkBillingStatus()) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("meterNo", currentMeterNo);
                bundle.putString("Ckwh", ckwhValue);
                bundle.putString("ckwhM1", ckwhM1);
                bundle.putString("ckwhM2", ckwhM2);
                bundle.putString("ckwhM3", ckwhM3);
                bundle.putString("ckwhM4", ckwhM4);
                bundle.putString("ckwhM5", ckwhM5);
                bundle.putString("ckwhM6", ckwhM6);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            } else if (isBillingFound) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("meterNo", currentMeterNo);
                bundle.putString("Ckwh", ckwhValue);
                bundle.putString("ckwhM1", ckwhM1);
                bundle.putString("ckwhM2", ckwhM2);
                bundle.putString("ckwhM3", ckwhM3);
                bundle.putString("ckwhM4", ckwhM4);
                bundle.putString("ckwhM5", ckwhM5);
                bundle.putString("ckwhM6", ckwhM6);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Lists each missing profile, e.g. with only instant read the message is "Below
                // profile not found:\nGeneral not found\nBilling not found\n".
                if (!isGeneralFound) {
                    logMsg += "General not found\n";
                }
                if (!isInstantFound) {
                    logMsg += "Instant not found\n";
                }
                if (!isBillingFound) {
                    logMsg += "Billing not found\n";
                }
                logMsg = "Below profile not found:\n" + logMsg;
                intent = new Intent();
                intent.putExtra(EXTRA_ERR_MESSAGE, logMsg);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    /**
     * Expects JSON shaped as {"data": {"Billing_Profile": [ ... ]}}, tags each entry with a parsed
     * billing date, sorts the entries and fills the ckwh fields from the first seven; returns
     * false when the structure is absent or any step throws.
     */
    public boolean readCkwhFromJson(String data) {
        df2.setRoundingMode(RoundingMode.DOWN);
        try {
            Map map = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            if (map != null && map.containsKey("data") && map.get("data") != null) {
                Map dataObj = (Map) map.get("data");

                if (dataObj.containsKey("Billing_Profile") && dataObj.get("Billing_Profile") != null) {
                    List billing_Profile = (List) dataObj.get("Billing_Profile");
                    if (billing_Profile != null) {
                        for (Map profile : (List<Map>) billing_Profile) {
                            // An entry without the date key throws here; the catch below returns
                            // false and leaves every ckwh field as it was.
                            profile.put("billing_datetime_str", getDateStrFromHex(profile.get("0.0.0.1.2.255").toString()));
                            profile.put("billing_datetime", getDateFromStr(profile.get("billing_datetime_str").toString()));
                        }
                        // newest billing entry first
                        Collections.sort(billing_Profile, new Comparator<Map<String, Object>>() {
                            public int compare(Map<String, Object> a, Map<String, Object> b) {
                                // A date that failed to parse is null here, and compareTo then
                                // throws, which is also caught below.
                                Date aDate = (Date) a.get("billing_datetime");
                                Date bDate = (Date) b.get("billing_datetime");

                                return bDate.compareTo(aDate);
                            }
                        });
                        // After sorting, index 0 goes to ckwhValue and indexes 1 to 6 go to ckwhM1
                        // to ckwhM6; entries past index 6 are ignored, and fewer entries leave the
                        // remaining fields "".
                        if (billing_Profile.size() > 0) {
                            ckwhValue = getProcessedValue(((Map) billing_Profile.get(0)).get(ckwhImport).toString());
                        }

                        if (billing_Profile.size() > 1) {
                            ckwhM1 = getProcessedValue(((Map) billing_Profile.get(1)).get(ckwhImport).toString());
                        }
                        if (billing_Profile.size() > 2) {
                            ckwhM2 = getProcessedValue(((Map) billing_Profile.get(2)).get(ckwhImport).toString());
                        }
                        if (billing_Profile.size() > 3) {
                            ckwhM3 = getProcessedValue(((Map) billing_Profile.get(3)).get(ckwhImport).toString());
                        }
                        if (billing_Profile.size() > 4) {
                            ckwhM4 = getProcessedValue(((Map) billing_Profile.get(4)).get(ckwhImport).toString());
                        }
                        if (billing_Profile.size() > 5) {
                            ckwhM5 = getProcessedValue(((Map) billing_Profile.get(5)).get(ckwhImport).toString());
                        }
                        if (billing_Profile.size() > 6) {
                            ckwhM6 = getProcessedValue(((Map) billing_Profile.get(6)).get(ckwhImport).toString());
                        }
                        // Returns true even for an empty list, in which case no field changes.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns a space-separated string of hex bytes into "dd/MM/yyyy HH:mm": tokens 0 and 1 together
     * give the year, 2 the month, 3 the day, 5 the hour and 6 the minute; token 4 and any tokens
     * after 6 are ignored, and any failure returns null.
     */
    private String getDateStrFromHex(String hex) {
        try {
            String[] arrObj = hex.trim().toLowerCase().split(" ");
            // The two year tokens are concatenated before parsing, so "07" and "d0" parse as the
            // single value 0x07d0, not as two separate numbers.
            int year = Integer.parseInt(arrObj[0] + arrObj[1], 16);
            int month = Integer.parseInt(arrObj[2], 16);
            int date = Integer.parseInt(arrObj[3], 16);
            int hour = Integer.parseInt(arrObj[5], 16);
            int min = Integer.parseInt(arrObj[6], 16);
            // Each part except the year is zero-padded to two digits, e.g. month token "03" and
            // minute token "1e" become "03" and "30".
            return StringUtils.leftPad(String.valueOf(date), 2, "0") + "/" + StringUtils.leftPad(String.valueOf(month), 2, "0") + "/" + year
                    + " " + StringUtils.leftPad(String.valueOf(hour), 2, "0") + ":" + StringUtils.leftPad(String.valueOf(min), 2, "0");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the getDateStrFromHex format back into a Date; a null or malformed string returns
     * null instead of throwing.
     */
    private Date getDateFromStr(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            return sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Divides by 1000 and truncates toward zero, e.g. "12345678.9" gives 12345.6789 and returns
     * "12345"; a non-numeric string throws from parseDouble before the try, and readCkwhFromJson
     * catches it.
     */
    private String getProcessedValue(String ckwh) {
        int ckwhData = (int) (Double.parseDouble(ckwh) / 1000);
        try {
            return String.valueOf(ckwhData);
        } catch (Exception e) {
            return "";
        }
    }

}
