/*
 * Runs one optical meter reading over a USB serial port that a caller stored beforehand through
 * show(). The port, its reader, the listener and the current screen live in static fields shared
 * by every instance, so they hold the state of whichever screen set them last. Each resume opens
 * the port, starts a SerialInputOutputManager on one background thread and sends the sign-on. Each
 * chunk of bytes received is passed to the UI thread and moves a command counter from "1" towards
 * "4" through the API or DLMS pack. Pausing stops the reader and closes the port.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.utils.ApiMeterPack;
import com.peltavel.easegis.meterreading.utils.DlmsMeterPack;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a meter through the optical probe on the USB serial port. The caller hands the port over
 * with {@link #show(Context, UsbSerialPort)} and starts the screen with "subMenu" (1 meter
 * number, 2 cumulative kWh), "mtrType" and "MeterModel" ("API" or "DLMS"). Each answer of the
 * meter drives the next step of ApiMeterPack or DlmsMeterPack, which end the screen through
 * {@link #activity} with RESULT_OK and the "meterNo" / "Ckwh" read. Without a port, or when the
 * port can't be opened, the screen ends with {@link #RESULT_NO_DEVICE}.
 */
public class OpticalReadTaskActivityNew extends AppCompatActivity implements SerialInputOutputManager.Listener {

    private static final String TAG = "OpticalReadTask";
    /**
     * Equals RESULT_FIRST_USER, the first result code Android leaves free for apps, so it can't
     * clash with RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_NO_DEVICE = RESULT_FIRST_USER;

    /** The screen now reading; the meter packs end it when the reading is complete. */
    public static Activity activity;
    protected static UsbSerialPort sPort;
    private static SerialInputOutputManager ioManager;
    private static SerialInputOutputManager.Listener ioListener;
    /**
     * One thread shared by all instances. stopIoManager must stop the old manager first, or its
     * read loop would keep that thread busy and a newly submitted manager would wait behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected int subMenu = 1;
    protected String mtrType = "";
    protected String meterModel = "API";
    /**
     * The step reached in the meter exchange, as a string; updateReceivedData switches on it and
     * stores what the pack returns.
     */
    protected String command = "1";
    protected ProgressDialog progressDialog;
    protected TextView tvStatus;
    private ApiMeterPack apiMeterPack;
    private DlmsMeterPack dlmsMeterPack;
    /**
     * These buffers collect answers during one reading; onResume empties them so a new attempt
     * doesn't mix in answers of the previous one.
     */
    private final ArrayList<String> hexArray = new ArrayList<>();
    private final ArrayList<byte[]> hexByteArray = new ArrayList<>();
    private final StringBuilder finalOutput = new StringBuilder();

