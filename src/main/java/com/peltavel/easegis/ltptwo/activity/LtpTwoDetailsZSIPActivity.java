/*
 * Runs the field-work form for one order whose option string contains ZSIP or ZDIV. It loads the
 * order from DbHelperLtp and builds the spinners, load table and abnormality picker from master
 * data. Work is gated by a started-order number kept in the work_order preferences, and fixes from
 * both the framework GPS and fused location providers drive a distance banner and 100 m warnings
 * against the order's coordinates. Old-meter readings are either typed by hand or filled from an
 * optical reading screen, whose JSON is written to a standalone file, logged and parsed into the
 * reading fields. Submitting validates the form and shows a summary screen, optionally after a
 * face-authentication dialog for helpers fetched over SOAP; saveData then stores a caret-joined
 * record with the signature and photo and, on success, closes the screen.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.Utility.Common;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dbhelper.StandaloneDbHelper;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.meterreading.model.MeterStatusModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import meldarix.MeterDataListener;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.location.LocationServices;
import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterDetailsDialog;
import com.peltavel.easegis.ltptwo.adapter.MultiSelectionSpinner;
import java.util.stream.Collectors;
import com.google.android.gms.common.api.PendingResult;
import com.peltavel.easegis.meterreading.utils.Utils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.peltavel.easegis.ltptwo.dialog.FaceAuthDialog;
import com.peltavel.easegis.ltptwo.model.FilledOrderDetails;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;
import android.app.Activity;
import android.view.Menu;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.ltptwo.network.UpdateJobStartTimeAsync;
import android.graphics.Bitmap;
import android.view.MenuItem;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;
import java.io.ByteArrayOutputStream;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import java.io.File;
import java.io.FileOutputStream;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Locale;
import meldarix.model.MeterData;
import android.os.AsyncTask;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;
import java.util.Random;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import meldarix.MeterProfileData;
import meldarix.MeterStatus;
import meldarix.model.ObisCode;
import android.annotation.SuppressLint;
import org.ksoap2.SoapFault;

/**
 * Implements the framework and fused location listeners, the GoogleApiClient connection callbacks,
 * the settings-check result callback, the meter-data listener and ReceiveLocation. Many of those
 * callbacks are left empty further down. onLocationChanged serves both location listener types
 * because their signatures match.
 */
