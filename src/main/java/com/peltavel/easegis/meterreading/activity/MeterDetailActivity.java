/*
 * Reads a meter over a USB serial port and shows, saves or reports what it returns. show() passes
 * the port in through a static field. onResume opens the port, sends the opening request and
 * starts a SerialInputOutputManager on a single-thread executor. That manager's callbacks are
 * posted to the UI thread and fed to updateReceivedData, which walks a four-step exchange tracked
 * in the command field and hands the collected text to showDetails once the final reply ends.
 * showDetails splits the text into the hexs list and fills the views; the save menu then writes
 * hexs through DBHelperMeterReading, and SendErrorReportTask can send parse or storage failures to
 * a SOAP service. onPause stops reading, closes the port and finishes the screen, so each reading
 * needs a fresh call to show().
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.Utils;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.HexDump;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.meterreading.adapter.RecyclerViewRecyclerAdapter;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperMeterReading;
import com.peltavel.easegis.meterreading.model.ItemModel;
import com.peltavel.easegis.meterreading.utils.DividerItemDecoration;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The exchange state lives in instance fields that are changed on the UI thread, because both
 * listener callbacks post their work with runOnUiThread.
 */
public class MeterDetailActivity extends AppCompatActivity {

    TextView meter_no, active_cum_en, md_curr_mnth, md_occ_time, md_occ_date;
    TextView tvtime, tvdate;
    ScrollView meterDetails;
    LinearLayout meterMainDetails;
    RecyclerView recyclerView;
    /**
     * Section models for the recycler view; showDetails appends five entries each time it accepts
     * a reading, and nothing in this class removes them.
     */
    final List<ItemModel> data = new ArrayList<>();
    /**
     * Static so that show() can hand the port to the activity it is about to start; onPause or a
     * failed open sets it back to null, after which onResume only shows "No serial device.".
     */
    private static UsbSerialPort sPort = null;
    private final String TAG = MeterDetailActivity.class.getSimpleName();
    /**
     * A single thread, so at most one SerialInputOutputManager reads at a time; it is shut down in
     * onDestroy.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private SerialInputOutputManager mSerialIoManager;
    /**
     * Progress dialog shared by the exchange and by SendErrorReportTask, which replaces it with
     * its own in onPreExecute.
     */
    ProgressDialog dialog;
    /**
     * Set by showDetails before a report is sent; when true, closing the report's result dialog
     * also finishes the activity.
     */
    private boolean finishAfterReport = false;
    /**
     * Text collected in step "4", with a comma after each chunk from the first lone "(" onward;
     * showDetails rewrites it in place.
     */
    String original_chars = "";
    /**
     * Step "1" list: the hex of each received chunk's last byte, joined with "+" and compared to
     * the expected reply.
     */
    ArrayList<String> hexArray = new ArrayList<>();
    /**
     * Step "2" lists kept in parallel, the hex string and the raw chunk, so index i in both refers
     * to the same chunk.
     */
    ArrayList<String> hexArray2 = new ArrayList<>();
    ArrayList<byte[]> hexbyteArray = new ArrayList<>();
    /**
     * Step "4" list: the printable text of each chunk as produced by dumpHexString.
     */
    ArrayList<String> hexFinalArray = new ArrayList<>();
    /**
     * Current step of the exchange, "1" to "4"; onResume resets it to "1" and updateReceivedData
     * moves it forward.
     */
    String command = "1";
    private SharedPreferences loginDetails;
    private static String user_log_prefs = "User_Log";
    Encryption decrypt;
    String Payroll_No = "";
    MenuItem menu_save;
    DBHelperMeterReading dbHelperMeterReading;
    /**
     * Reversed values of the last accepted reading; set only when showDetails sees more than 60
     * values, and read by the save menu.
     */
    ArrayList<String> hexs;
    TextView screenTitle;

