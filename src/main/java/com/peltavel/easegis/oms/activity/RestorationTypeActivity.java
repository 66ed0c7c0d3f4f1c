/*
 * Collects the details of one fault restoration on a full-window form and returns them to the
 * caller as a serialized RestorationType. onCreate reads a restoration code and description from
 * the launching intent, loads cable sizes, cutout phases and substations from DBHelper, and shows
 * only the layout groups that code uses. Selection listeners write each choice into the shared
 * restorationType as the user goes. The OK handler validates the fields for the current
 * check_condition, blanks the fields that code does not use, and finishes with status "done";
 * Cancel finishes with status "cancel". Pillar suggestions come from the local database through
 * AutoCompleteAdapter, whose filter puts an "N/A" entry first, and choosing it opens the
 * substation picker.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.Fault_Pillar;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.RestorationType;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Callers start this with a "BUNDLE" extra holding "restoration_code" and "restoration_desc". They
 * read back "status" and, on success, "RestorationType" and "restoration_done". OK and Cancel both
 * set RESULT_OK, so a caller can tell them apart only by the status string.
 */
public class RestorationTypeActivity extends Activity {
    RadioGroup radio_group;
    Button ok_button, cancel_button;
    TextView tv_restoration_type_text;
    /**
     * Set only when a substation is picked from the auco_substation dropdown, never from typed
     * text. The OK checks treat "" as no substation chosen, so typing a name without picking it
     * does not pass them.
     */
    String substation_code = "";
    /**
     * Holds the pillar number from the last pillar dropdown pick, or "N/A" when the pick matched
     * no loaded pillar, and "" until then. Choosing the Substation radio resets it to "". The OK
     * handler reads "" as no pillar and "N/A" as a demand for a substation.
     */
    String pillar_selected = "";
    /**
     * Sent back as the "restoration_done" extra; the listeners in this class assign it only the
     * value false.
     */
    Boolean restoration_done = false;
    /**
     * These groups are shown per restoration code in onCreate, and later shown or hidden by the
     * radio group, the pillar pick and MYTextWatcher.
     */
    LinearLayout linearLayout_Restoration_By, linearLayout_RadioButtonGroup,
            linear_layout_Substation, linearLayout_Pillar_Gis, linearLayout_Circuit, linearLayout_Phase,
            linearLayout_Cable_Type_Length, linearLayout_Cable_Size, linearLayout_Joint_Type_Quantity, linearLayout_Gland_Type_Quantity, linearLayout_HDPEPIPE, linearLayout_Partial_Supply_Restored, linearLayout_3_Phase_Affected;
    /**
     * Holds the "User_Log" preferences that onCreate reads for the language; getPillarNumber opens
     * its own local handle to the same file.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    Spinner spinner_Restoration_By, spinner_Circuit, spinner_Phase, spinner_Cable_Type, spinner_Cable_Length, spinner_Joint_Type, spinner_Gland_Type;
    EditText et_joint_type_qty, et_gland_type_qty, et_HDPEPIPE;
    AutoCompleteTextView auco_substation, actv_pillar_gis;
    CheckBox check_box_Partial_Supply_Restored, check_box_3_Phase_Affected;
    /**
     * Index 0 is a prompt. The code 1 OK check rejects it by comparing against this exact text, so
     * that text and the check must change together.
     */
    String[] restoration_by = new String[]{
            "SELECT RESTORATION BY",
            "Split Through",
            "Fuse Insertion",
            "Connecting Out Jumpers"
    };
    DBHelper dbHelper;
    /**
     * Mirrors restoration_code as an int from 1 to 8 and selects the OK branch. It stays 0 when
     * the code matches no case, and both 0 and 4 reach the default branch, where OK does nothing.
     */
    int check_condition = 0;
    /**
     * The single result object. Listeners fill it field by field, and OK overwrites the fields the
     * chosen code does not use before putting it in the result bundle.
     */
    RestorationType restorationType = new RestorationType();
    String restoration_code = "";
    String restoration_desc = "";
    /**
     * These are replaced in onCreate by the DBHelper reads, and each backs a spinner or the
     * substation dropdown.
     */
    ArrayList<CableSize> cableSizeArrayList = new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhaseArrayList = new ArrayList<>();
    ArrayList<Substation> substationArrayList = new ArrayList<>();
    /**
     * Filled in onCreate with "0 Mtrs" through "210 Mtrs". The "0 Mtrs" entry doubles as the
     * not-chosen value in every cable length check in OK.
     */
    ArrayList<String> CableLengths=new ArrayList<>();
    /**
     * Kept as a field so setMessage can cancel a message still on screen before showing the next
     * one.
     */
    Toast toast;
    Encryption encryption;

