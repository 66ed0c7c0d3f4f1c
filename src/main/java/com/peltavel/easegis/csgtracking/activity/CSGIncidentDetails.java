/*
 * Shows one incident record fetched from a SOAP web service and lets the user submit an action
 * status for it. onCreate reads the login preferences and starts the details task. When that task
 * finishes, it fills the read-only fields and the photo strip, then starts the HT/LT cable fetch
 * and the assignee-list fetch. The cable lists drive the cable-type spinner, which fills the
 * safeguard-reason spinner and sets Substation. The OK button sends the chosen action through the
 * update task. All four calls decrypt the credentials and server address the same way, and the
 * tasks share one progress-dialog field.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.Utils.IteractionUtils;
import com.peltavel.easegis.csgtracking.adapter.IncidentPhotoAdapter;
import com.peltavel.easegis.csgtracking.model.CSGProject;
import com.peltavel.easegis.csgtracking.model.HtLtModel;
import com.peltavel.easegis.vigilance.activity.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Activity for one incident. Background tasks fill its fields, the UI thread reads those fields
 * later, and the Activity object holds all state between the tasks.
 */
public class CSGIncidentDetails extends AppCompatActivity {

    /**
     * The four SOAP method names below are sent as the request element name in SOAP_NAMESPACE. The
     * server must expose operations with exactly these names.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_GET_INCIDENT_DETAILS = "CSG_Get_Incident_Details_Offline";
    public static final String METHOD_GET_ASSIGN_TO = "CSG_Get_Assignto_list_New";
    public static final String METHOD_UPDATE_ACTION_STATUS = "CSG_Update_Incidents_Status_SAP_Offline";
    /**
     * Static handle to the login preferences. onCreate reassigns it on each launch, and the login
     * values are read once from it there.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    private static final String METHOD_GET_SS = "GetHtLtData_New";
    /**
     * CableKeyNo comes from the KEY_NO field of the details response and is the key for the HT/LT
     * lookup. Both values are passed to the map and HT/LT screens.
     */
    private String CableKeyNo, CableObjectId, Project_name, Site_name;
    private TextView tvNatureofWork, tvUtility, tvContractorName, tvContractorSupervisor, tvContractorNumber,
            tvExcavationBy, tvMachineType, tvSapNo, tvMachineContractorName, tvMachineContractorNo,
            tvMachineOperatorName, tvMachineOperatorNo, tvFromMachineTime,
            tvToMachineTime, tvNoOfLabours, tvRtoNo,
            tvToolType, tvManualContractorName, tvManualContractorNo,
            tvFromManualTime, tvToManualTime, tvActionTaken, tvManualMukadamName, tvManualMukadamNo,
            tvAssetCarePerson, tvCableExposed, tvCableExposedLength, tvNoOfHT, tvNoOfLT;
    private LinearLayout llMachine, llManual, llExcavationBy;
    private ImageView ivContractorNumber, ivMachineContractorNo,
            ivMachineOperatorNo, ivManualContractorNo, ivManualMukadamNo;
    private RecyclerView rv_showIncident;
    private IncidentPhotoAdapter incidentPhotoAdapter;
    Spinner spAction;
    private Button btnOK;

    TextView tvAction, tv_project_name, tv_site_name, tvPROPOSED_ACTION;
    LinearLayout llView, llAction, llButton, llAssignto, llCableType, llSafeGuardReason;
    Spinner spAssignTo, spCableType, spSafeguardReason;
    TextView tvAssignTo, tvCableType, tvSafeguardReason;

    /**
     * Session values copied from the login preferences. VIEW_INCIDENT_FLAG and zone decide the
     * initial action-panel visibility and which assignees are fetched.
     */
    String Payroll_no = "", POCKET_ACCESS = "", Role = "", zone = "",
            VIEW_INCIDENT_FLAG = "", CSG_incident_id = "";
    private Context context;
    Encryption encryption;
    /**
     * Filled by getHtLtData on a background thread from the row type, and read by the cable-type
     * spinner listener. Until that task has run, both lists are empty and choosing HT or LT only
     * shows the "no cable" toast.
     */
    private List<HtLtModel> htModelList = new ArrayList<>(), LtModelList = new ArrayList<>();

    /**
     * Substation is written only by the cable-type listener and sent with every status update. It
     * keeps the last value set, so choosing SELECT or the other type afterwards does not clear it.
     */
    String Substation = "", reason = "";
    /**
     * Photo URLs taken from the details response. Only non-empty ones are added, so the adapter
     * gets zero to three items.
     */
    List<String> urlList = new ArrayList<>();
    String User_name = "";
    String Last_VIST_DATE = "";

