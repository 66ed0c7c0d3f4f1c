/*
 * Collects the details of one fault record in a form and hands them back to the calling screen as
 * a Fault_8 object. The substation comes from a local database list; its pillars fill the
 * from-pillar spinner, and a SOAP call loads the activity, employee and department choices for it.
 * Choosing a from-pillar builds its circuit list by subtype. Choosing a from-circuit asks the
 * service for downstream pillars, which fill the to-pillar spinner, with the local pillars as the
 * fallback when the call fails. Selection listeners write pieces into the shared fault_8 as they
 * change, and the OK handler checks the fields in a fixed order before returning it, while Cancel
 * returns only a status.
 */
package com.peltavel.easegis.oms.activity;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.Fault_8;
import com.peltavel.easegis.oms.model.Fault_Pillar;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * State is kept in fields shared by the listeners and the background tasks. substation_code is the
 * gate for OK and is emptied by any edit of the substation text. fault_8 gathers the chosen values
 * until OK returns it.
 */
public class Fault_Activity_8 extends MyBaseActivity {
    //Auto Complete
    AutoCompleteTextView auco_substation;
    //Spinners
    Spinner spinner_FROM_GIS,spinner_FROMCIRCUIT,spinner_TOGIS,spinner_TOCIRCUIT,spinner_Activity,spinner_EMPLOYEE,spinner_DEPARTMENT;
    //Radio Buttons for 17.5
    RadioGroup Radio_Group_17_5_REQUIRED_NOT_REQUIRED;

    //CheckBox Forward and reverse
    CheckBox from_ckt_checkbox_1,from_ckt_checkbox_2,to_ckt_checkbox_1,to_ckt_checkbox_2;

    /**
     * Filled in onCreate and read there for the language code; each background task opens the same
     * preferences file again to read the encrypted service URLs.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    /**
     * substation_code stays empty until a substation is picked or matched to default_sub_code, and
     * later typing empties it again. zone and default_sub_code come from the caller's bundle.
     */
    String zone="",substation_code="",cause_code,default_sub_code;
    DBHelper dbHelper;
    /**
     * Circuit labels from resources: circuit_code is appended after the header for subtype 3
     * pillars, while all_ckts replaces the whole list for subtypes 1 and 5.
     */
    String[] circuit_code,all_ckts;
    Button ok_button,cancel_button;
    Encryption encryption;
    EditText et_fromGIS_PILLAR,et_toGIS_PILLAR;
    /**
     * Result object filled piece by piece by the listeners and the OK handler, then passed back
     * whole. Its values are text pairs joined by a comma, such as name and code, or circuit and
     * checkbox state.
     */
    Fault_8 fault_8 = new Fault_8();
    /**
     * Kept non-null from onCreate on, because setMessage reads its view before replacing it.
     */
    Toast toast;
    ArrayList<Substation> substations = new ArrayList<>();

