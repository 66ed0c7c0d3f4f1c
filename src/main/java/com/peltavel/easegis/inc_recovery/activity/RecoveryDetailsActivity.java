/*
 * Shows one recovery order loaded from the local DbhelperINCR store and adapts a single form to
 * the order's activity type (D05, C02, D07, R03, P20, R11 or R14); any other type is closed with a
 * toast. Two location sources, the fused provider through GoogleApiClient and the platform GPS
 * LocationManager, both feed onLocationChanged, which keeps the current coordinates and redraws a
 * banner with the distance to the order's stored position. On submit the distance is checked, then
 * validateSave checks the visible required fields, joins the entered values with the fix into one
 * caret-separated string and hands it to saveToDB. saveToDB stores that string with any captured
 * signature, flags the order and closes the screen. A map menu item runs a location-settings check
 * whose success callback opens turn-by-turn navigation to the order.
 */
package com.peltavel.easegis.inc_recovery.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Implements both the Play services and the platform LocationListener, so GPS and fused fixes
 * arrive at the same onLocationChanged. It also receives GoogleApiClient connection callbacks and
 * the result of the location-settings check in onResult.
 */
public class RecoveryDetailsActivity extends MyBaseActivity implements com.google.android.gms.location.LocationListener
        , LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>{

    /**
     * Holds this activity; it is assigned in onCreate before the database helper is built and is
     * later used for toasts, dialogs and the connectivity check.
     */
    private Context context;

    private static final String TAG = "RecoveryDetailsActivity";

    private AppBarLayout appbar;
    private Toolbar toolbar;
    /*Personal Details*/
    private RelativeLayout rlPersonalDetails;
    private TextView tvdCustDetails;
    private TextView tvdName;
    private TextView tvdContact;
    private TextView tvdPermanentAddr;
    private TextView tvdCorrespondenceAddr;
    private TextView tvdMruNo;
    private LinearLayout lllecdetails;
    private TextView tvdlecno;
    private TextView tvdlecname;
    private LinearLayout llnoofmeters;
    private TextView tvdnoofmeters;
    private TextView tvdnoofpremises;
    private LinearLayout llappliedLoad;
    private TextView tvdappliedloadinkw;
    private TextView tvdRateCategory;

    private LinearLayout llPremiseType;
    private Spinner spPremiseType;
    private LinearLayout llPremiseStatus;
    private Spinner spPremiseStatus;
    private LinearLayout llDemolishedBy;
    private Spinner spDemolishedBy;
    private LinearLayout llSupplyStatus;
    private Spinner spSupplyStatus;
    private EditText etMeterNo;
    private EditText etMeterReading;
    private EditText etNearstTappingNo;
    private LinearLayout llCustomerStatus;
    private Spinner spCustomerStatus;
    private LinearLayout llRecoveryStatus;
    private Spinner spRecoveryStatus;
    private LinearLayout llPersonalDetails;
    private TextView tvCustomerDetails;
    private ExpandableLayout elConsumerDetails;
    private TextView tvName;
    private ImageView ivDropDown;
    private TextView tvOrderStartDate;
    private TextView tvContractAcc;
    private TextView tvMruNo;
    private TextView tvAddress;
    private TextView tvMeterNo;
    private LinearLayout llZdrm1;
    private LinearLayout llZdrm2;
    private RelativeLayout rlCustomerDetails;
    private TextView tvOrderNo;
    private TextView tvLastPaymentDate;
    private TextView tvLastPaymentAmount;
    private EditText etReadingAtDisconnection;
    private EditText etReadingAtRemoval;
    private EditText etAcknowledgedBy;
    private EditText etContactNo;
    private LinearLayout llReadingAtDisconnection;
    private LinearLayout llReadingAtRemoval;
    private TextView tvCoid;
    private LinearLayout llLastPeriodicReading;
    private TextView tvLastPeriodicReading;

    private LinearLayout llOverdueAmt;
    private TextView tvOverdueAmt;

    private LinearLayout llEmailId;
    private EditText etEmailId;
    private LinearLayout llAcknowledgedCopyDetailsParent;
    private TextView tvAckOrderNo;
    private TextView tvAckOldMeterNo;
    private EditText etAckAcknowledgedBy;
    private EditText etAckContactNo;

    private LinearLayout llLastPaymentDate;
    private LinearLayout llLastPaymentAmount;
    private LinearLayout llAcknowledgedBy;
    private LinearLayout llContactNo;

    private LinearLayout llNewMeterNo;
    private EditText etNewMeterNo;

    private TextView tvAckOldMeterRemovalDate;

    private LinearLayout llRateCategory;
    private TextView tvRateCategory;

    private LinearLayout llParent1;
    private LinearLayout llParent2;
    private LinearLayout llParent3;
    private LinearLayout llParent4;
    private LinearLayout llParent5;
    private LinearLayout llParent6;
    private LinearLayout llAcknowledgedCopyDetails;

    private ImageView acImageview;
    private LinearLayout lldSignature;

    private LinearLayout llPending;
    private Spinner spPending;
    /**
     * Pending-reason adapters built in initView. The reading watcher and the removed/not-removed
     * radio buttons swap adapterPending1 and adapterPending2 on spPending, and adapterPending3 is
     * used only for P20 orders.
     */
    ArrayAdapter<MasterModel> adapterPending1;
    ArrayAdapter<MasterModel> adapterPending2;
    ArrayAdapter<MasterModel> adapterPending3;
    List<MasterModel> reasonPending1 = new ArrayList<>();
    List<MasterModel> reasonPending2 = new ArrayList<>();


    /*for D07,R03*/
    private TextView tvdPreviousMeterDetails;
    private LinearLayout llMeterNo;
    private CheckBox cbDiffMeterNo;
    private LinearLayout llMeterParent;
    private LinearLayout llSoftDisconnectionDate;
    private TextView etSoftDisconnectionDate;


    /*for C02*/
    private CheckBox cbSupplyRecon;
    private LinearLayout llReconnectionReading;
    private EditText etReconnectionReading;
    /*for R11,R14*/
    private CheckBox cbNotice;


    private TextView tvServiceNo;

    // Progress Dialog
    ProgressDialog dialog;
    private DbhelperINCR db;
    private FloatingActionButton fabSign;
    /**
     * Signature image bytes from CaptureSignature; they stay null until a "done" result arrives
     * and are written with the order only when non-empty.
     */
    private byte[] signs;
    /**
     * Order passed in through the "orderData" intent extra; its activity type, order number and
     * stored latitude/longitude strings drive most of this screen.
     */
    private IncRecovery incRecovery;

    /**
     * Activity type code read from incRecovery. It selects the layout changes in onCreate, the
     * initial pending adapter in initView and the fields collected in validateSave.
     */
    private String type;

    Encryption encryption;

    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_RECOVERY_GETLOCATION = "Recovery_getLocation";

    private static String _NAMESPACE = "http://tempuri.org/";
    private static final int SIGNATURE_ACTIVITY = 1;
    private final String SOAP_ACTION_GET_CA_LOCATION = NAMESPACE + METHOD_RECOVERY_GETLOCATION;
    /**
     * Master lists loaded from the database and keyed by names such as "RCV_MASTER_SUPPLY_STATUS";
     * spinner adapters and the selection listeners index into these same lists.
     */
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();

    /**
     * Full order row read in loadData; saveToDB needs it for the order number, type, planner group
     * and activity type, so it must be set before any save.
     */
    private OrderDataDetails model;
    private static String METHOD_UPDATE_DATA = "INC_RCV_Save_Details";
    /**
     * Caret-joined form values built by validateSave and read by saveToDB, so validateSave has to
     * run first on every submit.
     */
    String resStr = "";
    String Payroll_no = "";
    /**
     * Rotation of the expand arrow, flipped between 0 and 180 degrees on each tap of the customer
     * header.
     */
    int rotationAngle = 0;
    private RadioButton rbMeterRemoved;
    private RadioButton rbMeterNotRemoved;
    private RadioGroup rgMeterRemoved;
    private TextView tvReadingAtRemoval;

    String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails, getWorkingOrder;

    //fused
    GoogleApiClient mGoogleApiClient;

    //location
    Location mLastLocation;
    /**
     * Last fix from either provider. The values stay 0.0 until a fix arrives, and validateSave
     * sends them as text, so a submit before any fix sends "0.0".
     */
    private double currentLatitude;
    private double currentLongitude;
    private double accuracy;

    LocationRequest mLocationRequest;

    //Google Api Services
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Fused request timing: updates every 10000 ms and never faster than every 5000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Request code for the location-settings resolution dialog; its result is handled in
     * onActivityResult.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x3;
    boolean doubleBackToExitPressedOnce = false;

    boolean cameFromError = false;

    //Location Manager
    private static final int LOCATION_INTERVAL = 100; //Milliseconds
    private static final float LOCATION_DISTANCE = 10f; //Meters

    String[] dt=null;
    /**
     * Set by the map menu item so that the next successful settings check in onResult starts
     * navigation; it is cleared once that attempt finishes.
     */
    boolean isMenuMapClicked=false;


    private LinearLayout lvInfo,lvdistanceInfo;
    private TextView tvDistance;

    private LocationManager mLocationManager = null;

    private boolean allowedToSave = true;

    /**
     * textWatcherReading (isEtAck false) swaps the pending adapter as the reading fields empty or
     * fill; textWatcherAck (isEtAck true) has no effect in afterTextChanged.
     */
    private MeterReadingTextWatcher textWatcherReading;
    private MeterReadingTextWatcher textWatcherAck;
    /**
     * Tags read from the layout in onCreate so listeners can put them back after clearing them to
     * null.
     */
    private String TAG_NEARST_TAPPING_NO="";
    private String TAG_ACKNOWLEDGED_BY="";
    /* CONSTRUCTOR */
    public RecoveryDetailsActivity() {
    }

    /*Overriding Methods*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: master data must be loaded before initView builds spinner adapters,
        // and type must be read before initView picks the pending adapter.
        super.onCreate(savedInstanceState);

        // Check if Google Play Service is available or not
        if (!isGooglePlayServicesAvailable()) {
            // finish() only schedules the close, so the rest of onCreate still runs after it.
            finish();
        }

        setContentView(R.layout.activity_recovery_details);
        this.context =this;
        db = new DbhelperINCR(context);
        // Must run before initView, which builds every master spinner adapter from this map.
        MapMasterModel = db.getMasterData();
        incRecovery = (IncRecovery) getIntent().getSerializableExtra("orderData");
        type = incRecovery.getActivity_type();

        // initView has to come before the tag reads below, which need the views it looks up.
        initView();
        TAG_NEARST_TAPPING_NO =etNearstTappingNo.getTag().toString();
        TAG_ACKNOWLEDGED_BY =etAcknowledgedBy.getTag().toString();

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(incRecovery.getOrder_no());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Encryption helper used to decrypt values kept in shared preferences, here the payroll
        // number and later the server address and service credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        //Create Location Request
        createLocationRequest();

        //Build google API client to use fused location
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context,"Please enable location permission.",Toast.LENGTH_SHORT).show();
            // Without fine or coarse permission, GPS updates are not requested here. The click
            // listeners, the per-type layout switches, loadData and the text watchers are still
            // set up.
        } else {
            // GPS fixes are posted to the main thread's looper, so they reach onLocationChanged
            // only after onCreate returns and the banner views below have been looked up.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, this);
        }
        // A freshly made Location has latitude and longitude 0.0. This placeholder therefore fails
        // the "> 0" tests in the submit and banner distance checks until a real fix replaces it.
        mLastLocation=new Location(LocationManager.GPS_PROVIDER);

        // Tapping the customer header toggles the expandable section and turns the arrow to match.
        // The header reads "Customer Details" while expanded and shows the customer's name while
        // collapsed.
        rlCustomerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elConsumerDetails.toggle();
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                ivDropDown.animate().rotation(rotationAngle).setDuration(elConsumerDetails.getDuration()).start();
                tvCustomerDetails.setText(elConsumerDetails.isExpanded() ? "Customer Details" : incRecovery.getName());
            }
        });

        // First pass over the type: it sets which form sections are visible. For example, D05
        // shows the llZdrm2 section with an editable disconnection reading and hides new meter,
        // removal reading, acknowledged copy and soft-disconnection date. An unknown code shows a
        // toast and finishes.
        switch (type){
            case "D05":{
                llZdrm2.setVisibility(View.VISIBLE);
                llNewMeterNo.setVisibility(View.GONE);
                etReadingAtDisconnection.setEnabled(true);
                llReadingAtRemoval.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);
                llSoftDisconnectionDate.setVisibility(View.GONE);
                break;
            }
            case "C02":{
                llZdrm2.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                llLastPaymentDate.setVisibility(View.GONE);

                llParent2.setVisibility(View.GONE);
                llParent3.setVisibility(View.GONE);
                llParent4.setVisibility(View.GONE);
                llParent5.setVisibility(View.GONE);

                llSoftDisconnectionDate.setVisibility(View.GONE);
                llAcknowledgedBy.setVisibility(View.GONE);
                llEmailId.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);
                cbSupplyRecon.setVisibility(View.VISIBLE);
                llReconnectionReading.setVisibility(View.VISIBLE);
                break;
            }
            case "D07":{
                llZdrm2.setVisibility(View.VISIBLE);

                llRateCategory.setVisibility(View.GONE);
                llLastPeriodicReading.setVisibility(View.GONE);
                llOverdueAmt.setVisibility(View.GONE);

                llParent4.setVisibility(View.GONE);
                llReadingAtDisconnection.setVisibility(View.GONE);


                llSoftDisconnectionDate.setVisibility(View.GONE);
                llEmailId.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);
                break;
            }
            case "R03":{
                llZdrm2.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                llLastPeriodicReading.setVisibility(View.GONE);
                llOverdueAmt.setVisibility(View.GONE);


                // For R03 the disconnection reading and soft-disconnection date are shown
                // read-only with a transparent background, because loadData fills them from the
                // stored order.
                etReadingAtDisconnection.setEnabled(false);
                etReadingAtDisconnection.setFocusable(false);
                etReadingAtDisconnection.setBackgroundResource(android.R.color.transparent);


                llParent4.setVisibility(View.GONE);


                etSoftDisconnectionDate.setEnabled(false);
                etSoftDisconnectionDate.setFocusable(false);
                etSoftDisconnectionDate.setBackgroundResource(android.R.color.transparent);

                llEmailId.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);

                break;
            }
            case "P20":{
                llZdrm2.setVisibility(View.VISIBLE);
                llParent1.setVisibility(View.GONE);
                llParent2.setVisibility(View.GONE);
                llParent3.setVisibility(View.GONE);
                llParent4.setVisibility(View.GONE);
                llParent5.setVisibility(View.GONE);
                llParent6.setVisibility(View.VISIBLE);
                llEmailId.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);
                llPending.setVisibility(View.VISIBLE);
                break;
            }
            case "R11":{
                llZdrm1.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                break;
            }
            case "R14":{
                llZdrm1.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                break;
            }
            default:{
                Toast.makeText(this, "Unrecognized order type.", Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
        }

        // Second pass over the type: it attaches type-specific listeners and the P20/D05 pending
        // visibility. D07 and R03 start with the removal, acknowledgement, contact and pending
        // rows hidden until a removed/not-removed choice reveals them.
        switch (type){
            case "P20":{
                llParent6.setVisibility(View.VISIBLE);
                llPending.setVisibility(View.VISIBLE);
                break;
            }
            case "D05":{
                llPending.setVisibility(View.VISIBLE);
                break;
            }
            case "D07":
            case "R03":{
                llReadingAtRemoval.setVisibility(View.GONE);
                llAcknowledgedBy.setVisibility(View.GONE);
                llContactNo.setVisibility(View.GONE);
                llPending.setVisibility(View.GONE);
                View viewById = findViewById(R.id.ll_diff_meter_no);
                viewById.setVisibility(View.GONE);

                rgMeterRemoved.setVisibility(View.VISIBLE);
                cbDiffMeterNo.setVisibility(View.VISIBLE);

                // Ticking the box asks for a new meter number. Unticking hides the field but keeps
                // its text, which is then not sent as the meter number.
                cbDiffMeterNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            llNewMeterNo.setVisibility(View.VISIBLE);
                        else
                            llNewMeterNo.setVisibility(View.GONE);
                    }
                });

                break;
            }
            case "R11":
            case "R14": {
                cbNotice.setVisibility(View.VISIBLE);

                // For R11/R14 the selected position is used as an index into the same master list
                // the supply-status adapter was built from, so both must keep the same order. Ids
                // "3" and "4" clear and show the meter number and reading; any other id hides
                // them.
                spSupplyStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        List<MasterModel> myList = MapMasterModel.get("RCV_MASTER_SUPPLY_STATUS");
                        String item = myList.get(position).getId();
                        if (item.equals("3")||item.equals("4")) {
                            etMeterNo.setText("");
                            etMeterReading.setText("");
                            llMeterParent.setVisibility(View.VISIBLE);
                        } else {
                            llMeterParent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Premise status ids "3" and "4" show the demolished-by spinner and clear the
                // tapping-number tag. Any other id hides that spinner, resets it to its first
                // entry and restores the saved tag.
                spPremiseStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        List<MasterModel> myList = MapMasterModel.get("RCV_MASTER_PREMISE_STATUS");
                        String item = myList.get(position).getId();
                        if (item.equals("3")||item.equals("4")) {
                            llDemolishedBy.setVisibility(View.VISIBLE);
                            etNearstTappingNo.setTag(null);
                        } else {
                            llDemolishedBy.setVisibility(View.GONE);
                            spDemolishedBy.setSelection(0);
                            etNearstTappingNo.setTag(TAG_NEARST_TAPPING_NO);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            }
        }
        // Ticking supply reconnection gives the reconnection reading the tag "Reconnection
        // Reading"; unticking clears the tag and any error shown on the field.
        cbSupplyRecon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    etReconnectionReading.setTag(isChecked ? "Reconnection Reading" : null);
                    etReconnectionReading.setError(null);
                } catch (Exception ignored) {
                }
            }
        });

        // Shared by both radio buttons. It only acts when a button becomes checked, so the
        // callback for the button being unchecked is ignored. Either choice reveals the removal,
        // acknowledgement, contact, pending and different-meter rows and empties the reading.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
            if (isChecked) {
                llReadingAtRemoval.setVisibility(View.VISIBLE);
                llAcknowledgedBy.setVisibility(View.VISIBLE);
                llContactNo.setVisibility(View.VISIBLE);
                llPending.setVisibility(View.VISIBLE);
                View viewById = findViewById(R.id.ll_diff_meter_no);
                viewById.setVisibility(View.VISIBLE);

                // Emptying the reading can fire textWatcherReading, which sets the pending
                // adapter. The branch below runs afterwards, so its adapter choice is the one that
                // stays.
                etReadingAtRemoval.setText("");

                // For a removed meter the spinner gets the "Reason for pending" tag and ends on
                // adapterPending2. For a meter not removed, the label changes to "Current
                // Reading", the tag is cleared and adapterPending1 is used.
                if (buttonView.getId() == R.id.rb_meter_removed) {

                    tvReadingAtRemoval.setText("Reading at the time of Removal");

                    spPending.setTag("Reason for pending");
                    if (TextUtils.isEmpty(etReadingAtRemoval.getText())) {
                        spPending.setAdapter(adapterPending1);
                    } else {
                        spPending.setAdapter(adapterPending2);
                    }
                    spPending.setAdapter(adapterPending2);
                } else if (buttonView.getId() == R.id.rb_meter_not_removed) {

                    tvReadingAtRemoval.setText("Current Reading");

                    spPending.setTag(null);
                    spPending.setAdapter(adapterPending1);
                }
            }
        };
        rbMeterRemoved.setOnCheckedChangeListener(onCheckedChangeListener);
        rbMeterNotRemoved.setOnCheckedChangeListener(onCheckedChangeListener);

        // Opens the signature screen for SIGNATURE_ACTIVITY; the captured bytes come back through
        // onActivityResult.
        fabSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecoveryDetailsActivity.this, CaptureSignature.class);
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        });

        // Filling details
        try {
            // Any failure while filling the fields is swallowed, leaving those fields with their
            // layout text and model possibly unset.
            loadData();
        } catch (Exception ignored) {
        }

        // getVisibility reports a view's own flag, not whether a parent row is hidden. A field
        // inside a hidden row can therefore still report VISIBLE and get its watcher here.
        textWatcherReading = new MeterReadingTextWatcher(false);
        textWatcherAck = new MeterReadingTextWatcher(true);

        if (etReadingAtDisconnection.getVisibility()==View.VISIBLE) {
            etReadingAtDisconnection.addTextChangedListener(textWatcherReading);
        }
        if (etReadingAtRemoval.getVisibility()==View.VISIBLE){
            etReadingAtRemoval.addTextChangedListener(textWatcherReading);
        }

        if (etAcknowledgedBy.getVisibility()==View.VISIBLE){
            etAcknowledgedBy.addTextChangedListener(textWatcherAck);
        }

        // The listener is attached only when the pending spinner's own flag is VISIBLE at this
        // point. Reasons "8" and "9" clear the acknowledged-by tag, error and text, with its
        // watcher detached while the text is cleared. Any other reason restores the saved tag.
        if (spPending.getVisibility()==View.VISIBLE) {
            spPending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    MasterModel item = (MasterModel) parent.getSelectedItem();
                    if(item.getId().equals("8")||item.getId().equals("9")){
                        if (etReadingAtRemoval.getVisibility()==View.VISIBLE) {
                            etReadingAtRemoval.setError(null);
                        }
                        etAcknowledgedBy.setTag(null);
                        etAcknowledgedBy.setError(null);
                        etAcknowledgedBy.removeTextChangedListener(textWatcherAck);
                        etAcknowledgedBy.setText(null);
                        etAcknowledgedBy.addTextChangedListener(textWatcherAck);
                    }else{
                        etAcknowledgedBy.setTag(TAG_ACKNOWLEDGED_BY);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // Banner views used by checkDistanceInfo; location callbacks start only after onCreate
        // returns, so these are set before the first redraw.
        lvInfo=(LinearLayout)findViewById(R.id.lvInfo);
        lvdistanceInfo=(LinearLayout)findViewById(R.id.lvdistanceInfo);
        tvDistance=(TextView)findViewById(R.id.tvDistance);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops both location sources, since the activity was registered as listener with the GPS
        // manager and with the fused API.
        super.onDestroy();
        // Stop location updates when Activity is no longer active
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }

    }

    /**
     * Reads the order again from the database by order number and fills the read-only labels, with
     * null values shown as a dash placeholder.
     */
    private void loadData() throws Exception {

        model = db.getSpecificOrder(incRecovery.getOrder_no(),"0");

        setText(tvName, model.getNAME());
        setText(tvOrderStartDate, model.getORDER_START_DATE());
        setText(tvContractAcc, model.getCONTRACT_ACCOUNT());
        setText(tvMruNo, model.getMRU());
        setText(tvAddress, model.getP_ADDRESS());
        setText(tvCoid, model.getCOID());
        setText(tvMeterNo, model.getMETER_NO());
        setText(tvRateCategory, model.getRATE_CATEGORY());
        setText(tvOrderNo, String.valueOf(model.getORDER_NO()));
        setText(tvLastPaymentDate, model.getLASTPAYMENT_DATE());
        setText(tvLastPaymentAmount, model.getLAST_PAYMENT_AMOUNT());
        setText(tvLastPeriodicReading, model.getLAST_PERIODIC_READING());
        setText(tvOverdueAmt, model.getOVERDUE_AMOUNT());
        setText(tvAckOrderNo, String.valueOf(model.getORDER_NO()));
        setText(tvAckOldMeterNo, model.getOLD_METER_NO());
        setText(tvAckOldMeterRemovalDate, model.getOLD_METER_REMOVAL_DATE());
        setText(tvServiceNo, model.getSERVICE_NO());

        // For R03 and D07 the stored disconnection date and reading are copied only when present.
        // This keeps the placeholder text out of the form fields that validateSave reads.
        switch (type) {
            case "R03":
            case "D07":{
                if(model.getDISC_DATE()!=null){
                    etSoftDisconnectionDate.setText(model.getDISC_DATE());
                }
                if(model.getDISC_READING()!=null){
                    etReadingAtDisconnection.setText(model.getDISC_READING());
                }
                break;
            }
        }
    }

    private void setText(TextView tv, String text) {
        // Null becomes " - - - - - "; an empty string is shown as it is.
        tv.setText(text == null ? " - - - - - " : text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit first compares the last fix with the order position, and every route ends in
        // validateSave. The check is skipped when either stored coordinate is "empty" or the fix
        // has a latitude or longitude of 0 or below, which includes the placeholder fix.
        switch (item.getItemId()) {
            case R.id.action_incr_submit :{


                String lat = incRecovery.getLatitude();
                String lon = incRecovery.getLongitude();

                if(mLastLocation != null) {
                    if(!lat.equalsIgnoreCase("empty") && !lon.equalsIgnoreCase("empty") && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0)
                    {
                        Location locationA = new Location("ordLocation");

                        locationA.setLatitude(Double.parseDouble(lat));
                        locationA.setLongitude(Double.parseDouble(lon));

                        // Distance in metres; above 100 a warning asks for confirmation. For
                        // example, 152.6 m shows "153m away", UPDATE goes on to validateSave and
                        // CLOSE only dismisses the dialog.
                        double distance = mLastLocation.distanceTo(locationA);


                        if(distance>100){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("It seems you are "+Math.round(distance)+"m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.")
                                    .setCancelable(
                                            true).setTitle("Warning Message")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setPositiveButton("UPDATE",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    validateSave();
                                                }
                                            })
                                    .setNegativeButton("CLOSE",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                            AlertDialog warningAlert= builder.create();
                            warningAlert.show();
                        }else{
                            validateSave();
                        }
                    }else{
                        validateSave();
                    }

                }else{
                    validateSave();
                }

                break;
            }
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            // The map item does not navigate directly: it builds and runs the settings check, and
            // onResult starts navigation because isMenuMapClicked is set.
            case R.id.action_map: {
                try {
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs in three stages: required-field checks chosen by the visible section, per-type
     * collection of values into resStr, then a per-type save gate. It returns early without saving
     * when a check fails or when D07/R03 has no removed/not-removed choice.
     */
    private void validateSave() {
        boolean checkFocusablesEditText = false;
        boolean checkTouchablesSpinner = false;
        boolean checkFocusablesEditText1 = false;

        MasterModel pending3 = (MasterModel) spPending.getSelectedItem();

        // R11/R14 show llZdrm1, where both the section and the acknowledged copy details are
        // checked. In llZdrm2, pending ids "0", "8" and "9" are fully checked, and P20 clears two
        // tags first. Other pending ids skip the checks.
        if (llZdrm1.getVisibility() == View.VISIBLE) {

            checkFocusablesEditText = CheckFieldsForValidatation.checkFocusablesEditText(llZdrm1);
            checkTouchablesSpinner = CheckFieldsForValidatation.checkTouchablesSpinner(llZdrm1);
            checkFocusablesEditText1 = CheckFieldsForValidatation.checkFocusablesEditText(llAcknowledgedCopyDetails);
        } else if (llZdrm2.getVisibility() == View.VISIBLE) {
            if (pending3.getId().equals("0")||pending3.getId().equals("8")||pending3.getId().equals("9")){

                try {
                    if(type.equals("P20")){
                        etAcknowledgedBy.setTag(null);
                        spPending.setTag(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                checkFocusablesEditText = CheckFieldsForValidatation.checkFocusablesEditText(llZdrm2);
                checkTouchablesSpinner = CheckFieldsForValidatation.checkTouchablesSpinner(llZdrm2);
            }else{
                checkFocusablesEditText = true;
                checkTouchablesSpinner = true;
            }

            // With pending "8" or "9" the acknowledged-by text is emptied before values are read,
            // so that slot in resStr becomes empty.
            if (pending3.getId().equals("8")||pending3.getId().equals("9")){
                etAcknowledgedBy.removeTextChangedListener(textWatcherAck);
                etAcknowledgedBy.setText(null);
                etAcknowledgedBy.addTextChangedListener(textWatcherAck);
            }

            checkFocusablesEditText1 = true;

        } else {
            checkFocusablesEditText = true;
            checkTouchablesSpinner = true;
            checkFocusablesEditText1 = true;
        }

        if ((type.equals("R03") || type.equals("D07"))) {
            // -1 means neither radio button is checked. An indefinite snackbar asks for the
            // choice, with a toast as the fallback if the snackbar cannot be built.
            if (rgMeterRemoved.getCheckedRadioButtonId() == -1) {
                try {
                    Snackbar.make(rgMeterRemoved,"Please check meter removed or not.",Snackbar.LENGTH_INDEFINITE)
                            .setAction("Okay", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .setActionTextColor(ContextCompat.getColor(context, android.R.color.white))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // stop when a required field is missing
        if (!checkFocusablesEditText || !checkTouchablesSpinner || !checkFocusablesEditText1) {
            return;
        }

        // Accuracy is rounded to whole metres, so 12.6 is sent as "13"; before any fix all three
        // are sent from their 0.0 defaults.
        String lat = String.valueOf(currentLatitude);
        String lon = String.valueOf(currentLongitude);
        String acc = String.valueOf(Math.round(accuracy));

        String strEmailId = "";
        String strContactNo = "";
        String strMeterNo = "";
        String strAcknowledgedBy = "";
        String strReadingAtRemoval = "";
        String strReadingAtDisconnection = "";
        String strPremiseType = "";
        String strPremiseStatus = "";
        String strDemolishedBy = "";
        String strSupplyStatus = "";
        String strMeterReading = "";
        String strNearstTappingNo = "";
        String strCustomerStatus = "";
        String strRecoveryStatus = "";
        String strPending = "";
        String predefValue = "";
        String strReconnectionReading = "";
        String strSupplyRecon = "";
        String strNoticeA = "";

        // Collects only the fields the type uses; every other slot stays "". For D05 pending "0"
        // sends contact, acknowledgement, disconnection reading and email, "8"/"9" send the
        // reading and the pending text, and any other reason sends only the pending text.
        switch (type) {
            case "D05": {
                if (pending3.getId().equals("0")) {
                    strContactNo = etContactNo.getText().toString().trim();
                    strAcknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                    strReadingAtDisconnection = etReadingAtDisconnection.getText().toString().trim();
                    strEmailId = etEmailId.getText().toString().trim();
                }else if(pending3.getId().equals("8")||pending3.getId().equals("9")){
                    strReadingAtDisconnection = etReadingAtDisconnection.getText().toString().trim();
                    // The pending value is the text of the selected MasterModel's toString, not
                    // its id.
                    strPending = spPending.getSelectedItem().toString();
                } else
                    strPending = spPending.getSelectedItem().toString();
                break;
            }
            case "D07":
            case "R03": {
                // "1" meter removed, "0" meter not removed
                if (rbMeterRemoved.isChecked()) {
                    predefValue = "1";
                } else if (rbMeterNotRemoved.isChecked()) {
                    predefValue = "0";
                }

                strContactNo = etContactNo.getText().toString().trim();
                strAcknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                strReadingAtRemoval = etReadingAtRemoval.getText().toString().trim();
                // The new meter number is taken only while the different-meter box is ticked, and
                // it is not trimmed.
                strMeterNo = cbDiffMeterNo.isChecked() ? etNewMeterNo.getText().toString() : "";

                if ((pending3.getId().equals("8")||pending3.getId().equals("9"))) {
                    strReadingAtRemoval = etReadingAtRemoval.getText().toString().trim();
                    strPending = spPending.getSelectedItem().toString();
                } else{
                    strPending = spPending.getSelectedItem().toString();
                }
                break;
            }
            case "C02": {
                strContactNo = etContactNo.getText().toString().trim();
                strSupplyRecon = cbSupplyRecon.isChecked() ? "1" : "0";
                strReconnectionReading = etReconnectionReading.getText().toString();
                break;
            }
            case "P20": {
                strContactNo = etContactNo.getText().toString().trim();
                strAcknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                strPending = spPending.getSelectedItem().toString();
                break;
            }
            case "R11":
            case "R14": {
                // R11/R14 read contact and acknowledgement from the acknowledged-copy fields
                // rather than the main contact fields, along with five spinner texts, meter values
                // and the notice flag.
                strContactNo = etAckContactNo.getText().toString().trim();
                strAcknowledgedBy = etAckAcknowledgedBy.getText().toString().trim();
                strPremiseType = spPremiseType.getSelectedItem().toString().trim();
                strPremiseStatus = spPremiseStatus.getSelectedItem().toString().trim();
                strDemolishedBy = spDemolishedBy.getSelectedItem().toString().trim();
                strSupplyStatus = spSupplyStatus.getSelectedItem().toString().trim();
                strMeterNo = etMeterNo.getText().toString().trim();
                strMeterReading = etMeterReading.getText().toString().trim();
                strNearstTappingNo = etNearstTappingNo.getText().toString().trim();
                strCustomerStatus = spCustomerStatus.getSelectedItem().toString().trim();
                strRecoveryStatus = spRecoveryStatus.getSelectedItem().toString().trim();
                strNoticeA = cbNotice.isChecked() ? "1" : "0";
                break;
            }
            default:
                break;
        }

        // Always 22 slots in a fixed order, so the reader can find a value by its position. Unused
        // slots stay empty, so a C02 order with contact "9876" starts "9876^^^" and ends with the
        // latitude, longitude, accuracy and an empty last slot.
        resStr = strContactNo + "^" + strAcknowledgedBy + "^" + strMeterNo + "^" + strPending + "^" + strReadingAtRemoval
                + "^" + strPremiseType + "^" + strPremiseStatus + "^" + strDemolishedBy + "^" + strSupplyStatus
                + "^" + strMeterReading + "^" + strNearstTappingNo + "^" + strCustomerStatus + "^" + strRecoveryStatus
                + "^" + strReadingAtDisconnection + "^" + strEmailId + "^" + strSupplyRecon + "^" + strReconnectionReading
                + "^" + strNoticeA + "^" + lat + "^" + lon + "^" + acc + "^" + predefValue;

        Log.d(TAG, "validateSave: "+resStr);

        // Second gate before saving. D05 asks about estimating an empty reading, or compares a
        // typed reading with the last periodic reading. P20 also checks the pending spinner. The
        // other listed types save directly.
        switch (type) {
            case "D05": {
                try {
                    if(pending3.getId().equals("0") || pending3.getId().equals("8") ||pending3.getId().equals("9")) {
                        // With an empty disconnection reading the user can choose to save anyway
                        // (Yes) or return to the form (No).
                        if (strReadingAtDisconnection.isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder
                                    .setTitle("Estimate reading")
                                    .setMessage("Do you want to estimate reading?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            saveToDB();
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {

                            String strLAST_PERIODIC_READING = model.getLAST_PERIODIC_READING();

                            // Parse failures leave 0 on either side. With last periodic "1200",
                            // typing "1150" or "12a" shows the error and does not save, while
                            // "1250" saves. A non-numeric last periodic reading becomes 0, so any
                            // valid reading saves.
                            int reading = 0;
                            try {
                                reading = Integer.parseInt(etReadingAtDisconnection.getText().toString().trim());
                            } catch (Exception e) {
                            }
                            if (strLAST_PERIODIC_READING != null && !strLAST_PERIODIC_READING.isEmpty()) {
                                int last_periodic_reading = 0;
                                try {
                                    last_periodic_reading = Integer.parseInt(strLAST_PERIODIC_READING);
                                } catch (Exception e) {
                                }
                                if(reading>=last_periodic_reading) {
                                    saveToDB();
                                } else {
                                    if (etReadingAtDisconnection.getVisibility()==View.VISIBLE) {
                                        etReadingAtDisconnection.setError("Reading at the time of disconnection should be greater than last periodic reading.");
                                    }
                                    if (etReadingAtRemoval.getVisibility()==View.VISIBLE) {
                                        etReadingAtRemoval.setError("Reading at the time of disconnection should be greater than last periodic reading.");
                                    }
                                }
                            } else {
                                saveToDB();
                            }
                        }
                    }else{
                        saveToDB();
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

                break;
            }
            case "C02": {
                saveToDB();
                break;
            }
            case "D07": {
                saveToDB();
                break;
            }
            case "P20": {
                boolean f1;
                // P20 saves only when the pending-reason spinner within llPending also passes the
                // spinner check.
                f1 = CheckFieldsForValidatation.checkTouchablesSpinner(llPending);
                if (f1)
                    saveToDB();
                break;
            }
            case "R03": {
                saveToDB();
                break;
            }
            case "R11": {
                saveToDB();
                break;
            }
            case "R14": {
                saveToDB();
                break;
            }
        }
    }

    /**
     * Maps reason ids "1" to "7" to fixed activity codes; for example "4" gives "5005". Any other
     * id, including null-free unknown text, gives "".
     */
    private String getActivityCode(String reasonId) {

        switch (reasonId) {
            case "1": {
                return "4010";
            }
            case "2": {
                return "1115";
            }
            case "3": {
                return "6030";
            }
            case "4": {
                return "5005";
            }
            case "5": {
                return "5015";
            }
            case "6": {
                return "5080";
            }
            case "7": {
                return "5081";
            }
            default:
                return "";
        }
    }

    /**
     * Companion to getActivityCode: ids "4" to "7" share "AC005", "1" to "3" each have their own
     * group, and any other id gives "".
     */
    private String getGroupCode(String reasonId) {

        switch (reasonId) {
            case "1": {
                return "AC004";
            }
            case "2": {
                return "AC001";
            }
            case "3": {
                return "AC006";
            }
            case "4":
            case "5":
            case "6":
            case "7": {
                return "AC005";
            }
            default:
                return "";
        }
    }

    /**
     * Needs model from loadData and resStr from validateSave. The record is stored with the
     * signature only when bytes were captured. Flagging the order follows only a successful
     * insert, and each failure step has its own toast.
     */
    private void saveToDB() {
        boolean uploadsuccess = false;

        if (signs != null && signs.length > 0) {
            uploadsuccess = db.Add_Updated_Orders(model.getORDER_NO(), model.getORDER_TYPE(), model.getPLANNER_GROUP(),
                    resStr, signs, null, "0", model.getACTIVITY_TYPE());
        } else {
            uploadsuccess = db.Add_Updated_Orders(model.getORDER_NO(), model.getORDER_TYPE(), model.getPLANNER_GROUP(),
                    resStr, null, null, "0", model.getACTIVITY_TYPE());
        }

        if (uploadsuccess) {
            boolean updatesuccess = db.update_flag_order(model.getORDER_NO());

            // On success the whole "work_order" preference file is cleared, not just the
            // "order_no" key, and only when that key exists; then the screen closes.
            if (updatesuccess) {

                //remove order from shared prefs
                getWorkingOrder = getSharedPreferences("work_order", MODE_PRIVATE);
                if (getWorkingOrder.contains("order_no")) {
                    SharedPreferences.Editor editor = getSharedPreferences("work_order", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();
                }

                // saveToDB is called on the UI thread here, where runOnUiThread runs the action at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                finish();

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecoveryDetailsActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RecoveryDetailsActivity.this, "Failed to insert data", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Looks up every view and builds the master spinner adapters from MapMasterModel, so that map
     * must already be loaded. It also splits the pending reasons into three lists and sets
     * spPending's first adapter from type.
     */
    private void initView() {
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);

        rlPersonalDetails = findViewById(R.id.rlPersonalDetails);
        tvdCustDetails = findViewById(R.id.tvdCustDetails);
        tvdName = findViewById(R.id.tvdName);
        tvdContact = findViewById(R.id.tvdContact);
        tvdPermanentAddr = findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = findViewById(R.id.tvdMruNo);
        lllecdetails = findViewById(R.id.lllecdetails);
        tvdlecno = findViewById(R.id.tvdlecno);
        tvdlecname = findViewById(R.id.tvdlecname);
        llnoofmeters = findViewById(R.id.llnoofmeters);
        tvdnoofmeters = findViewById(R.id.tvdnoofmeters);
        tvdnoofpremises = findViewById(R.id.tvdnoofpremises);
        llappliedLoad = findViewById(R.id.llappliedLoad);
        tvdappliedloadinkw = findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = findViewById(R.id.tvdRateCategory);

        llPremiseType = findViewById(R.id.ll_premise_type);
        spPremiseType = findViewById(R.id.sp_premise_type);
        ArrayAdapter<MasterModel> premiseTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_PREMISE_TYPE"));
        spPremiseType.setAdapter(premiseTypeAdapter);

        llPremiseStatus = findViewById(R.id.ll_premise_status);
        spPremiseStatus = findViewById(R.id.sp_premise_status);
        ArrayAdapter<MasterModel> premiseStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_PREMISE_STATUS"));
        spPremiseStatus.setAdapter(premiseStatusAdapter);

        llDemolishedBy = findViewById(R.id.ll_demolished_by);
        spDemolishedBy = findViewById(R.id.sp_demolished_by);
        ArrayAdapter<MasterModel> demolishAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_DEMOLISHED_BY"));
        spDemolishedBy.setAdapter(demolishAdapter);

        llSupplyStatus = findViewById(R.id.ll_supply_status);
        spSupplyStatus = findViewById(R.id.sp_supply_status);
        ArrayAdapter<MasterModel> supplyStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_SUPPLY_STATUS"));
        spSupplyStatus.setAdapter(supplyStatusAdapter);

        etMeterNo = findViewById(R.id.et_meter_no);
        etMeterReading = findViewById(R.id.et_meter_reading);
        etNearstTappingNo = findViewById(R.id.et_nearst_tapping_no);

        llCustomerStatus = findViewById(R.id.ll_customer_status);
        spCustomerStatus = findViewById(R.id.sp_customer_status);
        ArrayAdapter<MasterModel> customerStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_CUSTOMER_STATUS"));
        spCustomerStatus.setAdapter(customerStatusAdapter);

        llRecoveryStatus = findViewById(R.id.ll_recovery_status);
        spRecoveryStatus = findViewById(R.id.sp_recovery_status);
        ArrayAdapter<MasterModel> recoveryStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_RECOVERY_STATUS"));
        spRecoveryStatus.setAdapter(recoveryStatusAdapter);

        llPersonalDetails = findViewById(R.id.ll_personal_details);
        tvCustomerDetails = findViewById(R.id.tv_customer_details);
        elConsumerDetails = findViewById(R.id.el_consumer_details);
        tvName = findViewById(R.id.tv_name);
        tvOrderStartDate = findViewById(R.id.tv_date);
        tvContractAcc = findViewById(R.id.tv_contract_acc);
        tvMruNo = findViewById(R.id.tv_mru_no);
        tvAddress = findViewById(R.id.tv_address);
        tvMeterNo = findViewById(R.id.tv_meter_no);
        llZdrm1 = findViewById(R.id.ll_zdrm1);
        llZdrm2 = findViewById(R.id.ll_zdrm2);

        ivDropDown = findViewById(R.id.iv_drop_down);
        rlCustomerDetails = findViewById(R.id.rl_customer_details);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvLastPaymentDate = findViewById(R.id.tv_last_payment_date);
        tvLastPaymentAmount = findViewById(R.id.tv_last_payment_amount);
        etReadingAtDisconnection = findViewById(R.id.et_reading_at_disconnection);
        etReadingAtRemoval = findViewById(R.id.et_reading_at_removal);
        etAcknowledgedBy = findViewById(R.id.et_acknowledged_by);
        etContactNo = findViewById(R.id.et_contact_no);
        llReadingAtDisconnection = findViewById(R.id.ll_reading_at_disconnection);
        llReadingAtRemoval = findViewById(R.id.ll_reading_at_removal);
        tvCoid = findViewById(R.id.tv_coid);
        llLastPeriodicReading = findViewById(R.id.ll_last_periodic_reading);
        tvLastPeriodicReading = findViewById(R.id.tv_last_periodic_reading);
        llOverdueAmt = findViewById(R.id.ll_overdue_amt);
        tvOverdueAmt = findViewById(R.id.tv_overdue_amt);
        llEmailId = findViewById(R.id.ll_email_id);
        etEmailId = findViewById(R.id.et_email_id);
        tvAckOrderNo = findViewById(R.id.tv_ack_order_no);
        tvAckOldMeterNo = findViewById(R.id.tv_ack_old_meter_no);
        etAckAcknowledgedBy = findViewById(R.id.et_ack_acknowledged_by);
        etAckContactNo = findViewById(R.id.et_ack_contact_no);

        llLastPaymentDate = findViewById(R.id.ll_last_payment_date);
        llLastPaymentAmount = findViewById(R.id.ll_last_payment_amount);
        llAcknowledgedBy = findViewById(R.id.ll_acknowledged_by);
        llContactNo = findViewById(R.id.ll_contact_no);
        llNewMeterNo = findViewById(R.id.ll_new_meter_no);
        etNewMeterNo = findViewById(R.id.et_new_meter_no);
        tvAckOldMeterRemovalDate = findViewById(R.id.tv_ack_old_meter_removal_date);

        llRateCategory = findViewById(R.id.ll_rate_category);
        tvRateCategory = findViewById(R.id.tv_rate_category);

        llParent1 = findViewById(R.id.ll_parent_1);
        llParent2 = findViewById(R.id.ll_parent_2);
        llParent3 = findViewById(R.id.ll_parent_3);
        llParent4 = findViewById(R.id.ll_parent_4);
        llParent5 = findViewById(R.id.ll_parent_5);
        llParent6 = findViewById(R.id.ll_parent_6);
        llAcknowledgedCopyDetails = findViewById(R.id.ll_acknowledged_copy_details);
        llAcknowledgedCopyDetailsParent = findViewById(R.id.ll_acknowledged_copy_details_parent);
        acImageview = findViewById(R.id.ac_imageview);
        lldSignature = findViewById(R.id.lldSignature);
        llPending = findViewById(R.id.ll_pending);
        spPending = findViewById(R.id.sp_pending);

        List<MasterModel> temp = new ArrayList<>();
        List<MasterModel> temp1 = new ArrayList<>();
        List<MasterModel> reasonPending3 = new ArrayList<>();

        // Split pending reasons: "0" goes to every list, "8"/"9" only to the second, P20 reasons only to the third
        try {

            // The P20 test applies only to ids other than "0", "8" and "9". For example, reasons
            // "0", "8", "2" and a P20 reason "11" give temp ["0","2"], temp1 ["0","8"] and
            // reasonPending3 ["0","11"]. If the map lacks the key, the loop's NullPointerException
            // is caught and all three lists stay empty.
            for (MasterModel reasonPend : MapMasterModel.get("RCV_MASTER_REASON_PENDING")) {
                if(reasonPend.getId().equals("0")){
                    temp.add(reasonPend);
                    temp1.add(reasonPend);
                    reasonPending3.add(reasonPend);
                }else if(reasonPend.getId().equals("8")||reasonPend.getId().equals("9")) {
                    temp1.add(reasonPend);
                }else{
                    if(reasonPend.getActivity_type()!=null && !reasonPend.getActivity_type().isEmpty() && reasonPend.getActivity_type().equals("P20")){
                        reasonPending3.add(reasonPend);
                        continue;
                    }
                    temp.add(reasonPend);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // adapterPending1 is used while no reading is entered or the meter was not removed,
        // adapterPending2 once a reading is typed or the meter was removed, and adapterPending3
        // only for P20.
        adapterPending1 =new ArrayAdapter<>(this,R.layout.multiline_spinner_item,temp);
        adapterPending2 =new ArrayAdapter<>(this,R.layout.multiline_spinner_item,temp1);
        adapterPending3 =new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,reasonPending3);

        try {
            // type must already be set by onCreate, otherwise this throws and the catch leaves
            // spPending without an adapter.
            if(type.equals("P20")) {
                spPending.setAdapter(adapterPending3);
            }else {
                spPending.setAdapter(adapterPending1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*For D07,R03*/
        tvdPreviousMeterDetails = findViewById(R.id.tvdPreviousMeterDetails);
        acImageview = findViewById(R.id.ac_imageview);
        llMeterNo = findViewById(R.id.ll_meter_no);
        cbDiffMeterNo = findViewById(R.id.cb_diff_meter_no);
        llMeterParent = findViewById(R.id.ll_meter_parent);
        llSoftDisconnectionDate = findViewById(R.id.ll_soft_disconnection_date);
        etSoftDisconnectionDate = findViewById(R.id.et_soft_disconnection_date);

        /*For C02*/
        cbSupplyRecon = findViewById(R.id.cb_supply_recon);
        llReconnectionReading = findViewById(R.id.ll_reconnection_reading);
        etReconnectionReading = findViewById(R.id.et_reconnection_reading);

        /*For R11,R14*/
        cbNotice = findViewById(R.id.cb_notice);


        tvServiceNo = findViewById(R.id.tv_service_no);
        fabSign = findViewById(R.id.fab_sign);

        rbMeterRemoved = findViewById(R.id.rb_meter_removed);
        rbMeterNotRemoved = findViewById(R.id.rb_meter_not_removed);
        rgMeterRemoved = findViewById(R.id.rg_meter_removed);
        tvReadingAtRemoval = findViewById(R.id.tv_reading_at_removal);


    }

    /**
     * Redraws the distance banner for a fix. Over 100 m it is red, for example "You are 250m away
     * from order location" for 249.7 m. At 100 m or less it is green. It is blank and transparent
     * when the order has an "empty" coordinate or the fix has a latitude or longitude of 0 or
     * below.
     */
    public void checkDistanceInfo(Location location) {

        String lat = incRecovery.getLatitude();
        String lon = incRecovery.getLongitude();

        if (!lat.equalsIgnoreCase("empty") && !lon.equalsIgnoreCase("empty") &&
                location.getLatitude() > 0 && location.getLongitude() > 0)
        {

            //Show distance information alert
            Location locationA = new Location("ordLocation");

            locationA.setLatitude(Double.parseDouble(lat));
            locationA.setLongitude(Double.parseDouble(lon));

            double distance = location.distanceTo(locationA);

            if (distance > 100) {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                tvDistance.setText("You are " + Math.round(distance) + "m away from order location");
            } else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                tvDistance.setText("You are " + Math.round(distance) + "m away from order location");
            }

        } else
        {
            lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvDistance.setText("");
        }
    }

    /**
     * Handles two results. SIGNATURE_ACTIVITY stores and previews the signature bytes.
     * REQUEST_CHECK_SETTINGS reconnects the client when the user accepts the settings change, and
     * closes the activity when the user declines.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SIGNATURE_ACTIVITY: {
                if (resultCode == Activity.RESULT_OK) {
                    lldSignature.setVisibility(View.VISIBLE);
                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");
                    // Only a "done" status stores the bytes; they are kept in signs before
                    // decoding, so the save still carries them if the preview step fails.
                    if (status.equalsIgnoreCase("done")) {
                        byte[] bytearray = this.signs = bundle.getByteArray("bytearray");
                        Log.i("bytearray", bytearray.toString());

                        String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                        // The preview is stretched to 500 by 500 pixels without keeping the aspect
                        // ratio; only the preview is scaled, the stored bytes are the original
                        // ones.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);

                        acImageview.setImageBitmap(bitmap);

                        Toast.makeText(this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Declining the settings change ends the activity, since the form relies on a location
            // fix.
            case REQUEST_CHECK_SETTINGS: {
                switch(resultCode){
                    case Activity.RESULT_OK:{
                        mGoogleApiClient.connect();
                        break;
                    }
                    case Activity.RESULT_CANCELED:{
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    }
                    default:{
                        break;
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(this.getClass().getSimpleName(), "onPause()");

    }

    @Override
    protected void onResume() {
        // connect is called from both onStart and onResume; for a client that is already connected
        // or connecting, the call does nothing.
        super.onResume();
        //Now lets connect to the API
        mGoogleApiClient.connect();
    }

    /**
     * Hides the keyboard only when some view has focus, using that view's window token.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
    }


    /**
     * Returns false and shows the Play services error dialog, with request code 0, when the
     * services are missing or need an update.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }


    /**
     * Creates a high accuracy location request with the update intervals.
     */
    protected void createLocationRequest() {
        // High-accuracy fused request using the 10-second interval and 5-second fastest interval.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        // The settings request carries mLocationRequest, so createLocationRequest must run first.
        // setAlwaysShow asks for the settings dialog without a "never" option, and setNeedBle also
        // asks for Bluetooth LE.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {
        // Requires buildLocationSettingsRequest to have run first, as both callers do. The outcome
        // is delivered to onResult.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Does nothing without fine or coarse permission. Otherwise it starts fused updates, then
        // seeds the fix and the banner at once from the GPS provider's last known location when
        // there is one.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");

        // A second request with the same listener and request is made when no fix is stored yet.
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

        //Now check Location variable value is null or not
        Location lastKnown = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            mLastLocation = lastKnown;
            //set values to current location
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both providers end here. The coordinates feed resStr, mLastLocation feeds the submit
        // distance check and navigation, and the banner is redrawn.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(location);
    }

    @Override
    public void onProviderDisabled(String s) {
        // When GPS is turned off the settings check runs again, which can show the resolution
        // dialog whose cancel result closes the activity.
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Runs on every successful connect, so fused updates are requested again after each
        // reconnect.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Refer to the javadoc for ConnectionResult to see what error codes might
        // be returned in onConnectionFailed.
        if (result.hasResolution()) {
            try {
                // Uses request code 9000; onActivityResult has no case for it, so that result only
                // reaches the superclass.
                result.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + result.getErrorCode());
        }
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // SUCCESS reconnects and, when the map item started the check, opens navigation to the
        // order. RESOLUTION_REQUIRED shows the settings dialog, whose result comes back as
        // REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE is only logged.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                mGoogleApiClient.connect();
                //Now fetch user location
                if(isMenuMapClicked) {
                    // Navigation needs a network connection, order coordinates other than "empty"
                    // and a stored fix; each missing condition has its own toast.
                    ConnectionDetector cd = new ConnectionDetector(this);
                    boolean isOnline = cd.isConnectingToInternet();
                    if (isOnline) {

                        String lat = incRecovery.getLatitude();
                        String lon = incRecovery.getLongitude();
                        if (!lat.equalsIgnoreCase("empty") && !lon.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {

                                String sourceLocation = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                                String destinationLocation = lat + "," + lon;

                                // The navigation intent targets the maps app package. When no
                                // activity can handle it, a web maps URL with the current fix as
                                // start and the order as destination is opened instead.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destinationLocation);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr=" + sourceLocation + "&daddr=" + destinationLocation));
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Order location unavailable", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }

                // Cleared only after a map attempt, so later settings checks from
                // onProviderDisabled do not start navigation.
                isMenuMapClicked=false;
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                Log.i(TAG, "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                break;
        }
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        mGoogleApiClient.connect();
    }

    /**
     * Blocking SOAP call that asks the server for the account's location using the payroll number
     * and the order's MRU, meter number, contract account and COID. The auth header uses entry 23
     * of the inherited username and credential lists, decrypted. Any failure returns a fixed error
     * text, which GetCALocationTask shows as a toast because it does not start with "1".
     */
    public String getCALocation() {

        String resTxt;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_RECOVERY_GETLOCATION);
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", model.getMRU());
        request.addProperty("meterNo", model.getMETER_NO());
        request.addProperty("caNumber", model.getCONTRACT_ACCOUNT());
        request.addProperty("co_id", model.getCOID());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23)));

        envelope.headerOut = header;


        SharedPreferences LoginDetails = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server address is stored encrypted in the "serverip_log" preferences and prefixed to
        // the service path below.
        String ip_Address = encryption.decryptOrNull(LoginDetails.getString("server_ip", ""));


        try {
            resTxt = ((SoapPrimitive) NetworkHelper.call(this,request,envelope,
                    ip_Address + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    50000).getResponse()).toString();
        } catch (Exception e) {
            resTxt = "Some error occurred. Please try again.";
        }
        return resTxt;
    }

    /**
     * Runs getCALocation in doInBackground so the network call stays off the UI thread, with a
     * progress dialog shown from onPreExecute to onPostExecute.
     */
    public class GetCALocationTask extends AsyncTask<String, Void, String> {

        /**
         * Shadows the activity's dialog field; only this task's own progress dialog is dismissed
         * here.
         */
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            String responseString = "";
            try {
                responseString = getCALocation();
            } catch (Exception e) {
                responseString = "Error";

            }
            return responseString;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivity.this, "", "getting meter location...", true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // A reply starting with "1" is passed as the navigation destination exactly as
                    // received. Any other reply, including getCALocation's error text, is shown as
                    // a toast.
                    if (result.startsWith("1")) {
                        if (mLastLocation != null) {
                            String sourceLocation = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + result);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + sourceLocation + "&daddr=" + result));
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(RecoveryDetailsActivity.this, "Error while getting meter location", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Switches the pending spinner between the two reason lists as a reading field is emptied or
     * filled. For example, typing "4" gives adapterPending2, and deleting it again gives
     * adapterPending1. Watchers built with isEtAck true do nothing.
     */
    class MeterReadingTextWatcher implements TextWatcher{

        boolean isEtAck=false;

        public MeterReadingTextWatcher(boolean isEtAck) {
            this.isEtAck = isEtAck;
        }

        public void setEtAck(boolean etAck) {
            isEtAck = etAck;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // setAdapter replaces the whole list, so the selection returns to the first reason
            // each time the text changes between empty and non-empty.
            if (!isEtAck) {

                if(TextUtils.isEmpty(s)){
                    spPending.setAdapter(adapterPending1);
                }else{
                    spPending.setAdapter(adapterPending2);
                }

            }
        }
    }
}
