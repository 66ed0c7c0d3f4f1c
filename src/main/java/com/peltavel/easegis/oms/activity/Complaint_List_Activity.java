/*
 * Shows the signed-in crew member's complaint list from the local database, keeps it in step with
 * the OMS SOAP service, and lets the user act on each complaint. A timer started in onCreate fires
 * every two minutes on the UI thread. Offline, it reloads the list from the database. Online, it
 * either opens the region dialog, which runs Get_OMS_URL and then OMS_login_Async_Task, or calls
 * refresh_content, which chains Reorganise_complaints, UpdateComplaint, getComplaintAsyncTask and
 * getComplaintAsyncTask_DataBase. The tasks share the static progress dialog, the static complaint
 * list and the User_Log preferences.
 */
package com.peltavel.easegis.oms.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.jaredrummler.android.device.DeviceName;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.BadgeDrawable;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.oms.adaptor.ComplaintListAdaptor;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ConnectionDetector;
import com.peltavel.easegis.oms.helpers.Pop_Up_Actions;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.Cluster;
import com.peltavel.easegis.oms.model.Complaints;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.CutoutRating;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Rating;
import com.peltavel.easegis.oms.model.Region;
import com.peltavel.easegis.oms.model.ServiceStatus;
import com.peltavel.easegis.oms.model.Substation;
import com.peltavel.easegis.oms.model.SupplyDisconnected_From;
import com.peltavel.easegis.oms.model.UpdatedComplaints;
import com.peltavel.easegis.oms.model.Wire_Type;
import com.peltavel.easegis.outage.activity.NewOutageMapActivity;
import com.peltavel.easegis.outage.activity.OutageMapAcitivity;