@SuppressWarnings({"CallToPrintStackTrace", "unchecked", "ConstantConditions", "Convert2Lambda"})
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>,
        View.OnClickListener, LocationListener, com.google.android.gms.location.LocationListener, MeterDataListener, ReceiveLocation {

    // A TextWatcher whose three callbacks are empty, so an instance changes nothing when text is
    // edited; toggleTextChangeListener creates six of them on first use.
    private class SixMeterReadingTextWatcher implements TextWatcher {
        boolean isEnabled = true;

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    // Request code for the all-profile reading result. onActivityResult parses its jsonString
    // extra the same way as the DLMS branch, but names the file with a lowercase _all_profile_
    // part and leaves voltages and currents unrounded.
    private static final int REQUEST_ALL_PROFILE_RDG = 11002;
    // Request code passed with every OpticalReadingActivity launch in onClick. Its result carries
    // a jsonFileName, whose file is read back and parsed into the old-meter fields.
    private static final int REQUEST_DLMS_PROFILE_RDG = 3333;
    private static final String TAG = LtpTwoDetailsZSIPActivity.class.getSimpleName();
    // SOAP method names and the namespace used to build the SoapObject requests in the AsyncTasks
    // at the end of this class. The upload task writes the same method name as a literal and does
    // not read STR_METHOD.
    public static final String STR_METHOD = "LTP2_DEVICE_PDF_UPDATED";
    private static String METHOD_INC_RCV_ORDER_FACE_COUNT = "LT2_ORDER_FACE_COUNT";
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "LTP2_USER_HELPER_DETAILS";
    private static String _NAMESPACE = "http://tempuri.org/";

    // These request codes share one switch in onActivityResult, so each must be distinct. The
    // HOLOG, TERMINAL_COVER and INTERCHANGED_METER_NO codes are handed to scanning fields through
    // setREQUEST_CODE, which lets each result be routed back to the right field.
    public static final int REQUEST_CODE_MR = 1111;
    public static final int REQUEST_CODE_VALIDATE_METER = 23489;
    public static final int REQUEST_CODE_SEAL_NO = 23490;
    public static final int REQUEST_CODE_INTERCHANGED_METER_NO = 23491;
    public static final int REQUEST_CODE_NEAREST_METER_NO = 12323;
    public static final int REQUEST_CODE_NEW_METER_NO = 54345;
    public static final int REQUEST_CODE_PHOTOS = 34623;
    public static final int REQUEST_CODE_TERMINAL_COVER = 34242;
    public static final int REQUEST_CODE_HOLOG1 = 43453;
    public static final int REQUEST_CODE_HOLOG2 = 43454;

    // These values match the literals written into createLocationRequest and into the
    // requestLocationUpdates call in initialization. Those calls use the literals, so editing
    // these constants alone changes no behaviour.
    private static final long INTERVAL = 10000;
    private static final long FASTEST_INTERVAL = 5000;
    private static final float LOCATION_DISTANCE = 10;
    private static final int LOCATION_INTERVAL = 100;

    // work_order holds started_order_no, the order whose job is running. FRAuthShare (the
    // FRAuthLTP2 file) caches the face-count response under Data and the day it was fetched under
    // Date.
    SharedPreferences getWorkingOrder, LoginDetails;
    SharedPreferences spCurrentJob, FRAuthShare;
    private StandaloneDbHelper mDbHelper;
    private ProgressDialog mDialog;
    // accuracy follows each location fix. The boxed Lat, Lng and Accuracy are set only by
    // receiveLocation and Accuracy; while they are still null, String.valueOf passes them to
    // insertMeldarixLog as the text null.
    private double accuracy;
    private Double Lat, Lng, Accuracy;
    // Request code for the signature screen. Its result fills signs, which validateSave requires
    // before the confirmation screen opens.
    private static final int SIGNATURE_ACTIVITY = 1;

    public DbHelperLtp dbHelperLtp;
    String logError;
    Encryption encryption;
    // Set to the reading time in ddMMyyyyHHmmss form when a DLMS reading result arrives.
    private String endTime = "";
    private ActivityIncDetailsZsipBinding detailsZsipBinding;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private Common common;

    private LocationManager mLocationManager = null;
    GoogleApiClient mGoogleApiClient;

    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    // Created empty in initialization, so from then on it is non-null with latitude and longitude
    // 0. The distance checks need both values above 0, so this placeholder counts as no fix until
    // a real location replaces it.
    Location mLastLocation;
    private double currentLatitude;
    private double currentLongitude;

    // Set by the map menu item before the settings check so that onResult opens navigation only
    // for that request; onResult then clears it.
    boolean isMenuMapClicked = false;

    // submitClickFlag is set when Submit passes the job check. validateSave does nothing at all
    // while readingMissMatch is true.
    public boolean submitClickFlag = false;
    private boolean readingMissMatch = false;
    SixMeterReadingTextWatcher readingTextWatcher1, readingTextWatcher2, readingTextWatcher3,
            readingTextWatcher4, readingTextWatcher5, readingTextWatcher6;
    private String meterType;
    // Master lists keyed by names such as LTP2_MASTER_ACTION_AT_SITE. Several lists taken from
    // this map are changed in place below, for example by appending an Others entry.
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    List<MasterModel> listReasonPendingCustomer, listReasonPending;

    ArrayAdapter<MasterModel> adapterPending;

    List<MasterModel> remarksList = new ArrayList<>();
    List<MasterModel> abnormalitiesList = new ArrayList<>();
    ArrayAdapter<String> mtrStat2WithReadingAdapter;
    ArrayAdapter<String> mtrStat2WithoutReadingAdapter;
    ArrayAdapter<MeterStatusModel> spinnerWithoutReadingAdapter;
    ArrayAdapter<MeterStatusModel> spinnerWithReadingAdapter;
    // The values -1 and -2 mean not found. Initialization replaces them with the positions of the
    // abnormalities whose ids are 10 and 11. The multi-select listener skips its exclusivity rule
    // for a value that is still -1.
    int POSITION_NO_ABNORMALITIES = -1;
    int POSITION_OTHERS = -2;
    String Payroll_no = "";
    // suborder_position comes from the launching intent and defaults to 0; count starts as a copy
    // of it.
    private int suborder_position = 0;
    int count = 0;
    // Rotation of the consumer-details arrow, toggled between 0 and 180 degrees on each header
    // tap.
    int rotationAngle = 0;
    // signs holds the signature bytes and photo1 the single captured photo; null means not
    // captured. saveData passes them to the database only when they are non-empty.
    byte[] signs = null;
    byte[] photo1 = null;
    byte[] photo2 = null;
    private ReadingDataType readingDataType;
    LTP2Recovery incRecoveryData;
    private String readMode = "O";
    private boolean isZdrpOldMeter = false;
    private boolean isZdivNewMeter = false;
    private int OpticalRdgCounter = 0;
    private int zdrpOldRdgCounter = 0;
    private int zdivNewRdgCounter = 0;
    // Reading modes stored with the record: M for manual, O for optical. oldMtrRdgMode is switched
    // by the buttons and by reading results, and it decides which status the reading watcher
    // preselects.
    private String oldMtrRdgMode = "M";
    private String newMtrRdgMode = "M";
    // Old-meter type codes for which the optical button shows a warning and does not start a
    // reading.
    private List<String> apiMeterAbbrivations =
            Arrays.asList("D", "1", "2", "3", "B", "A", "E", "F");
    // Count button presses. Once clickCountOptical_old reaches 2, later optical presses show a
    // chooser instead of launching directly. Once opticalOld is set, the reading watcher keeps
    // both status spinners disabled.
    int clickCountOptical_old = 0, clickCountManual_old = 0;
    private boolean opticalOld = false;
    // Codes for the first meter-status spinner, with Select at position 0. The reading watcher
    // switches between these two arrays depending on whether the kWh field is empty, and picks
    // position 1, which is 99, when a reading is present.
    String[] mtrStat2WithReadingArray = {"Select", "99", "01", "05",
            "07", "10", "11", "12", "13", "15", "55"};
    String[] mtrStat2WithoutReadingArray = {"Select", "02", "04", "05",
            "06", "07", "11", "12", "55"};
    // Full status lists built by populateMeterStatusArrayAdapter. The ...1 copies are the ones the
    // reading watcher filters, because the watcher clears and refills the adapters over the
    // originals.
    ArrayList<MeterStatusModel> listWithReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithReading1 = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading1 = new ArrayList<>();

    // Index 0 holds an empty placeholder array added in initialization, and the captured photo
    // sits at index 1. onCaptureImageResult and removePhoto both rely on that layout.
    private List<byte[]> photoList = new ArrayList<>();
    OrderDataDetailsltp2 orderdata;
    String column_data = "";
    // Helpers returned by the helper-details call. The list is replaced on that task's background
    // thread and shown in both face-authentication dialogs.
    private List<AuthPersons> personsList = new ArrayList<>();
    private String StartJobTime = "";
    private String EndJobTime = "";
    // Parsed from field 3 of the comma-separated face-count response, whether cached or freshly
    // fetched.
    private int faceCountInc = 0;
    /**
     * Used again by insertMeldarixLog with ".txt" appended, so it must be assigned before the log
     * insert.
     */
    private String fileName = "";
    // isInterrupted gates the D3 and debug-data callbacks, which write only while it is false.
    // isMeterNoFound is set when a reading yields a meter number. moduleName becomes LTP2_MM when
    // an optical reading starts and is embedded in file names with spaces turned to underscores.
    private boolean isInterrupted = false;
    private boolean isMeterNoFound = false;
    private String moduleName = "";
    /**
     * Becomes true only after insertMeldarixLog returns without throwing.
     */
    private boolean isJsonGenerated = false;
    // Inactivity timer created near the end of initialization. resetTimer and onResume both check
    // it for null, and onDestroy relies on a catch.
    CountDownTimer timer;
    // Embedded after _v in every reading file name built here.
    private String version = "1.15.8";
    public String option;
    // Twelve reading slots in insertion order, keyed reading11 to reading26; ZDIV_ZSIP_current_btn
    // starts at 1.
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings = new LinkedHashMap<String, String>() {{
        put("reading11", "");
        put("reading12", "");
        put("reading13", "");
        put("reading14", "");
        put("reading15", "");
        put("reading16", "");
        put("reading21", "");
        put("reading22", "");
        put("reading23", "");
        put("reading24", "");
        put("reading25", "");
        put("reading26", "");
    }};
    private int ZDIV_ZSIP_current_btn = 1;
    // isCDFFileGenerated is set when D3 or XML data is written. doubleBackToExitPressedOnce stays
    // true for 2000 ms after the first back press.
    private boolean isCDFFileGenerated = false;
    boolean doubleBackToExitPressedOnce = false;
    // Maps a load type label to its quantity text. The add button inserts or removes entries. The
    // table, the summary row and the saved record all read this map through a TreeMap, so they
    // list labels in sorted order.
    HashMap<String, String> hashClasses = new HashMap<>();
    // Lines handed to the printer screen; the list is rebuilt on each press of the print menu
    // item.
    private List<PrintModule> printToThermalPrinter = new ArrayList<>();

    String assigned_meter_no;
    String assigned_seal_no;
    String requiredMeter;
    // Shared Select placeholder. It heads both status lists and is re-added first each time the
    // watcher refills an adapter.
    private MeterStatusModel selectMeterStatusModel;

    // Voltage and current snapshots for the old meter and the fuse, read from voltageOldLayout
    // before the confirmation screen and again before saving.
    String str_Current_old, str_Current2_old, str_Current3_old;
    String str_Fuse_Current_old, str_Fuse_Current2_old, str_Fuse_Current3_old;
    String str_Fuse_Voltage_old, str_Fuse_Voltage2_old, str_Fuse_Voltage3_old;
    /*
    *
    * old Meter Voltage
    *
    * */

    String str_Voltage_old, str_Voltage2_old, str_Voltage3_old;

    // Form snapshot fields, null until a snapshot method reads them. saveData joins them with ^,
    // so a field that is still null is written as the text null.
    String str_name = null;
    String str_contact_no = null;
    String str_PurposeCon = null;
    String str_PurposeConSub = null;
    String str_PurposeConOtherSub = null;
    String str_StructType = null;
    String str_reasonPending = null;
    String str_terminal_cover = null;
    String str_holo1 = null;
    String str_holo2 = null;
    String str_o_type_strct = null;
    String str_meter_no = null;
    String str_ca_no = null;
    String str_activity_site = null;
    String str_action_at_site = null;
    String str_add_remarks = null;
    String str_meter_number_old = "";
    String str_kWH_old = null;
    String str_kVA_06_old = null;
    String str_rkvah_lag_old = null;
    String str_rkvah_lead_old = null;
    String str_tod_01_im_old = null;
    String str_tod_02_im_old = null;
    String str_tod_03_im_old = null;
    String str_tod_04_im_old = null;
    String str_tod_05_im_old = null;
    String str_tod_01_ex_old = null;
    String str_tod_02_ex_old = null;
    String str_tod_03_ex_old = null;
    String str_tod_04_ex_old = null;
    String str_tod_05_ex_old = null;
    String str_kva_old = null;
    String str_kw_24_old = null;
    String str_kva_24_old = null;
    String str_KWHEX_24_old = null;
    String str_KWEX_24_old = null;
    String str_KWHEX_24_new = null;
    String str_KWEX_24_new = null;
    String str_mr_noteOldMtr = null;
    String str_Abnormalities = null;
    String str_easycheck = null;
    String str_easycheck_remark = null;
    String str_email_id = null;
    // Set when Fetch Details is pressed. The next onResume reads the fetched meter data once and
    // then clears the flag.
    boolean btnFetchFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and FRAuthShare opened before initialization runs, because
        // initialization touches views and may call FRAuthCall, which reads FRAuthShare.
        super.onCreate(savedInstanceState);
        detailsZsipBinding = ActivityIncDetailsZsipBinding.inflate(getLayoutInflater());
        setContentView(detailsZsipBinding.getRoot());
        common = new Common();
        FRAuthShare = getSharedPreferences("FRAuthLTP2", Context.MODE_PRIVATE);
        initialization();
    }


    // Reads the launch extras and the order, starts location tracking, and wires every spinner,
    // listener and option-specific section. option, the type extra such as ZSIP-P02, decides which
    // sections appear. The method returns early when location permission is missing, leaving the
    // later setup undone.
    private void initialization() {
        mDbHelper = new StandaloneDbHelper(LtpTwoDetailsZSIPActivity.this);
        option = getIntent().getStringExtra("type");
        // The orderData extra must be an LTP2Recovery; its order number and reopen flags select
        // the local order row.
        incRecoveryData = (LTP2Recovery) getIntent().getExtras().get("orderData");
        suborder_position = getIntent().getIntExtra("suborder_position", 0);
        count = suborder_position;
        dbHelperLtp = new DbHelperLtp(getApplicationContext());
        // Passes 1 when isOrderReopened holds and 0 otherwise, to pick the matching row.
        orderdata = dbHelperLtp.getSpecificOrder(incRecoveryData.getOrder_no(), isOrderReopened() ? "1" : "0");
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // The decrypted payroll number is sent with the job-start, face-count, helper and upload
        // calls, and it is printed on the receipt.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        // Loaded once; the spinners below take their items from this map.
        MapMasterModel = dbHelperLtp.getMasterData();

        Log.e("meter_noooooo", orderdata.getMETER_NO() + " " + orderdata.getOLD_METER_TYPE());

        createLocationRequest( );
        // finish only schedules the close, so the rest of this method still runs when Play
        // Services are missing.
        if (!isGooglePlayServicesAvailable( )) {
            finish( );
        }
        // The client is connected in onStart, and its onConnected callback starts fused updates
        // through startLocationUpdates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build( );
        mLocationManager = (LocationManager) getApplicationContext( ).getSystemService(Context.LOCATION_SERVICE);


        // Without fine or coarse location permission the method stops here, so the spinners,
        // listeners, photo strip and timer below are never set up.
        if (
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this, "Please enable location permission.", Toast.LENGTH_SHORT).show( );
            return;
        }
        // Framework GPS updates arrive at most every 100 ms or every 10 m and are delivered to
        // onLocationChanged.
        mLocationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 100, 10, this);
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);


        // Adapters for the first status spinner. populateMeterStatusArrayAdapter then builds the
        // second-level lists, which are copied because their adapters clear them later.
        mtrStat2WithReadingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mtrStat2WithReadingArray );
        mtrStat2WithoutReadingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mtrStat2WithoutReadingArray );
        populateMeterStatusArrayAdapter( );

        listWithReading1.addAll(listWithReading);
        listWithoutReading1.addAll(listWithoutReading);


        detailsZsipBinding.toolbarzsip.setTitle(incRecoveryData.getOrder_no( ));
        detailsZsipBinding.toolbarzsip.setTitleTextColor(Color.WHITE);
        setSupportActionBar(detailsZsipBinding.toolbarzsip);
        getSupportActionBar( ).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar( ).setDisplayShowHomeEnabled(true);
        // Consumer details start expanded; startJob collapses them.
        detailsZsipBinding.elConsumerDetailszsipMain.setExpanded(true);
        if (orderdata != null) {
            setData( );
        }
        // Old-meter reading fields stay disabled until Manual is pressed.
        setEnableZSIP(false);

        // Session expires after 15 minutes
        timer = new CountDownTimer(900000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Clears the session and module-access preferences with commit, so both are
                // written before the timeout screen opens. The intent flags start that screen as a
                // new task and clear the existing one.
                SharedPreferences.Editor editor = getSharedPreferences("session_log", MODE_PRIVATE).edit( );
                editor.clear( );
                editor.commit( );

                SharedPreferences.Editor editor1 = getSharedPreferences("module_access_prefs", MODE_PRIVATE).edit( );
                editor1.clear( );
                editor1.commit( );

                Intent intent = new Intent(getApplicationContext( ), SessionTimeOut.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish( );
            }

        };


        try {
            GradientDrawable gradientDrawable = new GradientDrawable( );
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The eight values are x and y radii for the top-left, top-right, bottom-right and
            // bottom-left corners in that order, so only the left corners are rounded, by 12 px.
            gradientDrawable.setCornerRadii(new float[]{12, 12, 0, 0, 0, 0, 12, 12});
            gradientDrawable.setColor(incRecoveryData.getTitleBgColor( ));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Drawable.setTint exists from API 21, hence the version check.
                detailsZsipBinding.viewOrderTypeTriangleltp.getBackground( ).setTint(incRecoveryData.getTitleBgColor( ));
            }
            ViewCompat.setBackground(detailsZsipBinding.tvOrderTypeltp, gradientDrawable);

            String title = incRecoveryData.getTitle( );
            if (title != null) {
                title = title.replace("\n", "");
            }
            detailsZsipBinding.tvOrderTypeltp.setText(title);
            ViewCompat.setElevation(detailsZsipBinding.tvOrderTypeltp, 12);


        } catch (Exception e) {
            // Any failure while styling the title badge hides the badge.
            e.printStackTrace( );
            detailsZsipBinding.tvOrderTypeltp.setVisibility(View.GONE);

        }

        // Slides the badge and its triangle sideways by the vertical scroll offset, so scrolling
        // down 200 px moves them 200 px to the right.
        detailsZsipBinding.layoutScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            detailsZsipBinding.tvOrderTypeltp.setTranslationX(scrollY);
            detailsZsipBinding.viewOrderTypeTriangleltp.setTranslationX(scrollY);
        });
        spCurrentJob = getSharedPreferences("work_order", MODE_PRIVATE);
        // A job already started for this order opens straight into the form and reruns the
        // face-authentication check. Any other order shows only the Start Job button.
        if (!spCurrentJob.getString("started_order_no", "").equals(incRecoveryData.getOrder_no( ))) {
            detailsZsipBinding.rlStartJobltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.linearStartJobContentltp.setVisibility(View.GONE);
        } else {
            detailsZsipBinding.rlStartJobltp.setVisibility(View.GONE);
            detailsZsipBinding.linearStartJobContentltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.lvInfoltp.setVisibility(View.VISIBLE);
            FRAuthCall( );
        }

        detailsZsipBinding.btnStartJobltp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes false for reopened, so this path always runs the distance check before
                // starting.
                checkLocationBeforeStartingJob(spCurrentJob, false);
            }
        });

        detailsZsipBinding.rlCustomerDetailszsip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsZsipBinding.elConsumerDetailszsipMain.toggle( );
                // Flips between 0 and 180, so each tap animates the arrow to the opposite
                // direction over 500 ms.
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                detailsZsipBinding.ivDropDownzsip.animate( )
                        .rotation(rotationAngle)
                        .setDuration(500)
                        .start( );
            }
        });

        detailsZsipBinding.fabSignzsip.setOnClickListener(v -> {
            Intent intent = new Intent(LtpTwoDetailsZSIPActivity.this, CaptureSignatureLtptwo.class);
            startActivityForResult(intent, SIGNATURE_ACTIVITY);
        });
        // Shows the interchanged meter and CA fields only while the box is checked; their text is
        // read whether they are shown or hidden.
        detailsZsipBinding.cbIsMeterInterchangedltp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    detailsZsipBinding.llMeterFoundInterchangedltp.setVisibility(View.VISIBLE);
                } else {
                    detailsZsipBinding.llMeterFoundInterchangedltp.setVisibility(View.GONE);
                }
            }
        });

        // The first master entry is always kept as the placeholder. For ZSIP options an entry is
        // added when its activity type occurs inside option, so type P02 matches option ZSIP-P02.
        List<MasterModel> actionsatsite = MapMasterModel.get("LTP2_MASTER_ACTION_AT_SITE");
        List<MasterModel> arrayActionOnSite = new ArrayList<>( );

        arrayActionOnSite.add(actionsatsite.get(0));

        if (option.contains("ZSIP")) {
            for (MasterModel model : actionsatsite) {
                if (model.getActivity_type( ) != null) {
                    if (option.contains(model.getActivity_type( ))) {
                        arrayActionOnSite.add(model);
                    }
                }
            }


        }


        ArrayAdapter<MasterModel> spinnerArrayAdapter2 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, arrayActionOnSite);
        detailsZsipBinding.spActionOnSitezsip.setAdapter(spinnerArrayAdapter2);

        ArrayAdapter<MasterModel> spinnerPurposeOfConnection = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("LTP2_MASTER_CONNECTION_PURPOSE"));
        detailsZsipBinding.spnPurposeCon.setAdapter(spinnerPurposeOfConnection);
        detailsZsipBinding.spnPurposeCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing the sub-purpose on every change stops a value chosen for an earlier
                // purpose from being saved.
                detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.setText("");
                MasterModel item = (MasterModel) adapterView.getSelectedItem( );
                // Id 0 is the placeholder and leaves the section as it was. D17 shows the
                // free-text field and hides the picker. Any other id shows the section and refills
                // the picker with sub-purposes whose parent is that id or blank.
                if (item.getId( ).equalsIgnoreCase("0") || item.getId( ).equals("D17")) {
                    if (item.getId( ).equals("D17")) {
                        detailsZsipBinding.layoutSiteActivity.getRoot( ).setVisibility(View.VISIBLE);
                        detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.setVisibility(View.GONE);
                        detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.setVisibility(View.VISIBLE);
                    }

                } else {
                    detailsZsipBinding.layoutSiteActivity.getRoot( ).setVisibility(View.VISIBLE);
                    List<MasterModel> ActivityAtSite = MapMasterModel.get("LTP2_MASTER_CONNECTION_SUBPURPOSE").stream( )
                            .filter(e -> e.getP_id( ).equals(item.getId( )) || e.getP_id( ).equals(""))
                            .collect(Collectors.toList( ));
                    ArrayAdapter<MasterModel> aucoActivityatsite = new ArrayAdapter<MasterModel>(LtpTwoDetailsZSIPActivity.this, android.R.layout.simple_dropdown_item_1line, ActivityAtSite);
                    detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.setAdapter(aucoActivityatsite);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The master list is changed in place. The ZDIV branch below appends the same Others entry
        // with id -2, which the listener uses to show the free-text structure field.
        List<MasterModel> structTypeList = MapMasterModel.get("LTP2_MASTER_STRUCTURE_TYPE");
        if (option.contains("ZSIP")) {
            if (option.contains("P01") || option.contains("P02") || option.contains("P06") || option.contains("P07") || option.contains("P13") || option.contains("P17")) {
                structTypeList.add(new MasterModel("-2", "Others", false));
            }
        }
        ArrayAdapter<MasterModel> structTypeAdapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, structTypeList);
        detailsZsipBinding.spnStructType.setAdapter(structTypeAdapter);

        detailsZsipBinding.spnStructType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads by position from structTypeList, which is the adapter's own list, so
                // positions and entries stay aligned.
                if (structTypeList.get(i).getId( ).equals("-2")) {
                    detailsZsipBinding.llStructTypeOtherltp.setVisibility(View.VISIBLE);
                } else {
                    detailsZsipBinding.llStructTypeOtherltp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both lists start with the master placeholder when one exists. listReasonPending keeps
        // entries whose order type equals the order's type, and only when option contains that
        // type. Ids 29 and 30 go to listReasonPendingCustomer, which this method does not attach
        // to a spinner.
        List<MasterModel> rp = MapMasterModel.get("LTP2_MASTER_REASON_PENDING");
        listReasonPending = new ArrayList<>( );
        listReasonPendingCustomer = new ArrayList<>( );
        if (rp.size( ) > 0) {
            listReasonPending.add(rp.get(0));
            listReasonPendingCustomer.add(rp.get(0));
        }
        for (MasterModel model : rp) {
            if (orderdata != null) {
                if (option.contains(orderdata.getORDER_TYPE( ))) {
                    if (model.getOrder_type( ) != null) {
                        if (model.getOrder_type( ).equals(orderdata.getORDER_TYPE( ))) {
                            listReasonPending.add(model);
                        }
                    }
                }
                if (model.getId( ).equals("29") || model.getId( ).equals("30")) {
                    listReasonPendingCustomer.add(model);
                }
            }
        }
        adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
        detailsZsipBinding.spPending.setAdapter(adapterPending);


        ArrayAdapter<MasterModel> spinnerArrayAdapter5 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("LTP2_MASTER_ACTIVITY_ON_SITE"));
        detailsZsipBinding.spActivityAtSitezsip.setAdapter(spinnerArrayAdapter5);

        // These codes let onActivityResult route each scan result back to the matching field's
        // onScanningResult.
        detailsZsipBinding.etHolog1.setREQUEST_CODE(REQUEST_CODE_HOLOG1);
        detailsZsipBinding.etHolog2.setREQUEST_CODE(REQUEST_CODE_HOLOG2);
        detailsZsipBinding.etTerminalCoverltp2.setREQUEST_CODE(REQUEST_CODE_TERMINAL_COVER);
        detailsZsipBinding.etInterchangedMeterNoltp.setREQUEST_CODE(REQUEST_CODE_INTERCHANGED_METER_NO);
        detailsZsipBinding.btnManualtpOld.setOnClickListener(this);
        detailsZsipBinding.btnOpticalOld.setOnClickListener(this);

        toggleTextChangeListener(true);

        detailsZsipBinding.btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getTag().toString() throws when the button has no tag. The catch then logs
                    // and skips the dialog, so the previous readings open only once a tag is set.
                    detailsZsipBinding.btnLastthreeReading.getTag( ).toString( );
                    new MeterDetailsDialog(LtpTwoDetailsZSIPActivity.this, orderdata.getPREVIOUS_READING( )).show( );
                } catch (Exception e) {
                    Log.e("onClick: ", "" + e.getMessage( ));
                }
            }
        });

        try {
            detailsZsipBinding.rvRcvPhotos.setHasFixedSize(true);
            detailsZsipBinding.rvRcvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The empty array at index 0 stays first in the list, and captured photos go after it.
            photoList.add(0, new byte[0]);
            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, this, new IncRecPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int pos) {
                    // Removing position 1 or 2 also clears photo1 or photo2, so validation sees
                    // that photo as missing again.
                    try {
                        photoList.remove(pos);
                        if (pos == 1) {
                            photo1 = null;
                        } else if (pos == 2) {
                            photo2 = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addPhoto() {
                    if (ActivityCompat.checkSelfPermission(LtpTwoDetailsZSIPActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(LtpTwoDetailsZSIPActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LtpTwoDetailsZSIPActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PHOTOS);
                        Toast.makeText(LtpTwoDetailsZSIPActivity.this, "Please allow camera permission.", Toast.LENGTH_SHORT).show( );
                        return;
                    }
                    // Reached only when camera permission is already granted. Otherwise the
                    // permission request goes out, and the user must tap again after granting it.
                    openCamera( );
                }
            });
            detailsZsipBinding.rvRcvPhotos.setAdapter(incRecPhotoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ZSIP-P02 shows address verification with both boxes pre-ticked. Unticking the address
        // box shows the revised-address field and its note. The summary and saveData read that
        // field only while it is visible.
        if (option.equalsIgnoreCase("ZSIP-P02")) {
            detailsZsipBinding.llAddrVerificationltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.cbAddrVerificationltp.setChecked(true);
            detailsZsipBinding.cbMeterConnectionVerificationltp.setChecked(true);
            detailsZsipBinding.cbAddrVerificationltp.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                detailsZsipBinding.etRevisedAddrltp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                detailsZsipBinding.tvRevisedAddrInfoltp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            });
        }

        // These options hide the remarks field and show load details, whose quantity stepper and
        // add button are wired below. validateSave then also requires a load type.
        if (option.equalsIgnoreCase("ZSIP-P04") || option.equalsIgnoreCase("ZSIP-P07") || option.equalsIgnoreCase("ZSIP-P13") || option.contains("ZDIV")) {
            detailsZsipBinding.llAdditionalRemarksltp.setVisibility(View.GONE);
            detailsZsipBinding.llLoadDetailsltp.setVisibility(View.VISIBLE);

            ArrayAdapter<MasterModel> spnLoadDetailsAdapter = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("LTP2_MASTER_LOAD_DETAILS"));

            detailsZsipBinding.spnLoadDetailsltp.setAdapter(spnLoadDetailsAdapter);

            // Tapping the left drawable decrements the quantity, the right drawable increments it
            detailsZsipBinding.etQuantityltp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The spinner's placeholder text contains --, so stepping is allowed only
                    // after a real load type is picked.
                    if (!detailsZsipBinding.spnLoadDetailsltp.getSelectedItem( ).toString( ).contains("--")) {
                        v.performClick( );
                        EditText et = (EditText) v;
                        final int drawableRight = 2;
                        final int drawableLeft = 0;

                        // Acts only on ACTION_UP inside a drawable's width from either edge, and
                        // then consumes the touch; touches elsewhere return false so normal
                        // editing goes on. A left tap turns 3 into 2 and 1 into 0, and resets 0 or
                        // less to 1. A right tap turns 5 into 6. An empty field becomes 1 from
                        // either side.
                        if (event.getAction( ) == MotionEvent.ACTION_UP) {
                            if (event.getX( ) <= et.getCompoundDrawables( )[drawableLeft].getBounds( ).width( )) {
                                if (et.getText( ) != null && !TextUtils.isEmpty(et.getText( ))) {
                                    int val = Integer.parseInt(et.getText( ).toString( ));
                                    if (val <= 0) {
                                        et.setText("1");
                                    } else
                                        et.setText("" + (val - 1));
                                } else {
                                    et.setText("1");
                                }

                                return true;
                            } else if (event.getX( ) >= (et.getWidth( ) - et.getCompoundDrawables( )[drawableRight].getBounds( ).width( ))) {
                                if (et.getText( ) != null && !TextUtils.isEmpty(et.getText( ))) {
                                    int val = Integer.parseInt(et.getText( ).toString( ));
                                    et.setText("" + (val + 1));
                                } else {
                                    et.setText("1");
                                }

                                return true;
                            }
                        }
                    } else {
                        Toast.makeText(LtpTwoDetailsZSIPActivity.this, "Please select any one Load type.", Toast.LENGTH_SHORT).show( );
                    }


                    return false;
                }
            });


            detailsZsipBinding.btnAddQttltp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or 0 quantity removes the load type, and any other value replaces
                    // its entry. The table is then rebuilt from scratch, header first, so adding
                    // Fan 2 and then AC 1 lists AC above Fan.
                    String qnt = detailsZsipBinding.etQuantityltp.getText( ).toString( ).trim( );
                    String loadType = detailsZsipBinding.spnLoadDetailsltp.getSelectedItem( ).toString( );

                    if (!loadType.contains("--")) {
                        if (qnt.length( ) == 0 || qnt.equals("0"))
                            hashClasses.remove(loadType);
                        else
                            hashClasses.put(loadType, qnt);

                        if (detailsZsipBinding.loadTableLayoutltp.getChildCount( ) > 0) {
                            detailsZsipBinding.loadTableLayoutltp.removeAllViews( );
                        }
                        if (hashClasses.size( ) != 0) {
                            addHeaders( );
                            detailsZsipBinding.loadTableLayoutltp.setVisibility(View.VISIBLE);
                        } else {
                            detailsZsipBinding.loadTableLayoutltp.setVisibility(View.GONE);
                        }
                        addTable(hashClasses);
                    }
                }
            });

            detailsZsipBinding.spnLoadDetailsltp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Sets the quantity to 1 for a real load type and clears it for the
                    // placeholder.
                    if (detailsZsipBinding.spnLoadDetailsltp.getSelectedItem( ).toString( ).contains("--")) {
                        detailsZsipBinding.etQuantityltp.setText("");
                    } else {
                        detailsZsipBinding.etQuantityltp.setText("1");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        if (option.equalsIgnoreCase("ZSIP-P06")) {
            detailsZsipBinding.llLoadDetailsltp.setVisibility(View.VISIBLE);
        }
        if (option.equalsIgnoreCase("ZSIP-P01")) {
            detailsZsipBinding.cbIsMeterInterchangedltp.setVisibility(View.VISIBLE);
        }
        // ZDIV shows load details and remarks together, hides activity at site, and adds the
        // abnormalities, easycheck and remark pickers plus the Fetch Details button.
        if (option.contains("ZDIV")) {
            detailsZsipBinding.llLoadDetailsltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.llAdditionalRemarksltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.llActivitySite.setVisibility(View.GONE);
            structTypeList.add(new MasterModel("-2", "Others", false));

            detailsZsipBinding.llAbnormalities.setVisibility(View.VISIBLE);
            detailsZsipBinding.llEasycheck.setVisibility(View.VISIBLE);
            detailsZsipBinding.llSpRemarks.setVisibility(View.VISIBLE);


            detailsZsipBinding.btnFetechDetails.setVisibility(View.VISIBLE);
            detailsZsipBinding.btnFetechDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag makes onResume read the fetched meter row once when the user
                    // returns. If the order already has a row in the WS meter table, the user is
                    // asked before it is fetched again with overwrite; otherwise the terminal
                    // screen opens without a key to overwrite.
                    btnFetchFlag = true;
                    if (dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO( )).size( ) > 0) {
                        MessageBox( );
                    } else {
                        navigateToWSTerminalScreenWithTupleOverwrite(false);
                    }
                }
            });

            abnormalitiesList = MapMasterModel.get("LTP2_MASTER_ABNORMALITIES");
            // The appended Others entry takes the list size before the add as its id. With 11
            // master entries it gets id 11, which the loop below then records as POSITION_OTHERS.
            abnormalitiesList.add(new MasterModel(String.valueOf(abnormalitiesList.size( )), "Others", false));
            detailsZsipBinding.spnAbnormalities.setItems(abnormalitiesList);

            for (int i = 0; i < abnormalitiesList.size( ); i++) {
                if (abnormalitiesList.get(i).getId( ).equals("10")) {
                    POSITION_NO_ABNORMALITIES = i;
                }
                if (abnormalitiesList.get(i).getId( ).equals("11")) {
                    POSITION_OTHERS = i;
                }
            }


            // "No abnormalities" and "Others" are exclusive: selecting one clears every other choice
            detailsZsipBinding.spnAbnormalities.setOnMultipleItemSelectedListener(new MultiSelectionSpinner.OnMultipleItemSelectedListener() {
                @Override
                public void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection) {
                    if (mSelection != null) {
                        try {
                            // No abnormalities is checked first, so if both special items are
                            // ticked it wins. Every other item, Others included, is then cleared
                            // both in the array and in the dialog's list.
                            if (POSITION_NO_ABNORMALITIES != -1 && mSelection[POSITION_NO_ABNORMALITIES]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_NO_ABNORMALITIES) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView( ).setItemChecked(i, false);
                                    }
                                }
                                detailsZsipBinding.spnAbnormalities.setmSelection(mSelection);
                            } else if (POSITION_OTHERS != -1 && mSelection[POSITION_OTHERS]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_OTHERS) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView( ).setItemChecked(i, false);
                                    }
                                }
                                detailsZsipBinding.spnAbnormalities.setmSelection(mSelection);
                            }
                        } catch (Exception e) {
                            e.printStackTrace( );
                        }
                    }
                }
            });

            // Fixed remarks for ZDIV. Only item 3's text contains Easycheck done, and choosing it
            // makes showFilledDetailsConfirmation require an easycheck result.
            remarksList = new ArrayList<MasterModel>( ) {{
                add(new MasterModel("-1", "--Select--", false));
                add(new MasterModel("1", "1. Unable to execute MRI", false));
                add(new MasterModel("2", "2. MRI done", false));
                add(new MasterModel("3", "3. Easycheck done", false));
                add(new MasterModel("4", "4. Easycheck not done", false));
            }};
            ArrayAdapter<MasterModel> sp_remarks = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, remarksList);
            detailsZsipBinding.spRemarks.setAdapter(sp_remarks);
        }
    }

    // Asks before fetching meter data that the order already has. OK reopens the terminal screen
    // with overwrite, and Cancel only closes the dialog. Tapping outside does not dismiss it.
    public void MessageBox() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setPositiveButton("OK", (dialog, which) -> {
            navigateToWSTerminalScreenWithTupleOverwrite(true);
            dialog.dismiss();
        });

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // Setting Dialog Title
        alertDialog.setTitle("Fetch Meter Details");

        // Setting Dialog Message
        alertDialog.setMessage("Do you want to fetch meter 'nnnnn' data again ?");
        alertDialog.setCancelable(false);
        // Showing Alert Message
        alertDialog.show();
    }

    // Both branches open the same screen with OrderNo. WSUpdatedTupleKeyAgainstOrderNo carries the
    // order number when the stored row is to be overwritten, and NA otherwise.
    public void navigateToWSTerminalScreenWithTupleOverwrite(boolean overwriteTuple) {
        Intent in;
        if (overwriteTuple) {
            in = new Intent(LtpTwoDetailsZSIPActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", orderdata.getORDER_NO());
            startActivity(in);
        } else {
            in = new Intent(LtpTwoDetailsZSIPActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", "NA");
            startActivity(in);
        }
    }

    // shows the order details on the screen
    public void setData() {
        // An exception stops filling at that field but is caught, so initialization continues with
        // the rest of the form.
        try {
            detailsZsipBinding.tvdNamezsip.setText(orderdata.getNAME());
            detailsZsipBinding.txtCustomerNamezsip.setText(orderdata.getNAME());
            detailsZsipBinding.tvContractorDetails.setText(orderdata.getCONTACT_NO());
            detailsZsipBinding.tvdPermanentAddrzsip.setText(orderdata.getP_ADDRESS());
            detailsZsipBinding.tvdCorrespondenceAddrzsip.setText(orderdata.getC_ADDRESS());
            detailsZsipBinding.tvdMruNozsip.setText(orderdata.getMRU());
            detailsZsipBinding.tvdServiceNozsip.setText(orderdata.getSERVICE_NO());
            detailsZsipBinding.tvBasicStartDatezsip.setText(orderdata.getORDER_START_DATE());
            detailsZsipBinding.tvAppliedTariffzsip.setText(orderdata.getAPPLIED_TARIFF());
            detailsZsipBinding.tvOrderRemarkszsip.setText(orderdata.getORDER_REMARKS());
            detailsZsipBinding.edtContactNumber.setText(orderdata.getCONTACT_NO());
            detailsZsipBinding.eddNewMeterltptwoOldMeter.setText(orderdata.getMETER_NO());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True only when the send flag is 0 and the error flag is 1; a null flag makes it false.
    private boolean isOrderReopened() {
        return (incRecoveryData.getSapSendFlag() != null
                && incRecoveryData.getSapSendFlag().equals("0"))
                && (incRecoveryData.getSapErrorFlag() != null
                && incRecoveryData.getSapErrorFlag().equals("1"));
    }

    // True when the started order number saved in work_order equals this order's number; an absent
    // key reads as the empty string.
    private boolean isJobStarted() {
        SharedPreferences sp = getSharedPreferences("work_order", MODE_PRIVATE);
        return sp.getString("started_order_no", "")
                .equals(incRecoveryData.getOrder_no());

    }

    /**
     * Checks whether the device's location settings satisfy the location request.
     */
    protected void checkLocationSettings() {
        // Needs mLocationSettingsRequest from buildLocationSettingsRequest and the
        // GoogleApiClient. The outcome arrives in onResult, which is why the map menu calls these
        // two methods in that order.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);

        result.setResultCallback(this);
    }

    protected void createLocationRequest() {
        // Fused request: updates every 10 s, never faster than every 5 s, at high accuracy.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        // setAlwaysShow asks for the settings dialog whenever the settings fall short, and
        // setNeedBle adds Bluetooth scanning to the requirements.
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();

    }

    public void compareOrderLocationWithCurrentLocationAndSave() {
        // Warns when the last fix is more than 100 m from the order's coordinates. For example,
        // 150 m shows a dialog whose UPDATE button still saves, while 80 m saves at once.
        // Coordinates stored as the text empty, no fix, or a fix with latitude or longitude not
        // above 0 skip the check and save directly.
        String latFromTerminal = orderdata.getLATITUDE();
        String lngFromTerminal = orderdata.getLONGITUDE();
        if (mLastLocation != null) {
            if (!latFromTerminal.equalsIgnoreCase("empty") && !lngFromTerminal.equalsIgnoreCase("empty")
                    && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0) {
                Location terminalLoc = new Location("ordLocation");
                terminalLoc.setLatitude(Double.parseDouble(latFromTerminal));
                terminalLoc.setLongitude(Double.parseDouble(lngFromTerminal));
                // distanceTo returns metres, so both the 100 threshold and the rounded figure in
                // the message are in metres.
                double dist = mLastLocation.distanceTo(terminalLoc);
                if (dist > 100) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("It seems you are " + Math.round(dist) + "m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.")
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    validateSave("");
                                }
                            })
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else
                    validateSave("");
            } else
                validateSave("");
        } else
            validateSave("");
    }

    // Branches on the reason-for-pending spinner. With no reason chosen, the full form must pass
    // before the confirmation screen opens. With a reason at any position other than 0, saveData
    // runs at once, without signature, photo or confirmation. Any exception is logged and reported
    // in a toast.
    public void validateSave(String From) {
        if (orderdata != null) {
            {
                try {
                    if (!readingMissMatch) {
                        if (!common.checkspinnerSelected(detailsZsipBinding.spPending)) {
                            // This is checked first. It opens the confirmation only when the
                            // signature and photo are present, no load details are needed and
                            // purpose, structure type and terminal seal pass; otherwise the branch
                            // below reports what is missing.
                            if (signs != null && photo1 != null
                                    && !(option.equalsIgnoreCase("ZSIP-P04") || option.equalsIgnoreCase("ZSIP-P06")
                                    || option.equalsIgnoreCase("ZSIP-P07") || option.equalsIgnoreCase("ZSIP-P13")
                                    || option.contains("ZDIV")) &&
                                    (common.checkspinnerSelected(detailsZsipBinding.spnPurposeCon)) &&
                                    (common.checkspinnerSelected(detailsZsipBinding.spnStructType)) &&
                                    common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal")
                            ) {
                                showFilledDetailsConfirmation();
                            } else {
                                // Runs the checks in this order, and && stops at the first one
                                // that fails: terminal seal, purpose, structure, contact number,
                                // action on site. Only after all of them pass are the signature
                                // and photo examined, one message at a time.
                                if ((common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal"))
                                        && (common.checkspinnerSelected(detailsZsipBinding.spnPurposeCon))
                                        && (common.checkspinnerSelected(detailsZsipBinding.spnStructType))
                                        &&
                                        (common.checkContactNumber(detailsZsipBinding.edtContactNumber))
                                        && common.checkspinnerSelected(detailsZsipBinding.spActionOnSitezsip)
                                ) {
                                    if (signs == null) {
                                        common.validationAlertDialog(this, "Signature of Customer must be taken");
                                    } else if (photo1 == null) {
                                        common.validationAlertDialog(this, "please Capture Photo");
                                    } else {
                                        // these options also need the load details to be selected
                                        if (option.equalsIgnoreCase("ZSIP-P04") || option.equalsIgnoreCase("ZSIP-P06")
                                                || option.equalsIgnoreCase("ZSIP-P07") || option.equalsIgnoreCase("ZSIP-P13")
                                                || option.contains("ZDIV")) {

                                            if (common.checkspinnerSelected(detailsZsipBinding.spnLoadDetailsltp)) {
                                                showFilledDetailsConfirmation();
                                            }
                                        } else{
                                            if (signs != null && photo1 != null) {
                                                showFilledDetailsConfirmation();
                                            }

                                        }
                                    }
                                }
                            }
                        } else if (!common.checkspinnerSelected(detailsZsipBinding.spnPurposeCon) &&
                                !common.checkspinnerSelected(detailsZsipBinding.spnStructType)
                                && !common.checkspinnerSelected(detailsZsipBinding.spPending)
                                && !common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal")
                                && signs == null
                                && photo1 == null) {
                            common.validationAlertDialog(this, "Please select the Mandatary values or Select Reason for Pending");
                        } else if ((detailsZsipBinding.spPending.getSelectedItemPosition() != 0)) {
                            // A pending reason skips the confirmation screen and goes straight to
                            // saving.
                            saveData();
                        }

                    }

                } catch (Exception e) {
                    Toast.makeText(this, "Unable to store order details.", Toast.LENGTH_LONG).show();
                    // Writes the time and the error text to the inc_err_log_ log so a failed save
                    // can be traced later.
                    logError = "\nERROR in saveData " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
                    Utils.writeLog(this, logError, "inc_err_log_");
                }
            }
        }
    }

/**
 * ZSIP details activity for the LTP two flow. It gathers the values typed or selected on the
 * form, adds the filled entries to a list, and opens the filled-details screen, optionally
 * after a face authentication dialog.
 */

    private void showFilledDetailsConfirmation() {

        // Rows appear on the summary screen in the order they are added here, and the list reaches
        // that screen as a Serializable extra.
        List<FilledOrderDetails> filledOrderDetailsList = new ArrayList<>();

        //Customer Name
        filledOrderDetailsList.add(new FilledOrderDetails("Customer Name", orderdata.getNAME()));

        // These members are shared with saveData, which reads most of them again from the views
        // after the summary screen returns.
        str_PurposeCon = detailsZsipBinding.spnPurposeCon.getSelectedItem().toString();
        str_meter_number_old = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
        str_kWH_old = detailsZsipBinding.kwhReadingOldMeter.getText().toString();
        str_kVA_06_old = detailsZsipBinding.tvKVA06TO22ReadingOldMeter.getText().toString();
        str_rkvah_lag_old = detailsZsipBinding.RKVAHLAGReadingOldMeter.getText().toString();
        str_rkvah_lead_old = detailsZsipBinding.tvRKVAHLEADReadingOldMeter.getText().toString();
        str_tod_01_im_old = detailsZsipBinding.TOD0106to09HrsReadingOldMeter.getText().toString();
        str_tod_02_im_old = detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.getText().toString();
        str_tod_03_im_old = detailsZsipBinding.TOD0312to18HrsReadingOldMeter.getText().toString();
        str_tod_04_im_old = detailsZsipBinding.TOD0418to22HrsReadingOldMeter.getText().toString();
        str_tod_05_im_old = detailsZsipBinding.TOD0522to06HrsReadingOldMeter.getText().toString();
        str_tod_01_ex_old = detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.getText().toString();
        str_tod_02_ex_old = detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.getText().toString();
        str_tod_03_ex_old = detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.getText().toString();
        str_tod_04_ex_old = detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.getText().toString();
        str_tod_05_ex_old = detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.getText().toString();
        str_kva_old = detailsZsipBinding.KVA22to06HrsReadingOldMeter.getText().toString();
        str_kw_24_old = detailsZsipBinding.tvKW24HrsReadingOldMeter.getText().toString();
        str_kva_24_old = detailsZsipBinding.KVA24HrsReadingOldMeter.getText().toString();

        str_Voltage_old = detailsZsipBinding.voltageOldLayout.etVoltageMeterold.getText().toString();
        str_Voltage2_old = detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.getText().toString();
        str_Voltage3_old = detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.getText().toString();
        str_Current_old = detailsZsipBinding.voltageOldLayout.etCurrentMeterold.getText().toString();
        str_Current2_old = detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.getText().toString();
        str_Current3_old = detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.getText().toString();

        str_Fuse_Voltage_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse.getText().toString();
        str_Fuse_Voltage2_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse2.getText().toString();
        str_Fuse_Voltage3_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse3.getText().toString();
        str_Fuse_Current_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse.getText().toString();
        str_Fuse_Current2_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse2.getText().toString();
        str_Fuse_Current3_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse3.getText().toString();

        str_easycheck = detailsZsipBinding.etEasycheckResult.getText().toString();

        // For ZDIV the abnormalities are stored as the selected indices, and the remark as its
        // display text, for example 3. Easycheck done.
        if (option.contains("ZDIV")) {
            if (detailsZsipBinding.spnAbnormalities.getVisibility() == View.VISIBLE) {

                str_Abnormalities = detailsZsipBinding.spnAbnormalities.getSelectedItemsAsIndices();
                str_easycheck_remark = ((MasterModel) detailsZsipBinding.spRemarks.getSelectedItem()).getData();
            }
        }

        // Remark 3 needs a result. Choosing 3. Easycheck done with an empty result shows a toast
        // and returns before the summary opens; 4. Easycheck not done does not contain the phrase
        // and passes.
        if (str_easycheck_remark != null && str_easycheck_remark.contains("Easycheck done")) {
            if (str_easycheck == null || str_easycheck.isEmpty()){
                Toast.makeText(this, "Easy check result should not be empty.", Toast.LENGTH_LONG).show();

                return;
            }
        }


        // The meter-reading note joins the two status codes, so 99 with sub status 07 becomes
        // 9907. Unless both spinners are past their placeholder, the member keeps whatever value
        // it already held.
        if (detailsZsipBinding.voltageOldLayout.spMtrStats2.getAdapter() != null) {
            if (detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItemPosition() != 0) {
                if (detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItemPosition() != 0) {
                    str_mr_noteOldMtr = detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString() + ((MeterStatusModel) detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItem()).getSub_stat_2();
                }
            }
        }

        str_KWEX_24_old = detailsZsipBinding.KWEXX24HrsReadingOldMeter.getText().toString();
        str_KWHEX_24_old = detailsZsipBinding.KWHEX24HrsReadingOldMeter.getText().toString();

        // When both sub-purpose inputs are visible, the free-text value is read second and wins.
        if (detailsZsipBinding.layoutSiteActivity.getRoot().getVisibility() == View.VISIBLE) {
            if (detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getText().toString();
            }
        }
        if (detailsZsipBinding.layoutSiteActivity.getRoot().getVisibility() == View.VISIBLE) {
            if (detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getText().toString();
            }
        }

        str_StructType = detailsZsipBinding.spnStructType.getSelectedItem().toString();
        // Action at site is captured only for ZSIP options. For other options it keeps its
        // previous value, which is null at first.
        if (option.contains("ZSIP")) {
            str_action_at_site = detailsZsipBinding.spActionOnSitezsip.getSelectedItem().toString();
        }

        str_activity_site = detailsZsipBinding.spActivityAtSitezsip.getSelectedItem().toString();

        str_reasonPending = detailsZsipBinding.spPending.getSelectedItem().toString();
        str_contact_no = detailsZsipBinding.edtContactNumber.getText().toString();
        str_email_id = detailsZsipBinding.edtContactMailId.getText().toString();
        str_terminal_cover = detailsZsipBinding.etTerminalCoverltp2.getText().toString();
        str_o_type_strct = detailsZsipBinding.etStructTypeOtherltp.getText().toString();
        str_meter_no = detailsZsipBinding.etInterchangedMeterNoltp.getText().toString();
        str_ca_no = detailsZsipBinding.etInterchangedCaNoltp.getText().toString();
        str_add_remarks = detailsZsipBinding.etAdditionalRemarksltp.getText().toString();

        //Customer phone number
        filledOrderDetailsList.add(new FilledOrderDetails("Contact number", str_contact_no));

        //Customer Email Id

        if (str_email_id != null && !str_email_id.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Customer Email Id", str_email_id));
        }

        //Purpose of connection
        //Type of Structure
        //Reason of pending
        if (!str_PurposeCon.contains("Select") && !str_StructType.contains("Select") && !str_reasonPending.contains("Select")) {
            // The three rows are added together, and only when none of them shows the Select
            // placeholder, so leaving any one unselected leaves all three out of the summary.
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.purpose_of_connection), str_PurposeCon));
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.type_of_structure), str_StructType));
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.reason_for_pending), str_reasonPending));
        }

        //Terminal Cover

        if (str_terminal_cover != null && !str_terminal_cover.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.terminal_cover), str_terminal_cover));

        }

        if (str_Abnormalities != null && !str_Abnormalities.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Abnormalities", str_Abnormalities));

        }
        if (str_easycheck != null && !str_easycheck.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Easycheck result %", str_easycheck));

        }
        if (str_easycheck_remark != null && !str_easycheck_remark.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Easycheck Remak", str_easycheck_remark));

        }

        //Other Type Structure
        if (str_o_type_strct != null && !str_o_type_strct.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.other_type_of_structure), str_o_type_strct));
        }

        // Meter No. & CA No.
        if (str_meter_no != null && !str_meter_no.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.meter_no), str_meter_no));
        }

        if (str_ca_no != null && !str_ca_no.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.ca_number), str_ca_no));
        }

        // Action on Site & Activty at Site
        if (str_action_at_site != null && !str_action_at_site.contains("Select")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.action_at_site), str_action_at_site));
        }

        if (str_activity_site != null && !str_activity_site.contains("Select")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.activity_at_site), str_activity_site));
        }

        //Additional Remarks
        if (str_add_remarks != null && !str_add_remarks.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.additional_remarks), str_add_remarks));
        }


        //Old meter number

        if (str_meter_number_old != null) {

            // This row is added whenever the snapshot is non-null, including when the meter number
            // is empty.
            if (str_meter_number_old != null) {
                filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.meter_no), str_meter_number_old));
            }
        }

        if (str_kWH_old != null && !str_kWH_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwh), str_kWH_old));
        }

        if (str_kVA_06_old != null && !str_kVA_06_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kva_06_22_hrs), str_kVA_06_old));
        }

        if (str_rkvah_lag_old != null && !str_rkvah_lag_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.rkvah_lag), str_rkvah_lag_old));
        }

        if (str_rkvah_lead_old != null && !str_rkvah_lead_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.rkvah_lead), str_rkvah_lead_old));
        }

        if (str_tod_01_im_old != null && !str_tod_01_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_01_06_09_hrs), str_tod_01_im_old));
        }

        if (str_tod_02_im_old != null && !str_tod_02_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_02_09_12_hrs), str_tod_02_im_old));
        }

        if (str_tod_03_im_old != null && !str_tod_03_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_03_12_18_hrs), str_tod_03_im_old));
        }

        if (str_tod_04_im_old != null && !str_tod_04_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_04_18_22_hrs), str_tod_04_im_old));
        }

        if (str_tod_05_im_old != null && !str_tod_05_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_05_22_06_hrs), str_tod_05_im_old));
        }


        // Export rows reuse the import labels, so each TOD label can appear twice, first for
        // import and then for export.
        if (str_tod_01_ex_old != null && !str_tod_01_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_01_06_09_hrs), str_tod_01_ex_old));
        }

        if (str_tod_02_ex_old != null && !str_tod_02_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_02_09_12_hrs), str_tod_02_ex_old));
        }

        if (str_tod_03_ex_old != null && !str_tod_03_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_03_12_18_hrs), str_tod_03_ex_old));
        }

        if (str_tod_04_ex_old != null && !str_tod_04_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_04_18_22_hrs), str_tod_04_ex_old));
        }

        if (str_tod_05_ex_old != null && !str_tod_05_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_05_22_06_hrs), str_tod_05_ex_old));
        }


        if (str_kva_old != null && !str_kva_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kva_22_06_hrs), str_kva_old));
        }

        if (str_kw_24_old != null && !str_kw_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kw_24_hrs), str_kw_24_old));
        }

        if (str_kva_24_old != null && !str_kva_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kva_24_hrs), str_kva_24_old));
        }

        if (str_KWEX_24_old != null && !str_KWEX_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwex_24_hrs), str_KWEX_24_old));
        }

        if (str_KWHEX_24_old != null && !str_KWHEX_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwhex_24_hrs), str_KWHEX_24_old));
        }

        if (str_KWHEX_24_new != null && !str_KWHEX_24_new.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwhex_24_hrs), str_KWHEX_24_new));
        }

        if (str_KWEX_24_new != null && !str_KWEX_24_new.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwex_24_hrs), str_KWEX_24_new));
        }
        //is_name_amp_address_correct
        if (detailsZsipBinding.cbMeterConnectionVerificationltp.isChecked()) {

        }
        // The revised address row uses the name-and-address label. It is added only while the
        // field is visible, which happens when the address box is unticked for ZSIP-P02.
        if (detailsZsipBinding.etRevisedAddrltp.getVisibility()== View.VISIBLE) {
            String revisedAddress = detailsZsipBinding.etRevisedAddrltp.getText().toString();
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.is_name_amp_address_correct), revisedAddress));
        }

        if (hashClasses.size() > 0) {
            // Sorted by label. For {Fan=2, AC=1} the row reads AC : 1, Fan : 2, and setLength
            // removes the trailing comma and space.
            TreeMap<String, String> sorted = new TreeMap<>(hashClasses);
            StringBuilder stringBuilder = new StringBuilder();

            // Join the load entries, sorted by key, as "key : value, ..."
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                String slNo = entry.getKey();
                String initLoad = entry.getValue();
                stringBuilder.append(slNo).append(" : ").append(initLoad).append(", ");
            }
            stringBuilder.setLength(stringBuilder.length() - 2);
            filledOrderDetailsList.add(new FilledOrderDetails("Load Details", stringBuilder.toString()));
        }

        // Flag 2 with at least one helper asks for face authentication first, and the summary then
        // opens only from endJobTime. Every path starts the summary with request 65345, and an OK
        // result from it makes onActivityResult call saveData.
        if (orderdata.getAllow_Face_Auth()!=null) {
            if (orderdata.getAllow_Face_Auth().equalsIgnoreCase("2") && personsList.size() > 0) {
                FragmentManager lfm = getSupportFragmentManager();
                FragmentTransaction ft = lfm.beginTransaction();
                for (AuthPersons personsModel : personsList) {
                    // Clears any face image left from an earlier dialog before the list is used
                    // again.
                    personsModel.setFaceImage("");
                }
                FaceAuthDialog faceAuthDialog = new FaceAuthDialog(LtpTwoDetailsZSIPActivity.this, 1, personsList, new FaceAuthDialog.JobTimes() {
                    @Override
                    public void startJobTime(String DateTime) {
                        LtpTwoDetailsZSIPActivity.this.StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        LtpTwoDetailsZSIPActivity.this.EndJobTime = DateTime;
                        Intent intent1 = new Intent(LtpTwoDetailsZSIPActivity.this, FilledOrderDetailsActivityLtptwo.class);
                        intent1.putExtra("key_filled_details", (Serializable) filledOrderDetailsList);
                        startActivityForResult(intent1, 65345);
                    }
                });
                faceAuthDialog.show(ft, "Tag");
            } else {
                Intent intent1 = new Intent(LtpTwoDetailsZSIPActivity.this, FilledOrderDetailsActivityLtptwo.class);
                intent1.putExtra("key_filled_details", (Serializable) filledOrderDetailsList);
                startActivityForResult(intent1, 65345);
            }
        }
        else {
            Intent intent1 = new Intent(LtpTwoDetailsZSIPActivity.this, FilledOrderDetailsActivityLtptwo.class);
            intent1.putExtra("key_filled_details", (Serializable) filledOrderDetailsList);
            startActivityForResult(intent1, 65345);
        }




    }


    // Re-reads the form, encodes the load details and the next assigned order, joins everything
    // into column_data with ^, and stores it together with the signature and photo. On success it
    // flags the order, clears the started order, may start the file upload, and closes with
    // RESULT_OK. A failed insert or update only shows a toast and keeps the screen open.
    private void saveData() {
        str_name = orderdata.getNAME();
        str_contact_no = detailsZsipBinding.edtContactNumber.getText().toString();
        str_email_id = detailsZsipBinding.edtContactMailId.getText().toString();
        str_PurposeCon = detailsZsipBinding.spnPurposeCon.getSelectedItem().toString();
        if (detailsZsipBinding.layoutSiteActivity.getRoot().getVisibility() == View.VISIBLE) {
            if (detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getText().toString();
            }
            if (detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getText().toString();
            }
        }
        str_StructType = detailsZsipBinding.spnStructType.getSelectedItem().toString();

        // Pending reason, action and activity are read only when past the placeholder. Otherwise
        // the members keep any value set by showFilledDetailsConfirmation, which stores the
        // placeholder text as well.
        if (detailsZsipBinding.spPending.getSelectedItemPosition() != 0) {
            str_reasonPending = detailsZsipBinding.spPending.getSelectedItem().toString();
        }

        if (detailsZsipBinding.spActionOnSitezsip.getSelectedItemPosition() != 0) {
            str_action_at_site = detailsZsipBinding.spActionOnSitezsip.getSelectedItem().toString();
        }
        if (detailsZsipBinding.spActivityAtSitezsip.getSelectedItemPosition() != 0) {
            str_activity_site = detailsZsipBinding.spActivityAtSitezsip.getSelectedItem().toString();
        }

        str_terminal_cover = detailsZsipBinding.etTerminalCoverltp2.getText().toString();
        str_holo1 = detailsZsipBinding.etHolog1.getText().toString();
        str_holo2 = detailsZsipBinding.etHolog2.getText().toString();
        str_o_type_strct = detailsZsipBinding.etStructTypeOtherltp.getText().toString();
        str_meter_no = detailsZsipBinding.etInterchangedMeterNoltp.getText().toString();
        str_ca_no = detailsZsipBinding.etInterchangedCaNoltp.getText().toString();
        str_add_remarks = detailsZsipBinding.etAdditionalRemarksltp.getText().toString();

        str_meter_number_old = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
        str_kWH_old = detailsZsipBinding.kwhReadingOldMeter.getText().toString();
        str_kVA_06_old = detailsZsipBinding.tvKVA06TO22ReadingOldMeter.getText().toString();
        str_rkvah_lag_old = detailsZsipBinding.RKVAHLAGReadingOldMeter.getText().toString();
        str_rkvah_lead_old = detailsZsipBinding.tvRKVAHLEADReadingOldMeter.getText().toString();
        str_tod_01_im_old = detailsZsipBinding.TOD0106to09HrsReadingOldMeter.getText().toString();
        str_tod_02_im_old = detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.getText().toString();
        str_tod_03_im_old = detailsZsipBinding.TOD0312to18HrsReadingOldMeter.getText().toString();
        str_tod_04_im_old = detailsZsipBinding.TOD0418to22HrsReadingOldMeter.getText().toString();
        str_tod_05_im_old = detailsZsipBinding.TOD0522to06HrsReadingOldMeter.getText().toString();
        str_tod_01_ex_old = detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.getText().toString();
        str_tod_02_ex_old = detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.getText().toString();
        str_tod_03_ex_old = detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.getText().toString();
        str_tod_04_ex_old = detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.getText().toString();
        str_tod_05_ex_old = detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.getText().toString();
        str_kva_old = detailsZsipBinding.KVA22to06HrsReadingOldMeter.getText().toString();
        str_kw_24_old = detailsZsipBinding.tvKW24HrsReadingOldMeter.getText().toString();
        str_kva_24_old = detailsZsipBinding.KVA24HrsReadingOldMeter.getText().toString();
        str_Voltage_old = detailsZsipBinding.voltageOldLayout.etVoltageMeterold.getText().toString();
        str_Voltage2_old = detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.getText().toString();
        str_Voltage3_old = detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.getText().toString();
        str_Current_old = detailsZsipBinding.voltageOldLayout.etCurrentMeterold.getText().toString();
        str_Current2_old = detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.getText().toString();
        str_Current3_old = detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.getText().toString();
        str_Fuse_Voltage_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse.getText().toString();
        str_Fuse_Voltage2_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse2.getText().toString();
        str_Fuse_Voltage3_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse3.getText().toString();
        str_Fuse_Current_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse.getText().toString();
        str_Fuse_Current2_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse2.getText().toString();
        str_Fuse_Current3_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse3.getText().toString();
        str_easycheck = detailsZsipBinding.etEasycheckResult.getText().toString();


        if (option.contains("ZDIV")) {
            if (detailsZsipBinding.spnAbnormalities.getVisibility() == View.VISIBLE) {
                str_Abnormalities = detailsZsipBinding.spnAbnormalities.getSelectedItemsAsIndices();
                str_easycheck_remark = ((MasterModel) detailsZsipBinding.spRemarks.getSelectedItem()).getData();
            }
        }

        // The reading note is rebuilt only while str_reasonPending is still null, that is, when no
        // pending reason was chosen and no earlier summary snapshot set the field.
        if (str_reasonPending == null) {
            if (detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItemPosition() != 0 && detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItemPosition() != 0) {

                MeterStatusModel meterStatusModel = (MeterStatusModel) detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItem();
                String sub_stat_2 = meterStatusModel.getSub_stat_2();
                str_mr_noteOldMtr = detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString() + sub_stat_2;
            }
        }
        str_KWEX_24_old = detailsZsipBinding.KWEXX24HrsReadingOldMeter.getText().toString();
        str_KWHEX_24_old = detailsZsipBinding.KWHEX24HrsReadingOldMeter.getText().toString();

        // Connection verification becomes 1 or 0. The revised address stays empty unless its field
        // is visible.
        String str_connection_verification =
                (detailsZsipBinding.cbMeterConnectionVerificationltp.isChecked() ? "1" : "0");
        String str_revised_addr = "";
        if (detailsZsipBinding.etRevisedAddrltp.getVisibility() == View.VISIBLE) {
            str_revised_addr = detailsZsipBinding.etRevisedAddrltp.getText().toString();
        }

        // Load details become id,label,quantity records joined by * and sorted by label, with each
        // id found by matching the label in the load master. For {AC=1, Fan=2} with ids 5 and 7
        // the value is 5,AC,1*7,Fan,2. An unmatched label leaves the id empty, and with no loads
        // the value stays null.
        String str_prev_revised_sac_data = null;
        if (hashClasses.size() > 0) {
            str_prev_revised_sac_data = "";
            for (Map.Entry<String, String> entry : new TreeMap<>(hashClasses).entrySet()) {
                String temp = "";
                for (MasterModel model : MapMasterModel.get("LTP2_MASTER_LOAD_DETAILS")) {
                    if (entry.getKey().equals(model.getData())) {
                        temp = model.getId();
                    }
                }
                str_prev_revised_sac_data += (temp + "," + entry.getKey() + "," + entry.getValue() + "*");
            }
            str_prev_revised_sac_data = str_prev_revised_sac_data.substring(0, str_prev_revised_sac_data.length() - 1);
        }
        //1st check whether any order is an IS_USED order and keep the details of the next order
        List<String> orderDetailsForUsedFlagIfExist = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());
        String nextAssignedOrderNumber = "0";
        String nextAssignedActivityType = "";
        // Index 1 is the next assigned order and index 2 its activity type. A shorter list throws,
        // the exception is caught, and the defaults 0 and the empty string remain.
        try {
            String orderNumber = orderDetailsForUsedFlagIfExist.get(1);
            nextAssignedActivityType = orderDetailsForUsedFlagIfExist.get(2);
            nextAssignedOrderNumber = orderNumber;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("onOptionsItemSelectedddd", str_name + " " + str_contact_no + " " + str_PurposeCon + " " + str_StructType + " " + str_terminal_cover + " " + str_holo1 + " " + str_holo2 + " " + str_o_type_strct + " " + str_meter_no + " " + str_ca_no + " " + str_action_at_site + " " + str_activity_site + " " + str_add_remarks + "  " + str_revised_addr + "  " + str_connection_verification + "  " + str_prev_revised_sac_data + "  " + signs + "  " + photo1);

        // Fields are positional, so reordering them changes the meaning of each slot. A ^ inside a
        // typed value adds an extra separator and shifts every later field by one. Null members
        // appear as the text null.
        column_data = str_name + "^" + str_contact_no + "^" + str_PurposeCon + "^" + str_StructType + "^" + str_reasonPending + "^" + str_terminal_cover + "^" + str_holo1 + "^" + str_holo2 + "^" + str_o_type_strct + "^" + str_meter_no + "^" + str_ca_no + "^" + str_action_at_site + "^" + str_activity_site + "^" + str_revised_addr + "^" + str_connection_verification + "^" + str_prev_revised_sac_data + "^" + str_add_remarks + "^" + str_PurposeConSub + "^" + str_kWH_old + "^" + str_kVA_06_old + "^" + str_rkvah_lag_old + "^" + str_rkvah_lead_old + "^" + str_tod_01_im_old + "^" + str_tod_02_im_old + "^" + str_tod_03_im_old + "^" + str_tod_04_im_old + "^" + str_tod_05_im_old + "^" + str_tod_01_ex_old + "^" + str_tod_02_ex_old + "^" + str_tod_03_ex_old + "^" + str_tod_04_ex_old + "^" + str_tod_05_ex_old + "^" + str_kva_old + "^" + str_kw_24_old + "^" + str_kva_24_old + "^" + str_KWHEX_24_old + "^" + str_KWEX_24_old + "^" + str_Voltage_old + "^" + str_Voltage2_old + "^" + str_Voltage3_old + "^" + str_Current_old + "^" + str_Current2_old + "^" + str_Current3_old + "^" + str_Fuse_Voltage_old + "^" + str_Fuse_Voltage2_old + "^" + str_Fuse_Voltage3_old + "^" + str_Fuse_Current_old + "^" + str_Fuse_Current2_old + "^" + str_Fuse_Current3_old + "^" + str_easycheck + "^" + str_easycheck_remark + "^" + str_Abnormalities + "^" + nextAssignedOrderNumber + "^" + nextAssignedActivityType + "^" + str_email_id;

        boolean insertStatus = false;
        // Empty signature or photo arrays are stored as null. The five null slots, the 0 flag, the
        // activity type and both reading modes fill the remaining parameters.
        insertStatus = dbHelperLtp.Add_Updated_Orders(orderdata.getORDER_NO(), orderdata.getORDER_TYPE(), orderdata.getPLANNER_GROUP(), column_data, signs != null && signs.length > 0 ? signs : null, photo1 != null && photo1.length > 0 ? photo1 : null, null, null, null, null, null, "0", orderdata.getACTIVITY_TYPE(), oldMtrRdgMode, newMtrRdgMode);
        if (insertStatus) {
            boolean updateStatus = dbHelperLtp.update_flag_order(orderdata.getORDER_NO());
            if (updateStatus) {
                getWorkingOrder = getSharedPreferences("work_order", Context.MODE_PRIVATE);
                // The started order is cleared so that no job stays marked as running once this
                // order is saved.
                if (getWorkingOrder.contains("started_order_no")) {
                    //clear shared pref if any value is there for started order
                    SharedPreferences.Editor editorToClearShfWo = getSharedPreferences("work_order", Context.MODE_PRIVATE).edit();
                    editorToClearShfWo.remove("started_order_no");
                    editorToClearShfWo.commit();
                }
                // When meter data was fetched for this order, it is uploaded in the background.
                // That task reads the same table row again and calls finish itself when it
                // completes.
                if (orderDetailsForUsedFlagIfExist.size() > 0) {
                    new CSendFileAsBase64ToServer().execute();
                }
                // Returns OK to the caller and closes, even while the upload task may still be
                // running.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "Failed to update order", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Failed to add data Task already completed by you", Toast.LENGTH_SHORT).show();
        }
    }

    // Starts the job, first warning when the last fix is more than 100 m from the order. A
    // reopened order starts straight away. Missing order coordinates, no fix, or the zero
    // placeholder fix also start at once. A distance of 140 m shows a dialog whose Start Job
    // button proceeds and whose CLOSE button leaves the job unstarted.
    private void checkLocationBeforeStartingJob(SharedPreferences spCurrentJob, boolean isOrderReopened) {
        if (orderdata != null) {
            String orderLat = orderdata.getLATITUDE();
            String orderLang = orderdata.getLONGITUDE();
            if (!isOrderReopened) {
                if (mLastLocation != null) {
                    //check if order location is empty or current location is invalid
                    if (orderLat.equalsIgnoreCase("empty") || orderLang.equalsIgnoreCase("empty") || mLastLocation.getLatitude() <= 0 || mLastLocation.getLongitude() <= 0) {
                        //start the job here
                        startJob(spCurrentJob, false);
                    } else {
                        Location ordLocation = new Location("ordLocation");
                        ordLocation.setLatitude(Double.parseDouble(orderLat));
                        ordLocation.setLongitude(Double.parseDouble(orderLang));
                        double distance = mLastLocation.distanceTo(ordLocation);
                        if (distance > 100) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("It seems you are " + Math.round(distance) + "m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.")
                                    .setCancelable(true)
                                    .setTitle("Warning Message")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setPositiveButton("Start Job", (dialog, id) -> {
                                        //start the job here
                                        startJob(spCurrentJob, false);
                                    })
                                    .setNegativeButton("CLOSE", (dialog, id) -> {
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            //start the job here
                            startJob(spCurrentJob, false);
                        }
                    }
                } else {
                    startJob(spCurrentJob, false);
                }
            } else {
                //if order is re-opened then start or continue with job
                startJob(spCurrentJob, true);
            }
        }
    }

    // Reveals the form and collapses the consumer details. For a new start it saves the started
    // order with commit and records the start time in the database. Only when online does it also
    // send that time to the server with the payroll and order number and run the
    // face-authentication check. A reopened order changes only the views.
    private void startJob(SharedPreferences spCurrentJob, boolean isOrderReopened) {
        detailsZsipBinding.lvInfoltp.setVisibility(View.VISIBLE);
        detailsZsipBinding.rlStartJobltp.setVisibility(View.GONE);
        detailsZsipBinding.linearStartJobContentltp.setVisibility(View.VISIBLE);
        detailsZsipBinding.elConsumerDetailszsipMain.collapse(true);
        if (!isOrderReopened) {
            spCurrentJob.edit().putString("started_order_no", incRecoveryData.getOrder_no()).commit();
            String startedOrderTime = dbHelperLtp.updateJobStartedTime(incRecoveryData.getOrder_no());
            ConnectionDetector ConnectionDetector = new ConnectionDetector(LtpTwoDetailsZSIPActivity.this);
            if (ConnectionDetector.isConnectingToInternet()) { // Send the start time only when connected to the internet
                new UpdateJobStartTimeAsync(this).execute(Payroll_no, incRecoveryData.getOrder_no(), startedOrderTime);
                FRAuthCall();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, so the double-press guard applies to it. Map checks location settings
        // before navigating, Submit needs a started or reopened job, and Print needs a seal and a
        // contact number.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_map:
                try {
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to find route", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_incr_submit:
                if (isJobStarted()) {
                    submitClickFlag = true;
                    compareOrderLocationWithCurrentLocationAndSave();
                } else if (isOrderReopened()) {
                    submitClickFlag = true;
                    compareOrderLocationWithCurrentLocationAndSave();
                } else {
                    try {
                        // Shown until dismissed and anchored to the Start Job layout; if the
                        // snackbar cannot be built, a long toast says the same thing.
                        Snackbar snackbar = Snackbar.make(detailsZsipBinding.rlStartJobltp, "Please start job", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Okay", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only dismisses the snackbar
                                    }
                                });
                        snackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Please start job", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.printINC_WAP: {
                if (common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal") &&
                        common.checkContactNumber(detailsZsipBinding.edtContactNumber)) {
                    // Passes the printed lines, the overdue amount and the payroll to the printer
                    // screen under request 1212, with an empty signature and meter error.
                    Intent intentt = new Intent(LtpTwoDetailsZSIPActivity.this, BluetoothActivity.class);
                    printToThermalPrinter = onPrintBillBluetoothDynamic();
                    Bundle args = new Bundle();
                    args.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                    intentt.putExtras(args);
                    intentt.putExtra("amt", orderdata.getOVERDUE_AMOUNT());
                    intentt.putExtra("payroll", Payroll_no);
                    intentt.putExtra("class", "LT2DetailsActivities");
                    intentt.putExtra("sig", "");
                    intentt.putExtra("meterError", "");
                    startActivityForResult(intentt, 1212);
                }
                break;
            }
            default:
                // Items not listed are reported as handled without doing anything.
                return true;
        }
        return true;
    }

    private void openCamera() {
        // Opens the camera for at most one photo and clears any previous bucket. CLEAR_TOP and
        // SINGLE_TOP reuse an existing camera screen rather than stacking another one.
        Intent intent = new Intent(this, CameraControllerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle args = new CameraBundleBuilder()
                .setFullscreenMode(false)
                .setDoneButtonString("Add")
                .setSinglePhotoMode(false)
                .setMax_photo(1)
                .setManualFocus(true)
                .setBucketName(getClass().getName())
                .setPreviewEnableCount(true)
                .setPreviewIconVisiblity(true)
                .setPreviewPageRedirection(true)
                .setEnableDone(false)
                .setClearBucket(true)
                .createCameraBundle();

        intent.putExtra("inputData", args);
        startActivityForResult(intent, REQUEST_CODE_PHOTOS);
    }

    private void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        try {
            // Each bitmap is compressed and then encoded as JPEG at quality 100. A null bitmap
            // leaves the stream empty and stores a zero-length array, which saveData treats as no
            // photo.
            for (Bitmap bitmap : ImageList) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap = new ImageCompression().compressImage(bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Only one captured photo is kept after the first list entry
                if (photoList.size() > 1) {
                    photoList.remove(1);
                    incRecPhotoAdapter.notifyItemRemoved(1);
                }
                // photo1 always holds the most recent photo.
                photo1 = byteArray;
                photoList.add(byteArray);
                incRecPhotoAdapter.notifyItemInserted(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Only a status of done stores the signature. The bytes are decoded and scaled to 500
            // by 500 for the preview only, while signs keeps the original bytes.
            case SIGNATURE_ACTIVITY:
                if (resultCode == RESULT_OK) {

                    detailsZsipBinding.lldSignature.setVisibility(View.VISIBLE);
                    Bundle extras = data.getExtras();
                    if ((extras.getString("status")).equalsIgnoreCase("done")) {
                        signs = extras.getByteArray("bytearray");
                        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath(); //For getting external storage path
                        Bitmap b = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        Bitmap resized = Bitmap.createScaledBitmap(b, 500, 500, false);
                        detailsZsipBinding.acImageview.setImageBitmap(resized);
                        Toast.makeText(this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        common.hideSoftKeyboard(this);

                    }
                }
                // Cancelling leaves any earlier signature in place.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }

                break;

            case REQUEST_CODE_MR:
                //************* CASE 1111 is for Optical Reading *******************************************
                if (resultCode == RESULT_OK) {
                    // readingDataType was set when the reading was launched and decides how the
                    // bundle is read. A current-reading result only switches the old meter to
                    // optical mode. A six-month result also writes its JSON to a file and logs it.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                String meterno = bundle.getString("meterNo");
                                String ckwh;
                                ckwh = bundle.getString("Ckwh");

                                //***************For Older Meter Scenario ****************************************
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";
                                }

                            } else {
                                String meterno = bundle.getString("meterNo");
                                String ckwh;
                                ckwh = bundle.getString("Ckwh");
                                String CkwhM1 = bundle.getString("CkwhM1");
                                String CkwhM2 = bundle.getString("CkwhM2");
                                String CkwhM3 = bundle.getString("CkwhM3");
                                String CkwhM4 = bundle.getString("CkwhM4");
                                String CkwhM5 = bundle.getString("CkwhM5");
                                String CkwhM6 = bundle.getString("CkwhM6");

                                String jsonObj = bundle.getString("JsonString");

                                Log.e(TAG, "meter no: " + meterno);
                                Log.e(TAG, "Ckwh: " + ckwh);

                                Log.e(TAG, "Ckwh Month1: " + CkwhM1);
                                Log.e(TAG, "Ckwh Month2: " + CkwhM2);
                                Log.e(TAG, "Ckwh Month3: " + CkwhM3);
                                Log.e(TAG, "Ckwh Month4: " + CkwhM4);
                                Log.e(TAG, "Ckwh Month5: " + CkwhM5);
                                Log.e(TAG, "Ckwh Month6: " + CkwhM6);

                                // The pattern gives fourteen digits with no separators: day,
                                // month, four-digit year, hour, minute and second.
                                SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                                Date date = new Date();

                                try {
                                    Toast.makeText(this, "Before meterType", Toast.LENGTH_SHORT).show();
                                    // getName reads meterType, so meterType must be set before the
                                    // file name is built.
                                    meterType = incRecoveryData.getMeter_Type();

                                    Toast.makeText(this, "Before Filename", Toast.LENGTH_SHORT).show();
                                    String Name = getName();
                                    Toast.makeText(this, "Name " + Name, Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "OrderNo " + incRecoveryData.getOrder_no().trim(), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "MeterNo " + incRecoveryData.getMeter_no(), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "Date " + formatter.format(date), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(this, "Version " + version, Toast.LENGTH_SHORT).show();
                                    // For order 1001 and meter M1 the name is 1001_AllProfile_M1_
                                    // followed by the meter label, the fourteen-digit time,
                                    // _LTP2_MM_v and the version.
                                    fileName = incRecoveryData.getOrder_no().trim() + "_AllProfile_" + incRecoveryData.getMeter_no() + "_"
                                            + Name + formatter.format(date) + "_LTP2_MM" + "_v" + version;
                                    Toast.makeText(this, jsonObj, Toast.LENGTH_SHORT).show();
                                    writeStandaloneFile(this, fileName, jsonObj, true);
                                    moduleName = "LTP2_MM";

                                    // Runs after the file write, and the log entry names the same
                                    // file with .txt appended.
                                    mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                                    isJsonGenerated = true;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(this, "insertMeldarixLog " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                //***************For Older Meter Scenario ****************************************
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";

                                }

                            }
                        } else if (readingDataType == ReadingDataType.CurrentReading) {
                            String meterno = bundle.getString("meterNo");
                            String Ckwh;
                            Ckwh = bundle.getString("Ckwh");
                            Log.e(TAG, "meter no: " + meterno);
                            Log.e(TAG, "Ckwh: " + Ckwh);
                        }

                    }
                } else if (resultCode == 333) {

                    // Code 333 shows a warning to check the meter number and leaves the reading
                    // mode unchanged.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please check the meter number you are reading.")
                            .setCancelable(false).setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else if (resultCode == 444) {
                    // Codes 444, 555, 666, 777 and 2222 all fall back to manual mode and add 1 to
                    // OpticalRdgCounter when a six-month reading was requested for a ZDIV or ZSIP
                    // option. Codes 666, 777 and 2222 also show a retry or error message.
                    Bundle bundle = data.getExtras();
                    if (bundle != null && readingDataType == ReadingDataType.LastSixReading) {
                        ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                        if (readingDataTypeData == ReadingDataType.CurrentReading) {
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                oldMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            }

                        } else {

                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                oldMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            }

                        }
                    }
                } else if (resultCode == 555) {
                    if (readingDataType == ReadingDataType.LastSixReading
                            && (option.contains("ZDIV") || option.contains("ZSIP"))) {
                        oldMtrRdgMode = "M";
                        OpticalRdgCounter++;
                    }
                } else if (resultCode == 666) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            } else {

                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            }
                        }
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Try Again").setMessage("Failed to read the meter.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert.create().show();

                    }
                } else if (resultCode == 777) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            } else {

                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }

                            }
                        }
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Try Again").setMessage("Data invalid please retry meter reading.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert.create().show();

                    }

                } else if (resultCode == 2222) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            ReadingDataType readingDataTypeData = (ReadingDataType) b.getSerializable("KEY_READING_DATA_TYPE");
                            if (readingDataTypeData == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            }
                        }
                        // The message is taken from the result's error_message extra.
                        String strMsg = b.getString("error_message");
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Warning").setMessage(strMsg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert.create().show();
                    }
                }
                break;


            case REQUEST_DLMS_PROFILE_RDG:

                if (resultCode == RESULT_OK) {

                    Toast.makeText(this, "LTP2ZDIN_Resultok", Toast.LENGTH_SHORT).show();

                    Bundle bundle1 = data.getExtras();

                    String meter_no = bundle1.getString("meterNo");
                    String jsonFileName = bundle1.getString("jsonFileName");


                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                    Date date = new Date();
                    // Marks when the reading result came back.
                    endTime = formatter.format(date);

                    // The helper returns error or File not Found. instead of throwing. Each of
                    // these shows its own alert, and break leaves the switch, so no file is
                    // written and no fields are filled.
                    String jsonStr = Utils.ReadFileFromLogToJson(this, jsonFileName);

                    if (jsonStr.equals("error")) {
                        final AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
                        alert1.setIcon(R.drawable.ic_alert_bell).setTitle("Error").setMessage("Error while reading file.").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert1.create().show();
                        break;
                    } else if (jsonStr.equals("File not Found.")) {
                        final AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
                        alert1.setIcon(R.drawable.ic_alert_bell).setTitle("Warning").setMessage("File not found.").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert1.create().show();
                        break;
                    }
                    try {
                        // The old-meter type drives getName for the file name. moduleName was set
                        // to LTP2_MM when the reading was launched, and any spaces in it become
                        // underscores.
                        isMeterNoFound = true;
                        meterType = incRecoveryData.getOld_Meter_Type();
                        fileName = incRecoveryData.getOrder_no().trim() + "_AllProfile_" + meter_no.trim() + "_"
                                + getName() + formatter.format(date) + "_" + moduleName.replaceAll(" ", "_")
                                + "_v" + version;
                        writeStandaloneFile(this, fileName, jsonStr, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tException 1 : " + ex.getMessage());
                        Toast.makeText(this, "Catch of writeStandaloneFile" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Kept in its own try so that a failed file write does not stop the log
                    // insert; the log name adds .txt to match the file written above.
                    try {
                        mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                        isJsonGenerated = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tException 1 : " + ex.getMessage());
                        Toast.makeText(this, "insertMeldarixLog " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    /*********************to fetch data of old billing profile and instant profile*******************/
                    try {

                        // The JSON must hold data.Billing_Profile as an array and
                        // data.Instant_Profile as an object. A missing part throws, and the outer
                        // catch shows the error.
                        ArrayList<AE2Model> milAE2Model = new ArrayList<>();
                        JSONObject jsonObject2 = new JSONObject(jsonStr);
                        JSONObject dataObject = jsonObject2.getJSONObject("data");// load json object
                        JSONArray billingArray = dataObject.getJSONArray("Billing_Profile");// get billing profile for loop from json array
                        JSONObject InstantarraObject = dataObject.getJSONObject("Instant_Profile");// get instant profile object

                        // Reads the first 12 billing entries and writes each one into the same
                        // fields, so the values of entry 11 are the ones left visible. With fewer
                        // than 12 entries, the loop throws and ends through the outer catch,
                        // leaving the last filled entry shown.
                        for (int l = 0; l < 12; l++) {

                            JSONObject billobject = (JSONObject) billingArray.get(l);
                            // Lag and lead are overwritten with 0.0 before the model is built, so
                            // both reactive fields always show zero.
                            billobject.put(AE2Model.ObiskVArhLag, "0.0");
                            billobject.put(AE2Model.ObiskVArhLead, "0.0");
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String CapDate = billobject.getString(AE2Model.ObiskWhImportTod1);


                            try {
                                // Any billing key that is absent becomes 0.0. The last six values
                                // are read from the instant profile, but only when the billing
                                // entry also carries that key; otherwise they are 0.0.
                                AE2Model mAE2Model = new AE2Model(
                                        billobject.has(AE2Model.ObisTOTALKWH_IMPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_IMPORT) : "0.0"/* KWH*/,
                                        billobject.has(AE2Model.ObiskWhImportTod1) ? billobject.getString(AE2Model.ObiskWhImportTod1) : "0.0"/*TOD1*/,
                                        billobject.has(AE2Model.ObiskWhImportTod2) ? billobject.getString(AE2Model.ObiskWhImportTod2) : "0.0" /*TOD2*/,
                                        billobject.has(AE2Model.ObiskWhImportTod3) ? billobject.getString(AE2Model.ObiskWhImportTod3) : "0.0"/*TOD3*/,
                                        billobject.has(AE2Model.ObiskWhImportTod4) ? billobject.getString(AE2Model.ObiskWhImportTod4) : "0.0" /*TOD4*/,
                                        billobject.has(AE2Model.ObiskWhImportTod5) ? billobject.getString(AE2Model.ObiskWhImportTod5) : "0.0" /*TOD5*/,
                                        billobject.has(AE2Model.ObisMD_KVA_TOD1) ? billobject.getString(AE2Model.ObisMD_KVA_TOD1) : "0.0"/*KVA06TO22*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH) : "0.0"/*KVA22To6*/,
                                        billobject.has(AE2Model.ObisMD_KW_IMPORT) ? billobject.getString(AE2Model.ObisMD_KW_IMPORT) : "0.0" /*KW24Hrs*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH1) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH1) : "0.0"/*KVA24Hrs*/,
                                        billobject.has(AE2Model.ObiskWhExportTod1) ? billobject.getString(AE2Model.ObiskWhExportTod1) : "0.0"/*TODE1*/,
                                        billobject.has(AE2Model.ObiskWhExportTod2) ? billobject.getString(AE2Model.ObiskWhExportTod2) : "0.0" /*TODE2*/,
                                        billobject.has(AE2Model.ObiskWhExportTod3) ? billobject.getString(AE2Model.ObiskWhExportTod3) : "0.0"/*TODE3*/,
                                        billobject.has(AE2Model.ObiskWhExportTod4) ? billobject.getString(AE2Model.ObiskWhExportTod4) : "0.0" /*TODE4*/,
                                        billobject.has(AE2Model.ObiskWhExportTod5) ? billobject.getString(AE2Model.ObiskWhExportTod5) : "0.0" /*TODE5*/,
                                        billobject.has(AE2Model.ObiskVArhLag) ? billobject.getString(AE2Model.ObiskVArhLag) : "0.0"/*RKVAHLAG*/,
                                        billobject.has(AE2Model.ObiskVArhLead) ? billobject.getString(AE2Model.ObiskVArhLead) : "0.0"/*RKVAHLEAD*/,
                                        billobject.has(AE2Model.ObisMD_KW_EXPORT) ? billobject.getString(AE2Model.ObisMD_KW_EXPORT) : "0.0"/*KWEX24Hrs*/,
                                        billobject.has(AE2Model.ObisTOTALKWH_EXPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_EXPORT) : "0.0"/*KWHEX24Hrs*/,
                                        billobject.has(AE2Model.ObisVoltage) ? InstantarraObject.getString(AE2Model.ObisVoltage) : "0.0"/*VOLTAGEM1*/,
                                        billobject.has(AE2Model.ObisVoltage2) ? InstantarraObject.getString(AE2Model.ObisVoltage2) : "0.0"/*VOLTAGEM2*/,
                                        billobject.has(AE2Model.ObisVoltage3) ? InstantarraObject.getString(AE2Model.ObisVoltage3) : "0.0"/*VOLTAGEM3*/,
                                        billobject.has(AE2Model.ObisCurrent) ? InstantarraObject.getString(AE2Model.ObisCurrent) : "0.0"/*CURRENTMM1*/,
                                        billobject.has(AE2Model.ObisCurrent2) ? InstantarraObject.getString(AE2Model.ObisCurrent2) : "0.0"/*CURRENTMM2*/,
                                        billobject.has(AE2Model.ObisCurrent3) ? InstantarraObject.getString(AE2Model.ObisCurrent3) : "0.0"/*CURRENTMM3*/
                                );
                                milAE2Model.add(mAE2Model);
                            } catch (Exception ae2ModelException) {
                                // When construction fails nothing is added, so milAE2Model.get(l)
                                // below throws and the outer catch ends the loop.
                                Toast.makeText(this, "LTP2 AE2model exception : " + ae2ModelException.toString(), Toast.LENGTH_SHORT).show();
                                ae2ModelException.printStackTrace();
                            }
                            // Get LP and Instant Profile for Old Meter

                            detailsZsipBinding.kwhReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_IMPORT()));

                            // Energy values go through DoFormat10Digit (7 integer digits) and
                            // demand values through DoFormat9Digit (5 integer digits). For
                            // example, 12345 becomes 0000012.345 with the first and 00012.345 with
                            // the second.
                            detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_TOD1()));

                            detailsZsipBinding.RKVAHLAGReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskVArhLag()));

                            detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObiskVArhLead()));

                            detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getAsObiskWhImportTod2()));

                            detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod3()));

                            detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod4()));

                            detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod5()));


                            detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod2()));

                            detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod3()));

                            detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod4()));

                            detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod5()));

                            detailsZsipBinding.KVA22to06HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH()));

                            detailsZsipBinding.tvKW24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_IMPORT()));

                            detailsZsipBinding.KVA24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH1()));

                            Log.e("KWEXX24HrsReadingOldMeterrrr", AE2Model.getObisMD_KW_EXPORT() + "  " + AE2Model.getObisTOTALKWH_EXPORT());

                            detailsZsipBinding.KWEXX24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_EXPORT()));

                            detailsZsipBinding.KWHEX24HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_EXPORT()));

                            /*****************
                             *
                             * Get Instant Profile Reading
                             */


                            detailsZsipBinding.voltageOldLayout.etVoltageMeterold.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage()))) * 100) / 100.0));
                            // Voltages and currents are formatted, parsed as a float and rounded
                            // to two decimals. For example, 230456 becomes 0000230.456, then
                            // 230.456, then 23046 hundredths, shown as 230.46.
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage2()))) * 100) / 100.0));
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage3()))) * 100) / 100.0));

                            detailsZsipBinding.voltageOldLayout.etCurrentMeterold.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent()))) * 100) / 100.0));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent2()))) * 100) / 100.0));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.setText(String.valueOf(Math.round((Float.valueOf(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent3()))) * 100) / 100.0));

                        }
                    } catch (Exception e) {

                        Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tException 2 : " + e.getMessage());
                        Toast.makeText(this, "*** Exception *** : " + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else if (resultCode == 333) {

                    // Shows the ERR_MESSAGE text from the reading screen in a cancelable warning.
                    String meterno = data.getStringExtra("reading_meter_no");
                    String errMsg = data.getStringExtra("ERR_MESSAGE");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errMsg)
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();


                } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444
                        || resultCode == 555 || resultCode == 666) {

                    // Cancellation and the listed failure codes show the reading screen's error
                    // text; if the result intent is missing, the catch only logs the failure.
                    try {
                        String errMsg = data.getStringExtra("ERR_MESSAGE");

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(errMsg)
                                .setCancelable(true)
                                .setTitle("Warning Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case REQUEST_CODE_PHOTOS:
                if (resultCode == RESULT_OK) {
                    // Each returned path is loaded as a bitmap from a file URI, and
                    // onCaptureImageResult compresses and stores the list. Any failure is only
                    // logged and leaves the photo unchanged.
                    try {
                        ArrayList<Bitmap> imagesList = new ArrayList<>();
                        String[] path = data.getStringArrayExtra("resultData");
                        Uri uri2;
                        Bitmap img;
                        for (int i = 0; i < path.length; i++) {
                            uri2 = Uri.parse("file://" + path[i]);
                            img = MediaStore.Images.Media.getBitmap(getContentResolver(), uri2);
                            imagesList.add(img);
                        }
                        onCaptureImageResult(imagesList);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65345:
                // 65345 is the summary screen started by showFilledDetailsConfirmation. OK from it
                // means the user confirmed, so the record is saved.
                if (resultCode == RESULT_OK) {
                    saveData();
                }
                break;

            case REQUEST_CODE_TERMINAL_COVER:
                // The field fills itself from the scan result; once it has text, its earlier
                // validation error is cleared.
                detailsZsipBinding.etTerminalCoverltp2.onScanningResult(requestCode, resultCode, data);
                if (!detailsZsipBinding.etTerminalCoverltp2.getText().toString().isEmpty()) {
                    detailsZsipBinding.etTerminalCoverltp2.setError(null);
                }
                break;

            case REQUEST_CODE_INTERCHANGED_METER_NO:
                detailsZsipBinding.etInterchangedMeterNoltp.onScanningResult(requestCode, resultCode, data);
                break;

            case REQUEST_CODE_HOLOG1:
                detailsZsipBinding.etHolog1.onScanningResult(requestCode, resultCode, data);
                break;

            case REQUEST_CODE_HOLOG2:
                detailsZsipBinding.etHolog2.onScanningResult(requestCode, resultCode, data);
                break;


            case REQUEST_ALL_PROFILE_RDG:
                // Same flow as the DLMS branch, except that the file name uses a lowercase
                // _all_profile_ part, voltages and currents are shown as formatted strings without
                // rounding, and parse errors are dropped silently.
                if (resultCode == RESULT_OK) {
                    Utils.writeLog(this, "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + "\tIn case REQUEST_ALL_PROFILE_RDG");
                    Bundle bundle = data.getExtras();

                    final String meterno = bundle.getString("meterNo");
                    final String allKwhData = bundle.getString("jsonString");

                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                    Date date = new Date();

                    try {
                        isMeterNoFound = true;
                        meterType = incRecoveryData.getOld_Meter_Type();
                        fileName = incRecoveryData.getOrder_no().trim() + "_all_profile_" + meterno.trim() + "_"
                                + getName() + formatter.format(date) + "_" + moduleName.replaceAll(" ", "_")
                                + "_v" + version;
                        writeStandaloneFile(this, fileName, allKwhData, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "writeStandaloneFile" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    try {
                        mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                        isJsonGenerated = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "insertMeldarixLog " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    /*********************to fetch data of old billing profile and instant profile*******************/
                    try {

                        ArrayList<AE2Model> milAE2Model = new ArrayList<>();
                        JSONObject jsonObject2 = new JSONObject(allKwhData);
                        JSONObject dataObject = jsonObject2.getJSONObject("data");// load json object
                        JSONArray billingArray = dataObject.getJSONArray("Billing_Profile");// get billing profile for loop from json array
                        JSONObject InstantarraObject = dataObject.getJSONObject("Instant_Profile");// get instant profile object
                        for (int l = 0; l < 12; l++) {

                            JSONObject billobject = (JSONObject) billingArray.get(l);
                            billobject.put(AE2Model.ObiskVArhLag, "0.0");
                            billobject.put(AE2Model.ObiskVArhLead, "0.0");
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String CapDate = billobject.getString(AE2Model.ObiskWhImportTod1);

                            try {
                                AE2Model mAE2Model = new AE2Model(
                                        billobject.has(AE2Model.ObisTOTALKWH_IMPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_IMPORT) : "0.0"/* KWH*/,
                                        billobject.has(AE2Model.ObiskWhImportTod1) ? billobject.getString(AE2Model.ObiskWhImportTod1) : "0.0"/*TOD1*/,
                                        billobject.has(AE2Model.ObiskWhImportTod2) ? billobject.getString(AE2Model.ObiskWhImportTod2) : "0.0" /*TOD2*/,
                                        billobject.has(AE2Model.ObiskWhImportTod3) ? billobject.getString(AE2Model.ObiskWhImportTod3) : "0.0"/*TOD3*/,
                                        billobject.has(AE2Model.ObiskWhImportTod4) ? billobject.getString(AE2Model.ObiskWhImportTod4) : "0.0" /*TOD4*/,
                                        billobject.has(AE2Model.ObiskWhImportTod5) ? billobject.getString(AE2Model.ObiskWhImportTod5) : "0.0" /*TOD5*/,
                                        billobject.has(AE2Model.ObisMD_KVA_TOD1) ? billobject.getString(AE2Model.ObisMD_KVA_TOD1) : "0.0"/*KVA06TO22*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH) : "0.0"/*KVA22To6*/,
                                        billobject.has(AE2Model.ObisMD_KW_IMPORT) ? billobject.getString(AE2Model.ObisMD_KW_IMPORT) : "0.0" /*KW24Hrs*/,
                                        billobject.has(AE2Model.ObisMD_KVA_MAXOFMONTH1) ? billobject.getString(AE2Model.ObisMD_KVA_MAXOFMONTH1) : "0.0"/*KVA24Hrs*/,
                                        billobject.has(AE2Model.ObiskWhExportTod1) ? billobject.getString(AE2Model.ObiskWhExportTod1) : "0.0"/*TODE1*/,
                                        billobject.has(AE2Model.ObiskWhExportTod2) ? billobject.getString(AE2Model.ObiskWhExportTod2) : "0.0" /*TODE2*/,
                                        billobject.has(AE2Model.ObiskWhExportTod3) ? billobject.getString(AE2Model.ObiskWhExportTod3) : "0.0"/*TODE3*/,
                                        billobject.has(AE2Model.ObiskWhExportTod4) ? billobject.getString(AE2Model.ObiskWhExportTod4) : "0.0" /*TODE4*/,
                                        billobject.has(AE2Model.ObiskWhExportTod5) ? billobject.getString(AE2Model.ObiskWhExportTod5) : "0.0" /*TODE5*/,
                                        billobject.has(AE2Model.ObiskVArhLag) ? billobject.getString(AE2Model.ObiskVArhLag) : "0.0"/*RKVAHLAG*/,
                                        billobject.has(AE2Model.ObiskVArhLead) ? billobject.getString(AE2Model.ObiskVArhLead) : "0.0"/*RKVAHLEAD*/,
                                        billobject.has(AE2Model.ObisMD_KW_EXPORT) ? billobject.getString(AE2Model.ObisMD_KW_EXPORT) : "0.0"/*KWEX24Hrs*/,
                                        billobject.has(AE2Model.ObisTOTALKWH_EXPORT) ? billobject.getString(AE2Model.ObisTOTALKWH_EXPORT) : "0.0"/*KWHEX24Hrs*/,
                                        billobject.has(AE2Model.ObisVoltage) ? InstantarraObject.getString(AE2Model.ObisVoltage) : "0.0"/*VOLTAGEM1*/,
                                        billobject.has(AE2Model.ObisVoltage2) ? InstantarraObject.getString(AE2Model.ObisVoltage2) : "0.0"/*VOLTAGEM2*/,
                                        billobject.has(AE2Model.ObisVoltage3) ? InstantarraObject.getString(AE2Model.ObisVoltage3) : "0.0"/*VOLTAGEM3*/,
                                        billobject.has(AE2Model.ObisCurrent) ? InstantarraObject.getString(AE2Model.ObisCurrent) : "0.0"/*CURRENTMM1*/,
                                        billobject.has(AE2Model.ObisCurrent2) ? InstantarraObject.getString(AE2Model.ObisCurrent2) : "0.0"/*CURRENTMM2*/,
                                        billobject.has(AE2Model.ObisCurrent3) ? InstantarraObject.getString(AE2Model.ObisCurrent3) : "0.0"/*CURRENTMM3*/
                                );
                                milAE2Model.add(mAE2Model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Get LP and Instant Profile for Old Meter

                            detailsZsipBinding.kwhReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_IMPORT()));

                            detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_TOD1()));

                            detailsZsipBinding.RKVAHLAGReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskVArhLag()));

                            detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObiskVArhLead()));

                            detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getAsObiskWhImportTod2()));

                            detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod3()));

                            detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod4()));

                            detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhImportTod5()));


                            detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod1()));

                            detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod2()));

                            detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod3()));

                            detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod4()));

                            detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObiskWhExportTod5()));

                            detailsZsipBinding.KVA22to06HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH()));

                            detailsZsipBinding.tvKW24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_IMPORT()));

                            detailsZsipBinding.KVA24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KVA_MAXOFMONTH1()));

                            Log.e("KWEXX24HrsReadingOldMeterrrr", AE2Model.getObisMD_KW_EXPORT() + "  " + AE2Model.getObisTOTALKWH_EXPORT());

                            detailsZsipBinding.KWEXX24HrsReadingOldMeter.setText(DoFormat9Digit(milAE2Model.get(l).getsObisMD_KW_EXPORT()));

                            detailsZsipBinding.KWHEX24HrsReadingOldMeter.setText(DoFormat10Digit(milAE2Model.get(l).getsObisTOTALKWH_EXPORT()));

                            /*****************
                             *
                             * Get Instant Profile Reading
                             */


                            detailsZsipBinding.voltageOldLayout.etVoltageMeterold.setText(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage()));
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.setText(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage2()));
                            detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.setText(DoFormat10Digit(milAE2Model.get(l).getsObisVoltage3()));

                            detailsZsipBinding.voltageOldLayout.etCurrentMeterold.setText(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent()));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.setText(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent2()));
                            detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.setText(DoFormat10Digit(milAE2Model.get(l).getsObisCurrent3()));

                        }
                    } catch (Exception ignored) {

                    }

                } else if (resultCode == 333) {

                    String meterno = data.getStringExtra("reading_meter_no");
                    String errMsg = data.getStringExtra("ERR_MESSAGE");


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errMsg)
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();


                } else if (resultCode == RESULT_CANCELED || resultCode == 222 || resultCode == 444
                        || resultCode == 555 || resultCode == 666) {

                    String errMsg = data.getStringExtra("ERR_MESSAGE");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errMsg)
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }

                break;


        }
        // The base class sees every result after the switch, including codes already handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);

    }