    /**
     * One dialog shared by the details task and the update task. getHtLtData and onBackPressed
     * dismiss whichever dialog is current.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before context is assigned. This works only because initView just
        // registers listeners, and those listeners read context later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csgincident_details);

        initView();

        context = this;

        // Builds the decryptor used on the stored payroll number, the credential arrays and the
        // server address. Every network call depends on it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        // The flags are read inside this check, so with no intent VIEW_INCIDENT_FLAG stays "" and
        // the action panel is hidden by the branch below.
        if (getIntent() != null) {
            CSG_incident_id = getIntent().getStringExtra("incident_id");

            this.POCKET_ACCESS = LoginDetails.getString("pocket_access", "");
            this.Role = LoginDetails.getString("csg_role", "");
            zone = LoginDetails.getString("csg_zone", "");
            VIEW_INCIDENT_FLAG = LoginDetails.getString("view_incident_flag", "");

            // Starts the chain of requests. The details result later starts the cable and assignee
            // fetches.
            new CSGIncidentDetails.getIncidentDetailsAsync().execute();
        }

        // Sets the initial visibility. The details response overrides it once ACTION_STATUS is
        // known: a non-empty status hides the panel and an empty one shows it.
        if (VIEW_INCIDENT_FLAG.equals("2")) {
            llAction.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
        } else {
            llAction.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
        }

        // Turns the chosen spinner label into the status sent to the server. For example, "No
        // Action Required" becomes "CLOSED", while the other known labels are sent unchanged.
        btnOK.setOnClickListener(v -> {
            String action, reason = "", assign_null = "";
            action = spAction.getSelectedItem().toString();
            if (action.equals("No Action Required")) {
                action = "CLOSED";
            } else if (action.equals("Shifting Required")) {
                action = "Shifting Required";
            } else if (action.equals("Cable Replacement (LINE CLEAR)")) {
                action = "Cable Replacement (LINE CLEAR)";
            } else if (action.equals("Safeguarding Required")) {
                action = "Safeguarding Required";
                // The reason is sent only for safeguarding. For every other action it stays "",
                // whatever the reason spinner shows.
                reason = spSafeguardReason.getSelectedItem().toString();
            } else if (action.equals("Assign To")) {
                action = "Assign To";
                // The cast holds because GetAssignToData fills this spinner only with CSGProject
                // items. Nothing is sent until the assignee list has loaded.
                if (spAssignTo.getSelectedItem() == null) {
                    Toast.makeText(CSGIncidentDetails.this, "Assignee list not loaded", Toast.LENGTH_SHORT).show();
                    return;
                }
                assign_null = ((CSGProject) spAssignTo.getSelectedItem()).getProject_number();
            } else {
                action = "";
            }
            // Arguments are positional and must match doInBackground's strings[0..5]: status,
            // incident id, assignee payroll, reason, cable type and substation. The cable type and
            // substation are sent for every action, not only safeguarding.
            new updateActionStatusAsync().execute(action, CSG_incident_id,
                    assign_null, reason, spCableType.getSelectedItem().toString(), Substation);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.csg_incident_details_menu, menu);
        return true;
    }

    /**
     * Handles the three toolbar actions. Each case breaks to the super call, so the return value
     * comes from the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_info:
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
                builder.setTitle("Incident Details");
                builder.setIcon(R.drawable.ic_select_action);

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);

                // User_name and Last_VIST_DATE stay "" until the details response arrives, so
                // opening the dialog earlier shows blank values.
                if (CSG_incident_id != null) {

                    View dialogView = getLayoutInflater().inflate(R.layout.item_details_view, null);

                    TextView tvTitle1 = dialogView.findViewById(R.id.tvTitle1);
                    TextView tvTitle2 = dialogView.findViewById(R.id.tvTitle2);
                    TextView tvValue1 = dialogView.findViewById(R.id.tvValue1);
                    TextView tvValue2 = dialogView.findViewById(R.id.tvValue2);
                    tvTitle1.setText("Reported By");
                    tvTitle2.setText("Reported on");
                    tvValue1.setText(User_name);
                    tvValue2.setText(Last_VIST_DATE);
                    builder.setView(dialogView);
                }

                builder.show();
                break;
            // The HT/LT list and map screens get the same two extras, "obj_id" and "key_no", read
            // from this Activity's fields.
            case R.id.action_view_ht_lt:
                Intent i = new Intent(this, ViewHtLtActivity.class);
                i.putExtra("obj_id", CableObjectId);
                i.putExtra("key_no", CableKeyNo);
                startActivity(i);
                break;

            case R.id.action_show_map:
                Intent in = new Intent(this, CSGIncidentMapActivity.class);
                in.putExtra("obj_id", CableObjectId);
                in.putExtra("key_no", CableKeyNo);
                startActivity(in);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views and wires the listeners. The visibility rules for the action-dependent
     * panels live in the two spinner listeners below.
     */
    private void initView() {

        llView = (LinearLayout) findViewById(R.id.llView);
        tvNatureofWork = (TextView) findViewById(R.id.tvNatureofWork);
        tvUtility = (TextView) findViewById(R.id.tvUtility);
        tvContractorName = (TextView) findViewById(R.id.tvContractorName);
        tvContractorSupervisor = (TextView) findViewById(R.id.tvContractorSupervisor);
        tvContractorNumber = (TextView) findViewById(R.id.tvContractorNumber);

        spAction = (Spinner) findViewById(R.id.spAction);
        btnOK = (Button) findViewById(R.id.btnOK);

        llExcavationBy = (LinearLayout) findViewById(R.id.llExcavationBy);
        tvExcavationBy = (TextView) findViewById(R.id.tvExcavationBy);

        //Machine Start
        llMachine = (LinearLayout) findViewById(R.id.llMachine);
        tvMachineType = (TextView) findViewById(R.id.tvMachineType);
        tvRtoNo = (TextView) findViewById(R.id.tvRtoNo);
        tvActionTaken = (TextView) findViewById(R.id.tvActionTaken);
        tvSapNo = (TextView) findViewById(R.id.tvSapno);
        tvMachineContractorName = (TextView) findViewById(R.id.tvMachineContractorName);

        tvMachineContractorNo = (TextView) findViewById(R.id.tvMachineContractorNo);
        tvMachineOperatorName = (TextView) findViewById(R.id.tvMachineOperatorName);
        tvMachineOperatorNo = (TextView) findViewById(R.id.tvMachineOperatorNo);

        tvFromMachineTime = (TextView) findViewById(R.id.tvFromMachineTime);
        ivContractorNumber = (ImageView) findViewById(R.id.ivContractorNumber);
        ivMachineContractorNo = (ImageView) findViewById(R.id.ivMachineContractorNo);
        ivMachineOperatorNo = (ImageView) findViewById(R.id.ivMachineOperatorNo);

        ivManualContractorNo = (ImageView) findViewById(R.id.ivManualContractorNo);
        ivManualMukadamNo = (ImageView) findViewById(R.id.ivManualMukadamNo);

        tvToMachineTime = (TextView) findViewById(R.id.tvToMachineTime);
        llManual = (LinearLayout) findViewById(R.id.llManual);
        tvNoOfLabours = (TextView) findViewById(R.id.tvNoOfLabours);
        tvToolType = (TextView) findViewById(R.id.tvToolType);
        tvManualContractorName = (TextView) findViewById(R.id.tvManualContractorName);
        tvManualContractorNo = (TextView) findViewById(R.id.tvManualContractorNo);
        tvManualMukadamName = (TextView) findViewById(R.id.tvManualMukadamName);
        tvManualMukadamNo = (TextView) findViewById(R.id.tvManualMukadamNo);
        tvFromManualTime = (TextView) findViewById(R.id.tvFromManualTime);
        tvToManualTime = (TextView) findViewById(R.id.tvToManualTime);

        rv_showIncident = (RecyclerView) findViewById(R.id.rv_showIncident);

        llAction = (LinearLayout) findViewById(R.id.llAction);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        llAssignto = (LinearLayout) findViewById(R.id.llAssignto);
        llCableType = (LinearLayout) findViewById(R.id.llCableType);
        llSafeGuardReason = (LinearLayout) findViewById(R.id.llSafeGuardReason);

        tvAssetCarePerson = (TextView) findViewById(R.id.tvAssetCarePerson);
        tvCableExposed = (TextView) findViewById(R.id.tvJCB);
        tvCableExposedLength = (TextView) findViewById(R.id.tvCableExposedLength);
        tvNoOfHT = (TextView) findViewById(R.id.tvNoOfHT);
        tvNoOfLT = (TextView) findViewById(R.id.tvNoOfLT);

        spAssignTo = (Spinner) findViewById(R.id.spAssignTo);
        spSafeguardReason = (Spinner) findViewById(R.id.spSafeguardReason);
        spCableType = (Spinner) findViewById(R.id.spCableType);

        tvAssignTo = (TextView) findViewById(R.id.tvAssignTo);
        tvSafeguardReason = (TextView) findViewById(R.id.tvSafeguardReason);
        tvCableType = (TextView) findViewById(R.id.tvCableType);

        tvAction = (TextView) findViewById(R.id.tvAction);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_site_name = (TextView) findViewById(R.id.tv_site_name);
        tvPROPOSED_ACTION = (TextView) findViewById(R.id.tvPROPOSED_ACTION);

        // Photos scroll horizontally. The adapter is attached only after the details response has
        // loaded at least one URL.
        rv_showIncident.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_showIncident.setHasFixedSize(true);


        // Each call icon passes the number text currently shown beside it. This is the text set
        // from the response, or "" when hideParent blanked it.
        ivContractorNumber.setOnClickListener(v -> callContactNumber(tvContractorNumber.getText().toString()));
        ivMachineContractorNo.setOnClickListener(v -> callContactNumber(tvMachineContractorNo.getText().toString()));
        ivMachineOperatorNo.setOnClickListener(v -> callContactNumber(tvMachineOperatorNo.getText().toString()));
        ivManualContractorNo.setOnClickListener(v -> callContactNumber(tvManualContractorNo.getText().toString()));
        ivManualMukadamNo.setOnClickListener(v -> callContactNumber(tvManualMukadamNo.getText().toString()));

        // Shows only the input panels needed by the selected action.
        spAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The assignee panel is visible only for "Assign To", which matches the one branch
                // in the OK handler that reads spAssignTo.
                if (parent.getItemAtPosition(position).toString().equals("Assign To")) {
                    llAssignto.setVisibility(View.VISIBLE);
                } else {
                    llAssignto.setVisibility(View.GONE);
                }
                if (parent.getItemAtPosition(position).toString().equals("Safeguarding Required")) {
                    llCableType.setVisibility(View.VISIBLE);
                } else {
                    // Leaving the safeguarding action also hides the reason panel, so a stale
                    // reason list stays out of view.
                    llCableType.setVisibility(View.GONE);
                    llSafeGuardReason.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Rebuilds the safeguard-reason choices each time a cable type is chosen and records the
        // substation to be sent with the update.
        spCableType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // "SELECT" is always the first entry, so the list has one item when no type or an
                // empty type is chosen and three when HT or LT has cables.
                List<String> safeguardReason = new ArrayList<>();
                safeguardReason.add("SELECT");

                if (parent.getItemAtPosition(position).toString().equals("HT")) {

                    if (!htModelList.isEmpty()) {
                        safeguardReason.add("CABLE SAFEGUARDING -11 kV");
                        safeguardReason.add("CABLE SAFEGUARDING -22/33 kV");

                        // substation comes from the first HT cable with a source SS and usable comments
                        for (HtLtModel htLtModel : htModelList) {
                            if (htLtModel.getSourceSS() != null && !"NA".equals(htLtModel.getComments())) {
                                Substation = htLtModel.getSource();
                                break;
                            }
                        }
                    } else {
                        // Going back to position 0 fires this listener again with "SELECT", which
                        // hides the reason panel.
                        spCableType.setSelection(0);
                        Toast.makeText(context, "There is no HT Cable, Kindly select LT Cable.", Toast.LENGTH_SHORT).show();
                    }


                }

                // For LT rows the substation comes from the SAPFL value, while for HT rows it
                // comes from the source value. The "NA" test relies on checkAnytype turning empty
                // SOAP fields into "NA".
                if (parent.getItemAtPosition(position).toString().equals("LT")) {

                    if (!LtModelList.isEmpty()) {
                        safeguardReason.add("MAIN LINE CABLE-SAFEGUARDING");
                        safeguardReason.add("COMMON SERVICE CABLE-SAFEGUARDING");

                        // substation comes from the first LT cable with usable comments
                        for (HtLtModel htLtModel : LtModelList) {
                            if (htLtModel.getComments() != null && !"NA".equals(htLtModel.getComments())) {
                                Substation = htLtModel.getSAPFL();
                                break;
                            }
                        }
                    } else {
                        spCableType.setSelection(0);
                        Toast.makeText(context, "There is no LT Cable, Kindly select HT Cable.", Toast.LENGTH_SHORT).show();
                    }
                }
                // The size check below would hide the panel anyway, because the list holds only
                // "SELECT" in this case.
                if (parent.getItemAtPosition(position).toString().equals("SELECT")) {
                    llSafeGuardReason.setVisibility(View.GONE);
                }
                // The panel is shown only when there is a real choice beyond "SELECT". For
                // example, LT with LT cables gives 3 entries and the panel is visible, while HT
                // with no HT cables gives 1 entry and it is hidden.
                if (safeguardReason.size() > 0) {
                    llSafeGuardReason.setVisibility(safeguardReason.size() > 1 ? View.VISIBLE : View.GONE);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, safeguardReason);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSafeguardReason.setAdapter(dataAdapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Runs on a background thread and returns the server's text reply. Any exception, including a
     * reply that is not a primitive, becomes "error", which the update task shows as a network
     * error.
     */
    public String UpdateActionStatus(String Status, String INCIDENT_ID, String assignto_payroll, String reason,
                                     String cable_type, String substation) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_UPDATE_ACTION_STATUS);
        request.addProperty("Status", Status);
        request.addProperty("csg_incident_id", INCIDENT_ID);
        request.addProperty("assignto_payroll", assignto_payroll);
        request.addProperty("reason", reason);
        request.addProperty("cable_type", cable_type);
        request.addProperty("substation", substation);

        // A SOAP 1.2 envelope with a single outgoing header, the auth header built from the
        // decrypted credential pair. Every request in this class uses the same pair.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new org.kxml2.kdom.Element[1];
        String[] un = context.getResources().getStringArray(R.array.service_username);
        String[] up = context.getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = MainActivity.buildAuthHeader(encryption.decryptOrNull(un[23].toString()),
                encryption.decryptOrNull(up[23].toString()));
        // The server base address is stored encrypted in a separate preferences file and decrypted
        // on each call. The service path is appended to it.
        SharedPreferences log_prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(log_prefs.getString("server_ip", ""));
        try {
            // The timeout argument here is 100000, larger than the 60000 used for the detail and
            // cable lookups.
            SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(context, request, envelope, (serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 100000);
            SoapPrimitive result = (SoapPrimitive) responseEnvelope.getResponse();
            return result.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Decodes Base64 text to raw bytes with the default flags. Input that is not valid Base64
     * makes Base64.decode throw IllegalArgumentException.
     */
    public byte[] populateImage(String string) {
        return Base64.decode(string, Base64.DEFAULT);
    }

    /**
     * Fetches the incident as a JSON string for CSG_incident_id. The reply "false" means no data,
     * and "error" means the call or the cast failed.
     */
    public String getIncidentDetails() {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_GET_INCIDENT_DETAILS);
        request.addProperty("csg_incident_id", CSG_incident_id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new org.kxml2.kdom.Element[1];
        String[] un = context.getResources().getStringArray(R.array.service_username);
        String[] up = context.getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = MainActivity.buildAuthHeader(encryption.decryptOrNull(un[23].toString()),
                encryption.decryptOrNull(up[23].toString()));
        SharedPreferences log_prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(log_prefs.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(context, request, envelope, (serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 60000);
            SoapPrimitive result = (SoapPrimitive) responseEnvelope.getResponse();
            return result.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Shows a progress dialog, fetches the incident in the background, then populates the screen
     * and starts the follow-up requests on the UI thread.
     */
    class getIncidentDetailsAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(CSGIncidentDetails.this, "Please wait",
                    "connecting to services...", true);
            // The dialog can be cancelled, but cancelling does not stop the task. onPostExecute
            // still runs and updates the views.
            progressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getIncidentDetails();
        }

        /**
         * A null result skips all the population steps, but the assignee fetch below still runs.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(CSGIncidentDetails.this, "No data", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGIncidentDetails.this, "Network error",
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else {
                        try {
                            // The reply is a JSON array and only its first object is used. An
                            // empty array leaves CableKeyNo null, which the HT/LT request still
                            // receives.
                            JSONArray jArr = new JSONArray(result);
                            JSONObject Jobject = null;

                            if (jArr.length() > 0) {

                                Jobject = jArr.getJSONObject(0);

                                CableKeyNo = Jobject.getString("KEY_NO");

                                try {
                                    // A non-empty ACTION_STATUS means an action was already
                                    // recorded, so the taken action and SAP order are shown and
                                    // the input panel is hidden. An empty status re-enables the
                                    // panel whatever VIEW_INCIDENT_FLAG said.
                                    if (!Jobject.getString("ACTION_STATUS").isEmpty()) {

                                        tvActionTaken.setText(hideParent(Jobject.getString("ACTION_STATUS"), tvActionTaken));
                                        tvSapNo.setText(hideParent(Jobject.getString("SAP_ORDER_NO"), tvSapNo));

                                        llAction.setVisibility(View.GONE);
                                        llButton.setVisibility(View.GONE);
                                    } else {
                                        llAction.setVisibility(View.VISIBLE);
                                        llButton.setVisibility(View.VISIBLE);
                                    }

                                    // SITE_TITLE holds two parts joined by "@": "A@B" shows A as
                                    // the utility and B as the nature of work. A title without "@"
                                    // throws at index 1, and this block's catch then skips the
                                    // remaining fields and the photos.
                                    List<String> strings = Arrays.asList(Jobject.getString("SITE_TITLE").split("@"));
                                    tv_project_name.setText(Jobject.getString("SITE_TITLE"));
                                    tvNatureofWork.setText(hideParent(strings.get(1), tvNatureofWork));
                                    tvUtility.setText(hideParent(strings.get(0), tvUtility));

                                    tvExcavationBy.setText(hideParent(Jobject.getString("EXCAVATION_BY"), tvExcavationBy));
                                    tvRtoNo.setText(hideParent(Jobject.getString("JCB_RTO_NO"), tvRtoNo));
                                    tvMachineContractorName.setText(hideParent(Jobject.getString("CONTRACTOR_NAME"), tvMachineContractorName));
                                    tvMachineContractorNo.setText(hideParent(Jobject.getString("CONTRACTOR_NUMBER"), tvMachineContractorNo));
                                    tvAssetCarePerson.setText(hideParent(Jobject.getString("ASSETCARE_PERSON"), tvAssetCarePerson));
                                    tvCableExposed.setText(hideParent(Jobject.getString("CABLE_EXPOSED"), tvCableExposed));
                                    tvCableExposedLength.setText(hideParent(Jobject.getString("CABLE_LENGTH_EXPOSED"), tvCableExposedLength));
                                    tvNoOfHT.setText(hideParent(Jobject.getString("NO_HT_CABLE"), tvNoOfHT));
                                    tvNoOfLT.setText(hideParent(Jobject.getString("NO_LT_CABLE"), tvNoOfLT));
                                    tvPROPOSED_ACTION.setText(hideParent(Jobject.getString("PROPOSED_ACTION"), tvPROPOSED_ACTION));

                                    // Kept for the info dialog in onOptionsItemSelected.
                                    User_name = Jobject.getString("USER_NAME");
                                    Last_VIST_DATE = Jobject.getString("LAST_VISIT_DATE");

                                    // getString throws when a key is missing. That exception lands
                                    // in the surrounding catch, so the remaining photo keys are
                                    // not read either.
                                    if (!Jobject.getString("PHOTO1_URL").isEmpty()) {
                                        urlList.add(Jobject.getString("PHOTO1_URL"));
                                    }
                                    if (!Jobject.getString("PHOTO2_URL").isEmpty()) {
                                        urlList.add(Jobject.getString("PHOTO2_URL"));
                                    }
                                    if (!Jobject.getString("PHOTO3_URL").isEmpty()) {
                                        urlList.add(Jobject.getString("PHOTO3_URL"));
                                    }
                                    incidentPhotoAdapter = new IncidentPhotoAdapter(context, "Activity", urlList);

                                    if (incidentPhotoAdapter != null && incidentPhotoAdapter.getItemCount() > 0) {
                                        rv_showIncident.setVisibility(View.VISIBLE);
                                        rv_showIncident.setAdapter(incidentPhotoAdapter);
                                    }
                                } catch (Exception e) {

                                }

                                // Repeats the attach step so that photos are still shown when the
                                // inner block failed after building the adapter.
                                if (incidentPhotoAdapter != null && incidentPhotoAdapter.getItemCount() > 0) {
                                    rv_showIncident.setVisibility(View.VISIBLE);
                                    rv_showIncident.setAdapter(incidentPhotoAdapter);
                                }
                            }

                            // Starts the cable lookup with the key number and a buffer argument of
                            // "10". Its onPostExecute also dismisses the shared progress dialog.
                            new getHtLtData().execute(CableKeyNo, "10");

                            IteractionUtils.findViews(llView);
                            // The dialog is dismissed only after the views are filled, and this
                            // happens on both the success and JSON-error paths.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
                // Runs for every non-exception outcome, including "false" and "error", so the
                // assignee list is requested even when the details failed.
                new GetAssignToData().execute(zone);
            } catch (Exception e) {
                Toast.makeText(CSGIncidentDetails.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lets the user pick one of the comma-separated numbers from a field and confirm, then places
     * the call.
     */
    public void callContactNumber(final String tele_numbers) {

        // An empty string does nothing, while "NA" or any value shorter than 5 characters shows
        // "Contact missing".
        if (tele_numbers.length() > 0) {

            if (tele_numbers.equals("NA") || tele_numbers.length() < 5) {
                Toast.makeText(context, "Contact missing", Toast.LENGTH_SHORT).show();
                return;
            }

            // "111111,2222222" gives two choices. The second has 7 digits, so the prefix below is
            // added before dialing.
            final String[] mydata = tele_numbers.split(",");

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));

            builder.setTitle(context.getResources().getString(R.string.call_message));
            builder.setIcon(R.drawable.ic_action_call);
            builder.setItems(mydata, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int item_clicked) {
                    new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                            .setIcon(R.drawable.ic_action_call)
                            .setTitle(context.getResources().getString(R.string.call_message_1))
                            .setMessage(context.getResources().getString(R.string.call_message_2) + " " + mydata[item_clicked])
                            .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent phone_call = new Intent(Intent.ACTION_CALL);
                                    // short numbers get the local area code
                                    if (mydata[item_clicked].length() < 10)
                                        phone_call.setData(Uri.parse("tel:" + "022" + mydata[item_clicked]));
                                    else {
                                        phone_call.setData(Uri.parse("tel:" + mydata[item_clicked]));
                                    }
                                    // Without CALL_PHONE the method only asks for the permission
                                    // and returns. The user has to pick the number again once it
                                    // is granted.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(CSGIncidentDetails.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                        return;
                                    }
                                    context.startActivity(phone_call);
                                }
                            })
                            .setNegativeButton(context.getResources().getString(R.string.call_message_4), null)
                            .show();
                }
            });
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Fetches the people who can be assigned in a zone. The reply is a JSON array of objects with
     * PAYROLL_NO and NAME, or "false"/"error" as for the other calls.
     */
    public String GetAssignToData(String Zone) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_GET_ASSIGN_TO);
        request.addProperty("zone", Zone);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new org.kxml2.kdom.Element[1];
        String[] un = context.getResources().getStringArray(R.array.service_username);
        String[] up = context.getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = MainActivity.buildAuthHeader(encryption.decryptOrNull(un[23].toString()),
                encryption.decryptOrNull(up[23].toString()));
        SharedPreferences log_prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(log_prefs.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(context, request, envelope, (serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 100000);
            SoapPrimitive result = (SoapPrimitive) responseEnvelope.getResponse();
            return result.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Loads the assignee spinner. It runs after the details task, so spAssignTo stays empty until
     * this finishes, and the OK handler checks for that.
     */
    class GetAssignToData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return GetAssignToData(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                try {
                    if (result.equals("false")) {
                        Toast.makeText(CSGIncidentDetails.this, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGIncidentDetails.this, "Network error",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        // Position 0 is a placeholder with payroll "-1". If it stays selected,
                        // "-1" is what the OK handler sends as the assignee.
                        List<CSGProject> projList = new ArrayList<>();

                        projList.add(new CSGProject("-1", "-- Select Person --"));
                        JSONArray incidents = new JSONArray(result);
                        for (int i = 0; i < incidents.length(); i++) {
                            JSONObject row = incidents.getJSONObject(i);
                            String project_id = row.getString("PAYROLL_NO");
                            String project_name = row.getString("NAME");
                            CSGProject project = new CSGProject(project_id, project_name);
                            projList.add(project);
                        }
                        // The spinner shows each CSGProject through its toString(), and the
                        // payroll number is read back from the selected item on submit.
                        ArrayAdapter<CSGProject> projListAdapter = new ArrayAdapter<>(CSGIncidentDetails.this, android.R.layout.simple_list_item_1, projList);
                        spAssignTo.setAdapter(projListAdapter);
                    }
                } catch (Exception error) {
                    Toast.makeText(CSGIncidentDetails.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * ksoap2 renders an empty element as the text "anyType{}". This maps it to "NA", which the
     * cable-type listener then treats as unusable.
     */
    public String checkAnytype(String Comment) {
        if (Comment.equals("anyType{}")) {
            return "NA";
        }
        return Comment;
    }

    /**
     * Dismisses a dialog that is still showing while the Activity finishes, so the window is not
     * left attached to a closing Activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }

    }

    /**
     * Converts a 12-hour US-style timestamp with seconds and AM/PM into day-month and 24-hour time
     * without the year.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat("dd-MM HH:mm");
        Date d = null;
        try {
            d = sdf.parse(receiveddate);
        } catch (ParseException e) {
        }
        return output.format(d);
    }

    /**
     * Fetches the HT and LT cable rows near the key number and sorts them into htModelList and
     * LtModelList for the cable-type spinner.
     */
    private class getHtLtData extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns "true" after parsing, "false" when the service sends an empty block, and
         * "Error2" when the call or the structure walk throws.
         */
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_GET_SS);
            request.addProperty("key_no", params[0]);
            request.addProperty("buffer", params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.headerOut = new org.kxml2.kdom.Element[1];
            String[] un = getResources().getStringArray(R.array.service_username);
            String[] up = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = MainActivity.buildAuthHeader(encryption.decryptOrNull(un[23].toString()),
                    encryption.decryptOrNull(up[23].toString()));

            try {
                SharedPreferences log_prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverip = encryption.decryptOrNull(log_prefs.getString("server_ip", ""));
                envelope = NetworkHelper.call(CSGIncidentDetails.this, request, envelope, (serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 60000);
                // Expected structure: the response's first property holds a result whose second
                // property is the row container, and that container's first property holds the
                // rows.
                SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
                SoapObject ss_details = (SoapObject) result.getProperty(1);
                String isAccess = ss_details.toString();

                // An empty container prints as "anyType{}". In that case "false" is returned, and
                // onPostExecute shows no message for it.
                if (isAccess.equals("anyType{}")) {
                    return "false";
                } else {
                    SoapObject ss = (SoapObject) ss_details.getProperty(0);
                    for (int i = 0; i < ss.getPropertyCount(); i++) {
                        try {
                            SoapObject details = (SoapObject) ss.getProperty(i);
                            // A row is HT when its first attribute contains "HT", and every other
                            // row counts as LT. The two types fill different model fields, with
                            // the fields they do not carry set to "".
                            boolean flag = details.getAttribute(0).toString().contains("HT");
                            if (flag) {
                                htModelList.add(
                                        new HtLtModel(checkAnytype(details.getProperty("OID").toString()),
                                                checkAnytype(details.getProperty("Source").toString()),
                                                checkAnytype(details.getProperty("Dest").toString()),
                                                checkAnytype(details.getProperty("SourceSS").toString()),
                                                checkAnytype(details.getProperty("DestSS").toString()),
                                                checkAnytype(details.getProperty("Fdr").toString()),
                                                "",
                                                "",
                                                checkAnytype(details.getProperty("MeasuredLen").toString()),
                                                checkAnytype(details.getProperty("RstnName").toString())));
                            } else {
                                LtModelList.add(
                                        new HtLtModel(checkAnytype(details.getProperty("OID").toString()),
                                                checkAnytype(details.getProperty("Source").toString()),
                                                checkAnytype(details.getProperty("Dest").toString()),
                                                "",
                                                "",
                                                checkAnytype(details.getProperty("Fdr").toString()),
                                                checkAnytype(details.getProperty("Comments").toString()),
                                                checkAnytype(details.getProperty("SAPFL").toString()),
                                                checkAnytype(details.getProperty("MeasuredLen").toString()),
                                                ""));
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                    return "true";
                }
            } catch (Exception e) {
                // When the server returned a fault, bodyIn holds a SoapFault and it is logged.
                // Otherwise the cast fails and only the original exception is logged.
                try {
                    SoapFault errors = (SoapFault) envelope.bodyIn;
                    Log.e("Fault_1 service", errors.toString());
                } catch (Exception ex) {

                }
                Log.e("Fault_1 service", e.toString());
                return "Error2";
            }
        }

        /**
         * Dismisses the shared dialog and reports only the "Error2" case. The lists themselves
         * were already filled in the background.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result.equals("Error2")) {
                    Toast.makeText(CSGIncidentDetails.this, "No Data found", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception er) {
            }
        }
    }

    /**
     * Returns the text to show. For null or empty text it hides the field's parent row when that
     * parent is a LinearLayout and returns "", so blank fields take no space.
     */
    public String hideParent(String x, View v) {
        if (x == null || x.isEmpty()) {
            if (v.getParent() instanceof LinearLayout) {
                ((LinearLayout) v.getParent()).setVisibility(View.GONE);
            }
            return "";
        }
        return x;
    }

    /**
     * Sends the chosen action status in the background and reports the server's reply.
     */
    class updateActionStatusAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(CSGIncidentDetails.this, "Please wait",
                    "Updating Status...", true);
            progressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            return UpdateActionStatus(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(CSGIncidentDetails.this, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGIncidentDetails.this, "Network error",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // After any reply other than "false" or "error", the button is disabled so
                        // the same action cannot be sent twice from this screen.
                        btnOK.setEnabled(false);
                        // A reply starting with "#" is a server message shown as a warning instead
                        // of success. For example, "#Already closed" shows "Already closed".
                        if (result.startsWith("#")) {
                            String reason = result.substring(1); //remove first character;
                            AlertDialog.Builder builder = new AlertDialog.Builder(CSGIncidentDetails.this);
                            builder.setMessage(reason)
                                    .setTitle("Warning")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setCancelable(false)
                                    .setPositiveButton("CLOSE",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(CSGIncidentDetails.this, "Action status updated successfully."
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception error) {
                Toast.makeText(CSGIncidentDetails.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
