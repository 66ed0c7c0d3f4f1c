/*
 * Collects the details of one fault against a substation and hands them back to the calling screen
 * as a Fault_2. The substation list comes from the local DBHelper, filtered by zone when a zone is
 * given. Picking a substation starts a SOAP call for its pillars, while fault and restoration
 * types are fetched at start using the cause code. Choosing some restoration codes opens
 * RestorationTypeActivity, and its reply is flattened into restoration_string. OK checks
 * substation, from-pillar and fault type in that order, fills fault_2 and returns it with the
 * restoration data; Cancel returns status "Cancel". The listeners, the background tasks and
 * onActivityResult all share substation_code, fault_2, restoration_string and restoration_done.
 */
package com.peltavel.easegis.oms.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import com.peltavel.easegis.R;
import java.util.Arrays;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.Fault_2;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.Fault_Pillar;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.RestorationType;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Must be started with a "BUNDLE" extra carrying cause_code, default_sub_code, meter_no and zone,
 * which onCreate reads before building the form.
 */
public class Fault_Activity_2 extends MyBaseActivity {

    /**
     * Request code used when starting RestorationTypeActivity; onActivityResult matches it with
     * the literal case 0, so the two must change together.
     */
    public static final int RESTORATION_ACTIVITY = 0;
    TextView tv_meterno;
    EditText tv_fault_section;
    String zone = "";
    String meter_no = "";

    Spinner spinner_FROM_GIS, spinner_TOCIRCUIT,
            spinner_Fault_Type, spinner_Restoration_Type, spinner_FROMCIRCUIT, spinner_TOGIS,
            spinner_Cable_Size,spinner_Fuse_Blown, spinner_Fuse_Replaced, spinner_Phase,
            spinner_VIA_CIRCUIT_GIS1, spinner_VIA_CIRCUIT_GIS2, spinner_VIA_CIRCUIT_GIS3,
            spinner_VIA_PILLAR_COUNT, spinner_VIA_PILLAR_GIS1, spinner_VIA_PILLAR_GIS2, spinner_VIA_PILLAR_GIS3;

    ArrayList<Fault_Fuse> fault_fuses = new ArrayList<>();

    /**
     * substation_code holds the code of the substation last clicked in the dropdown. Empty means
     * none is picked, and both the OK check and the text watcher rely on that.
     */
    String substation_code = "", default_sub_code;
    ArrayList<Substation> substations=new ArrayList<>();
    ArrayList<CableSize> cableSizes=new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases=new ArrayList<>();

    CheckBox from_ckt_checkbox_1,from_ckt_checkbox_2,via_1_ckt_checkbox_1, via_1_ckt_checkbox_2, via_2_ckt_checkbox_1,via_2_ckt_checkbox_2
            , via_3_ckt_checkbox_1,via_3_ckt_checkbox_2,to_ckt_checkbox_1,to_ckt_checkbox_2;
    EditText et_from_meter_no, et_Fault_section, et_fromGIS_PILLAR, et_toGIS_PILLAR, et_viaGIS1_PILLAR, et_viaGIS2_PILLAR, et_viaGIS3_PILLAR, et_to_meter_no;

    LinearLayout linearLayout_From_GIS, linearLayout_To_GIS, linearLayout_Via_Pillar_Gis1,
                    linearLayout_Via_Pillar_Gis2,linearLayout_Via_Pillar_Gis3, linearLayout_From_Circuit, linearLayout_To_Circuit, linear_layout_pillar_metercabin,
            linearLayout_Via_Pillar_Circuit1, linearLayout_Via_Pillar_Circuit2, linearLayout_Via_Pillar_Circuit3,
    linearLayout_From_Meter_No, linearLayout_To_Meter_No,linearLayout_Fault_section, linearLayout_Fuse_Blown, linearLayout_Fuse_Replaced,
    linearLayout_Fault_Type, linearLayout_Restoration_Type,linearLayout_Cable_Size,linearLayout_Phase;


    String[] all_ckts;
    String[] circuit_code;

    RadioGroup radio_group_pillar_meter_cabin;
    int check_conditions;
    LinearLayout linear_layout_sub_head, linearLayout_select_sub;
    AutoCompleteTextView auco_substation;
    LinearLayout linearLayout_Via_Pillar_Count;
    Button ok_button,cancel_button;