/**
 * LTP2 ZSIP details screen: location updates and the distance check to the order site,
 * switching the old meter between optical and manual reading, and the text watcher that
 * adjusts the meter status spinners.
 */


    private String DoFormat10Digit(String sValue) {
        if (sValue.contains("#")) {
            sValue = sValue.substring(0, sValue.lastIndexOf("#"));
        }
        double fVal = Double.parseDouble(sValue) / 1000.0;
        sValue=String.valueOf(fVal);
        int dec = sValue.indexOf(".");
        String digit;
        digit = sValue.substring(0, dec);
        digit = padLeft(digit, '0', 7);
        digit += padRight(sValue.substring(dec), '0', 3);
        return digit;
    }


    // Drops everything from the last # onward, divides by 1000, pads the integer part to 5 digits,
    // and pads the dot and decimals to at least 4 characters. 12345 gives 00012.345 and 5000 gives
    // 00005.000. DoFormat10Digit above does the same with 7 digits and at least 3 characters:
    // 12345 gives 0000012.345 and 5000 gives 0000005.00. Longer decimals are kept as they are.
    private String DoFormat9Digit(String sValue) {
        if (sValue.contains("#")) {
            sValue = sValue.substring(0, sValue.lastIndexOf("#"));
        }
        double fVal = Double.parseDouble(sValue) / 1000.0;
        sValue=String.valueOf(fVal);
        int dec = sValue.indexOf(".");
        String digit;
        digit = sValue.substring(0, dec);
        digit = padLeft(digit, '0', 5);
        digit += padRight(sValue.substring(dec), '0', 4);
        return digit;
    }

    // Adds p at the front until len is reached; a longer string comes back unchanged. 12 padded to
    // length 5 gives 00012.
    public static String padLeft(String s, char p, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) sb.insert(0, p);
        return sb.toString();
    }

    // Left-justifies s in a field of len characters and turns every space into p, including spaces
    // already in s. .5 with length 3 gives .50.
    public static String padRight(String s, char p, int len) {
        return String.format("%-" + len + "s", s).replace(' ', p);
    }

    // Appends a newline and then str to files/ltp2/standalone/fileName, with .txt when isFaultKs
    // is true and .cdf otherwise. Each call therefore adds a line, and the file begins with a
    // blank one. Any exception, including a failed write, is swallowed.
    public static void writeStandaloneFile(Context context, String fileName, String str, boolean isFaultKs) {
        try {
            Log.e(TAG, "start writeStandaloneFile");
            File root = new File(context.getFilesDir(), "ltp2/standalone");
            // mkdir creates only the last folder, so it succeeds only when ltp2 already exists;
            // the mkdirs call below creates both levels before the file is made.
            if (!root.exists()) {
                root.mkdir();
            }
            Log.e(TAG, "middle writeStandaloneFile");
            File gpxfile;
            if (isFaultKs) {
                gpxfile = new File(root, fileName + ".txt");
            } else {
                gpxfile = new File(root, fileName + ".cdf");
            }
            String nextLine = "\n" + str;
            if (!gpxfile.exists()) {
                gpxfile.getParentFile().mkdirs();
                gpxfile.createNewFile();
            }
            Log.e(TAG, "middle1  writeStandaloneFile");
            FileOutputStream fos = new FileOutputStream(gpxfile, true);
            try {
                fos.write(nextLine.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
            Log.e(TAG, "end writeStandaloneFile");
        } catch (Exception e) {

        }

    }


    // Returns quietly without permission. Otherwise it registers fused updates, then takes the
    // last GPS fix from the framework manager to update the position and the distance banner
    // without waiting for a new fix.
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
        Location lastKnown = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            mLastLocation = lastKnown;
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }

    }


    // Colours the banner red beyond 100 m and green within it, with the rounded metres shown in
    // both cases. A distance of 100.4 m is already red, yet rounds to 100m in the text.
    // Coordinates stored as empty, or a fix not above 0, clear the banner.
    public void checkDistanceInfo(Location location) {
        if (null != orderdata) {
            String latitude = orderdata.getLATITUDE();
            String longitude = orderdata.getLONGITUDE();
            if (!latitude.equalsIgnoreCase("empty") && !longitude.equalsIgnoreCase("empty")
                    && location.getLatitude() > 0 && location.getLongitude() > 0) {
                Location ordLocation = new Location("ordLocation");
                ordLocation.setLatitude(Double.parseDouble(latitude));
                ordLocation.setLongitude(Double.parseDouble(longitude));
                double distance = location.distanceTo(ordLocation);
                if (distance > 100) {
                    detailsZsipBinding.lvdistanceInfoltp.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                    detailsZsipBinding.tvDistanceltp.setText("You are " + Math.round(distance) + "m away from order location");
                } else {
                    detailsZsipBinding.lvdistanceInfoltp.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                    detailsZsipBinding.tvDistanceltp.setText("You are " + Math.round(distance) + "m away from order location");
                }
            } else {
                detailsZsipBinding.lvdistanceInfoltp.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                detailsZsipBinding.tvDistanceltp.setText("");
            }
        }
    }

    // Called by both the framework GPS listener and the fused listener, so the latest fix from
    // either becomes mLastLocation.
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(location);
    }

    @Override
    public void onClick(View view) {
        // Manual enables the reading fields in M mode. Optical launches the reading screen
        // directly for the first two presses and offers a chooser after that. An old-meter type
        // listed in apiMeterAbbrivations is refused with a warning. After every optical press the
        // fields are disabled and cleared and the status spinners are locked, whether or not a
        // reading starts.
        int id = view.getId();
        if (id == R.id.btnManualtp_old) {
            clickCountManual_old++;
            setEnableZSIP(true);
            oldMtrRdgMode = "M";
            // Each call attaches a further watcher to the kWh field; earlier ones stay attached
            // and run too.
            setTextChangeListerOldMeter();
        } else if (id == R.id.btnOptical_old) {
            oldMtrRdgMode = "O";
            // clickCountOptical_old is not incremented on this path, so once it reaches 2 every
            // later press shows the chooser. The chooser passes 60 days and no meter make.
            if (clickCountOptical_old >= 2) {
                moduleName = "LTP2_MM";
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LtpTwoDetailsZSIPActivity.this);
                builder.setMessage("Choose Reading Medium")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Warning")
                        .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(LtpTwoDetailsZSIPActivity.this, OpticalReadingActivity.class);
                                readingDataType = ReadingDataType.LastSixReading;
                                String meterNumber = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
                                String meterTypeMake = "";
                                Log.e(TAG, "meter type: " + meterTypeMake);
                                intent.putExtra("KEY_CURRENT_METER_NO", meterNumber);
                                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                intent.putExtra("KEY_METER_MAKE_TYPE", meterTypeMake);
                                intent.putExtra("NoOfDays", 60);
                                intent.putExtra("fromLTP2", true);
                                startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);

                            }
                        })
                        .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // MANUAL in the chooser only restores M mode; the fields stay
                                // disabled and cleared from the press.
                                oldMtrRdgMode = "M";
                            }
                        });
                builder.create().show();
            } else {
                clickCountOptical_old++;

                if (!apiMeterAbbrivations.contains(incRecoveryData.getOld_Meter_Type())) {

                    moduleName = "LTP2_MM";
                    Intent intent = new Intent(LtpTwoDetailsZSIPActivity.this, OpticalReadingActivity.class);
                    readingDataType = ReadingDataType.LastSixReading;
                    String meterNumber = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
                    String meterTypeMake = incRecoveryData.getOld_Meter_Type();
                    intent.putExtra("KEY_CURRENT_METER_NO", meterNumber);
                    intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                    intent.putExtra("KEY_METER_MAKE_TYPE", meterTypeMake);
                    // The direct path passes the old meter's type as the make and 0 days.
                    intent.putExtra("NoOfDays", 0);
                    intent.putExtra("fromLTP2", true);
                    startActivityForResult(intent, REQUEST_DLMS_PROFILE_RDG);
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LtpTwoDetailsZSIPActivity.this);
                    builder.setMessage("API Meters are not allowed for reading in LTP2")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    builder.create().show();
                }
            }
            setEnableZSIP(false);
            opticalOld = true;
            // Clearing the fields fires the watchers already attached, which switch the status
            // spinners to the without-reading lists; the watcher added next sees only later edits.
            clearReadingText();
            setTextChangeListerOldMeter();
        }
    }

    // Enables or disables all nineteen old-meter reading fields together.
    private void setEnableZSIP(boolean isEnable) {
        detailsZsipBinding.kwhReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.RKVAHLAGReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KVA22to06HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.tvKW24HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KVA24HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KWEXX24HrsReadingOldMeter.setEnabled(isEnable);
        detailsZsipBinding.KWHEX24HrsReadingOldMeter.setEnabled(isEnable);
    }

    // Empties the same fields that setEnableZSIP toggles.
    private void clearReadingText() {
        detailsZsipBinding.kwhReadingOldMeter.setText("");
        detailsZsipBinding.tvKVA06TO22ReadingOldMeter.setText("");
        detailsZsipBinding.RKVAHLAGReadingOldMeter.setText("");
        detailsZsipBinding.tvRKVAHLEADReadingOldMeter.setText("");
        detailsZsipBinding.TOD0106to09HrsReadingOldMeter.setText("");
        detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0312to18HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0418to22HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0522to06HrsReadingOldMeter.setText("");
        detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.setText("");
        detailsZsipBinding.KVA22to06HrsReadingOldMeter.setText("");
        detailsZsipBinding.tvKW24HrsReadingOldMeter.setText("");
        detailsZsipBinding.KVA24HrsReadingOldMeter.setText("");
        detailsZsipBinding.KWEXX24HrsReadingOldMeter.setText("");
        detailsZsipBinding.KWHEX24HrsReadingOldMeter.setText("");
    }

    // Keeps the status spinners consistent with the kWh field. When it is empty, the first spinner
    // gets the without-reading codes and the second is refilled with matching statuses. When it
    // has text, the first spinner is set to 99 and the second gets only 99/07 Meter Read Optically
    // in O mode or 99/00 Meter Reading OK in M mode, which it then selects.
    private void setTextChangeListerOldMeter() {
        detailsZsipBinding.kwhReadingOldMeter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (detailsZsipBinding.kwhReadingOldMeter.getText().toString().isEmpty()) {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setAdapter(mtrStat2WithoutReadingAdapter);
                    // Right after setAdapter the spinner sits at position 0, so the refill below
                    // matches statuses against the Select item.
                    if (!detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString().isEmpty()) {
                        // clear() also empties the list the adapter wraps, which is why the
                        // watcher filters the ...1 copies.
                        spinnerWithoutReadingAdapter.clear();
                        spinnerWithoutReadingAdapter.add(selectMeterStatusModel);
                        detailsZsipBinding.voltageOldLayout.spMeterStatus.setAdapter(spinnerWithoutReadingAdapter);
                        for (MeterStatusModel model : listWithoutReading1) {
                            if (model.getMtr_stat_2().equals(detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString())) {
                                spinnerWithoutReadingAdapter.add(model);
                            }
                        }
                    }
                } else {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setAdapter(mtrStat2WithReadingAdapter);
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setSelection(1);
                    if (!detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString().isEmpty()) {
                        spinnerWithReadingAdapter.clear();
                        spinnerWithReadingAdapter.add(selectMeterStatusModel);
                        detailsZsipBinding.voltageOldLayout.spMeterStatus.setAdapter(spinnerWithReadingAdapter);
                        for (MeterStatusModel model : listWithReading1) {
                            if (model.getMtr_stat_2().equals(detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString())) {

                                if (oldMtrRdgMode.equalsIgnoreCase("O")) {
                                    if (model.getMtr_stat_2().equals("99") && model.getSub_stat_2().equals("07")) {
                                        spinnerWithReadingAdapter.add(model);
                                    }
                                } else if (oldMtrRdgMode.equalsIgnoreCase("M")) {
                                    if (model.getMtr_stat_2().equals("99") && model.getSub_stat_2().equals("00")) {
                                        spinnerWithReadingAdapter.add(model);
                                    }
                                }

                                // Runs for each status whose first code matches, including ones
                                // not added, so position 1 is selected once any 99 entry is seen.
                                detailsZsipBinding.voltageOldLayout.spMeterStatus.setSelection(1);
                            }
                        }
                    }
                }


                // After any optical press both spinners stay locked; before the first one they
                // stay editable.
                if (opticalOld) {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setEnabled(false);
                    detailsZsipBinding.voltageOldLayout.spMeterStatus.setEnabled(false);
                } else {
                    detailsZsipBinding.voltageOldLayout.spMtrStats2.setEnabled(true);
                    detailsZsipBinding.voltageOldLayout.spMeterStatus.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        // SUCCESS connects the client, which starts updates through onConnected. When the map menu
        // asked for it, SUCCESS also opens turn-by-turn navigation to the order in the Google Maps
        // app or, if that app is absent, a maps web URL with the start and end points.
        // RESOLUTION_REQUIRED shows the system settings dialog under request 3.
        // SETTINGS_CHANGE_UNAVAILABLE only logs.
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    if (new ConnectionDetector(this).isConnectingToInternet()) {

                        String destinationLat = orderdata.getLATITUDE();
                        String destinationLog = orderdata.getLONGITUDE();
                        String origin = "", destination = "";

                        // Order coordinates stored as the text empty mean none were recorded.
                        if (!destinationLat.equalsIgnoreCase("empty") &&
                                !destinationLog.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {
                                origin = String.valueOf(mLastLocation.getLatitude()) + "," +
                                        String.valueOf(mLastLocation.getLongitude());
                                destination = destinationLat + "," + destinationLog;

                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destination);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + origin + "&daddr=" + destination)));
                                }

                            } else {
                                Toast.makeText(this, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "Order location unavailable", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // Cleared whatever the outcome, so a later settings check does not reopen
                    // navigation.
                    isMenuMapClicked = false;
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade " +
                        "location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(this, 3);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are inadequate, and cannot be fixed here. Dialog not created.
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        // Fused updates can only be requested once the client is connected.
        startLocationUpdates();
    }
    //connect to play services when the activity starts
    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart fired ..............");
        // connect is asynchronous; onConnected or onConnectionFailed follows later.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //play services connection failed
        if (connectionResult.hasResolution()) {
            // Shows the resolution screen under request 9000.
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void receiveLocation(Double latitude, Double longitude, boolean is_mocked) {

        try {
            // Lat and Lng feed the location columns of the reading log inserts.
            this.Lat = latitude;
            this.Lng = longitude;
            Log.e(TAG, "receiveLocation ");
        } catch (Exception e) {
        }
    }

    @Override
    public void Accuracy(float accuracy, String provider, boolean enabled) {
        try {
            this.Accuracy = (double) accuracy;
            Log.e(TAG, "Accuracy ");
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceivedMeterData(MeterData meterData) {
        try {
            // runOnUiThread keeps the dialog work on the main thread, whichever thread delivers
            // this callback. Any open dialog is closed before a new non-cancelable one shows the
            // meter number.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "start onReceivedMeterData ");
                    hideDialog();
                    mDialog = ProgressDialog.show(LtpTwoDetailsZSIPActivity.this, "Meter No: " + meterData.getMeterNo(), "", true, false);
                    mDialog.show();
                    Log.e(TAG, "end onReceivedMeterData ");
                }
            });
        } catch (Exception e) {
        }
    }

    private void hideDialog() {
        // Dismisses only a dialog that exists and is currently showing.
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
    }

    @Override
    public void onReceiveD3(String readData) {
        Log.e(TAG, "onReceiveD3");
        // Appends the CDF data under the file name set by an earlier callback and logs it with
        // .cdf appended.
        if (!isInterrupted) {
            isCDFFileGenerated = true;
            Common.writeStandaloneFile(this, fileName, readData, false);
            mDbHelper.insertMeldarixLog(moduleName, fileName + ".cdf", "", "", "");
        }
    }

    @Override
    public void onReceiveRegisterInstant(String registerInstant) {
        String meterNo = "";
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
        Date now;
        String formattedDate;
        Log.e(TAG, "start onReceiveRegisterInstant");
        // The name is rebuilt from the Meter_no field of the JSON, the meter label, a
        // fourteen-digit time and the module name. Unlike the debug path, nothing is logged in the
        // database.
        fileName = "";
        HashMap<String, Object> result = new Gson().fromJson(registerInstant, new TypeToken<HashMap<String, Object>>() {
        }.getType());

        meterNo = result.get("Meter_no").toString().trim();
        now = new Date();
        formattedDate = df.format(now);

        fileName = meterNo + "_" + getName() + "_instant_register_" + formattedDate + "_" + moduleName.replaceAll(" ", "_") + "";
        Log.e(TAG, "start write onReceiveRegisterInstant");
        Common.writeStandaloneFile(this, fileName, registerInstant, true);

        Log.e(TAG, "end write onReceiveRegisterInstant");
    }

    @Override
    public void onReceiveXML(String xmlResponse) {
        // Empty XML is skipped; otherwise it is appended as .cdf under the current name and
        // logged.
        if (!xmlResponse.isEmpty()) {
            isCDFFileGenerated = true;
            Common.writeStandaloneFile(this, fileName, xmlResponse, false);
            mDbHelper.insertMeldarixLog(moduleName, fileName + ".cdf", "", "", "");
        }
        Log.e(TAG, "end onReceiveXML");
    }

    @Override
    public void onReceiveDebugData(String debugData) {
        String meterNo = "";
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
        Date now;
        String formattedDate;
        fileName = "";
        // Builds the AllProfile name from the JSON's Meter_no and logs it. A blank meter number
        // leaves fileName empty and marks the meter as not found.
        if (!isInterrupted) {

            HashMap<String, Object> result = new Gson().fromJson(debugData, new TypeToken<HashMap<String, Object>>() {
            }.getType());

            meterNo = result.get("Meter_no").toString().trim();
            now = new Date();
            formattedDate = df.format(now);

            if (meterNo != null && !meterNo.trim().isEmpty()) {
                isMeterNoFound = true;
                fileName = incRecoveryData.getOrder_no() + "_" + "AllProfile" + "_" + meterNo.trim() + "_" + getName() + formattedDate + "_" + moduleName.replaceAll(" ", "_") + "_" + "v" + version + "";
                Common.writeStandaloneFile(this, fileName, debugData, true);
                mDbHelper.insertMeldarixLog(moduleName, fileName + ".txt", String.valueOf(Lat), String.valueOf(Lng), String.valueOf(Accuracy));
                isJsonGenerated = true;
            } else
                isMeterNoFound = false;
        }

        Log.e(TAG, "end onReceivedBillingData");
    }

    @Override
    public void onUserInteraction() {
        // Any touch or key press restarts the inactivity countdown.
        stopDisconnectTimer();
        resetTimer();
    }

    private boolean isGooglePlayServicesAvailable() {
        // On failure the library's error dialog is shown, and returning false makes initialization
        // call finish.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    public String checkAnytype(String st) {
        // ksoap renders an empty element as anyType{}, which is replaced with NA.
        if (st.equals("anyType{}")) {
            st = "NA";
        }
        return st;
    }

    private String getName() {
        // Maps the meter type code to the label embedded in reading file names. An unknown code
        // returns null, which string joining writes as null.
        switch (this.meterType) {
            case "Z":
                return "Genus_SM_1_phase";
            case "G":
                return "Genus";
            case "4":
                return "Genus_SM_3_phase";
            case "S1":
                return "Secure_1p";
            case "S3":
                return "Secure_3p";
            case "L1":
                return "LG_1p";
            case "L3":
                return "LG_3p";
            case "LT1":
                return "LT_1p";
            case "LT3":
                return "LT_3p";
            case "7":
                return "Zen_3_phase";
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // stopDisconnectTimer comes from the base class and runs before the countdown restarts.
        stopDisconnectTimer();
        // timer stays null when initialization returned early.
        if (timer != null) {
            timer.start();
        }

        // Resumes fused updates only while the client is still connected.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
        // Runs once after Fetch Details. Item 3 of the row is split into lines, and the first line
        // starting with 161; gives the value in its third field, cut at ^, so 161;A;3.2^x gives
        // 3.2. A value above 2.5 sets the abnormalities picker to item 7 and locks it. With no
        // such line the result is 0.0 and the picker stays enabled.
        if (option.contains("ZDIV") && btnFetchFlag == true) {
            List wsMeterTbl = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(incRecoveryData.getOrder_no());

            if (wsMeterTbl.size() > 0) {
                // the easy check value is the third field of the line starting with "161;"
                String easycheck = "0";
                easycheck = Arrays.stream(((String) wsMeterTbl.get(3)).split("\\n"))
                        .filter(key -> key.startsWith("161;"))
                        .findFirst()
                        .orElse("null");
                Double easyCheckValue = 0.00;
                if (easycheck.contains(";"))
                    easyCheckValue = Double.parseDouble(easycheck.split("\\;")[2].split("\\^")[0]);

                detailsZsipBinding.etEasycheckResult.setText(String.valueOf(easyCheckValue));
                if (easyCheckValue > 2.5) {
                    detailsZsipBinding.spnAbnormalities.setSelection(7);
                    detailsZsipBinding.spnAbnormalities.setEnabled(false);
                } else {
                    detailsZsipBinding.spnAbnormalities.setEnabled(true);
                }

            }
            btnFetchFlag = false;
        }
    }

    public void resetTimer() {
        // Does nothing when initialization returned before creating the timer.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer.start();
    }

    @Override
    public void onBackPressed() {

        // A second back press within 2000 ms of the first leaves the screen. Otherwise the press
        // only warns and arms the flag, which the delayed task clears.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The catch covers a timer that was never created.
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Removes both the framework and the fused listeners before disconnecting, so no fix
            // arrives after destruction.
            mLocationManager.removeUpdates(this);
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Creates each of the six no-op watchers the first time it runs; later calls find them already
    // set and change nothing.
    private void toggleTextChangeListener(boolean isEnable) {


            if (readingTextWatcher1 == null)
                readingTextWatcher1 = new SixMeterReadingTextWatcher();

            if (readingTextWatcher2 == null)
                readingTextWatcher2 = new SixMeterReadingTextWatcher();

            if (readingTextWatcher3 == null)
                readingTextWatcher3 = new SixMeterReadingTextWatcher();

            if (readingTextWatcher4 == null)
                readingTextWatcher4 = new SixMeterReadingTextWatcher();
            if (readingTextWatcher5 == null)
                readingTextWatcher5 = new SixMeterReadingTextWatcher();
            if (readingTextWatcher6 == null)
                readingTextWatcher6 = new SixMeterReadingTextWatcher();

    }


    // Adds the header row. The add button calls this right after clearing the table, so the header
    // always comes first.
    public void addHeaders() {

        TableRow row = new TableRow(this);
        row.setLayoutParams(getLayoutParams());

        row.addView(getTextView("head1", "Selected Load TYpe", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));
        row.addView(getTextView("head2", "Load Quantity", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));

        detailsZsipBinding.loadTableLayoutltp.addView(row, getTblLayoutParams());
    }

    private TableRow.LayoutParams getLayoutParams() {
        // Zero width with weight 1 gives each cell an equal share of the row, and the margins
        // leave a 2 px gap on the left and bottom.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    private TextView getTextView(String id, String title, int color, int typeface, int bgColor) {
        // The text is uppercased, so a load named Fan shows as FAN; the id becomes the view's tag.
        TextView tv = new TextView(this);
        tv.setTag(id);
        tv.setText(title.toUpperCase());
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView tv = ((TextView) v.findViewById(v.getId()));


            }
        });

        return tv;
    }


    public void addTable(final HashMap<String, String> myList) {
        // Copies the map into a TreeMap so rows come out sorted by load label, matching the
        // summary and the saved record.
        Map<String, String> map = new TreeMap<String, String>(myList);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(getLayoutParams());
            row.addView(getTextView(entry.getKey(), entry.getKey(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.white)));
            row.addView(getTextView(entry.getValue(), entry.getValue(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.white)));

            detailsZsipBinding.loadTableLayoutltp.addView(row, getTblLayoutParams());
        }
    }

    private List<PrintModule> onPrintBillBluetoothDynamic() {

        // Builds the receipt lines: a setLineFeed entry at the start and at the end, then CA, old
        // meter and seal, an inspection or investigation date depending on ZSIP, the payroll, the
        // customer name, the current contact number and the signature labels. The terminal seal
        // field fills both seal slots.
        List<PrintModule> list = new ArrayList<>();

        Date date = null;
        String Date = "";

        date = new Date();

        Date = new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(date);

        try {

            list.add(new PrintModule("setLineFeed(1) " + " \n", null, null,"true"));
            list.add(new PrintModule("CA No. : "+incRecoveryData.getContract_Account()+" " + " \n", null, null,"true"));
            list.add(new PrintModule("Old Meter No. : "+orderdata.getMETER_NO()+" " + " \n", null, null,"true"));
            list.add(new PrintModule("Old Seal No. : "+detailsZsipBinding.etTerminalCoverltp2.getText().toString()+""+ "       New Seal No. :"+detailsZsipBinding.etTerminalCoverltp2.getText().toString()+" \n", null, null,"true"));
            if (option.contains("ZSIP")) {
                list.add(new PrintModule("Meter Inspection date : " +common.getCurrentDate()+ " \n", null, null,"true"));
            } else {
                list.add(new PrintModule("Meter Investigation  date : " + common.getCurrentDate() + " \n", null, null,"true"));
            }
            list.add(new PrintModule("Field Executor Name : " + Payroll_no+  " \n", null, null,"true"));

            list.add(new PrintModule("Customer Name : " + incRecoveryData.getName() + "\n", null, null, "true"));

            list.add(new PrintModule("Customer Mobile No. : " + detailsZsipBinding.edtContactNumber.getText().toString() + "" + " \n", null, null,"true"));

            list.add(new PrintModule("Customer Sign :       Field Executor Sign :  \n", null, null,"true"));

            list.add(new PrintModule("setLineFeed(2) " + " \n", null, null,"true"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    // Uses today's cached face-count settings to decide on face authentication; fetches them otherwise.
    private void FRAuthCall() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        String Date_pref = FRAuthShare.getString("Date", "");
        // The cache is used only when its Date equals today's date in dd/MM/yyyy. Otherwise the
        // face count is fetched from the server for the LT2 group, and that task caches and
        // evaluates the response itself.
        if (!Date_pref.isEmpty() && Date_pref.equalsIgnoreCase(currentDate)) {
            String data = FRAuthShare.getString("Data", "");
            // Data is the comma-separated response. Field 1 chooses between two near-identical
            // rule branches, field 2 is the mode (R, A or another value), field 3 is the count,
            // and fields 4 and 5 are Y switches. The rules run only for orders whose flag is 1 or
            // 2.
            String[] faceData = data.split(",");

            if (orderdata.getAllow_Face_Auth() != null) {
                if (orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") ||
                        orderdata.getAllow_Face_Auth().equalsIgnoreCase("2")) {
                    // Counts orders submitted but still pending in the local database; this count
                    // drives the first-order and modulo rules.
                    int orderData_done = dbHelperLtp.getOrderSubmitedPendingCount();
                    faceCountInc = Integer.parseInt(faceData[3]);
                    if (faceData[1].equalsIgnoreCase("AEML")) {

                        if (faceData[2].equalsIgnoreCase("R")) {
                            dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());
                            if (faceData[4].equalsIgnoreCase("Y") || faceData[5].equalsIgnoreCase("Y")) {
                                // With switch 4 on, the first job before any submission asks for
                                // face authentication.
                                if (orderData_done == 0 && faceData[4].equalsIgnoreCase("Y")) {
                                    showFaceAuthDialog();
                                } else {
                                    if (orderdata.getAllow_Flag() != null) {
                                        int total_order = dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP());
                                        // For count 3 the target is 4; with 1 order already
                                        // authenticated that leaves 3, so a group of 3 or fewer
                                        // orders asks. A single-order group also asks when switch
                                        // 5 is on.
                                        int total_done = faceCountInc + 1;
                                        int doneFaceCount = dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP());
                                        if (total_order <= total_done - doneFaceCount || (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && faceData[5].equalsIgnoreCase("Y"))) {
                                            showFaceAuthDialog();
                                        } else if (orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                            showFaceAuthDialog();
                                        }
                                    } else {
                                        int doneFaceUpdateCount = dbHelperLtp.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP());
                                        // Without an allow flag, it asks only while the
                                        // updated-order count is below count plus 2 (below 5 for
                                        // count 3), and only for a single-order group with switch
                                        // 5 on.
                                        int doneFaceLimit = faceCountInc + 2;
                                        if (orderdata.getAllow_Flag() == null && doneFaceUpdateCount < doneFaceLimit) {
                                            if (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && faceData[5].equalsIgnoreCase("Y")) {
                                                showFaceAuthDialog();
                                            }
                                        } else {
                                            if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                                showFaceAuthDialog();
                                            }
                                        }
                                    }
                                }
                            } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }
                        } else if (faceData[2].equalsIgnoreCase("A")) {
                            // Mode A asks on every job.
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                // Other modes ask on every multiple of the count. With count 5, 10
                                // done gives remainder 0 and asks, 7 done does not, and 3 done
                                // asks only when the group has a single order. A count of 0 skips
                                // the check.
                                double remainder = orderData_done % faceCountInc;
                                Toast.makeText(this, "" + orderData_done + "--" + remainder, Toast.LENGTH_SHORT).show();
                                if (remainder == 0)
                                    showFaceAuthDialog();
                                else {
                                    if (orderData_done < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                        showFaceAuthDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other field-1 value follows the same rules, but compares the order
                        // and authenticated counts inline and has no separate limit for orders
                        // without an allow flag.
                        if (faceData[2].equalsIgnoreCase("R")) {
                            dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());
                            faceCountInc = Integer.parseInt(faceData[3]);
                            if (faceData[4].equalsIgnoreCase("Y") || faceData[5].equalsIgnoreCase("Y")) {
                                if (orderData_done == 0 && faceData[4].equalsIgnoreCase("Y")) {
                                    showFaceAuthDialog();
                                } else {
                                    if (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) - dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) ||
                                            (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && faceData[5].equalsIgnoreCase("Y"))) {
                                        {
                                            showFaceAuthDialog();
                                        }
                                    } else {
                                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                            showFaceAuthDialog();
                                        }
                                    }
                                }
                            } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }
                        } else if (faceData[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                double remainder = orderData_done % faceCountInc;
                                Toast.makeText(this, "" + orderData_done + "--" + remainder, Toast.LENGTH_SHORT).show();
                                if (remainder == 0)
                                    showFaceAuthDialog();
                                else {
                                    if (orderData_done < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                        showFaceAuthDialog();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else
            new INC_RCV_ORDER_FACE_COUNT().execute(Payroll_no, "LT2");
    }

    private void showFaceAuthDialog() {
        // Fetches the helper list first; that task opens the dialog only when helpers come back.
        new INC_RCV_USER_HELPER_DETAILS().execute(Payroll_no);
    }

    private void populateMeterStatusArrayAdapter() {
        // Both lists begin with the same placeholder. The with-reading list ends with 99/00 and
        // 99/07, the statuses the reading watcher preselects for manual and optical readings.
        selectMeterStatusModel = new MeterStatusModel("", "", "Select");
        listWithReading.add(selectMeterStatusModel);
        listWithReading.add(new MeterStatusModel("01", "00", "Commercial Use"));
        listWithReading.add(new MeterStatusModel("05", "00", "Meter Body / Glass Damaged / Rusty / Broken"));
        listWithReading.add(new MeterStatusModel("05", "01", "Meter Faulty / Burnt / Smokey"));
        listWithReading.add(new MeterStatusModel("05", "02", "Display Blank/ No Display"));
        listWithReading.add(new MeterStatusModel("05", "05", "Earth Leakage"));
        listWithReading.add(new MeterStatusModel("07", "00", "No Access To Meter Cabin"));
        listWithReading.add(new MeterStatusModel("07", "01", "No illumination in Cabin"));
        listWithReading.add(new MeterStatusModel("07", "04", "Unreadable Position Of Meter"));
        listWithReading.add(new MeterStatusModel("07", "05", "Meter Hanging / Fallen Down"));
        listWithReading.add(new MeterStatusModel("07", "06", "Dog/Honey Bees/Snake"));
        listWithReading.add(new MeterStatusModel("10", "00", "Meter Tampered"));
        listWithReading.add(new MeterStatusModel("10", "01", "Neutral Cut Indication"));
        listWithReading.add(new MeterStatusModel("10", "02", "Direct Supply"));
        listWithReading.add(new MeterStatusModel("10", "03", "Direct Supply Through Service"));
        listWithReading.add(new MeterStatusModel("11", "00", "Meter Lying Idle"));
        listWithReading.add(new MeterStatusModel("11", "01", "Load Disconnected"));
        listWithReading.add(new MeterStatusModel("12", "00", "Wiring In Dangerous Condition"));
        listWithReading.add(new MeterStatusModel("13", "00", "Unauthorized Shifting of Meter"));
        listWithReading.add(new MeterStatusModel("15", "00", "Consumption High - Less Load"));
        listWithReading.add(new MeterStatusModel("15", "01", "Consumption Low - More Load"));
        listWithReading.add(new MeterStatusModel("55", "00", "Spot on Meter"));
        listWithReading.add(new MeterStatusModel("99", "00", "Meter Reading OK"));
        listWithReading.add(new MeterStatusModel("99", "07", "Meter Read Optically"));


        // ArrayAdapter wraps these lists directly, so clearing an adapter also empties its list.
        spinnerWithReadingAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_dropdown_item_1line, listWithReading);

        listWithoutReading.add(selectMeterStatusModel);
        listWithoutReading.add(new MeterStatusModel("02", "00", "Meter Room Locked"));
        listWithoutReading.add(new MeterStatusModel("02", "01", "Meter Room Sealed"));
        listWithoutReading.add(new MeterStatusModel("04", "00", "Meter Found Changed"));
        listWithoutReading.add(new MeterStatusModel("05", "00", "Meter Body / Glass Damaged / Rusty / Broken"));
        listWithoutReading.add(new MeterStatusModel("05", "01", "Meter Faulty / Burnt / Smokey"));
        listWithoutReading.add(new MeterStatusModel("05", "02", "Display Blank/ No Display"));
        listWithoutReading.add(new MeterStatusModel("06", "00", "Existing Meter Not At Site"));
        listWithoutReading.add(new MeterStatusModel("06", "01", "Structure Demolished"));
        listWithoutReading.add(new MeterStatusModel("06", "02", "New Meter Not Found"));
        listWithoutReading.add(new MeterStatusModel("06", "03", "Meter On Site Structure Demolished"));
        listWithoutReading.add(new MeterStatusModel("07", "00", "No Access To Meter Cabin"));
        listWithoutReading.add(new MeterStatusModel("07", "01", "No illumination in Cabin"));
        listWithoutReading.add(new MeterStatusModel("07", "02", "Due to no Power"));
        listWithoutReading.add(new MeterStatusModel("07", "04", "Unreadable Position Of Meter"));
        listWithoutReading.add(new MeterStatusModel("07", "05", "Meter Hanging / Fallen Down"));
        listWithoutReading.add(new MeterStatusModel("07", "06", "Dog/Honey Bees/Snake"));
        listWithoutReading.add(new MeterStatusModel("07", "07", "Not Allowed To Read"));
        listWithoutReading.add(new MeterStatusModel("11", "00", "Meter Lying Idle"));
        listWithoutReading.add(new MeterStatusModel("11", "01", "Load Disconnected"));
        listWithoutReading.add(new MeterStatusModel("11", "03", "Incoming Disconnected"));
        listWithoutReading.add(new MeterStatusModel("12", "00", "Wiring In Dangerous Condition"));
        listWithoutReading.add(new MeterStatusModel("55", "00", "Spot on Meter"));
        spinnerWithoutReadingAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_dropdown_item_1line, listWithoutReading);

    }

    // Suspension needs no action here; onStart calls connect again the next time the screen
    // starts.
    @Override
    public void onConnectionSuspended(int i) {

    }

    // These MeterDataListener callbacks are required by the interface and ignored; the callbacks
    // above that write files or show the meter number are the ones that act.
    @Override
    public void onXMLGenerationError(Throwable throwable) {

    }

    @Override
    public void onPortConnected(String s) {

    }

    @Override
    public void onReceivedRawData(String rawData) {

    }

    @Override
    public void onReceivedMeterReadingStatus(MeterStatus meterStatus) {

    }

    @Override
    public void onReceivedMeterProfileDataStatus(MeterProfileData meterProfileData) {

    }

    @Override
    public void onCDFGenerationStatus(MeterProfileData meterProfileData) {

    }

    @Override
    public void onReceivedInstantData(String s) {

    }

    @Override
    public void onReceiveD6(String s) {

    }

    @Override
    public void onReceiveD5(String s) {

    }

    @Override
    public void onReceiveD4(String s) {

    }

    @Override
    public void onReceivedBillingData(String s) {

    }

    @Override
    public void onReceiveD2(String s) {

    }

    @Override
    public void onReceiveD1(String s) {

    }

    @Override
    public void onReceivedMidNightData(String s) {

    }

    @Override
    public void onReceivedEventData(String s) {

    }

    @Override
    public void onReceivedCompleteData(String s) {

    }

    @Override
    public void onReceiveGeneralData(String s) {

    }

    @Override
    public void onReceivedLoadData(String s) {

    }


    @Override
    public void onReceivedRXBytes(int i) {

    }

    @Override
    public void onReceivedOBISCode(List<ObisCode> list) {

    }


    // These calibration, provider, signal and network callbacks need no handling on this screen.
    @Override
    public void calibratingLocation(boolean stateIsProviderEnabled, boolean stateIsLow) {

    }

    @Override
    public void reCalibratingLocation(boolean stateIsProviderEnabled, int stateIsUnknownOrAccuracy, boolean stateIsMiss) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void signalStrength(int signalStrength, boolean isNetworkAlreadyConnected) {

    }

    @Override
    public void NetworkType(int NetworkType, boolean isNetworkAlreadyConnected) {

    }

    // Uploads the fetched meter file for this order: item 2 of the WS meter row is sent as the
    // file name and item 3 as the base64 content. The auth header uses the decrypted service
    // credentials at index 23, and the server address is decrypted from serverip_log. Any server
    // reply yields True and an exception yields error; either way onPostExecute finishes the
    // activity.
    public class CSendFileAsBase64ToServer extends AsyncTask<String, String, String> {
        String strResult = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            List<String> orderFileData = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());

            String timestamp = String.valueOf(new Date().getTime());
            String randomInt = String.valueOf(new Random().nextInt(100));
            SoapObject request = new SoapObject(_NAMESPACE, "LTP2_DEVICE_PDF_UPDATED");
            request.addProperty("payroll_no", Payroll_no);
            request.addProperty("Filename", orderFileData.get(2));
            request.addProperty("base64String", orderFileData.get(3));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] data = new Element[1];
            // Index 23 selects the credential pair placed in the SOAP auth header.
            data[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(LtpTwoDetailsZSIPActivity.this).get(23)), encryption.decryptOrNull((String) CUtils.getServiceCredential(LtpTwoDetailsZSIPActivity.this).get(23)));
            envelope.headerOut = data;
            SharedPreferences shared = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String servip = encryption.decryptOrNull(shared.getString("server_ip", ""));
            try {
                // The call waits up to 60000 ms.
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(LtpTwoDetailsZSIPActivity.this, request, envelope, servip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx",
                        60000).getResponse();
                strResult = response.toString();

                Log.e("*********************************************", "");
                Log.e("\t\t ResponseFromServer\t\t", strResult);
                Log.e("*********************************************", "");
                if (strResult.equalsIgnoreCase("true"))
                    return "True";
                else
                    return "True";
            } catch (Exception e) {
                return "error";

            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {

                Log.e("\t\t ServerResponseStatus\t\t", s);
                finish();
            }
        }

    }


    //region Properties(Face Authentication)
    public class INC_RCV_ORDER_FACE_COUNT extends AsyncTask<String, Void, String> {
        /**
         * Fetches the comma-separated face-count response for a payroll and planner group under a
         * progress dialog. It caches the response with today's date in FRAuthShare and applies the
         * same rules as FRAuthCall, also reassigning the local allow flags in R mode.
         */
        ProgressDialog dialog1;

        @Override
        protected void onPreExecute() {
            dialog1 = ProgressDialog.show(LtpTwoDetailsZSIPActivity.this, "Please Wait.", "getting details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getFaceCount(params[0], params[1]);
        }

        /**
         * Posts to a different service path from the helper call. A failed call or a SOAP fault
         * returns an empty string, which onPostExecute ignores because it does not contain true.
         */
        private String getFaceCount(String payroll, String planner_grp) {
            String res = "";
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_ORDER_FACE_COUNT);
            request.addProperty("payroll_no", payroll);
            request.addProperty("planner_group", planner_grp);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull
                    ((String) getServiceCredential().get(23)));
            SharedPreferences FRServerSP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String URL = encryption.decryptOrNull(FRServerSP.getString("server_ip", ""));
            URL = URL + "/gismobileappdev89/MobileLDAP_AES/Consume_SS_CTS/Consume_SSwebservice_DEV/Service.asmx";
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(LtpTwoDetailsZSIPActivity.this, request, envelope, URL, 60000);
            if (envelope1 != null)
                try {
                    res = ((SoapPrimitive) envelope1.getResponse()).toString();
                } catch (SoapFault soapFault) {
                    soapFault.printStackTrace();
                }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog1.isShowing())
                dialog1.dismiss();

            // Only a response containing true is cached, so a failed fetch is retried the next
            // time FRAuthCall runs.
            if (result.contains("true")) {
                String[] splres = result.split(",");

                faceCountInc = Integer.parseInt(splres[3]);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SharedPreferences.Editor fr_login_li_edit = FRAuthShare.edit();
                fr_login_li_edit.putString("Data", result);
                fr_login_li_edit.putString("Date", df.format(new Date()));
                fr_login_li_edit.commit();
                if (orderdata.getAllow_Face_Auth() != null && (orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") || orderdata.getAllow_Face_Auth().equalsIgnoreCase("2"))) {
                    //Start Job Submitted Pending Count Start Face Authentication
                    int SubmitPendingCount = dbHelperLtp.getOrderSubmitedPendingCount();

                    if (splres[1].equalsIgnoreCase("AEML")) {

                        if (splres[2].equalsIgnoreCase("R")) {

                            // When nothing is submitted and pending, setNullOrders runs before the
                            // allow flags are counted.
                            if (dbHelperLtp.getOrderSubmitedPendingCount() == 0)
                                dbHelperLtp.setNullOrders();

                            // Allow flags are handed out through setAuthFlagBySort only while
                            // fewer orders carry them than the count.
                            if (dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbHelperLtp.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());

                                if (splres[4].equalsIgnoreCase("Y") || splres[5].equalsIgnoreCase("Y")) {
                                    if (SubmitPendingCount == 0 && splres[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else if (orderdata.getAllow_Flag() != null &&
                                            (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) -
                                                    dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) ||
                                            dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && splres[5].equalsIgnoreCase("Y"))) {
                                        showFaceAuthDialog();
                                    } else if (orderdata.getAllow_Flag() == null && dbHelperLtp.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP()) < faceCountInc + 2 &&
                                            dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 &&
                                            splres[5].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                        showFaceAuthDialog();
                                    }


                                } else {

                                    if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                        showFaceAuthDialog();
                                    }
                                }

                            } else {

                                if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                    showFaceAuthDialog();
                                }
                            }

                        } else if (splres[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else if (faceCountInc != 0) {
                            double d = SubmitPendingCount % faceCountInc;
                            Toast.makeText(LtpTwoDetailsZSIPActivity.this, SubmitPendingCount + "--" + d, Toast.LENGTH_SHORT).show();
                            if (d == 0) {
                                showFaceAuthDialog();
                            } else if (SubmitPendingCount < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {

                                showFaceAuthDialog();
                            }
                        }
                    } else {

                        if (splres[2].equalsIgnoreCase("R")) {

                            if (dbHelperLtp.getOrderSubmitedPendingCount() == 0)
                                dbHelperLtp.setNullOrders();

                            if (dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbHelperLtp.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());
                                // This branch re-reads the order's allow flag after the flags are
                                // reassigned, so the checks below see the new value.
                                orderdata.setAllow_Flag(dbHelperLtp.getAllowFlagOnOrder(orderdata.getORDER_NO()));

                                if (splres[4].equalsIgnoreCase("Y") || splres[5].equalsIgnoreCase("Y")) {

                                    if (SubmitPendingCount == 0 && splres[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else if (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) > (faceCountInc + 1) -
                                            dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) &&
                                            (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) != 1 || !splres[5].equalsIgnoreCase("Y"))) {
                                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {//Face auth success
                                            showFaceAuthDialog();
                                        }
                                    } else {
                                        showFaceAuthDialog();
                                    }

                                } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {

                                    showFaceAuthDialog();
                                }

                            } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }

                        } else if (splres[2].equalsIgnoreCase("A")) {

                            showFaceAuthDialog();

                        } else if (faceCountInc != 0) {

                            double d = SubmitPendingCount % faceCountInc;
                            Toast.makeText(LtpTwoDetailsZSIPActivity.this, SubmitPendingCount + "--" + d, Toast.LENGTH_SHORT).show();
                            if (d == 0) {
                                showFaceAuthDialog();
                            } else if (SubmitPendingCount < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {

                                showFaceAuthDialog();
                            }

                        }
                    }

                    //End Job Submitted Pending Count End Face Authentication
                }
            }
        }
    }

    // Loads the user's helpers over SOAP under a progress dialog. When any come back, it opens the
    // face-authentication dialog in mode 0, which records the start and end times.
    public class INC_RCV_USER_HELPER_DETAILS extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(LtpTwoDetailsZSIPActivity.this, "", "getting Helper details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getHelperList(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            // true means personsList was refilled in the background; false covers both a failed
            // call and an empty helper node.
            if (result.equalsIgnoreCase("true")) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                new FaceAuthDialog(LtpTwoDetailsZSIPActivity.this,0, personsList, new FaceAuthDialog.JobTimes() {

                    @Override
                    public void startJobTime(String DateTime) {
                        StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        EndJobTime = DateTime;
                    }
                }).show(ft
                        , "Tag");
            }
        }

        /**
         * In the response, property 0 of the body is the result. Its property 1 is anyType{} when
         * there are no helpers; otherwise the first child of property 1 holds one record per
         * helper, read by field name.
         */
        private String getHelperList(String payroll) {

            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_USER_HELPER_DETAILS);
            request.addProperty("payroll_no", payroll);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));
            SharedPreferences FRServerSP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String URL = encryption.decryptOrNull(FRServerSP.getString("server_ip", ""));
            URL = URL + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            SoapSerializationEnvelope callEnvelope = NetworkHelper.call(LtpTwoDetailsZSIPActivity.this, request, envelope, URL, 60000);
            // No envelope when the call failed
            if (callEnvelope == null) {
                return "false";
            }
            SoapObject response = (SoapObject) callEnvelope.bodyIn;
            Object propertyAnyType = response.getProperty(0);
            SoapObject root = (SoapObject) propertyAnyType;
            if (root.getProperty(1).toString().equals("anyType{}")) {
                return "false";
            } else {
                AuthPersons authPersonsSelf;
                // The list is replaced rather than appended to, so each fetch shows only the
                // latest helpers.
                personsList = new ArrayList<>();
                Object hData = root.getProperty(1);
                Object helperNode = ((SoapObject) hData).getProperty(0);
                SoapObject orderdata1 = (SoapObject) helperNode;
                for (int j = 0; j < orderdata1.getPropertyCount(); j++) {
                    SoapObject order = (SoapObject) orderdata1.getProperty(j);
                    // Empty fields come back as anyType{} and are stored as NA; the face image
                    // starts empty.
                    authPersonsSelf = new AuthPersons(checkAnytype(order.getPropertyAsString("HELPER_PAYROLLNO")),
                            checkAnytype(order.getPropertyAsString("HELPER_NAME")),
                            "",
                            checkAnytype(order.getPropertyAsString("FACE_AUTHENTICATION_FLAG")),
                            checkAnytype(order.getPropertyAsString("FACE_AVAILABLE_FLAG")));
                    personsList.add(authPersonsSelf);
                }

                return "true";
            }
        }
    }
    //endregion

}
