/*
 * Runs the PIN login screen, and also hosts a panic alert, a survey link and a store rating link.
 * When online, a PIN entry collects a device identifier and a SIM serial for the stored SIM slot
 * and sends them to Pin_login through Pin_login_async_task. A successful reply stores flags,
 * module URLs and a session token, then AccessLoginAsyncTask fetches per-module access and
 * check_face_details opens the dashboard. When offline, the PIN is compared with an encrypted
 * cached copy if offline access is enabled. The panic flow runs from the location settings check
 * to onResult, panic, updateUI, ReverseGeocodingTask, AsyncCallWS and getPanicData, sharing state
 * through fields such as mCurrentLocation, comments, flagpanic, IMEI_No and the progress dialogs.
 */
package com.peltavel.easegis.login.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.task.SMSCallBackInterface;
import com.peltavel.easegis.common.task.SendSMSAsyncTask;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Constants;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.dashboard.activity.SplashActivity;
import com.peltavel.easegis.facesdk.BackCameraActivity;
import com.peltavel.easegis.facesdk.face_registration;
import com.peltavel.easegis.login.modal.DashboardModel;
import com.peltavel.easegis.registration.activity.InitialLoginActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.philio.pinentry.PinEntryView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Registers itself as the fused location listener, as the GoogleApiClient connection callbacks and
 * as the receiver of location-settings results. Fixes then arrive in onLocationChanged, a
 * connection triggers onConnected, and the settings check reports back to onResult.
 */
