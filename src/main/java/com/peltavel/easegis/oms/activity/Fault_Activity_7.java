/*
 * Collects a fault record for one pillar and returns it to the calling activity through setResult.
 * onCreate reads the cause, default substation and zone from the launching intent, and fills the
 * substation, phase, fuse and pillar lists from the local DBHelper database. Its listeners
 * cascade: picking a substation loads its pillars and restoration types, picking a pillar rebuilds
 * the circuit list, and picking a restoration type shows or hides the fuse-rating rows. The two
 * Add buttons append confirmed rows to "$"-delimited layer strings. OK appends the current
 * selections as a last row, copies everything into the shared Fault_7 object and finishes. Two
 * AsyncTask classes fetch pillar numbers and restoration types over SOAP and refill the matching
 * spinners.
 */
package com.peltavel.easegis.oms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.peltavel.easegis.oms.model.Fault_7;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Fault_Activity_7 extends MyBaseActivity {

    /**
     * A single Toast reused by setMessage, so a new message replaces the one on screen instead of
     * waiting behind it.
     */
    Toast toast;

    /**
     * Containers for the two row lists. The first group holds rows added with add_button. The _2
     * group holds the fuse-rating rows, which are shown only while a restoration type other than
     * code "0" is selected.
     */
    LinearLayout
            linearLayout_Layers_Layout, linearLayout_link,
            linearLayout_Layers_Layout_2, linearLayout_layer_2_text, linearLayout_layer_2_value, linear_layout_add_button_2;

    /**
     * spinner_fuse and spinner_fuse_rating share one adapter, so both list the same Fault_Fuse
     * entries.
     */
    Spinner spinner_ckt, spinner_phase, spinner_fuse, spinner_fuse_rating, spinner_Restoration_Type, spinner_from_GIS;
    EditText et_fuse_count, et_link_count, et_fromGIS_PILLAR;
    Button add_button, cancel_button, ok_button, add_button_2;
    /**
     * Both arrays come from string-array resources in onCreate. Pillar subtype 3 appends
     * circuit_code to ckts, and subtypes 1 and 5 replace ckts with a copy of all_ckts.
     */
    String[] circuit_code, all_ckts;
    /**
     * When checked, OK records every circuit of the current pillar as one layer instead of
     * individual rows.
     */
    CheckBox checkbox_All_Circuit_Phase;

    public static final int RESTORATION_ACTIVITY = 0;

    /**
     * Number of rows folded into layer_string_1 and layer_string_2. OK stores these counts in
     * fault_7 next to the strings.
     */
    int layer_count_1 = 0;
    int layer_count_2 = 0;
    /**
     * Accumulated rows, with each field followed by "$". For example, one added row with circuit
     * "01", phase "R"/"1" and fuse "63A"/"2" gives "01$R$1$63A$2$". OK strips the final "$" before
     * storing.
     */
    String layer_string_1 = "";
    String layer_string_2 = "";

    /**
     * substation_code stays empty until a substation is picked from the list or matched to
     * default_sub_code. MYTextWatcher empties it again on any edit, and OK refuses to finish while
     * it is empty.
     */
    String zone = "", substation_code = "";
    AutoCompleteTextView auco_substation;

    /**
     * Opened on the User_Log preferences for the language setting. The AsyncTasks reopen the same
     * file by name to read the service URLs.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";

    String restoration_string = "";

    /**
     * Sent back with the result. It is true while a restoration type other than code "0" is
     * selected.
     */
    Boolean restoration_done = false;

    String default_sub_code;

    /**
     * Taken from the launching bundle and used as the key when restoration types are read from the
     * database.
     */
    String cause_code;

    /**
     * Filled in as selections are made, then put into the result Bundle as a Serializable under
     * "Fault_7".
     */
    Fault_7 fault_7 = new Fault_7();

    Encryption encryption;

    /**
     * Set to 1 when a restoration type other than code "0" is selected and to 0 otherwise. OK
     * switches on it to decide whether a fuse rating is required and whether the second layer is
     * stored.
     */
    int check_condition=0;

    ArrayList<Fault_Fuse> fault_fuses = new ArrayList<>();
    ArrayList<Substation> substations = new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases = new ArrayList<>();
    /**
     * Circuit choices backing spinner_ckt for the selected pillar. The all-circuits path on OK
     * joins every entry except the "SELECT CIRCUIT" placeholder.
     */
    ArrayList<String> ckts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_7);

        // Creates the Toast once so setMessage always has a non-null instance to check and
        // replace. Showing and cancelling it at once leaves nothing on screen.
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.show();
        toast.cancel();

        // Shared by both AsyncTasks to decrypt the stored service URLs and credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        final DBHelper dbHelper = new DBHelper(getApplicationContext());

        // Phase and fuse lists come from local tables and feed spinner_phase, spinner_fuse and
        // spinner_fuse_rating further down.
        cutoutPhases = dbHelper.read_Data_Cutout_Phase_Table();
        fault_fuses = dbHelper.read_Data_Fault_Fuse_Table();
        circuit_code = getResources().getStringArray(R.array.circuit_code);

        // The launching intent must carry a "BUNDLE" extra with cause_code, default_sub_code and
        // zone. A missing bundle or a null zone makes the calls below throw NullPointerException.
        Bundle b = getIntent().getBundleExtra("BUNDLE");
        cause_code = b.getString("cause_code");
        default_sub_code = b.getString("default_sub_code");
        zone = b.getString("zone");

        // An empty zone loads every substation; any other value loads only the substations for
        // that zone.
        if (!zone.equals("")){
            substations = dbHelper.read_Data_Substation_Table(zone);
        }
        else {
            substations = dbHelper.read_Data_Substation_Table();
        }

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // A "lang" entry must be stored. Without it getString returns null and the Locale
        // constructor throws.
        String lang = LoginDetails.getString("lang", null);

        Locale myLocale = new Locale(lang);

        Locale.setDefault(myLocale);

        // Applies the stored language to the base context's resources. Resources read after this
        // point, such as the dialog button labels, then use that language.
        Configuration config = new Configuration();

        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        linearLayout_Layers_Layout = findViewById(R.id.linearLayout_Layers_Layout);
        linearLayout_link = findViewById(R.id.linearLayout_link);

        linearLayout_Layers_Layout_2 = findViewById(R.id.linearLayout_Layers_Layout_2);
        linearLayout_layer_2_text = findViewById(R.id.linearLayout_layer_2_text);
        linearLayout_layer_2_value = findViewById(R.id.linearLayout_layer_2_value);

        linear_layout_add_button_2 = findViewById(R.id.linear_layout_add_button_2);

        spinner_ckt = findViewById(R.id.spinner_ckt);
        spinner_phase = findViewById(R.id.spinner_phase);
        spinner_fuse = findViewById(R.id.spinner_fuse);
        spinner_fuse_rating = findViewById(R.id.spinner_fuse_rating);
        spinner_Restoration_Type = findViewById(R.id.spinner_Restoration_Type);
        spinner_from_GIS = findViewById(R.id.spinner_from_GIS);

        et_fuse_count = findViewById(R.id.et_fuse_count);
        et_link_count = findViewById(R.id.et_link_count);
        add_button = findViewById(R.id.add_button);
        cancel_button = findViewById(R.id.cancel_button);
        ok_button = findViewById(R.id.ok_button);
        add_button_2 = findViewById(R.id.add_button_2);

        auco_substation = findViewById(R.id.auco_substation);
        et_fromGIS_PILLAR = findViewById(R.id.et_fromGIS_PILLAR);

        all_ckts = getResources().getStringArray(R.array.all_ckts);

        checkbox_All_Circuit_Phase = findViewById(R.id.checkbox_All_Circuit_Phase);

        // The dropdown shows each Substation through its toString. The item click listener gets
        // the object itself back from the adapter.
        ArrayAdapter<Substation> substationArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, substations);
        auco_substation.setAdapter(substationArrayAdapter);

        // Preselects the substation whose code equals default_sub_code and loads its pillars.
        // Restoration types are not loaded on this path; only a pick from the dropdown loads them.
        // Any exception, for example a null substation code or a database failure, is swallowed,
        // and the preselection stays as far as it got.
        try {
            for (Substation substation : substations) {
                if (substation.getDescription() != null && substation.getSubstation_code().equals(default_sub_code)) {
                    auco_substation.setText(substation.getDescription());
                    substation_code = substation.getSubstation_code();
                    // Stored as "description,code". OK validates only substation_code, not this
                    // value.
                    fault_7.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());
                    ArrayList<Pillar> pillarArrayList = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                    ArrayAdapter<Pillar> pillarArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, pillarArrayList);
                    spinner_from_GIS.setAdapter(pillarArrayAdapter);
                }
            }
        } catch (Exception ex) {

        }

        // Apart from the default match, a pick from the dropdown is the only way to set
        // substation_code. It reloads the pillar list for the new code and the restoration types
        // for cause_code.
        auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AutoCompleteTextView replaces the text before calling this listener. The watcher
                // therefore clears substation_code first, and the assignment below is the value
                // that remains.
                Substation substation = (Substation) parent.getItemAtPosition(position);
                substation_code = substation.getSubstation_code();
                fault_7.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());
                ArrayList<Pillar> pillarArrayList = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                ArrayAdapter<Pillar> pillarArrayAdapter = new ArrayAdapter<>(Fault_Activity_7.this, android.R.layout.simple_spinner_dropdown_item, pillarArrayList);
                spinner_from_GIS.setAdapter(pillarArrayAdapter);

                ArrayList<Restoration> restorations = dbHelper.read_Data_Restoration_type(cause_code);
                ArrayAdapter<Restoration> restorationArrayAdapter = new ArrayAdapter<>(Fault_Activity_7.this, android.R.layout.simple_spinner_dropdown_item, restorations);
                spinner_Restoration_Type.setAdapter(restorationArrayAdapter);
            }
        });

        // The watcher is added after the default substation text is set, so that setText does not
        // clear substation_code. Any typing afterwards clears it until an item is picked again.
        auco_substation.addTextChangedListener(new MYTextWatcher());

        // Rebuilds the circuit list from the chosen pillar's subtype. Subtype 1 shows
        // et_fromGIS_PILLAR for a typed pillar number; every other subtype hides and clears it.
        // Subtype 0, and any subtype not listed, leaves only the placeholder.
        spinner_from_GIS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Pillar pillar = (Pillar) parent.getItemAtPosition(position);

                ckts.clear();
                ckts.add("SELECT CIRCUIT");

                if (pillar.getSubtype() == 1) {
                    et_fromGIS_PILLAR.setVisibility(View.VISIBLE);
                    et_fromGIS_PILLAR.setText("");

                    // Copied into an ArrayList because Arrays.asList is fixed-size. The copy holds
                    // exactly what all_ckts holds, and no placeholder is added here.
                    ckts = new ArrayList<String>(Arrays.asList(all_ckts));
                } else if (pillar.getSubtype() == 2) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // The circuit total arrives as a string and must parse as an integer;
                    // otherwise NumberFormatException escapes the listener. The loop includes the
                    // total and pads single digits. A total of 3 gives 00, 01, 02, 03, and a total
                    // of 12 ends with 10, 11, 12.
                    int ckt_number = Integer.parseInt(pillar.getTotal_circuits());
                    for (int i = 0; i <= ckt_number; i++) {
                        if (i < 10) {
                            ckts.add("0" + i);
                        } else {
                            ckts.add("" + i);
                        }
                    }
                } else if (pillar.getSubtype() == 3) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // Subtype 3 keeps the placeholder first and appends every resource circuit
                    // code after it.
                    for (String data : circuit_code) {
                        ckts.add(data);
                    }
                } else if (pillar.getSubtype() == 4) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    // Subtype 4 always offers the same three circuits after the placeholder.
                    ckts.add("00");
                    ckts.add("01");
                    ckts.add("02");
                } else if (pillar.getSubtype() == 5) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");

                    ckts = new ArrayList<String>(Arrays.asList(all_ckts));
                } else if (pillar.getSubtype() == 0) {
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");
                }

                // A fresh adapter is set on every pillar change, so spinner_ckt starts again at
                // its first entry.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Fault_Activity_7.this,
                        android.R.layout.simple_spinner_dropdown_item, ckts);
                spinner_ckt.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_ckt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores "description,code" in fault_7 as soon as a type is selected. Code "0" means no
        // restoration: it hides every fuse-rating view and sets check_condition to 0. Any other
        // code shows them and sets check_condition to 1.
        spinner_Restoration_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Restoration restoration = (Restoration) parent.getItemAtPosition(position);

                fault_7.setRestoration_type(restoration.getRestoration_desc() + "," + restoration.getRestoration_code());

                if (!restoration.getRestoration_code().equals("0")) {
                    restoration_done=true;
                    linearLayout_Layers_Layout_2.setVisibility(View.VISIBLE);
                    linearLayout_layer_2_text.setVisibility(View.VISIBLE);
                    linearLayout_layer_2_value.setVisibility(View.VISIBLE);
                    linearLayout_link.setVisibility(View.VISIBLE);
                    linear_layout_add_button_2.setVisibility(View.VISIBLE);
                    // Both branches reset the rating spinner to its first entry and both count
                    // fields to "0", so values from an earlier choice do not carry over.
                    spinner_fuse_rating.setSelection(0);
                    et_link_count.setText("0");
                    et_fuse_count.setText("0");
                    check_condition=1;
                } else {
                    spinner_fuse_rating.setSelection(0);
                    et_fuse_count.setText("0");
                    et_link_count.setText("0");

                    linearLayout_Layers_Layout_2.setVisibility(View.GONE);
                    linearLayout_layer_2_text.setVisibility(View.GONE);
                    linearLayout_link.setVisibility(View.GONE);
                    linearLayout_layer_2_value.setVisibility(View.GONE);
                    linear_layout_add_button_2.setVisibility(View.GONE);
                    restoration_done=false;
                    check_condition=0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 of each of these lists is what the checkbox and Add_layer resets select.
        final ArrayAdapter<CutoutPhase> arrayAdapter_phase = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cutoutPhases);
        spinner_phase.setAdapter(arrayAdapter_phase);

        final ArrayAdapter<Fault_Fuse> arrayAdapter_fuse = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fault_fuses);
        spinner_fuse.setAdapter(arrayAdapter_fuse);

        spinner_fuse_rating.setAdapter(arrayAdapter_fuse);

        // Checking the box resets circuit, phase and fuse to their first entries, locks them and
        // disables add_button, so all-circuits mode never mixes with individually added rows.
        // Unchecking unlocks them.
        checkbox_All_Circuit_Phase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    spinner_ckt.setSelection(0);
                    spinner_ckt.setEnabled(false);

                    spinner_phase.setSelection(0);
                    spinner_phase.setEnabled(false);

                    spinner_fuse.setSelection(0);
                    spinner_fuse.setEnabled(false);

                    add_button.setEnabled(false);
                }
                else {
                    spinner_ckt.setEnabled(true);
                    spinner_phase.setEnabled(true);
                    spinner_fuse.setEnabled(true);

                    add_button.setEnabled(true);
                }
            }
        });


        // The checkbox is disabled on every click, before validation runs. Once the user tries to
        // add a row, all-circuits mode can no longer be switched on. Validation rejects the
        // circuit placeholder and a phase or fuse whose code is "0".
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkbox_All_Circuit_Phase.setEnabled(false);

                final String selected_spinner_ckt = (String) spinner_ckt.getSelectedItem();
                final CutoutPhase selected_spinner_phase = (CutoutPhase) spinner_phase.getSelectedItem();
                final Fault_Fuse selected_spinner_fuse = (Fault_Fuse) spinner_fuse.getSelectedItem();

                if (spinner_ckt.getSelectedItem() == null || selected_spinner_ckt.equals("SELECT CIRCUIT")) {
                    setMessage("Please Select Circuit");
                } else if (spinner_phase.getSelectedItem() == null || selected_spinner_phase.getPhase_code().equals("0")) {
                    setMessage("Please Select Phase");
                } else if (spinner_fuse.getSelectedItem() == null || selected_spinner_fuse.getFuse_code().equals("0")) {
                    setMessage("Please Select Rating");
                } else {

                    // Only the positive button appends a row. Dismissing the dialog adds nothing,
                    // but the checkbox stays disabled.
                    AlertDialog alertDialog = new AlertDialog.Builder(Fault_Activity_7.this)
                            .setTitle("Add Layer")
                            .setMessage("Do You Want To Add Layer?")
                            .setNegativeButton(getResources().getString(R.string.logout_message_4), null)
                            .setPositiveButton(getResources().getString(R.string.logout_message_5), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Substation and pillar are locked once a row exists, so the
                                    // circuit list the rows came from cannot change under them.
                                    auco_substation.setEnabled(false);
                                    spinner_from_GIS.setEnabled(false);
                                    linearLayout_Layers_Layout.setVisibility(View.VISIBLE);
                                    layer_count_1++;
                                    // Five "$"-terminated fields: circuit, phase description,
                                    // phase code, fuse description and fuse code.
                                    layer_string_1 += selected_spinner_ckt + "$" +
                                            selected_spinner_phase.getDescription() + "$" +
                                            selected_spinner_phase.getPhase_code() + "$" +
                                            selected_spinner_fuse.getFuse_desc() + "$" +
                                            selected_spinner_fuse.getFuse_code() + "$";
                                    Add_layer(selected_spinner_ckt, selected_spinner_phase.getDescription(), selected_spinner_fuse.getFuse_desc());
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        });

        // Adds a fuse-rating row. The rating must not have code "0", but the count field is copied
        // as typed, even when empty.
        add_button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Fault_Fuse selected_spinner_fuse_rating = (Fault_Fuse) spinner_fuse_rating.getSelectedItem();

                if (spinner_fuse_rating.getSelectedItem() == null || selected_spinner_fuse_rating.getFuse_code().equals("0")) {
                    setMessage("Please Select Fuse Rating");
                } else {

                    AlertDialog alertDialog = new AlertDialog.Builder(Fault_Activity_7.this)
                            .setTitle("Add Layer")
                            .setMessage("Do You Want To Add Layer?")
                            .setNegativeButton(getResources().getString(R.string.logout_message_4), null)
                            .setPositiveButton(getResources().getString(R.string.logout_message_5), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                    // Locks the restoration type so check_condition and the
                                    // visible fuse-rating rows cannot change after a row is
                                    // recorded.
                                    spinner_Restoration_Type.setEnabled(false);

                                    layer_count_2++;
                                    linearLayout_layer_2_text.setVisibility(View.VISIBLE);

                                    // Three "$"-terminated fields per row: rating description,
                                    // rating code and count. For example, rating "100A" with code
                                    // "3" and count "2" gives "100A$3$2$".
                                    layer_string_2 += selected_spinner_fuse_rating.getFuse_desc() + "$" +
                                            selected_spinner_fuse_rating.getFuse_code() + "$" +
                                            et_fuse_count.getText().toString() + "$";
                                    Add_layer_2(selected_spinner_fuse_rating.getFuse_desc(), et_fuse_count.getText().toString());
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        });

        // Cancel still returns RESULT_OK. The caller tells it apart from a finished record by the
        // "status" value, "Cancel" versus "done".
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("status", "Cancel");

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // OK validates substation and pillar, then branches on the pillar subtype. Subtype 1 also
        // needs a typed pillar number longer than 7 characters, and subtypes 2 to 5 use the pillar
        // number alone. Other subtypes fall through with no message and no result. Each accepted
        // path appends the current selections as a last row, fills fault_7 and finishes with
        // status "done".
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Pillar selected_pillar = (Pillar) spinner_from_GIS.getSelectedItem();
                final String selected_spinner_ckt = (String) spinner_ckt.getSelectedItem();
                final CutoutPhase selected_spinner_phase = (CutoutPhase) spinner_phase.getSelectedItem();
                final Fault_Fuse selected_spinner_fuse = (Fault_Fuse) spinner_fuse.getSelectedItem();
                final Fault_Fuse selected_spinner_fuse_rating = (Fault_Fuse) spinner_fuse_rating.getSelectedItem();

                // Checked first because substation_code is set only by a list pick or the default
                // match.
                if (substation_code.equals("")) {
                    setMessage("Please Select Substation From List");
                } else if (spinner_from_GIS.getSelectedItem() == null || selected_pillar.getPillar_no().equals("SELECT PILLAR")) {
                    setMessage("Please Select From Pillar");
                } else {
                    if (selected_pillar.getSubtype() == 1) {
                        // The length must exceed 7, so an 8-character entry passes and a
                        // 7-character one does not. fromGis becomes "pillar,typed text".
                        if (et_fromGIS_PILLAR.getText().toString().length() > 7) {
                            fault_7.setFromGis(selected_pillar.getPillar_no() + "," +
                                    et_fromGIS_PILLAR.getText().toString());

                            // With the checkbox checked these three checks are skipped, since the
                            // spinners are locked on their first entries.
                            if ((spinner_ckt.getSelectedItem() == null || selected_spinner_ckt.equals("SELECT CIRCUIT")) && !checkbox_All_Circuit_Phase.isChecked()) {
                                setMessage("Select Circuit");
                            }
                            else if ((spinner_phase.getSelectedItem() == null || selected_spinner_phase.getPhase_code().equals("0")) && !checkbox_All_Circuit_Phase.isChecked()) {
                                setMessage("Select Phase");
                            }
                            else if ((spinner_fuse.getSelectedItem() == null || selected_spinner_fuse.getFuse_code().equals("0")) && !checkbox_All_Circuit_Phase.isChecked()) {
                                setMessage("Select Fuse Rating");
                            }
                            else {
                                // With 1, a restoration type other than code "0" is active, so a
                                // fuse rating must be selected and the second layer is stored.
                                // With 0, empty second-layer values are stored.
                                switch (check_condition) {
                                    case 1: if (spinner_fuse_rating.getSelectedItem() == null || selected_spinner_fuse_rating.getFuse_code().equals("0")) {
                                                setMessage("Select Fuse Rating");
                                            } else {

                                                // All-circuits mode. The checkbox can only be
                                                // checked before any row is added, so layer_string_1
                                                // is empty here and the whole layer is one entry
                                                // with count 0. With ckts SELECT CIRCUIT, 00, 01,
                                                // 02, phase "R"/"1" and fuse "63A"/"2", the result
                                                // is "00^01^02$R^1$63A^2".
                                                if (checkbox_All_Circuit_Phase.isChecked()){
                                                    layer_count_1=0;
                                                    for (int i = 0; i < ckts.size(); i++) {
                                                        if (!ckts.get(i).equals("SELECT CIRCUIT")) {
                                                            layer_string_1 += ckts.get(i) + "^";
                                                        }
                                                    }
                                                    // Drops the trailing "^". This needs at least one
                                                    // circuit besides the placeholder, because
                                                    // substring(0, -1) on an empty string throws.
                                                    layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                                    layer_string_1+="$";

                                                    layer_string_1 += selected_spinner_phase.getDescription() + "^" +
                                                            selected_spinner_phase.getPhase_code() + "$";

                                                    layer_string_1 += selected_spinner_fuse.getFuse_desc() + "^" +
                                                            selected_spinner_fuse.getFuse_code();
                                                }
                                                else {
                                                    // The selections still on screen become the last row
                                                    // and are counted like an added one. For example,
                                                    // after one added row "01$R$1$63A$2$" and a current
                                                    // row 02/"Y"/"2"/"63A"/"2", the stored string is
                                                    // "01$R$1$63A$2$02$Y$2$63A$2" with count 2.
                                                    layer_count_1++;
                                                    layer_string_1 += selected_spinner_ckt + "$" +
                                                            selected_spinner_phase.getDescription() + "$" +
                                                            selected_spinner_phase.getPhase_code() + "$" +
                                                            selected_spinner_fuse.getFuse_desc() + "$" +
                                                            selected_spinner_fuse.getFuse_code() + "$";
                                                    layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                                }

                                                // The current rating and count become the last
                                                // fuse-rating row, trimmed the same way. The count
                                                // text is stored without checking.
                                                layer_count_2++;

                                                layer_string_2 += selected_spinner_fuse_rating.getFuse_desc() + "$" +
                                                        selected_spinner_fuse_rating.getFuse_code() + "$" +
                                                        et_fuse_count.getText().toString() + "$";
                                                layer_string_2 = layer_string_2.substring(0, layer_string_2.length() - 1);

                                                fault_7.setLayer_count_1(layer_count_1);
                                                fault_7.setLayer_string_1(layer_string_1);

                                                // The link count is stored as typed.
                                                fault_7.setLink_count(et_link_count.getText().toString());
                                                fault_7.setLayer_count_2(layer_count_2);
                                                fault_7.setLayer_string_2(layer_string_2);

                                                // These extras are what the caller reads: the
                                                // status, the Serializable fault_7,
                                                // restoration_string and restoration_done.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("status", "done");
                                                bundle.putSerializable("Fault_7", fault_7);
                                                bundle.putString("restoration_string", restoration_string);
                                                bundle.putBoolean("restoration_done", restoration_done);

                                                Intent intent = new Intent();
                                                intent.putExtras(bundle);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                            break;

                                    // No restoration: the first layer is built the same way as in
                                    // case 1. The restoration type is set to "," and the link
                                    // count and second layer are cleared, so values from an
                                    // earlier restoration choice are not sent.
                                    case 0: if (checkbox_All_Circuit_Phase.isChecked()){
                                                layer_count_1=0;
                                                for (int i = 0; i < ckts.size(); i++) {
                                                    if (!ckts.get(i).equals("SELECT CIRCUIT")) {
                                                        layer_string_1 += ckts.get(i) + "^";
                                                    }
                                                }
                                                layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                                layer_string_1+="$";

                                                layer_string_1 += selected_spinner_phase.getDescription() + "^" +
                                                        selected_spinner_phase.getPhase_code() + "$";

                                                layer_string_1 += selected_spinner_fuse.getFuse_desc() + "^" +
                                                        selected_spinner_fuse.getFuse_code();
                                            }
                                            else {
                                                layer_count_1++;
                                                layer_string_1 += selected_spinner_ckt + "$" +
                                                        selected_spinner_phase.getDescription() + "$" +
                                                        selected_spinner_phase.getPhase_code() + "$" +
                                                        selected_spinner_fuse.getFuse_desc() + "$" +
                                                        selected_spinner_fuse.getFuse_code() + "$";
                                                layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                            }

                                            fault_7.setLayer_count_1(layer_count_1);
                                            fault_7.setLayer_string_1(layer_string_1);

                                            fault_7.setRestoration_type(",");
                                            fault_7.setLink_count("0");

                                            fault_7.setLayer_count_2(0);
                                            fault_7.setLayer_string_2("");

                                            Bundle bundle = new Bundle();
                                            bundle.putString("status", "done");
                                            bundle.putSerializable("Fault_7", fault_7);
                                            bundle.putString("restoration_string", restoration_string);
                                            bundle.putBoolean("restoration_done", restoration_done);

                                            Intent intent = new Intent();
                                            intent.putExtras(bundle);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                }
                            }
                        } else {
                            setMessage("Please Enter From Pillar");
                        }
                    } else if (selected_pillar.getSubtype() == 2 || selected_pillar.getSubtype() == 3 || selected_pillar.getSubtype() == 4 || selected_pillar.getSubtype() == 5) {
                        fault_7.setFromGis(selected_pillar.getPillar_no() + ",");

                        if ((spinner_ckt.getSelectedItem() == null || selected_spinner_ckt.equals("SELECT CIRCUIT")) && !checkbox_All_Circuit_Phase.isChecked()) {
                            setMessage("Select Circuit");
                        }
                        else if ((spinner_phase.getSelectedItem() == null || selected_spinner_phase.getPhase_code().equals("0")) && !checkbox_All_Circuit_Phase.isChecked()) {
                            setMessage("Select Phase");
                        }
                        else if ((spinner_fuse.getSelectedItem() == null || selected_spinner_fuse.getFuse_code().equals("0")) && !checkbox_All_Circuit_Phase.isChecked()) {
                            setMessage("Select Fuse Rating");
                        }
                        else {
                            // The same two paths as in the subtype 1 branch above; only the
                            // fromGis value differs.
                            switch (check_condition) {
                                case 1:if (spinner_fuse_rating.getSelectedItem() == null || selected_spinner_fuse_rating.getFuse_code().equals("0")) {
                                            setMessage("Select Fuse Rating");
                                        } else {

                                            if (checkbox_All_Circuit_Phase.isChecked()){
                                                layer_count_1=0;
                                                for (int i = 0; i < ckts.size(); i++) {
                                                    if (!ckts.get(i).equals("SELECT CIRCUIT")) {
                                                        layer_string_1 += ckts.get(i) + "^";
                                                    }
                                                }
                                                layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                                layer_string_1+="$";

                                                layer_string_1 += selected_spinner_phase.getDescription() + "^" +
                                                        selected_spinner_phase.getPhase_code() + "$";

                                                layer_string_1 += selected_spinner_fuse.getFuse_desc() + "^" +
                                                        selected_spinner_fuse.getFuse_code();
                                            }
                                            else {
                                                layer_count_1++;
                                                layer_string_1 += selected_spinner_ckt + "$" +
                                                        selected_spinner_phase.getDescription() + "$" +
                                                        selected_spinner_phase.getPhase_code() + "$" +
                                                        selected_spinner_fuse.getFuse_desc() + "$" +
                                                        selected_spinner_fuse.getFuse_code() + "$";
                                                layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                            }

                                            layer_count_2++;

                                            layer_string_2 += selected_spinner_fuse_rating.getFuse_desc() + "$" +
                                                    selected_spinner_fuse_rating.getFuse_code() + "$" +
                                                    et_fuse_count.getText().toString() + "$";
                                            layer_string_2 = layer_string_2.substring(0, layer_string_2.length() - 1);

                                            fault_7.setLayer_count_1(layer_count_1);
                                            fault_7.setLayer_string_1(layer_string_1);

                                            fault_7.setLink_count(et_link_count.getText().toString());
                                            fault_7.setLayer_count_2(layer_count_2);
                                            fault_7.setLayer_string_2(layer_string_2);

                                            Bundle bundle = new Bundle();
                                            bundle.putString("status", "done");
                                            bundle.putSerializable("Fault_7", fault_7);
                                            bundle.putString("restoration_string", restoration_string);
                                            bundle.putBoolean("restoration_done", restoration_done);

                                            Intent intent = new Intent();
                                            intent.putExtras(bundle);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                        break;

                                // No restoration: the second layer is cleared and the restoration
                                // type is set to "," exactly as in the subtype 1 branch.
                                case 0: if (checkbox_All_Circuit_Phase.isChecked()){
                                                layer_count_1=0;
                                                for (int i = 0; i < ckts.size(); i++) {
                                                    if (!ckts.get(i).equals("SELECT CIRCUIT")) {
                                                        layer_string_1 += ckts.get(i) + "^";
                                                    }
                                                }
                                                layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                                layer_string_1+="$";

                                                layer_string_1 += selected_spinner_phase.getDescription() + "^" +
                                                        selected_spinner_phase.getPhase_code() + "$";

                                                layer_string_1 += selected_spinner_fuse.getFuse_desc() + "^" +
                                                        selected_spinner_fuse.getFuse_code();
                                            }
                                            else {
                                                layer_count_1++;

                                                layer_string_1 += selected_spinner_ckt + "$" +
                                                        selected_spinner_phase.getDescription() + "$" +
                                                        selected_spinner_phase.getPhase_code() + "$" +
                                                        selected_spinner_fuse.getFuse_desc() + "$" +
                                                        selected_spinner_fuse.getFuse_code() + "$";
                                                layer_string_1 = layer_string_1.substring(0, layer_string_1.length() - 1);
                                            }

                                        fault_7.setLayer_count_1(layer_count_1);
                                        fault_7.setLayer_string_1(layer_string_1);

                                        fault_7.setRestoration_type(",");
                                        fault_7.setLink_count("0");

                                        fault_7.setLayer_count_2(0);
                                        fault_7.setLayer_string_2("");

                                        Bundle bundle = new Bundle();
                                        bundle.putString("status", "done");
                                        bundle.putSerializable("Fault_7", fault_7);
                                        bundle.putString("restoration_string", restoration_string);
                                        bundle.putBoolean("restoration_done", restoration_done);

                                        Intent intent = new Intent();
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;

                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Because super is never called for the back key, the screen is left only through Cancel or
     * OK, and both of these set a result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // disable the back key

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels the current toast only when its view is on screen. When getView() returns null, the
     * old toast is not cancelled and the new one is shown anyway, for LENGTH_LONG.
     */
    private void setMessage(String message) {

        if (toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
            toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Fetches pillar numbers for the substation passed as the first execute argument. onPreExecute
     * seeds four fixed entries, doInBackground appends one Pillar per row from the service, and
     * onPostExecute sets the list on spinner_from_GIS.
     */
    private class getPillarNumber extends AsyncTask<String, Void, String> {
        ArrayList<Pillar> PillarNumbers = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The seeded entries stay at the top of the list even when the call fails. "SELECT
            // PILLAR" is the entry the OK handler rejects.
            PillarNumbers.add(new Pillar("SELECT PILLAR", "0", "0"));
            PillarNumbers.add(new Pillar("N/A in GIS", "1", "0"));
            PillarNumbers.add(new Pillar("N/A on Site", "5", "0"));
            PillarNumbers.add(new Pillar("Not Visible", "5", "0"));
        }

        @Override
        protected String doInBackground(String... strings) {
            SharedPreferences sharedPreferences = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

            // Both stored URLs are decrypted and passed to ServiceDetails.Return_OMS_URL. If it
            // returns "Error", the task ends with "false" before any request is built.
            String OMS_URL_1 = encryption.decryptOrNull(sharedPreferences.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(sharedPreferences.getString("OMS_URL_2", ""));

            final String OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);

            if (OMS_URL.equals("Error")) {
                return "false";
            }

            String NAMESPACE = "http://tempuri.org/";
            String FUNCTION_NAME = "OMS_App_Fault_GetPillarNo";

            SoapObject request = new SoapObject(NAMESPACE, FUNCTION_NAME);

            // The substation value is sent as the service's sFunctionalLocation_SS parameter.
            request.addProperty("sFunctionalLocation_SS", strings[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The header assigned below replaces this default one with a header built from the
            // decrypted service username and credential.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader();

            String val_username = encryption.decryptOrNull(getServiceUsername().get(31));
            String val_password = encryption.decryptOrNull(getServiceCredential().get(31));

            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(val_username, val_password);

            try {
                // The reply is read by position: property 0 of the body, then property 1 of that.
                // A result that prints as "anyType{}" is treated as empty and still counts as
                // success, leaving only the seeded entries.
                final SoapObject resultsRequestSOAP = (SoapObject) NetworkHelper.call(Fault_Activity_7.this, request, envelope,
                        OMS_URL + "/Service.asmx", 40000).bodyIn;

                SoapObject getPillarResult = (SoapObject) resultsRequestSOAP.getProperty(0);
                SoapObject getPillarStatus = (SoapObject) getPillarResult.getProperty(1);

                if (!getPillarStatus.toString().equals("anyType{}")) {
                    SoapObject get_table = (SoapObject) getPillarStatus.getProperty(0);

                    for (int i = 0; i < get_table.getPropertyCount(); i++) {
                        SoapObject property1 = (SoapObject) get_table.getProperty(i);

                        // Each table row supplies pillar number, subtype and circuit total, in
                        // that order.
                        SoapPrimitive PillarNo = (SoapPrimitive) property1.getProperty(0);
                        SoapPrimitive SubType = (SoapPrimitive) property1.getProperty(1);
                        SoapPrimitive Total_Ckt = (SoapPrimitive) property1.getProperty(2);

                        PillarNumbers.add(new Pillar(PillarNo.toString(), SubType.toString(), Total_Ckt.toString()));
                    }
                }
                return "true";

            } catch (Exception e) {
                return "false";
            }

        }

        @Override
        protected void onPostExecute(String status) {

            // Both outcomes set the same list; failure only adds the message.
            if (status.equals("true")) {
                ArrayAdapter<Pillar> arrayAdapter = new ArrayAdapter<>(Fault_Activity_7.this, android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_from_GIS.setAdapter(arrayAdapter);
            } else {
                ArrayAdapter<Pillar> arrayAdapter = new ArrayAdapter<Pillar>(Fault_Activity_7.this, android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_from_GIS.setAdapter(arrayAdapter);
                setMessage("Unamble to fetch Pillar Numbers");
            }
        }
    }

    /**
     * Inserts a row view and then a divider at index 0, so the container reads newest first, with
     * each row below its divider. The TextViews are looked up by id after the insert, so the
     * lookup depends on the newest row being found first. Circuit, phase and fuse are reset to
     * position 0 for the next row.
     */
    private void Add_layer(String ckt, String phase, String fuse) {
        LayoutInflater horizontal_line_inflater = getLayoutInflater();
        View horizontal_line = horizontal_line_inflater.inflate(R.layout.layout_horizontal_line, null);

        linearLayout_Layers_Layout.setVisibility(View.VISIBLE);

        LayoutInflater dummy_inflater = getLayoutInflater();
        View linearLayout_dummy = dummy_inflater.inflate(R.layout.fault_activity_7_layer_layout_dummy_1, null);
        linearLayout_Layers_Layout.addView(linearLayout_dummy, 0);
        linearLayout_Layers_Layout.addView(horizontal_line, 0);

        TextView circuit_value = findViewById(R.id.circuit_value);
        TextView phase_value = findViewById(R.id.phase_value);
        TextView replaced_value = findViewById(R.id.replaced_value);

        circuit_value.setText(ckt);
        phase_value.setText(phase);
        replaced_value.setText(fuse);

        spinner_ckt.setSelection(0);
        spinner_fuse.setSelection(0);
        spinner_phase.setSelection(0);
    }

    /**
     * Same front-insert pattern as Add_layer, using the fuse-rating row layout and its two value
     * fields.
     */
    private void Add_layer_2(String rating, String count) {
        LayoutInflater horizontal_line_inflater = getLayoutInflater();
        View horizontal_line = horizontal_line_inflater.inflate(R.layout.layout_horizontal_line, null);

        linearLayout_Layers_Layout_2.setVisibility(View.VISIBLE);

        LayoutInflater dummy_inflater = getLayoutInflater();
        View linearLayout_dummy = dummy_inflater.inflate(R.layout.fault_activity_7_layer_layout_dummy_2, null);
        linearLayout_Layers_Layout_2.addView(linearLayout_dummy, 0);
        linearLayout_Layers_Layout_2.addView(horizontal_line, 0);

        TextView fuse_rating_value = findViewById(R.id.fuse_rating_value);
        TextView count_value = findViewById(R.id.count_value);

        fuse_rating_value.setText(rating);
        count_value.setText(count);

        spinner_fuse_rating.setSelection(0);
        // Clears the count to empty, not to "0" as the restoration listener does.
        et_fuse_count.setText("");
    }

    /**
     * Clears substation_code on every text change, so a name that was typed but not picked from
     * the list cannot pass OK's substation check.
     */
    private class MYTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            substation_code = "";
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Fetches restoration types for the status code passed as the first execute argument, with the
     * same URL and header setup as getPillarNumber. Unlike that task, an "anyType{}" result counts
     * as failure and shows the error message.
     */
    private class getRestoration_Type extends AsyncTask<String, Void, String> {
        ArrayList<Restoration> restorationArrayList=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Placeholder with code "0", which the restoration listener treats as no restoration.
            restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
        }

        @Override
        protected String doInBackground(String... strings) {
            SharedPreferences sharedPreferences = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

            String OMS_URL_1 = encryption.decryptOrNull(sharedPreferences.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(sharedPreferences.getString("OMS_URL_2", ""));

            final String OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);

            if (OMS_URL.equals("Error")) {
                return "false";
            }

            String NAMESPACE = "http://tempuri.org/";
            String FUNCTION_NAME = "OMS_App_Fault_GetRestorationType";

            SoapObject request = new SoapObject(NAMESPACE, FUNCTION_NAME);

            request.addProperty("sServiceStatusCode", strings[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader();

            String val_username = encryption.decryptOrNull(getServiceUsername().get(31));
            String val_password = encryption.decryptOrNull(getServiceCredential().get(31));

            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(val_username, val_password);

            try {
                final SoapObject resultsRequestSOAP = (SoapObject) NetworkHelper.call(Fault_Activity_7.this, request, envelope,
                        OMS_URL + "/Service.asmx", 40000).bodyIn;

                SoapObject getCauseResult = (SoapObject) resultsRequestSOAP.getProperty(0);
                SoapObject getCauseStatus = (SoapObject) getCauseResult.getProperty(1);

                if (getCauseStatus.toString().equals("anyType{}")) {
                    return "false";
                } else {
                    SoapObject get_table = (SoapObject) getCauseStatus.getProperty(0);

                    for (int i = 0; i < get_table.getPropertyCount(); i++) {
                        SoapObject property1 = (SoapObject) get_table.getProperty(i);

                        // Each row supplies the description first and the code second, matching
                        // the Restoration constructor order used for the placeholder.
                        SoapPrimitive desc = (SoapPrimitive) property1.getProperty(0);
                        SoapPrimitive coee = (SoapPrimitive) property1.getProperty(1);

                        restorationArrayList.add(new Restoration(desc.toString(), coee.toString()));
                    }
                    return "true";
                }
            } catch (Exception e) {
                // On an exception, another placeholder is appended before "false" is returned.
                restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
                return "false";
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(String status) {
            // The list is set in both cases, so the spinner always holds at least the placeholder.
            if (status.equals("true")) {
                ArrayAdapter<Restoration> adapter = new ArrayAdapter<>(Fault_Activity_7.this,
                        android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(adapter);
            } else {
                ArrayAdapter<Restoration> adapter = new ArrayAdapter<Restoration>(Fault_Activity_7.this,
                        android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(adapter);
                setMessage("UNABLE TO FETCH RESTORATION TYPE");
            }
        }
    }
}
