/*
 * Records a reading for a new meter in the selected MRU (meter reading unit). The reading is
 * either typed in or read through an optical cable on a USB serial port. onCreate wires the form:
 * the meter-number suggestions and lookups come from DBHelperManualMeter, and the save button
 * turns the form into one fixed-width text record. That record is written to file through Utils
 * and then inserted into the database. For an optical read, the chosen make code goes through
 * showDialogList, onOpticalClick and showConsoleActivity, which launches OpticalReadTaskActivity;
 * onActivityResult then chains further launches by request code until a reading lands in the
 * reading field. The fields manualMK, mtrType, serialPort and readMode are set on the way out and
 * read when each result comes back.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperManualMeter;
import com.peltavel.easegis.meterreading.model.ManualMeter;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Screen for entering one new meter's location, status, message and reading, with an optional
 * multi-step optical read.
 */
public class NewMeterActivity extends MyBaseActivity {

    private static final String TAG = "NewMeterActivity";
    /**
     * Request code for the smart-meter make codes Z, 4 and 7; their result is handled by the same
     * branch as REQUEST_ACTIVITY_CODE + 300, which rounds the final reading.
     */
    private static final int REQUEST_SM_ACTIVITY_CODE= 1100;
    /**
     * Base request code for the DLMS make codes. The chain adds offsets to it: 300 leads to a
     * launch with 400, 400 leads to 500, and 500 either fills the field or leads to 600 (300 +
     * 300), the rounding case.
     */
    private static final int REQUEST_ACTIVITY_CODE= 300;
    private AutoCompleteTextView etNewMtrNo;
    private EditText etColumnNo, etRowNo,etNewServiceNo, etNewMtRdg, etNearValidMtNo, etNewMtrStatus, etNewMtrMsg;
    private Button btnNewMtrSave;
    /**
     * Set in onCreate after the form is filled; the result toasts and the Z branch of
     * showConsoleActivity use it.
     */
    Context context;
    SharedPreferences  LoginDetails, MRUDetails;
    String mru_log_prefs = "MRU_log_prefs";
    /**
     * SelectedMRU keys the meter suggestions, the MRU date lookup, the output file and the
     * database insert. Payroll_no fills the PAYROLL column of each saved record.
     */
    String user_log_prefs = "User_Log", Payroll_no = "", SelectedMRU="";
    Encryption encryption ;
    /**
     * Meter record handed in through the "ManualMeter" extra. Its SERNO, CITY_CODE1, CYNO and BKNO
     * go into the saved record, and it is forwarded with every optical launch.
     */
    ManualMeter manualMeter = null;
    /**
     * Replaced by the "FromOption" extra in onCreate; only the exact value FALSE pre-fills the
     * form from manualMeter.
     */
    String FromOption = "TRUE";
    DBHelperManualMeter dbHelperManualMeter ;
    /**
     * Make code picked in showDialogList. The value T sends the 200, 400 and 500 results down the
     * extra import-reading path.
     */
    private String manualMK = "";

