/*
 * Runs a wired serial exchange with a meter over the USB port handed in through show(), and
 * returns what it reads to the launching activity as result extras. Meter types O and B fetch one
 * value per launch (the meter number or one kWh reading chosen by subMenu); types L and S fetch
 * the meter number and all seven readings in one run. onResume configures the port, writes a
 * type-specific opening frame, shows a progress dialog and starts the reader, whose listener moves
 * each received chunk onto the UI thread into updateReceivedData. That method is a state machine
 * keyed on the string field command: a step appends chunks to its own accumulator until it
 * recognises a complete reply, then writes the next frame and advances command. Every chunk
 * re-arms a 5-second silence timer that finishes without a result, and onPause closes the port and
 * finishes, so a read never outlives the activity leaving the foreground.
 */
package com.peltavel.easegis.inc_recovery_wap.opticalreading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.HexDump;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * All protocol progress lives in instance fields that start empty or at their defaults, so one
 * activity instance carries exactly one exchange from its first step. Because onPause always
 * finishes the activity, any interruption means the caller must launch a new instance, which
 * starts again from the opening frame.
 */
public class APILastSixReading extends AppCompatActivity {

    private final String TAG = APILastSixReading.class.getSimpleName();
    /**
     * Used only in onCreate, together with the preferences below, to read the stored
     * validate_meter flag that lets L and S runs accept a reported meter number that differs from
     * the expected one.
     */
    private Encryption encryption;
    private SharedPreferences loginSessionPrefs;
    /**
     * The reader currently feeding the listener; onDeviceStateChange replaces it, and onPause and
     * onDestroy stop it. It is null whenever no reader is running.
     */
    private SerialInputOutputManager mSerialIoManager;
    /**
     * Created in onResume just after the opening frame is written; steps update its message and
     * the result paths dismiss it. updateReceivedData calls it without a null check, so data
     * handling relies on onResume having shown it first.
     */
    ProgressDialog dialog;
    /**
     * meterType selects both the line settings in onResume and the branch in updateReceivedData;
     * it must be one of "O", "B", "L" or "S". currentMeterNo is the expected number that the S
     * path compares with the number the meter reports.
     */
    String meterType, currentMeterNo = "";
    /**
     * Static because show() stores it before any instance exists; onResume reads it. onPause and a
     * failed open in onResume set it back to null, so every new launch needs a fresh show() call
     * first.
     */
    private static UsbSerialPort sPort;
    /**
     * A single worker thread, so at most one reader task runs at a time; a newly submitted reader
     * begins only after the previous one's run loop has returned.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each log write assigns its text to one of these and passes it to Utils.writeLog in the same
     * expression, so they hold the most recent message and error written.
     */
    String logError, logMsg;

    /**
     * Must run before the activity is started, because onResume reads sPort and does nothing
     * without it; only the port is kept.
     */
    static void show(Context context, UsbSerialPort port) {
        sPort = port;
    }

    /**
     * First-reply tokens: the O branch adds the last byte of each chunk, the B branch every
     * two-character token of the chunk's dump. It is never cleared, so it spans the whole run.
     */
    ArrayList<String> hexArray = new ArrayList<>();
    /**
     * Step 2 accumulators for O and B, cleared when a step advances. hexbyteArray keeps each raw
     * chunk so the O path can take the first byte of chunks 6 to 13; hexArray2 is only logged or
     * counted.
     */
    ArrayList<String> hexArray2 = new ArrayList<>();
    ArrayList<byte[]> hexbyteArray = new ArrayList<>();

    /**
     * command is the current step as a string compared with equals; onResume sets its starting
     * value per meter type. FinalOutput gathers the printable text of every O or B final-step
     * chunk, and Ckwh holds the reading parsed from it.
     */
    String command = "1", FinalOutput = "", Ckwh = "";
    /**
     * For O and B: 1 fetches the meter number, 2 the current kWh, 3 to 8 billing values 1 to 6. It
     * also fixes how many earlier values onCreate carries in and which result slot receives the
     * new reading.
     */
    int subMenu = 1;

    /**
     * commantOutput1 and commantOutput2 gather the printable characters of B's first and second
     * replies; output gathers the hex text of the first reply for L and S.
     */
    String commantOutput1 = "", commantOutput2 = "", output = "";
    /**
     * Hex text of the reply at each numbered step, built by appending bytesToHex of each chunk
     * plus a space, and cleared just before the step that waits on it. After trim(), n bytes give
     * 3n - 1 characters, which is why length tests of 23, 29 and 32 mean 8, 10 and 11 bytes.
     */
    String output1 = "", output2 = "", output3 = "", output4 = "", output5 = "", output6 = "", output7 = "",
            output8 = "", output9 = "", output10 = "", output11 = "", output12 = "", output13 = "",
            output14 = "", output15 = "", output16 = "", output17 = "", output18 = "", output19 = "",
            output20 = "", output21 = "";

    /**
     * Set by the first L step to "1" or "2" according to which identification reply arrived.
     */
    String lGType = "";
    /**
     * Step label for repeated S step 12 requests in the logs; it starts at 12 and grows by one
     * before each repeat, so the first repeat is logged as req13.
     */
    private int count = 12;

    /**
     * Values returned as extras: meterNo and the current reading ckwhValue, then billing readings
     * ckwhM1 to ckwhM6. O and B seed some of them from the intent; L and S fill them from replies.
     */
    private String meterNo = "", ckwhValue = "", ckwhM1 = "", ckwhM2 = "", ckwhM3 = "",
            ckwhM4 = "", ckwhM5 = "", ckwhM6 = "";
    /**
     * Set as L and S replies deliver each value; isAllCkwhFound and breakLnGCommunication combine
     * them to decide when a run is complete.
     */
    private boolean meterFound = false, ckwhFound = false, ckwhM1Found = false, ckwhM2Found = false,
            ckwhM3Found = false, ckwhM4Found = false, ckwhM5Found = false, ckwhM6Found = false;

    /**
     * Decrypted validate_meter preference; the value "1" lets L and S continue even when the
     * reported meter number and the expected one do not contain each other.
     */
    private String validateMeter = "";

    /**
     * Built during construction on the UI thread, so the timeout runnable runs on the same thread
     * as updateReceivedData and the two never interleave.
     */
    private Handler handler = new Handler();
    /**
     * Timeout action: dismisses the dialog and finishes without calling setResult, so the caller
     * receives a cancelled result. The isFinishing check makes a timeout that fires after a result
     * path has already finished do nothing.
     */
    private Runnable runnable = new Runnable() {
        public void run() {

            Log.e(TAG, "isFinishing: " + isFinishing());
            if (!isFinishing()) {

                try {
                    Log.e(TAG, "no response received");
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    finish();
                } catch (Exception e) {
                }
            }

        }
    };
    /**
     * Silence limit of 5000 ms. Because every received chunk re-arms the timer, the limit counts
     * from the last chunk, not from the opening frame.
     */
    private int delay = 5 * 1000;

