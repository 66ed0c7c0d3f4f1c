/*
 * Reads a meter over a USB serial link, then either returns its meter number to the calling
 * activity or shows and stores its full data. onResume opens the port and writes a sign-on
 * request, then starts a SerialInputOutputManager on a single-thread executor. That manager passes
 * each incoming chunk to updateReceivedData on the UI thread. updateReceivedData is a four-step
 * state machine keyed by the command field: it matches the identification reply, answers it,
 * builds a reply frame from challenge characters, sends a read request and collects the response
 * until a chunk ends in 0x04. showDetails parses the collected text into views, the save menu item
 * hands it to the local database, and failures can be sent as a SOAP error report.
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
 * All exchange state lives in instance fields, and updateReceivedData changes it only on the UI
 * thread, one chunk at a time.
 */
public class MeterDetailsNewActivity extends AppCompatActivity {

    private final String TAG = MeterDetailsNewActivity.class.getSimpleName();

    /**
     * Static, so the port given to show() is visible to the instance that onResume runs on;
     * onPause and a failed open set it back to null, and the next onResume then reports no serial
     * device.
     */
    private static UsbSerialPort sPort = null;
    /**
     * One thread runs the serial reader; onDeviceStateChange stops the old manager before
     * submitting a new one, so at most one reader runs on it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private SerialInputOutputManager mSerialIoManager;

    /**
     * Must be called before the activity resumes, because onResume reads sPort and shows 'No
     * serial device.' when it is null; the context argument is not used.
     */
    static void show(Context context, UsbSerialPort port) {
        sPort = port;
        mainPort = port;
    }

