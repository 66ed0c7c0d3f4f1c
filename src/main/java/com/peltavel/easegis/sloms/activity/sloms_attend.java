/*
 * Records how a complaint passed in through the intent was attended, and posts the result to a
 * SOAP service. onCreate fills every dropdown from local DBHelper tables, each with a placeholder
 * at index 0. Listeners on the radio group and on the part, action, fault-section and substation
 * spinners then show or hide rows of the form. Typing a pole number fetches suggestions, and
 * picking one fetches its division, depot and ward; each fetch runs in an AsyncTask that calls a
 * web method on the server address held in shared preferences. Submit runs validation, may first
 * check for a recent pole-to-pole notification, and then submitData joins every field with '^' for
 * submitComplaintAsync to send.
 */
package com.peltavel.easegis.sloms.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;
import com.peltavel.easegis.sloms.adaptor.SLOMS_MaterialAdaptor;
import com.peltavel.easegis.sloms.adaptor.SLOMS_PartAdaptor;
import com.peltavel.easegis.sloms.databseHelper.DBHelper;
import com.peltavel.easegis.sloms.model.AddedMaterialModel;
import com.peltavel.easegis.sloms.model.AddedPartModel;
import com.peltavel.easegis.sloms.model.Complaints;
import com.peltavel.easegis.sloms.model.SLOMS_Cable_Size_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Cable_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Section_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Status_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Group_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Lamp_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Material_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Phase_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_PoleNumber;
import com.peltavel.easegis.sloms.model.SLOMS_Substation_Master;
import com.peltavel.easegis.sloms.model.SpinnerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class sloms_attend extends AppCompatActivity {
    AutoCompleteTextView auco_pole_number;
    private Button btnSubmit,btnAddAdditionalSAPMaterial,btnRemoveAdditionalSAPMaterial;

    /**
     * Backs the AutoCompleteAdapter built in getPoleNumbersTask. It is cleared whenever a
     * non-empty suggestion reply arrives. The suggestions the user actually sees come from a
     * separate string list that the task attaches to auco_pole_number.
     */
    ArrayList<SLOMS_PoleNumber> PoleNumberList = new ArrayList<>();
    private LinearLayout linearLayoutPoleNumber, linearLayoutDivision, linearLayoutDepot, linearLayoutWard, linearLayoutPart;
    private TextView tvDivision, tvDepot, tvWard;
    private Spinner spinnerPart, spinnerObject, spinnerDamage, spinnerCause, spinnerAction;
    RadioButton radioAttend, radioCommonAreaComplaint;
    private EditText et_Remark,etSAPMaterialQuantity;
    private Button btnaddPart;
    private LinearLayout linearLayoutRecyclerViewPart;
    private RecyclerView rcvPart;
    private SLOMS_PartAdaptor adaptor;

    private LinearLayout linearLayoutLampStatus;
    private Spinner spinnerLampStatus,spinnerSAPMaterialMakeOfLamp;

        private LinearLayout linearLayoutButtonAddSAPMaterialPart,linearLayoutRecyclerViewSAPMaterial;
    private Button btnaddSAPMaterialPart;
    private RecyclerView rcvSAPMaterialPart;

    private Spinner spinnerPoleNumber;

    /**
     * Option lists for the Action, Damage, Cause and Object spinners. spinnerPart's listener
     * replaces all four from DBHelper whenever a part is chosen, and puts a placeholder with id
     * "0" at index 0 of each. Validation relies on that placeholder position to spot an unchosen
     * spinner.
     */
    ArrayList<SpinnerModel> actionList = new ArrayList<>();
    ArrayList<SpinnerModel> damageList = new ArrayList<>();
    ArrayList<SpinnerModel> CauseList = new ArrayList<>();
    ArrayList<SpinnerModel> ObjectList = new ArrayList<>();
    /**
     * Shared by reference with SLOMS_PartAdaptor. The add-part button appends to this list and
     * then calls notifyDataSetChanged, so the adapter sees the new row without being rebuilt.
     */
    ArrayList<AddedPartModel> partModelArrayList = new ArrayList<>();
    ArrayList<AddedMaterialModel> materialModelArrayList = new ArrayList<>();
    /**
     * Created and shown in the pole-to-pole check's onPreExecute and dismissed in its
     * onPostExecute. It blocks the screen while the server is asked about recent notifications.
     */
    ProgressDialog progressBar;
    Boolean IsFaultExistwithin2Month=false;
    /**
     * Sent as the second-to-last payload field. The pole-to-pole check sets it to "1" or "0"
     * before calling submitData. A submit that skips the check sends whatever value the last check
     * left, which is "0" before any check has run.
     */
    String sLast2MonthNotificationCreation="0";

    /**
     * Master lists read from DBHelper in onCreate. Each gets a placeholder inserted at index 0, so
     * list positions line up with spinner positions and position 0 always means nothing chosen.
     */
    ArrayList<SLOMS_Group_Master> sloms_Part = new ArrayList<>();
    ArrayList<SLOMS_Material_Master> sloms_material_masters = new ArrayList<>();
    ArrayList<SLOMS_Lamp_Type_Master> sloms_lamp_type_master = new ArrayList<>();
    ArrayList<SLOMS_Substation_Master> sloms_substation_master = new ArrayList<>();
    ArrayList<SLOMS_Fault_Section_Master> sloms_fault_section_master = new ArrayList<>();
    ArrayList<SLOMS_Cable_Size_Master> sloms_cable_size_master = new ArrayList<>();
    ArrayList<SLOMS_Cable_Type_Master> sloms_cable_type_master = new ArrayList<>();
    ArrayList<SLOMS_Phase_Type_Master> sloms_phase_type_master = new ArrayList<>();
    ArrayList<SLOMS_Fault_Status_Master> sloms_fault_status_master = new ArrayList<>();
    ArrayList<SLOMS_Fault_Type_Master> sloms_fault_type_master = new ArrayList<>();
    private Spinner spinnerSAPMaterialPart,
            spinnerSAPMaterial;
    DBHelper dbHelper;
    /**
     * Read from the intent extra "complaint". It supplies the title, the complaint number for the
     * update-view call, the first two payload fields, and the number used to delete the local row
     * after a successful submit.
     */
    Complaints complaints;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloms_attend);
        initView();
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        if(getIntent() != null) {
            // The complaint arrives as a Serializable extra and is cast straight to Complaints.
            // Every later step that needs the incident id or complaint number reads it from this
            // field.
            complaints = (Complaints) getIntent().getSerializableExtra("complaint");
            getSupportActionBar().setTitle("Complaint No:- "+complaints.getRELC_COMPLAINT_NO());
        }

        dbHelper = new DBHelper(this);
        sloms_Part = dbHelper.read_Data_Part_Table();
        // Every master list gets a placeholder at index 0. Validation treats position 0 as
        // unchosen, and submitData turns an id of "0" into an empty payload field.
        sloms_Part.add(0, new SLOMS_Group_Master("0","<--Select-->",null,null,null,null));
        ArrayAdapter<SLOMS_Group_Master> partAdaptors= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_Part);
        spinnerPart.setAdapter(partAdaptors);
        // The SAP part spinner is disabled and shares the same adapter and list as spinnerPart.
        // spinnerPart's listener copies its selected position across, so the two always point at
        // the same SLOMS_Group_Master row.
        spinnerSAPMaterialPart.setEnabled(false);
        spinnerSAPMaterialPart.setClickable(false);
        spinnerSAPMaterialPart.setAdapter(partAdaptors);

        // Starts with every material. When a part is chosen, or the add-material button is
        // pressed, this list is replaced by one filtered on the part's id, and the placeholder is
        // inserted again.
        sloms_material_masters = dbHelper.read_Material_Table();
        sloms_material_masters.add(0, new SLOMS_Material_Master("0","<--Select-->",null,null));
        ArrayAdapter<SLOMS_Material_Master> materialAdaptors= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_material_masters);
        spinnerSAPMaterial.setAdapter(materialAdaptors);

        sloms_substation_master = dbHelper.read_Substation_Table();
        sloms_substation_master.add(0, new SLOMS_Substation_Master("0","<--Select-->"));
        ArrayAdapter<SLOMS_Substation_Master> substationAdaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_substation_master);
        Spinner_Substation.setAdapter(substationAdaptor);

        sloms_fault_section_master = dbHelper.read_Fault_Section_Table();
        sloms_fault_section_master.add(0, new SLOMS_Fault_Section_Master("0","<--Select-->"));
        ArrayAdapter<SLOMS_Fault_Section_Master> fault_section_Adaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_fault_section_master);
        spinner_Fault_Section.setAdapter(fault_section_Adaptor);

        sloms_cable_size_master = dbHelper.read_cable_size_Table();
        sloms_cable_size_master.add(0, new SLOMS_Cable_Size_Master("0","<--Select-->"));
        ArrayAdapter<SLOMS_Cable_Size_Master> cable_size_Adaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_cable_size_master);
        spinner_Cable_Size.setAdapter(cable_size_Adaptor);

        sloms_cable_type_master = dbHelper.read_cable_type_Table();
        // The cable-type and fault-status placeholders are built from a description alone, with no
        // id. For that reason submitData recognises them by a description containing "Select"
        // rather than by id "0".
        sloms_cable_type_master.add(0, new SLOMS_Cable_Type_Master("<--Select-->"));
        ArrayAdapter<SLOMS_Cable_Type_Master> cable_type_Adaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_cable_type_master);
        spinner_Cable_Type.setAdapter(cable_type_Adaptor);

        sloms_phase_type_master = dbHelper.read_phase_type_Table();
        sloms_phase_type_master.add(0, new SLOMS_Phase_Type_Master("0","<--Select-->"));
        ArrayAdapter<SLOMS_Phase_Type_Master> phase_type_Adaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_phase_type_master);
        spinner_Phase.setAdapter(phase_type_Adaptor);

        sloms_fault_status_master = dbHelper.read_fault_status_Table();
        sloms_fault_status_master.add(0, new SLOMS_Fault_Status_Master("<--Select-->"));
        ArrayAdapter<SLOMS_Fault_Status_Master> fault_status_Adaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_fault_status_master);
        spinner_Fault_Status.setAdapter(fault_status_Adaptor);

        sloms_fault_type_master = dbHelper.read_fault_type_Table();
        sloms_fault_type_master.add(0, new SLOMS_Fault_Type_Master("0","<--Select-->"));
        ArrayAdapter<SLOMS_Fault_Type_Master> fault_type_Adaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_fault_type_master);
        spinner_Fault_Type.setAdapter(fault_type_Adaptor);

        SLOMS_Group_Master sloms_group_master = (SLOMS_Group_Master)spinnerSAPMaterialPart.getSelectedItem();

        // This Encryption instance decrypts every stored value the screen reads: the payroll
        // number, the user name, the server address and the service credentials used in each SOAP
        // header.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The decrypted payroll number is sent as payroll_no with the pole, pole-number and
        // update-view requests, and it becomes the third payload field.
        payroll = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        sloms_lamp_type_master = dbHelper.read_Lamp_Type_Table();
        sloms_lamp_type_master.add(0, new SLOMS_Lamp_Type_Master("0","--Select--"));
        ArrayAdapter<SLOMS_Lamp_Type_Master> lampTypeAdaptor= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_lamp_type_master);
        spinnerSAPMaterialMakeOfLamp.setAdapter(lampTypeAdaptor);

        try {
            // Fires the update-view request for the opened complaint once per onCreate. It runs on
            // a background thread, so the screen does not wait for it.
            new getUpdateViewTask().execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Shows the SAP material row and reloads the material spinner with entries for the part
        // currently shown in the mirrored SAP part spinner. If the placeholder part is selected,
        // the list is filtered on id "0".
        btnAddAdditionalSAPMaterial.setOnClickListener(view -> {
           linearLayout_linearLayout_SAP_Material.setVisibility(View.VISIBLE);

            SLOMS_Group_Master sloms_group_master1 = (SLOMS_Group_Master)spinnerSAPMaterialPart.getSelectedItem();

            sloms_material_masters = dbHelper.read_Material_Table(sloms_group_master1.getId());
            sloms_material_masters.add(0, new SLOMS_Material_Master("0","<--Select-->",null,null));
            ArrayAdapter<SLOMS_Material_Master> materialAdaptors1= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sloms_material_masters);
            spinnerSAPMaterial.setAdapter(materialAdaptors1);
        });

        // Hiding this row drops its three checks from validation. submitData then sends empty SAP
        // part and material ids, because those spinners are no longer shown. The quantity text is
        // still sent as typed.
        btnRemoveAdditionalSAPMaterial.setOnClickListener(view -> {
            linearLayout_linearLayout_SAP_Material.setVisibility(View.GONE);
        });

        // Nothing is sent unless validation passes. The pole-to-pole path and the direct path both
        // end in submitData.
        btnSubmit.setOnClickListener(view -> {
            if (validation()==true){
                // The server check runs only when the fault-section spinner is visible and its
                // chosen entry has id "3". That check's dialog, or its fallback, then calls
                // submitData itself. Any other case submits at once.
                if(spinner_Fault_Section.getVisibility()==View.VISIBLE && ((SLOMS_Fault_Section_Master)spinner_Fault_Section.getSelectedItem()).getId().equals("3"))
                {
                    new getNotification_Pole2Pole_LastSixMonths().execute();
                }
                else {
                    submitData();
                }
            }
        });

        spinner_Fault_Section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // First hides the four cubicle and pole rows, so switching sections never leaves a
                // stale pair visible. It then shows the pair matching the exact description text.
                // For example, "From Cubicle - To Pole" shows From Cubicle and To Pole. The
                // placeholder or any other text leaves all four hidden.
                SLOMS_Fault_Section_Master fault_section_master = (SLOMS_Fault_Section_Master)spinner_Fault_Section.getSelectedItem();
                linearLayout_From_Cubicle.setVisibility(View.GONE);
                linearLayout_From_Pole.setVisibility(View.GONE);
                linearLayout_To_Cubicle.setVisibility(View.GONE);
                linearLayout_To_Pole.setVisibility(View.GONE);
                if(fault_section_master.getDescription().equals("From Pillar - To Cubicle")){
                    linearLayout_From_Pillar.setVisibility(View.VISIBLE);
                    linearLayout_To_Cubicle.setVisibility(View.VISIBLE);
                }
                else if(fault_section_master.getDescription().equals("From Cubicle - To Pole")){
                    linearLayout_From_Cubicle.setVisibility(View.VISIBLE);
                    linearLayout_To_Pole.setVisibility(View.VISIBLE);
                }
                else if(fault_section_master.getDescription().equals("From Pole - To Pole")){
                    linearLayout_From_Pole.setVisibility(View.VISIBLE);
                    linearLayout_To_Pole.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinner_Substation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder, so only a real substation reveals the From Pillar
                // row. Choosing the placeholder again does not hide it.
                if(i!=0){
                    linearLayout_From_Pillar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSAPMaterialPart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The make-of-lamp spinner appears only when the selected part's text is exactly
                // "LANTERN". While it is visible, validation requires a make and submitData sends
                // its id.
                if(spinnerSAPMaterialPart.getSelectedItem().toString().equals("LANTERN")){
                    spinnerSAPMaterialMakeOfLamp.setVisibility(View.VISIBLE);
                }
                else{
                    spinnerSAPMaterialMakeOfLamp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        radioGroupAttendedCommonArea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {

                // Switches between the two modes of the form. Each case sets the visibility of
                // every conditional row, so the result does not depend on the previous state.
                switch(radioGroupAttendedCommonArea.getCheckedRadioButtonId()){
                    // Attend mode shows pole, part and lamp status rows and hides all
                    // fault-section and parent-complaint rows. Each spinner is reset to its
                    // placeholder and the texts are cleared, so nothing chosen earlier is kept
                    // after a switch.
                    case R.id.radioAttend:
                        linearLayout_poleNumber.setVisibility(View.VISIBLE);
                        linearLayout_parrent_Part.setVisibility(View.VISIBLE);
                        linearLayout_Lamp_Status.setVisibility(View.VISIBLE);

                        linearLayout_Select_Substation.setVisibility(View.GONE);
                        linearLayout_Select_Fault_Section.setVisibility(View.GONE);
                        linearLayout_From_Pillar.setVisibility(View.GONE);
                        linearLayout_From_Cubicle.setVisibility(View.GONE);
                        linearLayout_From_Pole.setVisibility(View.GONE);
                        linearLayout_To_Cubicle.setVisibility(View.GONE);
                        linearLayout_To_Pole.setVisibility(View.GONE);
                        linearLayout_Cable_Size.setVisibility(View.GONE);
                        linearLayout_Cable_Type.setVisibility(View.GONE);
                        linearLayout_Phase.setVisibility(View.GONE);
                        linearLayout_Fault_Type.setVisibility(View.GONE);
                        linearLayout_Fault_Status.setVisibility(View.GONE);
                        linearLayout_Cubicle_NO.setVisibility(View.GONE);
                        linearLayout_Nearest_Pole_No.setVisibility(View.GONE);
                        linearLayout_linearLayout_SAP_Material.setVisibility(View.GONE);

                        linearLayout_Parrent_Complaint_No.setVisibility(View.GONE);
                        linearLayout_Parrent_Comp_Pole_No.setVisibility(View.GONE);
                        linearLayout_Remark.setVisibility(View.VISIBLE);
                        linearLayout_Additional_SAP_Material.setVisibility(View.VISIBLE);

                        linearLayout_Button_Submit.setVisibility(View.VISIBLE);
                        spinnerPart.setSelection(0);
                        spinnerObject.setSelection(0);
                        spinnerDamage.setSelection(0);
                        spinnerCause.setSelection(0);
                        spinnerAction.setSelection(0);
                        spinnerLampStatus.setSelection(0);
                        spinnerSAPMaterialMakeOfLamp.setSelection(0);
                        etSAPMaterialQuantity.setText("");
                        et_Remark.setText("");

                        break;

                    // Common-area mode hides the pole, part, lamp and fault rows and shows only
                    // the parent complaint number, parent pole number and remark. Their texts are
                    // cleared, so validation's else-branch sees both parent fields empty until
                    // they are filled again.
                    case R.id.radioCommonAreaComplaint:
                        linearLayout_poleNumber.setVisibility(View.GONE);
                        linearLayout_parrent_Part.setVisibility(View.GONE);
                        linearLayout_Lamp_Status.setVisibility(View.GONE);
                        linearLayout_Select_Substation.setVisibility(View.GONE);
                        linearLayout_Select_Fault_Section.setVisibility(View.GONE);
                        linearLayout_From_Pillar.setVisibility(View.GONE);
                        linearLayout_From_Cubicle.setVisibility(View.GONE);
                        linearLayout_From_Pole.setVisibility(View.GONE);
                        linearLayout_To_Cubicle.setVisibility(View.GONE);
                        linearLayout_To_Pole.setVisibility(View.GONE);
                        linearLayout_Cable_Size.setVisibility(View.GONE);
                        linearLayout_Cable_Type.setVisibility(View.GONE);
                        linearLayout_Phase.setVisibility(View.GONE);
                        linearLayout_Fault_Type.setVisibility(View.GONE);
                        linearLayout_Fault_Status.setVisibility(View.GONE);
                        linearLayout_Cubicle_NO.setVisibility(View.GONE);
                        linearLayout_Nearest_Pole_No.setVisibility(View.GONE);
                        linearLayout_linearLayout_SAP_Material.setVisibility(View.GONE);
                        linearLayout_linearLayout_SAP_Material.setVisibility(View.GONE);
                        linearLayout_Parrent_Complaint_No.setVisibility(View.VISIBLE);
                        linearLayout_Parrent_Comp_Pole_No.setVisibility(View.VISIBLE);
                        linearLayout_Remark.setVisibility(View.VISIBLE);
                        linearLayout_Additional_SAP_Material.setVisibility(View.GONE);

                        linearLayout_Button_Submit.setVisibility(View.VISIBLE);

                        et_Parrent_Comp_Pole_No.setText("");
                        et_Parrent_Complaint_No.setText("");
                        et_Remark.setText("");
                        break;
                }
            }
        });

        //checking gps is enabled or not
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Checks whether location can come from either GPS or the network when the screen opens.
        LocationManager lm = (LocationManager)getSystemService(
                Context.LOCATION_SERVICE);
        // If isProviderEnabled throws, the flag stays false, so that provider counts as disabled.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // The dialog appears only when both providers are off. Its button opens the system
        // location settings, and nothing rechecks the providers when the user returns.
        if(!gps_enabled && !network_enabled) {
            // notify user
            new AlertDialog.Builder(this)
                    .setMessage("GPS Network Not Enabled.")
                    .setPositiveButton("Location Setting",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 300 matches the parent-complaint lookup started from btngetParentCompNo.
        // The returned "compno" extra fills the parent complaint field whatever the result code
        // is. If no data comes back, the exception is caught and the field keeps its text.
        if(requestCode==300)
        {
            try {
                et_Parrent_Complaint_No.setText(data.getStringExtra("compno"));
            }catch (Exception error){
                error.printStackTrace();
            }
        }

    }


    /**
     * Binds every view field and wires the part list, the add-part button, the parent lookup and
     * the part, action and pole-number listeners. onCreate calls it before anything else, because
     * the code that follows uses these fields. Two pairs of fields are bound to the same layouts:
     * the pole-number row and the lamp-status row.
     */
    private void initView()
    {
        linearLayout_poleNumber = findViewById(R.id.linearLayout_poleNumber);
        linearLayout_parrent_Part = findViewById(R.id.linearLayout_parrent_Part);
        linearLayout_Lamp_Status = findViewById(R.id.linearLayout_Lamp_Status);
        linearLayout_Select_Substation = findViewById(R.id.linearLayout_Select_Substation);
        linearLayout_Select_Fault_Section = findViewById(R.id.linearLayout_Select_Fault_Section);
        linearLayout_From_Pillar = findViewById(R.id.linearLayout_From_Pillar);
        linearLayout_From_Cubicle = findViewById(R.id.linearLayout_From_Cubicle);
        linearLayout_From_Pole = findViewById(R.id.linearLayout_From_Pole);
        linearLayout_To_Cubicle = findViewById(R.id.linearLayout_To_Cubicle);
        linearLayout_To_Pole = findViewById(R.id.linearLayout_To_Pole);
        linearLayout_Cable_Size = findViewById(R.id.linearLayout_Cable_Size);
        linearLayout_Cable_Type = findViewById(R.id.linearLayout_Cable_Type);
        linearLayout_Phase = findViewById(R.id.linearLayout_Phase);
        linearLayout_Fault_Type = findViewById(R.id.linearLayout_Fault_Type);
        linearLayout_Fault_Status = findViewById(R.id.linearLayout_Fault_Status);
        linearLayout_Cubicle_NO = findViewById(R.id.linearLayout_Cubicle_NO);
        linearLayout_Nearest_Pole_No = findViewById(R.id.linearLayout_Nearest_Pole_No);
        linearLayout_linearLayout_SAP_Material = findViewById(R.id.linearLayout_linearLayout_SAP_Material);
        linearLayout_linearLayout_SAP_Material2 = findViewById(R.id.linearLayout_linearLayout_SAP_Material2);
        linearLayout_Parrent_Complaint_No = findViewById(R.id.linearLayout_Parrent_Complaint_No);
        linearLayout_Parrent_Comp_Pole_No = findViewById(R.id.linearLayout_Parrent_Comp_Pole_No);
        linearLayout_Remark = findViewById(R.id.linearLayout_Remark);
        linearLayout_Additional_SAP_Material = findViewById(R.id.linearLayout_Additional_SAP_Material);

        spinner_Cable_Size = findViewById(R.id.spinner_Cable_Size);
        spinner_Fault_Type = findViewById(R.id.spinner_Fault_Type);
        spinner_Fault_Status = findViewById(R.id.spinner_Fault_Status);
        spinner_Phase = findViewById(R.id.spinner_Phase);
        spinner_Cable_Type = findViewById(R.id.spinner_Cable_Type);

        et_From_Cubicle = (EditText) findViewById(R.id.et_From_Cubicle);
        et_From_Pillar = (EditText) findViewById(R.id.et_From_Pillar);
        Spinner_Substation = (Spinner) findViewById(R.id.Spinner_Substation);
        spinner_Fault_Section = (Spinner) findViewById(R.id.spinner_Fault_Section);


        linearLayout_radioGroupAttendedCommonArea = findViewById(R.id.linearLayout_radioGroupAttendedCommonArea);
        radioGroupAttendedCommonArea = findViewById(R.id.radioGroupAttendedCommonArea);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnAddAdditionalSAPMaterial = findViewById(R.id.btnAddAdditionalSAPMaterial);
        btnRemoveAdditionalSAPMaterial = findViewById(R.id.btnRemoveAdditionalSAPMaterial);

        auco_pole_number = findViewById(R.id.auco_pole_number);
        linearLayoutPoleNumber = findViewById(R.id.linearLayout_poleNumber);
        linearLayoutDivision = findViewById(R.id.linearLayout_Division);
        tvDivision = findViewById(R.id.tv_Division);
        tvDepot = findViewById(R.id.tv_Depot);
        tvWard = findViewById(R.id.tv_Ward);
        linearLayoutPart = findViewById(R.id.linearLayout_Part);
        spinnerPart = findViewById(R.id.spinner_Part);
        spinnerObject = findViewById(R.id.spinner_Object);
        spinnerDamage = findViewById(R.id.spinner_Damage);
        spinnerCause = findViewById(R.id.spinner_Cause);
        spinnerAction = findViewById(R.id.spinner_Action);
        radioAttend = findViewById(R.id.radioAttend);
        radioCommonAreaComplaint = findViewById(R.id.radioCommonAreaComplaint);

        et_Remark = findViewById(R.id.et_Remark);

        btnaddPart = findViewById(R.id.btnaddPart);
        linearLayoutRecyclerViewPart = findViewById(R.id.linearLayout_Recycler_View_Part);
        rcvPart = findViewById(R.id.rcvPart);

        linearLayoutLampStatus = findViewById(R.id.linearLayout_Lamp_Status);
        spinnerLampStatus = findViewById(R.id.spinner_Lamp_Status);



          spinnerSAPMaterialPart = findViewById(R.id.spinner_SAP_Material_Part);
        spinnerSAPMaterial = findViewById(R.id.spinner_SAP_Material);
        etSAPMaterialQuantity = findViewById(R.id.et_SAP_Material_Quantity);
        spinnerSAPMaterialMakeOfLamp = findViewById(R.id.spinner_SAP_Material_Make_Of_Lamp);

        linearLayoutButtonAddSAPMaterialPart = findViewById(R.id.linearLayout_Button_Add_SAP_Material_Part);
        btnaddSAPMaterialPart = findViewById(R.id.btnadd_SAP_Material_Part);
        linearLayoutRecyclerViewSAPMaterial = findViewById(R.id.linearLayout_Recycler_View_SAP_Material);
        rcvSAPMaterialPart = findViewById(R.id.rcv_SAP_Material_Part);



        et_Parrent_Complaint_No = findViewById(R.id.et_Parrent_Complaint_No);
        et_Parrent_Comp_Pole_No = findViewById(R.id.et_Parrent_Comp_Pole_No);
        et_To_Pole = findViewById(R.id.et_To_Pole);
        et_To_Cubicle = findViewById(R.id.et_To_Cubicle);

        linearLayout_Button_Submit = findViewById(R.id.linearLayout_Button_Submit);
        btngetParentCompNo = findViewById(R.id.btngetParentCompNo);
        et_Nearest_Pole_No = findViewById(R.id.et_Nearest_Pole_No);
        et_Cubicle_NO = findViewById(R.id.et_Cubicle_NO);
        et_From_Pole = findViewById(R.id.et_From_Pole);


        // The part list uses SLOMS_PartAdaptor over partModelArrayList with stable ids and a
        // fixed-size RecyclerView.
        adaptor = new SLOMS_PartAdaptor(partModelArrayList, this);
        rcvPart.setHasFixedSize(true);
        rcvPart.setLayoutManager(new LinearLayoutManager(this));
        adaptor.setHasStableIds(true);
        rcvPart.setAdapter(adaptor);

        btnaddPart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Records display names, not ids, of the five current selections. The SpinnerModel
                // casts need the four dependent spinners to hold SpinnerModel adapters, and
                // spinnerPart's listener installs those.
                String partName = spinnerPart.getSelectedItem().toString();
                String objectName = ((SpinnerModel) spinnerObject.getSelectedItem()).name;
                String damageName = ((SpinnerModel) spinnerDamage.getSelectedItem()).name;
                String causeName = ((SpinnerModel) spinnerCause.getSelectedItem()).name;
                String actionName = ((SpinnerModel) spinnerAction.getSelectedItem()).name;

                partModelArrayList.add(new AddedPartModel(partName, objectName, damageName, causeName, actionName));
                adaptor.notifyDataSetChanged();

            }
        });


        // The material list adapter is built over materialModelArrayList the same way as the part
        // list.
        materialAdaptor = new SLOMS_MaterialAdaptor(materialModelArrayList, this);
        rcvSAPMaterialPart.setHasFixedSize(true);
        rcvSAPMaterialPart.setLayoutManager(new LinearLayoutManager(this));
        rcvSAPMaterialPart.setAdapter(materialAdaptor);

        btnaddSAPMaterialPart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        // Opens sloms_parent_list with the parent pole number typed so far, as request 300.
        // onActivityResult then copies the chosen complaint number into the parent complaint
        // field.
        btngetParentCompNo.setOnClickListener(view -> {
            Intent intent1 = new Intent(sloms_attend.this,sloms_parent_list.class);
            intent1.putExtra("sPoleNumber",et_Parrent_Comp_Pole_No.getText().toString());
            startActivityForResult(intent1,300);
        });

        spinnerPart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The position indexes into sloms_Part directly, because the spinner's adapter was
                // built on that same list, placeholder included.
                SLOMS_Group_Master sloms_group_master = sloms_Part.get(arg2);

                // Each part row carries the ids that choose its action, damage, cause and object
                // options. Every list is read fresh and gets its own placeholder, so earlier
                // choices in those four spinners are dropped.
                String actionID = sloms_group_master.getAction_id();
                actionList = dbHelper.read_ActionTable(actionID);
                actionList.add(0, new SpinnerModel("0", "<--Select-->"));
                ArrayAdapter<SpinnerModel> actionAdapter = new ArrayAdapter<>(sloms_attend.this, android.R.layout.simple_dropdown_item_1line, actionList);
                spinnerAction.setAdapter(actionAdapter);

                String damageID = sloms_group_master.getDamage_id();
                damageList = dbHelper.read_DamageTable(damageID);
                damageList.add(0, new SpinnerModel("0", "<--Select-->"));
                ArrayAdapter<SpinnerModel> damageAdapter = new ArrayAdapter<>(sloms_attend.this, android.R.layout.simple_dropdown_item_1line, damageList);
                spinnerDamage.setAdapter(damageAdapter);

                String causeID = sloms_group_master.getCause_id();
                CauseList = dbHelper.read_CauseTable(causeID);
                CauseList.add(0, new SpinnerModel("0", "<--Select-->"));
                ArrayAdapter<SpinnerModel> causeAdapter = new ArrayAdapter<>(sloms_attend.this, android.R.layout.simple_dropdown_item_1line, CauseList);
                spinnerCause.setAdapter(causeAdapter);

                String objectID = sloms_group_master.getObject_id();
                ObjectList = dbHelper.read_ObjectTable(objectID);
                ObjectList.add(0, new SpinnerModel("0", "<--Select-->"));
                ArrayAdapter<SpinnerModel> objectAdapter = new ArrayAdapter<>(sloms_attend.this, android.R.layout.simple_dropdown_item_1line, ObjectList);
                spinnerObject.setAdapter(objectAdapter);

                // Keeps the disabled SAP part spinner on the same row as spinnerPart. This works
                // because both spinners share one adapter over sloms_Part.
                spinnerSAPMaterialPart.setSelection(spinnerPart.getSelectedItemPosition());

                // Restricts the SAP material choices to the chosen part's id, with the placeholder
                // inserted at index 0 again.
                sloms_material_masters = dbHelper.read_Material_Table(sloms_group_master.getId());
                sloms_material_masters.add(0, new SLOMS_Material_Master("0","<--Select-->",null,null));
                ArrayAdapter<SLOMS_Material_Master> materialAdaptors1= new ArrayAdapter<>(sloms_attend.this, android.R.layout.simple_dropdown_item_1line, sloms_material_masters);
                spinnerSAPMaterial.setAdapter(materialAdaptors1);


                SLOMS_Group_Master sloms_group_master1 = (SLOMS_Group_Master)spinnerPart.getSelectedItem();

                // Part id "3" shows only the cubicle number and nearest pole rows and hides every
                // fault-section row. Any id other than "2" or "3" hides all of them.
                if(sloms_group_master1.getId().equals("2")){
                    // part "2" leaves the visibility unchanged
                }
                else if(sloms_group_master1.getId().equals("3"))

                {
                    linearLayout_Select_Substation.setVisibility(View.GONE);
                    linearLayout_Select_Fault_Section.setVisibility(View.GONE);
                    linearLayout_From_Pillar.setVisibility(View.GONE);
                    linearLayout_From_Cubicle.setVisibility(View.GONE);
                    linearLayout_From_Pole.setVisibility(View.GONE);
                    linearLayout_To_Cubicle.setVisibility(View.GONE);
                    linearLayout_To_Pole.setVisibility(View.GONE);
                    linearLayout_Cable_Size.setVisibility(View.GONE);
                    linearLayout_Cable_Type.setVisibility(View.GONE);
                    linearLayout_Phase.setVisibility(View.GONE);
                    linearLayout_Fault_Type.setVisibility(View.GONE);
                    linearLayout_Fault_Status.setVisibility(View.GONE);
                    linearLayout_Cubicle_NO.setVisibility(View.VISIBLE);
                    linearLayout_Nearest_Pole_No.setVisibility(View.VISIBLE);

                } else {
                    linearLayout_Select_Substation.setVisibility(View.GONE);
                    linearLayout_Select_Fault_Section.setVisibility(View.GONE);
                    linearLayout_From_Pillar.setVisibility(View.GONE);
                    linearLayout_From_Cubicle.setVisibility(View.GONE);
                    linearLayout_From_Pole.setVisibility(View.GONE);
                    linearLayout_To_Cubicle.setVisibility(View.GONE);
                    linearLayout_To_Pole.setVisibility(View.GONE);
                    linearLayout_Cable_Size.setVisibility(View.GONE);
                    linearLayout_Cable_Type.setVisibility(View.GONE);
                    linearLayout_Phase.setVisibility(View.GONE);
                    linearLayout_Fault_Type.setVisibility(View.GONE);
                    linearLayout_Fault_Status.setVisibility(View.GONE);
                    linearLayout_Cubicle_NO.setVisibility(View.GONE);
                    linearLayout_Nearest_Pole_No.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Certain action ids turn on the cable-fault part of the form. Every other action turns it
        // off.
        spinnerAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {

                SpinnerModel actionModel = (SpinnerModel) parent.getSelectedItem();

                // For ids "253", "155" and "165", the substation, fault section, From Pillar,
                // cable size, cable type, phase, fault type and fault status rows appear. The
                // From/To cubicle and pole rows stay hidden until a fault section picks a pair,
                // and the cubicle number and nearest pole rows are hidden.
                if (actionModel.getId().equalsIgnoreCase("253")||actionModel.getId().equalsIgnoreCase("155")||actionModel.getId().equalsIgnoreCase("165")) {
                    linearLayout_Select_Substation.setVisibility(View.VISIBLE);
                    linearLayout_Select_Fault_Section.setVisibility(View.VISIBLE);
                    linearLayout_From_Pillar.setVisibility(View.VISIBLE);
                    linearLayout_Cable_Size.setVisibility(View.VISIBLE);
                    linearLayout_Cable_Type.setVisibility(View.VISIBLE);
                    linearLayout_Phase.setVisibility(View.VISIBLE);
                    linearLayout_Fault_Type.setVisibility(View.VISIBLE);
                    linearLayout_Fault_Status.setVisibility(View.VISIBLE);

                    linearLayout_From_Cubicle.setVisibility(View.GONE);
                    linearLayout_From_Pole.setVisibility(View.GONE);
                    linearLayout_To_Cubicle.setVisibility(View.GONE);
                    linearLayout_To_Pole.setVisibility(View.GONE);

                    linearLayout_Cubicle_NO.setVisibility(View.GONE);
                    linearLayout_Nearest_Pole_No.setVisibility(View.GONE);

                } else {

                    // Any other action hides the whole fault-section block but leaves the cubicle
                    // number and nearest pole rows as they were.
                    linearLayout_Select_Substation.setVisibility(View.GONE);
                    linearLayout_Select_Fault_Section.setVisibility(View.GONE);
                    linearLayout_From_Pillar.setVisibility(View.GONE);
                    linearLayout_From_Cubicle.setVisibility(View.GONE);
                    linearLayout_From_Pole.setVisibility(View.GONE);
                    linearLayout_To_Cubicle.setVisibility(View.GONE);
                    linearLayout_To_Pole.setVisibility(View.GONE);
                    linearLayout_Cable_Size.setVisibility(View.GONE);
                    linearLayout_Cable_Type.setVisibility(View.GONE);
                    linearLayout_Phase.setVisibility(View.GONE);
                    linearLayout_Fault_Type.setVisibility(View.GONE);
                    linearLayout_Fault_Status.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        auco_pole_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are fetched only while the text has no "/" and is longer than two
                // characters. For example, "AB" sends nothing, "ABC" starts a task, and "ABC/1"
                // sends nothing. Every qualifying keystroke starts a new task.
                String sPoleNumber = s.toString();
                boolean result = sPoleNumber.contains("/");
                if(!result)
                {
                    if (sPoleNumber.length()>2)
                        new getPoleNumbersTask().execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
            // With a threshold of 1, the dropdown can open from the first character once an
            // adapter has been attached by getPoleNumbersTask.
            auco_pole_number.setThreshold(1);
            auco_pole_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a suggestion fetches that pole's division, depot and ward from the
                    // text now in the field.
                    new getPoleDetailsTask().execute();
                }
            });


    }


    /**
     * Hides the soft keyboard from whichever view has focus. getPoleDetailsTask calls it after it
     * fills division, depot and ward.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Sends the pole-details request with payroll_no and polenumber in a SOAP 1.1 envelope with
     * one auth header, and returns the reply as text. The same pattern builds the pole-number,
     * pillar, update-view and submit requests.
     */
    public String getPoleDetails(String polenumber) {
        // Create request
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_POLE_DETAILS);

        request.addProperty("payroll_no", payroll);
        request.addProperty("polenumber", polenumber);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The header's user name and password are the entries at position 31 of the two resource
        // arrays, each decrypted before use.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

        // Make the soap call.
        SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server base address is stored encrypted under "server_ip". The service path is
        // appended to it to form the endpoint.
        String url1 = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            envelope = NetworkHelper.call(this, request, envelope, url1 + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

            // A null envelope from NetworkHelper.call returns "false", and an exception returns
            // "error". getPoleDetailsTask ignores both, because neither splits into three parts.
            if (envelope == null)
                return "false";
            return envelope.getResponse().toString();
        } catch (Exception ex) {
            try {
                SoapFault sf = (SoapFault) envelope.bodyIn;
            } catch (Exception ex1) {
            }
            return "error";
        }
    }

    /**
     * Returns the comma-separated pole numbers matching the text sent. Because resultstring starts
     * empty, a null envelope or any exception yields "", and getPoleNumbersTask reports that with
     * a toast.
     */
    private String getPoleNumbers(String polenumber) {
        String resultstring = "";

        // Create request
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_POLE_NUMBERS);

        request.addProperty("payroll_no", payroll);
        request.addProperty("polenumber", polenumber);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

        // Make the soap call.
        SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String url1 = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            envelope = NetworkHelper.call(this, request, envelope, url1 + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

            if (envelope == null)
                resultstring = "";
            else
                resultstring = envelope.getResponse().toString();
        } catch (Exception ex) {
            try {
                SoapFault sf = (SoapFault) envelope.bodyIn;
                resultstring = "";
            } catch (Exception ex1) {
            }
        }

        return resultstring;
    }


    /**
     * Sends the same SLOMS_getPoleNumbers request as getPoleNumbers. Its caller passes the
     * selected substation's text as polenumber. Failures come back as a status string, not as an
     * exception.
     */
    private String getPillarNumbers(String polenumber) {
        String resultstring = "";

        // Create request
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_POLE_NUMBERS);

        request.addProperty("payroll_no", payroll);
        request.addProperty("polenumber", polenumber);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

        // Make the soap call.
        SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String url1 = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            envelope = NetworkHelper.call(this, request, envelope, url1 + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

            if (envelope == null)
                resultstring = "false";
            resultstring = envelope.getResponse().toString();
        } catch (Exception ex) {
            try {
                SoapFault sf = (SoapFault) envelope.bodyIn;
                resultstring = "error";
            } catch (Exception ex1) {
            }
        }

        return resultstring;
    }


    /**
     * Copies the resource string array into a new ArrayList on each call. Callers then take one
     * entry and decrypt it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] ss1 = getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(ss1));
    }

    public ArrayList<String> getServiceCredential() {
        String[] ss1 = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(ss1));
    }



    /**
     * Posts the '^'-joined payload as the single "data" property of SLOMS_Complaint_Update and
     * returns the reply text. Any failure returns "Error", including a null envelope, which makes
     * getResponse throw inside the try. submitComplaintAsync treats anything but "true" as a
     * failure.
     */
    public String submitComplaint(String sData) {

        try {
            String METHOD = "SLOMS_Complaint_Update";
            // Create request
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD);


            request.addProperty("data", sData);

            //Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            // Make the soap call.
            SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String url1 = encryption.decryptOrNull(pref.getString("server_ip", ""));

            String url = url1 + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope resultsEnvelope = NetworkHelper.call(this, request, envelope, url, 6000000);

            return ((SoapPrimitive) resultsEnvelope.getResponse()).toString();

        } catch (Exception ex) {
            return "Error";
        }

    }

    /**
     * Shows a non-cancelable, untitled dialog and starts its image's drawable, which must be
     * Animatable for the cast to work. Done dismisses it, opens TabsforOrders and finishes the
     * activity passed in.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.new_conn_submitorder);

        final ImageView orderImage = dialog.findViewById(R.id.imageOrder);
        Animatable myAnimatableDrawable = ((Animatable) orderImage.getDrawable());
        myAnimatableDrawable.start();
        Button btnDone = dialog.findViewById(R.id.btnDone);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, TabsforOrders.class);
                startActivity(intent);
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false, so the
     * user sees one message at a time. In attend mode each check applies only to rows currently
     * visible. Any other mode requires both parent fields.
     */
    public boolean validation() {
        if (radioAttend.isChecked()) {
            // getVisibility reads only the view's own flag. It does not report whether a parent
            // layout is hidden, unlike isShown, which submitData uses and which also requires
            // every ancestor to be visible.
            if (auco_pole_number.getVisibility() == View.VISIBLE && TextUtils.isEmpty(auco_pole_number.getText())) {
                Toast.makeText(this, "Enter Pole Number.", Toast.LENGTH_LONG).show();
                return false;
            } else if (spinnerPart.getVisibility() == View.VISIBLE && spinnerPart.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Part.", Toast.LENGTH_LONG).show();
                return false;
            } else if (spinnerObject.getVisibility() == View.VISIBLE && spinnerObject.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Object.", Toast.LENGTH_LONG).show();
                return false;
            } else if (spinnerDamage.getVisibility() == View.VISIBLE && spinnerDamage.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Damage.", Toast.LENGTH_LONG).show();
                return false;
            } else if (spinnerCause.getVisibility() == View.VISIBLE && spinnerCause.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Cause.", Toast.LENGTH_LONG).show();
                return false;
            } else if (spinnerAction.getVisibility() == View.VISIBLE && spinnerAction.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Action.", Toast.LENGTH_LONG).show();
                return false;
            } else if (spinnerLampStatus.getVisibility() == View.VISIBLE && spinnerLampStatus.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select LampStatus.", Toast.LENGTH_LONG).show();
                return false;
            }


            // fault section
            else if (linearLayout_Select_Fault_Section.getVisibility() == View.VISIBLE && spinner_Fault_Section.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Fault Section.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_From_Cubicle.getVisibility() == View.VISIBLE && et_From_Cubicle.getText().toString().length() != 8) {
                Toast.makeText(this, "Please Enter Proper From Cubical No.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_From_Pole.getVisibility() == View.VISIBLE && et_From_Pole.getText().toString().length() != 9) {
                Toast.makeText(this, "Please Enter Proper From Pole No.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_To_Cubicle.getVisibility() == View.VISIBLE && et_To_Cubicle.getText().toString().length() != 8) {
                Toast.makeText(this, "Please Enter Proper To Cubical No.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_To_Pole.getVisibility() == View.VISIBLE && et_To_Pole.getText().toString().length() != 9) {
                Toast.makeText(this, "Please Enter Proper To Pole No.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Cable_Size.getVisibility() == View.VISIBLE && spinner_Cable_Size.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Cable Size.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Cable_Type.getVisibility() == View.VISIBLE && spinner_Cable_Type.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Cable Type.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Phase.getVisibility() == View.VISIBLE && spinner_Phase.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Phase.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Fault_Type.getVisibility() == View.VISIBLE && spinner_Fault_Type.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Fault Type.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Fault_Status.getVisibility() == View.VISIBLE && spinner_Fault_Status.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Fault Status.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Cubicle_NO.getVisibility() == View.VISIBLE &&
                    !TextUtils.isEmpty(et_Cubicle_NO.getText()) && et_Cubicle_NO.getText().toString().length() != 8) {
                Toast.makeText(this, "Cubical No. Should be of 8 Digit.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_Nearest_Pole_No.getVisibility() == View.VISIBLE &&
                    !TextUtils.isEmpty(et_Nearest_Pole_No.getText()) && et_Nearest_Pole_No.getText().toString().length() != 9) {
                Toast.makeText(this, "Nearest Pole No. Should be of 9 Digit.", Toast.LENGTH_LONG).show();
                return false;
            }

            else if (linearLayout_linearLayout_SAP_Material.getVisibility() == View.VISIBLE && spinnerSAPMaterialPart.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select SAP `Material Part.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_linearLayout_SAP_Material.getVisibility() == View.VISIBLE && spinnerSAPMaterial.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select SAP Material.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (linearLayout_linearLayout_SAP_Material.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etSAPMaterialQuantity.getText())) {
                Toast.makeText(this, "Please Enter SAP Material Quantity.", Toast.LENGTH_LONG).show();
                return false;
            }
            else if (spinnerSAPMaterialMakeOfLamp.getVisibility() == View.VISIBLE && spinnerSAPMaterialMakeOfLamp.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select SAP Material Make Of Lamp.", Toast.LENGTH_LONG).show();
                return false;
            }

            else if (linearLayout_Parrent_Complaint_No.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_Parrent_Complaint_No.getText())) {
                Toast.makeText(this, "Please Enter Parrent Complaint No.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            // Outside attend mode, both the parent pole number and the parent complaint number
            // must be non-empty.
            if (et_Parrent_Comp_Pole_No.getText().toString().isEmpty() || et_Parrent_Complaint_No.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please Enter All Details.", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }
    /**
     * Builds a positional payload of 35 fields, and each step appends exactly one entry, using ""
     * for anything hidden or unchosen. The server reads fields by position, so adding, removing or
     * reordering a step shifts every later field. Any exception outside the inner try blocks
     * aborts the submit with no message.
     */
    public void submitData() {
        try {

            String sPoleNumber = auco_pole_number.getText().toString();
            String sRemark = etSAPMaterialQuantity.getText().toString();
            List<String> listData = new ArrayList<>();
            // Fields 1 to 3 are the incident id, the complaint number and the payroll number.
            listData.add(complaints.getINCIDENT_ID());
            listData.add(complaints.getRELC_COMPLAINT_NO());
            listData.add(payroll);

            // Fields 4 to 7 are the pole number and the division, depot and ward that
            // getPoleDetailsTask filled. When the pole row is hidden, as in common-area mode, four
            // empty strings keep the later positions fixed.
            if (auco_pole_number.isShown()) {
                listData.add(auco_pole_number.getText().toString());
                listData.add(tvDivision.getText().toString());
                listData.add(tvDepot.getText().toString());
                listData.add(tvWard.getText().toString());
            } else {
                listData.add("");
                listData.add("");
                listData.add("");
                listData.add("");
            }

            // Field 8 is the part id. The placeholder's id "0" becomes "". This step has no inner
            // try, so a failure here aborts the whole submit.
            if (spinnerPart.isShown()){
                SLOMS_Group_Master sloms_group_master = (SLOMS_Group_Master)spinnerPart.getSelectedItem();
                if(sloms_group_master.getId().equalsIgnoreCase("0")){
                    listData.add("");
                }
                else{
                    listData.add(sloms_group_master.getId());
                }
            } else {
                listData.add("");
            }


            try {
                // Field 9 is the object id, left empty unless the spinner is shown and off its
                // placeholder. If the cast or read fails, the catch still appends "", so the count
                // stays right.
                SpinnerModel part_id = (SpinnerModel) spinnerObject.getSelectedItem();
                if(spinnerObject.isShown() && spinnerObject.getSelectedItemPosition() !=0) {
                    listData.add(part_id.getId());
                }
                else{
                    listData.add("");
                }

            }catch (Exception error){
                error.printStackTrace();
                listData.add("");
            }



            // Fields 10 to 12, damage, cause and action, follow one rule: a shown spinner sends
            // its id unless the id is "0", and a hidden spinner or a failed read sends "".
            if (spinnerDamage.isShown()) {
                try{
                    SpinnerModel damageID = (SpinnerModel) spinnerDamage.getSelectedItem();
                if(damageID.getId().equalsIgnoreCase("0")){
                    listData.add("");
                }
                else{
                    listData.add(damageID.getId());
                }}catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            } else {
                listData.add("");
            }

            if (spinnerCause.isShown()) {
                try{
                SpinnerModel causeID = (SpinnerModel) spinnerCause.getSelectedItem();
                if(causeID.getId().equalsIgnoreCase("0")){
                    listData.add("");
                }
                else {
                    listData.add(causeID.getId());
                }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            } else {
                listData.add("");
            }


            if (spinnerAction.isShown()) {
                try {
                    SpinnerModel actionId = (SpinnerModel) spinnerAction.getSelectedItem();
                    if (actionId.getId().equalsIgnoreCase("0")) {
                        listData.add("");
                    } else {
                        listData.add(actionId.getId());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }
            } else {
                listData.add("");
            }


            // Field 13 is the lamp status as display text, not an id. Any text containing "Select"
            // counts as the placeholder.
            if (spinnerLampStatus.isShown()) {
                try{
                String LampStatus = spinnerLampStatus.getSelectedItem().toString();
                if(LampStatus.contains("Select"))
                    listData.add("");
                else
                    listData.add(LampStatus);
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }
            } else {
                listData.add("");
            }



            // fault section
            if(Spinner_Substation.isShown()){
                try {
                    SLOMS_Substation_Master substationID = (SLOMS_Substation_Master)Spinner_Substation.getSelectedItem();
                    if(substationID.getId().equalsIgnoreCase("0")){
                        listData.add("");
                    }
                    else {
                        listData.add(substationID.getId());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }
            }
            else {
                listData.add("");
            }
            // Field 15 is the From Pillar text, appended whether or not its row is visible. Field
            // 14, the substation id, comes just before it.
            listData.add(et_From_Pillar.getText().toString());

            if (spinner_Fault_Section.isShown()) {
                try {
                    SLOMS_Fault_Section_Master fault_section_master = (SLOMS_Fault_Section_Master)spinner_Fault_Section.getSelectedItem();
                    if(fault_section_master.getId().equalsIgnoreCase("0")){
                        listData.add("");
                    }
                    else {
                        listData.add(fault_section_master.getId());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }
            }
            else {
                listData.add("");
            }
            // Fields 17 to 20 are the From/To cubicle and pole texts, always sent as typed, even
            // when hidden. Field 16, the fault-section id, precedes them.
            listData.add(et_From_Cubicle.getText().toString());
            listData.add(et_From_Pole.getText().toString());
            listData.add(et_To_Cubicle.getText().toString());
            listData.add(et_To_Pole.getText().toString());
            if(spinner_Cable_Size.isShown()){
                try {
                    SLOMS_Cable_Size_Master cable_size_master = (SLOMS_Cable_Size_Master)spinner_Cable_Size.getSelectedItem();
                    if(cable_size_master.getId().equalsIgnoreCase("0")){
                        listData.add("");
                    }
                    else {
                        listData.add(cable_size_master.getId());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            }
            else {
                listData.add("");
            }

            if(spinner_Cable_Type.isShown()){
                try {
                    SLOMS_Cable_Type_Master cable_type_master = (SLOMS_Cable_Type_Master)spinner_Cable_Type.getSelectedItem();
                    // Field 22 is the cable type description rather than an id, because its
                    // placeholder has no id. Field 25, the fault status, is handled the same way.
                    if(cable_type_master.getDescription().contains("Select")){
                        listData.add("");
                    }
                    else {
                        listData.add(cable_type_master.getDescription());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            }
            else {
                listData.add("");
            }

            if(spinner_Phase.isShown()){
                try {
                    SLOMS_Phase_Type_Master phase_type_master = (SLOMS_Phase_Type_Master)spinner_Phase.getSelectedItem();
                    if(phase_type_master.getId().equalsIgnoreCase("0")){
                        listData.add("");
                    }
                    else {
                        listData.add(phase_type_master.getId());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            }
            else {
                listData.add("");
            }

            if(spinner_Fault_Type.isShown()){
                try {
                    SLOMS_Fault_Type_Master fault_type_master = (SLOMS_Fault_Type_Master)spinner_Fault_Type.getSelectedItem();
                    if(fault_type_master.getId().equalsIgnoreCase("0")){
                        listData.add("");
                    }
                    else {
                        listData.add(fault_type_master.getId());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            }
            else {
                listData.add("");
            }

            if(spinner_Fault_Status.isShown()){
                try {
                    SLOMS_Fault_Status_Master fault_type_master = (SLOMS_Fault_Status_Master)spinner_Fault_Status.getSelectedItem();
                    if(fault_type_master.getDescription().contains("Select")){
                        listData.add("");
                    }
                    else {
                        listData.add(fault_type_master.getDescription());
                    }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            }
            else {
                listData.add("");
            }
            // Fields 26 and 27 are the cubicle number and the nearest pole number, sent as typed.
            listData.add(et_Cubicle_NO.getText().toString());
            listData.add(et_Nearest_Pole_No.getText().toString());
            
            if (spinnerSAPMaterialPart.isShown()) {
                try {
                    SLOMS_Group_Master sloms_group_master = (SLOMS_Group_Master) spinnerSAPMaterialPart.getSelectedItem();
                    if(sloms_group_master.getId().equalsIgnoreCase("0")){
                        listData.add("");
                    }
                    else {
                        listData.add(sloms_group_master.getId());
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    listData.add("");
                }
            } else {
                listData.add("");
            }
            if (spinnerSAPMaterial.isShown()) {
                try{
                SLOMS_Material_Master material_master = (SLOMS_Material_Master)spinnerSAPMaterial.getSelectedItem();
                if(material_master.getId().equalsIgnoreCase("0")){
                    listData.add("");
                }
                else {
                    listData.add(material_master.getId());
                }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }

            } else {
                listData.add("");
            }
            // Field 30 is the quantity text, sent even when the SAP material row is hidden. Fields
            // 28 and 29, the SAP part and material ids, are empty in that case.
            listData.add(etSAPMaterialQuantity.getText().toString());

            if (spinnerSAPMaterialMakeOfLamp.isShown()) {
                try {
                    SLOMS_Lamp_Type_Master lamp_type_master = (SLOMS_Lamp_Type_Master) spinnerSAPMaterialMakeOfLamp.getSelectedItem();

                    if(lamp_type_master.getId().equalsIgnoreCase("0")){
                    listData.add("");
                }
                else {
                    listData.add(lamp_type_master.getId());
                }
                }catch (Exception error){
                    error.printStackTrace();
                    listData.add("");
                }
            } else {
                listData.add("");
            }
            // Fields 32 to 35 are the parent complaint number, the remark, the recent-notification
            // flag and the user's name. The name is decrypted from preferences and then
            // title-cased.
            listData.add(et_Parrent_Complaint_No.getText().toString());
            listData.add(et_Remark.getText().toString());
            listData.add(sLast2MonthNotificationCreation);
            listData.add(toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", ""))));

            // For example, a hidden pole row gives "INC^CMP^PAY^^^^^..." because each empty field
            // leaves a gap between separators. The call returns at once, and the reply is handled
            // in submitComplaintAsync.
            String sData = TextUtils.join("^",listData);
            new submitComplaintAsync(sData).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns null for null. Otherwise it upper-cases the first non-whitespace character after any
     * whitespace, or at the start, and lower-cases every other character. For example, "aBC  dEF"
     * becomes "Abc  Def". Whitespace is kept as it is.
     */
    public static String toTitleCase(String str) {
        if(str == null) {
            return null;
        }
        boolean space = true;
        StringBuilder builder = new StringBuilder(str);
        final int len = builder.length();
        for(int i = 0; i < len; ++i) {
            char c = builder.charAt(i);
            if(space) {
                if(!Character.isWhitespace(c)) {
                    // Convert to title case and switch out of whitespace mode.
                    builder.setCharAt(i, Character.toTitleCase(c));
                    space = false;
                }
            } else if(Character.isWhitespace(c)) {
                space = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return builder.toString();
    }
    /**
     * Shows a blocking progress dialog, sends the payload off the main thread, and on a "true"
     * reply (any case) deletes the local complaint, sets RESULT_OK and finishes.
     */
    public class submitComplaintAsync extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        String sData;
        public  submitComplaintAsync(String sData) {
            this.sData = sData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(sloms_attend.this, "Submitting order", "please wait...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            return submitComplaint(sData);
        }

        @Override
        protected void onPostExecute(String isOrderSubmitted) {
            try {

                if(dialog.isShowing()){
                    dialog.dismiss();
                }

                // Any reply other than "true", including "Error" from submitComplaint, shows
                // "Something went wrong" and keeps the screen open, so the user can submit again.
                if(isOrderSubmitted != null) {
                    if (isOrderSubmitted.equalsIgnoreCase("true")) {
                        // The local row is removed only after the server confirms, so a failed
                        // submit leaves the complaint stored on the device.
                        dbHelper.deleteComplaint(complaints.getRELC_COMPLAINT_NO());
                        setResult(RESULT_OK);
                        finish();
                    }
                    else{
                        Toast.makeText(sloms_attend.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception error){
                Toast.makeText(sloms_attend.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends SLOMS_Update_View_Flag with payroll_no and complaint_no and returns the reply text. It
     * returns "false" when the envelope is null and "error" on an exception.
     */
    private String getComplaintDetails(String relc_complaint_no) {
        // Create request
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_UPDATE_VIEW_FLAG);

        request.addProperty("payroll_no", payroll);
        request.addProperty("complaint_no", relc_complaint_no);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

        // Make the soap call.
        SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String url1 = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            envelope = NetworkHelper.call(this, request, envelope, url1 + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

            if (envelope == null)
                return "false";
            return envelope.getResponse().toString();
        } catch (Exception ex) {
            try {
                SoapFault sf = (SoapFault) envelope.bodyIn;
            } catch (Exception ex1) {
            }
            return "error";
        }
    }

    SharedPreferences LoginDetails;
    /**
     * Name of the preferences file that holds the encrypted payroll number and user name.
     */
    private static String user_log_prefs = "User_Log";
    Encryption encryption;
    String payroll;
    private EditText et_Parrent_Complaint_No, et_Parrent_Comp_Pole_No;
    EditText et_Cubicle_NO, et_Nearest_Pole_No, et_From_Pole, et_To_Pole, et_To_Cubicle, et_From_Cubicle, et_From_Pillar;
    Spinner Spinner_Substation, spinner_Fault_Section, spinner_Cable_Type, spinner_Phase, spinner_Fault_Type, spinner_Fault_Status, spinner_Cable_Size;
    private Button btngetParentCompNo;
    private SLOMS_MaterialAdaptor materialAdaptor;

    LinearLayout linearLayout_poleNumber, linearLayout_parrent_Part, linearLayout_Lamp_Status;
    LinearLayout linearLayout_Select_Fault_Section, linearLayout_Select_Substation, linearLayout_From_Pillar, linearLayout_To_Pole, linearLayout_To_Cubicle, linearLayout_From_Cubicle, linearLayout_From_Pole, linearLayout_Cable_Size, linearLayout_Cable_Type, linearLayout_Phase, linearLayout_Fault_Type, linearLayout_Fault_Status, linearLayout_Cubicle_NO, linearLayout_Nearest_Pole_No, linearLayout_linearLayout_SAP_Material, linearLayout_linearLayout_SAP_Material2, linearLayout_Additional_SAP_Material;
    LinearLayout linearLayout_Button_Submit, linearLayout_Parrent_Complaint_No, linearLayout_Parrent_Comp_Pole_No, linearLayout_Remark, linearLayout_radioGroupAttendedCommonArea;
    RadioGroup radioGroupAttendedCommonArea;
    private LinearLayout linearLayoutSAPMaterial;


    /**
     * Fetches suggestions for the pole-number field. It reads the field's text when doInBackground
     * runs, so a later keystroke may already be included.
     */
    private class getPoleNumbersTask extends AsyncTask<String, Void, String> {
        String temp_status;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            temp_status = getPoleNumbers(auco_pole_number.getText().toString());
            return temp_status;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply, which is also what any failure in getPoleNumbers returns, shows a
            // toast and leaves the current suggestions as they are.
            if (!result.isEmpty()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // For example, the reply "P1,P2,P3" becomes three suggestions in a new
                // ArrayAdapter that replaces the field's adapter.
                List<String> elephantList = Arrays.asList(result.split("\\,"));
                List<String> list = new ArrayList<>();
                if(PoleNumberList.size() > 0)
                    PoleNumberList.clear();

                for (String s : elephantList) {
                    list.add(s);
                }
                new AutoCompleteAdapter(sloms_attend.this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,PoleNumberList);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(sloms_attend.this, android.R.layout.simple_spinner_dropdown_item, list);
                adapter.setNotifyOnChange(true);
                auco_pole_number.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(sloms_attend.this, "Failed to refresh list.Please refresh list manually",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the selected substation's text through getPillarNumbers and splits a non-empty reply
     * on commas. An empty reply shows a toast.
     */
    private class getPillarNumbersTask extends AsyncTask<String, Void, String> {
        String temp_status;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            temp_status = getPillarNumbers(Spinner_Substation.getSelectedItem().toString());
            return temp_status;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.isEmpty()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                List<String> elephantList = Arrays.asList(result.split("\\,"));
                List<String> list = new ArrayList<>();

                for (String s : elephantList) {
                    list.add(s);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(sloms_attend.this, android.R.layout.simple_spinner_dropdown_item, list);
                adapter.setNotifyOnChange(true);
                adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(sloms_attend.this, "Failed to refresh list.Please refresh list manually...",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An ArrayAdapter over SLOMS_PoleNumber whose filter matches pole numbers by case-insensitive
     * substring. getCount and getItem read the filtered list, which publishResults replaces.
     */
    public class AutoCompleteAdapter extends ArrayAdapter<SLOMS_PoleNumber> implements Filterable {
        Context context;
        private ArrayList<SLOMS_PoleNumber> array_polenumber = new ArrayList<SLOMS_PoleNumber>();
        public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<SLOMS_PoleNumber> objects) {
            super(context, resource, textViewResourceId, objects);
            // Both lists are set to the caller's list itself, with no copy, so filtering starts
            // from whatever that list holds at the time.
            this.mOriginalValues = this.array_polenumber = (ArrayList<SLOMS_PoleNumber>) objects;

        }

        @Override
        public int getCount() {
            return array_polenumber.size();
        }

        @Override
        public SLOMS_PoleNumber getItem(int position) {
            return array_polenumber.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public Filter getFilter() {
            // Creates a single ArrayFilter the first time one is asked for and returns that same
            // instance afterwards.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }
        private ArrayList<SLOMS_PoleNumber> mOriginalValues = new ArrayList<SLOMS_PoleNumber>();
        private ArrayFilter mFilter;

        private class ArrayFilter extends Filter {

            private final Object lock = new Object();
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (mOriginalValues == null) {
                    synchronized (lock) {
                        mOriginalValues = new ArrayList<SLOMS_PoleNumber>(array_polenumber);
                    }
                }

                if (prefix == null || prefix.length() == 0) {
                    synchronized (lock) {
                        ArrayList<SLOMS_PoleNumber> list = new ArrayList<SLOMS_PoleNumber>(mOriginalValues);
                        results.values = list;
                        results.count = list.size();
                    }
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    final ArrayList<SLOMS_PoleNumber> values = mOriginalValues;
                    final int count = values.size();

                    final ArrayList<SLOMS_PoleNumber> newValues = new ArrayList<SLOMS_PoleNumber>(count);
                    // The header entry is always added when a prefix is given, so a prefixed
                    // filter never returns zero items.
                    newValues.add(new SLOMS_PoleNumber("SELECT POLE NUMBER"));
                    for (int i = 0; i < count; i++) {
                        final  SLOMS_PoleNumber  value = values.get(i);
                        final  String valueText = value.getPolenumber().toLowerCase();
                        if ((valueText.contains(prefixString))) {
                            newValues.add(value);
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            /**
             * Installs the filtered list, or an empty one when no values came back. It then
             * notifies a change when there are items and invalidates the data otherwise.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    array_polenumber = (ArrayList<SLOMS_PoleNumber>) results.values;
                } else {
                    array_polenumber = new ArrayList<SLOMS_PoleNumber>();
                }
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }

    }

    /**
     * Fetches the division, depot and ward for the picked pole and fills the three text views on
     * the main thread.
     */
    public class getPoleDetailsTask extends AsyncTask<String, Void, String>
    {
        String temp_status;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            temp_status = getPoleDetails(auco_pole_number.getText().toString());
            return temp_status;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // For example, "D1,DP2,W3" sets division D1, depot DP2 and ward W3. Any reply that
            // splits into fewer than three parts, such as "false" or "error", changes nothing.
            List<String> commaSeparatedList = Arrays.asList(result.split("\\,"));
            // division, depot and ward are expected
            if (commaSeparatedList.size()>2)
            {
                tvDivision.setText(commaSeparatedList.get(0));
                tvDepot.setText(commaSeparatedList.get(1));
                tvWard.setText(commaSeparatedList.get(2));
                hideKeyboard();
            }
        }
    }

    /**
     * Sends the update-view request for the opened complaint in the background. Its reply is not
     * shown.
     */
    public class getUpdateViewTask extends AsyncTask<String, Void, String> {
        String temp_status;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            temp_status = getComplaintDetails(complaints.getRELC_COMPLAINT_NO());
            return temp_status;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }


    /**
     * Web method names placed into the SOAP request; the server endpoint path is the same for all
     * of them.
     */
    private String METHOD_GET_POLE_DETAILS = "SLOMS_getPoleDetails";
    private String METHOD_GET_POLE_NUMBERS = "SLOMS_getPoleNumbers";
    private String METHOD_UPDATE_VIEW_FLAG = "SLOMS_Update_View_Flag";
    private String METHOD_GET_NOTIFICATION_POLE2POLE = "SLOMS_getNotification_Pole2Pole_LastTwoMonths";

    /**
     * Asks the server whether a notification already exists between the From and To poles. The
     * result decides the recent-notification flag, and submitData is then called from the main
     * thread.
     */
    private class getNotification_Pole2Pole_LastSixMonths extends AsyncTask<String, Void, String> {
        String temp_status;
        SoapPrimitive resultString=null;
        String returnStr = "";

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user cannot submit again while the check is
            // running.
            progressBar = new ProgressDialog(sloms_attend.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Wait...Checking Last 2 Month notification...");
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            temp_status = getNotification_Pole2Pole_LastTwoMonths();
            return temp_status;
        }

        @Override
        protected void onPostExecute(String result) {

            if(progressBar.isShowing()){
                progressBar.dismiss();
            }

            // Only a reply of "true" (any case) leads to the question dialog. Any other reply,
            // including "false" from an exception or "" from a null envelope, sets the flag to "1"
            // and submits directly.
            if(result.equalsIgnoreCase("true"))
            {
                try {
                    IsFaultExistwithin2Month = true;
                }catch (Exception ex)
                {
                }

                if(IsFaultExistwithin2Month) {

                    // Both buttons go on to submitData. Choosing yes sends the flag as "1" and
                    // choosing no sends "0", so the answer changes only that payload field.
                    new androidx.appcompat.app.AlertDialog.Builder(sloms_attend.this)
                            .setTitle("Notification already created in last 2 month")
                            .setMessage("Do you wish to create again?")

                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    sLast2MonthNotificationCreation = "1";
                                    submitData();
                                }
                            })

                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    sLast2MonthNotificationCreation = "0";
                                    submitData();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }

                else
                {
                    sLast2MonthNotificationCreation = "1";
                    submitData();
                }
                }else{
                sLast2MonthNotificationCreation = "1";
                submitData();
            }
        }

        /**
         * Sends the From_Pole and To_Pole texts, without a payroll number, under the same kind of
         * auth header as the other requests. It returns the reply text, "" for a null envelope,
         * and "false" on any exception.
         */
        private String getNotification_Pole2Pole_LastTwoMonths() {
            // Create request
            SoapObject request = new SoapObject("http://tempuri.org/",METHOD_GET_NOTIFICATION_POLE2POLE);
            request.addProperty("From_Pole",et_From_Pole.getText().toString());
            request.addProperty("To_Pole",et_To_Pole.getText().toString());

            //Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31)));

            // Make the soap call.

            SharedPreferences pref= getSharedPreferences("serverip_log", MODE_PRIVATE);
            String url = encryption.decryptOrNull(pref.getString("server_ip",""));
            try{
                SoapSerializationEnvelope resultsRequestSOAP = NetworkHelper.call(sloms_attend.this,request, envelope, url+"/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

                if(resultsRequestSOAP!=null)
                    returnStr = (resultString = (SoapPrimitive)resultsRequestSOAP.getResponse()).toString();
                else
                    returnStr = "";

                return returnStr;
            }
            catch(Exception ex)
            {
                return "false";
            }
        }
    }
}