    /** Hands over the probe's port for the next reading. */
    public static void show(Context context, UsbSerialPort port) {
        // Only stores the port; nothing is opened until the next screen reaches onResume.
        sPort = port;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optical_read_usb);
        // Published at once so the meter packs, which end the reading through this static field,
        // reach this screen rather than an earlier one.
        activity = this;
        tvStatus = findViewById(R.id.tv_optical_status);
        Button btnCancel = findViewById(R.id.btn_optical_cancel);
        btnCancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        if (getIntent().getExtras() != null) {
            subMenu = getIntent().getExtras().getInt("subMenu", 1);
            mtrType = getIntent().getExtras().getString("mtrType", "");
            meterModel = getIntent().getExtras().getString("MeterModel", "API");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Both packs get the port object as it stands now, so a later show() call does not reach
        // them, while this screen's own writes use sPort.
        apiMeterPack = new ApiMeterPack(this, sPort);
        dlmsMeterPack = new DlmsMeterPack(this, sPort);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sPort == null || !openPort()) {
            tvStatus.setText("No optical cable is connected");
            setResult(RESULT_NO_DEVICE);
            finish();
            return;
        }
        // Set before onDeviceStateChange, which builds a reader only when a listener is present.
        ioListener = this;
        // The port was closed on pause, so a resumed reading starts again from the sign-on.
        command = "1";
        hexArray.clear();
        hexByteArray.clear();
        finalOutput.setLength(0);
        onDeviceStateChange();
        // The sign-on goes out only after the reader is running, so the meter's first reply can't
        // arrive before anything listens.
        signOn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reader is stopped before the port is closed, so its loop is not left reading from a
        // closed port.
        stopIoManager();
        if (sPort != null) {
            try {
                sPort.close();
            } catch (IOException e) {
                Log.e(TAG, "closePort: " + e);
            }
        }
        // A dialog still showing when the screen goes away would leak its window.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean openPort() {
        try {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            // openDevice yields null when the device can't be opened; that, or any exception
            // below, makes openPort return false.
            UsbDeviceConnection connection = usbManager.openDevice(sPort.getDriver().getDevice());
            if (connection == null) {
                return false;
            }
            sPort.open(connection);
            // 300 baud, 7 data bits, 1 stop bit and even parity is the starting mode of IEC
            // 62056-21 that the sign-on uses.
            sPort.setParameters(300, 7, 1, UsbSerialPort.PARITY_EVEN);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "openPort: " + e);
            return false;
        }
    }

    /** Sends the IEC 62056-21 sign-on request; the meter's identification starts the exchange. */
    private void signOn() {
        try {
            progressDialog.setMessage("connecting to meter...");
            progressDialog.show();
            // The request carries no device address; 200 is the write timeout in milliseconds.
            sPort.write("/?!\r\n".getBytes(StandardCharsets.US_ASCII), 200);
        } catch (IOException e) {
            onRunError(e);
        }
    }

    /** Restarts the reader of the port, so answers reach the screen now reading. */
    public void onDeviceStateChange() {
        stopIoManager();
        if (sPort != null && ioListener != null) {
            // A fresh manager is built over the same port and listener each time, after the
            // previous one was told to stop.
            ioManager = new SerialInputOutputManager(sPort, ioListener);
            executor.submit(ioManager);
        }
    }

    private static void stopIoManager() {
        if (ioManager != null) {
            ioManager.stop();
            ioManager = null;
        }
    }

    @Override
    public void onNewData(byte[] data) {
        // Data arrive on the executor's thread, and views and the command counter are touched only
        // on the UI thread.
        runOnUiThread(() -> updateReceivedData(data));
    }

    @Override
    public void onRunError(Exception e) {
        runOnUiThread(() -> {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            tvStatus.setText("Error while reading meter optically");
            // A read error ends the screen with the same code as a missing cable, so callers can't
            // tell the two apart.
            setResult(RESULT_NO_DEVICE);
            finish();
        });
    }

    /** One answer of the meter: the step of the meter's protocol that it completes. */
    protected void updateReceivedData(byte[] data) {
        String text = new String(data, StandardCharsets.US_ASCII);
        tvStatus.setText(text.trim());
        if ("DLMS".equals(meterModel)) {
            // DLMS answers go to the pack as hex text. A step advances only when the pack returns
            // that step's own number: "1" from InitializeDLMSMeter moves command to "2", and any
            // other reply leaves it at "1", so the next answer is handled by the same step.
            String output = ApiMeterPack.getHexStringfromBinary(data);
            switch (command) {
                case "1":
                    command = dlmsMeterPack.InitializeDLMSMeter(command, progressDialog, output).equals("1") ? "2" : command;
                    break;
                case "2":
                    command = dlmsMeterPack.validateConnection(command, progressDialog, mtrType, output).equals("2") ? "3" : command;
                    break;
                case "3":
                    command = dlmsMeterPack.fetchingData(command, progressDialog, subMenu, output).equals("3") ? "4" : command;
                    break;
                default:
                    // From "4" onward every answer is handed to getFinalResult, and command no
                    // longer changes.
                    dlmsMeterPack.getFinalResult(output, subMenu, "", "");
                    break;
            }
            return;
        }
        // Only meter types "O" and "B" have an API exchange. "O" answers reach the pack as hex
        // bytes joined by "+", and "B" answers as trimmed ASCII.
        String chemicalApid = "O".equals(mtrType) ? "O" : "B".equals(mtrType) ? "B" : "";
        if (chemicalApid.isEmpty()) {
            tvStatus.setText("Optical meter reading not available for selected meter.");
            setResult(RESULT_NO_DEVICE);
            finish();
            return;
        }
        String answer = "O".equals(chemicalApid) ? hexJoined(data) : text.trim();
        switch (command) {
            case "1":
                // Unlike the DLMS branch, the API pack returns the next command itself.
                command = apiMeterPack.validateCommunication(chemicalApid, answer, progressDialog, command);
                break;
            case "2":
                command = apiMeterPack.checkingMeterResponse(chemicalApid, answer, progressDialog, command, hexArray, hexByteArray);
                break;
            case "3":
                command = apiMeterPack.fetchMeterDetails(chemicalApid, answer, progressDialog, command, subMenu);
                break;
            case "4":
                // Step-4 answers can come in several chunks, so the text accumulates and each call
                // sees everything received so far.
                finalOutput.append(text);
                command = apiMeterPack.getReading(chemicalApid, answer, progressDialog, command, subMenu, finalOutput.toString());
                break;
            default:
                break;
        }
    }

    /**
     * For bytes 0x06 and 0xAB this gives "06+AB". %02X pads each byte to two upper-case digits,
     * also for negative bytes, and an empty array gives "".
     */
    private static String hexJoined(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append("+");
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
