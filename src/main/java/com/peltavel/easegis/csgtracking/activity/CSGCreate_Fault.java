/*
 * Collects the details of an underground cable fault for the incident id passed in the launching
 * intent, and sends them to a SOAP web service as a one-element JSON array. The lookups share one
 * pattern: an AsyncTask shows a progress dialog, calls a private helper that builds a SOAP request
 * with an auth header and the decrypted server address, and gets back either the raw response text
 * or "error"; onPostExecute then parses a JSON array of objects and rebinds a spinner or
 * autocomplete adapter. Choosing a voltage reloads the section-from list, picking a section-from
 * loads the to and via lists, and choosing a fault reason shows one detail panel and loads its
 * options. Submitting is refused until the map screen, started with request code 200, has returned
 * a latitude, which sets markFault.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.csgtracking.Utils.IteractionUtils;
import com.peltavel.easegis.csgtracking.Utils.StorageUtils;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Screen state lives in package-private fields shared by the listeners set up in init and by the
 * inner AsyncTasks, which read and write them from onPostExecute on the UI thread.
 */
public class CSGCreate_Fault extends AppCompatActivity {

    /**
     * SOAP namespace for every request built here; the header elements in buildAuthHeader use the
     * same namespace as a literal, so the two must change together.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    /**
     * Operation names sent as the SOAP method of each request; each must match the server's
     * operation name exactly, including case and suffixes.
     */
    private final String METHOD_NAME_CSG_GET_DAMAGE = "CSG_Get_Damage";
    private final String METHOD_NAME_CSG_GET_JOINTYPE = "CSG_Get_JOINTTYPE";
    private final String METHOD_NAME_CSG_GET_CABLESIZE = "CSG_Get_CableSize";
    private final String METHOD_NAME_CSG_GET_SECTION_FROM = "CSG_Get_SectionFROM_live";
    private final String METHOD_NAME_CSG_GET_SECTION_TO = "CSG_Get_SectionTO";
    private final String METHOD_NAME_CSG_Create_Fault = "CSG_Create_Fault";

    /**
     * Shows the chosen damage date and time together, and is written only after a time is picked.
     */
    TextView tv_From_timingValue;
    ConstraintLayout clParent;
    Button btnMarkfault, btnCreateFault;
    Spinner spDivision, spVoltage, spCableSize, spCableType, spReasonFault, spDamageBy, spJointType, spReasonBypass, spOthers;
    Spinner spCableDepth;
    /**
     * Detail panels for the fault reasons; the reason spinner listener makes at most one of them
     * visible at a time.
     */
    LinearLayout llDamage, llFaultyJoint, llBypass, llOthers;
    /**
     * Both preference files are read once in init, and their stored values are decrypted with the
     * shared Encryption instance.
     */
    SharedPreferences LoginDetails;
    SharedPreferences loginSessionPrefs;
    String Payroll_no;
    Encryption encryption;
    String pretoken;
    /**
     * From, to and via section inputs; the to and via suggestions depend on the text chosen in the
     * from field, and all three are cleared when the voltage changes.
     */
    AutoCompleteTextView atcSectionFrom, atcSectionTo, atcSectionVia;

    EditText etLandmark, etJointMake, etJointingYear;
    /**
     * Filled by onActivityResult from the map screen's extras and sent joined as "lat,lng"; while
     * they are still empty the joined value is just ",". logMsg holds the last error line written
     * to the storage log.
     */
    String latitude = "", longitude = "", logMsg = "";
    ImageButton btn_From_timing_Date, btn_From_timing_Time;
    /**
     * Holds the date picked in the date dialog; it starts at the current moment, so the dialog
     * opens on today until a date has been chosen.
     */
    final Calendar myCalendar = Calendar.getInstance();
    int minute = 0;
    /**
     * sdate is "dd/MM/yyyy" from updateLabel; stime is the 12-hour text built in the time dialog,
     * for example 21:05 gives "9:05:00 PM"; time24 keeps the picker values unpadded, so the same
     * pick gives "21:5".
     */
    String time24 = "", sdate = "", stime = "";
    /**
     * Gate for submission: set only in onActivityResult once a non-empty latitude arrives, and
     * checked first in the create-fault click handler.
     */
    Boolean markFault = false;
    IteractionUtils iteractionUtils;

    /**
     * Section-from suggestions kept per voltage, so switching the voltage spinner can rebind the
     * autocomplete at once while a fresh download runs; AsyncSectionFrom replaces these references
     * rather than adding to them, so an adapter built earlier keeps the list it was given.
     */
    ArrayList<String> lstSectionFromLT = new ArrayList<>();
    ArrayList<String> lstSectionToLT = new ArrayList<>();
    ArrayList<String> lstSectionFromHT = new ArrayList<>();
    ArrayList<String> lstSectionToHT = new ArrayList<>();

