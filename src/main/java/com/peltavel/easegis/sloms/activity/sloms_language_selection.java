/*
 * The activity lets the user pick a language, Marathi ("mr") or English, and any number of unit
 * rows from a multi-select spinner. The login button then opens sloms_Complaint_List_Activity with
 * the language and a comma-joined list of the chosen unit ids. onCreate starts two background SOAP
 * loads that refill local SQLite master tables from a server address kept encrypted in
 * preferences. The unit load then fills the spinner from the database. A Google API client is
 * connected in onStart and disconnected in onStop and drives location updates, while the fused
 * client reads the last known location and rejects mock fixes with a blocking dialog. Changing the
 * language radio button saves the locale and restarts the activity.
 */
package com.peltavel.easegis.sloms.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.meterreading.utils.Utils;
import com.peltavel.easegis.oms.activity.Complaint_List_Activity;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.sloms.adaptor.MultiSelectionSpinner;
import com.peltavel.easegis.sloms.databseHelper.DBHelper;
import com.peltavel.easegis.sloms.model.SLOMS_Action_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Cause_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Damage_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Section_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Fault_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Group_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Lamp_Type_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Material_Action_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Material_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Object_Master;
import com.peltavel.easegis.sloms.model.SLOMS_Unit_Master;

import java.text.DateFormat;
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