    /**
     * Reads the language, the caller's arguments and the views, loads the substations, applies the
     * default one if it matches, then wires the listeners. The text watcher is attached only after
     * the default substation text is set, so that setText does not empty substation_code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_8);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The stored language code must be present, since new Locale throws when given null.
        String lang = LoginDetails.getString("lang", null);
        // The helper built here decrypts the stored service URLs and the service username and
        // credential inside each background task.
        String passPhrase = "Key";
        byte[] salt = new byte[16];
        encryption = Encryption.getDefault(passPhrase, "Salt", salt);

        //SET LANGUAGE
        Locale myLocale;
        // Both the default locale and the resources configuration are updated, so resources read
        // after this point, such as the circuit string arrays below, come in this language.
        myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);

        // The caller must pass a bundle under "BUNDLE" that holds a zone; a missing bundle fails
        // at the next line and a missing zone fails at the zone check below.
        Intent parent = getIntent();
        Bundle args = parent.getBundleExtra("BUNDLE");
        cause_code = args.getString("cause_code");

        default_sub_code = args.getString("default_sub_code");
        zone = args.getString("zone");
        // makeText is static, so calling it through the still-null field works. Showing and
        // cancelling at once leaves a non-null toast for setMessage to inspect without leaving it
        // on screen.
        toast = toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.show();
        toast.cancel();
        auco_substation = (AutoCompleteTextView)findViewById(R.id.auco_substation);
        ok_button = (Button)findViewById(R.id.ok_button);
        cancel_button = (Button)findViewById(R.id.cancel_button);
        spinner_FROM_GIS = (Spinner) findViewById(R.id.spinner_FROM_GIS);
        spinner_FROMCIRCUIT = (Spinner) findViewById(R.id.spinner_FROMCIRCUIT);
        spinner_TOGIS = (Spinner) findViewById(R.id.spinner_TOGIS);
        spinner_TOCIRCUIT = (Spinner) findViewById(R.id.spinner_TOCIRCUIT);
        spinner_Activity = (Spinner) findViewById(R.id.spinner_Activity);
        spinner_EMPLOYEE = (Spinner) findViewById(R.id.spinner_EMPLOYEE);
        spinner_DEPARTMENT = (Spinner) findViewById(R.id.spinner_DEPARTMENT);
        //Radio Buttons
        Radio_Group_17_5_REQUIRED_NOT_REQUIRED = (RadioGroup)findViewById(R.id.Radio_Group_17_5_REQUIRED_NOT_REQUIRED);
        //check box
        from_ckt_checkbox_1 = (CheckBox)findViewById(R.id.from_ckt_checkbox_1);
        from_ckt_checkbox_2    = (CheckBox)findViewById(R.id.from_ckt_checkbox_2);
        to_ckt_checkbox_1    = (CheckBox)findViewById(R.id.to_ckt_checkbox_1);
        to_ckt_checkbox_2   = (CheckBox)findViewById(R.id.to_ckt_checkbox_2);

        //Edit Text
        et_fromGIS_PILLAR = (EditText)findViewById(R.id.et_fromGIS_PILLAR);
        et_toGIS_PILLAR = (EditText)findViewById(R.id.et_toGIS_PILLAR);

        //db helper class
        dbHelper = new DBHelper(getApplicationContext());

        // A non-empty zone limits the substation list to that zone; an empty zone reads every
        // substation in the table.
        if(!zone.equals("")){
            substations = dbHelper.read_Data_Substation_Table(zone);
        }else{
            substations = dbHelper.read_Data_Substation_Table();
        }

        circuit_code = getResources().getStringArray(R.array.circuit_code);
        all_ckts = getResources().getStringArray(R.array.all_ckts);

        // The same list backs the auto-complete suggestions, and each suggestion shows as the
        // Substation's string form; picking one fires the item click listener below.
        final ArrayAdapter<Substation> adapter = new ArrayAdapter<Substation>(this,android.R.layout.simple_spinner_dropdown_item,substations);
        auco_substation.setAdapter(adapter);

        // Looks for the substation whose code equals default_sub_code and applies it as if it had
        // been picked: text, code, fault_8 entry, from-pillars from the local table, and the
        // activity, employee and department fetch. Entries with a null description are skipped.
        // Any exception ends the search without a message, leaving substation_code empty unless a
        // match was already applied.
        try{
            for (Substation s:substations) {
                if(s.getDescription()!=null) {
                    if(s.getSubstation_code().equals(default_sub_code)) {
                        auco_substation.setText(s.getDescription());
                        substation_code = s.getSubstation_code();
                        // fault_8 stores the substation as description and code joined by a comma.
                        fault_8.setSubstation(s.getDescription()+","+s.getSubstation_code());
                        ArrayList<Pillar> PillarNumbers = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                        ArrayAdapter<Pillar> adapter_ftt = new ArrayAdapter<Pillar>(this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                        spinner_FROM_GIS.setAdapter(adapter_ftt);
                        // Starts the background fetch that later replaces the activity, employee
                        // and department spinners; nothing here waits for it.
                        new Lt_Outage_details().execute(substation_code);
                    }
                }
            }
        }catch(Exception e){}


        auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked substation reloads the from-pillars from the local database and starts
                // the fetch for activity, employee and department, as the default substation
                // chosen in onCreate does.
                Substation item = (Substation) parent.getItemAtPosition(position);
                // The auto-complete replaces the text before calling this listener, so the watcher
                // has already emptied substation_code; setting it here restores it for the chosen
                // entry.
                substation_code = item.getSubstation_code();
                fault_8.setSubstation(item.getDescription()+","+item.getSubstation_code());

                ArrayList<Pillar> PillarNumbers = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                ArrayAdapter<Pillar> adapter_ftt = new ArrayAdapter<Pillar>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                // A new substation gives a new from-pillar list, which in turn rebuilds the
                // from-circuit list through the from-pillar listener.
                spinner_FROM_GIS.setAdapter(adapter_ftt);

                new Lt_Outage_details().execute(substation_code);
            }
        });

        auco_substation.addTextChangedListener(new MYTextWatcher());

        spinner_FROM_GIS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the from-circuit list for the chosen pillar's subtype, starting from a
                // "SELECT CIRCUIT" header. The edit box for a typed pillar number is shown only
                // for subtype 1, and it is cleared on every change of pillar so no stale number
                // carries over.
                Pillar item = (Pillar) parent.getItemAtPosition(position);
                ArrayList<String> list = new ArrayList<>();
                list.add("SELECT CIRCUIT");
                if(item.getSubtype()==1){
                    et_fromGIS_PILLAR.setVisibility(View.VISIBLE);
                    et_fromGIS_PILLAR.setText("");
                    // Subtypes 1 and 5 replace the list with all_ckts, so the header stays only if
                    // that array itself holds it.
                    list  = new ArrayList<>(Arrays.asList(all_ckts));
                }else if(item.getSubtype()==2){
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");
                    // Subtype 2 lists two-digit circuits from 00 up to total_circuits inclusive,
                    // so the list has one entry more than the total. For a total of "3" it is
                    // SELECT CIRCUIT, 00, 01, 02, 03; for "12" it runs 00 to 09, then 10, 11, 12.
                    // A total that is not a whole number makes parseInt throw.
                    int ckts = Integer.parseInt(item.getTotal_circuits());
                    for(int i=0;i<=ckts;i++){
                        if(i<10){
                            list.add("0"+i);
                        }else{
                            list.add(""+i);
                        }
                    }
                }else if(item.getSubtype()==3){
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");
                    // Subtype 3 keeps the header and appends every label of circuit_code in array
                    // order.
                    for(String s:circuit_code){
                        list.add(s);
                    }
                }else if(item.getSubtype()==4){
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");
                    // Subtype 4 always offers exactly 00, 01 and 02 after the header.
                    list.add("00");
                    list.add("01");
                    list.add("02");
                }else if(item.getSubtype()==5){
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");
                    list  = new ArrayList<>(Arrays.asList(all_ckts));
                }else if(item.getSubtype()==0){
                    et_fromGIS_PILLAR.setVisibility(View.GONE);
                    et_fromGIS_PILLAR.setText("");
                }
                // Subtype 0, and any subtype not handled above, reaches here with the header
                // alone, so no real circuit can be chosen for it.
                final ArrayAdapter<String> adapter_ftc = new ArrayAdapter<String>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item,list);
                spinner_FROMCIRCUIT.setAdapter(adapter_ftc);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_FROMCIRCUIT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // The from-pillar is read again from its spinner because only the circuit is
                // passed to this listener; the two together decide which downstream search runs.
                Pillar pillar = (Pillar)spinner_FROM_GIS.getSelectedItem();
                //Call Web Service - Get Down Stream Pillars
                if(!item.equals("SELECT CIRCUIT")){
                    // Any real circuit disables the substation field, which keeps substation_code
                    // fixed for the local fallback in getDownStreamPillars.
                    auco_substation.setEnabled(false);
                    if(pillar.getSubtype()==2 || pillar.getSubtype()==3 || pillar.getSubtype()==4){
                        // Subtypes 2, 3 and 4 search downstream from the pillar number listed in
                        // the spinner, together with the chosen circuit label.
                        String pillar_no = pillar.getPillar_no();
                        new getDownStreamPillars().execute(pillar_no,item,"1");
                    }else if(pillar.getSubtype()==1){
                        // Subtype 1 needs a typed pillar number longer than 7 characters;
                        // otherwise the circuit resets to the first entry and the user is asked
                        // for a pillar. With 8 characters, such as "12345678", the typed number is
                        // searched instead of the listed one.
                        if(!(et_fromGIS_PILLAR.getText().toString().length() > 7)){
                            spinner_FROMCIRCUIT.setSelection(0);
                            setMessage("Please Enter OR Select Pillar No.");
                        }else {
                            String pillar_no = et_fromGIS_PILLAR.getText().toString();
                            new getDownStreamPillars().execute(pillar_no,item,"1");
                        }
                        //get downstream pillar - edittext pillar number
                    }else if(pillar.getSubtype()==5){
                        // Subtype 5 makes no service call and offers only the four placeholder
                        // to-pillars that also head each fetched list.
                        ArrayList<Pillar> PillarNumbers =  new ArrayList<Pillar>();
                        PillarNumbers.add(new Pillar("SELECT PILLAR","0","0"));
                        PillarNumbers.add(new Pillar("N/A in GIS","1","0"));
                        PillarNumbers.add(new Pillar("N/A on Site","5","0"));
                        PillarNumbers.add(new Pillar("Not Visible","5","0"));
                        final ArrayAdapter<Pillar> adapter_tt = new ArrayAdapter<Pillar>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                        spinner_TOGIS.setAdapter(adapter_tt);
                    }
                }else{
                    spinner_FROMCIRCUIT.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_TOGIS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the Pillar now selected as to-pillar; the branches below switch on its
                // subtype.
                Pillar item = (Pillar) parent.getItemAtPosition(position);
                ArrayList<String> list = new ArrayList<>();
                list.add("SELECT CIRCUIT");
                // Same circuit rules as the from side, driven by the Pillar chosen as
                // to-pillar.
                if(item.getSubtype()==1){
                    et_toGIS_PILLAR.setVisibility(View.VISIBLE);
                    et_toGIS_PILLAR.setText("");
                    list  = new ArrayList<>(Arrays.asList(all_ckts));
                }else if(item.getSubtype()==2){
                    et_toGIS_PILLAR.setVisibility(View.GONE);
                    et_toGIS_PILLAR.setText("");
                    // As on the from side, a total of "2" gives SELECT CIRCUIT, 00, 01, 02, and a
                    // total that is not a whole number makes parseInt throw.
                    int ckts = Integer.parseInt(item.getTotal_circuits());
                    for(int i=0;i<=ckts;i++){
                        if(i<10){
                            list.add("0"+i);
                        }else{
                            list.add(""+i);
                        }
                    }
                }else if(item.getSubtype()==3){
                    et_toGIS_PILLAR.setVisibility(View.GONE);
                    et_toGIS_PILLAR.setText("");
                    for(String s:circuit_code){
                        list.add(s);
                    }
                }else if(item.getSubtype()==4){
                    et_toGIS_PILLAR.setVisibility(View.GONE);
                    et_toGIS_PILLAR.setText("");
                    list.add("00");
                    list.add("01");
                    list.add("02");
                }else if(item.getSubtype()==5){
                    et_toGIS_PILLAR.setVisibility(View.GONE);
                    et_toGIS_PILLAR.setText("");
                    list  = new ArrayList<>(Arrays.asList(all_ckts));
                }else if(item.getSubtype()==0){
                    et_toGIS_PILLAR.setVisibility(View.GONE);
                    et_toGIS_PILLAR.setText("");
                }
                // Replaces the to-circuit list. Its own listener does nothing, so the chosen
                // to-circuit is read only by the OK handler.
                final ArrayAdapter<String> adapter_ftc = new ArrayAdapter<String>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item,list);
                spinner_TOCIRCUIT.setAdapter(adapter_ftc);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_TOCIRCUIT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_Activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the chosen activity into fault_8 as name, comma, code. While the header
                // row is chosen this gives "SELECT,0", which the OK handler rejects by the name
                // "SELECT".
                activity item = (activity) parent.getItemAtPosition(position);
                fault_8.setActivity(item.getActivity_name()+","+item.getActivity_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_EMPLOYEE.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern for the employee: name, comma, code, with the header row giving
                // "SELECT,0" until a real employee is chosen.
                Employee item = (Employee) parent.getItemAtPosition(position);
                fault_8.setEmployee(item.getEmployee_name()+","+item.getEmployee_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_DEPARTMENT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern for the department; the value is replaced on each selection, so
                // only the latest choice reaches the result.
                Department item = (Department) parent.getItemAtPosition(position);
                fault_8.setDepartment(item.getDepartment_name()+","+item.getDepartment_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //check box
        from_ckt_checkbox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The second checkbox appears only while the first is checked, and it is unchecked
                // on every change of the first. The OK handler can therefore read three states:
                // neither checked, first only, or both.
                if(isChecked){
                    from_ckt_checkbox_2.setVisibility(View.VISIBLE);
                    from_ckt_checkbox_2.setChecked(false);
                }else{
                    from_ckt_checkbox_2.setVisibility(View.GONE);
                    from_ckt_checkbox_2.setChecked(false);
                }
            }
        });

        to_ckt_checkbox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pairing for the to-circuit checkboxes, read by the OK handler in the same
                // way.
                if(isChecked){
                    to_ckt_checkbox_2.setVisibility(View.VISIBLE);
                    to_ckt_checkbox_2.setChecked(false);
                }else{
                    to_ckt_checkbox_2.setVisibility(View.GONE);
                    to_ckt_checkbox_2.setChecked(false);
                }
            }
        });

        //Radio 17.5
        Radio_Group_17_5_REQUIRED_NOT_REQUIRED.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void  onCheckedChanged(RadioGroup group, int checkedId){
                // Reads the group's current checked id: the not-required button stores "1", the
                // required button "2", and a cleared group (-1) stores "0". Any other id leaves
                // the stored value as it was.
                int selected = Radio_Group_17_5_REQUIRED_NOT_REQUIRED.getCheckedRadioButtonId();
                if(selected != -1) {
                    switch (selected) {
                        case R.id.radioNotRequire:
                            fault_8.setRadio_notRequire_require("1");
                            break;

                        case R.id.radioRequire:
                            fault_8.setRadio_notRequire_require("2");
                            break;
                    }
                }else{
                    fault_8.setRadio_notRequire_require("0");
                }
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every selected item is read up front. Each may be null when its spinner is
                // empty, which is why each check below tests the spinner's selection for null
                // before the item's fields are used.
                Pillar pillar = (Pillar) spinner_FROM_GIS.getSelectedItem();
                String fromCircuit = (String) spinner_FROMCIRCUIT.getSelectedItem();
                Pillar toPillar = (Pillar)spinner_TOGIS.getSelectedItem();
                String toCircuit = (String)spinner_TOCIRCUIT.getSelectedItem();
                activity activity  = (activity) spinner_Activity.getSelectedItem();
                Employee employee = (Employee) spinner_EMPLOYEE.getSelectedItem();
                Department department = (Department) spinner_DEPARTMENT.getSelectedItem();

                //Radio Button
                int radioId = Radio_Group_17_5_REQUIRED_NOT_REQUIRED.getCheckedRadioButtonId();

                // Checks run from outside in: substation, from-pillar, from-circuit, to-pillar,
                // to-circuit, activity, employee, department, radio. The first failing step shows
                // its message and stops. Values put into fault_8 before a failure stay there until
                // the next attempt overwrites them.
                if(!substation_code.equals("")){
                    if(spinner_FROM_GIS.getSelectedItem()!=null && !pillar.getPillar_no().equals("SELECT PILLAR")){
                        // A subtype 1 from-pillar records the listed entry and the typed number
                        // together; a listed entry P with typed 12345678 gives "P,12345678".
                        if(pillar.getSubtype()==1){
                            if(et_fromGIS_PILLAR.getText().toString().length()>7){
                                fault_8.setFromGis(pillar.getPillar_no()+","+et_fromGIS_PILLAR.getText().toString());
                                if(spinner_FROMCIRCUIT.getSelectedItem()!=null && !fromCircuit.equals("SELECT CIRCUIT")){
                                    //from_ckt_checkbox_1
                                    if(from_ckt_checkbox_1.isChecked()){
                                        if(from_ckt_checkbox_2.isChecked()){
                                            // Circuit suffix: both checkboxes give ",2", the first
                                            // alone ",1", and neither ",0"; circuit 03 with only
                                            // the first checked becomes "03,1".
                                            fault_8.setFromCkt(spinner_FROMCIRCUIT.getSelectedItem()+",2");
                                        }else {
                                            fault_8.setFromCkt(spinner_FROMCIRCUIT.getSelectedItem() + ",1");
                                        }
                                    }else {
                                        fault_8.setFromCkt(spinner_FROMCIRCUIT.getSelectedItem() + ",0");
                                    }
                                    // The to side repeats the from-side rules: subtype 1 needs a
                                    // typed number longer than 7 characters, and subtypes 2 to 5
                                    // store the pillar number followed by a lone comma.
                                    if(spinner_TOGIS.getSelectedItem()!=null && !toPillar.getPillar_no().equals("SELECT PILLAR")){
                                        if(toPillar.getSubtype()==1) {
                                            if (et_toGIS_PILLAR.getText().toString().length() > 7) {
                                                fault_8.setToGis(toPillar.getPillar_no()+","+et_toGIS_PILLAR.getText().toString());
                                                if(spinner_TOCIRCUIT.getSelectedItem()!=null && !toCircuit.equals("SELECT CIRCUIT")){
                                                    if(to_ckt_checkbox_1.isChecked()){
                                                        if(to_ckt_checkbox_2.isChecked()){
                                                            fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem()+",2");
                                                        }else {
                                                            fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",1");
                                                        }
                                                    }else {
                                                        fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",0");
                                                    }
                                                    if(spinner_Activity.getSelectedItem()!=null && !activity.getActivity_name().equals("SELECT")){
                                                        if(spinner_EMPLOYEE.getSelectedItem()!=null && !employee.getEmployee_name().equals("SELECT")){
                                                            if(spinner_DEPARTMENT.getSelectedItem()!=null && !department.getDepartment_name().equals("SELECT")){
                                                                // Only when every earlier check has passed does the
                                                                // screen return "done" and the filled fault_8 in the
                                                                // result intent and close.
                                                                if(radioId != -1){
                                                                    Bundle args = new Bundle();
                                                                    args.putString("status","done");
                                                                    args.putSerializable("Fault_8",fault_8);

                                                                    Intent intent = new Intent();
                                                                    intent.putExtras(args);
                                                                    setResult(RESULT_OK, intent);
                                                                    finish();
                                                                }else{
                                                                    setMessage("Please Select 17.5 Radio Button");
                                                                }
                                                            }else{
                                                                setMessage("Please Select Department ");
                                                            }
                                                        }else{
                                                            setMessage("Please Select Employee");
                                                        }
                                                    }else{
                                                        setMessage("Please Select Activity");
                                                    }
                                                }else{
                                                    setMessage("Please Select to Circuit");
                                                }
                                            } else {
                                                setMessage("Please Enter To Pillar");
                                            }
                                        }else if(toPillar.getSubtype()==2 || toPillar.getSubtype()==3 || toPillar.getSubtype()==4 || toPillar.getSubtype()==5){
                                            fault_8.setToGis(toPillar.getPillar_no()+",");
                                            if(spinner_TOCIRCUIT.getSelectedItem()!=null && !toCircuit.equals("SELECT CIRCUIT")){
                                                if(to_ckt_checkbox_1.isChecked()){
                                                    if(to_ckt_checkbox_2.isChecked()){
                                                        fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem()+",2");
                                                    }else {
                                                        fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",1");
                                                    }
                                                }else {
                                                    fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",0");
                                                }
                                                if(spinner_Activity.getSelectedItem()!=null && !activity.getActivity_name().equals("SELECT")){
                                                    if(spinner_EMPLOYEE.getSelectedItem()!=null && !employee.getEmployee_name().equals("SELECT")){
                                                        if(spinner_DEPARTMENT.getSelectedItem()!=null && !department.getDepartment_name().equals("SELECT")){
                                                                if(radioId != -1){
                                                                    Bundle args = new Bundle();
                                                                    args.putString("status","done");
                                                                    args.putSerializable("Fault_8",fault_8);

                                                                    Intent intent = new Intent();
                                                                    intent.putExtras(args);
                                                                    setResult(RESULT_OK, intent);
                                                                    finish();
                                                                }else{
                                                                    setMessage("Please Select 17.5 Radio Button");
                                                                }
                                                        }else{
                                                            setMessage("Please Select Department ");
                                                        }
                                                    }else{
                                                        setMessage("Please Select Employee");
                                                    }
                                                }else{
                                                    setMessage("Please Select Activity");
                                                }
                                            }else{
                                                setMessage("Please Select to Circuit");
                                            }
                                        }
                                    }else{
                                        setMessage("Please Select To Pillar");
                                    }
                                }else{
                                    setMessage("Please Select From Circuit");
                                }
                            }else{
                                setMessage("Please Enter From Pillar");
                            }
                        }else if(pillar.getSubtype()==2 || pillar.getSubtype()==3 || pillar.getSubtype()==4 || pillar.getSubtype()==5){
                            fault_8.setFromGis(pillar.getPillar_no()+",");
                            if(spinner_FROMCIRCUIT.getSelectedItem()!=null && !fromCircuit.equals("SELECT CIRCUIT")){
                                if(from_ckt_checkbox_1.isChecked()){
                                    if(from_ckt_checkbox_2.isChecked()){
                                        fault_8.setFromCkt(spinner_FROMCIRCUIT.getSelectedItem()+",2");
                                    }else {
                                        fault_8.setFromCkt(spinner_FROMCIRCUIT.getSelectedItem() + ",1");
                                    }
                                }else {
                                    fault_8.setFromCkt(spinner_FROMCIRCUIT.getSelectedItem() + ",0");
                                }
                                // As in the subtype 1 branch, the to-pillar must be set and not
                                // the header, and its subtype picks how the to-pillar is stored.
                                if(spinner_TOGIS.getSelectedItem()!=null && !toPillar.getPillar_no().equals("SELECT PILLAR")){
                                    if(toPillar.getSubtype()==1) {
                                        if (et_toGIS_PILLAR.getText().toString().length() > 7) {
                                            fault_8.setToGis(toPillar.getPillar_no()+","+et_toGIS_PILLAR.getText().toString());
                                            if(spinner_TOCIRCUIT.getSelectedItem()!=null && !toCircuit.equals("SELECT CIRCUIT")){
                                                if(to_ckt_checkbox_1.isChecked()){
                                                    if(to_ckt_checkbox_2.isChecked()){
                                                        fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem()+",2");
                                                    }else {
                                                        fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",1");
                                                    }
                                                }else {
                                                    fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",0");
                                                }
                                                if(spinner_Activity.getSelectedItem()!=null && !activity.getActivity_name().equals("SELECT")){
                                                    if(spinner_EMPLOYEE.getSelectedItem()!=null && !employee.getEmployee_name().equals("SELECT")){
                                                        if(spinner_DEPARTMENT.getSelectedItem()!=null && !department.getDepartment_name().equals("SELECT")){
                                                                    if(radioId != -1){
                                                                        Bundle args = new Bundle();
                                                                        args.putString("status","done");
                                                                        args.putSerializable("Fault_8",fault_8);

                                                                        Intent intent = new Intent();
                                                                        intent.putExtras(args);
                                                                        setResult(RESULT_OK, intent);
                                                                        finish();
                                                                    }else{
                                                                        setMessage("Please Select 17.5 Radio Button");
                                                                    }
                                                        }else{
                                                            setMessage("Please Select Department ");
                                                        }
                                                    }else{
                                                        setMessage("Please Select Employee");
                                                    }
                                                }else{
                                                    setMessage("Please Select Activity");
                                                }
                                            }else{
                                                setMessage("Please Select to Circuit");
                                            }
                                        } else {
                                            setMessage("Please Enter To Pillar");
                                        }
                                    }else if(toPillar.getSubtype()==2 || toPillar.getSubtype()==3 || toPillar.getSubtype()==4 || toPillar.getSubtype()==5){
                                        // The to-pillar number is stored with an empty second
                                        // part, as on the other subtype 2 to 5 paths.
                                        fault_8.setToGis(toPillar.getPillar_no()+",");
                                        if(spinner_FROMCIRCUIT.getSelectedItem()!=null && !toCircuit.equals("SELECT CIRCUIT")){
                                            if(to_ckt_checkbox_1.isChecked()){
                                                if(to_ckt_checkbox_2.isChecked()){
                                                    fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem()+",2");
                                                }else {
                                                    fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",1");
                                                }
                                            }else {
                                                fault_8.setToCkt(spinner_TOCIRCUIT.getSelectedItem() + ",0");
                                            }
                                            if(spinner_Activity.getSelectedItem()!=null && !activity.getActivity_name().equals("SELECT")){
                                                if(spinner_EMPLOYEE.getSelectedItem()!=null && !employee.getEmployee_name().equals("SELECT")){
                                                    if(spinner_DEPARTMENT.getSelectedItem()!=null && !department.getDepartment_name().equals("SELECT")){
                                                                if(radioId != -1){
                                                                    Bundle args = new Bundle();
                                                                    args.putString("status","done");
                                                                    args.putSerializable("Fault_8",fault_8);

                                                                    Intent intent = new Intent();
                                                                    intent.putExtras(args);
                                                                    setResult(RESULT_OK, intent);
                                                                    finish();
                                                                }else{
                                                                    setMessage("Please Select 17.5 Radio Button");
                                                                }
                                                    }else{
                                                        setMessage("Please Select Department ");
                                                    }
                                                }else{
                                                    setMessage("Please Select Employee");
                                                }
                                            }else{
                                                setMessage("Please Select Activity");
                                            }
                                        }else{
                                            setMessage("Please Select to Circuit");
                                        }
                                    }
                                }else{
                                    setMessage("Please Select To Pillar");
                                }
                            }else{
                                setMessage("Please Select From Circuit");
                            }
                        }
                    }else{
                        // Reached when the from-pillar spinner is empty or its "SELECT PILLAR" row
                        // is selected.
                        setMessage("Please Select From Pillar");
                    }
                }else{
                    // substation_code is empty when nothing was picked or the text was edited
                    // after picking, so a typed name alone is not accepted.
                    setMessage("Please Select Substation From List");
                }
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also finishes with RESULT_OK; the caller tells the two outcomes apart by
                // the "status" value, "Cancel" here versus "done" from OK, and no fault_8 is
                // attached here.
                Bundle args = new Bundle();
                args.putString("status","Cancel");

                Intent intent = new Intent();
                intent.putExtras(args);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the base handler is skipped, so the default back handling in this
        // method does not run; OK and Cancel are the paths that set a result before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Watches the substation text so a typed change cannot keep a code picked earlier.
     */
    private class MYTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change to the substation text, even one character, empties substation_code, so
            // OK asks for a substation until an entry is picked from the list again.
            substation_code = "";
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Fetches the pillars of a substation functional location from the service and fills the
     * from-pillar spinner, headed by the same four placeholder entries. On failure the spinner
     * still gets the placeholders and a message is shown.
     */
    private class getPillarNumber extends AsyncTask<String, Void, String> {
        ArrayList<Pillar> PillarNumbers = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {

            // The two stored URLs are decrypted and passed to ServiceDetails.Return_OMS_URL; its
            // "Error" result ends the task as a failure before any request is built.
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1,OMS_URL_2);
            if (OMS_URL.equals("Error"))
                return "false";
            String METHOD_NAME = "OMS_App_Fault_GetPillarNo";
            SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            // params[0] is sent as the substation functional location.
            Request.addProperty("sFunctionalLocation_SS", params[0]);


