/*
 * Handles entry to the OMS module for the stored payroll number, in three background steps that
 * run one after another. onCreate starts Get_OMS_URL, which stores the service URLs and flags. Its
 * onPostExecute starts SyncNewData, which pulls changed master-data rows and writes them into the
 * local DBHelper tables. SyncNewData's onPostExecute then starts Get_User_Regions, which fills the
 * region spinner. The login button first checks location settings through Google Play services.
 * When they are satisfied, onResult either authenticates the crew with the chosen region codes or
 * opens Complaint_List_Activity directly. All of these steps share the encrypted "User_Log"
 * preferences, and each step reads what the one before it committed there.
 */
package com.peltavel.easegis.oms.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.Cluster;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.CutoutRating;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Rating;
import com.peltavel.easegis.oms.model.Reason;
import com.peltavel.easegis.oms.model.Region;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.ServiceStatus;
import com.peltavel.easegis.oms.model.Substation;
import com.peltavel.easegis.oms.model.SupplyDisconnected_From;
import com.peltavel.easegis.oms.model.Wire_Type;

import io.apptik.widget.multiselectspinner.BaseMultiSelectSpinner;
import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The activity is its own callback target for the API client's connection events, for location
 * fixes and for the result of the location settings check, so all of these arrive as methods on
 * this class.
 */