    /**
     * Callbacks arrive on the reader thread; both re-post to the UI thread because they touch the
     * dialog and the views.
     */
    private final SerialInputOutputManager.Listener mListener = new SerialInputOutputManager.Listener() {

        // Only the progress dialog is dismissed when the reader stops with an error; the step held
        // in command is left as it was.
        @Override
        public void onRunError(Exception e) {
            Log.d(TAG, "Runner stopped.");
            MeterDetailsNewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }

        // Each chunk is forwarded unchanged; since all chunks are posted to the same looper,
        // updateReceivedData sees them in arrival order.
        @Override
        public void onNewData(final byte[] data) {
            MeterDetailsNewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MeterDetailsNewActivity.this.updateReceivedData(data);
                }
            });
        }
    };

    /**
     * Formats a hex dump into sb_hex, but only sb_ascii is returned, and sb_ascii is filled only
     * from the final partial row. So a length that is a multiple of 16, including 0, yields an
     * empty string, while a one-byte chunk yields that byte as a character when it is above 0x20
     * and below 0x7E, and an empty string otherwise. Step 4 of updateReceivedData relies on this
     * to turn each single-byte chunk into one text entry.
     */
    public static String dumpHexString(byte[] array, int offset, int length) {

        char[] histogram = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        int i, j;
        int ascii_chars;
        int b_val;
        char l, u;

        StringBuilder sb_hex = new StringBuilder();

        StringBuilder sb_ascii = new StringBuilder();

        ascii_chars = 0;
        byte buffer[] = new byte[16];

        // The first row starts with the offset label; each byte then adds a space and two hex
        // digits.
        sb_hex.append("\n0x");
        sb_hex.append(HexDump.toHexString(offset));

        for (i = offset; i < offset + length; i++) {
            // A full row of 16 bytes: its printable bytes are appended as an ASCII column, and a
            // new row starts, labelled with the current index i.
            if (ascii_chars == 16) {
                sb_hex.append(" ");
                for (j = 0; j < 16; j++) {
                    if (buffer[j] > 0x20 && buffer[j] < 0x7e) {
                        sb_hex.append(new String(buffer, j, 1));
                    } else {
                        sb_hex.append(".");
                    }
                }

                sb_hex.append("\n0x");
                sb_hex.append(HexDump.toHexString(i));
                ascii_chars = 0;
            }
            // Ensuite : on ajoute les char.
            b_val = array[i] & 0xFF;
            sb_hex.append(" ");
            u = histogram[b_val >>> 4 & 0x0F];
            sb_hex.append(u);

            l = histogram[b_val & 0x0F];
            sb_hex.append(l);
            // buffer keeps the raw bytes of the current row for the ASCII column; ascii_chars is
            // both its fill count and the next write position.
            buffer[ascii_chars] = array[i];
            ascii_chars++;
        }

        // On complete le padding des espaces.
        if (ascii_chars != 16) {
            // Pads a short last row so the columns line up: 3 characters per missing byte plus one
            // separator, e.g. 5 bytes in the row give (16-5)*3+1 = 34 spaces.
            int val = (16 - ascii_chars) * 3 + 1;
            for (i = 0; i < val; i++) {
                sb_hex.append(" ");
            }

            // This tail loop is the only place that writes to sb_ascii, the returned value.
            for (j = 0; j < ascii_chars; j++) {
                if (buffer[j] > 0x20 && buffer[j] < 0x7e) {
                    sb_ascii.append(new String(buffer, j, 1));
                } else {
                    sb_hex.append(".");
                }
            }
        }
        return sb_ascii.toString();
    }

    /**
     * Rows of the expandable list; showDetails appends five entries each time it accepts a
     * response.
     */
    final List<ItemModel> data = new ArrayList<>();

    TextView meter_no;
    TextView active_cum_en;
    TextView md_curr_mnth;
    TextView md_occ_date;
    TextView md_occ_time;
    TextView tvtime;
    TextView tvdate;
    ProgressDialog dialog;
    LinearLayout meterMainDetails;
    RecyclerView recyclerView;
    TextView screenTitle;
    ScrollView meterDetails;

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    Encryption encryption;

    /**
     * Fixed block that updateReceivedData places between the collected reading and meterNo, so its
     * parenthesised groups become entries of hexs in showDetails.
     */
    String original_chars_new = "(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,),(,2,5,9,3,1,1,),(,3,2,5,0,8,1,),(,2,6,2,8,1,0,),(,2,6,2,8,1,0,)," +
            "(,2,6,2,8,1,0,),(,2,6,2,8,1,0,),(,5,4,2,8,1,0,),(,9,1,1,8,1,0,),(,0,0,0,0,0,0,),(,3,3,1,1,),(,0,2,4,0,),(,0,0,0,0,0,0,),(,4,5,6,1,)," +
            "(,4,2,3,0,),(,0,0,0,0,0,0,),(,1,3,2,1,),(,7,1,1,0,),(,0,5,4,1,2,0,),(,0,3,0,1,),(,5,0,8,0,),(,2,1,4,5,2,0,)," +
            "(,0,3,1,0,),(,6,0,7,0,),(,5,2,7,6,2,0,),(,0,0,5,0,),(,6,0,6,0,),(,9,5,3,5,0,0,),(,8,0,0,2,0,0,),(,3,5,8,2,0,0,)," +
            "(,0,1,7,2,0,0,),(,6,4,4,3,0,0,),(,6,8,8,1,0,0,),(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,),(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,)," +
            "(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,),(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,),(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,)," +
            "(,0,0,0,0,0,0,),(,6,0,2,1,),(,7,1,5,0,),(,1,0,0,0,0,0,),(,2,0,0,0,6,0,),(,3,0,0,0,9,0,),(,4,0,0,0,3,1,),(,5,0,0,0,7,1,)," +
            "(,6,0,0,0,2,2,),";

    /**
     * Built in step 4 and then rewritten in place by showDetails; its rewritten form is what an
     * error report from showDetails carries.
     */
    String original_chars = "";

    /**
     * 1 selects the short read whose result goes back to the caller; any other value selects the
     * full read shown on screen. Only 2 also takes meterNo from the intent.
     */
    int subMenu = 1;
    String Ckwh = "";
    String meterNo = "";
    /**
     * Identification step: the hex of the last byte of each chunk, compared as one '+'-joined
     * string.
     */
    ArrayList<String> hexArray = new ArrayList<>();
    /**
     * Step 4 appends the dumpHexString result of each response chunk here; it is created in
     * onCreate and never cleared, so it spans the activity's life.
     */
    ArrayList<String> hexFinalArray;
    /**
     * Handshake step: the hex text and the raw bytes of each chunk, kept index-aligned so entry i
     * of both lists comes from the same chunk.
     */
    ArrayList<String> hexArray2 = new ArrayList<>();
    ArrayList<byte[]> hexbyteArray = new ArrayList<>();
    /**
     * Response groups after reversal; null until showDetails accepts a response, and the save
     * action checks it before storing.
     */
    ArrayList<String> hexs;
    /**
     * Protocol step: '1' waits for identification, '2' collects the challenge, '3' sends the read
     * request, '4' collects the response.
     */
    String command = "1";

    String Payroll_No = "";
    MenuItem menu_save;
    /**
     * Set before each error report sent from showDetails, so that the report dialogs close the
     * activity afterwards.
     */
    private boolean finishAfterReport = false;
    /**
     * Second copy of the port from show(); unlike sPort it is not cleared in onPause.
     */
    static UsbSerialPort mainPort;

    DBHelperMeterReading dbHelperMeterReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meter_details_new);

        hexFinalArray = new ArrayList<>();

        // getInt returns 0 when the extra is absent, which takes the full-read path with an empty
        // meterNo.
        if ((subMenu = getIntent().getExtras().getInt("subMenu")) == 2) {
            meterNo = getIntent().getExtras().getString("meterNo");
        }


        meterMainDetails = (LinearLayout) findViewById(R.id.meterMainDetails);
        meterDetails = (ScrollView) findViewById(R.id.meterDetails);

        LoginDetails = this.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The same Encryption instance later decrypts the server address and the service
        // credentials in sendErrorReport.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Payroll_No leads every stored record and every error report.
        Payroll_No = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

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
        // Kept so that showDetails can reveal the save item once a response has been parsed; index
        // 0 is the first item of this menu resource.
        menu_save = menu.getItem(0);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            // Saving does nothing until showDetails has filled hexs.
            if (hexs != null && hexs.size() > 0) {
                storeMeterData(hexs);
            }
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Input longer than 4 characters is read as yyMMdd and written as dd-MM-yyyy; shorter input is
     * read as MMdd and written as dd-MMM. A ParseException is swallowed, so unparseable input
     * returns null.
     */
    public String convertDate(String date_param) {
        String datetime_str = null;

        if (date_param.length() > 4) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
            try {
                Date date = sdf.parse(date_param);
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                String date_str = sdf1.format(date);
                datetime_str = date_str;
            } catch (ParseException e) {

            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
            try {
                Date date = sdf.parse(date_param);
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM");
                String date_str = sdf1.format(date);
                datetime_str = date_str;
            } catch (ParseException e) {

            }
        }


        return datetime_str;
    }

    /**
     * Same length rule as convertDate: '143005' becomes '14:30:05' and '0930' becomes '09:30'; a
     * ParseException leaves the result null.
     */
    public String convertTime(String time_param) {
        String datetime_str = null;
        if (time_param.length() > 4) {
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
            try {
                Date date = sdf.parse(time_param);
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
                String date_str = sdf1.format(date);
                datetime_str = date_str;
            } catch (ParseException e) {

            }

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
            try {
                Date date = sdf.parse(time_param);
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                String date_str = sdf1.format(date);
                datetime_str = date_str;
            } catch (ParseException e) {

            }

        }

        return datetime_str;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The reader is stopped before the port is closed, so it is not left reading a closed
        // port.
        stopIoManager();
        if (sPort != null) {
            try {
                sPort.close();
            } catch (IOException ignored) {
            }
            sPort = null;
        }
        // Leaving the screen ends it; since sPort is now null, a new session needs show() to be
        // called again before the activity resumes.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identification and handshake buffers start empty in each session; hexFinalArray and
        // hexbyteArray are not reset here.
        hexArray = new ArrayList<>();
        hexArray2 = new ArrayList<>();
        Log.d(TAG, "Resumed, port=" + sPort);

        if (sPort == null) {
            screenTitle.setText("No serial device.");
            Log.d(TAG, "onResume: Port is null");
        } else {
            final UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            // openDevice returns null when the device cannot be opened; the title then reports it,
            // and the early return skips starting the reader.
            UsbDeviceConnection connection = usbManager.openDevice(sPort.getDriver().getDevice());

            if (connection == null) {
                screenTitle.setText("Opening device failed");
                return;
            }

            try {
                sPort.open(connection);
                // 4800 baud, 7 data bits, 1 stop bit and even parity are set before the first
                // write.
                sPort.setParameters(4800, 7, 1, UsbSerialPort.PARITY_EVEN);
                // Resets the state machine, so the next chunks are matched against the
                // identification reply.
                command = "1";
                // Sign-on request "/?FFFFFFFF!\r\n"
                byte[] finalByte = new byte[]{(byte) 0x2F, (byte) 0x3F, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x21, (byte) 0x0D, (byte) 0x0A};
                int main = sPort.write(finalByte, 200);
                // This dialog is shown after the write; the listener and the later steps update or
                // dismiss this same dialog.
                dialog = ProgressDialog.show(this, "", "sending communication request...", true);
                Log.d(TAG, "input1 :" + main);

            } catch (IOException e) {
                Log.e(TAG, "Error setting up device: " + e.getMessage(), e);
                screenTitle.setText("Error opening device: " + e.getMessage());
                try {
                    sPort.close();
                } catch (IOException ignored) {
                }
                // On failure the port is closed and forgotten, and the return skips starting the
                // reader.
                sPort = null;
                return;
            }
        }
        // Starts the reader only after the request has been written; when sPort is null this only
        // stops an old reader.
        onDeviceStateChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor from taking new work; the reader itself was already stopped in
        // onPause.
        mExecutor.shutdown();
    }

    private void stopIoManager() {
        if (mSerialIoManager != null) {
            Log.i(TAG, "Stopping io manager ..");
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    private void startIoManager() {
        if (sPort != null) {
            Log.i(TAG, "Starting io manager ..");
            mSerialIoManager = new SerialInputOutputManager(sPort, mListener);
            mExecutor.submit(mSerialIoManager);
        }
    }

    private void onDeviceStateChange() {
        stopIoManager();
        startIoManager();
    }

    /**
     * Runs on the UI thread for every chunk. The steps are plain if blocks, not else-ifs, so a
     * step that changes command falls into the next block with the same chunk. Step 1 to 2 and
     * step 3 to 4 therefore reuse the triggering chunk, while step 2 to 3 returns early.
     */
    private void updateReceivedData(byte[] data) {

        int input1 = data.length;

        HexDump.dumpHexString(data);

        if (command.equals("1")) {
            // Only the last byte of the chunk is kept.
            hexArray.add(getHexStringfromBinary(data));
            String finalHex = TextUtils.join("+", hexArray);
            // hexArray is reset only in onResume, so this matches only when the first seven
            // entries of the session are exactly these values, in this order.
            if (finalHex.equals("2F+4B+46+4D+34+0D+0A")) {
                byte[] FINAL2 = new byte[]{(byte) 0x06, (byte) 0x30, (byte) 0x34, (byte) 0x31, (byte) 0x0D, (byte) 0x0A};
                String str = Arrays.toString(FINAL2);
                Log.d(TAG, "Byte Array 2:-" + str);
                int input2 = 0;
                try {
                    // Waits 200 ms before answering; because this runs on the UI thread, the
                    // screen waits too.
                    Thread.sleep(200);
                    input2 = sPort.write(FINAL2, 200);
                    dialog.setMessage("validating communication...");
                    hexArray2.clear();
                    hexbyteArray.clear();
                    // Setting '2' here lets the block below run at once with this same chunk,
                    // which makes it entry 0 of hexArray2 and hexbyteArray.
                    command = "2";
                } catch (Exception e) {
                    Log.e(TAG, "Error writing to device: " + e.getMessage(), e);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    screenTitle.setText("Error writing to device: " + e.getMessage());
                }
                Log.d(TAG, "input2 :" + input2);
            }
        }

        if (command.equals("2")) {
            hexArray2.add(getHexStringfromBinary(data));
            hexbyteArray.add(data);
            String final2 = TextUtils.join(",", hexArray2);
            // The 17th chunk of this step completes the challenge; the count includes the chunk
            // that ended step 1.
            if (hexArray2.size() == 17) {
                Log.d(TAG, final2);
                byte[] hexbyte = new byte[8];
                int bytearrayi = 0;

                // Chunks 6 to 13, the 7th to 14th, each give their first byte as one of the eight
                // challenge characters.
                for (int i = 6; i < 14; i++) {
                    hexbyte[bytearrayi] = hexbyteArray.get(i)[0];
                    bytearrayi++;
                }

                byte[] indexbyte = new byte[8];

                // Each pair of challenge digits is decoded, reduced by 24 and re-encoded as ASCII hex
                byte[] b = hexbyte;
                for (int index = 0; index < 8; index += 2) {

                    // The first character of each pair becomes the low nibble and the second the
                    // high nibble, e.g. '3' and 'A' give 3 + 10*16 = 163.
                    int BCD1 = toBCD(b[index]);
                    int BCD2 = toBCD(b[index + 1]);
                    int lowernibble = ((BCD2 * 0x10) + BCD1);
                    Log.d("Before Deduction", String.valueOf(lowernibble));
                    // Subtracts 24 modulo 256: 163 becomes 139 (0x8B), 16 becomes 16-24+256 = 248,
                    // and 24 becomes 256, whose low two nibbles are both 0.
                    if (lowernibble <= 24) {
                        lowernibble = lowernibble - 24;
                        lowernibble = lowernibble + 256;
                    } else {
                        lowernibble = lowernibble - 24;
                    }
                    Log.d("After Deduction", String.valueOf(lowernibble));

                    // Written back low nibble first, matching the order in which the pair was
                    // read: 0x8B gives 'B' and then '8'.
                    int lower = lowernibble & 0x0F;
                    int upper = (lowernibble >> 4) & 0x0F;
                    byte lower1 = findASC(lower);
                    byte upper1 = findASC(upper);
                    indexbyte[index] = lower1;
                    indexbyte[index + 1] = upper1;
                }


                // 16-byte frame: five fixed header bytes at 0-4, the eight encoded characters at
                // 5-12, two fixed bytes at 13-14 and the check byte at 15.
                byte[] b1 = new byte[16];
                b1[0] = 0x01;
                b1[1] = 0x50;
                b1[2] = 0x31;
                b1[3] = 0x02;
                b1[4] = 0x28;
                int plusbyte = 5;


                byte[] b2 = indexbyte;
                for (byte row : b2) {
                    b1[plusbyte] = row;
                    plusbyte++;
                }

                b1[13] = 0x29;
                b1[14] = 0x03;

                // Sums bytes 1 to 15, but byte 15 is still 0 here, so only bytes 1-14 count; byte
                // 0 is left out of the check.
                int sum = 0x00;
                byte[] wow = b1;
                for (int i = 1; i < 16; i++) {
                    sum += wow[i];
                }

                Log.d(TAG, "sum Byte : " + String.valueOf(sum));
                // Keeps the lowest 7 bits of the sum as the check byte.
                int bccbyte = getBCCbyte(sum);
                Log.d(TAG, "BCC Int : " + String.valueOf(bccbyte));
                b1[15] = (byte) bccbyte;
                String str2 = Arrays.toString(b1);
                Log.d(TAG, "Final Byte:- " + str2);


                try {
                    Thread.sleep(200);
                    int input3 = sPort.write(b1, 200);
                    dialog.setMessage("checking meter response...");
                    Log.d(TAG, "Input3:-" + input3);
                    hexArray2.clear();
                    hexbyteArray.clear();
                    command = "3";
                    // Returns so that step 3 does not run with this challenge chunk; step 3 runs
                    // on the next chunk to arrive.
                    return;

                } catch (Exception e) {
                }
            }
        }


        // Runs on whichever chunk arrives first after step 2, whatever its content, and then falls
        // into step 4 with that same chunk.
        if (command.equals("3")) {

            byte[] b1 = new byte[16];
            b1[0] = 0x01;
            b1[1] = 0x52;
            b1[2] = 0x33;
            b1[3] = 0x02;

            // Bytes 4-7 are the only ones that differ between the meter-number read and the full
            // read.
            if (subMenu == 1){
                b1[4] = 0x43;
                b1[5] = 0x33;
                b1[6] = 0x30;
                b1[7] = 0x30;
            }else{
                b1[4] = 0x30;
                b1[5] = 0x30;
                b1[6] = 0x30;
                b1[7] = 0x30;
            }

            b1[8] = 0x28;
            b1[9] = 0x39;
            b1[10] = 0x39;
            b1[11] = 0x39;
            b1[12] = 0x39;
            b1[13] = 0x29;
            b1[14] = 0x03;

            // Same check as in step 2, over bytes 1-14. For subMenu 1 the sum is 661, binary
            // 1010010101, whose last seven digits 0010101 give 21 (0x15); otherwise the sum is
            // 639, which gives 127 (0x7F).
            int sum1 = 0x00;
            byte[] b = b1;
            for (int i = 1; i < 16; i++) {
                sum1 += b[i];
            }

            Log.d(TAG, "Final Command sum Byte : " + String.valueOf(sum1));
            int bccbyte1 = getBCCbyte(sum1);
            Log.d(TAG, "Final Command BCC Int : " + String.valueOf(bccbyte1));
            b1[15] = (byte) bccbyte1;
            String str1 = Arrays.toString(b1);
            Log.d(TAG, "Final Command Final Byte:- " + str1);

            try {
                Thread.sleep(200);
                int input4 = sPort.write(b1, 200);
                dialog.setMessage("fetching meter data...");
                Log.d(TAG, "Final Command Input:-" + input4);
                command = "4";
            } catch (Exception e) {
                Log.e(TAG, "Error sending read request: " + e.getMessage(), e);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                screenTitle.setText("Error sending read request: " + e.getMessage());
            }
        }

        if(command.equals("4")){
            // A one-byte chunk adds that character if it is printable, and an empty string
            // otherwise.
            hexFinalArray.add(dumpHexString(data, 0, data.length));
            // Only the last byte of the chunk is checked for the end marker.
            String get=getHexStringfromBinary(data);

            // 0x04 (EOT) ends the meter's response
            if(get.equals("04")){
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (subMenu == 1) {
                    // Everything from the first '(' entry onward is joined with commas, and the
                    // trailing comma is cut below.
                    int startvalue = hexFinalArray.indexOf("(");
                    for (int i = startvalue; i < hexFinalArray.size(); i++) {
                        meterNo += hexFinalArray.get(i) + ",";
                    }
                    Log.d(TAG, "Meter Number HEX CODE:" + meterNo);
                    // Drops the trailing comma; this needs at least one entry to have been
                    // appended.
                    meterNo = meterNo.substring(0, meterNo.length() - 1);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", meterNo);
                    intent.putExtras(bundle);
                    // Hands the collected text back to the starting activity and closes this one.
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    int startvalue = hexFinalArray.indexOf("(");
                    for (int i = startvalue; i < hexFinalArray.size(); i++) {
                        Ckwh += hexFinalArray.get(i) + ",";
                    }
                    Log.d(TAG, "Current Reading:" + Ckwh);

                    Ckwh = Ckwh.substring(0, Ckwh.length() - 1);
                    // A leading comma, the collected text, the fixed block and the meter text from
                    // the intent, in that order; showDetails splits the whole into groups.
                    original_chars = "," + Ckwh + original_chars_new + meterNo;
                    showDetails();
                }


            }
        }
    }

    // Block check character: the value of the lowest 7 bits of the sum
    public int getBCCbyte(int valueInt) {
        // Works on the binary text of the sum, weighing its last seven digits 64 down to 1, so the
        // result equals valueInt & 0x7F; e.g. 419 is 110100011, and its last seven digits 0100011
        // give 35. The substring needs at least seven binary digits, so valueInt must be 64 or
        // more.
        String str = Integer.toBinaryString(valueInt);
        str = str.substring(str.length() - 7);
        char[] charArray = str.toCharArray();
        double bcc = 0;
        for (int i = 0; i <= 6; i++) {
            char c = charArray[i];
            if (c == '1') {
                bcc += Math.pow(2, 6 - i);
            }
        }
        return (int) bcc;
    }

    // Returns the hex text of the last byte only
    public String getHexStringfromBinary(byte[] byteArray) {
        char[] histogram = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        final int start = 0;
        String reassigndata = "";
        // An empty array returns an empty string, and {0x0D, 0x0A} returns '0A'.
        for (int i = start; i < byteArray.length + start; i++) {
            int u = Byte.toUnsignedInt(byteArray[i]);
            char u1 = histogram[u >>> 4 & 0x0F];
            char l = histogram[u & 0x0F];
            reassigndata = String.valueOf(u1) + String.valueOf(l);
        }
        Log.d(TAG, reassigndata);
        return reassigndata;
    }

    /**
     * Maps one ASCII hex digit, upper or lower case, to its value 0-15, e.g. 'B' gives 0x42-0x37 =
     * 11; any other byte gives 0.
     */
    public static int toBCD(byte hex) {
        // 0 - 9
        if (hex >= 0x30 && hex <= 0x39) {
            return (byte) (hex - 0x30);
        }

        // A - F
        if (hex >= 0x41 && hex <= 0x46) {
            return (byte) (hex - 0x37);
        }

        // a - f
        if (hex >= 0x61 && hex <= 0x66) {
            return (byte) (hex - 0x57);
        }
        return 0x00;
    }

    /**
     * Inverse of toBCD for 0-15, producing upper-case digits, e.g. 11 gives 0x0B+0x37 = 0x42,
     * which is 'B'; values outside 0-15 give the character '0'.
     */
    public byte findASC(final int hex) {
        // 0 - 9
        if (hex >= 0x00 && hex <= 0x09) {
            return (byte) (hex + 0x30);
        }

        // A - F
        if (hex >= 0x0A && hex <= 0x0F) {
            return (byte) (hex + 0x37);
        }
        return 0x30;
    }

    /**
     * Turns original_chars into a list of groups: '),(' becomes the separator '$', then
     * parentheses and commas are dropped. For example, ',(,1,2,),(,3,4,)' becomes '12$34', which
     * splits into '12' and '34', and each is then reversed to '21' and '43'. More than 60 groups
     * are needed, because the views and storeMeterData read indexes 0 to 59 and the last one.
     * Otherwise, or on any exception, an error report is sent with finishAfterReport set.
     */
    public void showDetails() {
        try {
            Log.d(TAG, "Meter Data:" + original_chars);
            original_chars = original_chars.replace("),(", "$");
            original_chars = original_chars.replace("(", "");
            original_chars = original_chars.replace(")", "");
            original_chars = original_chars.replace(",", "");
            List<String> list2 = Arrays.asList(original_chars.split("\\$"));
            if (list2.size()>60) {
                menu_save.setVisible(true);
                hexs = new ArrayList<>();
                for (int i = 0; i < list2.size(); i++) {

                    StringBuilder reverse = new StringBuilder(list2.get(i));

                    hexs.add(reverse.reverse().toString());

                }

                // The last group, which comes from meterNo, is read as hexadecimal and shown in
                // decimal, e.g. '1A' shows 26.
                int meterno = Integer.parseInt(hexs.get(hexs.size() - 1), 16);
                meter_no.setText(String.valueOf(meterno));
                active_cum_en.setText(hexs.get(0));
                md_curr_mnth.setText(hexs.get(1));
                md_occ_time.setText(hexs.get(2));
                md_occ_date.setText(hexs.get(3));

                // The time and date shown come from the device's clock, not from the response.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                String formattedDate = df.format(c);
                tvtime.setText(formattedDate);

                convertDate(hexs.get(5));
                SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
                String currentdate = df1.format(c);
                tvdate.setText(currentdate);

                // Each row gets the whole hexs list plus an index range into it; the five ranges
                // cover groups 6 to 59.
                data.add(new ItemModel("CUMAC", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 6, 11));
                data.add(new ItemModel("PRE", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 12, 29));
                data.add(new ItemModel("TAR", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 30, 35));
                data.add(new ItemModel("TARCUR", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 36, 53));
                data.add(new ItemModel("TARSEQ", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR), hexs, 54, 59));


                recyclerView.setAdapter(new RecyclerViewRecyclerAdapter(data));
                meterMainDetails.setVisibility(View.VISIBLE);
                meterDetails.setVisibility(View.VISIBLE);
            } else {
                String error_string = original_chars;
                String error_reason = "Values less than 60 from meter";
                finishAfterReport = true;
                // Sends the rewritten original_chars, because showDetails replaced the raw text
                // above.
                new SendErrorReportTask().execute(new String[]{Payroll_No, error_string, error_reason});
            }
        } catch (Exception e) {
            String error_string = original_chars;
            String error_reason = e.toString();
            finishAfterReport = true;
            new SendErrorReportTask().execute(new String[]{Payroll_No, error_string, error_reason});
        }
    }

    /**
     * Sends an error report off the UI thread and shows the outcome in a dialog; the three
     * parameters are kept in fields so the retry button can resend them.
     */
    private class SendErrorReportTask extends AsyncTask<String, Void, String> {
        String Payroll_no;
        String error_String;
        String error_Reason;
        String result;

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog field, so the dismiss in onPostExecute acts on this
            // dialog.
            dialog = ProgressDialog.show(MeterDetailsNewActivity.this, "", "sending details...", true);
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
                // 'false' from the server and 'error' from sendErrorReport both offer a retry; any
                // other reply is shown as it is.
                if (result.equals("false") || result.equals("error")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MeterDetailsNewActivity.this);
                    builder.setMessage("Error encountered while sending report.Please try again.")
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // A new task instance is needed because an AsyncTask can be
                                    // executed only once.
                                    new SendErrorReportTask().execute(new String[]{Payroll_No, error_String, error_Reason});
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // The activity closes here only when finishAfterReport is set,
                                    // which showDetails does; a report offered from storeMeterData
                                    // alone leaves the screen open.
                                    if (finishAfterReport) {
                                        MeterDetailsNewActivity.this.finish();
                                    }
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MeterDetailsNewActivity.this);
                    builder.setMessage(result)
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    if (finishAfterReport) {
                                        MeterDetailsNewActivity.this.finish();
                                    }
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds one record from the first 60 groups and the meter number, in this order: Payroll_No,
     * groups 0-5, the entry timestamp, groups 6-59 and the meter number. The same order is passed
     * to the database insert, and the caret-joined string is used only as an error report. The
     * list needs at least 60 entries, and its last entry is read as hexadecimal.
     */
    public void storeMeterData(List<String> meterData_list) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String entry_date = df.format(c.getTime());
        final int meter_number = Integer.parseInt(meterData_list.get(meterData_list.size() - 1), 16);
        final String meterDataString = Payroll_No + "^" + meterData_list.get(0) + "^" + meterData_list.get(1) + "^" + meterData_list.get(2) + "^" + meterData_list.get(3) + "^" + meterData_list.get(4) + "^" + meterData_list.get(5) + "^" + entry_date + "^" + meterData_list.get(6) + "^" + meterData_list.get(7) +
                "^" + meterData_list.get(8) + "^" + meterData_list.get(9) + "^" + meterData_list.get(10) + "^" + meterData_list.get(11) + "^" + meterData_list.get(12) + "^" + meterData_list.get(13) +
                "^" + meterData_list.get(14) + "^" + meterData_list.get(15) + "^" + meterData_list.get(16) + "^" + meterData_list.get(17) + "^" + meterData_list.get(18) + "^" + meterData_list.get(19) +
                "^" + meterData_list.get(20) + "^" + meterData_list.get(21) + "^" + meterData_list.get(22) + "^" + meterData_list.get(23) + "^" + meterData_list.get(24) + "^" + meterData_list.get(25) +
                "^" + meterData_list.get(26) + "^" + meterData_list.get(27) + "^" + meterData_list.get(28) + "^" + meterData_list.get(29) + "^" + meterData_list.get(30) + "^" + meterData_list.get(31) +
                "^" + meterData_list.get(32) + "^" + meterData_list.get(33) + "^" + meterData_list.get(34) + "^" + meterData_list.get(35) + "^" + meterData_list.get(36) + "^" + meterData_list.get(37) +
                "^" + meterData_list.get(38) + "^" + meterData_list.get(39) + "^" + meterData_list.get(40) + "^" + meterData_list.get(41) + "^" + meterData_list.get(42) + "^" + meterData_list.get(43) +
                "^" + meterData_list.get(44) + "^" + meterData_list.get(45) + "^" + meterData_list.get(46) + "^" + meterData_list.get(47) + "^" + meterData_list.get(48) + "^" + meterData_list.get(49) +
                "^" + meterData_list.get(50) + "^" + meterData_list.get(51) + "^" + meterData_list.get(52) + "^" + meterData_list.get(53) + "^" + meterData_list.get(54) + "^" + meterData_list.get(55) +
                "^" + meterData_list.get(56) + "^" + meterData_list.get(57) + "^" + meterData_list.get(58) + "^" + meterData_list.get(59) + "^" + String.valueOf(meter_number);


        final String result;
        result = dbHelperMeterReading.insert_MeterReading_Data(Payroll_No, meterData_list.get(0), meterData_list.get(1), meterData_list.get(2), meterData_list.get(3), meterData_list.get(4), meterData_list.get(5), entry_date, meterData_list.get(6), meterData_list.get(7), meterData_list.get(8), meterData_list.get(9), meterData_list.get(10),
                meterData_list.get(11), meterData_list.get(12), meterData_list.get(13), meterData_list.get(14), meterData_list.get(15), meterData_list.get(16), meterData_list.get(17), meterData_list.get(18), meterData_list.get(19), meterData_list.get(20), meterData_list.get(21), meterData_list.get(22),
                meterData_list.get(23), meterData_list.get(24), meterData_list.get(25), meterData_list.get(26), meterData_list.get(27), meterData_list.get(28), meterData_list.get(29), meterData_list.get(30), meterData_list.get(31), meterData_list.get(32), meterData_list.get(33), meterData_list.get(34),
                meterData_list.get(35), meterData_list.get(36), meterData_list.get(37), meterData_list.get(38), meterData_list.get(39), meterData_list.get(40), meterData_list.get(41), meterData_list.get(42), meterData_list.get(43), meterData_list.get(44), meterData_list.get(45), meterData_list.get(46),
                meterData_list.get(47), meterData_list.get(48), meterData_list.get(49), meterData_list.get(50), meterData_list.get(51), meterData_list.get(52), meterData_list.get(53), meterData_list.get(54), meterData_list.get(55), meterData_list.get(56), meterData_list.get(57), meterData_list.get(58),
                meterData_list.get(59), String.valueOf(meter_number));
        // 'true' means saved and closes the screen, 'false' means a duplicate and keeps it open,
        // and any other text is treated as an error that can be sent as the report reason.
        switch (result) {
            case "true":
                Toast.makeText(MeterDetailsNewActivity.this, "Meter record stored successfully", Toast.LENGTH_LONG).show();
                finish();
                break;

            case "false":
                AlertDialog.Builder builder = new AlertDialog.Builder(MeterDetailsNewActivity.this);
                builder.setMessage("Meter record already exists.For more details please check pending record list.")
                        .setCancelable(true)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                break;

            default:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(MeterDetailsNewActivity.this);
                builder1.setMessage("Error encountered while storing meter record. Do you want to send error report ?")
                        .setCancelable(true)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("SEND REPORT", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // meterDataString and result are final so that this listener can
                                // capture them.
                                new SendErrorReportTask().execute(new String[]{Payroll_No, meterDataString, result});
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                            }
                        });
                final AlertDialog alert1 = builder1.create();
                alert1.show();
                break;
        }
    }

    /**
     * Builds a SOAP 1.1 request with three string properties and one authentication header. The
     * header credentials are entry 23 of two string-array resources, decrypted with the same
     * Encryption instance, and the server address comes from the serverip_log preferences. It is
     * called from SendErrorReportTask.doInBackground, so the network call runs off the UI thread.
     */
    public String sendErrorReport(String payroll_no, String error_string, String error_reason) {
        SoapObject request = new SoapObject("http://tempuri.org/", "Meter_SendErrorReport");
        request.addProperty("payroll_no", payroll_no);
        request.addProperty("error_string", error_string);
        request.addProperty("error_reason", error_reason);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences serverip_prefs = getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(serverip_prefs.getString("server_ip", ""));
        try {
            // Times out after 60 seconds; any exception, including a response that is not a
            // SoapPrimitive, returns 'error'.
            SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(MeterDetailsNewActivity.this, request, envelope, server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
            Log.e("response", sa.toString());
            return sa.toString();
        } catch (Exception exception) {
            return "error";
        }
    }

    /**
     * Copies the resource array into a mutable list; sendErrorReport reads index 23, so the array
     * needs at least 24 entries.
     */
    public ArrayList<String> getServiceUsername() {
        String[] etosArray = getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(etosArray));
    }

    /**
     * Same as getServiceUsername for the other array; it also needs at least 24 entries.
     */
    public ArrayList<String> getServiceCredential() {
        String[] etosArray = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(etosArray));
    }

}
