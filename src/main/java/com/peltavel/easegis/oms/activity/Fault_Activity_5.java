/*
 * Collects one fault record on a full-screen form and returns it to the calling activity as a
 * serialized Fault_5 in the result bundle. Substations, pillars, cutout phases, fault types and
 * restoration types come from local DBHelper tables. Choosing a substation loads its pillars, and
 * the chosen pillar's subtype decides which circuit codes are offered. The fault type then
 * switches the form between a layered mode, where circuit and phase pairs accumulate in
 * layer_string, and a single second-phase mode. Spinner listeners write "description,code" pairs
 * into the shared fault_5 as choices change, and OK validates them in order before finishing with
 * status "done"; three AsyncTask classes fetch the same kinds of lists from a SOAP service.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.Fault_5;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.RestorationType;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Fault_Activity_5 extends MyBaseActivity {

    /**
     * Preference file name for the login details, which hold the saved language and the encrypted
     * service URLs.
     */
    private static String user_log_prefs = "User_Log";
    /**
     * Reassigned in onCreate; the async tasks open their own handle to the same preference file
     * instead of using this one.
     */
    private static SharedPreferences LoginDetails;
    AutoCompleteTextView auco_substation;
    Button ok_button, cancel_button, add_button;
    Spinner spinner_from_GIS, spinner_Fault_Type, spinner_ckt, spinner_phase, spinner_phase_2, spinner_Restoration_Type;
    EditText et_fromGIS_PILLAR;
    String[] circuit_code;
    /**
     * restoration_string is a comma-joined record built from RestorationTypeActivity's result. It
     * is emptied whenever a new restoration type is picked or that screen is cancelled.
     * default_sub_code arrives with the launching intent.
     */
    String restoration_string = "", default_sub_code;
    /**
     * Sent back with the result. On OK it is recomputed from whether the selected restoration code
     * differs from "0".
     */
    Boolean restoration_done = false;
    Encryption encryption;
    /**
     * Shared record that the listeners fill field by field, each field stored as a
     * "description,code" pair; OK serializes it into the result bundle.
     */
    Fault_5 fault_5 = new Fault_5();
    String cause_code;
    LinearLayout linearLayout_condition_1_layer_text, linearLayout_condition_1_layer_value, linearLayout_Layers_Layout, linear_layout_add_button, linearLayout_phase;
    /**
     * Form mode set by the fault type listener: 0 while the "0" prompt is selected, 1 for the
     * layered codes, 2 for any other code. OK uses it to decide which fields to require.
     */
    int check_condition = 0;
    /**
     * substation_code stays empty until a suggestion is picked or the default substation is
     * matched, and the text watcher empties it on any edit. OK can therefore reject a name that
     * was typed but never picked.
     */
    String zone = "", substation_code = "";
    String[] all_ckts;
    Toast toast;
    /**
     * Layers accumulate as circuit$phaseDescription$phaseCode$ groups, each ending in "$".
     * layer_count counts only layers added with the add button, not the one still shown on the
     * spinners.
     */
    String layer_string = "";
    int layer_count = 0;
    ArrayList<Substation> substations = new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases = new ArrayList<>();
    /**
     * Request code for RestorationTypeActivity, checked again in onActivityResult.
     */
    public static final int RESTORATION_ACTIVITY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_5);

        // A throwaway toast is shown and cancelled at once, so toast is never null when setMessage
        // reads its view.
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.show();
        toast.cancel();
        // Local database behind every list on this form; it is final because the listeners below
        // reuse it.
        final DBHelper dbHelper = new DBHelper(getApplicationContext());

        // Used by the async tasks to decrypt the stored service URLs and credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Intent intent = getIntent();
        // The launcher must pass a "BUNDLE" extra holding cause_code, default_sub_code and zone. A
        // null zone would throw on the equals check below.
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        cause_code = bundle.getString("cause_code");
        default_sub_code = bundle.getString("default_sub_code");
        zone = bundle.getString("zone");
        // An empty zone loads every substation; otherwise only that zone's substations are
        // offered.
        if (!zone.equals(""))
            substations = dbHelper.read_Data_Substation_Table(zone);
        else
            substations = dbHelper.read_Data_Substation_Table();
        cutoutPhases = dbHelper.read_Data_Cutout_Phase_Table();

        circuit_code = getResources().getStringArray(R.array.circuit_code);
        LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
        // The "lang" preference must be present: without it the value is null and the Locale
        // constructor throws.
        String lang = LoginDetails.getString("lang", null);
        Locale locale = new Locale(lang);

        // Setting the default locale and updating the base context's resources makes later string
        // lookups on this screen use the saved language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // Stretches the window to the full width and height of the screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        linearLayout_condition_1_layer_text = (LinearLayout) findViewById(R.id.linearLayout_condition_1_layer_text);
        linearLayout_condition_1_layer_value = (LinearLayout) findViewById(R.id.linearLayout_condition_1_layer_value);
        linearLayout_Layers_Layout = (LinearLayout) findViewById(R.id.linearLayout_Layers_Layout);
        linear_layout_add_button = (LinearLayout) findViewById(R.id.linear_layout_add_button);
        linearLayout_phase = (LinearLayout) findViewById(R.id.linearLayout_phase);
        auco_substation = (AutoCompleteTextView) findViewById(R.id.auco_substation);
        ok_button = (Button) findViewById(R.id.ok_button);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        add_button = (Button) findViewById(R.id.add_button);
        spinner_from_GIS = (Spinner) findViewById(R.id.spinner_from_GIS);
        spinner_Fault_Type = (Spinner) findViewById(R.id.spinner_Fault_Type);
        spinner_ckt = (Spinner) findViewById(R.id.spinner_ckt);
        spinner_phase = (Spinner) findViewById(R.id.spinner_phase);
        spinner_phase_2 = (Spinner) findViewById(R.id.spinner_phase_2);
        spinner_Restoration_Type = (Spinner) findViewById(R.id.spinner_Restoration_Type);
        et_fromGIS_PILLAR = (EditText) findViewById(R.id.et_fromGIS_PILLAR);


        // The suggestions are Substation objects, so ArrayAdapter shows and filters them by
        // whatever Substation.toString returns.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, substations);
        auco_substation.setAdapter(adapter);
        all_ckts = getResources().getStringArray(R.array.all_ckts);


        // Rebuilds the circuit list each time a pillar is selected, including the first selection
        // made after the pillar adapter is set. The list normally starts with a "SELECT CIRCUIT"
        // prompt, which the add and OK checks reject.
        spinner_from_GIS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Pillar pillar = (Pillar) adapterView.getItemAtPosition(i);
                ArrayList<String> string_ckt = new ArrayList<String>();
                string_ckt.add("SELECT CIRCUIT");
                // Subtype 1 is the only case that shows the manual pillar field. The circuit list
                // is replaced wholesale by all_ckts, so the prompt row added above is dropped for
                // this subtype.
                if (pillar.getSubtype() == 1) {
                    et_fromGIS_PILLAR.setVisibility(View.VISIBLE);
                    // Clearing the text on each pillar change keeps a value typed for one pillar
                    // from being sent with another.
                    et_fromGIS_PILLAR.setText("");
                    string_ckt = new ArrayList<>(Arrays.asList(all_ckts));


                } else if (pillar.getSubtype() == 2) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // The circuit total is parsed as an int, so a non-numeric value throws here.
                    // The loop runs from 0 through the total inclusive and zero-pads single
                    // digits: a total of "3" adds "00", "01", "02" and "03", while "12" continues
                    // on to "10", "11" and "12".
                    int value = Integer.parseInt(pillar.getTotal_circuits());
                    for (int x = 0; x <= value; x++) {
                        if (x < 10)
                            string_ckt.add("0" + x);
                        else
                            string_ckt.add(x + "");

                    }


                } else if (pillar.getSubtype() == 3) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // Offers the fixed circuit_code resource entries after the prompt.
                    for (String ckt_code : circuit_code) {
                        string_ckt.add(ckt_code);
                    }

                } else if (pillar.getSubtype() == 4) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // Only circuits 00 to 02 are offered for this subtype.
                    string_ckt.add("00");
                    string_ckt.add("01");
                    string_ckt.add("02");


                } else if (pillar.getSubtype() == 5) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // Same full list as subtype 1, but with the manual pillar field hidden.
                    string_ckt = new ArrayList<>(Arrays.asList(all_ckts));


                } else if (pillar.getSubtype() == 0) {
                    // Subtype 0, which the service list gives to its "SELECT PILLAR" row, leaves
                    // only the prompt. Subtypes outside 0 to 5 also end with just the prompt, and
                    // the text field keeps its previous state.
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");


                }
                // A fresh adapter is set every time, which moves the circuit spinner back to its
                // first entry.
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, string_ckt);
                spinner_ckt.setAdapter(adapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the substation whose code matches default_sub_code and loads its pillars from
        // the local table. This runs before the text watcher is attached further down, so setting
        // the text here does not wipe substation_code. Any exception leaves the field blank and
        // the pillar spinner without entries.
        try {
            for (Substation substation : substations) {
                // Entries without a description are skipped, so a default substation that lacks
                // one is never preselected.
                if (substation.getDescription() == null)
                    continue;
                if (substation.getSubstation_code().equals(default_sub_code)) {
                    substation_code = substation.getSubstation_code();
                    auco_substation.setText(substation.getDescription());
                    fault_5.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());
                    ArrayList<Pillar> pillar_nums = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, pillar_nums);
                    spinner_from_GIS.setAdapter(arrayAdapter);

                }
            }
        } catch (Exception e) {
        }


        // Picking a suggestion first replaces the text, which fires the watcher and clears
        // substation_code. This listener then restores the code from the chosen item and reloads
        // that substation's pillars.
        auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Substation substation = (Substation) adapterView.getItemAtPosition(i);
                substation_code = substation.getSubstation_code();
                fault_5.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());
                ArrayList<Pillar> pillar_nums = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                ArrayAdapter arrayAdapter_2 = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, pillar_nums);
                spinner_from_GIS.setAdapter(arrayAdapter_2);
            }
        });


        // From here on, any typing clears substation_code until a suggestion is picked again.
        auco_substation.addTextChangedListener(new MYTextWatcher());
        // Both phase spinners share one adapter over the cutout phase table, so they offer the
        // same entries.
        ArrayAdapter adapter_layer = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cutoutPhases);
        spinner_phase.setAdapter(adapter_layer);
        spinner_phase_2.setAdapter(adapter_layer);



        /*Fault Type spinner*/


        spinner_Fault_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Switches the form mode from the selected fault type and returns the circuit and both
            // phase spinners to their first entries.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Fault type codes in condition_1 turn on layered mode. Any other code except "0"
                // turns on second-phase mode.
                String[] condition_1 = {"3", "96", "104", "105", "106", "107", "108", "168"};
                String[] condition_2 = {"94", "115", "134"};


                Fault_Type fault_type = (Fault_Type) adapterView.getItemAtPosition(i);
                // Stored before the checks, so even the "0" prompt entry is written into fault_5.
                fault_5.setFault_type(fault_type.getFault_type_desc() + "," + fault_type.getFault_type_code());
                if (!(fault_type.getFault_type_code().equals("0")))
                {
                    if (Arrays.asList(condition_1).contains(fault_type.getFault_type_code())) {
                        // Layered mode shows the layer rows and the add button and hides the
                        // single phase row; the layer counter restarts at zero.
                        linearLayout_condition_1_layer_text.setVisibility(View.VISIBLE);
                        linearLayout_condition_1_layer_value.setVisibility(View.VISIBLE);
                        linearLayout_Layers_Layout.setVisibility(View.VISIBLE);
                        linear_layout_add_button.setVisibility(View.VISIBLE);
                        linearLayout_phase.setVisibility(View.GONE);

                        spinner_ckt.setSelection(0);
                        spinner_phase.setSelection(0);

                        spinner_phase_2.setSelection(0);


                        layer_count = 0;
                        check_condition = 1;

                    } else {


                        // Second-phase mode hides every layer control and shows the phase_2 row.
                        linearLayout_condition_1_layer_text.setVisibility(View.GONE);
                        linearLayout_condition_1_layer_value.setVisibility(View.GONE);
                        linearLayout_Layers_Layout.setVisibility(View.GONE);
                        linear_layout_add_button.setVisibility(View.GONE);
                        linearLayout_phase.setVisibility(View.VISIBLE);
                        spinner_ckt.setSelection(0);
                        spinner_phase.setSelection(0);
                        spinner_phase_2.setSelection(0);

                        layer_count = 0;
                        check_condition = 2;
                    }

                } else {
                    // With the prompt selected, every optional section is hidden, and mode 0 makes
                    // OK stop at the fault type check.
                    linearLayout_condition_1_layer_text.setVisibility(View.GONE);
                    linearLayout_condition_1_layer_value.setVisibility(View.GONE);
                    linearLayout_Layers_Layout.setVisibility(View.GONE);
                    linear_layout_add_button.setVisibility(View.GONE);
                    linearLayout_phase.setVisibility(View.GONE);
                    spinner_ckt.setSelection(0);
                    spinner_phase.setSelection(0);
                    spinner_phase_2.setSelection(0);


                    layer_count = 0;
                    check_condition = 0;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Once a phase other than "0" is chosen, the substation, fault type and pillar controls
        // are disabled, and no code on this screen enables them again. Any layer data is
        // discarded.
        spinner_phase_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CutoutPhase phase_2 = (CutoutPhase) adapterView.getItemAtPosition(i);
                // Stored before the check, so the "0" entry is saved as well.
                fault_5.setPhase_2(phase_2.getDescription() + "," + phase_2.getPhase_code());

                if (!phase_2.getPhase_code().equals("0")) {
                    auco_substation.setEnabled(false);
                    spinner_Fault_Type.setEnabled(false);
                    spinner_from_GIS.setEnabled(false);

                    layer_count = 0;
                    layer_string = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Picking a restoration type clears any earlier restoration details. Types listed in
        // condition then open RestorationTypeActivity to gather new ones, and onActivityResult
        // fills restoration_string when that screen returns.
        spinner_Restoration_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Codes outside this list, other than "0", only clear the earlier details and open
                // no further screen.
                String condition[] = {"1", "2", "3", "5", "6", "7", "8"};

                Restoration restoration = (Restoration) adapterView.getItemAtPosition(i);
                fault_5.setRestoration_type(restoration.getRestoration_desc() + "," + restoration.getRestoration_code());
                if (!restoration.getRestoration_code().equals("0")) {
                    restoration_done = false;
                    restoration_string = "";
                    if (Arrays.asList(condition).contains(restoration.getRestoration_code())) {
                        // The type's code and description travel in a "BUNDLE" extra, the same
                        // shape in which this activity receives its own input.
                        Intent intent_Restoration = new Intent(getApplicationContext(), RestorationTypeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("restoration_code", restoration.getRestoration_code());
                        bundle.putString("restoration_desc", restoration.getRestoration_desc());
                        intent_Restoration.putExtra("BUNDLE", bundle);
                        // The answer arrives in onActivityResult under RESTORATION_ACTIVITY.
                        startActivityForResult(intent_Restoration, RESTORATION_ACTIVITY);
                    }

                } else {
                    restoration_done = false;
                    restoration_string = "";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Once laid out, each spinner reports its first entry to the listener attached above, so
        // fault_5 receives initial fault and restoration values from these lists.
        ArrayList<Fault_Type> fault_typeArrayList = dbHelper.read_Data_Fault_type(cause_code);
        ArrayAdapter adapter_fault_type = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
        spinner_Fault_Type.setAdapter(adapter_fault_type);

        ArrayList<Restoration> restorationArrayList = dbHelper.read_Data_Restoration_type(cause_code);
        ArrayAdapter adapter_restoration_typ = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
        spinner_Restoration_Type.setAdapter(adapter_restoration_typ);


        // Adds the circuit and phase currently selected as a finished layer after the user
        // confirms in a dialog.
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selections are captured before the dialog opens, so the confirmed layer uses
                // these values even if the spinners change while the dialog is up.
                final String selected_spinner_ckt = (String) spinner_ckt.getSelectedItem();
                final CutoutPhase selected_spinner_phase = (CutoutPhase) spinner_phase.getSelectedItem();
                // The null test comes first in each condition, so a spinner with no selection
                // produces a message instead of being dereferenced.
                if (spinner_ckt.getSelectedItem() == null || selected_spinner_ckt.equals("SELECT CIRCUIT")) {
                    setMessage("Please Select Circuit");
                } else if (spinner_phase.getSelectedItem() == null || selected_spinner_phase.getPhase_code().equals("0")) {
                    setMessage("Please Select Phase");
                } else {
                    new AlertDialog.Builder(Fault_Activity_5.this).setTitle("Add Layer").setMessage("Do You Want To Add Layer?")
                            .setNegativeButton(getResources().getString(R.string.logout_message_4), null)
                            .setPositiveButton(getResources().getString(R.string.logout_message_5), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Adding a layer disables the substation, fault type and
                                    // pillar controls for the rest of this screen.
                                    auco_substation.setEnabled(false);
                                    spinner_Fault_Type.setEnabled(false);
                                    spinner_from_GIS.setEnabled(false);
                                    layer_count += 1;
                                    // Example: circuit "03" with a phase described as "R" and
                                    // coded "1" appends "03$R$1$" and raises layer_count from 0 to
                                    // 1.
                                    layer_string += selected_spinner_ckt + "$" + selected_spinner_phase.getDescription() + "$" + selected_spinner_phase.getPhase_code() + "$";

                                    // Add_layer shows the row, then returns both spinners to their
                                    // first entries for the next layer.
                                    Add_layer(selected_spinner_ckt, selected_spinner_phase.getDescription());


                                }
                            }).create().show();
                }
            }
        });

        // Checks, in order, the substation, the pillar, the manual pillar text for subtype 1, the
        // fault type and then the fields of the current mode, and shows a toast for the first
        // failure. On success it completes fault_5 and finishes with RESULT_OK and status "done".
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Pillar selected_spinner_gis = (Pillar) spinner_from_GIS.getSelectedItem();
                String selected_spinner_ckt = (String) spinner_ckt.getSelectedItem();
                final CutoutPhase selected_spinner_phase = (CutoutPhase) spinner_phase.getSelectedItem();
                Fault_Type selected_spinner_fault = (Fault_Type) spinner_Fault_Type.getSelectedItem();
                CutoutPhase selected_spinner_phase_2 = (CutoutPhase) spinner_phase_2.getSelectedItem();
                Restoration selected_spinner_restoration = (Restoration) spinner_Restoration_Type.getSelectedItem();


                // Empty whenever no suggestion has been picked since the last edit, even if the
                // text box holds a name.
                if (substation_code.equals(""))
                    setMessage("Please Select Substation");
                else if (spinner_from_GIS.getSelectedItem() == null || selected_spinner_gis.getPillar_no().equals("SELECT PILLAR"))
                    setMessage("Please Select From Pillar");
                else if (selected_spinner_gis.getSubtype() == 1) {

                    // The manual pillar text must be longer than 7 characters: "AB12345" (7) is
                    // rejected and "AB123456" (8) passes. It is stored after the selected row's
                    // name and a comma.
                    if (et_fromGIS_PILLAR.getText().toString().length() > 7) {
                        fault_5.setFrom_gis_pillar(selected_spinner_gis.getPillar_no() + "," + et_fromGIS_PILLAR.getText().toString());

                        // The from-pillar value is already written into fault_5 before this check,
                        // so it stays set even when a later check fails and OK must be pressed
                        // again.
                        if (spinner_Fault_Type.getSelectedItem() == null || selected_spinner_fault.getFault_type_code().equals("0"))
                            setMessage("Please Select Fault Type");
                        else if (check_condition == 1) {
                            if (spinner_ckt.getSelectedItem() == null || selected_spinner_ckt.equals("SELECT CIRCUIT"))
                                setMessage("Please Select CIRCUIT");
                            else if (spinner_phase.getSelectedItem() == null || selected_spinner_phase.getPhase_code().equals("0"))
                                setMessage("Please Select PHASE");
                            else {
                                // The layer still shown on the spinners is appended, then the
                                // trailing "$" is cut off. After one added layer "03$R$1$", a
                                // current "04" with phase "Y"/"2" gives "03$R$1$04$Y$2$", trimmed
                                // to "03$R$1$04$Y$2", and the layer count sent is 1 + 1 = 2.
                                layer_string += selected_spinner_ckt + "$" + selected_spinner_phase.getDescription() + "$" + selected_spinner_phase.getPhase_code() + "$";

                                layer_string = layer_string.substring(0, layer_string.length() - 1);
                                fault_5.setLayer_count(layer_count + 1);
                                fault_5.setLayer_string(layer_string);
                                // In layered mode the second phase is sent as the empty "," pair.
                                fault_5.setPhase_2(",");
                                // restoration_done follows only the selected restoration code, not
                                // whether restoration_string was filled. With code "0" the type is
                                // saved as the empty "," pair.
                                if (!selected_spinner_restoration.getRestoration_code().equals("0"))
                                    restoration_done = true;
                                else {
                                    fault_5.setRestoration_type(",");
                                    restoration_done = false;
                                }

                                // The caller reads status, the Fault_5 record, the restoration
                                // string and the restoration flag from these extras.
                                Bundle bundle = new Bundle();
                                bundle.putString("status", "done");
                                bundle.putSerializable("Fault_5", fault_5);
                                bundle.putString("restoration_string", restoration_string);
                                bundle.putBoolean("restoration_done", restoration_done);

                                Intent intent_Done = new Intent();
                                intent_Done.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent_Done);
                                finish();


                            }

                        } else if (check_condition == 2) {
                            // Second-phase mode checks only phase_2; no circuit is required.
                            if (spinner_phase_2.getSelectedItem() == null || selected_spinner_phase_2.getPhase_code().equals("0"))
                                setMessage("Please Select PHASE");
                            else {

                                // No layers are sent in this mode. The phase_2 pair was already
                                // stored by its listener.
                                fault_5.setLayer_count(0);
                                fault_5.setLayer_string("");
                                if (!selected_spinner_restoration.getRestoration_code().equals("0"))
                                    restoration_done = true;
                                else {
                                    fault_5.setRestoration_type(",");
                                    restoration_done = false;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("status", "done");
                                bundle.putSerializable("Fault_5", fault_5);
                                bundle.putString("restoration_string", restoration_string);
                                bundle.putBoolean("restoration_done", restoration_done);

                                Intent intent_Done = new Intent();
                                intent_Done.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent_Done);
                                finish();

                            }


                        }
                    } else
                        setMessage("Please Enter From Pillar");


                } else if (selected_spinner_gis.getSubtype() == 2 || selected_spinner_gis.getSubtype() == 3 || selected_spinner_gis.getSubtype() == 4 || selected_spinner_gis.getSubtype() == 5) {
                    // Pillars picked from the list keep their number with an empty second part,
                    // unlike subtype 1, which adds the typed text.
                    fault_5.setFrom_gis_pillar(selected_spinner_gis.getPillar_no() + ",");

                    if (spinner_Fault_Type.getSelectedItem() == null || selected_spinner_fault.getFault_type_code().equals("0"))
                        setMessage("Please Select Fault Type");
                    else if (check_condition == 1) {
                        if (spinner_ckt.getSelectedItem() == null || selected_spinner_ckt.equals("SELECT CIRCUIT"))
                            setMessage("Please Select CIRCUIT");
                        else if (spinner_phase.getSelectedItem() == null || selected_spinner_phase.getPhase_code().equals("0"))
                            setMessage("Please Select PHASE");
                        else {
                            layer_string += selected_spinner_ckt + "$" + selected_spinner_phase.getDescription() + "$" + selected_spinner_phase.getPhase_code() + "$";

                            layer_string = layer_string.substring(0, layer_string.length() - 1);
                            fault_5.setLayer_count(layer_count + 1);
                            fault_5.setLayer_string(layer_string);
                            fault_5.setPhase_2(",");
                            if (!selected_spinner_restoration.getRestoration_code().equals("0"))
                                restoration_done = true;
                            else {
                                fault_5.setRestoration_type(",");
                                restoration_done = false;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("status", "done");
                            bundle.putSerializable("Fault_5", fault_5);
                            bundle.putString("restoration_string", restoration_string);
                            bundle.putBoolean("restoration_done", restoration_done);

                            Intent intent_Done = new Intent();
                            intent_Done.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent_Done);
                            finish();


                        }

                    } else if (check_condition == 2) {
                        if (spinner_phase_2.getSelectedItem() == null || selected_spinner_phase_2.getPhase_code().equals("0"))
                            setMessage("Please Select PHASE");
                        else {

                            fault_5.setLayer_count(0);
                            fault_5.setLayer_string("");
                            if (!selected_spinner_restoration.getRestoration_code().equals("0"))
                                restoration_done = true;
                            else {
                                fault_5.setRestoration_type(",");
                                restoration_done = false;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("status", "done");
                            bundle.putSerializable("Fault_5", fault_5);
                            bundle.putString("restoration_string", restoration_string);
                            bundle.putBoolean("restoration_done", restoration_done);

                            Intent intent_Done = new Intent();
                            intent_Done.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent_Done);
                            finish();

                        }


                    }


                }

            }
        });




        // Cancelling also returns RESULT_OK. The caller tells it apart by status "Cancel", and no
        // fault record is attached.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("status", "Cancel");

                Intent intent_cancel = new Intent();
                intent_cancel.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent_cancel);
                finish();
            }
        });



    }

    /**
     * The back key is answered with false before the superclass sees it; every other key keeps the
     * superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Empties substation_code on each edit, so only a picked suggestion or the default match
     * counts as a chosen substation.
     */
    private class MYTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            substation_code = "";
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Replaces the current message instead of waiting behind it: a toast whose view is showing is
     * cancelled first. When getView returns null, the new toast is simply shown.
     */
    private void setMessage(String message) {
        if (toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
            toast = Toast.makeText(Fault_Activity_5.this, message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast = Toast.makeText(Fault_Activity_5.this, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Prepends a read-only row for a layer above the earlier rows, with a divider inserted at
     * index 0 afterwards. After both inserts, the divider is first and the new row second.
     */
    private void Add_layer(String text_layer_1, String text_layer_2) {
        View divider = getLayoutInflater().inflate(R.layout.layout_horizontal_line, null);
        linearLayout_Layers_Layout.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.fault_activity_5_layer_layout_dummy, null);
        linearLayout_Layers_Layout.addView(view, 0);
        linearLayout_Layers_Layout.addView(divider, 0);
        // These lookups search the whole activity tree. Because the new row sits ahead of earlier
        // rows in the layers container, its labels are reached first and are the ones filled.
        TextView spinner_text_1 = (TextView) findViewById(R.id.spinner_ckt_text);
        TextView spinner_text_2 = (TextView) findViewById(R.id.spinner_phase_text);

        spinner_text_1.setText(text_layer_1);
        spinner_text_2.setText(text_layer_2);
        spinner_ckt.setSelection(0);
        spinner_phase.setSelection(0);


    }


    /**
     * Fetches the pillars of a substation from the service, with params[0] as its functional
     * location. onPreExecute puts four fixed rows first: "SELECT PILLAR" with subtype 0, "N/A in
     * GIS" with subtype 1 (which opens the manual pillar field), and two subtype-5 rows. The
     * spinner therefore gets these rows even when the call fails.
     */
    private class getPillarNumber extends AsyncTask<String, Void, String> {

        /**
         * Filled on the UI thread in onPreExecute and on the worker thread in doInBackground.
         * AsyncTask runs those steps in order, so the list is complete when onPostExecute reads
         * it.
         */
        ArrayList<Pillar> PillarNumbers = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
            // Both stored URLs are decrypted, and ServiceDetails.Return_OMS_URL returns either the
            // base address or "Error", which ends the task as a failure.
            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String IP = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);
             /* Check For any Error Occured */
            if (IP.equals("Error")) {
                return "false";
            }
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "OMS_App_Fault_GetPillarNo";

            // SOAP 1.1 request with a single property; the header is written into the array
            // already attached to the envelope.
            SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);
            objRequest.addProperty("sFunctionalLocation_SS", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] header = new Element[1];
            envelope.headerOut = header;
            // inserting the authentication headers
            header[0] = WebServiceDetails.buildAuthHeader();
            // The username and password are the decrypted entries at index 31 of the
            // getServiceUsername and getServiceCredential lists. The header built from them
            // replaces the one set just above.
            String username = encryption.decryptOrNull(getServiceUsername().get(31));
            String password = encryption.decryptOrNull(getServiceCredential().get(31));
            header[0] = WebServiceDetails.buildAuthHeader(username, password);
            String URL = IP + "/Service.asmx";
            try {
                // The reply is read by position: the body's first property, then its second child,
                // which prints as "anyType{}" when no rows came back. Each row holds the pillar
                // number, subtype and circuit total in that order.
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_5.this,
                        objRequest, envelope, URL, 40000).bodyIn;
                SoapObject soapObj = (SoapObject) ((SoapObject) response).getProperty(0);
                SoapObject object = (SoapObject) soapObj.getProperty(1);
                // An empty result still counts as success and leaves only the fixed rows.
                if (object.toString().equals("anyType{}")) {

                } else {

                    SoapObject object_2 = (SoapObject) object.getProperty(0);
                    // The first child of the result holds one child per row. Each field is cast to
                    // SoapPrimitive, so a field of any other shape throws and ends in the catch.
                    for (int i = 0; i < object_2.getPropertyCount(); i++) {
                        SoapObject object_3 = (SoapObject) object_2.getProperty(i);
                        SoapPrimitive pillar_no = (SoapPrimitive) object_3.getProperty(0);
                        SoapPrimitive PillarNo_SubType = (SoapPrimitive) object_3.getProperty(1);
                        SoapPrimitive Total_Circuits = (SoapPrimitive) object_3.getProperty(2);
                        Pillar pillar = new Pillar(pillar_no.toString(), PillarNo_SubType.toString(), Total_Circuits.toString());

                        PillarNumbers.add(pillar);


                    }

                }
                return "true";
            } catch (Exception e) {
                // Any exception, including a failed cast on an unexpected reply, reports "false".
                // Rows parsed before the exception stay in the list.
                return "false";
            }
        }


        @Override
        protected void onPreExecute() {
            PillarNumbers.add(new Pillar("SELECT PILLAR", "0", "0"));
            PillarNumbers.add(new Pillar("N/A in GIS", "1", "0"));
            PillarNumbers.add(new Pillar("N/A on Site", "5", "0"));
            PillarNumbers.add(new Pillar("Not Visible", "5", "0"));

        }

        @Override
        protected void onPostExecute(String s) {
            // Both outcomes install the list, fixed rows included; failure also shows a toast.
            if (s.equals("true")) {
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_from_GIS.setAdapter(adapter);
            } else {
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_from_GIS.setAdapter(adapter);
                setMessage("Unable to fetch Pillar Numbers");
            }

        }
    }


    /**
     * Same flow for the fault types of the status code in params[0], with each row's first two
     * properties forming a Fault_Type. The "SELECT FAULT" prompt with code "0" comes first. Unlike
     * the pillar task, an empty result counts as failure.
     */
    private class getFault_Type extends AsyncTask<String, Void, String> {

        ArrayList<Fault_Type> fault_typeArrayList = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String IP = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);
             /* Check For any Error Occured */
            if (IP.equals("Error")) {
                return "false";
            }
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "OMS_App_Fault_GetFaultType";

            SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);
            objRequest.addProperty("sServiceStatusCode", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] header = new Element[1];
            envelope.headerOut = header;
            // inserting the authentication headers
            String username = encryption.decryptOrNull(getServiceUsername().get(31));
            String password = encryption.decryptOrNull(getServiceCredential().get(31));
            header[0] = WebServiceDetails.buildAuthHeader(username, password);
            String URL = IP + "/Service.asmx";
            try {
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_5.this,
                        objRequest, envelope, URL, 40000).bodyIn;
                SoapObject soapObj = (SoapObject) ((SoapObject) response).getProperty(0);
                SoapObject object = (SoapObject) soapObj.getProperty(1);
                // On this path the spinner shows only the prompt, followed by a toast.
                if (object.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    SoapObject object_2 = (SoapObject) object.getProperty(0);
                    for (int i = 0; i < object_2.getPropertyCount(); i++) {
                        SoapObject object_3 = (SoapObject) object_2.getProperty(i);
                        Object Sno = object_3.getProperty(0);
                        Object faultCode = object_3.getProperty(1);
                        Fault_Type fault_type = new Fault_Type(Sno.toString(), faultCode.toString());

                        fault_typeArrayList.add(fault_type);


                    }

                }
                return "true";
            } catch (Exception e) {
                return "false";
            }
        }


        @Override
        protected void onPreExecute() {
            fault_typeArrayList.add(new Fault_Type("SELECT FAULT", "0"));
        }

        @Override
        protected void onPostExecute(String s) {
            if (s.equals("true")) {
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
                spinner_Fault_Type.setAdapter(adapter);
            } else {
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
                spinner_Fault_Type.setAdapter(adapter);
                setMessage("Unable To Fetch Fault Type");
            }

        }
    }

    /**
     * Same flow for restoration types of the code in params[0]. The "SELECT RESTORATION" prompt
     * with code "0" is added first, keeping position 0 as the no-restoration choice that
     * onActivityResult returns to.
     */
    private class getRestoration_Type extends AsyncTask<String, Void, String> {

        ArrayList<Restoration> restorationArrayList = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String IP = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);
             /* Check For any Error Occured */
            if (IP.equals("Error")) {
                return "false";
            }
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "OMS_App_Fault_GetRestorationType";

            SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);
            objRequest.addProperty("sServiceStatusCode", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] header = new Element[1];
            envelope.headerOut = header;
            // inserting the authentication headers
            String username = encryption.decryptOrNull(getServiceUsername().get(31));
            String password = encryption.decryptOrNull(getServiceCredential().get(31));
            header[0] = WebServiceDetails.buildAuthHeader(username, password);
            String URL = IP + "/Service.asmx";
            try {
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_5.this,
                        objRequest, envelope, URL, 40000).bodyIn;
                SoapObject soapObj = (SoapObject) ((SoapObject) response).getProperty(0);
                SoapObject object = (SoapObject) soapObj.getProperty(1);
                if (object.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    SoapObject object_2 = (SoapObject) object.getProperty(0);
                    for (int i = 0; i < object_2.getPropertyCount(); i++) {
                        SoapObject object_3 = (SoapObject) object_2.getProperty(i);
                        SoapPrimitive screenCodeProperty = (SoapPrimitive) object_3.getProperty(0);
                        SoapPrimitive restorationTypeProperty = (SoapPrimitive) object_3.getProperty(1);
                        Restoration restoration = new Restoration(screenCodeProperty.toString(), restorationTypeProperty.toString());

                        restorationArrayList.add(restoration);


                    }

                }
                return "true";
            } catch (Exception e) {
                // Before reporting failure, another prompt row is appended after any rows already
                // parsed.
                restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
                return "false";
            }
        }


        @Override
        protected void onPreExecute() {
            restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
        }

        @Override
        protected void onPostExecute(String s) {
            if (s.equals("true")) {
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(adapter);
            } else {
                ArrayAdapter adapter = new ArrayAdapter(Fault_Activity_5.this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(adapter);
                setMessage("UNABLE TO FETCH RESTORATION TYPE");
            }

        }
    }

    /**
     * Only RestorationTypeActivity results with RESULT_OK are handled; all other results are
     * ignored. The returned bundle must carry a "status" string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESTORATION_ACTIVITY && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String status = bundle.getString("status");
            if (status.equalsIgnoreCase("done")) {

                restoration_done = bundle.getBoolean("restoration_done");
                RestorationType restorationType = new RestorationType();
                restorationType = (RestorationType) bundle.getSerializable("RestorationType");
                // Joins sixteen RestorationType fields into one comma-separated string in a fixed
                // order, from restoration code to three-phase affected. A null field becomes the
                // text "null", and a field containing a comma shifts the position of every field
                // after it.
                restoration_string = restorationType.getRestoration_code() + "," + restorationType.getRestorationBy() + "," + restorationType.getRestoration_Substation_MeterCabin() + ","
                        + restorationType.getRestoration_substation() + "," + restorationType.getPillarGis() + "," + restorationType.getCircuit() + "," + restorationType.getPhase() + ","
                        + restorationType.getCableType() + "," + restorationType.getCableLength() + "," + restorationType.getJointType() + "," + restorationType.getJointTypeQuantity()
                        + "," + restorationType.getGlandType() + "," + restorationType.getGlandTypeQuantity() + "," + restorationType.getHDPEpipe() + "," + restorationType.getPartial_Supply_Restored() + ","
                        + restorationType.getThree_Phase_Affected();


            } else if (status.equalsIgnoreCase("cancel")) {
                // Cancelling that screen clears the details and moves the restoration spinner back
                // to position 0, which runs its listener again with the first entry.
                restoration_string = "";
                restoration_done = false;

                spinner_Restoration_Type.setSelection(0);
                Log.i("restoration_String", restoration_string);


            }

        }
    }
}
