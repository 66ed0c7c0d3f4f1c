/*
 * Runs one optical meter read from start to finish: it gets a meter make key (from the launching
 * intent or a picker dialog), finds a reader (the first USB serial port, otherwise a paired
 * Bluetooth device named bt_optical), and launches the screen that talks to the meter. The make
 * key, readingDataType and fromLTP2 decide which screen runs and under which request code, while
 * mtrType, manualMK, serialPort and currentMeterNo are shared fields that later steps read back.
 * onActivityResult moves multi-step reads forward by launching the next subMenu step under the
 * next request code, and checks the meter number read against the expected one unless
 * validate_meter decrypts to "1". When a flow ends, it sets a result bundle for the caller and
 * finishes; a static helper appends text to files under the app's log/Optical directory.
 */
package com.peltavel.easegis.inc_recovery_wap.opticalreading;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.ltptwo.opticalreading.DLMSProfileReading;
import com.peltavel.easegis.meterreading.activity.OpticalReadTaskActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class OpticalReadingActivity extends AppCompatActivity {
    /**
     * Log tag built from the simple class name. It is used by the Log.e calls in this class;
     * writeStandaloneFile is static and logs under the literal tag "TAG" instead.
     */
    private final String TAG = OpticalReadingActivity.class.getSimpleName();

    /**
     * Request codes given to startActivityForResult. onActivityResult switches on these and on the
     * literal codes 100, 200, 400, 500, 600 and 1111 to 1888 used for chained steps. Every code
     * must stay distinct, or two flows would land in the same result branch and read each other's
     * extras.
     */
    private static final int REQUEST_ACTIVITY_CODE = 300;
    private static final int REQUEST_BT_DLMS_METER = 5000;
    private static final int REQUEST_SM_ACTIVITY_CODE = 1100;
    private static final int REQUEST_DLMS_SIX_RDG = 2222;
    private static final int REQUEST_DLMS_PROFILE_RDG = 3333;
    private static final int REQUEST_ALL_PROFILE_RDG = 4444;
    /**
     * Extra keys a caller uses to pass the reading type, the expected meter number and the make
     * key. KEY_READING_DATA_TYPE is also written back into most result bundles, so the caller can
     * tell which kind of reading was finally done.
     */
    public static final String KEY_READING_DATA_TYPE = "KEY_READING_DATA_TYPE";
    public static final String KEY_CURRENT_METER_NO = "KEY_CURRENT_METER_NO";
    public static final String KEY_METER_MAKE_TYPE = "KEY_METER_MAKE_TYPE";

    /**
     * Comes from the launching intent and chooses between the current-reading flows and the other
     * flows. Several dispatch branches overwrite it before launching, so the value echoed back in
     * a result can differ from the one passed in. For example, key D asked for a non-current read
     * comes back as CurrentReading.
     */
    private ReadingDataType readingDataType;
    /**
     * Used only in onCreate, to turn the stored validate_meter preference into plain text.
     */
    private Encryption encryption;
    /**
     * Expected meter number from the caller, compared with the number each reading screen reports.
     * The checks for request codes 100 and 300 test it for null first. The smart-meter, API
     * last-six, type-L final and Bluetooth checks call contains on it directly, so they need it
     * non-null.
     */
    private String currentMeterNo;
    /**
     * Private preferences file "session_log", read once in onCreate for the validate_meter entry.
     */
    private SharedPreferences loginSessionPrefs;

    public OpticalReadingActivity() {
    }

    /**
     * Reads the launch extras and loads the meter-validation flag. It then either starts reading
     * at once, when a make key was passed, or asks the user to pick a make. A missing extra leaves
     * its default: null for the reading type, meter number and make key, false for fromLTP2, and 0
     * for the day count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optical_reading);

        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent. A null readingDataType
            // never equals CurrentReading, so dispatch then takes the non-current branches.
            readingDataType = (ReadingDataType) intent.getSerializableExtra(KEY_READING_DATA_TYPE);
            currentMeterNo = intent.getStringExtra(KEY_CURRENT_METER_NO);
            // This can overwrite the "" field default with null when the extra is missing. The
            // branch below tests for both null and empty before choosing readMeter.
            makeType = intent.getStringExtra(KEY_METER_MAKE_TYPE);
            fromLTP2 = intent.getBooleanExtra("fromLTP2", false);
            noOfDays = intent.getIntExtra("NoOfDays", 0);
        }

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // An absent preference yields "", which goes through the same decrypt call. A null result
        // from decryptOrNull is turned into "" on the next line, so validateMeter is never null.
        String str_ValidateMeter = loginSessionPrefs.getString("validate_meter", "");
        String strPreValidateMeter = encryption.decryptOrNull(str_ValidateMeter);
        // Only the exact value "1" turns off meter-number matching in every result check; any
        // other value, including "", keeps the checks on.
        validateMeter = strPreValidateMeter != null ? strPreValidateMeter : "";

        // A make key from the caller skips the picker entirely. Without one, the dialog collects
        // the key and then runs the same device search and dispatch.
        if (makeType != null && !makeType.isEmpty()) {
            readMeter(makeType);
        } else {
            showDialogList();
        }
    }

    /**
     * Starts a read for a known make key without showing the picker. It looks for a paired
     * Bluetooth device named bt_optical, refreshes the USB port list, and then prefers USB: the
     * first USB serial port is used even when the Bluetooth device is also paired. With neither
     * one available, a dialog the user cannot cancel ends the activity with result 555.
     */
    private void readMeter(String manualMk) {
        // Stored because onActivityResult later checks manualMK for "T" to add the extra import
        // step after the main reading.
        manualMK = manualMk;
        try {
            // Reset before each search so that a name found earlier cannot select Bluetooth once
            // the device is no longer paired.
            btName = null;
            // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth. That
            // null, or any other exception from the lookup, lands in the catch, which leaves
            // btName null and so rules out the Bluetooth path.
            Set<BluetoothDevice> pairedDeviceList = bAdapter.getBondedDevices();
            if (pairedDeviceList.size() > 0) {
                Iterator<BluetoothDevice> deviceIterator = pairedDeviceList.iterator();
                BluetoothDevice blurtoothDeviceName;
                while (deviceIterator.hasNext()) {
                    blurtoothDeviceName = deviceIterator.next();
                    if (blurtoothDeviceName.getName() != null) {
                        // The device name is lowercased before the comparison, so "BT_OPTICAL" and
                        // "Bt_Optical" both match. A name with extra spaces does not match,
                        // because trim is applied only after the match succeeds.
                        if (blurtoothDeviceName.getName().toLowerCase().equals("bt_optical")) {
                            btName = blurtoothDeviceName.getName().toLowerCase().trim();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            btName = null;
        }

        // Must run before the size check below, because it clears and refills mEntries with the
        // ports attached right now.
        showDevices();

        // Cleared so the dispatch methods set it fresh. onActivityResult reads it to choose the
        // follow-up step, so a value left over from an earlier read would send results down the
        // wrong branch.
        mtrType = "";

        // USB takes priority, and only index 0 is ever used. With two serial adapters attached,
        // the second one is ignored.
        if (mEntries.size() > 0) {
            showConsoleActivity(mEntries.get(0), manualMK);
        } else if (btName != null && btName.equals("bt_optical")) {
            try {
                // Any exception thrown while building or starting the Bluetooth screen is caught
                // here and shown as the same no-device dialog used when nothing is found.
                showConsoleActivityBT(manualMK);
            } catch (Exception e) {
                // Shown when a bt_optical device is paired but launching the Bluetooth screen
                // failed. Pressing OK sets result 555 before finish, so the caller receives that
                // code and not RESULT_CANCELED.
                AlertDialog.Builder builder = new AlertDialog.Builder(OpticalReadingActivity.this);
                builder.setCancelable(false);
                builder.setMessage("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(555);
                        OpticalReadingActivity.this.finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            // Shown when no USB serial port was found and no paired device is named bt_optical.
            // Because setCancelable is false, OK is the only way out, and it always returns result
            // 555.
            AlertDialog.Builder builder = new AlertDialog.Builder(OpticalReadingActivity.this);
            builder.setCancelable(false);
            builder.setMessage("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(555);
                    OpticalReadingActivity.this.finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the make picker. Each label maps to a one-character make key; tapping a label recovers
     * its key and runs the same device search and dispatch as readMeter. Closing the dialog
     * without a pick finishes the activity with no result set, which the caller receives as
     * RESULT_CANCELED.
     */
    private void showDialogList() {
        // LinkedHashMap keeps insertion order, which is the order the list shows. The keys X, Y
        // and G are handled by dispatch but have no entry here, so they can only arrive through
        // KEY_METER_MAKE_TYPE.
        Map<String, String> oldList = new LinkedHashMap<>();
        oldList.put("D", "Genus API/Proprietary");
        oldList.put("B", "Kaifa Blue");
        oldList.put("A", "Kaifa Orange");
        oldList.put("E", "L&G API/Proprietary");
        oldList.put("F", "Secure API/Proprietary");
        oldList.put("U", "Genus DLMS");
        oldList.put("W", "L&G 1 Phase DLMS");
        oldList.put("T", "L&G 3 Phase DLMS");
        oldList.put("V", "L&T DLMS");
        oldList.put("S", "Secure DLMS");
        oldList.put("Z", "GENUS 1 Phase Smart Meter");
        oldList.put("4", "GENUS 3 Phase Smart Meter");
        oldList.put("7", "ZEN 3 Phase Smart Meter");

        // Cleared so the dismiss listener can tell a real pick (key set) from a back press or
        // outside tap (still "").
        manualMK = "";
        // An entry-by-entry copy that keeps the same order. The click listener reads this map to
        // turn a label back into its key.
        Map<String, String> newList = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : oldList.entrySet()) {
            newList.put(entry.getKey(), entry.getValue());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Select Meter Type");
        // The array follows the map's order, so the index i passed to onClick points at the label
        // that was tapped.
        final String items[] = newList.values().toArray(new String[0]);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reverse lookup by label. Labels are unique, so at most one key matches; the loop
                // has no break but can only set manualMK once.
                for (Map.Entry<String, String> mapElement : newList.entrySet()) {
                    if (Objects.equals(items[i], mapElement.getValue())) {
                        manualMK = mapElement.getKey();
                    }
                }
                // An empty key means the label was not found, and then nothing is launched.
                if (!manualMK.equals("")) {
                    try {
                        btName = null;
                        // The same bonded-device search as in readMeter. The lowercase name must
                        // equal "bt_optical", and any exception, such as a null adapter, leaves
                        // btName null.
                        Set<BluetoothDevice> pairedDeviceList = bAdapter.getBondedDevices();
                        if (pairedDeviceList.size() > 0) {
                            Iterator<BluetoothDevice> deviceIterator = pairedDeviceList.iterator();
                            BluetoothDevice blurtoothDeviceName;
                            while (deviceIterator.hasNext()) {
                                blurtoothDeviceName = deviceIterator.next();
                                if (blurtoothDeviceName.getName() != null) {
                                    if (blurtoothDeviceName.getName().toLowerCase().equals("bt_optical")) {
                                        btName = blurtoothDeviceName.getName().toLowerCase().trim();
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        btName = null;
                    }

                    // Refreshes mEntries so the USB check below sees only the ports attached at
                    // the moment of the tap.
                    showDevices();

                    mtrType = "";

                    // Same priority as in readMeter: the first USB port wins, then a paired
                    // bt_optical device, otherwise the no-device dialog with result 555.
                    if (mEntries.size() > 0) {
                        showConsoleActivity(mEntries.get(0), manualMK);
                    } else if (btName != null && btName.equals("bt_optical")) {
                        try {
                            showConsoleActivityBT(manualMK);
                        } catch (Exception e) {
                            // The Bluetooth launch threw, so this reports the same no-device
                            // message and ends the activity with 555 once OK is pressed.
                            AlertDialog.Builder builder = new AlertDialog.Builder(OpticalReadingActivity.this);
                            builder.setCancelable(false);
                            builder.setMessage("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setResult(555);
                                    OpticalReadingActivity.this.finish();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // Reached when neither a USB port nor a bt_optical device exists. The
                        // dialog cannot be cancelled and finishes the activity with 555.
                        AlertDialog.Builder builder = new AlertDialog.Builder(OpticalReadingActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setResult(555);
                                OpticalReadingActivity.this.finish();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Registering after show still catches later dismissals. For a list item, AlertDialog
        // calls onClick before it dismisses, so manualMK is already set and the activity stays
        // open. A back press or outside tap leaves manualMK empty, and the activity finishes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (manualMK.trim().isEmpty()) {
                    Log.e(TAG, "dismissed");
                    finish();
                }
            }
        });
    }

    /**
     * Assigned in showDevices each time it runs, and used only to probe for serial drivers.
     */
    private UsbManager mUsbManager;
    /**
     * The USB port of the current read. It is set at the end of showConsoleActivity and handed
     * again to every follow-up step that onActivityResult launches, so those steps talk over the
     * same port.
     */
    UsbSerialPort serialPort = null;

    /**
     * The make key in use. "" means no key has been chosen yet, which the picker's dismiss
     * listener relies on.
     */
    private String manualMK = "";
    /**
     * Fetched once when the activity object is built. It is null on hardware without Bluetooth,
     * and the bonded-device search then throws into its catch.
     */
    private BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Lowercased name of the paired reader once found; null means no usable Bluetooth reader.
     */
    private String btName;
    /**
     * Serial ports found by the latest showDevices call. It is cleared and refilled on each call,
     * so it never keeps ports from an earlier probe.
     */
    private List<UsbSerialPort> mEntries = new ArrayList<>();

    /**
     * Lists every USB serial port the default prober recognises. Only devices that match a known
     * driver appear, and a driver with several ports contributes all of them in order. For
     * example, one attached driver with two ports logs "+ <driver>: 2 ports" and leaves mEntries
     * with size 2, of which dispatch uses the first.
     */
    public void showDevices() {
        // Find all available drivers from attached devices.
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);

        List<UsbSerialPort> allPorts = new ArrayList<>();
        for (final UsbSerialDriver driver : drivers) {
            final List<UsbSerialPort> ports = driver.getPorts();
            // The "s" suffix is dropped only when the count is exactly 1, so the log reads "1
            // port", "0 ports" or "2 ports".
            Log.e("Activity", String.format("+ %s: %s port%s", driver, Integer.valueOf(ports.size()), ports.size() == 1 ? "" : "s"));
            allPorts.addAll(ports);
        }

        // Replace, not append, so that calling this method again does not pile up duplicate ports.
        mEntries.clear();
        mEntries.addAll(allPorts);
    }

    /**
     * The meter type code sent to the reading screens, taken from the make key during dispatch.
     * onActivityResult switches on it to decide whether another step follows.
     */
    private String mtrType = "";
    /**
     * Decrypted validate_meter preference; "1" turns off the meter-number checks.
     */
    private String validateMeter = "";
    /**
     * Make key from the launching intent; null or empty makes onCreate show the picker.
     */
    private String makeType = "";
    /**
     * From the "fromLTP2" extra. For non-current reads it sends DLMS and smart-meter keys to
     * DLMSProfileReading instead of DlmsLastSixReading.
     */
    private boolean fromLTP2 = false;
    private boolean getJson = true;
    private int noOfDays = 0;

    /**
     * Turns the make key into an mtrType code and launches the USB reading screen for it. Each
     * screen first receives the port through its static show call and is then started for a
     * result; the request code chosen here names the flow that onActivityResult will continue.
     * Mapping: A to O, B to B, D and U/Y to G, E and W/T to L, F, S and G to S, V/X to LT, while
     * Z, 4 and 7 keep their own letter.
     */
    private void showConsoleActivity(final UsbSerialPort port, String mtrMk) {
        try {
            // Current reading: API keys use request 100 with MeterModel "API", DLMS keys use
            // REQUEST_ACTIVITY_CODE with "DLMS", and keys Z, 4 and 7 use REQUEST_SM_ACTIVITY_CODE
            // with "SMARTMTR". subMenu 1 always marks the first step of a chain.
            if (readingDataType == ReadingDataType.CurrentReading) {
                if (mtrMk.equals("A")) {
                    mtrType = "O";
                    // The port is handed over before the screen is started, so the screen already
                    // has it when it opens. Every launch below keeps this order.
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    // NO_HISTORY keeps the reading screen out of the back stack once it hands
                    // control back, and SINGLE_TOP reuses an instance already on top rather than
                    // stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "API");
                    // Request 100 leads to the meter-number check and then, for types B, O and G,
                    // to a second step at subMenu 2.
                    startActivityForResult(intent, 100);
                } else if (mtrMk.equals("B")) {
                    mtrType = "B";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "API");
                    startActivityForResult(intent, 100);
                } else if (mtrMk.equals("D")) {
                    mtrType = "G";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "API");
                    startActivityForResult(intent, 100);
                } else if (mtrMk.equals("E")) {
                    mtrType = "L";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "API");
                    startActivityForResult(intent, 100);
                } else if (mtrMk.equals("F")) {
                    mtrType = "S";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "API");
                    startActivityForResult(intent, 100);
                } else if (mtrMk.equals("U") || mtrMk.equals("Y")) {
                    mtrType = "G";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "DLMS");
                    startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
                } else if (mtrMk.equals("W") || mtrMk.equals("T")) {
                    mtrType = "L";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "DLMS");
                    startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
                } else if (mtrMk.equals("V") || mtrMk.equals("X")) {
                    mtrType = "LT";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "DLMS");
                    startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
                } else if (mtrMk.equals("S")) {
                    mtrType = "S";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "DLMS");
                    startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
                } else if (mtrMk.equals("G")) {
                    mtrType = "S";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "DLMS");
                    startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
                } else if (mtrMk.equals("Z")) {
                    mtrType = "Z";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "SMARTMTR");
                    startActivityForResult(intent, REQUEST_SM_ACTIVITY_CODE);
                } else if (mtrMk.equals("4")) {
                    mtrType = "4";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "SMARTMTR");
                    startActivityForResult(intent, REQUEST_SM_ACTIVITY_CODE);
                } else if (mtrMk.equals("7")) {
                    mtrType = "7";
                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                    Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subMenu", 1);
                    intent.putExtra("mtrType", mtrType);
                    intent.putExtra("MeterModel", "SMARTMTR");
                    startActivityForResult(intent, REQUEST_SM_ACTIVITY_CODE);
                }
            } else {
                // With fromLTP2, every DLMS and smart-meter key goes to DLMSProfileReading under
                // REQUEST_DLMS_PROFILE_RDG with GetJson true. readingDataType is forced to
                // LastSixReading so the result reports it, and API keys A, B, D, E and F fall
                // through to the toast.
                if (fromLTP2) {
                    if (mtrMk.equals("Z")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "Z";
                        try {
                            // DLMSProfileReading.show takes only the port, with no context. Each
                            // launch sits in its own try, so a failure shows its message in a
                            // toast and the activity stays open with nothing running.
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("4")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "4";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("G")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "S";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("7")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "7";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("S")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "S";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("U") || mtrMk.equals("Y")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "G";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("W") || mtrMk.equals("T")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "L";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (mtrMk.equals("V") || mtrMk.equals("X")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "LT";
                        try {
                            DLMSProfileReading.show(port);
                            Intent intent = new Intent(this, DLMSProfileReading.class);
                            intent.putExtra("meterNo", currentMeterNo);
                            intent.putExtra("meterType", mtrType);
                            intent.putExtra("GetJson", true);
                            startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpticalReadingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached for keys this branch does not handle. No screen is launched and
                        // no result is set, so the activity stays open.
                        Toast.makeText(OpticalReadingActivity.this, "In else 3 ***", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mtrMk.equals("A")) {
                        mtrType = "O";
                        APILastSixReading.show(OpticalReadingActivity.this, port);
                        Intent intent = new Intent(this, APILastSixReading.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("subMenu", 1);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("currentMeterNo", currentMeterNo);
                        // 1111 begins the stepped chain: meter-number check, then subMenus 2 to 8
                        // with request codes 1222 to 1888, each step returning one more month's
                        // value.
                        startActivityForResult(intent, 1111);
                    } else if (mtrMk.equals("B")) {
                        mtrType = "B";
                        APILastSixReading.show(OpticalReadingActivity.this, port);
                        Intent intent = new Intent(this, APILastSixReading.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("subMenu", 1);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("currentMeterNo", currentMeterNo);
                        startActivityForResult(intent, 1111);
                    } else if (mtrMk.equals("E")) {
                        mtrType = "L";
                        APILastSixReading.show(OpticalReadingActivity.this, port);
                        Intent intent = new Intent(this, APILastSixReading.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("subMenu", 1);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("currentMeterNo", currentMeterNo);
                        // E starts under 1888, so its first result goes straight to the final
                        // branch. There, type L re-checks the meter number after stripping leading
                        // zeros.
                        startActivityForResult(intent, 1888);
                    } else if (mtrMk.equals("D")) {
                        // D switches to CurrentReading and runs the API current flow under request
                        // 100, so its result reports a current reading although a non-current one
                        // was asked for.
                        readingDataType = ReadingDataType.CurrentReading;
                        mtrType = "G";
                        OpticalReadTaskActivity.show(OpticalReadingActivity.this, port);
                        Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("subMenu", 1);
                        intent.putExtra("mtrType", mtrType);
                        intent.putExtra("MeterModel", "API");
                        startActivityForResult(intent, 100);
                    } else if (mtrMk.equals("F")) {
                        mtrType = "S";
                        APILastSixReading.show(OpticalReadingActivity.this, port);
                        Intent intent = new Intent(this, APILastSixReading.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("subMenu", 1);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("currentMeterNo", currentMeterNo);
                        // F also starts under 1888. At 1888, type S returns the six monthly values
                        // without a meter-number check.
                        startActivityForResult(intent, 1888);
                    } else if (mtrMk.equals("U") || mtrMk.equals("Y")) {
                        // readingDataType is set to LastSixReading explicitly, so a caller that
                        // passed null still gets a definite type back in the result bundle.
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "G";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("W") || mtrMk.equals("T")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "L";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("V") || mtrMk.equals("X")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "LT";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("S")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "S";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("G")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "S";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("Z")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "Z";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("4")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "4";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        intent.putExtra("GetJson", true);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    } else if (mtrMk.equals("7")) {
                        readingDataType = ReadingDataType.LastSixReading;
                        mtrType = "7";
                        DlmsLastSixReading.show(port);
                        Intent intent = new Intent(this, DlmsLastSixReading.class);
                        intent.putExtra("meterNo", currentMeterNo);
                        intent.putExtra("meterType", mtrType);
                        startActivityForResult(intent, REQUEST_DLMS_SIX_RDG);
                    }
                }
            }
            // Saved only after dispatch, and only when no exception was thrown before this point.
            // Follow-up steps in onActivityResult pass this port to the next screen's show call.
            serialPort = port;
        } catch (Exception e) {
            // Any exception from a show call or a launch is reported in a long toast. No result is
            // set and the activity stays open.
            Toast.makeText(this, "Unable to read OpticalReading : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches BTCurrentReading under REQUEST_BT_DLMS_METER for every key it handles. The raw key
     * goes in as makeType and readingDataType as readType, so the Bluetooth screen decides between
     * current and last-six work. The mtrType mapping matches the USB path, no port is handed over,
     * and exceptions reach the caller, which shows the no-device dialog.
     */
    private void showConsoleActivityBT(String mtrMk) {
        // For a current read, API keys A, B, D, E and F launch without flags. DLMS keys U/Y, W/T,
        // V/X, S and G add NO_HISTORY and SINGLE_TOP.
        if (readingDataType == ReadingDataType.CurrentReading) {
            if (mtrMk.equals("A")) {
                mtrType = "O";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("B")) {
                mtrType = "B";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("D")) {
                mtrType = "G";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("E")) {
                mtrType = "L";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("F")) {
                mtrType = "S";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("U") || mtrMk.equals("Y")) {
                mtrType = "G";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("W") || mtrMk.equals("T")) {
                mtrType = "L";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("V") || mtrMk.equals("X")) {
                mtrType = "LT";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("S")) {
                mtrType = "S";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("G")) {
                mtrType = "S";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            }
        } else {
            if (mtrMk.equals("A")) {
                mtrType = "O";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("B")) {
                mtrType = "B";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("D")) {
                // D is switched to CurrentReading here, matching the USB path, where D also runs a
                // current read.
                readingDataType = ReadingDataType.CurrentReading;
                mtrType = "G";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("E")) {
                mtrType = "L";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("F")) {
                mtrType = "S";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "API");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("U") || mtrMk.equals("Y")) {
                // The switch happens before putExtra, so BTCurrentReading receives CurrentReading
                // as readType and the result is checked as a single reading.
                readingDataType = ReadingDataType.CurrentReading;
                mtrType = "G";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("W") || mtrMk.equals("T")) {
                readingDataType = ReadingDataType.CurrentReading;
                mtrType = "L";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("V") || mtrMk.equals("X")) {
                readingDataType = ReadingDataType.CurrentReading;
                mtrType = "LT";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("S")) {
                readingDataType = ReadingDataType.CurrentReading;
                mtrType = "S";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            } else if (mtrMk.equals("G")) {
                readingDataType = ReadingDataType.CurrentReading;
                mtrType = "S";
                Intent intent = new Intent(this, BTCurrentReading.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("subMenu", 1);
                intent.putExtra("mtrType", mtrType);
                intent.putExtra("MeterModel", "DLMS");
                intent.putExtra("makeType", mtrMk);
                intent.putExtra("readType", readingDataType);
                intent.putExtra("currentMeterNo", currentMeterNo);
                startActivityForResult(intent, REQUEST_BT_DLMS_METER);
            }
        }
    }

    /**
     * Continues whichever flow the request code names. RESULT_OK means the step produced extras,
     * which are read and either forwarded to the next step or returned. Other result codes are
     * translated into this activity's own result before it finishes. Most branches are wrapped in
     * try, so an exception such as a null data intent is only printed and the activity stays open
     * with no result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // First step of the API current-reading flow, launched for keys A, B and F, for E, and
            // for D in both the current and non-current paths.
            case 100:
                try {
                    String meterNo = "";
                    if (resultCode == RESULT_OK) {
                        // data is assumed non-null for RESULT_OK. If it is null, the exception is
                        // caught and nothing else happens.
                        Bundle activityResults = data.getExtras();
                        meterNo = activityResults.getString("meterNo");
                        if (meterNo != null) {
                            // The pattern strips leading zeros but leaves one zero when the value
                            // is all zeros: "00012345" becomes "12345" and "0000" becomes "0".
                            // Zeros are stripped before trimming, so " 0012" keeps its zeros and
                            // becomes "0012".
                            meterNo = meterNo.replaceFirst("^0+(?!$)", "").trim();
                        }
                        Log.e(TAG, "Meter No: " + meterNo);
                        // Either number containing the other counts as a match. With "12345"
                        // expected, a read of "2345" matches and so does "9912345". Both numbers
                        // must be non-null unless validateMeter is "1", which skips the
                        // comparison.
                        if ((meterNo != null && currentMeterNo != null && (meterNo.contains(currentMeterNo) || currentMeterNo.contains(meterNo))) || validateMeter.equals("1")) {
                            Intent intent = null;
                            // Only types B, O and G prepare a second step here. Every other type
                            // leaves intent null.
                            switch (mtrType) {
                                case "B":
                                    //API Meter Handling
                                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                                    intent = new Intent(this, OpticalReadTaskActivity.class);
                                    intent.putExtra("mtrType", "B");
                                    break;
                                case "O":
                                    //API Meter Handling
                                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                                    intent = new Intent(this, OpticalReadTaskActivity.class);
                                    intent.putExtra("mtrType", "O");
                                    break;
                                case "G":
                                    //API Meter Handling
                                    OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                                    intent = new Intent(this, OpticalReadTaskActivity.class);
                                    intent.putExtra("mtrType", "G");
                                    break;
                            }
                            // Types L and S, from keys E and F, finish right here, returning this
                            // step's Ckwh together with the checked meter number.
                            if (mtrType.equals("L") || mtrType.equals("S")) {
                                String Ckwh = activityResults.getString("Ckwh");
                                Log.e(TAG, "Ckwh: " + Ckwh);
                                Intent returnIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("meterNo", meterNo);
                                bundle.putString("Ckwh", Ckwh);
                                bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                                returnIntent.putExtras(bundle);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                // B, O and G run a second step at subMenu 2, returning to 200,
                                // with the checked number passed in. An empty type or a missing
                                // intent shows a toast and leaves the activity open.
                                if (!mtrType.equals("") && intent != null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("subMenu", 2);
                                    intent.putExtra("meterNo", meterNo);
                                    intent.putExtra("MeterModel", "API");
                                    startActivityForResult(intent, 200);
                                } else {
                                    Toast.makeText(this, "Error in finding meter make. Please enter reading manually", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Mismatch: result 333 carries the number actually read, so the caller
                            // can see which meter answered.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("meterNo", meterNo);
                            setResult(333, returnIntent);
                            finish();
                        }
                    } else if (resultCode == 515) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(777, returnIntent);
                        finish();
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    } else if (resultCode == 19191) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 200, the API second step, and 500, the DLMS third step, are handled the same way.
            case 200:
            case 500:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle activityResults = data.getExtras();
                        String ckwh = activityResults.getString("Ckwh");
                        Log.e(TAG, "Ckwh: " + ckwh);
                        // Only key T sets manualMK to "T", and T always reaches this branch
                        // through 500. It gets one more step, subMenu 4, which is passed
                        // Ckwh_Import and decimal_substring from this step; the result comes back
                        // under 600.
                        if (manualMK.equals("T")) {
                            String di = activityResults.getString("decimal_substring");
                            String ckwhIm = activityResults.getString("Ckwh_Import");
                            // The meter number is trimmed but not zero-stripped. A missing value
                            // throws on trim, and the catch leaves the activity open.
                            String meno = activityResults.getString("meterNo").trim();
                            Log.e(TAG, "decimal index" + di);
                            Log.e(TAG, "ckwhImport" + ckwhIm);
                            OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                            Intent intent = new Intent(this, OpticalReadTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("subMenu", 4);
                            intent.putExtra("meterNo", meno);
                            intent.putExtra("Ckwh_Import", ckwhIm);
                            intent.putExtra("decimal_substring", di);
                            intent.putExtra("mtrType", mtrType);
                            intent.putExtra("MeterModel", "DLMS");
                            startActivityForResult(intent, 600);
                        } else {
                            // Every other key ends here, returning Ckwh and the meter number
                            // exactly as the step reported them.
                            try {
                                String meno = activityResults.getString("meterNo");
                                Intent returnIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("meterNo", meno);
                                bundle.putString("Ckwh", ckwh);
                                bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                                returnIntent.putExtras(bundle);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    } else if (resultCode == 19191) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // First step of the DLMS current-reading flow. The match rule is stricter than at 100:
            // the read number must equal the expected one or be contained in it. With "12345"
            // expected, "2345" matches but "9912345" does not.
            case REQUEST_ACTIVITY_CODE:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle bunData = data.getExtras();
                        String meterNoVal = bunData.getString("meterNo");

                        //Remove left zeros and spaces if there
                        if (meterNoVal != null) {
                            meterNoVal = meterNoVal.replaceFirst("^0+(?!$)", "").trim();
                        }
                        Log.e(TAG, "Meter No: " + meterNoVal);

                        if ((meterNoVal != null && currentMeterNo != null && (meterNoVal.equals(currentMeterNo) || currentMeterNo.contains(meterNoVal))) || validateMeter.equals("1")) {
                            // After a match, subMenu 2 reads the energy value and returns under
                            // 400, with the zero-stripped number passed along.
                            OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                            Intent dlmsIntent = new Intent(this, OpticalReadTaskActivity.class);
                            dlmsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            dlmsIntent.putExtra("subMenu", 2);
                            dlmsIntent.putExtra("meterNo", meterNoVal);
                            dlmsIntent.putExtra("mtrType", mtrType);
                            dlmsIntent.putExtra("MeterModel", "DLMS");
                            startActivityForResult(dlmsIntent, 400);
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("meterNo", meterNoVal);
                            setResult(333, returnIntent);
                            finish();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    } else if (resultCode == 19191) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // DLMS second step: Ckwh from subMenu 2 is passed to subMenu 3, which returns under
            // 500.
            case 400:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle bunData = data.getExtras();
                        String meterNoVal = bunData.getString("meterNo");
                        String ckwh = bunData.getString("Ckwh");
                        // A missing meterNo throws here, and the catch leaves the activity without
                        // a result.
                        String meno = meterNoVal.trim();
                        // For key T, Ckwh is also sent as Ckwh_Import, so the subMenu 3 step has
                        // an import value to work from.
                        if (manualMK.equals("T")) {
                            OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, OpticalReadTaskActivity.class);
                            sixreadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            sixreadIntent.putExtra("subMenu", 3);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("Ckwh_Import", ckwh);
                            sixreadIntent.putExtra("mtrType", mtrType);
                            sixreadIntent.putExtra("MeterModel", "DLMS");
                            startActivityForResult(sixreadIntent, 500);
                        } else {
                            OpticalReadTaskActivity.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, OpticalReadTaskActivity.class);
                            sixreadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            sixreadIntent.putExtra("subMenu", 3);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("mtrType", mtrType);
                            sixreadIntent.putExtra("MeterModel", "DLMS");
                            startActivityForResult(sixreadIntent, 500);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    } else if (resultCode == 19191) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Final step of the key T chain. It returns meterNo and Ckwh exactly as subMenu 4
            // reported them.
            case 600:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle bunData = data.getExtras();
                        String meno = bunData.getString("meterNo");
                        String ckwh = bunData.getString("Ckwh");
                        Log.e(TAG, "Ckwh: " + ckwh);
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("meterNo", meno);
                        bundle.putString("Ckwh", ckwh);
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    } else if (resultCode == 19191) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Smart-meter flow for Z, 4 and 7. Both numbers are compared by contains in either
            // direction before any zero stripping, and validateMeter "1" skips the comparison.
            case REQUEST_SM_ACTIVITY_CODE:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle bunData = data.getExtras();
                        String meterNoVal = bunData.getString("meterNo");
                        String ckwh = bunData.getString("Ckwh");
                        if (meterNoVal.contains(currentMeterNo) || currentMeterNo.contains(meterNoVal) || validateMeter.equals("1")) {
                            // A Ckwh that is not numeric makes parseDouble throw. The catch then
                            // leaves the activity open with no result.
                            Double ckwhValue = Double.parseDouble(ckwh);
                            Integer roundedCkwh = (int) Math.round(ckwhValue.doubleValue());
                            // Smart meter reading is returned as whole kWh
                            Integer wholeCkwh = (int) Math.abs(ckwhValue.doubleValue());
                            // Trimmed before stripping, so " 00123 " becomes "123".
                            String meno = meterNoVal.trim().replaceFirst("^0+(?!$)", "");
                            Intent returnIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", meno);
                            bundle.putString("Ckwh", wholeCkwh.toString());
                            bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                            returnIntent.putExtras(bundle);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("meterNo", meterNoVal);
                            setResult(333, returnIntent);
                            finish();
                        }
                    } else if (resultCode == RESULT_CANCELED || resultCode == 444 || resultCode == 515) {
                        if (data != null) {
                            Bundle returnBundle = new Bundle();
                            returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                            String errorMessage = data.getStringExtra("ERR_MESSAGE");
                            returnBundle.putString("error_message", errorMessage);

                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(returnBundle);
                            setResult(2222, returnIntent);
                            finish();
                        } else {
                            finish();
                        }
                    } else if (resultCode == 19191) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else if (resultCode == 333) {
                        if (data != null) {
                            String meterNoVal = data.getStringExtra("reading_meter_no");
                            String errorMessage = data.getStringExtra("ERR_MESSAGE");
                            Bundle returnBundle = new Bundle();
                            returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(returnBundle);
                            setResult(333, returnIntent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;

            // First step of the stepped API last-six chain, for keys A and B. A toast shows the
            // meter number that was read.
            case 1111:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle bunData = data.getExtras();
                        String meno = bunData.getString("meterNo");
                        Toast.makeText(this, meno, Toast.LENGTH_SHORT).show();
                        Intent aplast = null;
                        if (meno != null) {
                            meno = meno.replaceFirst("^0+(?!$)", "").trim();
                        }
                        Log.e(TAG, "Meter No: " + meno);
                        // Match by contains in either direction, or validateMeter "1". Both meno
                        // and currentMeterNo must be non-null, or the catch swallows the failure.
                        if (meno.contains(currentMeterNo) || currentMeterNo.contains(meno) || validateMeter.equals("1")) {
                            // Types B and O both continue at subMenu 2, returning under 1222.
                            if (mtrType.equals("B")) {
                                APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                                aplast = new Intent(this, APILastSixReading.class);
                            } else if (mtrType.equals("O")) {
                                APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                                aplast = new Intent(this, APILastSixReading.class);
                            }
                            if (!mtrType.equals("")) {
                                aplast.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                aplast.putExtra("subMenu", 2);
                                aplast.putExtra("meterNo", meno);
                                aplast.putExtra("meterType", mtrType);
                                aplast.putExtra("currentMeterNo", currentMeterNo);
                                startActivityForResult(aplast, 1222);
                            }
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("meterNo", meno);
                            setResult(333, returnIntent);
                            finish();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // subMenu 3 receives the Ckwh returned by subMenu 2 and returns under 1333. Every
            // later step gets all the values collected so far plus the expected number.
            case 1222:
                try {
                    if (resultCode == RESULT_OK) {
                        if (mtrType.equals("O")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 3);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1333);
                        } else if (mtrType.equals("B")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 3);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1333);
                        } else {
                            Bundle bunData = data.getExtras();
                            String ckwh = bunData.getString("Ckwh");
                            Toast.makeText(this, ckwh, Toast.LENGTH_SHORT).show();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Adds ckwhM1 from subMenu 3 and continues at subMenu 4, returning under 1444.
            case 1333:
                try {
                    if (resultCode == RESULT_OK) {
                        if (mtrType.equals("O")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 4);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1444);
                        } else if (mtrType.equals("B")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 4);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1444);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Adds ckwhM2 and continues at subMenu 5, returning under 1555.
            case 1444:
                try {
                    if (resultCode == RESULT_OK) {
                        if (mtrType.equals("O")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 5);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1555);
                        } else if (mtrType.equals("B")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 5);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1555);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Adds ckwhM3 and continues at subMenu 6, returning under 1666.
            case 1555:
                try {
                    if (RESULT_OK == resultCode) {
                        if (mtrType.equals("O")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 6);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("ckwhM3", ckwhM3);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1666);
                        } else if (mtrType.equals("B")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 6);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("ckwhM3", ckwhM3);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1666);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Adds ckwhM4 and continues at subMenu 7, returning under 1777.
            case 1666:
                try {
                    if (RESULT_OK == resultCode) {
                        if (mtrType.equals("O")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            String ckwhM4 = bunData.getString("ckwhM4");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 7);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("ckwhM3", ckwhM3);
                            sixreadIntent.putExtra("ckwhM4", ckwhM4);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1777);
                        } else if (mtrType.equals("B")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            String ckwhM4 = bunData.getString("ckwhM4");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 7);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("ckwhM3", ckwhM3);
                            sixreadIntent.putExtra("ckwhM4", ckwhM4);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1777);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Adds ckwhM5 and continues at subMenu 8, whose result, including ckwhM6, comes back
            // under 1888.
            case 1777:
                try {
                    if (RESULT_OK == resultCode) {
                        if (mtrType.equals("O")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            String ckwhM4 = bunData.getString("ckwhM4");
                            String ckwhM5 = bunData.getString("ckwhM5");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 8);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("ckwhM3", ckwhM3);
                            sixreadIntent.putExtra("ckwhM4", ckwhM4);
                            sixreadIntent.putExtra("ckwhM5", ckwhM5);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1888);
                        } else if (mtrType.equals("B")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            String ckwhM4 = bunData.getString("ckwhM4");
                            String ckwhM5 = bunData.getString("ckwhM5");
                            APILastSixReading.show(OpticalReadingActivity.this, serialPort);
                            Intent sixreadIntent = new Intent(this, APILastSixReading.class);
                            sixreadIntent.putExtra("subMenu", 8);
                            sixreadIntent.putExtra("meterType", mtrType);
                            sixreadIntent.putExtra("meterNo", meno);
                            sixreadIntent.putExtra("Ckwh", ckwh);
                            sixreadIntent.putExtra("ckwhM1", ckwhM1);
                            sixreadIntent.putExtra("ckwhM2", ckwhM2);
                            sixreadIntent.putExtra("ckwhM3", ckwhM3);
                            sixreadIntent.putExtra("ckwhM4", ckwhM4);
                            sixreadIntent.putExtra("ckwhM5", ckwhM5);
                            sixreadIntent.putExtra("currentMeterNo", currentMeterNo);
                            startActivityForResult(sixreadIntent, 1888);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // End of the API last-six flow. A and B arrive after the full chain, while E and F
            // arrive from their single first launch.
            case 1888:
                try {
                    if (RESULT_OK == resultCode) {
                        // Types O, B and S return the six values without checking the meter number
                        // here. O and B were already checked under 1111.
                        if (mtrType.equals("O") || mtrType.equals("B") || mtrType.equals("S")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            String ckwhM1 = bunData.getString("ckwhM1");
                            String ckwhM2 = bunData.getString("ckwhM2");
                            String ckwhM3 = bunData.getString("ckwhM3");
                            String ckwhM4 = bunData.getString("ckwhM4");
                            String ckwhM5 = bunData.getString("ckwhM5");
                            String ckwhM6 = bunData.getString("ckwhM6");
                            Log.e(TAG, "Month1: " + ckwhM1);
                            Log.e(TAG, "Month2: " + ckwhM2);
                            Log.e(TAG, "Month3: " + ckwhM3);
                            Log.e(TAG, "Month4: " + ckwhM4);
                            Log.e(TAG, "Month5: " + ckwhM5);
                            Log.e(TAG, "Month6: " + ckwhM6);

                            // The child's lowercase ckwhM1 to ckwhM6 keys are returned as CkwhM1
                            // to CkwhM6. This bundle carries no KEY_READING_DATA_TYPE.
                            Intent returnIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("meterNo", meno);
                            bundle.putString("Ckwh", ckwh);
                            bundle.putString("CkwhM1", ckwhM1);
                            bundle.putString("CkwhM2", ckwhM2);
                            bundle.putString("CkwhM3", ckwhM3);
                            bundle.putString("CkwhM4", ckwhM4);
                            bundle.putString("CkwhM5", ckwhM5);
                            bundle.putString("CkwhM6", ckwhM6);
                            returnIntent.putExtras(bundle);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else if (mtrType.equals("L")) {
                            Bundle bunData = data.getExtras();
                            String meno = bunData.getString("meterNo");
                            // Both numbers lose their leading zeros before the contains check. The
                            // currentMeterNo field itself is rewritten, so later comparisons use
                            // the stripped value. For example, expected "0012345" and read
                            // "012345" both become "12345" and match.
                            meno = meno.replaceFirst("^0+(?!$)", "");
                            currentMeterNo = currentMeterNo.replaceFirst("^0+(?!$)", "");
                            if (currentMeterNo.contains(meno) || meno.contains(currentMeterNo) || validateMeter.equals("1")) {
                                String ckwh = bunData.getString("Ckwh");
                                String ckwhM1 = bunData.getString("ckwhM1");
                                String ckwhM2 = bunData.getString("ckwhM2");
                                String ckwhM3 = bunData.getString("ckwhM3");
                                String ckwhM4 = bunData.getString("ckwhM4");
                                String ckwhM5 = bunData.getString("ckwhM5");
                                String ckwhM6 = bunData.getString("ckwhM6");
                                Log.e(TAG, "Month1: " + ckwhM1);
                                Log.e(TAG, "Month2: " + ckwhM2);
                                Log.e(TAG, "Month3: " + ckwhM3);
                                Log.e(TAG, "Month4: " + ckwhM4);
                                Log.e(TAG, "Month5: " + ckwhM5);
                                Log.e(TAG, "Month6: " + ckwhM6);

                                Intent returnIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("meterNo", meno);
                                bundle.putString("Ckwh", ckwh);
                                bundle.putString("CkwhM1", ckwhM1);
                                bundle.putString("CkwhM2", ckwhM2);
                                bundle.putString("CkwhM3", ckwhM3);
                                bundle.putString("CkwhM4", ckwhM4);
                                bundle.putString("CkwhM5", ckwhM5);
                                bundle.putString("CkwhM6", ckwhM6);
                                returnIntent.putExtras(bundle);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("meterNo", meno);
                                setResult(333, returnIntent);
                                finish();
                            }
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(666, returnIntent);
                        finish();
                    } else if (resultCode == 333) {
                        String meterNoVal = data.getExtras().getString("meterNo");
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("meterNo", meterNoVal);
                        setResult(333, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // DLMS last-six result: every value is forwarded together with KEY_READING_DATA_TYPE.
            // This branch does no meter-number check.
            case REQUEST_DLMS_SIX_RDG: {
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle bunData = data.getExtras();
                        String meno = bunData.getString("meterNo");
                        String ckwh = bunData.getString("Ckwh");
                        String ckwhM1 = bunData.getString("ckwhM1");
                        String ckwhM2 = bunData.getString("ckwhM2");
                        String ckwhM3 = bunData.getString("ckwhM3");
                        String ckwhM4 = bunData.getString("ckwhM4");
                        String ckwhM5 = bunData.getString("ckwhM5");
                        String ckwhM6 = bunData.getString("ckwhM6");

                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnBundle.putString("meterNo", meno);
                        returnBundle.putString("Ckwh", ckwh);
                        returnBundle.putString("CkwhM1", ckwhM1);
                        returnBundle.putString("CkwhM2", ckwhM2);
                        returnBundle.putString("CkwhM3", ckwhM3);
                        returnBundle.putString("CkwhM4", ckwhM4);
                        returnBundle.putString("CkwhM5", ckwhM5);
                        returnBundle.putString("CkwhM6", ckwhM6);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnBundle);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444 || resultCode == 555 || resultCode == 666) {
                        if (data != null) {
                            Bundle returnBundle = new Bundle();
                            returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                            String errorMessage = data.getStringExtra("ERR_MESSAGE");
                            returnBundle.putString("error_message", errorMessage);

                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(returnBundle);
                            setResult(2222, returnIntent);
                            finish();
                        } else {
                            finish();
                        }
                    } else if (resultCode == 333) {
                        if (data != null) {
                            String meterNoVal = data.getStringExtra("reading_meter_no");
                            String errorMessage = data.getStringExtra("ERR_MESSAGE");

                            Bundle returnBundle = new Bundle();
                            returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);

                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(returnBundle);
                            setResult(333, returnIntent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Profile result from DLMSProfileReading. It has the same six values as the last-six
            // branch plus jsonFileName. This branch has no try, so an exception here is not caught
            // in this method.
            case REQUEST_DLMS_PROFILE_RDG: {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "REQUEST_DLMS_PROFILE_RDG result ok ", Toast.LENGTH_LONG).show();
                    Bundle bunData = data.getExtras();

                    String meno = bunData.getString("meterNo");
                    String ckwh = bunData.getString("Ckwh");
                    String ckwhM1 = bunData.getString("ckwhM1");
                    String ckwhM2 = bunData.getString("ckwhM2");
                    String ckwhM3 = bunData.getString("ckwhM3");
                    String ckwhM4 = bunData.getString("ckwhM4");
                    String ckwhM5 = bunData.getString("ckwhM5");
                    String ckwhM6 = bunData.getString("ckwhM6");
                    String jsonFileName = bunData.getString("jsonFileName");

                    Bundle returnBundle = new Bundle();
                    returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                    returnBundle.putString("meterNo", meno);
                    returnBundle.putString("Ckwh", ckwh);
                    returnBundle.putString("CkwhM1", ckwhM1);
                    returnBundle.putString("CkwhM2", ckwhM2);
                    returnBundle.putString("CkwhM3", ckwhM3);
                    returnBundle.putString("CkwhM4", ckwhM4);
                    returnBundle.putString("CkwhM5", ckwhM5);
                    returnBundle.putString("CkwhM6", ckwhM6);
                    returnBundle.putString("jsonFileName", jsonFileName);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtras(returnBundle);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444 || resultCode == 555 || resultCode == 666) {
                    if (data != null) {
                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        String errorMessage = data.getStringExtra("ERR_MESSAGE");
                        returnBundle.putString("error_message", errorMessage);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnBundle);
                        setResult(2222, returnIntent);
                        finish();
                    } else {
                        finish();
                    }
                } else if (resultCode == 333) {
                    if (data != null) {
                        String meterNoVal = data.getStringExtra("reading_meter_no");
                        String errorMessage = data.getStringExtra("ERR_MESSAGE");

                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnBundle);
                        setResult(333, returnIntent);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            }

            // The returned value sits under the key "jsonString" both when read and when written
            // back, although the local variable has a different name.
            case REQUEST_ALL_PROFILE_RDG: {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "REQUEST_ALL_PROFILE_RDG result ok ", Toast.LENGTH_LONG).show();
                    Bundle bunData = data.getExtras();

                    String meno = bunData.getString("meterNo");
                    String jsonFileName = bunData.getString("jsonString");

                    Bundle returnBundle = new Bundle();
                    returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                    returnBundle.putString("meterNo", meno);
                    returnBundle.putString("jsonString", jsonFileName);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtras(returnBundle);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444 || resultCode == 555 || resultCode == 666) {
                    if (data != null) {
                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        String errorMessage = data.getStringExtra("ERR_MESSAGE");
                        returnBundle.putString("error_message", errorMessage);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnBundle);
                        setResult(2222, returnIntent);
                        finish();
                    } else {
                        finish();
                    }
                } else if (resultCode == 333) {
                    if (data != null) {
                        String meterNoVal = data.getStringExtra("reading_meter_no");
                        String errorMessage = data.getStringExtra("ERR_MESSAGE");

                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnBundle);
                        setResult(333, returnIntent);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            }

            // Bluetooth result, for every key launched through showConsoleActivityBT.
            case REQUEST_BT_DLMS_METER: {
                switch (resultCode) {
                    case RESULT_OK:
                        // The six-month branch runs only while readingDataType is still
                        // LastSixReading. showConsoleActivityBT switches D and all DLMS keys to
                        // CurrentReading, so only A, B, E and F take it. There is no meter-number
                        // check, and null extras leave the activity open with no result.
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            Log.e(TAG, "In ReadingDataType.LastSixReading");
                            Bundle bunData = data.getExtras();
                            if (bunData != null) {
                                // Trimmed before stripping: " 00987 " becomes "987". The Bluetooth
                                // screen already uses capitalised CkwhM keys, so they are read and
                                // written unchanged.
                                String meterNoVal = bunData.getString("meterNo").trim();
                                meterNoVal = meterNoVal.replaceFirst("^0+(?!$)", "");
                                String ckwh = bunData.getString("Ckwh");
                                String ckwhM1 = bunData.getString("CkwhM1");
                                String ckwhM2 = bunData.getString("CkwhM2");
                                String ckwhM3 = bunData.getString("CkwhM3");
                                String ckwhM4 = bunData.getString("CkwhM4");
                                String ckwhM5 = bunData.getString("CkwhM5");
                                String ckwhM6 = bunData.getString("CkwhM6");
                                Log.e(TAG, "meterNo: " + meterNoVal);
                                Intent returnIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("meterNo", meterNoVal);
                                bundle.putString("Ckwh", ckwh);
                                bundle.putString("CkwhM1", ckwhM1);
                                bundle.putString("CkwhM2", ckwhM2);
                                bundle.putString("CkwhM3", ckwhM3);
                                bundle.putString("CkwhM4", ckwhM4);
                                bundle.putString("CkwhM5", ckwhM5);
                                bundle.putString("CkwhM6", ckwhM6);
                                returnIntent.putExtras(bundle);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        } else {
                            // Single reading: trimmed, zero-stripped, then accepted when it equals
                            // the expected number or is contained in it, or when validateMeter is
                            // "1".
                            Bundle bunData = data.getExtras();
                            String meterNoVal = bunData.getString("meterNo");
                            String ckwh = bunData.getString("Ckwh");
                            meterNoVal = meterNoVal.trim();
                            meterNoVal = meterNoVal.replaceFirst("^0+(?!$)", "");
                            Log.e(TAG, "Meter No: " + meterNoVal);
                            Log.e(TAG, "Ckwh: " + ckwh);
                            if (meterNoVal.equals(currentMeterNo) || currentMeterNo.contains(meterNoVal) || validateMeter.equals("1")) {
                                Intent returnIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("meterNo", meterNoVal);
                                bundle.putString("Ckwh", ckwh);
                                bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                                returnIntent.putExtras(bundle);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("meterNo", meterNoVal);
                                setResult(333, returnIntent);
                                finish();
                            }
                        }
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent.putExtras(bundle);
                        setResult(444, returnIntent);
                        finish();
                        break;
                    // The number read is trimmed and zero-stripped, then forwarded with 333 so the
                    // caller sees which meter answered.
                    case 333:
                        String meterNo = data.getExtras().getString("meterNo").trim();
                        meterNo = meterNo.replaceFirst("^0+(?!$)", "");
                        Intent returnIntent1 = new Intent();
                        returnIntent1.putExtra("meterNo", meterNo);
                        setResult(333, returnIntent1);
                        finish();
                        break;
                    // 222 shows a Bluetooth communication toast and is returned as 444.
                    case 222:
                        Toast.makeText(this, "Error in bluetooth communication", Toast.LENGTH_LONG).show();
                        Intent returnIntent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent2.putExtras(bundle2);
                        setResult(444, returnIntent2);
                        finish();
                        break;
                    // 444 is passed through as 444 after a toast.
                    case 444:
                        Toast.makeText(this, "Please select device from above menu", Toast.LENGTH_LONG).show();
                        Intent returnIntent3 = new Intent();
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent3.putExtras(bundle3);
                        setResult(444, returnIntent3);
                        finish();
                        break;
                    // 515 becomes 777, as it does for request 100.
                    case 515:
                        Intent returnIntent5 = new Intent();
                        Bundle bundle5 = new Bundle();
                        bundle5.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent5.putExtras(bundle5);
                        setResult(777, returnIntent5);
                        finish();
                        break;
                    // Any other code is returned as 444 after the generic error toast.
                    default:
                        Toast.makeText(this, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        Intent returnIntent4 = new Intent();
                        Bundle bundle4 = new Bundle();
                        bundle4.putSerializable(KEY_READING_DATA_TYPE, readingDataType);
                        returnIntent4.putExtras(bundle4);
                        setResult(444, returnIntent4);
                        finish();
                }
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Appends a message to a file under the app's internal files directory, in log/Optical. Every
     * exception is swallowed, so the caller cannot tell whether the write happened. For example,
     * ("m1", "abc", true) appends "\nabc" to log/Optical/m1.txt.
     */
    public static void writeStandaloneFile(Context context, String _fileName, String _message, boolean isLogFile) {
        try {
            Log.e("TAG", "start writeStandaloneFile");
            // Built on getFilesDir, so the files are private to the app and need no storage
            // permission.
            File logDir = new File(context.getFilesDir(), "log" + "/" + "Optical");

            if (!logDir.exists()) {
                // mkdir creates only the last level and fails quietly if "log" does not exist yet.
                // The mkdirs call below then creates both levels when the file itself is missing.
                logDir.mkdir();
            }
            Log.e("TAG", "middle writeStandaloneFile");
            // isLogFile picks the ".txt" suffix, and false picks ".cdf". The name is not cleaned,
            // so it must not contain path separators that point elsewhere.
            File logFiles = new File(logDir, _fileName + ((isLogFile) ? ".txt" : ".cdf"));
            // The leading newline puts each call on its own line, which also makes the file start
            // with an empty line.
            _message = "\n" + _message;
            if (!logFiles.exists()) {
                logFiles.getParentFile().mkdirs();
                logFiles.createNewFile();
            }
            Log.e("TAG", "middle1  writeStandaloneFile");
            // Opened in append mode, so earlier content is kept and each call adds to the end.
            FileOutputStream fos = new FileOutputStream(logFiles, true);
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fos.write(_message.getBytes());
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when the write throws. That
                // exception then reaches the outer catch and is dropped.
                fos.close();
            }
            Log.e("TAG", "end writeStandaloneFile");
        } catch (Exception e) {
            //nothing will happen
        }
    }
}