    /**
     * Loaded from string resources. circuit_code supplies the circuit choices for subtype 3
     * pillars. In the joint and gland arrays, an entry equal to "SELECT JOINT TYPE" or "SELECT
     * GLAND TYPE" counts as no choice in the listeners and in OK.
     */
    String[] circuit_code, gland_types, joint_types;
    /**
     * Builds the form in this order: locale, view lookups, intent data, database lists, adapters,
     * visibility per code, then listeners. Spinners call onItemSelected for their initial position
     * once laid out, so restorationType starts out holding each spinner's first entry.
     * spinner_Circuit is the exception, because it gets no adapter until a pillar is picked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restoration_type);
        // Showing and at once cancelling a blank toast leaves the toast field non-null, which
        // setMessage needs before it reads toast.getView().
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.show();
        toast.cancel();
        // Used only by getPillarNumber to decrypt the service URLs stored in preferences.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The "lang" preference must already be stored: with the null default, Locale's
        // constructor would throw NullPointerException.
        String lang = LoginDetails.getString("lang", null);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Pushes the chosen locale into the base context's resources, so the string arrays loaded
        // below come in that language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Window w = getWindow();
        // Stretches the activity window to fill both dimensions of the screen.
        w.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tv_restoration_type_text = (TextView) findViewById(R.id.tv_restoration_type_text);
        check_box_Partial_Supply_Restored = (CheckBox) findViewById(R.id.check_box_Partial_Supply_Restored);
        check_box_3_Phase_Affected = (CheckBox) findViewById(R.id.check_box_3_Phase_Affected);
        dbHelper = new DBHelper(getApplicationContext());
        linearLayout_Restoration_By = (LinearLayout) findViewById(R.id.linearLayout_Restoration_By);
        linearLayout_RadioButtonGroup = (LinearLayout) findViewById(R.id.linearLayout_RadioButtonGroup);
        linear_layout_Substation = (LinearLayout) findViewById(R.id.linear_layout_Substation);
        linearLayout_Pillar_Gis = (LinearLayout) findViewById(R.id.linearLayout_Pillar_Gis);
        linearLayout_Circuit = (LinearLayout) findViewById(R.id.linearLayout_Circuit);
        linearLayout_Phase = (LinearLayout) findViewById(R.id.linearLayout_Phase);
        linearLayout_Cable_Type_Length = (LinearLayout) findViewById(R.id.linearLayout_Cable_Type_Length);
        linearLayout_Cable_Size = (LinearLayout) findViewById(R.id.linearLayout_Cable_Size);
        linearLayout_Joint_Type_Quantity = (LinearLayout) findViewById(R.id.linearLayout_Joint_Type_Quantity);
        linearLayout_Gland_Type_Quantity = (LinearLayout) findViewById(R.id.linearLayout_Gland_Type_Quantity);
        linearLayout_HDPEPIPE = (LinearLayout) findViewById(R.id.linearLayout_HDPEPIPE);
        linearLayout_Partial_Supply_Restored = (LinearLayout) findViewById(R.id.linearLayout_Partial_Supply_Restored);
        linearLayout_3_Phase_Affected = (LinearLayout) findViewById(R.id.linearLayout_3_Phase_Affected);
        spinner_Restoration_By = (Spinner) findViewById(R.id.spinner_Restoration_By);
        spinner_Circuit = (Spinner) findViewById(R.id.spinner_Circuit);
        spinner_Phase = (Spinner) findViewById(R.id.spinner_Phase);
        spinner_Cable_Type = (Spinner) findViewById(R.id.spinner_Cable_Type);
        spinner_Cable_Length = (Spinner) findViewById(R.id.spinner_Cable_Length);
        spinner_Joint_Type = (Spinner) findViewById(R.id.spinner_Joint_Type);
        spinner_Gland_Type = (Spinner) findViewById(R.id.spinner_Gland_Type);
        et_HDPEPIPE = (EditText) findViewById(R.id.et_HDPEPIPE);
        et_joint_type_qty = (EditText) findViewById(R.id.et_joint_type_qty);
        et_gland_type_qty = (EditText) findViewById(R.id.et_gland_type_qty);
        auco_substation = (AutoCompleteTextView) findViewById(R.id.auco_substation);
        actv_pillar_gis = (AutoCompleteTextView) findViewById(R.id.actv_pillar_gis);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        ok_button = (Button) findViewById(R.id.ok_button);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        // Needs the "BUNDLE" extra with a non-null "restoration_code": a missing bundle fails on
        // getString, and a switch on a null String throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        restoration_code = bundle.getString("restoration_code");
        restoration_desc = bundle.getString("restoration_desc");
        // These database reads run on the main thread. The Phase and Cable Type spinners have no
        // prompt item of their own, so OK treats an entry whose phase code or cable code is "0" as
        // no choice.
        cableSizeArrayList = dbHelper.read_Data_Cable_Sizes_Table();
        cutoutPhaseArrayList = dbHelper.read_Data_Cutout_Phase_Table();
        substationArrayList = dbHelper.read_Data_Substation_Table();
        circuit_code = getResources().getStringArray(R.array.circuit_code);
        gland_types = getResources().getStringArray(R.array.gland_types);
        joint_types = getResources().getStringArray(R.array.joint_types);
        // Steps by 5 from 0 to 210 inclusive, which gives 43 entries: "0 Mtrs", "5 Mtrs", …, "210
        // Mtrs".
        for(int i=0;i<=210;i+=5){
            CableLengths.add(i+" Mtrs");
        }
        // ArrayAdapter shows each item's toString(), so the CutoutPhase, CableSize and Substation
        // rows display whatever those classes return.
        final ArrayAdapter<String> restoration_by_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, restoration_by);
        spinner_Restoration_By.setAdapter(restoration_by_adapter);
        final ArrayAdapter<CutoutPhase> cutoutPhaseArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cutoutPhaseArrayList);
        spinner_Phase.setAdapter(cutoutPhaseArrayAdapter);
        final ArrayAdapter<CableSize> cableSizeArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cableSizeArrayList);
        spinner_Cable_Type.setAdapter(cableSizeArrayAdapter);
        final ArrayAdapter<String> CableLengthArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CableLengths);
        spinner_Cable_Length.setAdapter(CableLengthArrayAdapter);

        final ArrayAdapter<String> joint_types_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, joint_types);
        spinner_Joint_Type.setAdapter(joint_types_Adapter);
        final ArrayAdapter<String> gland_types_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gland_types);
        spinner_Gland_Type.setAdapter(gland_types_Adapter);
        // ArrayAdapter's built-in filter matches typed text against each Substation's toString().
        // The suggestions come from the database list loaded above.
        final ArrayAdapter<Substation> substationArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, substationArrayList);
        auco_substation.setAdapter(substationArrayAdapter);
        // Shows only the groups a code needs. For example, "3" and "6" show the cable, joint,
        // gland and HDPE groups, "2" and "5" show Phase and 3 Phase Affected, and "7" and "8" show
        // the radio group. "4" or an unknown code shows none of them.
        switch (restoration_code) {
            case "1":
                linearLayout_Restoration_By.setVisibility(View.VISIBLE);
                linearLayout_Pillar_Gis.setVisibility(View.VISIBLE);
                linearLayout_Circuit.setVisibility(View.VISIBLE);
                linearLayout_Phase.setVisibility(View.VISIBLE);
                linearLayout_Partial_Supply_Restored.setVisibility(View.VISIBLE);
                check_condition = 1;
                break;
            case "2":
                linearLayout_Phase.setVisibility(View.VISIBLE);
                linearLayout_3_Phase_Affected.setVisibility(View.VISIBLE);
                check_condition = 2;
                break;
            case "3":
                linearLayout_Cable_Type_Length.setVisibility(View.VISIBLE);
                linearLayout_Cable_Size.setVisibility(View.VISIBLE);
                linearLayout_Joint_Type_Quantity.setVisibility(View.VISIBLE);
                linearLayout_Gland_Type_Quantity.setVisibility(View.VISIBLE);
                linearLayout_HDPEPIPE.setVisibility(View.VISIBLE);
                check_condition = 3;
                break;
            case "4":
                check_condition = 4;
                break;
            case "5":
                linearLayout_Phase.setVisibility(View.VISIBLE);
                linearLayout_3_Phase_Affected.setVisibility(View.VISIBLE);
                check_condition = 5;
                break;
            case "6":
                linearLayout_Cable_Type_Length.setVisibility(View.VISIBLE);
                linearLayout_Cable_Size.setVisibility(View.VISIBLE);
                linearLayout_Joint_Type_Quantity.setVisibility(View.VISIBLE);
                linearLayout_Gland_Type_Quantity.setVisibility(View.VISIBLE);
                linearLayout_HDPEPIPE.setVisibility(View.VISIBLE);
                check_condition = 6;
                break;
            case "7":
                linearLayout_RadioButtonGroup.setVisibility(View.VISIBLE);
                linearLayout_Cable_Type_Length.setVisibility(View.VISIBLE);
                linearLayout_Cable_Size.setVisibility(View.VISIBLE);
                check_condition = 7;
                break;
            case "8":
                linearLayout_RadioButtonGroup.setVisibility(View.VISIBLE);
                linearLayout_Cable_Type_Length.setVisibility(View.VISIBLE);
                check_condition = 8;
                break;
        }
        tv_restoration_type_text.setText(restoration_desc);
        // Stores the visible text, including the prompt. OK reads the spinner again and rejects
        // the prompt there.
        spinner_Restoration_By.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String value = (String) adapterView.getItemAtPosition(i);
                restorationType.setRestorationBy(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Runs for the first time only after a pillar pick installs an adapter. It stores the
        // circuit text exactly as listed, for example "03".
        spinner_Circuit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String value = (String) adapterView.getItemAtPosition(i);
                restorationType.setCircuit(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Stores the phase as "description,phase_code". Fields not used by a code are set to ","
        // in OK, which is the same shape with both parts empty.
        spinner_Phase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CutoutPhase Value = (CutoutPhase) adapterView.getItemAtPosition(i);
                restorationType.setPhase(Value.getDescription()+","+Value.getPhase_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Uses the same "description,code" format as the phase. For code 7 Meter Cabin, OK
        // rebuilds this value from the selected item, and for code 8 it sets it to ",".
        spinner_Cable_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CableSize Value = (CableSize) adapterView.getItemAtPosition(i);
                restorationType.setCableType(Value.getDescription()+","+Value.getCable_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Stores the length text with its unit, for example "35 Mtrs"; nothing converts it to a
        // number.
        spinner_Cable_Length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String value = (String) adapterView.getItemAtPosition(i);
                restorationType.setCableLength(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Shows the quantity field only once a real joint type is chosen. Going back to the prompt
        // clears the field, so an old quantity is not submitted. INVISIBLE keeps the field's space
        // in the layout.
        spinner_Joint_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String Value = (String) adapterView.getItemAtPosition(i);
                restorationType.setJointType(Value);
                if(!Value.equals("SELECT JOINT TYPE")){
                    et_joint_type_qty.setVisibility(View.VISIBLE);
                }else{
                    et_joint_type_qty.setText("");
                    et_joint_type_qty.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Works like the joint type listener: a real gland type shows the quantity field, and the
        // prompt clears and hides it.
        spinner_Gland_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String Value = (String) adapterView.getItemAtPosition(i);
                restorationType.setGlandType(Value);
                if(!Value.equals("SELECT GLAND TYPE")){
                    et_gland_type_qty.setVisibility(View.VISIBLE);
                }else{
                    et_gland_type_qty.setText("");
                    et_gland_type_qty.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A pick sets two values: the display string "description,code" on restorationType, and
        // substation_code, which the OK checks test for "".
        auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Substation substation;
                substation = (Substation) adapterView.getItemAtPosition(i);
                restorationType.setRestoration_substation(substation.getDescription()+","+substation.getSubstation_code());
                substation_code = substation.getSubstation_code();
            }
        });

        // Attached to the substation field itself. It hides the substation group after each edit
        // unless the pillar text is exactly "N/A".
        MYTextWatcher mytext=new MYTextWatcher();
        auco_substation.addTextChangedListener(mytext);
        actv_pillar_gis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Queries the database only when the text has no "/" and is longer than 2
                // characters. For example, "AB" does nothing and "ab1" looks up "AB1". Text
                // containing "/", such as "N/A", skips the lookup.
                String input_pillar_number = s.toString();
                if(!input_pillar_number.contains("/")){
                    if (input_pillar_number.length() > 2) {
                        // Each lookup replaces pillarList and installs a fresh adapter. The item
                        // click handler then matches picks against this new list.
                        pillarList = dbHelper.read_Pillar_fromString(input_pillar_number.toUpperCase());
                        AutoCompleteAdapter adapter = new AutoCompleteAdapter(RestorationTypeActivity.this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, pillarList);
                        actv_pillar_gis.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Filtering starts after one character, but new suggestion lists arrive only once the text
        // is longer than 2 characters.
        actv_pillar_gis.setThreshold(1);
        // Works out the pick by comparing the field text with each pillarList pillar number. If
        // several match, the last one wins. The "N/A" suggestion added by the filter is not in
        // pillarList, so picking it falls to the fallback below unless the database list holds an
        // "N/A" row of its own.
        actv_pillar_gis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                Pillar selected = null;
                for(Pillar pillar : pillarList){

                    if(pillar.getPillar_no().equals(actv_pillar_gis.getText().toString())){
                        selected = pillar;
                    }
                }
                if(selected == null){
                    selected = new Pillar("N/A", "0", "0", "0");
                }
                restorationType.setPillarGis(selected.getPillar_no());
                pillar_selected = selected.getPillar_no();
                // Rebuilt on every pick with "SELECT CIRCUIT" first; OK compares against that
                // exact text to detect no choice.
                ArrayList<String> allcircuits=new ArrayList<>();
                allcircuits.add("SELECT CIRCUIT");
                // Subtypes 0, 1 and 5 take the all_ckts resource, and 2, 3 and 4 build their own
                // lists. Any other subtype, such as 6, gets only the prompt. In the all_ckts case
                // the prompt is replaced by the array, so the no-choice check depends on that
                // resource containing "SELECT CIRCUIT".
                if(selected.getSubtype()!= 0 && selected.getSubtype() != 1 && selected.getSubtype() != 5) {
                    if (selected.getSubtype() == 2) {
                        // A non-numeric total throws NumberFormatException, which the catch at the
                        // end of this handler turns into a toast.
                        int total_circuits = Integer.parseInt(selected.getTotal_circuits());
                        // Runs from 0 to the total inclusive and zero-pads single digits. A total
                        // of "12" adds "00" to "09", then "10", "11" and "12", which is 13 entries
                        // after the prompt.
                        for (int x = 0; x <= total_circuits; x++) {
                            if (x < 10) {
                                allcircuits.add("0" + x);
                            } else {
                                allcircuits.add("" + x);
                            }
                        }
                    } else if (selected.getSubtype() == 3) {
                        for (String ckt : circuit_code) {
                            allcircuits.add(ckt);
                        }
                    }else if(selected.getSubtype()==4) {
                        allcircuits.add("00");
                        allcircuits.add("01");
                        allcircuits.add("02");
                    }
                }else {
                    String[] array = getResources().getStringArray(R.array.all_ckts);
                    allcircuits = new ArrayList<>(Arrays.asList(array));
                }
                // A new adapter resets the spinner to position 0, so the circuit listener stores
                // the first entry again.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(RestorationTypeActivity.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        allcircuits);
                spinner_Circuit.setAdapter(adapter);

                    // An "N/A" pick opens the substation picker, and any other pick hides it. Both
                    // cases clear the substation text.
                    if(selected.getPillar_no().equals("N/A")) {
                        linear_layout_Substation.setVisibility(View.VISIBLE);
                        auco_substation.setText("");
                    }else{
                        linear_layout_Substation.setVisibility(View.GONE);
                        auco_substation.setText("");
                    }
                }catch (Exception e){
                    // Any exception in this handler, such as a bad circuit count, ends here with a
                    // short toast. Fields already set before the failure keep their new values.
                    Toast.makeText(RestorationTypeActivity.this, "aa", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Meter Cabin ("2") hides the pillar and circuit groups and clears the pillar text.
        // Substation ("1") shows them and also resets pillar_selected. A cleared group (-1)
        // records "0". Each choice stores its value on restorationType before OK runs.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int id = radio_group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.radio_metercabin:
                        restorationType.setRestoration_Substation_MeterCabin("2");
                        linearLayout_Pillar_Gis.setVisibility(View.GONE);
                        linearLayout_Circuit.setVisibility(View.GONE);
                        actv_pillar_gis.setText("");
                        spinner_Circuit.setSelection(0);
                        break;
                    case R.id.radio_substation:
                        restorationType.setRestoration_Substation_MeterCabin("1");
                        linearLayout_Pillar_Gis.setVisibility(View.VISIBLE);
                        linearLayout_Circuit.setVisibility(View.VISIBLE);
                        actv_pillar_gis.setText("");
                        pillar_selected = "";
                        spinner_Circuit.setSelection(0);
                        break;
                    case -1:
                        restorationType.setRestoration_Substation_MeterCabin("0");
                }
            }
        });
        // Set before the listener is attached, so an unchecked box still reports "0".
        restorationType.setPartial_Supply_Restored("0");
        check_box_Partial_Supply_Restored.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking records "1" and sets restoration_done to false. Unchecking records "0"
                // and leaves restoration_done alone.
                if (b) {
                    restorationType.setPartial_Supply_Restored("1");
                    restoration_done = false;
                } else {
                    restorationType.setPartial_Supply_Restored("0");
                }
            }
        });
        // Works like the partial supply default: an unchecked box reports "0".
        restorationType.setThree_Phase_Affected("0");
        check_box_3_Phase_Affected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    restorationType.setThree_Phase_Affected("1");
                    restoration_done = false;
                } else {
                    restorationType.setThree_Phase_Affected("0");
                }
            }
        });
        // Reads every widget before branching. circuit stays null until a pillar pick installs the
        // circuit adapter. Each branch that reads it tests pillar_selected first, and a pick sets
        // both.
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String restoration_by = (String) spinner_Restoration_By.getSelectedItem();
                int radio_select = radio_group.getCheckedRadioButtonId();
                String circuit = (String) spinner_Circuit.getSelectedItem();
                CutoutPhase phase = (CutoutPhase) spinner_Phase.getSelectedItem();
                CableSize cable_type = (CableSize) spinner_Cable_Type.getSelectedItem();
                String cable_Length = (String) spinner_Cable_Length.getSelectedItem();
                String joint_type=(String) spinner_Joint_Type.getSelectedItem();
                String joint_type_qty=et_joint_type_qty.getText().toString();
                String gland_type=(String) spinner_Gland_Type.getSelectedItem();
                String gland_type_qty=et_gland_type_qty.getText().toString();
                String HDPEPIPE=et_HDPEPIPE.getText().toString();
                // Each case checks its fields from top to bottom and reports the first missing one
                // through setMessage. On success it sets text fields it does not use to "" and
                // paired fields to ",", then finishes with status "done".
                switch (check_condition) {
                    case 1:
                        // Code 1 checks in this order: restoration by, pillar, circuit, then the
                        // substation when the pillar is "N/A", then the phase. For example, an
                        // "N/A" pillar with no substation picked gives "Please Enter Substation".
                        if (!restoration_by.equals("SELECT RESTORATION BY")) {
                            if (!pillar_selected.equals("")) {
                                if (!circuit.equals("SELECT CIRCUIT")) {
                                    if (pillar_selected.equals("N/A")) {
                                        if (!substation_code.equals("")) {
                                            if (!phase.getPhase_code().equals("0")) {
                                                restorationType.setRestoration_code("1");
                                                // Code 1 always records meter cabin "0", whatever
                                                // the radio group holds.
                                                restorationType.setRestoration_Substation_MeterCabin("0");
                                                restorationType.setCableType(",");
                                                restorationType.setCableLength("");
                                                restorationType.setJointType("");
                                                restorationType.setJointTypeQuantity("");
                                                restorationType.setGlandType("");
                                                restorationType.setGlandTypeQuantity("");
                                                restorationType.setHDPEpipe("");
                                                // The result carries "status", the serialized
                                                // restorationType and the restoration_done flag;
                                                // every success branch below builds the same three
                                                // keys.
                                                Bundle conData = new Bundle();
                                                conData.putString("status", "done");
                                                conData.putSerializable("RestorationType", restorationType);
                                                conData.putBoolean("restoration_done", restoration_done);
                                                Intent intent = new Intent();
                                                intent.putExtras(conData);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                setMessage("Select Phase");
                                            }
                                        } else {
                                            setMessage("Please Enter Substation");
                                        }
                                    } else {
                                        if (!phase.getPhase_code().equals("0")) {
                                            restorationType.setRestoration_code("1");
                                            restorationType.setRestoration_Substation_MeterCabin("0");
                                            // For a real pillar, any substation picked earlier is
                                            // blanked so it is not sent back.
                                            restorationType.setRestoration_substation(",");
                                            restorationType.setCableType(",");
                                            restorationType.setCableLength("");
                                            restorationType.setJointType("");
                                            restorationType.setJointTypeQuantity("");
                                            restorationType.setGlandType("");
                                            restorationType.setGlandTypeQuantity("");
                                            restorationType.setHDPEpipe("");
                                            Bundle conData = new Bundle();
                                            conData.putString("status", "done");
                                            conData.putSerializable("RestorationType", restorationType);
                                            conData.putBoolean("restoration_done", restoration_done);
                                            Intent intent = new Intent();
                                            intent.putExtras(conData);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                            setMessage("Select Phase");
                                        }
                                    }
                                } else {
                                    setMessage("Select Circuit");
                                }
                            } else {
                                setMessage("Select Pillar");
                            }
                        } else {
                            setMessage("Select Restoration By");
                        }
                        break;
                    case 2:
                        // Code 2 needs only a phase. The 3 Phase Affected value set by its
                        // checkbox is kept, and everything else is blanked.
                        if (!phase.getPhase_code().equals("0")) {
                            restorationType.setRestoration_code("2");
                            restorationType.setRestorationBy("");
                            restorationType.setRestoration_Substation_MeterCabin("0");
                            restorationType.setRestoration_substation(",");
                            restorationType.setPillarGis("");
                            restorationType.setCircuit("");
                            restorationType.setCableType(",");
                            restorationType.setCableLength("");
                            restorationType.setJointType("");
                            restorationType.setJointTypeQuantity("");
                            restorationType.setGlandType("");
                            restorationType.setGlandTypeQuantity("");
                            restorationType.setHDPEpipe("");
                            Bundle conData = new Bundle();
                            conData.putString("status", "done");
                            conData.putSerializable("RestorationType", restorationType);
                            conData.putBoolean("restoration_done", restoration_done);
                            Intent intent = new Intent();
                            intent.putExtras(conData);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            setMessage("Select Phase");
                        }
                        break;
                    case 3:
                        // Code 3 checks in this order: cable type, cable length, joint type, joint
                        // quantity above 0, gland type, gland quantity above 0, then HDPE pipe not
                        // empty. A quantity of "0" gives "Enter Joint Quantity". Text that
                        // Integer.parseInt cannot read throws here, because this handler catches
                        // nothing.
                        if (!cable_type.getCable_code().equals("0")) {
                            if (!cable_Length.equals("0 Mtrs")) {
                                if (!joint_type.equals("SELECT JOINT TYPE")) {
                                    if (!joint_type_qty.equals("") && Integer.parseInt(joint_type_qty)>0) {
                                        if (!gland_type.equals("SELECT GLAND TYPE")) {
                                            if (!gland_type_qty.equals("") && Integer.parseInt(gland_type_qty)>0) {
                                                // The HDPE value is only checked for being empty;
                                                // any text is accepted as is.
                                                if (!HDPEPIPE.equals("")) {
                                                    restorationType.setRestoration_code("3");
                                                    restorationType.setRestorationBy("");
                                                    restorationType.setRestoration_Substation_MeterCabin("0");
                                                    restorationType.setRestoration_substation(",");
                                                    restorationType.setPillarGis("");
                                                    restorationType.setCircuit("");
                                                    restorationType.setPhase(",");
                                                    // The quantities and HDPE value have no listeners,
                                                    // so they are copied here. Cable type, length, joint
                                                    // type and gland type already came from the spinner
                                                    // listeners.
                                                    restorationType.setJointTypeQuantity(joint_type_qty);
                                                    restorationType.setGlandTypeQuantity(gland_type_qty);
                                                    restorationType.setHDPEpipe(HDPEPIPE);
                                                    Bundle conData = new Bundle();
                                                    conData.putString("status", "done");
                                                    conData.putSerializable("RestorationType", restorationType);
                                                    conData.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(conData);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    setMessage("Enter HDPE Pipe Value");
                                                }
                                            } else {
                                                setMessage("Enter Gland Quantity");
                                            }
                                        } else {
                                            setMessage("Select Gland Type");
                                        }
                                    } else {
                                        setMessage("Enter Joint Quantity");
                                    }
                                } else {
                                    setMessage("Select Joint Type");
                                }
                            } else {
                                setMessage("Select Cable Length");
                            }
                        } else {
                            setMessage("Select Cable Type");
                        }
                        break;
                    // Code 5 follows the same rules as code 2 but records "5" and uses the message
                    // "Please Select Phase".
                    case 5:
                        if (!phase.getPhase_code().equals("0")) {
                            restorationType.setRestoration_code("5");
                            restorationType.setRestorationBy("");
                            restorationType.setRestoration_Substation_MeterCabin("0");
                            restorationType.setRestoration_substation(",");
                            restorationType.setPillarGis("");
                            restorationType.setCircuit("");
                            restorationType.setCableType(",");
                            restorationType.setCableLength("");
                            restorationType.setJointType("");
                            restorationType.setJointTypeQuantity("");
                            restorationType.setGlandType("");
                            restorationType.setGlandTypeQuantity("");
                            restorationType.setHDPEpipe("");
                            Bundle conData1 = new Bundle();
                            conData1.putString("status", "done");
                            conData1.putSerializable("RestorationType", restorationType);
                            conData1.putBoolean("restoration_done", restoration_done);
                            Intent intent1 = new Intent();
                            intent1.putExtras(conData1);
                            setResult(RESULT_OK, intent1);
                            finish();
                        } else {
                            setMessage("Please Select Phase");
                        }
                        break;
                    case 6:
                        // Code 6 repeats the code 3 checks and blanking, and records "6".
                        if (!cable_type.getCable_code().equals("0")) {
                            if (!cable_Length.equals("0 Mtrs")) {
                                if (!joint_type.equals("SELECT JOINT TYPE")) {
                                    if (!joint_type_qty.equals("") && Integer.parseInt(joint_type_qty)>0) {
                                        if (!gland_type.equals("SELECT GLAND TYPE")) {
                                            if (!gland_type_qty.equals("") && Integer.parseInt(gland_type_qty)>0) {
                                                if (!HDPEPIPE.equals("")) {
                                                    restorationType.setRestoration_code("6");
                                                    restorationType.setRestorationBy("");
                                                    restorationType.setRestoration_Substation_MeterCabin("0");
                                                    restorationType.setRestoration_substation(",");
                                                    restorationType.setPillarGis("");
                                                    restorationType.setCircuit("");
                                                    restorationType.setPhase(",");
                                                    restorationType.setJointTypeQuantity(joint_type_qty);
                                                    restorationType.setGlandTypeQuantity(gland_type_qty);
                                                    restorationType.setHDPEpipe(HDPEPIPE);
                                                    Bundle conData = new Bundle();
                                                    conData.putString("status", "done");
                                                    conData.putSerializable("RestorationType", restorationType);
                                                    conData.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(conData);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    setMessage("Enter HDPE Pipe Value");
                                                }
                                            } else {
                                                setMessage("Enter Gland Quantity");
                                            }
                                        } else {
                                            setMessage("Select Gland Type");
                                        }
                                    } else {
                                        setMessage("Enter Joint Quantity");
                                    }
                                } else {
                                    setMessage("Select Joint Type");
                                }
                            } else {
                                setMessage("Select Cable Length");
                            }
                        } else {
                            setMessage("Select Cable Type");
                        }
                        break;
                    case 7:
                        // Code 7 splits on the radio choice. Meter Cabin needs only a cable type
                        // and length. Substation also needs a pillar, a circuit, and a substation
                        // when the pillar is "N/A". With no radio choice (-1) a message is shown,
                        // and control then falls through to default and does nothing more.
                        switch (radio_select) {
                            case R.id.radio_metercabin:
                                if (!cable_type.getCable_code().equals("0")) {
                                    if (!cable_Length.equals("0 Mtrs")) {
                                        restorationType.setRestoration_substation(",");
                                        restorationType.setPillarGis("");
                                        restorationType.setCircuit("");
                                        restorationType.setRestoration_code("7");
                                        restorationType.setRestorationBy("");
                                        restorationType.setRestoration_Substation_MeterCabin("2");
                                        restorationType.setPhase(",");
                                        restorationType.setJointType("");
                                        // Rebuilt from the selected item in the same
                                        // "description,code" form the cable type listener uses.
                                        restorationType.setCableType(cable_type.getDescription()+","+cable_type.getCable_code());
                                        restorationType.setJointTypeQuantity("");
                                        restorationType.setGlandType("");
                                        restorationType.setGlandTypeQuantity("");
                                        restorationType.setHDPEpipe("");
                                        Bundle conData = new Bundle();
                                        conData.putString("status", "done");
                                        conData.putSerializable("RestorationType", restorationType);
                                        conData.putBoolean("restoration_done", restoration_done);
                                        Intent intent = new Intent();
                                        intent.putExtras(conData);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        setMessage("Select Cable Length");
                                    }
                                } else {
                                    setMessage("Select Cable Type");
                                }
                                break;
                            case R.id.radio_substation:
                                if (!pillar_selected.equals("")) {
                                    if (!circuit.equals("SELECT CIRCUIT")) {
                                        // An "N/A" pillar keeps the picked substation in the
                                        // result; the branch for a real pillar blanks it to ",".
                                        if (pillar_selected.equals("N/A")) {
                                            if (!substation_code.equals("")) {
                                                if (!cable_type.getCable_code().equals("0")) {
                                                    if (!cable_Length.equals("0 Mtrs")) {
                                                        restorationType.setRestoration_code("7");
                                                        restorationType.setRestorationBy("");
                                                        restorationType.setRestoration_Substation_MeterCabin("1");
                                                        restorationType.setPhase(",");
                                                        restorationType.setJointType("");
                                                        restorationType.setJointTypeQuantity("");
                                                        restorationType.setGlandType("");
                                                        restorationType.setGlandTypeQuantity("");
                                                        restorationType.setHDPEpipe("");
                                                        Bundle conData = new Bundle();
                                                        conData.putString("status", "done");
                                                        conData.putSerializable("RestorationType", restorationType);
                                                        conData.putBoolean("restoration_done", restoration_done);
                                                        Intent intent = new Intent();
                                                        intent.putExtras(conData);
                                                        setResult(RESULT_OK, intent);
                                                        finish();
                                                    } else {
                                                        setMessage("Select Cable Length");
                                                    }
                                                } else {
                                                    setMessage("Select Cable Type");
                                                }
                                            } else {
                                                setMessage("Select Substation From List");
                                            }
                                        } else {
                                            if (!cable_type.getCable_code().equals("0")) {
                                                if (!cable_Length.equals("0 Mtrs")) {
                                                    restorationType.setRestoration_code("7");
                                                    restorationType.setRestorationBy("");
                                                    restorationType.setRestoration_Substation_MeterCabin("1");
                                                    restorationType.setPhase(",");
                                                    restorationType.setJointType("");
                                                    restorationType.setJointTypeQuantity("");
                                                    restorationType.setRestoration_substation(",");
                                                    restorationType.setGlandType("");
                                                    restorationType.setGlandTypeQuantity("");
                                                    restorationType.setHDPEpipe("");
                                                    Bundle conData = new Bundle();
                                                    conData.putString("status", "done");
                                                    conData.putSerializable("RestorationType", restorationType);
                                                    conData.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(conData);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    setMessage("Select Cable Length");
                                                }
                                            } else {
                                                setMessage("Select Cable Type");
                                            }
                                        }
                                    } else {
                                        setMessage("Select Circuit");
                                    }
                                } else {
                                    setMessage("Select Pillar");
                                }
                                break;
                            case -1:
                                setMessage("Please Select Substation Or Meter Cabin");
                            default:
                                break;
                        }
                        break;
                    case 8:
                        // Code 8 is like code 7 without the cable type: cable type is always sent
                        // as ",", but a cable length other than "0 Mtrs" is still required.
                        switch (radio_select) {
                            case R.id.radio_metercabin:
                                if (!cable_Length.equals("0 Mtrs")) {
                                    restorationType.setRestoration_substation(",");
                                    restorationType.setPillarGis("");
                                    restorationType.setCircuit("");
                                    restorationType.setRestoration_code("8");
                                    restorationType.setRestorationBy("");
                                    restorationType.setRestoration_Substation_MeterCabin("2");
                                    restorationType.setPhase(",");
                                    restorationType.setJointType("");
                                    restorationType.setCableType(",");
                                    restorationType.setJointTypeQuantity("");
                                    restorationType.setGlandType("");
                                    restorationType.setGlandTypeQuantity("");
                                    restorationType.setHDPEpipe("");
                                    Bundle conData1 = new Bundle();
                                    conData1.putString("status", "done");
                                    conData1.putSerializable("RestorationType", restorationType);
                                    conData1.putBoolean("restoration_done", restoration_done);
                                    Intent intent1 = new Intent();
                                    intent1.putExtras(conData1);
                                    setResult(RESULT_OK, intent1);
                                    finish();
                                } else {
                                    setMessage("Select Cable Length");
                                }
                                break;
                            case R.id.radio_substation:
                                if (!pillar_selected.equals("")) {
                                    if (!circuit.equals("SELECT CIRCUIT")) {
                                        if (pillar_selected.equals("N/A")) {
                                            if (!substation_code.equals("")) {
                                                if (!cable_Length.equals("0 Mtrs")) {
                                                    restorationType.setCableType(",");
                                                    restorationType.setRestoration_code("8");
                                                    restorationType.setRestorationBy("");
                                                    restorationType.setRestoration_Substation_MeterCabin("1");
                                                    restorationType.setPhase(",");
                                                    restorationType.setJointType("");
                                                    restorationType.setJointTypeQuantity("");
                                                    restorationType.setGlandType("");
                                                    restorationType.setGlandTypeQuantity("");
                                                    restorationType.setHDPEpipe("");
                                                    Bundle conData = new Bundle();
                                                    conData.putString("status", "done");
                                                    conData.putSerializable("RestorationType", restorationType);
                                                    conData.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(conData);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    setMessage("Select Cable Length");
                                                }
                                            } else {
                                                setMessage("Select Substation From List");
                                            }
                                        } else {
                                            if (!cable_Length.equals("0 Mtrs")) {
                                                restorationType.setRestoration_code("8");
                                                restorationType.setRestorationBy("");
                                                restorationType.setRestoration_Substation_MeterCabin("1");
                                                restorationType.setPhase(",");
                                                restorationType.setJointType("");
                                                restorationType.setJointTypeQuantity("");
                                                restorationType.setRestoration_substation(",");
                                                restorationType.setGlandType("");
                                                restorationType.setGlandTypeQuantity("");
                                                restorationType.setHDPEpipe("");
                                                restorationType.setCableType(",");
                                                Bundle conData = new Bundle();
                                                conData.putString("status", "done");
                                                conData.putSerializable("RestorationType", restorationType);
                                                conData.putBoolean("restoration_done", restoration_done);
                                                Intent intent = new Intent();
                                                intent.putExtras(conData);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                setMessage("Select Cable Length");
                                            }
                                        }
                                    } else {
                                        setMessage("Select Circuit");
                                    }
                                } else {
                                    setMessage("Select Pillar");
                                }
                                break;
                            case -1:
                                setMessage("Please Select Substation Or Meter Cabin");
                            default:
                                break;
                        }
                        break;
                    // Reached for codes 4 and 0, where OK does nothing and only Cancel closes the
                    // screen.
                    default:
                        break;
                }
            }
        });
        // Returns RESULT_OK with only status "cancel" and no RestorationType, so callers must
        // check the status before reading the object.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle conData = new Bundle();
                conData.putString("status", "cancel");
                Intent intent = new Intent();
                intent.putExtras(conData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    /**
     * Its only action is in afterTextChanged, which hides the substation group once the pillar
     * text is no longer "N/A". The pillar click handler clears the substation text, and that also
     * triggers this watcher.
     */
    private class MYTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(linear_layout_Substation.getVisibility() == View.VISIBLE && !actv_pillar_gis.getText().toString().equals("N/A")){
                linear_layout_Substation.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Back presses are consumed without calling super, so Activity's default back handling in
     * onKeyDown never runs. The screen closes through OK or Cancel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Replaced by each pillar lookup and searched by the item click handler. It holds only the
     * database rows, without the "N/A" entry the filter adds.
     */
    ArrayList<Pillar> pillarList=new ArrayList<>();
    /**
     * Keeps its own fullList, which getCount, getItem and therefore getView read, so whatever the
     * filter publishes is what the dropdown shows. mOriginalValues is a snapshot taken at
     * construction and filtered against each time. The List passed in must be an ArrayList,
     * because it is cast.
     */
    public class AutoCompleteAdapter extends ArrayAdapter<Pillar> implements Filterable
    {

