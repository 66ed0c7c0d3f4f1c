/*
 * Edits the inspection team of one inspection record, which is identified by the lead order, SIR
 * order and CA numbers passed in the launching intent. onCreate binds the views, fills two AO
 * pickers from the local VIGILANCETEAM table, loads AO designations from a local table or a SOAP
 * service, embeds a site-inspection fragment and prefills the fields from the stored record. On
 * OK, submitData validates the payroll and the designation, then resolves the AO name either
 * locally or through a second SOAP call, saves the record and finishes with a completion result
 * code. The fields that submitData fills are read again when the background name lookup completes,
 * so they must be set before that task starts.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionTeamDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.AODesignation;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionTeamModel;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Serves as the selection listener of the designation spinner and the item-click listener of the
 * second AO autocomplete, so both callbacks arrive here.
 */
public class inspection_team_new extends BaseAppCompatActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    EditText EttNameofAO;
    EditText EttAODesignation;

    ImageView ivErrorDesignation;
    InspectionTeamModel model;

    EditText Etteam1;
    EditText Etteam2;
    EditText Etteam3;

    EditText EtWitness1;
    EditText EtWitness2;

    SharedPreferences preferences;
    Button sir_generation_display_site_inspection_btn;
    ExpandableLayout sir_generation_display_site_inspection_expandable_layout;

    Spinner spAOList;
    Spinner spAOList_new;
    Spinner spAODesign;
    ArrayAdapter<String> SrNoRange;
    ArrayAdapter<AODesignation> spAODesigAdapt;
    /**
     * Name of the preferences file that is cleared after every successful save.
     */
    public static final String PDFPREFERENCES = "PDFPrefs" ;
    Button btnCancel, btnOk;
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String SOAP_METHOD = "vigi_digi_Designation";
    /**
     * Lowercases the whole string, then uppercases the first letter found after the start or after
     * a space; only a space re-arms capitalisation, so "jOHN o'neil" becomes "John O'neil" and
     * "12ab cd" becomes "12Ab Cd".
     */
    public static String capitalizeAllWords(String str) {
        char[] charArray = str.toLowerCase().toCharArray();

        boolean foundSpace = true;
        String val = "";
        for(char ch : charArray) {
            if(Character.isLetter(ch) && foundSpace) {
                val += Character.toUpperCase(ch);
                foundSpace = false;
            } else {
                if(ch == ' ') {
                    foundSpace = true;
                }
                val += ch;
            }
        }
        return val;
    }
    AutoCompleteTextView autocompleteAo;
    AutoCompleteTextView autocompleteAo_new;

    /**
     * Keys of the record being edited, read from the intent; fetch and update both use
     * lead_order_no, sir_order_no and ca_number together.
     */
    String lead_order_no = null;
    String sir_order_no = null;
    String sr_no = null;
    String witness1,witness2;
    String AO_designation;
    String team1,team2,team3;
    String vigi_digi_access;
    String ao_payroll;
    String payroll,name;
    String ca_number = null;
    Encryption encryption;

    /**
     * Backing list of the designation spinner; once filled, index 0 holds the Select placeholder,
     * which onItemSelected relies on.
     */
    ArrayList<AODesignation> designationList = new ArrayList<>();
    SIRGenDbHelper db;
    DBHelper dbHelper;
    InspectionTeamDbHelper inspectionTeamDbHelper;
    String zone;
    /**
     * Filled by submitData from the local table, or by the portal lookup's result, just before the
     * record is saved.
     */
    String ao_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_team_new);
        initViews();

        // Must exist before any network call, because both SOAP methods decrypt the credentials
        // and the server address with it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        preferences = getSharedPreferences(PDFPREFERENCES, Context.MODE_PRIVATE);
        sir_generation_display_site_inspection_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sir_generation_display_site_inspection_expandable_layout.toggle();
            }
        });

        // Extras that are absent stay null and are passed on unchanged to the fragment and the
        // database calls.
        if(getIntent()!=null) {
            lead_order_no = getIntent().getStringExtra("key_lead_order_no");
            sir_order_no = getIntent().getStringExtra("key_sir_order_no");
            sr_no = getIntent().getStringExtra("key_sr_no");
            payroll = getIntent().getStringExtra("key_payroll");
            ca_number = getIntent().getStringExtra("key_ca_no");
        }
        dbHelper = DBHelper.getInstance(this);
        db = new SIRGenDbHelper(this);
        inspectionTeamDbHelper = new InspectionTeamDbHelper(this);
        model = new InspectionTeamModel();

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitData();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        // Rows whose access value is this one or "AO" feed both AO pickers.
        vigi_digi_access = "FUNHEAD";
        {
            try {
                List<String> list = new ArrayList<>();
                // Column 1 of each matching row is title-cased and becomes one entry of the first
                // picker.
                Cursor cursor = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS=? OR VIGI_DIGI_ACCESS=?", new String[]{vigi_digi_access,"AO"});
                if (cursor.getCount() != 0) {
                    list.add("--Select--");
                    while (cursor.moveToNext()) {
                        list.add(capitalizeAllWords(cursor.getString(1)));
                    }
                    // The placeholder is sorted with the names; a hyphen sorts before digits and
                    // letters, so "--Select--" normally stays at position 0.
                    Collections.sort(list);
                    SrNoRange = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
                }
                cursor.close();
                // If no rows matched, no adapter was built in this block, and the one assigned
                // here is whatever SrNoRange already held.
                spAOList.setAdapter(SrNoRange);
                autocompleteAo.setThreshold(0);
                autocompleteAo.setAdapter(SrNoRange);
            } catch (Exception e) {
            }

            try {
                List<String> list = new ArrayList<>();
                Cursor cursor = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS=? OR VIGI_DIGI_ACCESS=?", new String[]{vigi_digi_access,"AO"});
                if (cursor.getCount() != 0) {
                    list.add("--Select--");
                    while (cursor.moveToNext()) {
                        // Entries are column 2, a hyphen, then column 1, for example "123-John
                        // Doe"; onItemClick depends on this shape to extract the part before the
                        // hyphen.
                        list.add(capitalizeAllWords(cursor.getString(2) + "-" + cursor.getString(1)));
                    }
                    Collections.sort(list);
                    SrNoRange = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
                }
                cursor.close();

                spAOList_new.setAdapter(SrNoRange);
                autocompleteAo_new.setThreshold(0);
                autocompleteAo_new.setAdapter(SrNoRange);
                // Only the second autocomplete reports clicks, so only it can fill the payroll
                // field.
                autocompleteAo_new.setOnItemClickListener(this);
            } catch (Exception e) {
            }

            spAODesigAdapt = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, designationList);
            spAODesign.setAdapter(spAODesigAdapt);
            spAODesign.setOnItemSelectedListener(this);
            // After recreation the fragment manager restores the fragment itself; adding it again
            // would stack a duplicate in the container.
            if (savedInstanceState == null) {
                displaySiteInspection();
            }
            // Must run after spAODesigAdapt is created, because the local branch notifies that
            // adapter.
            populateAODesignation(false);
            // When the designations are fetched asynchronously, designationList is still empty at
            // this point, so the saved designation is not preselected.
            loadData();
        }
    }

    private void displaySiteInspection() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fl_display_site_inspection, DisplaySiteInpectionFragment.newInstance(lead_order_no,sir_order_no,ca_number));
        ft.commit();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_action_ao, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
        public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent searchLeads = new Intent(this, VigilanceActivity.class);
                searchLeads.putExtra("payroll", payroll);
                startActivity(searchLeads);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
        }

    private void submitData() {
        try {
            boolean flag = true;
            ao_payroll = EttNameofAO.getText().toString();
            System.out.println("ao_payroll="+ao_payroll);
            team1 = Etteam1.getText().toString();
            team2 = Etteam2.getText().toString();
            team3 = Etteam3.getText().toString();
            witness1 = EtWitness1.getText().toString();
            witness2 = EtWitness2.getText().toString();
            // The toString of the selected item is compared below with the placeholder text, so a
            // missing selection and the placeholder both fail validation.
            AO_designation = spAODesign.getSelectedItem() == null ? "" : spAODesign.getSelectedItem().toString();

            if (ao_payroll.equals("") || ao_payroll.equals(null)) {
                EttNameofAO.setError("Enter AO Payroll");
                flag = false;
            }
            if (AO_designation.equals("") || AO_designation.equals("Select")) {
                ivErrorDesignation.setVisibility(View.VISIBLE);
                flag = false;
            }

            if (flag) {
                ao_name = "";
                // Looks up the AO's name by the typed payroll; the first matching row wins.
                Cursor cursor = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where PAYROLL=?", new String[]{ao_payroll});
                if(cursor.getCount()!=0){
                    cursor.moveToFirst();
                    ao_name = cursor.getString(cursor.getColumnIndex("NAME"));
                }
                cursor.close();

                // A stored literal "null" counts as no name, which hands the lookup to the web
                // service.
                if(ao_name.equals("null")|| ao_name.isEmpty()){
                    // Saving continues in the task's onPostExecute, using the team, witness and
                    // designation fields set above.
                    new AsyncGetAONameFromEditPortal().execute();
                }else {


                    InspectionTeamModel inspectionTeamModel = new InspectionTeamModel(ao_name, ao_payroll, AO_designation, team1, team2, team3, witness1, witness2);
                    long result = db.updateInspectionTeam(lead_order_no, sir_order_no, ca_number, inspectionTeamModel);
                    if (result != -1) {
                        // Clears the PDF preferences only after the update reports a row id other
                        // than -1.
                        preferences.edit().clear().commit();
                        setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
                        finish();
                    } else {
                        Toast.makeText(inspection_team_new.this, "Error while saving.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch(Exception e){

        }

    }

    private void loadData() {
        try{
            // Any exception in this method stops the prefill, leaving the remaining fields as they
            // are.
            InspectionTeamModel inspectionTeamModel = db.fetchInspectionTeam(lead_order_no,sir_order_no,ca_number);
            System.out.println("model.getAo_payroll()="+inspectionTeamModel.getAo_payroll());
            EttNameofAO.setText(inspectionTeamModel.getAo_payroll());
            Etteam1.setText(inspectionTeamModel.getTeam_member_1());
            Etteam2.setText(inspectionTeamModel.getTeam_member_2());
            Etteam3.setText(inspectionTeamModel.getTeam_member_3());
            EtWitness1.setText(inspectionTeamModel.getWitness_1());
            EtWitness2.setText(inspectionTeamModel.getWitness_2());
            // Matches by description against the stored designation and selects the first hit
            // only.
            for(int i=0;i<designationList.size();i++){
                if(String.valueOf(designationList.get(i).getDescription()).equals(inspectionTeamModel.getAo_designation())){
                    spAODesign.setSelection(i,true);
                    return;
                }
            }
        }catch (Exception e){}

    }

    private void initViews() {
        sir_generation_display_site_inspection_btn = findViewById(R.id.sir_generation_display_site_inspection_btn);
        sir_generation_display_site_inspection_expandable_layout = findViewById(R.id.sir_generation_display_site_inspection_expandable_layout);

        spAOList = (Spinner) findViewById(R.id.spAOList);
        spAOList_new = (Spinner) findViewById(R.id.spAOList_new);
        spAODesign = (Spinner) findViewById(R.id.spAODesignation);
        EttNameofAO = (EditText) findViewById(R.id.EttNameofAO);
        EttAODesignation = (EditText) findViewById(R.id.EttAODesignation);
        Etteam1 = (EditText) findViewById(R.id.Etteam1);
        Etteam2 = (EditText) findViewById(R.id.Etteam2);
        Etteam3 = (EditText) findViewById(R.id.Etteam3);
        EtWitness1 = (EditText) findViewById(R.id.EtWitness1);
        EtWitness2 = (EditText) findViewById(R.id.EtWitness2);
        autocompleteAo = (AutoCompleteTextView) findViewById(R.id.autoCompleteAO);
        autocompleteAo_new = (AutoCompleteTextView) findViewById(R.id.autoCompleteAO_new);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        ivErrorDesignation = (ImageView) findViewById(R.id.iv_error_aODesignation);


    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spAODesignation:
                // Position 0 is the Select placeholder, so picking it leaves the error icon
                // visible.
                if (parent.getSelectedItemPosition() != 0) {
                    ivErrorDesignation.setVisibility(View.GONE);
                }
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void populateAODesignation(final boolean clean) {

        // Fetches from the service when the local table is empty or a refresh is requested;
        // otherwise it builds the list from local rows.
        if (inspectionTeamDbHelper.countAODesignation() == 0 || clean) {
            new getVIGI_DIGI_AO_Designation(clean).execute();
        } else {
            // The placeholder goes in first, so stored designations start at index 1.
            designationList.add(0, new AODesignation("-1","Se","Select"));
            designationList.addAll(inspectionTeamDbHelper.getAODesignation());
            spAODesigAdapt.notifyDataSetChanged();
        }
    }

    /**
     * Calls the designation SOAP method and returns the raw response text, or "error" when the
     * call returns no envelope or throws.
     */
    public String VigidigiGetAODesignation() {
        String resultString = "error";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);
        String url = "";
        // Uses SOAP 1.2 here, while the payroll lookup below uses SOAP 1.1.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] user_names = getResources().getStringArray(R.array.service_username);
        String[] pass_words = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(user_names[52].toString()), encryption.decryptOrNull(pass_words[52].toString()));
        SharedPreferences pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The base address is stored encrypted in preferences; the service path is appended after
        // decryption.
        url = encryption.decryptOrNull(pref.getString("server_ip", ""));
        url = url + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // 60000 ms timeout; NetworkHelper returns null on failure, which is mapped to "error".
            envelope = NetworkHelper.call(this, request, envelope, url, 60000);

            if (envelope == null)
                return "error";
            else {
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                resultString = resultsRequestSOAP.toString();
            }
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * Builds the SOAPHeaderContent element with UserName and Password children, all in
     * SOAP_NAMESPACE, which both requests send as their only outgoing header.
     */
    private Element buildAuthHeader(String user, String pass) {

        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element h2 = new Element().createElement(SOAP_NAMESPACE, "UserName");
        h2.addChild(Node.TEXT, user);
        h.addChild(Node.ELEMENT, h2);

        Element h3 = new Element().createElement(SOAP_NAMESPACE, "Password");
        h3.addChild(Node.TEXT, pass);
        h.addChild(Node.ELEMENT, h3);
        return h;
    }

    // Autocomplete on item click listener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For "123-John Doe", split gives ["123", "John Doe"], so "123" goes into the payroll
        // field; a name containing a hyphen does not change the first part.
        String selectedItem = parent.getItemAtPosition(position).toString();
        String selectedItemValue [] = selectedItem.split("-");
        String selectedAO = selectedItemValue[0];
        Toast.makeText(this, "Selected Item is: \t"+selectedItem, Toast.LENGTH_LONG).show();
        EttNameofAO.setText(selectedAO);
        // Nothing in this class enables the field again, so the chosen payroll stays fixed for
        // this screen.
        EttNameofAO.setEnabled(false);
        // Clears the search text once its value has been copied into the payroll field.
        autocompleteAo_new.setText("");
    }

    /**
     * Fetches designations in the background, stores them in the local table and then rebuilds the
     * spinner on the UI thread.
     */
    class getVIGI_DIGI_AO_Designation extends AsyncTask<String, String, String> {

        private boolean clean;

        public getVIGI_DIGI_AO_Designation(boolean clean) {
            this.clean = clean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            String result = VigidigiGetAODesignation();

            // Only a response other than "false" and "error" is parsed; those two strings are the
            // failure markers checked again in onPostExecute.
            if (result != null && !(result.equals("false")) && !(result.equals("error"))) {

                ArrayList<AODesignation> fetched = new ArrayList<>();

                Gson gson = new GsonBuilder().serializeNulls().create();
                Type type = new TypeToken<List<AODesignation>>() {
                }.getType();

                try {
                    List<AODesignation> AODesignations = gson.fromJson(result, type);
                    if (clean) {
                        // The table is wiped only after the JSON has parsed, so a malformed
                        // response keeps the old rows.
                        inspectionTeamDbHelper.removeAllAODesignation();
                    }

                    fetched.addAll(AODesignations);

                } catch (JsonSyntaxException ignored) {

                }

                // Runs even when parsing failed, in which case fetched is empty and nothing new is
                // stored.
                inspectionTeamDbHelper.insertAllAODesignation(fetched);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {

                // Cleared first, so on a "false" or "error" response the list stays empty.
                designationList.clear();

                if (response != null) {
                    switch (response) {
                        case "false":
                        case "error":
                            break;

                        default:
                            designationList.add(0, new AODesignation("-1","Se","Select"));
                            designationList.addAll(inspectionTeamDbHelper.getAODesignation());
                            // A new adapter is bound to the same list, which replaces the one
                            // created in onCreate.
                            spAODesigAdapt = new ArrayAdapter<>(inspection_team_new.this, android.R.layout.simple_spinner_item, designationList);
                            spAODesign.setAdapter(spAODesigAdapt);
                            spAODesigAdapt.notifyDataSetChanged();
                            break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Resolves the AO name from the typed payroll through the edit-portal service, then performs
     * the same save as submitData.
     */
    private class AsyncGetAONameFromEditPortal extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;
        SoapPrimitive resultString= null;
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(inspection_team_new.this);
            // Not cancelable, so the user waits until the call returns or times out.
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait");
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... l) {
            return getCycleBookService("vigi_digi_get_payroll_from_editportal");
        }

        private String getCycleBookService(String string) {
            String resultString1 = "";

            try {
                SoapObject request = new SoapObject(SOAP_NAMESPACE, string);


                // Reads the payroll field from the background thread at the moment the request is
                // built.
                request.addProperty("mobile_payroll_no", EttNameofAO.getText().toString());
                String[] user_names = getResources().getStringArray(R.array.service_username);
                String[] pass_words = getResources().getStringArray(R.array.service_pass);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(user_names[52].toString()), encryption.decryptOrNull(pass_words[52].toString()));
                android.content.SharedPreferences preferences = getSharedPreferences("serverip_log", android.content.Context.MODE_PRIVATE);
                String url = encryption.decryptOrNull(preferences.getString("server_ip", ""));
                url = url + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                int TimeOut = 60000;
                envelope = NetworkHelper.call(inspection_team_new.this, request, envelope, url, TimeOut);
                if (envelope != null) {


                    resultString = (SoapPrimitive) envelope.getResponse();
                    resultString1 = resultString.toString();
                }
            } catch (Exception e) {

            }

            // Stays empty on a null envelope or on any exception, which onPostExecute reports as
            // "Payroll not found".
            return resultString1;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

                // Any non-empty response is taken as the AO name without further checks.
                if (response != null && !response.isEmpty()) {
                    ao_name = response;

                    InspectionTeamModel inspectionTeamModel = new InspectionTeamModel(ao_name, ao_payroll, AO_designation, team1, team2, team3, witness1, witness2);
                    long result = db.updateInspectionTeam(lead_order_no, sir_order_no, ca_number, inspectionTeamModel);
                    if (result != -1) {
                        preferences.edit().clear().commit();
                        setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
                        finish();
                    } else {
                        Toast.makeText(inspection_team_new.this, "Error while saving.", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(inspection_team_new.this, "Payroll not found", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }

        }

    }


}