import io.apptik.widget.multiselectspinner.BaseMultiSelectSpinner;
import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Complaint_List_Activity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {
    public static final String module_count = "module_count_prefs";
    /**
     * Request code for the UpdateRegion screen. onActivityResult reloads the list from the
     * database only when that screen returns RESULT_OK with a "status" extra equal to "updated".
     */
    public static final int UPDATE_REGION_ACTIVITY = 1;
    /**
     * Passed to LocationManager.requestLocationUpdates in onCreate as the minimum time in
     * milliseconds and the minimum distance in metres between GPS updates.
     */
    private static final int LOCATION_INTERVAL = 100;
    private static final float LOCATION_DISTANCE = 10;
    /**
     * Request code for the location-settings resolution started in onResult. Its value 3 differs
     * from UPDATE_REGION_ACTIVITY (1), so onActivityResult can tell the two results apart.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x3;
    /**
     * Fused-provider update interval of 10 000 ms, with a fastest accepted interval of 5 000 ms on
     * the next line; both are applied by createLocationRequest.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    private static final String TAG = "CATCOMBS";
    private static final int max_login_count = 20;
    /**
     * Set false in onPause and true in onResume. It keeps the timer from opening the region dialog
     * while the screen is hidden, and it keeps background tasks from showing error toasts then.
     */
    public static boolean uiInForeground = true;
    /**
     * Static list bound to the list adapter. Database reload tasks replace the whole reference,
     * while sort() reorders it in place. Because it is static, it outlives any one instance of
     * this activity.
     */
    private static ArrayList<Complaints> complaint = new ArrayList<Complaints>();
    /**
     * Static so that anonymous listeners and inner tasks can reach it. onCreate replaces it with a
     * fresh helper each time the activity is created.
     */
    private static DBHelper dbHelper;
    private static String user_log_prefs = "User_Log";
    /**
     * Static handle to the "User_Log" preferences, reassigned in many places. Background tasks
     * fetch their own local handle instead of reading this one.
     */
    private static SharedPreferences LoginDetails;
    /**
     * Decrypted payroll number of the signed-in user, read in onCreate. It keys every database
     * query and service call in this class.
     */
    private static String Payroll_no;
    /**
     * One static progress dialog shared by every task. Each onPreExecute may replace it, and each
     * onPostExecute dismisses whichever dialog is current at that moment, so overlapping tasks
     * dismiss each other's dialogs.
     */
    private static Dialog dialog;
    /**
     * Language code from preferences. onCreate and onResume build the locale from it, and the item
     * dialog compares it with "mr" to choose Marathi or English labels for the extra actions.
     */
    private static String lang;
    /**
     * Becomes true when the timer body runs and false when that run finds no connection. It is
     * only logged, in onPause and onStop.
     */
    private static Boolean Timer_status = false;
    /**
     * Periodic refresh timer, created in onCreate and cancelled in onDestroy. Being static, a
     * newer instance's timer replaces the reference held for the older one.
     */
    private static Timer autoUpdate;
    /**
     * Parallel arrays filled when the region dialog opens. Checked spinner position i maps to
     * region_codes[i] when the selection is submitted.
     */
    public String[] region_names;
    public String[] region_codes;
    public Button check_box_button;
    /**
     * Master-data lists that the sync tasks fill from the server reply on the worker thread and
     * then write to the database in onPostExecute.
     */
    ArrayList<Substation> substations = new ArrayList<Substation>();
    ArrayList<Cluster> clusters = new ArrayList<Cluster>();
    ArrayList<CutoutRating> cutoutRatings = new ArrayList<CutoutRating>();
    ArrayList<CableSize> cableSizes = new ArrayList<CableSize>();
    ArrayList<CutoutPhase> cutoutPhases = new ArrayList<CutoutPhase>();
    ArrayList<Region> regions = new ArrayList<Region>();
    ArrayList<ServiceStatus> serviceStatuses = new ArrayList<ServiceStatus>();
    ArrayList<Wire_Type> wire_types = new ArrayList<Wire_Type>();
    ArrayList<Rating> ratingArrayList = new ArrayList<Rating>();
    ArrayList<Fault_Fuse> fault_fuseArrayList = new ArrayList<Fault_Fuse>();
    ArrayList<String> serial_noArrayList = new ArrayList<String>();
    ArrayList<String> theft_observed_inArrayList = new ArrayList<String>();
    ArrayList<SupplyDisconnected_From> supplyDisconnected_from = new ArrayList<SupplyDisconnected_From>();
    /**
     * One toggle per sort column. true means the next tap sorts ascending, and each tap flips it,
     * so taps alternate ascending and descending.
     */
    boolean sort_flag_1 = true;
    boolean sort_flag_2 = true;
    boolean sort_flag_4 = true;
    boolean sort_flag_5 = true;
    /**
     * True while the region dialog is open. The timer then skips the sign-out and region checks
     * and only refreshes when online.
     */
    boolean UI_blocked = false;
    /**
     * Lets onResume skip reloading the list on its first call; every later resume reloads it from
     * the database.
     */
    Boolean first_load = true;
    /**
     * Decrypted flag from preferences. "1" shows the consolidate button and selects the
     * assign/unassign action arrays; any other value selects the old action array.
     */
    String AUTO_CREW_ASSIGN_FLAG;
    /**
     * Filled by UpdateComplaint from GetTABFlagServer on a worker thread and read on the UI
     * thread. "1" adds the TAB confirm or unconfirm action to the item dialog.
     */
    String tabFlagServer = "0";
    Boolean signOutFlag = false;
    /**
     * Filled asynchronously by the DeviceName callback in onCreate and empty until then.
     * addNotification compares them to leave out the custom sound on one device model.
     */
    String manufacturer = "";
    String model = "";
    /**
     * When true, getAllSyncData clears local data before inserting the freshly synced tables, and
     * resets the flag after a successful sync.
     */
    Boolean isClearData = false;
    /**
     * Starts from the "region_selected" preference. While it is false and the activity is in the
     * foreground, each timer tick opens the region dialog; a successful OMS login sets it true.
     */
    Boolean isRegionSelected = false;
    /**
     * Zone used to filter the regions offered in the region dialog. It is decrypted from
     * preferences with "0" as the stored default.
     */
    String ZONE_CODE = "0";
    /**
     * Kept as a field so that OMS_login_Async_Task can dismiss the dialog after a successful
     * login.
     */
    Dialog dialogRegionSelect;
    MultiSelectSpinner region_spinner;
    public ListView complaint_list;
    private LocationManager mLocationManager = null;
    /**
     * Rebuilt rather than updated whenever the complaint list is replaced or re-sorted.
     */
    private ComplaintListAdaptor cladp;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int login_count = 0;
    private Boolean isSync = false;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop. Fused location updates
     * start in onResume only while it is connected.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Starts as an empty "gps" Location, so latitude and longitude read 0.0 until the first fix.
     * Both listener types overwrite it, and Reorganise_complaints sends its coordinates to the
     * server.
     */
    Location mLastLocation;
    /**
     * Built by buildLocationSettingsRequest and read by checkLocationSettings, so it must be built
     * before each check; onProviderDisabled keeps that order.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Created in onCreate. Every preference value read here is decrypted with it, and the URLs and
     * flags written back are encrypted with it.
     */
    Encryption encryption;
    /**
     * Draws a count on the ic_badge layer of a layered menu icon. It reuses the layer's
     * BadgeDrawable when one is present and otherwise creates one, then sets the count and puts
     * the badge back into the layer.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate() gives this icon its own drawable state, so changing the badge does not alter
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * Reads the automatic date-and-time setting from Settings.Global on API 17 and later, and from
     * Settings.System on older versions. A missing setting reads as 0 and so returns false.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    /**
     * Same check as isTimeAutomatic for the automatic time-zone setting. Both must be true before
     * region login and before list actions are enabled in onResume.
     */
    public static boolean isTimeZoneAutomatic(Context c){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }

    /**
     * Builds the fused-provider request with the 10 s and 5 s intervals and high accuracy. It must
     * run before buildLocationSettingsRequest or startLocationUpdates, since both read
     * mLocationRequest.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Sets up location, session state, locale, views and the periodic refresh timer. The order
     * matters: the locale is applied before setContentView, and the dialog is created before the
     * timer can read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without Play services an error dialog is shown and the activity finishes. finish() does
        // not return from onCreate, so the setup below still runs for this instance.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        createLocationRequest();

        // Location-only client whose connection callbacks are this activity; onConnected,
        // onConnectionSuspended and onConnectionFailed are empty.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
//        Initialize a LocationManager.
        mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
//        check for location permissions.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {
//        Request updates for location data.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, this);
        }
        // Placeholder location so Reorganise_complaints can read coordinates before any fix
        // arrives; it reports 0.0 for both.
        mLastLocation = new Location("gps");

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(getApplicationContext());

        try {
            // Loads the session: language, sign-out flag, region flag, zone, payroll number and
            // crew-assign flag. Any exception in this block is swallowed and leaves the fields at
            // their defaults.
            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            lang = LoginDetails.getString("lang", null);
            Boolean isSignOut = LoginDetails.getBoolean("isSignOut", false);
            isRegionSelected = LoginDetails.getBoolean("region_selected", false);
            ZONE_CODE = encryption.decryptOrNull(LoginDetails.getString("ZONE_CODE", "0"));
            // A signed-out session goes to the login screen. finish() does not stop the rest of
            // onCreate from running.
            if (isSignOut == true) {
                Intent myintent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(myintent);
                finish();
            }

            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            AUTO_CREW_ASSIGN_FLAG = encryption.decryptOrNull(LoginDetails.getString("AUTO_CREW_ASSIGN_FLAG", "0"));

        } catch (Exception e) {
        }

        // Applies the saved language to the base context's resources before setContentView, so the
        // layout and later getString calls use the chosen language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_complaint_list);

      try {
          // Device lookup finishes asynchronously and fills manufacturer and model. Errors in the
          // request or in the callback are swallowed, leaving both as empty strings.
          DeviceName.with(getApplicationContext()).request(new DeviceName.Callback() {
              @Override
              public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                  try {
                      manufacturer = info.manufacturer;
                      model = info.model;
                  } catch (Exception e) {

                  }

              }
          });
      }catch (Exception e){

      }

        // Creates the shared dialog and dismisses it at once, so later dialog.isShowing() calls in
        // the timer and tasks run on a real object.
        dialog = ProgressDialog.show(Complaint_List_Activity.this, "", "", true);
        dialog.dismiss();

        setTitle(getResources().getString(R.string.app_header));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        complaint_list = (ListView) findViewById(R.id.list_com_list);
        check_box_button = (Button) findViewById(R.id.button_check_box);

        // Multiple-choice mode lets several rows be checked at once.
        complaint_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Consolidates the complaints the database returns for consolidation. Zero or one
        // complaint shows an error toast, because at least two are needed; with two or more and a
        // connection, the numbers are sent to Consolidate_Complaints.
        check_box_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = dbHelper.get_Consolidate_Complaints(Payroll_no);
                if (list.size() == 0) {
                    Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();

                } else if (list.size() == 1) {
                    Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error5), Toast.LENGTH_SHORT).show();
                } else {
                    if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                        // Builds a quoted, comma-separated list. For example, ["A1","B2"] becomes
                        // "'A1','B2',", and the trailing comma is then cut off to give
                        // "'A1','B2'".
                        String complaint_numbers = "";
                        for (int i = 0; i < list.size(); i++) {
                            complaint_numbers += "'" + list.get(i) + "',";
                        }

                        // This branch has at least two entries, so the string is never empty here;
                        // the guard only protects substring from an empty input.
                        if (!complaint_numbers.equals(""))
                            complaint_numbers = complaint_numbers.substring(0, complaint_numbers.length() - 1);

                        new Consolidate_Complaints().execute(complaint_numbers);

                    } else {
                        Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error3), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The consolidate button is shown only when the crew-assign flag is exactly "1"; a null
        // flag also hides it.
        if ("1".equals(AUTO_CREW_ASSIGN_FLAG)) {
            check_box_button.setVisibility(View.VISIBLE);
        } else {
            check_box_button.setVisibility(View.GONE);
        }

        try {
            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            lang = LoginDetails.getString("lang", null);
        } catch (Exception e) {
        }

        // Runs first with zero delay and then every 1000*60*2 = 120 000 ms, that is two minutes.
        // The timer thread posts its work with runOnUiThread because views and dialogs must be
        // touched on the UI thread.
        autoUpdate = new java.util.Timer();
        autoUpdate.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Timer_status = true;
                                Log.i("Thread Start", "yes");
                                Log.i("TIMER STATUS", "onResume " + String.valueOf(Timer_status));
                                // Skips the tick while any progress dialog is showing, so a new
                                // refresh does not start over a running task.
                                if (dialog.isShowing() == false && dialog != null) {
                                    if (UI_blocked == false) {
                                        // Defaults to true here, so a missing sign-out flag counts
                                        // as signed out and the online branch then does nothing.
                                        signOutFlag = LoginDetails.getBoolean("isSignOut", true);
                                        if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                                            if (signOutFlag == false) {
                                                // Online and signed in: with no region chosen and
                                                // the screen visible, the region dialog opens;
                                                // otherwise the list is refreshed from the server.
                                                if (isRegionSelected == false && uiInForeground) {
                                                    try {
                                                        // The region dialog cannot be cancelled by Back or
                                                        // by touching outside it. Only its Cancel button or
                                                        // a successful login closes it.
                                                        dialogRegionSelect = new Dialog(Complaint_List_Activity.this, R.style.AlertDialogCustom);
                                                        dialogRegionSelect.setContentView(R.layout.custom_region_select);
                                                        dialogRegionSelect.setTitle("Assign Region");
                                                        dialogRegionSelect.setCancelable(false);
                                                        // Offers only the regions of the saved zone; an
                                                        // empty result leaves the spinner with no items.
                                                        final ArrayList<Region> list = dbHelper.read_Data_Region_ZoneWise(ZONE_CODE);
                                                        region_spinner = dialogRegionSelect.findViewById(R.id.spinner_region_selection);
                                                        Button btnAdd = dialogRegionSelect.findViewById(R.id.btnSubmit);
                                                        Button btnCancel = dialogRegionSelect.findViewById(R.id.btnCancel);
                                                        region_names = new String[list.size()];
                                                        region_codes = new String[list.size()];
                                                        for (int i = 0; i < list.size(); i++) {
                                                            region_names[i] = list.get(i).getRegion_Name();
                                                            region_codes[i] = list.get(i).getRegion_code();
                                                        }
                                                        region_spinner.setItems(Arrays.asList(region_names));
                                                        region_spinner.setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                                            @Override
                                                            public void onItemsSelected(boolean[] selected) {
                                                            }
                                                        })
                                                                .setAllUncheckedText(getResources().getString(R.string.reg_selection_message_1))
                                                                .setAllCheckedText(getResources().getString(R.string.reg_selection_message_2))
                                                                .setTitle(getResources().getString(R.string.reg_selection_message_3));

                                                        // Submit collects the codes of the checked regions,
                                                        // requires automatic date, time and time zone, and
                                                        // then starts Get_OMS_URL with the joined codes.
                                                        btnAdd.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                try {
                                                                    boolean[] selected_items = region_spinner.getSelected();
                                                                    String st = "";
                                                                    // Joins the codes of the checked positions. With
                                                                    // codes [R1,R2,R3] and positions 0 and 2 checked, st
                                                                    // becomes "R1,R3," and then "R1,R3" after the
                                                                    // trailing comma is cut.
                                                                    for (int i = 0; i < selected_items.length; i++) {
                                                                        if (selected_items[i]) {
                                                                            st += region_codes[i] + ",";
                                                                        }
                                                                    }
                                                                    if (!st.equals("")) {
                                                                        st = st.substring(0, st.length() - 1);
                                                                        if(isTimeAutomatic(Complaint_List_Activity.this)&& isTimeZoneAutomatic(Complaint_List_Activity.this)){
                                                                            new Get_OMS_URL().execute(st);
                                                                        }else {
                                                                            // When either automatic setting is off, login is
                                                                            // refused. Settings opens the date screen, and
                                                                            // Cancel leaves for the dashboard and finishes this
                                                                            // activity.
                                                                            AlertDialog.Builder builder =
                                                                                    new AlertDialog.Builder(Complaint_List_Activity.this);
                                                                            builder.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is diabled.Please enable the Automatic Date & Time or Automatic Time Zone Settings.")
                                                                                    .setCancelable(false)
                                                                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                                                            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                                                                        }
                                                                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                                    Intent dash = new Intent(Complaint_List_Activity.this, DashBoardActivity.class);
                                                                                    startActivity(dash);
                                                                                    finish();
                                                                                }
                                                                            });
                                                                            final AlertDialog alert = builder.create();
                                                                            alert.show();
                                                                        }
                                                                    } else {
                                                                        // Shown when no region is checked; the dialog stays
                                                                        // open.
                                                                        Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.region_selection), Toast.LENGTH_LONG).show();
                                                                    }
                                                                } catch (Exception e) {
                                                                    Toast.makeText(Complaint_List_Activity.this, "Exception while selecting region", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });

                                                        // Cancel unblocks the timer. isRegionSelected is
                                                        // still false, so the next tick opens the dialog
                                                        // again.
                                                        btnCancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                UI_blocked = false;
                                                                dialogRegionSelect.dismiss();
                                                            }
                                                        });

                                                        // UI_blocked is set only after the dialog shows. If
                                                        // building the dialog throws, the timer is not
                                                        // blocked and retries on the next tick.
                                                        dialogRegionSelect.show();
                                                        UI_blocked = true;
                                                    } catch (Exception e) {
                                                        Toast.makeText(Complaint_List_Activity.this, "", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // A region is already chosen, so the server refresh
                                                    // chain runs.
                                                    refresh_content();
                                                }
                                            }

                                        } else {

                                            // Offline path: marks the timer as idle and reloads
                                            // the list from the local database only.
                                            Timer_status = false;
                                            new getComplaintAsyncTask_DataBase().execute();

                                        }
                                    } else {
                                        // While the region dialog is open, the timer still
                                        // refreshes complaints when a connection is available.
                                        if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                                            refresh_content();
                                        }
                                    }
                                }
                            }
                        });

                    }
                }, 0L, 1000 * 60 * 2);

    }

    /**
     * Connects the Play services client each time the activity becomes visible; onStop disconnects
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        mGoogleApiClient.connect();
    }

    /**
     * Disconnects the location client and, when online, calls sendBroadcast. Any error is logged
     * and ignored.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("Thread Stop", "yes");
        Log.i("TIMER STATUS", " onStop " + Timer_status);
        mGoogleApiClient.disconnect();
        try {
            if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                sendBroadcast();
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Stops the refresh timer and both location listeners. They sit in separate try blocks, so a
     * failure while cancelling the timer still lets the listeners be removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Thread Destroy", "yes");
        Log.i("TIMER STATUS", " Destroy " + Timer_status);
        try {
            if (autoUpdate != null)
                autoUpdate.cancel();
        } catch (Exception e) {
        }
        try {
            if (mLocationManager != null)
                mLocationManager.removeUpdates(this);
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        } catch (Exception e) {
        }
        Log.i("Thread Destroy", "ondestroy finished");
    }

    public void sendBroadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            Log.i("BroadCast", "REGISTER");
        } catch (Exception e) {
            Log.i("SendBrodcats", e.toString());
        }
    }

    /**
     * Starts the server refresh chain by sending every local complaint number to
     * Reorganise_complaints. Each step starts the next from its onPostExecute, ending in a
     * database reload.
     */
    private void refresh_content() {
        String lang = LoginDetails.getString("lang", null);
        String complaints = dbHelper.getAllComplaintsForReorganise(Payroll_no);
        new Reorganise_complaints().execute(complaints);
    }

    /**
     * A pull-to-refresh hides the swipe spinner at once. Online, it shows a blocking progress
     * dialog instead, which the refresh chain dismisses. Offline, nothing else happens.
     */
    @Override
    public void onRefresh() {
        if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
            swipeRefreshLayout.setRefreshing(false);
            dialog = ProgressDialog.show(this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.Update_message3), true);
            refresh_content();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Kept after the menu is built so that onResume and UpdateComplaint can update its badge
     * later; it stays null until onCreateOptionsMenu runs.
     */
    MenuItem itemViewUpdatedComplaints;

    /**
     * Inflates the menu and sets the badge to the number of updated-complaint rows. A null list
     * shows "0", and any exception leaves the badge unchanged.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complaint_list_menu, menu);
        itemViewUpdatedComplaints = menu.findItem(R.id.action_view_updated_comp);

        LayerDrawable icon = (LayerDrawable) itemViewUpdatedComplaints.getIcon();
        try {
            ArrayList<UpdatedComplaints> list = dbHelper.Read_Data_Updated_Complaints(Payroll_no);
            if (list != null) {
                setBadgeCount(this, icon, String.valueOf(list.size()));
            } else {
                setBadgeCount(this, icon, "0");
            }

        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Handles sort, logout, the overflow popup and the updated-complaints screen. Each id check is
     * independent, and every path ends in the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_sort) {

            // The popup is anchored to the sort button's view.
            PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.action_sort));
            popupMenu.getMenuInflater().inflate(R.menu.pop_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Sorts the shared list in place and then binds a new adapter to it, so the
                    // ListView shows the new order.
                    if (complaint != null) {
                        switch (item.getItemId()) {
                            case R.id.com_no_sort:
                                sort(Pop_Up_Actions.FIRST_ACTION);
                                break;
                            case R.id.com_type_sort:
                                sort(Pop_Up_Actions.SECOND_ACTION);
                                break;
                            case R.id.com_time_sort:
                                sort(Pop_Up_Actions.THIRD_ACTION);
                                break;
                            case R.id.name_sort:
                                sort(Pop_Up_Actions.FOURTH_ACTION);
                                break;
                            case R.id.com_unread_sort:
                                sort(Pop_Up_Actions.FIFTH_ACTION);
                                break;
                        }

                        cladp = new ComplaintListAdaptor(Complaint_List_Activity.this, R.layout.complaint_list_layout, complaint);
                        complaint_list.setAdapter(cladp);

                    }

                    return true;
                }
            });

            popupMenu.show();
        }

        // Online logout asks the server to end the session through Log_Out_from_app. Offline
        // logout only marks the session signed out locally and goes to the dashboard.
        if (id == R.id.action_logout) {

            if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                new Log_Out_from_app().execute(Payroll_no);
            } else {
                LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = LoginDetails.edit();
                editor.putBoolean("isSignOut", true);
                editor.commit();
                Intent myintent = new Intent(getApplicationContext(), DashBoardActivity.class);
                startActivity(myintent);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.logout_message), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        // The overflow popup opens complaint details (online only), the LT outage map with the
        // payroll number, the outage map, or app statistics.
        if (id == R.id.action_more_menu) {
            PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.action_more_menu));
            popupMenu.getMenuInflater().inflate(R.menu.sync_pop_up_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.action_view_cd:
                            if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                                Intent intent = new Intent(Complaint_List_Activity.this, ViewComplaintDetails.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error3), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case R.id.action_sync:
                            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            break;

                        case R.id.action_lt_outage:
                            // Opens the outage map with a "pinFlag" extra of 123 and the payroll
                            // number; how the extra is read is up to the map screen.
                            startActivity(new Intent(getApplicationContext(), NewOutageMapActivity.class).putExtra("pinFlag", 123).putExtra("payroll_no", Payroll_no));
                            break;

                        case R.id.action_outage_map:
                            startActivity(new Intent(getApplicationContext(), OutageMapAcitivity.class));
                            break;

                        case R.id.action_appstats:
                            Intent newIntent = new Intent(Complaint_List_Activity.this, OmsAppStatsActivity.class);
                            startActivity(newIntent);
                            break;
                    }

                    return true;
                }
            });

            popupMenu.show();
        }

        // Opens the list of locally updated complaints, whose count the badge shows.
        if (id == R.id.action_view_updated_comp) {
            startActivity(new Intent(getApplicationContext(), UpdatedComplaintActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not simply close the screen. It asks for confirmation and then logs out exactly as
     * the menu logout does; the negative button only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.logout_message_2))
                .setMessage(getResources().getString(R.string.logout_message_3))
                .setNegativeButton(getResources().getString(R.string.logout_message_4), null)
                .setPositiveButton(getResources().getString(R.string.logout_message_5), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                            new Log_Out_from_app().execute(Payroll_no);
                        } else {
                            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putBoolean("isSignOut", true);
                            editor.commit();
                            Intent myintent = new Intent(Complaint_List_Activity.this, DashBoardActivity.class);
                            startActivity(myintent);
                            Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.logout_message), Toast.LENGTH_SHORT).show();
                            finish();
                        }


                    }
                }).create().show();
    }

    /**
     * Runs on a worker thread from getComplaintAsyncTask. It sends the locally held complaint
     * numbers and inserts each returned row into the complaint table. It returns false when the
     * database reports "Error", the URL resolves to "Error", the reply table is empty or the call
     * throws.
     */
    private Boolean getComplaints(String Payroll_no) {


        String complaint_numbers = dbHelper._getAllComplaints(Payroll_no);

        if (complaint_numbers.equals("Error"))
            return false;

        SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // Resolves the service base URL from the two encrypted URL preferences; the string "Error"
        // means no usable URL.
        String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

        if (oms_url.equals("Error"))
            return false;

        // create request
        SoapObject request = new SoapObject("http://tempuri.org/", "Get_Complaints_List_New");
        // Sends the payroll number together with the list of complaint numbers from
        // _getAllComplaints.
        request.addProperty("Payroll_no", Payroll_no);
        request.addProperty("Complaints", complaint_numbers);
        // create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        // The envelope above is built with 110, the value of SoapEnvelope.VER11. Every request
        // here sends one authentication header built from entry 31 of the decrypted service
        // username and credential arrays.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
        // Counts only rows that were inserted, so the notification reports the number actually
        // added.
        int complaintsAdded = 0;
        //send request
        try {
            // Calls the service with a 120 000 ms, that is two-minute, timeout. The reply is
            // walked as body, then result (property 0), then table holder (property 1), then rows
            // (its property 0).
            SoapObject _temp = (SoapObject) NetworkHelper.call(this, request, envelope, oms_url + "/Service.asmx", 120000).bodyIn;
            SoapObject root = (SoapObject) _temp.getProperty(0);
            SoapObject t = (SoapObject) root.getProperty(1);

            // "anyType{}" is how ksoap2 prints an empty complex object, meaning the server sent no
            // rows.
            if (t.toString().equals("anyType{}")) {
                return false;
            }

            SoapObject t_row = (SoapObject) t.getProperty(0);
            // Each row has 24 positional fields, 0 to 23. Insertion order differs from field
            // order: SR_No and Wallet_Amount are passed before EST_TIME.
            for (int i = 0; i < t_row.getPropertyCount(); i++) {
                // A per-row try means a bad row is logged and skipped without aborting the rest. A
                // non-numeric top-up, attachment, ACT_DATA or payroll field makes parseInt throw,
                // and only that row is lost.
                try {
                    SoapObject complaint = (SoapObject) t_row.getProperty(i);
                    SoapPrimitive complaint_no = (SoapPrimitive) complaint.getProperty(0);
                    SoapPrimitive consumer_name = (SoapPrimitive) complaint.getProperty(1);
                    SoapPrimitive consumer_no = (SoapPrimitive) complaint.getProperty(2);
                    SoapPrimitive consumer_address = (SoapPrimitive) complaint.getProperty(3);
                    SoapPrimitive category_label = (SoapPrimitive) complaint.getProperty(4);
                    SoapPrimitive section_label = (SoapPrimitive) complaint.getProperty(5);
                    SoapPrimitive registration_date = (SoapPrimitive) complaint.getProperty(6);
                    SoapPrimitive status = (SoapPrimitive) complaint.getProperty(7);
                    SoapPrimitive trf_no = (SoapPrimitive) complaint.getProperty(8);
                    SoapPrimitive top_up_flag = (SoapPrimitive) complaint.getProperty(9);
                    SoapPrimitive No_of_Call_attach = (SoapPrimitive) complaint.getProperty(10);
                    SoapPrimitive Complaint_Time = (SoapPrimitive) complaint.getProperty(11);
                    SoapPrimitive Complaint_type = (SoapPrimitive) complaint.getProperty(12);
                    SoapPrimitive Complaint_Remark = (SoapPrimitive) complaint.getProperty(13);
                    SoapPrimitive Complaint_Details = (SoapPrimitive) complaint.getProperty(14);
                    SoapPrimitive CAUSE_CODE = (SoapPrimitive) complaint.getProperty(15);
                    SoapPrimitive CO_ID = (SoapPrimitive) complaint.getProperty(16);
                    SoapPrimitive DEVICE_ID = (SoapPrimitive) complaint.getProperty(17);
                    SoapPrimitive EST_TIME = (SoapPrimitive) complaint.getProperty(18);
                    SoapPrimitive ACT_DATA = (SoapPrimitive) complaint.getProperty(19);
                    SoapPrimitive Payroll_no_data = (SoapPrimitive) complaint.getProperty(20);
                    SoapPrimitive Km2_region = (SoapPrimitive) complaint.getProperty(21);
                    SoapPrimitive SR_No = (SoapPrimitive) complaint.getProperty(22);
                    SoapPrimitive Wallet_Amount = (SoapPrimitive) complaint.getProperty(23);

                    dbHelper.insert_Data_Complaint_table(complaint_no.toString(),
                            consumer_name.toString(),
                            consumer_no.toString(),
                            consumer_address.toString(),
                            category_label.toString(),
                            section_label.toString(),
                            registration_date.toString(),
                            status.toString(),
                            trf_no.toString(),
                            Integer.parseInt(top_up_flag.toString()),
                            Integer.parseInt(No_of_Call_attach.toString()),
                            Complaint_Time.toString(),
                            Complaint_type.toString(),
                            Complaint_Remark.toString(),
                            Complaint_Details.toString(),
                            CAUSE_CODE.toString(),
                            CO_ID.toString(),
                            DEVICE_ID.toString(),
                            SR_No.toString(),
                            Wallet_Amount.toString(),
                            EST_TIME.toString(),
                            Integer.parseInt(ACT_DATA.toString()),
                            Integer.parseInt(Payroll_no_data.toString()), Km2_region.toString(), Payroll_no);
                    complaintsAdded++;

                } catch (Exception e) {
                    Log.e("AC", e.toString());
                }
            }

            // A notification is raised only when at least one row was inserted.
            if (complaintsAdded > 0)
                addNotification(complaintsAdded);

        } catch (Exception e) {
            // Any failure of the call or the reply shape returns false. Rows already inserted
            // before the failure stay in the database.
            return false;
        }

        return true;
    }

    /**
     * Posts a "<n> New Complaints" notification. Tapping it opens this list when the session is
     * signed in, or the login screen when it is signed out.
     */
    private void addNotification(int complaints) {
        // Stays true if reading preferences throws, so the tap target then defaults to the login
        // screen.
        Boolean isSignOutFlag = true;

        try {
            Log.i("ComplaintListActivity", "notification Added SuccessFully");
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            isSignOutFlag = LoginDetails.getBoolean("isSignOut", false);
        } catch (Exception e) {

        }
        PendingIntent pendingIntent;
        if (isSignOutFlag == false) {
            Intent openUrl = new Intent(Complaint_List_Activity.this, Complaint_List_Activity.class);
            openUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The current time in milliseconds, cast to int, gives each PendingIntent its own
            // request code. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            pendingIntent = PendingIntent.getActivity(Complaint_List_Activity.this, (int) System.currentTimeMillis(),
                    openUrl, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent intent = new Intent(Complaint_List_Activity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(Complaint_List_Activity.this, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        try {
            // Android 8 and later deliver notifications through a channel. Older versions set
            // sound and lights on the Notification itself in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Custom sound URI built from the package name and a fixed resource number. It is
                // used for both the builder and the channel unless the device check below matches.
                Uri soundUri_1 = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(this, "oms_channel_01");

                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.drawable.ic_noti_icon_3);
                builder.setContentTitle(complaints + " New Complaints");
                builder.setContentText("Customer Complaints");
                if(manufacturer.equalsIgnoreCase("MOTOROLA") && model.equalsIgnoreCase("MOTO E5 PLUS")){
                    // no custom sound on this device
                }else{
                    builder.setSound(soundUri_1);
                }
                builder.setAutoCancel(true);
                // Lights and vibration use the system defaults; the sound is set separately above.
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);


                NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                // The channel is created on every call with the same id. Android keeps the sound
                // of an existing channel, so the sound chosen on first creation stays in effect.
                NotificationChannel mChannel = new NotificationChannel("oms_channel_01", "OMS App", NotificationManager.IMPORTANCE_HIGH);
                if(manufacturer.equalsIgnoreCase("MOTOROLA") && model.equalsIgnoreCase("MOTO E5 PLUS")){
                    // no custom sound on this device
                }else{
                    mChannel.setSound(soundUri_1, attributes);
                }
                mNotificationManager.createNotificationChannel(mChannel);

                // A fixed id of 1 means each new notification replaces the previous one instead of
                // stacking.
                mNotificationManager.notify(1, builder.build());
            } else {
                // Pre-Android 8 path: the builder gets the default notification sound, and
                // noti.sound below then replaces it with the custom sound URI.
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Notification noti = new NotificationCompat.Builder(this)
                        .setContentTitle(complaints + " New Complaints")
                        .setContentText("Customer Complaints")
                        .setSmallIcon(R.drawable.ic_noti_icon_3)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(sound).build();

                noti.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
                noti.defaults = Notification.DEFAULT_LIGHTS;

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Auto-cancel removes the notification once the user taps it.
                noti.flags |= (Notification.FLAG_AUTO_CANCEL);
                notificationManager.notify(1, noti);
            }
        } catch (Exception e) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a channel with the given sound and attributes and with badges shown. Creating a
     * channel whose id already exists leaves its sound as it was.
     */
    void makeNotificationChannel(String id, String name, int importance, Uri sounduri, AudioAttributes audioAttributes) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setSound(sounduri, audioAttributes);
        channel.setShowBadge(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    /**
     * Reorders the shared complaint list in place by the chosen column. The caller must rebind the
     * adapter afterwards, as the sort popup does.
     */
    public void sort(Pop_Up_Actions sort_id) {
        switch (sort_id) {

            // First tap sorts by complaint number ascending and sets the flag false; the next tap
            // sorts descending and sets it true again.
            case FIRST_ACTION:
                if (sort_flag_1) {
                    sort_flag_1 = false;
                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (x.getComplaint_no().compareTo(y.getComplaint_no()));
                        }
                    });
                } else {
                    sort_flag_1 = true;
                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (y.getComplaint_no().compareTo(x.getComplaint_no()));
                        }
                    });
                }
                break;

            case SECOND_ACTION:

                if (sort_flag_2) {
                    sort_flag_2 = false;

                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (x.getComplaint_type().compareTo(y.getComplaint_type()));
                        }
                    });
                } else {
                    sort_flag_2 = true;

                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (y.getComplaint_type().compareTo(x.getComplaint_type()));
                        }
                    });
                }

                break;
            // THIRD_ACTION sorts by complaint time and toggles sort_flag_4, so a third column's
            // state is tracked under that name.
            case THIRD_ACTION:
                if (sort_flag_4) {
                    sort_flag_4 = false;
                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (x.getComplaint_time().compareTo(y.getComplaint_time()));
                        }
                    });
                } else {
                    sort_flag_4 = true;
                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (y.getComplaint_time().compareTo(x.getComplaint_time()));
                        }
                    });
                }
                break;

            case FOURTH_ACTION:
                if (sort_flag_5) {
                    sort_flag_5 = false;
                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (x.getName().compareTo(y.getName()));
                        }
                    });
                } else {
                    sort_flag_5 = true;
                    Collections.sort(complaint, new Comparator<Complaints>() {
                        @Override
                        public int compare(Complaints x, Complaints y) {
                            return (y.getName().compareTo(x.getName()));
                        }
                    });
                }
                break;

            // The unread sort has no toggle; every tap orders by view flag ascending.
            case FIFTH_ACTION:

                Collections.sort(complaint, new Comparator<Complaints>() {
                    @Override
                    public int compare(Complaints x, Complaints y) {
                        return (x.getViewFlag().compareTo(y.getViewFlag()));
                    }
                });

                break;
        }
    }

    /**
     * Sends one locally recorded complaint update to the server and returns the reply text. On
     * failure it returns the exception's text, so callers treat only "true" as success.
     */
    private String UpdateDataOnServer(String complaintno, String payrollno, String cause_code, String status_code, String RemarksDispatch, String SealFlag, String meter_seal_No, String cut_out_seal_no, String fuse_Unit_seal_no, String Signature, int fault_layout_code, String fault, String restoration, String new_cause_code, String comp_update_time, String Theft_Observed_In, String comp_assign_time, String oms_url) {
        Log.i("put Data", "called");

        SoapObject request = new SoapObject("http://tempuri.org/", "OMS_Complaint_Update_New");
        // Packs four values into one field with "$" between them. For example, number C1, update
        // time T1, theft value X and assign time T2 give "C1$T1$X$T2".
        request.addProperty("complaintno", complaintno + "$" + comp_update_time + "$" + Theft_Observed_In + "$" + comp_assign_time);
        request.addProperty("payrollno", payrollno);
        request.addProperty("cause_code", cause_code);
        request.addProperty("status_code", status_code);
        request.addProperty("RemarksDispatch", RemarksDispatch);
        request.addProperty("SealFlag", SealFlag);
        request.addProperty("meter_seal_No", meter_seal_No);
        request.addProperty("cut_out_seal_no", cut_out_seal_no);
        request.addProperty("fuse_Unit_seal_no", fuse_Unit_seal_no);
        request.addProperty("Signature", Signature);
        request.addProperty("fault_layout_code", fault_layout_code);
        request.addProperty("fault", fault);
        request.addProperty("restoration", restoration);
        request.addProperty("new_cause_code", new_cause_code);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

        try {
            // Update calls use a 90 000 ms timeout.
            SoapPrimitive line_1 = (SoapPrimitive) NetworkHelper.call(this, request, envelope, oms_url + "/Service.asmx", 90000).getResponse();
            return line_1.toString();
        } catch (Exception e) {

            return e.toString();
        }
    }

    /**
     * Asks the server for the user's TAB flag. Any failure returns "0", which hides the TAB
     * actions in the item dialog.
     */
    private String GetTABFlagServer(String Payroll_no, String oms_url) {

        SoapObject request = new SoapObject("http://tempuri.org/", "OMS_GET_TAB_Flag");
        request.addProperty("payroll", Payroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

        try {
            SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(this, request, envelope, oms_url + "/Service.asmx", 30000).getResponse();
            return _temp.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Formats the current time with the given pattern in the device time zone. Locale.US keeps the
     * digits ASCII whatever app language is set.
     */
    public String getCurrentDateTime(String formate) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(formate, Locale.US);
        return df.format(c.getTime());
    }


    /**
     * Handles the results of the region update screen and of the location-settings resolution
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case UPDATE_REGION_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    // Assumes the region screen always returns extras holding a "status" string
                    // whenever it reports RESULT_OK.
                    String status = data.getExtras().getString("status");
                    if (status.equals("updated")) {
                        Toast.makeText(this, "Region updated successfully", Toast.LENGTH_SHORT).show();
                        new getComplaintAsyncTask_DataBase().execute();
                    }
                }
                break;
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(this, "GPS ENABLED", Toast.LENGTH_SHORT).show();
                        break;
                    // Declining to turn on location leaves this screen for the dashboard, since
                    // the screen needs GPS.
                    case Activity.RESULT_CANCELED:
                        Intent myintent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        startActivity(myintent);
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
        }

    }

    /**
     * Only the foreground flag changes here; the two branches below just log the timer state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        uiInForeground = false;
        Log.i("Thread Pause", "yes");
        Log.i("TIMER STATUS", " onPause " + String.valueOf(Timer_status));
        if (ConnectionDetector.isInternetConnection(getApplicationContext()) && Timer_status == true) {
            Log.i("TIMER STATUS", " onPause Inetenet Connected" + String.valueOf(Timer_status));
        } else if (ConnectionDetector.isInternetConnection(getApplicationContext()) == false && Timer_status == true) {
            Log.i("TIMER STATUS", " onPause Inetenet disConnected" + String.valueOf(Timer_status));
        }
    }

    /**
     * Refreshes the badge and, when automatic time and time zone are on, reloads the list, resumes
     * fused updates, reapplies the locale and installs the row listeners. Otherwise it shows a
     * dialog that blocks use until the settings change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        uiInForeground = true;
        // The menu item exists only after onCreateOptionsMenu has run, so the first resume may
        // skip the badge.
        if (itemViewUpdatedComplaints != null) {
            LayerDrawable icon = (LayerDrawable) itemViewUpdatedComplaints.getIcon();
            try {
                ArrayList<UpdatedComplaints> list = dbHelper.Read_Data_Updated_Complaints(Payroll_no);
                if (list != null) {
                    setBadgeCount(this, icon, String.valueOf(list.size()));
                } else {
                    setBadgeCount(this, icon, "0");
                }

            } catch (Exception e) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }

        }


        if (isTimeAutomatic(this)==true && isTimeZoneAutomatic(this) == true){
            if (first_load == true) {
                first_load = false;
            } else {
                try {
                    // Reloads from the database on every resume after the first, so changes made
                    // on other screens show up. A null result keeps the old adapter.
                    ArrayList<Complaints> comp = new ArrayList<>();
                    comp = dbHelper.read_Data_Complaint_table(Payroll_no);
                    complaint = comp;
                    if (comp != null) {
                        cladp = new ComplaintListAdaptor(this, R.layout.complaint_list_layout, complaint);
                        complaint_list.setAdapter(cladp);
                        cladp.notifyDataSetChanged();
                        // The title shows the header and the row count; for example, 12 rows give
                        // "<app header> 12".
                        getSupportActionBar().setTitle(getResources().getString(R.string.app_header) + " " + complaint_list.getAdapter().getCount());
                    }
                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            // Fused updates restart only while the client is connected. onStart connects
            // asynchronously, so an early resume may skip this.
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
                Log.d(TAG, "Location update resumed .....................");
            }

            try {
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                Log.i("BroadCast", "UNREGISTER");
            } catch (Exception e) {
                Log.i("BroadCast", "UNREGISTER CATCH");
            }

            // The listeners are installed on each resume and replace the previous ones; they read
            // AUTO_CREW_ASSIGN_FLAG, tabFlagServer and lang at click time.
            complaint_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int aposition, long l) {
                    try {
                        // Picks the base action array. Crew-assign mode uses the assign array, or
                        // the unassign array for a complaint already attended ("1"). Other modes
                        // use the old array.
                        String actions[] = getResources().getStringArray(R.array.actions_assign);
                        String actions_un_assign[] = getResources().getStringArray(R.array.actions_unassign);
                        String actions_old[] = getResources().getStringArray(R.array.actions_old);
                        final Complaints complaint = (Complaints) parent.getItemAtPosition(aposition);

                        if ("1".equals(AUTO_CREW_ASSIGN_FLAG)) {
                            if (complaint.get_attend_flag().equals("1")) {
                                actions = actions_un_assign;
                            }
                        } else {
                            actions = actions_old;
                        }

                        // The extra TAB action follows the complaint's flag: 2 offers "Unconfirm",
                        // 1 offers "Confirm", and any other value adds nothing. It appears only
                        // when the server flag is "1".
                        int flag = complaint.getTab_flag_server();
                        if (tabFlagServer.equals("1")) {
                            if (flag == 2) {
                                List<String> actionList;
                                actionList = new ArrayList<String>(Arrays.asList(actions));
                                if (lang.equals("mr"))
                                    actionList.add("टॅब केस अनिश्चित करा");
                                else
                                    actionList.add("Unconfirm TAB Case");

                                actions = actionList.toArray(new String[0]);
                            } else if (flag == 1) {
                                List<String> actionList;
                                actionList = new ArrayList<String>(Arrays.asList(actions));
                                if (lang.equals("mr"))
                                    actionList.add("टॅब केस निश्चित करा");
                                else
                                    actionList.add("Confirm TAB Case");

                                actions = actionList.toArray(new String[0]);
                            }
                        }

                        // More than one attached call adds the child-details action. A non-numeric
                        // count throws and is caught by the surrounding toast.
                        int no_of_attachments = Integer.parseInt(complaint.getNo_of_call_attach());
                        if (no_of_attachments > 1) {
                            List<String> actionList;
                            actionList = new ArrayList<String>(Arrays.asList(actions));
                            if (lang.equals("mr"))
                                actionList.add("संलग्न तक्रार पहा / विभक्त करा");
                            else
                                actionList.add("View Child Details / Segregation");

                            actions = actionList.toArray(new String[0]);
                        }

                        // Positions 0 to 3 are matched by index and the appended actions by their
                        // text. Each base array needs at least four entries so that appended items
                        // land at index 4 or later.
                        final String[] newaction = actions;
                        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(
                                new ContextThemeWrapper(Complaint_List_Activity.this, R.style.AlertDialogCustom));
                        adb.setTitle(getResources().getString(R.string.action) + " " + complaint.getComplaint_no());
                        adb.setIcon(R.drawable.ic_select_action);
                        adb.setItems(newaction, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 0 opens customer details, 1 opens the map (only online and with
                                // GPS on), 2 opens region update for a result, and 3 assigns or
                                // unassigns.
                                if (which == 0) {
                                    Intent customer_details_activity = new Intent(getApplicationContext(), Customer_Details_Activity.class);
                                    customer_details_activity.putExtra("complaint_details", complaint);
                                    startActivity(customer_details_activity);

                                } else if (which == 1) {
                                    LocationManager locationManager = (LocationManager)
                                            getSystemService(Context.LOCATION_SERVICE);
                                    if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                                        if (locationManager.
                                                isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                            Intent Gis_Activity = new Intent(getApplicationContext(), ViewOnMap.class);
                                            Gis_Activity.putExtra("complaint_no", complaint.getComplaint_no());
                                            Gis_Activity.putExtra("Co_Id", complaint.getCO_ID());
                                            Gis_Activity.putExtra("lang", lang);
                                            Gis_Activity.putExtra("Payroll_no", Payroll_no);
                                            startActivity(Gis_Activity);
                                        }
                                    } else {
                                        Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error3), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (which == 2) {
                                    // Started for a result so onActivityResult can reload the list
                                    // once the region is updated.
                                    Intent intent = new Intent(getApplicationContext(), UpdateRegion.class);
                                    intent.putExtra("complaint_no", complaint.getComplaint_no());
                                    intent.putExtra("cust_name",complaint.getName());
                                    startActivityForResult(intent, UPDATE_REGION_ACTIVITY);

                                } else if (which == 3) {

                                    // Only one complaint may be attended at a time. Assigning
                                    // ("1") needs zero attended complaints, while unassigning
                                    // ("0") is always allowed.
                                    int assign_complaints = dbHelper.get_all_attend_complaints(Payroll_no);
                                    if (complaint.get_attend_flag().equals("0")) {
                                        if (assign_complaints < 1) {
                                            new Assign_Complaint_ItSelf().execute(complaint.getComplaint_no(), "1");
                                        } else {
                                            Toast.makeText(Complaint_List_Activity.this, "Please Un Assign Previous Complaint first", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        new Assign_Complaint_ItSelf().execute(complaint.getComplaint_no(), "0");
                                    }

                                } else if (newaction[which].equals("Confirm TAB Case") || newaction[which].equals("टॅब केस निश्चित करा") || newaction[which].equals("Unconfirm TAB Case") || newaction[which].equals("टॅब केस अनिश्चित करा")) {

                                    // Confirming sends flag "2" and unconfirming sends "1". A
                                    // complaint with flag 1 offers Confirm and moves to 2, and one
                                    // with flag 2 moves back to 1.
                                    String tab = newaction[which];
                                    if (tab.equals("Confirm TAB Case") || tab.equals("टॅब केस निश्चित करा"))
                                        new Update_Tab_Flag_AsyncTask().execute(complaint.getComplaint_no(), "2");
                                    else
                                        new Update_Tab_Flag_AsyncTask().execute(complaint.getComplaint_no(), "1");

                                } else if (newaction[which].equals("View Child Details / Segregation") || newaction[which].equals("संलग्न तक्रार पहा / विभक्त करा")) {
                                    // Child details need a connection; offline, a toast is shown
                                    // instead.
                                    if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                                        Intent intent = new Intent(getApplicationContext(), Child_Complaint_Details_Activity.class);
                                        intent.putExtra("complaint_no", complaint.getComplaint_no());
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error3), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        adb.create().show();
                    } catch (Exception e) {
                        Toast.makeText(Complaint_List_Activity.this, "", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // A long press offers to call the complaint's telephone numbers, and returning true
            // marks the press as handled.
            complaint_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int aposition, long l) {
                    final Complaints comp_data = (Complaints) parent.getItemAtPosition(aposition);
                    // "Empty" is the stored marker for no telephone number; any other value is
                    // split on commas into callable numbers.
                    if (!comp_data.getTelephone().equals("Empty")) {
                        final String tele_numbers[] = comp_data.getTelephone().split(",");
                        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(
                                new ContextThemeWrapper(Complaint_List_Activity.this, R.style.AlertDialogCustom));
                        adb.setTitle(getResources().getString(R.string.call_message));
                        adb.setIcon(R.drawable.ic_action_call);
                        adb.setItems(tele_numbers, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                final int item) {

                                new android.app.AlertDialog.Builder(new ContextThemeWrapper(Complaint_List_Activity.this, R.style.AlertDialogCustom))
                                        .setIcon(R.drawable.ic_action_call)
                                        .setTitle(getResources().getString(R.string.call_message_1))
                                        .setMessage(getResources().getString(R.string.call_message_2) + " " + tele_numbers[item])
                                        .setPositiveButton(getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // if user clicks ok
                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                // numbers shorter than 10 digits get the 022 prefix
                                                if (tele_numbers[item].length() < 10) {
                                                    callIntent.setData(Uri.parse("tel:" + "022" + tele_numbers[item]));
                                                } else {
                                                    callIntent.setData(Uri.parse("tel:" + tele_numbers[item]));
                                                }
                                                // ACTION_CALL dials directly, so the CALL_PHONE
                                                // permission is checked first; without it, a toast
                                                // is shown and nothing is dialled.
                                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                    Toast.makeText(getApplicationContext(), "Call permission not granted", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                startActivity(callIntent);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.call_message_4), null).show();

                            }
                        });

                        adb.create().show();

                    } else {
                        Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
            });

        }else{
            // With automatic time or time zone off, the list stays without listeners. Settings
            // opens the date screen, and Cancel leaves for the dashboard.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(Complaint_List_Activity.this);
            builder.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is disabled.Please enable the Automatic Date & Time or Automatic Time Zone Settings.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));


                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent dash = new Intent(Complaint_List_Activity.this, DashBoardActivity.class);
                    startActivity(dash);
                    finish();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Returns the service username resource array as a list; callers take entry 31 and decrypt it
     * for the SOAP authentication header.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array = getResources().getStringArray(R.array.service_username);
        ArrayList<String> service_usernames = new ArrayList<String>(Arrays.asList(array));

        return service_usernames;
    }

    /**
     * Companion to getServiceUsername, returning the credential array in the same order so the
     * same index pairs them.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> service_credentials = new ArrayList<String>(Arrays.asList(array));

        return service_credentials;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Otherwise it shows Play services' own error
     * dialog with request code 0.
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

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    /**
     * Builds the settings check from mLocationRequest; createLocationRequest must have run first.
     * setAlwaysShow(true) marks location as required, which changes how the resolution dialog is
     * presented.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Checks the device settings against the request asynchronously; the answer arrives in
     * onResult.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Starts fused updates into this activity. Without fine or coarse location permission it
     * returns silently, and mLastLocation keeps its previous value.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);

        Log.d(TAG, "Location update started ..............: ");

    }

    /**
     * Both the framework and fused listener interfaces declare this method, so this one method
     * receives updates from both sources.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    /**
     * Turning GPS off triggers a settings check, which can open the resolution dialog through
     * onResult.
     */
    @Override
    public void onProviderDisabled(String s) {
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * Only RESOLUTION_REQUIRED acts: it opens the system dialog, whose outcome returns to
     * onActivityResult under REQUEST_CHECK_SETTINGS. The other outcomes only log.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can
                // initialize location requests here.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(Complaint_List_Activity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }

    /**
     * Incremental master-data sync. It expects the payroll number and a date, appends each tagged
     * row to the field lists, and writes them all to the database on success.
     */
    private class getNewSyncData extends AsyncTask<String, Void, String> {

        private getNewSyncData() {
        }

        @Override
        protected void onPreExecute() {
            // Replaces the shared progress dialog; onPostExecute dismisses it.
            dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_4));
        }

        @Override
        protected String doInBackground(String... payroll_no) {

            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));
            if (oms_url.equals("Error")) {
                return "Error";
            }
            SoapObject request = new SoapObject("http://tempuri.org/", "Sync_OMS_Data");
            request.addProperty("payroll_no", payroll_no[0]);
            // The second argument is sent as the "date" property; getAllSyncData sends "" here for
            // a full sync.
            request.addProperty("date", payroll_no[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            //send request
            try {
                SoapObject _temp = (SoapObject) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 80000).bodyIn;
                // Reply shape: body, then result (property 0), then table holder (property 1),
                // then rows (its property 0); "anyType{}" means nothing to sync.
                SoapObject t = (SoapObject) _temp.getProperty(0);
                SoapObject t1 = (SoapObject) t.getProperty(1);

                if (t1.toString().equals("anyType{}")) {
                    return "false";
                }

                SoapObject record = (SoapObject) t1.getProperty(0);

                for (int i = 0; i < record.getPropertyCount(); i++) {
                    SoapObject substation = (SoapObject) record.getProperty(i);
                    SoapPrimitive title = (SoapPrimitive) substation.getProperty(0);

                    // Property 0 of each row names its table, and the later properties hold that
                    // table's columns in positional order. Unknown tags are ignored.
                    switch (title.toString()) {
                        case "SUBSTATION":
                            substations.add(new Substation(substation.getProperty(1).toString(), substation.getProperty(2).toString(), substation.getProperty(3).toString(), substation.getProperty(4).toString(), substation.getProperty(5).toString()));
                            break;
                        case "CLUSTER":
                            clusters.add(new Cluster(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "CUT_RATING":
                            cutoutRatings.add(new CutoutRating(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "CABLE_SIZE":
                            cableSizes.add(new CableSize(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "PHASE":
                            cutoutPhases.add(new CutoutPhase(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "REGION":
                            regions.add(new Region(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "SERVICE_STATUS":
                            serviceStatuses.add(new ServiceStatus(substation.getProperty(1).toString(), substation.getProperty(2).toString(), substation.getProperty(3).toString(), substation.getProperty(4).toString(), substation.getProperty(5).toString()));
                            break;
                        case "RATING_TYPE":
                            ratingArrayList.add(new Rating(substation.getProperty(1).toString(), substation.getProperty(2).toString(), substation.getProperty(2).toString()));
                            break;
                        case "WIRE_TYPE":
                            wire_types.add(new Wire_Type(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "FUSE_TYPE":
                            fault_fuseArrayList.add(new Fault_Fuse(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "SERIAL_NO":
                            serial_noArrayList.add(substation.getProperty(1).toString());
                            break;
                        case "PORTAL_URL":
                            // The portal value holds two URLs separated by "$", for example "N$O".
                            // The first is stored as the new map URL and the second as the old
                            // one, both encrypted. A value without "$" throws and ends the sync.
                            String url[] = substation.getProperty(1).toString().split("\\$");
                            Complaint_List_Activity.LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = Complaint_List_Activity.LoginDetails.edit();
                            editor.putString("new_map_url", encryption.encryptOrNull(url[0]));
                            editor.putString("old_map_url", encryption.encryptOrNull(url[1]));
                            editor.commit();
                            break;
                    }

                }

            } catch (Exception e) {
                Log.e("Fault_1 service", e.toString());
                return "e.toString()";
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {

            if (dialog.isShowing())
                dialog.dismiss();

            // Only the exact string "true" counts as success; any other result shows the failure
            // toast.
            if (result.equals("true")) {

                dbHelper.insert_Data_Substation_Table(substations);
                dbHelper.insert_Data_Cluster_Table(clusters);
                dbHelper.insert_Data_Cable_Sizes_Table(cableSizes);
                dbHelper.insert_Data_Cutout_Rating_Table(cutoutRatings);
                dbHelper.insert_Data_Cutout_Phase_Table(cutoutPhases);
                dbHelper.insert_Data_Region_Table(regions);
                dbHelper.insert_Data_Service_Status_Table(serviceStatuses);
                dbHelper.insert_Data_Rating_table(ratingArrayList);
                dbHelper.insert_Data_Wire_Type_table(wire_types);
                dbHelper.insert_Data_Fault_Fuse_Table(fault_fuseArrayList);
                dbHelper.insert_Data_Serial_No_Table(serial_noArrayList);

                Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.sync_message_1), Toast.LENGTH_SHORT).show();
                UI_blocked = false;
                // record the last sync date and reset the login count
                LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                // Records today's date as "dd/MM/yyyy" in lastSyncDate and resets login_count to
                // 0, then starts the complaint refresh chain.
                String currentdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                SharedPreferences.Editor editor = LoginDetails.edit();
                editor.putString("lastSyncDate", currentdate);
                editor.putInt("login_count", 0);
                editor.commit();
                refresh_content();
            } else {
                Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.sync_message_2), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Full master-data sync. It sends an empty date, rebuilds every list from scratch with
     * placeholder first entries, and on success writes the tables and starts a refresh.
     */
    private class getAllSyncData extends AsyncTask<String, Void, String> {

        /**
         * Holds the tag of the row being parsed when the loop stops, as context for the failure.
         */
        String error = "";

        private getAllSyncData() {
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_4));
        }

        @Override
        protected String doInBackground(String... payroll_no) {

            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));
            if (oms_url.equals("Error")) {
                return "Error";
            }
            SoapObject request = new SoapObject("http://tempuri.org/", "Sync_OMS_Data");
            request.addProperty("payroll_no", payroll_no[0]);
            request.addProperty("date", "");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            //send request
            try {
                // The envelope returned by the call replaces the request envelope, so the catch
                // below reads the reply body from it. If the call itself throws, the catch reads
                // the original request envelope instead.
                envelope = NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 90000);
                SoapObject _temp = (SoapObject) envelope.bodyIn;
                Log.i("root", _temp.toString());

                SoapObject t = (SoapObject) _temp.getProperty(0);
                Log.i("t", t.toString());

                SoapObject t1 = (SoapObject) t.getProperty(1);
                Log.i("t1", t1.toString());
                if (t1.toString().equals("anyType{}")) {
                    return "false";
                }

                // New lists replace any earlier contents, so repeated syncs do not duplicate rows.
                substations = new ArrayList<Substation>();
                clusters = new ArrayList<Cluster>();
                cutoutRatings = new ArrayList<CutoutRating>();
                cableSizes = new ArrayList<CableSize>();
                cutoutPhases = new ArrayList<CutoutPhase>();
                regions = new ArrayList<Region>();
                serviceStatuses = new ArrayList<ServiceStatus>();
                ratingArrayList = new ArrayList<Rating>();
                wire_types = new ArrayList<Wire_Type>();
                fault_fuseArrayList = new ArrayList<Fault_Fuse>();
                serial_noArrayList = new ArrayList<String>();
                theft_observed_inArrayList = new ArrayList<String>();
                supplyDisconnected_from = new ArrayList<SupplyDisconnected_From>();

                // Seeds a "SELECT" entry with code "0" into four lists, and "SELECT NO" into the
                // serial numbers, so each starts with a placeholder before the server rows.
                clusters.add(new Cluster("SELECT", "0"));
                cutoutRatings.add(new CutoutRating("SELECT", "0"));
                cableSizes.add(new CableSize("SELECT", "0"));
                cutoutPhases.add(new CutoutPhase("SELECT", "0"));
                serial_noArrayList.add("SELECT NO");

                SoapObject record = (SoapObject) t1.getProperty(0);

                for (int i = 0; i < record.getPropertyCount(); i++) {
                    SoapObject substation = (SoapObject) record.getProperty(i);
                    SoapPrimitive title = (SoapPrimitive) substation.getProperty(0);

                    // Same positional layout as the incremental sync. This version also reads
                    // THEFT_OBSERVED_IN and SUPPLYDISCONNECTED_FROM rows and takes the rating's
                    // third value from property 3.
                    switch (title.toString()) {
                        case "SUBSTATION":
                            error = "SUBSTATION";
                            substations.add(new Substation(substation.getProperty(1).toString(), substation.getProperty(2).toString(), substation.getProperty(3).toString(), substation.getProperty(4).toString(), substation.getProperty(5).toString()));
                            break;
                        case "CLUSTER":
                            error = "CLUSTER";
                            clusters.add(new Cluster(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "CUT_RATING":
                            error = "CUT_RATING";
                            cutoutRatings.add(new CutoutRating(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "CABLE_SIZE":
                            error = "CABLE_SIZE";
                            cableSizes.add(new CableSize(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "PHASE":
                            error = "PHASE";
                            cutoutPhases.add(new CutoutPhase(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "REGION":
                            error = "REGION";
                            regions.add(new Region(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "SERVICE_STATUS":
                            error = "SERVICE_STATUS";
                            Log.i("SERVICE_STATUS", substation.getProperty(1).toString() + " : " + substation.getProperty(2).toString() + " : " + substation.getProperty(3).toString() + " : " + substation.getProperty(4).toString() + " : " + substation.getProperty(5).toString());
                            serviceStatuses.add(new ServiceStatus(substation.getProperty(1).toString(), substation.getProperty(2).toString(), substation.getProperty(3).toString(), substation.getProperty(4).toString(), substation.getProperty(5).toString()));
                            break;
                        case "RATING_TYPE":
                            error = "RATING_TYPE";
                            ratingArrayList.add(new Rating(substation.getProperty(1).toString(), substation.getProperty(2).toString(), substation.getProperty(3).toString()));
                            break;
                        case "WIRE_TYPE":
                            error = "WIRE_TYPE";
                            wire_types.add(new Wire_Type(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "FUSE_TYPE":
                            error = "FUSE_TYPE";
                            fault_fuseArrayList.add(new Fault_Fuse(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                        case "SERIAL_NO":
                            error = "SERIAL_NO";
                            serial_noArrayList.add(substation.getProperty(1).toString());
                            break;

                        case "THEFT_OBSERVED_IN":
                            error = "THEFT_OBSERVED_IN";
                            theft_observed_inArrayList.add(substation.getProperty(1).toString());
                            break;
                        case "PORTAL_URL":
                            error = "PORTAL_URL";
                            String url[] = substation.getProperty(1).toString().split("\\$");
                            Complaint_List_Activity.LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = Complaint_List_Activity.LoginDetails.edit();
                            editor.putString("new_map_url", encryption.encryptOrNull(url[0]));
                            editor.putString("old_map_url", encryption.encryptOrNull(url[1]));
                            editor.commit();
                            Log.i("URLS : ", url[0] + " : " + url[1]);
                            break;

                        case "SUPPLYDISCONNECTED_FROM":
                            supplyDisconnected_from.add(new SupplyDisconnected_From(substation.getProperty(1).toString(), substation.getProperty(2).toString()));
                            break;
                    }

                }

            } catch (Exception e) {

                // If the reply body is a SOAP fault, its text is logged; any other failure while
                // reading it is ignored.
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    Log.e("Fault_1 service", fault.toString());
                } catch (Exception e_2) {
                }

                Log.e("Fault_1 service", e.toString());
                return "Error2";
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {

            if (dialog.isShowing())
                dialog.dismiss();

            // Unblocks the timer whatever the result, then maps "true", "Error", "Error2" and
            // anything else to success, connection, timeout and generic messages.
            try {
                UI_blocked = false;
                if (result.equals("true")) {
                    if (isClearData == true) {
                        // A clear-data sync first wipes local data and inserts the new tables only
                        // if the wipe reports success; otherwise nothing is written and the user
                        // is asked to sync again.
                        Boolean temp = dbHelper.ClearLocalData();
                        if (temp) {

                            dbHelper.insert_Data_Substation_Table(substations);
                            dbHelper.insert_Data_Cluster_Table(clusters);
                            dbHelper.insert_Data_Cable_Sizes_Table(cableSizes);
                            dbHelper.insert_Data_Cutout_Rating_Table(cutoutRatings);
                            dbHelper.insert_Data_Cutout_Phase_Table(cutoutPhases);
                            dbHelper.insert_Data_Region_Table(regions);
                            dbHelper.insert_Data_Service_Status_Table(serviceStatuses);
                            dbHelper.insert_Data_Rating_table(ratingArrayList);
                            dbHelper.insert_Data_Wire_Type_table(wire_types);
                            dbHelper.insert_Data_Fault_Fuse_Table(fault_fuseArrayList);
                            dbHelper.insert_Data_Serial_No_Table(serial_noArrayList);
                            dbHelper.insert_Data_Theft_Observed_In_Table(theft_observed_inArrayList);
                            dbHelper.insert_Data_SupplyDisconnected_From_table(supplyDisconnected_from);

                            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putBoolean("isSync", true);
                            String currentdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

                            editor.putString("lastSyncDate", currentdate);
                            editor.commit();

                            // After a sync, the server refresh chain starts directly with
                            // Reorganise_complaints.
                            String complaints = dbHelper.getAllComplaintsForReorganise(Payroll_no);
                            new Reorganise_complaints().execute(complaints);

                            isClearData = false;
                            Toast.makeText(Complaint_List_Activity.this, "Sync Completed", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Complaint_List_Activity.this, "Sync failed due to internal database error.Please sync again from menu option or contact OMS", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        dbHelper.insert_Data_Substation_Table(substations);
                        dbHelper.insert_Data_Cluster_Table(clusters);
                        dbHelper.insert_Data_Cable_Sizes_Table(cableSizes);
                        dbHelper.insert_Data_Cutout_Rating_Table(cutoutRatings);
                        dbHelper.insert_Data_Cutout_Phase_Table(cutoutPhases);
                        dbHelper.insert_Data_Region_Table(regions);
                        dbHelper.insert_Data_Service_Status_Table(serviceStatuses);
                        dbHelper.insert_Data_Rating_table(ratingArrayList);
                        dbHelper.insert_Data_Wire_Type_table(wire_types);
                        dbHelper.insert_Data_Fault_Fuse_Table(fault_fuseArrayList);
                        dbHelper.insert_Data_Serial_No_Table(serial_noArrayList);
                        dbHelper.insert_Data_SupplyDisconnected_From_table(supplyDisconnected_from);

                        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = LoginDetails.edit();
                        editor.putBoolean("isSync", true);
                        String currentdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

                        editor.putString("lastSyncDate", currentdate);
                        editor.commit();

                        String complaints = dbHelper.getAllComplaintsForReorganise(Payroll_no);
                        new Reorganise_complaints().execute(complaints);

                        Toast.makeText(Complaint_List_Activity.this, "Sync Completed", Toast.LENGTH_LONG).show();
                    }
                } else if (result.equals("Error")) {
                    // "Error" means the service URL could not be resolved from preferences.
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Complaint_List_Activity.this);
                    builder.setMessage("Something is wrong with your internet connection.Please try again")
                            .setTitle("Sync App")
                            .setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) { }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (result.equals("Error2")) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Complaint_List_Activity.this);
                    builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again")
                            .setTitle("Sync App")
                            .setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) { }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Toast.makeText(Complaint_List_Activity.this, "Sync failed please sync again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(Complaint_List_Activity.this, "Sync failed due to some exception.Please sync again from menu option", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Second step before the database reload. It fetches new complaints on the worker thread
     * through getComplaints and then always reloads the list, whether the fetch succeeded or not.
     */
    private class getComplaintAsyncTask extends AsyncTask<String, Void, Boolean> {
        Boolean temp_status;

        private getComplaintAsyncTask() {
        }

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            if (!isFinishing()) { }
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Boolean doInBackground(final String... params) {
            String Payroll_no = params[0];
            // Runs network and database work off the UI thread; the boolean is returned but does
            // not change what onPostExecute does.
            temp_status = getComplaints(Payroll_no);
            return temp_status;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Boolean status) {
            // Dismisses whichever progress dialog is current, such as the one shown by onRefresh.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            new getComplaintAsyncTask_DataBase().execute();
        }
    }

    /**
     * Pushes locally recorded complaint updates to the server, then reads the TAB flag. It returns
     * the payroll number, which the next task uses to fetch new complaints.
     */
    private class UpdateComplaint extends AsyncTask<String, Void, String> {
        String Py_no;

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) { }
        }

        @Override
        protected String doInBackground(final String... params) {

            try {
                SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

                if (oms_url.equals("Error")) {
                    return "Error";
                }

                Py_no = params[0];
                // Each pending update is sent on its own. Only updates the server answers "true"
                // for are marked sent, and the rest stay for the next refresh.
                ArrayList<UpdatedComplaints> complaints_list = dbHelper.Read_Data_Updated_Complaints(Payroll_no);
                if (!complaints_list.isEmpty()) {
                    for (int i = 0; i < complaints_list.size(); i++) {
                        UpdatedComplaints temp_updateComp = complaints_list.get(i);
                        String complaint_result = UpdateDataOnServer(temp_updateComp.getComplaint_no(), temp_updateComp.getPayroll_no(), temp_updateComp.getCause_code(), temp_updateComp.getStatus_code(), temp_updateComp.getRemarksDispatch(), temp_updateComp.getSealFlag(), temp_updateComp.getMeter_seal_No(), temp_updateComp.getCut_out_seal_no(), temp_updateComp.getFuse_Unit_seal_no(), temp_updateComp.getSignature(), temp_updateComp.getFault_layout_code(), temp_updateComp.getFault_string(), temp_updateComp.getRestoration(), temp_updateComp.getNew_cause_code(), temp_updateComp.getComp_update_time(), temp_updateComp.getTheft_Observed_In(), temp_updateComp.getComp_assign_time(), oms_url);
                        if (complaint_result.equals("true")) {
                            Log.i("Re", complaint_result);
                            dbHelper.update_Update_Status_flag(temp_updateComp.getComplaint_no(), Payroll_no);
                        }
                    }
                }

                // Always refreshed after the updates, even if some of them failed; a failed read
                // sets "0".
                tabFlagServer = GetTABFlagServer(Payroll_no, oms_url);

            } catch (Exception e) {
                return "Error2";
            }
            // Returns the payroll number passed in. onPostExecute then tells it apart from the
            // "Error" and "Error2" markers.
            return Py_no;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final String result) {

            // On either error, the chain stops here, so no new complaints are fetched and the list
            // is not reloaded.
            if (result.equals("Error")) {

                if (uiInForeground == true)
                    Toast.makeText(Complaint_List_Activity.this, "Something is wrong with your internet connection.Please try again to update complaint", Toast.LENGTH_SHORT).show();

            } else if (result.equals("Error2")) {

                if (uiInForeground == true)
                    Toast.makeText(Complaint_List_Activity.this, "The server is taking too long to respond or something is wrong with your internet connection.Please try again to update complaint", Toast.LENGTH_SHORT).show();

            } else {
                try {

                    if (itemViewUpdatedComplaints != null) {
                        LayerDrawable icon = (LayerDrawable) itemViewUpdatedComplaints.getIcon();
                        ArrayList<UpdatedComplaints> list = dbHelper.Read_Data_Updated_Complaints(Payroll_no);
                        if (list != null) {
                            setBadgeCount(Complaint_List_Activity.this, icon, String.valueOf(list.size()));
                        } else {
                            setBadgeCount(Complaint_List_Activity.this, icon, "0");
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(Complaint_List_Activity.this, "", Toast.LENGTH_SHORT).show();
                }
                // Continues the refresh chain, passing the payroll number on to the fetch.
                new getComplaintAsyncTask().execute(result);

            }
        }
    }

    /**
     * Sets or clears a complaint's TAB flag on the server. It expects a complaint number and the
     * new flag ("2" to confirm, "1" to unconfirm), and mirrors the flag locally when the server
     * answers "true".
     */
    private class Update_Tab_Flag_AsyncTask extends AsyncTask<String, Void, String> {

        String Complaint_no = "";
        String _flag = "";

        private Update_Tab_Flag_AsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {

                // The progress text follows the saved language, Marathi for "mr" and English
                // otherwise.
                if (lang.equals("mr"))
                    dialog = ProgressDialog.show(Complaint_List_Activity.this, "कृपया थांबा", "टॅब स्थिती बदलत आहे...");
                else
                    dialog = ProgressDialog.show(Complaint_List_Activity.this, "Please wait", "updating tab status...");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

            if (oms_url.equals("Error")) {
                return "Error";
            }

            // Kept in fields because onPostExecute needs them to update the local row.
            Complaint_no = params[0];
            _flag = params[1];

            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_SET_UNSET_TAB_Flag");

            request.addProperty("payroll_no", Payroll_no);
            request.addProperty("complaint_no", Complaint_no);
            request.addProperty("flag", _flag);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try {
                SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 40000).getResponse();
                return _temp.toString();
            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            try {
                String _result = result;

                if (_result.equals("true")) {

                    // parseInt turns "1" or "2" back into the integer flag the table stores; the
                    // list is then reloaded to show the new actions.
                    dbHelper.update_TAB_flag_Complaint_table(Complaint_no, Payroll_no, Integer.parseInt(_flag));
                    new getComplaintAsyncTask_DataBase().execute();
                } else if (_result.equals("Error")) {

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Complaint_List_Activity.this);
                    builder.setMessage("Something is wrong with your internet connection.Please try again")
                            .setTitle("Updating TAB Status")
                            .setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) { }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else if (_result.equals("Error2")) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Complaint_List_Activity.this);
                    builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again")
                            .setTitle("Updating TAB Status")
                            .setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) { }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Toast.makeText(Complaint_List_Activity.this, "Unable To Update Tab Flag.Please contact OMS", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(Complaint_List_Activity.this, "Unable To Update Tab Flag due to exception.Please try again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * First step of region login. It asks the LDAP service for this user's OMS settings, stores
     * them encrypted, and then starts OMS_login_Async_Task with the chosen region codes.
     */
    private class Get_OMS_URL extends AsyncTask<String, Void, String> {
        String regions = "";

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_1), true);
        }

        @Override
        protected String doInBackground(String... regions) {

            // Keeps the comma-joined region codes, for example "R1,R3", for the login step in
            // onPostExecute.
            this.regions = regions[0];
            //create request object and set the method name
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));
            if (oms_url.equals("Error"))
                return "Error";
            SoapObject request = new SoapObject("http://tempuri.org/", "Get_OMS_Urls");

            request.addProperty("Payroll_no", Payroll_no);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            // This call goes to the saved server address with a fixed path, not to the OMS URL,
            // which is only checked for "Error" above.
            SharedPreferences serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String url = encryption.decryptOrNull(serverip.getString("server_ip", ""));
            //send request
            try {
                SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
                return _temp.toString();
            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            try {
                // The reply is "&"-separated, for example "true&u1&u2&t&c&1&Z": the flag, two OMS
                // URLs, trans API, complaint URL, crew-assign flag and zone. Fewer than seven
                // parts throws and shows the contact-OMS toast.
                if (result.contains("true")) {
                    String[] URLS = result.split("\\&");
                    if (URLS[0].equals("true")) {
                        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = LoginDetails.edit();

                        // A crew-assign flag other than "1" signs the user out and leaves for the
                        // dashboard without storing the URLs or logging in.
                        if (!URLS[5].equals("1")) {
                            editor.putBoolean("isSignOut", true);
                            editor.commit();
                            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
                            finish();
                            return;
                        }

                        editor.putString("OMS_URL_1", encryption.encryptOrNull(URLS[1]));
                        editor.putString("OMS_URL_2", encryption.encryptOrNull(URLS[2]));
                        editor.putString("TRANS_API", encryption.encryptOrNull(URLS[3]));
                        editor.putString("COMP_URL", encryption.encryptOrNull(URLS[4]));
                        editor.putString("AUTO_CREW_ASSIGN_FLAG", encryption.encryptOrNull(URLS[5]));
                        editor.putString("ZONE_CODE", encryption.encryptOrNull(URLS[6]));
                        editor.commit();
                        // The URLs were committed first, so the login task resolves its OMS URL
                        // from the new values.
                        new Complaint_List_Activity.OMS_login_Async_Task().execute(Payroll_no, regions);
                    }
                }

            } catch (Exception e) {
                Toast.makeText(Complaint_List_Activity.this, "Please contact OMS", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Logs the crew in to OMS for the chosen regions ("flag" 1). On a reply containing "true", it
     * closes the region dialog and unblocks the timer.
     */
    private class OMS_login_Async_Task extends AsyncTask<String, Void, String> {
        String result;
        String regions;

        @Override
        protected String doInBackground(String... Payroll_no) {
            String personCode = Payroll_no[0];
            this.regions = Payroll_no[1];
            //create request object and set the method name
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

            if (oms_url.equals("Error"))
                return "Error";

            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_Authenticate_Crew_New");
            request.addProperty("Payroll_no", personCode);
            // Flag 1 with region codes logs in; Log_Out_from_app calls the same method with flag 0
            // and regions "0" to log out.
            request.addProperty("flag", 1);
            request.addProperty("Regions", regions);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            //send request
            try {
                SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 80000).getResponse();
                result = _temp.toString();
            } catch (Exception e) {
                // On failure the result is the exception's text, so onPostExecute shows the
                // login-error toast unless that text contains "true".
                result = e.toString();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_message_1), true);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                if (result.contains("true")) {
                    // Sets the in-memory flag, which stops the timer from reopening the region
                    // dialog for this activity instance.
                    isRegionSelected = true;
                    UI_blocked = false;
                    if (dialogRegionSelect != null) {
                        if (dialogRegionSelect.isShowing()) {
                            dialogRegionSelect.dismiss();
                        }
                    }

                    Toast.makeText(Complaint_List_Activity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Complaint_List_Activity.this, getResources().getString(R.string.error2), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Assigns ("1") or unassigns ("0") a complaint to this crew member on the server, and records
     * the attend flag and assign time locally.
     */
    private class Assign_Complaint_ItSelf extends AsyncTask<String, Void, String> {

        String Complaint_no = "";
        String _flag = "";
        String assignDate = "";

        private Assign_Complaint_ItSelf() {
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.Update_message5));
            }
        }

        @Override
        protected String doInBackground(String... params) {

            Complaint_no = params[0];
            _flag = params[1];

            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

            if (oms_url.equals("Error")) {
                return "Error";
            }

            // Captures the assign time before the call, in the same pattern getCurrentDateTime is
            // given elsewhere.
            assignDate = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_Assign_Complaint");
            // Sends the payroll number and assign time joined by "$", for example "P1$T1".
            request.addProperty("Payroll_no", Payroll_no + "$" + assignDate);
            request.addProperty("Complaint_no", Complaint_no);
            request.addProperty("_flag", _flag);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try {
                SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 40000).getResponse();
                return _temp.toString();
            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                String _result = result;

                // On "true", "Error" and "Error2" alike, the local attend flag is written and the
                // list reloaded. Only other replies leave local data unchanged and show a toast.
                if (_result.equals("true")) {
                    getCurrentDateTime("dd/MM/yyyy HH:mm:ss");

                    if (_flag.equals("0")) {
                        assignDate = "UnAssign";
                    }
                    dbHelper.update_Attend_flag_Complaint_table(Complaint_no, Payroll_no, _flag, assignDate);
                    new getComplaintAsyncTask_DataBase().execute();
                } else if (_result.equals("Error")) {

                    // The error branches stamp the completion time, while the "true" branch stores
                    // the time captured before the call.
                    assignDate = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
                    if (_flag.equals("0")) {
                        assignDate = "UnAssign";
                    }
                    dbHelper.update_Attend_flag_Complaint_table(Complaint_no, Payroll_no, _flag, assignDate);
                    new getComplaintAsyncTask_DataBase().execute();
                } else if (_result.equals("Error2")) {
                    assignDate = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
                    if (_flag.equals("0")) {
                        assignDate = "UnAssign";
                    }

                    dbHelper.update_Attend_flag_Complaint_table(Complaint_no, Payroll_no, _flag, assignDate);
                    new getComplaintAsyncTask_DataBase().execute();
                } else {
                    // Any other reply, such as an explicit refusal, leaves the local flag
                    // untouched.
                    Toast.makeText(Complaint_List_Activity.this, "Unable to assign complaint.Please contact OMS", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

                Toast.makeText(Complaint_List_Activity.this, "Error in assigning complaint.", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Logs the crew out of OMS. Only a "true" reply marks the session signed out and leaves for
     * the dashboard; the other replies show a toast and keep the user here.
     */
    private class Log_Out_from_app extends AsyncTask<String, Void, String> {

        private Log_Out_from_app() {
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.logout_message_1));

        }

        @Override
        protected String doInBackground(String... payroll_no) {
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

            if (oms_url.equals("Error")) {
                return "Error";
            }

            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_Authenticate_Crew_New");
            request.addProperty("Payroll_no", payroll_no[0]);
            // Flag 0 with regions "0" asks the shared authenticate method to log the user out.
            request.addProperty("flag", 0);
            request.addProperty("Regions", "0");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            //send request
            try {
                SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 60000).getResponse();
                return _temp.toString();
            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            if (result.equals("true")) {

                LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = LoginDetails.edit();
                editor.putBoolean("isSignOut", true);
                editor.commit();

                Intent myintent = new Intent(getApplicationContext(), DashBoardActivity.class);
                startActivity(myintent);

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.logout_message), Toast.LENGTH_SHORT).show();
                finish();

            } else if (result.equals("Error")) {
                Toast.makeText(Complaint_List_Activity.this, "Something is wrong with your internet connection.Please try again to logout", Toast.LENGTH_LONG).show();
            }
            else if (result.equals("Error2")) {
                Toast.makeText(Complaint_List_Activity.this, "The server is taking too long to respond or something is wrong with your internet connection.Please try again to logout", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(Complaint_List_Activity.this, "Unable to logout.Please contact OMS", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Final step of every refresh: reads the user's complaints on the worker thread and binds them
     * to the list on the UI thread.
     */
    private class getComplaintAsyncTask_DataBase extends AsyncTask<Void, Void, ArrayList<Complaints>> {
        ArrayList<Complaints> temp_list = new ArrayList<Complaints>();

        private getComplaintAsyncTask_DataBase() {
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected ArrayList<Complaints> doInBackground(Void... params) {

            temp_list = dbHelper.read_Data_Complaint_table(Payroll_no);
            return temp_list;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final ArrayList<Complaints> complaints) {
            // Replaces the shared list reference, so an earlier sort order is lost and the flags
            // keep their last state.
            complaint = complaints;
            if (complaint != null) {
                cladp = new ComplaintListAdaptor(Complaint_List_Activity.this, R.layout.complaint_list_layout, complaint);
                complaint_list.setAdapter(cladp);
                cladp.notifyDataSetChanged();
                // The title shows the header followed by the adapter's row count.
                getSupportActionBar().setTitle(getResources().getString(R.string.app_header) + " " + complaint_list.getAdapter().getCount());
            }else{
                if (uiInForeground == true)
                    Toast.makeText(Complaint_List_Activity.this, "Failed to refresh list.Please refresh list manually", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * First step of the refresh chain. It sends the local complaint numbers and current
     * coordinates, collects the complaint numbers the server returns, and hands them to the
     * database before pushing updates.
     */
    private class Reorganise_complaints extends AsyncTask<String, Void, String> {

        ArrayList<String> all_comp = new ArrayList<String>();

        private Reorganise_complaints() {
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {

            }
        }

        @Override
        protected String doInBackground(String... complaints) {

            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

            if (oms_url.equals("Error")) {
                return "Error";
            }

            SoapObject request = new SoapObject("http://tempuri.org/", "Reorganise_Complaints_New");
            // The complaint string comes from getAllComplaintsForReorganise, in whatever format
            // the server expects.
            request.addProperty("Complaints_string", complaints[0]);
            request.addProperty("Payroll_no", Payroll_no);
            // Before any fix, both coordinates are sent as 0.0 from the placeholder location.
            request.addProperty("Latitude", String.valueOf(mLastLocation.getLatitude()));
            request.addProperty("Longitude", String.valueOf(mLastLocation.getLongitude()));

            // create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            //send request
            try {
                SoapObject _temp = (SoapObject) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 80000).bodyIn;
                Log.i("root", _temp.toString());

                SoapObject t = (SoapObject) _temp.getProperty(0);
                // An empty reply counts as success with no numbers, so the chain still continues.
                if (t.toString().equals("anyType{}")) {
                    return "true";
                }

                Log.i("t ROW", t.toString());

                // Each property of the reply is one complaint number, added in server order.
                for (int i = 0; i < t.getPropertyCount(); i++) {
                    SoapPrimitive complaint_numbers = (SoapPrimitive) t.getProperty(i);
                    all_comp.add(complaint_numbers.toString());
                }

                return "true";

            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPostExecute(final String result) {

            // Dismisses the dialog shown by onRefresh, or whichever shared dialog is current.
            if (dialog.isShowing())
                dialog.dismiss();

            if (result.equals("true")) {
                // Runs reorganiseComplaints only when the server returned numbers, then the two
                // delete helpers for this payroll, in that order, before UpdateComplaint continues
                // the chain.
                if (all_comp.size() > 0)
                    dbHelper.reorganiseComplaints(all_comp, Payroll_no);
                dbHelper.delete_Data_Complaint_table(Payroll_no);
                dbHelper.delete_Row_From_Update_Complaint_table(Payroll_no);
                // On the error results, the chain stops here and the list is not reloaded.
                new UpdateComplaint().execute(Payroll_no);
            } else if (result.equals("Error")) {

                if (uiInForeground == true)
                    Toast.makeText(Complaint_List_Activity.this, "Something is wrong with your internet connection.Please try again to refresh complaint list", Toast.LENGTH_LONG).show();
            } else if (result.equals("Error2")) {

                if (uiInForeground == true)
                    Toast.makeText(Complaint_List_Activity.this, "The server is taking too long to respond or something is wrong with your internet connection.Please try again to refresh complaint list", Toast.LENGTH_LONG).show();
            }else {
                if (uiInForeground == true)
                    Toast.makeText(Complaint_List_Activity.this, "Server response failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the quoted, comma-separated complaint numbers from the consolidate button. On "true",
     * it removes them locally and restarts the refresh chain.
     */
    private class Consolidate_Complaints extends AsyncTask<String, Void, String> {

        String complaint_numbers = "";

        @Override
        protected String doInBackground(String... params) {

            complaint_numbers = params[0];
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String oms_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", "")), encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", "")));

            if (oms_url.equals("Error")) {
                return "Error";
            }

            SoapObject request = new SoapObject("http://tempuri.org/", "Consolidate_Complaints");
            request.addProperty("Payroll_no", Payroll_no);
            // Sent exactly as built by the button handler, for example "'A1','B2'".
            request.addProperty("Complaint_nos", complaint_numbers);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try {
                SoapPrimitive _temp = (SoapPrimitive) NetworkHelper.call(Complaint_List_Activity.this, request, envelope, oms_url + "/Service.asmx", 80000).getResponse();
                return _temp.toString();
            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                dialog = ProgressDialog.show(Complaint_List_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.Update_message4));
            }
        }

        @Override
        protected void onPostExecute(final String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result.equals("true")) {
                // The same quoted list is given to the local delete, so the removed rows match
                // what the server consolidated.
                dbHelper.delete_Consolidate_Complaints_Complaint_table(complaint_numbers, Payroll_no);
                refresh_content();
            } else if (result.equals("Error")) {

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(Complaint_List_Activity.this);
                builder.setMessage("Something is wrong with your internet connection.Please try again")
                        .setTitle("Consolidate Complaint")
                        .setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (result.equals("Error2")) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(Complaint_List_Activity.this);
                builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again")
                        .setTitle("Consolidate Complaint")
                        .setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }else {
                Toast.makeText(Complaint_List_Activity.this, "Unable to consolidate complaint.Please contact OMS", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
