/*
 * This activity lets a user record a Pillar, Substation, Cable or Leads asset, mark its location
 * on a map screen and send the details to a SOAP web service. init reads a stored map service URL
 * and loads an ArcGIS map image layer, falling back to a second URL if the first fails to load. It
 * builds a feature table for each sublayer named Pillar, Substation or Cable, and AsyncFeature
 * queries those tables to fill the autocomplete dropdowns through populateAutoComplete and
 * CodesArrayAdapter. onActivityResult stores the marked coordinates and disables the mark button,
 * and only the submit handler's pillar branch requires that disabled state. createTPCAsync runs
 * createTPC off the UI thread and clears the form when the service replies "true".
 */
package com.peltavel.easegis.csgtracking.activity;

import static android.view.View.VISIBLE;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CSGCreate_TPC extends AppCompatActivity {
    AutoCompleteTextView atc_Substation, atc_pillar_number;
    EditText et_no_of_circuits, et_ss_addresss, et_Remark, et_Transformer_capacity, et_no_dt, et_per_load,
            et_Cable_Size, et_ct_Remark, et_insulation, et_developer_name, et_address_dev, et_landmark_dev, et_remark_dev,
                 et_nearby_ldp, et_address, et_landmark, et_nearby_substation;
    Spinner spnCableType, spnUtilityNamePillar, spnUtilityNameSubStation, spnUtilityNameLeads, spnUtilityNameCable;
    /**
     * Both start empty and are replaced in init by decrypted preference values; decryptOrNull can
     * make them null.
     */
    String Payroll_no = "", pretoken = "";
    Button btnMarkTPC, btnSubmit;
    /**
     * Filled only when a map image layer reports LOADED, from whichever URL succeeded; the loops
     * match its sublayers by name.
     */
    List<ArcGISSublayer> layerDetailsList = new ArrayList<>();
    /**
     * Each table stays null until the layer's load listener finds a sublayer with the matching
     * name, so AsyncFeature can run before it is assigned.
     */
    ServiceFeatureTable CableFeatureTable, SubstationFeatureTable, PillarFeatureTable;
    ArcGisHelper arcGisHelper;
    ArcGISMapImageLayer CSGImageLayer;
    /**
     * co_ordinated is empty until onActivityResult gets a result with code 100 and result code 1.
     * latitude and longitude are never changed from "", so the fallback in onActivityResult gives
     * ",".
     */
    String latitude = "", longitude = "", co_ordinated="";
    ArrayAdapter<String> adapter;
    /**
     * csg_data holds the stored service string, and csg_url holds the URL currently in use. For
     * "A$B&C", the primary URL is "A" and the fallback is "B".
     */
    String csg_data, csg_url;
    SharedPreferences LoginDetails, loginSessionPrefs;
    Encryption encryption;
    Spinner spnAsset;
    LinearLayout llSapFL,llno_cicuit;
    ConstraintLayout cl_pillar,cl_substaion,cl_cable,cl_leads,llpillar,llsubstation,llCable;
    /**
     * Namespace and web method name for the SOAP request that createTPC builds.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME_CSG_CREATE_TPC = "CSG_INSERT_TPCDATA";
    /**
     * AsyncFeature.onPreExecute shows these progress bars, and populateAutoComplete hides them
     * once it has a non-empty result list.
     */
    ProgressBar Substation_progress,pillar_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init binds every view with findViewById.
        setContentView(R.layout.activity_c_s_g_create__t_p_c);
        init();
    }

    public void init(){
       // This helper decrypts the stored preference values and the service credentials used in
       // createTPC.
       encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
       LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
       // The default argument is csg_data itself, which is still null here, so a missing key
       // leaves csg_data null.
       csg_data = LoginDetails.getString("CSGMAPOFFLINEURL", csg_data);

       loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
       Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
       pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
       arcGisHelper = new ArcGisHelper(this);
       try
       {
        // This keeps the text before the first '$'. For "A$B&C" it yields "A". If csg_data is null
        // or has no '$', the call throws, the catch logs it, and csg_url stays null.
        csg_url = csg_data.substring(0,csg_data.indexOf('$'));
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

       // A null URL covers both a missing preference and a string without '$'. In that case, no
       // layer or feature table is created.
       if (csg_url == null) {
           Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
       } else {
       CSGImageLayer = new ArcGISMapImageLayer(csg_url);
       CSGImageLayer.loadAsync();
       // The listener runs once loading ends, whether it succeeded or failed. Only the LOADED case
       // builds tables from this URL, and every other status moves on to the fallback URL.
       CSGImageLayer.addDoneLoadingListener(() -> {
           if (CSGImageLayer.getLoadStatus() == LoadStatus.LOADED){
               layerDetailsList.addAll(CSGImageLayer.getSublayers());
               for (ArcGISSublayer layerDetails : layerDetailsList) {
                   if (layerDetails.getName().equals("Pillar")){
                       // The table URL is the service URL, a slash and the sublayer id. For
                       // csg_url "X" and id 3, it is "X/3".
                       PillarFeatureTable = new ServiceFeatureTable(csg_url+"/"+layerDetails.getId());
                       PillarFeatureTable.loadAsync();
                       PillarFeatureTable.addDoneLoadingListener(() -> {
                           PillarFeatureTable.getLoadStatus();
                       });
                   }
                   else if (layerDetails.getName().equals("Substation")){
                       SubstationFeatureTable = new ServiceFeatureTable(csg_url+"/"+layerDetails.getId());
                       SubstationFeatureTable.loadAsync();
                       SubstationFeatureTable.addDoneLoadingListener(() -> {
                           SubstationFeatureTable.getLoadStatus();
                       });
                   }
                   else if (layerDetails.getName().equals("Cable")){
                       CableFeatureTable = new ServiceFeatureTable(csg_url+"/"+layerDetails.getId());
                       CableFeatureTable.loadAsync();
                       CableFeatureTable.addDoneLoadingListener(() -> {
                           CableFeatureTable.getLoadStatus();
                       });
                   }
               }
           }
           else {
               // Fall back to the secondary map service URL stored after '$'
               csg_url = csg_data.substring(csg_data.indexOf('$')+1,csg_data.indexOf('&'));
               // This takes the text between '$' and '&'. For "A$B&C", the fallback URL is "B",
               // and csg_url is overwritten so later table URLs use it too.
               CSGImageLayer = new ArcGISMapImageLayer(csg_url);
               CSGImageLayer.loadTablesAndLayersAsync();
               CSGImageLayer.addDoneLoadingListener(() -> {
                   if (CSGImageLayer.getLoadStatus() == LoadStatus.LOADED) {
                       // The primary layer did not load, so this is the first time sublayers are
                       // added to layerDetailsList.
                       layerDetailsList.addAll(CSGImageLayer.getSublayers());
                       for (ArcGISSublayer layerDetails : layerDetailsList) {
                           if (layerDetails.getName().equals("Pillar")){
                               PillarFeatureTable = new ServiceFeatureTable(csg_url+"/"+layerDetails.getId());
                           }
                           else if (layerDetails.getName().equals("Substation")){
                               SubstationFeatureTable = new ServiceFeatureTable(csg_url+"/"+layerDetails.getId());
                               SubstationFeatureTable.loadAsync();
                               SubstationFeatureTable.addDoneLoadingListener(() -> {
                                   SubstationFeatureTable.getLoadStatus();
                               });
                           }
                           else if (layerDetails.getName().equals("Cable")){
                               CableFeatureTable = new ServiceFeatureTable(csg_url+"/"+layerDetails.getId());
                               CableFeatureTable.loadAsync();
                               CableFeatureTable.addDoneLoadingListener(() -> {
                                   CableFeatureTable.getLoadStatus();
                               });
                           }
                       }
                   }
                   else {
                       // This shows when both the primary and the fallback URL fail to load.
                       Toast.makeText(CSGCreate_TPC.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                   }
               });
           }
       });
       }

       atc_pillar_number=findViewById(R.id.atc_pillar_number);
       atc_Substation=findViewById(R.id.atc_Substation);
       et_no_of_circuits=findViewById(R.id.et_no_of_circuits);
       et_ss_addresss=findViewById(R.id.et_ss_addresss);
       et_Remark=findViewById(R.id.et_Remark);
       et_Transformer_capacity=findViewById(R.id.et_Transformer_capacity);
       et_no_dt=findViewById(R.id.et_no_dt);
       et_per_load=findViewById(R.id.et_per_load);
       et_Cable_Size=findViewById(R.id.et_Cable_Size);
       et_ct_Remark=findViewById(R.id.et_ct_Remark);
       et_insulation=findViewById(R.id.et_insulation);

       // The leads panel fields are read in the submit handler only while cl_leads is visible.
       et_developer_name=findViewById(R.id.et_DeveloperName);
       et_address_dev=findViewById(R.id.et_addresss_leads);
       et_landmark_dev=findViewById(R.id.et_nearby_substation);
       et_nearby_substation=findViewById(R.id.et_nearby_substation);
       et_remark_dev=findViewById(R.id.et_Remark_lead);

       spnCableType = findViewById(R.id.spnCableType);
       spnUtilityNamePillar=findViewById(R.id.spnUtilityNamePillar);
       spnUtilityNameSubStation=findViewById(R.id.spnUtilityNameSubStation);
       spnUtilityNameCable=findViewById(R.id.spnUtilityNameCable);
       spnUtilityNameLeads=findViewById(R.id.spnUtilityName);

       et_nearby_ldp=findViewById(R.id.et_nearby_ldp);
       et_address=findViewById(R.id.et_address);
       et_landmark=findViewById(R.id.et_landmark);
       btnMarkTPC=findViewById(R.id.btnMarkTPC);
       btnSubmit=findViewById(R.id.btnSubmit);

       spnAsset=findViewById(R.id.spnAsset);
       llSapFL=findViewById(R.id.llSapFL);
       llno_cicuit=findViewById(R.id.llno_cicuit);
       cl_pillar=findViewById(R.id.cl_pillar);
       cl_substaion=findViewById(R.id.cl_substaion);
       cl_cable=findViewById(R.id.cl_cable);
       cl_leads=findViewById(R.id.cl_leads);

       pillar_progress=findViewById(R.id.pillar_progress);
       Substation_progress=findViewById(R.id.Substation_progress);

        // populateAutoComplete and AsyncFeature read these containers' visibility to choose which
        // autocomplete field and progress bar to update.
        llpillar=findViewById(R.id.llpillar);
        llsubstation=findViewById(R.id.llsubstation);

       btnMarkTPC.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The checks read field text whatever panel is shown, in this order: developer
               // name, then pillar number with circuit count, then substation name. Any of these
               // opens the map screen in polygon mode. For example, leftover developer text opens
               // polygon mode even while the cable panel is visible.
               if(!et_developer_name.getText().toString().isEmpty())
               {
                   Intent intent = new Intent(CSGCreate_TPC.this, CreateTPCMapActivity.class);
                   intent.putExtra("TYPE","POLYGON");
                   startActivityForResult(intent, 100);
               }
               else if(!atc_pillar_number.getText().toString().isEmpty() && !et_no_of_circuits.getText().toString().isEmpty())
               {
                   Intent intent = new Intent(CSGCreate_TPC.this, CreateTPCMapActivity.class);
                   intent.putExtra("TYPE","POLYGON");
                   startActivityForResult(intent, 100);
               }
               else if(!atc_Substation.getText().toString().isEmpty())
               {
                   Intent intent = new Intent(CSGCreate_TPC.this, CreateTPCMapActivity.class);
                   intent.putExtra("TYPE","POLYGON");
                   startActivityForResult(intent, 100);
               }
               else if(cl_cable.getVisibility()==VISIBLE)
               {
                   Intent intent = new Intent(CSGCreate_TPC.this, CreateTPCMapActivity.class);
                   intent.putExtra("TYPE","POLYLINE");
                   // Request code 100 is the only code onActivityResult handles.
                   startActivityForResult(intent, 100);
               }
               else
               {
                   // Every case that is not the substation panel gets the pillar message,
                   // including an empty leads panel.
                   Toast.makeText(CSGCreate_TPC.this, (cl_substaion.getVisibility()==VISIBLE? "Please enter Substation Name" : "Please enter a pillar number"), Toast.LENGTH_SHORT).show();
               }
           }
       });

       // Each value is taken only from the visible panel and is "" otherwise. This is why each
       // later branch can fire only while its own panel is shown.
       btnSubmit.setOnClickListener(v -> {
           String PILLAR_NUMBER = "",NO_OF_CIRCUITS = "",
                   NEARBY_LDP = "",ADDRESS = "",LANDMARK = "", SUBSTAION_NAME = "",SUBSTATION_ADDRESS = "",
                   SUBSTATION_REMARK = "",TRANSFORMER_CAPACITY = "", NO_DT = "", PERCENTAGE_LOADING = "", CABLE_SIZE = "",
                   CABLE_TYPE = "", CABLE_REMARK = "", INSULATION = "", UTILITY_NAME_PILLAR = "", UTILITY_NAME_SUBSTATION = "",
                   UTILITY_NAME_CABLE = "", UTILITY_NAME_LEADS = "", DEVELOPER_NAME = "",
                   DEVELOPER_ADDRESS = "", DEVELOPER_LANDMARK = "", DEVELOPER_REMARK = "", DEVELOPER_NEAR_SUBSTATION = "";
           PILLAR_NUMBER = (cl_pillar.getVisibility()==VISIBLE? atc_pillar_number.getText().toString() : "");
           NO_OF_CIRCUITS = (cl_pillar.getVisibility()==VISIBLE? et_no_of_circuits.getText().toString() : "");
           NEARBY_LDP = (cl_pillar.getVisibility()==VISIBLE? et_nearby_ldp.getText().toString() : "");
           ADDRESS = (cl_pillar.getVisibility()==VISIBLE? et_address.getText().toString() : "");
           LANDMARK = (cl_pillar.getVisibility()==VISIBLE? et_landmark.getText().toString() : "");
           UTILITY_NAME_PILLAR = (cl_pillar.getVisibility()==VISIBLE? spnUtilityNamePillar.getSelectedItem().toString() : "");
           // This is empty unless the user has returned from the map screen with result code 1.
           String LAT_LNG = co_ordinated;

           SUBSTAION_NAME = (cl_substaion.getVisibility()==VISIBLE? atc_Substation.getText().toString() : "");
           SUBSTATION_ADDRESS = (cl_substaion.getVisibility()==VISIBLE? et_ss_addresss.getText().toString() : "");
           SUBSTATION_REMARK = (cl_substaion.getVisibility()==VISIBLE? et_Remark.getText().toString() : "");
           TRANSFORMER_CAPACITY = (cl_substaion.getVisibility()==VISIBLE? et_Transformer_capacity.getText().toString() : "");
           NO_DT = (cl_substaion.getVisibility()==VISIBLE? et_no_dt.getText().toString() : "");
           PERCENTAGE_LOADING= (cl_substaion.getVisibility()==VISIBLE? et_per_load.getText().toString() : "");
           UTILITY_NAME_SUBSTATION = (cl_substaion.getVisibility()==VISIBLE? spnUtilityNameSubStation.getSelectedItem().toString() : "");

           CABLE_SIZE = (cl_cable.getVisibility()==VISIBLE? et_Cable_Size.getText().toString() : "");
           CABLE_TYPE = (cl_cable.getVisibility()==VISIBLE? spnCableType.getSelectedItem().toString() : "");
           CABLE_REMARK = (cl_cable.getVisibility()==VISIBLE? et_ct_Remark.getText().toString() : "");
           INSULATION = (cl_cable.getVisibility()==VISIBLE? et_insulation.getText().toString() : "");
           // The asset type is sent whatever panel is visible, since it names the chosen panel
           // itself.
           String ASSET_TYPE = spnAsset.getSelectedItem().toString();
           UTILITY_NAME_CABLE = (cl_cable.getVisibility()==VISIBLE? spnUtilityNameCable.getSelectedItem().toString() : "");

           DEVELOPER_NAME = (cl_leads.getVisibility()==VISIBLE? et_developer_name.getText().toString() : "");
           DEVELOPER_ADDRESS = (cl_leads.getVisibility()==VISIBLE? et_address_dev.getText().toString() : "");
           DEVELOPER_LANDMARK = (cl_leads.getVisibility()==VISIBLE? et_landmark_dev.getText().toString() : "");
           DEVELOPER_NEAR_SUBSTATION = (cl_leads.getVisibility()==VISIBLE? et_nearby_substation.getText().toString() : "");
           DEVELOPER_REMARK = (cl_leads.getVisibility()==VISIBLE? et_remark_dev.getText().toString() : "");
           UTILITY_NAME_LEADS = (cl_leads.getVisibility()==VISIBLE? spnUtilityNameLeads.getSelectedItem().toString() : "");
           // Only this pillar branch requires the mark button to be disabled, meaning a location
           // was marked. It also reads the raw pillar fields rather than the visibility-gated
           // values.
           if(!atc_pillar_number.getText().toString().isEmpty() && !et_no_of_circuits.getText().toString().isEmpty() &&
                   !et_nearby_ldp.getText().toString().isEmpty() && !et_address.getText().toString().isEmpty() && !btnMarkTPC.isEnabled() )
           {
               // The 24 values must stay in createTPC's parameter order, because doInBackground
               // passes them on by position. Position 18 carries the utility name of the panel
               // that matched.
               new createTPCAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                       Payroll_no, PILLAR_NUMBER, NO_OF_CIRCUITS, NEARBY_LDP, ADDRESS, LANDMARK, LAT_LNG,SUBSTAION_NAME,SUBSTATION_ADDRESS,
                       SUBSTATION_REMARK,TRANSFORMER_CAPACITY, NO_DT, PERCENTAGE_LOADING, CABLE_SIZE,
                       CABLE_TYPE, CABLE_REMARK, INSULATION, ASSET_TYPE, UTILITY_NAME_PILLAR, DEVELOPER_NAME,
                       DEVELOPER_ADDRESS, DEVELOPER_LANDMARK, DEVELOPER_REMARK, DEVELOPER_NEAR_SUBSTATION);
           }
           else if(!SUBSTAION_NAME.isEmpty() && !SUBSTATION_ADDRESS.isEmpty() && !SUBSTATION_REMARK.isEmpty() &&
                   !TRANSFORMER_CAPACITY.isEmpty() && !NO_DT.isEmpty() && !PERCENTAGE_LOADING.isEmpty() )
           {
               new createTPCAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                       Payroll_no, PILLAR_NUMBER, NO_OF_CIRCUITS, NEARBY_LDP, ADDRESS, LANDMARK, LAT_LNG,SUBSTAION_NAME,SUBSTATION_ADDRESS,
                       SUBSTATION_REMARK,TRANSFORMER_CAPACITY, NO_DT, PERCENTAGE_LOADING, CABLE_SIZE,
                       CABLE_TYPE, CABLE_REMARK, INSULATION, ASSET_TYPE, UTILITY_NAME_SUBSTATION, DEVELOPER_NAME,
                       DEVELOPER_ADDRESS, DEVELOPER_LANDMARK, DEVELOPER_REMARK, DEVELOPER_NEAR_SUBSTATION);
           }
           else if(!CABLE_SIZE.isEmpty() && !CABLE_TYPE.isEmpty() && !CABLE_REMARK.isEmpty() && !INSULATION.isEmpty() )
           {
               new createTPCAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                       Payroll_no, PILLAR_NUMBER, NO_OF_CIRCUITS, NEARBY_LDP, ADDRESS, LANDMARK, LAT_LNG,SUBSTAION_NAME,SUBSTATION_ADDRESS,
                       SUBSTATION_REMARK,TRANSFORMER_CAPACITY, NO_DT, PERCENTAGE_LOADING, CABLE_SIZE,
                       CABLE_TYPE, CABLE_REMARK, INSULATION, ASSET_TYPE, UTILITY_NAME_CABLE, DEVELOPER_NAME,
                       DEVELOPER_ADDRESS, DEVELOPER_LANDMARK, DEVELOPER_REMARK, DEVELOPER_NEAR_SUBSTATION);
           }
           else if(!DEVELOPER_NAME.isEmpty() && !UTILITY_NAME_LEADS.isEmpty() && !DEVELOPER_NEAR_SUBSTATION.isEmpty())
           {
               new createTPCAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                       Payroll_no, PILLAR_NUMBER, NO_OF_CIRCUITS, NEARBY_LDP, ADDRESS, LANDMARK, LAT_LNG,SUBSTAION_NAME,SUBSTATION_ADDRESS,
                       SUBSTATION_REMARK,TRANSFORMER_CAPACITY, NO_DT, PERCENTAGE_LOADING, CABLE_SIZE,
                       CABLE_TYPE, CABLE_REMARK, INSULATION, ASSET_TYPE, UTILITY_NAME_LEADS, DEVELOPER_NAME,
                       DEVELOPER_ADDRESS, DEVELOPER_LANDMARK, DEVELOPER_REMARK, DEVELOPER_NEAR_SUBSTATION);
           }
           else
           {
               Toast.makeText(this, "Please enter all the details", Toast.LENGTH_SHORT).show();
           }
       });

       // The four item texts each show exactly one panel and hide the other three. Any other item
       // text leaves visibility unchanged.
       spnAsset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
           {
               if (spnAsset.getSelectedItem().toString().equals("Pillar"))
               {
                   cl_pillar.setVisibility(VISIBLE);
                   cl_substaion.setVisibility(View.GONE);
                   cl_cable.setVisibility(View.GONE);
                   cl_leads.setVisibility(View.GONE);
               }
               else if (spnAsset.getSelectedItem().toString().equals("Substation"))
               {
                   cl_pillar.setVisibility(View.GONE);
                   cl_substaion.setVisibility(VISIBLE);
                   cl_cable.setVisibility(View.GONE);
                   cl_leads.setVisibility(View.GONE);
               }
               else if (spnAsset.getSelectedItem().toString().equals("Cable"))
               {
                   cl_pillar.setVisibility(View.GONE);
                   cl_substaion.setVisibility(View.GONE);
                   cl_cable.setVisibility(VISIBLE);
                   cl_leads.setVisibility(View.GONE);
               }
               else if (spnAsset.getSelectedItem().toString().equals("Leads"))
               {
                   cl_pillar.setVisibility(View.GONE);
                   cl_substaion.setVisibility(View.GONE);
                   cl_cable.setVisibility(View.GONE);
                   cl_leads.setVisibility(VISIBLE);
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });
    }

    /**
     * Query callbacks can arrive off the UI thread, so the update is posted to the UI thread. An
     * empty list changes nothing, and any visible progress bar stays on screen.
     */
    void populateAutoComplete(ArrayList<String> LpfId) {
        runOnUiThread(() -> {
            if (LpfId.size() > 0) {
                // One adapter instance is shared if both containers are visible with their
                // progress bars showing.
                CodesArrayAdapter adapter = new CodesArrayAdapter(this, LpfId);
                if (llpillar.getVisibility()==VISIBLE && pillar_progress.getVisibility()==VISIBLE)
                    {
                        pillar_progress.setVisibility(View.GONE);
                        // The dropdown opens only once at least two characters are typed.
                        atc_pillar_number.setThreshold(2);
                        adapter.notifyDataSetChanged();
                        atc_pillar_number.setAdapter(adapter);
                    }
                if (llsubstation.getVisibility()==VISIBLE && Substation_progress.getVisibility()==VISIBLE)
                    {
                        Substation_progress.setVisibility(View.GONE);
                        atc_Substation.setThreshold(2);
                        adapter.notifyDataSetChanged();
                        atc_Substation.setAdapter(adapter);
                    }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is accepted. RESULT_OK is -1 and a cancel is 0, so the map screen
        // must set 1 explicitly for its result to be used.
        if (requestCode == 100 && resultCode == 1)
        {
            // This uses the "actual_co" extra when present, and otherwise "," because latitude and
            // longitude stay empty.
            co_ordinated = data.getStringExtra("actual_co") != null ? data.getStringExtra("actual_co"): latitude + "," + longitude;
            // The disabled state is what the submit handler's pillar branch checks as proof that a
            // location was marked. Only a successful submit enables the button again.
            btnMarkTPC.setEnabled(false);
            btnMarkTPC.setBackgroundColor(getResources().getColor(R.color.LighGreen));
        }
    }

    /**
     * This takes the 24 submit values as String varargs and delivers the service reply, or
     * "error", to onPostExecute.
     */
    public class createTPCAsync extends AsyncTask<String,Void,String> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            // The indeterminate dialog covers the screen while the request runs and is dismissed
            // in onPostExecute.
            dialog = ProgressDialog.show(CSGCreate_TPC.this,"","Submiting data...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                // If fewer than 24 values are passed, indexing throws, and the catch below turns
                // that into "error".
                result = createTPC(strings[0],strings[1],strings[2],strings[3],strings[4],strings[5],strings[6],strings[7],strings[8],
                                    strings[9],strings[10],strings[11],strings[12],strings[13],strings[14],strings[15],strings[16],
                                    strings[17],strings[18],strings[19],strings[20],strings[21],strings[22],strings[23]);
            }
            catch (Exception e)
            {
                // Any exception that escapes createTPC maps to the same "error" value that
                // createTPC returns on a failed call.
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed first so that both success and failure paths leave the
            // screen usable.
            if (dialog.isShowing()) dialog.dismiss();
                // Only a response equal to "true", ignoring case, clears the form. "error", or any
                // other reply, leaves the entered data in place and shows a failure message.
                if (s != null && s.equalsIgnoreCase("true"))
                {
                    atc_pillar_number.setText("");
                    et_no_of_circuits.setText("");
                    et_ss_addresss.setText("");
                    et_Remark.setText("");
                    et_Transformer_capacity.setText("");
                    et_no_dt.setText("");
                    et_per_load.setText("");
                    et_Cable_Size.setText("");
                    et_ct_Remark.setText("");
                    et_insulation.setText("");
                    et_nearby_ldp.setText("");
                    et_address.setText("");
                    et_landmark.setText("");
                    atc_Substation.setText("");
                    et_developer_name.setText("");
                    et_address_dev.setText("");
                    et_landmark_dev.setText("");
                    et_nearby_substation.setText("");
                    et_remark_dev.setText("");

                    // Setting a spinner to a new position fires its selection listener. Resetting
                    // spnAsset to 0 therefore switches the visible panel to the first asset item.
                    spnCableType.setSelection(0);
                    spnAsset.setSelection(0);
                    spnUtilityNameCable.setSelection(0);
                    spnUtilityNameLeads.setSelection(0);
                    spnUtilityNamePillar.setSelection(0);
                    spnUtilityNameSubStation.setSelection(0);
                    // Enabling the button again means the next record must mark a new location
                    // before the pillar branch will submit.
                    btnMarkTPC.setEnabled(true);
                }
                else
                {
                    Toast.makeText(CSGCreate_TPC.this, "Failed to submit data", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * This adapter keeps the full result list in PillarList and the currently shown subset in
     * allPillars. getCount, getItem and getView read only allPillars.
     */
    public class CodesArrayAdapter extends BaseAdapter implements Filterable
    {
        List<String> PillarList;
        List<String> allPillars;
        StringFilter filter;
        String highLightText = "";
        Context context;
        public CodesArrayAdapter(Context context, List<String> PillarList)
        {
            this.PillarList = PillarList;
            // Both fields point to the same list at first. publishResults later replaces
            // allPillars with a new filtered list, so PillarList keeps every entry.
            this.allPillars = PillarList;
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
            // The id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row shows its string in tvSwitchID. tvEHVName gets the same text and is then
            // hidden.
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.autocomplete_dropdown_view, parent, false);
            LinearLayout ParentLayout = (LinearLayout) view.findViewById(R.id.ParentLayout);
            TextView tvSwitchID = view.findViewById(R.id.tvSwitchID);
            TextView tvEHVName = view.findViewById(R.id.tvEHVName);
            try {
                tvSwitchID.setText(allPillars.get(position));
                tvEHVName.setText(allPillars.get(position));
                tvEHVName.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            // A new filter is created on each call and works over the full PillarList.
            return new StringFilter();
        }

        /**
         * The original text is lowercased and accent-stripped through NFD, then searched for the
         * lowercased search text. Each match is made bold and black on the original text. For
         * "Café 12" and "CAF", the normalized text is "cafe 12", so positions 0 to 3 are styled.
         */
        public CharSequence highlight(String search, String originalText) {

                String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.ENGLISH);

            int start = normalizedText.indexOf(search.toLowerCase(Locale.ENGLISH));
            if (start < 0) {
                return originalText;
            } else {
                Spannable highlighted = new SpannableString(originalText);
                while (start >= 0) {
                    // Both ends are clamped to the original length so that setSpan never gets an
                    // index beyond the original text.
                    int spanStart = Math.min(start, originalText.length());
                    int spanEnd = Math.min(start + search.length(), originalText.length());

                    highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlighted.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    start = normalizedText.indexOf(search, spanEnd);
                }

                return highlighted;
            }
        }

        private class StringFilter extends Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                try
                {
                    //noinspection ConstantConditions
                    if (constraint != null) {
                        CodesArrayAdapter.this.highLightText = constraint.toString();
                    }

                    // A null constraint throws here, and the catch returns null results.
                    // publishResults then fails silently, leaving the shown list unchanged.
                    String filterString = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    final List<String> list = CodesArrayAdapter.this.PillarList;
                    final List<String> nlist1 = CodesArrayAdapter.this.PillarList;
                    int count = list.size();
                    // The result is a new list, so filtering never changes PillarList.
                    final ArrayList<String> nlist = new ArrayList<>(count);
                    String filterableString;
                    String filterableString1;
                    for (int i = 0; i < count; i++) {
                        filterableString = list.get(i);
                        filterableString1 = nlist1.get(i);

                        if (filterableString.toLowerCase().contains(filterString) ||
                                (filterableString1.toLowerCase().contains(filterString))) {
                            nlist.add(filterableString);

                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();
                    return results;
                }
                catch (Exception e)
                {
                    return null;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try
                {
                    // This runs on the UI thread and swaps in the filtered subset, then redraws
                    // the dropdown.
                    allPillars = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * On every text change longer than two characters, this starts a feature query for the
     * uppercased text followed by "%".
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() > 2)
            {
                // For typed text "ab1", the query value is "AB1%". AsyncFeature then turns it into
                // LIKE '%AB1%', a match anywhere in the field.
                String pillar_id = String.valueOf(s).toUpperCase() + "%";
                // execute queues tasks on AsyncTask's serial executor, so one query per keystroke
                // runs in order.
                new AsyncFeature().execute(pillar_id);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * popAttr names the attribute read from each returned feature. It is set in doInBackground
     * before the query starts.
     */
    private class AsyncFeature extends AsyncTask<String, Void, Void> {
        String popAttr = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Each progress bar is shown only if its container is visible and the bar is
                // currently hidden, so repeated queries do not toggle it.
                if (llpillar.getVisibility()==VISIBLE && pillar_progress.getVisibility()==View.GONE)
                    {
                        pillar_progress.setVisibility(VISIBLE);
                    }
                if (llsubstation.getVisibility()==VISIBLE && Substation_progress.getVisibility()==View.GONE)
                    {
                        Substation_progress.setVisibility(VISIBLE);
                    }
        }

        @Override
        protected Void doInBackground(String... strings) {
            String whereClause = "";

            ServiceFeatureTable featureTable = null;

            // The asset spinner chooses the table, the filter on the number or name field, and the
            // attribute to collect.
            if (spnAsset.getSelectedItem().toString().equals("Pillar"))
            {
                featureTable = PillarFeatureTable;
                // Single quotes are doubled to keep the SQL literal intact. For example, "O'NEIL%"
                // becomes PILLARNUMBER LIKE '%O''NEIL%'.
                whereClause = "PILLARNUMBER LIKE '%"+strings[0].replace("'", "''")+"'";
                popAttr = "PILLARNUMBER" ;
            }
            else if (spnAsset.getSelectedItem().toString().equals("Substation"))
            {
                featureTable = SubstationFeatureTable;
                whereClause = "NAME LIKE '%"+strings[0].replace("'", "''")+"'";
                popAttr = "NAME";
            }
            else if (spnAsset.getSelectedItem().toString().equals("Cable"))
            {
                featureTable = CableFeatureTable;
            }

            // The list is filled inside the query callback and handed on through
            // populateAutoComplete. The task's own return value carries nothing.
            ArrayList<String> IdList = new ArrayList<>();

            arcGisHelper.getFeatureResultSpatialReference(whereClause,true,
                    null,featureTable, SpatialReferences.getWgs84(),
                    new GisQueryInterface() {
                        @Override
                        public void onSuccess(Object result) {
                            try {
                                if (result != null) {
                                    FeatureQueryResult featureQueryResult = (FeatureQueryResult) result;
                                    for (Object elements : featureQueryResult) {
                                        if (elements instanceof Feature) {
                                            Feature feature = (Feature) elements;
                                            if (feature != null) {
                                                // A missing attribute value makes toString throw.
                                                // The catch then shows the generic error toast
                                                // instead of populating the list.
                                                IdList.add(feature.getAttributes().get(popAttr).toString());
                                            }
                                        }
                                    }
                                    // populateAutoComplete posts to the UI thread itself, so the
                                    // thread this callback runs on does not matter.
                                    populateAutoComplete(IdList);

                                } else {
                                    // Only a null result shows this message. A result with no
                                    // features reaches populateAutoComplete with an empty list,
                                    // which does nothing.
                                    runOnUiThread(() -> Toast.makeText(CSGCreate_TPC.this, "No Switch ID found.", Toast.LENGTH_LONG).show());
                                }
                            } catch (Exception e) {
                                runOnUiThread(() -> Toast.makeText(CSGCreate_TPC.this, "Something went wrong.", Toast.LENGTH_LONG).show());
                            }
                        }

                        @Override
                        public void onFailed(String result) {
                            runOnUiThread(() -> Toast.makeText(CSGCreate_TPC.this, "Failed to fetch data", Toast.LENGTH_SHORT).show());
                        }
                    });
            return null;
        }
    }

    /**
     * This makes a blocking network call and so must run off the UI thread.
     * createTPCAsync.doInBackground is where this code calls it. It returns the service's reply
     * text, or "error" if the call fails.
     */
    public String createTPC(String payroll_no, String PILLAR_NUMBER,String NO_OF_CIRCUITS,
                            String NEARBY_LDP,String ADDRESS,String LANDMARK, String LAT_LNG, String SUBSTAION_NAME,
                            String SUBSTATION_ADDRESS,String SUBSTATION_REMARK,String TRANSFORMER_CAPACITY,String NO_DT,String PERCENTAGE_LOADING,
                            String CABLE_SIZE, String CABLE_TYPE,String CABLE_REMARK,String INSULATION,String ASSET_TYPE,String UTILITY_NAME,
                            String DEVELOPER_NAME,String DEVELOPER_ADDRESS, String DEVELOPER_LANDMARK,String DEVELOPER_REMARK, String DEVELOPER_NEAR_SUBSTATION)
    {
        // The property names are the web method's parameter names. The developer values go out
        // under LEADS_ names, and the near-substation value is added before the remark, unlike the
        // Java parameter order.
        SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME_CSG_CREATE_TPC);
        soapObject.addProperty("payroll_no", payroll_no);
        soapObject.addProperty("PILLAR_NUMBER", PILLAR_NUMBER);
        soapObject.addProperty("NO_OF_CIRCUITS", NO_OF_CIRCUITS);
        soapObject.addProperty("NEARBY_LDP", NEARBY_LDP);
        soapObject.addProperty("ADDRESS", ADDRESS);
        soapObject.addProperty("LANDMARK", LANDMARK);
        soapObject.addProperty("LAT_LNG", LAT_LNG);
        soapObject.addProperty("SUBSTAION_NAME", SUBSTAION_NAME);
        soapObject.addProperty("SUBSTATION_ADDRESS", SUBSTATION_ADDRESS);
        soapObject.addProperty("SUBSTATION_REMARK", SUBSTATION_REMARK);
        soapObject.addProperty("TRANSFORMER_CAPACITY", TRANSFORMER_CAPACITY);
        soapObject.addProperty("NO_DT", NO_DT);
        soapObject.addProperty("PERCENTAGE_LOADING", PERCENTAGE_LOADING);
        soapObject.addProperty("CABLE_SIZE", CABLE_SIZE);
        soapObject.addProperty("CABLE_TYPE", CABLE_TYPE);
        soapObject.addProperty("CABLE_REMARK", CABLE_REMARK);
        soapObject.addProperty("INSULATION", INSULATION);
        soapObject.addProperty("ASSET_TYPE", ASSET_TYPE);
        soapObject.addProperty("UTILITY_NAME", UTILITY_NAME);
        soapObject.addProperty("LEADS_DEVELOPER_NAME", DEVELOPER_NAME);
        soapObject.addProperty("LEADS_ADDRESS", DEVELOPER_ADDRESS);
        soapObject.addProperty("LEADS_LANDMARK", DEVELOPER_LANDMARK);
        soapObject.addProperty("LEADS_NEARBY_SUBSTATION", DEVELOPER_NEAR_SUBSTATION);
        soapObject.addProperty("LEADS_REMARKS", DEVELOPER_REMARK);
        // This is a SOAP 1.1 envelope whose single outgoing header is the authentication element
        // built below.
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.headerOut=new Element[1];
        ArrayList<String> usernameList = getServiceUsername();
        ArrayList<String> passwordList = getServiceCredential();

        // Entry 23 of both resource arrays is decrypted for this service. An array shorter than 24
        // throws outside the try, and createTPCAsync's catch turns that into "error".
        sse.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(usernameList.get(23)), encryption.decryptOrNull(passwordList.get(23)));
        SharedPreferences IP = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The decrypted server address is joined with the service path to form the endpoint URL.
        String IPS = encryption.decryptOrNull(IP.getString("server_ip",""));
        try {
            // The reply is read as a primitive and turned into text, which onPostExecute compares
            // with "true". Any failure, including a non-primitive reply, returns "error".
            return ((SoapPrimitive) NetworkHelper.call(CSGCreate_TPC.this, soapObject, sse, IPS+"/giswebservices/app/easegis/mobileldap/Service.asmx", 50000).getResponse()).toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Each call reads the resource array again and returns a new modifiable list copy.
     */
    public ArrayList<String> getServiceUsername() {
        String[] usernames = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(usernames));
    }
    //for fetching service credentials
    public ArrayList<String> getServiceCredential() {
        // This is read the same way as the usernames. Its index must match the username index used
        // in createTPC.
        String[] passwords = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(passwords));
    }
}