public class OMS_Activity extends AppCompatActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    /**
     * One static slot holds the progress dialog for every task. Each onPreExecute replaces it and
     * each onPostExecute dismisses it, which works because the tasks are chained and each starts
     * only after the previous one has finished.
     */
    private static Dialog dialog;
    /**
     * Decrypted from "User_Log" in onCreate and then used as the key for the URL lookup, the delta
     * sync, the region load and the crew login.
     */
    private static String Payroll_no;
    Encryption encryption;
    /**
     * Static handle to the "User_Log" preferences, fetched again just before most writes.
     */
    private static SharedPreferences LoginDetails;
    DBHelper dbHelper;
    /**
     * Rows to add, filled by SyncNewData.doInBackground for any row whose action is not "REMOVE"
     * and written through DBHelper in onPostExecute. Every list is replaced with a new one at the
     * start of each parse, so rows from an earlier sync are never applied twice.
     */
    ArrayList<Substation> substations = new ArrayList<>();
    ArrayList<Cluster> clusters = new ArrayList<>();
    ArrayList<CutoutRating> cutoutRatings = new ArrayList<>();
    ArrayList<CableSize> cableSizes = new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases = new ArrayList<>();
    ArrayList<Region> regions = new ArrayList<>();
    ArrayList<ServiceStatus> serviceStatuses = new ArrayList<>();
    ArrayList<Wire_Type> wire_types = new ArrayList<>();
    ArrayList<Rating> ratingArrayList = new ArrayList<>();
    ArrayList<Fault_Fuse> fault_fuseArrayList = new ArrayList<>();
    /**
     * SERIAL_NO and THEFT_OBSERVED_IN rows carry a single value, column 2, so these lists hold
     * plain strings instead of model objects.
     */
    ArrayList<String> serial_noArrayList = new ArrayList<>();
    ArrayList<String> theft_observed_inArrayList = new ArrayList<>();
    ArrayList<SupplyDisconnected_From> supplyDisconnected_from = new ArrayList<>();
    ArrayList<Pillar> pillar_List = new ArrayList<>();
    ArrayList<Restoration> restoration_List = new ArrayList<>();
    ArrayList<Fault_Type> FaultType_list = new ArrayList<>();
    ArrayList<Reason> reasonList = new ArrayList<>();


    /**
     * Rows flagged "REMOVE" by the server, passed to the matching DBHelper delete method. Most are
     * built with fewer columns than their add counterparts; a removed Substation, for example,
     * takes columns 2 and 3 only.
     */
    ArrayList<Substation> substations_del = new ArrayList<>();
    ArrayList<Cluster> clusters_del = new ArrayList<>();
    ArrayList<CutoutRating> cutoutRatings_del = new ArrayList<>();
    ArrayList<CableSize> cableSizes_del = new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases_del = new ArrayList<>();
    ArrayList<Region> regions_del = new ArrayList<>();
    ArrayList<ServiceStatus> serviceStatuses_del = new ArrayList<>();
    ArrayList<Wire_Type> wire_types_del = new ArrayList<>();
    ArrayList<Rating> ratingArrayList_del = new ArrayList<>();
    ArrayList<Fault_Fuse> fault_fuseArrayList_del = new ArrayList<>();
    ArrayList<String> serial_noArrayList_del = new ArrayList<>();
    ArrayList<String> theft_observed_inArrayList_del = new ArrayList<>();
    ArrayList<SupplyDisconnected_From> supplyDisconnected_from_del = new ArrayList<>();
    ArrayList<Pillar> pillar_List_del = new ArrayList<>();
    ArrayList<Restoration> restoration_List_del = new ArrayList<>();
    ArrayList<Fault_Type> FaultType_list_del = new ArrayList<>();
    ArrayList<Reason> reasonList_del = new ArrayList<>();


    private RadioGroup lang_group;
    private RadioButton mar_radio_button, eng_radio_button;
    /**
     * Name of the preferences file shared by every task here. It holds the encrypted URLs, flags,
     * sync version, map URLs, language and login count.
     */
    private static String user_log_prefs = "User_Log";
    private Button login_button;
    private Locale myLocale;
    /**
     * Taken from the current resource locale in onCreate and switched by the radio group. It is
     * saved on login and passed to Complaint_List_Activity as the "lang" extra.
     */
    private static String lang;
    private Resources res;
    private String offline_access;

    /**
     * Request code handed to startResolutionForResult when the location settings need a user
     * decision.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    GoogleApiClient mGoogleApiClient;
    private static final String TAG = "OMS ACTIVITY";
    /**
     * Holds the formatted time of the most recent location fix.
     */
    String lastUpdateTime;

    LocationRequest mLocationRequest;
    /**
     * Update interval of 10,000 ms (10 s). The fastest interval below is 5,000 ms, so fixes
     * delivered on behalf of other apps can arrive at most every 5 s.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Preferences file in which "oms_count" is raised by one on each successful entry into the
     * complaint list.
     */
    public static final String module_count = "module_count_prefs";

    /**
     * Reads AUTO_TIME from Settings.Global on API 17 and above, and from Settings.System on older
     * releases. It returns true only when the stored value is 1; a missing setting falls back to 0
     * and so gives false.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    /**
     * Same split as isTimeAutomatic, for AUTO_TIME_ZONE. onResult requires both methods to return
     * true before it sends the crew login.
     */
    public static boolean isTimeZoneAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;

    }
    /**
     * The same request serves two purposes: location updates in startLocationUpdates and the
     * settings check in buildLocationSettingsRequest. It must therefore exist before either of
     * those runs.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Play services are unavailable, isGooglePlayServicesAvailable has already shown the
        // platform error dialog, and the activity is then finished.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }
        // Built before the client so that mLocationRequest is set by the time onConnected calls
        // startLocationUpdates.
        createLocationRequest();
        // The client is connected in onStart and disconnected in onStop. Its connection callbacks
        // and failure listener are this activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        setContentView(R.layout.activity_oms);
        // Every preference value read or written in this activity passes through this one
        // instance, so values written here can only be read back through the same settings.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(getApplicationContext());
        login_button = (Button) findViewById(R.id.Button_login);
        lang_group = (RadioGroup) findViewById(R.id.radioType);
        mar_radio_button = (RadioButton) findViewById(R.id.radioMar);
        eng_radio_button = (RadioButton) findViewById(R.id.radioEng);
        // Its visibility and items are set only by Get_User_Regions.onPostExecute. Until then it
        // keeps whatever state the layout gives it.
        region_spinner = (MultiSelectSpinner) findViewById(R.id.spinner_region_selection);

        res = getResources();
        // If reading or decrypting fails, the catch only logs, and the static fields keep any
        // values left by an earlier instance of this activity.
        try {
            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));

        } catch (Exception e) {
            Log.i("Error", e.toString());
        }

        // The language of the current configuration picks the starting radio button: "mr" checks
        // mar_radio_button and any other language checks eng_radio_button.
        myLocale = res.getConfiguration().locale;
        lang = myLocale.getLanguage();
        setTitle(getResources().getString(R.string.oms_head));
        if (lang.equals("mr"))
            mar_radio_button.setChecked(true);
        else
            eng_radio_button.setChecked(true);

        // lang code
        lang_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(myLocale.getLanguage().equals("mr")){
                    if (eng_radio_button.isChecked()) {
                        lang="en";
                        setLocale(lang);
                    }
                }
                else if (myLocale.getLanguage().equals("en")){
                    if (mar_radio_button.isChecked()) {
                        lang="mr";
                        setLocale(lang);
                    }
                }



            }
        });


        // The settings request must be built before checkLocationSettings reads it. The outcome
        // arrives asynchronously in onResult, which decides whether login proceeds.
        login_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buildLocationSettingsRequest();
                checkLocationSettings();
            }
        });

        // Starts the chain Get_OMS_URL → SyncNewData → Get_User_Regions, each started from the
        // previous task's onPostExecute.
        new Get_OMS_URL().execute();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // Once connected, onConnected starts location updates.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with connect in onStart, so the client is connected only while the activity is
        // visible.
        mGoogleApiClient.disconnect();
        Log.i(TAG, "onstop");
    }

    /**
     * Back always opens DashBoardActivity and finishes this screen, instead of returning to
     * whatever lies below in the task stack.
     */
    public void onBackPressed() {
        Intent Dashboard = new Intent(getApplicationContext(), DashBoardActivity.class);
        startActivity(Dashboard);
        finish();
    }

    /**
     * Applies the language to the default Locale and to the base context's resources, and saves it
     * under "locale" in "CommonPrefs". It then finishes and restarts this activity so the layout
     * is inflated again with the new strings.
     */
    public void setLocale(String lang) {

        SharedPreferences editor = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        Locale locale;
        locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        editor.edit().putString("locale", lang).apply();
        finish();
        Intent login = new Intent(OMS_Activity.this, OMS_Activity.class);
        startActivity(login);

    }

    /**
     * Returns the service_username string array as a list. Callers take entry 31 and decrypt it
     * for the SOAP authentication header.
     */
    public ArrayList<String> getServiceUsername() {
        String[] versions = getResources().getStringArray(
                R.array.service_username);
        return new ArrayList<String>(Arrays.asList(versions));
    }

    /**
     * Same as getServiceUsername for the service_pass array. Entry 31 is paired with the username
     * entry at the same index.
     */
    public ArrayList<String> getServiceCredential() {
        String[] versions = getResources().getStringArray(
                R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(versions));
    }

    /**
     * Runs with params[0] as the payroll number and params[1] as the stored data version. It
     * returns "Error" when no OMS URL is available, "false" when the response holds no rows,
     * "true" after parsing, and "Error2" on any exception. Syncversion stays empty unless a
     * VERSION row arrives.
     */
    private class SyncNewData extends AsyncTask<String, Void, String> {

        String error = "", Syncversion = "";

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(OMS_Activity.this, "", "validating data...");
        }

        protected String doInBackground(String... params) {
            String OMS_URL;

            // URLs are read back from preferences because Get_OMS_URL committed them just before
            // starting this task.
            SharedPreferences LoginDetails_local = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails_local.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails_local.getString("OMS_URL_2", ""));


            // Returns "Error" when no usable URL comes out of the two stored ones; the task then
            // ends before any network call.
            OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);

            if (OMS_URL.equals("Error"))
                return "Error";

            // The stored data version goes with the payroll number so the service can answer with
            // changed rows only.
            SoapObject request = new SoapObject("http://tempuri.org/", "Sync_Delta_Data");
            request.addProperty("payroll_no", params[0]);
            request.addProperty("data_version", params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The request carries a single header element with credentials decrypted from entry 31
            // of the two string arrays.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));


            String url = OMS_URL + "/Service.asmx";
            try {
                // Timeout of 90,000 ms (90 s), the longest of the calls in this activity.
                envelope = NetworkHelper.call(OMS_Activity.this, request, envelope, url, 90000);

                // The response is nested: bodyIn → property 0 → property 1 → property 0 is the row
                // container. Each row holds the type tag at property 0, the action at property 1
                // and data columns from property 2 on.
                SoapObject root = (SoapObject) envelope.bodyIn;
                Log.i("root", root.toString());
                SoapObject t = (SoapObject) root.getProperty(0);
                Log.i("t", t.toString());
                SoapObject t1 = (SoapObject) t.getProperty(1);
                Log.i("t1", t1.toString());


                // ksoap2 prints an empty SoapObject as "anyType{}", so an empty result returns
                // "false" before the lists are reset. The previous contents are then left in place
                // but not applied.
                if (t1.toString().equals("anyType{}"))
                    return "false";

                substations = new ArrayList<>();
                clusters = new ArrayList<>();
                cutoutRatings = new ArrayList<>();
                cableSizes = new ArrayList<>();
                cutoutPhases = new ArrayList<>();
                regions = new ArrayList<>();
                serviceStatuses = new ArrayList<>();
                ratingArrayList = new ArrayList<>();
                wire_types = new ArrayList<>();
                fault_fuseArrayList = new ArrayList<>();
                serial_noArrayList = new ArrayList<>();
                theft_observed_inArrayList = new ArrayList<>();
                supplyDisconnected_from = new ArrayList<>();
                pillar_List = new ArrayList<>();
                restoration_List = new ArrayList<>();
                FaultType_list = new ArrayList<>();
                reasonList = new ArrayList<>();

                substations_del = new ArrayList<>();
                clusters_del = new ArrayList<>();
                cutoutRatings_del = new ArrayList<>();
                cableSizes_del = new ArrayList<>();
                cutoutPhases_del = new ArrayList<>();
                regions_del = new ArrayList<>();
                serviceStatuses_del = new ArrayList<>();
                wire_types_del = new ArrayList<>();
                ratingArrayList_del = new ArrayList<>();
                fault_fuseArrayList_del = new ArrayList<>();
                serial_noArrayList_del = new ArrayList<>();
                theft_observed_inArrayList_del = new ArrayList<>();
                supplyDisconnected_from_del = new ArrayList<>();
                pillar_List_del = new ArrayList<>();
                restoration_List_del = new ArrayList<>();
                FaultType_list_del = new ArrayList<>();
                reasonList_del = new ArrayList<>();


                // Any row or column missing from the expected shape throws during the casts below,
                // and the whole sync then ends as "Error2".
                SoapObject t2 = (SoapObject) t1.getProperty(0);

                for (int i = 0; i < t2.getPropertyCount(); i++) {

                    SoapObject sub_root = (SoapObject) t2.getProperty(i);

                    // The type tag is matched exactly, and unknown tags fall to default and are
                    // ignored. For example, the row SUBSTATION, ADD, a, b, c, d, e adds
                    // Substation(a, b, c, d, e), while SUBSTATION, REMOVE, a, b adds Substation(a,
                    // b) to substations_del.
                    switch (((SoapPrimitive) sub_root.getProperty(0)).toString()) {
                        case "SUBSTATION":
                            error = "SUBSTATION";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                substations_del.add(new Substation(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                substations.add(new Substation(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),
                                        sub_root.getProperty(4).toString(), sub_root.getProperty(5).toString(),
                                        sub_root.getProperty(6).toString()));
                            break;
                        case "CLUSTER":
                            error = "CLUSTER";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                clusters_del.add(new Cluster(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                clusters.add(new Cluster(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        case "CUT_RATING":
                            error = "CUT_RATING";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                cutoutRatings_del.add(new CutoutRating(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                cutoutRatings.add(new CutoutRating(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        case "CABLE_SIZE":
                            error = "CABLE_SIZE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                cableSizes_del.add(new CableSize(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                cableSizes.add(new CableSize(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        case "PHASE":
                            error = "PHASE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                cutoutPhases_del.add(new CutoutPhase(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                cutoutPhases.add(new CutoutPhase(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        // Added regions use three columns (2 to 4); removed ones use two.
                        case "REGION":
                            error = "REGION";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                regions_del.add(new Region(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                regions.add(new Region(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(), sub_root.getProperty(4).toString()));
                            break;
                        case "SERVICE_STATUS":
                            error = "SERVICE_STATUS";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                serviceStatuses_del.add(new ServiceStatus(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                serviceStatuses.add(new ServiceStatus(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),
                                        sub_root.getProperty(4).toString(), sub_root.getProperty(5).toString(),
                                        sub_root.getProperty(6).toString()));
                            break;
                        // Unlike the other types, RATING_TYPE uses the same three columns for both
                        // the add and the remove branch.
                        case "RATING_TYPE":
                            error = "RATING_TYPE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                ratingArrayList_del.add(new Rating(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),
                                        sub_root.getProperty(4).toString()));
                            else
                                ratingArrayList.add(new Rating(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),
                                        sub_root.getProperty(4).toString()));
                            break;
                        case "WIRE_TYPE":
                            error = "WIRE_TYPE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                wire_types_del.add(new Wire_Type(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                wire_types.add(new Wire_Type(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        case "FUSE_TYPE":
                            error = "FUSE_TYPE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                fault_fuseArrayList_del.add(new Fault_Fuse(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                fault_fuseArrayList.add(new Fault_Fuse(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        // Only column 2 is kept, as a plain string.
                        case "SERIAL_NO":
                            error = "SERIAL_NO";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                serial_noArrayList_del.add(sub_root.getProperty(2).toString());
                            else
                                serial_noArrayList.add(sub_root.getProperty(2).toString());
                            break;
                        case "THEFT_OBSERVED_IN":
                            error = "THEFT_OBSERVED_IN";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                theft_observed_inArrayList_del.add(sub_root.getProperty(2).toString());
                            else
                                theft_observed_inArrayList.add(sub_root.getProperty(2).toString());
                            break;
                        case "PORTAL_URL":
                            error = "PORTAL_URL";
                            // Property 1 holds two URLs joined by '$'. The '$' has to be escaped
                            // because split takes a regex. With no '$', mapUrls[1] throws and the sync
                            // returns "Error2".
                            String[] mapUrls = sub_root.getProperty(1).toString().split("\\$");
                            // Unlike table rows, the map URLs are committed to preferences right
                            // here on the background thread, so they are saved even if a later
                            // database step fails.
                            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putString("new_map_url", encryption.encryptOrNull(mapUrls[0]));
                            editor.putString("old_map_url", encryption.encryptOrNull(mapUrls[1]));
                            editor.commit();
                            Log.i("URLS : ", mapUrls[0] + " : " + mapUrls[1]);
                            break;

                        case "SUPPLYDISCONNECTED_FROM":
                            error = "SUPPLYDISCONNECTED_FROM";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                supplyDisconnected_from_del.add(new SupplyDisconnected_From(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                supplyDisconnected_from.add(new SupplyDisconnected_From(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            break;
                        // A removed pillar is identified by column 2 alone, while an added pillar
                        // carries columns 2 to 5.
                        case "PILLAR":
                            error = "PILLAR";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                pillar_List_del.add(new Pillar(sub_root.getProperty(2).toString()));
                            else
                                pillar_List.add(new Pillar(sub_root.getProperty(2).toString(),
                                        sub_root.getProperty(3).toString(), sub_root.getProperty(4).toString(),
                                        sub_root.getProperty(5).toString()));
                            break;
                        case "RESTORATION_TYPE":
                            error = "RESTORATION_TYPE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                restoration_List_del.add(new Restoration(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                restoration_List.add(new Restoration(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),sub_root.getProperty(4).toString()));
                            break;
                        case "FAULT_TYPE":
                            error = "FAULT_TYPE";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                FaultType_list_del.add(new Fault_Type(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                FaultType_list.add(new Fault_Type(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),sub_root.getProperty(4).toString()));
                            break;
                        case "REASON":
                            error = "REASON";
                            if (sub_root.getProperty(1).toString().equals("REMOVE"))
                                reasonList_del.add(new Reason(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString()));
                            else
                                reasonList.add(new Reason(sub_root.getProperty(2).toString(), sub_root.getProperty(3).toString(),sub_root.getProperty(4).toString()));
                            break;
                        // For VERSION rows, property 1 is the version itself rather than an
                        // action. If several arrive, the last one wins. It is stored only after
                        // every database step succeeds.
                        case "VERSION":
                            error = "VERSION";
                            Syncversion = sub_root.getProperty(1).toString();
                            break;

                        default:
                            break;
                    }

                }
                // Returned even when no tag matched, in which case every list stays empty and
                // onPostExecute writes nothing but the version.
                return "true";
            } catch (Exception e) {

                // When the body is a SoapFault, its text is logged; for any other body the cast
                // fails and the inner catch ignores it. Either way the result is "Error2".
                try {
                    Log.e("Fault_1 service", ((SoapFault) envelope.bodyIn).toString());
                } catch (Exception ex) {
                }
                Log.e("Fault_1 service", e.toString());
                return "Error2";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog before the database work, which runs on the main thread.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {

                // For each type the inserts run before the deletes, and a list is sent to DBHelper
                // only when it is not empty, so empty sections cost no database call.
                if (result.equals("true")) {

                    // Counts failed DBHelper calls. If, for example, the cluster insert and the
                    // pillar delete both return false, count is 2 and the version is not saved, so
                    // the next sync sends the previous version again.
                    int count = 0;

                    if (substations.size() > 0) {
                        if (!dbHelper.insert_Data_Substation_Table(substations)) {
                            count++;
                        }
                    }

                    if (substations_del.size() > 0) {
                        if (!dbHelper.delete_Substation(substations_del)) {
                            count++;
                        }
                    }

                    if (clusters.size() > 0) {
                        if (!dbHelper.insert_Data_Cluster_Table(clusters)) {
                            count++;
                        }
                    }

                    if (clusters_del.size() > 0) {
                        if (!dbHelper.delete_Cluster(clusters_del)) {
                            count++;
                        }
                    }

                    if (cableSizes.size() > 0) {
                        if (!dbHelper.insert_Data_Cable_Sizes_Table(cableSizes)) {
                            count++;
                        }
                    }

                    if (cableSizes_del.size() > 0) {
                        if (!dbHelper.delete_Cable_Sizes(cableSizes_del)) {
                            count++;
                        }
                    }

                    if (cutoutRatings.size() > 0) {
                        if (!dbHelper.insert_Data_Cutout_Rating_Table(cutoutRatings)) {
                            count++;
                        }
                    }

                    if (cutoutRatings_del.size() > 0) {
                        if (!dbHelper.delete_Cutout_Rating(cutoutRatings_del)) {
                            count++;
                        }
                    }

                    if (cutoutPhases.size() > 0) {
                        if (!dbHelper.insert_Data_Cutout_Phase_Table(cutoutPhases)) {
                            count++;
                        }
                    }

                    if (cutoutPhases_del.size() > 0) {
                        if (!dbHelper.delete_Cutout_Phase(cutoutPhases_del)) {
                            count++;
                        }
                    }

                    if (serviceStatuses.size() > 0) {
                        if (!dbHelper.insert_Data_Service_Status_Table(serviceStatuses)) {
                            count++;
                        }
                    }

                    if (serviceStatuses_del.size() > 0) {
                        if (!dbHelper.delete_Service_Status(serviceStatuses_del)) {
                            count++;
                        }
                    }

                    if (regions.size() > 0) {
                        if (!dbHelper.insert_Data_Region_Table(regions)) {
                            count++;
                        }
                    }


                    if (regions_del.size() > 0) {
                        if (!dbHelper.delete_Region(regions_del)) {
                            count++;
                        }
                    }

                    if (ratingArrayList.size() > 0) {
                        if (!dbHelper.insert_Data_Rating_table(ratingArrayList)) {
                            count++;
                        }
                    }

                    if (ratingArrayList_del.size() > 0) {
                        if (!dbHelper.delete_Rating(ratingArrayList_del)) {
                            count++;
                        }
                    }

                    if (wire_types.size() > 0) {
                        if (!dbHelper.insert_Data_Wire_Type_table(wire_types)) {
                            count++;
                        }
                    }

                    if (wire_types_del.size() > 0) {
                        if (!dbHelper.delete_Wire_Type(wire_types_del)) {
                            count++;
                        }
                    }

                    if (fault_fuseArrayList.size() > 0) {
                        if (!dbHelper.insert_Data_Fault_Fuse_Table(fault_fuseArrayList)) {
                            count++;
                        }
                    }

                    if (fault_fuseArrayList_del.size() > 0) {
                        if (!dbHelper.delete_Fault_Fuse(fault_fuseArrayList_del)) {
                            count++;
                        }
                    }

                    if (serial_noArrayList.size() > 0) {
                        if (!dbHelper.insert_Data_Serial_No_Table(serial_noArrayList)) {
                            count++;
                        }
                    }

                    if (serial_noArrayList_del.size() > 0) {
                        if (!dbHelper.delete_Serial_No(serial_noArrayList_del)) {
                            count++;
                        }
                    }

                    if (theft_observed_inArrayList.size() > 0) {
                        if (!dbHelper.insert_Data_Theft_Observed_In_Table(theft_observed_inArrayList)) {
                            count++;
                        }
                    }


                    if (theft_observed_inArrayList_del.size() > 0) {
                        if (!dbHelper.delete_Theft_Observed_In(theft_observed_inArrayList_del)) {
                            count++;
                        }
                    }

                    if (supplyDisconnected_from.size() > 0) {
                        if (!dbHelper.insert_Data_SupplyDisconnected_From_table(supplyDisconnected_from)) {
                            count++;
                        }
                    }

                    if (supplyDisconnected_from_del.size() > 0) {
                        if (!dbHelper.delete_SupplyDisconnectedFrom(supplyDisconnected_from_del)) {
                            count++;
                        }
                    }

                    if (pillar_List.size() > 0) {
                        if (!dbHelper.insert_Data_Pillar_Table(pillar_List)) {
                            count++;
                        }
                    }

                    if (pillar_List_del.size() > 0) {
                        if (!dbHelper.delete_Pillar(pillar_List_del)) {
                            count++;
                        }
                    }

                    if (restoration_List.size() > 0) {
                        if (!dbHelper.insert_restoration_type_table(restoration_List)) {
                            count++;
                        }
                    }

                    if (restoration_List_del.size() > 0) {
                        if (!dbHelper.delete_Restoration_Type(restoration_List_del)) {
                            count++;
                        }
                    }


                    if (FaultType_list.size() > 0) {
                        if (!dbHelper.insert_Fault_type_table(FaultType_list)) {
                            count++;
                        }
                    }

                    if (FaultType_list_del.size() > 0) {
                        if (!dbHelper.delete_Fault_Type(FaultType_list_del)) {
                            count++;
                        }
                    }

                    if (reasonList.size() > 0) {
                        if (!dbHelper.insert_Reason_table(reasonList)) {
                            count++;
                        }
                    }

                    if (reasonList_del.size() > 0) {
                        if (!dbHelper.delete_Reason(reasonList_del)) {
                            count++;
                        }
                    }

                    // The version and today's date (dd/MM/yyyy) are saved only when every call
                    // succeeded and a VERSION row was present.
                    if (count == 0) {
                        if (!Syncversion.equals("")) {

                            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putString("SyncDataVersion", encryption.encryptOrNull(Syncversion));
                            editor.putString("lastSyncDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                            editor.commit();
                        }

                    }

                } else if (result.equals("false")) {

                } else if (result.equals("Error")) {

                } else if (result.equals("Error2")) {

                } else {
                    Toast.makeText(OMS_Activity.this, "Sync failed please sync again", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                // Any exception while applying rows shows this toast and skips the version update.
                Toast.makeText(OMS_Activity.this, "Sync failed due to some exception.", Toast.LENGTH_LONG).show();
            }

            // Runs after every sync result, so the region list loads even when the sync failed or
            // brought nothing.
            new Get_User_Regions().execute(Payroll_no);

        }
    }

    /**
     * region_codes[i] is the code for spinner item i. onResult relies on this alignment when it
     * turns the spinner's selection into codes.
     */
    MultiSelectSpinner region_spinner;
    public String[] region_names, region_codes;

    /**
     * Loads the zone's regions only when AUTO_CREW_ASSIGN_FLAG decrypts to "1"; otherwise it
     * returns "false" and leaves the spinner untouched. The flag is stored in a field so
     * onPostExecute can use the same value.
     */
    private class Get_User_Regions extends AsyncTask<String, Void, String> {

        ArrayList<Region> Regions = new ArrayList<>();
        String AUTO_CREW_ASSIGN_FLAG = "0";

        @Override
        protected String doInBackground(String... params) {

            String OMS_url, OMS_URL_1, OMS_URL_2, ZONE_CODE;

            SharedPreferences LoginDetails_Data = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            OMS_URL_1 = encryption.decryptOrNull(LoginDetails_Data.getString("OMS_URL_1", ""));
            OMS_URL_2 = encryption.decryptOrNull(LoginDetails_Data.getString("OMS_URL_2", ""));
            AUTO_CREW_ASSIGN_FLAG = encryption.decryptOrNull(LoginDetails_Data.getString("AUTO_CREW_ASSIGN_FLAG", "0"));
            ZONE_CODE = encryption.decryptOrNull(LoginDetails_Data.getString("ZONE_CODE", "0"));
            OMS_url = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);

            if (OMS_url.equals("Error"))
                return "Error";
            // Calling equals on the literal gives false instead of throwing when decryption yields
            // null.
            if ("1".equals(AUTO_CREW_ASSIGN_FLAG)) {

                SoapObject request = new SoapObject("http://tempuri.org/", "Get_OMS_User_Regions");
                // The regions are requested by the stored zone code, not by the payroll number
                // passed to execute.
                request.addProperty("Zone_Code", ZONE_CODE);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));


                String URL = OMS_url + "/Service.asmx";
                try {
                    // Timeout of 40,000 ms (40 s).
                    SoapSerializationEnvelope response = NetworkHelper.call(OMS_Activity.this, request, envelope, URL, 40000);
                    if (response == null) {
                        finish();
                    }

                    SoapObject data = (SoapObject) response.bodyIn;
                    // Same nesting as the sync response: property 0 → property 1 → property 0
                    // holds the rows. Each row carries the region name at index 0 and the code at
                    // index 1.
                    SoapObject last_login_data = (SoapObject) data.getProperty(0);
                    SoapObject last_login_data1 = (SoapObject) last_login_data.getProperty(1);


                    if (last_login_data1.toString().equals("anyType{}"))
                        return "false";

                    SoapObject last_login = (SoapObject) last_login_data1.getProperty(0);

                    for (int i = 0; i < last_login.getPropertyCount(); i++) {

                        SoapObject regions = (SoapObject) last_login.getProperty(i);

                        SoapPrimitive Region_name = (SoapPrimitive) regions.getProperty(0);
                        SoapPrimitive Region_code = (SoapPrimitive) regions.getProperty(1);

                        Regions.add(new Region(Region_name.toString(), Region_code.toString()));

                    }
                    return "true";
                } catch (Exception e) {
                    // Network and parsing errors give the same "false" as a zone with no regions,
                    // so the spinner is then left unchanged.
                    return "false";
                }

            } else
                return "false";


        }

        @Override
        protected void onPreExecute() {

            dialog = ProgressDialog.show(OMS_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_1), true);
        }

        @Override
        protected void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // "true" is produced only on the path where the flag is "1", so reaching this branch
            // also means the spinner is made visible below.
            if (result.equals("true")) {
                try {
                    // Both arrays are filled in the same order as Regions, which keeps the name
                    // and code at each index paired.
                    region_names = new String[Regions.size()];
                    region_codes = new String[Regions.size()];

                    for (int i = 0; i < Regions.size(); i++) {
                        region_names[i] = Regions.get(i).getRegion_Name();
                        region_codes[i] = Regions.get(i).getRegion_code();
                    }


                    region_spinner.setItems(Arrays.asList(region_names));

                    // The listener does nothing. The selection is read later with getSelected in
                    // onResult, and the texts below set what the spinner shows when nothing or
                    // everything is checked.
                    region_spinner.setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                        public void onItemsSelected(boolean[] selected) {
                        }
                    }).setAllUncheckedText(getResources().getString(R.string.reg_selection_message_1))
                            .setAllCheckedText(getResources().getString(R.string.reg_selection_message_2))
                            .setTitle(getResources().getString(R.string.reg_selection_message_3));
                } catch (Exception e) {
                }

                if (AUTO_CREW_ASSIGN_FLAG.equals("1"))
                    region_spinner.setVisibility(View.VISIBLE);
                else
                    region_spinner.setVisibility(View.GONE);


            }




        }

    }

    /**
     * Asks the service on the stored server address for the OMS URLs and flags of the current
     * payroll number. doInBackground returns the raw response text, or the exception text on
     * failure, and onPostExecute parses it.
     */
    private class Get_OMS_URL extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String res = "";
            String URL, Serverip, methodname = "Get_OMS_Urls";
            SoapObject request1 = new SoapObject("http://tempuri.org/", methodname);
            request1.addProperty("Payroll_no", Payroll_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));


            // The server address comes from the separate "serverip_log" preferences, and the fixed
            // service path is appended to it.
            SharedPreferences prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            Serverip = encryption.decryptOrNull(prefs.getString("server_ip", ""));
            URL = Serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx";


            try {

                // Timeout of 60,000 ms (60 s).
                SoapSerializationEnvelope webresponce = NetworkHelper.call(OMS_Activity.this, request1, envelope, URL, 60000);
                SoapPrimitive responceSoapPrimitive = (SoapPrimitive) webresponce.getResponse();
                res = responceSoapPrimitive.toString();
            } catch (Exception e) {
                res = e.toString();
            }

            return res;
        }

        @Override
        protected void onPreExecute() {

            dialog = ProgressDialog.show(OMS_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_1), true);
        }

        @Override
        protected void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {
                // A success response has seven '&'-separated fields. For example,
                // "true&A&B&C&D&1&Z" stores OMS_URL_1=A, OMS_URL_2=B, TRANS_API=C, COMP_URL=D,
                // AUTO_CREW_ASSIGN_FLAG=1 and ZONE_CODE=Z. With fewer fields, the array index
                // throws before commit, nothing is saved and the sync is not started.
                if (result.contains("true")) {
                    String[] res = result.split("\\&");
                    if (res[0].equals("true")) {

                        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = LoginDetails.edit();
                        editor.putString("OMS_URL_1", encryption.encryptOrNull(res[1]));
                        editor.putString("OMS_URL_2", encryption.encryptOrNull(res[2]));
                        editor.putString("TRANS_API", encryption.encryptOrNull(res[3]));
                        editor.putString("COMP_URL", encryption.encryptOrNull(res[4]));
                        editor.putString("AUTO_CREW_ASSIGN_FLAG", encryption.encryptOrNull(res[5]));
                        editor.putString("ZONE_CODE", encryption.encryptOrNull(res[6]));
                        editor.commit();

                        // The version saved by the last fully successful sync is sent, so the next
                        // sync starts from it.
                        String SyncDataVersion = encryption.decryptOrNull(LoginDetails.getString("SyncDataVersion", ""));

                        // Started only here, after the URLs have been committed, because
                        // SyncNewData reads them back from preferences.
                        new SyncNewData().execute(Payroll_no, SyncDataVersion);
                    }
                } else if (result.contains("false")) {


                }
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }
    }

    /**
     * Authenticates the crew, with params[0] as the payroll number and params[1] as
     * comma-separated region codes, and opens the complaint list on success.
     */
    private class OMS_login_Async_Task extends AsyncTask<String, Void, String> {

        String result, regions;

        public OMS_login_Async_Task() {
            super();
        }

        @Override
        protected String doInBackground(String... params) {
            String Payroll_no, OMS_URL;

            // This local Payroll_no shadows the static field for the rest of doInBackground.
            Payroll_no = params[0];
            regions = params[1];

            SharedPreferences LoginDetails_local = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String OMS_URL_1 = encryption.decryptOrNull(LoginDetails_local.getString("OMS_URL_1", ""));
            String OMS_URL_2 = encryption.decryptOrNull(LoginDetails_local.getString("OMS_URL_2", ""));


            OMS_URL = ServiceDetails.Return_OMS_URL(OMS_URL_1, OMS_URL_2);

            if (OMS_URL.equals("Error"))
                return "Error";


            final SoapObject request = new SoapObject("http://tempuri.org/", "OMS_Authenticate_Crew_New");
            request.addProperty("Payroll_no", Payroll_no);
            // The flag is sent as the integer 1 on every call.
            request.addProperty("flag", 1);
            request.addProperty("Regions", regions);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            String URL = OMS_URL + "/Service.asmx";

            try {

                // Timeout of 80,000 ms (80 s).
                SoapSerializationEnvelope webresponce = NetworkHelper.call(OMS_Activity.this, request, envelope, URL, 80000);
                SoapPrimitive responceSoapPrimitive = (SoapPrimitive) webresponce.getResponse();
                result = responceSoapPrimitive.toString();

            } catch (Exception e) {
                // Exception text becomes the result, and onPostExecute's test for "true" then
                // decides the outcome.
                result = e.toString();
            }
            return result;
        }


        @Override
        protected void onPreExecute() {

            dialog = ProgressDialog.show(OMS_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_1), true);
        }

        @Override
        protected void onPostExecute(String result1) {


            dialog.dismiss();

            // Success means the response contains "true". It is split on commas, and a second
            // field of "1" sets isSync to false. For example, "true,1" sets isSync false, while
            // "true,0" or "true" leaves the stored isSync as it was.
            if (result1.contains("true")) {
                try {
                    SharedPreferences LoginDetails_Data = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                    // login_count is loaded from preferences, raised by one further down and
                    // written back in the same commit.
                    login_count = LoginDetails_Data.getInt("login_count", 0);

                } catch (Exception e) {
                }

                try {
                    // A read-increment-write of oms_count in the module_count file, raising it by
                    // one per successful entry.
                    SharedPreferences modulecount = getSharedPreferences(module_count, Context.MODE_PRIVATE);
                    int cnt = modulecount.getInt("oms_count", 0);
                    cnt++;
                    SharedPreferences.Editor editor = modulecount.edit();
                    editor.putInt("oms_count", cnt);
                    editor.commit();
                } catch (Exception e) {
                }

                List<String> response1 = Arrays.asList(result1.split(","));

                LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = LoginDetails.edit();
                editor.putString("lang", lang);
                if (response1.size() > 1) {
                    if (response1.get(1).equals("1"))
                        editor.putBoolean("isSync", false);
                }
                // isSignOut is cleared and region_selected set to true. The direct path in
                // onResult sets region_selected to false instead.
                editor.putBoolean("isSignOut", false);
                login_count++;
                editor.putInt("login_count", login_count);
                editor.putBoolean("region_selected",true);

                editor.commit();

                Log.i("Login Count", "" + login_count);

                // The chosen language goes along as the "lang" extra.
                Intent dashboard = new Intent(OMS_Activity.this, Complaint_List_Activity.class);
                dashboard.putExtra("lang", lang);
                startActivity(dashboard);
                finish();

            } else {
                // Shown for any response without "true", including "Error" when no OMS URL is
                // available.
                Toast.makeText(OMS_Activity.this, getResources().getString(R.string.error2), Toast.LENGTH_SHORT).show();
            }


        }

    }


    /**
     * Shared by both login paths. Each path reloads it from preferences before incrementing it.
     */
    private int login_count = 0;

    /**
     * Runs when the settings check started by the login button completes. Only SUCCESS can lead to
     * login. RESOLUTION_REQUIRED asks the platform to show a dialog, and
     * SETTINGS_CHANGE_UNAVAILABLE is only logged.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {

            case LocationSettingsStatusCodes.SUCCESS:

                SharedPreferences LoginDetails_Data = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                // The flag is the one committed by Get_OMS_URL. Any value other than "1" ends in
                // the "not authorized" toast.
                String AUTO_CREW_ASSIGN_FLAG = encryption.decryptOrNull(LoginDetails_Data.getString("AUTO_CREW_ASSIGN_FLAG", "0"));

                if ("1".equals(AUTO_CREW_ASSIGN_FLAG)) {
                    // The spinner is visible only after Get_User_Regions succeeded. When it is
                    // hidden, login skips authentication and opens the complaint list directly.
                    if(region_spinner.getVisibility()==View.VISIBLE){
                        boolean[] sel = region_spinner.getSelected();
                        String Regions="";

                        // Builds a comma list of the selected codes. For example, codes {R1, R2,
                        // R3} with selection {true, false, true} give "R1,R3,", and the substring
                        // step below trims the trailing comma to "R1,R3".
                        for(int k = 0;k<sel.length;k++){
                            if(sel[k]){
                                Regions = Regions+region_codes[k]+",";
                            }
                        }
                        // An empty string means nothing was selected, and that leads to the toast
                        // in the else branch.
                        if(!Regions.equals("")) {
                            Regions=Regions.substring(0,Regions.length()-1);
                            // Crew login requires both automatic date/time and automatic time
                            // zone. Otherwise a non-cancelable dialog offers the date settings
                            // screen or a return to the dashboard.
                            if (isTimeAutomatic(this)&& isTimeZoneAutomatic(this)) {

                            new OMS_login_Async_Task().execute(Payroll_no, Regions);

                            } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                    builder.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is diabled.Please enable the Automatic Date & Time or Automatic Time Zone Settings.")
                                            .setCancelable(false)
                                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {

                                                    startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    Intent dashboard = new Intent(OMS_Activity.this, DashBoardActivity.class);
                                                    startActivity(dashboard);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }





                        }else{
                            Toast.makeText(this, getResources().getString(R.string.lang_sel), Toast.LENGTH_LONG).show();
                        }
                    }else {


                        // Mirrors the bookkeeping on login success, but sets isSync to true and
                        // region_selected to false because no regions were sent.
                        try {
                            LoginDetails_Data = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            login_count = LoginDetails_Data.getInt("login_count", 0);

                        } catch (Exception e) {
                        }

                        try {
                            SharedPreferences modulecount = getSharedPreferences(module_count, Context.MODE_PRIVATE);
                            int cnt = modulecount.getInt("oms_count", 0);
                            cnt++;
                            SharedPreferences.Editor editor = modulecount.edit();
                            editor.putInt("oms_count", cnt);
                            editor.commit();
                        } catch (Exception e) {
                        }

                        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = LoginDetails.edit();
                        editor.putString("lang", lang);
                        editor.putBoolean("isSync", true);
                        editor.putBoolean("isSignOut", false);
                        login_count++;
                        editor.putInt("login_count", login_count);
                        editor.putBoolean("region_selected", false);

                        editor.commit();

                        Log.i("Login Count", "" + login_count);

                        Intent dashboard = new Intent(OMS_Activity.this, Complaint_List_Activity.class);
                        dashboard.putExtra("lang", lang);
                        startActivity(dashboard);
                        finish();
                    }
                } else
                    Toast.makeText(OMS_Activity.this, "You are not authorized to access OMS App.", Toast.LENGTH_SHORT).show();

                break;
            // Hands the settings problem to the platform, which shows its dialog; the answer comes
            // back under REQUEST_CHECK_SETTINGS.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(OMS_Activity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            // The settings cannot be changed from here, so only a log entry is written and login
            // does not proceed.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                break;
        }
    }

    protected LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Wraps the same mLocationRequest used for updates, so the check tests the high-accuracy 10 s
     * / 5 s request.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Asynchronous: the result is delivered to onResult on this activity. It needs
     * mLocationSettingsRequest to have been built first.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest);
        result.setResultCallback(this);
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Starting updates here ensures the client is connected when requestLocationUpdates is
        // called.
        startLocationUpdates();
    }

    protected void startLocationUpdates() {

        // Either fine or coarse location permission is enough. With neither granted, a toast is
        // shown and no updates are requested.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please go to Settings->Apps->Permissions \n Check Location Option.", Toast.LENGTH_SHORT).show();

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Firing onLocationChanged..............................................");

        // Only the time of the latest fix is recorded; the Location passed in is not stored.
        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates are restarted only when the client is already connected. On a first start
        // onConnected handles it, because connect in onStart has not finished yet.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }
        Log.i(TAG, "onresume");
    }

    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            // The error dialog uses request code 0, and the caller in onCreate then finishes the
            // activity.
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Suspension needs no handling here; updates are requested again in onConnected or onResume.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }


}
