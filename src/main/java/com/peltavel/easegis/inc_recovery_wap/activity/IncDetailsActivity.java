package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.location.LocationServices;
import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import java.util.Arrays;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.FilledOrderDetails;
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedMetersAdapter;
import com.peltavel.easegis.inc_recovery_wap.dialog.FaceAuthDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterSealSuggestionDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.NicNodeSuggestionDialog;
import com.peltavel.easegis.inc_recovery_wap.utils.CameraUtils;
import java.util.Map;
import java.util.TreeMap;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.peltavel.easegis.inc_recovery_wap.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterReadingDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.NearestMeterNoDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.ReasonForPendingDialog;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.io.File;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterSealVerificationDialog;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.AdapterView;
import androidx.core.graphics.drawable.DrawableCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.peltavel.easegis.common.barcode.ScannerIntegrate;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterDetailsDialog;
import com.peltavel.easegis.meterreading.activity.OpticalReadTaskActivity;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Collectors;
import com.peltavel.easegis.inc_recovery_wap.network.UpdateJobStartTimeAsync;
import android.graphics.BitmapFactory;
import android.os.Handler;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import android.graphics.Typeface;
import android.widget.TableRow;
import android.os.Environment;
import com.google.zxing.integration.android.IntentResult;
import android.content.IntentSender;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;
import java.util.Random;
import org.ksoap2.SoapFault;