    /**
     * The port goes through sPort rather than the Intent. SINGLE_TOP reuses an instance already on
     * top of the stack, and NO_HISTORY drops the screen from the back stack once it is left.
     */
    static void show(Context context, UsbSerialPort port) {
        sPort = port;
        final Intent intent = new Intent(context, MeterDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }
    /**
     * Returns only the printable characters (0x21 to 0x7D) of the bytes after the last complete
     * 16-byte group. For {0x28, 0x31, 0x02} all three bytes land in line, lineIndex ends at 3, and
     * the result is "(1" because 0x02 is skipped. With a length of 0 or any multiple of 16,
     * lineIndex ends at 0 or 16 and nothing is returned, so callers get text only from chunks that
     * leave a partial group.
     */
    public static String dumpHexString(byte[] array, int offset, int length) {
        final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int width = 16;
        StringBuilder result = new StringBuilder();
        StringBuilder final_result=new StringBuilder();
        byte[] line = new byte[width];
        int lineIndex = 0;
        result.append("\n0x");
        result.append(HexDump.toHexString(offset));
        for (int i = offset; i < offset + length; i++) {
            // A full group is handled and lineIndex reset before the next byte is stored, so line
            // never overflows its 16 slots.
            if (lineIndex == 16) {
                result.append(" ");
                for (int j = 0; j < 16; j++) {
                    if (line[j] > 0x20 && line[j] < 0x7e) {
                        result.append(new String(line, j, 1));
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
            result.append(digits[(b >>> 4) & 0x0F]);
            result.append(digits[b & 0x0F]);
            line[lineIndex] = b;
            ++lineIndex;
        }
        if (lineIndex != 16) {
            int count = (16 - lineIndex) * 3;
            count ++;
            for (int i = 0; i < count; i++) {
                result.append(" ");
            }
            // only the printable characters of the last line are returned
            for (int i = 0; i < lineIndex; i++) {
                if (line[i] > 0x20 && line[i] < 0x7e) {
                    final_result.append(new String(line, i, 1));
                } else {
                    result.append(".");
                }
            }
        }
        return final_result.toString();
    }//dumpHexString

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_details);
        meterMainDetails = (LinearLayout) findViewById(R.id.meterMainDetails);
        meterDetails = (ScrollView) findViewById(R.id.meterDetails);
        loginDetails = this.getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        decrypt = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Payroll_No goes into every error report and every stored reading.
        Payroll_No = decrypt.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        dbHelperMeterReading = new DBHelperMeterReading(this);
        meter_no = (TextView) findViewById(R.id.tvmeter_no);
        active_cum_en = (TextView) findViewById(R.id.tvactive_cum_en);
        md_curr_mnth = (TextView) findViewById(R.id.tvmd_curr_mnth);
        md_occ_time = (TextView) findViewById(R.id.tvmd_occ_time);
        md_occ_date = (TextView) findViewById(R.id.tvmd_occ_date);
        tvtime = (TextView) findViewById(R.id.tv_time);
        tvdate = (TextView) findViewById(R.id.tv_date);
        recyclerView = (RecyclerView) findViewById(R.id.mainrecyclerView);
        screenTitle = (TextView) findViewById(R.id.screenTitle);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meter_details, menu);
        // showDetails makes this item visible once a reading is accepted, so it relies on the menu
        // having been created by then.
        menu_save = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // hexs is non-null only after showDetails has accepted more than 60 values, which covers
        // indices 0 to 59 and the last entry that storeMeterData reads.
        if (id == R.id.action_save) {
           if(hexs!=null && hexs.size()>0){
               storeMeterData(hexs);
           }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Values longer than four characters are read as yyMMdd and shown as dd-MM-yyyy; shorter ones
     * are read as MMdd and shown as day plus abbreviated month name. SimpleDateFormat is lenient
     * by default, so out-of-range fields roll over. Only text it cannot parse makes the method log
     * the error and return the input unchanged.
     */
    public String convertDate(String date_param) {
        String convertedDate = null;
        if (date_param.length() > 4) {
            DateFormat inputDateFormat = new SimpleDateFormat("yyMMdd");

            try {
                Date date = inputDateFormat.parse(date_param);
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                convertedDate = outputDateFormat.format(date);

            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter date: " + date_param, e);
                convertedDate = date_param;
            }
        } else {
            DateFormat inputDateFormat = new SimpleDateFormat("MMdd");
            try {
                Date date = inputDateFormat.parse(date_param);
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM");
                convertedDate = outputDateFormat.format(date);
            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter date: " + date_param, e);
                convertedDate = date_param;
            }
        }
        return convertedDate;
    }

    /**
     * Same scheme for times: "123045", longer than four characters, becomes "12:30:45", and "0930"
     * becomes "09:30". Text that cannot be parsed is logged and returned as given.
     */
    public String convertTime(String time_param) {
        String convertedTime = null;
        if (time_param.length() > 4) {
            DateFormat inputTimeFormat = new SimpleDateFormat("HHmmss");
            try {
                Date date = inputTimeFormat.parse(time_param);
                SimpleDateFormat outputTimeFormat = new SimpleDateFormat("HH:mm:ss");
                convertedTime = outputTimeFormat.format(date);

            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter time: " + time_param, e);
                convertedTime = time_param;
            }
        } else {
            DateFormat inputTimeFormat = new SimpleDateFormat("HHmm");
            try {
                Date date = inputTimeFormat.parse(time_param);
                SimpleDateFormat outputTimeFormat = new SimpleDateFormat("HH:mm");
                convertedTime = outputTimeFormat.format(date);

            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter time: " + time_param, e);
                convertedTime = time_param;
            }
        }
        return convertedTime;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reader is stopped before the port is closed, so it does not go on reading from a
        // closed port.
        stopIoManager();
        if (sPort != null) {
            try {
                sPort.close();
            } catch (IOException e) {
                // Ignore.
            }
            sPort = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Finishing here ends the screen whenever it leaves the foreground; a new reading starts
        // from show() with a fresh activity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "Resumed, port=" + sPort);
        // With no port the method still reaches onDeviceStateChange, where startIoManager does
        // nothing.
        if (sPort == null) {
            screenTitle.setText("No serial device.");
        } else {
            final UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            // openDevice returns null when the device cannot be opened, for example without USB
            // permission.
            UsbDeviceConnection connection = usbManager.openDevice(sPort.getDriver().getDevice());
            if (connection == null) {
                screenTitle.setText("Opening device failed");
                return;
            }

            try {
                sPort.open(connection);
                // 4800 baud, 7 data bits, 1 stop bit, even parity.
                sPort.setParameters(4800, 7, 1, UsbSerialPort.PARITY_EVEN);
                // Restarts the exchange at step "1" so that the first replies are matched against
                // the opening request.
                command = "1";
                byte[] obtainCityLegacy = {0x2F, 0x3F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x21, 0x0D, 0x0A};
                int input;
                // The request goes out before the reader exists; replies are read only once
                // onDeviceStateChange starts the SerialInputOutputManager at the end of this
                // method.
                input = sPort.write(obtainCityLegacy, 200);  //send communication request
                dialog = ProgressDialog.show(MeterDetailActivity.this, "", "sending communication request...", true);
                Log.d(TAG, "input1 :" + input);
            } catch (IOException e) {
                Log.e(TAG, "Error setting up device: " + e.getMessage(), e);
                screenTitle.setText("Error opening device: " + e.getMessage());
                try {
                    sPort.close();
                } catch (IOException e2) {
                    // Ignore.
                }
                // Clearing sPort and returning skips onDeviceStateChange, so no reader is started
                // for the failed port.
                sPort = null;
                return;
            }
        }
        onDeviceStateChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor from taking new work; the reader itself is stopped in onPause.
        mExecutor.shutdown();
    }

    /**
     * The field is nulled after stopping so that startIoManager always creates a new manager.
     */
    private void stopIoManager() {
        if (mSerialIoManager != null) {
            Log.i(TAG, "Stopping io manager ..");
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    /**
     * The manager loops on the executor's thread and hands each chunk it reads to mListener.
     */
    private void startIoManager() {
        if (sPort != null) {
            Log.i(TAG, "Starting io manager ..");
            mSerialIoManager = new SerialInputOutputManager(sPort, mListener);
            mExecutor.submit(mSerialIoManager);
        }
    }

    /**
     * Stopping first leaves exactly one reader, bound to the current sPort.
     */
    private void onDeviceStateChange() {
        stopIoManager();
        startIoManager();
    }

    /**
     * Both callbacks arrive on the executor thread and post to the UI thread, so
     * updateReceivedData and the dialog are touched only there. onRunError fires when the read
     * loop ends, for example after onPause closes the port, and then only dismisses the progress
     * dialog.
     */
    private final SerialInputOutputManager.Listener mListener =
            new SerialInputOutputManager.Listener() {
                @Override
                public void onRunError(Exception e) {
                    Log.d(TAG, "Runner stopped.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        }
                    });
                }
                @Override
                public void onNewData(final byte[] data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateReceivedData(data);
                        }
                    });
                }
            };
    /**
     * The steps are checked in order within one call, so a step that advances command lets the
     * same chunk fall into the next block. The chunk that completes step "1" becomes the first
     * entry of hexArray2. The chunk that completes step "2" also sends the step "3" frame at once
     * and is recorded as the first step "4" entry, so step "3" never waits for a reply of its own.
     */
    private void updateReceivedData(byte[] data) {
        int write_res = 0;
        String arrayAsString;
        HexDump.dumpHexString(data);
        if(command.equals("1")) {
            // Only the chunk's last byte is kept, so the comparison below looks at the last byte
            // of each of seven chunks, which is the whole reply when it arrives one byte per
            // chunk.
            hexArray.add(getHexStringfromBinary(data));
            String check = TextUtils.join("+", hexArray);
            // hexArray keeps every entry since the port opened or the last failed acknowledgement,
            // so the match needs exactly these
            // seven entries and nothing before them.
            if (check.equals("2F+4B+46+4D+34+0D+0A")) {
                byte[] request2 = new byte[]{06, 0x30, 0x34, 0x31, 0x0D, 0x0A};        //send acknowledgement request
                arrayAsString = Arrays.toString(request2);
                Log.d(TAG, "Byte Array 2:-" + arrayAsString);
                try {
                    // Waits 200 ms before answering; this runs on the UI thread, so the screen is
                    // blocked for that time.
                    Thread.sleep(200);
                    write_res = sPort.write(request2, 200);  //write request to meter
                    dialog.setMessage("validating communication...");
                    // The step "2" lists start empty here, just before the same chunk is added to
                    // them below.
                    hexArray2.clear();    //clearing old data
                    hexbyteArray.clear();
                    command = "2";
                } catch (Exception e) {
                    Log.e(TAG, "Error sending acknowledgement: " + e.getMessage(), e);
                    // command stays "1", so the following chunks are matched against the expected
                    // reply again, starting from an empty list.
                    hexArray.clear();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    screenTitle.setText("Error writing to device: " + e.getMessage());
                }
                Log.d(TAG, "input2 :" + write_res);
            }
        }
        if(command.equals("2")) {

            hexArray2.add(getHexStringfromBinary(data));
            hexbyteArray.add(data);
            String check2 = TextUtils.join(",", hexArray2);
            // Acts only at exactly 17 chunks, counting the step "1" chunk added first; the meter
            // serial is taken from the first byte of the chunks at indices 6 to 13.
            if (hexArray2.size() == 17) {
                Log.d(TAG, check2);
                byte[] meter_serial = new byte[8];
                int index = 0;
                for (int i = 6; i < 14; i++) {
                    meter_serial[index] = hexbyteArray.get(i)[0];
                    index++;
                }
                int digit1, digit2;
                byte[] byte_meter_serial = new byte[8];  
                // Each pair of ASCII hex digits is read low digit first, lowered by 24 modulo 256,
                // and written back as two uppercase ASCII digits, low nibble first. For '3','A': 3
                // + 10*16 = 163, minus 24 gives 139 = 0x8B, which becomes 'B' then '8'. At 24 or
                // below, 256 is added: 16 becomes 248 = 0xF8, giving '8' then 'F'. Exactly 24
                // gives 256, whose low eight bits are zero, giving '0','0'.
                for (int i = 0; i < meter_serial.length; i += 2) {
                    digit1 = toBCD(meter_serial[i]);
                    digit2 = toBCD(meter_serial[i + 1]);
                    int walue = digit1 + digit2 * 16;
                    Log.d("Before Deduction", String.valueOf(walue));
                    if (walue <= 24)
                        walue = ((walue - 24) + 256);
                    else
                        walue = walue - 24;
                    Log.d("After Deduction", String.valueOf(walue));
                    // Shifting left and then unsigned right by 28 keeps bits 0 to 3; the second
                    // pair of shifts keeps bits 4 to 7.
                    int tobeconvertint1 = walue << 28;
                    tobeconvertint1 = tobeconvertint1 >>> 28;
                    int tobeconvertint2 = walue << 24;
                    tobeconvertint2 = tobeconvertint2 >>> 28;
                    byte_meter_serial[i] = findASC(tobeconvertint1);
                    byte_meter_serial[i + 1] = findASC(tobeconvertint2);
                }
                // Frame layout: five header bytes, the eight converted serial characters at
                // indices 5 to 12, two trailer bytes, and the check byte at index 15.
                byte[] byte_final_data = new byte[16];
                byte_final_data[0] = 0x01;              //SOH
                byte_final_data[1] = 0x50;               //P
                byte_final_data[2] = 0x31;               //1
                byte_final_data[3] = 0x02;             //STX
                byte_final_data[4] = 0x28;             //(
                int index1 = 5;
                for (int i = 0; i < byte_meter_serial.length; i++) {
                    byte_final_data[index1] = byte_meter_serial[i];
                    index1++;
                }
                byte_final_data[13] = 0x29;              //)
                byte_final_data[14] = 0x03;               //ETX
                int sum = 0;
                // Index 15 is still zero here, so the sum covers bytes 1 to 14; byte 0 is left
                // out.
                for (int i = 1; i < 16; i++) {
                    sum = sum + byte_final_data[i];
                }
                Log.d(TAG, "sum Byte : " + String.valueOf(sum));
                int bccbyte = getBCCbyte(sum);                //method for calculating bcc byte
                Log.d(TAG, "BCC Int : " + String.valueOf(bccbyte));
                // getBCCbyte returns 0 to 127, so the cast never changes the value.
                byte less8byte = (byte) (bccbyte);
                byte_final_data[15] = less8byte;
                arrayAsString = Arrays.toString(byte_final_data);
                Log.d(TAG, "Final Byte:- " + arrayAsString);
                // If the sleep or the write throws, command stays "2" and the lists keep their 17
                // entries, so later chunks push the count past 17 and this block does not run
                // again.
                try {
                    Thread.sleep(200);
                    write_res = sPort.write(byte_final_data, 200);  //write request to meter
                    dialog.setMessage("checking meter response...");
                    Log.d(TAG, "Input3:-" + write_res);
                    hexArray2.clear();    //clearing old data
                    hexbyteArray.clear();
                    command = "3";
                } catch (Exception e) {
                }
            }
        }
        if (command.equals("3")) {
            // The frame is fixed, so its check byte is the same every time: bytes 1 to 14 sum to
            // 657, and the low seven bits of 657 give 17 (0x11) for byte 15.
            byte[] byte_final_data = new byte[16];
            byte_final_data[0] = 0x01;              //SOH
            byte_final_data[1] = 0x52;               //R
            byte_final_data[2] = 0x33;               //3
            byte_final_data[3] = 0x02;             //STX
            byte_final_data[4] = 0x30;             //0
            byte_final_data[5] = 0x30;               //0
            byte_final_data[6] = 0x39;               //9
            byte_final_data[7] = 0x39;               //9
            byte_final_data[8] = 0x28;             //(
            byte_final_data[9] = 0x39;             //9
            byte_final_data[10] = 0x39;               //9
            byte_final_data[11] = 0x39;               //9
            byte_final_data[12] = 0x39;             //9
            byte_final_data[13] = 0x29;              //)
            byte_final_data[14] = 0x03;               //ETX
            int sum = 0;
            for (int i = 1; i < 16; i++) {
                sum = sum + byte_final_data[i];
            }
            Log.d(TAG, "Final Command sum Byte : " + String.valueOf(sum));
            int bccbyte = getBCCbyte(sum);                //method for calculating bcc byte
            Log.d(TAG, "Final Command BCC Int : " + String.valueOf(bccbyte));
            byte less8byte = (byte) (bccbyte);
            byte_final_data[15] = less8byte;
            arrayAsString = Arrays.toString(byte_final_data);
            Log.d(TAG, "Final Command Final Byte:- " + arrayAsString);
            try {
                Thread.sleep(200);
                write_res = sPort.write(byte_final_data, 200);  //write request to meter
                dialog.setMessage("fetching meter data...");
                Log.d(TAG, "Final Command Input:-" + write_res);
                command = "4";
            } catch (Exception e) {
            }
        }
        if (command.equals("4")) {
            // Each chunk adds its printable text as one entry, so a "(" that arrives alone in its
            // own chunk becomes an entry of exactly "(".
            hexFinalArray.add(dumpHexString(data, 0, data.length));
            // A chunk whose last byte is 0x04 ends the reading.
            if (getHexStringfromBinary(data).equals("04")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // indexOf needs an entry equal to "(" exactly. With none, start is -1, the loop
                // condition fails at once and nothing is added. For example, the entries "(", "1",
                // "2", ")", "(", "3", ")" give "(,1,2,),(,3,),".
                int start = hexFinalArray.indexOf("(");
                for (int i = start; i >= 0 && i < hexFinalArray.size(); i++) {
                    original_chars += hexFinalArray.get(i) + ",";
                }
                showDetails();
            }
        }
    }
    /**
     * Continuing that example: "(,1,2,),(,3,)," becomes "(,1,2,$,3,)," after the first replace and
     * "12$3" once the brackets and commas are gone. It then splits into ["12", "3"], and each
     * value is reversed to "21" and "3". A reading is accepted only with more than 60 values. Any
     * exception inside, such as NumberFormatException from the meter-number parse, is reported the
     * same way as a short reading.
     */
    public void showDetails() {
        try {
            Log.d(TAG, "Meter Data:" + original_chars);
            original_chars = original_chars.replace("),(", "$");
            original_chars = original_chars.replace("(", "");
            original_chars = original_chars.replace(")", "");
            original_chars = original_chars.replace(",", "");
            // split takes a regular expression, in which $ is special, so it is escaped.
            List<String> items = Arrays.asList(original_chars.split("\\$"));
            if (items.size() > 60) {
                menu_save.setVisible(true);

                // A fresh list for each accepted reading, with each value reversed character by
                // character.
                hexs = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    String q = items.get(i);
                    StringBuilder stringBuilder = new StringBuilder(q);
                    String reversed = stringBuilder.reverse().toString();
                    hexs.add(reversed);
                }
                // The last value is read as hexadecimal, so "1F" gives "31"; a value that is not
                // hex throws and leads to the error report.
                String meter_no_str = String.valueOf(Integer.parseInt(hexs.get(hexs.size() - 1), 16));

                meter_no.setText(meter_no_str);
                // Values 0 to 3 are shown as they stand; values 4 and 5 go through convertTime and
                // convertDate.
                active_cum_en.setText(hexs.get(0));
                md_curr_mnth.setText(hexs.get(1));
                md_occ_time.setText((hexs.get(2)));
                md_occ_date.setText(hexs.get(3));
                tvtime.setText(convertTime(hexs.get(4)));
                String changed_date = convertDate(hexs.get(5));
                tvdate.setText(changed_date);

                // Each section gets the whole hexs list and a pair of indices into it; between
                // them the pairs span 6 to 59.
                data.add(new ItemModel("CUMAC", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 6, 11));
                data.add(new ItemModel("PRE", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 12, 29));
                data.add(new ItemModel("TAR", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 30, 35));
                data.add(new ItemModel("TARCUR", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 36, 53));
                data.add(new ItemModel("TARSEQ", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 54, 59));
                // A new adapter over data replaces any previous one.
                recyclerView.setAdapter(new RecyclerViewRecyclerAdapter(data));
                meterMainDetails.setVisibility(View.VISIBLE);
                meterDetails.setVisibility(View.VISIBLE);
            } else {
                // Too few values: the collected text is reported and the screen closes once the
                // report's outcome is dismissed.
                finishAfterReport = true;
                new SendErrorReportTask().execute(Payroll_No, original_chars, "Values less than 60 from meter");
            }
        }catch (Exception ex){
            finishAfterReport = true;
            new SendErrorReportTask().execute(Payroll_No, original_chars, ex.toString());
        }
    }

    /**
     * Returns the low seven bits of intsum: 677 is 1010100101 in binary, and its last seven digits
     * 0100101 give 37, the same as 677 & 0x7F. intsum needs at least seven binary digits, which
     * means 64 or more; both frames sent here sum well above that. A negative value gives 32
     * digits, so it also works.
     */
    public int getBCCbyte(int intsum) {
        String binaryString = Integer.toBinaryString(intsum);
        String llleast7 = binaryString.substring(binaryString.length() - 7);
        char[] char_llleast7 = llleast7.toCharArray();
        double dec_least7 = 0.0;
        for (int i = 0; i <= 6; i++) {
            if (char_llleast7[i] == '1') {
                dec_least7 += Math.pow(2, 6 - i);
            }
        }
        return (int) dec_least7;
    }

    /**
     * Each pass overwrites hexa, so the result is the two hex digits of the last byte only: {0x0D,
     * 0x0A} gives "0A" and {0x04} gives "04".
     */
    public String getHexStringfromBinary(byte[] arrayBytes) {
        final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String hexa = "";
        for (int i = 0, j = 0; i < arrayBytes.length + 0; i++) {
            byte b = arrayBytes[j++];
            hexa = String.valueOf(digits[(b >>> 4) & 0x0F]) + String.valueOf(digits[b & 0x0F]);
        }
        Log.d(TAG, hexa);
        return hexa;
    }


    /**
     * Reads indices 0 to 59 and the last entry, so the list needs at least 61 values, which
     * showDetails ensures before hexs is set. The insert's result picks the outcome: "true"
     * confirms and closes the screen, "false" reports that the record already exists, and any
     * other text offers to send a report with that text as the reason.
     */
    public void storeMeterData(List<String> meterData_list) {
        // storing meter reading
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The same timestamp goes after the sixth value in both the report text and the insert.
        String strDate = sdf.format(now.getTime());
        // Same hexadecimal conversion as the meter number in showDetails.
        int meter_int = Integer.parseInt(meterData_list.get(meterData_list.size() - 1), 16);
        // The same fields as the insert, joined with "^"; it is used only as the text of an error
        // report.
        String meterDataString = Payroll_No +"^"+ meterData_list.get(0)+"^"+ meterData_list.get(1)+"^"+ meterData_list.get(2)+"^"+ meterData_list.get(3)+"^"+ meterData_list.get(4)+"^"+ meterData_list.get(5)+"^"+ strDate +"^"+ meterData_list.get(6)+"^"+ meterData_list.get(7)+"^"+ meterData_list.get(8)+"^"+ meterData_list.get(9)+"^"+ meterData_list.get(10)+"^"+ meterData_list.get(11)+"^"+ meterData_list.get(12)+"^"+ meterData_list.get(13)+"^"+ meterData_list.get(14)+"^"+ meterData_list.get(15)+"^"+ meterData_list.get(16)+"^"+ meterData_list.get(17)+"^"+ meterData_list.get(18)+"^"+ meterData_list.get(19)+"^"+ meterData_list.get(20)+"^"+ meterData_list.get(21)+"^"+ meterData_list.get(22)+"^"+ meterData_list.get(23)+"^"+ meterData_list.get(24)+"^"+ meterData_list.get(25)+"^"+ meterData_list.get(26)+"^"+ meterData_list.get(27)+"^"+ meterData_list.get(28)+"^"+ meterData_list.get(29)+"^"+ meterData_list.get(30)+"^"+ meterData_list.get(31)+"^"+ meterData_list.get(32)+"^"+ meterData_list.get(33)+"^"+ meterData_list.get(34)+"^"+ meterData_list.get(35)+"^"+ meterData_list.get(36)+"^"+ meterData_list.get(37)+"^"+ meterData_list.get(38)+"^"+ meterData_list.get(39)+"^"+ meterData_list.get(40)+"^"+ meterData_list.get(41)+"^"+ meterData_list.get(42)+"^"+ meterData_list.get(43)+"^"+ meterData_list.get(44)+"^"+ meterData_list.get(45)+"^"+ meterData_list.get(46)+"^"+ meterData_list.get(47)+"^"+ meterData_list.get(48)+"^"+ meterData_list.get(49)+"^"+ meterData_list.get(50)+"^"+ meterData_list.get(51)+"^"+ meterData_list.get(52)+"^"+ meterData_list.get(53)+"^"+ meterData_list.get(54)+"^"+ meterData_list.get(55)+"^"+ meterData_list.get(56)+"^"+ meterData_list.get(57)+"^"+ meterData_list.get(58)+"^"+ meterData_list.get(59)+"^"+ String.valueOf(meter_int);
        String result = dbHelperMeterReading.insert_MeterReading_Data(Payroll_No, meterData_list.get(0), meterData_list.get(1), meterData_list.get(2), meterData_list.get(3), meterData_list.get(4), meterData_list.get(5), strDate, meterData_list.get(6), meterData_list.get(7), meterData_list.get(8), meterData_list.get(9), meterData_list.get(10), meterData_list.get(11), meterData_list.get(12), meterData_list.get(13), meterData_list.get(14), meterData_list.get(15), meterData_list.get(16), meterData_list.get(17), meterData_list.get(18), meterData_list.get(19), meterData_list.get(20), meterData_list.get(21), meterData_list.get(22), meterData_list.get(23), meterData_list.get(24), meterData_list.get(25), meterData_list.get(26), meterData_list.get(27), meterData_list.get(28), meterData_list.get(29), meterData_list.get(30), meterData_list.get(31), meterData_list.get(32), meterData_list.get(33), meterData_list.get(34), meterData_list.get(35), meterData_list.get(36), meterData_list.get(37), meterData_list.get(38), meterData_list.get(39), meterData_list.get(40), meterData_list.get(41), meterData_list.get(42), meterData_list.get(43), meterData_list.get(44), meterData_list.get(45), meterData_list.get(46), meterData_list.get(47), meterData_list.get(48), meterData_list.get(49), meterData_list.get(50), meterData_list.get(51), meterData_list.get(52), meterData_list.get(53), meterData_list.get(54), meterData_list.get(55), meterData_list.get(56), meterData_list.get(57), meterData_list.get(58), meterData_list.get(59), String.valueOf(meter_int));
        switch (result) {
            case "true":
                Toast.makeText(MeterDetailActivity.this, "Meter record stored successfully", Toast.LENGTH_LONG).show();
                finish();
                break;
            case "false":
                AlertDialog.Builder alreadyPendingBuilder = new AlertDialog.Builder(MeterDetailActivity.this);
                alreadyPendingBuilder.setMessage("Meter record already exists.For more details please check pending record list.")
                        .setCancelable(true)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = alreadyPendingBuilder.create();
                alert.show();
                break;
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(MeterDetailActivity.this);
                builder.setMessage("Error encountered while storing meter record. Do you want to send error report ?")
                        .setCancelable(true)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("SEND REPORT", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new SendErrorReportTask().execute(Payroll_No, meterDataString, result);
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                AlertDialog alert1 = builder.create();
                alert1.show();
        }
    }
    /**
     * Called from SendErrorReportTask's background thread, since it goes over the network. It
     * builds a SOAP 1.1 request with the three values and adds an authentication header from entry
     * 23 of the two credential arrays, decrypted. It then posts the request to a path under the
     * decrypted stored server address. An exception from the call or from the response cast
     * returns "error", which onPostExecute handles like a "false" reply.
     */
    public String sendErrorReport(String payroll_no, String errorString, String error_reason) {
        String SOApUSERLDAP_METHOD_NAME = "Meter_SendErrorReport";
        SoapObject request = new SoapObject("http://tempuri.org/", SOApUSERLDAP_METHOD_NAME);
        request.addProperty("payroll_no", payroll_no);
        request.addProperty("error_string", errorString);
        request.addProperty("error_reason", error_reason);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Index 23 requires both string arrays to hold at least 24 entries; this line sits outside
        // the try block below.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(decrypt.decryptOrNull(getServiceUsername().get(23)), decrypt.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences serverip_prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_ip = decrypt.decryptOrNull(serverip_prefs.getString("server_ip", ""));
        try {
            String URL = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapPrimitive response_str = (SoapPrimitive) NetworkHelper.call(MeterDetailActivity.this, request, envelope, URL, 60000).getResponse();
            Log.e("response", response_str.toString());
            return response_str.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Runs sendErrorReport off the UI thread and shows the outcome; the three params are payroll
     * number, error text and reason, in that order.
     */
    private class SendErrorReportTask extends AsyncTask<String, Void, String> {

        String Payroll_no, error_String, error_Reason, result;

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog field, so onPause dismisses this dialog if the screen
            // leaves while a report is being sent.
            dialog = ProgressDialog.show(MeterDetailActivity.this, "", "sending details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            Payroll_no = params[0];
            error_String = params[1];
            error_Reason = params[2];
            result = sendErrorReport(Payroll_no, error_String, error_Reason);

            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // "false" and "error" offer a retry with the same text and reason; any other reply
                // is shown to the user as it stands. In both cases dismissing the dialog closes
                // the screen only when finishAfterReport is set.
                switch (result) {
                    case "false":
                    case "error":
                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(MeterDetailActivity.this);
                        errorBuilder.setMessage("Error encountered while sending report.Please try again.")
                                .setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // A retry starts a new task with the same arguments and
                                        // leaves finishAfterReport as it was.
                                        new SendErrorReportTask().execute(Payroll_No, error_String, error_Reason);
                                    }
                                })
                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (finishAfterReport) {
                                            MeterDetailActivity.this.finish();
                                        }
                                    }
                                });
                        AlertDialog alert1 = errorBuilder.create();
                        alert1.show();
                        break;
                    default:
                        AlertDialog.Builder resultBuilder = new AlertDialog.Builder(MeterDetailActivity.this);
                        resultBuilder.setMessage(result)
                                .setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (finishAfterReport) {
                                            MeterDetailActivity.this.finish();
                                        }
                                    }
                                });
                        AlertDialog alert2 = resultBuilder.create();
                        alert2.show();
                }

            } catch (Exception e) {
            }

        }
    }

    // Service credentials are read from string array resources
    public ArrayList<String> getServiceUsername() {
        // sendErrorReport reads entry 23 of this list and of the list from getServiceCredential;
        // each call builds a new list from the resource.
        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(serviceUsername));
    }

    public ArrayList<String> getServiceCredential() {
        String[] serviceCredential = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(serviceCredential));
    }

    /**
     * Maps an ASCII hex digit character, upper or lower case, to its value 0 to 15: '7' gives 7
     * and 'c' gives 12. Any other byte gives 0.
     */
    public static int toBCD(byte b) {
        if ((b >= '0') && (b <= '9')) {
            return (byte) (b - '0');
        }
        if ((b >= 'A') && (b <= 'F')) {
            return (byte) (b - 'A' + 10);
        }
        if ((b >= 'a') && (b <= 'f')) {
            return (byte) (b - 'a' + 10);
        }
        return 0;
    }

    /**
     * Inverse of toBCD for 0 to 15, using uppercase letters: 11 + 0x37 = 0x42, which is 'B'.
     * Values outside 0 to 15 give '0'.
     */
    public byte findASC(int arrayhex2) {
        if (arrayhex2 >= 0 && arrayhex2 <= 9)
            return (byte) (arrayhex2 + 0x30);
        else if (arrayhex2 >= 10 && arrayhex2 <= 15) {
            return (byte) (arrayhex2 + 0x37);
        }
        return (byte) 0x30;
    }

}