    /**
     * Cause code from the caller, sent as sServiceStatusCode to both the fault-type and the
     * restoration-type service.
     */
    String cause_code;

    Encryption encryption;
    Toast toast;
    private static String user_log_prefs="User_Log";
    private static SharedPreferences LoginDetails;
    // the fields this form doesn't ask stand empty, as in the other fault forms: pairs ",", counts "0"
    Fault_2 fault_2=new Fault_2(null, null, ",", ",", ",", "0", ",", ",", ",", ",", ",", ",", ",", null, ",", ",", ",", null, "", null, "0", "");
    String[] pillar_count_array={"0","1","2","3"};
    /**
     * Comma-joined restoration details built in onActivityResult. It is cleared whenever a
     * restoration type is selected or the details screen is cancelled, and it is returned
     * unchanged on OK.
     */
    String restoration_string="";
    /**
     * Set from the details screen's reply, but OK overwrites it from the selected restoration code
     * alone, so the returned value follows the spinner.
     */
    Boolean restoration_done=false;
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_2);
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        dbHelper = new DBHelper(getApplicationContext());
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The caller's extras sit inside a nested bundle under "BUNDLE", the same key this screen
        // uses when it starts RestorationTypeActivity.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        cause_code = bundle.getString("cause_code");
        default_sub_code = bundle.getString("default_sub_code");
        meter_no = bundle.getString("meter_no");
        zone = bundle.getString("zone");
        // An empty zone loads every stored substation; any other zone goes to the overloaded
        // reader that takes the zone.
        substations = zone.equals("") ? dbHelper.read_Data_Substation_Table() : dbHelper.read_Data_Substation_Table(zone);

        auco_substation = (AutoCompleteTextView) findViewById(R.id.auco_substation);
        spinner_FROM_GIS = (Spinner) findViewById(R.id.spinner_FROM_GIS);
        spinner_Fault_Type = (Spinner) findViewById(R.id.spinner_Fault_Type);
        spinner_Restoration_Type = (Spinner) findViewById(R.id.spinner_Restoration_Type);
        ok_button = (Button) findViewById(R.id.ok_button);
        cancel_button = (Button) findViewById(R.id.cancel_button);

        // ArrayAdapter shows and filters the Substation objects through their toString, and the
        // clicked item comes back as a Substation in onItemClick.
        auco_substation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, substations));
        auco_substation.addTextChangedListener(new MYTextWatcher());
        auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds only Substation objects, so this cast matches what was set
                // above.
                Substation substation = (Substation) parent.getItemAtPosition(position);
                substation_code = substation.getSubstation_code();
                // The substation is stored as description and code joined by a comma. For example,
                // description "North" with code "S1" gives "North,S1".
                fault_2.setSubstation(substation.getDescription() + "," + substation_code);
                // Each pick fetches that substation's pillars again, and the From Pillar list is
                // replaced when the task finishes.
                new getPillarNumber().execute(substation_code);
            }
        });

        // As in the other fault forms, these restoration codes ask for their details first.
        spinner_Restoration_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the list built by getRestoration_Type, placeholder included.
                Restoration restoration = (Restoration) parent.getItemAtPosition(position);
                // Every selection drops the details gathered for the earlier one, so they cannot
                // be returned with a different restoration type.
                restoration_done = false;
                restoration_string = "";
                // Codes outside this list, including the "0" placeholder, need no details and are
                // accepted as they are.
                if (Arrays.asList("1", "2", "3", "5", "6", "7", "8").contains(restoration.getRestoration_code())) {
                    Bundle details = new Bundle();
                    details.putString("restoration_code", restoration.getRestoration_code());
                    details.putString("restoration_desc", restoration.getRestoration_desc());
                    // The reply comes back to onActivityResult under RESTORATION_ACTIVITY. Until
                    // then restoration_string stays empty.
                    startActivityForResult(new Intent(getApplicationContext(), RestorationTypeActivity.class).putExtra("BUNDLE", details), RESTORATION_ACTIVITY);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both lookups go to AsyncTask's default serial executor, so they run one after the other.
        // Each fills its spinner in onPostExecute on the UI thread.
        new getFault_Type().execute(cause_code);
        new getRestoration_Type().execute(cause_code);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are read at click time. Before a fetch has set an adapter, a spinner
                // returns null, and the null checks below treat that as nothing selected.
                Fault_Pillar pillar = (Fault_Pillar) spinner_FROM_GIS.getSelectedItem();
                Fault_Type fault_type = (Fault_Type) spinner_Fault_Type.getSelectedItem();
                Restoration restoration = (Restoration) spinner_Restoration_Type.getSelectedItem();
                // The checks run in this order and stop at the first failure, so a tap shows one
                // message at most.
                if (substation_code.equals("")) {
                    setMessage("Please Select Substation");
                } else if (pillar == null || pillar.getPillar_no().equals("SELECT PILLAR")) {
                    setMessage("Please Select From Pillar");
                } else if (fault_type == null || fault_type.getFault_type_code().equals("0")) {
                    setMessage("Please Select Fault Type");
                } else {
                    // fromGis keeps the pair format with an empty second half, so pillar "P12"
                    // becomes "P12,". The fixed entries "N/A in GIS", "N/A on Site" and "Not
                    // Visible" pass the check above and are stored the same way.
                    fault_2.setFromGis(pillar.getPillar_no() + ",");
                    fault_2.setFault_type(fault_type.getFault_type_desc() + "," + fault_type.getFault_type_code());
                    // The meter number given by the caller is copied in unchanged; this form has
                    // no field for it.
                    fault_2.setFromMeterNo(meter_no);
                    // When the placeholder "0" is selected, or no adapter is set yet, the
                    // restoration becomes the empty pair ",".
                    if (restoration != null && !restoration.getRestoration_code().equals("0")) {
                        fault_2.setRestorationType(restoration.getRestoration_desc() + "," + restoration.getRestoration_code());
                        restoration_done = true;
                    } else {
                        fault_2.setRestorationType(",");
                        restoration_done = false;
                    }
                    // The caller gets these four keys. restoration_string is empty when the
                    // selected code needed no details.
                    Bundle result = new Bundle();
                    result.putString("status", "done");
                    result.putSerializable("Fault_2", fault_2);
                    result.putString("restoration_string", restoration_string);
                    result.putBoolean("restoration_done", restoration_done);
                    // Both buttons return RESULT_OK, and the "status" value tells the caller
                    // whether a fault was filled in.
                    setResult(RESULT_OK, new Intent().putExtras(result));
                    finish();
                }
            }
        });

        // Cancel also returns RESULT_OK; the caller tells it apart by status "Cancel".
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle result = new Bundle();
                result.putString("status", "Cancel");
                setResult(RESULT_OK, new Intent().putExtras(result));
                finish();
            }
        });
    }

    /**
     * The back key-down is consumed here without reaching the superclass, so this activity does
     * not start its own back handling from it. OK and Cancel are the paths shown that set a result
     * before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows a long toast. If the previous toast is still on screen it is cancelled first, so
     * repeated taps replace the message instead of queueing it.
     */
    private void setMessage(String message) {
        // getView() can be null for a text toast made with makeText, and the null check sends that
        // case down the plain create-and-show path.
        if (toast.getView() == null || !toast.getView().isShown()) {
            toast = Toast.makeText(Fault_Activity_2.this, message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast.cancel();
            toast = Toast.makeText(Fault_Activity_2.this, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Attached to auco_substation; only the text-change callback has any effect.
     */
    private class MYTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Any edit clears the code, including the text replacement made when a dropdown item
            // is picked. onItemClick then sets the code again, so typed text that merely matches a
            // name never counts as a selection.
            substation_code = "";
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Only request code 0 (RESTORATION_ACTIVITY) with RESULT_OK is handled. Any other result
     * leaves the restoration state as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");

                    if (status.equalsIgnoreCase("done")) {
                        // Taken from the reply here, but replaced at OK according to the selected
                        // restoration code.
                        restoration_done = bundle.getBoolean("restoration_done");

                        RestorationType objResType = new RestorationType();
                        // The reply carries the details as a serialized RestorationType under the
                        // key "RestorationType".
                        objResType = (RestorationType) bundle.getSerializable("RestorationType");

                        // Sixteen fields are joined with commas in a fixed order, starting with
                        // the restoration code. Anything that splits this string on commas depends
                        // on that order and count, and a comma inside a field would add an extra
                        // piece.
                        restoration_string = objResType.getRestoration_code() + "," +
                                objResType.getRestorationBy() + "," +
                                objResType.getRestoration_Substation_MeterCabin() + "," +
                                objResType.getRestoration_substation() + "," +
                                objResType.getPillarGis() + "," +
                                objResType.getCircuit() + "," +
                                objResType.getPhase() + "," +
                                objResType.getCableType() + "," +
                                objResType.getCableLength() + "," +
                                objResType.getJointType() + "," +
                                objResType.getJointTypeQuantity() + "," +
                                objResType.getGlandType() + "," +
                                objResType.getGlandTypeQuantity() + "," +
                                objResType.getHDPEpipe() + "," +
                                objResType.getPartial_Supply_Restored() + "," +
                                objResType.getThree_Phase_Affected();

                    } else if (status.equalsIgnoreCase("cancel")) {
                        // Cancelling the details screen wipes any earlier details.
                        restoration_string = "";
                        restoration_done = false;
                        // Position 0 is the "SELECT RESTORATION" placeholder with code "0", which
                        // is not in the list that opens the details screen. The listener therefore
                        // clears the state again without reopening the screen.
                        spinner_Restoration_Type.setSelection(0);
                        Log.i("restoration_String", restoration_string);
                    }
                }
                break;
        }
    }

    /**
     * Loads the pillars of the substation code given as the first parameter into spinner_FROM_GIS.
     */
    private class getPillarNumber extends AsyncTask<String, Void, String> {

        ArrayList<Fault_Pillar> PillarNumbers = new ArrayList<>();

        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before the call, so these four fixed entries head
            // the list whatever the service returns. Index 0 is the placeholder that the OK check
            // rejects.
            PillarNumbers.add(new Fault_Pillar("SELECT PILLAR", 0, "0"));
            PillarNumbers.add(new Fault_Pillar("N/A in GIS", 1, "0"));
            PillarNumbers.add(new Fault_Pillar("N/A on Site", 5, "0"));
            PillarNumbers.add(new Fault_Pillar("Not Visible", 5, "0"));
        }

        @Override
        protected String doInBackground(String... params) {
            SoapSerializationEnvelope envelope;
            SoapObject request, bodyIn, myResultObj, tables, row;
            SoapPrimitive PILLAR_NO, SERIAL_TYPE, SS_CODE;

            // The preferences are read on every run, so changed service URLs take effect on the
            // next lookup.
            SharedPreferences user_log = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url_1 = encryption.decryptOrNull(user_log.getString("OMS_URL_1", ""));
            String oms_url_2 = encryption.decryptOrNull(user_log.getString("OMS_URL_2", ""));
            // The two stored URLs are decrypted and handed to ServiceDetails.Return_OMS_URL. An
            // "Error" answer ends the task as a failure before any request is built.
            String RlyCommunications_URL = ServiceDetails.Return_OMS_URL(oms_url_1, oms_url_2);
            if (RlyCommunications_URL.equals("Error")) return "false";

            // Get Object of the Server Method
            request = new SoapObject("http://tempuri.org/", "OMS_App_Fault_GetPillarNo");
            // The substation code is sent as sFunctionalLocation_SS.
            request.addProperty("sFunctionalLocation_SS", params[0]);

            //Create envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // A single SOAP header, built by WebServiceDetails from the decrypted service
            // credentials, goes with the request.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31))
            );
            try {
                // NetworkHelper makes the call with a timeout of 40000. Any failure throws and
                // ends in the catch below.
                bodyIn = (SoapObject) NetworkHelper.call(Fault_Activity_2.this, request, envelope, RlyCommunications_URL + "/Service.asmx", 40000).bodyIn;
                // The result object is property 1 of the first body property. Its property 0 holds
                // the rows, and each row gives pillar number, serial type and substation code.
                myResultObj = (SoapObject) ((SoapObject) bodyIn.getProperty(0)).getProperty(1);

                // ksoap renders an empty SoapObject as "anyType{}". An empty reply still counts as
                // success here, leaving only the four fixed entries.
                if (!myResultObj.toString().equals("anyType{}")) {
                    tables = (SoapObject) myResultObj.getProperty(0);
                    for (int i = 0; i < tables.getPropertyCount(); i++) {
                        row = (SoapObject) tables.getProperty(i);

                        PILLAR_NO = (SoapPrimitive) row.getProperty(0);
                        SERIAL_TYPE = (SoapPrimitive) row.getProperty(1);
                        SS_CODE = (SoapPrimitive) row.getProperty(2);

                        // SERIAL_TYPE must parse as an int. A non-number throws
                        // NumberFormatException, which is caught below, and rows added before it
                        // stay in the list.
                        PillarNumbers.add(new Fault_Pillar(PILLAR_NO.toString(), Integer.parseInt(SERIAL_TYPE.toString()), SS_CODE.toString()));

                    }
                }
            } catch (Exception e) {
                // On failure the list keeps whatever was added before the error.
                return "false";
            }
            return "true";
        }

        /**
         * Both outcomes install the list, so the spinner always gets at least the four fixed
         * entries; a failure also shows a message.
         */
        protected void onPostExecute(String operation_status) {
            if (operation_status.equals("true")) {
                ArrayAdapter<Fault_Pillar> adapter = new ArrayAdapter<>(Fault_Activity_2.this,
                        android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_FROM_GIS.setAdapter(adapter);
            } else {
                ArrayAdapter<Fault_Pillar> adapter = new ArrayAdapter<>(Fault_Activity_2.this,
                        android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_FROM_GIS.setAdapter(adapter);
                setMessage("Unable to fetch Pillar Numbers");
            }
        }
    }

    /**
     * Fills spinner_Fault_Type with the fault types for the cause code passed as the first
     * parameter.
     */
    private class getFault_Type extends AsyncTask<String, Void, String> {

        ArrayList<Fault_Type> fault_typeArrayList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The "SELECT FAULT" entry is placed at index 0, so it is the spinner's first and
            // default item.
            fault_typeArrayList.add(0, new Fault_Type("SELECT FAULT", "0"));
        }

        @Override
        protected String doInBackground(String... params) {

            SoapSerializationEnvelope envelope;
            SoapObject request, bodyIn, myResultObj, tables, row;
            Object FaultCode, Fault;

            SharedPreferences user_log = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url_1 = encryption.decryptOrNull(user_log.getString("OMS_URL_1", ""));
            String oms_url_2 = encryption.decryptOrNull(user_log.getString("OMS_URL_2", ""));
            String RlyCommunications_URL = ServiceDetails.Return_OMS_URL(oms_url_1, oms_url_2);
            if (RlyCommunications_URL.equals("Error")) return "false";

            // Get Object of the Server Method
            request = new SoapObject("http://tempuri.org/", "OMS_App_Fault_GetFaultType");
            // Uses the same cause code as the restoration lookup, under the name
            // sServiceStatusCode.
            request.addProperty("sServiceStatusCode", params[0]);

            //Create envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31))
            );
            try {
                bodyIn = (SoapObject) NetworkHelper.call(Fault_Activity_2.this, request, envelope, RlyCommunications_URL + "/Service.asmx", 40000).bodyIn;
                myResultObj = (SoapObject) ((SoapObject) bodyIn.getProperty(0)).getProperty(1);

                // Unlike the pillar lookup, an empty reply counts as a failure, though the list
                // still holds the placeholder.
                if (myResultObj.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    tables = (SoapObject) myResultObj.getProperty(0);

                    for (int i = 0; i < tables.getPropertyCount(); i++) {
                        row = (SoapObject) tables.getProperty(i);

                        FaultCode = row.getProperty(0);
                        Fault = row.getProperty(1);

                        // Each row's property 0 and property 1 are passed in that order to
                        // Fault_Type.
                        fault_typeArrayList.add(new Fault_Type(FaultCode.toString(), Fault.toString()));

                    }
                }
            } catch (Exception e) {
                // Rows read before an exception stay in the list and are still shown.
                return "false";
            }
            return "true";
        }

        /**
         * Both branches set the same adapter, and a failure shows no message. The spinner then
         * holds the placeholder plus any rows read before the error.
         */
        protected void onPostExecute(String operation_status) {
            if (operation_status.equals("true")) {

                ArrayAdapter<Fault_Type> fault_typeArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
                spinner_Fault_Type.setAdapter(fault_typeArrayAdapter);

            } else {

                ArrayAdapter<Fault_Type> fault_typeArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
                spinner_Fault_Type.setAdapter(fault_typeArrayAdapter);

            }
        }
    }

    /**
     * Fills spinner_Restoration_Type by the same flow. Setting the adapter selects its first item,
     * which the restoration listener handles like any other selection.
     */
    private class getRestoration_Type extends AsyncTask<String, Void, String> {

        ArrayList<Restoration> restorationArrayList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The placeholder's code "0" is what both the OK button and the selection listener
            // treat as no restoration.
            restorationArrayList.add(0, new Restoration("SELECT RESTORATION", "0"));
        }

        @Override
        protected String doInBackground(String... params) {

            SoapSerializationEnvelope envelope;
            SoapObject request, bodyIn, myResultObj, tables, row;
            SoapPrimitive RestoratonCode, Restoraton;

            SharedPreferences user_log = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url_1 = encryption.decryptOrNull(user_log.getString("OMS_URL_1", ""));
            String oms_url_2 = encryption.decryptOrNull(user_log.getString("OMS_URL_2", ""));
            String RlyCommunications_URL = ServiceDetails.Return_OMS_URL(oms_url_1, oms_url_2);
            if (RlyCommunications_URL.equals("Error")) return "false";

            // Get Object of the Server Method
            request = new SoapObject("http://tempuri.org/", "OMS_App_Fault_GetRestorationType");
            // The same cause code as the fault-type lookup selects the restoration types.
            request.addProperty("sServiceStatusCode", params[0]);

            //Create envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31))
            );

            try {
                bodyIn = (SoapObject) NetworkHelper.call(Fault_Activity_2.this, request, envelope, RlyCommunications_URL + "/Service.asmx", 40000).bodyIn;
                myResultObj = (SoapObject) ((SoapObject) bodyIn.getProperty(0)).getProperty(1);

                // An empty reply counts as a failure here too.
                if (myResultObj.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    tables = (SoapObject) myResultObj.getProperty(0);

                    for (int i = 0; i < tables.getPropertyCount(); i++) {
                        row = (SoapObject) tables.getProperty(i);

                        RestoratonCode = (SoapPrimitive) row.getProperty(0);
                        Restoraton = (SoapPrimitive) row.getProperty(1);

                        // Each row's property 0 and property 1 are passed in that order to
                        // Restoration.
                        restorationArrayList.add(new Restoration(RestoratonCode.toString(), Restoraton.toString()));

                    }
                }
            } catch (Exception e) {
                restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
                return "false";
            }
            return "true";
        }

        protected void onPostExecute(String operation_status) {
            // The list is installed whatever the outcome, and no message is shown on failure.
            if (operation_status.equals("true")) {

                ArrayAdapter<Restoration> restorationArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(restorationArrayAdapter);

            } else {

                ArrayAdapter<Restoration> restorationArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(restorationArrayAdapter);
            }
        }
    }

    private class getDownStreamPillars extends AsyncTask<String, Void, String> {

        int check_received_from = 0;

        ArrayList<Pillar> PillarNumbers = new ArrayList<>();

        protected void onPreExecute() {
            PillarNumbers.add(new Pillar("SELECT PILLAR", "0", "0"));
            PillarNumbers.add(new Pillar("N/A in GIS", "1", "0"));
            PillarNumbers.add(new Pillar("N/A on Site", "5", "0"));
            PillarNumbers.add(new Pillar("Not Visible", "5", "0"));
        }

        @Override
        protected String doInBackground(String... params) {
            SoapSerializationEnvelope envelope;
            SoapObject request, bodyIn, myResultObj, tables, row;
            SoapPrimitive PILLAR_NO, SERIAL_TYPE, SS_CODE;

            check_received_from = Integer.parseInt(params[2]);

            SharedPreferences user_log = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url_1 = encryption.decryptOrNull(user_log.getString("OMS_URL_1", ""));
            String oms_url_2 = encryption.decryptOrNull(user_log.getString("OMS_URL_2", ""));
            String RlyCommunications_URL = ServiceDetails.Return_OMS_URL(oms_url_1, oms_url_2);
            if (RlyCommunications_URL.equals("Error")) return "false";

            // Get Object of the Server Method
            request = new SoapObject("http://tempuri.org/", "GetDownstreamPillarsInfo");
            request.addProperty("sPillarNumber", params[0]);
            request.addProperty("sCircuit", params[1]);

            //Create envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31))
            );

            try {
                bodyIn = (SoapObject) NetworkHelper.call(Fault_Activity_2.this, request, envelope, RlyCommunications_URL + "/Service.asmx", 40000).bodyIn;
                myResultObj = (SoapObject) ((SoapObject) bodyIn.getProperty(0)).getProperty(1);

                if (!myResultObj.toString().equals("anyType{}")) {
                    tables = (SoapObject) myResultObj.getProperty(0);
                    for (int i = 0; i < tables.getPropertyCount(); i++) {
                        row = (SoapObject) tables.getProperty(i);

                        PILLAR_NO = (SoapPrimitive) row.getProperty(0);
                        SERIAL_TYPE = (SoapPrimitive) row.getProperty(1);
                        SS_CODE = (SoapPrimitive) row.getProperty(2);

                        PillarNumbers.add(new Pillar(PILLAR_NO.toString(), SERIAL_TYPE.toString(), SS_CODE.toString()));
                    }
                }
            } catch (Exception e) {
                return "false";
            }
            return "true";
        }

        protected void onPostExecute(String operation_status) {
            try {
                if (operation_status.equals("true")) {

                    ArrayAdapter<Pillar> pillarArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this,
                            android.R.layout.simple_spinner_dropdown_item, PillarNumbers);

                    switch (check_received_from) {
                        case 1:
                            spinner_TOGIS.setAdapter(pillarArrayAdapter);
                            break;

                        case 2:
                            spinner_VIA_PILLAR_GIS1.setAdapter(pillarArrayAdapter);
                            break;

                        case 3:
                            spinner_VIA_PILLAR_GIS2.setAdapter(pillarArrayAdapter);
                            break;

                        case 4:
                            spinner_VIA_PILLAR_GIS3.setAdapter(pillarArrayAdapter);
                            break;
                    }

                } else {

                    // Fall back to the locally stored pillars of the substation
                    ArrayList<Pillar> pillarsFromDb = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);

                    if (pillarsFromDb.size() > 0) {
                        PillarNumbers = pillarsFromDb;
                        Pillar temp_pillar = (Pillar) spinner_FROM_GIS.getSelectedItem();
                        int temp_pillar_serial = spinner_FROM_GIS.getSelectedItemPosition();
                        PillarNumbers.remove(temp_pillar_serial);
                    }

                    ArrayAdapter<Pillar> pillarArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this,
                            android.R.layout.simple_spinner_dropdown_item, PillarNumbers);

                    switch (check_received_from) {
                        case 1:

                            spinner_TOGIS.setAdapter(pillarArrayAdapter);

                            break;

                        case 2:

                            Pillar temp_pillar = (Pillar) spinner_TOGIS.getSelectedItem();

                            ArrayList<Pillar> temp_pillarArrayList = filterPillarList(PillarNumbers, temp_pillar.getPillar_no());
                            ArrayAdapter<Pillar> temp_pillarArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, temp_pillarArrayList);

                            spinner_VIA_PILLAR_GIS1.setAdapter(temp_pillarArrayAdapter);
                            break;

                        case 3:
                            temp_pillar = (Pillar) spinner_TOGIS.getSelectedItem();

                            temp_pillarArrayList = filterPillarList(PillarNumbers, temp_pillar.getPillar_no());
                            temp_pillarArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, temp_pillarArrayList);

                            spinner_VIA_PILLAR_GIS2.setAdapter(temp_pillarArrayAdapter);
                            break;

                        case 4:
                            temp_pillar = (Pillar) spinner_TOGIS.getSelectedItem();

                            temp_pillarArrayList = filterPillarList(PillarNumbers, temp_pillar.getPillar_no());
                            temp_pillarArrayAdapter = new ArrayAdapter<>(Fault_Activity_2.this, android.R.layout.simple_spinner_dropdown_item, temp_pillarArrayList);

                            spinner_VIA_PILLAR_GIS3.setAdapter(temp_pillarArrayAdapter);

                            break;
                    }
                }
            } catch (Exception e) {
                Toast.makeText(Fault_Activity_2.this, "", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Returns a new list holding every pillar whose number differs from unwanted_pillar. Every
     * match is left out, order is kept, and the input list is not changed. For example, numbers
     * P1, P2, P1 filtered with "P1" give a list with only P2.
     */
    public ArrayList<Pillar> filterPillarList(ArrayList<Pillar> pillarArrayList, String unwanted_pillar) {

        ArrayList<Pillar> pillarArrayList_send = new ArrayList<>();

        // The comparison is String.equals, so it is case-sensitive. An unwanted_pillar that
        // matches nothing yields a copy of all the entries.
        for (Pillar temp_pillar : pillarArrayList) {
            if (!temp_pillar.getPillar_no().equals(unwanted_pillar)) {
                pillarArrayList_send.add(temp_pillar);
            }
        }

        return pillarArrayList_send;
    }
}