        private ArrayList<Pillar> fullList;
        private ArrayList<Pillar> mOriginalValues;
        private ArrayFilter mFilter;

        public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<Pillar> objects) {
            super(context, resource, textViewResourceId, objects);
            // Until the first filter result is published, fullList is the same list object the
            // caller passed in, here pillarList.
            fullList = (ArrayList<Pillar>) objects;
            mOriginalValues = new ArrayList<Pillar>(fullList);
        }

        /**
         * Overridden so the count comes from fullList and not from ArrayAdapter's internal list;
         * the filter replaces fullList.
         */
        @Override
        public int getCount(){
            return fullList.size();
        }

        @Override
        public Pillar getItem(int position){
            return fullList.get(position);
        }

        /**
         * ArrayAdapter's row building calls getItem, so each row shows the toString() of the
         * matching fullList entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        /**
         * Created lazily, so one filter per adapter is reused for every keystroke.
         */
        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        private class ArrayFilter extends Filter {
            private Object lock = new Object();

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // The constructor always takes this snapshot, so this only rebuilds it if it was
                // somehow cleared.
                if (mOriginalValues == null) {
                    synchronized (lock) {
                        mOriginalValues = new ArrayList<Pillar>(fullList);
                    }
                }

                if (prefix == null || prefix.length() == 0) {
                    synchronized (lock) {
                        ArrayList<Pillar> list = new ArrayList<>(mOriginalValues);
                        results.values = list;
                        results.count = list.size();
                    }
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<Pillar> values = mOriginalValues;
                    int count = values.size();

                    ArrayList<Pillar> newValues = new ArrayList<Pillar>(count);
                    // "N/A" is always offered as the first suggestion
                    Pillar toAdd = new Pillar("N/A", "0", "1", "0");
                    // With a non-empty prefix the results never have fewer than one entry, so
                    // publishResults takes the notifyDataSetChanged path.
                    newValues.add(toAdd);
                    for (int i = 0; i < count; i++) {
                        Pillar item = values.get(i);
                        // Matches anywhere in the number, not just at the start, and compares in
                        // lower case on both sides.
                        if (item.getPillar_no().toLowerCase().contains(prefixString)) {
                            newValues.add(item);
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults.values != null) {
                    fullList = (ArrayList<Pillar>) filterResults.values;
                } else {
                    fullList = new ArrayList<Pillar>();
                }
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * Fetches pillar numbers matching params[0] from the OMS SOAP service and offers them as
     * suggestions in the pillar field. onPreExecute seeds "N/A" on the UI thread, doInBackground
     * adds the service rows, and onPostExecute installs an adapter over the result.
     */
    private class getPillarNumber extends AsyncTask<String, Void, String> {
        /**
         * Filled on the background thread between onPreExecute and onPostExecute; AsyncTask makes
         * those additions visible to the UI-thread callbacks.
         */
        ArrayList<Fault_Pillar> PillarNumbers = new ArrayList<>();
        protected String doInBackground(String... params) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            // Both URLs are stored encrypted and decrypted with the encryption object created in
            // onCreate; Return_OMS_URL combines them into the service base.
            String OMS_URL_1 = LoginDetails.getString("OMS_URL_1", "");
            OMS_URL_1 = encryption.decryptOrNull(OMS_URL_1);
            String OMS_URL_2 = LoginDetails.getString("OMS_URL_2", "");
            OMS_URL_2 = encryption.decryptOrNull(OMS_URL_2);
            String url = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);
            String NAMESPACE = "http://tempuri.org/";
            String SOAPAction;
            // The literal "Error" from Return_OMS_URL is the only failure checked before the call.
            // It returns "false", and onPostExecute turns that into a message.
            if (url.equals("Error")) {
                return "false";
            }
            SOAPAction = NAMESPACE + "OMS_App_Fault_GetPillarNo_from_pillar_no";
            // The operation name is SOAPAction minus the namespace, that is
            // "OMS_App_Fault_GetPillarNo_from_pillar_no".
            SoapObject request = new SoapObject(NAMESPACE, SOAPAction.replace(NAMESPACE, ""));
            request.addProperty("pillar_no", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Every request carries the authentication header built by WebServiceDetails.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader();
            try {
                SoapObject result;
                result = (SoapObject) NetworkHelper.call(RestorationTypeActivity.this, request, envelope, url + "/Service.asmx", 40000).bodyIn;
                // The response rows sit two levels down: property 0 of the body, then property 1.
                // ksoap2 prints an empty complex element as "anyType{}", which here means no rows.
                SoapObject pillar_lists = (SoapObject) ((SoapObject) result.getProperty(0)).getProperty(1);
                if (!pillar_lists.toString().equals("anyType{}")) {
                    SoapObject pillar_list = (SoapObject) pillar_lists.getProperty(0);
                    // Each row has the pillar number, the integer subtype and the total circuit
                    // count at positions 0, 1 and 2, in that order.
                    for (int i = 0; i < pillar_list.getPropertyCount(); i++) {
                        SoapObject each_pillar = (SoapObject) pillar_list.getProperty(i);
                        SoapPrimitive fault_no1 = (SoapPrimitive) each_pillar.getProperty(0);
                        SoapPrimitive subtype = (SoapPrimitive) each_pillar.getProperty(1);
                        SoapPrimitive total_circuits = (SoapPrimitive) each_pillar.getProperty(2);
                        PillarNumbers.add(new Fault_Pillar(fault_no1.toString(), Integer.parseInt(subtype.toString()), total_circuits.toString()));
                    }
                }
            } catch (Exception ex) {

            }
            // Any exception in the call or the parsing is dropped and "true" is still returned.
            // The adapter then holds "N/A" plus any rows added before the failure.
            return "true";
        }

        @Override
        protected void onPreExecute() {
            // Seeds "N/A" before the request, so every adapter built from this list offers that
            // choice first.
            PillarNumbers.add(new Fault_Pillar("N/A", 0, "0"));
        }

        @Override
        protected void onPostExecute(String s) {
            // If more than 5 characters were typed and only the "N/A" seed came back, the field is
            // set to "N/A". For example, "ABC123" with no rows becomes "N/A". That text contains
            // "/", so the pillar TextWatcher does not start another lookup.
            if (s.equals("true")) {
                ArrayAdapter<Fault_Pillar> fault_pillarArrayAdapter = new ArrayAdapter<Fault_Pillar>(RestorationTypeActivity.this, android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                actv_pillar_gis.setAdapter(fault_pillarArrayAdapter);
                if (actv_pillar_gis.getText().toString().length() > 5 && PillarNumbers.size() < 2) {
                    actv_pillar_gis.setSelection(0);
                    actv_pillar_gis.setText("N/A");
                }
            } else {
                // Reached only when no service URL could be built. It still installs an adapter
                // holding just "N/A" before showing the error.
                ArrayAdapter<Fault_Pillar> fault_pillarArrayAdapter = new ArrayAdapter<Fault_Pillar>(RestorationTypeActivity.this, android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                actv_pillar_gis.setAdapter(fault_pillarArrayAdapter);
                setMessage("Unable To Fetch Pillar Numbers");
            }
        }
    }

    /**
     * Shows every message as a long toast. If the current toast's view is missing or not on screen
     * a new one is shown at once; otherwise the visible toast is cancelled first, so repeated
     * failed OK taps replace the message rather than queue behind it.
     */
    private void setMessage(String mes)
    {
        if(toast.getView() == null || !toast.getView().isShown()){
            toast = Toast.makeText(this, mes, Toast.LENGTH_LONG);
            toast.show();
        }
        else{
            toast.cancel();
            toast = Toast.makeText(this, mes, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
