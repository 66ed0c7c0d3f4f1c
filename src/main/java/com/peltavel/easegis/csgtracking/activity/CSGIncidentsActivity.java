/*
 * Shows the incidents of one zone, fetched from a SOAP web service, in a filterable list that
 * opens a detail screen when a row is tapped. onCreate reads the zone and access flags from the
 * launching intent, starts getIncidentsAsync, and then wires up the RecyclerView, its adapter and
 * a scroll listener. The task runs getIncidents off the main thread. That method appends parsed
 * rows to the shared list, posts a title update and an adapter refresh to the UI thread, and
 * returns "true", "false" or "Error2", which onPostExecute turns into a toast. The zone spinner
 * filters the adapter, and the scroll position decides whether the filter bar and the message are
 * shown.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.Utils.IteractionUtils;
import com.peltavel.easegis.csgtracking.adapter.CSGIncidentOfflineAdapter;
import com.peltavel.easegis.csgtracking.model.CSGIncident;
import com.peltavel.easegis.csgtracking.model.CSGIncidentOfflineModel;
import com.peltavel.easegis.vigilance.activity.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CSGIncidentsActivity extends AppCompatActivity  {

    private Context context;

    Encryption encryption;
    RelativeLayout rlZoneFilter;
    TextView tvpullFilter,tvMessage;
    Spinner spZone;
    /**
     * Because this is static, the last scroll position is shared by every instance of this screen;
     * onScrolled writes it and the idle-state check reads it.
     */
    static private int firstVisiblePosition;
  private static  String user_log_prefs = "User_Log";
    private static SharedPreferences LoginDetails;
    /**
     * Operation name and namespace that getIncidents puts on the SOAP request object.
     */
    public static final String METHOD_GET_INCIDENTS = "CSG_Get_Incidents_Offline";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";


    private RecyclerView rvCsgIncident;
    CSGIncidentOfflineAdapter adapter;
    String zone="",POCKET_ACCESS="",Role="",VIEW_INCIDENT_FLAG="",WEB_PORTAL_FLAG="",Payroll_no="";

   /**
    * Backing rows for the adapter. getIncidents appends to this list from the background thread
    * and never clears it, so each activity instance shows what its single load appended.
    */
   private List<CSGIncidentOfflineModel> list = new ArrayList<>();
    List<CSGIncident> filterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_incidents);
        initView();
        // context is assigned after initView, so initView must not use it; getIncidents reads it
        // for resources and preferences.
        context = (Context) this;

        // This one Encryption instance decrypts the stored payroll number here, and later, in
        // getIncidents, the service credentials and the server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));


        // Unlike the extras below, zone gets no empty-string fallback, so the caller must pass it:
        // the title, the MDB check and the service request all use it directly.
        zone = getIntent().getStringExtra("zone");
        POCKET_ACCESS = getIntent().getStringExtra("pocket_access") != null ? getIntent().getStringExtra("pocket_access") : "";

        Role = getIntent().getStringExtra("role") != null ? getIntent().getStringExtra("role") : "";
        VIEW_INCIDENT_FLAG = getIntent().getStringExtra("view_incident_flag") != null ? getIntent().getStringExtra("view_incident_flag") : "";
        WEB_PORTAL_FLAG = getIntent().getStringExtra("web_portal_flag") != null ? getIntent().getStringExtra("web_portal_flag") : "";

    // The message is shown only when web_portal_flag is "1", compared ignoring case; any other or
    // missing value hides it.
    if(WEB_PORTAL_FLAG.equalsIgnoreCase("1")){
        tvMessage.setVisibility(View.VISIBLE);
    }
    else {
        tvMessage.setVisibility(View.GONE);
    }

        if(getSupportActionBar() !=null){
            getSupportActionBar().setTitle("INCIDENTS - "+zone);
        }

        // The pull-filter hint appears only for the MDB zone, matching the scroll handler, which
        // animates the filter bar only for that zone.
        if(zone.equalsIgnoreCase("MDB")){
            tvpullFilter.setVisibility(View.VISIBLE);

        }
        else{
            tvpullFilter.setVisibility(View.GONE);
        }


        // The task starts before the adapter exists, but the refresh in getIncidents is posted to
        // the main thread, so it runs after onCreate has finished and the adapter has been set.
        new getIncidentsAsync().execute(zone);

       final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvCsgIncident.getContext(),
                layoutManager.getOrientation()
        );
        rvCsgIncident.addItemDecoration(dividerItemDecoration);
        rvCsgIncident.setHasFixedSize(true);
        rvCsgIncident.setLayoutManager(layoutManager);

        // The tap handler reads from the adapter's filtered list rather than from list, so
        // position refers to the rows currently visible after a spinner filter.
        adapter =new CSGIncidentOfflineAdapter(this, list, (view, position) -> {

            // An empty filtered list has no row to open, so the tap is ignored instead of indexing
            // into it.
            if (adapter.getFilterList().size() != 0) {
                Intent details = new Intent(CSGIncidentsActivity.this,
                        CSGIncidentDetails.class);
                // The whole row is passed as a Serializable extra, together with its id and the
                // access flag, role and zone this screen was given, so the detail screen gets the
                // same context.
                details.putExtra("details", (Serializable) adapter.getFilterList().get(position));
                details.putExtra("incident_id", adapter.getFilterList().get(position).getCSG_INCIDENT_ID());
                details.putExtra("pocket_access",POCKET_ACCESS);
                details.putExtra("role",Role);
                details.putExtra("zone",zone);
                details.putExtra("view_incident_flag",VIEW_INCIDENT_FLAG);
                startActivity(details);
            }
        });

        rvCsgIncident.setAdapter(adapter);

        // onScrolled records the first visible row. Once motion stops, that value shows the bar
        // and message at the top (position 0, or -1 when nothing is visible) and hides them
        // further down.
        rvCsgIncident.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView mRecyclerView, int newState) {
                super.onScrollStateChanged(mRecyclerView, newState);

                // When scrolling stops this will be called...
                //newState = SCROLL_STATE_IDLE means stop motion
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    if(zone.equalsIgnoreCase("MDB")) {
                        if (firstVisiblePosition <= 0)   // at the top: show the bar
                        {
                            // 0 is View.VISIBLE, so at the top the filter bar is animated into
                            // view.
                            IteractionUtils.animateview(rlZoneFilter, 0);
                            tvpullFilter.setText("-^-^-^- Lift up for more options-^-^-^-");
                        } else {      // scrolled down: hide the bar

                            IteractionUtils.animateview(rlZoneFilter, View.GONE);
                            tvpullFilter.setText("-v-v-v- Pull down for more options-v-v-v-");
                        }
                    }

                    if(WEB_PORTAL_FLAG.equalsIgnoreCase("1")) {
                        if (firstVisiblePosition <= 0)   // at the top: show the message
                        {
                            IteractionUtils.animateview(tvMessage, 0);
                            // When the zone is MDB and the flag is "1", both blocks run and set
                            // the same hint text, so the result does not depend on their order.
                            tvpullFilter.setText("-^-^-^- Lift up for more options-^-^-^-");

                        } else {      // scrolled down: hide the message

                            IteractionUtils.animateview(tvMessage, View.GONE);
                            tvpullFilter.setText("-v-v-v- Pull down for more options-v-v-v-");
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Will Preserve first visible position variable's Last Position
                firstVisiblePosition =
                        layoutManager
                                .findFirstVisibleItemPosition();


            }
        });



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * Looks up the views and attaches the spinner listener; this runs before context and adapter
     * are assigned.
     */
    private void initView() {
        rvCsgIncident = findViewById(R.id.rv_csg_incident);
        rlZoneFilter = findViewById(R.id.rlZoneFilter);
        spZone = findViewById(R.id.spZone);
        tvpullFilter= findViewById(R.id.tvpullFilter);
        tvMessage= findViewById(R.id.tvMessage);

        // Selecting a spinner item filters the adapter by that item's text. Any exception from the
        // lookup or the filter is swallowed, so the selection then does nothing.
        spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String Action = parent.getItemAtPosition(position).toString();



                    adapter.getFilter().filter(Action);

                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }





    // Loads the incidents of a zone in the background
    class getIncidentsAsync extends
            AsyncTask<String, String, String> {
        /**
         * The dialog is shown from onPreExecute until onPostExecute. It is cancelable, so the user
         * may close it early, which is why isShowing is checked before dismissing.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CSGIncidentsActivity.this, "",
                    "getting Incidents...", true);
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the first parameter is used: the zone passed to execute in onCreate.
            return getIncidents(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                if (dialog.isShowing())
                    dialog.dismiss();

                // "false" means the service returned an empty data set and "true" means rows were
                // loaded; any other value, including "Error2", counts as a failure.
                if ("false".equals(result)) {
                    Toast.makeText(CSGIncidentsActivity.this, "No incidents found", Toast.LENGTH_SHORT)
                            .show();
                } else if (!"true".equals(result)) {
                    Toast.makeText(CSGIncidentsActivity.this, "Unable to get incidents", Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (Exception e) {

                Toast.makeText(CSGIncidentsActivity.this,e.getMessage(),Toast.LENGTH_SHORT)
                        .show();
            }

        }

    }


    /**
     * Calls the incidents operation for zone and loads the answer into list. The request carries a
     * Zone property in a SOAP 1.2 envelope with an authentication header, and the service path is
     * appended to a server base address read from stored preferences. It is invoked from
     * doInBackground and touches views only through runOnUiThread.
     */
    public String getIncidents(String zone) {

        SoapObject Request = new SoapObject(SOAP_NAMESPACE,
                METHOD_GET_INCIDENTS);
        Request.addProperty("Zone", zone);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.headerOut = new Element[1];
        String[] temp_namespace = context.getResources().getStringArray(
                R.array.service_username);
        String[] temp_password = context.getResources().getStringArray(
                R.array.service_pass);

        // The header's user name and password are the decrypted entries at index 23 of the two
        // credential string arrays.
        envelope.headerOut[0] = MainActivity.buildAuthHeader(encryption.decryptOrNull(temp_namespace[23]
                .toString()),
                encryption.decryptOrNull(temp_password[23].toString()));


        try {
            // Service.asmx

            SharedPreferences serverip_log = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String server_ipss= encryption.decryptOrNull(serverip_log.getString("server_ip", ""));

            String url = server_ipss + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            // The last argument is the timeout handed to NetworkHelper.call. The returned envelope
            // replaces the local one, so the catch block can inspect its body.
            envelope = NetworkHelper.call(context, Request, envelope, url, 100000);

            // The expected shape is: the body, then its first property (the diffgram), then that
            // node's second property (the data set), whose first property is the table of rows.
            // Any other shape fails a cast and lands in the catch, which returns "Error2".
            SoapObject mainResultSoapObject = (SoapObject) envelope.bodyIn;


            SoapObject diffgramSoapObject = (SoapObject) mainResultSoapObject
                    .getProperty(0);
            SoapObject newDataSet = (SoapObject) diffgramSoapObject
                    .getProperty(1);




            // ksoap prints an empty complex node as anyType{}, so this check detects a data set
            // with no rows and reports "false".
            if (newDataSet.toString().equals("anyType{}")) {

                return "false";
            } else {
                SoapObject incidentTable = (SoapObject) newDataSet.getProperty(0);
                int x;
                for (x = 0; x < incidentTable.getPropertyCount(); x++) {
                    SoapObject incidents = (SoapObject) incidentTable.getProperty(x);


                    try {
                        // Each row is read by column name. If reading any of these 21 columns
                        // fails, only that row is skipped and logged, so the list may end up with
                        // fewer rows than the table.
                        list.add(new CSGIncidentOfflineModel(
                                incidents.getProperty("STREETLIGHT_POLE").toString(),
                                incidents.getProperty("LATLNG").toString(),
                                incidents.getProperty("EXCAVATION_BY").toString(),
                                incidents.getProperty("ASSETCARE_PERSON").toString(),
                                incidents.getProperty("CSG_INCIDENT_ID").toString(),
                                incidents.getProperty("SITE_TITLE").toString(),

                                incidents.getProperty("LAST_VISIT_DATE").toString(),
                                incidents.getProperty("CABLE_EXPOSED").toString(),
                                incidents.getProperty("REVISIT_COUNT").toString(),
                                incidents.getProperty("POCKET_ACCESS").toString(),

                                incidents.getProperty("CABLE_LENGTH_EXPOSED").toString(),
                                incidents.getProperty("CREATION_USER").toString(),
                                incidents.getProperty("ACTION_STATUS").toString(),
                                incidents.getProperty("USER_ZONE").toString(),
                                incidents.getProperty("USER_NAME").toString(),

                                incidents.getProperty("PHOTO1_URL").toString(),
                                incidents.getProperty("PHOTO2_URL").toString(),
                                incidents.getProperty("PHOTO3_URL").toString(),
                                incidents.getProperty("JCB_RTO_NO").toString(),
                                incidents.getProperty("CONTRACTOR_NAME").toString(),
                                incidents.getProperty("CONTRACTOR_NUMBER").toString()
                                ));
                    } catch (Exception e) {
                        Log.e("Fault_1 service", "Incident row skipped: " + e.toString());
                    }

                }



                // The title count and the adapter refresh must run on the main thread; if 3 of 4
                // rows were parsed, for example, the title reads "INCIDENTS - <zone> (3)".
                runOnUiThread(() -> {
                    if (getSupportActionBar() != null && list != null) {
                        getSupportActionBar().setTitle("INCIDENTS - " + zone + " (" + list.size() + ")");
                    }
                    adapter.notifyDataSetChanged();
                });

                return "true";
            }

        } catch (Exception e) {

            // On failure the envelope body may hold a SoapFault rather than a SoapObject. The cast
            // is tried only to log the fault, and a failed cast is ignored.
            if (envelope != null) {
                try {
                    // we do this to make sure whether "response.body" has been
                    // parsed to a SoapObject or SoapFault
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    Log.e("Fault_1 service", fault.toString());
                } catch (Exception ee) {

                }
            }
            Log.e("Fault_1 service", e.toString());
        }
        // This is reached only after an exception, and onPostExecute treats the value as a
        // failure.
        return "Error2";
    }

    /**
     * Maps the literal text "null" to "N-A" and returns any other text unchanged; a Java null
     * argument throws a NullPointerException because equals is called on it.
     */
    public static String ifnull(String s) {
        if (s.equals("null")) {
            return "N-A";
        } else {

            return s;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
