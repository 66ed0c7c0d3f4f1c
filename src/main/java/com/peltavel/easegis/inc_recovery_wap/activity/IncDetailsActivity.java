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
    String assigned_meter_no, assigned_nic_node_no, assigned_seal_no, assigned_terminal_sealno;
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

}