    /**
     * Incident id taken from the launching intent; it becomes the action bar title and the
     * CSG_INCIDENT_ID entry of the field map built on submit.
     */
    String CSG_IncidentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_s_g_create__fault);

        // getStringExtra returns null when the extra is absent, which is why the title is set only
        // for a non-null, non-empty id.
        CSG_IncidentId = getIntent().getStringExtra("CSG_INCIDENT_ID");
        if (CSG_IncidentId != null && !CSG_IncidentId.isEmpty()) getSupportActionBar().setTitle(CSG_IncidentId);

        // init looks up views, so it has to run after setContentView has inflated the layout.
        init();
    }

    /**
     * Loads stored credentials, binds the views, registers every listener and starts the first
     * section-from download; the listeners registered here call back into the AsyncTasks and the
     * SOAP helpers below.
     */
    private void init() {
        iteractionUtils = new IteractionUtils();
        // One Encryption instance decrypts the stored preferences here and the server address and
        // service credentials in every SOAP helper.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        spDivision = findViewById(R.id.spDivision);
        spVoltage = findViewById(R.id.spVoltage);
        spCableSize = findViewById(R.id.spCableSize);
        spCableType = findViewById(R.id.spCableType);
        spReasonFault = findViewById(R.id.spReasonFault);
        spDamageBy = findViewById(R.id.spDamageBy);
        spJointType = findViewById(R.id.spJointType);
        spReasonBypass = findViewById(R.id.spReasonBypass);
        spOthers = findViewById(R.id.spOthers);

        llDamage = findViewById(R.id.llDamage);
        llFaultyJoint = findViewById(R.id.llFaultyJoint);
        llBypass = findViewById(R.id.llBypass);
        llOthers = findViewById(R.id.llOthers);

        btnMarkfault = findViewById(R.id.btnMarkfault);
        btnCreateFault = findViewById(R.id.btnCreateFault);

        btn_From_timing_Date = findViewById(R.id.btn_From_timing_Date);
        btn_From_timing_Time = findViewById(R.id.btn_From_timing_Time);

        tv_From_timingValue = findViewById(R.id.tv_From_timingValue);

        // Stores the picked date in myCalendar and formats it into sdate without touching the
        // label; the label changes only when a time is picked, and the time button refuses to open
        // until sdate is set.
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };

        clParent = findViewById(R.id.clParent);

        // Submits only after a location has come back from the map screen. Each JSON key is the
        // android:tag of its widget in the layout, so the tags define the field names the server
        // receives, and a widget without a tag would throw at getTag().toString() before the try
        // block is reached.
        btnCreateFault.setOnClickListener(v -> {
            if (markFault){
                JSONObject jsonJ = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                HashMap<String, String> hashtemp = new HashMap<>();
                hashtemp.put(spVoltage.getTag().toString(), spVoltage.getSelectedItem().toString());
                hashtemp.put(spCableSize.getTag().toString(), spCableSize.getSelectedItem().toString());
                hashtemp.put(spCableType.getTag().toString(), spCableType.getSelectedItem().toString());
                hashtemp.put(spCableDepth.getTag().toString(), spCableDepth.getSelectedItem().toString());
                // The section fields are read as typed text, so whatever is in the box at submit
                // time is sent, not only a picked suggestion.
                hashtemp.put(atcSectionFrom.getTag().toString(), atcSectionFrom.getText().toString());
                // HT sections carry the switch id in parentheses
                String SOURCE_SWITCH_ID = "";
                // HT section entries carry a switch id in parentheses. For "PQR SS (4521)",
                // splitting on "(" gives "PQR SS " and "4521)", and splitting the second part on
                // ")" leaves "4521". Text without "(" gives a single part, so the user is asked to
                // pick from the list and nothing is submitted.
                if (spVoltage.getSelectedItem().toString().contains("HT")) {
                    String[] arrTemp = atcSectionFrom.getText().toString().split("\\(");
                    if (arrTemp.length < 2) {
                        Toast.makeText(CSGCreate_Fault.this, "Please select section from the list.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    hashtemp.put("SOURCE_SWITCH_ID", arrTemp[1].split("\\)")[0]);
                    SOURCE_SWITCH_ID = arrTemp[1].split("\\)")[0];
                } else {
                    // For voltages without "HT" in their name no switch id is parsed, so the id
                    // entries are empty strings.
                    hashtemp.put("SOURCE_SWITCH_ID", "");
                }
                hashtemp.put(atcSectionTo.getTag().toString(), atcSectionTo.getText().toString());
                String DESTINATION_SWITCH_ID = "";
                // Same parsing as for the from field, applied to the to section; either field
                // failing stops the submit before the JSON is built.
                if (spVoltage.getSelectedItem().toString().contains("HT")) {
                    String[] arrTemp = atcSectionTo.getText().toString().split("\\(");
                    if (arrTemp.length < 2) {
                        Toast.makeText(CSGCreate_Fault.this, "Please select section from the list.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    hashtemp.put("DESTINATION_SWITCH_ID", arrTemp[1].split("\\)")[0]);
                    DESTINATION_SWITCH_ID = arrTemp[1].split("\\)")[0];
                } else {
                    hashtemp.put("DESTINATION_SWITCH_ID", "");
                }

                // The map gets the incident id under a fixed key, while the JSON object below is
                // built only from the form widgets and the parsed ids.
                hashtemp.put("CSG_INCIDENT_ID", CSG_IncidentId);
                hashtemp.put(etLandmark.getTag().toString(), etLandmark.getText().toString());
                hashtemp.put(atcSectionVia.getTag().toString(), atcSectionVia.getText().toString());
                hashtemp.put(spReasonFault.getTag().toString(), spReasonFault.getSelectedItem().toString());
                hashtemp.put("DAMAGE_DATE", sdate);
                hashtemp.put("DAMAGE_TIME", stime);
                hashtemp.put(spDamageBy.getTag().toString(), spDamageBy.getSelectedItem().toString());
                hashtemp.put(spJointType.getTag().toString(), spJointType.getSelectedItem().toString());
                hashtemp.put(etJointMake.getTag().toString(), etJointMake.getText().toString());
                hashtemp.put(etJointingYear.getTag().toString(), etJointingYear.getText().toString());
                hashtemp.put(spReasonBypass.getTag().toString(), spReasonBypass.getSelectedItem().toString());
                hashtemp.put(spReasonBypass.getTag().toString(), spReasonBypass.getSelectedItem().toString());
                hashtemp.put("LATLNG", latitude + "," + longitude);
                // checkIsNull turns null or empty text into "" and rewrites apostrophes and
                // ampersands, so the JSON values differ from the raw widget text; any exception
                // while building or submitting lands in the catch and shows a toast instead of
                // crashing.
                try {
                    jsonJ.put(spDivision.getTag().toString(), checkIsNull(spDivision.getSelectedItem().toString()));
                    jsonJ.put(spVoltage.getTag().toString(), checkIsNull(spVoltage.getSelectedItem().toString()));
                    jsonJ.put(spCableSize.getTag().toString(), checkIsNull(spCableSize.getSelectedItem().toString()));
                    jsonJ.put(spCableType.getTag().toString(), checkIsNull(spCableType.getSelectedItem().toString()));
                    jsonJ.put(spCableDepth.getTag().toString(), checkIsNull(spCableDepth.getSelectedItem().toString()));
                    jsonJ.put(atcSectionFrom.getTag().toString(), checkIsNull(atcSectionFrom.getText().toString()));

                    // The switch ids are put as parsed, without passing through checkIsNull, and
                    // are empty strings for non-HT voltages.
                    jsonJ.put("SOURCE_SWITCH_ID", SOURCE_SWITCH_ID);

                    jsonJ.put(atcSectionTo.getTag().toString(), checkIsNull(atcSectionTo.getText().toString()));

                    jsonJ.put("DESTINATION_SWITCH_ID", DESTINATION_SWITCH_ID);

                    jsonJ.put(etLandmark.getTag().toString(), checkIsNull(etLandmark.getText().toString()));
                    jsonJ.put(atcSectionVia.getTag().toString(), checkIsNull(atcSectionVia.getText().toString()));

                    jsonJ.put(spReasonFault.getTag().toString(), checkIsNull(spReasonFault.getSelectedItem().toString()));
                    // DAMAGE_DATE and DAMAGE_TIME are "" until both pickers have been used,
                    // because sdate and stime start empty.
                    jsonJ.put("DAMAGE_DATE", checkIsNull(sdate));
                    jsonJ.put("DAMAGE_TIME", checkIsNull(stime));

                    jsonJ.put(spDamageBy.getTag().toString(), checkIsNull(spDamageBy.getSelectedItem().toString()));
                    jsonJ.put(spJointType.getTag().toString(), checkIsNull(spJointType.getSelectedItem().toString()));
                    jsonJ.put(etJointMake.getTag().toString(), checkIsNull(etJointMake.getText().toString()));
                    jsonJ.put(etJointingYear.getTag().toString(), checkIsNull(etJointingYear.getText().toString()));

                    jsonJ.put(spReasonBypass.getTag().toString(), checkIsNull(spReasonBypass.getSelectedItem().toString()));
                    jsonJ.put(spOthers.getTag().toString(), checkIsNull(spOthers.getSelectedItem().toString()));
                    // With coordinates 19.07 and 72.87 the value is "19.07,72.87"; the comma alone
                    // is non-empty, so an empty pair still reaches the server as ",".
                    jsonJ.put("LATLNG", checkIsNull(latitude + "," + longitude));

                    // The server receives an array holding this single object; CSG_CREATE_FAULT
                    // checks that the array is not empty before calling the service.
                    jsonArray.put(jsonJ);

                    CSG_CREATE_FAULT asyntask = new CSG_CREATE_FAULT();
                    // The thread pool executor lets the submission run alongside any lookup tasks
                    // that are still in flight, instead of queuing behind them on the serial
                    // executor.
                    asyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CSGCreate_Fault.this, "Unable to submit fault. Please check the details.", Toast.LENGTH_LONG).show();
                }
            }
            else Toast.makeText(CSGCreate_Fault.this, "Please mark fault on map to store fault details.", Toast.LENGTH_LONG).show();
        });

        btnMarkfault.setOnClickListener(v1 -> {
            // Request code 200 must match the check in onActivityResult, or the returned
            // coordinates are ignored.
            startActivityForResult(new Intent(CSGCreate_Fault.this, CSGMarkFault.class), 200);
        });

        // The listener below works by position, so this order is part of its logic: 1 Damage, 2
        // Cable failure, 3 Joint Faulty, 4 Bypass, 5 Others; inserting or reordering entries
        // changes which panel and lookup each one triggers.
        List<String> Reason_Fault = new ArrayList<>();
        Reason_Fault.add("-- Select Reason --");
        Reason_Fault.add("Damage");
        Reason_Fault.add("Cable failure / Old Damage");
        Reason_Fault.add("Joint Faulty");
        Reason_Fault.add("Bypass");
        Reason_Fault.add("Others");
        ArrayAdapter<String> spReasonFaultAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, Reason_Fault);
        spReasonFault.setAdapter(spReasonFaultAdapter);

        spReasonFault.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long singleID) {
                // Position 0, the placeholder, matches no branch, so the panels keep whatever
                // visibility they already have when it is selected, including when the spinner
                // first reports its initial selection.
                if (position == 1) {
                    llDamage.setVisibility(View.VISIBLE);
                    llFaultyJoint.setVisibility(View.GONE);
                    llBypass.setVisibility(View.GONE);
                    llOthers.setVisibility(View.GONE);

                    AsyncFaultUtility asyncFaultUtility = new AsyncFaultUtility();
                    // "D" makes AsyncFaultUtility call the damage-by service, which needs no
                    // voltage, so the second argument is empty.
                    asyncFaultUtility.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "D", "");
                } else if (position == 2) {
                    llDamage.setVisibility(View.GONE);
                    llFaultyJoint.setVisibility(View.GONE);
                    llBypass.setVisibility(View.GONE);
                    llOthers.setVisibility(View.GONE);
                } else if (position == 3) {
                    llDamage.setVisibility(View.GONE);
                    llFaultyJoint.setVisibility(View.VISIBLE);
                    llBypass.setVisibility(View.GONE);
                    llOthers.setVisibility(View.GONE);

                    AsyncFaultUtility asyncFaultUtility = new AsyncFaultUtility();
                    // The joint types are fetched for the voltage selected at this moment;
                    // changing the voltage afterwards does not refetch them unless the reason is
                    // chosen again.
                    asyncFaultUtility.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "J", spVoltage.getSelectedItem().toString());
                } else if (position == 4) {
                    llDamage.setVisibility(View.GONE);
                    llFaultyJoint.setVisibility(View.GONE);
                    llBypass.setVisibility(View.VISIBLE);
                    llOthers.setVisibility(View.GONE);

                    AsyncFaultUtility asyncFaultUtility = new AsyncFaultUtility();
                    // "B" and "O" make no network call: AsyncFaultUtility returns "" in the
                    // background and fills a fixed list in onPostExecute, though its progress
                    // dialog still flashes briefly.
                    asyncFaultUtility.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "B", "");
                } else if (position == 5) {
                    llDamage.setVisibility(View.GONE);
                    llFaultyJoint.setVisibility(View.GONE);
                    llBypass.setVisibility(View.GONE);
                    llOthers.setVisibility(View.VISIBLE);

                    AsyncFaultUtility asyncFaultUtility = new AsyncFaultUtility();
                    asyncFaultUtility.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "O", "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Everything that depends on voltage is rebuilt here: cable sizes come from string
        // resources, the cable type list is reset, the three section fields are cleared and
        // rebound to the cached from list, and a fresh from list is requested from the server.
        spVoltage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String val = parent.getSelectedItem().toString();
                Log.e(" onItemSelected", val);

                List<String> cableSize;
                // Cable sizes use the LT resource array only for the exact text "LT"; any other
                // voltage gets the HT array.
                if (val.equals("LT")) {
                    cableSize = Arrays.asList(getResources().getStringArray(R.array.csgCableSizeLT));
                    // Arrays.asList returns a fixed-size view of the resource array, so it is
                    // copied into an ArrayList before being handed to the adapter.
                    cableSize = new ArrayList<>(cableSize);
                } else {
                    cableSize = Arrays.asList(getResources().getStringArray(R.array.csgCableSizeHT));
                    cableSize = new ArrayList<>(cableSize);
                }

                ArrayAdapter<String> cableSizeAdp = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, cableSize);
                spCableSize.setAdapter(cableSizeAdp);

                List<String> xlPeOrPilc = new ArrayList<>();
                xlPeOrPilc.add("XLPE");
                xlPeOrPilc.add("PILC");

                ArrayAdapter<String> XL_PILCAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, xlPeOrPilc);
                spCableType.setAdapter(XL_PILCAdapter);

                // Sections and HT switch ids belong to one voltage, so leftover text from the
                // previous voltage is cleared before the new list is bound.
                atcSectionFrom.setText("");
                atcSectionTo.setText("");
                atcSectionVia.setText("");

                // Binding the cached list first gives suggestions at once; AsyncSectionFrom
                // rebinds with the downloaded list when it finishes.
                if (val.contains("LT")) {
                    ArrayList<String> array_Sections = lstSectionFromLT;
                    AutoCompleteAdapter adapter = new AutoCompleteAdapter(CSGCreate_Fault.this,
                            android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array_Sections);
                    atcSectionFrom.setAdapter(adapter);
                } else {
                    ArrayList<String> array_Sections = lstSectionFromHT;
                    AutoCompleteAdapter adapter = new AutoCompleteAdapter(CSGCreate_Fault.this,
                            android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array_Sections);
                    atcSectionFrom.setAdapter(adapter);
                }

                // A fresh download starts on every voltage selection, including the first one the
                // spinner reports after layout, so it can overlap the download that init starts at
                // the end.
                try {
                    AsyncSectionFrom asyncSectionFrom = new AsyncSectionFrom(spVoltage.getSelectedItem().toString());
                    asyncSectionFrom.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, spVoltage.getSelectedItem().toString(), "");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These lookups sit after the listeners are registered, but the listeners only use the
        // fields once the spinner reports a selection, which happens after init has returned and
        // the layout has run.
        etLandmark = findViewById(R.id.etLandmark);
        atcSectionFrom = findViewById(R.id.atcSectionFrom);
        atcSectionTo = findViewById(R.id.atcSectionTo);
        atcSectionVia = findViewById(R.id.atcSectionVia);
        spCableDepth = findViewById(R.id.spCableDepth);
        etJointMake = findViewById(R.id.etJointMake);
        etJointingYear = findViewById(R.id.etJointingYear);

        // Suggestions appear only after two characters have been typed.
        atcSectionFrom.setThreshold(2);
        atcSectionFrom.addTextChangedListener(new MyTextWatcher(atcSectionFrom, "From"));
        // Picking a from section requests the to and via lists in parallel with the same
        // arguments; only the last argument, "to" or "via", decides which field AsyncSectionTo
        // fills.
        atcSectionFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Log.e("onItemSelected", atcSectionFrom.getText().toString());

                if (spVoltage.getSelectedItem().toString().contains("LT")) {
                    AsyncSectionTo asyncSectionTo = new AsyncSectionTo();
                    // For LT the literal "LT" is sent as the voltage; for the else branch below
                    // the spinner text itself is sent.
                    asyncSectionTo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "LT", atcSectionFrom.getText().toString(), "", "to");

                    AsyncSectionTo asyncSectionVia = new AsyncSectionTo();
                    asyncSectionVia.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "LT", atcSectionFrom.getText().toString(), "", "via");
                } else {
                    AsyncSectionTo asyncSectionTo = new AsyncSectionTo();
                    asyncSectionTo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, spVoltage.getSelectedItem().toString(), atcSectionFrom.getText().toString(), "", "to");

                    AsyncSectionTo asyncSectionVia = new AsyncSectionTo();
                    asyncSectionVia.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, spVoltage.getSelectedItem().toString(), atcSectionFrom.getText().toString(), "", "via");
                }
            }

        });

        // The to and via fields also wait for two characters before offering suggestions.
        atcSectionTo.setThreshold(2);
        atcSectionTo.addTextChangedListener(new MyTextWatcher(atcSectionFrom, "To"));

        atcSectionVia.setThreshold(2);
        atcSectionVia.addTextChangedListener(new MyTextWatcher(atcSectionFrom, "Via"));

        // The date dialog opens on the date held in myCalendar and caps selection at the current
        // time, so no future damage date can be chosen.
        btn_From_timing_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(CSGCreate_Fault.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // A time can be picked only after a date, because the label shows sdate and stime
        // together.
        btn_From_timing_Time.setOnClickListener(view -> {
            if (!sdate.isEmpty()) {
                Calendar mcurrentTime = Calendar.getInstance();
                // The hour is held in a one-element array because the picker callback below is a
                // lambda and can change only effectively final locals through their contents.
                int[] hour = {mcurrentTime.get(Calendar.HOUR_OF_DAY)};
                minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(CSGCreate_Fault.this, (timePicker, selectedHour, selectedMinute) -> {
                    time24 = selectedHour + ":" + selectedMinute;
                    hour[0] = selectedHour;
                    String AM_PM ;
                    // 12-hour conversion: 0 becomes 12 AM, 1 to 11 stay AM, 12 stays 12 PM, and 13
                    // to 23 drop by 12 and become PM, so 18:07 becomes "6:07:00 PM".
                    if (hour[0] > 12) {
                        hour[0] = hour[0] - 12;
                        AM_PM = "PM";
                    } else if (hour[0] == 0) {
                        hour[0] = hour[0] + 12;
                        AM_PM = "AM";
                    } else if (hour[0] == 12) {
                        AM_PM = "PM";
                    } else {
                        AM_PM = "AM";
                    }
                    String sMinute = "";
                    // Minutes under ten are padded to two digits, while the hour is left unpadded.
                    if (selectedMinute < 10)
                        sMinute = "0" + selectedMinute;
                    else
                        sMinute = String.valueOf(selectedMinute);
                    String stimeTemp = hour[0] + ":" + sMinute + ":00 " + AM_PM;
                    stime = stimeTemp;
                    tv_From_timingValue.setText(sdate + " " + stime);
                }, hour[0], minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            } else {
                Toast.makeText(CSGCreate_Fault.this, "Please select date", Toast.LENGTH_SHORT).show();
            }
        });

        // Starts the first from-section download; the catch also covers the case where the voltage
        // spinner has no selection yet, in which case getSelectedItem returns null and toString
        // throws.
        try {
            AsyncSectionFrom asyncSectionFrom = new AsyncSectionFrom(spVoltage.getSelectedItem().toString());
            asyncSectionFrom.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, spVoltage.getSelectedItem().toString(), "");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches cable sizes for a voltage from the service. Like the other lookup helpers, it
     * returns the response text, or "error" when building the call, the network call or the
     * SoapPrimitive cast throws; callers tell failure from data by that string alone.
     */
    private String getCableSize(String Voltage) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_GET_CABLESIZE);

        request.addProperty("voltage", Voltage);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        Element[] header = new Element[1];
        // The service user name and credential are the entries at index 23 of their resource
        // arrays, decrypted before they go into the SOAP header.
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        // The server address is stored encrypted and decrypted on each call; an absent entry
        // defaults to an empty string before decryption.
        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = sharedPreferences.getString("server_ip", "");
        serverip = encryption.decryptOrNull(serverip);

        String result = "error";
        try {
            // 50 * 1000 is passed as the timeout argument of NetworkHelper.call; a response that
            // is not a SoapPrimitive fails the cast and is reported as "error".
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50 * 1000).getResponse();
            result = response.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fetches the section-from list for a voltage with a text prefix; both callers in this class
     * pass "" as the prefix.
     */
    private String getSectionFrom(String Voltage, String prefixText) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_GET_SECTION_FROM);

        request.addProperty("voltage", Voltage);
        request.addProperty("prefixText", prefixText);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = sharedPreferences.getString("server_ip", "");
        serverip = encryption.decryptOrNull(serverip);

        String result = "error";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50 * 1000).getResponse();
            result = response.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The argument names differ from the SOAP parameter names: prefixText is sent as
     * "prefixTextStart" and carries the chosen from section, while secLocal is sent as
     * "prefixText".
     */
    private String getSectionTo(String Voltage, String prefixText, String secLocal) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_GET_SECTION_TO);

        request.addProperty("voltage", Voltage);
        request.addProperty("prefixTextStart", prefixText);
        request.addProperty("prefixText", secLocal);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = sharedPreferences.getString("server_ip", "");
        serverip = encryption.decryptOrNull(serverip);

        String result = "error";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50 * 1000).getResponse();
            result = response.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fetches the damage-by options; unlike the other lookups it sends no parameters.
     */
    private String getDamageBy() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_GET_DAMAGE);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = sharedPreferences.getString("server_ip", "");
        serverip = encryption.decryptOrNull(serverip);

        String result = "error";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50 * 1000).getResponse();
            result = response.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fetches joint types for the voltage text given, which is the voltage spinner's selection
     * when the Joint Faulty reason was picked.
     */
    private String getJOINT(String Voltage) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_GET_JOINTYPE);

        request.addProperty("voltage", Voltage);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = sharedPreferences.getString("server_ip", "");
        serverip = encryption.decryptOrNull(serverip);

        String result = "error";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50 * 1000).getResponse();
            result = response.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Builds a new list from the resource array on each call, so every SOAP helper reads the
     * resources twice per request.
     */
    public ArrayList<String> getServiceUsername() {
        String[] mSiteName = getResources().getStringArray(R.array.service_username);
        ArrayList<String> sitestring = new ArrayList<>(Arrays.asList(mSiteName));
        return sitestring;
    }

    public ArrayList<String> getServiceCredential() {
        String[] mSiteName = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> sitestring = new ArrayList<>(Arrays.asList(mSiteName));
        return sitestring;
    }

    /**
     * Binds a downloaded to or via list. An empty list leaves the previous adapter in place;
     * exactly one entry is written straight into the field, except for the via field, where the
     * single entry is only offered as a suggestion.
     */
    void populateAutoComplete(AutoCompleteTextView autocompleteView, List<String> arrayData) {
        // runOnUiThread runs the block at once when already on the UI thread, which is the case
        // when this is called from onPostExecute.
        this.runOnUiThread(() -> {
            if (arrayData.size() > 0) {
                AutoCompleteAdapter arrayCodes = new AutoCompleteAdapter(CSGCreate_Fault.this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, arrayData);
                autocompleteView.setThreshold(2);
                arrayCodes.notifyDataSetChanged();
                autocompleteView.setAdapter(arrayCodes);
                if (arrayData.size() == 1 && autocompleteView.getId() != R.id.atcSectionVia) {
                    autocompleteView.setText(arrayData.get(0));
                }
            }
        });
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is; day and month are
     * zero-padded to two digits.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        sdate = sdf.format(myCalendar.getTime());
    }

    /**
     * Receives the location picked on the map screen; other request codes or a result other than
     * RESULT_OK leave the fields untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // A missing extra keeps the previous value instead of overwriting it with null.
            latitude = data.getStringExtra("latitude") != null ? data.getStringExtra("latitude") : latitude;
            longitude = data.getStringExtra("longitude") != null ? data.getStringExtra("longitude") : longitude;
            // Once a latitude is present the mark button is disabled and tinted green, so the
            // location can be set only once per visit to this screen.
            if (latitude != null && !latitude.equals("")){
                markFault = true;
                btnMarkfault.setEnabled(false);
                btnMarkfault.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(14, 247, 45)));
            }
        }
    }

    /**
     * Null or empty input becomes ""; any other text goes through checkSpecialCharecter, so
     * "O'Brien & Co" becomes "OBrien  and  Co", with double spaces from the padded " and ".
     */
    public String checkIsNull(String checkString) {
        return checkString != null && !checkString.isEmpty() ? checkSpecialCharecter(checkString) : "";
    }

    public String checkSpecialCharecter(String checkString) {
        try {
            if (checkString.contains("'"))
                checkString = checkString.replace("'", "");
            if (checkString.contains("&"))
                checkString = checkString.replace("&", " and ");
            return checkString;
        } catch (Exception er) {
            return "NA";
        }
    }

    /**
     * Builds the SOAPHeaderContent header with UserName and Password child elements in the service
     * namespace; CSG_CREATE_FAULT uses this method, while the lookup helpers call
     * WebServiceDetails.buildAuthHeader.
     */
    public static Element buildAuthHeader(String user, String password) {

        Element h = new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");
        Element username_elem = new Element().createElement("http://tempuri.org/", "UserName");
        username_elem.addChild(Node.TEXT, user);
        h.addChild(Node.ELEMENT, username_elem);
        Element password_elem = new Element().createElement("http://tempuri.org/", "Password");
        password_elem.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, password_elem);
        return h;
    }

    /**
     * Matches suggestions by case-insensitive substring rather than prefix, so typing "45" finds
     * "PQR SS (4521)"; the filtered list replaces the superclass data through the getCount and
     * getItem overrides.
     */
    public class AutoCompleteAdapter extends ArrayAdapter<String>
            implements Filterable {
        Context context;
        CharSequence str;
        private ArrayList<String> array_Sections = new ArrayList<>();

        /**
         * The list passed in is cast to ArrayList, so callers must pass an ArrayList or the
         * constructor throws ClassCastException.
         */
        public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
            // Field initializers run before this body, so this assignment replaces the empty lists
            // they created; both fields then share the caller's list until the first filter result
            // replaces array_Sections.
            mOriginalValues = array_Sections = (ArrayList<String>) objects;
        }

        /**
         * Counts the filtered list rather than the superclass data, so the dropdown size follows
         * the last filter result.
         */
        public int getCount() {
            return array_Sections.size();
        }

        public String getItem(int position) {
            return array_Sections.get(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        private ArrayList<String> mOriginalValues = new ArrayList<>();

        private class ArrayFilter extends Filter {
            private final Object lock = new Object();

            /**
             * Runs on the filter's worker thread; each pass scans mOriginalValues, so deleting
             * characters widens the results again. The typed text is kept in str for
             * publishResults.
             */
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                str = prefix;
                Log.e("prefix ", "" + prefix);
                // mOriginalValues is null only if the constructor was given null, and then a copy
                // of the current list is taken under the lock.
                if (mOriginalValues == null) {
                    synchronized (lock) {
                        mOriginalValues = new ArrayList<String>(array_Sections);
                    }
                }

                // An empty prefix returns a copy of every original entry.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<String> list;
                    synchronized (lock) {
                        list = new ArrayList<String>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<String> values = mOriginalValues;
                    int count = values.size();

                    ArrayList<String> newValues = new ArrayList<String>(count);

                    for (int i = 0; i < count; i++) {
                        String value = values.get(i);
                        String valueText = value.toLowerCase();

                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null)
                    array_Sections = (ArrayList<String>) results.values;
                else
                    array_Sections = new ArrayList<>();

                // When nothing matches non-empty text, a new warning dialog opens for every change
                // of text that still matches nothing.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                    Log.e("AutoCompleteAdapter", "Section not found");
                    if (str != null && !TextUtils.isEmpty(str.toString())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CSGCreate_Fault.this);
                        builder.setTitle("Warning")
                                .setMessage("This section combination does not exists.")
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            }
                        });
                        builder.show();
                    }
                }
            }
        }

        ArrayFilter mFilter;
    }

    /**
     * Sends the form JSON to the create-fault operation. Unlike the lookups it uses a SOAP 1.2
     * envelope and a 100 * 1000 timeout argument. Any reply other than "error" or "false" counts
     * as success and closes the screen, so the reply text itself is not inspected.
     */
    class CSG_CREATE_FAULT extends AsyncTask<JSONArray, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CSGCreate_Fault.this, "", "submitting fault", true);
        }

        @Override
        protected String doInBackground(JSONArray... params) {
            // An empty array returns "false" without a network call, and onPostExecute then shows
            // nothing.
            if (params[0].length() > 0) {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_Create_Fault);

                request.addProperty("jsonarray", params[0].toString());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                Element[] header = new Element[1];
                String[] mUserName = getResources().getStringArray(R.array.service_username);
                String[] mPass = getResources().getStringArray(R.array.service_pass);
                // Uses the same index-23 credentials as the lookups, read directly from the
                // resource arrays and wrapped by this class's buildAuthHeader.
                header[0] = buildAuthHeader(encryption.decryptOrNull(mUserName[23].toString()), encryption.decryptOrNull(mPass[23].toString()));
                envelope.headerOut = header;

                SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverip = sharedPreferences.getString("server_ip", "");
                serverip = encryption.decryptOrNull(serverip);

                String result = "error";
                try {
                    SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(CSGCreate_Fault.this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100 * 1000).getResponse();
                    result = response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result = "error";
                }
                return result;
            } else {
                return "false";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null result or "false" passes silently; "error" keeps the screen open so the
                // user can retry with the form intact.
                if (result != null && !result.equals("false")) {
                    if (result.equals("error")) {
                        Log.i("Site", "Network error");
                        Toast.makeText(CSGCreate_Fault.this, "Network error, fault not submitted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CSGCreate_Fault.this, "Fault Created", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(CSGCreate_Fault.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each section field gets its own watcher, built with a view and a label of "From", "To" or
     * "Via".
     */
    private class MyTextWatcher implements TextWatcher {
        private String TextFrom;
        private View view;

        public MyTextWatcher(View view, String TextFrom) {
            this.view = view;
            this.TextFrom = TextFrom;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 2) {
                String.valueOf(s).toUpperCase();
                spVoltage.getSelectedItem().toString().equals("LT");
                TextFrom.equalsIgnoreCase("From");
            }
        }
    }

    /**
     * Loads cable sizes from the service into the cable size spinner and resets the cable type
     * list to XLPE and PILC, the same two entries the voltage listener uses.
     */
    private class AsyncGetcableSize extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CSGCreate_Fault.this, "", "Fetching Cable data...", true);
        }


        @Override
        protected String doInBackground(String... params) {
            return getCableSize(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (result != null) {
                        if (result.equals("false")) {
                            Toast.makeText(CSGCreate_Fault.this, "Unable to get cables.", Toast.LENGTH_LONG).show();
                        } else if (result.equals("error")) {
                            Toast.makeText(CSGCreate_Fault.this, "Network error", Toast.LENGTH_SHORT).show();
                        } else {

                            final List<String> cables = new ArrayList<>();
                            // Each element must be an object with a CABLE_SIZE field; a parse
                            // failure jumps to the catch, which logs it and shows a toast.
                            JSONArray jsonarray = new JSONArray(result);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                String VomName = jsonObject.getString("CABLE_SIZE");

                                cables.add(VomName);
                            }
                            ArrayAdapter<String> spCableSizeAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, cables);
                            spCableSize.setAdapter(spCableSizeAdapter);

                            List<String> xlPeOrPilc = new ArrayList<>();
                            xlPeOrPilc.add("XLPE");
                            xlPeOrPilc.add("PILC");

                            ArrayAdapter<String> XL_PILCAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, xlPeOrPilc);
                            spCableType.setAdapter(XL_PILCAdapter);
                        }
                    }
            } catch (Exception e) {
                // The log line records the source line of the throwing frame and the message, for
                // example "57-No value for CABLE_SIZE", prefixed with the current time.
                String sError = e.getStackTrace()[0].getLineNumber() + "-" + e.getMessage();
                logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + sError;
                StorageUtils.writeLog(CSGCreate_Fault.this, logMsg);
                Toast.makeText(CSGCreate_Fault.this, "Something went wrong while fetching cables", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads the from-section list for a voltage, stores it as the LT or HT cache and rebinds
     * atcSectionFrom. The voltage given to the constructor is replaced by params[0] in the
     * background, so the execute argument decides which cache is filled.
     */
    private class AsyncSectionFrom extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        String Voltage = "";

        public AsyncSectionFrom(String Voltage) {
            this.Voltage = Voltage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CSGCreate_Fault.this, "", "Fetching Sections...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            Voltage = params[0];
            return getSectionFrom(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                // cancel rather than dismiss; for a ProgressDialog without a cancel listener both
                // close it.
                dialog.cancel();
            }
            if (result != null) {
                try {
                    if (result.equals("false")) {
                        Toast.makeText(CSGCreate_Fault.this, "Unable to Data.", Toast.LENGTH_LONG).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGCreate_Fault.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {

                        final List<String> SectionList = new ArrayList();
                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            String VomName = jsonObject.getString("SECTION_FROM");
                            SectionList.add(VomName);
                        }

                        // Any voltage other than "LT", ignoring case, is cached as HT.
                        if (Voltage.equalsIgnoreCase("LT")) {
                            lstSectionFromLT = (ArrayList<String>) SectionList;
                            ArrayList<String> array_Sections = lstSectionFromLT;
                            AutoCompleteAdapter adapter = new AutoCompleteAdapter(CSGCreate_Fault.this,
                                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array_Sections);
                            atcSectionFrom.setAdapter(adapter);
                        } else {
                            lstSectionFromHT = (ArrayList<String>) SectionList;
                            ArrayList<String> array_Sections = lstSectionFromHT;
                            AutoCompleteAdapter adapter = new AutoCompleteAdapter(CSGCreate_Fault.this,
                                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array_Sections);
                            atcSectionFrom.setAdapter(adapter);
                        }
                        // The adapter is bound again from the spinner's current value, because the
                        // voltage may have changed while this request was running; this way the
                        // field shows the list for the voltage selected now, not the one
                        // requested.
                        if (spVoltage.getSelectedItem().toString().contains("LT")) {
                            ArrayList<String> array_Sections = lstSectionFromLT;
                            AutoCompleteAdapter adapter = new AutoCompleteAdapter(CSGCreate_Fault.this,
                                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array_Sections);
                            atcSectionFrom.setAdapter(adapter);
                        } else {
                            ArrayList<String> array_Sections = lstSectionFromHT;
                            AutoCompleteAdapter adapter = new AutoCompleteAdapter(CSGCreate_Fault.this,
                                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, array_Sections);
                            atcSectionFrom.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    String sError = e.getStackTrace()[0].getLineNumber() + "-" + e.getMessage();
                    logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + sError;
                    StorageUtils.writeLog(CSGCreate_Fault.this, logMsg);
                    Toast.makeText(CSGCreate_Fault.this, "Something went wrong while fetching cables", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads to-section or via-section suggestions. The execute arguments are voltage, chosen
     * from section, local prefix, then "to" or "via"; the last one is saved in type to pick the
     * target field in onPostExecute.
     */
    private class AsyncSectionTo extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        String type = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CSGCreate_Fault.this, "", "fetching Sections", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // type is written on the background thread and read in onPostExecute; AsyncTask makes
            // fields set in doInBackground visible in onPostExecute.
            type = params[3];
            return getSectionTo(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                try {
                    if (result.equals("false")) {
                        Toast.makeText(CSGCreate_Fault.this, "Unable to Data.", Toast.LENGTH_LONG).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGCreate_Fault.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {

                        final List<String> SectionList = new ArrayList();
                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            // Both the to and via lists are read from the SECTION_TO field of each
                            // object.
                            String VomName = jsonObject.getString("SECTION_TO");
                            SectionList.add(VomName);
                        }

                        // Any type other than "to", ignoring case, fills the via field.
                        if (type.equalsIgnoreCase("to"))
                            populateAutoComplete(atcSectionTo, SectionList);
                        else
                            populateAutoComplete(atcSectionVia, SectionList);
                    }
                } catch (Exception e) {
                    String sError = e.getStackTrace()[0].getLineNumber() + "-" + e.getMessage();
                    logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + sError;
                    StorageUtils.writeLog(CSGCreate_Fault.this, logMsg);
                    Toast.makeText(CSGCreate_Fault.this, "Something went wrong while fetching cables", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Fills the detail spinner for a fault reason. The code is "D" for damage-by, "J" for joint
     * type (the second argument is the voltage), "B" for bypass reasons and "O" for other reasons;
     * only D and J reach the service.
     */
    private class AsyncFaultUtility extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        String Type = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CSGCreate_Fault.this, "", "fetching Sections", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Type is set in the background and read in onPostExecute, where it picks both the
            // JSON field to read and the spinner to fill.
            Type = params[0];
            if (params[0].equalsIgnoreCase("D")){
                return getDamageBy();
            }else if (params[0].equalsIgnoreCase("J")){
                return getJOINT(params[1]);
            }else
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                try {
                    if (result.equals("false")) {
                        Toast.makeText(CSGCreate_Fault.this, "Unable to Data.", Toast.LENGTH_LONG).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGCreate_Fault.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        final List<String> SectionList = new ArrayList();
                        // Only D and J results are parsed as JSON, so the empty result of B and O
                        // never reaches the JSON parser.
                        if (Type.equalsIgnoreCase("D") || Type.equalsIgnoreCase("J")) {
                            JSONArray jsonarray = new JSONArray(result);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                if (Type.equalsIgnoreCase("D")) {
                                    String VomName = jsonObject.getString("DAMAGE_BY");
                                    SectionList.add(VomName);
                                } else if (Type.equalsIgnoreCase("J")) {
                                    String VomName = jsonObject.getString("JOINT_TYPE");
                                    SectionList.add(VomName);
                                }
                            }
                        }

                        if (Type.equalsIgnoreCase("D")) {
                            ArrayAdapter<String> spDamageByAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, SectionList);
                            spDamageBy.setAdapter(spDamageByAdapter);
                        }
                        else if (Type.equalsIgnoreCase("J")) {
                            ArrayAdapter<String> spJointTypeAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, SectionList);
                            spJointType.setAdapter(spJointTypeAdapter);
                        }
                        else if (Type.equalsIgnoreCase("B")) {
                            // The bypass reasons are fixed in code, with a placeholder at position
                            // 0 that is sent as-is if left selected.
                            SectionList.add("-- Select Reason --");
                            SectionList.add("Below Structure / Culvert");
                            SectionList.add("Center Of The Road");
                            SectionList.add("Below CC Road");
                            SectionList.add("Old Cross Country Route");
                            SectionList.add("Objection For Repairing");
                            SectionList.add("Others");
                            ArrayAdapter<String> spReasonAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, SectionList);
                            spReasonBypass.setAdapter(spReasonAdapter);
                        }
                        else if (Type.equalsIgnoreCase("O")) {
                            // The other reasons are also fixed, with the same placeholder first.
                            SectionList.add("-- Select Reason --");
                            SectionList.add("Theft");
                            SectionList.add("Fire");
                            SectionList.add("Others");
                            ArrayAdapter<String> spReasonAdapter = new ArrayAdapter<>(CSGCreate_Fault.this, android.R.layout.simple_list_item_1, SectionList);
                            spOthers.setAdapter(spReasonAdapter);
                        }
                    }
                } catch (Exception e) {
                    String sError = e.getStackTrace()[0].getLineNumber() + "-" + e.getMessage();
                    logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + sError;
                    StorageUtils.writeLog(CSGCreate_Fault.this, logMsg);
                    Toast.makeText(CSGCreate_Fault.this, "Something went wrong while fetching cables", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A BaseAdapter that shows each entry in the autocomplete_dropdown_view row layout and filters
     * by case-insensitive substring. Each publishResults replaces allPillars, the list that the
     * count, the items and the next filter pass all read.
     */
    public class CodesArrayAdapter extends BaseAdapter
            implements Filterable {

        List<String> allPillars;
        List<String> PillarList;
        Context context;
        String highLightText = "";

        public CodesArrayAdapter(Context context, List<String> PillarList) {
            this.PillarList = PillarList;
            // Both fields start as the same list object; only allPillars is replaced by filtering.
            allPillars = PillarList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return allPillars.size();
        }

        @Override
        public Object getItem(int position) {
            return allPillars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the entry text goes into tvSwitchID, and
            // tvEHVName gets the same text but is hidden.
            View v = inflater.inflate(R.layout.autocomplete_dropdown_view, parent, false);

            LinearLayout ParentLayout = (LinearLayout) v.findViewById(R.id.ParentLayout);
            TextView tvSwitchID = v.findViewById(R.id.tvSwitchID);
            TextView tvEHVName = v.findViewById(R.id.tvEHVName);

            try {
                tvSwitchID.setText(allPillars.get(position));
                tvEHVName.setText(allPillars.get(position));
                tvEHVName.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            return v;
        }

        @Override
        public android.widget.Filter getFilter() {
            return new StringFilter();
        }

        /**
         * Makes every match of search in originalText bold and black, ignoring case and accents:
         * the text is decomposed to NFD, combining marks are stripped and it is lower-cased, then
         * match positions in that normalized copy are applied to the original. For search "ab" in
         * "xAbyab" the spans cover 1 to 3 and 4 to 6.
         */
        public CharSequence highlight(String search, String originalText) {
            // ignore case and accents
            // the same thing should have been done for the search text
            String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.ENGLISH);

            int start = normalizedText.indexOf(search.toLowerCase(Locale.ENGLISH));
            if (start < 0) {
                // not found, nothing to do
                return originalText;
            } else {
                // highlight each appearance in the original text
                // while searching in normalized text
                Spannable highlighted = new SpannableString(originalText);
                while (start >= 0) {
                    // Positions come from the normalized text, so they are clamped to the original
                    // length before the spans are set.
                    int spanStart = Math.min(start, originalText.length());
                    int spanEnd = Math.min(start + search.length(), originalText.length());

                    highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), spanStart, spanEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlighted.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The next search starts at the end of the previous span, so matches do not
                    // overlap.
                    start = normalizedText.indexOf(search, spanEnd);
                }

                return highlighted;
            }
        }

        private class StringFilter extends android.widget.Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                try {
                    if (constraint != null)
                        highLightText = constraint.toString();

                    String prefixString = constraint.toString().toLowerCase();
                    // Create a FilterResults object
                    FilterResults results = new FilterResults();

                    // compare the constraint to the name values
                    final List<String> list = allPillars;
                    final List<String> list2 = allPillars;
                    int count = list.size();
                    final ArrayList<String> nlist = new ArrayList<>(count);
                    String filterableString;
                    String filterableString2;
                    for (int i = 0; i < count; i++) {
                        filterableString = list.get(i);
                        filterableString2 = list2.get(i);

                        // An entry is kept when its lower-cased text contains the lower-cased
                        // constraint anywhere, for example "45" keeps "PQR SS (4521)".
                        if (filterableString.toLowerCase().contains(prefixString) || filterableString2.toLowerCase().contains(prefixString)) {
                            nlist.add(filterableString);
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();
                    return results;
                } catch (Exception er) {
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                try {
                    // Runs on the UI thread; a null result set throws on the cast or access, and
                    // the empty catch leaves the previous list in place.
                    allPillars = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } catch (Exception er) {

                }
            }
        }

    }

}
