/*
 * Reads a meter through a paired Bluetooth optical adapter and hands the values back to the
 * calling activity with setResult. onCreate finds the bonded adapter, reads the launch extras and
 * a stored validation flag, and picks serial settings from MeterModel and mtrType. It then either
 * configures the adapter through AsyncSetParameterTask or goes straight to callNextMeterTask,
 * which starts the first of a chain of AsyncTask inner classes. Each task's onPostExecute either
 * starts the next task or finishes the activity, so the steps run strictly in order over one open
 * connection, with partial results passed along in the activity's fields. Results are RESULT_OK
 * with meterNo and Ckwh extras, 333 when the meter number does not match currentMeterNo, 515 for
 * an invalidcrc reply from the single S read, and 222 from errorMethod for other failures.
 */
package com.peltavel.easegis.inc_recovery_wap.opticalreading;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.utils.BTReadingUtility;
import com.peltavel.easegis.meterreading.utils.MRPreferenceHelper;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The inner task classes are created fresh for each step, so everything one step learns and the
 * next step needs (meter number, kWh values, the shared dialog) lives in fields of this activity,
 * not in the tasks. A maintainer adding a step should write its output to a field before starting
 * the next task, because the next task has no other way to reach it.
 */
public class BTCurrentReading extends AppCompatActivity {

    private final String TAG = BTCurrentReading.class.getSimpleName();
    /**
     * Single reader shared by every task. A connection opened by one task's newOpenBT stays open
     * for the later tasks of the same chain until some task calls closeBT, so only the first task
     * of each chain opens it.
     */
    private BTReadingUtility printerNew;
    String command = "1";
    String meterNo = "";
    String Ckwh = "";
    String FinalOutput = "";
    String secureMtrNo = "";
    String secureCkwh = "";
    int subMenu = 1;
    String mtrType = "";
    String MeterModel = "";
    String makeType = "";
    String output = "";
    /**
     * Filled one at a time by the O and B six-reading chains and read back together by their final
     * step to build the result bundle. The LnG and S six-reading tasks declare locals with these
     * same names, so they leave these fields untouched.
     */
    String CkwhM1 = "", CkwhM2 = "", CkwhM3 = "", CkwhM4 = "", CkwhM5 = "", CkwhM6 = "";
    private String logMsg = "", logError = "";
    /**
     * Address of the first bonded device whose name matches in onCreate; it stays empty when no
     * bonded device matches, and is stored after a successful configuration so a later launch can
     * compare against it.
     */
    private String btMacAddress = "";
    /**
     * Meter number as reported by the meter, trimmed and stripped of leading zeros by the first
     * task of a chain; the later tasks copy it into the result bundle, and the single-reading
     * finishing tasks for O, B and the DLMS branch call errorMethod when it is empty.
     */
    private String meterNumber = "";
    /**
     * Expected meter number from the launching intent, compared with what the meter reports after
     * both have their leading zeros stripped.
     */
    private String currentMeterNo = "";
    /**
     * Holds the index-2 DLMS reading before the index-3 request is sent.
     */
    private String ckwhWithDecimal = "";
    /**
     * kWh string returned under the Ckwh key by KaifOrangeTask2, KaifaBlueTask2 and the two DLMS
     * finishing tasks.
     */
    private String ckwhWithoutDecimal = "";
    /**
     * Title shown on the progress dialogs, taken from getMeterName(makeType); empty for codes the
     * switch does not list.
     */
    private String meterName = "";
    private BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Holds at most one address, because the scan loop in onCreate breaks at the first matching
     * device.
     */
    private List<String> macAddresses = new ArrayList<>();
    /**
     * Chooses in callNextMeterTask between the single-reading chains and the six-reading chains;
     * for any other value no reading task starts.
     */
    private ReadingDataType readingDataType;

    /**
     * Parity names handed to set_BT_Baud_Data_ParityBit as text together with the baud rate and
     * data bits.
     */
    public static final String PARITY_NONE = "None";
    public static final String PARITY_EVEN = "Even";
    /**
     * Numbers the serial setting set picked in onCreate: 1 to 4 for the API meter types and 5 for
     * every non-API model. It is stored after a successful configuration so that a non-API launch
     * with the same code and the same adapter address can skip reconfiguring.
     */
    private int prefCode = 0;
    private String baudRate;
    private String dataBit;
    private String parityBit;
    private MRPreferenceHelper mPreferenceHelper;
    /**
     * Progress dialog shared by the tasks that create it with ProgressDialog.show; each such task
     * replaces it, and onDestroy dismisses whichever one is current. Tasks that keep their own
     * dialog field do not touch it.
     */
    private ProgressDialog mDialog;
    private SharedPreferences loginSessionPrefs;
    /**
     * Decrypted flag from the session preferences. The value "1" lets a reading through even when
     * the meter numbers do not match; any other value, including empty, enforces the match.
     */
    private String validateMeter = "";
    private Encryption encryption;


