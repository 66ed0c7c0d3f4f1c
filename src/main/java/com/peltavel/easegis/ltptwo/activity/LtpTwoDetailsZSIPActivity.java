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

/**
 * Both LocationListener interfaces declare onLocationChanged(Location) with the same signature, so
 * one method in this class serves platform and Play services updates alike.
 */
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>,
        View.OnClickListener, LocationListener, com.google.android.gms.location.LocationListener, MeterDataListener, ReceiveLocation {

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

    /**
     * Each request code here must stay distinct from the others so that results returned to this
     * activity can be told apart.
     */
    private static final int REQUEST_ALL_PROFILE_RDG = 11002;
    private static final int REQUEST_DLMS_PROFILE_RDG = 3333;
    private static final String TAG = LtpTwoDetailsZSIPActivity.class.getSimpleName();
    public static final String STR_METHOD = "LTP2_DEVICE_PDF_UPDATED";
    private static String METHOD_INC_RCV_ORDER_FACE_COUNT = "LT2_ORDER_FACE_COUNT";
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "LTP2_USER_HELPER_DETAILS";
    private static String _NAMESPACE = "http://tempuri.org/";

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

    private static final long INTERVAL = 10000;
    private static final long FASTEST_INTERVAL = 5000;
    private static final float LOCATION_DISTANCE = 10;
    private static final int LOCATION_INTERVAL = 100;

    SharedPreferences getWorkingOrder, LoginDetails;
    SharedPreferences spCurrentJob, FRAuthShare;
    private StandaloneDbHelper mDbHelper;
    private ProgressDialog mDialog;
    private double accuracy;
    /**
     * These are boxed, so they start as null rather than 0, and unboxing one before it is assigned
     * throws NullPointerException.
     */
    private Double Lat, Lng, Accuracy;
    private static final int SIGNATURE_ACTIVITY = 1;

    public DbHelperLtp dbHelperLtp;
    String logError;
    Encryption encryption;
    private String endTime = "";
    private ActivityIncDetailsZsipBinding detailsZsipBinding;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private Common common;

    private LocationManager mLocationManager = null;
    GoogleApiClient mGoogleApiClient;

    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    Location mLastLocation;
    private double currentLatitude;
    private double currentLongitude;

    boolean isMenuMapClicked = false;

    public boolean submitClickFlag = false;
    private boolean readingMissMatch = false;
    SixMeterReadingTextWatcher readingTextWatcher1, readingTextWatcher2, readingTextWatcher3,
            readingTextWatcher4, readingTextWatcher5, readingTextWatcher6;
    private String meterType;
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    List<MasterModel> listReasonPendingCustomer, listReasonPending;

    ArrayAdapter<MasterModel> adapterPending;

    List<MasterModel> remarksList = new ArrayList<>();
    List<MasterModel> abnormalitiesList = new ArrayList<>();
    ArrayAdapter<String> mtrStat2WithReadingAdapter;
    ArrayAdapter<String> mtrStat2WithoutReadingAdapter;
    ArrayAdapter<MeterStatusModel> spinnerWithoutReadingAdapter;
    ArrayAdapter<MeterStatusModel> spinnerWithReadingAdapter;
    /**
     * Negative values can never equal a real adapter position, which starts at 0, so these two can
     * mark special choices without clashing with list entries.
     */
    int POSITION_NO_ABNORMALITIES = -1;
    int POSITION_OTHERS = -2;
    String Payroll_no = "";
    private int suborder_position = 0;
    int count = 0;
    int rotationAngle = 0;
    /**
     * These stay null until a signature or photo is captured, so readers must check for null
     * first.
     */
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
    private String oldMtrRdgMode = "M";
    private String newMtrRdgMode = "M";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException; build a new list to change the set of entries.
     */
    private List<String> apiMeterAbbrivations =
            Arrays.asList("D", "1", "2", "3", "B", "A", "E", "F");
    int clickCountOptical_old = 0, clickCountManual_old = 0;
    private boolean opticalOld = false;
    /**
     * Index 0 holds the "Select" placeholder, so real status codes start at index 1. The codes are
     * kept as strings so that leading zeros such as "01" survive.
     */
    String[] mtrStat2WithReadingArray = {"Select", "99", "01", "05",
            "07", "10", "11", "12", "13", "15", "55"};
    /**
     * Same layout as the array above: "Select" at index 0, then codes as zero-padded strings.
     */
    String[] mtrStat2WithoutReadingArray = {"Select", "02", "04", "05",
            "06", "07", "11", "12", "55"};
    ArrayList<MeterStatusModel> listWithReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithReading1 = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading1 = new ArrayList<>();

    private List<byte[]> photoList = new ArrayList<>();
    OrderDataDetailsltp2 orderdata;
    String column_data = "";
    private List<AuthPersons> personsList = new ArrayList<>();
    private String StartJobTime = "";
    private String EndJobTime = "";
    private int faceCountInc = 0;
    private String fileName = "";
    private boolean isInterrupted = false;
    private boolean isMeterNoFound = false;
    private String moduleName = "";
    private boolean isJsonGenerated = false;
    CountDownTimer timer;
    private String version = "1.15.8";
    public String option;
    /**
     * LinkedHashMap keeps insertion order, so iteration always yields reading11 to reading16 and
     * then reading21 to reading26, two groups of six. Every key starts as an empty string.
     */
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
    private boolean isCDFFileGenerated = false;
    boolean doubleBackToExitPressedOnce = false;
    HashMap<String, String> hashClasses = new HashMap<>();
    private List<PrintModule> printToThermalPrinter = new ArrayList<>();

    String assigned_meter_no;
    String assigned_seal_no;
    String requiredMeter;
    private MeterStatusModel selectMeterStatusModel;

    String str_Current_old, str_Current2_old, str_Current3_old;
    String str_Fuse_Current_old, str_Fuse_Current2_old, str_Fuse_Current3_old;
    String str_Fuse_Voltage_old, str_Fuse_Voltage2_old, str_Fuse_Voltage3_old;
    String str_Voltage_old, str_Voltage2_old, str_Voltage3_old;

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
    boolean btnFetchFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass setup must run before the binding is inflated and before anything else
        // touches the activity.
        super.onCreate(savedInstanceState);
        // The binding is created and set as the content view before initialization(), so
        // initialization() can reach the views through detailsZsipBinding.
        detailsZsipBinding = ActivityIncDetailsZsipBinding.inflate(getLayoutInflater());
        setContentView(detailsZsipBinding.getRoot());
        common = new Common();
        // FRAuthShare must be assigned before initialization() runs, because that call comes after
        // it. MODE_PRIVATE keeps the "FRAuthLTP2" file readable only by this app.
        FRAuthShare = getSharedPreferences("FRAuthLTP2", Context.MODE_PRIVATE);
        initialization();
    }

}