            // The envelope carries one SOAP 1.1 header.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader();

            // The header that is sent is built from the username and credential at index 31 of the
            // base activity's lists, both decrypted; it replaces the header set just before.
            String username = encryption.decryptOrNull(getServiceUsername().get(31));
            String credential = encryption.decryptOrNull(getServiceCredential().get(31));
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, credential);

            try {
                // The call to NetworkHelper blocks this background thread and takes 40000 as its
                // last argument. Any exception from the call, the casts or the row parsing makes
                // the task report "false".
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_8.this, Request, envelope, OMS_URL + "/Service.asmx", 40000).bodyIn;
                // The rows sit three levels down: the body's first property, its second property,
                // then that result's first property, whose children are the rows.
                SoapObject result = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                String temp_result = result.toString();

                // An empty result prints as "anyType{}" and leaves only the placeholders, which
                // still counts as success.
                if (!temp_result.equals("anyType{}")) {
                    SoapObject tabledata = (SoapObject) result.getProperty(0);
                    for (int i = 0; i < tabledata.getPropertyCount(); i++) {
                        SoapObject rowdata = (SoapObject) tabledata.getProperty(i);
                        // Each row holds pillar number, total circuits and subtype in that order,
                        // and each is kept as text.
                        SoapPrimitive pillar_no = (SoapPrimitive) rowdata.getProperty(0);
                        SoapPrimitive total_circuits = (SoapPrimitive)  rowdata.getProperty(1);
                        SoapPrimitive subtype = (SoapPrimitive)  rowdata.getProperty(2);

                        PillarNumbers.add(new Pillar(pillar_no.toString(),total_circuits.toString(), subtype.toString()));
                    }
                }
                return "true";
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the placeholders always
            // come first and fetched rows are added after them.
            PillarNumbers.add(new Pillar("SELECT PILLAR","0", "0"));
            PillarNumbers.add(new Pillar("N/A in GIS","1","0"));
            PillarNumbers.add(new Pillar("N/A on Site","5","0"));
            PillarNumbers.add(new Pillar("Not Visible","5","0"));
        }

        @Override
        protected void onPostExecute(String s) {
            // Both outcomes bind the same list; failure differs only by the message.
            if (s.equals("true")) {
                final ArrayAdapter<Pillar> adapter = new ArrayAdapter<Pillar>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_FROM_GIS.setAdapter(adapter);
            }
            else {
                final ArrayAdapter<Pillar> adapter = new ArrayAdapter<Pillar>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_FROM_GIS.setAdapter(adapter);
                setMessage("Unable to fetch Pillar Numbers");
            }
        }
    }
    /**
     * Asks the service for the pillars downstream of one pillar on one circuit and fills the
     * to-pillar spinner with them, using local pillars when the call fails.
     */
    private class getDownStreamPillars extends AsyncTask<String, Void, String> {
        ArrayList<Pillar> PillarNumbers = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {

            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1,OMS_URL_2);
            if (OMS_URL.equals("Error"))
                return "false";
            String METHOD_NAME = "GetDownstreamPillarsInfo";
            SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            // params[0] is the pillar number, either listed or typed, and params[1] is the circuit
            // label as shown in the from-circuit spinner, such as "03".
            Request.addProperty("sPillarNumber", params[0]);
            Request.addProperty("sCircuit", params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader();

            String username = encryption.decryptOrNull(getServiceUsername().get(31));
            String credential = encryption.decryptOrNull(getServiceCredential().get(31));
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, credential);

            try {
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_8.this, Request, envelope, OMS_URL + "/Service.asmx", 40000).bodyIn;
                SoapObject result = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                String temp_result = result.toString();

                if (!temp_result.equals("anyType{}")) {
                    SoapObject tabledata = (SoapObject) result.getProperty(0);
                    for (int i = 0; i < tabledata.getPropertyCount(); i++) {
                        SoapObject rowdata = (SoapObject) tabledata.getProperty(i);
                        SoapPrimitive pillar_no = (SoapPrimitive) rowdata.getProperty(0);
                        SoapPrimitive total_circuits = (SoapPrimitive)  rowdata.getProperty(1);
                        SoapPrimitive subtype = (SoapPrimitive)  rowdata.getProperty(2);

                        PillarNumbers.add(new Pillar(pillar_no.toString(),total_circuits.toString(), subtype.toString()));
                    }
                }
                // Success only means the response was read; it does not mean any downstream pillar
                // was found.
                return "true";
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPreExecute() {
            PillarNumbers.add(new Pillar("SELECT PILLAR","0", "0"));
            PillarNumbers.add(new Pillar("N/A in GIS","1","0"));
            PillarNumbers.add(new Pillar("N/A on Site","5","0"));
            PillarNumbers.add(new Pillar("Not Visible","5","0"));
        }

        @Override
        protected void onPostExecute(String s) {
            // On success the to-pillar list is the placeholders plus any returned rows, even when
            // none came back.
            if (s.equals("true")) {
                final ArrayAdapter<Pillar> adapter = new ArrayAdapter<Pillar>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers);
                spinner_TOGIS.setAdapter(adapter);
            }
            else {
                // On failure the to-pillar list falls back to the substation's pillars from the
                // local table, minus one entry equal to the selected from-pillar as judged by
                // Pillar's equals. substation_code is still set here because the substation field
                // was disabled when the circuit was chosen.
                ArrayList<Pillar> PillarNumbers_db = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
                if(PillarNumbers_db.size()>0){
                    Pillar selected_pgis = (Pillar)spinner_FROM_GIS.getSelectedItem();
                    PillarNumbers_db.remove(selected_pgis);
                }
                final ArrayAdapter<Pillar> adapter = new ArrayAdapter<Pillar>(Fault_Activity_8.this,android.R.layout.simple_spinner_dropdown_item, PillarNumbers_db);
                spinner_TOGIS.setAdapter(adapter);
            }
        }
    }

    /**
     * Loads the activity, employee and department choices of one substation in a single call and
     * fills the three spinners. Each list is headed by a "SELECT" row with code "0".
     */
    private class Lt_Outage_details extends AsyncTask<String, Void, String> {
        ArrayList<activity> activityArrayList = new ArrayList<>();
        ArrayList<Department> departmentArrayList =  new ArrayList<>();
        ArrayList<Employee> employeeArrayList =  new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);

            // A failed URL lookup returns "false" before any request, and onPostExecute then
            // leaves the spinners unchanged.
            if (OMS_URL.equals("Error"))
                return "false";

            String METHOD_NAME = "OMS_App_Fault_Get_Activity_Department_Employee_Info";
            SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            // params[0] is the substation code picked in the form.
            Request.addProperty("SubstationCode", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader();

            String username = encryption.decryptOrNull(getServiceUsername().get(31));
            String credential = encryption.decryptOrNull(getServiceCredential().get(31));
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, credential);
            try {

                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_8.this,
                Request, envelope, OMS_URL + "/Service.asmx", 40000).bodyIn;
                SoapObject result = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                String temp_result = result.toString();

                // One table mixes all three kinds of row, told apart by their first column.
                if (!temp_result.equals("anyType{}")) {
                    SoapObject tabledata = (SoapObject) result.getProperty(0);
                    String temp_detail = null;
                    for (int i = 0; i < tabledata.getPropertyCount(); i++) {
                        try {
                            SoapObject rowdata = (SoapObject) tabledata.getProperty(i);
                            // Column 0 names the kind of row, column 1 the display name and column
                            // 2 the code; rows of any other kind are ignored.
                            String detail = ((SoapPrimitive) rowdata.getProperty(0)).toString();
                            switch (detail) {
                                case "ACTIVITY":
                                    // temp_detail remembers the kind and name of the row being
                                    // read, such as "EMPLOYEE-" followed by the name, for the
                                    // message if a later step fails.
                                    temp_detail = rowdata.getProperty(0).toString()+"-"+rowdata.getProperty(1).toString();
                                    activityArrayList.add(new activity(rowdata.getProperty(1).toString(), rowdata.getProperty(2).toString()));
                                    break;
                                case "EMPLOYEE":
                                    temp_detail = rowdata.getProperty(0).toString()+"-"+rowdata.getProperty(1).toString();
                                    employeeArrayList.add(new Employee(rowdata.getProperty(1).toString(), rowdata.getProperty(2).toString()));
                                    break;
                                case "DEPARTMENT":
                                    temp_detail = rowdata.getProperty(0).toString()+"-"+rowdata.getProperty(1).toString();
                                    departmentArrayList.add(new Department(rowdata.getProperty(1).toString(),  rowdata.getProperty(2).toString()));
                                    break;
                            }
                        }catch (Exception e){
                            // A bad row is skipped with a short toast posted to the UI thread,
                            // since this code runs in the background. The text names the last row
                            // whose kind and name were read, or null if none was, and the loop
                            // goes on with the next row.
                            String missing = "Details Missing for - "+temp_detail;
                            runOnUiThread(() -> Toast.makeText(Fault_Activity_8.this, missing, Toast.LENGTH_SHORT).show());
                        }

                    }

                }
                // Rows that failed do not turn the task into a failure; only an error outside the
                // row loop does.
                return "true";
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPreExecute() {
            // The header rows are added first, on the UI thread, so they always sit at position 0
            // and are the starting selection.
            activityArrayList.add(new activity("SELECT", "0"));
            departmentArrayList.add(new Department("SELECT", "0"));
            employeeArrayList.add(new Employee("SELECT", "0"));
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure the spinners keep whatever they held before and no message is shown.
            if (s.equals("true")) {
                final ArrayAdapter<activity> adapter = new ArrayAdapter<activity>(Fault_Activity_8.this, android.R.layout.simple_spinner_dropdown_item, activityArrayList);
                final ArrayAdapter<Employee> adapter_employee = new ArrayAdapter<Employee>(Fault_Activity_8.this, android.R.layout.simple_spinner_dropdown_item, employeeArrayList);
                final ArrayAdapter<Department> adapter_department = new ArrayAdapter<Department>(Fault_Activity_8.this, android.R.layout.simple_spinner_dropdown_item, departmentArrayList);
                spinner_Activity.setAdapter(adapter);
                spinner_EMPLOYEE.setAdapter(adapter_employee);
                spinner_DEPARTMENT.setAdapter(adapter_department);
            }
        }
    }

    /**
     * Row model for the employee spinner. toString returns the name, which ArrayAdapter shows, and
     * the OK handler rejects the row named "SELECT".
     */
    private class Employee {
        String employee_name,employee_code;

        public Employee(String employee_name, String employee_code) {
            this.employee_name = employee_name;
            this.employee_code = employee_code;
        }

        public String getEmployee_code() {
            return employee_code;
        }

        public void setEmployee_code(String employee_code) {
            this.employee_code = employee_code;
        }

        public String getEmployee_name() {
            return employee_name;
        }

        public void setEmployee_name(String employee_name) {
            this.employee_name = employee_name;
        }

        @Override
        public String toString() {
            return employee_name;
        }
    }

    /**
     * Row model for the activity spinner, with the same shape as the employee row and the
     * lower-case class name used as written throughout the class.
     */
    private class activity {
        String activity_name,activity_code;

        public activity(String activity_name, String activity_code) {
            this.activity_name = activity_name;
            this.activity_code = activity_code;
        }

        public String getActivity_code() {
            return activity_code;
        }

        public void setActivity_code(String activity_code) {
            this.activity_code = activity_code;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        /**
         * The name shown in the spinner is also the text the OK handler compares with "SELECT".
         */
        @Override
        public String toString() {
            return activity_name;
        }
    }
    /**
     * Row model for the department spinner, with the same shape as the employee and activity rows.
     */
    private class Department {
        String department_name,department_code;

        public Department(String department_name, String department_code) {
            this.department_name = department_name;
            this.department_code = department_code;
        }

        public String getDepartment_code() {
            return department_code;
        }

        public void setDepartment_code(String department_code) {
            this.department_code = department_code;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        @Override
        public String toString() {
            return department_name;
        }
    }
    /**
     * Shows msg as a long toast. When the current toast's view is present and on screen it is
     * cancelled first, so the new message replaces it at once. When getView returns null, the new
     * toast is shown without cancelling the old one.
     */
    private void setMessage(String msg){
        if(toast.getView()!=null && toast.getView().isShown()) {
            toast.cancel();
            toast = Toast.makeText(Fault_Activity_8.this, msg, Toast.LENGTH_LONG);
            toast.show();
        }else{
            toast = Toast.makeText(Fault_Activity_8.this, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