public class sloms_language_selection extends AppCompatActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    /**
     * Log tag for the location and settings messages. onStop and onResume write the same text as a
     * literal rather than through this constant.
     */
    private static final String TAG = "SLOMS ACTIVITY";

    //INTERVAL = 10 sec, FAST_INTERVAL = 5 sec
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop. onConnected starts
     * location updates through it, and onResume restarts them only while it reports connected.
     */
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    /**
     * Set by onLocationChanged to the local time formatted with the default time format. The fix
     * itself is not stored by that path.
     */
    String mLastUpdateTime;
    LocationRequest mLocationRequest;
    /**
     * Filled by buildLocationSettingsRequest. checkLocationSettings reads it, so that builder must
     * have run first, after createLocationRequest.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Every value read from the "User_Log" and "serverip_log" preferences, and both service
     * credential arrays, goes through decryptOrNull on this instance before use.
     */
    Encryption encryption;
    /**
     * Name of the preference file holding the "oms_count" counter. Both login paths raise that
     * counter by one.
     */
    public static final String module_count = "module_count_prefs";
    /**
     * Static, so it outlives a single instance. It is reassigned before each write, so every write
     * goes to the "User_Log" file.
     */
    private static SharedPreferences LoginDetails;
    /**
     * Holds the progress dialog last shown by getUnitMasterTable or SLOMS_login_Async_Task. Each
     * of them dismisses it in its onPostExecute, and dialog2 plays the same role for
     * getAllMasterTable.
     */
    private static Dialog dialog;
    private static Dialog dialog2;
    /**
     * SOAP operation names for the unit-only load and the full master load. Both are sent to the
     * same service URL.
     */
    public static final String METHOD_NAME_UNIT_MASTER_DETAILS = "SLOMS_getUnitMasterTable";
    public static final String METHOD_NAME_MASTER_DETAILS = "SLOMS_getMasterTables";
    
    private static String user_log_prefs = "User_Log";
    /**
     * Static language code. onCreate sets it from the current locale, and the radio listener
     * changes it. It travels as the "lang" intent extra and is saved under "lang" in the login
     * preferences.
     */
    private static String lang;
    /**
     * Decrypted from preferences in onCreate. SLOMS_login_Async_Task does not read this field and
     * takes the payroll number from its first parameter instead.
     */
    private static String Payroll_no;
    private RadioButton mar_radio_button;
    private RadioButton eng_radio_button;
    private Button login_button;
    private RadioGroup lang_group;
    private Resources res;
    private Locale myLocale;
    /**
     * Namespace for both master calls. The login task builds the same value in a local variable.
     */
    private String _NAMESPACE = "http://tempuri.org/";
    /**
     * Created in onCreate. It opens the database handle kept in sql and provides the insert,
     * truncate and read methods the tasks use.
     */
    DBHelper dbHelper;
    private String offline_access;
    ProgressDialog progressBar;
    String METHOD_GET_MAPURLS = "NEW_CON_App_URL";

    public String[] region_names;
    public String[] region_codes;
    /**
     * The spinner's items are the Master_Unit rows in list order, so a selected index is also an
     * index into Master_Unit. Both are replaced together in getUnitMasterTable.onPostExecute to
     * keep them aligned.
     */
    MultiSelectionSpinner region_spinner;

    /**
     * Request code handed to startResolutionForResult when onResult needs the user to change
     * location settings.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x3;

    /**
     * Request code for the combined coarse and fine location permission request made in
     * requestPermissions.
     */
    int PERMISSION_ID = 44;

    //location
    private LocationManager mLocationManager = null;

    /**
     * One handle shared by both master tasks for the clear and insert steps, which run on
     * background threads.
     */
    SQLiteDatabase sql;

    /**
     * Of these lists only Master_Unit is filled in this class, by reading the unit table after the
     * unit load. The login button maps spinner indices through it.
     */
    ArrayList<SLOMS_Action_Master> Master_Action = new ArrayList<>();
    ArrayList<SLOMS_Cause_Master> Master_Cause = new ArrayList<>();
    ArrayList<SLOMS_Damage_Master> Master_Damage = new ArrayList<>();
    ArrayList<SLOMS_Fault_Section_Master> Master_Fault_Section = new ArrayList<>();
    ArrayList<SLOMS_Fault_Type_Master> Master_Fault_Type = new ArrayList<>();
    ArrayList<SLOMS_Group_Master> Master_Group = new ArrayList<>();
    ArrayList<SLOMS_Lamp_Type_Master> Master_Lamp_Type = new ArrayList<>();
    ArrayList<SLOMS_Material_Action_Master> Master_Material_Action = new ArrayList<>();
    ArrayList<SLOMS_Material_Master> Master_Material = new ArrayList<>();
    ArrayList<SLOMS_Object_Master> Master_Object = new ArrayList<>();
    ArrayList<SLOMS_Unit_Master> Master_Unit = new ArrayList<>();


    //--------------- location details---------------//
    double bdBoyLat = 0.00;
    /**
     * Together with bdBoyLat above and bdBoyAccuracy below, it holds the latest non-mock fix from
     * getLastLocation or the one-shot callback. All three stay 0.0 until such a fix arrives.
     */
    double bdBoyLong = 0.00;
    double bdBoyAccuracy = 0.00;

    /**
     * Reads the automatic-time setting from Settings.Global on API 17 and later and from
     * Settings.System before that. A missing value defaults to 0, so only a stored 1 gives true.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }
    /**
     * Same lookup as isTimeAutomatic but for the automatic time zone setting. Any value other than
     * 1, including an absent one, gives false.
     */
    public static boolean isTimeZoneAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }
    /**
     * Reloaded from preferences just before each increment, so the count carries across instances.
     * For example, a stored 4 is written back as 5 and the field also becomes 5.
     */
    private int login_count = 0;

    /**
     * Sets up the location request with a 10 second update interval, a 5 second
     * fastest interval and high accuracy priority.
     */

    protected void createLocationRequest() {
        // mLocationRequest must exist before buildLocationSettingsRequest and
        // startLocationUpdates, which both read it.
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(INTERVAL);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Used by getLastLocation. requestNewLocationData replaces it with a freshly obtained client
     * before asking for a single update.
     */
    FusedLocationProviderClient mFusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not return from onCreate, so the setup below still runs, and both loads
        // still start, before the activity closes. The error dialog comes from
        // isGooglePlayServicesAvailable.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        createLocationRequest();

        // The client is only built here. onStart connects it, and the connection result arrives
        // later in onConnected or onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        setContentView(R.layout.activity_sloms_language_selection);
        // Must be created before the preference reads below and before either task starts, because
        // every stored value and credential is decrypted through it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        //local database
        dbHelper = new DBHelper(getApplicationContext());
        sql = dbHelper.getSql();


        getSupportActionBar().setTitle("Welcome to SLOMS App");

        login_button = (Button) findViewById(R.id.Button_login);
        lang_group = (RadioGroup) findViewById(R.id.radioType);
        mar_radio_button = (RadioButton) findViewById(R.id.radioMar);
        eng_radio_button = (RadioButton) findViewById(R.id.radioEng);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        region_spinner = (MultiSelectionSpinner) findViewById(R.id.spinner_region_selection);

        res = getResources();

        // A failure in either read is only logged, leaving Payroll_no and offline_access
        // unchanged. Setup continues either way.
        try {
            LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));
        } catch (Exception con) {
            Log.i("Error", con.toString());
        }

        // Taken from the current resource configuration. After setLocale restarts the activity,
        // this reflects the newly applied language, and the matching radio button is checked.
        myLocale = res.getConfiguration().locale;

        lang = myLocale.getLanguage();

        setTitle(getResources().getString(R.string.oms_head));

        // Only "mr" selects the Marathi button. Any other language, including one that is neither
        // mr nor en, selects English.
        if (lang.equals("mr")) {
            mar_radio_button.setChecked(true);
        } else {
            eng_radio_button.setChecked(true);
        }

        final Locale finalLocale = myLocale;
        // The listener is attached after the initial setChecked above so that call cannot fire it.
        // Otherwise setLocale would restart the activity again on every create.
        lang_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Compares against the locale captured at creation, not the current lang. From mr
                // only a switch to English acts, and from en only a switch to Marathi. Any other
                // starting language makes both branches do nothing.
                if (finalLocale.getLanguage().equals("mr")) {
                    if (eng_radio_button.isChecked()) {
                        lang = "en";

                        setLocale(lang);
                    }

                } else if (finalLocale.getLanguage().equals("en")) {
                    if (mar_radio_button.isChecked()) {
                        lang = "mr";

                        setLocale(lang);
                    }
                }
            }
        });

        // Builds the unit id list from the spinner, then opens the complaint list whether or not
        // any units were chosen.
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String selectedItemsCSV = "";
                try {
                    List<String> selections = new ArrayList<>();
                    // Each selected index is looked up in Master_Unit. For example, with indices 0
                    // and 2 selected and ids 11 and 15 in those rows, the result is "11,15".
                    for (int index : region_spinner.getSelectedIndicies()) {
                        selections.add(Master_Unit.get(index).getId());
                    }

                    selectedItemsCSV = TextUtils.join(",",selections);
                }
                catch (Exception ex){

                }

                Intent i = new Intent(sloms_language_selection.this, sloms_Complaint_List_Activity.class);
                i.putExtra("lang", lang);
                i.putExtra("sZone", selectedItemsCSV);
                startActivity(i);
                // Finishing removes this screen from the back stack, so Back from the complaint
                // list does not return to it.
                finish();
            }
        });
        // Both tasks go through AsyncTask.execute, which uses the default serial executor, so the
        // unit-table load finishes its background work before the full master load starts. The
        // unit load clears the unit table, the full load calls dbHelper.truncate, before inserting.
        new getUnitMasterTable().execute();
        new getAllMasterTable().execute();
        // Each provider check is wrapped, so an exception from isProviderEnabled counts as that
        // provider being off.
        boolean gps_enabled = false;
        boolean network_enabled = false;

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // Only when both providers are off is the settings dialog shown. In that case no location
        // is read during this onCreate, and with either provider on getLastLocation runs.
        if (!gps_enabled && !network_enabled) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage("GPS Network Not Enabled.")
                    .setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .show();
        } else {
            getLastLocation();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart fired ..............");
        // connect is asynchronous. onConnected fires later and starts the location updates.
        mGoogleApiClient.connect();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Paired with connect in onStart. When the activity returns, onResume usually finds the
        // client not yet reconnected, and onConnected restarts the updates instead.
        mGoogleApiClient.disconnect();
        Log.i("SLOMS ACTIVITY", "onstop");
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour. It opens the dashboard and finishes this activity
        // rather than returning to whatever screen was below.
        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
        startActivity(intent);
        finish();
        return;
    }

    /**
     * Applies the language to the process default locale and the base context resources, stores it
     * under "locale" in "CommonPrefs", then restarts this activity. The new instance reads the
     * changed configuration in onCreate and reruns both master loads.
     */
    public void setLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // commit writes synchronously, so the stored locale is on disk before this instance
        // finishes and the new one starts.
        prefs.edit().putString("locale", lang).commit();
        this.finish();
        Intent refresh = new Intent(this, sloms_language_selection.class);
        startActivity(refresh);
    }

    /**
     * Builds a new list from the resource array on every call. Callers pick one entry by index and
     * decrypt it to fill the SOAP auth header.
     */
    public ArrayList<String> getServiceUsername() {
        String[] stringArray = getResources().getStringArray(R.array.service_username);
        ArrayList<String> username = new ArrayList<>(Arrays.asList(stringArray));

        return username;

    }

    /**
     * Same pattern as getServiceUsername for the credential array. The index a caller uses must
     * match the one used for the user name.
     */
    public ArrayList<String> getServiceCredential() {

        String[] stringArray = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> pass = new ArrayList<>(Arrays.asList(stringArray));

        return pass;

    }

    /**
     * Authenticates a crew member against the OMS service. It takes the payroll number in
     * params[0] and the region list in params[1], and returns either the service's reply text or
     * an exception's text. onPostExecute only checks that string for "true".
     */
    private class SLOMS_login_Async_Task extends AsyncTask<String, Void, String> {

        String result;
        String regions;

        @Override
        protected String doInBackground(String... params) {

            String Payroll_no = params[0];
            regions = params[1];

            SharedPreferences shr = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url_1 = encryption.decryptOrNull(shr.getString("OMS_URL_1", ""));
            String oms_url_2 = encryption.decryptOrNull(shr.getString("OMS_URL_2", ""));
            // ServiceDetails.Return_OMS_URL picks the OMS base from the two decrypted stored URLs
            // and returns "Error" when it cannot. That value skips the call, and onPostExecute
            // shows the error toast.
            String oms_url = ServiceDetails.Return_OMS_URL(oms_url_1, oms_url_2);

            if (oms_url.equals("Error")) {
                return "Error";
            }

            String Namespace = "http://tempuri.org/";
            String METHOD_NAME = "OMS_Authenticate_Crew_New";

            SoapObject Request = new SoapObject(Namespace, METHOD_NAME);

            Request.addProperty("Payroll_no", Payroll_no);
            Request.addProperty("flag", 1);
            Request.addProperty("Regions", regions);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            // A single SOAP header carrying the auth element built from the decrypted service user
            // name and credential.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            SoapPrimitive response;

            try {

                // The request goes to the chosen OMS base URL with "/Service.asmx" appended.
                SoapSerializationEnvelope obj = NetworkHelper.call(
                        sloms_language_selection.this,
                        Request,
                        envelope, oms_url + "/Service.asmx", 80000);


                // The reply is cast to a primitive. A different reply type throws, and the
                // exception text becomes the result, which then normally fails the "true" check.
                response = (SoapPrimitive) obj.getResponse();
                result = response.toString();

            } catch (Exception exception) {
                result = exception.toString();


            }
            return result;
        }


        protected void onPreExecute() {

            dialog = ProgressDialog.show(sloms_language_selection.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_1), true);
        }

        protected void onPostExecute(String result) {

            dialog.dismiss();
            // Matches on a substring, so a reply such as "true,1" counts as success. The text
            // after the first comma is then inspected for the sync flag.
            if (result.contains("true")) {
                SharedPreferences shr;


                try {
                    shr = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                    // Reads the stored count so the increment below continues from the saved value
                    // rather than from this instance's field.
                    login_count = shr.getInt("login_count", 0);
                } catch (Exception ex) {
                }

                try {

                    // Increments "oms_count" in the module_count file independently of the login
                    // preferences. A failure here is swallowed and the login still proceeds.
                    shr = getSharedPreferences(module_count, MODE_PRIVATE);
                    int oms_count = shr.getInt("oms_count", 0);

                    oms_count = oms_count + 1;

                    SharedPreferences.Editor editor = shr.edit();
                    editor.putInt("oms_count", oms_count);
                    editor.commit();
                } catch (Exception ex) {

                }
                List<String> myList = new ArrayList<String>(Arrays.asList(result.split(",")));


                LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                SharedPreferences.Editor editor = LoginDetails.edit();
                editor.putString("lang", lang);

                // With a reply like "true,1", the second field "1" sets isSync to false. Any other
                // second field, or none, leaves isSync as previously stored.
                if (myList.size() > 1) {
                    if (myList.get(1).equals("1")) {
                        editor.putBoolean("isSync", false);
                    }
                }

                editor.putBoolean("isSignOut", false);
                // Pre-increment both stores and keeps the new value. For example, 4 read from
                // preferences is saved as 5.
                editor.putInt("login_count", ++login_count);

                // This path records region_selected as true. The settings-check path in onResult
                // records it as false.
                editor.putBoolean("region_selected", true);
                editor.commit();
                Log.i("Login Count", login_count + "");


                // Opens Complaint_List_Activity from the oms package, not the
                // sloms_Complaint_List_Activity opened by the login button.
                Intent intent = new Intent(sloms_language_selection.this, Complaint_List_Activity.class);
                intent.putExtra("lang", lang);
                startActivity(intent);
                finish();

            } else {

                Toast.makeText(sloms_language_selection.this, getResources().getString(R.string.error2), Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * Any status other than SUCCESS shows the library's error dialog with request code 0 and
     * returns false. onCreate then calls finish.
     */
    private boolean isGooglePlayServicesAvailable() {

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Wraps mLocationRequest, so createLocationRequest must have run first. The built request is
     * what checkLocationSettings sends.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Needs mGoogleApiClient connected and mLocationSettingsRequest built. The answer arrives
     * asynchronously in onResult on this activity.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    /**
     * Handles the settings check result. Only SUCCESS, RESOLUTION_REQUIRED and
     * SETTINGS_CHANGE_UNAVAILABLE are handled, and any other code does nothing.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS: {

                SharedPreferences shr = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                // The flag is stored encrypted and decrypted before comparing. Only a decrypted
                // value of exactly "1" passes; any other value, null included, shows the
                // not-authorized toast.
                String AUTO_CREW_ASSIGN_FLAG = encryption.decryptOrNull(shr.getString("AUTO_CREW_ASSIGN_FLAG", "0"));

                if ("1".equals(AUTO_CREW_ASSIGN_FLAG)) {

                    // A visible region spinner means the user still has to choose, so only a
                    // prompt is shown and no login state is written.
                    if (region_spinner.getVisibility() == View.VISIBLE) {

                        Toast.makeText(sloms_language_selection.this, getResources().getString(R.string.lang_sel), Toast.LENGTH_LONG).show();

                    } else {

                        // Same counter updates as the login task: login_count is reloaded and
                        // incremented, and oms_count is raised by one.
                        try {
                            shr = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                            login_count = shr.getInt("login_count", 0);
                        } catch (Exception ex) {
                        }

                        try {

                            shr = getSharedPreferences(module_count, MODE_PRIVATE);
                            int oms_count = shr.getInt("oms_count", 0);

                            oms_count = oms_count + 1;

                            SharedPreferences.Editor editor = shr.edit();
                            editor.putInt("oms_count", oms_count);
                            editor.commit();
                        } catch (Exception ex) {

                        }

                        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                        SharedPreferences.Editor editor = LoginDetails.edit();
                        editor.putString("lang", lang);
                        // Unlike the login task, this path always sets isSync to true and
                        // region_selected to false. It also writes the state without opening
                        // another screen.
                        editor.putBoolean("isSync", true);
                        editor.putBoolean("isSignOut", false);
                        editor.putInt("login_count", ++login_count);
                        editor.putBoolean("region_selected", false);
                        editor.commit();
                        Log.i("Login Count", login_count + "");
                    }
                } else {

                    Toast.makeText(sloms_language_selection.this, "You are not authorized to access OMS App.", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(sloms_language_selection.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                // Nothing can be done from here, so this case only logs.
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    /**
     * Runs after each successful connect, including after onStop and onStart. Each connection
     * therefore requests updates again.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    /**
     * Returns with a toast only when both fine and coarse permission are missing, so either one is
     * enough here. checkPermissions, by contrast, requires both.
     */
    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(sloms_language_selection.this, "Please go to Settings->Apps->Permissions \n Check Location Option.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registers this activity as the listener. Updates then arrive in onLocationChanged, which
        // records only the time; the stored coordinates come from the fused client paths instead.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        );
        Log.d(TAG, "Location update started ..............: ");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    /**
     * Keeps only the time of the latest update. The passed fix is not copied into bdBoyLat or
     * mLastLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Firing onLocationChanged..............................................");
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Right after onStart the asynchronous connect has usually not finished, so this branch
        // mostly runs when resuming without an intervening stop.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }
        Log.i("SLOMS ACTIVITY", "onresume");
    }

    public void onConnectionSuspended(int cause) {
    }


    /**
     * Replaces the local master tables with the server's full master set. The reply holds a list
     * of items whose first property names the target table and whose named properties are the
     * column values. An empty list returns "false" and leaves the database untouched. Otherwise
     * every table is cleared, and each item is inserted, or skipped if its table name is unknown.
     */
    private class getAllMasterTable extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            SoapObject Request = new SoapObject(_NAMESPACE, METHOD_NAME_MASTER_DETAILS);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            //Get URL from Shared Preferences
            SharedPreferences shr = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String server_ip = encryption.decryptOrNull(shr.getString("server_ip", ""));
            // The service URL is the decrypted "server_ip" value from "serverip_log" followed by a
            // fixed service path. The unit task builds the same URL.
            String srin = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                envelope = NetworkHelper.call(
                        sloms_language_selection.this,
                        Request,
                        envelope, srin, 60000);

                // The list sits at property 1 of the first child of the response body. A reply of
                // any other shape throws here and ends in the "Error2" branch.
                SoapObject response = (SoapObject) envelope.bodyIn;
                SoapObject result_list = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                // ksoap renders an empty SoapObject as "anyType{}", so that text marks a reply
                // with no rows.
                if (!result_list.toString().equals("anyType{}")) {


                    //clear table
                    try {
                        // dbHelper.truncate clears the tables before the inserts. If it throws,
                        // the failure is only printed and the inserts below still run.
                        dbHelper.truncate(sql);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    SoapObject resultdata = (SoapObject) result_list.getProperty(0);
                    for (int i = 0; i < resultdata.getPropertyCount(); i++) {
                        SoapObject item = (SoapObject) resultdata.getProperty(i);
                        // The table name is matched case-insensitively against the fixed names
                        // below. Items with any other name fall through and are not stored.
                        String t = item.getProperty(0).toString();
                        // This outer catch keeps one bad item, such as a missing named property,
                        // from stopping the loop. That item is skipped and the rest are still
                        // inserted.
                        try {
                            if (t.equalsIgnoreCase("ACTION_MASTER")) {
                                try {
                                    dbHelper.insert_ACTION_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            item.getProperty("CATALOG").toString(),
                                            item.getProperty("CODE_GROUP").toString(),
                                            item.getProperty("NOSS").toString(),
                                            item.getProperty("SAP_CODE").toString(),
                                            item.getProperty("NOTIFICATION_FLAG").toString(),
                                            item.getProperty("NOCO_FLAG").toString(),
                                            item.getProperty("COMPLAINT_OPEN_FLAG").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("UNIT_MASTER")) {
                                try {
                                    dbHelper.insert_UNIT_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("CABLE_SIZE_MASTER")) {
                                try {
                                    dbHelper.insert_CABLE_SIZE_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("FAULT_STATUS_MASTER")) {
                                try {
                                    dbHelper.insert_FAULT_STATUS_MASTER(
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("CABLE_TYPE_MASTER")) {
                                try {
                                    dbHelper.insert_CABLE_TYPE_MASTER(
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("PHASE_TYPE_MASTER")) {
                                try {
                                    dbHelper.insert_PHASE_TYPE_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("CAUSE_MASTER")) {
                                try {
                                    dbHelper.insert_CAUSE_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            item.getProperty("CATALOG").toString(),
                                            item.getProperty("CODE_GROUP").toString(),
                                            item.getProperty("NOSS").toString(),
                                            item.getProperty("SAP_CODE").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("DAMAGE_MASTER")) {
                                try {
                                    dbHelper.insert_DAMAGE_MASTER(item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            item.getProperty("CATALOG").toString(),
                                            item.getProperty("CODE_GROUP").toString(),
                                            item.getProperty("NOSS").toString(),
                                            item.getProperty("SAP_CODE").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("FAULT_SECTION_MASTER")) {
                                try {
                                    dbHelper.insert_FAULT_SECTION_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("FAULT_TYPE_MASTER")) {
                                try {
                                    dbHelper.insert_FAULT_TYPE_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("GROUP_MASTER")) {
                                try {
                                    dbHelper.insert_GROUP_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            item.getProperty("OBJECT_ID").toString(),
                                            item.getProperty("DAMAGE_ID").toString(),
                                            item.getProperty("CAUSE_ID").toString(),
                                            item.getProperty("ACTION_ID").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("LAMP_TYPE_MASTER")) {
                                try {
                                    dbHelper.insert_LAMP_TYPE_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("MATERIAL_ACTION_MASTER")) {
                                try {
                                    dbHelper.insert_MATERIAL_ACTION_MASTER(
                                            item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("MATERIAL_MASTER")) {
                                try {
                                    dbHelper.insert_MATERIAL_MASTER(item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            item.getProperty("GROUP_ID").toString(),
                                            item.getProperty("SAP_CODE").toString(), sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("OBJECT_MASTER")) {
                                try {
                                    dbHelper.insert_OBJECT_MASTER(item.getProperty("ID").toString(),
                                            item.getProperty("DESCRIPTION").toString(),
                                            item.getProperty("CATALOG").toString(),
                                            item.getProperty("CODE_GROUP").toString(),
                                            item.getProperty("NOSS").toString(),
                                            item.getProperty("SAP_CODE").toString(), sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            } else if (t.equalsIgnoreCase("SUBSTATION_MASTER")) {
                                try {
                                    dbHelper.insert_SUBSTATION_MASTER(item.getProperty("FUN_LOC_CODE").toString(), item.getProperty("DESCRIPTION").toString(), sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                    // Returns "true" once the loop ends, even if some items failed to insert.
                    return "true";
                } else {

                    return "false";
                }
            } catch (Exception e) {
                // On any failure, the body is first tried as a SoapFault for logging. A failure of
                // that cast is ignored, and the task returns "Error2".
                try {
                    SoapFault sp = (SoapFault) envelope.bodyIn;
                    Log.e("Master Table Service", sp.toString());
                } catch (Exception e2) {
                }
                Log.e("Master Table service", e.toString());
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog2 = ProgressDialog.show(sloms_language_selection.this, "Please wait", "fetching Master details...");

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the dialog is dismissed; the "true", "false" or "Error2" result is not
            // otherwise used.
            if (dialog2.isShowing())
                dialog2.dismiss();

        }
    }

    /**
     * Refreshes only the unit table, then fills the region spinner. The reply has the same shape
     * as the full master load, but only items named UNIT_MASTER are inserted and all others are
     * ignored.
     */
    private class getUnitMasterTable extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            SoapObject Request = new SoapObject(_NAMESPACE, METHOD_NAME_UNIT_MASTER_DETAILS);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            //Get URL from Shared Preferences
            SharedPreferences shr = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String server_ip = encryption.decryptOrNull(shr.getString("server_ip", ""));

            String srin = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                envelope = NetworkHelper.call(
                        sloms_language_selection.this,
                        Request,
                        envelope, srin, 60000);

                SoapObject response = (SoapObject) envelope.bodyIn;
                SoapObject result_list = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                // An empty reply returns "false" without touching the unit table, so rows from an
                // earlier load remain.
                if (!result_list.toString().equals("anyType{}")) {

                    //clear table
                    try {
                        // Clears the unit table only, so the other masters stay when the full
                        // master call that follows fails or comes back empty.
                        sql.delete("UNIT_MASTER", null, null);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    SoapObject resultdata = (SoapObject) result_list.getProperty(0);
                    for (int i = 0; i < resultdata.getPropertyCount(); i++) {
                        SoapObject item = (SoapObject) resultdata.getProperty(i);
                        String t = item.getProperty(0).toString();

                        try {
                            // The same case-insensitive name match as the full load. A failed
                            // insert is printed, and the loop moves on to the next item.
                            if (t.equalsIgnoreCase("UNIT_MASTER")) {
                                try {
                                    dbHelper.insert_UNIT_MASTER(item.getProperty("ID").toString(), item.getProperty("DESCRIPTION").toString(), sql);
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(ne);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                    return "true";
                } else {
                    return "false";

                }

            } catch (Exception e) {
                // As in the full load, failures are logged, a possible SoapFault body included,
                // and the task returns "Error2".
                try {
                    SoapFault sp = (SoapFault) envelope.bodyIn;
                    Log.e("Master Table Service", sp.toString());
                } catch (Exception ignored) {
                }
                Log.e("Master Table service", e.toString());
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(sloms_language_selection.this, "Please wait", "fetching zone details...");

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog.isShowing())
                dialog.dismiss();

            // Runs whatever the result, so on "false" or "Error2" the spinner shows the unit rows
            // already in the database. That may be none on a first run.
            Master_Unit = dbHelper.read_UnitTable();
            // Master_Unit is replaced just before setItems so spinner indices and list positions
            // match when the login button maps them to ids.
            region_spinner.setItems(Master_Unit);

            List<String> selections = new ArrayList<>();
            for (int index : region_spinner.getSelectedIndicies()) {
                selections.add(Master_Unit.get(index).getId());
            }

            String selectedItemsCSV = TextUtils.join(",",selections);
        }
    }

    /**
     * Needs both coarse and fine permission. Without them it asks for both and returns without a
     * location.
     */
    public void getLastLocation() {
        if (checkPermissions()) {
            mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // A failed task is treated like an empty last location. Both fall back to a
                    // one-shot fresh request.
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    if (location == null) {
                        requestNewLocationData();
                    } else {

                        boolean isMock = location.isFromMockProvider();
                        // A real fix is stored in the three bdBoy fields. A mock fix instead shows
                        // a non-cancellable dialog whose buttons both close the activity.
                        if (!isMock) {

                            bdBoyLat = location.getLatitude();
                            bdBoyLong = location.getLongitude();
                            bdBoyAccuracy = location.getAccuracy();
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(sloms_language_selection.this, R.style.MyDialogThemeUninstall);
                            builder.setMessage("Mock location settings detected. Disable Mock Location to use this application.")
                                    .setCancelable(false)
                                    .setPositiveButton("Open Settings",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // finish runs only if starting the developer
                                                    // settings screen succeeds. If startActivity throws,
                                                    // the dialog closes and the activity stays open.
                                                    try {
                                                        sloms_language_selection.this.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                                                        sloms_language_selection.this.finish();
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                            }
                                    ).setNegativeButton("EXIT",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            sloms_language_selection.this.finish();

                                        }
                                    }
                            );
                            AlertDialog alert2 = builder.create();
                            alert2.show();
                        }
                    }
                }
            });
        } else {
            requestPermissions();
        }
    }

    /**
     * Asks for coarse and fine location together under PERMISSION_ID.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, PERMISSION_ID);
    }

    /**
     * Both permissions must be granted for true, which is stricter than the check in
     * startLocationUpdates.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Receives the one-shot update from requestNewLocationData and applies the same mock check as
     * getLastLocation. The local mLastLocation shadows the field, so the field is not changed
     * here.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {


        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();

            boolean isMock = mLastLocation.isFromMockProvider();
            if (!isMock) {

                bdBoyLat = mLastLocation.getLatitude();
                bdBoyLong = mLastLocation.getLongitude();
                bdBoyAccuracy = mLastLocation.getAccuracy();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(sloms_language_selection.this, R.style.MyDialogThemeUninstall);
                builder.setMessage("Mock location settings detected. Disable Mock Location to use this application.")
                        .setCancelable(false)
                        .setPositiveButton("Open Settings",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            sloms_language_selection.this.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                                            sloms_language_selection.this.finish();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                        ).setNegativeButton("EXIT",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {

                                sloms_language_selection.this.finish();

                            }
                        }
                );
                AlertDialog alert2 = builder.create();
                alert2.show();
            }
        }
    };

   
    /**
     * The lint check is suppressed because the only caller is getLastLocation, and only after
     * checkPermissions has returned true.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // A local request shadows the field, so the 10 and 5 second settings are not used here.
        // Zero intervals with setNumUpdates(1) ask for one fix as soon as possible, after which
        // updates stop.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Called from the getLastLocation completion listener, which runs on the main thread.
        // Looper.myLooper therefore delivers the callback on the main thread, where its dialog can
        // be shown.
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }
}