    /**
     * Sets up the screen, the adapter address, the helpers and the launch values, then starts the
     * first asynchronous step. Nothing is read from the meter here; every Bluetooth call runs
     * inside a task's doInBackground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optical_read_task);

        // Walks the paired devices looking for one named BT_OPTICAL, compared without regard to
        // case, so a device named bt_optical also matches. Devices with no name are skipped.
        Set<BluetoothDevice> pairedDevices = bAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                String deviceBTName = "BT_OPTICAL";
                String deviceHardwareAddress = device.getAddress(); // MAC address
                String deviceVendorName = device.getName();

                if (deviceVendorName != null) {
                    if (deviceVendorName.toLowerCase().equals(deviceBTName.toLowerCase())) {
                        macAddresses.add(deviceHardwareAddress);
                        break;
                    }
                }
            }
            // Only the first match is used. When nothing matched, btMacAddress keeps its empty
            // initial value and the later connection attempts receive that empty address.
            if (macAddresses.size() > 0) {
                btMacAddress = macAddresses.get(0);
            }
        }
        Log.e(TAG, "bt ddr: " + btMacAddress);
        mPreferenceHelper = new MRPreferenceHelper(BTCurrentReading.this);
        // One reader instance for the whole activity; every task below uses it, so a connection
        // opened in one task is visible to the next.
        printerNew = new BTReadingUtility(this);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        // The stored validate_meter string is decrypted with the Encryption instance built above.
        // A null result is mapped to empty on the next lines so that the later
        // validateMeter.equals("1") calls always have a string to work on.
        validateMeter = encryption.decryptOrNull(loginSessionPrefs.getString("validate_meter", ""));
        if (validateMeter == null) {
            validateMeter = "";
        }

        /******* Getting values from previous activity **********/
        if (getIntent() != null) {
            // subMenu, MeterModel, mtrType and makeType come from the extras bundle, readType
            // arrives as a Serializable ReadingDataType, and currentMeterNo is the expected number
            // that later steps compare against.
            subMenu = getIntent().getExtras().getInt("subMenu");
            MeterModel = getIntent().getExtras().getString("MeterModel");
            mtrType = getIntent().getExtras().getString("mtrType");
            makeType = getIntent().getExtras().getString("makeType");
            readingDataType = (ReadingDataType) getIntent().getSerializableExtra("readType");
            currentMeterNo = getIntent().getStringExtra("currentMeterNo");
        }
        // The display name depends on makeType, not on mtrType; the two codes are separate inputs
        // and are used for different decisions below.
        meterName = getMeterName(makeType);

        // Appends a header line to the app's log file so that the readings logged later can be
        // tied to this meter name and adapter address.
        Utils.writeLog(this, "\n\nMeter Name: " + meterName + " Device: BT,  MacAddr: " + btMacAddress + "\n");