    /**
     * Bridges the reader's worker thread to the UI thread, so every protocol field is read and
     * written from the UI thread only.
     */
    private final SerialInputOutputManager.Listener mListener =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    // A reader failure is only logged; with no further data arriving, the timer
                    // ends the activity five seconds after the last chunk.
                    Log.e(TAG, "Runner stopped.");
                }

                @Override
                public void onNewData(final byte[] data) {
                    APILastSixReading.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateReceivedData(data);
                        }
                    });
                }
            };

    // Only the hex of the last byte is returned
    public static String getHexStringfromBinary(byte[] bytes) {
        // The local character table shadows the hexArray field, which this static method could not
        // reach anyway.
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String s = "";
        // s is overwritten on each pass. For {0x2F, 0xAB}: 0xAB & 0xFF = 171, 171 >>> 4 = 10 gives
        // 'A', 171 & 0x0F = 11 gives 'B', so the result is "AB". An empty array returns "". The O
        // branch calls this once per chunk.
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF; //bitwise AND operation between byte with 0xFF converts it to an int by zeroing the first 24 bits.
            s = String.valueOf(hexArray[v >>> 4]) + hexArray[v & 0x0F]; //Take first hex character by shifting v 4 bits to the right.. Take second hex character by AND-ing v with 0x0F
        }
        return s;
    }

    // Returns only the printable characters of the last, incomplete line
    public static String dumpHexString(byte[] array, int offset, int length) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder result = new StringBuilder();
        StringBuilder printable = new StringBuilder();

        // Holds the bytes of the row being built; after the loop it holds only the last row, and
        // that row alone feeds the returned text.
        byte[] line = new byte[16];
        int lineIndex = 0;

        result.append("\n0x");
        result.append(HexDump.toHexString(offset));

        // Every 16 bytes the buffered row is flushed and lineIndex reset, so for a 20-byte chunk
        // the first 16 bytes form one row and only the last 4 remain in line at the end.
        for (int i = offset; i < offset + length; i++) {
            if (lineIndex == 16) { //checked that 16 bytes are printed
                //this code is executed for every 16 bytes of Hexadecimal text generated, and a character name at the with corresponding ASCII code.
                result.append(" ");

                for (int j = 0; j < 16; j++) {
                    if (line[j] > ' ' && line[j] < '~') {
                        result.append(new String(line, j, 1)); //This returns the character from its ASCII code
                    } else {
                        result.append(".");
                    }
                }

                result.append("\n0x");
                result.append(HexDump.toHexString(i));
                lineIndex = 0;
            }

            byte b = array[i];
            result.append(" ");
            // b is sign-extended to int, so for bytes above 0x7F the shift alone would leave high
            // bits set; the & 0x0F keeps only the high nibble. For 0xC3 the int is 0xFFFFFFC3, the
            // shift gives 0x0FFFFFFC, and the mask gives 12, 'C'.
            result.append(hexArray[b >>> 4 & 0x0F]);
            result.append(hexArray[b & 0x0F]);
            line[lineIndex++] = b;
        }

        // When the length is a nonzero multiple of 16, lineIndex ends at 16, this block is skipped
        // and "" is returned; a zero-length input also returns "".
        if (lineIndex != 16) {
            int count = (16 - lineIndex) * 3;
            count++;
            for (int i = 0; i < count; i++) {
                result.append(" ");
            }

            for (int i = 0; i < lineIndex; i++) {
                // Only bytes strictly between space (0x20) and tilde (0x7E) are kept, so space,
                // tilde, control bytes and bytes above 0x7F, which are negative as Java bytes, are
                // all dropped. A 5-byte chunk whose bytes all fall in that range returns all 5
                // characters.
                if (line[i] > ' ' && line[i] < '~') {
                    printable.append(new String(line, i, 1));
                } else {
                    result.append(".");
                }
            }
        }
        return printable.toString();
    }

    /**
     * Produces two hex digits per byte separated by single spaces: {0x0D, 0x0A} gives "0D 0A", 3 x
     * 2 - 1 = 5 characters. null and empty input both return "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] value = new char[bytes.length * 3];

        for (int j = 0; j != bytes.length; ++j) {
            int varBytes = bytes[j] & 0xFF;

            // varBytes is masked to 0..255, so getHighByte yields 0..15 and both table lookups
            // stay in range.
            value[3 * j + 0] = hexArray[getHighByte(varBytes)];
            value[3 * j + 1] = hexArray[getLowByte(varBytes)];
            value[3 * j + 2] = ' ';
        }

        // Drops the trailing separator; empty input returned earlier, so the length here is at
        // least 2.
        return new String(value, 0, value.length - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaifa_reading);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Private session preferences holding the encrypted validate_meter flag.
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        // A null result is turned into "" just below, so the later validateMeter.equals("1") tests
        // need no null check.
        validateMeter = encryption.decryptOrNull(loginSessionPrefs.getString("validate_meter", ""));
        if (validateMeter == null)
            validateMeter = "";

        Intent intent = getIntent();

        if (intent != null) {
            // -1 when the extra is absent; O and B then send their final else request, and no
            // result slot matches -1, so those paths set no result.
            subMenu = getIntent().getIntExtra("subMenu", -1);
            // meterType is dereferenced with equals just below, so the launching intent must
            // supply it; the label chosen from it is only written to the log.
            meterType = getIntent().getStringExtra("meterType");
            currentMeterNo = intent.getStringExtra("currentMeterNo");
            String meterName = "";
            if (meterType.equals("O"))
                meterName = "kaifa orange";
            else if (meterType.equals("B"))
                meterName = "kaifa blue";
            else if (meterType.equals("L"))
                meterName = "L&G API";
            else if (meterType.equals("S"))
                meterName = "Secure API";
            // Opens a log section for the run; every later log line follows the pattern timestamp,
            // tab, step label and hex or text.
            Utils.writeLog(APILastSixReading.this, "\n\n6 reading\n" +
                    "Meter Name: " + meterName + " Device: Wire" + "\n");

            // From subMenu 2 upward the intent carries the values fetched by earlier runs: 2
            // brings meterNo, 3 adds Ckwh, and each higher value adds the billing reading before
            // it. subMenu 5, for example, carries meterNo, Ckwh, ckwhM1 and ckwhM2 and returns its
            // new reading as ckwhM3.
            if (subMenu == 2) {
                meterNo = getIntent().getStringExtra("meterNo");
            }

            if (subMenu == 3) {
                meterNo = getIntent().getStringExtra("meterNo");
                ckwhValue = getIntent().getStringExtra("Ckwh");
            } else if (subMenu == 4) {
                meterNo = getIntent().getStringExtra("meterNo");
                ckwhValue = getIntent().getStringExtra("Ckwh");
                ckwhM1 = getIntent().getStringExtra("ckwhM1");
            } else if (subMenu == 5) {
                meterNo = getIntent().getStringExtra("meterNo");
                ckwhValue = getIntent().getStringExtra("Ckwh");
                ckwhM1 = getIntent().getStringExtra("ckwhM1");
                ckwhM2 = getIntent().getStringExtra("ckwhM2");
            } else if (subMenu == 6) {
                meterNo = getIntent().getStringExtra("meterNo");
                ckwhValue = getIntent().getStringExtra("Ckwh");
                ckwhM1 = getIntent().getStringExtra("ckwhM1");
                ckwhM2 = getIntent().getStringExtra("ckwhM2");
                ckwhM3 = getIntent().getStringExtra("ckwhM3");
            } else if (subMenu == 7) {
                meterNo = getIntent().getStringExtra("meterNo");
                ckwhValue = getIntent().getStringExtra("Ckwh");
                ckwhM1 = getIntent().getStringExtra("ckwhM1");
                ckwhM2 = getIntent().getStringExtra("ckwhM2");
                ckwhM3 = getIntent().getStringExtra("ckwhM3");
                ckwhM4 = getIntent().getStringExtra("ckwhM4");
            } else if (subMenu == 8) {
                meterNo = getIntent().getStringExtra("meterNo");
                ckwhValue = getIntent().getStringExtra("Ckwh");
                ckwhM1 = getIntent().getStringExtra("ckwhM1");
                ckwhM2 = getIntent().getStringExtra("ckwhM2");
                ckwhM3 = getIntent().getStringExtra("ckwhM3");
                ckwhM4 = getIntent().getStringExtra("ckwhM4");
                ckwhM5 = getIntent().getStringExtra("ckwhM5");

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e(TAG, "Resumed, port=" + sPort);
        // Without a port nothing is written and no dialog or timer is started; the
        // onDeviceStateChange call below then only stops any old reader.
        if (sPort != null) {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            // A null connection means the device could not be opened; the method returns before
            // any write, dialog or timer, and no reader is started.
            UsbDeviceConnection connection = usbManager.openDevice(sPort.getDriver().getDevice());
            if (connection == null) {
                return;
            }

            try {
                sPort.open(connection);
                byte buffer[] = null;
                // Each meter type sets line settings, opening frame and starting step: L 300 baud
                // with 7 data bits, 1 stop bit and even parity, starting at "0"; O and B 4800 baud
                // 7E1, starting at "1"; S 1200 baud 8N1, starting at "0".
                if (meterType.equals("L")) {
                    sPort.setParameters(300, 7, 1, UsbSerialPort.PARITY_EVEN);
                    buffer = new byte[]{'/', '?', '!', 13, 10};
                    command = "0";
                } else if (meterType.equals("O") || meterType.equals("B")) {
                    sPort.setParameters(4800, 7, 1, UsbSerialPort.PARITY_EVEN);
                    buffer = new byte[]{'/', '?', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', '!', 13, 10};
                    command = "1";
                } else if (meterType.equals("S")) {
                    sPort.setParameters(1200, 8, 1, UsbSerialPort.PARITY_NONE);
                    buffer = new byte[]{' ', '!', '"', '#', '$', '%', '&', '\'', '(', ')', 13};
                    command = "0";
                }

                // The frame is logged as hex before it is written, so the log shows the attempt
                // even if the write fails.
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "req " + command + ": " + bytesToHex(buffer));
                // Written with a 200 ms timeout while no reader is running yet; the reader starts
                // in onDeviceStateChange after this block, and the returned count is only logged.
                int input1 = sPort.write(buffer, 200);
                Log.e(TAG, "input1 :" + input1);

                String array1 = Arrays.toString(buffer);
                Log.e(TAG, "Byte Array 1:-" + array1);
                // The dialog must exist before the timer starts, since the timeout runnable
                // dismisses it.
                dialog = ProgressDialog.show(this, "", "sending communication request...", true);
                startTimer();

            } catch (IOException e) {
                // An open, configure or write failure closes and clears the shared port and
                // returns, so no reader starts and the next launch needs show() again.
                Log.e(TAG, "Error setting up device: " + e.getMessage(), e);
                try {
                    sPort.close();
                } catch (IOException e2) {
                    // Ignore.
                }
                sPort = null;
                return;
            }
        }
        // Stops any previous reader and starts one on the configured port; from here every chunk
        // reaches updateReceivedData.
        onDeviceStateChange();

    }

    /**
     * Posts the single timeout; onResume calls it once after the opening frame.
     */
    private void startTimer() {
        try {
            Log.e(TAG, "start timer");
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending post on this handler, not only the
     * timeout, before the timeout is posted again 5000 ms ahead.
     */
    private void resetTimer() {
        try {
            Log.e(TAG, "reset timer");
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
        }
    }

    /**
     * Cancels the pending timeout; called on most result paths and in onPause, so a completed read
     * is not followed by a timeout finish.
     */
    private void stopTimer() {
        try {
            Log.e(TAG, "stop timer");
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
    }

    /**
     * Called on the UI thread for every chunk; meterType picks the branch and command the step.
     * Each step appends the chunk to its accumulator and acts only once its reply test passes, so
     * a reply split over several chunks is handled like one arriving whole.
     */
    private void updateReceivedData(byte[] data) {
        // message is the library's multi-line hex dump of this chunk. The O and B tests for "04",
        // "06" and "15" search it as plain text, so those two characters match wherever they occur
        // in the dump, not only as a whole byte.
        final String message = "Read " + data.length + " bytes: \n" + HexDump.dumpHexString(data) + "\n\n";

        Log.e("Ouput MSg ", "cmd: " + command + ": " + message);
        // Re-arming on every chunk means only 5 seconds with no data at all ends the activity.
        resetTimer();

// Kaifa
        if (meterType.equals("O")) {

            if (command.equals("1")) {

                // Only the last byte of each chunk is kept, so this test works only when each byte
                // of the first reply arrives as its own chunk.
                String hex = getHexStringfromBinary(data);
                hexArray.add(hex);
                String result = TextUtils.join("+", hexArray);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res1: " + result);
                // The whole joined list since the run began must equal the seven-value literal;
                // since hexArray is never cleared, one extra entry keeps the test from ever
                // passing and the timer ends the run.
                if (result.equals("2F+4B+46+4D+34+0D+0A")) {

                    byte buffer[] = {0x06, 0x30, 0x34, 0x31, 0x0D, 0x0A};
                    String array3 = Arrays.toString(buffer);
                    Log.d(TAG, "Byte Array 2:-" + array3);
                    int input2 = 0;
                    try {
                        // Pauses the UI thread for 200 ms before replying; each later O and B
                        // write is preceded by the same pause.
                        Thread.sleep(200);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req2: " + bytesToHex(buffer));

                        input2 = sPort.write(buffer, 200);
                        dialog.setMessage("validating communication...");

                        // Cleared before the fall-through into the step 2 block, which makes this
                        // same chunk entry 0 of the step 2 lists.
                        hexArray2.clear();
                        hexbyteArray.clear();
                        command = "2";

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=1 " + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + Utils.customErrorMessage(e));
                    }
                    Log.d(TAG, "input2 :" + input2);

                }
            }
            if (command.equals("2")) {
                String hex1 = getHexStringfromBinary(data);

                hexArray2.add(hex1);
                hexbyteArray.add(data);
                String result1 = TextUtils.join(",", hexArray2);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res2: " + result1);
                // 17 entries means the carried-over chunk plus 16 reply chunks; the eight key
                // characters are the first bytes of entries 6 to 13.
                if (hexArray2.size() == 17) {
                    Log.d(TAG, result1);
                    int j = 0;

                    byte byte1[] = new byte[8];
                    // Fills byte1[0..7] from the first byte of chunks 6 to 13, j counting 0 to 7
                    // alongside i.
                    for (int i = 6; i < 14; i++) {
                        byte1[j] = hexbyteArray.get(i)[0];
                        j++;
                    }

                    byte byte2[] = new byte[8];
                    // Each character pair is read low nibble first and written back low nibble
                    // first. '3','A' gives 3 + 10 x 16 = 163; minus 24 is 139 (0x8B), written as
                    // 'B','8'. A small value wraps: '5','0' gives 5, then 5 - 24 + 256 = 237
                    // (0xED), written as 'D','E'.
                    for (int i = 0; i < byte1.length; i = i + 2) {
                        //Now for deciphering
                        //ASCII to BCD
                        int a = toBCD(byte1[i]) + toBCD(byte1[i + 1]) * 16;
                        String dintInt = String.valueOf(a);
                        Log.d("Before Deduction", dintInt);
                        // subtract the key offset of 24, wrapping below zero
                        if (a <= 24)
                            a = (a - 24) + 256;
                        else
                            a = a - 24;
                        //After deciphering
                        Log.d("After Deduction", String.valueOf(a));
                        //Now for ASCII value in char at  the position if i
                        byte2[i] = findASC(a & 0xF); //FOR LOWER 4 BINARY VALUES
                        // When a is exactly 24 the wrap gives 256; its low nibble is 0 and 256 >>
                        // 4 is 16, which findASC also maps to '0', so the pair becomes "00", the
                        // same as a result of 0.
                        byte2[i + 1] = findASC(a >> 4); //FOR UPPER 4 BINARY VALUES

                    }

                    // Frame layout: index 0 fixed, 1 to 4 a fixed header, 5 to 12 the eight
                    // transformed characters, 13 and 14 a fixed trailer, and 15 the check byte
                    // computed below.
                    byte output1[] = new byte[16];
                    output1[0] = 0x01;
                    output1[1] = (byte) 0x50;
                    output1[2] = (byte) 0x31;
                    output1[3] = 0x02;
                    output1[4] = (byte) 0x28;


                    int k = 5;
                    // Copies byte2[0..7] into output1[5..12]; i is advanced in the body instead of
                    // the header.
                    for (int i = 0; i < byte2.length; ) {
                        output1[k] = byte2[i];
                        k++;
                        i++;
                    }

                    output1[13] = (byte) 0x29;
                    output1[14] = (byte) 0x03;


                    // Sums indices 1 to 15 while index 15 is still 0, so the check covers indices
                    // 1 to 14 and excludes index 0. Every byte here is below 0x80, so none adds a
                    // negative value, and the fixed bytes alone add 215, so getBCCbyte always gets
                    // at least seven binary digits.
                    int s = 0;
                    for (int i = 1; i < 16; i++) {
                        s = s + output1[i];
                    }
                    Log.d(TAG, "sum Byte : " + s);
                    // Keeps the low 7 bits of the sum; a sum of 499 would give 115.
                    int strs = getBCCbyte(s);
                    Log.d(TAG, "BCC Int : " + strs);
                    output1[15] = (byte) strs;

                    String arrayFinal = Arrays.toString(output1);
                    Log.d(TAG, "Final Byte:- " + arrayFinal);
                    try {
                        Thread.sleep(200);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req3: " + bytesToHex(output1));
                        int len = sPort.write(output1, 200);

                        dialog.setMessage("checking meter response...");
                        Log.d(TAG, "Input3:-" + len);
                        hexArray2.clear();
                        hexbyteArray.clear();
                        // The step 3 block below is a plain if, so it runs on this same chunk and
                        // writes the read request at once, without waiting for the meter to answer
                        // this frame.
                        command = "3";

                    } catch (Exception e) {
                        // A failed pause or write keeps command at "2" with the lists intact; the
                        // next chunk makes 18 entries, which no longer equals 17, so this step is
                        // not retried and the timer ends the run.
                        Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=2 " + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + Utils.customErrorMessage(e));
                        e.printStackTrace();
                    }
                }

            }

            // Reached by falling through from step 2; it sends the read request without inspecting
            // any reply. If this write fails, command stays "3" and the request is sent again on
            // the next chunk.
            if (command.equals("3")) {
                output3 = output3 + bytesToHex(data) + " ";
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "hex res3: " + output3);
                byte show[] = new byte[16];
                show[0] = 0x01;
                show[1] = 0x52;
                show[2] = 0x33;
                show[3] = 0x02;

                String msgString = "";

                // subMenu selects the four request characters at indices 4 to 7; any value other
                // than 1 to 7, including 8 and the -1 default, gets the final else request.
                if (subMenu == 1) {
                    show[4] = 0x43; //telegram 0x43(C)
                    show[5] = 0x33; //telegram 0x33(3)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[7] = 0x30; //telegram 0x30(0)
                    msgString = "sending request for meter number";
                } else if (subMenu == 2) {
                    show[4] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[7] = 0x30; //telegram 0x30(0)
                    msgString = "sending request for current kWh";
                } else if (subMenu == 3) {
                    show[7] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[4] = 0x36; //telegram 0x36(6)
                    msgString = "sending request for billing 1";
                } else if (subMenu == 4) {
                    show[7] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[4] = 0x37; //telegram 0x37(7)
                    msgString = "sending request for billing 2";
                } else if (subMenu == 5) {
                    show[7] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[4] = 0x38; //telegram 0x38(8)
                    msgString = "sending request for billing 3";
                } else if (subMenu == 6) {
                    show[7] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[4] = 0x39; //telegram 0x39(9)
                    msgString = "sending request for billing 4";
                } else if (subMenu == 7) {
                    show[7] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[4] = 0x41; //telegram 0x41(A)
                    msgString = "sending request for billing 5";
                } else {
                    show[7] = 0x30; //telegram 0x30(0)
                    show[6] = 0x30; //telegram 0x30(0)
                    show[5] = 0x30; //telegram 0x30(0)
                    show[4] = 0x42; //telegram 0x42(B)
                    msgString = "sending request for billing 6";
                }

                // Indices 8 to 14 are identical for every request; only indices 4 to 7 and the
                // check byte differ between subMenu values.
                show[8] = 0x28;     //telegram 0x28(()
                show[9] = 0x39;   //telegram 0x39(9)
                show[10] = 0x39;   //telegram 0x39(9)
                show[11] = 0x39;   //telegram 0x39(9)
                show[12] = 0x39;   //telegram 0x39(9)
                show[13] = 0x29;  //telegram 0x29())
                show[14] = 0x03;   //ETX
                int checkSum = 0;
                for (int i = 1; i < 16; i++)
                    checkSum = checkSum + show[i];
                Log.d(TAG, "Final Command sum Byte : " + String.valueOf(checkSum));
                int strCheckSum = getBCCbyte(checkSum);
                Log.d(TAG, "Final Command BCC Int : " + String.valueOf(strCheckSum));
                show[15] = (byte) strCheckSum;  //BCC
                String arrayFinal1 = Arrays.toString(show);
                Log.d(TAG, "Final Command Final Byte:- " + arrayFinal1);
                try {
                    Thread.sleep(200);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "req4: " + bytesToHex(show));
                    int len = sPort.write(show, 200);
                    dialog.setMessage(msgString);

                    Log.d(TAG, "Final Command Input:-" + len);
                    command = "4";
                    // Cleared before the step 4 block, which also runs on this same chunk, so the
                    // reply text begins with it.
                    output4 = "";

                } catch (Exception e) {
                    Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=3 " + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + " Communication failed");
                    e.printStackTrace();
                }
            }

            if (command.equals("4")) {
                // Keeps appending until a chunk's dump contains "04". FinalOutput collects the
                // printable characters of every step 4 chunk, including the one carried in from
                // step 2.
                output4 = output4 + bytesToHex(data) + " ";
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "hex res4: " + output4);
                FinalOutput = FinalOutput + dumpHexString(data, 0, data.length);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res4: " + FinalOutput);

                Log.e("Meter Text", FinalOutput);

                // The reply is parsed only on the chunk that matches; command becomes "0" after
                // parsing, and no O block handles "0", so later chunks only re-arm the timer.
                if (message.contains("04")) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }


                    if (subMenu == 1) {
                        // For subMenu 1 meterNo starts as "", because onCreate sets it only from
                        // subMenu 2 up. It collects each character from the first "(" to the end,
                        // each followed by a comma; FinalOutput must contain "(", since an index
                        // of -1 would make charAt throw.
                        int start = FinalOutput.indexOf("(");
                        for (int i = start; i < FinalOutput.length(); i++)
                            meterNo = meterNo + FinalOutput.charAt(i) + ",";
                        Log.e(TAG, "Meter Number HEX CODE:" + meterNo);
                        // After the trailing comma is removed, the replacements and the final
                        // filter leave only letters and digits; the "$" inserted for "),(" is
                        // removed by that filter as well. "(1A2B)" becomes "1A2B".
                        meterNo = meterNo.substring(0, meterNo.length() - 1);
                        meterNo = meterNo.replace("),(", "$");
                        meterNo = meterNo.replace("(", "");
                        meterNo = meterNo.replace(")", "");
                        meterNo = meterNo.replace(",", "");
                        meterNo = meterNo.replaceAll("[^a-zA-Z0-9]", "");
                        // The characters are reversed and read as hex: "1A2B" becomes "B2A1",
                        // which is 45729. More than 8 digits, a non-hex letter, or 8 digits whose
                        // reversed value exceeds 7FFFFFFF make parseInt throw.
                        int meterNoIntValue = Integer.parseInt(new StringBuilder(meterNo).reverse().toString(), 16);
                        Log.e(TAG, "Meter No:-" + String.valueOf(meterNoIntValue));
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "METER NO: " + meterNoIntValue);
                        // The meter number goes back alone as a decimal string; the timer is not
                        // stopped here, but onPause, which follows finish, cancels it.
                        Intent i = new Intent();
                        Bundle b = new Bundle();
                        b.putString("meterNo", String.valueOf(meterNoIntValue));
                        i.putExtras(b);
                        setResult(RESULT_OK, i);
                        finish();

                    } else {

                        // Same extraction as the meter number, but the reversed digits stay a
                        // string: "(0521)" yields "1250".
                        int start = FinalOutput.indexOf("(");

                        for (int i = start; i < FinalOutput.length(); i++)
                            Ckwh = Ckwh + FinalOutput.charAt(i) + ",";
                        Log.d(TAG, "Current Reading:" + Ckwh);

                        Ckwh = Ckwh.substring(0, Ckwh.length() - 1);
                        Ckwh = Ckwh.replace("),(", "$");
                        Ckwh = Ckwh.replace("(", "");
                        Ckwh = Ckwh.replace(")", "");
                        Ckwh = Ckwh.replace(",", "");
                        Ckwh = Ckwh.replaceAll("[^a-zA-Z0-9]", "");
                        Ckwh = new StringBuilder(Ckwh).reverse().toString();
                        Log.e(TAG, "Cumulative Reading:-" + Ckwh);

                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "submenu: " + subMenu + " Ckwh: " + Ckwh);

                        // The new reading goes into the slot after the last carried value: subMenu
                        // 2 fills Ckwh, 3 fills ckwhM1, and so on up to 8 filling ckwhM6; carried
                        // values are passed back unchanged. A subMenu outside 2 to 8 sets no
                        // result and does not finish here.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        stopTimer();
                        if (subMenu == 2) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();


                        } else if (subMenu == 3) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();


                        } else if (subMenu == 4) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();


                        } else if (subMenu == 5) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if (subMenu == 6) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", ckwhM3);
                            bundle.putString("ckwhM4", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if (subMenu == 7) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", ckwhM3);
                            bundle.putString("ckwhM4", ckwhM4);
                            bundle.putString("ckwhM5", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (subMenu == 8) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", ckwhM3);
                            bundle.putString("ckwhM4", ckwhM4);
                            bundle.putString("ckwhM5", ckwhM5);
                            bundle.putString("ckwhM6", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                    // No O block handles "0", so once the reply is parsed further chunks are
                    // ignored.
                    command = "0";
                }
            }

        } else if (meterType.equals("B")) {
            // Unlike O, the B steps form an else-if chain, so each chunk is handled by exactly one
            // step and step 3 waits for the meter's answer to the step 2 frame.
            if (command.equals("1")) {

                output1 = output1 + bytesToHex(data) + " ";
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "hex res1: " + output1);

                // Two-character tokens of the dump are collected only for the log line below; the
                // step decision uses the printable text instead.
                List<String> list = Arrays.asList(message.split(" "));

                if (list.size() > 0) {
                    for (String temp : list) {
                        if (temp.length() == 2) {
                            hexArray.add(temp);
                        }
                    }

                }
                String result1 = TextUtils.join("+", hexArray);
                Log.e(TAG, result1);


                // The running printable text must equal the literal exactly, so any extra
                // printable character keeps the test from ever passing and the timer ends the run.
                commantOutput1 = commantOutput1 + dumpHexString(data, 0, data.length);

                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res1: " + commantOutput1);
                if (commantOutput1.equals("/KFM4")) {

                    byte buffer[] = {0x06, 0x30, 0x34, 0x31, 0x0D, 0x0A};
                    String array3 = Arrays.toString(buffer);
                    Log.e(TAG, "Byte Array 2:-" + array3);
                    int input2 = 0;
                    try {
                        Thread.sleep(200);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req2: " + bytesToHex(buffer));
                        input2 = sPort.write(buffer, 200);
                        dialog.setMessage("validating communication...");
                        hexArray2.clear();
                        hexbyteArray.clear();
                        // Stops the current reader and submits a new one on the single worker
                        // thread before moving to step 2.
                        onDeviceStateChange();
                        output2 = "";
                        command = "2";
                    } catch (Exception e) {
                        Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=1 " + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + Utils.customErrorMessage(e));
                        e.printStackTrace();
                    }
                    Log.e(TAG, "input2 :" + input2);

                }


            } else if (command.equals("2")) {

                // Tokens of two digits or capital letters feed hexArray2 for the log only; the
                // step decision uses commantOutput2, the printable text.
                output2 = output2 + bytesToHex(data) + " ";
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "hex res2: " + output2);

                String message1 = HexDump.dumpHexString(data);
                commantOutput2 = commantOutput2 + dumpHexString(data, 0, data.length);
                Log.e("Message", message1);
                Log.e("command 2", commantOutput2);

                List<String> asList = Arrays.asList(message1.split(" "));
                if (asList.size() > 0) {
                    for (String temp : asList) {
                        if (temp.length() == 2)
                            if (Pattern.matches("[0-9]+", temp) || Pattern.matches("[A-Z0-9]+", temp)) {

                                hexArray2.add(temp);
                            }
                    }
                }
                hexbyteArray.add(data);
                String result1 = TextUtils.join(",", hexArray2);
                Log.e("Output 2", result1);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res2: " + commantOutput2);
                // Once the text passes 12 characters it is cut just after its first ")"; the step
                // proceeds only when the text is exactly 12 characters at the end of a chunk.
                if (commantOutput2.length() > 12) {
                    if (commantOutput2.contains(")")) {
                        int index = commantOutput2.indexOf(")");
                        commantOutput2 = commantOutput2.substring(0, index + 1);
                    }
                }
                if (commantOutput2.length() == 12) {
                    Log.e(TAG + " Final", result1);

                    // Expects exactly 8 characters between "(" and ")", as in a 12-character text
                    // whose parentheses enclose 8 characters. More would overrun byte1; fewer
                    // leave zero bytes, which toBCD maps to 0.
                    byte byte1[] = new byte[8];
                    int j = 0;
                    for (int i = commantOutput2.indexOf("(") + 1; i < commantOutput2.indexOf(")"); i++) {
                        byte1[j] = (byte) commantOutput2.charAt(i);
                        j++;
                    }

                    byte byte2[] = new byte[8];

                    // Same pairwise transform as the O path: low nibble first, minus 24 with a
                    // wrap to a + 232 for values up to 24, nibbles written back low first.
                    for (int i = 0; i < (byte1.length); i = i + 2) {
                        //Now for deciphering
                        //ASCII to BCD
                        int a = toBCD(byte1[i]) + toBCD(byte1[i + 1]) * 16;
                        Log.e("Before Deduction", String.valueOf(a));
                        // subtract the key offset of 24, wrapping below zero
                        if (a <= 24)
                            a = (a - 24) + 256;
                        else
                            a = a - 24;
                        //After deciphering
                        Log.e("After Deduction", String.valueOf(a));
                        //Now for ASCII value in char at  the position if i
                        byte2[i] = findASC(a & 0xF); //FOR LOWER 4 BINARY VALUES
                        byte2[i + 1] = findASC(a >> 4); //FOR UPPER 4 BINARY VALUES

                    }

                    byte output1[] = new byte[16];
                    output1[0] = 0x01; //start
                    output1[1] = (byte) 0x50; //telegram 0x50(P)
                    output1[2] = (byte) 0x31; //telegram 0x31(1)
                    output1[3] = 0x02;  //stx
                    output1[4] = (byte) 0x28; //telegram 0x28(()

                    int k = 5;
                    for (int i = 0; i < byte2.length; i++, k++) {
                        output1[k] = byte2[i]; //Meter Number
                    }

                    output1[13] = (byte) 0x29; //telegram 0x29())
                    output1[14] = (byte) 0x03;  //ETX


                    // Same check rule as the O frame: indices 1 to 14 summed while index 15 is
                    // still 0, then the low 7 bits of the sum stored in index 15.
                    int s = 0;
                    for (int i = 1; i < 16; i++) {
                        s = s + output1[i];
                    }
                    Log.e(TAG, "sum Byte : " + String.valueOf(s));
                    int strs = getBCCbyte(s);
                    Log.e(TAG, "BCC Int : " + String.valueOf(strs));
                    output1[15] = (byte) strs;

                    String arrayFinal = Arrays.toString(output1);
                    Log.e(TAG, "Final Byte:- " + arrayFinal);
                    try {
                        Thread.sleep(200);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req3: " + bytesToHex(output1));
                        int len = sPort.write(output1, 200);

                        dialog.setMessage("checking meter response...");
                        Log.e(TAG, "Input3:-" + len);
                        hexArray2.clear();
                        hexbyteArray.clear();

                        // Cleared so step 3 collects only the meter's answer to this frame.
                        output3 = "";
                        command = "3";

                    } catch (Exception e) {
                        Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=2 " + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + Utils.customErrorMessage(e));
                        e.printStackTrace();
                    }
                }


            } else if (command.equals("3")) {

                output3 = output3 + bytesToHex(data) + " ";
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "hex res3: " + output3);

                // The dump is searched for "06" to send the read request and for "15" to report
                // failure. After a "15" the step stays "3", so a later chunk containing "06" can
                // still proceed.
                if (message.contains("06")) {

                    byte buffer[] = new byte[16];
                    buffer[0] = 0x01; //start
                    buffer[1] = 0x52; //telegram 0x52(R)
                    buffer[2] = 0x33; //telegram 0x33(3)
                    buffer[3] = 0x02;  //stx

                    String msgString = "";
                    // Same subMenu mapping as the O request: 1 and 2 have their own characters, 3
                    // to 7 a single digit or letter at index 4, and any other value the final else
                    // request.
                    if (subMenu == 1) {
                        buffer[4] = 0x43; //telegram 0x43(C)
                        buffer[5] = 0x33; //telegram 0x33(3)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[7] = 0x30; //telegram 0x30(0)
                        msgString = "sending request for meter number";
                    } else if (subMenu == 2) {
                        buffer[4] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[7] = 0x30; //telegram 0x30(0)
                        msgString = "sending request for current kWh";
                    } else if (subMenu == 3) {
                        buffer[7] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[4] = 0x36; //telegram 0x36(6)
                        msgString = "sending request for billing 1";
                    } else if (subMenu == 4) {
                        buffer[7] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[4] = 0x37; //telegram 0x37(7)
                        msgString = "sending request for billing 2";
                    } else if (subMenu == 5) {
                        buffer[7] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[4] = 0x38; //telegram 0x38(8)
                        msgString = "sending request for billing 3";
                    } else if (subMenu == 6) {
                        buffer[7] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[4] = 0x39; //telegram 0x39(9)
                        msgString = "sending request for billing 4";
                    } else if (subMenu == 7) {
                        buffer[7] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[4] = 0x41; //telegram 0x41(A)
                        msgString = "sending request for billing 5";
                    } else {
                        buffer[7] = 0x30; //telegram 0x30(0)
                        buffer[6] = 0x30; //telegram 0x30(0)
                        buffer[5] = 0x30; //telegram 0x30(0)
                        buffer[4] = 0x42; //telegram 0x42(B)
                        msgString = "sending request for billing 6";
                    }


                    buffer[8] = 0x28; //telegram 0x28(()
                    buffer[9] = 0x39;   //telegram 0x39(9)
                    buffer[10] = 0x39;   //telegram 0x39(9)
                    buffer[11] = 0x39;   //telegram 0x39(9)
                    buffer[12] = 0x39;   //telegram 0x39(9)
                    buffer[13] = 0x29;  //telegram 0x29())
                    buffer[14] = 0x03;   //ETX
                    int checkSum = 0;
                    for (int i = 1; i < 16; i++)
                        checkSum = checkSum + buffer[i];
                    Log.e(TAG, "Final Command sum Byte : " + String.valueOf(checkSum));
                    int strCheckSum = getBCCbyte(checkSum);
                    Log.e(TAG, "Final Command BCC Int : " + String.valueOf(strCheckSum));
                    buffer[15] = (byte) strCheckSum;  //BCC

                    String array1 = Arrays.toString(buffer);
                    Log.e(TAG, "Final Command Final Byte:- " + array1);
                    try {
                        Thread.sleep(200);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req4: " + bytesToHex(buffer));
                        int len = sPort.write(buffer, 200);
                        dialog.setMessage(msgString);

                        Log.e(TAG, "Final Command Input:-" + len);
                        command = "4";
                        output4 = "";

                    } catch (Exception e) {
                        Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=3 " + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + Utils.customErrorMessage(e));
                        e.printStackTrace();
                    }
                } else if (message.contains("15")) {
                    // Reports the failure on screen and in the log but does not finish; the timer
                    // ends the run if nothing else arrives.
                    Toast.makeText(APILastSixReading.this, "Communication failed", Toast.LENGTH_SHORT).show();
                    Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=3 " + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + " Communication failed");
                }

            } else if (command.equals("4")) {

                output4 = output4 + bytesToHex(data) + " ";
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "hex res4: " + output4);
                FinalOutput = FinalOutput + dumpHexString(data, 0, data.length);
                Log.e("Meter Text", FinalOutput);

                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res4: " + FinalOutput);


                // As in the O path, FinalOutput gathers printable characters across all step 4
                // chunks and the reply is parsed only on the chunk whose dump contains "04".
                if (message.contains("04")) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }


                    // Unlike the O path, the loop stops before the first ")", so only characters
                    // inside the first parenthesised field are kept.
                    if (subMenu == 1) {
                        int start = FinalOutput.indexOf("(");
                        for (int i = start; i < FinalOutput.indexOf(")"); i++)
                            meterNo = meterNo + FinalOutput.charAt(i) + ",";
                        Log.e(TAG, "Meter Number HEX CODE:" + meterNo);
                        // Same cleanup and reversed hex parse as the O path: "(1A2B)" gives 45729.
                        meterNo = meterNo.substring(0, meterNo.length() - 1);
                        meterNo = meterNo.replace("),(", "$");
                        meterNo = meterNo.replace("(", "");
                        meterNo = meterNo.replace(")", "");
                        meterNo = meterNo.replace(",", "");
                        meterNo = meterNo.replaceAll("[^a-zA-Z0-9]", "");
                        int meterNoIntValue = Integer.parseInt(new StringBuilder(meterNo).reverse().toString(), 16);
                        Log.e(TAG, "Meter No:-" + String.valueOf(meterNoIntValue));
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "METER NO: " + meterNoIntValue);
                        Intent i = new Intent();
                        Bundle b = new Bundle();
                        b.putString("meterNo", String.valueOf(meterNoIntValue));
                        i.putExtras(b);
                        setResult(RESULT_OK, i);
                        finish();
                        command = "0";
                    } else {

                        int start = FinalOutput.indexOf("(");

                        // Ckwh is built only when both parentheses are present; otherwise it keeps
                        // its initial "" and that empty string is returned in the result slot.
                        if (FinalOutput.contains("(") && FinalOutput.contains(")")) {
                            for (int i = start; i < FinalOutput.length(); i++)
                                Ckwh = Ckwh + FinalOutput.charAt(i) + ",";
                            Log.d(TAG, "Current Reading:" + Ckwh);

                            Ckwh = Ckwh.substring(0, Ckwh.length() - 1);
                            Ckwh = Ckwh.replace("),(", "$");
                            Ckwh = Ckwh.replace("(", "");
                            Ckwh = Ckwh.replace(")", "");
                            Ckwh = Ckwh.replace(",", "");
                            Ckwh = Ckwh.replaceAll("[^a-zA-Z0-9]", "");
                            Ckwh = new StringBuilder(Ckwh).reverse().toString();

                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "submenu: " + subMenu + " Ckwh: " + Ckwh);
                        }
                        Log.e(TAG, "Cumulative Reading:-" + Ckwh);
                        Log.e(TAG, "submenu: " + subMenu);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        stopTimer();
                        // Result slots follow the same subMenu mapping as the O path.
                        if (subMenu == 2) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if (subMenu == 3) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if (subMenu == 4) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if (subMenu == 5) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (subMenu == 6) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", ckwhM3);
                            bundle.putString("ckwhM4", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if (subMenu == 7) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", ckwhM3);
                            bundle.putString("ckwhM4", ckwhM4);
                            bundle.putString("ckwhM5", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (subMenu == 8) {
                            bundle.putString("meterNo", meterNo);
                            bundle.putString("Ckwh", ckwhValue);
                            bundle.putString("ckwhM1", ckwhM1);
                            bundle.putString("ckwhM2", ckwhM2);
                            bundle.putString("ckwhM3", ckwhM3);
                            bundle.putString("ckwhM4", ckwhM4);
                            bundle.putString("ckwhM5", ckwhM5);
                            bundle.putString("ckwhM6", Ckwh);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                    // No B step handles "0", so chunks after the parse are ignored.
                    command = "0";
                }
            }
        } else if (meterType.equals("L")) {
            // The first L step gathers the identification reply as hex text until the pair 0D 0A
            // appears, then writes a nine-byte frame and moves to "1".
            if (command.equals("0")) {

                output += bytesToHex(data) + " ";
                Log.e("Output 1: ", output);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res: " + output);
                if (output.toUpperCase().contains("0D 0A")) {
                    // Send acknowledgement for LG
                    byte[] buffer = null;
                    // lGType records which identification was seen; the nine bytes written are the
                    // same for both.
                    if (output.toUpperCase().contains("4C 47 43 31 31 30")) {
                        lGType = "1";
                        buffer = new byte[]{0x06, 0x30, 0x20, 0x30, 0x20, 0x35, 0x20, 0x0D, 0x0A};
                    } else {
                        lGType = "2";
                        buffer = new byte[]{0x06, 0x30, 0x20, 0x30, 0x20, 0x35, 0x20, 0x0D, 0x0A};
                    }

                    int input2 = 0;
                    try {
                        // Written before its log entry; a failed write is logged but the step
                        // still advances to "1".
                        input2 = sPort.write(buffer, 200);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req: " + bytesToHex(buffer));
                    } catch (IOException e) {
                        Utils.writeLog(APILastSixReading.this, logError = "\n" + "ERROR in cmd=5 " + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + Utils.customErrorMessage(e));
                        e.printStackTrace();
                    }
                    Log.e(TAG, "input2 :" + input2);

                    output2 = "";
                    String array3 = Arrays.toString(buffer);
                    Log.e(TAG, "Byte Array 2:-" + array3);
                    dialog.setMessage("sending communication request 2...");
                    command = "1";
                }
            } else if (command.equals("1")) {
                // Each reply line is gathered until 0D 0A appears, then decoded and cleared. The
                // field command stays "1" for every line, because the command declared below is a
                // local that shadows it.
                output2 += bytesToHex(data) + " ";
                Log.e("Output 2: ", output2);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res: " + output2);
                if (output2.contains("0D 0A")) {

                    try {
                        // The hex text is turned back into characters and trimmed: "31 32 0D 0A"
                        // becomes "12", since trim removes characters up to space, including the
                        // last two.
                        output2 = output2.trim();
                        StringBuilder hexString = new StringBuilder();
                        String[] hexCodes = output2.split(" ");
                        // Cleared before decoding, so a line that throws below is discarded and
                        // the next line starts from an empty buffer.
                        output2 = "";
                        for (String code : hexCodes) {
                            hexString.append((char) Integer.parseInt(code, 16));
                        }
                        String result = hexString.toString().trim();
                        // Only the first "(" and first ")" are used; a line lacking either updates
                        // nothing, but the completion check below still runs.
                        if (result.contains("(") && result.contains(")")) {
                            int start = result.indexOf("(");
                            int end = result.indexOf(")");

                            // The identifier before "(" selects which field the parenthesised
                            // value fills; in "1.8.2(00417.5)" it is "1.8.2", which fills ckwhM2.
                            String command = result.substring(0, start).trim();
                            switch (command) {
                                case "C.1":

                                    meterNo = result.substring(start + 1, end).trim();
                                    // Leading zeros are stripped but a lone zero is kept: "000123"
                                    // becomes "123" and "000" stays "0".
                                    meterNo = meterNo.replaceFirst("^0+(?!$)", "");
                                    Log.e(TAG, "meter no: " + meterNo);
                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "meterno: " + meterNo);
                                    meterFound = true;

                                    // Passes when either number contains the other, or when
                                    // validate_meter is "1".
                                    if ((meterNo.contains(currentMeterNo) || currentMeterNo.contains(meterNo)) || validateMeter.equals("1")) {
                                        Log.e(TAG, "in if");
                                    }

                                    break;
                                case "1.8.0":
                                    // The value is cut at its first "." and keeps leading zeros,
                                    // so "(00417.5)" gives "00417"; the other reading cases follow
                                    // the same rule.
                                    ckwhValue = result.substring(start + 1, end).trim();
                                    if (ckwhValue.contains("."))
                                        ckwhValue = ckwhValue.substring(0, ckwhValue.indexOf(".")).trim();

                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "Ckwh: " + ckwhValue);
                                    ckwhFound = true;
                                    break;
                                case "1.8.1":
                                    ckwhM1 = result.substring(start + 1, end).trim();
                                    if (ckwhM1.contains("."))
                                        ckwhM1 = ckwhM1.substring(0, ckwhM1.indexOf(".")).trim();
                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "CkwhM1: " + ckwhM1);
                                    ckwhM1Found = true;
                                    break;

                                case "1.8.2":
                                    ckwhM2 = result.substring(start + 1, end).trim();
                                    if (ckwhM2.contains("."))
                                        ckwhM2 = ckwhM2.substring(0, ckwhM2.indexOf(".")).trim();
                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "CkwhM2: " + ckwhM2);

                                    ckwhM2Found = true;
                                    break;

                                case "1.8.3":
                                    ckwhM3 = result.substring(start + 1, end).trim();
                                    if (ckwhM3.contains("."))
                                        ckwhM3 = ckwhM3.substring(0, ckwhM3.indexOf(".")).trim();

                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "CkwhM3: " + ckwhM3);

                                    ckwhM3Found = true;
                                    break;

                                case "1.8.4":
                                    ckwhM4 = result.substring(start + 1, end).trim();
                                    if (ckwhM4.contains("."))
                                        ckwhM4 = ckwhM4.substring(0, ckwhM4.indexOf(".")).trim();

                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "CkwhM4: " + ckwhM4);

                                    ckwhM4Found = true;
                                    break;

                                case "1.8.5":
                                    ckwhM5 = result.substring(start + 1, end).trim();
                                    if (ckwhM5.contains("."))
                                        ckwhM5 = ckwhM5.substring(0, ckwhM5.indexOf(".")).trim();

                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "CkwhM5: " + ckwhM5);

                                    ckwhM5Found = true;
                                    break;

                                case "1.8.6":
                                    ckwhM6 = result.substring(start + 1, end).trim();
                                    if (ckwhM6.contains("."))
                                        ckwhM6 = ckwhM6.substring(0, ckwhM6.indexOf(".")).trim();

                                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                            + "\t" + "CkwhM6: " + ckwhM6);

                                    ckwhM6Found = true;
                                    break;
                            }
                        }
                        // Completes once the meter number and all seven readings have each arrived
                        // at least once, in any order; a repeated line simply overwrites the
                        // earlier value.
                        if (breakLnGCommunication()) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            stopTimer();

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            bundle.putString("meterNo", meterNo);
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

                            // Closed inside the try, so a failure here lands in the catch below
                            // after the result has already been set.
                            sPort.close();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (meterType.equals("S")) {
            // S runs through numbered steps 0 to 27. Steps 0 to 6 are shared; step 6 picks a path
            // by the first two characters of its reply: "SP" continues with 7 to 12, which polls
            // until every reading has arrived, and "SH" jumps to 13 to 27, which requests each
            // reading in turn.
            if (command.equals("0")) {
                output += bytesToHex(data) + " ";
                Log.e("Output : ", output);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res0: " + output);

                // Accepts the exact hex of the 11-byte opening frame or any 11-byte reply (trimmed
                // length 32 = 3 x 11 - 1).
                if (output.toUpperCase().trim().equals("20 21 22 23 24 25 26 27 28 29 0D") ||
                        output.trim().length() == 32) {
                    byte[] buffer = {(byte) 0x80};//0b10000000
                    int input1 = 0;
                    try {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req1: " + bytesToHex(buffer));
                        input1 = sPort.write(buffer, 200);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "input 1 :" + input1);
                    output1 = "";

                    String array1 = Arrays.toString(buffer);
                    Log.e(TAG, "Byte Array 1:-" + array1);
                    dialog.setMessage("sending SignIn request 1...");

                    command = "1";
                }
            } else if (command.equals("1")) {
                output1 += bytesToHex(data) + " ";
                Log.e("Output 1: ", output1);
                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                        + "\t" + "res1: " + output1);
                command = "1";
                // output1 keeps accumulating, so the whole reply must be the single byte FC; once
                // anything else has arrived the text can no longer equal "FC" and the timer ends
                // the run.
                if (output1.toUpperCase().trim().equals("FC")) {
                    byte buffer[] = {(byte) 0xF1};//0b11110001
                    command = "2";
                    int input2 = 0;
                    try {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "req2: " + bytesToHex(buffer));
                        input2 = sPort.write(buffer, 200);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "input 2 :" + input2);
                    output2 = "";

                    String array3 = Arrays.toString(buffer);
                    Log.e(TAG, "Byte Array 2:-" + array3);
                    dialog.setMessage("sending communication request 2");
                }
            } else {
                if (command.equals("2")) {
                    output2 += bytesToHex(data) + " ";
                    Log.e("Output 2: ", output2);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res2: " + output2);

                    // A 10-byte reply (29 characters); its first and last bytes are dropped and
                    // the middle 8 bytes, read as character codes, give the meter number.
                    if (output2.trim().length() == 29) {
                        meterNo = "";
                        String response = output2.trim();
                        String[] arr = response.split(" ");
                        String meterNoHex = "";
                        for (int i = 1; i < arr.length - 1; i++)
                            meterNoHex = meterNoHex + arr[i];
                        // hextoString turns each hex pair into a character: middle bytes 30 30 31
                        // 32 33 34 35 36 give "00123456", which the next line strips to "123456".
                        meterNo = hextoString(meterNoHex);
                        meterNo = meterNo.replaceFirst("^0+(?!$)", "");
                        // currentMeterNo comes from the intent and must be non-null here; both
                        // sides lose leading zeros before they are compared.
                        currentMeterNo = currentMeterNo.replaceFirst("^0+(?!$)", "");
                        // A match, or validate_meter "1", continues; otherwise the activity
                        // returns result code 333 carrying the number read, instead of RESULT_OK.
                        if ((meterNo.contains(currentMeterNo) || currentMeterNo.contains(meterNo)) || validateMeter.equals("1")) {
                            byte buffer[] = {(byte) 0xF1};//0b11110001
                            String array3 = Arrays.toString(buffer);
                            command = "3";
                            int input3 = 0;
                            try {
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "req3: " + bytesToHex(buffer));
                                input3 = sPort.write(buffer, 200);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e(TAG, "input 3 :" + input3);
                            output3 = "";

                            Log.e(TAG, "Byte Array 3:-" + array3);
                            dialog.setMessage("sending communication request 3");
                        } else {
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putString("meterNo", meterNo);
                            i.putExtras(b);
                            setResult(333, i);
                            finish();

                            try {
                                sPort.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (command.equals("3")) {
                    output3 += bytesToHex(data) + " ";
                    Log.e("Output 3: ", output3);

                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res3: " + output3);

                    // In every S step with two tests, the literal has the same byte count as the
                    // length test, so any reply of that size passes.
                    if (output3.toUpperCase().trim().equals("8A 01 44 31 58 37 30 31 41 D1") ||
                            output3.trim().length() == 29) {
                        byte buffer[] = {(byte) 0xFF};
                        command = "4";
                        int input4 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req4: " + bytesToHex(buffer));
                            input4 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 4 :" + input4);
                        output4 = "";

                        String array4 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 4:-" + array4);
                        dialog.setMessage("sending communication request 4");
                    }
                } else if (command.equals("4")) {
                    output4 += bytesToHex(data) + " ";
                    Log.e("Output 4: ", output4);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res4: " + output4);
                    // FF must be the whole accumulated reply.
                    if (output4.toUpperCase().trim().equals("FF")) {
                        byte buffer[] = {(byte) 0x53, (byte) 0x0D};
                        command = "5";
                        int input5 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req5: " + bytesToHex(buffer));
                            input5 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 5 :" + input5);
                        output5 = "";

                        String array5 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 5:-" + array5);
                        dialog.setMessage("sending request 5");
                    }
                } else if (command.equals("5")) {
                    output5 += bytesToHex(data) + " ";
                    Log.e("Output 5: ", output5);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res5: " + output5);
                    // Any 11-byte reply passes (trimmed length 32).
                    if (output5.toUpperCase().trim().equals("53 50 30 37 36 39 33 39 33 33 0D") ||
                            output5.trim().length() == 32) {
                        byte buffer[] = {(byte) 0x53, (byte) 0x48, 0x0D};
                        command = "6";
                        int input6 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req6: " + bytesToHex(buffer));
                            input6 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 6 :" + input6);
                        output6 = "";

                        String array6 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 6:-" + array6);
                        dialog.setMessage("sending request 6");
                    }
                } else if (command.equals("6")) {
                    output6 += bytesToHex(data) + " ";
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res6: " + output6);

                    if (output6.toUpperCase().trim().equals("53 50 30 37 36 39 33 39 33 33 0D") ||
                            output6.trim().length() == 32) {
                        byte buffer[] = {(byte) 0x44, 0x0D};
                        int input7 = 0;
                        command = "7";

                        // substring(0, 5) covers the first two hex pairs and the space between
                        // them; removing the space leaves four hex digits, which hextoString turns
                        // into two characters.
                        String prefix = output6.trim().toUpperCase().substring(0, 5).replace(" ", "");
                        prefix = hextoString(prefix);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "METER PREFIX: " + prefix);

                        // Any prefix other than "SH" or "SP" leaves the "7" set above; the same
                        // two-byte frame is written on both paths.
                        if (prefix.trim().equals("SH")) {
                            command = "13";
                        } else if (prefix.trim().equals("SP")) {
                            command = "7";
                        }

                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req7: " + bytesToHex(buffer));
                            input7 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 7 :" + input7);
                        output7 = "";

                        String array7 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 7:-" + array7);
                        dialog.setMessage("sending request 7");


                    }
                } else if (command.equals("7")) {
                    output7 += bytesToHex(data) + " ";
                    Log.e("Output 7: ", output7);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res7: " + output7);
                    // The reply must be exactly the two bytes 44 0D as the whole accumulated text.
                    if (output7.toUpperCase().trim().equals("44 0D")) {
                        byte buffer[] = {(byte) 0xA1};
                        command = "8";
                        int input8 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req8: " + bytesToHex(buffer));
                            input8 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 8 :" + input8);
                        output8 = "";

                        String array8 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 8:-" + array8);
                        dialog.setMessage("sending request 8");

                    }
                } else if (command.equals("8")) {
                    output8 += bytesToHex(data) + " ";
                    Log.e("Output 8: ", output8);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res8: " + output8);
                    if (output8.toUpperCase().trim().equals("A1")) {
                        byte buffer[] = {(byte) 0xFD};
                        command = "9";
                        int input9 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req9: " + bytesToHex(buffer));
                            input9 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output9 = "";

                        Log.e(TAG, "input 9 :" + input9);
                        String array9 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 9:-" + array9);
                        dialog.setMessage("sending request 9");

                    }
                } else if (command.equals("9")) {
                    output9 += bytesToHex(data) + " ";
                    Log.e("Output 9: ", output9);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res9: " + output9);
                    // Any 8-byte reply passes (trimmed length 23 = 3 x 8 - 1).
                    if (output9.toUpperCase().trim().equals("88 44 E9 04 3D 00 00 1C") ||
                            output9.trim().length() == 23) {
                        byte buffer[] = {(byte) 0xAC};
                        command = "10";
                        int input10 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req10: " + bytesToHex(buffer));
                            input10 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output10 = "";

                        Log.e(TAG, "input 10 :" + input10);
                        String array10 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 10:-" + array10);
                        dialog.setMessage("sending request 10");
                    }
                } else if (command.equals("10")) {
                    output10 += bytesToHex(data) + " ";
                    Log.e("Output 10: ", output10);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res10: " + output10);
                    // Any 10-byte reply passes; its content is not inspected.
                    if (output10.trim().length() == 29) {
                        byte buffer[] = {(byte) 0x80};
                        command = "11";
                        int input11 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req11: " + bytesToHex(buffer));
                            input11 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output11 = "";

                        Log.e(TAG, "input 11 :" + input11);
                        String array11 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 11:-" + array11);
                        dialog.setMessage("sending request 11");

                    }
                } else if (command.equals("11")) {
                    output11 += bytesToHex(data) + " ";
                    Log.e("Output 11: ", output11);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res11: " + output11);
                    // Only a reply that is exactly FC moves on to the polling step.
                    if (output11.toUpperCase().trim().equals("FC")) {

                        byte buffer[] = {(byte) 0xF1};
                        command = "12";

                        int input12 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req12: " + bytesToHex(buffer));
                            input12 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output12 = "";

                        Log.e(TAG, "input 12 :" + input12);
                        String array12 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 12:-" + array12);
                        dialog.setMessage("sending request for current kWh");

                    }
                } else if (command.equals("12")) {
                    output12 += bytesToHex(data) + " ";
                    Log.e("Output " + count + ": ", output12);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res" + count + ": " + output12);
                    // Each reading reply is 10 bytes. Byte k starts at character 3k, so characters
                    // 21 to 22 are the 8th byte, which must be D4; the third byte picks the field,
                    // 00 for Ckwh and 10 to 60 for ckwhM1 to ckwhM6.
                    if (output12.trim().length() == 29) {
                        output12 = output12.toUpperCase().trim();
                        String d = output12.substring(21, 23);
                        d = d.trim();
                        if (d.equals("D4")) {

                            if (output12.startsWith("8A 81 00")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                // Bytes 6, 5 and 4 are joined in that order, reading a
                                // little-endian value: bytes 4 to 6 of 39 30 00 give "003039",
                                // which is 12345.
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "Current Ckwh: " + value);
                                ckwhValue = String.valueOf(value);
                                ckwhFound = true;

                                dialog.setMessage("sending request for billing 1");
                            } else if (output12.startsWith("8A 81 10")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "Ckwh 1: " + value);
                                ckwhM1 = String.valueOf(value);
                                ckwhM1Found = true;
                                dialog.setMessage("sending request for billing 2");
                            } else if (output12.startsWith("8A 81 20")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "Ckwh 2: " + value);
                                ckwhM2 = String.valueOf(value);
                                ckwhM2Found = true;
                                dialog.setMessage("sending request for billing 3");
                            } else if (output12.startsWith("8A 81 30")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "Ckwh 3: " + value);
                                ckwhM3 = String.valueOf(value);
                                ckwhM3Found = true;

                                dialog.setMessage("sending request for billing 4");
                            } else if (output12.startsWith("8A 81 40")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\tCkwh 4: " + value);
                                ckwhM4 = String.valueOf(value);
                                ckwhM4Found = true;

                                dialog.setMessage("sending request for billing 5");
                            } else if (output12.startsWith("8A 81 50")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "Ckwh 5: " + value);
                                ckwhM5 = String.valueOf(value);
                                ckwhM5Found = true;
                                dialog.setMessage("sending request for billing 6");
                            } else if (output12.startsWith("8A 81 60")) {
                                String[] arr = output12.split(" ");
                                String items = "";
                                for (int i = 6; i >= 4; i--)
                                    items = items + arr[i];
                                int value = Integer.parseInt(items, 16);
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "Ckwh 6: " + value);
                                ckwhM6 = String.valueOf(value);
                                ckwhM6Found = true;
                            }
                        }

                        // Completes only when all seven reading flags are set; meterNo was stored
                        // in step 2. Otherwise F1 is sent again with the step left at "12", so
                        // replies that fail the D4 or prefix test simply lead to another request.
                        if (isAllCkwhFound()) {
                            stopTimer();

                            dialog.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            bundle.putString("meterNo", meterNo);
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

                            try {
                                sPort.close();
                            } catch (Exception e) {
                            }
                        } else {
                            byte buffer[] = {(byte) 0xF1};
                            command = "12";

                            // Incremented before logging, so the first repeat is logged as req13
                            // and later ones continue upward.
                            count++;
                            output12 = "";

                            int input12 = 0;
                            try {
                                Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                        + "\t" + "req" + count + ": " + bytesToHex(buffer));
                                input12 = sPort.write(buffer, 200);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Log.e(TAG, "input " + count + " :" + input12);
                            String array12 = Arrays.toString(buffer);
                            Log.e(TAG, "Byte Array " + count + ":-" + array12);
                        }
                    }
                } else if (command.equals("13")) {
                    // The SH path reuses output7 to output12 for its steps 13 to 18, and steps 13
                    // and 14 expect the same replies as 7 and 8.
                    output7 += bytesToHex(data) + " ";
                    Log.e("Output 7: ", output7);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res7: " + output7);
                    if (output7.toUpperCase().trim().equals("44 0D")) {
                        byte buffer[] = {(byte) 0xA1};
                        command = "14";
                        int input8 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req8: " + bytesToHex(buffer));
                            input8 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 8 :" + input8);
                        output8 = "";

                        String array8 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 8:-" + array8);
                        dialog.setMessage("sending instantaneous request 8");

                    }
                } else if (command.equals("14")) {
                    output8 += bytesToHex(data) + " ";
                    Log.e("Output 8: ", output8);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res8: " + output8);
                    if (output8.toUpperCase().trim().equals("A1")) {
                        byte buffer[] = {(byte) 0xFD};
                        command = "15";
                        int input9 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req9: " + bytesToHex(buffer));
                            input9 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 9 :" + input9);
                        output9 = "";

                        String array9 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 9:-" + array9);
                        dialog.setMessage("sending instantaneous request 9");
                    }
                } else if (command.equals("15")) {
                    output9 += bytesToHex(data) + " ";
                    Log.e("Output 9: ", output9);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res9: " + output9);
                    if (output9.toUpperCase().trim().equals("88 44 E9 04 3D 00 00 1C") ||
                            output9.trim().length() == 23) {
                        byte buffer[] = {(byte) 0xAC};
                        command = "16";
                        int input10 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req10: " + bytesToHex(buffer));
                            input10 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 10 :" + input10);
                        output10 = "";

                        String array10 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 10:-" + array10);
                        dialog.setMessage("sending instantaneous request 10");
                    }
                } else if (command.equals("16")) {
                    output10 += bytesToHex(data) + " ";
                    Log.e("Output 10: ", output10);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res10: " + output10);
                    if (output10.toUpperCase().trim().equals("8A 11 4C 52 C3 EB E9 04 3D 7D") ||
                            output10.trim().length() == 29) {
                        // Any 10-byte reply passes; a two-byte frame follows.
                        byte buffer[] = {0x52, 0x0D};
                        command = "17";
                        int input11 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req11: " + bytesToHex(buffer));
                            input11 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 11 :" + input11);
                        output11 = "";

                        String array11 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 11:-" + array11);
                        dialog.setMessage("sending instantaneous request 11");
                    }
                } else if (command.equals("17")) {
                    output11 += bytesToHex(data) + " ";
                    Log.e("Output 11: ", output11);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res11: " + output11);
                    // Any 11-byte reply passes before the next single-byte request.
                    if (output11.toUpperCase().trim().equals("52 3D 31 38 3A 30 36 3A 34 34 0D") ||
                            output11.trim().length() == 32) {
                        byte buffer[] = {(byte) 0xAC};
                        command = "18";
                        int input12 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req12: " + bytesToHex(buffer));
                            input12 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 12 :" + input12);
                        output12 = "";

                        String array12 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 12:-" + array12);
                        dialog.setMessage("sending instantaneous request 12");
                    }
                } else if (command.equals("18")) {
                    output12 += bytesToHex(data) + " ";
                    Log.e("Output 12: ", output12);
                    Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                            + "\t" + "res12: " + output12);
                    if (output12.toUpperCase().trim().equals("8A 11 4C 66 C3 2C EB 04 3D 8C") ||
                            output12.trim().length() == 29) {
                        // Each 10-byte request from here on differs in its third byte (80, then
                        // FE, then 00 to 06 for the readings) and in its last byte.
                        byte buffer[] = {(byte) 0xDA, 0x10, (byte) 0x80, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x4A};
                        command = "19";
                        int input13 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req13: " + bytesToHex(buffer));
                            input13 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 13 :" + input13);
                        output13 = "";

                        String array13 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 13:-" + array13);
                        dialog.setMessage("sending instantaneous request 13");
                    }
                } else if (command.equals("19")) {
                    output13 += bytesToHex(data) + " ";
                    Log.e("Output 13: ", output13);
                    // A reply counts only when it starts with the fixed 10-byte prefix and ends
                    // with the fixed 8-byte suffix; until then chunks keep accumulating and
                    // nothing is logged.
                    if (output13.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output13.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res13: " + output13);

                        byte buffer[] = {(byte) 0xDA, 0x10, (byte) 0xFE, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x34};
                        command = "20";
                        int input14 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req14: " + bytesToHex(buffer));
                            input14 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 14 :" + input14);
                        output14 = "";

                        String array14 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 14:-" + array14);
                        dialog.setMessage("sending instantaneous request 14");
                    }
                } else if (command.equals("20")) {
                    output14 += bytesToHex(data) + " ";
                    Log.e("Output 14: ", output14);
                    if (output14.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output14.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res14: " + output14);


                        // Third byte 00 requests the current reading, which step 21 stores in
                        // ckwhValue.
                        byte buffer[] = {(byte) 0xDA, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xCA};
                        command = "21";
                        int input15 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req15: " + bytesToHex(buffer));
                            input15 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 15 :" + input15);
                        output15 = "";

                        String array15 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 15:-" + array15);
                        dialog.setMessage("sending request for current kWh");
                    }
                } else if (command.equals("21")) {
                    output15 += bytesToHex(data) + " ";
                    Log.e("Output 15: ", output15);

                    if (output15.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output15.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res15: " + output15);

                        // Byte k starts at character 3k, so characters 63 to 70 hold bytes 21 to
                        // 23, and the reply must be at least 24 bytes. Reversed they form a
                        // little-endian value: "10 27 00" gives "002710", which is 10000.
                        String val15 = output15.trim().substring(63, 71);
                        String[] arr = val15.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }
                        int kvalue15 = Integer.parseInt(result, 16);
                        ckwhValue = String.valueOf(kvalue15);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 0: " + kvalue15);

                        // Third byte 01 requests billing value 1; steps 22 to 26 raise it to 02
                        // through 06, each step storing one value before sending the next request.
                        byte buffer[] = {(byte) 0xDA, 0x10, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xCB};
                        command = "22";
                        int input16 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req16: " + bytesToHex(buffer));
                            input16 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 16 :" + input16);
                        output16 = "";

                        String array16 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 16:-" + array16);
                        dialog.setMessage("sending request for billing 1");

                    }
                } else if (command.equals("22")) {
                    output16 += bytesToHex(data) + " ";
                    Log.e("Output 16: ", output16);

                    if (output16.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output16.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res16: " + output16);

                        String val16 = output16.trim().substring(63, 71);
                        String[] arr = val16.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }
                        int kvalue16 = Integer.parseInt(result, 16);
                        ckwhM1 = String.valueOf(kvalue16);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 1: " + kvalue16);

                        byte buffer[] = {(byte) 0xDA, 0x10, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC8};
                        command = "23";
                        int input17 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req17: " + bytesToHex(buffer));
                            input17 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 17 :" + input17);
                        output17 = "";

                        String array17 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 17:-" + array17);
                        dialog.setMessage("sending request for billing 2");
                    }
                } else if (command.equals("23")) {
                    output17 += bytesToHex(data) + " ";
                    Log.e("Output 17: ", output17);

                    if (output17.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output17.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res17: " + output17);

                        String val17 = output17.trim().substring(63, 71);
                        String[] arr = val17.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }
                        int kvalue17 = Integer.parseInt(result, 16);
                        ckwhM2 = String.valueOf(kvalue17);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 2: " + kvalue17);

                        byte buffer[] = {(byte) 0xDA, 0x10, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC9};
                        command = "24";
                        int input18 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req18: " + bytesToHex(buffer));
                            input18 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 18 :" + input18);
                        output18 = "";

                        String array18 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 18:-" + array18);
                        dialog.setMessage("sending request for billing 3");
                    }
                } else if (command.equals("24")) {
                    output18 += bytesToHex(data) + " ";
                    Log.e("Output 18: ", output18);

                    if (output18.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output18.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res18: " + output18);

                        String val18 = output18.trim().substring(63, 71);
                        String[] arr = val18.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }
                        int kvalue18 = Integer.parseInt(result, 16);
                        ckwhM3 = String.valueOf(kvalue18);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 3: " + kvalue18);

                        byte buffer[] = {(byte) 0xDA, 0x10, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xCE};
                        command = "25";
                        int input19 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req19: " + bytesToHex(buffer));
                            input19 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 19 :" + input19);
                        output19 = "";

                        String array19 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 19:-" + array19);
                        dialog.setMessage("sending request for billing 4");
                    }
                } else if (command.equals("25")) {
                    output19 += bytesToHex(data) + " ";
                    Log.e("Output 19: ", output19);

                    if (output19.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output19.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res19: " + output19);

                        String val19 = output19.trim().substring(63, 71);
                        String[] arr = val19.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }
                        int kvalue19 = Integer.parseInt(result, 16);
                        ckwhM4 = String.valueOf(kvalue19);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 4: " + kvalue19);

                        byte buffer[] = {(byte) 0xDA, 0x10, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xCF};
                        command = "26";
                        int input20 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req20: " + bytesToHex(buffer));
                            input20 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 20 :" + input20);
                        output20 = "";

                        String array20 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 20:-" + array20);
                        dialog.setMessage("sending request for billing 5");
                    }
                } else if (command.equals("26")) {
                    output20 += bytesToHex(data) + " ";
                    Log.e("Output 20: ", output20);
                    if (output20.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output20.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res20: " + output20);

                        String val20 = output20.trim().substring(63, 71);
                        String[] arr = val20.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }

                        int kvalue20 = Integer.parseInt(result, 16);
                        ckwhM5 = String.valueOf(kvalue20);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 5: " + kvalue20);

                        byte buffer[] = {(byte) 0xDA, 0x10, 0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xCC};
                        command = "27";
                        int input21 = 0;
                        try {
                            Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                    + "\t" + "req21: " + bytesToHex(buffer));
                            input21 = sPort.write(buffer, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "input 21 :" + input21);
                        output21 = "";

                        String array21 = Arrays.toString(buffer);
                        Log.e(TAG, "Byte Array 21:-" + array21);
                        dialog.setMessage("sending request for billing 6");
                    }
                } else if (command.equals("27")) {
                    output21 += bytesToHex(data) + " ";
                    Log.e("Output 21: ", output21);

                    if (output21.toUpperCase().trim().startsWith("BA 00 00 FF FF FF 00 00 00 45") &&
                            output21.toUpperCase().trim().endsWith("B8 BB F0 3F D0 BF 50 9F")) {
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "res21: " + output21);

                        String val21 = output21.trim().substring(63, 71);
                        String[] arr = val21.split(" ");
                        String result = "";
                        for (int i = arr.length - 1; i >= 0; i--) {
                            result = result + arr[i];
                        }
                        int kvalue21 = Integer.parseInt(result, 16);
                        ckwhM6 = String.valueOf(kvalue21);
                        Utils.writeLog(APILastSixReading.this, logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime())
                                + "\t" + "Ckwh 6: " + kvalue21);

                        // The last reading completes the SH path without any found flags: reaching
                        // step 27 means each earlier step stored its value before advancing.
                        stopTimer();

                        dialog.dismiss();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putString("meterNo", meterNo);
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

                        try {
                            sPort.close();
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }
    }

    /**
     * Used by the SP path, where readings can arrive in any order; the meter number is checked
     * separately in step 2.
     */
    private boolean isAllCkwhFound() {
        return ckwhFound && ckwhM1Found && ckwhM2Found && ckwhM3Found && ckwhM4Found
                && ckwhM5Found && ckwhM6Found;
    }

    /**
     * The L path also needs the meter number flag, since its meter number line arrives in the same
     * stream as the readings.
     */
    private boolean breakLnGCommunication() {
        return meterFound && ckwhFound && ckwhM1Found && ckwhM2Found && ckwhM3Found
                && ckwhM4Found && ckwhM5Found && ckwhM6Found;
    }


    /**
     * Does nothing when no reader exists, so onPause, onDestroy and onDeviceStateChange can each
     * call it whatever state the reader is in.
     */
    private void stopIoManager() {
        if (mSerialIoManager != null) {
            Log.i(TAG, "Stopping io manager ..");
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    /**
     * Starts nothing without a port, so after a failed open the activity receives no data.
     */
    private void startIoManager() {
        if (sPort != null) {
            Log.i(TAG, "Starting io manager ..");
            mSerialIoManager = new SerialInputOutputManager(sPort, mListener);
            mExecutor.submit(mSerialIoManager);
        }
    }

    /**
     * Stop before start keeps at most one reader handed to the executor per call.
     */
    private void onDeviceStateChange() {
        stopIoManager();
        startIoManager();
    }

    /**
     * Any pause ends the read: the timer and reader stop, the port is closed and its shared
     * reference cleared, and the activity finishes with whatever result was set before.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        stopIoManager();
        if (sPort != null) {
            try {
                sPort.close();
            } catch (IOException e) {
                // Ignore.
            }
            sPort = null;
        }
        finish();
    }

    /**
     * shutdown accepts no new reader tasks; the reader has just been told to stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopIoManager();
        mExecutor.shutdown();
    }

    /**
     * Returns the low 7 bits of value by keeping the last seven binary digits: 499 is 111110011,
     * whose last seven digits 1110011 make 115, the same as value & 0x7F. value must be at least
     * 64 so the string has seven digits; a negative value gives 32 digits and works the same way.
     */
    public int getBCCbyte(int value) {
        int bcc = 0;
        String bin = Integer.toBinaryString(value);
        // Keep only the 7 least significant bits
        bin = bin.substring(bin.length() - 7);

        char[] bits = bin.toCharArray();
        // Rebuilds the number from the seven digits, weighting position i by 2 to the power 6 - i.
        for (int i = 0, j = bits.length - 1; i <= j; i++) {

            if (bits[i] == '1') {
                bcc += Math.pow(2, j - i);
            }
        }
        return bcc;
    }

    /**
     * Reads two hex digits at a time: "3132" gives "12". The input must have an even number of hex
     * digits; an odd length or a non-hex pair makes substring or parseInt throw.
     */
    public String hextoString(String hex) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < hex.length(); i = i + 2) {
            result.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return result.toString();
    }

    /**
     * For var in 0 to 255 this returns the upper nibble and getLowByte the lower one: 199 (0xC7)
     * gives 12 and 7.
     */
    public static byte getHighByte(int var) {
        return (byte) (var >>> 4);
    }

    public static byte getLowByte(int var) {
        return (byte) (var & 0x0F);
    }

    /**
     * Maps one hex digit character to 0 to 15, either case, so 'b' gives 11; any other byte gives
     * 0, so a zero or missing character in the transform counts as 0.
     */
    public static int toBCD(byte c) {
        if (c >= '0' && c <= '9')
            return (byte) (c - '0');
        else if (c >= 'A' && c <= 'F')
            return (byte) (c - 'A' + 10);
        else if ((c >= 'a') && (c <= 'f'))
            return (byte) (c - 'a' + 10);
        else
            return 0;
    }

    /**
     * Same mapping as toBCD, taking a char.
     */
    public static int toByteCustom(char c) {
        if (c >= '0' && c <= '9')
            return (c - '0');
        else if (c >= 'A' && c <= 'F')
            return (c - 'A' + 10);
        else if ((c >= 'a') && (c <= 'f'))
            return (c - 'a' + 10);
        else
            return 0;
    }

    /**
     * Inverse of toBCD for 0 to 15: 0 to 9 add 0x30 to give '0' to '9', and 10 to 15 add 0x37, so
     * 10 gives 0x41, 'A'. Any other value, such as the 16 the transform produces for a result of
     * 256, gives '0'.
     */
    public byte findASC(int bcd) {
        byte asc = 0;
        if (bcd >= 0 && bcd <= 9)
            asc = (byte) ((int) bcd + 0x30);
        else if (bcd >= 10 && bcd <= 15)
            asc = (byte) ((int) bcd + 0x37);
        else
            asc = (byte) 0x30;
        return asc;
    }

}
