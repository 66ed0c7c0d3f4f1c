/*
 * Reads a meter number and an energy value (Ckwh) from a meter through a paired Bluetooth optical
 * reader, and hands them back to the calling activity as its result. onCreate finds the reader's
 * address and picks serial settings from the MeterModel and mtrType extras. It then runs
 * AsyncSetParameterTask, or goes straight to callNextMeterTask, which starts the AsyncTask chain
 * for that meter type. The chains share one BTReadingUtility link and pass state through fields
 * such as meterNumber and mDialog. In most chains a first task opens the link and reads the meter
 * number, and a second task reads the energy value on the same link and closes it.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.model.ManualMeter;
import com.peltavel.easegis.meterreading.utils.BTReadingUtility;
import com.peltavel.easegis.meterreading.utils.MRPreferenceHelper;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Expects to be started for a result; every reading path ends in finish() with result code -1
 * (RESULT_OK), 333, 515 or 222, as set by the tasks below.
 */
public class OpticalReadTaskActivityBT extends AppCompatActivity {

    private final String TAG = OpticalReadTaskActivityBT.class.getSimpleName();
    /**
     * Progress dialog used only by the tasks for API mtrType S and G; all other tasks use mDialog,
     * and onDestroy dismisses only mDialog.
     */
    ProgressDialog dialog;
    String command = "1";
    String meterNo = "", Ckwh = "", FinalOutput = "", secureMtrNo = "",
            secureCkwh = "";
    int subMenu = 1;
    String mtrType = "", MeterModel = "", makeType = "", output = "";
    /**
     * Record passed in by the caller; its MTRNO is the expected meter number that the first-stage
     * tasks compare the read number against. When it is null, the expected number is the empty
     * string.
     */
    ManualMeter manualMeter;
    private String logMsg = "";
    private String logError = "";
    // BT declarations
    private String btMacAddress = "";
    /**
     * Meter number from the first-stage read, trimmed and with leading zeros removed; the
     * second-stage tasks return it alongside the energy value.
     */
    private String meterNumber = "";
    /**
     * Holds the command 2 result of the DLMS chain; the value passed back to the caller comes from
     * command 3, or command 4 for make T.
     */
    private String ckwhWithDecimal = "";
    /**
     * Energy value returned as Ckwh; set by the last task of the DLMS, export, mtrType B and
     * mtrType O chains.
     */
    private String ckwhWithoutDecimal = "";
    /**
     * Title for the progress dialogs, from getMeterName; empty for make codes that method does not
     * list.
     */
    private String meterName = "";
    /**
     * Progress dialog shared by most tasks; each of their onPreExecute methods replaces it, so
     * onDestroy can only dismiss the one from the latest task.
     */
    private ProgressDialog mDialog;
    private BluetoothAdapter bAdapter;
    /**
     * Holds at most one address, because the scan in onCreate stops at the first matching device.
     */
    private List<String> macAddresses;
    /**
     * Owns the single Bluetooth link. Tasks in a chain run one after another, each started from
     * the previous task's onPostExecute, so no two tasks use it at the same time.
     */
    private BTReadingUtility printerNew;
    /**
     * Stores the setting code and reader address from the last successful parameter set.
     */
    private MRPreferenceHelper mPreferenceHelper;

    public static final String EXTRA_AEML_MTRNO = "AEML_MTRNO";
    public static final String EXTRA_TPC_MTRNO = "TPC_MTRNO";

    /**
     * Number from 1 to 5 naming the serial setting combination picked in onCreate; 0 means none
     * was picked. After a successful set it is stored with the reader address, so a repeat non-API
     * start with the same reader can skip the set step.
     */
    private int prefCode;
    public static final String PARITY_NONE = "None";
    public static final String PARITY_EVEN = "Even";
    /**
     * Serial settings sent to the reader by AsyncSetParameterTask. If all three stay empty,
     * onCreate found no setting for the meter type and starts no task.
     */
    private String baudRate = "", dataBit = "", parityBit = "";