        // Picks baud rate, data bits and parity from the model and type. For example, MeterModel
        // "API" with mtrType "L" gives 300 baud, 7 data bits, even parity and prefCode 2, while
        // "O" and "B" share 4800 baud, 7 bits, even parity and prefCode 4.
        if (MeterModel != null && mtrType != null) {
            if (MeterModel.equalsIgnoreCase("API")) {
                if (mtrType.equals("G")) { /* genus */
                    baudRate = "4800";
                    dataBit = "8";
                    parityBit = PARITY_NONE;
                    prefCode = 1;
                } else if (mtrType.equals("L")) { /* lg */
                    baudRate = "300";
                    dataBit = "7";
                    parityBit = PARITY_EVEN;
                    prefCode = 2;
                } else if (mtrType.equals("S")) { /* secure */
                    baudRate = "1200";
                    dataBit = "8";
                    parityBit = PARITY_NONE;
                    prefCode = 3;
                } else if (mtrType.equals("O") || mtrType.equals("B")) { /* kaifa */
                    baudRate = "4800";
                    dataBit = "7";
                    parityBit = PARITY_EVEN;
                    prefCode = 4;
                }
            } else { /* DLMS */
                // Every model other than API, regardless of mtrType, gets the same 9600 baud, 8
                // data bits, no parity, with prefCode 5.
                baudRate = "9600";
                dataBit = "8";
                parityBit = PARITY_NONE;
                prefCode = 5;
            }

            // Both the API and the non-API paths set all three values before this test; only then
            // is a task started, otherwise the activity stays open with no task running.
            if (!baudRate.isEmpty() && !dataBit.isEmpty() && !parityBit.isEmpty()) {
                // API models are reconfigured on every launch. Non-API models skip it when the
                // stored code and address match: with a stored prefCode of 5 and the same adapter
                // address, callNextMeterTask runs at once; with a different address or a code from
                // an earlier API launch, AsyncSetParameterTask runs first.
                if (MeterModel.equalsIgnoreCase("API")) {
                    new AsyncSetParameterTask().execute();
                } else {
                    if (mPreferenceHelper.getSetParameters() == prefCode
                            && mPreferenceHelper.getPreviousBTMacAddr().equals(btMacAddress)) {
                        callNextMeterTask();
                    } else {
                        Log.d(TAG, "Calling set parameter");
                        new AsyncSetParameterTask().execute();
                    }
                }
            }
        }
    } //************************* onCreate ends ********************************/


    /**
     * Starts the first task of the chain that fits the reading kind and meter type. For single
     * readings, API types G, L, S, O and B each have their own first task and every non-API model
     * uses AsyncDLMSMeterNoTask with mtrType as its argument. For six readings only L, O, B and S
     * start a chain, and MeterModel is not consulted.
     */
    private void callNextMeterTask() {
        Log.e(TAG, "" + readingDataType);
        if (readingDataType == ReadingDataType.CurrentReading) {
            Utils.writeLog(this, "Single Reading\n");
            if (MeterModel.equalsIgnoreCase("API")) {
                if (mtrType.equals("G")) { /* genus */
                    new GenusAPITask1().execute();
                } else if (mtrType.equals("L")) { /* lg */
                    new LGApiTsk1().execute();
                } else if (mtrType.equals("S")) { /* secure */
                    new SecureApiTask1().execute();
                } else if (mtrType.equals("O")) { /* kaifa orange */
                    new KaifOrangeTask1().execute();
                } else if (mtrType.equals("B")) { /* kaifa blue */
                    new AsyncKaifaBlueTask1().execute();
                }
            } else { /* DLMS meter */
                // mtrType is passed as the task argument and reaches DLMSReading as mType[0]; the
                // later DLMS tasks pass the same field along.
                new AsyncDLMSMeterNoTask().execute(mtrType);
            }
        } else if (readingDataType == ReadingDataType.LastSixReading) {
            Utils.writeLog(this, "6 Reading\n");
            if (mtrType.equals("L")) { /* lng 6 reading */
                new LnGSixReading().execute();
            } else if (mtrType.equals("O")) { /* kaifa orange 6 reading */
                new KaifaOrangeMeterNo().execute();
            } else if (mtrType.equals("B")) { /* kaifa blue 6 reading */
                new KaifaBlueMeterNo().execute();
            } else if (mtrType.equals("S")) { /* secure 6 reading */
                new SecureAPISixReading().execute();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared dialog so it is not left attached to a finished activity. Dialogs
        // held in the tasks' own dialog fields are not covered here.
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * Reports failure with result code 222 and an extras bundle that holds no keys, then finishes.
     * The caller gets no meter number on this path, unlike the 333 mismatch path.
     */
    private void errorMethod() {
        Intent i = new Intent();
        Bundle b = new Bundle();
        i.putExtras(b);
        setResult(222, i);
        finish();
    }


    /* 6 meter reading lg */
    class LnGSixReading extends AsyncTask<String, String, Map<String, String>> {

        /**
         * Shows a dialog for the LnG six-reading request. The two boolean arguments make it
         * indeterminate and not cancelable, so the user cannot dismiss it while the meter is being
         * read.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching 6 readings", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            Map<String, String> LGMap = null;
            try {
                // Tries to connect up to three times with a 200 ms pause after each failed try, so
                // the worst case waits 600 ms. The request below is sent after the loop even when
                // all three tries fail.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                // Fixed pauses of 1000 ms after connecting and 700 ms before closing separate
                // connect, request and close. The whole exchange runs in this one task, so the
                // connection is closed here rather than by a later step.
                Thread.sleep(1000);
                LGMap = printerNew.LnGAPISixReading();
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null if anything in the try block throws, which onPostExecute reports through
            // errorMethod.
            return LGMap;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (result == null) {
                    errorMethod();
                } else {
                    Map<String, String> LGMap = result;

                    Log.e(TAG, "meter no: " + LGMap.get("meterNo"));
                    Log.e(TAG, "Ckwh: " + LGMap.get("Ckwh"));

                    // A map with no meterNo key leaves meterNoTemp empty, so trim and the zero
                    // strip below still have a string to work on.
                    String meterNoTemp = "", mappedMeterNo = "";
                    if (LGMap.containsKey("meterNo"))
                        meterNoTemp = LGMap.get("meterNo");

                    String currentMeterNoTemp = currentMeterNo;
                    // The pattern strips leading zeros but keeps one digit when the string is only
                    // zeros: "000123" becomes "123" and "0000" becomes "0". Both the expected and
                    // the read number are stripped so padding differences do not affect the
                    // comparison.
                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    mappedMeterNo = meterNoTemp.trim();
                    mappedMeterNo = mappedMeterNo.replaceFirst("^0+(?!$)", "");

                    // The match is containment in either direction, so "12345" against "0012345"
                    // passes after stripping, and so does a read "2345" against an expected
                    // "12345". A validateMeter of "1" passes regardless of the numbers.
                    if (currentMeterNoTemp.contains(mappedMeterNo)
                            || mappedMeterNo.contains(currentMeterNoTemp)
                            || validateMeter.equals("1")) {
                        // These locals shadow the activity fields with the same names, so this
                        // task does not change the fields that the O and B chains use.
                        String ckwh = "", CkwhM1 = "", CkwhM2 = "", CkwhM3 = "", CkwhM4 = "", CkwhM5 = "", CkwhM6 = "";

                        // Each missing key leaves its value empty, so the bundle below always
                        // carries all eight keys, some possibly empty.
                        if (LGMap.containsKey("Ckwh"))
                            ckwh = LGMap.get("Ckwh");

                        if (LGMap.containsKey("CkwhM1"))
                            CkwhM1 = LGMap.get("CkwhM1");
                        if (LGMap.containsKey("CkwhM2"))
                            CkwhM2 = LGMap.get("CkwhM2");
                        if (LGMap.containsKey("CkwhM3"))
                            CkwhM3 = LGMap.get("CkwhM3");
                        if (LGMap.containsKey("CkwhM4"))
                            CkwhM4 = LGMap.get("CkwhM4");
                        if (LGMap.containsKey("CkwhM5"))
                            CkwhM5 = LGMap.get("CkwhM5");

                        if (LGMap.containsKey("CkwhM6")) {
                            CkwhM6 = LGMap.get("CkwhM6");
                        }
                        // The bundle holds the stripped meter number, not the raw value from the
                        // map.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", mappedMeterNo);
                        bundle.putString("Ckwh", ckwh);
                        bundle.putString("CkwhM1", CkwhM1);
                        bundle.putString("CkwhM2", CkwhM2);
                        bundle.putString("CkwhM3", CkwhM3);
                        bundle.putString("CkwhM4", CkwhM4);
                        bundle.putString("CkwhM5", CkwhM5);
                        bundle.putString("CkwhM6", CkwhM6);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", mappedMeterNo);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                // Any exception while building the result, including one from the dialog calls,
                // ends in errorMethod, so the caller always gets a result code.
                errorMethod();
            }
        }
    }

    /* 6 meter reading secure */
    class SecureAPISixReading extends AsyncTask<String, String, Map<String, String>> {

        /**
         * Shows the six-reading progress dialog for the S type, stored in the shared mDialog
         * field.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching 6 readings", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            Map<String, String> SecureMap = null;
            try {
                // Up to three connection attempts 200 ms apart, then a 1000 ms pause before the
                // request.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }

                Thread.sleep(1000);
                // Unlike the other six-reading tasks, the expected number and the validation flag
                // go to the reader itself, which decides the match and marks a mismatch with a
                // meterMismatched key in the map.
                SecureMap = printerNew.secureAPISixReading(currentMeterNo, validateMeter);
                Thread.sleep(700);
                // The exchange is complete after this single call, so the connection is closed in
                // the background step.
                printerNew.closeBT();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return SecureMap;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (result == null) {
                    errorMethod();
                } else {
                    // The same code reads the map whether or not the reader flagged a mismatch;
                    // only the meterMismatched key decides the branch below.
                    Map<String, String> secureMap = result;
                    Log.e(TAG, "meter no: " + secureMap.get("meterNo"));
                    String meterNoTemp = "", Ckwh = "", CkwhM1 = "", CkwhM2 = "", CkwhM3 = "", CkwhM4 = "", CkwhM5 = "", CkwhM6 = "";
                    if (secureMap.containsKey("meterNo"))
                        meterNoTemp = secureMap.get("meterNo");

                    // The presence of the key decides the mismatch, not its value. The meter
                    // number returned here is the raw map value, with no trimming or zero
                    // stripping.
                    if (secureMap.containsKey("meterMismatched")) {
                        printerNew.closeBT();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNoTemp);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    } else {
                        // Missing values stay empty, as in the LnG task, so all eight keys go into
                        // the bundle.
                        if (secureMap.containsKey("Ckwh"))
                            Ckwh = secureMap.get("Ckwh");
                        if (secureMap.containsKey("CkwhM1"))
                            CkwhM1 = secureMap.get("CkwhM1");
                        if (secureMap.containsKey("CkwhM2"))
                            CkwhM2 = secureMap.get("CkwhM2");
                        if (secureMap.containsKey("CkwhM3"))
                            CkwhM3 = secureMap.get("CkwhM3");
                        if (secureMap.containsKey("CkwhM4"))
                            CkwhM4 = secureMap.get("CkwhM4");
                        if (secureMap.containsKey("CkwhM5"))
                            CkwhM5 = secureMap.get("CkwhM5");
                        if (secureMap.containsKey("CkwhM6"))
                            CkwhM6 = secureMap.get("CkwhM6");

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNoTemp);
                        bundle.putString("Ckwh", Ckwh);
                        bundle.putString("CkwhM1", CkwhM1);
                        bundle.putString("CkwhM2", CkwhM2);
                        bundle.putString("CkwhM3", CkwhM3);
                        bundle.putString("CkwhM4", CkwhM4);
                        bundle.putString("CkwhM5", CkwhM5);
                        bundle.putString("CkwhM6", CkwhM6);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    /* 6 meter reading kaifa orange */
    class KaifaOrangeMonth6Ckwh extends AsyncTask<String, String, String> {

        /**
         * This task and the other O and B chain steps keep their own dialog and do not touch
         * mDialog, so onDestroy does not dismiss them.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 6");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Last step of the O six-reading chain. The reading index for billing month n is
                // n+2, so month 6 uses 8. The connection opened by KaifaOrangeMeterNo is closed
                // here after a 700 ms pause.
                OrangeMap = printerNew.KaifaOrangeSixReading(8); /* 8 for 6th reading */
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Only CkwhM6 comes from this task; meterNumber, Ckwh and CkwhM1 to CkwhM5
                    // were stored by the earlier steps of the chain, so the bundle is complete
                    // only when the chain ran in order.
                    CkwhM6 = result.trim();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNumber);
                    bundle.putString("Ckwh", Ckwh);
                    bundle.putString("CkwhM1", CkwhM1);
                    bundle.putString("CkwhM2", CkwhM2);
                    bundle.putString("CkwhM3", CkwhM3);
                    bundle.putString("CkwhM4", CkwhM4);
                    bundle.putString("CkwhM5", CkwhM5);
                    bundle.putString("CkwhM6", CkwhM6);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // No closeBT here, because doInBackground already closed the connection before
                    // returning.
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaOrangeMonth5Ckwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 5");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Index 7 requests billing month 5. The connection stays open because
                // KaifaOrangeMonth6Ckwh still needs it.
                OrangeMap = printerNew.KaifaOrangeSixReading(7); /* 7 for 5th reading */
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Stores the trimmed value in the field for the final step and then starts the
                    // next request. Any non-null string, even an empty one, counts as success.
                    CkwhM5 = result.trim();
                    new KaifaOrangeMonth6Ckwh().execute();
                } else {
                    // A null reply stops the chain, and no later task will close the connection,
                    // so it is closed here before reporting the error.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaOrangeMonth4Ckwh extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 4");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Month 4 maps to index 6. There is no pause or retry here; the request goes out
                // on the connection left open by the previous step.
                OrangeMap = printerNew.KaifaOrangeSixReading(6); /* 6 for 4th reading */
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The month-4 value is kept in CkwhM4 until KaifaOrangeMonth6Ckwh assembles
                    // the result.
                    CkwhM4 = result.trim();
                    new KaifaOrangeMonth5Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    /**
     * Fourth request of the O six-reading chain (after meter number, current kWh, month 1 and
     * month 2): asks for billing month 3.
     */
    class KaifaOrangeMonth3Ckwh extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 3");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Index 5 is billing month 3, following the n+2 rule of this chain.
                OrangeMap = printerNew.KaifaOrangeSixReading(5); /* 5 for 3rd reading */
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Stores the value and hands control to the month-4 step; if any earlier step
                    // had failed, this task would never have been started.
                    CkwhM3 = result.trim();
                    new KaifaOrangeMonth4Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaOrangeMonth2Ckwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 2");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Index 4 requests billing month 2.
                OrangeMap = printerNew.KaifaOrangeSixReading(4); /* 4 for 2nd reading */
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The trimmed value goes into CkwhM2 for the final bundle before the month-3
                    // request starts.
                    CkwhM2 = result.trim();
                    new KaifaOrangeMonth3Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaOrangeMonth1Ckwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 1");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Index 3 requests billing month 1, the first of the six monthly values.
                OrangeMap = printerNew.KaifaOrangeSixReading(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The month-1 value is kept in the field because the following tasks are new
                    // instances and cannot see this task's result.
                    CkwhM1 = result.trim();
                    new KaifaOrangeMonth2Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaOrangeCurrentCkwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for current kWh");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Index 2 requests the current kWh value over the connection opened by
                // KaifaOrangeMeterNo.
                OrangeMap = printerNew.KaifaOrangeSixReading(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Stores the current kWh in the Ckwh field for the final bundle; the month-1
                    // request follows.
                    Ckwh = result.trim();
                    new KaifaOrangeMonth1Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaOrangeMeterNo extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for meter number");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String OrangeMap = null;
            try {
                // Only this first step of the O six-reading chain opens the connection; the six
                // steps after it reuse it.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                // Index 1 requests the meter number. Unlike the B chain, no pause separates the
                // connect loop from this request.
                OrangeMap = printerNew.KaifaOrangeSixReading(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return OrangeMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The meter number is kept in the field so that the final step can put it in
                    // the bundle; it is trimmed and stripped of leading zeros first, like the
                    // expected number.
                    meterNumber = result;

                    String currentMeterNoTemp = currentMeterNo;
                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // Same match rule as the single readings: containment in either direction
                    // after stripping, or validateMeter "1". Only a match starts the current-kWh
                    // step and the rest of the chain.
                    if (currentMeterNoTemp.contains(meterNumber)
                            || meterNumber.contains(currentMeterNoTemp)
                            || validateMeter.equals("1")) {
                        Log.e(TAG, "fetching ckwh value");
                        new KaifaOrangeCurrentCkwh().execute();
                    } else {
                        // On a mismatch the chain stops here, so this step closes the connection
                        // itself before returning code 333 with the stripped meter number.
                        printerNew.closeBT();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    /* 6 meter reading kaifa BLUE */
    class KaifaBlueMonth6Ckwh extends AsyncTask<String, String, String> {

        /**
         * The B six-reading chain mirrors the O chain step for step, calling KaifaBlueSixReading
         * with the same indices 1 to 8.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 6");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 8 gives billing month 6, the last request, so the connection is closed
                // after a 700 ms pause.
                BlueMap = printerNew.KaifaBlueSixReading(8); // 8 for 6th Reading
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // CkwhM6 is added to the values left in the fields by the earlier B steps, and
                    // the eight keys are returned with RESULT_OK.
                    CkwhM6 = result.trim();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNumber);
                    bundle.putString("Ckwh", Ckwh);
                    bundle.putString("CkwhM1", CkwhM1);
                    bundle.putString("CkwhM2", CkwhM2);
                    bundle.putString("CkwhM3", CkwhM3);
                    bundle.putString("CkwhM4", CkwhM4);
                    bundle.putString("CkwhM5", CkwhM5);
                    bundle.putString("CkwhM6", CkwhM6);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The connection was already closed in doInBackground, so only the error
                    // result is sent.
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueMonth5Ckwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 5");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 7 requests billing month 5; the connection stays open for the final step.
                BlueMap = printerNew.KaifaBlueSixReading(7); // 7 for 5th Reading
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Stores month 5 and starts the last request. An empty but non-null reply
                    // still counts as a value here.
                    CkwhM5 = result.trim();
                    new KaifaBlueMonth6Ckwh().execute();
                } else {
                    // The chain ends on a null reply, so the connection opened by KaifaBlueMeterNo
                    // is closed here.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueMonth4Ckwh extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 4");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 6 requests billing month 4 on the open connection.
                BlueMap = printerNew.KaifaBlueSixReading(6); // 6 for 4th Reading
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The month-4 value is stored in the field and the month-5 step starts.
                    CkwhM4 = result.trim();
                    new KaifaBlueMonth5Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueMonth3Ckwh extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 3");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 5 requests billing month 3.
                BlueMap = printerNew.KaifaBlueSixReading(5); // 5 for 3rd Reading
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // CkwhM3 is set before the month-4 step starts, so the final bundle can read
                    // it.
                    CkwhM3 = result.trim();
                    new KaifaBlueMonth4Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueMonth2Ckwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 2");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 4 requests billing month 2.
                BlueMap = printerNew.KaifaBlueSixReading(4); // 4 for 2nd Reading
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Stores month 2 and moves on to month 3.
                    CkwhM2 = result.trim();
                    new KaifaBlueMonth3Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueMonth1Ckwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for billing 1");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 3 is billing month 1, the first monthly value in this chain.
                BlueMap = printerNew.KaifaBlueSixReading(3); // 3 for 1st Reading
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The month-1 value is stored in the field, then the month-2 request starts.
                    CkwhM1 = result.trim();
                    new KaifaBlueMonth2Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueCurrentCkwh extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for current kWh");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Index 2 requests the current kWh value on the connection opened by the
                // meter-number step.
                BlueMap = printerNew.KaifaBlueSixReading(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Ckwh is stored trimmed for the final bundle, and the month-1 request
                    // follows.
                    Ckwh = result.trim();
                    new KaifaBlueMonth1Ckwh().execute();
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    class KaifaBlueMeterNo extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("sending request for meter number");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String BlueMap = null;
            try {
                // Connects with up to three tries 200 ms apart; this is the only B six-reading
                // step that opens the link.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }

                // A 700 ms pause separates connecting from the index-1 meter number request.
                Thread.sleep(700);
                BlueMap = printerNew.KaifaBlueSixReading(1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return BlueMap;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The reported number is trimmed and stripped of leading zeros, and the result
                    // stays in the field for the final bundle.
                    meterNumber = result;
                    String currentMeterNoTemp = currentMeterNo;

                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // On a match or when validateMeter is "1" the chain continues with the current
                    // kWh; otherwise the connection is closed and 333 is returned with the
                    // stripped number.
                    if (currentMeterNoTemp.contains(meterNumber)
                            || meterNumber.contains(currentMeterNoTemp)
                            || validateMeter.equals("1")) {
                        Log.e(TAG, "fetching ckwh value");
                        new KaifaBlueCurrentCkwh().execute();
                    } else {
                        printerNew.closeBT();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                } else {
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }


    /**** GENUS ****/
    class GenusAPITask2 extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("fetching ckwh value");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Second and last step of the single G reading: index 2 asks for the kWh value, and the
         * connection opened by GenusAPITask1 is closed 700 ms later.
         */
        @Override
        protected String doInBackground(String... strings) {
            String GenusAPI = null;
            try {
                GenusAPI = printerNew.GenusAPI(2);
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return GenusAPI;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The reply is returned as Ckwh exactly as received, without trimming, together
                // with the meter number stored by GenusAPITask1.
                if (result != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNumber);
                    bundle.putString("Ckwh", result);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    /**
     * First step of the single G reading: it opens the connection, asks for the meter number and,
     * if it matches, starts GenusAPITask2 on the same connection.
     */
    class GenusAPITask1 extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("fetching meter no");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String GenusAPI = null;
            try {
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    // Up to three connection attempts with 200 ms between failures, followed by a
                    // 500 ms pause before the index-1 request.
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                Thread.sleep(500);
                GenusAPI = printerNew.GenusAPI(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return GenusAPI;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Both numbers lose leading zeros before comparing, but only the read number
                    // is trimmed of spaces.
                    meterNumber = result;
                    String currentMeterNoTemp = currentMeterNo;
                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // A match or validateMeter "1" leads to the kWh request. A mismatch closes the
                    // connection and returns 333 with the stripped number, so the caller never
                    // receives a kWh value for a different meter unless validation is switched
                    // off.
                    if (currentMeterNoTemp.contains(meterNumber)
                            || meterNumber.contains(currentMeterNoTemp)
                            || validateMeter.equals("1")) {
                        Log.e(TAG, "fetching ckwh value");
                        new GenusAPITask2().execute();
                    } else {
                        printerNew.closeBT();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                } else {
                    // A null meter-number reply ends the reading, so the connection is closed here
                    // before errorMethod.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }


    /**** SECURE ****/
    class SecureApiTask1 extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(BTCurrentReading.this);
                dialog.setTitle(meterName);
                dialog.setMessage("fetching meter no and ckwh value");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads meter number and kWh in one exchange and closes the connection within the same
         * background step.
         */
        @Override
        protected String doInBackground(String... strings) {
            // Starts empty rather than null, so an exception before the read leaves an empty
            // string, which onPostExecute treats like null.
            String yamahaApi = "";
            try {
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                Thread.sleep(500);
                // The expected number is trimmed and stripped of leading zeros before being sent,
                // because the reader compares it against the meter itself.
                String currentMeterNoTemp = currentMeterNo.trim();
                currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                yamahaApi = printerNew.secureAPIReading(currentMeterNoTemp, validateMeter);
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return yamahaApi;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result == null || result.isEmpty()) {
                    errorMethod();
                } else {
                    // Only a two-part reply is used; any other number of comma-separated parts
                    // goes to errorMethod. For example "12345,678.9" becomes meter number "12345"
                    // and Ckwh "678.9".
                    String[] readingsArr = result.split(",");
                    if (readingsArr.length == 2) {
                        // A reply containing invalidcrc ends with result code 515 and no extras;
                        // this test runs before the false test, so a reply containing both gives
                        // 515.
                        if (result.contains("invalidcrc")) {
                            setResult(515);
                            finish();
                        } else if (result.contains("false")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", readingsArr[1]);
                            intent.putExtras(bundle);
                            setResult(333, intent);
                            finish();
                        } else {
                            // Otherwise the first part is the meter number and the second the kWh
                            // value, returned with RESULT_OK.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", readingsArr[0]);
                            bundle.putString("Ckwh", readingsArr[1]);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        errorMethod();
                    }
                }
            } catch (Exception e) {
                errorMethod();
            }
            Log.e(TAG, "end time");

        }
    }


    /**** LG ****/
    class LGApiTsk1 extends AsyncTask<String, String, String> {

        /**
         * Uses the shared mDialog, so onDestroy can dismiss this dialog if the activity is
         * destroyed while the read runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching meter no and ckwh value", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String lgApi = null;
            try {
                // Up to three connection attempts, then 1000 ms before the request and 700 ms
                // before closing, as in the LnG six-reading task.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                Thread.sleep(1000);
                // A single request returns meter number and kWh together as one comma-separated
                // string; no meter-number comparison is made for this type.
                lgApi = printerNew.lgAPI();
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lgApi;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (result != null) {
                    // The first part is the meter number and the second the kWh, for example
                    // "12345,678.9". A reply without a comma throws on readings[1], and the catch
                    // below turns that into errorMethod.
                    String[] readings = result.split(",");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", readings[0]);
                    bundle.putString("Ckwh", readings[1]);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // closeBT was already called in doInBackground when no exception occurred;
                    // this call runs again on the failure path before errorMethod.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }


    /**** KAIFA ****/
    class KaifOrangeTask2 extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching ckwh value", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String orangeApi = null;
            try {
                // Index 2 asks for the kWh value on the connection opened by KaifOrangeTask1, and
                // the connection is closed afterwards because this is the last step.
                orangeApi = printerNew.orangeApi(2);
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orangeApi;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Unlike the other steps, onPostExecute here has no try block, so the null check
            // decides alone whether the result or errorMethod is sent.
            ckwhWithoutDecimal = result;
            if (ckwhWithoutDecimal != null) {
                // Both the meter number stored by KaifOrangeTask1 and the kWh reply must be
                // non-empty to return RESULT_OK; an empty value on either side goes to
                // errorMethod.
                if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNumber);
                    bundle.putString("Ckwh", ckwhWithoutDecimal);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    errorMethod();
                }
            } else {
                errorMethod();
            }
        }
    }

    class KaifOrangeTask1 extends AsyncTask<String, String, String> {
        ProgressDialog dialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching meter no", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String orangeApi = null;
            try {
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    // Up to three connection attempts 200 ms apart; the index-1 meter number
                    // request follows straight after the loop with no extra pause.
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }

                orangeApi = printerNew.orangeApi(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orangeApi;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (result != null) {
                    meterNumber = result;
                    String currentMeterNoTemp = currentMeterNo;

                    // Here the expected number is trimmed before stripping zeros, so surrounding
                    // spaces in currentMeterNo do not affect the match.
                    currentMeterNoTemp = currentMeterNoTemp.trim();
                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // A match, in either direction of containment, or validateMeter "1" starts
                    // KaifOrangeTask2, which reads the kWh on the still-open connection.
                    if ((currentMeterNoTemp.contains(meterNumber)
                            || meterNumber.contains(currentMeterNoTemp))
                            || validateMeter.equals("1")) {
                        Log.e(TAG, "fetching ckwh value");
                        new KaifOrangeTask2().execute();
                    } else {
                        //meter no not matched
                        printerNew.closeBT();
                        // The connection is closed just before this on a mismatch, because no
                        // later task runs; the caller gets code 333 and the stripped meter number.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                } else {
                    // A null meter-number reply also ends the reading, so the link is closed here
                    // too.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    /**
     * Second step of the single B reading; it returns the final result and closes the connection
     * opened by AsyncKaifaBlueTask1.
     */
    class KaifaBlueTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This onPreExecute has no try block, unlike the O tasks, so a failure to show the
            // dialog is not caught here.
            mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                // A null reply goes straight to errorMethod; a reply is accepted only when it and
                // the stored meter number are both non-empty.
                if (result == null) {
                    errorMethod();
                } else {
                    ckwhWithoutDecimal = result;
                    if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        bundle.putString("Ckwh", ckwhWithoutDecimal);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        errorMethod();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Index 2 asks for the kWh value. Any exception, including one from closeBT, makes
                // the step return null.
                String result = printerNew.kaifaBlueReading(2);
                Thread.sleep(700);
                printerNew.closeBT();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * First step of the single B reading: opens the connection, reads the meter number and, on a
     * match, starts KaifaBlueTask2 on the same connection.
     */
    class AsyncKaifaBlueTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching meter no", true, false);
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // A null reply means the meter number could not be read, so the connection is
                // closed before errorMethod.
                if (result == null) {
                    printerNew.closeBT();
                    errorMethod();
                } else {
                    meterNumber = result;

                    // The expected number is trimmed and stripped of leading zeros, and so is the
                    // read number, before the containment test.
                    String currentMeterNoTemp = currentMeterNo;

                    currentMeterNoTemp = currentMeterNoTemp.trim();
                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // A match or validateMeter "1" continues to the kWh request.
                    if ((currentMeterNoTemp.contains(meterNumber)
                            || meterNumber.contains(currentMeterNoTemp))
                            || validateMeter.equals("1")) {
                        Log.e(TAG, "fetching ckwh value");
                        new KaifaBlueTask2().execute();
                    } else {
                        //meter no not matched
                        printerNew.closeBT();
                        // Mismatch path: the connection was closed on the line before, and the
                        // caller receives 333 with the stripped number.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                errorMethod();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Up to three connection attempts, then a 700 ms pause before asking for the meter
                // number with index 1.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }

                Thread.sleep(700);
                return printerNew.kaifaBlueReading(1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**** DLMS ****/
    class AsyncLNGExportCkwh extends AsyncTask<String, Void, String> {

        /**
         * Extra DLMS step used only when makeType is "T": it asks for index 4 and returns that
         * value as the kWh.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... mtrType) {
            try {
                // The parameter named mtrType here is the varargs array and hides the activity
                // field of the same name; mtrType[0] is the type string that
                // AsyncDLMSRemoveDecimalTask passed along. The connection is closed after a 700 ms
                // pause because this is the last step.
                String result = printerNew.DLMSReading(mtrType[0], 4);
                Thread.sleep(700);
                printerNew.closeBT();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            try {
                // For makeType "T" the index-4 reply, not the index-3 reply, becomes the returned
                // Ckwh; it must be non-empty, as must the stored meter number.
                if (result == null || result.isEmpty()) {
                    errorMethod();
                } else {
                    ckwhWithoutDecimal = result;
                    if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        bundle.putString("Ckwh", ckwhWithoutDecimal);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        errorMethod();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    /**
     * Third DLMS step: index 3 gives the value returned as Ckwh for most models; for makeType "T"
     * the chain goes on to AsyncLNGExportCkwh instead.
     */
    class AsyncDLMSRemoveDecimalTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... mType) {
            try {
                // The connection is closed here only when makeType is not "T"; for "T" it stays
                // open because AsyncLNGExportCkwh still needs it.
                String result = printerNew.DLMSReading(mType[0], 3);
                if (!makeType.equals("T")) {
                    Thread.sleep(700);
                    printerNew.closeBT();
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            try {
                // An empty or null reply ends the chain; closeBT runs here whether or not
                // doInBackground already closed the link.
                if (result == null || result.isEmpty()) {
                    printerNew.closeBT();
                    errorMethod();
                } else {
                    // For "T" the index-3 result is not returned; the next task sends the
                    // activity's mtrType field, not this task's argument, as its type.
                    if (makeType.equals("T")) {
                        /* if lng export fetching its ckwh */
                        new AsyncLNGExportCkwh().execute(mtrType);
                    } else {
                        // For every other model the index-3 reply is the final kWh, accepted only
                        // if it and the meter number are both non-empty.
                        ckwhWithoutDecimal = result;
                        if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", meterNumber);
                            bundle.putString("Ckwh", ckwhWithoutDecimal);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            errorMethod();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    class AsyncDLMSCkwhTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... mType) {
            try {
                // Index 2 is requested on the connection opened by AsyncDLMSMeterNoTask; nothing
                // is closed because more requests follow.
                return printerNew.DLMSReading(mType[0], 2);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            try {
                if (result == null || result.isEmpty()) {
                    printerNew.closeBT();
                    errorMethod();
                } else {
                    // The index-2 reply is kept in ckwhWithDecimal, and the index-3 request starts
                    // next; the value returned as Ckwh comes from a later step.
                    ckwhWithDecimal = result;
                    Log.e(TAG, "removing decimal from ckwh");
                    new AsyncDLMSRemoveDecimalTask().execute(mtrType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    /**
     * First DLMS step: opens the connection, reads the meter number with index 1 and decides
     * whether the kWh requests may follow.
     */
    class AsyncDLMSMeterNoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(BTCurrentReading.this, meterName, "fetching meter number", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... mType) {
            String result = null;
            try {
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }

                // The index-1 request is sent only when the reader reports a connection after the
                // retry loop; otherwise result stays null and onPostExecute reports the error.
                if (printerNew.isConnected()) {
                    Thread.sleep(500);
                    result = printerNew.DLMSReading(mType[0], 1);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            try {
                // Null or empty replies both count as failure, and the link is closed because no
                // later task will run.
                if (result == null || result.isEmpty()) {
                    printerNew.closeBT();
                    errorMethod();
                } else {
                    meterNumber = result;

                    String currentMeterNoTemp = currentMeterNo;

                    // Here the expected number is not trimmed before stripping zeros, unlike the
                    // single O and B tasks, so surrounding spaces in currentMeterNo would take
                    // part in the containment test.
                    currentMeterNoTemp = currentMeterNoTemp.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // A match or validateMeter "1" starts AsyncDLMSCkwhTask with the same type
                    // string; a mismatch closes the link and returns 333.
                    if ((currentMeterNoTemp.contains(meterNumber)
                            || meterNumber.contains(currentMeterNoTemp))
                            || validateMeter.equals("1")) {
                        Log.e(TAG, "fetching ckwh value");
                        new AsyncDLMSCkwhTask().execute(mtrType);
                    } else {
                        //meter no not matched
                        printerNew.closeBT();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }


    /*********************************************** Set parameter and call next reading **************************/
    class AsyncSetParameterTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Configures the adapter's serial line with the values chosen in onCreate before any
         * reading task runs; the dialog title and message are passed as "Setting parameter" and
         * the meter name.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(BTCurrentReading.this, "Setting parameter", meterName, true, false);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean runMethod;
            try {
                // Up to three connection attempts 200 ms apart; the configuration call runs only
                // if isConnected then reports true, otherwise the task returns false.
                for (int i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    if (printerNew.newOpenBT(btMacAddress)) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                if (printerNew.isConnected()) {
                    // Sends baud rate, data bits and parity as strings. On success the code and
                    // adapter address are stored so that a later non-API launch with the same
                    // values can skip this task.
                    runMethod = printerNew.set_BT_Baud_Data_ParityBit(baudRate, dataBit, parityBit);
                    if (runMethod) {
                        /* set parameters as set */
                        mPreferenceHelper.setSetParameter(prefCode);
                        mPreferenceHelper.setPreviousBTMacAddr(btMacAddress);
                    }
                    // The connection is closed after configuring, so the reading task started next
                    // opens its own connection through its retry loop.
                    printerNew.closeBT();
                } else {
                    runMethod = false;
                }
                // Any exception while connecting or configuring returns false instead, which
                // onPostExecute turns into errorMethod.
                return runMethod;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            try {
                // On success the task waits 500 ms, then starts the reading chain; on failure the
                // activity ends with code 222.
                if (result) {
                    Thread.sleep(500);
                    callNextMeterTask();
                } else {
                    Log.e(TAG, "Failed connection");
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }


    /**
     * Maps a one-letter make code from the launching intent to the text shown as the title of the
     * progress dialogs. The same code also matters elsewhere: "T" makes the DLMS chain request the
     * extra index-4 value.
     */
    private String getMeterName(String makeType) {

        String meterType = null;
        switch (makeType) {

            case "A":
                meterType = "Kaifa Orange 1 phase";
                break;
            case "B":
                meterType = "Kaifa Blue 1 phase";
                break;
            case "E":
                meterType = "L&G API/Proprietary 1 phase";
                break;
            case "F":
                meterType = "Secure API/Proprietary 3 phase";
                break;
            case "D":
                meterType = "GENUS API/Proprietary";
                break;
            case "G":
                meterType = "SECURE 3 phase DLMS";
                break;
            case "S":
                meterType = "SECURE 1 phase DLMS";
                break;
            case "T":
                meterType = "L&G 3 phase DLMS";
                break;
            case "U":
                meterType = "GENUS DLMS";
                break;
            case "V":
                meterType = "L&T 1 phase DLMS";
                break;
            case "W":
                meterType = "L&G 1 phase DLMS";
                break;
            case "X":
                meterType = "L&T 3 phase DLMS";
                break;
            // Any code not listed, such as an unknown letter, gives an empty name, so the dialogs
            // show no title but the reading still runs.
            default:
                meterType = "";
        }

        return meterType;
    }
}