    private UsbManager mUsbManager;
    /**
     * readMode becomes O when an optical make is picked and is reset to M on manual choice,
     * cancellation, failure or no cable. mtrType is set in showConsoleActivity and read by
     * onActivityResult to choose the next step.
     */
    String readMode = "M",mtrType="";
    /**
     * Refilled by showDevices on each optical attempt; only the first port is ever used.
     */
    private List<UsbSerialPort> mEntries = new ArrayList<UsbSerialPort>();
    /**
     * Port from the first optical launch, reused by every chained launch in onActivityResult so
     * the same cable connection carries the whole sequence.
     */
    UsbSerialPort serialPort =  null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_meter);
        // Views must be looked up before populateData and the listeners below touch them.
        initView();
        // Created before populateData, which calls getNearestMeter on it.
        dbHelperManualMeter = new DBHelperManualMeter(this);
        encryption =  Encryption.getDefault("Key", "Salt", new byte[16]);
        // Stays null when the starting intent carries no "ManualMeter" extra.
        manualMeter = (ManualMeter) getIntent().getSerializableExtra("ManualMeter");
        try {
            FromOption = getIntent().getStringExtra("FromOption");
        }catch (Exception e){

        }


        // Pre-filling happens only for FALSE and only when a meter record was passed; any other
        // value leaves the fields empty for typing.
        if(FromOption.equals("FALSE")){
            if(manualMeter!=null){
                populateData(manualMeter);
            }

        }
        context = this;

        // The MRU chosen earlier is read from private preferences, defaulting to an empty string
        // when none was stored.
        MRUDetails = getSharedPreferences(mru_log_prefs, MODE_PRIVATE);
        SelectedMRU = MRUDetails.getString("MRU", "");

        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // The payroll number is kept encrypted in the login preferences and is decrypted here
        // once, for use in every record saved from this screen.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no",""));


        etNewMtrNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions start at two characters, matching the threshold of 2 set in
                // initView. Past that, every keystroke reloads the MRU's meter numbers and
                // installs a fresh adapter.
                if(s.length() > 1) {
                    // Returns every manual meter number for the MRU rather than only those
                    // matching the typed text. Narrowing the list is left to the ArrayAdapter
                    // filter behind the AutoCompleteTextView.
                    ArrayList<String> newMeterNo = dbHelperManualMeter.readManualMeterNumber(SelectedMRU);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewMeterActivity.this,
                            android.R.layout.simple_dropdown_item_1line,newMeterNo);
                    etNewMtrNo.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewMtrNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String mtrno = "";
                try {
                    // The picked number is formatted with the same buildString call the save path
                    // uses for MTR_NO, so the lookup key has the same 10-character form as stored
                    // numbers.
                    mtrno = Utils.buildString(etNewMtrNo.getText().toString(),10, true);
                    ManualMeter newMeter = dbHelperManualMeter.readSingleManualMeterData(mtrno);

                    // With no matching row, the fields keep whatever was typed. Any exception is
                    // swallowed, so a failed lookup also leaves the form unchanged.
                    if(newMeter != null){
                        etColumnNo.setText(newMeter.getCOLUMN());
                        etRowNo.setText(newMeter.getROW());
                        etNewServiceNo.setText(newMeter.getSERNO());
                        etNewMtrStatus.setText(newMeter.getMTR_STAT_1());
                    }
                }catch (Exception e){
                }

            }
        });


        /**
         * saving new meter reading details into DB and text file
         */
        btnNewMtrSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before a warning dialog appears or the screen closes.
                imm.hideSoftInputFromWindow(btnNewMtrSave.getWindowToken(), 0);

                // An empty reading is the only input that blocks saving; every other field may be
                // blank.
                if(etNewMtRdg.getText().toString().equals("")){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewMeterActivity.this);
                    alertDialog.setMessage("Please enter Meter Reading.")
                            .setCancelable(true).setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = alertDialog.create();
                    alert.show();

                    return;
                }

                // Date and time come from one Calendar instance so both describe the same moment.
                Calendar calendar= Calendar.getInstance();
                // ddMMyyyy gives 8 characters and HHmmss gives 6 (a time of 14:07:09 becomes
                // "140709"), matching the widths of CSDATE and CSTIME below.
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                SimpleDateFormat tf = new SimpleDateFormat("HHmmss");

                String currDate  = df.format(calendar.getTime());
                String currTime  = tf.format(calendar.getTime());
                // Every column is passed through Utils.buildString with a fixed width. Calls with
                // and without the true flag use different overloads, so keep each column's call
                // form when editing. The requested widths sum to 111 characters.
                String MTR_NO = Utils.buildString(etNewMtrNo.getText().toString(),10, true);
                String COLUMN = Utils.buildString(etColumnNo.getText().toString(), 2, true);
                String ROW = Utils.buildString(etRowNo.getText().toString(),2, true);
                // SERNO is the service number typed in the form, while SER_NO further down comes
                // from manualMeter; both are written, each with width 3.
                String SERNO = Utils.buildString(etNewServiceNo.getText().toString(), 3);
                String OPTICALRDG = Utils.buildString(etNewMtRdg.getText().toString(), 8, true);
                // OPTICALBAT, LM_M_COMENT, O_L_BUS_EVENT_NO and OFFLINEFLAG are always built from
                // empty input, so they carry no form data and only hold their column widths.
                String OPTICALBAT = Utils.buildString("",1, true);
                String NEARESTLIVEMTRNO = Utils.buildString(etNearValidMtNo.getText().toString(), 10);
                String LIVEMTRSTATUS = Utils.buildString(etNewMtrStatus.getText().toString(), 2);
                String LM_M_COMENT = Utils.buildString("", 9);
                // manualMeter supplies SER_NO, CITY_CODE, CYNO and BKNO, so this save path reads
                // it directly.
                String SER_NO = Utils.buildString(manualMeter.getSERNO(), 3);
                String NEWMETERMSG = Utils.buildString(etNewMtrMsg.getText().toString(), 30);
                String PAYROLL = Utils.buildString(Payroll_no, 8, true);
                String CITY_CODE = Utils.buildString(manualMeter.getCITY_CODE1(), 1);
                String O_L_BUS_EVENT_NO =  Utils.buildString("", 1);
                String OFFLINEFLAG =  Utils.buildString("", 2);
                String CYNO = Utils.buildString(manualMeter.getCYNO(), 2);
                String BKNO = Utils.buildString(manualMeter.getBKNO(), 3);
                String CSDATE = Utils.buildString(currDate, 8);
                String CSTIME = Utils.buildString(currTime, 6);

                // Column order is the file layout. Note that CSTIME comes before CSDATE here,
                // while insertNewMeter receives CSDATE before CSTIME.
                String Data= MTR_NO+COLUMN+ROW+SERNO+OPTICALRDG+OPTICALBAT+NEARESTLIVEMTRNO+LIVEMTRSTATUS+LM_M_COMENT+
                        SER_NO+NEWMETERMSG+PAYROLL+CITY_CODE+O_L_BUS_EVENT_NO+OFFLINEFLAG+CYNO+BKNO+
                        CSTIME+CSDATE;

                // The MRU date stored in the database is passed with the MRU and the record to the
                // file writer.
                String MRUDate = dbHelperManualMeter.getMRUDate(SelectedMRU);
                boolean Status = Utils.saveToFileNewMeter(NewMeterActivity.this,Data,MRUDate,SelectedMRU);
                // The database insert and finish happen only when the file write reports success.
                // On false, nothing is inserted and the screen stays open with the form intact, so
                // the user can retry.
                if(Status)
                {
                    dbHelperManualMeter.insertNewMeter(SelectedMRU, MTR_NO,COLUMN,ROW, SERNO,OPTICALRDG,
                            OPTICALBAT,NEARESTLIVEMTRNO,LIVEMTRSTATUS, LM_M_COMENT,SER_NO,NEWMETERMSG,
                            PAYROLL,CITY_CODE,O_L_BUS_EVENT_NO,OFFLINEFLAG,CYNO,BKNO,CSDATE,CSTIME);
                   finish();
                }

            }
        });

        // The reading field starts without touch focus, so a tap fires the click listener and
        // opens the medium chooser instead of the keyboard.
        etNewMtRdg.setFocusableInTouchMode(false);
        etNewMtRdg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(NewMeterActivity.this);
                alertDialog.setMessage("Choose Reading Medium")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Message")
                        .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Passing an empty make type excludes no entry from the list,
                                // since no key in showDialogList is empty.
                                showDialogList("");

                            }
                        })
                        .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // enable manual reading
                                etNewMtRdg.setFocusableInTouchMode(true);
                                // Removing the click listener makes the manual choice final for
                                // this screen: later taps type into the field instead of reopening
                                // the chooser.
                                etNewMtRdg.setOnClickListener(null);
                                readMode = "M";
                                etNewMtRdg.requestFocus();
                            }

                        });
                androidx.appcompat.app.AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });

        // Fetched at the end of onCreate; showDevices needs it, and showDevices is reached only
        // after a user picks an optical make.
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
    }

    /**
     * Fills service number, column and row from the given record, turning nulls into empty text.
     * It then asks the database for the nearest meter to that meter and service number.
     */
    public void populateData(ManualMeter manualMeterInfo){

        etNewServiceNo.setText(validateNull(manualMeterInfo.getSERNO()));
        etColumnNo.setText(validateNull(manualMeterInfo.getCOLUMN()));
        etRowNo.setText(validateNull(manualMeterInfo.getROW()));
        String nearMeterNo = dbHelperManualMeter.getNearestMeter(manualMeterInfo.getMTRNO(),manualMeterInfo.getSERNO());

        if(!nearMeterNo.equals("")){
            // Strips leading zeros but keeps one zero when the value is all zeros: "0001234"
            // becomes "1234" and "000" becomes "0", because the lookahead (?!$) stops the match
            // before the end.
            nearMeterNo = nearMeterNo.replaceFirst("^0+(?!$)", "");
        }
        etNearValidMtNo.setText(validateNull(nearMeterNo));
    }
    private void initView() {
        etNewMtrNo = findViewById(R.id.et_new_mtr_no);
        // Dropdown threshold of 2 matches the length check in the text watcher, so suggestions
        // appear from the second character.
        etNewMtrNo.setThreshold(2);
        etColumnNo = findViewById(R.id.et_column_no);
        etRowNo = findViewById(R.id.et_row_no);
        etNewServiceNo = findViewById(R.id.et_new_service_no);
        etNewMtRdg = findViewById(R.id.et_new_mt_rdg);
        etNearValidMtNo = findViewById(R.id.et_near_valid_mt_no);
        etNewMtrStatus = findViewById(R.id.et_new_mtr_status);
        etNewMtrMsg = findViewById(R.id.et_new_mtr_msg);
        btnNewMtrSave = findViewById(R.id.btn_new_mtr_save);
    }

    public boolean validateNewMeterData(){

        boolean isValidated = true;

        return isValidated;
    }

    /**
     * Returns an empty string for null and the input otherwise, so setText never receives null.
     */
    public String validateNull(String valueOnly){

        if(valueOnly == null){
            valueOnly = "";
        }

        return valueOnly;
    }

    private void showDialogList(String makeType) {

        // A LinkedHashMap keeps insertion order, so the dialog rows appear in the order of these
        // put calls. The click handler depends on that order to map a row back to its make code.
        Map<String, String> list = new LinkedHashMap<String, String>();
        list.put("D","GENUS API/Proprietary");
        list.put("1","GENUS 47 & 48");
        list.put("2","GENUS 48 & 488");
        list.put("3","GENUS 488 & 49");
        list.put("B","Kaifa Blue 1 phase");
        list.put("A","Kaifa Orange 1 phase");
        list.put("E","L&G API/Proprietary 1 phase");
        list.put("F","Secure API/Proprietary 3 phase");
        list.put("U","GENUS DLMS");
        list.put("Y","GENUS DLMS New");
        list.put("W","L&G 1 phase DLMS");
        list.put("T","L&G 3 phase DLMS");
        list.put("V","L&T 1 phase DLMS");
        list.put("X","L&T 3 phase DLMS");
        list.put("S","SECURE 1 phase DLMS");
        list.put("G","SECURE 3 phase DLMS");
        list.put("Z","GENUS 1 Phase Smart Meter");
        list.put("4","GENUS 3 Phase Smart Meter");
        list.put("7","Zen 3 Phase Smart Meter");

        Map<String, String> newList = new LinkedHashMap<String, String>();

        // Copies every make except the one whose key equals makeType.
        for (Map.Entry<String, String> mp : list.entrySet()) {
            if (!mp.getKey().equals(makeType)) {
                newList.put(mp.getKey(), mp.getValue());
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        dialogBuilder.setTitle("Select Meter Type");
        // Labels in the same order as newList, so row i of the dialog is s[i].
        final String[] s = (String[]) newList.values().toArray(new String[0]);
        dialogBuilder.setItems(
                s,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Finds the key whose label equals the tapped row. The loop does not
                        // break, but the labels are distinct, so exactly one key matches. For
                        // example, tapping row 0 with nothing excluded gives label s[0] and key D.
                        for (Map.Entry<String, String> entry : newList.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (Objects.equals(s[i], value)) {
                                manualMK = key;
                            }
                        }
                        // readMode is set to O before onOpticalClick, which puts it back to M when
                        // no cable is found.
                        readMode = "O";
                        onOpticalClick(manualMK);
                    }
                });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * function called on press of Optical read option
     */
    void onOpticalClick(String manualMK) {
        // Re-probes the USB devices on every attempt, so a cable plugged in after an earlier
        // failure is picked up. Only the first port found is used; with none, the screen returns
        // to manual mode and shows a message whose button just dismisses it.
        showDevices();
        if (mEntries.size() > 0) {
            showConsoleActivity(mEntries.get(0),manualMK);
        } else {
            readMode = "M";
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("No Optical Cable is connected, Please connect Optical Cable and try again.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    return;
                }
            });
            alert.create().show();
            return;
        }
    }




    /**
     * show all serial device
     */
    public void showDevices() {
        // The usb-serial library's default prober returns a driver for each attached device it
        // recognises. Each driver's ports are flattened into one list and logged with a count, for
        // example "+ driver: 2 ports".
        final List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);
        final List<UsbSerialPort> result = new ArrayList<UsbSerialPort>();
        for (final UsbSerialDriver driver : drivers) {
            final List<UsbSerialPort> ports = driver.getPorts();
            Log.e("Activity", String.format("+ %s: %s port%s",
                    driver, Integer.valueOf(ports.size()), ports.size() == 1 ? "" : "s"));
            result.addAll(ports);
        }
        // The contents of mEntries are replaced in place, so the list object held by the field
        // stays the same.
        mEntries.clear();
        mEntries.addAll(result);
    }

    /**
     * open the optical read screen for the selected meter make
     *
     */
    private void showConsoleActivity(final UsbSerialPort port, String makeType) {
        // The port is kept so that every later step in onActivityResult talks over the same
        // connection.
        serialPort = port;

        // API make codes map to mtrType as A→O, B→B, D→G, 1/2/3→G1, F→S and E→L. Each launches
        // sub-menu 1 with MeterModel API and request code 100. In every branch,
        // OpticalReadTaskActivity.show receives the port before the intent starts. NO_HISTORY
        // keeps the read screen out of the back stack, and SINGLE_TOP reuses it if it is already
        // on top.
        if(makeType.equals("A")) {
            mtrType = "O";
            OpticalReadTaskActivity.show(this, port);

            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "API");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent,100);
        }
        else
        if(makeType.equals("B")) {
            mtrType = "B";
            OpticalReadTaskActivity.show(this, port);

            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "API");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, 100);
        }
        else
        if(makeType.equals("D")) {
            mtrType = "G";
            OpticalReadTaskActivity.show(this, port);

            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "API");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, 100);
        }
        else
        if(makeType.equals("1") || makeType.equals("2") ||makeType.equals("3")) {
            mtrType = "G1";
            OpticalReadTaskActivity.show(this, port);

            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "API");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, 100);
        }
        else
        if(makeType.equals("F")) {
            mtrType = "S";
            OpticalReadTaskActivity.show(this, port);

            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "API");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, 100);
        }
        else if(makeType.equals("E")) {
            mtrType = "L";
            OpticalReadTaskActivity.show(this, port);

            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "API");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, 100);
        }

        // for DLMS Mtrs
        else if (makeType.equals("U") || makeType.equals("Y")) {
            mtrType = "G";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "DLMS");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
        } else if (makeType.equals("W") || makeType.equals("T")) {
            mtrType = "L";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "DLMS");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
        } else if (makeType.equals("V") || makeType.equals("X")) {
            mtrType = "LT";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "DLMS");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
        } else if (makeType.equals("S")) {
            mtrType = "S";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "DLMS");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
        } else if (makeType.equals("G")) {
            mtrType = "S";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "DLMS");
            intent.putExtra("ManualMeter",manualMeter);
            startActivityForResult(intent, REQUEST_ACTIVITY_CODE);
        }else if(makeType.equals("Z")){
            mtrType = "Z";
            Toast.makeText(context, "New Meter", Toast.LENGTH_LONG).show();
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "SMARTMTR");
            intent.putExtra("ManualMeter",manualMeter);
            intent.putExtra("makeType",makeType);
            startActivityForResult(intent, REQUEST_SM_ACTIVITY_CODE);
        }else if(makeType.equals("4")){
            mtrType = "4";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "SMARTMTR");
            intent.putExtra("ManualMeter",manualMeter);
            intent.putExtra("makeType",makeType);
            startActivityForResult(intent, REQUEST_SM_ACTIVITY_CODE);
        }else if(makeType.equals("7")){
            mtrType = "7";
            OpticalReadTaskActivity.show(this, port);
            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("subMenu", 1);
            intent.putExtra("mtrType", mtrType); //sending to optical reading screen
            intent.putExtra("MeterModel", "SMARTMTR");
            intent.putExtra("ManualMeter",manualMeter);
            intent.putExtra("makeType",makeType);
            startActivityForResult(intent, REQUEST_SM_ACTIVITY_CODE);
        }
        else {
            Toast.makeText(this, "Optical meter reading not available for selected meter.",Toast.LENGTH_LONG).show();
            readMode = "M";
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Each request code is one step of an optical chain. The outer cases have no break, so
        // every inner branch ends in return to keep one step from falling into the next. In each
        // case, cancellation, result code 515 and any other result show a toast and reset readMode
        // to M.
        switch (requestCode){
            case 200:
            {
                switch (resultCode){
                    case RESULT_OK:
                        Bundle extras= data.getExtras();
                        String KWH=extras.getString("Ckwh");
                        // Step 200 is the second API step. A make other than T, judged by both the
                        // chosen code and the meter record, takes Ckwh as the reading and locks
                        // the field against focus.
                        if(!manualMK.equals("T") && !manualMeter.getMTR_MK().equals("T")) {
                            etNewMtRdg.setText(KWH);
                            etNewMtRdg.setFocusable(false);
                        }else {
                            // For make T, the import reading and decimal position string from this
                            // result are passed to sub-menu 4, whose answer comes back as 600 and
                            // is rounded there.
                            String decimalPositionStr = extras.getString("decimal_substring");
                            String KWHImport = extras.getString("Ckwh_Import");
                            String meterNo = extras.getString("meterNo");
                            meterNo = meterNo.trim();

                            Log.e(TAG,"decimal index"+decimalPositionStr);
                            Log.e(TAG,"ckwhImport"+KWHImport);
                            Log.e(TAG, "Smeet");

                            OpticalReadTaskActivity.show(this, serialPort);//using existing connected serialPort
                            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("subMenu", 4);
                            intent.putExtra("meterNo", meterNo);
                            intent.putExtra("Ckwh_Import", KWHImport);
                            intent.putExtra("decimal_substring", decimalPositionStr);
                            intent.putExtra("mtrType", mtrType);
                            intent.putExtra("MeterModel", "DLMS");
                            intent.putExtra("ManualMeter",manualMeter);
                            startActivityForResult(intent, REQUEST_ACTIVITY_CODE+300);
                        }
                        return;
                    case RESULT_CANCELED:
                        Toast.makeText(context, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    case 515:
                        Toast.makeText(context, "Data invalid please retry meter reading.", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    default:
                        Toast.makeText(context, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                }
            }

            // Step 300 is the first DLMS result and carries the meter number read from the device.
            case 300:{
                switch (resultCode){
                    case RESULT_OK:
                        Bundle extras= data.getExtras();
                        String meterNo = extras.getString("meterNo");

                        // Leading zeros are stripped and whitespace trimmed on both numbers so
                        // that, for example, "0012345" and "12345" compare equal.
                        if(meterNo != null){
                            meterNo = meterNo.replaceFirst("^0+(?!$)", "").trim();
                        }

                        String selectedMeterNo = etNewMtrNo.getText().toString();
                        selectedMeterNo = selectedMeterNo.replaceFirst("^0+(?!$)", "").trim();

                        // The read number must be present and either equal the selected number or
                        // be contained in it. For example, selected "12345" with read "345"
                        // passes, while selected "345" with read "12345" is rejected.
                        if (meterNo == null || meterNo.isEmpty() || (!meterNo.equals(selectedMeterNo) && !selectedMeterNo.contains(meterNo))) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewMeterActivity.this);
                            alertDialog.setMessage("Please check the meter number you are reading \nSelected Meter: "+selectedMeterNo+"\nRead Meter: "+meterNo)
                                    .setCancelable(false).setIcon(R.drawable.ic_alert_bell)
                                    .setTitle("Warning")
                                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                            readMode = "M";
                            return;
                        }

                        // On a match, the DLMS chain continues with sub-menu 2, and its result
                        // returns as 400.
                        OpticalReadTaskActivity.show(this, serialPort);//using existing connected serialPort
                        Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("subMenu", 2);
                        intent.putExtra("meterNo",meterNo);
                        intent.putExtra("mtrType", mtrType);
                        intent.putExtra("MeterModel", "DLMS");
                        intent.putExtra("ManualMeter",manualMeter);
                        startActivityForResult(intent, REQUEST_ACTIVITY_CODE+100);
                        return;
                    case RESULT_CANCELED:
                        Toast.makeText(context, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    case 515:
                        Toast.makeText(context, "Data invalid please retry meter reading.", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    default:
                        Toast.makeText(context, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                }
            }
            // Step 400 launches sub-menu 3, whose result returns as 500. For make T, again judged
            // by the chosen code or the meter record, Ckwh is also sent as Ckwh_Import.
            case 400: {
                switch (resultCode) {
                    case RESULT_OK:
                        Bundle extras = data.getExtras();
                        String meterNo = extras.getString("meterNo");
                        String KWH = extras.getString("Ckwh");
                        meterNo = meterNo.trim();

                        if (manualMK.equals("T") || (manualMeter != null && "T".equals(manualMeter.getMTR_MK()))) {
                            OpticalReadTaskActivity.show(this, serialPort);//using existing connected serialPort
                            Intent intent1 = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent1.putExtra("subMenu", 3);
                            intent1.putExtra("meterNo", meterNo);
                            Log.e(TAG, KWH);
                            intent1.putExtra("Ckwh", KWH);
                            intent1.putExtra("Ckwh_Import", KWH);
                            intent1.putExtra("mtrType", mtrType);
                            intent1.putExtra("MeterModel", "DLMS");
                            intent1.putExtra("ManualMeter", manualMeter);
                            startActivityForResult(intent1, REQUEST_ACTIVITY_CODE + 200);
                        } else {
                            OpticalReadTaskActivity.show(this, serialPort);//using existing connected serialPort
                            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("subMenu", 3);
                            intent.putExtra("meterNo", meterNo);
                            intent.putExtra("Ckwh", KWH);
                            intent.putExtra("mtrType", mtrType);
                            intent.putExtra("MeterModel", "DLMS");
                            intent.putExtra("ManualMeter", manualMeter);
                            startActivityForResult(intent, REQUEST_ACTIVITY_CODE + 200);
                        }
                        return;
                    case RESULT_CANCELED:
                        Toast.makeText(context, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    case 515:
                        Toast.makeText(context, "Data invalid please retry meter reading.", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    default:
                        Toast.makeText(context, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                }


            }
            // Step 500 is the DLMS counterpart of step 200, with the same choice between filling
            // the field directly and going on to sub-menu 4.
            case 500:
                switch (resultCode) {
                    case RESULT_OK:
                        Bundle extras = data.getExtras();
                        String KWH = extras.getString("Ckwh");
                        if (!manualMK.equals("T")&& !manualMeter.getMTR_MK().equals("T")) {
                            etNewMtRdg.setText(KWH);
                            etNewMtRdg.setFocusable(false);
                        } else {
                            String decimalPositionStr = extras.getString("decimal_substring");
                            String KWHImport = extras.getString("Ckwh_Import");
                            String meterNo = extras.getString("meterNo");
                            meterNo = meterNo.trim();

                            Log.e(TAG,"decimal index"+decimalPositionStr);
                            Log.e(TAG,"ckwhImport"+KWHImport);
                            Log.e(TAG, "Smeet");

                            OpticalReadTaskActivity.show(this, serialPort);//using existing connected serialPort
                            Intent intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("subMenu", 4);
                            intent.putExtra("meterNo", meterNo);
                            intent.putExtra("Ckwh_Import", KWHImport);
                            intent.putExtra("decimal_substring", decimalPositionStr);
                            intent.putExtra("mtrType", mtrType);
                            intent.putExtra("MeterModel", "DLMS");
                            intent.putExtra("ManualMeter",manualMeter);
                            startActivityForResult(intent, REQUEST_ACTIVITY_CODE+300);

                        }
                        return;
                    case RESULT_CANCELED:
                        Toast.makeText(context, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    case 515:
                        Toast.makeText(context, "Data invalid please retry meter reading.", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    default:
                        Toast.makeText(context, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                }
            // Final reading from the smart-meter path or from sub-menu 4. Ckwh is parsed as a
            // double and rounded half up to a whole number: "1234.5" becomes 1235 and "1234.49"
            // becomes 1234.
            case REQUEST_SM_ACTIVITY_CODE:
            case REQUEST_ACTIVITY_CODE + 300:{
                // final reading: rounded to a whole number
                switch (resultCode){
                    case RESULT_OK:
                        Bundle extras= data.getExtras();
                        String KWH=extras.getString("Ckwh");

                        Double ckwh= Double.parseDouble(KWH);
                        Integer kwhAfterRound= (int) Math.round(ckwh);
                        Integer kwhAfterAbs= (int) Math.abs(ckwh);

                        etNewMtRdg.setText(kwhAfterRound.toString());
                        etNewMtRdg.setFocusable(false);
                        return;
                    case RESULT_CANCELED:
                        Toast.makeText(context, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    case 515:
                        Toast.makeText(context, "Data invalid please retry meter reading.", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    default:
                        Toast.makeText(context, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                }


            }

            // Step 100 is the first API result and carries the meter number read from the device.
            case 100:{
                switch (resultCode){
                    case RESULT_OK:
                        Bundle extras= data.getExtras();
                        String meterNo=extras.getString("meterNo");
                        if(meterNo != null){
                            meterNo = meterNo.replaceFirst("^0+(?!$)", "").trim();
                        }

                        String selectedMeterNo = etNewMtrNo.getText().toString();
                        selectedMeterNo = selectedMeterNo.replaceFirst("^0+(?!$)", "").trim();

                        // Both numbers must be non-empty after stripping leading zeros, and either
                        // may contain the other. For example, read "12345" against selected "2345"
                        // passes because the read number contains the selected one.
                        if (meterNo == null || meterNo.isEmpty() || selectedMeterNo.isEmpty()
                                || (!meterNo.contains(selectedMeterNo) && !selectedMeterNo.contains(meterNo))){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewMeterActivity.this);
                            alertDialog.setMessage("Please check the meter number you are reading \nSelected Meter: "+selectedMeterNo+"\nRead Meter: "+meterNo)
                                    .setCancelable(false).setIcon(R.drawable.ic_alert_bell)
                                    .setTitle("Warning")
                                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                            readMode = "M";
                        }else {

                            Intent intent = null;
                            // Only mtrType O, B and G get a follow-up intent, and each hands
                            // serialPort over before the intent is built.
                            switch (mtrType) {
                                case "O":
                                     OpticalReadTaskActivity.show(this, serialPort);
                                     intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                                    intent.putExtra("mtrType", "O");
                                    intent.putExtra("ManualMeter",manualMeter);
                                    break;
                                case "B":
                                    OpticalReadTaskActivity.show(this, serialPort);
                                     intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                                    intent.putExtra("mtrType", "B");
                                    intent.putExtra("ManualMeter",manualMeter);
                                    break;

                                case "G":
                                    OpticalReadTaskActivity.show(this, serialPort);
                                     intent = new Intent(NewMeterActivity.this, OpticalReadTaskActivity.class);
                                    intent.putExtra("mtrType", "G");
                                    intent.putExtra("ManualMeter",manualMeter);
                                    break;
                            }


                            // For L, S and G1, this first result already holds the reading, so
                            // Ckwh goes straight into the field with no further step.
                            if(mtrType.equals("L") || mtrType.equals("S") || mtrType.equals("G1")) {  // these API meter types return the reading directly

                                String KWH = extras.getString("Ckwh");
                                etNewMtRdg.setText(KWH);
                                etNewMtRdg.setFocusable(false);

                            }
                            else if(!mtrType.equals("") && intent != null){
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("subMenu", 2);//for other make api meter final reading
                                intent.putExtra("meterNo", meterNo);
                                intent.putExtra("MeterModel", "API");
                                startActivityForResult(intent, 200);
                            }else {
                                Toast.makeText(context, "Error in finding meter make. Please enter reading manually", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return;
                    case RESULT_CANCELED:
                        Toast.makeText(context, "Meter reading cancelled by user", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    case 515:
                        Toast.makeText(context, "Data invalid please retry meter reading.", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;
                    default:
                        Toast.makeText(context, "Error while reading meter optically", Toast.LENGTH_LONG).show();
                        readMode = "M";
                        return;

                }
            }
            // Request codes outside the chain are passed to the superclass.
            default:
                //unexpected result
                super.onActivityResult(requestCode, resultCode, data);

        }
    }
}