    /**
     * Runs before onCreate, so the adapter and the address list are ready when the bonded devices
     * are scanned.
     */
    public OpticalReadTaskActivityBT() {
        macAddresses = new ArrayList<>();
        bAdapter = BluetoothAdapter.getDefaultAdapter();
        prefCode = 0;
    }

    /**
     * Runs once per activity instance. It locates the reader, reads the extras, picks the serial
     * settings and starts the first task; that task's completion drives the rest of the reading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optical_read_task);

        // Only already-bonded devices are checked and no discovery is run, so the reader has to be
        // paired before this screen opens.
        Set<BluetoothDevice> pairedDevices = bAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            // Look for the paired optical reader and take its address.
            for (BluetoothDevice device : pairedDevices) {
                String deviceHardwareAddress = device.getAddress(); // MAC address
                // Devices without a name are skipped. Because the name is lower-cased first, the
                // comparison ignores case, so a device named BT_Optical also matches.
                if (device.getName() != null) {
                    String deviceName = device.getName().toLowerCase();
                    if (deviceName.equals("bt_optical")) {
                        macAddresses.add(deviceHardwareAddress);
                        // Stops at the first match, so with several paired readers the one that
                        // comes first in the bonded set is used.
                        break;
                    }
                }
            }
            // With no matching device, btMacAddress keeps its empty initial value, and the
            // connection attempts later receive that empty address.
            if (macAddresses.size() > 0) {
                btMacAddress = macAddresses.get(0);
            }
        }

        Log.e(TAG, "bt ddr: " + btMacAddress);
        mPreferenceHelper = new MRPreferenceHelper(this);
        printerNew = new BTReadingUtility(this);

        // MeterModel and mtrType decide the serial settings and the task chain. makeType decides
        // the dialog title and whether the extra export read for make T runs.
        if (getIntent() != null) {
            subMenu = getIntent().getExtras().getInt("subMenu");
            MeterModel = getIntent().getExtras().getString("MeterModel");
            manualMeter = (ManualMeter) getIntent().getSerializableExtra("ManualMeter");
            mtrType = getIntent().getExtras().getString("mtrType");
            makeType = getIntent().getExtras().getString("makeType");
        }

        // Appends a header line for this reading to the app log, with the MRU, file date, meter
        // number, make and reader address; it is skipped when no ManualMeter was passed.
        if (manualMeter != null) {
            Utils.writeLog(this, "\n\nMRU: " + manualMeter.getMRUNO() + ", MRU Date: " + manualMeter.getFILE_DATE() + ", Meter Number: " + manualMeter.getMTRNO() + ", Meter Make: " + makeType + " Device: " + "BT" + " , MacAddr: " + btMacAddress + "\n");
        }

        // makeType must not be null here, because getMeterName switches on it and a switch on a
        // null String throws NullPointerException.
        meterName = getMeterName(makeType);
        // When either extra is missing, no settings are chosen and no task starts, so the activity
        // stays open on its layout.
        if (MeterModel != null && mtrType != null) {
            // Each API meter type gets its own settings. For example, MeterModel "api" with
            // mtrType "L" gives 300 baud, 7 data bits, even parity and prefCode 2. An mtrType
            // other than G, L, S, O or B leaves all three settings empty.
            if (MeterModel.equalsIgnoreCase("API")) {
                if (mtrType.equals("G")) {
                    baudRate = "4800";
                    dataBit = "8";
                    parityBit = PARITY_NONE;
                    prefCode = 1;
                } else if (mtrType.equals("L")) {
                    baudRate = "300";
                    dataBit = "7";
                    parityBit = PARITY_EVEN;
                    prefCode = 2;
                } else if (mtrType.equals("S")) {
                    baudRate = "1200";
                    dataBit = "8";
                    parityBit = PARITY_NONE;
                    prefCode = 3;
                } else if (mtrType.equals("O") || mtrType.equals("B")) {
                    baudRate = "4800";
                    dataBit = "7";
                    parityBit = PARITY_EVEN;
                    prefCode = 4;
                }
            } else {
                // Every non-API model shares one combination: 9600 baud, 8 data bits, no parity,
                // code 5.
                baudRate = "9600";
                dataBit = "8";
                parityBit = PARITY_NONE;
                prefCode = 5;
            }

            // All three settings are present only when a branch above matched, so this check is
            // what stops an unmatched API mtrType from starting any task.
            if (!baudRate.isEmpty() && !dataBit.isEmpty() && !parityBit.isEmpty()) {
                // API meters always have the reader reconfigured before reading; the stored code
                // is not consulted on this branch.
                if (MeterModel.equalsIgnoreCase("API")) {
                    new AsyncSetParameterTask().execute();
                } else {
                    int getSetParameters = mPreferenceHelper.getSetParameters();
                    String preMacAddress = mPreferenceHelper.getPreviousBTMacAddr();

                    // A non-API start skips the set step only when the last successful set used
                    // the same code (5) and the same reader address. For example, a stored code of
                    // 2 from an earlier L read gives 2 != 5, so the set task runs again.
                    if (!(getSetParameters == prefCode && preMacAddress.equals(btMacAddress))) {
                        Log.d(TAG, "Calling set parameter");
                        new AsyncSetParameterTask().execute();
                    } else {
                        // No link is open at this point; the first task of the chain opens it.
                        callNextMeterTask();
                    }
                }
            }
        }
    }

    /**
     * Starts the first task of the chain for the meter type. It is called from onCreate, or from
     * AsyncSetParameterTask after that task has closed its link, so every chain's first task has
     * to open the link itself.
     */
    private void callNextMeterTask() {
        // For API meters, an mtrType with no branch here starts nothing. For other models, mtrType
        // is passed to the DLMS tasks as their strings[0] argument.
        if (MeterModel.equalsIgnoreCase("API")) {
            if (mtrType.equals("G")) {
                new GenusAPITask1().execute();
            } else if (mtrType.equals("L")) {
                new LGApiTsk1().execute();
            } else if (mtrType.equals("S")) {
                new SecureApiTask1().execute();
            } else if (mtrType.equals("O")) {
                new KaifOrangeTask1().execute();
            } else if (mtrType.equals("B")) {
                new AsyncKaifaBlueTask1().execute();
            }
        } else {
            new AsyncDLMSMeterNoTask().execute(mtrType);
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

    /**
     * Dismisses the shared dialog so it does not stay attached to the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Common failure exit: returns result code 222 with an empty bundle and finishes. Callers
     * close the link first wherever it may still be open.
     */
    private void errorMethod() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(222, intent);
        finish();
    }

    /**
     * Used in catch blocks so that an exception from closeBT cannot replace the task's failure
     * result; that exception is only printed.
     */
    private void closeBTQuietly() {
        try {
            printerNew.closeBT();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a make code to the text shown as the progress dialog title; codes not listed give an
     * empty string.
     */
    private String getMeterName(String mkType) {
        String makeName = "";
        switch (mkType) {
            case "U":
            case "Y":
                makeName = "GENUS DLMS";
                break;
            case "S":
                makeName = "SECURE 1 phase DLMS";
                break;
            case "G":
                makeName = "SECURE 3 phase DLMS";
                break;
            case "W":
                makeName = "L&G 1 phase DLMS";
                break;
            case "T":
                makeName = "L&G 3 phase DLMS";
                break;
            case "X":
                makeName = "L&T 3 phase DLMS";
                break;
            case "V":
                makeName = "L&T 1 phase DLMS";
                break;
            case "F":
                makeName = "Secure API/Proprietary 3 phase";
                break;
            case "D":
                makeName = "GENUS API/Proprietary";
                break;
            case "Z":
                makeName = "GENUS 1 phase SMART METER";
                break;
            case "E":
                makeName = "L&G API/Proprietary 1 phase";
                break;
            case "4":
                makeName = "GENUS 3 phase SMART METER";
                break;
            case "B":
                makeName = "Kaifa Blue 1 phase";
                break;
            case "A":
                makeName = "Kaifa Orange 1 phase";
                break;
            default:
        }
        return makeName;
    }

    /**
     * First task of the DLMS chain, used for every non-API model. It opens the link and reads the
     * meter number with command 1. On a match it leaves the link open for AsyncDLMSCkwhTask.
     */
    class AsyncDLMSMeterNoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and not cancelable, so the user cannot back out while
            // the reader is in use.
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching meter number", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                int i;

                // Makes up to three connection attempts, pausing 200 ms after each failure. For
                // example, fail, fail, succeed costs two pauses (400 ms) before reading. After
                // three failures the loop simply ends and isConnected() decides the outcome.
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);

                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                if (printerNew.isConnected()) {
                    // Waits 500 ms after connecting before sending the first command.
                    Thread.sleep(500);
                    // here pass 1 for meterNumber fetching and return meter number
                    return printerNew.DLMSReading(strings[0], 1);
                } else {
                    // Without a connection it returns null, which makes onPostExecute close the
                    // link and exit with 222.
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                if (value != null && !value.isEmpty()) {
                    meterNumber = value;
                    String db_meterNo = "";
                    if (manualMeter != null) {
                        db_meterNo = manualMeter.getMTRNO();
                    }
                    // Strips leading zeros but keeps a lone zero: "000123" becomes "123" and "000"
                    // becomes "0". Both numbers get the same treatment, so zero padding on either
                    // side does not count as a mismatch.
                    db_meterNo = db_meterNo.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // The match is a substring test: the read number must appear somewhere in the
                    // stored one. For example, stored "0012345" becomes "12345", and a read of
                    // "12345 " trims to "12345", so it matches and the energy read starts on the
                    // still-open link.
                    if (db_meterNo.contains(meterNumber)) {
                        //command 2 for getting ckwh from optical reading
                        Log.e(TAG, "fetching ckwh value");
                        new AsyncDLMSCkwhTask().execute(mtrType);

                    } else {
                        // On a mismatch the link is closed here, because no later task will run;
                        // the result is 333 with only the number that was read.
                        printerNew.closeBT();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        intent.putExtras(bundle);
                        setResult(333, intent);
                        finish();
                    }
                } else {
                    // An empty or null read also closes the link before the 222 exit.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    /**
     * Second DLMS task. It sends command 2 over the link left open by AsyncDLMSMeterNoTask and
     * does not reopen it.
     */
    class AsyncDLMSCkwhTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                return printerNew.DLMSReading(strings[0], 2);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                // The command 2 value is stored but not returned to the caller; a non-empty value
                // only lets the chain continue to command 3.
                if (value != null && !value.isEmpty()) {
                    ckwhWithDecimal = value;
                    Log.e(TAG, "removing decimal from ckwh");
                    new AsyncDLMSRemoveDecimalTask().execute(mtrType);
                } else {
                    // The link is closed here on failure because no later task will close it.
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    /**
     * Third DLMS task. It sends command 3, and its result becomes the returned Ckwh for every make
     * except T.
     */
    class AsyncDLMSRemoveDecimalTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String s = printerNew.DLMSReading(strings[0], 3);
                // For make T the link stays open and AsyncLNGExportCkwh closes it after command 4;
                // an empty read closes it here. Every other make closes it here, ending the
                // connection opened by AsyncDLMSMeterNoTask.
                if (makeType.equals("T")) {
                    // connection stays open for the export reading, unless the read came back empty
                    if (s == null || s.isEmpty()) {
                        printerNew.closeBT();
                    }
                } else {
                    // Waits 700 ms before closing, the same pause used after the final read in the
                    // other chains.
                    Thread.sleep(700);
                    printerNew.closeBT();
                }

                return s;
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the link is closed for every make, including T, because the
                // chain stops at this point.
                closeBTQuietly();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                if (value != null && !value.isEmpty()) {
                    // For make T the command 3 value is not kept; the Ckwh returned comes from the
                    // command 4 read instead.
                    if (makeType.equals("T")) {
                        // L&G 3 phase needs a separate export ckwh reading
                        new AsyncLNGExportCkwh().execute(mtrType);
                    } else {
                        ckwhWithoutDecimal = value;
                        // Both values must be non-empty. meterNumber can be empty when the first
                        // read was only whitespace or did not reach this point.
                        if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", meterNumber);
                            bundle.putString("Ckwh", ckwhWithoutDecimal);
                            intent.putExtras(bundle);
                            // -1 is Activity.RESULT_OK; the caller receives both meterNo and Ckwh.
                            setResult(-1, intent);
                            finish();
                        } else {
                            errorMethod();
                        }
                    }

                } else {
                    // No close call is needed here: an empty command 3 result has already closed
                    // the link in doInBackground, whatever the make.
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    // Secure API Task1
    class SecureApiTask1 extends AsyncTask<String, String, String> {

        /**
         * Single-task chain for API mtrType S: it connects, reads the number and the energy value
         * in one call, and closes the link.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(OpticalReadTaskActivityBT.this);
                dialog.setTitle(meterName);
                dialog.setMessage("fetching meter no and ckwh value");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String value = "";
            try {
                int i;
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);

                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                // The 500 ms pause and the read happen whatever the result of the retry loop;
                // there is no isConnected() check in this chain.
                Thread.sleep(500);

                String db_meterNo = "";
                if (manualMeter != null) {
                    db_meterNo = manualMeter.getMTRNO();
                }
                // The stored number is trimmed and stripped of leading zeros before it is passed
                // to secureAPIReading.
                db_meterNo = db_meterNo.trim();
                db_meterNo = db_meterNo.replaceFirst("^0+(?!$)", "");

                value = printerNew.secureAPIReading(db_meterNo, "");
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
                // After an exception, value is still the empty string, which onPostExecute turns
                // into the 222 exit.
                closeBTQuietly();
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (value != null && !value.isEmpty()) {
                    String[] splitStr = value.split(",");
                    // The reply must split into exactly two comma-separated parts; any other count
                    // exits with 222.
                    if (splitStr.length == 2) {
                        // The contains checks look at the whole reply, and "invalidcrc" is checked
                        // before "false".
                        if (value.contains("invalidcrc")) {
                            // Result code 515 is returned without any intent data.
                            setResult(515);   //Invalid CRC
                            finish();
                        } else if (value.contains("false")) {
                            //mismatch found
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // On a mismatch the second part of the reply is returned as meterNo.
                            bundle.putString("meterNo", splitStr[1]);
                            intent.putExtras(bundle);
                            setResult(333, intent);
                            finish();
                        } else {
                            // Otherwise the first part is the meter number and the second the
                            // energy value; for example, "12345,678" gives meterNo 12345 and Ckwh
                            // 678.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", splitStr[0]);
                            bundle.putString("Ckwh", splitStr[1]);
                            intent.putExtras(bundle);
                            setResult(-1, intent);
                            finish();
                        }
                    } else {
                        errorMethod();
                    }

                } else {
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
            Log.e(TAG, "end time");
        }
    }

    // Lng API/Proprietary task1
    class LGApiTsk1 extends AsyncTask<String, String, String> {

        /**
         * Single-task chain for API mtrType L. It connects, reads both values with lgAPI and
         * closes the link. It makes no comparison with the stored meter number.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching meter no and ckwh value", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String value = null;
            try {
                int i;
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);
                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                // This chain waits 1000 ms after connecting, longer than the other chains.
                Thread.sleep(1000);
                value = printerNew.lgAPI();
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
                closeBTQuietly();
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Only null counts as failure. A reply with fewer than two comma-separated parts
                // throws ArrayIndexOutOfBoundsException, which the catch turns into 222; for
                // example, "12345,678.9" gives meterNo 12345 and Ckwh 678.9.
                if (value != null) {
                    String[] splitstr = value.split(",");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", splitstr[0]);
                    bundle.putString("Ckwh", splitstr[1]);
                    intent.putExtras(bundle);
                    setResult(-1, intent);
                    finish();
                } else {
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    // GENUS API Task1
    class GenusAPITask1 extends AsyncTask<String, String, String> {

        /**
         * First task for API mtrType G. It reads the meter number with GenusAPI(1) and, on a
         * match, leaves the link open for GenusAPITask2.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(OpticalReadTaskActivityBT.this);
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
            String value = null;
            try {
                int i;
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);
                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                // Like the mtrType S chain, this task reads after the retry loop without checking
                // whether a connection was made.
                Thread.sleep(500);
                value = printerNew.GenusAPI(1);

            } catch (Exception e) {
                // An exception leaves value null, so onPostExecute closes the link and exits with
                // 222.
                e.printStackTrace();
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Null or an empty string counts as a failed read here.
                if (value != null && !value.isEmpty()) {
                    meterNumber = value;
                    String db_meterNo = "";
                    if (manualMeter != null) {
                        db_meterNo = manualMeter.getMTRNO();
                    }
                    // The stored number is not trimmed in this chain, unlike the S, B and O
                    // chains; only the read number is trimmed.
                    db_meterNo = db_meterNo.replaceFirst("^0+(?!$)", "");

                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    if (db_meterNo.contains(meterNumber)) {
                        //command 2 for getting ckwh from optical reading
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
                    printerNew.closeBT();
                    errorMethod();
                }
            } catch (Exception e) {
                errorMethod();
            }
        }
    }

    /**
     * Second task for API mtrType G. It reads the energy value with GenusAPI(2) on the open link,
     * then closes the link after 700 ms.
     */
    class GenusAPITask2 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(OpticalReadTaskActivityBT.this);
                dialog.setTitle(meterName);
                dialog.setMessage("fetching ckwh value");
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String value = null;
            try {
                value = printerNew.GenusAPI(2);
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
                closeBTQuietly();
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only null is treated as failure here. Any other string, empty included, is
                // returned as Ckwh together with the meter number from the first task.
                if (value != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNumber);
                    bundle.putString("Ckwh", value);
                    intent.putExtras(bundle);
                    setResult(-1, intent);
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
     * Second task for API mtrType B. It reads the energy value with kaifaBlueReading(2) on the
     * link left open by AsyncKaifaBlueTask1, then closes it.
     */
    class KaifaBlueTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                // A null value, an empty value or an empty meterNumber all lead to the 222 exit.
                if (value != null) {
                    ckwhWithoutDecimal = value;
                    if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        bundle.putString("Ckwh", ckwhWithoutDecimal);
                        intent.putExtras(bundle);
                        setResult(-1, intent);
                        finish();
                    } else {
                        errorMethod();
                    }

                } else {
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String value = printerNew.kaifaBlueReading(2);
                Thread.sleep(700);
                printerNew.closeBT();
                return value;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * First task for API mtrType B. It opens the link, waits 700 ms and reads the meter number
     * with kaifaBlueReading(1); on a match it leaves the link open for KaifaBlueTask2.
     */
    class AsyncKaifaBlueTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching meter no", true, false);
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (value != null && !value.isEmpty()) {
                    meterNumber = value;
                    String db_meterNo = "";
                    if (manualMeter != null) {
                        db_meterNo = manualMeter.getMTRNO();
                    }
                    db_meterNo = db_meterNo.trim();
                    db_meterNo = db_meterNo.replaceFirst("^0+(?!$)", "");
                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    // The same substring match after trimming and zero-stripping both numbers as
                    // in the DLMS chain.
                    if (db_meterNo.contains(meterNumber)) {
                        //command 2 for getting ckwh from optical reading
                        Log.e(TAG, "fetching ckwh value");
                        new KaifaBlueTask2().execute();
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

        @Override
        protected String doInBackground(String... strings) {
            String value = null;
            try {
                int i;
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);

                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }

                Thread.sleep(700);
                value = printerNew.kaifaBlueReading(1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

    // kaifa orange ckwh
    class KaifOrangeTask2 extends AsyncTask<String, String, String> {

        /**
         * Second task for API mtrType O. It reads the energy value with orangeApi(2) on the open
         * link, then closes it after 700 ms.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching ckwh value", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String value = null;
            try {
                value = printerNew.orangeApi(2);
                Thread.sleep(700);
                printerNew.closeBT();
            } catch (Exception e) {
                e.printStackTrace();
                closeBTQuietly();
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The result checks match KaifaBlueTask2: null or empty values exit with 222.
            ckwhWithoutDecimal = value;
            if (ckwhWithoutDecimal != null) {
                if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNumber);
                    bundle.putString("Ckwh", ckwhWithoutDecimal);
                    intent.putExtras(bundle);
                    setResult(-1, intent);
                    finish();
                } else {
                    errorMethod();
                }

            } else {
                errorMethod();
            }
        }
    }

    // kaifa orange meterno
    class KaifOrangeTask1 extends AsyncTask<String, String, String> {

        /**
         * First task for API mtrType O. It opens the link and reads the meter number with
         * orangeApi(1); on a match it starts KaifOrangeTask2 on the same link.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching meter no", true, false);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String value = null;
            try {

                int i;
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);

                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                // Unlike the other chains, there is no pause between connecting and the first
                // read.
                value = printerNew.orangeApi(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (value != null && !value.isEmpty()) {
                    meterNumber = value;
                    String db_meterNo = "";
                    if (manualMeter != null) {
                        db_meterNo = manualMeter.getMTRNO();
                    }
                    db_meterNo = db_meterNo.trim();
                    db_meterNo = db_meterNo.replaceFirst("^0+(?!$)", "");

                    meterNumber = meterNumber.trim();
                    meterNumber = meterNumber.replaceFirst("^0+(?!$)", "");

                    if (db_meterNo.contains(meterNumber)) {
                        //command 2 for getting ckwh from optical reading
                        Log.e(TAG, "fetching ckwh value");
                        new KaifOrangeTask2().execute();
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

    // LNG 3 phase ckwh
    class AsyncLNGExportCkwh extends AsyncTask<String, Void, String> {

        /**
         * Final DLMS task, run only for make T. It sends command 4 on the link left open by
         * AsyncDLMSRemoveDecimalTask, then closes the link.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, meterName, "fetching ckwh value", true, false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The command 4 result becomes the returned Ckwh, in place of the command 3 value.
                String s = printerNew.DLMSReading(strings[0], 4);
                Thread.sleep(700);
                printerNew.closeBT();
                return s;
            } catch (Exception e) {
                e.printStackTrace();
                closeBTQuietly();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                if (s != null && !s.isEmpty()) {
                    ckwhWithoutDecimal = s;
                    if (!meterNumber.isEmpty() && !ckwhWithoutDecimal.isEmpty()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meterNumber);
                        bundle.putString("Ckwh", ckwhWithoutDecimal);
                        intent.putExtras(bundle);
                        setResult(-1, intent);
                        finish();
                    } else {
                        errorMethod();
                    }
                } else {
                    errorMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMethod();
            }
        }
    }

    /**
     * Connects to the reader, sends the chosen baud rate, data bits and parity, and closes the
     * link again; on success the reading chain starts.
     */
    class AsyncSetParameterTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Here the dialog title is fixed and the meter name is shown as the message, the
            // reverse of the reading tasks.
            mDialog = ProgressDialog.show(OpticalReadTaskActivityBT.this, "Setting parameter", meterName, true, false);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                boolean flag;
                int i;
                for (i = 0; i < 3; i++) {
                    Log.e(TAG, "index i: " + i);
                    boolean connectFlag = printerNew.newOpenBT(btMacAddress);

                    if (connectFlag) {
                        break;
                    } else {
                        Thread.sleep(200);
                    }
                }
                if (printerNew.isConnected()) {
                    // The settings are only sent when the retry loop produced a connection.
                    flag = printerNew.set_BT_Baud_Data_ParityBit(baudRate, dataBit, parityBit);

                    // The code and address are stored only after a successful set, so a failed set
                    // forces another attempt on the next non-API start.
                    if (flag) {
                        mPreferenceHelper.setSetParameter(prefCode);
                        mPreferenceHelper.setPreviousBTMacAddr(btMacAddress);
                    }
                    // The link is closed after the set whether or not it succeeded, so
                    // callNextMeterTask always starts with no link open.
                    printerNew.closeBT();
                } else {
                    flag = false;
                }
                return flag;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean output) {
            super.onPostExecute(output);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                // doInBackground only ever returns true or false, so unboxing output here cannot
                // meet a null.
                if (output) {
                    // This pause runs on the main thread, 500 ms before the reading chain reopens
                    // the link.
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
}