public class LoginActivity extends MyBaseActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; location updates and
     * settings checks need it to be connected.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Device identifier for the panic request. It is filled by the panic button handler for the
     * selected SIM slot and later read by ReverseGeocodingTask and AsyncCallWS; it stays null if
     * no matching subscription is found.
     */
    String IMEI_No;
    Context context;
    /**
     * Every value read from or written to the login and session preferences passes through this
     * instance with encryptOrNull or decryptOrNull.
     */
    Encryption encryption;
    public static final String TAG = "LoginActivity";
    SharedPreferences LoginDetails;
    /**
     * Decrypted from LoginDetails in onCreate. SIM_SLOT selects the subscription to inspect: "0"
     * means slot index 0, and any other value means slot index 1.
     */
    String Payroll_no, SIM_SLOT, Name, uuid;
    /**
     * Back-press guard: true for 3 seconds after the first press, during which a second press
     * finishes the activity.
     */
    private Boolean exit = false;
    PinEntryView login_pinEnrtyView;
    TextView forget_pin_tv;
    /**
     * Progress dialog shared by the async tasks. Each onPreExecute replaces it with a new one, and
     * the matching onPostExecute dismisses whichever dialog is current.
     */
    Dialog dialog;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    TextView Username;
    String offline_access;
    TextView textViewRateus;
    /**
     * Set by sendSMS and unregistered in onStop; unregistering a receiver that was never
     * registered throws, which onStop swallows.
     */
    private BroadcastReceiver sendBroadcastReceiver;
    TextView fab_survey;
    public static final String Message_Prefs = "msg_prefs";
    SharedPreferences msg_prefs;
    public static final String module_count = "module_count_prefs";
    SharedPreferences module_count_prefs;
    private SubscriptionManager mSubscriptionManager;
    /**
     * Static list overwritten by every identifier lookup in this activity, so it always holds the
     * most recent query result.
     */
    public static List<SubscriptionInfo> subInfoList;
    /**
     * True only when the decrypted stored value parses as "true" ignoring case; a null or any
     * other value gives false. When true, offline login is refused until the PIN is changed
     * online.
     */
    Boolean Forget_pin_requested;
    SharedPreferences loginSessionPrefs;
    SharedPreferences Module_access_prefs;
    public static final String user_log_prefs = "User_Log";
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Session preference keys for module URLs, index-aligned with the login reply, where indices 0
     * to 4 are not module entries, hence the empty placeholders. Pin_login_async_task stores the
     * URL of item i under module_list.get(i).
     */
    ArrayList<String> module_list = new ArrayList<>();
    /**
     * Access-flag keys, index-aligned with module_list and the login reply; the access flag of
     * item i is stored under module_access_code.get(i) in module_access_prefs.
     */
    ArrayList<String> module_access_code = new ArrayList<>();
    public static boolean isMultiSimEnabled;
    /**
     * Preferred update interval of 10 000 ms; the fastest accepted interval below is 5 000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Request code for the location settings resolution dialog, matched again in onActivityResult.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    Location mCurrentLocation;
    String mLastUpdateTime;
    LocationRequest mLocationRequest;
    FloatingActionButton panic_fab;
    /**
     * Survey address taken from the launching intent; the survey button opens it only when it is
     * non-empty.
     */
    String survey_url = "";
    /**
     * Set to "1" by the panic button. onResult and onActivityResult open the panic dialog only
     * when it is "1", so a settings check that is not preceded by a press opens nothing.
     */
    String panic_flag = "0";
    private final String NAMESPACE4 = "http://tempuri.org/";
    private final String SOAP_ACTION4 = "http://tempuri.org/Login_PanicData";
    private final String METHOD_NAME4 = "Login_PanicData";

    /**
     * Sets up the screen. It checks Play services, prepares the location request and client,
     * decrypts the stored user details, handles the optional message and survey extras, and wires
     * the survey, panic, PIN entry, forgot-PIN and rate listeners. The PIN listener is what drives
     * online or offline login.
     */
    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint({"WrongViewCast", "SetTextI18n", "Recycle", "ApplySharedPref"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Play services are missing, finish() only schedules the close, so the rest of
        // onCreate still runs after the toast.
        if (isGooglePlayServicesAvailable()) {
            //You can proceed
        } else {
            Toast.makeText(this, "Please update Google service from playstore", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The location request is created before the client so that onConnected and the settings
        // check find mLocationRequest already built.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        context = this;
        setContentView(R.layout.activity_login);
        // Action bar styling is optional; any failure here, such as a missing action bar, is
        // ignored.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Login");
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        } catch (Exception ex) {
        }
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        msg_prefs = getSharedPreferences(Message_Prefs, MODE_PRIVATE);
        module_count_prefs = getSharedPreferences(module_count, MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        SIM_SLOT = encryption.decryptOrNull(LoginDetails.getString("SIM_SLOT", ""));
        Name = encryption.decryptOrNull(LoginDetails.getString("Name", ""));
        // toTitleCase passes null through, so a failed decrypt yields the title "Welcome null".
        Name = toTitleCase(Name);
        getSupportActionBar().setTitle("Welcome " + Name);
        uuid = encryption.decryptOrNull(LoginDetails.getString("device_uuid", ""));
        offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));
        // Boolean.parseBoolean returns false for null, so a missing or undecryptable flag counts
        // as "no PIN reset pending".
        Forget_pin_requested = Boolean.parseBoolean(encryption.decryptOrNull(LoginDetails.getString("Forget_pin_requested", "")));
        fab_survey = findViewById(R.id.fab_survey);
        Bundle extra = getIntent().getExtras();
        // Handles the optional launch extras. A server message is shown only when it is non-empty
        // and differs from the last one stored, and it is committed before the dialog is shown so
        // that the same message appears once.
        if (extra != null) {
            String message = extra.getString("app_msg");
            if (message != null) {
                try {
                    if (!message.equals("") && !message.equals(msg_prefs.getString("msg_for_user", ""))) {
                        SharedPreferences.Editor msg_editor = msg_prefs.edit();
                        msg_editor.putString("msg_for_user", message);
                        msg_editor.commit();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setMessage(message).setCancelable(true).setTitle("Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        final AlertDialog alert1 = builder1.create();
                        alert1.show();
                    }
                } catch (Exception ex) {

                }
            }
            // The survey button is shown only for a non-empty survey_url extra. Without any extras
            // the layout's default visibility is left as it is.
            try {
                String surveyurl = extra.getString("survey_url");
                survey_url = surveyurl;
                if (surveyurl != null) {
                    if (!surveyurl.equals("")) {
                        fab_survey.setVisibility(View.VISIBLE);
                    } else {
                        fab_survey.setVisibility(View.GONE);
                    }
                } else {
                    fab_survey.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
        }
        fab_survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at click time, because the value read in onCreate
                // may be stale.
                if (survey_url != null && !survey_url.equals("")) {
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        Intent intent = new Intent(getApplicationContext(), SurveyWebActivity.class);
                        intent.putExtra("survey_url", survey_url);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Unable to load survey", Toast.LENGTH_LONG).show();
                }

            }
        });
        panic_fab = findViewById(R.id.panic_fab);
        // Starts the panic flow: it vibrates for 100 ms, marks panic_flag, resolves IMEI_No for
        // the stored SIM slot, then checks location settings. The dialog itself opens later from
        // onResult or onActivityResult.
        panic_fab.setOnClickListener(new View.OnClickListener() {
            @TargetApi(24)
            @SuppressLint({"MissingPermission", "HardwareIds", "Recycle"})
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    panic_flag = "1";
                    // Below API 22 there is no SubscriptionManager, so the single TelephonyManager
                    // device ID is used for slot 0.
                    if (SIM_SLOT.equals("0")) {//sim 1 is selected
                        if (Build.VERSION.SDK_INT < 22 || context == null) {
                            TelephonyManager telephonyManager = ((TelephonyManager)
                                    getSystemService(Context.TELEPHONY_SERVICE));
                            IMEI_No = telephonyManager.getDeviceId();
                        } else {
                            mSubscriptionManager = SubscriptionManager.from(context);
                            subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                            if (subInfoList != null) {
                                // Only the subscription whose slot index is 0 sets IMEI_No. From
                                // API 29 the Android ID from Constants is used, falling back to
                                // the stored unique_id; earlier versions read the per-slot ID by
                                // reflection. A failure leaves IMEI_No unchanged.
                                for (SubscriptionInfo subscriptionInfo :
                                        subInfoList) {
                                    if (subscriptionInfo.getSimSlotIndex() == 0) {
                                        try {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                IMEI_No = Constants.getAndroidID(LoginActivity.this);
                                                if (IMEI_No == null) {
                                                    IMEI_No = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                                }
                                            } else {
                                                IMEI_No = getDeviceIdBySlot(context, "getDeviceId", 0);
                                            }
                                        } catch (Exception EX) {
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Slot 1 is not resolved below API 22, so IMEI_No keeps its previous
                        // value, which is null on first use.
                        if (Build.VERSION.SDK_INT < 22 || context == null) {

                        } else {
                            mSubscriptionManager = SubscriptionManager.from(context);
                            subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                            if (subInfoList != null) {
                                for (SubscriptionInfo subscriptionInfo : subInfoList) {
                                    if (subscriptionInfo.getSimSlotIndex() == 1) {
                                        try {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                IMEI_No = Constants.getAndroidID(LoginActivity.this);
                                                if (IMEI_No == null) {
                                                    IMEI_No = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                                }
                                            } else {
                                                IMEI_No = getDeviceIdBySlot(context, "getDeviceId", 1);
                                            }
                                        } catch (Exception EX) {
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Order matters: checkLocationSettings reads mLocationSettingsRequest, which
                    // must be built first from mLocationRequest.
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                } else {
                    Snackbar.make(panic_fab, "Please check internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
        login_pinEnrtyView = findViewById(R.id.pin_entry_login);
        forget_pin_tv = findViewById(R.id.tv_forget_pin);
        // MyTextWatcher only reads the forgot-PIN label; login itself is driven by the
        // OnPinEnteredListener below.
        login_pinEnrtyView.addTextChangedListener(new MyTextWatcher());
        // Five empty entries pad indices 0 to 4, so that index 5 onward lines up with the module
        // items of the login reply.
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("gis_portal");
        module_access_code.add("edit_portal");
        module_access_code.add("vms");
        module_access_code.add("fault");
        module_access_code.add("csdot");
        module_access_code.add("eatool");
        module_access_code.add("pillarstencil");
        module_access_code.add("sld");
        module_access_code.add("oms");
        // Same padding as module_access_code, so both lists share indices with the reply; this
        // list has one entry more at the end.
        module_list.add("");
        module_list.add("");
        module_list.add("");
        module_list.add("");
        module_list.add("");
        module_list.add("gis_url");
        module_list.add("edit_url");
        module_list.add("vms_url");
        module_list.add("fault_url");
        module_list.add("csdot_url");
        module_list.add("eatool_url");
        module_list.add("pillar_url");
        module_list.add("sld_url");
        module_list.add("oms_url");
        module_list.add("landbase_url");
        // Called when the PIN is complete. Online, it gathers the device ID and SIM serial for the
        // stored slot and starts Pin_login_async_task. Offline, it falls back to the cached PIN
        // only when offline_access is "1".
        login_pinEnrtyView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @SuppressLint({"MissingPermission", "HardwareIds", "ApplySharedPref"})
            @TargetApi(24)
            @Override
            public void onPinEntered(String str) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // The keyboard is hidden before the progress dialog and any alert appear.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(login_pinEnrtyView.getWindowToken(), 0);
                    Boolean simflag = false;
                    String simerror = "", deviceId = null, simsrNO = null;
                    // Same slot resolution as the panic button, but it also captures the ICCID as
                    // the SIM serial; both stay null when no subscription matches the slot.
                    if (SIM_SLOT.equals("0")) {//sim 1 is selected
                        if (Build.VERSION.SDK_INT < 22 || context == null) {
                            TelephonyManager telephonyManager = ((TelephonyManager)
                                    getSystemService(Context.TELEPHONY_SERVICE));
                            deviceId = telephonyManager.getDeviceId();
                            simsrNO = telephonyManager.getSimSerialNumber();
                        } else {
                            mSubscriptionManager = SubscriptionManager.from(context);
                            subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                            if (subInfoList != null) {
                                for (SubscriptionInfo subscriptionInfo : subInfoList) {
                                    if (subscriptionInfo.getSimSlotIndex() == 0) {
                                        simsrNO = subscriptionInfo.getIccId();
                                        try {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                deviceId = Constants.getAndroidID(LoginActivity.this);
                                                if (deviceId == null) {
                                                    deviceId = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                                }
                                            } else {
                                                deviceId = getDeviceIdBySlot(context, "getDeviceId", 0);
                                            }
                                        } catch (Exception EX) {
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < 22 || context == null) {

                        } else {
                            mSubscriptionManager = SubscriptionManager.from(context);
                            subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                            if (subInfoList != null) {
                                for (SubscriptionInfo subscriptionInfo : subInfoList) {
                                    if (subscriptionInfo.getSimSlotIndex() == 1) {
                                        simsrNO = subscriptionInfo.getIccId();
                                        try {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                deviceId = Constants.getAndroidID(LoginActivity.this);
                                                if (deviceId == null) {
                                                    deviceId = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                                }
                                            } else {
                                                deviceId = getDeviceIdBySlot(context, "getDeviceId", 1);
                                            }
                                        } catch (Exception EX) {
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Usage counters joined by commas in a fixed order the server relies on; with
                    // every counter unset it is "0,0,0,0,0,0,0,0,0,0,0,0". They are reset to 0
                    // after a successful login.
                    String module_count = module_count_prefs.getInt("gis_count", 0) + ","
                            + module_count_prefs.getInt("edit_count", 0) + ","
                            + module_count_prefs.getInt("vms_count", 0) + ","
                            + module_count_prefs.getInt("fault_count", 0) + ","
                            + module_count_prefs.getInt("csdot_count", 0) + ","
                            + module_count_prefs.getInt("EAtool_count", 0) + ","
                            + module_count_prefs.getInt("pillarstencil_count", 0) + ","
                            + module_count_prefs.getInt("sld_count", 0) + ","
                            + module_count_prefs.getInt("buffer_count", 0) + ","
                            + module_count_prefs.getInt("image_count", 0) + ","
                            + module_count_prefs.getInt("oms_count", 0) + ","
                            + module_count_prefs.getInt("scada_count", 0);
                    // The missing-SIM check comes first, so when both values are null the user
                    // sees "Sim not detected".
                    if (simsrNO == null) {
                        simflag = true;
                        simerror = "Sim not detected";
                    } else if (deviceId == null) {
                        simflag = true;
                        simerror = "Incorrect device";
                    }
                    if (simflag) {
                        Toast.makeText(LoginActivity.this, simerror, Toast.LENGTH_SHORT).show();
                    } else {
                        if (!login_pinEnrtyView.getText().toString().isEmpty()) {
                            // The argument order is pin, payroll, uuid, device ID, SIM serial,
                            // counters, matching the parameters of Pin_login.
                            new Pin_login_async_task().execute(login_pinEnrtyView.getText().toString(),
                                    Payroll_no, uuid, deviceId, simsrNO, module_count);
                        }
                    }
                } else {
                    // Offline path. The cached PIN is an encrypted preference written only when
                    // the server granted offline access.
                    String decryptedPin = "";
                    try {
                        decryptedPin = encryption.decryptOrNull(LoginDetails.getString("PIN", ""));
                    } catch (Exception e) {

                    }
                    //Connection error/ no internet available
                    if (offline_access.equals("1") && decryptedPin.equals(login_pinEnrtyView.getText().toString())) {
                        // A pending forced PIN change blocks offline entry even with the correct
                        // PIN, because the cached PIN may be one the user must replace.
                        if (!Forget_pin_requested) {
                            check_face_details();
                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                            builder1.setMessage("Please update your PIN once you are connected to internet." +
                                    "Then try to login again.").setCancelable(true).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alertDialog = builder1.create();
                            alertDialog.show();
                        }
                    } else if (offline_access.equals("1")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage("Wrong PIN!").setCancelable(true).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        AlertDialog alertDialog = builder1.create();
                        alertDialog.show();
                    } else {
                        login_pinEnrtyView.clearText();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage("Please Check Your internet Connection").setCancelable(true).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alertDialog = builder1.create();
                        alertDialog.show();
                    }
                }
            }
        });
        // Asks for confirmation, then requests a PIN reset through forget_pin_request_async_task;
        // this needs connectivity.
        forget_pin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                    builder1.setMessage("Do you want to proceed to change PIN")
                            .setCancelable(true)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Change PIN")
                            .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new forget_pin_request_async_task().execute(Payroll_no, uuid);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    AlertDialog alertDialog = builder1.create();
                    alertDialog.show();
                } else {
                    Snackbar.make(forget_pin_tv, "Check internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
        // Opens the app's store page. RateFlag is committed before startActivity, so it is
        // recorded even when no store app handles the market URI.
        textViewRateus = findViewById(R.id.textview_rateus);
        textViewRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        SharedPreferences.Editor flag_prefs = LoginDetails.edit();
                        flag_prefs.putString("RateFlag", "1");
                        flag_prefs.commit();
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(LoginActivity.this, " unable to find PlayStore app", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Capitalises the first non-whitespace character after each whitespace run and lowercases the
     * rest, keeping the whitespace as it is. For example, " jOHN  sMITH" walks j to J, OHN to ohn,
     * two spaces, s to S, MITH to mith, giving " John  Smith". Null returns null.
     */
    public static String toTitleCase(final String string) {
        if (string == null) return null;
        boolean nextTitleCase = true;
        StringBuilder builder = new StringBuilder(string);
        final int len = builder.length();
        for (int i = 0; i < len; i++) {
            char c = builder.charAt(i);
            if (nextTitleCase) {
                if (!Character.isWhitespace(c)) {
                    builder.setCharAt(i, Character.toTitleCase(c));
                    nextTitleCase = false;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    nextTitleCase = true;
                } else {
                    builder.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Disconnecting stops location updates; onStart reconnects. The receiver may never have been
     * registered, hence the ignored exception.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
        try {
            unregisterReceiver(sendBroadcastReceiver);
        } catch (Exception ex) {

        }
        Log.i(TAG, "onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "ondestroy");
    }

    /**
     * The first press shows a hint and arms exit for 3 000 ms; a second press within that window
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }

    /**
     * Sends the PIN login SOAP call, authenticated with entry 1 of the decrypted service username
     * and credential lists. The endpoint is the decrypted stored server address plus a fixed
     * service path, with a 60-second timeout. Any failure returns a message without "true", which
     * onPostExecute shows in an alert.
     */
    private String Pin_login(String PIN, String Payroll_no, String uuid, String imei, String sim_no, String module_count) {
        final String METHOD_NAME = "Mobile_Login_Using_Pin_New";
        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll_no", Payroll_no);
        request.addProperty("IMEI_NO", imei);
        request.addProperty("SIM_NO", sim_no);
        request.addProperty("Pin", PIN);
        request.addProperty("UUID", uuid);
        request.addProperty("IP_Address", WebServiceDetails.getLocalIpAddress());
        request.addProperty("App_version", "1.0.28.43");
        request.addProperty("module_count", module_count);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] headers = new Element[1];
        headers[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(1)),
                encryption.decryptOrNull((String) getServiceCredential().get(1)));
        envelope.headerOut = headers;
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60 * 1000).getResponse();
            return response.toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "Connection Error! Please try again.";
        }
    }

    /**
     * Requests a PIN reset. It resolves the device ID and SIM serial the same way as login, but
     * defaults them to empty strings instead of null, then calls the reset service with credential
     * entry 9 and returns the raw reply or "Connection error.".
     */
    private String Forget_pin(String Payroll_no, String uuid) {
        String IMEI_No = "", SimNo = "";
        if (SIM_SLOT.equals("0")) {
            if (Build.VERSION.SDK_INT < 22 || context == null) {
                TelephonyManager telephonyManager = ((TelephonyManager)
                        getSystemService(Context.TELEPHONY_SERVICE));
                IMEI_No = telephonyManager.getDeviceId();
                SimNo = telephonyManager.getSimSerialNumber();
            } else {
                mSubscriptionManager = SubscriptionManager.from(context);
                subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                if (subInfoList != null) {
                    for (SubscriptionInfo subscriptionInfo :
                            subInfoList) {
                        if (subscriptionInfo.getSimSlotIndex() == 0) {
                            SimNo = subscriptionInfo.getIccId();
                            try {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    IMEI_No = Constants.getAndroidID(LoginActivity.this);
                                    if (IMEI_No == null) {
                                        IMEI_No = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                    }
                                } else {
                                    IMEI_No = getDeviceIdBySlot(context, "getDeviceId", 0);
                                }
                            } catch (Exception EX) {
                            }
                        }
                    }
                }
            }
        } else {
            if (Build.VERSION.SDK_INT < 22 || context == null) {

            } else {
                mSubscriptionManager = SubscriptionManager.from(context);
                subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                if (subInfoList != null) {
                    for (SubscriptionInfo subscriptionInfo : subInfoList) {
                        if (subscriptionInfo.getSimSlotIndex() == 1) {
                            SimNo = subscriptionInfo.getIccId();
                            try {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    IMEI_No = Constants.getAndroidID(LoginActivity.this);
                                    if (IMEI_No == null) {
                                        IMEI_No = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                    }
                                } else {
                                    IMEI_No = getDeviceIdBySlot(context, "getDeviceId", 1);
                                }
                            } catch (Exception EX) {
                            }
                        }
                    }
                }
            }
        }
        final String METHOD_NAME = "Forget_Pin_Request";
        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll_no", Payroll_no);
        request.addProperty("IMEI_NO", IMEI_No);
        request.addProperty("SIM_NO", SimNo);
        request.addProperty("UUID", uuid);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] headers = new Element[1];
        headers[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(9)),
                encryption.decryptOrNull((String) getServiceCredential().get(9)));
        envelope.headerOut = headers;
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60 * 1000).getResponse();
            Log.e("response", response.toString());
            return response.toString();
        } catch (Exception e) {
            return "Connection error.";
        }
    }

    /**
     * Asks the server to rebind the user to the current device, using credential entry 10.
     * Update_Details_AsyncTask treats only the reply "true" as success.
     */
    private String Update_Details_WS(String imei, String uuid, String payroll) {
        final String METHOD_NAME = "Update_User_Details";
        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("imei", imei);
        request.addProperty("uuid", uuid);
        request.addProperty("payroll", payroll);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] headers = new Element[1];
        headers[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(10)),
                encryption.decryptOrNull((String) getServiceCredential().get(10)));
        envelope.headerOut = headers;
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60 * 1000).getResponse();
            Log.e("response", response.toString());
            return response.toString();
        } catch (Exception e) {
            return "Connection error.";
        }
    }

    /**
     * Views and state of the panic dialog, shared between panic(), its listeners and
     * AsyncCallWS.onPostExecute, which fills them in from the server reply.
     */
    Toast m_currentToast;
    Dialog dialogpanic;
    EditText input, input2, inputemail;
    TextView tv, tv2, tvloc;
    Button btnsubmit, btncancel;
    String phoneflag = "false";

    // Metod for showing dialog form.
    @TargetApi(24)
    @SuppressLint("UseCompatLoadingForDrawables")
    public void panic() {
        dialogpanic = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        View cs = factory.inflate(R.layout.panic_layout, null);
        dialogpanic.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogpanic.setContentView(cs);
        tv = cs.findViewById(R.id.firstTxt);
        tvloc = cs.findViewById(R.id.txtloc);
        input2 = cs.findViewById(R.id.editPhn);
        editimage = cs.findViewById(R.id.imgPhn);
        tv2 = cs.findViewById(R.id.seconTxt);
        inputemail = cs.findViewById(R.id.editMail);
        editmail = cs.findViewById(R.id.imgMail);
        input = cs.findViewById(R.id.editMessage);
        btnsubmit = cs.findViewById(R.id.submitBtn);
        btncancel = cs.findViewById(R.id.cancelBtn);
        // Tapping the phone edit icon unlocks the field and hides the icon, so the validating
        // watcher is attached once per dialog.
        editimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input2.setEnabled(true);
                editimage.setVisibility(View.GONE);
                input2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Validates comma-separated 10-character numbers. When the last character
                        // is a comma, every part must be exactly 10 long, or the error is set and
                        // a synthesised DEL removes that comma. For example, "98765," splits to
                        // ["98765"], fails, and the comma is deleted. Empty text maps to '!' so
                        // charAt is never called on "".
                        BaseInputConnection textFieldInputConnection = new BaseInputConnection(input2, true);
                        int g = 0;
                        if (Character.valueOf(s.toString().equals("") ? '!' : s.toString().charAt(s.toString().length() - 1)).toString().equals(",")) {
                            if (s.toString().contains(",")) {
                                String[] arrOfStr = s.toString().split(",");
                                for (String a : arrOfStr) {
                                    g = g + 1;
                                    phoneflag = "true";
                                    if (a.toString().length() < 10 || a.toString().length() > 10) {
                                        input2.setError("Enter proper 10 digit nos of " + g + " phone no");
                                        KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                                        textFieldInputConnection.sendKeyEvent(deleteEvent);
                                        phoneflag = "false";
                                    }
                                }

                            }
                        } else {
                            // Without a trailing comma the parts are checked up to the first bad
                            // one. String.split drops trailing empty strings, so "9876543210,98"
                            // yields two parts and fails on the second.
                            if (s.toString().contains(",")) {
                                String[] arrOfStr = s.toString().split(",");
                                for (String a : arrOfStr) {
                                    g = g + 1;
                                    phoneflag = "true";
                                    if (a.toString().length() < 10 || a.toString().length() > 10) {
                                        input2.setError("Enter proper 10 digit nos of " + g + " phone no");
                                        phoneflag = "false";
                                        break;
                                    }

                                }

                            } else {

                                // A single number is valid only at exactly 10 characters;
                                // phoneflag holds "true" or "false" as text.
                                if (s.toString().length() < 10 || s.toString().length() > 10) {
                                    phoneflag = "false";
                                } else {
                                    phoneflag = "true";
                                }
                            }

                        }


                    }
                });
            }
        });
        editmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputemail.setEnabled(true);
                editmail.setVisibility(View.GONE);
            }
        });
        // Final submit. Emails, if any, must each match isValidEmail and may not end in a comma.
        // The phone must be visible, valid and non-empty. Submit then stores the typed message in
        // comments and runs updateUI a second time to send the alert.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @TargetApi(26)
            @Override
            public void onClick(View v) {
                int g = 0;
                String emailcollecter = inputemail.getText().toString();
                String[] emailarrOfStr = emailcollecter.toString().split(",");
                if (!emailcollecter.equals("")) {
                    for (String email : emailarrOfStr) {
                        g = g + 1;
                        if (!isValidEmail(email)) {
                            inputemail.setError("Invalid " + g + " Email");
                            inputemail.requestFocus();
                            return;
                        }
                    }
                    Character emaillastcharterare = emailcollecter.charAt(emailcollecter.length() - 1);
                    if (emaillastcharterare.toString().equals(",")) {
                        inputemail.setError("Please enter next Email");
                        return;
                    }
                }
                // When the phone field is hidden, submit does nothing, since every action lies
                // inside this branch.
                if (input2.getVisibility() == View.VISIBLE) {
                    if (phoneflag.equals("true")) {
                        if (input2.getText().toString().equals("")) {
                            input2.setError("Please Enter mobile no");
                            return;
                        }
                        // A trailing comma is stripped before sending; for example "9876543210,"
                        // becomes "9876543210".
                        if (Character.valueOf(input2.getText().toString().charAt(input2.getText().toString().length() - 1)).toString().equals(",")) {
                            String without_last_appendedcomma = input2.getText().toString().substring(0, input2.getText().toString().length() - 1);
                            input2.setText(without_last_appendedcomma);
                        }
                        // Replacing the sentinel with the user's text makes the next getPanicData
                        // round skip re-showing the dialog, and AsyncCallWS builds the SMS
                        // instead.
                        comments = input.getText().toString();
                        updateUI();
                        dialogpanic.dismiss();
                    } else {
                        if (input2.getText().toString().equals("")) {
                            input2.setError("Please Enter Phone No");
                        } else {
                            input2.setError("Phone no not Entered Properly");
                        }
                    }
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogpanic.dismiss();
            }
        });
        // The loader is dismissed by getPanicData's UI runnables or by the error handlers.
        dialogloader = ProgressDialog.show(LoginActivity.this, "", "Please wait...", true);
        comments = "ismobile_emailpresent";
        updateUI();
    }


    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    // Updating Location on UI and fetching address.......
    ProgressDialog dialogloader;

    /**
     * Starts reverse geocoding. With a fix it stores lat and lng as text and geocodes them;
     * without one it geocodes (0, 0) and leaves lat and lng at their previous values, which are
     * null before any fix.
     */
    private void updateUI() {
        Log.d(TAG, "UI update initiated .............");
        if (null != mCurrentLocation) {
            lat = String.valueOf(mCurrentLocation.getLatitude());
            lng = String.valueOf(mCurrentLocation.getLongitude());
            if (lat != null && lng != null) {
                LatLng currentLatLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                new ReverseGeocodingTask(getBaseContext()).execute(currentLatLng);
            } else {
                Toast.makeText(this, "Current location not found", Toast.LENGTH_SHORT).show();
            }
        } else {
            LatLng currentLatLng = new LatLng(0, 0);
            new ReverseGeocodingTask(getBaseContext()).execute(currentLatLng);
            Log.d(TAG, "location is null ...............");
        }

    }

    // Variable declaration..........
    String lng, lat;
    /**
     * Raw reply of the last panic call, written on a background thread by getPanicData and parsed
     * in AsyncCallWS.onPostExecute.
     */
    String flagpanic;
    /**
     * Set only when geocoding returns an address; ReverseGeocodingTask.onPostExecute checks this
     * field rather than its argument.
     */
    String addressTextdisplay = "";
    /**
     * Either the sentinel "ismobile_emailpresent" (lookup round), the user's message (send round),
     * or "Help Needed!" when empty.
     */
    String comments;
    ImageView editimage, editmail;

    // Method for reading location data and address....
    public void getPanicData(String imei_no, String remarks, String location, String address, String phoneno, String email) {

        final String METHOD_NAME = "Login_PanicData";
        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("imei_no", imei_no);
        request.addProperty("remarks", remarks);
        request.addProperty("location", location);
        request.addProperty("address", address);
        request.addProperty("phoneno", phoneno);
        request.addProperty("email", email);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] headers = new Element[1];
        headers[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(21)),
                encryption.decryptOrNull((String) getServiceCredential().get(21)));
        envelope.headerOut = headers;
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60 * 1000).getResponse();
            flagpanic = response.toString();
            if (flagpanic.toUpperCase().equals("NOT REGISTERED")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogloader.dismiss();
                        final Toast toast = Toast.makeText(getBaseContext(), "You are not Registered user." +
                                "Kindly mail your Payroll no.,Mobile no. to support@helpdesk.example with your L1's approval. If you have already registered," +
                                " then kindly login once to activate!", Toast.LENGTH_SHORT);
                        toast.show();
                        // A toast shows only briefly, so it is shown again on each 1 000 ms tick
                        // of a 10 000 ms timer, about ten times, and cancelled at the end.
                        CountDownTimer toastCountDown;
                        toastCountDown = new CountDownTimer(10000, 1000 /*Tick duration*/) {
                            public void onTick(long millisUntilFinished) {
                                toast.show();
                            }

                            public void onFinish() {
                                toast.cancel();
                            }
                        };
                        toastCountDown.start();
                    }
                });

            } else {
                // Only the lookup round reveals the dialog; in the send round the reply is handled
                // entirely by onPostExecute.
                if (remarks.equals("ismobile_emailpresent")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogloader.dismiss();
                            dialogpanic.show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // On any failure only the loader is dismissed; flagpanic keeps its previous value for
            // onPostExecute.
            if (dialogloader.isShowing()) {
                dialogloader.dismiss();
            }
        }
    }

    /**
     * Sends one SMS directly through SmsManager. The PendingIntent broadcasts the "SMS_SENT"
     * action, and the receiver maps the radio's result code to a toast. The receiver is stored in
     * a field so that onStop can unregister it.
     */
    private void sendSMS(final String phoneNumber, String message) {
        String SENT = "SMS_SENT";
        sendBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        showToast("SMS sent");
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        showToast("Invalid Mobile no:" + phoneNumber);
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        showToast("No Service");
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        showToast("Null PDU");
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        showToast("Radio off");
                        break;
                }
            }
        };
        registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, sentPI, null);
    }

    /**
     * Cancels the previous toast first, so rapid results do not queue behind each other.
     */
    void showToast(String message) {
        if (m_currentToast != null) {
            m_currentToast.cancel();
        }
        m_currentToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        m_currentToast.show();
    }

    // Method for Checking GooglePalyService availability..........
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    // Method to build Location Request
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Asynchronous; the result is delivered to onResult because this activity is the
     * ResultCallback. Requires that buildLocationSettingsRequest has run.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }


    /**
     * SUCCESS opens the panic dialog if the panic button set the flag. RESOLUTION_REQUIRED shows
     * the system settings dialog, whose outcome returns to onActivityResult.
     * SETTINGS_CHANGE_UNAVAILABLE only logs, so the panic flow stops there.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(TAG, "All location settings are satisfied.");
                try {
                    if (panic_flag.equals("1")) {
                        panic();
                    }
                } catch (Exception ex) {
                    Toast.makeText(this, "MyLocation is Empty", Toast.LENGTH_LONG).show();
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" + "upgrade location settings ");
                try {
                    // Show the dialog by calling startResolutionForResult(),  and check the result in onActivityResult().
                    status.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
                break;
        }
    }

    /**
     * Continues the panic flow only when the user accepted the location settings change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK && panic_flag.equals("1")) {
            panic();
        }
    }

    /**
     * Requires a connected client. It is called from onConnected and from onResume when already
     * connected, and fixes arrive in onLocationChanged.
     */
    protected void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    /**
     * Keeps only the newest fix, which updateUI reads when the panic flow geocodes.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Firing onLocationChanged..............................................");
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    }

    /**
     * High-accuracy updates roughly every 10 s, accepting them as often as every 5 s.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Fetches the module access list for the payroll number and session token, with credential
     * entry 1. The error string uses lowercase "connection Error" so that AccessLoginAsyncTask's
     * contains check recognises it.
     */
    private String getDashboardState(String payroll_no, String token) {
        final String METHOD_NAME = "EaseGIS_ModuleAccess";
        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll", payroll_no);
        request.addProperty("token", token);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] headers = new Element[1];
        headers[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(1)),
                encryption.decryptOrNull((String) getServiceCredential().get(1)));
        envelope.headerOut = headers;
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60 * 1000).getResponse();
            return response.toString();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "connection Error! Please try again.";
        }
    }


    /**
     * Second login step: it fetches module access, stores one session flag per module tile and any
     * module URLs, then opens the dashboard. It runs after Pin_login_async_task has saved the
     * session token.
     */
    private class AccessLoginAsyncTask extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(LoginActivity.this, "Please Wait", "Connecting...", true);
        }

        @Override
        protected String doInBackground(String... strUrl) {

            String result = getDashboardState(strUrl[0], strUrl[1]);
            this.result = result;
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An empty reply does nothing. Otherwise the checks run in order: "false", then
                // "nodata", then "connection Error", each with its own toast.
                if (!result.isEmpty()) {
                    if (!result.contains("false")) {
                        if (!result.contains("nodata")) {
                            if (!result.contains("connection Error")) {
                                // Tile order is fixed. Position i of the server reply is stored
                                // under the key of the i-th model here, so the reply order and
                                // this list must stay aligned.
                                ArrayList<DashboardModel> dashboardModelArrayList = new ArrayList<>();
                                dashboardModelArrayList.add(new DashboardModel("access_gis_portal", "GIS Portal"
                                        , R.drawable.gis));
                                dashboardModelArrayList.add(new DashboardModel("access_edit_portal", "Edit Portal"
                                        , R.drawable.edit));
                                dashboardModelArrayList.add(new DashboardModel("access_vms", "VMS"
                                        , R.drawable.vms));
                                dashboardModelArrayList.add(new DashboardModel("access_fault", "Fault"
                                        , R.drawable.electric));
                                dashboardModelArrayList.add(new DashboardModel("access_cs_dot", "CS DOT"
                                        , R.drawable.enterprise_gis));
                                dashboardModelArrayList.add(new DashboardModel("access_ea_tool", "EA Tool"
                                        , R.drawable.eaimg));
                                dashboardModelArrayList.add(new DashboardModel("access_pillar_stencil", "Pillar Stencil"
                                        , R.drawable.pillarimgtab));
                                dashboardModelArrayList.add(new DashboardModel("access_sld", "SLD"
                                        , R.drawable.enterprise_gis));
                                dashboardModelArrayList.add(new DashboardModel("access_oms", "OMS"
                                        , R.drawable.oms));
                                dashboardModelArrayList.add(new DashboardModel("access_street_light", "STREET LIGHT"
                                        , R.drawable.streetlight));
                                dashboardModelArrayList.add(new DashboardModel("access_scada", "SCADA"
                                        , R.drawable.scadaicon));
                                dashboardModelArrayList.add(new DashboardModel("access_enforcement", "ENFORCEMENT"
                                        , R.drawable.vigilance_icon));
                                dashboardModelArrayList.add(new DashboardModel("access_qnsa", "Q&SA"
                                        , R.drawable.qualityandsafetyaudit));
                                dashboardModelArrayList.add(new DashboardModel("access_deluge", "DELUGE"
                                        , R.drawable.delgue_icon));
                                dashboardModelArrayList.add(new DashboardModel("access_perform_dashboard", "Performance Dashboard"
                                        , R.drawable.cmticon));
                                dashboardModelArrayList.add(new DashboardModel("access_meter_reading", "Meter Reading"
                                        , R.drawable.metericon));
                                dashboardModelArrayList.add(new DashboardModel("access_chat_bot", "Chat Bot"
                                        , R.drawable.chatbot));
                                dashboardModelArrayList.add(new DashboardModel("access_csg_tracking", "Asset Care"
                                        , R.drawable.csg_tracking_img_new));
                                dashboardModelArrayList.add(new DashboardModel("access_reverse_migration", "Reverse Migration"
                                        , R.drawable.ic_reverse_migration_bg));
                                dashboardModelArrayList.add(new DashboardModel("access_business_process", "Business Process"
                                        , R.drawable.inc_icon));
                                dashboardModelArrayList.add(new DashboardModel("access_wms", "WMS"
                                        , R.drawable.row_icon));
                                dashboardModelArrayList.add(new DashboardModel("access_barcode_app", "Barcode App"
                                        , R.drawable.ic_barcode_app));
                                dashboardModelArrayList.add(new DashboardModel("access_new_connection", "New Connection"
                                        , R.drawable.newconn_icon));
                                dashboardModelArrayList.add(new DashboardModel("access_transmission", "Transmission"
                                        , R.drawable.transmission_icon));
                                dashboardModelArrayList.add(new DashboardModel("access_ltp_two", "LTP2"
                                        , R.drawable.metericon));
                                dashboardModelArrayList.add(new DashboardModel("access_bill_distribution", "Bill Distribution"
                                        , R.drawable.adani_bill_logo));
                                dashboardModelArrayList.add(new DashboardModel("access_sloms", "SLOMS"
                                        , R.drawable.sloms_app));
                                dashboardModelArrayList.add(new DashboardModel("access_mtd", "MTD"
                                        , R.drawable.ic_mtd));
                                dashboardModelArrayList.add(new DashboardModel("access_tt", "Travelling Tracker"
                                        , R.drawable.ic_travelling_tracker));
                                dashboardModelArrayList.add(new DashboardModel("access_driver_assist", "Driver Assist"
                                        , R.drawable.ic_local_car));
                                dashboardModelArrayList.add(new DashboardModel("access_vehicle_booking", "Vehicle Booking"
                                        , R.drawable.ic_vehicle_booking));
                                dashboardModelArrayList.add(new DashboardModel("access_row_egis", "ROW"
                                        , R.drawable.row_icon));
                                loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                                SharedPreferences.Editor Session_pref_editor = loginSessionPrefs.edit();
                                // The reply is accepted only if some item carries the flag pattern
                                // "1|", meaning at least one module is granted.
                                if (result.contains("1|")) {
                                    ArrayList<DashboardModel> modelArrayList = new ArrayList<>();
                                    // Items are separated by "^", and each item is "flag|key,url"
                                    // or "flag|empty". For example, "1|empty^0|edit_url,U" stores
                                    // access_gis_portal="1", access_edit_portal="0" and
                                    // edit_url=encrypted "U". Items beyond the tile list fail the
                                    // first try and are skipped.
                                    List<String> items = Arrays.asList(result.split("\\^"));
                                    for (int i = 0; i < items.size(); i++) {
                                        List<String> item_name = Arrays.asList(items.get(i).split("\\|"));
                                        try {
                                            modelArrayList.add(dashboardModelArrayList.get(i));
                                            Session_pref_editor.putString(dashboardModelArrayList.get(i).getKeyName(), item_name.get(0));
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            // Only the first comma splits key from URL, and the
                                            // second piece is taken as the URL, so a URL that
                                            // contains a comma is cut at it.
                                            if (!item_name.get(1).contains("empty")) {
                                                List<String> item_url = Arrays.asList(item_name.get(1).split(","));
                                                Session_pref_editor.putString(item_url.get(0), encryption.encryptOrNull(item_url.get(1)));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Committed synchronously, so the dashboard reads the new keys
                                    // as soon as it starts.
                                    Session_pref_editor.commit();
                                    check_face_details();
                                } else {
                                    Toast.makeText(context, "You do not have sufficient Permissions to access this app", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "Connection error", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Unauthorised access", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Unable to fetch data!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens DashBoardActivity with pinFlag 123 and the payroll number, then finishes, so back does
     * not return to the PIN screen.
     */
    private void check_face_details() {
        Intent intent1 = new Intent(getApplicationContext(), DashBoardActivity.class);
        intent1.putExtra("pinFlag", 123);
        intent1.putExtra("payroll_no", Payroll_no);
        startActivity(intent1);
        finish();
    }

    /**
     * Reads the session token and asks for the face registration and verification state. The reply
     * "flag,registration,verification" selects the dashboard, verification, registration or the
     * fingerprint screen.
     */
    private class Get_Face_3FA_Reg_Flag_AsyncTask extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strUrl) {
            try {
                String decryptedToken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                String result = get_verification_reg_3fa(strUrl[0], decryptedToken);
                this.result = result;
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null result from doInBackground throws here and is only logged; replies
                // containing "error" are ignored.
                if (result.length() > 0 && !result.contains("error")) {
                    String[] splitresults = result.split(",");
                    if (splitresults[0].equalsIgnoreCase("true")) {
                        // Any registration field containing "0" goes straight to the dashboard,
                        // before the more specific checks below.
                        if (splitresults[1].contains("0")) {
                            //Regitration as well as Verification status is 0
                            //Start dashboard activity
                            Intent intent2 = new Intent(getApplicationContext(), DashBoardActivity.class);
                            intent2.putExtra("pinFlag", 123);
                            intent2.putExtra("payroll_no", Payroll_no);
                            startActivity(intent2);
                            finish();
                        } else {
                            // Registration "1" opens verification in mode "1"; registration "2"
                            // with verification "1" opens it in mode "0"; registration "2" with
                            // verification "0" opens face registration.
                            if (splitresults[1].equals("1")) {
                                //Regitration status is 1
                                Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
                                call_verification_activity(Payroll_no, "1");
                            }
                            if (splitresults[1].equals("2") && splitresults[2].equals("1")) {
                                //Regitration status is 2 and verification status is 1
                                Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
                                call_verification_activity(Payroll_no, "0");
                            }
                            if (splitresults[2].equals("0") && splitresults[1].equals("2")) {
                                //Registration status is 2 and verification status is 0
                                Intent intent = new Intent(getApplicationContext(), face_registration.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    } else {
                        // A first field other than "true" falls back to the fingerprint login
                        // screen, leaving this activity open.
                        Toast.makeText(getApplicationContext(), "Unable to process Face Authentication ,Please contact GIS Team.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getApplicationContext(), LoginFingerPrintActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception ex) {
                Log.d(TAG, ex.toString());
            }

        }
    }

    // Web service call for getting the face 3FA registration flag.
    public String get_verification_reg_3fa(String payrol_number, String token) {
        final String METHOD_NAME = "EaseGIS_Get_Register_3FA_Flag";
        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll_no", payrol_number);
        request.addProperty("token", token);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] headers = new Element[1];
        headers[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)),
                encryption.decryptOrNull((String) getServiceCredential().get(23)));
        envelope.headerOut = headers;
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60 * 1000).getResponse();
            return response.toString();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "Connection Error! Please try again.";
        }
    }

    // Start the verification/Authentication activity...........
    public void call_verification_activity(String Payroll_Number, String verification_mode) {
        Intent intent = new Intent(getApplicationContext(), BackCameraActivity.class);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        intent.putExtra("Payroll_No", Payroll_Number);
        intent.putExtra("VMODE", verification_mode);
        startActivity(intent);
    }

    /**
     * Sends panic data off the main thread, then in onPostExecute either pre-fills the dialog, in
     * the lookup round, or builds and sends the distress SMS, in the send round.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        String smstxt = "", payroll, remarks, location, address, phoneno, email;

        AsyncCallWS(String payroll, String remarks, String location, String address, String phoneno, String email) {
            this.payroll = payroll;
            this.remarks = remarks;
            this.location = location;
            this.address = address;
            this.phoneno = phoneno;
            this.email = email;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i(TAG, "doInBackground");
            try {
                // Waits 2 s before the call; an interruption simply cuts the wait short.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // The identifier sent is the IMEI_No field, not the payroll argument held by this
            // task.
            getPanicData(IMEI_No, remarks, location, address, phoneno, email);
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            String[] flagpanecsplit;
            String pvalues;
            try {
                if (flagpanic.toUpperCase().equals("NOT REGISTERED")) {
                    return;
                }
                flagpanecsplit = flagpanic.split("/");
                pvalues = flagpanecsplit[1];
                String panicvalues = flagpanecsplit[2];
                String[] phonesplit = pvalues.split(",");
                String p1 = phonesplit[0];
                String[] emailsplit = panicvalues.split(",");
                inputemail.setVisibility(View.VISIBLE);
                // A missing phone forces manual entry with the same validating watcher used by the
                // phone edit icon; a stored email, if present, is shown read-only with its edit
                // icon.
                if (p1.contains("phone no not present") || p1.equals("false")) {
                    input2.setVisibility(View.VISIBLE);
                    input2.setError("Enter Phone no");
                    tv.setVisibility(View.VISIBLE);
                    if (emailsplit[0].contains("mail not present")) {
                        inputemail.setVisibility(View.VISIBLE);
                        inputemail.setError("Enter Email-ID");
                        tv2.setVisibility(View.VISIBLE);
                    } else {
                        tv2.setVisibility(View.GONE);
                        inputemail.setVisibility(View.VISIBLE);
                        inputemail.setEnabled(false);
                        inputemail.setText(flagpanecsplit[2].toString());
                        editmail.setVisibility(View.VISIBLE);
                    }
                    input2.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            BaseInputConnection textFieldInputConnection = new BaseInputConnection(input2, true);
                            int g = 0;
                            if (Character.valueOf(s.toString().equals("") ? '!' : s.toString().charAt(s.toString().length() - 1)).toString().equals(",")) {
                                if (s.toString().contains(",")) {
                                    String[] arrOfStr = s.toString().split(",");
                                    for (String a : arrOfStr) {
                                        g = g + 1;
                                        phoneflag = "true";
                                        if (a.toString().length() < 10 || a.toString().length() > 10) {
                                            Toast.makeText(getApplicationContext(), "Enter proper 10 digit nos of " + g + " phone no", Toast.LENGTH_SHORT).show();
                                            input2.setError("Enter proper 10 digit nos");
                                            KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                                            textFieldInputConnection.sendKeyEvent(deleteEvent);
                                            phoneflag = "false";
                                        }
                                    }

                                }
                            } else {
                                if (s.toString().contains(",")) {
                                    String[] arrOfStr = s.toString().split(",");
                                    for (String a : arrOfStr) {
                                        g = g + 1;
                                        phoneflag = "true";
                                        if (a.toString().length() < 10 || a.toString().length() > 10) {
                                            input2.setError("Enter proper 10 digit nos of " + g + " phone no");
                                            phoneflag = "false";
                                            break;
                                        }

                                    }

                                } else {

                                    if (s.toString().length() < 10 || s.toString().length() > 10) {
                                        phoneflag = "false";
                                    } else {
                                        phoneflag = "true";
                                    }
                                }

                            }
                        }
                    });
                    return;
                } else {
                    if (flagpanic.equals("false")) {
                        Toast.makeText(LoginActivity.this, "Error sending location details.", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // Lookup round: known phone and email are shown read-only, and phoneflag
                        // is pre-set so submit can proceed without edits. It returns before any
                        // SMS text is built.
                        if (remarks.equals("ismobile_emailpresent")) {
                            input2.setVisibility(View.VISIBLE);
                            input2.setEnabled(false);
                            input2.setText(flagpanecsplit[1].toString());
                            editimage.setVisibility(View.VISIBLE);
                            phoneflag = "true";
                            if (emailsplit[0].contains("mail not present")) {
                                tv2.setVisibility(View.VISIBLE);
                                inputemail.setVisibility(View.VISIBLE);
                                inputemail.setError("Enter Email-ID");
                            } else {
                                tv2.setVisibility(View.GONE);
                                inputemail.setVisibility(View.VISIBLE);
                                inputemail.setEnabled(false);
                                inputemail.setText(flagpanecsplit[2].toString());
                                editmail.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // Send round: the SMS names the user from part 0 and adds the address,
                        // plus the remarks when comments is non-empty.
                        if ((!comments.equals(""))) {
                            smstxt = flagpanecsplit[0] + " is in distress and has sent message from " + address + " with comments: " + remarks;
                        } else {
                            smstxt = flagpanecsplit[0] + " is in distress and has sent message from " + address;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any parse or view failure dismisses the loader and shows a non-cancelable retry
                // message.
                if (dialogloader.isShowing()) {
                    dialogloader.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage("Connection error.Please try again!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                return;
            }
            // The SMS task runs only when mobile data or Wi-Fi is connected, because
            // SendSMSAsyncTask needs the network. The recipients are the phone list from part 1 of
            // the reply.
            ConnectivityManager cm;
            try {
                cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfomobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfomobile != null && netInfomobile.getState() == NetworkInfo.State.CONNECTED) {
                    new SendSMSAsyncTask(LoginActivity.this, Payroll_no, pvalues, smstxt, new SMSCallBackInterface() {
                        @Override
                        public void onSuccess(Object mode) {

                        }

                        @Override
                        public void onFailed(Object mode) {
                            Toast.makeText(LoginActivity.this, "Error while sending sms.", Toast.LENGTH_SHORT).show();
                        }
                    }).execute();
                } else {
                    NetworkInfo netInfosms = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (netInfosms != null && netInfosms.getState() == NetworkInfo.State.CONNECTED) {
                        new SendSMSAsyncTask(LoginActivity.this, Payroll_no, pvalues, smstxt, new SMSCallBackInterface() {
                            @Override
                            public void onSuccess(Object mode) {

                            }

                            @Override
                            public void onFailed(Object mode) {
                                Toast.makeText(LoginActivity.this, "Error while sending sms.", Toast.LENGTH_SHORT).show();
                            }
                        }).execute();
                    } else {
                        Toast.makeText(LoginActivity.this, "No Network Coverage.", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {

            }

        }

    }

    // Class used for decoding address using Geocoder
    private class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {
        Context mContext;
        String phoneno = "", email = "";
        String inputphone = "", inputemail2 = "";

        public ReverseGeocodingTask(Context context) {
            super();
            mContext = context;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(mContext);
            double latitude = params[0].latitude;
            double longitude = params[0].longitude;
            List<Address> addresses = null;
            String addressText = "";
            try {
                // Asks for at most one address; an IOException, as when no geocoder service is
                // reachable, leaves the text empty.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
            }

            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // String.format prints a null part as "null". For example, a line "12 Main Rd"
                // with no sub-locality gives "12 Main Rd, null, Town, Country".
                addressText = String.format("%s, %s, %s, %s", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "", address.getSubLocality(), address.getLocality(), address.getCountryName());
                addressTextdisplay = addressText;
            }
            return addressText;
        }

        // This function is called when address is fetched.
        @Override
        protected void onPostExecute(String addressText) {
            if (!addressTextdisplay.equals("")) {
                tvloc.setText(addressText);
            } else {
                tvloc.setText("Sorry,no Location traced!");
            }
            // Phone and email are read only from visible fields; hidden fields contribute empty
            // strings.
            if (input2.getVisibility() == View.VISIBLE) {
                inputphone = input2.getText().toString();

            }
            if (inputemail.getVisibility() == View.VISIBLE) {
                inputemail2 = inputemail.getText().toString();

            }
            if (!inputphone.equals("")) {
                phoneno = inputphone;
            }
            if (!inputemail2.equals("")) {
                email = inputphone;
            }
            // In the send round an empty message is replaced, so the server and the SMS always
            // receive some remark.
            if (comments.equals("")) {
                comments = "Help Needed!";
            }
            // The location is sent as "lat,lng" text. comments is passed as the remarks, so the
            // sentinel value continues to mark the lookup round inside getPanicData and
            // onPostExecute.
            new AsyncCallWS(IMEI_No, comments, lat + "," + lng, addressText, inputphone, inputemail2).execute();
        }
    }

    /**
     * First login step. It calls Pin_login, and on success stores flags, the cached PIN, module
     * access and URLs and the session token, then starts AccessLoginAsyncTask. On failure it shows
     * the reason, offers a device reset, or restarts registration.
     */
    private class Pin_login_async_task extends AsyncTask<String, Void, String> {
        String result, uuid = "", imei = "", sim_no = "", pin = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(LoginActivity.this, "Please Wait", "Connecting... ", true);
        }

        @Override
        protected String doInBackground(String... strUrl) {
            // Keeps the inputs the result handling needs; imei and uuid feed
            // Update_Details_AsyncTask if the SIM is reported changed.
            pin = strUrl[0];
            sim_no = strUrl[1];
            uuid = strUrl[2];
            imei = strUrl[3];
            String result = Pin_login(strUrl[0], strUrl[1], strUrl[2], strUrl[3], strUrl[4], strUrl[5]);
            this.result = result;
            return this.result;
        }

        @SuppressLint({"WrongViewCast", "SetTextI18n", "ApplySharedPref"})
        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The success reply is comma-separated: "true", status, PIN state, screenshot
                // flag, offline flag, module items from index 5, and the session token last. For
                // example, "true,0,0,1,1,1&U,TOKEN".
                if (result.contains("true")) {
                    List<String> data = Arrays.asList(result.split(","));
                    if (data.get(1).equals("0")) {
                        if (data.get(2).equals("0")) {
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putString("screenshot_flag", encryption.encryptOrNull(data.get(3).toString()));
                            editor.putString("offline_access", encryption.encryptOrNull(data.get(4).toString()));
                            String decryptedPin = encryption.decryptOrNull(LoginDetails.getString("PIN", ""));
                            // The PIN is cached only when none is cached and offline access is now
                            // "1", and cleared when offline access is "0" and one is cached;
                            // otherwise the cached PIN is kept.
                            if (decryptedPin.equals("") && data.get(4).toString().equals("1")) {
                                editor.putString("PIN", encryption.encryptOrNull(pin));
                            } else if (data.get(4).toString().equals("0") && !decryptedPin.equals("")) {
                                editor.putString("PIN", encryption.encryptOrNull(""));
                            }
                            editor.commit();
                            loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                            SharedPreferences.Editor Session_pref_editor = loginSessionPrefs.edit();
                            Module_access_prefs = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor module_access_editor = Module_access_prefs.edit();
                            // Items 5 up to the one before the token are "flag&url". For example,
                            // "1&U" at index 5 stores gis_portal="1" and gis_url=encrypted "U". A
                            // flag of 0 stores no URL, and a non-numeric flag throws into the
                            // generic error toast.
                            for (int i = 5; i < data.size() - 1; i++) {
                                String data1 = data.get(i).toString();
                                String access_flag = data1.substring(0, data1.indexOf('&'));
                                module_access_editor.putString(module_access_code.get(i), access_flag);
                                if (Integer.valueOf(access_flag) >= 1) {
                                    String data2 = data.get(i).toString();
                                    String gis_url = data2.substring(data2.indexOf('&') + 1);
                                    Session_pref_editor.putString(module_list.get(i), encryption.encryptOrNull(gis_url));
                                }
                            }
                            Session_pref_editor.putString("session_token", encryption.encryptOrNull(data.get(data.size() - 1).toString()));
                            Session_pref_editor.commit();
                            module_access_editor.commit();
                            // Counters are zeroed once the server has received them through the
                            // login call.
                            SharedPreferences.Editor modulecount_editor = module_count_prefs.edit();
                            modulecount_editor.putInt("gis_count", 0);
                            modulecount_editor.putInt("edit_count", 0);
                            modulecount_editor.putInt("vms_count", 0);
                            modulecount_editor.putInt("fault_count", 0);
                            modulecount_editor.putInt("csdot_count", 0);
                            modulecount_editor.putInt("EAtool_count", 0);
                            modulecount_editor.putInt("pillarstencil_count", 0);
                            modulecount_editor.putInt("sld_count", 0);
                            modulecount_editor.putInt("buffer_count", 0);
                            modulecount_editor.putInt("image_count", 0);
                            modulecount_editor.putInt("oms_count", 0);
                            modulecount_editor.putInt("scada_count", 0);
                            modulecount_editor.commit();
                            // Holds the decrypted session token just saved, passed as the token
                            // argument of AccessLoginAsyncTask.
                            String decryptedPayrol = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                            AccessLoginAsyncTask async_login = new AccessLoginAsyncTask();
                            async_login.execute(Payroll_no, decryptedPayrol);
                        } else {
                            // A PIN state other than "0" forces a PIN change. The flag is
                            // persisted so that offline login is refused until the change
                            // succeeds.
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putString("Forget_pin_requested", encryption.encryptOrNull("true"));
                            editor.commit();
                            login_pinEnrtyView.clearText();
                            Context context2 = getApplicationContext();
                            Intent intent = new Intent(context2, ChangePinActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // A status other than "0" means item 2 carries the server's message, shown
                        // as it is.
                        login_pinEnrtyView.clearText();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage(data.get(2).toString()).setCancelable(true).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        AlertDialog alertDialog = builder1.create();
                        alertDialog.show();
                    }
                } else {
                    login_pinEnrtyView.clearText();
                    // An exact "Invalid Sim Card" reply offers to rebind the account to this
                    // device through Update_Details_AsyncTask.
                    if (result.equals("Invalid Sim Card")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage("Sim card has been changed or swapped.\nTo reset user details tap on 'PROCEED' or else tap on 'CANCEL'.")
                                .setCancelable(true)
                                .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        new Update_Details_AsyncTask().execute(imei, uuid, Payroll_no);
                                    }
                                })
                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    } else if (result.toUpperCase().contains("REGISTER")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage(result)
                                .setCancelable(true)
                                .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SharedPreferences.Editor editor = LoginDetails.edit();
                                        editor.clear();
                                        editor.commit();
                                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    } else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage(result).setCancelable(true).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        AlertDialog alertDialog = builder1.create();
                        alertDialog.show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "Error in getting user record", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the PIN reset request. The reply "true" leads the user to ChangePinActivity, and any
     * other reply is shown as an error message.
     */
    private class forget_pin_request_async_task extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(LoginActivity.this, "Please Wait", "Connecting... ", true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            String result = Forget_pin(strUrl[0], strUrl[1]);
            this.result = result;
            return this.result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result.equals("true")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                builder1.setMessage("Pin has been send to your registered email ID." +
                        "Please change the PIN once you receive the old PIN on registered email ID")
                        .setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(getApplicationContext(), ChangePinActivity.class);
                                startActivity(intent);
                            }
                        });
                final AlertDialog alert1 = builder1.create();
                alert1.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage(result).setCancelable(true).setTitle("Error Message")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Rebinds the user to this device. Only the reply "true" clears session, module access and
     * login preferences and restarts at the initial login screen in a new task; other replies
     * leave the screen unchanged.
     */
    private class Update_Details_AsyncTask extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... strUrl) {
            String result = Update_Details_WS(strUrl[0], strUrl[1], strUrl[2]);
            this.result = result;
            return result;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(LoginActivity.this, "Please Wait", "updating details...2 ", true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                if (result.equals("true")) {
                    SharedPreferences loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                    SharedPreferences.Editor session_editor = loginSessionPrefs.edit();
                    session_editor.clear();
                    session_editor.commit();

                    SharedPreferences mod_access_prefs = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mod_access_prefs_editor = mod_access_prefs.edit();
                    mod_access_prefs_editor.clear();
                    mod_access_prefs_editor.commit();

                    SharedPreferences.Editor editor = LoginDetails.edit();
                    editor.clear();
                    editor.commit();
                    // Redirect to initial login screen
                    Intent intent = new Intent(getApplicationContext(), InitialLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Connecting here leads to onConnected, which starts location updates; onStop disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        mGoogleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restarts updates only if the client is already connected; a new connection is handled by
     * onConnected instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }
        Log.i(TAG, "onresume");
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            forget_pin_tv.getText().toString().length();
        }
    }

    /**
     * Looks up a public method named predictedMethodName that takes one int on the runtime
     * TelephonyManager class, and calls it with the slot index. A null return gives null, and any
     * reflection failure is rethrown as GeminiMethodNotFoundException naming the method. Callers
     * catch it and leave their ID unset.
     */
    private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {
        String imei = null;
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            Object ob_phone = getSimID.invoke(telephony, obParameter);
            if (ob_phone != null) {
                imei = ob_phone.toString();

            }
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
        return imei;
    }

    /**
     * Checked exception carrying the name of the method that could not be called by reflection.
     */
    private static class GeminiMethodNotFoundException extends Exception {
        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }
}