/**
 * Screen for one order's details. It takes location updates from both the framework
 * LocationManager and the Play services fused provider, so both LocationListener interfaces are
 * implemented. The GoogleApiClient callbacks and ResultCallback<LocationSettingsResult> handle the
 * client's connection and the location-settings check.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    private static final String TAG = "IncDetailsActivity";
    /**
     * Same value as NAMESPACE below, but static and not final.
     */
    private static String _NAMESPACE = "http://tempuri.org/";

    final private String NAMESPACE = "http://tempuri.org/";

    final private String METHOD_RECOVERY_GETLOCATION = "Recovery_getLocation";

    /**
     * Equals NAMESPACE followed by METHOD_RECOVERY_GETLOCATION. If either of those changes, change
     * this string to match, or the SOAP action and method name will disagree.
     */
    final private String SOAP_ACTION_GET_CA_LOCATION = "http://tempuri.org/Recovery_getLocation";
    private static final long INTERVAL = 10000L;
    private static final long FASTEST_INTERVAL = 5000L;
    private static final float LOCATION_DISTANCE = 10.0F;
    private static final int LOCATION_INTERVAL = 100;
    public DbhelperINCR dbhelperINCR;
    LinearLayout lvInfo, llPreviousMeterDetails, llExistingMeterNo, llMeterSize, llMeterMake, llOldMeterReading, llReading2, llReading34, llReading56,
            llMeterReplacementRequired, llMeterFoundInterchanged, llMeterConnectionVerification, llSealDetails, button_layout;
    NestedScrollView layout_scrollView;
    TextView tvLoadInHp, tvdoldMeterDetails, tvdnoofpremises, tvdnoof1phmeter, tvdnoof3phmeter, tvdno_mtr_fr_power, tvdMruNo;
    Spinner spnMeterNo, spnSealNo, spnStructType, spnInstallationType, spnPurposeOfSupply, spnPurposeCon, spnFlatNO, spnReplaceMeter, spnLoadDetails;
    BarcodeEditText etNearestMeterNo;
    MultiSelectionSpinner spnAbnormalities;
    Encryption encryption;
    TextView tvdnearestmeterno, tvdMeterMake, tvdMeterSize, tvdnearestconsumerno,
            tvdsupplypurpose, tvdName,
            tvdServiceNo, tvdPermanentAddr, tvdCorrespondenceAddr, tvdRateCategory, tvReadingCount,
            tvdapplicationno, tvdappliedloadinkw, tvdca_no, tvdnoofmeters, tvdmonth1, tvdmonth2, tvdmonth3, tvdmonth4, tvdmonth5, tvdmonth6, tvOrderRemarks,
            tvdCustomerDetails, tvOrderType;
    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6,
            etAckBy, etAbnormalitiesOthers, etContactNo, eddQuantity;
    TextView readingKWHTV, oldMeterReadingTV, meterReadingTVZdiv, tv_reading_at_removal;
    EditText eddNewReadingKwh;
    BarcodeEditText etMCB, etMeterNumberZAMR, etTerminalCover;
    private LinearLayout llNICCover, llSiteStatus, llMeterSealDetails;
    LinearLayout lldSignature, llnearestConsumer, llContractorDetails, ll_caNo, llParent1,
            llReadingAtRemoval, llAdditionalRemarks, llInstallationType, llPuposeOfSupply, llPurposeCon, llPhotos,
            llCancellationReason, llAddMeterDetails, llTariffDetails, llParent4, llParent3, llSpRemarks, lldetails;
    RadioGroup statusRG, rgMeterRemoved;
    RadioButton completedRB, pendingRB, rbMeterRemoved, rbMeterNotRemoved;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private RecyclerView rvIncPhotos;
    public final static String STR_METHOD = "INC_RCV_DEVICE_PDF_UPDATED";
    private static String METHOD_UPDATE_DATA = "INC_RCV_Save_Details";
    private static String METHOD_INC_RCV_ORDER_FACE_COUNT = "INC_RCV_ORDER_FACE_COUNT_CONFIG";
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "INC_RCV_USER_HELPER_DETAILS";
    /**
     * Request codes must all differ from each other so an activity result can be matched to its
     * request. All of them stay below 65536; if results go through a FragmentActivity, a code
     * using the upper 16 bits is rejected.
     */
    public final static int REQUEST_CODE_TERMINAL_COVER = 34242;
    public final static int REQUEST_CODE_PHOTOS = 34623;
    public final static int REQUEST_CODE_NEW_METER_NO = 54345;
    public final static int REQUEST_CODE_MR = 1111;
    public final static int REQUEST_CODE_NEAREST_METER_NO = 12323;
    private final static int SIGNATURE_ACTIVITY = 1;
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public final static int REQUEST_CODE_VALIDATE_METER = 23489;
    public final static int REQUEST_CODE_SEAL_NO = 23490;
    public final static int REQUEST_CODE_INTERCHANGED_METER_NO = 23491;
    public final static int REQUEST_CODE_MCB = 43453;
    private final static int REQUEST_BT_DLMS_METER = 111;
    Button btnNext, btnPrev, btnSkipNext, btnSkipPrev, btnAddNewMeter, btnValidateMeter, btnFetechDetails, btnAddQtt, btnStartJob, btnLastSixReading, btnLastthreeReading, connectBtn;
    AppCompatButton btnReadingNext, btnReadingPrevious;
    ImageView ac_imageview, ivOrderRemarks, ivDropDown;
    RelativeLayout rlAddNewSection, rlStartJob, rlCustomerContact, rlOrderRemarks, rlStartJobContent, rlCustomerDetails;
    Spinner spPending, spRemarks, sp_zdiv_Ord_Remarks;
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    LinearLayout ll_noof1phmeter, ll_noof3phmeter, ll_contactor_details, ll_zdiv_Ord_Remarks;
    SharedPreferences getWorkingOrder;
    private EditText etMeterReading;
    private BarcodeEditText etSealNo;
    private String METHOD_INC_GET_ORDER_REMARKS = "INC_RCV_Get_Order_Remarks";

    public static final int BITMAP_SAMPLE_SIZE = 8;
    private static String imageStoragePath;
    public static final String GALLERY_DIRECTORY_NAME = "Image";
    public static final String IMAGE_EXTENSION = "jpg";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public String option;
    public int LIMIT_PHOTOS = 1;
    public boolean isMeterSealVerified = false,
            isFilledOrderDetailsVerified = false;
    SharedPreferences FRAuthShare, spCurrentJob, LoginDetails;
    String assigned_meter_no, assigned_nic_node_no = "", assigned_seal_no = "", assigned_terminal_sealno = "";
    boolean nextBtnFlag = false, prevBtnFlag = false;
    byte[] signs = null, photo1 = null, photo2 = null;
    private String CURRENT_METER = "";
    ArrayList<Integer> LayoutInt = new ArrayList<>();

    int rotationAngle = 0;
    HashMap<String, String> hashClasses = new HashMap<>();
    boolean btnFetchFlag = false;
    View layout_zrec, layout_zdrp, layout_zdiv;
    View getFocusView;
    private int connectionAttempt = 0;
    private boolean meterConnetedFlag = false;
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    String column_data = "";
    ConnectionDetector cd;
    boolean doubleBackToExitPressedOnce = false;
    LinearLayout llAppliedTariff, llAbnormalitiesOthers,
            llStructType, lvdistanceInfo, llEasycheck, llNearestMeterNo, llReasonToChangeMr, llZdrm2,
            ll_noofmeterLighting, llapp_noMeter, llappliedLoad, llnoofmeters, hologram_seal;
    private LinearLayout llAddrVerification, llActivityOnSite, llIndustryType;
    TableLayout loadTableLayout;
    TextView tvCaNumber, tvAppliedTariff, tvBasicStartDate, tvRateCategory, tvPremiseID, tvMeterNoMultiple,
            tvUsageType, tvTariffDetails, tvLoadInKw, tvLoadInHP_CD, tvBillClass,
            tvPhotoMandatory, tvDistance, tvContractorDetails, tvContractorDetailsOrder;
    ExpandableLayout elConsumerDetails;
    private Spinner spActionOnSite, spSiteStaus, spActivityOnSite;
    Spinner spPurposeOfInstallation;
    private CheckBox cbAddrVerification;
    CheckBox cbSupplyRecon, cbMeterReplacement, cbIsMeterInterchanged, cbMeterConnectionVerification;
    BarcodeEditText etInterchangedMeterNo, eddNewMeter, etNICSeal;
    TextView tvSno;
    EditText etAdditionalRemarks, etInterchangedCaNo,
            etRevisedAddr, etReadingAtRemoval, etReadingAtReconnection,
            etOldMeterReading, etStructTypeOther,
            eddNewMeterMake, eddNewMeterSize, eddSealNo, eddCustomerContact, etEasycheck, eddOrderRemarks;
    private EditText etActivityOnSiteOther;
    SixMeterReadingTextWatcher readingTextWatcher1, readingTextWatcher2, readingTextWatcher3,
            readingTextWatcher4, readingTextWatcher5, readingTextWatcher6;
    private int zdrpMeterNumber, zdipMeterNumber;
    private MasterModel PendingReasonSelected;
    private double accuracy;
    private double currentLatitude, currentLongitude;
    private AutoCompleteTextView actvIndustryType;
    private Context context;
    private FloatingActionButton fabSign;
    IncRecovery incRecoveryData;
    OrderDataDetails orderdata;
    private List<MasterModel> industryTypeList;
    String logError;
    String requiredMeter;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    private UsbManager mUsbManager;
    private CompoundButton.OnCheckedChangeListener meterReplacementCheckedChangeListener;
    private ReadingDataType readingDataType;
    private Animation rotateAnimation;
    CountDownTimer timer;
    String resStr = "";
    String Payroll_no = "";
    String user_log_prefs = "User_Log";
    List<SubOrderData> subOrderDataList = new ArrayList<>();
    int count = 0;
    HashMap<String, String> stringData = new HashMap<>();
    ArrayList<HashMap<String, String>> listData = new ArrayList<>();
    boolean isMenuMapClicked = false;
    List<MasterModel> remarksList = new ArrayList<>();
    List<MasterModel> abnormalitiesList = new ArrayList<>();
    /**
     * Both markers are negative, so neither can equal a valid list index.
     */
    int POSITION_NO_ABNORMALITIES = -1;
    int POSITION_OTHERS = -2;
    boolean shouldValidateSuborder = false;
    boolean isSuborderError = false;
    boolean shouldSuborderSkip = false;
    int visCounter = 0;
    boolean isMeterValidated = false;
    List<MasterModel> listReasonForMeterRemovalNew = new ArrayList<>();
    List<MasterModel> listPurposeOfInstallationNew = new ArrayList<>();
    private boolean isZdrpOldMeter = false;
    private boolean isZdivNewMeter = false;
    private LocationManager mLocationManager = null;
    private List<byte[]> photoList = new ArrayList<>();
    private List<UsbSerialPort> mEntries = new ArrayList<>();
    // Readings for two meters, six values each, keyed "reading<meter><index>"
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings = new LinkedHashMap<String, String>() {
        {
            // LinkedHashMap keeps insertion order, so iterating gives all of meter 1's readings,
            // 11 to 16, before meter 2's, 21 to 26. Empty strings mark readings not yet entered.
            // The double-brace initialiser makes an anonymous subclass, which holds a reference to
            // this activity.
            put("reading11", "");
            put("reading12", "");
            put("reading13", "");
            put("reading14", "");
            put("reading15", "");
            put("reading16", "");
            // Second meter's six readings.
            put("reading21", "");
            put("reading22", "");
            put("reading23", "");
            put("reading24", "");
            put("reading25", "");
            put("reading26", "");
        }
    };
    private int ZDIV_ZSIP_current_btn = 1;
    private int suborder_position = 0;
    private int eddMonthClickedCounter = 0;
    private int eddNewReadingZDIVClickedCounter = 0;
    private int eddOldMeterReadingClickedCounter = 0;
    private int eddNewReadingZDRPClickedCounter = 0;
    private int eddNewReadingZDINClickedCounter = 0;
    private int etReadingAtRemovalClickListener = 0;
    private String readMode = "O";
    private int etReadingAtReconnectionClickedCounter = 0;
    private String oldMtrRdgMode = "M";
    private String newMtrRdgMode = "M";
    private int OpticalRdgCounter = 0;
    private int zdrpOldRdgCounter = 0;
    private int zdivNewRdgCounter = 0;
    private boolean readingMissMatch = false;
    public boolean submitClickFlag = false;
    public String nearestMeterNo = "";
    private int faceCountInc = 0;
    private List<AuthPersons> personsList = new ArrayList<AuthPersons>();
    private String StartJobTime = "";
    private String EndJobTime = "";
    private int prevPosition = 0, directConnectFlag = 0;
    private boolean connectFlag = false;
    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio. Smaller
     * images are enlarged as well, not only shrunk. A new bitmap is returned and the input is left
     * as it is.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Float division, so the ratio keeps its fraction. Integer division would make 3000/4000
        // equal 0.
        float bitmapRatio = (float) width / (float) height;
        // Ratio above 1 means landscape, and width becomes the long side. For example, 4000x3000
        // with maxSize 1000 gives a ratio of 1.333, so the result is 1000x750.
        if (bitmapRatio > 1) {
            width = maxSize;
            // The cast truncates. A very thin strip can yield 0 here, and createScaledBitmap
            // throws for a width or height of 0.
            height = (int) (width / bitmapRatio);
        } else {
            // Portrait and square images land here. 3000x4000 with maxSize 1000 gives 750x1000,
            // and a square becomes maxSize x maxSize.
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // Passing true turns on filtering when scaling, which gives smoother output than
        // nearest-pixel sampling.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


    //==============================================Activity cycle Methods========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isGooglePlayServicesAvailable()) finish();
        setContentView(R.layout.activity_inc_details_wap);
        context = this;
        option = getIntent().getStringExtra("type");
        incRecoveryData = (IncRecovery) getIntent().getExtras().get("orderData");
        suborder_position = getIntent().getIntExtra("suborder_position", 0);
        count = suborder_position;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(incRecoveryData.getOrder_no());
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvOrderType = findViewById(R.id.tv_order_type);
        final View tvOrderTypeTriangle = findViewById(R.id.tv_order_type_triangle);
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The left corners get a 12 radius and the right corners stay square.
            gradientDrawable.setCornerRadii(new float[]{12, 12, 0, 0, 0, 0, 12, 12});  //X -> TopLeft, Y -> TopLeft, X -> TopRight, Y -> TopRight, X -> BottomRight, Y -> BottomRight, X -> BottomLeft, Y -> BottomLeft,
            gradientDrawable.setColor(incRecoveryData.getTitleBgColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvOrderTypeTriangle.getBackground().setTint(incRecoveryData.getTitleBgColor());
            }
            ViewCompat.setBackground(tvOrderType, gradientDrawable);
            // A missing title leaves the label empty, and line breaks are removed so the title
            // fits on one line.
            String orderTypeBefore = null;
            if (incRecoveryData.getTitle() != null) {
                orderTypeBefore = incRecoveryData.getTitle().replace("\n", "");
            }
            tvOrderType.setText(orderTypeBefore);
            ViewCompat.setElevation(tvOrderType, 12);
        } catch (Exception e) {
            e.printStackTrace();
            tvOrderType.setVisibility(View.GONE);
        }

        // Inactivity timeout of 900000 ms (15 minutes) with 1 s ticks; onTick does nothing, so
        // only onFinish matters.
        timer = new CountDownTimer(900000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On expiry the session and module-access preferences are wiped before moving to
                // the timeout screen.
                SharedPreferences session_logPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                SharedPreferences.Editor session_logPrefsEditer = session_logPrefs.edit();
                session_logPrefsEditer.clear();
                session_logPrefsEditer.commit();

                SharedPreferences module_access_prefs = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor module_access_prefs_Editor = module_access_prefs.edit();
                module_access_prefs_Editor.clear();
                module_access_prefs_Editor.commit();

                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so Back
                // cannot return to the order.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };
        //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        FRAuthShare = getSharedPreferences("FRAuthINC", Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbhelperINCR = new DbhelperINCR(getApplicationContext());

        // Reopened orders are looked up with flag "1" and new ones with "0", so the same order
        // number can map to two rows.
        orderdata = dbhelperINCR.getSpecificOrder(incRecoveryData.getOrder_no(), isOrderReopened() ? "1" : "0");
        MapMasterModel = dbhelperINCR.getMasterData();

        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Without location permission GPS updates are not requested; init, data binding, the
        // photo list and the scroll listener below are still set up.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please enable location permission.", Toast.LENGTH_SHORT).show();
        } else {
            // GPS updates arrive at most every 100 ms and only after moving at least 10 m.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10, this);
        }
        // Until the first fix arrives, this location has latitude and longitude 0.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);

        try {
            init(option);
            // Only orders whose type contains one of these codes get their data bound.
            if (option.contains("ZDIV") || option.contains("ZSIP") || option.contains("ZDRP") || option.contains("ZDRM") || option.contains("ZDIN") || option.contains("ZAMR") || option.contains("ZREC")) {
                if (orderdata != null) {
                    // These two types carry sub-orders. ZDIN-T02 still binds the whole order
                    // through setData, while ZDRM-R02 binds the sub-order at count.
                    if (option.contains("ZDRM-R02") || option.contains("ZDIN-T02")) {
                        subOrderDataList = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());

                        if (subOrderDataList.size() > 0) {
                            // count comes from the "suborder_position" extra and must be a valid
                            // index into subOrderDataList.
                            if (!option.contains("ZDIN-T02")) setListData(subOrderDataList.get(count));
                            else
                                setData();
                            // Previous buttons are hidden on the first sub-order. On the last one
                            // only Skip Next is hidden and Next stays visible.
                            if (count != 0) {
                                btnPrev.setVisibility(View.VISIBLE);
                                btnSkipPrev.setVisibility(View.VISIBLE);
                            } else {
                                btnPrev.setVisibility(View.GONE);
                                btnSkipPrev.setVisibility(View.GONE);
                            }

                            if (count != subOrderDataList.size() - 1) {
                                btnNext.setVisibility(View.VISIBLE);
                                btnSkipNext.setVisibility(View.VISIBLE);
                            } else {
                                btnNext.setVisibility(View.VISIBLE);
                                btnSkipNext.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        try {
                            setData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        try {
            rvIncPhotos.setHasFixedSize(true);
            rvIncPhotos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Slot 0 holds an empty array as a placeholder, so real photos start at position 1.
            photoList.add(0, new byte[0]);
            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int position) {
                    try {
                        photoList.remove(position);
                        // Positions 1 and 2 map to photo1 and photo2, so removing an item clears
                        // the matching field.
                        if (position == 1) photo1 = null;
                        else if (position == 2) photo2 = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addPhoto() {
                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    openCamera();
                }
            });
            rvIncPhotos.setAdapter(incRecPhotoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // i1 is the vertical scroll offset. The label and its triangle are shifted along X by that
        // amount.
        layout_scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, i, i1, i2, i3) -> {
            tvOrderType.setTranslationX(i1);
            tvOrderTypeTriangle.setTranslationX(i1);
        });

        // The assigned meter/seal dialog is shown only for orders that are not reopened and not
        // ZDIN-T02.
        if (!isOrderReopened() && !option.contains("ZDIN-T02")) {
            showAssignedMeterSealDialog();
        }

        try {
            SharedPreferences session_logPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
            String verification_allowed = session_logPrefs.getString("validate_meter", "");
            verification_allowed = encryption.decryptOrNull(verification_allowed);


            // When the stored value is "4", the seal counts as verified and the filled order
            // details are marked unverified. Any failure here, including a null result, is ignored
            // and leaves both flags unchanged.
            if (verification_allowed.equals("4")) {
                isMeterSealVerified = true;
                isFilledOrderDetailsVerified = false;
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Time out
     */
    @Override
    public void onUserInteraction() {
        // Every touch or key restarts the full 15 minute countdown.
        stopDisconnectTimer();
        resetTimer();
        Log.i(TAG, "onuserinteraction");
    }

    public void resetTimer() {
        timer.cancel();
        timer.start();
        Log.i(TAG, "timer reset");
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        // Starting the timer on resume begins a fresh 15 minutes.
        timer.start();
        // Resuming the periodic location updates
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }

        Log.i(TAG, "onresume");


        if (option.contains("ZDIV")) {
            // The flag makes the stored meter data apply only once per fetch, not on every resume.
            if (btnFetchFlag) {
                List<String> wsMTR_data = dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(incRecoveryData.getOrder_no());
                if (wsMTR_data.size() > 0) {
                    // The fourth entry holds newline-separated records. The one starting with
                    // "161;" carries the reading, and "null" is used when none matches.
                    String matchingData = Arrays.stream(wsMTR_data.get(3).split("\\n")).filter(s -> s.startsWith("161;")).findFirst().orElse("null");
                    double easy_reading = 0;
                    // Without a match there is no ';', so the reading stays 0. With a match the
                    // value is the third ';' field up to '^', e.g. "161;a;3.1^b" gives 3.1.
                    if (matchingData.contains(";")) {
                        easy_reading = Double.parseDouble(matchingData.split("\\;")[2].split("\\^")[0]);
                    }

                    etEasycheck.setText(String.valueOf(easy_reading));
                    // A reading above 2.5 forces abnormality index 7 and locks the spinner, while
                    // 2.5 or below leaves it editable.
                    if (easy_reading > 2.5) {
                        spnAbnormalities.setSelection(7);
                        spnAbnormalities.setEnabled(false);
                    } else spnAbnormalities.setEnabled(true);
                }
                btnFetchFlag = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }


    /**
     * Builds label/value pairs in display order: customer name and CA number first, then the
     * fields that were filled in. It then opens the review screen, after face authentication where
     * that is required.
     */
    private void showFilledDetailsConfirmation() {

        View layout_zdrp1;
        // ZDIV and ZSIP forms are read from the ZDIV layout; every other option uses the ZDRP
        // layout.
        if (option.contains("ZDIV") || option.contains("ZSIP")) {
            layout_zdrp1 = layout_zdiv;
        } else {
            layout_zdrp1 = layout_zdrp;
        }
        ArrayList<FilledOrderDetails> filledOrderDetails = new ArrayList<>();
        filledOrderDetails.add(new FilledOrderDetails("Customer Name", orderdata.getNAME()));
        filledOrderDetails.add(new FilledOrderDetails("CA number", orderdata.getCONTRACT_ACCOUNT()));
        // Position 0 of spPending means the job was done and the form fields are summarised. Any
        // other position lists only the pending reason.
        if (spPending != null && spPending.getSelectedItemPosition() == 0) {
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) { //Un disable terminal cover
                etTerminalCover.enableEditText(true);
            }
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) { //Un disable
                eddNewMeter.enableEditText(true);
            }
            // Saved before the temporary change so that the restore below puts back this exact
            // state rather than forcing it off.
            boolean previousFocusAbility = eddNewReadingKwh.isFocusableInTouchMode();

            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) {
                if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE) { //Un disable
                    eddNewReadingKwh.setFocusableInTouchMode(true);
                }
            }
            if (option.contains("ZDIN")) { //Un disable
                if (etNearestMeterNo != null) {
                    etNearestMeterNo.enableEditText(true);
                }
            }
            // In touch mode getFocusables only returns views that can take focus in touch mode,
            // which is why the read-only fields are enabled above and restored below; otherwise
            // their values would be left out of the summary.
            ArrayList<View> viewsFocusables = layout_zdrp1.getFocusables(View.FOCUS_DOWN);
            for (int i = 0; i < viewsFocusables.size(); i++) {
                View view = viewsFocusables.get(i);
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    if (!TextUtils.isEmpty(editText.getText())) {
                        String value = editText.getText().toString();
                        String key = "";
                        if (editText.getParent() instanceof ViewGroup) {
                            // The label is the first child of the field's parent. If that child is
                            // not a TextView, the entry is added with an empty key.
                            View child = ((ViewGroup) editText.getParent()).getChildAt(0);
                            if (child instanceof TextView) {
                                key = ((TextView) child).getText().toString();
                            }
                        }
                        filledOrderDetails.add(new FilledOrderDetails(key, value));
                    }
                }
            }

            // Restores the disabled state right after collection, so only the summary sees these
            // fields as enabled.
            if (option.contains("ZDIN")) {
                if (etNearestMeterNo != null) {
                    etNearestMeterNo.enableEditText(false);
                }
            }
            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) {
                if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE) { //disable again
                    eddNewReadingKwh.setFocusableInTouchMode(previousFocusAbility);
                }
            }
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) { //Disable terminal cover again
                etTerminalCover.enableEditText(false);
            }
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) { //Disable again
                eddNewMeter.enableEditText(false);
            }

            // For ZREC no spinner values, including load details, are added.
            if (!option.contains("ZREC")) { //spinners are skipped for ZREC
                // getTouchables only walks visible children and reports enabled, clickable views,
                // so hidden spinners are not listed.
                ArrayList<View> views = layout_zdrp1.getTouchables();
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (view instanceof Spinner) {
                        Spinner spinner = (Spinner) view;
                        if (spinner.getId() == R.id.spnLoadDetails) {
                            if (hashClasses.size() > 0) {
                                // The TreeMap sorts load classes by key, so {"B":"2","A":"1"}
                                // becomes "A : 1, B : 2, ", and the setLength call removes the
                                // trailing ", ". The size check above ensures there is at least
                                // one pair to trim after.
                                Map<String, String> map = new TreeMap<String, String>(hashClasses);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (Map.Entry<String, String> pair : map.entrySet()) {
                                    String key = pair.getKey();
                                    String value = pair.getValue();
                                    stringBuilder.append(key);
                                    stringBuilder.append(" : ");
                                    stringBuilder.append(value);
                                    stringBuilder.append(", ");
                                }
                                stringBuilder.setLength(stringBuilder.length() - 2);
                                filledOrderDetails.add(new FilledOrderDetails("Load Details", stringBuilder.toString()));
                            }
                        } else {
                            String value = spinner.getSelectedItem().toString();
                            if (spinner instanceof MultiSelectionSpinner) {
                                String selectedItemsAsString = ((MultiSelectionSpinner) spinner).getSelectedItemsAsString();
                                // Multi-selection items are joined with "*"; "X*Y" is shown as "X,
                                // Y". Multi-selection spinners are always listed, even with
                                // nothing chosen.
                                selectedItemsAsString = selectedItemsAsString.replace("*", ", ");
                                String key = "";
                                if (spinner.getParent() instanceof ViewGroup) {
                                    View child = ((ViewGroup) spinner.getParent()).getChildAt(0);
                                    if (child instanceof TextView) {
                                        key = ((TextView) child).getText().toString();
                                    }
                                }
                                filledOrderDetails.add(new FilledOrderDetails(key, selectedItemsAsString));
                            } else if (spinner.getSelectedItemPosition() != 0) {
                                String key = "";
                                if (spinner.getParent() instanceof ViewGroup) {
                                    View child = ((ViewGroup) spinner.getParent()).getChildAt(0);
                                    if (child instanceof TextView) {
                                        key = ((TextView) child).getText().toString();
                                    }
                                }
                                filledOrderDetails.add(new FilledOrderDetails(key, value));
                            }
                        }
                    }
                }
            }

            // The old meter number is listed for ZDRP only when it is shown.
            if (option.contains("ZDRP")) {
                if (tvdoldMeterDetails != null && !TextUtils.isEmpty(tvdoldMeterDetails.getText())) {
                    filledOrderDetails.add(new FilledOrderDetails("Old meter no.", tvdoldMeterDetails.getText().toString()));
                }
            }

            // For ZDRM the radio state is always reported, as "Yes" or "No".
            if (option.contains("ZDRM")) {
                if (rbMeterRemoved != null) {
                    filledOrderDetails.add(new FilledOrderDetails("Meter removed?", rbMeterRemoved.isChecked() ? "Yes" : "No"));
                }
            }

            if(option.contains("ZAMR")){
                if(orderdata!=null) {
                    filledOrderDetails.add(new FilledOrderDetails("Meter No", orderdata.getMETER_NO()));
                }
                // Only activity type Z13 adds the NIC seal entry for ZAMR.
                if(incRecoveryData.getActivity_type().equalsIgnoreCase("Z13")){
                    filledOrderDetails.add(new FilledOrderDetails("Nic Seal", etNICSeal.getText().toString()));
                }
            }

        } else  {
            // The pending spinner's items are MasterModel, and its data is the reason shown.
            String reasonPending = ((MasterModel)spPending.getSelectedItem()).getData();

            filledOrderDetails.add(new FilledOrderDetails("Reason for pending", reasonPending));
        }
        if(this.orderdata.getAllow_Face_Auth() !=null){

            // Face authentication "2" with at least one person opens the confirmation screen only
            // from endJobTime, after StartJobTime and EndJobTime are set. With any other value, or
            // no persons, it opens at once. When getAllow_Face_Auth() is null, neither opens.
            if(this.orderdata.getAllow_Face_Auth().equalsIgnoreCase("2") && personsList.size() > 0){
                FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction(); // start fragment transaction
                // Every person starts the dialog with an empty face image.
                for (AuthPersons authPerson :personsList) {
                    authPerson.setFaceImage("");
                }
                FaceAuthDialog newFragment = new FaceAuthDialog(context, 1, personsList, new FaceAuthDialog.JobTimes() {
                    @Override
                    public void startJobTime(String DateTime) {
                        StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        EndJobTime = DateTime;
                        Intent intent = new Intent(IncDetailsActivity.this, FilledOrderDetailsActivity.class);
                        intent.putExtra("key_filled_details", filledOrderDetails);
                        // Both paths use the same request code, so one result handler covers them.
                        // A FragmentActivity accepts only request codes that fit in 16 bits, and
                        // 65345 does.
                        startActivityForResult(intent, 65345);
                    }
                }); // create new instance
                newFragment.show(ft, "Tag"); // launch the dialog
            } else {
                Intent intent = new Intent(IncDetailsActivity.this, FilledOrderDetailsActivity.class);
                intent.putExtra("key_filled_details", filledOrderDetails);
                startActivityForResult(intent, 65345);
            }
        }
    }


    /**
     * Fills the new meter and seal fields from the stock assigned to this order, or shows a
     * blocking error when the needed stock is missing.
     */
    private void showAssignedMeterSealDialog() {

        // && binds tighter than ||, so the meter replacement checkbox only gates the ZDIV codes;
        // ZDIN and ZDRP always enter this branch.
        if (option.contains("ZDIN") || option.contains("ZDRP") || (option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) && cbMeterReplacement.isChecked()) {
            // The requirement is looked up only to name the meter type in the error text.
            requiredMeter = dbhelperINCR.getMeterRequirement(orderdata.getORDER_NO(), orderdata.getWORK_CENTER(), orderdata.getDEPOT_NAME());
            AssignedMeter assignedMeter = dbhelperINCR.getAssignedMeterByOrderNo(orderdata.getORDER_NO(), orderdata.getWORK_CENTER(), orderdata.getDEPOT_NAME());
            AssignedSeal assignedSeal = dbhelperINCR.getAssignedSeal();
            // A suggestion needs both a meter and a seal; if either is missing, the error path is
            // taken.
            if (assignedMeter != null && assignedSeal != null) {
                assigned_meter_no =  AssignedMetersAdapter.trimLeadingZeros(assignedMeter.getMeter_no());
                assigned_seal_no = assignedSeal != null ? AssignedMetersAdapter.trimLeadingZeros(assignedSeal.getSeal_no()) : "";
                new MeterSealSuggestionDialog(context, assigned_meter_no, assigned_seal_no, dbhelperINCR,
                        MapMasterModel.get("INC_MASTER_REJECTION_METER"),
                        MapMasterModel.get("INC_MASTER_REJECTION_SEAL"), new MeterSealSuggestionDialog.SealChangedListener() {
                    @Override
                    public void sealChanged(String seal_no) {
                        assigned_seal_no = seal_no;
                        // An empty seal from the dialog leaves the field unchanged but still
                        // clears assigned_seal_no.
                        if (!TextUtils.isEmpty(assigned_seal_no)) {
                            etTerminalCover.setText(assigned_seal_no);
                            etTerminalCover.disableTouch();
                        }
                    }
                }).show();
            } else {

               // An empty requirement takes priority. Otherwise the message names whichever of
               // meter and seal is missing.
               Spanned errorMessage = HtmlCompat.fromHtml(TextUtils.isEmpty(requiredMeter) ? "Meter requirement not available for the order." :
                       (assignedMeter == null && assignedSeal == null ? "You don't have any " + requiredMeter + " assigned meter and seal no." :
                                assignedMeter == null ? "You don't have any " + requiredMeter + " assigned meters." : assignedSeal == null ? "You don't have any assigned seals." : "You don't have any assigned meter or seal no."), 0);

               AlertDialog.Builder  alertDialog = new AlertDialog.Builder(context)
                        .setTitle("Meter/Seal")
                        .setPositiveButton("Close", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .setMessage(errorMessage)
                       .setCancelable(false);

               // The dialog cannot be cancelled, and Close finishes the activity. For a reopened
               // order no dialog is shown and the screen stays open.
               if(!isOrderReopened()){
                   alertDialog.show();
               }
            }

        }else if (option.contains("ZAMR")) {  //ZAMR
            // Z16 suggests from NODE materials and Z13/Z14 from NIC materials. Both need an
            // assigned seal as well. Any other activity type shows nothing.
            if (incRecoveryData.getActivity_type().equalsIgnoreCase("Z16")) {
                    List<AssignedMaterials> assignedMaterialsND = dbhelperINCR.getAssignedMaterialsND();
                    AssignedSeal assignedSeal = dbhelperINCR.getAssignedSeal();
                    if (assignedMaterialsND != null && assignedSeal != null) {
                        new NicNodeSuggestionDialog(context,
                                MapMasterModel.get("INC_MASTER_REJECTION_METER"),
                                MapMasterModel.get("INC_MASTER_REJECTION_SEAL"), dbhelperINCR,
                                "","","NODE", new NicNodeSuggestionDialog.NicNodeSealChangedListener() {
                            @Override
                            public void sealChanged(String seal_no, String terminal_seal_no) {
                                assigned_seal_no = seal_no;
                                assigned_terminal_sealno = terminal_seal_no;
                                // The terminal seal is written to the NIC seal field only when the
                                // main seal is non-empty.
                                if (!TextUtils.isEmpty(assigned_seal_no)) {
                                    etTerminalCover.setText(assigned_seal_no);
                                    etTerminalCover.disableTouch();
                                    etNICSeal.setText(assigned_terminal_sealno);
                                    etNICSeal.disableTouch();
                                }
                            }
                            @Override
                            public void NicNodeChanged(String nic_node_no) {
                                // An empty node number leaves the previous value and the field
                                // unchanged.
                                if (!TextUtils.isEmpty(nic_node_no)) {
                                    assigned_nic_node_no = nic_node_no;
                                    eddNewMeter.setText(assigned_nic_node_no);
                                }
                            }
                        }).show();
                    } else {
                        Spanned errorMessage = HtmlCompat.fromHtml("You don't have any assigned node/seals no.", 0);
                        AlertDialog.Builder  alertDialog =  new AlertDialog.Builder(context)
                                .setTitle("Node/Seals")
                                .setPositiveButton("Close", (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                })
                                .setMessage(errorMessage).setCancelable(false);
                        if(!isOrderReopened()){
                            alertDialog.show();
                        }
                    }

            } else if(incRecoveryData.getActivity_type().equalsIgnoreCase("Z13")||incRecoveryData.getActivity_type().equalsIgnoreCase("Z14")){
                List<AssignedMaterials> assignedMaterialsNIC = dbhelperINCR.getAssignedMaterialsNIC();
                AssignedSeal assignedSeal = dbhelperINCR.getAssignedSeal();

                if(assignedMaterialsNIC !=null && assignedSeal !=null ) {
                    new NicNodeSuggestionDialog(context, MapMasterModel.get("INC_MASTER_REJECTION_METER"),
                            MapMasterModel.get("INC_MASTER_REJECTION_SEAL") , dbhelperINCR,
                            "","","NIC",new NicNodeSuggestionDialog.NicNodeSealChangedListener() {
                        @Override
                        public void sealChanged(String seal_no,String terminal_no) {
                            assigned_seal_no = seal_no;
                            assigned_terminal_sealno = terminal_no;
                            if (!TextUtils.isEmpty(assigned_seal_no)) {
                                etTerminalCover.setText(assigned_seal_no);
                                etTerminalCover.disableTouch();
                                etNICSeal.setText(assigned_terminal_sealno);
                                etNICSeal.disableTouch();
                            }

                        }
                        @Override
                        public void NicNodeChanged(String nic_no) {
                            if (!TextUtils.isEmpty(nic_no)) {
                                assigned_nic_node_no = nic_no;
                                eddNewMeter.setText(assigned_nic_node_no);
                            }
                        }
                    }).show();

                }else{
                    Spanned errorMessage = HtmlCompat.fromHtml("You don't have any assigned NIC/Seals no.", 0);
                    AlertDialog.Builder  alertDialog =  new AlertDialog.Builder(context)
                            .setTitle("NIC/Seals")
                            .setPositiveButton("Close", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .setMessage(errorMessage).setCancelable(false);

                    if(!isOrderReopened()){
                        alertDialog.show();
                    }
                }

            }

        }

        // Runs after every branch and uses the fields as they stand now. The seal listeners fire
        // later from the dialog, so this applies the suggested seal first, and a later choice in
        // the dialog replaces it.
        if (!TextUtils.isEmpty(assigned_meter_no)) {
            eddNewMeter.setText(assigned_meter_no);
            eddNewMeter.disableTouch();
        }

        if (!TextUtils.isEmpty(assigned_seal_no)) {
            etTerminalCover.setText(assigned_seal_no);
            etTerminalCover.disableTouch();
        }
    }

        /**
         * Captures at once if the permission is already held; otherwise asks for it with request
         * code 1.
         */
        private void openCamera() {
            if (CameraUtils.checkPermissions(getApplicationContext()))
                captureImage();
            else
                requestCameraPermission(1);
        }


    private void requestCameraPermission(final int type) {
        // On Android 13 and later only the camera permission is requested. Below that, storage and
        // audio are requested too, and the camera opens only if every permission in the list is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check for permanent denial of any permission
                            if (report.areAllPermissionsGranted()) {
                                // Only type 1 opens the camera. Any other type just requests the
                                // permissions.
                                if (type == 1) {
                                    captureImage();
                                }
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showPermissionsAlert();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Dexter waits until the token is either continued or cancelled.
                            // Continuing without a rationale shows the system prompt straight
                            // away.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check for permanent denial of any permission
                            if (report.areAllPermissionsGranted()) {
                                if (type == 1) {
                                    captureImage();
                                }
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showPermissionsAlert();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }

    }


    /**
     * Any failure is only printed, and the camera never opens. If no file can be created,
     * imageStoragePath keeps its earlier value.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = CameraUtils.getOutputMediaFile(MEDIA_TYPE_IMAGE, context);
            if (file != null) {
                imageStoragePath = file.getAbsolutePath();
            }
            Uri fileUri = CameraUtils.getOutputMediaFileUri(getApplicationContext(), file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The result handler must check for request code 100 to pick up this photo.
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionsAlert() {
        new androidx.appcompat.app.AlertDialog.Builder(IncDetailsActivity.this)
                .setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(IncDetailsActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_incr_submit:
                if (isJobStarted()) {
                    if (option.contains("ZDIN-T02")) {
                        int pendingSubOrderCount = dbhelperINCR.getPendingSubOrderCount(orderdata.getORDER_NO());
                        int submittedSubOrderCount = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO()).size();
                        // With neither spinner moved off its first entry and no suborder submitted
                        // yet, a pending reason is asked for first. Saving starts only after a
                        // reason is chosen.
                        if (spnMeterNo.getSelectedItemPosition() == 0 && spnSealNo.getSelectedItemPosition() == 0 && dbhelperINCR.getSubOrderSubmitCount(orderdata.getORDER_NO()) == 0) {
                            new ReasonForPendingDialog(context, orderdata.getORDER_NO(), listReasonPending, new ReasonForPendingDialog.onReasonSelected() {
                                @Override
                                public void selection(MasterModel Reason) {
                                    PendingReasonSelected = Reason;
                                    submitClickFlag = true;
                                    compareOrderLocationWithCurrentLocationAndSave();
                                }
                            }).show();
                        } else if (dbhelperINCR.getPendingSubOrderCount(orderdata.getORDER_NO()) > 0) {
                            int pendingSub = dbhelperINCR.getPendingSubOrderCount(orderdata.getORDER_NO());
                            AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                            builder.setMessage(pendingSub + " Suborder are pending, please update and then click on save.").setCancelable(true)
                                    .setTitle("Warning Message").setIcon(R.drawable.ic_alert_bell)
                                    .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            // When every suborder is done, the nearest-meter dialog runs instead
                            // of a direct save.
                            new NearestMeterNoDialog(context, orderdata.getORDER_NO()).show();
                        }
                    } else if (option.contains("ZREC")) {
                        // A ZREC order can be saved from the menu only with a pending reason other
                        // than the first entry. Otherwise the connect meter button is the way to
                        // submit.
                        if (option.contains("ZREC") && (spPending.getSelectedItemPosition() != 0)) {
                            submitClickFlag = true;
                            compareOrderLocationWithCurrentLocationAndSave();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                            builder.setMessage("Please use connect meter button to submit the order").setCancelable(true)
                                    .setTitle("Warning Message").setIcon(R.drawable.ic_alert_bell)
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        submitClickFlag = true;
                        compareOrderLocationWithCurrentLocationAndSave();
                    }
                } else {
                    // A reopened order can still be submitted without starting the job.
                    if (isOrderReopened()) {
                        if (option.contains("ZDIN-T02")) {
                            new NearestMeterNoDialog(context, orderdata.getORDER_NO()).show();
                        } else {
                            submitClickFlag = true;
                            compareOrderLocationWithCurrentLocationAndSave();
                        }
                    } else {
                        try {
                            // Snackbar.make throws when it finds no usable parent for the view.
                            // The Toast below is the fallback.
                            Snackbar.make(rlStartJob, "Please start job", Snackbar.LENGTH_INDEFINITE).setAction("Okay", view -> {
                            }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Please start job", Toast.LENGTH_LONG).show();
                        }

                    }

                }

                break;
            case R.id.action_map:

                try {
                    // This is set before the settings check, whose answer arrives later through
                    // this class's ResultCallback.
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();

                } catch (Exception e) {
                    Toast.makeText(context, "Unable to find route", Toast.LENGTH_LONG).show();
                }


                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * The distance check runs only when there is a last fix, the order has coordinates other than
     * "empty", and both device coordinates are positive. In every other case validateSave runs at
     * once, so a fix with latitude or longitude at or below zero is never compared.
     */
    public void compareOrderLocationWithCurrentLocationAndSave() {
        String mLatitude = orderdata.getLATITUDE();//order
        String mLongitude = orderdata.getLONGITUDE();//order
        Location ordLocation = null;
        double distanceInMeters = 0.0;

        if (mLastLocation != null) {
            if (!mLatitude.equalsIgnoreCase("empty") && !mLongitude.equalsIgnoreCase("empty")
                    && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0) {
                ordLocation = new Location("ordLocation");//order location
                // Order coordinates that are neither "empty" nor numeric throw
                // NumberFormatException here.
                ordLocation.setLatitude(Double.parseDouble(mLatitude));
                ordLocation.setLongitude(Double.parseDouble(mLongitude));
                distanceInMeters = mLastLocation.distanceTo(ordLocation);//get distance in meters
                // Beyond 100 m the user is warned but may still save with UPDATE. For example,
                // 250.4 m shows as "250m". CLOSE drops the save.
                if (distanceInMeters > 100) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                    builder.setMessage("It seems you are " + Math.round(distanceInMeters) + "m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.").setCancelable(true)
                            .setTitle("Warning Message").setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    validateSave("");

                                }
                            })
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    validateSave("");
                }
            } else {
                validateSave("");
            }


        } else {
            validateSave("");
        }
    }


    /**
     * From is "MeterSealVerification" when suborder navigation should follow the save, and ""
     * otherwise.
     */
    public void validateSave(String From) {
        // ZDIN and ZDRP orders are always checked. The listed ZDIV codes are checked only when
        // meter replacement is ticked. ZDIN-T02 also matches ZDIN.
        if (option.contains("ZDIN")
                || option.contains("ZDRP") || ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14")
                || option.contains("ZDIV-I19") || option.contains("ZDIV-I28")
                || option.contains("ZDIV-I31")) && cbMeterReplacement.isChecked())) {
            // checkMeterAssigned returns 1 when the meter may be used, -1 when it is not assigned
            // and -2 when it is already used. Any other value aborts without a message. Reopened
            // orders skip this check.
            if (eddNewMeter.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eddNewMeter.getText()) && !isOrderReopened()) {
                String alloted_meterNo = eddNewMeter.getText().toString();
                int result = dbhelperINCR.checkMeterAssigned(alloted_meterNo);
                if (result != 1) {
                    if (result == -1) {
                        Toast.makeText(context, "Meter no." + alloted_meterNo + " is not assigned to you", Toast.LENGTH_SHORT).show();
                    } else if (result == -2) {
                        Toast.makeText(context, "Meter no." + alloted_meterNo + " is already used", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
            // Seal numbers follow the same result codes as meter numbers.
            if (etTerminalCover.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etTerminalCover.getText()) && !isOrderReopened()) {
                String alloted_tc0 = etTerminalCover.getText().toString();
                int result = dbhelperINCR.checkSealAssigned(alloted_tc0);
                if (result != 1) {
                    if (result == -1) {
                        Toast.makeText(context, "Seal no." + alloted_tc0 + " is not assigned to you", Toast.LENGTH_SHORT).show();
                    } else if (result == -2) {
                        Toast.makeText(context, "Seal no." + alloted_tc0 + " is already used", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }

            // The reading must be a whole number that fits in an int. "12.5" throws
            // NumberFormatException, and nothing in this method catches it.
            if (eddNewReadingKwh.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eddNewReadingKwh.getText()) && !isOrderReopened()) {
                String meterNo = "";
                // For ZDIN-T02 the meter comes from the spinner. Other types use the typed new
                // meter number.
                if (option.contains("ZDIN-T02")) {
                    meterNo = spnMeterNo.getSelectedItem().toString();
                } else {
                    meterNo = eddNewMeter.getText().toString();
                }

                // On a mismatch the verification dialog opens and the save below is skipped.
                // readingMissMatch is reset only when this branch runs again with a matching
                // reading. A stale true therefore keeps blocking saves even after the field is
                // hidden or emptied.
                if (dbhelperINCR.getMeterReading(meterNo) == Integer.parseInt(eddNewReadingKwh.getText().toString())) {
                    readingMissMatch = false;
                } else {
                    readingMissMatch = true;
                    new MeterReadingDialog(context, dbhelperINCR, meterNo).show();
                    isMeterSealVerified = false;
                }
            }
        }

        if (option.contains("ZSIP")) {
            if (llActivityOnSite.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(etActivityOnSiteOther.getText())) {
                    // The tag records whether the free-text activity was filled in. It is cleared
                    // when the field is empty.
                    spActivityOnSite.setTag(null);
                } else {
                    spActivityOnSite.setTag("Activity on site");
                }
            }
        }

        if (option.contains("ZDIV")) {
            if (eddMonth1.getVisibility() == View.VISIBLE) {
                // A ZDIV reading may be left empty only when a pending reason other than the first
                // entry is selected.
                if (eddMonth1.getText().toString().isEmpty() && spPending.getSelectedItemPosition() == 0) {
                    eddMonth1.setError("Enter Meter Reading.");
                    Toast.makeText(context, "Please enter meter reading.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        RadioButton radioCommunicationYES = (RadioButton) findViewById(R.id.radioYES);
        RadioButton radioCommunicationNO = (RadioButton) findViewById(R.id.radioNo);
        // ZAMR orders need one of the two communication choices before anything is saved.
        if (!radioCommunicationYES.isChecked() && !radioCommunicationNO.isChecked() && option.contains("ZAMR")) {
            new android.app.AlertDialog.Builder(IncDetailsActivity.this)
                    .setTitle("Error")
                    .setMessage("Communication Established not selected.")

                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        }
                    }).show();
            return;
        }


        //******************** Photo capturing section*************//
        if (!(photoList.size() > 1)
                && (option.contains("ZAMR") || (option.contains("ZDIN-T02")
                && spnMeterNo.getSelectedItemPosition() != 0
                && !eddNewReadingKwh.getText().toString().isEmpty()
                && spnSealNo.getSelectedItemPosition() != 0
                && spPurposeOfInstallation.getSelectedItemPosition() != 0
                && !etAckBy.getText().toString().isEmpty()))) {
            tvPhotoMandatory.setVisibility(View.VISIBLE);
            new android.app.AlertDialog.Builder(IncDetailsActivity.this)
                    .setTitle("Error")
                    .setMessage("Please Capture photo of meter with component installed.")

                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        }
                    }).show();
            return;
        }
        // The mandatory-photo hint is hidden once the photo rule is met.
        tvPhotoMandatory.setVisibility(View.GONE);

        //*************Check all fields focusable and touchable on clicking save********************//
        if (!option.contains("ZDIN-T02") && !option.contains("ZREC")) {
            Boolean result1 = CheckFieldsForValidatation.checkFocusablesEditText(getFocusView);
            Boolean result2 = CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView);
        }
        //**************************************************************************************//

        if (orderdata != null) {
            try {
                if (!readingMissMatch)
                {
                    saveData(From);
                    // Suborder navigation follows only the verification path and only without a
                    // suborder error. If both flags are set, next runs before previous.
                    if (From.equalsIgnoreCase("MeterSealVerification")) {
                        if (!isSuborderError && nextBtnFlag) {
                            nextSubOrderT02();
                        }
                        if (!isSuborderError && prevBtnFlag) {
                            previousSubOrderT02();
                        }
                    }
                }
            } catch (Exception e) {
                // A failed save is reported and appended to the inc_err_log_ log, and no
                // navigation follows.
                Toast.makeText(context, "Unable to store order details.", Toast.LENGTH_LONG).show();
                logError = "\nERROR in saveData " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
                Utils.writeLog(context, logError, "inc_err_log_");
            }
        }
    }

    /**
     * Validates the form according to option and then writes one order row built from column_data.
     * Any failed check shows a message and returns without saving. From "MeterSealVerification"
     * marks a call made after meter/seal verification, and that call does not open the dialog
     * again.
     */
    private void saveData(String From) {

        column_data = "";
        String LatitudefromDB = String.valueOf(currentLatitude);
        String LongitudefromDB = String.valueOf(currentLongitude);
        // Accuracy is stored as a whole number: 12.6 becomes "13".
        String AccuracyfromDB = String.valueOf(Math.round(accuracy));
        String startJobTime = StartJobTime;
        String endJobTime = EndJobTime;
        List<String> list = dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());
        String isUsedFlagSetFromWSMeter;
        String isUsedInfoSetFromWSMeter;
        try {
            // Index 1 holds the used flag and index 2 the used info. If the list has fewer than
            // three entries, the defaults "0" and "" are used instead.
            isUsedFlagSetFromWSMeter = list.get(1);
            isUsedInfoSetFromWSMeter = list.get(2);
        } catch (Exception e) {
            e.printStackTrace();
            isUsedFlagSetFromWSMeter = "0";
            isUsedInfoSetFromWSMeter = "";
        }

        // faceImage payroll for database
        String faceImagePayrolls = "";
        // Payroll numbers of persons with a non-empty face image, comma-joined with no leading
        // comma. Example: 101 (image), 102 (none), 103 (image) gives "101,103".
        for (AuthPersons person : personsList) {
            if (person.getFaceImage() != null && !person.getFaceImage().isEmpty()) {
                if (faceImagePayrolls.isEmpty()) {
                    faceImagePayrolls = person.getPayroll_no();
                } else {
                    faceImagePayrolls += "," + person.getPayroll_no();
                }
            }
        }

        MasterModel pendingReason = (MasterModel) spPending.getSelectedItem();
        boolean editTextStatus = true;
        boolean spinnerCheckFlag = true;

        // Pending reasons other than ids "0", "29" and "30" skip all field validation. For
        // ZDIN-T02, only the pending reason and the reading are stored for the current flat.
        if (!pendingReason.getId().equalsIgnoreCase("0") && !pendingReason.getId().equalsIgnoreCase("29") && !pendingReason.getId().equalsIgnoreCase("30")) {
            // pending ZDIN-T02 sub-order: save it and go on with the next flat
            if (option.contains("ZDIN-T02")) {
                stringData.clear();
                stringData.put("sp_pending", pendingReason.getId());
                stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                saveSubOrderDataToDb(stringData, count, spnFlatNO.getSelectedItem().toString());
                // Not the last flat: for example, with 4 flats at position 2, it moves to the next
                // flat and stops here. On the last flat the inputs are locked and the checks after
                // the validation branch still run.
                if (spnFlatNO.getSelectedItemPosition() + 1 != spnFlatNO.getCount()) {
                    nextSubOrderT02();
                    return;
                }
                spnMeterNo.setEnabled(false);
                spnSealNo.setEnabled(false);
                eddNewReadingKwh.setEnabled(false);
                etMCB.setEnabled(false);
                spPurposeOfInstallation.setEnabled(false);
                etAckBy.setEnabled(false);
                eddCustomerContact.setEnabled(false);
                spPending.setEnabled(false);
            }
        } else {
            // Barcode fields are enabled for the validation pass so the focusable checks include
            // them. The fields below reset their enabled state once the checks are done.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(true);
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) eddNewMeter.enableEditText(true);
            if (etNearestMeterNo != null && etNearestMeterNo.getVisibility() == View.VISIBLE)
                etNearestMeterNo.enableEditText(true);
            if (etInterchangedMeterNo != null && etInterchangedMeterNo.getVisibility() == View.VISIBLE)
                etInterchangedMeterNo.enableEditText(true);
            boolean isEnable = false;
            if (eddNewReadingKwh != null) {
                // The focusable state is saved here and restored after validation. Forcing it on
                // for these order types lets the reading field take part in the check.
                isEnable = eddNewReadingKwh.isFocusableInTouchMode();
                if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))
                    if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE)
                        eddNewReadingKwh.setFocusableInTouchMode(true);
            }

            /************************** Load details TAG **************************************************/
            boolean isLoadTagSet = false;
            // A placeholder selection starting with "-" while load details already exist gets a
            // tag for the validation pass. isLoadTagSet makes sure only a tag set here is cleared
            // afterwards.
            if (findViewById(R.id.llLoadDetails).getVisibility() == View.VISIBLE)
                if (spnLoadDetails != null && spnLoadDetails.getTag() == null) {
                    if (spnLoadDetails.getSelectedItem().toString().startsWith("-") && hashClasses.size() != 0) {
                        spnLoadDetails.setTag("Load Details");
                        isLoadTagSet = true;
                    }
                }
            /************************** Load details TAG **************************************************/

            if (!option.contains("ZREC")) {
                // ZREC skips the generic field checks, so both flags stay true for it.
                editTextStatus = CheckFieldsForValidatation.checkFocusablesEditText(getFocusView);
                spinnerCheckFlag = CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView);
            }

            // && binds tighter than ||, so this bypass applies in two cases. The first is a
            // ZDIN-T02 submit click where sub-orders were already submitted and every flat field
            // is still empty. The second is any time PendingReasonSelected is set, whatever the
            // other conditions.
            if (submitClickFlag && option.contains("ZDIN-T02") && dbhelperINCR.getSubOrderSubmitCount(orderdata.getORDER_NO()) > 0
                    && spnMeterNo.getSelectedItemPosition() == 0 && eddNewReadingKwh.getText().toString().isEmpty()
                    && spnSealNo.getSelectedItemPosition() == 0 && spPurposeOfInstallation.getSelectedItemPosition() == 0
                    && etAckBy.getText().toString().isEmpty() || PendingReasonSelected != null) {
                // Forcing both flags and isMeterSealVerified to true lets the save go ahead
                // without field checks or the meter/seal dialog. submitClickFlag is cleared, so a
                // later call is not bypassed through the first case.
                editTextStatus = true;
                spinnerCheckFlag = true;
                isMeterSealVerified = true;
                submitClickFlag = false;
            }
            /************************** Load details TAG **************************************************/
            if (isLoadTagSet) {
                spnLoadDetails.setTag(null);
            }
            /************************** Load details TAG **************************************************/

            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))
                if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE)
                    eddNewReadingKwh.setFocusableInTouchMode(isEnable);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(false);
                if (!etTerminalCover.getText().toString().isEmpty()) etTerminalCover.setError(null);
            }
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) {
                eddNewMeter.enableEditText(false);
                if (!eddNewMeter.getText().toString().isEmpty()) eddNewMeter.setError(null);
            }
            if (etNearestMeterNo != null && etNearestMeterNo.getVisibility() == View.VISIBLE) {
                etNearestMeterNo.enableEditText(false);
                if (!etNearestMeterNo.getText().toString().isEmpty())
                    etNearestMeterNo.setError(null);
            }
            if (etInterchangedMeterNo != null && etInterchangedMeterNo.getVisibility() == View.VISIBLE) {
                etInterchangedMeterNo.enableEditText(true);
                if (!etInterchangedMeterNo.getText().toString().isEmpty())
                    etInterchangedMeterNo.setError(null);
            }

            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                // Two passes, one for each meter. Each pass clicks whichever reading button is
                // enabled. A visible month field showing an error then stops the save.
                for (int i = 0; i < 2; i++) {
                    if (btnReadingNext.isEnabled()) {
                        btnReadingNext.performClick();
                    } else if (btnReadingPrevious.isEnabled()) {
                        btnReadingPrevious.performClick();
                    }

                    // for two meters zdiv and zsip
                    if (eddMonth1 != null && eddMonth1.getVisibility() == View.VISIBLE && eddMonth1.getError() != null)
                        return;
                    if (eddMonth2 != null && eddMonth2.getVisibility() == View.VISIBLE && eddMonth2.getError() != null)
                        return;
                    if (eddMonth3 != null && eddMonth3.getVisibility() == View.VISIBLE && eddMonth3.getError() != null)
                        return;
                    if (eddMonth4 != null && eddMonth4.getVisibility() == View.VISIBLE && eddMonth4.getError() != null)
                        return;
                    if (eddMonth5 != null && eddMonth5.getVisibility() == View.VISIBLE && eddMonth5.getError() != null)
                        return;
                    if (eddMonth6 != null && eddMonth6.getVisibility() == View.VISIBLE && eddMonth6.getError() != null)
                        return;
                }
            }

            if (etEasycheck != null && etEasycheck.getVisibility() == View.VISIBLE && etEasycheck.getError() != null)
                return;

            // Check if load details added or not
            if (findViewById(R.id.llLoadDetails).getVisibility() == View.VISIBLE)
                if (spnLoadDetails != null && spnLoadDetails.getTag() == null) {
                    // A real load type is selected (not a "-" placeholder) but no load details
                    // were added.
                    if (!spnLoadDetails.getSelectedItem().toString().startsWith("-") && hashClasses.size() == 0) {
                        Toast.makeText(context, "Load details are not added.\nPlease add load details.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

            if (option.contains("ZDIV-I24")) {
                try {
                    if (llIndustryType.getVisibility() == View.VISIBLE) {
                        String selectedIndustryName = actvIndustryType.getText().toString();
                        // The industry text must match an entry's data exactly, case included. An
                        // exception here is only printed, and the save continues.
                        if (
                                (industryTypeList.stream().anyMatch(industry -> industry.getData().equals(selectedIndustryName)))
                        ) {
                            actvIndustryType.setError(null);
                        } else {
                            actvIndustryType.setError("Please select valid industry type");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                if (cbMeterReplacement != null && cbMeterReplacement.isChecked() && (option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))) {
                    boolean canProceed = true;

                    // The assigned-meter and assigned-seal checks are skipped for reopened orders.
                    // checkMeterAssigned and checkSealAssigned return 1 when the number can be
                    // used.
                    if (!isOrderReopened()) {
                        if (!TextUtils.isEmpty(eddNewMeter.getText())) {
                            String assignedMeterNo = eddNewMeter.getText().toString();
                            int isAssigned = dbhelperINCR.checkMeterAssigned(assignedMeterNo);

                            if (isAssigned != 1) {
                                if (isAssigned == -1) {
                                    eddNewMeter.setError("This meter no. is not assigned to you");
                                    Toast.makeText(context, "Meter no." + assignedMeterNo + " is not assigned to you", Toast.LENGTH_LONG).show();
                                } else if (isAssigned == -2) {
                                    eddNewMeter.setError("This meter no. is already used");
                                    Toast.makeText(context, "Meter no." + assignedMeterNo + " is already used", Toast.LENGTH_LONG).show();
                                }
                                // Any result other than 1 blocks the save; only -1 and -2 show a
                                // message. The meter check does not return early, so a seal error
                                // is shown in the same pass.
                                canProceed = false;
                            } else {
                                eddNewMeter.setError(null);
                            }
                        }
                    }


                    if (!isOrderReopened()) {
                        if (!TextUtils.isEmpty(etTerminalCover.getText())) {
                            String assignedSealNo = etTerminalCover.getText().toString();
                            int isAssigned = dbhelperINCR.checkSealAssigned(assignedSealNo);
                            if (isAssigned != 1) {
                                if (isAssigned == -1) {
                                    etTerminalCover.setError("This seal no. is not assigned to you");
                                    Toast.makeText(context, "Seal no." + assignedSealNo + " is not assigned to you", Toast.LENGTH_LONG).show();
                                } else if (isAssigned == -2) {
                                    etTerminalCover.setError("This seal no. is already used");
                                    Toast.makeText(context, "Seal no." + assignedSealNo + " is already used", Toast.LENGTH_LONG).show();
                                }
                                canProceed = false;
                            } else {
                                etTerminalCover.setError(null);
                            }
                        }
                    }

                    if (!canProceed) {
                        return;
                    }
                }

                // ZAMR and a filled ZDIN-T02 need a meter photo
                if ((photoList.size() <= 1) && (option.contains("ZAMR") || option.contains("ZDIN-T02") && spnMeterNo.getSelectedItemPosition() != 0 && !eddNewReadingKwh.getText().toString().isEmpty() && spnSealNo.getSelectedItemPosition() != 0 && spPurposeOfInstallation.getSelectedItemPosition() != 0 && !etAckBy.getText().toString().isEmpty())) {

                    tvPhotoMandatory.setVisibility(View.VISIBLE);

                    new android.app.AlertDialog.Builder(this).setTitle("Error").setMessage("Please Capture photo of meter with component installed.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    return;
                }

                // ZDIV-I23 with manual read mode: ask for the meter photo
                if (option.contains("ZDIV-I23") && (readMode.equalsIgnoreCase("M"))) {
                    tvPhotoMandatory.setVisibility(View.VISIBLE);

                    new android.app.AlertDialog.Builder(this).setTitle("Error").setMessage("Please Capture photo of meter with component installed.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    tvPhotoMandatory.setVisibility(View.GONE);
                }

                if (!From.equalsIgnoreCase("MeterSealVerification")) {
                    if (editTextStatus && spinnerCheckFlag) {
                        if (option.contains("ZDIN") || option.contains("ZDRP") || ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) && cbMeterReplacement != null && cbMeterReplacement.isChecked())) {
                            // Until the meter and seal are verified, the dialog is shown with the
                            // numbers from whichever input is visible, and the save stops here.
                            if (!isMeterSealVerified) {
                                // new meter and seal have to be verified first
                                if (eddNewMeter.getVisibility() == View.VISIBLE)
                                    new MeterSealVerificationDialog(context, eddNewMeter.getText().toString(), etTerminalCover.getText().toString()).show();
                                else if (spnMeterNo.getVisibility() == View.VISIBLE)
                                    new MeterSealVerificationDialog(context, spnMeterNo.getSelectedItem().toString(), spnSealNo.getSelectedItem().toString()).show();
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This applies on every path, pending reasons included: manual read mode needs more than
        // one entry in photoList.
        if (readMode.equals("M")) {
            if (photoList.size() <= 1) {
                tvPhotoMandatory.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Please add photos of meter.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                tvPhotoMandatory.setVisibility(View.GONE);
            }
        }

        // ZDRM: check if meter removed or not
        if (option.contains("ZDRM") && rgMeterRemoved.getCheckedRadioButtonId() == -1) {
            try {
                Snackbar.make(rgMeterRemoved, "Please check meter removed or not.", Snackbar.LENGTH_INDEFINITE).setAction("Okay", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_LONG).show();
            }
            isSuborderError = true;
            shouldValidateSuborder = false;
            return;
        }

        //for T02 Suborders
        if ((option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) && shouldValidateSuborder) {
            // An error is recorded when either the edit-text or the spinner check fails. Nothing
            // is written to the order table in this branch.
            isSuborderError = !editTextStatus || !spinnerCheckFlag;
            if (!isSuborderError) {
                SubOrderData subOrderData = subOrderDataList.get(count);
                subOrderData.setSUB_FLAG_SUBMIT("1");
                subOrderDataList.set(count, subOrderData);
            }
            shouldValidateSuborder = false;
        } else {
            // ZDIN-T02 skips the filled-details confirmation. Other orders, except ZREC, stop here
            // once, and saving waits until isFilledOrderDetailsVerified is set.
            if (option.contains("ZDIN-T02")) {
                isFilledOrderDetailsVerified = true;
            } else if (editTextStatus && spinnerCheckFlag && !isFilledOrderDetailsVerified && !option.contains("ZREC")) {
                showFilledDetailsConfirmation();
                return;
            }

            if (editTextStatus && spinnerCheckFlag) {
                String meterNo = "";
                String meterSize = "";
                String meterMake = "";
                String newReading = "";
                String customerContactNo = "";
                String siteSealNo = "";
                String terminalSealNo = "";
                String mcbKeyNo = "";
                String replaceMeter = "";
                String meterReadings = "";
                String loadDetails = "";
                String abnormalities = "";
                String purposeOfConnection = "";
                String structureType = "";
                String meterReplacedFlag = "";
                String remarksDescription = "";
                String oldMeterReading = "";
                String nearestMeterNo = "";
                String additionalRemarks = "";
                String abnormalitiesOthers = "";
                String easyCheck = "";
                String readingAtRemoval = "";
                String purposeOfInstallation = "";
                String meterRemovedFlag = "";

                String addrVerified = "";
                String activityOnSite = "";
                String meterReading = "";
                String revisedAddress = "";
                String meterConnectionVerification = "";
                String structTypeOther = "";

                String interchangeMeterNo = "";
                String interchangeCaNo = "";

                String actionOnSite = "";
                String siteStatus = "";
                String industryType = "";

                String communicationFlag = "";
                String assignedSeal = "";

                // Connection Attempt
                String connAttempt = "";
                String dcFlag = "";

                // ZDIN-T02, ZDRM-R02 and ZREC leave these columns empty; their sub-order fields go
                // through stringData instead.
                if (!option.contains("ZDIN-T02") && !option.contains("ZDRM-R02") && !option.contains("ZREC")) {

                    if (!option.contains("ZSIP")) {
                        if (eddNewMeter.getVisibility() == View.VISIBLE) {
                            meterNo = eddNewMeter.getText().toString();
                        } else {
                            meterNo = spnMeterNo.getSelectedItem().toString();
                        }
                        meterSize = eddNewMeterSize.getText().toString();
                        meterMake = eddNewMeterMake.getText().toString();
                        newReading = eddNewReadingKwh.getText().toString();
                    }

                    customerContactNo = eddCustomerContact.getText().toString();
                    siteSealNo = eddSealNo.getText().toString();
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                        terminalSealNo = etTerminalCover.getText().toString();
                    } else {
                        // With no visible terminal cover field, the seal number comes from the
                        // spinner selection.
                        terminalSealNo = spnSealNo.getSelectedItem().toString();
                    }
                    mcbKeyNo = etMCB.getText().toString();
                    if (spnReplaceMeter != null && spnReplaceMeter.getVisibility() == View.VISIBLE && spnReplaceMeter.getSelectedItemPosition() != 0) {
                        replaceMeter = spnReplaceMeter.getSelectedItem() != null ? spnReplaceMeter.getSelectedItem().toString() : "";
                    }

                    if (option.contains("ZDIV") || option.contains("ZSIP")) {
                        String joinStringZDIV_ZSIP_2Readings1 = "";
                        String joinStringZDIV_ZSIP_2Readings2 = "";

                        // meter readings
                        for (String k : ZDIV_ZSIP_2meterReadings.keySet()) {

                            if (k.startsWith("reading1")) {
                                joinStringZDIV_ZSIP_2Readings1 = joinStringZDIV_ZSIP_2Readings1 + ZDIV_ZSIP_2meterReadings.get(k) + "*";
                            } else if (k.startsWith("reading2")) {
                                joinStringZDIV_ZSIP_2Readings2 = joinStringZDIV_ZSIP_2Readings2 + ZDIV_ZSIP_2meterReadings.get(k) + "*";
                            }
                        }

                        // Each meter's values are joined with '*' and the two meters with ','.
                        // Example: reading1 values 10 and 12 and reading2 value 20 give
                        // "10*12,20". Both groups must be non-empty, because the trailing '*' is
                        // cut with length() - 1.
                        meterReadings = joinStringZDIV_ZSIP_2Readings1.substring(0, joinStringZDIV_ZSIP_2Readings1.length() - 1)
                                + "," + joinStringZDIV_ZSIP_2Readings2.substring(0, joinStringZDIV_ZSIP_2Readings2.length() - 1);
                        // end of meter reading

                        if (hashClasses.size() > 0) {
                            // Load classes are sorted by name. Each one becomes "id,name,value"
                            // and entries are joined with '*'. Example: {"Fan":"2","AC":"1"} with
                            // ids 5 and 3 gives "3,AC,1*5,Fan,2". The id is the last master match,
                            // or empty if none matches.
                            TreeMap<String, String> sortedhashClasses = new TreeMap<>(hashClasses);
                            String multiKeys = "";
                            for (Map.Entry<String, String> entry : sortedhashClasses.entrySet()) {
                                String id = "";
                                for (MasterModel model : MapMasterModel.get("INC_MASTER_LOAD_DETAILS")) {
                                    if (entry.getKey().equals(model.getData())) {
                                        id = model.getId();
                                    }
                                }
                                multiKeys += id + "," + entry.getKey() + "," + entry.getValue() + "*";
                            }
                            loadDetails = multiKeys.substring(0, multiKeys.length() - 1);
                        }
                        abnormalities = spnAbnormalities.getSelectedItemsAsIndices();

                        if (option.contains("ZSIP")) {
                            if (spnPurposeCon.getSelectedItemPosition() != 0) {
                                // The master id is stored when the item is a MasterModel;
                                // otherwise its text is stored.
                                purposeOfConnection = spnPurposeCon.getSelectedItem() instanceof MasterModel ? ((MasterModel) spnPurposeCon.getSelectedItem()).getId() : spnPurposeCon.getSelectedItem().toString();
                            }

                            if (spnStructType.getSelectedItemPosition() != 0) {
                                structureType = spnStructType.getSelectedItem().toString();
                            }

                            if (llAddrVerification.getVisibility() == View.VISIBLE)
                                addrVerified = cbAddrVerification.isChecked() ? "1" : "0";

                            if (llActivityOnSite.getVisibility() == View.VISIBLE) {
                                // Text typed in the other field takes precedence over the spinner
                                // selection.
                                activityOnSite = (TextUtils.isEmpty(etActivityOnSiteOther.getText()) ? spActivityOnSite.getSelectedItem() : etActivityOnSiteOther.getText()).toString();
                            }

                            if (llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                meterReading = etMeterReading.getText().toString();
                                // For ZSIP, a visible meter seal block replaces the site seal
                                // number read above.
                                siteSealNo = etSealNo.getText().toString();
                            }

                            if (llAdditionalRemarks.getVisibility() == View.VISIBLE)
                                additionalRemarks = etAdditionalRemarks.getText().toString();

                            if (etRevisedAddr.getVisibility() == View.VISIBLE)
                                revisedAddress = etRevisedAddr.getText().toString();

                            if (llMeterConnectionVerification.getVisibility() == View.VISIBLE)
                                meterConnectionVerification = cbMeterConnectionVerification.isChecked() ? "1" : "0";

                            if (etStructTypeOther.getVisibility() == View.VISIBLE)
                                structTypeOther = etStructTypeOther.getText().toString();

                            if (etInterchangedMeterNo.getVisibility() == View.VISIBLE)
                                interchangeMeterNo = etInterchangedMeterNo.getText().toString();

                            if (etInterchangedCaNo.getVisibility() == View.VISIBLE)
                                interchangeCaNo = etInterchangedCaNo.getText().toString();

                            // action on site field
                            if (layout_zdiv.findViewById(R.id.ll_action_at_site).getVisibility() == View.VISIBLE) {
                                actionOnSite = ((MasterModel) spActionOnSite.getSelectedItem()).getId();
                            }
                            // action on site field end
                        }

                        remarksDescription = eddOrderRemarks.getText().toString();
                        easyCheck = etEasycheck.getText().toString();
                    }


                    if (option.contains("ZDRM")) {
                        remarksDescription = eddOrderRemarks.getText().toString();
                        /**************** ZDRM **************/
                        readingAtRemoval = etReadingAtRemoval.getText().toString();
                        if (rbMeterRemoved.isChecked()) {
                            meterRemovedFlag = "1";
                        } else if (rbMeterNotRemoved.isChecked()) {
                            meterRemovedFlag = "0";
                        }
                        /**************** ZDRM **************/
                    }

                    if (option.contains("ZDIV")) {
                        if (cbMeterReplacement != null && cbMeterReplacement.getVisibility() == View.VISIBLE)
                            meterReplacedFlag = String.valueOf(cbMeterReplacement.isChecked());

                        remarksDescription = spRemarks.getSelectedItem().toString();
                        additionalRemarks = etAdditionalRemarks.getText().toString();
                        abnormalitiesOthers = etAbnormalitiesOthers.getText().toString();

                        if (option.contains("ZDIV-I24")) {
                            if (llSiteStatus.getVisibility() == View.VISIBLE) {
                                siteStatus = ((MasterModel) spSiteStaus.getSelectedItem()).getId();
                            }
                            if (llIndustryType.getVisibility() == View.VISIBLE) {
                                try {
                                    // The id of the first exact match is used. If nothing matches,
                                    // get() throws and the column stays empty.
                                    industryType = industryTypeList.stream().filter(industry -> industry.getData()
                                            .equals(actvIndustryType.getText().toString())).findFirst().get().getId();
                                } catch (Exception e) {
                                    // no matching industry type: the column stays empty
                                }
                            }
                        }
                    }

                    if (option.contains("ZDIN")) {
                        if (spPurposeOfInstallation.getSelectedItem() instanceof MasterModel) {
                            MasterModel selectedPurpose = (MasterModel) spPurposeOfInstallation.getSelectedItem();
                            purposeOfInstallation = selectedPurpose.getId();
                        } else {
                            purposeOfInstallation = spPurposeOfInstallation.getSelectedItem().toString();
                        }
                    }

                    if (option.contains("ZDRP"))
                        oldMeterReading = etOldMeterReading.getText().toString();

                    if (option.contains("ZDIN-T01") || option.contains("ZDIN-T03")) {
                        nearestMeterNo = etNearestMeterNo.getText().toString();
                        remarksDescription = eddOrderRemarks.getText().toString();
                    }
                } else if (option.contains("T02")) {
                    // this.nearestMeterNo refers to the field, because the local nearestMeterNo
                    // shadows it.
                    nearestMeterNo = this.nearestMeterNo;
                }

                if (option.contains("ZAMR")) {
                    RadioGroup statusChangedFlag = findViewById(R.id.communicationRG);
                    if (statusChangedFlag.getCheckedRadioButtonId() == R.id.radioYES) {
                        communicationFlag = "Y";
                    } else if (statusChangedFlag.getCheckedRadioButtonId() == R.id.radioNo) {
                        communicationFlag = "N";
                    }
                    if (assigned_terminal_sealno != null && !assigned_terminal_sealno.isEmpty()) {
                        assignedSeal = assigned_terminal_sealno;
                    }
                }

                if (option.contains("ZREC")) {
                    newReading = etReadingAtReconnection.getText().toString();
                    connAttempt = String.valueOf(connectionAttempt);
                    dcFlag = String.valueOf(directConnectFlag);
                }

                String ackBy = "";
                if (!option.contains("ZREC"))
                    ackBy = etAckBy.getText().toString();

                String pendingReasonText = "";
                // Position 0 means no pending reason. ZDIN-T02 then falls back to
                // PendingReasonSelected.
                if (spPending.getSelectedItemPosition() != 0) {
                    pendingReasonText = spPending.getSelectedItem().toString();
                } else if (option.contains("ZDIN-T02")) {
                    if (PendingReasonSelected != null)
                        pendingReasonText = PendingReasonSelected.getData();
                }

                // ZDIV Order remarks
                String remarks_zdiv = "";

                if (sp_zdiv_Ord_Remarks != null && sp_zdiv_Ord_Remarks.getVisibility() == View.VISIBLE) {
                    if (sp_zdiv_Ord_Remarks.getSelectedItem() != null) {
                        remarks_zdiv = sp_zdiv_Ord_Remarks.getSelectedItem().toString();
                    }

                    if (!remarks_zdiv.trim().equals("")) {
                        // Only the first four characters of the selected remark are kept. A
                        // non-blank remark shorter than four characters makes substring throw.
                        remarks_zdiv = remarks_zdiv.substring(0, 4);
                    }
                }

                // The columns are positional and '^' separated, 54 in all. Inserting or removing
                // one shifts every later column, and a value containing '^' does the same.
                // Example: pendingReasonText is column 21, after remarksDescription (16) and four
                // empty columns (17–20).
                column_data = meterNo + "^"
                        + meterSize + "^"
                        + meterMake + "^"
                        + newReading + "^"
                        + customerContactNo + "^"
                        + siteSealNo + "^"
                        + terminalSealNo + "^"
                        + mcbKeyNo + "^"
                        + replaceMeter + "^"
                        + meterReadings + "^"
                        + loadDetails + "^"
                        + abnormalities + "^"
                        + purposeOfConnection + "^"
                        + structureType + "^"
                        + meterReplacedFlag + "^"
                        + remarksDescription + "^^^^^" // four empty columns
                        + pendingReasonText + "^"
                        + LatitudefromDB + "^"
                        + LongitudefromDB + "^"
                        + AccuracyfromDB + "^"
                        + oldMeterReading + "^"
                        + nearestMeterNo + "^"
                        + ackBy + "^"
                        + additionalRemarks + "^"
                        + abnormalitiesOthers + "^"
                        + easyCheck + "^"
                        + readingAtRemoval + "^"
                        + purposeOfInstallation + "^"
                        + meterRemovedFlag + "^"
                        + addrVerified + "^" // cbAddrVerification
                        + activityOnSite + "^" // AddActivity Dropdown
                        + meterReading + "^"
                        + revisedAddress + "^"
                        + meterConnectionVerification + "^" // cbMeterConnectionVerification
                        + structTypeOther + "^" // other structure type
                        + interchangeMeterNo + "^"
                        + interchangeCaNo + "^"
                        + actionOnSite + "^" // action on site - zsip
                        + siteStatus + "^"
                        + industryType + "^"
                        + remarks_zdiv + "^"
                        + communicationFlag + "^"
                        + assignedSeal + "^"
                        + startJobTime + "^"
                        + endJobTime + "^"
                        + faceImagePayrolls + "^"
                        + connAttempt + "^"
                        + dcFlag + "^"
                        + isUsedFlagSetFromWSMeter + "^"
                        + isUsedInfoSetFromWSMeter
                ;

                // for ZDIN-T02 and ZDRM-R02 fill stringData from the sub-order fields
                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {

                    // The barcode fields are enabled so saveSubOrdersHash reads them, then
                    // disabled again right after.
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                        etTerminalCover.enableEditText(true);
                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                        etMCB.enableEditText(true);

                    stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, this, signs, photo1);

                    // The reading is added only when the helper left it out and the field is not
                    // empty.
                    if (stringData.get("eddNewReadingKwh") == null && !eddNewReadingKwh.getText().toString().isEmpty())
                        stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());

                    if (option.contains("ZDRM-R02"))
                        stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");

                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                        etMCB.enableEditText(false);
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                        etTerminalCover.enableEditText(false);
                }

                /**************************************************************************************************/


                Boolean isUnique = false;
                // isUnique ends up true when an identical entry already exists in listData,
                // compared by values in iteration order. In that case the sub-order is not saved
                // again.
                for (HashMap<String, String> hash : listData) {
                    List<String> hashList = new ArrayList<>(hash.values());
                    List<String> dataList = new ArrayList<>(stringData.values());
                    if (hashList.equals(dataList)) {
                        isUnique = true;
                    }
                }

                if (!isUnique) {
                    if (option.contains("ZDIN-T02")) {
                        // Only ZDIN-T02 passes the selected flat; other orders save with an empty
                        // flat.
                        saveSubOrderDataToDb(stringData, count, spnFlatNO.getSelectedItem().toString());
                    } else {
                        saveSubOrderDataToDb(stringData, count, "");
                    }
                }

                // An empty signature or photo is passed as null. photo1 is never stored here for
                // ZDIN-T02, and photo2 only for ZDIV.
                Boolean Flage = dbhelperINCR.Add_Updated_Orders(orderdata.getORDER_NO(), orderdata.getORDER_TYPE(), orderdata.getPLANNER_GROUP(),
                        column_data, (signs != null && signs.length > 0) ? signs : null, (!option.contains("ZDIN-T02") && photo1 != null && photo1.length > 0) ? photo1 : null,
                        (option.contains("ZDIV") && photo2 != null && photo2.length > 0) ? photo2 : null, null, null, null, null, null, "0", orderdata.getACTIVITY_TYPE(), oldMtrRdgMode, newMtrRdgMode);
                if (Flage) {
                    boolean result = dbhelperINCR.update_flag_order(orderdata.getORDER_NO());
                    if (result) {
                        boolean isMeterSealUsed = false;
                        /************* UPDATE USED FLAG assigned meter/seal ****************************************************/
                        if ((option.contains("ZDIN") && (!TextUtils.isEmpty(nearestMeterNo))) || (option.contains("ZDRP") && (!TextUtils.isEmpty(newReading)))
                                || ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) && meterReplacedFlag.equals("true") && !TextUtils.isEmpty(newReading)))
                            isMeterSealUsed = true;

                        if (isMeterSealUsed) {
                            dbhelperINCR.updateAssignedMeterUsed(meterNo);
                            dbhelperINCR.updateAssignedSealUsed(terminalSealNo);
                        }
                        /************* UPDATE USED FLAG assigned meter/seal END ****************************************************/

                        // clear the started order kept in shared preferences
                        getWorkingOrder = getSharedPreferences("work_order", MODE_PRIVATE);
                        if (getWorkingOrder.contains("started_order_no")) {
                            SharedPreferences.Editor editor = getSharedPreferences("work_order", MODE_PRIVATE).edit();
                            editor.remove("started_order_no");
                            // commit() writes synchronously, so the started order is cleared
                            // before the activity finishes.
                            editor.commit();
                        }

                        // The upload runs only when the WS meter lookup returned rows.
                        if (list.size() > 0) {
                            new CSendFileAsBase64ToServer().execute();
                        }

                        // While connectFlag is set, the activity stays open after saving.
                        if (!connectFlag) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "Failed to update order", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Add_Updated_Orders returned false, so neither the order flag nor the used
                    // flags are updated.
                    Toast.makeText(this, "Failed to add data" + " " + "Task already completed by you", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please fill all details to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the whole detail screen from one option string. Sections are chosen with substring
     * tests, so "ZDIV-I02" enters both the ZDIV block and the I02 checks. ZDIV and ZSIP share
     * layout_zdiv. ZREC uses layout_zrec. ZDRP, ZDRM, ZDIN and ZAMR share layout_zdrp. Fields such
     * as btnLastthreeReading, eddNewMeter and spPending are reassigned by whichever block runs
     * last. context, incRecoveryData and orderdata must already be set, because they are read
     * right away.
     */
    public void init(String option) {
        lvInfo = findViewById(R.id.lvInfo);
        lvdistanceInfo = findViewById(R.id.lvdistanceInfo);
        tvDistance = findViewById(R.id.tvDistance);

        btnStartJob = findViewById(R.id.btn_start_job);
        rlStartJob = findViewById(R.id.rl_start_job);
        rlStartJobContent = findViewById(R.id.rl_start_job_content);

        spCurrentJob = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);

        String orderNo = spCurrentJob.getString("started_order_no", "");
        // The start-job panel shows unless the stored started order equals this order. A matching
        // order goes straight to the content.
        if (!orderNo.equals(incRecoveryData.getOrder_no())) {
            rlStartJob.setVisibility(View.VISIBLE);
        } else {
            rlStartJob.setVisibility(View.GONE);
            rlStartJobContent.setVisibility(View.VISIBLE);
            lvInfo.setVisibility(View.VISIBLE);

            FRAuthCall();
        }

        // Starting a job goes through the location check with the shared preferences, so the
        // started order can be recorded there.
        btnStartJob.setOnClickListener(view -> checkLocationBeforeStartingJob(spCurrentJob, false));

        fabSign = findViewById(R.id.fab_sign);

        layout_zdrp = findViewById(R.id.layout_zdrp);
        layout_zdiv = findViewById(R.id.layout_zdiv);
        layout_zrec = findViewById(R.id.layout_zrec);
        layout_scrollView = findViewById(R.id.layout_scrollView);

        tvdName = findViewById(R.id.tvdName);
        tvCaNumber = findViewById(R.id.tv_ca_number);
        tvdPermanentAddr = findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = findViewById(R.id.tvdMruNo);
        tvdServiceNo = findViewById(R.id.tvdServiceNo);

        ll_caNo = findViewById(R.id.caNoLL);

        ll_contactor_details = findViewById(R.id.contractorDetailsLL);
        ll_noof1phmeter = findViewById(R.id.noof1phmeterLL);
        ll_noof3phmeter = findViewById(R.id.noof3phmeterLL);
        ll_noofmeterLighting = findViewById(R.id.noofmeterLightingLL);

        tvdca_no = findViewById(R.id.tvdca_no);
        tvdsupplypurpose = findViewById(R.id.tvdsupplypurpose);
        tvdnoofmeters = findViewById(R.id.tvdnoofmeters);
        tvdnoof1phmeter = findViewById(R.id.tvdnoof1hpmeter);
        tvdnoof3phmeter = findViewById(R.id.tvdnoof3hpmeter);
        tvdnoofpremises = findViewById(R.id.tvdnoofpremises);
        tvdappliedloadinkw = findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = findViewById(R.id.tvdRateCategory);
        tvdapplicationno = findViewById(R.id.tvdapplicationno);
        tvdno_mtr_fr_power = findViewById(R.id.tvdno_mtr_fr_power);

        // ZDIN-T02 shows the premises count and the 1ph/3ph meter counts instead of the
        // meters-for-power row.
        if (!option.contains("ZDIN-T02")) {
            tvdno_mtr_fr_power.setVisibility(View.VISIBLE);
            tvdnoofpremises.setVisibility(View.GONE);
        } else {
            tvdno_mtr_fr_power.setVisibility(View.GONE);
            tvdnoofpremises.setVisibility(View.VISIBLE);
            ll_noof1phmeter.setVisibility(View.VISIBLE);
            ll_noof3phmeter.setVisibility(View.VISIBLE);
            ll_noofmeterLighting.setVisibility(View.GONE);
        }

        tvOrderRemarks = findViewById(R.id.tv_order_remarks);
        tvOrderRemarks.setText(orderdata.getORDER_REMARKS());
        ivOrderRemarks = findViewById(R.id.iv_order_remarks);
        tvBasicStartDate = findViewById(R.id.tv_basic_start_date);
        llappliedLoad = findViewById(R.id.llappliedLoad);
        llapp_noMeter = findViewById(R.id.llapp_noMeter);
        lldetails = findViewById(R.id.lldetails);
        llnoofmeters = findViewById(R.id.llnoofmeters);
        lldSignature = findViewById(R.id.lldSignature);
        llPhotos = findViewById(R.id.ll_photos);
        llnearestConsumer = findViewById(R.id.llnearestConsumer);


        // For collapse and expand
        rlCustomerDetails = findViewById(R.id.rl_customer_details);
        ivDropDown = findViewById(R.id.iv_drop_down);
        elConsumerDetails = findViewById(R.id.el_consumer_details);
        tvdCustomerDetails = findViewById(R.id.tvdCustDetails);

        tvdnearestmeterno = findViewById(R.id.tvdnearestmeterno);
        tvdnearestconsumerno = findViewById(R.id.tvdnearestconsumerno);

        ac_imageview = findViewById(R.id.ac_imageview);

        rvIncPhotos = findViewById(R.id.rv_inc_photos);
        tvPhotoMandatory = findViewById(R.id.tv_photo_mandatory);

        elConsumerDetails.setExpanded(true);
        // Each tap flips the arrow between 0 and 180 degrees over 500 ms. For ZDIN-T02 the header
        // always ends as "Order Details", unless reading the sub-order name throws first; then it
        // stays "Customer Details". An out-of-range count is caught the same way.
        rlCustomerDetails.setOnClickListener(view -> {
            elConsumerDetails.toggle();
            rotationAngle = (rotationAngle == 0) ? 180 : 0;
            ivDropDown.animate().rotation(rotationAngle).setDuration(500).start();
            String text = "Customer Details";
            try {
                if (elConsumerDetails.isExpanded())
                    text = option.contains("ZDIN-T02") ? "Order Details" : "Customer Details";
                else if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02"))
                    text = subOrderDataList.get(count).getSUB_NAME();
                else text = orderdata.getNAME();

                if (option.contains("ZDIN-T02"))
                    text = "Order Details";
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvdCustomerDetails.setText(text);
        });

        llAppliedTariff = findViewById(R.id.ll_applied_tariff);
        tvAppliedTariff = findViewById(R.id.tv_applied_tariff);

        ivOrderRemarks.setOnClickListener(view -> new GetOrderRemarks().execute(orderdata.getORDER_NO()));

        // getFocusView is the section the field checks walk, so it must point at the visible
        // layout.
        if (option.contains("ZDIV") || option.contains("ZSIP")) {
            layout_zdiv.setVisibility(View.VISIBLE);
            getFocusView = layout_zdiv;
            llPreviousMeterDetails = getFocusView.findViewById(R.id.llPreviousMeterDetails);
            btnLastthreeReading = layout_zdiv.findViewById(R.id.btnLastthreeReading);
            btnAddNewMeter = layout_zdiv.findViewById(R.id.btnAddNewMeter);
            btnLastSixReading = layout_zdiv.findViewById(R.id.btnLastSixReading);
            rlAddNewSection = layout_zdiv.findViewById(R.id.rlAddNewSection);
            llAddMeterDetails = layout_zdiv.findViewById(R.id.llAddMeterDetails);
            tvdoldMeterDetails = layout_zdiv.findViewById(R.id.tvdoldMeterDetails);
            tvdMeterSize = layout_zdiv.findViewById(R.id.tvdMeterSize);
            tvdMeterMake = layout_zdiv.findViewById(R.id.tvdMeterMake);
            eddSealNo = layout_zdiv.findViewById(R.id.eddSealNo);
            loadTableLayout = layout_zdiv.findViewById(R.id.loadTableLayout);
            rlOrderRemarks = layout_zdiv.findViewById(R.id.rlOrderRemarks);

            tvdmonth1 = layout_zdiv.findViewById(R.id.tvdMonth1);
            tvdmonth2 = layout_zdiv.findViewById(R.id.tvdMonth2);
            tvdmonth3 = layout_zdiv.findViewById(R.id.tvdMonth3);
            tvdmonth4 = layout_zdiv.findViewById(R.id.tvdMonth4);
            tvdmonth5 = layout_zdiv.findViewById(R.id.tvdMonth5);
            tvdmonth6 = layout_zdiv.findViewById(R.id.tvdMonth6);
            eddMonth1 = layout_zdiv.findViewById(R.id.eddMonth1);

            tvdmonth1.setText("Reading 1 (Current) - " + readMode);
            tvdmonth1.setTextColor(Color.GREEN);
            eddMonth1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth2 = layout_zdiv.findViewById(R.id.eddMonth2);
            eddMonth2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth3 = layout_zdiv.findViewById(R.id.eddMonth3);
            eddMonth3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth4 = layout_zdiv.findViewById(R.id.eddMonth4);
            eddMonth4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth5 = layout_zdiv.findViewById(R.id.eddMonth5);
            eddMonth5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth6 = layout_zdiv.findViewById(R.id.eddMonth6);
            eddMonth6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddCustomerContact = layout_zdiv.findViewById(R.id.eddCustomerContact);
            eddOrderRemarks = layout_zdiv.findViewById(R.id.eddOrderRemarks);

            etMCB = layout_zdiv.findViewById(R.id.et_mcb);
            eddNewMeter = layout_zdiv.findViewById(R.id.eddNewMeter);
            // 54345 is also given to eddNewMeter in layout_zdrp and to etMeterNumberZAMR.
            eddNewMeter.setREQUEST_CODE(54345);
            eddNewMeterSize = layout_zdiv.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdiv.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdiv.findViewById(R.id.eddNewReadingKwh);

            readingKWHTV = layout_zdiv.findViewById(R.id.readingKWHTV);

            readingKWHTV.setText("Reading KWH - " + readMode);
            readingKWHTV.setTextColor(Color.GREEN);

            eddNewReadingKwh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISNewCurrentReadingClick();
                }
            });

            etTerminalCover = layout_zdiv.findViewById(R.id.et_terminal_cover);

            llTariffDetails = findViewById(R.id.ll_tariff_details);
            tvTariffDetails = findViewById(R.id.tv_tariff_details);

            llMeterReplacementRequired = layout_zdiv.findViewById(R.id.llMeterReplacementRequired);

            ll_zdiv_Ord_Remarks = layout_zdiv.findViewById(R.id.ll_zdiv_Ord_Remarks);
            llSealDetails = layout_zdiv.findViewById(R.id.llSealDetails);
            llReasonToChangeMr = layout_zdiv.findViewById(R.id.llReasonToChangeMr);

            sp_zdiv_Ord_Remarks = findViewById(R.id.sp_zdiv_Ord_Remarks);
            tvMeterNoMultiple = findViewById(R.id.tv_meter_no_multiple);
            tvReadingCount = findViewById(R.id.tv_reading_count);
            btnReadingNext = findViewById(R.id.btn_reading_next);
            btnReadingPrevious = findViewById(R.id.btn_reading_previous);

            llEasycheck = layout_zdiv.findViewById(R.id.ll_easycheck);
            etEasycheck = layout_zdiv.findViewById(R.id.et_easycheck_result);
            btnFetechDetails = layout_zdiv.findViewById(R.id.btn_fetech_details);

            spnReplaceMeter = layout_zdiv.findViewById(R.id.spnReplaceMeter);

            spnLoadDetails = layout_zdiv.findViewById(R.id.spnLoadDetails);
            spnAbnormalities = layout_zdiv.findViewById(R.id.spnAbnormalities);
            spnPurposeCon = layout_zdiv.findViewById(R.id.spnPurposeCon);
            spnStructType = layout_zdiv.findViewById(R.id.spnStructType);

            spPending = layout_zdiv.findViewById(R.id.sp_pending);
            llSpRemarks = findViewById(R.id.ll_sp_remarks);
            spRemarks = layout_zdiv.findViewById(R.id.sp_remarks);
            llAdditionalRemarks = findViewById(R.id.ll_additional_remarks);
            etAdditionalRemarks = findViewById(R.id.et_additional_remarks);

            eddQuantity = layout_zdiv.findViewById(R.id.et_quantity);
            btnAddQtt = layout_zdiv.findViewById(R.id.btn_add_qtt);

            llMeterSize = layout_zdiv.findViewById(R.id.llMeterSize);
            llReading2 = layout_zdiv.findViewById(R.id.llReading2);
            llReading34 = layout_zdiv.findViewById(R.id.llReading34);
            llReading56 = layout_zdiv.findViewById(R.id.llReading56);
            llStructType = layout_zdiv.findViewById(R.id.llStructType);
            llPurposeCon = layout_zdiv.findViewById(R.id.llPurposeCon);
            llAbnormalitiesOthers = findViewById(R.id.llAbnormalitiesOthers);
            etAbnormalitiesOthers = findViewById(R.id.et_abnormalities_others);
            etAckBy = layout_zdiv.findViewById(R.id.et_ack_by);
            rlCustomerContact = layout_zdiv.findViewById(R.id.rlCustomerContact);

            llAddrVerification = layout_zdiv.findViewById(R.id.ll_addr_verification);
            cbAddrVerification = layout_zdiv.findViewById(R.id.cb_addr_verification);

            llActivityOnSite = layout_zdiv.findViewById(R.id.ll_activity_on_site);
            spActivityOnSite = layout_zdiv.findViewById(R.id.sp_activity_on_site);

            etActivityOnSiteOther = layout_zdiv.findViewById(R.id.et_activity_on_site_other);

            llMeterSealDetails = layout_zdiv.findViewById(R.id.ll_meter_seal_details);
            etMeterReading = layout_zdiv.findViewById(R.id.et_meter_reading);
            meterReadingTVZdiv = layout_zdiv.findViewById(R.id.meterReadingTVZdiv);

            meterReadingTVZdiv.setText("Meter Reading - " + readMode);
            meterReadingTVZdiv.setTextColor(Color.GREEN);

            etMeterReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zsipEtMeterReading();
                }
            });

            etSealNo = layout_zdiv.findViewById(R.id.et_seal_no);
            etSealNo.setREQUEST_CODE(23490);
            etRevisedAddr = layout_zdiv.findViewById(R.id.et_revised_addr);

            llMeterConnectionVerification = layout_zdiv.findViewById(R.id.ll_meter_connection_verification);
            cbMeterConnectionVerification = layout_zdiv.findViewById(R.id.cb_meter_connection_verification);

            llIndustryType = layout_zdiv.findViewById(R.id.ll_industry_type);
            llSiteStatus = layout_zdiv.findViewById(R.id.ll_site_status);
            actvIndustryType = layout_zdiv.findViewById(R.id.actv_industry_type);
            spSiteStaus = layout_zdiv.findViewById(R.id.sp_site_status);


            TextView tvRevisedAddInfo = layout_zdiv.findViewById(R.id.tv_revised_addr_info);
            Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable1), ContextCompat.getColor(context, R.color.material_blue_500));
            tvRevisedAddInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable1, null, null, null);

            cbAddrVerification.setOnCheckedChangeListener((compoundButton, b) -> {
                etRevisedAddr.setVisibility(b ? View.GONE : View.VISIBLE);
                tvRevisedAddInfo.setVisibility(b ? View.GONE : View.VISIBLE);
            });

            spActionOnSite = layout_zdiv.findViewById(R.id.sp_action_at_site);
            etStructTypeOther = layout_zdiv.findViewById(R.id.et_struct_type_other);
            etInterchangedMeterNo = layout_zdiv.findViewById(R.id.et_interchanged_meter_no);
            etInterchangedMeterNo.setREQUEST_CODE(23491);

            llMeterFoundInterchanged = layout_zdiv.findViewById(R.id.ll_meter_found_interchanged);
            cbIsMeterInterchanged = layout_zdiv.findViewById(R.id.cb_is_meter_interchanged);
            etInterchangedCaNo = layout_zdiv.findViewById(R.id.et_interchanged_ca_no);

            TextView tvOrderRemarksZdiv = layout_zdiv.findViewById(R.id.tvdOrderRemarks);


            cbIsMeterInterchanged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    llMeterFoundInterchanged.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });

            toggleTextChangeListener(true);
            btnValidateMeter = layout_zdiv.findViewById(R.id.btn_validate_meter);
            btnValidateMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) context;
                    IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                    intentIntegrator.setCaptureActivity(ScannerIntegrate.class);

                    intentIntegrator.setPrompt("Scan a barcode or QRcode");
                    intentIntegrator.setOrientationLocked(false);
                    // The activity is held in portrait while the scanner may rotate. Both validate
                    // buttons use request code 23489.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    intentIntegrator.setRequestCode(23489);
                    intentIntegrator.initiateScan();
                }
            });

            if (option.contains("ZSIP")) {
                // ZSIP clears the tags on remarks and terminal cover, and etMCB's tag is always
                // cleared. On this screen a field's tag holds its label only while the field is in
                // use, as with etAbnormalitiesOthers.
                eddOrderRemarks.setTag(null);
                etTerminalCover.setTag(null);
            }
            etMCB.setTag(null);
            etMCB.setREQUEST_CODE(43453);
            etTerminalCover.setREQUEST_CODE(34242);

            tvTariffDetails.setText(orderdata.getRATE_CATEGORY());

            // Enabled buttons tint black and disabled ones light grey, so the setEnabled calls
            // below also switch their look.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}, // enabled
                            new int[]{-android.R.attr.state_enabled}, // disabled
                    }, new int[]{
                    Color.BLACK, // enabled
                    Color.LTGRAY // disabled
            }
            );
            ViewCompat.setBackgroundTintList(btnReadingPrevious, colorStateList);
            ViewCompat.setBackgroundTintList(btnReadingNext, colorStateList);
            btnReadingPrevious.setEnabled(false);
            // The header reads "Meter 1 of 2" when METER_NO2 is non-empty. With one meter, the
            // pager row is hidden. getMETER_NO2() must not return null here.
            tvReadingCount.setText("Meter " + 1 + " of " + (!orderdata.getMETER_NO2().isEmpty() ? "2" : "1"));
            if (orderdata.getMETER_NO2().isEmpty()) {
                findViewById(R.id.ll_readings_next_previous).setVisibility(View.GONE);
            }
            btnReadingPrevious.setOnClickListener(view -> {
                try {
                    // ZDIV_ZSIP_current_btn records which meter is shown, 1 or 2. Readings are
                    // kept under "reading" + meter + slot; for example, meter 2 slot 3 is
                    // "reading23".
                    ZDIV_ZSIP_current_btn = 1;
                    tvReadingCount.setText("Meter " + 1 + " of " + (!orderdata.getMETER_NO2().isEmpty() ? "2" : "1"));

                    tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO());
                    btnReadingNext.setEnabled(true);
                    btnReadingPrevious.setEnabled(false);

                    // The listener toggle brackets the setText calls that write stored readings
                    // back into the six fields.
                    toggleTextChangeListener(false);

                    eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading11"));
                    eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading12"));
                    eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading13"));
                    eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading14"));
                    eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading15"));
                    eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading16"));

                    toggleTextChangeListener(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            btnReadingNext.setOnClickListener(view -> {
                try {
                    ZDIV_ZSIP_current_btn = 2;

                    tvReadingCount.setText("Meter " + 2 + " of " + (!orderdata.getMETER_NO2().isEmpty() ? "2" : "1"));
                    tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO2());
                    btnReadingNext.setEnabled(false);
                    btnReadingPrevious.setEnabled(true);

                    toggleTextChangeListener(false);

                    eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading21"));
                    eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading22"));
                    eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading23"));
                    eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading24"));
                    eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading25"));
                    eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading26"));
                    toggleTextChangeListener(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            etEasycheck.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        try {
                            // Accepts 0 to 100 inclusive. For example, 100.5 gets the error and
                            // 100 does not. Text that is not a number, including an empty field,
                            // throws and is ignored, so any earlier error stays.
                            float value = Float.parseFloat(editable.toString());
                            etEasycheck.setError(value < 0f || value > 100f ? "0 to 100 only." : null);

                        } catch (NumberFormatException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });

            if (option.contains("ZDIV")) {
                // These subtypes enable meter replacement and seal details. The same list is
                // repeated in the check that forces the new-meter section open further down, so
                // the two lists must be changed together.
                if (option.contains("ZDIV-I02") || option.contains("ZDIV-I14") ||
                        option.contains("ZDIV-I19") || option.contains("ZDIV-I28")
                        || option.contains("ZDIV-I31")) {

                    if (option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))
                        ll_zdiv_Ord_Remarks.setVisibility(View.VISIBLE);

                    llMeterReplacementRequired.setVisibility(View.VISIBLE);
                    cbMeterReplacement = layout_zdiv.findViewById(R.id.cb_meter_replacement);
                    TextView tvReasonToChangeMr = layout_zdiv.findViewById(R.id.tvdReasonToChangeMr);
                    tvReasonToChangeMr.setText("Reason for Mtr Replacement");

                    etTerminalCover.setTag(null);

                    // Ticking replacement opens the new-meter section and limits pending reasons
                    // to the customer list. Unticking clears the new meter and terminal cover,
                    // makes them touchable and visible again, and restores the full list. Both
                    // adapters are built later in this method, so this listener relies on firing
                    // only after init returns.
                    cbMeterReplacement.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            rlAddNewSection.setVisibility(View.VISIBLE);
                            llReasonToChangeMr.setVisibility(View.VISIBLE);
                            // The assigned meter/seal dialog is skipped for reopened orders and
                            // for ZDIN-T02.
                            if (!isOrderReopened() && !option.contains("ZDIN-T02"))
                                showAssignedMeterSealDialog();
                            spPending.setAdapter(adapterPendingCustomer);
                        } else {
                            rlAddNewSection.setVisibility(View.GONE);
                            llReasonToChangeMr.setVisibility(View.GONE);
                            eddNewMeter.setText("");
                            eddNewMeter.enableTouch();
                            etTerminalCover.setText("");
                            etTerminalCover.enableTouch();
                            spPending.setAdapter(adapterPending);
                            etTerminalCover.setTag(null);
                            etTerminalCover.setVisibility(View.VISIBLE);
                        }
                    });

                    llSealDetails.setVisibility(View.VISIBLE);
                } else {
                    llSealDetails.setVisibility(View.GONE);
                }

                llEasycheck.setVisibility(View.VISIBLE);

                // I17 shows the hologram seal row instead of the seal header and barcode rows.
                if (option.contains("ZDIV-I17")) {
                    llSealDetails.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_tv_seal_details).setVisibility(View.GONE);
                    findViewById(R.id.ll_barcodes).setVisibility(View.GONE);

                    hologram_seal = layout_zdiv.findViewById(R.id.hologram_seal);
                    hologram_seal.setVisibility(View.VISIBLE);

                }

                // I23 relabels the CA row as contact number and shows only history, remarks and
                // additional remarks.
                if (option.contains("ZDIV-I23")) {

                    TextView tvTitleCANumber = findViewById(R.id.tv_title_ca_number);
                    tvTitleCANumber.setText("Contact Number");
                    tvCaNumber.setText(orderdata.getCONTACT_NO());

                    layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                    layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);

                    llPurposeCon.setVisibility(View.GONE);
                    llStructType.setVisibility(View.GONE);
                    llAdditionalRemarks.setVisibility(View.VISIBLE);
                    rlOrderRemarks.setVisibility(View.GONE);

                    layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.GONE);

                }

                if (option.contains("ZDIV-I24")) {
                    llIndustryType.setVisibility(View.VISIBLE);
                    llSiteStatus.setVisibility(View.VISIBLE);
                }

                // I01 offers a fetch. If any meter rows for this order are already flagged as
                // used, MessageBox asks first. Otherwise it navigates with overwrite off.
                if (option.contains("ZDIV-I01")) {
                    btnFetechDetails.setVisibility(View.VISIBLE);
                    btnFetechDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnFetchFlag = true;
                            if (dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO()).size() > 0) {
                                MessageBox();
                            } else {
                                navigateToWSTerminalScreenWithTupleOverwrite(false);
                            }

                        }
                    });
                }
            }

            if (option.contains("ZSIP")) {
                try {
                    rlAddNewSection.setVisibility(View.VISIBLE);
                    llEasycheck.setVisibility(View.VISIBLE);

                    TextView tvTitleCANumber = findViewById(R.id.tv_title_ca_number);
                    tvTitleCANumber.setText("Contact Number");
                    tvCaNumber.setText(orderdata.getCONTACT_NO());

                    // The subtype is the text after the first '-'. For example, "ZSIP-P02" gives
                    // "P02". The switch needs an exact match, so "ZSIP-P02X" or an option without
                    // '-' matches no case and keeps the layout defaults.
                    int index = option.indexOf("-");

                    if (index != -1) {
                        String PType = option.substring(index + 1);

                        switch (PType) {
                            case "P02":
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                llAddrVerification.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                                llMeterConnectionVerification.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);

                                TextView tvMruNo = findViewById(R.id.tvdMruNo);
                                tvMruNo.setText("Old MRU/New MRU");

                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);

                                break;
                            case "P01":
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_meter_interchanged).setVisibility(View.VISIBLE);
                                break;

                            case "P04":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);
                                lldSignature.setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                tvMruNo = findViewById(R.id.tvdMruNo);
                                tvMruNo.setText("Old MRU/New MRU");
                                break;
                            case "P06":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);
                                break;
                            // These four subtypes share one layout. Only P07 relabels the MRU row.
                            case "P13":
                            case "P17":
                            case "P18":
                            case "P07":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);

                                if (PType.equals("P07")) {
                                    TextView tvMruNoType = findViewById(R.id.tvdMruNo);
                                    tvMruNoType.setText("Old MRU/New MRU");
                                }
                                break;

                            // P09 is the only subtype that shows meter-seal details and
                            // abnormalities. It hides history, seal details, purpose, structure
                            // type and photos.
                            case "P09":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                llMeterSealDetails.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.GONE);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ArrayAdapter<MasterModel> adapterPurposeOfInstallationZidv = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_ACTIVITY_ON_SITE"));
            spActivityOnSite.setAdapter(adapterPurposeOfInstallationZidv);

            // The first master entry (the prompt row) is always kept. Other entries are kept only
            // if their activity type contains the text after the first '-'. For example,
            // "ZDIV-I02" keeps entries whose activity type contains "I02". With no '-' in option,
            // split()[1] throws, and only the first entry remains. A null activity type throws and
            // stops the loop with the entries added so far.
            List<MasterModel> arrMasterModels = MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL");
            try {
                listReasonForMeterRemovalNew.add(arrMasterModels.get(0));

                String Rmlval = option.split("-")[1];

                int index = 0;
                for (MasterModel model : arrMasterModels) {
                    if (index != 0 && model.getActivity_type().contains(Rmlval)) {
                        listReasonForMeterRemovalNew.add(model);
                    }
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayAdapter<MasterModel> adapterReasonForMeterRemovalNew = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, listReasonForMeterRemovalNew);

            spnReplaceMeter.setAdapter(adapterReasonForMeterRemovalNew);

            ArrayAdapter<MasterModel> adapterLoadDetails = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_LOAD_DETAILS"));
            spnLoadDetails.setAdapter(adapterLoadDetails);

            ArrayAdapter<MasterModel> adapterPurposeCon = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_CONNECTION_PURPOSE"));
            spnPurposeCon.setAdapter(adapterPurposeCon);
            List<MasterModel> structTypeList = MapMasterModel.get("INC_MASTER_STRUCTURE_TYPE");
            // Adds an "Others" entry with id "-2" to the list returned for this key, only for
            // these ZSIP subtypes. The substring test means "P01" also matches a longer code that
            // contains it. Picking id "-2" shows the free-text structure field.
            if (option.contains("ZSIP") && (option.contains("P01") || option.contains("P02") || option.contains("P06") || option.contains("P07") || option.contains("P13") || option.contains("P17"))) {
                structTypeList.add(new MasterModel("-2", "Others", false));
            }

            ArrayAdapter<MasterModel> adapterStructType = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, structTypeList);
            spnStructType.setAdapter(adapterStructType);

            spnStructType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (structTypeList.get(position).getId().equals("-2")) {
                        layout_zdiv.findViewById(R.id.llStructTypeOther).setVisibility(View.VISIBLE);
                    } else {
                        layout_zdiv.findViewById(R.id.llStructTypeOther).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The first entry is always kept. Under ZSIP, an entry is added when its activity type
            // appears in option. For other types, only the first entry remains. get(0) is not
            // guarded, so the master list must not be empty.
            List<MasterModel> listActionAtSite = MapMasterModel.get("INC_MASTER_ACTION_AT_SITE");
            List<MasterModel> listActionAtSiteNew = new ArrayList<>();
            listActionAtSiteNew.add(listActionAtSite.get(0));

            if (option.contains("ZSIP")) {
                for (MasterModel model : listActionAtSite) {
                    if (model.getActivity_type() != null && option.contains(model.getActivity_type())) {
                        listActionAtSiteNew.add(model);
                    }
                }
            }


            ArrayAdapter<MasterModel> adapterActionOnSite = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, listActionAtSiteNew);
            spActionOnSite.setAdapter(adapterActionOnSite);

            // The first entry goes into both lists as the prompt row. The main list then gets
            // entries whose order type equals the order's type, but only when option itself
            // contains that type. The customer list gets only ids "29" and "30". An empty master
            // list leaves both lists empty.
            List<MasterModel> tmpReasonPending = MapMasterModel.get("INC_MASTER_REASON_PENDING");

            listReasonPending = new ArrayList<>();
            listReasonPendingCustomer = new ArrayList<>();

            if (tmpReasonPending.size() > 0) {
                listReasonPending.add(tmpReasonPending.get(0));
                listReasonPendingCustomer.add(tmpReasonPending.get(0));
            }

            for (MasterModel model : tmpReasonPending) {
                if (option.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null && model.getOrder_type().equals(orderdata.getORDER_TYPE())) {
                        listReasonPending.add(model);
                    }
                }

                if (model.getId().equals("29") || model.getId().equals("30")) {
                    listReasonPendingCustomer.add(model);
                }
            }

            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);

            spPending.setAdapter(adapterPending);

            spPending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            eddMonth1.addTextChangedListener(new PendingReasonTextWatcher());

            llSpRemarks.setVisibility(View.VISIBLE);
            spRemarks.setVisibility(View.VISIBLE);

            remarksList = new ArrayList<MasterModel>(){
                {
                    add(new MasterModel("-1", "--Select--", false));
                    add(new MasterModel("1", "1. Unable to execute MRI", false));
                    add(new MasterModel("2", "2. MRI done", false));
                    add(new MasterModel("3", "3. Easycheck done", false));
                    add(new MasterModel("4", "4. Easycheck not done", false));
                }
            };

            ArrayAdapter<MasterModel> remarksAdapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, remarksList);
            spRemarks.setAdapter(remarksAdapter);

            if (!option.equals("ZSIP-P04")) {
                llAdditionalRemarks.setVisibility(View.VISIBLE);
            }

            btnAddNewMeter.setVisibility(View.GONE);
            if (option.contains("ZDIV")) {
                btnLastthreeReading.setText("Prev. 12 Readings");
                llStructType.setVisibility(View.GONE);
                llPurposeCon.setVisibility(View.GONE);
                llTariffDetails.setVisibility(View.VISIBLE);
            } else {
                rlAddNewSection.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
            }

            // The "Others" entry gets the list size before the append as its id. For example, 11
            // master entries give "Others" the id "11". The loop below looks for ids "10" and "11"
            // only, so POSITION_OTHERS lands on the appended entry only when the master list held
            // exactly 11 entries.
            abnormalitiesList = MapMasterModel.get("INC_MASTER_ABNORMALITIES");
            abnormalitiesList.add(new MasterModel(String.valueOf(abnormalitiesList.size()), "Others", false));

            spnAbnormalities.setItems(abnormalitiesList);

            // The positions are found by id, not by index, so the master list order does not
            // matter. The selection handler below treats -1 as "not found".
            for (int i = 0; i < abnormalitiesList.size(); i++) {
                if (abnormalitiesList.get(i).getId().equals("10"))
                    POSITION_NO_ABNORMALITIES = i;
                if (abnormalitiesList.get(i).getId().equals("11"))
                    POSITION_OTHERS = i;
            }

            spnAbnormalities.setOnMultipleItemSelectedListener(new MultiSelectionSpinner.OnMultipleItemSelectedListener() {
                @Override
                public void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection) {
                    if (mSelection != null) {
                        try {
                            // "No abnormalities" and "Others" each exclude every other choice
                            if (POSITION_NO_ABNORMALITIES != -1 && mSelection[POSITION_NO_ABNORMALITIES]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_NO_ABNORMALITIES) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                                    }
                                }
                                spnAbnormalities.setmSelection(mSelection);

                            } else if (POSITION_OTHERS != -1 && mSelection[POSITION_OTHERS]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_OTHERS) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                                    }
                                }
                                spnAbnormalities.setmSelection(mSelection);

                                // While "Others" is ticked, the text field carries its label as
                                // its tag. The tag returns to null when any other choice is made.
                                llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                etAbnormalitiesOthers.setTag(((TextView) findViewById(R.id.tv_abnormalities_others)).getText());
                            } else {
                                llAbnormalitiesOthers.setVisibility(View.GONE);
                                etAbnormalitiesOthers.setTag(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The stepper is only active once a load type is chosen; on the prompt row the touch
            // is passed on unchanged. Both compound drawables must be set in the layout, because
            // [0] and [2] are read without a null check.
            eddQuantity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (spnLoadDetails.getSelectedItem().toString().contains("--")) {
                        Toast.makeText(IncDetailsActivity.this, "Please select any one Load type.", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    v.performClick();
                    EditText editText = ((EditText) v);
                    // left drawable decrements, right drawable increments
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap within the left drawable's width steps down. A value of 0 or below
                        // resets to "1", so "3" becomes "2" and "0" becomes "1". Empty text
                        // becomes "1" on either side.
                        if (event.getX() <= editText.getCompoundDrawables()[0].getBounds().width()) {
                            if (editText.getText() == null || TextUtils.isEmpty(editText.getText())) {
                                editText.setText("1");
                            } else {
                                int value = Integer.parseInt(editText.getText().toString());
                                if (value <= 0) editText.setText("1");
                                else editText.setText(String.valueOf(value - 1));
                            }

                            return true;
                        } else if (event.getX() >= editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width()) {
                            if (editText.getText() == null || TextUtils.isEmpty(editText.getText())) {
                                editText.setText("1");
                            } else {
                                // Steps up by one, so "3" becomes "4". Returning true consumes the
                                // tap so the keyboard is not opened for it.
                                editText.setText(String.valueOf(Integer.parseInt(editText.getText().toString()) + 1));
                            }

                            return true;
                        }
                    }


                    return false;
                }
            });

            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strQuantity = eddQuantity.getText().toString().trim();
                    String strLoadDetail = spnLoadDetails.getSelectedItem().toString();

                    if (!strLoadDetail.contains("--")) {

                        if (strQuantity.length() == 0 || strQuantity.equals("0"))
                            hashClasses.remove(strLoadDetail);
                        else
                            hashClasses.put(strLoadDetail, strQuantity);

                        if (loadTableLayout.getChildCount() > 0) {
                            loadTableLayout.removeAllViews();
                        }

                        if (hashClasses.size() != 0) {
                            addHeaders();
                            loadTableLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadTableLayout.setVisibility(View.GONE);
                        }

                        addTable(hashClasses);
                    }
                }
            });

            // Choosing a load type presets the quantity to "1". Going back to the prompt row
            // clears it.
            spnLoadDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (spnLoadDetails.getSelectedItem().toString().contains("--")) {
                        eddQuantity.setText("");
                    } else {
                        eddQuantity.setText("1");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            //zsip
            if (option.contains("ZSIP")) {
                rlCustomerContact.setVisibility(View.VISIBLE);
                llMeterReplacementRequired.setVisibility(View.GONE);
                spnReplaceMeter.setVisibility(View.GONE);
            }

            // The dialog opens only when the button carries a tag. With no tag, getTag() is null
            // and the empty catch drops the click.
            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MeterDetailsDialog meterDetailsDialog = null;

                        String monthlydata = btnLastthreeReading.getTag().toString();
                        meterDetailsDialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());

                        meterDetailsDialog.show();
                    } catch (Exception e) {
                    }
                }
            });

            btnLastSixReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MeterDetailsDialog meterDetailsDialog = null;

                        String monthlydata = btnLastSixReading.getTag().toString();
                        meterDetailsDialog = new MeterDetailsDialog(IncDetailsActivity.this, monthlydata);

                        meterDetailsDialog.show();
                    } catch (Exception e) {
                    }
                }
            });


            // Empty or "0" quantity removes the load type from hashClasses. Any other value adds
            // or replaces its row. For example, "Fan" with "2" then "0" leaves no "Fan" row. Only
            // the exact prompt text is skipped.
            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strQuantity = eddQuantity.getText().toString().trim();
                    String strLoadDetail = spnLoadDetails.getSelectedItem().toString();

                    if (strLoadDetail.equals("--Select Load Details Type--")) return;

                    if (strQuantity.length() == 0 || strQuantity.equals("0"))
                        hashClasses.remove(strLoadDetail);
                    else
                        hashClasses.put(strLoadDetail, strQuantity);

                    // The table is rebuilt from scratch on every add. Headers are added only while
                    // hashClasses has rows, and the table hides when it is empty.
                    if (loadTableLayout.getChildCount() > 0) {
                        loadTableLayout.removeAllViews();
                    }

                    if (hashClasses.size() != 0) {
                        addHeaders();
                        loadTableLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadTableLayout.setVisibility(View.GONE);
                    }

                    addTable(hashClasses);

                }
            });

            ArrayAdapter<MasterModel> tmpAdapter = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_SITE_STATUS"));
            spSiteStaus.setAdapter(tmpAdapter);

            industryTypeList = MapMasterModel.get("INC_MASTER_INDUSTRY_TYPE");
            ArrayAdapter<MasterModel> defaultIndustryTypeAdapter = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, industryTypeList);
            actvIndustryType.setAdapter(defaultIndustryTypeAdapter);

        }

        if (option.contains("ZREC")) {
            layout_zrec.setVisibility(View.VISIBLE);

            llZdrm2 = layout_zrec.findViewById(R.id.ll_zdrm2);
            llParent1 = layout_zrec.findViewById(R.id.ll_parent_1);
            llParent3 = layout_zrec.findViewById(R.id.ll_parent_3);
            llParent4 = layout_zrec.findViewById(R.id.ll_parent_4);
            connectBtn = layout_zrec.findViewById(R.id.connectBtn);
            etReadingAtReconnection = layout_zrec.findViewById(R.id.et_reading_at_reconnection);
            etContactNo = layout_zrec.findViewById(R.id.et_contact_no);
            layout_zrec.findViewById(R.id.ll_pending).setVisibility(View.VISIBLE);
            spPending = layout_zrec.findViewById(R.id.sp_pending);
            findViewById(R.id.ll_meter_no).setVisibility(View.VISIBLE);
            List<MasterModel> listPendingNew = new ArrayList<>();
            List<MasterModel> pendingReasonList = MapMasterModel.get("INC_MASTER_REASON_PENDING");
            // Keeps id "0" and entries whose order type is ZREC, ignoring case. The literal sits
            // on the left, so a null order type simply fails the test instead of throwing.
            List<MasterModel> masterReasonRecBrn = pendingReasonList.stream().filter(list -> list.getId().equalsIgnoreCase("0") || "ZREC".equalsIgnoreCase(list.getOrder_type())).collect(Collectors.toList());

            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, masterReasonRecBrn);
            spPending.setAdapter(adapterPending);

            TextView tvmeter_no = findViewById(R.id.tv_meter_no);
            tvmeter_no.setText(incRecoveryData.getMeter_no());
            TextView txtOrderNo = layout_zrec.findViewById(R.id.tv_order_no);
            txtOrderNo.setText(incRecoveryData.getOrder_no());

            cbSupplyRecon = layout_zrec.findViewById(R.id.cb_supply_recon);

            llZdrm2.setVisibility(View.VISIBLE);
            connectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        boolean isError = false;
                        if (etReadingAtReconnection.getText().toString().isEmpty()) {
                            etReadingAtReconnection.setError("Take meter reading before connecting the meter.");
                            isError = true;
                            Toast.makeText(IncDetailsActivity.this, "Take meter reading before connecting the meter.", Toast.LENGTH_SHORT).show();
                        } else isError = false;
                        // When ORDER_DISTANCE is "99999", a captured photo is also required. A
                        // size of 1 means only the empty add-photo slot is in the list.
                        if (incRecoveryData.getORDER_DISTANCE().equals("99999") && photoList.size() <= 1) {
                            new AlertDialog.Builder(IncDetailsActivity.this)
                                    .setMessage("Please capture an image to submit the order .")
                                    .setTitle("Order Update")
                                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(true)
                                    .show();
                            isError = true;
                        }

                        // The first entry of mEntries is used after showDevices(). The reading
                        // result comes back under request code 11001. With no entry, a blocking
                        // dialog asks the user to connect a device.
                        if (!isError) {
                            showDevices();
                            if (mEntries.size() > 0) {
                                UsbSerialPort entry = (UsbSerialPort) mEntries.get(0);

                                OpticalReadTaskActivity.show(context, entry);
                                Intent intent = new Intent(context, OpticalReadTaskActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                intent.putExtra("subMenu", 1);
                                intent.putExtra("mtrType", "Z");
                                intent.putExtra("MeterModel", "SMARTMTR");
                                intent.putExtra("MeterConnectivityFlag", "1");
                                intent.putExtra("meter_no_CD", incRecoveryData.getMeter_no());
                                intent.putExtra("makeType", incRecoveryData.getMeter_Type());
                                intent.putExtra("Activity_Type", "INC");

                                startActivityForResult(intent, 11001);
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(IncDetailsActivity.this, "Unable to read : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            etReadingAtReconnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CURRENT_METER must be set before the handler runs so that the reading goes
                    // to this order's meter.
                    CURRENT_METER = incRecoveryData.getMeter_no();
                    onReconnectionMeterClick();
                }
            });

        }

        if (option.contains("ZDRP") || option.contains("ZDRM") || option.contains("ZDIN") || option.contains("ZAMR")) {
            layout_zdrp.setVisibility(View.VISIBLE);
            getFocusView = layout_zdrp;
            btnLastthreeReading = getFocusView.findViewById(R.id.btnLastthreeReading);
            btnAddNewMeter = layout_zdrp.findViewById(R.id.btnAddNewMeter);
            tvdoldMeterDetails = layout_zdrp.findViewById(R.id.tvdoldMeterDetails);
            tvdMeterSize = layout_zdrp.findViewById(R.id.tvdMeterSize);
            tvdMeterMake = layout_zdrp.findViewById(R.id.tvdMeterMake);
            llAddMeterDetails = layout_zdrp.findViewById(R.id.llAddMeterDetails);
            llAddMeterDetails.setVisibility(View.GONE);
            etAckBy = layout_zdrp.findViewById(R.id.et_ack_by);
            eddSealNo = layout_zdrp.findViewById(R.id.eddSealNo);

            eddNewMeter = layout_zdrp.findViewById(R.id.eddNewMeter);
            eddNewMeter.setREQUEST_CODE(54345);
            eddNewMeterSize = layout_zdrp.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdrp.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdrp.findViewById(R.id.eddNewReadingKwh);

            readingKWHTV = layout_zdrp.findViewById(R.id.readingKWHTV);

            readingKWHTV.setText("Reading KWH - " + readMode);
            readingKWHTV.setTextColor(Color.GREEN);

            etMeterNumberZAMR = layout_zdrp.findViewById(R.id.eddMeterNumberZAMR);
            etMCB = layout_zdrp.findViewById(R.id.et_mcb);
            etMCB.setTag(null);
            etMCB.setREQUEST_CODE(43453);
            etTerminalCover = layout_zdrp.findViewById(R.id.et_terminal_cover);
            etTerminalCover.setREQUEST_CODE(34242);
            etNICSeal = layout_zdrp.findViewById(R.id.et_Nic_cover);

            if (option.contains("ZDRM")) {
                etTerminalCover.setTag(null);
                TextView tvReasonToMr = findViewById(R.id.tvdReasonToChangeMr);
                tvReasonToMr.setText("Reason for Mtr Removal");
            }
            eddCustomerContact = layout_zdrp.findViewById(R.id.eddCustomerContact);

            etOldMeterReading = layout_zdrp.findViewById(R.id.et_old_meter_reading);

            oldMeterReadingTV = layout_zdrp.findViewById(R.id.oldMeterReadingTV);
            oldMeterReadingTV.setText("Old Meter Reading - " + readMode);
            oldMeterReadingTV.setTextColor(Color.GREEN);

            llOldMeterReading = layout_zdrp.findViewById(R.id.ll_old_meter_reading);

            etNearestMeterNo = layout_zdrp.findViewById(R.id.et_nearest_meter_no);
            etNearestMeterNo.setREQUEST_CODE(12323);
            llNearestMeterNo = layout_zdrp.findViewById(R.id.ll_nearest_meter_no);

            etReadingAtRemoval = layout_zdrp.findViewById(R.id.et_reading_at_removal);
            tv_reading_at_removal = layout_zdrp.findViewById(R.id.tv_reading_at_removal);
            tv_reading_at_removal.setText("Reading at removal - " + readMode);
            tv_reading_at_removal.setTextColor(Color.GREEN);

            llReadingAtRemoval = layout_zdrp.findViewById(R.id.ll_reading_at_removal);
            llContractorDetails = layout_zdrp.findViewById(R.id.ll_contractor_details);
            tvContractorDetails = layout_zdrp.findViewById(R.id.tv_contractor_details);
            tvContractorDetails.setText(orderdata.getLEC_NO() + " " + orderdata.getLEC_NAME());
            tvContractorDetailsOrder = findViewById(R.id.tvContractorDetails);
            tvContractorDetailsOrder.setText(orderdata.getLEC_NO() + " " + orderdata.getLEC_NAME());

            tvLoadInHp = layout_zdrp.findViewById(R.id.tv_load_in_hp);
            tvLoadInHp.setText(orderdata.getHP());

            findViewById(R.id.loadHPll).setVisibility(View.VISIBLE);
            llMeterMake = layout_zdrp.findViewById(R.id.ll_meter_make);
            llMeterSize = layout_zdrp.findViewById(R.id.ll_meter_size);

            /*MultiPurpose fields*/
            tvSno = findViewById(R.id.tvSno);
            tvUsageType = findViewById(R.id.tv_usageInstallType);
            tvPremiseID = findViewById(R.id.tv_PremiseID);
            tvRateCategory = findViewById(R.id.tv_RateCategory);
            tvLoadInKw = findViewById(R.id.tv_load_in_kw);
            tvLoadInHP_CD = findViewById(R.id.tv_load_hp);
            tvBillClass = findViewById(R.id.tv_bill_class);
            spnFlatNO = findViewById(R.id.flatNoSpinner);

            rlAddNewSection = layout_zdrp.findViewById(R.id.rlAddNewSection);
            llReasonToChangeMr = layout_zdrp.findViewById(R.id.llReasonToChangeMr);
            llPreviousMeterDetails = layout_zdrp.findViewById(R.id.llPreviousMeterDetails);

            llInstallationType = layout_zdrp.findViewById(R.id.llInstallationType);
            llPuposeOfSupply = layout_zdrp.findViewById(R.id.llPuposeOfSupply);
            llExistingMeterNo = layout_zdrp.findViewById(R.id.llExistingMeterNo);
            llCancellationReason = layout_zdrp.findViewById(R.id.llCancellationReason);
            hologram_seal = layout_zdrp.findViewById(R.id.hologram_seal);
            eddOrderRemarks = layout_zdrp.findViewById(R.id.eddOrderRemarks);
            rlOrderRemarks = layout_zdrp.findViewById(R.id.rlOrderRemarks);
            llSealDetails = layout_zdrp.findViewById(R.id.llSealDetails);

            rgMeterRemoved = layout_zdrp.findViewById(R.id.rg_meter_removed);
            rbMeterRemoved = layout_zdrp.findViewById(R.id.rb_meter_removed);
            rbMeterNotRemoved = layout_zdrp.findViewById(R.id.rb_meter_not_removed);
            btnNext = layout_zdrp.findViewById(R.id.btn_next);
            btnPrev = layout_zdrp.findViewById(R.id.btn_previous);
            btnSkipNext = layout_zdrp.findViewById(R.id.btn_skip_next);
            btnSkipPrev = layout_zdrp.findViewById(R.id.btn_skip_previous);
            pendingRB = findViewById(R.id.pendingRB);
            completedRB = findViewById(R.id.completedRB);
            statusRG = findViewById(R.id.statusRG);

            // ZDIN-T02 is worked flat by flat: meter and seal come from unused stock, and
            // sub-orders are paged with Next and Previous.
            if (option.contains("ZDIN-T02")) {
                findViewById(R.id.rlCustomerDetails).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_ack_contact).setVisibility(View.GONE);
                eddNewMeter.setVisibility(View.GONE);
                etTerminalCover.setVisibility(View.GONE);
                layout_zdrp.findViewById(R.id.oldMeterNoLL).setVisibility(View.GONE);
                llapp_noMeter.setVisibility(View.VISIBLE);
                llnoofmeters.setVisibility(View.VISIBLE);
                llappliedLoad.setVisibility(View.VISIBLE);
                llnearestConsumer.setVisibility(View.VISIBLE);

                etNearestMeterNo.setVisibility(View.GONE);
                llNearestMeterNo.setVisibility(View.GONE);

                // Meter numbers have leading zeros trimmed and are sorted as text, so "10" comes
                // before "9". The prompt row is inserted after sorting so it stays at 0.
                List<AssignedMeter> unusedMeters = dbhelperINCR.getUnusedMeter(orderdata.getRATE_CATEGORY());

                List<String> meterListNo = new ArrayList<>();
                for (int i = 0; i < unusedMeters.size(); i++) {
                    meterListNo.add(trimLeadingZeros(unusedMeters.get(i).getMeter_no()));
                }


                Collections.sort(meterListNo);
                meterListNo.add(0, "--Select--");
                final ArrayAdapter<String> meterNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, meterListNo);
                spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
                spnMeterNo.setAdapter(meterNoAdapter);

                // spPending is locked once both a meter and a seal are chosen. It is unlocked
                // again only when both are back on the prompt row.
                spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (i != 0) {
                            if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() != 0) {
                                spPending.setEnabled(false);
                            }
                        } else {
                            if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() == 0) {
                                spPending.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                spnMeterNo.setVisibility(View.VISIBLE);

                List<AssignedSeal> unusedSeals = dbhelperINCR.getUnusedSeals();

                // Seals are sorted by seal number as text, then a prompt seal is inserted at 0.
                Collections.sort(unusedSeals, new Comparator<AssignedSeal>() {
                    @Override
                    public int compare(AssignedSeal lhs, AssignedSeal rhs) {
                        return lhs.getSeal_no().compareTo(rhs.getSeal_no());
                    }
                });

                unusedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
                final ArrayAdapter<AssignedSeal> sealSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unusedSeals);

                spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
                spnSealNo.setAdapter(sealSpAdapter);
                // Mirrors the meter spinner: both must be chosen to lock spPending, and both must
                // be cleared to unlock it.
                spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (i != 0) {
                            if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() != 0) {
                                spPending.setEnabled(false);
                            }
                        } else {
                            if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() == 0) {
                                spPending.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                spnSealNo.setVisibility(View.VISIBLE);

                // Holder so the status radio group can swap in another sub-order list
                final List<SubOrderData>[] subOrder = new List[]{dbhelperINCR.getPendingFlatNoOfSubOrders(orderdata.getORDER_NO())};
                List<String> flatList = new ArrayList<>();
                for (SubOrderData data : subOrder[0]) {
                    flatList.add(data.getSUB_HOUSE_NO());
                }

                flatList.add(0, "Select Flat");
                final ArrayAdapter<String> flatSpAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, flatList);
                spnFlatNO.setAdapter(flatSpAdapter);

                // Fills the form for the chosen flat. Each stored field is read from
                // getSubOrder(), not from the list entry. The same rule applies to every field: a
                // stored value is shown and locked. With no stored value and no pending reason,
                // the field is cleared and unlocked. With a pending reason, the field is left for
                // the pending block below to handle.
                spnFlatNO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectFlatNo = parent.getSelectedItem().toString();
                        if (!selectFlatNo.equalsIgnoreCase("Select Flat")) {

                            for (SubOrderData data : subOrder[0]) {
                                if (data.getSUB_HOUSE_NO().equalsIgnoreCase(selectFlatNo)) {


                                    tvSno.setText(data.getSUB_SRNO());
                                    tvUsageType.setText(data.getSUB_INSTALLATION_TYPE());
                                    tvPremiseID.setText(data.getSUB_PREMISES());
                                    tvRateCategory.setText(data.getSUB_RATE_CATEGORY());
                                    tvLoadInKw.setText(data.getSUB_LOAD_KW());
                                    tvLoadInHP_CD.setText(data.getSUB_LOAD_HP());
                                    tvBillClass.setText(data.getSUB_BILL_CLASS());

                                    SubOrderData subOrderData = dbhelperINCR.getSubOrder(data.getSUB_CA_NUMBER());

                                    if (subOrderData.getSUB_NEAREST_METER_NO() != null) {
                                        etNearestMeterNo.setText(subOrderData.getSUB_NEAREST_METER_NO());
                                        etNearestMeterNo.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        etNearestMeterNo.setEnabled(true);
                                        etNearestMeterNo.setText("");
                                    }

                                    if (subOrderData.getSUB_METER_READING() != null) {
                                        eddNewReadingKwh.setText(subOrderData.getSUB_METER_READING());
                                        eddNewReadingKwh.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        eddNewReadingKwh.setEnabled(true);
                                        eddNewReadingKwh.setText("");
                                    }

                                    if (subOrderData.getSUB_MCB() != null) {
                                        etMCB.setText(subOrderData.getSUB_MCB());
                                        etMCB.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        etMCB.setEnabled(true);
                                        etMCB.setText("");
                                    }

                                    if (subOrderData.getSUB_ACK_BY() != null) {
                                        etAckBy.setText(subOrderData.getSUB_ACK_BY());
                                        etAckBy.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        etAckBy.setEnabled(true);
                                        etAckBy.setText("");
                                    }

                                    if (subOrderData.getSUB_CUSTOMER_CONTACT() != null && !subOrderData.getSUB_CUSTOMER_CONTACT().isEmpty()) {
                                        eddCustomerContact.setText(subOrderData.getSUB_CUSTOMER_CONTACT());
                                        eddCustomerContact.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        eddCustomerContact.setEnabled(true);
                                        eddCustomerContact.setText("");
                                    }

                                    // Selects the saved purpose by matching ids in
                                    // listPurposeOfInstallationNew. If the saved id is not in the
                                    // list, mainindex stays 0 and the prompt row is shown. For
                                    // example, a match on the third entry selects position 2.
                                    if (subOrderData.getSUB_PURPOSE_OF_INSTALLATION() != null) {
                                        int index = 0;
                                        int mainindex = 0;
                                        for (MasterModel model : listPurposeOfInstallationNew) {
                                            if (model.getId().equalsIgnoreCase(subOrderData.getSUB_PURPOSE_OF_INSTALLATION()))
                                                mainindex = index;

                                            index++;
                                        }
                                        spPurposeOfInstallation.setSelection(mainindex);
                                        spPurposeOfInstallation.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        spPurposeOfInstallation.setEnabled(true);
                                        spPurposeOfInstallation.setSelection(0);
                                    }

                                    // A saved pending reason wins over everything else. The
                                    // matching reason is selected, and meter, seal, purpose,
                                    // reading, MCB, ack and contact are all locked. Reading, ack
                                    // and contact are cleared. This block runs after the per-field
                                    // checks above, so it overrides any value they filled in.
                                    if (subOrderData.getSUB_REASON_FOR_PENDING() != null) {
                                        int index = 0;
                                        int mainindex = 0;
                                        for (MasterModel model : listReasonPending) {
                                            if (model.getId().equalsIgnoreCase(subOrderData.getSUB_REASON_FOR_PENDING()))
                                                mainindex = index;
                                            index++;
                                        }

                                        spPending.setSelection(mainindex);
                                        spPending.setEnabled(false);
                                        spnMeterNo.setEnabled(false);
                                        spnSealNo.setEnabled(false);
                                        spPurposeOfInstallation.setEnabled(false);
                                        spPurposeOfInstallation.setSelection(0);
                                        eddNewReadingKwh.setEnabled(false);
                                        eddNewReadingKwh.setText("");
                                        etAckBy.setText("");
                                        eddCustomerContact.setText("");
                                        etMCB.setEnabled(false);
                                        etAckBy.setEnabled(false);
                                        eddCustomerContact.setEnabled(false);

                                    } else {
                                        spPending.setEnabled(true);
                                        spPending.setSelection(0);
                                        spnMeterNo.setEnabled(true);
                                        spnSealNo.setEnabled(true);
                                        spPurposeOfInstallation.setEnabled(true);
                                        eddNewReadingKwh.setEnabled(true);
                                        etMCB.setEnabled(true);
                                        etAckBy.setEnabled(true);
                                        eddCustomerContact.setEnabled(true);
                                    }

                                    // A stored meter replaces the spinner contents with that
                                    // single meter at position 0 and locks it.
                                    if (subOrderData.getSUB_METER_NO() != null) {
                                        List<String> meterListNo = new ArrayList<>();
                                        meterListNo.add(0, subOrderData.getSUB_METER_NO());

                                        final ArrayAdapter<String> meterNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, meterListNo);
                                        spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
                                        spnMeterNo.setAdapter(meterNoAdapter);
                                        spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });

                                        spnMeterNo.setEnabled(false);
                                    } else {

                                        // Without a stored meter, the full unused list for the
                                        // rate category comes back, unlocked, as long as no
                                        // pending reason is set.
                                        List<AssignedMeter> unusedMeters = dbhelperINCR.getUnusedMeter(orderdata.getRATE_CATEGORY());

                                        List<String> meterListNo = new ArrayList<>();
                                        for (AssignedMeter meter : unusedMeters) {
                                            meterListNo.add(trimLeadingZeros(meter.getMeter_no()));
                                        }


                                        Collections.sort(meterListNo);
                                        meterListNo.add(0, "--Select--");
                                        final ArrayAdapter<String> meterNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, meterListNo);
                                        spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
                                        spnMeterNo.setAdapter(meterNoAdapter);

                                        spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });
                                        if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                            spnMeterNo.setEnabled(true);
                                            spnMeterNo.setSelection(0);
                                        }
                                    }
                                    // A stored terminal cover seal becomes the only spinner entry
                                    // and is locked.
                                    if (subOrderData.getSUB_TERMINAL_COVER() != null) {
                                        List<AssignedSeal> sealList = new ArrayList<>();
                                        sealList.add(new AssignedSeal(subOrderData.getSUB_TERMINAL_COVER(), null, null, false, false, null, null));
                                        ArrayAdapter<AssignedSeal> sealSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, sealList);

                                        spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
                                        spnSealNo.setAdapter(sealSpAdapter);
                                        spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });

                                        spnSealNo.setEnabled(false);

                                    } else {

                                        // Without a stored seal, the sorted unused seals come back
                                        // with the prompt row at 0.
                                        List<AssignedSeal> unusedSeals = dbhelperINCR.getUnusedSeals();

                                        Collections.sort(unusedSeals, new Comparator<AssignedSeal>() {
                                            @Override
                                            public int compare(AssignedSeal lhs, AssignedSeal rhs) {
                                                return lhs.getSeal_no().compareTo(rhs.getSeal_no());
                                            }
                                        });

                                        unusedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
                                        ArrayAdapter<AssignedSeal> sealSpAdapters = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unusedSeals);

                                        spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
                                        spnSealNo.setAdapter(sealSpAdapters);
                                        spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });
                                        if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                            spnSealNo.setEnabled(true);
                                            spnSealNo.setSelection(0);
                                        }
                                    }

                                    // Slot 0 of photoList is always an empty byte array used as
                                    // the add-photo tile. A stored photo is Base64-decoded into
                                    // slot 1. If decoding fails, the previous list and adapter
                                    // stay in place.
                                    if (data.getSUB_PHOTO() != null && !data.getSUB_PHOTO().isEmpty()) {
                                        try {
                                            byte[] photo = Base64.decode(data.getSUB_PHOTO(), Base64.DEFAULT);
                                            photoList = new ArrayList<>();
                                            photoList.add(0, new byte[0]);
                                            photoList.add(1, photo);

                                            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                                                @Override
                                                public void removePhoto(int position) {
                                                    try {
                                                        photoList.remove(position);
                                                        if (position == 1) {
                                                            photo1 = null;
                                                        } else if (position == 2) {
                                                            photo2 = null;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void addPhoto() {

                                                    // Without camera permission, the request is made and
                                                    // this tap is dropped. The user has to tap again
                                                    // after granting.
                                                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                                                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }

                                                    openCamera();

                                                }
                                            });

                                            rvIncPhotos.setAdapter(incRecPhotoAdapter);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        photoList = new ArrayList<>();
                                        photoList.add(0, new byte[0]);

                                        incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                                            @Override
                                            public void removePhoto(int position) {
                                                try {
                                                    photoList.remove(position);
                                                    if (position == 1) {
                                                        photo1 = null;
                                                    } else if (position == 2) {
                                                        photo2 = null;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void addPhoto() {

                                                if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                                                    Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                openCamera();

                                            }
                                        });

                                        rvIncPhotos.setAdapter(incRecPhotoAdapter);
                                    }
                                }
                            }

                            // The position is shifted by one because "Select Flat" sits at
                            // position 0. For example, position 3 gives count 2, which is the
                            // third sub-order. The skip buttons and the header text read
                            // subOrderDataList at this count.
                            count = spnFlatNO.getSelectedItemPosition() - 1;
                            if (count < flatList.size()) {
                                btnSkipNext.setVisibility(View.VISIBLE);
                                btnSkipPrev.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Going back to "Select Flat" clears the sub-order fields and unlocks
                            // spPending.
                            tvSno.setText("");
                            tvUsageType.setText("");
                            tvPremiseID.setText("");
                            tvRateCategory.setText("");
                            tvLoadInKw.setText("");
                            tvLoadInHP_CD.setText("");
                            tvBillClass.setText("");
                            spnMeterNo.setSelection(0);
                            spnSealNo.setSelection(0);
                            eddNewReadingKwh.setText("");
                            etMCB.setText("");
                            spPending.setSelection(0);
                            spPending.setEnabled(true);
                            spPurposeOfInstallation.setSelection(0);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Swaps the flat list between pending and completed sub-orders. The holder array
                // lets the flat listener above see the new list. The completed list gets no
                // "Select Flat" row; the pending list does.
                statusRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.completedRB) {
                            subOrder[0].clear();
                            subOrder[0] = dbhelperINCR.getCompletedFlatNoOfSubOrders(orderdata.getORDER_NO());
                            List<String> list = new ArrayList<>();
                            for (SubOrderData data : subOrder[0]) {
                                list.add(data.getSUB_HOUSE_NO());
                            }

                            ArrayAdapter<String> subOrderSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, list);
                            spnFlatNO.setAdapter(subOrderSpAdapter);

                        } else if (checkedId == R.id.pendingRB) {
                            subOrder[0].clear();
                            subOrder[0] = dbhelperINCR.getPendingFlatNoOfSubOrders(orderdata.getORDER_NO());
                            List<String> list = new ArrayList<>();
                            for (SubOrderData data : subOrder[0]) {
                                list.add(data.getSUB_HOUSE_NO());
                            }

                            list.add(0, "Select Flat");
                            ArrayAdapter<String> subOrderSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, list);
                            spnFlatNO.setAdapter(subOrderSpAdapter);
                        }
                    }
                });
            }

            etReadingAtRemoval.addTextChangedListener(new PendingReasonTextWatcher());
            etNearestMeterNo.addTextChangedListener(new PendingReasonTextWatcher());
            etOldMeterReading.addTextChangedListener(new PendingReasonTextWatcher());
            if (option.contains("ZDRP")) {
                eddNewReadingKwh.addTextChangedListener(new PendingReasonTextWatcher());
            }
            etOldMeterReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdrpEtOldMeterReading();
                }
            });

            eddNewReadingKwh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdinZdrpEtNewReading();
                }
            });

            etReadingAtRemoval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdrmReadingAtRemoval();
                }
            });


            btnValidateMeter = layout_zdrp.findViewById(R.id.btn_validate_meter);
            btnValidateMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) context;
                    IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                    intentIntegrator.setCaptureActivity(ScannerIntegrate.class);

                    intentIntegrator.setPrompt("Scan a barcode or QRcode");
                    intentIntegrator.setOrientationLocked(false);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    intentIntegrator.setRequestCode(23489);
                    intentIntegrator.initiateScan();
                }
            });

            // Checks run in order: a flat must be chosen, then at least one photo unless a pending
            // reason is picked. photoList always holds the empty add-photo slot at index 0, so
            // size <= 1 means nothing has been captured. Only then is the sub-order saved.
            btnNext.setOnClickListener(view -> {
                try {
                    if (spnFlatNO.getSelectedItemPosition() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Flat no to proceed", Toast.LENGTH_SHORT).show();
                    } else if (spPending.getSelectedItemPosition() == 0 && photoList.size() <= 1) {
                        Toast.makeText(getApplicationContext(), "Please Capture photo of meter with component installed.", Toast.LENGTH_SHORT).show();
                    } else if ((spnMeterNo.isEnabled() || spnSealNo.isEnabled())) {

                        String reason = "";
                        // The meter check runs only when no pending reason is chosen. tvLoadInKw
                        // must hold a number. Otherwise parseDouble throws and the outer catch
                        // drops the click without any message.
                        if (spPending.getSelectedItem().toString().equalsIgnoreCase("--Select--") && !dbhelperINCR.getCorrectMeterValidation(tvRateCategory.getText().toString(), spnMeterNo.getSelectedItem().toString(), Double.parseDouble(tvLoadInKw.getText().toString()))) {
                            // The first matching rule picks the warning. For example, a 9.5 kW
                            // load on a category other than RESI1 or RESI3 gets the "more than
                            // 8KW" text.
                            if (tvRateCategory.getText().toString().equalsIgnoreCase("RESI1"))
                                reason = "Kindly select 1PH Meter for RESI 1";
                            else if (tvRateCategory.getText().toString().equalsIgnoreCase("RESI3"))
                                reason = "Kindly select 3PH Meter for RESI 3";
                            else if (Double.parseDouble(tvLoadInKw.getText().toString()) > 8)
                                reason = "Kindly select 3PH Meter for more than 8KW load";

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(reason)
                                    .setCancelable(true)
                                    .setTitle("Warning Message")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setNegativeButton("CLOSE", (dialogInterface, i) -> {
                                    });
                            builder.create().show();
                        } else {

                            // Both flags are set before saveData runs, so they are in place when
                            // it reads them.
                            shouldValidateSuborder = true;
                            nextBtnFlag = true;
                            saveData("");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "This Sub order is already verified and saved.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            btnPrev.setOnClickListener(view -> {
                try {
                    shouldValidateSuborder = true;
                    prevBtnFlag = true;
                    saveData("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Shared by both skip buttons. The visible fields are checked first. The terminal
            // cover is enabled only around the two checks and then disabled again. Its error is
            // cleared when it already has text.
            View.OnClickListener listener = view -> {
                try {
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                        etTerminalCover.enableEditText(true);
                    }
                    CheckFieldsForValidatation.checkFocusablesEditText(getFocusView, true);
                    CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView, true);
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                        etTerminalCover.enableEditText(false);
                    }
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE && !etTerminalCover.getText().toString().isEmpty()) {
                        etTerminalCover.setError(null);
                    }
                    int id = view.getId();
                    if (id == R.id.btn_skip_next) {
                        // Moves one sub-order forward and hides Next and Skip on the last one. For
                        // example, with 3 sub-orders, count 1 becomes 2, the third is shown, and 2
                        // + 1 >= 3 hides both buttons.
                        count++;
                        if (subOrderDataList.size() > count) {
                            setListDataT02(subOrderDataList.get(count));
                            btnSkipPrev.setVisibility(View.VISIBLE);
                        }
                        if ((count + 1) >= subOrderDataList.size()) {
                            btnNext.setVisibility(View.GONE);
                            btnSkipNext.setVisibility(View.GONE);
                        }

                    } else if (id == R.id.btn_skip_previous) {
                        // Moves one sub-order back. At count 0 both back buttons are hidden.
                        count--;
                        if (count >= 0 && count <= subOrderDataList.size()) {
                            setListDataT02(subOrderDataList.get(count));
                            if (count < 1) {
                                btnPrev.setVisibility(View.GONE);
                                btnSkipPrev.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            btnSkipNext.setOnClickListener(listener);
            btnSkipPrev.setOnClickListener(listener);

            button_layout = layout_zdrp.findViewById(R.id.button_layout);

            // These two types are matched exactly, ignoring case, unlike the substring checks
            // elsewhere.
            if (option.equalsIgnoreCase("ZDRM-R02") || option.equalsIgnoreCase("ZDIN-T02")) {
                button_layout.setVisibility(View.VISIBLE);
            }
            // Collapse the customer details once the job has been started
            if (option.contains("ZDIN-T02")) {
                tvdCustomerDetails.setText("Order Details");
                String orderNo1 = spCurrentJob.getString("started_order_no", "");
                if (orderNo1.equals(incRecoveryData.getOrder_no())) {
                    elConsumerDetails.collapse(true);
                }
            }


            spnReplaceMeter = layout_zdrp.findViewById(R.id.spnReplaceMeter);

            List<MasterModel> arrMasterModelsNew = MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL");


            // Same filtering as the ZDIV reasons: the prompt row is kept, and other entries need
            // the subtype after '-' in their activity type. This appends to
            // listReasonForMeterRemovalNew, the same field the ZDIV block fills.
            try {
                listReasonForMeterRemovalNew.add(arrMasterModelsNew.get(0));
                String Rmlval = option.split("-")[1];
                int index = 0;
                for (MasterModel model : arrMasterModelsNew) {
                    if (index != 0 && model.getActivity_type().contains(Rmlval)) {
                        listReasonForMeterRemovalNew.add(model);
                    }
                    index++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayAdapter<MasterModel> adapterReasonForMeterRemoval = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, listReasonForMeterRemovalNew);
            spnReplaceMeter.setAdapter(adapterReasonForMeterRemoval);

            spnInstallationType = layout_zdrp.findViewById(R.id.spnInstallationType);

            ArrayAdapter<MasterModel> adapterInstallationType = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_INSTALLATION_TYPE"));
            spnInstallationType.setAdapter(adapterInstallationType);

            spnPurposeOfSupply = layout_zdrp.findViewById(R.id.spnPurposeOfSupply);

            ArrayAdapter<MasterModel> adapterPurposeOfSupply = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_PURPOSE_OF_SUPPLY"));
            spnPurposeOfSupply.setAdapter(adapterPurposeOfSupply);

            List<MasterModel> tmpPurposeOfInstallationNew = MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL");

            spPurposeOfInstallation = layout_zdrp.findViewById(R.id.sp_purpose_of_installation);

            // Purpose of installation is filtered the same way. For example, "ZDIN-T02" keeps
            // entries whose activity type contains "T02".
            try {
                listPurposeOfInstallationNew.add(tmpPurposeOfInstallationNew.get(0));

                String Poival = option.split("-")[1];
                int index = 0;
                for (MasterModel model : tmpPurposeOfInstallationNew) {
                    if (index != 0 && model.getActivity_type().contains(Poival)) {
                        listPurposeOfInstallationNew.add(model);
                    }
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            ArrayAdapter<MasterModel> adapterPurposeOfInstallation = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listPurposeOfInstallationNew);
            spPurposeOfInstallation.setAdapter(adapterPurposeOfInstallation);

            if (option.contains("ZDIN"))
                findViewById(R.id.ll_purpose_of_installation).setVisibility(View.VISIBLE);


            spPending = layout_zdrp.findViewById(R.id.sp_pending);

            // Rebuilds both pending-reason lists for layout_zdrp with the same rules as the ZDIV
            // block: prompt row, then order-type matches, and the customer list takes ids "29" and
            // "30".
            List<MasterModel> tmpReasonPending = MapMasterModel.get("INC_MASTER_REASON_PENDING");

            listReasonPending = new ArrayList<>();
            listReasonPendingCustomer = new ArrayList<>();

            if (tmpReasonPending.size() > 0) {
                listReasonPending.add(tmpReasonPending.get(0));
                listReasonPendingCustomer.add(tmpReasonPending.get(0));
            }

            for (MasterModel model : tmpReasonPending) {
                if (option.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null && model.getOrder_type().equals(orderdata.getORDER_TYPE())) {
                        listReasonPending.add(model);
                    }
                }

                if (model.getId().equals("29") || model.getId().equals("30")) {
                    listReasonPendingCustomer.add(model);
                }
            }

            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            spPending.setAdapter(adapterPending);

            hologram_seal.setVisibility(View.GONE);

            if (option.contains("ZDIN")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.GONE);
                llappliedLoad.setVisibility(View.VISIBLE);

                if (!option.equalsIgnoreCase("ZDIN-T03"))
                    llnoofmeters.setVisibility(View.VISIBLE);

                lldetails.setVisibility(View.VISIBLE);
                llapp_noMeter.setVisibility(View.VISIBLE);
                llInstallationType.setVisibility(View.GONE);
                llPuposeOfSupply.setVisibility(View.GONE);
                llCancellationReason.setVisibility(View.GONE);
                llnearestConsumer.setVisibility(View.VISIBLE);


                spnReplaceMeter.setVisibility(View.GONE);
                findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
            }


            // ZDRM starts with everything below the removed/not-removed question hidden, including
            // the signature button.
            if (option.contains("ZDRM")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
                rlAddNewSection.setVisibility(View.GONE);
                btnAddNewMeter.setVisibility(View.GONE);
                llReadingAtRemoval.setVisibility(View.VISIBLE);
                rgMeterRemoved.setVisibility(View.VISIBLE);
                llReadingAtRemoval.setVisibility(View.GONE);
                llSealDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.GONE);
                findViewById(R.id.ll_ack_contact).setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.GONE);
                findViewById(R.id.ll_pending).setVisibility(View.GONE);
                llPhotos.setVisibility(View.GONE);
                fabSign.hide();

                // Both radio buttons reveal the same sections. Nothing hides them again, so the
                // first answer either way opens the rest of the form.
                CompoundButton.OnCheckedChangeListener listener1 = (compoundButton, b) -> {
                    if (b) {
                        llReadingAtRemoval.setVisibility(View.VISIBLE);
                        llSealDetails.setVisibility(View.VISIBLE);
                        llReasonToChangeMr.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_ack_contact).setVisibility(View.VISIBLE);
                        rlOrderRemarks.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_pending).setVisibility(View.VISIBLE);
                        llPhotos.setVisibility(View.VISIBLE);
                        fabSign.show();
                    }
                };

                rbMeterRemoved.setOnCheckedChangeListener(listener1);
                rbMeterNotRemoved.setOnCheckedChangeListener(listener1);
            }

            if (option.contains("ZDRP")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.VISIBLE);
            }

            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MeterDetailsDialog meterDetailsDialog = null;

                        String monthlydata = btnLastthreeReading.getTag().toString();
                        meterDetailsDialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());

                        meterDetailsDialog.show();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            if (option.contains("ZDRP"))
                llOldMeterReading.setVisibility(View.VISIBLE);
            // ZAMR reuses the install layout for equipment. The equipment number is prefilled from
            // the order's meter number and left editable.
            if (option.contains("ZDIN-T03") || option.contains("ZDIN-T01") || option.contains("ZAMR")) {
                llContractorDetails.setVisibility(View.VISIBLE);
                llMeterMake.setVisibility(View.GONE);
                llMeterSize.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
                // Order remarks are capped at 40 characters for these types.
                eddOrderRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

                if (option.contains("ZAMR")) {
                    btnAddNewMeter.setVisibility(View.GONE);

                    llPreviousMeterDetails.setVisibility(View.GONE);
                    llAddMeterDetails.setVisibility(View.VISIBLE);
                    findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                    findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                    TextView tvdAddNewMeter = findViewById(R.id.tvdAddNewMeter);
                    tvdAddNewMeter.setText("New Equipment Details");
                    findViewById(R.id.llReadingKWH).setVisibility(View.GONE);
                    findViewById(R.id.meterNoZAMRLL).setVisibility(View.VISIBLE);
                    TextView meterNoZAMRTV = findViewById(R.id.meterNumberTV);
                    meterNoZAMRTV.setText("Equipment Number");
                    findViewById(R.id.mcbLL).setVisibility(View.GONE);
                    findViewById(R.id.nicSealLL).setVisibility(View.VISIBLE);

                    etMeterNumberZAMR.setText(incRecoveryData.getMeter_no());
                    etMeterNumberZAMR.setREQUEST_CODE(54345);
                    etMeterNumberZAMR.enableEditText(true);
                    llNearestMeterNo.setVisibility(View.GONE);
                    findViewById(R.id.contractorDetailsLL).setVisibility(View.GONE);
                    findViewById(R.id.loadHPll).setVisibility(View.GONE);
                    findViewById(R.id.contact_noLL).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_contact_no)).setText(orderdata.getCONTACT_NO());

                    findViewById(R.id.communicationLL).setVisibility(View.VISIBLE);

                    findViewById(R.id.ll_meter_no).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_meter_no)).setText(incRecoveryData.getMeter_no());

                }
            }

            if (option.contains("ZDIN-T02")) {
                llContractorDetails.setVisibility(View.VISIBLE);
                if (layout_zdrp != null)
                    layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);

            }

            // PREVIOUS_READING holds records split by '*'. Only the first record is used, and it
            // needs at least four comma-separated fields. The row shows kWh/date/note.
            if (option.contains("ZDRM")) {
                try {
                    String prevReadingPrefRead = orderdata.getPREVIOUS_READING();
                    if (!TextUtils.isEmpty(prevReadingPrefRead)) {
                        List<String> listS = Arrays.asList(prevReadingPrefRead.split("\\*"));
                        if (!TextUtils.isEmpty(listS.get(0))) {
                            List<String> kwhrdgList = Arrays.asList(listS.get(0).split(","));
                            if (kwhrdgList.size() > 3) {
                                MeterDetailsDialog.MeterReadingDataModel model = new MeterDetailsDialog.MeterReadingDataModel(kwhrdgList.get(0), kwhrdgList.get(1), kwhrdgList.get(2), kwhrdgList.get(3));
                                String date = model.getMrData();
                                try {
                                    // A dd/MM/yyyy date is shown as dd MMM yyyy in the device
                                    // locale. A date that does not parse is shown as stored.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                    Date datee = dateFormat.parse(date);

                                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                    date = dateFormat1.format(datee);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                String previousKwhrdg = model.getKwhrdg() + "/" + date + "/" + model.getMrNote();
                                ((TextView) findViewById(R.id.tv_previous_meterdetail)).setText(previousKwhrdg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Toggles the new-meter section. It fades in over 1000 ms and fades out over 500 ms. The
        // fade-out leaves it visible for ZDIN-T02.
        if (btnAddNewMeter != null) {
            btnAddNewMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (llAddMeterDetails.getVisibility() == View.GONE) {
                        llAddMeterDetails.setVisibility(View.VISIBLE);
                        llAddMeterDetails.setAlpha(0.0f);
                        llAddMeterDetails.animate()
                                .translationY(0)
                                .alpha(1.0f)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                    }
                                });
                        btnAddNewMeter.setText("Cancel");
                    } else {
                        llAddMeterDetails.animate()
                                .translationY(view.getHeight())
                                .alpha(0.0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (!option.contains("ZDIN-T02"))
                                            llAddMeterDetails.setVisibility(View.GONE);
                                    }
                                });
                        btnAddNewMeter.setText("New Meter Details");
                    }
                }
            });

            // For these types the section is always open and the toggle button is hidden.
            // rlAddNewSection is looked up in layout_zdrp even for ZDIV options.
            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") ||
                    option.contains("ZDIV-I14") ||
                    option.contains("ZDIV-I19")
                    || option.contains("ZDIV-I28")
                    || option.contains("ZDIV-I31")) {
                btnAddNewMeter.setVisibility(View.GONE);
                llAddMeterDetails.setVisibility(View.VISIBLE);
                layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);
            }
        }

        // The captured signature returns under request code 1.
        fabSign.setOnClickListener(view -> startActivityForResult(new Intent(this, CaptureSignature.class), 1));

    }

    /**
     * An order already marked started skips the location check and passes true, so its start is
     * not recorded again. Every other path also starts the job, except the warning dialog's CLOSE.
     */
    private void checkLocationBeforeStartingJob(SharedPreferences spCurrentJob, boolean isJobStarted) {
        String ordLatitude = orderdata.getLATITUDE();
        String ordLongitude = orderdata.getLONGITUDE();

        if (!isJobStarted) {
            if (mLastLocation != null) {
                // Order coordinates use the literal "empty" when missing, and any other value must
                // parse as a double. The device fix must be positive on both axes, so a fix at or
                // below zero latitude or longitude skips the distance check and starts the job
                // directly.
                if (
                        !ordLatitude.equalsIgnoreCase("empty") && !ordLongitude.equalsIgnoreCase("empty")
                                && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0
                ) {
                    Location locOrder = new Location("ordLocation");
                    locOrder.setLatitude(Double.parseDouble(ordLatitude));
                    locOrder.setLongitude(Double.parseDouble(ordLongitude));
                    double distInMetter = mLastLocation.distanceTo(locOrder);

                    // Beyond 100 metres the user is warned but may still start. The message rounds
                    // the distance, so 250.4 m reads "250m away". Choosing CLOSE leaves the job
                    // unstarted and the start screen in place.
                    if (distInMetter > 100) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                        builder.setMessage("It seems you are " + Math.round(distInMetter) + "m away" +
                                " from order location. Please try to update from exact order location. " +
                                "In case you update the order with your current location, we will send details for further verification.")
                                .setCancelable(true)
                                .setTitle("Warning Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("Start Job", (dialog, id) -> {
                                    startJob(spCurrentJob, false);
                                })
                                .setNegativeButton("CLOSE", (dialog, which) -> {
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        startJob(spCurrentJob, false);
                    }
                } else {
                    // For blank lat long order. move to next screen
                    startJob(spCurrentJob, false);
                }
            } else {
                startJob(spCurrentJob, false);
            }
        } else {
            startJob(spCurrentJob, true);
        }
    }

    private void startJob(SharedPreferences spCurrentJob, boolean isJobStarted) {
        // show the job content layout
        lvInfo.setVisibility(View.VISIBLE);
        rlStartJobContent.setVisibility(View.VISIBLE);
        rlStartJob.setVisibility(View.GONE);
        if (orderdata.getACTIVITY_TYPE().contains("ZREC")) {
            llZdrm2.setVisibility(View.VISIBLE);
        }
        elConsumerDetails.collapse(true);

        // commit writes synchronously, so isJobStarted sees this order as started at once.
        // Offline, the start time is kept only in the local database and neither network call is
        // made.
        if (!isJobStarted) {
            // updation of data into workorder sharedpreferences
            spCurrentJob.edit().putString("started_order_no", incRecoveryData.getOrder_no()).commit();
            // update started order no, date time into db
            String date_time = dbhelperINCR.updateJobStartedTime(incRecoveryData.getOrder_no());
            // When online, send the start time and call FR Authentication service
            if ((new ConnectionDetector(IncDetailsActivity.this)).isConnectingToInternet()) {
                new UpdateJobStartTimeAsync(context).execute(
                        Payroll_no,
                        incRecoveryData.getOrder_no(),
                        date_time
                );
                FRAuthCall();
            }
        }
    }

    /**
     * A single key holds the started order, so starting another order replaces it. Only one order
     * counts as started at a time.
     */
    private boolean isJobStarted() {
        SharedPreferences spCurrentJob = context.getSharedPreferences("work_order", MODE_PRIVATE);
        String order_no = spCurrentJob.getString("started_order_no", "");
        
        return order_no.equals(incRecoveryData.getOrder_no());
    }

    /**
     * Saves the form for the current sub-order into listData and the database, then steps count
     * back by one and loads that sub-order. This runs only while count is within 0..size.
     */
    private void previousSubOrderT02() {
        if (count >= 0 && count <= subOrderDataList.size()) {
           
            btnNext.setVisibility(View.VISIBLE);
            btnSkipNext.setVisibility(View.VISIBLE);

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(true);
            }

            stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);
            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }

            //  Update New reading if not edit. Else update edited value
            if (stringData.get("eddNewReadingKwh") == null) {
                if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                    stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                }
            }
            // These are cleared after being captured into the map, so a signature or photo does
            // not carry over to the sub-order shown next.
            signs = null;
            photo1 = null;

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(false);
            }

            String MeterNoFlag = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
            stringData.put("sub_flag_submit", MeterNoFlag);

            // listData is indexed by count, with one map per visited sub-order. The map is
            // appended only when the list is shorter than count + 1, after filling any gap below
            // count with empty entries.
            if (listData.size() < count + 1) {
                while (listData.size() < count) {
                    listData.add(new HashMap<>());
                }
                listData.add(stringData);
            } else {
                listData.set(count, stringData);
            }
            String Flag = spnFlatNO.getSelectedItem().toString();
            saveSubOrderDataToDb(stringData, count, Flag);


            count--;
            int length = listData.size();
            
        }

        if (count >= 0 && count <= subOrderDataList.size()) {
            setListDataT02(subOrderDataList.get(count));

            // At the first sub-order there is nothing earlier, so the back buttons are hidden.
            if (count < 1) {
                btnPrev.setVisibility(View.GONE);
                btnSkipPrev.setVisibility(View.GONE);
            }
        }
        layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);

        layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);
        layout_zdrp.findViewById(R.id.llAddMeterDetails).setVisibility(View.VISIBLE);
        prevBtnFlag = false;
    }


    /**
     * Works like previousSubOrderT02, but also handles the terminal cover field and refills the
     * form from the values saved in listData for the earlier sub-order.
     */
    private void previousSubOrder() {
        if (count >= 0 && count <= subOrderDataList.size()) {
            
            btnNext.setVisibility(View.VISIBLE);
            btnSkipNext.setVisibility(View.VISIBLE);

            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(true);
            }
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(true);
            }

            HashMap<String, String> stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);

            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }


            //  Update New reading if not edit. Else update edited value
            if (stringData.get("eddNewReadingKwh") == null) {
                if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                    stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                }
            }
            signs = null;
            photo1 = null;

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(false);
            }
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(false);
            }

            String MeterNoFlag = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
            stringData.put("sub_flag_submit", MeterNoFlag);
            
            if (listData.size() < count + 1) {
                while (listData.size() < count) {
                    listData.add(new HashMap<>());
                }
                listData.add(stringData);
            } else {
                listData.set(count, stringData);
            }
            String Flag = spnFlatNO.getSelectedItem().toString();
            saveSubOrderDataToDb(stringData, count, Flag);

            count--;
            int length = listData.size();
            // After the decrement, count may be -1 when leaving the first sub-order. In that case
            // nothing is restored or loaded.
            if (length > count && count >= 0 && !listData.get(count).isEmpty()) {
                CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count));
            }


        }
        if (count >= 0 && count <= subOrderDataList.size()) {
            setListData(subOrderDataList.get(count));

            if (count < 1) {
                btnPrev.setVisibility(View.GONE);
                btnSkipPrev.setVisibility(View.GONE);
            }
        }

        layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }

    /**
     * Moves forward. It saves the current sub-order, including the nearest meter number, the meter
     * spinner choice and the first photo, resets the photo list, then loads the next sub-order.
     * Any exception is printed and swallowed, so a failure midway leaves the earlier steps
     * applied.
     */
    private void nextSubOrderT02() {
        try {
            if (count >= 0 && count < subOrderDataList.size()) {
              
                btnSkipPrev.setVisibility(View.VISIBLE);

                if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                    etMCB.enableEditText(true);
                }
                stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);
                if (option.contains("ZDRM-R02")) {
                    stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
                }
                //  Update New reading if not edit. Else update edited value
                if (stringData.get("eddNewReadingKwh") == null) {
                    if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                        stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                    }
                }
                if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                    etMCB.enableEditText(false);
                }
                String meterNoSubmit = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
                stringData.put("sub_flag_submit", meterNoSubmit);

                // A nearest meter number already stored on the sub-order wins. The typed value is
                // used only when that stored value is null.
                String nearestMeterNo = subOrderDataList.get(count).getSUB_NEAREST_METER_NO() == null ? etNearestMeterNo.getText().toString() : subOrderDataList.get(count).getSUB_NEAREST_METER_NO();
                stringData.put("sub_nearest_meter_no", nearestMeterNo);
                String position = spnMeterNo.getSelectedItem().toString();
                stringData.put("meterNoSpinner", position);

                if (photo1 != null) {
                    // Base64.DEFAULT wraps lines, so a 300-byte photo becomes 400 characters plus
                    // line breaks.
                    String encoded = Base64.encodeToString(photo1, Base64.DEFAULT);
                    stringData.put("sub_photo", encoded);
                }

                if (listData.size() > count) {
                    listData.set(count, stringData);
                    if (listData.size() > count + 1) {
                        CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count + 1));
                    }
                } else {
                    while (listData.size() < count) {
                        listData.add(new HashMap<>());
                    }
                    listData.add(stringData);
                }
                String Flag = spnFlatNO.getSelectedItem().toString();
                saveSubOrderDataToDb(stringData, count, Flag);
                signs = null;
                photo1 = null;
                // Reset the photo list for the next sub-order
                photoList = new ArrayList<>();
                photoList.add(0, new byte[0]);
                // A new adapter is built for each sub-order, so the photos of the previous one are
                // not shown.
                incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                    @Override
                    public void removePhoto(int position) {
                        try {
                            photoList.remove(position);
                            if (position == 1) {
                                photo1 = null;
                            } else if (position == 2) {
                                photo2 = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void addPhoto() {
                        // Without camera permission a request is made and the tap ends. The user
                        // has to tap add again once permission is granted.
                        if (ActivityCompat.checkSelfPermission(
                                IncDetailsActivity.this, Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                            Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        openCamera();
                    }
                });
                rvIncPhotos.setAdapter(incRecPhotoAdapter);
                count++;
                // The list is reloaded from the database after the save, and the size checks below
                // use this fresh list.
                subOrderDataList = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());
                // When count has moved past the last sub-order (count equals size), the last one
                // is shown again instead of reading out of range.
                if (subOrderDataList.size() >= count) {
                    if (!(subOrderDataList.size() == count)) {
                        setListDataT02(subOrderDataList.get(count));
                    } else {
                        setListDataT02(subOrderDataList.get(count - 1));
                    }

                }
                // Example: with three sub-orders, reaching count 2 makes 2 + 1 >= 3 and hides
                // skip-next.
                if (count + 1 >= subOrderDataList.size()) {
                    btnSkipNext.setVisibility(View.GONE);
                }
                layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                isMeterSealVerified = false;
            } else {
                btnNext.setVisibility(View.GONE);
                btnSkipNext.setVisibility(View.GONE);
            }
            nextBtnFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forward step for non-T02 orders. It shows the back buttons and hides both next buttons once
     * the last sub-order is on screen.
     */
    private void nextSubOrder() {
        if (count >= 0 && count < subOrderDataList.size()) {
           
            btnPrev.setVisibility(View.VISIBLE);
            btnSkipPrev.setVisibility(View.VISIBLE);

            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(true);
            }
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(true);
            }

            stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);

            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }

            //  Update New reading if not edit. Else update edited value
            if (stringData.get("eddNewReadingKwh") == null) {
                if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                    stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                }
            }
            signs = null;
            photo1 = null;

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(false);
            }
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(false);
            }

            String MeterNoFlag = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
            stringData.put("sub_flag_submit", MeterNoFlag);


            if (listData.size() > count) {
                listData.set(count, stringData);

                // If the next sub-order was visited before, its saved values are put back into the
                // form.
                if (listData.size() > count + 1)
                    CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count + 1));

            } else {
                while (listData.size() < count) {
                    listData.add(new HashMap<>());
                }
                listData.add(stringData);
            }
            String Flag = spnFlatNO.getSelectedItem().toString();
            saveSubOrderDataToDb(stringData, count, Flag);
            count++;


            if (subOrderDataList.size() > count) {
                setListData(subOrderDataList.get(count));
            }
            if (count + 1 >= subOrderDataList.size()) {
                btnNext.setVisibility(View.GONE);
                btnSkipNext.setVisibility(View.GONE);
            }
            layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);

        } else {
            btnNext.setVisibility(View.GONE);
            btnSkipNext.setVisibility(View.GONE);
        }
    }

    /**
     * Watchers are created once and reused, so disabling removes the very instances that were
     * added. Enabling twice without a disable in between attaches each watcher twice.
     */
    private void toggleTextChangeListener(boolean isEnable) {
        if(readingTextWatcher1 == null) {
            readingTextWatcher1 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher2 == null) {
            readingTextWatcher2 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher3 == null) {
            readingTextWatcher3 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher4 == null) {
            readingTextWatcher4 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher5 == null) {
            readingTextWatcher5 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher6 == null) {
            readingTextWatcher6 = new SixMeterReadingTextWatcher();
        }

        if (isEnable) {
            eddMonth1.addTextChangedListener(readingTextWatcher1);
            // Calling afterTextChanged by hand processes the text already in the field, which
            // adding a watcher alone would not do.
            readingTextWatcher1.afterTextChanged(eddMonth1.getText());

            eddMonth2.addTextChangedListener(readingTextWatcher2);
            readingTextWatcher2.afterTextChanged(eddMonth2.getText());

            eddMonth3.addTextChangedListener(readingTextWatcher3);
            readingTextWatcher3.afterTextChanged(eddMonth3.getText());

            eddMonth4.addTextChangedListener(readingTextWatcher4);
            readingTextWatcher4.afterTextChanged(eddMonth4.getText());

            eddMonth5.addTextChangedListener(readingTextWatcher5);
            readingTextWatcher5.afterTextChanged(eddMonth5.getText());

            eddMonth6.addTextChangedListener(readingTextWatcher6);
            readingTextWatcher6.afterTextChanged(eddMonth6.getText());
        } else {
            eddMonth1.removeTextChangedListener(readingTextWatcher1);
            eddMonth2.removeTextChangedListener(readingTextWatcher2);
            eddMonth3.removeTextChangedListener(readingTextWatcher3);
            eddMonth4.removeTextChangedListener(readingTextWatcher4);
            eddMonth5.removeTextChangedListener(readingTextWatcher5);
            eddMonth6.removeTextChangedListener(readingTextWatcher6);
        }
    }

    /**
     * Fills the header views from orderdata. For a reopened order it then restores the saved
     * inputs. Which fields are filled depends on the ORDER_TYPE and the option substrings.
     */
    public void setData() {
        tvdName.setText(orderdata.getNAME());
        // For ZSIP options, the contact number is shown in place of the contract account.
        tvCaNumber.setText(option.contains("ZSIP") ? orderdata.getCONTACT_NO() : orderdata.getCONTRACT_ACCOUNT());
        tvdPermanentAddr.setText(orderdata.getP_ADDRESS());
        tvdCorrespondenceAddr.setText(orderdata.getC_ADDRESS());
        tvdMruNo.setText(orderdata.getMRU());
        tvdServiceNo.setText(orderdata.getSERVICE_NO());
        tvBasicStartDate.setText(orderdata.getORDER_START_DATE());
        tvAppliedTariff.setText(orderdata.getAPPLIED_TARIFF());

        // These are exact matches on ORDER_TYPE. The ZDRP, ZDRM and ZREC checks below use
        // substring matches.
        if (orderdata.getORDER_TYPE().equals("ZDIN") || orderdata.getORDER_TYPE().equals("ZAMR")) {
            tvdapplicationno.setText(orderdata.getAPPLICATION_NO());
            tvdno_mtr_fr_power.setText(orderdata.getNO_OF_METER_FOR_POWER());
            tvdca_no.setText(orderdata.getCONTRACT_ACCOUNT());
            tvdsupplypurpose.setText("");
            tvdnoofmeters.setText(orderdata.getNO_OF_METER_FOR_LIGHTNING());
            tvdnoofpremises.setText(orderdata.getNO_OF_PREMISIES());
            tvdnoof1phmeter.setText(orderdata.getPH1_MTR());
            tvdnoof3phmeter.setText(orderdata.getPH3_MTR());
            tvdappliedloadinkw.setText(orderdata.getAPPLIED_LOAD_IN_KW());
            tvdRateCategory.setText(orderdata.getRATE_CATEGORY());
            eddSealNo.setText(orderdata.getSEAL_NO());
            // For activity T03, the nearest-meter row is relabelled and shows the old meter number
            // instead.
            if (orderdata.getACTIVITY_TYPE().equals("T03")) {
                ((TextView) findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Old Meter Reading");
                tvdnearestmeterno.setText(orderdata.getOLD_METER_NO());
            } else {
                ((TextView) findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Nearest Meter No");
                tvdnearestmeterno.setText(orderdata.getNO_NEAREST_METER_NO());
            }
            tvdnearestconsumerno.setText(orderdata.getNO_NEAREST_CONSUMER_NO());
        }

        if (orderdata.getORDER_TYPE().contains("ZDRP") || orderdata.getORDER_TYPE().contains("ZDRM")) {
            eddSealNo.setText(orderdata.getSEAL_NO());
        }

        if (orderdata.getORDER_TYPE().equals("ZDIV") || orderdata.getORDER_TYPE().equals("ZSIP")) {
            tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO());
        }

        if (!orderdata.getORDER_TYPE().contains("ZREC")) {
            tvdoldMeterDetails.setText(orderdata.getMETER_NO());
            tvdMeterMake.setText(orderdata.getOLD_METER_MAKE());
            tvdMeterSize.setText(orderdata.getOLD_METER_SIZE());
        }

        tvdoldMeterDetails.setText(orderdata.getMETER_NO());
        tvdMeterMake.setText(orderdata.getOLD_METER_MAKE());
        tvdMeterSize.setText(orderdata.getOLD_METER_SIZE());

        if (isOrderReopened()) {
            // A reopened order goes through the location check before its saved fields are
            // restored.
            checkLocationBeforeStartingJob(spCurrentJob, true);
            try {

                // saved order fields are '^'-separated
                String[] arr = dbhelperINCR.getUpdatedOrderData(orderdata.getORDER_NO()).split("\\^", -1);

                // Each field falls back to "" when the saved string is shorter. For example, a
                // record with 21 fields fills up to pendingReason, and status through industryType
                // are all "".
                String
                        newMeterNo = arr.length > 0 ? arr[0] : "",
                        newMeterSize = arr.length > 1 ? arr[1] : "",
                        newMeterMake = arr.length > 2 ? arr[2] : "",
                        newReadingKwh = arr.length > 3 ? arr[3] : "",
                        customerContact = arr.length > 4 ? arr[4] : "",
                        sealNo = arr.length > 5 ? arr[5] : "",
                        terminalCover = arr.length > 6 ? arr[6] : "",
                        mcb = arr.length > 7 ? arr[7] : "",
                        replaceMeterReason = arr.length > 8 ? arr[8] : "",
                        meterReadings = arr.length > 9 ? arr[9] : "",
                        classes = arr.length > 10 ? arr[10] : "",
                        abnormalities = arr.length > 11 ? arr[11] : "",
                        noOfFinance = arr.length > 12 ? arr[12] : "",
                        noOfRecovery = arr.length > 13 ? arr[13] : "",
                        meterReplacement = arr.length > 14 ? arr[14] : "",
                        orderRemarks = arr.length > 15 ? arr[15] : "",
                        meterNo = arr.length > 16 ? arr[16] : "",
                        meterNoSize = arr.length > 17 ? arr[17] : "",
                        meterNoMake = arr.length > 18 ? arr[18] : "",
                        meterReadings113 = arr.length > 19 ? arr[19] : "",
                        pendingReason = arr.length > 20 ? arr[20] : "",
                        status = arr.length > 21 ? arr[21] : "",
                        ashkit = arr.length > 22 ? arr[22] : "",
                        kitDigit = arr.length > 23 ? arr[23] : "",
                        oldMeterReading = arr.length > 24 ? arr[24] : "",
                        nearestMeterNo = arr.length > 25 ? arr[25] : "",
                        ackBy = arr.length > 26 ? arr[26] : "",
                        additionalRemarks = arr.length > 27 ? arr[27] : "",
                        abnormalitiesOthers = arr.length > 28 ? arr[28] : "",
                        easycheck = arr.length > 29 ? arr[29] : "",
                        readingAtRemoval = arr.length > 30 ? arr[30] : "",
                        purposeOfInstallation = arr.length > 31 ? arr[31] : "",
                        meterRemoved = arr.length > 32 ? arr[32] : "",
                        addrVerified = arr.length > 33 ? arr[33] : "",
                        activityOnSiteOther = arr.length > 34 ? arr[34] : "",
                        meterReadingValue = arr.length > 35 ? arr[35] : "",
                        meterDigit = arr.length > 36 ? arr[36] : "",
                        meterReadingSP1 = arr.length > 37 ? arr[37] : "",
                        meterReadingSP2 = arr.length > 38 ? arr[38] : "",
                        meterReadingSP3 = arr.length > 39 ? arr[39] : "",
                        meterReadingSP4 = arr.length > 40 ? arr[40] : "",
                        meterReadingSP5 = arr.length > 41 ? arr[41] : "",
                        siteStatus = arr.length > 42 ? arr[42] : "",
                        industryType = arr.length > 43 ? arr[43] : "";

                // The option is matched by substring, so any option containing these codes is also
                // treated as having nothing to restore.
                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {
                    // No saved data to fill in for these orders
                } else {
                    if (!option.contains("ZSIP")) {
                        eddNewMeter.setText(newMeterNo);
                        eddNewMeterSize.setText(newMeterSize);
                        eddNewMeterMake.setText(newMeterMake);
                        eddNewReadingKwh.setText(newReadingKwh);

                        // A saved new meter number counts as an already verified seal. For ZDRP
                        // and ZDIN options, that meter and the terminal cover are also locked
                        // against editing.
                        if (!newMeterNo.isEmpty()) {
                            if (!option.contains("ZDIV")) {
                                if (option.contains("ZDRP") || option.contains("ZDIN")) {
                                    eddNewMeter.disableTouch();
                                    etTerminalCover.disableTouch();
                                }
                            }
                            isMeterSealVerified = true;
                        }
                    }

                    eddCustomerContact.setText(customerContact);
                    eddSealNo.setText(sealNo);
                    etTerminalCover.setText(terminalCover);
                    etMCB.setText(mcb);


                    if (spnReplaceMeter != null && spnReplaceMeter.getVisibility() == View.VISIBLE) {
                        if (!spnReplaceMeter.getSelectedItem().toString().equals("--Select--")) {
                            // Drops everything from the first letter onward and keeps the last
                            // piece, so only the leading code is looked up. For example, "12-Burnt
                            // meter" becomes "12-". This only runs while the spinner is not on
                            // "--Select--".
                            String[] xx = replaceMeterReason.split("[a-zA-Z].+");
                            replaceMeterReason = xx[xx.length - 1];
                        }
                        spnReplaceMeter.setSelection(getPositionByValue(listReasonForMeterRemovalNew, replaceMeterReason));
                    }

                    if (option.contains("ZDIV") || option.contains("ZSIP")) {
                        try {
                            // Commas separate meters, and '*' separates six readings per meter.
                            // The first group fills reading11..16; every later group writes
                            // reading21..26, so the last group wins. A group with fewer than six
                            // values throws at the missing index, and the catch ends the month
                            // fill.
                            String[] meterArray = meterReadings.split(",");
                            int count = 0;
                            for (String meterReading : meterArray) {
                                String[] readingArray = meterReading.split("\\*", -1);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading11" : "reading21", readingArray[0]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading12" : "reading22", readingArray[1]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading13" : "reading23", readingArray[2]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading14" : "reading24", readingArray[3]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading15" : "reading25", readingArray[4]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading16" : "reading26", readingArray[5]);
                                count++;
                            }
                            // The listener toggle is off while the restored months are set and
                            // back on afterwards. Only the first meter's readings reach the month
                            // fields.
                            toggleTextChangeListener(false);
                            eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading11"));
                            eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading12"));
                            eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading13"));
                            eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading14"));
                            eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading15"));
                            eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading16"));
                            toggleTextChangeListener(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Entries are separated by '*', and each entry is "x,key,value" with
                            // the first part ignored. For example, "a,1P,5*b,3P,2" gives {1P=5,
                            // 3P=2}. A repeated key keeps its last value.
                            String[] cl = classes.split("\\*");
                            for (String xx : cl) {
                                String[] yy = xx.split(",", -1);
                                hashClasses.put(yy[1], yy[2]);
                            }
                            // Headers are added only when at least one class was read, but
                            // addTable always runs.
                            if (hashClasses.size() != 0) {
                                addHeaders();
                                loadTableLayout.setVisibility(View.VISIBLE);
                            } else {
                                loadTableLayout.setVisibility(View.GONE);
                            }
                            addTable(hashClasses);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Abnormalities are saved as '*'-separated numeric ids. Each id is
                            // turned into its position in abnormalitiesList, and the spinner is
                            // selected by position. An empty or non-numeric field throws in
                            // parseInt, so no selection is applied.
                            String[] abnormalitiesArray = abnormalities.trim().split("\\*", -1);
                            int index = 0;
                            int[] selectAbnormalities = new int[abnormalitiesArray.length];
                            for (String abnormalitiesValue : abnormalitiesArray) {
                                int abnormalitiesInt = Integer.parseInt(abnormalitiesValue);
                                for (int i = 0; i < abnormalitiesList.size(); i++) {
                                    if (abnormalitiesInt == Integer.parseInt(abnormalitiesList.get(i).getId())) {
                                        selectAbnormalities[index] = i;
                                        break;
                                    }
                                }
                                index++;
                            }
                            spnAbnormalities.setSelection(selectAbnormalities);

                            for (Integer selectedAbnormalitiesIndex : spnAbnormalities.getSelectedIndicies()) {
                                // The last entry of abnormalitiesList stands for the free-text
                                // case. Selecting it reveals the field for other abnormalities.
                                if (selectedAbnormalitiesIndex == abnormalitiesList.size() - 1) {
                                    llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (option.contains("ZSIP")) {
                            //activity on site
                            if (llActivityOnSite.getVisibility() == View.VISIBLE) {
                                // A saved value that matches a master entry selects it. Any other
                                // value was free text and goes back into the "other" field.
                                int index = getPositionByValue(MapMasterModel.get("INC_MASTER_ACTIVITY_ON_SITE"),
                                        activityOnSiteOther);
                                if (index != -1) {
                                    spActivityOnSite.setSelection(index);
                                } else {
                                    etActivityOnSiteOther.setText(activityOnSiteOther);
                                }
                            }
                            if (llAddrVerification.getVisibility() == View.VISIBLE) {
                                // "1" means verified. Every other value, "" included, leaves the
                                // box unchecked.
                                cbAddrVerification.setChecked(addrVerified.equals("1"));
                            }
                            if (llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                etMeterReading.setText(meterReadingValue);
                                etSealNo.setText(sealNo);
                            }
                        }

                        eddOrderRemarks.setText(orderRemarks);
                        etEasycheck.setText(easycheck);
                        etAdditionalRemarks.setText(additionalRemarks);
                        spRemarks.setSelection(getPositionByValue(remarksList, orderRemarks));
                        etAbnormalitiesOthers.setText(abnormalitiesOthers);
                    }

                    if (option.contains("ZDRM")) {
                        eddOrderRemarks.setText(orderRemarks);
                        // "1" checks removed and "0" checks not removed. Any other value, such as
                        // "", touches neither button.
                        rbMeterRemoved.setChecked(meterRemoved.equals("1"));
                        rbMeterNotRemoved.setChecked(meterRemoved.equals("0"));
                        etReadingAtRemoval.setText(readingAtRemoval);
                    }

                    if (option.contains("ZDIV")) {
                        if (cbMeterReplacement != null)
                            cbMeterReplacement.setChecked(meterReplacement.equals("true"));

                        try {
                            if (option.contains("ZDIV-I24")) {
                                if (llIndustryType.getVisibility() == View.VISIBLE) {
                                    // Matched by id, and the name is shown. If no id matches,
                                    // get() throws; the empty catch below then also skips the site
                                    // status step.
                                    MasterModel model = industryTypeList.stream()
                                                    .filter((MasterModel industry) -> {
                                                        return industry.getId().equals(industryType);
                                            }).findFirst().get();
                                    actvIndustryType.setText(model.getData());
                                }

                                if (llSiteStatus.getVisibility() == View.VISIBLE) {
                                    // The site status is matched by id. The other spinners here
                                    // are matched by value.
                                    spSiteStaus.setSelection(getPositionByValueFromId(MapMasterModel.get("INC_MASTER_SITE_STATUS"),
                                            siteStatus));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (option.contains("ZDIN")) {
                        spPurposeOfInstallation.setSelection(getPositionByValue(listPurposeOfInstallationNew, purposeOfInstallation));
                    }

                    if (option.contains("ZDRP")) {
                        etOldMeterReading.setText(oldMeterReading);
                    }

                    // For ZDRP and ZDIN options, both fields are locked whether or not a value was
                    // restored.
                    if (option.contains("ZDRP") || option.contains("ZDIN")) {
                        eddNewMeter.disableTouch();
                        etTerminalCover.disableTouch();
                    }
                    if (option.contains("ZDIN-T01") || option.contains("ZDIN-T03")) {
                        etNearestMeterNo.setText(nearestMeterNo);
                    }
                    etAckBy.setText(ackBy);

                    // The pending reason is looked up in whichever list backs the spinner's
                    // current adapter. The customer list is used only when adapterPendingCustomer
                    // is set.
                    spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer) ? listReasonPendingCustomer : listReasonPending, pendingReason));

                    // Posted rather than run inline, so the images load after setData has returned
                    // and the text restore is already on screen.
                    new Handler().post(() -> {
                        try {
                            HashMap photoSign = dbhelperINCR.getUpdatedOrderSignAndPhotos(orderdata.getORDER_NO());
                            try {
                                // The signature is stored Base64-encoded. It is drawn at a fixed
                                // 500x500, whatever its own size or aspect.
                                signs = Base64.decode((byte[]) photoSign.get("column_signature"), Base64.DEFAULT);
                                if (signs != null && signs.length > 0) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                                    runOnUiThread(() -> {
                                        lldSignature.setVisibility(View.VISIBLE);
                                        ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 500, 500, false));
                                    });
                                }
                            } catch (Exception e) {
                            }

                            // Each image has its own try, so a missing or bad signature does not
                            // stop photo1 from loading.
                            try {
                                photo1 = Base64.decode((byte[]) photoSign.get("column_photo1"), Base64.DEFAULT);
                                if (photo1 != null && photo1.length > 0) {
                                    photoList.add(photo1);
                                    incRecPhotoAdapter.notifyItemInserted(1);
                                }
                            } catch (Exception e) {
                            }

                            // photo2 applies only to ZDIV options. It has no inner try, so its
                            // failure is caught by the outer one.
                            if (option.contains("ZDIV")) {
                                photo2 = Base64.decode((byte[]) photoSign.get("column_photo2"), Base64.DEFAULT);
                                if (photo2 != null && photo2.length > 0) {
                                    photoList.add(photo2);
                                    incRecPhotoAdapter.notifyItemInserted(2);
                                }
                            }
                        } catch (Exception e) {
                        }
                    });

                    // For the listed ZDIV sub-options, fields are locked only when meter
                    // replacement is checked. Even then, only a field that already holds text is
                    // locked.
                    if (option.contains("ZDIN") || option.contains("ZDRP") ||
                            ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14") ||
                                    option.contains("ZDIV-I19") || option.contains("ZDIV-I28") ||
                                    option.contains("ZDIV-I31")) && (cbMeterReplacement.isChecked()))) {
                        if (!TextUtils.isEmpty(eddNewMeter.getText())) {
                            eddNewMeter.disableTouch();
                        }

                        if (!TextUtils.isEmpty(etTerminalCover.getText())) {
                            etTerminalCover.disableTouch();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any uncaught failure while restoring stops the remaining steps. The error is
                // written with a timestamp to the "inc_err_log_" log.
                logError = "\nERROR in setData " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
                Utils.writeLog(context, logError, "inc_err_log_");
            }
        }
    }

    /**
     * This is true only when the send flag is "0" and the error flag is "1". A null in either flag
     * gives false.
     */
    private boolean isOrderReopened() {
        if (incRecoveryData.getSapSendFlag() != null && incRecoveryData.getSapSendFlag().equals("0")) {
            if (incRecoveryData.getSapErrorFlag() != null && incRecoveryData.getSapErrorFlag().equals("1")) {
                return true;
            }
        }
        return false;
    }


    public int getPositionByValue(List<MasterModel> list, String value) {
        // This sorts the caller's list in place by id, ignoring case, so the index returned is a
        // position in the sorted order. Any adapter shown from this list must use that same order.
        // Every id must be non-null for the sort to work.
        Collections.sort(list, (t1, t2) -> t1.getId().compareToIgnoreCase(t2.getId()));
        for (int i = 0; i < list.size(); i++) {
            MasterModel model = list.get(i);

            // A coded entry matches on its bare id first. Otherwise the display text is compared
            // after trimming. For a coded entry that text is "id data", so id "01" with data
            // "Burnt" matches either "01" or "01 Burnt".
            if (model.isWithCode() && model.getId().equals(value)) {
                return i;
            }

            String item;
            if (model.isWithCode()) {
                item = model.getId() + " " + model.getData();
            } else {
                item = model.getData();
            }

            if (item == null) item = "";
            // A null value becomes "" only after the id check above. So a null value can still
            // match an entry whose text is null or blank.
            if (value == null) value = "";

            if (item.trim().equals(value.trim())) {
                return i;
            }
        }

        return -1;
    }

    public int getPositionByValueFromId(List<MasterModel> list, String value) {
        // This is the same in-place sort as getPositionByValue, but every entry here is matched on
        // its trimmed id alone.
        Collections.sort(list, (t1, t2) -> t1.getId().compareToIgnoreCase(t2.getId()));
        for (int i = 0; i < list.size(); i++) {
            MasterModel model = list.get(i);

            if (model.isWithCode() && model.getId().equals(value)) {
                return i;
            }

            String item = model.getId();

            if (item == null) item = "";
            if (value == null) value = "";

            if (item.trim().equals(value.trim())) {
                return i;
            }
        }

        return -1;
    }

    public void onReconnectionMeterClick() {
        // The counter is only incremented in the else branch. The first two taps therefore go
        // straight to optical reading, and from the third tap on the user chooses between optical
        // and manual.
        if (etReadingAtReconnectionClickedCounter >= 2) {

            // do something manual entry or optical reading
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(IncDetailsActivity.this);
            alertDialog.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            //open optical reading activity and do operation acc to that

                            Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;

                            String reconn_meter_no = incRecoveryData.getMeter_no();
                            // From this dialog the meter make type is sent as "", while the direct
                            // path below sends the stored meter type.
                            String newMeterType = "";
                            Log.e(TAG, "meter type: " + newMeterType);
                            readMode = "O";

                            intent.putExtra("KEY_CURRENT_METER_NO", reconn_meter_no);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            // The reading comes back through onActivityResult under request code
                            // 1111.
                            startActivityForResult(intent, 1111);
                        }
                    })

                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // switch the reading field to manual entry
                            readMode = "M";
                            // Manual mode makes the field editable by touch and drops its click
                            // handler, so later taps type into it instead of restarting the
                            // reading flow.
                            etReadingAtReconnection.setFocusableInTouchMode(true);
                            etReadingAtReconnection.setOnClickListener(null);
                            etReadingAtReconnection.requestFocus();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();

        } else {
            // do something optical reading
            etReadingAtReconnectionClickedCounter++;

            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;

            String reconn_meter_no = incRecoveryData.getMeter_no();
            String newMeterType = incRecoveryData.getMeter_Type();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", reconn_meter_no);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", newMeterType);
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * This fills the detail section for one sub-order. Labels come from the passed row, while lock
     * state comes from the stored row. Any value already stored is shown and locked; a null value
     * leaves its field editable.
     */
    public void setListDataT02(SubOrderData orderid) {

        eddNewMeter.setVisibility(View.GONE);
        etTerminalCover.setVisibility(View.GONE);
        layout_zdrp.findViewById(R.id.oldMeterNoLL).setVisibility(View.GONE);

        // The stored row is looked up by SUB_CA_NUMBER and is used below without a null check.
        SubOrderData suborder = dbhelperINCR.getSubOrder(orderid.getSUB_CA_NUMBER());

        List<AssignedMeter> listAssignedMeter = dbhelperINCR.getUnusedMeter(this.orderdata.getRATE_CATEGORY());
        List<String> strings = new ArrayList<>();
        for (AssignedMeter meter : listAssignedMeter) {
            // Leading zeros are trimmed before sorting, and the sort is by string. For example,
            // "0099" and "1200" become "99" and "1200", and "1200" sorts first.
            strings.add(trimLeadingZeros(meter.getMeter_no()));
        }
        Collections.sort(strings);
        //List of String to select first index that will be header for spinner
        strings.add(0, "--Select--");
        //Create array adapter and set it to spinner and set events for further use
        ArrayAdapter<String> meterAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, strings);
        spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
        spnMeterNo.setAdapter(meterAdapter);
        spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (count != 0) {
                    if (spnSealNo.getAdapter() != null)
                        if (spnSealNo.getSelectedItemPosition() != 0)
                            spPending.setEnabled(false);
                } else {
                    if (spnSealNo.getAdapter() != null)
                        if (spnSealNo.getSelectedItemPosition() == 0)
                            spPending.setEnabled(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //Create array adapter and set it to spinner and set events for further use
        List<AssignedSeal> listAssignedSeals = dbhelperINCR.getUnusedSeals();
        Collections.sort(listAssignedSeals, new Comparator<AssignedSeal>() {
            @Override
            public int compare(AssignedSeal assignedSeal, AssignedSeal t1) {
                return assignedSeal.getSeal_no().compareTo(t1.getSeal_no());
            }
        });
        // The placeholder seal is added after the sort so it keeps position 0.
        listAssignedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> sealAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, listAssignedSeals);
        spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
        spnSealNo.setAdapter(sealAdapter);
        spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // spPending is disabled only once both meter and seal are chosen, and re-enabled
                // only when both are back at position 0. A mixed state leaves it as it was.
                if (position != 0) {
                    if (spnMeterNo.getAdapter() != null)
                        if (spnMeterNo.getSelectedItemPosition() != 0) {
                            spPending.setEnabled(false);
                        }
                } else {
                    if (spnMeterNo.getAdapter() != null)
                        if (spnMeterNo.getSelectedItemPosition() == 0) {
                            spPending.setEnabled(true);
                        }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        List<SubOrderData> listSubOrders = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());
        List<SubOrderData> pendingList = new ArrayList<>();
        List<SubOrderData> plist = dbhelperINCR.getPendingFlatNoOfSubOrders(this.orderdata.getORDER_NO());
        List<String> flatNoList = new ArrayList<>();

        for (SubOrderData sub : plist) {
            flatNoList.add(sub.getSUB_HOUSE_NO());
        }
        flatNoList.add(0, "Select Flat");
        ArrayAdapter<String> flatNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, flatNoList);
        spnFlatNO.setAdapter(flatNoAdapter);

        int flatNoPosition = 0;
        for (int i = 0; i < spnFlatNO.getAdapter().getCount(); i++) {
            // If no flat matches, the placeholder at 0 is selected. If several match, the last one
            // wins.
            if (spnFlatNO.getItemAtPosition(i).toString().equalsIgnoreCase(orderid.getSUB_HOUSE_NO())) {
                flatNoPosition = i;
            }
        }
        tvSno.setText(orderid.getSUB_SRNO());
        tvUsageType.setText(orderid.getSUB_INSTALLATION_TYPE());
        tvPremiseID.setText(orderid.getSUB_PREMISES());
        tvRateCategory.setText(orderid.getSUB_RATE_CATEGORY());
        tvLoadInKw.setText(orderid.getSUB_LOAD_KW());
        tvLoadInHP_CD.setText(orderid.getSUB_LOAD_HP());
        tvBillClass.setText(orderid.getSUB_BILL_CLASS());
        spnFlatNO.setSelection(flatNoPosition);
        layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);
        if (suborder.getSUB_NEAREST_METER_NO() != null) {
            etNearestMeterNo.setText(suborder.getSUB_NEAREST_METER_NO());
            etNearestMeterNo.setEnabled(false);
        } else {
            etNearestMeterNo.setEnabled(true);
        }

        if (suborder.getSUB_METER_READING() != null) {
            eddNewReadingKwh.setText(suborder.getSUB_METER_READING());
            eddNewReadingKwh.setEnabled(false);

        } else {
            eddNewReadingKwh.setEnabled(true);
        }

        if (suborder.getSUB_MCB() != null) {
            etMCB.setText(suborder.getSUB_MCB());
            etMCB.setEnabled(false);
        } else {
            etMCB.setEnabled(true);
        }

        if (suborder.getSUB_ACK_BY() != null) {
            etAckBy.setText(suborder.getSUB_ACK_BY());
            etAckBy.setEnabled(false);
        } else {
            etAckBy.setEnabled(true);
        }

        if (suborder.getSUB_CUSTOMER_CONTACT() != null) {
            eddCustomerContact.setText(suborder.getSUB_CUSTOMER_CONTACT());
            eddCustomerContact.setEnabled(false);
        } else {
            eddCustomerContact.setEnabled(true);
        }

        int cx = 0;
        if (suborder.getSUB_PURPOSE_OF_INSTALLATION() != null) {
            int index = 0;
            for (MasterModel model : listPurposeOfInstallationNew) {
                // The selection is this entry's position in listPurposeOfInstallationNew, so the
                // spinner's adapter must list the same entries in the same order. The last
                // matching id wins, and 0 is used when none matches.
                if (model.getId().equalsIgnoreCase(suborder.getSUB_PURPOSE_OF_INSTALLATION()))
                    cx = index;
                index++;
            }
            spPurposeOfInstallation.setSelection(cx);
            spPurposeOfInstallation.setEnabled(false);
        } else {
            spPurposeOfInstallation.setEnabled(true);
        }
        int vl = 0;
        // A stored pending reason locks the whole form. With none, every field is re-enabled and
        // the pending spinner is reset to 0. This block runs before the meter and seal blocks, so
        // their locks still apply afterwards.
        if (suborder.getSUB_REASON_FOR_PENDING() != null) {
            int num = 0;
            for (MasterModel model : listReasonPending) {
                if (model.getId().equalsIgnoreCase(suborder.getSUB_REASON_FOR_PENDING()))
                    vl = num;
                num++;
            }
            spPending.setSelection(vl);
            spPending.setEnabled(false);
            spnMeterNo.setEnabled(false);
            spnSealNo.setEnabled(false);
            spPurposeOfInstallation.setEnabled(false);
            eddNewReadingKwh.setEnabled(false);
            etMCB.setEnabled(false);
            etAckBy.setEnabled(false);
            eddCustomerContact.setEnabled(false);
        } else {
            spPending.setEnabled(true);
            spPending.setSelection(0);
            spnMeterNo.setEnabled(true);
            spnSealNo.setEnabled(true);
            spPurposeOfInstallation.setEnabled(true);
            eddNewReadingKwh.setEnabled(true);
            etMCB.setEnabled(true);
            etAckBy.setEnabled(true);
            eddCustomerContact.setEnabled(true);
        }

        // A stored meter replaces the choices with a one-entry list holding only that meter, and
        // the spinner is locked. That entry sits at position 0, which the listener handles like
        // the placeholder.
        if (suborder.getSUB_METER_NO() != null) {
            List<String> dropDownData = new ArrayList<>();
            dropDownData.add(0, suborder.getSUB_METER_NO());
            //Create array adapter and set it to spinner and set events for further use
            ArrayAdapter<String> dataAdapterR = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, dropDownData);
            spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
            spnMeterNo.setAdapter(dataAdapterR);
            spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        if (spnSealNo.getAdapter() != null)
                            if (spnSealNo.getSelectedItemPosition() != 0)
                                spPending.setEnabled(false);
                    } else {
                        if (spnSealNo.getAdapter() != null)
                            if (spnSealNo.getSelectedItemPosition() == 0)
                                spPending.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spnMeterNo.setEnabled(false);
        } else {
            // The spinner is re-enabled only without a pending reason, so the lock set above
            // holds.
            if (suborder.getSUB_REASON_FOR_PENDING() == null)
                spnMeterNo.setEnabled(true);
        }
        // A stored terminal cover is shown the same way, as the only entry of a locked seal
        // spinner.
        if (suborder.getSUB_TERMINAL_COVER() != null) {
            List<AssignedSeal> dropDownData = new ArrayList<>();
            dropDownData.add(new AssignedSeal(suborder.getSUB_TERMINAL_COVER(), null, null, false, false, null, null));
            ArrayAdapter<AssignedSeal> dataAdapterS = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, dropDownData);
            spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
            spnSealNo.setAdapter(dataAdapterS);
            spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        if (spnMeterNo.getAdapter() != null)
                            if (spnMeterNo.getSelectedItemPosition() != 0) {
                                spPending.setEnabled(false);
                            }
                    } else {
                        if (spnMeterNo.getAdapter() != null)
                            if (spnMeterNo.getSelectedItemPosition() == 0) {
                                spPending.setEnabled(true);
                            }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spnSealNo.setEnabled(false);
        } else {
            if (suborder.getSUB_REASON_FOR_PENDING() == null)
                spnSealNo.setEnabled(true);
        }

        // Slot 0 of photoList is always an empty array. The stored photo is Base64-decoded into
        // slot 1. If decoding throws, photoList and the adapter are left as they were.
        if (suborder.getSUB_PHOTO() != null && !suborder.getSUB_PHOTO().isEmpty()) {
            byte[] img = null;
            try {
                img = Base64.decode(suborder.getSUB_PHOTO(), Base64.DEFAULT);
                photoList = new ArrayList<>();
                photoList.add(0, new byte[0]);
                photoList.add(1, img);
                incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                    @Override
                    public void removePhoto(int index) {
                        try {
                            photoList.remove(index);
                            // list.remove shifts later photos down one place. Only the photo1 and
                            // photo2 fields follow the index that was removed.
                            if (index == 1) {
                                photo1 = null;
                            } else if (index == 2) {
                                photo2 = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void addPhoto() {
                        if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without camera permission, access is requested under code 34623 and
                            // the camera is not opened on this tap.
                            ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                            Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                        } else {
                            openCamera();
                        }
                    }
                });
                rvIncPhotos.setAdapter(incRecPhotoAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored photo, the list holds only the empty slot 0.
            photoList = new ArrayList<>();
            photoList.add(0, new byte[0]);
            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int index) {
                    try {
                        photoList.remove(index);
                        if (index == 1) {
                            photo1 = null;
                        } else if (index == 2) {
                            photo2 = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addPhoto() {
                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                    }
                }
            });
            rvIncPhotos.setAdapter(incRecPhotoAdapter);
        }


        // Whenever a sub-order is loaded, the optical counter is reset and the reading mode
        // returns to "O".
        OpticalRdgCounter = 0;
        // With touch focus off, a tap runs zdinZdrpEtNewReading instead of opening the keyboard.
        eddNewReadingKwh.setFocusableInTouchMode(false);
        eddNewReadingKwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zdinZdrpEtNewReading();
            }
        });
        eddNewReadingKwh.requestFocus();
        readMode = "O";
        readingKWHTV.setText("Reading KWH - " + readMode);
        readingKWHTV.setTextColor(Color.GREEN);
    }

    /**
     * Fills the detail screen from one order. ZDIN and ZDRM fields are filled only for those
     * exact, case-sensitive order types. Any exception stops filling at that point and is only
     * printed, so later fields keep their old values.
     */
    public void setListData(SubOrderData subOrderData) {
        try
        {
            // A null option throws inside the outer try, and nothing on the screen gets filled.
            if (option.trim().equalsIgnoreCase("ZDIN-TO2")) {
                tvdCustomerDetails.setText("Order Details");
            }
            else {
                // The header reads "Customer Details" while expanded and shows the customer name
                // while collapsed.
                tvdCustomerDetails.setText(elConsumerDetails.isExpanded() ? "Customer Details" : subOrderData.getSUB_NAME());
            }

            tvdName.setText(subOrderData.getSUB_NAME());
            tvCaNumber.setText(subOrderData.getSUB_CA_NUMBER());
            tvdPermanentAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdCorrespondenceAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdMruNo.setText(subOrderData.getSUB_MRU());
            tvdServiceNo.setText(subOrderData.getSUB_SERVICE_NO());

            if(subOrderData.getSUB_ORDER_TYPE().equals("ZDIN")){
                tvdapplicationno.setText(subOrderData.getSUB_APPLICATION_NO());
                tvdno_mtr_fr_power.setText(subOrderData.getSUP_NO_METERS_FOR_POWER());
                tvdca_no.setText(subOrderData.getSUB_CA_NUMBER());
                tvdsupplypurpose.setText(subOrderData.getSUB_PURPOSE_OF_SUPPLY());
                tvdnoofmeters.setText(subOrderData.getSUP_NO_METERS_FOR_LIGHTNING());
                tvdnoofpremises.setText(subOrderData.getSUB_PREMISES());
                tvdappliedloadinkw.setText(subOrderData.getSUP_APPLIED_LOAD_IN_KWH());
                tvdRateCategory.setText(subOrderData.getSUB_RATE_CATEGORY());
                tvdnearestmeterno.setText(subOrderData.getSUP_NEAREST_METER_NO());
                tvdnearestconsumerno.setText(subOrderData.getSUP_NEAREST_CONSUMER_NO());
                etNearestMeterNo.setText(subOrderData.getSUB_NEAREST_METER_NO());
                eddNewMeter.setText(subOrderData.getSUB_METER_NO());
                eddNewReadingKwh.setText(subOrderData.getSUB_METER_READING());
                int position = getPositionByValue(listPurposeOfInstallationNew, subOrderData.getSUB_PURPOSE_OF_INSTALLATION());
                // An unknown purpose (-1) falls back to the first entry.
                spPurposeOfInstallation.setSelection(position != -1 ? position : 0);
            }

            if(subOrderData.getSUB_ORDER_TYPE().equals("ZDRM")){
                etReadingAtRemoval.setText(subOrderData.getSUB_READING_AT_REMOVAL());
                spnReplaceMeter.setSelection(getPositionByValue(listReasonForMeterRemovalNew, subOrderData.getSUB_REASON_FOR_METER_REMOVAL()));

                eddOrderRemarks.setText(subOrderData.getSUB_APP_ORDER_REMARKS());
            }

            etTerminalCover.setText(subOrderData.getSUB_TERMINAL_COVER());
            etMCB.setText(subOrderData.getSUB_MCB());

            etAckBy.setText(subOrderData.getSUB_ACK_BY());
            eddCustomerContact.setText(subOrderData.getSUB_CUSTOMER_CONTACT());

            // The position is looked up in the list that backs the spinner's current adapter, so
            // the index matches the items actually shown.
            spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer) ? listReasonPendingCustomer : listReasonPending,
                    subOrderData.getSUB_REASON_FOR_PENDING()));

            // Captured into locals for use in the posted lambda below.
            String sub_signature = subOrderData.getSUB_SIGNATURE();
            String sub_photo = subOrderData.getSUB_PHOTO();

            // new Handler() binds to the calling thread's looper, so the signature and photo
            // decoding runs after setListData returns, not inline.
            new Handler().post(() -> {
                try {
                    if (sub_signature != null && !sub_signature.isEmpty()) {
                        // Base64.decode throws IllegalArgumentException on malformed input; the
                        // catch leaves the previous signature image in place.
                        this.signs =  Base64.decode(sub_signature,Base64.DEFAULT);
                        if (this.signs != null && this.signs.length > 0) {
                            Bitmap bmp = BitmapFactory.decodeByteArray(this.signs, 0, this.signs.length);
                            this.runOnUiThread(() -> {
                                lldSignature.setVisibility(View.VISIBLE);
                                // Scaled to a fixed 500x500 without filtering, so the stored
                                // aspect ratio is not kept.
                                ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(bmp, 500, 500, false));
                            });
                        }

                    }
                    else
                    {
                        ac_imageview.setImageBitmap(null);
                        lldSignature.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // the stored photo sits at position 1 of the photo list
                try {
                    // Removing before inserting keeps a single stored photo at position 1 when
                    // this method runs again; position 0 is never touched. With fewer than two
                    // items nothing is removed, and add(1, ...) on an empty list throws
                    // IndexOutOfBoundsException, which the catch below only prints.
                    if (photoList.size() > 1) {
                        photoList.remove(1);
                        incRecPhotoAdapter.notifyItemRemoved(1);
                    }
                    if (sub_photo != null && !sub_photo.isEmpty()) {
                        this.photo1 = Base64.decode(sub_photo, Base64.DEFAULT);
                        if (this.photo1 != null && this.photo1.length > 0) {
                            photoList.add(1, this.photo1);
                            incRecPhotoAdapter.notifyItemInserted(1);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addTable(HashMap<String,String> myList) {

        // TreeMap orders keys by natural String order, which puts uppercase before lowercase. A
        // null key in myList throws here.
        Map<String,String> map = new TreeMap<String,String>(myList); //sorted by key
        // iterating the load values.

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Rows are only appended, so calling addTable twice shows every entry twice.
            TableRow tr = new TableRow(this);
            // setting the parms for the row
            tr.setLayoutParams(getLayoutParams());
            // The key serves as both the tag and the display text. The value column does the same
            // with the value.
            tr.addView(getTextView(entry.getKey(),entry.getKey(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.white)));
            tr.addView(getTextView(entry.getValue(), entry.getValue(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.white)));
            loadTableLayout.addView(tr, getTblLayoutParams());
        }
    }
    // this is for  creating the views for the row
    private TextView getTextView(String id, String title, int color, int typeface, int bgColor) {

        TextView tv = new TextView(this);
        // this is the unique identifier
        tv.setTag(id);
        // this is display name
        tv.setText(title.toUpperCase());
        // Text size is in sp. Padding below is in pixels.
        tv.setTextSize(10);
        // this is to display text in proper color
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        // responding to the Row click
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                TextView tv = (TextView) v.findViewById(id);

            }
        });
        return tv;
    }

    // creating layout parms for row add row data
    private TableRow.LayoutParams getLayoutParams() {
        // Zero width with weight 1 gives each cell an equal share of the row, so two cells split
        // it 50/50.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        // Margins are in pixels and leave small gaps on the left and bottom of each cell.
        params.setMargins(2, 0, 0, 2);
        return params;
    }
    // creating layout parms for table self adjust according data
    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        return params;
    }
   // adding the headers for the load table
    public void addHeaders(){

        TableRow tr = new TableRow(this);

        tr.setLayoutParams(getLayoutParams());
        tr.addView(getTextView("head1","Selected Load TYpe", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));
        tr.addView(getTextView("head2","Load Quantity", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));
        loadTableLayout.addView(tr, getTblLayoutParams());
    }

    /**
     * Single entry point for every child screen this activity starts. requestCode picks the source
     * and resultCode the outcome. super runs last, so the base class sees each result only after
     * the local handling is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Scanner results go straight to the owning BarcodeEditText, which gets the full
            // request and result codes.
            case 12323: // Result for nearest meter no barcode scanner
                etNearestMeterNo.onScanningResult(requestCode, resultCode, intent);
                break;
            case 23490: // Result for seal no barcode scanner
                etSealNo.onScanningResult(requestCode, resultCode, intent);
                break;
            case 43453: // Result For MCB
                etMCB.onScanningResult(requestCode, resultCode, intent);
                break;
            case 23491: // Result for interchanged meter no barcode scanner
                etInterchangedMeterNo.onScanningResult(requestCode, resultCode, intent);
                break;
            case 34242: // Result for terminal cover seal no barcode scanner
                etTerminalCover.onScanningResult(requestCode, resultCode, intent);
                // The field error is cleared only when the scan actually put text in the field. An
                // empty scan keeps the earlier validation error.
                if (!etTerminalCover.getText().toString().isEmpty()) {
                    etTerminalCover.setError(null);
                }
                break;
            case 54345: // Result for new meter no barcode scanner
                eddNewMeter.onScanningResult(requestCode, resultCode, intent);
                break;
            case 23489:
                //retrieve scan result
                try {
                    IntentResult scanningResult = IntentIntegrator.parseActivityResult(resultCode, intent);
                    if (scanningResult != null) {
                        //we have a result
                        if (scanningResult.getContents() == null) {
                            Toast.makeText(context, "Scanning canceled", Toast.LENGTH_LONG).show();
                        } else {
                            String meter_no_from_xml = "";
                            // The expected number depends on the order type. For ZDIV, button 1
                            // selects METER_NO and any other value selects METER_NO2. ZDRP and
                            // ZDRM both check OLD_METER_NO. Checks run in this order, so ZDIV wins
                            // when option holds several codes.
                            if (option.contains("ZDIV")) {
                                if (ZDIV_ZSIP_current_btn == 1) {
                                    meter_no_from_xml = orderdata.getMETER_NO();
                                } else {
                                    meter_no_from_xml = orderdata.getMETER_NO2();
                                }
                            } else if (option.contains("ZDRP")) {
                                meter_no_from_xml = orderdata.getOLD_METER_NO();
                            } else if (option.contains("ZDRM")) {
                                meter_no_from_xml = orderdata.getOLD_METER_NO();
                            }
                            // Both sides are trimmed, so surrounding spaces never cause a
                            // mismatch. isMeterValidated is rewritten on every completed scan, so
                            // a later mismatch undoes an earlier match.
                            if (meter_no_from_xml.trim().equals(scanningResult.getContents().trim())) {
                                isMeterValidated = true;
                            } else {
                                isMeterValidated = false;
                                new AlertDialog.Builder(context)
                                        .setMessage("Scanned meter no. " + scanningResult.getContents().trim() + " does not matches with selected meter no. " + meter_no_from_xml)
                                        .setTitle("Meter no. mismatched.")
                                        .setNeutralButton("close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to scan data", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        mGoogleApiClient.connect();
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    default:
                        break;
                }
                break;

            case 34623:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ArrayList<Bitmap> listBitmap = new ArrayList<>();
                        String resultData[] = intent.getStringArrayExtra("resultData");
                        // Each returned path is loaded as a local file. Bitmaps are gathered first
                        // and handed over in one call, so a failure on any path means
                        // onCaptureImageResult is not called at all.
                        for (int i = 0; i < resultData.length; i++) {
                            Uri file = Uri.parse("file://" + resultData[i]);
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), file);
                            listBitmap.add(bitmap);
                        }
                        onCaptureImageResult(listBitmap);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The signature area is shown on any OK result, even when status is not
                    // "done".
                    lldSignature.setVisibility(View.VISIBLE);
                    Bundle b = intent.getExtras();
                    String status = b.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        // The raw bytes are kept in signs. Only the preview is scaled.
                        signs = b.getByteArray("bytearray");
                        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Bitmap bmp = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        // Scaled to a fixed 500 x 500 square without filtering, so the aspect
                        // ratio is not kept. For example, 1000 x 400 becomes 500 x 500.
                        Bitmap myBitmap = Bitmap.createScaledBitmap(bmp, 500, 500, false);
                        ac_imageview.setImageBitmap(myBitmap);
                        Toast.makeText(this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }
                // Checked separately from RESULT_OK. Both tests compare against distinct codes, so
                // at most one branch runs.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 65345:
                if (resultCode == RESULT_OK) {
                    // The flag is set before saveData runs.
                    isFilledOrderDetailsVerified = true;
                    saveData("");
                    // Assigned items are marked used only after the save, and only for ZAMR orders
                    // with the first spinner entry selected. The terminal cover seal goes through
                    // the same seal update as the main seal.
                    if (option.contains("ZAMR") && spPending.getSelectedItemPosition() == 0) {
                        dbhelperINCR.updateAssignedNICNodeUsed(assigned_nic_node_no);
                        dbhelperINCR.updateAssignedSealUsed(assigned_seal_no);
                        dbhelperINCR.updateAssignedSealUsed(assigned_terminal_sealno);
                    }

                }
                break;
            case 222:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    String deviceAddress = bundle.getString("deviceAddress");
                    // String concatenation turns a missing address into the text "null" and avoids
                    // a crash.
                    Toast.makeText(context, "" + deviceAddress, Toast.LENGTH_SHORT).show();

                }
                break;
            case 1111:
                // read current reading || read last six reading
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                // read current reading
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                bundle.getString("meterNo");
                                String Ckwh = bundle.getString("Ckwh");
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";
                                    eddMonth1.setText(Ckwh);
                                }
                            } else {
                                String meterNo = bundle.getString("meterNo");
                                String Ckwh = bundle.getString("Ckwh");
                                String CkwhM1 = bundle.getString("CkwhM1");
                                String CkwhM2 = bundle.getString("CkwhM2");
                                String CkwhM3 = bundle.getString("CkwhM3");
                                String CkwhM4 = bundle.getString("CkwhM4");
                                String CkwhM5 = bundle.getString("CkwhM5");
                                String CkwhM6 = bundle.getString("CkwhM6");
                                Log.e(TAG, "meter no: " + meterNo);
                                Log.e(TAG, "Ckwh: " + Ckwh);
                                Log.e(TAG, "Ckwh Month1: " + CkwhM1);
                                Log.e(TAG, "Ckwh Month2: " + CkwhM2);
                                Log.e(TAG, "Ckwh Month3: " + CkwhM3);
                                Log.e(TAG, "Ckwh Month4: " + CkwhM4);
                                Log.e(TAG, "Ckwh Month5: " + CkwhM5);
                                Log.e(TAG, "Ckwh Month6: " + CkwhM6);
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "O";
                                    // The fields are offset by one. eddMonth1 takes the current
                                    // reading and eddMonthN takes CkwhM(N-1); for example,
                                    // eddMonth6 gets CkwhM5. CkwhM6 appears only in the log.
                                    eddMonth1.setText(Ckwh);
                                    eddMonth2.setText(CkwhM1);
                                    eddMonth3.setText(CkwhM2);
                                    eddMonth4.setText(CkwhM3);
                                    eddMonth5.setText(CkwhM4);
                                    eddMonth6.setText(CkwhM5);
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // read current reading
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                String meterNo = bundle.getString("meterNo");
                                String Ckwh = bundle.getString("Ckwh");

                                Log.e(TAG, "meter no: " + meterNo);
                                Log.e(TAG, "Ckwh: " + Ckwh);
                                // This is an else-if chain, so only the first code found in option
                                // is handled. An option holding both ZDIV and ZDRP fills only the
                                // ZDIV fields.
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "O";
                                        eddNewReadingKwh.setText(Ckwh);

                                    }
                                    // The old-meter reading is written only while the meter seal
                                    // section is shown. For an old meter with that section hidden,
                                    // the reading is dropped and the mode is left unchanged.
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "O";
                                        etMeterReading.setText(Ckwh);
                                    }
                                } else if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "O";
                                    etReadingAtRemoval.setText(Ckwh);
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "O";
                                    eddNewReadingKwh.setText(Ckwh);

                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "O";
                                        etOldMeterReading.setText(Ckwh);
                                    } else {
                                        newMtrRdgMode = "O";
                                        eddNewReadingKwh.setText(Ckwh);
                                    }
                                } else if (option.contains("ZREC")) {
                                    newMtrRdgMode = "O";
                                    etReadingAtReconnection.setText(Ckwh);
                                }
                            }
                        }
                    }
                } else if (resultCode == 333) { // meter number mismatch
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder
                            .setMessage("Please check the meter number you are reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (resultCode == 444) { // auto capture failed
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Failure paths mirror the success path. They clear the field the reading
                        // would have filled, set the mode to "M", and count one more failed
                        // optical attempt.
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        // Counter rule: ZDIV/ZSIP new meter uses
                                        // zdivNewRdgCounter, ZDRP old meter uses
                                        // zdrpOldRdgCounter, and every other case uses
                                        // OpticalRdgCounter.
                                        zdivNewRdgCounter++;
                                    }
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "M";
                                        etMeterReading.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                                // Unlike the success path, this is a separate if and not an else
                                // branch of the ZDIV check. An option containing ZDIV and also
                                // ZDRM, ZDIN or ZDRP therefore clears two fields and bumps two
                                // counters.
                                if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "M";
                                    etReadingAtRemoval.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "M";
                                    eddNewReadingKwh.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "M";
                                        etOldMeterReading.setText("");
                                        zdrpOldRdgCounter++;
                                    } else {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                            }
                        }
                    }
                } else if (resultCode == 555) { // manual capture mode
                    // Manual capture reads no bundle and leaves all fields as they are, so the
                    // user types the value. Only the mode and the matching counter change.
                    // KEY_READING_DATA_TYPE is not consulted here.
                    if (readingDataType == ReadingDataType.LastSixReading) {
                        if (option.contains("ZDIV") || option.contains("ZSIP")) {
                            oldMtrRdgMode = "M";
                            OpticalRdgCounter++;
                        }
                    } else {
                        if (readingDataType == ReadingDataType.CurrentReading) {
                            // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                if (isZdivNewMeter) {
                                    newMtrRdgMode = "M";
                                    zdivNewRdgCounter++;
                                }
                                if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            }
                            if (option.contains("ZDRM")) {
                                oldMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            } else if (option.contains("ZDIN")) {
                                newMtrRdgMode = "M";
                                OpticalRdgCounter++;
                            } else if (option.contains("ZDRP")) {
                                if (isZdrpOldMeter) {
                                    oldMtrRdgMode = "M";
                                    zdrpOldRdgCounter++;
                                } else {
                                    newMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            }
                        }
                    }
                } else if (resultCode == 666) { // failed to read the meter
                    Bundle bundle = intent.getExtras();
                    // The dialog sits inside the null check, so a result with no extras updates
                    // nothing and shows nothing.
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        zdivNewRdgCounter++;
                                    }
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "M";
                                        etMeterReading.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                                if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "M";
                                    etReadingAtRemoval.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "M";
                                    eddNewReadingKwh.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "M";
                                        etOldMeterReading.setText("");
                                        zdrpOldRdgCounter++;
                                    } else {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                                .setTitle("Try Again")
                                .setMessage("Failed to read the meter.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else if (resultCode == 777) { // data invalid
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        } else {
                            if (readingDataType == ReadingDataType.CurrentReading) {
                                // option zdiv(old meter) zdrp(old meter) zdrm zdin(new meter) zdrp (new meter)
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    if (isZdivNewMeter) {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        zdivNewRdgCounter++;
                                    }
                                    if (!isZdivNewMeter && llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                        oldMtrRdgMode = "M";
                                        etMeterReading.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                                if (option.contains("ZDRM")) {
                                    oldMtrRdgMode = "M";
                                    etReadingAtRemoval.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDIN")) {
                                    newMtrRdgMode = "M";
                                    eddNewReadingKwh.setText("");
                                    OpticalRdgCounter++;
                                } else if (option.contains("ZDRP")) {
                                    if (isZdrpOldMeter) {
                                        oldMtrRdgMode = "M";
                                        etOldMeterReading.setText("");
                                        zdrpOldRdgCounter++;
                                    } else {
                                        newMtrRdgMode = "M";
                                        eddNewReadingKwh.setText("");
                                        OpticalRdgCounter++;
                                    }
                                }
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                                .setTitle("Try Again")
                                .setMessage("Data invalid please retry meter reading.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else if (resultCode == 2222) { // error message
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Only the LastSixReading path resets fields and counters here. For a
                        // current reading, only the supplied message is shown.
                        if (readingDataType == ReadingDataType.LastSixReading) {
                            if ((ReadingDataType) bundle.getSerializable("KEY_READING_DATA_TYPE") == ReadingDataType.CurrentReading) {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    eddMonth1.setText("");
                                    oldMtrRdgMode = "M";
                                    OpticalRdgCounter++;
                                }
                            } else {
                                if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                    oldMtrRdgMode = "M";
                                    eddMonth1.setText("");
                                    eddMonth2.setText("");
                                    eddMonth3.setText("");
                                    eddMonth4.setText("");
                                    eddMonth5.setText("");
                                    eddMonth6.setText("");
                                    OpticalRdgCounter++;
                                }
                            }
                        }
                        String errorMsg = bundle.getString("error_message");

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder
                                .setTitle("Warning")
                                .setMessage(errorMsg)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
            case 100: // camera image capture
                // imageStoragePath must already hold the capture target when the camera returns.
                // It is static, so it outlives this instance within the process.
                if (resultCode == RESULT_OK) {
                    // refresh gallery
                    CameraUtils.refreshGallery(getApplicationContext(), imageStoragePath);
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    // Only one bitmap is produced per camera capture, but it is wrapped in a list
                    // to share onCaptureImageResult with the gallery path.
                    Bitmap bitmap = CameraUtils.optimizeBitmap(8, imageStoragePath);
                    bitmaps.add(bitmap);
                    onCaptureImageResult(bitmaps);
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    // failed to capture image
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
                break;
            // connectionAttempt is incremented on every outcome: success, reconnect reported by
            // the app, and plain failure.
            case 11001: // meter connection result
                if (resultCode == RESULT_OK) {
                    // Flags and the checkbox are set before saveData, so the saved record already
                    // holds the connected state.
                    meterConnetedFlag = true;
                    connectFlag = true;
                    connectionAttempt++;
                    cbSupplyRecon.setChecked(true);
                    saveData("");
                    new AlertDialog.Builder(this)
                            .setMessage("Meter no." + incRecoveryData.getMeter_no() + " connected successfully.")
                            .setTitle("Success").setCancelable(false)
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            })
                            .setCancelable(true)
                            .show();
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled result with "re-connect" true is treated as connected. Only this
                    // path sets directConnectFlag to 1.
                    boolean isReconnectbyApp = intent.getExtras().getBoolean("re-connect");
                    if (isReconnectbyApp) {
                        connectionAttempt++;
                        connectFlag = true;
                        meterConnetedFlag = true;
                        directConnectFlag = 1;
                        cbSupplyRecon.setChecked(true);
                        saveData("");
                        new AlertDialog.Builder(this)
                                .setMessage("For connected meter no." + incRecoveryData.getMeter_no() + " order updated successfully.")
                                .setTitle("Success").setCancelable(false)
                                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    } else {
                        // On a plain failure the dialog only dismisses, so the activity stays open
                        // for another try.
                        connectionAttempt++;
                        new AlertDialog.Builder(this)
                                .setMessage("*In case meter is connected and order status is not updated in mobile, please contact OMS support.")
                                .setTitle("Connection failed please re-try.").setCancelable(false)
                                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // camera permission request
        if (requestCode == 34623) {
            // grantResults is empty when the request is cancelled, and that counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(context, "Camera permission is required. \nPlease allow Camera permission.", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Compresses each bitmap to JPEG at quality 100 and stores it in photoList, leaving index 0
     * untouched. For ZDIV orders, index 1 and index 2 belong to buttons 1 and 2. Other orders keep
     * one photo after index 0. A null bitmap still produces an entry, an empty byte array.
     */
    private void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        try {
            for (Bitmap bitmap : ImageList) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    ImageCompression compression = new ImageCompression();
                    compression.compressImage(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }

                byte[] byteArray = stream.toByteArray();
                if (option.contains("ZDIV")) {
                    // This is recomputed for every image: 1 when the second meter number is empty,
                    // otherwise 2.
                    LIMIT_PHOTOS = (orderdata.getMETER_NO2().isEmpty()) ? 1 : 2;
                    if (ZDIV_ZSIP_current_btn == 1) {
                        photo1 = byteArray;
                        // Slot 1 is added when the list has no index 1 yet. add(1, ...) needs at
                        // least one existing entry, so index 0 must already be filled, or the
                        // IndexOutOfBoundsException is caught below and the remaining bitmaps are
                        // dropped.
                        if (1 >= photoList.size()) {
                            photoList.add(1, byteArray);
                            incRecPhotoAdapter.notifyItemInserted(1);
                        } else {
                            photoList.set(1, byteArray);
                            incRecPhotoAdapter.notifyItemChanged(1);
                        }
                    } else if (ZDIV_ZSIP_current_btn == 2) {
                        photo2 = byteArray;
                        // Inserting at index 2 needs at least two entries, so the button 1 photo
                        // must exist before the button 2 photo is first added.
                        if (2 >= photoList.size()) {
                            photoList.add(2, byteArray);
                            incRecPhotoAdapter.notifyItemInserted(2);
                        } else {
                            photoList.set(2, byteArray);
                            incRecPhotoAdapter.notifyItemChanged(2);
                        }
                    }

                } else {


                    // Non-ZDIV orders keep one captured photo. Any photo at index 1 is removed
                    // before appending, so with index 0 filled the new photo lands at index 1,
                    // which matches the notification.
                    if (photoList.size() > 1) {
                        photoList.remove(1);
                        incRecPhotoAdapter.notifyItemRemoved(1);
                    }
                    photo1 = byteArray;
                    photoList.add(byteArray);
                    incRecPhotoAdapter.notifyItemInserted(1);
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    public void hideSoftKeyboard() {
        // The keyboard is hidden only when some view holds focus, since a window token is needed.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }




    /**
     * Copies form values, keyed by widget name, into the sub-order found by FlatNo and the order
     * number, and writes each one to the database row keyed by that sub-order's CA number. Nothing
     * happens when counter is not below subOrderDataList.size(). Keys with no case are ignored. A
     * null value throws at toString() and is caught here, which stops the loop, so entries already
     * handled stay written.
     */
    public void saveSubOrderDataToDb(HashMap<String, String> OrdersHash,int counter,String FlatNo){
        try {
            if(counter<subOrderDataList.size()) {
                Iterator it = OrdersHash.entrySet().iterator();


                SubOrderData sUbOrderByFlatNo = dbhelperINCR.getSUbOrderByFlatNo(FlatNo,orderdata.getORDER_NO());
                // HashMap iteration order is unspecified. Several keys write the same column
                // (et_terminal_cover, eddTerminialCover and sealNoSpinner write
                // sub_terminal_cover; the two nearest-meter keys; meterNoSpinner and eddNewMeter).
                // When more than one is present, whichever is visited last wins.
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    switch (pair.getKey().toString()) {
                        case "eddCustomerContact":
                            sUbOrderByFlatNo.setSUB_CUSTOMER_CONTACT(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_customer_contact", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_ack_by":
                            // Empty values are skipped so they never overwrite a stored
                            // acknowledgement. et_mcb and sub_flag_submit follow the same rule.
                            if(!pair.getValue().toString().isEmpty()) {
                                sUbOrderByFlatNo.setSUB_ACK_BY(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_ack_by", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "spnInstallationType":
                            sUbOrderByFlatNo.setSUB_INSTALLATION_TYPE(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_installation_type", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_terminal_cover":
                        case "eddTerminialCover":
                            sUbOrderByFlatNo.setSUB_TERMINAL_COVER(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_terminal_cover", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "eddNewReadingKwh":
                            sUbOrderByFlatNo.setSUB_METER_READING(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_meter_reading", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_mcb":
                            if(!pair.getValue().toString().isEmpty()) {
                                sUbOrderByFlatNo.setSUB_MCB(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_mcb", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "sealNoSpinner":
                            sUbOrderByFlatNo.setSUB_TERMINAL_COVER(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_terminal_cover", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sp_purpose_of_installation":
                            sUbOrderByFlatNo.setSUB_PURPOSE_OF_INSTALLATION(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_purpose_of_installation", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "spnPurposeOfSupply":
                            sUbOrderByFlatNo.setSUB_PURPOSE_OF_SUPPLY(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_purpose_of_supply", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_reading_at_removal":
                            sUbOrderByFlatNo.setSUB_READING_AT_REMOVAL(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_reading_at_removal", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sub_nearest_meter_no":
                            sUbOrderByFlatNo.setSUB_NEAREST_METER_NO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_nearest_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_nearest_meter_no":
                            sUbOrderByFlatNo.setSUB_NEAREST_METER_NO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_nearest_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sp_pending":
                            sUbOrderByFlatNo.setSUB_REASON_FOR_PENDING(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_reason_for_pending", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "spnReplaceMeter":
                            sUbOrderByFlatNo.setSUB_REASON_FOR_METER_REMOVAL(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_meter_removal", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "eddOrderRemarks":
                            sUbOrderByFlatNo.setSUB_APP_ORDER_REMARKS(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_order_remarks", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sub_flag_submit":
                            if(pair.getValue()!=null&&!pair.getValue().toString().isEmpty()) {
                                sUbOrderByFlatNo.setSUB_FLAG_SUBMIT(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_flag_submit", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "sub_signature":
                            sUbOrderByFlatNo.setSUB_SIGNATURE(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_signature", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sub_photo":
                            sUbOrderByFlatNo.setSUB_PHOTO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_photo", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "rg_meter_removed":
                            sUbOrderByFlatNo.setSUB_FLAG_METER_REMOVED(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_flag_meter_removed", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "meterNoSpinner":
                            // The spinner placeholder is never saved. The match ignores case.
                            if(!pair.getValue().toString().equalsIgnoreCase("--Select--")) {
                                sUbOrderByFlatNo.setSUB_METER_NO(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "eddNewMeter":
                            sUbOrderByFlatNo.setSUB_METER_NO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                    }
                    // This runs once per entry, but it always stores the same object at counter.
                    subOrderDataList.set(counter,sUbOrderByFlatNo);
                }
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public void onBackPressed() {
        // Leaving needs two back presses within 2 seconds. The first press only sets the flag and
        // shows the toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();

        // Handler() binds to the calling thread's looper, which is the main thread here. It clears
        // the flag after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Labels six views with "MMM-yyyy" months, starting at Jan-2016 and stepping back one month
     * each: Jan-2016, Dec-2015 down to Aug-2015. viewId must hold at least six ids. If parsing
     * fails, for example when the default locale has no "Jan", the labels start from the current
     * month.
     */
    public void getPreviosmonthName(ArrayList<Integer> viewId) {

        Calendar c;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yyyy");
        c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse("Jan-2016"));
        } catch (ParseException e) {
        }

        for (int i = 1; i <= 6; i++) {
            String formattedDate = dateFormat.format(c.getTime());
            TextView textView = (TextView) findViewById(viewId.get(i - 1));
            textView.setText(formattedDate);

            c.add(Calendar.MONTH, -1);
        }
    }


    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            // The error dialog uses request code 0.
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Sets up the location request: high accuracy, a 10 second update interval and a
     * 5 second fastest interval.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();

        // Sets the desired interval for active location updates. This interval is inexact.
        mLocationRequest.setInterval(10000);

        // Sets the fastest rate for active location updates.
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
        builder.setAlwaysShow(true);
        // setNeedBle(true) also asks for Bluetooth Low Energy to be available, so the settings
        // check can need resolution even when location itself is on.
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }


    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings} method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        mLocationSettingsRequest
                );
        // The result is delivered to this activity's onResult.
        result.setResultCallback(this);
    }

    /**
     * Requests location updates from the FusedLocationApi. Returns without requesting if
     * neither fine nor coarse location permission has been granted.
     */
    protected void startLocationUpdates() {

        // Check Permissions Now

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
        if(mLastLocation==null){
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

        // The platform's last GPS fix is read right away so the distance banner can update before
        // the first fused update. A null result keeps the fix already held in mLastLocation.
        // mLocationManager must be set before the client connects.
        Location lastKnown = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            mLastLocation = lastKnown;
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }


    }

    /**
     * Both listener interfaces declare onLocationChanged(Location), so this one method receives
     * platform and fused updates alike.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation=location;
        checkDistanceInfo(location);
    }

    /**
     * A disabled platform provider starts a new settings check, which can show the enable-location
     * dialog through onResult.
     */
    @Override
    public void onProviderDisabled(String provider) {
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();

    }

    /**
     * Callback that fires when connecting to Google Play services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


        // Refer to the reference doc for ConnectionResult to see what error codes might
        // be returned in onConnectionFailed.


        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }

    }

    /**
     * SUCCESS reconnects the client and, if the map menu asked for it, starts navigation.
     * RESOLUTION_REQUIRED shows the system dialog with request code 3, and its answer arrives in
     * onActivityResult. Any other status only logs or does nothing.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    ConnectionDetector connectionDetector = new ConnectionDetector(this);

                    if (connectionDetector.isConnectingToInternet()) {
                        String desLati = orderdata.getLATITUDE();
                        String desLongi = orderdata.getLONGITUDE();


                        // "empty" marks an order without coordinates. Navigation also needs a
                        // current fix. The getters must not return null.
                        if (!desLati.equalsIgnoreCase("empty")
                                && !desLongi.equalsIgnoreCase("empty")
                                && mLastLocation != null) {

                            String currentLati = String.valueOf(mLastLocation.getLatitude());
                            String currentLongi = String.valueOf(mLastLocation.getLongitude());

                            String srcPosition = currentLati + "," + currentLongi;
                            String desPosition = desLati + "," + desLongi;

                            // The navigation URI needs only the destination. The web fallback
                            // below also passes the current position as the source.
                            String path = "google.navigation:q=" + desPosition;

                            Uri gmmIntentUri = Uri.parse(path);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // This limits the intent to the Maps app. resolveActivity returns null
                            // when it isn't installed, which selects the browser fallback.
                            mapIntent.setPackage("com.google.android.apps.maps");

                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                // Google Maps app not available, fall back to the web URL
                                Intent i = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + srcPosition + "&daddr=" + desPosition));
                                startActivity(i);
                            }

                        } else {
                            if (desLati.equalsIgnoreCase("empty")
                                    || desLongi.equalsIgnoreCase("empty"))
                                Toast.makeText(context, "Order location unavailable", Toast.LENGTH_SHORT).show();
                            else if (mLastLocation == null)
                                Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // The map request is cleared after one attempt, whatever the outcome, so a
                    // later SUCCESS won't reopen navigation.
                    isMenuMapClicked = false;
                }

                break;


            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, 3);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
                break;
        }
    }

    public void checkDistanceInfo(Location currentLocation){

        String desLati = orderdata.getLATITUDE();
        String desLongi = orderdata.getLONGITUDE();


        // The distance is shown only when the order coordinates are not the literal "empty" and
        // both current coordinates are above zero. Otherwise the banner is cleared. Order
        // coordinates must be numeric when not "empty", or parseDouble throws.
        if (!desLati.equalsIgnoreCase("empty")
                && !desLongi.equalsIgnoreCase("empty")
                && currentLocation.getLatitude()>0
                && currentLocation.getLongitude()>0) {
            Location destinationLocation= new Location("ordLocation");
            destinationLocation.setLatitude(Double.parseDouble(desLati));
            destinationLocation.setLongitude(Double.parseDouble(desLongi));

            double distance= currentLocation.distanceTo(destinationLocation);
            // The banner turns red strictly above 100 m. For example, 100.3 m shows red but reads
            // "100m", while exactly 100.0 m shows green.
            if(distance>100.00){
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                tvDistance.setText("You are "+ (Math.round(distance))+"m away from order location");

            }
            else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                tvDistance.setText("You are "+ (Math.round(distance))+"m away from order location");

            }



        } else {
            lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvDistance.setText("");
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart fired ..............");
        // Connects on every start, and onConnected then starts location updates. mGoogleApiClient
        // must be built before onStart runs.
        mGoogleApiClient.connect();
    }

    /**
     * Returns either the server's location response or a fixed error text. Both are plain strings,
     * so callers can only tell them apart by content.
     */
    public String getCALocation() {

        String status = "";

        SoapObject request = new SoapObject("http://tempuri.org/",
                "Recovery_getLocation");
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", orderdata.getMRU());
        request.addProperty("meterNo", orderdata.getMETER_NO());
        request.addProperty("caNumber", orderdata.getCONTRACT_ACCOUNT());
        request.addProperty("co_id", orderdata.getCOID());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        String username = encryption.decryptOrNull((String) getServiceUsername().get(23));
        String password = encryption.decryptOrNull((String) getServiceCredential().get(23));

        // The service expects a single auth header built from the decrypted credentials.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        SharedPreferences sp = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(sp.getString("server_ip", ""));

        try {
            // Any failure, including a non-primitive response, ends in the catch below. The caller
            // then gets a fixed error message rather than an exception.
            SoapPrimitive resultString = (SoapPrimitive) NetworkHelper.call(this, request,
                    envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50000).getResponse();
            status = resultString.toString();
            return status;
        } catch (Exception e) {
            // This exact message is what callers see on any network or parsing failure.
            status = "Some error occurred. Please try again.";
        }

        return status;
    }

    private void animateSync(View view, boolean animate) {
        if (animate) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        } else {
            // Setting the repeat count to zero lets the running cycle finish instead of stopping
            // the view mid-rotation.
            rotateAnimation.setRepeatCount(0);
        }
    }


    /**
     * Picks the meter number for the current order option. Codes are checked in a fixed order
     * (ZDIV/ZSIP, then ZDRP, ZDRM, ZDIN), so an option containing several codes takes the first
     * matching branch.
     */
    public String getMeterNo() {

        if (option.contains("ZDIV") || option.contains("ZSIP")) {

            if (zdipMeterNumber == 1) {

                // With a single meter index, the button selection decides between the first and
                // second meter number on the order.
                if (ZDIV_ZSIP_current_btn == 1) {
                    return orderdata.getMETER_NO();
                } else {
                    return orderdata.getMETER_NO2();
                }

            } else if (zdipMeterNumber == 2) {

                // For the second meter, the number must come from a visible, non-empty scan field.
                // Otherwise the user is told to scan first and execution falls through to the null
                // return.
                if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE && !eddNewMeter.getText().toString().isEmpty()) {

                    return eddNewMeter.getText().toString();

                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("Scan meter number before taking reading");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else if (option.contains("ZDRP")) {
            if (zdrpMeterNumber == 1) {
                return orderdata.getOLD_METER_NO();
            } else if (zdrpMeterNumber == 2) {
                if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE && !eddNewMeter.getText().toString().isEmpty()) {
                    return eddNewMeter.getText().toString();
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("Scan meter number before taking reading");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else if (option.contains("ZDRM")) {
            return orderdata.getOLD_METER_NO();
        } else if (option.contains("ZDIN")) {
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE && !eddNewMeter.getText().toString().isEmpty()) {
                return eddNewMeter.getText().toString();
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Scan meter number before taking reading");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
        // Null is returned whenever no meter number is available: when a required scan is missing
        // (after the dialog is shown), when the meter index is neither 1 nor 2, or when the option
        // matches no known code. Callers must handle null.
        return null;
    }

    private void IPISNewCurrentReadingClick() {

        Intent readingIntent;

        // Set before any dialog or launch, so the flag already marks the new meter when a reading
        // comes back under the shared request code.
        isZdivNewMeter = true;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (zdivNewRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                readingDataType = ReadingDataType.CurrentReading;
                                // A blank new meter number blocks the optical launch. The warning
                                // only closes, and the user must enter the number and tap again.
                                if (eddNewMeter.getText().toString().trim().isEmpty()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                                    builder.setMessage("Enter Meter number, before taking reading.")
                                            .setCancelable(false)
                                            .setIcon(R.drawable.ic_alert_bell)
                                            .setTitle("Warning")
                                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    builder.create().show();
                                    return;
                                }
                                String meterNo = eddNewMeter.getText().toString().trim();
                                // In this path the make type always comes from the local lookup by
                                // the entered meter number.
                                String meterType = dbhelperINCR.getMakeTypeForNewMeter(meterNo);
                                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);
                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);

                                // All reading flows share request code 1111. The readingDataType
                                // field, set just before, tells the result which kind of reading
                                // was taken.
                                startActivityForResult(readingIntent, 1111);

                            } else {
                                // For options other than ZDIV/ZSIP, choosing optical only closes
                                // the dialog.
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Manual entry makes the field editable and drops its click listener, so
                    // tapping it no longer starts the reading flow.
                    eddNewReadingKwh.setFocusableInTouchMode(true);
                    eddNewReadingKwh.setOnClickListener(null);
                    eddNewReadingKwh.requestFocus();
                    // M marks a manual reading; the label shows the mode in red.
                    readMode = "M";
                    readingKWHTV.setText("Reading KWH - " + readMode);
                    readingKWHTV.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            readingIntent = new Intent(this, OpticalReadingActivity.class);

            // The stored make type is preferred. The local lookup by meter number is used only
            // when it is empty.
            String meterType = incRecoveryData.getMeter_Type();

            // Options other than ZDIV/ZSIP launch nothing in the direct path.
            if (option.contains("ZDIV") || option.contains("ZSIP")) {

                readingDataType = ReadingDataType.CurrentReading;
                if (eddNewMeter.getText().toString().trim().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Enter Meter number, before taking reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    builder.create().show();
                    return;
                }
                String meterNo = eddNewMeter.getText().toString().trim();
                String makeType = meterType;
                if (makeType.isEmpty()) {
                    makeType = dbhelperINCR.getMakeTypeForNewMeter(meterNo);
                }

                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);

                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                readingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);

                startActivityForResult(readingIntent, 1111);

            }
        }

    }

    private void IPISSixReadingClick() {
        Intent ReadingIntent;

        // Cleared here so a returning reading is attributed to the existing meter, not the new
        // one.
        isZdivNewMeter = false;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (OpticalRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                // Requests the last six readings of the existing meter. The dialog
                                // path sends an empty make type, while the direct path sends the
                                // old meter type.
                                readingDataType = ReadingDataType.LastSixReading;
                                String meterNo = orderdata.getMETER_NO();
                                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);
                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", "");

                                startActivityForResult(readingIntent, 1111);

                            } else {
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Manual mode unlocks all six month fields. Focus and the mode label apply
                    // only to the first (current) month.
                    eddMonth1.setFocusableInTouchMode(true);
                    eddMonth2.setFocusableInTouchMode(true);
                    eddMonth3.setFocusableInTouchMode(true);
                    eddMonth4.setFocusableInTouchMode(true);
                    eddMonth5.setFocusableInTouchMode(true);
                    eddMonth6.setFocusableInTouchMode(true);

                    eddMonth1.setOnClickListener(null);
                    eddMonth2.setOnClickListener(null);
                    eddMonth3.setOnClickListener(null);
                    eddMonth4.setOnClickListener(null);
                    eddMonth5.setOnClickListener(null);
                    eddMonth6.setOnClickListener(null);

                    eddMonth1.requestFocus();
                    readMode = "M";

                    tvdmonth1.setText("Reading 1 (Current) - " + readMode);
                    tvdmonth1.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            ReadingIntent = new Intent(this, OpticalReadingActivity.class);

            incRecoveryData.getMeter_Type();

            if (option.contains("ZDIV") || option.contains("ZSIP")) {

                readingDataType = ReadingDataType.LastSixReading;

                String meterNo = orderdata.getMETER_NO();
                String makeType = orderdata.getOLD_METER_TYPE();

                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);

                ReadingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                ReadingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                ReadingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);

                startActivityForResult(ReadingIntent, 1111);

            }
        }


    }

    /**
     * Takes the current reading of the existing meter. Only ZSIP is handled, so ZDIV orders launch
     * nothing here.
     */
    private void zsipEtMeterReading() {
        Intent readingIntent;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (OpticalRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            // Unlike the new-meter flow, no meter number check is made; the number
                            // comes from the order.
                            if (option.contains("ZSIP")) {
                                readingDataType = ReadingDataType.CurrentReading;


                                String meterNo = orderdata.getMETER_NO();

                                Log.e(TAG, "ZSIP meter no: " + meterNo);

                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                // Make type is left empty in the dialog path; the direct path
                                // below sends the old meter type.
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", "");

                                startActivityForResult(readingIntent, 1111);
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    etMeterReading.setFocusableInTouchMode(true);
                    etMeterReading.setOnClickListener(null);
                    etMeterReading.requestFocus();
                    readMode = "M";
                    meterReadingTVZdiv.setText("Meter Reading - " + readMode);
                    meterReadingTVZdiv.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            readingIntent = new Intent(this, OpticalReadingActivity.class);

            incRecoveryData.getMeter_Type();

            if (option.contains("ZSIP")) {
                readingDataType = ReadingDataType.CurrentReading;

                String meterNo = orderdata.getMETER_NO();
                String makeType = orderdata.getOLD_METER_TYPE();

                Log.e(TAG, "ZSIP meter no: " + meterNo);

                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                readingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);
                startActivityForResult(readingIntent, 1111);
            }
        }


    }

    /**
     * Takes the reading of the meter being removed, always identified by the old meter number on
     * the order.
     */
    private void zdrmReadingAtRemoval() {

        Intent readingIntent;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (OpticalRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            // The reading type is set before the option check, so it changes even
                            // when the option is not ZDRM and nothing is launched.
                            readingDataType = ReadingDataType.CurrentReading;
                            if (option.contains("ZDRM")) {


                                String meterNo = orderdata.getOLD_METER_NO();

                                Log.e(TAG, "ZDRM meter no: " + orderdata.getOLD_METER_NO());

                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", "");

                                startActivityForResult(readingIntent, 1111);
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Manual entry unlocks the removal reading field and shows mode M in red on
                    // its label.
                    etReadingAtRemoval.setFocusableInTouchMode(true);
                    etReadingAtRemoval.setOnClickListener(null);
                    etReadingAtRemoval.requestFocus();
                    readMode = "M";
                    tv_reading_at_removal.setText("Reading at removal - " + readMode);
                    tv_reading_at_removal.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            readingIntent = new Intent(this, OpticalReadingActivity.class);
            // Same as the dialog path: the reading type is updated regardless of whether ZDRM
            // applies.
            readingDataType = ReadingDataType.CurrentReading;
            incRecoveryData.getMeter_Type();

            if (option.contains("ZDRM")) {

                String meterNo = orderdata.getOLD_METER_NO();
                String makeType = orderdata.getOLD_METER_TYPE();
                Log.e(TAG, "ZDRM meter no: " + orderdata.getOLD_METER_NO());

                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                readingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);
                startActivityForResult(readingIntent, 1111);
            }
        }

    }


    private void zdinZdrpEtNewReading() {
        // Once the counter reaches 2, the user picks between optical and manual reading instead of
        // going straight to optical.
        if (OpticalRdgCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning");

            builder.setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                    readingDataType = ReadingDataType.CurrentReading;

                    String meter = "";
                    // "ZDIN-T02" also contains "ZDIN", so it takes this branch. Options with
                    // neither ZDIN nor ZDRP close the dialog without starting a reading.
                    if (option.contains("ZDIN")) {
                        meter = eddNewMeter.getText().toString().trim();
                        Log.e(TAG, "ZDIN meter no: " + meter);

                    } else if (option.contains("ZDRP")) {
                        isZdrpOldMeter = false;
                        meter = eddNewMeter.getText().toString().trim();
                        Log.e(TAG, "ZDIN meter no: " + meter);
                    } else {
                        dialog.dismiss();
                        return;
                    }

                    // meter number must be entered before taking a reading
                    if (meter.trim().isEmpty()) {
                        Toast.makeText(IncDetailsActivity.this, "Enter Meter number, before taking reading.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                    }

                    intent.putExtra("KEY_CURRENT_METER_NO", meter);
                    intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                    // In this path the make type is always sent empty.
                    intent.putExtra("KEY_METER_MAKE_TYPE", "");
                    // Every optical reading launch in this class uses request code 1111.
                    IncDetailsActivity.this.startActivityForResult(intent, 1111);
                }
            });
            builder.setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // MANUAL makes the field editable and removes its click listener, so tapping
                    // it no longer starts a reading. The label then shows mode "M" in red.
                    eddNewReadingKwh.setFocusableInTouchMode(true);
                    eddNewReadingKwh.setOnClickListener(null);
                    eddNewReadingKwh.requestFocus();
                    readMode = "M";
                    readingKWHTV.setText("Reading KWH - " + readMode);
                    readingKWHTV.setTextColor(Color.RED);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            if (option.contains("ZDIN-T02")) {
                // For ZDIN-T02 the meter comes from the spinner, and position 0 counts as no meter
                // chosen.
                if (spnMeterNo.getSelectedItemPosition() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Enter Meter number, before taking reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
            } else {
                if (eddNewMeter.getText().toString().trim().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Enter Meter number, before taking reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
            }

            Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;

            // This needs a non-null make type from incRecoveryData. An empty value is looked up by
            // meter number in the local database.
            String make_type = incRecoveryData.getMeter_Type();
            String meter = "";
            if (option.contains("ZDIN")) {
                if (option.contains("ZDIN-T02")) {
                    meter = spnMeterNo.getSelectedItem().toString();
                } else {
                    meter = eddNewMeter.getText().toString().trim();
                }
                Log.e(TAG, "ZDIN meter no: " + meter);

            } else if (option.contains("ZDRP")) {
                // Set false here and true in zdrpEtOldMeterReading, so the flag tracks whether the
                // old or the new meter reading was requested last.
                isZdrpOldMeter = false;
                meter = eddNewMeter.getText().toString().trim();
                Log.e(TAG, "ZDIN meter no: " + meter);
            } else {
                // Options with neither ZDIN nor ZDRP start no reading.
                return;
            }

            // check if make type is empty then try to read from db
            if (make_type.isEmpty()) {
                make_type = dbhelperINCR.getMakeTypeForNewMeter(meter);
            }

            Log.e(TAG, "meter no: " + meter);
            Log.e(TAG, "make type: " + make_type);

            intent.putExtra("KEY_CURRENT_METER_NO", meter);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", make_type);
            startActivityForResult(intent, 1111);
        }
    }

    private void zdrpEtOldMeterReading() {
        // Set before the branch, so it stays true even when MANUAL is chosen in the dialog.
        isZdrpOldMeter = true;
        if (zdrpOldRdgCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning");

            builder.setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                    readingDataType = ReadingDataType.CurrentReading;

                    String meter_no = "";
                    String meterMakeType = "";
                    // Only ZDRP orders have an old meter to read. Any other option just closes the
                    // dialog.
                    if (option.contains("ZDRP")) {
                        meter_no = orderdata.getOLD_METER_NO().trim();
                        Log.e(TAG, "ZDRP old meter no: " + meter_no);

                        intent.putExtra("KEY_CURRENT_METER_NO", meter_no);
                        intent.putExtra("KEY_METER_MAKE_TYPE", meterMakeType);
                        intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                        IncDetailsActivity.this.startActivityForResult(intent, 1111);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    etOldMeterReading.setFocusableInTouchMode(true);
                    etOldMeterReading.setOnClickListener(null);
                    etOldMeterReading.requestFocus();
                    readMode = "M";
                    oldMeterReadingTV.setText("Old Meter Reading - " + readMode);
                    oldMeterReadingTV.setTextColor(Color.RED);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
            // The old meter reading is also requested as CurrentReading.
            readingDataType = ReadingDataType.CurrentReading;

            // For ZDRP this default is replaced by the order's old meter type. For other options
            // nothing is launched.
            String meterMakeType = incRecoveryData.getMeter_Type();
            String meter_no = "";
            if (option.contains("ZDRP")) {
                meter_no = orderdata.getOLD_METER_NO().trim();
                meterMakeType = orderdata.getOLD_METER_TYPE();
                Log.e(TAG, "ZDRP old meter no: " + meter_no);

                intent.putExtra("KEY_CURRENT_METER_NO", meter_no);
                intent.putExtra("KEY_METER_MAKE_TYPE", meterMakeType);
                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                startActivityForResult(intent, 1111);
            }
        }
    }

    public void setMeterSealVerified(boolean meterSealVerified) {
        isMeterSealVerified = meterSealVerified;
    }

    /**
     * s must not be null.
     */
    public static String trimLeadingZeros(String s) {
        // The lookahead (?!$) keeps the last zero, so "00120" becomes "120" and "000" becomes "0"
        // instead of an empty string. Only leading zeros go; "1200" is unchanged.
        return s.replaceFirst("^0+(?!$)", "");
    }

    public String checkAnytype(String val){
        // Only the exact text "anyType{}" becomes "NA". Any other value, including empty, is
        // returned unchanged, and val must not be null.
        if(val.equals("anyType{}")) return "NA";

        return val;
    }

    private void showFaceAuthDialog() {
        cd = new ConnectionDetector(getApplicationContext());

        // Online, the helper list is fetched for the payroll number. Offline, the locally stored
        // helper list is used.
        if (cd.isConnectingToInternet()) {
            new INC_RCV_USER_HELPER_DETAILS().execute(Payroll_no);
        } else {
            personsList = dbhelperINCR.getHelperList();
            // context must be a FragmentActivity, or this cast throws.
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // The dialog reports the job start and end times back into StartJobTime and
            // EndJobTime.
            FaceAuthDialog faceAuthDialog = new FaceAuthDialog(context, 0, personsList, new FaceAuthDialog.JobTimes() {
                @Override
                public void startJobTime(String DateTime) {
                    StartJobTime = DateTime;
                }

                @Override
                public void endJobTime(String DateTime) {
                    EndJobTime = DateTime;
                }
            });

            faceAuthDialog.show(ft, "Tag");
        }
    }

    private void FRAuthCall() {
        SimpleDateFormat dft = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String FRAuthData = FRAuthShare.getString("Date", "");
        String[] StringArray;
        int submitedData;
        // The cache is used only when the stored "Date" equals today in dd/MM/yyyy form under the
        // default locale. Otherwise the face count is fetched again for this payroll number and
        // planner group.
        if (FRAuthData.isEmpty() || !FRAuthData.equalsIgnoreCase(dft.format(new Date()))) {
            new INC_RCV_ORDER_FACE_COUNT().execute(Payroll_no, incRecoveryData.getPlanner_grp());
        } else {
            String s = FRAuthShare.getString("Data", "");
            // The cached "Data" value is comma-separated and needs at least six fields. Field 1
            // picks the AEML branch, field 2 is the mode (R, A or other), field 3 must parse as an
            // int, and fields 4 and 5 are "Y" flags.
            StringArray = s.split(",");
            // && binds tighter than ||, so this returns unless Allow_Face_Auth is non-null and
            // equals "1" or "2", ignoring case.
            if (orderdata.getAllow_Face_Auth() == null || !orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") && !orderdata.getAllow_Face_Auth().equalsIgnoreCase("2")) {
                return;
            }
            submitedData = dbhelperINCR.getOrderSubmitedPendingCount();
            faceCountInc = Integer.parseInt(StringArray[3]);

            if (StringArray[1].equalsIgnoreCase("AEML")) {
                if (StringArray[2].equalsIgnoreCase("R")) {
                    dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());

                    if (StringArray[4].equalsIgnoreCase("Y") || StringArray[5].equalsIgnoreCase("Y")) {
                        // With nothing submitted yet and field 4 set to "Y", the dialog shows
                        // right away.
                        if (submitedData == 0 && StringArray[4].equalsIgnoreCase("Y")) {
                            showFaceAuthDialog();
                        } else if (orderdata.getAllow_Flag() != null && (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) || (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && StringArray[5].equalsIgnoreCase("Y")))) {

                            showFaceAuthDialog();
                        } else if (orderdata.getAllow_Flag() == null && dbhelperINCR.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP()) < (faceCountInc + 2) && dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && StringArray[5].equalsIgnoreCase("Y")) {
                            showFaceAuthDialog();

                        } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {

                            showFaceAuthDialog();
                        }
                    } else {
                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {

                            showFaceAuthDialog();
                        }
                    }

                } else if (StringArray[2].equalsIgnoreCase("A")) {
                    showFaceAuthDialog();

                } else {
                    // A zero count skips the whole block, which also keeps % from throwing
                    // ArithmeticException.
                    if (faceCountInc != 0) {
                        // The int remainder is taken before widening to double, so range is a
                        // whole number. With faceCountInc 5, 10 submitted gives 0 and shows the
                        // dialog, while 7 gives 2 and does not. So the check fires on every fifth
                        // submission.
                        double range = submitedData % faceCountInc;
                        Toast.makeText(context, submitedData + "--" + range, Toast.LENGTH_SHORT).show();

                        if (range == 0) {

                            showFaceAuthDialog();

                        } else {
                            // When fewer than faceCountInc orders have been submitted, the dialog
                            // still shows for the only INC order of the planner group.
                            if (submitedData < faceCountInc) {
                                if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                    showFaceAuthDialog();
                                }
                            }
                        }
                    }
                }

            } else {
                // Unlike the AEML branch, the count rule here does not require a non-null
                // Allow_Flag. Allow_Flag "1" is checked only after both count rules fail.
                if (StringArray[2].equalsIgnoreCase("R")) {
                    dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());
                    faceCountInc = Integer.parseInt(StringArray[3]);

                    if (StringArray[4].equalsIgnoreCase("Y") || StringArray[5].equalsIgnoreCase("Y")) {
                        if (submitedData == 0 && StringArray[4].equalsIgnoreCase("Y")) {
                            showFaceAuthDialog();
                        } else if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) || (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && StringArray[5].equalsIgnoreCase("Y"))) {
                            showFaceAuthDialog();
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

                } else if (StringArray[2].equalsIgnoreCase("A")) {
                    showFaceAuthDialog();

                } else {
                    if (faceCountInc != 0) {
                        double range = submitedData % faceCountInc;
                        Toast.makeText(context, submitedData + "--" + range, Toast.LENGTH_SHORT).show();

                        if (range == 0) {
                            showFaceAuthDialog();

                        } else {
                            if (submitedData < faceCountInc) {
                                if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                    showFaceAuthDialog();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void showDevices() {
        // Find all available drivers from attached devices.
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // One driver can expose several ports, and all of them are flattened into a single list.
        List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);

        List<UsbSerialPort> result = new ArrayList<>();
        for (UsbSerialDriver driver : availableDrivers) {
            List<UsbSerialPort> ports = driver.getPorts();
            // Logs "1 port" for one port and adds "s" otherwise, as in "2 ports".
            Log.e("Activity", String.format("+ %s: %s port%s",
                    driver, ports.size(), ports.size() == 1 ? "" : "s"));
            result.addAll(ports);
        }
        // mEntries must already be non-null. Its contents are replaced, not appended.
        mEntries.clear();
        mEntries.addAll(result);
    }

    public void MessageBox() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK reopens the terminal preview and passes the order number as the tuple key to
        // overwrite. Cancel only closes the dialog.
        builder.setPositiveButton("OK", (di, i) -> {
            navigateToWSTerminalScreenWithTupleOverwrite(true);
            di.dismiss();
        });
        builder.setNegativeButton("Cancel", (di, i) -> {
            di.dismiss();
        });
        builder.setTitle("Fetch Meter Details");
        String message = "Do you want to fetch meter '" +  "nnnnn" + "' data again ?";
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * true passes the order number as WSUpdatedTupleKeyAgainstOrderNo, and false passes "NA". Both
     * open CTerminalPreviewActivity for the same order.
     */
    public void navigateToWSTerminalScreenWithTupleOverwrite(boolean inBoolean){
        if (inBoolean) {
            Intent in = new Intent(IncDetailsActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", orderdata.getORDER_NO());
            startActivity(in);
        }else {
            Intent in = new Intent(IncDetailsActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", "NA");
            startActivity(in);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Fetches the face-auth count configuration for a payroll number and planner group. Based on
     * the reply and local order counts, it decides whether to open the face dialog. params[0] is
     * the payroll number and params[1] the planner group.
     */
    public class INC_RCV_ORDER_FACE_COUNT extends AsyncTask<String, Void, String> {
        ProgressDialog dialog1;

        protected void onPreExecute() {
            dialog1 = ProgressDialog.show(IncDetailsActivity.this, "Please Wait.", "getting details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getFaceCount(params[0], params[1]);
        }

        private String getFaceCount(String PAYROLL_NO, String PLANNER_GROUP) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_ORDER_FACE_COUNT);
            request.addProperty("payroll_no", PAYROLL_NO);
            request.addProperty("planner_group", PLANNER_GROUP);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Username and credential both come from entry 23 of their lists and are decrypted
            // before building the auth header.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

            SharedPreferences editor = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server address is stored encrypted under "server_ip"; the service path is
            // appended after decrypting.
            String SOAP_ADDRESS = encryption.decryptOrNull(editor.getString("server_ip", ""));

            String aResponse = "";
            SoapPrimitive resultRequestSOAP = null;

            SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000);

            // If the envelope is null or the server returns a SoapFault, the result stays "".
            // onPostExecute then finds no "true" and does nothing.
            if (envelope2 != null) {
                try {
                    resultRequestSOAP = (SoapPrimitive) envelope2.getResponse();
                    aResponse = resultRequestSOAP.toString();

                } catch (SoapFault e) {
                    e.printStackTrace();
                }
            }
            return aResponse;
        }

        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before parsing, so it closes even when the reply
            // yields no decision.
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (result.contains("true")) {
                String splitLocCount[] = result.split(",");
                // The reply is a comma-separated string and only the substring "true" is checked.
                // Fields 1, 2, 4 and 5 are read as text and field 3 as the face count. For
                // example, a reply like x,AEML,R,3,Y,N gives faceCountInc 3. A non-numeric field 3
                // throws NumberFormatException, and fewer than six fields throws
                // ArrayIndexOutOfBoundsException once field 4 or 5 is read.
                faceCountInc = Integer.parseInt(splitLocCount[3]);
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                // The raw reply and today's date (dd/MM/yyyy, default locale) are stored under
                // "Data" and "Date". commit writes synchronously on the UI thread.
                SharedPreferences.Editor FRAuthMark = FRAuthShare.edit();
                FRAuthMark.putString("Data", result);
                FRAuthMark.putString("Date", formatter.format(new Date()));
                FRAuthMark.commit();
                // Only Allow_Face_Auth "1" or "2" leads to any dialog decision. For every other
                // value, the reply is only cached above.
                if (orderdata.getAllow_Face_Auth() != null && (orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") || orderdata.getAllow_Face_Auth().equalsIgnoreCase("2"))) {

                    // This count is read once, before setNullOrders and setAuthFlagBySort run
                    // below, so every later OrderSubmitedCount == 0 test sees the value from
                    // before those updates.
                    int OrderSubmitedCount = dbhelperINCR.getOrderSubmitedPendingCount();

                    // The AEML and other branches run the same checks except for the Allow_Flag
                    // reload and the count test. A change to one branch usually needs the same
                    // change in the other.
                    if (splitLocCount[1].equalsIgnoreCase("AEML")) {
                        if (splitLocCount[2].equalsIgnoreCase("R")) {
                            if (dbhelperINCR.getOrderSubmitedPendingCount() == 0) {
                                dbhelperINCR.setNullOrders();
                            }
                            if (dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbhelperINCR.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());
                                if (splitLocCount[4].equalsIgnoreCase("Y") || splitLocCount[5].equalsIgnoreCase("Y")) {
                                    if (OrderSubmitedCount == 0 && splitLocCount[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else {
                                        // The dialog shows when this group's order count is at
                                        // most faceCountInc + 1 minus the orders already done with
                                        // face. With faceCountInc 3 and 2 done the limit is 2, so
                                        // 2 orders show it and 3 do not. The other way in is
                                        // exactly one order with field 5 "Y". Both tests need
                                        // Allow_Flag to be non-null.
                                        if (orderdata.getAllow_Flag() != null && (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= faceCountInc + 1 - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) ||
                                                (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && splitLocCount[5].equalsIgnoreCase("Y")))) {
                                            showFaceAuthDialog();
                                        } else {
                                            // This path applies only when the order has no
                                            // Allow_Flag. It needs the group's updated-with-face
                                            // count below faceCountInc + 2, exactly one order, and
                                            // field 5 "Y".
                                            if (orderdata.getAllow_Flag() == null && dbhelperINCR.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP()) < faceCountInc + 2 && dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && splitLocCount[5].equalsIgnoreCase("Y")) {
                                                showFaceAuthDialog();
                                            } else {
                                                if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                                    showFaceAuthDialog();
                                                }
                                            }
                                        }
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
                        } else if (splitLocCount[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                // Integer % by zero throws ArithmeticException, so the face count
                                // is checked for zero first. With a count of 3: 6 submitted gives
                                // 0 and shows the dialog. 4 submitted gives 1 and does not. 2
                                // submitted is below 3, so the dialog shows only if the group has
                                // exactly one order.
                                double mod = OrderSubmitedCount % faceCountInc;
                                Toast.makeText(context, OrderSubmitedCount + "--" + mod, Toast.LENGTH_SHORT).show();
                                if (mod == 0) {
                                    showFaceAuthDialog();
                                } else {
                                    if (OrderSubmitedCount < faceCountInc) {
                                        if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                            showFaceAuthDialog();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (splitLocCount[2].equalsIgnoreCase("R")) {
                            if (dbhelperINCR.getOrderSubmitedPendingCount() == 0) {
                                dbhelperINCR.setNullOrders();
                            }
                            if (dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbhelperINCR.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());
                                // Only this non-AEML branch reloads Allow_Flag from the database
                                // after setAuthFlagBySort. The AEML branch keeps the flag the
                                // order already had.
                                orderdata.setAllow_Flag(dbhelperINCR.getAllowFlagOnOrder(orderdata.getORDER_NO()));
                                if (splitLocCount[4].equalsIgnoreCase("Y") || splitLocCount[5].equalsIgnoreCase("Y")) {
                                    if (OrderSubmitedCount == 0 && splitLocCount[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else {
                                        // This condition is the negation of the count test used in
                                        // the AEML branch, so the dialog shows in the else branch.
                                        // Unlike that branch, it does not require Allow_Flag to be
                                        // non-null.
                                        if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) > faceCountInc + 1 - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) &&
                                                (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) != 1 || !splitLocCount[5].equalsIgnoreCase("Y"))) {
                                            if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                                showFaceAuthDialog();
                                            }
                                        } else {
                                            showFaceAuthDialog();
                                        }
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
                        } else if (splitLocCount[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                double mod = OrderSubmitedCount % faceCountInc;
                                Toast.makeText(context, OrderSubmitedCount + "--" + mod, Toast.LENGTH_SHORT).show();
                                if (mod == 0) {
                                    showFaceAuthDialog();
                                } else {
                                    if (OrderSubmitedCount < faceCountInc) {
                                        if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                            showFaceAuthDialog();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads a file and its base64 content, taken from the meter row of the current order.
     * Finishes the activity afterwards.
     */
    public class CSendFileAsBase64ToServer extends AsyncTask<String, String, String> {

        String strResult = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            List<String> getMeterDetails = dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());
            String time = String.valueOf(new Date().getTime());
            String random = String.valueOf(new Random().nextInt(100));
            SoapObject request = new SoapObject(_NAMESPACE, "INC_RCV_DEVICE_PDF_UPDATED");
            request.addProperty("payroll_no", Payroll_no);
            // Index 2 of the meter row is sent as the file name and index 3 as the base64 content,
            // so the row needs at least four entries.
            request.addProperty("Filename", getMeterDetails.get(2));
            request.addProperty("base64String", getMeterDetails.get(3));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(IncDetailsActivity.this).get(23)), encryption.decryptOrNull((String) CUtils.getServiceCredential(IncDetailsActivity.this).get(23)));

            SharedPreferences editor = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SOAP_ADDRESS = encryption.decryptOrNull(editor.getString("server_ip", ""));
            try {
                SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000);
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope2.getResponse();
                strResult = resultsRequestSOAP.toString();
                Log.e("*********************************************", "");
                Log.e("\t\t ResponseFromServer\t\t", strResult);
                Log.e("*********************************************", "");
                strResult.equalsIgnoreCase("true");
                // "True" is returned whenever the call completes without an exception, whatever
                // the server text. Any exception returns "error".
                return "True";
            } catch (Exception e) {
            }
            return "error";
        }

        protected void onPostExecute(String UploadStatus) {
            super.onPostExecute(UploadStatus);
            // Both return values are non-null, so the activity finishes after success and after
            // failure.
            if (UploadStatus != null) {
                Log.e("\t\t ServerResponseStatus\t\t", UploadStatus);
                finish();
            }
        }
    }

    /**
     * Loads the helper list for a payroll number. When the list is non-empty, opens FaceAuthDialog
     * with it.
     */
    public class INC_RCV_USER_HELPER_DETAILS extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(IncDetailsActivity.this, "", "getting Helper details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getHelperList(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // "false" means the server returned an empty node, and no dialog opens.
            if (result.equalsIgnoreCase("true")) {

                FragmentTransaction fm = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // The dialog reports the start and end job times back through these callbacks into
                // StartJobTime and EndJobTime.
                FaceAuthDialog dialog = new FaceAuthDialog(context, 0, personsList, new FaceAuthDialog.JobTimes() {
                    @Override
                    public void startJobTime(String DateTime) {
                        StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        EndJobTime = DateTime;
                    }
                });
                dialog.show(fm, "Tag");
            }
        }

        private String getHelperList(String PAYROLL) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_USER_HELPER_DETAILS);

            request.addProperty("payroll_no", PAYROLL);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

            SharedPreferences editor = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SOAP_ADDRESS = encryption.decryptOrNull(editor.getString("server_ip", ""));
            SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000);

            // The helper rows sit at body, property 0, then property 1. An empty node prints as
            // "anyType{}".
            SoapObject soapObject = (SoapObject) envelope2.bodyIn;
            soapObject = (SoapObject) soapObject.getProperty(0);
            soapObject = (SoapObject) soapObject.getProperty(1);


            String obj = soapObject.toString();

            if (obj.equals("anyType{}")) {
                return "false";
            } else {
                // personsList is replaced, not appended to. Each row is mapped in server order
                // with an empty third field and saved to the database after the loop.
                personsList = new ArrayList<>();
                soapObject = (SoapObject) soapObject.getProperty(0);
                for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                    SoapObject object = (SoapObject) soapObject.getProperty(i);
                    String helerPayrollNo = object.getPropertyAsString("HELPER_PAYROLLNO");
                    String name = object.getPropertyAsString("HELPER_NAME");
                    String FACE_AUTHENTICATION_FLAG = object.getPropertyAsString("FACE_AUTHENTICATION_FLAG");
                    String FACE_REG_FLAG = object.getPropertyAsString("FACE_AVAILABLE_FLAG");
                    personsList.add(new AuthPersons(checkAnytype(helerPayrollNo), checkAnytype(name), "", checkAnytype(FACE_AUTHENTICATION_FLAG), checkAnytype(FACE_REG_FLAG)));
                }
                dbhelperINCR.saveHelperList(personsList);

                return "true";
            }
        }
    }

    /**
     * Fetches remarks for one order number, then stores and shows them.
     */
    private class GetOrderRemarks extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_GET_ORDER_REMARKS);
            request.addProperty("order_no", strings[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull((String) getServiceUsername().get(23)),
                    encryption.decryptOrNull((String) getServiceCredential().get(23))
            );

            SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SOAP_ADDRESS = encryption.decryptOrNull(prefs.getString("server_ip", ""));
            String response = "";
            try {
                // This call passes 200000 instead of the 60000 used elsewhere. Any exception
                // leaves the response "", which onPostExecute ignores.
                SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 200000);
                Object resultsRequestSOAP = envelope2.getResponse();
                response = resultsRequestSOAP.toString();
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The icon stays disabled and animated while the request runs, so another tap cannot
            // start a second request. It is re-enabled in onPostExecute.
            ivOrderRemarks.setEnabled(false);
            animateSync(ivOrderRemarks, true);
        }

        @Override
        protected void onPostExecute(String remarks) {
            super.onPostExecute(remarks);
            ivOrderRemarks.setEnabled(true);
            animateSync(ivOrderRemarks, false);
            // Empty remarks leave both the database and the shown text unchanged.
            if (!TextUtils.isEmpty(remarks)) {
                dbhelperINCR.updateOrderRemarks(orderdata.getORDER_NO(), remarks);
                tvOrderRemarks.setText(remarks);
            }
        }
    }

    public class GetCALocationTask extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                return getCALocation();
            }catch (Exception e){
                // Any failure is reduced to the text "Error", which onPostExecute shows as a
                // toast.
                return "Error";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(IncDetailsActivity.this, "", "getting meter location...", true);
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null){

                if (dialog.isShowing())dialog.dismiss();

                try {

                    // A result starting with "1" is used as the destination in the map URIs. Any
                    // other result, including "Error" from doInBackground, is shown to the user as
                    // a toast.
                    if (result.startsWith("1")) {

                        // No map is opened without a last known location, even though only the
                        // browser fallback uses it.
                        if (mLastLocation != null) {


                            String currentLocatiom = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri navigation = Uri.parse("google.navigation:q=" + result);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigation);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            // Google Maps turn-by-turn navigation is used when that app can handle
                            // the intent. Otherwise a web maps URL with start and destination is
                            // opened.
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                Intent mapViewintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currentLocatiom + "&daddr=" + result));
                                startActivity(mapViewintent);
                            }


                        }else{
                            Toast.makeText(context,"Unable to identify your location, Please check GPS settings",Toast.LENGTH_LONG).show();
                        }
                    }else
                    {
                        Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    Toast.makeText(IncDetailsActivity.this, "Error while getting meter location", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    // Stores the six readings and flags any reading greater than an earlier one
    private class SixMeterReadingTextWatcher implements TextWatcher{
        boolean isEnabled = true;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try{

                // While isEnabled is false, edits are neither stored nor validated.
                if(isEnabled) {
                    // Every edit re-reads and re-checks all six fields, whichever field changed.
                    // This keeps the map and all error marks in step with the current text.
                    int reading1, reading2, reading3, reading4, reading5, reading6;
                    try {
                        // Keys are "reading1N" when ZDIV_ZSIP_current_btn is 1 and "reading2N"
                        // otherwise. The raw text is stored before parsing, so empty or
                        // non-numeric input is saved as typed.
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading11" : "reading21", eddMonth1.getText().toString());

                        if (!TextUtils.isEmpty(eddMonth1.getText())) {
                            reading1 = Integer.parseInt(eddMonth1.getText().toString());
                        } else {
                            reading1 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth1.setError("Invalid value");

                        reading1 = -1;
                    }
                    try {

                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading12" : "reading22", eddMonth2.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth2.getText())) {
                            reading2 = Integer.parseInt(eddMonth2.getText().toString());
                        } else {
                            reading2 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth2.setError("Invalid value");
                        reading2 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading13" : "reading23", eddMonth3.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth3.getText())) {
                            reading3 = Integer.parseInt(eddMonth3.getText().toString());
                        } else {
                            reading3 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth3.setError("Invalid value");
                        reading3 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading14" : "reading24", eddMonth4.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth4.getText())) {
                            reading4 = Integer.parseInt(eddMonth4.getText().toString());
                        } else {
                            reading4 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth4.setError("Invalid value");
                        reading4 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading15" : "reading25", eddMonth5.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth5.getText())) {
                            reading5 = Integer.parseInt(eddMonth5.getText().toString());
                        } else {
                            reading5 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth5.setError("Invalid value");
                        reading5 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading16" : "reading26", eddMonth6.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth6.getText())) {
                            reading6 = Integer.parseInt(eddMonth6.getText().toString());
                        } else {
                            reading6 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth6.setError("Invalid value");
                        reading6 = -1;
                    }

                    //validate reading fields
                    boolean readingError = false;
                    // Empty and unparsable fields are both -1, so any comparison involving them is
                    // skipped rather than failing. For example, readings 100, empty, 150 give
                    // reading2 = -1.
                    if (reading2 != -1 && reading1 != -1 && reading2 > reading1) {
                        //error for reading2
                        eddMonth2.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    // The error is cleared only when this field broke no rule. readingError is
                    // reset after each field so one field's result does not carry into the next.
                    if (!readingError) eddMonth2.setError(null);
                    readingError = false;
                    // Each field is checked against every earlier non-empty field, not just the
                    // one before it. So 100, empty, 150 still flags field 3, because 150 > 100.
                    if (reading3 != -1 && reading2 != -1 && reading3 > reading2 || (reading3 != -1 && reading1 != -1 && reading3 > reading1)) {
                        //error for reading3
                        eddMonth3.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth3.setError(null);
                    readingError = false;
                    if ((reading4 != -1 && reading3 != -1 && reading4 > reading3) || (reading4 != -1 && reading2 != -1 && reading4 > reading2) || (reading4 != -1 && reading1 != -1 && reading4 > reading1)) {
                        //error for reading4
                        eddMonth4.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth4.setError(null);
                    readingError = false;
                    if ((reading5 != -1 && reading4 != -1 && reading5 > reading4) || (reading5 != -1 && reading3 != -1 && reading5 > reading3) || (reading5 != -1 && reading2 != -1 && reading5 > reading2) || (reading5 != -1 && reading1 != -1 && reading5 > reading1)) {
                        //error for reading5
                        eddMonth5.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth5.setError(null);
                    readingError = false;
                    if ((reading6 != -1 && reading5 != -1 && reading6 > reading5) || (reading6 != -1 && reading4 != -1 && reading6 > reading4) || (reading6 != -1 && reading3 != -1 && reading6 > reading3) || (reading6 != -1 && reading2 != -1 && reading6 > reading2) || (reading6 != -1 && reading1 != -1 && reading6 > reading1)) {
                        //error for reading6
                        eddMonth6.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth6.setError(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class PendingReasonTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty text selects adapterPending, and any text selects adapterPendingCustomer.
            // The adapter is swapped again on every edit.
            if (TextUtils.isEmpty(s)) {
                spPending.setAdapter(adapterPending);
            }else
            {
                spPending.setAdapter(adapterPendingCustomer);
            }
        }
    }

}
